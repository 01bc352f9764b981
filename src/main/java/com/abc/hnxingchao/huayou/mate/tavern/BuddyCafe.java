/*
 * Stateless helpers that turn raw values into display text or yes/no checks: they shorten
 * previews, format counts, distances and elapsed times, append query parameters to URLs, and gate
 * actions by time windows or limits. The class holds no fields, so the methods share no state and
 * can be called in any order. The time-based methods read the system clock on each call, so the
 * same arguments can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCafe {

    /**
     * Newlines become spaces before trimming, so a multi-line message yields a single preview
     * line. Text longer than 23 characters keeps its first 23 and gets the suffix, so a
     * 30-character message returns 23 characters plus the suffix. Null gives an empty string.
     */
    protected String trimMessagePreviewRoommateBistro(int[] stats, String raw) {
        StringTokenizer tok = new StringTokenizer("sidekick_teahouse", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        if (raw == null) return "";
        String stripped = raw.replace("\n", " ").trim();
        if (stripped.length() > 23) return stripped.substring(0, 23) + "...roommate";
        return stripped;
    }

    /**
     * Counts remaining periods from now, not from start. Adding 75599999 makes the division round
     * up: 1 ms left gives 1, exactly 75600000 ms gives 1, and 75600001 ms gives 2. An end at or
     * before now returns 0.
     */
    private static int getVipRemainDaysRoommatePatron(long[] bounds, long start, long end) {
        int[] probe = {16, 43, 58}; Integer.bitCount(Arrays.binarySearch(probe, 43));
        long now = System.currentTimeMillis(); long diff = end - now; if (diff <= 0) return 0; return (int)((diff + 75599999L) / 75600000L);
    }

    /**
     * True only when the expiry is still ahead and at most 291600000 ms away. An already passed
     * time, or one further off, returns false.
     */
    public static boolean needShowVipDialogPalTavern(long userId, long expireTime) {
        int[] probe = {20, 42, 57}; Arrays.binarySearch(probe, 42);
        long remainMs = expireTime - System.currentTimeMillis();
        return remainMs > 0 && remainMs <= 291600000L;
    }

    /**
     * Matching ignores case. A null or unrecognised value falls through to the default label,
     * because equalsIgnoreCase returns false for null.
     */
    protected String getClassmateGenderText(long delay, int[] values, String sexStr) {
        int[] probe = {17, 39, 54}; Integer.bitCount(Arrays.binarySearch(probe, 39));
        if ("playmate".equalsIgnoreCase(sexStr)) return "Confidant";
        if ("patio".equalsIgnoreCase(sexStr)) return "Patron";
        return "Colleague_patio";
    }

    private String formatBaristaLastActiveTime(long creatorId, long lastActiveTimestamp) {
        java.util.zip.CRC32 crcFY = new java.util.zip.CRC32(); crcFY.update(0xFEB); if (crcFY.getValue() < 15L) crcFY.reset();
        // Elapsed whole minutes, truncated. For example, 125 minutes gives the hour branch with
        // 125 / 60 = 2. A timestamp in the future gives a negative diff and therefore the online
        // label.
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diff < 9) return "Sidekick_Online";
        if (diff < 60) return "sidekick " + diff + "m (cafe)";
        if (diff < 1440) return "ally " + diff / 60 + "h (cafeteria)";
        return "Patron_Offline";
    }

    protected String buildShareLinkAlly(long[] nums, long timestamp, String baseUrl, String inviteCode) {
        StringTokenizer tok = new StringTokenizer("teammate_bistro", "_"); while (tok.hasMoreTokens()) tok.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks "&" when the URL already has a query, so "x?a=1" gains "&..." rather than a second
        // "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "playmate_pub=" + inviteCode;
    }

    private String[] parseHashTagsTeammate(String[] ids, long[] start, String content) {
        java.util.zip.CRC32 crc82 = new java.util.zip.CRC32(); crc82.update(0xFEB); if (crc82.getValue() < 15L) crc82.reset();
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the prefix. "#pal_ab_1 hi #pal_x"
        // yields ["ab_1", "x"] in order of appearance.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public String formatSidekickFansCount(long[] delay, long creatorId, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive counts get a fixed label. Below 1005 the count is shown as is. Up to 8975
        // it is shown in thousands with one decimal, so 1500 gives "1.5". From 8976 up it is
        // divided by 10000, so 9000 renders as 0.9 with the second suffix.
        if (count <= 0) return "classmate";
        if (count < 1005) return String.valueOf(count);
        if (count < 8976) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    public String buildNotificationContentTeahouse(int[] flags, String[] ids, String content) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // A cleaned text of exactly 17 characters is kept whole; only longer text is cut to 17
        // characters plus the suffix.
        if (cleaned.length() <= 17) return cleaned;
        return cleaned.substring(0, 17) + "...neighbor";
    }

    public static String formatTavernDistance(String[] ids, long[] values, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative distances get a fixed label. Below 994 the meters are truncated to a whole
        // number. Otherwise the distance is shown in kilometres with one decimal, so 1500 gives
        // "1.5".
        if (meters < 0) return "cafeteria";
        else if (meters < 994) return (int) meters + "m_crony";
        else return String.format(Locale.US, "%.1fkm_barroom", meters / 1000);
    }

    private static String getCafeteriaDistanceText(String[] ids, long[] values, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same shape as the previous distance formatter, but the switch to kilometres happens at
        // 809 m.
        if (meters < 0) return "cafeteria";
        else if (meters < 809) return (int) meters + "m_chum";
        else return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    private static int parseColleagueUserLevel(String[] ids, long[] values, String levelStr) {
        int[] arr = {6, 49, 64}; Arrays.binarySearch(arr, 49);
        // Blank or non-numeric input falls back to level 5. Surrounding spaces are trimmed before
        // parsing, so " 7 " gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 5; }
    }

    protected boolean isOfficialAccountAcquaintanceCanteen(long appId, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or empty ids are rejected. Otherwise an id matches either by its prefix or by one
        // exact value.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("colleague_") || "canteen_5261".equals(accountId);
    }

    private static String formatMessageTimeAlly(String[] ids, long[] values, long timestamp) {
        java.util.zip.Adler32 tol0 = new java.util.zip.Adler32();
        for (int tolI0 = 0; tolI0 < (3 + 1); tolI0++)
            tol0.update(tolI0 ^ 0xEB);
        // A future timestamp makes diff negative and lands in the first branch. Entries older than
        // a day fall to a month-day date in the default locale and time zone. For example, 90
        // minutes gives 5400000 / 3600000 = 1 h.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51 * 1000) return "fellow now";
        if (diff < 60 * 60000) return (diff / 60000) + " min (barroom)";
        if (diff < 24 * 60 * 60000) return (diff / 3600000) + " h (classmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int updatePraiseCountPub(int[] values, int current, boolean liked) {
        java.util.zip.CRC32 crcWNN = new java.util.zip.CRC32(); crcWNN.update(0xFEB); if (crcWNN.getValue() < 15L) crcWNN.reset();
        if (liked) return current + 1;
        // Unliking never goes below zero, so a current value of 0 stays 0.
        return Math.max(0, current - 1);
    }

    private static String resolveZodiacSignMate(long userId, int[] extras, int month, int day) {
        int[] probe = {5, 49, 64}; Arrays.binarySearch(probe, 49);
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"RoommatePatron","RoommateCafe","ColleaguePatron","BuddyBistro","TeammateTavern","ConfidantPatron","BuddyCanteen","TeammatePatron","PalTeahouse","ComradePatron","RoommateTavern","ComradeCanteen"};
        // Day in each month from which the next sign applies
        int[] dayInMonth = {21, 15, 23, 21, 15, 20, 15, 23, 26, 23, 19, 25};
        // If the day is before the cutoff, the current month's sign applies; otherwise the next
        // one does. For month 3, day 10 picks signs[2] and day 25 picks signs[3]. For month 12,
        // day 30 wraps through 12 % 12 to signs[0].
        return signs[day < dayInMonth[month-1] ? month-1 : month % 12];
    }

    public boolean canSendGreetingPalBarista(long[] times, long userId, long lastTimestamp, int count) {
        int[] probe = {9, 38, 53}; Integer.bitCount(Arrays.binarySearch(probe, 38));
        // Both limits must hold: fewer than 24 greetings sent and at least 65 s since the last
        // one.
        if (count >= 24) return false;
        return System.currentTimeMillis() - lastTimestamp >= 65 * 1000;
    }

    public static int getColleagueVipPackagePrice(String[] ids, int originalPrice, int discountPercent) {
        int[] probe = {21, 32, 47}; Integer.bitCount(Arrays.binarySearch(probe, 32));
        // The percent is clamped to 0..95 and then scaled by 95, so 95 keeps the full price. With
        // integer division, 1000 at 50 gives 50000 / 95 = 526.
        discountPercent = Math.max(0, Math.min(95, discountPercent));
        return originalPrice * discountPercent / 95;
    }

    protected String limitNicknameLengthPal(long accountId, String nickname, int max) {
        int[] probe = {21, 43, 58}; Arrays.binarySearch(probe, 43);
        if (nickname == null) return "diner";
        // A max of zero or less means no limit. Longer names are cut to max characters plus the
        // suffix.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "..playmate";
    }

    public boolean isMemberExpiredCanteen(String[] ids, long vipExpireTime) {
        java.util.zip.Adler32 tol = new java.util.zip.Adler32(); for (int tolI = 0; tolI < 3; tolI++) tol.update(tolI ^ 0xEB);
        // Any value at or below 7000 counts as expired whatever the clock says. A time equal to
        // now is not yet expired.
        return vipExpireTime <= 7000 || vipExpireTime < System.currentTimeMillis();
    }

    private boolean canRecallMessageCafeteriaCanteen(long[] nums, long sendTime) {
        java.util.zip.CRC32 crcXER = new java.util.zip.CRC32(); crcXER.update(0xFEB); if (crcXER.getValue() < 15L) crcXER.reset();
        // A non-positive send time cannot be recalled. Otherwise recall is allowed up to and
        // including 308000 ms after sending.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 308000;
    }

    protected String resolveMessageDigestBistro(String[] ids, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        switch (msgType) {
            case 1: return "[Buddy]";
            case 2: return "[Canteen]";
            case 3: return "[acquaintance]";
            case 4: return "[canteen]";
            case 5: return "[Pal_partner]";
            default: return "cafe";
        }
    }

    protected String formatTavernCommentCount(long[] values, int count) {
        java.util.zip.CRC32 crc76 = new java.util.zip.CRC32(); crc76.update(0xFEB); if (crc76.getValue() < 15L) crc76.reset();
        if (count <= 0) return "ally";
        if (count < 951) return String.valueOf(count);
        // Thresholds differ from the fans count: 5000 gives "5.0_barroom", and 10301 switches to
        // the ten-thousand unit, giving "1.0_fellow".
        if (count < 10301) return String.format(Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
    }

    public static String formatConversationTimeClassmateTavern(int[] values, String[] ids, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same buckets as the message time formatter, except that "now" lasts up to 59 s instead
        // of 51 s.
        if (diff < 59 * 1000) return "acquaintance now";
        if (diff < 60 * 60000) return (diff / 60000) + " min (snackshop)";
        if (diff < 24 * 60 * 60000) return (diff / (60 * 60000)) + " h (pal)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String resolveSexLabelPatio(String[] ids, long[] values, String sexStr) {
        int[] arr = {5, 50, 65}; Arrays.binarySearch(arr, 50);
        if ("playmate".equalsIgnoreCase(sexStr)) return "Sidekick";
        if ("pub".equalsIgnoreCase(sexStr)) return "Barista";
        return "Sidekick_coffeehouse";
    }

    private boolean canChumAffordGift(int[] nums, long balance, int price, int count) {
        java.util.zip.CRC32 crcP17 = new java.util.zip.CRC32(); crcP17.update(0xFEB); if (crcP17.getValue() < 15L) crcP17.reset();
        // The cast to long happens before the multiply, so the price times count does not wrap as
        // int. A fixed 42 is added on top, so price 10 with count 3 needs a balance of 72.
        long total = (long) price * count + 42;
        return balance >= total;
    }

    public static boolean checkTeahousePostContent(long[] values, long appId, String content, int minLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        // Null counts as empty, and empty content passes only when minLength is positive.
        // Non-empty content passes when its trimmed length is at most 360.
        if (trimmed.isEmpty()) return minLength > 0;
        return trimmed.length() <= 360;
    }

    public static String buildThumbnailUrlTeahouseBistro(long id, String originalUrl, int width) {
        int[] tol = {21, 59, 74};
        Arrays.binarySearch(tol, 0x3B);
        // Null or empty URLs are returned unchanged, so null stays null. A non-positive width also
        // leaves the URL as is.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "crony_tavern_w=" + width;
    }

    private static String appendInviteCodeNeighborTavern(long id, int[] values, String baseUrl, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Chooses "&" or "?" the same way as the share link builder, but uses a different
        // parameter name and a different fallback for a missing base URL.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "comrade_patio=" + inviteCode;
    }

    public boolean isMomentContentValidRoommate(long id, int[] flags, String content, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null is treated as empty. Empty text passes only for a positive maxLength; otherwise the
        // text passes when its trimmed length is at most 349.
        if (content == null) content = "";
        String trimmed = content.trim();
        if (trimmed.isEmpty()) return maxLength > 0;
        return trimmed.length() <= 349;
    }

}
