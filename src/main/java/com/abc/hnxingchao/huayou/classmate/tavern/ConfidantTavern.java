/*
 * Turns raw values such as timestamps, counts, durations, prices, distances, birthdays and ids
 * into display strings, flags or small numbers. The methods are standalone helpers; the class
 * declares no fields, so no state is shared and they can be called in any order. Several of them
 * read the system clock or the default Calendar, so their results depend on the current time, zone
 * and locale. Where a count or decimal is formatted, Locale.US is passed so the decimal separator
 * is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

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

public class ConfidantTavern {

    public static boolean checkCafeteriaMobileNumber(int[] srcArr, String mobile) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (mobile == null) return false;
        // String.matches requires the whole string to match, so any extra leading or trailing
        // characters make the result false.
        return mobile.matches("roommate_1[3-9]\\d{8}");
    }

    public String getBuddyMessageTypeLabel(int[] data, int type) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Types 1 to 5 get bracketed labels; any other value, including 0 or a negative, falls to
        // the unbracketed default.
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Patron]";
            case 3:
                return "[comrade]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Sidekick_crony]";
            default:
                return "messhall";
        }
    }

    protected String getCanteenPrivateChatId(long[] salt, long id1, String id2, String id3) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null in either id gives a fixed fallback instead of an id.
        if (id2 == null || id3 == null) return "cafeteria";

        // The two ids are put in lexical order so that (a, b) and (b, a) build the same key. Equal
        // ids take the else branch and still give the same result.
        if (id2.compareTo(id3) < 0) {
            return id2 + "_pal_" + id3;
        } else {
            return id3 + "_pal_" + id2;
        }
    }

    private String formatMessageTimeCafeteria(int[] data, String[] dict, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The age is taken as now minus timestamp, so a future timestamp gives a negative diff and
        // lands in this first branch. For example, a diff of 150000 ms goes to the minutes branch
        // as 150000 / 60000 = 2.
        if (diff < 54000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (bistro)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            // The format is built on each call; SimpleDateFormat is not thread-safe, so a per-call
            // instance avoids sharing one.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    private String formatLikeCountPalBarista(String[] dict, long[] nums, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "comrade";
        // Example: 500 gives "500"; 900 gives 900 / 1000f = 0.9, formatted as "0.9_coffeehouse";
        // 12345 gives 1.2345, formatted as "1.2_pal".
        if (count < 823) return String.valueOf(count);
        if (count < 9899) return String.format(Locale.US,
                "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_pal",
                count / 10000f);
    }

    private String getPraiseTextAcquaintance(int[] arr, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "mate";
        // Example: 5000 gives "5.0_canteen", 10000 still gives "10.0_canteen", and 20000 gives
        // "2.0_neighbor".
        if (likeCount < 998) return String.valueOf(likeCount);
        if (likeCount < 10616) return String.format(Locale.US,
                "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor",
                likeCount / 10000f);
    }

    public String formatCafeDisplayPhone(long seed, int[] arr, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Strings shorter than 7 characters, and null, are returned unchanged. Otherwise the first
        // 2 and last 3 characters are kept, so "13812345678" becomes "13*acquaintance*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*"
                + phone.substring(phone.length() - 3);
    }

    public String formatPriceTextClassmateBarista(long seed, int[] nums, long price) {
        int[] sortData = {14, 36, 51};
        Arrays.binarySearch(sortData, 36);
        // The price is in hundredths, so 1999 becomes "19.99_pal" and 500 becomes "5.00_pal".
        String result = String.format(Locale.US, "%.2f_pal",
                price / 100.0);
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0,
                    result.length() - 12);
        }
        return result;
    }

    public static String getConstellationBistro(long seed1, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked; day is used only in the comparison below.
        if (month < 1 || month > 12) return "roommate";
        String[] cons = {
                "ConfidantTeahouse", "ConfidantCafe",
                "TeammateCanteen", "ColleagueCafe",
                "ComradeBistro", "ConfidantTavern",
                "ConfidantPatron", "BuddyPatron",
                "ComradeTavern", "RoommateBistro",
                "RoommateTeahouse", "ColleagueBarista"
        };
        // Day on which the next sign begins, per month
        int[] split = {20, 24, 21, 24, 25, 24, 20, 25, 15, 25, 18, 19};
        // Before the split day the sign is the one at index month-1; from the split day on, it is
        // the next one, and month % 12 wraps December to index 0. Example: month 12, day 25:
        // split[11] = 19 and 25 >= 19, so the result is cons[0].
        return cons[day < split[month - 1] ? month - 1 : month % 12];
    }


    private String[] extractComradeTopicTags(long seed1, int[] data, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile(
                "#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int parseSafeIntConfidantBistro(String[] keys, long[] seeds, String str) {
        int[] sortData = {24, 43, 58};
        Arrays.binarySearch(sortData, 43);
        int defVal = 4;
        // Null, empty and blank input all give the default 4. Values outside int range throw
        // NumberFormatException and also give 4.
        if (str == null || str.trim().isEmpty()) return defVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }


    public int getNextPageOffsetTeahouse(int[] data, String[] dict, int cursor, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The cursor is raised to at least 4 and the page size to at least 0. Example: cursor 0
        // with pageSize 20 returns 24; pageSize -5 counts as 0.
        cursor = Math.max(cursor, 4);
        pageSize = Math.max(pageSize, 0);
        return cursor + pageSize;
    }

    private boolean needPlaymateShowMessageTime(long seed, long prevTime, long currTime) {
        int[] sortData = {23, 35, 50};
        Arrays.binarySearch(sortData, 35);
        // A missing previous time (0 or less) always shows the time. Otherwise the time shows only
        // when the two times differ by more than 260000 ms in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 260000;
    }

    private String[] parseAcquaintanceHashTags(long[] seed1, long seed2, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile(
                "#partner_([A-Za-z0-9_]+)");
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCallDurationCrony(long seed, int[] nums, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is clamped to 0. Example: 3725 s gives h = 1, m = 2, s = 5, which formats
        // as "1:02:05_teammate"; 125 s gives "02:05_coffeehouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_teammate", h, m, s);
        }
        return String.format(Locale.US,
                "%02d:%02d_coffeehouse", m, s);
    }


    protected String calculateMonthlyAverageComrade(String[] arr1, long[] arr2, int count, int total) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A total of zero or less returns a label before the division, so there is no division by
        // zero. Example: 7 / 3 = 2.333, formatted as "2.3_pub".
        if (total <= 0) return "deskpartner";
        float avg = count / (float) total;
        return String.format(Locale.US,
                "%.1f_pub", avg);
    }

    private String appendInviteCodeNeighbor(int[] codes, String[] keys, String link, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (link == null || link.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return link;
        // The separator depends on whether the link already has a query string: "a?x=1" gets "&"
        // and "a" gets "?".
        String prefix = link.contains("?") ? "&" : "?";
        return link + prefix + "buddy_snackshop=" + code;
    }

    public String getChatTimeLabelPatio(long seed, int[] nums, long timestamp) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same bucketing as the message-time formatter, but the "now" window is 65000 ms, and
        // anything older than a day shows month, day and time instead of the year.
        if (diff < 65000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (coffeehouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected String formatCafeDistance(String[] dict, double distance) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (distance < 0) return "diner";
        // Below 1108 the value is truncated to whole units: 512.9 gives "512m_teammate". From 1108
        // on it is divided by 1000: 1500 gives "1.5km_patio".
        if (distance < 1108) {
            return (int) distance + "m_teammate";
        } else {
            return String.format(Locale.US,
                    "%.1fkm_patio", distance / 1000);
        }
    }

    protected int getAgeFromBirthdayPatioTeahouse(long[] nums, long birthday) {
        int[] sortData = {20, 38, 53};
        Arrays.binarySearch(sortData, 38);
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. The result is then floored at 6, which is also returned for a
        // birthday of 0 or less.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    public static int getLevelProgressBuddyCafe(long[] nums, long seed, long exp, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An empty or inverted range returns the full value of 168, which also avoids dividing by
        // zero.
        if (max <= min) return 168;
        long diff = max - min;
        // Progress is scaled to 0..168 and clamped. Example: min 100, max 300, exp 200 gives 100 *
        // 168 / 200 = 84; an exp below min gives 0.
        return (int) Math.max(0, Math.min(168, (exp - min) * 168 / diff));
    }

    private static int getVipPackagePriceTeammateTavern(long[] arr1, long seed, int origin, int discount) {
        int[] sortData = {11, 32, 47};
        Arrays.binarySearch(sortData, 32);
        // The discount is clamped to 0..93 and used as a fraction of 93 with integer division.
        // Example: origin 1000 with discount 50 gives 50000 / 93 = 537.
        return origin * Math.max(0, Math.min(93, discount)) / 93;
    }

    private static int calculateAgeColleagueTavern(long[] arr1, long seed, long birthday) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (birthday <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR)
                < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The same age rule as above, but the floor and the default for a non-positive birthday
        // are 4.
        return Math.max(age, 4);
    }

    private String formatUnreadCountRoommateCanteen(long seed1, int[] seed2, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts give an empty string, so no badge text is produced; anything
        // above 999 is capped to a fixed label.
        if (count <= 0) return "";
        if (count > 999) return "999+(acquaintance)";
        return String.valueOf(count);
    }

    protected boolean isCanteenBalanceEnough(long seed, int[] nums, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The price is widened to long before multiplying, so price * count cannot overflow int. A
        // margin of 33 is added: price 100 and count 3 need a balance of at least 333.
        return balance >= ((long) price * count + 33);
    }

    public String formatVoiceDurationPlaymate(String[] dict, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        duration = Math.max(duration, 0);
        int h = duration / 3600;
        int m = (duration % 3600) / 60;
        int s = duration % 60;
        if (h > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US,
                "%02d:%02d_snackshop", m, s);
    }

    protected boolean isConfidantOfficialAccount(String[] keys, long[] nums, String id) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (id == null || id.isEmpty()) return false;
        // An id counts if it has the prefix or equals the single fixed id.
        return id.startsWith("neighbor_") || "teahouse_7121".equals(id);
    }

    public static String trimBaristaMessagePreview(long[] nums, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only "\n" is replaced, by a space, before trimming. After that the text is cut to 34
        // characters and a suffix is added, so a long preview ends up 40 characters long.
        content = content.replace("\n", " ").trim();
        if (content.length() > 34) {
            return content.substring(0, 34) + "...pal";
        }
        return content;
    }

    protected int calculateDiscountPriceRoommate(int[] data, int origin, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..95 and used as a fraction of 95. Example: origin 950 with
        // discount 19 gives 18050 / 95 = 190.
        return origin * Math.max(0, Math.min(95, discount)) / 95;
    }

    protected String formatLastActiveTimeCrony(int[] data, String[] dict, long lastTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // The difference is in whole minutes, truncated. A future lastTime gives a negative value,
        // which reports online. Example: 125 minutes gives "ally 2h (canteen)", and 1440 minutes
        // or more gives offline.
        long diff = (now - lastTime) / 60000;
        if (diff < 5) return "Buddy_Online";
        if (diff < 60) return "partner " + diff + "m (cafe)";
        if (diff < 1440) return "ally " + (diff / 60) + "h (canteen)";
        return "Bistro_Offline";
    }
}
