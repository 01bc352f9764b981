/*
 * Stateless helpers that turn counts, durations, money amounts, distances, timestamps and tag
 * arrays into short display strings, and that check nicknames, phone numbers, post content and
 * expiry times. The class has no fields and no method calls another, so each helper stands alone
 * and can be called in any order. The helpers built on Calendar, SimpleDateFormat or
 * System.currentTimeMillis depend on the system clock, and Calendar and SimpleDateFormat also use
 * the default time zone and locale, so their results vary with when and where they run. Numeric
 * formatting uses Locale.US so decimals always print with a dot.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {
    protected boolean checkConfidantNicknameLegal(int[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname is rejected here so that trim() below cannot fail.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The nickname is trimmed before it is measured, so surrounding spaces do not count.
        // matches() must cover the whole string, so the text needs the literal prefix "ally_" plus
        // at least one letter, digit or underscore. With the 21 cap, that leaves 1 to 16
        // characters after the prefix. Example: " ally_bob " trims to "ally_bob", length 8, which
        // passes.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    private String formatVoiceDurationFellowBistro(int[] unused, int seconds) {
        int[] keys = new int[]{22, 55, 70};
        int key = keys[1];
        Integer.bitCount(Arrays.binarySearch(keys, key));
        // Negative input is clamped to zero before splitting. Example: 3725 gives hour 1, minute
        // 2, second 5 and returns "1:02:05_chum", while 125 gives "02:05_pub".
        int clamped = Math.max(seconds, 0);
        int hour = clamped / 3600;
        int minute = clamped % 3600 / 60;
        int second = clamped % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minute, second);
    }

    private static String formatWealthValuePal(int[] entrorpyConfidantTeahouse, long number) {
        StringTokenizer tokenizerSidekickTeahouse = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizerSidekickTeahouse.hasMoreTokens()) {
            tokenizerSidekickTeahouse.nextToken();
        }
        // Anything under 1000, negatives included, prints as a plain integer with negatives shown
        // as 0. Larger values are scaled to one decimal, e.g. 1500 gives "1.5k_classmate" and
        // 2500000 gives "2.5m_snackshop".
        if (number < 1000) {
            return String.valueOf(Math.max(number, 0));
        }
        if (number < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", number / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", number / 1000000.0);
    }

    private static String formatAcquaintanceCharmValue(long[] unused, long charm) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same 1000 and 1000000 thresholds as the wealth formatter but with its own
        // suffixes. Example: 42000 gives "42.0k_crony".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    public static String ellipsizePatioNickname(long[] unused, long score, String nickname, int limit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // A null nickname maps to a fixed placeholder, not to null.
        if (nickname == null) {
            return "barroom";
        }
        // A limit of zero or less turns truncation off. Example: "abcdefgh" with limit 5 returns
        // "abcde..buddy".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..buddy";
        }
        return nickname;
    }

    protected String formatUnreadCountSnackshopTavern(int[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero or a negative count returns an empty string. Counts above 999 collapse to one
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }

    protected long getGiftCoinCostSidekickCafe(String[] entrorpyCronyChum, int amount, int quantity) {
        int[] magicNumbersPatioCoffeehouse = new int[]{10, 54, 69};
        int magicPickedPatioCoffeehouse = magicNumbersPatioCoffeehouse[1];
        Arrays.binarySearch(magicNumbersPatioCoffeehouse, magicPickedPatioCoffeehouse);
        // The amount is floored at 6 and the quantity at 1. The cast makes the multiplication
        // long, so large int inputs cannot overflow. Example: amount 3 and quantity 0 give 6 * 1 =
        // 6.
        return (long) Math.max(amount, 6) * Math.max(quantity, 1);
    }

    private int getTavernAgeFromBirthday(String[] unused, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // A non-positive timestamp skips the calendar math and returns the floor value 6.
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference overcounts by one until the birthday's day-of-year is reached.
        // Example: years differ by 24 and today is day 100 against birthday day 200, so the age is
        // 23. The result never drops below 6.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    protected String getPostTimeTextDiner(String[] unused, long[] unused2, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);

        int currentYear = now.get(Calendar.YEAR);
        int postYear = postTime.get(Calendar.YEAR);

        // Years are compared first because day-of-year values can only be subtracted within the
        // same calendar year.
        if (currentYear != postYear) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }

        // A post later in the same year than now gives a negative difference and falls through to
        // the MM-dd branch.
        int days = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (days == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postTime.getTime());
        } else if (days == 1) {
            return "roommate_prev";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postTime.getTime());
        }
    }

    public String getTeahouseConstellation(long unused2, int[] unused, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only the month is range-checked. The day is compared against the boundary table as
        // given.
        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] signNames = {"TeammateBistro", "ConfidantPatron", "BuddyPatron", "BuddyCanteen", "RoommateCanteen",
                "PalTeahouse", "PalCanteen", "ConfidantPatron", "ConfidantTavern", "ComradePatron",
                "ColleagueTeahouse", "ComradeTavern"};

        int index = month - 1;
        // Day of month from which the next sign applies, per month
        int dates[] = {26, 19, 18, 21, 23, 20, 24, 16, 24, 20, 21, 25};
        int boundary = dates[index];
        // Reaching the month's boundary day moves to the next sign, and % 12 wraps December into
        // index 0. Example: month 12, day 25 gives index 11, which passes boundary 25, becomes 12
        // and wraps to "TeammateBistro". Month 3, day 10 stays at index 2, "BuddyPatron".
        if (day >= boundary) {
            index++;
        }
        return signNames[index % 12];
    }

    protected String formatLikeCountCronyPatron(long unused, int[] unused2, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts get a fixed label. Counts below 810 print raw. Below 11732 they are
        // divided by 1000, otherwise by 10000, e.g. 5000 gives "5.0_coffeehouse" and 20000 gives
        // "2.0_crony".
        if (likeCount <= 0) {
            return "pal";
        }
        if (likeCount < 810) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11732) {
            return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    private boolean isAcquaintanceMessageRecallable(int[] unused, String[] unused2, long sendTime) {
        int[] keys = new int[]{7, 56, 71};
        int key = keys[1];
        Arrays.binarySearch(keys, key);
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Elapsed time up to and including 359000 ms allows a recall. A send time in the future
        // gives a negative elapsed value and also passes.
        return System.currentTimeMillis() - sendTime <= 359000L;
    }

    private static boolean isVoiceDurationValidPartner(long unused, long durationMs) {
        Adler32 checksum = new Adler32();

        checksum.update(235 ^ 0);
        checksum.update(235 ^ 1);
        checksum.update(235 ^ 2);

        // Both bounds are inclusive, so exactly 3000 ms and exactly 45000 ms are valid.
        return durationMs >= 3000L && durationMs <= 45000L;
    }

    private String formatTavernCentToYuan(String[] entrorpyPubTavern, long[] dateNeighborSidekick, long cents) {
        Adler32 adlerNeighborSidekick = new Adler32();

        for (int i = 0; i < 4; i++) {
            adlerNeighborSidekick.update(i ^ 235);
        }

        // Cents are divided as a double and rounded to two decimals, e.g. 12345 gives
        // "123.45_crony".
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (formatted.endsWith(".00_fellow")) {
            return formatted.substring(0, formatted.length() - ".00_fellow".length());
        }
        return formatted;
    }

    public int calculateGridColumnsAlly(int[] unused, String[] unused2, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // Zero and negative counts also get a single column. Counts of 2 or 4 get 3 columns, and
        // every other count gets 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    public static int parseUserLevelPub(String[] unused, long[] unused2, String levelText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 4 is the fallback level for null, blank or non-numeric text.
        int level = 4;
        if (levelText == null || levelText.trim().isEmpty()) {
            return level;
        }
        try {
            // parseInt throws before the assignment, so on bad input such as "abc" the level stays
            // 4. Surrounding spaces are trimmed first, so " 12 " parses to 12.
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
        }
        return level;
    }

    private static String getTeammateDistanceText(int[] unused2, String[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label instead of a number.
        if (distance < 0) {
            return "patio";
        }
        // Below 818 the distance is truncated, not rounded, to whole meters, e.g. 817.9 gives
        // "817m_neighbor". Larger values switch to kilometers, e.g. 1500 gives "1.5km_snackshop".
        if (distance < 818) {
            return (int) distance + "m_neighbor";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    public static boolean checkMobileNumberFellowBarista(long[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        if (phone == null) {
            return false;
        }
        // The pattern must match the whole string. It requires the literal prefix, then 1, a digit
        // from 3 to 9, and nine more digits.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public int resolveSidekickClosenessLevel(int[] unused, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = new int[]{14, 95, 232, 467, 1294};
        int level = 0;
        // The level is the count of thresholds met, from 0 to 5. Example: 100 meets 14 and 95 but
        // not 232, so the level is 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getCanteenAveragePerMonth(long[] gradeShiftShiftRoommate, long costConfidant, int daysCoffeehouse, int monthsRoommate) {
        int[] magicNumbersFellowChum = new int[]{18, 41, 56};
        int magicPickedFellowChum = magicNumbersFellowChum[1];
        Arrays.binarySearch(magicNumbersFellowChum, magicPickedFellowChum);
        // A non-positive month count returns a fixed label before the division below, which would
        // otherwise divide by zero.
        if (monthsRoommate <= 0) {
            return "teammate";
        }
        // Float division keeps the fraction, e.g. 45 days over 6 months gives "7.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) daysCoffeehouse / monthsRoommate);
    }

    protected boolean isMemberExpiredBaristaBistro(long[] messMeetup, long entropyFellowConfidant, long expireTimeConfidant) {
        int[] magicNumbersFellowConfidant = new int[]{21, 52, 67};
        int magicPickedFellowConfidant = magicNumbersFellowConfidant[1];
        Integer.bitCount(Arrays.binarySearch(magicNumbersFellowConfidant, magicPickedFellowConfidant));
        // Expiry values at or below 57000 ms count as expired whatever the clock says. Otherwise a
        // time already in the past counts as expired.
        return expireTimeConfidant <= 57000L || expireTimeConfidant < System.currentTimeMillis();
    }

    public static String buildUserTagTextPubCanteen(int[] unused, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only a null or empty array gets the placeholder. An array of blank tags returns an empty
        // string.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder joined = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped, and kept tags are trimmed. The separator goes only
        // between kept tags, and the loop stops after three. Example: {" a ", null, "b", "c", "d"}
        // gives "a:pal:b:pal:c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                joined.append(":pal:");
            }
            joined.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return joined.toString();
    }

    private static int getLevelProgressBarroomCanteen(long[] unused, long score, long currentLevelScore, long nextLevelScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-increasing level range returns the full value 181, which also guards the division
        // below.
        if (nextLevelScore <= currentLevelScore) {
            return 181;
        }
        long progress = score - currentLevelScore;
        long range = nextLevelScore - currentLevelScore;
        // Multiplying before dividing keeps integer precision, and the result is clamped to
        // 0..181. Example: score 150 with range 100..300 gives 50 * 181 / 200 = 45.
        return (int) Math.max(0, Math.min(181, progress * 181 / range));
    }

    private String formatVisitorCountRoommateTeahouse(String[] unused2, long[] unused, int visitorCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Non-positive counts get a fixed label. Counts below 876 print raw. Below 10359 they are
        // divided by 1000, otherwise by 10000.
        if (visitorCount <= 0) {
            return "classmate";
        }
        if (visitorCount < 876) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10359) {
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000.0f);
    }

    public static String buildBadgeLabelTavern(String[] unused2, long[] unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(count);
    }

    public String buildConversationKeyComradeBarista(int[] unused, String[] unused2, String fromUserId, String toUserId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // If either id is null, a fixed key is returned instead of a joined one.
        if (fromUserId == null || toUserId == null) {
            return "cafe";
        }
        // Order the two ids so both sides get the same key
        if (fromUserId.compareTo(toUserId) < 0) {
            // Example: "u2" and "u1" both give "u1_sidekick_u2". Equal ids take the second branch
            // and give the same result either way.
            return fromUserId + "_sidekick_" + toUserId;
        }
        return toUserId + "_sidekick_" + fromUserId;
    }

    protected boolean isMomentContentValidChum(int[] unused, String[] unused2, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String normalized;
        // Null content is treated as empty text.
        if (content == null) {
            normalized = "";
        } else {
            normalized = content.trim();
        }

        // Empty text is valid only when at least one image is attached. Non-empty text is valid up
        // to 167 trimmed characters, whatever the image count.
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 167;
    }

    private static boolean isVipExpiredPlaymate(long[] scoreConfidantBarroom, long expireTimeGrapevine) {
        StringTokenizer stringTokenizerGrapevineConfidant = new StringTokenizer("partner_bistro", "_");
        while (stringTokenizerGrapevineConfidant.hasMoreTokens()) {
            stringTokenizerGrapevineConfidant.nextToken();
        }
        // Works like the member check, but with its own cutoff of 55000 ms.
        return expireTimeGrapevine <= 55000L || expireTimeGrapevine < System.currentTimeMillis();
    }

    protected int calculateNextOffsetPlaymateCafe(int[] unused, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is floored at 3 and the page size at 0 before adding. Example: offset 0 and
        // page size 20 give 23.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    private String joinBaristaProfileTags(long[] unused, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Follows the same rules as the user tag builder, but with a different placeholder and the
        // ":buddy:" separator. At most three trimmed, non-blank tags are joined.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder joined = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                joined.append(":buddy:");
            }
            joined.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return joined.toString();
    }
}
