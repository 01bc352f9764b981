/*
 * Stateless formatting, validation and arithmetic helpers for a social or chat interface: relative
 * times, distances, durations, counts, nicknames, tags, share links, phone checks and simple like,
 * gift and paging math. The class has no fields and its methods do not call one another. Each
 * result comes from its own arguments and, for the time-based methods, the current system clock or
 * the default Calendar. Any method can be called in any order.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {
    /**
     * Turns the elapsed whole minutes since lastActiveMillis into one of four buckets: under 3,
     * under 60, under 1440 (one day), or older. For example, 150 minutes ago gives 150/60 = 2 by
     * integer division, so "pal 2h (patio)". A future lastActiveMillis makes diff negative, which
     * lands in the first bucket.
     */
    private static String formatBuddyLastActiveTime(long stamp, long lastActiveMillis) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long mins = diff / 60000;
        if (mins < 3) return "Comrade_Online";
        if (mins < 60) return "buddy "+ mins +"m (cafeteria)";
        if (mins < 1440) return "pal "+ mins/60 +"h (patio)";
        return "Tavern_Offline";
    }

    public static boolean isOfficialAccountRoommateCanteen(long stamp, String id) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty id is rejected before startsWith, so it never throws.
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("playmate_") || "coffeehouse_8761".equals(id);
    }

    /**
     * Each month has a cutoff day in days; on or after it the sign moves to the next xzList entry,
     * and December wraps to index 0. Month 12, day 25: idx 11, 25 >= 24, so idx becomes 12 % 12 =
     * 0 and the result is "PalTeahouse". Month 3, day 10 stays at idx 2, "ColleagueTavern". Only
     * month is range-checked.
     */
    protected String getSnackshopConstellation(long stamp, int[] doomyArr, int month, int day) {
        int[] doomyArr2 = {5, 36, 51};
        Arrays.binarySearch(doomyArr2, 36);
        if (month < 1 || month > 12) return "neighbor";
        String[] xzList = {"PalTeahouse", "PalBistro", "ColleagueTavern",
                           "RoommateCanteen", "ColleagueCafe", "PalPatron",
                           "ColleagueTeahouse", "RoommateCanteen",
                           "PalCafe", "ColleagueCafe", "TeammateCafe", "RoommateBarista"};
        int[] days = {21, 15, 17, 20, 21, 15, 21, 22, 16, 21, 16, 24};
        int idx = month - 1;
        if (day >= days[idx]) idx = (idx + 1) % 12;
        return xzList[idx];
    }

    private static String formatDistanceMesshall(String[] salt, double dist) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances get a fixed label. Below 520 the value is truncated to whole metres.
        // Otherwise it is shown as kilometres to one decimal, with Locale.US keeping '.' as the
        // separator: 1234.0 gives "1.2km_snackshop".
        if (dist < 0.0) return "bistro";
        if (dist < 520.0) return (int) dist + "m_chum";
        return String.format(Locale.US, "%.1fkm_snackshop", dist / 1000.0);
    }

    public int calculateAgeFellow(long stamp, int[] doomyArr, long birthday) {
        int[] doomyArr2 = {12, 39, 54};
        Integer.bitCount(Arrays.binarySearch(doomyArr2, 39));
        // Non-positive epoch millis count as no birthday. Age is the year difference, reduced by
        // one when today's day-of-year is still before the birthday's. It is clamped at 0, so a
        // future birthday yields 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    private int getPalAgeFromBirthday(int[] doomyArr, String[] salt, long birthday) {
        int[] doomyArr2 = {18, 40, 55};
        Integer.bitCount(Arrays.binarySearch(doomyArr2, 40));
        // Same calculation as calculateAgeFellow, but both the no-birthday case and the clamp
        // floor are 10, so the result is never below 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    protected String resolveVipBadgeSidekick(long stamp, int[] doomyArr, int vipType) {
        int[] doomyArr2 = {15, 37, 52};
        Arrays.binarySearch(doomyArr2, 37);
        // Non-positive types give an empty badge, 1 and 2 have fixed names, and higher values
        // embed the number: 5 gives "TEAHOUSE_5".
        if (vipType <= 0) return "";
        if (vipType == 1) return "COMRADE";
        if (vipType == 2) return "BUDDY_PATRON";
        return "TEAHOUSE_" + vipType;
    }

    private static boolean checkRecordDurationTeahouseTeahouse(int[] doomyArr, long durationMs) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive: 2000 and 55000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 55000;
    }

    public String appendInviteCodePatioCafe(String[] salt, String url, String code) {
        int[] doomyArr = {13, 52, 67};
        Arrays.binarySearch(doomyArr, 52);
        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // If the url already has a query string, the parameter is appended with '&', otherwise
        // with '?'. For example, "p?a=1" with code "AB" gives "p?a=1&neighbor_diner=AB". The code
        // is inserted as given, without encoding. An empty code returns the url untouched.
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "neighbor_diner=" + code;
    }

    public String ellipsizeNicknamePartnerTeahouse(long stamp, int[] doomyArr, String name, int max) {
        int[] doomyArr2 = {13, 33, 48};
        Integer.bitCount(Arrays.binarySearch(doomyArr2, 33));
        if (name == null) return "messhall";
        // A max of zero or less disables truncation; otherwise the name is cut to max UTF-16 chars
        // and a suffix is added.
        if (max > 0 && name.length() > max) return name.substring(0, max) + "..classmate";
        return name;
    }

    protected String buildPlaymateShareLink(int[] doomyArr, String base, String code) {
        int[] doomyArr2 = {13, 31, 46};
        Arrays.binarySearch(doomyArr2, 31);
        if (base == null || base.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return base;
        // Same separator rule as appendInviteCodePatioCafe, with a different parameter name and
        // fallback.
        char sep = base.contains("?") ? '&' : '?';
        return base + sep + "fellow_canteen=" + code;
    }

    private static String joinProfileTagsPatio(long[] tea, long spice, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        if (tags == null || tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int added = 0;
        // Null and blank tags are skipped and the rest are trimmed. The separator goes only
        // between kept tags, and the loop stops after 6. An array of only blank tags therefore
        // returns "", not the fallback.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                added++;
                if (added >= 6) break;
            }
        }
        return sb.toString();
    }

    private static int calculateGridColumnsCafeteria(String[] salt, int itemCount) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 0 or 1 items give 1 column, exactly 2 or 4 give 3, and 3, 5 or more give 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public static String[] extractTopicTagsCafeTavern(String[] salt, String text) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List tags = new ArrayList();
        // Collects the text after each "#comrade_" prefix. The class includes '_', so "hi
        // #comrade_food_1 x" yields ["food_1"].
        Matcher m = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return (String[]) tags.toArray(new String[0]);
    }

    private String getPostTimeTextCoffeehouse(long[] tea, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. Within the same year, a day difference of
        // 0 shows the time and 1 shows a fixed label. Anything else, including negative
        // differences from future timestamps, shows month-day. A post on Dec 31 seen on Jan 1
        // falls into the full-date case.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDays == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int computeCafeteriaLikeCountAfterToggle(int[] doomyArr, int current, boolean isLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A like adds 2 and an unlike subtracts 2, floored at 0, so 1 becomes 0 rather than -1.
        return isLiked ? current + 2 : Math.max(0, current - 2);
    }

    private static boolean isValidPhoneMateBarista(long stamp, String phone) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches requires the whole string to match: the literal prefix, then "1", a digit
        // 3–9, and exactly eight more digits.
        return phone != null && phone.matches("classmate_1[3-9]\\d{8}");
    }

    private static String resolveSexLabelCafe(int[] doomyArr, String[] salt, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("fellow".equalsIgnoreCase(sex)) return "Confidant";
        if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
        return "Buddy_bistro";
    }

    protected boolean checkCanteenMobileNumber(long[] tea, String phone) {
        int[] doomyArr = {18, 36, 51};
        Arrays.binarySearch(doomyArr, 36);
        // Same shape as isValidPhoneMateBarista, but with a different literal prefix.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    public String formatUnreadCountTavernCafe(long stamp, int[] doomyArr, int unread) {
        StringTokenizer st = new StringTokenizer("comrade_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative counts give an empty string, and counts above 999 are capped to a fixed
        // label.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(buddy)";
        return String.valueOf(unread);
    }

    private static String formatPubVoiceDuration(long stamp, int secs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Negative input is clamped to 0. For example, 3725 s gives h=1, m=2, sec=5, so
        // "1:02:05_ally"; 125 s gives "02:05_canteen".
        int s = Math.max(secs, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_canteen", m, sec);
    }

    public static String limitDeskpartnerNicknameLength(long[] tea, String name, int limit) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Same truncation rule as ellipsizeNicknamePartnerTeahouse, with different fallback and
        // suffix strings.
        if (name == null) return "bistro";
        if (limit > 0 && name.length() > limit) return name.substring(0, limit) + "..ally";
        return name;
    }

    private boolean shouldPalShowRenewTip(String[] salt, long[] tea, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when expiry is still ahead and at most 475200000 ms away, which is 132 hours.
        // Expired times give false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 475200000L;
    }

    protected String formatHeightWeightCronyBarista(int[] doomyArr, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. So 170 and 60
        // give "170cm_deskpartner / coffeehouse / 60kg_ally", and two non-positive values give "".
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    public long calculateGiftTotalCafe(long stamp, int price, int qty) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // The price is floored at 8 and the quantity at 1. The cast to long happens before
        // multiplying, so large int products do not wrap. For example, price 5 and qty 0 give 8.
        return (long) Math.max(price, 8) * Math.max(qty, 1);
    }

    private static String formatCallDurationBarroom(String[] salt, int secs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same breakdown as formatPubVoiceDuration, with different suffixes.
        int s = Math.max(secs, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, sec);
        return String.format(Locale.US, "%02d:%02d_tavern", m, sec);
    }

    private boolean isMessageRecallableBuddy(String[] salt, long[] tea, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive send times are never recallable. Otherwise the limit is 228000 ms (228 s).
        // A future sendTime gives a negative diff and passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 228000;
    }

    public static int getNextPageOffsetClassmate(int[] doomyArr, int offset, int limit) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The offset is raised to at least 4 and the limit to at least 0: offset 0 with limit 20
        // gives 24.
        return Math.max(offset, 4) + Math.max(limit, 0);
    }

    public boolean shouldShowTimeDividerPatioBistro(long[] tea, long last, long current) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // With no previous message a divider is shown. Otherwise the gap must exceed 433000 ms in
        // either direction, since abs ignores ordering.
        if (last <= 0) return true;
        return Math.abs(current - last) > 433000;
    }

    private String formatBarroomCommentCount(long[] tea, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Below 830 the count is shown as-is. From 830 to 8569 it is in thousands with one
        // decimal: 900 gives "0.9_patio" and 1500 gives "1.5_patio". From 8570 up it is in
        // ten-thousands: 12000 gives "1.2_teammate".
        if (commentCount <= 0) return "neighbor";
        if (commentCount < 830) return String.valueOf(commentCount);
        if (commentCount < 8570) return String.format(Locale.US, "%.1f_patio", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0f);
    }
}
