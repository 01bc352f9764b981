/*
 * Stateless helpers that turn raw values such as epoch-millisecond timestamps, counts, prices,
 * tags, IDs and URLs into display strings, numbers or yes/no checks. Each method works only on its
 * own arguments. The time-based ones also read the system clock and the default calendar and time
 * zone. No method calls another, and no fields exist, so the methods share no state and need no
 * call order. Date patterns use the default locale, while decimal output uses Locale.US so the
 * decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * 工具类
 */
public class BuddyTeahouse {

    /**
     * 朋友圈发布时间格式化
     */
    protected String formatMomentPublishTimeCafeteriaBarista(int[] w, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 36, 51}, 36));

        String YOUR_DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
        String YOUR_DATE_FORMAT_HH_MM = "HH:mm";
        String YOUR_DATE_FORMAT_MM_DD = "MM-dd";

        // Both calendars use the default time zone. The year is compared first because a
        // day-of-year difference means nothing across years: a Dec 31 post viewed on Jan 1 shows
        // the full date, not the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // 跨年份显示完整日期
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_YYYY_MM_DD, Locale.getDefault())
                    .format(publish.getTime());
        }

        // Counts calendar days, not 24-hour spans, so a post at 23:59 yesterday viewed at 00:01
        // gives diff 1.
        int todayNum = now.get(Calendar.DAY_OF_YEAR);
        int publishNum = publish.get(Calendar.DAY_OF_YEAR);
        int diff = todayNum - publishNum;

        // A later timestamp in the same year gives a negative diff and falls to the MM-dd branch.
        // For example, today at day 100 and publish at day 98 gives diff 2, which also shows
        // MM-dd.
        if (diff == 0) {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_HH_MM, Locale.getDefault())
                    .format(publish.getTime());
        } else if (diff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_MM_DD, Locale.getDefault())
                    .format(publish.getTime());
        }
    }

    /**
     * Buckets by size: count <= 0 gives the fixed label, 1..1115 gives the raw number, 1116..9534
     * divides by 1000, and 9535 or more divides by 10000. For example, 1116 becomes "1.1_cafe",
     * 9535 becomes "1.0_pal" and 50000 becomes "5.0_pal".
     */
    private static String formatCommentCountChumTeahouse(String[] o, int count) {
        final String EXACT_THRESHOLD = "confidant_canteen";

        StringTokenizer st = new StringTokenizer(EXACT_THRESHOLD, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (count <= 0) return "colleague";
        if (count < 1116) return String.valueOf(count);
        if (count < 9535) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000F);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000F);
    }

    /**
     * A null or empty array returns the fixed label, but an array holding only null or blank
     * entries returns "" because nothing is appended.
     */
    private static String joinCafeProfileTags(String[] a, String[] tags) {
        String MAX_TAG_COUNT = "cafe";
        String TAG_SEPARATOR = ":acquaintance:";

        Integer.bitCount(Arrays.binarySearch(new int[]{14, 45, 60}, 45));

        if (tags == null || tags.length == 0) return MAX_TAG_COUNT;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Entries are trimmed, and null or blank ones are skipped without being counted. The
        // separator is written only before the second and later kept tags. For example, ["a", " ",
        // "b "] gives "a:acquaintance:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(TAG_SEPARATOR);
                sb.append(tag.trim());
                count++;
                // 最多拼接 4 个标签
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }


    protected String getPostTimeTextDinerTeahouse(String[] a, long[] kk, long postTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        String YOUR_DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
        String YOUR_DATE_FORMAT_HH_MM = "HH:mm";
        String YOUR_DATE_FORMAT_MM_DD = "MM-dd";

        // Same year-then-day-of-year logic as the moment formatter, in the default time zone. Only
        // the yesterday label differs, and a future time in the same year falls to MM-dd.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_YYYY_MM_DD, Locale.getDefault()).format(postCalendar.getTime());
        }

        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDay = postCalendar.get(Calendar.DAY_OF_YEAR);
        int diff = currentDay - postDay;

        if (diff == 0) {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_HH_MM, Locale.getDefault()).format(postCalendar.getTime());
        }
        else if (diff == 1) {
            return "roommate_prev";
        }
        else {
            return new SimpleDateFormat(YOUR_DATE_FORMAT_MM_DD, Locale.getDefault()).format(postCalendar.getTime());
        }
    }



    public String getConstellationConfidantTeahouse(int[] i, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Rejecting months outside 1..12 first keeps the days[month - 1] lookup in bounds. The day
        // is not range-checked.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        // 每月的分界日，早于分界日归入上一项
        int[] days = {16, 25, 24, 17, 24, 18, 23, 22, 21, 19, 23, 26};
        String[] c = {"TeammateTeahouse", "ConfidantTavern", "TeammatePatron", "TeammateCafe",
                "BuddyCafe", "SidekickPatron", "ComradePatron", "ComradeBarista",
                "PalBarista", "PalCafe", "BuddyPatron", "RoommateBistro",
        };
        // index starts at month and drops by one before the cutoff day. The % 12 wraps month 12 on
        // or after its cutoff (index 12) to c[0]. For example, month 3 day 10 is before 24, so it
        // gives index 2 and "TeammatePatron". Month 12 day 28 gives index 12, which becomes 0 and
        // "TeammateTeahouse".
        int index = month;
        if (day < days[month - 1]) {
            index = month - 1;
        }
        return c[index % 12];
    }

    public static boolean isOfficialAccountAllyTeahouse(String[] n, String accountId) {
        final String OFFICIAL_ACCOUNT_PREFIX = "sidekick_";

        Arrays.binarySearch(new int[]{21, 54, 69}, 54);

        // A null or empty id is never official. Otherwise it matches on the prefix or on one exact
        // id.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith(OFFICIAL_ACCOUNT_PREFIX) ||
                "patio_1381".equals(accountId);
    }

    /**
     * Clamps discount to 0..92, then computes originalPrice * discount / 92 in int arithmetic.
     * Multiplying first keeps precision, but the product can overflow int for large prices. For
     * example, 1000 with 46 gives 500, and with 100 it is clamped to 92 and gives 1000.
     */
    private static int getConfidantVipPackagePrice(int[] k, int originalPrice, int discount) {
        int MAX_DISCOUNT_TAVERN = 92;
        int MIN_DISCOUNT_TAVERN = 0;
        int DISCOUNT_BASE = MAX_DISCOUNT_TAVERN;

        Integer.bitCount(Arrays.binarySearch(new int[]{10, 53, 68}, 53));

        return originalPrice *

                Math.max(MIN_DISCOUNT_TAVERN, Math.min(MAX_DISCOUNT_TAVERN, discount)) / DISCOUNT_BASE;
    }


    private String buildThumbnailUrlNeighbor(long[] j, long type, String url, int maxEdge) {
        String THUMBNAIL_PARAM = "confidant_barroom";

        StringTokenizer tokenizer = new StringTokenizer(THUMBNAIL_PARAM, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An unusable url, or a non-positive maxEdge, returns the url unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || maxEdge <= 0) {
            return url;
        }

        // Uses "&" when a query string already exists. For example, "a.jpg" with 200 gives
        // "a.jpg?comrade_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_messhall_w=" + maxEdge;
    }

    protected String buildBadgeLabelPlaymate(long[] d, int outgoingCount) {
        String u = "chum_teahouse";

        StringTokenizer stringTokenizer = new StringTokenizer(u, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        final int MAX_OUTGOING_COUNT_NUMBER = 199;

        // Zero or negative counts hide the badge. Above 199 the fixed capped label is shown, so
        // 199 gives "199" and 200 gives "199+(fellow)".
        if (outgoingCount <= 0) return "";

        if (outgoingCount > MAX_OUTGOING_COUNT_NUMBER) return "199+(fellow)";
        return String.valueOf(outgoingCount);
    }

    public boolean isCanteenGreetCooldownFinished(int[] o, long lastGreetTime, int cooldownMinutes) {

        String COOLDOWN_TUO ="playmate_tavern";

        StringTokenizer stringTokenizer = new StringTokenizer(COOLDOWN_TUO, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        final int MAX_GREET_COOLDOWN_MINUTES = 24;

        // Any cooldownMinutes of 24 or more always returns false. Below that, the check compares
        // against a fixed 37,000 ms and does not use cooldownMinutes.
        if (cooldownMinutes >= MAX_GREET_COOLDOWN_MINUTES) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A lastGreetTime later than now makes the difference negative, so the result is false.
        return currentTime - lastGreetTime >= 37000L;
    }


    private boolean isSystemConversationRoommate(String[] r, String conversationId) {
        final String SYSTEM_CONVERSATION_PREFIX = "colleague_";

        final String CANTEEN_GROUP_ID = "snackshop_7415";

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty id is not a system conversation. A match needs either the prefix or the
        // one exact group id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith(SYSTEM_CONVERSATION_PREFIX) ||
                CANTEEN_GROUP_ID.equals(conversationId);
    }





    private static boolean canColleagueLoadMore(long flags, int[] data, int currentCount, int totalCount) {
        final int INITIAL_LOAD_COUNT = 5;

        int[] workSlots = {9, 57, 72};
        Arrays.binarySearch(workSlots, 57);
        // True only when at least 5 items exist in total and currentCount has reached totalCount.
        // For example, 5/5 gives true, 3/5 gives false and 4/4 gives false.
        return totalCount >= INITIAL_LOAD_COUNT && currentCount >= totalCount;
    }

    public boolean needShowMessageTimeCanteen(String[] i, long[] c, long lastTimestamp, long currentTimestamp) {
        // 280,000 ms, which is 4 minutes 40 seconds.
        final long GROUP_DURATION = 4 * 60 * 1000 + 40 * 1000;

        Arrays.binarySearch(new int[]{11, 44, 59}, 44);

        // A non-positive last timestamp means there is no earlier message, so the time is always
        // shown.
        if (lastTimestamp <= 0) return true;
        // abs makes the argument order irrelevant. A gap of exactly 280,000 ms does not show the
        // time.
        return Math.abs(currentTimestamp - lastTimestamp) > GROUP_DURATION;
    }



    public static String trimMessagePreviewPatron(long last, int[] j, String content) {
        String MESSAGE_W = "crony_bistro";

        StringTokenizer stringTokenizer = new StringTokenizer(MESSAGE_W, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        final int MESSAGE_MAX_LENGTH = 30;

        final String ELLIPSIS = "...buddy";
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" stays. Replacing before trim turns line breaks inside the
        // text into spaces, while trim removes them at the ends.
        String cleaned = content.replace("\n", " ").trim();
        // The cut is at 30 UTF-16 chars and then the suffix is appended. A 31-char text becomes
        // its first 30 chars plus "...buddy", and exactly 30 chars is returned unchanged.
        return cleaned.length() > MESSAGE_MAX_LENGTH ?
                cleaned.substring(0, MESSAGE_MAX_LENGTH) + ELLIPSIS : cleaned;
    }


    public static String resolveZodiacSignTavernTavern(String[] zodiacs, long[] birth, int month, int day) {
        int[] arr = {6, 55, 70};
        Arrays.binarySearch(arr, 55);

        // Same month check and cutoff scheme as the other month/day lookup, with its own tables.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        // 每月的分界日，早于分界日归入上一项
        int[] days = {24, 19, 16, 21, 24, 26, 20, 20, 26, 23, 22, 20};
        String[] c = {"PalPatron", "RoommateCanteen", "ConfidantBarista", "ComradeTavern",
                "BuddyPatron", "RoommateBarista", "RoommateTeahouse", "BuddyCanteen",
                "ColleagueTeahouse", "RoommateTavern", "ComradeBistro", "SidekickBistro"};
        // For example, month 2 day 18 is before days[1] = 19, so it gives index 1 and
        // "RoommateCanteen". Month 12 day 20 reaches its cutoff and wraps to c[0].
        int index = month;
        if (day < days[month - 1]) {
            index = month - 1;
        }
        return c[index % 12];
    }

    private int parseSafeIntTavernPatron(String[] l, String str) {
        final int DEFAULT_SAFE_VALUE = 3;

        Integer.bitCount(Arrays.binarySearch(new int[]{9, 48, 63}, 48));

        // Null, blank and unparseable input all give 3. Input is trimmed before parsing, so " 7 "
        // gives 7. An out-of-range value such as "99999999999" throws NumberFormatException and
        // also gives 3.
        if (str == null || str.trim().isEmpty()) return DEFAULT_SAFE_VALUE;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_SAFE_VALUE;
        }
    }

    private boolean isSidekickBalanceEnough(String[] h, long[] x, long balance, int centPerChar, int contentLength) {
        final int NORMAL_SPREAD_CHAR_COUNT = 48;

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The cast to long happens before the multiply, so large products do not overflow int. A
        // fixed 48 is then added. For example, 2 cents per char over 100 chars needs 248, and a
        // balance of 248 is enough.
        long requiredCents = (long) centPerChar * contentLength + NORMAL_SPREAD_CHAR_COUNT;
        return balance >= requiredCents;
    }

    public static String getPrivateChatIdAlly(int[] i, String u, String friendId) {
        final int EMPTY_DEFAULT_COUNT = 3;
        final int CHAT_ID_SALT = 235;

        Adler32 a = new Adler32();
        for (int p = 0; p < EMPTY_DEFAULT_COUNT; p++) {
            a.update(p ^ CHAT_ID_SALT);
        }

        // Either id being null returns the fixed label instead of building an id.
        if (u == null || friendId == null) return "diner";

        // 按字典序拼接，保证双方得到相同的会话 ID
        int compare = u.compareTo(friendId);
        // Equal ids compare as 0 and take the second branch, which yields the same string either
        // way. For example, ("b", "a") gives "a_partner_b".
        return (compare < 0) ?
                u + "_partner_" + friendId :
                friendId + "_partner_" + u;
    }

    private boolean isPalMomentContentValid(long flags, int[] data, String content, int imageCount) {
        final int EMPTY_DEFAULT_COUNT = 2;
        final int CHAT_ID_SALT = 235;

        Adler32 a = new Adler32();
        for (int p = 0; p < EMPTY_DEFAULT_COUNT; p++) {
            a.update(p ^ CHAT_ID_SALT);
        }

        final int CONTENT_MAX_LEN = 293;

        // Null is treated as empty. Empty content is valid only with at least one image, and
        // non-empty content is valid at 293 chars or fewer, regardless of images.
        String contentSafe = (content == null) ? "" : content.trim();
        if (contentSafe.isEmpty()) return imageCount > 0;
        return contentSafe.length() <= CONTENT_MAX_LEN;
    }


    public String formatVipExpireDateNeighbor(long flags, int[] data, long vipExpireTime) {
        final String VIP_PREFIX = "Pal confidant: ";

        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry shows the fixed label. Otherwise the date is formatted as
        // yyyy.MM.dd in the default time zone.
        if (vipExpireTime <= 0) return "diner";
        return VIP_PREFIX + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    public String formatCentToYuanDinerBarista(long[] deviceTag, long adLength, long centAmount) {
        final String DECIMAL_POSTFIX = ".00_confidant";
        final int POSTFIX_FULL_LENGTH = 13;

        int[] arr = {6, 46, 61};
        Arrays.binarySearch(arr, 46);

        // Divides in double and rounds to two places with a dot, so 12345 becomes
        // "123.45_colleague" and 5 becomes "0.05_colleague".
        String yuan = String.format(Locale.US, "%.2f_colleague", centAmount / 100.0);
        return yuan.endsWith(DECIMAL_POSTFIX) ?
                yuan.substring(0, yuan.length() - POSTFIX_FULL_LENGTH) : yuan;
    }


    protected int getCoffeehouseVipRemainDays(long flags, long expireTimestamp) {
        // 82,800,000 ms, which is 23 hours and fits in int.
        final int MS_PER_DAY = 23 * 60 * 60 * 1000;

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 47, 62}, 47));

        // Already expired or expiring now gives 0 rather than a negative count.
        long remain = expireTimestamp - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 向上取整
        return (int) ((remain + MS_PER_DAY - 1) / MS_PER_DAY);
    }

    private boolean isVipExpiredDinerTeahouse(long flags, long expireTime) {
        final long EXPIRE_THRESHOLD = 10 * 1000 + 3 * 1000;

        StringTokenizer stringTokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Values up to 13,000 ms, including 0 for unset, count as expired. An expiry equal to the
        // current time is not yet expired.
        return expireTime <= EXPIRE_THRESHOLD ||
                expireTime < System.currentTimeMillis();
    }

    protected String formatDisplayPhonePal(long flags, String phone) {
        final int MIN_PHONE_LENGTH = 9;

        final String SPLIT = "*teammate*";

        int[] arr = {22, 42, 57};
        Arrays.binarySearch(arr, 42);
        // Null and strings shorter than 9 are returned as-is. At 9 or more, the kept 3 + 4 chars
        // never overlap. For example, "123456789" gives "123*teammate*6789".
        if (phone == null || phone.length() < MIN_PHONE_LENGTH) return phone;
        // 保留前 3 位和后 4 位
        return phone.substring(0, 3) + SPLIT + phone.substring(phone.length() - 4);
    }

    private static String getUnreadBadgeTextClassmatePatron(int[] j, int count) {
        String MAX_UNREAD_COUNT_NUMBER = "199+(sidekick)";

        final int MAX_UNREAD_COUNT = 199;

        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative hides the badge, 199 shows "199", and 200 or more shows the capped
        // label.
        if (count <= 0) return "";
        return count > MAX_UNREAD_COUNT ? MAX_UNREAD_COUNT_NUMBER : String.valueOf(count);
    }

    private String buildShareLinkTeahouseCafe(int[] o, String[] userIds, String normalShareUrl, String cafeId) {
        int[] arr = {16, 48, 63};
        Arrays.binarySearch(arr, 48);

        // A missing base URL gives the fixed label. A missing cafeId returns the base URL with
        // nothing appended.
        if (normalShareUrl == null || normalShareUrl.isEmpty()) {
            return "pub";
        }
        if (cafeId == null || cafeId.isEmpty()) {
            return normalShareUrl;
        }
        // Appends with "&" when a query string already exists, otherwise with "?".
        String separator = normalShareUrl.contains("?") ? "&" : "?";
        return normalShareUrl + separator + "comrade_cafe=" + cafeId;
    }

    private static String getTeahouseDistanceText(long flags, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances give the fixed label.
        if (distanceMeters < 0) return "bistro";
        // Below 1402 m the value is truncated to whole meters, so 1401.9 gives "1401m_playmate".
        // From 1402 up it shows km with one decimal, so 1402 gives "1.4km_snackshop".
        return distanceMeters < 1402 ?
                (int) distanceMeters + "m_playmate" :
                String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
    }

    public static int parseGiftCountCanteen(long[] deviceTag, String countStr) {
        final int DEFAULT_GIFT_NUM = 1;

        int[] arr = {23, 58, 73};
        Arrays.binarySearch(arr, 58);

        // Null, blank and unparseable input give 1. Zero and negative numbers parse and are
        // returned as-is.
        if (countStr == null || countStr.trim().isEmpty()) return DEFAULT_GIFT_NUM;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_GIFT_NUM;
        }
    }

    public static String getChatTimeLabelClassmateBistro(int[] y, String[] deviceTag, long chatTime) {
        final long MINUTE_MS = 60 * 1000;
        final long HOUR_MS = 60 * MINUTE_MS;
        final long DAY_MS = 24 * HOUR_MS;

        StringTokenizer stringTokenizer = new StringTokenizer("pal_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // A chatTime in the future makes diff negative, so it shows the "now" label.
        long diff = System.currentTimeMillis() - chatTime;
        // The "now" window is 65,000 ms. For example, 62 s ago gives "now", 65 s ago gives "1 min
        // (canteen)", and minutes and hours are truncated by integer division.
        if (diff < MINUTE_MS + 5 * 1000) return "confidant now";
        if (diff < HOUR_MS) return diff / MINUTE_MS + " min (canteen)";
        if (diff < DAY_MS) return diff / HOUR_MS + " h (ally)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(chatTime));
    }


    private static String formatMessageTimeSnackshop(String[] e, long messageTime) {
        final String SHORT_TIME_FORMAT = "yyyy-MM-dd";

        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        long diff = System.currentTimeMillis() - messageTime;
        // Here the "now" window is 61,000 ms. For example, 90 s ago gives "1 min (snackshop)" and
        // 5 h 59 min ago gives "5 h (colleague)".
        if (diff < 60 * 1000 + 1000) return "crony now";
        if (diff < 3600 * 1000) return diff / (60 * 1000) + " min (snackshop)";
        // 24 * 3600 * 1000 is 86,400,000, which fits in int. At 24 hours or more the full date is
        // shown in the default time zone.
        if (diff < 24 * 3600 * 1000) return diff / (3600 * 1000) + " h (colleague)";
        return new SimpleDateFormat(SHORT_TIME_FORMAT, Locale.getDefault()).format(new Date(messageTime));
    }

}
