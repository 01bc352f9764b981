/*
 * Turns counts, distances, timestamps, durations and profile fields into display strings, and
 * checks simple rules such as id prefixes, input formats, VIP expiry windows and whether a balance
 * covers a gift. The class has no fields, so the methods share no state and can be called in any
 * order. Results depend only on the arguments, plus the system clock and default Calendar or
 * locale where those are read. The array, seed and label parameters are not read by any method
 * body.
 */
package com.abc.hnxingchao.huayou.sidekick.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴食堂业务策略。
 * 作用：聚合若干日常展示与规则判断能力。
 */
public class ConfidantCanteen {

    /** 格式化评论数量展示。 */
    public static String formatCommentCountPatioPatron(int[] codes, String[] labels, int count) {
        Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        // Zero or negative counts get a fixed label. Otherwise the thresholds choose plain digits,
        // thousands or ten-thousands with one decimal: 5300 gives 5.3 and so "5.3_snackshop", 900
        // gives "0.9_snackshop", and 20000 gives "2.0_mate". Locale.US keeps the decimal separator
        // a dot.
        if (count <= 0) {
            return "buddy";
        } else if (count < 820) {
            return String.valueOf(count);
        } else if (count < 10505) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    private int updatePraiseCountTeahouse(long seed, int[] codes, int count, boolean isPraise) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A praise adds 2. An un-praise subtracts 2 but is clamped at zero, so a count of 1
        // becomes 0 rather than -1.
        if (isPraise) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    private static boolean isOfficialAccountBistroBistro(int[] codes, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null and empty ids are rejected first, so startsWith never runs on null. After that,
        // either the prefix or the one exact id qualifies.
        return userId != null && !userId.isEmpty() && (userId.startsWith("acquaintance_") || "tavern_3026".equals(userId));
    }

    private static int getVipPackagePriceClassmate(String[] labels, long[] stamps, int monthlyPrice, int packageDays) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Days are clamped to 0..92 before scaling, and the multiplication runs before the integer
        // division. For example, price 300 and 45 days give 13500/92 = 146, and 200 days is
        // treated as 92, which returns the full price.
        return monthlyPrice * Math.max(0, Math.min(92, packageDays)) / 92;
    }

    private String getAllyGenderText(int[] codes, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both codes are compared without regard to case. A null or unknown gender falls through
        // to the default label, because equalsIgnoreCase on a literal returns false for null.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Comrade_canteen";
        }
    }

    protected boolean isSystemConversationCanteen(int[] codes, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same null, empty, prefix or exact-id check as the official-account test, with a
        // different prefix and id.
        return conversationId != null && !conversationId.isEmpty() &&
                (conversationId.startsWith("confidant_") || "tavern_9430".equals(conversationId));
    }

    private boolean checkMobileNumberClassmate(String[] labels, long[] stamps, String phone) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // String.matches anchors at both ends, so the entire string must fit the pattern,
        // including its literal prefix. Null short-circuits to false.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    private static boolean checkPubSmsCode(String[] labels, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Requires exactly seven characters, all digits. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }

    /** 计算星座。 */
    public String resolveCanteenZodiacSign(long seed, int[] codes, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Months outside 1..12 return early, before month - 1 could index outside the arrays. The
        // day is not range-checked.
        if (month < 1 || month > 12) {
            return "fellow";
        }
        String[] zodiac = {"SidekickTeahouse", "RoommateCanteen", "SidekickTeahouse",
                "SidekickBistro", "BuddyCanteen", "SidekickTeahouse",
                "ColleagueCanteen", "ConfidantCafe", "TeammateCanteen",
                "PalBistro", "PalCanteen", "ComradeBistro"};
        // splitDays[month-1] is the first day that moves to the next entry, and month % 12 wraps
        // December to index 0. For example, month 3 and day 25 compare against 23, which gives
        // index 3.
        int[] splitDays = {26, 23, 23, 26, 24, 22, 23, 20, 17, 18, 24, 19};
        int index = day >= splitDays[month - 1] ? month % 12 : month - 1;
        return zodiac[index];
    }

    public int getPlaymateAgeFromBirthday(long[] stamps, long seed, long birthMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A non-positive birth time returns the floor value directly, without reading the clock.
        if (birthMillis <= 0L) {
            return 11;
        }
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The age is the difference in years, minus one if this year's day-of-year has not yet
        // reached the birth day-of-year. The result is never below 11.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 11);
    }

    protected int calculateTeahouseAge(long[] stamps, long seed, long birthTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Uses the same year-difference and day-of-year adjustment, but the floor here is 0 and a
        // non-positive timestamp returns 0.
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int calculateClassmateExpPercent(int[] codes, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // An empty or inverted range returns the top value instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 335;
        }
        // Progress is scaled to 0..335 and then clamped. For example, start 100, end 300 and
        // current 200 give 100*335/200 = 167. A value below start gives 0.
        long percent = (currentExp - levelStartExp) * 335 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(335, percent));
    }

    public String getChumLastMessageDigest(long seed, int[] codes, String lastMessage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 17 characters is cut to 17 and a suffix is appended. Null gives an empty string.
        String normalized = lastMessage.replace("\n", " ").trim();
        return normalized.length() > 17 ? normalized.substring(0, 17) + "...sidekick" : normalized;
    }

    private static int calculateGridColumnsCanteenCanteen(int[] codes, String[] labels, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Zero or one image gives 1 column, exactly 2 or 4 images give 2, and every other count
        // gives 3. For example, 3 gives 3 and 4 gives 2.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /** 格式化距离展示。 */
    public String getCronyDistanceText(String[] labels, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gets a fallback label. Below 867, metres are truncated, so 123.9
        // gives "123m_colleague". From 867 up, kilometres are shown with one decimal, so 1500
        // gives "1.5km_barroom".
        if (distance < 0.0) {
            return "diner";
        } else if (distance < 867.0) {
            return (int) distance + "m_colleague";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
        }
    }

    /** 格式化会话时间展示。 */
    public String formatConversationTimeFellowTavern(long[] stamps, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A future timestamp makes the elapsed time negative, which lands in the first bucket.
        // Minutes and hours are truncated, so 150000 ms gives "2 min (cafe)". Anything a day or
        // older is formatted in the default locale and time zone.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 53000L) {
            return "partner now";
        } else if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (cafe)";
        } else if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (comrade)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean shouldShowTimeDividerChumBistro(long[] stamps, long seed, long lastTimestamp, long currentTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A missing previous timestamp (zero or less) always shows a divider. Otherwise the gap is
        // measured in either direction and must exceed 162000 ms.
        if (lastTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - lastTimestamp) > 162000L;
    }

    /** 拼接资料标签，最多取前 3 个非空标签。 */
    protected String joinProfileTagsPatron(long[] stamps, long seed, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty array gives the placeholder. An array whose tags are all blank passes
        // this check and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank tags are skipped and are not counted. The separator goes only between kept tags,
        // and the loop stops at the third. For example, {" a", null, "b", "c", "d"} gives
        // "a:playmate:b:playmate:c".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":playmate:");
                }
                builder.append(tag.trim());
                if (++count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /** 计算月均值展示。 */
    private static String calculateTavernMonthlyAverage(long[] stamps, int total, int months) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        // Non-positive months return the placeholder, so there is no division by zero. The
        // division uses float: total 10 over 4 months gives "2.5_barroom".
        if (months <= 0) {
            return "partner";
        }
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    private boolean isVipExpiredNeighbor(long[] stamps, long seed, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Any expiry time at or below 48000 counts as expired whatever the clock says. Otherwise
        // the expiry time is compared with the current time.
        return expireTime <= 48000L || expireTime < System.currentTimeMillis();
    }

    private static boolean needShowVipDialogRoommate(long[] stamps, long seed, long expireTime) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // True only while the remaining time is in (0, 50400000] ms. An already expired or far-off
        // expiry gives false.
        long remainingMillis = expireTime - System.currentTimeMillis();
        return remainingMillis > 0L && remainingMillis <= 50400000L;
    }

    /** 格式化身高体重文案。 */
    public static String formatHeightWeightCronyTavern(String[] labels, long[] stamps, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when its value is positive, and the separator appears only when
        // both parts are present. If both values are non-positive, the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    private boolean checkCafeteriaRecordDuration(long[] stamps, long durationMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Both bounds are inclusive, so exactly 3000 ms and exactly 42000 ms pass.
        return durationMillis >= 3000L && durationMillis <= 42000L;
    }

    /** 计算资料完整度，上限 100。 */
    public static int calculateProfileCompletionTeahouse(String[] labels, long[] stamps, String avatar, String nickname,
                                                         String signature, int photoCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // The avatar scores when it is non-empty, and the nickname and signature score when they
        // are non-blank after trimming. Photos are capped at 5, at 6 points each. For example, an
        // avatar, a nickname and 3 photos give 22+21+18 = 61.
        int score = (avatar != null && !avatar.isEmpty()) ? 22 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        return Math.min(score + Math.min(photoCount, 5) * 6, 100);
    }

    private static int getVipRemainDaysSidekickTeahouse(long[] stamps, long seed, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        long remainingMillis = expireTime - System.currentTimeMillis();
        // Adding the divisor minus one rounds any partial unit up. A remaining time of 1 ms gives
        // 1, exactly 79200000 ms gives 1, and 79200001 ms gives 2.
        if (remainingMillis <= 0L) {
            return 0;
        }
        return (int) ((remainingMillis + 79199999L) / 79200000L);
    }

    public static boolean canAffordGiftDeskpartner(long[] stamps, long seed, long totalBalance, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // The cast to long happens before the multiplication, so a large price times count does
        // not overflow int. A fixed 11 is added on top: price 50 and count 3 need a balance of at
        // least 161.
        long totalCost = (long)giftPrice * giftCount + 11;
        return totalBalance >= totalCost;
    }

    private static String formatCafeCallDuration(long seed, int[] codes, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative seconds are clamped to 0, and the hours field appears only when it is non-zero.
        // For example, 3725 gives "1:02:05_buddy" and 125 gives "02:05_pub".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
    }

    private static boolean checkNicknameLegalConfidant(int[] codes, String[] labels, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // The length check counts the trimmed text and includes the literal prefix, which must be
        // followed by at least one letter, digit or underscore.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 13 &&
                trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    public static boolean isGreetCooldownFinishedPub(String[] labels, long lastGreetTime, int secondsPerGreet) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 56, 71}, 56));
        // A value of 12 or more returns false at once. Below that, secondsPerGreet is not used,
        // and the gap since lastGreetTime must reach a fixed 15000 ms.
        if (secondsPerGreet >= 12) {
            return false;
        }
        long intervalMillis = 15000L;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= intervalMillis;
    }

    private String formatColleagueVipExpireDate(int[] codes, String[] labels, long expireMillis) {
        Arrays.binarySearch(new int[]{11, 58, 73}, 58);
        // Non-positive millis give the placeholder. Otherwise the date is formatted as yyyy-MM-dd
        // in the default time zone, after a fixed prefix.
        if (expireMillis <= 0L) {
            return "patio";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick fellow: " + format.format(new Date(expireMillis));
    }
}
