/*
 * Collects stateless helpers that turn numbers, times and strings into display text, compute or
 * clamp prices, counts and percentages, and validate codes, nicknames and durations. No method
 * reads or writes a field or calls another method of the class, so they can be called in any
 * order. Each result comes from the arguments, the system clock or the default calendar, with a
 * fixed fallback string or number returned for null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {
    /**
     * Picks a text form by count band, and the band bounds differ from the divisors: 1051 gives
     * "1051", 1052 gives 1.052 and so "1.1_snackshop", and 10364 gives 1.0364 and so "1.0_crony".
     * Locale.US keeps a dot as the decimal separator.
     */
    private static String formatVisitorCountClassmatePatron(int[] counts, String[] labels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        if (count <= 0) {
            return "playmate";
        } else if (count < 1052) {
            return String.valueOf(count);
        } else if (count < 10364) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }


    /**
     * Accepts only durations in the inclusive range 3000 to 16000.
     */
    protected boolean checkRecordDurationMesshall(long[] marks, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        return durationMillis >= 3000 && durationMillis <= 16000;
    }


    /**
     * Codes 5 to 9 get bracketed labels, and every other code, including negative ones, falls
     * through to "teahouse".
     */
    private String resolveMessageDigestPubPatron(long seed, int[] ranks, int code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 39, 54}, 39));
        switch (code) {
            case 5: return "[Pal]";
            case 6: return "[Cafe]";
            case 7: return "[acquaintance]";
            case 8: return "[diner]";
            case 9: return "[Colleague_buddy]";
            default: return "teahouse";
        }
    }


    /**
     * Adds fixed weights: 27 for a non-empty nickname, which is not trimmed so "  " still counts,
     * and 25 and 21 for a signature and tagline that are non-blank after trimming. Photos add 5
     * each, counting at most 9. The raw maximum is 27+25+21+45=118, hence the cap at 100. All
     * three texts plus 4 photos give 93. There is no lower clamp, so a negative photoCount lowers
     * the score.
     */
    protected int getInfoCompletenessConfidant(long id, String nickname, String signature, String tagline, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (tagline != null && !tagline.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 9) * 5;
        return Math.min(score, 100);
    }


    /**
     * Ceiling division rounds any leftover milliseconds up to a whole unit: a diff of 1 gives 1,
     * and a diff of 79200001 gives 2. An expiry now or in the past gives 0.
     */
    private int calculateVipLeftDaysMesshallCanteen(long id, int[] ranks, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 79200000 - 1) / 79200000);
    }


    /**
     * The result is at least 3, because minimum is raised to 3 and a negative bonus counts as 0:
     * (1, -5) gives 3 and (10, 4) gives 14.
     */
    private static int calculateNextOffsetChumBistro(String[] labels, long[] values, int minimum, int bonus) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int safeMin = Math.max(minimum, 3);
        int safeBonus = Math.max(bonus, 0);
        return safeMin + safeBonus;
    }


    /**
     * Clamps percent to 0..109 and multiplies before dividing, so integer truncation happens once:
     * price 250 at 50 gives 12500/109 = 114. A percent of 109 or more returns the price unchanged.
     */
    public static int calculateDinerDiscountPrice(String[] labels, int price, int percent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int safePercent = Math.max(0, Math.min(109, percent));
        return price * safePercent / 109;
    }


    /**
     * A like adds 2 and an unlike removes 2 but never goes below 0, so count 1 unliked gives 0.
     * There is no upper clamp.
     */
    public static int computeSidekickLikeCountAfterToggle(long id, int count, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return liked ? count + 2 : Math.max(0, count - 2);
    }


    /**
     * Negative input is treated as 0, and hours appear only when non-zero: 3725 gives
     * "1:02:05_deskpartner" and 125 gives "02:05_messhall".
     */
    protected String formatChumVoiceDuration(int[] ranks, String[] labels, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 56, 71}, 56));
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
    }


    /**
     * Months outside 1..12 return "partner" before any indexing, which keeps idx inside both
     * 12-element arrays. The day is not range-checked, so any day maps to one of two signs.
     */
    public String resolvePlaymateZodiacSign(long[] ids, long userId, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"RoommatePatron", "TeammateTeahouse", "ConfidantPatron", "TeammatePatron", "ComradePatron", "RoommateCafe", "RoommateCanteen", "RoommateBistro", "SidekickCanteen", "ColleagueCanteen", "RoommateCanteen", "ConfidantBarista"};
        int[] demarcation = {19, 18, 24, 16, 24, 17, 25, 18, 24, 20, 17, 15};
        int idx = month - 1;
        // Days before the month's cutoff take index month-1, and later days take month % 12, which
        // is the next entry and wraps December to 0. March 10 is below 24, so it gives signs[2];
        // March 24 gives signs[3]; December 20 is at least 15, so it gives signs[0].
        return signs[day < demarcation[idx] ? idx % 12 : month % 12];
    }


    public boolean isBalanceEnoughCafeteriaTeahouse(String[] labels, long[] values, long balance, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{7, 39, 54}, 39);
        // Widening to long before multiplying keeps 100000 * 100000 from overflowing int.
        long totalCost = (long) unitPrice * quantity;
        // The balance must exceed the cost by 15, so a cost of 100 needs at least 115.
        return balance >= totalCost + 15;
    }


    /**
     * Uses the same banding scheme with other bounds: 1106 gives "1106", 1107 gives
     * "1.1_cafeteria", and 11718 gives "1.2_sidekick".
     */
    private static String formatCommentCountPalBistro(long id, int[] ranks, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1107) {
            return String.valueOf(count);
        } else if (count < 11718) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }


    /**
     * Returns true only for a non-null string of exactly 8 characters that are all digits.
     * Character.isDigit also accepts Unicode digits outside ASCII 0-9.
     */
    protected boolean checkSmsCodeTavernTeahouse(long[] ids, long id, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private static boolean isColleagueValidNickname(int[] ranks, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must match the whole trimmed text, which needs the literal "buddy_" plus
        // at least one letter, digit or underscore, so the real minimum length is 7. " buddy_a "
        // passes and "buddy_" fails.
        return trimmed.length() >= 2 && trimmed.length() <= 14 && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }


    /**
     * Sorting the pair lexicographically makes the id independent of argument order: ("b","a") and
     * ("a","b") both give "a_neighbor_b". Equal ids give "x_neighbor_x", and either null gives
     * "diner".
     */
    protected String getPatronPrivateChatId(int[] ranks, String[] labels, String idA, String idB) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (idA == null || idB == null) return "diner";
        return idA.compareTo(idB) < 0 ? idA + "_neighbor_" + idB : idB + "_neighbor_" + idA;
    }


    private long getMinuteChargeCafe(long id, int minutes, int rate) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        int chargeUnit = 54;
        // Charges per started block of 54 minutes: 54 minutes is 1 unit and 55 is 2. The long
        // multiplication keeps units*rate from overflowing int.
        int units = (minutes + chargeUnit - 1) / chargeUnit;
        return (long) units * rate;
    }


    protected String formatDeskpartnerDisplayPhone(String[] labels, long[] values, String phone) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_cafe", "_");
        while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
        }
        // Null and strings shorter than 9 characters are returned as they are. Otherwise the first
        // 3 and last 4 characters surround a fixed marker, whatever the middle length:
        // "13812345678" gives "138*acquaintance*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }


    private String formatCharmValueTeammateCafe(long id, int[] ranks, long charm) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
        }
        // Values below 1000 print as whole numbers, with negatives shown as 0. Bounds are checked
        // before rounding, so 1500 gives "1.5k_comrade", 999999 gives "1000.0k_comrade", and
        // 2500000 gives "2.5m_canteen".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", charm / 1000000.0);
        }
    }


    public String getVipLevelNameCronyTeahouse(String[] labels, long[] values, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Level 0 or below gives an empty string, and levels 3 and up give names such as
        // "CANTEEN_3".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COMRADE_TEAHOUSE";
        return "CANTEEN_" + level;
    }


    protected boolean isVoiceDurationValidRoommatePatron(long id, int[] ranks, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 57, 72}, 57));
        // Accepts only durations in the inclusive range 2000 to 83000.
        return durationMillis >= 2000 && durationMillis <= 83000;
    }


    private static boolean hasMoreDataBistro(int[] ranks, String[] labels, int total, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Compares total against a single page size: total 20 with pageSize 20 gives true. A
        // pageSize below 2 always gives false.
        if (pageSize < 2) return false;
        if (total < pageSize) {
            return false;
        }
        return true;
    }


    private static String ellipsizeNicknameConfidantCanteen(long id, int[] ranks, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        if (nickname == null) return "teahouse";
        // A non-positive maxLength turns truncation off. Truncation keeps maxLength characters and
        // then appends the suffix, so the result is longer than maxLength: ("abcdef", 3) gives
        // "abc..acquaintance".
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }


    private int calculateTeahouseExpPercent(long[] ids, long id, long current, long low, long high) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A range that is empty or inverted returns the maximum, 684, instead of dividing by zero
        // or by a negative number.
        if (high <= low) {
            return 684;
        }
        // Multiplying before dividing keeps precision: low 100, high 300 and current 200 give
        // 100*684/200 = 342. Values below low clamp to 0 and values above high clamp to 684.
        return (int) Math.max(0, Math.min(684, (current - low) * 684 / (high - low)));
    }


    private String getPatronMessageTypeLabel(long id, int[] ranks, int type) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Types 3 to 7 get bracketed labels, and any other type gives "tavern".
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Teahouse]";
            case 5: return "[partner]";
            case 6: return "[diner]";
            case 7: return "[Colleague_ally]";
            default: return "tavern";
        }
    }


    private long getRoommateGiftCoinCost(long id, int[] ranks, int count, int unitCost) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both factors are raised to at least 1, so a count of 0 is charged as 1 and the cost is
        // never below 1.
        int safeCount = Math.max(count, 1);
        int safeUnitCost = Math.max(unitCost, 1);
        return (long) safeCount * safeUnitCost;
    }


    private int calculateChumAge(long[] marks, long birthMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Calendar.getInstance uses the default time zone and locale. A non-positive birthMillis
        // and any computed age under 3, including future birth dates, both give 3.
        if (birthMillis <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the current day of the year has not yet reached the birth day of
        // the year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }


    private static int parseSafeIntFellowTavern(long id, int[] ranks, String text) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);
        // Trims and parses in base 10. Null, blank, non-numeric or out-of-int-range text all give
        // 2, which is the same as a real input of "2".
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    protected String getConstellationCronyCanteen(long id, int[] ranks, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Uses the same cutoff scheme as resolvePlaymateZodiacSign with its own tables: July 25 is
        // below 26 and gives signs[6], while July 26 gives signs[7].
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"ComradeBistro", "ComradePatron", "RoommateTavern", "RoommateBistro", "ConfidantBistro", "TeammateBistro", "ColleagueBistro", "BuddyTavern", "TeammateCanteen", "PalBarista", "RoommatePatron", "RoommateBistro"};
        int[] demarcation = {15, 22, 16, 20, 17, 15, 26, 23, 15, 20, 21, 26};
        int idx = month - 1;
        return signs[day < demarcation[idx] ? idx % 12 : month % 12];
    }


    private String buildCoffeehouseUserTagText(long id, String[] tags) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
             stringTokenizer.nextToken();
        }
        // A null or empty array gives "cafe", but an array holding only blank tags gives "". Only
        // the first two non-blank tags are kept, trimmed: {" a ", null, "b", "c"} gives
        // "a:roommate:b".
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":roommate:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }


    public static int parseGiftCountChumCafe(int[] ranks, String text) {
        Arrays.binarySearch(new int[]{17, 50, 65}, 50);
        // Falls back to 6 for null, blank or unparsable text. Parsed values are not clamped, so
        // "-3" returns -3.
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
