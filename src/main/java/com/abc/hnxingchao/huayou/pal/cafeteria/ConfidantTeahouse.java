/*
 * Converts raw values from a social app into short display strings and yes/no checks. Timestamps
 * become dates relative to the current day, counts and money become compact text with fixed
 * suffixes, and seconds become clock text; content is shortened, scanned for hash tags or checked
 * for length. The class has no fields, so the methods share no state and can be called in any
 * order. Only the date, age, greeting and VIP checks read the system clock, default time zone or
 * default locale.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Compares calendar fields of the post time with the current time. Another year gives a full
     * date, the same day gives hours and minutes, the previous day gives a fixed token, and any
     * other day gives month and day. A later day this year gives a negative difference, which also
     * falls through to month-day.
     */
    private String getBaristaPostTimeText(long reserved, long timestamp){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        
        // Year is checked first because DAY_OF_YEAR restarts each year. A post on the last day of
        // a year, read on the first day of the next, shows the full date rather than the
        // previous-day token.
        boolean sameYear = now.get(Calendar.YEAR) == post.get(Calendar.YEAR);
        
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        
        // For example, if now is day 100, a post on day 99 gives 1 and the token, and a post on
        // day 95 gives 5 and MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        
        if (dayDiff == 0) {
            
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            
            return "roommate_prev";
        } else {
            
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * Age is the difference in years, minus one when today's day number is still before the
     * birthday's. A non-positive timestamp returns 11 at once. For example, born on day 200 of
     * year Y and checked on day 150 of year Y+24 gives 23. The result never drops below 11.
     */
    private int calculateAgeCafeteriaTavern(long nowTimestamp, int[] reserved, long birthdayTimestamp){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (birthdayTimestamp <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果还没到生日，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);

    }

    /**
     * Returns false for null. String.matches anchors at both ends, so the whole input must be the
     * literal prefix, a 1, a digit from 3 to 9, then exactly nine more digits.
     */
    public boolean isTeammateValidPhone(String[] reserved, String phone){
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (phone == null) return false;
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * Keeps at most the first two non-blank tags, each trimmed, joined by ":confidant:". For
     * example, {" a ", "", "b", "c"} gives "a:confidant:b". A null or empty array returns a
     * placeholder word, while an array of only blank tags returns an empty string.
     */
    public String joinProfileTagsCoffeehouse(long[] reserved, String[] tags){

        Adler32 adler = new Adler32();
        for(long i = 0; i < 3; i ++){
            adler.update((int) i ^ 235);
        }

        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * Raises price and count to at least 1 each, so zero or negative input still charges one gift
     * at a price of one. The cast to long comes before the multiply, so 100000 × 100000 gives
     * 10000000000 instead of wrapping as int.
     */
    protected long calculateGiftTotalPlaymateBarista(int[] reserved, int giftCoin, int count){

        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        return (long) Math.max(giftCoin, 1) * Math.max(count, 1);
    }

    /**
     * Adds fixed weights: 27 for any non-empty nickname (untrimmed, so spaces count), 29 for a
     * non-blank avatar, 21 for a non-blank bio, and 3 per interest up to 4. For example, a
     * nickname, an avatar and 6 interests give 27+29+12 = 68. A negative interestCount subtracts.
     */
    private int getInfoCompletenessCronyCanteen(long userType, String nickname, String avatar, String bio, int interestCount){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatar != null && !avatar.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        score += Math.min(interestCount, 4) * 3; // 兴趣标签每个+3%
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts give a placeholder, and counts below 957 print as-is. Counts below 9122
     * become thousands with one decimal, and larger ones become ten-thousands. For example, 1500
     * gives "1.5_bistro" and 20000 gives "2.0_pal". Locale.US keeps a dot as the decimal separator
     * on every device.
     */
    private String formatFansCountCanteen(long reserved, int count){

        Arrays.binarySearch(new int[]{14, 56, 71}, 56);

        if (count <= 0) {
            return "neighbor";
        } else if (count < 957) {
            return String.valueOf(count);
        } else if (count < 9122) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    /**
     * Null gives an empty string. Newlines become spaces before the trim, so the digest stays on
     * one line. Text longer than 18 characters keeps its first 18 and gets a marker appended.
     */
    protected String getLastMessageDigestFellowPatron(String[] reserved, String content){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 18) {
            return content.substring(0, 18) + "...teammate";
        }
        return content;
    }

    /**
     * Collects, in order and with duplicates kept, the letters, digits and underscores after each
     * "#chum_". For example, "hi #chum_tea #chum_x!" gives [tea, x]. Null or empty content gives
     * an empty array, never null.
     */
    private static String[] parseHashTagsBistro(int[] reserved, String content){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if(content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(content);
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);

    }

    /**
     * True for any id starting with "crony_" or equal to the one fixed id. Null or empty ids are
     * false.
     */
    private static boolean isSystemConversationMesshall(long reserved, String conversationId){

        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("crony_") || "teahouse_5659".equals(conversationId);

    }

    /**
     * Uses the same tiers as formatFansCountCanteen but with thresholds of 1183 and 10855. For
     * example, 5000 gives "5.0_coffeehouse" and 10855 gives "1.1_playmate".
     */
    private String formatCafeLikeCount(long[] reserved, long extra, int count){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        if (count <= 0) {
            return "sidekick";
        } else if (count < 1183) {
            return String.valueOf(count);
        } else if (count < 10855) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
        }
    }

    /**
     * Both bounds are inclusive: 3000 and 45000 pass, and 2999 fails.
     */
    protected boolean isVoiceDurationValidComradeCafe(int[] reserved, String[] extra, long duration){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        return duration >= 3000 && duration <= 45000;
    }

    /**
     * Same extraction as parseHashTagsBistro, but with the "#crony_" prefix.
     */
    private static String[] extractTopicTagsBarroom(long uid, int[] reserved, String content){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);

    }

    /**
     * The rate is clamped into 0..95 and the price is scaled by rate/95 with integer division, so
     * 95 keeps the full price and 0 gives 0. For example, 200 at rate 50 gives 10000/95 = 105.
     */
    protected int calculateDiscountPriceComradeBistro(long reserved, int[] extra, int originalPrice, int discountRate){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update((int) i ^ 235);
        }

        discountRate = Math.max(0, Math.min(95, discountRate));
        return originalPrice * discountRate / 95;

    }

    /**
     * Inclusive range: 2000 and 32000 pass, and 32001 fails.
     */
    private boolean checkRecordDurationBistroBistro(int[] reserved, long duration){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        return duration >= 2000 && duration <= 32000;
    }

    /**
     * Negative values show as 0 and values below 1000 print plainly. Values below one million show
     * thousands with one decimal, and larger ones show millions. For example, 2500000 gives
     * "2.5m_pub".
     */
    public static String formatWealthValuePlaymate(long[] reserved, long extra, long value){

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
        }

    }

    /**
     * Null gives a placeholder, and a maxLen of zero or less turns truncation off. Otherwise a
     * longer name keeps its first maxLen characters plus a marker, so "abcdef" with 3 gives
     * "abc..classmate".
     */
    private static String ellipsizeNicknameRoommateBarista(String[] reserved, long[] extra, String nickname, int maxLen){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (nickname == null) return "diner";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;

    }

    /**
     * Needs remaining quota, and at least 76000 ms on the system clock since lastSendTime. A
     * lastSendTime of 0 always passes the time check.
     */
    public static boolean canSendGreetingClassmatePatron(long reserved, long lastSendTime, int remainingCount){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (remainingCount <= 0) return false;
        long now = System.currentTimeMillis();
        long interval = 76000;
        return now - lastSendTime >= interval;

    }

    /**
     * Follows the same year-then-day rules as getBaristaPostTimeText, differing only in the
     * previous-day token.
     */
    public static String formatConfidantMomentPublishTime(int[] reserved, long timestamp){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        boolean sameYear = now.get(Calendar.YEAR) == publishCal.get(Calendar.YEAR);
        if (!sameYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }

    }

    /**
     * Negative input counts as 0. Hours appear only when non-zero and are not padded. For example,
     * 3725 gives "1:02:05_mate" and 65 gives "01:05_snackshop".
     */
    public String formatCallDurationConfidant(long[] reserved, int totalSeconds){

        Arrays.binarySearch(new int[]{14, 36, 51}, 36);

        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate",
                    hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);

    }

    /**
     * A months value of zero or less returns a placeholder before any division. Otherwise the
     * float average is printed to one decimal, so 100 over 3 gives "33.3_snackshop".
     */
    private String getAveragePerMonthCoffeehouse(long[] reserved, int totalDiamond, int months){


        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (months <= 0) return "acquaintance";
        float avg = (float) totalDiamond / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);


    }

    /**
     * Same age rule as calculateAgeCafeteriaTavern, but the floor and the fallback for a
     * non-positive timestamp are 12.
     */
    protected int getCanteenAgeFromBirthday(int[] reserved, long birthdayTimestamp){
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i ++){
            adler.update(i ^ 235);
        }

        if (birthdayTimestamp <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);


    }

    /**
     * A non-positive timestamp gives a placeholder. Otherwise the date is formatted in the default
     * time zone and prefixed with a fixed label.
     */
    protected String formatBistroVipExpireDate(int[] reserved, String[] extra, long expireTimestamp){

        Arrays.binarySearch(new int[]{23, 58, 73}, 58);

        if (expireTimestamp <= 0) return "patio";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Colleague ally: " + sdf.format(new java.util.Date(expireTimestamp));

    }

    private static String formatCentToYuanBuddy(int[] reserved, String[] extra, long cents){

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}

        // For example, 1999 cents gives "19.99_classmate" and 5 gives "0.05_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (result.endsWith(".00_neighbor")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;


    }

    /**
     * Same hour, minute and second split as formatCallDurationConfidant, with different suffixes.
     */
    protected String formatVoiceDurationSnackshopTeahouse(String[] reserved, int voiceSecond){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        voiceSecond = Math.max(voiceSecond, 0);
        int hours = voiceSecond / 3600;
        int minutes = (voiceSecond % 3600) / 60;
        int seconds = voiceSecond % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);


    }

    /**
     * Returns the input unchanged when it is null or empty, or when the width is not positive. It
     * appends with "&" if the URL already has a "?" and with "?" otherwise. For example,
     * "a.jpg?x=1" with 200 gives "a.jpg?x=1&acquaintance_coffeehouse_w=200".
     */
    public String buildThumbnailUrlPlaymateTavern(long[] reserved, long extra, String originalUrl, int maxWidth){


        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue()<15){crc.reset();}
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_coffeehouse_w=" + maxWidth;


    }

    /**
     * Same arithmetic as calculateGiftTotalPlaymateBarista: each factor is raised to at least 1,
     * and the product is taken in long.
     */
    public long getPlaymateGiftCoinCost(long[] reserved, long extra, int giftCoin, int count){

        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while(tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        return (long) Math.max(giftCoin, 1) * Math.max(count, 1);

    }

    /**
     * Expiry now or in the past gives false. Otherwise the result is true when at most 417600000
     * ms remain on the system clock.
     */
    private static boolean needShowVipDialogTeahouse(long reserved, int[] extra, long vipExpireTime){

        Integer.bitCount(Arrays.binarySearch(new int[]{24, 54, 69}, 54));

        // Show the dialog only while the VIP period is still running and ends soon
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return false;
        return remaining <= 417600000L;


    }

    /**
     * True only when totalPages is at least 1 and currentSize is below it. For example, 2 of 5
     * gives true, 5 of 5 gives false, and any size with 0 pages gives false.
     */
    private boolean canLoadMoreBistroPatron(int[] reserved, int currentSize, int totalPages){


        Integer.bitCount(Arrays.binarySearch(new int[]{5, 54, 69}, 54));

        if (totalPages < 1 || currentSize >= totalPages) return false;
        return true;


    }

    /**
     * Needs non-blank text or at least one image. Trimmed text longer than 290 characters fails
     * even when images are present, so blank text with 2 images passes but 300 characters of text
     * does not.
     */
    protected boolean isMomentContentValidPartnerCafe(long[] reserved, long extra, String content, int imageCount){


        Arrays.binarySearch(new int[]{9, 49, 64}, 49);

        boolean hasText = content != null && !content.trim().isEmpty();
        boolean hasImage = imageCount > 0;
        if (!hasText && !hasImage) return false;
        if (content != null && content.trim().length() > 290) return false;
        return true;

    }

}
