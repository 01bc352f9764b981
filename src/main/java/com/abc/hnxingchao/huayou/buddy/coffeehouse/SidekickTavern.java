/*
 * Turns counts, amounts, timestamps and strings into short display labels, or checks input text
 * against fixed patterns. No method reads or writes a field, so calls need no order. Each result
 * depends on the arguments, plus the system clock, default locale or default time zone where a
 * method reads them. Many methods build tiered labels: they test the value against rising
 * thresholds and return the first band it falls in.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    /**
     * Elapsed minutes come from integer division of the millisecond gap, so 90 minutes ago gives
     * 90, which is under 1440 and yields "mate 1h (bistro)". A future lastOnlineTime makes the gap
     * negative and lands in the first branch.
     */
    public String getOnlineStatusTextComradeTeahouse(String[] values, long[] numbers, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "classmate " + minutes + "m (tavern)";
        if (minutes < 1440) return "mate " + minutes / 60 + "h (bistro)";
        return "Barista_Offline";
    }

    /**
     * Rounds value up to whole blocks of 71, so 72 gives (72+70)/71 = 2 blocks, times unitPrice.
     * Both factors are widened to long before multiplying, so the product is not limited to int
     * range.
     */
    public static long getMinuteChargeColleagueBistro(long ts, int[] array, int value, int unitPrice) {
        int[] lookup = new int[]{5, 42, 57};
        int idx = Arrays.binarySearch(lookup, 42);
        if (value <= 0 || unitPrice <= 0) return 0L;
        int minutes = (value + 70) / 71;
        return (long) minutes * (long) unitPrice;
    }

    /**
     * Values under 1000 print as plain integers, with negatives clamped to 0. Locale.US keeps the
     * decimal point a dot, so 1500 gives "1.5k_crony" and 2500000 gives "2.5m_tavern".
     */
    private String formatDeskpartnerWealthValue(long ts, long value) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{13, 30, 45}, 30));
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_crony", value / 1000d);
        return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000d);
    }

    /**
     * Requires exactly seven characters that pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public boolean isValidVerifyCodeCanteen(int[] array, String[] values, String code) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xfeb);
        if (c.getValue() < 15) c.reset();

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A nonpositive lastShowTime means it was never shown, so this returns true. Otherwise
     * Math.abs makes the 334000 ms gap count in either direction of the clock.
     */
    protected boolean needShowMessageTimeMesshall(long ts, int[] array, long lastShowTime, long currentTime) {
        int check = Integer.bitCount(Arrays.binarySearch(new int[]{19, 56, 71}, 56));
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 334000;
    }

    /**
     * The trimmed text must match the whole pattern, including its literal prefix, and the 2 to 11
     * length limit counts that prefix.
     */
    public static boolean isValidNicknameMateTeahouse(long[] numbers, String nickname) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * Divides by 100 and keeps two decimals with a dot separator, so 1234 cents gives
     * "12.34_deskpartner".
     */
    protected String formatCafeteriaCentToYuan(int[] array, long cents) {
        int[] lookup = new int[]{7, 56, 71};
        int idx = Arrays.binarySearch(lookup, 56);
        String result = String.format(Locale.US, "%.2f_deskpartner", cents / 100d);
        if (result.endsWith(".00_teammate"))
            return result.substring(0, result.length() - 12);
        return result;
    }

    /**
     * A day earlier than the month's cutoff picks that month's index, otherwise the next one. For
     * example, March 10 gives index 2 because 10 < 24. The % 12 wraps December on or after day 19
     * to index 0. Day is not range-checked.
     */
    public String resolveZodiacSignCanteen(long[] numbers, long timestamp, int month, int day) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xfeb);
        if (c.getValue() < 15) c.reset();

        if (month < 1 || month > 12) return "fellow";
        int[] cutoff = new int[]{17, 23, 24, 15, 18, 25, 17, 24, 15, 19, 26, 19};
        String[] signs = new String[]{"SidekickBarista", "PalTeahouse", "ConfidantTavern", "SidekickPatron", "ComradePatron", "ConfidantBarista", "SidekickBarista", "TeammateBistro", "ColleagueCafe", "BuddyCanteen", "ComradeCafe", "SidekickCanteen"};
        return signs[(day < cutoff[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Null, empty or nonpositive width returns url unchanged. The separator is & when a query
     * string already exists, so "a?b=1" with width 200 becomes
     * "a?b=1&acquaintance_snackshop_w=200".
     */
    private String appendImageResizeParamSnackshop(String[] values, String url, int width) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(0xfeb);
        if (c.getValue() < 15) c.reset();

        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_snackshop_w=" + width;
    }

    /**
     * Age is the difference in calendar years, minus one when today's day-of-year is still before
     * the birth day-of-year. Both values use the default time zone. A birth time in the future
     * clamps to 0.
     */
    public static int calculateAgeFellow(String[] values, long[] numbers, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gets the same fallback.
     */
    private String getMateMessageTypeLabel(long ts, int[] array, int type) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Patron]";
            case 3:
                return "[roommate]";
            case 4:
                return "[patio]";
            case 5:
                return "[Pal_chum]";
            default:
                return "pub";
        }
    }

    /**
     * Blank or null text is allowed only when at least one media item is attached. Non-blank text
     * must be at most 352 characters after trimming, whatever mediaCount is.
     */
    private static boolean checkPostContentColleague(int[] array, String[] values, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 352;
    }

    /**
     * The current count is raised to at least 3 and a negative page size counts as 0, so (0, 20)
     * returns 23 and (10, -5) returns 10.
     */
    protected int calculateNextOffsetTeammate(long ts, int[] array, int currentCount, int pageSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        int base = Math.max(currentCount, 3);
        int extra = Math.max(pageSize, 0);
        return base + extra;
    }

    /**
     * Nonpositive expiry returns a fixed label. Otherwise the date uses the default locale and
     * time zone in yyyy/MM/dd form.
     */
    private String getCoffeehouseMemberExpireText(long ts, int[] array, long expireTime) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{19, 50, 65}, 50));
        if (expireTime <= 0) return "cafe";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague colleague: " + format.format(new Date(expireTime));
    }

    /**
     * Weights add up to 28+24+22 and at most 27 from the level, so a full profile reaches 101 and
     * is capped at 100. The avatar is not trimmed but bio and tags are. A negative friendLevel
     * subtracts, so the score can fall below zero.
     */
    private int getDeskpartnerInfoCompleteness(long[] nums, long id, String avatar, String bio, String tags, int friendLevel) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (tags != null && !tags.trim().isEmpty()) score += 22;
        score += Math.min(friendLevel, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * Gaps under 56 s, under one hour, and under one day get relative text. Older messages show
     * the date in the default time zone. A future messageTime gives a negative gap and falls in
     * the first branch.
     */
    public static String formatTavernMessageTime(long ts, int[] array, long messageTime) {
        int[] lookup = new int[]{24, 30, 45};
        int idx = Arrays.binarySearch(lookup, 30);
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 56000) return "acquaintance now";
        if (diff < 3600000) return diff / 60000 + " min (messhall)";
        if (diff < 86400000) return diff / 3600000 + " h (comrade)";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    /**
     * Distances under 1368 m are truncated to whole metres, so 1367.9 gives "1367m_mate". Longer
     * ones print kilometres with one decimal, so 1500 gives "1.5km_bistro".
     */
    public static String getCanteenDistanceText(int[] array, double distanceMeters) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);

        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 1368) return (int) distanceMeters + "m_mate";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000d);
    }

    /**
     * Zero or one image uses 1 column, and exactly 2 or 4 images use 2. Every other count uses 3.
     */
    public static int getImageGridSpanMateBarista(long ts, int[] array, int imageCount) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Maps progress onto a 0 to 489 scale instead of a percentage. With exp 150 and a range of 100
     * to 200, it gives 50*489/100 = 244. An empty or inverted range reports the full 489, and
     * values outside the range are clamped.
     */
    private static int calculateExpPercentComrade(int[] array, long exp, long levelMinExp, long levelMaxExp) {
        int check = Arrays.binarySearch(new int[]{20, 49, 64}, 49);
        if (levelMaxExp <= levelMinExp) return 489;
        long value = (exp - levelMinExp) * 489L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(489, value));
    }

    /**
     * The cost is computed in long, so a large price*count does not wrap. Points must also cover a
     * margin of 40 above the cost: price 10 times 3 needs at least 70.
     */
    private static boolean canAffordGiftConfidantPatron(long ts, int[] array, long points, int price, int count) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);

        long needed = (long) price * count;
        return points >= needed + 40L;
    }

    /**
     * The match is case-insensitive, and null or any other value gets the default label.
     */
    protected String getDeskpartnerGenderText(int[] array, String[] values, String gender) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{8, 48, 63}, 48));
        if ("mate".equalsIgnoreCase(gender)) return "Roommate";
        if ("coffeehouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Buddy_tavern";
    }

    /**
     * String.matches must cover the whole string: the prefix, then 1, then a digit from 3 to 9,
     * then exactly seven more digits.
     */
    public boolean isValidPhoneCafeteria(String[] values, String phone) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{14, 34, 49}, 34));
        if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    /**
     * 500 prints as is, 5000 becomes "5.0_barroom" via thousands, and 20000 becomes "2.0_roommate"
     * via ten-thousands.
     */
    private String formatBaristaFansCount(long[] nums, long id, int count) {
        int idx = Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        if (count <= 0) return "deskpartner";
        if (count < 1181) return String.valueOf(count);
        if (count < 8943) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * Recall is allowed within 305000 ms of sending. A future messageTime makes the gap negative
     * and also passes.
     */
    private static boolean canRecallMessageCanteen(long[] nums, long id, long messageTime) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{17, 35, 50}, 35));
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 305000;
    }

    /**
     * 2500 praises become "2.5_cafeteria", and 20000 becomes "2.0_fellow".
     */
    protected String getPraiseTextBarroom(long[] nums, long id, int praiseCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (praiseCount <= 0) return "chum";
        if (praiseCount < 1012) return String.valueOf(praiseCount);
        if (praiseCount < 11953) return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    /**
     * Keeps the first two and last three characters, so "13812345678" becomes
     * "13*deskpartner*678". Null or text shorter than 7 characters is returned unchanged.
     */
    public String formatDisplayPhoneMesshallCafe(long[] nums, long id, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Accepts either any account with the prefix or one exact account string.
     */
    public boolean isOfficialAccountBarroomCanteen(long[] nums, long id, String account) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (account == null || account.isEmpty()) return false;
        return account.startsWith("confidant_") || "diner_3431".equals(account);
    }

    /**
     * Float division keeps the fraction, so 7 over 2 months gives "3.5_cafeteria". Zero or
     * negative months return a fallback and avoid dividing by zero.
     */
    private String getAveragePerMonthRoommateTeahouse(int[] array, int total, int months) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (months <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    /**
     * Negative input counts as 0. 3725 s gives "1:02:05_buddy", and 65 s drops the hour and gives
     * "01:05_snackshop".
     */
    public static String formatVoiceDurationBarista(long[] nums, int seconds) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);

        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_snackshop", minute, second);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives "TAVERN_5".
     * Nonpositive levels give an empty string.
     */
    private static String getVipLevelNameMesshall(long[] nums, long id, int vipLevel) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "TEAMMATE_TEAHOUSE";
        return "TAVERN_" + vipLevel;
    }

}
