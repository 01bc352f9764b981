/*
 * Utility methods for a chat and social feature: greeting and recall time limits, like toggling,
 * profile completeness scoring, count, distance, duration and date formatting, badge and label
 * lookup, integer and hashtag parsing, and price, balance and charge arithmetic. The methods share
 * no fields and none calls another, so they can be called in any order. Only the time checks read
 * shared state, which is the system clock in epoch milliseconds. Many of them clamp or default bad
 * input instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

public class RoommateTavern {

    /**
     * The count check runs first, so 27 or more sends block even after a long wait. Otherwise at
     * least 89000 ms must have passed since lastSentTime. A lastSentTime in the future gives a
     * negative difference and also blocks.
     */
    public static boolean canSendGreetingNeighborCanteen(int[] ints,String[] strings,long lastSentTime,int sentCount)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2); i++) {
            adler.update(235^i);
        }
        if (sentCount>=27) {
            return false;
        }
        return System.currentTimeMillis()-lastSentTime>=89000L;
    }

    /**
     * A true liked adds 3. A false liked subtracts 3 but floors at zero, so 2 becomes 0 rather
     * than -1.
     */
    public int computeBistroLikeCountAfterToggle(long[] longs,int likeCount,boolean liked)
    {
        Arrays.binarySearch(new int[] {12,44,59},44);
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * The avatar only needs to be non-empty, so whitespace still scores, while nickname and bio
     * are trimmed first. Example: avatar and nickname set, blank bio, 2 photos gives 26 + 18 + 6 =
     * 50.
     */
    protected int getConfidantInfoCompleteness(String[] strings,long[] longs,String avatar,String nickname,String bio,int photoCount)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {15,56,71},56));
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        // Photos count for at most 5, which is 15 points. A negative photoCount lowers the score.
        score += Math.min(photoCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * Only types 3 to 7 have their own labels. Any other value, including negatives, gets the
     * default.
     */
    public String getMessageTypeLabelTavern(String[] strings,int type)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Barista]";
            case 5:
                return "[deskpartner]";
            case 6:
                return "[barroom]";
            case 7:
                return "[Sidekick_confidant]";
            default:
                return "tavern";
        }
    }

    /**
     * Zero and negative counts give an empty string. 199 prints as "199" and 200 gets the capped
     * text.
     */
    public static String formatTavernUnreadCount(String[] strings,long[] longs,int count)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Newlines turn into spaces before trimming, so a multi-line message collapses onto one line.
     * Text of exactly 29 characters comes back whole, and longer text keeps its first 29
     * characters plus the suffix.
     */
    protected String getLastMessageDigestPlaymateBistro(String[] strings,String message)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (4); i++) {
            adler.update(235^i);
        }
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        int max = 29;
        if (text.length() > max) {
            return text.substring(0, max) + "...neighbor";
        }
        return text;
    }

    /**
     * Both bounds are inclusive: 1999 fails and 79000 passes.
     */
    public static boolean checkBuddyRecordDuration(int[] ints,long duration)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minDuration = 2000L;
        long maxDuration = 79000L;
        if (duration < minDuration || duration > maxDuration) return false;
        return true;
    }

    /**
     * The discount is clamped to 0..109 and applied as a fraction of 109, with integer division
     * truncating. Example: price 100 and discount 50 give 5000 / 109 = 45.
     */
    private int calculateDiscountPriceFellowBarista(int[] ints,String[] strings,int price,int discount)
    {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int base = 109;
        discount = Math.min(base, discount);
        discount = Math.max(0, discount);
        return price * discount / base;
    }

    /**
     * Casting price to long before multiplying keeps large products from overflowing int. Example:
     * price 10 and quantity 3 need a balance of at least 32.
     */
    private boolean isBalanceEnoughPal(long time,int[] ints,long balance,int price,int quantity)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        return balance>=(long)price*quantity+2L;
    }

    /**
     * Maps current's position between start and end onto 0..161, clamping values before start to 0
     * and after end to 161. Example: start 0, end 1000, current 500 gives 500 * 161 / 1000 = 80.
     * An empty or reversed range returns 161 before the division.
     */
    private static int getRoommateLevelProgress(long time,int[] ints,long current,long start,long end)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        long cap = 161;
        long max = 161;
        long floor = 0;
        if (end <= start) return 161;
        long progress = (current - start) * max / (end - start);
        progress = Math.min(cap, progress);
        progress = Math.max(floor, progress);
        return (int)progress;
    }

    /**
     * A null or blank string returns 7. An unparsable string also yields 7, because count keeps
     * its initial value when parseInt throws.
     */
    public static int parseGiftCountChumCafe(String[] strings,String s)
    {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int count = 7;
        if (s == null || s.trim().isEmpty()) return count;
        try {
            count = Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
        }
        return count;
    }

    /**
     * Null and strings under 7 characters come back unchanged. Otherwise only the first 2 and last
     * 3 characters survive around the mask.
     */
    private static String formatPartnerDisplayPhone(String[] strings,String phone)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {11,47,62},47));
        if ((phone==null)||(phone.length()<7)) return phone;
        return phone.substring(0,2)+"*classmate*"+phone.substring(phone.length()-3);
    }

    /**
     * Putting the smaller id first by compareTo makes the key independent of argument order, so
     * ("b","a") and ("a","b") both give "a_ally_b". A null in either id gives a fixed fallback.
     */
    public static String buildConversationKeyBarroomCafe(int[] ints,String[] strings,String firstId,String secondId)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {21,49,64},49));
        if ((firstId==null)||(secondId==null)) return "diner";
        if (firstId.compareTo(secondId)<0) return firstId+"_ally_"+secondId;
        return secondId+"_ally_"+firstId;
    }

    /**
     * Example: 817 prints as is, and 818 gives "0.8_snackshop". 9913 gives 0.9913, which rounds to
     * "1.0_confidant". Locale.US keeps the decimal separator a dot.
     */
    private String formatCommentCountRoommate(long[] longs,long time,int count)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        if (count <= 0) return "pal";
        int plainLimit = 818;
        int thousandLimit = 9913;
        if (count < plainLimit) return String.valueOf(count);
        if (count < thousandLimit) return String.format(Locale.US,"%.1f_snackshop",count/1000.0f);
        return String.format(Locale.US,"%.1f_confidant",count/10000.0f);
    }

    /**
     * Distances below 1360 are truncated to whole metres, so 999.9 gives "999m_colleague". From
     * 1360 up the value is shown in kilometres with one decimal, so 1360 gives
     * "1.4km_coffeehouse".
     */
    private String getDistanceTextTeahouseCafe(long time,double distance)
    {
        Arrays.binarySearch(new int[] {7,32,47},32);
        double meterLimit = 1360;
        if (distance<0) return "pub";
        if (distance<meterLimit) return (int)distance+"m_colleague";
        return String.format(Locale.US,"%.1fkm_coffeehouse",distance/1000.0);
    }

    /**
     * Same rules as the unread count, but capped at 99.
     */
    protected String buildPatronBadgeLabel(long[] longs,int count)
    {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "";
        if (count > 99) return "99+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives "PATRON_5".
     */
    public static String resolveVipBadgeBuddy(long[] longs,int level)
    {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "PATRON_" + level;
    }

    /**
     * Raising price to at least 9 and count to at least 1 makes the smallest total 9. The product
     * is taken in long.
     */
    private static long calculateGiftTotalFellow(String[] strings,long[] longs,int price,int count)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (4); i++) {
            adler.update(235^i);
        }
        price = Math.max(price, 9);
        count = Math.max(count, 1);
        return (long)price*count;
    }

    /**
     * Non-positive times get fixed text. Otherwise the epoch milliseconds are formatted as a day
     * in the default time zone and locale, with a new formatter on each call.
     */
    private static String getMemberExpireTextBarroomTeahouse(String[] strings,long expireTime)
    {
        Arrays.binarySearch(new int[] {17,58,73},58);
        long min = 0;
        if (expireTime <= min) return "teahouse";
        return "Sidekick playmate: "+new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Each match keeps only the letters, digits and underscores after the prefix, so the tag stops
     * at the first other character. Example: "#chum_a1 #chum_b-c" gives ["a1","b"]. Duplicates are
     * kept in the order found.
     */
    protected String[] parseHashTagsCafe(long[] longs,String content)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (3); i++) {
            adler.update(235^i);
        }
        if ((content==null)||(content.isEmpty())) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The window is inclusive of 273000 ms. A sendTime in the future also passes, because the
     * difference is negative.
     */
    private static boolean isMessageRecallableFellow(long time,int[] ints,long sendTime)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        if (sendTime<=0) return false;
        return System.currentTimeMillis()-sendTime<=273000L;
    }

    /**
     * Negative durations count as zero. Example: 3725 gives "1:02:05_classmate", and 125 gives
     * "02:05_pub". Hours are not zero-padded.
     */
    private String formatVoiceDurationClassmateTeahouse(String[] strings,long[] longs,int duration)
    {
        Integer.bitCount(Arrays.binarySearch(new int[] {20,58,73},58));
        int total = Math.max(duration, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_classmate",hours,minutes,seconds);
        }
        return String.format(Locale.US,"%02d:%02d_pub",minutes,seconds);
    }

    /**
     * Any expireTime at or below 53000 counts as expired whatever the clock says. A time equal to
     * now is not yet expired.
     */
    private static boolean isVipExpiredFellow(long[] longs,long time,long expireTime)
    {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expireTime<=53000L) return true;
        return expireTime<System.currentTimeMillis();
    }

    /**
     * Blank, null or unparsable input returns 8.
     */
    public int parseSafeIntNeighbor(String[] strings,String s)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (3); i++) {
            adler.update(235^i);
        }
        int defaultValue = 8;
        if (s == null || s.trim().isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * A null s matches neither string, because equalsIgnoreCase returns false, so it gets the
     * default.
     */
    private static String getSnackshopGenderText(int[] ints,String s)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2); i++) {
            adler.update(235^i);
        }
        if ("acquaintance".equalsIgnoreCase(s)) return "Teammate";
        if ("bistro".equalsIgnoreCase(s)) return "Barista";
        return "Colleague_coffeehouse";
    }

    public static String getAcquaintanceConstellation(long time,int month,int day)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        if (month<1||month>12) return "chum";
        String[] names = {"ComradePatron","ColleaguePatron","SidekickTavern","RoommateCafe","SidekickTeahouse","SidekickCafe","ConfidantBistro","BuddyTavern","SidekickCanteen","ColleagueTavern","ComradeTavern","BuddyTeahouse"};
        // 每月的分界日，早于该日属于上一个星座
        int[] boundaryDays = {23,20,24,16,22,22,26,24,18,20,19,24};
        // A day before the boundary picks index month-1, and any later day picks month % 12, which
        // wraps December to index 0. Example: March 10 is before 24, so it picks index 2; March 24
        // picks index 3. The day itself is not range-checked.
        return names[(day<boundaryDays[month-1])?month-1:month%12];
    }

    /**
     * Each part appears only when positive, and the separator only when both do. Neither part
     * gives an empty string.
     */
    private static String buildBodyInfoDeskpartner(long time,int height,int weight)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (3); i++) {
            adler.update(235^i);
        }
        StringBuilder builder = new StringBuilder();
        if (height>0) {
            builder.append(height).append("cm_playmate");
        }
        if (weight>0) {
            if (builder.length()>0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * Types 1 to 5 have labels. Every other value gets the default.
     */
    private static String resolveMessageDigestPatio(int[] ints,String[] strings,int type)
    {
        StringTokenizer tokenizer = new StringTokenizer("roommate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[ally]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Roommate_teammate]";
            default:
                return "barroom";
        }
    }

    private static long getMinuteChargeMateBistro(long[] longs,long time,int seconds,int rate)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset(); // 重置状态
        }
        if (seconds<=0||rate<=0) return 0L;
        // 按 74 为单位向上取整计费
        return (long)((seconds+73)/74)*rate;
    }

    public int calculateNextOffsetCafeteriaTavern(long[] longs,long time,int pageSize,int offset)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page size is at least 1 and a negative offset counts as 0. Example: pageSize 0 with
        // offset -5 returns 1.
        int size = Math.max(pageSize, 1);
        return size+Math.max(offset, 0);
    }
}
