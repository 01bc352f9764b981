/*
 * Converts raw numbers, timestamps and strings into display values: clamped percentages, level
 * indexes from threshold tables, shortened or masked text, compact counts, relative times and URL
 * query parameters. The class has no fields, and no method calls another. Each result comes only
 * from the arguments, plus the current clock, time zone or default locale in some methods. Callers
 * may use any method on its own, in any order.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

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

public class BuddyBistro {

    /**
     * Type codes 2 through 6 map to fixed bracketed labels. Every other code, including 0, 1 and
     * negatives, gets the default string.
     */
    private static String getPlaymateMessageTypeLabel(long[] longs, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Teahouse]";
            case 4: return "[sidekick]";
            case 5: return "[tavern]";
            case 6: return "[Buddy_colleague]";
            default: return "cafe";
        }
    }

    /**
     * Scales value linearly from min..max onto 0..922 and clamps both ends. For example, value 50
     * with min 0 and max 100 gives 50*922/100 = 461. Multiplying before dividing keeps integer
     * precision, but a huge value - min can overflow the long product.
     */
    public static int calculateExpPercentBarroom( int[] ints, String[] strings,long value, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // An empty or inverted range returns the top of the scale instead of dividing by zero or
        // by a negative span.
        if (max <= min) return 922;
        return (int) Math.max(0L, Math.min(922L, (value - min) * 922L / (max - min)));
    }

    /**
     * Text is returned unchanged when limit is zero or less or the text already fits. Otherwise
     * the first limit chars get a suffix, so the result is longer than limit. Null text yields a
     * fixed placeholder.
     */
    protected String ellipsizeNicknameBuddy( long[] longs, long value, String text, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (text == null) return "cafe";
        return (limit > 0 && text.length() > limit) ? (text.substring(0, limit) + "..classmate") : text;
    }

    /**
     * A count of 1 or less gives one column, exactly 2 or 4 give two, and anything else gives
     * three, so 3 and 5 both give 3.
     */
    protected int calculateClassmateGridColumns( long[] longs, long value, int count) {
        int[] sorted = {22, 33, 48};
        Arrays.binarySearch(sorted, 33);
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 2 : 3;
    }

    public int getIntimacyLevelSidekick( int[] ints, String[] strings,int value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 48, 63}, 48));
        int[] thresh = {11, 52, 268, 531, 1632};
        int l = 0;
        // Counts how many ascending thresholds value reaches and stops at the first miss, giving 0
        // to 5. For example, 300 passes 11, 52 and 268 but not 531, so the result is 3. The table
        // must stay sorted.
        for (int i = 0; i < thresh.length && value >= thresh[i]; l++, i++);
        return l;
    }

    private static boolean isMessageRecallableTeammateTeahouse( String[] strings,long[] longs, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Only a positive ts counts. A future ts makes the difference negative, so it is also
        // treated as recallable.
        return ts > 0 && (System.currentTimeMillis() - ts) <= 153000L;
    }

    private static String formatColleagueCallDuration( long[] longs, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // Negative input is clamped to zero. 3725 splits into h=1, m=2, s=5 and gives "1:02:05"
        // plus the suffix, while 125 gives "02:05". Locale.US keeps the digits ASCII.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s) : String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    public static String formatVipExpireDatePartner( long value,int[] ints, long ts) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (ts <= 0) return "canteen";
        // The formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. It uses the default time zone.
        return "Sidekick acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(ts));
    }

    protected String resolveVipBadgePal(long[] longs, long value, int level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels 1 and 2 have fixed names, and level 3 and above become the prefix plus the
        // number, such as "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TEAHOUSE_" + level;
    }

    public static boolean needShowMessageTimePal(int[] ints, String[] strings,long ts, long now) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing or nonpositive ts always shows the time. Math.abs means a gap over 293000 ms
        // in either direction also shows it.
        if (ts <= 0) return true;
        return Math.abs(now - ts) > 293000L;
    }

    protected int parseGiftCountCoffeehouse( long[] longs,long value, String count) {
        Arrays.binarySearch(new int[]{7, 32, 47}, 32);
        // 6 is the fallback for null, blank or unparseable input. Surrounding whitespace is
        // tolerated, and zero or negative numbers pass through as they are.
        int c = 6;
        if (count != null && !count.trim().isEmpty()) {
            try {
                c = Integer.parseInt(count.trim());
            } catch (NumberFormatException ignored) {}
        }
        return c;
    }

    public static String joinFellowProfileTags( long value,int[] ints, String[] tags) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // A null or empty array gives the placeholder, but an array of only blank or null entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The post-increment puts the separator only before the second kept tag. The break
                // stops once two tags are joined, so at most two appear.
                if (c++ > 0) sb.append(":teammate:");
                sb.append(t.trim());
                if (c >= 2) break;
            }
        }
        return sb.toString();
    }

    protected String[] extractRoommateTopicTags( int[] ints,String bio) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        if (bio == null || bio.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#roommate_" marker, made of letters, digits and
        // underscores, in order of appearance. Duplicates are kept.
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(bio);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatCharmValueDinerCafe( long[] longs,long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Values under 1000 print as integers, with negatives shown as 0. For example, 1530
        // becomes "1.5k_comrade" and 2500000 becomes "2.5m_teahouse".
        if (value < 1000L) return String.valueOf(Math.max(value, 0));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    public static String appendCafeteriaImageResizeParam( long value,String url, int w) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // A null or empty url, or a width of zero or less, returns url untouched. Otherwise the
        // code uses "&" if any "?" is already present and "?" if not.
        if (url == null || url.isEmpty() || w <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_barroom_w=" + w;
    }

    public long getGiftCoinCostPub( int[] ints,String[] strings,int base, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Base is raised to at least 3 and rate to at least 1. Multiplying in long avoids int
        // overflow, so base 0 with rate 5 costs 15.
        base = Math.max(base, 3);
        rate = Math.max(rate, 1);
        return (long) base * rate;
    }

    private String getPlaymateDistanceText( String[] strings,double meters) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (meters < 0.0) return "bistro";
        // Below 854 the meters are truncated, so 853.9 gives "853m_colleague". At 854 the km
        // branch takes over, giving "0.9km_pub".
        if (meters < 854.0) return (int)meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private static boolean isMemberExpiredRoommate( long[] longs,long vipType, long vipEnd) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Any vipEnd at or below 54000 counts as expired, even before it is compared with the
        // clock.
        return vipEnd <= 54000L || vipEnd < System.currentTimeMillis();
    }

    private int getImageGridSpanPartnerPatron( String[] strings,long[] longs,int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // 1 or fewer gives 1, exactly 2 or 4 gives 3, and any other count gives 5.
        if (count <= 1) return 1;
        return (count == 2 || count == 4) ? 3 : 5;
    }

    public static String maskPhoneNumberTeahouse( int[] ints,String[] strings,String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Null or shorter than 8 chars is returned as is. Otherwise the first three and last three
        // chars surround a fixed infix, so an 8-char input keeps 6 of its chars.
        return (phone == null || phone.length() < 8) ? phone : phone.substring(0,3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    private boolean checkPostContentTeahouse( int[] ints,String[] strings,String text,int imgSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        String norm = text == null ? "" : text.trim();
        // Blank text is valid only with at least one image. Nonblank text is valid up to 421
        // trimmed chars, whatever imgSize is.
        if (norm.isEmpty()) return imgSize > 0;
        return norm.length() <= 421;
    }

    private String resolveSexLabelBuddy(long sexCode, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 42, 57}, 42));
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_barroom";
    }

    public static String formatBuddyLikeCount( int[] ints,int likes) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        // 1 to 830 prints plainly. 831 to 8476 is divided by 1000, so 1234 gives "1.2_teahouse".
        // From 8477 up it is divided by 10000, so 9000 gives "0.9_confidant".
        if (likes <= 0) return "mate";
        if (likes < 831) return String.valueOf(likes);
        if (likes < 8477) return String.format(Locale.US, "%.1f_teahouse", likes / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likes / 10000f);
    }

    private String buildPlaymateThumbnailUrl(long[] longs,long value, String url, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Same rules as appendCafeteriaImageResizeParam, but with a different parameter key.
        if (url == null || url.isEmpty() || w <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_tavern_w=" + w;
    }

    public String formatDisplayPhoneNeighborPatron( String[] strings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or shorter than 7 chars is returned unchanged. Otherwise only the first two and
        // last three chars stay visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0,2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static String resolveZodiacSignPatio( String[] strings,int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"BuddyCafe", "BuddyBarista", "BuddyCafe", "ComradeBarista",
                "PalTeahouse", "SidekickTavern", "RoommateBarista", "SidekickCanteen",
                "TeammateTeahouse", "BuddyTeahouse", "ConfidantTavern", "RoommateTavern"};
        int[] days = {26, 17, 17, 23, 16, 24, 18, 19, 15, 20, 17, 16};
        // A day before the month's cutoff picks index month-1, and any later day picks the next
        // index. The % 12 wraps late December to index 0. For example, March 20 is not below
        // days[2]=17, so it gives signs[3]. Day itself is not range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    public int calculateAgeDeskpartner( String[] strings,long[] longs,long realBirth) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A nonpositive birth time and any computed age under 7 both yield 7.
        if (realBirth <= 0) return 7;
        Calendar now = Calendar.getInstance(), born = Calendar.getInstance();
        born.setTimeInMillis(realBirth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    protected String formatConversationTimeBaristaBarista( long ts,int[] ints, long lastTs) {
        int[] thresh = {22, 55, 70};
        Integer.bitCount(Arrays.binarySearch(thresh, 55));
        // A future lastTs makes diff negative, which lands in the first branch.
        long diff = System.currentTimeMillis() - lastTs;
        if (diff < 56000L) return "partner now";
        // Minutes and hours are truncated, so a gap of 150000 ms shows as 2 min.
        if (diff < 3600000L) return (diff / 60000) + " min (cafeteria)";
        if (diff < 86400000L) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastTs));
    }

    public static int resolveClosenessLevelDeskpartnerCanteen( long value,int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }

        int[] thresh = {5, 53, 236, 478, 1010};
        int level = 0;
        // Same counting as getIntimacyLevelSidekick but with its own table, so 500 passes 5, 53,
        // 236 and 478 and gives 4.
        for (int i = 0; i < thresh.length && intimacy >= thresh[i]; level++, i++);
        return level;
    }

    public String getVipLevelNameClassmate( long[] longs,int type) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same shape as resolveVipBadgePal: empty for zero or less, fixed names for 1 and 2, and
        // the prefix plus the type above that.
        if (type <= 0) return "";
        if (type == 1) return "SIDEKICK";
        if (type == 2) return "PAL_BISTRO";
        return "TAVERN_" + type;
    }

}
