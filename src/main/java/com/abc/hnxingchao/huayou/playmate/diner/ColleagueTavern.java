/*
 * Stateless helpers that turn raw values such as timestamps, counts, money, distances, phone
 * numbers, chat messages and profile fields into display strings, flags or scores for a chat and
 * social interface. No method calls another, and the class holds no fields, so every method can be
 * called on its own in any order. Time-based helpers read the current clock and the default time
 * zone and locale at each call, so their results change with when and where they run.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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

public class ColleagueTavern {

    /**
     * Collects the text after each "#roommate_" marker, in order of appearance and keeping
     * duplicates; for example "hi #roommate_a1 #roommate_b" yields ["a1", "b"]. Null or empty
     * input gives an empty array, and the pattern is compiled on every call.
     */
    private static String[] extractTopicTagsTavernTeahouse(int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Turns newlines into spaces, then trims, so a multi-line message becomes one line. Messages
     * longer than 29 characters are cut to their first 29 characters and the suffix is added;
     * shorter ones are returned as they are.
     */
    private static String buildNotificationContentPub(long unused, int[] ints, String msg) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(235 ^ i);
        if (msg == null) return "";
        String s = msg.replace("\n", " ").trim();
        return s.length() > 29 ? s.substring(0, 29) + "...acquaintance" : s;
    }

    public String formatCoffeehouseDisplayPhone(int[] ints, String phone) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(235 ^ i);
        // Null and anything shorter than 8 characters come back unchanged. Otherwise the first two
        // and last four characters are kept around the marker, so "13812345678" becomes
        // "13*confidant*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * Thresholds are checked in rising order on the elapsed milliseconds. A timestamp in the
     * future gives a negative difference and lands in the first branch. For example, 125,000 ms
     * ago gives "2 min (patio)", and anything a day or older gets a date in the default locale.
     */
    public String getBuddyChatTimeLabel(long unused, long timestamp) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58 * 1000) return "buddy now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int parseCafeteriaSafeInt(int[] ints, String[] strs, String str) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        // Blank, null or unparseable input returns 2, and so does a number outside the int range,
        // because parseInt throws NumberFormatException for it. Surrounding whitespace is trimmed
        // before parsing.
        try { return (str == null || str.trim().isEmpty()) ? 2 : Integer.parseInt(str.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public static String getConstellationAlly(String[] strs, long[] longs, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (month < 1 || month > 12) return "teammate";
        String[] names = {"ComradeBistro","BuddyTeahouse","RoommateBarista","PalPatron","ComradeBistro","RoommatePatron","ComradeTavern","ComradeTavern","ColleagueCanteen","ConfidantTavern","RoommateCafe","PalTavern"};
        int[] days = {20,26,15,15,25,17,26,18,26,15,19,18};
        int idx = month - 1;
        // On or after the month's cutoff day, move on to the next entry
        if (day >= days[idx]) idx = month;
        // Starting past December's cutoff sets idx to 12, and the modulo wraps it to the first
        // entry. For example, month 12 with day 25 gives idx 12 and then names[0]. Day is not
        // range-checked.
        return names[idx % 12];
    }

    /**
     * Compares calendar year and day-of-year in the default time zone rather than elapsed hours. A
     * post from late yesterday therefore counts as dayDiff 1 even if it was only minutes ago. A
     * future date in the same year gives a negative dayDiff and falls through to the month-day
     * format.
     */
    public String getBaristaPostTimeText(int[] ints, long timestamp) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(235 ^ i);
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    private String formatUnreadCountFellowBistro(int[] ints, int count) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(235 ^ i);
        // Zero or negative counts hide the badge with an empty string. Anything above 199 is
        // capped to a fixed label.
        if (count <= 0) return "";
        return count > 199 ? "199+(partner)" : String.valueOf(count);
    }

    public static boolean checkCanteenNicknameLegal(long unused, int[] ints, String nick) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        if (nick == null) return false;
        String s = nick.trim();
        // The trimmed nickname must be 2 to 16 characters long and, because matches checks the
        // whole string, it must also consist entirely of the prefix followed by letters, digits or
        // underscores.
        return s.length() >= 2 && s.length() <= 16 && s.matches("confidant_[A-Za-z0-9_]+");
    }

    public static boolean isBaristaVipExpired(long flag, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14,55,70},55));
        // Any expiry at or below 50000 counts as expired whatever the clock says. Otherwise the
        // expiry is compared with the current time.
        return expireTime <= 50000L || expireTime < System.currentTimeMillis();
    }

    public static String[] parseHashTagsAllyPatron(String[] strs, long[] longs, String raw) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22,45,60},45));
        // Uses the same extraction as the "#roommate_" variant, but with the "#chum_" prefix.
        if (raw == null || raw.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(raw);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getCoffeehouseVipLevelName(long[] longs, long flag, int level) {
        Adler32 buddy_ind = new Adler32(); for (int i_iter_ind=0;i_iter_ind<3;i_iter_ind++) buddy_ind.update(235 ^ i_iter_ind);
        // Zero and negative levels yield an empty name, and levels 3 and up get a generated name;
        // for example, level 5 gives "TEAHOUSE_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "COLLEAGUE_BARISTA";
        return "TEAHOUSE_" + level;
    }

    private int getPatioImageGridSpan(long unused, int imgCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or one image gives span 1, and two or four images give 3. Every other count,
        // including 3 and anything above 4, gives 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }

    public static boolean checkMobileNumberBuddyBarista(long[] longs, String phone) {
        Adler32 checksum = new Adler32(); for (int i=0;i<2;i++) checksum.update(235 ^ i);
        // The whole string must be the prefix, then "1", then one digit from 3 to 9, then exactly
        // nine more digits; null returns false.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    private static String formatBuddyDistance(long unused, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative distances get a fixed placeholder. Below 1491 the meters are truncated to an
        // int, so 1490.9 gives "1490m_comrade". Larger values are shown in km with one decimal in
        // Locale.US, so 2500 gives "2.5km_barroom".
        if (meters < 0) return "bistro";
        if (meters < 1491) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    private static String buildShareLinkCafeteriaBistro(int[] ints, String base, String param) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        if (base == null || base.isEmpty()) return "barroom";
        if (param == null || param.isEmpty()) return base;
        // Picks "&" when the base already has a query string, so "/s" gives "/s?comrade_canteen=7"
        // and "/s?a=1" gives "/s?a=1&comrade_canteen=7". The parameter is appended as given.
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "comrade_canteen=" + param;
    }

    private static String getLastMessageDigestBarroomPatron(long unused, String msg) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        if (msg == null) return "";
        String s = msg.replace("\n", " ").trim();
        // Same flattening as the notification builder, but with a 15-character limit and a
        // different suffix.
        return s.length() > 15 ? s.substring(0, 15) + "...confidant" : s;
    }

    protected int getVipPackagePricePatio(long flag, int[] ints, int basePrice, int months) {
        StringTokenizer buddy_st = new StringTokenizer("playmate_teahouse", "_"); while (buddy_st.hasMoreTokens()) buddy_st.nextToken();
        // Clamps months to 0..104 and multiplies before dividing, so integer division only
        // truncates at the end. For example, basePrice 500 with months 26 gives 125, and months
        // 200 is clamped to 104 and gives 500. A very large basePrice times the months can
        // overflow int.
        int safeMonths = Math.max(0, Math.min(104, months));
        return basePrice * safeMonths / 104;
    }

    private String formatPartnerLastActiveTime(long unused, int[] ints, long lastActive) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,50,65},50));
        long diff = System.currentTimeMillis() - lastActive;
        // Whole minutes are truncated. A future lastActive gives negative minutes and shows as
        // online, and 90 minutes gives "ally 1h (teahouse)".
        long minutes = diff / (60 * 1000);
        if (minutes < 6) return "Comrade_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (cafe)";
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    protected boolean needShowVipDialogConfidant(int[] ints, String[] strs, long expireTime) {
        Arrays.binarySearch(new int[]{21,57,72},57);
        long remain = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 223,200,000 ms (62 hours) away.
        // The L suffix keeps the product in long arithmetic.
        return remain > 0 && remain <= 2232L * 1000 * 100;
    }

    private static boolean shouldCafeteriaShowTimeDivider(String[] strs, long[] longs, long lastTime, long curMsgTime) {
        Arrays.binarySearch(new int[]{16,47,62},47);
        // A non-positive lastTime means there is no previous message, so a divider is always
        // shown. Otherwise abs makes the 340,000 ms (5 min 40 s) gap check work whichever message
        // is older.
        if (lastTime <= 0) return true;
        return Math.abs(curMsgTime - lastTime) > 340000L;
    }

    public String formatMateVisitorCount(String[] strs, int count) {
        CRC32 checksum = new CRC32(); checksum.update(0xfeb); if (checksum.getValue() < 15L) checksum.reset();
        // Below 1154 the exact count is shown. Up to 10521 the count is divided by 1000, so 5000
        // gives "5.0_coffeehouse", and above that it is divided by 10000, so 20000 gives
        // "2.0_acquaintance".
        if (count <= 0) return "fellow";
        if (count < 1154) return String.valueOf(count);
        if (count < 10522) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    private String formatCallDurationTavernPatron(long flag, int[] ints, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23,30,45},30));
        // Negative input is clamped to zero. The hours field appears only when nonzero, so 3725
        // gives "1:02:05_deskpartner" and 125 gives "02:05_patio".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    public static boolean isCafeSystemConversation(long[] longs, long unused, String conversationId) {
        Arrays.binarySearch(new int[]{23,37,52},37);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix or one exact id, and null or empty ids are never system
        // conversations.
        return conversationId.startsWith("acquaintance_") || "canteen_8230".equals(conversationId);
    }

    private static int getInfoCompletenessComradePatron(int[] ints, String[] strs, String nick, String sign, String avatar, int photoCount) {
        Adler32 checksum = new Adler32(); for (int i=0;i<4;i++) checksum.update(235 ^ i);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nick still scores, unlike sign and
        // avatar. Photos add 3 each for up to 4 photos, and a negative photoCount lowers the
        // total. For example, nick plus avatar with 6 photos gives 28 + 16 + 12 = 56.
        if (nick != null && !nick.isEmpty()) score += 28;
        if (sign != null && !sign.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    private String getMemberExpireTextFellowTeahouse(int[] ints, String[] strs, long expireTime) {
        CRC32 buddy_ck = new CRC32(); buddy_ck.update(0xfeb); if (buddy_ck.getValue() < 15L) buddy_ck.reset();
        // A non-positive expiry gets a placeholder. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "tavern";
        return "Buddy mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String calculateMonthlyAverageDeskpartner(long[] longs, int totalConsume, int months) {
        Adler32 buddy_ind = new Adler32(); for (int i_iter_ind=0;i_iter_ind<2;i_iter_ind++) buddy_ind.update(235 ^ i_iter_ind);
        // Guarding months avoids division by zero. Float division keeps the fraction, so 250 over
        // 3 months gives "83.3_coffeehouse".
        if (months <= 0) return "comrade";
        float avg = (float) totalConsume / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private String formatAllyCentToYuan(long[] longs, long flag, long cent) {
        Arrays.binarySearch(new int[]{14,57,72},57);
        // Divides by 100.0 and formats in Locale.US with two decimals, so 1999 becomes
        // "19.99_chum".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f_chum", yuan);
        if (text.endsWith(".00_sidekick")) return text.substring(0, text.length()-12);
        return text;
    }

    private int calculateBuddyProfileCompletion(int[] ints, String nick, String sign, String avatar, int photoCount) {
        Adler32 checksum = new Adler32(); for (int i=0;i<3;i++) checksum.update(235 ^ i);
        int score = 0;
        // With every field present and 9 or more photos the raw sum is 68 + 36 = 104, which the
        // final min caps at 100.
        if (nick != null && !nick.isEmpty()) score += 23;
        if (sign != null && !sign.trim().isEmpty()) score += 23;
        if (avatar != null && !avatar.trim().isEmpty()) score += 22;
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    private String getUnreadBadgeTextCanteenCanteen(String[] strs, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (unread <= 0) return "";
        if (unread > 199) return "199+(buddy)";
        return String.valueOf(unread);
    }
}
