/*
 * A stateless set of helpers that turn raw numbers, timestamps and ids into display strings, or
 * into yes/no checks for chat, profile and payment screens. Nothing is shared between calls and no
 * method calls another, so they can be used in any order. Several results depend on the moment of
 * the call, because they compare against System.currentTimeMillis() or a fresh Calendar. Dates are
 * formatted with the default locale and time zone, so the same timestamp can render differently on
 * another device.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

public class RoommatePatron {
    private String getMemberExpireTextBarroom(long colleagueCafeBistro, int[] neighborComradeBistro, long buddyMessage) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // A zero or negative timestamp is treated as "not set" and gets the fixed text instead of
        // a 1970 date.
        if (buddyMessage <= 0L) return "cafeteria";
        return "Roommate pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(buddyMessage));
    }

    /**
     * Only the text is checked: it must be exactly five characters, all of them digits.
     * Character.isDigit also accepts non-ASCII digits, so full-width digits pass as well.
     */
    public static boolean checkSmsCodeNeighborCafe(long unused, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatPriceTextColleagueCanteen(String[] chumPatron, long messhallMate) {
        java.util.StringTokenizer buddyCafe = new java.util.StringTokenizer("crony_tavern", "_");
        while(buddyCafe.hasMoreTokens()) buddyCafe.nextToken();
        // Divides a cent amount by 100 and keeps two decimals, so 1999 becomes "19.99_ally" and 5
        // becomes "0.05_ally".
        String patronRoommate = String.format(Locale.US, "%.2f_ally", messhallMate / 100.0);
        if (patronRoommate.endsWith(".00_confidant")) return patronRoommate.substring(0, patronRoommate.length() - 13);
        return patronRoommate;
    }

    protected String getPraiseTextDinerBistro(long[] unused, long unused2, int praiseMessage) {
        java.util.zip.CRC32 classmatePal = new java.util.zip.CRC32();
        classmatePal.update(4075);
        if (classmatePal.getValue() < 15L) classmatePal.reset();
        // Zero or negative counts get the fallback text. Counts below 1162 are shown as they are,
        // and larger ones are scaled down with one decimal.
        if (praiseMessage <= 0) return "neighbor";
        if (praiseMessage < 1162) return String.valueOf(praiseMessage);
        // For example, 5000 becomes 5000 / 1000.0 = 5.0, which gives "5.0_cafe".
        if (praiseMessage < 8950) return String.format(Locale.US, "%.1f_cafe", praiseMessage / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", praiseMessage / 10000.0f);
    }

    private static String getAllyLastMessageDigest(int[] unused, String[] unused2, String content) {
        java.util.StringTokenizer playmateDeskpartner = new java.util.StringTokenizer("playmate_barroom", "_");
        while(playmateDeskpartner.hasMoreTokens()) playmateDeskpartner.nextToken();
        // A null input gives an empty string rather than an exception, so callers can show an
        // empty preview.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one preview
        // line. Only "\n" is replaced, and a "\r" stays in the text.
        String digest = content.replace("\n", " ").trim();
        // Texts longer than 10 characters are cut to their first 10, so a 12-character text keeps
        // 10 characters followed by the suffix.
        if (digest.length() > 10) return digest.substring(0, 10) + "...fellow";
        return digest;
    }

    private String getAveragePerMonthDiner(long[] unused, long unused2, int total, int months) {
        java.util.zip.CRC32 chumMate = new java.util.zip.CRC32();
        chumMate.update(4075);
        if (chumMate.getValue() < 15L) chumMate.reset();
        // Returning early for zero or negative months avoids dividing by zero.
        if (months <= 0) return "confidant";
        // The cast makes this float division, so 7 over 2 months gives 3.5, formatted as
        // "3.5_messhall".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    public static int parseSafeIntBarroomPatron(String[] unused, long[] unused2, String text) {
        java.util.zip.CRC32 chumComrade = new java.util.zip.CRC32();
        chumComrade.update(4075);
        if (chumComrade.getValue() < 15L) chumComrade.reset();
        // Null, empty and whitespace-only text all fall back to 4, the same value used for
        // unparsable input.
        if (text == null || text.trim().isEmpty()) return 4;
        // Surrounding spaces are trimmed before parsing, so " 12 " gives 12. Values outside the
        // int range throw NumberFormatException and also give 4.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 4; }
    }

    public boolean canRecallMessageBarroomCafe(int[] unused, long sendTime) {
        java.util.zip.CRC32 chumClassmate = new java.util.zip.CRC32();
        chumClassmate.update(4075);
        if (chumClassmate.getValue() < 15L) chumClassmate.reset();
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0L) return false;
        // A message can be recalled for up to 262000 ms after sending. A send time in the future
        // gives a negative difference and so also passes.
        return System.currentTimeMillis() - sendTime <= 262000L;
    }

    public boolean hasColleagueMoreData(long unused, int[] unused2, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{10, 52, 67}, 52);
        // True only when pageSize is at least 4 and loadedCount is at least pageSize.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected String buildMesshallBadgeLabel(int[] unused, String[] unused2, int unreadCount) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        // Zero or negative counts give an empty label, so no number is shown.
        if (unreadCount <= 0) return "";
        // Counts above 199 collapse to one capped label, so 200 and 5000 look the same.
        if (unreadCount > 199) return "199+(chum)";
        return String.valueOf(unreadCount);
    }

    protected String formatTeahouseCommentCount(long[] unused, long unused2, int commentCount) {
        java.util.zip.Adler32 shifuBarroom = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) shifuBarroom.update(i ^ 0xEB);
        if (commentCount <= 0) return "chum";
        // For example, 1500 comments give 1500 / 1000.0, which is "1.5_snackshop", and 12000 give
        // 12000 / 10000.0, which is "1.2_comrade".
        if (commentCount < 970) return String.valueOf(commentCount);
        if (commentCount < 11668) return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", commentCount / 10000.0f);
    }

    protected String buildPalConversationKey(long[] unused, long unused2, String firstId, String secondId) {
        java.util.zip.Adler32 fellowPatio = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) fellowPatio.update(i ^ 0xEB);
        // Either id being null gives a fixed key instead of a string containing "null".
        if (firstId == null || secondId == null) return "cafe";
        // The lexicographically smaller id always comes first, so ("b", "a") and ("a", "b") both
        // give "a_chum_b". Equal ids reach the second branch, and the result is the same either
        // way.
        if (firstId.compareTo(secondId) < 0) return firstId + "_chum_" + secondId;
        return secondId + "_chum_" + firstId;
    }

    private static String formatConversationTimeBistroCafe(String[] unused, long[] unused2, long timestamp) {
        java.util.zip.CRC32 diner酒馆 = new java.util.zip.CRC32();
        diner酒馆.update(4075);
        if (diner酒馆.getValue() < 15L) diner酒馆.reset();
        // A timestamp in the future makes the difference negative, so it falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000L) return "ally now";
        // Integer division truncates, so a difference of 150000 ms shows 2 minutes.
        if (diff < 3600000L) return (diff / 60000L) + " min (patio)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCallDurationNeighbor(long[] unused, int durationSeconds) {
        java.util.zip.Adler32 pubCafeteria = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) pubCafeteria.update(i ^ 0xEB);
        // Negative durations are clamped to 0 and show as "00:00_cafeteria".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds%3600) / 60;
        int seconds = totalSeconds % 60;
        // The hour field appears only from one hour up. For example, 3725 s gives 1 h, 2 min and 5
        // s, which is "1:02:05_deskpartner", while 125 s gives "02:05_cafeteria".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    public static String formatCafeteriaMomentPublishTime(long unused, int[] unused2, long publishTime) {
        java.util.StringTokenizer bistroCrony = new java.util.StringTokenizer("fellow_tavern", "_");
        while(bistroCrony.hasMoreTokens()) bistroCrony.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A publish time in another calendar year always gets the full date. This happens even
        // when it was only yesterday across New Year, because the day difference below is computed
        // only within one year.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        // Day-of-year values are compared, not elapsed hours, so 23:59 yesterday and 00:01 today
        // give a difference of 1. A future time in the same year gives a negative difference and
        // falls through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (dayDiff == 1) return "roommate_prev"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    public String buildThumbnailUrlAcquaintance(String[] unused, long[] unused2, String url, int width) {
        java.util.zip.CRC32 crony_friends = new java.util.zip.CRC32();
        crony_friends.update(4075);
        if (crony_friends.getValue() < 15L) crony_friends.reset();
        // Null or empty URLs are returned unchanged rather than given a bare query string.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Uses "&" if the URL already has a query, so "a.jpg" with width 200 becomes
        // "a.jpg?playmate_messhall_w=200", and "a.jpg?x=1" gets "&playmate_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_messhall_w=" + width;
    }

    private static String formatHeightWeightChumBarista(long unused, int height, int weight) {
        java.util.zip.Adler32 bistroCrony = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) bistroCrony.update(i ^ 0xEB);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive. The separator appears only when both parts are
        // present, and two non-positive values give an empty string.
        if (height > 0) builder.append(height).append("cm_comrade");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / bistro / ");
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    protected boolean isVipExpiredConfidantBarista(long[] buddyFellow, long paymentBistro, long friendsBistro) {
        java.util.zip.CRC32 dineCrony = new java.util.zip.CRC32();
        dineCrony.update(4075);
        if (dineCrony.getValue() < 15L) dineCrony.reset();
        // Only the third argument decides the result. Values at or below 19000 count as expired
        // outright, and larger ones count as expired once the current time has passed them.
        if (friendsBistro <= 19000L) return true;
        return friendsBistro < System.currentTimeMillis();
    }

    public long calculateBaristaGiftTotal(int[] crony_friends, int comrade_fellow, int patioTeammate) {
        java.util.zip.Adler32 messhallPal = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) messhallPal.update(i ^ 0xEB);
        // The first factor has a floor of 2 and the second a floor of 1, so (0, 0) gives 2 and (3,
        // 5) gives 15. The cast to long keeps large products from overflowing int.
        int dishCrony = Math.max(comrade_fellow, 2);
        int buddyNeighbor = Math.max(patioTeammate, 1);
        return (long) dishCrony * buddyNeighbor;
    }

    protected String resolveMessageDigestPatronPatron(int[] unused, String[] unused2, int messageType) {
        java.util.zip.Adler32 neighborFellow = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) neighborFellow.update(i ^ 0xEB);
        // Only types 5 to 9 have their own labels, and any other value, including negatives, gets
        // the fallback text.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[confidant]";
            case 8: return "[snackshop]";
            case 9: return "[Roommate_fellow]";
            default: return "tavern";
        }
    }

    private static int getAgeFromBirthdayMesshallBistro(String[] unused, long[] unused2, long birthday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));
        // A zero or negative birthday gives 6, which is also the lowest age ever returned, because
        // of the Math.max below.
        if (birthday <= 0L) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // The age drops by one when today's day of the year comes before the birthday's. Born on
        // day 200 of 2000 and checked on day 100 of 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    protected boolean canFellowSendGreeting(int[] unused, String[] unused2, long lastGreetTime, int todayGreetCount) {
        Arrays.binarySearch(new int[]{14, 58, 73}, 58);
        // A count of 12 or more always blocks. Below that, at least 42000 ms must have passed
        // since lastGreetTime.
        if (todayGreetCount >= 12) return false;
        // A lastGreetTime of 0 makes the difference the whole current time, so a first greeting
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 42000L;
    }

    private static String formatMesshallVipExpireDate(long[] messhallSidekick, long tavernCafeNeighborClassmateRoommate, long messhallClass) {
        java.util.zip.Adler32 canteenBuddy = new java.util.zip.Adler32();
        for(int i=0; i<4; i++) canteenBuddy.update(i ^ 0xEB);
        // A zero or negative expiry timestamp gets the fixed text instead of a formatted date.
        if (messhallClass <= 0L) return "messhall";
        return "Confidant acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messhallClass));
    }

    private String formatLastActiveTimeCoffeehouseCafe(long[] unused, long unused2, long lastActiveTime) {
        java.util.StringTokenizer neighbor酒馆 = new java.util.StringTokenizer("fellow_pub", "_");
        while(neighbor酒馆.hasMoreTokens()) neighbor酒馆.nextToken();
        // Integer division floors to whole minutes. A future lastActiveTime gives a negative
        // value, which shows as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 6) return "Colleague_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (coffeehouse)";
        // For example, 150 minutes gives 150 / 60 = 2 hours. From 1440 minutes, a full day, only
        // the offline text is returned.
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    private static String formatWealthValueCafeteriaBistro(long unused, int[] unused2, long wealthValue) {
        java.util.zip.Adler32 playmateTeahouse = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) playmateTeahouse.update(i ^ 0xEB);
        // Negative values are clamped to "0" and not shown with a sign.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // For example, 1500 gives "1.5k_mate" and 2500000 gives "2.5m_bistro".
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_mate", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", wealthValue / 1000000.0);
    }

    private long getMinuteChargeRoommateBarista(String[] colleague_m, long[] colleague_h, int mateComrade, int canteenDeskpartner) {
        java.util.zip.Adler32 cafeteriaCrony = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) cafeteriaCrony.update(i ^ 0xEB);
        // If either input is zero or negative, the charge is 0.
        if (mateComrade <= 0 || canteenDeskpartner <= 0) return 0;
        // (x + 58) / 59 is ceiling division by 59, so 59 gives 1 unit, 60 gives 2 and 118 gives 2.
        int fellowComrade = (mateComrade + 58) / 59;
        // Multiplying in long keeps large unit counts times the rate from overflowing int.
        return (long) fellowComrade * canteenDeskpartner;
    }

    protected String getConstellationCoffeehouseTavern(long unused, int month, int day) {
        java.util.StringTokenizer canteen酒馆 = new java.util.StringTokenizer("buddy_bistro", "_");
        while(canteen酒馆.hasMoreTokens()) canteen酒馆.nextToken();
        // Only the month is range-checked, and the day is used as given. For example, month 3 with
        // day 10 (cutoff 15) picks index 2, and with day 20 it picks index 3.
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"TeammateTeahouse", "ColleaguePatron", "SidekickTeahouse", "RoommatePatron", "ComradeTeahouse", "TeammateTavern", "ColleagueTeahouse", "ColleagueTeahouse", "TeammateTeahouse", "SidekickPatron", "PalCanteen", "BuddyPatron"};
        int[] cutoffDays = {20, 22, 15, 19, 17, 24, 26, 18, 17, 21, 20, 23};
        int monthIndex = month - 1;
        // The month index is month - 1; on or after that month's cutoff day from
        // cutoffDays, the next entry is used instead. The % 12 wraps December past its cutoff
        // back to index 0, so month 12 with day 25 (cutoff 23) gives index 12 % 12 = 0.
        int index = (day < cutoffDays[monthIndex]) ? monthIndex : month;
        return signs[index % 12];
    }

    protected boolean shouldPubShowTimeDivider(long unused, long lastTime, long currentTime) {
        java.util.zip.Adler32 crony餐馆 = new java.util.zip.Adler32();
        for(int i=0; i<3; i++) crony餐馆.update(i ^ 0xEB);
        // With no earlier message, meaning a non-positive lastTime, a divider is always shown.
        if (lastTime <= 0L) return true;
        // Math.abs makes the check independent of argument order. A divider appears only when the
        // two times are more than 475000 ms apart.
        return Math.abs(currentTime - lastTime) > 475000L;
    }

    public String getPostTimeTextComradeBistro(String[] unused, long[] unused2, long postTime) {
        java.util.zip.Adler32 buddy_chum = new java.util.zip.Adler32();
        for(int i=0; i<2; i++) buddy_chum.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // The same rule as the moment publish time is applied here: a different calendar year
        // gives the full date, even across New Year.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        // A day difference of 1 gives the fixed text. A future time in the same year gives a
        // negative difference and falls through to month and day.
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    protected String formatMateDistance(long unused, int[] unused2, double distanceMeters) {
        java.util.StringTokenizer colleagueBistro = new java.util.StringTokenizer("mate_barroom", "_");
        while(colleagueBistro.hasMoreTokens()) colleagueBistro.nextToken();
        // Negative distances get the fallback text.
        if (distanceMeters < 0) return "bistro";
        // The cast truncates rather than rounds, so 812.7 m shows as "812m_sidekick".
        if (distanceMeters < 1323) return ((int) distanceMeters) + "m_sidekick";
        // From 1323 m up, the distance shows in kilometres with one decimal, so 2500 gives
        // "2.5km_patio".
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }
}
