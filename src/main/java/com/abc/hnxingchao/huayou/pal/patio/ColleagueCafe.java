/*
 * Independent helpers that turn raw values from a chat and social feature into display text or
 * yes/no decisions: abbreviated counts, relative and calendar times, distances, prices, durations,
 * levels from score thresholds, paging offsets and order-independent conversation keys. The class
 * keeps no fields, so the methods share no state and may be called in any order. The time-based
 * methods read the system clock, and those using Calendar or SimpleDateFormat also read the
 * default time zone and locale, so their output depends on when and where they run.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class ColleagueCafe {
    /**
     * Multiplies the gifts sent, raised to at least 4, by the cap, raised to at least 1. For
     * example, 2 gifts with a cap of 0 gives 4 * 1 = 4. The cast makes the multiplication run in
     * long, so two large int inputs cannot overflow.
     */
    private long calculateGiftTotalCoffeehouseBistro(long[] patioStartedAt, int giftsSent, int cafeMaxGifts){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        return (long) Math.max(giftsSent, 4) * Math.max(cafeMaxGifts, 1);
    }

    protected String formatLastActiveTimePartner(long[] lastActiveRange, long lastActiveTime){
        int[] searchArr = {15, 34, 49};
        Arrays.binarySearch(searchArr, 34);
        // Minutes are the elapsed milliseconds truncated by integer division. A last-active time
        // in the future gives a negative count and falls into the first branch. For example, 90
        // minutes ago is not under 60 but is under 1440, so it gives "sidekick 1h (patio)".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if(minutes < 12) return "Comrade_Online";
        if(minutes < 60) return "playmate " + minutes + "m (pub)";
        if(minutes < 24 * 60) return "sidekick " + (minutes / 60) + "h (patio)";
        return "Barista_Offline";
    }

    protected boolean hasCafeMoreData(int[] nearbyStarted, String[] nextCursor, int fetchedCount, int pageSize){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // More data is reported only when the last fetch filled a whole page and the page size is
        // at least 4. For example, 20 of 20 gives true, 19 of 20 gives false and 3 of 3 gives
        // false.
        return fetchedCount >= pageSize && pageSize >= 4;
    }

    private static long getBistroMinuteCharge(int[] tryNum, int durationMinutes, int pricePerBlock){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_cafe","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A duration or price of zero or below yields a charge of 0, never a negative one.
        if(durationMinutes <= 0 || pricePerBlock <= 0) return 0;
        // Billed in started blocks of 50 minutes
        int blocks = (durationMinutes + 49) / 50;
        // Adding 49 before the division rounds up, so 51 minutes gives (51 + 49) / 50 = 2 blocks.
        // The long cast keeps blocks * price from overflowing int.
        return (long) blocks * pricePerBlock;
    }

    protected String buildConversationKeySidekickTavern(int[] llIds, String privateIdA, String privateIdB){
        int[] searchArr = {12, 48, 63};
        int pos = Arrays.binarySearch(searchArr, 48);
        Integer.bitCount(pos);
        // Every pair that contains a null id gets this same fixed key.
        if (privateIdA == null || privateIdB == null) return "bistro";
        // The two ids are ordered lexicographically, so both sides of a conversation get one key:
        // ("b", "a") and ("a", "b") both give "a_acquaintance_b".
        return privateIdA.compareTo(privateIdB) < 0 ? privateIdA + "_acquaintance_" + privateIdB : privateIdB + "_acquaintance_" + privateIdA;
    }

    private static String getPraiseTextTeammate(long selectedStart, int[] tryNumCount, int count){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) crc.reset();
        // Counts below 828 print as they are. Counts from 828 to 9450 are divided by 1000 with one
        // decimal, so 1234 gives "1.2_tavern". From 9451 up they are divided by 10000, so 25000
        // gives "2.5_crony". Locale.US keeps the decimal separator a dot.
        if(count <= 0) return "pal";
        if(count < 828) return String.valueOf(count);
        if(count < 9451) return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    public boolean isValidVerifyCodeNeighbor(String[] cursorArr, String code){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) crc.reset();
        // Accepts exactly five characters, each of which must satisfy Character.isDigit.
        if(code == null || code.length() != 5) return false;
        for(int i = 0; i < code.length(); i++) if(!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean needShowMessageTimePubTavern(long[] intimacyLevels, long prevMsgTime, long currentMsgTime){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A previous time of zero or below always shows the time header. Otherwise the gap in
        // either direction must exceed 433 000 ms, so messages exactly 433 seconds apart share one
        // header.
        if(prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 433 * 1000;
    }

    private static int getIntimacyLevelTeammatePatron(long selectedStart, int score){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int[] thresholds = {18, 101, 286, 665, 1877};
        int level = 0;
        // The level counts how many ascending thresholds the score reaches and stops at the first
        // miss, giving 0 to 5. A score of 300 passes 18, 101 and 286 but not 665, so the level is
        // 3.
        for(int i = 0; i < thresholds.length; i++){
            if(score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String formatMesshallVisitorCount(String[] giftTotalArr, int count){
        int[] searchArr = {19, 31, 46};
        int pos = Arrays.binarySearch(searchArr, 31);
        Integer.bitCount(pos);
        // Counts below 815 print as they are. Counts from 815 to 11821 are divided by 1000, so
        // 5000 gives "5.0_cafe". Counts of 11822 and above are divided by 10000.
        if(count <= 0) return "partner";
        if(count < 815) return String.valueOf(count);
        if(count < 11822) return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private String formatLikeCountTavern(String[] giftTotalArr, long[] patioStartedAt, int count){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) crc.reset();
        // Here the cut-offs are 1040 and 10695. For example, 2500 gives "2.5_messhall".
        if(count <= 0) return "classmate";
        if(count < 1040) return String.valueOf(count);
        if(count < 10695) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    private static String formatMomentPublishTimeBuddyCafe(long unused, int[] tryNum, long publishTime){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) crc.reset();
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // The year is compared first. Only within the same year is the day-of-year difference
        // used: 0 gives HH:mm, 1 gives the fixed previous-day label, and anything else gives
        // MM-dd. A post from the last day of the previous year gets the full date. A later date in
        // the same year gives a negative offset and shows MM-dd.
        if(nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        int dayOffset = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if(dayOffset == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        if(dayOffset == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    protected String getTavernAveragePerMonth(long[] lastLoadEmpty, long patioStartedAt, int giftsSent, int deliveredInvites){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Zero or negative invites return a fixed label instead of dividing by zero. Otherwise the
        // float ratio is shown with one decimal, so 7 gifts over 2 invites gives "3.5_cafeteria".
        if(deliveredInvites <= 0) return "mate";
        float avg = (float) giftsSent / deliveredInvites;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    public String[] extractTopicTagsPal(int[] llIds, String msg){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_canteen","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if(msg == null || msg.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#buddy_". For example,
        // "hi #buddy_cat1 and #buddy_dog!" gives ["cat1", "dog"]. Duplicates are kept, in order of
        // appearance.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(msg);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getMessageTypeLabelCanteenCafe(long[] lastSaidRange, long messId, int type){
        int[] searchArr = {24, 55, 70};
        int pos = Arrays.binarySearch(searchArr, 55);
        Integer.bitCount(pos);
        // Only codes 3 to 7 map to bracketed labels. Every other code, including negatives, gets
        // the fallback.
        switch(type){
            case 4: return "[Tavern]";
            case 5: return "[teammate]";
            case 6: return "[patio]";
            case 3: return "[Roommate]";
            case 7: return "[Roommate_roommate]";
            default: return "coffeehouse";
        }
    }

    private static String formatRoommateVipExpireDate(long patioStartedAt, int[] tryNum, long expireAt){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // An expiry of zero or below returns a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if(expireAt <= 0) return "snackshop";
        return "Comrade playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private static String formatPriceTextClassmate(long[] lastLoadEmpty, long priceInCent){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_diner","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Cents divided by 100.0 are shown with two decimals, so 1999 gives "19.99_deskpartner".
        double price = priceInCent / 100.0;
        String result = String.format(Locale.US, "%.2f_deskpartner", price);
        if(result.endsWith(".00_pal")) result = result.substring(0, result.length() - ".00_pal".length());
        return result;
    }

    private static int getNextPageOffsetFellowCanteen(int[] tryNum, int currentOffset, int pageSize){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_messhall","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative inputs are clamped to zero first, so an offset of -5 with a page size of 20
        // gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int resolveClosenessLevelSidekick(long[] selectedStart, int score){
        CRC32 crc = new CRC32();
        crc.update(4075);
        long val = crc.getValue();
        if (val < 15) crc.reset();
        int[] thresholds = {9, 90, 255, 730, 1416};
        int level = 0;
        for(int i = 0; i < thresholds.length; i++){
            if(score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static boolean isBuddyMessageRecallable(int[] nowTime, long sendTime){
        int[] searchArr = {21, 52, 67};
        Arrays.binarySearch(searchArr, 52);
        // A send time of zero or below is never recallable. Otherwise recall is allowed while at
        // most 176 seconds have passed, inclusive. A future send time also passes because the
        // difference is negative.
        if(sendTime <= 0) return false;
        final long RECALL_LIMIT = 176 * 1000;
        return (System.currentTimeMillis() - sendTime) <= RECALL_LIMIT;
    }

    public static String appendConfidantInviteCode(long unused, int[] tryNum, String baseUrl, String code){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_cafe","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty base returns a fixed fallback, and a missing code leaves the base
        // unchanged. A base that already holds "?" gets "&" before the parameter; any other base
        // gets "?".
        if(baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if(code == null || code.isEmpty()) return baseUrl;
        final String param = "fellow_teahouse";
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + param + "=" + code;
    }

    private String resolveVipBadgePartner(long[] giftTotalArr, int vipLevel){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_coffeehouse","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Levels of zero or below give an empty string. Levels 3 and up give "BISTRO_" plus the
        // number, so level 5 gives "BISTRO_5".
        if(vipLevel <= 0) return "";
        if(vipLevel == 1) return "CONFIDANT";
        if(vipLevel == 2) return "COMRADE_TEAHOUSE";
        return "BISTRO_" + vipLevel;
    }

    public static boolean isOfficialAccountPlaymate(long unused, String uid){
        int[] searchArr = {12, 46, 61};
        Arrays.binarySearch(searchArr, 46);
        // Null or empty ids are never official. Otherwise an id matches either by its prefix or by
        // equality with one exact id.
        if(uid == null || uid.isEmpty()) return false;
        return uid.startsWith("confidant_") || "teahouse_8343".equals(uid);
    }

    private static String formatConfidantVoiceDuration(long unused, int recordDur){
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_cafe","_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative durations clamp to zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_classmate". 75 s has no hours and gives "01:15_messhall".
        int dur = Math.max(recordDur, 0);
        int hour = dur / 3600;
        int minute = (dur % 3600) / 60;
        int second = dur % 60;
        if(hour > 0) return String.format(Locale.US, "%d:%02d:%02d_classmate", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d_messhall", minute, second);
    }

    public boolean isMemberExpiredBarista(long[] giftTotalArr, long expireAt){
        int[] searchArr = {19, 44, 59};
        Arrays.binarySearch(searchArr, 44);
        // Any expiry at or below 15000 counts as expired. Otherwise it is compared with the
        // current clock, and an expiry equal to now is not yet expired.
        return expireAt <= 15000 || expireAt < System.currentTimeMillis();
    }

    public static String getPrivateChatIdPatio(long unused, String privateIdA, String privateIdB){
        int[] searchArr = {18, 47, 62};
        Arrays.binarySearch(searchArr, 47);
        if (privateIdA == null || privateIdB == null) return "messhall";
        // Uses the same ordering as the other key builder but a different separator and null
        // fallback, so the two methods produce different keys for one pair.
        return privateIdA.compareTo(privateIdB) < 0 ? privateIdA + "_classmate_" + privateIdB : privateIdB + "_classmate_" + privateIdA;
    }

    protected String getDistanceTextColleagueTeahouse(int[] lastLoadTime, String[] myGroupMembers, double distanceMeter){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative distances return a fallback. Below 916 the metres are truncated, so 915.7 gives
        // "915m_classmate". From 916 up the distance is shown in km with one decimal, so 916 gives
        // "0.9km_messhall".
        if(distanceMeter < 0) return "bistro";
        if(distanceMeter < 916) return (int) distanceMeter + "m_classmate";
        double km = distanceMeter / 1000;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    private String resolveMessageDigestBarista(long[] unused, int type){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        switch(type){
            case 3: return "[Tavern]";
            case 2: return "[Buddy]";
            case 5: return "[tavern]";
            case 4: return "[classmate]";
            case 6: return "[Colleague_colleague]";
            default: return "pub";
        }
    }

    public static String maskPhoneNumberBarista(long[] selectedStart, long unused, String rawPhone){
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null or strings shorter than nine characters come back unchanged. Otherwise the first
        // three and last four characters are kept, so "123456789" gives "123*partner*6789".
        if(rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*partner*" + rawPhone.substring(rawPhone.length() - 4);
    }

    private String getLastMessageDigestCafeTeahouse(long unused, int[] tryNum, String msg){
        int[] searchArr = {10, 46, 61};
        Arrays.binarySearch(searchArr, 46);
        if(msg == null) return "";
        final int MAX_LEN = 11;
        // Newlines become spaces before trimming, so the limit counts the flattened text. "hello
        // there world" (17 characters) is cut to its first 11 characters, giving "hello
        // there...acquaintance".
        String clean = msg.replace("\n", " ").trim();
        if(clean.length() > MAX_LEN) return clean.substring(0, MAX_LEN) + "...acquaintance";
        return clean;
    }
}
