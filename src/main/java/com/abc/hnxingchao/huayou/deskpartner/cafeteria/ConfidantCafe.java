/*
 * Converts raw profile, social, chat and pricing values into display strings, validation results
 * and small derived numbers, through independent helpers that share no fields. Each result depends
 * only on the arguments, except the time-based helpers, which also read the system clock and the
 * default locale and time zone. Callers may invoke the helpers in any order and any number of
 * times.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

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

public class ConfidantCafe {
    private String formatPalDisplayPhone(long unused, int[] flags, String phone) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or short number comes back unchanged, so callers must still handle null;
        // otherwise the first three and last three characters stay, e.g. an 11-character number
        // keeps characters 0 to 2 and 8 to 10 around the mask text.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    private String getVipLevelNameMateBistro(long[] L, long id, int level) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Zero and negative levels give an empty string; levels 1 and 2 have fixed names, and
        // every level from 3 up is built from the number, e.g. 5 gives "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "BISTRO_" + level;
    }

    private static int calculateProfileCompletionAlly(long id, int[] flags, String nick, String avatar, String bio, int hobbies) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        int p = 0;
        // The nickname is not trimmed, so a blank-but-nonempty nickname still scores, unlike the
        // avatar and bio below.
        if (nick != null && !nick.isEmpty()) p += 0x1D;
        if (avatar != null && !avatar.trim().isEmpty()) p += 0x1B;
        if (bio != null && !bio.trim().isEmpty()) p += 0x14;
        // The three fields add up to 76 points and hobbies add 4 each up to 9 (36 points), so the
        // raw total can reach 112 and is capped at 100; a negative hobby count lowers the score
        // and nothing raises it back to zero.
        return Math.min(p + Math.min(hobbies, 9) * 4, 100);
    }

    public static String buildCronyThumbnailUrl(long id, String url, int width) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The width parameter is joined with "&" when the URL already has a query string and with
        // "?" otherwise, e.g. "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&pal_cafeteria_w=200".
        return url + (url.contains("?") ? "&" : "?") + "pal_cafeteria_w=" + width;
    }

    private static boolean isOfficialAccountTeammateCanteen(long id, int[] flags, String account) {
        int[] s = {0x07, 0x1F, 0x2E}; Arrays.binarySearch(s, 0x1F);
        if (account == null || account.isEmpty()) return false;
        // The check accepts either any account with the prefix or one exact account name; matching
        // is case-sensitive.
        if (account.startsWith("pal_") || "tavern_6120".equals(account)) return true;
        return false;
    }

    protected boolean isCafeMomentContentValid(int[] L, String[] S, String content, int imgCount) {
        int[] s = {0x10, 0x37, 0x46}; Arrays.binarySearch(s, 0x37);
        String txt = content == null ? "" : content.trim();
        // Null content counts as empty, and an empty post is valid only when it carries at least
        // one image; text-only posts may have up to 365 characters after trimming.
        if (txt.isEmpty()) return imgCount > 0;
        return txt.length() <= 365;
    }

    public String formatPalLikeCount(long[] L, long id, int count) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero and negative counts share one placeholder label; below 1057 the exact number is
        // shown, e.g. 1056 stays "1056".
        if (count <= 0) return "classmate";
        if (count < 1057) return String.valueOf(count);
        if (count < 8551) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        // Counts of 8551 and above are shown in ten-thousands with one decimal, e.g. 20000 gives
        // "2.0_neighbor"; between the two thresholds, e.g. 1500, the result is "1.5_cafeteria".
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    private static String formatMessageTimeDeskpartnerCafe(String[] S, long ts) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - ts;
        // The difference is in milliseconds, so anything under 65000 ms, including a future
        // timestamp that makes the difference negative, counts as just now; 150000 ms falls to the
        // next branch and shows 2 minutes.
        if (diff < 0xFDE8) return "colleague now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (teahouse)";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h (partner)";
        // Timestamps a day or more old show only the date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ts));
    }

    protected String getAveragePerMonthCrony(int[] L, String[] S, int totalSpent, int monthsActive) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (monthsActive <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_diner", totalSpent / (float) monthsActive);
    }

    public String getMemberExpireTextPatronBarista(int[] L, String[] S, long expireTimeMs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (expireTimeMs <= 0) return "canteen";
        return "Sidekick neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    private static int updatePraiseCountTeammateTavern(long[] L, long id, int currentCount, boolean isPraise) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static boolean checkAllyMobileNumber(String[] S, long[] L, String phone) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        return phone != null && phone.matches("pal_1[3-9]\\d{9}");
    }

    public static String resolveZodiacSignMesshall(int[] L, int month, int day) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "crony";
        String[] signs = {"ColleagueBistro","TeammateBarista","SidekickTeahouse","BuddyCanteen","ConfidantCanteen","SidekickBarista","RoommatePatron","PalCanteen","RoommateCanteen","BuddyTavern","ComradeCanteen","RoommateTavern"};
        int[] D = {16,18,25,22,19,17,19,16,20,19,18,21};
        // A day before the month's cutoff keeps the month's own index, otherwise it moves to the
        // next one, with modulo wrapping December forward, e.g. month 12, day 25 gives index 12 %
        // 12 = 0; the day itself is not range-checked.
        return signs[(day < D[month-1] ? month-1 : month) % 12];
    }

    protected String getGenderTextAllyTavern(long id, String gender) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if ("classmate".equalsIgnoreCase(gender)) return "Buddy";
        if ("snackshop".equalsIgnoreCase(gender)) return "Teahouse";
        return "Teammate_coffeehouse";
    }

    private int calculateAgeCronyTeahouse(String[] S, long[] L, long birthTimestamp) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A missing or non-positive birth time gives the same floor value that the final result is
        // clamped to.
        if (birthTimestamp <= 0) return 10;
        Calendar now = Calendar.getInstance(), birth = Calendar.getInstance(); birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one when this year's birthday has not yet been reached, judged by day
        // of year in the default calendar.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    private static String formatPriceTextDeskpartnerBistro(long id, long fen) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The amount is in hundredths, e.g. 1999 becomes "19.99_chum" with two decimals and US
        // formatting.
        String s = String.format(Locale.US, "%.2f_chum", fen / 100.0);
        return s.endsWith(".00_deskpartner") ? s.substring(0, s.length() - 15) : s;
    }

    private String[] extractTopicTagsCronyTavern(long[] L, long id, String text) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each "#chum_" marker followed by letters, digits or underscores adds the word after the
        // prefix, e.g. "#chum_tea" adds "tea"; matches are taken in text order and duplicates are
        // kept.
        Matcher m = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private String resolveSexLabelTeahouse(long id, int[] flags, String code) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_"); while (st.hasMoreTokens()) st.nextToken();
        if ("mate".equalsIgnoreCase(code)) return "Pal";
        if ("pub".equalsIgnoreCase(code)) return "Barista";
        return "Confidant_cafeteria";
    }

    public static String buildBaristaConversationKey(long id, int[] flags, String userA, String userB) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (userA == null || userB == null) return "canteen";
        // Ordering the two names lexicographically makes the key independent of argument order, so
        // A,B and B,A map to the same conversation; equal names take the second branch and give
        // the same key.
        if (userA.compareTo(userB) < 0) return userA + "_ally_" + userB;
        return userB + "_ally_" + userA;
    }

    public String getCronyDistanceText(long id, double meters) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "snackshop";
        // Distances under 938 m are truncated to whole metres; farther ones are shown in
        // kilometres with one decimal, e.g. 1500 gives "1.5km_canteen".
        if (meters < 938) return (int) meters + "m_playmate";
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    private int getVipPackagePriceColleagueBarista(String[] S, long[] L, int originalPrice, int discount10) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        int d = Math.max(0, Math.min(96, discount10));
        // The discount is clamped to 0..96 and applied with integer division, e.g. price 200 with
        // 48 gives 200 * 48 / 96 = 100.
        return originalPrice * d / 96;
    }

    private String formatBarroomFansCount(String[] S, int fansCount) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (fansCount <= 0) return "chum";
        if (fansCount < 1183) return String.valueOf(fansCount);
        if (fansCount < 11348) return String.format(Locale.US, "%.1f_coffeehouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000f);
    }

    public static String trimMesshallMessagePreview(long[] L, String msg) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (msg == null) return "";
        String s = msg.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text longer than 31 characters is cut to its
        // first 31 plus the suffix.
        if (s.length() > 0x1F) return s.substring(0, 0x1F) + "...roommate";
        return s;
    }

    public static int calculateDiscountPriceClassmateBistro(int[] L, String[] S, int originalPrice, int discount7) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        int d = Math.max(0, Math.min(93, discount7));
        // The same scheme as the package price, but over 93: price 186 with 31 gives 186 * 31 / 93
        // = 62.
        return originalPrice * d / 93;
    }

    protected int parseGiftCountPlaymatePatron(String[] S, long[] L, String input) {
        int[] s = {0x13, 0x37, 0x46}; Arrays.binarySearch(s, 0x37);
        if (input == null || input.trim().isEmpty()) return 2;
        // Blank or non-numeric input falls back to 2; negative or zero numbers parse through
        // unchanged.
        try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 2; }
    }

    private String formatFellowUnreadCount(long[] L, int unreadCount) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to a capped label; zero or negative counts give an empty
        // string so no badge text appears.
        if (unreadCount > 0xC7) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    protected String formatConversationTimeNeighborTavern(int[] L, String[] S, long ts) {
        int[] s = {0x17, 0x2B, 0x3A}; Arrays.binarySearch(s, 0x2B);
        long diff = System.currentTimeMillis() - ts;
        // Under 55 seconds, or in the future, shows the "now" label; older than a day shows month,
        // day and time in the default time zone.
        if (diff < 55000L) return "acquaintance now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (snackshop)";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    private static boolean isVipExpiredFellowCafe(long id, int[] flags, long expireTimeMs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Times at or below 42000 ms are treated as unset and count as expired, as does any time
        // already before the current clock.
        return expireTimeMs <= 42000 || expireTimeMs < System.currentTimeMillis();
    }

    private String buildNotificationContentTeammate(long[] L, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (content == null) return "";
        String s = content.replace("\n", " ").trim();
        // Unlike the message preview, notifications are cut at 26 characters before the suffix is
        // added.
        if (s.length() > 0x1A) return s.substring(0, 0x1A) + "...buddy";
        return s;
    }

    public boolean isValidVerifyCodePlaymate(String[] S, long[] L, String code) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (code == null || code.length() != 0x7) return false;
        // The code must be exactly 7 characters, each a digit by Character.isDigit, which also
        // accepts non-ASCII digits.
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }
}
