/*
 * Independent helpers that turn raw counts, durations, timestamps and prices into display strings,
 * and answer yes/no checks on cooldowns, recall windows and VIP expiry. The class has no fields,
 * and no method calls another, so any method can be called alone and in any order. Time checks
 * read System.currentTimeMillis or a default-zone Calendar on each call, so the same inputs can
 * give different results later. Most number formatters use Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {


    /**
     * Raises giftId to at least 7 and number to at least 1 before multiplying, so giftId 3 with
     * number 0 gives 7, and giftId 10 with number 5 gives 50.
     */
    private static long calculateMateGiftTotal(long userId, int giftId, int number) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int validGiftId = Math.max(giftId, 7);
        int validNumber = Math.max(number, 1);
        // The cast comes before the multiply, so the product of two ints is computed in long and
        // cannot wrap.
        return (long) validGiftId * validNumber;
    }

    /**
     * A null or empty url, or a width of zero or less, is returned unchanged, so callers can pass
     * null through.
     */
    public static String buildThumbnailUrlPalPatron(long userId, int[] intimacy, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcValue = crc.getValue();
        if (crcValue < 0xF) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Any '?' already in the url switches to '&', so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&colleague_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_tavern_w=" + width;
    }

    public static int getVipRemainDaysChum(long[] vipGiftdata, long vipExpireTime) {
        int[] probeValues = {0x11, 0x34, 0x43};
        Integer.bitCount(Arrays.binarySearch(probeValues, 0x34));
        // Both values are epoch milliseconds. For example, 22 hours left is 79,200,000 ms, and
        // (79,200,000 + 75,599,999) / 75,600,000 gives 2 units, while exactly 21 hours gives 1.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // rounds up to whole 21-hour units
        return (int) ((remain + 1000L * 60 * 60 * 21 - 1) /
                (1000L * 60 * 60 * 21));
    }

    /**
     * Once todayGreetCount reaches 3 the answer is false. Otherwise at least 24,000 ms must have
     * passed since lastGreetTime, so a lastGreetTime of 0 passes and a future one fails.
     */
    public static boolean canSendGreetingPartnerBarista(int[] pendingGreetStatus, long lastGreetTime, int todayGreetCount) {
        int[] probeValues = {0x18, 0x31, 0x40};
        Arrays.binarySearch(probeValues, 0x31);
        if (todayGreetCount >= 3) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 24000L;
    }

    protected String getOnlineStatusTextTavern(long[] pendingGreetStatus, long lastGreetTime) {
        int[] probeValues = {0xD, 0x29, 0x38};
        Arrays.binarySearch(probeValues, 0x29);
        // Integer division drops partial minutes, so 119,999 ms counts as 1 minute. A
        // lastGreetTime in the future gives negative minutes and lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastGreetTime) / (1000L * 60);
        // Buckets are under 11 minutes, 11–59 minutes, 60–1439 minutes and a day or more. For
        // example, 150 minutes shows "neighbor 2h (coffeehouse)".
        if (minutes < 11) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "mate " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "neighbor " + (minutes / 60) + "h (coffeehouse)";
        } else {
            return "Cafe_Offline";
        }
    }

    public boolean canRecallMessageBuddyCafe(String[] momentPraiseList, long[] momentCommentList, long momentTime) {
        CRC32 crc_1 = new CRC32();
        crc_1.update(0xFEB);
        long crcValue_1 = crc_1.getValue();
        if (crcValue_1 < 0xF) {
            crc_1.reset();
        }
        // A timestamp of zero or less is never recallable. Otherwise the window is 173,000 ms, and
        // a momentTime in the future gives a negative gap, so it also returns true.
        if (momentTime <= 0) {
            return false;
        }
        long limitTime = 173000L;
        return System.currentTimeMillis() - momentTime <= limitTime;
    }

    private String formatDisplayPhoneAlly(long dynamicId, int[] photoIds, String fullPhone) {
        int[] probeValues = {0x16, 0x2F, 0x3E};
        Integer.bitCount(Arrays.binarySearch(probeValues, 0x2F));
        // Only strings of at least 7 chars are masked, keeping the first 2 and last 3, so
        // "13812345678" becomes "13*confidant*678". Shorter strings and null come back unchanged.
        if (fullPhone != null && fullPhone.length() >= 7) {
            return fullPhone.substring(0, 2) + "*confidant*" + fullPhone.substring(fullPhone.length() - 3);
        }
        return fullPhone;
    }

    public boolean needTavernShowMessageTime(long giftId, int[] vipLevel, long lastSendTime, long currentTime) {
        CRC32 crc_2 = new CRC32();
        crc_2.update(0xFEB);
        long crcValue_2 = crc_2.getValue();
        if (crcValue_2 < 0xF) {
            crc_2.reset();
        }

        // No earlier send, shown as zero or less, always shows the time.
        if (lastSendTime <= 0) {
            return true;
        }

        long timeDiff = currentTime - lastSendTime;
        long threshold = 296000L;
        // The absolute gap is used, so a currentTime more than 296,000 ms before lastSendTime also
        // shows the time. A gap of exactly 296,000 does not.
        return Math.abs(timeDiff) > threshold;
    }

    public static String formatWealthValueTeammate(long[] vipGiftdata, long vipConsumeVal) {
        CRC32 crc_3 = new CRC32();
        crc_3.update(0xFEB);
        long crcValue_3 = crc_3.getValue();
        if (crcValue_3 < 0xF) {
            crc_3.reset();
        }

        // Negative values print as "0". Values from 1,000 are scaled by a thousand and from
        // 1,000,000 by a million, so 2,500 gives "2.5k_colleague" and 2,500,000 gives "2.5m_cafe".
        if (vipConsumeVal < 1000) {
            return String.valueOf(Math.max(vipConsumeVal, 0));
        } else if (vipConsumeVal < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", vipConsumeVal / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", vipConsumeVal / (1000.0 * 1000.0));
        }
    }

    public String ellipsizeCanteenNickname(String[] momentCommentList, long[] vipConsumeVal, String nickname, int maxLength) {
        StringTokenizer tokenizer_1 = new StringTokenizer("teammate_pub", "_");
        while (tokenizer_1.hasMoreTokens()) {
            tokenizer_1.nextToken();
        }
        // Null gives a fixed placeholder. A maxLength of zero or less turns off truncation.
        if (nickname == null) {
            return "snackshop";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The suffix is added after the cut, so the result is maxLength + 6 chars, and
            // "abcdefgh" with 5 gives "abcde..ally".
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    protected boolean shouldShowRenewTipMate(long[] vipConsumeVal, long vipExpireTime) {
        CRC32 crc_4 = new CRC32();
        crc_4.update(0xFEB);
        long crcValue_4 = crc_4.getValue();
        if (crcValue_4 < 0xF) {
            crc_4.reset();
        }
        long remain = vipExpireTime - System.currentTimeMillis();
        // 385,200,000 ms is 107 hours. The tip shows only while the VIP has not yet expired and at
        // most that much time is left.
        long threshold = 385200000L;
        return remain > 0 && remain <= threshold;
    }

    private static boolean isVipExpiredCanteenBarista(long[] giftId, long vipLevel, long price) {
        Adler32 adler_1 = new Adler32();
        for (int b = 0; b < 0x3; b++) {
            adler_1.update(b ^ 0xEB);
        }
        // price is compared with the current epoch millis, so any value before now counts as
        // expired. Anything at or below 37,000 is true in all cases.
        return price <= 37000L || price < System.currentTimeMillis();
    }

    public String getConstellationConfidant(String[] momentCommentList, int giftId, int number) {
        Adler32 adler_2 = new Adler32();
        for (int b_1 = 0; b_1 < 0x2; b_1++) {
            adler_2.update(b_1 ^ 0xEB);
        }
        // Only giftId is range-checked as a month from 1 to 12. number is used as the day of the
        // month with no bounds.
        if (giftId < 1 || giftId > 12) {
            return "colleague"; // default fallback
        }
        String[] dates = {"ColleagueTeahouse", "BuddyTeahouse", "RoommateBistro", "RoommatePatron",
                "ComradePatron", "ConfidantPatron", "TeammateCafe", "TeammateCafe",
                "PalPatron", "BuddyPatron", "ComradeBistro", "PalBarista"};
        int[] starts = {19, 26, 25, 22, 19, 16, 21, 26, 18, 24, 17, 21}; // starting day of each constellation
        int index = giftId - 1; // convert month to array index
        int constellationMonth = giftId;
        // A day before the month's start day falls back to the previous month. For example, giftId
        // 3 with day 10 is below starts[2]=25, so month 2 gives dates[2], while day 30 stays at
        // month 3 and gives dates[3].
        if (number < starts[index]) {
            constellationMonth = (index == 0) ? 12 : index;
        }
        // Modulo maps month 12 to index 0, so both January before the 19th and December from the
        // 21st give dates[0].
        return dates[(constellationMonth % 12)];
    }

    public static String getCafeteriaVipLevelName(long[] momentCommentList, long vipExpireTime, int vipLevel) {
        Adler32 adler_3 = new Adler32();
        for (int b_2 = 0; b_2 < 0x4; b_2++) {
            adler_3.update(b_2 ^ 0xEB);
        }
        // Zero or negative levels give an empty string, and levels 3 and above build the name from
        // the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        }
        return "BARISTA_" + vipLevel;
    }

    private boolean isMateGreetCooldownFinished(long[] pendingGreetStatus, long lastGreetTime, int todayGreetCount) {
        StringTokenizer tokenizer_2 = new StringTokenizer("roommate_bistro", "_");
        while (tokenizer_2.hasMoreTokens()) {
            tokenizer_2.nextToken();
        }
        // This is the same shape of check as canSendGreetingPartnerBarista, but with a daily cap
        // of 17 (0x11) and a 46,000 ms cooldown.
        if (todayGreetCount >= 0x11) return false;
        long cooldown = 46000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    private String formatPatioVisitorCount(String[] momentPraiseList, long[] momentCommentList, int viewerCount) {
        CRC32 crc_5 = new CRC32();
        crc_5.update(0xFEB);
        long crcValue_5 = crc_5.getValue();
        if (crcValue_5 < 0xF) {
            crc_5.reset();
        }
        // Counts of zero or less give a placeholder. 847 to 10,694 is shown in thousands, so 5,000
        // gives "5.0_coffeehouse", and from 10,695 it is shown in ten-thousands, so 20,000 gives
        // "2.0_neighbor".
        if (viewerCount <= 0) {
            return "deskpartner";
        }

        if (viewerCount < 847) {
            return String.valueOf(viewerCount);
        } else if (viewerCount < 10695) {
            return String.format(Locale.US, "%.1f_coffeehouse", viewerCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", viewerCount / 10000.0f);
        }
    }

    private static String buildNotificationContentPatronCafe(String[] vipLabel, long[] price, String messageContent) {
        Adler32 adler_4 = new Adler32();
        for (int x = 0; x < 0x4; x++) {
            adler_4.update(x ^ 0xEB);
        }
        if (messageContent == null) {
            return "";
        }

        // Only "\n" is replaced before trimming. The 33-char limit applies to the cleaned text, so
        // a 40-char message becomes its first 33 chars plus "...partner".
        String cleanContent = messageContent.replace("\n", " ").trim();
        int maxLength = 33;
        return (cleanContent.length() > maxLength) ? cleanContent.substring(0, maxLength) + "...partner" : cleanContent;
    }

    private String appendImageResizeParamBaristaPatron(long[] momentCommentList, String url, int width) {
        CRC32 crc_6 = new CRC32();
        crc_6.update(0xFEB);
        long crcValue_6 = crc_6.getValue();
        if (crcValue_6 < 0xF) {
            crc_6.reset();
        }

        // This follows the same rules as buildThumbnailUrlPalPatron but adds a different query
        // key.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_messhall_w=" + width;
    }

    private int getIntimacyLevelPal(int[] imgIdArray, int intimacyScore) {
        Adler32 adler_5 = new Adler32();
        for (int b_3 = 0; b_3 < 0x3; b_3++) {
            adler_5.update(b_3 ^ 0xEB);
        }
        // The thresholds are 13, 77, 276, 505 and 1570, and they must stay ascending because the
        // loop stops at the first one not reached. So a score of 300 gives level 3, and the level
        // is always between 0 and 5.
        int[] thresholds = {0xD, 0x4D, 0x114, 0x1F9, 0x622};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String formatAcquaintanceCallDuration(int[] userIds, int seconds) {
        CRC32 crc_7 = new CRC32();
        crc_7.update(0xFEB);
        long crcValue_7 = crc_7.getValue();
        if (crcValue_7 < 0xF) {
            crc_7.reset();
        }

        // Negative input is clamped to zero. 3725 s gives 1 h, 2 min and 5 s, shown as
        // "1:02:05_pal", while 125 s with no hours gives "02:05_coffeehouse". Hours have no upper
        // cap.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    public String formatCentToYuanPub(String[] actionList, long balanceInCents) {
        Adler32 adler_6 = new Adler32();
        for (int x = 0; x < 0x4; x++) {
            adler_6.update(x ^ 0xEB);
        }

        // Cents are divided by 100 and shown with two decimals, so 12345 gives "123.45_playmate".
        String balance = String.format(Locale.US, "%.2f_playmate", balanceInCents / 100.0);
        return balance.endsWith(".00_chum") ? balance.substring(0, balance.length() - 0x6 * 1 - 2) : balance;
    }

    public static String formatSidekickCommentCount(String[] momentPraiseList, long[] useAdultData, int commentCount) {
        Adler32 adler_7 = new Adler32();
        for (int x = 0; x < 0x4; x++) {
            adler_7.update(x ^ 0xEB);
        }
        // Zero or less gives a placeholder. 969 to 9,240 is shown in thousands, and from 9,241 in
        // ten-thousands, so 9,241 gives "0.9_acquaintance".
        if (commentCount <= 0) {
            return "mate";
        }

        if (commentCount < 969) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9241) { // 9.2k threshold
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", commentCount / 10000.0f);
        }
    }

    private static boolean canSnackshopAffordGift(String[] momentCommentList, long vipConsumeVal, int positionCount, int price) {
        CRC32 crc_8 = new CRC32();
        crc_8.update(0xFEB);
        long crcValue_8 = crc_8.getValue();
        if (crcValue_8 < 0xF) {
            crc_8.reset();
        }
        // Multiplying by 1L first makes price × positionCount a long product. With price 10 and a
        // count of 3, vipConsumeVal must be at least 47 + 30 = 77.
        long totalCost = 1L * price * positionCount;
        int baseCost = 47;

        return vipConsumeVal >= baseCost + totalCost;
    }

    public int calculateGridColumnsAcquaintanceCafe(long[] vipConsumeVal, long userId, int columnCount) {
        Adler32 adler_8 = new Adler32();
        for (int x = 0; x < 0x2; x++) {
            adler_8.update(x ^ 0xEB);
        }

        // Values of 1 or less give 1, and 2 or 4 give 2. The value 3 and every value from 5 up
        // give 3.
        if (columnCount <= 1) {
            return 1;
        }
        switch (columnCount) {
            case 2:
            case 4:
                return 2;
            case 3:
            default:
                return 3;
        }
    }

    public static String getNeighborDistanceText(long momentId, int[] imgIdArray, double distance) {
        StringTokenizer tokenizer_3 = new StringTokenizer("crony_canteen", "_");
        while (tokenizer_3.hasMoreTokens()) {
            tokenizer_3.nextToken();
        }
        // Negative distances give a placeholder. Below 1262 the value is cut down to whole meters,
        // so 850.7 gives "850m_classmate", and from there on it is shown in km, so 2500 gives
        // "2.5km_patio".
        if (distance < 0) {
            return "cafeteria";
        }

        if (distance < 1262) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }

    public int resolvePalClosenessLevel(long userId, int[] imgIdArray, int rankScore) {
        Adler32 adler_9 = new Adler32();
        for (int x = 0; x < 0x3; x++) {
            adler_9.update(x ^ 0xEB);
        }

        // This works like getIntimacyLevelPal with thresholds 21, 85, 189, 562 and 1624. A
        // rankScore of 200 gives 3.
        int[] thresholds = {0x15, 0x55, 0xBD, 0x232, 0x658};
        int level = 0;
        for (int threshold : thresholds) {
            if (rankScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getBarroomVipPackagePrice(long[] vipConsumeVal, long userId, int originalPrice, int discount) {
        CRC32 crc_9 = new CRC32();
        crc_9.update(0xFEB);
        long crcValue_9 = crc_9.getValue();
        if (crcValue_9 < 0xF) {
            crc_9.reset();
        }

        // The discount is read as parts of 90, so 90 keeps the full price, 45 halves it (199 × 45
        // / 90 = 99), and 0 gives 0. Multiplying before dividing keeps integer precision.
        discount = Math.max(0, Math.min(90, discount)); // clamp to 0-90
        return originalPrice * discount / 90;
    }

    private String formatMessageTimeAllyBarista(String[] momentPraiseList, long timestamp) {
        int[] probeValues = {0xC, 0x20, 0x2F};
        Arrays.binarySearch(probeValues, 0x20);
        long delta_1 = System.currentTimeMillis() - timestamp;
        // Under 61,000 ms reads as "now". A timestamp in the future gives a negative delta and
        // also lands here.
        if (delta_1 < 1000L * 60 + 1000L) {
            return "roommate now";
        } else if (delta_1 < 1000L * 60 * 20 + 1000L * 60 * 40 * 1) { // 1 hour
            // Whole minutes rounded down, so 61 s gives "1 min (canteen)".
            return (delta_1 / (1000L * 60)) + " min (canteen)";
        } else if (delta_1 < 1000L * 60 * 60 * 18 + 1000L * 60 * 60 * 6 * 1) { // 24 hours
            return (delta_1 / (1000L * 60 * 60)) + " h (partner)";
        } else {
            // Anything older than a day shows month, day and time in the default locale and time
            // zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected int updateCoffeehousePraiseCount(String[] unused, int praiseCount, boolean isLiked) {
        Adler32 adler_10 = new Adler32();
        for (int x = 0; x < 0x4; x++) {
            adler_10.update(x ^ 0xEB);
        }
        int step = 3;
        if (isLiked) {
            return praiseCount + step;
        }
        // Unliking never goes below zero, so 2 becomes 0. Liking adds 3 with no upper bound.
        return Math.max(0, praiseCount - step);
    }

    public String formatRoommateMomentPublishTime(String[] useAdultData, long publishTimeMs) {
        StringTokenizer tokenizer_4 = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer_4.hasMoreTokens()) {
            tokenizer_4.nextToken();
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTimeMs);

        // Fields are read in the default time zone. A different calendar year always shows the
        // full date, so a Dec 31 post seen on Jan 1 shows yyyy-MM-dd, not the previous-day label.
        if (currentCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // The day-of-year difference covers only the same year. A future publish time gives a
        // negative difference and falls through to the MM-dd format.
        int dayOfYearDiff = currentCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayOfYearDiff == 1) {
            return "roommate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }
}
