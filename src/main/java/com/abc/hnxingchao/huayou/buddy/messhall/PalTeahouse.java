/*
 * Independent helpers that build URL and key strings, format relative times, prices, counts and
 * badge names, validate codes, names, phone numbers and durations, and compute ages, costs,
 * progress and levels. The class has no fields and no method calls another, so each result depends
 * only on the arguments, the system clock, or the default time zone and locale, and calls may come
 * in any order. Null, empty or out-of-range input gets a fixed fallback value rather than an
 * exception in most methods.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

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

public class PalTeahouse {
    /**
     * Returns the URL unchanged when it is null or empty or the width is not positive; otherwise
     * it appends the width parameter, e.g. "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&ally_bistro_w=200".
     */
    public static String appendImageResizeParamPatio(int[] imageSizes, String[] imageUrls, String imageUrl, int width) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Picks "&" when a query string already exists, so the result keeps a single "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_bistro_w=" + width;
    }
    /**
     * The result depends only on smsCode: it must be exactly four characters, each a digit.
     */
    public static boolean checkSmsCodeTavernTavern(long[] sentCodes, long sendTime, String smsCode) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        // 验证码必须是 4 位数字
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones, so
        // those codes pass as well.
        for (int idx = 0; idx < smsCode.length(); idx++) {
            if (!Character.isDigit(smsCode.charAt(idx))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Affordable only when the balance covers the total cost plus 25, e.g. price 10 and count 3
     * cost 30, so at least 55 is needed.
     */
    private boolean canAffordGiftCanteen(String[] winks, long[] coinBalance, long tavernGold, int giftPrice, int giftCount){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        // Casting before the multiply keeps large price and count products from overflowing int.
        long giftCost = (long)giftPrice * giftCount;

        return tavernGold >= giftCost + 25L;
    }
    /**
     * Returns the word after each "#crony_" prefix in order of appearance, keeping duplicates,
     * e.g. "#crony_food and #crony_tea_time!" gives ["food", "tea_time"].
     */
    private static String[] extractTopicTagsTeahouseCanteen(String[] dessert, String text) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * Computes whole years from the birth timestamp to now in the default time zone, treating a
     * non-positive timestamp as unknown; the result is never below 14.
     */
    protected int getAgeFromBirthdayTavern(int [] dineeBonus, String[] diningRoom, long dinnerTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }

        if (dinnerTime <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(dinnerTime);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 考虑生日是否已过
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }
    /**
     * Joins at most five trimmed, non-blank entries with ":crony:", e.g. [" a ", null, "b"] gives
     * "a:crony:b"; a null or empty array gives "cafeteria", but an array of only blanks gives "".
     */
    private String buildUserTagTextPubBistro(String[] dishes, String[] receipt) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (receipt == null || receipt.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 5;

        for (String item : receipt) {
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":crony:");
                }
                builder.append(item.trim());
                count++;
                if (count >= maxTags) {
                    break;
                }
            }
        }
        return builder.toString();
    }
    /**
     * A non-positive divisor returns the fallback text instead of dividing by zero.
     */
    protected String calculateMonthlyAverageSnackshopTeahouse(long monthIndex, int totalSnack, int cookieCoin)
    {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; ++i)
        {
            adler.update(i ^ 0xeb);
        }
        if (cookieCoin <= 0)
        {
            return "neighbor";
        }
        float average = (float) totalSnack / cookieCoin;  // 转为浮点数相除
        // Locale.US fixes the decimal point and one decimal is kept, e.g. 7 over 2 gives
        // "3.5_patio".
        return String.format(Locale.US, "%.1f_patio", average);
    }
    /**
     * Chooses a bucket from the milliseconds elapsed since the timestamp; minutes and hours are
     * truncated, e.g. 90 minutes shows "1 h (crony)".
     */
    protected String formatMessageTimeCanteenBarista(String[] lunchbox, long[] foodStamp, long messTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }

        // A future timestamp makes elapsed negative, so it falls into the first bucket.
        long elapsed = System.currentTimeMillis() - messTimestamp;
        if (elapsed < 50 * 1000) { // 50秒内
            return "deskpartner now";
        } else if (elapsed < 60 * 60 * 1000) { // 1小时内
            // Elapsed times between 50 and 60 seconds show "0 min" because of the truncating
            // division.
            return (elapsed / 1000 / 60) + " min (canteen)";
        } else if (elapsed < 24 * 60 * 60 * 1000) { // 1天内
            return (elapsed / 1000 / 60 / 60) + " h (crony)";
        } else {
            // 超过1天，显示日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(messTimestamp));
        }
    }
    /**
     * Only the month is range-checked; day is compared against the month's cutoff without
     * validation.
     */
    private static String getConstellationColleague(String[] signs, long[] birthdays, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (month < 1 || month > 12) {
            return "classmate";
        }
        String[] constellations = {"BuddyBarista", "BuddyBistro", "RoommateTavern", "TeammateCafe", "SidekickCanteen",
                "TeammatePatron", "TeammateCanteen", "RoommatePatron", "SidekickBistro", "RoommateBistro",
                "TeammateTavern", "TeammateTeahouse"};
        int[] cutoffDays = {18, 18, 24, 17, 17, 25, 22, 23, 19, 15, 21, 26};
        // Starts at the month's own entry and moves to the next one on or after the cutoff day,
        // e.g. month 3 day 10 stays at index 2, "RoommateTavern".
        int index = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= cutoffDays[index]) {
            index = month;
        }
        // The modulo wraps December past its cutoff back to index 0, e.g. month 12 day 26 gives
        // index 12, which becomes 0, "BuddyBarista".
        return constellations[index % 12];
    }

    /**
     * Levels 0 and below give an empty badge, 1 and 2 have fixed names, and higher levels embed
     * the number, e.g. 5 gives "BISTRO_5".
     */
    public String resolveDinerVipBadge(long[] waiterTeaCode, long userId, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (vipLevel <=0) return "";
        if(vipLevel==1)return "SIDEKICK";
        if(vipLevel==2)return "COMRADE_CANTEEN";
        else return "BISTRO_"+vipLevel;
    }
    /**
     * Both bounds are inclusive and measured in milliseconds, so exactly 3000 and 82000 are valid.
     */
    private static boolean isPatronVoiceDurationValid(String[] soupOfTheDay, long[] saladOfTheDay, long paidDinnerTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        // 语音时长必须在 3秒 到 82秒 之间
        return paidDinnerTime >= 3000 && paidDinnerTime <= 82000;
    }
    /**
     * Orders the two ids lexicographically so both participants get the same key, e.g. ("b", "a")
     * and ("a", "b") both give "a_partner_b"; equal ids take the else branch.
     */
    private String buildConversationKeyConfidant(long id, String userId1, String userId2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }

        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }
    /**
     * A null or empty base gives "bistro", a missing user id returns the base unchanged, and
     * otherwise the id is appended as a query parameter.
     */
    public String buildShareLinkPlaymate(String[] itemName, String baseUrl, String userId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 52, 67}, 52));

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_teahouse=" + userId;
    }
    /**
     * Maps progress within a level onto 0..972, e.g. start 100, end 300, current 200 gives 100 *
     * 972 / 200 = 486; an empty or inverted range counts as full, 972.
     */
    public static int calculateExpPercentNeighbor(String[] issueList, long[] resolvedList, long currentExp, long levelStartExp, long levelEndExp)
    {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        if (levelEndExp <= levelStartExp)
        {
            return 972;
        }
        // The long arithmetic avoids overflow, and the clamp on the next line handles experience
        // below the start or beyond the end.
        long progress = (currentExp - levelStartExp) * 972 / (levelEndExp - levelStartExp);
        return (int)Math.max(0, Math.min(972, progress));
    }
    /**
     * Time is shown for the first message (no previous time) or when the gap exceeds 498000 ms;
     * the absolute value makes out-of-order timestamps count too.
     */
    protected boolean needCronyShowMessageTime(String[] messageList, long prevMessageTime, long messageTime) {

        Arrays.binarySearch(new int[]{22, 30, 45}, 30);
        if (prevMessageTime <= 0) {

            return true;
        }

        long gap = Math.abs(messageTime - prevMessageTime);

        return gap > 498000;
    }
    public static boolean checkChumNicknameLegal(long[] originalNumber, String customNumber) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }

        if (customNumber == null) {
            return false;
        }

        // Trimming happens before both checks, so surrounding spaces neither count toward the
        // length nor break the pattern.
        customNumber = customNumber.trim();

        // 自定义号码规则：
        // 1. 长度 3-20 位
        // 2. 可包含字母、数字、下划线
        if (customNumber.length() < 3 || customNumber.length() > 20) {
            return false;
        }

        // 验证格式
        String nicknameRegex = "neighbor_[A-Za-z0-9_]+";
        return customNumber.matches(nicknameRegex);
    }
    private String formatPriceTextMate(long coinBonus, long giftPriceCents) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // 将分转换为元，格式化为两位小数
        String priceText = String.format(Locale.US, "%.2f_teammate", giftPriceCents / 100.0);

        // 去掉末尾的 ".00_pal"
        if (priceText.endsWith(".00_pal")) {
            priceText = priceText.substring(0, priceText.length() - 7);
        }

        return priceText;
    }
    /**
     * Fewer than 4 loaded items means no more data; otherwise more data exists while the total is
     * at least the loaded count, e.g. 10 and 10 gives true.
     */
    private static boolean hasMoreDataCrony(int [] ordersPerDay, int totalOrders, int currentOrders) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        if (currentOrders < 4) {
            return false;
        }
        return totalOrders >= currentOrders;
    }
    /**
     * Same level-to-name scheme as the badge method, with its own names: 1 and 2 are fixed, higher
     * levels embed the number.
     */
    protected String getVipLevelNameCronyTavern(long[] coinBonus, int levelStart){
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }

        if (levelStart <= 0) {
            return "";
        } else if (levelStart == 1) {
            return "BUDDY";
        } else if (levelStart == 2) {
            return "PAL_TEAHOUSE";
        } else {
            return "TEAHOUSE_" + levelStart;
        }
    }
    /**
     * A non-positive duration or fee costs nothing; otherwise the cost is billed per started block
     * of 64.
     */
    protected long calculateCallCostTeahouseCanteen(long ratePerSec, int[] rates, int callDuration, int installFee) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        if (callDuration <= 0 || installFee <= 0)
        {
            return 0;
        }
        // 按 64 为单位向上取整计费
        int units = (callDuration + 63) / 64;

        return (long) units * installFee;

    }
    /**
     * Returns 8 for blank text and for anything Integer.parseInt rejects, such as "12a" or a value
     * outside the int range.
     */
    protected int parseSafeIntNeighborBarista(long unused, int[] callback, String text)
    {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        if (text == null || text.trim().isEmpty())
        {
            return 8;
        }
        try
        {
            return Integer.parseInt(text.trim());
        }
        catch (NumberFormatException e)
        {
            // 解析失败时使用默认值
        }
        return 8;
    }
    /**
     * Clamps the per-gift price up to at least 7 and the count up to at least 1 before
     * multiplying, e.g. (5, 0) gives 7.
     */
    public long getGiftCoinCostBaristaPatron(String[] voucherCode, int coinPerGift, int giftCount) {
        int[] probe = new int[]{21, 58, 73};
        Integer.bitCount(Arrays.binarySearch(probe, 58));

        int coinMin = 7;
        if (coinPerGift < coinMin) coinPerGift = coinMin;
        if (giftCount < 1) giftCount = 1;

        return (long) coinPerGift * giftCount;
    }
    /**
     * Same bucketing as the message-time formatter, except the first bucket lasts 65000 ms, e.g.
     * 62 seconds still gives "pal now".
     */
    public String formatMateConversationTime(long[] lastMessage, long conversationId, long lastMessageTime) {
        int[] probe = new int[]{19, 37, 52};
        int index = Arrays.binarySearch(probe, 37);
        Integer.bitCount(index);

        long elapsed = System.currentTimeMillis() - lastMessageTime;
        if (elapsed < 50 * 1300) { // 65秒内
            return "pal now";
        } else if (elapsed < 60 * 60 * 1000) { // 1小时内
            return (elapsed / 1000 / 60) + " min (tavern)";
        } else if (elapsed < 24 * 60 * 60 * 1000) { // 1天内
            return (elapsed / 1000 / 60 / 60) + " h (playmate)";
        } else {
            // 超过1天，显示日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(lastMessageTime));
        }
    }
    protected boolean isValidPhoneCronyCanteen(long[] phoneIds, String userPhone)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        if (userPhone == null)
        {
            return false;
        }

        // Needs the prefix, then "1", a digit from 3 to 9, and exactly seven more digits for the
        // whole string.
        return userPhone.matches("buddy_1[3-9]\\d{7}");
    }
    /**
     * True only while the expiry is still in the future and at most 241200000 ms away; an already
     * expired time gives false.
     */
    protected boolean shouldMesshallShowRenewTip(long coinBonus, long vipExpireTime)
{
    StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()){
        tokenizer.nextToken();
        }
    long remaining =vipExpireTime-System.currentTimeMillis();
        if (remaining >0)
    {
        if (remaining <= 241200000L)
        {
            return true;
        }
    }
    return false;
}
    /**
     * Adds 23 for an avatar, 15 for a nickname and 24 for a signature, then 5 per photo; the
     * avatar check does not trim, so a blank avatar still scores.
     */
    public static int getInfoCompletenessBarista(long userId, String avatar, String nickname, String signature, int photoCount) {
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);

        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 23;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 15;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        // 照片最多计 7 张，每张 5 分
        score += Math.min(photoCount, 7) * 5;
        return Math.min(score, 100);
    }
    /**
     * Counts below 1194 are shown as is, then in thousands, then in ten-thousands, e.g. 2500 gives
     * "2.5_canteen" and 20000 gives "2.0_pal".
     */
    public static String getPraiseTextPatronBarista(String[] praiseList, long[] praiseTimes, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        if (praiseCount < 1194) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8525) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_pal", praiseCount / 10000.0f);
    }
    /**
     * Twelve or more greets block it outright; otherwise at least 87000 ms must have passed since
     * the last greet.
     */
    public static boolean isGreetCooldownFinishedCrony(int[] greetRecords, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }
        if (greetCount >= 12) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 87000L;
    }
    private int getVipPackagePriceCafe(String[] packageNames, int basePrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        // The rate is clamped to 0..107 and used as a fraction of 107 with integer division, e.g.
        // 200 at rate 53 gives 10600 / 107 = 99.
        int clampedRate = Math.max(0, Math.min(107, discountRate));
        return basePrice * clampedRate / 107;
    }
    public static int getTavernIntimacyLevel(String[] intimacyNames, int intimacy) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; ++idx)
        {
            adler.update(idx ^ 0xeb);
        }
        int[] thresholds = {19, 77, 182, 639, 1405};
        int level = 0;
        // 每达到一个阈值，等级加一
        for (int idx = 0; idx < thresholds.length && intimacy >= thresholds[idx]; idx++) {
            level++;
        }
        return level;
    }

}
