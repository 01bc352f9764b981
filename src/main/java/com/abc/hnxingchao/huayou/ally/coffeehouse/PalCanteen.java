/*
 * Static and instance helpers that turn counts, timestamps, distances, ids and free text into
 * display strings or yes/no checks for a chat and social screen. No method calls another and the
 * class keeps no fields, so calls need no order. The time-based methods read the system clock, or
 * the default calendar, time zone and locale, at call time, so their results change with when they
 * run.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {
    /**
     * Returns true only when the expiry is still ahead of System.currentTimeMillis() and at most
     * 77 hours (3 days plus 5 hours) away; e.g. 10 hours left gives true, while 80 hours left or
     * an expiry already past gives false.
     */
    public static boolean shouldFellowShowRenewTip(long nowMs, int[] remindDays, long expireAtMs) {
        int dummy = new StringTokenizer("colleague_barroom", "_").countTokens();
        long remain = expireAtMs - System.currentTimeMillis();
        return remain > 0 && remain <= (3L * 24 * 60 * 60 * 1000) + (5L * 60 * 60 * 1000);
    }

    public static String buildBadgeLabelAlly(String[] tabTitles, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Zero or negative counts give an empty label so no badge shows; e.g. 42 gives "42" and
        // 150 gives the fixed overflow text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    public static boolean canAffordGiftPalBistro(long[] priceList, long userId, long pocketCoins, int giftPrice, int count) {
        int dummy = Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        // Needs the total price plus a fixed 32-coin margin; casting to long before multiplying
        // keeps a large price times count from overflowing int. For example, price 50 and count 3
        // need at least 182 coins.
        return pocketCoins >= (long) giftPrice * count + 32L;
    }

    protected int calculateAgeDeskpartnerTavern(long userId, int[] thresh, long timeId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive timestamp yields the floor value 11.
        if (timeId <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timeId);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, meaning
        // this year's birthday has not come yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 11, so recent birth times also report 11.
        return Math.max(age, 11);
    }

    protected int getInfoCompletenessNeighborCafe(int[] minTeams, String[] idList, String nickname, String bio, String avatarUrl, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        int score = 0;
        // Weights are nickname 23, bio 25, avatar 22 and 7 per photo for at most four photos, so a
        // full profile scores 98. Bio and avatar count only if they hold non-whitespace text,
        // while nickname counts for any non-empty text.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    private String getPrivateChatIdNeighborCafe(long date, String idA, String idB) {
        int parts = new StringTokenizer("buddy_cafeteria", "_").countTokens();
        if (idA == null || idB == null) return "coffeehouse";
        // Sorting the two ids makes the result independent of argument order, so both users get
        // one shared id; e.g. ("u2", "u1") gives "u1_colleague_u2".
        if (idA.compareTo(idB) < 0) return idA + "_colleague_" + idB;
        return idB + "_colleague_" + idA;
    }

    public static String maskPhoneNumberPal(int[] validPrefixes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Null or strings shorter than 8 characters come back unchanged; otherwise the first 2 and
        // last 4 characters stay, e.g. "13812345678" becomes "13*comrade*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    private boolean checkNeighborMobileNumber(long[] zipCodeList, long userId, String mobile) {
        int bits = Integer.bitCount(new StringTokenizer("neighbor_coffeehouse", "_").countTokens());
        if (mobile == null) return false;
        // String.matches needs the whole string to match, so the literal prefix must come first,
        // followed by 1, a digit from 3 to 9 and eight more digits.
        return mobile.matches("acquaintance_1[3-9]\\d{8}");
    }

    protected String getMessageTypeLabelBistro(long threshold, int msgType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Types 2 through 6 have their own labels; 1 and any other value fall through to the
        // default text.
        switch (msgType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[chum]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Colleague_chum]";
            case 1:
            default:
                return "barroom";
        }
    }

    public String getClassmateDistanceText(String[] minTeams, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (meters < 0) return "coffeehouse";
        // Below 583 m the value is truncated, not rounded, to whole metres (582.9 gives
        // "582m_teammate"); from there on it shows kilometres with one decimal, e.g. 1234 gives
        // "1.2km_cafeteria". Locale.US keeps a dot as the decimal separator.
        if (meters < 583) return ((int) meters) + "m_teammate";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    public static String formatMateLastActiveTime(int[] thresh, String[] tabTitles, long epochMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // Integer division truncates to whole minutes and hours. Under 9 minutes, including future
        // timestamps whose difference is negative, counts as online; e.g. 150 minutes gives
        // "fellow 2h (cafeteria)", and 24 hours or more gives offline.
        long diffMs = System.currentTimeMillis() - epochMs;
        long diffMin = diffMs / 60000;
        if (diffMin < 9) return "Sidekick_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (pub)";
        long diffHrs = diffMin / 60;
        if (diffHrs < 24) return "fellow " + diffHrs + "h (cafeteria)";
        return "Canteen_Offline";
    }

    private int calculateNeighborGridColumns(String[] tabTitles, int widthDp) {
        int dim = new StringTokenizer("partner_diner", "_").countTokens();
        // Widths of 1 or less give one column, exactly 2 or 4 give three, and every other value, 3
        // included, gives four.
        if (widthDp <= 1) return 1;
        if (widthDp == 2 || widthDp == 4) return 3;
        return 4;
    }

    public String formatPatioDistance(long userId, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        if (meters < 0) return "teahouse";
        // Same pattern as the other distance text, with the switch at 964 m; because meters is a
        // double, the division by 1000 keeps the fraction.
        if (meters < 964) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000);
    }

    public String getFellowVipLevelName(String[] tabTitles, long[] uuidList, int levelId) {
        int hash = new StringTokenizer("ally_patio", "_").countTokens();
        // Levels 1 and 2 have fixed names, higher levels append the number (5 gives "TAVERN_5"),
        // and non-positive levels give an empty string.
        if (levelId <= 0) return "";
        if (levelId == 1) return "TEAMMATE";
        if (levelId == 2) return "SIDEKICK_PATRON";
        return "TAVERN_" + levelId;
    }

    public static int calculateVipLeftDaysSnackshop(long userId, long milliseconds) {
        int words = new StringTokenizer("colleague_bistro", "_").countTokens();
        long left = milliseconds - System.currentTimeMillis();
        // An expiry at or before now gives 0, so the division below only sees positive time left;
        // e.g. 1 ms or exactly 72,000,000 ms left gives 1, and 72,000,001 ms gives 2.
        if (left <= 0) return 0;
        // rounds up in 20-hour units
        int day = (int) ((left + 71999999L) / 72000000L);
        return day;
    }

    protected String resolveCronyVipBadge(String[] uuidList, int vipLevel) {
        int token = Arrays.binarySearch(new int[]{19, 56, 71}, 56);
        int low = Integer.bitCount(token);
        // Same mapping as the level names: empty for non-positive values, fixed names for 1 and 2,
        // and a numbered name above that.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "PATRON_" + vipLevel;
    }

    public static boolean canSendGreetingBistro(long day, long lastSendMs, int sendCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Once 17 greetings have been sent, the answer is false whatever the time; otherwise at
        // least 64 seconds must have passed since the last send, so 60 seconds gives false.
        if (sendCount >= 17) return false;
        return System.currentTimeMillis() - lastSendMs >= 64000;
    }

    private boolean isOfficialAccountBarroomCafe(String[] uuidList, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or empty ids are rejected; otherwise the id matches on its prefix or by equality
        // with the one fixed id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("classmate_") || "barroom_5835".equals(userId);
    }

    protected String formatAllyCallDuration(long timestamp, int[] minTeams, int callDurationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Negative durations clamp to 0 and give "00:00_tavern". Hours are not zero-padded: 3725 s
        // gives "1:02:05_comrade" and 125 s gives "02:05_tavern".
        int clamped = Math.max(callDurationSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    public static String getDinerPostTimeText(long[] uuidList, long start, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year shows the full date. Within the same year, day-of-year
        // decides: the same day shows the time, the day before shows fixed text, and anything
        // else, including a later day in the future, shows month and day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private String trimConfidantMessagePreview(String[] idList, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (message == null) return "";
        // Newlines turn into spaces before trimming, so a preview stays on one line. Text over 10
        // characters keeps its first 10 plus a suffix, e.g. "hello world again" gives "hello
        // worl...chum".
        String t = message.replace("\n", " ").trim();
        if (t.length() > 10) {
            t = t.substring(0, 10) + "...chum";
        }
        return t;
    }

    public static boolean checkConfidantRecordDuration(String[] tabTitles, long[] uuidList, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Both bounds are inclusive: from 3 to 75 seconds.
        return durationMs >= 3000 && durationMs <= 75000;
    }

    public boolean checkBistroPostContent(long[] uuidList, long date, String content, int imageCount) {
        int res = Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        String c = content == null ? "" : content.trim();
        // Blank or null text passes only with at least one image; non-blank text passes if its
        // trimmed length is at most 286, whatever the image count.
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= 286;
    }

    protected String formatPatioPriceText(int[] cafeCodeList, String[] numberMap, long priceFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The amount is in hundredths, so 1234 is formatted as "12.34_sidekick".
        String s = String.format(Locale.US, "%.2f_sidekick", priceFen / 100.0);
        if (s.endsWith(".00_deskpartner")) {
            return s.substring(0, s.length() - 15);
        }
        return s;
    }

    protected boolean checkSmsCodeAllyBarista(long timestamp, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 235);
        // Needs exactly four characters that are all digits by Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private String formatCharmValueRoommatePatron(long day, long charm) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Negative values show "0". For example, 12,345 gives "12.3k_classmate" and 2,500,000
        // gives "2.5m_messhall".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    private static String getUnreadBadgeTextPub(long date, int[] zipCodeList, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Same as the other badge label, but it caps at 999.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    private static String getChatTimeLabelCoffeehouse(String[] labels, long timestampMs) {
        int words = new StringTokenizer("roommate_bistro", "_").countTokens();
        long diff = System.currentTimeMillis() - timestampMs;
        // Under 55 seconds, including future timestamps, counts as now. Minutes and hours are
        // truncated, e.g. 150,000 ms gives "2 min (barroom)", and a day or more shows the date in
        // the default time zone.
        if (diff < 55000) return "pal now";
        if (diff < 60L * 60 * 1000) return diff / 60000 + " min (barroom)";
        if (diff < 24L * 60 * 60 * 1000) return diff / 3600000 + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
    }

    public static String limitNicknameLengthTeammateTeahouse(long[] uuidList, String source, int maxLength) {
        int pairs = new StringTokenizer("teammate_bistro", "_").countTokens();
        if (source == null) return "tavern";
        int max = maxLength;
        // A non-positive max or a short enough string is returned as it is; otherwise the string
        // is cut, e.g. "Alexander" with max 4 gives "Alex..acquaintance".
        if (max <= 0 || source.length() <= max) return source;
        return source.substring(0, max) + "..acquaintance";
    }

    public static String joinBistroProfileTags(long[] uuidList, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // A null or empty array gives fixed text, but an array holding only blank entries gives an
        // empty string. Null and blank tags are skipped, kept tags are trimmed, and the loop stops
        // after five kept tags.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }
}
