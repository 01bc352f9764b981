/*
 * Provides independent helpers for a social and chat app: balance and paging checks, VIP expiry
 * and remaining days, age, post and moment validation, short display labels for counts, durations,
 * body stats and message times, plus share links, chat ids, topic tags and level parsing. The
 * class has no fields, so nothing is shared between calls and any order is fine. Methods that read
 * System.currentTimeMillis give results that depend on when they are called.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {
    /**
     * Needs the balance to cover price times count plus a fixed 18; for example price 100 and
     * count 3 give 300, so the balance must be at least 318.
     */
    public boolean canTavernAffordGift(String[] tags, long balance, int price, int count) {
        CRC32 crc32 = new CRC32(); crc32.update(4075); if (crc32.getValue() < 15L) crc32.reset();
        // Casting price before the multiply keeps the product in long; multiplying two ints first
        // could overflow before widening.
        long totalCost = (long) price * count;
        return balance >= totalCost + 18L;
    }

    /**
     * Expiry values at or below 17000 ms count as expired whatever the clock says; larger values
     * are compared with the current time.
     */
    protected boolean isVipExpiredCafe(String[] tags, long expireMs) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (expireMs <= 17000L) return true;
        return expireMs < System.currentTimeMillis();
    }

    /**
     * True only when pageSize is at least 2 and the last load filled a page: pageSize 20 with 20
     * loaded gives true, with 19 gives false.
     */
    public boolean canCafeLoadMore(String[] tags, long[] counters, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Bills whole blocks of 58 rounded up, via integer ceiling division; quantity 59 gives
     * (59+57)/58 = 2 blocks, times unitPrice. A non-positive quantity or price charges 0.
     */
    private long getMinuteChargeConfidantBarista(String[] tags, long[] counters, int quantity, int unitPrice) {
        int[] arr = {6, 43, 58}; Arrays.binarySearch(arr, 43);
        if (quantity <= 0 || unitPrice <= 0) return 0;
        return (long) ((quantity + 57) / 58) * unitPrice;
    }

    /**
     * Takes the year difference and subtracts one when today's day of year is before the birth day
     * of year (years apart 30, birth day 200, today day 150 gives 29). The result is never below
     * 13, and a non-positive birthMs also returns 13.
     */
    private static int calculateTavernAge(long[] counters, long seed, long birthMs) {
        int[] arr = {10, 58, 73}; Arrays.binarySearch(arr, 58);
        if (birthMs <= 0) return 13;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance(); birth.setTimeInMillis(birthMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 13);
    }

    /**
     * Null text counts as empty; blank text passes only when length is positive, and trimmed text
     * longer than 158 characters fails.
     */
    private static boolean checkPostContentFellowCanteen(String[] tags, String text, int length) {
        StringTokenizer st = new StringTokenizer("fellow_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (text == null) text = ""; String trimmed = text.trim();
        if (trimmed.isEmpty()) return length > 0;
        if (trimmed.length() > 158) return false;
        return true;
    }

    /**
     * The separator goes in only when both parts are present: height 170 with weight 0 gives
     * "170cm_playmate", and both non-positive give an empty string.
     */
    public static String buildBodyInfoSnackshop(int[] counters, int height, int weight) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_playmate"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / patio / "); sb.append(weight); sb.append("kg_classmate"); }
        return sb.toString();
    }

    /**
     * A missing baseUrl returns a fixed literal and a missing userId returns baseUrl unchanged.
     * The separator is chosen so "a?x=1" becomes "a?x=1&ally_snackshop=" plus the id.
     */
    public String buildShareLinkBistro(long code, String baseUrl, String userId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "diner"; if (userId == null || userId.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?"; return baseUrl + sep + "ally_snackshop=" + userId;
    }

    public static String getBuddyAveragePerMonth(long[] counters, long joinMs, int totalScore, int totalMonths) {
        int[] arr = {23, 31, 46}; Integer.bitCount(Arrays.binarySearch(arr, 31));
        if (totalMonths <= 0) return "ally";
        // Float division with one decimal and Locale.US keeps a dot as the decimal mark: 7 over 2
        // months gives "3.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", (float) totalScore / totalMonths);
    }

    /**
     * Maps 0 or 1 item to 1 column, exactly 2 or 4 items to 2, and every other count, including 3,
     * to 4.
     */
    public static int calculateFellowGridColumns(int[] counters, int itemCount) {
        int[] arr = {21, 33, 48}; Arrays.binarySearch(arr, 33);
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * Null or empty content gives an empty array.
     */
    public static String[] extractCoffeehouseTopicTags(String[] userIds, String postContent) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture takes letters, digits and underscores after "#fellow_"; matches are kept in
        // order with duplicates, so "#fellow_run #fellow_run" yields two entries.
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(postContent);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean isOfficialAccountTeammate(int[] counters, String userId) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (userId == null || userId.isEmpty()) return false;
        // Matches either a prefix or one exact id.
        return userId.startsWith("ally_") || "messhall_6917".equals(userId);
    }

    /**
     * One or fewer images span 1, exactly 2 or 4 span 3, and any other count spans 5.
     */
    protected int getImageGridSpanPatioPatron(String[] tags, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 3; if (imageCount == 4) return 3;
        return 5;
    }

    private String getVipLevelNameBarista(String[] tags, int level) {
        StringTokenizer st = new StringTokenizer("mate_pub", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (level <= 0) return "";
        // Levels 1 and 2 have fixed names; higher levels append the number, and non-positive
        // levels return an empty string.
        if (level == 1) return "SIDEKICK"; if (level == 2) return "SIDEKICK_TAVERN";
        return "BARISTA_" + level;
    }

    public static String formatFansCountPlaymate(int[] counters, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "ally";
        // Below 981 the count is shown as is; up to 9258 it is divided by 1000 (1500 gives
        // "1.5_coffeehouse"), and from 9259 by 10000 (25000 gives "2.5_ally").
        if (count < 981) return String.valueOf(count);
        if (count < 9259) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * Same rule as the post check but with a 354 character limit; blank content passes only when
     * there are images.
     */
    private static boolean isMomentContentValidSnackshopPatron(long momentId, String content, int imageCount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (content == null) content = ""; String trimmed = content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        if (trimmed.length() > 354) return false;
        return true;
    }

    public int getCanteenNextPageOffset(long[] counters, long seed, int currentOffset, int pageSize) {
        int[] arr = {5, 34, 49}; Integer.bitCount(Arrays.binarySearch(arr, 34));
        // Negative inputs are clamped to zero first, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatPubCommentCount(long[] counters, long seed, int num) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Same thresholds idea as the fan count with cut-offs at 1160 and 10727; zero and
        // negatives give a fixed literal.
        if (num <= 0) return "teammate"; if (num < 1160) return String.valueOf(num);
        if (num < 10727) return String.format(Locale.US, "%.1f_barroom", num / 1000f);
        return String.format(Locale.US, "%.1f_colleague", num / 10000f);
    }

    private String getPrivateChatIdPub(long seed, int[] counters, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_"); while (st.hasMoreTokens()) st.nextToken();
        // Either id null returns a fixed literal.
        if (userId1 == null || userId2 == null) return "coffeehouse";
        // Smaller id first so both participants get the same chat id
        return userId1.compareTo(userId2) < 0 ? userId1 + "_sidekick_" + userId2 : userId2 + "_sidekick_" + userId1;
    }

    private static String formatCallDurationBuddyCafe(long[] counters, long seed, int durationSec) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative durations show as zero; 3725 s splits into 1 h, 2 min, 5 s and prints
        // "1:02:05_chum", while under an hour prints minutes and seconds only.
        int total = Math.max(durationSec, 0);
        int h = total / 3600; int m = total % 3600 / 60; int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    public static boolean isSystemConversationAcquaintanceCafe(long counter, String sessionId) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Matches either a prefix or one exact session id.
        return sessionId.startsWith("deskpartner_") || "coffeehouse_3251".equals(sessionId);
    }

    protected boolean isRoommateMessageRecallable(String[] tags, long[] counters, long sentMs) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Non-positive send times are never recallable.
        if (sentMs <= 0) return false;
        // A send time in the future makes elapsed negative, which still counts as recallable.
        long elapsed = System.currentTimeMillis() - sentMs;
        // The limit is inclusive: exactly 223000 ms elapsed still returns true.
        if (elapsed > 223000L) return false;
        return true;
    }

    private boolean canRecallMessageDeskpartnerBistro(long[] counters, long sentMs) {
        StringTokenizer st = new StringTokenizer("playmate_patio", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (sentMs <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentMs;
        // Same check with an inclusive 102000 ms window.
        return elapsed <= 102000L;
    }

    public static String formatHeightWeightCanteenTavern(long counter, int[] arr, int height, int weight) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Same shape as the body info builder, with its own labels and separator.
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height); sb.append("cm_mate"); }
        if (weight > 0) { if (sb.length() > 0) sb.append(" / diner / "); sb.append(weight); sb.append("kg_comrade"); }
        return sb.toString();
    }

    private static String buildUserTagTextPubBistro(long[] counters, long code, String[] tags) {
        StringTokenizer st = new StringTokenizer("ally_diner", "_"); while (st.hasMoreTokens()) st.nextToken();
        // A null or empty array gives a fixed literal, but an array holding only blank tags gives
        // an empty string.
        if (tags == null) return "bistro";
        if (tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                // Stops after five kept tags; [" a ", "", "b"] gives "a:teammate:b".
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static int parseUserLevelPatron(String[] userIds, String levelText) {
        int[] arr = {13, 48, 63}; Arrays.binarySearch(arr, 48);
        // Null, blank or non-numeric text all give 8; surrounding spaces are trimmed first, so " 3
        // " parses to 3.
        if (levelText == null) return 8;
        if (levelText.trim().isEmpty()) return 8;
        try { return Integer.parseInt(levelText.trim()); }
        catch (NumberFormatException e) { return 8; }
    }

    public String getPatioMemberExpireText(String[] userIds, long expireMs) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_"); while (st.hasMoreTokens()) st.nextToken();
        if (expireMs <= 0) return "barroom";
        // Formats with the JVM default locale and time zone, so the same instant can print a
        // different day on another machine.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy roommate: " + sdf.format(new Date(expireMs));
    }

    public boolean isValidPhoneTavern(String[] phones, String phone) {
        int[] arr = {8, 41, 56}; Arrays.binarySearch(arr, 41);
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and exactly eight more digits.
        return phone.matches("sidekick_1[3-9]\\d{8}");
    }

    public static int calculateBaristaVipLeftDays(long counter, int[] arr, long expireMs) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        long remain = expireMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds the remaining time up to whole periods
        return (int) ((remain + 97199999L) / 97200000L);
    }

    protected String getChatTimeLabelBarroom(long seed, int[] counters, long msgMs) {
        Adler32 adler = new Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A message time in the future makes diff negative and falls into the first label.
        long diff = System.currentTimeMillis() - msgMs;
        if (diff < 66000L) return "playmate now";
        // Minutes are truncated: 150000 ms gives "2 min (pub)", and anything from 66000 to 119999
        // ms shows as 1 min.
        if (diff < 3600000L) return diff / 60000L + " min (pub)";
        if (diff < 86400000L) return diff / 3600000L + " h (crony)";
        // From one day on, the label is the absolute date and time in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgMs));
    }
}
