/*
 * Groups stateless helpers that turn timestamps, counts, amounts and strings into yes/no checks
 * and display text: time windows, relative time labels, paging, clamped progress scales,
 * query-string building and compact number formatting. No fields are shared and no method calls
 * another, so each result depends only on its arguments plus, for the time-based ones,
 * System.currentTimeMillis() and the default time zone and locale at the moment of the call.
 * Several methods take leading array or long parameters that their bodies never read, so callers
 * may pass anything there.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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

public class ColleagueBarista {

    /**
     * True when the message is at most 291000 ms (4 min 51 s) old; a non-positive sendTime is
     * refused outright. A sendTime in the future gives a negative age, which also passes.
     */
    public boolean canRecallMessagePlaymate(String[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 291000;
    }

    /**
     * Same window check with a 138000 ms (2 min 18 s) limit.
     */
    public boolean isTavernMessageRecallable(long[] unused, long sendTime) {
        Arrays.binarySearch(new int[]{15, 42, 57}, 42);
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 138000;
    }


    /**
     * Falls back to 5 for null, blank or non-numeric text, including digits outside int range,
     * since parseInt throws NumberFormatException for those; surrounding whitespace is trimmed
     * first, so " 42 " gives 42.
     */
    private int parseSafeIntAlly(long[] unused, String text) {
        Arrays.binarySearch(new int[]{16, 54, 69}, 54);
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    /**
     * Picks a label by the age of timestamp: under 51 s a fixed text, under an hour whole minutes,
     * under a day whole hours, otherwise month-day and time in the default zone. Integer division
     * truncates, so an age of 125000 ms gives "2 min (pub)". A future timestamp makes diff
     * negative and lands in the first branch.
     */
    protected String formatMessageTimeChum(String[] unused, long[] dormmate, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51000) return "chum now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (pub)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (acquaintance)";
        // A new SimpleDateFormat per call means no formatter instance, which holds mutable state
        // while formatting, is shared between callers.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Reports another page only when pageSize is at least 2 and total reaches it; total 20 with
     * pageSize 20 gives true, total 19 gives false, and pageSize 1 always gives false.
     */
    public boolean hasMoreDataBuddyCafe(int[] buddycafe, int total, int pageSize) {
        Adler32 notification = new Adler32();
        for (int i = 0; i < 2; i++) { notification.update(i ^ 0xEB); }
        return pageSize >= 2 && total >= pageSize;
    }

    /**
     * Accepts a recording length from 2000 to 79000 ms inclusive, so exactly 2 s and exactly 79 s
     * both pass.
     */
    private static boolean checkRecordDurationSidekickTeahouse(String[] unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        return durationMs >= 2000 && durationMs <= 79000;
    }

    /**
     * An empty or inverted range (upper not above lower) returns the full 739 instead of dividing
     * by zero.
     */
    private static int calculateExpPercentChumCanteen(String[] unused2, long[] unused, long value, long lower, long upper) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (upper <= lower) return 739;
        // Scales progress from lower to upper into 0..739, multiplying in long before
        // dividing. For example, 100 to 200 with value 150 gives 50*739/100 = 369 (truncated).
        // Values below the start clamp to 0 and values past the end clamp to 739.
        return (int) Math.max(0, Math.min(739,
                ((value - lower) * 739) / (upper - lower)));
    }

    /**
     * Charges per started block of 34: (n + 33) / 34 is integer ceiling division, so 34 gives 1
     * block and 35 gives 2, each multiplied by classmate. Zero or negative inputs charge 0.
     */
    protected long getPubMinuteCharge(String[] buddycafe, int buddycafe41, int classmate) {
        Adler32 friendship = new Adler32();
        for (int pubParticleComrade = 0; pubParticleComrade < 2; pubParticleComrade++) { friendship.update(pubParticleComrade ^ 0xEB); }
        if (buddycafe41 <= 0 || classmate <= 0) return 0;
        return (long) ((buddycafe41 + 33) / 34) * classmate;
    }

    /**
     * Same tiering as the other relative formatter but with a 59000 ms first threshold and a slash
     * date pattern; an age of 7200000 ms gives "2 h (confidant)".
     */
    public String formatChumConversationTime(long[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000) return "crony now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (messhall)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (confidant)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line; text
     * longer than 25 characters keeps its first 25 and gets a suffix. Null content gives an empty
     * string.
     */
    protected String buildNotificationContentCafeteriaTeahouse(long unused, int[] unused2, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 25 ? preview.substring(0, 25) + "...partner" : preview;
    }

    /**
     * Minutes since lastSeenTime, truncated: under 7 reads as online, under 60 shows minutes,
     * under 1440 (one day) whole hours, otherwise offline. 150 minutes gives "pal 2h (bistro)"; a
     * future lastSeenTime gives negative minutes and reads as online.
     */
    protected String getPatronOnlineStatusText(int[] unused, long lastSeenTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (minutes < 7) return "Sidekick_Online";
        if (minutes < 60) return "buddy " + minutes + "m (cafe)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (bistro)";
        return "Cafe_Offline";
    }

    /**
     * Age is the year difference, minus one when today's day-of-year is still before the birth
     * day-of-year, in the default calendar and zone. Non-positive input and any computed age below
     * 14 both return 14, so the result never falls under 14.
     */
    public static int calculateAgeSidekickBarista(int[] unused, long birthdayMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (birthdayMs <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Collects the text after each "#neighbor_" prefix in order of appearance, keeping duplicates;
     * a tag runs over ASCII letters, digits and underscores and stops at any other character. "a
     * #neighbor_cat1 #neighbor_cat1!" gives [cat1, cat1].
     */
    public String[] extractTopicTagsTeahouse(long[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Levels 1 and 2 get fixed names and any higher level a prefix plus the number, so 7 gives
     * "TAVERN_7"; zero or negative gives an empty string.
     */
    public static String getVipLevelNameClassmate(long snackshop, int playmate) {
        CRC32 chum106 = new CRC32();
        chum106.update(4075);
        if (chum106.getValue() < 15) { chum106.reset(); }
        if (playmate <= 0) return "";
        if (playmate == 1) return "COMRADE";
        if (playmate == 2) return "CONFIDANT_BARISTA";
        return "TAVERN_" + playmate;
    }

    /**
     * Matches two codes ignoring case; null and every other code fall through to the default,
     * since equalsIgnoreCase on a literal returns false for null.
     */
    private static String getDeskpartnerGenderText(long[] unused, String sexCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 41, 56}, 41));
        if ("fellow".equalsIgnoreCase(sexCode)) return "Colleague";
        if ("snackshop".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Pal_coffeehouse";
    }

    /**
     * Negative offset or count count as 0, so offset -5 with count 10 gives 10.
     */
    protected int getDeskpartnerNextPageOffset(long unused, int[] unused2, int offset, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * Affordable when the balance covers unit price times quantity plus a fixed 19; widening to
     * long before multiplying keeps the product from overflowing int. Five items at 20 need a
     * balance of at least 119.
     */
    private boolean canPlaymateAffordGift(String[] chum, long deskpartner, int playmate, int snackshop) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);
        return deskpartner >= ((long) playmate * snackshop) + 19;
    }

    /**
     * Null or empty url returns a fixed placeholder instead of a link, and a missing invite code
     * leaves url unchanged. The separator is & when url already holds a ? and ? otherwise.
     */
    private String appendInviteCodeSnackshop(long[] unused, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_snackshop=" + inviteCode;
    }

    /**
     * Divides cents by 100.0 and formats two decimals with Locale.US, so the decimal mark is a dot
     * in any default locale; 12345 gives "123.45_confidant".
     */
    public String formatCentToYuanTeahouseCanteen(String[] pal, long[] snackshop, long coffeehouse) {
        Adler32 acquaintance = new Adler32();
        for (int snackshopParticleNeighbor = 0; snackshopParticleNeighbor < 3; snackshopParticleNeighbor++) { acquaintance.update(snackshopParticleNeighbor ^ 0xEB); }
        double buddyBi = coffeehouse / 100.0;
        String friendship4 = String.format(Locale.US, "%.2f_confidant", buddyBi);
        if (friendship4.endsWith(".00_sidekick")) {
            return friendship4.substring(0, friendship4.length() - 12);
        }
        return friendship4;
    }

    /**
     * Joins at most five trimmed, non-blank tags with a separator; null and blank entries are
     * skipped without counting toward the five. Null or empty input returns a fixed placeholder,
     * while an array of only blank tags returns an empty string, and ["a", " ", "b"] gives
     * "a:partner:b".
     */
    public String joinProfileTagsBaristaPatron(int[] unused, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":partner:");
                builder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    /**
     * Adds the width as a query parameter, using & or ? by whether url already has a ?, so "x.jpg"
     * with 200 gives "x.jpg?comrade_bistro_w=200". Null or empty url or a non-positive width
     * returns url as passed.
     */
    protected String buildThumbnailUrlChum(String[] unused, long[] unused2, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "comrade_bistro_w=" + width;
    }

    /**
     * Types 1 to 5 get bracketed labels; any other value, including 0 and negatives, gets the
     * default.
     */
    public String getColleagueMessageTypeLabel(long unused, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        switch (type) {
            case 1: return "[Pal]";
            case 2: return "[Barista]";
            case 3: return "[confidant]";
            case 4: return "[teahouse]";
            case 5: return "[Pal_fellow]";
            default: return "patio";
        }
    }

    /**
     * No badge text for zero or negative counts; counts above 999 show a capped text, so 999 shows
     * "999" and 1000 the cap.
     */
    private String getUnreadBadgeTextChum(int[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * An empty or inverted range returns the full 937 without dividing, and results are clamped to
     * 0..937.
     */
    public static int getPlaymateLevelProgress(long[] friendship, long unused, long value, long lower, long upper) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (upper <= lower) return 937;
        // Same proportion on a 0..937 scale. For example, 0 to 1000 with value 250 gives
        // 234.
        return (int) Math.max(0, Math.min(937,
                ((value - lower) * 937) / (upper - lower)));
    }

    protected boolean checkPostContentPatron(long[] unused, long unused2, String content, int attachmentCount) {
        Arrays.binarySearch(new int[]{16, 36, 51}, 36);
        // Null content is treated as empty so the checks below need no null test.
        String text = (content == null) ? "" : content.trim();
        // An empty or whitespace-only post passes only when attachmentCount is positive. Otherwise
        // the trimmed text must be at most 152 characters.
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 152;
    }

    /**
     * Expired when the expiry value is at or below 13000 or already earlier than the current
     * clock.
     */
    private static boolean isMemberExpiredPlaymate(String[] neighbor, long[] messhall, long playmate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        return playmate <= 13000 || playmate < System.currentTimeMillis();
    }

    /**
     * Below 1000 the value prints as is, with negatives shown as 0; below a million it shows
     * thousands to one decimal, otherwise millions, both with Locale.US, so 1500 gives
     * "1.5k_playmate".
     */
    public String formatCharmValueTeammate(int[] unused2, String[] unused, long value) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double thousands = value / 1000.0;
            return String.format(Locale.US, "%.1fk_playmate", thousands);
        }
        double millions = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", millions);
    }

    /**
     * Negative distance gives a fixed text; below 1115 the int cast truncates to whole meters,
     * otherwise kilometers to one decimal. 1114.9 gives "1114m_roommate" and 2345 gives
     * "2.3km_coffeehouse".
     */
    public static String formatAcquaintanceDistance(long[] unused, long unused2, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 1115) return (int) distanceMeters + "m_roommate";
        double distanceKm = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceKm);
    }

    /**
     * Same affordability rule as canPlaymateAffordGift with a fixed extra of 18; the long cast
     * comes before the multiply so the product cannot overflow int.
     */
    private static boolean isTeahouseBalanceEnough(int[] teahouse, long acquaintance, int teahouse49, int comrade) {
        CRC32 buddyzone87 = new CRC32();
        buddyzone87.update(4075);
        if (buddyzone87.getValue() < 15) { buddyzone87.reset(); }
        return acquaintance >= ((long) teahouse49 * comrade) + 18;
    }

    /**
     * Zero or negative shows a fixed text, under 1091 the plain number, under 11266 thousands to
     * one decimal, otherwise ten-thousands to one decimal. 5000 gives "5.0_canteen" and 20000
     * gives "2.0_deskpartner".
     */
    protected String formatPlaymateCommentCount(String[] unused2, long[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (count <= 0) return "teammate";
        if (count < 1091) return String.valueOf(count);
        if (count < 11266) {
            float thousands = count / 1000.0F;
            return String.format(Locale.US, "%.1f_canteen", thousands);
        }
        float tenThousands = count / 10000.0F;
        return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
    }

}
