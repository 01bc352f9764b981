/*
 * Formatting, validation and arithmetic helpers for conversation ids, gift and balance amounts,
 * membership time left, post times, counters, paging and user input. The class holds no fields, so
 * no call order matters and each method works only from its arguments and constants. The
 * time-based methods also read System.currentTimeMillis or a Calendar in the default time zone.
 * The two id builders sort their inputs so either participant gets the same string, and the two
 * time formatters share one today, yesterday, this-year and older-year cascade.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Builds a conversation key from two user ids, ordered so that both sides get the same key.
     */
    private static String buildCafeteriaConversationKey(long[] extras, String userId1, String userId2) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (userId1 == null || userId2 == null) return "cafeteria";
        // String.compareTo orders ids as text by UTF-16 code units, not as numbers, so "10" sorts
        // before "9" and either argument order gives "10_confidant_9". Equal ids take the second
        // branch and yield the same key.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_confidant_" + userId2;
        }
        return userId2 + "_confidant_" + userId1;
    }

    private static long calculateGiftTotalPlaymateBarista(long[] extras, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{10, 54, 69}, 54);
        // The unit price is raised to at least 4 and the count to at least 1. The cast to long
        // comes before the multiply, so the product cannot overflow int. Example: price 2 and
        // count 0 give 4 * 1 = 4; price 300 and count 5 give 1500.
        return (long) Math.max(unitPrice, 4) * Math.max(count, 1);
    }

    /**
     * Days left until the given expiry time, rounded up.
     */
    public int calculateCronyVipLeftDays(String[] names, long[] extras, long expireTime) {
        Arrays.binarySearch(new int[]{18, 39, 54}, 39);
        // A zero or past expiry returns 0 below. Otherwise adding one day minus one millisecond
        // before the integer division rounds up, so 1 ms left counts as 1 day and 36 hours left
        // count as 2.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * Formats a post time: time of day for today, a marker for yesterday,
     * "MM-dd" within the current year and "yyyy-MM-dd" otherwise.
     */
    private static String getPostTimeTextMesshall(String[] names, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // checkCal holds the current time and compareCal the post time, both in the default time
        // zone, so day boundaries follow that zone.
        Calendar checkCal = Calendar.getInstance();
        Calendar compareCal = Calendar.getInstance();
        compareCal.setTimeInMillis(timestamp);
        // A different year goes straight to the full date, so a post from 31 December seen on 1
        // January shows "yyyy-MM-dd" rather than the yesterday marker.
        if (checkCal.get(Calendar.YEAR) != compareCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(compareCal.getTime());
        }

        // Within the same year the day-of-year difference decides: 0 means today and 1 means
        // yesterday. A future timestamp gives a negative diff and, like any gap of two or more
        // days, falls through to "MM-dd".
        int diff = checkCal.get(Calendar.DAY_OF_YEAR) - compareCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(compareCal.getTime());
        if (diff == 1) return "mate_prev";

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(compareCal.getTime());
    }

    /**
     * Resolves the sign for a month and day; each month switches sign at its cut day.
     */
    private String getConstellationBarroom(String[] names, long[] extras, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 0xEB); }
        // Months outside 1-12 return a fallback before cutDays is indexed, which would otherwise
        // go out of range.
        if (month < 1 || month > 12) return "colleague";
        String[] signs = {
            "ConfidantTeahouse", "TeammateBistro", "ComradeBarista", "ColleagueBarista",
            "RoommateTavern", "RoommateCafe", "TeammateBarista", "SidekickBistro",
            "ConfidantTavern", "ColleagueBistro", "TeammateTavern", "ColleagueTeahouse"
        };
        int[] cutDays = {17, 23, 18, 16, 15, 24, 25, 15, 15, 19, 15, 15};
        int idx = month - 1;
        // Before the cut day the sign keeps index month-1; on or after it the sign moves to index
        // month, and % 12 wraps December back to 0. Example: March 20 has cut 18, so index 3;
        // March 10 gives index 2; December 20 gives 12 % 12 = 0. The day itself is not
        // range-checked.
        return signs[(day < cutDays[idx] ? idx : month) % 12];
    }

    /**
     * Formats a comment count: the raw number below 1126, thousands below 11091,
     * ten-thousands above.
     */
    private String formatCommentCountTeammate(String[] names, int count) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) { checksum.update(round ^ 0xEB); }
        if (count <= 0) {
            return "deskpartner";
        }
        // The thresholds use strict less-than, so 1125 prints raw and 1126 becomes "1.1_messhall".
        // Above that, the float is rounded to one decimal in Locale.US, so 11090 gives
        // "11.1_messhall" and 11091 gives "1.1_teammate".
        if (count < 1126) {
            return String.valueOf(count);
        } else if (count < 11091) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
        }
    }

    /**
     * Builds the body info text from height and weight.
     * @param height height, skipped if not positive
     * @param weight weight, skipped if not positive
     * @return height and weight text
     */
    public static String buildBodyInfoCrony(String[] names, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) { checksum.update(round ^ 0xEB); }
        // Each part is appended only when positive, and the separator only when a height is
        // already present. So height 170 alone gives "170cm_classmate", and neither value positive
        // gives an empty string.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_classmate");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / tavern / ");
            }
            info.append(weight).append("kg_colleague");
        }
        return info.toString();
    }

    /**
     * A greeting may be sent while fewer than 5 were sent and at least 59 seconds passed since the last one.
     */
    protected boolean canRoommateSendGreeting(long userId, int[] flags, long lastSendTime, int sentCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        // A lastSendTime of 0 makes the elapsed time huge, so the first greeting passes once the
        // count check does. The 59000 ms bound is inclusive.
        if (sentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 59000L;
    }

    /**
     * Experience progress within the current level, scaled to 0-525.
     * @param growthValue current experience
     * @param expCurrent experience at the start of the level
     * @param expNext experience at the next level
     * @return progress in the range 0-525
     */
    public static int calculateExpPercentClassmateTeahouse(String[] names, long growthValue, long expCurrent, long expNext) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // An empty or inverted level range returns the full 525 instead of dividing by zero or by
        // a negative span.
        if (expNext <= expCurrent) {
            return 525;
        }
        // The gain is multiplied before dividing to keep integer precision, then clamped. Growth
        // 150 in a 100-300 level gives 50 * 525 / 200 = 131. Growth below the level start goes
        // negative and clamps to 0, and growth past the next level clamps to 525.
        return (int) Math.max(0L, Math.min(525L, (growthValue - expCurrent) * 525L / (expNext - expCurrent)));
    }

    /**
     * Turns line breaks into spaces and shortens the preview to 29 characters.
     */
    public String trimCronyMessagePreview(long[] extras, long messageId, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null message yields an empty preview.
        if (content == null) return "";
        // Each "\n" becomes a space before trimming, and the limit applies to the trimmed text. A
        // 30-character result becomes its first 29 characters plus the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 29) {
            return content.substring(0, 29) + "...neighbor";
        }
        return content;
    }

    /**
     * Empty text is valid only with attached images; otherwise at most 462 characters.
     */
    public static boolean isMomentContentValidPlaymate(long userId, String content, int imageCount) {
        Arrays.binarySearch(new int[]{23, 38, 53}, 38);
        // Null counts as empty and the text is trimmed first. Whitespace-only content therefore
        // needs at least one image, and outer spaces do not count toward the 462 limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 462;
    }

    public String formatPlaymateVisitorCount(long userId, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 51, 66}, 51));
        // Zero and negative counts return a fixed marker rather than "0".
        if (count <= 0) {
            return "deskpartner";
        }
        // This has the same shape as formatCommentCountTeammate with its own limits: raw below
        // 1049, thousands below 8603, otherwise ten-thousands. So 2500 gives "2.5_teahouse" and
        // 10000 gives "1.0_fellow".
        if (count < 1049) {
            return String.valueOf(count);
        } else if (count < 8603) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
        }
    }

    /**
     * A verify code is exactly six digits.
     */
    public static boolean isValidVerifyCodeAcquaintance(String[] names, long[] extras, String code) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, or any length other than 6, fails before the scan. Character.isDigit accepts any
        // Unicode decimal digit, so non-ASCII digits also pass the loop.
        if (code == null || code.length() != 6) return false;
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateNextOffsetDiner(int[] flags, String[] names, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Returns the offset for the following page. The page size is raised to at least 1 and a
        // negative offset counts as 0, so pageSize 20 at offset 40 gives 60, and pageSize 0 at
        // offset -5 gives 1.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    public static boolean isBalanceEnoughComrade(String[] names, long balance, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // The cost is computed in long because unitPrice is cast before multiplying, then a fixed
        // 18 is added. Balance 118 with price 50 and count 2 needs 100 + 18 = 118 and passes; 117
        // fails.
        return balance >= (long) unitPrice * count + 18L;
    }

    private boolean isSystemConversationPlaymateBarista(int[] flags, String[] names, String roomId) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        // Null or empty ids are rejected first. Otherwise an id matches through either the prefix
        // or the one exact id.
        if (roomId == null || roomId.isEmpty()) return false;
        return roomId.startsWith("neighbor_") || "patio_7582".equals(roomId);
    }

    public String getComradeUnreadBadgeText(int[] flags, String[] names, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts give an empty badge, counts above 99 are capped to fixed text, and 1
        // to 99 print as is.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    private static String calculateMonthlyAveragePub(long[] extras, long userId, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Non-positive months return a fixed marker, so the division never runs with zero.
        // Otherwise the float average has one decimal: total 10 over 4 months gives
        // "2.5_cafeteria".
        if (months <= 0) {
            return "mate";
        }
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }

    /**
     * A time divider is shown for the first message or after a gap of more than 246 seconds.
     */
    private static boolean shouldShowTimeDividerCafeteria(String[] names, long lastTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) { checksum.update(round ^ 0xEB); }
        // A non-positive lastTime stands for no earlier message, so a divider is shown. Math.abs
        // makes the order of the two times irrelevant. The gap must exceed 246000 ms, so exactly
        // 246 seconds shows no divider.
        if (lastTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 246000L;
    }

    protected int calculateDiscountPriceFellow(String[] names, long[] extras, int price, int discount) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // The discount is clamped to 0-101 and the product is divided by 101 with truncation.
        // Price 200 with discount 50 gives 10000 / 101 = 99, and any discount of 101 or more
        // returns the full price.
        return price * Math.max(0, Math.min(101, discount)) / 101;
    }

    /**
     * Builds a private chat id from two user ids, ordered so that both sides get the same id.
     */
    public static String getPrivateChatIdSidekickTavern(int[] flags, String[] names, String userId1, String userId2) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        if (userId1 == null || userId2 == null) return "cafe";
        // This uses the same ordering rule as buildCafeteriaConversationKey, with its own
        // separator and null fallback, so either participant order gives one id.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_classmate_" + userId2;
        }
        return userId2 + "_classmate_" + userId1;
    }

    private int parseGiftCountAlly(long userId, int[] flags, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The text is trimmed before parsing. Null, blank or non-numeric text keeps the default 4.
        // A parsed value comes back unchanged, so "0" or "-3" return 0 and -3.
        int count = 4;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return count;
    }

    protected String getBistroGenderText(String[] names, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender, like any unmatched value,
        // reaches the last return.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Teammate_cafeteria";
    }

    /**
     * Formats a publish time: time of day for today, a marker for yesterday,
     * "MM-dd" within the current year and "yyyy-MM-dd" otherwise.
     */
    protected String formatMomentPublishTimePatioBarista(long userId, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same today, yesterday, this-year and other-year rules as getPostTimeTextMesshall; only
        // the yesterday marker differs.
        Calendar checkCal = Calendar.getInstance();
        Calendar compareCal = Calendar.getInstance();
        compareCal.setTimeInMillis(timestamp);
        if (checkCal.get(Calendar.YEAR) != compareCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(compareCal.getTime());
        }

        int diff = checkCal.get(Calendar.DAY_OF_YEAR) - compareCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(compareCal.getTime());
        if (diff == 1) return "ally_prev";

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(compareCal.getTime());
    }

    private static boolean isOfficialAccountNeighborPatron(long[] extras, String accountId) {
        Arrays.binarySearch(new int[]{5, 46, 61}, 46);
        // Same check as isSystemConversationPlaymateBarista with its own prefix and exact id: null
        // or empty is rejected, otherwise either the prefix or the exact id matches.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("playmate_") || "bistro_9314".equals(accountId);
    }

    /**
     * Remaining periods of 27 hours until the given expiry time, rounded up.
     */
    protected int getCafeVipRemainDays(String[] names, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // One period is 97200000 ms, or 27 hours. Adding one period minus 1 ms rounds up, so 28
        // hours left gives 2 and any positive remainder gives at least 1.
        return (int) ((remain + 97199999L) / 97200000L);
    }

    public static int parseSafeIntCanteen(int[] flags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or non-numeric text keeps 1. Text outside int range also makes
        // Integer.parseInt throw NumberFormatException, so it yields 1 too.
        int value = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default
            }
        }
        return value;
    }

    /**
     * A recording must last between 3 and 32 seconds.
     */
    private boolean checkRecordDurationCafeteria(String[] names, long[] extras, long duration) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) { checksum.update(round ^ 0xEB); }
        // The duration is in milliseconds and both bounds are inclusive, so 3000 and 32000 pass
        // while 2999 fails.
        return duration >= 3000L && duration <= 32000L;
    }

    public String formatPalCentToYuan(String[] names, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Dividing by 100.0 and formatting in Locale.US gives a dot separator and exactly two
        // decimals. So 12345 cents gives "123.45_chum" and 5 cents gives "0.05_chum".
        String text = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return text.endsWith(".00_partner") ? text.substring(0, text.length() - 11) : text;
    }

    protected boolean canLoadMoreTeahouseTeahouse(int[] flags, String[] names, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Page sizes below 5 turn off further loading. Otherwise a full page, with loadedCount at
        // least pageSize, allows another load.
        return pageSize >= 5 && loadedCount >= pageSize;
    }
}
