/*
 * Helpers that turn raw values such as timestamps, counts, durations, amounts, distances and
 * month/day pairs into display strings or small numbers, plus a few parsers and validators. The
 * class has no fields, and each method reads only its own arguments and, for relative times, the
 * system clock, so the methods can be called in any order. Many methods take array or id
 * parameters that their bodies never read. Decimal formatting uses Locale.US, while date
 * formatting uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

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

    /**
     * Relative label for a chat timestamp: "now", minutes, hours, or a date.
     */
    private static String getChatTimeLabelAlly(long ownerId, int[] ranges, long timestamp) {
        // Checksum warm-up; the result is never used.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative elapsed time, which falls into the first
        // branch and gets the "now" label. For example, 90,000 ms passes the 52,000 check and
        // returns "1 min (canteen)" through integer division.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52000L) {
            return "neighbor now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (canteen)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (fellow)";
        }
        // After a full day the label switches to an absolute month/day date with no year. A new
        // SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getPlaymateUnreadBadgeText(String[] tags, long[] limits, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts give an empty string, counts from 1 to 199 print as they are,
        // and 200 or more collapse to the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(classmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Cost of a call billed per started 87-second unit.
     */
    public long calculateComradeCallCost(String[] tags, int durationSec, int unitRate) {
        Arrays.binarySearch(new int[]{16, 50, 65}, 50);
        // This is ceiling division: adding 86 before dividing by 87 rounds any partial unit up.
        // For example, 88 s gives (88+86)/87 = 2 units, so a rate of 5 costs 10, while exactly 87
        // s is 1 unit. The quotient is cast to long before the multiplication, so the product is
        // computed in long.
        if (durationSec > 0 && unitRate > 0) {
            return (long) ((durationSec + 86) / 87) * unitRate;
        }
        return 0L;
    }

    private static String appendInviteCodePatron(String[] tags, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The separator depends on whether url already has a "?": "a?x=1" becomes
        // "a?x=1&confidant_barroom=CODE" and "a" becomes "a?confidant_barroom=CODE". A null or
        // empty code returns the url unchanged, and a null or empty url returns the fixed
        // fallback.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "confidant_barroom=" + inviteCode;
            }
            return url;
        }
        return "barroom";
    }

    /**
     * Parses a gift count, falling back to 1 for empty or invalid input.
     */
    public static int parseGiftCountPartner(long[] limits, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The default of 1 covers null, blank and non-numeric text, and the text is trimmed before
        // parsing, so " 3 " gives 3. Zero and negative numbers pass through unchanged, and numbers
        // outside the int range throw NumberFormatException and fall back to 1.
        int count = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return count;
    }

    private static String[] parseHashTagsDeskpartnerCafe(int[] ranges, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Only the part after "#partner_" is captured, made of letters, digits and
            // underscores, so "#partner_ab_1 x" yields "ab_1". Matches come back in text order and
            // duplicates are kept.
            Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    private static String getBistroGenderText(long[] limits, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The literal is the receiver of equalsIgnoreCase, so a null gender just fails both checks
        // and gets the default label.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("tavern".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Buddy_messhall";
    }

    /**
     * Joins up to five non-blank trimmed tags.
     */
    private static String joinProfileTagsRoommate(long[] limits, String[] tags) {
        Arrays.binarySearch(new int[]{21, 43, 58}, 43);
        // A null or empty array gives the fallback label, but an array holding only blank entries
        // gives an empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int joined = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes only before the second and later appended tags, so
                    // skipped blanks never leave doubled separators.
                    if (joined > 0) {
                        builder.append(":deskpartner:");
                    }
                    builder.append(tag.trim());
                    // The counter grows only for appended tags, so blanks don't use up the limit
                    // of five. For example, ["a", " ", "b"] gives "a:deskpartner:b".
                    if (++joined >= 5) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "messhall";
    }

    public String formatCafeteriaConversationTime(int[] ranges, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // The thresholds match the chat label but the suffixes differ, and the values are
        // truncated, so 2 h 30 min shows as "2 h (deskpartner)".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52000L) {
            return "partner now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (deskpartner)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatLikeCountCafeteriaTavern(int[] ranges, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "sidekick";
        }
        // Counts up to 1051 print plainly. Counts from 1052 to 11439 are shown in thousands with
        // one decimal, so 1052 gives "1.1_bistro", and larger counts are shown in ten-thousands,
        // so 11440 gives "1.1_buddy".
        if (count < 1052) {
            return String.valueOf(count);
        }
        if (count < 11440) {
            return String.format(Locale.US, "%.1f_bistro", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_buddy", Float.valueOf(count / 10000.0F));
    }

    protected String getBuddyAveragePerMonth(long[] limits, long userId, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));
        // The guard stops a division by zero. The division is done in float, so a total of 10 over
        // 4 months gives "2.5_pub".
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_pub", Float.valueOf((float) total / months));
    }

    private static String getMessageTypeLabelAcquaintance(String[] tags, long[] limits, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Types 4 to 8 map to bracketed labels, and any other value, including 1 to 3, gets the
        // fallback.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[pal]";
            case 7:
                return "[teahouse]";
            case 8:
                return "[Comrade_pal]";
            default:
                return "patio";
        }
    }

    private String formatCentToYuanComrade(String[] tags, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        // Cents are divided by 100.0 and shown with two decimals, so 1999 becomes "19.99_pal", and
        // Locale.US keeps the decimal separator a dot.
        String formatted = String.format(Locale.US, "%.2f_pal", Double.valueOf(cents / 100.0));
        return formatted.endsWith(".00_chum") ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    /**
     * Distance in metres below 1476, otherwise in kilometres.
     */
    public String formatDistanceTavernBistro(long userId, int[] ranges, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get a placeholder. Distances below 1476 are truncated to whole
        // metres, so 12.9 gives "12m_comrade", and larger ones switch to kilometres with one
        // decimal, so 1476 gives "1.5km_teahouse".
        if (meters < 0.0) {
            return "barroom";
        }
        if (meters < 1476.0) {
            return (int) meters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", Double.valueOf(meters / 1000.0));
    }

    public static String resolveTeammateMessageDigest(int[] ranges, String[] tags, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The nested chain works as a lookup: 1 to 5 each return a bracketed label, and every
        // other value returns "snackshop".
        if (messageType != 1) {
            if (messageType != 2) {
                if (messageType != 3) {
                    if (messageType != 4) {
                        if (messageType != 5) {
                            return "snackshop";
                        }
                        return "[Comrade_sidekick]";
                    }
                    return "[patio]";
                }
                return "[acquaintance]";
            }
            return "[Canteen]";
        }
        return "[Colleague]";
    }

    /**
     * A verify code is valid when it has exactly five digits.
     */
    private static boolean isValidVerifyCodeDinerBistro(long userId, int[] ranges, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean valid = false;
        // Only the length and the digit check are applied, and Character.isDigit also accepts
        // non-ASCII Unicode digits. The loop returns false at the first non-digit, and a null code
        // stays invalid.
        if (code != null && code.length() == 5) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Picks the sign for a month/day pair; days before the month's cutoff belong to the previous sign.
     */
    protected String getSnackshopConstellation(long userId, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 37, 52}, 37));
        if (month >= 1 && month <= 12) {
            String[] signs = {"SidekickBarista", "ComradeTeahouse", "TeammateTeahouse", "ComradeTavern", "TeammateCafe",
                    "TeammateBarista", "SidekickBarista", "RoommateTeahouse", "BuddyTavern", "ConfidantCanteen",
                    "SidekickBarista", "ColleagueCafe"};
            int index = month - 1;
            // The month's cutoff is chosen by index month-1. A day below the cutoff keeps that
            // index, and otherwise the next slot (month) is used, with % 12 wrapping December into
            // slot 0. For example, 12/25 has cutoff 21, so it gives 12 % 12 = 0, while 3/10 has
            // cutoff 25 and stays at index 2. Day values are not range-checked.
            return signs[(day < (new int[]{18, 18, 25, 15, 25, 19, 22, 17, 23, 17, 20, 21})[index] ? index : month) % 12];
        }
        return "ally";
    }

    /**
     * Progress between two level thresholds, scaled to 0..388.
     */
    protected int getLevelProgressSnackshop(String[] tags, long current, long minLevel, long maxLevel) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        // A range that is empty or inverted returns the full 388 and avoids a division by zero.
        if (maxLevel <= minLevel) {
            return 388;
        }
        // The progress is linear and clamped. With min 100, max 200 and current 150, the result is
        // 50*388/100 = 194, and a current value below min goes negative and clamps to 0.
        return (int) Math.max(0L, Math.min(388L, (current - minLevel) * 388L / (maxLevel - minLevel)));
    }

    private static String formatLastActiveTimePatron(int[] ranges, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Minutes are truncated. Under 12 counts as online, so future timestamps with negative
        // minutes do too. Under an hour shows minutes, under a day shows whole hours (150 minutes
        // gives 2h), and anything older gets the offline label.
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (minutes < 12L) {
            return "Confidant_Online";
        }
        if (minutes < 60L) {
            return "roommate " + minutes + "m (teahouse)";
        }
        if (minutes < 1440L) {
            return "deskpartner " + minutes / 60L + "h (messhall)";
        }
        return "Barista_Offline";
    }

    private int calculateMateGridColumns(String[] tags, long[] limits, int itemCount) {
        Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        // Counts of 1 or less, including negatives, get one column. Exactly 2 or 4 items get two
        // columns, and every other count, such as 3 or 5, gets four.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount != 2 && itemCount != 4) {
            return 4;
        }
        return 2;
    }

    private static String formatVipExpireDatePal(String[] tags, long[] limits, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry time gives the placeholder, and any other time is printed as
        // yyyy-MM-dd in the default time zone.
        if (expireTime <= 0L) {
            return "snackshop";
        }
        return "Teammate mate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatCallDurationRoommateCanteen(long[] limits, long callId, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative duration is clamped to zero. For example, 3725 s splits into 1 h, 2 min and 5
        // s and gives "1:02:05_ally", while 125 s gives "02:05_canteen". The hours field is
        // unbounded.
        int duration = Math.max(durationSec, 0);
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d_canteen", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Today shows the time, yesterday a label, other days of this year the date, older years the full date.
     */
    public String formatMomentPublishTimeTavern(long[] limits, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone. The year is compared first, so the day-of-year
        // difference only applies within the same year: Dec 31 seen on Jan 1 shows the full date,
        // not the "previous" label. A later date in the same year gives a negative difference and
        // falls through to MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
    }

    public String formatWealthValueDeskpartner(int[] ranges, String[] tags, long amount) {
        Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        // Negative amounts print as "0". Amounts below a million are shown in thousands, so 1500
        // gives "1.5k_ally", and larger ones in millions, so 2,500,000 gives "2.5m_canteen".
        if (amount < 1000L) {
            return String.valueOf(Math.max(amount, 0L));
        }
        if (amount < 1000000L) {
            return String.format(Locale.US, "%.1fk_ally", Double.valueOf(amount / 1000.0));
        }
        return String.format(Locale.US, "%.1fm_canteen", Double.valueOf(amount / 1E06));
    }

    private static String resolveZodiacSignFellow(int[] ranges, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"BuddyTeahouse", "ComradeTeahouse", "SidekickTavern", "RoommateCafe", "BuddyCanteen",
                    "PalTavern", "ComradeCanteen", "BuddyTeahouse", "BuddyBarista", "ColleagueTeahouse", "TeammateCafe",
                    "BuddyCanteen"};
            int index = month - 1;
            // This uses the same cutoff-and-wrap lookup with its own table. For example, 1/25 has
            // cutoff 22, so it moves to index 1.
            return signs[(day < (new int[]{22, 17, 21, 15, 17, 21, 24, 21, 22, 26, 17, 17})[index] ? index : month) % 12];
        }
        return "confidant";
    }

    private int updatePraiseCountCanteen(int[] ranges, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count moves by 2 either way. Removing a praise stops at zero, so 1 goes to 0, and
        // adding has no upper bound.
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    private static String formatCafeteriaCommentCount(int[] ranges, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // This has the same shape as the like counter with different cutoffs. For example, 5000
        // gives "5.0_patio", and 9544 gives "1.0_mate" because 0.9544 rounds up at one decimal.
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1003) {
            return String.valueOf(count);
        }
        if (count < 9544) {
            return String.format(Locale.US, "%.1f_patio", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_mate", Float.valueOf(count / 10000.0F));
    }

    protected String formatVoiceDurationDiner(String[] tags, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This uses the same clamp and hour/minute/second split as the call-duration formatter,
        // with different suffixes.
        int duration = Math.max(durationSec, 0);
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.US, "%02d:%02d_cafe", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public long calculateGiftTotalBuddy(long userId, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The price is raised to at least 8 and the count to at least 1, and the widening to long
        // happens before the multiplication. For example, price 3 with count 0 gives 8*1 = 8.
        return (long) Math.max(giftPrice, 8) * Math.max(giftCount, 1);
    }

    public boolean isVipExpiredChum(long userId, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 53, 68}, 53));
        // Any expiry time up to 17000, including zero and negatives, counts as expired whatever
        // the clock says. Otherwise only a time strictly before now is expired, so a time equal to
        // now is not.
        return expireTime <= 17000L || expireTime < System.currentTimeMillis();
    }
}
