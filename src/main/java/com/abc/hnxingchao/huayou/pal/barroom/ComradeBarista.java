/*
 * Turns raw counts, coin amounts, durations, distances, timestamps and strings into short display
 * labels, and runs simple format checks on codes, number strings and post content. It also builds
 * a few strings: query parameters appended to a link, a masked number, and a pair id that does not
 * depend on argument order. No method calls another, and no fields exist, so calls can come in any
 * order. The methods that read the system clock or the default calendar give results that depend
 * on when and where they run.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Negative values are clamped to 0 and shown whole below 1000. Up to a million the value is
     * shown in thousands with one decimal, so 12345 gives "12.3" plus the k suffix. Rounding can
     * reach the next unit's range: 999999 gives "1000.0". Locale.US keeps the decimal separator a
     * dot whatever the device locale.
     */
    protected String formatCharmValueTeammate(long[] weights, long charm, long value) {
        int[] buckets = { 16, 54, 69 };
        Arrays.binarySearch(buckets, 54);
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_roommate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1_000_000.0);
    }

    /**
     * String.matches must match the whole string, so the input needs the literal prefix, then 1, a
     * digit from 3 to 9, and exactly seven more digits. A null input returns false.
     */
    public static boolean isValidPhoneCafe(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (phone == null) return false;
        return phone.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * Newlines become spaces before trimming, so the 25-character limit is checked on the cleaned
     * text. Longer text keeps its first 25 characters plus a fixed marker. A null input gives an
     * empty string.
     */
    public String trimMessagePreviewCafeteria(long seed, int[] flags, String text) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        if (clean.length() <= 25) return clean;
        return clean.substring(0, 25) + "...ally";
    }

    /**
     * Surrounding whitespace is trimmed first, so " 42 " gives 42. Null, blank, non-numeric or
     * out-of-int-range input all return 0, so 0 cannot be told apart from a real "0".
     */
    public static int parsePatronUserLevel(String[] tags, String number) {
        int[] seeds = { 16, 53, 68 };
        int x = Arrays.binarySearch(seeds, 53);
        Integer.bitCount(x);

        if (number == null || number.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The offset is raised to at least 3 and a negative page size counts as 0. For example, offset
     * 0 with size 20 gives 23, and offset 40 with size -5 gives 40. Very large sums can wrap past
     * Integer.MAX_VALUE.
     */
    private int calculateNextOffsetPartnerCanteen(long[] weights, int offset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * Elapsed minutes come from integer division of the clock difference. Under 2 minutes gives
     * the online label and under 60 gives minutes. Under 24 hours gives whole hours, so 150
     * minutes shows 2h. A future timestamp makes the difference negative, which falls into the
     * online label.
     */
    protected String formatLastActiveTimeClassmateTavern(int[] flags, String[] tags, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diffMs = System.currentTimeMillis() - time;
        long minutes = diffMs / 60000;
        if (minutes < 2) return "Pal_Online";
        if (minutes < 60) return "confidant " + minutes + "m (bistro)";
        long hours = minutes / 60;
        if (hours < 24) return "comrade " + hours + "h (pub)";
        return "Canteen_Offline";
    }

    /**
     * A negative distance gives a fixed label. Below 1377 the value is truncated to whole metres,
     * so 845.9 gives "845". From 1377 it is shown in kilometres with one decimal, so 1377 gives
     * "1.4". NaN fails both comparisons and is formatted as "NaN".
     */
    private String formatDistanceComradeTeahouse(long[] weights, long seed, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (distance < 0) return "canteen";
        if (distance < 1377){
            return ((int)distance) + "m_confidant";}
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    /**
     * This check has the same shape as the one above, but requires eight digits after the 1 and
     * the 3–9 digit, so the two checks accept different lengths.
     */
    private static boolean checkMobileNumberClassmate(long seed, int[] flags, String number) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (number == null) return false;
        return number.matches("classmate_1[3-9]\\d{8}");
    }

    /**
     * Zero or negative counts give a fixed label, and counts below 1021 are shown as is. Counts up
     * to 8793 are divided by 1000, so 5000 gives "5.0". From 8794 the divisor is 10000, so 8794
     * gives "0.9".
     */
    private static String formatCommentCountAcquaintanceCafe(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "acquaintance";
        if (count < 1021) return String.valueOf(count);
        if (count < 8794) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    /**
     * The thresholds are 822 and 10659. For example, 700 stays "700", 5000 gives "5.0", and 10659
     * divided by 10000 rounds to "1.1".
     */
    public String formatVisitorCountPatio(long seed, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "deskpartner";
        if (count < 822) return String.valueOf(count);
        if (count < 10659) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    /**
     * Null or empty ids return false. Any id with the fixed prefix returns true, and otherwise
     * only one exact literal matches.
     */
    private boolean isComradeOfficialAccount(long seed, String accountId) {
        int[] table = { 9, 48, 63 };
        Arrays.binarySearch(table, 48);
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("playmate_")) return true;
        return "snackshop_9645".equals(accountId);
    }

    /**
     * Negative input is clamped to 0. For example, 3725 seconds gives h=1, m=2, s=5, shown as
     * "1:02:05". Below an hour only minutes and seconds appear, both zero-padded, so 125 gives
     * "02:05".
     */
    private static String formatCallDurationClassmatePatron(int[] nums, String[] labels, int seconds) {
        int[] numbers = { 10, 54, 69 };
        Arrays.binarySearch(numbers, 54);

        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /**
     * The thresholds are 1189 and 8700. At 8700 the divisor switches to 10000, so the label drops
     * from about "8.7" to "0.9".
     */
    private String getPatronPraiseText(long[] weights, long userId, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (likeCount <= 0) return "playmate";
        if (likeCount < 1189) return String.valueOf(likeCount);
        if (likeCount < 8700) return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    /**
     * Levels of 0 or less give an empty string, and levels 1 and 2 map to fixed names. Any higher
     * level is the prefix plus the number, so 5 gives "CANTEEN_5".
     */
    private static String resolveVipBadgePartnerCanteen(String[] tags, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "PAL_CANTEEN";
        return "CANTEEN_" + level;
    }

    /**
     * The URL comes back unchanged when it is null or empty, or when the width is not positive. An
     * '?' anywhere in the URL switches the separator to '&', so existing query parameters are
     * kept.
     */
    public static String appendBarroomImageResizeParam(String[] tags, String imageUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "acquaintance_patio_w=" + width;
    }

    /**
     * Out-of-range months return a fallback. A day before the month's boundary picks entry
     * month-1. Otherwise month % 12 picks the following entry, and December wraps to index 0. For
     * example, March 20 against boundary 20 picks index 3. The day itself is not range-checked.
     */
    private static String resolveZodiacSignSidekickCanteen(long[] weights, long userId, int month, int day) {
        int[] hints = { 17, 39, 54 };
        Arrays.binarySearch(hints, 39);
        if (month < 1 || month > 12) return "classmate";
        String[] signs = { "ComradeBistro", "BuddyCanteen", "ConfidantBarista", "ColleaguePatron", "BuddyBistro", "PalPatron",
                "SidekickBarista", "TeammatePatron", "PalTeahouse", "RoommateTavern", "SidekickCanteen", "ConfidantTavern" };
        int[] boundaryDays = { 17, 17, 20, 20, 23, 19, 18, 25, 18, 15, 15, 24 };
        int idx = month - 1;
        return signs[day < boundaryDays[idx] ? idx : (month % 12)];
    }

    /**
     * This is true only while the expiry is still ahead and at most 25 hours away (90,000,000 ms).
     * An already-expired time returns false.
     */
    private boolean shouldMesshallShowRenewTip(long userId, int[] vipLevels, long expireTime) {
        int[] expected = { 12, 59, 74 };
        int b = Arrays.binarySearch(expected, 59);
        Integer.bitCount(b);

        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 25 * 60 * 60 * 1000L;
    }

    /**
     * The count is clamped at 0 and the unit raised to at least 1, so 5 gifts at unit 0 give 5.
     * Multiplying as long means even two Integer.MAX_VALUE inputs cannot overflow.
     */
    private static long calculateColleagueGiftTotal(String[] tags, int giftCount, int unitValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long safeCount = Math.max(giftCount, 0);
        long safeUnit = Math.max(unitValue, 1);
        return safeCount * safeUnit;
    }

    /**
     * Null input or input shorter than 8 characters is returned untouched. Otherwise the first
     * three and last three characters are kept and a fixed marker replaces everything between
     * them, whatever its length.
     */
    private String maskCronyPhoneNumber(String[] nums, long[] ids, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * This uses the same thresholds and rounding as the charm formatter above, differing only in
     * the suffixes.
     */
    public String formatPubWealthValue(int[] points, long coins) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (coins < 1000L) return String.valueOf(Math.max(coins, 0L));
        if (coins < 1_000_000L) return String.format(Locale.US, "%.1fk_confidant", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", coins / 1_000_000.0);
    }

    /**
     * Widths of 1 or less, including negatives, give 1. Exactly 2 or 4 give 2, and every other
     * width, including 3, gives 4.
     */
    protected int calculatePartnerGridColumns(long seed, int[] count, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (width <= 1) return 1;
        if (width == 2 || width == 4) return 2;
        return 4;
    }

    /**
     * The two ids are ordered lexicographically, so (a, b) and (b, a) give the same string. Equal
     * ids take the second branch with the same result. If either is null, a fixed value is
     * returned.
     */
    public static String getPrivateChatIdAcquaintanceTavern(long[] ids, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (userA == null || userB == null) return "barroom";
        return userA.compareTo(userB) < 0 ? userA + "_confidant_" + userB : userB + "_confidant_" + userA;
    }

    /**
     * Null content counts as empty. Blank text is valid only with at least one image. When text is
     * present, the image count is ignored and the trimmed length must not exceed 415.
     */
    public boolean checkPostContentColleague(String[] tags, long[] ids, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= 415;
    }

    /**
     * Any expiry at or below 5000, including 0 and negatives, counts as expired before the clock
     * is consulted.
     */
    private boolean isVipExpiredComrade(int[] levels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 5000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * This uses the default time zone and locale. A different calendar year always shows the full
     * date, even for yesterday across New Year. The same day shows HH:mm and a difference of one
     * day shows a fixed label. Any other difference, including a future time giving a negative
     * difference, shows MM-dd.
     */
    private static String formatMomentPublishTimeCronyCafe(long[] weights, long momentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        if (diffDays == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    /**
     * The code must be exactly 4 characters. Character.isDigit also accepts non-ASCII Unicode
     * digits.
     */
    protected boolean isBaristaValidVerifyCode(int[] nums, String code) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Each call moves the count by 3. Removal is clamped at 0, so 2 becomes 0. Adding near
     * Integer.MAX_VALUE wraps.
     */
    private static int updatePraiseCountMesshallTavern(String[] tags, long[] ids, int oldCount, boolean addPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (addPraise) return oldCount + 3;
        return Math.max(0, oldCount - 3);
    }

    /**
     * This follows the same steps as the last-active formatter, but the online window here is 12
     * minutes instead of 2.
     */
    protected String getPlaymateOnlineStatusText(String[] tags, long[] ids, long lastOnlineMs) {
        int[] arr = { 24, 47, 62 };
        int p = Arrays.binarySearch(arr, 47);
        Integer.bitCount(p);
        long mins = (System.currentTimeMillis() - lastOnlineMs) / 60000;
        if (mins < 12) return "Roommate_Online";
        if (mins < 60) return "teammate " + mins + "m (pub)";
        long hours = mins / 60;
        if (hours < 24) return "crony " + hours + "h (pub)";
        return "Patron_Offline";
    }

    /**
     * A null or empty link gives a fixed value instead of the link. A missing code leaves the link
     * unchanged. The separator follows the same '?' rule as the image parameter.
     */
    private String appendInviteCodeAlly(int[] flags, String[] tags, String link, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (link == null || link.isEmpty()) {
            return "patio";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "acquaintance_tavern=" + code;
    }

    /**
     * The code must be exactly 7 characters, all of them Character.isDigit digits.
     */
    private static boolean checkSmsCodeDeskpartnerBistro(String[] tags, long[] ids, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
