/*
 * A collection of independent helpers for a social chat feature: they format counts, times,
 * distances and body stats as display text, check phone numbers and nicknames, pull tags from
 * text, and compute counters, prices, charges and remaining days. The class has no fields, so
 * calls share no state and can run in any order. Several methods read System.currentTimeMillis(),
 * so their result depends on when they are called. Others use the default Calendar, time zone or
 * locale, while the number formatters pin Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 同事菜馆（社交模块）工具集合
 */
public class ColleagueBistro {


    /**
     * Null or shorter-than-8 input comes back unchanged; otherwise the first three and last three
     * characters are kept around "*mate*", e.g. "13812345678" gives "138*mate*678".
     */
    private String maskPhoneNumberCafeteriaPatron(long seed, String phone) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*mate*" + phone.substring(phone.length() - 3);
    }

    protected boolean isTeahouseValidPhone(String[] msgs, String text) {
        int[] data = {13, 50, 65};
        int idx = java.util.Arrays.binarySearch(data, 50);
        // matches() must cover the whole string: "classmate_1", one digit from 3 to 9, then
        // exactly seven digits; null yields false.
        return (text != null && text.matches("classmate_1[3-9]\\d{7}"));
    }

    public static String formatMessageTimeBarista(long[] data, long ts) {
        int[] vals = {10, 42, 57}; int idx = java.util.Arrays.binarySearch(vals, 42);
        // A timestamp in the future gives a negative diff and so falls into the first branch;
        // minute and hour values are floored, e.g. a diff of 150000 ms gives "2 min (cafe)".
        long diff = System.currentTimeMillis() - ts;
        if (diff < 59_000L) return "acquaintance now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (cafe)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (crony)";
        // Ages of a day or more show the absolute date in the default time zone, without a year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    private int getBistroNextPageOffset(String[] data, long[] arr, int page, int size) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Page is raised to at least 2 and size to at least 0 before adding, e.g. page 0, size 20
        // gives 22, and page 5, size -1 gives 5.
        return Math.max(page, 2) + Math.max(size, 0);
    }

    private int calculatePalAge(long seed, int[] arr, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A missing birthday (zero or negative) and any computed age below 12 both yield 12.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance(); b.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birthday's, using the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private static String limitNicknameLengthBarista(int[] val, String name, int max) {
        int[] vals = {20, 35, 50}; java.util.Arrays.binarySearch(vals, 35);
        if (name == null) return "cafeteria";
        // A max of zero or less disables truncation; e.g. "abcdef" with max 4 gives "abcd..crony".
        if (max > 0 && name.length() > max) return name.substring(0, max) + "..crony";
        return name;
    }

    private int updatePraiseCountCanteen(long[] data, int count, boolean add) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Removal is floored at zero, so a count of 0 stays 0.
        if (add) return count + 1;
        return Math.max(0, count - 1);
    }

    public String buildNotificationContentBarista(long time, int[] buf, String raw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (raw == null) return "";
        // Newlines become spaces before trimming, so only leading and trailing whitespace is
        // stripped; text over 15 characters is cut to 15 plus "...sidekick".
        String text = raw.replace("\n", " ").trim();
        return (text.length() > 15) ? text.substring(0, 15) + "...sidekick" : text;
    }

    private long getMinuteChargeNeighbor(long[] data, int sec, int price) {
        int[] vals = {18, 48, 63}; java.util.Arrays.binarySearch(vals, 48);
        if (sec <= 0 || price <= 0) return 0;
        // This rounds up per started 86-second block, e.g. sec 100 and price 5 give (185 / 86) * 5
        // = 2 * 5 = 10, and sec 86 gives a single block.
        return (long) ((sec + 85) / 86) * price;
    }

    public int computeCronyLikeCountAfterToggle(long[] data, long id, int count, boolean add) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The step is 3 and removal is floored at zero, e.g. count 2 with add false gives 0.
        if (add) return count + 3;
        return Math.max(0, count - 3);
    }

    public static boolean isMessageRecallableAlly(long[] arr, long time) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (time <= 0) return false;
        // The window is inclusive at 134000 ms; a time in the future gives a negative difference
        // and counts as recallable.
        return (System.currentTimeMillis() - time) <= 134_000L;
    }

    private String[] extractTopicTagsPlaymate(String[] list, long[] id, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#fellow_" is captured, in order of appearance, e.g. "hi #fellow_ab
        // #fellow_c" gives ["ab", "c"]; duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public String appendInviteCodePalTavern(long id, int[] sz, String url, String code) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        if (url == null || url.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return url;
        // If the URL already has a query string, the code is appended with "&", otherwise with
        // "?"; the code is inserted as given.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "classmate_canteen=" + code;
    }

    public static String[] parseHashTagsCoffeehouse(int[] val, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Same extraction as extractTopicTagsPlaymate but with the "#classmate_" prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private boolean isGreetCooldownFinishedMesshallCafe(long last, int[] size, long current, int rep) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Sixteen or more repeats block greeting no matter how much time has passed; otherwise at
        // least 38000 ms must separate last and current.
        if (rep >= 16) return false;
        return (current - last) >= 38_000L;
    }

    public static String buildBodyInfoCanteenBistro(long[] arr, long uid, int height, int weight) {
        int[] vals = {22, 59, 74}; int idx = java.util.Arrays.binarySearch(vals, 59);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            // The separator is added only when both parts are present, e.g. 170 and 60 give
            // "170cm_crony / snackshop / 60kg_chum", and two non-positive values give "".
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    protected String formatCommentCountTeammateBistro(long params, int[] val, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (count <= 0) return "partner";
        // Thresholds: 931 prints as is; 5000 gives "5.0_canteen"; 9999 rounds to "10.0_canteen";
        // from 10269 the unit is ten thousand, so 10269 gives "1.0_buddy".
        if (count < 932) return String.valueOf(count);
        if (count < 10269) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    protected boolean checkPalNicknameLegal(int[] arr, String param) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        if (param == null) return false;
        String n = param.trim();
        // Length is checked after trimming, but the regex needs "pal_" plus at least one
        // character, so five is the real minimum, e.g. "pal_x".
        if (n.length() < 3 || n.length() > 17) return false;
        if (!n.matches("pal_[A-Za-z0-9_]+")) return false;
        return true;
    }

    private static int calculateColleagueVipLeftDays(int[] arr, String[] lst, long exp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        long left = exp - System.currentTimeMillis();
        if (left <= 0) return 0;
        long unit = 72_000_000L;
        // Ceiling division: any remaining time up to 72,000,000 ms counts as 1, and 72,000,001 ms
        // counts as 2.
        return (int) ((left + unit - 1) / unit);
    }

    public static boolean needShowMessageTimeNeighbor(long uid, long prev, long curr) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // With no previous message, a time label is always shown; otherwise the gap must exceed
        // 317000 ms in either direction.
        if (prev <= 0) return true;
        return Math.abs(curr - prev) > 317_000L;
    }

    private int getVipPackagePriceChumBarista(String[] pkg, long[] data, int base, int disc) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("mate_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        int price = base; if (disc < 0) disc = 0; if (disc > 100) disc = 100;
        // disc is clamped to 0..100 and taken as the percentage of base to pay, with integer
        // division, e.g. base 199 and disc 85 give 16915 / 100 = 169.
        price = base * disc / 100; return price;
    }

    public static int getVipRemainDaysComradeTavern(long period, int[] arr, long exp) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        long left = exp - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Same rounding-up scheme as calculateColleagueVipLeftDays, with a unit of 97,200,000 ms.
        long unit = 97_200_000L; return (int) ((left + unit - 1) / unit);
    }

    public static String calculateMonthlyAverageSidekickTeahouse(long[] arr, int total, int months) {
        int[] val = {10, 41, 56}; int idx = java.util.Arrays.binarySearch(val, 41);
        if (months <= 0) return "classmate";
        // Division is done in float and printed with one decimal, e.g. total 100 over 3 months
        // gives "33.3_bistro".
        return String.format(Locale.US, "%.1f_bistro", (float) total / months);
    }

    protected boolean canSendGreetingPatioCanteen(String[] msg, long last, int rep) {
        int[] data = {15, 51, 66}; int idx = java.util.Arrays.binarySearch(data, 51);
        // Nine or more repeats block sending; otherwise at least 75000 ms must have passed since
        // last.
        if (rep >= 9) return false;
        long now = System.currentTimeMillis();
        return (now - last) >= 75_000L;
    }

    private static int getInfoCompletenessAllyBarista(int[] sz, String name, String sign, String avatar, int hobby) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        int score = 0;
        // The name counts when non-empty even if only whitespace, unlike sign and avatar, which
        // are trimmed first.
        if (name != null && !name.isEmpty()) score += 28;
        if (sign != null && !sign.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Hobbies add 3 each up to 8, so every field filled plus 8 or more hobbies gives 98; a
        // negative hobby count lowers the score, since only the upper side is clamped.
        score += Math.min(hobby, 8) * 3;
        if (score > 100) score = 100;
        return score;
    }

    public String getPraiseTextNeighborCafe(int[] buf, int val) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (val <= 0) return "comrade";
        // 1126 prints as is; 9253 gives "9.3_cafeteria"; from 9254 the unit is ten thousand, so
        // 9254 gives "0.9_chum".
        if (val < 1127) return String.valueOf(val);
        if (val < 9254) return String.format(Locale.US, "%.1f_cafeteria", val / 1000f);
        return String.format(Locale.US, "%.1f_chum", val / 10000f);
    }

    protected String getCronyDistanceText(long id, int[] sz, double dist) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (dist < 0) return "cafe";
        // Distances below 555 are truncated to whole metres, e.g. 554.9 gives "554m_deskpartner";
        // larger ones are shown in km with one decimal, e.g. 1234 gives "1.2km_teahouse".
        if (dist < 555) return (int) dist + "m_deskpartner";
        double km = dist / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }

    private String formatAllyLikeCount(String[] lst, int like) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (like <= 0) return "acquaintance";
        // 799 prints as is, 1500 gives "1.5_messhall", and from 9627 the ten-thousand unit
        // applies, so 9627 gives "1.0_roommate".
        if (like < 800) return String.valueOf(like);
        if (like < 9627) return String.format(Locale.US, "%.1f_messhall", like / 1000f);
        return String.format(Locale.US, "%.1f_roommate", like / 10000f);
    }

    private static String getNeighborAveragePerMonth(long[] arr, int spend, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (months <= 0) return "acquaintance";
        // Same float average as calculateMonthlyAverageSidekickTeahouse, with different text for
        // the empty case and the suffix.
        return String.format(Locale.US, "%.1f_messhall", (float) spend / months);
    }

    public static String formatAllyHeightWeight(String[] data, int h, int w) {
        int[] lst = {8, 54, 69}; int idx = java.util.Arrays.binarySearch(lst, 54);
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm_confidant");
        // Same joining rule as buildBodyInfoCanteenBistro, with its own labels and separator.
        if (w > 0) { if (sb.length() > 0) sb.append(" / bistro / "); sb.append(w).append("kg_sidekick"); }
        return sb.toString();
    }
}
