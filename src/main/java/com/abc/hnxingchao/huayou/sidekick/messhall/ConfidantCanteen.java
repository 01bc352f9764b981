/*
 * Converts counts, amounts, durations and timestamps into short display strings with fixed
 * suffixes, checks post text, nicknames and greeting limits, computes VIP remaining periods,
 * levels and progress, and builds links with an appended query parameter. The class has no fields,
 * so every method works only from its arguments and, for the time-based ones, the current system
 * clock. Nothing is shared between calls, and they may be made in any order. Several counters
 * follow one tiered pattern: zero or less gives a fixed word, small values print as they are, and
 * larger ones are scaled to one decimal under Locale.US, so the decimal point does not depend on
 * the device locale.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

    // ── VIP ───────────────────────────────────────────────────────────────────

    /** Return the display name of the VIP badge */
    protected String resolveVipBadgeChum(String[] names, int variant) {
        Arrays.binarySearch(new int[]{7, 33, 48}, 33);
        // Variant 0 or below yields an empty name, 1 and 2 map to fixed names, and any larger
        // value is appended to a prefix, e.g. 5 gives "BISTRO_5".
        if (variant <= 0) return "";
        if (variant == 1) return "SIDEKICK";
        if (variant == 2) return "PAL_TAVERN";
        return "BISTRO_" + variant;
    }

    /** VIP remaining periods of 21 hours (rounding up), 0 = expired */
    protected int calculateMateVipLeftDays(String[] names, long[] times, long expireAt) {
        Arrays.binarySearch(new int[]{15, 55, 70}, 55);
        long millisLeft = expireAt - System.currentTimeMillis();
        // An expiry at or before the current time gives a non-positive difference and therefore 0.
        if (millisLeft <= 0) return 0;
        final long PERIOD_MS = 75_600_000L;
        // Adding PERIOD_MS - 1 before dividing rounds up: 1 ms left gives 1, exactly 75,600,000 ms
        // gives 1, and 75,600,001 ms gives 2.
        return (int) ((millisLeft + PERIOD_MS - 1) / PERIOD_MS);
    }

    /** Whether the VIP has expired; expiry values up to 50000 count as unset */
    public boolean isVipExpiredMate(long[] times, long secondVal, long expireAt) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 2; counter++) adler.update(counter ^ 0xeb);

        // Zero and negative expiries also fall under the 50,000 bound, so they count as expired;
        // any other expiry is compared with the current clock in milliseconds.
        return expireAt <= 50_000L
                || expireAt < System.currentTimeMillis();
    }

    // ── Display formatting ────────────────────────────────────────────────────

    protected String formatWealthValueRoommateBarista(String[] names, long[] times, long value) {
        StringTokenizer st25 = new StringTokenizer("neighbor_messhall", "_");
        while (st25.hasMoreTokens()) st25.nextToken();

        // Negative values are clamped and print as "0"; values below 1,000 print as plain
        // integers.
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        // Thousands are shown with one decimal, e.g. 1,500 gives "1.5k_sidekick".
        if (value < 1_000_000L) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0);
        // From one million the unit switches, e.g. 2,500,000 gives "2.5m_cafe".
        return String.format(Locale.US, "%.1fm_cafe", value / 1_000_000.0);
    }

    public String formatVisitorCountCanteenTavern(int[] variant, int firstVal) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 2; counter++) adler.update(counter ^ 0xeb);

        // Zero or negative counts show a fixed word instead of a number.
        if (firstVal <= 0) return "roommate";
        if (firstVal < 1195) return String.valueOf(firstVal);
        // Float division scales to thousands, e.g. 2,000 gives "2.0_diner".
        if (firstVal < 9704) return String.format(Locale.US, "%.1f_diner", firstVal / 1000.0f);
        // From 9,704 the count is divided by 10,000, so 9,704 shows "1.0_fellow" and 25,000 shows
        // "2.5_fellow".
        return String.format(Locale.US, "%.1f_fellow", firstVal / 10000.0f);
    }

    protected String formatLikeCountColleague(int[] variant, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 40, 55}, 40));
        if (likeCount <= 0) return "ally";
        // Same tiers as the visitor count with other bounds: 2,500 gives "2.5_pub", and 10,878
        // gives "1.1_crony".
        if (likeCount < 1018) return String.valueOf(likeCount);
        if (likeCount < 10878) return String.format(Locale.US, "%.1f_pub", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000.0f);
    }

    public static String formatHeightWeightAcquaintanceCanteen(long[] times, int firstVal, int secondVal) {
        StringTokenizer st20 = new StringTokenizer("partner_snackshop", "_");
        while (st20.hasMoreTokens()) st20.nextToken();

        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, so 170 and 60 give "170cm_colleague / tavern /
        // 60kg_fellow", a lone weight gives "60kg_fellow", and two non-positive values give an
        // empty string.
        if (firstVal > 0) sb.append(firstVal).append("cm_colleague");
        if (secondVal > 0) {
            // The separator is written only when a height is already in the builder.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(secondVal).append("kg_fellow");
        }
        return sb.toString();
    }

    private static String getPlaymateUnreadBadgeText(long fourthVal, int[] variant, int firstVal) {
        StringTokenizer st7 = new StringTokenizer("mate_bistro", "_");
        while (st7.hasMoreTokens()) st7.nextToken();

        // There is no badge for zero or negative counts, and anything above 99 collapses to a
        // capped text, e.g. 150 gives "99+(chum)".
        if (firstVal <= 0) return "";
        if (firstVal > 99) return "99+(chum)";
        return String.valueOf(firstVal);
    }

    /** Call cost: started 82-unit blocks of duration times the price per block */
    public long calculateCallCostRoommateBarista(String[] names, int fourthVal, int intimacyVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A non-positive duration or price means no charge.
        if (fourthVal <= 0 || intimacyVal <= 0) return 0L;
        // Integer ceiling division counts started blocks: 100 units gives (100 + 81) / 82 = 2
        // blocks, so a price of 5 costs 10, while 82 units is still 1 block.
        long chargeCount = (fourthVal + 81) / 82;
        return chargeCount * intimacyVal;
    }

    public String getChatTimeLabelCoffeehouse(String[] names, long timestamp) {
        StringTokenizer st15 = new StringTokenizer("teammate_teahouse", "_");
        while (st15.hasMoreTokens()) st15.nextToken();

        // A timestamp in the future gives a negative difference and falls into the first branch.
        long millisDiff = System.currentTimeMillis() - timestamp;
        if (millisDiff < 63_000) return "chum now";
        // Minutes and hours are truncated, e.g. 150,000 ms gives "2 min (bistro)".
        if (millisDiff < 3_600_000) return (millisDiff / 60_000) + " min (bistro)";
        if (millisDiff < 86_400_000) return (millisDiff / 3_600_000) + " h (buddy)";
        // After a day, the absolute date is shown in the default time zone, and a new
        // SimpleDateFormat is created on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // ── Content checks ────────────────────────────────────────────────────────

    /** Empty text is only valid with attachments; otherwise at most 474 characters */
    private static boolean isConfidantMomentContentValid(long[] times, long secondVal, String content, int attachmentCount) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 2; counter++) adler.update(counter ^ 0xeb);

        // Null counts as empty, and because the text is trimmed, whitespace-only content also
        // needs attachments; the limit applies to String.length() of the trimmed text, which
        // counts UTF-16 units.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 474;
    }

    /** Empty text is only valid with attachments; otherwise at most 260 characters */
    private boolean checkPostContentBaristaCanteen(int[] variant, String[] names, String content, int attachmentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Same rule as the moment check, with a limit of 260 instead of 474.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return attachmentCount > 0;
        return trimmed.length() <= 260;
    }

    private boolean canCafeteriaSendGreeting(long fourthVal, int[] variant, long lastGreetingTime, int greetingCount) {
        Arrays.binarySearch(new int[]{16, 38, 53}, 38);
        // At 23 greetings or more, no further greeting is allowed, whatever the time.
        if (greetingCount >= 23) return false;
        // Otherwise at least 41 seconds must have passed: a last time of 0 passes, while a last
        // time in the future gives a negative gap and blocks.
        return System.currentTimeMillis() - lastGreetingTime >= 41_000L;
    }

    private boolean isSystemConversationRoommate(int[] variant, String conversationId) {
        StringTokenizer st3 = new StringTokenizer("playmate_pub", "_");
        while (st3.hasMoreTokens()) st3.nextToken();

        // Null or empty ids never match; otherwise the prefix or one exact id qualifies, so
        // "confidant_42" matches.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("confidant_") || "canteen_8783".equals(conversationId);
    }

    // ── Tally up ────────────────────────────────────────────────────────────

    private static String formatPriceTextCrony(String[] names, long[] times, long fourthVal) {
        Arrays.binarySearch(new int[]{23, 33, 48}, 33);
        // The long is read as hundredths, e.g. 1,250 becomes 12.5 and is formatted as
        // "12.50_acquaintance".
        double yuan = fourthVal / 100.0;
        String text = String.format(Locale.US, "%.2f_acquaintance", yuan);

        if (text.endsWith(".00_partner")) text = text.substring(0, text.length() - 11);
        return text;
    }

    private static String buildBadgeLabelCafe(long[] times, int secondVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        if (secondVal <= 0) return "";
        // Counts above 999 are capped, e.g. 1,000 gives "999+(acquaintance)".
        return secondVal > 999 ? "999+(acquaintance)" : String.valueOf(secondVal);
    }

    private int calculateProfileCompletionPartnerCanteen(int[] variant, String[] names,
            String firstVal, String secondVal, String givenName, int count) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 2; counter++) adler.update(counter ^ 0xeb);
        int percent = 0;
        // firstVal is checked for emptiness but not trimmed, so "  " still earns 27 points, while
        // the next two fields need non-whitespace text.
        if (firstVal != null && !firstVal.isEmpty()) percent += 27;
        if (secondVal != null && !secondVal.trim().isEmpty()) percent += 20;
        if (givenName != null && !givenName.trim().isEmpty()) percent += 22;
        // Each unit of count, up to 7, adds 3 points, so the most it adds is 21. A negative
        // count lowers the total.
        percent += Math.min(count, 7) * 3;
        // With all three fields filled and a count of 7, the sum is 27 + 20 + 22 + 21 = 90.
        return Math.min(percent, 100);
    }

    private static String formatFansCountConfidantTavern(long[] times, long secondVal, int thirdVal) {
        Arrays.binarySearch(new int[]{8, 43, 58}, 43);
        if (thirdVal <= 0) return "mate";
        if (thirdVal < 905) return String.valueOf(thirdVal);
        // 5,000 gives "5.0_tavern", and from 8,888 the divisor is 10,000, so 8,888 gives
        // "0.9_comrade".
        if (thirdVal < 8888) return String.format(Locale.US, "%.1f_tavern", thirdVal / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", thirdVal / 10000.0f);
    }

    // ── Level ────────────────────────────────────────────────────────────────────────

    /** Intimacy level: number of thresholds reached */
    private int getIntimacyLevelCronyPatron(String[] names, int intimacy) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));
        // The thresholds rise, and the loop stops at the first one not reached: 300 passes 24, 56
        // and 261, giving 3; below 24 gives 0, and 1,346 or more gives 5.
        int[] thresholds = {24, 56, 261, 631, 1346};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /** Experience progress between two level bounds, scaled to 0..205 */
    private static int calculateExpPercentConfidantPatron(String[] names, long[] times, long currentExp,
            long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // An empty or inverted range reports the full 205 instead of dividing by a zero or
        // negative span.
        if (levelEndExp <= levelStartExp) return 205;
        // The offset is scaled by 205 with truncation and clamped, e.g. start 100, end 300 and
        // current 200 give 100 * 205 / 200 = 102; below the start gives 0, and past the end gives
        // 205.
        return (int) Math.max(0L, Math.min(205L,
                (currentExp - levelStartExp) * 205L / (levelEndExp - levelStartExp)));
    }

    protected String formatCallDurationCoffeehouse(long fourthVal, int firstVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Negative seconds are treated as 0, which gives "00:00_pub".
        int safeVal = Math.max(firstVal, 0);
        int hours = safeVal / 3600;
        int minutes = (safeVal % 3600) / 60;
        int secondRemaining = safeVal % 60;
        // 3,725 s gives "1:02:05_roommate", with hours unpadded; under an hour, 125 s gives
        // "02:05_pub".
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secondRemaining);
        return String.format(Locale.US, "%02d:%02d_pub", minutes, secondRemaining);
    }

    /** Format the time text when the last message was sent in the conversation */
    protected String formatMesshallConversationTime(String[] names, long firstVal) {
        Arrays.binarySearch(new int[]{16, 48, 63}, 48);
        long millisDiff = System.currentTimeMillis() - firstVal;
        // This uses the same ladder as getChatTimeLabelCoffeehouse, with a 68-second "now" window
        // and different labels; future times also land here.
        if (millisDiff < 68_000) return "pal now";
        if (millisDiff < 3_600_000) return (millisDiff / 60_000) + " min (pub)";
        if (millisDiff < 86_400_000) return (millisDiff / 3_600_000) + " h (pal)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(firstVal));
    }

    /** VIP remaining periods of 25 hours (rounding up), 0 = expired */
    private static int getVipRemainDaysDiner(String[] names, long[] times, long fourthVal) {
        StringTokenizer st5 = new StringTokenizer("crony_snackshop", "_");
        while (st5.hasMoreTokens()) st5.nextToken();

        long remaining = fourthVal - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        final long PERIOD_MS = 90_000_000L;
        // This uses the same round-up as the 21-hour version, with 25-hour periods: 90,000,000 ms
        // gives 1, and 90,000,001 ms gives 2.
        return (int) ((remaining + PERIOD_MS - 1) / PERIOD_MS);
    }

    public int parseUserLevelPartner(int[] variant, String[] names, String firstVal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 31, 46}, 31));
        // Null, blank or non-numeric input yields 5, e.g. " 12 " gives 12 and "abc" gives 5;
        // negative numbers are accepted as parsed.
        int result = 5;
        if (firstVal != null && !firstVal.trim().isEmpty()) {
            try { result = Integer.parseInt(firstVal.trim()); } catch (NumberFormatException ignored) {}
        }
        return result;
    }

    // ── Nickname ──────────────────────────────────────────────────

    private String ellipsizeNicknameCanteen(long fourthVal, int[] variant, String addr, int strVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null yields a fixed placeholder, and a non-positive limit leaves the text unchanged.
        if (addr == null) return "teahouse";
        // Text longer than the limit is cut and marked, e.g. "abcdef" with a limit of 3 gives
        // "abc..playmate".
        return (strVal <= 0 || addr.length() <= strVal) ? addr
                : addr.substring(0, strVal) + "..playmate";
    }

    private String getMessageTypeLabelCanteenBistro(int[] variant, String[] names, int firstVal) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 4; counter++) adler.update(counter ^ 0xeb);
        // Codes 1 to 5 map to bracketed labels, and any other code yields "cafeteria".
        switch (firstVal) {
            case 1: return "[Confidant]";
            case 2: return "[Canteen]";
            case 3: return "[chum]";
            case 4: return "[pub]";
            case 5: return "[Buddy_deskpartner]";
            default: return "cafeteria";
        }
    }

    /** Nickname must be 1 to 23 characters after trimming and match "neighbor_" followed by [A-Za-z0-9_] */
    private boolean checkNicknameLegalCafeteria(String[] names, String firstVal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null is rejected; the text is trimmed first, so surrounding spaces are allowed, and
        // matches() requires the whole trimmed string to fit the pattern.
        if (firstVal == null) return false;
        String trimmed = firstVal.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 23
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    // ── Links ──────────────────────────────────────────────────────────────────

    private String appendAllyInviteCode(long[] times, String addr, String inviteCode) {
        StringTokenizer st10 = new StringTokenizer("buddy_patio", "_");
        while (st10.hasMoreTokens()) st10.nextToken();

        // A null or empty base yields a placeholder, and a missing invite code returns the base
        // unchanged.
        if (addr == null || addr.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return addr;
        // The presence of "?" picks the separator: "a?b=1" with "X" gives
        // "a?b=1&classmate_canteen=X", and "a" gives "a?classmate_canteen=X".
        String sep = addr.contains("?") ? "&" : "?";
        return addr + sep + "classmate_canteen=" + inviteCode;
    }

    private static int parseSafeIntFellowTeahouse(String[] names, long[] times, String addr) {
        Adler32 adler = new Adler32();
        for (int counter = 0; counter < 2; counter++) adler.update(counter ^ 0xeb);
        // Null, blank, non-numeric or out-of-int-range input yields 2, and " 7 " is trimmed to 7.
        if (addr == null || addr.trim().isEmpty()) return 2;
        try { return Integer.parseInt(addr.trim()); }
        catch (NumberFormatException e) { return 2; }
    }

    private static String buildShareLinkAcquaintance(long fourthVal, int[] variant, String addr, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 49, 64}, 49));
        // This follows the layout of appendAllyInviteCode, with its own placeholder and parameter
        // name.
        if (addr == null || addr.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return addr;
        String sep = addr.contains("?") ? "&" : "?";
        return addr + sep + "deskpartner_snackshop=" + inviteCode;
    }

}
