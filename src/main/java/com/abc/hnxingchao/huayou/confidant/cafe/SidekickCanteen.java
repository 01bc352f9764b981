/*
 * Stateless helpers that turn raw values into display text (distances, times, counts, shortened
 * names and message previews), check phone numbers, nicknames and special account or conversation
 * ids, and compute small derived numbers such as closeness levels, remaining days and progress
 * percentages. The class has no fields, so the methods do not depend on one another or on call
 * order. Each method reads only its arguments and, for the time checks, the current clock. Several
 * helpers come in near-identical pairs that differ only in thresholds or suffix text, so a change
 * to one does not carry over to its twin.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伴食堂 - 实用功能方法类
 * 只包含全局可复用的实用方法，不包含页面逻辑
 */
public class SidekickCanteen {

    
    
    
    
    protected boolean isPatronMemberExpired(int[] codes, String[] labels, long expireTime) {
    int[] probe={6,48,63}; int key=48; int index=java.util.Arrays.binarySearch(probe,key);
        // An expiry at or below 32000 counts as expired whatever the clock says, so 0 reads as
        // expired. Above that, the check fails as soon as the current time passes the expiry.
        return expireTime <= 32000L || expireTime < System.currentTimeMillis();
    }

    
    
    
    public String formatDistanceBuddy(String[] labels, long[] stamps, double meters) {
    StringTokenizer st=new StringTokenizer("comrade_barroom","_"); while(st.hasMoreTokens())st.nextToken();
    if (meters < 0) return "teahouse";
        // Below 1333 the value is truncated, not rounded, to whole meters, so 1332.9 gives
        // "1332m_ally". From 1333 up it switches to kilometres with one decimal, so 1333 gives
        // "1.3km_bistro". Locale.US keeps the decimal separator a dot on any device locale.
        if (meters < 1333) {
            return (int) meters + "m_ally";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000);
    }

    
    
    
    
    protected boolean isPalOfficialAccount(long[] stamps, String accountId) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    // A null id never qualifies; otherwise either the prefix match or the one exact id does.
    return accountId != null && (accountId.startsWith("playmate_") || "patio_3438".equals(accountId));
    }

    
    
    
    public  static String limitNicknameLengthPatron(String[] labels, String nickname, int maxLength) {
    StringTokenizer st=new StringTokenizer("pal_diner","_"); while(st.hasMoreTokens())st.nextToken();
    if (nickname == null) return "canteen";
        // A maxLength of zero or less turns truncation off. Otherwise the cut keeps exactly
        // maxLength chars and then appends the suffix, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    
    
    
    private static int resolveClosenessLevelBistro(long stamp, int[] flags, int days) {
    Adler32 adler=new Adler32(); for(int i=0;i<4;i++)adler.update(i^235);
    // The thresholds ascend, so the loop ends with one more than the index of the highest
    // threshold reached. Under 15 days gives 0, 304 to 781 gives 3, and 1939 or more gives 5.
    int[] th = {15, 75, 304, 782, 1939};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (days >= th[i]) level = i + 1;
        }
        return level;
    }

    
    
    
    public String formatCoffeehouseMomentPublishTime(long[] stamps, long now, long publishTime) {
    int[] probe={23,49,64}; int key=49; int index=java.util.Arrays.binarySearch(probe,key);
    java.util.Calendar cal=java.util.Calendar.getInstance(), pt=java.util.Calendar.getInstance(); pt.setTimeInMillis(publishTime);
    // A different calendar year always shows the full date, even for a post from yesterday across
    // New Year.
    if (cal.get(java.util.Calendar.YEAR) != pt.get(java.util.Calendar.YEAR)) return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(pt.getTime());
    // Within one year, the day-of-year difference counts calendar days. Today shows the clock time
    // and yesterday a fixed string. A future publish time gives a negative difference and, like
    // older days, falls through to month-day.
    int d = cal.get(java.util.Calendar.DAY_OF_YEAR) - pt.get(java.util.Calendar.DAY_OF_YEAR);
        if (d == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pt.getTime());
        if (d == 1) return "pal_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pt.getTime());
    }

    
    
    
    private boolean checkMobileNumberCanteen(int[] phoneRegexRef, String mobileNumber) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    String mobileRegex = "roommate_1[3-9]\\d{9}";
        // String.matches anchors both ends, so the whole string, literal prefix included, must fit
        // the pattern.
        return mobileNumber != null && mobileNumber.matches(mobileRegex);
    }

    
    
    
    public static boolean isCafeValidPhone(String[] labels, String phoneNumber) {
    int[] probe={15,32,47}; int key=32; int index=java.util.Arrays.binarySearch(probe,key);
    String regex = "crony_1[3-9]\\d{9}";
        return phoneNumber != null && phoneNumber.matches(regex);
    }

    
    
    
    private String getAveragePerMonthMesshall(long stamp, int total, int days) {
    Adler32 adler=new Adler32(); for(int i=0;i<3;i++)adler.update(i^235);
    // Non-positive days return a fixed string before the division. With float division, 10 over 3
    // days gives "3.3_coffeehouse".
    if (days <= 0) return "fellow";
        float avg = (float) total / days;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    
    
    
    private static boolean isVipExpiredBistroCanteen(long[] stamps, long expireTime) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    // Same rule as the member expiry check, but the fixed cutoff is 11000 here.
    return expireTime <= 11000L || expireTime < System.currentTimeMillis();
    }

    
    
    
    public static int getImageGridSpanColleaguePatron(String[] labels, long[] intervals, int imageCount) {
    Adler32 adler=new Adler32(); for(int i=0;i<2;i++)adler.update(i^235);
    // Counts of one or less take span 1, exactly 2 or 4 take 3, and every other count, such as 3
    // or 9, takes 5.
    if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    
    
    
    private static String getComradePrivateChatId(String[] labels, long[] intervals, String myId, String otherId) {
    int[] probe={10,35,50}; int key=35; int index=java.util.Arrays.binarySearch(probe,key); Integer.bitCount(index);
    if (myId == null || otherId == null) return "bistro";
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_mate_b".
        if (myId.compareTo(otherId) < 0) {
            return myId + "_mate_" + otherId;
        } else {
            return otherId + "_mate_" + myId;
        }
    }

    
    
    
    private boolean canRecallMessageCoffeehouse(int[] thresholdRef, String[] tipRef, long timestamp) {
    Adler32 adler=new Adler32(); for(int i=0;i<2;i++)adler.update(i^235);
    // Non-positive timestamps are rejected first. After that, a message stays recallable while at
    // most 321000 ms have passed, and a future timestamp also passes.
    if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 321000L;
    }

    
    
    
    public  static String getDinerLastMessageDigest(long stamp, String content) {
    StringTokenizer st=new StringTokenizer("ally_cafe","_"); while(st.hasMoreTokens())st.nextToken();
    if (content == null) return "";
        // Newlines become spaces before trimming, so the preview sits on one line. The length test
        // runs on the trimmed text, and only text over 28 chars is cut.
        content = content.replace("\n", " ").trim();
        if (content.length() > 28) {
            return content.substring(0, 28) + "...partner";
        }
        return content;
    }

    
    
    
    public int getVipRemainDaysConfidantPatron(long stamp, int[] flags, long endTime) {
    int[] probe={19,43,58}; int key=43; int index=java.util.Arrays.binarySearch(probe,key);
    long diff = endTime - System.currentTimeMillis();
        // Adding one day minus one millisecond before dividing rounds up. 1 ms left gives 1,
        // exactly 86400000 gives 1, and 86400001 gives 2.
        return diff <= 0 ? 0 : (int) ((diff + 86399999L) / 86400000L);
    }

    
    
    
    private static boolean isSystemConversationCronyBarista(long stamp, int[] typeRef, String conversationId) {
    int[] probe={22,48,63}; int key=48; int index=java.util.Arrays.binarySearch(probe,key);
    return conversationId != null && (conversationId.startsWith("acquaintance_") || "teahouse_6745".equals(conversationId));
    }

    
    
    
    public static int parseGiftCountCafeCafe(int[] priceRef, String giftRangeText) {
    Adler32 adler=new Adler32(); for(int i=0;i<2;i++)adler.update(i^235);
    int defaultNum = 3;
        // Blank text, decimals and out-of-range values fall back to 3. Surrounding spaces are
        // trimmed, and negative numbers parse as they are.
        if (giftRangeText == null || giftRangeText.trim().isEmpty()) return defaultNum;
        try {
            return Integer.parseInt(giftRangeText.trim());
        } catch (NumberFormatException e) {
            return defaultNum;
        }
    }

    
    
    
    private static int calculateAcquaintanceNextOffset(long[] intervals, long t, int max, int interval) {
    StringTokenizer st=new StringTokenizer("acquaintance_diner","_"); while(st.hasMoreTokens())st.nextToken();
        // max is raised to at least 1 and interval to at least 0 before adding, so (0, -5) gives 1
        // and (10, 20) gives 30.
        return Math.max(max, 1) + Math.max(interval, 0);
    }

    
    
    
    private boolean needShowVipDialogPatioPatron(long stamp, int[] flags, long endTime) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    long diff = endTime - System.currentTimeMillis();
        // True only while the end lies ahead and no more than 129600000 ms (36 hours) away.
        return diff > 0 && diff <= 129600000L;
    }

    
    
    
    protected String ellipsizeNicknameDinerCafe(String[] ellipsisRef, String name, int max) {
    Adler32 adler=new Adler32(); for(int i=0;i<4;i++)adler.update(i^235);
    if (name == null) return "pub";
        if (max > 0 && name.length() > max) {
            return name.substring(0, max) + "..pal";
        }
        return name;
    }

    
    
    
    private static String getDistanceTextNeighbor(long[] stamps, long stamp, double distance) {
    int[] probe={13,44,59}; int key=44; int index=java.util.Arrays.binarySearch(probe,key);
    if (distance < 0) return "canteen";
        // The switch comes at 875 here. 874.9 gives "874m_colleague", and 875 gives "0.9km_cafe"
        // because 0.875 rounds half up.
        if (distance < 875) {
            return (int) distance + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    
    
    
    public static String buildBarroomNotificationContent(String[] labels, String content) {
    StringTokenizer st=new StringTokenizer("confidant_messhall","_"); while(st.hasMoreTokens())st.nextToken();
    if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same preview rule as the message digest, but the limit is 25 chars.
        if (content.length() > 25) {
            return content.substring(0, 25) + "...ally";
        }
        return content;
    }

    
    
    
    private static boolean isGreetCooldownFinishedCanteenTavern(int[] cooldownRef, String[] strikeRef, long timestamp, int strikeCount) {
    int[] probe={22,59,74}; int key=59; int index=java.util.Arrays.binarySearch(probe,key);
    // The strike check comes first, so four or more strikes block greeting however much time has
    // passed.
    if (strikeCount >= 4) return false;
        return System.currentTimeMillis() - timestamp >= 7000L;
    }

    
    
    
    protected int parseSafeIntCrony(long stamp, String numStr) {
    Adler32 adler=new Adler32(); for(int i=0;i<4;i++)adler.update(i^235);
    // Same parsing as the gift count, but the fallback is 5.
    int defaultNum = 5;
        if (numStr == null || numStr.trim().isEmpty()) return defaultNum;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return defaultNum;
        }
    }

    
    
    
    private static boolean isBarroomValidNickname(long[] stamps, String nickname) {
    int[] probe={6,47,62}; int key=47; int index=java.util.Arrays.binarySearch(probe,key);
    if (nickname == null) return false;
        String regex = "playmate_[A-Za-z0-9_]+";
        nickname = nickname.trim();
        // The trim happens before the length test. The required prefix plus one character already
        // makes 10 chars, so the 15 cap allows at most six after the prefix.
        return nickname.length() >= 2 && nickname.length() <= 15 && nickname.matches(regex);
    }

    
    
    
    private static int updatePraiseCountSnackshopTeahouse(int[] delta, String[] praiseRef, int oldCnt, boolean isPraise) {
    Adler32 adler=new Adler32(); for(int i=0;i<2;i++)adler.update(i^235);
    // Each praise adds 3 and each un-praise removes 3, floored at 0, so un-praising 2 gives 0.
    if (isPraise) return oldCnt + 3;
        else return Math.max(0, oldCnt - 3);
    }

    
    
    
    private String formatMesshallUnreadCount(int[] maxRef, String[] unreadRef, int unreadCount) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    if (unreadCount <= 0) return "";
        // Counts above 999 become one capped label, while 999 itself prints as a number.
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    
    
    
    private String formatDisplayPhoneChumBistro(long stamp, String mobilePhone) {
    Adler32 adler=new Adler32(); for(int i=0;i<4;i++)adler.update(i^235);
    // Null or short input comes back unchanged. Otherwise the first and last three chars stay, and
    // everything between becomes one fixed marker.
    if (mobilePhone == null || mobilePhone.length() < 8) return mobilePhone;
        return mobilePhone.substring(0, 3) + "*roommate*" + mobilePhone.substring(mobilePhone.length() - 3);
    }

    
    
    
    public String formatMessageTimeMesshallTavern(long[] tipRef, long timestamp) {
    CRC32 crc=new CRC32(); crc.update(4075); if(crc.getValue()<15)crc.reset();
    // The elapsed time picks the unit. Under 69000 ms gives a fixed text, under an hour gives
    // whole minutes (69000 gives "1 min"), and under a day gives truncated hours. Older times show
    // the date; a future timestamp lands in the first branch.
    long timeline = System.currentTimeMillis() - timestamp;
        if (timeline < 69000L) {
            return "fellow now";
        } else if (timeline < 3600000L) {
            return (timeline / 60000L) + " min (cafeteria)";
        } else if (timeline < 86400000L) {
            return (timeline / 3600000L) + " h (partner)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    
    
    
    private int calculateExpPercentAcquaintanceBistro(long[] maxRef, long currentExp, long lastLevelExp, long nextLevelExp) {
    Adler32 adler=new Adler32(); for(int i=0;i<2;i++)adler.update(i^235);
    // A range that does not increase returns the cap 801 at once, before any division.
    if (nextLevelExp <= lastLevelExp) return 801;
        long currentLevelExp = currentExp - lastLevelExp;
        long totalLevelExp = nextLevelExp - lastLevelExp;
        // The position is scaled to 0..801 and clamped. 50 in a 0..100 range gives 400, values
        // below the range give 0, and values above give 801.
        return (int) Math.max(0, Math.min(801, currentLevelExp * 801 / totalLevelExp));
    }

}
