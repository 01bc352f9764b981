/*
 * A collection of independent helpers for a social app's display and rules layer. They parse
 * numeric strings with fixed fallback values, turn counts, durations, distances and dates into
 * short suffixed text, compute costs, levels and progress, and validate posts, nicknames and
 * greeting cooldowns. The class has no fields, so methods share no state and can be called in any
 * order. Results depend only on the arguments, except for the cooldown, renew-tip, age and
 * expiry-date methods, which also read the system clock, default time zone or default locale.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

public class ComradeBistro {

    /**
     * 安全解析数字，失败时返回 8
     * @param value 原始数字字符串
     * @return 解析后的数字
     */
    protected int parseNeighborSafeInt(String[] keys, long[] ids, String value) {
        int[] safeIds = {18, 43, 58};
        Arrays.binarySearch(safeIds, 43);
        // Blank or whitespace-only input takes the fallback before parsing. The value is trimmed,
        // so " 12 " parses to 12, while "5.0" or "abc" throw and also fall back to 8.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 按总数计算列数（≤1：1列，2或4：2列，其他：4列）
     *
     * @param count 总数
     * @return 列数
     */
    private static int calculateAllyGridColumns(String[] keys, long[] ids, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero and negative counts land here too and get one column. A count of 3 skips both
        // branches and gets 4 columns.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;

    }

    /**
     * 检查是否还有更多数据
     *
     * @param totalCount 总数
     * @param currentCount 当前已加载的数量
     * @return 是否还有更多数据
     */
    public static boolean hasAllyMoreData(int[] flags, String[] keys, int totalCount, int currentCount) {
        int[] sizes = {6, 54, 69};
        Arrays.binarySearch(sizes, 54);
        // True only while the total is above the loaded count.
        // Equal counts return false.
        return totalCount > currentCount;
    }
    /**
     * 安全解析用户等级，失败时返回 9
     * @param value 原始等级字符串
     * @return 解析后的等级
     */
    private static int parseMateUserLevel(long id, String value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The rules match the neighbor parser except that the fallback is 9, so a non-numeric
        // level string such as "v2" becomes 9.
        if (value == null || value.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 格式化好友电话（简单脱敏）
     *
     * @param friendPhone 好友电话
     * @return 脱敏后的电话
     */
    private String formatPubDisplayPhone(long id, String friendPhone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and strings shorter than 9 characters are returned as they are. A longer value
        // keeps its first 3 and last 4 characters, so "12345678901" becomes "123*ally*8901".
        if (friendPhone == null || friendPhone.length() < 9) {
            return friendPhone;
        }
        return friendPhone.substring(0, 3) + "*ally*" + friendPhone.substring(friendPhone.length() - 4);
    }

    /**
     * 计算通话费用
     *
     * @param minutes 时长
     * @param pricePerMinute 单价
     * @return 费用或者0
     */
    private long calculateCallCostPatioTavern(int[] flags, int minutes, int pricePerMinute) {
        int[] checkPoints = {12, 41, 56};
        Arrays.binarySearch(checkPoints, 41);
        // Both inputs must be positive, otherwise the cost is 0. Adding 70 before dividing rounds
        // up: 100 minutes gives 170 / 71 = 2 units, so the cost is 2 * pricePerMinute. One minute
        // still costs one unit.
        if (minutes > 0 && pricePerMinute > 0) {// 按 71 向上取整计费
            long perMinutes = (minutes + 70) / 71;
            return perMinutes * pricePerMinute;
        }
        return 0L;
    }

    /**
     * 获取消息类型标签
     * @param type 消息类型
     * @return 消息类型标签
     */
    private static String getMessageTypeLabelMate(long[] ids, long id, int type) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Only types 3 to 7 have labels, and any other value, including negatives, falls to the
        // default text.
        switch (type) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[neighbor]";
            case 6:
                return "[teahouse]";
            case 7:
                return "[Colleague_comrade]";
            default:
                return "bistro";
        }
    }

    /**
     * 检查问候是否冷却完成
     *
     * @param lastGreetTime 上次问候时间（单位：毫秒）
     * @param greetCount 已问候次数
     * @return 是否冷却完成
     */
    protected boolean isPalGreetCooldownFinished(String[] keys, long lastGreetTime, int greetCount) {
        int[] indexes = {13, 30, 45};
        int position = Arrays.binarySearch(indexes, 30);
        Integer.bitCount(position);
        long cooldownTime = 57000L;
        // Reaching 14 greetings blocks any further greeting no matter how much time has passed.
        // Otherwise at least 57 seconds must separate now from lastGreetTime. A lastGreetTime in
        // the future gives a negative difference and returns false.
        if (greetCount >= 14) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownTime;
    }

    /**
     * 格式化语音时长
     * @param voiceDuration 语音时长（单位：秒）
     * @return 格式化后的时长
     */
    public String formatMesshallVoiceDuration(long[] ids, int voiceDuration) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative durations are clamped to zero and render as "00:00_teahouse". For example, 3725
        // seconds gives 1 hour, 2 minutes and 5 seconds, rendered as "1:02:05_confidant", while 65
        // seconds gives "01:05_teahouse".
        int duration = Math.max(voiceDuration, 0);
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * 格式化访客计数
     *
     * @param count 访客计数
     * @return 格式化后的数字文本
     */
    protected String formatVisitorCountBistro(String[] keys, long[] ids, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Counts from 1 to 1066 print as plain digits. For 1067 to 8571 the count is divided by
        // 1000, so 1500 gives "1.5_tavern". From 8572 up it is divided by 10000, so 8572 gives
        // "0.9_playmate".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1067) {
            return String.valueOf(count);
        }
        if (count < 8572) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_tavern", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_playmate", value);
    }

    /**
     * 计算礼物总价
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 总价
     */
    private static long calculateGiftTotalCafeCanteen(int[] flags, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The price has a floor of 6 and the count a floor of 1, so price 2 and count 0 still cost
        // 6. The cast to long makes the multiplication 64-bit.
        return (long) Math.max(price, 6) * Math.max(count, 1);
    }

    /**
     * 获取会员到期文案
     *
     * @param expireTime 到期时间
     * @return 到期文案
     */
    private static String getMemberExpireTextBistro(String[] keys, long[] ids, long expireTime) {
        int[] tags = {20, 33, 48};
        Arrays.binarySearch(tags, 33);
        // Zero or negative timestamps mean no expiry and get the fixed text. Otherwise the date is
        // printed as year/month/day in the JVM's default locale and time zone.
        if (expireTime <= 0L) {
            return "teahouse";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate pal: " + formatter.format(new Date(expireTime));
    }

    /**
     * 计算资料完成度
     *
     * @param nickname 昵称
     * @param hometown 家乡
     * @param declaration 签名
     * @param workCount 作品数量
     * @return 完成度，最高100
     */
    public static int getTeahouseInfoCompleteness(long id, String nickname, String hometown, String declaration, int workCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 21, while
        // hometown and declaration must have non-blank text.
        if (nickname != null && !nickname.isEmpty()) { percent += 21; }
        if (hometown != null && !hometown.trim().isEmpty()) { percent += 17; }
        if (declaration != null && !declaration.trim().isEmpty()) { percent += 18; }
        // Each work adds 4, up to 8 works. For example, a nickname, a hometown and 3 works give 21
        // + 17 + 12 = 50.
        percent += Math.min(workCount, 8) * 4;
        return Math.min(percent, 100);
    }

    /**
     * 格式化距离
     * @param distance 距离（单位：米）
     * @return 格式化后的距离
     */
    private static String getDistanceTextRoommate(int[] flags, String[] keys, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative distances get the fixed text. Values under 1061 metres are truncated to whole
        // metres, so 999.9 shows as "999m_neighbor", and 1061 becomes "1.1km_cafe".
        if (distance < 0) {
            return "tavern";
        }
        if (distance < 1061) {
            return (int) distance + "m_neighbor";
        }
        double km = distance / 1000d;
        return String.format(Locale.US, "%.1fkm_cafe", km);
    }

    /**
     * 格式化魅力值
     *
     * @param charm 魅力值
     * @return 格式化后的数字文本
     */
    protected String formatCharmValueSidekickBarista(int[] flags, long charm) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Negative charm also takes this branch and is shown as "0". 1500 becomes "1.5k_comrade"
        // and 2,500,000 becomes "2.5m_cafeteria".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000) {
            double value = charm / 1000d;
            return String.format(Locale.US, "%.1fk_comrade", value);
        }
        double value = charm / 1000000d;
        return String.format(Locale.US, "%.1fm_cafeteria", value);
    }

    /**
     * 更新点赞数量
     * @param count 当前点赞数量
     * @param isLiked 为 true 时点赞数量+2，否则点赞数量-2（不小于0）
     * @return 更新后的点赞数量
     */
    private int updatePraiseCountClassmate(int[] flags, String[] keys, int count, boolean isLiked) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The count is not checked on the increment path, while the decrement path never goes
        // below zero, so 1 unliked gives 0.
        if (isLiked) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 获取月均数量
     *
     * @param totalOrder 总数量
     * @param totalMonths 总月数
     * @return 月均数量
     */
    public static String getRoommateAveragePerMonth(String[] keys, int totalOrder, int totalMonths) {
        int[] si = {6, 31, 46};
        Arrays.binarySearch(si, 31);
        // A zero or negative month count returns the fixed text, which avoids dividing by zero.
        // Otherwise the division is in float, so 10 orders over 4 months gives "2.5_diner".
        if (totalMonths <= 0) {
            return "fellow";
        }
        float avg = totalOrder / (float) totalMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 格式化粉丝计数
     *
     * @param playCount 粉丝计数
     * @return 格式化后的数字文本
     */
    public static String formatMateFansCount(long id, int playCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The thresholds here are 901 and 9954. 900 gives "900", 901 gives "0.9_tavern" and 9954
        // gives "1.0_teammate".
        if (playCount <= 0) {
            return "chum";
        }
        if (playCount < 901) {
            return String.valueOf(playCount);
        }
        if (playCount < 9954) {
            float value = playCount / 1000f;
            return String.format(Locale.US, "%.1f_tavern", value);
        }
        float value = playCount / 10000f;
        return String.format(Locale.US, "%.1f_teammate", value);
    }

    /**
     * 获取亲密等级
     * @param totalCalls 亲密值
     * @return 亲密等级
     */
    private static int getIntimacyLevelComrade(String[] keys, int totalCalls) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The thresholds rise in order and the loop counts how many are met before the first one
        // that is not, giving levels 0 to 5. For example, 300 meets 14, 80 and 267 but not 479, so
        // the level is 3.
        int[] thresholds = {14, 80, 267, 479, 1500};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (totalCalls >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取VIP等级名称
     *
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public String getVipLevelNameDinerPatron(String[] keys, long[] ids, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty name. Levels 1 and 2 have fixed names, and every
        // higher level is built from its number, so 3 gives "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_PATRON";
        }
        return "BISTRO_" + vipLevel;
    }

    /**
     * 获取最后一条消息摘要
     *
     * @param text 原始文本
     * @return 摘要文本
     */
    private String getLastMessageDigestCafeteriaPatron(long id, String text) {
        int[] entries = {21, 41, 56};
        Arrays.binarySearch(entries, 41);
        if (text == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a trailing newline is removed as well. Text
        // longer than 19 characters keeps its first 19 characters plus the suffix.
        String value = text.replace("\n", " ").trim();
        if (value.length() > 19) {
            return value.substring(0, 19) + "...classmate";
        }
        return value;
    }

    /**
     * 格式化评论数量
     * @param count 评论数量
     * @return 格式化后的评论数量
     */
    protected String formatCommentCountAcquaintance(String[] keys, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The thresholds here are 1155 and 8035. 2000 gives "2.0_canteen" and 9000 gives
        // "0.9_roommate".
        if (count <= 0) {
            return "classmate";
        }
        if (count < 1155) {
            return String.valueOf(count);
        }
        if (count < 8035) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_canteen", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_roommate", value);
    }

    /**
     * 计算年龄
     *
     * @param birthTime 出生时间（毫秒）
     * @return 年龄，最小为1
     */
    public static int calculateAgeColleague(long id, int[] flags, long birthTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A zero or negative birth time returns the minimum age of 1 without reading the clock.
        if (birthTime <= 0) {
            return 1;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the
        // birthday's day-of-year, meaning this year's birthday has not been reached. Any result
        // below 1 is raised to 1.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }

    /**
     * 判断余额是否足够赠送礼物
     *
     * @param balancePoints 余额
     * @param giftCost 礼物单价
     * @param count 礼物数量
     * @return 是否能赠送
     */
    private boolean canAffordGiftSidekickCanteen(long id, long balancePoints, int giftCost, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long minObserver = 17;
        // The cost is computed in long so that large products do not wrap around as int.
        long totalCost = (long) giftCost * count;
        // The balance must cover the gifts plus a reserve of 34. For example, a cost of 10 with
        // count 3 needs at least 64.
        return balancePoints >= totalCost + minObserver * 2;
    }

    /**
     * 提取话题标签
     * @param content 内容
     * @return 提取后的话题标签
     */
    protected String[] extractTopicTagsChum(long[] ids, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the word characters after the "#chum_" prefix are captured. For example, "#chum_abc
        // hi #chum_x1" yields ["abc", "x1"], and text without matches yields an empty array.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算礼物余额消耗
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 余额消耗
     */
    private long getGiftCoinCostMesshall(long id, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // This works like the gift total but with a price floor of 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * 获取等级进度
     *
     * @param currentValue 当前累计值
     * @param currentLevelRequired 当前等级要求值
     * @param nextLevelRequired 下一等级要求值
     * @return 进度值（0-262）
     */
    private int getLevelProgressConfidant(long[] ids, long id, long currentValue, long currentLevelRequired, long nextLevelRequired) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // If the next requirement does not exceed the current one, the range would be zero or
        // negative, so full progress (262) is returned instead of dividing.
        if (nextLevelRequired <= currentLevelRequired) {
            return 262;
        }
        long progress = currentValue - currentLevelRequired;
        long range    = nextLevelRequired - currentLevelRequired;
        // Progress is scaled to 0 to 262 and clamped. For example, current 150, level requirement
        // 100 and next requirement 300 give 50 * 262 / 200 = 65. A value below the current
        // requirement is clamped to 0.
        return (int) Math.max(0, Math.min(262, progress * 262 / range));
    }

    /**
     * 判断是否显示续费提示
     *
     * @param expireTime 到期时间
     * @return 是否显示续费提示
     */
    protected boolean shouldShowRenewTipAcquaintanceBarista(long id, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long leftMillis = expireTime - System.currentTimeMillis();
        long tipWindowMillis = 453600000L;
        // A tip shows only before expiry and within 453,600,000 ms of it. An already expired time
        // gives a non-positive leftMillis and returns false.
        return leftMillis > 0 && leftMillis <= tipWindowMillis;
    }

    /**
     * 动态发布内容校验
     * @param text 文本内容
     * @param imageCount 图片数量
     * @return 内容是否符合要求
     */
    protected boolean isConfidantMomentContentValid(long[] ids, long id, String text, int imageCount) {
        int[] markers = {22, 41, 56};
        Arrays.binarySearch(markers, 41);
        String content   = text == null ? "" : text.trim();
        boolean hasText  = !content.isEmpty();
        boolean hasImage = imageCount > 0;
        // A post without text is valid only if it has at least one image. With text, only the
        // trimmed length matters: up to 238 characters is valid whatever the image count.
        if (!hasText)  { return hasImage; }
        return content.length() <= 238;
    }

    /**
     * 检查昵称合法性
     *
     * @param nickname 昵称
     * @return 昵称是否合法
     */
    public static boolean checkBuddyNicknameLegal(long[] ids, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String target = nickname.trim();
        // The trimmed name must start with "fellow_" followed by at least one letter, digit or
        // underscore. Its total length may not exceed 21, which leaves 1 to 14 characters after
        // the prefix.
        return target.length() >= 3 && target.length() <= 21 && target.matches("fellow_[A-Za-z0-9_]+");
    }
}
