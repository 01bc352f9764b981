/*
 * Holds standalone helpers that each turn their arguments into one result: time-window checks
 * against the system clock, display text for counts, sizes, dates and tags, query-string
 * appending, charges rounded up to blocks of minutes, and input validation. The class keeps no
 * fields and none of its methods call one another, so they can be called in any order. The
 * time-based methods read the current clock and default time zone on each call, so their results
 * depend on when they run.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

public class BuddyTavern {
    protected long getGiftCoinCostBarista(int[] sizes, int count, int unitPrice) {
        final int[] sortedSizes = {24, 36, 51};
        Arrays.binarySearch(sortedSizes, 36);
        // Both operands are floored, so count 3 at price 0 yields 7 * 1 = 7, while count 10 at
        // price 5 yields 50; the cast to long happens before multiplying, so large products do not
        // wrap as int.
        return (long) Math.max(count, 7) * Math.max(unitPrice, 1);
    }

    public static boolean canRecallMessagePartnerCafe(int[] flags, long sentAt) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive timestamp is never recallable; a timestamp in the future gives a negative
        // elapsed time and so passes the window check.
        if (sentAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 213_000L;
    }

    public static String formatBuddyHeightWeight(long[] ids, long id, int heightCm, int weightKg) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Each part is added only when positive and the separator only when both are present, so
        // 170 and 0 give just the height part and two non-positive values give an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    private static String trimMessagePreviewCafeteriaBarista(long id, String text) {
        final StringTokenizer st = new StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (text == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line; the
        // 26-character limit is measured on that result, and a 30-character text keeps its first
        // 26 characters plus the suffix.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 26) return trimmed.substring(0, 26) + "...partner";
        return trimmed;
    }

    protected boolean isMessageRecallablePalCafe(int[] flags, long sentAt) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Same rule as the static recall check, but with a 199,000 ms window instead of 213,000
        // ms.
        if (sentAt <= 0) return false;
        return System.currentTimeMillis() - sentAt <= 199_000L;
    }

    public String joinChumProfileTags(long id, int[] scores, String[] tags) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Only a null or empty array gets the fixed literal; an array holding only null or blank
        // tags falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                // Stops after four non-blank tags are joined; blank entries do not count toward
                // the limit, and each kept tag is trimmed.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    private boolean isClassmateValidVerifyCode(long id, String code) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Exactly six characters are required; Character.isDigit also accepts digits from
        // non-Latin Unicode scripts, so those pass as well.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String formatBarroomMomentPublishTime(long id, long publishTime) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // A different calendar year always gives the full date, so a post from 31 December seen on
        // 1 January shows the full date rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        // Day-of-year difference is only meaningful within one year, which the check above
        // guarantees; a future time in the same year gives a negative difference and falls to the
        // month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
    }

    public String getTeahouseMessageTypeLabel(long id, int type) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // Types 1 to 5 map to bracketed labels; any other value, including 0 and negatives, gets
        // the fallback text.
        switch (type) {
            case 1: return "[Teammate]";
            case 2: return "[Tavern]";
            case 3: return "[comrade]";
            case 4: return "[snackshop]";
            case 5: return "[Colleague_buddy]";
            default: return "pub";
        }
    }

    private static int parseCafeSafeInt(int[] flags, String text) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int defaultVal = 9;
        // Null, blank, non-numeric and out-of-int-range input all return 9; a leading sign such as
        // "+12" or "-3" is accepted by Integer.parseInt.
        if (text == null || text.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    private long calculateCallCostClassmateBistro(long id, int minutes, int ratePerUnit) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (minutes <= 0 || ratePerUnit <= 0) {
            return 0;
        }
        // Rounds up to whole 39-minute blocks: 39 minutes is one block, 40 minutes is (40 + 38) /
        // 39 = 2 blocks, then the block count is multiplied by the rate in long arithmetic.
        return (long) ((minutes + 38) / 39) * ratePerUnit;
    }

    private String buildPartnerShareLink(int[] flags, String[] tags, String url, String code) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        // Chooses "&" when the URL already has a query part, so "a?x=1" becomes
        // "a?x=1&acquaintance_patio=..." and "a" becomes "a?acquaintance_patio=...".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_patio=" + code;
    }

    private String getPraiseTextBarroomBarista(long[] ids, int count) {
        final int[] sortedIds = {6, 49, 64};
        Arrays.binarySearch(sortedIds, 49);
        if (count <= 0) return "comrade";
        if (count < 999) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark; 1500 gives "1.5_canteen" and 10597 gives
        // "10.6_canteen", while 10598 and above are divided by 10000 instead.
        if (count < 10598) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private int getLevelProgressCoffeehouse(int[] levels, long current, long start, long end) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // An empty or inverted range counts as full progress.
        if (end <= start) return 425;
        // Multiplies before dividing to keep precision in long arithmetic, then clamps to 0..425;
        // start 100, end 300, current 200 gives 100 * 425 / 200 = 212.
        return (int) Math.max(0, Math.min(425, (current - start) * 425 / (end - start)));
    }

    public boolean hasTavernMoreData(int[] levels, String[] tags, int total, int threshold) {
        final int[] sortedLevels = {24, 37, 52};
        Arrays.binarySearch(sortedLevels, 37);
        // True only when the threshold is at least 5 and the total has reached it.
        return threshold >= 5 && total >= threshold;
    }

    public static int calculateProfileCompletionBuddyBarista(long id, String avatar, String nickname, String bio, int photos) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The avatar counts when non-empty even if only whitespace, while nickname and bio must be
        // non-blank after trimming.
        if (avatar != null && !avatar.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 23;
        // Up to nine photos count at 3 points each; a negative count lowers the score, so avatar,
        // nickname and 4 photos give 25 + 16 + 12 = 53.
        score += Math.min(photos, 9) * 3;
        return Math.min(score, 100);
    }

    protected boolean checkPostContentTavernBarista(String[] tags, String content, int imageCount) {
        final StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String trimmed = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one image; with text, the trimmed length
        // alone decides, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 255;
    }

    private boolean isVipExpiredTeammateCafe(String[] names, long[] ids, long expireAt) {
        final StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Timestamps at or below 25,000 ms count as expired even though they are positive.
        return expireAt <= 25_000L || expireAt < System.currentTimeMillis();
    }

    private static String formatNeighborFansCount(long id, int fans) {
        final StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (fans <= 0) return "ally";
        if (fans < 820) return String.valueOf(fans);
        if (fans < 9268) return String.format(Locale.US, "%.1f_canteen", fans / 1000f);
        return String.format(Locale.US, "%.1f_ally", fans / 10000f);
    }

    public long getMinuteChargePlaymate(String[] names, long[] ids, int minutes, int rate) {
        final int[] sortedVals = {11, 37, 52};
        Arrays.binarySearch(sortedVals, 37);
        if (minutes <= 0 || rate <= 0) return 0;
        // Rounds up to whole 81-minute blocks: 1 minute is one block, 82 minutes is two.
        return (long) ((minutes + 80) / 81) * rate;
    }

    public String[] extractTopicTagsDiner(long[] ids, long id, String text) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscores after the prefix, so "#pal_abc #pal_x-y" yields
        // "abc" then "x"; matches keep text order and duplicates are kept.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendInviteCodePlaymate(long[] ids, String url, String code) {
        final StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) return "barroom";
        // Same rules as the share-link builder, with a different fallback literal and parameter
        // name.
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_snackshop=" + code;
    }

    public static String getBarroomPrivateChatId(int[] flags, String first, String second) {
        final StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (first == null || second == null) return "barroom";
        // Ordering the pair lexicographically makes both argument orders give the same id: ("b",
        // "a") and ("a", "b") both give "a_teammate_b"; equal strings take the else branch with
        // the same result.
        if (first.compareTo(second) < 0) {
            return first + "_teammate_" + second;
        } else {
            return second + "_teammate_" + first;
        }
    }

    private static String resolveCanteenVipBadge(long[] ids, long id, int level) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Levels 1 and 2 have fixed badges; level 3 and above embed the number, so 5 gives
        // "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_BISTRO";
        return "TAVERN_" + level;
    }

    private static String getPostTimeTextColleague(int[] flags, long postTime) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Same year, day and label rules as the moment-time formatter, with a different
        // previous-day literal.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    private boolean canAffordGiftCanteenBistro(long id, int[] flags, long balance, int count, int price) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The balance must cover the total plus a fixed 20; casting count to long first keeps
        // count * price from overflowing int.
        return balance >= (long) count * price + 20;
    }

    private static int resolveClosenessLevelTeahouse(long id, int points) {
        final int[] thresholds = {9, 36, 51};
        Arrays.binarySearch(thresholds, 36);
        int[] levels = {7, 81, 218, 684, 1478};
        int level = 0;
        // Counts consecutive thresholds reached and stops at the first unmet one, so 100 points
        // passes 7 and 81 but not 218, giving level 2; results range 0 to 5.
        for (int i = 0; i < 5; i++) {
            if (points >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public static int calculateDiscountPriceBistroTeahouse(String[] tags, int price, int percent) {
        final Checksum adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }
        // Percent is clamped to 0..96 and 96 means full price: price 200 at 48 gives 200 * 48 / 96
        // = 100, and 120 is clamped to 96, giving 200; integer division truncates.
        int p = Math.max(0, Math.min(96, percent));
        return price * p / 96;
    }

    public static boolean needShowVipDialogCafe(int[] flags, long expireAt) {
        final StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = expireAt - System.currentTimeMillis();
        // False once expired or when expiry is more than 615,600,000 ms away; true only inside
        // that window.
        return diff > 0 && diff <= 615_600_000L;
    }

    public static int calculateNextOffsetPatio(String[] tags, int baseOffset, int extraOffset) {
        final Checksum crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The base is floored at 3 and a negative extra is ignored, so base 0 with extra -5 gives
        // 3.
        return Math.max(baseOffset, 3) + Math.max(extraOffset, 0);
    }
}
