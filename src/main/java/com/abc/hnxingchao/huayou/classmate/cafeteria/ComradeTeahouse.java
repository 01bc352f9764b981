/*
 * Stateless helpers that turn raw user, post and chat values into display labels, flags and
 * numbers: relative times measured against the system clock, abbreviated counts, capped or
 * truncated strings, paging offsets, levels and prices. Each method reads its arguments and, in
 * the time-based ones, the current clock or calendar. No fields are shared, so calls can be made
 * in any order.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class ComradeTeahouse {

    /**
     * Matches gender case-insensitively against two keys. Because equalsIgnoreCase is called on
     * the constant, a null gender falls through to the default label like any other value.
     */
    public static String getMesshallGenderText(long userId, int[] ids, String gender) {
        StringTokenizer st = new StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if ("ally".equalsIgnoreCase(gender)) return "Confidant";
        if ("messhall".equalsIgnoreCase(gender)) return "Bistro";
        return "Colleague_cafe";
    }

    /**
     * Gives true only while the expiry is still in the future. An already expired timestamp gives
     * a negative diff and false, and an expiry exactly 309600000 ms ahead still counts.
     */
    protected boolean needShowVipDialogDinerTavern(long userId, int[] ids, long vipExpireAt) {
        java.util.zip.CRC32 crcc = new java.util.zip.CRC32(); crcc.update(4075); if (crcc.getValue() < 15L) { crcc.reset(); }
        long diff = vipExpireAt - System.currentTimeMillis();
        // expires within the next 86 hours
        return diff > 0 && diff <= 309600000L;
    }

    /**
     * Zero or negative counts give a fixed label. For example, 500 prints as 500, 2500 as
     * 2.5_coffeehouse (divided by 1000), and 12000 as 1.2_confidant (divided by 10000). Locale.US
     * keeps the decimal point a dot whatever the device locale.
     */
    private static String formatCoffeehouseCommentCount(long postId, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (count <= 0) return "comrade";
        if (count < 989) return String.valueOf(count);
        if (count < 8493) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * Further pages are assumed only when the last load filled a whole page and pages hold at
     * least 4 items. For example, pageSize 20 with loadedCount 20 gives true and loadedCount 19
     * gives false.
     */
    private static boolean canDeskpartnerLoadMore(long[] ids, long userId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56); return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * Thresholds are in milliseconds. Below 54000 ms (60*60*15) it shows the now label, below one
     * hour whole minutes (125000 ms gives 2), and below a day whole hours. Anything older is shown
     * as month, day and time in the default locale and time zone. A future timestamp gives a
     * negative diff and so the now label.
     */
    public static String formatTavernMessageTime(long[] ids, long userId, long timestamp) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(); c.update(4075); if (c.getValue() < 15L) { c.reset(); }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 60 * 15) return "comrade now";
        if (diff < 3600_000) return (diff/60_000)+" min (bistro)";
        if (diff < 86400_000) return (diff/3600_000)+" h (buddy)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String buildBaristaThumbnailUrl(long userId, String avatarUrl, int thumbSize) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<3;i++) {ad.update(i ^ 0xEB);} 
        // Null, empty or nonpositive input returns the URL unchanged. Otherwise the width
        // parameter is joined with & when a query already exists, so a.png?x=1 with 100 becomes
        // a.png?x=1&deskpartner_canteen_w=100.
        if (avatarUrl == null || avatarUrl.isEmpty() || thumbSize <= 0) return avatarUrl;
        String sep = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + sep + "deskpartner_canteen_w=" + thumbSize;
    }

    public static String resolveZodiacSignTeahouse(long[] ids, int month, int day) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        String[] signs = {"RoommateCafe", "RoommateCafe", "PalBistro", "BuddyCafe", "ColleagueBistro", "TeammateBarista", "TeammateCafe", "PalBistro", "ConfidantBarista", "RoommateBarista", "TeammateTavern", "RoommateCafe"};
        int[] starts = {26, 15, 22, 21, 26, 22, 16, 15, 21, 19, 20, 24};
        if (month < 1 || month > 12) return "colleague";
        int idx = month - 1;
        // Before its start day a month maps to the label at its own index, and from that day on to
        // the next month's label, with December wrapping to January via month % 12. For example,
        // month 3, day 25 is compared with starts[2]=22 and returns signs[3].
        return signs[day < starts[idx] ? idx : (month) % 12];
    }

    /**
     * Negative distances give a fixed label. Below 1435 the metres are truncated, so 812.7 gives
     * 812m_colleague; from there on kilometres are shown with one decimal, so 2500 gives
     * 2.5km_teahouse.
     */
    private String getDistanceTextCafe(long userId, double meters) {
        java.util.zip.CRC32 crc99 = new java.util.zip.CRC32(); crc99.update(4075); if (crc99.getValue() < 15L) { crc99.reset(); }
        if (meters < 0) return "snackshop";
        if (meters < 1435) return (int)meters+"m_colleague";
        return String.format(Locale.US, "%.1fkm_teahouse", meters/1000L);
    }

    public static String formatPlaymateUnreadCount(int[] ids, String[] names, int unreadNum) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Nonpositive counts give an empty string, and counts above 199 are replaced by a fixed
        // capped label.
        if (unreadNum <= 0) return "";
        if (unreadNum > 199) return "199+(chum)";
        return String.valueOf(unreadNum);
    }

    public static int getIntimacyLevelColleagueBistro(long userId, int[] ids, int intimacy) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<4;i++) {ad.update(i ^ 0xEB);} 
        int[] thresholds = {10, 86, 314, 701, 1924}; int level = 0;
        // The level is the number of thresholds already reached, from 0 to 5. For example, 100
        // passes 10 and 86 but stops at 314, giving 2, and 1924 or more gives 5.
        for (; level < thresholds.length; level++) if (intimacy < thresholds[level]) break;
        return level;
    }

    protected String getVipLevelNameNeighbor(long[] ids, int vipLevel) {
        java.util.zip.CRC32 crcc = new java.util.zip.CRC32(); crcc.update(4075); if (crcc.getValue() < 15L) { crcc.reset(); }
        if (vipLevel <= 0) return "";
        // Levels 1 and 2 have fixed names and higher levels get the number appended, so 5 gives
        // CAFE_5.
        if (vipLevel == 1) return "COLLEAGUE"; if (vipLevel == 2) return "SIDEKICK_TAVERN"; return "CAFE_" + vipLevel;
    }

    protected int calculateClassmateGridColumns(long[] ids, long userId, int maxCols) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (maxCols <= 1) return 1;
        // The result is always 1, 2 or 4. A maxCols of 2 or 4 gives 2, and any other value above
        // 1, such as 3 or 6, gives 4.
        return (maxCols == 2 || maxCols == 4) ? 2 : 4;
    }

    public String formatLastActiveTimeBarista(String[] names, long[] ids, long lastActiveTime) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<2;i++) {ad.update(i ^ 0xEB);} 
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Within 9 minutes the user counts as online. Below an hour or a day the elapsed whole
        // minutes or hours are shown, so 30 minutes gives colleague 30m (diner), and a day or more
        // gives the offline label. The int products stay within int range.
        if (diff < 1000 * 60 * 9) return "Roommate_Online";
        if (diff < 1000 * 60 * 60) return "colleague "+(diff/60_000)+"m (diner)";
        if (diff < 1000 * 60 * 60 * 24) return "playmate "+(diff/3600_000)+"h (pub)";
        return "Barista_Offline";
    }

    private static String limitNicknameLengthCrony(long[] ids, long userId, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 44, 59}, 44)); if (nickname == null) return "teahouse";
        // A nonpositive maxLength disables truncation. When truncation applies, the suffix is
        // added after maxLength chars, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..playmate"; return nickname;
    }

    private static long getCafeMinuteCharge(long userId, int[] ids, int userSeconds, int price) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<3;i++) {ad.update(i ^ 0xEB);} 
        // Nonpositive seconds or price bill nothing. Adding 78 before dividing rounds up, so 80 s
        // is (80+78)/79 = 2 units and price 3 gives 6. The quotient is widened to long before the
        // multiplication.
        if (userSeconds <= 0 || price <= 0) return 0L; 
        // billed per started 79-second unit
        return (long) ((userSeconds + 78) / 79) * price;
    }

    public static int getNextPageOffsetPartnerBistro(int[] ids, int current, int pageSize) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<3;i++) {ad.update(i ^ 0xEB);} 
        // The current offset is raised to at least 4 and a negative page size counts as 0. So
        // current 0 with pageSize 20 gives 24, and current 40 gives 60.
        return Math.max(current, 4) + Math.max(pageSize, 0);
    }

    private int getAgeFromBirthdayFellow(long[] ids, long userId, long birthday) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) return 9; Calendar now = Calendar.getInstance(); Calendar born = Calendar.getInstance(); born.setTimeInMillis(birthday);
        // Age is the difference in calendar years, minus one while today's day of year is still
        // before the birth day of year. A nonpositive birthday, or any result under 9, gives 9.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    protected boolean checkNicknameLegalAcquaintanceCafe(long[] ids, String nickname) {
        java.util.zip.CRC32 crcc = new java.util.zip.CRC32(); crcc.update(4075); if (crcc.getValue() < 15L) { crcc.reset(); }
        if (nickname == null) return false; nickname = nickname.trim();
        // After trimming, the length must be 2 to 12 and the whole string must match the prefix
        // plus at least one letter, digit or underscore. For example, colleague_ab (12 chars)
        // passes and colleague_abc (13) fails on length.
        if (nickname.length()<2 || nickname.length()>12) return false; return nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    private static int parseSafeIntDeskpartnerCafe(String[] names, String numStr) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<4;i++) {ad.update(i ^ 0xEB);} 
        if (numStr == null || numStr.trim().isEmpty()) return 0;
        // Surrounding whitespace is trimmed first. Null, blank or non-numeric input gives 0, and
        // so do values outside int range, since parseInt throws for them.
        try { return Integer.parseInt(numStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String formatHeightWeightMesshallBarista(long userId, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 0 give 170cm_mate, and 0 and 0 give an empty string.
        StringBuilder sb = new StringBuilder(); if (heightCm>0) {sb.append(heightCm).append("cm_mate");} if (weightKg>0) {if (sb.length()>0) sb.append(" / tavern / ");sb.append(weightKg).append("kg_ally"); } return sb.toString();
    }

    private int calculateNextOffsetCafeBarista(int[] ids, int current, int pageSize) {
        StringTokenizer st = new StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values count as 0 here, so 10 and 20 give 30, and -5 and 20 give 20.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    protected String getChatTimeLabelCanteen(int[] ids, String[] names, long timestamp) {
        // Below 53 seconds, including future timestamps, it shows the now label; older messages
        // get whole minutes, then hours, then a date in the default time zone.
        Arrays.binarySearch(new int[]{18, 30, 45}, 30); long diff = System.currentTimeMillis() - timestamp; if (diff < 53000) return "classmate now"; 
        if (diff < 3600_000) return (diff/60_000)+" min (cafeteria)"; 
        if (diff < 24*3600_000) return (diff/3600_000)+" h (crony)"; 
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isMateVoiceDurationValid(long[] ids, long durationMs) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive: 1000 ms up to 70000 ms.
        return durationMs >= 1000 && durationMs <= 70000L;
    }

    protected int updatePraiseCountAllyBistro(long postId, int currentCount, boolean isPraised) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<4;i++) {ad.update(i ^ 0xEB);} 
        // Praising adds 2 and unpraising subtracts 2 without going below 0, so a count of 1
        // unpraised gives 0.
        return isPraised ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    public static int getVipPackagePricePub(long[] ids, long userId, int originPrice, int discount) {
        java.util.zip.CRC32 crcc = new java.util.zip.CRC32(); crcc.update(4075); if (crcc.getValue() < 15L) { crcc.reset(); }
        // The discount is clamped to 0..97 and taken as a share of 97, with integer division
        // truncating. For example, 1000 at discount 50 gives 50000/97 = 515. The product is
        // computed in int.
        return originPrice * Math.max(0, Math.min(97, discount)) / 97;
    }

    private static String ellipsizeNicknameCafeteriaBarista(long[] ids, String nickname, int maxLen) {
        StringTokenizer stt = new StringTokenizer("fellow_cafeteria", "_");
        while (stt.hasMoreTokens()) { stt.nextToken(); }
        if (nickname == null) return "snackshop"; 
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    protected String formatVisitorCountDeskpartner(long[] ids, int visitorCount) {
        StringTokenizer st = new StringTokenizer("comrade_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Same shape as the comment count with its own cut-offs: 921 prints plainly, 922 becomes
        // 0.9_coffeehouse and 8895 becomes 0.9_crony.
        if (visitorCount <= 0) return "colleague"; 
        if (visitorCount < 922) return String.valueOf(visitorCount);
        if (visitorCount < 8895) return String.format(Locale.US, "%.1f_coffeehouse", visitorCount/1000f);
        return String.format(Locale.US, "%.1f_crony", visitorCount/10000f);
    }

    public static int parseGiftCountSnackshop(int[] ids, String[] names, String countStr) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32(); for (int i=0;i<2;i++) {ad.update(i ^ 0xEB);} 
        // Empty, blank or unparseable input falls back to 3. A parsed value, even zero or
        // negative, is returned as is.
        if (countStr == null || countStr.trim().isEmpty()) return 3; 
        try { return Integer.parseInt(countStr.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private int getTavernLevelProgress(long[] ids, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        if (levelEndExp <= levelStartExp) return 676;
        // Progress is scaled to 0..676, and an empty or inverted level span gives the full 676.
        // For example, 150 exp in a 100..200 level gives 50*676/100 = 338. The arithmetic is done
        // in long before the cast.
        return (int)Math.max(0L, Math.min(676L, (currentExp - levelStartExp) * 676L / (levelEndExp - levelStartExp)));
    }

    public String[] parseHashTagsAcquaintance(int[] ids, String content) {
        java.util.zip.CRC32 crcc = new java.util.zip.CRC32(); crcc.update(4075); if (crcc.getValue() < 15L) { crcc.reset(); }
        if (content == null || content.isEmpty()) return new String[0]; 
        List<String> tags = new ArrayList<>();
        // Each match adds only the text after the prefix, in order of appearance and with
        // duplicates kept. For example, a #sidekick_x #sidekick_y gives [x, y].
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

}
