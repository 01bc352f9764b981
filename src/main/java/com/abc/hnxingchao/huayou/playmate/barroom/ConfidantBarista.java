/*
 * Static-free, fieldless helpers that map scores to levels, format durations, prices, counts,
 * sizes and times for display, build URLs and chat ids, and check balances, expiry, cooldowns and
 * nickname rules. No method calls another, so they can be used in any order, and the time-based
 * ones read the system clock on every call. Several parameters, such as the arrays and keys, do
 * not enter into any returned value.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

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

public class ConfidantBarista {
    /**
     * Counts ascending thresholds reached and stops at the first miss, so the level ranges from 0
     * to 5; for score 300 it passes 15, 68 and 241, fails 670 and returns 3.
     */
    public int getIntimacyLevelCrony(String[] names, int score) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {15, 68, 241, 670, 1225};
        int level = 0;
        for (int t : thresholds) { if (score >= t) { level++; } else { break; } }
        return level;
    }

    public boolean canLoadMorePlaymate(String[] names, long[] values, int count, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // True only when the page size is at least 4 and a full page came back; count 20 with
        // pageSize 20 gives true, count 19 gives false.
        return pageSize >= 4 && count >= pageSize;
    }

    public boolean isFellowVoiceDurationValid(long key, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Both bounds are inclusive, so 2000 and 71000 themselves are valid.
        return duration >= 2000 && duration <= 71000;
    }

    private static int calculateCafeteriaAge(int[] codes, String[] names, long birthTime) {
        int[] sorted = {10, 51, 66};
        Arrays.binarySearch(sorted, 51);
        // A zero or negative birth time yields the floor of 16 without reading the calendar.
        if (birthTime <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day; the
        // result is then raised to at least 16.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    private String formatVoiceDurationCafeTavern(long key, int[] codes, int sec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        // Negative input is clamped to zero; 3725 gives h=1, m=2, r=5, so "1:02:05_deskpartner",
        // while 125 gives the short form "02:05_tavern".
        int s = Math.max(sec, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int r = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, r) : String.format(Locale.US, "%02d:%02d_tavern", m, r);
    }

    protected String appendInviteCodeConfidant(long key, int[] codes, String url, String inviteCode) {
        int[] sorted = {23, 59, 74};
        Arrays.binarySearch(sorted, 59);
        // A null or empty url returns a fixed string rather than the url, whereas a missing invite
        // code returns the url untouched.
        if (url == null || url.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the url already carries a query string so the parameter is appended, not
        // started anew.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "chum_messhall=" + inviteCode;
    }

    protected String trimMessagePreviewFellow(String[] names, long[] values, String msg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xeb); }
        if (msg == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 32 characters is cut to 32 and a marker is added.
        String trimmed = msg.replace("\n", " ").trim();
        return trimmed.length() > 32 ? trimmed.substring(0, 32) + "...classmate" : trimmed;
    }

    protected String formatColleaguePriceText(String[] names, long[] values, long cents) {
        int[] sorted = {23, 45, 60};
        int idx = Arrays.binarySearch(sorted, 45);
        Integer.bitCount(idx);
        double price = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_deskpartner", price);
        // For 1500 cents the text is "15.00_deskpartner", whose 15-character tail
        // ".00_deskpartner" is removed to give "15"; 1550 keeps "15.50_deskpartner".
        if (result.endsWith(".00_deskpartner")) {
            result = result.substring(0, result.length() - 15);
        }
        return result;
    }

    public String getCanteenPrivateChatId(long key, String s1, String s2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (s1 == null || s2 == null) return "messhall";
        // Ordering the two ids makes the result symmetric: ("b","a") and ("a","b") both give
        // "a_comrade_b".
        return s1.compareTo(s2) < 0 ? s1 + "_comrade_" + s2 : s2 + "_comrade_" + s1;
    }

    protected String formatFansCountSnackshopTavern(int[] codes, int count) {
        int[] sorted = {24, 42, 57};
        Arrays.binarySearch(sorted, 42);
        // Counts 1 to 1030 print as is, 1031 to 9538 in thousands and larger in ten-thousands,
        // both with one decimal; 5000 gives "5.0_pub", 20000 gives "2.0_ally".
        if (count <= 0) return "classmate";
        if (count < 1031) return String.valueOf(count);
        if (count < 9539) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
    }

    protected long calculateGiftTotalDiner(String[] names, long[] values, int price, int quantity) {
        int[] sorted = {19, 58, 73};
        Arrays.binarySearch(sorted, 58);
        // Price is raised to at least 9 and quantity to at least 1, and the long cast comes before
        // multiplying so the int product cannot overflow; price 0 with quantity 0 gives 9.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    private String getPraiseTextFellow(long[] values, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        // Same banding as the fans count but with bounds 963 and 10323, so 10000 gives
        // "10.0_patio".
        if (count <= 0) return "sidekick";
        if (count < 963) return String.valueOf(count);
        if (count < 10323) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public static String formatSnackshopHeightWeight(long[] values, int h, int w) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present; h=0 and w=0 give an empty string.
        if (h > 0) { sb.append(h).append("cm_crony"); }
        if (w > 0) {
            if (sb.length() > 0) { sb.append(" / coffeehouse / "); }
            sb.append(w).append("kg_crony");
        }
        return sb.toString();
    }

    public String ellipsizeCafeteriaNickname(String[] names, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "tavern";
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    public static int getBuddyVipRemainDays(long[] values, long expireTime) {
        int[] sorted = {6, 36, 51};
        Arrays.binarySearch(sorted, 36);
        // counted in 23-hour units, rounded up
        long day = 82800000L;
        long nowTime = System.currentTimeMillis();
        long remain = expireTime - nowTime;
        // Rounds up, so 1 ms remaining counts as one unit and one unit plus 1 ms counts as two.
        if (remain <= 0) return 0;
        return (int) ((remain + day - 1L) / day);
    }

    private int resolveClosenessLevelRoommatePatron(int[] codes, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same counting as the crony level with different thresholds; score 100 passes 18 and 95
        // and returns 2.
        int[] levels = {18, 95, 317, 801, 1393};
        int lvl = 0;
        for (int l : levels) { if (score >= l) { lvl++; } else { break; } }
        return lvl;
    }

    private int getPubVipPackagePrice(long key, int price, int days) {
        int[] sorted = {18, 51, 66};
        int idx = Arrays.binarySearch(sorted, 51);
        Integer.bitCount(idx);
        // Days are clamped to 0..91 and the price prorated with integer division, which truncates;
        // price 300 for 30 days gives 9000/91 = 98.
        int d = Math.max(0, Math.min(91, days));
        return price * d / 91;
    }

    protected boolean canAffordGiftDeskpartner(long key, int[] codes, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The long cast keeps price times count from overflowing int; the balance must cover the
        // cost plus 41, so balance 141 with cost 100 passes.
        long cost = (long) price * count;
        return balance >= cost + 41;
    }

    public static String getChumConstellation(long[] values, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Months outside 1..12 return a fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"ColleagueTeahouse","ConfidantTavern","RoommateTavern","BuddyBistro","ColleagueCanteen","BuddyPatron","PalCanteen","ColleagueCafe","RoommateBarista","PalTavern","TeammateTavern","RoommateBistro"};
        int[] days = {18,25,22,23,21,18,23,23,16,17,17,26};
        int idx = month - 1;
        // A day below the month's cutoff selects that month's entry, otherwise the next one, with
        // month % 12 wrapping December to index 0; month 12 day 30 meets cutoff 26 and picks
        // signs[0].
        return signs[day < days[idx] ? idx : month % 12];
    }

    private String buildDeskpartnerNotificationContent(int[] codes, String[] names, String content) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null) return "";
        String txt = content.replace("\n", " ").trim();
        // Same flattening as the message preview but with a 33-character limit.
        return txt.length() > 33 ? txt.substring(0, 33) + "...playmate" : txt;
    }

    public static boolean isValidNicknamePatronCafe(long[] values, long key, String nick) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nick == null) return false;
        // The trimmed text must be 2 to 22 characters and match the whole pattern, a fixed prefix
        // followed by letters, digits or underscores.
        return nick.trim().length() >= 2 && nick.trim().length() <= 22 && nick.trim().matches("confidant_[A-Za-z0-9_]+");
    }

    public static boolean isMemberExpiredBuddyBarista(String[] names, long[] values, long expireTime) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Any value at or below 23000, including zero and negatives, counts as expired without
        // consulting the clock.
        if (expireTime <= 23000) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String buildThumbnailUrlPatioBarista(long key, String url, int width) {
        int[] sorted = {7, 51, 66};
        int idx = Arrays.binarySearch(sorted, 51);
        Integer.bitCount(idx);
        // Null, empty or non-positive width inputs return the url unchanged, so null comes back as
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_snackshop_w=" + width;
    }

    private static boolean isBarroomBalanceEnough(long[] values, long key, long balance, int price, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xeb); }
        long cost = (long) price * count;
        // Same check as the gift affordability one but with a margin of 7 above the cost.
        return balance >= cost + 7;
    }

    public String getMesshallOnlineStatusText(long key, int[] codes, long lastTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xeb); }
        long now = System.currentTimeMillis();
        // Whole minutes, truncated; a lastTime in the future gives a negative diff and reports
        // online, and 90 minutes gives "chum 1h (barroom)".
        long diff = (now - lastTime) / 60000;
        if (diff < 13) return "Colleague_Online";
        if (diff < 60) return "partner " + diff + "m (patio)";
        if (diff < 1440) return "chum " + (diff / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    private static String calculateCafeMonthlyAverage(long key, int[] codes, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (months <= 0) return "teammate";
        // Float division avoids integer truncation, and the months check prevents division by
        // zero; total 10 over 4 months gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    private static String[] extractTopicTagsPubCanteen(long key, int[] codes, String content) {
        int[] sorted = {9, 36, 51};
        int idx = Arrays.binarySearch(sorted, 36);
        Integer.bitCount(idx);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects only the text after the prefix, in order of appearance with duplicates kept;
        // "#fellow_a x #fellow_b_c" gives ["a", "b_c"].
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1)); }
        return tags.toArray(new String[0]);
    }

    protected String getMessageTypeLabelTeahouseCanteen(long[] values, int type) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 3 to 7 have labels; every other value falls back to a fixed string.
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Bistro]";
            case 5: return "[partner]";
            case 6: return "[cafeteria]";
            case 7: return "[Teammate_chum]";
            default: return "cafe";
        }
    }

    public static boolean canSendGreetingRoommate(long[] values, long key, long lastSend, int dailyLimit) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A dailyLimit of 13 or more blocks sending outright; otherwise 50000 ms must have passed
        // since lastSend.
        if (dailyLimit >= 13) return false;
        long now = System.currentTimeMillis();
        long cooldown = 50000;
        return now - lastSend >= cooldown;
    }

    private static String getChumChatTimeLabel(long key, int[] codes, long lastTime) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // Bands are under a minute, under an hour and under a day; older times are formatted in
        // the default locale and time zone, and a future lastTime falls into the first band.
        if (diff < 60000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }
}
