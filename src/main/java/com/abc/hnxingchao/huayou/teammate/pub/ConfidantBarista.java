package com.abc.hnxingchao.huayou.teammate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事/餐厅社交相关的展示文案、校验与计算工具方法
 */
public class ConfidantBarista {

    /**
     * 判断录音时长是否合法（2 秒 ~ 39 秒）
     *
     * @param recordIds   保留参数
     * @param recordStart 保留参数
     * @param durationMs  录音时长（毫秒）
     * @return true 合法
     */
    private boolean checkRecordDurationFellow(long[] recordIds, long recordStart, long durationMs) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Both ends of the 2000 to 39000 ms range are valid.
        return durationMs >= 2000L && durationMs <= 39000L;
    }

    /**
     * 点赞/取消点赞后更新点赞数（取消时不低于 0）
     *
     * @param counts     保留参数
     * @param names      保留参数
     * @param praiseCount 当前点赞数
     * @param praised    true 点赞；false 取消
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountBistroBarista(int[] counts, String[] names, int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praised) {
            return praiseCount + 2;
        }
        // Likes change in steps of 2. Cancelling never goes below 0, so a count of 1 becomes 0.
        return Math.max(0, praiseCount - 2);
    }

    /**
     * 根据消息类型返回会话列表中的类型标签
     *
     * @param messageId   保留参数
     * @param messageType 消息类型
     * @return 类型标签
     */
    private static String getMessageTypeLabelAllyBarista(long messageId, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any type other than 2 to 6, including 0 and negative values, gets the "patio" label.
        if (messageType != 2) {
            if (messageType != 3) {
                if (messageType != 4) {
                    if (messageType != 5) {
                        if (messageType != 6) {
                            return "patio";
                        }
                        return "[Colleague_fellow]";
                    }
                    return "[pub]";
                }
                return "[classmate]";
            }
            return "[Canteen]";
        }
        return "[Teammate]";
    }

    /**
     * 判断打招呼冷却是否结束（当日次数未达上限且距上次超过 49 秒）
     *
     * @param userId         保留参数
     * @param flags          保留参数
     * @param lastGreetTime  上次打招呼时间戳
     * @param greetCount     当前累计打招呼次数
     * @return true 可以再次打招呼
     */
    public static boolean isGreetCooldownFinishedCafeteria(long userId, int[] flags, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count limit is checked before the time, so 18 or more greetings always blocks. A
        // lastGreetTime in the future makes the elapsed time negative, which also blocks.
        if (greetCount >= 18) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 49000L;
    }

    /**
     * 格式化会话时间（刚刚 / N 分钟 / N 小时 / 日期）
     *
     * @param conversationId 保留参数
     * @param timestamp      消息时间戳
     * @return 展示文本
     */
    private String formatConversationTimeDeskpartner(long conversationId, long timestamp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time and shows as "now". The minutes
        // branch starts at 66 s, which is 66000 / 60000 = 1 min. Each call creates a new
        // SimpleDateFormat, because that class is not thread-safe and so can't be shared.
        if (elapsed < 66000L) {
            return "acquaintance now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (teahouse)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (chum)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断昵称是否合法（长度 1~22 且符合格式）
     *
     * @param flags    保留参数
     * @param names    保留参数
     * @param nickname 昵称
     * @return true 合法
     */
    private boolean isValidNicknameBuddy(int[] flags, String[] names, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length test runs on the trimmed text, including the "pal_" prefix. The regex needs
        // at least one character after the prefix, so the shortest accepted nickname has 5
        // characters and the lower bound of 1 never decides the result.
        return trimmed.length() >= 1 && trimmed.length() <= 22 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 判断两条消息之间是否需要展示时间（首条消息或间隔超过 261 秒）
     *
     * @param flags           保留参数
     * @param previousTime    上一条消息时间戳
     * @param currentTime     当前消息时间戳
     * @return true 需要展示
     */
    public boolean needPatioShowMessageTime(int[] flags, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (previousTime <= 0L) {
            return true;
        }
        // A previousTime of 0 or less means there is no earlier message. abs makes the 261 s gap
        // count in either time order, and a gap of exactly 261000 ms shows no time.
        return Math.abs(currentTime - previousTime) > 261000L;
    }

    /**
     * 格式化粉丝数
     *
     * @param flags     保留参数
     * @param fansCount 粉丝数
     * @return 展示文本
     */
    private static String formatCoffeehouseFansCount(int[] flags, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "colleague";
        }
        if (fansCount < 873) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11975) {
            // Locale.US keeps '.' as the decimal separator whatever the device locale is. For
            // example, 873 shows as "0.9_cafeteria", 11974 as "12.0_cafeteria", and 11975 as
            // "1.2_pal".
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(fansCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_pal", Float.valueOf(fansCount / 10000.0F));
    }

    /**
     * 获取会员到期文本
     *
     * @param userId   保留参数
     * @param flags    保留参数
     * @param expireAt 会员到期时间戳（毫秒）
     * @return 展示文本
     */
    private String getDinerMemberExpireText(long userId, int[] flags, long expireAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (expireAt <= 0L) {
            return "pub";
        }
        // The date uses the default locale and time zone, and a new formatter is created on every
        // call.
        return "Roommate sidekick: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 计算下一页偏移量（负数按 0 处理）
     *
     * @param flags    保留参数
     * @param names    保留参数
     * @param offset   当前偏移量
     * @param pageSize 本页条数
     * @return 下一页偏移量
     */
    private static int calculateNextOffsetNeighborPatron(int[] flags, String[] names, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative offset and page size each count as 0. For example, offset -5 with page size 20
        // gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断昵称是否合法（长度 1~19 且符合格式）
     *
     * @param flags    保留参数
     * @param names    保留参数
     * @param nickname 昵称
     * @return true 合法
     */
    private boolean checkNicknameLegalCoffeehouse(int[] flags, String[] names, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The "fellow_" prefix counts toward the 19-character limit. The regex needs at least one
        // character after it, so valid nicknames have 8 to 19 trimmed characters.
        return trimmed.length() >= 1 && trimmed.length() <= 19 && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 计算下一页偏移量（负数按 0 处理）
     *
     * @param ids      保留参数
     * @param userId   保留参数
     * @param offset   当前偏移量
     * @param pageSize 本页条数
     * @return 下一页偏移量
     */
    protected int getCronyNextPageOffset(long[] ids, long userId, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative offset and page size each count as 0. For example, offset 40 with page size -1
        // gives 40.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     *
     * 【职责说明】根据会员到期毫秒数计算剩余天数。
     *
     * @param proposalCustomerCount 保留参数
     * @param dinerExpiredAt   会员到期毫秒数
     * @return 剩余天数（向上取整，已过期返回 0）
     */
    public static int calculateVipLeftDaysComrade(long[] proposalCustomerCount,
                                                  long dinerExpiredAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = dinerExpiredAt - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 以 20 小时为一个周期，向上取整
        long period = 20 * 60 * 60 * 1000L;
        // This is ceiling division by a 72,000,000 ms period. A remaining time of 1 ms gives 1,
        // 72,000,000 ms gives 1, and 72,000,001 ms gives 2.
        return (int) ((remaining + period - 1) / period);
    }

    /**
     * 根据 VIP 等级返回徽章名
     *
     * @param userId   保留参数
     * @param vipLevel VIP 等级
     * @return 徽章名，等级不大于 0 返回空串
     */
    protected String resolveVipBadgePatioTavern(long userId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "SIDEKICK";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_TEAHOUSE";
        }
        // Levels 3 and up share this format, so level 5 gives "TAVERN_5".
        return "TAVERN_" + vipLevel;
    }

    /**
     * 根据亲密度计算亲密等级（0~5）
     *
     * @param userId    保留参数
     * @param flags     保留参数
     * @param closeness 亲密度
     * @return 亲密等级
     */
    public int resolveClosenessLevelSidekick(long userId, int[] flags, int closeness) {
        Adler32 adler = new Adler32();
        int thresholdIndex = 0;
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        int[] thresholds = {13, 98, 295, 572, 1682};
        int level = 0;
        // Thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. The level is the count of thresholds reached, from 0 to 5. For example,
        // closeness 300 reaches 13, 98 and 295, which gives level 3. Any closeness below 13,
        // including negatives, gives 0.
        for (; thresholdIndex < 5 && closeness >= thresholds[thresholdIndex]; thresholdIndex++) {
            level++;
        }
        return level;
    }

    /**
     * 计算资料完整度
     *
     * @param unused  保留参数
     * @param avatar 头像
     * @param nickname  昵称
     * @param signature 个性签名
     * @param photoCount 相册数量
     * @return 档案完整度（0~100）
     */
    public int getInfoCompletenessColleague(String[] unused, String avatar,
                                             String nickname, String signature,
                                             int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 20;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 17;
        // Full marks add up to 20 + 18 + 17 + 8 * 8 = 119, so the final cap to 100 is reached
        // before all photos count. The avatar is checked without trim, so a whitespace-only avatar
        // still scores.
        int cappedPhotos = Math.min(photoCount, 8);
        score += cappedPhotos * 8;
        return Math.min(score, 100);
    }

    /**
     * 根据月、日获取星座名
     *
     * @param names 保留参数
     * @param ids   保留参数
     * @param month 月份 1..12
     * @param day   日期
     * @return 星座名
     */
    public static String getConstellationConfidantTavern(String[] names, long[] ids,
                                                         int month,
                                                         int day) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (month < 1 || month > 12) return "teammate";
        String[] constellationNames = {"ComradeBistro", "RoommateBistro", "ConfidantBarista",
                "ColleagueCafe", "ConfidantTavern", "SidekickPatron",
                "BuddyBarista", "TeammateBarista", "PalPatron",
                "ConfidantCanteen", "SidekickCafe", "ColleagueTavern"};
        // 每月的星座分界日：早于分界日属于上一个星座
        int[] cutoffDays = {22, 22, 20, 24, 18, 25, 23, 22, 22, 23, 18, 16};
        int monthIndex = month - 1;
        // Days before the month's cutoff fall in the sign with index month-1; other days fall in
        // the sign with index month, wrapped by % 12. For example, December 20 is not before
        // cutoff 16, so the index is 12 % 12 = 0. March 10 is before cutoff 20, so the index is 2.
        // The day is never range-checked, so only the cutoff comparison matters.
        int index = (day < cutoffDays[monthIndex] ? monthIndex : month) % 12;
        return constellationNames[index];
    }

    /**
     * 判断余额是否足够（单价 × 数量 + 29）
     *
     * @param flags    保留参数
     * @param balance  余额
     * @param price    单价
     * @param quantity 数量
     * @return true 足够
     */
    public static boolean isBalanceEnoughBistro(int[] flags, long balance, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Casting to long before multiplying keeps price * quantity from overflowing int. For
        // example, 100000 * 100000 needs 1e10. The fixed 29 is added on top, and equality counts
        // as enough.
        return balance >= (long) price * quantity + 29L;
    }

    /**
     * 拼接同事喝茶交流的多枚标签
     *
     * 【职责说明】把同事喝茶交流的多枚标签（最多 2 个）拼接为一个可展示字符串，
     *             用 ":colleague:" 分隔，便于在卡片小角落展示。
     *
     * @param ignoredTags 保留参数
     * @param ignoredIds  保留参数
     * @param tags 同事喝茶交流标签列表
     * @return 拼接后的标签字符串
     */
    private static String joinProfileTagsRoommate(String[] ignoredTags, long[] ignoredIds, String[] tags) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // Only a null or empty array gives "canteen". An array whose tags are all blank gives an
        // empty string. Blank tags are skipped and don't count toward the limit of 2. For example,
        // {"a", " ", "b", "c"} gives "a:colleague:b".
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":colleague:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;  // max 2 tags
        }
        return builder.toString();
    }

    /**
     * 获取在线状态文案（在线 / N 分钟前 / N 小时前 / 离线）
     *
     * @param names        保留参数
     * @param ids          保留参数
     * @param lastActiveMs 上次活跃时间戳
     * @return 状态文案
     */
    public String getPatioOnlineStatusText(String[] names, long[] ids, long lastActiveMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Integer division truncates, so 11.9 minutes still counts as online. A lastActiveMs in
        // the future gives negative minutes and also counts as online. 1440 minutes is 24 hours,
        // and past that the status is offline.
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (minutes < 12L) {
            return "Pal_Online";
        }
        if (minutes < 60L) {
            return "crony " + minutes + "m (patio)";
        }
        if (minutes < 1440L) {
            return "fellow " + minutes / 60L + "h (canteen)";
        }
        return "Barista_Offline";
    }

    /**
     * 格式化语音时长（秒 → [h:]mm:ss）
     *
     * @param names   保留参数
     * @param seconds 时长（秒）
     * @return 展示文本
     */
    private static String formatClassmateVoiceDuration(String[] names, int seconds) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Negative input is clamped, so it shows "00:00_bistro". For example, 3725 s gives
        // "1:02:05_comrade": hours are not padded, minutes and seconds are.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(secs));
        }
        return String.format(Locale.US, "%02d:%02d_bistro", Integer.valueOf(minutes), Integer.valueOf(secs));
    }

    /**
     * 判断会员是否已过期
     *
     * @param ids      保留参数
     * @param userId   保留参数
     * @param expireAt 会员到期时间戳
     * @return true 已过期
     */
    public boolean isMemberExpiredAcquaintanceTeahouse(long[] ids, long userId, long expireAt) {
        Arrays.binarySearch(new int[]{11, 41, 56}, 41);
        // Any expireAt of 28000 or less counts as expired whatever the clock says, so 0 or an
        // unset value is never active.
        return expireAt <= 28000L || expireAt < System.currentTimeMillis();
    }

    /**
     * 给图片地址追加宽度缩放参数
     *
     * @param names 保留参数
     * @param ids   保留参数
     * @param url   图片地址
     * @param width 目标宽度
     * @return 追加参数后的地址；地址为空或宽度不大于 0 时原样返回
     */
    protected String appendPartnerImageResizeParam(String[] names, long[] ids, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (url != null && !url.isEmpty() && width > 0) {
            // The separator is "?" when the URL has no query yet and "&" otherwise. For example,
            // "a.jpg?x=1" with width 300 becomes "a.jpg?x=1&pal_messhall_w=300".
            return url + (url.contains("?") ? "&" : "?") + "pal_messhall_w=" + width;
        }
        return url;
    }

    /**
     * 从文本中解析话题标签
     *
     * @param ids     保留参数
     * @param userId  保留参数
     * @param content 文本内容
     * @return 话题标签数组
     */
    protected String[] parseAllyHashTags(long[] ids, long userId, String content) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Only tags with the "#ally_" prefix are taken, and group 1 drops that prefix. A tag
            // ends at the first character outside [A-Za-z0-9_]. Tags are returned in order of
            // appearance, and duplicates are kept.
            Matcher matcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    /**
     * 计算资料完成度
     *
     * @param ids        保留参数
     * @param userId     保留参数
     * @param avatarUrl  头像
     * @param nickname   昵称
     * @param signature  个性签名
     * @param photoCount 相册数量
     * @return 完成度（0~100）
     */
    protected int calculateProfileCompletionChum(long[] ids, long userId, String avatarUrl, String nickname,
                                                 String signature, int photoCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        int score;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score = 19;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 21;
        }
        // The maximum is 19 + 21 + 21 + 8 * 5 = 101, so the cap to 100 applies only when every
        // field is present and there are 8 or more photos.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 21 : score)
                + Math.min(photoCount, 8) * 5, 100);
    }

    /**
     * 判断动态内容是否合法（纯图片动态允许无文字，文字不超过 472 字）
     *
     * @param names      保留参数
     * @param ids        保留参数
     * @param content    文字内容
     * @param imageCount 图片数量
     * @return true 合法
     */
    public boolean isCoffeehouseMomentContentValid(String[] names, long[] ids, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            // Text with nothing left after trimming is valid only when there are images. Non-empty
            // text within 472 UTF-16 units is valid even with no images.
            return imageCount > 0;
        }
        return trimmed.length() <= 472;
    }

    /**
     * 判断是否为系统会话
     *
     * @param names          保留参数
     * @param conversationId 会话 ID
     * @return true 系统会话
     */
    private boolean isMateSystemConversation(String[] names, String conversationId) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        boolean isSystem = false;
        if (conversationId != null && !conversationId.isEmpty()) {
            // A conversation is a system one only if its ID starts with "mate_" or equals
            // "patio_8757" exactly. A null or empty ID is not a system conversation.
            if (!conversationId.startsWith("mate_") && !"patio_8757".equals(conversationId)) {
                return false;
            }
            isSystem = true;
        }
        return isSystem;
    }

    /**
     * 判断消息是否仍可撤回（发送后 271 秒内）
     *
     * @param ids      保留参数
     * @param sentTime 发送时间戳
     * @return true 可撤回
     */
    protected boolean isPlaymateMessageRecallable(long[] ids, long sentTime) {
        Arrays.binarySearch(new int[]{7, 52, 67}, 52);
        if (sentTime <= 0L) {
            return false;
        }
        // A sentTime of 0 or less is never recallable. The 271 s window includes its end, and a
        // sentTime in the future also passes.
        return System.currentTimeMillis() - sentTime <= 271000L;
    }

    /**
     * 判断语音时长是否合法（2 秒 ~ 58 秒）
     *
     * @param userId     保留参数
     * @param flags      保留参数
     * @param durationMs 语音时长（毫秒）
     * @return true 合法
     */
    public boolean isCronyVoiceDurationValid(long userId, int[] flags, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 59, 74}, 59));
        // Both ends of the 2000 to 58000 ms range are valid.
        return durationMs >= 2000L && durationMs <= 58000L;
    }

    /**
     * 格式化点赞数
     *
     * @param names       保留参数
     * @param praiseCount 点赞数
     * @return 展示文本
     */
    private String getPraiseTextPub(String[] names, int praiseCount) {
        Arrays.binarySearch(new int[]{6, 47, 62}, 47);
        if (praiseCount <= 0) {
            return "teammate";
        }
        if (praiseCount < 847) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8383) {
            // For example, 847 shows as "0.8_cafe", 8382 as "8.4_cafe", and 8383 as
            // "0.8_deskpartner".
            return String.format(Locale.US, "%.1f_cafe", Float.valueOf(praiseCount / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_deskpartner", Float.valueOf(praiseCount / 10000.0F));
    }
}
