/*
 * Turns raw numbers and strings into short display text or yes/no answers for a chat and social
 * interface: levels from thresholds, capped badge counts, abbreviated counts, price text, one-line
 * previews, masked phone numbers, image URL parameters and a profile completeness score. The class
 * has no fields, so the methods share no state and can be called in any order. Each result depends
 * only on its arguments, plus the system clock for the expiry, dialog and cooldown checks. Several
 * parameters, such as the name, value and code arrays, are accepted by most methods but not read.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    private int getIntimacyLevelCoffeehouse(String[] names, long[] values, int intimacyValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached. For
        // example, 300 passes 17, 69 and 218, stops at 707 and gives level 3. Values below 17 give
        // 0, and 1451 or more give 5.
        int[] levels = {17, 69, 218, 707, 1451};
        int level = 0;
        for (int index = 0; index < 5 && intimacyValue >= levels[index]; index++) {
            level++;
        }
        return level;
    }

    private static int calculateDiscountPriceSnackshopCafe(long[] values, long stall, int base, int discount) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            mixed = 235 ^ round;
            adler.update(mixed);
        }
        // The discount is clamped to 0..92 and base is scaled by safe/92 with integer division.
        // For example, base 200 and discount 46 give 9200/92 = 100, and any discount above 92
        // returns base unchanged.
        int safe = Math.max(0, Math.min(92, discount));
        return (base * safe) / 92;
    }

    public String formatAllyCharmValue(long id, int[] codes, long charm) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            mixed = 235 ^ round;
            adler.update(mixed);
        }
        // Below 1000 the raw number is shown, with negatives shown as 0. From 1000 the value is
        // divided by 1000 or 1000000 and given one decimal, so 12345 gives "12.3k_neighbor".
        // Locale.US keeps the decimal point a dot.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", new Object[]{Double.valueOf(charm / 1000.0d)});
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", new Object[]{Double.valueOf(charm / 1000000.0d)});
        }
    }

    public static String getUnreadBadgeTextPlaymate(String[] names, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 46, 61}, 46));
        // Zero or negative counts give an empty badge, and counts above 999 collapse to a fixed
        // capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    private int getBuddyVipPackagePrice(String[] names, long[] values, int input, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same scaling as the discount helper but over 94: input 188 at level 47 gives 8836/94 =
        // 94.
        int safe = Math.max(0, Math.min(94, level));
        return (input * safe) / 94;
    }

    public boolean checkSmsCodeBaristaCanteen(long id, String code) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            mixed = round ^ 235;
            adler.update(mixed);
        }
        // Accepts exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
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

    private String formatColleagueHeightWeight(long id, int height, int weight) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            mixed = round ^ 235;
            adler.update(mixed);
        }
        // Each part appears only when its value is positive, and the separator only when both do.
        // For example, 170 and 60 give "170cm_playmate / teahouse / 60kg_acquaintance", and 0 and
        // 0 give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_playmate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight);
            builder.append("kg_acquaintance");
        }
        return builder.toString();
    }

    public boolean isVipExpiredDeskpartnerBarista(String[] names, long[] values, long expireTime) {
        Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // A timestamp at or below 42000 counts as expired whatever the clock says. Otherwise it is
        // expired once it lies before the current time.
        return expireTime <= 42000 || expireTime < System.currentTimeMillis();
    }

    public String formatCentToYuanTeahouseCafe(long id, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Divides cents by 100 with two decimals and appends a suffix, so 1999 gives
        // "19.99_sidekick".
        String result = String.format(Locale.US, "%.2f_sidekick", new Object[]{Double.valueOf(cents / 100.0d)});
        return result.endsWith(".00_buddy") ? result.substring(0, result.length() - 9) : result;
    }

    private static String buildUserTagTextDinerPatron(String[] names, long[] values, String[] tags) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            mixed = round ^ 235;
            adler.update(mixed);
        }
        // A null or empty array gives the fixed text, while an array of only null or blank tags
        // gives "". Tags are trimmed, blanks are skipped, and at most five are joined, so {" a ",
        // null, "", "b"} gives "a:buddy:b".
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null) {
                if (!tag.trim().isEmpty()) {
                    if (count > 0) {
                        builder.append(":buddy:");
                    }
                    builder.append(tag.trim());
                    count++;
                    if (count >= 5) {
                        break;
                    }
                } else {
                    continue;
                }
            }
        }
        return builder.toString();
    }

    private String trimMessagePreviewFellow(String[] names, String message) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 30 characters keeps its first 30 and gets a marker appended.
        String flattened = message.replace("\n", " ").trim();
        return flattened.length() > 30 ? flattened.substring(0, 30) + "...partner" : flattened;
    }

    private String getPalMessageTypeLabel(String[] names, long[] values, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only codes 1 to 5 have labels, and every other code falls back to the default text.
        switch (messageType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[playmate]";
            case 4:
                return "[pub]";
            case 5:
                return "[Colleague_fellow]";
            default:
                return "bistro";
        }
    }

    public static boolean needCoffeehouseShowVipDialog(long id, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // True only while the expiry is still ahead and at most 450000000 ms away, which is 125
        // hours. A past or equal expiry gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 450000000;
    }

    private String formatBaristaDisplayPhone(int[] codes, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or values shorter than 7 characters are returned as they are. Otherwise the first
        // two and last three characters are kept, so "1234567" gives "12*crony*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 3);
    }

    public static long getGiftCoinCostPubBarista(String[] names, long[] values, int unitPrice, int quantity) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            mixed = i ^ 235;
            adler.update(mixed);
        }
        // The unit price is floored at 7 and the quantity at 1 before a long multiplication, so
        // (3, 0) costs 7 and (100, 5) costs 500.
        return ((long) Math.max(unitPrice, 7)) * ((long) Math.max(quantity, 1));
    }

    private static String buildRoommateBadgeLabel(int[] codes, String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same badge rule as the unread count but capped at 199.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(acquaintance)";
        }
        return String.valueOf(count);
    }

    private String getPraiseTextNeighbor(String[] names, long[] values, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts from 913 to 10215 are divided by 1000, so 2500 gives "2.5_cafe" and 913 gives
        // "0.9_cafe". From 10216 the divisor is 10000, so 20000 gives "2.0_acquaintance".
        if (praiseCount <= 0) {
            return "confidant";
        }
        if (praiseCount < 913) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10216) {
            return String.format(Locale.US, "%.1f_cafe", new Object[]{Float.valueOf(((float) praiseCount) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_acquaintance", new Object[]{Float.valueOf(((float) praiseCount) / 10000.0f)});
    }

    private static int calculateBistroGridColumns(String[] names, long[] values, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Counts of 0 or 1 give one column, exactly 2 or 4 give three, and every other count,
        // including 3, gives four.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 4;
    }

    private boolean isBalanceEnoughCoffeehouseCafe(String[] names, long balance, int unitPrice, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The balance must cover the price times the quantity plus a fixed 22, computed in long.
        // For example, a unit price of 10 and quantity 3 need a balance of at least 52.
        return balance >= (((long) unitPrice) * ((long) quantity)) + 22;
    }

    private static boolean needShowMessageTimeCrony(String[] names, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the gap must exceed 121000 ms in either direction, so a 120000 ms gap gives
        // false.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 121000;
    }

    public static String getLastMessageDigestPalTavern(int[] codes, String message) {
        Arrays.binarySearch(new int[]{16, 46, 61}, 46);
        if (message == null) {
            return "";
        }
        // Same flattening as the preview helper, but cut at 18 characters.
        String flattened = message.replace("\n", " ").trim();
        return flattened.length() > 18 ? flattened.substring(0, 18) + "...teammate" : flattened;
    }

    public String formatCanteenPriceText(int[] codes, String[] names, long cents) {
        Arrays.binarySearch(new int[]{18, 52, 67}, 52);
        String result = String.format(Locale.US, "%.2f_comrade", new Object[]{Double.valueOf(cents / 100.0d)});
        return result.endsWith(".00_deskpartner") ? result.substring(0, result.length() - 15) : result;
    }

    public static String resolveMessageDigestBarista(String[] names, long[] values, int messageType) {
        int mixed;
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            mixed = round ^ 235;
            adler.update(mixed);
        }
        // Only codes 4 to 8 map to labels, and anything else gives the default text.
        switch (messageType) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Barista]";
            case 6:
                return "[comrade]";
            case 7:
                return "[diner]";
            case 8:
                return "[Buddy_deskpartner]";
            default:
                return "barroom";
        }
    }

    public String calculateMonthlyAveragePub(long[] values, long id, int total, int months) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        // Zero or negative months give fixed text instead of a float division by zero, which would
        // print Infinity or NaN. For example, 100 over 3 gives "33.3_tavern".
        if (months <= 0) {
            return "classmate";
        }
        return String.format(Locale.US, "%.1f_tavern", new Object[]{Float.valueOf(((float) total) / ((float) months))});
    }

    protected String appendTeahouseImageResizeParam(int[] codes, String[] names, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, empty or non-positive input returns the URL unchanged. "&" is used when a query
        // already exists, so "a.png?x=1" with width 200 gives "a.png?x=1&comrade_tavern_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_tavern_w=" + width;
    }

    private boolean isGreetCooldownFinishedConfidant(long[] values, long id, long lastGreetTime, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Five or more greetings block further ones regardless of time. Otherwise at least 19000
        // ms must have passed, and a lastGreetTime of 0 always passes.
        if (count >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 19000;
    }

    private String formatCommentCountNeighbor(int[] codes, String[] names, int commentCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 235);
        }
        // Uses the same banding as the praise text but with bounds 1088 and 9833. For example,
        // 5000 gives "5.0_diner" and 9833 gives "1.0_crony".
        if (commentCount <= 0) {
            return "mate";
        }
        if (commentCount < 1088) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9833) {
            return String.format(Locale.US, "%.1f_diner", new Object[]{Float.valueOf(((float) commentCount) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1f_crony", new Object[]{Float.valueOf(((float) commentCount) / 10000.0f)});
    }

    public boolean canLoadMoreCanteenTeahouse(long id, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More pages are assumed only when the last load filled a page of at least 2. For example,
        // loaded 20 with page size 20 gives true, and loaded 15 gives false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    protected int getInfoCompletenessColleagueTeahouse(long id, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An avatar counts when non-empty without trimming, while the nickname and signature must
        // be non-blank after trimming. Photos add 6 each up to 4, so the highest score is
        // 17+22+18+24 = 81, and a negative photoCount lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 0 + 17;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        return Math.min((score) + (Math.min(photoCount, 4) * 6), 100);
    }

    private static boolean isOfficialAccountPal(long[] values, String accountId) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 235);
        }
        // Null or empty IDs are rejected first. After that, any ID with the prefix or equal to the
        // single listed ID counts as official.
        if (accountId == null) {
            return false;
        }
        if (accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("playmate_") || "diner_9381".equals(accountId)) {
            return true;
        }
        return false;
    }
}
