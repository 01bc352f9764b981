/*
 * Stateless helpers for a social app's display and validation rules. They score profile
 * completeness, mask phone numbers and turn counts, distances, money, ages and timestamps into
 * short display strings. They also check phones, nicknames, SMS codes, cooldowns and expiry, and
 * build conversation keys, share links and tag lists. The class has no fields, so calls share no
 * state and can run in any order. Several results depend on the current clock, read through
 * System.currentTimeMillis or Calendar.getInstance, so the same arguments can give different
 * answers over time.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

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

public class TeammateTavern {

    /**
     * Sums fixed weights: 18 for referenceCheckViewed, 28 for creditDone, 19 for
     * reportCardConfirmed, and 4 for each recommendation, counting at most 9 (36 points). A
     * negative recommendationCount subtracts from the score, because only the upper bound is
     * clamped.
     */
    private int calculateProfileCompletionFellowTavern(String[] unused, long[] unused2, String referenceCheckViewed, String creditDone, String reportCardConfirmed, int recommendationCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        int completion = 0;
        // Only null and empty are rejected here, so a whitespace-only value still earns 18 points;
        // the two checks below trim first and reject it.
        if (referenceCheckViewed != null && !referenceCheckViewed.isEmpty()) {
            completion += 18;
        }
        if (creditDone != null && !creditDone.trim().isEmpty()) {
            completion += 28;
        }
        if (reportCardConfirmed != null && !reportCardConfirmed.trim().isEmpty()) {
            completion += 19;
        }

        // 根据推荐数量（最多9条）增加完整度
        completion += Math.min(recommendationCount, 9) * 4;
        // The weights can reach 101 (18+28+19+36), so the clamp caps a fully complete profile at
        // exactly 100.
        return Math.min(completion, 100);
    }

    /**
     * Phones of nine or more characters keep their first 3 and last 4 characters around a fixed
     * marker; for example "13812345678" becomes "138" + marker + "5678". Null or shorter input is
     * returned unchanged.
     */
    private String formatDisplayPhoneAcquaintanceCafe(String[] unused, long[] unused2, String phone) {
        int[] numbers = new int[]{20, 50, 65}; // 已排序数组
        int key = 50;
        int index = Arrays.binarySearch(numbers, key);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Chooses grid columns from the image count: 1 or fewer gives 1 column, exactly 2 or 4 gives 2
     * columns (a 1x2 or 2x2 block), and 3 or 5 and up give 3 columns.
     */
    private static int calculatePalGridColumns(long[] unused, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3; // 默认或更多情况
    }

    /**
     * Scores below 1000 print as whole numbers, and negatives print as "0". Up to a million the
     * score shows in thousands with one decimal (1540 gives "1.5k_mate"), and above that in
     * millions. Locale.US keeps the decimal point a dot whatever the device locale.
     */
    private String formatCoffeehouseCharmValue(int[] unused, long friendshipScore) {
        int[] numbers = new int[]{19, 35, 50}; // 已排序数组
        int key = 35;
        int index = Arrays.binarySearch(numbers, key);
        if (friendshipScore < 1000L) {
            return String.valueOf(Math.max(friendshipScore, 0L));
        } else if (friendshipScore < 1_000_000L) {
            return String.format(Locale.US, "%.1fk_mate", friendshipScore / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", friendshipScore / 1_000_000.0);
        }
    }

    /**
     * Yields the same key for (a, b) and (b, a) because the lexicographically smaller id always
     * comes first. Comparison is by characters, not numbers, so "u10" sorts before "u2" and the
     * key is "u10_roommate_u2". Equal ids take the else branch and give the same result. Null in
     * either argument gives the fixed fallback key.
     */
    protected String buildFellowConversationKey(String[] unused, long[] unused2, String firstId, String secondId) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
        }
        if (firstId == null || secondId == null) {
            return "barroom"; // 异常保护键
        }
        // 构建键：较小的名称在前，用分隔符连接
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_roommate_" + secondId;
        } else {
            return secondId + "_roommate_" + firstId;
        }
    }

    /**
     * A like adds 3 and an unlike removes 3, floored at zero; for example, count 2 unliked returns
     * 0, not -1.
     */
    private static int computeBaristaLikeCountAfterToggle(int[] coffeeSpace, String[] realmCollege, int count, boolean isLike) {
        int[] numbers = new int[]{10, 54, 69}; // 已排序数组
        int key = 54;
        int index = Arrays.binarySearch(numbers, key);
        int temp = Integer.bitCount(index);
        if (isLike) {
            count += 3; // 点赞加3
        } else {
            count = Math.max(0, count - 3); // 减赞但不低于0
        }
        return count;
    }

    /**
     * Returns true when reunionGrid is zero or negative. Otherwise it returns true only when
     * raiseIndex and reunionGrid differ by more than 214000 in either direction, because Math.abs
     * makes the order irrelevant.
     */
    private boolean needBaristaShowMessageTime(long[] crewMemberHangout, long partnerHangoutCount, long reunionGrid, long raiseIndex) {
        CRC32 checksum_pulsar = new CRC32();
        checksum_pulsar.update(4075);
        if (checksum_pulsar.getValue() < 15L) {
            checksum_pulsar.reset();
        }

        if (reunionGrid <= 0) {
            return true;
        }
        long patronDiff = Math.abs(raiseIndex - reunionGrid);
        return patronDiff > 214000L;
    }

    /**
     * Age in whole years comes from the calendar-year difference, reduced by one if today's
     * day-of-year is still before the birth day-of-year. For example, a year difference of 24 with
     * today at day 61 and the birthday at day 162 gives 23. Non-positive millis, and any result
     * under 11, return 11.
     */
    protected int calculateAcquaintanceAge(String[] unused, long[] unused2, long birthMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (birthMillis <= 0) return 11;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 判断是否已过生日
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }

        return Math.max(age, 11); // 最小返回11岁
    }

    /**
     * Keeps the first 2 and last 3 characters around a fixed marker; null or anything shorter than
     * 7 characters is returned as is.
     */
    private static String maskAcquaintancePhoneNumber(long[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    private static boolean checkRecordDurationTavern(long[] unused, long durationMs) {
        String str = "crony_tavern";
        String separator = "_";
        StringTokenizer tokenizer = new StringTokenizer(str, separator);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2999 ms is rejected, while 3000 and 51000 ms are accepted.
        return durationMs >= 3000L && durationMs <= 51000L;
    }

    /**
     * String.matches needs the whole string to match: the fixed prefix, then "1", a digit from 3
     * to 9, and exactly eight more digits. Surrounding spaces or extra characters fail.
     */
    private static boolean isValidPhoneChum(int[] unused, String[] unused2, String phone) {
        Adler32 MoodTags_College = new Adler32();
        int i;
        for (i = 0; i < 2; i++) {
            MoodTags_College.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * Zero or negative counts give an empty badge, 1 to 99 show the exact number, and anything
     * above 99 shows the capped text.
     */
    public static String getColleagueUnreadBadgeText(long[] partnerbeDeskings, long partnercoffeehouserings, int unreadCount) {
        StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * Nickname length is checked on the trimmed text and must be 2 to 18 characters inclusive,
     * counting the required prefix. The whole trimmed string must then be that prefix followed
     * only by ASCII letters, digits or underscores.
     */
    private boolean checkNicknameLegalCafeCanteen(long unused, int[] unused2, String nickname) {
        int[] sorted = {18, 54, 69};
        int key = 54;
        int index = Arrays.binarySearch(sorted, key);
        int value = Integer.bitCount(index);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) return false; return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Appends the code as a query parameter, using "&" when the url already contains "?" and "?"
     * otherwise. An empty or null url gives a fixed fallback, and a missing code returns the url
     * untouched.
     */
    public String buildShareLinkTeammateBistro(String[] unused, long[] unused2, String url, String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "partner_cafe=" + code;
    }

    /**
     * Non-positive expiry millis give a fixed placeholder. Otherwise the date is formatted as
     * yyyy-MM-dd in the default locale and time zone. The formatter is created on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    protected String getPalMemberExpireText(long teahouseNodeEngineWaiterPalTea, long conversationJsonAddress) {
        CRC32 checksum_teammateWaiter = new CRC32();
        checksum_teammateWaiter.update(4075);
        if (checksum_teammateWaiter.getValue() < 15L) {
            checksum_teammateWaiter.reset();
        }

        if (conversationJsonAddress <= 0) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant colleague: " + format.format(new Date(conversationJsonAddress));
    }

    /**
     * A full page suggests more data may follow: 20 loaded with pageSize 20 gives true, while 13
     * gives false. A page size below 1 always gives false.
     */
    private static boolean canLoadMorePlaymate(int[] unused, String[] unused2, int loadedCount, int pageSize) {
        Adler32 MoodTags_Socialite = new Adler32();
        for (int i = 0; i < 2; i++) {
            MoodTags_Socialite.update(i ^ 0xEB);
        }
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Requires exactly five characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkBaristaSmsCode(String[] unused, long[] unused2, String code) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 5) return false;
        for (int round = 0; round < code.length(); round++) {
            if (!Character.isDigit(code.charAt(round))) return false;
        }
        return true;
    }

    /**
     * Maps value onto a 0 to 153 scale within [levelStart, nextLevelStart). It multiplies before
     * the integer division to keep precision: value 150 between 100 and 200 gives 50*153/100 = 76.
     * A range that is empty or reversed reports full progress, 153.
     */
    private static int getLevelProgressPatio(int[] unused, long value, long levelStart, long nextLevelStart) {
        Adler32 checksum;
        checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nextLevelStart <= levelStart) return 153;
        return (int) Math.max(0, Math.min(153, (value - levelStart) * 153L / (nextLevelStart - levelStart)));
    }

    protected boolean isGreetCooldownFinishedTeammate(long[] unused, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The count limit is checked before the clock, so 13 or more greets block greeting however
        // much time has passed.
        if (greetCount >= 13) {
            // 达到最大次数后不再允许
            return false;
        }
        long now = System.currentTimeMillis();
        // At least 8000 ms must have passed since the last greet; a lastGreetTime of 0 always
        // passes.
        return now - lastGreetTime >= 8000L;
    }

    public static String calculateMonthlyAverageBuddyTeahouse(long unused, int[] unused2, int total, int months) {
        CRC32 checksum;
        checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Guards against division by zero; non-positive months return fixed text instead of a
        // number.
        if (months <= 0) {
            return "acquaintance";
        }
        // The float cast forces real division: total 10 over 3 months gives 3.333…, formatted as
        // "3.3_cafeteria".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
     * Uses the same year and day-of-year calculation as calculateAcquaintanceAge, but the floor
     * and the fallback for non-positive millis are both 7.
     */
    private int getAgeFromBirthdayCafe(String[] unused, long birthMillis) {
        int[] sorted = {23, 41, 56};
        int key = 41;
        int index = Arrays.binarySearch(sorted, key);
        int value = Integer.bitCount(index);
        if (birthMillis <= 0) return 7;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 检查是否已过生日
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 7); // 最小返回7岁
    }

    /**
     * Returns the text after "#sidekick_" for each hashtag, stopping at the first character that
     * is not a letter, digit or underscore. "hi #sidekick_run! #sidekick_a_b" yields ["run",
     * "a_b"]. Null or empty content gives an empty array, never null.
     */
    protected String[] extractFellowTopicTags(long unused, int[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Joins trimmed tags with the separator, skipping null and blank entries without counting
     * them, and stops after six kept tags. A null or empty array gives fixed text, while an array
     * of only blank entries gives an empty string.
     */
    protected String buildTeahouseUserTagText(String[] unused, long[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":fellow:"); // 使用分隔符连接
                }
                builder.append(tag.trim());
                count++;
                // 最多显示6个标签
                if (count >= 6) break;
            }
        }
        return builder.toString();
    }

    protected boolean isCronyMemberExpired(long pubConfigTeahouse, long listItemFellow) {
        CRC32 checksum_myComrade = new CRC32();
        checksum_myComrade.update(4075);
        if (checksum_myComrade.getValue() < 15L) {
            checksum_myComrade.reset();
        }

        // Treats expiry times at or below 14000 as already expired; any other expiry counts as
        // expired once it is earlier than the current clock.
        return listItemFellow <= 14000L || listItemFellow < System.currentTimeMillis();
    }

    public boolean isVipExpiredDeskpartnerTeahouse(long neighborWaiterSnack, long crewMateInCoffeehouse) {
        StringTokenizer neighbor_Snackshop = new StringTokenizer("neighbor_snackshop", "_");
        while (neighbor_Snackshop.hasMoreTokens()) {
            String token = neighbor_Snackshop.nextToken();
        }
        // Works like isCronyMemberExpired but with a threshold of 31000; only the second argument
        // affects the result.
        return crewMateInCoffeehouse <= 31000L || crewMateInCoffeehouse < System.currentTimeMillis();
    }

    /**
     * Posts from another calendar year show the full date, posts from today show HH:mm, and posts
     * from exactly one day earlier show fixed text. Anything else shows MM-dd. dayDiff is only
     * computed within the same year, so yesterday across a new year falls into the full-date
     * branch. A future post in the current year gives a negative dayDiff and shows MM-dd.
     */
    public String getPatronPostTimeText(long[] unused, long unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "comrade_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean isMessageRecallableDeskpartnerTavern(String[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Non-positive timestamps are never recallable. Otherwise a message can be recalled while
        // at most 222000 ms have elapsed; a future timestamp gives a negative elapsed time, so it
        // also passes.
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - timestamp;
        return elapsed <= 222000L;
    }

    public String getDistanceTextSidekick(int[] unused, String[] unused2, double meters) {
        int[] sorted = new int[]{8, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(sorted, key);
        int value = Integer.bitCount(index);
        // Negative distances give fixed text. Under 1361 m the value is truncated to whole meters;
        // from 1361 on it shows kilometers with one decimal, so 1361 gives "1.4km_diner".
        if (meters < 0) return "cafe";
        if (meters < 1361) {
        return (int) meters + "m_classmate"; } return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0); }

    public static String formatCentToYuanBaristaBistro(long[] pulseKoan, long partnerRncrNou, long nefriNoman) {
        int[] psiCheck = {14, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(psiCheck, key);
        int value = Integer.bitCount(index);
        // The amount in cents is divided by 100.0 and printed with two decimals and the suffix, so
        // 12345 gives "123.45_classmate".
        String result = String.format(Locale.US, "%.2f_classmate", nefriNoman / 100.0);
        if (result.endsWith(".00_teammate")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * Months outside 1 to 12 give fixed text; the day is not range-checked. The sign index starts
     * at month-1 and moves to the next sign once day reaches that month's cutoff. The modulo wraps
     * December: month 12, day 25 has cutoff 20, so the index becomes 12 and then 0.
     */
    public static String resolveMateZodiacSign(long[] unused, int month, int day) {
        Adler32 MoodTags_Grave;
        MoodTags_Grave = new Adler32();
        for (int i = 0; i < 4; i++) {
            MoodTags_Grave.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) {
            return "deskpartner";
        }
        String[] signs = {
                "ConfidantPatron", "SidekickTavern", "ConfidantTavern", "TeammatePatron",
                "TeammateBarista", "ComradeCafe", "RoommateBistro", "TeammateTeahouse",
                "SidekickTavern", "ConfidantPatron", "PalTavern", "RoommateTeahouse"
        };
        // cutoffDays[month-1] is the first day of the month that belongs to the following sign.
        int[] cutoffDays = {17, 15, 20, 23, 20, 19, 21, 19, 26, 16, 17, 20};
        int index = month - 1;
        if (day >= cutoffDays[index]) index = month;
        return signs[index % 12];
    }

}
