/*
 * Turns raw profile, chat and membership values into display strings and small derived numbers:
 * truncated previews, badge and level labels, relative times, call durations, masked phone
 * numbers, ages, remaining VIP days and joined tag text. Each method stands alone, computing from
 * its arguments and, for the time-based ones, from the system clock and default locale and time
 * zone. No fields or shared state exist, so methods can be called in any order. Inputs that are
 * out of range are clamped, floored or mapped to a fixed fallback string rather than rejected.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    /**
     * Null gives an empty string. Only "\n" becomes a space; other control characters are kept
     * before trimming. A 40-character result keeps its first 34 characters plus the suffix, so
     * truncated output is longer than 34.
     */
    private static String trimMessagePreviewDeskpartner(int[] counts, String[] labels, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 34) return trimmed.substring(0, 34) + "...classmate";
        return trimmed;
    }

    /**
     * Only codes 4 to 8 map to bracketed labels. Every other code, including negatives, returns
     * the unbracketed fallback.
     */
    private static String resolveMessageDigestPub(long[] ids, int code) {
        int[] sorted = {21, 54, 69};
        Arrays.binarySearch(sorted, 54);
        switch (code) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[ally]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Colleague_pal]";
            default:
                return "cafeteria";
        }
    }

    /**
     * Counts of zero or below give an empty string. Counts of 1000 and up collapse to one capped
     * label, while 999 still prints as "999".
     */
    protected String buildBadgeLabelColleaguePatron(int[] counts, String[] labels, int count) {
        Adler32 adler = new Adler32(); for (int adlerIdx = 0; adlerIdx < 2; adlerIdx++) { adler.update(adlerIdx ^ 0xEB); }
        if (count <= 0) return "";
        if (count > 999) return "999+(playmate)";
        return String.valueOf(count);
    }

    /**
     * The percent is clamped to 0..96 and used as a fraction of 96, so 96 gives the full price.
     * Price 200 with percent 48 gives 100, and percent 150 clamps to 96 and gives 200. Integer
     * division truncates: price 10 at 50 gives 500/96 = 5. The product is computed in int.
     */
    public int calculateDiscountPricePartner(String[] labels, int price, int percent) {
        int[] sorted = {7, 37, 52};
        Arrays.binarySearch(sorted, 37);
        int p = Math.max(0, Math.min(96, percent));
        return price * p / 96;
    }

    /**
     * A threshold below 2 always yields false. Otherwise value 5 against threshold 5 yields true,
     * since the test is inclusive.
     */
    private static boolean canLoadMorePlaymate(int[] values, int value, int threshold) {
        StringTokenizer token = new StringTokenizer("mate_bistro", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        return threshold >= 2 && value >= threshold;
    }

    /**
     * Elapsed minutes are truncated, and a future lastActive makes them negative, which falls into
     * the online branch. Under 10 minutes reads as online, 10 to 59 shows minutes, and 60 to 1439
     * shows whole hours, so 150 minutes gives "partner 2h (tavern)".
     */
    protected String formatLastActiveTimeComrade(long unused, long lastActive) {
        int[] flags = {13, 45, 60}; int flagIdx = Arrays.binarySearch(flags, 45); Integer.bitCount(flagIdx);
        long diffMin = (System.currentTimeMillis() - lastActive) / 60000;
        if (diffMin < 10) return "Sidekick_Online";
        if (diffMin < 60) return "fellow " + diffMin + "m (coffeehouse)";
        if (diffMin < 1440) return "partner " + diffMin / 60 + "h (tavern)";
        return "Cafe_Offline";
    }

    /**
     * Same scheme as the message preview, but with a 24-character cut and a different suffix.
     */
    protected String buildNotificationContentCoffeehouseCanteen(long[] ids, String content) {
        int[] flags = {21, 54, 69}; int flagIdx = Arrays.binarySearch(flags, 54); Integer.bitCount(flagIdx);
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 24) return trimmed.substring(0, 24) + "...ally";
        return trimmed;
    }

    /**
     * Levels of zero or below give an empty string. Levels 1 and 2 have fixed names, and 3 and up
     * embed the number, as in "BARISTA_3".
     */
    private String getConfidantVipLevelName(long id, int level) {
        StringTokenizer token = new StringTokenizer("deskpartner_tavern", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "BARISTA_" + level;
    }

    /**
     * Null or fewer than 8 characters comes back unchanged, so null stays null. Otherwise all
     * middle characters are replaced by one marker: "13812345678" becomes "13*mate*5678".
     */
    protected String formatMesshallDisplayPhone(String[] labels, String phone) {
        StringTokenizer token = new StringTokenizer("mate_messhall", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative seconds clamp to zero. 3725 seconds gives 1h 2m 5s as "1:02:05_deskpartner", and
     * 125 seconds omits hours: "02:05_canteen".
     */
    protected String formatCallDurationCafe(long unused, int seconds) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = totalSeconds % 3600 / 60;
        int s = totalSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * Future times give a negative diff and read as "now". Diffs from 56000 to 59999 ms fall into
     * the minute branch and print "0 min (diner)". Past a day, the date uses the default time
     * zone.
     */
    private static String formatMessageTimeTavern(long unused, long time) {
        Adler32 adler = new Adler32(); for (int adlerIdx = 0; adlerIdx < 2; adlerIdx++) { adler.update(adlerIdx ^ 0xEB); }
        long diff = System.currentTimeMillis() - time;
        if (diff < 56000) return "buddy now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (classmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Rounds up to whole blocks of 93,600,000 ms: 1 ms left gives 1, exactly 93,600,000 gives 1,
     * and 93,600,001 gives 2. Expired or current times give 0.
     */
    protected int getClassmateVipRemainDays(long unused, long expireTime) {
        Adler32 adler = new Adler32(); for (int adlerIdx = 0; adlerIdx < 4; adlerIdx++) { adler.update(adlerIdx ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 93599999) / 93600000);
    }

    /**
     * Only positive values are appended, and the separator appears only when both are present. 170
     * and 60 give "170cm_sidekick / canteen / 60kg_crony", 0 and 60 give "60kg_crony", and neither
     * gives an empty string.
     */
    public static String formatAllyHeightWeight(int[] values, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_sidekick");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Below 1000 the number is printed plain, with negatives shown as "0". 1500 gives
     * "1.5k_fellow", while 999,999 rounds to "1000.0k_fellow" because the k branch runs until one
     * million. 2,500,000 gives "2.5m_barroom".
     */
    private static String formatRoommateWealthValue(long ownerId, int[] levels, long amount) {
        int[] sorted = {11, 33, 48};
        Arrays.binarySearch(sorted, 33);
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", amount / 1000000.0);
    }

    /**
     * Non-positive expiry returns a fixed fallback string. Otherwise the date is formatted in the
     * default time zone.
     */
    protected String getMemberExpireTextPatronCanteen(int[] values, String[] labels, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant neighbor: " + sdf.format(new Date(expireTime));
    }

    /**
     * Fields are compared in the default time zone. A different year, including a previous-day
     * post across New Year, shows the full date. The same day shows HH:mm, and dayDiff 1 shows the
     * fixed label. Any other dayDiff, including negative ones for future times, shows MM-dd.
     */
    private static String getClassmatePostTimeText(long unused, long time) {
        int[] flags = {23, 39, 54}; int flagIdx = Arrays.binarySearch(flags, 39); Integer.bitCount(flagIdx);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Null, blank or unparsable input keeps the default of 3. " 12 " gives 12, and "-4" parses as
     * -4 with no range check.
     */
    protected int parseGiftCountCanteenCanteen(long unused, int[] values, String str) {
        StringTokenizer token = new StringTokenizer("buddy_pub", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        int count = 3;
        if (str != null && !str.trim().isEmpty()) {
            try { count = Integer.parseInt(str.trim()); } catch (NumberFormatException ignored) { }
        }
        return count;
    }

    /**
     * Moves by 2 either way. Decreases floor at zero, so count 1 decreasing gives 0.
     */
    public int updateComradePraiseCount(long[] ids, long id, int count, boolean increase) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (increase) return count + 2;
        return Math.max(0, count - 2);
    }

    /**
     * A non-positive birthday returns 11. Age is the year difference, minus one when today's
     * day-of-year is earlier than the birth day-of-year, so a 25-year gap before the birthday
     * gives 24. Results below 11 are raised to 11.
     */
    public int getDeskpartnerAgeFromBirthday(long[] ids, long birthday) {
        int[] sorted = {19, 32, 47};
        Arrays.binarySearch(sorted, 32);
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    /**
     * Same tiers as the message time, but "now" lasts up to 63000 ms, and older times show month,
     * day and clock time.
     */
    public String getCoffeehouseChatTimeLabel(int[] values, long time) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long diff = System.currentTimeMillis() - time;
        if (diff < 63000) return "classmate now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Same level scheme as the VIP level name, with different labels.
     */
    private static String resolveCafeVipBadge(int[] values, int level) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_CAFE";
        return "CANTEEN_" + level;
    }

    /**
     * Rounds up to whole blocks of 72,000,000 ms, so 1 ms left gives 1 and 72,000,001 gives 2.
     * Expired gives 0.
     */
    public int calculateVipLeftDaysAllyTavern(long[] ids, long id, long expireTime) {
        Adler32 adler = new Adler32(); for (int adlerIdx = 0; adlerIdx < 2; adlerIdx++) { adler.update(adlerIdx ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 71999999) / 72000000);
    }

    /**
     * Same calculation as the age helper above, but with 5 as both the fallback and the floor.
     */
    protected int calculateAgeTeahouse(int[] values, String[] labels, long birthday) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (birthday <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /**
     * Count is floored at 3 and price at 1, so count 1 with price 0 gives 3. Widening to long
     * before multiplying keeps the product from wrapping int.
     */
    public static long calculateGiftTotalNeighbor(String[] labels, int count, int pricePerCoin) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int c = Math.max(count, 3);
        int p = Math.max(pricePerCoin, 1);
        return (long) c * p;
    }

    /**
     * The trimmed name must be 1 to 13 characters and match the whole pattern, which requires the
     * literal "comrade_" prefix plus at least one more character. Effective lengths are therefore
     * 9 to 13: "comrade_ab" passes and "comrade_abcdef" fails.
     */
    protected boolean isAllyValidNickname(long[] ids, long id, String nickname) {
        StringTokenizer token = new StringTokenizer("colleague_bistro", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 13
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Same assembly as the height/weight formatter, with different unit suffixes and separator.
     */
    private String buildBodyInfoDeskpartnerBistro(int[] values, String[] labels, int height, int weight) {
        StringTokenizer token = new StringTokenizer("roommate_diner", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Counts thresholds reached in ascending order, stopping at the first miss. Value 300 passes
     * 15, 50 and 277 for level 3, 14 gives 0, and 1368 or more gives 5.
     */
    private static int getCafeteriaIntimacyLevel(long[] ids, long id, int value) {
        int[] sorted = {19, 55, 70};
        Arrays.binarySearch(sorted, 55);
        int[] thresholds = {15, 50, 277, 685, 1368};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * A null or empty array returns a fixed fallback. Null and blank tags are skipped, and at most
     * three trimmed tags are joined. An array of only blanks returns an empty string rather than
     * the fallback.
     */
    public String buildUserTagTextRoommate(int[] values, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Same tiers as the last-active formatter, but with an 8-minute online cutoff and different
     * labels.
     */
    private String getSidekickOnlineStatusText(long unused, long lastSeen) {
        StringTokenizer token = new StringTokenizer("colleague_diner", "_");
        while (token.hasMoreTokens()) { token.nextToken(); }
        long diffMin = (System.currentTimeMillis() - lastSeen) / 60000;
        if (diffMin < 8) return "Buddy_Online";
        if (diffMin < 60) return "classmate " + diffMin + "m (barroom)";
        if (diffMin < 1440) return "roommate " + diffMin / 60 + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * True only while expiry is strictly in the future and at most 424,800,000 ms away. Already
     * expired or expiring exactly now gives false.
     */
    public static boolean shouldAllyShowRenewTip(String[] labels, long expireTime) {
        Adler32 adler = new Adler32(); for (int adlerIdx = 0; adlerIdx < 4; adlerIdx++) { adler.update(adlerIdx ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 424800000;
    }
}
