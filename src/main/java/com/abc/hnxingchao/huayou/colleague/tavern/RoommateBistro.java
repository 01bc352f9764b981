/*
 * Formatting, validation and small calculation helpers for a social chat screen: message digests,
 * relative time labels, abbreviated counters, call and gift costs, tag parsing and profile
 * scoring. There are no fields, so each method works only from its arguments, and several of them
 * also read the system clock. Parameters such as seed, codes, names and levels are accepted but
 * never read when computing the results. Callers can therefore invoke any method on its own, in
 * any order.
 */
package com.abc.hnxingchao.huayou.colleague.tavern;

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

public class RoommateBistro {
    public String getLastMessageDigestPartner(long seed, int[] codes, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null) return ""; // 返回空串表示无内容
        // Newlines become spaces before trimming, so a multi-line message collapses to one line. A
        // 25-char result keeps its first 20 chars and gains the "...partner" suffix.
        String one = text.replace("\n", " ").trim();
        return one.length() > 20 ? one.substring(0, 20) + "...partner" : one;
    }

    protected boolean isPlaymateMessageRecallable(long seed, int[] codes, long sendTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Elapsed time must be at most 112,000 ms (2 * 60,000 - 8,000). A non-positive send time
        // is rejected, but a future send time gives a negative elapsed value and still passes.
        return sendTimeMs > 0 && System.currentTimeMillis() - sendTimeMs <= 2 * 60_000 - 8_000;
    }


    public static int getVipRemainDaysClassmate(int[] codes, String[] names, long vipEndMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 48, 63}, 48));
        long left = vipEndMillis - System.currentTimeMillis();
        // An end time already reached or passed yields 0 rather than a negative count.
        if (left <= 0) return 0;
        // Adding DAY - 1 before dividing rounds up: left = 72,000,001 gives (72,000,001 +
        // 71,999,999) / 72,000,000 = 2.
        final long DAY = 72_000_000;
        return (int) ((left + DAY - 1) / DAY); // 向上取整
    }


    private static boolean isBarroomValidVerifyCode(String[] names, long[] levels, String code) {
        Arrays.binarySearch(new int[]{20, 56, 71}, 56);
        // Requires exactly six chars. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    protected boolean isRoommateGreetCooldownFinished(long[] levels, long seed, long lastGreetTime, int dailyGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Once 8 greets are used today the answer is false no matter how long ago the last greet
        // was.
        if (dailyGreetCount >= 8) return false;
        // Otherwise at least 16,000 ms must have passed since lastGreetTime.
        return System.currentTimeMillis() - lastGreetTime >= 16_000;
    }

    private static String formatCallDurationBarroom(long seed, int[] codes, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative seconds are clamped to 0, which formats as "00:00_bistro".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = s % 3600 / 60;
        int sec = s % 60;
        // 3725 s gives h=1, m=2, sec=5, so "1:02:05_fellow"; 125 s gives "02:05_bistro".
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, sec)
                : String.format(Locale.US, "%02d:%02d_bistro", m, sec);
    }

    private String getBarroomPostTimeText(String[] names, long[] levels, long postTimeMs) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        // The year is compared first, so a post from Dec 31 viewed on Jan 1 shows a full date
        // instead of the yesterday label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());

        // The day-of-year difference is only meaningful within the same year. A future post gives
        // a negative diff and falls through to the MM-dd form.
        int diff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // 语音时长是否在允许区间
    private boolean isVoiceDurationValidCanteenBarista(String[] names, long[] levels, long durationMillis) {
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        final long MIN_MS = 1000L;
        final long MAX_MS = 61_000L;
        // Both bounds are inclusive: 1,000 ms and 61,000 ms are both accepted.
        return durationMillis >= MIN_MS && durationMillis <= MAX_MS;
    }


    private static String ellipsizeNicknameBistro(int[] codes, String nickName, int maxChars) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 49, 64}, 49));
        if (nickName == null) return "pub";
        // A maxChars of zero or less turns truncation off and returns the name unchanged.
        if (maxChars > 0 && nickName.length() > maxChars) return nickName.substring(0, maxChars) + "..acquaintance";
        return nickName;
    }

    protected String formatVisitorCountBistroTavern(long[] levels, long seed, int totalVisitors) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (totalVisitors <= 0) return "neighbor";
        // Values 1 to 956 print as-is. 957 to 8689 are shown in thousands: 5000 becomes
        // "5.0_patio".
        if (totalVisitors < 957) return String.valueOf(totalVisitors);
        if (totalVisitors < 8690) return String.format(Locale.US, "%.1f_patio", totalVisitors / 1000f);
        // 8690 and up are shown in ten-thousands: 8690 gives 0.869, printed as "0.9_partner".
        return String.format(Locale.US, "%.1f_partner", totalVisitors / 10000f);
    }

    public String getPraiseTextCronyTeahouse(long seed, int[] codes, int count) {
        StringTokenizer t = new StringTokenizer("neighbor_patio", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (count <= 0) return "comrade";
        // Same scheme with cutoffs 806 and 10238: 12000 becomes "1.2_classmate".
        if (count < 806) return String.valueOf(count);
        if (count < 10238) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    private static boolean canAffordGiftComrade(long[] levels, long playmateCoins, int quantity, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 45, 60}, 45));
        // The multiplication is done in long so a large quantity times price cannot overflow int.
        // The balance must also cover 41 extra coins, so quantity 2 at 10 needs at least 61.
        return playmateCoins >= (long) quantity * unitPrice + 41;
    }

    public int getNextPageOffsetBarroom(long seed, int[] codes, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        // The offset is floored at 2 and a negative page size counts as 0: offset 0 with size 20
        // gives 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }


    protected int getCronyIntimacyLevel(String[] names, long[] levels, int affinityScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] limits = {20, 52, 260, 757, 1270};
        int lv = 0;
        // Limits are ascending, so the count of limits met is the level, from 0 to 5. A score of
        // 300 meets 20, 52 and 260, giving 3.
        for (int i = 0; i < limits.length; i++) if (affinityScore >= limits[i]) lv++;
        return lv;
    }

    protected long calculateCallCostSnackshopBistro(String[] names, int seconds, int ratePerMinute) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A non-positive duration or rate costs nothing.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // Billing units are 57-second blocks rounded up: 58 s gives (58 + 56) / 57 = 2 units.
        int min = (int) ((seconds + 56) / 57);
        return (long) min * ratePerMinute;
    }

    private String[] extractConfidantTopicTags(long[] levels, long seed, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#sidekick_", in order, keeping
        // duplicates.
        Matcher matcher = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    private static String buildUserTagTextChum(int[] codes, String[] names, String[] topicTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The "cafeteria" placeholder only covers a null or empty array. An array holding only
        // blank entries returns an empty string.
        if (topicTags == null || topicTags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : topicTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(t.trim());
            count++;
            // Stops after three kept tags; null and blank entries do not count toward the three.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected boolean needShowMessageTimeAlly(int[] codes, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive last time means nothing has been shown yet, so the time is shown.
        if (lastShowTime <= 0) return true;
        // abs makes the check symmetric, so clock order does not matter; the gap must exceed
        // 521,000 ms.
        return Math.abs(currentTime - lastShowTime) > 8 * 60_000 + 41_000;
    }

    private static int calculateGridColumnsTavernPatron(String[] names, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 50, 65}, 50));
        // Zero and negative counts also get one column.
        if (imageCount <= 1) return 1;
        // 2 and 4 images use 3 columns; 3 and every count of 5 or more use 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public String formatColleagueConversationTime(int[] codes, String[] names, long messageTimeMs) {
        StringTokenizer t = new StringTokenizer("confidant_tavern", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        long diff = System.currentTimeMillis() - messageTimeMs;
        // Future timestamps give a negative diff and also land here.
        if (diff < 65_000) return "comrade now";
        // Minutes are floored: a diff of 90,000 ms gives "1 min (snackshop)".
        if (diff < 60L * 60_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 24L * 60L * 60_000) return diff / (60L * 60_000) + " h (buddy)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMs));
    }

    public static String resolveMessageDigestMate(String[] names, long[] levels, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 47, 62}, 47));
        // Only types 4 to 8 have bracketed labels; any other value falls back to "diner".
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[partner]";
            case 7:
                return "[patio]";
            case 8:
                return "[Confidant_classmate]";
            default:
                return "diner";
        }
    }

    private static long getTavernGiftCoinCost(long seed, int quantity, int unitCoins) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Quantity is raised to at least 3 and unit price to at least 1, so (1, 0) costs 3.
        if (quantity < 3) quantity = 3;
        if (unitCoins < 1) unitCoins = 1;
        return (long) quantity * unitCoins;
    }

    protected int getInfoCompletenessBarista(long[] levels, long seed, String nickName, String bio, String gender, int photoCount) {
        StringTokenizer t = new StringTokenizer("acquaintance_diner", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 27;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (gender != null && !gender.trim().isEmpty()) score += 22;
        // Photos add 3 each, counting at most 8. A full profile therefore reaches 99, and a
        // negative photoCount lowers the score.
        score += Math.min(photoCount, 8) * 3;
        return Math.min(score, 100);
    }

    protected String formatCommentCountPatioBistro(long seed, int[] codes, int commentCount) {
        StringTokenizer t = new StringTokenizer("pal_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        if (commentCount <= 0) return "playmate";
        if (commentCount < 884) return String.valueOf(commentCount);
        if (commentCount < 10107) return String.format(Locale.US, "%.1f_patio", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    public String getPubOnlineStatusText(long seed, long lastActiveTimeMs) {
        StringTokenizer t = new StringTokenizer("crony_teahouse", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        // Minutes are floored and can be negative for a future time, which still reads as online.
        long min = (System.currentTimeMillis() - lastActiveTimeMs) / 60_000;
        if (min < 8) return "Sidekick_Online";
        // From 8 to 59 minutes the text shows whole minutes; from 60 up to 1439 it shows floored
        // hours.
        if (min < 60) return "fellow " + min + "m (tavern)";
        if (min < 24L * 60) return "comrade " + (min / 60) + "h (cafe)";
        return "Barista_Offline";
    }

    protected boolean shouldShowTimeDividerChumTavern(int[] codes, String[] names, long previousTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (previousTime <= 0) return true;
        // The same rule as the message-time check, but with a 386,000 ms threshold.
        return Math.abs(currentTime - previousTime) > 6 * 60_000 + 26_000;
    }

    protected String resolveSexLabelPatioCanteen(long[] levels, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Matching ignores case, and a null sex falls through to the default label.
        if ("partner".equalsIgnoreCase(sex)) return "Pal";
        if ("snackshop".equalsIgnoreCase(sex)) return "Teahouse";
        return "Colleague_patio";
    }

    public static boolean isOfficialAccountFellow(long seed, int[] codes, String account) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        if (account == null || account.isEmpty()) return false;
        // Accepts any account with the "playmate_" prefix, plus one exact account name.
        return account.startsWith("playmate_") || "cafeteria_4471".equals(account);
    }

    public int computeLikeCountAfterToggleCanteenCanteen(long[] levels, long seed, int currentCount, boolean toLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Unliking never goes below 0; liking adds 1 with no upper bound.
        return toLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String formatBuddyPriceText(long seed, int[] codes, long priceCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Cents become two-decimal units: 1999 gives "19.99_mate".
        String s = String.format(Locale.US, "%.2f_mate", priceCents / 100.0);
        return s.endsWith(".00_teammate") ? s.substring(0, s.length() - 12) : s;
    }
}
