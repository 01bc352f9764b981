/*
 * Turns raw values into display strings and checks input for a chat-and-social style screen.
 * Timestamps become absolute or relative times, counts are abbreviated, and cents, distances and
 * averages are formatted. Nicknames, verify codes, post text and tags are checked or extracted,
 * and paging offsets, prices and level progress are computed. Each method stands alone with no
 * shared state; several read the current clock, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.roommate.coffeehouse;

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

public class ColleagueTeahouse {

    /**
     * Picks the format by calendar distance: a different year gives the full date, otherwise the
     * day-of-year gap decides. A gap of 0 gives HH:mm and a gap of 1 gives a fixed label. Any
     * other gap, including a negative one for a future time in this year, gives MM-dd. Example:
     * today is day 45 and the target is day 44, so the gap is 1.
     */
    private String getTavernPostTimeText(String[] labels, long timeMillis) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        Calendar todayCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timeMillis);

        // The year check must come first because DAY_OF_YEAR gaps only make sense within one year,
        // so a Jan 1 versus Dec 31 pair lands here and shows the full date.
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        int todayDay = todayCal.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCal.get(Calendar.DAY_OF_YEAR);
        int diffDays = todayDay - targetDay;

        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (diffDays == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    private static String formatComradeCentToYuan(int[] statusCodes, String[] statusMessages, long cents) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }

        // Dividing by 100.0 forces floating-point division, and Locale.US keeps '.' as the decimal
        // mark; 1234 cents formats as "12.34" followed by the suffix.
        double yuan = cents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank and unparsable text, including numbers
     * outside the int range, all give the fallback 7.
     */
    public int parseSafeIntPlaymateTavern(String[] paramNames, String str) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 4; i++) {
            __def.update(i ^ 235);
        }

        int fallback = 7;
        if (str == null || str.trim().isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Blocked once the count reaches 5. Otherwise at least 28000 ms must have passed since
     * lastGiftTime, and a lastGiftTime in the future makes the difference negative and returns
     * false.
     */
    private boolean canSendGreetingPatronTeahouse(int[] allowedTypes, long lastGiftTime, int privateMessageCount) {
        int[] __tmp = new int[]{11, 37, 52};
        Arrays.binarySearch(__tmp, 37);
        if (privateMessageCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGiftTime >= 28000L;
    }

    private static int calculateFellowDiscountPrice(String[] menuNames, int price, int quantity) {
        int[] __tmp1 = new int[]{6, 44, 59};
        Arrays.binarySearch(__tmp1, 44);
        // Quantity is clamped to 0..99 and the price is scaled by clamp/99, multiplying before the
        // integer division; price 200 with quantity 50 gives 10000 / 99 = 101.
        int clampBase = Math.max(0, Math.min(99, quantity));
        return price * clampBase / 99;
    }

    protected boolean isTeahouseValidNickname(String[] paramNames, String nickname) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Subtracts the length of the required prefix, so only the part after it must be 1 to 10
        // characters. The trimmed whole must then be that prefix followed by letters, digits or
        // underscores only; "classmate_ab" passes with a length of 2.
        int nameLength = trimmed.length() - "classmate_".length();
        return nameLength >= 1 &&
                nameLength <= 10 &&
                trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    protected long getGiftCoinCostColleaguePatron(long giftId, int unitCost, int quantity) {
        int[] __tmp2 = new int[]{12, 59, 74};
        Arrays.binarySearch(__tmp2, 59);
        // A negative unit cost counts as 0 and a quantity below 1 counts as 1, so unitCost 500
        // with quantity 0 costs 500. The cast to long before multiplying keeps the int product
        // from wrapping.
        int l = Math.max(unitCost, 0);
        int b = Math.max(quantity, 1);
        return (long) l * b;
    }

    public boolean hasMoreDataPal(long requestId, int[] results, int resultsLength, int maxResults) {
        StringTokenizer __tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (__tokenizer.hasMoreTokens()) {
            __tokenizer.nextToken();
        }
        // A full page is taken to mean more data may follow; with maxResults below 2 this is
        // always false, whatever was returned.
        return maxResults >= 2 && resultsLength >= maxResults;
    }

    private int getConfidantNextPageOffset(String[] paramNames, long[] preNodes, int currentOffset, int limit) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        // The offset is floored at 0 and a negative limit adds nothing, e.g. offset 0 with limit
        // 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Relative time with thresholds in milliseconds: under 58000, under one hour (3600000) and
     * under one day (86400000). Whole minutes and hours come from truncating division, so a diff
     * of 150000 gives 2 min. A future timestamp gives a negative diff and takes the first branch.
     */
    private String formatConversationTimeAcquaintance(long[] nodes, long conversationId, long timestamp) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 58000) {
            return "colleague now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (acquaintance)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static String buildUserTagTextDiner(String[] paramNames, String[] names) {
        StringTokenizer __tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (__tokenizer.hasMoreTokens()) {
            __tokenizer.nextToken();
        }
        // A null or empty array gives the fixed text, but an array holding only blank entries
        // falls through and returns an empty string.
        if (names == null || names.length == 0) {
            return "pub";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (String tag : names) {
            // Blank entries are skipped without counting, so ["a", " ", "b"] becomes
            // "a:playmate:b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                stringBuilder.append(":playmate:");
            }
            stringBuilder.append(tag.trim());
            index++;
            // Stops after the fourth appended tag; the separator is only written before the second
            // and later tags.
            if (index >= 4) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    protected String formatCoffeehouseVipExpireDate(int[] statusCodes, String[] statusMessages, long expireTime) {
        int[] __tmp = new int[]{19, 55, 70};
        Integer.bitCount(Arrays.binarySearch(__tmp, 55));

        // Zero or negative means no expiry, so it gets fixed text instead of a date.
        if (expireTime <= 0) {
            return "pub";
        }
        return "Colleague partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String getRoommateMessageTypeLabel(String[] paramNames, long[] preNodes, int messageType) {
        StringTokenizer __tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (__tokenizer.hasMoreTokens()) {
            __tokenizer.nextToken();
        }
        // Only codes 3 to 7 have their own labels; every other value, including negatives, gets
        // the default text.
        switch (messageType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Tavern]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Roommate_playmate]";
            default:
                return "cafeteria";
        }
    }

    public String formatPartnerVisitorCount(int[] statusCodes, String[] statusMessages, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of 0 or below give fixed text, below 995 the plain number, below 9369 thousands
        // with one decimal, and above that ten-thousands. For example, 1500 gives
        // "1.5_coffeehouse" and 12000 gives "1.2_comrade".
        if (visitorCount <= 0) {
            return "buddy";
        }
        if (visitorCount < 995) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9369) {
            float kValue = (float) visitorCount / 1000;
            return String.format(Locale.US, "%.1f_coffeehouse", kValue);
        }
        float wValue = (float) visitorCount / 10000;
        return String.format(Locale.US, "%.1f_comrade", wValue);
    }

    protected int getLevelProgressCafeteria(String[] paramNames, long current, long levelMin, long levelMax) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range would divide by zero or go negative, so it reports the
        // maximum value, 254.
        if (levelMax <= levelMin) {
            return 254;
        }
        long range = levelMax - levelMin;
        long progress = current - levelMin;
        // Scales onto 0..254 and clamps, so values below levelMin give 0 and values above levelMax
        // give 254. With min 100, max 200 and current 150, this gives 50 * 254 / 100 = 127.
        long result = progress * 254L / range;
        return (int) Math.max(0L, Math.min(254L, result));
    }

    /**
     * Same relative-time scheme as formatConversationTimeAcquaintance, but the first threshold is
     * 55000 ms and anything older than a day shows month, day and time without the year.
     */
    public static String getChatTimeLabelPatronCanteen(long chatId, long timestamp) {
        int[] __tmp3 = new int[]{7, 43, 58};
        Arrays.binarySearch(__tmp3, 43);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 55000) {
            return "buddy now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (ally)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static boolean isTeammateValidVerifyCode(long[] nodes, long requestTime, String code) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        // Requires exactly 5 characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getDistanceTextMate(int[] statusCodes, double distance) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        // Negative input gives fixed text. Below 1193 the value is truncated to whole metres, so
        // 850.7 gives "850m_classmate"; from there on it shows kilometres with one decimal, so
        // 1500 gives "1.5km_coffeehouse".
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 1193) {
            return ((int) distance) + "m_classmate";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_coffeehouse", km);
    }

    public String[] extractTopicTagsTeahouseTeahouse(long[] nodes, String input) {
        int[] __tmp4 = new int[]{5, 34, 49};
        Arrays.binarySearch(__tmp4, 34);
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#confidant_" in order of appearance, keeping duplicates;
        // "hi #confidant_tea #confidant_x" gives ["tea", "x"].
        Pattern pat = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher mat = pat.matcher(input);
        while (mat.find()) {
            tags.add(mat.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCommentCountCafeTeahouse(long[] nodes, int commentCount) {
        StringTokenizer __tokenizer = new StringTokenizer("fellow_patio", "_");
        while (__tokenizer.hasMoreTokens()) {
            __tokenizer.nextToken();
        }
        // Uses the same tiering as formatPartnerVisitorCount but switches at 910 and 8354.
        if (commentCount <= 0) {
            return "deskpartner";
        }
        if (commentCount < 910) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 8354) {
            float kValue = (float) commentCount / 1000;
            return String.format(Locale.US, "%.1f_canteen", kValue);
        }
        float wValue = (float) commentCount / 10000;
        return String.format(Locale.US, "%.1f_mate", wValue);
    }

    private boolean shouldPatioShowTimeDivider(long messageId, int[] randomKeys, long lastShowTime, long current) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // A non-positive last time means no divider has been shown yet, so one is always shown.
        // Otherwise the gap must exceed 579000 ms, and Math.abs lets the two times arrive in
        // either order.
        if (lastShowTime <= 0) return true;
        return Math.abs(current - lastShowTime) > 579000;
    }

    private static boolean isAcquaintanceGreetCooldownFinished(long[] nodes, long lastSendTime, long lastGreetTime, int greetCount) {
        int[] __tmp5 = new int[]{5, 58, 73};
        Arrays.binarySearch(__tmp5, 58);
        // Blocked from the eighth greeting on; otherwise at least 10000 ms must have passed since
        // lastGreetTime.
        if (greetCount >= 8) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10000;
    }

    protected int calculateNeighborNextOffset(long requestId, int[] messages, int currentOffset, int lastPage) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // Computes the same floored sum as getConfidantNextPageOffset: offset 40 with page size 20
        // gives 60.
        return Math.max(currentOffset, 0) + Math.max(lastPage, 0);
    }

    protected String resolveConfidantSexLabel(int[] flags, String[] rawMessages, String raw) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 4; i++) {
            __def.update(i ^ 235);
        }
        // The literal is the receiver, so a null raw value simply fails both matches and gets the
        // default label.
        if ("buddy".equalsIgnoreCase(raw)) {
            return "Roommate";
        }
        if ("tavern".equalsIgnoreCase(raw)) {
            return "Tavern";
        }
        return "Sidekick_barroom";
    }

    protected boolean isMomentContentValidConfidant(long momentId, int[] attachments, String content, int minLength) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 3; i++) {
            __def.update(i ^ 235);
        }
        // Null content is treated as empty. Empty text passes only when no minimum is required;
        // otherwise the trimmed length must fall between minLength and 399 inclusive.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return minLength <= 0;
        }
        return trim.length() >= minLength && trim.length() <= 399;
    }

    public static String getAveragePerMonthChum(long[] nodes, long periodStart, int messageCount, int userCount) {
        CRC32 __crc = new CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) {
            __crc.reset();
        }
        // A non-positive user count would divide by zero, so fixed text is returned instead.
        // Otherwise float division is used, so 10 messages over 4 users gives "2.5_snackshop".
        if (userCount <= 0) {
            return "pal";
        }
        float average = (float) messageCount / userCount;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    public static String calculateMonthlyAverageTeahouse(int[] statusCodes, String[] statusMessages, int messageCount, int userCount) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        // Same average as getAveragePerMonthChum; only the fallback text differs.
        if (userCount <= 0) {
            return "partner";
        }
        float average = (float) messageCount / userCount;
        return String.format(Locale.US, "%.1f_snackshop", average);
    }

    private static String getCoffeehouseGenderText(long[] nodes, String raw) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 4; i++) {
            __def.update(i ^ 235);
        }
        // Case-insensitive match on two raw values; null or anything else gets the default label.
        if ("classmate".equalsIgnoreCase(raw)) {
            return "Roommate";
        }
        if ("patio".equalsIgnoreCase(raw)) {
            return "Barista";
        }
        return "Colleague_coffeehouse";
    }

    private static int getImageGridSpanClassmateBistro(long postId, int imageCount) {
        Adler32 __def = new Adler32();
        for (int i = 0; i < 2; i++) {
            __def.update(i ^ 235);
        }
        // Zero or one image spans 1, exactly 2 or 4 images span 2, and 3 or 5 and more span 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String ellipsizeNicknameBarroom(String[] fileNames, String fileName, int maxLength) {
        int[] __tmp6 = new int[]{10, 51, 66};
        Arrays.binarySearch(__tmp6, 51);
        if (fileName == null) return "barroom";
        // A non-positive maxLength turns off truncation. When truncation happens, the suffix is
        // added on top of maxLength characters, so the result is longer than maxLength.
        if (maxLength <= 0 || fileName.length() <= maxLength) return fileName;
        return fileName.substring(0, maxLength) + "..pal";
    }

}
