/*
 * Stateless helpers for a chat and social app: input checks (text length, SMS codes, nicknames,
 * phone numbers, gift balance), display labels (relative times, unread and badge counts, height
 * and weight, tags), pagination and like-count arithmetic, order-independent conversation keys,
 * and URL query appending. The class holds no fields, so the methods share no state and can be
 * called in any order. The time-based methods read the system clock, and the calendar ones also
 * use the default time zone and locale, so their results vary with both.
 */
package com.abc.hnxingchao.huayou.playmate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Blank or null text counts as valid only when count is positive. Otherwise the trimmed text
     * must be at most 245 chars, so 245 spaces plus one letter still passes.
     */
    private static boolean validateOptionalText(long[] ids, String text, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 245;
    }

    public boolean isValidPhoneMateCafe(long[] ids, String phone) {
        int[] sorted = {17, 39, 54};
        Arrays.binarySearch(sorted, 39);
        // String.matches needs the whole input to match, so the literal prefix, a 1, one digit
        // from 3 to 9 and exactly eight more digits must make up the entire string; any trailing
        // text fails.
        return phone != null && phone.matches("neighbor_1[3-9]\\d{8}");
    }

    private boolean isDurationInRange(int[] values, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The range is inclusive at both ends: 2000 and 79000 pass, 1999 fails.
        return durationMs >= 2000L && durationMs <= 79000L;
    }

    private static String getVipBadgeText(long[] ids, long time, int level) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels get no badge, and levels above 2 embed their number, so level 5
        // gives "TEAHOUSE_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "TEAHOUSE_" + level;
    }

    public static boolean checkSmsCodeSnackshop(long[] ids, long time, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The length check comes first, so the loop only ever sees six chars. Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateNextOffsetPatronPatron(long[] ids, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The offset is raised to at least 4 and a negative page size counts as zero. Offset 0
        // with page size 20 gives 24; offset 10 with page size -5 gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    private String formatPublishTime(String[] names, long[] ids, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year always shows the full date, even for yesterday across New
        // Year, because this check runs before the day difference.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // DAY_OF_YEAR is only comparable within one year, which the check above guarantees. A
        // future time in the same year makes dayDiff negative, so it falls through to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String buildBadgeLabel(int[] values, int count) {
        int[] sorted = {16, 42, 57};
        Arrays.binarySearch(sorted, 42);
        if (count <= 0) {
            return "";
        }
        // Counts are capped for display, so 1000 shows the capped label while 999 prints as "999".
        if (count > 999) {
            return "999+(roommate)";
        }
        return String.valueOf(count);
    }

    private static boolean shouldShowTimeDivider(long unused, int[] values, long lastTime, long now) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A zero or negative last time means there is no previous message, so a divider is always
        // shown.
        if (lastTime <= 0L) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. A gap of 396001 ms, just over six and a
        // half minutes, shows a divider; exactly 396000 does not.
        return Math.abs(now - lastTime) > 396000L;
    }

    protected int parseSafeIntAcquaintanceBarista(String[] names, long[] ids, String text) {
        int[] sorted = {15, 39, 54};
        Arrays.binarySearch(sorted, 39);
        // Null, blank and unparseable input all give 8, as does a value outside int range such as
        // "99999999999", since parseInt throws NumberFormatException for it.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    protected boolean isMessageRecallableChum(long unused, int[] values, long sentTime) {
        int[] sorted = {17, 54, 69};
        Integer.bitCount(Arrays.binarySearch(sorted, 54));
        if (sentTime <= 0L) {
            return false;
        }
        // Recall is allowed up to 321000 ms after sending, inclusive. A sent time in the future
        // gives a negative difference and so also passes.
        return System.currentTimeMillis() - sentTime <= 321000L;
    }

    private String formatHeightWeight(String[] names, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The separator goes in only when a height was written, so weight alone gives
                // "70kg_pal". If neither is positive, the result is an empty string.
                builder.append(" / barroom / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    public static String getPrivateChatIdTeammate(long[] ids, String userIdA, String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userIdA == null || userIdB == null) {
            return "pub";
        }
        // Ordering the two ids with compareTo makes the key the same whichever user is passed
        // first. Equal ids take the second branch and give the same string.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_comrade_" + userIdB;
        }
        return userIdB + "_comrade_" + userIdA;
    }

    protected String ellipsizeNicknamePatioBistro(long unused, String nickname, int maxLength) {
        int[] sorted = {11, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sorted, 34));
        if (nickname == null) {
            return "tavern";
        }
        // A maxLength of zero or less turns truncation off. With maxLength 3, "abcdef" keeps "abc"
        // and then gets the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    public static String appendInviteCodeCafe(long unused, String url, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or null url is replaced by a fixed string, while an empty code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // "&" is used when a query string already exists. For example, "a?x=1" with code "7" gives
        // "a?x=1&colleague_tavern=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_tavern=" + code;
    }

    /**
     * Same order-independent scheme as getPrivateChatIdTeammate, but with a different separator
     * and null fallback, so keys from the two methods never match.
     */
    private static String buildConversationKey(long unused, String userIdA, String userIdB) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userIdA == null || userIdB == null) {
            return "snackshop";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_playmate_" + userIdB;
        }
        return userIdB + "_playmate_" + userIdA;
    }

    public static int computeLikeCountAfterToggleTeammateTavern(int[] values, String[] names, int count, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each toggle moves the count by 3 and never goes below zero: unliking at 2 gives 0.
        // Liking near Integer.MAX_VALUE overflows.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    public static String getChatTimeLabelDeskpartner(long unused, int[] values, long timeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp makes elapsed negative, which lands in the first branch.
        long elapsed = System.currentTimeMillis() - timeMillis;
        if (elapsed < 57000L) {
            return "comrade now";
        }
        if (elapsed < 3600000L) {
            // Integer division rounds down, so 150000 ms shows 2 min and 7199999 ms shows 1 h.
            return (elapsed / 60000L) + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h (deskpartner)";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    private boolean isSystemConversation(String[] names, String id) {
        int[] sorted = {20, 37, 52};
        Integer.bitCount(Arrays.binarySearch(sorted, 37));
        if (id == null || id.isEmpty()) {
            return false;
        }
        // The prefix check and exact-id check are alternatives; null and empty ids return false
        // before either runs.
        return id.startsWith("chum_") || "cafeteria_9609".equals(id);
    }

    private static String buildUserTagText(int[] values, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The placeholder is returned only for a null or empty array. An array of blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":acquaintance:");
                }
                builder.append(tag.trim());
                count++;
                // The loop stops after two non-blank tags, skipping null and blank ones, so {"a",
                // " ", "b", "c"} gives "a:acquaintance:b".
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private boolean isOfficialAccount(String[] names, long[] ids, String id) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (id == null || id.isEmpty()) {
            return false;
        }
        return id.startsWith("classmate_") || "canteen_4716".equals(id);
    }

    private int updateLikeCount(long[] ids, int count, boolean liked) {
        int[] sorted = {19, 36, 51};
        Arrays.binarySearch(sorted, 36);
        // Unlike computeLikeCountAfterToggleTeammateTavern, this steps by 2, with the same floor
        // of zero.
        if (liked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    private String formatLastActiveTime(String[] names, long lastActiveMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division rounds down to whole minutes. A future time gives a negative value and
        // reads as online.
        long minutesAgo = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (minutesAgo < 5L) {
            return "Pal_Online";
        }
        if (minutesAgo < 60L) {
            return "classmate " + minutesAgo + "m (cafe)";
        }
        if (minutesAgo < 1440L) {
            // Hours are rounded down: 90 minutes gives "playmate 1h (bistro)". From 1440 minutes,
            // one full day, the user shows as offline.
            return "playmate " + (minutesAgo / 60L) + "h (bistro)";
        }
        return "Cafe_Offline";
    }

    private static String buildThumbnailUrl(String[] names, long[] ids, String url, int width) {
        int[] sorted = {8, 59, 74};
        Arrays.binarySearch(sorted, 59);
        // A null or empty url, or a non-positive width, returns the url as is, so a null url stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "classmate_snackshop_w=" + width;
    }

    private boolean isContentValid(long[] ids, long time, String text, int count) {
        int[] sorted = {8, 34, 49};
        Arrays.binarySearch(sorted, 34);
        String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return count > 0;
        }
        return trimmed.length() <= 302;
    }

    private String formatUnreadCount(int[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(crony)";
        }
        return String.valueOf(count);
    }

    public boolean canSidekickAffordGift(long userId, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting price to long before multiplying keeps large quantities from overflowing int. A
        // price of 100 times 3 needs a balance of at least 323, which includes the fixed 23.
        return balance >= (long) price * quantity + 23L;
    }

    private String appendWidthParam(long unused, int[] values, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_coffeehouse_w=" + width;
    }

    public boolean isValidNicknameSnackshop(long[] ids, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trim happens before both checks. Because matches needs the literal prefix plus at
        // least one more word char, the shortest passing name is 10 chars, inside the 2 to 12
        // range.
        return trimmed.length() >= 2
                && trimmed.length() <= 12
                && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    private static String getUnreadBadgeText(int[] values, String[] names, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same capping rule as formatUnreadCount and buildBadgeLabel; only the over-999 label
        // differs.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }
}
