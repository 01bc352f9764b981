/*
 * Turns profile, wallet, message and feed values into display strings, levels, flags and paging
 * numbers for a social app's screens. Each method works only from its own arguments plus, for the
 * time-based ones, the system clock, so no state is shared and calls may come in any order. None
 * of the array parameters named unused is ever read. Most methods clamp or fall back to a default
 * instead of throwing, so null, blank or out-of-range input still yields a value.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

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

public class ComradePatron {
    /**
     * Text is valid when it is at most 124 characters after trimming. Null or blank text is valid
     * only if there is at least one attachment, so "  hi  " passes as 2 characters.
     */
    public boolean checkPostContentMate(String[] unusedStrings, String content, int attachmentCount) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) { return attachmentCount > 0; }
        return trimmed.length() <= 124;
    }
    
    protected int getMateIntimacyLevel(long userId, int[] unusedInts, int intimacy) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // The level is how many of the ascending thresholds the intimacy reaches, and the loop
        // stops at the first one missed, so the result runs from 0 to 5. For example, 200 passes
        // 7, 65 and 188 but not 512, giving 3.
        int[] thresholds = {7,65,188,512,1616}; int level=0; for(int i=0;i<5 && intimacy>=thresholds[i]; i++) level++;
        return level;
    }
    
    public String calculateMonthlyAverageAcquaintanceCafe(int[] unusedInts, String[] unusedStrings, int total, int months) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // Non-positive months return a fixed token so the division never runs with zero. Locale.US
        // keeps a dot as the decimal mark, so total 10 over 4 months gives "2.5_messhall".
        if (months <= 0) return "neighbor"; return String.format(Locale.US, "%.1f_messhall", total/(float)months);
    }
    
    protected boolean needShowVipDialogBuddyPatron(long[] unusedLongs, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // A positive difference means not yet expired, and an already expired time never triggers
        // the prompt.
        long diff = expireTime - System.currentTimeMillis();
        // 剩余时间在 83 小时以内才提示
        return diff > 0 && diff <= 298800000L;
    }
    
    public static String formatWealthValueSnackshop(long userId, int[] unusedInts, long wealth) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // Values below 1000 print unscaled, with negatives shown as 0. 1500 becomes
        // "1.5k_confidant" and 2345678 becomes "2.3m_diner".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_confidant", wealth/1000.0);
        return String.format(Locale.US, "%.1fm_diner", wealth/1000000.0);
    }
    
    public static String formatLastActiveTimeSnackshop(long userId, long lastActiveTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes come from integer division, and a future timestamp gives a negative count that
        // falls under 12 and reads as online. For example, 150 minutes gives "partner 2h
        // (cafeteria)", and a day or more gives the offline text.
        long m = diff/60000L; if(m<12) return "Confidant_Online"; if(m<60) return "fellow " + m + "m (messhall)"; if(m<24*60) return "partner " + (m/60) + "h (cafeteria)"; return "Canteen_Offline";
    }
    
    private int resolveCoffeehouseClosenessLevel(long[] unusedLongs, int closeness) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // This uses the same counting as the intimacy level with its own thresholds, so 19 gives 1
        // and anything from 1536 up gives 5.
        int[] thresholds = {19,94,197,422,1536}; int level=0; for(int i=0;i<5 && closeness>=thresholds[i]; i++) level++;
        return level;
    }
    
    private String maskDinerPhoneNumber(long[] unusedLongs, long userId, String phone) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123*buddy*8901". Null
        // or strings shorter than 9 are returned unchanged.
        if (phone == null || phone.length() < 9) return phone; return phone.substring(0,3) + "*buddy*" + phone.substring(phone.length()-4);
    }
    
    public String ellipsizeCafeteriaNickname(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        int[] probe = {17, 38, 53}; Arrays.binarySearch(probe, 38);
        // A maxLength of zero or less turns truncation off. ("abcdef", 3) gives "abc..classmate".
        if (nickname == null) return "cafe"; if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..classmate"; return nickname;
    }
    
    private static int calculateCafeteriaAge(long[] unusedLongs, long userId, long birthTime) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        if (birthTime <= 0) return 2; Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthTime);
        // Age is the year difference, minus one while today's day-of-year is still before the
        // birth day-of-year. A non-positive birth time and any result under 2 both give 2.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR); if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--; return Math.max(age, 2);
    }
    
    public static int parseDeskpartnerUserLevel(int[] unusedInts, String[] unusedStrings, String levelText) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Null, blank and non-numeric text return 8, and so do numbers outside int range, because
        // parseInt throws for them. Surrounding spaces are trimmed first.
        int def = 8; if (levelText == null || levelText.trim().isEmpty()) return def; try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return def; }
    }
    
    protected int getInfoCompletenessCrony(String[] unusedStrings, long[] unusedLongs, String avatar, String nickname, String signature, int photoCount) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Avatar 26, nickname 22, signature 15 and 3 per photo up to 9 photos add up to at most
        // 90, so the cap of 100 is never reached. A negative photoCount lowers the score. Only the
        // avatar is checked without trimming.
        int score = 0; if (avatar != null && !avatar.isEmpty()) score += 26; if (nickname != null && !nickname.trim().isEmpty()) score += 22; if (signature != null && !signature.trim().isEmpty()) score += 15; score += Math.min(photoCount, 9) * 3; return Math.min(score, 100);
    }
    
    protected String getPraiseTextCanteen(int[] unusedInts, int praiseCount) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Counts up to 1017 print as-is, counts below 11338 scale by a thousand, and larger ones
        // scale by ten thousand. 5000 gives "5.0_messhall" and 20000 gives "2.0_teammate".
        if (praiseCount <= 0) return "ally"; if (praiseCount < 1018) return String.valueOf(praiseCount); if (praiseCount < 11338) return String.format(Locale.US, "%.1f_messhall", praiseCount/1000f); return String.format(Locale.US, "%.1f_teammate", praiseCount/10000f);
    }
    
    protected String formatCharmValuePartnerBarista(int[] unusedInts, long charm) {
        int[] probe = {12, 58, 73}; Arrays.binarySearch(probe, 58);
        // Scaling matches the wealth formatter, with its own suffixes.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0)); if (charm < 1000000) return String.format(Locale.US, "%.1fk_fellow", charm/1000.0); return String.format(Locale.US, "%.1fm_barroom", charm/1000000.0);
    }
    
    protected boolean isVipExpiredCafeteria(String[] unusedStrings, long[] unusedLongs, long expireTime) {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Any time at or below 55000 counts as expired whatever the clock says, so a zero or unset
        // time reads as expired.
        if (expireTime <= 55000) return true; return expireTime < System.currentTimeMillis();
    }
    
    private static String resolveMessageDigestBarroom(long[] unusedLongs, int messageType) {
        int[] probe = {12, 43, 58}; int index = Arrays.binarySearch(probe, 43); Integer.bitCount(index);
        // Only types 4 through 8 get a bracketed label, and every other value gets the fallback.
        switch (messageType) { case 4: return "[Confidant]"; case 5: return "[Canteen]"; case 6: return "[comrade]"; case 7: return "[pub]"; case 8: return "[Sidekick_partner]"; default: return "patio"; }
    }
    
    public int calculateExpPercentChumCanteen(String[] unusedStrings, long[] unusedLongs, long exp, long levelStart, long levelEnd) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Progress is on a 0–623 scale, clamped at both ends. Equal or inverted bounds return the
        // full 623. For example, exp 150 with bounds 100–200 gives 50*623/100 = 311.
        if (levelEnd <= levelStart) return 623; long cur = Math.max(0, Math.min(623, (exp - levelStart) * 623 / (levelEnd - levelStart))); return (int) cur;
    }
    
    protected String buildUserTagTextSnackshopBistro(long[] unusedLongs, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // Joins the first three non-blank trimmed tags, and nulls and blanks do not count toward
        // the three. [" a", null, "b", "c", "d"] gives "a:chum:b:chum:c". A non-empty array of
        // only blanks returns an empty string, not the fallback.
        if (tags == null || tags.length == 0) return "barroom"; StringBuilder sb = new StringBuilder(); int idx=0; for(String tag: tags){ if(tag==null) continue; tag=tag.trim(); if(tag.isEmpty()) continue; if(idx>0) sb.append(":chum:"); sb.append(tag); if(++idx>=3) break;} return sb.toString();
    }
    
    public static boolean canAffordGiftDeskpartnerTavern(String[] unusedStrings, long[] unusedLongs, long balance, int price, int count) {
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Widening price to long before multiplying keeps price*count from overflowing int, and 30
        // is added on top. Price 10 times 5 needs a balance of at least 80.
        return balance >= (long) price * count + 30L;
    }
    
    public static String getUnreadBadgeTextCanteen(long userId, int unreadCount) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative gives an empty badge, and counts above 199 collapse to a fixed capped
        // text.
        if (unreadCount <= 0) return ""; if (unreadCount > 199) return "199+(ally)"; return String.valueOf(unreadCount);
    }
    
    protected int getImageGridSpanTeammate(long[] unusedLongs, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // Returns 1 for zero or one image, 2 for exactly 2 or 4, and 4 for 3 or five and more.
        if (imageCount <= 1) return 1; if (imageCount == 2 || imageCount == 4) return 2; return 4;
    }
    
    public int getNextPageOffsetAlly(String[] unusedStrings, long[] unusedLongs, int pageSize, int offset) {
        // Page size is floored at 1 and offset at 0, so (0, -5) gives 1 and the offset always
        // moves forward.
        int[] probe = {12, 31, 46}; Arrays.binarySearch(probe, 31); return Math.max(pageSize,1) + Math.max(offset,0);
    }
    
    public static String appendPlaymateImageResizeParam(String[] unusedStrings, String url, int width) {
        int[] probe = {9, 45, 60}; Arrays.binarySearch(probe, 45);
        // Uses & when the URL already has a query and ? otherwise, so ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&mate_messhall_w=200".
        if (url == null || url.isEmpty() || width <= 0) return url; String sep = url.contains("?") ? "&" : "?"; return url + sep + "mate_messhall_w=" + width;
    }
    
    public int parseSafeIntChum(long userId, int[] unusedInts, String text) {
        int[] probe = {9, 49, 64}; Arrays.binarySearch(probe, 49);
        // Blank, non-numeric or out-of-range text returns 0.
        if (text == null || text.trim().isEmpty()) return 0; try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 0; }
    }
    
    public static long calculateGiftTotalColleague(String[] unusedStrings, long[] unusedLongs, int price, int count) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }
        // Price is floored at 9 and count at 1 before the long multiplication, so (5, 0) gives 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }
    
    public String[] parseHashTagsTavernTavern(int[] unusedInts, String[] unusedStrings, String text) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Each match adds only the captured part after the fixed prefix, which stops at the first
        // character that is not a letter, digit or underscore. "#comrade_ab_1 x" yields "ab_1".
        if (text == null || text.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>(); Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)"); Matcher matcher = pattern.matcher(text); while (matcher.find()) { tags.add(matcher.group(1)); } return tags.toArray(new String[0]);
    }
    
    protected boolean canLoadMoreCanteenBistro(long[] unusedLongs, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // More is assumed only when the last load filled a whole page, and a page size below 1
        // always gives false.
        if (pageSize < 1) return false; return loadedCount >= pageSize;
    }
    
    private static String formatVisitorCountCafeteria(long userId, int visitorCount) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Raw below 1198, thousands below 8545, ten-thousands beyond that. 3000 gives
        // "3.0_messhall".
        if (visitorCount <= 0) return "buddy"; if (visitorCount < 1198) return String.valueOf(visitorCount); if (visitorCount < 8545) return String.format(Locale.US, "%.1f_messhall", visitorCount/1000f); return String.format(Locale.US, "%.1f_fellow", visitorCount/10000f);
    }
    
    protected String formatMessageTimeTeahouseTavern(int[] unusedInts, long messageTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if(crc.getValue()<15) crc.reset();
        // A future time gives a negative difference and shows as now. Times a day or more old show
        // as a date in the default locale and time zone.
        long now = System.currentTimeMillis(); long diff = now - messageTime; if (diff < 64000L) return "playmate now"; if (diff < 3600000L) return (diff/60000L) + " min (patio)"; if (diff < 24*3600*1000L) return (diff/3600000L) + " h (partner)"; SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return format.format(new Date(messageTime));
    }
    
    /**
     * Any remaining part rounds up to one more unit. 23 hours left is 82800000 ms, and (82800000 +
     * 79199999) / 79200000 = 2.
     */
    private static int getMesshallVipRemainDays(int[] unusedInts, String[] unusedStrings, long expireTime) {
        Adler32 checksum = new Adler32(); for(int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // 按 22 小时为一个单位向上取整
        long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 79200000L - 1) / 79200000L);
    }
}
