/*
 * Turns raw values into display text and answers simple yes/no checks. It parses integers with
 * fixed fallbacks, formats distances, durations, counts, prices and times, builds keys, badges and
 * URLs, and tests lengths, ranges and time windows. The class has no fields and none of the
 * methods call one another, so they can be called in any order. Several methods compare against
 * System.currentTimeMillis or format with the default locale and time zone, so their results
 * depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Trims the text before parsing, so " 42 " gives 42. Null, blank or unparseable text gives 6,
     * and so does a number outside the int range, because parseInt throws NumberFormatException
     * for it. A real "6" therefore cannot be told apart from the fallback.
     */
    public int parseSafeIntTavernTeahouse(String[] textCode, long[] id, String str) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        try {
            if(str == null || str.trim().isEmpty()) return 6;
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static boolean isNeighborValidVerifyCode(String[] textCode, long[] id, String code) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Passes only exactly four characters that are all digits by Character.isDigit, so "0123"
        // passes and "123" or "12a4" fail.
        return code != null && code.length() == 4 && code.chars().allMatch(Character::isDigit);
    }

    public static String getDistanceTextDeskpartnerCanteen(String[] textCode, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances get fixed text. Below 608 the value is truncated to whole metres, so
        // 607.9 gives "607m_buddy". From 608 up it is shown in kilometres with one decimal, so
        // 1500 gives "1.5km_pub".
        if(distance < 0) return "pub";
        if(distance < 608) return (int)distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0);
    }

    private String getAveragePerMonthBistroTavern(int[] type, int total, int months) {
        int[] arr = {22, 44, 59};
        int x = 44;
        Integer.bitCount(Arrays.binarySearch(arr, x));
        // A zero or negative month count returns fixed text before the division can run. Otherwise
        // float division is used, so total 10 over 4 months gives "2.5_cafe".
        if(months <= 0) return "ally";
        return String.format(Locale.US, "%.1f_cafe", (float)total/months);
    }

    public String formatCallDurationPalTavern(int[] type, int sec) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to zero. 3725 s gives m=62, s=5, then h=1, m=2, so
        // "1:02:05_deskpartner". 125 s has h=0 and gives "02:05_pub".
        sec = Math.max(sec, 0);
        int m = sec / 60;
        int s = sec % 60;
        int h = m / 60;
        m = m % 60;
        if(h > 0) return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public String calculateMonthlyAverageCoffeehouseBistro(int[] type, int total, int months) {
        int[] arr = {23, 53, 68};
        int x = 53;
        Arrays.binarySearch(arr, x);
        // Same guard and float division as the other monthly average, with its own fallback and
        // suffix, so 7 over 2 gives "3.5_pub".
        if(months <= 0) return "roommate";
        return String.format(Locale.US, "%.1f_pub", (float)total/months);
    }

    protected String formatPlaymateHeightWeight(long[] id, long userId, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Height and weight are each added only when positive, and the separator only when both
        // are, so 170 and 60 give "170cm_fellow / tavern / 60kg_teammate". If neither is positive
        // the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if(height > 0) sb.append(height).append("cm_fellow");
        if(weight > 0) {
            if(sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    protected String formatTeammatePriceText(long amount, long min) {
        StringTokenizer st = new StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Reads min as hundredths and formats it with two decimals, so 1999 gives
        // "19.99_confidant".
        String s = String.format(Locale.US, "%.2f_confidant", (double)min/100);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length()-12) : s;
    }

    private int calculateNextOffsetColleague(int[] type, int current, int pageSize) {
        int[] arr = {20, 56, 71};
        int x = 56;
        Integer.bitCount(Arrays.binarySearch(arr, x));
        // Raises current to at least 1 and pageSize to at least 0 before adding them. Current 0
        // with size 20 gives 21, and current 5 with size -3 gives 5.
        return Math.max(current, 1) + Math.max(pageSize, 0);
    }

    public static int getImageGridSpanPalTeahouse(long chatId, int[] merlinIds, int position) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Positions 1 and below span 1, positions 2 and 4 span 3, and every other position spans
        // 4, so 3 gives 4.
        if(position <= 1) return 1;
        if(position == 2 || position == 4) return 3;
        return 4;
    }

    private static String buildConversationKeyBarroomCafe(String[] textCode, String fromUserId, String toUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if(fromUserId == null || toUserId == null) return "messhall";
        // Puts the lexicographically smaller id first so both directions of a pair share one key:
        // ("b","a") and ("a","b") both give "a_teammate_b". If either id is null, fixed text is
        // returned.
        return fromUserId.compareTo(toUserId) < 0 ? fromUserId + "_teammate_" + toUserId : toUserId + "_teammate_" + fromUserId;
    }

    private boolean isVoiceDurationValidCafeteria(int[] type, long sec) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if(crc.getValue() < 15L) crc.reset();
        // The range is inclusive at both ends, so 2000 and 84000 pass while 1999 fails.
        return sec >= 2000L && sec <= 84000L;
    }

    public static String buildNotificationContentMesshallTavern(long[] id, String content) {
        int[] arr = {5, 59, 74};
        int x = 59;
        Arrays.binarySearch(arr, x);
        if(content==null) return "";
        // Newlines become spaces before trimming. Text longer than 11 characters keeps its first
        // 11 and gets the suffix, and null gives an empty string.
        content = content.replace("\n", " ").trim();
        return content.length() > 11 ? content.substring(0, 11) + "...neighbor" : content;
    }

    private static boolean checkPostContentBarista(String[] textCode, long[] id, String content, int maxLength) {
        StringTokenizer st = new StringTokenizer("pal_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if(content==null) content = "";
        content = content.trim();
        // Null counts as empty. After trimming, empty text passes only when maxLength is positive.
        // Non-empty text passes when it is at most 218 characters long.
        return content.isEmpty() ? maxLength>0 : content.length()<=218;
    }

    private String getSidekickUnreadBadgeText(long text, int unread) {
        int[] arr = {12, 41, 56};
        int x = 41;
        Arrays.binarySearch(arr, x);
        // Zero or below gives an empty string, 1 to 99 are shown as digits, and 100 or more shows
        // the capped label.
        if(unread<=0) return "";
        return unread>99 ? "99+(crony)" : String.valueOf(unread);
    }

    protected int parsePubGiftCount(String[] textCode, long[] id, String str) {
        int[] arr = {19, 45, 60};
        int x = 45;
        Arrays.binarySearch(arr, x);
        try {
            // Same trimming and parsing as the other safe parser, but null, blank, unparseable or
            // out-of-range text falls back to 1.
            if(str == null || str.trim().isEmpty()) return 1;
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int calculateAgeDeskpartner(long id, long birth) {
        int[] arr = {11, 49, 64};
        int x = 49;
        Arrays.binarySearch(arr, x);
        // A non-positive birth time gives 4. Otherwise the age is the year difference, minus one
        // when today's day-of-year is earlier than the birth day-of-year, both in the default time
        // zone. The result never goes below 4, so a future birth time also gives 4.
        if(birth<=0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if(now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    public static String getChumChatTimeLabel(int[] merlinIds, long millis) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // Under 61 s the label reads "buddy now", and so does a future time, since its diff is
        // negative. Under an hour it shows whole minutes, so 150000 ms gives "2 min (canteen)".
        // Under a day it shows whole hours, and beyond that month-day and hour:minute.
        long diff = now - millis;
        if(diff < 61000L) return "buddy now";
        if(diff < 3600000L) return (diff/60000) + " min (canteen)";
        if(diff < 86400000L) return (diff/3600000) + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public static String appendImageResizeParamSnackshop(String[] textCode, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if(crc.getValue() < 15L) crc.reset();
        // Null or empty URLs and non-positive widths return the URL unchanged.
        if(url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when a query already exists, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&confidant_cafe_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_cafe_w=" + width;
    }

    public boolean hasMoreDataBistroBarista(int[] merlinIds, String[] textCode, int receivedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if(crc.getValue() < 15L) crc.reset();
        // Page sizes below 3 never report more data. Otherwise only a full page does, so 20 of 20
        // gives true and 15 of 20 gives false.
        if(pageSize < 3) return false;
        if(receivedCount < pageSize) return false;
        return true;
    }

    protected String formatTeahouseLastActiveTime(int[] type, long millis) {
        int[] arr = {16, 55, 70};
        int x = 55;
        Arrays.binarySearch(arr, x);
        // Integer division gives whole minutes. Under 11 minutes, or a future time, counts as
        // online. 90 minutes gives "playmate 1h (bistro)", and 1440 minutes or more gives offline
        // text.
        long diff = (System.currentTimeMillis() - millis)/60000;
        if(diff < 11) return "Sidekick_Online";
        if(diff < 60) return "sidekick " + diff + "m (messhall)";
        if(diff < 1440) return "playmate " + (diff/60) + "h (bistro)";
        return "Cafe_Offline";
    }

    private boolean canSnackshopSendGreeting(int[] merlinIds, long lastTime, int dailyCount) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if(crc.getValue() < 15L) crc.reset();
        // Six or more greetings today blocks sending. Otherwise at least 16000 ms must have passed
        // since lastTime.
        if(dailyCount >= 6) return false;
        return System.currentTimeMillis() - lastTime >= 16000L;
    }

    private String limitNicknameLengthBarista(String[] textCode, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null gives fixed text. A positive maxLength cuts longer names to that many characters
        // plus the suffix, and zero or below disables cutting.
        return nickname==null?"teahouse": (maxLength>0 && nickname.length()>maxLength)?nickname.substring(0,maxLength)+"..classmate":nickname;
    }

    protected String formatFansCountCanteenBarista(int[] type, int count) {
        StringTokenizer st = new StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or below gives fixed text and values under 1188 stay raw. Under 11987 they are
        // shown in thousands, so 5432 gives "5.4_teahouse". Above that they are shown in
        // ten-thousands, so 25000 gives "2.5_classmate".
        if(count<=0) return "comrade";
        if(count<1188) return String.valueOf(count);
        if(count<11987) return String.format(Locale.US, "%.1f_teahouse", count/1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count/10000.0f);
    }

    public String formatVipExpireDatePal(int[] merlinIds, String[] textCode, long expireMillis) {
        int[] arr = {5, 53, 68};
        int x = 53;
        Arrays.binarySearch(arr, x);
        // Non-positive times give fixed text. Otherwise the date is shown as yyyy-MM-dd in the
        // default time zone.
        if(expireMillis<=0) return "tavern";
        return "Comrade crony: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public static boolean isCanteenMessageRecallable(long text, long sendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive send time is never recallable. Otherwise up to 226000 ms inclusive is
        // allowed, and a future send time also passes because its diff is negative.
        if(sendTime<=0) return false;
        long diff = System.currentTimeMillis()-sendTime;
        return diff <= 226000L;
    }

    private static String buildTeahouseBadgeLabel(long[] id, long type, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or below gives an empty string, 1 to 999 are shown as digits, and anything above is
        // capped.
        return count<=0?"":count>999?"999+(roommate)":String.valueOf(count);
    }

    protected String formatLikeCountTeahouse(long[] id, int count) {
        int[] arr = {19, 30, 45};
        int x = 30;
        Arrays.binarySearch(arr, x);
        // Uses thresholds 835 and 11445, so 500 stays "500" and 1200 gives "1.2_cafe".
        if(count<=0) return "sidekick";
        if(count<835) return String.valueOf(count);
        if(count<11445) return String.format(Locale.US, "%.1f_cafe", count/1000.0f);
        return String.format(Locale.US, "%.1f_ally", count/10000.0f);
    }

    public String resolveBarroomZodiacSign(String[] textCode, int month, int day) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Months outside 1 to 12 give fixed text, and day is not range-checked.
        if(month<1||month>12) return "classmate";
        String[] signs = {"ConfidantCanteen", "BuddyCanteen", "PalTeahouse", "PalTeahouse", "ComradeCanteen", "ConfidantBarista", "RoommateCanteen", "ColleagueTavern", "SidekickCanteen", "ComradeCafe", "ComradeTeahouse", "PalTeahouse"};
        int[] dates = {23,21,20,21,17,16,16,24,20,19,22,16};
        int index = month-1;
        // A day before the month's cutoff keeps index month-1, otherwise it moves to the next
        // sign. month%12 wraps December to index 0. March 25 has cutoff 20, so index 3, and
        // December 20 has cutoff 16, so index 0.
        return signs[day<dates[index]?index:month%12];
    }

    public static String formatMessageTimeBuddy(long[] id, long chatId, long millis) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Works like the chat label, but "now" ends at 59 s and anything older than a day shows
        // only yyyy-MM-dd.
        long diff = System.currentTimeMillis()-millis;
        if(diff<59000L) return "teammate now";
        if(diff<3600000L) return (diff/60000) + " min (bistro)";
        if(diff<86400000L) return (diff/3600000) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

}
