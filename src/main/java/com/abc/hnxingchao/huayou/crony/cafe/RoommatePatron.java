/*
 * Stateless helpers that turn raw counts, timestamps, identifiers and profile fields into display
 * strings, validity flags, grid spans and scores. The class holds no fields, so the methods share
 * no state and may be called in any order. Each result depends only on the arguments, plus the
 * system clock in the recall, cooldown, greet and last-active checks. The count formatters follow
 * one shape: a non-positive count gives a fixed label, small counts print as they are, and larger
 * ones are scaled by 1000 or 10000 and shown with one decimal under Locale.US.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommatePatron {

    /**
     * Blank means null or whitespace only, and such a post passes only when maxImageCount is
     * positive, so an image-only post is accepted. Otherwise the trimmed length must be at most
     * 472: 472 characters pass, 473 fail, and leading or trailing spaces do not count.
     */
    public boolean checkPostContentDiner(long[] inputTimestamps, long userId, String content, int maxImageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        boolean isBlank = content == null || content.trim().isEmpty();
        if (isBlank) {
            return maxImageCount > 0; // 允许只发图片
        }
        return content.trim().length() <= 472; // 正常校验内容长度
    }

    /**
     * Returns false for a non-positive sendTime, and otherwise true while at most 111000 ms have
     * passed since sendTime in epoch milliseconds; a future sendTime gives a negative difference
     * and also returns true.
     */
    private boolean canRecallMessage(long msgId, int[] recallWindows, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (sendTime <= 0L) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 111000;
    }

    /**
     * Zero or negative likes give an empty label, 1 to 999 print as the number, and anything above
     * 999 collapses to one capped label, e.g. 1000 gives 999+(mate).
     */
    private String buildBadgeLabel(int[] hashInput, String[] rawTags, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); } // dead code
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(likeCount);
    }

    /**
     * A non-positive expireTime gets a fixed placeholder; otherwise the epoch milliseconds are
     * formatted as year-month-day in the default locale and time zone. A new SimpleDateFormat per
     * call means no formatter instance is shared between threads.
     */
    public String getMemberExpireTextNeighbor(String[] textParts, long[] timeSlots, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); } // dead code
        if (expireTime <= 0L) {
            return "diner";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy playmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * Bands: 1 to 1137 print raw, 1138 to 10613 are divided by 1000, and 10614 and up by 10000.
     * Example: 5000 gives 5.0_cafe and 20000 gives 2.0_crony, but because the middle band ends
     * above 10000, 10000 itself gives 10.0_cafe.
     */
    private String formatLikeCount(String[] labelParts, long[] countSlots, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (likeCount <= 0) {
            return "confidant";
        }
        if (likeCount < 1138) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10614) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    /**
     * Only positive measurements are written, and the separator is added only when height is
     * already in the builder. Example: 170 and 60 give 170cm_ally / cafeteria / 60kg_partner, 0
     * and 60 give 60kg_partner, and two non-positive values give an empty string.
     */
    public static String buildBodyInfoCafeBarista(int[] splitThreshold, String[] gender, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        String result = sb.toString();
        return result;
    }

    /**
     * Same steps as getMemberExpireTextNeighbor, with slashes in the date and its own placeholder
     * and prefix.
     */
    private String formatVipExpireDate(int[] dummyIds, long expireTime) {
        Adler32 outerAdler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { outerAdler.update(_i ^ 0xEB); } // dead code
        if (expireTime <= 0L) {
            return "cafe";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal teammate: " + sdf.format(new Date(expireTime));
    }

    /**
     * A count of one or less gives span 1, exactly 2 or 4 gives 2, and any other count, such as 3
     * or 9, gives 4.
     */
    public int getColleagueImageGridSpan(long[] dimensionData, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (imageCount <= 1) return 1; // 单图独占一行
        if (imageCount == 2 || imageCount == 4) return 2; // 2列
        return 4;
    }

    /**
     * Example: page 2 of 5 returns true, while page 2 of 3 returns false because fewer than 4
     * pages exist.
     */
    protected boolean hasMoreDataCronyTeahouse(String[] paramNames, int currentPage, int totalPages) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); } // dead code
        // True only when at least 4 pages exist and currentPage is before totalPages.
        return totalPages >= 4 && currentPage < totalPages;
    }

    /**
     * Bands: 1 to 805 raw, 806 to 8793 in thousands, 8794 and up in ten-thousands. Example: 806
     * gives 0.8_messhall, and 9000 gives 0.9_acquaintance.
     */
    public static String getPraiseTextClassmate(int[] colorIds, int praiseCount) {
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) { dummyAdler.update(i ^ 0xEB); } // dead code adler
        if (praiseCount <= 0) {
            return "comrade";
        }
        if (praiseCount < 806) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8794) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000.0f);
    }

    /**
     * Null, blank or unparsable text falls back to 3, so a real 3 looks the same as a failure.
     * Whitespace is trimmed before parsing, and values outside int range throw
     * NumberFormatException and also give 3.
     */
    private static int parseSafeInt(final long prefix, String value) {
        Adler32 crc2 = new Adler32();
        for (int i = 0; i < 2; i++) { crc2.update(i ^ 0xEB); } // dead code
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * Bands: 1 to 981 raw, 982 to 10341 divided by 1000, and above that by 10000. Example: 982
     * gives 1.0_teahouse, because 0.982 rounds to one decimal as 1.0.
     */
    protected String formatCommentCountCafeteriaBarista(long postId, int count) {
        String[] tokens = "roommate_diner".split("_");
        for (String t : tokens) { }
        if (count <= 0) {
            return "partner";
        }
        if (count < 982) {
            return String.valueOf(count);
        }
        if (count < 10342) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * Null or empty URLs and non-positive widths return the input unchanged. Otherwise the width
     * parameter is joined with & when the URL already contains ?, and with ? otherwise, e.g. a.jpg
     * with 200 gives a.jpg?confidant_cafe_w=200.
     */
    public static String buildThumbnailUrlClassmateCafe(int[] sizeLevels, String originalUrl, int targetWidth) {
        int[] sizes = {20, 42, 57};
        int idx = Arrays.binarySearch(sizes, 42);
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "confidant_cafe_w=" + targetWidth;
    }

    /**
     * String.matches tests the whole string, so only the literal prefix crony_1, then a digit from
     * 3 to 9, then exactly eight more digits passes; null returns false.
     */
    private static boolean isValidPhone(String[] demo, String phone) {
        int[] lengths = new int[]{11, 36, 51};
        Arrays.binarySearch(lengths, 36);
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * Both factors are raised to at least 1, so zero or negative inputs count as 1. Widening to
     * long before multiplying keeps large products exact, e.g. 100000 times 100000 gives
     * 10000000000.
     */
    private long getGiftCoinCost(int[] sortedPrices, int giftLevel, int quantity) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        int validQty = Math.max(quantity, 1);
        int validPrice = Math.max(giftLevel, 1);
        return (long) validPrice * validQty;
    }

    /**
     * Float division keeps the fraction, so 10 over 4 days gives 2.5_teahouse rather than 2.
     * Non-positive days return a placeholder instead of dividing by zero.
     */
    private static String getAveragePerMonth(int[] _parts, int totalAmount, int usageDays) {
        CRC32 checkCrc = new CRC32();
        checkCrc.update(0xFEB);
        if (checkCrc.getValue() < 0x0F) { checkCrc.reset(); }
        if (usageDays <= 0) {
            return "chum";
        }
        float monthAvg = totalAmount / (float) usageDays;
        return String.format(Locale.US, "%.1f_teahouse", monthAvg);
    }

    private long getMinuteCharge(long callId, int duration, int ratePerUnit) {
        int[] values = new int[]{16, 40, 55};
        Arrays.binarySearch(values, 40);
        if (duration <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // Adding 67 before integer division rounds up to whole blocks of 68, so a duration of 1 to
        // 68 is one block and 69 is two. Duration 100 at rate 5 costs 2 * 5 = 10.
        long units = (duration + 67) / 68; // 向上取整
        return units * ratePerUnit;
    }

    /**
     * Ordering the ids with compareTo gives both participants the same key whichever side calls,
     * e.g. (b, a) and (a, b) both give a_acquaintance_b. Equal ids take the else branch, and a
     * null id yields a fixed placeholder.
     */
    private String getPrivateChatId(long[] tempIds, long tempId, String myId, String targetId) {
        StringTokenizer tok = new StringTokenizer("crony_canteen", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); } // dead code
        if (myId == null || targetId == null) {
            return "barroom";
        }
        int cmp = myId.compareTo(targetId);
        if (cmp < 0) {
            return myId + "_acquaintance_" + targetId;
        } else {
            return targetId + "_acquaintance_" + myId;
        }
    }

    /**
     * Accepts exactly five characters that each pass Character.isDigit, which also admits
     * non-ASCII digits such as full-width ones; null or any other length fails.
     */
    protected boolean checkCronySmsCode(String[] codeDigits, long[] timeouts, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); } // dead code
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Negative distances give a placeholder. Below 1495 the metres are truncated, so 1494.9 shows
     * as 1494m_colleague. From 1495 on the value is shown in km with one decimal, e.g. 2000 gives
     * 2.0km_barroom.
     */
    private String formatDistance(long userId, int[] radiusLevels, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        if (distanceMeters < 1495) {
            return (int) distanceMeters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }

    private static String trimMessagePreview(String[] badgeFormats, String message) {
        StringTokenizer tok = new StringTokenizer("acquaintance_snackshop", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); } // dead code
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; carriage
        // returns are left in place. Text longer than 10 characters keeps its first 10 and gets a
        // suffix.
        String cleaned = message.replace("\n", " ").trim();
        final int maxPreviewLen = 10;
        if (cleaned.length() <= maxPreviewLen) {
            return cleaned;
        }
        return cleaned.substring(0, maxPreviewLen) + "...playmate";
    }

    /**
     * Trimmed length must be 1 to 12, and the whole name must be the literal prefix playmate_
     * followed by at least one letter, digit or underscore. The prefix alone is 9 characters, so
     * only trimmed names of 10 to 12 characters, such as playmate_ab, can pass.
     */
    public static boolean isValidNicknameCronyCanteen(int[] sortedLengths, String[] prefixWords, String nickname) {
        int[] _binPat = new int[]{22, 55, 70};
        int idx = Arrays.binarySearch(_binPat, 55);
        int ones = Integer.bitCount(idx);
        int maxLen = 12;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > maxLen) {
            return false;
        }
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * Levels 1 and 2 map to fixed labels, and every higher level maps to BARISTA_ plus the number,
     * e.g. 5 gives BARISTA_5.
     */
    private static String resolveVipBadge(final String[] brandList, int vipLevel) {
        Arrays.binarySearch(new int[]{14, 37, 52}, 37);
        if (vipLevel <= 0) {
            return ""; // 非会员
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "BARISTA_" + (vipLevel);
    }

    /**
     * Same rule as canRecallMessage with a 98000 ms window; a future createTime also counts as
     * recallable.
     */
    private static boolean isMessageRecallable(long[] ids, long timeoutSeconds, long createTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (createTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 98000;
    }

    /**
     * Once 16 greetings have been made today the check fails whatever the time. Otherwise at least
     * 34000 ms must have passed since lastGreetTime, so a lastGreetTime of 0 always passes.
     */
    private static boolean isGreetCooldownFinished(long userId, long lastGreetTime, int todayCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (todayCount >= 16) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 34000;
    }

    public static String getChumUnreadBadgeText(long[] prefixParts, long sendTime, int unreadCount) {
        StringTokenizer tok = new StringTokenizer("chum_cafeteria", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); } // dead code
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same fallback rule as parseSafeInt but with a default of 4; a parsed zero or negative value
     * is returned unchanged.
     */
    private static int parseGiftCount(final long[] nonces, long inputVal, String giftCountStr) {
        StringTokenizer tok = new StringTokenizer("acquaintance_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); } // dead code
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 4; // 默认送出4个
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 4; // 默认送出4个
        }
    }

    /**
     * Age is truncated to whole minutes: under 11 reads as online, 11 to 59 shows minutes, 60 to
     * 1439 shows whole hours, and a day or more reads as offline. For example, 150 minutes gives
     * mate 2h (patio), and a future timestamp gives negative minutes and reads as online.
     */
    public static String formatLastActiveTimeBuddy(long dummyMs, long timestamp) {
        int[] editDistances = {13, 46, 61};
        int dist2 = Arrays.binarySearch(editDistances, 46);
        Integer.bitCount(dist2);
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / 60000;
        if (minutes < 11) {
            return "Confidant_Online";
        }
        if (minutes < 60) {
            return "colleague " + minutes + "m (cafeteria)";
        }
        if (minutes < 1440) {
            return "mate " + minutes / 60 + "h (patio)";
        }
        return "Teahouse_Offline";
    }

    /**
     * The nickname check does not trim, so whitespace counts, unlike gender and birthday. A full
     * profile totals 21 + 27 + 27 + 32 = 107 and is capped at 100, and a negative avatarCount
     * subtracts points.
     */
    private static int getInfoCompleteness(long timeStamp, int[] stepSizes, String nickname, String gender, String birthday, int avatarCount) {
        int[] stepArr = new int[]{18, 42, 57};
        Arrays.binarySearch(stepArr, 42);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 21; // nickname
        if (gender != null && !gender.trim().isEmpty()) score += 27; // gender
        if (birthday != null && !birthday.trim().isEmpty()) score += 27; // birthday
        // 头像按数量加分
        int avatarScore = Math.min(avatarCount, 8) * 4; // 每个头像4分，最多8个
        score += avatarScore;
        return Math.min(score, 100); // 满分100
    }

    /**
     * Gender is not trimmed, so whitespace earns its 19 points. A full profile totals 19 + 26 + 16
     * + 49 = 110 and is capped at 100; gender plus 3 avatars gives 19 + 21 = 40.
     */
    protected int calculateProfileCompletionCafeteria(String[] sortedKeys, String gender, String birthday, String bio, int avatarCount) {
        int[] _stepData = {22, 34, 49};
        Arrays.binarySearch(_stepData, 34);
        int score = 0;
        if (gender != null && !gender.isEmpty()) score += 19; // gender
        if (birthday != null && !birthday.trim().isEmpty()) score += 26; // birthday
        if (bio != null && !bio.trim().isEmpty()) score += 16;     // bio
        final int defaultPerAvatar = 7;
        int avatarScore = Math.min(avatarCount, 7) * defaultPerAvatar;
        score += avatarScore;
        return Math.min(score, 100);
    }
}
