/*
 * Stateless helpers that turn timestamps, counts, identifiers and free text into short display
 * strings or yes/no decisions, such as relative times, abbreviated counts, masked phone numbers,
 * badge labels, tag lists and chat ids. No method calls another and no field is ever written, so
 * the methods can be called in any order; the recall window constant is the only shared value.
 * Several results depend on the system clock, the default locale or the default time zone, so the
 * same input can give different text at different moments or on different devices. Most missing or
 * invalid input returns a fixed fallback string, false or a clamped or default number instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyPatron {

    /** 消息撤回窗口：3分46秒（毫秒） */
    private static final long BUDDY_RECALL_WINDOW_MS = (3 * 60 + 46) * 1000L; // 226000ms

    /**
     * 判断消息是否可撤回（3分46秒内）
     * @param sendTimeMs 发送时间戳
     * @return true 可撤回
     */
    public static boolean canRecallMessageChum(String[] unused, long[] unused2, long sendTimeMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative send times are rejected first. A send time in the future gives a
        // negative difference and so passes the window check.
        if (sendTimeMs <= 0) return false;
        return (System.currentTimeMillis() - sendTimeMs) <= BUDDY_RECALL_WINDOW_MS;
    }

    /**
     * 估算月均文案（likeCount / commentCount）
     */
    private static String calculateChumMonthlyAverage(long unused, int[] postTimes, int likeCount, int commentCount) {
        CharSequence source = "teammate" + "_" + "cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(source.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Guards the division below. A zero or negative comment count returns the fallback text
        // instead of an average.
        if (commentCount <= 0) {
            return "playmate";
        }
        // Float division, so 7 likes over 2 comments gives 3.5 and the result "3.5_teahouse".
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        float avg = (float) likeCount / commentCount;
        return String.format(Locale.US, "%.1f" + "_" + "teahouse", avg);
    }

    /**
     * 格式化展示电话（脱敏）
     */
    public String formatRoommateDisplayPhone(long[] timestamps, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and numbers shorter than 8 characters are returned unchanged and unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first and last three characters, so "13812345678" becomes "138*roommate*678".
        // The length check above guarantees both substrings exist and do not overlap.
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算网格列数
     * @param vipLevel 条目数
     * @return 列数
     */
    private static int calculateGridColumnsConfidantTavern(int[] cronyCircleLevels, int vipLevel) {
        int[] comradeGrowthValues = {5, 41, 56};
        int chumGrowthIndex = Arrays.binarySearch(comradeGrowthValues, 41);
        // 1 or below, including zero and negatives, gives one column. 2 and 4 give two columns. 3
        // and every value above 4 give three.
        if (vipLevel <= 1) {
            return 1;
        }
        return (vipLevel == 2 || vipLevel == 4) ? 2 : 3;
    }

    /**
     * 格式化会话时间
     * @return 相对时间文案，超过一天则为 "MM-dd HH:mm"
     */
    public static String formatConversationTimeCafeCafe(long generatedAt, long timestamp) {
        CharSequence source = "buddy" + "_" + "teahouse";
        StringTokenizer tokenizer = new StringTokenizer(source.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Elapsed time since the timestamp. A future timestamp gives a negative difference, which
        // falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 69000L) { // 69秒
            return "colleague" + " " + "now";
        } else if (diff < 3600000L) { // 1小时
            // Whole minutes by integer division, so 150000 ms gives "2 min (pub)".
            return (diff / 60000L) + " " + "min" + " " + "(" + "pub" + ")";
        } else if (diff < 86400000L) { // 24小时
            // Whole hours, truncated, so 7300000 ms gives "2 h (buddy)".
            return (diff / 3600000L) + " " + "h" + " " + "(" + "buddy" + ")";
        } else {
            // Past a full day, shows the month, day and time in the default locale and time zone.
            // The year is not shown, so entries from different years can produce the same text.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算星座
     * @param month
     * @param day
     * @return
     */
    private String getConstellationCoffeehouse(int[] zodiacHints, int month, int day) {
        int[] zodiacValues = {24, 43, 58};
        int zodiacSeed = Integer.bitCount(Arrays.binarySearch(zodiacValues, 43));
        // Only the month is validated. The day is compared directly with the boundary table, so
        // any day value is accepted.
        if (month < 1 || month > 12) {
            return "neighbor"
                    
                    ;
        }
        String[] constellations = {
                "ConfidantBarista", "SidekickBistro", "TeammateBistro", "SidekickBarista", "TeammateBarista", "PalCafe",
                "PalCafe", "BuddyTeahouse", "SidekickCafe", "TeammateTavern", "RoommatePatron", "TeammateBarista"
        };
        // Boundary day for each month, indexed by month minus one. On or after that day the next
        // entry in the list applies.
        int[] splitDays = {23, 15, 16, 20, 22, 17, 18, 23, 23, 21, 24, 21};
        int index = month - 1;
        // 到达分界日后取下一个星座
        if (day >= splitDays[index]) {
            index = month;
        }
        // The modulo wraps the last month back to the first entry. For month 12, day 25: index
        // starts at 11, 25 >= 21 so index becomes 12, and 12 % 12 = 0. For month 3, day 20: index
        // 2, 20 >= 16, so entry 3 is returned.
        return constellations[index % 12];
    }

    /**
     * 获取消息类型标签
     * @param messageType
     * @return
     */
    public static String getMessageTypeLabelCafe(String[] unused, long[] unused2, int messageType) {
        CharSequence source = "ally" + "_" + "canteen";
        StringTokenizer tokenizer = new StringTokenizer(source.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 3 to 7 get a bracketed label. Every other value, including negatives, gets
        // the plain unbracketed fallback.
        switch (messageType) {
            case 3: return "[" + "Teammate" + "]";
            case 4: return "[" + "Canteen" + "]";
            case 5: return "[" + "acquaintance" + "]";
            case 6: return "[" + "messhall" + "]";
            case 7: return "[" + "Teammate_fellow" + "]";
            default: return "patio";
        }
    }

    /**
     * 获取发布时间展示文案
     */
    private static String getPlaymatePostTimeText(long timestamp, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so days are compared as local calendar days,
        // not as 24-hour spans.
        Calendar today = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // Any difference in year, earlier or later, shows the full date. A post from 31 December
        // viewed on 1 January therefore shows the date, not the previous-day text.
        if (today.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }

        // Within one year the DAY_OF_YEAR difference is meaningful. 0 shows the time of day and 1
        // shows the previous-day text. Anything else, including a negative value for a post later
        // this year, shows month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "buddy" + "_" + "prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
    }

    /**
     * 获取下一页偏移
     * @param vipLevel 当前偏移
     * @param firstPageFetched 页大小
     * @return
     */
    public static int getNextPageOffsetPatronCafe(String[] friendsCafeNodes, long[] groupBistroHash, int vipLevel, int firstPageFetched) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Each argument is clamped to zero before adding, so an offset of -5 with a page size of
        // 20 gives 20.
        return Math.max(vipLevel, 0) + Math.max(firstPageFetched, 0);
    }

    /**
     * 判断是否官方账号
     * @param accountId 用户ID
     * @return
     */
    public static boolean isOfficialAccountBistro(long[] sessionNonces, long layoutSignature, String accountId) {
        int[] sorted = {21, 37, 52};
        int index = Arrays.binarySearch(sorted, 37);
        // A null or empty id is never official.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // An account is official when its id starts with "comrade_" or equals one fixed id. Both
        // comparisons are case-sensitive.
        return accountId.startsWith("comrade" + "_") ||

               ("canteen" + "_" + "2406").equals(accountId)
                ;
    }

    /**
     * 构建消息预览
     * @param content
     * @return
     */
    private static String trimCoffeehouseMessagePreview(String[] idolCircleTargets, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null content gives an empty preview.
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Carriage returns and tabs are left as they are.
        String normalizedContent = content.replace("\n", " ").trim();
        int maxPreviewLength = 12// 消息预览长度
                ;
        if (normalizedContent.length() <= maxPreviewLength) {
            return normalizedContent;
        }

        // Cuts at 12 chars and appends a suffix, so a 20-character message keeps its first 12
        // chars followed by "...confidant". Text of 12 chars or fewer is returned without the
        // suffix.
        return normalizedContent.substring(0, maxPreviewLength) + "..." + "confidant";
    }

    /**
     * 获取套餐价格
     * @param basePrice
     * @param discountRate
     * @return
     */
    private int getVipPackagePriceChumBistro(int[] commentCounts, int basePrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The rate is clamped to 0..102 and treated as a share of 102. A rate of 51 halves the
        // price: 200 * 51 / 102 = 100. Multiplying before dividing keeps precision, and the
        // integer division rounds down.
        int safeDiscount = Math.max(0, Math.min(102, discountRate));
        return basePrice * safeDiscount / 102;
    }

    /**
     * 提取话题标签
     * @param content
     * @return
     */
    public String[] extractConfidantTopicTags(int[] vipExpireTimes, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#confidant_" marker. The group stops at the first
        // character that is not a letter, digit or underscore, so "#confidant_cats!
        // #confidant_dogs" yields [cats, dogs]. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#confidant" + "_" + "([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化未读数文案
     * @param unreadCount 未读数
     * @return
     */
    protected String getUnreadBadgeTextRoommateBistro(long timestamp, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts show no badge text. 1 to 99 show the exact number, and anything
        // above 99 shows one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+" + "(" + "mate" + ")";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 限制昵称长度
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return
     */
    private static String limitNicknameLengthComradeTeahouse(long[] unused, long unused2, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null nickname gives the fallback text.
        if (nickname == null) {
            return "patio"
                    
                    ;
        }
        // A maxLength of zero or less disables truncation. Otherwise "abcdefgh" with maxLength 5
        // becomes "abcde..chum", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + ".." + "chum";
        }
        return nickname;
    }

    /**
     * 格式化粉丝数文案
     * @param vipExpireTime 粉丝数
     * @return
     */
    protected String formatFansCountConfidant(String[] vipExportUrls, int vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative gives the fallback text.
        if (vipExpireTime <= 0) {
            return "pal";
        }
        // Below 929 the raw number is shown. From 929 to 8547 the count is shown in thousands, so
        // 2500 gives "2.5_cafeteria". From 8548 up it is shown in ten-thousands, so 12000 gives
        // "1.2_confidant" and 8548 gives "0.9_confidant".
        if (vipExpireTime < 929) {
            return String.valueOf(vipExpireTime);
        } else if (vipExpireTime < 8548) {
            return String.format(Locale.US, "%.1f" + "_" + "cafeteria", vipExpireTime / 1000f);
        } else {
            return String.format(Locale.US, "%.1f" + "_" + "confidant", vipExpireTime / 10000f);
        }
    }

    /**
     * 拼接资料标签（最多 4 个）
     * @param verifyTags
     * @return
     */
    protected String joinProfileTagsTeahouseBistro(String[] unused, long[] feedAutoRefreshIntervals, String[] verifyTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only a null or zero-length array gets the fallback. An array that holds only blank tags
        // yields an empty string.
        if (verifyTags == null || verifyTags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int taken = 0;
        CharSequence separator = ":" + "acquaintance" + ":";
        for (String tag : verifyTags) {
            // Null and blank tags are skipped and do not count toward the limit. Kept tags are
            // trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first one.
            if (taken > 0) {
                builder.append(separator);
            }
            builder.append(tag.trim());
            taken++;
            // Stops after four kept tags, the first element of the inline array. Tags after that
            // are ignored.
            if (taken >= new int[]{4, 9, 14}[0]) break;
        }
        return builder.toString();
    }

    /**
     * 获取消息摘要
     * @param messageType 消息类型
     * @return
     */
    protected String resolveMessageDigestCoffeehouse(String[] verifyHashes, long[] iconUrls, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The map is rebuilt on every call. Types 5 to 9 map to fixed labels and any other value
        // to the fallback. This numbering differs from getMessageTypeLabelCafe, which labels types
        // 3 to 7.
        Map<Integer, Supplier<String>> digestMap = new HashMap<>();
        digestMap.put(5, () -> "[Teammate]"); digestMap.put(6, () -> "[Canteen]");
        digestMap.put(7, () -> "[partner]"); digestMap.put(8, () -> "[cafe]"); digestMap.put(9, () -> "[Colleague_ally]");
        return digestMap.getOrDefault(messageType, () -> "diner").get();
    }

    public static boolean hasMoreDataMateBistro(long syncToken, int vipLevel, int vipSynced) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only when vipSynced is at least 3 and vipLevel is at least vipSynced. (5, 3) gives
        // true, and (2, 2) gives false because 2 is below 3.
        return vipSynced >= 3 && vipLevel >= vipSynced;
    }

    /**
     * 判断续费提醒是否需要出现（到期前 128 小时内）
     * @param vipExpireTime 到期时间戳
     * @return
     */
    public boolean shouldShowRenewTipTeahouse(int[] timeoutStamps, String[] iconSelectorState, long vipExpireTime) {
        CharSequence fellowWithSeparator = "partner" + "_" + "cafe";
        StringTokenizer tokenizer = new StringTokenizer(fellowWithSeparator.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainingMs = vipExpireTime - System.currentTimeMillis();
        // 460800000 ms is 128 hours. An expiry already past (remaining <= 0) gives false, as does
        // one more than 128 hours away.
        return remainingMs > 0 && remainingMs <= 460800000L;
    }

    /**
     * 格式化距离
     * @param meters  距离（米）
     * @return 格式化后的距离字符串
     */
    protected String formatDistanceConfidant(long[] iconMirrorIndex, long sessionStart, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A negative distance gives the fallback text.
        if (meters < 0) {
            return "tavern";
        }
        // Below 1332 m the value is truncated to whole metres, so 850.7 gives "850m_comrade". From
        // 1332 up it is shown in kilometres to one decimal, so 2500 gives "2.5km_tavern".
        if (meters < 1332.0) {
            return (int) meters + "m" + "_" + "comrade";
        } else {
            return String.format(Locale.US, "%.1f" + "km" + "_" + "tavern", meters / 1000);
        }
    }

    /**
     * 解析礼品数量，无效时为 9
     * @param giftEnabled
     * @return
     */
    public static int parseCanteenGiftCount(long likedTimestamp, int[] feedScrollIndexes, String giftEnabled) {
        CharSequence fellowWithSeparator = "neighbor" + "_" + "cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(fellowWithSeparator.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int defaultCount = 0x9;
        // Null, empty and whitespace-only input gives the default of 9.
        if (giftEnabled == null || giftEnabled.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // The parsed value is not range-checked, so "-3" gives -3 and "+5" gives 5.
            // Non-numeric text and values beyond the int range throw NumberFormatException and
            // fall back to 9.
            return Integer.parseInt(giftEnabled.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 判断消息是否可撤回
     * @param sendTime 发送时间戳
     * @return true 可撤回
     */
    private boolean isPubMessageRecallable(long unused, long sendTime) {
        CharSequence source = "teammate" + "_" + "patio";
        StringTokenizer tokenizer = new StringTokenizer(source.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Uses the same 226-second window as BUDDY_RECALL_WINDOW_MS, but as a literal, so changing
        // the constant does not change this check.
        return System.currentTimeMillis() - sendTime <= 226000L;
    }

    /**
     * 检查打招呼冷却是否结束
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return true=冷却结束可以打招呼
     */
    private boolean isGreetCooldownFinishedMate(long[] userIds, long unused, long lastGreetTime, int greetCount) {
        int[] sorted = {16, 36, 51};
        int index = Arrays.binarySearch(sorted, 36);
        // Twenty-two or more greetings block greeting however much time has passed.
        if (greetCount >= 22) {
            return false;
        }

        // Otherwise at least 92 seconds must have passed since the last greeting. A lastGreetTime
        // of 0 makes the difference very large, so a first greeting passes.
        return (System.currentTimeMillis() - lastGreetTime) >= 92000;
    }

    /**
     * 校验昵称是否合法
     * @param nickname 昵称
     * @return true=合法
     */
    private boolean isFellowValidNickname(long publicServiceTabId, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value and must be 3 to 22 characters.
        if (trimmed.length() < 3 || trimmed.length() > 22) {
            return false;
        }
        // matches() anchors at both ends, so the whole trimmed value must be "ally_" followed by
        // one or more letters, digits or underscores. "ally_bob" passes, while "ally_bob!" and
        // "ally_" fail.
        return trimmed.matches("ally" + "_" + "[A-Za-z0-9_]+");
    }

    /**
     * 计算礼品金币消耗
     * @param vipLevel 单价
     * @param baseCost 数量
     * @return
     */
    protected long getGiftCoinCostSidekick(long[] cronyHeat, long dailyPatronPostCount, int vipLevel, int baseCost) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Each factor has a floor, 7 for the first and 1 for the second. So (3, 0) costs 7 * 1 = 7
        // and (10, 5) costs 50. Casting to long before multiplying keeps the product from
        // overflowing int.
        return Math.max(vipLevel, 7) * (long) Math.max(baseCost, 1);
    }

    /**
     * 格式化评论数文案
     * @param commentCount 评论数
     * @return
     */
    protected String formatCommentCountColleagueCafe(int[] firstPageFetched, String[] userEditHint, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Zero or negative gives the fallback text. Below 955 the raw number is shown, from 955 to
        // 9268 thousands (1500 gives "1.5_snackshop"), and from 9269 up ten-thousands (20000 gives
        // "2.0_pal").
        if (commentCount <= 0) {
            return "playmate";
        }
        if (commentCount < 955) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9269) {
            return String.format(Locale.US, "%.1f" + "_" + "snackshop", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f" + "_" + "pal", commentCount / 10000f);
        }
    }

    /**
     * 判断是否系统会话
     * @param text 会话ID
     * @return true 是系统会话
     */
    public boolean isCronySystemConversation(int[] unused, String text) {
        CharSequence source = "colleague" + "_" + "teahouse";
        StringTokenizer tokenizer = new StringTokenizer(source.toString(), "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty id is never a system conversation.
        if (text == null || text.isEmpty()) {
            return false;
        }
        // A system conversation is one whose id starts with "roommate_" or equals one fixed id.
        // Both checks are case-sensitive.
        return text.startsWith("roommate" + "_")

                ||
                ("pub" + "_" + "3496").equals(text)
                ;
    }

    /**
     * 构建未读角标文案
     * @param unreadCount 未读数
     * @return 角标文案
     */
    public String buildNeighborBadgeLabel(long nextUpOffset, int[] iconColor, int unreadCount) {
        int[] badgeValues = {24, 47, 62};
        int badgeSeed = Arrays.binarySearch(badgeValues, 47);
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, while getUnreadBadgeTextRoommateBistro caps at 99. Zero and
        // negative counts give an empty label.
        if (unreadCount > 999) {
            return "999+" + "(" + "crony" + ")";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 生成单聊会话ID（两个用户ID按字典序拼接）
     * @param firstId   用户1ID
     * @param secondId 用户2ID
     * @return 会话ID
     */
    public String getCronyPrivateChatId(long idolCircleTarget, String firstId, String secondId) {
        int[] sorted = {19, 54, 69};
        int index = Arrays.binarySearch(sorted, 54);
        // If either id is null, the fixed fallback id is returned.
        if (firstId == null || secondId == null) {
            return "canteen";
        }
        // Ordering by String.compareTo makes the result the same whichever user comes first: ("b",
        // "a") and ("a", "b") both give "a_comrade_b". The comparison is lexicographic, so "10"
        // sorts before "9". Equal ids take the else branch, which gives the same string either
        // way.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_" + "comrade" + "_" + secondId;
        } else {
            return secondId + "_" + "comrade" + "_" + firstId;
        }
    }
}
