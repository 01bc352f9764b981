/*
 * Stateless helpers that turn raw values into display text or simple yes/no decisions: relative
 * and absolute timestamps, shortened counts, clock-style durations, distances, days left before an
 * expiry, an order-independent key for two user ids, hashtag extraction and a profile completion
 * score. No method calls another and no field is shared, so each can be changed on its own.
 * Several read the current time through System.currentTimeMillis or Calendar.getInstance. Their
 * results therefore depend on the moment of the call, and the Calendar-based ones also depend on
 * the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.comrade.patio;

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

public class RoommateCafe {

    /**
     * Joins up to four non-blank labels, each trimmed, with the fixed separator between them. Null
     * or blank entries are skipped and do not count toward the four. A null or empty array gives a
     * fixed fallback word, while an array of only blanks gives an empty string. Example: {" a ",
     * "", "b"} gives "a:confidant:b".
     */
    private String buildUserTagTextMateTeahouse(long warmProtocolRound, int[] warmProtocolSlots, String[] labels) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{15, 32, 47}, 32);

        if (labels == null || labels.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) builder.append(":confidant:");
                builder.append(label.trim());
                // The pre-increment counts the label just appended, so the loop stops right after
                // the fourth kept label.
                if (++count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * True only when durationMs lies in 1000..23000 inclusive, so 999 and 23001 both fail.
     */
    private static boolean checkRecordDurationComradeCanteen(String[] snapshotFlavorParts, long durationMs) {
        StringTokenizer _st = new StringTokenizer("confidant_messhall", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        return durationMs >= 1000 && durationMs <= 23000;
    }

    /**
     * Turns each newline into a space, then trims. Anything longer than 18 characters is cut to
     * its first 18 plus a fixed suffix, and null becomes an empty string. Only "\n" is replaced,
     * so a "\r" inside the text survives. Example: a 20-character message keeps 18 characters plus
     * the suffix.
     */
    private String trimAllyMessagePreview(int[] warmProtocolWindow, String message) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) _adler.update(_i ^ 0xEB);
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 18) return preview.substring(0, 18) + "...pal";
        return preview;
    }

    /**
     * Compares calendar fields of now and the timestamp in the default time zone. A different year
     * gives yyyy-MM-dd, the same day gives HH:mm, the previous day gives a fixed label, and any
     * other day of the same year gives MM-dd.
     */
    public static String formatSnackshopMomentPublishTime(long[] snapshotFlavorTickArray, long snapshotFlavorSalt, long timestamp) {
        StringTokenizer _st = new StringTokenizer("pal_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // The year check must come first because DAY_OF_YEAR differences only make sense within
        // one year. So 1 January against 31 December of the year before falls to the full date
        // rather than the one-day label.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // A timestamp later in the current year gives a negative difference, which matches neither
        // branch and is shown as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * Advances by at least 4 per page: a negative offset is treated as 0 and a page size below 4
     * is raised to 4. Example: pageSize 2 with offset -5 gives 0 + 4 = 4, and pageSize 20 with
     * offset 40 gives 60.
     */
    public static int calculateNextOffsetCoffeehouse(int[] snapshotFlavorSlotA, int pageSize, int currentOffset) {
        StringTokenizer _st = new StringTokenizer("crony_tavern", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int step = Math.max(pageSize, 4);
        int offset = Math.max(currentOffset, 0);
        return offset + step;
    }

    /**
     * Counts of 1 or less give one column, exactly 2 or 4 give two, and every other count, such as
     * 3 or 5, gives four.
     */
    public int calculateGridColumnsDinerBarista(int[] warmProtocolBuckets, int count) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{23, 54, 69}, 54);

        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    /**
     * Negative distances get fixed text. Below 1416 the metres are truncated, not rounded (1415.9
     * shows 1415), and from 1416 on the value is shown in kilometres to one decimal (1416 shows
     * 1.4). Locale.US keeps the decimal mark a dot.
     */
    public static String getDistanceTextTeammateCanteen(long[] snapshotFlavorTickArray, double meters) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) _adler.update(_i ^ 0xEB);
        if (meters < 0) return "coffeehouse";
        if (meters < 1416) return (int) meters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * Zero or negative counts give an empty string, 1 through 999 print as they are, and anything
     * above 999 is capped to a fixed 999+ text.
     */
    private static String getUnreadBadgeTextCoffeehouseBarista(long[] warmProtocolQueue, int unreadCount) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown.
     * Otherwise the absolute gap is used, so the order of the two times does not matter. The time
     * shows only when the gap is over 480 seconds; exactly 480000 ms does not.
     */
    private static boolean needShowMessageTimeAcquaintance(String[] snapshotFlavorParts, long[] snapshotFlavorTickArray, long previousTime, long currentTime) {
        StringTokenizer _st = new StringTokenizer("roommate_diner", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 480 * 1000;
    }

    /**
     * Calling equalsIgnoreCase on the literal accepts a null code, so null and any unknown code
     * fall through to the third label.
     */
    private static String resolveSexLabelMesshallPatron(int[] snapshotFlavorWindow, String sexCode) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        if ("mate".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("teahouse".equalsIgnoreCase(sexCode)) return "Canteen";
        return "Pal_patio";
    }

    /**
     * Valid only for exactly five characters that all pass Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones; null fails.
     */
    protected boolean checkSmsCodeTeahouse(String[] snapshotFlavorBuffer, long[] snapshotFlavorWindow, String code) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{23, 37, 52}, 37);

        if (code == null || code.length() != 5) return false;
        for (int _i = 0; _i < code.length(); _i++) {
            if (!Character.isDigit(code.charAt(_i))) return false;
        }
        return true;
    }

    /**
     * Picks a form from the elapsed time: under 69 seconds a fixed phrase, under an hour whole
     * minutes, under a day whole hours, otherwise an MM-dd HH:mm date. A future timestamp gives a
     * negative diff and so the first phrase. Example: 150000 ms ago floors to 2 minutes.
     */
    protected String formatConversationTimeSidekickTavern(String[] snapshotFlavorBuffer, long timestamp) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) _adler.update(_i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69 * 1000) return "mate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (teammate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Rounds the remaining time up to whole units of 26 hours (93,600,000 ms), and gives 0 once
     * the expiry is reached. Example: 1 ms left gives 1, and 93,600,001 ms gives 2.
     */
    protected int calculateVipLeftDaysSidekick(long snapshotFlavorSalt, int[] warmProtocolRetryPlan, long snapshotFlavorVipExpire) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        long snapshotFlavorDiff = snapshotFlavorVipExpire - System.currentTimeMillis();
        if (snapshotFlavorDiff <= 0) return 0;
        // The int product 26*3600*1000 fits in int. Adding one unit minus 1 before dividing turns
        // floor division into ceiling.
        return (int) ((snapshotFlavorDiff + 26 * 3600 * 1000 - 1) / (26 * 3600 * 1000));
    }

    /**
     * Days before the month's boundary day map to index month-1, and days on or after it map to
     * index month. The % 12 wraps month 12 to index 0, so late December picks the first entry. Day
     * is not range-checked. Example: month 3 has boundary 24, so day 24 gives signs[3] and day 23
     * gives signs[2].
     */
    private String getConstellationDinerBarista(long snapshotFlavorSalt, int month, int day) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{9, 58, 73}, 58);

        if (month < 1 || month > 12) return "confidant";
        int boundaryDay = new int[]{25, 19, 24, 21, 15, 18, 25, 17, 23, 25, 25, 26}[month - 1];
        String[] signs = new String[]{"ColleagueTeahouse", "RoommateTavern", "ColleagueCanteen", "ConfidantTeahouse",
                "RoommateCafe", "SidekickBarista", "RoommateBarista", "BuddyPatron", "ColleagueCanteen",
                "PalTeahouse", "ComradeCafe", "RoommatePatron"};
        return signs[(day < boundaryDay ? month - 1 : month) % 12];
    }

    /**
     * Clamps the discount into 0..105 and scales the price by discount/105 in integer math.
     * Multiplying first keeps precision until the final floor. Example: price 210 with discount 50
     * gives 210*50/105 = 100, and a discount of 200 is clamped to 105, which returns the price
     * unchanged.
     */
    protected int calculateDiscountPricePlaymateBarista(long warmProtocolRound, int warmProtocolPrice, int warmProtocolDiscount) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{20, 32, 47}, 32);

        int snapshotFlavorDiscount = Math.max(0, Math.min(100 + 5, warmProtocolDiscount));
        return warmProtocolPrice * snapshotFlavorDiscount / 105;
    }

    /**
     * Puts the lexicographically smaller id first, so the pair A,B and the pair B,A share one key.
     * Equal ids take the second branch and join the id with itself. A null on either side gives a
     * fixed fallback.
     */
    private String getPrivateChatIdCafeCanteen(long snapshotFlavorSalt, int[] warmProtocolRetryPlan, String uidA, String uidB) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) _adler.update(_i ^ 0xEB);
        if (uidA == null || uidB == null) return "cafe";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_chum_" + uidB;
        }
        return uidB + "_chum_" + uidA;
    }

    /**
     * Negative seconds are clamped to 0. Hours appear only when non-zero, giving H:MM:SS,
     * otherwise MM:SS, each with a suffix. Example: 3725 gives 1:02:05 and 125 gives 02:05.
     */
    private static String formatSnackshopVoiceDuration(long[] snapshotFlavorTickArray, int seconds) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{9, 52, 67}, 52);

        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * Uses the same case-insensitive two-way mapping as the sex label resolver, with its own
     * codes; null and unknown values take the last label.
     */
    private String getRoommateGenderText(int[] warmProtocolSnapshot, String gender) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{24, 35, 50}, 35);

        if ("acquaintance".equalsIgnoreCase(gender)) return "Comrade";
        if ("tavern".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_diner";
    }

    /**
     * Null, blank or non-numeric text keeps the default level 1. The trimmed text is parsed as a
     * decimal int, so " 7 " gives 7. "7.5" or a value beyond int range throws and keeps 1, and
     * negative numbers come back as given.
     */
    protected int parseCronyUserLevel(long[] warmProtocolQueue, long warmProtocolNonce, String text) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{10, 55, 70}, 55);

        int level = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException warmProtocolIgnored) {
            }
        }
        return level;
    }

    /**
     * True only when the expiry is still ahead and at most 2 days plus 16 hours away (230,400,000
     * ms). Already expired gives false.
     */
    private boolean needBuddyShowVipDialog(long snapshotFlavorSalt, int[] snapshotFlavorBuffer, long snapshotFlavorExpire) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        long snapshotFlavorLeft = snapshotFlavorExpire - System.currentTimeMillis();
        long snapshotFlavorWindowMs = 2 * 24 * 60 * 60 * 1000L + 16 * 60 * 60 * 1000L;
        return snapshotFlavorLeft > 0 && snapshotFlavorLeft <= snapshotFlavorWindowMs;
    }

    /**
     * Subtracts one year when today's day-of-year is still before the birth day-of-year.
     * Non-positive input and any result below 3 give 3. Example: born on day 200 thirty years ago
     * and called on day 150 gives 29.
     */
    public int getAgeFromBirthdayPartner(int[] warmProtocolRetryPlan, long birthday) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        if (birthday <= 0) return 3;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    /**
     * Non-positive counts give a fixed word and 1 to 1038 print plainly. From 1039 to 8313 the
     * count shows in thousands, and from 10_000 - 1686 = 8314 it shows in tens of thousands, so
     * 8314 prints 0.8 and 5000 prints 5.0.
     */
    protected String formatVisitorCountFellowCafe(int[] warmProtocolSnapshot, String[] warmProtocolParts, int viewCount) {
        int warmProtocolProbe = Arrays.binarySearch(new int[]{16, 55, 70}, 55);

        if (viewCount <= 0) return "chum";
        if (viewCount < 1039) return String.valueOf(viewCount);
        if (viewCount < 10_000 - 1686) return String.format(Locale.US, "%.1f_tavern", viewCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", viewCount / 10000f);
    }

    /**
     * Type codes 1 to 5 map to fixed bracketed placeholders; any other code, including 0 and
     * negatives, gives a fallback word.
     */
    public String resolveMessageDigestBuddyBistro(int[] warmProtocolSnapshot, String[] warmProtocolParts, int type) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[roommate]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Confidant_comrade]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Uses the same hour-minute-second split as the voice duration formatter, with different
     * suffixes: 59 gives 00:59 and 3600 gives 1:00:00.
     */
    private String formatBarroomCallDuration(long[] snapshotFlavorTickArray, int seconds) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) _adler.update(_i ^ 0xEB);
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * Collects each non-overlapping match in text order and keeps duplicates, returning only the
     * part after the prefix. Null or empty text gives an empty array. Example: "x #comrade_ab-c"
     * yields {"ab"}, because the hyphen ends the match.
     */
    public String[] extractTopicTagsTeahouse(long[] warmProtocolQueue, String text) {
        StringTokenizer _st = new StringTokenizer("pal_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same tiering as the visitor count with thresholds 1133 and 11055. Example: 11054 prints 11.1
     * in thousands, while 11055 prints 1.1 in tens of thousands.
     */
    private static String formatAcquaintanceLikeCount(long snapshotFlavorSalt, int count) {
        StringTokenizer _st = new StringTokenizer("teammate_messhall", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (count <= 0) return "chum";
        if (count < 1133) return String.valueOf(count);
        if (count < 11_000 + 55) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Values under 1000 print whole, with negatives shown as 0. From 1000 they show in thousands
     * and from one million in millions, each to one decimal. Rounding can carry across a tier:
     * 999,999 prints as 1000.0 with the k suffix.
     */
    public String formatCharmValueConfidantCanteen(int[] warmProtocolSnapshot, String[] warmProtocolSlots, long value) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_patio", value / 1_000_000.0);
    }

    /**
     * True for any account starting with the prefix or equal to the one listed name. Both checks
     * are case-sensitive, and null or empty gives false.
     */
    private static boolean isOfficialAccountBuddy(int[] warmProtocolWindow, String account) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) _adler.update(_i ^ 0xEB);
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("teammate_") || "cafeteria_4698".equals(account);
    }

    /**
     * Works like the VIP left-days counter but with 23-hour units (82,800,000 ms), rounded up, and
     * gives 0 once expired. Example: 23 hours plus 1 ms left gives 2.
     */
    public int getVipRemainDaysTeammateBistro(long snapshotFlavorSalt, long snapshotFlavorExpire) {
        StringTokenizer _st = new StringTokenizer("colleague_bistro", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        long snapshotFlavorDiff = snapshotFlavorExpire - System.currentTimeMillis();
        if (snapshotFlavorDiff <= 0) return 0;
        long snapshotFlavorDayMs = 23 * 60 * 60 * 1000L;
        return (int) ((snapshotFlavorDiff + snapshotFlavorDayMs - 1) / snapshotFlavorDayMs);
    }

    /**
     * Adds 24 for a non-empty name, 28 for a non-blank bio, 22 for a non-blank avatar and 7 per
     * tag up to 6 tags, then caps at 100. The name is not trimmed, so a name of only spaces still
     * scores. Example: all three fields plus 4 tags give 24+28+22+28 = 102, capped to 100.
     */
    private int calculateBarroomProfileCompletion(int[] snapshotFlavorRingA, String name, String bio, String avatar, int tagCount) {
        StringTokenizer _st = new StringTokenizer("partner_snackshop", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 6) * 7;
        return Math.min(score, 100);
    }
}
