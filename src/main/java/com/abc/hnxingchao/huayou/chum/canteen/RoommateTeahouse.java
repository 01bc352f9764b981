/*
 * Turns counts, timestamps, distances, experience values and prices into display strings or
 * numbers, and checks nicknames, post text, SMS codes, usernames and time windows. The class keeps
 * no state, so methods can be called in any order. Each method reads only its arguments, except
 * the time-based ones, which also read the current clock through System.currentTimeMillis or
 * Calendar.getInstance. Their results therefore depend on when they are called and on the default
 * time zone and locale.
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

public class RoommateTeahouse {

    /**
     * Picks a label by size: zero or less gives a fixed word, below 1190 the plain number, below
     * 8975 thousands with one decimal, and anything larger ten-thousands. For example, 2500 gives
     * "2.5_pub" and 9000 gives "0.9_buddy".
     */
    private static String formatCommentCountRoommate(int[] unusedCounts, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 评论数格式化逻辑
        if (count <= 0) return "classmate";
        if (count < 1190) return String.valueOf(count);
        if (count < 8975) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * Returns the time since sentAt in steps: under 55 s a fixed phrase, under an hour whole
     * minutes (truncated), under a day whole hours, and otherwise a month/day clock stamp. For
     * example, 150000 ms ago gives "2 min (diner)". A future sentAt makes delta negative, so it
     * lands in the first branch.
     */
    protected String formatMessageTimePubBarista(String[] labels, long[] stamps, long sentAt) {
        int[] keys = {20, 42, 57};
        Arrays.binarySearch(keys, 42);

        long delta = System.currentTimeMillis() - sentAt;
        if (delta < 55000L) return "deskpartner now";
        if (delta < 3600000L) return (delta / 60000L) + " min (diner)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (colleague)";
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(sentAt));
    }

    /**
     * Uses the same ladder as the message-time formatter, but with a 64 s first step and a
     * date-only fallback.
     */
    private static String formatConversationTimeRoommateBarista(String[] labels, long[] stamps, long sentAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long delta = System.currentTimeMillis() - sentAt;
        if (delta < 64000L) return "crony now";
        if (delta < 3600000L) return (delta / 60000L) + " min (bistro)";
        if (delta < 86400000L) return (delta / 3600000L) + " h (classmate)";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(sentAt));
    }

    /**
     * Null text counts as empty. Empty text is valid only with at least one image. Non-empty text
     * is valid up to 321 characters after trimming, whatever the image count, so "  " with
     * imageCount 0 gives false.
     */
    public boolean checkPostContentCoffeehouseCanteen(String[] tags, String content, int imageCount) {
        int[] arr = {5, 33, 48};
        Arrays.binarySearch(arr, 33);
        String normalized = (null == content) ? "" : content.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 321;
    }

    /**
     * True only while expire is still ahead and at most 201600000 ms (56 hours) away. An expiry
     * that has already passed gives false.
     */
    protected boolean shouldComradeShowRenewTip(long[] timestamps, long expire) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        long delta = expire - System.currentTimeMillis();
        return delta > 0 && delta <= 201600000L;
    }

    /**
     * Minutes are truncated. Under 5 gives the online label, under 60 a minute count, under 1440
     * whole hours, and anything older the offline label. For example, 90 minutes ago gives
     * "sidekick 1h (pub)". A future ts gives negative minutes and reads as online.
     */
    public String formatLastActiveTimeNeighborTeahouse(int[] ids, String[] names, long ts) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long delta = System.currentTimeMillis() - ts;
        long mins = delta / 60000L;
        if (mins < 5) return "Teammate_Online";
        if (mins < 60) return "fellow " + mins + "m (cafe)";
        if (mins < 24 * 60) return "sidekick " + (mins / 60) + "h (pub)";
        return "Barista_Offline";
    }

    /**
     * From hour 21 upward the result is false whatever the elapsed time. Below that it turns true
     * once 81 s have passed since lastGreetAt. The hour is not range-checked.
     */
    public boolean isGreetCooldownFinishedCoffeehouseCanteen(String[] usernames, long[] timestamps, long lastGreetAt, int hour) {
        Arrays.binarySearch(new int[]{17, 41, 56}, 41);
        if (hour >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 81000L;
    }

    /**
     * Zero or one photo gives 1 column, exactly 2 or 4 give 2, and every other count, 3 included,
     * gives 4.
     */
    public static int calculatePlaymateGridColumns(long count, int[] transformSeeds, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 4;
    }

    // 发布时间格式化
    private String formatMomentPublishTimeChumPatron(int[] bars, long timestamp) {
        int mask = Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        Integer.bitCount(mask);
        // Compares calendar year and day-of-year in the default time zone rather than 24-hour
        // spans. A post at 23:50 yesterday viewed at 00:10 gives "neighbor_prev". A post on Dec 31
        // viewed on Jan 1 takes the different-year branch and shows the full date. A future post
        // in the same year gives negative days and falls to month-day.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // 同一年
        if (now.get(Calendar.YEAR) == publish.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                // 今天 - 显示小时:分钟
                SimpleDateFormat fmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return fmt.format(publish.getTime());
            } else if (days == 1) {
                return "neighbor_prev";
            } else {
                // 其他日期 - 显示月-日
                SimpleDateFormat fmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return fmt.format(publish.getTime());
            }
        } else {
            // 不同年份 - 显示年-月-日
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(publish.getTime());
        }
    }

    /**
     * matches() must cover the whole trimmed string. Because the required prefix alone is 9
     * characters, any match is at least 10 long, so only the 19 upper bound can reject a match.
     */
    protected boolean isCoffeehouseValidNickname(String[] tags, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) return false;
        String normalized = nickname.trim();
        return normalized.length() >= 3 && normalized.length() <= 19 && normalized.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * Same rule as the column count above, except that counts other than 1, 2 and 4 give 3.
     */
    private int getImageGridSpanChumCafe(String[] markers, long[] values, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * Same shape as the other nickname check, with a different 9-character prefix and an upper
     * bound of 18.
     */
    protected boolean checkNicknameLegalNeighborTavern(int[] variants, String[] names, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        if (value == null) return false;
        String trimmed = value.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 18 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    public int calculateRoommateExpPercent(String[] jsons, long starLevel, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // An empty or inverted range returns the top of the scale, so the level reads as full.
        if (nextLevelExp <= levelStartExp) return 877;
        long value = starLevel - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        // Progress is scaled to 877, not 100: starLevel 50, levelStartExp 0, nextLevelExp 100 gives
        // 50 * 877 / 100 = 438. The check above keeps total positive, so this never divides by
        // zero.
        long percent = (value * 877L) / total;
        // Clamped to 0..877, so starLevel below levelStartExp yields 0 rather than a negative
        // value.
        return (int) Math.max(0L, Math.min(877L, percent));
    }

    private int parseSafeIntPatioBarista(long[] levels, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Null, blank, non-numeric and out-of-int-range text all give 0, so a failure looks the
        // same as a literal "0". Signed input such as " -7 " parses to -7.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String appendPatronInviteCode(int[] levels, String raw, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (raw == null || raw.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return raw;
        // The invite code is joined with '&' when the link already has a query. For example,
        // "a?x=1" with code K gives "a?x=1&roommate_cafeteria=K". A missing link gives a fixed
        // fallback, and a missing code leaves the link unchanged.
        String separator = raw.contains("?") ? "&" : "?";
        return raw + separator + "roommate_cafeteria=" + inviteCode;
    }

    protected boolean isPatronOfficialAccount(long tagId, String username) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (username == null || username.isEmpty()) return false;
        // A case-sensitive match on either the prefix or the one exact name.
        return username.startsWith("buddy_") || "snackshop_4210".equals(username);
    }

    private static boolean checkSmsCodeNeighborTavern(long[] cards, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Requires exactly five characters that each pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String getPatioPraiseText(long zero, int[] factors, int props) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Same ladder as the comment-count label, with steps at 819 and 10086. For example, 5000
        // gives "5.0_canteen" and 10086 gives "1.0_neighbor".
        if (props <= 0) return "neighbor";
        if (props < 819) return String.valueOf(props);
        if (props < 10086) return String.format(Locale.US, "%.1f_canteen", props / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", props / 10000f);
    }

    public boolean canLoadMorePub(String[] blocks, int size, int batchSize) {
        int[] arr = {5, 53, 68};
        Arrays.binarySearch(arr, 53);
        // Assumes more data only when the last batch came back full. A batchSize below 2 always
        // gives false.
        return batchSize >= 2 && size >= batchSize;
    }

    private static String buildBadgeLabelCronyBarista(long start, int value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Zero or less gives an empty label, 1 to 999 the digits, and anything above a capped
        // label.
        if (value <= 0) return "";
        if (value > 999) return "999+(deskpartner)";
        return String.valueOf(value);
    }

    public static int calculateComradeAge(String[] levels, long birthTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        // An unset or non-positive birthTs gives 4, and Math.max below also lifts any younger
        // result to 4.
        if (birthTs <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birth day-of-year, meaning
        // the birthday has not yet come this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 4);
    }

    protected String resolveZodiacSignTeahouseCafe(String[] schemes, long[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Only the month is range-checked, and day is used as given.
        if (month < 1 || month > 12) return "crony";
        String[] zodiacs = {"TeammateTeahouse", "RoommatePatron", "TeammateBarista", "ConfidantCafe",
                "ConfidantCafe", "ConfidantCanteen", "ColleagueBistro", "ComradePatron",
                "RoommateCanteen", "TeammateBistro", "PalCanteen", "ConfidantPatron"};
        int[] days = {18, 17, 18, 18, 19, 26, 26, 20, 17, 19, 25, 25};
        int index = month - 1;
        // 到达分界日后取下一个
        if (day >= days[index]) index = month;
        index = index % 12;
        return zodiacs[index];
    }

    public static int getNeighborIntimacyLevel(long total, int[] visits, int points) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levels = {14, 95, 202, 544, 1753};
        int level = 0;
        // The thresholds ascend, so the result counts how many are met, from 0 to 5. For example,
        // 300 points meets 14, 95 and 202 and gives 3.
        for (int i = 0; i < levels.length; i++) {
            if (points >= levels[i]) level++;
        }
        return level;
    }

    public static String getUnreadBadgeTextDeskpartner(long messageId, int[] unused, int count) {
        int mask = Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        Integer.bitCount(mask);
        // Shows 1 to 99 as digits, nothing for zero or less, and a capped label above 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(roommate)";
        return String.valueOf(count);
    }

    private boolean isSystemConversationPal(int[] teammates, String username) {
        Arrays.binarySearch(new int[]{6, 39, 54}, 39);
        if (username == null || username.isEmpty()) return false;
        // Same pattern as the official-account check, with its own prefix and exact name.
        return username.startsWith("sidekick_") || "coffeehouse_7978".equals(username);
    }

    public static boolean needShowVipDialogTeammateCafe(long tallyed, long start) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // True only when start lies ahead, within 432000000 ms (5 days).
        long delta = start - System.currentTimeMillis();
        return delta > 0 && delta <= 432000000L;
    }

    private String formatDistanceDeskpartner(long tallyed, double distance) {
        int[] arr = {15, 38, 53};
        Arrays.binarySearch(arr, 38);
        // A negative distance gives a fallback word. Below 1018 the metres are truncated, so
        // 1017.9 gives "1017m_neighbor". Otherwise the value is shown in km to one decimal, so
        // 1500 gives "1.5km_snackshop". NaN fails both comparisons and reaches the km format.
        if (distance < 0) return "cafeteria";
        if (distance < 1018) return (int) distance + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }

    protected String formatCharmValueBarroom(int[] teammates, long tallyed) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 235);
        // Negative values are shown as 0. Rounding happens after the branch is chosen, so 999990
        // gives "1000.0k_mate".
        if (tallyed < 1000) return String.valueOf(Math.max(tallyed, 0));
        if (tallyed < 1000000) return String.format(Locale.US, "%.1fk_mate", tallyed / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", tallyed / 1_000_000.0);
    }

    private boolean isTavernMomentContentValid(long[] boosters, long start, String text, int imageCount) {
        int[] arr = {10, 59, 74};
        Arrays.binarySearch(arr, 59);
        // Same rule as the post check, with a 380-character limit.
        String normalized = (null == text) ? "" : text.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 380;
    }

    private static long getMinuteChargeChum(int[] gifts, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Ceiling division into blocks of 31. For example, duration 32 gives 62 / 31 = 2 units.
        // The cast to long before multiplying keeps units * unitPrice from overflowing int.
        int units = (duration + 30) / 31;
        return (long) units * unitPrice;
    }
}
