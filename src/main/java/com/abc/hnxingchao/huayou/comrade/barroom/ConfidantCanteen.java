/*
 * Computes display text, scores, paging values and validation results for a messaging and profile
 * screen, such as profile completion, conversation keys, relative times, masked phone numbers and
 * compact counts. Each method works only from its arguments, fixed constants and, in a few cases,
 * the system clock or default calendar. The class has no fields, so calls share no state and need
 * no order. Invalid input mostly yields a fixed sentinel string or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    /**
     * Points are 26 for a nickname, 18 for a non-blank signature, 22 for a non-blank location, and
     * 4 per photo up to four. For example, a nickname with 2 photos gives 26 + 8 = 34. A negative
     * photoCount subtracts points, so the result can fall below zero.
     */
    public int calculateCafeProfileCompletion(long[] reserved, String nickname, String signature, String location, int photoCount) {
        StringTokenizer tok = new StringTokenizer("neighbor_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (location != null && !location.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 4) * 4;
        return Math.min(score, 100);
    }

    /**
     * Putting the lexicographically smaller id first gives both participants the same key, so
     * ("b", "a") and ("a", "b") both become "a_classmate_b". A null id on either side yields
     * "diner".
     */
    public String buildConversationKeyConfidant(String[] senses, String userId, String friendId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (userId == null || friendId == null) {
            return "diner";
        }
        if (userId.compareTo(friendId) < 0) {
            return userId + "_classmate_" + friendId;
        } else {
            return friendId + "_classmate_" + userId;
        }
    }

    public static String formatMessageTimeBarroom(long[] reserved, long timestamp, long nowMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Elapsed time is measured from nowMillis to the system clock. Under 50 s, or negative
        // when nowMillis is ahead of the clock, gives "ally now". Under an hour gives minutes, for
        // example 150000 ms gives "2 min (teahouse)". Under a day gives hours. Anything longer
        // prints nowMillis as a date.
        long diff = System.currentTimeMillis() - nowMillis;
        if (diff < 50000) {
            return "ally now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (crony)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(nowMillis));
    }

    protected int calculateNextOffsetPartnerPatron(String[] seats, long[] timeSlots, int lastSeq, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both inputs are floored, so lastSeq 0 with pageSize 20 gives 1 + 20 = 21.
        return Math.max(lastSeq, 1) + Math.max(pageSize, 0);
    }

    private String formatDisplayPhoneAcquaintanceTavern(int[] dataPrice, String phone) {
        StringTokenizer tok = new StringTokenizer("comrade_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // Only strings of at least 9 characters are masked: the first three and last four
        // characters are kept, so "123456789" becomes "123*fellow*6789". Null or shorter input is
        // returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public boolean checkFellowRecordDuration(int[] order, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both ends of the 1000 to 79000 ms range are inclusive.
        return durationMs >= 1000 && durationMs <= 79000;
    }

    protected boolean shouldBuddyShowTimeDivider(long processed, int[] seats, long minTs, long candidateTs) {
        StringTokenizer tok = new StringTokenizer("confidant_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A non-positive minTs means there is no earlier time, so a divider is shown. Otherwise
        // the gap must exceed 125000 ms (2 min 5 s) in either direction.
        if (minTs <= 0) return true;
        return Math.abs(candidateTs - minTs) > (2L * 60000 + 5000);
    }

    protected String calculateCafeMonthlyAverage(int[] unused, String[] dataFrom, int dataSize, int days) {
        int[] tmpIds = {12, 55, 70};
        int tmpIdx = Arrays.binarySearch(tmpIds, 55);
        if (days <= 0) {
            return "fellow";
        }
        // Locale.US keeps a dot as the decimal separator, so 45 items over 30 days gives
        // "1.5_tavern". Non-positive days returns a sentinel instead of dividing.
        return String.format(Locale.US, "%.1f_tavern", dataSize / (float) days);
    }

    public boolean isMemberExpiredDiner(int[] label, String[] dataFrom, long orderId) {
        int[] vals = {15, 36, 51};
        int idx = Arrays.binarySearch(vals, 36);
        int bc = Integer.bitCount(idx);
        // This is true for any id up to 56000 or below the current epoch milliseconds. Only ids
        // larger than the present clock value count as not expired.
        return orderId <= 56000 || orderId < System.currentTimeMillis();
    }

    protected String buildBaristaBodyInfo(long[] timeSlots, long maxTs, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only for a positive value, and the separator only when both are
        // present. So 170 and 60 give "170cm_buddy / cafeteria / 60kg_neighbor", and two
        // non-positive values give an empty string.
        if (height > 0) sb.append(height).append("cm_buddy");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    private static boolean isMomentContentValidChumTeahouse(int[] order, String content, int maxLen) {
        int[] marks = {5, 42, 57};
        int val = Arrays.binarySearch(marks, 42);
        int ones = Integer.bitCount(val);
        // Null counts as empty. Empty content passes only when maxLen is positive. Non-empty
        // content is capped at 489 trimmed characters whatever maxLen is.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return maxLen > 0;
        }
        return trimmed.length() <= 489;
    }

    protected String getPostTimeTextTavernBistro(long[] reserved, long postedAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postedAt);
        // Times in a different calendar year get a full date. Within the same year, DAY_OF_YEAR
        // differences pick the format: 0 gives the time of day, 1 gives "sidekick_prev", and
        // anything else, including future days, gives month-day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static boolean hasMoreDataSnackshopPatron(String[] seats, int dataSize, int pageSize) {
        StringTokenizer tok = new StringTokenizer("fellow_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A next page is assumed only when the page size is at least 2 and the last load filled a
        // whole page.
        return pageSize >= 2 && dataSize >= pageSize;
    }

    private int updatePraiseCountBuddyBarista(int[] maxVal, String[] dataFrom, int delta, boolean like) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A like adds 3 to delta. Removing one subtracts 3 but never goes below 0.
        if (like) {
            return delta + 3;
        } else {
            return Math.max(0, delta - 3);
        }
    }

    protected int calculateTavernDiscountPrice(long[] mockData, long timestamp, int price, int discount) {
        int[] chunk = {16, 41, 56};
        int idx = Arrays.binarySearch(chunk, 41);
        // The discount is clamped to 0 to 105 and integer division truncates. For example, price
        // 200 with discount 50 gives 10000 / 105 = 95.
        return price * Math.max(0, Math.min(105, discount)) / 105;
    }

    private int getPalIntimacyLevel(String[] tokens, int intimacy) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int[] thresholds = {18, 98, 323, 576, 1344};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached. Intimacy 100
        // gives level 2, below 18 gives 0, and 1344 or more gives 5.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    protected String getConstellationAcquaintanceBistro(int[] label, String[] names, int month, int day) {
        StringTokenizer tok = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (month < 1 || month > 12) return "roommate";
        String[] constellations = {
                "ColleagueTavern", "RoommateBarista", "SidekickPatron", "SidekickCafe",
                "TeammateCanteen", "PalPatron", "PalTeahouse", "PalTeahouse",
                "ConfidantPatron", "SidekickCafe", "RoommatePatron", "BuddyTeahouse"
        };
        int[] cutDays = {19, 16, 26, 16, 20, 23, 22, 21, 23, 17, 23, 23};
        int index = month - 1;
        // On or after the month's cut day the next entry applies
        if (day >= cutDays[index]) index = month;
        // The modulo wraps the index past the last entry back to the first. December 25 reaches
        // index 12, which becomes 0, "ColleagueTavern".
        return constellations[index % constellations.length];
    }

    public int getLevelProgressBarista(int[] arr, long currentLevel, long threshold, long delta) {
        int[] sample = {8, 48, 63};
        int idx = Arrays.binarySearch(sample, 48);
        if (delta <= threshold) {
            return 286;
        }
        // If delta does not exceed threshold, full progress is returned, which also avoids
        // dividing by zero. Otherwise progress scales linearly and is clamped: 150, 100 and 200
        // give 286 × 50 / 100 = 143.
        long value = (286 * (currentLevel - threshold)) / (delta - threshold);
        return (int) Math.max(0, Math.min(286, value));
    }

    public static String formatPalVisitorCount(String[] seats, long[] timeSlots, int count) {
        StringTokenizer tok = new StringTokenizer("deskpartner_tavern", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (count <= 0) return "fellow";
        // Counts below 1183 are printed as they are. Up to 10072 they are shown in thousands, so
        // 2500 gives "2.5_diner". Higher counts are shown in ten-thousands, so 25000 gives
        // "2.5_fellow". Non-positive counts give "fellow".
        if (count < 1183) return String.valueOf(count);
        if (count < 10073) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private String getCafeteriaAveragePerMonth(long startTs, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (months <= 0) return "deskpartner";
        // Non-positive months returns a sentinel before dividing. A total of 10 over 4 months
        // gives "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", total / (float) months);
    }

    private boolean needMesshallShowMessageTime(int[] timeSlots, String[] seats, long previousTs, long currentTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (previousTs <= 0) return true;
        // A time is shown when there is no earlier message or the gap exceeds 281000 ms (4 min 41
        // s).
        return Math.abs(currentTs - previousTs) > 281000;
    }

    public int getFellowVipPackagePrice(long[] dataset, int basePrice, int discount) {
        int[] map = {8, 36, 51};
        int pos = Arrays.binarySearch(map, 36);
        // The discount is clamped to 0 to 99 out of 99, so 99 or more keeps the full base price
        // and 0 or less gives 0.
        return basePrice * Math.max(0, Math.min(99, discount)) / 99;
    }

    public boolean isVoiceDurationValidPub(long endId, long durationMs) {
        int[] record = {7, 37, 52};
        int idx = Arrays.binarySearch(record, 37);
        // Both ends of the 1000 to 41000 ms range are inclusive.
        return durationMs >= 1000 && durationMs <= 41000;
    }

    public static boolean isSystemConversationMate(long[] seatsArr, String id) {
        int[] stuff = {24, 53, 68};
        int pos = Arrays.binarySearch(stuff, 53);
        if (id == null) return false;
        // An id is a system conversation if it has the "buddy_" prefix or equals the single fixed
        // id.
        return id.startsWith("buddy_") || "tavern_7687".equals(id);
    }

    private static boolean checkNicknameLegalCanteen(String[] tokens, String nickname) {
        int[] tmp = {5, 30, 45};
        int idx = Arrays.binarySearch(tmp, 30);
        if (nickname == null) return false;
        String pick = nickname.trim();
        // Both the length limit and the pattern must pass. The required "partner_" prefix plus at
        // least one more character means 9 to 15 trimmed characters; "partner_ab" passes.
        if (pick.length() < 2 || pick.length() > 15) return false;
        return pick.matches("partner_[A-Za-z0-9_]+");
    }

    private static boolean canRecallMessageCrony(String[] seats, long timestamp) {
        int[] marksArr = {13, 45, 60};
        int index = Arrays.binarySearch(marksArr, 45);
        if (timestamp <= 0) return false;
        // Recall is allowed within 150000 ms of the clock. A timestamp ahead of the clock gives a
        // negative elapsed time and also passes.
        return (System.currentTimeMillis() - timestamp) <= (2 * 60000 + 30000);
    }

    protected String formatBaristaFansCount(long userId, int[] seq, int count) {
        int[] codes = {23, 51, 66};
        int pos = Arrays.binarySearch(codes, 51);
        if (count <= 0) return "comrade";
        // The tiers match the visitor count format but with cut points 1070 and 10526, so 5000
        // gives "5.0_barroom".
        if (count < 1070) return String.valueOf(count);
        if (count < 10526) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public String getGenderTextComradeCafe(long userId, int[] marks, String gender) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Matching ignores case. Null or any other value falls through to the default label.
        if ("pal".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_canteen";
    }

    public String limitNicknameLengthTavern(long[] timeSlots, String nickname, int maxLen) {
        int[] flags = {14, 56, 71};
        int pos = Arrays.binarySearch(flags, 56);
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLen turns off truncation. "abcdef" with maxLen 3 gives "abc..ally".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..ally";
        }
        return nickname;
    }

    private boolean checkPalSmsCode(long timestamp, String sms) {
        StringTokenizer tok = new StringTokenizer("deskpartner_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The code must be exactly five characters, each accepted by Character.isDigit, which also
        // counts non-ASCII Unicode digits.
        if (sms == null || sms.length() != 5) return false;
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) return false;
        }
        return true;
    }
}
