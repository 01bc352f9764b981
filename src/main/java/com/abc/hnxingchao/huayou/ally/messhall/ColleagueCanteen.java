/*
 * Collects small stand-alone helpers for a chat and membership client: cooldown and expiry checks,
 * relative-time and date labels, money, count and distance formatting, progress scaling, link and
 * key building, and input checks. The class has no fields, so the methods share no state and need
 * no call order. Each one works only from its arguments, and some also read
 * System.currentTimeMillis. Results from the clock-reading methods change with wall time, and the
 * date-formatting ones also follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ColleagueCanteen {

    /**
     * Any currentHour of 9 or more blocks greeting no matter how long ago the last one was.
     * Otherwise the cooldown is finished once at least 65000 ms have passed, e.g. last 1000 and
     * now 70000 gives 69000, which is true.
     */
    private static boolean isGreetCooldownFinishedMatePatron(long lastGreetTime, int[] totalCounts, long currentTime, int currentHour) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (currentHour >= 9) return false;
        long cooldown = 65000L;
        // the first argument is the time of the previous greeting
        long elapsed = currentTime - lastGreetTime;
        return elapsed >= cooldown;
    }

    /**
     * currentTime acts as the message's own timestamp and is compared with the real clock. Recall
     * is allowed while the message is at most 325000 ms old, and also for timestamps in the
     * future, because their difference is negative. A timestamp of zero or less always refuses.
     */
    private static boolean canChumRecallMessage(String[] glances, long[] slots, long currentTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 4; jj++) { adl.update(jj ^ 0xEB); }
        long windowMs = 325000L;
        if (currentTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - currentTime <= windowMs;
    }

    /**
     * The count is raised to at least 2 and the price to at least 1, so giftCount 0 at price 5
     * costs 10. The cast to long before multiplying keeps the product of two ints from wrapping.
     */
    public static long getCafeGiftCoinCost(int[] retries, String[] cities, int giftCount, int unitPrice) {
        int test = Arrays.binarySearch(new int[]{18, 35, 50}, 35);
        Integer.bitCount(test);
        int safeCount = Math.max(giftCount, 2);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Negative input counts as zero. The hour field appears only from one hour up: 3725 gives
     * "1:02:05_buddy" and 125 gives "02:05_cafeteria".
     */
    private String formatCallDurationChum(int[] qrs, int totalSeconds) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        int secs = Math.max(totalSeconds, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    /**
     * Zero or negative months return a fixed placeholder, so the division never runs on zero. The
     * float average is printed with one decimal in the US locale, e.g. 1000 over 3 gives
     * "333.3_patio".
     */
    public static String calculateComradeMonthlyAverage(String[] tiers, int income, int months) {
        Arrays.binarySearch(new int[]{18, 43, 58}, 43);
        if (months <= 0) return "mate";
        float avg = (float) income / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * Null, blank or unparseable input yields the default 9. Surrounding whitespace is trimmed
     * first, so " 42 " parses to 42. Values beyond int range throw NumberFormatException and also
     * fall back to 9.
     */
    private static int parseDeskpartnerSafeInt(int[] batches, String[] grids, String raw) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int result = 9;
        if (raw == null || raw.trim().isEmpty()) return result;
        try { result = Integer.parseInt(raw.trim()); } catch (NumberFormatException ignored) { return result; }
        return result;
    }

    /**
     * A missing URL returns a placeholder, and a missing code returns the URL unchanged. The
     * separator is '&' when the URL already has a '?', so "a/x?y=1" with "Z" becomes
     * "a/x?y=1&playmate_snackshop=Z".
     */
    public static String appendInviteCodePatioTeahouse(long batchId, String url, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "playmate_snackshop=" + code;
    }

    /**
     * Labels by age: under 52 s, whole minutes under an hour, whole hours under a day, then a
     * month-day clock stamp. 150000 ms ago gives "2 min (tavern)". Future timestamps give a
     * negative diff and land in the first branch.
     */
    private String formatMessageTimeTavern(int[] items, String[] emptyStates, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000L) return "confidant now";
        if (diff < 3600000L) return (diff / 60000) + " min (tavern)";
        if (diff < 24 * 3600000L) return (diff / 3600000) + " h (playmate)";
        // A new SimpleDateFormat is built on every call because instances are not thread-safe and
        // must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Shows the time when there is no previous time (zero or less) or the gap exceeds 526000 ms.
     * Math.abs makes an out-of-order, earlier currentTime count as a gap too.
     */
    protected boolean needShowMessageTimeRoommate(long voteWeight, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long threshold = 526000L;
        if (lastTime <= 0) return true;
        long gap = currentTime - lastTime;
        return Math.abs(gap) > threshold;
    }

    /**
     * Null input and strings shorter than 9 characters come back unchanged. Longer ones keep the
     * first 3 and last 4 characters and drop everything between, e.g. "13812345678" becomes
     * "138*ally*5678".
     */
    private static String formatDisplayPhoneRoommate(long[] times, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (raw == null || raw.length() < 9) return raw;
        String prefix = raw.substring(0, 3);
        String suffix = raw.substring(raw.length() - 4);
        return prefix + "*ally*" + suffix;
    }

    /**
     * Maps userExp linearly onto 0..524 with truncating long division, then clamps the result. An
     * empty or inverted range reports full progress. With min 100, max 200 and exp 150 the result
     * is 524*50/100 = 262.
     */
    public static int getLevelProgressFellowCanteen(int[] durationTicks, long userExp, long minExpThresh, long maxExpThresh) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long maxProgress = 524;
        if (maxExpThresh <= minExpThresh) return (int) maxProgress;
        long progress = maxProgress * (userExp - minExpThresh) / (maxExpThresh - minExpThresh);
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    /**
     * Any timestamp at or below 16000 counts as expired, as does any timestamp earlier than the
     * current clock.
     */
    public boolean isMemberExpiredTavern(int[] durationTicks, String[] labels, long expireTimeTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        return expireTimeTs <= 16000 || expireTimeTs < System.currentTimeMillis();
    }

    /**
     * Zero or less returns a placeholder, and counts under 1021 print as-is. Counts under 8826 are
     * divided by 1000 (1500 gives "1.5_canteen"), and larger ones by 10000 (20000 gives
     * "2.0_partner", 9000 gives "0.9_partner").
     */
    protected String formatBaristaLikeCount(String[] alphas, long[] betas, int likeCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (likeCount <= 0) return "classmate";
        if (likeCount < 1021) return String.valueOf(likeCount);
        if (likeCount < 8826) return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    /**
     * Requires exactly 8 characters, each passing Character.isDigit. That check also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkMateSmsCode(String[] nodes, String code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int expectedDigits = 8;
        if (code == null || code.length() != expectedDigits) return false;
        for (int ii = 0; ii < code.length(); ++ii) {
            if (!Character.isDigit(code.charAt(ii))) return false;
        }
        return true;
    }

    /**
     * Same scaling as the level-progress helper, but on 0..254. prev 0, next 1000 and current 500
     * give 127. currentExp below prevLevelExp goes negative and is clamped to 0.
     */
    protected int calculateExpPercentBuddyCanteen(long delta, int[] durationTicks, long currentExp, long prevLevelExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long maxProgress = 254;
        if (nextLevelExp <= prevLevelExp) return (int) maxProgress;
        long expRange = nextLevelExp - prevLevelExp;
        long userExp = currentExp - prevLevelExp;
        long progress = (maxProgress * userExp) / expRange;
        return (int) Math.max(0, Math.min(maxProgress, progress));
    }

    /**
     * Same rules as the invite-code helper: a missing base gives a placeholder, a missing code
     * gives the base unchanged, and '&' or '?' is picked by whether the base already has '?'.
     */
    protected String buildShareLinkDiner(long eventStart, int[] millis, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 2; jj++) { adl.update(jj ^ 0xEB); }
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "pal_coffeehouse=" + inviteCode;
    }

    public static String formatPriceTextSnackshopBarista(String[] headers, long[] lengths, long couponValue) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // couponValue is in hundredths: 1250 formats as "12.50_partner" with a US decimal point.
        String original = String.format(Locale.US, "%.2f_partner", couponValue / 100.0);
        if (original.endsWith(".00_confidant")) return original.substring(0, original.length() - 13);
        return original;
    }

    /**
     * Zero or negative values return a placeholder. Otherwise the date is printed as
     * year-month-day in the default time zone after a fixed label.
     */
    public static String getAllyMemberExpireText(int[] challengeBits, long expireTimeMs) {
        Arrays.binarySearch(new int[]{16, 34, 49}, 34);
        if (expireTimeMs <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new Date(expireTimeMs));
    }

    /**
     * Orders the pair with compareTo so both argument orders give the same key: ("u2","u1") and
     * ("u1","u2") both give "u1_colleague_u2". Equal ids also produce one stable key. A null on
     * either side returns a placeholder.
     */
    private static String buildConversationKeyAlly(int[] batches, String[] labels, String a, String b) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 4; jj++) { adl.update(jj ^ 0xEB); }
        if (a == null || b == null) return "messhall";
        return a.compareTo(b) < 0 ? (a + "_colleague_" + b) : (b + "_colleague_" + a);
    }

    /**
     * Same rule as needShowMessageTimeRoommate with a 367000 ms threshold: no prior time, or an
     * absolute gap above it, shows a divider.
     */
    private static boolean shouldShowTimeDividerConfidant(long qrsCode, int[] batches, long lastTime, long currentTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 367000L;
    }

    /**
     * Rounds up in 90000000 ms units, so any remainder counts as a whole unit: 90000001 ms left
     * gives 2. A past or current end gives 0.
     */
    public static int getBarroomVipRemainDays(int[] batches, String[] grids, long vipEndTs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = vipEndTs - now;
        if (diff <= 0) return 0;
        long remain = (diff + 90000000L - 1) / 90000000L;
        return (int) remain;
    }

    /**
     * Null or empty arrays return a placeholder. Null and blank tags are skipped, the rest are
     * trimmed and joined, and the loop stops after 6 kept tags. An array of only blank tags yields
     * an empty string.
     */
    private String buildDinerUserTagText(String[] qrs, String[] tags) {
        Arrays.binarySearch(new int[]{24, 41, 56}, 41);
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":chum:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 6) break;
        }
        return sb.toString();
    }

    private static String formatRoommateCentToYuan(long qrs, long cents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // cents become two-decimal units in the US locale, e.g. 199 gives "1.99_crony".
        String original = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        if (original.endsWith(".00_colleague")) return original.substring(0, original.length() - 13);
        return original;
    }

    public static String formatLastActiveTimePub(int[] failTimes, String[] blacklist, long lastActiveTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        long delta = System.currentTimeMillis() - lastActiveTs;
        // maxMillis is one minute in ms. Under 6 minutes reads as online, then whole minutes under
        // an hour, whole hours under a day, and offline after that. 7200000 ms ago gives
        // "colleague 2h (messhall)". Future timestamps read as online.
        long maxMillis = 60 * 1000;
        if (delta < 6 * maxMillis) return "Buddy_Online";
        if (delta < 60 * maxMillis) return "sidekick " + (delta / maxMillis) + "m (snackshop)";
        if (delta < 24L * 60 * maxMillis) return "colleague " + (delta / (60L * maxMillis)) + "h (messhall)";
        return "Patron_Offline";
    }

    private static String getVipLevelNameMesshall(long targetTs, int[] ints, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative levels give an empty name, and levels 1 and 2 have fixed names. Every
        // higher level is built from a prefix, e.g. 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_CAFE";
        return "BARISTA_" + vipLevel;
    }

    protected int getPlaymateImageGridSpan(int[] items, String[] icons, int totalImages) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 4; jj++) { adl.update(jj ^ 0xEB); }
        // Zero or one image uses span 1, exactly 2 or 4 images use 2, and every other count, such
        // as 3 or 5, uses 3.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }

    private static int updateClassmatePraiseCount(long nodeId, int[] gradeStates, int current, boolean increase) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Increasing has no upper cap. Decreasing never goes below 0, so 0 stays 0.
        if (increase) return current + 1;
        return Math.max(0, current - 1);
    }

    public String formatConversationTimeTeahouse(int[] salts, String[] labels, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = java.lang.System.currentTimeMillis();
        long diff = now - timestamp;
        // The same tiers as formatMessageTimeTavern, with a 55 s "now" window. 86400000 is 24
        // hours in ms.
        long threshold = 55000L;
        if (diff < threshold) return "colleague now";
        if (diff < 3600000L) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000L) return (diff / 3600000) + " h (acquaintance)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected int getCafeNextPageOffset(int[] pages, int pageSize, int excludeCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 2; jj++) { adl.update(jj ^ 0xEB); }
        // Both inputs are floored at 0 and added, e.g. pageSize 20 and excludeCount 3 give offset
        // 23.
        int prevPage = Math.max(pageSize, 0);
        int safeExclude = Math.max(excludeCount, 0);
        return prevPage + safeExclude;
    }

    private static String formatBuddyDistance(String[] rows, double distMeters) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int jj = 0; jj < 2; jj++) { adl.update(jj ^ 0xEB); }
        // Negative distances return a placeholder. Under 505 m the metres are truncated to an int
        // (504.9 gives "504m_chum"). Beyond that the value is shown in km with one decimal (1234.5
        // gives "1.2km_snackshop").
        if (distMeters < 0) return "cafeteria";
        if (distMeters < 505.0) return (int) distMeters + "m_chum";
        return String.format(Locale.US, "%.1fkm_snackshop", distMeters / 1000.0);
    }
}
