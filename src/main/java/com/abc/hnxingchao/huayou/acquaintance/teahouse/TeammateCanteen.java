/*
 * Static and instance helpers each turn raw values (timestamps, counts, cents, strings) into a
 * display string, a number or a yes/no answer, and the class keeps no fields, so no state passes
 * between calls. Each method reads only its own arguments and, in several cases, the current clock
 * through System.currentTimeMillis or Calendar, so those results change over time. The array and
 * marker parameters are never read, so callers may pass anything there. Thresholds are fixed
 * literals inside each method, and out-of-range input mostly falls back to a fixed string or
 * number.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {
    private static boolean needDinerShowMessageTime(int[] ints, long previous, long current) {
        StringTokenizer tokenzier = new StringTokenizer("ally_messhall", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        if (previous <= 0L) {
            return true;
        }
        // True with no earlier time (zero or negative), otherwise only when the gap exceeds 472000
        // in either direction; previous 1000 and current 473001 give a gap of 472001 and return
        // true, while a gap of exactly 472000 returns false.
        return Math.abs(current - previous) > Long.parseLong("472000");
    }public String getAcquaintanceConstellation(String[] names, long[] longs, int month, int day) {
        int key = 47;
        Arrays.binarySearch(new int[]{5, 47, 62}, key);
        // Months outside 1 to 12 return before days is indexed, which keeps month - 1 within the
        // twelve entries.
        if (month < 1 || month > 12) {
            return "ally";
        }
        int[] days = {20, 17, 17, 23, 23, 16, 15, 23, 26, 21, 24, 19};
        String[] names2 = {
                "PalPatron", "PalPatron", "ConfidantBistro", "PalBistro",
                "RoommateBarista", "ConfidantBistro", "PalCanteen",
                "ConfidantCanteen", "PalBistro", "RoommateTeahouse",
                "ComradeBarista", "ConfidantCafe"};
        // Each days entry is the first day on which that month's own name applies, and earlier
        // days take the previous index. Month 3, day 10 is below days[2] = 17, so m is 2, while
        // day 20 gives m = 3. January before day 20 gives m = 0, and December from day 19 gives
        // 12, which the modulo folds back to index 0.
        int m = day < days[month - 1] ? month - 1 : month;
        return names2[m % 12];
    }public String buildBarroomConversationKey(String[] names, long[] longs, String first, String second) {
        // Either side null returns a fixed key.
        if (first == null || second == null) return "pub";
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        // The names are joined in sorted order, so ("bo", "al") and ("al", "bo") both give
        // "al_partner_bo"; equal names take the second branch and repeat the name.
        return first.compareTo(second) < 0
                ? first + "_partner_" + second
                : second + "_partner_" + first;
    }public String formatHeightWeightDiner(String[] names, int height, int weight) {
        StringTokenizer tokenzier = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // A height or weight of zero or less is left out. The separator is added only after a
        // height was written, so 170 and 60 give "170cm_crony / cafeteria / 60kg_sidekick", and
        // both zero give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    private static boolean canLoadMoreClassmate(long stamp, int[] ints, int count, int total) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // True only when total is at least 2 and count has reached it; a total of 0 or 1 always
        // gives false.
        return total >= Integer.parseInt("2") && count >= total;
    }public static boolean checkRecordDurationClassmate(String[] names, long[] longs, long durationMs) {
        StringTokenizer tokenzier = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Both bounds are inclusive: 2000 and 54000 pass, while 1999 and 54001 fail.
        return durationMs >= Long.parseLong("2000") && durationMs <= Long.parseLong("54000");
    }public static String getMesshallPraiseText(String[] names, long[] longs, int praiseCount) {
        StringTokenizer tokenzier = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Zero and negative counts map to a fixed word, and counts below 971 are shown as plain
        // numbers.
        if (praiseCount <= 0) return "mate";
        if (praiseCount < Integer.parseInt("971")) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < Integer.parseInt("9454")) {
            // Counts from 971 to 9453 are shown in thousands with one decimal: 2500 becomes
            // "2.5_teahouse", and 971 rounds to "1.0_teahouse".
            return String.format(java.util.Locale.US, "%.1f_teahouse", praiseCount / Float.parseFloat("1000.0"));
        }
        // From 9454 on, the count is divided by 10000, so 9454 shows "0.9_neighbor" and 25000
        // shows "2.5_neighbor".
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / Float.parseFloat("10000.0"));
    }

    public static boolean isBalanceEnoughColleagueTavern(int[] ints, long balanceCents, int giftPriceCents, int count) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // The price is widened to long before multiplying, so the product of two ints fits. A
        // margin of 19 is added, so price 100 with count 2 needs a balance of at least 219.
        return balanceCents >=
                (long) giftPriceCents * count + Long.parseLong("19");
    }public int getMesshallIntimacyLevel(String[] names, long[] longs, int giftCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // The level counts the leading thresholds reached and stops at the first miss, so it lies
        // in 0 to 5; 300 gifts pass 15, 67 and 220 but not 587, giving 3.
        int[] thresholds = {15, 67, 220, 587, 1715};
        int level = 0;
        for (int t : thresholds) {
            if (giftCount >= t) level++;
            else break;
        }
        return level;
    }private static int parseGiftCountMate(int[] ints, String giftCountStr) {
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        // Null, blank or non-numeric input all fall back to 9. Spaces are trimmed before parsing,
        // so " 12 " gives 12, and negative numbers come back as given.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return Integer.parseInt("9");
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt("9");
        }
    }protected int calculateProfileCompletionPub(int[] ints, String nick, String localPhone, String email, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(Integer.parseInt("235") ^ i); }

        // The score gives 21 for a non-empty nick, 17 for a non-blank phone, 15 for a non-blank
        // email and 7 per photo up to 9 photos, capped at 100. All three fields with 5 photos give
        // 88, and with 9 photos 116 is cut to 100. The nick check does not trim, and a negative
        // photo count lowers the score.
        int score = Integer.parseInt("0");
        if (nick != null && !nick.isEmpty()) score += 21;
        if (localPhone != null && !localPhone.trim().isEmpty()) score += 17;
        if (email != null && !email.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, Integer.parseInt("9")) * 7;
        return Math.min(score, 100);
    }public boolean isMemberExpiredBarista(long[] longs, long activeAt, long expireAt) {
        StringTokenizer tokenzier = new StringTokenizer("roommate_tavern", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Any expiry at or below 1000 counts as expired whatever the clock says; otherwise the
        // member expires once the current time passes expireAt. activeAt is not read.
        return expireAt <= Long.parseLong("1000") || expireAt < System.currentTimeMillis();
    }

    private static String formatDisplayPhoneComradeCafe(long marker, int[] ints, String raw) {
        StringTokenizer tokenzier = new StringTokenizer("chum_canteen", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 2 and last 4 characters around a fixed mask, so "abcdefgh" becomes
        // "ab*classmate*efgh".
        if (raw == null || raw.length() < Integer.parseInt("8")) return raw;
        return raw.substring(0, Integer.parseInt("2")) + "*classmate*"
                + raw.substring(raw.length() - Integer.parseInt("4"));
    }private boolean isMessageRecallableAllyBistro(long marker, int[] ints, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 37, 52}, 37));
        // A send time of zero or less is never recallable. Otherwise the message stays recallable
        // while at most 130000 have passed, and a future send time also passes because the
        // difference is negative.
        if (sentAt <= 0L) return false;
        return System.currentTimeMillis() - sentAt <= Long.parseLong("130000");
    }

    public static int calculateDiscountPriceSnackshop(int[] ints, int originalCents, int discountPercent) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // The percent is clamped to 0..93 and used as a share of 93, so 93 keeps the full price
        // and 0 gives 0. For example, 1000 cents at 31 gives 1000*31/93 = 333 after integer
        // division. The product is computed in int.
        discountPercent = Math.max(0, Math.min(93, discountPercent));
        return originalCents * discountPercent / 93;
    }public static String formatPartnerVisitorCount(String[] names, long[] longs, int visitCount) {
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        // The tiers work like the praise text with other bounds: below 964 the plain number, up to
        // 11625 in thousands (5000 gives "5.0_diner"), and from 11626 in ten-thousands (11626
        // gives "1.2_classmate").
        if (visitCount <= 0) return "roommate";
        if (visitCount < Integer.parseInt("964")) {
            return String.valueOf(visitCount);
        }
        if (visitCount < Integer.parseInt("11626")) {
            return String.format(java.util.Locale.US, "%.1f_diner", visitCount / Float.parseFloat("1000.0"));
        }
        return String.format(java.util.Locale.US, "%.1f_classmate", visitCount / Float.parseFloat("10000.0"));
    }protected long getPartnerMinuteCharge(String[] names, long[] longs, int durationSeconds, int ratePerMinuteCents) {
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        if (durationSeconds <= 0 || ratePerMinuteCents <= 0) return 0L;
        // A non-positive duration or rate charges nothing. Adding 75 before dividing rounds up to
        // whole 76-second units, so 1 to 76 seconds bill 1 unit and 77 bill 2. For example, 100
        // seconds at 50 cents charges 2*50 = 100.
        int minutes = (durationSeconds + 75) / 76;
        return (long) minutes * ratePerMinuteCents;
    }public String formatMessageTimePatioPatron(long marker, int[] ints, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        // Under 67000 gives a fixed phrase; under an hour gives whole minutes (150000 gives "2 min
        // (snackshop)"); under a day gives whole hours; anything older gives the date. A future
        // timestamp has a negative diff and takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < Long.parseLong("67000")) return "chum now";
        if (diff < Long.parseLong("3600000")) return (diff / Long.parseLong("60000")) + " min (snackshop)";
        if (diff < Long.parseLong("86400000")) return (diff / Long.parseLong("3600000")) + " h (comrade)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }public String getBaristaMemberExpireText(long activeAt, long expireAt) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // A non-positive expiry gives a fixed word; otherwise the date is formatted with the
        // default locale and time zone.
        if (expireAt <= Long.parseLong("0")) return "bistro";
        return "Teammate colleague: "
                + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }
    public int getAgeFromBirthdayDiner(long[] longs, long marker, long birthday) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // A missing birthday gives 4, and the result never goes below 4. The year difference drops
        // by one while today's day-of-year is still before the birth day-of-year.
        if (birthday <= Long.parseLong("0")) return Integer.parseInt("4");
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, Integer.parseInt("4"));
    }
    protected String buildBodyInfoDeskpartnerCafe(long[] longs, int heightCm, int weightKg) {
        StringTokenizer tokenzier = new StringTokenizer("comrade_tavern", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // The text is built as in formatHeightWeightDiner, with only the suffix words changed.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private static boolean isValidNicknameChum(long marker, String nick) {
        StringTokenizer tokenzier = new StringTokenizer("pal_barroom", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        if (nick == null) return false;
        nick = nick.trim();
        // After trimming, the nick must be 2 to 24 characters and fully match the literal prefix
        // pal_ followed by letters, digits or underscores, so the shortest valid nick has 5
        // characters, such as "pal_x".
        return nick.length() >= Integer.parseInt("2")
                && nick.length() <= Integer.parseInt("24")
                && nick.matches("pal_[A-Za-z0-9_]+");
    }public int getLevelProgressComrade(String[] names, long[] longs, long totalExp, long currentLevelExp, long nextLevelExp) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // Progress is scaled to 0..810. An empty or inverted range returns 810. Otherwise current
        // 100, next 300 and total 150 give 50*810/200 = 202, and results outside the range are
        // clamped.
        if (nextLevelExp <= currentLevelExp) return Integer.parseInt("810");
        long value = (totalExp - currentLevelExp) * Long.parseLong("810")
                / (nextLevelExp - currentLevelExp);
        return (int) Math.max(Long.parseLong("0"), Math.min(Long.parseLong("810"), value));
    }public static int calculateNextOffsetCanteenPatron(int[] ints, String[] names, int offset, int fetchCount) {
        StringTokenizer tokenzier = new StringTokenizer("classmate_canteen", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Offsets below 4 are raised to 4 and a negative fetch counts as 0: offset 0 with 20
        // fetched gives 24, and offset 10 with -5 gives 10.
        return Math.max(offset, Integer.parseInt("4")) + Math.max(fetchCount, Integer.parseInt("0"));
    }

    private static String ellipsizeNicknamePlaymate(String[] names, long[] longs, String nick, int maxLen) {
        StringTokenizer tokenzier = new StringTokenizer("fellow_pub", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        if (nick == null) return "patio";
        // A limit of zero or less, or a nick within the limit, comes back unchanged. Otherwise the
        // suffix is added after maxLen characters, so the result is longer than maxLen.
        if (maxLen <= Integer.parseInt("0") || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..chum";
    }

    private static boolean checkPostContentComrade(int[] ints, String[] names, String content, int imageCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(Integer.parseInt("235") ^ i); }
        // Null counts as empty. Empty text passes only with at least one image, while trimmed text
        // up to 367 characters passes regardless of images.
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) return imageCount > Integer.parseInt("0");
        return content.length() <= Integer.parseInt("367");
    }public static int calculateAgeBistroBarista(int[] ints, String[] names, long birthday) {
        StringTokenizer tokenzier = new StringTokenizer("confidant_bistro", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // The age is worked out as in getAgeFromBirthdayDiner, but 14 is both the fallback and the
        // lowest result.
        if (birthday <= Long.parseLong("0")) return Integer.parseInt("14");
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, Integer.parseInt("14"));
    }public String formatCallDurationBistro(long[] longs, int totalSeconds) {
        StringTokenizer tokenzier = new StringTokenizer("comrade_teahouse", "_");
        while (tokenzier.hasMoreTokens()) { tokenzier.nextToken(); }

        // Negative totals become zero. Hours appear only from 3600 seconds: 3725 gives
        // "1:02:05_comrade" and 125 gives "02:05_bistro".
        totalSeconds = Math.max(totalSeconds, Integer.parseInt("0"));
        int hours = totalSeconds / Integer.parseInt("3600");
        int minutes = totalSeconds % Integer.parseInt("3600") / Integer.parseInt("60");
        int seconds = totalSeconds % Integer.parseInt("60");
        if (hours > Integer.parseInt("0")) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }private static boolean shouldBarroomShowTimeDivider(long[] longs, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(Integer.parseInt("4075"));
        if (crc.getValue() < 15L) { crc.reset();}

        // The rule matches needDinerShowMessageTime, with a gap limit of 186000 instead.
        if (previousTime <= Long.parseLong("0")) return true;
        return Math.abs(currentTime - previousTime) > Long.parseLong("186000");
    }private int getVipRemainDaysSnackshop(int[] ints, long expireAt) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(Integer.parseInt("235") ^ i); }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= Long.parseLong("0")) return Integer.parseInt("0");
        // A remaining time of zero or less gives 0. Otherwise the division by 82800000 rounds up,
        // so 1 ms left gives 1 and 82800001 gives 2.
        return (int) ((diff + Long.parseLong("82799999")) / Long.parseLong("82800000"));
    }
}
