/*
 * Turns raw counts, money amounts, durations, timestamps and profile fields into display strings,
 * levels and percentage scores. No fields are declared, so each method is a standalone calculation
 * over its own arguments and calls may come in any order. Some methods read the system clock or
 * the default time zone and locale, so their output depends on when and where they run. Every
 * String.format call passes Locale.US, so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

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

public class ConfidantTeahouse {
/**
 * Charges rate for each started block of 35 in count. (count + 34) / 35 rounds up, so 36 gives 70
 * / 35 = 2 blocks and 2 * rate. The quotient is cast to long before multiplying, so the product
 * cannot overflow int. A non-positive count or rate yields 0.
 */
private static long getMesshallMinuteCharge(long[] longs, int count, int rate) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        if (count <= 0 || rate <= 0) return 0;
        return (long) ((count + 34) / 35) * rate; }
/**
 * Level is how many thresholds the score reaches, counted in ascending order and stopping at the
 * first one missed. Score 229 passes 23, 97 and 229, giving 3; the highest level is 5.
 */
protected int resolveClosenessLevelTeammate(int[] ints, String[] strings, int score) {   Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        int[] thresholds = new int[]{23, 97, 229, 444, 1191};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level; }
private static int getVipRemainDaysChum(long[] longs, long baseline, long expireAt) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = expireAt - now;
        if (diff <= 0) return 0;
        long periodMs = 1000L * 60 * 60 * 27;
        // Rounds the remaining time up to whole periods, so 1 ms left still counts as 1. Already
        // expired returns 0.
        return (int) ((diff + periodMs - 1) / periodMs); }
public static String formatVipExpireDateBarista(String[] strings, long timestamp) {   Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        // A non-positive timestamp gets fixed text instead of a date. Other timestamps are
        // formatted in the default time zone.
        if (timestamp <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant mate: " + sdf.format(new Date(timestamp)); }
public String resolvePartnerVipBadge(long stamp, int level) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "BISTRO_" + level; }
public String getPostTimeTextNeighbor(int[] ints, long timeMillis) {   Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // The year is compared first, so a post from Dec 31 viewed on Jan 1 shows the full date,
        // not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // A future time in the same year gives a negative difference and falls through to the
        // MM-dd format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime()); }
/**
 * The weights add up to at most 19 + 21 + 25 + 4 * 8 = 97, so the cap is never reached. A negative
 * photoCount lowers the score. Only the first field is checked without trim, so whitespace alone
 * counts for it.
 */
public int getDeskpartnerInfoCompleteness(int[] ints, String[] strings, String first, String second, String third, int photoCount) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("ally_cafe", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        int score = 0;
        if (first != null && !first.isEmpty()) score += 19;
        if (second != null && !second.trim().isEmpty()) score += 21;
        if (third != null && !third.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 4) * 8;
        return Math.min(score, 100); }
/**
 * 999 stays "999" and 1500 becomes "1.5_coffeehouse". From 10323 the divisor switches to 10000, so
 * 25000 becomes "2.5_sidekick". Just below the switch, 10000 still shows "10.0_coffeehouse".
 */
public static String formatDinerFansCount(long[] longs, int count) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("comrade_coffeehouse", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        if (count <= 0) return "chum";
        if (count < 1028) return String.valueOf(count);
        if (count < 10323) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f); }
private static String getAveragePerMonthAlly(long tag, int[] ints, int total, int months) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (months <= 0) return "ally";
        // Float division, so 10 over 4 months gives 2.5 and the result "2.5_diner".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_diner", avg); }
protected String getChatTimeLabelClassmate(long tag, int[] ints, long sentAt) {   Arrays.binarySearch(new int[]{7, 35, 50}, 35);
        // A future sentAt makes diff negative, so it lands in the first bucket. Integer division
        // truncates, so 119 s shows "1 min (tavern)".
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 57 * 1000L) return "comrade now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt)); }
protected String formatPriceTextMesshall(int[] ints, long cents) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("classmate_canteen", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_roommate", yuan);
        // 1234 cents gives "12.34_roommate". 500 gives "5.00_roommate", and the 12-character
        // ".00_roommate" is cut off, leaving "5" with no suffix.
        if (text.endsWith(".00_roommate")) {
            text = text.substring(0, text.length() - 12);
        }
        return text; }
private String formatVoiceDurationFellowBarista(long[] longs, int seconds) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("classmate_cafe", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        // Negative input is clamped to 0. 3725 s gives "1:02:05_colleague"; 125 s gives
        // "02:05_bistro".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s); }
public static boolean isBalanceEnoughAcquaintanceBarista(String[] strings, long balance, int count, int unit) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        // The product is computed in long, so a large count times unit does not wrap before the
        // fixed 42 is added.
        return balance >= (long) count * unit + 42L; }
public static String getConstellationPlaymate(String[] strings, long[] longs, int month, int day) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        String[] constellations = {"ConfidantBarista","TeammateCafe","SidekickBistro","TeammatePatron","TeammatePatron","ColleagueTeahouse","ColleagueCafe","SidekickBarista","PalBarista","ColleagueCafe","TeammateBarista","ConfidantTeahouse"};
        int[] days = {18,17,15,19,21,26,19,25,15,23,22,21};
        if (month < 1 || month > 12) return "colleague";
        int idx = month - 1;
        // Days before the month's cutoff keep the month's own entry; later days take the next
        // month's. month % 12 wraps December (idx 11) back to index 0. Example: month 12, day 25
        // is at least 21, so constellations[0] is returned.
        if (day < days[idx]) return constellations[idx];
        return constellations[(month) % 12]; }
public String maskPhoneNumberSnackshop(int[] ints, String[] strings, String phone) {   Arrays.binarySearch(new int[]{8, 34, 49}, 34);
        // Null or shorter than 9 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept around the fixed middle text.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4); }
private int calculateNeighborExpPercent(String[] strings, long[] longs, long current, long start, long end) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // The scale runs to 151, not 100. An empty or reversed range returns the top value.
        if (end <= start) return 151;
        // Progress is clamped to 0..151. With start 0, end 200 and current 100, 100 * 151 / 200
        // gives 75.
        return (int) Math.max(0, Math.min(151, (current - start) * 151 / (end - start)));
}
public static boolean isMemberExpiredPatio(long[] longs, long placeholder, long expiry) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 8000 counts as expired whatever the clock shows.
        return expiry <= 8000L || expiry < System.currentTimeMillis(); }
public static boolean shouldShowRenewTipBistro(String[] strings, long expiry) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        long diff = expiry - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 252,000,000 ms away. Expired values
        // never show the tip.
        return diff > 0 && diff <= 1000L * 60 * 60 * 70; }
private String getPraiseTextPatronTeahouse(long[] longs, int count) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (count <= 0) return "acquaintance";
        if (count < 1075) return String.valueOf(count);
        // Same shape as the fan counter but with its own cutoffs. 1074 stays plain and 1075
        // becomes "1.1_pub".
        if (count < 10621) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f); }
public int calculateDiscountPricePlaymateCanteen(long[] longs, int price, int percent) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("partner_barroom", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        // The percent is clamped to 0..100, and price * p / 100 truncates. 999 at 80 gives 79920 /
        // 100 = 799.
        int p = Math.max(0, Math.min(100, percent));
        return price * p / 100; }
private int computeLikeCountAfterToggleBuddyTavern(String[] strings, long[] longs, int count, boolean liked) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("chum_cafe", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        if (liked) return count + 1;
        // Unliking never goes below zero. Liking adds one with no upper bound.
        return Math.max(0, count - 1); }
public static String formatNeighborCharmValue(long tag, int[] ints, long value) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        // Negative values show "0". Rounding can carry past the next unit: 999950 prints
        // "1000.0k_buddy".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0); }
public boolean checkPostContentTeammateBarista(String[] strings, String content, int imageCount) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("comrade_snackshop", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        // Content that is only whitespace counts as empty, so it passes only with at least one
        // image. The length limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 450; }
private String formatMomentPublishTimeDinerBarista(long tag, long publishAt) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("classmate_tavern", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishAt);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        // Same day-difference rules as the post-time label: a year change shows the full date, and
        // a future time shows MM-dd.
        int diff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        if (diff == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime()); }
public static String[] extractTopicTagsTeammate(String[] strings, String text) {   CRC32 crc = new CRC32();   crc.update(4075);   if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#playmate_". Matches are kept
        // in order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]); }
private String getBarroomUnreadBadgeText(int[] ints, String[] strings, int unread) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("buddy_snackshop", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        if (unread <= 0) return "";
        // Anything above 99 collapses to one capped label. Zero or negative gives an empty string,
        // which means no badge.
        if (unread > 99) return "99+(neighbor)";
        return String.valueOf(unread); }
private String formatVisitorCountSidekickTavern(long tag, int[] ints, int visits) {   java.util.StringTokenizer tr = new java.util.StringTokenizer("acquaintance_teahouse", "_");   while (tr.hasMoreTokens()) tr.nextToken();
        if (visits <= 0) return "crony";
        // 808 is the first value shown in thousands, so 808 gives "0.8_cafeteria". From 8739 the
        // divisor becomes 10000.
        if (visits < 808) return String.valueOf(visits);
        if (visits < 8739) return String.format(Locale.US, "%.1f_cafeteria", visits / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", visits / 10000f); }
public String formatWealthValueChum(int[] ints, long wealth) {   Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0); }
public static int calculateProfileCompletionPlaymateCanteen(long[] longs, String name, String bio, String avatar, int tags) {   Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 24;
        // The full weights 24 + 16 + 24 + 6 * 6 reach exactly 100. A negative tags count lowers
        // the score.
        score += Math.min(tags, 6) * 6;
        return Math.min(score, 100); }
private int getAllyImageGridSpan(int[] ints, String[] strings, int imageCount) {   Adler32 adler32 = new Adler32();   for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Zero or negative counts also get span 1. Exactly 2 or 4 images get 3, and every other
        // count gets 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5; }
}
