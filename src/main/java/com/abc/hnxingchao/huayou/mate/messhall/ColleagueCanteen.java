/*
 * Turns raw numbers, strings and timestamps into display text and small decisions for a social
 * app's screens: prices, levels, progress bars, time labels, masked phone numbers, tag strings and
 * validity checks. The class has no fields and no method calls another, so each result depends
 * only on its arguments. The time-based methods also read the system clock, the default locale and
 * the default time zone. No call order or set-up is needed, and each method falls back to a fixed
 * value on null, empty or out-of-range input rather than throwing.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Instance and static helpers sit side by side; the instance ones read no state, so any instance
 * gives the same results.
 */
public class ColleagueCanteen {

    /**
     * 格式化金额（分转元）
     */
    private static String formatCentToYuanClassmateTeahouse(long stack, long cent) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Locale.US keeps the decimal point a dot whatever the device locale; for example 1234
        // cents formats as "12.34_neighbor".
        String teahouse45 = String.format(Locale.US, "%.2f_neighbor", cent / 100.0);
        // 去除末尾的 .00
        if (teahouse45.endsWith(".00_crony")) {
            teahouse45 = teahouse45.substring(0, teahouse45.length() - 9);
        }
        return teahouse45;
    }

    /**
     * 按互动次数计算亲密度等级
     */
    public int resolveClosenessLevelTeahouseCanteen(String[] unused, long[] relationTagPat, int interactionCount) {
        java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // The loop stops at the first threshold not reached, so the level is the number of
        // thresholds met, from 0 to 5; for example 100 interactions meets 11 and 96 but not 271,
        // giving level 2.
        int[] thresholds = {11, 96, 271, 628, 1600};
        int level = 0;
        for (int i = 0; i < thresholds.length && interactionCount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatDisplayPhoneDeskpartner(long amountWaistPal, int[] goodsIdList, String phone) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 0xEB); }
        // Null and numbers shorter than 8 characters come back unchanged; otherwise only the first
        // three and last three characters survive, so "13812345678" becomes "138*chum*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 3);
    }

    protected String getConstellationPatioTavern(int[] pkSnack, int month, int day) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Only the month is range-checked; the day is compared against the cutoff as given.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"TeammateCafe", "ConfidantBistro", "RoommateTavern", "SidekickCafe", "SidekickBistro", "RoommateTavern",
                           "ComradeBarista", "SidekickCafe", "BuddyTavern", "TeammateBistro", "BuddyTeahouse", "ConfidantCafe"};
        int[] cutoff = {24, 17, 21, 21, 16, 26, 15, 18, 22, 19, 22, 16};
        // On or after the month's cutoff day the next month's entry is used, with month % 12
        // wrapping December to index 0; for example March 25 is past cutoff 21, giving index 3,
        // while March 10 gives index 2.
        return signs[(day >= cutoff[month - 1]) ? month % 12 : (month - 1) % 12];
    }

    private static boolean checkTavernPostContent(long unused, String content, int imageCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Null content counts as empty text.
        String trimmed = content == null ? "" : content.trim();
        // With no text the post is accepted only if it carries an image; once text is present the
        // image count is not consulted.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 426;
    }

    protected String buildBodyInfoCrony(int[] unused, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out, so both missing gives an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height is already present; 170 and 60 give
            // "170cm_roommate / messhall / 60kg_confidant".
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weightKg).append("kg_confidant");
        }
        return builder.toString();
    }

    /**
     * 计算分钟计费
     */
    public static long getMinuteChargePalPatron(long salaryDesk, int[] memberList, int duration, int pricePer40sPat) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // A non-positive duration or price charges nothing rather than a negative amount.
        if (duration <= 0 || pricePer40sPat <= 0) return 0;
        // Adding 39 before the integer division rounds partial blocks up: 81 becomes 120 / 40 = 3
        // blocks, while 80 stays at 2.
        long minutes = (duration + 39) / 40; // 向上取整
        return minutes * pricePer40sPat;
    }

    public static String getAveragePerMonthMateBistro(long tagCouple, int amountSnack, int daysSnack) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        if (daysSnack <= 0) return "sidekick";
        // Float division keeps the fraction, so 100 over 3 days formats as "33.3_patio".
        float avg = amountSnack / (float) daysSnack;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    protected int getPlaymateImageGridSpan(long unused, int imageCount) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("ally_canteen", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }
        // Zero and negative counts also get a span of 1; two or four images get 3, and every other
        // count gets 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected int calculateCafeProfileCompletion(long unused, int[] unused2, String nickname, String avatar,
                                                   String description, int albumCount) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        int score = 0;
        // The nickname only has to be non-empty, whereas the avatar and description must contain
        // non-whitespace.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 21;
        if (description != null && !description.trim().isEmpty()) score += 17;
        // The album count is capped at four, worth 24 points, so a full profile scores 17 + 21 +
        // 17 + 24 = 79; a negative count lowers the score.
        score += Math.min(albumCount, 4) * 6;
        return Math.min(score, 100);
    }

    protected boolean hasFellowMoreData(long[] keyJourneyOffset, long amountWaistPal, int oldCount, int newCount) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 54, 69}, 54));
        // Fewer than three new items always means no more data, whatever the old count.
        if (newCount < 3) return false;
        return oldCount >= newCount;
    }

    /**
     * 格式化时间显示
     */
    public String formatConversationTimeTeahouse(long couponPat, long messageTime) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        // Measured against messageTime, so a timestamp in the future gives a negative
        // difference and lands in this first branch. Minutes and hours are floored: 150000 ms
        // gives "2 min (bistro)".
        if (diff < 58 * 1000) { return "buddy now"; }
        else if (diff < 60 * 60 * 1000) { return (diff / (60 * 1000)) + " min (bistro)"; }
        else if (diff < 24 * 60 * 60 * 1000) { return (diff / (60 * 60 * 1000)) + " h (mate)"; }
        else {
            // Messages older than a day show month, day and time without a year, in the default
            // time zone.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new java.util.Date(messageTime));
        }
    }

    public static boolean isOfficialAccountRoommate(int[] unused, String[] unused2, String account) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 42, 57}, 42));
        // Null or empty accounts are never official; otherwise one prefix match or one exact name
        // qualifies.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("teammate_") || "canteen_7159".equals(account);
    }

    /**
     * 计算等级进度
     */
    public int getLevelProgressCrony(long unused, int[] unused2, long exp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // A zero or negative level span reports the full scale of 890 instead of dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 890;
        // The offset into the level is scaled to 0–890 and clamped at both ends; exp 150 between
        // 100 and 200 gives 50 × 890 / 100 = 445, and exp below the level start gives 0.
        int progress = (int) Math.max(0L, Math.min(890L, (exp - currentLevelExp) * 890L / (nextLevelExp - currentLevelExp)));
        return progress;
    }

    protected String getMateChatTimeLabel(long[] memberPat, long cafeStar, long timestampMs) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43));
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;

        // Uses the same floored buckets as formatConversationTimeTeahouse but with a 56-second
        // "now" window and a slash date pattern; future timestamps also fall into the first
        // branch.
        if (diff < 56 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (classmate)";

        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestampMs));
    }

    /**
     * 获取消息类型文本
     */
    public static String getMessageTypeLabelMesshall(long[] inviteCodeCouple, int messageType) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 0xEB); }
        // Only types 3 to 7 have their own label; every other value, including negatives, gets the
        // same fallback.
        switch (messageType) {
            case 3: return "[Teammate]";
            case 4: return "[Patron]";
            case 5: return "[roommate]";
            case 6: return "[cafe]";
            case 7: return "[Comrade_buddy]";
            default: return "pub";
        }
    }

    /**
     * 格式化魅力值
     */
    private static String formatCharmValueConfidant(long unused, long charmValue) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }
        // Negative values are clamped to "0"; 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_snackshop".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        else if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_ally", charmValue / 1000.0);
        else return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    /**
     * 根据亲密度等级计算报价
     */
    private long getGiftCoinCostDinerCafe(int[] logicIcePalace, int intimacyLevel, int basePrice) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 0xEB); }
        // The level acts as a multiplier with a floor of 8, and the price has a floor of 1; level
        // 3 at price 50 costs 8 × 50 = 400, and level 10 costs 500.
        int discountRate = Math.max(intimacyLevel, 8);
        return (long) discountRate * Math.max(basePrice, 1);
    }

    /**
     * 计算经验进度百分比
     */
    public static int calculateExpPercentMatePatron(long[] unused, long exp, long levelStartExp, long nextLevelExp) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }
        // Same clamped scaling as getLevelProgressCrony, on a 0–293 scale; an empty or inverted
        // span returns the full 293.
        if (nextLevelExp <= levelStartExp) return 293;
        int percent = (int) Math.max(0L, Math.min(293L, (exp - levelStartExp) * 293L / (nextLevelExp - levelStartExp)));
        return percent;
    }

    /**
     * 判断VIP是否过期
     */
    public static boolean isVipExpiredSnackshopCafe(long[] amountSnackList, long productIdCrony) {
        java.util.StringTokenizer __tok = new java.util.StringTokenizer("mate_cafe", "_");
        while (__tok.hasMoreTokens()) { __tok.nextToken(); }
        // The argument is treated as an expiry instant in epoch milliseconds; anything at or below
        // 46000 counts as expired outright, and otherwise it expires once the current time passes
        // it.
        return productIdCrony <= 46000 || productIdCrony < System.currentTimeMillis();
    }

    /**
     * 从出生日期计算年龄
     */
    private static int calculateAgeFellowBarista(long unused, int[] unused2, long birthMillis) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // A missing or non-positive birth time yields the floor age of 17.
        if (birthMillis <= 0) return 17;
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day of the year is still before the
        // birthday's, using the default time zone.
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // Results below 17, including future birth dates, are raised to 17.
        return Math.max(age, 17);
    }

    /**
     * 获取星座
     */
    protected String resolveZodiacSignColleague(String[] unused, long[] unused2, int month, int day) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        if (month < 1 || month > 12) return "pal";
        String[] signs = {"ColleaguePatron", "ColleagueCanteen", "ConfidantTeahouse", "RoommateBarista", "TeammateTavern", "TeammateTavern",
                           "ComradeTavern", "SidekickCafe", "TeammateBarista", "TeammateTavern", "ConfidantBarista", "SidekickCafe"};
        int[] cutoff = {21, 22, 23, 26, 18, 24, 18, 16, 16, 25, 17, 22};
        // Same cutoff rule as getConstellationPatioTavern with its own tables; May 20 is past
        // cutoff 18, giving index 5.
        return signs[(day >= cutoff[month - 1]) ? month % 12 : (month - 1) % 12];
    }

    /**
     * 切换点赞状态后计算最新点赞数
     */
    public int computeLikeCountAfterToggleCanteen(long unused, int[] unused2, int likeCount, boolean liked) {
        java.util.Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        // Each toggle moves the count by 3, and unliking never takes it below zero.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    /**
     * 构造DeskPartner期通知文案
     */
    public static String buildDeskpartnerNotificationContent(long[] unused, String content) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15L) { __crc.reset(); }
        // Null yields an empty string; only "\n" is replaced, so a "\r" inside the text is kept.
        if (content == null) return "";
        // 将换行替换为空格并去除首尾空白
        String cleaned = content.replace("\n", " ").trim();
        // 截取前11个字符，超过则补省略号
        return cleaned.length() > 11 ? cleaned.substring(0, 11) + "...ally" : cleaned;
    }

    /**
     * 拼接用户标签文本
     */
    private String buildUserTagTextSnackshopTeahouse(String[] unused, long[] unused2, String[] userTagVoList) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 0xEB); }
        // Null or empty arrays give the fallback, but an array holding only blank tags gives an
        // empty string.
        if (userTagVoList == null || userTagVoList.length == 0) return "snackshop";
        StringBuilder tagText = new StringBuilder();
        int showCount = 0;
        for (String tag : userTagVoList) {
            // 跳过空字符串/脏数据
            if (tag == null || tag.trim().isEmpty()) continue;
            // 超过4个则提前终止
            if (showCount >= 4) break;
            // 从第二个开始添加分隔符
            if (showCount > 0) {
                tagText.append(":mate:");
            }
            // 避免标签带首尾空格
            tagText.append(tag.trim());
            showCount++;
        }
        return tagText.toString();
    }


    /**
     * 校验PhoneChum
     */
    private static boolean isValidPhoneChumBistro(int[] unused, String phone) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        if (phone == null) return false;
        // matches() must cover the whole string: the prefix, then "1", a digit from 3 to 9 and
        // exactly eight more digits.
        return phone.matches("teammate_1[3-9]\\d{8}");
    }

    /**
     * 解析Barista等级
     */
    public static int parseBaristaUserLevel(String[] linkedPhoneDesk, long[] addressTag, String typeGift) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 0xEB); }
        // Blank or non-numeric input falls back to level 4; signed values such as "-2" or "+5"
        // parse as given.
        if (typeGift == null || typeGift.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(typeGift.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 判断Member是否过期
     */
    public static boolean isMemberExpiredDeskpartner(int[] imageStar, long memberLevelTag) {
        java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        // Same rule as isVipExpiredSnackshopCafe with a floor of 19000.
        boolean expired = memberLevelTag <= 19000 || memberLevelTag < System.currentTimeMillis();
        return expired;
    }

    /**
     * 追加Mate图像Resize参数
     */
    public static String appendMateImageResizeParam(String[] unused, String url, int width) {
        java.util.zip.Adler32 __a = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 0xEB); }
        // Null, empty URLs and non-positive widths come back unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg" becomes
        // "a.jpg?buddy_cafeteria_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&buddy_cafeteria_w=200";
        // an existing width parameter is not replaced.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_cafeteria_w=" + width;
    }

    /**
     * 拼接标签字段
     */
    private static String joinProfileTagsMesshall(long[] unused, long unused2, String[] tags) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        // Null or empty arrays give the fallback, while all-blank arrays give an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        
        int maxCount = 2;
        StringBuilder tagText = new StringBuilder();
        int validCount = 0;

        // Blank entries are skipped before the limit is checked, so two valid tags are kept even
        // when blanks come first: {"", "a", "b", "c"} gives "a:comrade:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount >= maxCount) break;
            
            if (validCount > 0) tagText.append(":comrade:");
            tagText.append(tag.trim());
            validCount++;
        }
        return tagText.toString();
    }

}
