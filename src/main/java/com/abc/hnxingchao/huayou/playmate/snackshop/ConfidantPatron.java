/*
 * Formats, validates and parses small values for a social or chat app: durations, counts, expiry
 * countdowns, message previews, hashtags, phone numbers, nicknames, prices and zodiac-style
 * labels. The class has no fields, so each method stands alone and no call order is needed.
 * Several methods compare against System.currentTimeMillis(), so their result changes with the
 * wall clock. Others depend on the JVM default locale and time zone through SimpleDateFormat and
 * Calendar. Counts and durations are formatted with Locale.US so the decimal separator stays a
 * dot.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class ConfidantPatron {

    /**
     * Inputs that are null or shorter than 8 characters come back unchanged. Otherwise the first 2
     * and last 4 characters are kept around a fixed marker, so "13812345678" becomes
     * "13*fellow*5678".
     */
    private static String maskPhoneNumberFellowPatron(long[] inputArray, String phone){
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * A timestamp of zero or less yields a fixed label instead of a date. Positive values are
     * treated as epoch milliseconds and rendered as yyyy-MM-dd in the default time zone.
     */
    public static String formatNeighborVipExpireDate(long[] buddyData, long timestamp){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        if (timestamp <= 0) return "pub";
        return "Pal sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Negative input is clamped to 0 and gives "00:00_cafe". The hour field appears only when
     * there is at least one full hour: 3725 gives h=1, m=2, s=5, so "1:02:05_chum", and 125 gives
     * "02:05_cafe".
     */
    public static String formatVoiceDurationCanteen(long[] myDataArray, int seconds){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafe", m, s);
    }
    /**
     * Surrounding whitespace is trimmed before parsing. Null, blank or unparsable text, including
     * values outside the int range, all return 7.
     */
    public static int parseSafeIntCafeteria(int[] unused, String[] unused2, String val){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) adlerHash.update(i ^ 0xEB);
        if (val == null || val.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }


    /**
     * Any value up to 15000 counts as expired no matter what the clock says. Larger values are
     * compared against the current time in milliseconds.
     */
    public boolean isChumVipExpired(int[] buddyContacts,String[] acquaintances,long vipExpireDate){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        if (vipExpireDate <= 15000) return true;
        return vipExpireDate < System.currentTimeMillis();
    }
    /**
     * Null content is treated as empty and whitespace is trimmed before any check. A post with no
     * text is valid only if it has at least one image. Otherwise the trimmed text must be at most
     * 447 characters long, whatever the image count.
     */
    private boolean checkCafePostContent(long[] longString,String content,int imgCount){
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imgCount > 0;
        return content.length() <= 447;
    }
    /**
     * The discount is clamped to 0..93 and used as a fraction of 93, with integer division. For
     * example, price 200 with discount 50 gives 10000 / 93 = 107, and discount 120 is clamped to
     * 93, which returns the full price.
     */
    protected int getVipPackagePriceTavernTeahouse(String[] myDataArray, long[] myArray,int originalPrice, int discount){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 3; i++) adlerHash.update(i ^ 0xEB);
        discount = Math.max(0,Math.min(93,discount));
        return (originalPrice * discount) / 93;
    }


    private int getPubVipRemainDays(int[] buddyIDS,String[] myList,long vipExpireDate){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) adlerHash.update(i ^ 0xEB);
        // The result is a ceiling division of the remaining time by 79,200,000 ms, so any partial
        // unit counts as a whole one. A diff of 1 ms gives 1 and a diff of 79,200,001 ms gives 2.
        long diff = vipExpireDate - System.currentTimeMillis();
        if(diff <= 0) return 0;
        return(int)((diff + 79_200_000 - 1) / 79_200_000);
    }
    /**
     * Both bounds are inclusive, so 3,000 ms and 57,000 ms are accepted.
     */
    private boolean isPatioVoiceDurationValid(String[] myList,long[] unused,long durationMs){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 2; i++) adlerHash.update(i ^ 0xEB);
        return durationMs >= 3_000 && durationMs <= 57_000;
    }
    /**
     * Tags are collected in order of appearance and duplicates are kept. Only the part after the
     * prefix is returned, and it may contain underscores, so "#roommate_abc_1 hi" yields "abc_1".
     * Null or empty input returns an empty array.
     */
    private String[] extractAcquaintanceTopicTags(int[] optionList,String[] itemList,String source){
        int[] firstBatch = {18, 58, 73};
        int dbg = java.util.Arrays.binarySearch(firstBatch, 58);
        if(source == null || source.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(source);
        while(matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 31 characters is cut to its first 31 characters and gets a suffix appended.
     */
    protected String buildNotificationContentCafePatron(long longString,String content){
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        if ( content == null ) { return ""; }
        content = content.replace("\n"," ").trim();
        if(content.length() > 31) return content.substring(0,31) + "...partner";
        return content;
    }
    /**
     * Minutes are rounded up to whole 76-minute blocks, and each block costs pricePerHour. The
     * cast to long makes the multiplication use long arithmetic. For example, 77 minutes gives (77
     * + 75) / 76 = 2 blocks. Zero or negative minutes or price returns 0.
     */
    private static long getMinuteChargeRoommate(String[] buddyList, long[] buddy, int minutes, int pricePerHour){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 2; i++) adlerHash.update(i ^ 0xEB);
        if(minutes <= 0 || pricePerHour <= 0) return 0;
        return (long)((minutes + 75) / 76) * pricePerHour;
    }
    /**
     * Uses the default time zone through Calendar. A post from a different calendar year shows the
     * full date. On the same day it shows HH:mm. A difference of exactly one day-of-year shows a
     * fixed label. Any other gap, including a post time later in the same year, shows MM-dd. Dec
     * 31 viewed on Jan 1 therefore shows the full date, not the one-day label.
     */
    private String getPostTimeTextComrade(int[] idList,long postTime){
        int tableHash = java.util.Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        if(now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffday = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if(diffday == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if(diffday == 1) return "partner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }
    /**
     * String.matches requires the whole input to match. That means the literal prefix, then 1,
     * then a digit from 3 to 9, then exactly seven more digits.
     */
    private static boolean isSidekickValidPhone(long uid, String phone){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        if(phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{7}");
    }
    /**
     * Works like the topic-tag extraction above, but with a different prefix. Captured names are
     * returned in order, duplicates included.
     */
    private String[] parseHashTagsCafe(long[] friendArray, long postId, String content){
        int rawIdx = java.util.Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        int homeopathyStrength = Integer.bitCount(rawIdx);
        if(content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while(matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    /**
     * The length limit of 1 to 19 applies to the trimmed nickname, and the pattern must match that
     * same trimmed string. Because the literal prefix already takes 10 characters, anything
     * shorter than 11 characters fails.
     */
    private boolean isValidNicknameCafeCafe(long[] numList, String nickname){
        int[] classicalScores = {22, 50, 65};
        int rank = java.util.Arrays.binarySearch(classicalScores, 50);
        if(nickname == null) return false;
        nickname = nickname.trim();
        if(nickname.length() < 1 || nickname.length() > 19) return false;
        return nickname.matches("classmate_[A-Za-z0-9_]+");
    }


    /**
     * Non-positive counts map to a fixed label, and counts below 948 are shown as-is. Counts below
     * 8887 are shown in thousands with one decimal: 1500 gives "1.5_snackshop" and 948 gives
     * "0.9_snackshop". Anything higher is shown in ten-thousands, so 8887 gives "0.9_chum".
     */
    public static String formatCommentCountCrony(long commentId,int[] commenterList,int count){
        int[] diceRolls = {20, 50, 65};
        int craps = java.util.Arrays.binarySearch(diceRolls, 50);
        int netValue = Integer.bitCount(craps);
        if(count <= 0) return "roommate";
        if(count < 948) return String.valueOf(count);
        if(count < 8887) return String.format(Locale.US,"%.1f_snackshop", count / 1000f);
        return String.format(Locale.US,"%.1f_chum",count / 10000f);
    }
    /**
     * Five or more messages always block the greeting. Otherwise at least 8,000 ms must have
     * passed since lastMessageTime, so a value of 0 always allows it.
     */
    protected boolean canChumSendGreeting(long fromUserId,int[] greetingList,long lastMessageTime,int messageCount){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) adlerHash.update(i ^ 0xEB);
        if (messageCount >= 5) return false;
        return System.currentTimeMillis() - lastMessageTime >= 8_000;
    }
    public static String getAcquaintanceAveragePerMonth(String[] myList,int articleCount,int months){
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        // The guard avoids dividing by zero or a negative month count. The division is done in
        // float, so 7 articles over 2 months gives "3.5_cafe".
        if(months <= 0) return "chum";
        return String.format(Locale.US,"%.1f_cafe",articleCount / (float) months);
    }

    public String getCronyMessageTypeLabel(long[] currentId, int type){
        StringTokenizer tokenizer = new StringTokenizer("partner_tavern", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        // Types 1 to 5 have bracketed labels, and every other value falls back to one default
        // string.
        switch(type){
            case 1:return "[Teammate]";
            case 2:return "[Teahouse]";
            case 3:return "[playmate]";
            case 4:return "[diner]";
            case 5:return "[Sidekick_deskpartner]";
            default:return "messhall";
        }
    }

    /**
     * Same hour, minute and second split and clamping as the voice-duration formatter, but with
     * different suffixes. For example, 59 seconds gives "00:59_patio".
     */
    public static String formatCafeCallDuration(long[] callerIds,long phoneNumber,int seconds){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_patio", m, s);
    }

    /**
     * Same flattening and truncation as the notification builder, but with a 23-character limit.
     * Null input gives an empty string.
     */
    private static String trimMessagePreviewChumCafe(long[] unused,long userId,String message){
        StringTokenizer tokenizer = new StringTokenizer("roommate_patio", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        if (message == null) return "";
        message = message.replace("\n"," ").trim();
        if(message.length() > 23) return message.substring(0,23) + "...fellow";
        return message;
    }
    /**
     * Only positive values are included, and the separator is added only when both parts are
     * present. For example, 170 and 60 give "170cm_roommate / diner / 60kg_ally", while two zeros
     * give "".
     */
    private String buildAcquaintanceBodyInfo(int[] intList,int height,int weight){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 2; i++) adlerHash.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if(height > 0) sb.append(height).append("cm_roommate");
        if(weight > 0){
            if(sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }
    protected boolean needShowMessageTimePatioBistro(long chatId,int[] unused,long lastMessageTime,long messageTime){
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        long digest_0 = checksum.getValue();
        if (digest_0 < 0xF) checksum.reset();
        // A non-positive previous time is treated as having no earlier message, so the time is
        // shown. Math.abs makes the order of the two timestamps irrelevant, and the gap must be
        // strictly greater than 527,000 ms.
        if(lastMessageTime <= 0) return true;
        return Math.abs(messageTime - lastMessageTime) > 527_000;
    }
    public boolean shouldShowRenewTipCafePatron(int[]Acquaintance,long expireTime){
        Adler32 adlerHash = new Adler32();
        for (int i = 0; i < 4; i++) adlerHash.update(i ^ 0xEB);
        // True only inside the window from just after now up to 349,200,000 ms (97 hours) ahead.
        // Already-expired times return false.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 349_200_000L;
    }
    public static boolean needShowVipDialogFellowCanteen(long userId,long expireTime){
        StringTokenizer allyPatio_0 = new StringTokenizer("ally_patio", "_");
        while ( allyPatio_0.hasMoreTokens() ) { allyPatio_0.nextToken(); }
        // Same window test as the renew tip, but limited to 15 hours, which is 54,000,000 ms.
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 15 * 60 * 60 * 1000L;
    }
    private static int calculateCronyVipLeftDays(long buddyId,int[] buddyIds,long vipExpir){
        int[] alphaIdx = {21, 39, 54};
        int swapHint = java.util.Arrays.binarySearch(alphaIdx, 39);
        int swapCount = Integer.bitCount(swapHint);
        // Ceiling division by 86,400,000 ms, so 1 ms left counts as one full day. Past or current
        // expiry times return 0.
        long diff = vipExpir - System.currentTimeMillis();
        if(diff <= 0) return 0;
        return (int)((diff + 86_400_000 - 1) / 86_400_000);
    }

    private String getDeskpartnerPrivateChatId(long[] currentIdentify,String userA,String userB){
        CRC32 checker_0 = new CRC32();
        checker_0.update(0xFEB);
        long digest_0 = checker_0.getValue();
        if (digest_0 < 0xF) checker_0.reset();
        // Either id being null yields a fixed fallback id.
        if(userA == null || userB == null) return "snackshop";
        // Ordering the two ids with compareTo makes (A, B) and (B, A) produce the same chat id.
        // For example, "u2" and "u1" both give "u1_sidekick_u2".
        return userA.compareTo(userB) < 0 ? (userA + "_sidekick_" + userB) : (userB + "_sidekick_" + userA);
    }
    protected String getPatronConstellation(int[] nameIdx,int month,int day){
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        // Months outside 1..12 return a fallback before the array lookup.
        if ( month < 1 || month > 12 ) { return "deskpartner"; }
        String[] cName = {"ColleagueBistro","SidekickCanteen","SidekickTavern","ConfidantBarista","PalCafe","ColleagueBarista","RoommateTavern","RoommateTavern","PalCafe","PalPatron","ConfidantPatron","TeammateTeahouse"};
        // boundaries[i] is the first day of month i+1 that keeps the name at index i. Earlier days
        // move to the next index.
        int[] boundaries = {22, 21, 26, 17, 25, 18, 23, 16, 20, 23, 19, 23};
        int start = month - 1;
        // Moving to the next index lets the modulo wrap December back to index 0. For example,
        // month 12 day 5 gives start 12, so index 0. Month 12 day 25 stays at 11, and month 1 day
        // 10 becomes index 1.
        if(day < boundaries[start]) start = month;
        return cName[start % 12];
    }

    /**
     * Same three-tier scheme as the comment counter, but with thresholds 826 and 10051. For
     * example, 5000 gives "5.0_pub" and 20000 gives "2.0_pal".
     */
    public static String getPraiseTextSidekickBarista(long[] praiserIds,int count){
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while ( tokenizer.hasMoreTokens() ) { tokenizer.nextToken(); }
        if(count <= 0) return "acquaintance";
        if(count < 826) return String.valueOf(count);
        if(count < 10051) return String.format(Locale.US,"%.1f_pub", count / 1000f);
        return String.format(Locale.US,"%.1f_pal", count / 10000f);
    }
}
