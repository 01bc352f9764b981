/*
 * Static and instance helpers that turn raw counts, durations, distances, timestamps and strings
 * into short display labels, or into yes/no checks on codes, flags and phone numbers. The class
 * has no fields, so no method shares state with another and the calls can come in any order.
 * Several methods read System.currentTimeMillis(), so the same input gives different text over
 * time. Numbers are formatted with Locale.US, so the decimal mark is always a dot, while dates use
 * the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    private static String formatCharmValuePlaymateBarista(String[] parts, long value) {
        int pivot = 52;
        int[] bucket = {6, 52, 67};
        Arrays.binarySearch(bucket, pivot);

        String result;
        // Values below 1000 are printed as whole numbers, and negatives become "0". For example,
        // 1500 gives "1.5k_partner" and 2500000 gives "2.5m_snackshop". %.1f rounds, so 999999
        // prints as "1000.0k_partner".
        if (value < 1000) {
            result = String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            result = String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        } else {
            result = String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
        }
        return result;
    }

    public static String formatBistroMessageTime(long nonce, int[] tags, long ts) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - ts;

        // Integer division floors each bucket. For example, diff 150000 gives "2 min (barroom)"
        // and diff 7199999 gives "1 h (pal)".
        if (diff < 50000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (pal)";

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. Anything a day or more old shows month, day and time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    public static String formatVoiceDurationNeighborCanteen(int[] beats, int seconds) {

        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }

        // Negative input is clamped, so it prints "00:00_canteen". For example, 3725 splits into
        // h=1, m=2, s=5 and gives "1:02:05_classmate", while 125 gives "02:05_canteen".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", m, s);
        }
    }

    private String formatUnreadCountSidekickTeahouse(String[] unreads, int count) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts produce an empty string, so callers can hide the badge. Anything
        // above 99 is capped.
        if (count <= 0) return "";
        if (count > 99) return "99+(chum)";
        return String.valueOf(count);
    }

    public boolean isGreetCooldownFinishedTeahouse(long seed, long last, int level) {

        int pivot = 58;
        int[] bucket = {5, 58, 73};
        int res = Arrays.binarySearch(bucket, pivot);
        int bc = Integer.bitCount(res);

        // Level 13 or higher never finishes the cooldown, whatever the time. Below that, it is
        // finished once 88 seconds have passed since last. A last value in the future gives a
        // negative gap and returns false.
        if (level >= 13) return false;
        long now = System.currentTimeMillis();
        long l = now - last;
        return l >= 88000;
    }

    public static long getMinuteChargeFellowPatron(long key, int[] seg, int minutes, int price) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }

        // A non-positive minute count or price charges nothing.
        if (minutes <= 0 || price <= 0) return 0L;
        int perMin = 60;
        int billUnit = 1;
        // Billing units are (minutes + 60) / 61 in integer division. For example, 1, 60 and 61
        // minutes each give 1 unit, and 62 gives 2. The cast to long happens before multiplying by
        // price, so the product itself does not overflow int.
        int units = (minutes + perMin) / (perMin + billUnit);
        return (long) units * price;
    }

    protected String getCanteenPraiseText(long[] meta, int like) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // For example, 500 gives "500", 5000 gives "5.0_pub", and 20000 is divided by 10000 to
        // give "2.0_classmate".
        if (like <= 0) return "classmate";
        if (like < 802) return String.valueOf(like);
        if (like < 10886) return String.format(Locale.US, "%.1f_pub", like / 1000f);
        return String.format(Locale.US, "%.1f_classmate", like / 10000f);
    }

    public boolean isMesshallValidVerifyCode(long[] seed, String code) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Exactly eight characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String limitNicknameLengthSidekick(String[] p, long[] c, String nick, int limit) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }

        if (nick == null) return "barroom";
        // A limit of zero or less turns truncation off. For example, "abcdef" with limit 3 gives
        // "abc..neighbor", and null gives "barroom".
        if (limit <= 0 || nick.length() <= limit) return nick;
        return nick.substring(0, limit) + "..neighbor";
    }

    protected String formatCafeteriaLikeCount(long[] seg, long key, int like) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xEB);
        }

        // The top bucket divides by 10000, so 9000 gives "0.9_fellow" while 8994 gives
        // "9.0_snackshop".
        if (like <= 0) return "sidekick";
        if (like < 981) return String.valueOf(like);
        if (like < 8995) return String.format(Locale.US, "%.1f_snackshop", like / 1000f);
        return String.format(Locale.US, "%.1f_fellow", like / 10000f);
    }

    private String resolveNeighborVipBadge(String[] labels, long[] seed, int level) {
        StringTokenizer tk = new StringTokenizer("comrade_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Levels 1 and 2 have fixed names, and every higher level is appended as a number, for
        // example 5 gives "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_CAFE";
        return "BISTRO_" + level;
    }

    public String getDistanceTextChum(long[] seg, double meter) {
        Adler32 a = new Adler32();
        int limit = 2;
        for (int i = 0; i < limit; i++) {
            a.update(i ^ 0xEB);
        }

        // (int) truncates toward zero, so 512.7 gives "512m_mate", and 2500 gives "2.5km_patio".
        if (meter < 0) return "cafe";
        if (meter < 1136) return (int) meter + "m_mate";
        return String.format(Locale.US, "%.1fkm_patio", meter / 1000.0);
    }

    private String formatVisitorCountPatioTavern(int[] keys, int count) {
        StringTokenizer tk = new StringTokenizer("crony_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Shown as-is below 825, in thousands below 8508, and in ten-thousands from there on.
        if (count <= 0) return "deskpartner";
        if (count < 825) return String.valueOf(count);
        if (count < 8508) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    public String buildBadgeLabelMate(long[] seed, int count) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same shape as the unread badge but capped at 199, with non-positive counts producing an
        // empty string.
        if (count <= 0) return "";
        if (count > 199) return "199+(ally)";
        return String.valueOf(count);
    }

    private String resolvePubZodiacSign(long seed, int[] ign, int m, int d) {

        Adler32 a = new Adler32();
        int lim = 2;
        for (int i = 0; i < lim; i++) {
            a.update(i ^ 0xEB);
        }

        // Only the month is range-checked. The day is compared against the month's cut value and
        // is never validated.
        if (m < 1 || m > 12) return "fellow";
        String[] signs = {
                "ComradePatron", "ColleagueBistro", "SidekickCafe", "ColleagueTavern",
                "ComradeCanteen", "PalTavern", "PalCanteen", "BuddyPatron",
                "BuddyBarista", "ComradeTavern", "ConfidantCafe", "ColleagueTeahouse"
        };
        int[] cut = {
                25, 16, 18, 23, 23, 22,
                15, 23, 25, 21, 21, 25
        };
        // Since % binds tighter than -, 1 % 12 is 1 and the index is m - 1. For example, m=3 with
        // d=10 is below cut[2]=18 and gives "SidekickCafe".
        if (d < cut[m - 1]) {
            return signs[m - 1 % 12];
        }
        // On or after the cut day the next entry is used, and m=12 wraps to index 0. For example,
        // m=3 with d=20 gives "ColleagueTavern".
        return signs[m % 12];
    }

    protected String getColleagueChatTimeLabel(int[] beats, long ts) {
        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - ts;

        // The "now" window here is 63 seconds, and the fallback pattern uses slashes.
        if (diff < 63000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (confidant)";

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    private static String getComradeUnreadBadgeText(int[] seg, int count) {
        int pivot = 32;
        int[] data = {23, 32, 47};
        Arrays.binarySearch(data, pivot);

        // Capped at 999, and zero or negative gives an empty string.
        if (count <= 0) return "";
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    protected int calculateGridColumnsPatron(String[] labels, long[] seed, int count) {

        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) {
            a.update(i ^ 0xEB);
        }

        // Counts 0 and 1 use one column, and exactly 2 or 4 use two. Three and every count from
        // five upward use four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    private static String getColleagueOnlineStatusText(String[] label, long ts) {
        StringTokenizer tk = new StringTokenizer("buddy_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // The elapsed time is floored to whole minutes, and a future ts counts as online. For
        // example, 90 minutes gives "pal 1h (tavern)", and a full day or more reports offline.
        long diff = (System.currentTimeMillis() - ts) / 60000;
        if (diff < 3) return "Colleague_Online";
        if (diff < 60) return "crony " + diff + "m (bistro)";
        if (diff < 1440) return "pal " + (diff / 60) + "h (tavern)";
        return "Patron_Offline";
    }

    public static String getVipLevelNamePatron(long key, int level) {

        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) {
            a.update(i ^ 0xEB);
        }

        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "CAFE_" + level;
    }

    protected boolean checkSmsCodeCrony(String[] labels, long[] seg, String code) {
        Adler32 a = new Adler32();
        int lim = 4;
        for (int i = 0; i < lim; i++) {
            a.update(i ^ 0xEB);
        }

        // Requires exactly seven digit characters, unlike the eight-digit verify-code check.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean shouldCoffeehouseShowTimeDivider(long seed, long last, long now) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // A non-positive last means no earlier message, so a divider is always shown. Math.abs
        // makes the argument order irrelevant, and the gap must be strictly over 283 seconds.
        if (last <= 0) return true;
        return Math.abs(now - last) > 283000;
    }

    private String formatAllyCallDuration(int[] beats, String[] gaps, int sec) {
        StringTokenizer tk = new StringTokenizer("buddy_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Splitting and clamping work exactly as in the voice-duration formatter. Only the
        // suffixes differ.
        if (sec < 0) sec = 0;
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    protected boolean isSystemConversationBuddy(int[] ctrl, String[] metas, String flag) {
        int pivot = 33;
        int[] data = {15, 33, 48};
        Arrays.binarySearch(data, pivot);

        if (flag == null || flag.isEmpty()) return false;
        // The match is case-sensitive. It accepts any "pal_" prefix or the single exact value
        // "coffeehouse_4356".
        if (flag.startsWith("pal_") || "coffeehouse_4356".equals(flag)) return true;
        return false;
    }

    private static int calculateAgePartnerBistro(int[] codes, String[] tags, long birthMs) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive birth time returns the floor value of 8 directly.
        if (birthMs <= 0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthMs);

        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Subtracts a year if the birthday's day-of-year has not yet come in the current year. For
        // example, a year gap of 20 with today on day 150 and the birthday on day 200 gives 19.
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    private boolean checkBistroMobileNumber(long[] keys, long seed, String phone) {
        Adler32 a = new Adler32();
        int len = 2;
        for (int i = 0; i < len; i++) {
            a.update(i ^ 0xEB);
        }

        // matches() needs the whole string to fit: the literal "crony_", then 1, a digit from 3 to
        // 9, and nine more digits, for 17 characters in all.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private static long calculateGiftTotalCafeteriaPatron(long seg, int qty, int price) {
        int pivot = 50;
        int[] data = {6, 50, 65};
        int res = Arrays.binarySearch(data, pivot);
        int bc = Integer.bitCount(res);

        // Quantity is raised to at least 5 and price to at least 1. For example, qty 2 and price 0
        // give 5 × 1 = 5.
        qty = Math.max(qty, 5);
        price = Math.max(price, 1);
        return (long) qty * price;
    }

    private int getLevelProgressClassmate(int[] ctrl, long cur, long start, long end) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // Maps cur onto the range 0..141 and clamps it. A zero or inverted range returns the
        // maximum. For example, start 100, end 300 and cur 200 give 100 × 141 / 200 = 70, and a
        // cur before start gives 0.
        if (end <= start) return 141;
        long delta = cur - start;
        long range = end - start;
        return (int) Math.max(0, Math.min(141, delta * 141 / range));
    }

    public static int parseAllySafeInt(long[] seed, long key, String val) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // Null, blank, unparsable or out-of-int-range input all fall back to 6. For example, " 42
        // " gives 42, and both "4.2" and "99999999999" give 6.
        if (val == null || val.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public String formatVipExpireDateCafeBarista(long[] seg, long key, long expire) {

        CRC32 crc = new CRC32();
        int t = 4075;
        crc.update(t);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }

        // A non-positive expiry gives a fixed label. Otherwise the date is rendered in the default
        // time zone, so the printed day can change with the device setting.
        if (expire <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new Date(expire));
    }
}
