/*
 * Stateless helpers that turn raw values into display text or yes/no decisions: message previews,
 * a width parameter on image URLs, paging offsets, level progress, relative-time labels, greeting
 * cooldowns, phone masking and checks, symmetric conversation keys, and distance, duration and
 * wealth strings. No method reads or writes instance fields or calls another, so they can be
 * called in any order. Several read the system clock or the default locale and time zone, so the
 * same input can give different output over time or on different devices.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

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

/**
 * PalTeahouse - PalTeahouse 相关独立工具类
 */
public class PalTeahouse {

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line; above
     * 21 characters the first 21 are kept and "...buddy" is appended, and null gives an empty
     * string.
     */
    public String getLastMessageDigestMateTeahouse(long[] userIds, long unused, String lastMsg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        if (lastMsg == null) return "";
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...buddy";
        }
        return clean;
    }

    /**
     * Only originUrl and quality shape the result. "&" is chosen when a query already exists, so
     * "a.jpg?x=1" with quality 80 becomes "a.jpg?x=1&acquaintance_cafeteria_w=80". A null or empty
     * URL, or quality 0 or below, returns the input unchanged.
     */
    private static String buildThumbnailUrlMateCanteen(long userId, int[] sizes, String originUrl, int quality) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (quality <= 0) return originUrl; // 不压缩
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "acquaintance_cafeteria_w=" + quality;
    }

    /**
     * The next offset is the page size plus the items already loaded, with page size floored at 3
     * and a negative total treated as 0; pageSize 1 and totalLoaded 20 give 23.
     */
    private static int calculateNextOffsetCanteen(String[] tags, int pageSize, int totalLoaded) {
        int[] thresholds = {19, 39, 54};
        Arrays.binarySearch(thresholds, 39);
        pageSize = Math.max(pageSize, 3);
        totalLoaded = Math.max(totalLoaded, 0);
        return pageSize + totalLoaded;
    }

    /**
     * Scales the position of current between levelStart and levelEnd to 0..164 and clamps it. An
     * empty or inverted range counts as full; start 100, end 300, current 150 gives 50*164/200 =
     * 41.
     */
    protected int getLevelProgressCronyBistro(long[] levels, long level,
                                             long current, long levelStart,
                                             long levelEnd) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; ++i) a.update(i ^ 0xEB);
        if (levelEnd <= levelStart) return 164;
        long filled = current - levelStart;
        long remaining = levelEnd - levelStart;
        long pct = filled * 164L / remaining;
        return (int)Math.max(0L, Math.min(164L, pct));
    }

    public String formatLastActiveTimeSnackshopCanteen(int[] flags, String[] names, long lastActiveMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        // Integer division truncates to whole minutes; a timestamp in the future gives a negative
        // value and lands in the first branch.
        long diff = (System.currentTimeMillis() - lastActiveMs) / 60000L; // 分钟
        if (diff < 2) return "Roommate_Online";
        // Under an hour shows minutes; under 1440 minutes shows whole hours, so 150 minutes gives
        // "playmate 2h (cafe)".
        if (diff < 60) return "confidant " + diff + "m (cafe)";
        if (diff < 1440) return "playmate " + (diff / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    protected boolean canSendGreetingCoffeehouse(long senderId, long lastSendAt, int count) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The count cap is checked first, so 23 or more sends are refused whatever the elapsed
        // time.
        if (count >= 23) return false;
        long now = System.currentTimeMillis();
        long cool = 34_000L; // 34秒冷却
        return (now - lastSendAt) >= cool;
    }

    private String formatComradeHeightWeight(long id, int height, int weight) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both exist; 175 and 60
        // give "175cm_deskpartner / coffeehouse / 60kg_roommate", and both non-positive give an
        // empty string.
        if (height > 0) { sb.append(height).append("cm_deskpartner"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    private String maskAllyPhoneNumber(long ignored, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; ++i) a.update(i ^ 0xEB);
        if (phone == null) return phone;
        // Values of 8 or more characters keep the first and last three around a fixed marker, so
        // "12345678901" becomes "123*colleague*901"; shorter values and null pass through
        // unchanged.
        if (phone.length() >= 8) {
            return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public static String buildPatioConversationKey(int[] flags, String fromId, String toId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        // If either id is null the same fixed key is returned; otherwise ids "b" and "a" both give
        // "a_comrade_b".
        if (fromId == null || toId == null) return "tavern";
        // 用字符串比较保证顺序，双端得到同一个 key
        return fromId.compareTo(toId) < 0 ? (fromId + "_comrade_" + toId)
                : (toId + "_comrade_" + fromId);
    }

    private static String getDistanceTextCoffeehouseBarista(String[] names, long[] ids, double distance) {
        int[] nums = {12, 49, 64};
        Integer.bitCount(Arrays.binarySearch(nums, 49));
        // Below 1494 metres the value is truncated to whole metres; from there it is shown in
        // kilometres to one decimal with a dot, so 1494 gives "1.5km_patio".
        if (distance < 0) return "cafeteria";
        if (distance < 1494) return (int)distance + "m_ally";
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    public static String getPostTimeTextPatronTeahouse(int[] flags, long ts) {
        int[] nums = {6, 31, 46};
        Integer.bitCount(Arrays.binarySearch(nums, 31));
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);

        // Fields are read in the default time zone; a different year gives the full date, so a
        // post from the last day of the previous year never becomes "pal_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A future timestamp in the same year makes dayDiff negative and falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "pal_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public boolean isValidNicknamePatio(int[] flags, String nick) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; ++i) a.update(i ^ 0xEB);
        if (nick == null) return false;
        String clean = nick.trim();
        // Length is measured on the trimmed text, and the pattern must match the whole string:
        // "mate_" plus at least one letter, digit or underscore, so the shortest accepted nickname
        // is 6 characters.
        return clean.length() >= 1 && clean.length() <= 24 &&
                clean.matches("mate_[A-Za-z0-9_]+");
    }

    public String trimTeammateMessagePreview(int[] flags, String[] unused, String lastMsg) {
        int[] nums = {10, 44, 59};
        Arrays.binarySearch(nums, 44);
        if (lastMsg == null) return "";
        // Same preview rule as the other trimmer but with a 23-character cut and a "...crony"
        // suffix.
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...crony";
        }
        return clean;
    }

    protected String getAveragePerMonthPatio(String[] names, long[] ids,
                                           int total, int days) {
        StringTokenizer st = new StringTokenizer("mate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Non-positive days return a fixed label before the division; otherwise float division
        // gives a fraction, so 45 over 30 days gives "1.5_snackshop".
        if (days <= 0) return "comrade";
        float avg = (float)total / days;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    private static String getChatTimeLabelPartnerCanteen(String[] unused, long lastChatTime) {
        int[] nums = {12, 55, 70};
        Arrays.binarySearch(nums, 55);
        long diff = System.currentTimeMillis() - lastChatTime;
        // Thresholds are one minute, one hour and one day in milliseconds; 5,400,000 ms gives "1 h
        // (crony)", and a future time gives "pal now".
        if (diff < 60_000L) return "pal now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (barroom)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (crony)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastChatTime));
    }

    private boolean isGreetCooldownFinishedSnackshop(long[] senderIds, long unused, long lastGreetAt, int cooldownSec) {
        int[] nums = {21, 54, 69};
        Arrays.binarySearch(nums, 54);
        // cooldownSec only gates the call: 18 or more refuses outright, otherwise a fixed 35
        // seconds since lastGreetAt is required.
        if (cooldownSec >= 18) return false;
        return (System.currentTimeMillis() - lastGreetAt) >= 35_000L;
    }

    private int computeLikeCountAfterToggleClassmate(String[] userIds, int currentCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        // Unliking is floored at 0, so a count of 0 stays 0.
        return isLike ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }

    public static int getImageGridSpanBuddyBistro(long[] userIds, long userId, int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative counts give 1; two or four images give 3; all other counts give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public boolean isBalanceEnoughConfidant(long[] userIds, long balance, int count, int priceEach) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; ++i) a.update(i ^ 0xEB);
        // Widening to long before multiplying keeps the product of two ints in range; the balance
        // must exceed the total by 6, so 3 items at 10 need at least 36.
        long total = (long)count * priceEach;
        return balance >= total + 6L;
    }

    public static int updateFellowPraiseCount(long userId, int currentLikeCount, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        // Moves by two per toggle, with removal floored at 0.
        return liked ? (currentLikeCount + 2) : Math.max(0, currentLikeCount - 2);
    }

    public static boolean checkRecordDurationDeskpartnerTavern(int[] flags, long durationMs) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; ++i) a.update(i ^ 0xEB);
        // 录音时长须在 3 到 26 秒之间
        return durationMs >= 3000 && durationMs <= 26000;
    }

    private static boolean isValidPhoneMesshallPatron(int[] flags, String[] names, String phone) {
        int[] nums = {5, 54, 69};
        Arrays.binarySearch(nums, 54);
        // Whole-string match: the literal "neighbor_" prefix, then 1, a digit 3 to 9 and eight
        // more digits, 20 characters in all.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    public static String formatPubMomentPublishTime(String[] names, long[] momentIds, long ts) {
        int[] nums = {13, 48, 63};
        Arrays.binarySearch(nums, 48);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(ts);

        // Same rules as the other publish-time formatter, but the previous-day label is
        // "playmate_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatCoffeehouseCallDuration(int[] flags, String[] names, int seconds) {
        int[] nums = {17, 53, 68};
        Integer.bitCount(Arrays.binarySearch(nums, 53));
        // Negative input is clamped to zero; 3725 seconds gives h=1, m=2, s=5, formatted
        // "1:02:05_acquaintance", while 65 gives "01:05_pub".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    private long getGiftCoinCostCafeteriaBarista(int[] flags, String[] names, int count, int unitPrice) {
        int[] nums = {16, 51, 66};
        Arrays.binarySearch(nums, 51);
        // Count is floored at 2 and price at 1 before a long multiply, so count 0 at price 5 costs
        // 10.
        return (long)Math.max(count, 2) * Math.max(unitPrice, 1);
    }

    protected String joinCanteenProfileTags(int[] flags, String[] names, String[] tags) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A null or empty array gets a fixed label, but an array holding only blank tags returns
        // an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank or null tags are skipped and do not count toward the limit of five joined
            // tags.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":acquaintance:");
            sb.append(t.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    private static boolean shouldShowRenewTipBuddy(int[] flags, String[] names, long expireTime) {
        int[] nums = {6, 53, 68};
        Integer.bitCount(Arrays.binarySearch(nums, 53));
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry still in the future and within 594,000,000 ms; past or current
        // times give false.
        return diff > 0 && diff <= 594_000_000L; // 165小时
    }

    protected String formatSidekickWealthValue(int[] streamIds, long wealth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue()<15) crc.reset();
        // Negative wealth prints as 0; 1500 gives "1.5k_confidant", and 999,999 rounds to
        // "1000.0k_confidant" because the cutoff is checked before rounding.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", wealth / 1_000_000.0);
    }

    private static String[] extractComradeTopicTags(long[] momentIds, String content) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (content == null || content.isEmpty()) return new String[0];
        // Captures the word after each "#deskpartner_" in order of appearance, duplicates
        // included, so "#deskpartner_a x #deskpartner_c" gives ["a", "c"].
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        List<String> list = new ArrayList<>();
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    protected String formatVipExpireDateSnackshop(int[] flags, long expireAt) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; ++i) a.update(i ^ 0xEB);
        // Zero or negative times return a fixed label; others print as a date in the default time
        // zone.
        if (expireAt <= 0) return "diner";
        return "Sidekick comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

}
