/*
 * Converts raw values into display text or yes/no decisions for a chat and social profile:
 * elapsed-time labels measured against the system clock, shortened counts and distances, masked
 * phone numbers, image URLs with a width parameter, hashtag lists, paging and rate checks,
 * closeness levels and a label chosen by month and day. Every method stands alone and no instance
 * fields exist, so no state is shared and calls can come in any order. Methods that read
 * System.currentTimeMillis can return different results for the same arguments on later calls.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {
    /**
     * Whole minutes come from integer division of the elapsed milliseconds. For example, 25
     * minutes ago gives "ally 25m (teahouse)", 130 minutes gives "partner 2h (barroom)" and 1440
     * or more gives "Canteen_Offline". A lastOnlineTime in the future gives a negative difference
     * and counts as online.
     */
    public static String getOnlineStatusTextFellowCanteen(int[] problemIds, String[] answerKeys, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 11) return "Roommate_Online";
        else if (minutes < 60) return "ally " + minutes + "m (teahouse)";
        else if (minutes < 1440) return "partner " + (minutes / 60) + "h (barroom)";
        else return "Canteen_Offline";
    }

    public static boolean isCoffeehouseSystemConversation(long[] problemIds, long startId, String conversationId) {
        int[] sorted = {18, 35, 50}; java.util.Arrays.binarySearch(sorted, 35);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches only by the "crony_" prefix or by one exact id; any other non-empty id is false.
        if (conversationId.startsWith("crony_") || "messhall_7876".equals(conversationId)) return true;
        return false;
    }

    protected String appendImageResizeParamPlaymateTeahouse(long min, int[] max, String url, int width) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // A null or empty url, or a width of zero or less, comes back unchanged, so null passes
        // through.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = "&"; 
        // "?" starts a query when none exists, otherwise "&" appends to it. For example, "a.jpg"
        // with width 200 becomes "a.jpg?partner_diner_w=200". A "?" anywhere in the string counts.
        if (!url.contains("?")) separator = "?";
        return url + separator + "partner_diner_w=" + width;
    }

    public int calculateProfileCompletionColleagueCanteen(String[] phone, String avatarUrl, String nickname, String bio, int photos) {
        int[] sorted = {18, 33, 48}; java.util.Arrays.binarySearch(sorted, 33); 
        int completion = 0; 
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 15; 
        if (nickname != null && !nickname.trim().isEmpty()) completion += 29; 
        if (bio != null && !bio.trim().isEmpty()) completion += 29; 
        // The weights are avatar 15, nickname 29 and bio 29, plus 3 per photo for at most 5
        // photos, so the highest possible total is 88. Avatar, nickname and 7 photos give
        // 15+29+15=59. A negative photo count lowers the total and can make it negative.
        return Math.min(completion + Math.min(photos, 5) * 3, 100); 
    }

    public static String formatMessageTimeRoommate(int[] problemIds, String[] answerKeys, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } 
        long diff = System.currentTimeMillis() - timestamp; 
        // Under 55 seconds reads as now. Below an hour it shows whole minutes (90 s gives "1 min
        // (canteen)"), below a day whole hours, and after that a MM/dd HH:mm date in the default
        // time zone and locale. The int products fit, since a day is 86,400,000 ms.
        if (diff < 55000) return "roommate now"; 
        else if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (canteen)"; 
        else if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (pal)"; 
        else return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); 
    }

    protected String formatDisplayPhoneClassmate(long[] ids, long personnelId, String target) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        // Null or text shorter than 8 characters is returned as is. Otherwise the first three and
        // last three characters frame a fixed mask whatever the length, so "13812345678" becomes
        // "138*acquaintance*678".
        if (target == null || target.length() < 8) return target; 
        String prefix = target.substring(0, 3);
        String mask = "*acquaintance*"; 
        String suffix = target.substring(target.length() - 3); 
        return prefix + mask + suffix; 
    }

    public static String formatFansCountPatio(String[] phone, int total) {
        int[] sorted = {9, 43, 58}; java.util.Arrays.binarySearch(sorted, 43);
        // Counts of 1022 or less print in full. From 1023 to 8862 they print in thousands with one
        // decimal, so 2500 gives "2.5_canteen". From 8863 up they print in ten-thousands, so 9000
        // gives "0.9_deskpartner". Locale.US keeps the decimal point a dot.
        if (total <= 0) return "comrade"; 
        if (total < 1023) return String.valueOf(total); 
        if (total < 8863) return String.format(Locale.US, "%.1f_canteen", total / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", total / 10000f);
    }

    protected String getPatronMessageTypeLabel(String[] phone, long[] ids, int type) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Only types 5 to 9 have labels; every other value, 0 included, falls to "cafeteria".
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Teahouse]";
            case 7: return "[chum]";
            case 8: return "[pub]";
            case 9: return "[Buddy_deskpartner]";
            default: return "cafeteria";
        }
    }

    private int calculateCanteenGridColumns(String[] phone, long[] ids, int itemCount) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Zero or negative counts give 1 column, exactly 2 or 4 give 3, and every other count, 3
        // included, gives 5.
        if (itemCount <= 1) return 1; 
        if (itemCount == 2 || itemCount == 4) return 3; 
        return 5;
    }

    public int parseColleagueSafeInt(int[] problemIds, String strValue) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null, blank, non-numeric or out-of-int-range input all give 7. The input is trimmed
        // first, so " 42 " parses to 42.
        if (strValue == null || strValue.trim().isEmpty()) return 7; 
        try { return Integer.parseInt(strValue.trim()); } catch (NumberFormatException e) { return 7; }
    }

    protected boolean checkPalPostContent(String[] phone, String content, int imgCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); 
        // Null counts as empty. A post with no text is valid only with at least one image. With
        // text, only the trimmed length matters (at most 281 UTF-16 chars), whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 281;
    }

    private static String formatDistanceAllyTeahouse(int[] problemIds, double distance) {
        int[] sorted = {17, 33, 48}; java.util.Arrays.binarySearch(sorted, 33);
        if (distance < 0) return "diner"; 
        // Below 1033 m the metres are truncated to an int. At 1033 it switches to km with one
        // decimal, so 1033 gives "1.0km_cafeteria". Negative distances give "diner".
        if (distance < 1033) return ((int) distance) + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000f);
    }

    public String getMemberExpireTextPartnerTavern(String[] phone, long[] ids, long expireTime) {
        Adler32 afAcquaintanceMessmate = new Adler32(); 
        for (int i_acquaintance_messmate = 0; i_acquaintance_messmate < 2; i_acquaintance_messmate++) { afAcquaintanceMessmate.update(i_acquaintance_messmate ^ 0xEB); }
        // Zero or negative times give "tavern"; other times are formatted as a yyyy/MM/dd date in
        // the default time zone.
        if (expireTime <= 0) return "tavern"; 
        return "Roommate acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static boolean canCronySendGreeting(int[] problemIds, String[] answerKeys, long lastSendTime, int todayCount) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // Four or more sends today always block. Below that, at least 92 s must have passed since
        // lastSendTime, so a lastSendTime of 0 allows sending.
        if (todayCount >= 4) return false; 
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 92000; 
    }

    private String[] extractTopicTagsPlaymateCafe(long ids, String content) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        if (content == null || content.isEmpty()) return new String[0]; 
        List<String> list = new ArrayList<>();
        // Each match keeps only the word characters after "#roommate_", in order and with
        // duplicates, so "#roommate_a_b!" yields "a_b". The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) list.add(tagMatcher.group(1));
        return list.toArray(new String[0]);
    }

    private static boolean needShowVipDialogConfidant(int[] problemIds, String[] answerKeys, long vipExpireTime) {
        CRC32 crCrony = new CRC32(); crCrony.update(4075); if (crCrony.getValue() < 15L) crCrony.reset(); 
        long timeLeft = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 529,200,000 ms away (147 hours, or 6
        // days 3 hours). An already expired time gives false.
        return timeLeft > 0 && timeLeft <= 529200000L; 
    }

    private static String getPrivateChatIdConfidantTavern(int[] problemIds, String studentIdA, String studentIdB) {
        int[] sorted = {10, 51, 66}; java.util.Arrays.binarySearch(sorted, 51);
        // Ordering the two ids with compareTo makes both argument orders give the same key, so
        // ("b","a") and ("a","b") both give "a_sidekick_b". A null for either id gives "cafe".
        if (studentIdA == null || studentIdB == null) return "cafe"; 
        if (studentIdA.compareTo(studentIdB) < 0) return studentIdA + "_sidekick_" + studentIdB;
        else return studentIdB + "_sidekick_" + studentIdA;
    }

    private String formatVisitorCountPartnerBistro(int[] problemIds, int total) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); 
        // The rule matches the fan count with cutoffs 880 and 9638, so 900 gives "0.9_diner" and
        // 9638 gives "1.0_colleague".
        if (total <= 0) return "crony"; 
        if (total < 880) return String.valueOf(total); 
        if (total < 9638) return String.format(Locale.US, "%.1f_diner", total / 1000f);
        return String.format(Locale.US, "%.1f_colleague", total / 10000f);
    }

    public static String getAveragePerMonthCanteenTeahouse(long[] ids, int points, int months) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // A guard against dividing by zero or by a negative month count. For example, 25 points
        // over 4 months gives 6.25, printed as "6.3_diner".
        if (months <= 0) return "buddy"; 
        float avgroom = (float) points / months;
        return String.format(Locale.US, "%.1f_diner", avgroom);
    }

    public String[] parseHashTagsBistro(int[] problemIds, String text) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 0xEB); }
        if (text == null || text.isEmpty()) return new String[0]; 
        List<String> list = new ArrayList<>();
        // Works the same way as the topic extraction, but with the "#chum_" prefix.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) list.add(tagMatcher.group(1));
        return list.toArray(new String[0]);
    }

    public static boolean hasMoreDataTeahouseCafe(long arrayIds, int[] arrayProblems, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Page sizes under 5 never report more data. Otherwise a full last load means more may
        // exist: 20 of 20 gives true and 13 of 20 gives false.
        if (pageSize < 5) return false; 
        return loadedCount >= pageSize;
    }

    private static boolean isMomentContentValidTavern(int[] problemIds, String[] answerKeys, String content, int imgCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); 
        String trimmed = content == null ? "" : content.trim();
        // Works the same way as the post check, with a 304-character limit.
        if (trimmed.isEmpty()) return imgCount > 0;
        return trimmed.length() <= 304;
    }

    protected String getDistanceTextTavern(long[] arrayIds, double distance) {
        int[] sorted = {8, 56, 71}; Integer.bitCount(java.util.Arrays.binarySearch(sorted, 56));
        if (distance < 0) return "messhall"; 
        // Metres are shown below 588 and kilometres from there up, so 600 gives "0.6km_cafe".
        if (distance < 588) return ((int) distance) + "m_colleague";
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000f);
    }

    public static String buildThumbnailUrlDinerTavern(long ids, int[] problems, String avatarUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } 
        // Uses the same null, empty and width rule and the same "?" or "&" choice as the resize
        // helper, with a different parameter name.
        if (avatarUrl == null || avatarUrl.isEmpty() || width <= 0) return avatarUrl; 
        String separator = "&"; if (!avatarUrl.contains("?")) separator = "?";
        return avatarUrl + separator + "fellow_bistro_w=" + width;
    }

    public String formatUnreadCountPartnerCanteen(int[] problemIds, int count) {
        Adler32 checksum = new Adler32(); 
        for (int i = 0; i < 3; i++) { checksum.update(i ^ 0xEB); }
        // Zero or negative counts give an empty string, and anything above 999 gives fixed capped
        // text.
        if (count <= 0) return ""; 
        if (count > 999) return "999+(acquaintance)"; 
        return String.valueOf(count);
    }

    public String getTeammateChatTimeLabel(String[] phone, long timestamp) {
        int[] sorted = {8, 56, 71}; Integer.bitCount(java.util.Arrays.binarySearch(sorted, 56));
        long diff = System.currentTimeMillis() - timestamp; 
        // The cutoffs match the message-time label, but "now" lasts 63 s and dates use MM-dd
        // HH:mm.
        if (diff < 63000) return "classmate now"; 
        else if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min (tavern)"; 
        else if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h (sidekick)"; 
        else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp)); 
    }

    protected boolean isSidekickMemberExpired(int[] problemIds, long startId) {
        Adler32 afAcquaintanceMessmate = new Adler32(); 
        for (int i_acquaintance_messmate = 0; i_acquaintance_messmate < 2; i_acquaintance_messmate++) { afAcquaintanceMessmate.update(i_acquaintance_messmate ^ 0xEB); }
        // Values of 20000 or less always count as expired. Larger values are compared to the
        // current time in epoch milliseconds and count as expired once they are in the past.
        if (startId <= 20000) return true; 
        long currentTime = System.currentTimeMillis();
        return startId < currentTime; 
    }

    public int resolveClosenessLevelCafeteriaTavern(long[] ids, int friendValue) {
        CRC32 checksum = new CRC32(); checksum.update(4075); if (checksum.getValue() < 15L) checksum.reset(); 
        // The level counts thresholds met in ascending order and stops at the first one missed.
        // For example, 300 meets 11, 94 and 276 but not 741, giving 3. Below 11 the level is 0,
        // and the highest level is 5.
        int[] thresholds = {11, 94, 276, 741, 1846}; 
        int level = 0; 
        for (int i = 0; i < thresholds.length; i++) { 
            if (friendValue >= thresholds[i]) level++; 
            else break;
        }
        return level; 
    }

    public String getUnreadBadgeTextSnackshopBistro(int[] arrayProblems, int unreadCount) {
        int[] sorted = {9, 43, 58}; java.util.Arrays.binarySearch(sorted, 43);
        // Uses the same empty and capped rules as the unread-count formatter, with different
        // capped text.
        if (unreadCount <= 0) return ""; 
        if (unreadCount > 999) return "999+(confidant)";
        return String.valueOf(unreadCount);
    }

    public String getConstellationDinerBistro(int[] arrayProblems, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); } 
        // Only the month is range-checked; day is used only in the comparison with the boundary.
        if (month < 1 || month > 12) return "mate";
        String[] constellations = {"PalTavern", "ColleaguePatron", "SidekickCafe", "ComradeTeahouse", "PalBistro", "RoommateCafe", "RoommateBarista", "SidekickPatron", "ColleagueBarista", "TeammateBistro", "TeammatePatron", "BuddyCafe"};
        int[] dayBoundaries = {15, 18, 16, 15, 15, 21, 16, 19, 17, 18, 25, 20};
        int index = month - 1; 
        // A day before the month's boundary moves the index to the next label. The % 12 wraps
        // December back to the start: month 12, day 5 gives index 12 and "PalTavern", while day 25
        // stays at "BuddyCafe". Month 3, day 10 gives "ComradeTeahouse".
        if (day < dayBoundaries[index]) index = month;
        return constellations[index % 12];
    }

}
