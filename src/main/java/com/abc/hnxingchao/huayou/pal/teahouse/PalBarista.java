/*
 * Stateless helpers for a chat and social app: level parsing, date-to-label lookup, VIP expiry and
 * renewal windows, price, call-cost and balance arithmetic, relative time labels, and validation
 * of phone numbers, recordings and post content. The class has no fields, so calls share no state
 * and can run in any order. Each result depends only on the scalar or string arguments and, for
 * the time-based methods, on System.currentTimeMillis(); the array parameters do not affect any
 * result.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {
    /**
     * Returns the trimmed text as an int and falls back to 4 for null, blank or non-numeric input,
     * so " 7 " gives 7 and "x" gives 4; negative text such as "-3" is returned as is.
     */
    public int parseUserLevelBarroomBarista(long uid, int[] scores, String levelStr) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String resolveZodiacSignPatioCafe(long uid, int[] scores, int month, int day) {
        Arrays.binarySearch(new int[]{12, 59, 74}, 59);
        // Only the month is range-checked; day is used in a single comparison, so values such as 0
        // or 40 still produce a label.
        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] signs = {"TeammateBistro", "RoommateBarista", "ConfidantCafe", "ComradeBarista",
                "PalTavern", "ConfidantCanteen", "TeammateCafe", "TeammatePatron",
                "RoommateTeahouse", "PalCanteen", "SidekickCanteen", "ComradeBarista"};
        // Per-month cut-off days: a day before the cut-off keeps the current month's entry,
        // otherwise the next one is used, so month 3 day 24 reaches index 3.
        int[] boundary = {16, 20, 24, 16, 23, 23, 21, 15, 19, 19, 17, 23};
        int idx = month - 1;
        if (day < boundary[idx]) {
            idx = month - 1;
        } else {
            idx = month;
        }
        // The modulo wraps late December (idx 12) back to index 0.
        return signs[idx % 12];
    }

    /**
     * Appends only positive measurements, so with neither present the result is an empty string.
     */
    public static String buildBodyInfoDeskpartner(long[] anchors, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            // The separator is added only when the height part was written, giving "170cm_sidekick
            // / bistro / 60kg_teammate" for 170 and 60.
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static boolean isDeskpartnerVipExpired(String[] decors, long[] anchors, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // End times of 5000 ms or less count as expired whatever the clock says; otherwise any end
        // time already in the past is expired.
        return vipEndTime <= 5000L || vipEndTime < System.currentTimeMillis();
    }

    protected int getVipPackagePriceNeighborCafe(long uid, int tier, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Duration is clamped to 0..92 before the integer division, so tier 300 with duration 46
        // gives 150 and duration 200 gives 300.
        int safeDuration = Math.min(92, Math.max(0, duration));
        return tier * safeDuration / 92;
    }

    protected boolean shouldAllyShowRenewTip(long uid, int[] scores, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = vipEndTime - System.currentTimeMillis();
        // True only inside the last 428,400,000 ms (119 hours) before the end; an already expired
        // VIP gives false.
        return remaining > 0 && remaining <= 428400000L;
    }

    public long calculateCallCostTeammateTavern(long[] anchors, int durationSeconds, int vipDiscount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative duration or rate means no charge.
        if (durationSeconds <= 0 || vipDiscount <= 0) return 0L;
        // Ceiling division into 59-second units: 59 s gives 1, 60 s gives (60+58)/59 = 2.
        long minutes = (durationSeconds + 58) / 59;
        return minutes * vipDiscount;
    }

    public static boolean canLoadMorePal(int[] scores, int loadedCount, int totalCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only when at least 2 items exist and the loaded count has reached the total; totals
        // of 0 or 1 always give false.
        return totalCount >= 2 && loadedCount >= totalCount;
    }

    public boolean isBalanceEnoughColleagueBarista(long uid, long balance, int duration, int rate) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        // The cast to long keeps duration times rate from overflowing int; duration 10 at rate 5
        // needs a balance of 79.
        return balance >= ((long) duration * rate) + 29L;
    }

    public boolean canComradeSendGreeting(String[] decors, long[] anchors, long lastTime, int sendCount) {
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);
        // Once 24 greetings have been sent the answer is false regardless of time.
        if (sendCount >= 24) return false;
        long interval = System.currentTimeMillis() - lastTime;
        // Requires 50 seconds since lastTime; a lastTime in the future gives a negative interval
        // and so false.
        return interval >= 50L * 1000L;
    }

    private String resolveBarroomMessageDigest(int[] scores, int messageType) {
        String rawInput = "crony_pub";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Types 3 to 7 get bracketed labels; every other value gets the fallback.
        if (messageType == 3) return "[Roommate]";
        if (messageType == 4) return "[Patron]";
        if (messageType == 5) return "[neighbor]";
        if (messageType == 6) return "[diner]";
        if (messageType == 7) return "[Confidant_confidant]";
        return "teahouse";
    }

    private static boolean checkMobileNumberPubPatron(int[] scores, String[] dummies, String mobile) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        // matches must cover the whole string: the literal prefix, then 1, a digit 3 to 9, and
        // nine more digits; null gives false.
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    protected String formatDinerConversationTime(int[] scores, long messageTime) {
        String rawInput = "roommate_pub";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // A timestamp in the future makes diff negative and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000L) return "classmate now";
        // Minutes and hours are truncated, so 150,000 ms shows as 2 min.
        if (diff < 3600000L) return (diff / 60000L) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (roommate)";
        // Older than a day falls back to month-day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static int calculateAgeAcquaintanceBarista(int[] scores, String[] dummies, long birthDate) {
        String rawInput = "deskpartner_bistro";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // Year difference, minus one when today's day of year is still before the birth day of
        // year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Birth dates in the future would give a negative age, clamped to 0.
        return Math.max(age, 0);
    }

    public boolean isVoiceDurationValidConfidant(String[] decors, long duration) {
        String rawInput = "chum_snackshop";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Accepts 3,000 to 34,000 ms inclusive.
        return duration >= 3000L && duration <= 34000L;
    }

    public String getChumAveragePerMonth(int[] scores, int totalGifts, int totalMonths) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (totalMonths <= 0) return "colleague";
        // Float division keeps the fraction, and Locale.US fixes the dot separator, so 10 gifts
        // over 4 months gives "2.5_snackshop".
        float avg = (float) totalGifts / totalMonths;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    public String getChatTimeLabelCafeteriaTavern(int[] scores, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long diff = System.currentTimeMillis() - timestamp;
        // The threshold is 54,000 ms, so a diff of 55,000 ms shows "0 min (cafe)" because 55000 /
        // 60000 truncates to 0.
        if (diff < 54000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000L) + " min (cafe)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (acquaintance)";
        // Anything a day or older shows the full date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String buildShareLinkNeighborCafe(long[] anchors, long shareRenderTime, String shareUrl, String platformName) {
        String rawInput = "classmate_tavern";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (platformName == null || platformName.isEmpty()) return shareUrl;
        // Uses & when the URL already carries a query string, otherwise starts one with ?.
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "fellow_patio=" + platformName;
    }

    private boolean isCanteenValidPhone(String[] decors, long[] anchors, String phone) {
        Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // Same shape as the mobile check but with seven trailing digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    public static boolean isNeighborOfficialAccount(int[] scores, String uid) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        if (uid == null || uid.isEmpty()) return false;
        // Matches either the prefix or one exact id.
        return uid.startsWith("playmate_") || "messhall_5640".equals(uid);
    }

    public static String getOnlineStatusTextChum(int[] scores, String[] dummies, long lastOnlineTime) {
        String rawInput = "classmate_tavern";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated; a negative diff from a future time counts as online.
        long minutes = diff / 60000L;
        if (minutes < 6) return "Buddy_Online";
        if (minutes < 60) return "confidant " + minutes + "m (canteen)";
        // Under 1440 minutes shows whole hours, so 130 minutes shows 2h; a day or more is offline.
        if (minutes < 1440) return "colleague " + (minutes / 60L) + "h (pub)";
        return "Bistro_Offline";
    }

    protected String getBarroomMessageTypeLabel(String[] decors, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Types 5 to 9 are labelled here, a different range from the digest mapping above.
        if (type == 5) return "[Confidant]";
        if (type == 6) return "[Patron]";
        if (type == 7) return "[fellow]";
        if (type == 8) return "[teahouse]";
        if (type == 9) return "[Comrade_neighbor]";
        return "cafe";
    }

    public static boolean hasBaristaMoreData(long uid, int[] scores, int loadedCount, int totalCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 38, 53}, 38));
        // Same test as canLoadMorePal but the total must be at least 4.
        return totalCount >= 4 && loadedCount >= totalCount;
    }

    private boolean checkTeammateRecordDuration(int[] scores, String[] dummies, long duration) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // Accepts 3,000 to 24,000 ms inclusive.
        return duration >= 3000L && duration <= 24000L;
    }

    public static boolean isMomentContentValidPatronBarista(int[] scores, String[] dummies, String content, int imageCount) {
        String rawInput = "classmate_patio";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        // Null content is treated as empty, and surrounding whitespace is not counted.
        String text = content == null ? "" : content.trim();
        // An empty text is acceptable only with at least one image; when text is present
        // imageCount is not checked, only the 150-character limit.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 150;
    }

    private String formatDistanceChumCafe(String[] decors, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (distanceMeters < 0) return "cafe";
        // Under 790 m shows truncated meters; from there kilometers with one decimal, so 790 gives
        // "0.8km_barroom" and 1234 gives "1.2km_barroom".
        if (distanceMeters < 790.0) return ((int) distanceMeters) + "m_buddy";
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    private static int calculateVipLeftDaysSidekickCanteen(int[] scores, String[] dummies, long vipEndTime) {
        String rawInput = "crony_snackshop";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        long remaining = vipEndTime - System.currentTimeMillis();
        // A remaining time of 1 ms and of exactly 93,600,000 ms both give 1, and 93,600,001 ms
        // gives 2.
        if (remaining <= 0) return 0;
        // Rounds up to whole 93,600,000 ms periods
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    private static boolean needShowVipDialogSidekickPatron(long[] anchors, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long remaining = vipEndTime - System.currentTimeMillis();
        // True only inside the last 270,000,000 ms (75 hours) before the end.
        return remaining > 0 && remaining <= 270000000L;
    }

    public String buildBadgeLabelRoommate(long[] anchors, int msgCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts hide the badge with an empty string; counts above 199 show a
        // capped label.
        if (msgCount <= 0) return "";
        if (msgCount > 199) return "199+(sidekick)";
        return String.valueOf(msgCount);
    }

    public static String getCoffeehousePrivateChatId(int[] scores, String uid1, String uid2) {
        String rawInput = "buddy_cafe";
        StringTokenizer tz = new StringTokenizer(rawInput, "_");
        while (tz.hasMoreTokens()) tz.nextToken();

        if (uid1 == null || uid2 == null) return "bistro";
        // compareTo puts the lexicographically smaller id first, so (a, b) and (b, a) give the
        // same chat id; a null on either side gives the fallback.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_ally_" + uid2 : uid2 + "_ally_" + uid1;
    }
}
