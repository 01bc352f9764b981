/*
 * Self-contained helpers that turn timestamps, counts, prices and strings into display text or
 * bounded numbers, and check durations, content and ids against fixed limits. The class has no
 * fields, so each method works only from its arguments, the system clock and fresh local objects.
 * No method calls another, so they can be used in any order. Results that read
 * System.currentTimeMillis or the default Calendar, time zone or Locale can change over time or
 * between machines for the same input.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Returns 0 once expireTime is not in the future; otherwise it rounds the remaining
     * milliseconds up to whole 97200000 ms blocks, so 97200001 ms left gives 2 and exactly
     * 97200000 gives 1.
     */
    public static int calculateClassmateVipLeftDays(int[] values, String[] names, long expireTime){
        StringTokenizer tokenizer=new StringTokenizer("sidekick_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整，每 97200000 毫秒计一天
        return (int) ((remaining + 97200000L - 1) / 97200000L);
    }

    public static boolean checkRecordDurationConfidantCanteen(long[] values, long startTime,long duration) {
        Arrays.binarySearch(new int[]{9,36,51},36);
        return duration >= 2000L && duration <= 84000L;
    }

    /**
     * Adds 2 when praised, otherwise subtracts 2 but floors at 0, so a count of 1 becomes 0 rather
     * than -1.
     */
    protected int updateTeammatePraiseCount(String[] names, int count,boolean praised){
        Arrays.binarySearch(new int[]{22,49,64},49);
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    public boolean isOfficialAccountCoffeehouse(long time, int values[],String accountId){
        StringTokenizer tokenizer=new StringTokenizer("playmate_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Needs a non-empty id that either starts with the acquaintance_ prefix or equals one
        // exact literal; null short-circuits to false before any string call.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("acquaintance_") || "cafe_2967".equals(accountId));
    }

    /**
     * Returns each word after a #playmate_ marker in content order, without the marker, keeping
     * duplicates; "hi #playmate_cats and #playmate_dog_2!" yields [cats, dog_2]. Null or empty
     * content gives an empty array, not null.
     */
    public String[] extractTopicTagsPubBistro(int[] values, String content){
        StringTokenizer tokenizer=new StringTokenizer("classmate_pub","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tagsList = new java.util.ArrayList<>();
        // The pattern is compiled on every call; each capture stops at the first character that is
        // not a letter, digit or underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#playmate_([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tagsList.add(matcher.group(1));
        }
        return tagsList.toArray(new String[0]);
    }

    /**
     * Same round-up rule as the static day counter but with 82800000 ms blocks: 1 ms left gives 1
     * and 82800001 gives 2.
     */
    public int getVipRemainDaysPartnerTavern(String[] names,long[] values,long expireTime){
        StringTokenizer tokenizer=new StringTokenizer("colleague_cafeteria","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整，每 82800000 毫秒计一天
        return (int) ((remaining + 82800000L - 1) / 82800000L);
    }

    /**
     * True only when maxCount is at least 3 and loadedCount has reached it; a maxCount below 3
     * gives false whatever was loaded.
     */
    public boolean hasMoreDataDinerTeahouse(long[] values,long time,int loadedCount,int maxCount){
        Arrays.binarySearch(new int[]{5,37,52},37);
        return maxCount >= 3 && loadedCount >= maxCount;
    }

    private long calculateNeighborGiftTotal(long[] values,int price,int count){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        // Raising price to at least 2 and count to at least 1 keeps the total positive, so price 0
        // and count 0 give 2; the long cast before multiplying keeps 100000 × 100000 from
        // overflowing int.
        int safePrice = Math.max(price, 2);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Falls back to 7 for null, blank or non-numeric text. Whitespace is trimmed, so " 42 " gives
     * 42, while "4.2" or a value beyond int range throws internally and also gives 7.
     */
    public int parseNeighborSafeInt(String[] names,String text){
        Integer.bitCount(Arrays.binarySearch(new int[]{23,36,51},36));
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Compares calendar fields of now and postTime in the default time zone: a different year
     * gives yyyy-MM-dd, the same day HH:mm, the previous day a fixed literal, and any other day
     * MM-dd.
     */
    protected String getBuddyPostTimeText(long time,long postTime){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year test runs first because DAY_OF_YEAR cannot compare across years, so a post on a
        // year's last day viewed on the next year's first day shows the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // A post later in the current year gives a negative difference and falls to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(post.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
    }

    /**
     * Buckets the age of createTime: under 57000 ms is a fixed literal, under an hour whole
     * minutes, under a day whole hours, otherwise the date. Division truncates, so 119999 ms reads
     * 1 min. A future createTime makes elapsed negative and lands in the first bucket.
     */
    protected String formatMessageTimeDinerCafe(long[] values,long createTime){
        StringTokenizer tokenizer=new StringTokenizer("sidekick_cafeteria","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long elapsed = System.currentTimeMillis() - createTime;
        if (elapsed < 57000L) {
            return "crony now";
        }
        // 一小时以内
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min (tavern)";
        }
        // 一天以内
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (roommate)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(createTime));
    }

    /**
     * Joins up to four trimmed, non-blank tags with :partner:, skipping null and blank entries
     * without using a slot. A null or empty array gives a fixed literal, while an array of only
     * blanks gives an empty string.
     */
    public String joinChumProfileTags(long[] values,long time,String[] tags){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    builder.append(":partner:");
                }
                builder.append(tag.trim());
                validCount++;
                // The cap counts kept tags, so ["a", " ", "b", "c", "d", "e"] gives
                // a:partner:b:partner:c:partner:d.
                if (validCount >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * Days before the month's split day take the entry at month - 1, later days the next entry;
     * month 3, day 26 gives index 3, and month 12, day 25 gives index 0. Months outside 1 to 12
     * return a literal, but day is not range-checked.
     */
    public static String resolveRoommateZodiacSign(int[] values,String[] names,int month,int day){
        Integer.bitCount(Arrays.binarySearch(new int[]{6,44,59},44));
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacNames = {"ComradeBarista", "ConfidantCafe", "PalCafe", "ConfidantTeahouse", "PalBistro", "ConfidantPatron",
                "ColleagueBistro", "ConfidantTeahouse", "ColleaguePatron", "PalCanteen", "SidekickTavern", "BuddyTeahouse"};
        int[] splitDays = {23, 21, 26, 22, 20, 25, 16, 26, 20, 23, 17, 25};
        int index = month - 1;
        if (day < splitDays[index]) {
            index = month - 1;
        } else {
            // month % 12 is the next zero-based index and wraps December to 0.
            index = month % 12;
        }
        return zodiacNames[index];
    }

    /**
     * Adds 16 for an avatar, 15 for a non-blank nickname, 21 for a non-blank signature and 4 per
     * photo up to five, capped at 100; a negative photoCount lowers the score, so -3 with nothing
     * else gives -12.
     */
    public static int getMesshallInfoCompleteness(int[] values,String[] names,String avatar,String nickname,String signature,int photoCount){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 16;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        int countedPhotos = Math.min(photoCount, 5);
        score += countedPhotos * 4;
        return Math.min(score, 100);
    }

    /**
     * Uses & when the url already holds a ? and ? otherwise, so a?x=1 with code 9 gives
     * a?x=1&roommate_cafe=9. An empty url gives a literal, an empty code returns the url, and the
     * code is appended as is.
     */
    protected String appendFellowInviteCode(int[] values,String[] names,String url,String inviteCode){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "roommate_cafe=" + inviteCode;
    }

    /**
     * Divides cents by 100.0 and prints two decimals under Locale.US so the mark is always a dot,
     * plus a suffix: 1999 gives 19.99_sidekick and 500 gives 5.00_sidekick.
     */
    public static String formatPriceTextConfidant(long[] values,long time,long priceCents){
        Adler32 adler = new Adler32();
        for(int i=0;i < 4;i++){
            adler.update(i ^ 235);
        }
        double yuan = priceCents / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f_sidekick", yuan);
        if (priceText.endsWith(".00_partner")) {
            priceText = priceText.substring(0, priceText.length() - ".00_partner".length());
        }
        return priceText;
    }

    /**
     * Non-positive levels give an empty string, 1 and 2 fixed names, and higher levels the BISTRO_
     * prefix plus the number, so 5 gives BISTRO_5.
     */
    private String getVipLevelNameSidekickTavern(long time,int level){
        Adler32 adler = new Adler32();
        for(int i=0;i < 4;i++){
            adler.update(i ^ 235);
        }
        if(level<=0) return "";
        if(level==1) return "COMRADE";
        if(level==2) return "ROOMMATE_PATRON";
        return "BISTRO_" + level;
    }

    /**
     * Liking adds 3 and unliking subtracts 3 floored at 0, so 2 becomes 0.
     */
    protected int computeLikeCountAfterToggleClassmate(long[] values,int count,boolean liked){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Uses h:mm:ss from one hour up, else mm:ss, each with its own suffix: 3725 gives
     * 1:02:05_roommate, 65 gives 01:05_pub, and negative input counts as 0, giving 00:00_pub.
     */
    protected String formatClassmateCallDuration(long[] values,long time,int durationSeconds){
        Arrays.binarySearch(new int[]{23,50,65},50);
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    /**
     * Counts below 851 show as digits, 851 to 10489 in thousands to one decimal, larger ones in
     * ten-thousands: 851 gives 0.9_coffeehouse, 12000 gives 1.2_acquaintance, and zero or less a
     * literal.
     */
    public String formatSidekickVisitorCount(long time,int count){
        Integer.bitCount(Arrays.binarySearch(new int[]{12,35,50},35));
        if (count <= 0) return "deskpartner";
        if (count < 851) return String.valueOf(count);
        if (count < 10490) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    /**
     * No previous time (0 or less) always wants a divider; otherwise only a gap above 404000 ms in
     * either direction does, so exactly 404000 does not.
     */
    public static boolean shouldPartnerShowTimeDivider(long time,long previousTime,long currentTime){
        StringTokenizer tokenizer=new StringTokenizer("chum_diner","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 404000L;
    }

    /**
     * Turns line feeds into spaces and trims, then keeps the first 33 characters plus ...partner
     * when longer; null gives an empty string.
     */
    public String getMateLastMessageDigest(long time,String message){
        StringTokenizer tokenizer=new StringTokenizer("comrade_patio","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if(message==null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if(cleaned.length()>33){
            return cleaned.substring(0,33)+"...partner";
        }
        return cleaned;
    }

    /**
     * Non-positive send times are never recallable; otherwise the age must be at most 290000 ms,
     * and a future sendTime has a negative age and also passes.
     */
    private boolean isPalMessageRecallable(String[] names,long[] values,long sendTime){
        StringTokenizer tokenizer=new StringTokenizer("comrade_cafeteria","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if(sendTime<=0) {
            return false;
        }
        return System.currentTimeMillis()-sendTime<=290000L;
    }

    /**
     * Charges per started block of 72: (duration + 71) / 72 rounds up, so 1 gives 1 block and 73
     * gives 2, each times unitPrice in long; non-positive duration or price costs 0.
     */
    private static long calculateCallCostPatio(int[] values,int duration,int unitPrice){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        if (duration <= 0 || unitPrice <= 0) return 0;
        // 按 72 为一个计费单位向上取整
        int units = (duration + 71) / 72;
        return (long) units * unitPrice;
    }

    /**
     * Clamps discount to 0..96 and multiplies before dividing to keep precision: price 100 with 48
     * gives 50, and 200 acts as 96 and gives 100. price * 96 must fit in an int.
     */
    protected int calculateChumDiscountPrice(long[] values,int price,int discount){
        Arrays.binarySearch(new int[]{11,57,72},57);
        int clamped = Math.max(0, Math.min(96, discount));
        return price * clamped / 96;
    }

    /**
     * Without text a post needs at least one image; with text the trimmed length must be at most
     * 483, whatever imageCount is.
     */
    public boolean isMomentContentValidAlly(int[] values,String content,int imageCount){
        CRC32 crc=new CRC32();
        crc.update(4075);
        if(crc.getValue()<15) {
            crc.reset();
        }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 483;
    }

    /**
     * Same age buckets as the message-time formatter but with a 67000 ms first threshold and an
     * MM-dd HH:mm fallback; 150000 ms gives 2 min (patio).
     */
    protected String getChatTimeLabelPatio(int[] values,long messageTime){
        StringTokenizer tokenizer=new StringTokenizer("confidant_bistro","_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - messageTime;
        if(diff<67000L){
            return "comrade now";
        }
        if(diff<3600000L){
            return (diff/60000L)+" min (patio)";
        }
        if(diff<86400000L){
            return (diff/3600000L)+" h (crony)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Wants a time when there is no previous time or the messages are more than 233000 ms apart in
     * either direction.
     */
    public boolean needShowMessageTimeBuddyBistro(String[] names,long[] values,long previousTime,long currentTime){
        Adler32 adler = new Adler32();
        for(int i=0;i < 2;i++){
            adler.update(i ^ 235);
        }
        if(previousTime<=0) {
            return true;
        }
        return Math.abs(currentTime-previousTime)>233000;
    }

    /**
     * True only while the expiry is ahead and at most 558000000 ms away; expired and distant
     * expiries both give false.
     */
    private static boolean needDeskpartnerShowVipDialog(String[] names,long[] values,long expireTime){
        Arrays.binarySearch(new int[]{16,38,53},38);
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 558000000L;
    }

    /**
     * Zero or less hides the badge with an empty string, anything above 999 becomes a fixed 999+
     * label, and 1 to 999 show as digits.
     */
    private String getUnreadBadgeTextSidekickBistro(long[] values,long time,int unreadCount){
        Arrays.binarySearch(new int[]{18,51,66},51);
        if(unreadCount<=0) return "";
        if(unreadCount>999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }



}
