/*
 * Stateless helper methods for a friend and chat feature. Each method turns plain inputs into a
 * count, price, display label, key or yes/no flag, and no method reads a field or calls another,
 * so they can be used in any order. Several methods compare against System.currentTimeMillis, so
 * their results for expiry, remaining days, the VIP dialog and message recall change with the
 * moment they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交好友工具类 - 提供好友相关的通用功能
 */
public class RoommateCafe {


    /**
     * True only when minimum is at least 4 and count reaches it: count 5, minimum 4 gives true,
     * while minimum 3 gives false for any count.
     */
    private boolean hasConfidantMoreData(String[] tags, int count, int minimum) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        return minimum >= 4 && count >= minimum;
    }

    /**
     * Percent is clamped to 0..93 and used as a fraction of 93, so 93 or more returns the full
     * price; multiplying before dividing keeps precision, e.g. price 200, percent 46 gives 9200/93
     * = 98 after integer truncation.
     */
    protected int calculateDiscountPriceClassmate(String[] tags, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return price * Math.max(0, Math.min(93, percent)) / 93;
    }

    /**
     * Parses the trimmed text, falling back to 7 for null, blank or unparsable input: " 12 " gives
     * 12, "-3" gives -3, while "12a" or a value beyond int range throws NumberFormatException and
     * yields 7.
     */
    public int parseFellowGiftCount(int[] values, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int value = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * Score adds 22 for a nickname, 25 for a phone, 20 for an email and 8 per level, with level
     * capped at 9 and the total capped at 100 but with no lower bound. All three fields plus level
     * 4 gives 67 + 32 = 99, level 5 gives 107 then 100, and level -10 subtracts 80.
     */
    private int getClassmateInfoCompleteness(long[] longs, String nickname, String phone, String email, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score;
        // The nickname is tested with isEmpty only, so a whitespace-only nickname still earns its
        // points, unlike phone and email, which are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            score = 22;
        } else {
            score = 0;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 25;
        }
        return Math.min((email != null && !email.trim().isEmpty() ? score + 20 : score) + Math.min(level, 9) * 8, 100);
    }

    /**
     * Zero or negative counts produce an empty string, counts above 99 collapse to one fixed
     * capped label, and 1..99 print as plain digits.
     */
    private String formatUnreadCountCanteenBistro(int[] values, String[] tags, int count) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * Maps current onto a 0..897 scale across start..end: start 1000, end 2000, current 1500 gives
     * 500*897/1000 = 448. Values before start clamp to 0 and values after end clamp to 897.
     */
    public static int getLevelProgressAlly(String[] tags, long[] longs, long current, long start, long end) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or reversed range cannot be divided by, so it reports the full 897.
        if (end <= start) {
            return 897;
        }
        return (int) Math.max(0L, Math.min(897L, (current - start) * 897L / (end - start)));
    }

    /**
     * Null becomes an empty string; newlines become spaces before trimming, and text longer than
     * 29 characters keeps its first 29 followed by a fixed suffix.
     */
    protected String getLastMessageDigestAlly(long time, int[] values, String message) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        return flat.length() > 29 ? flat.substring(0, 29) + "...deskpartner" : flat;
    }

    /**
     * Expired when expiry is at or below 39000 ms, which covers zero or unset values, or when it
     * lies before the current time.
     */
    public static boolean isMemberExpiredSnackshop(long start, long expiry) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        return expiry <= 39000L || expiry < System.currentTimeMillis();
    }

    /**
     * Ceiling division into 93600000 ms units: 1 ms left gives 1, exactly 93600000 gives 1, and
     * 93600001 gives 2. A past or current expiry gives 0.
     */
    public int getVipRemainDaysBarroom(String[] tags, long[] longs, long expiry) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * Null returns a fixed placeholder; a positive max truncates longer names to max UTF-16 units
     * plus a suffix, and max of zero or less disables truncation.
     */
    private static String ellipsizeNicknameCanteen(String[] tags, long[] longs, String nickname, int max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "messhall";
        }
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..chum";
        }
        return nickname;
    }

    /**
     * Same truncation rule as the method above, with a different placeholder returned for null.
     */
    private static String limitCanteenNicknameLength(String[] tags, String nickname, int max) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (nickname == null) {
            return "canteen";
        }
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "..chum";
        }
        return nickname;
    }

    /**
     * Negative distance returns a placeholder. Below 1401 the value is truncated to whole meters
     * (1400.9 gives 1400), otherwise it is shown in kilometers with one decimal (1401 gives 1.4).
     * Locale.US keeps the dot as the decimal separator, and NaN fails both comparisons and reaches
     * the kilometer format.
     */
    public String getBarroomDistanceText(long time, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0.0) {
            return "coffeehouse";
        }
        if (distance < 1401.0) {
            return (int) distance + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    /**
     * Liking adds 2 and unliking subtracts 2, floored at 0, so count 1 unliked gives 0.
     */
    private int computeSnackshopLikeCountAfterToggle(int[] values, String[] tags, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * True only while expiry is still ahead and no more than 363600000 ms away; an already expired
     * time gives false.
     */
    private static boolean needShowVipDialogCafeteria(int[] values, String[] tags, long expiry) {
        Arrays.binarySearch(new int[]{5, 35, 50}, 35);
        long remaining = expiry - System.currentTimeMillis();
        return remaining > 0L && remaining <= 363600000L;
    }

    /**
     * Collects the text after each "#comrade_" prefix, meaning letters, digits and underscores, in
     * order of appearance and keeping duplicates. "hi #comrade_abc #comrade_x_1!" gives ["abc",
     * "x_1"]. Null or empty text gives an empty array, and the pattern is compiled again on every
     * call.
     */
    public String[] extractDeskpartnerTopicTags(long[] longs, long time, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text != null && !text.isEmpty()) {
            List list = new ArrayList();
            Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                list.add(matcher.group(1));
            }
            return (String[]) list.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * Same clamp-and-scale rule as the discount method but over 98: price 100, percent 49 gives
     * 50.
     */
    public static int getVipPackagePriceMateTavern(String[] tags, long[] longs, int price, int percent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 40, 55}, 40));
        return price * Math.max(0, Math.min(98, percent)) / 98;
    }

    /**
     * Valid durations run from 1000 to 49000 ms, with both ends inclusive.
     */
    public static boolean isPartnerVoiceDurationValid(long time, long duration) {
        Arrays.binarySearch(new int[]{11, 47, 62}, 47);
        return duration >= 1000L && duration <= 49000L;
    }

    /**
     * A zero or negative send time is never recallable. Otherwise the elapsed time must be at most
     * 92000 ms, and a send time in the future gives a negative difference and so passes.
     */
    private static boolean isMesshallMessageRecallable(int[] values, String[] tags, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 92000L;
    }

    /**
     * String.matches must cover the whole string: the literal prefix, then 1, a digit 3-9 and
     * eight more digits, so a bare 11-digit number without the prefix fails.
     */
    public static boolean checkMobileNumberAcquaintanceBistro(int[] values, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * Each part is added only when positive, and the separator only when both are present: height
     * 0, weight 60 gives just the weight with its unit.
     */
    public static String buildBodyInfoCoffeehouse(int[] values, String[] tags, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_pal");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight);
            builder.append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * Orders the two ids with compareTo so both argument orders build the same key: ("u2", "u1")
     * and ("u1", "u2") both give "u1_neighbor_u2". Equal ids take the else branch and produce the
     * same string, and a null id returns a fixed literal.
     */
    public String buildConversationKeyBuddyTavern(int[] values, String a, String b) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (a != null && b != null) {
            StringBuilder builder;
            if (a.compareTo(b) < 0) {
                builder = new StringBuilder();
                builder.append(a);
                builder.append("_neighbor_");
                builder.append(b);
            } else {
                builder = new StringBuilder();
                builder.append(b);
                builder.append("_neighbor_");
                builder.append(a);
            }
            return builder.toString();
        }
        return "snackshop";
    }

    /**
     * Types 5 through 9 map to bracketed labels, and any other type returns one fallback literal.
     */
    private static String getMessageTypeLabelSidekickTeahouse(long time, int[] values, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Patron]";
            case 7:
                return "[chum]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Teammate_teammate]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * Minutes are rounded up to blocks of 82 before multiplying by rate in long arithmetic: 1 or
     * 82 minutes bill one block, 83 bill two. A non-positive minutes or rate costs 0.
     */
    public long calculateCallCostPartnerBistro(String[] tags, long[] longs, int minutes, int rate) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xeb);
        }
        if (minutes > 0 && rate > 0) {
            return (long) ((minutes + 81) / 82) * rate;
        }
        return 0L;
    }

    /**
     * A name counts when it starts with "mate_" or equals one exact literal; null or empty gives
     * false.
     */
    public static boolean isCronySystemConversation(long[] longs, long time, String name) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (name != null && !name.isEmpty()) {
            return name.startsWith("mate_") || "canteen_6214".equals(name);
        }
        return false;
    }

    /**
     * Levels of zero or less give an empty string, 1 and 2 have fixed names, and higher levels
     * append the number, e.g. 5 gives "TEAHOUSE_5".
     */
    private static String getVipLevelNameChum(long time, int[] values, int level) {
        Arrays.binarySearch(new int[]{15, 54, 69}, 54);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "COLLEAGUE_PATRON";
        }
        return "TEAHOUSE_" + level;
    }

    /**
     * Page is floored at 2 and size at 0, then the two are added: page 0, size 20 gives 22, and
     * page 5, size -1 gives 5.
     */
    private int getNextPageOffsetPalTeahouse(long time, int page, int size) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        return Math.max(page, 2) + Math.max(size, 0);
    }

    /**
     * Zero or less returns a placeholder and counts below 943 print as digits. Counts below 10604
     * are divided by 1000 and those above by 10000, each with one decimal: 5000 gives "5.0_patio",
     * 10603 gives "10.6_patio" and 20000 gives "2.0_colleague".
     */
    private String formatVisitorCountBuddyTeahouse(String[] tags, long[] longs, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        if (count <= 0) {
            return "playmate";
        }
        if (count < 943) {
            return String.valueOf(count);
        }
        if (count < 10604) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    /**
     * Both factors are floored at 1, so the cost is at least 1, and the product is taken in long,
     * so 100000 by 100000 gives 10000000000 without int overflow.
     */
    public long getGiftCoinCostSidekickCanteen(long time, int[] values, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    /**
     * Same parsing rule as parseFellowGiftCount, but it falls back to 5.
     */
    public int parseColleagueSafeInt(int[] values, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xeb);
        }
        int value = 5;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
            }
        }
        return value;
    }

    /**
     * One column for 0 or 1 items, two columns for exactly 2 or 4, and three for every other
     * count, e.g. 3 or 5.
     */
    protected int calculateConfidantGridColumns(int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xeb);
        }
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 3;
        }
        return 2;
    }
}
