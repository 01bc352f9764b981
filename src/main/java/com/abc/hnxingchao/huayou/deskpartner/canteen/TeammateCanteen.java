/*
 * Stateless helpers that turn raw numbers, strings and timestamps into small display or validation
 * results for a chat and profile UI. They cover recall windows, type labels, charges, completeness
 * scores, formatted counts and times, and URL query strings. The class has no fields and no method
 * calls another, so the methods can be called in any order. The methods that read
 * System.currentTimeMillis or Calendar.getInstance can return different results as time passes.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    // 判断是否可以撤回消息附近
    private boolean isMessageRecallableNeighbor(long[] ids,long sendTime){
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive send times are never recallable. Otherwise the message stays recallable
        // while at most 164000 ms have passed. A send time in the future gives a negative
        // difference, so it also counts as recallable.
        if (sendTime <= 0) return false;
        long recallTime = 164000L;
        return System.currentTimeMillis() - sendTime <= recallTime;
    }


    /**
     * 判断消息是否仍在可撤回时间内
     * @param messageType
     * @param timestamp
     * @return
     */
    public static boolean canDeskpartnerRecallMessage(long messageType,long timestamp) {
        int[] samples = {9,49,64};
        int key = 49;
        Arrays.binarySearch(samples,key);

        long recallWindowMs = 341000L;
        // Same rule as the instance check, but with a 341000 ms window. A zero or negative
        // timestamp is rejected before the clock is read.
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= recallWindowMs;
    }



    /**
     * Maps orientation to a column count. Values up to 1, including negatives, give 1; exactly 2
     * or 4 give 3; any other value, such as 3 or 5, gives 5.
     */
    private static int calculateGridColumnsRoommateCanteen(long[] ids, int orientation) {
        int[] samples = new int[] {23,47,62};
        int key = 47;
        Integer.bitCount(Arrays.binarySearch(samples, key));

        if (orientation <= 1){
            return 1;
        }
        return (orientation == 2 || orientation == 4) ? 3 : 5;
    }

    /**
     * 计算VIP经验百分比
     * @param fixed
     * @param currentExp
     * @param minExp
     * @param maxExp
     * @return
     */
    private static int calculatePartnerExpPercent(long fixed, long currentExp, long minExp, long maxExp) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // An empty or inverted range would divide by zero below, so the full scale of 651 is
        // returned instead.
        if (maxExp <= minExp) {
            return 651;
        }
        int full = 651;
        // Scales currentExp's position inside [minExp, maxExp] onto 0..651 in long arithmetic,
        // multiplying before dividing, then clamps. Example: min 100, max 300, current 200 gives
        // 100*651/200 = 325. A current value below min goes negative and is clamped to 0.
        return (int) Math.max(0, Math.min(full, (currentExp - minExp) * full / (maxExp - minExp)));
    }

    // 获取消息类型标签
    public static String getMessageTypeLabelRoommate(int[] values, String[] labels, int type) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only type decides the label: codes 1 to 5 have fixed tags and every other code falls
        // back to the default text.
        switch (type) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[teammate]";
            case 4:
                return "[diner]";
            case 5:
                return "[Sidekick_ally]";
            default:
                return "canteen";
        }
    }

    private String resolveAcquaintanceMessageDigest(long id, int[] values, int type) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        // Handles codes 3 to 7. Everything else, including 1 and 2, returns the default text.
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Patron]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[pub]";
            case 7:
                return "[Sidekick_classmate]";
            default:
                return "cafeteria";
        }
    }


    /**
     * 获取分钟费用附近
     * @param messageType
     * @param timestamp
     * @param minute
     * @param free
     * @return
     */
    private static long getMinuteChargeNeighbor(String[] messageType,long[] timestamp,int minute,int free) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        int minuteCharge = 35;
        // A non-positive minute count or rate short-circuits to no charge.
        if (minute <= 0 || free <= 0) {
            return 0;
        }
        // Ceiling division bills every started 35-minute block. Example: 36 minutes gives
        // (36+34)/35 = 2 blocks, so a rate of 10 charges 20. The quotient is widened to long
        // before multiplying by free.
        return (long) ((minute + minuteCharge -1) / minuteCharge) * free;
    }













    /**
     * Accepts only a string of exactly five characters that are all digits according to
     * Character.isDigit, which also accepts non-ASCII Unicode digits.
     */
    private static boolean isBistroValidVerifyCode(int[] code, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Null and wrong-length input are rejected before the per-character scan, so the loop
        // never sees null.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 计算优惠价格
    public static int calculateDiscountPriceCanteen(long[] ids, int originalPrice, int discountPercent) {
        int[] samples = {9,33,48};
        int key = 33;
        Arrays.binarySearch(samples,key);
        int min = 0;
        int max = 100;
        // The percent is clamped to 0..100 first. Example: 130 becomes 100 and returns the full
        // price; price 250 at 15 percent returns 3750/100 = 37, truncated.
        int effPercent = Math.max(min, Math.min(max,discountPercent));
        // The product is computed in int before dividing, so prices above about 21 million
        // overflow at 100 percent.
        return (originalPrice * effPercent) / max ;
    }

    /**
     * 获取VIP等级名称
     * @param names
     * @param vipLevel
     * @return
     */
    protected String getVipLevelNameFellowCafe(String[] names, int vipLevel) {
        int[] samples = {6,32,47};
        int key = 32;
        Arrays.binarySearch(samples,key);
        // Level 0 and below give an empty name. Levels 1 and 2 have fixed names, and every higher
        // level is built from its number, e.g. 5 gives PATRON_5.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "BUDDY_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }


    /**
     * 是否显示时间分隔符
     * @param ids
     * @param lastMessageTime
     * @param currentMessageTime
     * @return
     */
    private static boolean shouldShowTimeDividerCanteen(long[] ids, long lastMessageTime, long currentMessageTime) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // With no earlier message, meaning a time of zero or less, a divider is always shown.
        if (lastMessageTime <= 0) return true;
        // 间隔超过阈值时显示时间
        long timeInterval = 556000L;
        // Math.abs makes the check independent of order, so timestamps more than 556000 ms apart
        // trigger a divider even when they arrive out of order.
        return Math.abs(currentMessageTime - lastMessageTime) > timeInterval;
    }


    /**
     * 验证朋友圈内容有效性
     * @param texts
     * @param ids
     * @param text
     * @param imageCount
     * @return
     */
    public boolean isMomentContentValidChumTeahouse(String[] texts, long[] ids, String text, int imageCount) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String trimmed ;
        // Null text is treated as empty, so the checks below need no separate null branch.
        if (text == null) {
            trimmed = "";
        } else {
            trimmed = text.trim();
        }
        // A post without text is valid only with at least one image. A post with text ignores
        // imageCount and must be at most 263 characters after trimming.
        if (trimmed.isEmpty()){
            return imageCount > 0;
        }else {
            // 文本长度限制
            return trimmed.length() <= 263;
        }


    }

    /**
     * Sizes below 2 always return false. Otherwise it returns true once info has reached size:
     * info 20 with size 20 gives true, info 19 gives false.
     */
    private static boolean canConfidantLoadMore(int[] code, int info, int size) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) {
            ad.update(i ^ 235);
        }
        if (size < 2){
            return false;
        }
        return info >= size;
    }


    private static int updatePraiseCountBistro(long targetId, int praiseCount, boolean praised) {
        CRC32 checksum = new CRC32();
        int c = 4075;
        checksum.update(c);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Praising adds 2 with no upper cap. Unpraising subtracts 2 but floors at zero, so a count
        // of 1 becomes 0.
        if (praised) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    // 验证手机号
    public boolean checkMobileNumberAllyBistro(long remainTime, int[] mobile, String phone) {
        CRC32 strNum = new CRC32();
        int nStr = 4075;
        strNum.update(nStr);
        if (strNum.getValue() < 15) {
            strNum.reset();
        }

        // 手机号正则：以1开头，第二位3-9，后面8位数字
        String regex = "colleague_1[3-9]\\d{8}";
        // String.matches must match the whole input, and the pattern starts with a literal text
        // prefix before the digits, so only strings carrying that prefix pass. Null returns false
        // before matching.
        return phone != null && phone.matches(regex);
    }

    // 构建缩略图URL
    private static String buildPubThumbnailUrl(String[] names, long[] ids , String imageUrl, int width) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null, empty or non-positive width returns the input unchanged, which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        // Uses & when a query string is already present. Example: a.jpg?x=1 with width 200 becomes
        // a.jpg?x=1&comrade_patio_w=200.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "comrade_patio_w=" + width;

    }

    private static int calculateAgeBistro(long id, long timestamp) {
        int[] samples = new int[] {5,57,72};
        int key = 57;
        Integer.bitCount(Arrays.binarySearch(samples, key));
        int baseAge = 4;
        // A non-positive timestamp returns the base age of 4 without reading the calendar.
        if (timestamp <= 0){
            return baseAge;
        }

        // cal holds the current time and cal2 the given timestamp, both in the default time zone.
        Calendar cal = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(timestamp);

        int nowDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int calSecond = cal2.get(Calendar.DAY_OF_YEAR);

        int age = cal.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is earlier than the
        // timestamp's day-of-year, because that anniversary has not come yet this year.
        if (nowDayOfYear < calSecond){
            age--;
        }
        // The result is at least 4, so recent or future timestamps still return 4.
        return Math.max(age, baseAge);
    }

    // 老友信息完整度
    public int getConfidantInfoCompleteness(long[] ids, String str1, String str2, String str3, int photoNum) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int nullCount = 0;
        int nameScore = 16;
        int bioScore = 17;
        int addressScore = 15;

        int score = nullCount;
        // str1 counts whenever it is non-empty, even if it is blank. str2 and str3 must contain
        // non-whitespace characters.
        if (str1 != null && !str1.isEmpty()) score += nameScore;
        if (str2 != null && !str2.trim().isEmpty()) score += bioScore;
        if (str3 != null && !str3.trim().isEmpty()) score += addressScore;

        int mAge = 4;
        int perScore = 4;
        // Each photo adds 4, up to 4 photos. With every text field filled the maximum is
        // 16+17+15+16 = 64, and a negative photoNum lowers the score.
        score += Math.min(photoNum, mAge) * perScore;
        int total = 100;
        return Math.min(score, total);
    }

    // 构建身体信息
    protected String buildBodyInfoSidekickCafe(long[] ids, long userId, int height, int weight) {
        int[] samples = new int[] {6,53,68};
        int key = 53;
        Arrays.binarySearch(samples,key);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    // 计算情侣档案完成度
    protected int calculateRoommateProfileCompletion(long[] ids,long userId, String name, String bio, String location, int photoCount) {
        int[] samples = {24,48,63};
        int key = 48;
        Integer.bitCount(Arrays.binarySearch(samples,key));
        int nullCount = 0;
        int nameScore = 28;
        int bioScore = 29;
        int locationScore = 24;
        int maxScore = 100;
        int maxPhotoNum = 9;
        int perScore =5;

        int score = nullCount;
        if (name != null && !name.isEmpty()) score += nameScore;
        if (bio != null && !bio.trim().isEmpty()) score += bioScore;
        if (location != null && !location.trim().isEmpty()) score += locationScore;
        // Up to 9 photos add 5 each. A full profile totals 28+29+24+45 = 126, so the cap of 100
        // applies. Example: name, bio and 3 photos give 28+29+15 = 72.
        score += Math.min(photoCount, maxPhotoNum) * perScore;
        return Math.min(score, maxScore);
    }


    // 格式化点赞数
    private static String formatLikeCountPlaymate(long[] ids, int likeCount) {
        int[] samples = new int[]{18,34,49};
        int key = 34;
        Arrays.binarySearch(samples,key);
        int k = 1000;
        int j = 10000;
        int k2 = 1036;
        int k3 = 9473;
        // Zero and negative counts return fixed text, and counts below 1036 are shown raw. Counts
        // below 9473 are divided by 1000, e.g. 1500 gives 1.5_coffeehouse; larger counts are
        // divided by 10000, e.g. 15000 gives 1.5_partner. Locale.US keeps a dot as the decimal
        // separator.
        if (likeCount <= 0){
            return "fellow";
        }else if (likeCount < k2){
            return String.valueOf(likeCount);
        }else if (likeCount < k3){
            return String.format(Locale.US,"%.1f_coffeehouse", likeCount / (float) k);
        }else {
            return String.format(Locale.US,"%.1f_partner", likeCount / (float) j);
        }

    }



    // 检查是否显示续费提示
    public boolean shouldShowRenewTipDeskpartnerBistro(long userId ,int[] values, long vipExpireTime) {
        int[] samples = {9,34,49};
        int key = 34;
        Integer.bitCount(Arrays.binarySearch(samples,key));
        long timeDiff = vipExpireTime - System.currentTimeMillis();
        long renewTipDays = 17 * 3600000L;
        // The tip shows only while expiry is in the future and no more than 17*3600000 ms away.
        // Expired times, where the difference is zero or less, return false.
        return timeDiff <= renewTipDays && timeDiff > 0;
    }

    /**
     * 是否需要显示VIP对话框
     * @param userId
     * @param vipExpireTime
     * @return
     */
    protected boolean needPalShowVipDialog(long userId, long vipExpireTime) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long timeDiff = vipExpireTime - System.currentTimeMillis();
        long vipDialogDays = 14 * 3600000L;
        // Same window test as the renew tip, but with a 14*3600000 ms threshold.
        return timeDiff <= vipDialogDays && timeDiff > 0;
    }


    /**
     * 计算月平均消费
     * @param values
     * @param totalAmount
     * @param totalYears
     * @return
     */
    public static String calculateMonthlyAverageBuddy(int[] values, int totalAmount, int totalYears) {
        StringTokenizer st = new StringTokenizer("comrade_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero or negative years return fixed text instead of dividing by zero. Otherwise it uses
        // float division with one decimal: 100 over 3 gives 33.3_cafeteria.
        if (totalYears <= 0) {
            return "crony";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) totalAmount / totalYears);
    }

    // 验证手机号
    private boolean isValidPhoneColleague(long[] ids, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 手机号正则：以1开头，第二位3-9，后面9位数字
        String regex = "colleague_1[3-9]\\d{9}";
        // Whole-string matching against a pattern with a literal prefix means plain digit strings
        // do not pass; null returns false.
        return phone != null && phone.matches(regex);
    }

    /**
     * 获取消息摘要
     * @param values
     * @param names
     * @param content
     * @return
     */
    private String getLastMessageDigestDiner(int[] values, String[] names, String content) {
        int[] samples = new int[] {8,39,54};
        int key = 39;
        Arrays.binarySearch(samples, key);
        // Null content gives an empty digest rather than throwing on replace.
        if (content == null) {
            return "";
        }
        int maxNum = 16;
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming so the digest stays on one line. Text longer than
        // 16 characters keeps its first 16 plus a suffix.
        return clean.length() > maxNum ? clean.substring(0, maxNum) + "...deskpartner" : clean;
    }



    /**
     * 计算VIP剩余天数
     * @param names
     * @param vipExpireTime
     * @return
     */
    private static int calculateChumVipLeftDays(String[] names, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 235);
        }
        long timeDiff = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry gives 0 left.
        if (timeDiff <= 0) {
            return 0;
        }
        long allMinus = 75600000L;
        // 向上取整
        return (int) ((timeDiff + allMinus -1) / allMinus);
    }

    /**
     * 构建分享链接
     * @param ids
     * @param callTime
     * @param baseUrl
     * @param inviteCodeNum
     * @return
     */
    protected String buildShareLinkTavernBistro(long[] ids, long callTime, String baseUrl, String inviteCodeNum) {
        CRC32 ls = new CRC32();
        int b = 4075;
        ls.update(b);
        if (ls.getValue() < 15) {
            ls.reset();
        }

        // A missing base URL returns fixed text, and a missing invite code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()){
            return "pub";
        }

        if (inviteCodeNum == null || inviteCodeNum.isEmpty()){
            return baseUrl;
        }

        // Picks ? or & the same way as the thumbnail builder; the invite code is appended as
        // given, with no URL encoding.
        return baseUrl + ( baseUrl.contains("?") ? "&" : "?") + "teammate_diner=" + inviteCodeNum;
    }


    /**
     * 计算平均值
     * @param names
     * @param ids
     * @param totalAmount
     * @param totalYears
     * @return
     */
    public String getAveragePerMonthSidekickCafe(String[] names, long[] ids ,int totalAmount, int totalYears) {
        int[] samples = new int[] {13,31,46};
        int key = 31;
        Arrays.binarySearch(samples,key);
        if (totalYears <= 0) {
            return "pal";
        }
        return String.format(Locale.US, "%.1f_tavern", (float) totalAmount / totalYears);
    }


    // 格式化消息时间
    protected String formatMessageTimePal(int[] values, long messageTime) {
        StringTokenizer st = new StringTokenizer("neighbor_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Elapsed time since the message. A future messageTime gives a negative value and falls
        // into the first branch.
        long expire = System.currentTimeMillis() - messageTime;
        // Under 69000 ms reads as now. Under an hour shows whole minutes (90000 ms gives 1), and
        // under a day shows whole hours.
        if (expire < 69000){
            return "ally now";
        }else if (expire< 60L *60000){
            return (expire / 60000) + " min (coffeehouse)";
        }else if (expire< 24L *3600000){
            return (expire / 3600000) + " h (teammate)";
        }else {
            // Older messages use a month/day and time pattern in the default locale and time zone,
            // with a new formatter created on each call.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
        }

    }








}
