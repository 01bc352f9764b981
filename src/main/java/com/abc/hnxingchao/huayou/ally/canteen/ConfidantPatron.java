/*
 * Stateless helpers that turn times, counts, prices and identifiers into display strings, and that
 * answer yes/no checks on input values. The class has no fields, and no method calls another, so
 * there is no shared state and no required call order. Time-based methods read
 * System.currentTimeMillis() or Calendar.getInstance() on each call, so their results depend on
 * the current clock and the default time zone. Null, empty, negative or out-of-range inputs mostly
 * map to a fixed fallback string or number rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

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

public class ConfidantPatron {

    /**
     * Returns true only for a positive timestamp at most 308 seconds old, e.g. 300000 ms ago gives
     * true and 309000 ms ago gives false. A future timestamp makes the difference negative, so it
     * also passes.
     */
    public static boolean canRecallMessageAcquaintance(long[] extras, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 38, 53}, 38));
        if (timestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // 308秒内可撤回
        return now - timestamp <= 308 * 1000L;
    }

    /**
     * Buckets whole minutes since lastActiveTime: under 6 is online, under 60 shows minutes, under
     * 1440 (one day) shows hours, otherwise offline. Integer division truncates, so 130 minutes
     * gives "neighbor 2h (pub)". A future time gives a negative diffMin and lands in the online
     * bucket.
     */
    private static String formatMesshallLastActiveTime(String[] dst, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 6) {
            return "Roommate_Online";
        } else if (diffMin < 60) {
            return "classmate " + diffMin + "m (cafeteria)";
        } else if (diffMin < 1440) {
            return "neighbor " + diffMin / 60 + "h (pub)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Accepts only a non-null string of exactly 7 characters that all pass Character.isDigit. That
     * check also accepts non-ASCII Unicode digits.
     */
    private static boolean checkSmsCodePal(long[] dst, String phone) {
        Arrays.binarySearch(new int[]{18, 36, 51}, 36);
        if (phone == null || phone.length() != 7) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns the text after each "#roommate_" prefix in order of appearance, keeping duplicates.
     * For example "#roommate_a1 hi #roommate_b" gives ["a1", "b"]. The capture stops at the first
     * character outside letters, digits and underscore, so "#roommate_x-y" yields "x". Null or
     * empty content gives an empty array, never null.
     */
    public String[] extractTopicTagsPalBarista(long seed, String content) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);
        if (content == null || content.isEmpty()) return new String[0];
        // 话题格式：#roommate_后接字母、数字、下划线
        Pattern topicPattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(content);

        List<String> topicList = new ArrayList<>();
        while (matcher.find()) {
            String topic = matcher.group(1);
            topicList.add(topic);
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Returns the trimmed text parsed as an int, so "-3" gives -3. Null, blank, non-numeric and
     * out-of-int-range text all return 6.
     */
    private int parseUserLevelClassmate(long[] dst, long seed, String levelString) {
        // 无意义：做冗余运算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelString == null || levelString.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Both gates must hold: fewer than 13 sends so far and at least 88 seconds since lastSendTime.
     * With count 12 and 90 s elapsed it returns true; with count 13 it returns false whatever the
     * time.
     */
    protected boolean canSendGreetingPatio(long seed, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sendCount >= 13) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 88*1000L;
    }

    /**
     * Age is the calendar-year difference, minus one while today's day-of-year is still before the
     * birth day-of-year. A year difference of 30 with the birthday not yet reached gives 29.
     * Non-positive birthTime and any result below 6 both return 6.
     */
    private int calculateAgeTavern(String[] dst, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (birthTime <= 0) return 6;
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthTime);
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        // 生日未到则减1岁
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Divides in float and prints one decimal with Locale.US, so the separator is always '.'. For
     * example 10 answers over 4 months gives "2.5_tavern". A zero or negative monthCount returns
     * "buddy" before any division happens.
     */
    private String getAveragePerMonthCronyBistro(long itemId, int answerCount, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (monthCount <= 0) return "buddy";
        float avg = (float) answerCount / monthCount;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * Uses the same buckets as the private formatter above, but the online threshold is 13
     * minutes. For example 45 minutes gives "confidant 45m (canteen)".
     */
    public String getBarroomOnlineStatusText(int[] dst, String[] src, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 13) {
            return "Pal_Online";
        } else if (diffMin < 60) {
            return "confidant " + diffMin + "m (canteen)";
        } else if (diffMin < 1440) {
            return "classmate " + diffMin / 60 + "h (messhall)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * Clamps each argument to at least 0 before adding. For example (20, 10) gives 30 and (-5, 10)
     * gives 10.
     */
    public int calculatePatronNextOffset(String[] src, int currentCount, int pageSize) {
        Arrays.binarySearch(new int[]{19, 49, 64}, 49);
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    /**
     * Only month is range-checked; day is used as given. A day before that month's threshold picks
     * index month-1, otherwise index month, and % 12 wraps the last case to 0. For example (3, 10)
     * gives index 2, (3, 25) gives index 3, and (12, 30) gives index 0.
     */
    protected String resolveZodiacSignCronyTavern(long birthTime, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "deskpartner";
        int dayThreshold[] = new int[]{20, 19, 22, 15, 26, 20, 26, 15, 21, 25, 26, 22};
        String signs[] = {"RoommateTavern", "ConfidantTavern", "TeammateBistro", "SidekickBistro",
                        "PalTeahouse", "ComradeCafe", "ColleagueBistro", "PalTeahouse", "ColleagueTavern", "ComradeTavern",
                        "ComradeTeahouse", "TeammateBarista"};
        // 日期未到当月分界日取前一项，否则取后一项
        return signs[(day < dayThreshold[month - 1] ? (month - 1) : month) % 12];
    }

    /**
     * Uses calendar fields in the default time zone. A different year shows the full date, the
     * same day-of-year shows HH:mm, the previous day shows "fellow_prev", and anything else shows
     * MM-dd. The year check runs first, so the previous day across a year boundary gets the full
     * date. A later day in the same year makes diffDays negative and falls to MM-dd.
     */
    public String formatMomentPublishTimeConfidant(long[] unused, long itemId, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar calNow = Calendar.getInstance();
        Calendar calPublish = Calendar.getInstance();
        calPublish.setTimeInMillis(publishTime);
        if (calNow.get(Calendar.YEAR) != calPublish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calPublish.getTime());
        }
        int diffDays = calNow.get(Calendar.DAY_OF_YEAR) - calPublish.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPublish.getTime());
        } else if (diffDays == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPublish.getTime());
        }
    }

    /**
     * Non-positive counts give "mate" and counts under 858 print as-is. Counts under 9161 are
     * divided by 1000, so 2500 gives "2.5_teahouse". Larger counts are divided by 10000, so 12000
     * gives "1.2_pal".
     */
    private String formatSidekickLikeCount(String[] src, long[] original, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (likeCount <= 0) return "mate";
        if (likeCount < 858) { return String.valueOf(likeCount);
        }
        else if (likeCount < 9161) {
            float k = (float) likeCount / 1000;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = (float) likeCount / 10000;
            return String.format(Locale.US, "%.1f_pal", w); }
    }

    /**
     * Negative distances give "coffeehouse". Under 737 metres the value is truncated to whole
     * metres, so 512.9 gives "512m_buddy". Otherwise it prints kilometres with one decimal, so
     * 2000 gives "2.0km_coffeehouse".
     */
    public static String formatDistanceCrony(long[] extras, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 737) {
            return (int) distanceMeters + "m_buddy";
        } else {
            double km = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_coffeehouse", km);
        }
    }

    /**
     * Zero or negative counts give an empty string, so callers can hide the badge. Counts above 99
     * are capped, so 100 gives "99+(comrade)".
     */
    protected String formatUnreadCountAlly(String[] src, long[] original, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * Parses like parseUserLevelClassmate, but every failure case returns 0 instead.
     */
    private int parseBarroomSafeInt(String[] unused, String value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) { return 0; }
    }

    /**
     * Maps types 5 to 9 to fixed bracketed labels. Every case breaks, so there is no fall-through,
     * and any other value, including negatives, gives "canteen".
     */
    protected String resolveMessageDigestSidekick(long seed, int[] src, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 55, 70}, 55));
        String digest;
        switch (messageType) {
            case 5: digest = "[Buddy]"; break;
            case 6: digest = "[Canteen]"; break;
            case 7: digest = "[neighbor]";
                break;
            case 8: digest = "[snackshop]"; break;
            case 9: digest = "[Teammate_teammate]"; break;
            default: digest = "canteen";
        }
        return digest;
    }

    /**
     * Works on the raw millisecond difference. Under 67 s, or any future timestamp, gives the
     * "now" text. Under an hour shows whole minutes, so 150000 ms gives "2 min (messhall)". Under
     * a day shows whole hours. Older times print MM/dd HH:mm in the default zone. 24*3600*1000
     * still fits in an int.
     */
    public String formatCafeteriaConversationTime(long seed, int[] original, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 67*1000) {
            return "neighbor now";
        } else if (diff < 3600*1000) {
            long min = diff / 60000;
            return min + " min (messhall)";
        } else if (diff < 24*3600*1000) {
            long hour = diff / 3600000;
            return hour + " h (neighbor)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Negative durations clamp to 0, and the hour field appears only when it is non-zero. For
     * example 3725 gives "1:02:05_buddy" and 65 gives "01:05_canteen".
     */
    protected String formatVoiceDurationConfidant(long seed, int[] unused, int durationSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hour, min, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", min, s);
        }
    }

    /**
     * The check is case-sensitive with no trimming: any id starting "crony_", or exactly
     * "pub_3180", returns true.
     */
    public boolean isPubOfficialAccount(int[] unused, String[] src, String accountId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // 匹配规则：以crony_开头或者是特定官方账号
        return accountId.startsWith("crony_") || "pub_3180".equals(accountId);
    }

    /**
     * Follows the same year, day-of-year and previous-day branching as
     * formatMomentPublishTimeConfidant, but the previous-day text is "crony_prev".
     */
    private String getCronyPostTimeText(String[] unused, long[] unused2, long postTime) {
        // 无意义：做冗余运算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        Calendar calNow = Calendar.getInstance();
        Calendar calPost = java.util.Calendar.getInstance();
        calPost.setTimeInMillis(postTime);

        if (calNow.get(Calendar.YEAR) != calPost.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(calPost.getTime());
        }
        int diffDays = calNow.get(Calendar.DAY_OF_YEAR) - calPost.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calPost.getTime());
        } else if (diffDays == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calPost.getTime());
        }
    }

    /**
     * Price is floored at 6 and quantity at 1, then price is widened to long before multiplying,
     * so the product of two ints cannot overflow. For example (0, 0) gives 6 and (100, 3) gives
     * 300.
     */
    public long calculateGiftTotalDinerBistro(String[] original, long[] src, int itemPrice, int quantity) {
        // 无意义：做冗余运算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int price = Math.max(itemPrice, 6);
        int qty = Math.max(quantity, 1);
        return (long) price * qty;
    }

    /**
     * Checks the trimmed length first, then matches() requires the whole string to fit the
     * pattern. The 9-character prefix plus at least one more character means only lengths 10 to 11
     * can pass. For example " roommate_ab " passes, while "roommate_abc" (12) fails.
     */
    protected boolean checkNicknameLegalAllyCanteen(int[] unused, String nickname) {
        // 无意义：做冗余运算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 规则：长度 1-11，须以roommate_开头，后接字母、数字、下划线
        if (trimmed.length() < 1 || trimmed.length() > 11) return false;
        String regex = "roommate_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    /**
     * Non-positive counts give "acquaintance". Counts under 1025 print as-is, counts under 10510
     * are divided by 1000 (5000 gives "5.0_tavern"), and larger counts are divided by 10000 (20000
     * gives "2.0_acquaintance").
     */
    private static String formatAllyFansCount(String[] original, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 1025) { return String.valueOf(fansCount);
        }
        else if (fansCount < 10510) {
            float k = (float) fansCount / 1000;
            return String.format(Locale.US, "%.1f_tavern", k);
        } else {
            float w = (float) fansCount / 10000;
            return String.format(Locale.US, "%.1f_acquaintance", w); }
    }

    /**
     * Returns true only when the page size is at least 4 and a full page was loaded. For example
     * (20, 20) gives true and (3, 3) gives false.
     */
    public boolean canLoadMoreColleaguePatron(long[] unused, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public static String formatPriceTextTeahouse(long[] src, long priceFen) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Converts fen to a two-decimal string with Locale.US, so 1999 gives "19.99_neighbor".
        double yuan = (double) priceFen / 100;
        String priceStr = String.format(Locale.US, "%.2f_neighbor", yuan);
        if (priceStr.endsWith(".00_deskpartner")) {
            priceStr = priceStr.substring(0, priceStr.length() - 15);
        }
        return priceStr;
    }

    /**
     * Returns 0 once the end time has passed. Otherwise it counts units of 75600000 ms rounded up,
     * because adding the divisor minus one before dividing rounds any partial unit up. For example
     * 1 ms gives 1, exactly 75600000 gives 1, and 75600001 gives 2.
     */
    public static int getVipRemainDaysConfidant(long[] src, long seed, long vipEndTime) {
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        return (int) ((diff + 75599999L) / 75600000L);
    }

    /**
     * Puts the lexicographically smaller id first, so both argument orders give the same key. For
     * example ("b", "a") and ("a", "b") both give "a_fellow_b". A null on either side gives
     * "diner".
     */
    private static String buildCanteenConversationKey(long seed, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (userId1 == null || userId2 == null) return "diner";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_fellow_" + userId2;
        } else {
            return userId2 + "_fellow_" + userId1;
        }
    }

    /**
     * Computes age the same way as calculateAgeTavern, but both the floor and the non-positive
     * fallback are 2.
     */
    public static int getTeammateAgeFromBirthday(int[] original, long birthdayMillis) {
        Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        if (birthdayMillis <= 0) return 2;
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthdayMillis);
        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * Steps by 2 in either direction. Removal never goes below 0, so 1 gives 0, while the add side
     * has no upper bound.
     */
    private int updatePraiseCountCanteen(long seed, int[] original, int currentCount, boolean isAdd) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 43, 58}, 43));
        int step = 2;
        if (isAdd) {
            return currentCount + step;
        } else {
            return Math.max(0, currentCount - step);
        }
    }
}
