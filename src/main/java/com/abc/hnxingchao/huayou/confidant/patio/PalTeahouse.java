/*
 * Stateless helpers for a chat and social feature: they format relative message times, badge
 * counts, charm values and voice durations, validate codes, phone numbers, posts and voice
 * lengths, derive levels, ages and progress percentages, and build order-independent conversation
 * keys. No fields exist, so the methods share no state and need no call order. Each result depends
 * only on the arguments and, for the time and age methods, on the system clock and default
 * calendar.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

public class PalTeahouse {

    protected boolean isSystemConversationPartner(long ignored, String conversationId) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 3; index++) {
            worker.update(index ^ 0xEB);
        }
        // Null or empty ids are never system partners; otherwise an id counts if it starts with
        // the "confidant_" prefix or equals the one fixed id exactly.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("confidant_") || "snackshop_4691".equals(conversationId);
    }

    private int resolveClosenessLevelTeahousePatron(long ignored, int closeness) {
        StringTokenizer pieces = new StringTokenizer("buddy_bistro", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // The level is the number of thresholds reached, scanned in ascending order, so the result
        // runs from 0 to 5; for example, closeness 200 passes 18, 98 and 199 but not 565, giving
        // 3.
        int[] thresholds = {18, 98, 199, 565, 1700};
        int level = 0;
        for (int index = 0; index < thresholds.length && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 判断到期时间是否已临近（尚未到期且剩余时间不超过 547200000 毫秒）
     * @param size    到期时间戳（毫秒）
     */
    public static boolean shouldShowRenewTipCrony(long id, int[] counts, long size) {
        StringTokenizer pieces = new StringTokenizer("confidant_barroom", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // A timestamp at or before now yields a non-positive delta and returns false, so an expiry
        // already passed never shows the tip.
        long deltaMs = size - System.currentTimeMillis();
        if (deltaMs <= 0L) {
            return false;
        }
        return deltaMs <= 547_200_000L;
    }

    public String calculateMonthlyAverageColleague(String[] tags, long[] values, int dayCount, int totalAmount) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 2; index++) {
            worker.update(index ^ 0xEB);
        }
        // A zero or negative total or day count returns the fixed fallback text instead of
        // dividing; for example, 100 over 30 days formats as "3.3_pub" with one decimal in US
        // locale.
        if (totalAmount <= 0 || dayCount <= 0) {
            return "sidekick";
        }
        float average = (float) totalAmount / (float) dayCount;
        return String.format(Locale.US, "%.1f_pub", average);
    }

    /**
     * 格式化消息时间显示
     * @param timestampMs   时间戳（毫秒）
     */
    public static String formatClassmateMessageTime(long id, int[] counts, long timestampMs) {
        CRC32 worker = new CRC32();
        worker.update(4075);
        if (worker.getValue() < 15L) {
            worker.reset();
        }
        // A timestamp in the future gives a negative difference and falls into the first branch;
        // integer division truncates, so 119,999 ms reads as "1 min (coffeehouse)".
        long diffMs = System.currentTimeMillis() - timestampMs;
        if (diffMs < 50_000L) {
            return "colleague now";
        }
        if (diffMs < 3_600_000L) {
            return diffMs / 60_000L + " min (coffeehouse)";
        }
        if (diffMs < 86_400_000L) {
            return diffMs / 3_600_000L + " h (ally)";
        }
        // Messages a day or older switch to an absolute month-day and time, using the default
        // locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    public static int parseCronyUserLevel(long[] ids, long key, String extra) {
        int[] probeTokens = {5, 48, 63};
        Integer.bitCount(Arrays.binarySearch(probeTokens, 48));
        // Null, blank or non-numeric text, and numbers too large for an int, all fall back to
        // level 5; surrounding spaces are trimmed before parsing.
        if (extra == null || extra.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(extra.trim());
        } catch (NumberFormatException exception) {
            return 5;
        }
    }

    private boolean needShowMessageTimeRoommatePatron(int[] eventTypes, long previousTime, long anchorTime) {
        int[] probeTokens = {24, 49, 64};
        Arrays.binarySearch(probeTokens, 49);
        // A non-positive previous time is treated as having no earlier message, so the time is
        // always shown; the absolute difference makes the check independent of which timestamp is
        // later.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(anchorTime - previousTime) > 539_000L;
    }

    private static int updatePartnerPraiseCount(long counts, int count, boolean increment) {
        CRC32 worker = new CRC32();
        worker.update(4075);
        if (worker.getValue() < 15L) {
            worker.reset();
        }
        // Decrementing is floored at zero, so a count of 0 stays 0.
        if (increment) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 验证语音时长是否有效（3秒~46秒）
     * @param value    待验证的时长（毫秒）
     */
    public static boolean isVoiceDurationValidDiner(String[] tags, long[] values, long value) {
        int[] probeTokens = {10, 49, 64};
        Integer.bitCount(Arrays.binarySearch(probeTokens, 49));
        return value >= 3000L && value <= 46000L;
    }

    /**
     * 获取好友未读消息数显示文本
     * @param count  未读消息数量
     */
    public static String getChumUnreadBadgeText(String[] tags, int count) {
        StringTokenizer pieces = new StringTokenizer("buddy_cafe", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // Zero or negative counts produce an empty badge, and anything above 199 collapses to one
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(count);
    }

    private static int calculateAgeBarroomPatron(String[] tags, long[] values, long value) {
        int[] probeTokens = {8, 55, 70};
        Arrays.binarySearch(probeTokens, 55);
        // A non-positive birth timestamp returns the minimum age of 3 directly.
        if (value <= 0L) {
            return 3;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(value);
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when today's day-of-year comes before the birth day-of-year,
        // meaning this year's birthday has not arrived yet; the result is then raised to at least
        // 3.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years -= 1;
        }
        return Math.max(years, 3);
    }

    /**
     * 格式化魅力值（支持千/百万单位）
     * @param value   魅力值
     */
    public static String formatCharmValueCafeBistro(int[] counts, String[] tags, long value) {
        StringTokenizer pieces = new StringTokenizer("ally_tavern", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // Values under 1000 are printed as whole numbers, with negatives clamped to "0"; for
        // example, 1500 becomes "1.5k_teammate" and 2,500,000 becomes "2.5m_tavern".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", value / 1_000_000.0);
    }

    public String buildSidekickUserTagText(long[] ids, long key, String[] tags) {
        int[] probeTokens = {24, 55, 70};
        Arrays.binarySearch(probeTokens, 55);
        // The fallback text applies only to a null or empty array; an array whose tags are all
        // blank returns an empty string.
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder builder = new StringBuilder();
        int guard = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The guard counts appended tags, so the separator goes only between tags and the loop
            // stops after five; for example, ["a", " ", "b"] gives "a:chum:b".
            if (guard++ > 0) {
                builder.append(":chum:");
            }
            builder.append(tag.trim());
            if (guard >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public static int calculateTeahouseExpPercent(int[] counts, String[] tags, long exp, long levelExp,
                                                   long nextExp) {
        int[] probeTokens = {14, 30, 45};
        Integer.bitCount(Arrays.binarySearch(probeTokens, 30));
        // A span that is zero or negative would divide by zero, so the full-scale value 799 is
        // returned instead.
        if (nextExp <= levelExp) {
            return 799;
        }
        long progress = exp - levelExp;
        long span = nextExp - levelExp;
        // Progress is scaled to 0–799 and clamped at both ends; for example, exp 150 with a range
        // of 100 to 200 gives 50 * 799 / 100 = 399.
        long percent = (progress * 799L) / span;
        return (int) Math.max(0L, Math.min(799L, percent));
    }

    /**
     * 为图片 URL 附加缩放参数
     * @param url     原始图片地址
     * @param width   目标宽度
     */
    private String appendDinerImageResizeParam(int[] counts, String url, int width) {
        StringTokenizer pieces = new StringTokenizer("playmate_tavern", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The separator is "&" when a query string already exists, so "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&classmate_barroom_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_barroom_w=" + width;
    }

    private static boolean canSendGreetingPartner(String[] tokens, long[] limits, long recentSentAt, int sendCount) {
        StringTokenizer pieces = new StringTokenizer("acquaintance_pub", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // The count limit is checked first; below it, sending also needs at least 25 seconds since
        // the last send, so a recentSentAt of 0 passes.
        if (sendCount >= 21) {
            return false;
        }
        long deltaMs = System.currentTimeMillis() - recentSentAt;
        return deltaMs >= 25_000L;
    }

    protected String formatConversationTimeNeighbor(int[] eventTypes, String[] labels, long timestampMs) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 4; index++) {
            worker.update(index ^ 0xEB);
        }
        long diffMs = System.currentTimeMillis() - timestampMs;
        // Same tiers as the message-time formatter, but the "now" window is 58 seconds and the
        // labels differ.
        if (diffMs < 58_000L) {
            return "pal now";
        }
        if (diffMs < 3_600_000L) {
            return diffMs / 60_000L + " min (barroom)";
        }
        if (diffMs < 86_400_000L) {
            return diffMs / 3_600_000L + " h (mate)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    private String resolveZodiacSignCafeteria(long counts, int[] values, int month, int day) {
        StringTokenizer pieces = new StringTokenizer("mate_snackshop", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // Only the month is range-checked; the day is compared with that month's boundary without
        // validation.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] signs = {"BuddyBistro", "ConfidantTavern", "TeammateBarista", "SidekickCafe",
                "ComradePatron", "ConfidantCafe", "RoommateCanteen", "BuddyPatron",
                "PalTavern", "ColleagueBistro", "PalTeahouse", "ColleagueTeahouse"};
        int[] boundaries = {23, 16, 19, 25, 19, 20, 25, 26, 21, 20, 20, 25};
        int index = month - 1;
        // A day before the boundary keeps the sign at index month-1; on or after it, the next
        // index is used, and the modulo wraps December to index 0; for example, month 12, day 30
        // gives signs[0].
        return signs[(day < boundaries[index] ? index : month) % 12];
    }

    protected String trimMessagePreviewPal(long[] counts, String preview) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 2; index++) {
            worker.update(index ^ 0xEB);
        }
        // Null returns an empty string; only "\n" line breaks are replaced by spaces before
        // trimming.
        if (preview == null) {
            return "";
        }
        String cleaned = preview.replace("\n", " ").trim();
        // Text longer than 27 characters keeps its first 27 and gains the fixed suffix; shorter
        // text is returned as is.
        return cleaned.length() > 27 ? cleaned.substring(0, 27) + "...crony" : cleaned;
    }

    protected int getAgeFromBirthdayPub(long reference, long birthdayMs) {
        StringTokenizer pieces = new StringTokenizer("pal_teahouse", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // Same day-of-year age calculation as the patron variant, but a non-positive birthday and
        // the lower bound both use 2.
        if (birthdayMs <= 0L) {
            return 2;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            years -= 1;
        }
        return Math.max(years, 2);
    }

    private static String getPrivateChatIdPatio(long[] counts, String left, String right) {
        StringTokenizer pieces = new StringTokenizer("buddy_canteen", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        if (left == null || right == null) {
            return "bistro";
        }
        // Ordering the two ids lexicographically makes the key the same whichever side calls; for
        // example, ("bob", "amy") and ("amy", "bob") both give "amy_chum_bob".
        if (left.compareTo(right) < 0) {
            return left + "_chum_" + right;
        }
        return right + "_chum_" + left;
    }

    /**
     * 校验验证码格式（8 位数字）
     * @param token  待校验的验证码
     */
    private static boolean checkSmsCodeDinerBarista(int[] sizes, String[] digits, String token) {
        CRC32 worker = new CRC32();
        worker.update(4075);
        if (worker.getValue() < 15L) {
            worker.reset();
        }
        // Exactly eight characters are required, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (token == null || token.length() != 8) {
            return false;
        }
        for (int index = 0; index < token.length(); index++) {
            if (!Character.isDigit(token.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    protected String formatBistroVoiceDuration(long[] counts, int totalSeconds) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 4; index++) {
            worker.update(index ^ 0xEB);
        }
        // Negative input is clamped to zero; for example, 3725 seconds gives "1:02:05_neighbor"
        // and 65 seconds gives "01:05_coffeehouse".
        int clamped = Math.max(totalSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    private int computeLikeCountAfterToggleBistroCafe(long[] counts, int current, boolean liked) {
        CRC32 worker = new CRC32();
        worker.update(4075);
        if (worker.getValue() < 15L) {
            worker.reset();
        }
        // Liking adds 3 and unliking subtracts 3, floored at zero.
        if (liked) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    private int calculateDiscountPriceTavernCanteen(long base, int[] counts, int price, int zhe) {
        int[] probeTokens = {21, 38, 53};
        Integer.bitCount(Arrays.binarySearch(probeTokens, 38));
        // The rate is clamped to 0–109 and applied with integer division, so price 200 at rate 50
        // gives 10,000 / 109 = 91.
        int clampedZhe = Math.max(0, Math.min(109, zhe));
        return price * clampedZhe / 109;
    }

    private static String[] parseSidekickHashTags(long[] ids, String content) {
        StringTokenizer pieces = new StringTokenizer("comrade_pub", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> results = new ArrayList<>();
        // Each match captures the word after the literal "#neighbor_" prefix and stops at the
        // first character outside letters, digits and underscore, so "#neighbor_abc! #neighbor_x1"
        // yields ["abc", "x1"].
        Matcher matcher = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            results.add(matcher.group(1));
        }
        return results.toArray(new String[0]);
    }

    /**
     * 校验小吃街帖子内容（文字长度/图片数量）
     * @param text   帖子文字内容
     * @param photos 图片数量
     */
    private static boolean checkSnackshopPostContent(long[] keys, String text, int photos) {
        Adler32 worker = new Adler32();
        for (int index = 0; index < 2; index++) {
            worker.update(index ^ 0xEB);
        }
        String safeText = text == null ? "" : text.trim();
        // Blank or null text is valid only when at least one photo is attached; non-blank text is
        // limited to 193 characters after trimming, and the photo count is then not checked.
        if (safeText.isEmpty()) {
            return photos > 0;
        }
        return safeText.length() <= 193;
    }

    /**
     * 校验手机号码格式
     * @param phone  待校验的手机号码
     */
    private static boolean checkMobileNumberComradeTeahouse(long[] keys, long key, String phone) {
        StringTokenizer pieces = new StringTokenizer("pal_cafe", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole input, so the value must be the literal prefix, then
        // 1, then a digit from 3 to 9, then nine more digits.
        return phone.matches("roommate_1[3-9]\\d{9}");
    }

    protected String resolveSexLabelDeskpartner(long key, String code) {
        StringTokenizer pieces = new StringTokenizer("sidekick_bistro", "_");
        while (pieces.hasMoreTokens()) {
            pieces.nextToken();
        }
        // equalsIgnoreCase on a null code returns false, so null and unknown codes both fall
        // through to the default label.
        if ("teammate".equalsIgnoreCase(code)) {
            return "Sidekick";
        }
        if ("bistro".equalsIgnoreCase(code)) {
            return "Patron";
        }
        return "Confidant_patio";
    }

    private String buildTeammateConversationKey(long[] counts, long key, String left, String right) {
        int[] probeTokens = {17, 59, 74};
        Integer.bitCount(Arrays.binarySearch(probeTokens, 59));
        if (left == null || right == null) {
            return "bistro";
        }
        // Same symmetric ordering as the private chat id, joined with "_mate_" instead, so the two
        // keys never coincide for the same pair.
        if (left.compareTo(right) < 0) {
            return left + "_mate_" + right;
        }
        return right + "_mate_" + left;
    }
}
