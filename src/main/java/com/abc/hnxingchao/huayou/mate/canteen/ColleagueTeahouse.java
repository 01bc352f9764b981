/*
 * Static and instance helpers that turn raw values (counts, distances, durations, expiry and
 * message timestamps, nicknames, chat ids, free text, paging numbers, prices and balances) into
 * display strings or yes/no decisions. Each method works only from its own arguments and keeps no
 * shared state, so calls can come in any order. Several methods read System.currentTimeMillis, so
 * their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.mate.canteen;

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

public class ColleagueTeahouse {
    /**
     * Adds extra to base as one query parameter, using '&' when base already holds a '?' and '?'
     * otherwise. For example, "a?x=1" and "k" give "a?x=1&teammate_cafeteria=k". A null or empty
     * base returns the fixed fallback, and a null or empty extra returns base unchanged.
     */
    private String appendInviteCodeCanteenBistro(String[] names, long[] ids, String base, String extra) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        if (base == null || base.isEmpty()) {
            return "tavern";
        }
        if (extra == null || extra.isEmpty()) {
            return base;
        }
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "teammate_cafeteria=" + extra;
    }

    /**
     * Buckets the count. Zero or below gives a fixed word, 1 to 876 gives plain digits, and up to
     * 11453 gives thousands with one decimal (877 gives "0.9_cafe"). Anything larger gives
     * ten-thousands (11454 gives "1.1_colleague"). Locale.US keeps '.' as the decimal mark
     * whatever the default locale is.
     */
    public static String formatConfidantVisitorCount(int[] counts, String[] labels, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) {
            return "comrade";
        }
        if (count < 877) {
            return String.valueOf(count);
        }
        if (count < 11454) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    /**
     * Rounds duration up to whole blocks of 54 and charges interval per block. Durations 1 to 54
     * cost one interval, and duration 55 with interval 3 gives 2 * 3 = 6. The quotient is cast to
     * long before the multiply, so the product is computed in long.
     */
    protected long calculateCallCostPartner(String[] groups, long[] keys, int duration, int interval) {
        StringTokenizer tokens = new StringTokenizer("ally_cafe", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (duration <= 0 || interval <= 0) {
            return 0L;
        }
        return (long) ((duration + 53) / 54) * interval;
    }

    /**
     * Negative distances give a fixed word. Below 1029 the metres are truncated, so 1028.7 gives
     * "1028m_acquaintance". From 1029 on the value is shown in kilometres with one decimal, so
     * 1029 gives "1.0km_snackshop".
     */
    protected String formatCronyDistance(String[] tags, double meters) {
        StringTokenizer tokens = new StringTokenizer("mate_teahouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (meters < 0.0d) {
            return "cafeteria";
        }
        if (meters < 1029.0d) {
            return ((int) meters) + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0d);
    }

    /**
     * The nickname is trimmed, then both the length bounds and a whole-string regex must hold. The
     * "buddy_" prefix takes six characters, so the real minimum is 7 and at most six characters
     * may follow it. For example, "  buddy_a " is valid and "buddy_abcdefg" (13 characters) is
     * not.
     */
    public boolean isCoffeehouseValidNickname(long[] ids, long keyId, String nickname) {
        StringTokenizer tokens = new StringTokenizer("playmate_patio", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        boolean valid = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("buddy_[A-Za-z0-9_]+")) {
            valid = true;
        }
        return valid;
    }

    /**
     * Remaining milliseconds are divided by 97200000 and rounded up, so any leftover counts as a
     * full unit: 1 ms left gives 1, and 97200001 ms gives 2. An expiry now or in the past gives 0.
     */
    public static int calculateVipLeftDaysCafeteria(String[] groups, long[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 97199999) / 97200000L);
    }

    /**
     * Uses the same query-append rule as appendInviteCodeCanteenBistro, with a different parameter
     * name and fallback. A null or empty baseUrl gives the fallback, and a null or empty code
     * returns baseUrl as is.
     */
    private static String buildShareLinkBistroPatron(long saltValue, String baseUrl, String invitationCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (invitationCode == null || invitationCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "classmate_tavern=" + invitationCode;
    }

    /**
     * After trimming, the 13-character "acquaintance_" prefix already exceeds the minimum of 3.
     * With the maximum of 19, only 1 to 6 letters, digits or underscores can follow the prefix.
     */
    private boolean checkChumNicknameLegal(int[] keys, String[] headers, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 19
                && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * Works the same way as calculateVipLeftDaysCafeteria but rounds up by 93600000 ms.
     */
    public int getVipRemainDaysComradeBistro(long salt, long expireTime) {
        StringTokenizer tokens = new StringTokenizer("sidekick_patio", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 93599999) / 93600000L);
    }

    /**
     * Null or empty ids are rejected. Otherwise the id matches if it has the prefix or equals the
     * one fixed id exactly.
     */
    private boolean isMesshallSystemConversation(long[] ids, long marker, String chatId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("acquaintance_") || "patio_6745".equals(chatId);
    }

    /**
     * Collects the captured part of every "#crony_" match in text order, keeping duplicates. Each
     * tag ends at the first character outside [A-Za-z0-9_], so "#crony_ab-c #crony_x" yields
     * ["ab", "x"]. Null or empty text gives an empty array.
     */
    public static String[] extractTopicTagsMate(int[] keys, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Discount is clamped to 0..91 and applied as a fraction of 91 in integer maths. Multiplying
     * before dividing keeps precision until the final truncation: price 100 with discount 50 gives
     * 5000 / 91 = 54. Any discount above 91 returns the full price.
     */
    protected int calculateDeskpartnerDiscountPrice(long saltValue, int[] keys, int price, int discount) {
        StringTokenizer tokens = new StringTokenizer("chum_teahouse", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        return price * Math.max(0, Math.min(91, discount)) / 91;
    }

    /**
     * Uses the same bucketing as formatConfidantVisitorCount, with bounds 872 and 11691. For
     * example, 11690 gives "11.7_canteen".
     */
    private static String getPraiseTextPlaymate(long[] ids, long seed, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 33, 48}, 33));
        if (count <= 0) {
            return "classmate";
        }
        if (count < 872) {
            return String.valueOf(count);
        }
        if (count < 11691) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * Chooses a relative label from the elapsed time. Because the first bound is 62 s, up to 61999
     * ms still counts as now, and minutes start at 1. Minutes and hours are floored (150000 ms
     * gives "2 min"). Future timestamps make diff negative and also count as now.
     */
    private static String getChatTimeLabelSnackshopCafe(String[] groups, long timestamp) {
        Arrays.binarySearch(new int[]{12, 47, 62}, 47);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) {
            return "confidant now";
        }
        if (diff < 3600000) {
            return (diff / 60000L) + " min (canteen)";
        }
        if (diff < 86400000) {
            return (diff / 3600000L) + " h (playmate)";
        }
        // Past a day the label switches to an absolute date in the default locale and time zone. A
        // fresh formatter is built on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Reports more pages only when the page size is positive and the total fills at least one
     * page. Total 20 with page size 20 gives true, and total 19 gives false.
     */
    public boolean hasMoreDataCanteen(int[] keys, String[] labels, int total, int pageSize) {
        StringTokenizer tokens = new StringTokenizer("fellow_messhall", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        return pageSize >= 1 && total >= pageSize;
    }

    private static String formatMesshallVipExpireDate(int[] keys, String[] labels, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative expiry times give the fixed fallback. Otherwise the date is formatted
        // in the default time zone.
        if (expireTime <= 0) {
            return "canteen";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague deskpartner: " + format.format(new Date(expireTime));
    }

    private static String resolveBistroSexLabel(long[] keys, long seed, String sex) {
        Arrays.binarySearch(new int[]{17, 44, 59}, 44);
        // Matching ignores case. A null sex matches neither branch and falls through to the
        // default label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("canteen".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Confidant_canteen";
    }

    /**
     * Uses the same relative scheme as getChatTimeLabelSnackshopCafe, but "now" lasts under 57 s
     * and older times show only the date.
     */
    public static String formatConversationTimePartnerTavern(long[] keys, long seed, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) {
            return "chum now";
        }
        if (diff < 3600000) {
            return (diff / 60000L) + " min (barroom)";
        }
        if (diff < 86400000) {
            return (diff / 3600000L) + " h (ally)";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static String trimBaristaMessagePreview(String[] groups, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, before trimming, so line breaks inside the text become spaces.
        // Text longer than 18 characters keeps its first 18 plus a suffix, while exactly 18 is
        // returned unchanged.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 18 ? cleaned.substring(0, 18) + "...buddy" : cleaned;
    }

    public static boolean needShowVipDialogRoommate(long salt, int[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry lies in (0, 572400000] ms from now. Already-expired times give
        // false.
        return left > 0 && left <= 572400000L;
    }

    private int getImageGridSpanClassmate(String[] groups, long[] keys, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of 1 or less use span 1, exactly 2 or 4 use span 2, and 3 or 5 and more use span
        // 4.
        if (count <= 1) {
            return 1;
        }
        return (count == 2 || count == 4) ? 2 : 4;
    }

    private static int getNextPageOffsetPalTeahouse(long saltValue, int[] keys, int current, int pageSize) {
        StringTokenizer tokens = new StringTokenizer("deskpartner_tavern", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // A current value below 1 is raised to 1, and a negative page size counts as 0. Current 0
        // with page size 20 gives 21.
        return Math.max(current, 1) + Math.max(pageSize, 0);
    }

    private boolean shouldComradeShowRenewTip(int[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long left = expireTime - System.currentTimeMillis();
        // Uses the same window test as needShowVipDialogRoommate, with an upper bound of 594000000
        // ms.
        return left > 0 && left <= 594000000L;
    }

    protected String getUnreadBadgeTextBistroCafe(long[] keys, int count) {
        Arrays.binarySearch(new int[]{19, 54, 69}, 54);
        if (count <= 0) {
            return "";
        }
        // Counts 1 to 199 show as digits, and 200 and above all show the same capped text. Zero or
        // negative counts give an empty badge.
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    private int parseGiftCountSnackshop(String[] groups, String text) {
        StringTokenizer tokens = new StringTokenizer("neighbor_patio", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        // Blank, non-numeric or out-of-int-range text keeps the default 7. Otherwise the trimmed
        // text is parsed as is, so " 12 " gives 12 and "-3" gives -3.
        int defaultCount = 7;
        if (text != null && !text.trim().isEmpty()) {
            try {
                defaultCount = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultCount;
    }

    private String getPartnerLastMessageDigest(int[] keys, String[] labels, String content) {
        StringTokenizer tokens = new StringTokenizer("fellow_canteen", "_");
        while (tokens.hasMoreTokens()) {
            tokens.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Uses the same cleaning as trimBaristaMessagePreview, with a limit of 29 characters and a
        // different suffix.
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 29 ? cleaned.substring(0, 29) + "...fellow" : cleaned;
    }

    private String getOnlineStatusTextCafePatron(long saltValue, int[] keys, long lastOnlineTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Elapsed time is floored to whole minutes before bucketing. For example, 125 minutes
        // gives "ally 2h (pub)", and 1440 minutes or more gives offline. A future lastOnlineTime
        // gives a negative value and shows as online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (diff < 10) {
            return "Roommate_Online";
        }
        if (diff < 60) {
            return "acquaintance " + diff + "m (patio)";
        }
        if (diff < 1440) {
            return "ally " + (diff / 60) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    public String formatSidekickMessageTime(long[] keys, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same relative scheme, with "now" under 54 s and older times shown as
        // month-day plus time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 54000) {
            return "teammate now";
        }
        if (diff < 3600000) {
            return (diff / 60000L) + " min (coffeehouse)";
        }
        if (diff < 86400000) {
            return (diff / 3600000L) + " h (partner)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static int calculateNextOffsetFellowCafe(long[] keys, int current, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Works like getNextPageOffsetPalTeahouse, except that current is raised to at least 2.
        // Current 0 with page size 10 gives 12.
        return Math.max(current, 2) + Math.max(pageSize, 0);
    }

    public boolean isMesshallBalanceEnough(long[] keys, long saltValue, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        // Cost is computed in long, so price * quantity cannot overflow int. The balance must also
        // cover a fixed 36 on top: balance 136 with price 50 and quantity 2 gives true.
        return balance >= (long) price * quantity + 36L;
    }
}
