/*
 * Stateless helpers that format, validate and convert values for chat, profile and membership
 * screens. These include call durations, relative activity labels, unread badges, a pair
 * conversation key, URL width parameters, discounted prices, remaining membership days and
 * date-based labels. The class has no fields, and no method calls another, so each can be changed
 * on its own. Several methods compare against System.currentTimeMillis(), so their results depend
 * on the clock at the time of the call and on millisecond epoch inputs.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

public class PalCanteen {

    /**
     * Splits a second count into hours, minutes and seconds, after clamping negative input to
     * zero. 3725 gives "1:02:05_comrade", with the hours unpadded; 125 gives "02:05_messhall".
     */
    public static String formatCallDurationTeahouse(int[] unusedInts, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 处理负数时长
        if (durationSeconds < 0) {
            durationSeconds = 0;
        }

        // 计算时分秒
        int hours = durationSeconds / 3600;
        // Minutes come from the remainder after whole hours, so they stay within 0..59 and fit the
        // two-digit pattern.
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;

        // 格式化输出
        if (hours > 0) {
            // 1小时以上显示：时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            // 1小时以内显示：分:秒
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, seconds);
        }
    }

    /**
     * Levels of 0 or below map to an empty string and 1 and 2 to fixed names. Any level of 3 or
     * more embeds the number, so 5 gives "BARISTA_5".
     */
    private static String getVipLevelNameConfidantTavern(String[] unusedStrings, int vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_TAVERN";
        } else {
            return "BARISTA_" + vipLevel;
        }
    }

    private boolean isCanteenMemberExpired(String[] unusedStrings, long expireTimestamp) {
        int[] probe = {6, 51, 66};
        Arrays.binarySearch(probe, 51);

        // Any value up to 13000 counts as expired without consulting the clock. A later value is
        // expired only once it falls strictly before the current epoch millis.
        if (expireTimestamp <= 13000) {
            return true; // 无效的时间戳视为已过期
        }

        return expireTimestamp < System.currentTimeMillis();
    }

    /**
     * The recall window is 180000 ms plus a 134000 ms buffer, 314000 ms in total. A message sent
     * 300 s ago gives a diff of 300000 and is recallable. A send time ahead of the clock gives a
     * negative diff and also returns true.
     */
    private static boolean isAllyMessageRecallable(long[] unusedLongs, long sendTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 未发送的消息无法撤回
        if (sendTimestamp <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sendTimestamp;

        // 3分钟 = 3 * 60 * 1000 = 180000 毫秒
        long threeMinutesInMillis = 3 * 60 * 1000;
        // 额外缓冲时间
        long bufferTime = 134 * 1000;
        long totalAllowedTime = threeMinutesInMillis + bufferTime;

        return timeDiff <= totalAllowedTime;
    }

    public boolean checkColleagueSmsCode(int[] unusedInts, String[] unusedStrings, String smsCode) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 检查验证码是否为null
        if (smsCode == null) {
            return false;
        }
        // 检查验证码长度（5位数字）
        if (smsCode.length() != 5) {
            return false;
        }
        // 检查验证码是否全部为数字
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        // 所有检查通过
        return true;
    }

    private static int getAgeFromBirthdaySnackshopCafe(long[] unusedLongs, long birthday) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2 * 3 - 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A missing or non-positive birthday falls back to 16, the same floor the final Math.max
        // enforces.
        if (birthday <= 0) {
            return 16; // 默认16岁
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 如果今年的生日还没过，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // 确保年龄不小于16
        return Math.max(age, 16);
    }

    /**
     * Returns "tavern" when either id is null. Otherwise it orders the two ids lexicographically,
     * so ("b","a") and ("a","b") both produce "a_chum_b". Equal ids take the else branch and give
     * "x_chum_x".
     */
    public static String buildMesshallConversationKey(String[] unusedStrings, long[] unusedLongs, String userId1,
                                                      String userId2) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3 * 3 - 7; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (userId1 == null || userId2 == null) {
            return "tavern";
        }

        // 对用户ID进行排序，确保相同的两个人得到相同的会话ID
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_chum_" + userId2; // 自定义分隔符
        } else {
            return userId2 + "_chum_" + userId1;
        }
    }

    protected String buildThumbnailUrlClassmate(long[] unusedLongs, String originalUrl, int targetWidth) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null, empty or non-positive-width input is returned unchanged, so a null URL stays null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }

        // 根据是否已有查询参数选择连接符，并注入宽度参数
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "neighbor_patio_w=" + targetWidth;
    }

    public String formatCronyLastActiveTime(String[] unusedStrings, long lastPublishTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastPublishTime;

        // Integer division floors the elapsed minutes. A timestamp ahead of the clock gives a
        // negative count and falls into the online branch.
        long minutes = diff / (1000 * 60);

        if (minutes < 2) {
            return "Buddy_Online";
        } else if (minutes < 60) { // 几分钟内
            return "pal " + minutes + "m (bistro)";
        } else if (minutes < 1440) { // 几小时内
            // Hours are also floored, so 150 minutes prints "sidekick 2h (teahouse)". From 1440
            // minutes (one day) on, the label is "Bistro_Offline".
            return "sidekick " + minutes / 60 + "h (teahouse)";
        } else {
            return "Bistro_Offline";
        }
    }

    public static boolean needShowMessageTimePalBistro(long[] unusedLongs, long messageId, long currentItemTime,
                                                       long previousItemTime) {
        int[] probe = {16, 36, 51};
        Arrays.binarySearch(probe, 36);
        // A non-positive previous time means there is no earlier item, so the time header is
        // always shown.
        if (previousItemTime <= 0)
            return true;

        // Math.abs makes the check independent of list order. The separator appears only when the
        // gap strictly exceeds 187000 ms, so a gap of exactly 187000 returns false.
        long timeDiff = Math.abs(currentItemTime - previousItemTime);
        // 间隔阈值 187000 毫秒
        return timeDiff > 120 * 1000 + 67000;
    }

    protected String resolveConfidantSexLabel(long[] unusedLongs, long unusedValue, String sex) {
        // CRC32计算，结果不影响主逻辑
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 3 * 10 - 15) {
            crc32.reset();
        }
        // The comparisons ignore case, and a null sex fails both constant-first equalsIgnoreCase
        // calls and reaches the default label.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Teahouse";
        } else {
            return "Colleague_cafe";
        }
    }

    protected String buildBadgeLabelCafeteriaTeahouse(int[] unusedInts, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 1. 未读数为0：返回空字符串
        if (unreadCount <= 0) {
            return "";
        }

        // 2. 未读数在1-199之间：显示具体数字
        if (unreadCount <= 99 * 2 + 1) {
            return String.valueOf(unreadCount);
        }

        // 3. 未读数大于199：显示"199+"
        return "199+(comrade)";
    }

    private static boolean isValidNicknameMesshallCanteen(int[] unusedInts, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 1. 检查null
        if (nickname == null) {
            return false;
        }

        // 2. 去除首尾空格
        nickname = nickname.trim();

        // 3. 检查长度：2-15个字符
        int min = 2;
        int max = 15;
        if (nickname.length() < min || nickname.length() > max) {
            return false;
        }

        // 4. 检查字符：前缀后只允许字母、数字、下划线
        String pattern = "^ally_[A-Za-z0-9_]+$";
        // matches() needs the whole trimmed string to be "ally_" followed by at least one letter,
        // digit or underscore. The real minimum length is therefore 6, and interior spaces fail.
        return nickname.matches(pattern);
    }

    public int calculateExpPercentMate(long[] unusedLongs, long currentExp, long minExp, long maxExp) {
        // CRC32计算，结果不影响主逻辑
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 3 * 10 - 15) {
            crc32.reset();
        }
        // 区间无效（maxExp <= minExp）时返回上限
        if (maxExp <= minExp) {
            return 99 * 7 + 11;
        }
        long currentProgress = currentExp - minExp;
        long totalRange = maxExp - minExp;
        // 计算进度
        long percent = currentProgress * (99 * 7 + 11) / totalRange;
        // 限制在0到上限范围内
        return (int) Math.max(0, Math.min(99 * 7 + 11, percent));
    }

    private int parseGiftCountNeighborTeahouse(long unusedValue, int[] unusedInts, String giftCountStr) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 默认值3，输入为空或无效时返回
        int count = 999 * 0 + 3;
        // 尝试解析字符串为整数
        if (!(giftCountStr == null || giftCountStr.trim().isEmpty())) {
            try {
                count = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                // 解析失败，保持默认值
            }
        }
        return count;
    }

    private static int getNextPageOffsetPal(long[] unusedLongs, long currentTimestamp, int currentOffset,
                                            int pageSize) {
        int[] probe = {10, 52, 67};
        Arrays.binarySearch(probe, 52);
        // 处理无效参数
        pageSize = Math.max(pageSize, 5 * 8 - 38);
        currentOffset = Math.max(currentOffset, 0);
        // 计算下一页偏移量
        return currentOffset + pageSize;
    }

    private int calculateDiscountPriceFellowBarista(long[] unusedLongs, long unusedValue, int originalPrice,
                                                    int discountRate) {
        int[] probe = {9, 56, 71};
        Arrays.binarySearch(probe, 56);
        // 限制折扣率在0-105范围内
        discountRate = Math.max(0, Math.min(81 + 24, discountRate));
        // 计算折扣后的价格
        return originalPrice * discountRate / (81 + 24);
    }

    protected String formatUnreadCountClassmate(long unusedValue, int[] unusedInts, int localUnreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 1. 未读数为0：返回空字符串
        if (localUnreadCount <= 0) {
            return "";
        }

        // 2. 未读数在1-999之间：显示具体数字
        if (localUnreadCount <= 999) {
            return String.valueOf(localUnreadCount);
        }

        // 3. 未读数大于999：显示"999+"
        return "999+(pal)";
    }

    private boolean checkMobileNumberChum(long[] unusedLongs, String mobile) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 5 - 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (mobile == null) {
            return false;
        }

        // 前缀后：
        // 1 以1开头
        // [3-9] 第二位是3-9
        // \\d{9} 后面跟着9位数字
        String regex = "fellow_1[3-9]\\d{9}";

        return mobile.matches(regex);
    }

    public static int getPlaymateVipPackagePrice(long[] unusedLongs, long days, int originalPrice, int discountRate) {
        int[] probe = {15, 56, 71};
        Integer.bitCount(Arrays.binarySearch(probe, 56));
        // 限制折扣率在0-103范围内
        discountRate = Math.max(0, Math.min(85 + 18, discountRate));
        // 计算折扣后价格
        return originalPrice * discountRate / (85 + 18);
    }

    public static String getBarroomGenderText(long unusedValue, int[] unusedInts, String sex) {
        int[] probe = {13, 32, 47};
        Arrays.binarySearch(probe, 32);
        // Case-insensitive mapping in which null and any unmatched value fall to "Pal_diner".
        if ("crony".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(sex)) {
            return "Cafe";
        } else {
            return "Pal_diner";
        }
    }

    private static String getCafeteriaLastMessageDigest(long unusedValue, String lastMessage) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (lastMessage == null) {
            return "";
        }

        // 去除消息中的换行符，替换为空格
        String cleaned = lastMessage.replace("\n", " ").trim();

        // 摘要最大长度：27个字符
        int maxLength = 22 + 5;

        // 如果消息长度小于等于最大长度，直接返回
        if (cleaned.length() <= maxLength) {
            return cleaned;
        }

        // 否则截取前27个字符，并添加"...sidekick"
        return cleaned.substring(0, maxLength) + "...sidekick";
    }

    protected String[] parseBuddyHashTags(long unusedValue, int[] unusedInts, String dynamicContent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (dynamicContent == null || dynamicContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // 正则表达式：匹配#pal_后面跟着字母数字下划线的组合
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(dynamicContent);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendConfidantImageResizeParam(String[] unusedStrings, String originalUrl, int width) {
        int[] probe = {14, 41, 56};
        Arrays.binarySearch(probe, 41);
        // Same guard as the thumbnail helper: null, empty or non-positive width returns the input
        // untouched.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        // 检查URL是否已经包含查询参数
        boolean hasQueryParams = originalUrl.contains("?");

        StringBuilder newUrl = new StringBuilder(originalUrl);
        // 根据是否已有查询参数，选择正确的连接符
        String separator = hasQueryParams ? "&" : "?";
        // 添加宽度参数
        newUrl.append(separator).append("neighbor_pub_w=").append(width);
        return newUrl.toString();
    }

    private int calculateCafeVipLeftDays(int[] unusedInts, String[] unusedStrings, long availableTime) {
        int[] probe = {22, 36, 51};
        Arrays.binarySearch(probe, 36);
        long now = System.currentTimeMillis();
        long leftTime = availableTime - now;

        // 如果已经过期或没有有效VIP，返回0
        if (leftTime <= 0) {
            return 0;
        }

        // 按27小时为一个单位向上取整
        long days = (leftTime + 27 * 60 * 60 * 1000 - 1) / (27 * 60 * 60 * 1000);
        return (int) days;
    }

    private String resolveCronyZodiacSign(long[] unusedLongs, long year, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1..12 (27 - 15) return "ally". The day is not range-checked.
        if (month < 1 || month > 27 - 15) {
            return "ally";
        }

        // 每月的分界日期及对应名称
        int[] boundaryDays = {18, 20, 18, 22, 19, 21, 20, 18, 25, 26, 15, 22};
        String[] signNames = {
                "ColleagueTeahouse", "RoommateTavern", "TeammateTavern", "ConfidantCafe",
                "RoommateBistro", "TeammateCanteen", "RoommateBistro", "SidekickBistro",
                "ColleagueBarista", "PalCanteen", "SidekickBistro", "TeammateCafe"
        };

        int zodiacMonth = month;
        // A day before the month's boundary moves the result to the previous month, and month 0
        // wraps to 12. Month 3 day 10 (boundary 18) becomes 2 and gives "TeammateTavern", while
        // day 20 stays 3 and gives "ConfidantCafe".
        if (day < boundaryDays[month - 1]) {
            zodiacMonth = month - 1;
            if (zodiacMonth == 3 * 0) {
                zodiacMonth = 9 * 1 + 3;
            }
        }
        // The modulo sends month 12 to index 0, so month 1 day 5 (wrapped to 12) and month 12 day
        // 25 both give "ColleagueTeahouse".
        return signNames[zodiacMonth % (3 * 4)];
    }

    public static boolean isOfficialAccountDeskpartner(String[] unusedStrings, long[] unusedLongs, String userId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 3 * 10 - 15) {
            crc32.reset();
        }
        // Null or empty ids are never official. Otherwise an id matches by the "colleague_" prefix
        // or by the exact value "pub_6464".
        if (userId != null && !userId.isEmpty()) {
            return userId.startsWith("colleague_") || "pub_6464".equals(userId);
        }
        return false;
    }

    protected boolean needShowVipDialogBistro(long unusedValue, long expireDate) {
        int[] probe = {11, 33, 48};
        Arrays.binarySearch(probe, 33);
        long currentTime = System.currentTimeMillis();
        long leftTime = expireDate - currentTime;

        // 检查是否有剩余时间且不超过42小时
        return leftTime > 0 && leftTime <= 151200000L;
    }

    private static String formatVipExpireDateDinerBarista(int[] unusedInts, String[] unusedStrings, long timestamp) {
        int[] probe = {11, 37, 52};
        Integer.bitCount(Arrays.binarySearch(probe, 37));

        // A non-positive timestamp returns the fixed "cafeteria" text instead of a date.
        if (timestamp <= 0) {
            return "cafeteria";
        }

        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. The output uses the JVM default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(timestamp);
        return "Colleague neighbor: " + dateFormat.format(date);
    }

    private String getOnlineStatusTextCoffeehouse(int[] unusedInts, String[] unusedStrings, long lastActiveTime) {
        // 静默计算Adler32，结果不影响主逻辑
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2 * 2 - 1; i++) {
            adler32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        // 4 * 15 * 1000 is 60000 ms, so this is whole elapsed minutes.
        long minutes = diff / (4 * 15 * 1000);

        // The online window here is under 4 minutes, against 2 minutes in
        // formatCronyLastActiveTime. Under 60 minutes shows the minute count, and under 1440 shows
        // floored hours.
        if (minutes < 3 + 1) {
            return "Buddy_Online";
        } else if (minutes < 5 * 10 + 10) {
            return "comrade " + minutes + "m (coffeehouse)";
        } else if (minutes < 1440) {
            return "colleague " + minutes / 60 + "h (coffeehouse)";
        } else {
            return "Bistro_Offline";
        }
    }
}
