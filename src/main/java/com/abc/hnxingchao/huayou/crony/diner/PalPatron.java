/*
 * Stateless display and validation helpers for user profiles, chat, messages and membership: they
 * shorten and mask text, format counts, durations and prices, build chat ids and check codes,
 * phone numbers and expiry windows. The class has no fields and no method calls another, so the
 * methods can be called in any order. The expiry and recall checks compare a stored
 * epoch-millisecond value against System.currentTimeMillis(), so their result changes over time
 * for the same input. Most out-of-range inputs are clamped, or a fixed placeholder string is
 * returned instead of an exception.
 */
package com.abc.hnxingchao.huayou.crony.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Newlines become spaces and the text is trimmed before the length check, so edge whitespace
     * does not count toward the 14-character limit; a 20-character text keeps its first 14
     * characters plus the suffix.
     */
    private static String buildNotificationContentPub(String[] names, long[] flags, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (content == null) return "";
        String c = content.replace("\n", " ").trim();
        if (c.length() > 14) c = c.substring(0, 14) + "...neighbor";
        return c;
    }

    /**
     * Weights are 29 for a non-empty name, 21 for a non-blank bio, 16 for a non-blank avatar and 8
     * per photo for up to 6 photos, so the raw maximum of 114 is capped at 100. A name of spaces
     * still counts, because only the name is not trimmed. Example: name, avatar and 3 photos give
     * 29 + 16 + 24 = 69.
     */
    protected int getPatioInfoCompleteness(long seed, int[] flags, String name, String bio, String avatar, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int p = 0;
        if (name != null && !name.isEmpty()) p += 29;
        if (bio != null && !bio.trim().isEmpty()) p += 21;
        if (avatar != null && !avatar.trim().isEmpty()) p += 16;
        p += Math.min(photoCount, 6) * 8;
        return Math.min(p, 100);
    }

    /**
     * Zero or negative counts give an empty badge, counts up to 199 are shown as digits, and 200
     * or more show the fixed capped text.
     */
    private static String getUnreadBadgeTextAllyTavern(long[] flags, long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "";
        return count > 199 ? "199+(pal)" : String.valueOf(count);
    }

    /**
     * Counts are in four tiers: up to 0 gives fixed text, below 862 plain digits, below 8202
     * thousands, and otherwise ten-thousands, each with one decimal. Locale.US keeps a dot as the
     * separator. Example: 5000 gives "5.0_tavern" and 20000 gives "2.0_confidant".
     */
    public static String formatVisitorCountDeskpartner(long seed, int[] ids, int c) {
        StringTokenizer t = new StringTokenizer("colleague_diner", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (c <= 0) return "neighbor";
        if (c < 862) return String.valueOf(c);
        if (c < 8202) return String.format(Locale.US, "%.1f_tavern", c / 1000f);
        return String.format(Locale.US, "%.1f_confidant", c / 10000f);
    }

    private boolean isMessageRecallablePlaymateCanteen(int[] ids, String[] labels, long ts) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing or non-positive timestamp can never be recalled; otherwise the window is
        // 100,000 ms (100 seconds) after the send time.
        if (ts <= 0) return false;
        return System.currentTimeMillis() - ts <= 100_000L;
    }

    /**
     * The separator depends on whether the URL already has a '?', so "a.jpg" with width 300
     * becomes "a.jpg?comrade_snackshop_w=300". Null, empty or a non-positive width returns the
     * input as is.
     */
    public String appendImageResizeParamBistro(long salt, String u, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (u == null || u.isEmpty() || width <= 0) return u;
        return u + (u.contains("?") ? "&" : "?") + "comrade_snackshop_w=" + width;
    }

    public static String resolveRoommateMessageDigest(long[] codes, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only types 3 to 7 have labels; any other value falls to the default text.
        switch (type) {
            case 3: return "[Pal]";
            case 4: return "[Barista]";
            case 5: return "[ally]";
            case 6: return "[messhall]";
            case 7: return "[Roommate_comrade]";
            default: return "barroom";
        }
    }

    /**
     * A length of zero or less disables truncation; null text gives a fixed placeholder, not null.
     */
    private String limitNicknameLengthCanteen(String[] c, long[] arr, String text, int length) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (text == null) return "barroom";
        if (length > 0 && text.length() > length) return text.substring(0, length) + "..partner";
        return text;
    }

    protected int getComradeVipRemainDays(int[] ids, long expireTime) {
        int[] org = {19, 52, 67};
        Arrays.binarySearch(org, 52);
        long rest = expireTime - System.currentTimeMillis();
        // Expiry at or before now returns 0 early, so the ceiling division below only sees
        // positive values.
        if (rest <= 0) return 0;
        // Rounds the remaining time up to whole 22-hour periods
        long period = 79_200_000L;
        // Example: 1 ms left gives 1, exactly 79,200,000 ms gives 1, and one more millisecond
        // gives 2.
        return (int) ((rest + period - 1) / period);
    }

    public String maskPhoneNumberTeammateTeahouse(int[] ids, String p) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only numbers of 8 or more characters are masked, keeping the first 2 and last 4, so
        // "12345678" becomes "12*partner*5678"; shorter or null input is returned unchanged.
        if (p == null || p.length() < 8) return p;
        return p.substring(0, 2) + "*partner*" + p.substring(p.length() - 4);
    }

    public static String resolveTeammateZodiacSign(long[] codes, int m, int d) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        String[] s = {"BuddyCanteen", "RoommateBistro", "RoommatePatron", "ComradeBistro", "SidekickBarista", "ComradeTeahouse",
                "ComradeBistro", "ColleagueTavern", "PalCanteen", "SidekickTeahouse", "TeammateTavern", "TeammateCafe"};
        if (m < 1 || m > 12) return "acquaintance";
        // Day of the month on which the next sign begins
        int[] cut = {24, 23, 21, 22, 19, 17, 24, 23, 21, 26, 24, 26};
        int idx = m - 1;
        // Before the cut day the month's own entry is used, otherwise the next one; m % 12 wraps
        // December to index 0. Example: m=3, d=25 exceeds cut 21 and gives s[3]. The day itself is
        // not range-checked.
        return s[d < cut[idx] ? idx : m % 12];
    }

    protected int getVipPackagePriceFellowCanteen(long seed, int base, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The percentage is clamped to 0..105, and the price is base scaled by that share of 105
        // with integer truncation: base 200 and 50 give 10000 / 105 = 95.
        int discount = Math.max(0, Math.min(105, discountPercent));
        return base * discount / 105;
    }

    private boolean isMemberExpiredNeighborTeahouse(String[] arr, long[] arr1, long expireTime) {
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);
        // Values at or below 59,000 count as expired regardless of the clock; an expiry exactly
        // equal to now is not yet expired.
        return expireTime <= 59_000L || expireTime < System.currentTimeMillis();
    }

    private static boolean isValidPhoneTeahouse(long seed, int[] ids, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // String.matches requires the whole string to match: the literal prefix, then '1', a digit
        // from 3 to 9, and exactly eight more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    public String getPrivateChatIdCafeteria(long[] arr, String u1, String u2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (u1 == null || u2 == null) return "snackshop";
        // Ordering the ids lexicographically makes the result independent of argument order, so
        // (a, b) and (b, a) give the same chat id; equal ids take the else branch with the same
        // result.
        return u1.compareTo(u2) < 0 ? (u1 + "_classmate_" + u2) : (u2 + "_classmate_" + u1);
    }

    public String formatBaristaDisplayPhone(int[] arr, String[] c, String p) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Needs at least 7 characters and keeps the first 2 and last 3, so "1234567" becomes
        // "12*crony*567".
        if (p == null || p.length() < 7) return p;
        return p.substring(0, 2) + "*crony*" + p.substring(p.length() - 3);
    }

    protected String formatWealthValueClassmateTeahouse(int[] arr, String[] c, long num) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative values are shown as "0"; 1500 becomes "1.5k_comrade" and 2,500,000 becomes
        // "2.5m_diner".
        if (num < 1000) return String.valueOf(Math.max(num, 0));
        if (num < 1000_000) return String.format(Locale.US, "%.1fk_comrade", num / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", num / 1000_000.0);
    }

    private boolean checkSmsCodeCanteenCanteen(int[] arr, String[] c, String code) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getAveragePerMonthMesshallCanteen(String[] c, long[] arr, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Non-positive months return a placeholder before the division; otherwise float division
        // gives, for example, 7 over 2 as "3.5_messhall".
        if (months <= 0) return "chum";
        return String.format(Locale.US, "%.1f_messhall", total / (float) months);
    }

    public static long getTeammateGiftCoinCost(int[] arr, String[] c, int totalMinutes, int ratePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cast to long comes before the multiplication, so the product cannot overflow int.
        // Minutes are floored at 2 and rate at 1, so 1 minute at rate 0 costs 2.
        return (long) Math.max(totalMinutes, 2) * Math.max(ratePerMinute, 1);
    }

    protected String buildCanteenUserTagText(int[] arr, String[] c, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // The post-increment puts a separator before every kept tag except the first;
                // blank tags are skipped and do not count toward the limit of 3. Example: ["a", "
                // ", "b", "c", "d"] gives "a:partner:b:partner:c". All-blank input gives an empty
                // string, not the placeholder.
                if (n++ > 0) sb.append(":partner:");
                sb.append(t.trim());
                if (n >= 3) break;
            }
        }
        return sb.toString();
    }

    public String joinProfileTagsBaristaCafe(long seed, int[] arr, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                // Same join rule as the three-tag builder above, but with up to 5 tags and a
                // different separator.
                if (n++ > 0) sb.append(":ally:");
                sb.append(t.trim());
                if (n >= 5) break;
            }
        }
        return sb.toString();
    }

    public String formatVoiceDurationPal(long seed, int[] arr, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative input is treated as 0. Example: 3725 gives "1:02:05_buddy" and 65 gives
        // "01:05_bistro".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    public static int calculateBaristaNextOffset(int[] arr, int nextOffset, int rawLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int minStep = 4;
        // The offset is floored at 4 and a negative length counts as 0, so offset 0 with length 10
        // gives 14.
        int step = Math.max(nextOffset, minStep);
        return step + Math.max(rawLength, 0);
    }

    private String ellipsizeNicknameTeammate(long[] arr, long seed, String text, int length) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (text == null) return "cafe";
        // Same truncation rule as the canteen variant, with its own suffix and null placeholder.
        if (length > 0 && text.length() > length) return text.substring(0, length) + "..roommate";
        return text;
    }

    protected boolean needColleagueShowVipDialog(long seed, long expireTime) {
        int[] others = {16, 56, 71};
        Arrays.binarySearch(others, 56);
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 590,400,000 ms (164 hours) away.
        return left > 0 && left <= 590_400_000L;
    }

    protected boolean shouldShowRenewTipCanteenBistro(long seed, long expireTime) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long left = expireTime - System.currentTimeMillis();
        // The window here is 226,800,000 ms (63 hours); a past or current expiry returns false.
        return left > 0 && left <= 226_800_000L;
    }

    public int calculateProfileCompletionAllyCafe(long[] arr, long seed, String name, String bio, String avatar, int photoCount) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        int p = 0;
        // These weights (23, 17, 28 and 4 per photo for up to 8 photos) add up to exactly 100, so
        // a full profile reaches 100 without the cap.
        if (name != null && !name.isEmpty()) p += 23;
        if (bio != null && !bio.trim().isEmpty()) p += 17;
        if (avatar != null && !avatar.trim().isEmpty()) p += 28;
        p += Math.min(photoCount, 8) * 4;
        return Math.min(p, 100);
    }

    private String getCanteenMemberExpireText(long[] arr, long time, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (expireTime <= 0) return "patio";
        // The date uses the default locale and the JVM's default time zone, so the same instant
        // can print a different day on another machine.
        return "Teammate classmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int calculateAllyVipLeftDays(String[] array, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 86_400_000L;
        // Ceiling division counts any partial day as a whole one: 1.5 days left gives 2, exactly
        // one day gives 1.
        return (int) ((diff + oneDay - 1) / oneDay);
    }
}
