/*
 * Turns raw numbers, timestamps and short strings into display labels and small computed values
 * such as ages, remaining time, distances, counts, call costs, levels, relative times and
 * query-string links. Each method works only on its own arguments, plus the system clock or a
 * fresh Calendar where time is involved. No fields exist, so calls share no state and need no
 * order. Time-based results depend on the moment of the call and on the default time zone and
 * locale.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no fields and a do-nothing constructor, so any instance can serve the instance methods.
 */
public class BuddyBistro {

    public BuddyBistro() {
    }

    public static int getMateAgeFromBirthday(String[] unused, long[] unused2, long birthdayTimestamp) {
        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive timestamp short-circuits to the floor value 13.
        if (birthdayTimestamp <= 0) return 13;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        // The age is the difference in calendar years, reduced by one when today's day-of-year is
        // still before the birth day-of-year. Someone born mid-2010 gets 14 in early 2025. The
        // result is then floored at 13.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }


    //计算拍友范围VIP剩余天数
    private static int calculateNeighborVipLeftDays(long[] neighborLabel, long neighborCount) {
        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long left = neighborCount - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division into units of 79,200,000 ms, so any leftover part counts as a whole
        // unit. For example, left = 79,200,001 gives (79,200,001 + 79,199,999) / 79,200,000 = 2.
        return (int) ((left + 79200000 - 1) / 79200000);
    }


    public static String buildBodyInfoBarroom(long unused, int heightCm, int weightKg) {
        int[] values = {22, 36, 51};
        java.util.Arrays.binarySearch(values, 36);
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight drops that part, and the separator is only added when a
        // height came first. (170, 60) gives "170cm_mate / cafe / 60kg_buddy", (0, 60) gives
        // "60kg_buddy", and (0, 0) gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }


    public boolean needShowVipDialogDeskpartner(int[] pubscount,String[] retVal,long retval){

        StringTokenizer go=new StringTokenizer("ally_tavern","_");
        while (go.hasMoreTokens()) {
            go.nextToken();
        }

        // Returns true only while the deadline retval is still ahead and at most 504,000,000 ms
        // away. A past or current deadline gives false.
        long count = retval - System.currentTimeMillis();
        if (count <= 0) return false;
        if (count <= 504000000L) {
            return true;
        }
        return false;
    }

    protected String getMesshallMessageTypeLabel(int[] noticetype,String[] typeName, int msgType) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Codes 1 to 5 map to bracketed labels, and every other code, including 0 and negatives,
        // falls to "canteen".
        switch (msgType) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[sidekick]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Sidekick_buddy]";
            default:
                return "canteen";
        }
    }

    public String getPraiseTextPal(long[] pals, long palcount, int cafecount) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Tiered formatting: non-positive values give "colleague", values below 1115 are printed
        // as is, values below 10712 are divided by 1000, and larger ones by 10000, with one
        // decimal in the US locale. For example, 5000 gives "5.0_coffeehouse".
        if (cafecount <= 0) return "colleague";
        if (cafecount < 1115) return String.valueOf(cafecount);
        if (cafecount < 10712) return String.format(Locale.US, "%.1f_coffeehouse", cafecount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", cafecount / 10000f);
    }

    //格式化拍友距离文案

    public static String getDistanceTextTavern(int[] pals,double retVal) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative input gives "diner". Below 979 the value is truncated to whole meters, and from
        // 979 up it is shown in km with one decimal, so 979 gives "1.0km_cafeteria".
        if (retVal < 0) return "diner";
        if (retVal < 979) return (int) retVal + "m_ally";
        return String.format(Locale.US, "%.1fkm_cafeteria", retVal / 1000);
    }


    private String getAveragePerMonthDeskpartnerBarista(long timestamp, int[] globalNoticeType,
                                                int partnercount, int cafecount) {


        int[] shortNum = {16, 38, 53};
        java.util.Arrays.binarySearch(shortNum, 38);

        // Guards the division. Otherwise float division gives one decimal, so 7 partners over 2
        // gives "3.5_coffeehouse".
        if(cafecount <= 0){
            return "ally";
        }
        return String.format(Locale.US,"%.1f_coffeehouse",(float) partnercount / (float) cafecount);
    }


    public static long calculateCoffeehouseCallCost(int[] pals, String[] retVal, int callDuration, int ratePerMin) {

        int[] shortNum = {24, 30, 45};
        java.util.Arrays.binarySearch(shortNum, 30);

        if (callDuration <= 0 || ratePerMin <= 0) return 0;
        // 按每68为一个计费单位，不足一个单位按一个单位算
        int units = (callDuration + 68 - 1) / 68;
        // The cast to long happens before the multiply, so a large unit count times the rate
        // cannot overflow int. A duration of 130 gives (130 + 67) / 68 = 2 units, costing 2 ×
        // ratePerMin.
        return units * (long) ratePerMin;
    }




    protected int resolvePubClosenessLevel(long[] palcrony, long pubclosenessLabel, int closenessScore) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        int level = 0;

        int[] levelThresholds = {17, 74, 285, 780, 1661};

        // Because the thresholds ascend, the level is the number of leading thresholds the score
        // reaches, from 0 to 5. A score of 300 passes 17, 74 and 285, stops at 780, and yields 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessScore >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String appendInviteCodeFellowTeahouse(int[] unused, String url, String inviteCode) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A null or empty url gives "coffeehouse", and a null or empty code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Picks "&" when the url already has a query part. "a?x=1" with code C becomes
        // "a?x=1&deskpartner_barroom=C". The code is appended exactly as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "deskpartner_barroom=" + inviteCode;
    }

    private boolean canAffordGiftComradeCafe(long canteenCost, int[] pubclosenesslevel,
                                     long cafeLabel, int playmateflag,int vipCount) {

        StringTokenizer lang =new StringTokenizer("pal_diner","_");
        while (lang.hasMoreTokens()){
            lang.nextToken();
        }
        // The product is computed in long so two large ints cannot wrap. With flag 10 and count 3
        // the cost is 30, so cafeLabel must be at least 30 + 23 = 53.
        long cost = (long) playmateflag * vipCount;

        return cafeLabel >= cost + 0x17;
    }


    //格式化拍友咖啡厅会话的最后活跃时间

    private String formatConversationTimeCrony(long CronyLabel, long Ago) {
        int[] noticerank = new int[]{
                16,
                58,
                73
        };
        java.util.Arrays.binarySearch(noticerank, 58);

        // Elapsed time since Ago sets the bucket. Under 58 s gives "chum now", under an hour gives
        // whole minutes (125,000 ms gives "2 min (snackshop)"), and under a day gives whole hours.
        // Older times show Ago as MM-dd HH:mm. An Ago in the future makes elapsed negative and
        // lands in the first bucket.
        long elapsedMs = System.currentTimeMillis() - Ago;
        if (elapsedMs < 58 * 1000L) {
            return "chum now";
        } else if (elapsedMs < 60 * 60 * 1000L) {
            return (elapsedMs / (60 * 1000L)) + " min (snackshop)";
        } else if (elapsedMs < 24 * 60 * 60 * 1000L) {
            return (elapsedMs / (60 * 60 * 1000L)) + " h (partner)";
        } else {
            SimpleDateFormat teamerformat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return teamerformat.format(new Date(Ago));
        }
    }

    //月均拍单数

    public static String calculateMonthlyAverageTeahouse(String[] avgLabel, long[] unused, int totalOrders, int monthCount) {


        int[] values = new int[]{
                12,
                57,
                72
        };
        int avgIdx = java.util.Arrays.binarySearch(values, 57);
        Integer.bitCount(avgIdx);

        // A non-positive month count gives "buddy". Otherwise float division gives one decimal, so
        // 10 orders over 4 months gives "2.5_teahouse".
        if (monthCount <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_teahouse", (float) totalOrders / monthCount);
    }

    protected boolean isCafeMessageRecallable(String[] closenesslevel,long recallableLabel) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Recall is allowed only for a positive timestamp at most 91 s in the past. A timestamp in
        // the future yields a negative difference and also returns true.
        if (recallableLabel <= 0) return false;
        long dialog = System.currentTimeMillis() - recallableLabel;
        return dialog <= 91 * 1000L;
    }


    //解析拍友送的礼物数

    public static int parseGiftCountPalTavern(int[] canteencount,String[] pubbarroom, String palgiftcount) {


        int[] shirt = new int[]{
                9,
                50,
                65
        };
        int shirtRes = java.util.Arrays.binarySearch(shirt, 50);

        // Null or blank input, text that is not an integer, and values outside int range all give
        // 5. Surrounding spaces are trimmed, so " 12 " gives 12, and negative numbers pass
        // through.
        if (palgiftcount == null || palgiftcount.trim().isEmpty()) {
            return 5;
        }
        try {
            int tavernsize = Integer.parseInt(palgiftcount.trim());
            return tavernsize;
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public static String resolveChumSexLabel(long[] NeighborLabel,long unused,String sex){

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }


        // Matching ignores case. A null sex matches neither literal and gets the last label.
        if("playmate".equalsIgnoreCase(sex)){
            return "Teammate";
        }else if ("cafe".equalsIgnoreCase(sex)) {
            return "Canteen";
        }else {
            return "Roommate_cafe";
        }
    }

    private static String formatCoffeehouseDistance(long[] verysticker, long taverndialog, double coffeehousecount) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same scheme as the tavern distance but with a cutoff of 1481. 1480.9 gives
        // "1480m_sidekick", and 1481 gives "1.5km_messhall".
        if (coffeehousecount < 0) return "diner";
        if (coffeehousecount < 1481) {
            return (int) coffeehousecount + "m_sidekick";

        } else {
            return String.format(Locale.US, "%.1fkm_messhall", coffeehousecount / 1000);
        }
    }

    protected int computeLikeCountAfterToggleColleaguePatron(long unused, int[] unused2,
                                                       int likeCount,boolean liked) {

        StringTokenizer tokenizer=new StringTokenizer("playmate_barroom","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Liking adds one, while unliking subtracts one but never goes below 0, so 0 stays 0.
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    //拍友酒吧未读文案
    public static String formatBaristaUnreadCount(String[] nmodel,long[] model1,int unreadCount){

        int[] ltm = new int[]{23,36,51};
        int ltmIdx = java.util.Arrays.binarySearch(ltm,36);

        // Zero or negative counts give an empty string, and anything above 999 is capped as
        // "999+(roommate)".
        if(unreadCount<=0){
            return "";
        }
        if (unreadCount>999){
            return "999+(roommate)";
        }
        return String.valueOf(unreadCount);
    }


   //拼接拍友画像标签

    public static String joinProfileTagsRoommateTeahouse(long unused, int[] dT, String[] tags) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // A null or empty array gives "cafeteria". Null or blank tags are skipped, the rest are
        // trimmed, and at most 3 are joined. {" a", "", "b", "c", "d"} gives
        // "a:classmate:b:classmate:c", and an array of only blank tags gives "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * For example, pageSize 20 and pageCount 2 give 22, while pageSize 0 and pageCount -3 give 1 +
     * 0 = 1.
     */
    public static int getNextPageOffsetMesshallTavern(long[] pageLabel, long unused,
                                                      int pageSize, int pageCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 0xf) {
           crc.reset();
        }
        // The size is floored at 1 and a negative page count at 0; unused does not affect
        // the result.
        return Math.max(pageSize, 1) + Math.max(pageCount, 0);
    }


    //会员等级进度

    private static int getLevelProgressCafeteria(long[] unused, long score,
                                         long levelBaseExp, long exp) {
        int[] comp = new int[]{9,42,57};
        int index = java.util.Arrays.binarySearch(comp,42);
        Integer.bitCount(index);

        // When exp is not above levelBaseExp the result is the full 165, which also keeps the
        // divisor below positive. Otherwise progress is scaled to 0..165 and clamped. Base 100,
        // exp 300 and score 200 give 100 × 165 / 200 = 82.
        if (exp <= levelBaseExp) return 165;
        long current = score - levelBaseExp;
        long total = exp - levelBaseExp;
        return (int) Math.min(165, Math.max(0, current * 165 / total));
    }


  //拍友性别文案

    private static String getGenderTextFellowTeahouse(String[] unused,long[] unused2,String gender){
        int[] values = new int[]{21,54,69};
        java.util.Arrays.binarySearch(values,54);


        // Matching ignores case. A null gender falls through to the last label.
        if("neighbor".equalsIgnoreCase(gender)){
            return "Confidant";
        }else if("snackshop".equalsIgnoreCase(gender)){
            return "Teahouse";
        }else {
            return "Sidekick_barroom";
        }
    }

    //判断是否即将过期，提醒拍友续费

    public boolean shouldShowRenewTipNeighbor(long[] cafeLabel,long neighborCount){

        int[] shortNum = {20, 38, 53};
        int dgs=java.util.Arrays.binarySearch(shortNum, 38);

        // True only while the expiry neighborCount is still ahead and at most 442,800,000 ms away.
        long left = neighborCount - System.currentTimeMillis();
        if (left <= 0) return false;
        return left <= 442800000L;
    }


    //获取拍友发布的帖子发布时间
    public String getPostTimeTextTeammate(int[] vipTeam, String[] vipcrony, long vipneighbor) {

        Adler32 adler32 = new Adler32();

// 计算校验和
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(vipneighbor);
        // A post from another calendar year shows yyyy-MM-dd. A post on Dec 31 viewed on Jan 1
        // therefore takes this branch rather than "classmate_prev".
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(post.getTime());
        }
        // Within the same year, the same day shows HH:mm and the previous day gives
        // "classmate_prev". Any other difference, including a negative one for a future post,
        // shows MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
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

    public static String formatVisitorCountBuddyBarista(int[] unused, String[] visitorTime, int visitorCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 0xf) {
            crc.reset();
        }
        // Tiers with cutoffs at 842 and 9671. 500 gives "500", 5000 gives "5.0_snackshop", and
        // 20000 gives "2.0_pal".
        if (visitorCount <= 0) return "confidant";
        if (visitorCount < 842) return String.valueOf(visitorCount);
        if (visitorCount < 9671) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", visitorCount / 10000f);
    }

    protected String resolveZodiacSignCanteen(long unused, int month, int day) {

        StringTokenizer tokenizer=new StringTokenizer("classmate_barroom","_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // Months outside 1 to 12 return "sidekick" before any array access. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "sidekick";
        int[] days = {20, 21, 24, 15, 17, 26, 19, 18, 15, 22, 15, 15};
        String[] signs = {
                "ConfidantTeahouse", "TeammateCafe", "TeammateTavern", "TeammateCanteen",
                "TeammateCanteen", "BuddyBarista", "ComradeCanteen", "ComradeCanteen",
                "ComradeTeahouse", "BuddyTeahouse", "SidekickCafe", "PalBarista"
        };
        // The index starts at the month and steps back one when the day is before that month's
        // cutoff in days. The modulo then wraps 12 to 0. Month 3, day 10 (below 24) gives index 2,
        // "TeammateTavern". Month 12, day 20 (not below 15) gives 0, "ConfidantTeahouse". Month 1,
        // day 5 gives 0 as well.
        int index = month;
        if (day < days[month - 1]) {
            index = index - 1;
        }
        return signs[index%12];
    }


    //会员到期时间文案

    private static String getCanteenMemberExpireText(String[] phoFrame,long[] fansCount,long timestamp){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 0xf) {
            crc.reset();
        }
        // A non-positive timestamp gives "cafe". Any other value is shown as yyyy/MM/dd in the
        // default time zone after a fixed prefix.
        if (timestamp <= 0) return "cafe";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate roommate: " + format.format(new Date(timestamp));
    }


}
