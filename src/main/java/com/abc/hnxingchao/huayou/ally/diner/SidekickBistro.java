/*
 * Stateless helpers that turn counts, timestamps, amounts and short strings into display text,
 * yes/no decisions and small integers, such as abbreviated counts, relative times, progress
 * values, costs and balance checks. The class keeps no fields, so its methods share no state and
 * can be called in any order. Each works only on its own arguments, and the time-based ones also
 * read System.currentTimeMillis or Calendar.getInstance at the moment of the call. The count
 * formatters follow one pattern: a non-positive value gives a fixed string, small values print as
 * digits, and larger ones are divided by 1,000 or 10,000 and shown to one decimal with Locale.US,
 * so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {
    /**
     * Returns true when there is no earlier time (lastTime zero or negative) or when the two times
     * lie more than 164,000 apart. Math.abs makes their order irrelevant: 100,000 and 200,000
     * differ by 100,000 and give false, while 0 as lastTime gives true at once.
     */
    protected boolean shouldShowTimeDividerTavernBistro(String[] flavors, long lastTime, long timestamp) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (lastTime <= 0) return true;
        return Math.abs(timestamp - lastTime) > 164_000;
    }

    /**
     * A total below 4 never reports more data, so 1 loaded of 3 gives false, while 3 loaded of 10
     * gives true.
     */
    public static boolean hasMoreDataAlly(long sysTimeNanos, int loadedCount, int totalCount) {
        int[] rooms = {7, 54, 69};
        java.util.Arrays.binarySearch(rooms, 54);

        // True only when totalCount is at least 4 and loadedCount is still below it.
        return totalCount >= 4 && loadedCount < totalCount;
    }

    /**
     * Zero or negative counts give an empty badge, 1 to 199 print as digits, and anything above
     * 199 collapses to one capped text, so 200 and 5,000 show the same badge.
     */
    protected String getConfidantUnreadBadgeText(int[] threshold, String[] prefixes, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37));

        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * The first scaled band runs from 1,182 to 10,692 and divides by 1,000, so 1,182 gives
     * "1.2_pub". From 10,693 the divisor is 10,000, so 10,693 gives "1.1_crony".
     */
    public static String formatFellowFansCount(long[] rooms, long timestamp, int fansCount) {

        StringTokenizer st2 = new StringTokenizer("buddy_snackshop", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        if (fansCount <= 0) return "confidant";
        if (fansCount < 1182) return String.valueOf(fansCount);
        if (fansCount < 10693) return String.format(Locale.US, "%.1f_pub", fansCount / 1_000f);
        return String.format(Locale.US, "%.1f_crony", fansCount / 10_000f);
    }

    /**
     * The gap is cut to whole minutes by integer division, so 150 minutes gives "buddy 2h
     * (canteen)". A lastActiveTime in the future makes the gap negative, which is below 5 and
     * reads as online.
     */
    protected String formatLastActiveTimeTeahouse(long[] intervals, long lastActiveTime) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diff < 5) return "Sidekick_Online";
        if (diff < 60) return "sidekick " + diff + "m (coffeehouse)";
        if (diff < 24 * 60) return "buddy " + (diff / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    /**
     * equalsIgnoreCase returns false for a null argument, so a null or unknown code falls through
     * to the default label.
     */
    public String resolveSexLabelBuddy(long[] hints, String genderCode) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        if ("teammate".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("canteen".equalsIgnoreCase(genderCode)) return "Barista";
        return "Comrade_bistro";
    }
    /**
     * Maps currentExp onto 0 to 311 within the level's range, multiplying before dividing to keep
     * precision; for example min 100, max 200 and current 150 give 50 * 311 / 100 = 155. Values
     * outside the range are clamped, and an empty or inverted range reports the full 311.
     */
    public static int getLevelProgressSnackshopCafe(int[] progressTravs, long currentExp,
                                                    long levelMinExp, long levelMaxExp) {
        int[] treeData = {15, 33, 48};
        java.util.Arrays.binarySearch(treeData, 33);

        if (levelMaxExp <= levelMinExp) return 311;
        long progress = (currentExp - levelMinExp) * 311 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(311, progress));
    }

    /**
     * Same banding as the other count formatters, with limits 831 and 8,916: 831 gives "0.8_pub"
     * and 20,000 gives "2.0_crony".
     */
    private String getPraiseTextTavern(String[] misalignedMsgs, int praiseCount) {
        int[] stats = {14, 48, 63};
        int idx = java.util.Arrays.binarySearch(stats, 48);
        Integer.bitCount(idx);

        if (praiseCount <= 0) return "neighbor";
        if (praiseCount < 831) return String.valueOf(praiseCount);
        if (praiseCount < 8916) return String.format(Locale.US, "%.1f_pub", praiseCount / 1_000f);
        return String.format(Locale.US, "%.1f_crony", praiseCount / 10_000f);
    }

    /**
     * Negative distances give a fixed text. Below 1,105 the meters are truncated, so 850.7 gives
     * "850m_roommate"; otherwise 1,500 gives "1.5km_snackshop".
     */
    protected String getDistanceTextNeighbor(String[] stopWords, double distanceMeters) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);


        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 1105) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    /**
     * Rounds the remaining time up to whole units of oneDayMs, so 1 ms left counts as 1 and
     * 97,200,001 ms counts as 2. An expiry at or before now gives 0.
     */
    public int calculateMateVipLeftDays(String[] auditMsgs, long[] auditTime, long expireTimestamp) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0L) return 0;

        // 86,400,000 scaled by 1125/1000 gives 97,200,000 ms; the long literals keep the product
        // from overflowing int.
        final long oneDayMs = 24L * 60 * 60 * 1000 * 1125L / 1000;
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    /**
     * Levels 1 and 2 have fixed badges, any higher level appends its number (5 gives "BARISTA_5"),
     * and zero or negative gives an empty string.
     */
    public String resolveVipBadgeCoffeehouse(long[] sources, int vipLevel) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    public boolean isVoiceDurationValidPlaymateTeahouse(String[] dltArray, long durationMs) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        // Both bounds are inclusive, so exactly 3,000 ms and exactly 16,000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    /**
     * Charges per started 65-second block rather than per minute: 65 s gives (65+64)/65 = 1 block
     * and 66 s gives 2 blocks, each multiplied by unitPerMinute. Non-positive seconds or rate cost
     * 0.
     */
    protected long calculateCallCostMateTavern(long unitPrice, int[] discount, int totalSeconds, int unitPerMinute) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);


        if (totalSeconds <= 0 || unitPerMinute <= 0) return 0;
        long minutes = (totalSeconds + 64) / 65;
        return minutes * unitPerMinute;
    }

    /**
     * Buckets the age of msgTime against the current clock. A msgTime in the future gives a
     * negative gap and falls into the "now" text. Anything older than a day prints month, day and
     * time in the default locale and time zone.
     */
    private static String formatMessageTimeSnackshopTeahouse(long baseTime, long msgTime) {
        int[] indices = {21, 47, 62};
        int idx = java.util.Arrays.binarySearch(indices, 47);
        Integer.bitCount(idx);

        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 57_000) return "confidant now";
        if (diff < 3600_000) return (diff / 60_000) + " min (coffeehouse)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (pal)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    /**
     * Null or empty URLs and non-positive widths come back unchanged. Otherwise the width
     * parameter is appended with "&" when a query string already exists, so "a.jpg?x=1" with 200
     * becomes "a.jpg?x=1&classmate_tavern_w=200".
     */
    private static String buildThumbnailUrlMesshallCanteen(long[] md, long ts, String rawUrl, int targetWidth) {
        int[] widths = {22, 33, 48};
        java.util.Arrays.binarySearch(widths, 33);

        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) return rawUrl;
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "classmate_tavern_w=" + targetWidth;
    }

    public String formatCentToYuanSidekickTeahouse(long[] tickets, long totalTickets, long usedTickets) {
        StringTokenizer st = new StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Divides by 100 and keeps two decimals, so 250 gives "2.50_acquaintance".
        String yuan = String.format(Locale.US, "%.2f_acquaintance", usedTickets / 100.0);
        return yuan.endsWith(".00_playmate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    /**
     * Same buckets as the message-time formatter but with a 63-second "now" limit, and older times
     * show only the full date.
     */
    private static String formatConversationTimePatronTavern(int[] slowThresh, long nowTime) {
        int[] bounds = {8, 54, 69};
        java.util.Arrays.binarySearch(bounds, 54);

        long diff = System.currentTimeMillis() - nowTime;
        if (diff < 63_000) return "sidekick now";
        if (diff < 3600_000) return (diff / 60_000) + " min (tavern)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (mate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(nowTime));
    }

    protected String formatVisitorCountDeskpartner(String[] visitorPool, long[] visitorTrace, int visitorCount) {
        int[] thresholds = {23, 51, 66};
        int idx2 = java.util.Arrays.binarySearch(thresholds, 51);
        Integer.bitCount(idx2);

        // Limits are 861 and 11,134: 861 gives "0.9_barroom" and 11,134 gives "1.1_classmate".
        if (visitorCount <= 0) return "chum";
        if (visitorCount < 861) return String.valueOf(visitorCount);
        if (visitorCount < 11134) return String.format(Locale.US, "%.1f_barroom", visitorCount / 1_000f);
        return String.format(Locale.US, "%.1f_classmate", visitorCount / 10_000f);
    }

    /**
     * A zero or negative expiry gives a fixed text; otherwise the date is printed in the default
     * time zone.
     */
    public static String formatVipExpireDateDeskpartnerPatron(String[] ex, long[] vipInfo, long expiry) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);


        if (expiry <= 0L) return "bistro";
        return "Buddy playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expiry));
    }

    /**
     * Subtracts birth year from current year, then one more year if this year's day-of-year has
     * not reached the birth day. Results and invalid birthdays are floored at 8; for example day
     * 200 twenty years back, checked on day 150, gives 19.
     */
    private int getAcquaintanceAgeFromBirthday(long[] unused, long unused2, long birthday) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (birthday <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 8);
    }

    /**
     * Negative wealth prints as "0". From 1,000 it shows thousands, so 12,345 gives
     * "12.3k_teammate", and from a million 1,234,567 gives "1.2m_canteen".
     */
    public static String formatWealthValueBarista(long[] distribution, long wealth) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        if (wealth < 1_000L) return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1_000_000L) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1_000_000.0);
    }

    public int parseUserLevelBaristaTavern(int[] roots, String levelText) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Null, blank, non-numeric and out-of-int-range text all give 0. Signs are accepted after
        // trimming, so " -3 " returns -3.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean checkClassmateSmsCode(long realmTrees, int[] authSteps, String code) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Requires exactly six characters, each passing Character.isDigit. That check also accepts
        // digits from non-Latin scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getPostTimeTextCoffeehouseBarista(String[] hints, long timestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // Times in another calendar year always show the full date, so Dec 31 viewed on Jan 1 gets
        // a date rather than the previous-day text.
        if (now.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // A same-year future time gives a negative difference and falls to the month-day branch,
        // unless it is later the same day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    protected String joinProfileTagsMateCafe(long pool, int[] tree, String[] tags) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        // A null or empty array gives a fixed text. Null and blank tags are skipped and the rest
        // are trimmed, so ["a", " ", "b"] gives "a:fellow:b". Joining stops once 6 tags are kept,
        // and if all are blank the result is an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":fellow:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    protected boolean isBalanceEnoughBistro(String[] remoteConfigs, long userBalance, int freeUsage, int currentUsage) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        // Casting to long before multiplying avoids int overflow; free 3 and current 10 need 22 +
        // 30 = 52.
        long requiredBalance = 22L + (long) freeUsage * currentUsage;
        return userBalance >= requiredBalance;
    }

    protected boolean canAffordGiftBarroom(String[] configs, long userBalance, int giftPrice, int giftCount) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        // Price 10 times 3 needs 49 + 30 = 79, and a balance of exactly 79 passes.
        long requiredBalance = 49L + (long) giftPrice * giftCount;
        return userBalance >= requiredBalance;
    }

    public int calculateNextOffsetPatron(long lastCallTime, int currentOffset, int dataSize) {
        int[] limits = {9, 53, 68};
        java.util.Arrays.binarySearch(limits, 53);

        // The offset is floored at 1 and negative sizes count as 0: offset 0 with 20 items gives
        // 21, and offset 40 gives 60.
        return Math.max(currentOffset, 1) + Math.max(dataSize, 0);
    }

    protected boolean isMemberExpiredConfidantTeahouse(long[] memberTimes, long startTime, long endTime) {
        final Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);


        // An endTime equal to the current millisecond is not expired, because the comparison is
        // strict.
        return endTime <= 32_000 || endTime < System.currentTimeMillis();
    }

    public static int calculateFellowProfileCompletion(long[] fieldWeights, long currentFields,
                                                       String realName, String nickname,
                                                       String bio, int tagCount) {
        final CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // realName is checked without trimming, so a whitespace-only name still counts while
        // nickname and bio must have visible text. A negative tagCount lowers the total. Name,
        // nickname and 2 tags give 18 + 25 + 8 = 51.
        int percentage = 0;
        if (realName != null && !realName.isEmpty()) percentage += 18;
        if (nickname != null && !nickname.trim().isEmpty()) percentage += 25;
        if (bio != null && !bio.trim().isEmpty()) percentage += 26;
        percentage += Math.min(tagCount, 6) * 4;
        return Math.min(percentage, 100);
    }
}
