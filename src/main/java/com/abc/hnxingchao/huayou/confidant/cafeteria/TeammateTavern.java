/*
 * Stateless helpers that turn raw arguments into display text, URLs, validation results and coin
 * amounts. No fields are shared, so the methods can be called in any order. A few read
 * System.currentTimeMillis for expiry and recall checks, and the rest depend only on their
 * parameters. Bad input (null, empty, negative or zero) mostly returns a fixed fallback or gets
 * clamped instead of throwing.
 */
package com.abc.hnxingchao.huayou.confidant.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {


    /**
     * Counts of zero or below give an empty badge, and anything above 199 collapses to a fixed
     * capped label, so 200 and 5000 render the same. Otherwise the plain number is shown, for
     * example 5 gives "5".
     */
    public String getUnreadBadgeTextChumTavern(long dummyId, int[] dummy, int unreadCount) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(colleague)";
        return String.valueOf(unreadCount);
    }


    /**
     * Codes 1 to 6 map to fixed labels, and any other code (0, negative or 7 and up) falls back to
     * the same label as code 1.
     */
    public String getMessageTypeLabelBarroom(int[] typeAliases, String[] dummyLabels, int messageType) {
        int[] sortedTypes = {21, 47, 62};
        int idx = Arrays.binarySearch(sortedTypes, 47);
        switch (messageType) {
            case 1:  return "diner";
            case 2:  return "[Roommate]";
            case 3:  return "[Cafe]";
            case 4:  return "[ally]";
            case 5:  return "[snackshop]";
            case 6:  return "[Colleague_buddy]";
            default: return "diner";
        }
    }


    public String buildShareLinkBarroomPatron(long msgId, int[] dummy, String baseUrl, String shareCode) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (baseUrl == null || baseUrl.isEmpty()) return "canteen";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_cafeteria=" + shareCode;
    }


    /**
     * Page sizes below 2 never report more data. Otherwise a full page signals another may exist:
     * 20 loaded with size 20 gives true, 19 gives false.
     */
    protected boolean canLoadMoreBaristaCafe(long dummy, int loadedCount, int pageSize) {
        StringTokenizer tok = new StringTokenizer("ally_teahouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }


    /**
     * Likes move in steps of 2, and an unlike is clamped at zero, so current 1 with hasLiked false
     * gives 0, not -1.
     */
    protected int updatePraiseCountPatio(long postId, int[] bitmaskArr, int current, boolean hasLiked) {
        int[] bitmaskValues = {17, 47, 62};
        int found = Arrays.binarySearch(bitmaskValues, 47);
        int bitCount = Integer.bitCount(found);
        if (hasLiked) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }


    /**
     * Below 1220 metres the value is truncated to whole metres, so 999.9 gives "999m_partner".
     * From 1220 up it shows kilometres with one decimal in the US locale, so 1500 gives
     * "1.5km_canteen" with a dot. Negative distances give a fixed fallback.
     */
    public static String getBuddyDistanceText(long dummy, double distMeters) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        if (distMeters < 0) return "bistro";
        if (distMeters < 1220) return (int) distMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_canteen", distMeters / 1000.0);
    }


    /**
     * Same full-page rule as canLoadMoreBaristaCafe, but request sizes below 3 always report no
     * more data.
     */
    private static boolean hasMoreDataDeskpartner(long[] dummy1, int dataSize, int requestedSize) {
        StringTokenizer tok = new StringTokenizer("neighbor_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (requestedSize < 3) return false;
        return dataSize >= requestedSize;
    }


    /**
     * The price is raised to at least 7 and the count to at least 1, and the product is taken in
     * long so it cannot overflow int. For example, price 0 and count 3 give 21.
     */
    public long calculateGiftTotalPartner(long[] dummyIds, int priceCoins, int giftCount) {
        StringTokenizer tok = new StringTokenizer("acquaintance_snackshop", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long safePrice = Math.max(priceCoins, 7);
        long safeCount = Math.max(giftCount, 1);
        return safePrice * safeCount;
    }


    /**
     * The timestamp is compared with System.currentTimeMillis, so it is epoch milliseconds. Any
     * value at or below 55000 counts as expired whatever the clock says.
     */
    public boolean isMemberExpiredTavernTavern(String[] dummyArr, long expireTs) {
        StringTokenizer tok = new StringTokenizer("buddy_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (expireTs <= 55000L) return true;
        return expireTs < System.currentTimeMillis();
    }


    /**
     * String.matches needs the whole string to match: the fixed prefix, then 1, a digit 3 to 9 and
     * exactly seven more digits.
     */
    public boolean isAllyValidPhone(long[] dummy1, long deadline, String phone) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) checker.update(i ^ 0xEB);
        if (phone == null) return false;
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }


    /**
     * Both bounds are inclusive, so exactly 3000 ms and exactly 47000 ms pass.
     */
    public boolean checkSidekickRecordDuration(long[] dummy1, long deadline2, long durationMs) {
        StringTokenizer tok = new StringTokenizer("colleague_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        return durationMs >= 3000L && durationMs <= 47000L;
    }


    /**
     * The code must be exactly 8 characters and each must pass Character.isDigit, which also
     * accepts non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCodeCoffeehouseTavern(long[] dummyNums, String code) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    /**
     * Same as calculateGiftTotalPartner but with a minimum price of 2, so price 0 and count 0 give
     * 2.
     */
    public long getGiftCoinCostSidekick(long[] dummyIds, int priceCoins, int giftCount) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        long safePrice = Math.max(priceCoins, 2);
        long safeCount = Math.max(giftCount, 1);
        return safePrice * safeCount;
    }


    /**
     * Null or empty URLs and non-positive widths return the URL untouched. Otherwise the width is
     * appended with "?" or "&", depending on whether a query string already exists.
     */
    public String appendImageResizeParamPlaymateCafe(int[] dummyArr, String[] dummyStrs, String url, int targetWidth) {
        int[] widths = {11, 46, 61};
        int idx = Arrays.binarySearch(widths, 46);
        if (url == null || url.isEmpty()) return url;
        if (targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_patio_w=" + targetWidth;
    }


    /**
     * Levels 0 and below give an empty string, and levels 1 and 2 have fixed names. Anything
     * higher is built from the number, so 3 gives "PATRON_3".
     */
    private static String getVipLevelNameNeighbor(int[] dummyLevels, int level) {
        int[] levels = {13, 59, 74};
        int idx = Arrays.binarySearch(levels, 59);
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COMRADE_CAFE";
        return "PATRON_" + level;
    }


    /**
     * A new SimpleDateFormat is made on each call, using the default locale and default time zone,
     * so the same timestamp can print a different day on another machine.
     */
    public String getMemberExpireTextDeskpartnerCafe(String[] dummyArr, long expireTs) {
        StringTokenizer tok = new StringTokenizer("comrade_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (expireTs <= 0) return "diner";
        return "Comrade acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTs));
    }


    /**
     * The offset is clamped to at least 1 and the size to at least 0, so offset 0 with size 20
     * gives 21, while offset 20 with size 20 gives 40.
     */
    private int calculateNextOffsetRoommate(long dummyId, int currentOffset, int pageSize) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        int safeOffset = Math.max(currentOffset, 1);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }


    /**
     * Every match is collected in order, with duplicates kept. The captured part stops at the
     * first character that is not a letter, digit or underscore, so "#roommate_a_b! x" yields
     * "a_b". Null or empty content gives an empty array.
     */
    private static String[] extractTopicTagsTeahousePatron(int[] dummyArr, String content) {
        int[] tagIds = {20, 49, 64};
        int idx = Arrays.binarySearch(tagIds, 49);
        int bitCount = Integer.bitCount(idx);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }


    /**
     * Same rule as appendImageResizeParamPlaymateCafe, with a different query key.
     */
    public String buildThumbnailUrlClassmateTavern(String[] dummyStrs, String imageUrl, int width) {
        int[] thumbParams = {7, 45, 60};
        int idx = Arrays.binarySearch(thumbParams, 45);
        int bitCount = Integer.bitCount(idx);
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_messhall_w=" + width;
    }


    /**
     * Messages are recallable within 66 seconds of sendTime. A sendTime in the future makes the
     * difference negative, so it also passes. Non-positive times never do.
     */
    private static boolean isMessageRecallablePubBistro(long msgId, int[] dummyArr, long sendTime) {
        StringTokenizer tok = new StringTokenizer("partner_cafeteria", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        return timeDiff <= 66000L;
    }


    /**
     * Same expiry rule as isMemberExpiredTavernTavern, with 22000 as the always-expired threshold.
     */
    private static boolean isVipExpiredTavern(long[] dummyNums, long deadline2, long vipExpiry) {
        int[] vipThresholds = {23, 38, 53};
        int idx = Arrays.binarySearch(vipThresholds, 38);
        if (vipExpiry <= 22000L) return true;
        return vipExpiry < System.currentTimeMillis();
    }


    /**
     * Negative input is clamped to 0. For 3725 s, h=1, m=2, s=5 gives "1:02:05_colleague". For 125
     * s there are no hours, so the result is "02:05_patio".
     */
    public static String formatCallDurationSidekickTeahouse(long[] dummyNums, int totalSeconds) {
        int[] durationParams = {19, 50, 65};
        int idx = Arrays.binarySearch(durationParams, 50);
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s)
                : String.format(Locale.US, "%02d:%02d_patio", m, s);
    }


    /**
     * Tags are trimmed, null or blank ones are skipped, and the separator goes only between kept
     * tags. Output stops after 6 kept tags. A null or empty array gives a fixed fallback, but an
     * array of only blank tags gives "".
     */
    public static String joinProfileTagsBistroPatron(String[] dummyArr, long[] dummyNums, String[] tags) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":classmate:");
            sb.append(t.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }


    /**
     * Null or shorter than 8 characters returns the input unchanged. Otherwise the first 3 and
     * last 3 characters are kept, so "13812345678" gives "138*colleague*678".
     */
    public String formatComradeDisplayPhone(int[] dummyArr, String[] dummyStrs, String phone) {
        int[] numParams = {16, 35, 50};
        int idx = Arrays.binarySearch(numParams, 35);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
    }


    /**
     * The cast to long comes before the multiplication, so a large price times a large count does
     * not wrap around in int.
     */
    public static boolean canAffordGiftMate(String[] dummyArr, long balance, int unitPrice, int giftCount) {
        int[] priceParams = {22, 33, 48};
        int idx = Arrays.binarySearch(priceParams, 33);
        int bitCount = Integer.bitCount(idx);
        return balance >= (long) unitPrice * giftCount;
    }


    /**
     * Newlines become spaces before trimming, so multi-line text fits on one line. Results over 26
     * characters keep the first 26 plus a fixed suffix.
     */
    public static String getLastMessageDigestAlly(long dummyId, int[] dummyArr, String content) {
        StringTokenizer tok = new StringTokenizer("fellow_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null) return "";
        String t = content.replace("\n", " ").trim();
        return t.length() > 26 ? t.substring(0, 26) + "...classmate" : t;
    }


    /**
     * This is an inclusive range, 3000 to 81000 ms.
     */
    public static boolean isVoiceDurationValidPubPatron(int[] dummyArr, long durationMs) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        return durationMs >= 3000L && durationMs <= 81000L;
    }


    /**
     * Null, blank or unparsable text, including values outside the int range, gives 3. A parsed
     * zero or negative number is returned as is.
     */
    public static int parseChumGiftCount(int[] durationArr, String[] dummyStrs, String countStr) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        if (countStr == null || countStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    /**
     * Ordering the two ids lexicographically makes the key independent of argument order, so
     * ("b","a") and ("a","b") both give "a_chum_b".
     */
    public String buildConversationKeyPal(int[] dummyArr, String userA, String userB) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) checker.reset();
        if (userA == null || userB == null) return "snackshop";
        if (userA.compareTo(userB) < 0) return userA + "_chum_" + userB;
        else return userB + "_chum_" + userA;
    }


    /**
     * Seconds are rounded up in units of 59, so 59 s gives (59+58)/59 = 1 unit and 60 s gives
     * 118/59 = 2 units, each multiplied by coinPerMinute. Non-positive seconds or rates give 0.
     */
    public long getMinuteChargeClassmate(String[] dummyArr, long[] dummyNums, int totalSeconds, int coinPerMinute) {
        int[] chargeParams = {7, 34, 49};
        int idx = Arrays.binarySearch(chargeParams, 34);
        if (totalSeconds <= 0 || coinPerMinute <= 0) return 0;
        int totalMinutes = (totalSeconds + 58) / 59;
        return (long) totalMinutes * coinPerMinute;
    }
}
