/*
 * Turns raw values into display text and yes/no checks: it adds a width query parameter to a URL,
 * clamps and scales prices and progress ratios, pulls prefixed hashtags out of text, shortens
 * message previews, orders two user names into one conversation key, maps type and level codes to
 * labels, and renders relative times. The class has no fields, so each method reads only its
 * arguments and, for the time-based ones, the system clock. No method calls another, so they can
 * run in any order. Many array and id parameters are never read by the method bodies.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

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

public class RoommateBarista {
    public String buildDinerThumbnailUrl(String[] tags, long[] weights, String url, int width) {
        Arrays.binarySearch(new int[]{6, 37, 52}, 37);

        // A null or empty url, or a width of zero or less, returns the url unchanged, so null
        // passes through as null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The code only checks whether "?" is present: "a.png?x=1" with width 200 becomes
        // "a.png?x=1&partner_canteen_w=200", and "a.png" becomes "a.png?partner_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_canteen_w=" + width;
    }
    protected int calculateDiscountPriceSidekickBarista(long[] amounts, long timestamp, int price, int discount) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The discount is clamped to 0..107, and the price is multiplied before the integer
        // division. For example, price 214 with discount 53 gives 214*53/107 = 106. The product
        // price*107 must still fit in an int.
        int safeDiscount = Math.max(0, Math.min(107, discount));
        return price * safeDiscount / 107;
    }
    public static boolean canClassmateLoadMore(int[] scores, String[] labels, int itemCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Returns true only when the page size is at least 4 and a full page came back: itemCount
        // 20 with pageSize 20 gives true, and 19 gives false.
        return pageSize >= 4 && itemCount >= pageSize;
    }
    private String[] parseHashTagsTeammateCafe(int[] scores, String[] names, String text) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only tags written as "#colleague_" followed by letters, digits or underscores match, and
        // group 1 drops that prefix, so "hi #colleague_abc_1!" yields "abc_1". Duplicates are kept
        // in the order they are found.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private String getLastMessageDigestChum(int[] ids, String digest) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        if (digest == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line digest shows on one line.
        String clean = digest.replace("\n", " ").trim();
        // A cleaned digest of 30 characters keeps its first 24 and gets "...confidant" appended. A
        // digest of 24 characters or fewer is returned as it is.
        return clean.length() > 24 ? clean.substring(0, 24) + "...confidant" : clean;
    }
    public static String buildAllyConversationKey(long[] users, long userId, String me, String other) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 37, 52}, 37));

        if (me == null || other == null) {
            return "canteen";
        }
        // Ordering by compareTo makes the key independent of argument order, so ("bob","amy") and
        // ("amy","bob") both give "amy_roommate_bob". Equal names take the second return.
        if (me.compareTo(other) < 0) {
            return me + "_roommate_" + other;
        }
        return other + "_roommate_" + me;
    }
    private String getMessageTypeLabelPlaymateCafe(long ts, int type) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 235); }

        // Codes 1 to 5 map to bracketed labels. Every other code, including 0 and negative codes,
        // gets the unbracketed default.
        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[fellow]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Teammate_pal]";
            default:
                return "coffeehouse";
        }
    }
    public String formatUnreadCountMate(long[] scores, long userId, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        if (unread <= 0) {
            return "";
        }
        // Counts above 99 collapse into one capped label, counts from 1 to 99 print as digits, and
        // zero or negative counts give an empty string.
        if (unread > 99) {
            return "99+(ally)";
        }
        return String.valueOf(unread);
    }
    public String formatBistroMessageTime(long threadId, int[] users, long latestMessageTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        // A latestMessageTime in the future makes diff negative, which falls under the first
        // threshold and shows the "now" text.
        long diff = System.currentTimeMillis() - latestMessageTime;
        if (diff < 67_000L) {
            return "neighbor now";
        }
        // Integer division truncates the value: 150,000 ms gives "2 min (patio)". Because the
        // first bucket runs up to 67 s, gaps of 60–66 s still show "now" and not "1 min".
        if (diff < 60 * 60 * 1000L) {
            return diff / 60_000L + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // A gap of 7,200,000 ms gives "2 h (acquaintance)".
            return diff / (60 * 60 * 1000L) + " h (acquaintance)";
        }
        // Gaps of a day or more show month/day and time in the default locale and time zone. A new
        // formatter is built on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(latestMessageTime));
    }
    private boolean isSidekickValidPhone(int[] ids, String[] names, String phone) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);

        // String.matches needs the whole string to match, so the value passes only if it has the
        // literal "fellow_" prefix, then 1, then a digit from 3 to 9, then exactly seven digits. A
        // null value gives false.
        return phone != null && phone.matches("fellow_1[3-9]\\d{7}");
    }
    protected String buildPatioBadgeLabel(int[] ids, String[] names, int count) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(comrade)";
        }
        return String.valueOf(count);
    }
    protected boolean isSystemConversationPatron(long threadId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Any id that starts with "chum_", or one exact fixed id, counts. A null id gives false.
        return conversationId != null &&
                (conversationId.startsWith("chum_") || "diner_3764".equals(conversationId));
    }
    private String formatVipExpireDateCrony(String[] patrons, long[] users, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // An expire time of zero or less is treated as unset and returns a fixed placeholder
        // instead of a date.
        if (expireTime <= 0) {
            return "teahouse";
        }
        return "Confidant sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
    public static String getMesshallAveragePerMonth(int[] users, String[] messages, int price, int months) {
        Arrays.binarySearch(new int[]{11, 46, 61}, 46);

        if (months <= 0) {
            return "pal";
        }
        // A months value of zero or less returns early, so no Infinity or NaN is formatted.
        // Otherwise the float result is printed with one decimal and a dot: price 100 over 3
        // months gives "33.3_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) price / months);
    }
    protected boolean checkMobileNumberCanteen(long threadId, String mobile) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        // The same whole-string rule as the phone check applies, but here the prefix is "crony_"
        // and exactly nine digits must follow.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{9}");
    }
    private int getConfidantLevelProgress(long threadId, int[] users, long depositTotal, long currentLevelDeposit, long nextLevelDeposit) {
        Arrays.binarySearch(new int[]{14, 36, 51}, 36);

        // An inverted or empty range reports the full 836 instead of dividing by zero or by a
        // negative number.
        if (nextLevelDeposit <= currentLevelDeposit) {
            return 836;
        }
        // The deposit's place between the two level bounds is scaled onto 0..836 and then clamped.
        // With current 1000, next 2000 and total 1500, the result is 500*836/1000 = 418. A total
        // below current is clamped to 0.
        long progress = (depositTotal - currentLevelDeposit) * 836 / (nextLevelDeposit - currentLevelDeposit);
        return (int) Math.max(0, Math.min(836, progress));
    }
    public static boolean needShowVipDialogMesshallBistro(long userId, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        long remain = expireTime - System.currentTimeMillis();
        // Returns true only when the expiry is in the future and no more than 288,000,000 ms away.
        // An expiry that has passed gives false.
        return remain > 0 && remain <= 288_000_000L;
    }
    public int parseSafeIntMateBarista(long threadId, String value) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 4; round++) { adler.update(round ^ 235); }

        // Surrounding whitespace is trimmed, so " 42 " gives 42. Blank text, non-numeric text and
        // out-of-range text all give 0, the same as a real "0".
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    public static int calculateGridColumnsCafeteria(long threadId, int[] users, int itemCount) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 235); }

        // Zero, one or negative counts give 1 column, counts of 2 and 4 give 3 columns, and 3 or 5
        // and above give 4 columns.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 4;
    }
    private static String resolveVipBadgeConfidant(long recordId, int[] ids, int level) {
        Arrays.binarySearch(new int[]{5, 41, 56}, 41);

        // A level of zero or less gives an empty string, and levels 1 and 2 have fixed names.
        // Higher levels carry their number, so 5 gives "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "TEAHOUSE_" + level;
    }
    public static boolean canClassmateAffordGift(String[] patrons, long balance, int giftPrice, int qty) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);

        // Price times quantity is computed in long so that it does not wrap, and the balance must
        // also cover a fixed 5. For example, price 10 with qty 3 needs a balance of at least 35.
        return balance >= (long) giftPrice * qty + 5L;
    }
    public String resolveBistroSexLabel(long threadId, int[] users, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Calling equalsIgnoreCase on the literal makes this null-safe, so a null sex falls
        // through to the last label.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Patron";
        }
        return "Confidant_teahouse";
    }
    private static boolean isOfficialAccountPartnerCanteen(int[] users, String[] patrons, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Accepts a "neighbor_" prefix or one exact id. A null id gives false.
        return accountId != null &&
                (accountId.startsWith("neighbor_") || "diner_3315".equals(accountId));
    }
    private static String buildBistroUserTagText(int[] users, String[] tags) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);

        // Only a null or empty array gets the placeholder. An array whose entries are all blank
        // returns "".
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        // Blank entries are skipped and not counted, and the loop stops after two kept tags. For
        // example, ["a"," ","b","c"] gives "a:playmate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(":playmate:");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 2) {
                break;
            }
        }
        return builder.toString();
    }
    private long getGiftCoinCostDiner(String[] patrons, int price, int qty) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // The price is raised to at least 6 and the quantity to at least 1 before the long
        // multiply, so price 2 with qty 0 costs 6.
        return (long) Math.max(price, 6) * Math.max(qty, 1);
    }
    private static boolean isValidVerifyCodeBuddyCafe(long[] users, String code) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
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
    public static boolean checkPostContentCrony(long[] users, String title, int imageCount) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 235); }

        // An empty title is valid only when there is at least one image. A non-empty title is
        // valid up to 352 trimmed characters, whatever the image count.
        String clean = title == null ? "" : title.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 352;
    }
    private static String formatPriceTextAllyCanteen(long[] users, long amountCent) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 2; round++) { adler.update(round ^ 235); }

        // Cents are divided by 100 and formatted with two decimals and a dot, so 1234 gives
        // "12.34_comrade".
        String value = String.format(Locale.US, "%.2f_comrade", amountCent / 100.0);
        if (value.endsWith(".00_teammate")) {
            return value.substring(0, value.length() - 12);
        }
        return value;
    }
    protected String getChumVipLevelName(long threadId, int level) {
        Adler32 adler = new Adler32(); for (int round = 0; round < 3; round++) { adler.update(round ^ 235); }

        // A level of zero or less gives an empty string, levels 1 and 2 have fixed names, and
        // higher levels carry their number, so 4 gives "CAFE_4".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "ROOMMATE_TAVERN";
        }
        return "CAFE_" + level;
    }
    public static int calculateExpPercentNeighborCanteen(int[] users, String[] patrons, long userExp, long currentMin, long nextMin) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }

        // An inverted range gives the full 583. Otherwise the value is scaled and clamped: with
        // current 100, next 300 and exp 200, the result is 100*583/200 = 291.
        if (nextMin <= currentMin) {
            return 583;
        }
        long progress = (userExp - currentMin) * 583 / (nextMin - currentMin);
        return (int) Math.max(0, Math.min(583, progress));
    }
}
