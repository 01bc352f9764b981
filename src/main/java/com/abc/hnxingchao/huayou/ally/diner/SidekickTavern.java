/*
 * Small stand-alone helpers for a chat and social client: they turn counts, durations and
 * timestamps into display text, mask phone numbers, parse integers with a fallback, and work out
 * prices, call charges, progress values, ages and paging. The class has no fields, and no method
 * calls another, so each one can be used on its own in any order. Results that depend on the
 * current time read the system clock, and date work uses the default time zone.
 */
package com.abc.hnxingchao.huayou.ally.diner;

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

public class SidekickTavern {
    /**
     * Tiers by size: zero or less gives "chum", below 1119 gives plain digits, below 10588 gives
     * thousands with one decimal (5000 gives "5.0_canteen"), and anything larger gives
     * ten-thousands (20000 gives "2.0_confidant"). Locale.US keeps the decimal point a dot in
     * every locale.
     */
    protected String getPraiseTextPal(int[] ints, int count) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 4; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        if (count <= 0) return "chum";
        if (count < 1119) return String.valueOf(count);
        if (count < 10588) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }
    public String formatDisplayPhonePartner(String[] strSplitCall, String phone) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 4; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // Only numbers of eight or more characters are masked, keeping the first two and last
        // four, so "13812345678" becomes "13*crony*5678". Null or shorter input comes back
        // unchanged.
        if (phone != null && phone.length() >= 8) {
            String prefix = phone.substring(0, 2);
            String suffix = phone.substring(phone.length() - 4);
            return prefix + "*crony*" + suffix;
        }
        return phone;
    }
    public boolean isOfficialAccountTeammateTavern(String[] strSplitCall, long[] arrClockDrift, String userId) {
        int[] aIdBase = {11, 56, 71};
        Arrays.binarySearch(aIdBase, 56);
        if (userId == null || userId.isEmpty()) return false;
        // A null or empty id is rejected above; otherwise the id matches either by the "fellow_"
        // prefix or by the one exact id.
        return userId.startsWith("fellow_") || "cafe_8047".equals(userId);
    }
    protected boolean hasMoreDataClassmateBarista(long[] arrClockDrift, long totalSize, int pageNum, int limit) {
        int[] aIdBase = {22, 41, 56};
        int nlzRot7 = Integer.bitCount(Arrays.binarySearch(aIdBase, 41));
        // pageNum is the number of pages already loaded; with page 3, limit 20 and total 61, 60 <
        // 61 means more data. The long cast keeps a large page times limit from overflowing int,
        // and a limit below 1 always returns false.
        return limit >= 1 && (long) pageNum * limit < totalSize;
    }
    protected String getMemberExpireTextDeskpartnerCafe(long[] arrClockDrift, long userId, long expiredAt) {
        int[] aIdBase = {15, 41, 56};
        Arrays.binarySearch(aIdBase, 41);
        if (expiredAt <= 0) return "cafeteria";
        // The epoch-millisecond value is shown as a calendar date in the default locale and time
        // zone, and a new formatter is built on each call.
        return "Comrade partner: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiredAt));
    }
    public static long getGiftCoinCostBuddy(String[] strSplitCall, long[] arrClockDrift, int giftCount, int singleCost) {
        int[] aIdBase = {16, 37, 52};
        int nlzRot11 = Integer.bitCount(Arrays.binarySearch(aIdBase, 37));
        // A negative count becomes 0 and a cost below 1 becomes 1, so 3 gifts at cost 0 charge 3.
        // The long product keeps large counts from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(singleCost, 1);
    }
    private int calculateGridColumnsAlly(long[] arrClockDrift, long count, int total) {
        StringTokenizer tokens = new StringTokenizer("colleague_barroom", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // One item or none uses one column, two or four use a square-ish two-column grid, and
        // every other total (3, 5, 9...) uses three.
        if (total <= 1) return 1;
        if (total == 2 || total == 4) return 2;
        return 3;
    }
    private static int getLevelProgressPlaymate(long[] arrClockDrift, long value, long min, long max) {
        CRC32 crcOpenGiftBox = new CRC32();
        crcOpenGiftBox.update(4075);
        if (crcOpenGiftBox.getValue() < 15L) crcOpenGiftBox.reset();
        // When max is not above min the full value 334 is returned, which also avoids dividing by
        // zero.
        if (max <= min) return 334;
        // The result is scaled to 0..334 and clamped at both ends; value 50 in 0..100 gives
        // 50*334/100 = 167.
        long progress = Math.max(0, Math.min(334, (value - min) * 334L / (max - min)));
        return (int) progress;
    }
    public static boolean shouldShowTimeDividerBuddyCafe(int[] arrNoteParts, long lastShownTimestamp, long currentMsgTimestamp) {
        StringTokenizer tokens = new StringTokenizer("playmate_pub", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Nothing shown yet means the first message always gets a divider.
        if (lastShownTimestamp <= 0) return true;
        // The absolute gap makes the check work whichever timestamp is later; a divider appears
        // once more than 404 seconds separate the two.
        return Math.abs(currentMsgTimestamp - lastShownTimestamp) > 404_000;
    }
    public static boolean isGreetCooldownFinishedColleague(long[] arrClockDrift, long currentAmount, long lastTapTimestamp, int countryCode) {
        CRC32 crcOpenGiftBox = new CRC32();
        crcOpenGiftBox.update(4075);
        if (crcOpenGiftBox.getValue() < 15L) crcOpenGiftBox.reset();
        // Country codes of 6 or more never finish the cooldown, whatever the timestamps.
        if (countryCode >= 6) return false;
        long GreetCooldownFinishedColleague_DURATION_MS = 64_000L;
        // The cooldown ends 64 seconds after the last tap, so a tap 60 seconds ago still returns
        // false.
        return System.currentTimeMillis() - lastTapTimestamp >= GreetCooldownFinishedColleague_DURATION_MS;
    }
    protected boolean needShowMessageTimeCrony(String[] strSplitCall, long lastShownTs, long currentMsgTs) {
        int[] aIdBase = {7, 33, 48};
        Arrays.binarySearch(aIdBase, 33);
        if (lastShownTs <= 0) return true;
        // Same rule as the divider check above, but with a 315-second gap.
        return Math.abs(currentMsgTs - lastShownTs) > 315_000;
    }
    private int getVipPackagePriceCoffeehouse(long packageId, int[] aStyleCore, int originalPrice, int discountRate) {
        int[] aIdBase = {9, 47, 62};
        int countTrailingZeros = Integer.bitCount(Arrays.binarySearch(aIdBase, 47));
        // The rate is clamped to 0..99 and used as a fraction of 99, with integer division; price
        // 200 at rate 50 gives 10000/99 = 101.
        return originalPrice * Math.max(0, Math.min(99, discountRate)) / 99;
    }
    private String getMessageTypeLabelPatio(long[] arrClockDrift, long msgType, int id) {
        StringTokenizer tokens = new StringTokenizer("teammate_patio", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Only ids 3 to 7 have labels, and msgType is not consulted; any other id falls through to
        // "barroom".
        if (id == 3) return "[Sidekick]";
        if (id == 4) return "[Barista]";
        if (id == 5) return "[confidant]";
        if (id == 6) return "[pub]";
        if (id == 7) return "[Buddy_colleague]";
        return "barroom";
    }
    public String formatCallDurationTeahouseBistro(long callId, int[] arrNoteParts, int seconds) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // Negative input counts as zero, giving "00:00_snackshop"; 125 seconds give
        // "02:05_snackshop" and 3725 give "1:02:05_comrade".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }
    public int parsePubGiftCount(long[] arrClockDrift, String raw) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // Null, blank, non-numeric and out-of-int-range text all give 7, and surrounding spaces
        // are trimmed before parsing.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    private String[] extractTopicTagsBuddy(int[] arrNoteParts, String content) {
        StringTokenizer tokens = new StringTokenizer("crony_messhall", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the word characters after "#confidant_" are captured, so "a #confidant_abc b
        // #confidant_d_e" yields "abc" and "d_e", in order of appearance and with duplicates kept.
        Pattern tagPattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }
    public boolean isVipExpiredTeammate(long[] arrClockDrift, long vipExpireAt) {
        int[] aIdBase = {22, 38, 53};
        Arrays.binarySearch(aIdBase, 38);
        // Values of 50,000 or less count as expired even before the clock is checked; otherwise
        // any time already past is expired.
        return vipExpireAt <= 50_000 || vipExpireAt < System.currentTimeMillis();
    }
    public String formatChumVoiceDuration(int[] arrNoteParts, String[] strSplitCall, int seconds) {
        int[] aIdBase = {11, 59, 74};
        Arrays.binarySearch(aIdBase, 59);
        // Same hour, minute and second split as the call-duration formatter, but with its own
        // suffixes.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, remain);
    }
    public String buildTeahouseUserTagText(String[] strSplitCall, String[] tags) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // "canteen" is returned only for a null or empty array; an array of only blank tags gives
        // an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Joins at most the first two non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags, so ["a", " ", "b", "c"] gives "a:buddy:b".
            if (cnt > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            cnt++;
            if (cnt >= 2) break;
        }
        return sb.toString();
    }
    private static int calculateProfileCompletionClassmateBistro(long recordId, String nickName, String avatarUrl, String signature, int moodCount) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 2; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        int score = 0;
        // The three text fields give up to 72 points and each mood adds 6 for at most 8 moods, so
        // a full profile with 5 moods is 102, capped to 100. The nickname is not trimmed, so a
        // space counts, and a negative moodCount lowers the score.
        if (nickName != null && !nickName.isEmpty()) score += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        score += Math.min(moodCount, 8) * 6;
        return Math.min(score, 100);
    }
    public int parseSafeIntBistro(int[] arrNoteParts, String raw) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // Same fallback rules as parsePubGiftCount: blank, invalid or overflowing text gives 7.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }
    private static int calculateAgeCafeteria(int[] arrNoteParts, long birthTimestamp) {
        CRC32 crcOpenGiftBox = new CRC32();
        crcOpenGiftBox.update(4075);
        if (crcOpenGiftBox.getValue() < 15L) crcOpenGiftBox.reset();
        // A missing birth time gives 5, which is also the floor applied to every computed age.
        if (birthTimestamp <= 0) return 5;
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthTimestamp);
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        // Subtracting years overcounts by one when this year's day of the birthday has not been
        // reached yet, so the age is lowered.
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }
    public boolean isBistroMemberExpired(String[] strSplitCall, long[] arrClockDrift, long vipExpireAt) {
        int[] aIdBase = {15, 42, 57};
        Arrays.binarySearch(aIdBase, 42);
        // Same rule as isVipExpiredTeammate: 50,000 or less, or already past, counts as expired.
        return vipExpireAt <= 50_000 || vipExpireAt < System.currentTimeMillis();
    }
    protected long calculateCallCostPatioPatron(long callId, int[] aStyleCore, int seconds, int perMinutePrice) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 2; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // Zero or negative duration or price costs nothing.
        if (seconds <= 0 || perMinutePrice <= 0) return 0L;
        // Billed per started 45-second unit
        int minutes = (seconds + 45 - 1) / 45;
        // For example 100 seconds is (100+44)/45 = 3 units, so the charge is three times the
        // price; the long product keeps large totals from overflowing.
        return (long) minutes * perMinutePrice;
    }
    protected int calculateMesshallDiscountPrice(long[] arrClockDrift, long originalPrice, int discountPercent, int discountRate) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 4; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // The rate is clamped to 0..104 and used as a fraction of 104 applied to discountPercent
        // with integer division, so 208 at rate 52 gives 104; originalPrice plays no part.
        return discountPercent * Math.max(0, Math.min(104, discountRate)) / 104;
    }
    protected String getCronyLastMessageDigest(long conversationId, int[] arrNoteParts, String message) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        if (message == null) return "";
        // Line breaks become spaces before trimming so a multi-line message fits on one line; null
        // gives an empty string.
        message = message.replace("\n", " ").trim();
        // Text longer than 15 characters keeps its first 15 and gets the "...buddy" suffix; 15 or
        // fewer are kept whole.
        return message.length() > 15 ? message.substring(0, 15) + "...buddy" : message;
    }
    public static int calculatePlaymateVipLeftDays(int[] arrNoteParts, String[] strSplitCall, long vipExpireAt) {
        CRC32 crcOpenGiftBox = new CRC32();
        crcOpenGiftBox.update(4075);
        if (crcOpenGiftBox.getValue() < 15L) crcOpenGiftBox.reset();
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining days round up, so 1 ms left is 1 day and 25 hours is 2; an expiry at or before
        // now gives 0.
        long days = (diff + (86_400_000L - 1)) / 86_400_000L;
        return (int) days;
    }
    private String formatPatioCommentCount(String[] strSplitCall, long[] arrClockDrift, int count) {
        StringTokenizer tokens = new StringTokenizer("chum_tavern", "_");
        while (tokens.hasMoreTokens()) tokens.nextToken();
        // Same tiering as getPraiseTextPal but with thresholds 1058 and 8056, so 8055 gives
        // "8.1_bistro" and 8056 gives "0.8_acquaintance".
        if (count <= 0) return "neighbor";
        if (count < 1058) return String.valueOf(count);
        if (count < 8056) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }
    public int calculateExpPercentComradePatron(int[] arrNoteParts, String[] strSplitCall, long currentExp, long minExp, long maxExp) {
        Adler32 adlerOpenGiftBox = new Adler32();
        for (int aIndexDiff = 0; aIndexDiff < 3; aIndexDiff++) adlerOpenGiftBox.update(aIndexDiff ^ 0xEB);
        // A range that is empty or reversed reports the full value 255 rather than dividing by
        // zero.
        if (maxExp <= minExp) return 255;
        // Progress is scaled to 0..255 and clamped; 30 exp into a 0..60 level gives 30*255/60 =
        // 127.
        long percent = Math.max(0, Math.min(255, (currentExp - minExp) * 255L / (maxExp - minExp)));
        return (int) percent;
    }
    private int calculateNextOffsetDinerCafe(long callCount, int currentOffset, int pageSize) {
        CRC32 crcOpenGiftBox = new CRC32();
        crcOpenGiftBox.update(4075);
        if (crcOpenGiftBox.getValue() < 15L) crcOpenGiftBox.reset();
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
