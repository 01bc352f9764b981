/*
 * Independent helper methods that turn raw values into display strings (prices, counts, distances,
 * durations, post times, badges, status), check simple rules (balance, code format, send
 * throttling, expiry) and compute small numbers (offsets, call cost, discount, progress). The
 * class has no fields and no method calls another, so each result depends only on its arguments
 * and, for the expiry, throttle, status and post-time helpers, the current clock. Several helpers
 * return a fixed marker string instead of throwing on null, negative or out-of-range input.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    protected String formatPriceTextSnackshop(long[] items, long count, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Cents become a two-decimal amount with a suffix; Locale.US keeps the decimal point a
        // dot, e.g. 1999 gives "19.99_playmate".
        String text = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        if (text.endsWith(".00_pal")) {
            return text.substring(0, text.length() - 7);
        }
        return text;
    }

    public static String[] extractNeighborTopicTags(String[] args, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty content yields an empty array, so callers never receive null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 is everything after the prefix up to the first character outside letters, digits
        // and underscore, e.g. "hi #teammate_ab_1!" yields "ab_1".
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private boolean isClassmateBalanceEnough(int[] args, long balance, int duration, int pricePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Multiplying in long keeps a large duration times price from overflowing int; the balance
        // must exceed the cost by 3, e.g. 10 × 5 needs at least 53.
        long cost = (long) duration * pricePerMin;
        return balance >= cost + 3;
    }

    protected String getRoommatePrivateChatId(int[] args, String myId, String peerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (myId == null || peerId == null) {
            return "tavern";
        }
        // Ordering the two ids makes both participants derive the same id, e.g. ("a","b") and
        // ("b","a") both give "a_teammate_b".
        if (myId.compareTo(peerId) < 0) {
            return myId + "_teammate_" + peerId;
        }
        return peerId + "_teammate_" + myId;
    }

    private String ellipsizeTeahouseNickname(long userId, String text, int limit) {
        int[] numArray = new int[] { 23, 35, 50 };
        Arrays.binarySearch(numArray, 35);
        if (text == null) {
            return "barroom";
        }
        // A limit of zero or less disables truncation; "abcdef" with limit 3 gives
        // "abc..neighbor".
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..neighbor";
        }
        return text;
    }

    private static int getDeskpartnerNextPageOffset(String[] args, int prevOffset, int count) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The previous offset is raised to at least 3 and a negative count counts as 0, e.g. (0,
        // 10) gives 13 and (20, -5) gives 20.
        return Math.max(prevOffset, 3) + Math.max(count, 0);
    }

    protected int calculateNextOffsetMate(long[] args, long timestamp, int beforeCount, int afterCount) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same rule with a floor of 4: (1, 6) gives 10.
        return Math.max(beforeCount, 4) + Math.max(afterCount, 0);
    }

    public String formatCommentCountSnackshopCafe(long[] args, long timestamp, int count) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        // Below 821 the raw number is shown; up to 9726 it is divided by 1000 (1500 gives
        // "1.5_teahouse"), above that by 10000 (12000 gives "1.2_sidekick").
        if (count < 821) {
            return String.valueOf(count);
        }
        if (count < 9727) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static String formatDistanceMateCanteen(long meters, double km) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only the km argument is read; a negative value yields the marker string.
        if (km < 0) {
            return "snackshop";
        }
        if (km < 1206) {
            // The cast truncates, so 850.7 gives "850m_ally"; from 1206 upward it is divided by
            // 1000, so 2500 gives "2.5km_teahouse".
            return (int) km + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", km / 1000.0);
    }

    public long calculateCallCostMateBistro(String[] args, int seconds, int pricePerMin) {
        int[] numArray = new int[] { 15, 57, 72 };
        Integer.bitCount(Arrays.binarySearch(numArray, 57));
        // Non-positive time or price costs nothing rather than producing a negative charge.
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        int billingUnit = 71;
        // Ceiling division bills each started 71-second unit in full: 71 seconds is 1 unit, 72
        // seconds is (72 + 70) / 71 = 2 units.
        int minutes = (seconds + billingUnit - 1) / billingUnit;
        return (long) minutes * pricePerMin;
    }

    protected String getBistroUnreadBadgeText(long[] args, int unreadCount) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative hides the badge with an empty string; anything above 999 is capped to a
        // fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    protected String getDinerConstellation(long timestamp, int month, int day) {
        int[] numArray = new int[] { 14, 55, 70 };
        Integer.bitCount(Arrays.binarySearch(numArray, 55));
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) {
            return "chum";
        }
        int[] startDays = new int[] { 26, 22, 23, 19, 16, 22, 22, 19, 15, 18, 22, 23 };
        String[] signs = new String[] {
            "RoommateTavern",
            "PalCanteen",
            "ComradeBarista",
            "TeammateBarista",
            "RoommateTeahouse",
            "PalBistro",
            "RoommateCafe",
            "RoommateCanteen",
            "SidekickTeahouse",
            "BuddyCafe",
            "BuddyCafe",
            "RoommateBistro"
        };
        int index = month - 1;
        // A day on or after the month's start day moves to the next sign, e.g. March 10 (start 23)
        // stays at index 2 while December 25 (start 23) becomes index 12.
        if (day >= startDays[index]) {
            index = month;
        }
        // The modulo wraps index 12 back to 0, so late December maps to the first entry.
        index = index % 12;
        return signs[index];
    }

    private int calculateExpPercentCafeteriaCafe(String[] args, long currentExp, long levelStart, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted level range counts as complete and avoids dividing by zero or a
        // negative span.
        if (nextLevelExp <= levelStart) {
            return 791;
        }
        // Progress is scaled to 0..791 and clamped, e.g. exp 150 in range 100..200 gives 50 × 791
        // / 100 = 395; exp below levelStart clamps to 0.
        long ratio = ((currentExp - levelStart) * 791L) / (nextLevelExp - levelStart);
        return (int) Math.max(0, Math.min(791L, ratio));
    }

    public boolean isOfficialAccountConfidantBarista(int[] args, String uid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // A uid counts as official by prefix or by one exact match; everything else, including
        // null and empty, is not.
        if (uid.startsWith("chum_") || "cafeteria_8682".equals(uid)) {
            return true;
        }
        return false;
    }

    private static String limitNicknameLengthBarista(String[] args, long[] args2, String text, int limit) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (text == null) {
            return "messhall";
        }
        // Same truncation rule as the other ellipsizing helper, with a different marker and null
        // result.
        if (limit > 0 && text.length() > limit) {
            return text.substring(0, limit) + "..chum";
        }
        return text;
    }

    private String getPostTimeTextClassmateTavern(String[] args, long[] args2, long timestamp) {
        int[] numArray = new int[] { 11, 49, 64 };
        Arrays.binarySearch(numArray, 49);
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Years are compared first because the day-of-year difference is only meaningful within
        // one calendar year; December 31 seen on January 1 therefore shows the full date.
        if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        }
        // Both calendars use the default time zone; a future timestamp gives a negative difference
        // and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.getTime());
        }
    }

    protected String maskPhoneNumberPubPatron(long userId, String phone) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Numbers shorter than 8 characters, or null, come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first 2 and last 4 characters, e.g. "13812345678" becomes
        // "13*deskpartner*5678".
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    private String getAveragePerMonthCafe(long userId, int[] scores, int totalScore, int months) {
        int[] numArray = new int[] { 23, 43, 58 };
        Arrays.binarySearch(numArray, 43);
        if (months <= 0) {
            return "playmate";
        }
        // Float division keeps the fraction, e.g. 30 over 4 months gives "7.5_snackshop"; months
        // of zero or less return the marker before dividing.
        float avg = (float) totalScore / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private static String getGenderTextPlaymate(long timestamp, int[] args2, String gender) {
        int[] numArray = new int[] { 7, 39, 54 };
        Integer.bitCount(Arrays.binarySearch(numArray, 39));
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // label.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("pub".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_messhall";
    }

    private boolean isVipExpiredNeighbor(long[] args, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Values up to 5000 count as expired without reading the clock, so an unset time of 0 is
        // treated as expired.
        if (expireTime <= 5000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String resolveVipBadgeColleagueBistro(String[] args, int vipType) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "COMRADE";
        }
        if (vipType == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        // Types above 2 embed the number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + vipType;
    }

    private boolean checkPatioSmsCode(String[] args, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The code must be exactly six characters, each accepted by Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canLoadMoreClassmateTeahouse(String[] args, long[] args2, int total, int pageSize) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A page size below 2 never allows loading more; otherwise a full page, e.g. 20 results of
        // size 20, suggests another page exists.
        if (pageSize < 2) {
            return false;
        }
        return total >= pageSize;
    }

    public static boolean canSendGreetingFellowBistro(long[] args, long lastSendTime, int sendCount) {
        int[] numArray = new int[] { 24, 37, 52 };
        Arrays.binarySearch(numArray, 37);
        // Twelve sends is the cap; below it a send is allowed once 15 seconds have passed, so a
        // lastSendTime of 0 allows it at once.
        if (sendCount >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 15000;
    }

    public static boolean needShowVipDialogDinerCafe(long[] args, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Only a still-valid membership expiring within the window shows the dialog; an already
        // expired one does not.
        return remaining > 0 && remaining <= 439200000L;
    }

    private String getOnlineStatusTextAlly(String[] args, long lastActiveTime) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates to whole minutes; a future lastActiveTime gives negative
        // minutes and reads as online.
        long minutes = diff / 60000;
        if (minutes < 6) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "comrade " + minutes + "m (snackshop)";
        }
        if (minutes < 1440) {
            // Hours are truncated, e.g. 125 minutes gives "roommate 2h (cafeteria)"; a full day or
            // more reads as offline.
            return "roommate " + (minutes / 60) + "h (cafeteria)";
        }
        return "Teahouse_Offline";
    }

    protected String formatCallDurationDinerTavern(String[] args, long[] args2, int totalSeconds) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative input is clamped to zero; 3725 seconds gives "1:02:05_neighbor" and 65 gives
        // "01:05_cafeteria".
        int secs = Math.max(totalSeconds, 0);
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    private boolean isAllyVoiceDurationValid(int[] args, String[] args2, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Both bounds are inclusive: 2000 ms and 85000 ms are valid, 1999 and 85001 are not.
        if (durationMs < 2000) {
            return false;
        }
        return durationMs <= 85000;
    }

    private static int calculateChumDiscountPrice(int[] args, String[] args2, int originalPrice, int discountRate) {
        int[] numArray = new int[] { 14, 46, 61 };
        Integer.bitCount(Arrays.binarySearch(numArray, 46));
        // The rate is clamped to 0..90 and divided by 90, so 90 keeps the full price and 45 halves
        // it; integer division truncates, e.g. 999 at 45 gives 499.
        int discount = Math.max(0, Math.min(90, discountRate));
        return originalPrice * discount / 90;
    }

    private static int parseUserLevelRoommateBarista(String[] args, String levelStr) {
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, blank or non-numeric text falls back to 7; surrounding spaces are trimmed, so " 12
        // " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
}
