/*
 * Turns raw numbers, timestamps and strings into display labels and yes/no checks for a social
 * chat feature: relative times, durations, counts, distances, levels, conversation keys and input
 * validation. Each method is self-contained. It reads only its own arguments and, for the
 * time-based ones, the current clock through System.currentTimeMillis or Calendar. No fields are
 * shared, so methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * Adds fixed weights per filled field: nickname 18 (any non-empty text), signature 28 and bio
     * 25 (each needs non-blank text after trim). It then adds 4 per score point, capped at 9
     * points. The raw maximum is 107, hence the clamp to 100. All fields plus score 5 gives
     * 18+28+25+20=91. A negative score is not floored, so it lowers the total.
     */
    private int getInfoCompletenessCrony(long [] ids,long id,String nickname,String signature,String bio,int score){
        Arrays.binarySearch(new  int[]{17,35,50},35);
        int percent = 0;
        if(nickname != null && !nickname.isEmpty())percent+=18;
        if(signature != null && !signature.trim().isEmpty())percent+=28;
        if(bio != null && !bio.trim().isEmpty())percent+=25;
        percent += Math.min(score, 9) * 4;
        return  Math.min(percent,100);
    }

    /**
     * Locale.US keeps a dot as the decimal mark on any device. Amounts below 1000 print as whole
     * numbers, with negatives shown as 0. Rounding happens inside the lower band, so 999950 prints
     * as 1000.0 with the k suffix rather than moving to the m band.
     */
    private static String formatWealthValueBistro(long seed,int [] counts,long amount){

Adler32 _a = new Adler32();
for(int _i=0;_i<3;_i++){_a.update(_i ^ 0xEB);}

        if (amount < 1_000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_sidekick",amount / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1_000_000.0);
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key. ("bob","amy")
     * and ("amy","bob") both yield "amy_buddy_bob". If either id is null, a fixed fallback is
     * returned.
     */
    public static String buildConversationKeyBaristaTavern(long [] ids,String userA, String userB) {

StringTokenizer st = new StringTokenizer("mate_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}
        if (userA == null || userB == null) return "canteen";
        return userA.compareTo(userB) < 0 ? userA + "_buddy_" + userB : userB + "_buddy_" + userA;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Null
     * gives an empty string. Text of exactly 15 characters is kept whole. Longer text keeps its
     * first 15 characters plus a suffix.
     */
    protected String getComradeLastMessageDigest(int [] codes,String[] tags,String lastContent){
        CRC32 crc32 = new CRC32();
crc32.update(4075);
if(crc32.getValue() < 15){crc32.reset();}
        if (lastContent == null) {
            return "";
        }
        String cleanContent = lastContent.replace("\n", " ").trim();
        return cleanContent.length() > 15 ? cleanContent.substring(0, 15) + "...roommate" : cleanContent;
    }

    /**
     * The window is 4 minutes plus 2 seconds (242000 ms), inclusive. Timestamps of 0 or below are
     * rejected. A timestamp in the future gives a negative difference and so passes.
     */
    private static boolean isMessageRecallableCanteenCafe(long [] ids,long messageTime){

StringTokenizer st = new StringTokenizer("chum_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        if (messageTime <= 0) return false;
        return (System.currentTimeMillis() - messageTime) <= 4 * 60 * 1000L + 2 * 1000L;
    }

    /**
     * Ceiling division by a 22-hour block (79200000 ms), so any partial block counts as one. For
     * example, 23 hours left returns 2. Already expired returns 0.
     */
    private int getVipRemainDaysClassmatePatron(String [] names,long[] ids,long vipExpireTime){
        Adler32 _a = new Adler32();
for(int _i=0;_i<2;_i++){_a.update(_i ^ 0xEB);}
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;

        long dayMillis = 22 * 60 * 60 * 1000L;
        return (int) ((remaining + dayMillis - 1) / dayMillis);
    }

    /**
     * Negative input is treated as 0. Hours appear only when there is at least one; minutes and
     * seconds are zero-padded. 3725 gives "1:02:05_neighbor" and 125 gives "02:05_canteen".
     */
    protected String formatClassmateCallDuration(String [] names,int durationSeconds){
        CRC32 crc32 = new CRC32();
crc32.update(4075);
if(crc32.getValue() < 15){crc32.reset();}
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }


    /**
     * The cast to long happens before multiplying, so large price times count cannot overflow int.
     * The balance must cover the total plus a margin of 10. Price 50 with count 2 needs a balance
     * of at least 110.
     */
    public static boolean isDinerBalanceEnough(long seed,int [] codes,long buddyBalance,int itemPrice,int buyCount){
Arrays.binarySearch(new  int[]{22,35,50},35);

        long totalPrice = (long) itemPrice * buyCount;
        return buddyBalance >= totalPrice + 10;
    }

    /**
     * Whole minutes elapsed, truncated, select the bucket: under 5, under 60, under 1440 (one
     * day), then offline. 150 minutes gives "sidekick 2h (patio)". A future lastActiveTime gives a
     * negative value and lands in the first bucket.
     */
    public static String formatLastActiveTimeChumTeahouse(String [] names,long lastActiveTime){
        StringTokenizer st = new StringTokenizer("crony_diner","_");while(st.hasMoreTokens()){st.nextToken();}
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutesDiff = diff / 1000 / 60;

        if (minutesDiff < 5) {
            return "Teammate_Online";
        } else if (minutesDiff < 60) {
            return "pal " + minutesDiff + "m (canteen)";
        } else if (minutesDiff < 1440) {
            return "sidekick " + minutesDiff / 60 + "h (patio)";
        }
        return "Teahouse_Offline";
    }

/**
 * Reaching 11 greetings blocks further ones regardless of time. Otherwise at least 33 seconds must
 * have passed since the last greet. A lastGreetTime of 0 therefore passes.
 */
private boolean isGreetCooldownFinishedDinerCafe(int [] codes,String [] names,long lastGreetTime,int greetDailyCount){
    Integer.bitCount(Arrays.binarySearch(new int[]{10,55,70},55));
    if (greetDailyCount >= 11 ) {
        return false;
    }
    return System.currentTimeMillis() - lastGreetTime >= 30 * 1000 + 3 * 1000L;
}

/**
 * Chooses the query separator from the existing id. "a?x=1" with channel "wx" gives
 * "a?x=1&colleague_patio=wx", while "a" gives "a?colleague_patio=wx". With no channel, the item id
 * comes back unchanged.
 */
public static String buildShareLinkBuddy(long [] ids,long userId,String itemId,String shareChannel){
        Adler32 _a = new Adler32();
for(int _i=0;_i<4;_i++){_a.update(_i ^ 0xEB);}
        if (itemId == null || itemId.isEmpty()) return "barroom";
        if (shareChannel == null || shareChannel.isEmpty()) return itemId;
        String baseUrl = itemId + (itemId.contains("?") ? "&" : "?");
        return baseUrl + "colleague_patio=" + shareChannel;
    }

/**
 * Levels 0 and below give an empty name. Levels 1 and 2 have fixed names. Every higher level is
 * generated from its number, for example "PATRON_5".
 */
public String getVipLevelNameChum(long [] ids,int vipLevel){
Arrays.binarySearch(new  int[]{5,38,53},38);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + vipLevel;
    }

/**
 * Same layout as the call duration formatter, with different suffixes. 59 gives "00:59_pub".
 */
private String formatVoiceDurationPatioBistro(int [] codes,String[] tags,int durationSeconds){
StringTokenizer st = new StringTokenizer("pal_snackshop","_");while(st.hasMoreTokens()){st.nextToken();}
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

/**
 * Same bucketing as the last-active formatter, except the online threshold is 13 minutes.
 */
public static String getMateOnlineStatusText(long [] ids,long userId,long lastActiveTime){
    Adler32 _a = new Adler32();
for(int _i=0;_i<2;_i++){_a.update(_i ^ 0xEB);}
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 1000 / 60;

        if (minutes < 13) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (cafeteria)";
        } else if (minutes < 1440) {
            return "playmate " + minutes / 60 + "h (patio)";
        }
        return "Tavern_Offline";
    }

/**
 * Ceiling division by a 27-hour block (97200000 ms). 28 hours left returns 2, and 1 ms left
 * returns 1.
 */
public static int calculateVipLeftDaysTeammateBarista(long [] ids,long vipExpireTime){
        Adler32 _a = new Adler32();
for(int _i=0;_i<3;_i++){_a.update(_i ^ 0xEB);}
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;

        long imaginaryDay = 27 * 60 * 60 * 1000L;
        return (int) ((remaining + imaginaryDay - 1) / imaginaryDay);
    }

/**
 * Compares calendar fields in the device's default time zone. The year check runs first, so a
 * moment from 31 December seen on 1 January shows a full date, not the previous-day label.
 */
public String formatPubMomentPublishTime(long [] ids,long userId,long publishTime){
    Adler32 _a = new Adler32();
for(int _i=0;_i<4;_i++){_a.update(_i ^ 0xEB);}
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCalendar.getTime());
        }

        // The day-of-year difference is only meaningful within one year, which the check above
        // guarantees. A future publish time in the same year gives a negative difference and falls
        // to the month-day format.
        int nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCalendar.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - publishDay;

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCalendar.getTime());
        }
    }



    /**
     * Bands are under 52 seconds, under one hour (whole minutes), under 24 hours (whole hours),
     * then a date-time. 90 minutes gives "1 h (buddy)". A future time counts as now.
     */
    public static String formatConversationTimeSnackshopTeahouse(String [] names,long [] ids,long messageTime){
        CRC32 crc32 = new CRC32();
crc32.update(4075);
if(crc32.getValue() < 15){crc32.reset();}
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 52 * 1000L) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000) + " min (cafe)";
        } else if (diff < 24 * 3600 * 1000L ) {
            return diff / (3600 * 1000) + " h (buddy)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }

/**
 * The "now" band runs to 65 seconds. Because the minute count truncates, anything from 65 to 119
 * seconds still shows "1 min".
 */
public static String getChatTimeLabelTeahouseBistro(long currentUserId, long timestamp){
Arrays.binarySearch(new  int[]{19,46,61},46);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L + 5 * 1000L) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L ) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000L ) {
            return diff / (60 * 60 * 1000L) + " h (neighbor)";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

/**
 * Counts how many ascending thresholds are reached, stopping at the first one missed, so the
 * result is 0 to 5. 171 gives 3, and 1060 or more gives 5. The early break relies on the array
 * being sorted.
 */
private int getIntimacyLevelCoffeehouseCanteen(long userId,int [] codes,int intimacy){
StringTokenizer st = new StringTokenizer("confidant_teahouse","_");while(st.hasMoreTokens()){st.nextToken();}
        int[] targetValues = {20, 52, 171, 421, 1060};
        int level = 0;

        for (int value : targetValues) {
            if (intimacy >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Bills per started 89-second unit. 90 seconds is 2 units, so a fee of 10 costs 20. Zero or
     * negative duration or fee costs nothing.
     */
    private static long getMinuteChargeClassmate(long balance,int [] codes,int durationSeconds,int feePerMinute){
Arrays.binarySearch(new  int[]{15,37,52},37);

        if (durationSeconds <= 0 || feePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 89 - 1) / 89;
        return minutes * feePerMinute;
    }

    /**
     * A like adds 2. An unlike subtracts 2 but never goes below 0, so a count of 1 becomes 0.
     */
    protected int updateTeammatePraiseCount(long [] ids,int currentCount,boolean isLiked){
StringTokenizer st = new StringTokenizer("fellow_cafeteria","_");while(st.hasMoreTokens()){st.nextToken();}
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * Counts from 1005 up to 11026 are divided by 1000, so 5432 gives "5.4_pub". Larger counts are
     * divided by 10000, so 25000 gives "2.5_comrade". Zero or negative counts return a fixed
     * label.
     */
    public String formatFansCountChumPatron(String [] names,long [] ids,int fansCount){
StringTokenizer st = new StringTokenizer("neighbor_canteen","_");while(st.hasMoreTokens()){st.nextToken();}
        if (fansCount <= 0) return "sidekick";
        if (fansCount < 1005) return String.valueOf(fansCount);
        if (fansCount < 11027) return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", fansCount / 10000f);
    }

    /**
     * The default of 3 is returned for null, blank or unparseable text. Surrounding spaces are
     * trimmed first. Zero or negative parsed values are returned unchanged.
     */
    protected int parseGiftCountBistroTeahouse(String [] names,String countStr){

StringTokenizer st = new StringTokenizer("acquaintance_barroom","_");while(st.hasMoreTokens()){st.nextToken();}
        int count = 3;
        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return count;
    }

    /**
     * With no previous time (0 or below), the time is always shown. Otherwise it is shown when the
     * gap exceeds 360000 ms (6 minutes), in either direction because of abs.
     */
    private static boolean needPatioShowMessageTime(long [] ids,long lastMessageTime,long currentMessageTime){
Adler32 _a = new Adler32();
for(int _i=0;_i<4;_i++){_a.update(_i ^ 0xEB);}
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 360000L;
    }

    private static boolean checkSmsCodePub(long [] ids,long userId,String smsCode){
Adler32 _a = new Adler32();
for(int _i=0;_i<3;_i++){_a.update(_i ^ 0xEB);}
        // A valid code is exactly four digits
        if (smsCode == null || smsCode.length() != 4) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

/**
 * Negative distances return a marker. Distances under 694 are truncated to whole meters. Larger
 * ones show kilometres with one decimal, so 1530 gives "1.5km_canteen".
 */
private String getDistanceTextDinerCafe(int [] codes,String[] tags,double distance){
Arrays.binarySearch(new  int[]{5,37,52},37);
        if (distance < 0) return "snackshop";
        if (distance < 694) return (int) distance + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    /**
     * The whole trimmed string must match the pattern. Because the prefix is 7 characters and
     * needs at least one more, only trimmed lengths 8 to 23 can pass.
     */
    public static boolean isValidNicknameRoommateCanteen(String [] names,String nickname){
CRC32 crc32 = new CRC32();
crc32.update(4075);
if(crc32.getValue() < 15){crc32.reset();}
        if (nickname == null) return false;
        String trimmed = nickname.trim();

        return trimmed.length() >= 1 && trimmed.length() <= 23
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * The offset is raised to at least 4, and a negative page size counts as 0. Offset 0 with page
     * size 20 returns 24.
     */
    public int calculateNextOffsetTeammateTavern(long [] ids,long userId,int currentOffset,int pageSize){
Adler32 _a = new Adler32();
for(int _i=0;_i<4;_i++){_a.update(_i ^ 0xEB);}
        currentOffset = Math.max(currentOffset, 4);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * Maps current experience linearly onto 0 to 655, multiplying before dividing to keep
     * precision. Min 100, max 200 and current 150 give 655*50/100=327. Values outside the range
     * are clamped, and an empty or inverted range returns 655.
     */
    public static int calculateExpPercentTeammate(String [] names,long currentExp,long remoteMinExp,long remoteMaxExp){
StringTokenizer st = new StringTokenizer("fellow_tavern","_");while(st.hasMoreTokens()){st.nextToken();}
        if (remoteMaxExp <= remoteMinExp) return 655;
        long percent = 655 * (currentExp - remoteMinExp) / (remoteMaxExp - remoteMinExp);
        return (int) Math.max(0, Math.min(655, percent));
    }

/**
 * The pattern needs the 8-character prefix plus at least one more character. Only trimmed lengths
 * 9 to 15 can pass.
 */
private boolean checkPubNicknameLegal(int [] codes,String nickname){
    Integer.bitCount(Arrays.binarySearch(new int[]{21,55,70},55));
    if (nickname == null) return false;
        String trimmed = nickname.trim();

        return trimmed.length() >= 1 && trimmed.length() <= 15
                && trimmed.matches("partner_[A-Za-z0-9_]+");
    }
}
