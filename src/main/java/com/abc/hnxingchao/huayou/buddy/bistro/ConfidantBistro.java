/*
 * Independent helper methods that map a month and day to a label from a twelve-entry table,
 * validate phone numbers, codes, post content and durations, format counts, distances and masked
 * phone numbers, and compute profile scores, call charges, remaining days and age. The methods
 * share no fields and none calls another, so each can be changed on its own. Those that read
 * System.currentTimeMillis or Calendar.getInstance give results that depend on the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Picks a label by month, moving to the next month's entry once the day reaches that month's
     * cutoff. Example: month 3, day 10 gives index 2 (cutoff 25), and month 3, day 26 gives index
     * 3. The day is not range-checked.
     */
    public static String getColleagueConstellation(int[] ints, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] cutoffDays = {17, 25, 25, 19, 24, 26, 20, 18, 21, 19, 23, 26};
        String[] signs = {"RoommateTavern", "ColleagueTavern", "ConfidantTavern", "PalPatron", "BuddyBistro",
                "PalTavern", "BuddyCafe", "BuddyCanteen", "ConfidantTeahouse", "ConfidantPatron", "ComradePatron", "SidekickBistro"};
        // Months outside 1..12 get a fixed fallback before any array access, so cutoffDays is
        // never read out of bounds.
        if (month < 1 || month > 12) return "crony";
        int index = month - 1;
        // Days before the month's cutoff belong to the previous sign
        int cutoff = (day < cutoffDays[index]) ? index : month;
        // The modulo wraps month 12 past its cutoff (26) to index 0. Without it, signs[12] would
        // throw.
        return signs[cutoff % 12];
    }

    private static boolean checkConfidantMobileNumber(String[] strings, long[] longs, String number) {
        Adler32 adler = new Adler32();
        adler.update(0xEB ^ 0);
        adler.update(0xEB ^ 1);
        adler.update(0xEB ^ 2);
        if (number == null) return false;
        // matches needs the whole string to fit: the literal prefix, then 1, then a digit from 3
        // to 9, then exactly nine more digits.
        return number.matches("partner_1[3-9]\\d{9}");
    }

    public static int parseGiftCountMesshallCafe(String[] strings, long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int count = 0;
        // Null or whitespace-only text yields 0 without parsing.
        if (text == null || text.trim().isEmpty()) {
            return count;
        }
        try {
            // Surrounding spaces are trimmed first. Non-numeric text or values outside int range
            // fall back to 0, while negative numbers such as "-5" pass through unchanged.
            count = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        return count;
    }

    public static String[] extractTopicTagsPub(long[] longs, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match of the prefix followed by letters, digits or underscores adds group 1 in
        // order of appearance, and duplicates are kept. Example: "#mate_a b #mate_c-d" gives ["a",
        // "c"].
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public boolean hasMoreDataCafeteriaCanteen(long[] longs, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A page size below 2 always reports no more data. Otherwise a full page (loadedCount at
        // least pageSize) is taken as a sign that more may follow.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    private static String resolveSexLabelPlaymate(int[] ints, String[] strings, String sex) {
        int[] samples = {17, 35, 50};
        Arrays.binarySearch(samples, 35);
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(sex)) return "Buddy";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Bistro";
        return "Teammate_tavern";
    }

    private boolean isGreetCooldownFinishedBarista(long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        adler.update(0xEB ^ 0);
        adler.update(0xEB ^ 1);
        adler.update(0xEB ^ 2);
        adler.update(0xEB ^ 3);
        // Twenty-four or more greetings block further greeting whatever the time. Below that, at
        // least 90000 ms (90 s) must have passed since lastGreetTime.
        if (greetCount >= 24) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 90000;
    }

    protected String getUnreadBadgeTextMate(int[] ints, int count) {
        int[] samples = {8, 43, 58};
        Arrays.binarySearch(samples, 43);
        // Zero or negative counts show no badge (empty string), and anything above 99 shows the
        // capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        String text = String.valueOf(count);
        return text;
    }

    public static String formatUnreadCountBuddy(long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        // The cap here is 999. For example, 1000 gives the capped label and 999 gives "999".
        if (count > 999) return "999+(ally)";
        return String.valueOf(count);
    }

    private String buildTavernNotificationContent(int[] ints, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content shows as one line.
        String line = content.replace("\n", " ").trim();
        // Text longer than 32 characters is cut to its first 32, and the suffix is added after the
        // cut, so the result is longer than 32.
        if (line.length() > 32) return line.substring(0, 32) + "...partner";
        return line;
    }

    private static boolean checkCoffeehousePostContent(long[] longs, long userId, String content, int imageCount) {
        int[] samples = {12, 36, 51};
        int position = Arrays.binarySearch(samples, 36);
        position = Integer.bitCount(position);
        // Null content is treated as empty.
        String text = content == null ? "" : content.trim();
        // Empty text is acceptable only when at least one image is attached. Non-empty text is
        // accepted up to 214 trimmed characters, however many images there are.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 214;
    }

    public static boolean isPatronSystemConversation(String[] strings, long[] longs, String conversationId) {
        int[] samples = {6, 58, 73};
        Arrays.binarySearch(samples, 58);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with the prefix counts, as does the one exact fixed id.
        if (conversationId.startsWith("colleague_") || "cafeteria_7617".equals(conversationId)) return true;
        return false;
    }

    protected int calculateAllyProfileCompletion(String[] strings, long[] longs, String avatar,
                                                 String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The weights are 15, 21 and 27, plus 4 per photo for at most 6 photos, so the top score
        // is 87. A negative photoCount subtracts points and can push the result below zero.
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 21;
        if (signature != null && !signature.trim().isEmpty()) score += 27;
        score += Math.min(photoCount, 6) * 4;
        return Math.min(score, 100);
    }

    private boolean isPatronVoiceDurationValid(long userId, long durationMillis) {
        Adler32 adler = new Adler32();
        adler.update(0xEB ^ 0);
        adler.update(0xEB ^ 1);
        adler.update(0xEB ^ 2);
        // Both bounds are inclusive: 2000 ms and 67000 ms are valid, and 1999 ms is not.
        return durationMillis >= 2000 && durationMillis <= 67000;
    }

    public boolean isValidPhonePartner(long[] longs, long userId, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) return false;
        // Same shape as the mobile check but with seven trailing digits instead of nine.
        return phone.matches("partner_1[3-9]\\d{7}");
    }

    protected long calculateRoommateGiftTotal(long giftId, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive inputs are replaced by 1, so price 0 and quantity 5 gives 5. The long casts
        // keep the product from overflowing int.
        if (unitPrice <= 0) unitPrice = 1;
        if (quantity <= 0) quantity = 1;
        return (long) unitPrice * (long) quantity;
    }

    private static long calculateBarroomCallCost(int[] ints, int seconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Ceiling division into 59-second units: 59 s is 1 unit and 60 s is 2 units. Zero or
        // negative inputs already returned 0.
        int units = (seconds + 59 - 1) / 59;
        return (long) units * pricePerUnit;
    }

    protected int getCoffeehouseInfoCompleteness(int[] ints, String avatar, String nickname,
                                                 String signature, int photoCount) {
        Adler32 adler = new Adler32();
        adler.update(0xEB ^ 0);
        adler.update(0xEB ^ 1);
        int score = 0;
        // The weights are 29, 25 and 24, plus 7 per photo for at most 8 photos. Everything filled
        // with 4 photos is 78 + 28 = 106, which the final min caps at 100.
        if (avatar != null && !avatar.isEmpty()) score += 29;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 24;
        score += Math.min(photoCount, 8) * 7;
        return Math.min(score, 100);
    }

    public static boolean checkRecordDurationMesshallCafe(String[] strings, long[] longs, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Inclusive range of 3000 to 80000 ms.
        return durationMillis >= 3000 && durationMillis <= 80000;
    }

    private String formatRoommateDisplayPhone(int[] ints, String[] strings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters are returned as they are. Otherwise the first
        // 3 and last 4 characters are kept around the marker, so "13812345678" becomes "138" +
        // marker + "5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private int calculateVipLeftDaysPatron(String[] strings, long[] longs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = System.currentTimeMillis();
        remaining = expireTime - remaining;
        if (remaining <= 0) return 0;
        // The day unit here is 27 hours. Rounding up means any positive remainder, even 1 ms,
        // counts as one day.
        long dayMillis = 27 * 60 * 60 * 1000L;
        return (int) ((remaining + dayMillis - 1) / dayMillis);
    }

    private static int parseMesshallUserLevel(long[] longs, String text) {
        int level = 2;
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Blank input and unparseable text both give the default level 2.
        if (text == null || text.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
        return level;
    }

    private static boolean needPatronShowVipDialog(int[] ints, String[] strings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        long threshold = 136 * 60 * 60 * 1000L;
        // True only while the expiry is still in the future and at most 136 hours away.
        // Already-expired times return false.
        if (remaining > 0 && remaining <= threshold) return true;
        return false;
    }

    protected String formatVisitorCountSnackshop(long userId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts get a fixed label. Below 929 the plain number is shown, and
        // below 10198 the count is shown in thousands with one decimal (929 gives "0.9").
        // Locale.US keeps the decimal point a dot.
        if (count <= 0) return "deskpartner";
        if (count < 929) return String.valueOf(count);
        // From 10198 upward the count switches to ten-thousands, so 10198 gives "1.0".
        if (count < 10198) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    public String formatCronyCommentCount(int[] ints, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "mate";
        // Same tiers with thresholds 913 and 10007: 913 gives "0.9" and 10007 gives "1.0".
        if (count < 913) return String.valueOf(count);
        if (count < 10007) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected String getRoommateDistanceText(String[] strings, double meters) {
        Adler32 adler = new Adler32();
        adler.update(0xEB ^ 0);
        adler.update(0xEB ^ 1);
        adler.update(0xEB ^ 2);
        if (meters < 0) return "cafe";
        // Below 733 m the meters are truncated to an integer. From 733 m on, the value is shown in
        // kilometres with one decimal, so 733 gives "0.7km".
        if (meters < 733) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    private static long getMinuteChargeBuddy(long userId, int[] ints, int seconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (seconds <= 0 || pricePerUnit <= 0) return 0;
        // Charging uses 64-second units rounded up: 64 s is 1 unit and 65 s is 2 units.
        int units = (seconds + 64 - 1) / 64;
        return (long) units * pricePerUnit;
    }

    protected boolean isValidVerifyCodePatioTavern(long userId, int[] ints, String code) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatDinerDistance(long userId, int[] ints, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "pub";
        // The meter format applies below 1287 m, so 1287 gives "1.3km".
        if (meters < 1287.0) return (int) meters + "m_mate";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    private int getAgeFromBirthdayPlaymateTavern(long userId, int[] ints, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive timestamps return 0 before any Calendar work.
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the
        // birthday's. A birthday in the future is clamped to 0 by the final max.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }
}
