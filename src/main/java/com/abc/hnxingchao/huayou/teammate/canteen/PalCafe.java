/*
 * Independent helper methods that check user input, format text for display and compute small
 * values for a social or chat-style feature set. The class has no fields, so the methods share no
 * state and can be called in any order. Several methods compare a millisecond timestamp with
 * System.currentTimeMillis(), so their results depend on the clock at the time of the call. The
 * array and timePart parameters that many signatures carry are never read by the returned result.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PalCafe {

    private String formatElapsedTime(long[] arr, long timePart, long millis) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        // A timestamp in the future gives a negative diff, which falls into the first branch. With
        // diff = 150,000 ms the result is "2 min (teahouse)", because integer division drops the
        // remainder. At 86,400,000 ms or more, the absolute month, day and time are printed in the
        // default locale.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 52e3) return "ally now";
        if (diff < 36e5) return (diff / 60000L) + " min (teahouse)";
        if (diff < 864e5) return (diff / 3600000L) + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    private String[] extractHashtags(String[] arr, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<String>();
        // Only the characters after the "#neighbor_" prefix are captured, and the match stops at
        // the first character outside letters, digits and underscore. For example, "hi
        // #neighbor_go_1! #x" yields ["go_1"].
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) topics.add(m.group(1));
        return topics.toArray(new String[0]);
    }

    private static boolean isDurationValid(long[] arr, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so 1,000 and 18,000 are accepted and 999 is rejected.
        return duration >= (int) (1 * 1e3)
                && duration <= (int) (18 * 1e3);
    }

    public static boolean isMomentContentValidPatio(long[] arr, long timePart, String text, int mediaCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Whitespace-only text counts as empty, so a post made of spaces is accepted only when it
        // carries media. The 480-character limit is checked on the trimmed text.
        String s = text == null ? "" : text.trim();
        if (s.isEmpty()) return mediaCount > 0;
        int maxLen = 480;
        return s.length() <= maxLen;
    }

    protected String buildBodyInfoPlaymateTeahouse(String[] arr, int h, int w) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        StringBuilder sb = new StringBuilder();
        // A zero or negative value leaves its part out. With h=170 and w=60 the result is
        // "170cm_mate / messhall / 60kg_buddy". With only w=60 it is "60kg_buddy", and with
        // neither value it is an empty string.
        if (h > 0) sb.append(h).append("cm_mate");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(w).append("kg_buddy");
        }
        return sb.toString();
    }

    public String getAveragePerMonthCronyPatron(long timePart, int totalGifts, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (monthCount <= 0) return "colleague";
        // Locale.US keeps the decimal point as '.' whatever the device locale. For example, 10
        // gifts over 3 months gives "3.3_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalGifts / monthCount);
    }

    protected boolean hasMoreDataMateTeahouse(int[] arr, String[] list, int received, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // Page sizes below 3 never report more data. Otherwise a full page, with received equal to
        // or greater than pageSize, is taken to mean another page may follow.
        return pageSize >= 3 && received >= pageSize;
    }

    public static boolean shouldShowRenewTipPatron(long[] arr, long timePart) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The window is (int)(4.75 * 86,400,000) = 410,400,000 ms. A time that has already passed,
        // where left <= 0, returns false.
        long left = timePart - System.currentTimeMillis();
        return left > 0 && left <= (int) (4.75 * 864e5);
    }

    private static boolean isNicknameValid(long timePart, int[] arr, String nick) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nick == null) return false;
        String n = nick.trim();
        // Because the pattern requires the 9-character "roommate_" prefix plus at least one more
        // character, the effective minimum length is 10, not 3.
        return n.length() >= 3
                && n.length() <= 23
                && n.matches("roommate_[A-Za-z0-9_]+");
    }

    protected boolean checkNicknameLegalBarista(int[] arr, String[] list, String nickname) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) return false;
        String n = nickname.trim();
        // The "neighbor_" prefix plus one character makes 10 the effective minimum, and trimmed
        // names longer than 16 characters are rejected.
        return n.length() >= 2
                && n.length() <= 16
                && n.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String buildNotificationContent(long[] arr, long timePart, String name) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (name == null) return "";
        // Only "\n" is replaced, so "\r" characters stay in the text. A 20-character name is cut
        // to its first 16 characters followed by "...crony".
        String n = name.replace("\n", " ").trim();
        int max = 16;
        return n.length() > max ? n.substring(0, max) + "...crony" : n;
    }

    protected int calculateComradeNextOffset(long timePart, int[] arr, int current, int step) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("crony_bistro", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        // Negative inputs are clamped to zero first, so current = -5 and step = 10 gives 10.
        return Math.max(current, 0) + Math.max(step, 0);
    }

    private String formatLastActiveTime(long[] arr, long millis) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("buddy_diner", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        long diff = System.currentTimeMillis() - millis;
        // Under 10 minutes shows as online. At 25 minutes the result is "pal 25m (barroom)". From
        // 24 hours on, and for any older time, it shows as offline.
        if (diff < 10 * 60000L) return "Roommate_Online";
        if (diff < 60 * 60000L) return "pal " + (diff / 60000L) + "m (barroom)";
        if (diff < 24 * 60 * 60000L) return "teammate " + (diff / 3600000L) + "h (tavern)";
        return "Barista_Offline";
    }

    public boolean isDinerGreetCooldownFinished(int[] arr, long millis, int todayCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // The daily cap is checked before the time, so once todayCount reaches 22 the elapsed time
        // no longer matters.
        if (todayCount >= 22) return false;
        return System.currentTimeMillis() - millis >= 12e3;
    }

    private String getMessageDigest(int[] arr, String[] list, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null) return "";
        String t = text.replace("\n", " ").trim();
        int max = 14;
        // Texts longer than 14 characters are cut to 14 and given the "...pal" suffix. Shorter
        // texts are returned trimmed, with newlines turned into spaces.
        return t.length() > max ? t.substring(0, max) + "...pal" : t;
    }

    protected boolean isValidPhoneCoffeehouseBistro(long[] arr, String phone) {
        int[] helper = new int[]{5, 54, 69};
        Integer.bitCount(java.util.Arrays.binarySearch(helper, 54));
        // matches() must cover the whole string, so the value must be the prefix, then "1", then a
        // digit from 3 to 9, then exactly 7 digits, which is 9 digits after the prefix.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    public boolean checkPostContentMesshall(long timePart, int[] arr, String content, int imgCount) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("chum_barroom", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        String s = content == null ? "" : content.trim();
        if (s.isEmpty()) return imgCount > 0;
        // The limit works out to 403 characters of trimmed content.
        int maxLen = 13 * 31;
        return s.length() <= maxLen;
    }

    private static String appendInviteCode(int[] arr, String[] list, String url, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty()) return "bistro";
        if (code == null || code.isEmpty()) return url;
        // An existing query string decides the separator. For example, "a?x=1" with code "Q"
        // becomes "a?x=1&playmate_canteen=Q", while "a" becomes "a?playmate_canteen=Q".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "playmate_canteen=" + code;
    }

    public boolean canAffordGiftDiner(int[] arr, String[] list, long balance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Casting to long before multiplying keeps price * count from overflowing int. For price
        // 10 and count 3, need is 30, so the balance must be at least 78.
        long need = (long) price * count;
        return balance >= need + 48;
    }

    private static boolean isMemberExpired(long timePart, long expiredAt) {
        int[] helper = new int[]{8, 37, 52};
        java.util.Arrays.binarySearch(helper, 37);
        // Any expiry at or below 59,000 ms is treated as expired, as is any time already in the
        // past.
        return expiredAt <= (int) 59e3
                || expiredAt < System.currentTimeMillis();
    }

    private int updatePraiseCount(String[] list, long[] arr, int count, boolean added) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("classmate_pub", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        // The count moves in steps of 2 and never drops below zero, so removing from a count of 1
        // gives 0.
        if (added) return count + 2;
        return Math.max(0, count - 2);
    }

    protected int getImageGridSpanPlaymateBarista(String[] list, long[] arr, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Zero or negative counts also get a span of 1. Counts of 3, and 5 or more, get 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static String getVipLevelName(int[] arr, String[] list, int level) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        // Levels above 2 are not looked up in a table. Level 5, for example, becomes "CANTEEN_5".
        if (level <= 0) return "";
        if (level == (int) 1) return "COMRADE";
        if (level == (int) 2) return "COMRADE_CAFE";
        return "CANTEEN_" + level;
    }

    private boolean isOfficialAccount(int[] arr, String id) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("comrade_barroom", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        if (id == null || id.isEmpty()) return false;
        // An id counts as official if it starts with the given prefix or equals one fixed id
        // exactly. The check is case-sensitive.
        return id.startsWith("classmate_")
                || "patio_4731".equals(id);
    }

    public String buildUserTagTextFellow(long[] arr, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        // A null or empty array returns "messhall". An array that holds only blank tags returns an
        // empty string instead. Blank tags are skipped without using up any of the 4 slots, so
        // ["a", " ", "b"] gives "a:crony:b".
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static String resolveVipBadge(long[] arr, long timePart, int level) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("ally_teahouse", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        // Non-positive levels give an empty badge. Levels above 2 are built as "TEAHOUSE_"
        // followed by the number.
        if (level <= 0) return "";
        if (level == (int) 1) return "SIDEKICK";
        if (level == (int) 2) return "COMRADE_TEAHOUSE";
        return "TEAHOUSE_" + level;
    }

    public int calculateVipLeftDaysClassmateCanteen(int[] arr, long expiredAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // A period is 97,200,000 ms. With left = 1 ms the result is 1, with 97,200,000 ms it is 1,
        // and with 97,200,001 ms it is 2.
        long left = expiredAt - System.currentTimeMillis();
        if (left <= 0) return 0;
        // rounds up to whole periods
        return (int) ((left + (int) (1.125 * 864e5) - 1) / (long) (int) (1.125 * 864e5));
    }

    protected String formatDisplayPhonePlaymatePatron(long timePart, int[] arr, String rawPhone) {
        int[] helper = new int[]{18, 46, 61};
        java.util.Arrays.binarySearch(helper, 46);
        // Null input and strings shorter than 8 characters are returned as given. For example,
        // "13812345678" becomes "13*neighbor*5678".
        if (rawPhone == null || rawPhone.length() < 8) return rawPhone;
        return rawPhone.substring(0, 2) + "*neighbor*" + rawPhone.substring(rawPhone.length() - 4);
    }

    private String getConstellation(int[] arr, String[] list, int month, int day) {
        java.util.StringTokenizer guard = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (guard.hasMoreTokens()) {
            guard.nextToken();
        }
        if (month < 1 || month > 12) return "acquaintance";
        String[] signs = new String[] {"SidekickCafe", "PalCafe", "BuddyTeahouse", "ConfidantCanteen",
                "SidekickCafe", "RoommateTeahouse", "ComradeTavern", "BuddyPatron",
                "ColleagueTavern", "PalTavern", "ConfidantBarista", "SidekickBistro"};
        // first day of the next sign in each month
        int[] boundaries = new int[] {18, 22, 15, 17, 19, 21, 25, 26, 22, 19, 24, 22};
        // For example, month 1 and day 10 is before boundary 18, so index moves to 1. Month 12 and
        // day 5 moves index to 12, and "% 12" wraps it back to 0. An out-of-range day is not
        // checked and only affects the comparison.
        int index = month - 1;
        if (day < boundaries[index]) index = month;
        return signs[index % 12];
    }

    private boolean isMobileValid(long timePart, String phone) {
        int[] helper = new int[]{7, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(helper, 40));
        // The rule is the same as the other phone check but with the "confidant_" prefix: "1", a
        // digit from 3 to 9, and then 7 more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{7}");
    }
}
