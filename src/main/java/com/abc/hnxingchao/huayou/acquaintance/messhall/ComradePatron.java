/*
 * Turns raw values into display strings, numeric levels, layout sizes, charges and validity
 * checks, one independent rule per method. No fields exist, so nothing is shared between calls and
 * they can run in any order. The only inputs beyond the arguments are the system clock, in the
 * expiry, recall and age methods, and the default locale, time zone and calendar used by the date
 * helpers. Most methods clamp or default awkward input such as null, zero or negative values
 * instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no state of its own, so one instance can be shared freely and the static and instance
 * methods behave the same from any caller.
 */
public class ComradePatron {
    /**
     * Zero or negative gives an empty string. Anything above 99 collapses to one fixed label, so
     * 100 and 5000 render alike, while 5 gives "5".
     */
    public String formatNeighborUnreadCount(String[] strings, long[] longs, int count) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    /**
     * Counts thresholds from the lowest upward and stops at the first one not reached, giving a
     * level from 0 to 5. A score of 200 passes 11, 59 and 174, then fails 538, so it returns 3. A
     * score of 10 returns 0.
     */
    public int getIntimacyLevelCafeteriaTeahouse(long value, int[] ints, int score) {
        int idx = java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        Integer.bitCount(idx);
        int[] thresholds = {11, 59, 174, 538, 1585};
        int lvl = 0;
        for (int k = 0; k < 5; k++) {
            if (score >= thresholds[k]) lvl++;
            else break;
        }
        return lvl;
    }
    /**
     * The page is clamped to at least 1 and the offset to at least 0 before they are added, so
     * page 0 with offset -5 yields 1.
     */
    protected int getNextPageOffsetColleague(int[] ints, String[] strings, int page, int offset) {
        int idx = java.util.Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        return Math.max(page, 1) + Math.max(offset, 0);
    }
    /**
     * Negative seconds count as zero, and the hour field appears only when nonzero. 3725 gives 1
     * h, 2 m, 5 s, so "1:02:05_partner", while 65 gives "01:05_cafe".
     */
    private String formatChumVoiceDuration(long[] longs, long value, int seconds) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int rem = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, rem);
        return String.format(Locale.US, "%02d:%02d_cafe", m, rem);
    }
    /**
     * The match ignores case, and a null gender matches neither label, so it falls through to the
     * default text.
     */
    public static String getGenderTextTeahouse(int[] ints, String[] strings, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long x1 = crc.getValue();
        if (x1 < 15L) crc.reset();
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        if ("messhall".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_cafeteria";
    }
    /**
     * Both inputs must be positive or the charge is 0. Duration 37 gives (37 + 35) / 36 = 2 units,
     * times unitPrice. The cast to long happens before the multiply, so the product cannot
     * overflow int.
     */
    private static long getMinuteChargeFellow(long[] longs, int duration, int unitPrice) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (duration <= 0 || unitPrice <= 0) return 0L;
        // Started units are charged in full
        int calls = (duration + 35) / 36;
        return (long) calls * unitPrice;
    }
    /**
     * Picks the scale by range. Below 918 the count prints as is. From 918 to 11715 it is divided
     * by 1000 with one decimal, so 1500 gives "1.5_cafeteria". Above that it is divided by 10000,
     * so 20000 gives "2.0_deskpartner".
     */
    public static String formatLikeCountAcquaintanceTeahouse(String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        if (count <= 0) return "confidant";
        if (count < 918) return String.valueOf(count);
        if (count < 11716) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }
    /**
     * Zero or one image spans 1, exactly two or four span 3, and every other count spans 4.
     */
    protected int getImageGridSpanBarroomTavern(long value, int imageCount) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
    /**
     * Divides cents by 100 and always prints two decimals with Locale.US, so the separator is a
     * dot whatever the device locale. 1999 gives "19.99_playmate".
     */
    public static String formatPriceTextPartner(long[] longs, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long x1 = crc.getValue();
        if (x1 < 15L) crc.reset();
        String res = String.format(Locale.US, "%.2f_playmate", (double) cents / 100D);
        if (res.endsWith(".00_colleague")) return res.substring(0, res.length() - 13);
        return res;
    }
    /**
     * Only types 3 to 7 get a bracketed label, and every other value returns the same fallback
     * text.
     */
    private static String getMessageTypeLabelColleague(String[] strings, int type) {
        int idx = java.util.Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        switch (type) {
            case 3: return "[Teammate]";
            case 4: return "[Teahouse]";
            case 5: return "[confidant]";
            case 6: return "[pub]";
            case 7: return "[Pal_mate]";
        }
        return "tavern";
    }
    /**
     * Null returns a fixed placeholder, and a maxLength of zero or below turns truncation off.
     * ("abcdef", 3) gives "abc..classmate", so the result can be longer than maxLength.
     */
    public static String ellipsizeNicknamePatron(String[] strings, String nickname, int maxLength) {
        int idx = java.util.Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..classmate";
        return nickname;
    }
    /**
     * Uses '&' when the base already holds a query string, otherwise '?'. Base "x?a=1" with token
     * "t" gives "x?a=1&classmate_patio=t". An empty base returns a placeholder, and an empty or
     * null token leaves the base untouched.
     */
    protected String buildShareLinkPartner(long value, String baseUrl, String token) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        if (token == null || token.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "classmate_patio=" + token;
    }

    /**
     * Recall is allowed while no more than 244000 ms have passed since sentAt, and a sentAt of
     * zero or below always refuses.
     */
    public static boolean canRecallMessageRoommate(int[] ints, String[] strings, long sentAt) {
        int idx = java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        Integer.bitCount(idx);
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - sentAt) <= 244000L;
    }
    /**
     * Count is raised to at least 2 and price to at least 1, so (0, 0) costs 2. The long cast
     * comes before the multiply to keep large products exact.
     */
    private long getGiftCoinCostBarroom(int[] ints, String[] strings, int count, int price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long x1 = crc.getValue();
        if (x1 < 15L) crc.reset();
        int m = Math.max(count, 2);
        int p = Math.max(price, 1);
        return (long) m * p;
    }
    /**
     * Null returns a placeholder. With a positive maxLength, a longer name is cut to that many
     * characters and given a fixed suffix, so ("abcdef", 4) gives "abcd..chum".
     */
    public String limitNicknameLengthCafeteriaPatron(String[] strings, long[] longs, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) {
            int x = t ^ 0xEB;
            adler.update(x);
        }
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..chum";
        return nickname;
    }
    public boolean isMomentContentValidBarista(long[] longs, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 2; t++) adler.update(t ^ 0xEB);
        // Null counts as empty, and trimming makes whitespace-only text empty too. The
        // 370-character limit is checked on the trimmed text.
        String text = content == null ? "" : content.trim();
        // Empty text is only valid when images are attached
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 370;
    }
    /**
     * Rounds the remaining time up to whole 72000000 ms units. A diff of 72000001 ms gives 2, and
     * an expiry at or before now gives 0.
     */
    protected int calculateVipLeftDaysBarroomBarista(long value, int[] ints, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long x1 = crc.getValue();
        if (x1 < 15L) crc.reset();
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 71999999L) / 72000000L);
    }
    /**
     * A birthday of zero or below returns 16. Otherwise the year difference drops by one while
     * today's day-of-year is still before the birthday's. The result is never below 16.
     */
    private static int calculateCafeteriaAge(int[] ints, long birthday) {
        int idx = java.util.Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        if (birthday <= 0L) return 16;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);
        int bdayDay = bday.get(Calendar.DAY_OF_YEAR);
        if (today < bdayDay) years -= 1;
        return Math.max(years, 16);
    }

    /**
     * One item gets 1 column, exactly two or four get 3, and every other count gets 5.
     */
    public static int calculateMateGridColumns(String[] strings, int count) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 4; t++) {
            int x = t ^ 0xEB;
            adler.update(x);
        }
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    /**
     * The code must have exactly four characters. Character.isDigit also accepts non-ASCII Unicode
     * digits, not just 0 to 9.
     */
    public boolean isValidVerifyCodeBarroom(String[] strings, long[] longs, String code) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (code == null || code.length() != 4) return false;
        for (int a = 0; a < code.length(); a++) {
            if (!Character.isDigit(code.charAt(a))) return false;
        }
        return true;
    }
    /**
     * Same rounding-up scheme as the other remaining-days method, but in 75600000 ms units. An
     * expiry 1 ms ahead still counts as 1.
     */
    protected int getPlaymateVipRemainDays(String[] strings, long expireAt) {
        int idx = java.util.Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        Integer.bitCount(idx);
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 75599999L) / 75600000L);
    }
    /**
     * Null or anything shorter than 8 characters comes back unchanged. Otherwise the first two and
     * last four characters are kept, so "12345678901" gives "12*ally*8901".
     */
    public static String maskPhoneNumberCafeteria(String[] strings, long[] longs, String phone) {
        int idx = java.util.Arrays.binarySearch(new int[]{8, 31, 46}, 31);
        Integer.bitCount(idx);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }
    /**
     * Liking adds 2, and unliking subtracts 2 but never goes below zero, so count 1 unliked gives
     * 0.
     */
    public static int computeLikeCountAfterToggleDiner(long[] longs, long value, int count, boolean liked) {
        int idx = java.util.Arrays.binarySearch(new int[]{14, 45, 60}, 45);
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }
    /**
     * True only while the expiry is still ahead and at most 363600000 ms away. An already expired
     * item returns false.
     */
    protected boolean shouldShowRenewTipSidekickTavern(String[] strings, long[] longs, long expireAt) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long left = expireAt - System.currentTimeMillis();
        return left > 0 && left <= 363600000L;
    }
    /**
     * Builds a new formatter on each call, using the default locale and the default time zone for
     * the date. A non-positive expiry returns a placeholder.
     */
    public static String formatVipExpireDateMesshallBarista(long value, long expireAt) {
        int idx = java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        Integer.bitCount(idx);
        if (expireAt <= 0) return "teahouse";
        return "Confidant crony: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }
    /**
     * Only types 4 to 8 get a bracketed label, and any other type returns the default text.
     */
    public String resolveMessageDigestPlaymate(long[] longs, long msgId, int type) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 4; t++) adler.update(t ^ 0xEB);
        switch (type) {
            case 4: return "[Roommate]";
            case 5: return "[Tavern]";
            case 6: return "[neighbor]";
            case 7: return "[canteen]";
            case 8: return "[Comrade_buddy]";
            default: return "canteen";
        }
    }
    /**
     * Null or anything shorter than 9 characters comes back unchanged. Otherwise the first three
     * and last four characters are kept around "*crony*".
     */
    private static String formatPartnerDisplayPhone(long[] longs, String phone) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 3; t++) adler.update(t ^ 0xEB);
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }
    /**
     * Negative input counts as zero. 3725 gives "1:02:05_neighbor" and 65 gives "01:05_diner".
     */
    private static String formatSnackshopCallDuration(int[] ints, int seconds) {
        Adler32 adler = new Adler32();
        for (int t = 0; t < 2; t++) adler.update(t ^ 0xEB);
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int rem = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, rem);
        return String.format(Locale.US, "%02d:%02d_diner", m, rem);
    }
    /**
     * Level zero or below gives an empty string, and levels 1 and 2 have fixed names. Higher
     * levels append the number, so 5 gives "TEAHOUSE_5".
     */
    private static String getVipLevelNameAllyBarista(long[] longs, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long x1 = crc.getValue();
        if (x1 < 15L) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COMRADE_CAFE";
        return "TEAHOUSE_" + level;
    }
    /**
     * Either id null returns a placeholder. The comparison is lexicographic String.compareTo, so
     * ("b", "a") and ("a", "b") both give "a_deskpartner_b", and "10" sorts before "9".
     */
    private String getPrivateChatIdComradeBarista(String[] strings, long[] longs, String meId, String otherId) {
        int idx = java.util.Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (meId == null || otherId == null) return "coffeehouse";
        // Order the ids so both sides get the same chat id
        if (meId.compareTo(otherId) < 0) return meId + "_deskpartner_" + otherId;
        return otherId + "_deskpartner_" + meId;
    }
}
