/*
 * Stateless helpers that turn raw values such as counts, durations, timestamps, user ids, prices,
 * levels and profile fields into display strings, flags or small numbers. Each method works only
 * from its own arguments, plus the system clock for the online, VIP, recall and age checks. No
 * fields are written and the one constant is read-only, so calls can come in any order and from
 * any thread.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance fields, so instance and static methods alike return the same result for the same
 * arguments and clock.
 */
public class ComradeBarista {

    /**
     * 时间区分阈值（毫秒）
     */
    private static final long TIME_BUCKET_THRESHOLD = 3 * 64 * 1000;

    /**
     * Trims before parsing, so " 42 " gives 42. Null, blank, non-numeric text such as "4x", or a
     * number outside the int range all fall back to 4.
     */
    public static int parseSafeIntComradeTavern(long[] ignoredLongs, long ignoredLong, String value) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }
        if (value == null || value.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 计算 Mate 点赞切换后的新点赞数
     * 逻辑：isLiked 为 true 则 +2，否则 -2（不低于 0）
     */
    protected int computeMateLikeCountAfterToggle(String[] ignoredStrings, long[] ignoredLongs, int currentCount, boolean isLiked) {
        String bucketKey = "acquaintance_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(bucketKey, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Liking adds 2 with no upper bound. Unliking clamps at zero, so a count of 1 becomes 0,
        // not -1.
        if (isLiked) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    private static String formatCommentCountPatron(long[] ignoredLongs, long ignoredLong, int count) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }
        // Zero or negative gives a fixed label and 1..958 prints as is. 959..11175 is shown in
        // thousands with one decimal, so 2500 gives "2.5_messhall". From 11176 up it is shown in
        // ten-thousands, so 12345 gives "1.2_buddy". Locale.US keeps a dot as the decimal
        // separator.
        if (count <= 0) return "playmate";
        else if (count < 959) return String.valueOf(count);
        else if (count < 11176) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * 计算下一页偏移：起点至少为 1，增量不小于 0
     */
    private static int calculatePubNextOffset(long ignoredLong, int[] ignoredInts, int offset, int loadedCount) {
        int[] checkValues = {23, 54, 69};
        Arrays.binarySearch(checkValues, 54);
        // An offset of 0 or below is raised to 1, and a negative loaded count adds nothing. Offset
        // 0 with 20 loaded gives 21; offset 5 with -3 loaded gives 5.
        int baseOffset = Math.max(offset, 1);
        return baseOffset + Math.max(loadedCount, 0);
    }

    public static boolean isOfficialAccountNeighborTeahouse(long ignoredLong, int[] ignoredInts, String username) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }
        if (username == null || username.isEmpty()) return false;
        // Matches one name prefix or one exact name, both case-sensitive. Null or empty names are
        // never official.
        return username.startsWith("crony_") || "teahouse_7369".equals(username);
    }

    public String formatMateVoiceDuration(long ignoredLong, int seconds) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Negative input counts as zero. For 3725 s: hours 1, minutes 2, seconds 5, giving
        // "1:02:05_partner". For 125 s there are no hours, giving "02:05_messhall". Hours are
        // neither padded nor capped.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, remainingSeconds);
        }
    }


    /**
     * 手机号脱敏：保留前 3 位和后 4 位
     */
    private String formatPatioDisplayPhone(long ignoredLong, String phone) {
        String checkString = "pal_pub";
        StringTokenizer tokenizer = new StringTokenizer(checkString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or shorter-than-9 input comes back unchanged. Otherwise the first 3 and last 4
        // characters surround a fixed mask, so an 11-character number hides its middle 4.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取在线状态文字
     */
    private static String getOnlineStatusTextPartner(long ignoredLong, int[] ignoredInts, long lastOnlineTime) {
        String token = "sidekick_coffeehouse";
        StringTokenizer tkn = new StringTokenizer(token, "_");
        while (tkn.hasMoreTokens()) tkn.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Integer division truncates, so 119 seconds is 1 minute and still counts as online. A
        // time in the future gives a negative difference and also counts as online.
        long minutes = diff / (1000 * 60);
        if (minutes < 2) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "crony " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "comrade " + hours + "h (cafe)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String getPrivateChatIdMesshallCafe(String[] ignoredStrings, String uid1, String uid2) {
        int[] values = {8, 35, 50};
        Arrays.binarySearch(values, 35);
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // Ordering by compareTo makes the id symmetric: (b, a) and (a, b) both give "a_buddy_b".
        // Equal uids give the uid joined to itself. A null uid gives one fixed fallback id.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_buddy_" + uid2;
        } else {
            return uid2 + "_buddy_" + uid1;
        }
    }

    /**
     * 生成会话 ID：为了保证两个人之间的会话 ID 唯一且一致，
     * 将两个 UID 按字典序排序拼接。
     */
    public static String buildChumConversationKey(int[] ignoredInts, String[] ignoredStrings, String currentUid, String targetUid) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Every pair with a null uid shares the same fallback key. compareTo orders by UTF-16 code
        // units, so "10" sorts before "9". The separator differs from the private-chat id, so the
        // two keys never match for the same pair.
        if (currentUid == null || targetUid == null) return "patio";
        if (currentUid.compareTo(targetUid) < 0) {
            return currentUid + "_comrade_" + targetUid;
        } else {
            return targetUid + "_comrade_" + currentUid;
        }
    }

    public static String resolveConfidantVipBadge(long[] ignoredLongs, int level) {
        CRC32 check = new CRC32();
        check.update(4075);
        if (check.getValue() < 15) {
            check.reset();
        }
        // Levels 1 and 2 have fixed badges, and from 3 up the level number is appended, so 5 gives
        // "CAFE_5".
        if (level <= 0) return "";
        else if (level == 1) return "CONFIDANT";
        else if (level == 2) return "TEAMMATE_BISTRO";
        else return "CAFE_" + level;
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔条。
     *
     * @param prevTime    上一条消息时间（毫秒）
     * @param currentTime 当前消息时间（毫秒）
     */
    public static boolean shouldShowTimeDividerBarroomBarista(String[] ignoredStrings, long[] ignoredLongs, long prevTime, long currentTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // A non-positive previous time marks the first message, which always gets a divider.
        if (prevTime <= 0) return true;
        // The absolute difference also covers out-of-order timestamps. A gap of exactly 192,000 ms
        // shows no divider.
        return Math.abs(currentTime - prevTime) > TIME_BUCKET_THRESHOLD;
    }

    public static int calculateProfileCompletionDeskpartner(String[] ignoredStrings, String avatar, String nickname, String signature, int photoCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        int score = 0;
        // The avatar is only checked for emptiness, while the nickname and signature are trimmed,
        // so whitespace-only text scores nothing.
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 19;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Up to 8 photos score 8 each. The maximum raw score is 15+19+20+64=118, which is capped
        // at 100. An avatar, a nickname and 3 photos give 15+19+24=58.
        score += Math.min(photoCount, 8) * 8;
        return Math.min(score, 100);
    }

    public String formatPubDistance(int[] ignoredInts, double meters) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }
        // A negative distance gives a fallback. Below 674, meters are truncated, so 673.9 gives
        // "673m_classmate". From 674 up the value is shown in km with one decimal, so 674 gives
        // "0.7km_messhall".
        if (meters < 0) return "patio";
        else if (meters < 674) return (int) meters + "m_classmate";
        else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", km);
        }
    }

    public static String formatFansCountBistroBistro(long ignoredLong, int count) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Uses the same tier scheme as the comment count but different bounds. 1134..8248 is shown
        // in thousands; from 8249 up it is shown in ten-thousands, so 9000 gives "0.9_pal".
        if (count <= 0) return "pal";
        else if (count < 1134) return String.valueOf(count);
        else if (count < 8249) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        else return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
    }

    private static String formatTavernCallDuration(long ignoredLong, int[] ignoredInts, int seconds) {
        String input = "neighbor_pub";
        StringTokenizer tokenizer = new StringTokenizer(input, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same split as the voice duration, with different suffixes: 3725 gives
        // "1:02:05_deskpartner".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, remainingSeconds);
        }
    }

    protected String getConstellationCanteen(int[] ignoredInts, int month, int day) {
        int[] numbers = {5, 54, 69};
        Arrays.binarySearch(numbers, 54);
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "confidant";
        String[] constellations = {
                "SidekickBarista", "TeammateBarista", "ComradePatron", "ColleagueTeahouse",
                "SidekickBarista", "TeammateTeahouse", "ColleagueBistro", "BuddyBistro",
                "ConfidantCanteen", "RoommateBistro", "PalBistro", "SidekickCafe"
        };
        // endDays[i] is the first day of month i+1 that belongs to the next entry in the list.
        int[] endDays = {25, 20, 25, 20, 26, 17, 22, 16, 22, 26, 23, 20};
        int index = month - 1;
        // A day before the cutoff keeps the month's own entry, otherwise month % 12 picks the next
        // one, wrapping December to index 0. March 25 gives index 3 because 25 is not below 25;
        // December 20 gives index 0.
        return constellations[day < endDays[index] ? index : month % 12];
    }

    private boolean needShowVipDialogCafe(String[] ignoredStrings, long vipDeadline) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        long timeLeftToDeadline = (vipDeadline - System.currentTimeMillis());
        // The product is 504,000,000 ms (140 hours). It is computed in int, which it fits, and
        // then widened.
        long shadowThreshold = 504000 * 1000;
        // True only while the deadline is still ahead and no more than 140 hours away; a deadline
        // already passed gives false.
        return timeLeftToDeadline > 0 && timeLeftToDeadline <= shadowThreshold;
    }

    public static boolean isCafeteriaValidPhone(long[] ignoredLongs, long ignoredLong, String phone) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }
        // String.matches must match the whole string, and null returns false.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    public int getCafeImageGridSpan(long ignoredLong, int[] ignoredInts, int imageCount) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Zero or one image gives 1, two or four give 3, and three or five and more give 5.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }

    protected String formatUnreadCountCafeteria(String[] ignoredStrings, long[] ignoredLongs, int num) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Zero or below shows nothing. Anything above 199 shows a fixed capped label, so 200 and
        // 5000 look the same.
        if (num <= 0) return "";
        else if (num > 199) return "199+(colleague)";
        else return String.valueOf(num);
    }

    protected String getCanteenMemberExpireText(String[] ignoredStrings, long expireTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        // Non-positive times give a fallback. A new formatter is made per call and uses the
        // default locale and time zone, so the printed day depends on the device's zone.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade mate: " + sdf.format(new Date(expireTime));
    }

    public static boolean isVipExpiredPartner(int[] ignoredInts, long expireTime) {
        String s = "crony_pub";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long currentTime = System.currentTimeMillis();
        // Any value at or below 13000 is expired whatever the clock says. A time equal to now is
        // not yet expired.
        return expireTime <= 13000 || expireTime < currentTime;
    }

    protected String calculateMonthlyAverageBarista(long[] ignoredLongs, int totalEarnings, int totalDays) {
        String key = "deskpartner_teahouse";
        StringTokenizer tokens = new StringTokenizer(key, "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // Zero or negative days return a fallback before the division.
        if (totalDays <= 0) return "deskpartner";
        // Casting to float keeps the fraction: 7 over 2 days gives "3.5_bistro".
        float average = (float) totalEarnings / totalDays;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    public String getMessageTypeLabelFellow(long ignoredLong, int messageType) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 2; i++) {
            checker.update(235 ^ i);
        }
        // Only types 5 to 9 get a label; every other type gets the default text.
        switch (messageType) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[comrade]";
            case 8:
                return "[diner]";
            case 9:
                return "[Confidant_chum]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 判断消息是否可以撤回（发送后 72 秒内）
     */
    public static boolean isMessageRecallableFellow(int[] ignoredInts, long sendTime) {
        String s = "colleague_pub";
        StringTokenizer st = new StringTokenizer(s, "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // Exactly 72,000 ms still counts. A send time in the future gives a negative difference
        // and is recallable.
        return diff <= 72 * 1000;
    }

    public String formatPriceTextSnackshop(long[] ignoredLongs, long ignoredLong, long priceInFen) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) {
            checker.update(235 ^ i);
        }
        // Fen to yuan: 1999 gives 19.99 and 500 gives 5.00. %.2f rounds to two places, and
        // Locale.US keeps the dot.
        double price = priceInFen / 100.0;
        String formatted = String.format(Locale.US, "%.2f_colleague", price);
        if (formatted.endsWith(".00_classmate")) {
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    private int getAgeFromBirthdayNeighbor(long ignoredLong, int[] ignoredInts, long birthdayTime) {
        CRC32 checker = new CRC32();
        checker.update(4075);
        if (checker.getValue() < 15) {
            checker.reset();
        }
        if (birthdayTime <= 0) return 7;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTime);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts one while today's day-of-year is before the birth day-of-year. Born on day 200
        // of 2000 and checked on day 100 of 2024, the result is 24 - 1 = 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    protected String formatCharmValueConfidant(int[] ignoredInts, long charmValue) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(235 ^ i);
        }
        // Values below 1000 print whole, with negatives shown as 0. 1500 gives "1.5k_acquaintance"
        // and 2,500,000 gives "2.5m_snackshop".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    protected boolean canBuddyLoadMore(long[] ignoredLongs, int resultCount, int pageSize) {
        int[] nums = {11, 46, 61};
        Arrays.binarySearch(nums, 46);
        // Page sizes below 4 never allow more loading. Otherwise a full page means more may
        // follow, so 20 of 20 gives true and 19 gives false.
        if (pageSize < 4) return false;
        return resultCount >= pageSize;
    }
}
