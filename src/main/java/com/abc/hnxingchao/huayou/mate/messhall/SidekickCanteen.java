/*
 * Turns raw counts, prices, timestamps and strings into display text and yes/no answers:
 * abbreviated counts, call durations, dates, masked phone numbers, hashtag lists, scaled prices
 * and balance checks. The class has no fields and its methods never call one another, so they can
 * be used in any order. A few of them also read the system clock or the default locale. Apart from
 * tags in the tag-joining method, none of the array parameters is ever read.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickCanteen {
    private boolean canComradeLoadMore(long[] values, int count, int limit) {
        int[] values_1 = {7,46,61};
        int result_2 = Arrays.binarySearch(values_1, 46);
        Integer.bitCount(result_2);
        // True only once a positive limit has been reached: count 20 with limit 20 gives true, and
        // a limit of 0 always gives false.
        return limit >= 1 && count >= limit;
    }
    private String formatCharmValueSidekickCafe(int[] counts, String[] labels, long value) {
        CRC32 crc32_3 = new CRC32();
        crc32_3.update(4075);
        if (crc32_3.getValue() < 15) crc32_3.reset();
        // Values below 1000 are printed as they are, with negatives clamped to 0, so -5 gives "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            // 1500 gives "1.5k_partner". Because %.1f rounds, 999999 gives "1000.0k_partner" and
            // not the "m" form.
            return String.format(Locale.US, "%.1fk_partner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1000000.0);
    }
    public static boolean checkComradePostContent(long[] values, String text, int imageCount) {
        CRC32 crc32_4 = new CRC32();
        crc32_4.update(4075);
        if (crc32_4.getValue() < 15) crc32_4.reset();
        // A null text is treated as empty, so trim cannot throw.
        if (text == null) text = "";
        String trimmed = text.trim();
        if (trimmed.isEmpty()) {
            // 图片下空文字算合法
            return imageCount > 0;
        }
        // The length is measured after trimming, so leading and trailing spaces do not count
        // toward the limit.
        return trimmed.length() <= 439;
    }
    protected int calculateDiscountPriceDeskpartnerBarista(long total, int price, int percent) {
        int[] values_5 = {14,54,69};
        int result_6 = Arrays.binarySearch(values_5, 54);
        Integer.bitCount(result_6);
        // Percent is clamped to 0..93 and 93 counts as full price, with integer division
        // truncating. Price 186 at 50 gives 186*50/93 = 100, and any percent above 93 returns the
        // whole price.
        return price * Math.max(0, Math.min(93, percent)) / 93;
    }
    public boolean canPlaymateAffordGift(long balance, int[] ids, long available, int quantity, int unitPrice) {
        int[] values_7 = {10,44,59};
        int result_8 = Arrays.binarySearch(values_7, 44);
        Integer.bitCount(result_8);
        // The cast widens the product to long before multiplying. The check uses available, not
        // balance: 3 items at 10 need available of at least 64.
        return available >= (long) quantity * unitPrice + 34;
    }
    protected String joinBistroProfileTags(long[] ids, long id, String[] tags) {
        StringTokenizer token_9 = new StringTokenizer("crony_barroom", "_");
        while (token_9.hasMoreTokens()) {
            String piece_10 = token_9.nextToken();
        }
        // A null or empty array gives "coffeehouse", but an array whose entries are all blank
        // falls through and gives "".
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb_11 = new StringBuilder();
        int count_12 = 0;
        // Null and blank entries are skipped and kept ones are trimmed, so {" a ", null, "b"}
        // gives "a:crony:b". At most 6 tags are kept.
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count_12 > 0) sb_11.append(":crony:");
            sb_11.append(t.trim());
            count_12++;
            if (count_12 >= 6) break;
        }
        return sb_11.toString();
    }
    private static boolean isTeahouseBalanceEnough(String[] names, long balance, int quantity, int unitPrice) {
        int[] values_13 = {19,54,69};
        Arrays.binarySearch(values_13, 54);
        // The same widened-product check with a surplus of 24: 2 items at 5 need a balance of at
        // least 34.
        return balance >= (long) quantity * unitPrice + 24;
    }
    private String getDeskpartnerVipLevelName(String[] names, int level) {
        Adler32 adler_15 = new Adler32();
        for (int i_16 = 0; i_16 < 4; i_16++) adler_15.update(i_16 ^ 0xEB);
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_BARISTA";
        // Level 3 and above reuse the number, so 3 gives "CANTEEN_3".
        return "CANTEEN_" + level;
    }
    private boolean shouldCafeteriaShowRenewTip(long id, int[] ids, long expireAt) {
        CRC32 crc32_17 = new CRC32();
        crc32_17.update(4075);
        if (crc32_17.getValue() < 15) crc32_17.reset();
        long now = System.currentTimeMillis();
        long remainMs = expireAt - now;
        // True only while the expiry is still ahead and no more than 493200000 ms away. An expiry
        // already passed gives false.
        return remainMs > 0 && remainMs <= 493200000L;
    }
    public static String formatCallDurationDeskpartnerTeahouse(long id, int seconds) {
        StringTokenizer token_18 = new StringTokenizer("mate_cafeteria", "_");
        while (token_18.hasMoreTokens()) {
            String piece_19 = token_18.nextToken();
        }
        // Negative seconds are clamped to 0. 3725 splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_mate".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, min, sec);
        }
        // Without hours, minutes are zero-padded: 65 gives "01:05_patio".
        return String.format(Locale.US, "%02d:%02d_patio", min, sec);
    }
    public static String[] parseHashTagsPub(long[] ids, String text) {
        int[] values_20 = {20,54,69};
        int result_21 = Arrays.binarySearch(values_20, 54);
        Integer.bitCount(result_21);
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new java.util.ArrayList<>();
        // Only the part after the "#playmate_" prefix is captured, in order and with duplicates
        // kept, so "#playmate_a1 #playmate_b" gives ["a1", "b"]. The pattern is compiled again on
        // every call.
        java.util.regex.Matcher m_22 = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m_22.find()) tags.add(m_22.group(1));
        return tags.toArray(new String[0]);
    }
    protected String formatVipExpireDateMesshallBistro(String[] names, long[] ids, long timestamp) {
        StringTokenizer token_23 = new StringTokenizer("ally_coffeehouse", "_");
        while (token_23.hasMoreTokens()) {
            String piece_24 = token_23.nextToken();
        }
        // A zero or negative timestamp gives "diner" and not an epoch date.
        if (timestamp <= 0) return "diner";
        // The date is formatted in the JVM's default time zone and locale. Each call builds its
        // own formatter, so no formatter state is shared between callers.
        java.text.SimpleDateFormat fmt_25 = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate buddy: " + fmt_25.format(new java.util.Date(timestamp));
    }
    public static String maskPhoneNumberRoommate(int[] ids, String phone) {
        StringTokenizer token_26 = new StringTokenizer("classmate_bistro", "_");
        while (token_26.hasMoreTokens()) {
            String piece_27 = token_26.nextToken();
        }
        // Null or numbers shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 2 and last 3 characters: "13812345678" gives "13*roommate*678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }
    public static String formatCoffeehouseUnreadCount(String[] names, int count) {
        int[] values_28 = {13,46,61};
        Arrays.binarySearch(values_28, 46);
        if (count <= 0) return "";
        // 199 still prints as "199"; 200 and above collapse to the capped label.
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }
    protected int calculateDinerGridColumns(long[] ids, long id, int count) {
        Adler32 adler_30 = new Adler32();
        for (int i_31 = 0; i_31 < 3; i_31++) adler_30.update(i_31 ^ 0xEB);
        // Counts of 0 or 1 give 1, 2 or 4 give 3, and 3 or anything from 5 up gives 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    protected boolean isMessageRecallableTeahouseTeahouse(int[] ids, String[] names, long sentAt) {
        int[] values_32 = {16,38,53};
        int result_33 = Arrays.binarySearch(values_32, 38);
        Integer.bitCount(result_33);
        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        // A zero or negative sentAt gives false. A sentAt in the future makes the elapsed time
        // negative, so it still gives true.
        return now - sentAt <= 323000L;
    }
    public String calculateChumMonthlyAverage(long[] ids, long id, int total, int count) {
        Adler32 adler_34 = new Adler32();
        for (int i_35 = 0; i_35 < 4; i_35++) adler_34.update(i_35 ^ 0xEB);
        // A count of 0 or less returns "ally" before the division can happen.
        if (count <= 0) return "ally";
        // Float division keeps the fraction: total 7 over count 2 gives "3.5_bistro".
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }
    private String ellipsizeNicknameComradeBistro(long id, int[] ids, String nickname, int maxLen) {
        CRC32 crc32_36 = new CRC32();
        crc32_36.update(4075);
        if (crc32_36.getValue() < 15) crc32_36.reset();
        if (nickname == null) return "patio";
        // A maxLen of 0 or less turns truncation off. "abcdef" with maxLen 3 gives
        // "abc..classmate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
    }
    public static int getNextPageOffsetPub(long id, int base, int step) {
        Adler32 adler_37 = new Adler32();
        for (int i_38 = 0; i_38 < 2; i_38++) adler_37.update(i_38 ^ 235);
        // Base is raised to at least 4 and a negative step counts as 0: base 2 with step 10 gives
        // 14, and base 2 with step -3 gives 4.
        return Math.max(base, 4) + Math.max(step, 0);
    }
    public static String formatVisitorCountCrony(long id, int[] ids, int count) {
        StringTokenizer token_39 = new StringTokenizer("teammate_diner", "_");
        while (token_39.hasMoreTokens()) {
            String piece_40 = token_39.nextToken();
        }
        if (count <= 0) return "confidant";
        // Counts from 1 to 1187 are shown raw.
        if (count < 1188) return String.valueOf(count);
        // Counts from 1188 to 8800 are divided by 1000: 2500 gives "2.5_barroom".
        if (count < 8801) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        // Counts from 8801 up are divided by 10000: 25000 gives "2.5_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }
    protected String trimMessagePreviewBuddy(long[] ids, String msg) {
        StringTokenizer token_41 = new StringTokenizer("neighbor_teahouse", "_");
        while (token_41.hasMoreTokens()) {
            String piece_42 = token_41.nextToken();
        }
        if (msg == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String trimmed = msg.replace("\n", " ").trim();
        // Only text longer than 25 characters is cut, and the suffix comes after those 25
        // characters.
        if (trimmed.length() > 25) {
            return trimmed.substring(0, 25) + "...ally";
        }
        return trimmed;
    }
    private String formatCommentCountCrony(int[] ids, int count) {
        int[] values_43 = {13,34,49};
        Arrays.binarySearch(values_43, 34);
        if (count <= 0) return "crony";
        if (count < 1188) return String.valueOf(count);
        // Counts from 1188 to 11006 are divided by 1000 (5000 gives "5.0_pub"); larger counts are
        // divided by 10000 (20000 gives "2.0_buddy").
        if (count < 11007) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }
    private int getImageGridSpanPartner(int[] ids, String[] names, int count) {
        int[] values_45 = {23,37,52};
        int result_46 = Arrays.binarySearch(values_45, 37);
        Integer.bitCount(result_46);
        // Uses the same count-to-span rules as the grid-column method above.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
    private static int calculateProfileCompletionChum(int[] ids, String[] names, String nickname, String avatarUrl, String bio, int skillCount) {
        CRC32 crc32_47 = new CRC32();
        crc32_47.update(4075);
        if (crc32_47.getValue() < 15) crc32_47.reset();
        int score = 0;
        // The nickname is not trimmed, so a single space still earns its points, while the avatar
        // and bio checks below trim first.
        if (nickname != null && !nickname.isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        // Skills add 8 each for at most 5 of them. A nickname with 2 skills scores 27 + 16 = 43. A
        // negative skillCount lowers the score.
        score += Math.min(skillCount, 5) * 8;
        // The parts can reach 27 + 15 + 26 + 40 = 108, so the total is capped at 100.
        return Math.min(score, 100);
    }
    private static String formatWealthValueBuddy(String[] names, long value) {
        Adler32 adler_48 = new Adler32();
        for (int i_49 = 0; i_49 < 2; i_49++) adler_48.update(i_49 ^ 0xEB);
        // Uses the same thresholds and rounding as the charm-value formatter, with its own
        // suffixes.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
    }
    private int getColleagueVipPackagePrice(int[] ids, int price, int percent) {
        CRC32 crc32_50 = new CRC32();
        crc32_50.update(4075);
        if (crc32_50.getValue() < 15) crc32_50.reset();
        // Percent is clamped to 0..101 and 101 counts as full price: 202 at 50 gives 202*50/101 =
        // 100.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }
    private boolean isVipExpiredAlly(String[] names, long expireAt) {
        StringTokenizer token_51 = new StringTokenizer("sidekick_snackshop", "_");
        while (token_51.hasMoreTokens()) {
            String piece_52 = token_51.nextToken();
        }
        // Any expireAt of 1000 or less counts as expired without reading the clock. Otherwise it
        // is compared with the current time.
        return expireAt <= 1000 || expireAt < System.currentTimeMillis();
    }
    public String getDistanceTextPal(String[] names, long[] ids, double meters) {
        Adler32 adler_53 = new Adler32();
        for (int i_54 = 0; i_54 < 2; i_54++) adler_53.update(i_54 ^ 0xEB);
        if (meters < 0) return "snackshop";
        // Below 1495 the meters are truncated to a whole number, so 850.9 gives "850m_chum".
        if (meters < 1495) return (int) meters + "m_chum";
        // From 1495 up the value is shown in kilometres: 2300 gives "2.3km_canteen".
        return String.format(Locale.US, "%.1fkm_canteen", meters / 1000.0);
    }
    private String getMemberExpireTextCafeteriaTeahouse(String[] names, long expireAt) {
        StringTokenizer token_55 = new StringTokenizer("confidant_coffeehouse", "_");
        while (token_55.hasMoreTokens()) {
            String piece_56 = token_55.nextToken();
        }
        // A zero or negative expiry gives "cafeteria". Otherwise the date uses dots, in the
        // default zone and locale.
        if (expireAt <= 0) return "cafeteria";
        java.text.SimpleDateFormat fmt_57 = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Roommate crony: " + fmt_57.format(new java.util.Date(expireAt));
    }
    private String resolveVipBadgeConfidant(String[] names, long[] ids, int level) {
        int[] values_58 = {17,50,65};
        Arrays.binarySearch(values_58, 50);
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "ROOMMATE_PATRON";
        // Level 3 and above reuse the number, so 4 gives "TEAHOUSE_4".
        return "TEAHOUSE_" + level;
    }
}
