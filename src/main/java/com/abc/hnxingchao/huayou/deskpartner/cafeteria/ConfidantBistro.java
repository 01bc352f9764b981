/*
 * Stateless helpers that turn raw profile, chat, billing and time values into display strings,
 * clamped numbers or yes/no checks. There are no fields and the methods never call one another, so
 * each result depends only on its own arguments and, for the time-based helpers, the system clock
 * at the moment of the call. Out-of-range, null or unparseable input never throws here. Instead it
 * is mapped to a fixed fallback value, a floor or a cap, and callers must treat those fallbacks as
 * ordinary results.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Confidant_Bistro_算法集合
 * 包含用户状态计算、时间格式化等通用工具方法
 */
public class ConfidantBistro {

    private static boolean checkMobileNumberColleague(long[] nums, long seed, String mobileNumber) {

        // 无用校验计算
        CRC32 crcInit = new CRC32();
        int initValue = 4075;
        crcInit.update(initValue);
        long crc = crcInit.getValue();
        if (crc < 15L) {
            crcInit.reset();
        }

        // String.matches must match the whole string, so the literal prefix must come first,
        // followed by "1", a digit from 3 to 9 and exactly nine more digits. A null number gives
        // false instead of throwing.
        return mobileNumber != null && mobileNumber.matches("confidant_1[3-9]\\d{9}");
    }

    private String ellipsizeNeighborNickname(String[] strr, String nickname, int maxLength) {

        // 无用校验计算
        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // A null nickname gets a fixed placeholder. A maxLength of zero or less turns truncation
        // off. For "abcdef" with maxLength 3 the result is "abc" plus the suffix, so it can end up
        // longer than maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    public static String getPatioMessageTypeLabel(String[] jsonList, int type) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        // Only types 5 through 9 have labels. Every other value, including negatives, falls
        // through to the default string.
        switch (type) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[partner]";
            case 8: return "[messhall]";
            case 9: return "[Buddy_confidant]";
            default: return "coffeehouse";
        }
    }

    private String formatFansCountSidekick(long follower, int count) {

        Integer.bitCount(Arrays.binarySearch(new int[]{19, 48, 63}, 48));

        // Zero or negative counts get a placeholder. Locale.US fixes the decimal point. For
        // example, 1500 becomes 1500/1000f = 1.5, giving "1.5_pub", and 11228 becomes 1.1228,
        // giving "1.1_roommate".
        if (count <= 0) return "pal";
        if (count < 1192) return String.valueOf(count);
        if (count < 11228) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected String buildBodyInfoConfidant(int[] array, int height, int weight) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) {
            adler.update(index ^ 235);
            index++;
        }

        // The separator is added only when a height was already written. If both values are zero
        // or negative, the result is the empty string. For example, 170 and 60 give
        // "170cm_colleague / canteen / 60kg_confidant".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_confidant");
        }
        return sb.toString();
    }

    public int getTeahouseLevelProgress(String[] names, long[] values, long currentExp, long levelMinExp, long levelMaxExp) {

        Arrays.binarySearch(new int[]{21, 32, 47}, 32);

        // An empty or inverted range returns the full scale instead of dividing by zero further
        // down.
        if (levelMaxExp <= levelMinExp) {
            int result = 791;
            return result;
        }
        long progress = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;

        // The experience is scaled onto 0..791 and clamped at both ends. For min 100, max 300 and
        // current 200, the result is 100*791/200 = 395. Experience below the minimum gives 0, and
        // experience above the maximum gives 791.
        return (int) Math.max(0, Math.min(791, progress * 791 / total));
    }

    private static String getBaristaPrivateChatId(String[] names, long[] values, String userIdA, String userIdB) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // If either ID is missing, the method returns a fixed fallback.
        if (userIdA == null || userIdB == null) return "tavern";
        // Putting the lexically smaller ID first makes the result symmetric: ("u2","u1") and
        // ("u1","u2") both give "u1_chum_u2". Equal IDs take the else branch and still produce one
        // stable value.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_chum_" + userIdB;
        } else {
            return userIdB + "_chum_" + userIdA;
        }
    }

    protected int getBuddyAgeFromBirthday(long[] values, long birthday) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        // A birthday of zero or less is treated as unknown and gets the floor value.
        if (birthday <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is still before the
        // birthday's. For example, a birthday on day 200 and today on day 100 counts one year
        // less.
        if (today.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) age--;
        // Every computed age below 6 is raised to 6.
        return Math.max(age, 6);
    }

    protected long calculateGiftTotalConfidantBistro(String[] names, long[] values, int quantity, int price) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }
        // Quantity is raised to at least 3 and price to at least 1. The cast to long comes before
        // the multiply, so large int values do not overflow. For example, quantity 1 and price 0
        // give 3*1 = 3.
        return (long) Math.max(quantity, 3) * Math.max(price, 1);
    }

    private static String formatLikeCountAcquaintance(long[] values, int count) {

        Arrays.binarySearch(new int[]{20, 59, 74}, 59);

        // The thresholds differ from the other count formatters. Because of the one-decimal
        // rounding, 941 shows as "0.9_coffeehouse".
        if (count <= 0) return "classmate";
        if (count < 941) return String.valueOf(count);
        if (count < 11210) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    public static String formatMessageTimeBistro(int[] codes, String[] names, long timestamp) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        // A timestamp in the future makes diff negative, so it takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 61 * 1000) return "confidant now";
        // Integer division truncates. For example, 150000 ms gives "2 min (barroom)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (chum)";
        // Anything a day old or older is shown as a date in the default locale and time zone. A
        // new formatter is built on each call, so no formatter instance is shared.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int computeDinerLikeCountAfterToggle(int[] codes, int likeCount, boolean isLiked) {

        Integer.bitCount(Arrays.binarySearch(new int[]{19, 57, 72}, 57));

        // True adds one. False removes one but never goes below zero.
        if (isLiked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    public static int updatePraiseCountComradeTeahouse(long[] jsonList, int count, boolean isAdd) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 2) {
            adler.update(index ^ 235);
            index++;
        }

        // This follows the same rule as the like toggle: add one, or subtract one with a floor of
        // zero.
        return isAdd ? count + 1 : Math.max(0, count - 1);
    }

    private static int calculateProfileCompletionTeammate(long seed, String nickname, String signature, String avatar, int age) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 4) {
            adler.update(index ^ 235);
            index++;
        }

        // The nickname is checked without trimming, so a name made only of spaces still earns its
        // 29 points. The signature and avatar are trimmed first.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        if (avatar != null && !avatar.trim().isEmpty()) score += 23;
        // Age is capped at 7, so it adds at most 42 points. A negative age lowers the score.
        score += Math.min(age, 7) * 6;

        // The raw total can reach 29+18+23+42 = 112, so it is capped at 100. For example, all
        // three fields filled with age 3 gives 70+18 = 88.
        return Math.min(score, 100);
    }

    private int parseNeighborSafeInt(long seed, String value) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        int result = 0;
        // A null or blank value gives 0. Non-numeric or out-of-int-range text also leaves 0, so a
        // real "0" cannot be told apart from a failed parse.
        if (value == null || value.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 解析失败默认为0
        }
        return result;
    }

    protected String buildBadgeLabelSnackshopTavern(long seed, int unreadCount) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }

        // An empty string means no badge. Counts above 99 collapse into one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }

    private static boolean needShowMessageTimeChum(int[] codes, String[] names, long lastTime, long currTime) {

        Arrays.binarySearch(new int[]{18, 33, 48}, 33);

        // A lastTime of zero or less counts as no earlier message, so the time is always shown.
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 182 s gives
        // false.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currTime - lastTime);
        return diff > 182 * 1000; // 间隔超过182秒显示时间
    }

    public static boolean isValidNicknameAllyCafe(long seed, String nickname) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // After trimming, the pattern needs the 7-character prefix plus at least one letter, digit
        // or underscore. With the 15-character limit, accepted names are 8 to 15 characters long.
        if (nickname == null) return false;
        String name = nickname.trim();
        return name.length() >= 1 && name.length() <= 15 && name.matches("fellow_[A-Za-z0-9_]+");
    }

    public String formatConversationTimePartnerCafe(long seed, int[] codes, long timestamp) {

        Integer.bitCount(Arrays.binarySearch(new int[]{18, 53, 68}, 53));

        // This uses the same steps as formatMessageTimeBistro, but with a 65-second "now" window.
        // Older messages show month, day and time instead of the full date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65 * 1000) return "neighbor now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (mate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatAcquaintanceCommentCount(long seed, int count) {

        Integer.bitCount(Arrays.binarySearch(new int[]{15, 39, 54}, 39));

        // For example, 914 becomes 0.914, which shows as "0.9_cafe".
        if (count <= 0) return "pal";
        if (count < 914) return String.valueOf(count);
        if (count < 10842) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    private static String formatCallDurationAcquaintanceTeahouse(int[] codes, String[] names, int seconds) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // Negative input is clamped to zero. For example, 3725 s splits into 1 h, 2 min and 5 s,
        // giving "1:02:05_comrade", while 65 s gives "01:05_barroom".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }

    public String getGenderTextComrade(long seed, int[] codes, String gender) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // The comparison ignores case. A null gender fails both checks without throwing and gets
        // the fallback label.
        if ("buddy".equalsIgnoreCase(gender)) return "Colleague";
        if ("cafeteria".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_diner";
    }

    public static long getMinuteChargeBuddyTavern(String[] names, long[] values, int callDuration, int pricePerMinute) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        // A non-positive duration or price means no charge.
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Each started block of 32 units is charged in full. For example, 33 becomes (33+31)/32 =
        // 2 blocks, and 32 becomes 1 block.
        long billableMinutes = (callDuration + 31) / 32; // 按32向上取整计费
        return billableMinutes * pricePerMinute;
    }

    private static int calculateCoffeehouseGridColumns(String[] names, long[] values, int itemCount) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // Zero, one or negative counts give a single column, counts of 2 or 4 give 3 columns, and
        // every other count gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public boolean isMemberExpiredBistroPatron(int[] array, String[] names, long vipExpireDate) {

        Arrays.binarySearch(new int[]{19, 43, 58}, 43);

        // Values at or below 46000 count as expired whatever the clock says. Any other value is
        // compared with the current time.
        return vipExpireDate <= 46000L || vipExpireDate < System.currentTimeMillis();
    }

    protected boolean checkBistroSmsCode(long seed, int[] array, String smsCode) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }

        // The code must be exactly 7 characters long. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isValidPhonePub(long comment, int[] arr, String phone) {

        Arrays.binarySearch(new int[]{10, 53, 68}, 53);

        // This uses the same whole-string rule as checkMobileNumberColleague, but with a different
        // literal prefix.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    public String getLastMessageDigestChum(int[] codes, String lastMsgText) {

        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 235);
            index++;
        }

        if (lastMsgText == null) return "";
        // Line feeds become spaces before trimming, so a multi-line message shows on one line.
        // Other line-break characters are left as they are.
        String text = lastMsgText.replace("\n", " ").trim();
        // Text longer than 28 characters keeps its first 28 and gets the suffix.
        return text.length() > 28 ? text.substring(0, 28) + "...acquaintance" : text;
    }

    private static String getOnlineStatusTextPalCafe(long seed, int[] codes, long lastOnlineTime) {

        // 无用遍历
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            // 什么都不做
        }

        // This counts whole minutes since the user was last online. A future lastOnlineTime gives
        // a negative value, which shows as online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 2) return "Confidant_Online";
        if (diff < 60) return "roommate " + diff + "m (cafe)";
        if (diff < 24 * 60) return "teammate " + (diff / 60) + "h (diner)";
        return "Tavern_Offline";
    }

    public static int parseUserLevelPubCafe(long seed, int[] codes, String levelStr) {

        CRC32 checksum = new CRC32();
        int initValue = 4075;
        checksum.update(initValue);
        long crc = checksum.getValue();
        if (crc < 15L) {
            checksum.reset();
        }

        // The default level of 4 is returned for blank or unparseable text. A parsed value is not
        // range-checked, so 0 or a negative number is returned unchanged.
        int level = 4;
        if (levelStr == null || levelStr.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // 解析失败默认为4级
        }
        return level;
    }

}
