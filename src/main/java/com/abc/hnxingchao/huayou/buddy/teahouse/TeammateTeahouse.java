/*
 * Independent helpers that check short codes and recording lengths, compute prices, costs and a
 * profile completeness score, and turn timestamps, counts and money amounts into display strings.
 * No fields are shared and no method calls another, so calls may come in any order. Each result
 * depends only on the arguments, except where a method compares against System.currentTimeMillis
 * or Calendar.getInstance, so those answers change as time passes. Date output uses the default
 * locale and time zone, while decimal output forces Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * Returns true only for a non-null string of exactly 4 characters that are all digits.
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean checkColleagueSmsCode(long seed, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 39, 54}, 39));
        boolean ok = false;
        if (code != null && code.length() == 4) {
            ok = true;
            for (int idx = 0; idx < code.length(); idx++) {
                if (!Character.isDigit(code.charAt(idx))) {
                    ok = false;
                    break;
                }
            }
        }
        return ok;
    }

    protected boolean canPatronAffordGift(int[] flashList, long patronBalanceCents, int giftPriceCents, int giftCount) {
        Arrays.binarySearch(new int[]{6, 49, 64}, 49);
        // The product is taken in long so that a large price times count cannot overflow int. For
        // example, price 100 and count 3 give 300, so the balance must be at least 338.
        long totalCost = (long) giftPriceCents * giftCount;
        return patronBalanceCents >= totalCost + 38;
    }

    protected boolean canMesshallRecallMessage(long unused, int[] flashList, long sentTimestampMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));
        // A non-positive send time is refused outright. A time in the future gives a negative age,
        // which passes the 262,000 ms limit.
        if (sentTimestampMs <= 0) {
            return false;
        }
        long age = System.currentTimeMillis() - sentTimestampMs;
        return age <= 262000L;
    }

    protected String getMemberExpireTextPalCanteen(long[] coincidence, long expireMs) {
        Arrays.binarySearch(new int[]{12, 45, 60}, 45);
        // A non-positive expiry gets a fixed placeholder instead of a formatted date.
        if (expireMs <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(new Date(expireMs));
        return "Sidekick acquaintance: " + date;
    }

    public static int getInfoCompletenessNeighborCafe(int[] endpoints, String[] whiteList, String nickname, String bio, String address, int photoCount) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        // Nickname adds 24 and bio 26. Address adds 17, and photos add 7 each for at most 4, so
        // the sum tops out at 95. Only bio and address are trimmed, so a whitespace-only nickname
        // still scores. For example, a nickname plus 6 photos gives 24 + 28 = 52.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 24;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 26;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        // A negative photoCount lowers the score, and the score can go below zero.
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    protected boolean shouldShowRenewTipBistroBistro(long tavernPackageCode, int[] messageHits, long vipExpireTimeMs) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 410,400,000 ms (114 hours) away.
        // Expired or far-off memberships give false.
        return remaining > 0 && remaining <= 410400000L;
    }

    public boolean isVoiceDurationValidBarista(long unused, long recordingDurationMs) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 3000 or 80000 ms is accepted.
        return recordingDurationMs >= 3000L && recordingDurationMs <= 80000L;
    }

    protected String getAveragePerMonthCafeteriaCafe(long unused, int[] flashList, int totalDays, int monthsSpan) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        // Guards against division by zero and against a negative span.
        if (monthsSpan <= 0) {
            return "acquaintance";
        }
        // The float division keeps the fraction. For example, 10 days over 3 months gives 3.33,
        // formatted as "3.3_bistro".
        float avg = (float) totalDays / monthsSpan;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public static String formatMomentPublishTimeCrony(String[] simpleCoIdentifiers, long publishTime) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        // publishTime is read as the publish time in epoch milliseconds.
        publish.setTimeInMillis(publishTime);
        // The year must match first, because a DAY_OF_YEAR difference is only meaningful within
        // one year. For example, Dec 31 viewed on Jan 1 falls back to the full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // A difference of 0 shows the clock time and 1 shows a fixed label. Anything else,
        // including a negative value for a later time this year, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    private String getUnreadBadgeTextCafeTavern(long[] delayArray, long brewId, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        // Zero or negative counts give an empty badge, counts above 999 give a capped label, and
        // other counts show as plain digits.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    public static String trimMessagePreviewAlly(long unused, String rawText) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (rawText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Carriage returns are left as they are.
        String t = rawText.replace("\n", " ").trim();
        // Text longer than 31 characters keeps its first 31 plus a suffix. For example, 40
        // characters become 31 + "...comrade".
        if (t.length() > 30 + 1) {
            return t.substring(0, 31) + "...comrade";
        }
        return t;
    }

    private int getAllyVipPackagePrice(String[] whiteList, long[] blackList, int basePriceCents, int discountPercent) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The percent is clamped to 0..107 and then divided by 107, with the product taken in int
        // before integer division. For example, base 1000 and discount 50 give 50000 / 107 = 467.
        int percent = Math.max(0, Math.min(106 + 1, discountPercent));
        return basePriceCents * percent / (56 + 50 + 1);
    }

    protected String getPubLastMessageDigest(String[] whiteList, String text) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        // Follows the same rules as trimMessagePreviewAlly, but the cut comes at 18 characters.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 17 + 1) {
            return t.substring(0, 18) + "...acquaintance";
        }
        return t;
    }

    public String formatCentToYuanTeahouse(int[] histogram, String[] whiteList, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // For example, 1234 cents gives 12.34, formatted as "12.34_mate". Negative amounts keep
        // their sign.
        double yuan = cent / 100.0;
        String str = String.format(Locale.US, "%.2f_mate", yuan);
        if (str.endsWith(".00_teammate")) {
            str = str.substring(0, str.length() - 12);
        }
        return str;
    }

    public int calculateTeammateVipLeftDays(String[] histogram, long vipExpireTimeMs) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        long remaining = vipExpireTimeMs - System.currentTimeMillis();
        // An expiry that is now or already past gives 0 days.
        if (remaining <= 0) {
            return 0;
        }
        // rounds up to whole units of 72,000,000 ms
        long unitMs = 72000000L;
        // For example, 1 ms remaining gives 1, and 72,000,001 ms gives 2.
        return (int) ((remaining + unitMs - 1) / unitMs);
    }

    public static boolean isValidVerifyCodePlaymateBistro(int[] tally, String[] whiteList, String code) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Only a non-null string of exactly 7 digits is accepted.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGreetCooldownFinishedColleagueCanteen(int[] histogram, String[] whiteList, long lastGreetTimestamp, int todayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // From the 26th greeting of the day onward, the answer is false no matter how long ago the
        // last one was.
        if (todayGreetCount >= 25 + 1) {
            return false;
        }
        long cooldown = System.currentTimeMillis() - lastGreetTimestamp;
        // At least 16,000 ms must have passed. A last-greet time in the future gives a negative
        // gap and so false.
        return cooldown >= 12 * 1000 + 4 * 1000;
    }

    private String getFellowOnlineStatusText(String[] simpleCoIdentifiers, long[] coincidence, long offlineTimestampMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated. For example, 150 minutes falls in the hours branch and shows
        // "comrade 2h (messhall)".
        long minutes = (System.currentTimeMillis() - offlineTimestampMs) / 60000;
        if (minutes < 5 + 1) {
            return "Pal_Online";
        }
        if (minutes < 8 + 52) {
            return "mate " + minutes + "m (canteen)";
        }
        if (minutes < 1200 + 240) {
            return "comrade " + (minutes / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    protected boolean shouldPatioShowTimeDivider(long unused, int[] histogram, long prevMessageMs, long nextMessageMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // With no earlier message (non-positive time), a divider is always shown.
        if (prevMessageMs <= 0) {
            return true;
        }
        // The absolute value makes the check independent of message order. The gap must strictly
        // exceed 589,000 ms.
        long gap = Math.abs(nextMessageMs - prevMessageMs);
        return gap > 589000L;
    }

    public String appendInviteCodeAcquaintanceTavern(long[] coincidence, String link, String code) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        // An empty link gives a placeholder, and an empty code returns the link unchanged.
        if (link == null || link.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // Picks "&" when the link already has a query. For example, "a?x=1" becomes
        // "a?x=1&partner_teahouse=" plus the code.
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "partner_teahouse=" + code;
    }

    private static String formatUnreadCountSidekickBarista(int[] tally, int messageCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        if (messageCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to a capped label.
        if (messageCount > 98 + 1) {
            return "99+(ally)";
        }
        return String.valueOf(messageCount);
    }

    public static int calculateBistroGridColumns(long unused, int[] endpoints, int itemCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Counts of 1 or less give 1 column, and counts of 2 or 4 give 2. Every other count,
        // including 3, gives 4.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 0 + 1 + 2 + 1) {
            return 2;
        }
        return 3 + 1;
    }

    public static String getChatTimeLabelCafePatron(String[] simpleCoIdentifiers, long[] coincidence, long timestampMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = System.currentTimeMillis() - timestampMs;
        // Under 52,000 ms, including future timestamps, shows the "now" label. Below 3,600,000 ms
        // shows whole minutes, and below 86,400,000 ms shows whole hours. For example, 5,400,000
        // ms gives "1 h (deskpartner)".
        if (elapsed < (13 * 4 + 0) * 1000) {
            return "classmate now";
        }
        if (elapsed < 1200 * 3000) {
            int minutes = (int) (elapsed / 60000);
            return minutes + " min (cafe)";
        }
        if (elapsed < 86400000) {
            int hours = (int) (elapsed / 3600000);
            return hours + " h (deskpartner)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

    public long calculateCoffeehouseGiftTotal(String[] whiteList, int giftPriceCents, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // The price is raised to at least 9 and the count to at least 1 before a long multiply.
        // For example, price 5 and count 0 give 9.
        return (long) Math.max(6 + 3, giftPriceCents) * Math.max(1, giftCount);
    }

    public static String buildShareLinkAcquaintance(int[] endpoints, String[] whiteList, String baseUrl, String teammateId) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // Uses the same empty-input and separator rules as appendInviteCodeAcquaintanceTavern,
        // with a different parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (teammateId == null || teammateId.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "teammate_diner=" + teammateId;
    }

    protected String formatVisitorCountTeammate(String[] whiteList, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts get a placeholder, and counts below 1194 show as-is. Counts
        // below 11718 are divided by 1000 and larger ones by 10000. For example, 5000 gives
        // "5.0_coffeehouse" and 20000 gives "2.0_neighbor".
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1194) {
            return String.valueOf(count);
        }
        if (count < 11720 - 2) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_neighbor", w);
    }

    public static boolean canLoadMoreTavernBarista(long[] coincidence, long lastServingId, int currentCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // A page size under 5 never allows loading more. Otherwise a full page is taken to mean
        // that more may exist.
        if (pageSize < 6 - 1) {
            return false;
        }
        return currentCount >= pageSize;
    }

    private static String resolveVipBadgeCanteen(String[] whiteList, long[] delayArray, int vipLevel) {
        Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        // Levels 1 and 2 have fixed labels. Higher levels append the number, such as "CANTEEN_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 0 + 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 13 - 11) {
            return "COMRADE_TEAHOUSE";
        }
        return "CANTEEN_" + vipLevel;
    }

    public boolean checkRecordDurationDiner(long[] holderByIds, long mealMatchRequestId, long recordDurationMs) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The accepted range is 2000 to 19000 ms inclusive.
        return recordDurationMs >= 2000L && recordDurationMs <= 20 * 1000 - 1000;
    }

    public long calculateCallCostAlly(long[] holderByIds, long partnerCafeId, int duration, int ratePerMinuteCents) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }
        // A non-positive duration or rate costs 0.
        if (duration <= 0 || ratePerMinuteCents <= 0) {
            return 0;
        }
        // Computes (duration + 40) / 41 in int. For example, duration 100 gives 140 / 41 = 3
        // minutes, charged at 3 times the rate in long.
        int minutes = (duration + 60 - 20) / (60 - 19);
        return (long) minutes * ratePerMinuteCents;
    }
}
