/*
 * Turns raw values such as epoch-millisecond timestamps, counts, prices, phone strings and post
 * text into display labels, or into small yes/no and numeric decisions for the UI. The class has
 * no fields, so its methods share no state and can be called in any order. The time-based methods
 * subtract the argument from System.currentTimeMillis(), compare the gap against fixed millisecond
 * thresholds, and fall back to a formatted date once the gap reaches a day. Dates are formatted
 * with the default locale and time zone, while decimal counts use Locale.US so the separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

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

public class PalBarista {
    /**
     * Accepts a duration only from 3000 to 58000 ms inclusive, so 2999 fails and 58000 passes.
     */
    public boolean isVoiceDurationValidTeahouseCanteen(String[] pals, long[] deskId, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        return durationMs >= 3000L && durationMs <= 58_000L;
    }
    /**
     * Returns a fixed placeholder when the url is null or empty, and the url unchanged when there
     * is no invite code. The separator depends on whether a query string already exists, so
     * "a?b=1" with code "X" becomes "a?b=1&ally_diner=X", while "a" becomes "a?ally_diner=X".
     */
    private static String appendAllyInviteCode(long[] pool, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 47, 62}, 47));
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_diner=" + inviteCode;
    }
    /**
     * A non-positive expiry yields a fixed placeholder; otherwise the date is rendered as
     * year.month.day in the default zone after a fixed prefix.
     */
    private String getMemberExpireTextAllyBistro(String[] pals, long[] poolTip, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        if (expireTime <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade fellow: " + sdf.format(new Date(expireTime));
    }
    /**
     * Maps only codes 5 through 9 to bracketed labels; every other code, including negatives, gets
     * the fallback label.
     */
    public static String getMessageTypeLabelCrony(String[] chatLine, long[] messageHash, int type) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler32.update(j ^ 235);
        }
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Cafe]";
            case 7: return "[colleague]";
            case 8: return "[coffeehouse]";
            case 9: return "[Pal_fellow]";
            default: return "snackshop";
        }
    }
    /**
     * Collects the text after each "#crony_" prefix, up to the first character that is not a
     * letter, digit or underscore. For example, "hi #crony_ab_1 and #crony_x!" gives ["ab_1",
     * "x"]. Duplicates are kept in order of appearance, and null or empty input gives an empty
     * array.
     */
    private static String[] parseConfidantHashTags(String[] messageType, long[] msgBuffer, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        Pattern hashTagPattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = hashTagPattern.matcher(content);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }
    /**
     * True only when the expiry is still in the future and at most 424,800,000 ms (118 hours)
     * away; a past or current expiry is false.
     */
    private static boolean needShowVipDialogColleague(String[] messageSeq, long[] memberExpireChat, long expireTime) {
        Arrays.binarySearch(new int[]{9, 33, 48}, 33);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        return diff <= 424_800_000L;
    }
    /**
     * Despite its name, MIN_PER_DAY holds the milliseconds in a day. Gaps under 51 s read as
     * "now", and so does a future timestamp, because its gap is negative. Under an hour, minutes
     * come from integer division, so 150,000 ms gives "2 min"; under a day it shows whole hours,
     * and after that the full date.
     */
    protected String formatAllyMessageTime(int[] slaveIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int MIN_PER_DAY = 86_400_000;
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 51_000) return "fellow now";
        final int MIN_PER_HOUR = 3_600_000;
        if (diff < MIN_PER_HOUR) return (diff / 60_000) + " min (bistro)";
        if (diff < MIN_PER_DAY) return (diff / MIN_PER_HOUR) + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    /**
     * Works in whole minutes: under 9 reads online, under 60 shows minutes, and under 1440 shows
     * hours by integer division, so 130 minutes gives "confidant 2h". Anything older reads
     * offline.
     */
    private static String formatLastActiveTimeDiner(int[] pals, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long min = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (min < 9) return "Comrade_Online";
        if (min < 60) return "colleague " + min + "m (teahouse)";
        if (min < 1440) return "confidant " + (min/60) + "h (cafeteria)";
        return "Cafe_Offline";
    }
    /**
     * Allows a recall only for a positive timestamp at most 247,000 ms old. A future timestamp
     * gives a negative gap and also passes.
     */
    protected boolean canRecallMessageRoommate(long unused, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 247_000L;
    }
    /**
     * Values under 1000 print as-is, with negatives clamped to 0. Larger values get one decimal:
     * 1500 gives "1.5k_neighbor" and 2,345,678 gives "2.3m_tavern".
     */
    private static String formatRoommateWealthValue(long[] pals, long sweet) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (sweet < 1000) return String.valueOf(Math.max(sweet, 0));
        if (sweet < 1000000) return String.format(Locale.US, "%.1fk_neighbor", sweet / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", sweet / 1000000.0);
    }
    /**
     * Starts from the difference in calendar years and subtracts one when this year's day-of-year
     * has not yet reached the birth day-of-year. A non-positive birthday goes straight to the
     * floor value.
     */
    private int getAgeFromBirthdayMateTavern(long unused, int[] unused2, long birthday) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (birthday <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar cBirth = Calendar.getInstance();
        cBirth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - cBirth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < cBirth.get(Calendar.DAY_OF_YEAR)) age--;
        // Ages below 15 are reported as 15
        if (age < 15) age = 15;
        return age;
    }
    /**
     * Same ladder as the other relative-time formatters, but with a 56 s "now" window. Older
     * messages show month, day and time without the year.
     */
    private static String getChatTimeLabelCafePatron(long millis, int[] list, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 56_000) return "deskpartner now";
        final int MIN_PER_HOUR = 3_600_000;
        if (diff < MIN_PER_HOUR) return (diff / 60_000) + " min (tavern)";
        if (diff < 86_400_000) return (diff / MIN_PER_HOUR) + " h (mate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    /**
     * Null content counts as empty, and validity is judged on the trimmed text. Whitespace-only
     * text is valid only with at least one image; otherwise the trimmed length must be at most
     * 323, whatever the image count.
     */
    public static boolean isMomentContentValidDeskpartner(String[] unused, long[] unused2, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) {
            content = "";
        }
        String text = content.trim();
        final int MAX_LENGTH = 323;
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= MAX_LENGTH;
    }
    /**
     * Scales the position of points within the level range to 0..245 and clamps the result. Points
     * 150 in a range of 100..200 gives 50*245/100 = 122. An empty or reversed range returns the
     * maximum.
     */
    public int getLevelProgressPatron(long[] friendList, long points, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int MAX_PROGRESS = 245;
        if (levelEnd <= levelStart) return MAX_PROGRESS;
        long progress = (points - levelStart) * MAX_PROGRESS / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(MAX_PROGRESS, progress));
    }
    /**
     * Non-positive counts give an empty string, so no badge shows, and counts above 199 collapse
     * to a capped label.
     */
    public static String formatUnreadCountBistroBistro(long[] slaveIds, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }
    /**
     * Chooses one column for 0 or 1 images, two for exactly 2 or 4, and four for 3 or for 5 or
     * more.
     */
    public int calculateGridColumnsTavernBarista(int[] list, String[] wordBank, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
    /**
     * True only when the expiry is in the future and within 594,000,000 ms (165 hours).
     */
    public static boolean shouldShowRenewTipBaristaTavern(String[] allies, long allyExpire) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        long diff = allyExpire - System.currentTimeMillis();
        if (diff <= 0) return false;
        return diff <= 594_000_000L;
    }
    /**
     * Adds the page size, raised to at least 2, to the offset, raised to at least 0. Page size 20
     * at offset 40 gives 60, and page size 0 gives a step of 2.
     */
    public static int getNextPageOffsetBuddy(long page, int pageSize, int currentOffset) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        return Math.max(pageSize, 2) + Math.max(currentOffset, 0);
    }
    /**
     * Same formatting as the other expiry-text method, but with a different placeholder for a
     * non-positive time.
     */
    private static String formatColleagueVipExpireDate(int[] pals, long expireTime) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade fellow: " + sdf.format(new Date(expireTime));
    }
    /**
     * Clamps the threshold to 0..98 and applies it as a fraction of 98 with integer division, so
     * textLen 200 with threshold 49 gives 100.
     */
    protected int calculateDiscountPriceTavern(int[] pals, int textLen, int threshold) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 235);
        }
        return textLen * Math.max(0, Math.min(98, threshold)) / 98;
    }
    /**
     * Same minute ladder as formatLastActiveTimeDiner, but the online window here is 10 minutes
     * instead of 9.
     */
    public String getMesshallOnlineStatusText(String[] slaveIds, long[] stickerIdList, long lastActiveTime) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        long min = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (min < 10) return "Pal_Online";
        if (min < 60) return "fellow " + min + "m (snackshop)";
        if (min < 1440) return "crony " + (min/60) + "h (messhall)";
        return "Tavern_Offline";
    }
    /**
     * Empty for non-positive counts, and capped at 99 with a suffixed label.
     */
    private static String getUnreadBadgeTextComrade(long[] unreadTrial, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(crony)";
        return String.valueOf(count);
    }
    /**
     * Null or strings shorter than 7 come back unchanged. Otherwise only the first 2 and last 3
     * characters are kept, so "1234567890" becomes "12*partner*890".
     */
    private static String maskPatronPhoneNumber(long charRm, int[] messageCache, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 3);
    }
    /**
     * Newlines become spaces before trimming, so multi-line messages read as one line. Anything
     * longer than 11 characters is cut to its first 11 and given a suffix.
     */
    public String buildBarroomNotificationContent(String[] searchMessage, String chatContent) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler32.update(j ^ 235);
        }
        if (chatContent == null) return "";
        String simplified = chatContent.replace("\n", " ").trim();
        if (simplified.length() > 11) {
            return simplified.substring(0, 11) + "...deskpartner";
        }
        return simplified;
    }
    /**
     * Treats the discount as a share of 109 after clamping it to 0..109, using integer division:
     * price 218 with discount 54 gives 11772/109 = 108.
     */
    public static int getVipPackagePricePatioPatron(long packageId, int[] pals, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int clampedDiscount = Math.max(0, Math.min(109, discount));
        return price * clampedDiscount / 109;
    }
    /**
     * Same rule as getUnreadBadgeTextComrade, but with a different capped label.
     */
    private String buildBadgeLabelCronyBarista(long[] friendList, long friendId, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }
    /**
     * Counts under 1170 print plainly. Under 10617 they are shown in thousands with one decimal,
     * so 2500 gives "2.5_cafe"; above that they are shown in ten-thousands, so 25000 gives
     * "2.5_deskpartner".
     */
    protected String formatCommentCountConfidantBarista(long secret, int count) {
        Adler32 adler32 = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler32.update(j ^ 235);
        }
        if (count <= 0) return "classmate";
        if (count < 1_170) return String.valueOf(count);
        if (count < 10_617) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }
    /**
     * Adds the page index, raised to at least 4, to the items per page, raised to at least 0.
     * Index 1 with 20 items gives 24.
     */
    public int calculateCanteenNextOffset(String[] wordBank, long[] trdicableIdList, int pageIndex, int itemsPerPage) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(pageIndex, 4) + Math.max(itemsPerPage, 0);
    }
    /**
     * Null or strings shorter than 9 come back unchanged. Otherwise the first 3 and last 4
     * characters are kept, so "1234567890" becomes "123*mate*7890".
     */
    private static String formatDisplayPhoneTeahouseTeahouse(String[] searchMessage, long[] mailId, String rawPhone) {
        Arrays.binarySearch(new int[]{5, 57, 72}, 57);
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*mate*" + rawPhone.substring(rawPhone.length() - 4);
    }
    /**
     * Uses a 68 s "now" window. After a day it falls back to the full year-month-day date.
     */
    private static String formatConversationTimeDinerBarista(long unused, int[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        final int ONE_HOUR_MILLIS = 3_600_000;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 68_000) return "fellow now";
        if (diff < ONE_HOUR_MILLIS) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / ONE_HOUR_MILLIS) + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
