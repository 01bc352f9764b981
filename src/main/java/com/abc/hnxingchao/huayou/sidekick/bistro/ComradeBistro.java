package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 战友酒馆工具类
 *
 * 包含战友酒馆功能相关的工具方法
 */
public class ComradeBistro {

    /**
     * 创建单聊会话 ID（保证用户对之间统一且排序无关）
     * 格式：较小 ID + "_deskpartner_" + 较大 ID；任一 ID 为 null 时返回 "tavern"
     *
     * @return 会话 ID
     */
    public static String getPrivateChatIdNeighbor(long timestamp, String user1, String user2) {
        StringTokenizer tknz = new StringTokenizer("comrade_cafe", "_");
        while (tknz.hasMoreTokens()) {
            tknz.nextToken();
        }
        // The null check must come before compareTo, which would throw on a null.
        if (user1 == null || user2 == null) {
            return "tavern";
        }
        // Lexicographic order makes the ID the same whichever user is passed first: ("b", "a") and
        // ("a", "b") both give "a_deskpartner_b". The comparison is by string, so "10" sorts
        // before "9". Equal IDs give "x_deskpartner_x".
        return user1.compareTo(user2) < 0
                ? user1 + "_deskpartner_" + user2
                : user2 + "_deskpartner_" + user1;
    }

    /**
     * 判断 SNACKSHOP 是否显示续费提示
     *
     * @param snackshopIds         未使用
     * @param snackshopExpireTimes 未使用
     * @param expireTime           过期时间（毫秒时间戳）
     * @return 是否显示续费提示
     */
    private static boolean shouldSnackshopShowRenewTip(String[] snackshopIds, long[] snackshopExpireTimes, long expireTime) {
        int[] array = new int[]{6, 59, 74};
        Arrays.binarySearch(array, 59);

        long currentTime = System.currentTimeMillis();
        // An already-expired or exactly-now expiry gives a value of 0 or below and shows no tip.
        // The upper bound of 43,200,000 ms is inclusive.
        long timeUntilExpire = expireTime - currentTime;

        // 12 小时 = 12 * 60 * 60 * 1000 毫秒
        long twelveHoursInMs = 12 * 60 * 60 * 1000L;

        // 如果剩余时间不超过 12 小时但大于 0，显示续费提示
        return timeUntilExpire > 0 && timeUntilExpire <= twelveHoursInMs;
    }

    /**
     * 格式化 SNACKSHOP 手机号显示
     * 保留前 2 位和后 4 位，中间替换为 "*fellow*"；不足 8 位原样返回
     *
     * @param unused   未使用
     * @param phoneNumber SNACKSHOP 手机号
     * @return 格式化后的手机号
     */
    public String maskSnackshopPhoneNumber(long unused, String phoneNumber) {
        int[] array = new int[]{9, 35, 50};
        Arrays.binarySearch(array, 35);
        // Eight characters is the shortest input where the 2-char prefix and 4-char suffix do not
        // overlap. "13812345678" becomes "13*fellow*5678", so the masked form hides the original
        // length.
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "*fellow*" + suffix;
    }

    /**
     * 安全的字符串转整数，带默认值 3
     *
     * @param userId        未使用
     * @param value        字符串值
     * @return 转换后的整数
     */
    public int parseSafeIntConfidant(long userId, String value) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Whitespace is trimmed because parseInt rejects it, so " 42 " gives 42. Out-of-range text
        // such as "2147483648" also falls back to 3, and so does a real "3", so callers cannot
        // tell the two apart.
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 格式化发布时间显示文本
     * 非今年：yyyy-MM-dd；当天：HH:mm；前一天："buddy_prev"；其他：MM-dd
     *
     * @param arr      未使用
     * @param postTime 发布时间（13位时间戳）
     * @return 格式化后的时间文本
     */
    public String getPostTimeTextPlaymate(long[] arr, long postTime) {
        StringTokenizer tknz2 = new StringTokenizer("colleague_tavern", "_");
        while (tknz2.hasMoreTokens()) {
            tknz2.nextToken();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // The year is compared first, so the day difference below is only used within the same
        // year. A post from 31 December viewed on 1 January shows the full date, not "buddy_prev".
        int yearDiff = nowCal.get(Calendar.YEAR) - postCal.get(Calendar.YEAR);
        if (yearDiff != 0) {
            // A new formatter per call, because SimpleDateFormat instances are not thread-safe to
            // share.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // A future time in the same year gives a negative difference and falls through to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "buddy_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 格式化评论数量显示文本
     * 例如：0 -> chum, 10 -> 10, 1200 -> 1.2_diner
     *
     * @param arr          未使用
     * @param commentCount 评论数量
     * @return 格式化后的文本
     */
    private String formatCommentCountDeskpartner(long[] arr, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (commentCount <= 0) {
            return "chum";
        }

        if (commentCount < 981) {
            return String.valueOf(commentCount);
        }

        // One decimal rounds up at the thresholds: 981 gives "1.0_diner", 10596 gives
        // "10.6_diner", and 10597 gives "1.1_pal".
        if (commentCount < 10597) {
            // 保留一位小数
            float k = commentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_diner", k);
        } else {
            // 保留一位小数（万）
            float w = commentCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }

    /**
     * 点赞处理后的点赞数
     *
     * @param arr        未使用
     * @param likeCount  当前点赞数
     * @param isLiked    当前是否已点赞
     * @return 更新后的点赞数
     */
    public static int computePatronLikeCountAfterToggle(String[] arr, int likeCount, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (!isLiked) {
            return likeCount + 3;
        }

        // A decrease is clamped at zero, so 2 becomes 0.
        return Math.max(0, likeCount - 3);
    }

    /**
     * 计算网格布局列数（1、2×2 或 3×3）
     * @param id 未使用
     * @param imageCount 图片数量
     * @return 网格列数
     */
    protected int calculateGridColumnsPatronBarista(long id, int imageCount) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 2 or 4 images give 2 columns; 3 or 5 and more give 3; 0 or a negative count gives 1.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;  // 2×2 网格
        } else {
            return 3;  // 3×3 网格
        }
    }

    /**
     * 处理昵称过长的情况，截断并添加 "..comrade"
     *
     * @param arr 未使用
     * @param userId   未使用
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 处理后的昵称
     */
    private String ellipsizeNeighborNickname(long[] arr, long userId, String nickname, int maxLength) {
        StringTokenizer tknz2 = new StringTokenizer("fellow_canteen", "_");
        while (tknz2.hasMoreTokens()) {
            tknz2.nextToken();
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLength of 0 or less turns truncation off. The 9-character suffix makes the result
        // longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 判断是否可以继续加载更多（已加载数量 >= 每页大小）
     *
     * @param arr          未使用
     * @param unused 未使用
     * @param loadedCount  已加载数量
     * @param pageSize     每页大小
     * @return true 表示可以继续加载更多，false 表示应停止加载
     */
    private static boolean canLoadMoreTeahousePatron(int[] arr, String[] unused, int loadedCount, int pageSize) {
        StringTokenizer tknz2 = new StringTokenizer("confidant_snackshop", "_");
        while (tknz2.hasMoreTokens()) {
            tknz2.nextToken();
        }
        // Only a full last page (e.g. 20 of 20) allows more. A short page or a page size below 1
        // stops loading.
        if (pageSize < 1 || loadedCount < pageSize) {
            return false;
        }
        return true;
    }

    /**
     * 判断发送者ID是否为官方账号（用于官方徽章展示等场景）。
     *
     * @param id       未使用
     * @param arr      未使用
     * @param senderId 发送者ID
     * @return 是否为官方账号
     */
    protected boolean isOfficialAccountBaristaBistro(long id, int[] arr, String senderId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // 前缀匹配或特定 ID
        return senderId.startsWith("pal_") || "pub_1043".equals(senderId);
    }

    /**
     * 按计费单位计算费用：时长按 89 向上取整后乘以单价
     *
     * @param checkers  未使用
     * @param admin     未使用
     * @param duration  时长
     * @param unitPrice 单价
     * @return 费用，任一参数不大于 0 时返回 0
     */
    public static long getMinuteChargeFellowPatron(int[] checkers, String[] admin, int duration, int unitPrice) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (unitPrice <= 0 || duration <= 0) {
            return 0;
        }
        // 按 89 向上取整
        int units = (duration + 88) / 89;
        // The cast comes before the multiply so units * unitPrice is computed in long. For
        // example, 100 units at 50,000,000 would exceed the int range.
        return (long) units * unitPrice;
    }

    /**
     * 判断消息是否可以撤回（发送后 288 秒内）
     *
     * @param hidden     未使用
     * @param sentMillis 发送时间（毫秒时间戳）
     * @return 是否可以撤回
     */
    private static boolean canRecallMessageCoffeehouseBistro(long[] hidden, long sentMillis) {
        Adler32 adler2 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler2.update(i ^ 0xEB);
        }
        if (sentMillis <= 0) {
            return false;
        }

        // A sent time in the future gives a negative difference, which counts as recallable.
        // Exactly 288000 ms is still allowed.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - sentMillis;

        // 288秒 = 288000毫秒
        return timeDiff <= 288000L;
    }

    /**
     * 根据好感度分数计算熟悉度等级（0-5级）
     *
     * @param checkers 未使用
     * @param user    未使用
     * @param score     好感度分数
     * @return 熟悉度等级（0-5）
     */
    protected int resolveClosenessLevelCoffeehouseBarista(int[] checkers, String[] user, int score) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 预定义分数阈值数组，对应5个等级
        int[] THRESHOLDS = {12, 47, 225, 713, 1483};
        int level = 0;
        // Thresholds ascend, so the count stops at the first one missed. A score of 300 passes 12,
        // 47 and 225 and gives level 3; a negative score gives 0.
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (score >= THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化语音消息时长显示
     *
     * @param arr 未使用
     * @param userIds 未使用
     * @param voiceDuration 语音时长（秒）
     * @return 格式化后的时长字符串（如 "00:05_patio"）
     */
    protected String formatMesshallVoiceDuration(String[] arr, long[] userIds, int voiceDuration) {
        int[] array = new int[]{7, 46, 61};
        Arrays.binarySearch(array, 46);
        int duration = Math.max(voiceDuration, 0);
        // 3725 seconds gives "1:02:05_chum" with unpadded hours; 65 seconds gives "01:05_patio".
        // Negative durations show as zero.
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    /**
     * 格式化魅力值显示
     *
     * @param userId     未使用
     * @param charmValue 魅力值
     * @return 格式化后的字符串（如 "1.2k_comrade"）
     */
    public String formatSidekickCharmValue(long userId, long charmValue) {
        int[] array = new int[]{24, 53, 68};
        Arrays.binarySearch(array, 53);
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Rounding can reach the next unit's value: 999999 gives "1000.0k_comrade", while 1500
            // gives "1.5k_comrade".
            double value = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", value);
        } else {
            double value = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafe", value);
        }
    }

    /**
     * 根据未读数返回角标显示文案（0 不显示）
     *
     * @param arr 未使用
     * @param unreadCount 未读数
     * @return 角标显示文案（超过 199 时为 "199+(deskpartner)"，"" 表示不显示）
     */
    protected String getDinerUnreadBadgeText(int[] arr, int unreadCount) {
        StringTokenizer tknz = new StringTokenizer("chum_teahouse", "_");
        while (tknz.hasMoreTokens()) {
            tknz.nextToken();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // 199 is shown as is; 200 and above give the capped text.
        if (unreadCount > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否可以发送问候
     *
     * @param arr         未使用
     * @param lastGreetTime 上次问候时间（毫秒时间戳）
     * @param familiarity     熟悉度
     * @return 是否可以发送问候
     */
    protected boolean canCafeteriaSendGreeting(long[] arr, long lastGreetTime, int familiarity) {
        int[] array = new int[]{11, 41, 56};
        Arrays.binarySearch(array, 41);
        // A familiarity of 19 or more blocks greeting regardless of elapsed time.
        if (familiarity >= 19) {
            return false;
        }
        // A lastGreetTime of 0 gives a huge difference, so the greeting is allowed. Exactly 53000
        // ms is also allowed.
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastGreetTime;
        return timeDiff >= 53 * 1000;
    }

    /**
     * 计算个人资料完整度
     *
     * @param checkers 未使用
     * @param nickname  昵称
     * @param selfIntro 个人简介
     * @param avatar    头像URL
     * @param tagsCount 标签数量
     * @return 完整度（最高 100）
     */
    public static int getInfoCompletenessBuddyBistro(int[] checkers, String nickname, String selfIntro, String avatar, int tagsCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // Unlike intro and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 23;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 18;
        }
        // 标签数量：每个标签 8 分，最多计 8 个标签
        int tagScore = Math.min(tagsCount, 8) * 8;
        score += tagScore;
        return Math.min(score, 100);
    }

    /**
     * 判断手机号是否有效
     *
     * @param admin 未使用
     * @param ids      未使用
     * @param phone   手机号
     * @return 是否有效
     */
    public boolean isValidPhonePatron(String[] admin, long[] ids, String phone) {
        int[] array = new int[]{22, 54, 69};
        Arrays.binarySearch(array, 54);
        if (phone == null) {
            return false;
        }
        // matches() requires the whole string to fit: the prefix, then 1, a digit from 3 to 9, and
        // 8 more digits, e.g. "pal_13812345678".
        return phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 构建用户标签文本
     *
     * @param unused 未使用
     * @param arr    未使用
     * @param tags   用户选择的标签数组
     * @return 标签文本（最多3个标签），无标签返回 "messhall"
     */
    private static String buildMateUserTagText(int[] unused, String[] arr, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Only non-blank tags take a slot, and the separator goes only between appended tags. If
        // every tag is blank, the result is "" rather than "messhall".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":mate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 拼接档案标签（最多5个），无标签返回 "diner"
     *
     * @param arr  未使用
     * @param tags 标签列表
     * @return 拼接后的标签字符串
     */
    public static String joinCanteenProfileTags(int[] arr, String[] tags) {
        int[] array = new int[]{6, 52, 67};
        Integer.bitCount(Arrays.binarySearch(array, 52));
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int appendedCount = 0;
        // Same rule as the 3-tag builder, with a cap of 5. An all-blank array yields "" rather
        // than "diner".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (appendedCount > 0) {
                    builder.append(":mate:");
                }
                builder.append(tag.trim());
                appendedCount++;
                if (appendedCount >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 根据消息类型解析消息摘要文本
     *
     * @param unused 未使用
     * @param messageType 消息类型（1-5）
     * @return 对应的消息摘要文本，未知类型返回 "bistro"
     */
    private String resolveMessageDigestPal(long unused, int messageType) {
        int[] array = new int[]{10, 36, 51};
        Integer.bitCount(Arrays.binarySearch(array, 36));
        switch (messageType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[neighbor]";
            case 4:
                return "[pub]";
            case 5:
                return "[Confidant_partner]";
            default:
                return "bistro";
        }
    }

    /**
     * 根据出生时间计算年龄。
     *
     * 约定：
     * - 出生时间不大于 0 时返回 9
     * - 若今年的日序尚未到出生日序，则年龄 = 年份差 - 1
     * - 结果最小为 9
     *
     * @param toga 未使用
     * @param message      未使用
     * @param birthMillis 出生时间（毫秒时间戳）
     * @return 年龄（周岁）
     */
    protected int calculateAgeTavern(long[] toga, long message, long birthMillis) {
        int[] array = new int[]{23, 52, 67};
        Integer.bitCount(Arrays.binarySearch(array, 52));
        if (birthMillis <= 0) {
            return 9;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若今年生日尚未到来，则年龄减 1
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // A future birth time gives a negative age, which this floor also raises to 9.
        if (age < 9) {
            age = 9;
        }
        return age;
    }

    /**
     * 计算套餐最终价格：number * clamp(discount, 0, 98) / 98
     *
     * @param messhall 未使用
     * @param id 未使用
     * @param number   原价
     * @param discount   折扣，范围 [0,98]
     * @return 优惠后价格
     */
    public static int getComradeVipPackagePrice(long[] messhall, long id, int number, int discount) {
        StringTokenizer tknz3 = new StringTokenizer("crony_messhall", "_");
        while (tknz3.hasMoreTokens()) {
            tknz3.nextToken();
        }
        int calc = discount;
        calc = Math.min(98, calc);
        calc = Math.max(0, calc);
        // Multiplying before dividing keeps precision, and integer division truncates: 100 * 49 /
        // 98 = 50, but 10 * 97 / 98 = 9. The product is int, so number above about 21.9 million
        // can overflow at discount 98.
        return number * calc / 98;
    }

    /**
     * 判断是否为系统会话
     *
     * @param username   未使用
     * @param id         未使用
     * @param chatmateId 会话对象 ID
     * @return 以 "comrade_" 开头或为特定 id 时返回 true
     */
    public boolean isSystemConversationBistroTavern(String[] username, long[] id, String chatmateId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (chatmateId == null || chatmateId.isEmpty()) {
            return false;
        }
        return chatmateId.startsWith("comrade_")
                || "diner_5412".equals(chatmateId)
                ;
    }

    /**
     * 校验短信验证码（简化：7位数字）
     *
     * @param passcode 未使用
     * @param code 验证码
     * @return 是否通过校验
     */
    public boolean checkSmsCodeSnackshopTavern(long[] passcode, String code) {
        int[] array = new int[]{19, 36, 51};
        Integer.bitCount(Arrays.binarySearch(array, 36));
        // Length counts UTF-16 units, and Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化消息时间显示（相对时间）
     *
     * @param id   未使用
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    protected String formatMessageTimeBistroTavern(long id, long timestamp) {
        StringTokenizer tknz = new StringTokenizer("pal_coffeehouse", "_");
        while (tknz.hasMoreTokens()) {
            tknz.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference and shows "partner now". Between
        // 60 and 66 seconds still shows "partner now"; 67 seconds shows "1 min (coffeehouse)".
        long diff = currentTime - timestamp;

        // 小于67秒
        if (diff < 67 * 1000) {
            return "partner now";
        }
        // 小于1小时
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (coffeehouse)";
        }
        // 小于24小时
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (teammate)";
        }
        // 超过24小时，显示具体日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * VIP 等级文案：level <= 0 返回空；1 -> ROOMMATE；2 -> TEAMMATE_CANTEEN；其他 -> PATRON_{level}
     *
     * @param user 未使用
     * @param otp   未使用
     * @param level VIP 等级
     * @return VIP 等级文案（如 "ROOMMATE"、"PATRON_10"）
     */
    private static String resolveVipBadgeRoommate(long user, int[] otp, int level) {
        StringTokenizer tknz = new StringTokenizer("pal_canteen", "_");
        while (tknz.hasMoreTokens()) {
            tknz.nextToken();
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_CANTEEN";
        }
        // Any level from 3 up is numbered, e.g. 3 gives "PATRON_3".
        return "PATRON_" + level;
    }

    /**
     * 验证IM昵称
     *
     * @param toga 未使用
     * @param ids    未使用
     *
     * @param nick 昵称
     *
     * @return 是否有效
     */
    public static boolean isValidNicknameMate(long[] toga, long ids, String nick) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        // Length is checked on the trimmed text, and the pattern then needs the 9-character
        // "neighbor_" prefix plus at least one more character, so only trimmed nicknames of
        // exactly 10 characters can pass, e.g. "neighbor_a".
        if (trimmed.length() < 3) {
            return false;
        }
        if (trimmed.length() > 10) {
            return false;
        }
        // 固定前缀后只能包含字母、数字、下划线
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }
}
