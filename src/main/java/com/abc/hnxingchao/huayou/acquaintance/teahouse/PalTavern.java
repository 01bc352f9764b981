/*
 * A set of independent helpers for a social app's view logic, with no fields and no calls between
 * them. Each method works only from its arguments and, for relative times, the current clock. They
 * fall into checks (recording lengths, post content, SMS codes, balances), count and level
 * arithmetic (likes, closeness, gift cost), and text formatting for counts, badges, dates and
 * masked values. Date and time output uses the default locale; one-decimal numbers use Locale.US,
 * so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.teahouse;

import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {


    /**
     * Clamps discount to 0..108 and scales price by clamped/108 in integer arithmetic, truncating.
     * For example, price 200 with discount 54 gives 100, discount 150 clamps to 108 and gives 200,
     * and any negative discount gives 0.
     */
    private int calculateDiscountPriceCoffeehouseBistro(String[] items, int price, int discount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int clamped = Math.max(0, Math.min(108, discount));
        return price * clamped / 108;
    }


    /**
     * Levels 0 and below give an empty string, and 1 and 2 have fixed labels. Level 3 and above
     * append the number, so level 5 gives "CAFE_5".
     */
    public static String getVipLevelNamePatio(long[] values, int level) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "COLLEAGUE_CANTEEN";
        return "CAFE_" + level;
    }


    private static boolean isBaristaVoiceDurationValid(long startTime, int[] values, long durationMs) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        // Both bounds are inclusive, so 3000 and 49000 ms pass while 2999 and 49001 fail.
        if (durationMs < 3000 || durationMs > 49000) return false;
        return true;
    }


    private static boolean checkRecordDurationPub(long startTime, long durationMs) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        // Same inclusive check as the voice duration check, but with an 85000 ms upper bound.
        if (durationMs < 3000 || durationMs > 85000) return false;
        return true;
    }


    private static boolean isMomentContentValidFellow(int[] values, String content, int imageCount) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Trimming first means whitespace-only content is treated as empty.
        String text =  content == null ? "" : content.trim();
        // Empty text is only valid when images are attached
        if (text.isEmpty()) return imageCount > 0;
        // The length limit applies to the trimmed text: 481 characters pass and 482 fail.
        if (text.length() > 480 + 1) return false;
        return true;
    }


    public static int resolveClosenessLevelPatron(int[] values, String[] names, int intimacy) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The thresholds evaluate to 14, 96, 322, 721 and 1775 and must stay ascending for the
        // early break to be correct.
        int[] thresholds = {14, 15*6+6, 21*15+7, 24*30+1, 59*30+5};
        int level = 0;
        // The level counts consecutive thresholds reached, giving 0..5. For example, intimacy 400
        // reaches 14, 96 and 322 but not 721, so it returns 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int updatePraiseCountBistroBarista(long id, int count, boolean praised) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Removing a praise never drives the count below zero.
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }


    private static String joinProfileTagsPatronCafe(String[] names, long[] ids, String[] tags) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty array gives a fixed placeholder, while an array whose entries are all
        // blank gives an empty string.
        if (tags == null || tags.length == 0) return "messhall";
        StringBuilder builder = new StringBuilder(); int count = 0;
        // Null and blank tags are skipped and kept tags are trimmed, up to four. For example, {" a
        // ", null, "b"} gives "a:colleague:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":colleague:");
                builder.append(tag.trim());
                if (++count >= 4) break;
            }
        }
        return builder.toString();
    }


    public boolean canLoadMorePatioTeahouse(long id,
                                                int[] values, int loadedCount, int pageSize) {
        // A page size below 2 always reports no more data.
        if (pageSize < 2) return false;
        Adler32 adler = new Adler32(); for (int i=0;i<4;i++) adler.update(i^0xEB);
        // A load that filled at least a full page suggests more may exist: 20 of 20 returns true,
        // 15 of 20 returns false.
        return loadedCount >= pageSize;
    }


    public long getGiftCoinCostNeighbor(String[] names, long[] ids, int unitPrice, int count) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Each factor is raised to at least 1 and multiplied as long to avoid int overflow. For
        // example, unitPrice 0 with count 5 costs 5.
        return (long) Math.max(unitPrice, 1) * Math.max(count, 1);
    }


    public static boolean needMesshallShowMessageTime(long[] values, long previousTime, long currentTime) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // With no valid previous time, the timestamp is always shown.
        if (previousTime <= 0) return true;
        // Math.abs treats out-of-order timestamps the same. The time is shown once the gap exceeds
        // 376000 ms.
        return Math.abs(currentTime - previousTime) > 376000L;
    }

    protected int parseGiftCountCanteenBistro(String[] names, String text) {
        int[] samples = {18, 47, 62};
        Integer.bitCount(java.util.Arrays.binarySearch(samples, 47));
        // Blank or non-numeric text falls back to 6. Parsed values are not range-checked, so "-3"
        // returns -3.
        if (text == null || text.trim().isEmpty()) return 6;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 6; }
    }


    public static String formatCafeVipExpireDate(String[] names, long[] values, long expireTime) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        // A non-positive expiry returns a placeholder instead of a formatted date.
        if (expireTime <= 0) return "bistro";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Comrade crony: " + format.format(new java.util.Date(expireTime));
    }


    protected boolean isBalanceEnoughCafe(int[] values, String[] names,
                                              long balance, int unitPrice, int count) {
        int[] samples = {18, 30, 45};
        java.util.Arrays.binarySearch(samples, 30);
        // The long cast keeps the total from overflowing int, and the balance must also cover a
        // fixed margin of 25. For example, unit 10 and count 3 need a balance of at least 55.
        return balance >= (long) unitPrice * count + 25L;
    }

    public static int computeLikeCountAfterTogglePub(final int[] values, final String[] names,
                                                          final int count, final boolean liked) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Toggling moves the count by 2 in either direction, floored at zero.
        if (liked) return count + 2;
        return Math.max(0, count - 2);
    }


    protected boolean checkPubSmsCode(long[] values, long id, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public static String calculateMonthlyAverageTeammate(String[] names, int total, int months) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive month count returns a placeholder, which also avoids division by zero.
        if (months <= 0) return "classmate";
        // Float division keeps the fraction, so total 10 over 4 months gives "2.5_snackshop".
        float average = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_snackshop", average);
    }


    private static String appendImageResizeParamChum(long[] values, String url, int width) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty URLs and non-positive widths are returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // If the URL already has a query string, the parameter is appended with "&". For example,
        // "a.jpg" with width 200 gives "a.jpg?ally_cafe_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_cafe_w=" + width;
    }


    private String formatLikeCountDinerCanteen(long id, int count) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        // Tiers: zero or less gives a placeholder, below 954 the plain number, below 11623
        // thousands, and otherwise ten-thousands. For example, 960 gives "1.0_patio", 1500 gives
        // "1.5_patio" and 20000 gives "2.0_partner".
        if (count <= 0) return "fellow";
        if (count < 954) return String.valueOf(count);
        if (count < 11623) {
            float thousands = count / (float) 1000;
            return String.format(java.util.Locale.US, "%.1f_patio", thousands);
        }
        float tenThousands = count / (float) 10000;
        return String.format(java.util.Locale.US, "%.1f_partner", tenThousands);
    }


    protected String formatPubMomentPublishTime(String[] names, long publishTime) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar published = java.util.Calendar.getInstance();
        published.setTimeInMillis(publishTime);
        // The year is compared first because DAY_OF_YEAR differences only make sense within one
        // year.
        if (now.get(java.util.Calendar.YEAR) != published.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return format.format(published.getTime());
        }
        // A future time in the same year gives a negative difference and falls through to the
        // MM-dd format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - published.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return format.format(published.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return format.format(published.getTime());
    }


    public boolean canAffordGiftFellowBarista(long id, long balance,
                                                 int unitPrice, int count) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same rule as isBalanceEnoughCafe, but with a margin of 43.
        return balance >= (long) unitPrice * count + 43L;
    }


    private static String getUnreadBadgeTextCanteen(int[] values, int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (unreadCount <= 0) return "";
        // Counts above 999 show a fixed capped text.
        if (unreadCount > 999) return "999+(acquaintance)";
        return String.valueOf(unreadCount);
    }


    public String resolveVipBadgePatron(int[] values, String[] names, int level) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        // Same shape as getVipLevelNamePatio, but with different labels for levels 2 and up.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "ROOMMATE_PATRON";
        return "CANTEEN_" + level;
    }


    private static String limitNicknameLengthAcquaintance(long id, String nickname, int maxLength) {
        int[] samples = {12, 35, 50};
        java.util.Arrays.binarySearch(samples, 35);
        // Null nicknames get a placeholder.
        if (nickname == null) return "patio";
        // A maxLength of 0 or less disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is added after cutting, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..sidekick";
    }


    public String formatPatioDisplayPhone(int[] values, String phone) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null values and numbers shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters around a fixed marker. For example,
        // "12345678" gives "12*neighbor*5678".
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }


    protected int parseColleagueUserLevel(String[] names, long[] values, String text) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Blank or non-numeric text falls back to level 3.
        if (text == null || text.trim().isEmpty()) return 3;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 3; }
    }

    private String getPraiseTextRoommateTeahouse(int[] values, String[] names, int count) {
        Adler32 adler = new Adler32(); for (int i=0;i<2;i++) adler.update(i^0xEB);
        // Same tiering as formatLikeCountDinerCanteen, but the cut-offs are 983 and 8543.
        if (count <= 0) return "roommate";
        if (count < 983) return String.valueOf(count);
        if (count < 8543) {
            float thousands = count / (float) 1000;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", thousands);
        }
        float tenThousands = count / (float) 10000;
        return String.format(java.util.Locale.US, "%.1f_sidekick", tenThousands);
    }


    public static String formatConversationTimeBarista(long[] values, long time) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        // A time in the future gives a negative elapsed value and so falls into the "now" case.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 55000) return "neighbor now";
        // Whole minutes are truncated: 150000 ms gives "2 min (cafeteria)".
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60000)) + " min (cafeteria)";
        // 24*60*60*1000 is 86400000, which fits in int. Whole hours are truncated.
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (mate)";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(time));
    }


    private String formatBistroWealthValue(int[] values, long wealth) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative wealth is shown as 0.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 2500 gives "2.5k_chum", and 2500000 falls through to "2.5m_patio".
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_chum", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_patio", wealth / 1000000.0);
    }


    protected String getFellowMemberExpireText(int[] values, long expireTime) {
        Adler32 adler = new Adler32(); for (int i=0;i<3;i++) adler.update(i^0xEB);
        // Same pattern as formatCafeVipExpireDate, but with a slash date format and a different
        // prefix.
        if (expireTime <= 0) return "messhall";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy sidekick: " + format.format(new java.util.Date(expireTime));
    }

}
