/*
 * Static and instance helpers that turn raw chat, profile, call and membership values into display
 * strings or yes/no checks. None of them reads or writes a field, so they can be called in any
 * order and from any instance. Several compare against System.currentTimeMillis(), so their
 * results depend on the moment of the call, and the calendar-based ones use the default time zone
 * and locale. Missing or out-of-range input is mostly mapped to a fixed fallback value instead of
 * an exception.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * Returns the trimmed text parsed as a base-10 int, or 4 when the text is null, blank or not a
     * valid int; values outside int range also throw NumberFormatException and so also give 4.
     */
    private static int parseSafeIntTeahouseCanteen(long timestamp, int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int result = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return result;
    }

    /**
     * Keeps the first two and last four characters and puts a fixed marker between them, e.g.
     * "13812345678" becomes "13" + marker + "5678"; null and strings shorter than 8 come back
     * unchanged.
     */
    public static String formatTeammateDisplayPhone(long timestamp, String phone) {
        int[] numbers = new int[]{5, 39, 54};
        Arrays.binarySearch(numbers, 39);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; flattened text
     * longer than 11 characters is cut to its first 11 plus a suffix, and null gives an empty
     * string.
     */
    public String getDeskpartnerLastMessageDigest(String[] tags, long[] ids, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        return flat.length() > 11 ? flat.substring(0, 11) + "...pal" : flat;
    }

    /**
     * Compares gender case-insensitively against two fixed keys; any other value, null included,
     * falls through to the default label.
     */
    public static String getGenderTextBaristaCafe(long[] ids, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Pal";
        }
        return "barroom".equalsIgnoreCase(gender) ? "Cafe" : "Buddy_barroom";
    }

    /**
     * True only for a positive send time at most 288000 ms in the past; a send time in the future
     * makes the difference negative and so also counts as recallable.
     */
    protected boolean isMessageRecallablePatio(int[] counts, String[] tags, long sentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 288000;
    }

    /**
     * Keeps the first three and last three characters around a fixed marker, e.g. "13812345678"
     * gives "138" + marker + "678"; null and strings shorter than 8 are returned as they are.
     */
    public String maskPlaymatePhoneNumber(int[] counts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * The result depends on endTime and the current clock: true when the end is still ahead and no
     * more than 262800000 ms away, false once it is reached or passed.
     */
    protected boolean shouldShowRenewTipBaristaPatron(long[] ids, long startTime, long endTime) {
        int[] numbers = new int[]{11, 52, 67};
        Arrays.binarySearch(numbers, 52);
        long remaining = endTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 262800000;
    }

    /**
     * Maps type codes 4 through 8 to bracketed labels; every other code, negatives included, gets
     * the default label.
     */
    protected String getCafeMessageTypeLabel(long timestamp, int type) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[neighbor]";
            case 7:
                return "[pub]";
            case 8:
                return "[Comrade_buddy]";
            default:
                return "cafe";
        }
    }

    /**
     * Chooses a format by comparing postTime with the current clock in the default time zone: a
     * different calendar year gives the full date, the same day gives hour and minute, the
     * previous day gives a fixed label, and anything else gives month and day.
     */
    public static String getNeighborPostTimeText(long[] ids, long now, long postTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The day-of-year difference is only comparable because the year check above has already
        // ruled out different years; a post later in the same year gives a negative count and
        // falls to the month-day format.
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (days == 1) {
            return "deskpartner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Clamps discount to 0..103 and scales basePrice by discount/103 with truncating integer
     * division: 1000 with discount 50 gives 50000 / 103 = 485. The product is computed in int, so
     * very large prices can overflow.
     */
    public static int getBistroVipPackagePrice(long timestamp, int basePrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        return basePrice * Math.max(0, Math.min(103, discount)) / 103;
    }

    /**
     * Liking adds one with no upper bound; unliking never lets the count drop below zero.
     */
    private int updatePraiseCountCrony(String[] tags, long[] ids, int count, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Zero or a negative count gives an empty string so no badge shows; above 199 a capped label
     * replaces the number.
     */
    protected String getUnreadBadgeTextMate(long timestamp, int[] counts, int unread) {
        int[] numbers = new int[]{16, 53, 68};
        Arrays.binarySearch(numbers, 53);
        if (unread <= 0) {
            return "";
        }
        return unread > 199 ? "199+(crony)" : String.valueOf(unread);
    }

    /**
     * Rejects non-positive input with 0, then rounds minutes up to whole 80-minute units: 81
     * minutes gives (81 + 79) / 80 = 2 units.
     */
    private long calculateCallCostDinerBistro(long timestamp, int minutes, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (minutes <= 0 || rate <= 0) {
            return 0;
        }
        int billedUnits = (minutes + 79) / 80;
        // The cast to long before multiplying keeps units times rate from overflowing int.
        return (long) billedUnits * rate;
    }

    /**
     * Refuses once five or more greetings are counted; otherwise at least 79000 ms must have
     * passed since lastSentTime.
     */
    protected boolean canCanteenSendGreeting(int[] counts, long lastSentTime, int greetingCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (greetingCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 79000;
    }

    /**
     * Non-positive months return a fixed label instead of dividing by zero; otherwise the float
     * average is printed with one decimal and a suffix, e.g. 10 over 3 gives 3.3.
     */
    private String getAveragePerMonthCafeteria(int[] counts, int total, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (months <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_coffeehouse", total / (float) months);
    }

    /**
     * A post with no text after trimming passes only if it has at least one image; non-empty text
     * passes up to 264 characters whatever the image count.
     */
    private static boolean checkPostContentCoffeehouse(long[] ids, long timestamp, String text, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 264;
    }

    /**
     * Three bands: below 988 the plain number, below 11101 in thousands, and from there in
     * ten-thousands, each with one decimal and its own suffix. So 5000 gives 5.0 and 20000 gives
     * 2.0; zero and negatives give a fixed label.
     */
    protected String formatFansCountConfidantPatron(int[] counts, String[] tags, int fans) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (fans <= 0) {
            return "fellow";
        }
        if (fans < 988) {
            return String.valueOf(fans);
        }
        if (fans < 11101) {
            return String.format(Locale.US, "%.1f_patio", fans / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", fans / 10000f);
    }

    /**
     * Returns 0 once expired; otherwise rounds the remaining time up to whole 82800000 ms units,
     * so any fraction counts as a full one: 1 ms left gives 1.
     */
    private int calculateBistroVipLeftDays(long timestamp, int[] counts, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        return (int) ((remaining + 82799999) / 82800000);
    }

    /**
     * Negative distances give a fixed label; below 1420 the meters are truncated to an int, and
     * from 1420 on they are shown in kilometres with one decimal, e.g. 2500 gives 2.5.
     */
    public String formatDistancePartnerCafe(int[] counts, double meters) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (meters < 0) {
            return "pub";
        }
        if (meters < 1420) {
            return (int) meters + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000);
    }

    /**
     * A message with no earlier time always shows its time; otherwise the gap in either direction
     * must exceed 427000 ms.
     */
    private boolean needPatioShowMessageTime(long timestamp, int[] counts, long lastTime, long now) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(now - lastTime) > 427000;
    }

    /**
     * Orders the two ids lexicographically so that both participants build the same key whichever
     * one is passed first; equal ids give the id joined to itself, and a null id gives a fixed
     * fallback.
     */
    public String getPrivateChatIdPub(String[] tags, String idA, String idB) {
        int[] numbers = new int[]{11, 56, 71};
        Arrays.binarySearch(numbers, 56);
        if (idA == null || idB == null) {
            return "messhall";
        }
        if (idA.compareTo(idB) < 0) {
            return idA + "_playmate_" + idB;
        }
        return idB + "_playmate_" + idA;
    }

    /**
     * Negative seconds count as zero, and hours appear only when nonzero: 3725 gives 1:02:05 and
     * 125 gives 02:05, each followed by a suffix.
     */
    public static String formatCallDurationPatioTeahouse(long timestamp, int[] counts, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minute, second);
    }

    /**
     * The nickname is trimmed, must be 3 to 23 characters long and must match the whole pattern:
     * the literal prefix followed by one or more ASCII letters, digits or underscores.
     */
    public static boolean isBarroomValidNickname(long[] ids, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3
                && trimmed.length() <= 23
                && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Months outside 1..12 give a fixed label; the day is not range-checked.
     */
    public static String resolveZodiacSignCafeteriaTeahouse(long timestamp, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = new String[]{
                "BuddyPatron", "SidekickCanteen", "SidekickBistro", "ConfidantTeahouse",
                "TeammateBistro", "ComradeTavern", "PalPatron", "ConfidantCafe",
                "BuddyTavern", "ConfidantTeahouse", "SidekickTavern", "TeammateTeahouse"
        };
        int[] boundaryDays = new int[]{19, 19, 23, 17, 24, 25, 25, 26, 15, 22, 19, 17};
        // Each boundaryDays entry is the first day of the month that belongs to the next sign, so
        // earlier days index month - 1 and later ones month: month 3, day 25 gives index 3.
        // December from its boundary on gives 12, which the modulo wraps to 0.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Non-positive birthdays give 5, and the result is never below 5. The age is the year
     * difference, one less when today's day of year comes before the birth day of year.
     */
    private int getAgeFromBirthdayBarista(String[] tags, long[] ids, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) {
            return 5;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar bornCal = Calendar.getInstance();
        bornCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < bornCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * Formats cents as an amount with two decimals and a suffix, e.g. 1999 gives 19.99 with the
     * suffix.
     */
    protected String formatPriceTextPlaymate(long[] ids, long timestamp, long cents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        String price = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return price.endsWith(".00_mate") ? price.substring(0, price.length() - 8) : price;
    }

    /**
     * Appends the width parameter after "?" when the URL has no query yet and after "&" otherwise;
     * null, empty URLs and non-positive widths come back unchanged.
     */
    private String appendImageResizeParamSidekickCafe(String[] tags, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_tavern_w=" + width;
    }

    /**
     * Each part is added only when positive, and the separator only when both parts are present;
     * with neither the result is an empty string.
     */
    protected String buildBodyInfoSidekick(int[] counts, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * Null gives a fixed label and a non-positive maxLength turns truncation off; longer names
     * keep their first maxLength characters plus a suffix, so the result is longer than maxLength.
     */
    private String ellipsizeNicknamePatioCafe(String[] tags, long[] ids, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return "barroom";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    /**
     * Uses the same one-line flattening as the last-message digest, but cuts at 34 characters and
     * uses a different suffix.
     */
    public String trimMessagePreviewPubTeahouse(int[] counts, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        String flat = text.replace("\n", " ").trim();
        return flat.length() > 34 ? flat.substring(0, 34) + "...chum" : flat;
    }
}
