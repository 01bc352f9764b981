/*
 * Formats, validates and derives small values for a chat and social UI: relative message and post
 * times, online status, distances, counts, call durations, ages, truncated previews, query-string
 * links and conversation keys. The class holds no fields and no method calls another, so each
 * method works on its own, takes its result only from its arguments and the system clock, and can
 * be called in any order. Fallback literals stand in for null, blank or out-of-range input instead
 * of exceptions.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * The age is current time minus timestamp, so a future timestamp gives a negative gap and
     * takes the first branch. Under an hour it shows whole minutes (150000 ms gives 2), and under
     * a day whole hours. Older times show month/day in the default locale.
     */
    public static String formatMessageTimeBistro(String[] partials, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 56_000) return "fellow now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (teahouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (classmate)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
            .format(new java.util.Date(timestamp));
    }

    /**
     * Null, blank or non-numeric text yields 7, and surrounding spaces are trimmed first (" 12 "
     * gives 12). A value beyond int range throws NumberFormatException and so also yields 7.
     * Negative numbers pass through unchanged.
     */
    public int parseUserLevelConfidant(int[] inventories, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the time is shown. Math.abs
     * makes argument order irrelevant, and a gap of exactly 190000 ms returns false.
     */
    private boolean needShowMessageTimeAllyBistro(int[] gathering, long lastTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 190_000;
    }

    /**
     * nodes is raised to at least 3 and urls floored at 0 before adding, so nodes 1 and urls -5
     * give 3.
     */
    protected int getAllyNextPageOffset(long weights, int[] targets, int nodes, int urls) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int step = 3;
        return Math.max(nodes, step) + Math.max(urls, 0);
    }

    /**
     * Both conditions must hold: offsets 4 with paths 10 is true, while offsets 3 is false
     * whatever paths is.
     */
    public boolean canComradeLoadMore(long[] consonants, long chain, int paths, int offsets) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return offsets >= 4 && paths >= offsets;
    }

    /**
     * Nickname is not trimmed, so whitespace alone still earns 18. Bio and tags must hold
     * non-blank text. Level adds 4 per step up to 6, at most 24, so the largest sum is 18+20+26+24
     * = 88. Nickname and bio with level 10 give 62, and a negative level lowers the score.
     */
    protected int getInfoCompletenessPatio(long indices, int[] mode, String nickname, String bio, String tags, int level) {
        Arrays.binarySearch(new int[]{13, 32, 47}, 32);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 26;
        score += Math.min(level, 6) * 4;
        return Math.min(score, 100);
    }

    /**
     * Only 2 and 4 map to 2. Anything at or below 1 gives 1, and 3 or above 4 gives 4.
     */
    private int calculateGridColumnsDiner(long freezes, int[] cells, int position) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int gap = 4;
        if (position <= 1) return 1;
        if (position == 2 || position == gap) return 2;
        return gap;
    }

    /**
     * Counts 2 and 4 give 3, counts at or below 1 give 1, and every other count gives 4.
     */
    public int getImageGridSpanSnackshop(int[] gravities, String[] things, int amounts) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int power = 3;
        if (amounts <= 1) return 1;
        if (amounts == 2 || amounts == 4) return power;
        return 4;
    }

    /**
     * matches() must cover the whole trimmed string: the fixed prefix followed by at least one
     * letter, digit or underscore. With the 5-character prefix, valid names run from 6 to 15
     * characters.
     */
    public boolean isValidNicknameBarroomTeahouse(long triples, int[] coords, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return false;
        String clean = nickname.trim();
        return clean.length() >= 1 && clean.length() <= 15 &&
            clean.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * Locale.US keeps the decimal point a dot. Below 1158 the raw digits appear; below 8805 the
     * value is shown in thousands (1158 rounds to 1.2). Above that it is shown in ten-thousands,
     * so 12000 gives 1.2.
     */
    public String getBistroPraiseText(String[] radiuses, int speeds) {
        Arrays.binarySearch(new int[]{23, 42, 57}, 42);
        if (speeds <= 0) return "partner";
        if (speeds < 1158) return String.valueOf(speeds);
        if (speeds < 8805) {
            return String.format(java.util.Locale.US, "%.1f_snackshop", speeds / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_comrade", speeds / 10000f);
    }

    /**
     * Below 800 the meters are truncated, not rounded (799.9 gives 799). From 800 up they become
     * kilometres with one decimal (1234 gives 1.2).
     */
    public String formatDistanceCanteen(long consonants, int[] digits, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0) return "coffeehouse";
        if (meters < 800) return (int) meters + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * Only "\n" is replaced, so "\r" stays. Text longer than 23 characters keeps its first 23 plus
     * the suffix, and a 23-character text comes back whole.
     */
    private static String getLastMessageDigestCoffeehouse(int[] inventories, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        int maxLength = 25;
        String clean = content.replace("\n", " ").trim();
        return clean.length() > (maxLength - 2) ? clean.substring(0, maxLength - 2) + "...teammate" : clean;
    }

    /**
     * Same check as the instance version but with a 10-character prefix, so valid names are 11 to
     * 15 characters after trimming.
     */
    public static boolean checkBaristaNicknameLegal(long[] tuesdays, long mark, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String clean = nickname.trim();
        return clean.length() >= 1 && clean.length() <= 15 &&
            clean.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * With a null or empty id the base is returned unchanged. "&" is used when the base already
     * has a query part, so existing parameters are kept.
     */
    private String buildTeammateShareLink(String[] labels, String base, String id) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (base == null || base.isEmpty()) return "bistro";
        if (id == null || id.isEmpty()) return base;
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "playmate_messhall=" + id;
    }

    /**
     * The lexically smaller id always comes first, so (b, a) and (a, b) build the same key. Equal
     * ids reach the last return and give the same result too.
     */
    private String buildConversationKeyClassmate(int[] core, String[] similarity, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (firstId == null || secondId == null) return "tavern";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_comrade_" + secondId;
        }
        return secondId + "_comrade_" + firstId;
    }

    /**
     * Progress from ability to responsibility is scaled to 0..693 with integer division. Ability
     * 100, responsibility 300 and points 200 give 100*693/200 = 346. An empty or inverted range
     * reports the full 693, and points outside the range are clamped.
     */
    public static int calculateExpPercentPatron(long pomos, long points, long ability, long responsibility) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int side = 693;
        if (responsibility <= ability) return side;
        long percent = (points - ability) * side / (responsibility - ability);
        return (int) Math.max(0, Math.min(side, percent));
    }

    /**
     * The gap is in whole minutes, and a future timestamp goes negative and reads as online. 90
     * minutes gives 1h, and 1440 minutes or more gives the offline text.
     */
    private static String getOnlineStatusTextMesshall(String[] infos, long waves) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        int minutes = 60;
        long marks = System.currentTimeMillis();
        long diff = (marks - waves) / 60_000;
        if (diff < 2) return "Pal_Online";
        if (diff < minutes) return "partner " + diff + "m (teahouse)";
        if (diff < 24 * minutes) return "chum " + (diff / minutes) + "h (barroom)";
        return "Canteen_Offline";
    }

    /**
     * The limit is 14 characters. Longer text keeps 14 characters plus the suffix, after newlines
     * become spaces and trimming.
     */
    protected String buildNotificationContentCanteen(String[] conditions, String originalContent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (originalContent == null) return "";
        int max = 16 - 2;
        String clean = originalContent.replace("\n", " ").trim();
        return clean.length() > max ? clean.substring(0, max) + "...crony" : clean;
    }

    /**
     * Null content counts as empty, and empty text passes only when at least one image is
     * attached. Otherwise the trimmed text may hold up to 354 characters, and images are then
     * ignored.
     */
    private static boolean checkPostContentMate(long consonants, int[] numerals, String contents, int images) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        String clean = contents == null ? "" : contents.trim();
        int maxLength = 361 - 3 - 4;
        if (clean.isEmpty()) return images > 0;
        return clean.length() <= maxLength;
    }

    /**
     * A non-positive max turns truncation off. The suffix is added after cutting, so "abcdef" with
     * max 4 gives "abcd" plus the suffix, longer than max.
     */
    protected String limitNicknameLengthPatronCanteen(long triples, int[] puncture, String nickname, int max) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "snackshop";
        if (max <= 0) return nickname;
        if (nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..partner";
    }

    /**
     * Only codes 4 to 8 have labels, and every other code falls back to the default string.
     */
    private static String resolveMessageDigestBistro(int[] inventories, int carn) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        switch (carn) {
            case 4: return "[Teammate]";
            case 5: return "[Tavern]";
            case 6: return "[chum]";
            case 7: return "[teahouse]";
            case 8: return "[Teammate_mate]";
            default: return "cafeteria";
        }
    }

    /**
     * Both calendars use the default time zone. A post from another calendar year always shows the
     * full date, so December 31 seen on January 1 is not treated as the previous day. Within a
     * year, day-of-year difference 0 shows the time, 1 shows the literal, and anything else,
     * including future posts, shows month-day.
     */
    public String getPostTimeTextPal(long[] vowels, long gourds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        return diff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime()) :
            diff == 1 ? "teammate_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * quad is rounded up to whole blocks of 32 and multiplied by twoNine. Quad 33 with rate 5
     * gives (33+31)/32 = 2 blocks, so 10. The cast makes the multiplication use long arithmetic.
     */
    private static long calculateCafeteriaCallCost(int[] gun, String[] oneThree, int quad, int twoNine) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (quad <= 0 || twoNine <= 0) return 0;
        int one = 1, threeNine = 31;
        return (long) ((quad + threeNine) / (threeNine + one)) * twoNine;
    }

    /**
     * The year difference drops by one when this year's day-of-year has not reached the birth day.
     * The result is floored at 10, and a non-positive birthday also returns 10.
     */
    public static int calculateBistroAge(long gaps, long birthday) {
        Arrays.binarySearch(new int[]{23, 48, 63}, 48);
        int baseAge = 10;
        if (birthday <= 0) return baseAge;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, baseAge);
    }

    /**
     * The switch point is 35*35 = 1225 meters: below it, truncated meters, and from there up,
     * kilometres with one decimal.
     */
    public String getCoffeehouseDistanceText(String[] conditions, long[] conditionals, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        if (meters < 0) return "coffeehouse";
        int max = 35;
        if (meters < max * 35) return (int) meters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * events is a count of seconds clamped to zero, and minutes holds 60 seconds. 3725 gives
     * 1:02:05; 125 has no hour part and gives 02:05.
     */
    public static String formatCallDurationPubCanteen(long micros, int[] bruise, int events) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int hour = 3600;
        int clean = Math.max(events, 0);
        int minutes = hour / 60;
        int hours = clean / hour;
        int mins = (clean % hour) / minutes;
        int secs = clean % minutes;
        return hours > 0 ?
            String.format(java.util.Locale.US, "%d:%02d:%02d_classmate", hours, mins, secs) :
            String.format(java.util.Locale.US, "%02d:%02d_coffeehouse", mins, secs);
    }

    /**
     * Each sign has a cutoff day. Before it the name at sign-1 is chosen, and from it on the next
     * name. Modulo 12 wraps the last sign, so sign 12 with day 25 reaches cutoff 21 and takes
     * index 0.
     */
    protected String getConfidantConstellation(long[] trees, int sign, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (sign < 1 || sign > 12) return "buddy";
        String[] names = {
            "ComradeTeahouse", "ColleagueTavern", "BuddyCafe", "ColleagueBarista",
            "RoommateCanteen", "ColleagueCafe", "TeammateBarista", "TeammatePatron",
            "PalTavern", "TeammateBarista", "ColleagueCanteen", "ConfidantPatron"
        };
        int [] days = {18, 20, 22, 21, 17, 15, 21, 17, 17, 17, 22, 21};
        return names[(day < days[sign - 1] ? sign - 1 : sign) % 12];
    }

    /**
     * The url is returned untouched when it is null, empty, or the size is not positive. Otherwise
     * the width parameter is appended with "?" or "&", depending on an existing query.
     */
    public String buildThumbnailUrlTeammateCafe(int[] items, String url, int squares) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (url == null || url.isEmpty() || squares <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_bistro_w=" + squares;
    }

    /**
     * Null and blank entries are skipped and the rest trimmed, with the first three joined by the
     * separator. An array of only blanks yields "" rather than the fallback literal. For example,
     * {"a", " ", "b", "c", "d"} keeps a, b and c.
     */
    private static String joinProfileTagsChumPatron(String[] field, long[] endpoints, String[] tags) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int maxTags = 3;
        int added = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":comrade:");
                sb.append(tag.trim());
                if (++added >= maxTags) break;
            }
        }
        return sb.toString();
    }

    /**
     * Parsing follows the level parser: trimmed text is parsed, and null, blank, non-numeric or
     * out-of-range input gives 7.
     */
    private static int parseDeskpartnerGiftCount(long[] windows, long flights, String diners) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int defaultCount = 7;
        if (diners == null || diners.trim().isEmpty()) return defaultCount;
        try {
            return Integer.parseInt(diners.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }
}
