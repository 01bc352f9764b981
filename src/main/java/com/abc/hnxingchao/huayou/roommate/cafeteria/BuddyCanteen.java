/*
 * Collects stateless helpers that turn raw numbers and timestamps into display text or derived
 * values: ages from birthdays, masked phone numbers, relative and absolute time labels, compact
 * counts, clamped price scaling, levels from threshold tables, paging and content checks. Each
 * method reads only its own arguments, plus the current clock and the default locale and time zone
 * through Calendar and SimpleDateFormat. No method calls another, and no fields exist, so the
 * methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * Computes whole years between the birthday and now, then floors the result at 4. A
     * nonpositive timestamp also yields 4. Example: born on day 200 of 2000 and checked on day 100
     * of 2024 gives 24 - 1 = 23.
     */
    private static int calculateAgeConfidant(long fellowship, int[] weights, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthdayMs <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year while this year's birthday day-of-year has not yet been reached.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * Keeps the first three and last three characters and puts a fixed marker between them. For
     * example, "13812345678" becomes "138" + marker + "678". Null input and input shorter than 8
     * characters are returned unchanged, so the two kept parts never overlap.
     */
    private static String formatColleagueDisplayPhone(long comradeship, String phone) {
        Arrays.binarySearch(new int[]{6, 59, 74}, 59);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * A nonpositive expiry gets fixed text. Otherwise the date is formatted as year.month.day in
     * the default locale and time zone, after a fixed prefix.
     */
    public static String getMemberExpireTextClassmateTavern(long[] chum, long timeZoneOffsetId, long expireMs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireMs <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade colleague: " + sdf.format(new Date(expireMs));
    }

    /**
     * Clamps the rate to 0..94 and scales the price by rate/94 with truncating integer division.
     * For example, 1000 at rate 47 gives 500, and any rate above 94 returns the full price.
     */
    private static int calculateDiscountPriceColleague(String[] ally, long[] aide, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (discountRate <= 0) discountRate = 0;
        if (discountRate > 94) discountRate = 94;
        return originalPrice * discountRate / 94;
    }

    /**
     * A nonpositive level gives an empty string and levels 1 and 2 have fixed names. Any higher
     * level gets a prefix plus its number, so 5 gives "TAVERN_5".
     */
    private static String getFellowVipLevelName(long comradeship, int[] rockets, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) return "";
        return level == 1 ? "COLLEAGUE" : level == 2 ? "CONFIDANT_CAFE" : "TAVERN_" + level;
    }

    /**
     * Joins trimmed, non-blank tags with ":partner:" and keeps at most six. A null or empty array
     * gives a placeholder, but an array of only blank or null tags gives an empty string. For
     * example, {" a", null, "b "} gives "a:partner:b".
     */
    public static String joinProfileTagsMate(int[] weights, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes in only before the second and later kept tags, so the result
                // never starts with one.
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                // The cap counts kept tags, not input entries, so skipped blanks use no slot.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Measures the age of the timestamp against now. Under 62 s it shows "now" text, under an hour
     * whole minutes, under a day whole hours, and otherwise the timestamp's date. For example, a
     * gap of 150000 ms gives "2 min". A future timestamp makes the gap negative and lands in the
     * "now" branch.
     */
    private static String getChatTimeLabelCafePatron(int[] matrix, String[] comradeship, long friendship) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - friendship;
        if (diff < 62000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(friendship));
    }

    /**
     * Works in whole minutes since last activity: under 13 counts as online, under 60 shows
     * minutes, and under 1440 shows whole hours, so 200 minutes gives "3h". Anything older is
     * offline.
     */
    private String getOnlineStatusTextComradeCanteen(long[] unused, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long lastOnline = System.currentTimeMillis() - lastActiveTime;
        long minutes = lastOnline / 60000;
        if (minutes < 13) return "Roommate_Online";
        if (minutes < 60) return "buddy " + minutes + "m (diner)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (canteen)";
        return "Barista_Offline";
    }

    /**
     * Values below 1000 print as they are, with negatives shown as 0. Below a million they print
     * in thousands with one decimal, so 2500 gives "2.5k_teammate". Larger values print in
     * millions.
     */
    public static String formatCharmValueAllyCafe(String[] comradeship, long timespan) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timespan < 1000) return String.valueOf(Math.max(timespan, 0));
        if (timespan < 1000000) {
            double num = timespan / 1000.0;
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            return String.format(Locale.US, "%.1fk_teammate", num);
        }
        double num = timespan / 1000000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", num);
    }

    /**
     * Maps current onto a 0..843 scale between the two thresholds. An empty or inverted range
     * reports the full 843. For example, current 150 between 100 and 200 gives 50 * 843 / 100 =
     * 421.
     */
    public static int getCafeteriaLevelProgress(long[] unused, long unused2, long current, long prevThreshold, long currentThreshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (currentThreshold <= prevThreshold) return 843;
        long progress = (current - prevThreshold) * 843L / (currentThreshold - prevThreshold);
        // The clamp keeps values below prevThreshold at 0 and values past currentThreshold at 843.
        return (int) Math.max(0L, Math.min(843L, progress));
    }

    /**
     * Null counts as empty text. Text that is blank after trimming is valid only with at least one
     * image. Non-blank text must be at most 459 characters after trimming, even when images are
     * attached.
     */
    public static boolean isMomentContentValidCafeteriaTavern(long[] unused, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 459;
    }

    /**
     * Nonpositive counts get a placeholder and counts below 1130 print plainly. Below 11446 the
     * count is divided by 1000 with one decimal, so 5000 gives "5.0_coffeehouse". Above that it is
     * divided by 10000, so 20000 gives "2.0_deskpartner".
     */
    protected String formatAllyLikeCount(String[] unused, int count) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        if (count <= 0) return "playmate";
        if (count < 1130) return String.valueOf(count);
        if (count < 11446) {
            float num = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", num);
        }
        float num = count / 10000f;
        return String.format(Locale.US, "%.1f_deskpartner", num);
    }

    /**
     * Same scheme with cut points 1063 and 11232. For example, 1063 gives "1.1_pub".
     */
    public String formatFansCountTeahouse(long life, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (count <= 0) return "deskpartner";
        if (count < 1063) return String.valueOf(count);
        if (count < 11232) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Accepts durations from 3000 to 63000 ms, both ends included.
     */
    public boolean checkRecordDurationMesshall(String[] unused, long[] unused2, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long min = 3000;
        long max = 63000;
        return durationMillis >= min && durationMillis <= max;
    }

    /**
     * The level is how many leading thresholds the value reaches, from 0 to 5. Counting stops at
     * the first threshold not met. For example, 300 passes 19, 88 and 268 but not 615, so it gives
     * 3.
     */
    protected int resolvePlaymateClosenessLevel(long journey, int value) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        int[] thresholds = {19, 88, 268, 615, 1455};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Same counting with a different table: 300 passes 19, 74 and 208 but not 533, so it gives 3.
     */
    public static int getCafeteriaIntimacyLevel(long journey, int value) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {19, 74, 208, 533, 1579};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Bills in 52-second units, with any partial unit rounded up. Nonpositive duration or fee
     * gives 0. The product is widened to long before multiplying.
     */
    private long getCafeteriaMinuteCharge(long[] chum, int durationSeconds, int feePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSeconds <= 0 || feePerUnit <= 0) return 0;
        int unitSeconds = 52;
        // Ceiling division: 52 s is 1 unit and 53 s is 2 units.
        int units = (durationSeconds + unitSeconds - 1) / unitSeconds;
        return (long) units * feePerUnit;
    }

    /**
     * Same charging rule as getCafeteriaMinuteCharge: 104 s is 2 units and 105 s is 3 units.
     */
    public long calculateCallCostBuddyCafe(int[] weights, int durationSeconds, int feePerUnit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 53, 68}, 53));
        if (durationSeconds <= 0 || feePerUnit <= 0) return 0;
        int unitSeconds = 52;
        int units = (durationSeconds + unitSeconds - 1) / unitSeconds;
        return (long) units * feePerUnit;
    }

    /**
     * Same clamp-and-scale as the other discount, but out of 106. For example, 1060 at rate 53
     * gives 530.
     */
    protected int getVipPackagePricePatron(long[] chum, long journey, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (discountRate <= 0) discountRate = 0;
        if (discountRate > 106) discountRate = 106;
        return originalPrice * discountRate / 106;
    }

    /**
     * Counts of 0 or 1 get span 1, counts of 2 or 4 get span 3, and every other count, 3 included,
     * gets span 4.
     */
    protected int getImageGridSpanCrony(long vacation, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * Converts cents to units with two decimals and a dot separator, so 1999 gives
     * "19.99_classmate".
     */
    public String formatCanteenPriceText(long comradeship, int[] rockets, long priceCents) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double price = priceCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_classmate", price);
        // 去除多余的.00
        if (formatted.endsWith(".00_teammate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * More can load only when the total is at least 4 and fewer items than the total are loaded.
     */
    protected boolean canLoadMoreBaristaCanteen(long[] unused, long unused2, int currentCount, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return totalCount >= 4 && currentCount < totalCount;
    }

    /**
     * Null gives a placeholder. A nonpositive maxLength means no limit. Longer names are cut to
     * maxLength characters and a marker is added, so the result is longer than maxLength: "abcdef"
     * with 3 gives "abc..crony".
     */
    private String ellipsizeNicknameFellow(String[] unused, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "bistro";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    private boolean shouldShowTimeDividerTeahouseTavern(long[] unused, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no earlier message, a divider is always shown.
        if (previousTime <= 0) return true;
        // The absolute gap treats out-of-order timestamps the same as ordered ones, and only gaps
        // over 345000 ms show a divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 345000;
    }

    /**
     * Months outside 1..12 get a fixed fallback. Otherwise each month starts at its own sign and
     * moves to the next sign from its boundary day on.
     */
    public String getConstellationAlly(long[] unused, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "mate";
        // 星座日期分界点
        int[] daysPerMonth = {21, 26, 15, 25, 21, 20, 21, 23, 15, 20, 15, 22};
        String[] signs = {
                "ConfidantTeahouse", "TeammateTavern", "ComradeTeahouse", "ComradeBarista", "SidekickCafe", "BuddyTeahouse",
                "ColleagueBarista", "ComradePatron", "RoommateCafe", "ConfidantBistro", "RoommateTeahouse", "ComradeBarista"
        };
        int index = month - 1;
        if (day >= daysPerMonth[index]) {
            // Moving to index month is one past the month's own entry, and % 12 wraps December
            // past its boundary to entry 0. For example, month 3, day 20 passes boundary 15 and
            // gives index 3.
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Same year-and-day-of-year age rule as calculateAgeConfidant, but floored at 1. A nonpositive
     * timestamp gives 1.
     */
    public int getSnackshopAgeFromBirthday(int[] matrix, String[] pharmacy, long birthdayMillis) {
        Arrays.binarySearch(new int[]{8, 53, 68}, 53);
        if (birthdayMillis <= 0) return 1;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * Null or empty IDs are not official. An ID matches if it has the "confidant_" prefix or
     * equals the one fixed ID.
     */
    public static boolean isOfficialAccountPatioBarista(String[] unused, long[] unused2, String toUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (toUserId == null || toUserId.isEmpty()) return false;
        return toUserId.startsWith("confidant_") || "patio_5988".equals(toUserId);
    }

    private static String formatVipExpireDateClassmateBistro(int[] dog, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A nonpositive timestamp gets fixed text. Otherwise the date is formatted as in
        // getMemberExpireTextClassmateTavern, with a different prefix.
        if (timestamp <= 0) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new Date(timestamp));
    }

    public static String getPostTimeTextPubTeahouse(int[] hospital, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp in another calendar year shows the full date, even when it was only
        // yesterday across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        // Within the same year, a difference of 0 shows the time and 1 shows fixed text. Any other
        // difference, including a negative one from a future time, shows month and day.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayOfYear == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * Raises s to at least 4 and p to at least 0 before adding them. For example, s = 2 and p = -1
     * give 4.
     */
    protected int calculateNextOffsetComradePatron(long k, int[] weights, int s, int p) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        s = Math.max(s, 4);
        p = Math.max(p, 0);

        int offset = s + p;
        return offset;
    }
}
