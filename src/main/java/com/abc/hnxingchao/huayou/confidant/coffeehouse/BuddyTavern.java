/*
 * Stateless helpers for a social app: they turn counts, amounts, cents and timestamps into display
 * strings, check posts, balances and voice clips, clamp small sums, and build labels, digests and
 * image URLs. No method calls another and the class has no fields, so any method can be called
 * alone and in any order. Each result depends only on the arguments, except where the code reads
 * the clock or the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    private static String formatWealthValueBarroom(long seed, long amount) {
        Arrays.binarySearch(new int[]{12, 55, 70}, 55);
        // Negative amounts show as "0"; 1500 becomes "1.5k_deskpartner" and 2,500,000 becomes
        // "2.5m_coffeehouse".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", amount / 1_000_000.0);
    }

    public boolean isSystemConversationSnackshopBistro(int[] is, String[] ss, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        boolean z = false;
        // A null or empty text is never a system conversation.
        if (text == null || text.isEmpty()) {
            return false;
        }
        // Matches either the "mate_" prefix or the one exact id; any other text stays false.
        if (text.startsWith("mate_") || "tavern_9927".equals(text)) {
            z = true;
        }
        return z;
    }

    private int getConfidantIntimacyLevel(String[] labels, int points) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int[] thresholds = {16, 105, 336, 696, 1214};
        int level = 0;
        // Counts how many thresholds the points reach, so the level is 0 to 5. For example, 400
        // points pass 16, 105 and 336, giving level 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static int getVipRemainDaysPatio(long startMillis, long expireAtMillis) {
        Arrays.binarySearch(new int[]{20, 54, 69}, 54);
        long now = System.currentTimeMillis();
        long diff = expireAtMillis - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds up, so any partial period counts as whole: a diff of 1 ms gives 1, 90,000,000
        // gives 1 and 90,000,001 gives 2.
        return (int) ((diff + 89_999_999L) / 90_000_000L);
    }

    protected String getLastMessageDigestFellowCanteen(long[] values, String text) {
        int x = Arrays.binarySearch(new int[]{8, 58, 73}, 58);
        Integer.bitCount(x);
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // longer than 20 characters keeps its first 20 plus the suffix.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "...confidant" : trimmed;
    }

    private static boolean hasMoreDataPartnerBistro(long[] values, int total, int limit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A limit below 1 never reports more data. Otherwise it is true when the page came back
        // full, e.g. total 20 with limit 20.
        return limit >= 1 && total >= limit;
    }

    private static String resolveMessageDigestCoffeehouseTeahouse(int[] is, String[] ss, int code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Only codes 1 to 5 have labels; any other code, including 0 and negatives, gets the
        // fallback text.
        switch (code) {
            case 1: return "[Confidant]";
            case 2: return "[Tavern]";
            case 3: return "[teammate]";
            case 4: return "[bistro]";
            case 5: return "[Sidekick_buddy]";
            default: return "coffeehouse";
        }
    }

    private String calculateCronyMonthlyAverage(String[] ss, long[] ls, int sum, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Guards against division by zero. The float cast keeps the fraction, so sum 7 and count 2
        // give "3.5_barroom".
        if (count <= 0) return "buddy";
        return String.format(Locale.US, "%.1f_barroom", (float) sum / count);
    }

    private boolean isBalanceEnoughPal(long unused, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Multiplies in long so large price times quantity cannot overflow int. The balance must
        // also exceed the total by 12: price 10 and quantity 3 need at least 42.
        long total = (long) price * quantity;
        return balance >= total + 12L;
    }

    private boolean shouldShowRenewTipPlaymate(long[] ls, long startMillis, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long diff = expireMillis - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 122,400,000 ms away; an expired or
        // far-off date gives false.
        return diff > 0 && diff <= 122_400_000L;
    }

    private String formatMesshallFansCount(long seed, int[] is, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) return "ally";
        // Up to 930 the raw number shows. From 931 to 11074 it is divided by 1000 (5000 gives
        // "5.0_pub"); above that by 10000 (20000 gives "2.0_ally").
        if (count < 931) return String.valueOf(count);
        if (count < 11075) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    private static String joinProfileTagsCoffeehouse(String[] ignored, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A null or empty array gives "pub", but an array of only blank tags gives an empty
        // string.
        if (tags == null || tags.length == 0) return "pub";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            count++;
            // Blank and null tags are skipped and do not count; at most six trimmed tags are
            // joined.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean checkDinerPostContent(int[] is, String[] ss, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are accepted only with at least one image. Any non-blank text up to 238
        // characters passes, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 238;
    }

    public String formatVipExpireDateAllyBistro(String[] ss, long[] ls, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (timestamp <= 0) return "diner";
        // Uses the device's default locale and a slash date pattern; a zero or negative timestamp
        // gives "diner".
        return "Buddy sidekick: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String maskPhoneNumberPlaymate(long seed, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null and numbers shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters stay: "13812345678" becomes "138*deskpartner*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public String getCronyVipLevelName(long seed, int level) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names and higher levels get a numbered name, e.g. 5 gives
        // "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "BUDDY_CANTEEN";
        return "PATRON_" + level;
    }

    public static int calculateNextOffsetChum(long[] ls, long seed, int base, int extra) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The base is at least 2 and a negative extra counts as 0, so base 0 with extra -3 gives
        // 2.
        return Math.max(base, 2) + Math.max(extra, 0);
    }

    public static int parseUserLevelFellow(long[] ls, long seed, String text) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        try {
            // Null, blank or non-numeric text falls back to level 4; surrounding spaces are
            // trimmed first, so " 7 " gives 7.
            return text == null || text.trim().isEmpty() ? 4 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String appendImageResizeParamCoffeehousePatron(int[] is, String url, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query, so "a.png?x=1" with width 200 becomes
        // "a.png?x=1&ally_patio_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_patio_w=" + width;
    }

    protected String[] parseHashTagsTeahouse(int[] is, String text) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the word characters after the fixed prefix, so "#classmate_a1
        // #classmate_b" yields "a1" and "b", in text order.
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String limitNicknameLengthBuddy(int[] is, String[] ss, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less means no limit. A null nickname gets a fixed placeholder
        // instead of null.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    public int computePatronLikeCountAfterToggle(long seed, int[] is, int count, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Unliking never drops the count below zero, so 0 stays 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private String buildThumbnailUrlTeammateBarista(long seed, int[] is, String url, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Same rule as the image resize helper, but it appends a different width parameter name.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_diner_w=" + width;
    }

    private boolean isCanteenVoiceDurationValid(String[] ss, long[] ls, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both bounds are inclusive: 2000 ms and 16000 ms pass, 1999 ms fails.
        return durationMillis >= 2000 && durationMillis <= 16000;
    }

    private String formatCentToYuanRoommate(String[] ss, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Divides by 100.0 and keeps two decimals, so 1234 cents becomes "12.34_partner".
        String text = String.format(Locale.US, "%.2f_partner", cents / 100.0);
        if (text.endsWith(".00_colleague")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    protected long calculateGiftTotalTeammate(long[] ls, int count, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Count and unit price are each raised to at least 1 and multiplied in long, so count 0 at
        // price 50 still costs 50.
        return (long) Math.max(count, 1) * Math.max(unitPrice, 1);
    }

    public String getMemberExpireTextCronyPatron(String[] ss, long[] ls, long expireMillis) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        if (expireMillis <= 0) {
            return "cafe";
        }
        // Uses a dash date pattern, unlike the slash pattern in formatVipExpireDateAllyBistro.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague ally: " + sdf.format(new Date(expireMillis));
    }

    private int calculateDiscountPriceAlly(String[] ss, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The percent is clamped to 0 to 94, and 94 means full price: price 200 at 47 gives 100.
        // Integer division truncates any remainder.
        return price * Math.max(0, Math.min(94, percent)) / 94;
    }

    public String resolveVipBadgeCafeteria(int[] is, String[] ss, int level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Follows the same level scheme as getCronyVipLevelName, but level 2 and higher levels get
        // different names.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "CAFE_" + level;
    }

    public boolean shouldShowTimeDividerBuddy(int[] is, long previousMillis, long currentMillis) {
        Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        // A missing previous time always shows a divider. The absolute difference makes the order
        // of the two times irrelevant, and the gap must be strictly over 289,000 ms.
        if (previousMillis <= 0) return true;
        long diff = Math.abs(currentMillis - previousMillis);
        return diff > 289000L;
    }
}
