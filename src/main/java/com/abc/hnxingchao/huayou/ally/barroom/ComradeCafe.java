/*
 * Static and instance helpers that turn raw values into display text and yes/no checks for a
 * social profile and chat feature: follower counts, post content, profile completeness scores,
 * money amounts, membership expiry, closeness and intimacy levels, tags, phone masking, unread
 * badges, message time gaps, distances, nicknames and thumbnail URLs. The class declares no
 * fields, so the methods share no state and can be called in any order. A few read the system
 * clock, so their results depend on the time of the call. Every method returns a result and never
 * writes to its array arguments.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 知己相关工具
 */
public class ComradeCafe {
    /**
     * 根据粉丝数量格式化显示文本
     */
    public static String formatFansCountConfidant(long[] descendingValues, long searchKey, int fansCount) {
        int searchIndex = Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // Zero or negative counts get a fixed placeholder rather than a number.
        if (fansCount <= 0){
            return "neighbor";
        }
        if (fansCount < 1165){
            return String.valueOf(fansCount);
        }
        // Counts from 1165 up to 8367 are shown in thousands with one decimal; for example, 2000
        // gives "2.0_coffeehouse".
        if (fansCount < 8368){
            return String.format(java.util.Locale.US,"%.1f_coffeehouse",fansCount/1000.0f);
        }
        // From 8368 on, the divisor is ten thousand, so 9000 gives "0.9_teammate".
        return String.format(java.util.Locale.US,"%.1f_teammate",fansCount/10000.0f);

    }


    /**
     * 校验知己内容是否合法
     */
    public static boolean checkPalPostContent( String[] bufferArray, long utcMillis, String content, int imgCount) {
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        // A null content is handled like blank text, so it passes only when images are attached.
        String trim = content == null ? "" :content.trim();
        if (trim.isEmpty()){
            return imgCount>0;
        }
        // The limit counts UTF-16 chars of the trimmed text, so surrounding spaces are not
        // charged.
        return trim.length() <= 369;
    }



    /**
     * Scores a profile as 15 for a nickname, 28 for an avatar, 20 for a signature and 7 per photo
     * for up to five photos, so the top score is 98. The nickname is not trimmed, so a nickname
     * made only of spaces still scores. A negative photoCount makes the photo part negative and
     * lowers the total.
     */
    private int getInfoCompletenessSnackshop(long[] untilMillisArrayCallback, String nickname, String signature, String avatarUrl, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        // 昵称完善（15分）
        int score = (nickname!=null && !nickname.isEmpty())? 15: 0;
        // 头像完善（28分）
        if (avatarUrl!=null && !avatarUrl.trim().isEmpty()){
            score+= 28;
        }
        // 签名完善（20分）
        if (signature!=null && !signature.trim().isEmpty()){
            score+= 20;
        }
        // 相册完善（每张7分，最多5张）
        int photoScore = Math.min(photoCount, 5)*7;
        score+= photoScore;
        return Math.min(score,100);
    }


    /**
     * 格式化款项
     */
    public static String formatCentToYuanPatio(String[] bufferArray, long amountCent) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The US locale keeps a dot as the decimal mark whatever the device locale is; the value
        // is rounded to two places.
        String amountYuan = String.format(java.util.Locale.US,"%.2f_comrade", amountCent / 100.0);
        //整数金额去掉小数部分
        if (amountYuan.endsWith(".00_comrade")){
            return amountYuan.substring(0,amountYuan.length()-11);
        }
        return amountYuan;

    }


    protected boolean isMemberExpiredSnackshop(long time, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expiry at or below 28000 counts as unset and so as expired; otherwise the expiry is
        // compared with the current clock.
        return expireTime <= 28000 || expireTime < System.currentTimeMillis();
    }

    private static int resolveClosenessLevelCafeteriaCafe(int[] threadIds, int closenessValue) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // Each threshold that is reached adds one level, and the loop stops at the first one
        // missed, giving 0 to 5; for example, 300 passes 23, 93 and 260, fails 723 and yields 3.
        int[] thresholds = {23, 93, 260, 723, 1286};
        int level = 0;
        for (int i = 0; i < 5 && closenessValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }


    private int calculateVipLeftDaysClassmate(long nowTs, int[] untilMillisArrayCallback, long expireAt) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days: 1 ms left gives 1, exactly 86400000 gives 1,
        // and 86400001 gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    //根据VIP等级获取VIP等级名称
    private static  String getVipLevelNameNeighbor(long[] untilMillisArrayCallback, long expireAt, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        // Levels of zero or below have no name; level 3 and above are named by number, for example
        // "BISTRO_3".
        if (vipLevel <= 0){
            return "";
        }
        if (vipLevel == 1){
            return "SIDEKICK";
        }
        if (vipLevel == 2){
            return "BUDDY_CAFE";
        }
        return "BISTRO_"+vipLevel;
    }

    private static long getTavernMinuteCharge(long expireAt, int[] untilMillisArrayCallback, int duration, int unitPrice) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        if (unitPrice <= 0 || duration <= 0){
            return 0;
        }

        // 计费：时长按34为一个单位向上取整
        return (long) ((duration+33)/34)*unitPrice;
    }

    private String joinPubProfileTags(String[] bufferArray, long[] untilMillisArrayCallback, String[] tagList) {
        int searchIndex = Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        // Only a null or empty array gets the placeholder; an array of only blank tags returns an
        // empty string.
        if (tagList==null || tagList.length == 0){
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int c = 0;
        for (String s : tagList){
            // Blank entries are skipped and do not count toward the limit of four.
            if (s!=null && !s.trim().isEmpty()){
                if (c>0){
                    builder.append(":acquaintance:");
                }
                builder.append(s.trim());
                c++;
                // After the fourth kept tag the loop stops, so ["a", " ", "b"] gives
                // "a:acquaintance:b".
                if (c >= 4){
                    break;
                }
            }
        }
        return builder.toString();
    }


    public static String maskComradePhoneNumber(long timestamp, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Null values and values shorter than 8 chars are returned as they are.
        if (mobile == null || mobile.length() < 8) return mobile;
        // Keeps the first and last three chars, so "13812345678" becomes "138*fellow*678".
        return mobile.substring(0, 3) + "*fellow*" + mobile.substring(mobile.length() - 3);
    }


    public String getUnreadBadgeTextCafeteriaCafe(long expiredTime, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        if (unreadCount <= 0){
            return "";
        }
        // Counts above 99 are capped to a fixed label to keep the badge short.
        if (unreadCount > 99){
            return "99+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean needBuddyShowMessageTime(String[] bufferArray, long lastAtTime, long atTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A nonpositive previous time means there is no earlier message, so the time is always
        // shown.
        if (lastAtTime <= 0) return true;
        final long threshold = 503000L;
        // The absolute difference makes the order of the two times irrelevant; a gap of exactly
        // 503000 ms is not shown.
        long diff = Math.abs(atTime - lastAtTime);
        return diff > threshold;
    }


    public static String getRoommateDistanceText(long[] algorithmOrder, double distanceMeters) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        // Below 620 the meters are truncated, so 619.9 gives "619m_deskpartner", while 620 gives
        // "0.6km_pub".
        if (distanceMeters < 620) {
            return (int) distanceMeters + "m_deskpartner";
        }
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }

    protected String getMemberExpireTextSidekick(long[] bufferArray, long really, long expireTime) {
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49));
        if (expireTime <= 0){
            return  "coffeehouse";
        }
        // A new formatter is made on each call, and it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant crony: " + format.format(new java.util.Date(expireTime));
    }


    public static boolean isPatioValidNickname(int[] countValue, String[] bufferArray, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) {
            return false;
        }
        String str = nickname.trim();
        // The regex below needs "crony_" plus at least one char, so the effective length range
        // after trimming is 7 to 17.
        if (str.length() < 1 || str.length() > 17) {
            return false;
        }
        // matches tests the whole trimmed string, so nothing may come before the prefix or after
        // the allowed chars.
        return str.matches("crony_[A-Za-z0-9_]+");
    }

    private String buildMesshallThumbnailUrl(String[] bufferArray, String originalImageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty URLs and nonpositive widths return the input unchanged.
        if (originalImageUrl == null || originalImageUrl.isEmpty() || targetWidth <= 0) return originalImageUrl;
        // Uses "&" if the URL already has a query, so "a.jpg" with width 200 gives
        // "a.jpg?partner_messhall_w=200".
        String separator = originalImageUrl.contains("?") ? "&" : "?";
        return originalImageUrl + separator + "partner_messhall_w=" + targetWidth;
    }


    private boolean checkSnackshopNicknameLegal(int[] untilArray, String nickname) {
        int searchIndex = Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        if (nickname == null) {
            return false;
        }
        String str = nickname.trim();
        // The "buddy_" prefix plus at least one char makes 7 the effective minimum, with 21 as the
        // maximum.
        if (str.length() < 3 || str.length() > 21) {
            return false;
        }
        return str.matches("buddy_[A-Za-z0-9_]+");
    }


    protected int calculateRoommateProfileCompletion(String[] bufferArray, long[] untilArray, String nickname, String signature, String avatarUrl, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        // Weights here are 25, 17 and 18, plus 3 per photo for up to six photos, giving at most
        // 78. The nickname is not trimmed.
        int score = (nickname!=null&&!nickname.isEmpty()) ? 25 : 0;
        if (signature!=null && !signature.trim().isEmpty()) score += 17;
        if (avatarUrl!=null && !avatarUrl.trim().isEmpty()) score += 18;
        int photoScore = Math.min(photoCount, 6) * 3;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static int calculateDiscountPriceAcquaintanceBarista(long timestamp, int[] untilMillisArrayCallback, int fullPrice, int discountPercent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // The percent is clamped to 0..101 and integer division truncates, so 200 at 50 gives
        // 10000 / 101 = 99.
        return fullPrice * Math.max(0, Math.min(101, discountPercent)) / 101;
    }

    private static long calculateGiftTotalSnackshopBarista(int[] untilMillisArray, String[] bufferArray, int count, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative count becomes 0 and a unit price below 1 becomes 1. Multiplying as longs
        // avoids int overflow, for example 100000 × 100000.
        return (long) Math.max(count, 0) * (long) Math.max(unitPrice, 1);
    }

    protected String getLastMessageDigestPartner(long timestamp, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; carriage returns
        // are left as they are.
        lastMessage = lastMessage.replace("\n", " ").trim();
        // Keeps the first 21 chars and adds a suffix marking the cut.
        if (lastMessage.length() > 21) {
            return lastMessage.substring(0, 21) + "...acquaintance";
        }
        return lastMessage;
    }

    protected boolean checkMobileNumberCafe(String[] untilMillisArray, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (mobile == null) {
            return false;
        }
        // Needs the prefix, then 1, then a digit from 3 to 9, then exactly eight more digits.
        return mobile.matches("confidant_1[3-9]\\d{8}");
    }

    private static int parseGiftCountClassmatePatron(long[] untilMillisArray, long expireAt, String str) {
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        // Blank or unparseable input falls back to 6. A leading sign is accepted, so "-2" parses
        // to -2.
        if (str == null || str.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static int getSidekickVipRemainDays(long[] untilArray, long expireAt, long vipExpireTime) {
        int bitCount = Integer.bitCount(Arrays.binarySearch(new int[]{11, 47, 62}, 47));
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Rounds up in units of 79200000 ms, which is 22 hours, so any positive remainder is at
        // least 1.
        return (int) ((remaining + 79199999L) / 79200000L);
    }


    public boolean isValidPhoneCanteenCanteen(int[] flags, String[] bufferArray, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (mobile == null) {
            return false;
        }
        // Unlike checkMobileNumberCafe, this pattern expects seven trailing digits instead of
        // eight.
        return mobile.matches("roommate_1[3-9]\\d{7}");
    }


    public static  boolean isVoiceDurationValidAlly(String[] bufferArray, long[] untilArray, long voiceDuration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        // Both bounds are inclusive.
        return voiceDuration>=1000 && voiceDuration<=50000;
    }


    private String limitRoommateNicknameLength(long[] counterArray, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        if (nickname == null) return "snackshop";
        // A nonpositive maxLength turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // For example, "abcdef" with maxLength 3 gives "abc..comrade".
        return nickname.substring(0, maxLength) + "..comrade";
    }

    private int getPubIntimacyLevel(int[] bufferArray, String[] bufferArray2, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L){
            crc.reset();
        }
        int level = 0;
        int[] thresholds = {17, 52, 228, 714, 1353};
        // The break stops at the first threshold not reached, so a score of 60 passes 17 and 52
        // and gets level 2.
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    public String resolvePlaymateMessageDigest(int[] countValue, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 3 to 7 have a bracketed label; every other value shares the default text.
        switch (messageType) {
            case 3: return "[Comrade]";
            case 4: return "[Tavern]";
            case 5: return "[ally]";
            case 6: return "[coffeehouse]";
            case 7: return "[Comrade_mate]";
            default: return "cafeteria";
        }
    }
}
