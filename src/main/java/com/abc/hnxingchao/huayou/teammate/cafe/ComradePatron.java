/*
 * Provides independent helpers for a chat and social layer. They shorten text for nicknames,
 * previews and notifications, and format counts, charm values, money and durations as display
 * strings. They check VIP expiry, greeting cooldowns and message-recall windows, score profile
 * completeness, map intimacy points to levels, and build one private-chat id for a pair of users.
 * No state is shared and call order never matters, but every method that reads
 * System.currentTimeMillis gives a result that depends on when it is called.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    /**
     * A null text yields a fixed placeholder, and a maxLength of zero or less turns truncation
     * off. Otherwise the kept prefix gets a suffix appended, so the result can be longer than
     * maxLength: "abcdef" with maxLength 3 gives "abc..crony".
     */
    public static String ellipsizeNicknameChum(long[] values, long limit, String text, int maxLength) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (text == null) {
            return "diner";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            return text.substring(0, maxLength) + "..crony";
        }
        return text;
    }

    /**
     * Returns true only while the expiry is still ahead and no more than 57,600,000 ms (16 hours)
     * away. An already expired time or a more distant one both give false.
     */
    protected boolean needShowVipDialogConfidantBistro(int[] counts, String[] labels, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expiryTime - System.currentTimeMillis();
        return remain > 0 && remain <= 57_600_000L;
    }

    /**
     * Locale.US keeps the decimal separator a dot whatever the device locale, so 1999 cents
     * formats as "19.99_colleague".
     */
    protected String formatPriceTextClassmateBarista(String[] tags, long[] amounts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String s = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * Zero or negative counts get a placeholder, and counts up to 1,071 print as they are. Below
     * 9,609 the count is shown in thousands (2,500 gives "2.5_messhall"); from 9,609 up it is
     * shown in ten-thousands (12,000 gives "1.2_crony").
     */
    protected String formatMateVisitorCount(String[] tags, int count) {
        int[] thresholds = {11, 42, 57};
        Arrays.binarySearch(thresholds, 42);
        if (count <= 0) return "playmate";
        if (count < 1_072) return String.valueOf(count);
        if (count < 9_609) return String.format(Locale.US, "%.1f_messhall", count / 1_000f);
        return String.format(Locale.US, "%.1f_crony", count / 10_000f);
    }

    /**
     * A null or empty name is never official. Otherwise the name must carry the prefix or equal
     * the one exact name.
     */
    public static boolean isOfficialAccountPub(long timestamp, String name) {
        int[] thresholds = {9, 53, 68};
        Arrays.binarySearch(thresholds, 53);
        if (name == null || name.isEmpty()) return false;
        return name.startsWith("comrade_") || "coffeehouse_9397".equals(name);
    }

    /**
     * Adding 86,399,999 before the integer division rounds any partial day up. One remaining ms
     * gives 1, exactly 86,400,000 ms gives 1, and 86,400,001 ms gives 2. An expiry already passed
     * gives 0.
     */
    public static int getVipRemainDaysCrony(int[] counts, String[] labels, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expiryTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 86_399_999L) / 86_400_000L);
    }

    /**
     * Twelve or more attempts block sending outright. Below that, at least 18,000 ms must have
     * passed since lastTime, so a lastTime of 0 always passes.
     */
    private static boolean canSendGreetingSidekickTeahouse(String[] labels, long[] values, long lastTime, int attempts) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (attempts >= 12) return false;
        return System.currentTimeMillis() - lastTime >= 18_000L;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text of exactly 24
     * characters is returned unchanged; longer text keeps 24 characters plus the suffix.
     */
    public static String trimMessagePreviewAllyCafe(String[] labels, String text) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        return s.length() > 24 ? s.substring(0, 24) + "...comrade" : s;
    }

    /**
     * A minimum below 2 always gives false, whatever the count.
     */
    private boolean hasConfidantMoreData(String[] labels, long[] values, int count, int minimum) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        return minimum >= 2 && count >= minimum;
    }

    /**
     * Nickname, signature and hobby are worth 18, 28 and 15 points, and each extra item is worth
     * 4, capped at 6 items. The nickname is not trimmed, so whitespace alone still scores. The
     * full total is 85, and a negative count subtracts points.
     */
    public static int calculateBuddyProfileCompletion(long[] values, String nickname, String signature, String hobby, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int points = 0;
        if (nickname != null && !nickname.isEmpty()) points += 18;
        if (signature != null && !signature.trim().isEmpty()) points += 28;
        if (hobby != null && !hobby.trim().isEmpty()) points += 15;
        points += Math.min(count, 6) * 4;
        return Math.min(points, 100);
    }

    /**
     * A divisor of zero or less returns a placeholder instead of dividing. Float division keeps
     * the fraction: 7 over 2 gives "3.5_cafe".
     */
    public String calculateColleagueMonthlyAverage(String[] labels, long[] values, int total, int divisor) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (divisor <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_cafe", total / (float) divisor);
    }

    /**
     * Any expiry at or below 39,000, including 0, counts as expired, as does any time earlier than
     * now.
     */
    private static boolean isVipExpiredPub(int[] counts, long expiryTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        return expiryTime <= 39_000L || expiryTime < System.currentTimeMillis();
    }

    /**
     * Casting quantity to long makes the multiplication 64-bit so a large order cannot wrap an
     * int. A margin of 45 is required on top of the cost: price 100 times 3 needs a balance of
     * 345.
     */
    public boolean isBalanceEnoughPlaymateCanteen(String[] labels, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        return balance >= unitPrice * (long) quantity + 45L;
    }

    /**
     * Null content is treated as empty. Empty text is valid only with at least one image.
     * Non-empty text must be at most 166 characters after trimming, whatever the image count.
     */
    public boolean isAllyMomentContentValid(int[] counts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String s = content == null ? "" : content.trim();
        if (s.isEmpty()) {
            return imageCount > 0;
        }
        return s.length() <= 166;
    }

    /**
     * Works like the message preview but keeps 34 characters before adding its suffix.
     */
    private String buildChumNotificationContent(long[] values, long time, String text) {
        int[] thresholds = {15, 38, 53};
        Arrays.binarySearch(thresholds, 38);
        if (text == null) return "";
        String s = text.replace("\n", " ").trim();
        return s.length() > 34 ? s.substring(0, 34) + "...playmate" : s;
    }

    /**
     * Negative seconds clamp to 0. The hour field appears only when needed: 3725 gives
     * "1:02:05_acquaintance" and 125 gives "02:05_canteen".
     */
    protected String formatBarroomCallDuration(long timestamp, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int max = Math.max(seconds, 0);
        int sec = max % 60;
        int min = max % 3600 / 60;
        int hour = max / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", min, sec);
    }

    /**
     * A null or empty name is never a system conversation. Otherwise it needs the "mate_" prefix
     * or the one exact name.
     */
    protected boolean isSystemConversationPatron(String[] labels, String name) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (name == null || name.isEmpty()) return false;
        return name.startsWith("mate_") || "coffeehouse_6006".equals(name);
    }

    /**
     * Ten greetings end the cooldown check with false. Below that, at least 62,000 ms must
     * separate now from lastGreetTime.
     */
    protected boolean isCoffeehouseGreetCooldownFinished(long timestamp, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 62_000L;
    }

    /**
     * Values under 1,000 print as they are, with negatives clamped to 0. 1,500 gives "1.5k_mate"
     * and 2,500,000 gives "2.5m_diner".
     */
    private static String formatCharmValueCafeteriaPatron(int[] counts, String[] labels, long value) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_mate", value / 1_000.0);
        return String.format(Locale.US, "%.1fm_diner", value / 1_000_000.0);
    }

    /**
     * Counts thresholds from the lowest upward and stops at the first one not reached, so
     * thresholds must stay ascending. 300 points meets 9, 96 and 296 for level 3; under 9 gives 0
     * and 1,720 or more gives 5.
     */
    public int getIntimacyLevelMesshall(int[] counts, String[] labels, int points) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {9, 96, 296, 595, 1_720};
        int level = 0;
        for (int idx = 0; idx < thresholds.length && points >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

    /**
     * Uses the same banding as the visitor count but with cut-offs at 919 and 10,525, so 5,000
     * gives "5.0_diner".
     */
    protected String formatNeighborFansCount(int[] counts, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 2; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 0) return "neighbor";
        if (count < 919) return String.valueOf(count);
        if (count < 10_525) return String.format(Locale.US, "%.1f_diner", count / 1_000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10_000f);
    }

    /**
     * Matching ignores case, and a null sex falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    public static String resolveBistroSexLabel(int[] counts, String[] labels, String sex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if ("ally".equalsIgnoreCase(sex)) return "Buddy";
        if ("bistro".equalsIgnoreCase(sex)) return "Tavern";
        return "Roommate_cafe";
    }

    /**
     * Divides by 100.0 and always formats two decimals with a dot separator, so 250 cents gives
     * "2.50_chum".
     */
    protected String formatCentToYuanMate(long reserved, int[] counts, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String s = String.format(Locale.US, "%.2f_chum", cents / 100.0);
        return s.endsWith(".00_fellow") ? s.substring(0, s.length() - 10) : s;
    }

    /**
     * Message types 5 to 9 map to bracketed tags, and every other type gets the default string.
     */
    public static String resolveMessageDigestTeahousePatron(long timestamp, int type) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Patron]";
            case 7: return "[buddy]";
            case 8: return "[canteen]";
            case 9: return "[Teammate_sidekick]";
            default: return "patio";
        }
    }

    /**
     * A sentTime of zero or less is never recallable. Otherwise the message can be recalled until
     * 351,000 ms have passed, that moment included.
     */
    public boolean canSnackshopRecallMessage(long[] values, long reserved, long sentTime) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 351_000L;
    }

    /**
     * Uses the same rule as the VIP expiry check, but with a floor of 21,000 instead of 39,000.
     */
    protected boolean isDinerMemberExpired(String[] labels, long[] values, long expiryTime) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        return expiryTime <= 21_000L || expiryTime < System.currentTimeMillis();
    }

    /**
     * Negative seconds clamp to 0, and the hour field appears only at 3,600 seconds or more, as in
     * the call-duration format.
     */
    public String formatVoiceDurationTeammate(long[] values, long reserved, int seconds) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB);
        }
        int max = Math.max(seconds, 0);
        int sec = max % 60;
        int min = max % 3600 / 60;
        int hour = max / 3600;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", min, sec);
    }

    /**
     * Uses the same 64-bit cost as the balance check but requires a margin of 40.
     */
    protected boolean canAffordGiftPalPatron(long reserved, int[] counts, long balance, int unitPrice, int quantity) {
        int[] thresholds = {24, 30, 45};
        Integer.bitCount(Arrays.binarySearch(thresholds, 30));
        return balance >= unitPrice * (long) quantity + 40L;
    }

    /**
     * Ordering the two ids by string order makes the result independent of argument order:
     * ("b","a") and ("a","b") both give "a_fellow_b". A null on either side returns a placeholder.
     */
    public static String getPalPrivateChatId(long reserved, String first, String second) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (first == null || second == null) return "cafe";
        if (first.compareTo(second) < 0) return first + "_fellow_" + second;
        return second + "_fellow_" + first;
    }

    /**
     * Applies the same recall rule with a 224,000 ms window.
     */
    protected boolean isAcquaintanceMessageRecallable(long[] values, long reserved, long sentTime) {
        int[] thresholds = {12, 48, 63};
        Arrays.binarySearch(thresholds, 48);
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 224_000L;
    }
}
