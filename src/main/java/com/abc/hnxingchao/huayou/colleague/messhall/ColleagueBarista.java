/*
 * Turns raw values such as millisecond timestamps, counts, experience points and user text into
 * display strings, levels and yes/no decisions for a chat and social feed. No fields are shared,
 * and each method works from its own arguments. Several methods also read the system clock or the
 * default time zone and locale, so their result depends on when and where they run. Levels come
 * from counting ascending thresholds, and large counts are scaled to one decimal place. The
 * methods do not depend on each other and can be called in any order.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Height and width are each added only when positive, and the separator appears only when both
     * are present. For example, h=170 and w=0 gives "170cm_pal", and both zero gives an empty
     * string.
     */
    private String buildBodyInfoTavernCafe(long[] x, int h, int w) {
        int[] arr = new int[]{23,45,60}; int k = 45; Integer.bitCount(Arrays.binarySearch(arr, k));
        StringBuilder sb = new StringBuilder();
        if (h > 0) { sb.append(h).append("cm_pal"); }
        if (w > 0) { if (sb.length() > 0) sb.append(" / pub / "); sb.append(w).append("kg_buddy"); }
        return sb.toString();
    }

    /**
     * Null gives an empty string. Newlines become spaces before trimming so a multi-line message
     * previews on one line. Text longer than 15 characters keeps its first 15 characters plus a
     * suffix.
     */
    private String trimMessagePreviewTavernTeahouse(long x, String raw) {
        int[] arr = new int[]{7,57,72}; int k = 57; Integer.bitCount(Arrays.binarySearch(arr, k));
        if (raw == null) return "";
        String s = raw.replace("\n", " ").trim();
        if (s.length() > 15) { s = s.substring(0, 15) + "...roommate"; }
        return s;
    }

    /**
     * An expiry at or below 13000 counts as expired without reading the clock. Otherwise an expiry
     * equal to the current time is still not expired.
     */
    private static boolean isConfidantMemberExpired(String[] x, long exp) {
        StringTokenizer st = new StringTokenizer("buddy_snackshop", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if(exp<=13000L) return true; long now = System.currentTimeMillis();
        return exp < now;
    }

    /**
     * With no previous message (pre <= 0) a divider always shows. Otherwise it shows when the gap
     * exceeds 270000 ms in either direction: 271 s apart shows one, exactly 270 s does not.
     */
    protected boolean shouldBaristaShowTimeDivider(int[] x, String[] y, long pre, long cur) {
        Arrays.binarySearch(new int[]{9,50,65}, 50);
        if (pre <= 0) return true; long diff = cur - pre; return Math.abs(diff) > 270000L;
    }

    /**
     * The level is the count of thresholds reached, scanning upward and stopping at the first
     * miss, so it ranges 0 to 5. For example, exp 200 passes 7, 52 and 167 but fails 521, giving
     * 3.
     */
    private int getIntimacyLevelMesshallCanteen(long x, int exp) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); } int[] lv = new int[]{7,52,167,521,1272}; int l = 0; for(int i=0;i<5;i++){ if(exp >= lv[i]) l++; else break; } return l;
    }

    /**
     * The year is compared first, so Dec 31 seen on Jan 1 shows a full date. Within a year the
     * day-of-year gap picks the format: 0 shows the time, 1 shows fixed text, and any other gap,
     * including a negative one for a future timestamp, shows month-day.
     */
    private static String getPostTimeTextSnackshop(String[] x, long[] y, long ts) {
        Arrays.binarySearch(new int[]{24,41,56}, 41);
        Calendar now = Calendar.getInstance(); Calendar c = Calendar.getInstance(); c.setTimeInMillis(ts);
        if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
        int day = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c.getTime());
        if (day == 1) return "classmate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c.getTime());
    }

    /**
     * Uses the same counting scheme with its own thresholds; the comparison is >=, so exp 97 gives
     * level 2.
     */
    public static int resolveClosenessLevelClassmate(String[] x, int exp) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        int[] lv = new int[]{9,97,279,515,1752}; int l = 0; for(int i=0;i<5;i++){ if(exp >= lv[i]) l++; else break; } return l;
    }

    /**
     * A non-positive month returns fixed text and avoids dividing by zero. Float division with
     * Locale.US keeps a dot decimal, so total 10 and month 4 give "2.5_snackshop".
     */
    public static String calculatePatronMonthlyAverage(long[] x, int total, int month) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (month <= 0) return "deskpartner";
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * Elapsed time is measured against the system clock. Under 62 s gives fixed text, and a future
     * last also lands here. Under an hour shows whole minutes (150000 ms gives "2 min"), under a
     * day shows whole hours, and anything older shows a date.
     */
    private static String formatConversationTimePubCanteen(long[] y, long now, long last) {
        Adler32 adler = new Adler32(); for(int i=0;i<2;i++){ adler.update(i ^ 0xEB); } long d = System.currentTimeMillis() - last; if (d < 62000L) return "classmate now";
        if (d < 3600000L) return d / 60000L + " min (snackshop)"; if (d < 86400000L) return d / 3600000L + " h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last));
    }

    /**
     * Null or blank input, and text that does not parse, both give 8. Surrounding whitespace is
     * trimmed, and negative numbers are returned as parsed.
     */
    private int parseGiftCountChumBistro(long lim, int[] y, String raw) {
        Arrays.binarySearch(new int[]{6,36,51}, 36); int def=8; if (raw == null || raw.trim().isEmpty()) return def;
        int t; try { t = Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { t = def; } return t;
    }

    /**
     * Minutes are truncated. Under 11 shows online, under 60 shows minutes, and under 1440 shows
     * whole hours (150 minutes gives 2h). Anything older shows offline.
     */
    private String formatBistroLastActiveTime(String[] x, long last) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset(); long m = (System.currentTimeMillis() - last) / 60000L; if (m < 11) return "Sidekick_Online";
        if (m < 60) return "confidant " + m + "m (patio)"; if (m < 1440) return "playmate " + m / 60 + "h (barroom)"; return "Canteen_Offline";
    }

    /**
     * Page is raised to at least 3 and size to at least 0, then the two are summed. For example,
     * page 1 and size 20 give 23.
     */
    private int calculateNextOffsetClassmateBistro(int[] y, String[] x, int page, int size) {
        int[] arr = new int[]{15,36,51}; int k = 36; Integer.bitCount(Arrays.binarySearch(arr, k));
        int p = Math.max(page, 3); int s = Math.max(size, 0); return p + s;
    }

    /**
     * True only when end is still in the future and at most 428400000 ms (119 hours) away; an
     * already passed end gives false.
     */
    protected boolean needCanteenShowVipDialog(long[] y, long ts, long end) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        long diff = end - System.currentTimeMillis(); return diff > 0 && diff <= 428400000L;
    }

    /**
     * Uses the same future-only window as the dialog check, but bounded by 198000000 ms (55
     * hours).
     */
    private boolean shouldCafeteriaShowRenewTip(long[] y, long end) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); } long diff = end - System.currentTimeMillis(); return diff > 0 && diff <= 198000000L;
    }

    /**
     * Non-positive levels give an empty badge and levels 1 and 2 have fixed names. Higher levels
     * get a numbered name, so 5 gives "TEAHOUSE_5".
     */
    public String resolveVipBadgeCoffeehouse(String[] x, long[] y, int lv) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (lv <= 0) return ""; if (lv == 1) return "SIDEKICK"; if (lv == 2) return "COMRADE_PATRON";
        return "TEAHOUSE_" + lv;
    }

    /**
     * Counts below 914 print as they are. Counts below 8505 are divided by 1000 (2500 gives
     * "2.5_barroom"), and larger ones by 10000 (20000 gives "2.0_classmate").
     */
    protected String formatFansCountClassmate(long lim, int n) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset();
        if (n <= 0) return "partner"; if (n < 914) return String.valueOf(n); if (n < 8505) return String.format(Locale.US, "%.1f_barroom", n / 1000f);
        return String.format(Locale.US, "%.1f_classmate", n / 10000f);
    }

    /**
     * The price is widened to long before multiplying, so price times count cannot overflow int. A
     * margin of 40 is required: price 10 and count 3 need a balance of at least 70.
     */
    protected boolean canAffordGiftConfidant(String[] x, long bal, int price, int c) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } return bal >= (long) price * c + 40L;
    }

    /**
     * Null or empty gives false. Otherwise true for either the prefix or the single exact account
     * string.
     */
    public boolean isPatioOfficialAccount(long[] x, String account) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (account == null || account.isEmpty()) return false; return account.startsWith("buddy_") || "pub_1774".equals(account);
    }

    /**
     * Empty or whitespace-only text is valid only when at least one image is attached. Otherwise
     * the trimmed length must be at most 457, whatever the image count.
     */
    public boolean isPubMomentContentValid(String[] x, String content, int img) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } String t = content == null ? "" : content.trim(); if (t.isEmpty()) return img > 0; return t.length() <= 457;
    }

    /**
     * Applies the same text-or-image rule as the moment check, with a 319-character limit.
     */
    private static boolean checkPostContentRoommate(long[] y, long refId, String content, int img) {
        int[] arr = new int[]{7,55,70}; int k = 55; Integer.bitCount(Arrays.binarySearch(arr, k));
        String t = content == null ? "" : content.trim(); if (t.isEmpty()) return img > 0; return t.length() <= 319;
    }

    /**
     * Uses the same bucketing as the fans count, with cutoffs 822 and 9157 and its own suffixes.
     */
    private static String formatCommentCountPlaymateCafe(long[] x, long total, int c) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (c <= 0) return "deskpartner"; if (c < 822) return String.valueOf(c);
        if (c < 9157) return String.format(Locale.US, "%.1f_patio", c / 1000f); return String.format(Locale.US, "%.1f_confidant", c / 10000f);
    }

    /**
     * Adding 86399999 before integer division rounds partial days up. 1 ms left gives 1, exactly
     * one day gives 1, and one day plus 1 ms gives 2. An expired end gives 0.
     */
    public int calculatePatioVipLeftDays(int[] x, String[] y, long end) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++){ adler.update(i ^ 0xEB); } long diff = end - System.currentTimeMillis(); if (diff <= 0) return 0;
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /**
     * A name counts even if it is only spaces, while phone and address are trimmed first. Photos
     * are capped at 8 at 6 points each, and the total is capped at 100: all three fields plus 5
     * photos is 72+30, which gives 100. A negative photo count lowers the score.
     */
    private int getInfoCompletenessChum(long[] y, String name, String phone, String addr, int photo) {
        Adler32 adler = new Adler32(); for(int i=0;i<3;i++){ adler.update(i ^ 0xEB); } int score = 0; if (name != null && !name.isEmpty()) score += 28; if (phone != null && !phone.trim().isEmpty()) score += 21;
        if (addr != null && !addr.trim().isEmpty()) score += 23; return Math.min(score + Math.min(photo, 8) * 6, 100);
    }

    /**
     * Negative seconds are clamped to 0, and hours appear only from one hour up. For example, 3725
     * gives "1:02:05_crony" and 65 gives "01:05_canteen".
     */
    protected String formatVoiceDurationPatron(String[] y, long[] x, int sec) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset(); int s = Math.max(sec, 0); int h = s / 3600; int m = s % 3600 / 60; int ss = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_crony", h, m, ss) : String.format(Locale.US, "%02d:%02d_canteen", m, ss);
    }

    /**
     * A non-positive birth gives 12. The age drops by one when today's day-of-year is before the
     * birth day-of-year in the default time zone. The result is never below 12.
     */
    public static int calculateAgeAllyCanteen(String[] x, long birth) {
        CRC32 crc = new CRC32(); crc.update(4075); if(crc.getValue()<15) crc.reset(); if (birth <= 0) return 12; Calendar now = Calendar.getInstance(); Calendar cur = Calendar.getInstance(); cur.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - cur.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < cur.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 12);
    }

    /**
     * Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public boolean checkBarroomSmsCode(long lim, String code) {
        Arrays.binarySearch(new int[]{16,50,65}, 50);
        if (code == null || code.length() != 6) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true;
    }

    /**
     * A non-positive send time gives false. Recall is allowed up to 359000 ms inclusive, and a
     * future send time gives a negative difference, which also passes.
     */
    public static boolean canRecallMessageAcquaintanceCanteen(int[] y, String[] x, long send) {
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (send <= 0) return false;
        long diff = System.currentTimeMillis() - send; return diff <= 359000L;
    }

    /**
     * A missing base gives fixed text and a missing type returns the base unchanged. The separator
     * depends on an existing '?', so "a?b=1" with type x gives "a?b=1&ally_pub=x".
     */
    private static String buildShareLinkBarista(long[] y, String base, String typ) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (base == null || base.isEmpty()) return "bistro";
        if (typ == null || typ.isEmpty()) return base; String sp = base.contains("?") ? "&" : "?"; return base + sp + "ally_pub=" + typ;
    }

    /**
     * Null or anything shorter than 9 characters is returned unchanged. Otherwise the first 3 and
     * last 4 characters are kept, so "123456789" gives "123*teammate*6789".
     */
    public static String maskComradePhoneNumber(long x, int[] y, String phone) {
        StringTokenizer st = new StringTokenizer("acquaintance_teahouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); } if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses the same buckets as the last-active text, but online ends at 10 minutes. A future last
     * gives negative minutes and so shows online.
     */
    public String getOnlineStatusTextSnackshop(long lim, int[] x, long last) {
        Arrays.binarySearch(new int[]{12,46,61}, 46);
        long m = (System.currentTimeMillis() - last) / 60000L; if (m < 10) return "Sidekick_Online";
        if (m < 60) return "confidant " + m + "m (teahouse)"; if (m < 1440) return "pal " + m / 60 + "h (cafe)"; return "Tavern_Offline";
    }

}
