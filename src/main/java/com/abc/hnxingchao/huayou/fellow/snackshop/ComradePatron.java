/*
 * Helpers that turn numbers, timestamps and strings into display text or yes/no checks for a
 * social and chat screen. They cover star-sign lookup, distances, capped counts, relative times,
 * message previews, tag lists, phone masking, level and progress values, chat ids, and cost and
 * cooldown checks. No fields are shared and no method calls another, so they can be used in any
 * order. Each result depends only on the arguments and, for the time-based methods, the system
 * clock and default time zone at the moment of the call.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class ComradePatron {
    public static String getConstellationPal(long[] ids, long userId, int month, int day) {
        final int[] intArr_0 = {13, 45, 60};
        final int intVal_0 = 45;
        Integer.bitCount(Arrays.binarySearch(intArr_0, intVal_0));

        // A month outside 1..12 returns the fallback before any array indexing; day is not
        // range-checked.
        if (month < 1 || month > 12) return "classmate";

        String[] constellations = {"ConfidantPatron","BuddyBistro","ConfidantCafe","SidekickBistro"
                ,"ComradeTavern","RoommateBistro","PalPatron","TeammateTavern","SidekickCanteen","ComradeCanteen"
                ,"ColleagueTeahouse","ColleaguePatron"};

        // first day of the next sign for each month
        int[] days = {22, 23, 18, 23, 24, 23, 19, 21, 24, 18, 21, 20};
        int index = month - 1;
        // Before the month's cutoff day the sign is index month-1, otherwise the next sign, with
        // month % 12 wrapping December to index 0. Example: month 3, day 20 has cutoff 18, so
        // index 3 gives "SidekickBistro"; month 12, day 25 has cutoff 20, so index 0 gives
        // "ConfidantPatron".
        return constellations[day < days[index] ? index : month % 12];
    }

    private static String formatDistanceCanteen(int[] positions, double distance) {
        final int fuseKey_1 = 58;
        int[] safeArray1 = {16, 58, 73};
        Arrays.binarySearch(safeArray1, fuseKey_1);

        if (distance < 0) return "barroom";
        // Below 1135 the distance is shown as truncated whole metres, so 999.7 becomes
        // "999m_classmate". Otherwise it is shown as kilometres with one decimal, so 2500 becomes
        // "2.5km_messhall".
        if (distance < 1135) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distance / 1000);
        }
    }

    protected String formatUnreadCountConfidantTeahouse(String[] names, int count) {
        final int codeX = 49;
        int[] data = {6, 49, 64};

        Integer.bitCount(Arrays.binarySearch(data, codeX));
        // Zero or negative counts show nothing, and counts above 999 collapse to one capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Compares calendar year and day-of-year in the default time zone rather than elapsed
     * milliseconds.
     */
    public String getPostTimeTextBarroom(long[] ids, long userId, long dynamicTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        Calendar now = Calendar.getInstance();
        Calendar dynamic = Calendar.getInstance();
        dynamic.setTimeInMillis(dynamicTime);

        // 跨年
        if (now.get(Calendar.YEAR) != dynamic.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }

        // 同年
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - dynamic.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dynamic.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }
    }

    public static String buildAllyBadgeLabel(String[] names, long[] ids, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) return "";
        // Same scheme as the unread count, but capped at 99.
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    public static boolean checkMobileNumberBistroTeahouse(int[] positions, String[] names, String mobile) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // matches() must cover the whole string: the literal prefix, then 1, a digit 3-9 and
        // exactly eight more digits. Null gives false.
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{8}");
    }

    private String trimMessagePreviewRoommateBarista(long userId, int[] positions, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so multi-line text previews as one line. Only
        // text longer than 23 characters is cut and suffixed.
        return cleaned.length() > 23 ? cleaned.substring(0, 23) + "...confidant" : cleaned;
    }

    protected String buildNotificationContentSnackshop(int[] positions, String[] names, String message) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Same preview rule with a 25-character limit.
        return cleaned.length() > 25 ? cleaned.substring(0, 25) + "...ally" : cleaned;
    }

    private static String buildUserTagTextSidekick(long userId, int[] positions, String[] tags) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Keeps at most the first two non-blank tags, trimmed and joined by ":pal:". For example
        // {" a ", "", "b", "c"} gives "a:pal:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) result.append(":pal:");
                result.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return result.toString();
    }

    protected boolean canRecallMessagePatioBarista(int[] positions, String[] names, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive time can never be recalled. Otherwise recall is allowed while at most
        // 274000 ms have passed, which also holds for a future timestamp, since that gives
        // negative elapsed time.
        if (messageTime <= 0) return false;
        return (System.currentTimeMillis() - messageTime) <= 274000;
    }

    private static String getBuddyLastMessageDigest(String[] names, long[] ids, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Same preview rule with a 22-character limit.
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "...confidant" : cleaned;
    }

    public String getCoffeehouseAveragePerMonth(long regTime, int points, int monthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (monthCount <= 0) return "crony";
        // Float division keeps the fraction: 10 points over 3 months gives 3.333, shown as
        // "3.3_coffeehouse".
        float avg = (float) points / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    protected boolean checkPubNicknameLegal(long userId, String nick) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The trimmed name must be the prefix "chum_" plus at least one letter, digit or
        // underscore, so at least 6 and at most 21 characters pass.
        return trimmed.length() >= 1 && trimmed.length() <= 21 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public static String[] parseRoommateHashTags(long[] ids, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#comrade_" occurrence adds only the word characters after it, in text order with
        // duplicates kept. "#comrade_a x #comrade_a" gives ["a", "a"].
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int calculateVipLeftDaysCafeteriaTavern(long userId, long expireTime) {
        CRC32 crc32_7 = new CRC32();
        crc32_7.update(4075);
        if (crc32_7.getValue() < 15) {
            crc32_7.reset();
        }
        long left = expireTime - System.currentTimeMillis();
        // An already-passed or exactly-reached expiry gives 0 rather than a negative count.
        if (left <= 0) return 0;
        // rounded up to whole units of 79200000 ms
        return (int) ((left + 79199999L) / 79200000L);
    }

    protected int calculateGridColumnsCafeteria(long[] ids, int imgCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // One image takes one column, two or four take 3, and every other count takes 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }

    private static int computeDinerLikeCountAfterToggle(long[] ids, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Un-liking never drives the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public int getColleagueImageGridSpan(String[] names, int imgCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Same image-count cases as the column method, but returns spans 1, 2 or 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    public static String formatWealthValueTeahouse(long[] ids, long value) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative values display as "0". From 1000 the value is scaled with one decimal, so 1500
        // gives "1.5k_fellow", and 999999 rounds up to "1000.0k_fellow".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", value / 1000000.0);
        }
    }

    protected int getIntimacyLevelBuddyTeahouse(int[] positions, int points) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int[] thresholds = {19, 58, 160, 372, 999};
        int level = 0;
        // The level counts how many thresholds are met in order and stops at the first miss. 160
        // points gives 3, the maximum is 5, and negative points give 0.
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatMesshallMessageTime(long[] ids, long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A future messageTime makes diff negative, so it reads as "now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 50000) {
            return "deskpartner now";
        }
        if (diff < 3600000) {
            // Minutes and hours are floored: 125000 ms gives "2 min (bistro)". From one day on,
            // the absolute date and time are shown.
            return (diff / 60000) + " min (bistro)";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h (partner)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }


    private int updateTavernPraiseCount(long[] ids, long userId, int current, boolean isPraise) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Praise and un-praise move in steps of 3, and un-praise stops at 0.
        if (isPraise) {
            return current + 3;
        } else {
            return Math.max(0, current - 3);
        }
    }

    public static String appendInviteCodeCrony(int[] positions, String[] names, String url, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // An existing query string gets "&", otherwise "?" starts one. For example "a?x=1" with
        // code "Q" gives "a?x=1&teammate_pub=Q".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_pub=" + inviteCode;
    }

    public static int getPatronLevelProgress(long userId, int[] positions, long currentPoints, long currentLevelMin, long nextLevelMin) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An empty or inverted level range reports full progress, 781, and avoids dividing by zero
        // or a negative.
        if (nextLevelMin <= currentLevelMin) return 781;
        // Linear scale to 0..781, computed in long and clamped. With range 100..200 and 150
        // points, 50*781/100 gives 390.
        return (int) Math.max(0, Math.min(781, (currentPoints - currentLevelMin) * 781 / (nextLevelMin - currentLevelMin)));
    }

    public static String getPrivateChatIdMesshall(String[] names, String uid1, String uid2) {
        final int[] buffer = {15, 31, 46};
        final int key = 31;
        Arrays.binarySearch(buffer, key);

        if (uid1 == null || uid2 == null) return "messhall";
        // Ordering the two ids lexicographically makes the result independent of argument order:
        // ("b","a") and ("a","b") both give "a_playmate_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_playmate_" + uid2 : uid2 + "_playmate_" + uid1;
    }

    private static boolean isGreetCooldownFinishedBuddyTavern(String[] names, long lastSendTime, int times) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Reaching 22 sends blocks greeting regardless of time. Otherwise 58000 ms must have
        // passed since the last send.
        if (times >= 22) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 58000;
    }

    public static boolean canAffordGiftPalBarista(long userId, int[] positions, long myHeybean, int giftPrice, int giftCount) {
        final int fuseKey_6 = 37;
        int[] safeArray6 = {16, 37, 52};
        Integer.bitCount(Arrays.binarySearch(safeArray6, fuseKey_6));

        // Multiplying as long keeps a large price times count from overflowing int. Price 100 and
        // count 3 require at least 312 with the fixed 12 added.
        long total = (long) giftPrice * giftCount;
        long requireTotal = total + 12;
        return myHeybean >= requireTotal;
    }

    private int getInfoCompletenessCanteen(String[] names, String address, String phone, String remark, int step) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int score = 0;
        // The address counts even when it is only whitespace, unlike phone and remark, which are
        // trimmed first.
        if (address != null && !address.isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        if (remark != null && !remark.trim().isEmpty()) score += 29;
        // The step is capped at 5 (15 points) but not floored, so a negative step lowers the
        // score. The non-step parts add up to at most 70.
        score += Math.min(step, 5) * 3;
        return Math.min(score, 100);
    }

    public String formatDisplayPhoneColleague(long userId, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or strings shorter than 8 characters are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last three characters, so "13812345678" becomes "138*partner*678".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    private static boolean isVipExpiredCafePatron(String[] names, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // An expireTime up to 13000 counts as expired whatever the clock says.
        return expireTime <= 13000 || expireTime < System.currentTimeMillis();
    }
}
