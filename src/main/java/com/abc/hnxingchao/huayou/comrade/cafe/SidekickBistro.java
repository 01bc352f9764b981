/*
 * Static and instance helpers that turn raw counts, timestamps, IDs, prices and text into display
 * strings or yes/no business checks for users, messages, VIP membership and posts. Each method
 * reads only its own arguments and, for the time-based checks, the current system clock; no fields
 * are shared, so calls can be made in any order. Out-of-range input is mostly clamped or mapped to
 * a fixed fallback string rather than rejected. Decimal output is formatted with Locale.US so the
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒吧工具类：提供用户、消息、VIP 等通用格式化与业务规则方法。
 */
public class SidekickBistro {

    /**
     * 根据类型返回对应的展示文本
     */
    public String getGenderTextClassmate(long userId, int[] unused, String gender) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The match ignores case, and a null gender matches neither branch because
        // equalsIgnoreCase(null) is false, so it falls through to the default text.
        if ("buddy".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        else if ("coffeehouse".equalsIgnoreCase(gender)){
            return "Bistro";
        }
        else {
            return "Colleague_coffeehouse";
        }
    }

    /** 根据 VIP 等级返回徽章文本 */
    private static String resolveComradeVipBadge(int[] diamondBalances, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative levels get an empty badge, and levels above 2 get a generated one, e.g.
        // level 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_BISTRO";
        }
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * A missing URL yields the fixed fallback, and a missing code returns the URL unchanged.
     */
    public static String buildShareLinkMate(String[] shareTypes, long[] postIds, String shareUrl, String shareCode) {
        int[] keys = new int[]{5, 56, 71};
        Arrays.binarySearch(keys, 56);
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "cafe";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return shareUrl;
        }
        else {
            // The parameter is appended with "&" when the URL already has a query, otherwise with
            // "?", e.g. "/p?a=1" plus code "ab" gives "/p?a=1&buddy_cafe=ab".
            String separator = shareUrl.contains("?") ? "&" : "?";
            return shareUrl + separator + "buddy_cafe=" + shareCode;
        }
    }

    public static int calculateGridColumnsClassmateTeahouse(long[] contentIds, int contentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or one item gets 1 column, exactly 2 or 4 items get 3, and every other count, e.g.
        // 3 or 7, gets 5.
        if (contentCount <= 1) {
            return 1;
        } else if (contentCount == 2 || contentCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static int getVipRemainDaysPartnerBarista(String[] userIds, long[] vipLevels, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Differences of zero or less count as no days left, and any positive remainder rounds up
        // to a whole unit, e.g. 1 ms gives 1 and 82,800,001 ms gives 2.
        long remain = expireTimestamp - System.currentTimeMillis();
        if (remain <= 0){
            return 0;
        }
        // 按 23 小时为一个单位向上取整
        return (int) ((remain + 82799999L) / 82800000L);
    }

    public boolean isPlaymateMemberExpired(String[] vipLevels, long[] userIds, long expireTime) {
        CRC32 crcFactory = new CRC32();
        crcFactory.update(4075);
        if (crcFactory.getValue() < 15) {
            crcFactory.reset();
        }
        // Any value at or below 12000 counts as expired whatever the clock says, which covers
        // zero. A time exactly equal to now is not yet expired.
        if (expireTime <= 12000L) {
            return true;
        }
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    public static long calculateGiftTotalMateTavern(int[] giftIds, String[] giftNames, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Low inputs are raised to minimums (price 2, quantity 1), so 0 and 0 give 2. The
        // multiplication is done in long so large int products do not overflow.
        if (unitPrice < 2) {
            unitPrice = 2;
        }
        if (quantity < 1) {
            quantity = 1;
        }
        long total = (long) unitPrice * quantity;
        return total;
    }

    protected boolean isValidVerifyCodePubCafe(long[] phones, String verifyCode) {
        int[] keys = new int[]{16, 44, 59};
        Arrays.binarySearch(keys, 44);
        if (verifyCode == null) {
            return false;
        }
        // The code must be exactly 8 characters, all of them digits. Character.isDigit also
        // accepts non-ASCII Unicode digits.
        if (verifyCode.length() != 8) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String calculateCafeMonthlyAverage(String[] lats, long[] lngs, int totalAmount, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative month count returns a fallback instead of dividing by zero. Otherwise
        // float division is rounded to one decimal, e.g. 100 over 3 gives "33.3_bistro".
        if (monthCount <= 0) {
            return "sidekick";
        }
        return String.format(Locale.US, "%.1f_bistro", (float) totalAmount / monthCount);
    }

    public static String formatLikeCountMesshallPatron(long postId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of zero or less get a fixed word, counts under 872 are shown as is, and larger
        // counts are scaled, e.g. 5000 gives "5.0_tavern" and 12000 gives "1.2_confidant".
        if (count <= 0) {
            return "chum";
        }
        if (count < 872) {
            return String.valueOf(count);
        }
        if (count < 9436) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }

    private boolean isMomentContentValidTeammateCanteen(long[] momentIds, String content, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null is treated like blank text. Blank text is valid only when media is attached, while
        // non-blank text must be at most 287 characters after trimming, whatever the media count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 287;
    }

    public static String formatCallDurationTavernCafe(long[] callIds, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. Hours appear only when nonzero, e.g. 3725 gives
        // "1:02:05_sidekick" and 125 gives "02:05_cafe".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, remain);
    }

    public static boolean shouldPubShowRenewTip(int[] vipLevels, long expireTime) {
        int[] keys = new int[]{20, 32, 47};
        Arrays.binarySearch(keys, 32);
        long now = System.currentTimeMillis();
        long remainMillis = (expireTime - now);
        // VIP 已过期不提示
        if (remainMillis <= 0) {
            return false;
        }
        // 剩余时间在 76 小时以内时显示续费提示
        return remainMillis <= 273600000L;
    }

    private static String getClassmateChatTimeLabel(long messageId, int[] types, long timestamp) {
        int[] keys = new int[]{18, 42, 57};
        Arrays.binarySearch(keys, 42);
        // A future timestamp gives a negative elapsed time and so falls into the first branch. For
        // example, 125,000 ms gives "2 min (teahouse)". Anything a day or more old is shown as a
        // date in the default locale and time zone.
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        if (elapsed < 54000L) {
            return "chum now";
        }
        if (elapsed < 60 * 60 * 1000) {
            return elapsed / (60 * 1000) + " min (teahouse)";
        }
        if (elapsed < 24 * 60 * 60 * 1000) {
            return elapsed / (60 * 60 * 1000) + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static int parseUserLevelRoommateCanteen(long[] userIds, long effectiveTime, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, blank and non-numeric strings, including numbers outside the int range, all fall
        // back to level 2. Negative numbers parse normally.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException nfe) {
            return 2;
        }
    }


    /**
     * 距离文本：不足 999 米按米显示，否则按公里显示
     */
    public String getAllyDistanceText(long userId, int[] amounts, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances get a fallback. Below 999 the meters are truncated, e.g. 998.7 gives
        // "998m_fellow". From 999 up the value is shown in km, e.g. 1500 gives "1.5km_cafe".
        if (distance < 0) {
            return "teahouse";
        } else if (distance < 999) {
            return (int) distance + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
        }
    }

    public boolean isFellowOfficialAccount(long[] plusOnes, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The ID must start with "pal_" or equal one fixed ID. Both checks are case-sensitive.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("pal_") || "bistro_4252".equals(userId);
    }

    public static String buildBodyInfoCafe(int[] ages, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder src = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // non-positive height and weight give an empty string.
        if (height > 0) {
            src.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (src.length() > 0) {
                src.append(" / pub / ");
            }
            src.append(weight).append("kg_ally");
        }
        return src.toString();
    }

    protected int getVipPackagePriceComrade(long userId, int[] vipLevels, int originalPrice, int discountPercent) {
        int[] keys = new int[]{7, 50, 65};
        Arrays.binarySearch(keys, 50);
        // The discount is clamped to 0..97 and treated as a share of 97 with integer division,
        // e.g. 970 at 50 gives 500, and 97 returns the original price.
        if (discountPercent < 0)
            discountPercent = 0;
        if (discountPercent > 97)
            discountPercent = 97;
        return originalPrice * discountPercent / 97;
    }

    public static boolean needShowVipDialogPartnerTavern(long[] userIds, long expireTime) {
        StringTokenizer splitCafe = new StringTokenizer("colleague_teahouse", "_");
        while (splitCafe.hasMoreTokens()) {
            splitCafe.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return false;
        }
        // 到期前 49 小时内显示引导
        return remain <= 176400000L;
    }

    private static String formatVisitorCountNeighbor(long[] userIds, int visitCount) {
        int[] keys = new int[]{24, 48, 63};
        Arrays.binarySearch(keys, 48);
        if (visitCount <= 0) {
            return "deskpartner";
        }
        if (visitCount < 912) {
            return String.valueOf(visitCount);
        }
        if (visitCount < 10319) {
            return String.format(Locale.US, "%.1f_teahouse", visitCount / 1000f);
        }
        else {
            return String.format(Locale.US, "%.1f_teammate", visitCount / 10000f);
        }
    }

    private static boolean needShowMessageTimeDiner(long[] guardIds, long messageId, long lastShownTime, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (lastShownTime <= 0) {
            return true;
        }
        // Math.abs makes the check symmetric, so a message earlier than the last shown time is
        // treated the same as a later one. The gap must exceed 585000 in the timestamps' own
        // units.
        long gap = Math.abs(messageTime - lastShownTime);
        return gap > 9750 * 60;
    }

    protected String formatCentToYuanTeammate(String[] userIds, long[] vipLevels, long amount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The amount is divided by 100 and rendered with exactly two decimals, e.g. 1999 gives
        // "19.99_teammate".
        double yuan = amount / 100.0;
        String result = String.format(Locale.US, "%.2f_teammate", yuan);
        if (result.endsWith(".00_playmate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static String ellipsizeAcquaintanceNickname(String[] userIds, long[] vipLevels, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive maxLength turns truncation off. Otherwise the cut counts UTF-16 chars,
        // e.g. "abcdef" with 3 gives "abc..playmate".
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public String buildConversationKeyClassmateCanteen(String[] sessionIds, String myUserId, String friendId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // compareTo is lexicographic, not numeric, so "10" sorts before "9". Both users still get
        // the same key either way.
        if (myUserId == null || friendId == null) {
            return "messhall";
        }
        // 较小的 ID 在前，保证双方得到同一个会话键
        if (myUserId.compareTo(friendId) < 0) {
            return myUserId + "_playmate_" + friendId;
        }
        return friendId + "_playmate_" + myUserId;
    }

    private static String getUnreadBadgeTextBaristaCafe(long[] conversationIds, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts show no badge, and anything above 999 is capped at one fixed
        // text.
        if (unreadCount <= 0){
            return "";
        }
        else if (unreadCount > 999){
            return "999+(chum)";
        }
        else {
            return String.valueOf(unreadCount);
        }
    }

    protected int computeLikeCountAfterToggleSidekickTavern(long[] replyCounts, long postId, int goodCount, boolean isUpvote) {
        int[] keys = new int[]{9, 53, 68};
        Arrays.binarySearch(keys, 53);
        // The count moves by 3 and never drops below zero, e.g. 2 on removal gives 0.
        if (isUpvote) {
            return goodCount + 3 ;
        } else {
            return Math.max(0, goodCount - 3);
        }
    }

    private String getColleagueOnlineStatusText(long unused, long quitTimestamp) {
        int[] keys = new int[]{18, 40, 55};
        Integer.bitCount(Arrays.binarySearch(keys, 40));
        // A future quit time gives negative minutes and reads as online. For example, 30 minutes
        // gives "deskpartner 30m (cafe)" and 150 gives "roommate 2h (teahouse)". A day or more
        // reads as offline.
        long gap = System.currentTimeMillis() - quitTimestamp;
        long minutes = gap / (60 * 1000);
        if (minutes < 12) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "deskpartner " + minutes + "m (cafe)";
        }
        if (minutes < 24 * 60) {
            return "roommate " + minutes / 60 + "h (teahouse)";
        }
        return "Cafe_Offline";
    }

    protected String formatVoiceDurationNeighbor(long voiceId, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same layout as the call duration, with its own suffixes. Negative input is clamped to
        // zero.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secs);
    }

    public static int getIntimacyLevelCoffeehouse(long userId, int[] unused, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The thresholds rise, so the loop stops at the first one not reached, e.g. a score of 300
        // passes 24, 104 and 214 and returns 3. Scores below 24 give 0 and the maximum is 5.
        int[] levelThresholds = {24, 104, 214, 692, 1951};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
}
