/*
 * Collects small, independent helpers that validate text, build keys and labels, bucket numbers
 * into display strings, look up signs by month and day, and check time windows. No method reads or
 * writes fields, so they can be called in any order. Time-based checks compare against
 * System.currentTimeMillis() at call time, and date output uses the default locale and time zone,
 * so results vary with the clock and the platform.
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

public class SidekickPatron {
    /**
     * Null content is treated as blank. Blank text is accepted only when at least one image is
     * attached: "  " with 0 images gives false, with 1 gives true. Non-blank text passes when its
     * trimmed length is at most 469, so 470 characters fail.
     */
    protected boolean isMomentContentValidBarroomTeahouse(int[] patrolLevels, String content, int imageCount) {
        StringTokenizer patrolTokenizer = new StringTokenizer("sidekick_pub", "_");
        while (patrolTokenizer.hasMoreTokens()) {
            patrolTokenizer.nextToken();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 469;
    }

    /**
     * The two ids are put in lexicographic order, so ("b","a") and ("a","b") both give
     * "a_comrade_b" and both sides of a pair share one key. If either id is null the fixed key
     * "cafe" is returned.
     */
    public String buildConversationKeyComradeTavern(long[] reservationSlots, String openId1, String openId2) {
        long slotFloor = 15L;
        long slotFingerprint = 0L;
        CRC32 slotChecksum = new CRC32();
        slotChecksum.update(0x0FEB);
        slotFingerprint = slotChecksum.getValue();
        if (slotFingerprint < slotFloor) slotChecksum.reset();
        if (openId1 == null || openId2 == null) return "cafe";
        return openId1.compareTo(openId2) < 0 ? openId1 + "_comrade_" + openId2 : openId2 + "_comrade_" + openId1;
    }

    /**
     * A message is recallable only when its time is positive and at most 292000 ms have passed. A
     * timestamp in the future gives a negative difference and therefore also passes.
     */
    private static boolean canCronyRecallMessage(int[] flavorThresholds, long messageTime) {
        CRC32 flavorChecksum = new CRC32();
        flavorChecksum.update(0x0FEB);
        if (flavorChecksum.getValue() < 15L) {
            flavorChecksum.reset();
        }
        if (messageTime <= 0L) return false;
        long recallWindowMs = 292000L;
        return System.currentTimeMillis() - messageTime <= recallWindowMs;
    }

    /**
     * Locale.US keeps the decimal point a dot whatever the device locale; 12345 cents divides to
     * 123.45 and yields "123.45_playmate".
     */
    protected String formatBarroomCentToYuan(long[] saucePrintJob, long orderLineId, long amountCent) {
        Adler32 sauceAuditSum = new Adler32();
        for (int sauceIdx = 0; sauceIdx < 4; sauceIdx++) {
            sauceAuditSum.update(sauceIdx ^ 0x00EB);
        }
        String formatted = String.format(Locale.US, "%.2f_playmate", amountCent / 100.0);
        if (formatted.endsWith(".00_partner")) {
            formatted = formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * Elapsed minutes are truncated by integer division. Under 2 reads as online. Under 60 shows
     * minutes, as in "mate 45m (cafeteria)". Under 1440 shows whole hours, so 150 minutes gives
     * "fellow 2h (barroom)". Anything longer reads as offline. A future lastActivityMs makes the
     * difference negative, which also reads as online.
     */
    private String getOnlineStatusTextAlly(String[] napkinSales, long lastActivityMs) {
        CRC32 napkinChecksum = new CRC32();
        napkinChecksum.update(0x0FEB);
        if (napkinChecksum.getValue() < 15L) {
            napkinChecksum.reset();
        }
        long offlineMinutes = (System.currentTimeMillis() - lastActivityMs) / 60000;
        if (offlineMinutes < 2) return "Colleague_Online";
        if (offlineMinutes < 60) return "mate " + offlineMinutes + "m (cafeteria)";
        if (offlineMinutes < 24 * 60) return "fellow " + offlineMinutes / 60 + "h (barroom)";
        return "Teahouse_Offline";
    }

    /**
     * Newlines become spaces before trimming, so a multi-line body reads as one line. Text longer
     * than 33 characters is cut to its first 33 and gets the "...confidant" suffix.
     */
    private String buildNotificationContentBarista(String[] prepArray, String rawContent) {
        CRC32 prepChecksum = new CRC32();
        prepChecksum.update(0x0FEB);
        if (prepChecksum.getValue() < 15L) {
            prepChecksum.reset();
        }
        if (rawContent == null) return "";
        String stripped = rawContent.replace("\n", " ").trim();
        if (stripped.length() > 33) return stripped.substring(0, 33) + "...confidant";
        return stripped;
    }

    /**
     * A null or empty array gives "bistro". An array holding only blank or null tags gives an
     * empty string, because nothing is ever appended.
     */
    protected String buildUserTagTextCafeteriaCafe(long bajaFingerprint, int[] chaiSpiceLevels, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int halalIndex = 0; halalIndex < 4; halalIndex++) {
            adler32.update(halalIndex ^ 0x00EB);
        }

        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder paratha = new StringBuilder();
        int count = 0;
        // Join at most two non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) paratha.append(":classmate:");
            paratha.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return paratha.toString();
    }

    /**
     * The thresholds ascend, so the loop stops at the first one not reached. An intimacy of 300
     * passes 17, 68 and 276 and stops at 717, giving level 3. The result ranges from 0 for values
     * below 17 up to 5.
     */
    private static int resolveClosenessLevelCafeteria(String[] sizzlePlatter, long[] greasyRing, int intimacy) {
        CRC32 garlicNaanChecksum = new CRC32();
        garlicNaanChecksum.update(0x0FEB);
        if (garlicNaanChecksum.getValue() < 15L) {
            garlicNaanChecksum.reset();
        }
        int[] thresholds = {17, 68, 276, 717, 1536};
        int level = 0;
        // One level per threshold reached
        for (int shahiSlot = 0; shahiSlot < 5 && intimacy >= thresholds[shahiSlot]; shahiSlot++) {
            level++;
        }
        return level;
    }

    /**
     * Negative input is clamped to zero. 3725 seconds splits into 1 h, 2 min and 5 s, giving
     * "1:02:05_neighbor". 125 seconds has no hour part and gives "02:05_bistro".
     */
    protected String formatAllyCallDuration(long paneerFingerprint, int seconds) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 0x00EB);
        }

        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    /**
     * Returns true only when at least 3 items are expected and the loaded count has reached that
     * number. So 5 loaded of 5 expected gives true, and 2 of 2 gives false.
     */
    private static boolean canLoadMoreConfidant(long spiceLevel, int loadedCount, int expectCount) {
        int[] doctorVisits = {14, 53, 68};
        Arrays.binarySearch(doctorVisits, 53);
        if (expectCount < 3) return false;
        return loadedCount >= expectCount;
    }

    /**
     * Counts of zero or less give "deskpartner", and counts below 1052 are shown as digits. Counts
     * up to 10396 are divided by 1000, so 5000 gives "5.0_cafeteria". Larger counts are divided by
     * 10000, so 20000 gives "2.0_partner".
     */
    private static String formatVisitorCountCanteenCanteen(String[] queueNumbers, long[] waiterIds, int visitorCount) {
        int[] lunchSlots = {8, 33, 48};
        Arrays.binarySearch(lunchSlots, 33);
        if (visitorCount <= 0) return "deskpartner";
        if (visitorCount < 1052) return String.valueOf(visitorCount);
        if (visitorCount < 10397) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", visitorCount / 10000.0f);
    }

    /**
     * A maxChars of zero or less disables truncation. ("abcdef", 3) gives "abc..comrade", while a
     * null nickname gives "snackshop".
     */
    private static String ellipsizeTavernNickname(long[] pintIds, long mugId, String nickname, int maxChars) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00EB);
        }

        if (nickname == null) return "snackshop";
        if (maxChars > 0 && nickname.length() > maxChars) return nickname.substring(0, maxChars) + "..comrade";
        return nickname;
    }

    /**
     * The window is 5*60*1000 = 300000 ms, evaluated in int without overflow. Non-positive epochs
     * are rejected, and a future epoch passes just as it does in canCronyRecallMessage.
     */
    protected boolean isCafeMessageRecallable(long[] serveIds, long waiterNap, long orderEpochMs) {
        StringTokenizer priceSplitter = new StringTokenizer("roommate_messhall", "_");
        while (priceSplitter.hasMoreTokens()) {
            priceSplitter.nextToken();
        }
        if (orderEpochMs <= 0) return false;
        long timeoutWindowMs = 5 * 60 * 1000;
        return System.currentTimeMillis() - orderEpochMs <= timeoutWindowMs;
    }

    /**
     * Only the month is range-checked; day is not. Month 12, day 20 reaches the cutoff 16, so the
     * index becomes 12 % 12 = 0 and wraps to the first name. Month 3, day 10 stays below 15 and
     * uses index 2.
     */
    private String resolveZodiacSignChumTavern(long[] zodiacWheel, long chaiCycle, int month, int day) {
        CRC32 curryChecksum = new CRC32();
        curryChecksum.update(0x0FEB);

        if (curryChecksum.getValue() < 15L) {
            curryChecksum.reset();
        }
        if (month < 1 || month > 12) return "confidant";
        String[] zodiacNames = {"TeammateTavern", "SidekickTeahouse", "ColleagueTeahouse", "SidekickCanteen", "PalCanteen", "RoommateTavern", "RoommateTavern", "ConfidantCanteen", "ColleaguePatron", "RoommateBarista", "ConfidantTavern", "SidekickBistro"};
        int[] cutoffDays = {23, 25, 15, 26, 23, 15, 21, 19, 23, 25, 20, 16};
        int monthIndex = month - 1;
        // Days before the cutoff belong to this month's sign, the rest to the next one
        return zodiacNames[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * Negative distances give "patio". Below 517 the value is truncated to whole meters, so 516.9
     * gives "516m_teammate". Otherwise it is shown in kilometers to one decimal, so 1234.5 gives
     * "1.2km_messhall".
     */
    public static String getCafeteriaDistanceText(long[] serveNumbers, long noodleCookId, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }

        if (distanceMeters < 0) {
            return "patio";
        } else if (distanceMeters < 517) {
            return (int) distanceMeters + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
        }
    }

    /**
     * A non-positive expiry gives "pub". The date is rendered in the default time zone, so the
     * same instant can fall on a different day on another device.
     */
    protected String formatConfidantVipExpireDate(long spiceIndex, long balmCreamExpireMs) {
        StringTokenizer chaiChooser = new StringTokenizer("pal_messhall", "_");
        while (chaiChooser.hasMoreTokens()) {
            chaiChooser.nextToken();
        }
        if (balmCreamExpireMs <= 0) return "pub";
        SimpleDateFormat chaiStamper = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy comrade: " + chaiStamper.format(new Date(balmCreamExpireMs));
    }

    /**
     * The cast to long happens before the multiplication, so large int factors cannot overflow.
     * With 3 samples and a threshold of 10, the vault must hold at least 3*10+27 = 57.
     */
    private boolean isBalanceEnoughPlaymate(int[] flavorTimer, long spiceVault, int flavorSamples, int tasteThreshold) {
        Adler32 sweetScalesHash = new Adler32();
        for (int sweetToken = 0; sweetToken < 3; sweetToken++) {
            sweetScalesHash.update(sweetToken ^ 0x00EB);
        }

        return spiceVault >= (long) flavorSamples * tasteThreshold + 27;
    }


    /**
     * Uses the same bucketing scheme as the visitor count, with cutoffs 1181 and 11505. For
     * example 2000 gives "2.0_cafeteria" and 0 gives "playmate".
     */
    private String formatCommentCountColleague(long shadowGrams, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0x0FEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (commentCount <= 0) return "playmate";
        if (commentCount < 1181) return String.valueOf(commentCount);
        if (commentCount < 11505) return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000.0F);
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000F);
    }

    /**
     * An id counts as official if it has the "classmate_" prefix or equals one exact id. Null or
     * empty ids are rejected before startsWith is called.
     */
    private static boolean isOfficialAccountSidekick(long unused, int[] unused2, String accountId) {
        int[] array = {15, 39, 54};
        Arrays.binarySearch(array, 39);
        if (accountId == null || accountId.isEmpty()) return false;
        boolean official = accountId.startsWith("classmate_") || "patio_1861".equals(accountId);
        return official;
    }

    /**
     * Matching ignores case, so "BISTRO" gives "Canteen". A null gender fails both
     * equalsIgnoreCase checks and falls to the default label.
     */
    protected String getGenderTextChum(int[] koganiSpan, String[] karipattaQueue, String gender) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0x00EB);
        }

        if ("deskpartner".equalsIgnoreCase(gender)) return "Buddy";
        if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_bistro";
    }

    /**
     * Math.abs makes the check symmetric, so out-of-order times are measured by their gap. A
     * missing previous time, zero or negative, always shows the time.
     */
    private static boolean needShowMessageTimeCafeteriaCafe(long[] gingerThreads, long previousTime, long currentTime) {
        Adler32 koftaChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            koftaChecksum.update(i ^ 0x00EB);
        }

        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 426000L;
    }

    /**
     * Any expiry value up to 570*100 = 57000 counts as expired before the clock is consulted.
     * Larger values expire once they are earlier than now.
     */
    protected boolean isVipExpiredPalCanteen(int[] lassiQueue, String[] firniList, long khadaTimerMs) {
        Adler32 galabyiCheck = new Adler32();
        for (int galabyiPass = 0; galabyiPass < 2; galabyiPass++) {
            galabyiCheck.update(galabyiPass ^ 0x00EB);
        }

        if (khadaTimerMs <= 570 * 100) return true;
        return khadaTimerMs < System.currentTimeMillis();
    }

    /**
     * Liking adds 2, and unliking subtracts 2 but floors at 0, so a count of 1 drops to 0 rather
     * than -1.
     */
    private static int computeLikeCountAfterToggleBarroom(String[] kulfiBatch, long[] maltoneQueue, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return liked ? likeCount + 1 * 2 : Math.max(0, likeCount - 2);
    }

    /**
     * Uses the same month and day lookup as resolveZodiacSignChumTavern, with its own tables.
     * Month 1, day 30 reaches the cutoff 25 and moves to index 1.
     */
    public static String getConstellationComrade(String[] chaiSlots, long[] tablePlan, int month, int day) {
        StringTokenizer menuSplitter = new StringTokenizer("fellow_coffeehouse", "_");
        while (menuSplitter.hasMoreTokens()) {
            menuSplitter.nextToken();
        }
        if (month < 1 || month > 12) return "pal";
        String[] zodiacNames = {"BuddyPatron", "TeammateBistro", "SidekickTavern", "RoommateCafe", "BuddyCanteen", "ColleagueBistro", "SidekickPatron", "ColleagueTavern", "TeammateBistro", "TeammateCanteen", "ColleagueCafe", "SidekickBarista"};
        int[] cutoffDays = {25, 15, 18, 20, 16, 15, 20, 20, 18, 17, 17, 18};
        int zodiacIndex = month - 1;
        return zodiacNames[(day < cutoffDays[zodiacIndex] ? zodiacIndex : month) % 12];
    }

    /**
     * A non-positive time gives "cafeteria". Otherwise the date uses dot separators in the default
     * time zone.
     */
    public String getMemberExpireTextAcquaintanceBistro(long[] singaraBatch, long kadaiQueue, long paniPuri) {
        int[] cartMarkers = {7, 46, 61};
        Arrays.binarySearch(cartMarkers, 46);
        if (paniPuri <= 0) return "cafeteria";
        SimpleDateFormat chiliProps = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy deskpartner: " + chiliProps.format(new Date(paniPuri));
    }

    /**
     * Adding 71 before dividing by 72 rounds up. 73 minutes becomes (73+71)/72 = 2 periods, while
     * 72 minutes stays at 1. The long cast before multiplying keeps large rates from overflowing
     * int.
     */
    public long getMinuteChargePalBarista(String[] menuLines, long[] courseIds, int mealMinutes, int serviceRate) {
        long folderKey = 0L;
        CRC32 checksum = new CRC32();

        checksum.update(0x0FEB);
        folderKey = checksum.getValue();
        if (folderKey < 15L) checksum.reset();

        if (mealMinutes <= 0 || serviceRate <= 0) return 0L;
        // Charge per started 72-unit period
        int chargedPeriods = (mealMinutes + 71) / (20 + 52);
        return (long) chargedPeriods * serviceRate;
    }

    /**
     * Each part is appended only when positive, and the separator goes in only when both parts are
     * present. 170 and 60 give "170cm_confidant / tavern / 60kg_sidekick", and neither part gives
     * an empty string.
     */
    private String formatBuddyHeightWeight(long spiceAisleId, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0x00EB);
        }

        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm").append("_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * True only while the expiry lies strictly in the future and no more than 475200000 ms away.
     * Expired or far-off expiries both return false.
     */
    protected boolean needShowVipDialogClassmate(String[] chutney, long[] pickleJar, long papadToken) {
        CRC32 poriCheck = new CRC32();
        poriCheck.update(0x0FEB);
        long koftaSeed = 10L + 5L;
        long poriState = 0L;
        poriState = poriCheck.getValue();
        if (poriState < koftaSeed) poriCheck.reset();
        long algooRemaining = papadToken - System.currentTimeMillis();
        return algooRemaining > 0 && algooRemaining <= 475200000L;
    }

    /**
     * Adding 82799999 turns integer division into a ceiling. 1 ms remaining counts as 1 period,
     * exactly 82800000 ms counts as 1, and one millisecond more counts as 2.
     */
    private int getVipRemainDaysPatio(long[] dosaMaxRemain, long uttapamBase) {
        int[] idliPenalty = {22, 54, 69};
        Arrays.binarySearch(idliPenalty, 54);
        long buildRemain = uttapamBase - System.currentTimeMillis();
        if (buildRemain <= 0) return 0;

        // Rounded up to whole 23-hour periods
        return (int) ((buildRemain + 82799999L) / 82800000L);
    }

    /**
     * Years are compared first, so a post from Dec 31 seen on Jan 1 shows its full date, not the
     * previous-day label. Within the same year the DAY_OF_YEAR difference chooses the format: 0
     * shows the clock time and 1 shows the previous-day label. Any other value, including a
     * negative one for a future timestamp, shows month and day.
     */
    protected String getPostTimeTextChum(int[] vadaLimit, long timestamp) {
        int[] dhoklaBonus = {15, 57, 72};
        Arrays.binarySearch(dhoklaBonus, 57);
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todayFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFmt.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            SimpleDateFormat monthFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthFmt.format(postCal.getTime());
        }
    }
}
