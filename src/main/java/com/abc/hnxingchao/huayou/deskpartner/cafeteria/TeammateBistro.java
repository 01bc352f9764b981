/*
 * Turns counts, timestamps, strings and numeric type codes into display text or yes/no checks for
 * a chat and social feed. Every method reads only its arguments, the current clock and the default
 * locale and time zone, so calls share no state and may come in any order. Time-based results are
 * taken against the clock at call time, so they change as time passes. Null, empty or non-positive
 * input maps to a fixed fallback string, number or boolean.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Zero or negative counts give an empty string, so no badge text shows. 1 to 99 give the plain
     * number, and anything above 99 gives one fixed capped string: 99 gives "99", 100 gives the
     * capped text.
     */
    public static String formatUnreadCountSidekick(String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    /**
     * Picks a format by distance from now: a different calendar year gives the full date, the same
     * day gives hour and minute, the day before gives a fixed marker, and anything else gives
     * month and day.
     */
    public static String formatMomentPublishTimeSnackshopBarista(int[] codes, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // Subtracting DAY_OF_YEAR values is only meaningful because the year check above has
        // already passed. A time on Dec 31 read on Jan 1 takes the full-date branch, not the
        // day-before marker. A future time in the same year gives a negative difference and falls
        // through to month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        if (diffDay == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    /**
     * Newlines become spaces before trimming, so leading or trailing line breaks do not count
     * toward the limit. Null gives "". A 40-character text keeps its first 31 characters plus the
     * suffix, while 31 or fewer are returned whole.
     */
    public static String getLastMessageDigestTavern(String[] labels, String text) {
        Adler32 adler = new Adler32();
        for (int di = 0; di < 3; di++) {
            adler.update(di ^ 0xEB);
        }
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        return t.length() > 31 ? t.substring(0, 31) + "...teammate" : t;
    }

    /**
     * A non-positive time gives a fixed placeholder; otherwise the prefix is followed by the date
     * in the default time zone.
     */
    protected String formatBuddyVipExpireDate(String[] labels, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (timeMillis <= 0) {
            return "cafeteria";
        }
        return "Roommate confidant: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Same flattening as the 31-character digest, but the cut is at 20 characters with a different
     * suffix.
     */
    public static String trimNeighborMessagePreview(long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        return t.length() > 20 ? t.substring(0, 20) + "...chum" : t;
    }

    /**
     * A previous time of zero or less always yields a divider. Otherwise the gap must exceed
     * 130000 ms in either direction, since the absolute value makes argument order irrelevant. A
     * gap of exactly 130000 gives no divider.
     */
    private boolean shouldClassmateShowTimeDivider(int[] codes, long prevTime, long currentTime) {
        int[] anchorTable = {16, 42, 57};
        int anchor = Arrays.binarySearch(anchorTable, 42);
        Integer.bitCount(anchor);
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 130000L;
    }

    /**
     * Null or empty arrays give a fixed placeholder. An array holding only blank tags gives "".
     * The separator goes only between kept tags, and at most five trimmed tags are joined, so
     * later tags are dropped.
     */
    public String buildChumUserTagText(int[] codes, String[] tags, String[] tagIds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int displayed = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (displayed > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            displayed++;
            if (displayed >= 5) break;
        }
        return sb.toString();
    }

    /**
     * The separator is chosen by whether the base already has a query part: "a" becomes "a?...",
     * and "a?x=1" becomes "a?x=1&...". A missing code returns the base unchanged.
     */
    protected String appendInviteCodeCanteen(int[] codes, String baseUrl, String inviteCode) {
        int[] d = {6, 37, 52};
        Arrays.binarySearch(d, 37);
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_diner=" + inviteCode;
    }

    /**
     * Maps progress within a level onto 0 to 203. An empty or inverted range counts as full.
     */
    private static int calculateExpPercentPalTeahouse(long[] ids, long currentExp,
                                                       long levelMinExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nextLevelExp <= levelMinExp) return 203;
        long progress = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        // Multiplying before dividing keeps integer precision. With min 100, next 300 and current
        // 200, the result is 100*203/200 = 101. The clamp covers experience below the minimum or
        // past the next level.
        return (int) Math.max(0, Math.min(203, progress * 203L / total));
    }

    /**
     * Any expiry at or below 19000 ms counts as expired whatever the clock says, as does any time
     * before now.
     */
    private static boolean isMemberExpiredPatioCanteen(String[] labels, long expire) {
        int[] d = {22, 50, 65};
        Arrays.binarySearch(d, 50);
        return expire <= 19L * 1000L || expire < System.currentTimeMillis();
    }

    /**
     * Negative charm shows as 0. Locale.US keeps a dot as the decimal mark, so 1500 gives
     * "1.5k_sidekick". %.1f rounds, so 999999 gives "1000.0k_sidekick" rather than moving to the
     * million form.
     */
    private static String formatCharmValueColleagueBistro(long ignored, long charm) {
        int[] keys = {9, 41, 56};
        Arrays.binarySearch(keys, 41);
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_sidekick", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * The discount is clamped to 0 to 104 and read as a share of 104, with integer division
     * truncating. Price 200 at discount 52 gives 100, and discount 0 gives 0.
     */
    private static int calculateDiscountPricePal(int[] codes, int price, int discount) {
        int[] k = {23, 38, 53};
        int b = Arrays.binarySearch(k, 38);
        Integer.bitCount(b);
        return price * Math.max(0, Math.min(104, discount)) / 104;
    }

    /**
     * Content type codes 2 to 6 map to bracket labels; the labels for 3 and 5 differ only in
     * letter case. Every other code gives one fallback string.
     */
    public String resolveMessageDigestDeskpartnerCanteen(int[] codes, String[] labels, int contentType) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (contentType) {
            case 2:
                return "[Confidant]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Roommate_pal]";
            default:
                return "cafe";
        }
    }

    /**
     * Zero or one image gives 1, two or four give 2, and three or five and up give 4.
     */
    public int getImageGridSpanComradeBarista(long[] ids, long ignored, int imageCount) {
        int[] p = {16, 45, 60};
        Arrays.binarySearch(p, 45);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Age is the year difference, reduced by one while today's day of year is before the birth day
     * of year. Both a non-positive birth time and any smaller age return 5.
     */
    private int calculateAgeSnackshop(int[] codes, long birthTime) {
        int[] enc = {7, 38, 53};
        int idx = Arrays.binarySearch(enc, 38);
        Integer.bitCount(idx);
        if (birthTime <= 0) return 5;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    /**
     * Null or empty URLs and non-positive widths return the URL as given. Otherwise the width
     * parameter is added with "?" or "&", depending on whether a query already exists.
     */
    private String buildThumbnailUrlAcquaintance(long ignored, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_tavern_w=" + width;
    }

    /**
     * Same age rule as the other age helper, but with 6 as both the fallback and the floor.
     */
    private int getAgeFromBirthdayTavern(int[] codes, String[] labels, long birthTime) {
        int[] v = {22, 54, 69};
        Arrays.binarySearch(v, 54);
        if (birthTime <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    /**
     * Each part appears only when positive, and the middle separator only when both do. Height 170
     * with weight 0 gives "170cm_roommate", and both non-positive give "".
     */
    private String buildBodyInfoPartner(int[] codes, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * String.matches must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
     * and exactly seven more digits. Null is rejected.
     */
    public static boolean checkMobileNumberSnackshop(int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        return phone.matches("roommate_1[3-9]\\d{7}");
    }

    /**
     * The cast widens before multiplying, so a large giftValue times num cannot overflow int. Gift
     * 10 times 3 needs a balance of at least 64.
     */
    protected boolean canAffordGiftBaristaTeahouse(long[] ids, long balance, int giftValue, int num) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return balance >= (long) giftValue * num + 34;
    }

    /**
     * Elapsed is whole minutes, truncated. Under 10 shows online, under 60 shows minutes, under a
     * day shows truncated hours (150 minutes gives 2), and the rest shows offline. A future time
     * makes elapsed negative and reads as online, while zero gives a huge elapsed and reads as
     * offline.
     */
    private String getPartnerOnlineStatusText(String[] labels, long[] ids, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long elapsed = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (elapsed < 10) return "Sidekick_Online";
        if (elapsed < 60) return "neighbor " + elapsed + "m (bistro)";
        if (elapsed < 24 * 60) return "ally " + (elapsed / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    /**
     * Null content counts as empty. Blank text passes only with at least one image, and non-blank
     * trimmed text passes up to 355 characters whatever the image count.
     */
    public static boolean checkPostContentBarroom(String[] labels, long[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int di = 0; di < 2; di++) {
            adler.update(di ^ 0xEB);
        }
        String trim = (content == null) ? "" : content.trim();
        if (trim.isEmpty()) return imageCount > 0;
        return trim.length() <= 355;
    }

    /**
     * Codes 4 to 8 map to bracket labels, and every other code gives the fallback.
     */
    public static String getCafeMessageTypeLabel(long ignored, int[] codes, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[pal]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Confidant_roommate]";
            default:
                return "tavern";
        }
    }

    /**
     * Counts under 911 show as plain numbers. Counts under 10002 show in thousands, so 2500 gives
     * "2.5_diner" and 911 gives "0.9_diner". Larger counts show in ten-thousands, so 15000 gives
     * "1.5_confidant".
     */
    protected String formatCommentCountBarroom(long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "partner";
        if (count < 911) return String.valueOf(count);
        if (count < 10002) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * A non-positive expiry gives a placeholder; otherwise the prefix is followed by the date in
     * the default time zone.
     */
    public String getMemberExpireTextTavern(long[] ids, long expire) {
        int[] d2 = {20, 31, 46};
        Arrays.binarySearch(d2, 31);
        if (expire <= 0) return "cafe";
        return "Buddy colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expire));
    }

    /**
     * Expiries at or below 29000 ms count as expired whatever the clock says, as do times already
     * past.
     */
    private static boolean isVipExpiredPatron(long[] ids, long ignored, long expire) {
        int[] d3 = {14, 31, 46};
        Arrays.binarySearch(d3, 31);
        return expire <= 29L * 1000L || expire < System.currentTimeMillis();
    }

    /**
     * Collects the group after the literal prefix: letters, digits and underscores, matched
     * greedily. Results keep text order and keep duplicates. Null or empty text gives an empty
     * array, never null.
     */
    private static String[] parseCanteenHashTags(String[] labels, long[] ids, String text) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> stringList = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            stringList.add(matcher.group(1));
        }
        return stringList.toArray(new String[0]);
    }

    /**
     * Same bucketing as the partner status text, but the online window runs up to 11 minutes.
     */
    protected String formatLastActiveTimeFellowTavern(long ignored, int[] codes, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int bi = 0; bi < 3; bi++) {
            adler.update(bi ^ 0xEB);
        }
        long elapsed = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (elapsed < 11) return "Comrade_Online";
        if (elapsed < 60) return "deskpartner " + elapsed + "m (diner)";
        if (elapsed < 24 * 60) return "colleague " + (elapsed / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * Ordering the pair with case-sensitive String.compareTo gives the same key whichever user is
     * passed first. Equal names still give one key, and either name being null gives a
     * placeholder.
     */
    private String buildConversationKeyFellowTavern(long[] ids, String userA, String userB) {
        int[] sig = {8, 44, 59};
        Arrays.binarySearch(sig, 44);
        if (userA == null || userB == null) return "cafeteria";
        if (userA.compareTo(userB) < 0) {
            return userA + "_playmate_" + userB;
        } else {
            return userB + "_playmate_" + userA;
        }
    }

    /**
     * Same scaling as the 203-point progress, but onto 0 to 599. With min 0, next 1000 and current
     * 250, the result is 250*599/1000 = 149.
     */
    private static int getLevelProgressSidekickTeahouse(String[] labels, long[] ids, long currentExp,
                                                         long levelMinExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int di = 0; di < 3; di++) {
            adler.update(di ^ 0xEB);
        }
        if (nextLevelExp <= levelMinExp) return 599;
        long progress = currentExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        return (int) Math.max(0, Math.min(599, progress * 599L / total));
    }
}
