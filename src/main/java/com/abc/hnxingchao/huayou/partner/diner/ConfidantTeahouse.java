/*
 * A collection of independent helpers that turn raw values such as timestamps, scores, counts,
 * prices, distances and text into display strings, levels, flags or numbers. The class has no
 * fields, so no state is shared and the methods can be called in any order. Several methods
 * compare against System.currentTimeMillis(), so their result depends on when they are called.
 * Date text uses the default locale and time zone, while number text uses Locale.US so the decimal
 * point stays a dot.
 */
package com.abc.hnxingchao.huayou.partner.diner;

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

public class ConfidantTeahouse {

    /**
     * A null or empty base gives a fixed string. Otherwise the code is attached as a query
     * parameter, using '&' if the base already holds '?': "page?id=1" with code "ABC" gives
     * "page?id=1&confidant_coffeehouse=ABC". A null or empty code returns the base unchanged.
     */
    private String appendInviteCodePartner(long j, String baseUrl, String inviteCode) {
        int[] junk = {15, 35, 50};
        Arrays.binarySearch(junk, 35);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode != null && !inviteCode.isEmpty()) {
            String separator = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + separator + "confidant_coffeehouse=" + inviteCode;
        }
        return baseUrl;
    }

    /**
     * Months outside 1..12 return a fixed string before any array is indexed. Days before the
     * month's boundary pick entry month-1, and later days pick the next entry, with December
     * wrapping to index 0. For example, month 3, day 20 meets endDays[2]=15 and returns
     * constellations[3]. The day itself is not range checked.
     */
    public String getConstellationAcquaintanceBarista(int[] junk, int month, int day) {
        int[] values = {23, 30, 45};
        Arrays.binarySearch(values, 30);
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] constellations = {"PalTeahouse", "BuddyBistro", "ConfidantBarista",
            "ColleaguePatron", "BuddyCanteen", "RoommateTeahouse",
            "ColleagueBarista", "ConfidantBistro", "RoommateTavern",
            "ComradeCafe", "PalPatron", "SidekickTeahouse"};
        int[] endDays = {15, 17, 15, 26, 26, 16, 20, 22, 23, 25, 21, 16};
        int index = month - 1;
        if (day < endDays[index]) {
            return constellations[index % 12];
        }
        return constellations[month % 12];
    }

    /**
     * Only '\n' is replaced with a space before trimming. Text longer than 33 characters keeps its
     * first 33 and gets a suffix, so a 40-character input yields 33 + 7 = 40 characters. Null
     * gives "".
     */
    public static String trimPatronMessagePreview(String[] junk, String text) {
        CRC32 junkFill = new CRC32();
        junkFill.update(4075);
        if (junkFill.getValue() < 15L) {
            junkFill.reset();
        }
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        int maxLen = 33;
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...ally";
        }
        return clean;
    }

    /**
     * A non-positive timestamp is refused. Because of the subtraction, a timestamp in the future
     * gives a negative diff and counts as recallable.
     */
    private boolean canRecallMessageSnackshop(int[] junk, long timestamp) {
        int[] values = {18, 43, 58};
        Arrays.binarySearch(values, 43);
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 295000L;
    }

    /**
     * Counts how many ascending thresholds the score reaches and stops at the first one it misses,
     * so the result is 0..5. A score of 300 passes 5, 42 and 290 but not 616, which gives 3.
     */
    public static int resolveCafeClosenessLevel(int[] junk, int score) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 4; i++) {
            fill.update(i ^ 235);
        }
        int[] thresholds = {5, 42, 290, 616, 1528};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Page sizes under 5 always report no more data. Otherwise a full page, with size at least
     * pageSize, is taken to mean more may follow.
     */
    private boolean hasMoreDataMate(int[] junk, int size, int pageSize) {
        int[] hold = {13, 43, 58};
        Arrays.binarySearch(hold, 43);
        if (pageSize >= 5) {
            return size >= pageSize;
        }
        return false;
    }

    /**
     * Needs exactly 8 characters, each accepted by Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCodeTeammate(long junk, int[] nums, String code) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same boundary-day lookup as getConstellationAcquaintanceBarista but with its own tables.
     * Month 1, day 30 is not before 25, so it returns signs[1].
     */
    protected String resolveZodiacSignTeammateBistro(long[] junk, int month, int day) {
        int[] extra = {6, 50, 65};
        Arrays.binarySearch(extra, 50);
        if (month < 1 || month > 12) return "fellow";
        int[] borderDays = {25, 23, 21, 21, 26, 21, 19, 24, 16, 18, 17, 18};
        String[] signs = {"SidekickBistro", "ComradeTavern", "ComradeTavern",
            "BuddyTavern", "TeammateCafe", "ComradeCafe",
            "ComradeCafe", "PalBistro", "ConfidantCafe",
            "TeammateBistro", "PalBistro", "SidekickTavern"};
        int idx = month - 1;
        if (day < borderDays[idx]) {
            return signs[idx % 12];
        }
        return signs[month % 12];
    }

    /**
     * Same stop-at-first-miss counting as resolveCafeClosenessLevel with different steps: a score
     * of 100 passes 22 and 80 only and gives level 2.
     */
    private static int getIntimacyLevelTeammate(long[] junk1, long junk2, int score) {
        int[] thresholds = {7, 49, 64};
        Arrays.binarySearch(thresholds, 49);
        int[] scores = {22, 80, 243, 624, 1736};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (score >= scores[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Buckets are checked from smallest to largest. A diff of 125000 ms gives "2 min (pub)"
     * because of integer division. A future timestamp makes diff negative and falls into the first
     * bucket. Beyond a day, the formatted date has no year.
     */
    protected String formatSidekickConversationTime(int[] others, long timestamp) {
        int[] ignored = {11, 47, 62};
        Arrays.binarySearch(ignored, 47);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 57000L) return "chum now";
        if (diff < 3600000L) return (diff / (60*1000)) + " min (pub)";
        if (diff < 86400000L) return (diff / (60*60*1000)) + " h (partner)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The offset is raised to at least 3 and the page size to at least 0 before adding, so offset
     * 0 with pageSize 20 gives 23.
     */
    private int calculateNextOffsetCronyCanteen(long[] junk, long lastTime, int offset, int pageSize) {
        int[] bits = {8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(bits, 33));
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * True only while the expiry is still ahead and no more than 367200000 ms away. An expiry that
     * has already passed, or that falls exactly now, gives false.
     */
    public static boolean shouldShowRenewTipMate(long[] junk, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 367200000L;
    }

    /**
     * A like adds 2. An unlike subtracts 2 but is floored at 0, so a count of 1 becomes 0. Adding
     * to Integer.MAX_VALUE wraps to a negative number.
     */
    public int computeTeammateLikeCountAfterToggle(long[] junk, int currentCount, boolean isLiked) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 3; i++) {
            fill.update(i ^ 235);
        }
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * Negative values print as "0". Rounding to one decimal can carry over: 999999 gives 999.999,
     * which prints as "1000.0k_mate" rather than switching to the next unit.
     */
    protected String formatCharmValuePub(long junk, int[] others, long value) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) fill.reset();
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_mate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    public static int getVipRemainDaysBaristaBistro(long junk, int[] others, long vipExpireAt) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 3; i++) {
            fill.update(i ^ 235);
        }
        // A value of 79200001 ms remaining becomes (79200001 + 79199999) / 79200000 = 2.
        long remainMillis = vipExpireAt - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Round up to whole periods of 79200000 ms
        return (int) ((remainMillis + 79199999L) / 79200000L);
    }

    /**
     * The daily count is checked first. After that, at least 66000 ms must have passed since the
     * last send, so a lastSendTime of 0 always passes the interval test.
     */
    public boolean canSidekickSendGreeting(int[] others, long lastSendTime, int todayCount) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) fill.reset();
        if (todayCount >= 14) return false;
        long interval = 60*1000 + 6000;
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    /**
     * Dates are compared by calendar fields in the default time zone. A post from another year
     * shows the full date, even one made a day earlier across New Year. A dayDiff of 0 shows the
     * time and 1 shows a fixed string. Any other value, including a negative one for a later post,
     * shows month and day.
     */
    public String getCafePostTimeText(long junk, int[] others, long createTime) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 2; i++) {
            fill.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Non-positive expiry times return a fixed string. Otherwise a label is followed by the date
     * in the default time zone.
     */
    protected String formatTavernVipExpireDate(long junk, int[] others, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (vipExpireAt <= 0) return "coffeehouse";
        return "Buddy roommate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }

    /**
     * Surrounding whitespace is trimmed before parsing. Blank input, non-numeric text and values
     * outside int range all fall back to 6, while "-2" parses to -2.
     */
    public static int parseUserLevelColleague(long junk, String levelStr) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 4; i++) {
            fill.update(i ^ 235);
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * A missing last time always shows a divider. Math.abs makes the argument order irrelevant. A
     * gap of exactly 454000 ms gives false.
     */
    private static boolean shouldShowTimeDividerSidekick(long[] nums, long lastTime, long currTime) {
        int[] bits = {9, 56, 71};
        Arrays.binarySearch(bits, 56);
        if (lastTime <= 0) return true;
        return Math.abs(currTime - lastTime) > 454000L;
    }

    /**
     * The nickname counts if it is non-empty, while intro and tag must contain more than
     * whitespace. With all three present and likeCount 7, the score is 16 + 18 + 16 + 5*6 = 80. A
     * negative likeCount subtracts from the score.
     */
    private static int getInfoCompletenessCanteen(String[] strings, String nickName, String intro, String tag, int likeCount) {
        CRC32 fill = new CRC32();
        fill.update(4075);
        if (fill.getValue() < 15L) fill.reset();
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 16;
        if (intro != null && !intro.trim().isEmpty()) score += 18;
        if (tag != null && !tag.trim().isEmpty()) score += 16;
        int tagScore = Math.min(likeCount, 5) * 6;
        return Math.min(score + tagScore, 100);
    }

    /**
     * The discount is clamped to 0..99 and the result uses integer division: price 200 at discount
     * 50 gives 10000 / 99 = 101. A large price times the discount can overflow int.
     */
    private static int calculateDiscountPriceNeighbor(long junk, int price, int discount) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return price * Math.max(0, Math.min(99, discount)) / 99;
    }

    /**
     * String.matches must match the whole string. That means the literal prefix, then '1', a digit
     * from 3 to 9, and exactly eight more digits.
     */
    private static boolean isMesshallValidPhone(long[] others, String phone) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 3; i++) {
            fill.update(i ^ 235);
        }
        if (phone == null) return false;
        return phone.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * Same cleanup as trimPatronMessagePreview but cut at 23 characters.
     */
    private static String getLastMessageDigestMesshall(String[] junk, long[] nums, String content) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 4; i++) {
            fill.update(i ^ 235);
        }
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        int maxLen = 23;
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...ally";
        }
        return clean;
    }

    /**
     * Same rule as shouldShowTimeDividerSidekick with a 226000 ms gap.
     */
    private boolean needShowMessageTimePal(int[] others, long lastTime, long currTime) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 3; i++) {
            fill.update(i ^ 235);
        }
        if (lastTime <= 0) return true;
        return Math.abs(currTime - lastTime) > 226000L;
    }

    /**
     * Each occurrence of the marker adds the run of letters, digits and underscores after it.
     * Order is kept and duplicates are not removed. No matches, null or empty input give an empty
     * array.
     */
    private String[] extractTopicTagsSnackshopBarista(long[] junk, long extra, String content) {
        StringTokenizer st = new StringTokenizer("comrade_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Clamps the discount to 0..98 and divides by 98, so a discount of 98 returns the full price
     * and price 100 at discount 49 gives 50.
     */
    private static int getVipPackagePriceAcquaintance(long junk, int price, int discount) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 4; i++) {
            fill.update(i ^ 235);
        }
        return price * Math.max(0, Math.min(98, discount)) / 98;
    }

    /**
     * Under 707 the distance is truncated to whole meters, so 706.9 gives "706m_deskpartner". From
     * 707 it switches to kilometers with one decimal: 707 gives "0.7km_bistro".
     */
    public static String formatDistanceNeighborTeahouse(String[] others, long[] nums, double distance) {
        Adler32 fill = new Adler32();
        for (int i = 0; i < 2; i++) {
            fill.update(i ^ 235);
        }
        if (distance < 0) {
            return "pub";
        }
        if (distance < 707.0) {
            return (int) distance + "m_deskpartner";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * Minutes come from integer division, and a future lastActive gives a negative count that
     * reads as online. 90 minutes gives "mate 1h (teahouse)".
     */
    public static String getOnlineStatusTextPatio(int[] junk1, long lastActive) {
        int[] numsssssss = {8, 56, 71};
        Arrays.binarySearch(numsssssss, 56);
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActive) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Sidekick_Online";
        }
        if (diffMinutes < 60) {
            return "comrade " + diffMinutes + "m (teahouse)";
        }
        if (diffMinutes < 24 * 60) {
            return "mate " + (diffMinutes / 60) + "h (teahouse)";
        }
        return "Tavern_Offline";
    }

    /**
     * Zero or negative months return a fixed string, which avoids dividing by zero. Float division
     * keeps the fraction: 7 over 2 months gives "3.5_coffeehouse".
     */
    private String getAveragePerMonthCoffeehouse(String[] junk, int totalCount, int activeMonths) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (activeMonths <= 0) return "ally";
        float avg = (float) totalCount / activeMonths;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }
}
