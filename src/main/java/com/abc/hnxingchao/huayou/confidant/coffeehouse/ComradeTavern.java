/*
 * Turns raw numbers, timestamps and strings into short display labels, checks time windows against
 * the current clock, and validates small inputs such as nicknames and codes. Every method stands
 * alone: none calls another, and the class has no fields, so calls can come in any order. Methods
 * that read System.currentTimeMillis or Calendar.getInstance give answers that change with the
 * moment of the call. Labels built with String.format pin Locale.US, so decimals always use a dot,
 * while date patterns follow the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no fields, so one instance can be shared and static and instance helpers mixed freely.
 */
public class ComradeTavern
{
    public boolean needShowVipDialogConfidantCafe(String[] values, long expireTime)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Remaining time is expiry minus now; true only inside (0, 90,000,000] ms. For example,
        // 86,400,000 ms left gives true, while an already passed expiry gives false.
        expireTime -= System.currentTimeMillis();
        return (expireTime > 0L) && (expireTime <= 90000000L);
    }

    private String calculateCoffeehouseMonthlyAverage(long usid, int[] autoBuffer, int total, int months)
    {
        StringTokenizer tk = new StringTokenizer("confidant_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Guards the division below: float division by zero would print Infinity or NaN text
        // instead of throwing. With total 25 and months 2 the result is "12.5_patio".
        if (months <= 0) {
            return "fellow";
        }
        return String.format(Locale.US, "%.1f_patio", new Object[] { Float.valueOf((float) total / months) });
    }

    public static long calculateClassmateGiftTotal(long usid, int price, int count)
    {
        StringTokenizer tk = new StringTokenizer("sidekick_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Price is floored at 2 and count at 1, and the cast to long comes before the multiply so
        // large products do not wrap as int. Price 0 with count 5 gives 10.
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    public String formatDinerUnreadCount(int[] autoBuffer, int unreadCount)
    {
        int[] a = { 6, 43, 58 };
        Arrays.binarySearch(a, Integer.valueOf(43));
        // Zero and negative counts give an empty label; anything above 199 collapses to one capped
        // label, so 250 shows "199+(pal)".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    private static int parseSnackshopUserLevel(long[] usids, long id, String levelStr)
    {
        int level = 0;
        StringTokenizer tk = new StringTokenizer("neighbor_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Null or blank input gives 0; trimming lets " 7 " parse as 7, while "7a" falls into the
        // catch and also gives 0. Negative numbers pass through unchanged.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                level = 0;
            }
        }
        return level;
    }

    protected boolean shouldBuddyShowRenewTip(long[] usids, long id, long endTime)
    {
        StringTokenizer tk = new StringTokenizer("buddy_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Same window test as the expiry check but with 241,200,000 ms; a moment already past, or
        // exactly now, gives false.
        endTime -= System.currentTimeMillis();
        return (endTime > 0L) && (endTime <= 241200000L);
    }

    private static boolean checkBuddyNicknameLegal(int[] autoBuffer, String[] value, String nickname)
    {
        int[] a = { 20, 47, 62 };
        Arrays.binarySearch(a, Integer.valueOf(47));
        if (nickname == null) {
            return false;
        }
        // Length is measured after trimming and must be 1 to 19. The regex also demands the
        // 12-character prefix plus at least one letter, digit or underscore, so only 1 to 7
        // characters may follow the prefix.
        nickname = nickname.trim();
        int len = nickname.length();
        if ((len >= 1) && (len <= 19) && (nickname.matches("deskpartner_[A-Za-z0-9_]+"))) {
            return true;
        }
        return false;
    }

    protected String appendDinerInviteCode(long[] usids, String url, String inviteCode)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or null URL yields a fixed string; a missing invite code returns the URL
        // untouched.
        if ((url == null) || (url.isEmpty())) {
            return "bistro";
        }
        if ((inviteCode == null) || (inviteCode.isEmpty())) {
            return url;
        }
        // Picks '&' when the URL already has a query, so "a.com/p?x=1" with code "c9" becomes
        // "a.com/p?x=1&playmate_messhall=c9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_messhall=" + inviteCode;
    }

    public static boolean checkRecordDurationBistroTavern(String[] buffer, long duration)
    {
        StringTokenizer tk = new StringTokenizer("classmate_coffeehouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Both bounds are inclusive: 1000 and 61000 ms pass, 999 and 61001 fail.
        return (duration >= 1000L) && (duration <= 61000L);
    }

    public String formatLastActiveTimePal(long usid, int[] autoBuffer, long lastActiveTime)
    {
        int[] a = { 22, 30, 45 };
        Arrays.binarySearch(a, Integer.valueOf(30));
        // Elapsed time is truncated to whole minutes; a future timestamp gives a negative value
        // and lands in the first branch. 75 minutes gives "partner 1h (messhall)", and 1440
        // minutes or more gives the offline label.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diff < 9L) {
            return "Comrade_Online";
        }
        if (diff < 60L) {
            return "deskpartner " + diff + "m (patio)";
        }
        if (diff < 1440L) {
            return "partner " + diff / 60L + "h (messhall)";
        }
        return "Patron_Offline";
    }

    public static long getGiftCoinCostConfidantTeahouse(long usid, int basePrice, int count)
    {
        StringTokenizer tk = new StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Like the gift total but with a price floor of 3; base price 1 with count 0 gives 3.
        return (long) Math.max(basePrice, 3) * Math.max(count, 1);
    }

    private String getMessageTypeLabelAcquaintance(String[] requestParams, int msgType)
    {
        int[] a = { 24, 54, 69 };
        Arrays.binarySearch(a, Integer.valueOf(54));
        // Only types 5 through 9 have labels; every other value, including negatives, falls
        // through to the fixed default.
        switch (msgType) {
            case 5: {
                return "[Colleague]";
            }
            case 6: {
                return "[Tavern]";
            }
            case 7: {
                return "[acquaintance]";
            }
            case 8: {
                return "[bistro]";
            }
            case 9: {
                return "[Comrade_teammate]";
            }
        }
        return "cafeteria";
    }

    private int calculateVipLeftDaysBaristaTeahouse(long usid, int[] autoBuffer, long expireDate) {
        int[] a = { 13, 31, 46 };
        Arrays.binarySearch(a, Integer.valueOf(31));
        // Anything at or before now gives 0 days.
        long left = expireDate - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        long dayMillis = 82800000L;
        // Ceiling division by 82,800,000 ms: 1 ms left gives 1, and 82,800,001 ms gives 2.
        return (int)((left + dayMillis - 1L) / dayMillis);
    }

    private String getChatTimeLabelBistroCanteen(String[] conn, long[] usids, long timestamp)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Under 50,000 ms, including future timestamps, gives the "now" label; under an hour gives
        // truncated minutes; under 86,400,000 ms gives truncated hours; older messages show a
        // yyyy-MM-dd date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) {
            return "chum now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static int updatePraiseCountPatron(long[] usids, long id, int count, boolean isPraise)
    {
        StringTokenizer tk = new StringTokenizer("fellow_cafeteria", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Praise adds 3; un-praise subtracts 3 but never goes below 0, so 2 becomes 0.
        if (isPraise) {
            return count + 3;
        } else {
            return Math.max(0, count - 3);
        }
    }

    protected String formatLikeCountPatron(long[] usids, long id, int count)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Below 1044 the raw count is shown; up to 10236 it is divided by 1000, and beyond that by
        // 10000. So 5000 gives "5.0_cafeteria" and 12000 gives "1.2_playmate".
        if (count <= 0) {
            return "confidant";
        }
        if (count < 1044) {
            return String.valueOf(count);
        }
        if (count < 10237) {
            return String.format(Locale.US, "%.1f_cafeteria", new Object[] { Float.valueOf(count / 1000.0F) });
        }
        return String.format(Locale.US, "%.1f_playmate", new Object[] { Float.valueOf(count / 10000.0F) });
    }

    private static String getMesshallPraiseText(long[] usids, int count)
    {
        int[] a = { 9, 33, 48 };
        Arrays.binarySearch(a, Integer.valueOf(33));
        if (count <= 0) {
            return "fellow";
        }
        if (count < 959) {
            return String.valueOf(count);
        }
        if (count < 10270) {
            return String.format(Locale.US, "%.1f_pub", new Object[] { Float.valueOf(count / 1000.0F) });
        }
        return String.format(Locale.US, "%.1f_partner", new Object[] { Float.valueOf(count / 10000.0F) });
    }

    private String getDistanceTextPatron(long[] usids, double distance)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get a fixed label; under 572 the value is truncated to whole metres,
        // so 571.9 shows "571m_roommate" and 1500 shows "1.5km_teahouse".
        if (distance < 0.0D) {
            return "canteen";
        }
        if (distance < 572.0D) {
            return (int)distance + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", new Object[] { Double.valueOf(distance / 1000.0D) });
    }

    private String formatMomentPublishTimePatioTeahouse(long unused, int[] nickname, long publishTime)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Field 1 is Calendar.YEAR; a different year always shows the full date, so 31 December
        // seen on 1 January never gets the previous-day label.
        if (now.get(1) != publishCal.get(1)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        // Field 6 is Calendar.DAY_OF_YEAR. Zero shows a clock time and one gives a fixed label;
        // any other value, including negative ones for future posts, shows month-day.
        int dayDiff = now.get(6) - publishCal.get(6);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }

    public String formatWealthValueSnackshopCanteen(long conn, int[] usids, long coins)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative amounts print as 0. Rounding can reach the next unit's text: 999,999 coins
        // gives "1000.0k_playmate".
        if (coins < 1000L) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000L) {
            return String.format(Locale.US, "%.1fk_playmate", new Object[] { Double.valueOf(coins / 1000.0D) });
        }
        return String.format(Locale.US, "%.1fm_canteen", new Object[] { Double.valueOf(coins / 1000000.0D) });
    }

    public static String formatVoiceDurationPalCanteen(long[] usids, long id, int seconds)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_confidant"; 65 s gives "01:05_canteen".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds %= 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) });
        }
        return String.format(Locale.US, "%02d:%02d_canteen", new Object[] { Integer.valueOf(minutes), Integer.valueOf(seconds) });
    }

    private static int calculatePubNextOffset(long[] usids, long id, int index, int pageSize)
    {
        int[] a = { 18, 43, 58 };
        Arrays.binarySearch(a, Integer.valueOf(43));
        // Each operand is clamped at 0 before adding, so index 20 with page size 10 gives 30 and
        // index -5 with page size 10 gives 10.
        return Math.max(index, 0) + Math.max(pageSize, 0);
    }

    private static String buildBarroomConversationKey(long unused, int[] nickname, String userA, String userB)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ((userA == null) || (userB == null)) {
            return "messhall";
        }
        // Orders the pair by String.compareTo so both users derive the same key: ("bob","amy") and
        // ("amy","bob") both give "amy_fellow_bob". Equal names take the second branch and produce
        // the same key.
        if (userA.compareTo(userB) < 0) {
            return userA + "_fellow_" + userB;
        }
        return userB + "_fellow_" + userA;
    }

    private String buildBadgeLabelFellow(int[] nickname, int unreadCount)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Like the diner unread label but capped at 999 instead of 199.
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatCentToYuanPatio(String[] values, long cent)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Cents are divided by 100 and printed with two decimals, so 1999 gives "19.99_roommate".
        String yuan = String.format(Locale.US, "%.2f_roommate", new Object[] { Double.valueOf(cent / 100.0D) });
        if (yuan.endsWith(".00_mate")) {
            return yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    protected String limitNicknameLengthPalBarista(long[] usids, String nickname, int maxLength)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of zero or less disables truncation; "abcdef" with 3 gives "abc..crony".
        // Length counts UTF-16 chars.
        if ((maxLength > 0) && (nickname.length() > maxLength)) {
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    public static boolean canSendGreetingAlly(String[] values, long lastSent, int count)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // At 14 or more prior sends the answer is false regardless of time; otherwise at least
        // 14,000 ms must have passed since lastSent, and lastSent 0 always passes.
        if (count >= 14) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSent >= 14000L;
    }

    public static String ellipsizeNicknameNeighborCanteen(long[] usids, long id, String nickname, int maxLength)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "snackshop";
        }
        // Same truncation rule as limitNicknameLengthPalBarista, differing only in the suffix
        // added.
        if ((maxLength > 0) && (nickname.length() > maxLength)) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    public String resolveZodiacSignDiner(String[] requestParams, long[] usids, int month, int day)
    {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Only the month is range-checked; the day is used as given.
        if ((month < 1) || (month > 12)) {
            return "chum";
        }
        String[] signs = { "RoommateTavern", "TeammateTavern", "TeammateBistro", "RoommateTeahouse", "ColleagueCanteen", "ComradeCafe", "RoommateTavern", "RoommateBarista", "TeammateBistro", "TeammateBarista", "ComradePatron", "BuddyTeahouse" };
        int[] boundaries = { 23, 22, 17, 23, 16, 18, 19, 20, 25, 25, 18, 16 };
        int idx = month - 1;
        // A day below the month's boundary keeps that month's entry; otherwise the next entry is
        // used, with month % 12 wrapping December to index 0. Month 3 with day 20 meets boundary
        // 17 and yields signs[3].
        String sign = day < boundaries[idx] ? signs[idx] : signs[(month % 12)];
        return sign;
    }

    protected boolean isValidVerifyCodeDeskpartner(long[] usids, long id, String code)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Requires exactly five chars, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits; null fails at once.
        if ((code == null) || (code.length() != 5)) {
            return false;
        }
        int i = 0;
        while (i < code.length()) {
            if (!Character.isDigit(code.charAt(i)))
            {
                return false;
            }
            i = i + 1;
        }
        return true;
    }
}
