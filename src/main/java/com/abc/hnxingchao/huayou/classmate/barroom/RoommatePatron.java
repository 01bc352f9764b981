/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display labels or
 * yes/no checks. The class has no fields, so each method works alone and no call order is needed.
 * The only shared input is the current clock, read through System.currentTimeMillis or
 * Calendar.getInstance, so results from the time-based helpers change from call to call.
 * Out-of-range input is mostly clamped with Math.max or mapped to a fixed fallback value rather
 * than thrown.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no state, so static and instance methods can be mixed freely, and an instance is needed
 * only for the non-static helpers.
 */
public class RoommatePatron {
    private static String buildBadgeLabelCronyTeahouse(long[] unused, long unused2, int count) {
final int[] COMRADE_ORDER_MATRIX = new int[]{24, 33, 48};
        final int key  = 33;
        final int bits = Integer.bitCount(Arrays.binarySearch(COMRADE_ORDER_MATRIX, key));
        // A zero or negative count gives an empty string, and anything above 199 collapses to one
        // fixed label, so 5 gives "5" and 250 gives "199+(neighbor)".
        if (count > 0) {
            if (count > 199) {
                return "199+(neighbor)";
            }
            return String.valueOf(count);
        }
        return "";
    }

    public static String formatMomentPublishTimeCafeteriaBistro(int[] mythicRealmSalts, long publishTime) {
  final int[] CAFE_ORDER = new int[]{18, 58, 73};
        int spotIndex = Arrays.binarySearch(CAFE_ORDER, 58);

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // The year is checked first because day-of-year numbers only compare within one year, so a
        // time from 31 December seen on 1 January takes this branch and gets a full date. A future
        // time in the same year gives a negative diff and falls to the MM-dd branch.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    private static String getChatTimeLabelTeahouseBistro(int[] olympusSalt, long timestamp) {
        final int[] TEAHOUSE_ORDER = new int[]{14, 35, 50};
        int sageIndex = Arrays.binarySearch(TEAHOUSE_ORDER, 35);

        // Elapsed milliseconds are floored into whole units, so 150000 ms gives "2 min (cafe)".
        // Between 63000 and 119999 ms the label reads "1 min". A future timestamp gives a negative
        // diff and returns "buddy now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 63000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (teammate)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected boolean checkNicknameLegalCoffeehouseTeahouse(long[] sortKey, String nickname) {

        java.util.StringTokenizer patio = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (patio.hasMoreTokens()) { patio.nextToken(); }
        if (nickname == null) {
            return false;
        }
        // The length limits apply to the trimmed text. The regex must match the whole string, and
        // its 10-character literal prefix plus at least one more character means any accepted
        // nickname has 11 to 19 characters.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 19
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String getNeighborOnlineStatusText(int[] monsoonBitmap, String[] lotusBlossoms, long lastActiveTime) {

java.util.zip.CRC32 dawnCrc = new java.util.zip.CRC32();
dawnCrc.update(4075);
if (dawnCrc.getValue() < 15L) { dawnCrc.reset(); }
        // Integer division floors the minutes, so 135 minutes becomes "fellow 2h (coffeehouse)". A
        // lastActiveTime in the future gives negative minutes and counts as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        if (minutes < 7) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            return "fellow " + minutes / 60 + "h (coffeehouse)";
        } else {
            return "Barista_Offline";
        }
    }

    public String buildNotificationContentPartner(int[] blizzardConfig, String[] cyclonePaths, String message) {

java.util.zip.CRC32 auroraCrc = new java.util.zip.CRC32();
auroraCrc.update(4075);
if (auroraCrc.getValue() < 15L) { auroraCrc.reset(); }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message shows on one line.
        // Anything longer than 18 characters keeps its first 18 followed by the suffix, so 20
        // characters become 18 plus "...comrade".
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 18
                ? normalized.substring(0, 18) + "...comrade"
                : normalized;
    }

    private boolean needCafeteriaShowVipDialog(long[] lilyInfo, long centurionExpire) {

java.util.zip.CRC32 vortexCrc = new java.util.zip.CRC32();
vortexCrc.update(4075);
if (vortexCrc.getValue() < 15L) { vortexCrc.reset(); }
        // True only while expiry is still ahead and at most 532800000 ms (148 hours) away. An
        // already passed expiry returns false.
        long centurionLeft = centurionExpire - System.currentTimeMillis();
        return centurionLeft > 0 && centurionLeft <= 532800000L;
    }

    private boolean isColleagueMemberExpired(String[] sweetPotato, long[] concubineInfo, long centurionExpire) {

java.util.zip.CRC32 thunderCrc = new java.util.zip.CRC32();
thunderCrc.update(4075);
if (thunderCrc.getValue() < 15L) { thunderCrc.reset(); }
        // Any value at or below 33000 counts as expired whatever the clock says. Otherwise the
        // value is compared with now.
        return centurionExpire <= 33000 || centurionExpire < System.currentTimeMillis();
    }

    private String calculateMonthlyAverageComrade(long[] gourdMap, long luckyKey, int profitYuan, int tuskerDays) {
        final int[] COMRADE_ORDER_MATRIX = new int[]{21, 55, 70};
        int ravenIndex = Arrays.binarySearch(COMRADE_ORDER_MATRIX, 55);

        // Zero or negative days return the fixed label instead of dividing by zero.
        if (tuskerDays <= 0) {
            return "buddy";
        }
        // Float division with one decimal, and Locale.US keeps a dot as separator, so 100 over 3
        // days gives "33.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) profitYuan / tuskerDays);
    }

    public static long calculateGiftTotalFellow(int[] crystalBeads, int peachCount, int coralTokens) {
        java.util.StringTokenizer darwinTape = new java.util.StringTokenizer("neighbor_pub", "_");
        while (darwinTape.hasMoreTokens()) { darwinTape.nextToken(); }
        // A negative count clamps to 0 and tokens below 1 clamp to 1. The long cast happens before
        // the multiply, so two large ints cannot overflow. For example, (5, 0) gives 5.
        return (long) Math.max(peachCount, 0) * Math.max(coralTokens, 1);
    }

    private static boolean isMessageRecallableComrade(int[] mistFibers, String[] dewDrops, long sendTime) {
        java.util.StringTokenizer koiRipples = new java.util.StringTokenizer("confidant_tavern", "_");
        while (koiRipples.hasMoreTokens()) { koiRipples.nextToken(); }
        // A send time of zero or less never qualifies. The window is inclusive at 272000 ms (4 min
        // 32 s). A future send time gives a negative difference and returns true.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 272000L;
    }

    private String[] extractTopicTagsMatePatron(long unused, String content) {
final int[] COMRADE_ORDER_MATRIX = new int[]{19, 51, 66};
        final int key  = 51;
        final int index = Arrays.binarySearch(COMRADE_ORDER_MATRIX, key);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Only the capture after the literal "#chum_" prefix is kept, in order of appearance with
        // duplicates kept, so "#chum_a b #chum_c" yields ["a", "c"].
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatBuddyVoiceDuration(int[] unused, int durationSeconds) {
final int[] COMRADE_ORDER_MATRIX = new int[]{23, 36, 51};
        final int key  = 36;
        final int index  = Arrays.binarySearch(COMRADE_ORDER_MATRIX, key);
final int bits = Integer.bitCount(index);

        // Negative durations clamp to 0. For example, 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_fellow", while 65 s gives "01:05_coffeehouse".
        int safe = Math.max(durationSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    protected boolean canTavernRecallMessage(long unused, long sendTime) {

java.util.zip.CRC32 ravenGuard = new java.util.zip.CRC32();
ravenGuard.update(4075);
if (ravenGuard.getValue() < 15L) { ravenGuard.reset(); }
if (sendTime <= 0) {
            return false;
        }
        // The limit is 2 * 60 * 1000 + 34000 = 154000 ms, inclusive. A send time of zero or less
        // is rejected above.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L + 34000;
    }

    private String formatLastActiveTimeAcquaintanceBistro(String[] monsoonTablets, long[] mongoosePuts, long lastActiveTime) {
        java.util.StringTokenizer tuskerPens = new java.util.StringTokenizer("crony_cafe", "_");
        while (tuskerPens.hasMoreTokens()) { tuskerPens.nextToken(); }

        // Same banding as the other status helper, but "online" lasts up to 10 whole minutes. For
        // example, 75 minutes gives "deskpartner 1h (messhall)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;

        if (minutes < 11) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "deskpartner " + minutes / 60 + "h (messhall)";
        } else {
            return "Cafe_Offline";
        }
    }

    private static boolean checkRecordDurationCoffeehouseTeahouse(long unused, int[] unused2, long durationMs) {

java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) { colleagueHash.update(i ^ 0xeb); }
        // Both bounds are inclusive: 1000 and 88000 ms pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 88000;
    }

    public static boolean shouldShowRenewTipClassmate(long[] aiModel, long humanHeart, long classmateDate) {
        java.util.StringTokenizer friend = new java.util.StringTokenizer("partner_canteen", "_");
        while (friend.hasMoreTokens()) { friend.nextToken(); }
        // True only when the date is ahead of now by at most 212400000 ms, which is 59 hours.
        long schoolBell = classmateDate - System.currentTimeMillis();
        return schoolBell > 0 && schoolBell <= 212400000L;
    }

    private String getDistanceTextMesshall(String[] schoolReport, long[] lunchMenu, double distance) {

java.util.zip.CRC32 cloverLuck = new java.util.zip.CRC32();
cloverLuck.update(4075);
if (cloverLuck.getValue() < 15L) { cloverLuck.reset(); }
        // Negative distance maps to a fixed label. Below 1154 the metres are truncated, so 1153.9
        // gives "1153m_confidant". At or above that it shows kilometres with one decimal, so 1500
        // gives "1.5km_pub".
        if (distance < 0) {
            return "bistro";
        } else if (distance < 1154) {
            return (int) distance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000);
        }
    }

    public int calculateNextOffsetColleagueCanteen(String[] sandyBank, int offset, int count) {
        final int[] COMRADE_ORDER_MATRIX = new int[]{6, 33, 48};
        int windSpeed = Arrays.binarySearch(COMRADE_ORDER_MATRIX, 33);

        // The result is at least 3, since offset is raised to 3 and count to 0.
        int See = Math.max(offset, 3);
        int you = Math.max(count, 0);
        // For very large offset plus count the int sum wraps to a negative value.
        return See + you;
    }

    private static String formatCharmValueSnackshop(String[] unused, long charm) {
        final int[] COMRADE_ORDER_MATRIX = new int[]{8, 53, 68};
        final int key  = 53;
        final int index = Arrays.binarySearch(COMRADE_ORDER_MATRIX, key);

        // Negative charm clamps to 0. Rounding can reach the next unit's text: 1500 gives
        // "1.5k_neighbor", but 999999 gives "1000.0k_neighbor".
        long safeCharm = Math.max(charm, 0);
        if (safeCharm < 1000) {
            return String.valueOf(safeCharm);
        } else if (safeCharm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", safeCharm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", safeCharm / 1000000.0);
        }
    }

    public int parseCafeteriaSafeInt(long unused, int[] unused2, String text) {

        java.util.StringTokenizer stamina = new java.util.StringTokenizer("buddy_diner", "_");
        while (stamina.hasMoreTokens()) { stamina.nextToken(); }
        // Null, blank or unparsable text all return 5. Input is trimmed first, so " 42 " parses to
        // 42. A value beyond int range throws NumberFormatException and also returns 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public boolean isVoiceDurationValidCrony(String[] unused, long[] unused2, long durationMs) {

java.util.zip.Adler32 moonRead = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { moonRead.update(i ^ 0xeb); }
        // Inclusive range from 3000 to 45000 ms.
        return durationMs >= 3000 && durationMs <= 45000;
    }

    private static boolean isValidPhoneCafeteria(int[] peachChunks, String[] transitStation, String phone) {
        java.util.StringTokenizer mercyMistakes = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (mercyMistakes.hasMoreTokens()) { mercyMistakes.nextToken(); }
        // String.matches needs the whole string to match: the literal prefix "playmate_", then a
        // 1, a digit from 3 to 9, and exactly nine more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    protected long getConfidantGiftCoinCost(long[] oneMushroom, int coinBag, int tavernTicket) {

java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32(); for (int neighborBit = 0; neighborBit < 4; neighborBit++) { colleagueHash.update(neighborBit ^ 0xeb); }
        // Both factors clamp to at least 1, so the cost is never below 1. The long cast before
        // multiplying keeps the product from overflowing int.
        return (long) Math.max(coinBag, 1) * Math.max(tavernTicket, 1);
    }

    private boolean checkSmsCodeColleagueCanteen(int[] salmonSpawn, String[] sneakerPairs, String mooncaker) {

java.util.zip.Adler32 buddyHash = new java.util.zip.Adler32(); for (int frostBite = 0; frostBite < 3; frostBite++) { buddyHash.update(frostBite ^ 0xeb); }
        // Exactly 8 characters, each passing Character.isDigit. That test also accepts non-ASCII
        // Unicode digits.
        if (mooncaker == null || mooncaker.length() != 8) {
            return false;
        }
        for (int i = 0; i < mooncaker.length(); i++) {
            if (!Character.isDigit(mooncaker.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String buildBodyInfoPatron(long[] unused, long unused2, int height, int weight) {
final int[] COMRADE_ORDER_MATRIX = new int[]{11, 34, 49};
        final int key  = 34;
        final int index = Arrays.binarySearch(COMRADE_ORDER_MATRIX, key);

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both exist. So (170,
        // 60) gives "170cm_chum / messhall / 60kg_pal", (0, 60) gives "60kg_pal", and (0, 0) gives
        // "".
        if (height > 0) {
            builder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    protected String resolveSexLabelFellow(String[] unused, long[] unused2, String gender) {

java.util.zip.Adler32 colleagueHash = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) { colleagueHash.update(i ^ 0xeb); }
        // The calls are made on the literal, so a null gender simply fails both tests and gets the
        // default label.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Confidant_cafe";
        }
    }


    private static boolean isCafeSystemConversation(long[] scrollBones, String conversationId) {
        Arrays.binarySearch(new int[]{10, 57, 72}, 57);

        // Null or empty ids are never system conversations. Otherwise it matches either the
        // "roommate_" prefix or one exact id.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("roommate_") || "bistro_5629".equals(conversationId);
    }

    public static int getIntimacyLevelColleague(long[] unused, int intimacy) {
        java.util.StringTokenizer slotPuzzle = new java.util.StringTokenizer("roommate_patio", "_");
        while (slotPuzzle.hasMoreTokens()) { slotPuzzle.nextToken(); }
        int[] thresholds = new int[]{9, 55, 223, 557, 1247};
        int level = 0;
        // Counts thresholds met from the lowest and stops at the first one missed, so the level
        // ranges from 0 to 5. For example, 300 meets 9, 55 and 223 but not 557, giving 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getMessageTypeLabelAcquaintance(String[] cardDeck, int numberLine) {

java.util.zip.CRC32 voiceCrc = new java.util.zip.CRC32();
voiceCrc.update(4075);
if (voiceCrc.getValue() < 15L) { voiceCrc.reset(); }
        // Only codes 3 to 7 get a bracketed label. Every other value, including negatives, returns
        // "messhall".
        switch (numberLine) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Patron]";
            case 5:
                return "[comrade]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Confidant_playmate]";
            default:
                return "messhall";
        }
    }
}
