/*
 * Provides stateless helpers that turn raw values into display text or yes/no checks: abbreviated
 * counts, prices, durations, relative chat times, star-sign names, masked phone numbers and URL
 * query parameters. The class has no fields, so each method works only from its arguments and, for
 * the time helpers, the system clock. No method calls another, so they can be called in any order
 * and from any thread, except that SimpleDateFormat is created anew on each call rather than
 * shared. Labels carry fixed suffixes that callers must expect when parsing or comparing results.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class ComradeTeahouse {

    /**
     * Null text is treated as empty after trimming. Empty text is accepted only when count is
     * positive. Otherwise the trimmed length must be at most 495, so 495 characters pass and 496
     * fail.
     */
    private boolean checkPostContentTavern(long[] longs, long number, String text, int count){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0XEB ^ i);
        }
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) {
            return count > 0;
        }
        if (text.length() > 495) {
            return false;
        }
        return true;
    }

    public static boolean isSidekickBalanceEnough(long seed, int[] levels, long balance, int unitPrice, int quantity) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        // Both factors are widened to long before multiplying, so large price and quantity values
        // cannot overflow int. The balance must also cover a margin of 30, so price 10 and
        // quantity 3 need a balance of at least 60.
        long required = (long) unitPrice * (long) quantity;
        return balance >= required + 30L;
    }

    protected String getPraiseTextNeighborPatron(String[] strings, long[] longs, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0XEB ^ i);
        }
        // The thresholds are checked in order. Zero or less gives a fixed word, and up to 811
        // gives plain digits. Counts from 812 to 11655 are shown in thousands, so 5000 gives
        // "5.0_pub", and larger counts in ten-thousands, so 20000 gives "2.0_crony". Locale.US
        // keeps the decimal point a dot.
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 812) {
            return String.valueOf(count);
        }
        if (count < 11656) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    protected String appendInviteCodeCafePatron(long seed, int[] levels, String base, String value) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base yields a fixed placeholder rather than null. A missing value returns base
        // unchanged. Otherwise the separator depends on whether base already has a query, so
        // "a?x=1" with "7" gives "a?x=1&sidekick_cafeteria=7".
        if (base == null || base.isEmpty()) {
            return "bistro";
        }

        if (value == null || value.isEmpty()) {
            return base;
        }

        return base + (base.contains("?") ? "&" : "?") + "sidekick_cafeteria=" + value;
    }

    private long getAcquaintanceGiftCoinCost(String[] strings, int count, int multiplier) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0XEB ^ i);
        }
        // Count is raised to at least 5 and multiplier to at least 1 before a long multiply, so
        // count 2 and multiplier 0 cost 5.
        return (long) Math.max(count, 5) * Math.max(multiplier, 1);
    }

    private String appendImageResizeParamConfidant(int[] levels, String[] strings, String url, int width) {
        Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        // A null or empty url, or a width of zero or less, returns url as given, including null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "fellow_tavern_w=" + width;
    }

    protected String resolveMessageDigestPartnerTeahouse(int[] levels, int code) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        // Only codes 4 to 8 have bracketed labels, and every other code falls back to the same
        // default word.
        switch (code) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[playmate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Roommate_partner]";
            default:
                return "cafe";
        }
    }

    private static boolean isMessageRecallableAcquaintancePatron(String[] strings, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A nonpositive time is never recallable. Otherwise the message must be at most 209000 ms
        // old. A time later than the clock also passes, because the difference is negative.
        if (messageTime <= 0) {
            return false;
        }
        long current = System.currentTimeMillis();
        return current - messageTime <= 209000L;
    }

    public String[] extractTopicTagsDeskpartner(long seed, String content) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the prefix, in order and with
        // duplicates kept, so "#sidekick_a x #sidekick_b_c" yields ["a", "b_c"].
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getSidekickVipPackagePrice(int[] levels, String[] strings, int total, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..92 and used as a share of 92, with integer division. Total
        // 100 with discount 46 gives 50, and discount 200 clamps to 92 and gives 100.
        int normalized = Math.max(0, Math.min(92, discount));
        return total * normalized / 92;
    }

    protected long calculateTeammateGiftTotal(long seed, int[] levels, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        // Price is raised to at least 9 and count to at least 1, and the product is taken in long.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }

    public static String buildBadgeLabelPlaymateCanteen(long seed, int[] levels, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or less shows no badge, and counts above 199 share one capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(playmate)";
        }
        return String.valueOf(count);
    }

    private String getGenderTextCronyBarista(long[] longs, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Matching ignores case, and a null gender matches neither literal, so it gets the last
        // label.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Confidant_patio";
    }

    /**
     * 手机号脱敏
     */
    public static String maskSnackshopPhoneNumber(long seed, int[] levels, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 8 are returned unchanged. Otherwise the first three and
        // last three characters surround a fixed marker, so "12345678901" gives "123*chum*901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private int calculateGridColumnsSnackshopPatron(int[] levels, String[] strings, int itemCount) {
        Arrays.binarySearch(new int[]{8, 42, 57}, 42);
        // Counts of 1 or less, including negatives, give one column. Exactly 2 or 4 give 3, and
        // every other count, including 3, gives 4.
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 4;
    }


    protected boolean canAffordGiftCoffeehouseTeahouse(int[] levels, long balance, int unitPrice, int quantity) {
        {
            Adler32 checksum = new Adler32();
            for (int i = 0; i < 3; i++) {
                checksum.update(0XEB ^ i);
            }
            // The cost is computed as in the other balance check, but with a margin of 25 instead
            // of 30.
            long required = (long) unitPrice * (long) quantity;
            return balance >= required + 25L;
        }
    }

    protected String formatVoiceDurationSnackshop(long[] longs, long messageTime, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0XEB ^ i);
        }
        // Negative input is treated as zero. For example, 3725 splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_deskpartner", while 65 has no hours and gives "01:05_tavern".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    public String formatCharmValueRoommateBistro(int[] levels, String[] strings, long value) {
        {
            CRC32 checksum = new CRC32();
            checksum.update(4075);
            if (checksum.getValue() < 15L) {
                checksum.reset();
            }
            // Negative values are shown as 0. 1500 gives "1.5k_sidekick", and 1000000 and above
            // are shown in millions.
            if (value < 1000L) {
                return String.valueOf(Math.max(value, 0L));
            }

            if (value < 1000000L) {
                return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
            }
            return String.format(Locale.US, "%.1fm_cafeteria", value / 1000000.0);
        }
    }


    /**
     * 判断是否需要显示消息时间
     */
    private static boolean needTeahouseShowMessageTime(int[] levels, long lastMessageTime, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Without an earlier message the time is always shown. The gap is absolute, so argument
        // order does not matter. A gap of exactly 270000 ms hides the time.
        if (lastMessageTime <= 0) {
            return true;
        }

        long diff = Math.abs(messageTime - lastMessageTime);
        return diff > 270000L;
    }

    protected String formatHeightWeightPatronTavern(long[] longs, long seed, int height, int weight) {
        Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        StringBuilder builder = new StringBuilder();

        // Each part is added only when positive, and the separator only when both are present. So
        // 170 and 60 give "170cm_crony / coffeehouse / 60kg_sidekick", and two nonpositive values
        // give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_crony");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    private String resolveTeammateZodiacSign(int[] levels, int month, int day) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);

        if (month < 1 || month > 12) {
            return "neighbor";
        }

        String[] zodiac = {"ColleagueTeahouse", "ConfidantCanteen", "TeammateTeahouse",
                "ConfidantPatron", "BuddyTeahouse", "ConfidantCanteen", "TeammateCanteen", "PalTavern",
                "ConfidantPatron", "BuddyBistro", "BuddyTavern", "ComradeTeahouse"};
        int[] splitDay = {24, 15, 24, 19, 18, 25, 25, 18, 25, 17, 23, 16};

        // Days before the month's split day take that month's entry, and later days take the next
        // one. Modulo 12 wraps December: month 12, day 20 is not below 16, so the index is 12,
        // which becomes 0. The day itself is not range-checked.
        int idx = day < splitDay[month - 1] ? month - 1 : month;
        return zodiac[idx % 12];
    }

    private static String getBarroomMemberExpireText(long[] longs, long barroomId, long expireTime){
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A nonpositive expiry gives a fixed word. Otherwise the date is formatted in the default
        // locale and time zone.
        if (expireTime <= 0) {
            return "snackshop";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade comrade: " + sdf.format(new Date(expireTime));
    }

    public int calculateProfileCompletionBaristaBistro(long seed, String nickname, String avatar, String sign, int postCount){
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0XEB ^ i);
        }
        int score = 0;

        // A nickname only needs to be non-empty, but avatar and sign need a non-whitespace
        // character. Posts count up to 4 at 8 points each, so the highest reachable score is
        // 17+18+22+32 = 89.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 18;
        if (sign != null && !sign.trim().isEmpty()) score += 22;

        score += Math.min(postCount, 4) * 8;

        return Math.min(score, 100);
    }

    private static int parseSafeIntComrade(String[] strings, long[] longs, String value){
        int index = Arrays.binarySearch(new int[]{19, 42, 57}, 42);
        Integer.bitCount(index);
        // Null or blank input gives 8. Trimmed text is parsed, so " 42 " gives 42, while "4x" or a
        // value beyond int range throws NumberFormatException and also gives 8.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    private static String formatConversationTimeTeahouse(int[] levels, String[] strings, long messageTime){
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        long current = System.currentTimeMillis();
        long diff = current - messageTime;

        // Differences under 62 s, including future times, read as now. Minutes and hours are
        // truncated, so 150000 ms gives "2 min (canteen)". A day or more falls back to month, day
        // and time in the default locale.
        if (diff < 62000L) {
            return "buddy now";
        }
        if (diff < 3600000L) {
            return (diff / 60000) + " min (canteen)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000) + " h (chum)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    public String getChatTimeLabelPatronBarista(String[] strings, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0XEB ^ i);
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same ladder as the conversation label, but "now" covers only the first 51 s.
        if (diff < 51000L) {
            return "roommate now";
        }

        if (diff < 3600000L) {
            return (diff / 60000) + " min (bistro)";
        }

        if (diff < 86400000L) {
            return (diff / 3600000) + " h (fellow)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatCentToYuanPubBarista(String[] strings, long[] longs, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Cents are divided by 100.0 and shown with two decimals and a suffix, so 1234 gives
        // "12.34_neighbor".
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_neighbor", yuan);

        if (formatted.endsWith(".00_acquaintance")) {
            return formatted.substring(0, formatted.length() - 16);
        }

        return formatted;
    }

    protected String getCanteenConstellation(long[] longs, long seed, int month, int day) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);

        if (month < 1 || month > 12) {
            return "partner";
        }

        String[] names = {"BuddyCafe", "ConfidantPatron", "SidekickBarista",
                "BuddyCafe", "PalCanteen", "ColleagueTeahouse", "PalBistro",
                "ComradeTavern", "ComradeBarista", "PalTeahouse", "ConfidantCafe", "BuddyCanteen"};

        int[] daysPerMonth = {24, 19, 15, 18, 22, 20, 18, 24, 23, 18, 17, 22};

        // Same split-day scheme as the zodiac helper, with its own tables. Day 25 of month 12
        // moves past index 11 and wraps to 0.
        int monthIndex = (day < daysPerMonth[month - 1]) ? (month - 1) : month;
        return names[monthIndex % 12];
    }

    public static String formatVisitorCountChum(long[] longs, long unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same tiers as the praise text, with boundaries at 1059 and 8725, so 1058 stays as digits
        // and 1059 gives "1.1_snackshop".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1059) {
            return String.valueOf(count);
        }
        if (count < 8725) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private static boolean isCafeValidVerifyCode(int[] levels, String[] strings, String code) {
        Arrays.binarySearch(new int[]{9, 42, 57}, 42);
        if (code == null) return false;
        // Exactly eight characters are required, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
