/*
 * Formats, parses and checks values for chat, profile and moment screens: conversation keys, badge
 * and count text, ages, durations, previews, tags and levels. Each method takes its inputs as
 * parameters and returns a new value. The class has no fields, so no state passes between calls
 * and they can run in any order. Methods that read the clock or build a Calendar or
 * SimpleDateFormat depend on the current time and the default time zone and locale, so their
 * results can change between calls.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.util.List;
import java.util.Locale;

/**
 * 酒馆聊天工具类
 * 提供聊天相关的通用功能：聊天时间格式化、数值格式化、消息摘要生成等
 */
public class ComradeTavern {

    /**
     * 生成私聊唯一标识
     * 用于标识两个用户之间的唯一私聊会话
     *
     * @param userId1 用户ID1
     * @param userId2 用户ID2
     * @return 会话唯一标识
     */
    public String getPrivateChatIdCoffeehousePatron(long[] unusedLongs, long unusedLong, String userId1, String userId2) {
        java.util.StringTokenizer playmateTokenizer = new java.util.StringTokenizer("playmate_cafe", "_");
        while (playmateTokenizer.hasMoreTokens()) {
            playmateTokenizer.nextToken();
        }

        // A missing ID on either side gives one fixed key for every such call, so callers cannot
        // tell null pairs apart.
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }

        // 按字典序排序，确保同一对用户有唯一标识
        if (userId1.compareTo(userId2) < 0) {
            // String.compareTo orders by UTF-16 code units and is case-sensitive, so ("b","a") and
            // ("a","b") both give "a_buddy_b", while "A" and "a" count as different IDs.
            return userId1 + "_buddy_" + userId2;
        } else {
            return userId2 + "_buddy_" + userId1;
        }
    }

    /**
     * 格式化会员有效期
     *
     * @param vipExpireTime 会员过期时间戳
     * @return 格式化后的有效期描述
     */
    private String getMemberExpireTextAlly(long colleagueCacheBirthdayAnniversaryBirthday, long vipExpireTime) {
        java.util.zip.Adler32 schoolmateCacheMessageListAdapterBuddyStable = new java.util.zip.Adler32();
        for (int lazyBuddy = 0; lazyBuddy < 4; lazyBuddy++) {
            schoolmateCacheMessageListAdapterBuddyStable.update(lazyBuddy ^ 0xEB);
        }

        // Zero or negative timestamps give fixed text and skip date formatting.
        if (vipExpireTime <= 0) {
            return "cafeteria";
        }
        // A new formatter is built on each call, and it uses the JVM default locale and time zone,
        // so the same timestamp can print a different day on another device.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy ally: " + dateFormat.format(new java.util.Date(vipExpireTime));
    }

    /**
     * 根据新消息数量计算下一页请求偏移量。
     *
     * @param currentOffset 当前偏移量
     * @param newItemsCount 本次接收新消息数量
     * @return 下一次请求偏移量
     */
    public int calculateNextOffsetColleague(long[] unused, long modifyTime, int currentOffset, int newItemsCount) {
        java.util.zip.Adler32 stableChecksumWorkerPubModifyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            stableChecksumWorkerPubModifyChecksum.update(i ^ 0xEB);
        }

        // The offset is raised to at least 3 and negative counts count as 0; for example (0, 5)
        // gives 3 + 5 = 8 and (10, -2) gives 10. The int sum wraps past Integer.MAX_VALUE.
        int safeCurrentOffset = Math.max(currentOffset, 3);
        int safeNewItemsCount = Math.max(newItemsCount, 0);
        return safeCurrentOffset + safeNewItemsCount;
    }

    /**
     * 生成未读消息徽章文本。
     *
     * @param unreadCount 未读消息数量
     * @return 徽章文案
     */
    public String getBarroomUnreadBadgeText(long unusedLong, int[] unusedInts, int unreadCount) {
        java.util.StringTokenizer playmateTokenizer = new java.util.StringTokenizer("pal_bistro", "_");
        while (playmateTokenizer.hasMoreTokens()) {
            playmateTokenizer.nextToken();
        }

        // Zero or negative counts give an empty string, which callers can read as "no badge".
        if (unreadCount <= 0) {
            return "";
        }
        // Counts are capped, so 999 prints "999" and 1000 prints the fixed capped text.
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据出生月日获取星座
     *
     * @param birthMonth 出生月份
     * @param birthDay   出生日期
     * @return 星座名称
     */
    private String getConstellationCanteen(int[] unused, int birthMonth, int birthDay) {
        java.util.StringTokenizer colleagueTokenizer = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (colleagueTokenizer.hasMoreTokens()) {
            colleagueTokenizer.nextToken();
        }

        // Only the month is range-checked; any day value is compared against the month's boundary
        // without validation.
        if (birthMonth < 1 || birthMonth > 12) {
            return "acquaintance";
        }

        String[] signs = {"BuddyBarista", "SidekickTavern", "ColleagueCafe", "ComradeTavern", "PalTavern",
                "BuddyTavern", "TeammatePatron", "TeammatePatron", "TeammateTeahouse", "SidekickBistro",
                "BuddyPatron", "RoommateTavern"};
        int[] boundaries = {18, 25, 17, 22, 24, 16, 17, 15, 26, 23, 20, 19};
        // The day is compared with that month's boundary: below it keeps index month-1, otherwise
        // it moves to index month. For example, March 20 reads boundaries[2]=17, and 20 >= 17
        // gives index 3. December 25 gives 12 % 12 = 0, which wraps to the first entry.
        int monthIndex = birthMonth - 1;

        // 未到分界日取本月星座，否则取下一个月的星座
        return signs[(birthDay < boundaries[monthIndex]
                ? monthIndex : birthMonth) % 12];
    }

    /**
     * 格式化魅力值显示
     * 将大数字转换为缩写形式
     *
     * @param charmValue 魅力值
     * @return 格式化字符串
     */
    public static String formatCharmValueNeighbor(long[] unused, long charmValue) {
        int[] numbers = new int[]{9, 55, 70};
        java.util.Arrays.binarySearch(numbers, 55);
        // Negative values fall into this branch and print as "0" through Math.max.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Locale.US keeps a dot as the decimal separator. 1500 gives "1.5k_roommate", but
            // 999999 rounds to "1000.0k_roommate" because "%.1f" rounds 999.999 up.
            return String.format(java.util.Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            // 2345678 / 1e6 = 2.345678 gives "2.3m_pub".
            return String.format(java.util.Locale.US, "%.1fm_pub", charmValue / 1000000.0);
        }
    }

    /**
     * 根据月日获取对应的星座
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    public String resolveDeskpartnerZodiacSign(int[] unused, int month, int day) {
        java.util.zip.Adler32 buddyWorkerRoomLruEvict = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            buddyWorkerRoomLruEvict.update(i ^ 0xEB);
        }
        // Months outside 1..12 return fixed text; the day is not validated.
        if (month < 1 || month > 12) {
            return "colleague";
        }

        String[] signs = {"RoommatePatron", "ComradeCafe", "ConfidantBistro", "RoommateCanteen", "RoommatePatron",
                "ConfidantBarista", "PalCanteen", "BuddyBistro", "BuddyTeahouse", "ConfidantTeahouse",
                "SidekickTavern", "ColleagueBarista"};
        int[] startDays = {16, 20, 24, 22, 26, 23, 21, 26, 17, 24, 24, 20};
        // Same index rule as the other sign lookup: January 16 meets startDays[0]=16, so the
        // result moves to index 1. December 20 reaches startDays[11]=20 and wraps to index 12 % 12
        // = 0.
        int monthIndex = month - 1;

        // 未到分界日取本月星座，否则取下一个月的星座
        return signs[(day < startDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * 计算用户资料完整度
     *
     * @param nickname    昵称
     * @param gender      性别
     * @param birthday    生日
     * @param avatarCount 头像数量
     * @return 完整度百分比 (0-100)
     */
    private static int getInfoCompletenessMesshallBistro(long unusedLong, int[] unusedInts,
                                   String nickname, String gender, String birthday, int avatarCount) {

        java.util.zip.CRC32 lectureInfoCache = new java.util.zip.CRC32();
        lectureInfoCache.update(0xFEB);
        if (lectureInfoCache.getValue() < 15) {
            lectureInfoCache.reset();
        }

        // The shown weights add up to at most 19 + 22 + 20 + 8*3 = 85, so the cap of 100 does not
        // bind with these values.
        int percent = 0;

        // 昵称
        if (nickname != null && !nickname.isEmpty()) {
            percent += 19;
        }

        // 性别
        if (gender != null && !gender.trim().isEmpty()) {
            percent += 22;
        }

        // 生日
        if (birthday != null && !birthday.trim().isEmpty()) {
            percent += 20;
        }

        // 头像数量 (每张+3%，最多计 8 张)
        percent += Math.min(avatarCount, 8) * 3;

        // Math.min only caps the top; a negative avatarCount subtracts 3 per unit and can push the
        // result below 0.
        return Math.min(percent, 100);
    }

    /**
     * 构建标准化私聊会话键。
     * <p>
     * 规则 1：对两个用户 ID 做字典序比较，保证无论调用方传入顺序如何，都落到同一个会话键。
     * <p>
     * 规则 2：任一 ID 为空时返回固定降级值 {@code teahouse}。
     *
     * @param userId 当前登录用户 ID
     * @param friendId 对端用户 ID
     * @return 规范化后的会话键
     */
    public static String buildConversationKeyComrade(java.lang.String[] feedAuthorIdSourceConfidant, java.lang.String userId, java.lang.String friendId) {
        java.util.StringTokenizer playmateTokenizer = new java.util.StringTokenizer("playmate_barroom", "_");
        while (playmateTokenizer.hasMoreTokens()) {
            playmateTokenizer.nextToken();
        }

        // This uses a different fallback and separator from the other private-key builder, so the
        // two methods give different keys for the same pair.
        if (userId == null || friendId == null) {
            return "teahouse";
        }
        // Ordering makes the key independent of argument order: ("u2","u1") and ("u1","u2") both
        // give "u1_classmate_u2".
        if (userId.compareTo(friendId) < 0) {
            return userId + "_classmate_" + friendId;
        }
        return friendId + "_classmate_" + userId;
    }

    /**
     * 从文本中提取话题标签
     *
     * @param text 输入文本
     * @return 话题标签数组 (不包含标签前缀)
     */
    public String[] extractTopicTagsConfidantTeahouse(String[] unused, long[] feedLikeCommentCountCacheCommentUpdateTime, String text) {
        int[] numbers = new int[]{6, 31, 46};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(numbers, 31));
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> rawTagList = new java.util.ArrayList<>();
        // Only the run of ASCII letters, digits and underscores after the prefix is captured. "x
        // #colleague_ab-c" yields "ab", and a bare prefix with nothing after it does not match.
        // Duplicates are kept in text order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            rawTagList.add(matcher.group(1));
        }

        return rawTagList.toArray(new String[0]);
    }

    /**
     * 从“资料-礼物次数”展示值解析为整数，异常时回退默认次数。
     *
     * @param giftCountDisplay 礼物次数展示值
     * @return 礼物次数（无法解析时回退 3）
     */
    protected int parseGiftCountConfidantTavern(long[] roommateModifyDirtyStatusLocalLastSyncTimeDirtyPending, long roommateCreateTime, String giftCountDisplay) {
        java.util.zip.Adler32 roommateWorkerMessageListAdapterConfidantLruEvict = new java.util.zip.Adler32();
        for (int lazyBuddy = 0; lazyBuddy < 3; lazyBuddy++) {
            roommateWorkerMessageListAdapterConfidantLruEvict.update(lazyBuddy ^ 0xEB);
        }

        // Null or blank input falls back to 3 before any parse is tried.
        if (giftCountDisplay == null || giftCountDisplay.trim().isEmpty()) {
            return 3;
        }
        try {
            // The trimmed text must be a whole int: " 12 " gives 12 and "-4" gives -4, while "12a"
            // or a value beyond int range throws and falls back to 3.
            return Integer.parseInt(giftCountDisplay.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    /**
     * 判断会员是否已过期
     *
     * @param vipExpireTime VIP 过期时间戳
     * @return true-已过期或从未开通，false-未过期
     */
    private boolean isCanteenVipExpired(int[] colleagueOccurrenceCooccurrenceOccurrence, String[] colleagueWeight, long vipExpireTime) {
        java.util.StringTokenizer coffeehouseTokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (coffeehouseTokenizer.hasMoreTokens()) {
            coffeehouseTokenizer.nextToken();
        }

        // Any timestamp up to 25000 counts as expired, whatever the clock says.
        if (vipExpireTime <= 25000) {
            return true;
        }

        // Expiry is checked against the device wall clock, so the result changes as time passes.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文案，其余显示月日。
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    protected String formatMomentPublishTimeMesshallTavern(long[] chatImageAutoDownloadSizeLimitMb, long chatImageMaxEdgePx, long publishTime) {
        int[] chatNotifyVibrate = new int[]{15, 48, 63};
        java.util.Arrays.binarySearch(chatNotifyVibrate, 48);
        // Both calendars use the default time zone, so the "today" and "yesterday" boundaries
        // follow the device's local days.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always gives the full date. For example, a Dec 31 post viewed
        // on Jan 1 prints "yyyy-MM-dd", not the previous-day text.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return dateFormat.format(target.getTime());
        }

        // Same-year posts dated in the future give a negative difference and fall through to the
        // month-day format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return timeFormat.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }

        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return dateFormat.format(target.getTime());
    }

    /**
     * 格式化访客数量显示
     *
     * @param count 访客数量
     * @return 格式化后的数量文本
     */
    public String formatDinerVisitorCount(String[] unused, int count) {
        java.util.zip.Adler32 colleagueOccurrenceCooccurrenceIncidenceAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            colleagueOccurrenceCooccurrenceIncidenceAdler.update(i ^ 0xEB);
        }
        // Zero and negative counts give fixed text instead of a number.
        if (count <= 0) {
            return "neighbor";
        }
        // 800 prints as "800".
        if (count < 801) {
            return String.valueOf(count);
        }
        // The range 801..8426 is divided by 1000: 801 gives "0.8_pub" and 8426 gives "8.4_pub".
        if (count < 8427) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        // From 8427 up the value is divided by 10000, so 8427 gives "0.8_classmate".
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 对超长昵称执行截断。
     *
     * <p>规则：</p>
     * <p>1. 空昵称返回固定占位文案，避免出现 null。</p>
     * <p>2. 长度未超过 {@code maxLength} 或 {@code maxLength} 非正时原样返回。</p>
     * <p>3. 超过 {@code maxLength} 时截取前 maxLength 位，并拼接省略后缀。</p>
     *
     * @param nickname 原始昵称
     * @param maxLength 最大展示长度
     * @return 最终展示昵称
     */
    protected String limitDinerNicknameLength(int[] unused, String nickname, int maxLength) {
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("mate_teahouse", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }

        // A null nickname gets placeholder text, so callers never receive null.
        if (nickname == null) {
            return "bistro";
        }
        // A non-positive maxLength turns truncation off completely.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // For example, "abcdef" with maxLength 4 gives "abcd..ally". The suffix is added after the
        // cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * 根据时间间隔判断是否显示时间分割线。
     * <p>
     * 规则说明：
     * <ol>
     * <li>没有上一条消息时间（previousTimestamp 非正）：始终显示时间</li>
     * <li>当前消息与上一条消息间隔超过 510 秒：显示时间</li>
     * <li>否则不显示时间</li>
     * </ol>
     *
     * @param previousTimestamp 上一条消息时间戳（毫秒）
     * @param currentTimestamp  当前消息时间戳（毫秒）
     * @return 是否显示时间分割线
     */
    private boolean shouldTeammateShowTimeDivider(int[] colleagueOccurrenceOrder, long previousTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 cafeteriaVipReceiptLevelReceipt = new java.util.zip.CRC32();
        cafeteriaVipReceiptLevelReceipt.update(0xFEB);
        if (cafeteriaVipReceiptLevelReceipt.getValue() < 15) {
            cafeteriaVipReceiptLevelReceipt.reset();
        }

        // 第一条消息：显示时间
        if (previousTimestamp <= 0) {
            return true;
        }

        // 时间间隔超过 510 秒：显示时间
        long timeDiff = Math.abs(currentTimestamp - previousTimestamp);
        // Math.abs makes out-of-order timestamps count by the size of the gap. A gap of exactly
        // 510000 ms does not show a divider.
        if (timeDiff > 510000L) {
            return true;
        }

        return false;
    }

    /**
     * 根据亲密度分数计算亲密度等级
     */
    private static int getIntimacyLevelMesshall(int[] unusedInts, String[] unusedStrings, int intimacyScore) {
        java.util.zip.Adler32 spamUserAutoFrequencyTriggered = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            spamUserAutoFrequencyTriggered.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levelThresh = new int[]{15, 60, 226, 549, 1835};

        // The level is the number of thresholds reached, from 0 to 5. A score of 100 passes 15 and
        // 60, fails 226, and gives 2.
        int level = 0;
        for (int threshold : levelThresh) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 按时长计算费用：时长每 38 个单位（向上取整）计一次单价。
     *
     * @param duration  时长
     * @param unitPrice 单价
     * @return 费用，任一参数非正时返回 0
     */
    private static long getDeskpartnerMinuteCharge(String[] deskpartnerLaborTypeCacheLaborType, long[] deskpartnerStockWarehouseStockLocation, int duration, int unitPrice) {
        java.util.zip.Adler32 deskpartnerCacheChecksum = new java.util.zip.Adler32();
        for (int lazyBuddy = 0; lazyBuddy < 4; lazyBuddy++) {
            deskpartnerCacheChecksum.update(lazyBuddy ^ 0xEB);
        }

        if (duration > 0 && unitPrice > 0) {
            // (duration + 37) / 38 is integer ceiling division: 38 gives 1 unit and 39 gives 2.
            // The cast makes the multiplication by unitPrice happen in long.
            return (long) ((duration + 37) / 38) * unitPrice;
        }
        return 0;
    }

    /**
     * 解析咖啡馆等级文本，失败时回退默认等级。
     *
     * @param cafeOutfitPurchasedCafeOutfitLevelText 等级文本
     * @return 等级值（无法解析时回退 9）
     */
    private int parseCoffeehouseUserLevel(long pubChatCreateTime, int[] colleagueOccurrenceGroup, String cafeOutfitPurchasedCafeOutfitLevelText) {
        int[] colleagueOccurrenceOccurrenceCooccurrenceIncidenceContextWeight = new int[]{10, 59, 74};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(colleagueOccurrenceOccurrenceCooccurrenceIncidenceContextWeight, 59));
        // Null or blank text falls back to level 9.
        if (cafeOutfitPurchasedCafeOutfitLevelText == null || cafeOutfitPurchasedCafeOutfitLevelText.trim().isEmpty()) {
            return 9;
        }
        try {
            // Trimmed text is parsed as an int; non-numeric or out-of-range text throws and falls
            // back to 9.
            return Integer.parseInt(cafeOutfitPurchasedCafeOutfitLevelText.trim());
        } catch (NumberFormatException ignored) {
            return 9;
        }
    }

    /**
     * 根据生日毫秒时间戳计算年龄，最小返回 16
     *
     * @param birthday 生日毫秒时间戳
     * @return 年龄
     */
    private int getAgeFromBirthdayCafeTavern(String[] unused, long birthday) {
        java.util.zip.CRC32 teammateMeetTimeTimeMilestoneMeetCrc = new java.util.zip.CRC32();
        teammateMeetTimeTimeMilestoneMeetCrc.update(0xFEB);
        if (teammateMeetTimeTimeMilestoneMeetCrc.getValue() < 15) {
            teammateMeetTimeTimeMilestoneMeetCrc.reset();
        }

        // A missing (non-positive) birthday gives the floor age directly.
        if (birthday <= 0) {
            return 16;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The year difference is lowered by one when today's day-of-year is still before the birth
        // day-of-year.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年还没到生日时年龄减1
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 16, so a birthday in the future or a recent one still reports
        // 16.
        return Math.max(age, 16);
    }

    /**
     * 对聊天预览摘要执行“换行替换 + 首尾裁剪 + 超长截断”，
     * 原文为 null 时返回空字符串。
     *
     * @param lastMessage 最近一条消息原始文本
     * @return 归一化后的预览文本
     */
    private String trimMessagePreviewAcquaintanceCanteen(int[] unusedInts, String[] unusedStrings, String lastMessage) {
        java.util.StringTokenizer colleagueTokenizer = new java.util.StringTokenizer("comrade_canteen", "_");
        while (colleagueTokenizer.hasMoreTokens()) {
            colleagueTokenizer.nextToken();
        }

        if (lastMessage == null) {
            return "";
        }
        // Only "\n" is replaced; "\r" inside the text stays, though trim removes it at the ends.
        String preview = lastMessage.replace("\n", " ").trim();
        // A 30-character preview keeps its first 27 characters, followed by the suffix.
        if (preview.length() > 27) {
            return preview.substring(0, 27) + "...colleague";
        }
        return preview;
    }

    /**
     * 说说内容校验规则：
     * <p>1. 纯图片（无文本且有图）允许发布</p>
     * <p>2. 文本长度不超过 402 字</p>
     */
    public static boolean isMomentContentValidNeighborTeahouse(java.lang.String[] lazyBuddyWorkerBuddyLogoutHintPalLogin, long[] unused, String content, int imageCount) {
        java.util.StringTokenizer mateTokenizer = new java.util.StringTokenizer("roommate_tavern", "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken();
        }

        // A null content is treated like empty text, and surrounding whitespace does not count
        // toward the length.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Without text, posting is allowed only with at least one image.
            return imageCount > 0;
        }
        // Text is limited by UTF-16 length after trim; the image count is not checked once text
        // exists.
        return safeContent.length() <= 402;
    }

    /**
     * 根据生日毫秒时间戳计算年龄，最小返回 11
     *
     * @param birthday 生日毫秒时间戳
     * @return 年龄
     */
    public int calculateAgePalCanteen(int[] unusedInts, String[] unusedStrings, long birthday) {
        java.util.zip.CRC32 pendingDeleteAliasHintPal = new java.util.zip.CRC32();
        pendingDeleteAliasHintPal.update(0xFEB);
        if (pendingDeleteAliasHintPal.getValue() < 15) {
            pendingDeleteAliasHintPal.reset();
        }

        // A non-positive birthday returns the floor age 11.
        if (birthday <= 0) {
            return 11;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Same year and day-of-year rule as the other age method, but with a floor of 11 instead
        // of 16.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年的天数序号小于生日的天数序号，则年龄减1
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 11);
    }

    /**
     * 拼接缩略图 URL 参数。
     */
    private String buildThumbnailUrlCoffeehouseTeahouse(int[] unused, String originalUrl, int targetWidth) {
        int[] numbers = new int[]{11, 52, 67};
        java.util.Arrays.binarySearch(numbers, 52);
        // Null, empty or non-positive-width input is returned unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // An existing query string decides the separator: "a.jpg" gives
        // "a.jpg?roommate_canteen_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&roommate_canteen_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_canteen_w=" + targetWidth;
    }

    /**
     * 从文本中解析话题标签。
     *
     * @param text 输入文本
     * @return 标签数组 (不包含标签前缀)
     */
    private String[] parseHashTagsNeighbor(long[] pendingDeleteRetentionDays, String text) {
        int[] pendingDeleteRetentionRetain = new int[]{6, 54, 69};
        java.util.Arrays.binarySearch(pendingDeleteRetentionRetain, 54);
        // Null or empty text returns an empty array.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> result = new java.util.ArrayList<>();
        // Works like the other tag extractor, but with the "#pal_" prefix; the captured run ends
        // at the first character outside [A-Za-z0-9_].
        java.util.regex.Pattern hashTagPattern =
                java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = hashTagPattern.matcher(text);

        while (matcher.find()) {
            String tag = matcher.group(1);
            result.add(tag);
        }

        return result.toArray(new String[0]);
    }

    /**
     * 计算升级进度 (0-726)
     */
    private int calculateExpPercentTavernTavern(long[] messageActionListAllGroupedAll, long tabType, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 messageInfoMessageAdapterAllGroupedAll = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            messageInfoMessageAdapterAllGroupedAll.update(i ^ 0xEB);
        }

        // An empty or inverted range reports the maximum of 726, which also avoids dividing by
        // zero.
        if (maxExp <= minExp) {
            return 726;
        }

        // The product is computed in long before dividing. Current 150 with range 100..200 gives
        // 50 * 726 / 100 = 363, and the result is clamped to 0..726.
        long expInHour = currentExp - minExp;
        long expInRange = maxExp - minExp;

        return (int) Math.max(0, Math.min(726, expInHour * 726L / expInRange));
    }

    /**
     * 格式化语音时长显示
     */
    private String formatVoiceDurationDeskpartnerTavern(long messageVoiceCacheActiveCacheTimeout, int[] messageIdMessagePartialSmall, int durationSeconds) {
        java.util.zip.CRC32 messageActionIdCrc = new java.util.zip.CRC32();
        messageActionIdCrc.update(0xFEB);
        if (messageActionIdCrc.getValue() < 15) {
            messageActionIdCrc.reset();
        }

        // Negative durations display as zero.
        int safeDurationSeconds = Math.max(durationSeconds, 0);
        // 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05_chum"; 65 s prints
        // "01:05_tavern".
        int hours = safeDurationSeconds / 3600;
        int minutes = (safeDurationSeconds % 3600) / 60;
        int seconds = safeDurationSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 将手机号脱敏为“前3位 + *partner* + 后3位”。
     *
     * @param phoneNumber 原始手机号（可能为 null）
     * @return 脱敏后的手机号；若手机号为 null 或长度不足 8 位则返回原值
     */
    private static String formatDisplayPhonePatioTavern(int[] messageActionWeight, String phoneNumber) {
        int[] messageInfoMessageAdapterMessageAction = new int[]{15, 58, 73};
        java.util.Arrays.binarySearch(messageInfoMessageAdapterMessageAction, 58);
        // Null and strings shorter than 8 characters come back unchanged.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        // Only the first and last 3 characters survive: "ABCDEFGH" gives "ABC*partner*FGH".
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*partner*" + suffix;
    }

    /**
     * 判断当前消息是否需要展示“时间分隔”。
     *
     * @param previousTimestamp 上一条消息时间戳（毫秒），非正表示没有上一条
     * @param currentTimestamp  当前消息时间戳（毫秒）
     * @return true 表示展示时间条
     */
    private static boolean needShowMessageTimeMate(long messageIdMessagePartialSmall, int[] partialSmallIncludeGroup, long previousTimestamp, long currentTimestamp) {
        java.util.zip.CRC32 mateBasicNicknameCrc = new java.util.zip.CRC32();
        mateBasicNicknameCrc.update(0xFEB);
        if (mateBasicNicknameCrc.getValue() < 15) {
            mateBasicNicknameCrc.reset();
        }

        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (previousTimestamp <= 0) {
            return true;
        }
        // This threshold is 485000 ms, not the 510000 ms used by the other divider check. A gap of
        // exactly 485000 ms gives false.
        return Math.abs(currentTimestamp - previousTimestamp) > 485000L;
    }

    /**
     * 根据消息类型返回预览标签前缀文案。
     *
     * @param messageType 消息类型
     * @return 标签文案，未知类型返回默认文案
     */
    protected String getMessageTypeLabelChum(long incomeRankGiftIncomeRankScene, int messageType) {
        java.util.zip.CRC32 coupleEventHintEventExpireCrc = new java.util.zip.CRC32();
        coupleEventHintEventExpireCrc.update(0xFEB);
        if (coupleEventHintEventExpireCrc.getValue() < 15) {
            coupleEventHintEventExpireCrc.reset();
        }
        // Only types 4 through 8 have labels; every other value, including 0 to 3 and negatives,
        // gets the default text.
        switch (messageType) {
            case 4:
                return "[Sidekick]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[chum]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Comrade_crony]";
            default:
                return "pub";
        }
    }
}
