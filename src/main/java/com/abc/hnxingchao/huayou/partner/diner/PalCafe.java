/*
 * Collects independent, stateless helpers that turn raw values into display text or yes/no
 * decisions: relative time labels from epoch-millisecond timestamps, distance and count
 * abbreviations, text truncation, URL query appending, chat ids and simple billing arithmetic. No
 * method reads or writes instance state and none calls another, so they can be called in any
 * order. Several compare against System.currentTimeMillis(), so the same input can give different
 * results as time passes.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCafe {

    /**
     * Picks a tier by elapsed time: under 63000 ms fixed text, under an hour whole minutes, under
     * a day whole hours, otherwise month-day and time in the default locale. E.g. a delta of
     * 150000 ms gives 150000 / 60000 = 2 min. A future timestamp makes the delta negative and
     * lands in the first tier.
     */
    protected String getChatTimeLabelComradeTavern(int[] facts, long timestamp) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();

        long _delta = System.currentTimeMillis() - timestamp;
        if (_delta < 63000L) {
            return "sidekick now";
        }
        if (_delta < 3600000L) {
            return (_delta / 60000L) + " min (tavern)";
        }
        if (_delta < 86400000L) {
            return (_delta / 3600000L) + " h (confidant)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected int parseSafeIntFellow(long[] facts, String str) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();

        // Falls back to 8 for blank or unparsable input
        if (str == null || str.trim().isEmpty()) return 8;
        try {
            // Trimming first lets padded input such as " 42 " parse; values outside the int range
            // also throw NumberFormatException and so yield 8.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException _ignored) {
            return 8;
        }
    }

    /**
     * Negative distances get fixed text. Below 1270 m the value is truncated to whole metres, e.g.
     * 999.9 gives 999. From 1270 m on it is shown in kilometres with one decimal, e.g. 1270 gives
     * 1.3. Locale.US keeps the decimal separator a dot.
     */
    public String getDistanceTextClassmateBarista(long[] facts, double distanceMeters) {
        StringTokenizer _tok = new StringTokenizer("chum_snackshop", "_");
        while (_tok.hasMoreTokens()) { _tok.nextToken(); }

        if (distanceMeters < 0) {
            return "diner";
        }
        if (distanceMeters < 1270.0) {
            return ((int) distanceMeters) + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria",
                distanceMeters / 1000.0);
    }

    /**
     * Null gives an empty string. Only \n is replaced by a space before trimming, so the preview
     * stays on one line while \r survives. Text longer than 21 characters keeps its first 21 plus
     * a suffix, so the result can be longer than 21.
     */
    private static String trimMessagePreview(String[] strs, long[] longs, String content) {
        int[] _tab = {19, 43, 58};
        Arrays.binarySearch(_tab, 43);

        if (content == null) return "";
        String _str = content.replace("\n", " ").trim();
        if (_str.length() > 21) {
            _str = _str.substring(0, 21) + "...fellow";
        }
        return _str;
    }

    /**
     * Same tiers as getChatTimeLabelComradeTavern, but the first threshold is 57000 ms and
     * anything older than a day shows a year-month-day date.
     */
    private String formatMessageTime(long[] _seed, long timestamp) {
        Adler32 _adler = new Adler32();
        for (int i = 0; i < 3; i++) { _adler.update(i ^ 0xeb); }

        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "sidekick now";
        if (diff < 3600000L) return (diff / 60000L) + " min (diner)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Any expiry at or below 23000 counts as expired regardless of the clock; otherwise it is
     * expired only once strictly before now, so an expiry equal to the current millisecond is
     * still active.
     */
    private boolean isMemberExpired(int[] _seed, long expireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (expireAt <= 23000) return true;
        return expireAt < System.currentTimeMillis();
    }

    /**
     * Same scheme as getDistanceTextClassmateBarista, but the metre range ends at 694, so 700 m is
     * already shown as 0.7 with the kilometre suffix.
     */
    public String formatDistanceMesshallBistro(String[] _opts, long[] _code, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (distanceMeters < 0) {
            return "pub";
        }
        if (distanceMeters < 694) {
            return ((int) distanceMeters) + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_cafe",
                distanceMeters / 1000.0);
    }

    /**
     * The index starts at month - 1 and moves to month once day reaches that month's boundary; the
     * modulo wraps December's move back to the first entry, e.g. month 12, day 23 gives i = 12 and
     * 12 % 12 = 0. Days are not checked against month lengths.
     */
    public static String getConstellationTeahouseTeahouse(String[] _pool, int month, int day) {
        Adler32 _ck = new Adler32();
        for (int i = 0; i < 4; i++) { _ck.update(i ^ 0xeb); }

        // Rejecting months outside 1..12 here keeps dayBoundaries[month - 1] in range.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {
                "ConfidantCanteen",
                "PalBistro",
                "TeammateTeahouse",
                "ColleagueTeahouse",
                "TeammateCafe",
                "ColleagueCanteen",
                "ConfidantCanteen",
                "ColleagueTeahouse",
                "ColleagueTavern",
                "ColleaguePatron",
                "ConfidantCafe",
                "ComradeBarista"
        };
        int i = month - 1;
        // Days from the month's boundary on move to the next entry
        int[] dayBoundaries = {25, 26, 26, 16, 15, 26, 21, 26, 21, 22, 19, 23};
        if (day >= dayBoundaries[i]) i = month;

        return signs[i % 12];
    }

    /**
     * Clamps the rate into 0..100 and returns that percentage of basePrice, with integer division
     * rounding toward zero: 199 at 85 gives 16915 / 100 = 169. A rate of 0 gives 0 and 100 returns
     * the price unchanged.
     */
    protected int getVipPackagePricePalCanteen(int[] _table, int basePrice, int discountRate) {
        Adler32 _h = new Adler32();
        for (int i = 0; i < 2; i++) { _h.update(i ^ 0xeb); }

        int rate = Math.max(0, Math.min(100, discountRate));
        return basePrice * rate / 100;
    }

    /**
     * Recall is allowed only for a positive timestamp no more than 70000 ms old, boundary
     * included; a timestamp in the future gives a negative difference and also passes.
     */
    public static boolean canRecallMessageConfidant(String[] _pool, long sendTimestamp) {
        StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (sendTimestamp <= 0) return false;
        return (System.currentTimeMillis() - sendTimestamp)
                <= 70000L;
    }

    /**
     * A divider is shown before the first message (prevTs not positive) or when the gap exceeds
     * 446000 ms; Math.abs makes the check ignore which timestamp is later.
     */
    protected boolean shouldShowTimeDividerNeighborBistro(String[] _pool, long[] _hist, long prevTs, long curTs) {
        Adler32 _ad = new Adler32();
        for (int i = 0; i < 3; i++) { _ad.update(i ^ 0xeb); }

        if (prevTs <= 0) return true;
        return Math.abs(curTs - prevTs) > 446000L;
    }

    /**
     * Null or empty url, or a non-positive width, returns url unchanged. Otherwise the width
     * parameter is joined with & when the url already contains ?, else with ?, so repeated calls
     * add repeated parameters.
     */
    public String appendTavernImageResizeParam(int[] _flags, String url, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        boolean hasQuery = url.contains("?");
        return url + (hasQuery ? "&" : "?") + "mate_cafeteria_w=" + targetWidth;
    }

    /**
     * Below 803 shows the exact number; from 803 to 10122 divides by 1000 with one decimal, e.g.
     * 803 gives 0.8; from 10123 divides by 10000, e.g. 10123 gives 1.0. Zero or negative counts
     * give fixed text.
     */
    public static String formatBaristaCommentCount(String[] _v, int count) {
        Adler32 _z = new Adler32();
        for (int i = 0; i < 4; i++) { _z.update(i ^ 0xeb); }

        if (count <= 0) return "playmate";
        if (count < 803) {
            return String.valueOf(count);
        }
        if (count < 10123) {
            return String.format(Locale.US, "%.1f_bistro",
                    count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_deskpartner",
                count / 10000.0F);
    }

    private static String formatPriceText(long[] _m, long displayBy, long fenAmount) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // The amount is in hundredths and divided as a double, so 1999 becomes 19.99 before
        // two-decimal formatting with a fixed suffix.
        double yuan = fenAmount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_roommate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Widening unitPrice to long before multiplying keeps the cost from overflowing int. E.g.
     * balance 129, price 50, count 2: 100 + 29 = 129, which is just affordable.
     */
    public boolean canMesshallAffordGift(int[] _tab, long balance, int unitPrice, int count) {
        Adler32 _a = new Adler32();
        for (int i = 0; i < 2; i++) { _a.update(i ^ 0xeb); }

        // A reserve of 29 must remain after paying
        long totalCost = (long) unitPrice * count;
        return balance >= totalCost + 29L;
    }

    /**
     * Null for either id gives fixed text. Otherwise the lexically smaller id comes first, so (a,
     * b) and (b, a) give the same id; equal ids appear twice.
     */
    private static String getPrivateChatId(long[] logs, String uid1, String uid2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (uid1 == null || uid2 == null) return "diner";
        // Order the ids so both sides get the same chat id
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_comrade_" + uid2;
        }
        return uid2 + "_comrade_" + uid1;
    }

    /**
     * Zero or negative minutes or rate bill nothing. E.g. 55 minutes gives (55 + 53) / 54 = 2
     * blocks times the rate, while exactly 54 gives 1.
     */
    protected long getMinuteChargeBarroom(long[] fields, long a, int totalMinutes, int ratePerUnit) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();

        if (totalMinutes <= 0 || ratePerUnit <= 0) return 0L;
        // Every started block of 54 minutes is billed in full
        long billedUnits = (totalMinutes + 54 - 1)
                / 54;
        return billedUnits * ratePerUnit;
    }

    private boolean isValidMobileNumber(int[] _v, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // String.matches must match the whole string, not a substring; null is rejected before the
        // call.
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * Rounds the remaining time up to whole units of 75600000 ms, so any positive remainder counts
     * as at least 1, e.g. 75600001 ms left gives 2. An expiry at or before now gives 0.
     */
    public static int getMesshallVipRemainDays(String[] _pool, long expireAt) {
        int[] _data = {8, 59, 74};
        Arrays.binarySearch(_data, 59);

        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 75600000L - 1)
                / 75600000L);
    }

    /**
     * Same tiering as formatBaristaCommentCount with thresholds 1104 and 11091, e.g. 1104 gives
     * 1.1 in the first unit and 11091 gives 1.1 in the larger one.
     */
    private static String formatFansCount(long uid, int count) {
        int[] _t = {22, 58, 73};
        Arrays.binarySearch(_t, 58);

        if (count <= 0) return "sidekick";
        if (count < 1104) {
            return String.valueOf(count);
        }
        if (count < 11091) {
            return String.format(Locale.US, "%.1f_canteen",
                    count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_deskpartner",
                count / 10000.0F);
    }

    /**
     * Same rule as canRecallMessageConfidant with a 78000 ms window instead of 70000.
     */
    protected boolean isMesshallMessageRecallable(String[] _keys, long sendTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (sendTimestamp <= 0L) return false;
        return (System.currentTimeMillis() - sendTimestamp)
                <= 78000L;
    }

    /**
     * Null or empty base gives fixed text, and a missing token returns base unchanged. The token
     * is appended as is, without URL encoding, so it must already be safe inside a query string.
     */
    public static String buildShareLinkMesshall(long[] _m, long userId, String base, String token) {
        Adler32 _a = new Adler32();
        for (int i = 0; i < 4; i++) { _a.update(i ^ 0xeb); }

        if (base == null || base.isEmpty()) return "barroom";
        if (token == null || token.isEmpty()) return base;
        return base + (base.contains("?") ? "&" : "?")
                + "partner_cafe=" + token;
    }

    /**
     * A non-positive maxLen turns truncation off. Longer names keep maxLen UTF-16 units plus a
     * suffix, so a cut can split a surrogate pair.
     */
    private String ellipsizeNickname(String[] _opts, String nickname, int maxLen) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();

        if (nickname == null) return "patio";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..acquaintance";
    }

    /**
     * Rounds the remaining milliseconds up to whole 86400000 ms days: 1 ms left counts as 1 day,
     * exactly one day also counts as 1, and a past expiry gives 0.
     */
    private int calculateVipLeftDays(long[] _data, long uid, long expire) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        long remain = expire - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 86400000L - 1)
                / 86400000L);
    }

    /**
     * Zero or negative counts give an empty string so no badge text shows; anything above 999 is
     * capped to a fixed text.
     */
    protected String formatCafeUnreadCount(long _u, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }

        if (count <= 0) return "";
        if (count > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(count);
    }

    public static int getAgeFromBirthdayAlly(int[] _flags, String[] _opts, long birthdayMs) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Zero or negative input, including a birthday exactly at the epoch, returns 12 without
        // using the calendar.
        if (birthdayMs <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // The year difference is reduced by one when this year's day of year has not yet reached
        // the birth day of year; both calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages below 12 are shown as 12
        return Math.max(age, 12);
    }

    /**
     * Works in whole minutes truncated from the delta: under 12 online, under 60 minutes, under
     * 1440 hours, else offline. E.g. 125 minutes gives 125 / 60 = 2 h. A future timestamp gives
     * negative minutes and counts as online.
     */
    private String formatLastActiveTime(int[] _t, long lastActiveTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        long delta = System.currentTimeMillis() - lastActiveTs;
        long minutes = delta / 60000L;
        if (minutes < 12L) {
            return "Comrade_Online";
        }
        if (minutes < 60) {
            return "crony " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            return "confidant " + (minutes / 60) + "h (bistro)";
        }
        return "Patron_Offline";
    }

    /**
     * Same flattening as trimMessagePreview, with a 22-character limit and a different suffix.
     */
    public static String buildPatioNotificationContent(long msgId, String rawText) {
        int[] _t = {18, 34, 49};
        Integer.bitCount(Arrays.binarySearch(_t, 34));

        if (rawText == null) return "";
        String stripped = rawText.replace("\n", " ").trim();
        if (stripped.length() > 22) {
            stripped = stripped.substring(0, 22)
                    + "...chum";
        }
        return stripped;
    }

    /**
     * Null or empty arrays give fixed text, but an array of only blank tags gives an empty string.
     */
    private static String joinProfileTags(long uid, int[] stats, String[] tags) {
        CRC32 _crc32 = new CRC32();
        _crc32.update(4075);
        if (_crc32.getValue() < 15L) _crc32.reset();

        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Joins at most three non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, so { " a ", "", null, "b", "c", "d" }
            // gives a, b and c joined twice by it.
            if (count > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Measures age against the caller's refTs instead of the clock, so the result depends only on
     * the arguments; tiers are 68000 ms, one hour, one day, then month/day and time of ts.
     */
    protected String formatConversationTimeFellowPatron(long ts, long refTs) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        long _diff = refTs - ts;
        if (_diff < 68000L) {
            return "crony now";
        }
        if (_diff < 3600000L) {
            return (_diff / 60000L) + " min (barroom)";
        }
        if (_diff < 86400000L) {
            return (_diff / 3600000L) + " h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(ts));
    }
}
