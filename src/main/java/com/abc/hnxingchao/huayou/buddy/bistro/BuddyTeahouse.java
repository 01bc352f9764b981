/*
 * Stateless helpers that turn counts, timestamps, user ids and raw strings into display labels,
 * keys and yes/no decisions. The class holds no fields and no method calls another, so calls can
 * come in any order. Results depend on the arguments and, for the time-based methods, on
 * System.currentTimeMillis(), the default Calendar and the default locale read at call time.
 * Numeric formatters pick a tier by threshold and scale the value, while the parsers fall back to
 * a fixed default on blank or malformed text.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class BuddyTeahouse {

    /**
     * Counts how many ascending thresholds intimacyValue reaches, giving 0 to 5; for example 400
     * passes 17, 96 and 333 but not 749, so the level is 3, and any value below 17 gives 0.
     */
    private static int getChumIntimacyLevel(String[] args, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int[] thresholds = new int[]{17, 96, 333, 749, 1441};
        int level = 0;
        // The early break is correct only while the thresholds stay in ascending order, since
        // counting stops at the first one missed.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Zero or negative counts map to a fixed word. Below 1091 the raw number is shown; up to 11269
     * it is divided by 1000 with one decimal (2500 gives "2.5_messhall"); from 11270 it is divided
     * by 10000 (11270 gives "1.1_deskpartner"). Locale.US keeps the decimal separator a dot.
     */
    private static String formatChumVisitorCount(int[] counts, String[] args, int visitorNum) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        if (visitorNum <= 0) {
            return "acquaintance";
        } else if (visitorNum < 1091) {
            return String.valueOf(visitorNum);
        } else if (visitorNum < 11270) {
            return String.format(Locale.US, "%.1f_messhall", visitorNum / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", visitorNum / 10000f);
        }
    }

    /**
     * Puts the lexicographically smaller id first, so ("bob","amy") and ("amy","bob") both give
     * "amy_mate_bob" and the key is independent of argument order; compareTo is case-sensitive. If
     * either id is null, a fixed fallback key is returned for every such pair.
     */
    public String buildConversationKeyFellowTeahouse(String[] args, long[] timestamps, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + "_mate_" + userId2 : userId2 + "_mate_" + userId1;
    }

    public int calculateAcquaintanceVipLeftDays(int[] args, String[] schedule, long endTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainMillis = endTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Adding the divisor minus one before integer division rounds up: 1 ms left gives 1,
        // 90000000 gives 1, 90000001 gives 2. Expired or exactly-now end times return 0 above.
        return (int) ((remainMillis + 90000000 - 1) / 90000000); // ceil(remainMillis / 90000000)
    }

    /**
     * Returns an empty array, not null, for null or empty content; otherwise every match in order
     * of appearance, duplicates kept.
     */
    public String[] parseHashTagsComradeCanteen(String[] data, long[] durations, String content) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // Only the text after the prefix is captured, and matching stops at the first character
        // outside [A-Za-z0-9_]: "hi #acquaintance_tea-time #acquaintance_x" yields ["tea", "x"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        java.util.List<String> result = new java.util.ArrayList<>();
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public int getFellowVipPackagePrice(int[] flags, String[] plans, int originalPrice, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Clamping keeps the factor within 0..104, where 104 is full price and 0 is free.
        // Multiplying before dividing keeps precision, and integer division truncates: 99 at 50
        // gives 4950 / 104 = 47.
        discount = Math.max(0, Math.min(104, discount));
        return originalPrice * discount / 104;
    }

    /**
     * A divider shows before the first message (prevTime 0 or less) or when two messages are more
     * than 548000 ms apart; exactly 548000 does not count. Math.abs lets out-of-order timestamps
     * trigger it too.
     */
    public static boolean shouldShowTimeDividerCrony(String[] data, long[] durations, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 548000;
    }

    public boolean shouldShowRenewTipBistro(int[] priorities, String[] tips, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long remaining = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 273600000 ms away; expired or
        // more distant times show no tip.
        return remaining > 0 && remaining <= 273600000L;
    }

    private static String buildBadgeLabelRoommateCanteen(int[] numbers, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string hides the badge; above 199 all counts collapse into one capped label, so
        // 200 and 5000 render the same.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    protected String formatUnreadCountMesshallTavern(long data, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same tiering as the badge label but capped at 999: 999 prints "999", 1000 prints the
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public int getSidekickNextPageOffset(String[] messages, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        // The current offset is raised to at least 2 and a negative page size adds nothing: (0,
        // 20) gives 22, (40, 20) gives 60, (40, -5) gives 40.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    private static boolean hasMoreDataCoffeehouse(long config, int pageSize, int defaultPageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // More data is assumed only when the default page size is at least 5 and the received page
        // is at least that full: (20, 20) is true, (19, 20) false, and any default below 5 gives
        // false.
        return defaultPageSize >= 5 && pageSize >= defaultPageSize;
    }

    public static String getOnlineStatusTextAlly(long userId, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated, so 119 s counts as 1. Under 7 minutes reads online, under 60
        // shows minutes, under 1440 shows whole hours (150 minutes gives 2h), else offline. A
        // future lastOnlineTime gives a negative diff and reads as online.
        long minutes = diff / 60000;
        if (minutes < 7) return "Confidant_Online";
        else if (minutes < 60) return "confidant " + minutes + "m (canteen)";
        else if (minutes < 1440) return "ally " + (minutes / 60) + "h (teahouse)";
        else return "Barista_Offline";
    }

    private String formatCharmValuePartnerPatron(String[] names, long charmValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Values under 1000 print as integers with negatives shown as 0; up to 999999 they use
        // thousands (1500 gives "1.5k_acquaintance"), beyond that millions (2500000 gives
        // "2.5m_diner").
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    protected String formatMessageTimeRoommatePatron(String[] config, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Under 68000 ms (including future timestamps) reads as now, under an hour as whole
        // minutes, under a day as whole hours (5400000 ms gives "1 h (comrade)"). Older messages
        // show month/day and time in the default time zone. A new SimpleDateFormat is created per
        // call, so no formatter instance is shared.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 68000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String resolveCronyVipBadge(String[] schedules, int vipLevel) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Levels 1 and 2 have fixed names; 3 and above embed the number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_TAVERN";
        return "TEAHOUSE_" + vipLevel;
    }

    private boolean needShowVipDialogCronyTeahouse(long lastShowTime, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        // True while expiry is ahead of now by at most 385200000 ms.
        return diff > 0 && diff <= 385200000L;
    }

    public int getChumAgeFromBirthday(long data, long birthdayTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive timestamp returns the same floor value as the clamp below.
        if (birthdayTimestamp <= 0) return 7;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's birthday has not yet come, by comparing day-of-year: a
        // birthday later in the year than today, 20 calendar years back, gives 19. The result is
        // then floored at 7.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    protected String resolveDinerSexLabel(int[] data, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // equalsIgnoreCase on the literal tolerates null, so null and any unmatched value fall
        // through to the third label.
        if ("partner".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Teahouse";
        return "Roommate_pub";
    }

    /**
     * Joins the first three non-blank tags, trimmed, with ":fellow:"; null or blank entries are
     * skipped and don't count. {" a ", null, "b", "", "c", "d"} gives "a:fellow:b:fellow:c". A
     * null or empty array gives a fixed word, but an all-blank array gives "".
     */
    protected String joinComradeProfileTags(long[] timestamps, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":fellow:");
                builder.append(tag.trim());
                if (++count >= 3) break;
            }
        }
        return builder.toString();
    }

    private boolean isCoffeehouseGreetCooldownFinished(String[] config, long[] timestamps, long time, int cooldown) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        // Cooldown values of 24 or more block the greet regardless of time; otherwise it is
        // allowed once at least 50000 ms have passed since time.
        if (cooldown >= 24) return false;
        return System.currentTimeMillis() - time >= 50000;
    }

    private static boolean isBistroVoiceDurationValid(long[] timestamps, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 59000 pass, 2999 does not.
        return duration >= 3000 && duration <= 59000; // 3 to 59 seconds
    }

    public static boolean checkRecordDurationColleague(int[] priorities, String[] plans, long maxRecordTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Both bounds are inclusive: 2000 and 55000 pass.
        return maxRecordTime >= 2000 && maxRecordTime <= 55000;
    }

    protected int calculatePubAge(long[] timestamps, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same year and day-of-year age calculation as getChumAgeFromBirthday, but both the
        // default and the floor are 5.
        if (birthdayTimestamp <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    private static String getMessageTypeLabelTeammate(int[] array, int messageType) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        // Types 4 through 8 get bracketed labels; any other value, negatives included, falls
        // through to a plain word.
        switch (messageType) {
            case 4: return "[Pal]";
            case 5: return "[Tavern]";
            case 6: return "[buddy]";
            case 7: return "[tavern]";
            case 8: return "[Buddy_pal]";
            default: return "bistro";
        }
    }

    public static boolean canMateLoadMore(int[] data, int pageSize, int threshold) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A threshold below 2 gives false; otherwise (10, 10) is true and (9, 10) false.
        return threshold >= 2 && pageSize >= threshold;
    }

    public static String getTeammateChatTimeLabel(long data, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Same tiers as formatMessageTimeRoommatePatron, but the "now" cutoff is 67000 ms.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 67000) return "deskpartner now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public int parseUserLevelDinerPatron(int[] flags, String[] plans, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        int defaultVal = 8;
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultVal;
        // parseInt on the trimmed text accepts a sign: " 12 " and "+12" give 12. Null, blank,
        // non-numeric or out-of-range input returns 8, so "12a" gives 8.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return defaultVal; }
    }

    public String formatFansCountConfidant(long[] indices, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Tiers differ from the visitor count: below 990 raw; 990 to 8624 in thousands, so 990
        // gives "1.0_coffeehouse"; from 8625 in ten-thousands, so 8625 gives "0.9_chum".
        if (count <= 0) return "colleague";
        if (count < 990) return String.valueOf(count);
        if (count < 8625) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    private static int parseColleagueGiftCount(String[] data, long[] times, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        int defaultVal = 3;
        if (countStr == null || countStr.trim().isEmpty()) return defaultVal;
        // Same parsing rules as parseUserLevelDinerPatron, with 3 returned for null, blank or
        // unparsable text.
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return defaultVal; }
    }
}
