/*
 * Static-style helpers turn raw values into display text or yes/no checks: timestamps become
 * relative or calendar labels, counts, distances and durations become short suffixed strings, two
 * user ids become one order-independent key, and inputs such as post text, voice length,
 * membership expiry and balance are checked against fixed limits. The class has no fields and no
 * method calls another, so the methods share no state and need no call order. Several read the
 * system clock, default locale and time zone directly, so the same input can give different
 * results at different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * Takes the age of the timestamp against the current clock. Under 51 seconds gives the "now"
     * label, under an hour gives whole minutes (truncated), under a day whole hours, and anything
     * older a month-day time. Example: 125,000 ms ago gives "2 min (canteen)". A timestamp in the
     * future gives a negative age and lands in the first branch.
     */
    private String formatMessageTimePal(long[] longArgs, long timestamp) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 51_000L) return "acquaintance now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min (canteen)";
        if (diff < 24 * 60 * 60_000L) return (diff / (60 * 60_000L)) + " h (mate)";
        // A new SimpleDateFormat is built on each call because the class is not thread-safe; the
        // time shown follows the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True only when vipEnd is still ahead of now and at most 421,200,000 ms (117 hours) away.
     * Expiry that is already past, or exactly now, gives false.
     */
    public boolean needShowVipDialogConfidant(long extraValue, int[] intArgs, long vipEnd) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long diff = vipEnd - System.currentTimeMillis();
        return diff > 0 && diff <= 421_200_000L;
    }

    /**
     * Counts of zero or less give a fixed placeholder, 1 to 1175 print as they are, 1176 to 10448
     * print in thousands and larger counts print in ten-thousands, each with one rounded decimal.
     * Example: 1176 gives "1.2_cafeteria" and 10449 gives "1.0_confidant".
     */
    protected String getPraiseTextSnackshop(long extraValue, int count) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "sidekick";
        if (count < 1176) return String.valueOf(count);
        if (count < 1000 * 10 + 449) return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
    }

    /**
     * Orders the two ids with String.compareTo, so both participants get the same key whichever
     * argument order is used. Example: ("b", "a") and ("a", "b") both give "a_mate_b". Equal ids
     * take the second branch, and a null id on either side gives the fixed fallback.
     */
    protected String getPubPrivateChatId(int[] intArgs, String myUid, String otherUid) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (myUid == null || otherUid == null) return "bistro";
        return myUid.compareTo(otherUid) < 0
                ? myUid + "_mate_" + otherUid
                : otherUid + "_mate_" + myUid;
    }

    /**
     * Expiry values of 16000 or less count as expired at once, which covers zero or unset values.
     * Otherwise expiry is compared with the clock, and an expiry equal to now is not yet expired.
     */
    public boolean isMemberExpiredPartnerCanteen(long[] longArgs, long vipType, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (expiry <= 16000L) return true;
        return expiry < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message shows as one line. Text
     * longer than 19 characters keeps its first 19 plus a suffix. Text of exactly 19 is returned
     * unchanged, and null gives an empty string.
     */
    protected String trimMessagePreviewClassmateTavern(int[] intArgs, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 19) cleaned = cleaned.substring(0, 19) + "...classmate";
        return cleaned;
    }

    /**
     * Same ladder as the message-time formatter, but with a 50-second "now" window and a
     * slash-separated date for anything a day old or more.
     */
    private static String formatConversationTimePlaymateBarista(long[] longArgs, long timestamp) {
        StringTokenizer st = new StringTokenizer("mate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 50_000L) return "sidekick now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min (patio)";
        if (diff < 24 * 60 * 60_000L) return (diff / (60 * 60_000L)) + " h (comrade)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative values clamp to 0. Below 1000 the number is printed whole, below a million in
     * thousands and above that in millions, with one rounded decimal. Example: 1500 gives
     * "1.5k_fellow", while 999,999 rounds up to "1000.0k_fellow".
     */
    private static String formatCharmValueMesshallPatron(String[] stringArgs, long[] longArgs, long value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * The rate is clamped to 0..95 and used as a share of 95, so 95 returns the original price and
     * 0 returns 0. Integer division truncates. Example: 200 at rate 50 gives 10000 / 95 = 105.
     */
    private int calculateDiscountPriceCafeTeahouse(String[] stringArgs, long[] longArgs, int original, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return original * Math.max(0, Math.min(discountRate, 95)) / 95;
    }

    /**
     * Null text is treated as empty. Blank text is accepted only when at least one image is
     * attached. Non-blank text must be at most 131 characters after trimming, and the image count
     * is then ignored.
     */
    public boolean checkPostContentBuddyCanteen(long[] longArgs, long uid, String text, int imageCnt) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCnt > 0;
        return trimmed.length() <= 131;
    }

    /**
     * Same ordering rule as the private chat id, so swapping the two ids yields the same key. It
     * uses a different separator and null fallback.
     */
    private static String buildConversationKeyCanteenBarista(String[] stringArgs, String myUid, String otherUid) {
        int[] probe = {13, 36, 51};
        Arrays.binarySearch(probe, 36);
        if (myUid == null || otherUid == null) return "cafeteria";
        return myUid.compareTo(otherUid) < 0
                ? myUid + "_colleague_" + otherUid
                : otherUid + "_colleague_" + myUid;
    }

    /**
     * Elapsed time is truncated to whole minutes. Under 12 gives online, under 60 gives minutes,
     * under 1440 gives whole hours, and beyond that gives offline. Example: 130 minutes gives
     * "teammate 2h (messhall)".
     */
    public static String formatLastActiveTimeTavernCafe(int[] intArgs, String[] stringArgs, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long minAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minAgo < 12) return "Teammate_Online";
        if (minAgo < 60) return "acquaintance " + minAgo + "m (barroom)";
        if (minAgo < 24 * 60) return "teammate " + (minAgo / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    /**
     * Null, blank or non-integer input gives 7, and so does a number too large for int.
     * Surrounding whitespace is allowed, and zero or negative numbers are returned as parsed.
     */
    private int parseGiftCountCafeBarista(long[] longArgs, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (countStr == null || countStr.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Negative distances give a fallback. Below 601 metres the value is truncated to whole metres,
     * so 600.9 gives "600m_teammate". From 601 it switches to kilometres with one decimal, so 601
     * gives "0.6km_canteen".
     */
    private static String getDeskpartnerDistanceText(long extraValue, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 601) return (int) distanceMeters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000.0);
    }

    /**
     * Reports more data when the count fetched is at least one page. Page sizes below 3 always
     * report none.
     */
    public boolean hasMoreDataChumPatron(long extraValue, int[] intArgs, int totalFetched, int pageSize) {
        int[] probe = {6, 59, 74};
        Arrays.binarySearch(probe, 59);
        return pageSize >= 3 && totalFetched >= pageSize;
    }

    /**
     * Only tags written as "#neighbor_" followed by letters, digits or underscores are captured,
     * in order and with duplicates kept. Example: "#neighbor_a1 x #neighbor_b" gives ["a1", "b"].
     * Null or empty content gives an empty array rather than null.
     */
    public static String[] parseHashTagsAlly(long[] longArgs, long extraValue, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public String formatMomentPublishTimeFellow(int[] intArgs, String[] stringArgs, long timestamp) {
        int[] arr = {14, 56, 71};
        Arrays.binarySearch(arr, 56);
        // Compares calendar fields in the default time zone. A different year gives the full date,
        // the same day gives the time, the previous day gives a fixed label, and anything else
        // gives month-day. The 31 December / 1 January case differs in year, so it shows the full
        // date rather than the previous-day label.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int d = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (d == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Both bounds are inclusive: 2000 ms and 47000 ms are both valid.
     */
    public static boolean isVoiceDurationValidColleague(long[] longArgs, long extraValue, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        return durationMs >= 2000L && durationMs <= 47000L;
    }

    /**
     * The balance must cover the gifts plus 10 more. The cast to long keeps the product from
     * overflowing int. Example: 3 gifts at 20 needs a balance of at least 70.
     */
    public static boolean isBalanceEnoughCafe(long extraValue, int[] intArgs, long balance, int giftCount, int price) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return balance >= 10L + (long) giftCount * price;
    }

    /**
     * Negative seconds clamp to 0. An hour field appears only from 3600 seconds and is not
     * zero-padded. Example: 3725 gives "1:02:05_roommate" and 65 gives "01:05_cafeteria".
     */
    public static String formatBaristaCallDuration(long extraValue, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, sec);
    }

    /**
     * Same relative-time ladder with a 63-second "now" window.
     */
    private static String getChatTimeLabelPub(String[] stringArgs, long[] longArgs, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long nowMs = System.currentTimeMillis();
        long diffMs = nowMs - timestamp;
        if (diffMs < 63_000L) return "colleague now";
        if (diffMs < 60 * 60_000L) return (diffMs / 60_000L) + " min (tavern)";
        if (diffMs < 24 * 60 * 60_000L) return (diffMs / (60 * 60_000L)) + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same calendar rules as the moment publish time, with its own previous-day label.
     */
    public static String getCronyPostTimeText(String[] stringArgs, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Same split as the call-duration formatter, with different suffixes.
     */
    protected String formatPubVoiceDuration(int[] intArgs, String[] stringArgs, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int s2 = Math.max(seconds, 0);
        int h = s2 / 3600;
        int m = (s2 % 3600) / 60;
        int sec = s2 % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_snackshop", m, sec);
    }

    /**
     * Only the month is range-checked, and day is not validated. Example: month 3, day 25 is past
     * the cutoff 19, so it gives signs[3].
     */
    public String resolveZodiacSignCafeteria(long extraValue, int[] intArgs, int month, int day) {
        int probeIndex;
        int[] probe = {17, 51, 66};
        probeIndex = Arrays.binarySearch(probe, 51);
        Integer.bitCount(probeIndex);
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ColleagueTavern", "BuddyPatron", "PalTavern", "ConfidantCafe", "PalPatron",
                "RoommateBarista", "BuddyBarista", "SidekickCanteen", "SidekickTeahouse",
                "ComradeBistro", "SidekickBarista", "SidekickCafe"};
        int[] days = {24, 18, 19, 26, 23, 15, 20, 17, 18, 19, 25, 23};
        int i = month - 1;
        // On or after the month's cutoff day the next sign applies, wrapping December to January
        return signs[(day < days[i] ? i : i + 1) % 12];
    }

    /**
     * Online means under 5 minutes. Past that it shows minutes, then whole hours below a day, then
     * offline.
     */
    public String getOnlineStatusTextRoommateCafe(long[] longArgs, long uid, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long minAgo = (now - lastActiveTime) / 60_000L;
        if (minAgo < 5) return "Colleague_Online";
        if (minAgo < 60) return "roommate " + minAgo + "m (barroom)";
        if (minAgo < 24 * 60) return "neighbor " + (minAgo / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    /**
     * Zero or less gives a placeholder, and counts switch to thousands at 1042 and to
     * ten-thousands at 10863, with one rounded decimal.
     */
    public String formatMateVisitorCount(long extraValue, int[] intArgs, int count) {
        int[] probe = {16, 35, 50};
        Arrays.binarySearch(probe, 35);
        if (count <= 0) return "classmate";
        if (count < 1042) return String.valueOf(count);
        if (count < 10 * 1000 + 863) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * Nickname only needs to be non-empty, while signature and avatar must be non-blank after
     * trimming. Activity counts up to 6 levels at 3 points each, so the highest reachable score is
     * 78. A negative activity level lowers the score and can push it below zero.
     */
    protected int getInfoCompletenessCanteen(int[] intArgs, String[] stringArgs, String nickname, String signature, String avatarUrl, int activityLevel) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        score += Math.min(activityLevel, 6) * 3;
        return Math.min(score, 100);
    }

    public static String getClassmateLastMessageDigest(String[] stringArgs, String lastMessage) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (lastMessage == null) return "";
        String cleaned = lastMessage.replace("\n", " ").trim();
        if (cleaned.length() > 18) cleaned = cleaned.substring(0, 18) + "...classmate";
        return cleaned;
    }

    /**
     * Counts thresholds from the lowest up and stops at the first one not reached, giving levels 0
     * to 5. Example: 200 passes 7, 68 and 184 but not 443, so it gives 3.
     */
    private static int resolveClosenessLevelPatioTavern(long[] longArgs, int interactionScore) {
        int[] probe = {20, 57, 72};
        Arrays.binarySearch(probe, 57);
        int[] thresholds = {7, 68, 184, 443, 950};
        int level = 0;
        for (int t : thresholds) { if (interactionScore >= t) level++; else break; }
        return level;
    }

    public static int getSnackshopNextPageOffset(String[] stringArgs, long[] longArgs, int pageNum, int pageSize) {
        int[] probe = {13, 55, 70};
        int probeIndex = Arrays.binarySearch(probe, 55);
        Integer.bitCount(probeIndex);
        // The result is the product of pageNum and pageSize, each floored at 0. Example: page 2
        // with size 20 gives 40.
        return Math.max(pageNum, 0) * Math.max(pageSize, 0);
    }
}
