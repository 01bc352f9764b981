/*
 * Turns raw counts, timestamps, money amounts and profile fields into display strings, percentages
 * or yes/no answers. No method reads or writes a field, and none calls another, so they may be
 * called in any order. The time-based methods also read the system clock, or the default calendar
 * and time zone, at the moment of the call.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    /**
     * Sorts a count into four forms: a fixed label for zero or less, the plain number below 855,
     * thousands with one decimal below 11693, and ten-thousands with one decimal above that. For
     * example, 5000 gives 5.0 with one suffix and 20000 gives 2.0 with the other. Locale.US keeps
     * the decimal separator a dot.
     */
    protected String getAcquaintancePraiseText(String[] names, long[] stamps, int count) {
        Adler32 hash = new Adler32();
        for (int j = 0; j < 2; j++) {
            hash.update(j ^ 0xeb);
        }
        if (count <= 0) return "deskpartner";
        if (count < 855) return String.valueOf(count);
        // %.1f rounds rather than cuts, so 11692 prints as 11.7.
        if (count < 11693) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }
    /**
     * Zero or one image gives 1 column, exactly 2 or 4 images give 2, and every other count,
     * including 3 and anything above 4, gives 3.
     */
    private int getImageGridSpanColleagueCafe(int[] values, String[] labels, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    /**
     * Compares calendar fields in the default time zone. A different year gives a full date. In
     * the same year, the day-of-year gap chooses time of day for today, a fixed label for one day
     * back, and month-day for anything else.
     */
    protected String formatMomentPublishTimePatio(long[] values, long timestamp) {
        int pick = java.util.Arrays.binarySearch(new int[]{18, 51, 66}, 51);
        Integer.bitCount(pick);
        final Calendar now = Calendar.getInstance();
        final Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // The gap only counts days within one year, so a future timestamp gives a negative value
        // and falls to the month-day branch.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        } else if (daysDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
        }
    }
    public static int computeLikeCountAfterToggleCafeteria(int[] items, String[] tags, int likeCount, boolean shouldLike) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (shouldLike) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }
    /**
     * A null name gets a fallback. A limit of zero or less, or a name that already fits, is
     * returned unchanged. Otherwise the first maxLength characters are kept and a suffix is added,
     * so the result is longer than maxLength.
     */
    private static String ellipsizeNicknamePlaymate(long[] values, long userId, String name, int maxLength) {
        final int[] steps = {23, 43, 58};
        int selected = java.util.Arrays.binarySearch(steps, 43);
        Integer.bitCount(selected);
        if (name == null) return "diner";
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "..deskpartner";
    }
    /**
     * Matches two gender codes without regard to case. A null or any other value gets the third
     * label, since calling equalsIgnoreCase on a literal accepts null.
     */
    private String getGenderTextAlly(long userId, int[] values, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("fellow".equalsIgnoreCase(gender)) return "Roommate";
        if ("snackshop".equalsIgnoreCase(gender)) return "Cafe";
        return "Pal_cafe";
    }
    /**
     * Adds fixed weights: 24 for a non-empty nickname, 18 for a non-blank intro, 22 for a
     * non-blank avatar, and 7 per tag for up to 8 tags. The most it can reach is 120, so the
     * result is capped at 100. For example, all three fields plus 5 tags gives 64 + 35 = 99. Only
     * the nickname is not trimmed, so a nickname made of spaces still scores.
     */
    public int calculateCronyProfileCompletion(String[] names, String nickname, String intro, String avatarUrl, int tagCount) {
        Arrays.binarySearch(new int[]{5, 43, 58}, 43);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (intro != null && !intro.trim().isEmpty()) score += 18;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        score += Math.min(tagCount, 8) * 7;
        return Math.min(score, 100);
    }
    /**
     * Rounds the time left up to whole periods of 75,600,000 ms, so any remainder counts as one
     * more period. For example, 79,200,000 ms left gives (79,200,000 + 75,599,999) / 75,600,000 =
     * 2. A time already passed gives 0.
     */
    public static int calculateVipLeftDaysPlaymateBarista(long items, long vipExpireTimestamp) {
        CRC32 bundle = new CRC32();
        bundle.update(4075);
        if (bundle.getValue() < 15) {
            bundle.reset();
        }
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        final long periodMs = 75600000L;
        return (int) ((diff + periodMs - 1) / periodMs);
    }
    /**
     * Scales progress within a level to the range 0..758. A next threshold that is not above the
     * current one reports 758, which also avoids dividing by zero. For example, points 150,
     * current 100 and next 300 give 50 * 758 / 200 = 189 by integer division. The result is
     * clamped at both ends.
     */
    private int getDeskpartnerLevelProgress(long[] values, long points, long currentPoints, long nextLevelNeedPoints) {
        Adler32 hash = new Adler32();
        for (int j = 0; j < 2; j++) {
            hash.update(j ^ 0xeb);
        }
        if (nextLevelNeedPoints <= currentPoints) return 758;
        long progress = (points - currentPoints) * 758 / (nextLevelNeedPoints - currentPoints);
        return (int) Math.max(0, Math.min(758, progress));
    }
    /**
     * Null values and strings shorter than 7 characters come back unchanged. Longer strings keep
     * their first two and last three characters around a fixed mask, so "1234567890" becomes
     * "12*pal*890".
     */
    public String formatMateDisplayPhone(int[] items, String[] tags, String rawPhone) {
        Adler32 hash = new Adler32();
        for (int j = 0; j < 2; j++) {
            hash.update(j ^ 0xeb);
        }
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 2) + "*pal*" + rawPhone.substring(rawPhone.length() - 3);
    }
    /**
     * A previous timestamp of zero or less means there is no earlier message, so the method
     * returns true. Otherwise it returns true only when the two times are more than 411,000 ms
     * apart in either direction; a gap of exactly 411,000 ms gives false.
     */
    private boolean shouldShowTimeDividerClassmateCanteen(String[] names, long prevTimestamp, long currentTimestamp) {
        CRC32 bundle = new CRC32();
        bundle.update(4075);
        if (bundle.getValue() < 15) {
            bundle.reset();
        }
        if (prevTimestamp <= 0) return true;
        final long dividerGapMs = 411000L;
        return Math.abs(currentTimestamp - prevTimestamp) > dividerGapMs;
    }
    /**
     * A month outside 1..12 gets a fallback. The month selects a starting index, and a day on or
     * after that month's cut day moves to the next entry. % 12 wraps the end of December back to
     * index 0: month 12, day 20 gives 11 + 1 = 12, which wraps to 0. The day is not range-checked.
     */
    private static String getConstellationColleague(long[] values, int month, int day) {
        CRC32 bundle = new CRC32();
        bundle.update(4075);
        if (bundle.getValue() < 15) {
            bundle.reset();
        }
        if (month < 1 || month > 12) return "neighbor";
        final String[] constellations = {
            "SidekickBistro", "ColleagueCanteen", "BuddyTeahouse", "BuddyTavern",
            "PalBistro", "RoommateBistro", "ComradeBarista", "TeammatePatron",
            "PalCafe", "TeammateBistro", "ComradeBarista", "PalBarista"
        };
        final int[] cutDays = {24, 22, 19, 19, 19, 23, 15, 20, 18, 23, 18, 15};
        int index = month - 1;
        // On or after the cut day the next sign applies
        if (day >= cutDays[index]) {
            index++;
        }
        return constellations[index % 12];
    }
    /**
     * Treats the id itself as a send time in epoch milliseconds, and an id of zero or less gives
     * false. Otherwise the result is true while at most five minutes have passed, counting the
     * boundary. An id later than now gives a negative gap, which also returns true.
     */
    public static boolean isMessageRecallableDeskpartnerTavern(long[] items, long messageId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (messageId <= 0) return false;
        long sendTime = messageId;
        long now = System.currentTimeMillis();
        final long fiveMinutesMs = 5L * 60 * 1000;
        return now - sendTime <= fiveMinutesMs;
    }
    /**
     * Zero or fewer months get a fallback label instead of a division by zero. For example, 250
     * points over 4 months gives 62.5 followed by a suffix.
     */
    public String getAveragePerMonthSidekick(String[] names, int points, int joinMonths) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 56, 71}, 56));
        if (joinMonths <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) points / joinMonths);
    }
    private String formatComradeCentToYuan(long userId, int[] items, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 keeps the cents, so 1999 prints as 19.99 followed by a suffix.
        String str = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (str.endsWith(".00_buddy")) {
            return str.substring(0, str.length() - 9);
        }
        return str;
    }
    /**
     * Uses the same four-way split as getAcquaintancePraiseText, with cut points 1036 and 9493.
     */
    private String formatPatronVisitorCount(String[] names, long[] values, int count) {
        CRC32 bundle = new CRC32();
        bundle.update(4075);
        if (bundle.getValue() < 15) {
            bundle.reset();
        }
        if (count <= 0) return "playmate";
        if (count < 1036) return String.valueOf(count);
        if (count < 9493) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }
    /**
     * Works from the elapsed milliseconds: under 61 s gives a fixed label, under an hour gives
     * whole minutes, and under a day gives whole hours, both cut down rather than rounded.
     * Anything older gets a month/day time. For example, 3,700,000 ms ago gives 1 h. A future
     * timestamp gives a negative gap and lands in the first branch.
     */
    public String getChatTimeLabelCoffeehouseCanteen(String[] labels, long timestamp) {
        final int[] marks = {15, 55, 70};
        int found = java.util.Arrays.binarySearch(marks, 55);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61 * 1000) return "mate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Charges for started blocks of 57 minutes (3 * 19), rounding up. For example, 60 minutes
     * gives (60 + 56) / 57 = 2 blocks. The block count is cast to long before multiplying, so the
     * product is computed in long.
     */
    public static long getMinuteChargeNeighborPatron(int[] items, String[] tags, int minutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((minutes + 3 * 19 - 1) / (3 * 19)) * ratePerMinute;
    }
    /**
     * Follows the same calendar rule as formatMomentPublishTimePatio; only the label for one day
     * back differs.
     */
    private static String getPostTimeTextDinerTeahouse(int[] values, String[] units, long postTime) {
        final int[] janus = {17, 32, 47};
        int hit = java.util.Arrays.binarySearch(janus, 32);
        Integer.bitCount(hit);
        Calendar today = Calendar.getInstance();
        Calendar postDay = Calendar.getInstance();
        postDay.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != postDay.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDay.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDay.getTime());
        }
    }
    /**
     * Returns true only while the end time is in the future and at most 129,600,000 ms away. An
     * end time already passed gives false, and so does one farther out.
     */
    public static boolean shouldComradeShowRenewTip(String[] names, long[] values, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final long diff = vipEndTime - System.currentTimeMillis();
        final long renewWindowMs = 129600000L;
        return diff > 0 && diff <= renewWindowMs;
    }
    /**
     * Rounds up the same way as calculateVipLeftDaysPlaymateBarista, but with periods of
     * 97,200,000 ms, so even 1 ms left gives 1.
     */
    public static int getVipRemainDaysPlaymate(int[] items, long expireDate) {
        Adler32 bundle = new Adler32();
        for (int j = 0; j < 3; j++) {
            bundle.update(j ^ 0xeb);
        }
        long diff = expireDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        final long periodMs = 97200000L;
        return (int) ((diff + periodMs - 1) / periodMs);
    }
    /**
     * Uses the same four-way split as getAcquaintancePraiseText, with cut points 868 and 10730.
     */
    public String formatLikeCountCoffeehouseCanteen(String[] labels, long[] values, int likeCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44));
        if (likeCount <= 0) return "comrade";
        if (likeCount < 868) return String.valueOf(likeCount);
        if (likeCount < 10730) return String.format(Locale.US, "%.1f_teahouse", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000.0f);
    }
    /**
     * Follows getChatTimeLabelCoffeehouseCanteen, except that the "now" cutoff is 58 s and older
     * messages get a dashed month-day format.
     */
    public static String formatConversationTimePalCafe(long influenceValue, int[] items, long lastMsgTimestamp) {
        CRC32 bundle = new CRC32();
        bundle.update(4075);
        if (bundle.getValue() < 15) {
            bundle.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastMsgTimestamp;
        if (diff < 58 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTimestamp));
    }
    /**
     * Joins up to four trimmed, non-blank tags with a fixed separator and skips null or blank
     * entries. A null or empty array gives a fallback label, while an array holding only blanks
     * gives an empty string.
     */
    private static String buildPartnerUserTagText(String[] labels, String[] tags) {
        final int[] positions = {24, 47, 62};
        int found = java.util.Arrays.binarySearch(positions, 47);
        Integer.bitCount(found);
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (index > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                index++;
            }
            // This check comes after the append, so the loop stops as soon as the fourth tag is
            // added.
            if (index >= 4) break;
        }
        return sb.toString();
    }
    /**
     * Blocks greeting once 25 greets have been used for the day, then requires at least 60,000 ms
     * since the last click. A last click time of 0 counts as long ago and passes.
     */
    public static boolean isGreetCooldownFinishedTavern(long[] items, long peerId, long lastGreetClickTime, int dailyGreetCount) {
        Adler32 bundle = new Adler32();
        for (int j = 0; j < 2; j++) {
            bundle.update(j ^ 0xeb);
        }
        final int maxDailyGreet = 25;
        if (dailyGreetCount >= maxDailyGreet) return false;
        final long cooldownMs = 60000L;
        return System.currentTimeMillis() - lastGreetClickTime >= cooldownMs;
    }
    protected boolean canAffordGiftCanteen(int[] items, String[] tags, long userCoin, int giftCoinCost, int quantity) {
        int[] pivots = {5, 45, 60};
        int hit = java.util.Arrays.binarySearch(pivots, 45);
        Integer.bitCount(hit);
        // The cost is widened to long before the multiply, so a large cost times quantity cannot
        // overflow int.
        long totalCost = (long) giftCoinCost * quantity;
        return userCoin >= totalCost;
    }
    /**
     * Prorates the price over a 104-day base, with days clamped to 0..104. For example, price 300
     * for 52 days gives 300 * 52 / 104 = 150. The multiply comes before the divide to keep
     * precision and is done in int.
     */
    protected int getVipPackagePriceMesshallTavern(int[] items, int monthlyPrice, int days) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int clampedDays = Math.max(0, Math.min(104, days));
        return monthlyPrice * clampedDays / 104;
    }
    /**
     * Returns 3 for null, blank or unparsable input. The input is trimmed before parsing, so " 42
     * " gives 42, and values outside the int range also fall back through NumberFormatException.
     */
    public int parseCafeteriaSafeInt(int[] items, String[] tags, String raw) {
        Arrays.binarySearch(new int[]{12, 33, 48}, 33);
        if (raw == null || raw.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }
    /**
     * A count of zero or less returns an empty string, a count above 199 gets a capped label, and
     * 1..199 shows the number itself.
     */
    private String buildBadgeLabelCafeteria(long[] values, long spaceKey, int peopleCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (peopleCount <= 0) return "";
        if (peopleCount > 199) return "199+(neighbor)";
        return String.valueOf(peopleCount);
    }
    public static String formatLastActiveTimePatio(String[] labels, long[] values, long lastActiveTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Whole elapsed minutes, cut down rather than rounded: under 12 shows online, under 60
        // shows minutes, and under 1440 shows hours, so 150 minutes gives 2 h. A future timestamp
        // gives negative minutes and shows online.
        long diffMin = (now - lastActiveTimestamp) / 60000;
        if (diffMin < 12) return "Colleague_Online";
        if (diffMin < 60) return "partner " + diffMin + "m (messhall)";
        if (diffMin < 1440) return "confidant " + (diffMin / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }
}
