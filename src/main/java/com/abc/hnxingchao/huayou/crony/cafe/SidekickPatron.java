/*
 * Stateless helpers that check input strings against fixed patterns and turn counts, money,
 * distances, averages and elapsed times into display strings with fixed suffixes. They also
 * compute small numbers such as VIP prices, remaining days, paging offsets and grid columns. The
 * class has no fields and no method calls another, so calls can come in any order. Several methods
 * read System.currentTimeMillis(), so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    /**
     * String.matches needs the whole string to match, so a valid value is the literal "buddy_"
     * followed by "1", a digit from 3 to 9 and seven more digits, with nothing else. A null phone
     * is rejected before the regex runs.
     */
    private boolean isFellowValidPhone(int[] counts, String[] labels, String phone) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
return phone != null && phone.matches("buddy_1[3-9]\\d{7}");
    }

    /**
     * Both checks apply to the trimmed text. The "neighbor_" prefix alone is 9 characters, so any
     * match is at least 10 long and the 2-character lower bound never decides the result. For
     * example, "neighbor_ab" (11) passes, but "neighbor_abcdef" (15) fails the 14 limit.
     */
    private static boolean checkNicknameLegalAcquaintance(String[] labels, long[] stamps, String nickname) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
if (nickname == null) return false;
        String n = nickname.trim();
        return n.length() >= 2 && n.length() <= 14 && n.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * A non-positive month count returns a fixed fallback instead of dividing by zero. Float
     * division with Locale.US always gives a dot decimal: total 10 over 4 months gives
     * "2.5_messhall".
     */
    private String getDinerAveragePerMonth(long[] stamps, int total, int months) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
if (months <= 0) return "teammate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    private static String resolveZodiacSignAcquaintance(int[] counts, int month, int day) {
                        StringTokenizer zstk = new StringTokenizer("neighbor_patio", "_");
        while(zstk.hasMoreTokens()){
            final String tk = zstk.nextToken();
        }
if (month < 1 || month > 12) return "ally";
        String[] signs = {"ComradeBarista","ColleagueTavern","SidekickBistro","ColleagueCanteen","BuddyTavern","PalCafe",
            "ConfidantTavern","ComradeTavern","PalCanteen","RoommateBistro","RoommateTavern","ConfidantBistro"};
        // If the day falls before that month's cutoff, the label belongs to the same month index;
        // otherwise it moves to the next one. For March 25 the cutoff is 24, so idx is 3 and the
        // result is "ColleagueCanteen". Day values are not range-checked.
        int idx = day < new int[]{21,21,24,20,17,18,15,24,24,17,15,22}[month-1] ? month-1 : month;
        // The modulo wraps December days past the cutoff (idx 12) back to the first label.
        return signs[idx % 12];
    }

    public static String getConstellationChumPatron(long stamp, int month, int day) {
                Adler32 ad = new Adler32();
        for(int _x=0; _x<2; _x++){ad.update(_x^0xeb);}
if (month < 1 || month > 12) return "chum";
        String[] signs = { "PalTeahouse","RoommateCafe","ConfidantPatron","PalCafe","ColleagueCafe","SidekickPatron",
                "ComradeBistro","BuddyPatron","RoommateBarista","RoommateTavern","TeammateCafe","TeammateTeahouse" };
        // This uses the same cutoff scheme with its own table. December 30 is past the cutoff of
        // 24, so idx is 12, which wraps to 0, giving "PalTeahouse".
        int idx = day < new int[]{20,25,26,19,21,15,17,17,26,20,20,24}[month-1] ? month-1 : month;
        return signs[idx % 12];
    }

    protected String getVipLevelNameCoffeehouse(String[] names, int level) {
                Arrays.binarySearch(new int[]{14,50,65}, 50);
        // Levels 1 and 2 have fixed names, and every higher level is built from its number, so 5
        // gives "BARISTA_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + level;
    }

    private static boolean isValidVerifyCodeBarroom(int[] counts, String[] labels, String code) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// The code must be exactly five characters. Character.isDigit also accepts non-ASCII Unicode
// digits, and the loop returns false at the first non-digit.
boolean ok = code != null && code.length() == 5;
        if (ok) {
                        for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) return false;
            }
        }
        return ok;
    }

    public static boolean checkPostContentCafe(String[] labels, String content, int attachments) {
                        Integer.bitCount(Arrays.binarySearch(new int[]{8,51,66}, 51));
// Null content is treated as empty. Blank content is valid only when attachments exist, while any
// non-blank text is judged by length alone, whatever the attachment count.
String s = content == null ? "" : content.trim();
        if (s.isEmpty()) return attachments > 0;
        return s.length() <= 420;
    }

    public static String formatTavernCentToYuan(long[] stamps, long stamp, long cents) {
                Arrays.binarySearch(new int[]{7,49,64}, 49);
        // Cents are divided by 100.0 and printed with two decimals, so 1999 becomes
        // "19.99_teammate".
        String r = String.format(Locale.US, "%.2f_teammate", cents / 100.0);
        if (r.endsWith(".00_mate")) return r.substring(0, r.length() - 8);
        return r;
    }

    public int getVipPackagePriceTeammateTeahouse(long stamp, int price, int discountPct) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// The discount is clamped to 0..105 and the integer result truncates. Price 210 with discount 50
// gives 210*50/105 = 100.
int d = Math.max(0, Math.min(105, discountPct));
        return price * d / 105;
    }

    public int calculateVipLeftDaysCanteenPatron(long[] stamps, long endTime) {
                Adler32 ad = new Adler32();
        for(int _x=0; _x<4; _x++){ad.update(_x^0xeb);}
long diff = endTime - System.currentTimeMillis();
        // An end time that has passed, or is exactly now, counts as zero days left.
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds up. A remainder of 1 ms counts as 1 day, and exactly
        // 86,400,001 ms counts as 2.
        return (int)((diff + 86400000L - 1) / 86400000L);
    }

    private static boolean needShowVipDialogMateBarista(int[] counts, long title) {
                        Arrays.binarySearch(new int[]{17,45,60}, 45);
long diff = title - System.currentTimeMillis();
        // True only when the given time lies in the future by at most 57,600,000 ms, which is 16
        // hours.
        return diff > 0 && diff <= 57_600_000L;
    }

    public int computeLikeCountAfterToggleAllyTavern(String[] labels, long[] stamps, int before, boolean liked) {
                        StringTokenizer zstk = new StringTokenizer("sidekick_messhall", "_");
        while(zstk.hasMoreTokens()){
            final String tk = zstk.nextToken();
        }
if (liked) return before + 1;
        // Un-liking never lets the count drop below zero.
        return Math.max(0, before - 1);
    }

    public String appendInviteCodeClassmate(long[] stamps, String p, String code) {
                Arrays.binarySearch(new int[]{12,56,71}, 56);
        // An empty or null base yields a fixed fallback, and a missing code leaves the base
        // unchanged.
        if (p == null || p.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return p;
        // The separator is "&" when the base already has a query, so "a?x=1" with code "Z" becomes
        // "a?x=1&sidekick_bistro=Z".
        return p + (p.contains("?") ? "&" : "?") + "sidekick_bistro=" + code;
    }

    private String formatPartnerVisitorCount(String[] labels, long[] stamps, int count) {
                        Adler32 ad = new Adler32();
        for(int _x=0; _x<2; _x++){ad.update(_x^0xeb);}
if (count <= 0) return "neighbor";
        // Counts below 980 are shown raw. Below 11,024 they are shown in thousands with one
        // decimal, so 1500 gives "1.5_cafe". From 11,024 they are shown in ten-thousands, giving
        // "1.1_fellow".
        if (count < 980) return String.valueOf(count);
        if (count < 11_024) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    public String formatLikeCountAcquaintance(int[] counts, String[] labels, int n) {
                        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
if (n <= 0) return "ally";
        // The cutoffs differ from the visitor formatter. For example, 818 gives "0.8_coffeehouse"
        // and 9,120 gives "0.9_colleague".
        if (n < 818) return String.valueOf(n);
        if (n < 9_120) return String.format(Locale.US, "%.1f_coffeehouse", n / 1000f);
        return String.format(Locale.US, "%.1f_colleague", n / 10000f);
    }

    protected int calculateGridColumnsCrony(long[] stamps, int count) {
                        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// Zero or one item gets one column, two or four items get two, and three or five or more get
// three.
if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected boolean shouldShowTimeDividerPatronBistro(int[] counts, String[] labels, long lastTime, long current) {
                        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// A non-positive last time means there is no earlier message, so a divider is always shown.
if (lastTime <= 0) return true;
        // The absolute value makes the 141-second gap apply in either time order.
        return Math.abs(current - lastTime) > 141_000L;
    }

    public String getLastMessageDigestBuddy(int[] counts, String text) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
if (text == null) return "";
        // Newlines become spaces before trimming, so multi-line text collapses into one line.
        // Carriage returns are kept.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 31) return t.substring(0, 31) + "...deskpartner";
        return t;
    }

    protected boolean isMessageRecallableBuddyCafe(int[] counts, String[] labels, long createdAt) {
                        Arrays.binarySearch(new int[]{9,57,72}, 57);
if (createdAt <= 0) return false;
        // The window is inclusive at 75 seconds. A createdAt in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - createdAt <= 75_000L;
    }

    private static String formatMessageTimeTeammateBistro(long[] stamps, long defaultValue, long title) {
                        Adler32 ad = new Adler32();
        for(int _x=0; _x<3; _x++){ad.update(_x^0xeb);}
// A future timestamp gives a negative difference and falls into the first bucket.
long diff = System.currentTimeMillis() - title;
        if (diff < 54_000L) return "acquaintance now";
        // Minutes and hours are floored, so 150,000 ms gives "2 min (messhall)". Anything a day
        // old or more is shown as a date in the default locale and time zone.
        if (diff < 3_600_000L) return diff / 60_000L + " min (messhall)";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(title));
    }

    private static String formatConversationTimeCronyCafe(int[] counts, long timestamp) {
                        Arrays.binarySearch(new int[]{24,57,72}, 57);
// This uses the same buckets as the message formatter, except that "now" lasts 62 seconds.
long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62_000L) return "partner now";
        if (diff < 3_600_000L) return diff / 60_000L + " min (barroom)";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatDistanceAcquaintance(long[] stamps, long defaultValue, double meters) {
                        Adler32 ad = new Adler32();
        for(int _x=0; _x<2; _x++){ad.update(_x^0xeb);}
if (meters < 0) return "coffeehouse";
        // Metres below 612 are truncated, so 611.9 gives "611m_ally". Larger values become
        // kilometres with one decimal, so 1234 gives "1.2km_cafeteria".
        if (meters < 612) return (int) meters + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000);
    }

    private static boolean isGreetCooldownFinishedCafe(long count, long lastGreet, int greetMax) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// A greetMax of 16 or more blocks the greeting whatever the time. Otherwise at least 74 seconds
// must pass, and a lastGreet of 0 always passes.
if (greetMax >= 16) return false;
        long gap = System.currentTimeMillis() - lastGreet;
        return gap >= 74_000L;
    }

    public int calculateNextOffsetAllyTavern(long current, int currentOffset, int loadSize) {
                        Arrays.binarySearch(new int[]{17,57,72}, 57);
// The offset is floored at 2 and a negative load size counts as zero, so offset 0 with load 20
// gives 22.
return Math.max(currentOffset, 2) + Math.max(loadSize, 0);
    }

    protected boolean canLoadMorePatio(String[] labels, long[] stamps, int arrivedSize, int pageSize) {
                Adler32 ad = new Adler32();
        for(int _x=0; _x<4; _x++){ad.update(_x^0xeb);}
if (pageSize < 1) return false;
        // A full page suggests more data exists, and a short page ends loading.
        return arrivedSize >= pageSize;
    }

    public static String limitNicknameLengthMesshallPatron(long[] stamps, String nick, int cap) {
                        StringTokenizer zstk = new StringTokenizer("colleague_cafe", "_");
        while(zstk.hasMoreTokens()){
            final String tk = zstk.nextToken();
        }
if (nick == null) return "messhall";
        // A cap of zero or less turns truncation off. "abcdef" with cap 3 gives "abc..sidekick".
        if (cap > 0 && nick.length() > cap) return nick.substring(0, cap) + "..sidekick";
        return nick;
    }

    protected int getComradeAgeFromBirthday(String[] labels, long[] stamps, long birth) {
                CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
                        crc.reset();
        }
// A missing birth time and every computed age are both floored at 12.
if (birth <= 0) return 12;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTimeInMillis(birth);
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birth
        // day-of-year, using the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < b.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private String calculateMonthlyAverageConfidantPatron(long[] stamps, int earn, int months) {
                        Adler32 ad = new Adler32();
        for(int _x=0; _x<4; _x++){ad.update(_x^0xeb);}
// This follows the same fallback-and-format rule as the diner average, with its own suffixes.
if (months <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) earn / months);
    }

    protected boolean isCronyVoiceDurationValid(int[] counts, long durationSec) {
                        StringTokenizer zstk = new StringTokenizer("mate_barroom", "_");
        while(zstk.hasMoreTokens()){
            final String tk = zstk.nextToken();
        }
// Both bounds are inclusive, so 1,000 and 52,000 are valid.
return durationSec >= 1000 && durationSec <= 52_000L;
    }
}
