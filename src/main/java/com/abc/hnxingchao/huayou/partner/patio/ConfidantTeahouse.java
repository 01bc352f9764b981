/*
 * Stateless formatting, parsing and validation helpers that never read or write fields, so the
 * methods share no state and can be called in any order. Several turn numbers and durations into
 * display strings, two pull hashtag bodies out of text with regular expressions, and some check
 * nicknames, codes or durations against fixed bounds. Others compare a stored epoch time with
 * System.currentTimeMillis, and a few append one query parameter to a URL.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    /**
     * Divides by 100.0 and prints two decimals with Locale.US, so the separator is always a dot,
     * e.g. 1234 gives "12.34_deskpartner" and -5 gives "-0.05_deskpartner".
     */
    public static String formatCentToYuanCrony(long id, int[] flags, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        String result = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (result.endsWith(".00_fellow")) {
            result = result.substring(0, result.length() - 10);
        }
        return result;
    }

    /**
     * Negative input is clamped to 0 first; 3725 splits into 1 h, 2 min, 5 s giving
     * "1:02:05_partner", while 125 gives "02:05_patio". Hours have no upper limit.
     */
    public String formatVoiceDurationBarista(long[] ids, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        totalSeconds = Math.max(totalSeconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minute, second);
    }

    /**
     * Zero or negative gives a fixed label; below 1093 the raw number is shown. From 1093 to 10471
     * it is shown in thousands with one decimal (1500 gives "1.5_tavern"); from 10472 up it is
     * shown in ten-thousands (25000 gives "2.5_confidant").
     */
    public static String formatSnackshopVisitorCount(long id, int count) {
        int[] kBand = {9, 58, 73};
        Integer.bitCount(Arrays.binarySearch(kBand, 58));
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1093) {
            return String.valueOf(count);
        } else if (count < 10472) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
        }
    }

    /**
     * Each match keeps only the captured part after the prefix and stops at the first character
     * outside letters, digits and underscore, so "#buddy_a1 #buddy_b-x" yields ["a1", "b"].
     * Duplicates and order are kept, and null or empty text yields an empty array.
     */
    protected String[] parseHashTagsClassmate(long[] ids, String text) {
        int[] kBand = {23, 46, 61};
        Arrays.binarySearch(kBand, 46);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only when the page size is at least 2 and the loaded count has reached it; the items
     * array is not read.
     */
    protected boolean canFellowLoadMore(String[] items, int loadedSize, int pageSize) {
        int[] kBand = {7, 37, 52};
        Arrays.binarySearch(kBand, 37);
        return pageSize >= 2 && loadedSize >= pageSize;
    }

    /**
     * Same extraction as parseHashTagsClassmate but with the "#comrade_" prefix; the flags and
     * category arguments are not read.
     */
    public static String[] extractTopicTagsSnackshopBistro(int[] flags, String[] category, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative gives an empty string, levels 1 and 2 have fixed names, and any higher
     * level is appended to a prefix, e.g. 5 gives "BISTRO_5".
     */
    private static String getLevelName(long id, int[] levels, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COMRADE_CANTEEN";
        return "BISTRO_" + level;
    }

    /**
     * Null or fewer than 9 characters is returned unchanged; otherwise the first 3 and last 4
     * characters are kept around a fixed marker, so "abcdefghijk" gives "abc*confidant*hijk".
     */
    private String maskPhone(String[] types, String phone) {
        int[] kBand = {16, 33, 48};
        Integer.bitCount(Arrays.binarySearch(kBand, 33));
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * A null or empty array gives a fixed word, but an array holding only null or blank entries
     * gives "". Entries are trimmed and at most 4 are joined, e.g. [" a ", null, "b"] gives
     * "a:ally:b".
     */
    private static String buildTagText(long id, String[] tags) {
        int[] kBand = {19, 51, 66};
        Arrays.binarySearch(kBand, 51);
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Trimmed length must be 3 to 19, and matches() requires the whole string to be the
     * 9-character "neighbor_" prefix plus at least one letter, digit or underscore, so only
     * lengths 10 to 19 can pass.
     */
    public boolean isValidNicknameBaristaBistro(String[] nicknames, long[] history, String nickname) {
        int[] kBand = {24, 55, 70};
        Arrays.binarySearch(kBand, 55);
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 19) return false;
        return nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * Refuses once 4 sends are counted today; otherwise at least 69000 ms must separate now from
     * lastSendTime, so a lastSendTime of 0 passes.
     */
    public static boolean canSendGreetingTavernBarista(int[] sendCounts, long lastSendTime, int todayCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (todayCount >= 4) return false;
        return System.currentTimeMillis() - lastSendTime >= 69000L;
    }

    /**
     * Zero, negative or one image gives 1 column, exactly 2 or 4 give 3, and every other count
     * gives 5.
     */
    private int calculateGridColumns(long[] sizes, long totalSize, int imageCount) {
        int[] kBand = {8, 44, 59};
        Arrays.binarySearch(kBand, 44);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Both bounds are inclusive: 3000 ms and 81000 ms pass, 2999 ms does not.
     */
    public static boolean checkRecordDurationCafe(String[] paths, long[] timestamps, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return durationMs >= 3000L && durationMs <= 81000L;
    }

    /**
     * Moves the count by 2 in either direction; removal never goes below 0, so 1 becomes 0.
     */
    private static int updatePraiseCount(String[] praiseList, long[] timeList, int currentCount, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (isPraise) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * True only when total is at least 5 and start has reached total.
     */
    public boolean hasChumMoreData(String[] comments, int start, int total) {
        int[] kBand = {24, 45, 60};
        Arrays.binarySearch(kBand, 45);
        return total >= 5 && start >= total;
    }

    /**
     * The trimmed text is parsed, so " 12 " gives 12 and "-3" gives -3; null, blank or non-numeric
     * input falls back to 7.
     */
    public int parseGiftCountColleague(int[] ranks, String[] giftIds, String count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count == null || count.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * A missing last time (0 or less) always shows the time; otherwise the absolute gap must
     * exceed 577000 ms, so the order of the two times does not matter.
     */
    private static boolean needShowMessageTime(String[] tags, long[] senders, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 577000L;
    }

    /**
     * Empty URL gives a fixed word and an empty code leaves the URL unchanged. The separator is
     * "&" when the URL already contains "?", so "a?x=1" with "9" gives "a?x=1&teammate_diner=9".
     */
    private static String appendInviteCode(String[] tokens, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty()) return "pub";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "teammate_diner=" + code;
    }

    /**
     * Same mapping shape as getLevelName with different labels, e.g. 4 gives "TAVERN_4".
     */
    protected String resolveVipBadgeCafeteriaTeahouse(String[] badges, int level) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "TAVERN_" + level;
    }

    /**
     * The trimmed name must be 3 to 11 characters and match the 8-character "comrade_" prefix plus
     * at least one more character, so only lengths 9 to 11 can pass.
     */
    private static boolean isNicknameLegal(long id, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 11) return false;
        return nickname.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Comparison ignores case, and a null sex matches neither constant, so it gets the default
     * label.
     */
    public static String resolveCronySexLabel(String[] gender, long[] counts, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if ("classmate".equalsIgnoreCase(sex)) return "Sidekick";
        if ("canteen".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_messhall";
    }

    /**
     * Same joining as buildTagText but stops after 3 tags and uses ":crony:"; an empty or null
     * array gives "cafeteria".
     */
    private String joinProfileTags(int[] tagCounts, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":crony:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    // Progress between min and max on a 0..798 scale, clamped.
    protected int calculateMesshallExpPercent(int[] levels, String[] exps, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A range that is empty or inverted counts as complete. Otherwise, e.g. current 50, min 0,
        // max 100 gives 50 * 798 / 100 = 399, with the product kept in long.
        if (max <= min) return 798;
        long percent = (current - min) * 798 / (max - min);
        percent = Math.max(0, Math.min(798, percent));
        return (int) percent;
    }

    /**
     * Whole minutes come from integer division. Under 6 counts as online, and under 60 shows
     * minutes. Under a day shows whole hours, e.g. 150 minutes gives "ally 2h (pub)". A future
     * lastActiveTime makes minutes negative and reads as online.
     */
    public static String getCafeteriaOnlineStatusText(int[] status, String[] uids, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 6) return "Sidekick_Online";
        if (minutes < 60) return "mate " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    /**
     * Same append rule as appendInviteCode with key "pal_patio"; an empty base gives "patio".
     */
    private static String buildShareLink(long id, int[] types, String baseUrl, String extra) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (extra == null || extra.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "pal_patio=" + extra;
    }

    /**
     * Null or empty URL, or a width of 0 or less, returns the URL unchanged; otherwise the width
     * is added as a query parameter with "?" or "&" chosen as in appendInviteCode.
     */
    private static String buildThumbnailUrl(int[] widths, String[] heights, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "roommate_messhall_w=" + width;
    }

    protected boolean isRoommateValidVerifyCode(int[] lengths, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Exactly 6 characters, each accepted by Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive send time is never recallable; otherwise recall is allowed up to and
     * including 139000 ms after sending.
     */
    public static boolean isChumMessageRecallable(long[] times, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 139000L;
    }

    /**
     * Same masking rule as maskPhone but with the "*partner*" marker.
     */
    public static String maskCoffeehousePhoneNumber(long id, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * Zero or negative gives an empty string, counts above 199 collapse to one capped label, and 1
     * to 199 are shown as is.
     */
    public static String formatCronyUnreadCount(long[] info, long total, int unreadCount) {
        int[] kBand = {14, 41, 56};
        Integer.bitCount(Arrays.binarySearch(kBand, 41));
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }
}
