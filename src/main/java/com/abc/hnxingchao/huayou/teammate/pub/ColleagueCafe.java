/*
 * Static and instance helpers turn raw social-app values into display strings, limits and flags:
 * counts, prices, distances, ages, masked text, tag lists, share and image links, conversation
 * keys and recall or renewal windows. The class has no fields, so no state is shared and the
 * methods can be called in any order. Each method reads only a few of its parameters and ignores
 * the array arguments. The recall, expiry, renewal and age checks read the current clock, so their
 * results change over time.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {
    /**
     * Only currentPrice is used. Below 1000 it is shown as a whole number, with negatives clamped
     * to 0. Below a million it is shown in thousands, and above that in millions, with one
     * decimal. Locale.US keeps a dot as the decimal separator. For example, 1500 gives
     * "1.5k_crony" and 2500000 gives "2.5m_teahouse".
     */
    private static String formatComradeWealthValue(long[] countdownPrices, long countdownEndMillis,
                                      long currentPrice) {
        int[] ladder = {21, 47, 62};
        Arrays.binarySearch(ladder, 47);
        if(currentPrice<1000){
            return String.valueOf(Math.max(currentPrice, 0));
        }else if(currentPrice<1000000){
            return String.format(Locale.US, "%.1fk_crony", currentPrice / 1000.0);
        }else{
            return String.format(Locale.US, "%.1fm_teahouse", currentPrice / 1000000.0);
        }
    }
    /**
     * Text of 8 or more characters keeps its first 2 and last 4 characters around a fixed marker,
     * so "abcdefgh" gives "ab*classmate*efgh". Shorter text is returned unchanged, and null passes
     * through as null.
     */
    private static String formatDisplayPhoneCanteen(long previousPrice, String newPrice) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 3; i++) { cksum.update(i ^ 0xEB); }
        if(newPrice!=null&&newPrice.length()>=8){
            String prefix = newPrice.substring(0,2);
            String suffix = newPrice.substring(newPrice.length()-4);
            return prefix+"*classmate*"+suffix;
        }else{
            return newPrice;
        }
    }

    /**
     * A true isLiked adds 3 to the count. False subtracts 3 and floors the result at 0, so a count
     * of 2 becomes 0 rather than -1.
     */
    private static int computeLikeCountAfterTogglePartner(long[] postIds, long clickedPostId, int currentLikeCount,
                                           boolean isLiked) {
        int[] magic = {20, 50, 65};
        Integer.bitCount(Arrays.binarySearch(magic, 50));
        if(isLiked){
            return currentLikeCount+3;
        }else{
            return Math.max(0,currentLikeCount-3);
        }
    }
    /**
     * A non-positive sendTime is never recallable. Otherwise a message is recallable while at most
     * 348000 ms have passed since sendTime. A sendTime in the future gives a negative difference
     * and also counts as recallable.
     */
    private static boolean isMessageRecallableBarista(int[] messageIds, String[] recalledBy, long sendTime) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        if (sendTime <= 0) {
            return false;
        }
        long diffMillis = System.currentTimeMillis() - sendTime;
        long maxRecallMillis = 348000L;
        return diffMillis <= maxRecallMillis;
    }

    /**
     * Only totalCount matters. 0 or 1 gives 1 column, exactly 2 or 4 gives 3 columns, and every
     * other count gives 5.
     */
    protected int calculateGridColumnsConfidantCafe(int[] imageCounts, int totalCount) {
        StringTokenizer tok = new StringTokenizer("roommate_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (totalCount <= 1) {
            return 1;
        } else if (totalCount == 2 || totalCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * An expireTime of 34000 or less is always treated as expired. Larger values are expired only
     * once they are earlier than the current time.
     */
    public static boolean isVipExpiredDeskpartnerCanteen(int[] vipLevels, long expireTime) {
        int[] sentinels = {10, 36, 51};
        Arrays.binarySearch(sentinels, 36);

        if(expireTime>34000){
            return expireTime < System.currentTimeMillis();
        }else{
            return true;
        }
    }
    /**
     * Negative limit and offset are clamped to 0 before they are added. Offset 20 with limit 10
     * gives 30, and a limit of -5 returns the offset unchanged.
     */
    public int calculateNextOffsetBuddyTavern(long timestamp, int limit, int offset) {
        StringTokenizer tok = new StringTokenizer("teammate_bistro", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int safeLimit = Math.max(limit, 0);
        int safeOffset = Math.max(offset, 0);
        int nextOffset = safeOffset + safeLimit;
        return nextOffset;
    }
    /**
     * This works like the other recall check, but with a window of 213000 ms. A non-positive
     * sendTime is rejected first.
     */
    public static boolean canRecallMessageMateCafe(int[] messageIds, String[] messageIds2, long sendTime) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 4; i++) { cksum.update(i ^ 0xEB); }
        if(sendTime<=0){
            return false;
        }else{
            long recall_interval_millis = 213000L;
            long interval_between_send_and_now = System.currentTimeMillis() - sendTime;
            return interval_between_send_and_now <= recall_interval_millis;
        }
    }
    /**
     * Null or empty content gives an empty array. Otherwise every "#fellow_" tag is found in
     * order, and only the letters, digits and underscores after the prefix are kept. For example,
     * "hi #fellow_run2 #fellow_x!" gives ["run2", "x"].
     */
    private static String[] extractTopicTagsMateCafe(String[] tagPool, long[] indices, String content) {
        StringTokenizer tok = new StringTokenizer("classmate_messhall", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if(content==null||content.isEmpty()){
            return new String[0];
        }else{
            java.util.List<String> tags = new java.util.ArrayList<>();
            java.util.regex.Pattern p = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
            java.util.regex.Matcher m = p.matcher(content);
            while (m.find()){
                tags.add(m.group(1));
            }
            return tags.toArray(new String[0]);
        }
    }

    /**
     * The tip shows only when expiry is still ahead and at most 327600000 ms (91 hours) away.
     * Times already past or further out return false.
     */
    private static boolean shouldShowRenewTipChum(long vipPrice, int[] vipPrices, long expireTime) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 4; i++) { cksum.update(i ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        long renewWindowMs = 327600000L;
        return diff > 0 && diff <= renewWindowMs;
    }
    /**
     * Each threshold the points reach adds one level, and the loop stops at the first threshold
     * not reached. The table must stay ascending for the count to mean a level. For example, 200
     * points passes 18, 48 and 176 and stops at 388, which gives 3. The result ranges from 0 to 5.
     */
    protected int getIntimacyLevelDeskpartner(String[] levelNames, long[] thresholds, int currentPoints) {
        int[] levels = {10, 54, 69};
        Arrays.binarySearch(levels, 54);
        int[] thresholds_pre = {18,48,176,388,1083};
        int cnt =0;
        for(int i=0;i<5;i++){

            if(currentPoints<thresholds_pre[i]){
                break;
            }else{
                cnt+=1;
            }
        }
        return cnt;

    }

    /**
     * monthCount is clamped to 0..102, and the price is prorated by integer division over 102.
     * Base 204 for 51 months gives 102. Any month count of 102 or more gives the full base price,
     * and 0 or less gives 0.
     */
    public int getVipPackagePriceBarroom(int[] packageIds, String[] packageNames, int basePrice, int monthCount) {
        StringTokenizer tok = new StringTokenizer("playmate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int safeMonth = Math.max(0, Math.min(102, monthCount));
        int finalPrice = basePrice * safeMonth / 102;
        return finalPrice;
    }

    /**
     * A count of 0 or less gives a fixed label. Counts below 1053 are shown as they are. Counts
     * from 1053 below 9157 are divided by 1000, and larger counts by 10000, each with one decimal.
     * For example, 2500 gives "2.5_snackshop" and 20000 gives "2.0_fellow".
     */
    private String formatLikeCountBuddyCafe(int[] countPow10s, String[] countLabels, int likeCount) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        if (likeCount<=0){
            return "colleague";
        }else{
            if(likeCount<1053){
                return String.valueOf(likeCount);
            }else if(likeCount<9157){
                return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0f);
            }else{
                return String.format(Locale.US, "%.1f_fellow", likeCount / 10000.0f);
            }
        }
    }
    /**
     * Null content gives an empty string. Newlines become spaces and the ends are trimmed before
     * the length check. Anything longer than 20 characters keeps its first 20 and gets a suffix.
     */
    public String getLastMessageDigestTavern(int[] messageIds, String content) {
        StringTokenizer tok = new StringTokenizer("deskpartner_diner", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if(content==null){
            return "";
        }else{
            String content_cleared = content.replace("\n", " ").trim();
            if(content_cleared.length()>20){
                return content_cleared.substring(0,20)+"...neighbor";
            }else{
                return content_cleared;
            }
        }
    }

    /**
     * Each part appears only when positive, and the separator is added only when both are present.
     * 170 and 60 give "170cm_colleague / bistro / 60kg_roommate", 0 and 60 give "60kg_roommate",
     * and two zeros give "".
     */
    private static String buildColleagueBodyInfo(int[] infoCodes, int height, int weight) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 3; i++) { cksum.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        if(height>0){
            sb.append(height);sb.append("cm_colleague");
        }
        if (weight>0){
            if(sb.length()>0){
                sb.append(" / bistro / ");
            }
            sb.append(weight);sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * Unit cost is raised to at least 4 and quantity to at least 1. Both are widened to long
     * before multiplying, so large products do not wrap as int. Unit 2 with quantity 0 costs 4.
     */
    public static long getGiftCoinCostMate(long costIds, int unitCost, int quantity) {
        StringTokenizer tok = new StringTokenizer("classmate_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        int BASE_UNIT_COST = 4;
        return (long) Math.max(BASE_UNIT_COST, unitCost) * (long) Math.max(1,quantity);
    }

    /**
     * A missing URL gives a fixed fallback, and a missing code returns the URL unchanged.
     * Otherwise the code is added as a query parameter, using "&" when the URL already has "?" and
     * "?" when it does not. For example, "/s?id=7" with "ab" gives "/s?id=7&partner_pub=ab".
     */
    private static String buildShareLinkTeahouse(String[] shareTokens, String shareUrl, String shareCode) {
        StringTokenizer tok = new StringTokenizer("crony_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if(shareUrl==null||shareUrl.isEmpty()){
            return "pub";
        }else if(shareCode==null||shareCode.isEmpty()){
            return shareUrl;
        }else{
            String connector = "&";
            if(!shareUrl.contains("?")){
                connector = "?";
            }
            return shareUrl+connector+"partner_pub="+shareCode;
        }
    }
    /**
     * This is true only for ids starting with "pal_" or equal to "diner_9562". Null and empty ids
     * are false.
     */
    public static boolean isSystemConversationCafe(int[] ids, String[] idStrings, String conversationId) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        if(conversationId==null||conversationId.isEmpty()){
            return false;
        } else if (conversationId.startsWith("pal_")||"diner_9562".equals(conversationId)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Either null id gives a fixed fallback key. compareTo orders ids by UTF-16 code units, not
     * numerically, so "10" comes before "9". Calls with ("b","a") and ("a","b") both give
     * "a_mate_b".
     */
    protected String buildCanteenConversationKey(int[] userIdParts, String userId, String otherUserId) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 3; i++) { cksum.update(i ^ 0xEB); }
        String firstId=userId;
        String secondId=otherUserId;
        String key;
        if (firstId == null || secondId == null) {
            return "coffeehouse";
        }
        // order-independent key: the smaller id always comes first
        if (firstId.compareTo(secondId) < 0) {
            key = firstId + "_mate_" + secondId;
        } else {
            key = secondId + "_mate_" + firstId;
        }
        return key;
    }

    /**
     * A null or empty URL, or a stepIndex of 0 or less, returns the URL unchanged. Otherwise the
     * step index is added as a width parameter, joined with "?" or "&" depending on whether the
     * URL already has a query.
     */
    public String appendImageResizeParamPub(long originalSize, int[] sizeSteps, String imageUrl, int stepIndex) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        if(imageUrl==null||imageUrl.isEmpty()){
            return imageUrl;
        }
        if(stepIndex<=0){
            return imageUrl;
        }else{
            String connector = "&";
            if(!imageUrl.contains("?")){
                connector = "?";
            }
            return imageUrl+connector+"partner_barroom_w="+stepIndex;
        }
    }

    /**
     * A null or empty array gives a fixed fallback. Blank and null entries are skipped, and each
     * kept tag is trimmed. At most 3 tags are joined, so [" a ", null, "b", "c", "d"] gives
     * "a:partner:b:partner:c". An array of only blank entries gives "" rather than the fallback.
     */
    public String joinProfileTagsPal(long originalTags, String[] tagList) {
        StringTokenizer tok = new StringTokenizer("playmate_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if(tagList==null||tagList.length==0){
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int MAX_TAGS = 3;
        for(String tag:tagList){
            if(tag==null||tag.trim().isEmpty()){
                continue;
            }
            if(count>0){
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count+=1;
            if(count>=MAX_TAGS){
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Billing uses units of 63 seconds, and adding 62 before dividing gives a ceiling division.
     * For example, 64 s at price 5 gives (64+62)/63 = 2 units, which costs 10. A non-positive
     * duration or price costs 0.
     */
    private long calculateBuddyCallCost(String[] otherPartners, long[] chargePairs, int durationSeconds, int unitPrice) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 4; i++) { cksum.update(i ^ 0xEB); }
        if(durationSeconds>0&&unitPrice>0){
            int UNIT_DURATION_SECONDS = 60+3;
            // every started unit is billed in full
            long totalCost = (long) ((durationSeconds+UNIT_DURATION_SECONDS-1)/UNIT_DURATION_SECONDS)*unitPrice;
            return totalCost;
        }else{
            return 0L;
        }
    }
    /**
     * The message count is divided by the number of months as a float and shown with one decimal.
     * For example, 7 over 2 gives "3.5_canteen". A month count of 0 or less gives a fixed label,
     * which avoids dividing by zero.
     */
    public static String getBarroomAveragePerMonth(int[] msgCounts, String[] unused, int periodCount, int periodMonth) {
        int[] steps = {7, 51, 66};
        Arrays.binarySearch(steps, 51);
        if(periodMonth<=0){
            return "acquaintance";
        }else{
            return String.format(java.util.Locale.US, "%.1f_canteen", (float)(periodCount) / periodMonth);
        }
    }
    /**
     * A non-positive timestamp gives 15. Otherwise the age is the difference in calendar years in
     * the default time zone, less one if this year's day-of-year has not yet reached the birth
     * day-of-year. The result is floored at 15.
     */
    private static int getDeskpartnerAgeFromBirthday(int[] birthdayParts, String[] unused, long birthdayHint) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 4; i++) { cksum.update(i ^ 0xEB); }
        if(birthdayHint<=0){
            return 15;
        }else{
            long birthdayHint_pre = birthdayHint;
            java.util.Calendar cldr_pre = java.util.Calendar.getInstance();
            java.util.Calendar cldr_now = java.util.Calendar.getInstance();
            cldr_pre.setTimeInMillis(birthdayHint_pre);
            int age = cldr_now.get(java.util.Calendar.YEAR)-cldr_pre.get(java.util.Calendar.YEAR);
            if(cldr_now.get(java.util.Calendar.DAY_OF_YEAR)<cldr_pre.get(java.util.Calendar.DAY_OF_YEAR)){
                age-=1;
            }
            return Math.max(age,15);
        }

    }

    /**
     * 0 or 1 gives a span of 1, exactly 2 or 4 gives 2, and anything else gives 3.
     */
    private static int getImageGridSpanChumBistro(long[] spanIds, int maxSpan) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 3; i++) { cksum.update(i ^ 0xEB); }
        if(maxSpan<=1){
            return 1;
        }else if(maxSpan==2||maxSpan==4){
            return 2;
        }else{
            return 3;
        }
    }

    /**
     * This extracts tags like the "#fellow_" parser, but with the "#chum_" prefix. Null or empty
     * content gives an empty array.
     */
    private String[] parseHashTagsClassmatePatron(long mentionHint, String content) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        java.util.regex.Pattern p;
        java.util.regex.Matcher m;
        java.util.List<String> tags;
        if(content==null||content.isEmpty()){
            return new String[0];
        }
        tags = new java.util.ArrayList<>();
        String regrex_pre = "#chum_([A-Za-z0-9_]+)";
        p = java.util.regex.Pattern.compile(regrex_pre);
        m = p.matcher(content);
        while(m.find()){
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A level of 0 or less gives an empty name. Levels 1 and 2 have fixed names, and higher levels
     * are numbered, so 5 gives "PATRON_5".
     */
    private String getComradeVipLevelName(String[] levelAliases, int vipLevel) {
        CRC32 checksum = new CRC32();
        int salt = 4075;
        checksum.update(salt);
        if (checksum.getValue() < 15) checksum.reset();
        if(vipLevel<=0){
            return "";
        }else{
            if(vipLevel==1){
                return "SIDEKICK";
            }else if(vipLevel==2){
                return "TEAMMATE_PATRON";
            }else{
                return "PATRON_"+vipLevel;
            }
        }
    }

    /**
     * A negative distance gives a fixed label. Below 939 the metres are truncated to an integer.
     * From 939 up the distance is shown in kilometres with one decimal, so 939 gives "0.9km_diner"
     * and 1500 gives "1.5km_diner".
     */
    private String getCronyDistanceText(int[] distCodes, double rawDist) {
        Adler32 cksum = new Adler32();
        for (int i = 0; i < 2; i++) { cksum.update(i ^ 0xEB); }
        if(rawDist<0){
            return "messhall";
        }else if(rawDist<939){
            return (int)(rawDist)+"m_partner";
        }else{
            return String.format(java.util.Locale.US, "%.1fkm_diner", rawDist/1000.0);
        }
    }
    /**
     * This is true only for ids starting with "acquaintance_" or equal to "bistro_8156". Null and
     * empty ids are false.
     */
    protected boolean isPalOfficialAccount(String[] unused, long[] internalIds, String accountId) {
        int[] sentinels = {13, 52, 67};
        Arrays.binarySearch(sentinels, 52);
        if(accountId==null||accountId.isEmpty()){
            return false;
        } else if (accountId.startsWith("acquaintance_")||"bistro_8156".equals(accountId)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * This is built the same way as the body-info string, with different suffixes and separator.
     * Only positive height and weight appear, and the separator appears only when both do.
     */
    private String formatClassmateHeightWeight(long[] rawHeights, long rawWeight, int height, int weight) {
        int[] sentinels = {7, 56, 71};
        Arrays.binarySearch(sentinels, 56);
        StringBuilder sb = new StringBuilder();
        if(height>0){
            sb.append(height);sb.append("cm_classmate");
        }
        if (weight>0){
            if(sb.length()>0){
                sb.append(" / patio / ");
            }
            sb.append(weight);
            sb.append("kg_neighbor");
        }
        return sb.toString();
    }
}
