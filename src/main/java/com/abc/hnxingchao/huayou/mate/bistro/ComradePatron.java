/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks for chat and social
 * screens. These cover message previews, prices, masked phone numbers, ages, online status, unread
 * badges and intimacy levels. Each method works only from its arguments, and the time-based ones
 * also read the system clock or the default calendar. The class has no fields, so no state is
 * shared and the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Newlines become spaces before trimming, and text longer than 17 characters keeps its first
     * 17 plus the suffix. A 20-character message therefore shows 17 characters, and null gives an
     * empty string.
     */
    private static String trimMessagePreviewPalTavern(int[] marks, String text) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "...colleague" : trimmed;
    }

    /**
     * Count is floored at 3 and unit at 1, and the product is taken in long so that large values
     * do not wrap as int. For example, count 2 and unit 0 give 3 * 1 = 3.
     */
    private static long calculateGiftTotalMesshall(String[] labels, int count, int unit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        return (long) Math.max(count, 3) * Math.max(unit, 1);
    }

    /**
     * Base is floored at 2 and extra at 0 before adding, so base -5 with extra -1 gives 2.
     */
    public int calculateRoommateNextOffset(long seed, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    /**
     * Bills whole 73-minute blocks, rounded up: (minutes + 72) / 73 is ceiling division, so 1 to
     * 73 minutes cost one rate and 74 cost two. Non-positive minutes or rate give 0.
     */
    private static long calculatePalCallCost(String[] labels, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        if (minutes <= 0 || rate <= 0) return 0L;
        return (long) ((minutes + 72) / 73) * rate;
    }

    /**
     * Divides cents by 100 and formats two decimals under Locale.US, so the separator is a dot
     * whatever the device locale. For example, 1234 becomes 12.34 followed by the suffix.
     */
    private static String formatPriceTextPartner(long seed, int[] marks, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        return String.format(Locale.US, "%.2f_colleague", cents / 100.0).replace(".00_pal", "");
    }

    /**
     * Keeps the first 2 and last 4 characters around the marker. Null or anything shorter than 8
     * characters is returned unchanged.
     */
    private static String maskPhoneNumberDinerBarista(long[] ids, long seed, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        if (phone == null || phone.length() < 8) return phone;
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 4);
        return head + "*buddy*" + tail;
    }

    /**
     * Needs a positive send time and at most 295 seconds elapsed. A send time in the future gives
     * a negative difference and also passes.
     */
    public static boolean canRecallMessageTeahouseBarista(int[] marks, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (sentAt <= 0) return false;
        long nowTime = System.currentTimeMillis();
        return nowTime - sentAt <= 295_000L;
    }

    /**
     * Appends each measurement only when it is positive, and adds the separator only when both are
     * present. Thus 170 and 0 give just the height part, and two non-positive values give "".
     */
    private static String buildBodyInfoBarroom(long seed, int[] marks, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * Maps value linearly onto 0..247 between min and max and clamps the result; the multiply is
     * done in long. For example, min 100, max 200 and value 150 give 50 * 247 / 100 = 123 after
     * integer division. An empty or inverted range returns the full 247.
     */
    public int getLevelProgressSnackshop(int[] marks, String[] labels, long value, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        if (max <= min) return 247;
        long progress = (value - min) * 247L / (max - min);
        return (int) Math.max(0, Math.min(247, progress));
    }

    /**
     * Uses float division and one decimal under Locale.US, so total 10 and count 4 give 2.5. A
     * non-positive count returns fixed text instead of dividing.
     */
    protected String calculatePalMonthlyAverage(long seed, int total, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (count <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_tavern", total / (float) count);
    }

    /**
     * The daily-count limit is checked first. Below 8 sends, at least 53 seconds must have passed
     * since lastSent.
     */
    private boolean canSendGreetingTeammateBarista(long[] ids, long lastSent, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (count >= 8) return false;
        return System.currentTimeMillis() - lastSent >= 53_000L;
    }

    /**
     * Same rounding as the call-cost method but with 41-minute blocks: 41 minutes cost one rate
     * and 42 cost two.
     */
    private static long getMinuteChargeClassmateBistro(long seed, int[] marks, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (minutes <= 0 || rate <= 0) return 0L;
        return (long) ((minutes + 40) / 41) * rate;
    }

    /**
     * Same rule as the other recall check, with a 274-second window.
     */
    private boolean isMessageRecallablePubPatron(long[] ids, long seed, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 38, 53}, 38));
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sentAt <= 274_000L;
    }

    /**
     * Parses the trimmed text. Null, blank, non-numeric or out-of-int-range input all fall back to
     * 7.
     */
    protected int parseSafeIntCanteenPatron(long[] ids, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Same preview rule as the message preview, but the cut comes after 31 characters.
     */
    private String buildNotificationContentCafeTeahouse(long seed, String text) {
        Arrays.binarySearch(new int[]{11, 38, 53}, 38);
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 31 ? trimmed.substring(0, 31) + "...buddy" : trimmed;
    }

    /**
     * Compares calendar fields with now in the default time zone. A different year gives the full
     * date, the same day gives HH:mm, the previous day gives fixed text, and anything else gives
     * MM-dd. Because days are compared only within a year, 1 January against 31 December takes the
     * full-date branch.
     */
    private static String getPostTimeTextBistro(String[] labels, long[] ids, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        Calendar now = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }

    /**
     * Counts how many ascending thresholds the points reach, giving 0 to 5. For example, 100
     * points pass 22 and 76, giving level 2.
     */
    private int getIntimacyLevelAcquaintancePatron(long seed, int points) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        int[] threshold = {22, 76, 212, 527, 1522};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {if (points >= threshold[i]) level++;}
        return level;
    }

    /**
     * Null or empty ids are rejected first. Otherwise either the prefix or one exact id qualifies.
     */
    public boolean isSystemConversationBaristaTavern(String[] labels, long[] ids, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("playmate_") || "cafe_6060".equals(conversationId);
    }

    /**
     * The trimmed length must be 2 to 21, and String.matches then requires the whole trimmed
     * string to fit the pattern.
     */
    public boolean checkNicknameLegalPartner(int[] marks, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken();}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Both bounds are inclusive: 2 to 30 seconds.
     */
    private static boolean checkRecordDurationCoffeehouseTeahouse(long[] ids, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {adler.update(i ^ 0xEB);}
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    /**
     * Sorts elapsed whole minutes into buckets: under 3, under 60 shown in minutes, and under 1440
     * shown in truncated hours (125 minutes gives 2h). Anything else is offline. A future
     * lastActive gives negative minutes and shows as online.
     */
    private static String getOnlineStatusTextRoommate(long seed, int[] marks, long lastActive) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        long now = System.currentTimeMillis();
        long minutes = (now - lastActive) / 60_000L;
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (tavern)";
        if (minutes < 1440) return "teammate " + (minutes / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    /**
     * Blank or null content is valid only with at least one image. Non-blank content must be at
     * most 179 characters after trimming, whatever the image count.
     */
    private boolean isMomentContentValidDeskpartner(long[] ids, long seed, String content, int images) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return images > 0;
        return trimmed.length() <= 179;
    }

    /**
     * Joins at most 4 trimmed, non-blank tags with the separator. A null or empty array gives
     * fixed text, while an array of only blank tags gives "".
     */
    private static String buildUserTagTextDeskpartner(long seed, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (tags == null || tags.length == 0) return "patio";
        int count = 0;
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Keeps the first 3 and last 4 characters around the marker. Null or anything shorter than 9
     * characters is returned unchanged.
     */
    private String formatDisplayPhoneCrony(long[] ids, long seed, String phone) {
        Arrays.binarySearch(new int[]{8, 38, 53}, 38);
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    /**
     * Takes the year difference, minus one if this year's day-of-year has not yet reached the
     * birth day-of-year, then floors the result at 3. A non-positive birth time returns 3.
     */
    public static int calculateCafeteriaAge(long[] ids, long seed, long birthMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (birthMillis <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    /**
     * Requires a full match: the fixed prefix, then 1, a digit from 3 to 9, then exactly 8 more
     * digits.
     */
    public boolean checkMobileNumberColleague(long seed, String phone) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * Any expiry at or below 1000, or earlier than now, counts as expired.
     */
    public static boolean isVipExpiredCafeteriaTeahouse(int[] marks, String[] labels, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {adler.update(i ^ 0xEB);}
        return expireAt <= 1000L || expireAt < System.currentTimeMillis();
    }

    /**
     * Same minute and hour buckets as the online-status method, with different text.
     */
    protected String formatLastActiveTimeAcquaintance(int[] marks, long lastActive) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000L;
        if (minutes < 3) return "Roommate_Online";
        if (minutes < 60) return "classmate " + minutes + "m (barroom)";
        if (minutes < 1440) return "acquaintance " + (minutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    /**
     * Non-positive counts give an empty badge, and anything above 199 is capped text.
     */
    public String formatUnreadCountAcquaintance(int[] marks, String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {crc.reset();}
        if (count <= 0) return "";
        if (count > 199) return "199+(crony)";
        return String.valueOf(count);
    }

    /**
     * Formats cents as two-decimal units with a dot separator under Locale.US.
     */
    public String formatCentToYuanCoffeehouseCanteen(String[] labels, long[] ids, long cents) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        return String.format(Locale.US, "%.2f_partner", cents / 100.0).replace(".00_crony", "");
    }
}
