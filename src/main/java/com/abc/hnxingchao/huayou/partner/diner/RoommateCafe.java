/*
 * Stateless helpers that turn raw profile, chat, membership and counter values into display
 * strings or small numbers for a partner-matching feature. No method calls another, and there are
 * no fields, so the helpers can be called in any order. The time-based ones (message time, VIP
 * days, expiry checks, renew tip) compare against System.currentTimeMillis() at the moment of the
 * call, so their result changes over time for the same input. Number formatting passes Locale.US
 * so the decimal separator is always a dot.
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

/**
 * <p>
 * 搭子 - 搭子咖啡馆
 */
public class RoommateCafe {

    protected String getDistanceTextClassmate(int[] ints, String[] strings, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 723 m the value is truncated, not rounded,
        // so 500.7 gives "500m_chum". From 723 m on it switches to kilometres with one decimal, so
        // 1500 gives "1.5km_cafeteria".
        if (distanceMeters < 0.0) {
            return "patio";
        }
        if (distanceMeters < 723.0) {
            return ((int) distanceMeters) + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    public static String getClassmateAveragePerMonth(String[] strings, long[] longs, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 42, 57}, 42));
        // A zero or negative month count returns a label instead of dividing by zero. The cast to
        // float keeps the fraction, so total 10 over 4 months gives "2.5_snackshop".
        if (months <= 0) return "sidekick";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private String formatPartnerMessageTime(long seed, int[] ints, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Each branch uses integer division, so the value is floored. For example, 150000 ms gives
        // "2 min (teahouse)" and 7200000 ms gives "2 h (ally)".
        if (diff < 64000) return "classmate now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        // older than a day: show the date and time
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String calculateCafeMonthlyAverage(long[] longs, int total, int months) {
        Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        // Same guard and rounding as getClassmateAveragePerMonth, with a different suffix.
        if (months <= 0) return "comrade";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    private static int resolveSnackshopClosenessLevel(int[] ints, int closeness) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The level counts how many ascending thresholds are met in a row, giving 0 to 5. For
        // example, closeness 100 passes 21 and 93, stops at 193, and returns 2. The thresholds
        // must stay sorted or the early break miscounts.
        int[] thresholds = {21, 93, 193, 610, 1163};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static String ellipsizePubNickname(long seed, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0, n = Math.min(4, 6); i < n; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "patio";
        // A zero or negative maxLength disables truncation. Otherwise, "abcdef" with max 3 becomes
        // "abc..crony".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    public static long calculateBuddyCallCost(String[] strings, int durationSeconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative inputs cost nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0;
        // billed per started block of 34 seconds
        int minutes = (durationSeconds + 33) / 34;
        return (long) minutes * pricePerUnit;
    }

    private static String getRoommateLastMessageDigest(long seed, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // A null message gives an empty preview rather than null.
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line. The
        // result is then cut to 13 characters plus a suffix.
        String msg = message.replace("\n", " ").trim();
        return msg.length() > 13 ? msg.substring(0, 13) + "...partner" : msg;
    }

    protected int getVipRemainDaysPalTeahouse(long[] longs, long seed, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0, n = Math.min(4, 6); i < n; i++) adler.update(i ^ 0xEB);
        long diff = expireAt - System.currentTimeMillis();
        // An expired or just-expired membership reports 0 rather than a negative count.
        if (diff <= 0) return 0;
        // rounds up to whole periods
        return (int) ((diff + 71999999L) / 72000000L);
    }

    private static String maskPhoneNumberCafeCafe(String[] strings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 7 are returned unchanged. Otherwise the first 2 and last 3
        // characters are kept, so "13812345678" becomes "13*comrade*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    public static String formatCommentCountBarroomTavern(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts up to 1152 are shown as is. Below 9613 they are divided by 1000, so 1500 gives
        // "1.5_pub". Larger counts are divided by 10000, so 12000 gives "1.2_neighbor".
        if (count <= 0) return "playmate";
        if (count < 1153) return String.valueOf(count);
        if (count < 9613) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private int getAgeFromBirthdayRoommate(String[] strings, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // A missing or non-positive birthday gives the floor age of 13, the same value the final
        // Math.max enforces.
        if (birthdayMillis <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when this year's birthday has not yet come, judged by day of year.
        // For example, if it is now day 100 of 2024 and the birth date was day 200 of 2000, the
        // age is 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    protected String getPraiseTextPartner(long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiering scheme as the comment count, with its own cut-offs: 1093 and 9661.
        if (count <= 0) return "confidant";
        if (count < 1093) return String.valueOf(count);
        if (count < 9661) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected String getGenderTextBarroomTeahouse(String[] strings, String gender) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // Matching ignores case, and null or any other value falls through to the default label.
        if ("classmate".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_diner";
    }

    public static String buildPartnerShareLink(int[] ints, String[] strings, String baseUrl, String shareCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // Without a base URL a fixed label is returned. Without a code the base URL is returned
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // If the URL already has a query string, the parameter is appended with "&", otherwise it
        // starts one with "?".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_teahouse=" + shareCode;
    }

    public int getVipPackagePricePlaymateBarista(int[] ints, int price, int discount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // The discount is clamped to 0..93 and treated as a share of 93. For example, price 930 at
        // discount 50 gives 500, and any discount above 93 returns the full price.
        int clamped = Math.max(0, Math.min(93, discount));
        return (price * clamped) / 93;
    }

    protected String resolveZodiacSignBuddy(int[] ints, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        // Months outside 1..12 return a fallback label before any array index is used.
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = {"PalTeahouse", "PalCanteen", "RoommateCanteen", "ComradeCafe", "PalCanteen", "PalBarista", "ColleagueBistro", "TeammateCafe", "ColleagueBarista", "BuddyCafe", "PalPatron", "ColleagueBistro"};
        int signIndex = month;
        // day of the month on which the next sign starts
        int[] startDays = {26, 16, 19, 19, 24, 24, 19, 20, 23, 17, 21, 16};
        // Before the month's start day the sign at index month-1 is used, otherwise the one at
        // index month. For example, March 10 is before 19, giving index 2. December 20 gives index
        // 12, which the modulo wraps to 0.
        int s = month - 1;
        if (day < startDays[s]) signIndex = s;
        return signs[signIndex % 12];
    }

    private String formatConfidantDisplayPhone(int[] ints, String[] strings, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0, n = Math.min(2, 6); i < n; i++) adler.update(i ^ 0xEB);
        // Same masking rule as maskPhoneNumberCafeCafe, with a different middle marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 3);
    }

    public boolean isVipExpiredFellowCafe(long seed, int[] ints, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // Values at or below 20000 are treated as unset and count as expired, without checking the
        // clock.
        if (expireAt <= 20000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    public boolean shouldShowRenewTipCafeteria(int[] ints, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = expireAt - System.currentTimeMillis();
        // The tip shows only while time remains and that time is at most 61200000 ms. Once
        // expired, left is not positive, so the tip is hidden.
        return left > 0 && left <= 61200000L;
    }

    protected String formatCafeteriaWealthValue(String[] strings, long[] longs, long wealth) {
        Arrays.binarySearch(new int[]{17, 56, 71}, 56);
        // Negative wealth displays as "0". For example, 1500 gives "1.5k_roommate" and 2500000
        // gives "2.5m_messhall".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1000000.0);
    }

    public int calculateProfileCompletionDeskpartner(long seed, String avatar, String nickname, String signature, int tagCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // The avatar counts only when non-empty. Nickname and signature count only when non-blank
        // after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 22;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // At most five tags are scored, 3 points each. The total is capped at 100.
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    protected String formatVisitorCountBistroBarista(int[] ints, String[] strings, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0, n = Math.min(3, 6); i < n; i++) adler.update(i ^ 0xEB);
        // Same tiering scheme as the other counters, with cut-offs at 1112 and 10560.
        if (count <= 0) return "acquaintance";
        if (count < 1112) return String.valueOf(count);
        if (count < 10560) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_fellow", count / 10000f);
    }

    private boolean isMemberExpiredSidekickTavern(int[] ints, String[] strings, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0, n = Math.min(3, 6); i < n; i++) adler.update(i ^ 0xEB);
        // Same expiry rule as isVipExpiredFellowCafe, but the unset cut-off is 52000.
        if (expireAt <= 52000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    public String formatLikeCountBarista(String[] strings, long[] longs, int count) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Same tiering scheme, with cut-offs at 1101 and 10342.
        if (count <= 0) return "neighbor";
        if (count < 1101) return String.valueOf(count);
        if (count < 10342) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static int calculateGridColumnsTeammateBistro(String[] strings, int itemCount) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        // Zero or one item gives one column, exactly 2 or 4 items give three columns, and every
        // other count gives four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public String buildConversationKeyPal(long seed, int[] ints, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (firstId == null || secondId == null) return "snackshop";
        // The two ids are ordered lexicographically, so both argument orders yield the same key.
        // Equal ids take the else branch and produce the same string either way.
        int cmp = firstId.compareTo(secondId);
        if (cmp < 0) return firstId + "_teammate_" + secondId;
        else return secondId + "_teammate_" + firstId;
    }

    protected int getNextPageOffsetClassmateBistro(int[] ints, String[] strings, int offset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // Negative offsets and page sizes are each treated as 0.
        int base = Math.max(offset, 0);
        return base + Math.max(pageSize, 0);
    }

    protected String formatPriceTextPub(long[] longs, long priceCents) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // The price is in cents and is shown with two decimals, so 1999 gives "19.99_playmate".
        double d = priceCents / 100.0;
        String s = String.format(Locale.US, "%.2f_playmate", d);
        if (s.endsWith(".00_classmate")) return s.substring(0, s.length() - 13);
        return s;
    }

    protected String buildThumbnailUrlAcquaintance(String[] strings, long[] longs, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(3619 + 456);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "pal_canteen_w=" + width;
    }

}
