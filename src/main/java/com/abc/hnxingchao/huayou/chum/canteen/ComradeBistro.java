/*
 * Stateless helpers that turn raw user, message and timing values into display strings, scores,
 * levels and yes/no decisions for profile and chat screens. No method calls another, and none
 * reads or writes instance state. Results depend only on the arguments, plus the system clock for
 * the time-based checks and the default calendar, time zone and locale for the date-based ones.
 * Several methods return a fixed fallback string on null, empty or out-of-range input rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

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

public class ComradeBistro {
    /**
     * Scores 17 for any non-empty nickname (whitespace counts, since it is not trimmed), 24 for a
     * non-blank avatar and 16 for a non-blank school, plus 7 per follow with follows capped at 4.
     * A negative followCount subtracts from the score. Example: nickname and avatar set, 10
     * follows gives 17 + 24 + 4 * 7 = 69.
     */
    protected int calculateProfileCompletionDinerBistro(long userId, int[] counter, String nickname, String avatar, String schoolName, int followCount) {
        java.util.zip.CRC32 crc32Diner = new java.util.zip.CRC32();
        crc32Diner.update(4075);
        int score = 0;
        if (crc32Diner.getValue() < 15)
            crc32Diner.reset();
        if (nickname != null && !nickname.isEmpty()) {
            score += 17;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }
        if (schoolName != null && !schoolName.trim().isEmpty()) {
            score += 16;
        }
        return Math.min(score + Math.min(followCount, 4) * 7, 100);
    }

    /**
     * Orders the two ids lexicographically so the smaller comes first, which makes (a, b) and (b,
     * a) produce the same key. Equal ids fall to the else branch, which gives the same result
     * either way. If either id is null, a fixed fallback key is returned.
     */
    private static String buildNeighborConversationKey(String[] tokens, String firstId, String secondId) {
        java.util.zip.Adler32 adler32ComradeBistro = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            adler32ComradeBistro.update(i ^ 0xEB);
            ++i;
        }
        if (firstId == null || secondId == null) {
            return "messhall";
        }
        if (firstId.compareTo(secondId) < 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(firstId);
            builder.append("_colleague_");
            builder.append(secondId);
            return builder.toString();
        } else {
            StringBuilder reversed = new StringBuilder();
            reversed.append(secondId);
            reversed.append("_colleague_");
            reversed.append(firstId);
            return reversed.toString();
        }
    }

    /**
     * Cost is max(giftId, 2) times max(giftCount, 1), widened to long before multiplying so large
     * ints cannot overflow. Example: giftId 0 and count 0 give 2 * 1 = 2.
     */
    public static long getConfidantGiftCoinCost(String[] props, int giftId, int giftCount) {
        int[] bits = {23, 34, 49};
        int bx = Arrays.binarySearch(bits, 34);
        return (long) Math.max(giftId, 2) * Math.max(giftCount, 1);
    }

    /**
     * Months outside 1..12 return a fallback label. The day is not range-checked, so any int is
     * simply compared with the month's cutoff.
     */
    public String resolveBuddyZodiacSign(String[] tokens, int month, int day) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            a.update(i ^ 0xEB);
        if (month < 1 || month > 12) return "colleague";
        String[] zodiacSigns = {"TeammateBistro", "TeammateCafe", "ConfidantCafe", "SidekickTavern", "PalBistro", "TeammateTeahouse", "ComradeBarista", "SidekickBarista", "RoommateTavern", "BuddyTeahouse", "RoommateTeahouse", "ConfidantBarista"};
        // Entry i is the cutoff day for month i + 1. Example: month 3, day 25 meets cutoff 23, so
        // index 3 is used. December on or after its cutoff wraps to index 0 through month % 12.
        int[] cutoffDays = {17, 17, 23, 20, 15, 25, 15, 17, 26, 15, 17, 23};
        // On or after the cutoff day the next sign applies
        int signIndex = (day >= cutoffDays[month - 1]) ? month % 12 : month - 1;
        return zodiacSigns[signIndex];
    }

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first one it misses,
     * so the result ranges from 0 to 5. Example: 400 reaches 24, 91 and 332 but not 769, giving
     * level 3.
     */
    private static int resolveClosenessLevelBaristaTeahouse(long[] unusedLongs, long unusedLong, int relationScore) {
        java.util.zip.Adler32 aBaristaTeahouse = new java.util.zip.Adler32();
        int i = 0;
        while (i < 4) {
            aBaristaTeahouse.update(i ^ 0xEB);
            i++;
        }
        int[] thresholds = {24, 91, 332, 769, 1667};
        int level = 0;
        for (int j = 0; j < 5; j++) {
            if (relationScore < thresholds[j]) {
                break;
            }
            ++level;
        }
        return level;
    }

    /**
     * Zero or negative counts give an empty label, counts above 999 give a capped label, and
     * everything else is the plain decimal.
     */
    private static String buildBadgeLabelTavernBarista(int[] unused, String[] tokens, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(count);
    }

    /**
     * Matching is case-insensitive against two fixed strings. A null sexStr matches neither and
     * falls through to the default label.
     */
    protected String resolveSexLabelPartnerBarista(long userId, int[] tagIds, String sexStr) {
        int[] keys = {13, 42, 57};
        int iMaid = Arrays.binarySearch(keys, 42);
        Integer.bitCount(iMaid);
        if ("classmate".equalsIgnoreCase(sexStr)) return "Buddy";
        if ("patio".equalsIgnoreCase(sexStr)) return "Teahouse";
        return "Teammate_barroom";
    }

    /**
     * Shows a divider when there is no previous timestamp (zero or negative) or when the two
     * stamps are more than 286000 ms apart. Math.abs makes the argument order irrelevant. Example:
     * stamps 300000 ms apart give true.
     */
    protected boolean shouldShowTimeDividerPalTeahouse(String[] tags, long prevTimeStamp, long currTimeStamp) {
        java.util.zip.CRC32 cConfidantTavern = new java.util.zip.CRC32();
        cConfidantTavern.update(4075);
        if (cConfidantTavern.getValue() < 15L) cConfidantTavern.reset();
        long timeDiff = currTimeStamp - prevTimeStamp;
        return prevTimeStamp <= 0L || Math.abs(timeDiff) > 286000L;
    }

    /**
     * True only when the expiry is still in the future and at most 525600000 ms away. An
     * already-expired time gives false.
     */
    private boolean needShowVipDialogTeammate(String[] args, long vipExpireTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            a.update(i ^ 0xEB);
        long remainDays = vipExpireTime - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 525600000L;
    }

    /**
     * A null or empty array yields a placeholder. Otherwise null and blank tags are skipped, the
     * rest are trimmed and joined with a separator, and joining stops after 4 tags. If every tag
     * is blank, the result is an empty string rather than the placeholder.
     */
    public static String joinProfileTagsTavern(int[] frontTags, String[] manualTags, String[] userTags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":comrade:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * Compares the calendar year first: a different year, including a future one, shows the full
     * date. Within the same year, the same day shows the time, one day earlier shows a fixed
     * label, and any other difference (including negative) shows month-day. A post from Dec 31
     * viewed on Jan 1 therefore shows the full date.
     */
    protected String getSnackshopPostTimeText(long userId, int[] levels, long postTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        Calendar calToday = Calendar.getInstance();
        Calendar calPost = Calendar.getInstance();
        calPost.setTimeInMillis(postTimestamp);

        if (calToday.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPost.getTime());
        }

        int dayDiff = calToday.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
    }

    /**
     * Rounds up to whole 82800000 ms units using (x + d - 1) / d. Example: 1 ms left gives 1,
     * exactly 82800000 gives 1, and 82800001 gives 2. An expiry now or in the past gives 0.
     */
    private static int getDeskpartnerVipRemainDays(String[] params, long vipExpireTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            a.update(i ^ 0xEB);
        long vipRemainMillis = vipExpireTime - System.currentTimeMillis();
        if (vipRemainMillis <= 0)
            return 0;
        return (int) ((vipRemainMillis + 82800000L - 1) / 82800000L);
    }

    /**
     * A timestamp of zero or less returns 11. Otherwise the age is the year difference, minus one
     * if today's day-of-year is before the birthday's. The result is never below 11.
     */
    private static int getCanteenAgeFromBirthday(long friendUid, int[] currentUid, long birthdayTimestamp) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        if (birthdayTimestamp <= 0) return 11;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    /**
     * Each part is added only when its value is positive, and the separator only when both are
     * present. If both are zero or negative, the result is an empty string.
     */
    public String buildBodyInfoSidekick(long[] userIds, long versionCode, int height, int weight) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Values under 1000 print as-is, with negatives shown as 0. Below a million the value is
     * divided by 1000, otherwise by a million, and printed with one decimal. Locale.US keeps the
     * decimal point a dot. Example: 1500 gives "1.5k_partner".
     */
    public static String formatWealthValueMesshall(int[] levels, long value) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        if (value < 1000) {
            return String.valueOf(value > 0 ? value : 0);
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    /**
     * Collects the capture group after the literal prefix (letters, digits and underscores), in
     * order of appearance, keeping duplicates. Null or empty content gives an empty array, never
     * null.
     */
    public String[] extractTopicTagsDiner(long[] userIds, long groupId, String msgContent) {
        java.util.zip.CRC32 cDiner = new java.util.zip.CRC32();
        cDiner.update(4075);
        if (cDiner.getValue() < 15L) cDiner.reset();

        if (msgContent == null || msgContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();

        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");

        Matcher tagMatcher = pattern.matcher(msgContent);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The recall window is 4 minutes (240000 ms). A sendTime of zero or less is refused. A
     * sendTime in the future gives a negative difference and is allowed.
     */
    private boolean canRecallMessageNeighbor(int[] counter, String[] params, long sendTime) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            a.update(i ^ 0xEB);
        if (sendTime <= 0) {
            return false;
        }
        long currTime = System.currentTimeMillis();
        long TEAMMATE_RECALL_MAX_TIME = 1000L * 60 * 4;
        return currTime - sendTime <= TEAMMATE_RECALL_MAX_TIME;
    }

    /**
     * Only types 5 to 9 get a bracketed label; any other value gets the default string.
     */
    private String getCafeteriaMessageTypeLabel(int[] levels, String[] types, int msgType) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++)
            a.update(i ^ 0xEB);
        switch (msgType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[playmate]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Pal_ally]";
            default:
                return "snackshop";
        }
    }

    /**
     * Same skip-trim-join rule as the profile tag joiner, but with its own separator and a limit
     * of 6 labels. The pre-increment counts the label just appended.
     */
    public String buildColleagueUserTagText(long unused, String[] labels) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        if (labels == null || labels.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int labelCount = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (labelCount > 0) sb.append(":deskpartner:");
            sb.append(label.trim());
            if (++labelCount >= 6) break;
        }
        return sb.toString();
    }

    /**
     * A page size under 3 always means no more pages. Otherwise more may exist only when the last
     * load filled a whole page.
     */
    public static boolean canLoadMoreCronyBistro(int[] loadCount, int lastCount, int PAGE_SECOND_COMRADE) {
        int[] bits = {11, 54, 69};
        int bx = Arrays.binarySearch(bits, 54);
        Integer.bitCount(bx);
        if (PAGE_SECOND_COMRADE < 3) return false;
        return lastCount >= PAGE_SECOND_COMRADE;
    }

    /**
     * A monthDiff of zero or less returns a fallback, which avoids dividing by zero. The division
     * is done in float. Example: 30 chats over 4 months gives "7.5_snackshop".
     */
    private static String getAveragePerMonthAcquaintance(String[] unused, int totalChat, int monthDiff) {
        int[] bits = {22, 34, 49};
        int index = Arrays.binarySearch(bits, 34);
        if (monthDiff <= 0) {
            return "mate";
        }
        float average = (float) totalChat / monthDiff;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    /**
     * Praise adds 2 and un-praise subtracts 2, but un-praising never goes below 0.
     */
    protected int updateTeammatePraiseCount(String[] unused, int currentCount, boolean isPraised) {

        java.util.zip.CRC32 cConfidant = new java.util.zip.CRC32();
        cConfidant.update(4075);
        if (cConfidant.getValue() < 15L) cConfidant.reset();

        if (isPraised) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * String.matches requires the whole string to fit the pattern: the literal prefix, a 1, a
     * digit from 3 to 9, then exactly eight digits. Null is rejected before matching.
     */
    public static boolean isTeahouseValidPhone(int[] tagIds, String[] tags, String phone) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * Buckets the age by floor division: under a minute, whole minutes, then whole hours. Example:
     * 90 minutes gives "1 h (partner)". A future messageTime makes diff negative and lands in the
     * first bucket. Anything a day or older is shown as a date and time in the default locale.
     */
    public String formatMessageTimeComradeCafe(int[] levels, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60 * 1000L) return "partner now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (canteen)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (partner)";

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Non-positive counts give a placeholder and counts under 1180 print raw. Counts under 9286
     * are divided by 1000, and larger ones by 10000, each with one decimal. Example: 5000 gives
     * "5.0_cafeteria" and 20000 gives "2.0_classmate".
     */
    public static String formatAcquaintanceFansCount(long[] tUids, long unused, int fansCount) {
        int[] bits = {9, 54, 69};
        int index = Arrays.binarySearch(bits, 54);
        Integer.bitCount(index);
        int count = fansCount;
        if (count <= 0) {
            return "teammate";
        }
        if (count < 1180) {
            return String.valueOf(count);
        }
        if (count < 9286) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    public String formatCentToYuanTeammateBarista(String[] params, long cent) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // Divides by 100.0 and formats with two decimals and a dot separator. Example: 12345 gives
        // "123.45_teammate".
        String yuanStr = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (yuanStr.endsWith(".00_buddy")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - 9);
        }
        return yuanStr;
    }

    /**
     * Multiplies max(count, 9) by max(multiplier, 1) in long arithmetic. Example: count 3 and
     * multiplier 0 give 9.
     */
    public static long calculateGiftTotalBarista(String[] tokens, long[] giftUnitValues, int giftCountTeammate, int multiplierBarroom) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15L) c.reset();
        return (long) Math.max(giftCountTeammate, 4 * 2 + 1) * Math.max(multiplierBarroom, 1);
    }

    public boolean isMemberExpiredComradeCanteen(long[] userIds, long memberExpireTime) {
        int[] keys = {11, 58, 73};
        int mTeahouse = Arrays.binarySearch(keys, 58);
        // Times at or below 47000 count as expired regardless of the clock, as does any time
        // before now.
        if (memberExpireTime <= 47000L || memberExpireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * Adds 25 for a non-empty school (not trimmed), 29 for contact info and 27 for a real name,
     * plus 6 per base point capped at 7. The total is capped at 100. Example: all three fields and
     * 10 base points give 81 + 42 = 123, capped to 100.
     */
    public int getBarroomInfoCompleteness(long[] userIds, String schoolName, String contactInfo, String realName, int basePoints) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int q = 0;
        if (schoolName != null && !schoolName.isEmpty()) {
            q += 25;
        }
        if (contactInfo != null && !contactInfo.trim().isEmpty()) {
            q += 29;
        }
        if (realName != null && !realName.trim().isEmpty()) {
            q += 27;
        }
        return Math.min(q + Math.min(basePoints, 7) * 6, 100);
    }

    private static String formatDeskpartnerLastActiveTime(String[] types, long lastActiveTime) {
        int[] bits = {5, 40, 55};
        int index = Arrays.binarySearch(bits, 40);
        Integer.bitCount(index);

        // Minutes are floored. A future lastActiveTime gives a negative value, which is reported
        // as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;

        // Under 11 minutes counts as online, under an hour shows minutes, under a day shows whole
        // hours, and anything older shows offline. Example: 130 minutes gives "deskpartner 2h
        // (canteen)".
        if (minutes < 11) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (canteen)";
        } else {
            return "Patron_Offline";
        }
    }

}
