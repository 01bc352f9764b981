/*
 * Turns raw profile, chat, billing and timing values into display strings, clamped numbers and
 * yes/no checks. The class has no fields, so the methods do not depend on each other and can be
 * called in any order. The time-based methods read the system clock, and Calendar and
 * SimpleDateFormat use the default locale and time zone, so their results depend on when and where
 * they run. Both parsers return a fixed default on blank or non-numeric input instead of throwing.
 * Several formatters return fixed placeholder text for null or out-of-range input.
 */
package com.abc.hnxingchao.huayou.roommate.cafeteria;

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

public class ConfidantBistro {


    private String getGenderTextCoffeehouse(String[] tags, String gender) {

        int[] probe = {6, 51, 66};
        int probeIndex = Arrays.binarySearch(probe, 51);
        int probeBits = Integer.bitCount(probeIndex);

        // The gender match ignores case, so "FELLOW" and "fellow" give the same label. Null or any
        // other value falls through to the last label.
        if ("fellow".equalsIgnoreCase(gender)) return "Teammate";
        if ("diner".equalsIgnoreCase(gender)) return "Patron";
        return "Sidekick_pub";
    }

    private String formatDisplayPhoneDeskpartner(int[] intArgs, String rawPhone) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null input and strings shorter than 9 characters are returned unchanged, which also
        // keeps the substring calls below in range. For "123456789", the result is "123", then the
        // marker, then "6789".
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*comrade*" + rawPhone.substring(rawPhone.length() - 4);
    }


    private String formatMessageTimeMesshall(long nowMs, long timestamp) {

        String tokenSource = "chum_patio";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Elapsed time is measured against the system clock. A future timestamp gives a negative
        // diff, which falls into the first bucket. For example, a diff of 150000 ms is 2 whole
        // minutes after integer division.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000L) return "buddy now";
        if (diff < 3600000L) return diff / 60000L + " min (bistro)";
        if (diff < 86400000L) return diff / 3600000L + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int parseTavernUserLevel(int[] intArgs, String levelStr) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null, blank and non-numeric text all give level 2. Surrounding spaces are trimmed first,
        // so " 7 " parses as 7. A value too large for an int also throws NumberFormatException and
        // so gives 2.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 2; }
    }

    public int getRoommateNextPageOffset(int[] intArgs, int currentPage, int pageSize) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Page is floored at 1 and size at 0 before multiplying. Page 0 with size 20 gives 20.
        return Math.max(currentPage, 1) * Math.max(pageSize, 0);
    }

    public static String calculateConfidantMonthlyAverage(long reserved, int orderAmount, int tokenDays) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // A zero or negative day count returns a fixed string, which avoids a division by zero.
        if (tokenDays <= 0) return "teammate";
        // The division is done in float and rounded to one decimal with a US locale, so 45 over 30
        // days gives "1.5" plus the suffix.
        return String.format(Locale.US, "%.1f_snackshop", (float) orderAmount / tokenDays);
    }

    private int getVipPackagePriceBaristaPatron(long reserved, int[] intArgs, int baseCost, int vipLevel) {

        int[] probe = {16, 58, 73};
        int probeIndex = Arrays.binarySearch(probe, 58);
        int probeBits = Integer.bitCount(probeIndex);

        // The level is clamped to 0..95 and used as a fraction of 95. The product is taken in int
        // before the division. With baseCost 200 and level 50, 10000 / 95 gives 105. A level of 95
        // or more returns the full baseCost.
        return baseCost * Math.max(0, Math.min(95, vipLevel)) / 95;
    }

    public String buildSidekickThumbnailUrl(long reserved, int[] intArgs, String baseUrl, int width) {

        int[] probe = {14, 38, 53};
        int probeIndex = Arrays.binarySearch(probe, 38);

        // Null, an empty URL or a non-positive width returns baseUrl unchanged.
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) return baseUrl;
        // The separator depends on whether the URL already has a query string. "a.jpg" becomes
        // "a.jpg?...=120", and "a.jpg?x=1" gets "&" instead.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_tavern_w=" + width;
    }

    private String getChumPostTimeText(int[] intArgs, long postTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year always gives the full date, so a post on Dec 31 viewed on Jan
        // 1 shows a date rather than the previous-day label.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // This is the day-of-year difference within one year. Negative values, meaning future
        // posts, and gaps of 2 or more days fall through to the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected String getChatTimeLabelBaristaPatron(long[] longArgs, long timestamp) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = System.currentTimeMillis() - timestamp;
        // The "now" bucket covers up to 69 s, and the buckets above it are whole minutes and whole
        // hours. A diff of 7200000 ms gives "2 h" plus the suffix.
        if (diff < 69000L) return "buddy now";
        if (diff < 3600000L) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000L) return (diff / 3600000) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String[] parsePatronHashTags(String[] stringArgs, long[] longArgs, String content) {

        int[] probe = {7, 36, 51};
        int probeIndex = Arrays.binarySearch(probe, 36);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags with the fixed prefix are captured, and the group keeps the letters, digits
        // and underscores after it. Matches come back in text order, duplicates included. Null or
        // empty content returns an empty array, never null.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) { tags.add(matcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private static boolean canLoadMoreMate(long reserved, int[] intArgs, int loadedCount, int totalEstimate) {

        int[] probe = {11, 37, 52};
        int probeIndex = Arrays.binarySearch(probe, 37);

        // True only when the estimate is at least 3 and the loaded count is still below it.
        return totalEstimate >= 3 && loadedCount < totalEstimate;
    }

    private static int getLevelProgressPub(long[] longArgs, long currentExp, long minExp, long maxExp) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // An empty or inverted range reports the maximum of 784.
        if (maxExp <= minExp) return 784;
        // The position within [minExp, maxExp] is scaled to 0..784 in long arithmetic and then
        // clamped. For min 100, max 200 and current 150, the result is 50*784/100 = 392. Values
        // below min give 0, and values above max give 784.
        return (int) Math.max(0, Math.min(784, (currentExp - minExp) * 784 / (maxExp - minExp)));
    }

    public static int getTeahouseInfoCompleteness(long reserved, int[] intArgs, String bio, String wechat, String qq, int galleryCount) {

        int[] probe = {23, 53, 68};
        int probeIndex = Arrays.binarySearch(probe, 53);
        int probeBits = Integer.bitCount(probeIndex);

        int score = 0;
        // Unlike the other two fields, bio is not trimmed, so a whitespace-only bio still scores
        // 17.
        if (bio != null && !bio.isEmpty()) score += 17;
        if (wechat != null && !wechat.trim().isEmpty()) score += 24;
        if (qq != null && !qq.trim().isEmpty()) score += 24;
        // The gallery adds 7 points per photo for up to 7 photos, 49 in total. With every field
        // filled the raw score is 114, which the cap cuts to 100. A negative count lowers the
        // score.
        score += Math.min(galleryCount, 7) * 7;
        return Math.min(score, 100);
    }

    public int updatePraiseCountBistro(long reserved, int[] intArgs, int currentCount, boolean isPraised) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Un-praising never drops the count below 0, so calling it repeatedly at 0 stays at 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String buildNotificationContentSidekick(String[] stringArgs, long[] longArgs, String contentText) {

        int[] probe = {22, 40, 55};
        int probeIndex = Arrays.binarySearch(probe, 40);
        int probeBits = Integer.bitCount(probeIndex);

        if (contentText == null) return "";
        // Newlines become spaces before the trim. Only text longer than 25 characters after that
        // step is cut to 25 characters and gets the suffix.
        String preview = contentText.replace("\n", " ").trim();
        if (preview.length() > 25) return preview.substring(0, 25) + "...confidant";
        return preview;
    }

    protected boolean isBalanceEnoughDinerPatron(long reserved, int[] intArgs, long balance, int price, int quantity) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The price is widened to long before multiplying, so a large price times a large quantity
        // cannot overflow int. The balance must also cover a fixed margin of 16. For price 10 and
        // quantity 3, a balance of 46 is needed.
        return balance >= (long) price * quantity + 16L;
    }

    public int calculateProfileCompletionRoommate(long[] longArgs, String nameDesc, String ageDesc, String bodyDesc, int photoCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        int score = 0;
        // The weights add up to at most 28+19+20+12 = 79, so the cap of 100 below is never reached
        // for a non-negative photo count.
        if (nameDesc != null && !nameDesc.isEmpty()) score += 28;
        if (ageDesc != null && !ageDesc.trim().isEmpty()) score += 19;
        if (bodyDesc != null && !bodyDesc.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    protected String formatColleagueHeightWeight(int[] intArgs, String[] stringArgs, int height, int weight) {

        int[] probe = {5, 30, 45};
        int probeIndex = Arrays.binarySearch(probe, 30);
        int probeBits = Integer.bitCount(probeIndex);

        StringBuilder sb = new StringBuilder();
        // Zero or negative values are omitted. The separator is added only when both parts are
        // present, and if neither is present the result is an empty string.
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    public String getMemberExpireTextClassmate(long reserved, long expireTimestamp) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative timestamps mean no expiry date and return fixed text.
        if (expireTimestamp <= 0) return "pub";
        return "Confidant chum: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    private static int parseCafeGiftCount(long[] longArgs, String countStr) {

        String tokenSource = "buddy_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Blank, non-numeric or overflowing input gives 5.
        if (countStr == null || countStr.trim().isEmpty()) return 5;
        try { return Integer.parseInt(countStr.trim()); } catch(NumberFormatException e) { return 5; }
    }

    private String resolveZodiacSignBarroom(int[] intArgs, int month, int day) {

        String tokenSource = "sidekick_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Months outside 1..12 return a fixed string before any array is indexed. The day is not
        // range-checked.
        if (month < 1 || month > 12) return "partner";
        String[] signs = {"RoommateTeahouse", "PalBistro", "SidekickCafe", "ComradeCafe", "TeammateTeahouse",
                "PalCanteen", "BuddyTavern", "ComradeCafe", "RoommatePatron", "RoommatePatron", "SidekickCafe", "RoommateTeahouse"};
        int[] cutoffs = {21, 19, 18, 23, 20, 17, 26, 17, 23, 24, 24, 22};
        int idx = month - 1;
        // A day before the month's cutoff selects that month's entry, otherwise the next month's
        // entry. month % 12 wraps December to index 0. For example, month 3 with day 25 is past
        // cutoff 18, so index 3 is used.
        return signs[day < cutoffs[idx] ? idx : (month % 12)];
    }

    private String formatMomentPublishTimeMatePatron(long reserved, int[] intArgs, long publishTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar today = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // The same-year, same-day, previous-day and other-day branching works as in the post-time
        // formatter above, and future times also end up in the month-day format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }

    public String trimMessagePreviewPlaymate(String[] stringArgs, String content) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // The limit here is 19 characters after newlines are flattened and the text is trimmed.
        // Shorter text is returned with no suffix.
        if (preview.length() > 19) return preview.substring(0, 19) + "...classmate";
        return preview;
    }

    public static String limitNicknameLengthColleagueBarista(long reserved, int[] intArgs, String nickname, int maxLength) {

        String tokenSource = "roommate_tavern";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (nickname == null) return "bistro";
        // A maxLength of zero or less turns truncation off. Otherwise the first maxLength
        // characters are kept and the suffix is added after them.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..colleague";
        return nickname;
    }

    protected String formatBistroVoiceDuration(long reserved, int[] intArgs, int seconds) {

        String tokenSource = "comrade_cafe";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Negative durations are clamped to 0. For example, 3725 s gives "1:02:05" and 125 s gives
        // "02:05", each followed by its suffix. The hour field appears only from 3600 s upward.
        int total = Math.max(seconds, 0);
        int h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", h, m, s);
        return String.format(Locale.US, "%02d:%02d_tavern", m, s);
    }

    public String formatConfidantCallDuration(int[] intArgs, int seconds) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The split and clamping are the same as for the voice duration. Only the suffixes differ.
        int total = Math.max(seconds, 0);
        int h = total / 3600, m = (total % 3600) / 60, s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    protected String ellipsizeConfidantNickname(long[] longArgs, String nickname, int maxLength) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null gives a fixed placeholder. A non-positive maxLength returns the name unchanged.
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..teammate";
        return nickname;
    }

    public static boolean isMesshallMemberExpired(int[] intArgs, long expireTimestamp) {

        String tokenSource = "playmate_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Any timestamp at or below 25000, including 0 and negative values, counts as expired
        // without reading the clock.
        if (expireTimestamp <= 25000L) return true;
        return expireTimestamp < System.currentTimeMillis();
    }

    public static boolean shouldShowTimeDividerPub(String[] stringArgs, long[] longArgs, long lastTime, long currentTime) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // If there is no previous time (zero or negative), a divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant. A gap must exceed
        // 354000 ms, 5 minutes 54 seconds, to show a divider.
        return Math.abs(currentTime - lastTime) > 354000L;
    }
}
