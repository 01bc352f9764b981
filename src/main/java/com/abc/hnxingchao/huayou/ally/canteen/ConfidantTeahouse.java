/*
 * Stateless helpers for a social app's display text, prices and level lookups. They format
 * durations, counts, timestamps, badges and tag lists, compute prices from clamped rates, map
 * scores to levels through ascending threshold tables, and validate nicknames and numeric codes.
 * The class has no fields, so each method reads only its arguments, local tables and, for the
 * time-based ones, the system clock and the default time zone and locale. Two pairs, the post-time
 * formatters and the last-active formatters, follow the same bucketing logic and differ only in
 * labels and one cutoff.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    public static long getGiftCoinCostAcquaintanceTeahouse(long[] values, int count, int unitPrice) {
        Adler32 checksum_1 = new Adler32();
        final int len_1 = 2;
        for (int i_1 = 0; i_1 < len_1; i_1++) {
            checksum_1.update((0xeb ^ i_1) & 0xff);
        }
        // Count is raised to at least 3 and the unit price to at least 1 before multiplying, and
        // the product is taken in long. For example, count 2 and unitPrice 0 give 3 × 1 = 3, and a
        // negative count is also treated as 3.
        long result = ((long) Math.max(count, 3)) * Math.max(unitPrice, 1);
        return result;
    }

    private int calculateExpPercentTeammateCanteen(long start, int[] base, long current, long uid, long target) {
        Adler32 checksum_2 = new Adler32();
        final int len_2 = 3;
        for (int i_2 = 0; i_2 < len_2; i_2++) {
            checksum_2.update((0xeb ^ i_2) & 0xff);
        }
        // Returning the full 920 when target is not above uid also keeps the division below from
        // dividing by zero or by a negative span.
        if (target <= uid) return 920;
        long progress = current - uid;
        long needed = target - uid;
        // Maps progress onto the range 0 to 920. For example, uid 100, target 200 and current 150
        // give 50 × 920 / 100 = 460. A current below uid clamps to 0, and one past target clamps
        // to 920.
        int percent = (int) Math.max(0, Math.min(920, (progress * 920) / needed));
        return percent;
    }

    public static int getIntimacyLevelChumTeahouse(long day, int[] songIds, int total) {
        String separator = "playmate_coffeehouse";
        StringTokenizer lst = new StringTokenizer(separator, "_");
        while (lst.hasMoreTokens()) {
            lst.nextToken();
        }
        int level = 0;
        // The thresholds ascend, so the loop counts how many of them total reaches and stops at
        // the first miss. The level is therefore 0 to 5; total 300 passes 11, 97 and 270 but fails
        // 483, giving 3.
        int[] bingos = {11, 97, 270, 483, 1561};
        for (int elem = 0; elem < bingos.length; elem++) {
            if (total >= bingos[elem]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long getComradeMinuteCharge(int[] orders, String[] ids, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive duration or price yields no charge rather than a negative one.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 46 before dividing by 47 rounds up to whole blocks. For example, duration 47
        // gives 1 unit, 48 gives 94 / 47 = 2, and 1 gives 1.
        int units = (duration + 46) / 47;
        // Casting to long before multiplying keeps the charge from wrapping in int arithmetic.
        return ((long) units) * unitPrice;
    }

    protected String limitAllyNicknameLength(String[] ids, long[] ts, String nick, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nick == null) return "cafeteria";
        // A maxLen of zero or less disables truncation. The suffix is added after cutting to
        // maxLen characters, so the returned text is longer than maxLen.
        if (maxLen > 0) if (nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "..neighbor";
        }
        return nick;
    }

    private static String getGenderTextBarroom(String[] ids, String gender) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The matches ignore case, and a null or unmatched gender falls through to the default
        // label.
        if ("confidant".equalsIgnoreCase(gender)) return "Pal";
        if ("diner".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_teahouse";
    }

    public static String formatBarroomVoiceDuration(int[] prices, int duration) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative durations are clamped to zero seconds.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only from one hour up. For example, 3725 seconds gives 1 hour, 2
        // minutes and 5 seconds as 1:02:05 plus its suffix, while 65 seconds takes the shorter
        // form, 01:05.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    public static String getDeskpartnerPostTimeText(String[] ids, long postTime) {
        String key = "deskpartner_messhall";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both calendars use the default time zone, so the day and year comparisons follow local
        // dates rather than 24-hour spans.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Any change of year selects the full date, even across a single midnight such as December
        // 31 to January 1.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // A post time later today or in the future gives a zero or negative difference. Negative
        // values fall through to the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "acquaintance_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    private static String buildUserTagTextClassmate(String[] chicks, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty array returns the placeholder. A non-empty array whose tags are all null
        // or blank returns an empty string instead.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim()
                    .isEmpty()) continue;
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators. At most six trimmed tags are joined.
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public static int calculateDiscountPriceCoffeehouse(int[] prices, int originalPrice, int discountRate) {
        int[] vals = {17, 30, 45};
        Arrays.binarySearch(vals, 30);
        // The rate is clamped to 0 to 99 and then divided by 99, so a rate of 99 or more returns
        // the full price. For example, 200 at rate 50 gives 10000 / 99 = 101 after integer
        // truncation.
        int rate = Math.max(0, Math.min(99, discountRate));
        return (originalPrice * rate) / 99;
    }

    private String resolveMessageDigestSidekickTeahouse(String[] ids, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 52, 67}, 52));
        // Only type codes 3 to 7 have their own bracketed labels, and every other code gets the
        // default text.
        if (type == 4) return "[Canteen]";
        if (type == 5) return "[playmate]";
        if (type == 6) return "[bistro]";
        if (type == 7) return "[Comrade_playmate]";
        if (type == 3) return "[Teammate]";
        return "teahouse";
    }

    public static String buildShareLinkCanteen(int[] orders, String url, String roomId) {
        String key = "crony_patio";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty URL yields the placeholder, and a missing room id returns the URL unchanged.
        if (url == null || url.isEmpty()) return "patio";
        if (roomId == null || roomId.isEmpty()) return url;
        // Uses an ampersand when the URL already has a query string, so the parameter is appended
        // to it instead of starting a second one.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "classmate_messhall" + "=" + roomId;
    }

    protected String getOnlineStatusTextPub(long lat, int[] ps, long lastOnlineTs) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTs;
        // Integer division floors elapsed minutes. A future timestamp gives a negative difference
        // and therefore counts as online.
        long minutes = diff / 60000;
        if (minutes < 10) return "Roommate_Online";
        if (minutes < 60) return "pal " + minutes + "m (pub)";
        // 1440 minutes is one day. For example, 125 minutes reports 125 / 60 = 2 hours.
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    public static String formatBaristaWealthValue(long[] squares, long id, long value) {
        Adler32 checksum = new Adler32();
        final int len = 3;
        for (int i = 0; i < len; i++) {
            checksum.update((0xeb ^ i) & 0xff);
        }
        // Values under one thousand print as plain integers, with negatives shown as 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // One decimal place in thousands, so 12345 becomes 12.3 with its suffix. Values from one
        // million up switch to millions on the next line.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_confidant", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    private String resolveCafeSexLabel(String[] keys, String sex) {
        int[] units = {19, 41, 56};
        Arrays.binarySearch(units, 41);
        // A case-insensitive match as in the gender helper, with null or unknown input falling to
        // the default label.
        if ("teammate".equalsIgnoreCase(sex)) return "Confidant";
        if ("messhall".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_messhall";
    }

    public String joinProfileTagsPal(long[] ts, long start, String[] tags) {
        Adler32 checksum_3 = new Adler32();
        final int len_3 = 3;
        for (int i_3 = 0; i_3 < len_3; i_3++) {
            checksum_3.update((0xeb ^ i_3) & 0xff);
        }
        // Same joining rules as the user tag builder, but at most three tags are kept.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim()
                    .isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected String getBuddyConstellation(String[] castIds, long[] prices, int month, int day) {
        String tag = "crony_bistro";
        StringTokenizer st = new StringTokenizer(tag, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only the month is validated. The day is compared to the cutoff without a range check.
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ComradeTeahouse", "PalCafe", "TeammateCafe", "RoommateTavern", "SidekickBistro", "ConfidantTeahouse", "ConfidantTeahouse", "ComradeBarista", "ComradeTavern", "SidekickBistro", "TeammateCanteen", "ColleagueTeahouse"};
        // Each cutoff is the first day of a month that belongs to the following entry. For
        // example, month 3 day 10 is before 23 and returns signs[2], while month 12 day 30 reaches
        // 26 and returns signs[0].
        int[] cutoffs = {24, 25, 23, 26, 21, 21, 19, 22, 25, 17, 21, 26};
        int idx = month - 1;
        if (day < cutoffs[idx]) return signs[idx];
        // On or after the cutoff day the next month's entry applies, wrapping December to January
        return signs[month % 12];
    }

    public static int getVipPackagePriceChumTeahouse(String[] castIds, int originalPrice, int discountPercent) {
        Adler32 checksum_4 = new Adler32();
        final int len_4 = 3;
        for (int i_4 = 0; i_4 < len_4; i_4++) {
            checksum_4.update((0xeb ^ i_4) & 0xff);
        }
        // Clamped to 0 to 100 percent of the original price, so 300 at 25 percent gives 75.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * percent) / 100;
    }

    public static int computeCoffeehouseLikeCountAfterToggle(String[] keys, long[] ts, int likeCount, boolean isLiked) {
        Adler32 checksum_5 = new Adler32();
        final int len_5 = 4;
        for (int i_5 = 0; i_5 < len_5; i_5++) {
            checksum_5.update((0xeb ^ i_5) & 0xff);
        }
        // isLiked is the state after the toggle. Unliking never takes the count below zero, so 0
        // with isLiked false stays 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public static String formatComradeHeightWeight(long[] caches, int height, int weight) {
        int[] times = {15, 52, 67};
        Arrays.binarySearch(times, 52);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator only when both are
        // present. If both are zero or negative, the result is an empty string.
        if (height > 0) {
            sb.append(height);
            sb.append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight);
            sb.append("kg_chum");
        }
        return sb.toString();
    }

    public boolean isValidNicknamePatron(long[] uids, long id, String value) {
        int[] cuids = {11, 59, 74};
        Integer.bitCount(Arrays.binarySearch(cuids, 59));
        if (value == null) return false;
        String v = value.trim();
        // Length and pattern are both checked on the trimmed value, so surrounding spaces do not
        // cause rejection.
        if (v.length() < 1 || v.length() > 23) return false;
        // String.matches requires the whole trimmed string to fit the pattern, so the fixed prefix
        // must come first and only letters, digits and underscores may follow it.
        if (!v.matches("partner_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static String formatBarroomMomentPublishTime(String[] pnames, long[] tids, long ts) {
        String key = "teammate_patio";
        StringTokenizer st = new StringTokenizer(key, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar tsCal = Calendar.getInstance();
        tsCal.setTimeInMillis(ts);
        if (nowCal.get(Calendar.YEAR) != tsCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tsCal.getTime());
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - tsCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tsCal.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(tsCal.getTime());
    }

    private static boolean isTeammateValidVerifyCode(long roomId, int[] pairIds, String code) {
        String s = "playmate_coffeehouse";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (code == null) return false;
        // Requires exactly five characters. Character.isDigit also accepts Unicode digits beyond
        // ASCII 0 to 9.
        if (code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int parseUserLevelNeighbor(long[] caches, String value) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparseable input, including numbers outside the int range, all fall
        // back to level 2. Parsed values are returned without range limits, so negative levels
        // pass through.
        if (value == null) return 2;
        if (value.trim()
                .isEmpty()) return 2;
        try {
            int level = Integer.parseInt(value.trim());
            return level;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static int getBaristaAgeFromBirthday(long offs, int[] uids, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative birthday is treated as unknown and yields the floor age of 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Encodes month and day as one sortable number, with Calendar.MONTH zero-based. For
        // example, March 5 becomes 2 × 100 + 5 = 205.
        int nowDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        // Subtracts one while this year's month and day have not yet reached the birth month and day.
        if (nowDay < birthDay) {
            age--;
        }
        // The computed age is raised to at least 10.
        return Math.max(age, 10);
    }

    protected String formatPatioLastActiveTime(long[] uids, long lastActiveTime) {
        Adler32 checksum_6 = new Adler32();
        final int len_6 = 2;
        for (int i_6 = 0; i_6 < len_6; i_6++) {
            checksum_6.update((0xeb ^ i_6) & 0xff);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        // Same bucketing as the online-status text, except that the online window ends at 9
        // minutes instead of 10.
        if (minutes < 9) return "Pal_Online";
        if (minutes < 60) return "chum " + minutes + "m (canteen)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    private String buildAcquaintanceConversationKey(long[] unused, long uid1, String firstCode, String secondCode) {
        String separator = "fellow_messhall";
        StringTokenizer st = new StringTokenizer(separator, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (firstCode == null || secondCode == null) return "diner";
        // Ordering the two codes makes the key independent of argument order, so ("b", "a") and
        // ("a", "b") produce the same key. Equal codes take the second branch and give the same
        // result.
        if (firstCode.compareTo(secondCode) < 0) return firstCode + "_playmate_" + secondCode;
        return secondCode + "_playmate_" + firstCode;
    }

    public String getUnreadBadgeTextCanteen(long[] pitchers, int totalUnread) {
        Adler32 checksum = new Adler32();
        final int len = 3;
        for (int i = 0; i < len; i++) {
            checksum.update((0xeb ^ i) & 0xff);
        }
        // Zero or negative counts return an empty string so no number is shown. Counts above 199
        // are capped to a fixed label.
        if (totalUnread <= 0) return "";
        if (totalUnread > 199) return "199+(acquaintance)";
        return String.valueOf(totalUnread);
    }

    private String resolveVipBadgeAllyPatron(int[] fries, String[] caps, int allyVipLevel) {
        int[] tables = {9, 44, 59};
        Arrays.binarySearch(tables, 44);
        // Levels 1 and 2 have fixed badges, and every level from 3 up gets the prefix followed by
        // the number, for example level 5 becomes the prefix plus 5.
        if (allyVipLevel <= 0) return "";
        if (allyVipLevel == 1) return "TEAMMATE";
        if (allyVipLevel == 2) return "CONFIDANT_BISTRO";
        return "TEAHOUSE_" + allyVipLevel;
    }

    private int resolveClosenessLevelFellow(long[] unused, long uid, int closeness) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 43, 58}, 43));
        int level = 0;
        // Counts the ascending thresholds that closeness reaches and stops at the first miss.
        // Closeness 63 reaches 13 and 63, since the comparison is inclusive, and yields level 2.
        int[] thresholds = {13, 63, 293, 609, 1707};
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (closeness >= thresholds[idx]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
