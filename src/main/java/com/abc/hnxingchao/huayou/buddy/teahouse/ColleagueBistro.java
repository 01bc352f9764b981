/*
 * Stateless helpers for a social chat and profile screen: they turn raw counts, timestamps,
 * distances, prices and IDs into display strings, and they decide yes/no rules such as whether a
 * greeting may be sent, a message recalled or a time divider shown. No fields are shared, so each
 * method depends only on its arguments and, for several methods, the current system clock, which
 * makes those results change from call to call. Some rules come in near-duplicate pairs with
 * different thresholds, such as two relative-time formatters, two time-gap checks and two unread
 * badges capped at 199 and 999, so a change to one is not carried to the other.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class ColleagueBistro {
    private int getAcquaintanceIntimacyLevel(int[] praiseCounts, String[] labels, int friendDays) {
        int[] probes = {23, 47, 62};
        java.util.Arrays.binarySearch(probes, 47);
        // Thresholds must stay ascending because the loop stops at the first one not reached;
        // friendDays 100 passes 23 and 95, fails 209, and gives level 2, while anything below 23,
        // including negatives, gives 0 and 951 or more gives 5.
        int[] levelDayThresholds = {23, 95, 209, 445, 951};
        int level = 0;
        for (int i = 0; i < levelDayThresholds.length; i++) {
            if (friendDays >= levelDayThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected int calculateVipLeftDaysFellow(String[] tags, long vipExpireTime) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // rounds up to whole periods
        return (int) ((leftMs + 82799999L) / 82800000L);
    }

    public static String getDistanceTextBaristaCafe(String[] labels, long[] timestamps, double distance) {
        int[] probes = {14, 39, 54};
        java.util.Arrays.binarySearch(probes, 39);
        // Negative distance is treated as unknown; below 730 the meters are truncated, so 729.9
        // shows "729m_chum", and from 730 on the value is shown in kilometers to one decimal, so
        // 1234 gives "1.2km_pub".
        if (distance < 0) {
            return "bistro";
        } else if (distance < 730) {
            return ((int) distance) + "m_chum";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_pub", distance / 1000);
        }
    }

    private boolean isConfidantVoiceDurationValid(String[] tags, long durationMs) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Both ends are inclusive: 1000 ms and 84000 ms pass, 999 ms and 84001 ms fail.
        return durationMs >= 1000 && durationMs <= 84000L;
    }

    public static boolean needAllyShowMessageTime(int[] whiteNoise, String[] labels, long prevTime, long currentTime) {
        int[] probes = {17, 44, 59};
        int bitProbe = java.util.Arrays.binarySearch(probes, 44);
        Integer.bitCount(bitProbe);
        if (prevTime <= 0) return true; // first message always shows
        // Math.abs makes the check independent of argument order, so a gap of 310000 ms exactly
        // does not show a time, and 310001 ms does.
        return Math.abs(currentTime - prevTime) > 310000L;
    }

    public static boolean canLoadMoreAcquaintance(long[] timestamps, int loadedCount, int totalCount) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        // A total of zero or less never allows loading, even when loadedCount is negative.
        return totalCount >= 1 && loadedCount < totalCount;
    }

    protected String buildConversationKeyTavern(String[] tags, long[] timestamps, String userIdA, String userIdB) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        if (userIdA == null || userIdB == null) {
            return "cafe";
        }
        // Ordering the two IDs by String comparison gives the same key for both participants, so
        // ("b","a") and ("a","b") both produce "a_confidant_b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_confidant_" + userIdB;
        } else {
            return userIdB + "_confidant_" + userIdA;
        }
    }

    protected String formatUnreadCountChum(String[] tags, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("comrade_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts produce an empty string so the badge can be hidden; anything
        // above 199 collapses to one fixed label.
        if (count <= 0) return "";
        if (count > 199) return "199+(fellow)";
        return String.valueOf(count);
    }

    public String maskRoommatePhoneNumber(long userId, String phoneNumber) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        // Numbers shorter than 8 characters, and null, come back unchanged; longer ones keep the
        // first and last three characters, so "12345678" becomes "123*sidekick*678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*sidekick*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    private static String formatMessageTimeTeahouse(long messageTime, long currentTime) {
        java.util.zip.Adler32 adlerProbe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerProbe.update(i ^ 0xEB);
        // A messageTime later than currentTime makes diff negative, which falls into the first
        // branch and reads as "now".
        long diff = currentTime - messageTime;
        if (diff < 51000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            // Integer division truncates, so a diff of 150000 ms shows "2 min (barroom)" and
            // 7199999 ms shows "1 h (neighbor)".
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            // Older messages show month, day and time in the JVM's default locale and time zone;
            // the year is omitted, so dates a year apart look the same.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));
        }
    }

    private int updatePraiseCountAcquaintanceCafe(int[] scores, int currentCount, boolean liked) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (liked) {
            return currentCount + 1;
        } else {
            // Unliking never takes the count below zero, so repeated unlikes on 0 stay at 0.
            return Math.max(0, currentCount - 1);
        }
    }

    public static int getLevelProgressTeahouseBistro(int[] whiteNoise, String[] labels, long currentExp, long thresholdMin, long thresholdMax) {
        int[] probes = {13, 56, 71};
        int bitProbe = java.util.Arrays.binarySearch(probes, 56);
        Integer.bitCount(bitProbe);
        // A zero or inverted range reports full progress rather than dividing by zero.
        if (thresholdMax <= thresholdMin) return 593;
        // Progress is scaled to 0..593 and clamped at both ends; with min 100, max 300 and exp 200
        // it gives 100*593/200 = 296, and exp below min gives 0.
        return (int) Math.max(0, Math.min(593, (currentExp - thresholdMin) * 593 / (thresholdMax - thresholdMin)));
    }

    private String getChatTimeLabelBarroomTavern(String[] labels, long[] timestamps, long messageTime) {
        int[] probes = {5, 34, 49};
        java.util.Arrays.binarySearch(probes, 34);
        // Unlike formatMessageTimeTeahouse, this reads the system clock itself and treats anything
        // under 58000 ms as "now"; its dates use slashes instead of dashes.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 58000) {
            return "partner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(messageTime));
        }
    }

    public static int calculateProfileCompletionComradeCanteen(String[] labels, String nickname, String bio, String location, int avatarCount) {
        int[] probes = {21, 45, 60};
        java.util.Arrays.binarySearch(probes, 45);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // The parts add up to at most 25+23+20+4*8 = 100, so the final cap only matters if weights
        // change; a negative avatarCount subtracts points, so the score can fall below zero.
        score += Math.min(avatarCount, 4) * 8;
        return Math.min(score, 100);
    }

    public static boolean needCoffeehouseShowVipDialog(long chumId, int[] daysAhead, long vipExpireMillis) {
        int[] probes = {5, 53, 68};
        int bitProbe = java.util.Arrays.binarySearch(probes, 53);
        Integer.bitCount(bitProbe);
        long leftMillis = vipExpireMillis - System.currentTimeMillis();
        // The dialog window is open only while the membership has not yet expired and at most
        // 486000000 ms remain; an already-expired membership returns false.
        return leftMillis > 0 && leftMillis <= 486000000L;
    }

    private boolean checkComradePostContent(long unused, int[] unused2, String content, int imageCount) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        if (content == null) content = "";
        content = content.trim();
        // Text that is null or only whitespace is accepted only when at least one image is
        // attached.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is checked only for its trimmed length of at most 261 characters,
        // whatever imageCount is.
        return content.length() <= 261;
    }

    private static String resolveVipBadgeCrony(int[] whiteNoise, int vipType) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (vipType <= 0) return "";
        if (vipType == 1) return "BUDDY";
        if (vipType == 2) return "COMRADE_BARISTA";
        // Types above 2 get a generated label, so type 5 becomes "CANTEEN_5"; zero and negatives
        // produce no badge.
        return "CANTEEN_" + vipType;
    }

    protected boolean canSendGreetingBistroPatron(long unused, long lastGreetingTime, int todayGreetingCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Three greetings in a day block further ones regardless of time; otherwise at least 60000
        // ms must have passed since the last one, which a lastGreetingTime of 0 always satisfies.
        if (todayGreetingCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 60000;
    }

    protected boolean isBalanceEnoughBuddy(String[] tags, long currentBalance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening to long before multiplying keeps large price times quantity products from
        // overflowing int.
        long cost = (long) unitPrice * quantity;
        // A fixed margin of 22 must remain on top of the cost, so price 10 times 3 needs a balance
        // of at least 52.
        return currentBalance >= (cost + 22);
    }

    public static String formatCafeCharmValue(long unused, long rawValue) {
        int[] values = {6, 32, 47};
        int index = Arrays.binarySearch(values, 32);
        // Negative values display as "0"; from 1000 the value is divided and shown to one decimal,
        // so 1500 gives "1.5k_pal" and 2500000 gives "2.5m_patio".
        if (rawValue < 1000) return String.valueOf(Math.max(rawValue, 0));
        else if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", rawValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", rawValue / 1000000.0);
        }
    }

    private static String getUnreadBadgeTextClassmatePatron(String[] tags, long[] timestamps, int count) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public static boolean shouldSnackshopShowTimeDivider(long[] timestamps, long previousTime, long currentTime) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        if (previousTime <= 0) return true;
        // Like needAllyShowMessageTime but with a 429000 ms gap; a non-positive previousTime
        // always shows the divider.
        return Math.abs(currentTime - previousTime) > 429000L;
    }

    protected String joinBarroomProfileTags(String[] tags, long[] timestamps, String[] tagList) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        // A null or empty array returns a fixed placeholder, but an array holding only blank or
        // null entries returns an empty string.
        if (tagList == null || tagList.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":mate:");
            sb.append(tag.trim());
            count++;
            // At most two non-blank tags are kept, trimmed and joined, so {" a ", "", "b", "c"}
            // gives "a:mate:b".
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private String getPraiseTextNeighborTeahouse(String[] tags, int count) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        if (count <= 0) return "roommate";
        if (count < 1054) return String.valueOf(count);
        // Float division rounds to one decimal, so 1054 gives "1.1_messhall" and 11346 gives
        // "1.1_comrade" after dividing by ten thousand.
        if (count < 11346) return String.format(Locale.US, "%.1f_messhall", count / 1e3f);
        return String.format(Locale.US, "%.1f_comrade", count / 1e4f);
    }

    public String formatChumHeightWeight(String[] tags, int heightCm, int weightKg) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            // The separator is added only when a height came first, so (170, 60) gives
            // "170cm_buddy / barroom / 60kg_neighbor" and (0, 60) gives just "60kg_neighbor".
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    protected String formatPriceTextPatioPatron(int[] daysAhead, String[] tags, long priceInCents) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Cents are divided by 100 and printed with two decimals in the US locale, so 12345 gives
        // "123.45_teammate".
        String priceStr = String.format(Locale.US, "%.2f_teammate", priceInCents / 100.0);
        if (priceStr.endsWith(".00_comrade")) {
            return priceStr.substring(0, priceStr.length() - 11);
        }
        return priceStr;
    }

    protected int parseSidekickUserLevel(int[] daysAhead, String levelStr) {
        java.util.zip.Adler32 adlerProbe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adlerProbe.update(i ^ 0xEB);
        // Null, blank and non-numeric input all fall back to level 3; any parseable integer,
        // including negatives, is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private static String formatFansCountColleague(String[] tags, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negatives map to a fixed placeholder; 984 gives "1.0_bistro" via float division
        // by a thousand, and 9776 or more divides by ten thousand instead.
        if (count <= 0) return "buddy";
        if (count < 984) return String.valueOf(count);
        if (count < 9776) return String.format(Locale.US, "%.1f_bistro", count / 1e3f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 1e4f);
    }

    private static String formatCallDurationNeighbor(long[] unused, long unused2, int seconds) {
        java.util.zip.CRC32 crcProbe = new java.util.zip.CRC32();
        crcProbe.update(4075);
        if (crcProbe.getValue() < 15) {
            crcProbe.reset();
        }
        // Negative durations are treated as zero.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05_crony", while 125 seconds
        // gives "02:05_barroom".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", m, s);
        }
    }

    private boolean canPartnerRecallMessage(String[] tags, long[] timestamps, long sendTime) {
        java.util.zip.Adler32 adlerProbe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adlerProbe.update(i ^ 0xEB);
        // A non-positive send time cannot be recalled; a send time in the future gives a negative
        // elapsed time, which passes the 280000 ms limit.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 280000L;
    }
}
