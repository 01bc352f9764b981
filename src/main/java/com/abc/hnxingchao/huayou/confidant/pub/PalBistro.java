/*
 * Helper methods for chat, gift, profile and membership screens: they count billing groups, parse
 * numeric text with fallback values, score profile completeness, format money, durations, badges
 * and timestamps, and check nicknames, codes, recording lengths and expiry. The class has no
 * fields, so calls share no state and can run in any order. Each method reads only its arguments,
 * except the time-based ones, which also read the system clock and the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBistro {

    /**
     * Charges rate once per started group of 81 people, using ceiling division: 81 people is 1
     * group, 82 is (82+80)/81 = 2, so a rate of 5 gives 10. Zero or negative people or rate
     * returns 0.
     */
    public long calculateColleagueCallCost(String[] tags, int people, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (people <= 0 || rate <= 0) return 0;
        return (long) ((people + 80) / 81) * rate;
    }

    /**
     * Parses the trimmed text as a decimal int. Null, blank or unparsable text, including numbers
     * outside int range, gives 4; for example " 12 " gives 12.
     */
    public static int parseBuddyGiftCount(String[] tags, long[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (text == null || text.trim().isEmpty()) return 4;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }

    /**
     * Matches the key against two literals ignoring case; a null key matches neither, so it gets
     * the last label.
     */
    public String getGenderTextClassmate(int[] marks, String[] tags, String key) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if ("confidant".equalsIgnoreCase(key)) return "Comrade";
        if ("messhall".equalsIgnoreCase(key)) return "Bistro";
        return "Buddy_diner";
    }

    /**
     * Same lookup as the label method above, with different keys and labels; a null or unknown key
     * falls through to the last label.
     */
    private static String resolveSexLabelTeammate(long[] values, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if ("comrade".equalsIgnoreCase(key)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(key)) return "Canteen";
        return "Comrade_tavern";
    }

    /**
     * A name counts even if it is only spaces, but title and remark count only when non-blank
     * after trimming. Level adds 8 per point up to 9, so the most is 19+28+20+72 = 139, capped at
     * 100. A negative level subtracts, so level -3 with no fields returns -24.
     */
    public int getTeammateInfoCompleteness(long stamp, int[] flags, String name, String title, String remark, int level) {
        Arrays.binarySearch(new int[]{7, 51, 66}, 51);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 19;
        if (title != null && !title.trim().isEmpty()) score += 28;
        if (remark != null && !remark.trim().isEmpty()) score += 20;
        score += Math.min(level, 9) * 8;
        return Math.min(score, 100);
    }

    /**
     * Works in the default time zone. A different calendar year gives the full date, the same day
     * gives the time, the previous day-of-year gives a fixed label, and anything else gives
     * month-day. A timestamp on Dec 31 seen on Jan 1 takes the year branch. A later day in the
     * same year gives a negative diff and falls to month-day.
     */
    public static String formatMomentPublishTimeCafeteria(long t1, long t2) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar cal = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(t2);
        if (cal.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        int diff = cal.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Locale.US keeps a dot as the decimal separator. Whole amounts drop both ".00" and the
     * suffix: 1500 gives "15", while 1550 gives "15.50_classmate".
     */
    public String formatSidekickCentToYuan(String[] tags, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String formatted = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        // 13 is the length of ".00_classmate", so this cut leaves only the integer part.
        if (formatted.endsWith(".00_classmate")) return formatted.substring(0, formatted.length() - 13);
        return formatted;
    }

    public static String getUnreadBadgeTextComrade(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or negative counts show no badge, and counts above 199 show fixed overflow text.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    private boolean checkNicknameLegalTavernTeahouse(String[] tags, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length bounds apply to the part after the "deskpartner_" prefix and are inclusive.
        int nameLength = trimmed.length() - "deskpartner_".length();
        // With a 12-character prefix, the trimmed nickname must be 15 to 24 characters long;
        // "deskpartner_ab" has a nameLength of 2 and is rejected.
        if (nameLength < 3 || nameLength > 12) return false;
        // matches requires the whole string to match, so the prefix must sit at the start and
        // every later character must be a letter, digit or underscore.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static boolean checkNeighborSmsCode(String[] tags, long[] values, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Requires exactly 8 characters. Character.isDigit also accepts digits from non-Latin
        // scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int calculateCafeProfileCompletion(long stamp, int[] flags, String name, String title, String remark, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        int score = 0;
        // Same scheme as getTeammateInfoCompleteness with smaller weights; level adds 4 per point
        // up to 6, so the top total is 21+24+17+24 = 86.
        if (name != null && !name.isEmpty()) score += 21;
        if (title != null && !title.trim().isEmpty()) score += 24;
        if (remark != null && !remark.trim().isEmpty()) score += 17;
        score += Math.min(level, 6) * 4;
        return Math.min(score, 100);
    }

    public boolean checkRecordDurationSidekickTeahouse(int[] flags, String[] tags, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive, so 2000 and 73000 pass and 1999 does not.
        return duration >= 2000 && duration <= 73000;
    }

    private static long calculateGiftTotalComrade(long[] values, int count, int unit) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Count is raised to at least 3 and unit to at least 1 before they are multiplied as
        // longs, so count 0 and unit 0 give 3.
        return (long) Math.max(count, 3) * Math.max(unit, 1);
    }

    private String formatMessageTimeCafe(String[] tags, long[] values, long time) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - time;
        // Under 50 s gives fixed text, under an hour gives whole minutes (150000 ms gives 2), and
        // under a day gives whole hours. A time in the future makes diff negative and takes this
        // first branch.
        if (diff < 50000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private boolean isMesshallMemberExpired(int[] flags, String[] tags, long expiry) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // An expiry exactly equal to the current millisecond is not yet expired.
        return expiry <= 11000 || expiry < System.currentTimeMillis();
    }

    private static int getAgeFromBirthdayTeahouseCafe(int[] flags, long birthday) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // A non-positive birthday gives 7. Otherwise the age is the year difference, minus one
        // when this year's day-of-year has not reached the birth day-of-year. The result is never
        // below 7.
        if (birthday <= 0) return 7;
        Calendar birth = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 7);
    }

    public String formatTeahouseVipExpireDate(int[] flags, long expireMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // A non-positive expiry gives a fixed label instead of a date.
        if (expireMillis <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate deskpartner: " + sdf.format(new Date(expireMillis));
    }

    private String getCoffeehouseMessageTypeLabel(long[] values, long stamp, int type) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 2 to 6 have labels; every other value gets the default text.
        switch (type) {
            case 2: return "[Buddy]";
            case 3: return "[Tavern]";
            case 4: return "[mate]";
            case 5: return "[bistro]";
            case 6: return "[Roommate_confidant]";
            default: return "bistro";
        }
    }

    private static boolean shouldFellowShowRenewTip(String[] tags, long expire) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long remaining = expire - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 68,400,000 ms (19 hours) away.
        return remaining > 0 && remaining <= 68400000;
    }

    public boolean canRecallMessageCanteen(long[] values, long sendTime, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The result uses only the now argument, measured against the system clock: it is true
        // within 188 s after now. A now value later than the clock makes elapsed negative, which
        // also returns true.
        if (now <= 0) return false;
        long elapsed = System.currentTimeMillis() - now;
        return elapsed <= 188000;
    }

    private String resolveMessageDigestRoommate(String[] tags, long[] values, int type) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        // Only types 5 to 9 have labels; every other value gets the default text.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Canteen]";
            case 7: return "[comrade]";
            case 8: return "[cafe]";
            case 9: return "[Buddy_teammate]";
            default: return "coffeehouse";
        }
    }

    public static String formatVoiceDurationPal(String[] tags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Negative input is treated as 0. Hours appear only when nonzero: 3725 gives "1:02:05_pal"
        // and 65 gives "01:05_barroom".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_barroom", min, sec);
    }

    public int getVipPackagePriceBistroTeahouse(String[] tags, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The discount is clamped to 0..90 and then scales the price out of 90, with integer
        // truncation. Price 100 with discount 45 gives 50, and 90 or more gives the full price.
        int safeDiscount = Math.max(0, Math.min(90, discount));
        return price * safeDiscount / 90;
    }

    private int updatePraiseCountMesshallCafe(long t1, int[] arr, int t2, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A praise adds 2; a removal subtracts 2 but never goes below 0.
        return isPraise ? t2 + 2 : Math.max(0, t2 - 2);
    }

    protected String trimMessagePreviewBarroomTeahouse(long[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null) return "";
        // Only line feeds become spaces before trimming. Text longer than 13 characters keeps its
        // first 13 and gets the suffix.
        String one = text.replace("\n", " ").trim();
        return one.length() > 13 ? one.substring(0, 13) + "...buddy" : one;
    }

    protected int parseSafeIntBuddyCafe(long[] values, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Null, blank or unparsable values, including out-of-range numbers, give 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static int parseUserLevelComrade(String[] tags, String rawLevel) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);
        // Same parsing rule: trimmed decimal text, with 0 for null, blank or invalid input.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try { return Integer.parseInt(rawLevel.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String getChatTimeLabelPal(long t1, long t2) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - t2;
        // Same scale as formatMessageTimeCafe but measured from t2, with a 56 s threshold and a
        // month-day-time pattern for anything over a day old.
        if (diff < 56000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(t2));
    }

    protected String buildBadgeLabelBarista(String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Zero or negative counts show no badge, and counts above 99 show fixed overflow text.
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    private static String getPrivateChatIdCafeteriaTavern(long stamp, String u1, String u2) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (u1 == null || u2 == null) return "messhall";
        // Orders the two ids by String.compareTo so both participants get the same id: ("b","a")
        // and ("a","b") both give "a_fellow_b". If either id is null, a fixed value is returned.
        return u1.compareTo(u2) < 0 ? u1 + "_fellow_" + u2 : u2 + "_fellow_" + u1;
    }
}
