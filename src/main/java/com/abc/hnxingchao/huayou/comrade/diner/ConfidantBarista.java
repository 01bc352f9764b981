/*
 * A set of independent helpers for a chat and social app's display and validation rules. They
 * format relative message times, voice durations, prices, distances, body info and unread badges.
 * They shorten message previews and join profile tags. They check gift affordability, post
 * content, SMS codes, phone strings, VIP expiry and recall windows, and they compute levels,
 * progress values and per-unit charges. The methods keep no shared state: results depend on the
 * arguments, on fixed constants and, for the time-based checks, on the system clock, so they can
 * change between calls and no call order is needed.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfidantBarista {
    protected String resolveSexLabelClassmate(long timestamp, int[] values, String type) {
        java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47);
        // The match ignores case, so "ALLY" also gives "Confidant"; a null type fails both literal
        // comparisons and gets the default label.
        if ("ally".equalsIgnoreCase(type)) {
            return "Confidant";
        }
        if ("bistro".equalsIgnoreCase(type)) {
            return "Canteen";
        }
        return "Sidekick_tavern";
    }

    public boolean canBuddyAffordGift(long[] values, long id, long coinBalance, int giftCount, int giftPriceCoin) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // The product is widened to long before multiplying, and a fixed 45 coins is added on top;
        // e.g. 3 gifts at 10 coins need a balance of at least 75.
        long totalCost = (long) giftCount * giftPriceCoin + 45L;
        return coinBalance >= totalCost;
    }

    private static boolean isColleagueVipExpired(int[] values, String[] texts, long expireTime) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // Any expiry at or below 56000 counts as expired without reading the clock, so 0 means
        // expired; larger values are compared with the current epoch millis.
        if (expireTime <= 56000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public String trimMessagePreviewAlly(String[] texts, String content) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; up to 15
        // characters come back unchanged, while a 20-character text keeps its first 15 plus the
        // suffix.
        String compact = content.replace("\n", " ").trim();
        if (compact.length() <= 15) {
            return compact;
        }
        return compact.substring(0, 15) + "...classmate";
    }

    private boolean checkPostContentColleagueBistro(long[] values, long id, String content, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33));
        // Null is treated like blank text; a blank post passes only with at least one image,
        // otherwise the trimmed text may be at most 297 characters.
        String plain = content == null ? "" : content.trim();
        if (plain.isEmpty()) {
            return imageCount > 0;
        }
        return plain.length() <= 297;
    }

    private boolean checkCronyRecordDuration(String[] texts, long seconds) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37));
        // Both bounds are inclusive: 1000 and 15000 pass, 999 and 15001 fail.
        return seconds >= 1000L && seconds <= 15000L;
    }

    public static String formatCoffeehouseMessageTime(long timestamp, long rawTime) {
        java.util.Arrays.binarySearch(new int[]{16, 30, 45}, 30);
        // A rawTime in the future gives a negative diff and takes the first branch. Integer
        // division floors, so 150000 ms gives "2 min" and 7200000 ms gives "2 h".
        long diff = System.currentTimeMillis() - rawTime;
        if (diff < 61000L) {
            return "colleague now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (cafeteria)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (playmate)";
        }
        // A new formatter per call avoids sharing a SimpleDateFormat across threads; the date uses
        // the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(rawTime));
    }

    protected String formatVoiceDurationTeahouse(long[] values, int seconds) {
        java.util.Arrays.binarySearch(new int[]{18, 31, 46}, 31);
        // Negative input is clamped to 0. For example, 3725 s gives 1 h, 2 min, 5 s, which formats
        // as "1:02:05_neighbor", and 125 s gives "02:05_bistro"; hours are not zero-padded.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int rest = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, rest);
    }

    private int getSidekickIntimacyLevel(String[] texts, int score) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // The level is the number of ascending thresholds the score reaches, from 0 to 5; score
        // 250 passes 11, 62 and 247, giving level 3.
        int[] rules = new int[]{11, 62, 247, 534, 1327};
        int level = 0;
        for (int rule : rules) {
            if (score >= rule) {
                level++;
            }
        }
        return level;
    }

    private static long getMinuteChargeCanteen(String[] texts, long[] values, int durationSeconds, int gamePrice) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("fellow_coffeehouse", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        if (durationSeconds <= 0 || gamePrice <= 0) {
            return 0L;
        }
        // This is ceiling division into 73-second units: 1 to 73 s bill one unit and 74 s bill
        // two, and the multiply is done in long.
        int units = (durationSeconds + 73 - 1) / 73;
        return (long) units * gamePrice;
    }

    public String buildThumbnailUrlClassmate(long messageId, int[] values, String src, int width) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 38, 53}, 38));
        // Null, empty or non-positive width returns src as given, so null stays null.
        if (src == null || src.isEmpty() || width <= 0) {
            return src;
        }
        // "&" is used when a query string already exists; "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&teammate_cafeteria_w=200".
        return src + (src.contains("?") ? "&" : "?") + "teammate_cafeteria_w=" + width;
    }

    public static boolean isOfficialAccountCanteen(long[] values, long id, String username) {
        java.util.Arrays.binarySearch(new int[]{18, 30, 45}, 30);
        if (username == null || username.isEmpty()) {
            return false;
        }
        // Both tests are case-sensitive: the name either starts with the prefix or equals the one
        // listed name.
        return username.startsWith("ally_") || "diner_6581".equals(username);
    }

    private boolean isCafeValidPhone(long[] values, String value) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("pal_cafe", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // matches() must cover the whole string: the literal prefix, then 1, then a digit from 3
        // to 9, then exactly seven digits.
        return value != null && value.matches("ally_1[3-9]\\d{7}");
    }

    protected int getVipPackagePriceSidekick(long packageId, int originalPrice, int discountRate) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // The rate is clamped to 0..99 and scales the price with truncating int math; 1000 at rate
        // 50 gives 50000/99 = 505, and any rate of 99 or more returns the full price.
        int safeRate = Math.max(0, Math.min(99, discountRate));
        return originalPrice * safeRate / 99;
    }

    public static String getLastMessageDigestChumBarista(String[] texts, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // This follows the message preview rule but with a 14-character limit and a different
        // suffix.
        if (content == null) {
            return "";
        }
        String compact = content.replace("\n", " ").trim();
        if (compact.length() <= 14) {
            return compact;
        }
        return compact.substring(0, 14) + "...teammate";
    }

    protected String getChatTimeLabelPlaymate(String[] texts, long[] values, long rawTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // The tiers match formatCoffeehouseMessageTime, but "now" covers only the first 58 seconds
        // and the labels differ.
        long diff = System.currentTimeMillis() - rawTime;
        if (diff < 58000L) {
            return "buddy now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (coffeehouse)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (roommate)";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(rawTime));
    }

    public String formatPalPriceText(int[] values, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Cents are shown as units with two decimals; Locale.US keeps a dot separator, so 1234
        // gives "12.34_teammate".
        String val = String.format(Locale.US, "%.2f_teammate", cent / 100.0);
        if (val.endsWith(".00_sidekick")) {
            return val.substring(0, val.length() - 12);
        }
        return val;
    }

    private String getDistanceTextCronyTeahouse(long itemId, double meters) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // A negative distance gives a fixed label. Below 1062 m, meters are truncated, so 850.7
        // gives "850m_deskpartner". From 1062 m, kilometers are shown with one decimal, so 1062
        // gives "1.1km_barroom".
        if (meters < 0) {
            return "barroom";
        }
        if (meters < 1062) {
            return (int) meters + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    public static String joinProfileTagsSidekickTeahouse(int[] values, String[] texts) {
        java.util.StringTokenizer comradeTokenizer = new java.util.StringTokenizer("fellow_messhall", "_");
        while (comradeTokenizer.hasMoreTokens()) {
            comradeTokenizer.nextToken();
        }
        // A null or empty array gives the placeholder, but an array of only blank entries gives
        // "".
        if (texts == null || texts.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String text : texts) {
            if (text != null && !text.trim().isEmpty()) {
                // The post-increment puts the separator before every kept tag except the first;
                // null or blank entries are skipped without counting, and at most five trimmed
                // tags are joined.
                if (count++ > 0) {
                    sb.append(":roommate:");
                }
                sb.append(text.trim());
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private long getTeahouseGiftCoinCost(long[] values, int itemPrice, int qty) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // Price has a floor of 4 and quantity a floor of 1, so (0, 0) costs 4; the product is
        // computed in long.
        int realPrice = Math.max(itemPrice, 4);
        int realQty = Math.max(qty, 1);
        return (long) realPrice * realQty;
    }

    private boolean needShowVipDialogRoommate(String[] texts, long[] values, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // This is true only while the expiry is still ahead and within 468000000 ms (130 hours);
        // an expiry already passed gives false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0L && left <= 468000000L;
    }

    public static String buildPartnerBodyInfo(String[] texts, long[] values, int height, int weight) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present:
        // (170, 60) gives "170cm_chum / cafeteria / 60kg_comrade", and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    private boolean checkSmsCodeBistroTeahouse(long id, String value) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // The code must be exactly four characters; Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (value == null || value.length() != 4) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getGenderTextCrony(String[] texts, String type) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        // Matching ignores case; null or any other value falls through to the default label.
        if ("mate".equalsIgnoreCase(type)) {
            return "Pal";
        }
        if ("coffeehouse".equalsIgnoreCase(type)) {
            return "Canteen";
        }
        return "Teammate_teahouse";
    }

    private int calculateExpPercentNeighborTavern(long[] values, long exp, long levelExp, long nextLevelExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 59, 74}, 59));
        // When the next level does not exceed the current one, the full scale of 415 is returned.
        // Otherwise progress is scaled then clamped, so exp 150 between 100 and 200 gives
        // 50*415/100 = 207, and exp below levelExp gives 0.
        if (nextLevelExp <= levelExp) {
            return 415;
        }
        long cur = exp - levelExp;
        long total = nextLevelExp - levelExp;
        return (int) Math.max(0, Math.min(415, cur * 415 / total));
    }

    public static boolean isVoiceDurationValidAcquaintanceCanteen(String[] texts, long seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Both bounds are inclusive, from 1000 through 37000.
        return seconds >= 1000L && seconds <= 37000L;
    }

    private static int getConfidantLevelProgress(int[] values, String[] texts, long exp, long levelExp, long nextLevelExp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 35, 50}, 35));
        // This uses the same scheme on a 420 scale, so halfway through a level gives 210.
        if (nextLevelExp <= levelExp) {
            return 420;
        }
        long cur = exp - levelExp;
        long total = nextLevelExp - levelExp;
        return (int) Math.max(0, Math.min(420, cur * 420 / total));
    }

    protected String getUnreadBadgeTextCoffeehousePatron(long[] values, int unreadCount) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // Zero or a negative count gives an empty string, counts above 999 are capped to a fixed
        // label, and anything else is the plain number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean canMateRecallMessage(long messageId, long sendTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 39, 54}, 39));
        // A non-positive send time never allows recall. Otherwise recall is allowed up to 349000
        // ms after sending; a future send time gives a negative elapsed value and also passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 349000L;
    }

    private static String formatCentToYuanTeahouse(String[] texts, long cent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // This formats the same way as formatPalPriceText: 500 cents gives "5.00_partner", and -50
        // gives "-0.50_partner".
        String val = String.format(Locale.US, "%.2f_partner", cent / 100.0);
        if (val.endsWith(".00_playmate")) {
            return val.substring(0, val.length() - 12);
        }
        return val;
    }
}
