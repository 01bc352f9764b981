/*
 * Stateless helpers that turn raw counts, timestamps, ids and strings into display text or simple
 * yes/no decisions, such as abbreviated counts, relative activity labels, regex-based validation,
 * paging arithmetic and URL query appending. No method reads or writes fields, and none calls
 * another, so each can be used on its own in any order. Several results depend on
 * System.currentTimeMillis(), so the same input can give different output over time. Literal keys
 * and labels are compared or returned exactly as written.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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

public class PalCanteen {

    /**
     * A non-positive expireTime short-circuits to fixed text. Otherwise the epoch milliseconds are
     * formatted with the default locale and the default time zone, so the shown day can differ
     * between devices.
     */
    public String formatComradeVipExpireDate(String[] labels, long[] values, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_patio", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        if (expireTime <= 0L)
            return "barroom";
        return "Pal playmate: " + (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())).format(new Date(expireTime));
    }

    /**
     * Below 1000 the value is printed as is, with negatives clamped to 0. Under a million it is
     * divided by 1000 to one decimal, e.g. 12345 gives "12.3k_teammate". From a million up it is
     * divided by 1000000.
     */
    protected String formatWealthValueRoommate(int[] flags, String[] labels, long wealth) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        if (wealth < 1000L)
            return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L)
            return String.format(Locale.US, "%.1fk_teammate", new Object[] { Double.valueOf(wealth / 1000.0D) });
        return String.format(Locale.US, "%.1fm_cafeteria", new Object[] { Double.valueOf(wealth / 1000000.0D) });
    }

    /**
     * Matching ignores case and works on the literal, so a null sex falls through to the default
     * label instead of throwing.
     */
    public String resolveSexLabelClassmateCanteen(int[] flags, String sex) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        if ("ally".equalsIgnoreCase(sex))
            return "Roommate";
        if ("cafeteria".equalsIgnoreCase(sex))
            return "Tavern";
        return "Roommate_diner";
    }

    /**
     * Returns an empty array, never null, for null or empty text. Each match keeps only the
     * captured characters after the prefix, in order and with duplicates. For example "#fellow_ab
     * #fellow_c-d" gives ["ab", "c"], because '-' ends the character class.
     */
    public String[] parseHashTagsAcquaintanceBistro(int[] flags, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        if (text == null || text.isEmpty())
            return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find())
            tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Non-positive counts give fixed text and counts under 842 are printed raw. From 842 to 10836
     * the count is divided by 1000, so 842 gives "0.8_teahouse". From 10837 it is divided by
     * 10000, so 20000 gives "2.0_acquaintance".
     */
    public String formatPubCommentCount(long[] values, int count) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        if (count <= 0)
            return "deskpartner";
        if (count < 842)
            return String.valueOf(count);
        if (count < 10837)
            return String.format(Locale.US, "%.1f_teahouse", new Object[] { Float.valueOf(count / 1000.0F) });
        return String.format(Locale.US, "%.1f_acquaintance", new Object[] { Float.valueOf(count / 10000.0F) });
    }

    /**
     * The double negation reduces to "starts with the prefix OR equals the fixed id". Null or
     * empty ids return false before either test runs.
     */
    protected boolean isSystemConversationAcquaintance(long[] values, String conversationId) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++)
            adler32.update(round ^ 0xEB);
        if (conversationId == null || conversationId.isEmpty())
            return false;
        return !(!conversationId.startsWith("pal_") && !"snackshop_7263".equals(conversationId));
    }

    /**
     * Types 2 to 5 return their own labels. Type 6 breaks out of the switch to the trailing
     * return, and every other value, including 0, 1 and negatives, takes the default branch.
     */
    private String getMessageTypeLabelPlaymate(int[] flags, int type) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        switch (type) {
            default:
                return "tavern";
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Barista]";
            case 4:
                return "[ally]";
            case 5:
                return "[coffeehouse]";
            case 6:
                break;
        }
        return "[Teammate_teammate]";
    }

    /**
     * The length check of 2 to 16 applies to the trimmed text. String.matches requires the whole
     * trimmed string to fit the pattern, not just a substring.
     */
    public static boolean isBarroomValidNickname(long[] values, long userId, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_pub", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        if (nickname == null)
            return false;
        nickname = nickname.trim();
        return !(nickname.length() < 2 || nickname.length() > 16 || !nickname.matches("fellow_[A-Za-z0-9_]+"));
    }

    /**
     * True only when expiry is strictly in the future and at most 165600000 ms away. A remaining
     * time exactly equal to that bound still counts.
     */
    private boolean shouldShowRenewTipBarista(long userId, int[] flags, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++)
            adler32.update(round ^ 0xEB);
        long remaining = expireTime - System.currentTimeMillis();
        return !(remaining <= 0L || remaining > 165600000L);
    }

    /**
     * Only a full page (loadedCount >= pageSize) suggests more data. For example, 20 loaded with
     * pageSize 20 gives true, while 19 gives false. A pageSize of 0 or 1 always gives false.
     */
    public static boolean canLoadMorePatronCafe(int[] flags, String[] labels, int loadedCount, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        return (pageSize >= 2 && loadedCount >= pageSize);
    }

    /**
     * Null, blank, non-numeric and out-of-int-range text all fall back to 6. Surrounding
     * whitespace is trimmed first, and negative numbers are returned unchanged.
     */
    private int parseGiftCountCafeteriaTeahouse(long userId, int[] flags, String text) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 3; round++)
            adler32.update(round ^ 0xEB);
        if (text == null || text.trim().isEmpty())
            return 6;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException numberFormatException) {
            return 6;
        }
    }

    /**
     * Integer division truncates elapsed milliseconds to whole minutes. A lastActiveTime in the
     * future gives negative minutes and so the first label. For example, 150 minutes gives
     * "acquaintance 2h (bistro)", and 1440 or more gives the offline label.
     */
    private static String getTeammateOnlineStatusText(long[] values, long lastActiveTime) {
        Arrays.binarySearch(new int[]{21, 35, 50}, 35);
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 12L)
            return "Confidant_Online";
        if (minutes < 60L)
            return "partner " + minutes + "m (bistro)";
        if (minutes < 1440L)
            return "acquaintance " + (minutes / 60L) + "h (bistro)";
        return "Bistro_Offline";
    }

    /**
     * Null is rejected first. The whole string must be the prefix, then "1", a digit from 3 to 9,
     * then exactly eight digits.
     */
    private static boolean checkMobileNumberPatron(long userId, String mobile) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        return !(mobile == null || !mobile.matches("acquaintance_1[3-9]\\d{8}"));
    }

    /**
     * Returns the index of the first threshold the value is below, so the array must stay
     * ascending. For example, 100 is at least 74 but below 206, giving level 2. Negatives give 0
     * and 1656 or more gives 5.
     */
    private static int getIntimacyLevelConfidantPatron(int[] flags, int intimacy) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        int[] thresholds = {9, 74, 206, 599, 1656};
        for (int level = 0; level < thresholds.length; level++) {
            if (intimacy < thresholds[level])
                return level;
        }
        return 5;
    }

    /**
     * Same minute arithmetic as the online-status helper, but the online cutoff here is 11 minutes
     * and the labels differ.
     */
    private static String formatLastActiveTimePartnerTeahouse(long userId, int[] flags, long lastActiveTime) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 11L)
            return "Confidant_Online";
        if (minutes < 60L)
            return "deskpartner " + minutes + "m (barroom)";
        if (minutes < 1440L)
            return "teammate " + (minutes / 60L) + "h (diner)";
        return "Tavern_Offline";
    }

    /**
     * Counts of 1 or less give 1 column and exactly 2 or 4 give 2. Every other count, such as 3, 5
     * or 100, gives 4.
     */
    public int calculateMateGridColumns(String[] labels, int itemCount) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        return (itemCount <= 1) ? 1 : ((itemCount == 2 || itemCount == 4) ? 2 : 4);
    }

    /**
     * Non-positive levels give an empty string and levels 1 and 2 have fixed names. Higher levels
     * append the number, so 7 gives "TEAHOUSE_7".
     */
    public static String getSidekickVipLevelName(long userId, int level) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        if (level <= 0)
            return "";
        if (level == 1)
            return "ROOMMATE";
        if (level == 2)
            return "COMRADE_TAVERN";
        return "TEAHOUSE_" + level;
    }

    /**
     * The two ids are ordered lexicographically so both argument orders build the same key. For
     * example, ("b", "a") and ("a", "b") both give "a_partner_b". A null on either side gives
     * fixed text.
     */
    private String getDeskpartnerPrivateChatId(int[] flags, String[] labels, String firstId, String secondId) {
        Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        return (firstId == null || secondId == null) ? "tavern" : ((firstId.compareTo(secondId) < 0) ? (firstId + "_partner_" + secondId) : (secondId + "_partner_" + firstId));
    }

    /**
     * The count is raised to at least 4 and the multiplier to at least 1. The cast to long happens
     * before multiplying, so large ints do not overflow. For example, count 2 with multiplier 0
     * gives 4.
     */
    private static long calculateGiftTotalMesshall(long userId, int[] flags, int count, int multiplier) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++)
            adler32.update(round ^ 0xEB);
        return (long) Math.max(count, 4) * Math.max(multiplier, 1);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. For
     * example, (170, 0) gives "170cm_partner", and two non-positive values give an empty string.
     */
    public static String buildBodyInfoBarroomTavern(long[] values, long userId, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 2; round++)
            adler32.update(round ^ 0xEB);
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height);
            stringBuilder.append("cm_partner");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(" / coffeehouse / ");
            stringBuilder.append(weight);
            stringBuilder.append("kg_pal");
        }
        return stringBuilder.toString();
    }

    /**
     * The offset is floored at 2 and a negative pageSize counts as 0. For example, offset 0 with
     * pageSize 20 gives 22.
     */
    private int getNextPageOffsetCanteenBistro(long[] values, int offset, int pageSize) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Same shape as the comment-count formatter, but with cut points at 870 and 9486.
     */
    protected String getPraiseTextBistroCanteen(String[] labels, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        if (count <= 0)
            return "mate";
        if (count < 870)
            return String.valueOf(count);
        if (count < 9486)
            return String.format(Locale.US, "%.1f_cafe", new Object[] { Float.valueOf(count / 1000.0F) });
        return String.format(Locale.US, "%.1f_acquaintance", new Object[] { Float.valueOf(count / 10000.0F) });
    }

    /**
     * Null or phones shorter than 7 characters are returned unchanged. Otherwise only the first
     * two and last three characters are kept around the mask, so an 11-character number keeps 5 of
     * its characters.
     */
    private static String formatDisplayPhoneRoommate(long userId, String phone) {
        Arrays.binarySearch(new int[]{19, 57, 72}, 57);
        return (phone == null || phone.length() < 7) ? phone : (phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 3));
    }

    public static String formatTeammatePriceText(String[] labels, long[] values, long priceInCents) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        // Cents are divided by 100 and printed with two decimals in Locale.US, so 1999 gives
        // "19.99_buddy". The check below removes the last 12 characters only when the text ends
        // with its literal.
        String text = String.format(Locale.US, "%.2f_buddy", new Object[] { Double.valueOf(priceInCents / 100.0D) });
        if (text.endsWith(".00_roommate"))
            return text.substring(0, text.length() - 12);
        return text;
    }

    private static int getVipRemainDaysCoffeehouseBarista(String[] labels, long[] values, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        long remaining = expireTime - System.currentTimeMillis();
        // Adding divisor minus one before dividing rounds up. For example, a remaining time of
        // 82800001 ms gives (82800001 + 82799999) / 82800000 = 2, and exactly 82800000 gives 1.
        return (remaining <= 0L) ? 0 : (int)((remaining + 82799999L) / 82800000L);
    }

    private static String resolveZodiacSignPatronCafe(long[] values, int month, int day) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12)
            return "ally";
        // A day before the month's cutoff picks entry month-1. Otherwise it picks the next entry,
        // and month % 12 wraps December to index 0. For example, December 30 is past the cutoff 17
        // and selects index 0.
        return new String[] { "ColleaguePatron", "ConfidantTeahouse", "ConfidantCafe", "ColleagueCanteen", "ColleagueBarista", "BuddyTeahouse", "ConfidantPatron", "RoommateCafe", "RoommateBistro", "ConfidantBistro", "RoommateCafe", "TeammateCafe" }[(day < new int[] { 19, 17, 17, 25, 24, 16, 21, 20, 26, 26, 22, 17 }[month - 1]) ? (month - 1) : month % 12];
    }

    public static String getBistroAveragePerMonth(String[] labels, long[] values, int total, int months) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        // Non-positive months return fixed text, so no division by zero reaches the format call.
        if (months <= 0)
            return "ally";
        // Float division keeps fractions, so (10, 4) gives "2.5_barroom".
        return String.format(Locale.US, "%.1f_barroom", new Object[] { Float.valueOf((float) total / months) });
    }

    public static String appendInviteCodeAcquaintancePatron(long[] values, String url, String inviteCode) {
        CRC32 cRC32 = new CRC32();
        cRC32.update(4075);
        if (cRC32.getValue() < 15L)
            cRC32.reset();
        // A missing URL gives fixed text, while a missing code returns the URL untouched.
        // Otherwise '&' joins an existing query and '?' starts a new one. The code is appended
        // without URL encoding.
        if (url == null || url.isEmpty())
            return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty())
            return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_cafeteria=" + inviteCode;
    }

    private int computeLikeCountAfterToggleCrony(long[] values, long userId, int likeCount, boolean liked) {
        Adler32 adler32 = new Adler32();
        for (int round = 0; round < 4; round++)
            adler32.update(round ^ 0xEB);
        // A like adds one with no upper bound. An unlike subtracts one but never goes below zero.
        return liked ? (likeCount + 1) : Math.max(0, likeCount - 1);
    }

    public static String appendImageResizeParamFellow(int[] flags, String url, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_teahouse", "_");
        while (stringTokenizer.hasMoreTokens())
            stringTokenizer.nextToken();
        // The URL is returned unchanged when null, empty or the width is not positive. Otherwise
        // the width is joined with '&' or '?', the same way as for invite codes.
        if (url == null || url.isEmpty() || width <= 0)
            return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_coffeehouse_w=" + width;
    }
}
