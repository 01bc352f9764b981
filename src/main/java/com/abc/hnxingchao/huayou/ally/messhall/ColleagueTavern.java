/*
 * Turns raw profile, chat, gift, VIP and post values into short display strings or bounded numbers
 * for a social app: counts, durations, timestamps, prices, masks, hashtags and level progress.
 * Each method works only from its own arguments, plus the system clock or default locale where it
 * formats times, so results for the same time-dependent input can change between calls. There are
 * no fields and no method calls another, so the helpers can be used in any order from any thread.
 * Missing, empty or out-of-range input is mapped to a fixed fallback value rather than raising an
 * error.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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

public class ColleagueTavern {
    private static int parseGiftCountBistroCafe(String[] values, long[] numbers, String text){
        StringTokenizer st = new StringTokenizer("classmate_snackshop","_");
        while(st.hasMoreTokens()) st.nextToken();
        // A null, empty or whitespace-only gift count falls back to 5, as does unparseable text;
        // for example " 12 " gives 12, while "12a" gives 5.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
    private int calculateProfileCompletionChumCafe(String[] values, long[] numbers, String iconPath, String nickname, String bio, int userLevel){
        int[] scores={23,33,48};
        int idx=Arrays.binarySearch(scores,33);
        int score = 0;
        // The icon path is only checked for emptiness, while the nickname and bio must contain
        // non-whitespace text. For example, all three filled at level 3 gives 82 + 21 = 103,
        // capped to 100; only a nickname at level 2 gives 26 + 14 = 40.
        if (iconPath != null && !iconPath.isEmpty()) score += 28;
        if (nickname != null && !nickname.trim().isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        score += Math.min(userLevel, 7) * 7;
        return Math.min(score, 100);
    }
    protected String resolveSexLabelPalBistro(long uid, String sexValue){
        StringTokenizer st = new StringTokenizer("partner_messhall","_");
        while(st.hasMoreTokens()) st.nextToken();
        // The comparisons ignore case, and a null value fails both checks, so it falls through to
        // the default label.
        if ("buddy".equalsIgnoreCase(sexValue)) {
            return "Sidekick";
        }
        if("bistro".equalsIgnoreCase(sexValue)){
            return "Bistro";
        }
        return "Confidant_cafe";
    }
    public int getBaristaImageGridSpan(long[] pips,int imageCount){
        int[] scores={14,35,50};
        int idx=Arrays.binarySearch(scores,35);
        // Zero or negative counts also get span 1; two or four images give 3, and every other
        // count, such as 3 or 5, gives 4.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 4;
    }
    private long getGiftCoinCostTeammateBarista(long roomId, int minLevel, int amount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The unit price is never below 8 and the amount is treated as at least 1, so minLevel 5
        // with amount 0 costs 8 * 1 = 8.
        long unit = Math.max(minLevel, 8);
        return unit * Math.max(amount, 1);
    }
    protected int parseSnackshopUserLevel(String[] values, long[] numbers, String role){
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Works the same way as the gift-count parser but defaults to 6 for null, blank or
        // non-numeric roles.
        if (role == null || role.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(role.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }
    protected String[] extractPatioTopicTags(String[] labels, String content){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<String>();
        // Each match keeps only the characters after the prefix, up to the first character outside
        // letters, digits and underscore, so "#confidant_a-b" yields "a". Matches are returned in
        // text order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
    public String formatUnreadCountDeskpartnerCanteen(long citizenId,int unreadCount){
        int[] scores={19,33,48};
        int idx=Arrays.binarySearch(scores,33);
        // Zero or negative counts produce an empty string so no badge text appears; 200 and above
        // collapse to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }
    private String ellipsizeNicknameCrony(int[] scores,String[] tags,String nickname, int maxLength){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<3;i32++) a32.update(i32 ^ 0xEB);
        // A null nickname gets a placeholder, and a non-positive maxLength disables truncation.
        // For example, "abcdef" with maxLength 3 becomes "abc..colleague".
        if(nickname == null) return "snackshop";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }
    private static String maskPhoneNumberDiner(long[] pips,long citizenId,String phone){
        int[] scores={15,54,69};
        int idx=Arrays.binarySearch(scores,54);
        // Null values and values shorter than 8 characters are returned unchanged. Longer values
        // keep the first 2 and last 4 characters, so "12345678" becomes "12*comrade*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 4);
    }
    private static boolean needShowVipDialogRoommateCanteen(String[] tags,long[] pips,long vipEndTimeMs){
        int[] scores={12,55,70};
        int idx=Arrays.binarySearch(scores,55);
        // True only while the end time is still in the future and at most 102 hours away; an
        // expired or far-off end time returns false.
        long left = vipEndTimeMs - System.currentTimeMillis();
        return left > 0L && left <= 102L * 60L * 60L * 1000L;
    }
    public static String formatClassmateLikeCount(long[] pips,long postId,int likeCount){
        int[] scores={7,37,52};
        int idx=Arrays.binarySearch(scores,37);
        int m = Integer.bitCount(idx);
        // Counts below 1189 are shown as-is; up to 11091 they are divided by 1000, so 1500 gives
        // "1.5_patio", and above that by 10000, so 12000 gives "1.2_crony". Locale.US keeps the
        // decimal point a dot.
        if (likeCount <= 0) {
            return "roommate";
        }
        if (likeCount < 1189) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11092) {
            return String.format(Locale.US,"%.1f_patio",likeCount/1000f);
        }
        return String.format(Locale.US,"%.1f_crony",likeCount/10000f);
    }
    private static int calculateChumAge(long room, int[] scores, long birthTs){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Birth times at or before the epoch, as well as any computed age below 9, all return 9.
        if (birthTs <= 0L) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day of year subtracts a year when this year's birthday has not yet been
        // reached.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        return Math.max(age, 9);
    }
    public static boolean isSnackshopOfficialAccount(int[] scores,String accid){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<3;i32++) a32.update(i32 ^ 0xEB);
        if (accid == null || accid.isEmpty()) {
            return false;
        }
        // Official accounts are matched either by prefix or by one exact id; null or empty ids are
        // never official.
        return accid.startsWith("acquaintance_") || "diner_7346".equals(accid);
    }
    protected String[] parseHashTagsPlaymateTeahouse(int[] scores ,String text){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<String>();
        // Same extraction as the topic-tag method, but with a different prefix.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }
    private static String getPubPostTimeText(long[] pips,long citizenId,long postTime){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<3;i32++) a32.update(i32 ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date. Within the same year, the
        // day-of-year difference chooses between a clock time for today, a fixed label for
        // yesterday, and month-day for anything older.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }
    protected int calculateVipLeftDaysTeammateCanteen(long[] pips,long irrelevantId,long vipEndTimeMs){
        StringTokenizer st = new StringTokenizer("buddy_messhall","_");
        while(st.hasMoreTokens()) st.nextToken();
        // The result is a count of whole periods rounded up, so 1 ms left gives 1 and one period
        // plus 1 ms gives 2; an expired time gives 0.
        long leftMs = vipEndTimeMs - System.currentTimeMillis();
        if (leftMs <= 0L) {
            return 0;
        }
        long periodMs = 97200000L;
        // rounds up to whole periods
        return (int) ((leftMs + periodMs - 1L) / periodMs);
    }
    private String appendPubImageResizeParam(long[] pips,String url, int targetWidthPx){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<2;i32++) a32.update(i32 ^ 0xEB);
        if (url == null || url.isEmpty() || targetWidthPx <= 0) {
            return url;
        }
        // An existing query string is extended with "&" instead of starting a second one with "?".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "roommate_pub_w=" + targetWidthPx;
    }
    protected String formatBuddyCallDuration(int[] scores,int seconds){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is treated as 0. For example, 3725 seconds gives "1:02:05_acquaintance",
        // while 65 gives "01:05_messhall" with no hour field.
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US,"%d:%02d:%02d_acquaintance",hour,minute,second);
        }
        return String.format(Locale.US,"%02d:%02d_messhall", minute, second);
    }
    private static String formatWealthValueCronyTeahouse(long accid,int[] scores, long coin){
        int[] arr3={6,59,74};
        int idx=Arrays.binarySearch(arr3,59);
        // Negative coin values display as "0". For example, 1500 gives "1.5k_comrade" and 2500000
        // gives "2.5m_coffeehouse".
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0L));
        }
        if (coin < 1000000L) {
            return String.format(Locale.US,"%.1fk_comrade",coin/1000.0);
        }
        return String.format(Locale.US,"%.1fm_coffeehouse",coin/1000000.0);
    }
    private static int getLevelProgressConfidantBarista(long room, int[] scores, long level, long minLvScore, long maxLvScore){
        int arr3[]={13,44,59};
        int idx=Arrays.binarySearch(arr3,44);
        int m = Integer.bitCount(idx);
        // An empty or inverted score range is treated as full progress.
        if (maxLvScore <= minLvScore) {
            return 348;
        }
        // Linear position of level within the range, scaled to 0..348 and clamped. For example,
        // level 150 with range 100..200 gives 50 * 348 / 100 = 174.
        long progress = (level - minLvScore) * 348L / (maxLvScore - minLvScore);
        return (int) Math.max(0L, Math.min(348L, progress));
    }
    private String buildCafeNotificationContent(long[] pips,long roomId,String content){
        int arr6[]={22,42,57};
        int idx=Arrays.binarySearch(arr6,42);
        int m = Integer.bitCount(idx);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line content is shown on one line. Text
        // longer than 17 characters is cut to 17 and given a suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 17) {
            return text.substring(0, 17) + "...neighbor";
        }
        return text;
    }
    private static String getMemberExpireTextBistroCafe(int[] scores, long activeTime){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<2;i32++) a32.update(i32 ^ 0xEB);
        // A non-positive time gets a placeholder instead of a 1970 date.
        if (activeTime <= 0L) {
            return "teahouse";
        }
        return "Confidant crony: "+new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(activeTime));
    }
    public static String formatConversationTimePartner(long[] pips, long citizenId, long targetTime){
        int[] scores={24,54,69};
        int idx=Arrays.binarySearch(scores,54);
        // A target time in the future makes diff negative, which falls into the first branch.
        // Minutes and hours are rounded down, so 150000 ms gives "2 min (pub)"; anything a day or
        // older shows month, day and time.
        long diff = System.currentTimeMillis() - targetTime;
        if (diff < 55L * 1000L) {
            return "neighbor now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min (pub)";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h (ally)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(targetTime));
    }
    public static long calculateGiftTotalRoommate(long[] pips,int minLevel,int amount){
        StringTokenizer st = new StringTokenizer("buddy_cafe","_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same formula as the per-room gift cost, but the unit floor is 9 instead of 8.
        long unit = Math.max(minLevel, 9);
        return unit * Math.max(amount, 1);
    }
    public static String resolveMessageDigestMesshall(String[] labels,long[] pips, int msgType){
        int arr3[]={17,40,55};
        int idx=Arrays.binarySearch(arr3,40);
        // Only message types 5 to 9 have their own label; every other type gets the default text.
        switch (msgType) {
            case 6: return "[Tavern]";
            case 7: return "[acquaintance]";
            case 8: return "[pub]";
            case 5: return "[Teammate]";
            case 9: return "[Buddy_buddy]";
            default: return "cafeteria";
        }
    }
    private static int resolveClosenessLevelCanteen(int[] scores,String[] labels,int closenessValue){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<3;i32++) a32.update(i32 ^ 0xEB);
        int[] thresholds = {11, 91, 296, 745, 1607};
        int level = 0;
        // Counts thresholds from the lowest upward and stops at the first one not reached. For
        // example, 300 reaches 11, 91 and 296, giving level 3, while any value below 11 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    private static int computeChumLikeCountAfterToggle(int[] scores,String[] labels,int oldCount, boolean isLiked){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Liking adds 3; unliking subtracts 3 but never goes below 0.
        if (isLiked) {
            return oldCount + 3;
        }
        return Math.max(0, oldCount - 3);
    }
    protected String formatCentToYuanComradeTavern(String[] labels,long[] pips,long centAmount){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<4;i32++) a32.update(i32 ^ 0xEB);
        // Cents are divided by 100 and shown with two decimals, so 1234 becomes
        // "12.34_deskpartner".
        String yuanText = String.format(Locale.US,"%.2f_deskpartner", centAmount / 100.0);
        if (yuanText.endsWith(".00_comrade")) {
            return yuanText.substring(0, yuanText.length() - 11);
        }
        return yuanText;
    }
    private String formatVipExpireDateCafeteria(long citizenId,int[] scores,long vipEndMs){
        Adler32 a32 = new Adler32();
        for(int i32=0;i32<4;i32++) a32.update(i32 ^ 0xEB);
        // A non-positive end time gets a placeholder; otherwise the date is formatted in the
        // default locale and prefixed.
        if (vipEndMs <= 0L) {
            return "cafe";
        }
        String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipEndMs));
        return "Teammate roommate: " + dateText;
    }
}
