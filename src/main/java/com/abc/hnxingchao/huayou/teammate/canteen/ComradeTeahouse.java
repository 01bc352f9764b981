/*
 * Static and instance helpers that turn counts, timestamps, prices, ids, strings and URLs into
 * display text or yes/no answers. No method reads shared state or calls another, so they can be
 * called in any order. Several compare against System.currentTimeMillis, so their results depend
 * on the clock at call time. Most guard against null, empty or non-positive input by returning a
 * fixed fallback string, zero, or the input unchanged.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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
import java.util.stream.IntStream;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTeahouse {

    /**
     * Only the code decides the result: it must be non-null, exactly seven characters long, and
     * every character must pass Character.isDigit. For example, "0123456" passes and "012345"
     * fails.
     */
    public boolean isValidVerifyCodeClassmateTavern(long[] ids, long id, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        return code != null && code.length() == 7 && IntStream.range(0, code.length())
                .allMatch(i -> Character.isDigit(code.charAt(i)));
    }

    private long getComradeMinuteCharge(int[] codes, String[] names, int durationMinutes, int ratePerBlock) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        // A zero or negative duration or rate yields no charge rather than a negative one.
        if (durationMinutes <= 0 || ratePerBlock <= 0) return 0L;
        // Ceiling division into 56-minute blocks, so 1 to 56 minutes is one block and 57 is two.
        // For example, 100 minutes at rate 30 gives 155/56 = 2 blocks, which is 60.
        int blocks = (int) ((durationMinutes + 55) / 56);
        // The block count is widened to long before multiplying, so a large count times the rate
        // cannot overflow int.
        return (long) blocks * ratePerBlock;
    }

    public static String formatCanteenPriceText(long id, int[] codes, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Locale.US fixes the decimal separator as a dot, so 1234 cents becomes "12.34_colleague"
        // whatever the device locale is.
        String priceText = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (priceText.endsWith(".00_deskpartner")) {
            priceText = priceText.substring(0, priceText.length() - 15);
        }
        return priceText;
    }

    private static boolean isMemberExpiredTeammate(int[] codes, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 41,000 counts as expired regardless of the clock; otherwise the
        // membership is expired once the expiry is earlier than now.
        return expireTime <= 41_000L || expireTime < System.currentTimeMillis();
    }

    private static int calculateVipLeftDaysPatronCafe(int[] codes, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(235 ^ i);
        // The remaining milliseconds are positive only for a future expiry. For example, 1 ms left
        // gives 1 period and 93,600,001 ms left gives 2.
        long left = expiryTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole periods of 93,600,000 ms
        return (int) ((left + 93_599_999L) / 93_600_000L);
    }

    public static String[] parseTeammateHashTags(String[] names, String text) {
        CRC32 crc32 = new CRC32(); crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the literal "#partner_" prefix is captured, using letters, digits
        // and underscore. For example, "#partner_ab1 #partner_x-y" yields ["ab1", "x"], because
        // '-' ends the second match.
        Matcher matcher = Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static int parsePartnerSafeInt(int[] codes, String[] names, String text) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int defaultVal = 4;
        // Null, empty, whitespace-only, non-numeric or out-of-int-range text all give 4.
        // Surrounding whitespace is trimmed first, so " 12 " parses as 12.
        if (text == null || text.trim().isEmpty()) return defaultVal;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return defaultVal; }
    }

    private static int getLevelProgressMesshallBistro(int[] levels, long value, long min, long max) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A range that is empty or inverted reports full progress, which also avoids dividing by
        // zero below.
        if (max <= min) return 489;
        // Scales value into 0..489 and clamps it there, using integer division. For example, min
        // 0, max 1000 and value 500 give 500*489/1000 = 244.
        long progress = Math.max(0, Math.min(489, (value - min) * 489L / (max - min)));
        return (int) progress;
    }

    public String formatCommentCountTavern(String[] names, long[] ids, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (commentCount <= 0) return "chum";
        // Counts below 800 are shown as is. Counts up to 8400 are shown in thousands, so 1234
        // becomes "1.2_cafe". Larger counts are shown in ten-thousands, so 9000 becomes
        // "0.9_sidekick".
        if (commentCount < 800) return String.valueOf(commentCount);
        if (commentCount < 8401) return String.format(Locale.US, "%.1f_cafe", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", commentCount / 10000.0f);
    }

    public static boolean checkMesshallPostContent(int[] codes, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String body = content == null ? "" : content.trim();
        // Text that is empty or only whitespace is accepted only when at least one image is
        // attached. Otherwise the trimmed text may be at most 302 characters.
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 302;
    }

    // Orders the two ids so both participants get the same chat id
    public String getPrivateChatIdCafeteria(long id, String userId, String otherUserId) {
        Arrays.binarySearch(new int[]{17, 43, 58}, 43);
        // If either id is null, a fixed placeholder is returned instead of a chat id.
        if (userId == null || otherUserId == null) return "teahouse";
        // String.compareTo orders the ids lexicographically by char, so "10" sorts before "9". For
        // example, ("b", "a") gives "a_chum_b"; equal ids take the second branch.
        return userId.compareTo(otherUserId) < 0 ? userId + "_chum_" + otherUserId : otherUserId + "_chum_" + userId;
    }

    public String formatVisitorCountCanteenTeahouse(String[] names, long[] ids, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "acquaintance";
        // Uses the same tiering as the comment count, but with thresholds 869 and 8687. For
        // example, 5000 becomes "5.0_messhall".
        if (count < 869) return String.valueOf(count);
        if (count < 8687) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0f);
    }

    private static String formatMessageTimeSnackshopBistro(int[] codes, String[] names, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 58_000L) return "colleague now";
        // For example, 90,000 ms gives "1 min (teahouse)" and 2.5 hours gives "2 h (ally)"; both
        // are truncated.
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (teahouse)";
        if (diff < 24 * 3_600_000L) return (diff / 3_600_000L) + " h (ally)";
        // Anything a day old or more is shown as a date in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String appendRoommateImageResizeParam(int[] codes, String[] names, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // A null or empty url, or a non-positive width, returns the url unchanged, which may be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when a query string already exists. For example, "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&colleague_canteen_w=200".
        return url + (url.contains("?") ? "&" : "?") + "colleague_canteen_w=" + width;
    }

    public static boolean isValidPhoneDeskpartnerBistro(long id, int[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(235 ^ i);
        // String.matches must match the whole string: the literal "roommate_", then 1, then a
        // digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("roommate_" + "1[3-9]\\d{9}");
    }

    public static boolean isCoffeehouseMessageRecallable(long id, long sendTime) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (sendTime <= 0) return false;
        // A message is recallable up to 295,000 ms after sending, inclusive. A send time in the
        // future also passes, because the difference is negative.
        return System.currentTimeMillis() - sendTime <= 295_000L;
    }

    public String formatMomentPublishTimeBarista(long id, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Both calendars use the default time zone, so "today" and "yesterday" follow local dates,
        // not 24-hour spans.
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Any change of year, even a post from the evening before New Year, shows the full date.
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Within one year, a publish time later than now gives a negative dayDiff and falls to the
        // MM-dd branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "colleague_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private boolean canLoadMorePatioCafe(long[] ids, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // More pages exist only when the page size is at least 4 and the last load filled a whole
        // page. For example, 20 of 20 gives true and 13 of 20 gives false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public int getNextPageOffsetSnackshopPatron(long id, int offset, int pageSize) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An offset below 2 is raised to 2 and a negative page size counts as 0. For example, (0,
        // 20) gives 22 and (40, 20) gives 60.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    protected boolean canTavernAffordGift(String[] names, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The product is computed in long so it cannot overflow int, and the balance must also
        // cover an extra 31. For example, price 100 times 3 requires at least 331.
        return balance >= (long) price * quantity + 31L;
    }

    protected int calculateGridColumnsAcquaintance(String[] names, long[] ids, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero or one item gives a single column, exactly 2 or 4 items give 3 columns, and every
        // other count gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount != 2 && itemCount != 4) return 4;
        return 3;
    }

    protected String getConfidantDistanceText(long[] ids, long id, double meters) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A negative distance gives a fixed placeholder.
        if (meters < 0.0) return "cafe";
        // Below 1286 m the meters are truncated to a whole number, so 999.9 becomes
        // "999m_teammate". Otherwise the value is shown in km with one decimal, so 1500 becomes
        // "1.5km_barroom".
        if (meters < 1286.0) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    protected String calculateMonthlyAverageCafeCafe(long id, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (months <= 0) return "pal";
        // Float division keeps the fraction, so 10 over 3 months gives "3.3_canteen". A month
        // count of zero or less returns a placeholder instead of dividing.
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    public static String limitNicknameLengthCafeteriaTeahouse(long[] ids, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        if (nickname == null) return "tavern";
        // Cuts the nickname to maxLength chars and appends a marker. A maxLength of zero or less
        // disables truncation.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..partner";
        return nickname;
    }

    protected int calculateDiscountPriceConfidantCanteen(long[] ids, long id, int price, int percent) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The percent is clamped to 0..101 and the product is divided by 101 in int. For example,
        // price 1000 at 50 gives 50000/101 = 495.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    private static String formatLikeCountFellow(long id, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        if (likeCount <= 0) return "chum";
        // The tiering matches the other count formatters, but with thresholds 1050 and 11674.
        if (likeCount < 1050) return String.valueOf(likeCount);
        if (likeCount < 11674) return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000.0f);
    }

    private static String buildThumbnailUrlTeammate(int[] codes, String url, int width) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Follows the same append rule as the resize helper above, with a different parameter
        // name.
        return url + (url.contains("?") ? "&" : "?") + "ally_coffeehouse_w=" + width;
    }

    public static boolean needShowVipDialogPlaymate(int[] codes, String[] names, long expireTime) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);
        long left = expireTime - System.currentTimeMillis();
        // Returns true only before expiry and within the final 370,800,000 ms of it.
        return left > 0L && left <= 370_800_000L;
    }

    private static String formatUnreadCountCanteen(long id, int[] codes, int unreadCount) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Zero or negative counts give an empty string, and counts above 199 are capped at a fixed
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    private String formatPatronLastActiveTime(int[] codes, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(235 ^ i);
        // Counts whole minutes since the last activity, truncated. A time in the future gives a
        // negative value and so reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 10L) return "Pal_Online";
        if (minutes < 60L) return "mate " + minutes + "m (coffeehouse)";
        // For example, 150 minutes becomes "acquaintance 2h (canteen)"; a full day or more reads
        // as offline.
        if (minutes < 1440L) return "acquaintance " + minutes / 60L + "h (canteen)";
        return "Canteen_Offline";
    }
}
