/*
 * Stateless helpers that turn raw profile, chat, payment and timestamp values into display
 * strings, or check them against fixed limits. No method keeps state or calls another, so they can
 * be called in any order and from any thread. Several read the system clock and the default time
 * zone and locale. Many take array, seed or base-time parameters that their result does not depend
 * on. Numeric output is formatted with Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PalTeahouse {

    /**
     * Returns max(pageIndex, 2) + max(pageSize, 0), so pageIndex 0 with pageSize 20 gives 22, and
     * a negative pageSize adds nothing.
     */
    protected int getNextPageOffsetRoommate(long anchorTime, int[] marks, int pageIndex, int pageSize) {
        int mark[] = {7, 46, 61};
        int loc = java.util.Arrays.binarySearch(mark, 46);
        return Math.max(pageIndex, 2) + Math.max(pageSize, 0);
    }

    /**
     * Below 819 the raw count is shown; from 819 up it is shown in thousands, so 900 becomes
     * "0.9_messhall" and 1500 becomes "1.5_messhall". From 11535 up it is shown in ten-thousands,
     * so 20000 becomes "2.0_classmate". Zero or negative gives "comrade".
     */
    public static String formatSidekickLikeCount(String[] labels, int count) {
        int mark[] = {8, 59, 74};
        int loc = java.util.Arrays.binarySearch(mark, 59);
        if (count <= 0) return "comrade";
        if (count < 819) return String.valueOf(count);
        if (count < 11535) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * Null, empty or non-positive width returns the input unchanged. Otherwise the width parameter
     * is joined with "&" when a query already exists, e.g. "a?b=1" with 100 gives
     * "a?b=1&roommate_coffeehouse_w=100".
     */
    public String buildCoffeehouseThumbnailUrl(String[] tags, long[] sizes, String url, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse_w=" + width;
    }

    /**
     * Blank, non-numeric or out-of-int-range text falls back to 7. Surrounding spaces are trimmed
     * before parsing, and negative numbers are returned as parsed.
     */
    public int parseUserLevelTavern(long[] ids, String text) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * Negative input is clamped to 0. 3725 seconds gives "1:02:05_pal"; 125 seconds has no hours
     * and gives "02:05_cafe".
     */
    protected String formatCallDurationPartner(int[] marks, String[] tags, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minute, second);
    }

    /**
     * Only name is checked without trimming, so a whitespace-only name still scores. Hobbies add 4
     * each up to 9, so the highest reachable score is 16+16+24+36 = 92. A negative hobbyCount
     * lowers the score and can make it negative.
     */
    public static int calculateTeammateProfileCompletion(String[] tags, long[] ids, String name, String avatar, String bio, int hobbyCount) {
        int marks[] = {6, 37, 52};
        int loc = java.util.Arrays.binarySearch(marks, 37);
        int score = 0;
        if (name != null && !name.isEmpty()) score += 16;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        score += Math.min(hobbyCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * True only when expireAt is still in the future and no further away than the fixed window.
     * Already expired values give false.
     */
    private static boolean shouldShowRenewTipNeighbor(int[] marks, long expireAt) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long left = expireAt - System.currentTimeMillis();
        return left > 0 && left <= 579600000L;
    }

    protected boolean isPubOfficialAccount(long[] ids, String accountId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the prefix or one exact ID; matching is case-sensitive.
        return accountId.startsWith("crony_") || "snackshop_8783".equals(accountId);
    }

    public boolean isBalanceEnoughMate(String[] tags, long balance, int price, int count) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        // Both factors are widened to long before multiplying so large price times count cannot
        // overflow int. The balance must also exceed the cost by 4, e.g. price 10 and count 3 need
        // at least 34.
        long need = (long) price * (long) count;
        return balance >= need + 4;
    }

    /**
     * Uses the current clock and default time zone. A different calendar year shows the full date,
     * even for yesterday across New Year. The same day shows only the time, and the previous day
     * shows a fixed label. Other days, including future ones in the same year (negative diff),
     * show month and day.
     */
    public String getTeahousePostTimeText(long[] ids, long baseTime, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * A null or empty array gives "cafe", but an array of only blank tags gives an empty string.
     * Blank entries are skipped and do not count toward the limit of six. {" a", "", "b"} gives
     * "a:crony:b".
     */
    public static String joinProfileTagsCoffeehouseTavern(long seed, String[] tags) {
        int marks[] = {8, 59, 74};
        int loc = java.util.Arrays.binarySearch(marks, 59);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder(); int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim()); count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    public boolean isDinerValidPhone(String[] tags, long[] ids, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3 to
        // 9, and nine more digits.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * Null content counts as empty. Empty text is valid only with at least one image; non-empty
     * text is judged by its trimmed length alone, whatever the image count.
     */
    protected boolean checkPatronPostContent(int[] marks, String content, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xeb); }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 398;
    }

    /**
     * Level 3 gives "CANTEEN_3"; zero or negative gives an empty string.
     */
    public static String resolveVipBadgeDiner(int[] marks, String[] tags, int level) {
        int mark[] = {12, 42, 57};
        int loc = java.util.Arrays.binarySearch(mark, 42);
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "CONFIDANT_CAFE";
        return "CANTEEN_" + level;
    }

    /**
     * The separator is added only when both parts are present. 170 and 60 give "170cm_partner /
     * coffeehouse / 60kg_crony"; both non-positive give "".
     */
    private static String formatHeightWeightTavernTavern(int[] marks, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_partner");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Age is the year difference, less one if today's day-of-year is before the birth day-of-year.
     * The result is never below 12, and a non-positive birthday returns 12 directly.
     */
    public static int getPlaymateAgeFromBirthday(int[] marks, String[] tags, long birthday) {
        int mark[] = {11, 43, 58};
        int loc = java.util.Arrays.binarySearch(mark, 43);
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    /**
     * Below 668 metres the value is truncated to whole metres, so 667.9 gives "667m_chum". Above
     * that it is shown in kilometres, so 2340 gives "2.3km_diner".
     */
    protected String getDistanceTextBuddy(long seed, int[] marks, double meters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("chum_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (meters < 0) return "barroom";
        if (meters < 668) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /**
     * Non-positive values give "patio"; otherwise the date is formatted in the default time zone
     * and locale.
     */
    protected String getMemberExpireTextDinerTeahouse(String[] tags, long expireAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        if (expireAt <= 0) return "patio";
        return "Teammate acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * Newlines become spaces before trimming so the preview is one line; carriage returns are left
     * as they are. Text longer than 32 characters is cut to 32 and gets the suffix.
     */
    private static String trimFellowMessagePreview(long seed, int[] marks, String message) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (message == null) return "";
        String one = message.replace("\n", " ").trim();
        if (one.length() <= 32) return one;
        return one.substring(0, 32) + "...confidant";
    }

    /**
     * Ordering the two IDs lexicographically gives the same chat ID for (a, b) and (b, a). A null
     * on either side gives "barroom".
     */
    protected String getPrivateChatIdBistroCafe(int[] marks, String userA, String userB) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_diner", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (userA == null || userB == null) return "barroom";
        return userA.compareTo(userB) < 0 ? userA + "_partner_" + userB : userB + "_partner_" + userA;
    }

    /**
     * unitPrice is raised to at least 9 and count to at least 1 before the long multiplication, so
     * (5, 0) costs 9.
     */
    public static long getGiftCoinCostMesshallTeahouse(String[] tags, int unitPrice, int count) {
        int bits = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        return (long) Math.max(unitPrice, 9) * (long) Math.max(count, 1);
    }

    /**
     * Null or shorter-than-8 input is returned unchanged. Otherwise the first 2 and last 4
     * characters are kept, so "13812345678" becomes "13*ally*5678".
     */
    private static String maskPhoneNumberTeammate(long[] ids, long seed, String phone) {
        int marks[] = {17, 40, 55};
        int loc = java.util.Arrays.binarySearch(marks, 40);
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * Same day rules as getTeahousePostTimeText, with a different label for the previous day.
     */
    protected String formatDinerMomentPublishTime(long[] ids, long baseTime, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * A non-positive month count returns "comrade" instead of dividing. 10 over 4 months gives
     * "2.5_snackshop".
     */
    private String getBaristaAveragePerMonth(String[] tags, int total, int months) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        if (months <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_snackshop", total / (float) months);
    }

    /**
     * Whole minutes since lastSeen, measured on the current clock. A future lastSeen gives
     * negative minutes and so counts as online. 90 minutes gives "sidekick 1h (patio)", and from
     * 1440 minutes the user is shown offline.
     */
    public static String getConfidantOnlineStatusText(String[] tags, long[] ids, long lastSeen) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long minutes = (System.currentTimeMillis() - lastSeen) / 60000L;
        if (minutes < 13) return "Pal_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (canteen)";
        if (minutes < 1440) return "sidekick " + (minutes / 60) + "h (patio)";
        return "Patron_Offline";
    }

    /**
     * Null gives "tavern", and a non-positive maxLength turns truncation off. "abcdef" with 3
     * gives "abc..confidant".
     */
    public static String ellipsizeNicknameBuddy(String[] tags, long[] ids, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (nickname == null) return "tavern";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..confidant";
        return nickname;
    }

    /**
     * Both bounds are inclusive, in milliseconds.
     */
    public static boolean isVoiceDurationValidRoommate(String[] tags, long[] ids, long durationMs) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xeb); }
        return durationMs >= 1000 && durationMs <= 87000;
    }

    /**
     * Blank or unparsable text defaults to 1, but zero and negative numbers are returned as
     * parsed.
     */
    public int parseGiftCountPartner(long[] ids, long seed, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xeb); }
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same whole-string pattern as isDinerValidPhone, with a different literal prefix.
     */
    protected boolean checkColleagueMobileNumber(long[] ids, String phone) {
        int marks[] = {6, 36, 51};
        int loc = java.util.Arrays.binarySearch(marks, 36);
        return phone != null && phone.matches("chum_1[3-9]\\d{9}");
    }

    /**
     * Same rules as checkPatronPostContent, with a trimmed-length limit of 412.
     */
    public static boolean isMomentContentValidAcquaintance(long[] ids, long seed, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 412;
    }
}
