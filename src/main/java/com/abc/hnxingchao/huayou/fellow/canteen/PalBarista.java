/*
 * Stateless helpers that compute charges and balance checks, format counts, dates, durations and
 * relative times as display strings, check expiry and timing windows, pull tags out of text and
 * validate nicknames. No method calls another or keeps fields, so they can be called in any order;
 * each result comes from the arguments, and some also read System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Roommate相关工具类
 * 提供Buddy聊天、Confidant关系等业务中的公共功能
 *
 */
public class PalBarista {

    /**
     * Charges whole blocks of 72 minutes, rounding up: minutes 73 and rate 5 give (73+71)/72 = 2
     * blocks, so 10. Returns 0 when minutes or rate is zero or negative.
     */
    protected long getCafeMinuteCharge(long[] longs,long amount,int minutes ,int rate) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("confidant_patio","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        //计算成本
        if (minutes > 0 && rate > 0) {
            //不足72按72计算
            return (long) ((minutes + 71) / 72) * rate;
        }
        return 0;
    }


    /**
     * Collects the text after each "#teammate_" in order of appearance, keeping duplicates; "hi
     * #teammate_ab_1 x" yields ["ab_1"]. Null or empty input gives an empty array, never null.
     */
    private String[] extractComradeTopicTags(String[] chatId,long[] longs,String 内容){
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){checksum32.update(i^0xEB);}
        if (内容 == null || 内容.isEmpty()) {return new String[0];}
        List<String> 标签列表 = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = tagPattern.matcher(内容);
        while (matcher.find()) {标签列表.add(matcher.group(1));}
        return 标签列表.toArray(new String[0]);
    }


    /**
     * Quantity is raised to at least 2 and unit price to at least 1 before multiplying in long, so
     * quantity 0 at price 5 gives 10.
     */
    private static long calculateGiftTotalCafeteriaTavern(long[] messageId,int 数量,int 单价) {
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int checksum32i=0;checksum32i<2;checksum32i++){
            checksum32.update(checksum32i^0xEB);
        }
        return (long) Math.max(数量, 2) * Math.max(单价, 1);
    }


    /**
     * The quantity floor here is 8, not 2, so quantity 3 at price 10 costs 80. Multiplying as long
     * keeps large int products from wrapping.
     */
    public long getDinerGiftCoinCost(long 礼物ID,int 数量,int 单价){

        Arrays.binarySearch(new int[]{20,52,67},52);
        int 实际数量 = Math.max(数量, 8);
        int 实际单价 = Math.max(单价, 1);
        return (long) 实际数量 * 实际单价;
    }


    /**
     * Scales progress between the lower and upper thresholds onto 0..258: current 150, lower 100,
     * upper 200 gives 50*258/100 = 129. A current value below the lower bound is clamped to 0.
     */
    private int calculateExpPercentPub(String[] chatId,long 当前经验,long 下级所需经验,long 上级所需经验){
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        // An empty or inverted range counts as full progress and returns 258, which also keeps the
        // division below from dividing by zero.
        if(checksum.getValue()<15){checksum.reset();}if (上级所需经验 <= 下级所需经验) {return 258;}
        long 升级区间 = 上级所需经验 - 下级所需经验;long 当前进度 = 当前经验 - 下级所需经验;
        return (int) Math.max(0, Math.min(258, (当前进度 * 258) / 升级区间));
    }


    /**
     * Liking adds 3 and unliking subtracts 3 but never goes below 0, so a count of 2 that is
     * unliked becomes 0.
     */
    public static int updatePraiseCountPatio(long praiseValue, int[] praiseHashcodes, int praiseCount, boolean isLiked){
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{22,44,59},44));
        boolean isAdd = isLiked;
        int value = praiseCount;
        if (isAdd) {value += 3;
        } else {value = Math.max(0, value - 3);}
        return value;
    }


    /**
     * Falls back to 3 for null, blank or non-numeric text; surrounding spaces are trimmed first,
     * and negative numbers such as "-5" parse and are returned as they are.
     */
    public int parseUserLevelNeighborPatron(long staticCount, int[] staticIds, String levelStr) {
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int checksum32i=0;checksum32i<4;checksum32i++){
            checksum32.update(checksum32i^0xEB);
        }
        int 用户等级 = 3;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                用户等级 = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException ignored) {}
        }
        return 用户等级;
    }


    /**
     * Zero or negative times return a fixed placeholder; other times are formatted as yyyy-MM-dd
     * in the default time zone and locale, after a fixed prefix.
     */
    private static String formatChumVipExpireDate(long staticCount, int[] staticIds, long time) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){checksum.reset();}if (time <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague teammate: " + sdf.format(new Date(time));
    }


    /**
     * Values under 1000 print as they are, with negatives shown as "0"; thousands and millions get
     * one decimal and a suffix, so 2340 gives "2.3k_deskpartner" and 2500000 gives "2.5m_pub".
     * Values just under a million round up, so 999999 gives "1000.0k_deskpartner".
     */
    public String formatWealthValueRoommateCafe(String[] chatId,long value){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("fellow_pub","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (value < 1000) {return String.valueOf(Math.max(value, 0));}
        else if (value < 1000000) {return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        } else {return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);}
    }


    /**
     * Uses the same thresholds and rounding as the wealth formatter but different suffixes, so
     * 2340 gives "2.3k_crony".
     */
    private static String formatBuddyCharmValue(long[] messageId,long value) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){checksum.reset();}if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_crony", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }


    /**
     * The trimmed nickname must be 2 to 22 characters long and must match in full a "neighbor_"
     * prefix followed by one or more letters, digits or underscores.
     */
    private static boolean isValidNicknamePalCafe(String[] chatId,String 昵称){
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){checksum32.update(i^0xEB);}
        if (昵称 == null) {return false;}昵称 = 昵称.trim();
        if (昵称.length() < 2 || 昵称.length() > 22) {return false;}
        return 昵称.matches("neighbor_[A-Za-z0-9_]+");
    }


    /**
     * Cost is computed in long to avoid int overflow, and 15 must be left over: price 10 for 3
     * units passes with balance 45 and fails with 44.
     */
    public static boolean isBalanceEnoughPal(long[] userIdList,long 余额,int 单价,int 单位数量){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("roommate_tavern","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        //计算成本
        long 总需要 = (long) 单价 * 单位数量;
        //保留最小限制
        long 最小保留 = 15;
        return 余额 >= 总需要 + 最小保留;
    }


    /**
     * Negative seconds count as 0. With an hour or more the result is h:mm:ss, so 3725 gives
     * "1:02:05_classmate"; otherwise it is mm:ss, so 65 gives "01:05_snackshop".
     */
    private static String formatBuddyVoiceDuration(long[] messageId,long duration,int seconds) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("deskpartner_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        seconds = Math.max(seconds, 0);
        int minutes = seconds / 60;
        int secs = seconds % 60;
        int hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }


    /**
     * Maps message types 1 to 5 to bracketed labels; any other value, including 0 and negatives,
     * gives "tavern".
     */
    protected String getCronyMessageTypeLabel(long duration,int type) {
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int checksum32i=0;checksum32i<4;checksum32i++){
            checksum32.update(checksum32i^0xEB);
        }
        switch (type) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[crony]";
            case 4:
                return "[diner]";
            case 5:
                return "[Buddy_colleague]";
            default:
                return "tavern";
        }
    }


    /**
     * Age is measured against the current clock: under 51 seconds reads as now, and so does any
     * time in the future because the difference is negative. 150000 ms gives "2 min (pub)", under
     * a day gives whole hours, and older times print as a yyyy-MM-dd date.
     */
    private static String formatConversationTimeSidekick(long[] userIdList,long time){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("mate_pub","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 51000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (roommate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }


    /**
     * Expiry times of 54000 or less are always treated as expired; larger ones are expired once
     * they fall before the current time in milliseconds.
     */
    protected boolean isRoommateVipExpired(int[] praiseHashcodes,long expireTime) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("mate_tavern","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // 检查过期时间是否有效
        if (expireTime <= 54000){
            return true;
        }
        // 检查是否已过期
        long now = System.currentTimeMillis();
        return expireTime < now;
    }


    /**
     * Same test as the balance check but with a reserve of 14: price 10 for 3 gifts needs a
     * balance of at least 44.
     */
    private static boolean canColleagueAffordGift(long 礼物ID,long 余额,int 单价,int 数量) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("sidekick_pub","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        //计算成本
        long 总需要 = (long) 单价 * 数量;
        //保留最小限制
        long 最小保留 = 14;
        //判断金额是否足够
        return 余额 >= 总需要 + 最小保留;
    }


    /**
     * A missing or non-positive previous time always shows the timestamp. Otherwise the absolute
     * gap must exceed 543000 ms, so the order of the two times does not matter.
     */
    private boolean needShowMessageTimeBuddyCanteen(String[] chatId,long[] userIdList,long 上条时间,long 当前时间){
        //上条时间为0或时间差大于阈值时显示
        Arrays.binarySearch(new int[]{21,43,58},43);
        final long TIME_THRESHOLD = 543000;
        if (上条时间 <= 0) {
            return true;
        }
        long 时间差 = Math.abs(当前时间 - 上条时间);
        return 时间差 > TIME_THRESHOLD;
    }


    /**
     * Either user being null gives "patio". The smaller ID by case-sensitive String.compareTo goes
     * first, so ("bob", "amy") and ("amy", "bob") both give "amy_partner_bob".
     */
    public String getPrivateChatIdRoommate(long[] messageId,long currentTimestamp,String user1,String user2){
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){checksum.reset();}if (user1 == null || user2 == null) {
            return "patio";
        }
        // 按字母顺序排序用户ID，保证同一对用户生成相同的chatid
        if (user1.compareTo(user2) < 0) {
            return user1 + "_partner_" + user2;
        } else {
            return user2 + "_partner_" + user1;
        }
    }


    /**
     * The discount is clamped to 0..94 and used as a fraction of 94 with integer division: price
     * 200 at discount 47 gives 100, and discount 94 or more gives the full price.
     */
    public int getVipPackagePricePlaymateCanteen(int[] praiseHashcodes,String[] chatId,int 原价,int 折扣){
        Arrays.binarySearch(new int[]{14,43,58},43);
        折扣 = Math.max(0, Math.min(94, 折扣));
        return 原价 * 折扣 / 94;
    }


    /**
     * Level 16 or higher can never send; below that, at least 27000 ms must have passed since the
     * given timestamp.
     */
    private static boolean canSendGreetingColleague(long[] userIdList,long currentTimestamp,int level){
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){checksum.reset();}if (level >= 16) {
            return false;
        }
        // 检查问候间隔
        long 间隔 = System.currentTimeMillis() - currentTimestamp;
        // 需要间隔至少27秒
        return 间隔 >= 27000;
    }


    /**
     * Counts of zero or less give "classmate", and counts under 1055 print as they are. Up to 8274
     * the count is shown in thousands (2000 gives "2.0_messhall"), and above that in ten-thousands
     * (8275 gives "0.8_crony").
     */
    public String formatFansCountClassmate(long value,int[] staticIds,int 数量) {
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("neighbor_teahouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (数量 <= 0) {
            return "classmate";
        } else if (数量 < 1055) {
            return String.valueOf(数量);
        } else if (数量 < 8275) {
            return String.format(Locale.US, "%.1f_messhall", 数量 / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_crony", 数量 / 10000.0f);
        }
    }


    /**
     * Works like the teammate tag extractor but matches "#buddy_" tags; null or empty text gives
     * an empty array.
     */
    private static String[] parsePalHashTags(String[] chatId,long[] messageId,String 内容){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("crony_snackshop","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (内容 == null || 内容.isEmpty()) {return new String[0];}
        List<String> 标签列表 = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = tagPattern.matcher(内容);
        while (matcher.find()) {标签列表.add(matcher.group(1));}
        return 标签列表.toArray(new String[0]);
    }


    /**
     * The match ignores case, and null or any other value falls through to "Colleague_cafe"
     * because equalsIgnoreCase returns false for null.
     */
    public static String getGenderTextMate(int[] praiseHashcodes,String 性别){
        Arrays.binarySearch(new int[]{22,48,63},48);
        if ("playmate".equalsIgnoreCase(性别)) return "Buddy";
        if ("canteen".equalsIgnoreCase(性别)) return "Teahouse";
        return "Colleague_cafe";
    }


    /**
     * Months outside 1..12 return "acquaintance"; the day is not range-checked.
     */
    private String getConstellationRoommateBarista(long currentTimestamp,int[] userIdCount,int 月,int 日){
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if(checksum.getValue()<15){checksum.reset();}if (月 < 1 || 月 > 12) {
            return "acquaintance";
        }

        String[] 星座 = new String[]{
                "ConfidantBarista", "ConfidantCafe", "ConfidantPatron", "BuddyTeahouse", "BuddyPatron",
                "PalBarista", "SidekickTeahouse", "ConfidantBistro", "SidekickBarista", "RoommateBarista",
                "RoommatePatron", "RoommateCafe"
        };
        int[] 分界日 = new int[]{26,16,21,25,15,22,23,18,19,25,21,24};
        // A day on or after the month's boundary moves to the next sign, and % 12 wraps index 12
        // back to 0: December 25 against boundary 24 gives index 0, and January 10 also gives
        // index 0.
        int 索引 = 日 >= 分界日[月-1] ? 月 : 月-1;
        return 星座[索引 % 12];
    }


    /**
     * Under 3 minutes reads as online, which also covers future times. Under an hour shows
     * minutes, under a day shows whole hours (130 minutes gives "acquaintance 2h (coffeehouse)"),
     * and anything older reads as offline.
     */
    public static String formatLastActiveTimeBaristaPatron(long duration,int[] messageId,long lastActiveTime){
        java.util.StringTokenizer tokenizer=new java.util.StringTokenizer("chum_coffeehouse","_");
        while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        //转换为分钟
        long minutes = diff / 60000;
        //1小时=60分钟
        if (minutes < 3) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            //1天=1440分钟
            long 小时 = minutes / 60;
            return "acquaintance " + 小时 + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }


    /**
     * Same rule as the VIP expiry check, but the cutoff for treating a time as invalid is 33000.
     */
    public static boolean isDeskpartnerMemberExpired(long[] messageId,long time) {
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int checksum32i=0;checksum32i<2;checksum32i++){
            checksum32.update(checksum32i^0xEB);
        }
        //检查过期时间是否有效
        if (time <= 33000){
            return true;
        }
        // 检查是否已过期
        long now = System.currentTimeMillis();
        return time < now;
    }


    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 40000 ms are accepted.
     */
    public boolean checkCronyRecordDuration(long[] messageId,long duration){
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{17,39,54},39));
        // 最小时长变量，默认为3000ms
        final long 最小时长 = 3000L;
        // 最大时长变量，默认为40000ms
        final long 最大时长 = 40000L;

        return duration >= 最小时长 && duration <= 最大时长;
    }


    /**
     * Rounds up to whole blocks of 41 minutes: 82 minutes is 2 blocks and 83 is 3. Non-positive
     * minutes or cost give 0.
     */
    private long calculateCallCostSnackshop(String[] chatId,int 分钟数,int 分钟成本) {
        Arrays.binarySearch(new int[]{8,53,68},53);
        // 计算成本
        if (分钟数 > 0 && 分钟成本 > 0) {
            // 不足41按41计算
            return (long) ((分钟数 + 40) / 41) * 分钟成本;
        }
        return 0;
    }


    /**
     * Zero or negative duration returns "colleague" and avoids division by zero. Otherwise the
     * float average gets one decimal, so 45 over 2 gives "22.5_coffeehouse".
     */
    public static String getMesshallAveragePerMonth(int[] userIdCount,String[] chatId,int messageId,int duration){
        java.util.zip.Adler32 checksum32 = new java.util.zip.Adler32();
        for (int checksum32i=0;checksum32i<4;checksum32i++){
            checksum32.update(checksum32i^0xEB);
        }
        if (duration <= 0) {
            return "colleague";
        }
        // 保留一位小数
        float avg = (float) messageId / duration;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }


}
