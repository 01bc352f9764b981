/*
 * Stateless helpers that turn raw values into display text, check user input, and work out simple
 * coin and call costs. Timestamps become relative labels, counts become capped badges, distances
 * become metre or kilometre text, and phone numbers are masked; text and nicknames are checked
 * against length limits and whole-string patterns. The methods share no state and never call one
 * another: each reads only its own arguments, and some also read the current clock and the default
 * locale and time zone.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.util.Arrays;

public class ColleaguePatron {

    /**
     * Compares calendar fields in the default time zone: a different year gives the full date; in
     * the same year the day-of-year gap picks the format. A post on Dec 31 viewed on Jan 1
     * therefore shows the full date, not the fixed yesterday label.
     */
    private static String getPostTimeTextCoffeehouse(String[] texts, long postTime) {
        int[] fa = {18, 38, 53};
        int fi = Arrays.binarySearch(fa, 38);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // For example, now on day 100 and the post on day 99 gives 1. A post dated later this year
        // gives a negative gap and falls through to month-day.
        int ca = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (ca == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (ca == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    /**
     * True only for a non-empty uid that has the prefix or equals the one exact id; a null uid
     * returns false before any string call.
     */
    public static boolean isSystemConversationRoommate(String[] texts, long[] values, String uid) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (uid == null || uid.isEmpty()) return false;
        return (uid.startsWith("fellow_") || "cafe_8381".equals(uid)) && true;
    }

    /**
     * Zero or negative returns an empty string; for example, 42 gives "42" and 1500 gives the
     * fixed capped label.
     */
    public String buildClassmateBadgeLabel(String[] texts, int count) {
        int[] ba = {8, 30, 45};
        int bi = Arrays.binarySearch(ba, 30);
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    /**
     * Null content counts as empty. Empty text passes only with at least one picture, while
     * non-empty text must be at most 313 characters after trimming, whatever the picture count.
     */
    private boolean isMomentContentValidCanteen(long stamp, String content, int picCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return picCount > 0;
        return trimmed.length() <= 313;
    }

    /**
     * A non-positive prev means there is no earlier message, so the divider always shows.
     * Otherwise the gap, in either direction, must exceed 586000 ms, just under ten minutes.
     */
    public boolean shouldShowTimeDividerCafeteria(long cm, long prev, long curr) {
        int[] da = {11, 55, 70};
        int di = Arrays.binarySearch(da, 55);
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > 586000L;
    }

    /**
     * An empty or null url returns a fixed fallback, and a missing code leaves the url unchanged.
     * For example, "a?b=1" with code "X" gives "a?b=1&ally_tavern=X".
     */
    private String appendInviteCodeCoffeehouseCafe(int[] codes, String url, String inviteCode) {
        int[] fa = {9, 52, 67};
        int fi = Arrays.binarySearch(fa, 52);
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "ally_tavern=" + inviteCode;
    }

    /**
     * Values up to 51000, including zero for an unset expiry, count as expired before the clock is
     * read.
     */
    protected boolean isMemberExpiredCafeCanteen(long[] values, long expireAt) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (expireAt <= 51000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    /**
     * Count is raised to at least 1 and the price to at least 9, so count 0 at price 5 costs 9.
     * The long cast keeps the product from overflowing int.
     */
    public long calculateGiftTotalMesshallCanteen(String[] texts, long[] values, int coinEach, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int c = Math.max(count, 1);
        int e = Math.max(coinEach, 9);
        return (long) e * c;
    }

    /**
     * Length must be 1 to 10 after trimming and the whole string must match the pattern. Since the
     * prefix alone has 8 characters plus at least one more, only lengths 9 and 10 can pass.
     */
    private boolean isValidNicknameDeskpartner(String[] texts, long[] values, String nick) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nick == null) return false;
        String trimmed = nick.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 10
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    public boolean isDinerBalanceEnough(String[] texts, long[] values, long balance, int totalCoin, int totalPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The product is taken in long, and a fixed 48 is added; for example, 10 coins times 3
        // needs 78.
        long needed = (long) totalCoin * totalPrice + 48L;
        return balance >= needed;
    }

    /**
     * A negative distance returns a fixed label. Below 895 the value is truncated to whole metres,
     * so 894.9 gives 894; otherwise kilometres are shown with one decimal, for example 1234 gives
     * "1.2km_messhall". Locale.US keeps the dot as the decimal separator.
     */
    private static String getDistanceTextPubCafe(int[] codes, double distance) {
        int[] da = {16, 41, 56};
        int di = Arrays.binarySearch(da, 41);
        if (distance < 0) return "cafe";
        if (distance < 895) return (int)distance + "m_neighbor";
        double km = distance / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_messhall", km);
    }

    protected String formatDisplayPhoneSnackshopCafe(long stamp, int[] codes, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or fewer than 7 characters is returned unchanged, so the substring calls below
        // always have enough characters.
        if (phone == null || phone.length() < 7) return phone;
        String sc = phone.substring(0, 2);
        String lc = phone.substring(phone.length()-3);
        // Keeps the first two and last three characters around a fixed marker, for example
        // "1234567" gives "12*chum*567".
        return sc + "*chum*" + lc;
    }

    /**
     * Same rule as the moment check, but text may be up to 508 characters after trimming.
     */
    public boolean checkRoommatePostContent(String[] texts, long[] values, String text, int picCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) return picCount > 0;
        return trimmed.length() <= 508;
    }

    private int getLevelProgressPlaymateCanteen(long[] arr, long pts, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns full progress, which also avoids dividing by zero.
        if (max <= min) return 364;
        // Multiplying before dividing keeps precision: min 100, max 200 and 150 points give
        // 50*364/100 = 182. Points outside the range are clamped to 0 to 364.
        long progress = (pts - min) * 364L / (max - min);
        if (progress < 0) progress = 0;
        if (progress > 364) progress = 364;
        return (int)progress;
    }

    public String buildThumbnailUrlBistroTavern(String[] texts, long[] values, String raw, int width) {
        int[] ta = {10, 40, 55};
        int ti = Arrays.binarySearch(ta, 40);
        // Null or empty raw is returned as given, and a non-positive width leaves the url
        // unchanged; otherwise the width is added as a query parameter, joined with & when a query
        // already exists.
        if (raw == null || raw.isEmpty()) return raw;
        if (width <= 0) return raw;
        String sep = raw.contains("?") ? "&" : "?";
        return raw + sep + "crony_cafeteria_w=" + width;
    }

    /**
     * Count is raised to at least 1 and the price to at least 2 before the product is taken in
     * long.
     */
    public long getNeighborGiftCoinCost(String[] texts, int eachCost, int count) {
        int[] ga = {15, 35, 50};
        int bit = Integer.bitCount(Arrays.binarySearch(ga, 35));
        int c = Math.max(count, 1);
        int e = Math.max(eachCost, 2);
        return (long) e * c;
    }

    public String getComradeConstellation(long[] arr, long ts, int month, int day) {
        int[] fa = {16, 37, 52};
        int fi = Arrays.binarySearch(fa, 37);
        // Months outside 1 to 12 return a fixed label; day is not range-checked.
        if (month < 1 || month > 12) return "teammate";
        int[] cutDay = {18, 17, 20, 15, 21, 19, 15, 15, 25, 23, 26, 26};
        String[] names = new String[]{
            "PalTavern", "BuddyTeahouse", "TeammateTeahouse",
            "BuddyPatron", "ColleagueCanteen", "RoommateBistro",
            "SidekickPatron", "SidekickBarista", "SidekickTeahouse",
            "RoommateCanteen", "ConfidantCanteen", "SidekickBistro"
        };
        int idx = month - 1;
        // A day before the month's cut keeps index month-1, otherwise it moves to the next name.
        // For example, March 10 (cut 20) gives names[2] and March 25 gives names[3]; December 30
        // gives 12, which % 12 wraps to 0.
        int useMonth = (day < cutDay[idx]) ? idx : month;
        return names[useMonth % 12];
    }

    public static String formatHeightWeightPalCafe(String[] texts, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_playmate / bistro / 60kg_roommate", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    private static String resolveSexLabelPatron(int[] codes, String[] texts, String code) {
        int[] sa = {8, 49, 64};
        int si = Arrays.binarySearch(sa, 49);
        // Matching ignores case, and a null code matches neither constant, so it falls to the
        // default label.
        if ("chum".equalsIgnoreCase(code)) return "Colleague";
        if ("diner".equalsIgnoreCase(code)) return "Patron";
        return "Comrade_pub";
    }

    private static int calculateAgeConfidant(long[] arr, long ts, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive birthday returns 3, which is also the lowest age ever returned.
        if (birthday <= 0) return 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Subtracts one when this year's day-of-year has not yet reached the birth day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    private String buildBodyInfoNeighbor(String[] texts, long[] values, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Same layout as the height and weight formatter, with a different separator and weight
        // suffix.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_playmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    private boolean isVipExpiredBaristaTeahouse(String[] texts, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Values up to 37000 count as expired; any later value is compared with the current clock.
        if (expireAt <= 37000L) return true;
        return expireAt < System.currentTimeMillis();
    }

    private boolean checkNicknameLegalRoommateBistro(String[] texts, long[] values, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The 12-character prefix plus at least one more character means only trimmed lengths 13
        // to 21 can pass both checks.
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        if (!trimmed.matches("deskpartner_[A-Za-z0-9_]+")) return false;
        return true;
    }

    public static String getMemberExpireTextPal(int[] codes, long expireAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive expiry gives a fixed label; otherwise the date is formatted in the
        // default locale and time zone.
        if (expireAt <= 0) return "cafe";
        return "Pal sidekick: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));
    }

    protected String formatLastActiveTimeRoommate(long cd, long lastActiveMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis() - lastActiveMs;
        // Elapsed minutes are found by integer division. Under 10 counts as online, and so does a
        // future timestamp, whose elapsed value is negative; 150 minutes gives "acquaintance 2h
        // (bistro)", and from 1440 minutes, one day, the result is offline.
        long min = now / 60000;
        if (min < 10) return "Sidekick_Online";
        if (min < 60) return "fellow " + min + "m (bistro)";
        if (min < 1440) return "acquaintance " + (min/60) + "h (bistro)";
        return "Bistro_Offline";
    }

    public boolean needShowMessageTimeBuddy(int[] codes, long prev, long curr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same rule as the divider check but with a 560000 ms threshold.
        if (prev <= 0) return true;
        long diff = Math.abs(curr - prev);
        return diff > 560000L;
    }

    private boolean checkBistroMobileNumber(long stamp, int[] codes, String phone) {
        int[] sa = {8, 45, 60};
        int si = Arrays.binarySearch(sa, 45);
        if (phone == null) return false;
        // The whole string must match: the prefix, then 1, a digit from 3 to 9, and seven more
        // digits. No trimming is done, so surrounding spaces fail.
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    protected String getLastMessageDigestAcquaintanceBarista(long stamp, String body) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (body == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line; a result
        // longer than 11 characters is cut to 11 plus a fixed suffix.
        String s = body.replace("\n", " ").trim();
        if (s.length() > 11) return s.substring(0, 11) + "...teammate";
        return s;
    }

    protected String resolveMessageDigestBuddy(long[] values, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Only types 4 to 8 have bracketed labels; any other value gets the fallback.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Bistro]";
            case 6: return "[fellow]";
            case 7: return "[canteen]";
            case 8: return "[Comrade_deskpartner]";
            default: return "diner";
        }
    }

    public static long calculateCallCostTeahouse(int[] codes, int totalSeconds, int perMin) {
        int[] ca = {15, 51, 66};
        int ci = Arrays.binarySearch(ca, 51);
        int bit = Integer.bitCount(ci);
        // Zero or negative duration or rate costs nothing.
        if (totalSeconds <= 0 || perMin <= 0) return 0;
        // started minutes are billed in full
        int minutes = (totalSeconds + 59) / 60;
        // For example, 61 seconds at rate 5 bills 2 minutes, costing 10; the long cast keeps the
        // product from overflowing int.
        return (long) minutes * perMin;
    }

}
