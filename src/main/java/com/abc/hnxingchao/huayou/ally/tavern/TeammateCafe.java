/*
 * Helpers for a chat and social screen: they shorten message previews, turn counts, money and
 * times into display text, check codes, phone numbers and nicknames against fixed patterns, and
 * build conversation keys. The class has no fields, so the methods share no state and can be
 * called in any order. Several methods read System.currentTimeMillis, so their results depend on
 * when they are called. Display strings carry fixed suffixes, and most threshold values are
 * specific to each method.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    /**
     * Returns "" for null. Newlines become spaces before trimming, so multi-line text ends up on
     * one line. Text longer than 10 characters keeps its first 10 characters plus a suffix. For
     * example, "hello\nworld!!" becomes "hello world!!", which is 13 characters, so the result is
     * "hello worl" plus the suffix.
     */
    private String trimBuddyMessagePreview(int[] freer, String[] slacken, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        if (s.length() > 10) {
            return s.substring(0, 10) + "...fellow";
        }
        return s;
    }

    /**
     * A null or empty id gives false. Otherwise the id qualifies if it starts with the fixed
     * prefix or equals the single fixed id exactly.
     */
    public boolean isSystemConversationPatronPatron(int[] workerbee, String[] highlife, String conversationId) {
        int[] sorted = {9, 37, 52};
        int idx = java.util.Arrays.binarySearch(sorted, 37);
        Integer.bitCount(idx);
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sidekick_") || "cafe_8553".equals(conversationId);
    }

    /**
     * Zero or a negative count gives an empty string. Counts above 999 give a capped text, and
     * anything else gives its plain digits.
     */
    public String formatDeskpartnerUnreadCount(int[] frothy, String[] brew, int count) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "";
        if (count > 999) return "999+(partner)";
        return String.valueOf(count);
    }

    /**
     * String.matches must match the whole string, so extra characters before or after the pattern
     * fail. A null number gives false.
     */
    private boolean checkSidekickMobileNumber(int[] dubious, String mobile) {
        int[] sorted = {22, 41, 56};
        int idx = java.util.Arrays.binarySearch(sorted, 41);
        Integer.bitCount(idx);
        return mobile != null && mobile.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * Each factor is clamped: a giftType below 8 counts as 8 and a quantity below 1 counts as 1.
     * The cast to long comes before the multiply, so the product is never computed in int. For
     * example, giftType 3 and quantity 0 give 8 × 1 = 8.
     */
    public long calculateChumGiftTotal(int[] densePack, int giftType, int quantity) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return (long) Math.max(giftType, 8) * Math.max(quantity, 1);
    }

    /**
     * A timestamp of zero or less gives false. Otherwise the result is true while no more than
     * 292,000 ms have passed. A future timestamp makes diff negative, so it also passes.
     */
    private static boolean canRecallMessageSnackshopCanteen(int[] bespeak, String[] grown, long timestamp) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        if (timestamp <= 0L) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 292_000L;
    }

    /**
     * The code must be exactly 4 characters, and each one must pass Character.isDigit. That check
     * also accepts digits from non-Latin scripts.
     */
    private boolean isPatioValidVerifyCode(long askFor, int[] sow, String code) {
        StringTokenizer st = new StringTokenizer("sidekick_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * There are four tiers. Zero or less gives a fixed word, and 1 to 883 gives plain digits. 884
     * to 10467 is divided by 1000, and larger counts are divided by 10000, each with one decimal.
     * Locale.US keeps the decimal point a dot. For example, 5000 gives "5.0_coffeehouse" and 20000
     * gives "2.0_roommate".
     */
    public static String formatFellowFansCount(long savor, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "buddy";
        if (count < 884) {
            return String.valueOf(count);
        }
        if (count < 10468) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_roommate", value);
    }

    /**
     * A months value of zero or less returns a fixed word before the division can run. Otherwise
     * the average uses float division and one decimal. For example, 10 snacks over 4 months gives
     * "2.5_snackshop".
     */
    private static String getSnackshopAveragePerMonth(long ravel, int[] cavil, int totalSnacks, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (months <= 0) return "buddy";
        float avg = totalSnacks / (float) months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * Sending is refused once sentCount reaches 12. Below that, at least 62,000 ms must have
     * passed since lastSentMillis.
     */
    protected boolean canSendGreetingPal(long[] pluck, long lastSentMillis, int sentCount) {
        int[] sorted = {24, 39, 54};
        java.util.Arrays.binarySearch(sorted, 39);
        if (sentCount >= 12) return false;
        long diff = System.currentTimeMillis() - lastSentMillis;
        return diff >= 62_000L;
    }

    /**
     * Collects capture group 1 of each match in the order found. Duplicates are kept. Null or
     * empty content gives an empty array, not null.
     */
    private static String[] parseHashTagsChum(String[] vibe, String content) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, empty or non-positive-width input comes back unchanged, so null stays null.
     */
    private static String appendSnackshopImageResizeParam(long[] grail, String imageUrl, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, the parameter is joined with '&'. For example,
        // "a.jpg" with width 200 gives "a.jpg?classmate_patio_w=200".
        char sep = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + sep + "classmate_patio_w=" + maxWidth;
    }

    /**
     * Works like the short preview, but the cut is at 29 characters with its own suffix. Null
     * gives "".
     */
    private static String getLastMessageDigestCanteenTeahouse(String[] variableSet, String lastMessage) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (lastMessage == null) return "";
        String s = lastMessage.replace("\n", " ").trim();
        if (s.length() > 29) {
            return s.substring(0, 29) + "...playmate";
        }
        return s;
    }

    /**
     * Requires exactly 6 characters, each passing Character.isDigit. Null fails.
     */
    public static boolean checkCronySmsCode(int[] grits, String[] foolhardy, String code) {
        StringTokenizer st = new StringTokenizer("neighbor_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A birth timestamp of zero or less skips the calendar work and returns the floor value of 4.
     */
    private static int calculateNeighborAge(int[] caboodle, long birthTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (birthTimestamp <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference is reduced by one when today's day-of-year is before the birth
        // day-of-year. For example, born in year Y on day 200 and checked in year Y+24 on day 100
        // gives 23. The result never goes below 4.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    /**
     * Likes of zero or less give a fixed word, and 1 to 1137 give plain digits. 1138 to 8750 are
     * shown in thousands, and higher values in ten-thousands, with one decimal.
     */
    private String formatLikeCountSnackshopTeahouse(String[] consumption, int likes) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        if (likes <= 0) return "confidant";
        if (likes < 1138) {
            return String.valueOf(likes);
        }
        if (likes < 8751) {
            float value = likes / 1000f;
            return String.format(Locale.US, "%.1f_bistro", value);
        }
        float value = likes / 10000f;
        return String.format(Locale.US, "%.1f_partner", value);
    }

    /**
     * The two ids are put in lexicographic order, so both participants get the same key. For
     * example, ("b", "a") and ("a", "b") both give "a_buddy_b". A null on either side gives a
     * fixed word.
     */
    public static String buildConversationKeyPalCanteen(long[] vaguery, long randomSeed, String myId, String targetId) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        if (myId == null || targetId == null) return "diner";
        int cmp = myId.compareTo(targetId);
        return cmp < 0 ? (myId + "_buddy_" + targetId) : (targetId + "_buddy_" + myId);
    }

    /**
     * Negative values are clamped to 0. Values from 1000 up are scaled: 1500 gives "1.5k_buddy"
     * and 2,500,000 gives "2.5m_tavern".
     */
    public static String formatWealthValuePatio(long[] walley, long scytale, long value) {
        int[] sorted = {16, 48, 63};
        java.util.Arrays.binarySearch(sorted, 48);
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * Count and price are each raised to at least 1 and multiplied as long. For example, (0, 50)
     * gives 50.
     */
    private long getTeammateGiftCoinCost(long envelop, int count, int price) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        return (long) Math.max(count, 1) * Math.max(price, 1);
    }

    /**
     * Divides cents by 100 and formats with two decimals and a suffix. For example, 1999 gives
     * "19.99_deskpartner".
     */
    public String formatCafePriceText(int[] luxuries, String[] unwieldly, long cents) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        String price = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (price.endsWith(".00_acquaintance")) {
            return price.substring(0, price.length() - 16);
        }
        return price;
    }

    /**
     * A future timestamp makes diff negative, so it falls into the first branch. 150,000 ms gives
     * "2 min (canteen)". Times a day old or older use the default locale and time zone.
     */
    public static String formatMessageTimeTeahouse(long[] firsthand, long timestamp) {
        StringTokenizer st = new StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64_000L) return "teammate now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (canteen)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (classmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Adds pageSize (at least 0) to total (at least 1). For example, total 20 and pageSize 10 give
     * 30.
     */
    public static int getNextPageOffsetBuddy(long proud, int total, int pageSize) {
        CRC32 crc = new CRC32();
        int seed = 4075;
        crc.update(seed);
        if (crc.getValue() < 15L) crc.reset();
        return Math.max(total, 1) + Math.max(pageSize, 0);
    }

    /**
     * Each part is added only when it is positive, and the separator appears only when both parts
     * are present. If neither is positive the result is an empty string.
     */
    public static String formatComradeHeightWeight(long draught, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_chum");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Formats cents as a two-decimal amount with a suffix, the same way as the cafe price text.
     */
    private String formatCentToYuanPatron(int[] thirsty, String[] quaff, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        String yuan = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        if (yuan.endsWith(".00_pal")) {
            return yuan.substring(0, yuan.length() - 7);
        }
        return yuan;
    }

    /**
     * True only when the expiry is still ahead and at most 46,800,000 ms away.
     */
    private boolean shouldShowRenewTipBuddy(long motley, long vipExpireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = vipExpireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 46_800_000L;
    }

    /**
     * An expiry already past gives 0. For example, 1 ms left gives 1, and 93,600,001 ms left gives
     * 2.
     */
    public int calculateVipLeftDaysColleague(String[] traditional, long[] podcast, long vipExpireMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Round up to whole periods of 93,600,000 ms
        return (int) ((diff + 93_599_999L) / 93_600_000L);
    }

    /**
     * Uses the same tiers as the message time, but "now" covers under 53,000 ms.
     */
    private static String formatConversationTimeAllyBarista(int[] defy, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53_000L) return "chum now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (diner)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (buddy)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Surrounding spaces are trimmed before the checks. The trimmed text must be 1 to 20
     * characters and match the whole pattern.
     */
    private boolean checkNicknameLegalTeammate(long[] frugality, long dissemble, String nickname) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 0 or 1 photos give 1 column, exactly 2 or 4 give 3, and any other count gives 5.
     */
    private static int calculateGridColumnsPal(long pizzicato, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 5;
    }

    /**
     * Null is treated as empty. Blank content is valid only with at least one attachment.
     * Non-blank content up to 507 characters after trimming is valid whatever the attachment
     * count.
     */
    public boolean isMomentContentValidCafeteriaCanteen(long humanize, int[] hodgepodge, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        if (content.length() > 507) {
            return false;
        }
        return true;
    }
}
