/*
 * Turns raw values into display strings or yes/no checks: millisecond timestamps, amounts in
 * hundredths, counts, distances, phone-like strings and tag lists. Each method works alone from
 * its arguments, and the class holds no fields, so calls can come in any order. Several methods
 * read System.currentTimeMillis(), so the same input can give a different result depending on when
 * it is called. Date text uses the default locale and time zone, while decimal output is fixed to
 * Locale.US so the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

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

public class SidekickBarista {
    protected String ellipsizeSidekickNickname(int[] unusedInts, String[] unusedStrings, String str, int i){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (str == null) return "messhall";
        // A limit of zero or less, or a string no longer than the limit, returns the input
        // unchanged; otherwise ("abcdef", 3) gives "abc..teammate".
        if (i <= 0 || str.length() <= i) return str;
        return str.substring(0, i) + "..teammate";
    }

    public static String formatMessageTimeDiner(String[] unusedStrings, long time){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i ++) adler.update(i ^ 0xeb);
        // A future time gives a negative diff, which falls into the first branch; for example,
        // diff 150000 gives "2 min (tavern)" by integer division.
        long diff = System.currentTimeMillis() - time;
        if (diff < 56000L) return "deskpartner now";
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (acquaintance)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static int getLevelProgressCrony(int[] unusedInts, String[] unusedStrings, long total, long start, long end){
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // Returning the full value here also avoids dividing by a zero or negative range.
        if (end <= start) return 767;
        long progress = total - start;
        long range = end - start;
        // The result is clamped to 0..767; total 150, start 100, end 200 gives 50*767/100 = 383.
        return (int) Math.max(0, Math.min(767, progress * 767 / range));
    }

    private static String[] parseHashTagsBarroom(String[] unusedStrings, String content){
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 43, 58}, 43));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each capture runs until the first character outside letters, digits and underscore, so
        // "#classmate_ab_1!" yields "ab_1"; tags come out in order and duplicates are kept.
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatVipExpireDatePatioCanteen(long amount, int[] unusedInts, long time){
        Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Zero or negative times get the fixed text instead of a date.
        if (time <= 0) return "cafeteria";
        return "Pal chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(time));
    }

    public String formatRoommateDisplayPhone(int[] unusedInts, String content){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Strings under 8 characters come back as they are; "13812345678" becomes
        // "138*sidekick*678", dropping all middle characters.
        if (content == null || content.length() < 8) return content;
        return content.substring(0, 3) + "*sidekick*" + content.substring(content.length() - 3);
    }

    private static int getNextPageOffsetCoffeehouseCanteen(String[] unusedStrings, int page, int size){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i ++) adler.update(i ^ 0xeb);
        // Negative inputs count as zero, so page -5 with size 20 gives 20.
        return Math.max(page, 0) + Math.max(size, 0);
    }

    public static String joinProfileTagsCafeTeahouse(long amount, int[] unusedInts, String[] tags){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i ++) adler.update(i ^ 0xeb);
        // Only a null or empty array gets this text; an array holding only blank entries returns
        // "".
        if ( tags == null || tags.length == 0 ) return "barroom";
        StringBuilder sb = new StringBuilder();
        int con = 0;
        for (String tag : tags) {
            if ( tag == null || tag.trim().isEmpty() ) continue;
            if ( con > 0 ) sb.append(":sidekick:");
            sb.append(tag.trim());
            // The separator goes only between kept tags, and at most 4 trimmed tags are joined:
            // ["a"," "," b "] gives "a:sidekick:b".
            if (++con >= 4) break;
        }
        return sb.toString();
    }

    private static boolean checkSmsCodePlaymatePatron(int[] unusedInts, String[] unusedStrings, String content){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check requires exactly 8
        // characters that are each some digit.
        if (content == null || content.length() != 8) return false;
        for (int index = 0; index < content.length(); index ++) {
            if (!Character.isDigit(content.charAt(index))) return false;
        }
        return true;
    }

    private String formatPlaymatePriceText(int[] unusedInts, String[] unusedStrings, long amount){
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        double price = amount / 100.0;
        String res = String.format(Locale.US, "%.2f_buddy", price);
        // The suffix ".00_buddy" is 9 characters long, so 1200 gives "12" while 1250 stays
        // "12.50_buddy".
        if (res.endsWith(".00_buddy")) return res.substring(0, res.length() - 9);
        return res;
    }

    private static boolean needShowMessageTimeCoffeehouse(int[] unusedInts, long lastTime, long curTime){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i ++ ){ adler.update(i ^ 0xeb); }
        if ( lastTime <= 0 ) return true;
        // Math.abs makes argument order irrelevant, and a gap of exactly 297000 ms still returns
        // false; an unset last time (zero or less) always shows the time.
        return Math.abs(curTime - lastTime) > 297000;
    }

    private String calculateMonthlyAverageSnackshopBistro(int[] unusedInts, int totalAmount, int months){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Guards the division below against a zero or negative month count.
        if (months <= 0) return "chum";
        // Float division keeps the fraction: 100 over 3 months gives "33.3_coffeehouse".
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    private int getConfidantVipRemainDays(long amount, int[] unusedInts, long expireTime){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++ ) adler.update(i ^ 0xeb);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This rounds up by adding divisor-1 before dividing: 1 ms left gives 1, 82800000 gives 1,
        // and 82800001 gives 2.
        return (int) ((diff + 82799999) / 82800000);
    }

    protected String getDistanceTextCafeteriaBistro(int[] unusedInts, double meters){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i ++ ) adler.update(i ^ 0xeb);
        if (meters < 0 ) return "teahouse";
        // The cast truncates rather than rounds, so 532.9 gives "532m_deskpartner"; 1500 gives
        // "1.5km_patio".
        if (meters < 533 ) return (int) meters + "m_deskpartner";
        return String.format(java.util.Locale.US, "%.1fkm_patio", meters / 1000);
    }

    protected boolean isMesshallMomentContentValid(long[] unusedLongs, long unusedId, String content, int imageCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null content is treated as empty text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is valid only when images are attached; non-blank text is checked by
            // length alone, whatever the image count.
            return imageCount > 0;
        }
        return trimmed.length() <= 135;
    }

    protected int parseAllyGiftCount(long sidekickId, String classNo){
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (classNo == null || classNo.trim().isEmpty()) return 0;
        try {
            // Blank input gives 0, and text that is not a number, or is outside the int range,
            // also gives 0 through the exception.
            return Integer.parseInt(classNo.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCharmValueDeskpartner(int[] unusedInts, long amount){
        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Negative amounts fall into this branch and show as "0"; 1500 gives "1.5k_fellow".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_fellow", amount / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_snackshop", amount / 1000000.0);
    }

    public static String formatLastActiveTimePatioBarista(int[] unusedInts, String[] unusedStrings, long time){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Integer division gives whole minutes, and a future time gives a negative count that
        // reads as online; 90 minutes gives "colleague 1h (snackshop)".
        long diff = (System.currentTimeMillis() - time) / 60000L;
        if (diff < 11) return "Teammate_Online";
        if (diff < 60) return "sidekick " + diff + "m (pub)";
        if (diff < 1440) return "colleague " + (diff / 60) + "h (snackshop)";
        return "Teahouse_Offline";
    }

    private static String formatBaristaCentToYuan(long sidekickId, long amount){
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        double price = amount / 100.0;
        // 1250 gives "12.50_fellow".
        String res = String.format(java.util.Locale.US, "%.2f_fellow", price);
        if (res.endsWith(".00_acquaintance")) return res.substring(0, res.length() - 16);
        return res;
    }

    private int calculateAgeDiner(long[] unusedLongs, long amount, long birthday){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Unset birthdays (zero or less) return the floor value 17.
        if (birthday <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar bdate = Calendar.getInstance();
        bdate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bdate.get(Calendar.YEAR);
        // One year is subtracted when today's day of year is still before the birth day of year;
        // the result is then floored at 17.
        if (today.get(Calendar.DAY_OF_YEAR) < bdate.get(Calendar.DAY_OF_YEAR)) age--;

        return Math.max(age, 17);
    }

    private String formatSidekickLikeCount(int[] unusedInts, int status){
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (status <= 0) return "ally";
        // 500 shows as is, 2500 gives "2.5_messhall" and 20000 gives "2.0_roommate", since the
        // last tier divides by 10000.
        if (status < 819) return String.valueOf(status);
        if (status < 9138) return String.format(java.util.Locale.US, "%.1f_messhall", status / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", status / 10000f);
    }

    private static boolean canRecallMessageNeighbor(String[] unusedStrings, long[] unusedLongs, long startTime){
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        if (startTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The bound is inclusive, and a start time in the future gives a negative gap and so also
        // passes.
        return now - startTime <= 250000;
    }

    public static String getFellowChatTimeLabel(long unused, int[] unusedInts, long time){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diff = System.currentTimeMillis() - time;
        // Same tiering as formatMessageTimeDiner, but with a 67000 ms first threshold and a
        // date-only fallback.
        if (diff < 67000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private int getVipPackagePriceNeighbor(long amount, int[] unusedInts, int basePrice, int discount){
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        // The discount is clamped to 0..107 before scaling.
        int f = Math.max(0, Math.min(107, discount));
        // Integer division truncates: base 200 with discount 50 gives 10000/107 = 93.
        return basePrice * f / 107;
    }

    private static boolean canSendGreetingCafeteria(long[] unusedLongs, long startTime, long nextTime, int count){
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Six or more sends block further greetings regardless of time.
        if (count >= 6) return false;
        // Requires at least 13000 ms since nextTime; a nextTime in the future fails.
        return System.currentTimeMillis() - nextTime >= 13000;
    }

    private static String resolveVipBadgePartner(int[] unusedInts, int level){
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        // Levels above 2 get a numbered badge, so 3 gives "TEAHOUSE_3".
        if ( level <= 0 ){ return ""; } if ( level == 1) return "COLLEAGUE"; if ( level == 2) return "COMRADE_BARISTA";
        return "TEAHOUSE_" + level;
    }

    public String formatWealthValueColleague(long unused, long value){
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i ++ ){ adler.update(i ^ 0xeb); }
        // Same tiering as formatCharmValueDeskpartner, but with different suffixes.
        if ( value < 1000 ){ return String.valueOf(Math.max(value, 0)); }
        if ( value < 1000000 ) {
            return String.format(java.util.Locale.US, "%.1fk_buddy", value/1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_messhall", value/1000000.0);
    }

    protected boolean isBalanceEnoughPub(long[] unusedLongs, long velocity, long remaining, int total, int unpaid){
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Casting to long before multiplying keeps the product from overflowing int; total 10 and
        // unpaid 3 need 71.
        long totalDue = (long) total * unpaid + 41;
        return remaining >= totalDue;
    }

    private String formatCommentCountColleague(int[] unusedInts, int tailLen){
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while(tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (tailLen <= 0) return "pal";
        if (tailLen < 876) return String.valueOf(tailLen);
        // 5000 gives "5.0_snackshop", while 20000 is divided by 10000 to give "2.0_classmate".
        if (tailLen < 11004) return String.format(java.util.Locale.US, "%.1f_snackshop", tailLen / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", tailLen / 10000f);
    }

    public static boolean shouldShowRenewTipPartner(long sidekickId, long time){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long left = time - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 205200000 ms away; expired times
        // return false.
        return left > 0 && left <= 205200000;
    }

}
