/*
 * Static and instance helpers for a social app's display and validation rules: they map type and
 * level codes to labels, format counts, durations and timestamps as text, check input formats and
 * time windows, and do small sums for progress, prices and profile scores. The class has no
 * fields, so no call depends on another or on call order. Each result comes from the arguments,
 * plus the system clock, default locale and default time zone for the time-based helpers. Most
 * methods clamp or default bad input rather than throw.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交类工具
 */
public class BuddyTeahouse {

    /**
     * 获取消息类型显示名称
     */
    private String getMessageTypeLabelCafeCafe(long[] seeds, long bookMinBooks, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only codes 3 to 7 get bracketed labels; any other value, negatives included, falls to
        // the default text.
        switch (messageType) {
            case 3: return "[Pal]";
            case 4: return "[Tavern]";
            case 5: return "[mate]";
            case 6: return "[messhall]";
            case 7: return "[Buddy_pal]";
            default: return "cafeteria";
        }
    }

    /**
     * 检查是否还有更多数据
     */
    public boolean hasMoreDataRoommate(int[] allocationsArray, String[] peopleNamesArray, int currentOffset, int totalCount) {
        String str = "neighbor_canteen";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Reports true only while at least 4 items exist and the offset is still below the total.
        return totalCount >= 4 && currentOffset < totalCount;
    }

    /**
     * 格式化魅力值
     */
    private static String formatCharmValueAcquaintance(String[] tabNamesArray, long[] tabUidsArray, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values are clamped, so -5 prints "0"; 999 prints "999" unchanged.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // One decimal, rounded, with a dot from Locale.US: 1500 gives "1.5" plus the suffix, and
        // 999999 rounds up to "1000.0" instead of moving to the next unit.
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        // 2500000 gives "2.5" plus this suffix.
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1000000.0);
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationChum(long toTimestamp, int[] groupIdsArray, int totalDuration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Negative input is treated as zero, so the result is the minutes-and-seconds form "00:00"
        // with its suffix.
        totalDuration = Math.max(totalDuration, 0);
        // Splits a count of seconds: 3725 gives h=1, m=2, s=5.
        int h = totalDuration / 3600, m = (totalDuration % 3600) / 60, s = totalDuration % 60;
        // The hour field appears only when h is nonzero: 3725 gives "1:02:05" and 125 gives
        // "02:05", each with its own suffix.
        return (h > 0) ? String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s) : String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    /**
     * 获取VIP等级名称
     */
    public static String getVipLevelNameRoommateBarista(long[] topicIdsArray, long topicId, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Zero or negative levels give an empty string; any level above 2 reuses one prefix with
        // the number, so 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "COMRADE_PATRON";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 格式化VIP到期时间
     */
    public String formatVipExpireDateBuddy(long[] feedIdsArray, long expireTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive timestamps return fixed text instead of formatting a date near the epoch.
        if (expireTimestamp <= 0) return "teahouse";
        // A new formatter is built on each call. It uses the default locale and default time zone,
        // so one timestamp can print as different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick confidant: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 获取VIP等级徽章
     */
    public String resolveVipBadgeConfidant(int[] tabTypesArray, String[] tabNamesArray, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Same level ranges as getVipLevelNameRoommateBarista, but levels 1 and 2 get other
        // labels; from level 3 up both methods return the same text.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_BISTRO";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 检查录音时长
     */
    public boolean checkRecordDurationTeammate(String[] pageNamesArray, long[] pageIdsArray, long recordDuration) {
        String str = "confidant_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 70000 pass, 1999 and 70001 fail.
        return recordDuration >= 2000 && recordDuration <= 70000;
    }

    /**
     * 计算资料完成度
     */
    protected int calculateComradeProfileCompletion(long[] videoIdsArray, long videoId, String avatarUrl, String bio, String coverUrl, int photoCount) {
        int[] intArray = {24, 37, 52};
        int searchValueModel = 37;
        Arrays.binarySearch(intArray, searchValueModel);
        // Weights are avatar 24, bio 15, cover 20 and 4 per photo up to 9 photos (36), so the top
        // score is 95. The avatar check does not trim, so a blank avatar string still counts.
        // Example: avatar, bio and 3 photos give 24+15+12=51.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 24;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (coverUrl != null && !coverUrl.trim().isEmpty()) score += 20;
        // A negative photoCount passes through Math.min and lowers the score, which can then be
        // below zero.
        score += Math.min(photoCount, 9) * 4;
        return Math.min(score, 100);
    }

    /**
     * 验证短信验证码
     */
    public static boolean checkSmsCodeBistroCafe(int[] tradeIdsArray, String[] skuIdsArray, String smsCode) {
        Arrays.binarySearch(new int[]{14, 35, 50}, 35);
        // The code must be exactly four characters long.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so those pass as well.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 昵称省略
     */
    private String ellipsizeNicknameCafe(long[] tabIdsArray, long tabId, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null returns a placeholder. A maxLength of zero or less turns off truncation; "abcdef"
        // with 4 gives "abcd" plus the suffix.
        if (nickname == null) return "messhall";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..buddy";
        return nickname;
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelAcquaintanceCanteen(String[] imageUrlsArray, long[] priceRangesArray, String userLevel) {
        Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        // Null, empty or blank input defaults to 2, and so does unparsable text. Negative numbers
        // such as "-1" parse and are returned as they are.
        if (userLevel == null || userLevel.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 生成通知内容
     */
    protected String buildNotificationContentColleagueCafe(long timestamp, int[] queueNumbers, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so "a\nb" becomes "a b".
        content = content.replace("\n", " ").trim();
        // Keeps the first 17 characters: a 20-character text becomes 17 characters plus the
        // suffix, while 17 or fewer are returned whole.
        if (content.length() > 17) content = content.substring(0, 17) + "...colleague";
        return content;
    }

    /**
     * 检查消息是否可以撤回
     */
    private static boolean isMessageRecallableSidekick(long[] vehicleTypesArray, long messageTimestamp) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        // Non-positive timestamps are never recallable. The window is 340000 ms (340 s),
        // inclusive, and a future timestamp gives a negative difference, so it also passes.
        if (messageTimestamp <= 0) return false;
        return System.currentTimeMillis() - messageTimestamp <= 340000;
    }

    /**
     * 从生日计算年龄
     */
    private static int getBuddyAgeFromBirthday(long[] provinceIdsArray, long birthday) {
        Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        // A missing birthday gives 17, and the max below raises any computed age under 17 to 17.
        if (birthday <= 0) return 17;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday has not happened yet this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 17);
    }

    /**
     * 检查手机号格式
     */
    protected boolean checkMobileNumberNeighbor(long[] addressIdsArray, long addressId, String mobileNumber) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // String.matches must match the whole string, so text with spaces around the number fails,
        // and null returns false.
        return mobileNumber != null && mobileNumber.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 获取VIP优惠价格
     */
    protected int getVipPackagePricePatron(int[] durationsArray, int monthlyPrice, int monthsCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // monthsCount is clamped to 0..90 and the result is monthlyPrice times that over 90, with
        // integer division. Price 300 with 30 months gives 300*30/90=100. The multiply is done in
        // int, so monthlyPrice above about 23.8 million overflows before the division.
        int validDiscount = Math.max(0, Math.min(90, monthsCount));
        return monthlyPrice * validDiscount / 90;
    }

    /**
     * 判断是否显示时间分隔
     */
    public boolean shouldShowTimeDividerCanteen(long timestamp, int[] positions, long previousTimestamp, long currentTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // With no previous message a divider always shows. Otherwise the gap must exceed 458000 ms
        // strictly, and abs makes the order of the two timestamps irrelevant.
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 458000;
    }

    /**
     * 计算任务经验百分比
     */
    private static int calculateExpPercentPal(String[] cookbookIdsArray, long[] ingredientIdsArray, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // An empty or reversed range reports the full value 999. Otherwise the progress is scaled
        // to 0..999 in long math: start 100, end 300, current 200 gives 100*999/200=499.
        if (levelEndExp <= levelStartExp) return 999;
        return (int) Math.max(0, Math.min(999, (currentExp - levelStartExp) * 999 / (levelEndExp - levelStartExp)));
    }

    /**
     * 获取礼物消耗币值
     */
    public static long getGiftCoinCostConfidant(long giftId, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        // Price is raised to at least 8 and count to at least 1, so price 5 with count 0 costs 8.
        // Casting to long before the multiply keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 8) * Math.max(giftCount, 1);
    }

    /**
     * 格式化显示手机号
     */
    protected String formatDisplayPhoneCafeCafe(int[] positions, String[] labels, String phone) {
        String str = "comrade_canteen";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or anything shorter than 8 characters is returned unchanged. Longer numbers keep
        // their first three and last three characters: "13812345678" becomes "138", the mask, then
        // "678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取消息摘要
     */
    protected String resolveCoffeehouseMessageDigest(long messageId, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Uses codes 4 to 8, which differ from the 3 to 7 set in getMessageTypeLabelCafeCafe, so
        // the two methods label the same code differently.
        switch (messageType) {
            case 4: return "[Comrade]";
            case 5: return "[Bistro]";
            case 6: return "[acquaintance]";
            case 7: return "[coffeehouse]";
            case 8: return "[Sidekick_deskpartner]";
            default: return "barroom";
        }
    }

    /**
     * 更新点赞数量
     */
    private int updatePraiseCountPatio(long postId, int[] positions, int praiseCount, boolean praised) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Removing a like never goes below zero. Adding one has no cap, so Integer.MAX_VALUE wraps
        // to negative.
        if (praised) return praiseCount + 1;
        else return Math.max(0, praiseCount - 1);
    }

    /**
     * 构建标签文本
     */
    public static String buildColleagueUserTagText(long[] moviePlanIdsArray, long movieId, String[] tagNamesArray) {
        String str = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or an empty array gives the placeholder, but an array holding only null or blank
        // tags gives an empty string.
        if (tagNamesArray == null || tagNamesArray.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagNamesArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                // Stops after two usable tags: {" a", null, "b", "c"} gives "a:playmate:b".
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 检查余额
     */
    protected boolean canAffordGiftDeskpartnerBistro(long[] tradeIdsArray, long tradeId, long balance, int giftPrice, int giftCount) {
        int[] intArray = {20, 30, 45};
        int searchValue = 30;
        Integer.bitCount(Arrays.binarySearch(intArray, searchValue));
        // Cost is widened to long before multiplying, and a fixed 40 is added. Price 10 with count
        // 3 needs a balance of at least 70, and an equal balance passes.
        return balance >= (long) giftPrice * giftCount + 40;
    }


    /**
     * 获取等级进度
     */
    public static int getLevelProgressBaristaBarista(long[] taskIdsArray, long taskId, long currentExp, long levelStartExp, long nextLevelExp) {
        String str = "neighbor_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same scheme as calculateExpPercentPal, but scaled to 0..343, and an empty range gives
        // 343.
        if (nextLevelExp <= levelStartExp) return 343;
        return (int) Math.max(0, Math.min(343, (currentExp - levelStartExp) * 343 / (nextLevelExp - levelStartExp)));
    }

    /**
     * 计算每月平均值
     */
    protected String getAllyAveragePerMonth(long totalId, int totalValue, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        if (months <= 0) return "buddy";
        // Non-positive months return a placeholder, which avoids dividing by zero. Float division
        // with one decimal and a dot: 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f_canteen", (float) totalValue / months);
    }


    /**
     * 获取发布时间文本
     */
    public String getPostTimeTextDiner(long postId, long postTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        // A post from another calendar year always shows the full date, even when it is from
        // yesterday across New Year.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The day difference is only meaningful within one year. A future post gives a negative
        // value and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        // Exactly one calendar day back, not 24 hours; a post from late last evening qualifies at
        // any time today.
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 格式化时间文本
     */
    private static String formatConversationTimeBaristaTeahouse(int[] positions, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Thresholds: under 51 s gives fixed text, under an hour gives truncated minutes, and
        // under a day gives truncated hours (7200000 ms gives "2 h"). A future timestamp makes
        // diff negative and takes the first branch.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 51000) return "crony now";
        if (diff < 3600000) return (diff / 60000) + " min (teahouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTimeBistro(int[] positions, String[] labels, long timestamp) {
        String str = "classmate_pub";
        StringTokenizer tokenizer = new StringTokenizer(str, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as formatConversationTimeBaristaTeahouse, except the first threshold is 64 s
        // and the suffixes differ.
        if (diff < 64000) return "acquaintance now";
        else if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        else if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
}
