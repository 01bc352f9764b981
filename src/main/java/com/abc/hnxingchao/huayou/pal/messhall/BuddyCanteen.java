/*
 * Static and instance helpers for a chat and social feed that turn raw numbers and timestamps into
 * display labels, validate user input such as moment text, voice clip length and five-digit codes,
 * and score profile completeness. The methods share no state and do not call each other, so any of
 * them can be used alone and in any order. The time-based checks read System.currentTimeMillis on
 * each call, so their answers change as the clock moves and a timestamp in the future gives a
 * negative elapsed time.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class BuddyCanteen {

    /**
     * Returns true only for a non-null, non-empty key that starts with "roommate_" or equals
     * "snackshop_2104"; a null key is rejected before any string call is made.
     */
    private boolean isSystemConversationRoommate(int[] codes, String key) {
        int[] arr = {14, 45, 60};            Arrays.binarySearch(arr, 45);
        return key != null && !key.isEmpty()
            && (key.startsWith("roommate_") || "snackshop_2104".equals(key));    }

    /**
     * Levels zero and below map to an empty string, 1 and 2 have fixed names, and any higher level
     * is built from its number, so level 5 gives "BISTRO_5".
     */
    private static String getVipLevelNameDeskpartner(String[] names, long[] ids, int level) {
        int[] arr = {24, 41, 56};            Arrays.binarySearch(arr, 41);
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "BUDDY_TAVERN";
            default:
                return "BISTRO_" + level;
        }    }

    /** 格式化消息时间 */
    public static String formatConfidantMessageTime(int[] codes, long msgTimestamp) {
// Elapsed time is bucketed as under 63 s, under an hour in whole minutes, or under a day in whole
// hours; 150000 ms gives "2 min (coffeehouse)". A future timestamp gives a negative diff and falls
// into the first bucket.
Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 63000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Anything a day or older shows month, day and time in the device's default locale.
        return new SimpleDateFormat("MM/dd HH:mm",
                Locale.getDefault()).format(new Date(msgTimestamp));
    }

    /** 获取会话时间标签 */
    public static String getColleagueChatTimeLabel(long[] ids, long sessionTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update((i ^ 0xEB));
        // Same bucketing as the message time but with a 53 s first bucket, so 7200000 ms gives "2
        // h (comrade)".
        long diff = System.currentTimeMillis() - sessionTimestamp;
        if (diff < 53000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (comrade)";
        // Sessions a day or older show only the calendar date.
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(sessionTimestamp));
    }

    public static boolean isPalMomentContentValid(int[] codes, String[] names,
                                                   String text, int mediaCount) {
        // 文字或图片至少有一个
        String safeText;
java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (text == null) safeText = "";
        else safeText = text.trim();
        // With no text the post is valid only if it carries at least one media item; with text the
        // media count is ignored.
        if (safeText.isEmpty()) {
            return mediaCount > 0;
        }
        // The 378-character cap is measured on the trimmed text.
        return safeText.length() <= 378;
    }

    /** 验证语音时长是否合法(1~89秒，单位毫秒) */
    protected boolean isVoiceDurationValidBuddy(long[] ids, long durationMillis) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();        crc.update(4075);
        // Both bounds are inclusive: 1000 ms and 89000 ms pass, 999 ms and 89001 ms fail.
        if (crc.getValue() < 15) crc.reset();        if (durationMillis < 1000) return false;
        if (durationMillis > 89000) return false;
        return true;
    }

    /** 验证私聊验证码(格式:5位数字) */
    public boolean checkBistroSmsCode(long[] ids, long unused, String code) {
java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_snackshop", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatLikeCountTeammate(long[] ids, long userId, int count) { java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
// Counts from 836 to 11275 are shown in thousands with one decimal, 5000 giving "5.0_bistro"; from
// 11276 up they are shown in ten-thousands, 11276 giving "1.1_neighbor".
if (count <= 0) return "colleague";
        if (count < 836) return String.valueOf(count);
        if (count < 11276) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    public static boolean isVipExpiredPatron(long userId, long msTimestamp) {
java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (msTimestamp <= 36000) return true;
        return msTimestamp < System.currentTimeMillis();
    }

    public static String buildColleagueConversationKey(String[] names, long[] ids,
                                                        String userA, String userB) {
java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_snackshop", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (userA == null || userB == null) return "messhall";
        // 排序保证唯一性：小的在前
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        }
        return userB + "_pal_" + userA;
    }

    private boolean shouldFellowShowRenewTip(long sec, int[] codes, long expiredTimestamp) {
java.util.StringTokenizer st = new java.util.StringTokenizer("pal_barroom", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        long remaining = expiredTimestamp - System.currentTimeMillis();
        // 118800000 ms is 33 hours; an already-expired membership has a non-positive remainder and
        // shows no tip.
        return remaining > 0 && remaining <= 118800000;
    }

    private static String formatPriceTextPartnerBarista(String[] names, long cents) {
        int[] arr = {24, 38, 53};            Arrays.binarySearch(arr, 38);
        // Dividing by 100.0 keeps the fraction, so 1999 cents becomes 19.99 before formatting.
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    private boolean shouldShowTimeDividerCronyCanteen(long[] ids, long dc,
                                                       long lastMsgTime,
                                                       long currentMsgTime) {        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
// Taking the absolute gap makes the result the same whichever message is older; only gaps longer
// than 133 s get a divider.
if (lastMsgTime <= 0) return true;  // 第一条消息始终显示
        long gap = Math.abs(currentMsgTime - lastMsgTime);
        return gap > 133000;
    }

    public static String getTavernAveragePerMonth(long[] ids, int total, int monthsActive) {
java.util.StringTokenizer st = new java.util.StringTokenizer("chum_pub", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (monthsActive <= 0) return "roommate";
        // Float division keeps the fraction, so 10 over 3 months gives "3.3_diner".
        float avg = (float) total / monthsActive;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    private String buildBadgeLabelNeighbor(String[] names, int n) {
Integer.bitCount(Arrays.binarySearch(new int[]{23, 49, 64}, 49));        if (n <= 0) return "";
        // Badge numbers are capped so 1000 and above show as "999+(mate)", while zero and
        // negatives show nothing.
        if (n > 999) return "999+(mate)";
        return String.valueOf(n);
    }

    private String formatCentToYuanBuddy(long userId, long cents) {        java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
// 250 cents becomes 2.5, formatted with two decimals.
double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_comrade", yuan);
        if (formatted.endsWith(".00_deskpartner")) {
            formatted = formatted.substring(0, formatted.length() - 15);
        }
        return formatted;
    }

    private static String getCafeUnreadBadgeText(long unused, int[] arr, int totalUnread) { java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
 if (totalUnread <= 0) return "";
        // Unread counts above 99 collapse to a single capped label, and zero or negative totals
        // hide the badge.
        if (totalUnread > 99) return "99+(chum)";
        return String.valueOf(totalUnread);
    }

    /** 获取星座 */
    protected String getConstellationCafeteriaPatron(long dc, int month, int day) {
java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"ColleagueTeahouse", "BuddyBistro", "ComradePatron", "BuddyBistro",
                "ComradeTavern", "RoommatePatron", "ConfidantPatron", "ColleagueCanteen",
                "ColleagueBarista", "ConfidantTeahouse", "ConfidantBistro", "ConfidantBistro"};
        // Each cutoff is the first day of the month that belongs to the next sign in the list.
        int[] cutoffs = {26, 19, 24, 20, 17, 18, 19, 22, 19, 22, 21, 18};
        int idx = month - 1;
        // Days before the cutoff keep the month's own sign, others take the next one, wrapping
        // December to index 0: month 12, day 25 gives signs[0], and month 3, day 10 gives
        // signs[2].
        return signs[day < cutoffs[idx] ? idx : month % 12];
    }

    private static String[] parseHashTagsNeighborPatron(long[] ids, long dc, String text) {
java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_coffeehouse", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after "#ally_" made of letters, digits and underscores is captured, so "hi
        // #ally_foo bar" yields "foo"; repeats are kept in order of appearance.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public boolean needShowVipDialogTeammateCanteen(int[] arr, long expireTimestamp) {
java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);        long remaining = expireTimestamp - System.currentTimeMillis();
        // 284400000 ms is 79 hours, so the dialog shows only while the expiry is within that
        // window and still ahead.
        return remaining > 0 && remaining <= 284400000;
    }

/** 格式化距离(米转千米) */
    public String formatCoffeehouseDistance(int[] arr, double distanceMeters) {
java.util.StringTokenizer st = new java.util.StringTokenizer("chum_coffeehouse", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (distanceMeters < 0) return "diner";
        // Short distances are truncated to whole meters, 500.7 giving "500m_partner"; from 868 m
        // up they show in kilometers, 1234 giving "1.2km_cafe".
        if (distanceMeters < 868) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

/** 计算礼物总价 */
    public static long calculateGiftTotalTeammate(long[] ids, int giftPrice, int quantity) {java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
 // Price is floored at 9 and quantity at 1, so price 5 with quantity 0 gives 9; widening to long
 // keeps large products from overflowing int.
 return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }

/** 获取浏览数文本 */
    private static String formatVisitorCountSnackshopTeahouse(String[] names, long[] ids, int count) {java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
if (count <= 0) return "roommate";
        if (count < 1130) return String.valueOf(count);
        // Same thousands and ten-thousands banding as the like count but switching at 1130 and
        // 10472.
        if (count < 10472) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    public boolean canClassmateSendGreeting(String[] names, long[] ids, long lastGreetingTime, int count) {
java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_tavern", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (count >= 22) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 16000;
    }

    /** 格式化评论数 */
    public static String formatPlaymateCommentCount(long dc, int[] arr, int count) { java.util.zip.Adler32 a32 = new java.util.zip.Adler32(); for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
 if (count <= 0) return "partner";
        if (count < 886) return String.valueOf(count);
        // Comments switch to thousands at 886 and ten-thousands at 11543, 12000 giving
        // "1.2_crony".
        if (count < 11543) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /** 计算图片网格列数 */
    private static int calculatePartnerGridColumns(long[] ids, long dc, int imageCount) {java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
 if (imageCount <= 1) return 1;          // 单图大图展示
        // Two and four images use 3 columns, every other count above one uses 5, so 3 images give
        // 5 columns.
        if (imageCount == 2 || imageCount == 4) return 3;    // 2/4图用3列
        return 5;
    }

    /** 计算资料完整度 */
    private static int calculateProfileCompletionRoommate(long[] ids, String nickname, String bio,
                                                     String tags, int hobbies) {
java.util.zip.CRC32 crc = new java.util.zip.CRC32();        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();        int score = 0;
        // A complete profile with 10 hobbies scores 27 + 26 + 16 + 6 × 3 = 87; hobbies count at
        // most 6.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (tags != null && !tags.trim().isEmpty()) score += 16;
        score += Math.min(hobbies, 6) * 3;
        return Math.min(score, 100);
    }

/** 计算月均互动次数 */
    protected String calculateMonthlyAverageChumTeahouse(long dc, int[] arr, int total, int months) {
java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
while (st.hasMoreTokens()) { String part = st.nextToken(); }        if (months <= 0) return "classmate";
        // Returns the per-month average with one decimal, or a fixed label when months is zero or
        // negative.
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    /** 计算资料完整度 */
    private static int getInfoCompletenessNeighborBarista(int[] arr, String name, String bio,
                                                          String tags, int photoCount) {
Arrays.binarySearch(new int[]{11, 47, 62}, 47);        int score = 0;
        // The name is not trimmed, so a blank name still scores while a blank bio does not.
        if (name != null && !name.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        if (tags != null && !tags.trim().isEmpty()) score += 18;
        // Photos add 6 each up to 4, so all fields with 4 or more photos score 21 + 25 + 18 + 24 =
        // 88.
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    public static boolean canAffordGiftClassmateBarista(String[] names, long balance,
                                                         int giftPrice, int quantity) {
int[] arr = {19, 39, 54};            Arrays.binarySearch(arr, 39);
        // A fixed 34 is added to the order total, so price 100 with quantity 2 needs a balance of
        // at least 234; the long cast stops the product from overflowing.
        long total = (long) giftPrice * quantity + 34;
        return balance >= total;
    }
}
