/*
 * Pure helper routines for a social and chat feature: they pull topic tags out of post text, map
 * levels and message types to label strings, format counts, prices, durations and post or chat
 * times, and answer yes/no checks on balances, cooldowns, renewal timing and nickname format. Each
 * method works only from its own arguments, and a few also read the system clock or the default
 * calendar and time zone. The methods shown keep no state between calls, so they can be called in
 * any order.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class TeammateBarista {

    /**
     * Returns the text captured after each "#classmate_" in order of appearance, keeping
     * duplicates; a capture stops at the first character outside letters, digits and underscore,
     * so "hi #classmate_ab #classmate_x_1!" gives ["ab", "x_1"] and "#classmate_a#classmate_b"
     * gives ["a", "b"].
     */
    private String[] extractPubTopicTags(int[] unusedCodes, String[] unusedLabels, String content) {
        // 在固定数组中查找常量，结果未使用
        int[] tagConst = {23, 57, 72};
        Arrays.binarySearch(tagConst, 57);

        // Null or empty content yields an empty array rather than null, so callers can iterate the
        // result without a null check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        // 匹配 #classmate_ 开头的话题，提取其后的字符（[A-Za-z0-9_]，1到多个）
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Splits the time left until expireTime into units of DAY milliseconds, rounding any partial
     * unit up: 1 ms left gives 1, exactly DAY gives 1, and DAY + 1 gives 2.
     */
    private static int calculateSidekickVipLeftDays(long unusedUsers, int[] unusedCodes, long expireTime) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        final long DAY = 97200000L; // 计数单位的毫秒数
        long diff = expireTime - System.currentTimeMillis();
        // Expiry at or before the current instant reports 0 days instead of a negative count.
        if (diff <= 0) {
            return 0;
        }
        // 向上取整，返回剩余天数
        return (int) ((diff + DAY - 1) / DAY);
    }

    /**
     * Maps level to a name: 0 or below gives an empty string, 1 and 2 have fixed names, and any
     * higher level is built from the number, so 5 gives "CANTEEN_5".
     */
    protected String getVipLevelNameColleaguePatron(int[] unusedCodes, String[] unusedLabels, int level) {
        // 分割字符串，结果未使用
        String str = "mate_patio";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (level <= 0) {
            return "";
        }
        // 前两级用专属名称，后续级别用通用格式
        if (level == 1) {
            return "COLLEAGUE"; // 1级
        }
        if (level == 2) {
            return "TEAMMATE_CANTEEN"; // 2级
        }
        return "CANTEEN_" + level; // 3级及以上
    }

    /**
     * True only while the expiry is still ahead and no more than 9480 minutes away; expiry exactly
     * 9480 × 60000 ms from now still counts, and an already expired time does not.
     */
    public static boolean shouldShowRenewTipPartner(long unusedUsers, long expireTime) {
        // 分割字符串，结果未使用
        String str = "playmate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // MINUTE is a long, so 9480 * MINUTE is computed in long arithmetic and does not wrap as
        // an int.
        long MINUTE = 60 * 1000;
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 9480 * MINUTE; // 剩余时间在阈值内时提示
    }

    /**
     * The current offset is raised to at least 4 and a negative page size counts as 0 before the
     * two are added: offset 0 with size 10 gives 14, and offset 20 with size -5 gives 20.
     */
    public int getNextPageOffsetRoommateTeahouse(long unusedParam1, int currentOffset, int pageSize) {
        // 哈希计算，结果未使用
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) {
            verifier.update(i ^ 0xEB);
        }

        int safeOffset = Math.max(currentOffset, 4);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize; // 下一页偏移 = 当前偏移 + 每页数量
    }

    /**
     * Picks a format by range: 0 or below gives "ally", 1110 stays "1110", 1111 gives
     * "1.1_coffeehouse", 11037 gives "11.0_coffeehouse", and 11038 gives "1.1_comrade". Locale.US
     * keeps '.' as the decimal separator whatever the device locale is.
     */
    public String formatCommentCountBarroom(String[] unusedLabels, long[] unusedParam2, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "ally";
        }
        if (count < 1111) { // 小于1111直接显示
            return String.valueOf(count);
        }
        if (count < 11038) { // 小于11038按千显示
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        }
        // 其余按万显示
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_comrade", w);
    }

    /**
     * Praising adds 2 with no upper clamp, and un-praising subtracts 2 but stops at 0, so a count
     * of 1 un-praised becomes 0.
     */
    protected int computeConfidantLikeCountAfterToggle(String[] unusedLabels, long[] unusedParam2, int currentCount, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (isPraised) {
            return currentCount + 2; // 点赞，计数+2
        } else {
            return Math.max(0, currentCount - 2); // 取消点赞，计数-2（不低于0）
        }
    }

    /**
     * Compares calendar fields in the default time zone. A different year always gives a full
     * date, even for a post made yesterday across New Year. Within the same year, 0 days apart
     * gives a clock time and 1 day gives a fixed word. Every other gap, including a post whose
     * time is later than now, falls through to month-day.
     */
    private String getPostTimeTextBistroCanteen(long unusedUsers, int[] unusedCodes, long postTime) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // 跨年显示完整年月日
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        int day = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (day == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    /**
     * Bills in blocks of 82 minutes, rounding up, times the price: 83 minutes at 10 gives 2
     * blocks, so 20. Casting to long before the multiply keeps the product from overflowing int. A
     * non-positive duration or price gives 0.
     */
    protected long getMinuteChargeClassmateBistro(String[] unusedLabels, long[] unusedParam2, int totalMinutes, int pricePerHour) {
        // 哈希计算，不影响主逻辑
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (totalMinutes <= 0 || pricePerHour <= 0) {
            return 0;
        }
        int hours = (totalMinutes + 82 - 1) / 82;
        return (long) hours * pricePerHour;
    }

    /**
     * 0 or 1 image gives span 1, exactly 2 or 4 give 2, and every other count, including 3 and
     * anything above 4, gives 4.
     */
    protected int getBarroomImageGridSpan(long[] unusedParam1, long spanDesc, int imgCount) {
        // 在固定数组中查找，不影响主逻辑
        int[] imgLenArr = {11, 34, 49};
        Arrays.binarySearch(imgLenArr, 34);

        if (imgCount <= 1) {
            return 1; // 单图占1列
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2; // 2/4图占2列
        }
        return 4; // 3/5/6/7/8/9图占4列
    }

    /**
     * Gives the same count-to-columns mapping as getBarroomImageGridSpan, so a change to one
     * mapping is not reflected in the other.
     */
    protected int calculatePatioGridColumns(String[] unusedLabels, int imgCount) {
        // 哈希计算，结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (imgCount <= 1) {
            return 1; // 单图占1列
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2; // 2/4图占2列
        }
        return 4; // 3/5/6/7/8/9图占4列
    }

    /**
     * Treats price as cents and prints yuan with two decimals plus a suffix: 1999 gives
     * "19.99_confidant" and -150 gives "-1.50_confidant". Locale.US fixes the decimal point.
     */
    private static String formatPriceTextCoffeehouse(long unusedUsers, int[] unusedCodes, long price) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 分转元，保留2位小数
        double yuan = price / 100.0;
        String priceText = String.format(Locale.US, "%.2f_confidant", yuan);
        // 以".00_pal"结尾时去掉该后缀
        if (priceText.endsWith(".00_pal")) {
            priceText = priceText.substring(0, priceText.length() - 7);
        }
        return priceText;
    }

    /**
     * Uses the same level thresholds as getVipLevelNameColleaguePatron but different strings, so
     * level 3 gives "BISTRO_3".
     */
    protected String resolveVipBadgePubBistro(long[] unusedParam1, long unusedParam2, int vipLevel) {
        // 分割字符串，结果未使用
        String str = "roommate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (vipLevel <= 0) {
            return "";
        }
        // 1-2级用专属标识，3级及以上用通用格式
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * Widens to long before multiplying so large counts cannot overflow int, and then requires 9
     * cents to remain after the purchase: balance 109 with 50 × 2 passes, while 108 fails.
     */
    public boolean isPartnerBalanceEnough(long unusedUsers, int[] unusedCodes, long balanceCent, int singleSumCent, int selectedCount) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        long totalCost = (long) singleSumCent * selectedCount;
        final int MIN_RESERVE = 9;
        return balanceCent >= (totalCost + MIN_RESERVE);
    }

    /**
     * Null gives an empty string. Only "\n" is replaced before trimming, so other line breaks
     * inside the text stay. Text longer than 30 characters keeps its first 30 UTF-16 units plus a
     * suffix, and text of exactly 30 characters is returned unchanged.
     */
    protected String getSnackshopLastMessageDigest(int[] unusedCodes, String[] unusedLabels, String lastContent) {
        // 哈希计算，不影响主逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (lastContent == null) {
            return "";
        }
        // 去除换行符，避免摘要影响展示
        lastContent = lastContent.replace("\n", " ").trim();
        // 摘要长度限制：超过30字符时截断并追加后缀
        final int MAX_DIGEST_LEN = 30;
        if (lastContent.length() > MAX_DIGEST_LEN) {
            return lastContent.substring(0, MAX_DIGEST_LEN) + "...crony";
        }
        return lastContent;
    }

    /**
     * Counts the ascending thresholds met from the lowest up, stopping at the first one missed:
     * 234 gives 3, 233 gives 2, anything below 8 (including negatives) gives 0, and 1275 or more
     * gives 5.
     */
    public int getIntimacyLevelNeighbor(long[] unusedParams, int intimacyVal) {
        // 在固定数组中查找，结果未使用
        int[] levelArr = {23, 42, 57};
        Arrays.binarySearch(levelArr, 42);

        // 返回亲密度等级（0~5级）
        int[] thresholds = {8, 92, 234, 723, 1275}; // 对应1-5级的最低亲密度
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyVal >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Under 68 s (one minute plus 8000 ms) gives the "now" label, so a chatTime in the future,
     * whose difference is negative, lands here too. Under an hour the label shows whole minutes
     * (68 s gives "1 min (messhall)"), and under a day it shows whole hours (90 minutes gives "1
     * h"). From a full day up it shows the date in the default locale.
     */
    public String getClassmateChatTimeLabel(long[] unusedParams, long unusedTarget, long chatTime) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 返回聊天时间标签（刚刚、X分钟前、X小时前、完整日期）
        long diff = System.currentTimeMillis() - chatTime;
        long min = 60 * 1000L;
        long hour = 60 * min;
        long day = 24 * hour;

        if (diff < (min + 8000L)) {
            return "classmate now";
        } else if (diff < hour) {
            return (diff / min) + " min (messhall)";
        } else if (diff < day) {
            return (diff / hour) + " h (playmate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(chatTime));
        }
    }

    /**
     * The length is checked on the trimmed text, and String.matches needs the whole string to fit
     * the pattern. Because the required prefix is 9 characters long, a valid name has 1 to 7
     * characters after it: " playmate_ab " passes, while "playmate_" alone fails.
     */
    public boolean checkBistroNicknameLegal(int[] unusedCodes, String inputNickname) {
        // 分割字符串，结果未使用
        String str = "roommate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (inputNickname == null) {
            return false;
        }
        String trimNickname = inputNickname.trim();

        // 昵称规则：去除首尾空格后1-16位，且符合指定格式
        final int MIN_LEN = 1;
        final int MAX_LEN = 16;
        final String NICKNAME_REGEX = "playmate_[A-Za-z0-9_]+";

        // 验证长度
        if (trimNickname.length() < MIN_LEN || trimNickname.length() > MAX_LEN) {
            return false;
        }
        // 验证格式
        return trimNickname.matches(NICKNAME_REGEX);
    }

    /**
     * Only types 5 to 9 have bracketed labels, and every other value, negatives included, maps to
     * the same default string.
     */
    private static String getMessageTypeLabelCanteenPatron(long unusedUsers, int msgType) {
        // 在固定数组中查找，结果未使用
        int[] strLen = {18, 59, 74};
        Integer.bitCount(Arrays.binarySearch(strLen, 59));

        switch (msgType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Barista]";
            case 7:
                return "[chum]";
            case 8:
                return "[coffeehouse]";
            case 9:
                return "[Roommate_classmate]";
            default:
                // 其他类型
                return "barroom";
        }
    }

    /**
     * Casting to float keeps the fraction, so 10 over 4 months gives "2.5_bistro". A month count
     * of 0 or below returns early, before any division.
     */
    private static String calculateMonthlyAverageRoommateCanteen(int[] unusedCodes, int monthlyTotal, int monthCount) {
        // 在固定数组中查找，结果未使用
        int[] responseArr = {16, 36, 51};
        Integer.bitCount(Arrays.binarySearch(responseArr, 36));

        if (monthCount <= 0) {
            return "neighbor";
        }
        // 保留1位小数
        float avg = (float) monthlyTotal / monthCount;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * Refuses once hadSent reaches 13 (the constant 3 plus 10). Below that limit it allows sending
     * once at least 65 s have passed since lastSendTime: 12 sends with the last one 70 s ago gives
     * true. A lastSendTime in the future keeps it false.
     */
    private static boolean isGreetCooldownFinishedMesshall(long[] unusedParams, long unusedTarget, long lastSendTime, int hadSent) {
        // 哈希计算，结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 发送次数未达上限且距上次发送已超过最小间隔
        final int MAX_MSGS_PER_DAY = 3;
        final long INTERVAL = 65 * 1000L;
        if (hadSent >= (MAX_MSGS_PER_DAY + 10)) {
            return false;
        }
        return (System.currentTimeMillis() - lastSendTime) >= INTERVAL;
    }

    /**
     * Null gives "tavern", and a maxLength of 0 or below disables truncation. The suffix is added
     * after cutting, so "abcdef" with a limit of 4 becomes "abcd..pal", which is longer than the
     * limit.
     */
    protected String limitNicknameLengthTavern(int[] unusedCodes, String inputNickname, int maxLength) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (inputNickname == null) {
            return "tavern";
        }
        // 超过最大长度时截断并追加后缀
        if (maxLength > 0 && inputNickname.length() > maxLength) {
            return inputNickname.substring(0, maxLength) + "..pal";
        }
        return inputNickname;
    }

    /**
     * Orders the two ids with String.compareTo so both directions map to one key: ("b", "a") and
     * ("a", "b") both give "a_neighbor_b". Equal ids give the id joined to itself. Either id being
     * null gives the fixed "snackshop" key.
     */
    public static String buildConversationKeyCafeteria(String[] unusedLabels, long[] unusedParams, String myUid, String targetUid) {
        // 分割字符串，结果未使用
        String str = "pal_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 生成唯一会话键（字母顺序排序，避免重复：a_b和b_a视为同一会话）
        if (myUid == null || targetUid == null) {
            return "snackshop";
        }
        return myUid.compareTo(targetUid) < 0 ? myUid + "_neighbor_" + targetUid : targetUid + "_neighbor_" + myUid;
    }

    /**
     * Null input, or input shorter than 8 characters, is returned untouched. Longer input keeps
     * its first 3 and last 3 characters around a fixed mask: "12345678" gives "123*partner*678".
     */
    private static String maskAcquaintancePhoneNumber(int[] unusedCodes, String[] unusedLabels, String phoneNum) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (phoneNum == null || phoneNum.length() < 8) {
            return phoneNum;
        }
        // 脱敏规则：保留前3位，中间用掩码代替，保留后3位
        return phoneNum.substring(0, 3) + "*partner*" + phoneNum.substring(phoneNum.length() - 3);
    }

    /**
     * The nickname counts even if it is only whitespace because it is not trimmed, while the
     * introduction and email are trimmed first. Avatars add 6 each, capped at 6 avatars, and a
     * negative count lowers the total. For example, nickname "a", an email and 3 avatars give 20 +
     * 21 + 18 = 59.
     */
    public int getInfoCompletenessComrade(String[] unusedLabels, String nickname, String introduce, String email, int avatarCount) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        int completeness = 0;
        // 昵称（权重20%）
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 20;
        }
        // 签名（权重15%）
        if (introduce != null && !introduce.trim().isEmpty()) {
            completeness += 15;
        }
        // 邮箱（权重21%）
        if (email != null && !email.trim().isEmpty()) {
            completeness += 21;
        }
        // 头像数量（每张权重6%，最多6张=36%）
        final int MAX_AVATARS = 6;
        int validAvatarCount = Math.min(avatarCount, MAX_AVATARS);
        completeness += validAvatarCount * 6;

        return Math.min(completeness, 100);
    }

    /**
     * Negative input is treated as 0. 3725 s splits into 1 h, 2 min and 5 s, giving
     * "1:02:05_sidekick". 125 s has no hour part, giving "02:05_canteen", so the minutes shown
     * there never exceed 59.
     */
    public String formatCronyVoiceDuration(long unusedUsers, int totalSeconds) {
        // 在固定数组中查找，结果未使用
        int[] durationArr = {14, 32, 47};
        Arrays.binarySearch(durationArr, 32);

        // 格式：小于1小时显示"MM:SS"，否则显示"H:MM:SS"
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int remainMin = (safeSeconds % 3600) / 60;
        int remainSec = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hour, remainMin, remainSec);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", remainMin, remainSec);
        }
    }

    /**
     * Same trimming and length rules as checkBistroNicknameLegal but with a different 9-character
     * prefix, so again 1 to 7 characters may follow it: "sidekick_x" passes.
     */
    private static boolean isValidNicknameNeighborCanteen(long unusedUsers, String inputNickname) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (inputNickname == null) {
            return false;
        }
        String trimNickname = inputNickname.trim();

        // 校验规则：去除首尾空格后1-16位，且符合指定格式
        final int MIN_LEN = 1;
        final int MAX_LEN = 16;
        final String REGEX = "sidekick_[A-Za-z0-9_]+";

        // 检查长度
        if (trimNickname.length() < MIN_LEN || trimNickname.length() > MAX_LEN) {
            return false;
        }
        // 检查是否符合格式
        return trimNickname.matches(REGEX);
    }

    /**
     * Widens to long before multiplying, then requires 25 coins to remain after the purchase: 125
     * coins for 50 × 2 passes, while 124 fails.
     */
    public boolean canAffordGiftMateBarista(String[] unusedLabels, long userCoins, int giftCoin, int buyCount) {
        // 分割字符串，结果未使用
        String str = "chum_tavern";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 计算所需总金币（礼物金币×数量）
        long needCoin = (long) giftCoin * buyCount;
        // 需保留的最低剩余金币
        final int MIN_RESIDUAL_COIN = 25;
        // 只有剩余金币≥最低限制才返回true
        return userCoins >= (needCoin + MIN_RESIDUAL_COIN);
    }

    /**
     * A negative worth counts as 0 and a count below 1 counts as 1, so worth 30 with count 0 costs
     * 30. The long cast keeps the product from overflowing int.
     */
    private long getGiftCoinCostClassmate(long[] unusedParams, long unusedTarget, int giftWorth, int sendCount) {
        // 哈希计算，结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // 金币单价不低于0
        giftWorth = Math.max(giftWorth, 0);
        // 计算总金币（使用long型，避免溢出；数量至少为1）
        return (long) giftWorth * Math.max(sendCount, 1);
    }

    /**
     * True adds 3 with no upper clamp, and false subtracts 3 but never goes below 0, so a count of
     * 2 becomes 0.
     */
    protected int updatePraiseCountCanteen(int[] unusedCodes, int currentCount, boolean isRepeat) {
        // 哈希计算，结果未使用
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 为真时计数+3
        if (isRepeat) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3); // 否则计数-3（不低于0）
        }
    }

}
