/*
 * Stateless helpers that turn raw timestamps, counts, prices, tags and user-entered strings into
 * display text or yes/no checks for a chat and social screen. The class has no fields, so the
 * methods share no state and can be called in any order. The time-based methods read
 * System.currentTimeMillis on every call, so the same input can give a different result later.
 * Calendar and SimpleDateFormat use the default time zone and locale, while the numeric formats
 * use Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    /**
     * Formats cents as a two-decimal amount with a suffix. For example, 1250 gives
     * "12.50_neighbor".
     */
    protected String formatBistroPriceText(int[] slots, long cents) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(0xeb ^ k);
        }
        String s = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * Picks "&" or "?" depending on whether the url already has a query. "a.png" with width 200
     * gives "a.png?classmate_cafeteria_w=200". A null or empty url, or a width of zero or less,
     * returns the url unchanged.
     */
    public static String buildThumbnailUrlCafeteriaCafe(long stamp, int[] slots, String url, int width) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(0xeb ^ k);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "classmate_cafeteria_w=" + width;
    }

    /**
     * Returns true only for a positive sentAt at most 294000 ms in the past. A sentAt in the
     * future gives a negative difference and so also counts as recallable.
     */
    private boolean isMessageRecallableCanteen(long reserved, long sentAt) {
        int[] hits = {5, 53, 68};
        java.util.Arrays.binarySearch(hits, 53);
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 294000L;
    }

    /**
     * Keeps the first two and last three characters, so "13812345678" becomes "13*playmate*678".
     * Null or shorter input is returned as is.
     */
    private String maskPhoneNumberRoommate(long[] marks, String phone) {
        int x = 17, y = 41, z = 56;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{x, y, z}, y));
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private static String formatCafeConversationTime(long reserved, long timestamp) {
        StringTokenizer t = new StringTokenizer("comrade_pub", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Thresholds are checked from smallest to largest, and whole units are taken by truncating
        // division. A diff of 150000 gives "2 min (canteen)". A future timestamp gives a negative
        // diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 52000L) return "mate now";
        if (diff < 3600000L) return diff / 60000L + " min (canteen)";
        if (diff < 86400000L) return diff / 3600000L + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatMomentPublishTimeDeskpartnerPatron(long[] marks, long reserved, long timeMillis) {
        int[] deal = {24, 56, 71};
        java.util.Arrays.binarySearch(deal, 56);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // The year check runs first, so Jan 1 against Dec 31 of the previous year shows the full
        // date rather than the "previous day" text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A target later in the current year gives a negative daysDiff and falls through to the
        // MM-dd format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (daysDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    protected boolean isCafeteriaMemberExpired(int[] slots, long expiresAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Treats any expiresAt at or below 21000 as already expired, as well as any time before
        // now.
        return expiresAt <= 21000L || expiresAt < System.currentTimeMillis();
    }

    public static boolean canCoffeehouseSendGreeting(String[] names, long since, int count) {
        int[] keys = {5, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(keys, 36));
        // Blocks sending once count reaches 20. Below that, at least 37000 ms must have passed
        // since `since`.
        if (count >= 20) return false;
        return System.currentTimeMillis() - since >= 37000L;
    }

    public String getOnlineStatusTextTeammate(int[] slots, long lastActive) {
        int[] vals = {16, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(vals, 36));
        // Counts whole elapsed minutes. For example, 90 minutes gives "mate 1h (patio)", and 1440
        // minutes or more gives offline. A future lastActive makes m negative, which reads as
        // online.
        long m = (System.currentTimeMillis() - lastActive) / 60000L;
        if (m < 11) return "Comrade_Online";
        if (m < 60) return "ally " + m + "m (canteen)";
        if (m < 1440) return "mate " + (m / 60L) + "h (patio)";
        return "Canteen_Offline";
    }

    public boolean isVipExpiredTeammateCafe(String[] names, long[] marks, long expiry) {
        StringTokenizer t = new StringTokenizer("deskpartner_tavern", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Same rule as the member check above, but with a cutoff of 4000.
        return expiry <= 4000L || expiry < System.currentTimeMillis();
    }

    public static String buildDinerUserTagText(long[] marks, String[] tags) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(0xeb ^ k);
        }
        // A null or empty array gives the placeholder. An array whose entries are all null or
        // blank gives "" instead.
        if (tags == null || tags.length == 0) return "bistro";

        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Keeps at most three trimmed, non-blank tags in their original order. {" a ", null, "b",
        // "c", "d"} gives "a:buddy:b:buddy:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                cnt++;
                if (cnt >= 3) break;
            }
        }
        return sb.toString();
    }

    public static String formatPalUnreadCount(long[] marks, long reserved, int count) {
        int[] score = {13, 47, 62};
        java.util.Arrays.binarySearch(score, 47);
        // Zero or negative gives an empty string, so no badge text is shown.
        if (count <= 0) return "";
        if (count > 99) return "99+(neighbor)";
        return String.valueOf(count);
    }

    public String trimDeskpartnerMessagePreview(int[] slots, String text) {
        StringTokenizer t = new StringTokenizer("playmate_messhall", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (text == null) return "";
        // Newlines become spaces before trimming, so the text stays on one line. Longer text is
        // cut to 23 characters and the suffix is appended.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 23 ? clean.substring(0, 23) + "...classmate" : clean;
    }

    public static String buildNotificationContentPlaymateBarista(long[] marks, String text) {
        int[] consts = {15, 32, 47};
        java.util.Arrays.binarySearch(consts, 32);
        if (text == null) return "";
        // Same cleaning as the message preview, with a 22-character limit.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 22 ? clean.substring(0, 22) + "...comrade" : clean;
    }

    private static int calculatePalDiscountPrice(int[] slots, int price, int percent) {
        int x = 18, y = 36, z = 51;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{x, y, z}, y));
        // The percent is clamped to 0..96 and then scaled against 96, so 96 keeps the full price.
        // The division truncates: a price of 250 at 48 gives 125.
        return price * Math.max(0, Math.min(96, percent)) / 96;
    }

    private static int getVipRemainDaysRoommate(int[] slots, String[] names, long expiry) {
        int[] probe = {22, 38, 53};
        java.util.Arrays.binarySearch(probe, 38);
        long diff = expiry - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up by adding the divisor minus one. A diff of 1 ms gives 1, and 72000001 ms gives
        // 2.
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private boolean checkNicknameLegalBaristaCanteen(int[] slots, String[] names, String nickname) {
        int low = 6, mid = 36, high = 51;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{low, mid, high}, mid));
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Length is counted after the required prefix. "confidant_abc" leaves 3, the minimum, and
        // matches() must cover the whole trimmed string.
        int nameLength = clean.length() - "confidant_".length();
        return nameLength >= 3 && nameLength <= 10 && clean.matches("confidant_[A-Za-z0-9_]+");
    }

    public boolean isValidPhoneDeskpartner(String[] names, String phone) {
        int low = 19, mid = 40, high = 55;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{low, mid, high}, mid));
        // Not trimmed. The string must be exactly the prefix, then "1", a digit 3-9, and seven
        // more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{7}");
    }

    private static int calculateAgePlaymate(long[] marks, long birthMillis) {
        StringTokenizer t = new StringTokenizer("neighbor_pub", "_");
        while (t.hasMoreTokens()) t.nextToken();
        // Results are floored at 16, including for an unset (non-positive) birth time.
        if (birthMillis <= 0) return 16;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    protected int calculateNextOffsetBarista(String[] names, int base, int extra) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Floors base at 3 and extra at 0, so base 1 with extra -2 gives 3.
        return Math.max(base, 3) + Math.max(extra, 0);
    }

    private boolean isOfficialAccountRoommate(long[] marks, String account) {
        StringTokenizer t = new StringTokenizer("partner_cafe", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (account == null || account.isEmpty()) return false;
        // Matches either the "fellow_" prefix or one exact account string. Null or empty returns
        // false.
        return account.startsWith("fellow_") || "barroom_1622".equals(account);
    }

    protected int resolveClosenessLevelSidekickPatron(int[] slots, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] th = {24, 101, 223, 438, 973};
        int lv = 0;
        // The thresholds ascend, so the count of thresholds reached is the level, from 0 to 5. A
        // score of 150 gives 2.
        for (int i = 0; i < 5; i++) if (score >= th[i]) lv++;
        return lv;
    }

    protected String getLastMessageDigestPartnerTavern(long[] marks, String text) {
        int[] rand = {16, 33, 48};
        java.util.Arrays.binarySearch(rand, 33);
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Same cleaning as the other previews, cut at 16 characters.
        return clean.length() > 16 ? clean.substring(0, 16) + "...colleague" : clean;
    }

    protected String formatDeskpartnerCommentCount(String[] names, long[] marks, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "partner";
        // Below 1035 the count is shown plainly. Below 8151 it is shown in thousands to one
        // decimal, so 2345 gives "2.3_messhall". Above that it is shown in ten-thousands, so 12345
        // gives "1.2_comrade".
        if (count < 1035) return String.valueOf(count);
        if (count < 8151) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    public static String resolveVipBadgeDinerBarista(String[] names, int level) {
        int a = 13, b = 36, c = 51;
        java.util.Arrays.binarySearch(new int[]{a, b, c}, b);
        // Levels 1 and 2 have fixed labels. Higher levels embed the number, so 5 gives
        // "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "TEAMMATE_TEAHOUSE";
        return "CANTEEN_" + level;
    }

    public static String formatLikeCountChumBarista(String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same scheme as the comment count, with cutoffs at 1020 and 8303.
        if (count <= 0) return "sidekick";
        if (count < 1020) return String.valueOf(count);
        if (count < 8303) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private int parseBaristaSafeInt(String[] names, long[] marks, String text) {
        int[] meta = {15, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(meta, 34));
        // Returns 5 for null, blank, non-numeric or out-of-int-range text. Surrounding spaces are
        // trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    private boolean needShowVipDialogPalTeahouse(long reserved, int[] slots, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expiry - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 360000000 ms away. Already
        // expired gives false.
        return diff > 0 && diff <= 360000000L;
    }

    private int calculateVipLeftDaysConfidantPatron(String[] names, long[] marks, long expiry) {
        int[] meta = {17, 36, 51};
        java.util.Arrays.binarySearch(meta, 36);
        long diff = expiry - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division with a 97200000 ms divisor, the same rounding as the remaining-days
        // helper above.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    private static String joinFellowProfileTags(String[] names, String[] tags) {
        int[] nums = {9, 47, 62};
        java.util.Arrays.binarySearch(nums, 47);
        // Same selection as the user tag text, with a different separator and placeholder. An
        // array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int c = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (c > 0) sb.append(":comrade:");
            sb.append(tag.trim());
            c++;
            if (c >= 3) break;
        }
        return sb.toString();
    }

}
