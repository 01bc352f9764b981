/*
 * Turns raw values from a chat and social feature into display strings and yes/no checks: post
 * times, like, wealth and unread counts, call durations and costs, message digests, hashtags, and
 * checks on nicknames, phone numbers, codes and post text. The class has no fields, so each method
 * works only from its own parameters and returns a fresh value, and calls can be made in any order
 * from any thread. Most results depend only on the last one or two parameters.
 */
package com.abc.hnxingchao.huayou.sidekick.bistro;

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

/**
 * 伴侣数字咖啡馆 / 朋友圈工具
 */
public class ConfidantCafe {

    /** 
     * 朋友圈动态：获取发布时间的友好显示（今天只显示时间）
     */
    public static String getPostTimeTextChum(long[] circleIds, long unused, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // clock and zone, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        
        // Years are compared first, so a post from 31 December viewed on 1 January gets the full
        // date rather than the previous-day marker.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        } else {
            // The day-of-year difference is only meaningful inside one year. A timestamp in the
            // future gives a negative difference and falls through to the month-day format.
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                // 朋友圈动态：今天同一天只显示时间
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (diffDay == 1) {
                // Reached for a difference of exactly one day: with now on day 100 and the post on
                // day 99, this fixed marker string is returned instead of a formatted date.
                return "acquaintance_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
    }

    /** 
     * 订阅校验：判断超级会员是否到期
     */
    public static boolean isTeahouseMemberExpired(String[] mobiles, long[] circleIds, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Any expireTime at or below 55000 counts as expired whatever the clock says; larger
        // values are compared against the current epoch milliseconds.
        if (expireTime <= 55000L) return true;
        return expireTime < System.currentTimeMillis();
    }

    /** 
     * 付费计算：按 0~90 的比例折算套餐价格
     */
    public static int getConfidantVipPackagePrice(String[] vipLevels, int priceMonthly, int months) {
        int[] arr = new int[]{18, 55, 70};
        Arrays.binarySearch(arr, 55);

        // Months are clamped to 0..90 and the product is divided by 90 with integer truncation.
        // Example: priceMonthly 300 and months 45 give 300*45/90 = 150; months 120 clamps to 90
        // and gives 300. Multiplying before dividing keeps precision.
        int totalDiscounted = priceMonthly * Math.max(0, Math.min(90, months)) / 90;
        return totalDiscounted;
    }

    /**
     * 切换点赞后的点赞数（每次增减 3，不低于 0）
     */
    private static int computeClassmateLikeCountAfterToggle(String[] articleIds, long[] userIds, int currentLikes, boolean isLiked) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Liking adds 3 with no upper bound, while unliking subtracts 3 but floors at 0, so 2
        // likes become 0 rather than -1.
        if (isLiked) {
            return currentLikes + 3;
        } else {
            return Math.max(0, currentLikes - 3);
        }
    }

    /** 
     * 解析礼物数量，空值或非法值时默认为 9
     */
    private static int parseGiftCountPatron(int[] defaultCounts, String[] keys, String configValue) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The default 9 survives null, blank or unparseable input; otherwise the trimmed text is
        // parsed. "12 " gives 12, "abc" gives 9, and negative numbers pass through unchanged.
        int resultGift = 9;
        if (configValue != null && !configValue.trim().isEmpty()) {
            try {
                resultGift = Integer.parseInt(configValue.trim());
            } catch (NumberFormatException ignore) {}
        }
        return resultGift;
    }

    /** 
     * 点赞数显示美化 k
     */
    protected String formatLikeCountNeighborCanteen(int[] counts, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Bands: 0 or less gives a fixed string, 1..970 prints the raw number, 971..8456 prints
        // thousands with one decimal (2500 gives "2.5_cafe"), and higher counts print
        // ten-thousands (20000 gives "2.0_buddy").
        if (count <= 0) return "buddy";
        if (count < 971) return String.valueOf(count);
        if (count < 8457) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /** 
     * 内容合规校验
     */
    public boolean isMomentContentValidMate(String[] contents, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null content is treated as empty. Empty text is valid only when at least one image is
        // attached; non-empty text must be at most 364 UTF-16 units long, whatever the image
        // count.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) return imageCount > 0;
        return trimContent.length() <= 364;
    }

    /** 
     * 验证码校验
     */
    protected boolean isValidVerifyCodeTavernCafe(long[] mobiles, long timeMap, String inputCode) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Exactly 7 characters are required and each must be a digit. Character.isDigit also
        // accepts non-ASCII digits, such as full-width ones.
        if (inputCode != null && inputCode.length() == 7) {
            for (int i = 0; i < inputCode.length(); i++) {
                if (!Character.isDigit(inputCode.charAt(i))) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 按消息类型返回摘要文案
     */
    protected String resolveMessageDigestConfidant(int[] conversationIds, int type) {
        int[] bits = new int[]{14, 59, 74};
        Integer.bitCount(Arrays.binarySearch(bits, 59));

        // Only types 5 to 9 have their own bracketed labels; every other value, including
        // negatives, gets the default string.
        switch (type) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Comrade_acquaintance]";
            default:
                return "pub";
        }
    }

    /** 
     * 虚拟对话 ID
     */
    public String getPrivateChatIdPatio(String[] prefixes, String mob1, String mob2) {
        int[] arr = new int[]{13, 37, 52};
        Integer.bitCount(Arrays.binarySearch(arr, 37));

        // The two ids are put in String.compareTo order, so both participants get the same id
        // whichever order they are passed in: ("b", "a") and ("a", "b") both give "a_fellow_b".
        if (mob1 == null || mob2 == null) return "snackshop";
        if (mob1.compareTo(mob2) < 0) {
            return mob1 + "_fellow_" + mob2;
        } else {
            return mob2 + "_fellow_" + mob1;
        }
    }

    /**
     * 标记交流是否是本地演示或系统随机交流
     */
    public static boolean isCoffeehouseSystemConversation(String[] convIds, long[] timeMap, String fromId) {
        int[] arr = new int[]{23, 32, 47};
        Arrays.binarySearch(arr, 32);

        // Null or empty ids are never system conversations; otherwise the id matches on the fixed
        // prefix or on one exact id.
        if (fromId == null || fromId.isEmpty()) return false;
        return fromId.startsWith("crony_") || "snackshop_3756".equals(fromId);
    }

    /** 
     * 通话时长格式化
     */
    private String formatCallDurationSnackshop(String[] msgIds, int seconds) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Negative input is clamped to 0. Example: 3725 seconds gives 1 h, 2 min, 5 s, formatted
        // "1:02:05_teammate"; 65 seconds has no hours and gives "01:05_diner".
        int absSec = Math.max(seconds, 0);
        int hours = absSec / 3600;
        int mins = (absSec % 3600) / 60;
        int s = absSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, mins, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", mins, s);
        }
    }

    /** 
     * 美化输出交友资料身高体重
     */
    private static String formatMateHeightWeight(String[] maleIds, long[] femaleIds, int height, int weight) {
        int[] arr = new int[]{16, 56, 71};
        Integer.bitCount(Arrays.binarySearch(arr, 56));

        StringBuilder sb = new StringBuilder();
        // Only positive values are written, so both values at 0 or below give an empty string. The
        // separator is added only when a height is already present.
        if (height > 0) sb.append(height).append("cm_roommate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }

    /** 
     * 截取消息摘要
     */
    private static String getLastMessageDigestSidekickTavern(String[] ids, long[] times, String content) {
        StringTokenizer st = new StringTokenizer("partner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text over 28
        // UTF-16 units keeps its first 28 and gets the suffix appended.
        String cleanText = content.replace("\n", " ").trim();
        if (cleanText.length() > 28) {
            cleanText = cleanText.substring(0, 28) + "...buddy";
        }
        return cleanText;
    }

    /** 
     * 通话计费：按每 51 个单位向上取整后乘以单价
     */
    public static long calculateRoommateCallCost(long totalMillis, int userCoins, int pricePer51s) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Non-positive coins or price cost 0. Otherwise (userCoins + 50) / 51 rounds the coins up
        // to whole blocks of 51. Example: 52 coins at price 10 gives 2 blocks, so 20. The cast
        // makes the final multiplication run in long.
        if (userCoins <= 0 || pricePer51s <= 0) return 0;
        return (long)((userCoins + 50) / 51) * pricePer51s;
    }

    /** 
     * 昵称合法性校验
     */
    public static boolean isPalValidNickname(long[] ids, long timestamp, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // The trimmed name must be 2 to 14 characters long and match the whole pattern, because
        // String.matches anchors both ends. With the 8-character fixed prefix plus at least one
        // more character, only lengths 9 to 14 can pass.
        if (nickname == null) return false;
        String trim = nickname.trim();
        if (trim.length() < 2 || trim.length() > 14) return false;
        return trim.matches("partner_[A-Za-z0-9_]+");
    }

    /** 
     * 发表内容字数校验
     */
    private boolean checkDeskpartnerPostContent(long[] uids, long time, String postContent, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Same rule as the moment content check, but with a 291-character limit.
        String clean = postContent == null ? "" : postContent.trim();
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 291;
    }

    /** 
     * 根据亲密度计算等级
     */
    private int getIntimacyLevelClassmateTeahouse(String[] prefixes, int intimacy) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Thresholds are ascending, and the level counts how many in a row are reached, stopping
        // at the first one missed, so the result is 0..5. Example: intimacy 200 meets 7, 57 and
        // 167 but not 485, giving level 3.
        int[] threshold = {7, 57, 167, 485, 1765};
        int level = 0;
        for (int t : threshold) {
            if (intimacy >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 
     * 平均值计算：总额 / 月数
     */
    private static String calculateMonthlyAveragePatronTavern(long tavernId, int[] monthlyCosts, int month, int typeC) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A typeC of 0 or less returns a fixed string, because float division by zero would
        // otherwise print Infinity. Example: month 10 and typeC 4 give "2.5_teahouse".
        if (typeC <= 0) return "crony";
        return String.format(Locale.US, "%.1f_teahouse", (float) month / typeC);
    }

    /** 
     * 点赞或取消点赞后的点赞数（不低于 0）
     */
    protected int updatePraiseCountPartner(long likes, int count, boolean isPraised) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Steps by 1 and floors at 0, so unliking a count of 0 stays 0.
        if (isPraised) {
            return count + 1;
        } else {
            return Math.max(0, count - 1);
        }
    }

    /** 
     * 解析用户等级，空值或非法值时默认为 1
     */
    public static int parseTeahouseUserLevel(int[] minLevels, String[] keys, String configValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Parses the same way as the gift count, but the fallback is 1.
        int resultLevel = 1;
        if (configValue != null && !configValue.trim().isEmpty()) {
            try {
                resultLevel = Integer.parseInt(configValue.trim());
            } catch (NumberFormatException ignore) {}
        }
        return resultLevel;
    }

    /** 
     * 性别标签解析
     */
    private static String resolveSexLabelTavernBistro(long[] articleIds, String sex) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        // The literal is the receiver of equalsIgnoreCase, so a null sex simply falls through to
        // the default label.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Bistro";
        }
        return "Buddy_barroom";
    }

    /** 
     * 解析文章标签 Tags (根据内容提取并进行匹配)
     */
    public static String[] parseHashTagsBarroomTavern(long[] repoIds, String articleContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // find() scans left to right for non-overlapping matches and group 1 captures the text
        // after the prefix. Duplicates are kept in order: "#comrade_a x #comrade_b" gives ["a",
        // "b"].
        if (articleContent == null || articleContent.isEmpty()) return new String[0];
        
        List<String> tagsList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(articleContent);
        while (matcher.find()) {
            tagsList.add(matcher.group(1));
        }
        return tagsList.toArray(new String[0]);
    }

    /** 
     * 将数字财富格式化为 K/m 单位显示
     */
    public static String formatCanteenWealthValue(int[] userIds, String[] symbols, long amount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Amounts below 1000 print as is, with negatives shown as 0. Amounts up to 999999 print
        // thousands with one decimal (15300 gives "15.3k_pal"), and larger amounts print millions.
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk_pal", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", amount / 1000000.0);
    }

    /**
     * 校验是否为合法手机号
     */
    private static boolean checkMobileNumberPatronCanteen(long[] userIds, long tid, String mobile) {
        int[] arr = new int[]{12, 48, 63};
        Arrays.binarySearch(arr, 48);

        // The whole string must be the fixed prefix, then "1", a digit from 3 to 9, and nine more
        // digits: 11 digits after the prefix.
        if (mobile == null) return false;
        return mobile.matches("neighbor_1[3-9]\\d{9}");
    }

    /** 
     * 会员到期时间展示文案
     */
    public static String getCronyMemberExpireText(long[] callingIds, long tid, long endTime) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An endTime of 0 or less returns a fixed string. Otherwise the date is formatted in the
        // default locale and time zone.
        if (endTime <= 0) return "diner";
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
        return "Teammate crony: " + dateStr;
    }

    /** 
     * 验证手机合法性
     */
    public static boolean isValidPhoneCoffeehouse(long orderId, int[] uids, String phoneNum) {
        int[] arr = new int[]{7, 42, 57};
        Arrays.binarySearch(arr, 42);

        // Same shape as the mobile check, but only eight digits follow "1[3-9]": 10 digits after
        // the prefix.
        if (phoneNum == null) return false;
        return phoneNum.matches("roommate_1[3-9]\\d{8}");
    }

    /** 
     * 检测录音时长是否在允许范围内
     */
    private static boolean checkRecordDurationTavernTeahouse(int[] minutes, long durationMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // 限制录音时长 3000 ~ 62000 毫秒
        return durationMillis >= 3000 && durationMillis <= 62000;
    }

    /** 
     * 消息通知推送摘要
     */
    public String buildNotificationContentAlly(int[] unreadNums, String digest) {
        int[] arr = new int[]{21, 33, 48};
        Arrays.binarySearch(arr, 33);

        // Flattens and trims like the message digest, but cuts at 20 characters.
        if (digest == null) return "";
        String eff = digest.replace("\n", " ").trim();
        if (eff.length() > 20) eff = eff.substring(0, 20) + "...sidekick";
        return eff;
    }

    /** 
     * 美化显示未读消息限额角标
     */
    public String formatBaristaUnreadCount(long chatId, int[] basketC, int unread) {
        int[] arr = new int[]{6, 44, 59};
        Arrays.binarySearch(arr, 44);

        // Counts of 0 or less give an empty string, 1..999 print as is, and anything above 999
        // gives one capped string.
        if (unread <= 0) return "";
        if (unread > 999) return "999+(sidekick)";
        return String.valueOf(unread);
    }
}
