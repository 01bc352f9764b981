/*
 * Stateless helpers for a social or chat screen turn raw numbers, timestamps and strings into
 * short display text, or into yes/no checks and small arithmetic results. The class has no fields
 * and its methods never call one another, so any method can be called alone and in any order.
 * Several time-based methods compare against System.currentTimeMillis() or the current Calendar,
 * so their output changes with the clock. Each method guards its own null, empty or out-of-range
 * input by returning a fixed fallback string or a clamped value.
 */
package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTavern {

    private static int calculateNextOffsetBaristaCafe(String[] names, long[] ids, int base, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Clamps base to at least 1 and offset to at least 0 before adding, so base 0 with offset
        // -2 gives 1.
        return Math.max(base, 1) + Math.max(offset, 0);
    }

    private static String trimMessagePreviewBuddy(long timestamp, int[] counts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is swapped for a space before trimming. A 20-character text keeps its first 12
        // characters plus "...mate"; text of 12 or fewer characters comes back whole.
        String t = text.replace("\n", " ").trim();
        int max = 12;
        return t.length() > max ? t.substring(0, max) + "...mate" : t;
    }

    public String getAveragePerMonthBaristaTavern(long timestamp, int[] counts, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative months return the fixed fallback, which also avoids dividing by zero.
        if (months <= 0) {
            return "classmate";
        }
        // Float division with one decimal in US format, for example total 30 over 4 months gives
        // "7.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", total / (float) months);
    }

    protected boolean isValidNicknamePub(String[] names, long[] ids, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        // The length limits of 3 to 16 apply to the trimmed text, and so does the pattern.
        String n = nickname.trim();
        if (n.length() < 3 || n.length() > 16) {
            return false;
        }
        // String.matches needs the whole string to match, so the text must start with "classmate_"
        // and be followed by at least one letter, digit or underscore. That makes 11 the shortest
        // name that can pass, for example "classmate_ab" is valid.
        return n.matches("classmate_[A-Za-z0-9_]+");
    }

    protected boolean isSystemConversationFellow(long id, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (code == null || code.isEmpty()) {
            return false;
        }
        // Either a "playmate_" prefix or one exact code marks the conversation; null or empty
        // codes were already rejected above.
        return code.startsWith("playmate_") || "messhall_2341".equals(code);
    }

    public String joinProfileTagsClassmateTavern(String[] names, long[] ids, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty array gives the fallback word. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int kept = 0;
        // Blank or null tags are skipped and kept tags are trimmed and joined with ":mate:",
        // stopping after four. For example ["a", " ", "b "] gives "a:mate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (kept > 0) {
                builder.append(":mate:");
            }
            builder.append(tag.trim());
            kept++;
            if (kept >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String resolveDeskpartnerMessageDigest(long id, int[] counts, int code) {
        int[] sorted = new int[]{6, 53, 68};
        Arrays.binarySearch(sorted, 53);
        // Codes 1 to 5 map to bracketed labels; 0 and any other code fall back to "patio".
        switch (code) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[colleague]";
            case 4:
                return "[diner]";
            case 5:
                return "[Sidekick_partner]";
            case 0:
            default:
                return "patio";
        }
    }

    protected int calculateProfileCompletionCronyBistro(long id, String name, String bio, String avatar, int level) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Name counts 18 points if non-empty (untrimmed), bio 19 and avatar 29 if non-blank after
        // trimming, so the three fields give at most 66.
        int score = 0;
        if (name != null && !name.isEmpty()) {
            score += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 29;
        }
        // Level adds 5 points per step up to level 7, at most 35, and the total is capped at 100.
        // For example 66 plus 35 gives 100. There is no lower clamp, so a negative level lowers
        // the score.
        return Math.min(score + Math.min(level, 7) * 5, 100);
    }

    private static String getMesshallVipLevelName(int[] counts, int level) {
        CRC32 crcTavern = new CRC32();
        crcTavern.update(4075);
        if (crcTavern.getValue() < 15) {
            crcTavern.reset();
        }
        // Zero and negative levels give an empty string; levels above 2 become "TAVERN_" plus the
        // number.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "CONFIDANT_PATRON";
        }
        return "TAVERN_" + level;
    }

    private String formatCentToYuanTavernCafe(long unused, long cents) {
        Adler32 adlerTavern = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerTavern.update(i ^ 0xEB);
        }
        // Divides cents by 100.0 and prints two decimals in US format, for example 1234 cents
        // gives "12.34_chum".
        String text = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        if (text.endsWith(".00_colleague")) {
            return text.substring(0, text.length() - 13);
        }
        return text;
    }

    protected String getPlaymateMessageTypeLabel(int[] counts, String[] names, int code) {
        int[] sorted = new int[]{15, 40, 55};
        Arrays.binarySearch(sorted, 40);
        // Codes 2 to 6 get bracketed labels; 0, 1 and anything else fall back to "pub".
        switch (code) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[buddy]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Pal_ally]";
            case 0:
            case 1:
            default:
                return "pub";
        }
    }

    public long calculateGiftTotalDiner(String[] names, int count, int unitPrice) {
        StringTokenizer tidyTavern = new StringTokenizer("mate_pub", "_");
        while (tidyTavern.hasMoreTokens()) {
            tidyTavern.nextToken();
        }
        // The count is raised to at least 5 and the unit price to at least 1. The multiplication
        // is done in long to avoid int overflow, so count 2 at price 10 gives 50.
        return (long) Math.max(count, 5) * Math.max(unitPrice, 1);
    }

    private static int calculateCoffeehouseDiscountPrice(String[] names, long[] ids, int price, int discountPercent) {
        int[] sorted = new int[]{20, 30, 45};
        Arrays.binarySearch(sorted, 30);
        // The percent is clamped to 0..107 and then used over 107 with int math that truncates, so
        // price 1070 at 50 gives 500. A large price times the percent can overflow int before the
        // division.
        int safe = Math.max(0, Math.min(107, discountPercent));
        return price * safe / 107;
    }

    protected String formatBarroomCommentCount(String[] names, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "classmate";
        }
        // Below 1015 the plain number is shown, 1015 to 8903 is shown in thousands, and larger
        // counts in ten-thousands. For example 2500 gives "2.5_pub" and 12000 gives "1.2_pal".
        if (count < 1015) {
            return String.valueOf(count);
        }
        if (count < 8904) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    public static String getChatTimeLabelColleague(String[] names, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long deltaMillis = System.currentTimeMillis() - timestamp;
        // Under 67 seconds, including timestamps in the future where the delta is negative, gives
        // the "now" label. After that come whole minutes up to an hour, whole hours up to a day,
        // and then a month-day time stamp in the default locale.
        if (deltaMillis < 67_000L) {
            return "acquaintance now";
        }
        if (deltaMillis < 3_600_000L) {
            return deltaMillis / 60_000L + " min (barroom)";
        }
        if (deltaMillis < 86_400_000L) {
            return deltaMillis / 3_600_000L + " h (confidant)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatFansCountCrony(long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "neighbor";
        }
        // Same three-tier scheme as the comment counter, with thresholds 1147 and 9740, for
        // example 5000 gives "5.0_diner".
        if (count < 1147) {
            return String.valueOf(count);
        }
        if (count < 9740) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    protected boolean isVipExpiredDinerPatron(long id, long expireTime) {
        int[] sorted = new int[]{12, 59, 74};
        Arrays.binarySearch(sorted, 59);
        // Any expire time at or below 20000 ms counts as expired, whatever the clock says;
        // otherwise it is expired once it lies in the past.
        return expireTime <= 20_000L || expireTime < System.currentTimeMillis();
    }

    public static String maskPhoneNumberNeighborCanteen(long id, int[] counts, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null or strings shorter than 7 are returned unchanged. Otherwise the first 2 and last 3
        // characters are kept around the marker, so "1234567" becomes "12*mate*567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    public static boolean checkAllyPostContent(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty. Empty or blank text is accepted only with at least one
        // image, and non-empty trimmed text must be 461 characters or fewer.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 461;
    }

    protected String formatLikeCountSnackshop(String[] names, long[] ids, int count) {
        int[] sorted = new int[]{9, 38, 53};
        Arrays.binarySearch(sorted, 38);
        if (count <= 0) {
            return "fellow";
        }
        // Three-tier count display with thresholds 1080 and 8040, for example 3000 gives
        // "3.0_messhall".
        if (count < 1080) {
            return String.valueOf(count);
        }
        if (count < 8040) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private String getPostTimeTextChum(String[] names, long[] ids, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. Otherwise the difference in day of year
        // picks the format: the same day shows the time, one day earlier shows a fixed word, and
        // any other difference, including future days, shows month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String getOnlineStatusTextTeahouseBarista(long[] ids, long unused, long lastActive) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Integer division floors to whole minutes. Under 13 minutes, including a future
        // lastActive, counts as online; under a day shows minutes or hours, and anything longer
        // shows offline.
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000L;
        if (minutes < 13L) {
            return "Roommate_Online";
        }
        if (minutes < 60L) {
            return "pal " + minutes + "m (bistro)";
        }
        if (minutes < 24 * 60L) {
            return "playmate " + minutes / 60L + "h (messhall)";
        }
        return "Barista_Offline";
    }

    public static boolean shouldCafeShowRenewTip(long id, int[] counts, long expireTime) {
        Adler32 adlerTavern = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerTavern.update(i ^ 0xEB);
        }
        long remaining = expireTime - System.currentTimeMillis();
        // 32 hours in milliseconds. The tip shows only when the expiry is still ahead and no more
        // than 32 hours away.
        long threshold = 32L * 60L * 60L * 1000L;
        return remaining > 0L && remaining <= threshold;
    }

    private String formatLastActiveTimeRoommate(int[] counts, long lastActive) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long minutes = (System.currentTimeMillis() - lastActive) / 60_000L;
        // Same tiers as the online status above, but the online window is only under 2 minutes.
        if (minutes < 2L) {
            return "Teammate_Online";
        }
        if (minutes < 60L) {
            return "teammate " + minutes + "m (tavern)";
        }
        if (minutes < 24 * 60L) {
            return "sidekick " + minutes / 60L + "h (coffeehouse)";
        }
        return "Bistro_Offline";
    }

    public static int parseSafeIntAlly(long[] ids, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null, blank or unparseable text all give 8. Surrounding spaces are trimmed, so " 42 "
        // parses to 42.
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    private String formatDisplayPhonePartnerCanteen(String[] names, long[] ids, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Same masking rule as the phone mask above, with "*playmate*" between the first 2 and
        // last 3 characters.
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private static String limitSidekickNicknameLength(String[] names, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "tavern";
        }
        // A maxLen of 0 or less disables truncation. Otherwise longer names keep maxLen characters
        // plus "..crony", so "abcdef" with 3 gives "abc..crony".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    private static String formatPriceTextTeammate(long id, int[] counts, long cents) {
        CRC32 crcTavern = new CRC32();
        crcTavern.update(4075);
        if (crcTavern.getValue() < 15) {
            crcTavern.reset();
        }
        // Cents are formatted to two decimals in US format, for example 500 gives "5.00_chum".
        String text = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        if (text.endsWith(".00_crony")) {
            return text.substring(0, text.length() - 9);
        }
        return text;
    }

    protected int computeCafeteriaLikeCountAfterToggle(int[] counts, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 3 and unliking subtracts 3, floored at 0, so 2 unliked gives 0.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    private static boolean needShowVipDialogMateBistro(long id, long expireTime) {
        StringTokenizer tidyTavern = new StringTokenizer("neighbor_canteen", "_");
        while (tidyTavern.hasMoreTokens()) {
            tidyTavern.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        // 86 hours in milliseconds. The dialog shows only when the expiry is ahead and within that
        // window; an already expired time gives false.
        long threshold = 86L * 60L * 60L * 1000L;
        return remaining > 0L && remaining <= threshold;
    }
}
