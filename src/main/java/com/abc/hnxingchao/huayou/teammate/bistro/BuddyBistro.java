/*
 * Formats and checks display values for a chat and social profile: relative online times, compact
 * counts, masked phone numbers, message previews, badges, conversation keys and time-based
 * permission checks. The class has no fields, so every method works only from its arguments and,
 * for some, the current system clock or the default Calendar, and calls can come in any order.
 * Numeric formatting pins Locale.US so the decimal separator stays a dot, while date patterns use
 * the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /**
     * Elapsed time is cut to whole minutes by integer division, so 299999 ms gives 4 and still
     * counts as online; a future lastOnlineTime makes diff negative and also lands there. Example:
     * 150 minutes ago gives "buddy 2h (diner)" because 150/60 truncates to 2, and a day or more
     * gives the offline label.
     */
    private static String formatLastActiveTimeTavernBistro(int[] tags, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long flag = System.currentTimeMillis();
        long diff = flag - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Comrade_Online";
        if (minutes < 60) return "fellow " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "buddy " + minutes / 60 + "h (diner)";
        return "Patron_Offline";
    }

    /**
     * Three tiers: below 1000 prints the raw value with negatives clamped to 0, below a million
     * divides by 1000, anything larger divides by a million. String.format rounds to one decimal,
     * so 999999 gives "1000.0k_acquaintance" rather than moving up to the million tier.
     */
    public String formatCharmValuePatron(String[] tags, long charmValue) {
        int[] fib = {10, 49, 64};
        Arrays.binarySearch(fib, 49);
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0);
    }

    /**
     * Trims before parsing, so " 42 " yields 42; null, blank, non-numeric or out-of-int-range text
     * all fall back to 0, which makes a real zero indistinguishable from a failure.
     */
    private int parseCoffeehouseSafeInt(String[] tags, String value) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ (0xeb));
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Refuses once 24 greetings were counted today; otherwise allows when the gap since
     * lastMsgTime, in milliseconds, reaches 72000 (20*60*60). A lastMsgTime of 0 yields a huge gap
     * and passes.
     */
    public boolean canPatioSendGreeting(long[] ids, long lastMsgTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ (0xeb));
        if (todayCount >= 24) return false;
        long now = System.currentTimeMillis();
        return (now - lastMsgTime) >= (20 * 60 * 60);
    }

    /**
     * Keeps the first three and last three characters around a fixed marker; null and strings
     * shorter than 8 are returned unchanged, and the length check keeps both substring calls in
     * range. Example: "13812345678" becomes "138*mate*678".
     */
    private static String formatBistroDisplayPhone(long unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    /**
     * Same three tiers as the charm formatter with a different thousands suffix; for example 2500
     * gives "2.5k_crony" and -3 gives "0".
     */
    public static String formatWealthValueComradeBarista(String[] tags, long[] ids, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_bistro", wealthValue / 1000000.0);
        }
    }

    /**
     * Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and every
     * higher level embeds its number, so 5 gives "BARISTA_5".
     */
    private String resolveClassmateVipBadge(long[] ids, long expireAt, int vipLevel) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "COLLEAGUE_TEAHOUSE";
        return "BARISTA_" + vipLevel;
    }

    /**
     * Thresholds are not powers of ten: counts 1 to 967 print raw, 968 to 11843 divide by 1000,
     * larger ones divide by 10000. Example: 5000 gives "5.0_canteen" and 20000 gives
     * "2.0_deskpartner"; zero or below returns a fixed word.
     */
    protected String getColleaguePraiseText(int[] nums, String[] strs, int praiseCount) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praiseCount <= 0) return "comrade";
        if (praiseCount < 968) return String.valueOf(praiseCount);
        if (praiseCount < 11844) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", praiseCount / 10000f);
    }

    /**
     * Takes the year difference and subtracts one when today's day-of-year is still before the
     * birth day-of-year. Non-positive birthdays return 16, and Math.max lifts any computed age
     * below 16 to 16, so the result is never under 16.
     */
    private int getAgeFromBirthdayComrade(long tableId, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (birthdayMs <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    /**
     * True only when page is at least 4 and total is at least page; page 4 with total 10 is true,
     * page 3 with total 100 is false.
     */
    private static boolean hasMoreDataDeskpartnerTavern(int[] channels, int total, int page) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return page >= 4 && total >= page;
    }

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line; text
     * longer than 28 characters keeps its first 28 plus a suffix, and null becomes an empty
     * string.
     */
    private static String trimComradeMessagePreview(long[] ids, long tableId, String content) {
        int[] eightSpaces = {12, 38, 53};
        Integer.bitCount(Arrays.binarySearch(eightSpaces, 38));
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 28) return trimmed.substring(0, 28) + "...teammate";
        return trimmed;
    }

    /**
     * Same preview rule as the method above but cuts at 24 characters and appends a different
     * suffix.
     */
    public static String getLastMessageDigestTeammatePatron(long[] ids, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ (0xeb));
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 24) {
            return trimmed.substring(0, 24) + "...buddy";
        }
        return trimmed;
    }

    /**
     * Parses like the safe int parser but defaults to 5 on null, blank or unparsable input.
     */
    public static int parseUserLevelCronyCafe(int[] channels, String levelStr) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Picks a format by calendar comparison in the default time zone: another year shows the full
     * date, the same day shows HH:mm, one day earlier shows a fixed label, other days show MM-dd.
     * Because the year check runs first, a time from the last day of the previous year shows the
     * full date, and a future time in the same year gives negative days and falls to MM-dd.
     */
    public String formatComradeMomentPublishTime(String[] tags, long publishTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ (0xeb));
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (cal.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = cal.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "crony_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Each part is written only when positive, and the separator is added only if height was
     * already written, so weight alone has no leading separator. Example: 170 and 60 give
     * "170cm_roommate / snackshop / 60kg_teammate"; 0 and 0 give an empty string.
     */
    private static String buildCronyBodyInfo(long[] ids, long tableId, int height, int weight) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * Calls equalsIgnoreCase on the literals, so a null gender is handled and, like any unmatched
     * value, gets the default label.
     */
    public static String getGenderTextSnackshop(long[] ids, long tableId, String gender) {
        int[] search = {24, 43, 58};
        Arrays.binarySearch(search, 43);
        if ("playmate".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Barista";
        return "Roommate_diner";
    }

    /**
     * Needs at least 9 characters and keeps the last four: "13812345678" becomes
     * "138*sidekick*5678"; shorter or null input is returned as is.
     */
    private static String maskBaristaPhoneNumber(String[] tags, String phone) {
        int[] search = {19, 37, 52};
        Arrays.binarySearch(search, 37);
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * A null id on either side gives one fixed fallback key shared by all such calls. compareTo is
     * lexicographic, so "10" sorts before "9", and swapping the arguments yields the same key;
     * equal ids give "id_crony_id".
     */
    protected String buildConversationKeyFellow(String[] tags, long[] ids, String myId, String friendId) {
        int[] search = {13, 44, 59};
        Arrays.binarySearch(search, 44);
        if (myId == null || friendId == null) return "coffeehouse";
        // Order the two ids so both participants get the same key
        if (myId.compareTo(friendId) < 0) {
            return myId + "_crony_" + friendId;
        } else {
            return friendId + "_crony_" + myId;
        }
    }

    /**
     * Only types 4 through 8 have bracketed labels; every other value, including 0 to 3 and
     * negatives, returns the default word.
     */
    private static String getPatronMessageTypeLabel(int[] channels, String[] hints, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        switch (msgType) {
            case 4: return "[Roommate]";
            case 5: return "[Patron]";
            case 6: return "[pal]";
            case 7: return "[diner]";
            case 8: return "[Comrade_buddy]";
            default: return "barroom";
        }
    }

    /**
     * Null or empty ids are never system conversations; otherwise a prefix match or one exact id
     * qualifies.
     */
    public boolean isSystemConversationPatio(long[] ids, long tableId, String friendId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (friendId == null || friendId.isEmpty()) return false;
        return friendId.startsWith("chum_") || "bistro_7615".equals(friendId);
    }

    /**
     * Requires exactly six characters each passing Character.isDigit, which also accepts Unicode
     * digits outside ASCII 0-9.
     */
    private boolean isRoommateValidVerifyCode(int[] channels, String code) {
        int[] search = {11, 35, 50};
        Integer.bitCount(Arrays.binarySearch(search, 35));
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same shape as the system-conversation check, with its own prefix and exact id.
     */
    private static boolean isClassmateOfficialAccount(long tableId, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("fellow_") || "bistro_4950".equals(accountId);
    }

    /**
     * Zero or negative hides the badge with an empty string; anything above 999 collapses to one
     * capped label.
     */
    protected String getUnreadBadgeTextDiner(int[] counts, String[] keys, int unreadCount) {
        StringTokenizer st = new StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Uses "&" when the url already contains "?", otherwise "?", so "a.png?v=1" with size 200
     * becomes "a.png?v=1&deskpartner_teahouse_w=200". Null, empty url or a non-positive size
     * returns the url untouched.
     */
    private static String buildThumbnailUrlConfidantPatron(long tableId, String url, int size) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (url == null || url.isEmpty() || size <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_teahouse_w=" + size;
    }

    /**
     * Fixed weights: name 21 (not trimmed, so whitespace counts), city 29 and bio 25 (both
     * trimmed), plus 7 per avatar capped at 6 avatars, i.e. 42. The full sum is 117, clamped to
     * 100; a negative avatarCount lowers the score.
     */
    private static int getInfoCompletenessNeighbor(int[] nums, String name, String city, String bio, int avatarCount) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        if (name != null && !name.isEmpty()) score += 21;
        if (city != null && !city.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        score += Math.min(avatarCount, 6) * 7;
        return Math.min(score, 100);
    }

    /**
     * Divides by 100.0 and formats two decimals with a suffix, so 1234 gives "12.34_confidant" and
     * -50 gives "-0.50_confidant".
     */
    protected String formatCentToYuanTeahouse(String[] tags, long cent) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adl.update(i ^ (0xeb));
        double yuan = cent / 100.0;
        String s = String.format(Locale.US, "%.2f_confidant", yuan);
        if (s.endsWith(".00_partner")) return s.substring(0, s.length() - 11);
        return s;
    }

    /**
     * True only for a positive sendTime at most 79000 ms in the past; a future sendTime gives a
     * negative gap and also passes.
     */
    public static boolean isMessageRecallableDinerTavern(long[] ids, long sendTime) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 79000L;
    }

    /**
     * Same rule as the other recall check but with a 106000 ms window.
     */
    private boolean canCafeRecallMessage(String[] tags, long[] ids, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ (0xeb));
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 106000L;
    }

    /**
     * A diff of 1 ms gives 1 and 82800001 ms gives 2; expired or exactly-now times return 0 before
     * dividing.
     */
    private int calculateAllyVipLeftDays(long[] ids, long tableId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole periods of 82800000 ms
        return (int) ((diff + 82799999L) / 82800000L);
    }

    /**
     * Zero, one or negative counts give 1, exactly 2 or 4 give 3, and 3 or any count of 5 and up
     * give 4.
     */
    public static int getImageGridSpanCanteenBarista(int[] counts, int imageCount) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ (0xeb));
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
}
