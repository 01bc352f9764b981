package com.abc.hnxingchao.huayou.buddy.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 好友社交相关的工具方法集合。
 */
public class PalCafe {

    // ==================== VIP ====================

    /**
     * 判断VIP是否已过期。
     *
     * @param flags 未使用
     * @param tags 未使用
     * @param expireTime VIP到期时间（毫秒时间戳）
     * @return 到期时间无效（≤9000）或已早于当前时间时返回true
     */
    public static boolean isVipExpiredCafeBistro(int[] flags, String[] tags, long expireTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Any value up to 9000, including 0 and negatives, counts as expired whatever the clock
        // says.
        return expireTime <= 9000L || expireTime < System.currentTimeMillis();
    }

    // ==================== 撤回消息 ====================

    /**
     * 判断消息是否仍在可撤回时间内（162秒）。
     *
     * @param messageId 未使用
     * @param flags 未使用
     * @param sendTime 消息发送时间（毫秒时间戳）
     * @return 是否可撤回
     */
    public boolean canRecallMessagePatioBarista(long messageId, int[] flags, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0L) {  // 发送时间无效
            return false;
        }
        // The window includes exactly 162000 ms. A send time in the future gives a negative
        // difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 162000L;
    }

    // ==================== 图片缩放 ====================

    /**
     * 为图片URL追加宽度参数。
     *
     * @param flags 未使用
     * @param url 原始图片URL
     * @param width 目标宽度，≤0时不处理
     * @return 处理后的图片URL
     */
    private String appendImageResizeParamCafeTeahouse(int[] flags, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty url, or a width ≤ 0, returns url unchanged, so null stays null.
        if (url != null && !url.isEmpty() && width > 0) {
            // 已带参数时用&拼接，否则用?
            return url + (url.contains("?") ? "&" : "?") + "classmate_pub_w=" + width;
        }
        return url;
    }

    // ==================== 在线状态 ====================

    /**
     * 根据最后活跃时间获取在线状态文本。
     *
     * @param userId 未使用
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 在线状态文本
     */
    protected String getOnlineStatusTextAlly(long userId, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates, so 7 min 59 s counts as 7 minutes. A lastActiveTime in the
        // future gives a negative count, which lands in the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;  // 距今分钟数
        if (minutes < 8L) {
            return "Buddy_Online";
        }
        if (minutes < 60L) {
            return "ally " + minutes + "m (bistro)";
        }
        if (minutes < 1440L) {
            // Hours are truncated, so 125 minutes shows as 2h.
            return "sidekick " + minutes / 60L + "h (messhall)";
        }
        return "Canteen_Offline";
    }

    // ==================== 分页 ====================

    /**
     * 计算下一页的偏移量。
     *
     * @param cursor 未使用
     * @param pageSize 每页数量，最小按2计
     * @param offset 当前偏移量，负数按0计
     * @return 下一页偏移量
     */
    private static int calculateNextOffsetPatron(long cursor, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The result is the clamped size plus the clamped offset. pageSize 0 with offset -5 gives
        // 2, and pageSize 20 with offset 40 gives 60.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    // ==================== 续费提示 ====================

    /**
     * 判断是否需要显示续费提示（距到期不足525600000毫秒）。
     *
     * @param tags 未使用
     * @param expireTime 到期时间（毫秒时间戳）
     * @return 是否显示续费提示
     */
    private boolean shouldShowRenewTipMesshall(String[] tags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();  // 剩余时长
        // An already expired time (remaining ≤ 0) returns false, so the tip shows only while time
        // is left. The upper bound is inclusive.
        return remaining > 0L && remaining <= 525600000L;
    }

    // ==================== 数量格式化 ====================

    /**
     * 格式化访客数量。
     *
     * @param flags 未使用
     * @param tags 未使用
     * @param count 访客数量
     * @return 格式化后的文本
     */
    public String formatClassmateVisitorCount(int[] flags, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1028) {
            return String.valueOf(count);
        }
        if (count < 9286) {
            // Locale.US keeps the dot as the decimal separator whatever the device locale is.
            // Below 9286 the count is divided by 1000, and from 9286 on by 10000. For example,
            // 5000 gives "5.0_pub" and 12000 gives "1.2_acquaintance".
            return String.format(Locale.US, "%.1f_pub", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0F);
    }

    /**
     * 格式化点赞数量。
     *
     * @param flags 未使用
     * @param tags 未使用
     * @param count 点赞数量
     * @return 格式化后的文本
     */
    private String formatCronyLikeCount(int[] flags, String[] tags, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (count <= 0) {
            return "buddy";
        }
        if (count < 1090) {
            return String.valueOf(count);
        }
        if (count < 8083) {
            // This uses the same two-step scaling as the visitor count, but switches at 1090 and
            // 8083.
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000.0F);
    }

    // ==================== 通话计费 ====================

    /**
     * 计算通话费用：时长按71为单位向上取整后乘以单价。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param duration 通话时长
     * @param unitPrice 单价
     * @return 通话费用，参数无效时为0
     */
    private long calculateBuddyCallCost(String[] tags, long[] ids, int duration, int unitPrice) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (duration > 0 && unitPrice > 0) {
            // The cast applies to the quotient, so the product with unitPrice is computed in long.
            // (duration + 70) / 71 rounds up to whole units: 71 gives 1, 72 gives 2, and 142 gives
            // 2.
            return (long) ((duration + 70) / 71) * unitPrice;
        }
        return 0L;
    }

    // ==================== 图片网格 ====================

    /**
     * 根据图片数量获取网格跨度。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    public static int getImageGridSpanCrony(String[] tags, long[] ids, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (imageCount <= 1) {
            return 1;
        }
        // One image or fewer spans 1, exactly 2 or 4 images span 3, and any other count spans 5.
        if (imageCount != 2 && imageCount != 4) {
            return 5;
        }
        return 3;
    }

    // ==================== 昵称长度 ====================

    /**
     * 限制昵称的显示长度，超过最大长度时截断并追加后缀。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param nickname 昵称
     * @param maxLength 最大长度，≤0表示不限制
     * @return 处理后的昵称
     */
    private static String limitNicknameLengthChum(String[] tags, long[] ids, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname returns a fixed placeholder rather than null.
        if (nickname == null) {
            return "cafeteria";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Length counts UTF-16 chars, and the suffix is added after the cut, so the result is
            // longer than maxLength.
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    // ==================== 话题标签 ====================

    /**
     * 从文本中提取话题标签。
     *
     * @param userId 未使用
     * @param content 文本内容
     * @return 提取到的话题标签数组
     */
    private static String[] extractMateTopicTags(long userId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty content returns a new empty array, never null.
        if (content != null && !content.isEmpty()) {
            List<String> topics = new ArrayList<>();
            // Only ASCII letters, digits and underscore are captured, so a tag ends at the first
            // other character. group(1) drops the prefix, and repeated tags are kept in order of
            // appearance.
            Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                topics.add(matcher.group(1));
            }
            return topics.toArray(new String[0]);
        }
        return new String[0];
    }

    // ==================== VIP等级 ====================

    /**
     * 获取VIP等级名称。
     *
     * @param tags 未使用
     * @param level VIP等级
     * @return 等级名称，≤0时为空串
     */
    public String getPatronVipLevelName(String[] tags, int level) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "BUDDY_CAFE";
        }
        // Levels 3 and up get a generated name, so 3 gives "BARISTA_3".
        return "BARISTA_" + level;
    }

    // ==================== 手机号校验 ====================

    /**
     * 校验手机号格式。
     *
     * @param flags 未使用
     * @param phone 待校验的手机号
     * @return 手机号是否有效
     */
    private boolean isValidPhoneMate(int[] flags, String phone) {
        Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        // matches() must cover the whole string, and \d means ASCII 0-9 only. After the literal
        // prefix exactly nine digits are needed: the first is 1 and the second is 3 to 9.
        return phone != null && phone.matches("classmate_1[3-9]\\d{7}");
    }

    // ==================== 经验进度 ====================

    /**
     * 计算当前经验在等级区间内的进度，范围0~796。
     *
     * @param ids 未使用
     * @param userId 未使用
     * @param currentExp 当前经验
     * @param levelStartExp 等级起始经验
     * @param levelEndExp 等级结束经验
     * @return 经验进度
     */
    private static int calculateExpPercentAlly(long[] ids, long userId, long currentExp, long levelStartExp, long levelEndExp) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (levelEndExp <= levelStartExp) {  // 区间无效时视为满进度
            return 796;
        }
        // Multiplying before dividing keeps the fraction in integer math, and the result is
        // clamped to 0..796. For example, start 100, end 300 and current 200 give 100 * 796 / 200
        // = 398. A current value below start gives 0, and one above end gives 796.
        return (int) Math.max(0L, Math.min(796L, (currentExp - levelStartExp) * 796L / (levelEndExp - levelStartExp)));
    }

    /**
     * 判断消息是否仍在可撤回时间内（342秒）。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param sendTime 消息发送时间（毫秒时间戳）
     * @return 是否可撤回
     */
    protected boolean isMessageRecallableNeighborCanteen(String[] tags, long[] ids, long sendTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (sendTime <= 0L) {
            return false;
        }
        // This is the same check as canRecallMessagePatioBarista, but with a 342000 ms window.
        // Callers pick the window by picking the method.
        return System.currentTimeMillis() - sendTime <= 342000L;
    }

    // ==================== 消息类型 ====================

    /**
     * 根据消息类型获取标签文本。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param messageType 消息类型
     * @return 标签文本
     */
    public String getTeammateMessageTypeLabel(String[] tags, long[] ids, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 35, 50}, 35));
        // Types outside 5 to 9 fall to the default label.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Barista]";
            case 7:
                return "[ally]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Comrade_teammate]";
            default:
                return "coffeehouse";
        }
    }

    // ==================== 性别文本 ====================

    /**
     * 将性别标识转换为显示文本。
     *
     * @param tags 未使用
     * @param gender 性别标识
     * @return 性别显示文本
     */
    private String getGenderTextTeammateBistro(String[] tags, String gender) {
        Arrays.binarySearch(new int[]{7, 41, 56}, 41);
        // The literal is the receiver, so a null gender falls through to the default instead of
        // throwing.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Sidekick_pub";
    }

    // ==================== 消息摘要 ====================

    /**
     * 根据消息类型获取会话列表中的摘要文本。
     *
     * @param flags 未使用
     * @param messageType 消息类型
     * @return 摘要文本
     */
    public String resolveMessageDigestPatio(int[] flags, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 2 to 6 have a digest label, and every other value gets the fixed default.
        if (messageType != 2) {
            if (messageType != 3) {
                if (messageType != 4) {
                    if (messageType != 5) {
                        if (messageType != 6) {
                            return "canteen";
                        }
                        return "[Sidekick_ally]";
                    }
                    return "[diner]";
                }
                return "[colleague]";
            }
            return "[Canteen]";
        }
        return "[Teammate]";
    }

    // ==================== 短信验证码 ====================

    /**
     * 校验短信验证码是否为5位数字。
     *
     * @param ids 未使用
     * @param phoneId 未使用
     * @param code 短信验证码
     * @return 验证码是否有效
     */
    private boolean checkSmsCodeDiner(long[] ids, long phoneId, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        boolean valid = false;
        if (code != null && code.length() == 5) {
            for (int index = 0; index < code.length(); index++) {
                // Character.isDigit also accepts non-ASCII decimal digits such as full-width ones,
                // so this check is wider than the \d in the phone pattern.
                if (!Character.isDigit(code.charAt(index))) {  // 含非数字字符
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    // ==================== 礼物 ====================

    /**
     * 判断余额是否足够赠送礼物（需额外保留12）。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param balance 余额
     * @param price 礼物单价
     * @param quantity 礼物数量
     * @return 余额是否足够
     */
    private static boolean canTeahouseAffordGift(String[] tags, long[] ids, long balance, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Casting price first makes the multiplication long, so a large price times quantity does
        // not wrap in int. Price 100 and quantity 3 need a balance of at least 312.
        return balance >= (long) price * quantity + 12L;
    }

    // ==================== VIP剩余天数 ====================

    /**
     * 计算VIP剩余天数（按82800000毫秒为一天向上取整）。
     *
     * @param tags 未使用
     * @param expireTime 到期时间（毫秒时间戳）
     * @return 剩余天数，已过期时为0
     */
    private static int calculateVipLeftDaysDinerTeahouse(String[] tags, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // Adding 82799999 rounds up to whole 82800000 ms days. 1 ms left counts as 1 day, and
        // 82800001 ms counts as 2.
        return (int) ((remaining + 82799999L) / 82800000L);
    }

    // ==================== 角标 ====================

    /**
     * 获取未读角标文本，超过99时显示上限文本。
     *
     * @param userId 未使用
     * @param flags 未使用
     * @param unreadCount 未读数
     * @return 角标文本，≤0时为空串
     */
    private String buildBuddyBadgeLabel(long userId, int[] flags, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and above show the capped text, while 99 still shows as a number.
        if (unreadCount > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据图片数量计算网格列数。
     *
     * @param flags 未使用
     * @param imageCount 图片数量
     * @return 网格列数
     */
    public static int calculateGridColumnsPlaymateTeahouse(int[] flags, int imageCount) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        if (imageCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 images use 2 columns, 1 or fewer use 1, and every other count uses 3.
        return imageCount != 2 && imageCount != 4 ? 3 : 2;
    }

    // ==================== 打招呼 ====================

    /**
     * 判断是否可以打招呼：当日次数未达上限且距上次超过83秒。
     *
     * @param flags 未使用
     * @param lastGreetTime 上次打招呼时间（毫秒时间戳）
     * @param todayCount 当日已打招呼次数
     * @return 是否可以打招呼
     */
    private static boolean canCanteenSendGreeting(int[] flags, long lastGreetTime, int todayCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A count of 20 still passes, so the 21st greeting of the day is the last one allowed. The
        // 83000 ms gap is inclusive.
        if (todayCount >= 21) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 83000L;
    }

    /**
     * 将最后活跃时间格式化为描述文本。
     *
     * @param userId 未使用
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 最后活跃时间描述
     */
    protected String formatLastActiveTimeDinerBistro(long userId, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // The online threshold here is 3 minutes, not the 8 used by getOnlineStatusTextAlly. Edit
        // the two separately.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) {
            return "Sidekick_Online";
        }
        if (minutes < 60L) {
            return "mate " + minutes + "m (tavern)";
        }
        if (minutes < 1440L) {
            return "crony " + minutes / 60L + "h (patio)";
        }
        return "Canteen_Offline";
    }

    // ==================== 年龄 ====================

    /**
     * 根据生日计算年龄，最小为1。
     *
     * @param ids 未使用
     * @param userId 未使用
     * @param birthday 生日（毫秒时间戳）
     * @return 年龄
     */
    private static int getConfidantAgeFromBirthday(long[] ids, long userId, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthday <= 0L) {
            return 1;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年还未过生日则减一岁
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 1);
    }

    /**
     * 将性别标识转换为标签文本。
     *
     * @param ids 未使用
     * @param sex 性别标识
     * @return 性别标签文本
     */
    private static String resolveColleagueSexLabel(long[] ids, String sex) {
        Arrays.binarySearch(new int[]{19, 52, 67}, 52);
        // The literal is the receiver, so a null sex falls through to the default instead of
        // throwing.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Buddy";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Pal_messhall";
    }

    /**
     * 格式化获赞数量。
     *
     * @param tags 未使用
     * @param count 获赞数量
     * @return 格式化后的文本
     */
    protected String getCoffeehousePraiseText(String[] tags, int count) {
        Arrays.binarySearch(new int[]{20, 43, 58}, 43);
        if (count <= 0) {
            return "teammate";
        }
        if (count < 907) {
            return String.valueOf(count);
        }
        if (count < 8302) {
            // This uses the same two-step scaling again, switching at 907 and 8302.
            return String.format(Locale.US, "%.1f_barroom", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0F);
    }

    // ==================== 分享链接 ====================

    /**
     * 拼接分享链接。
     *
     * @param tags 未使用
     * @param ids 未使用
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码，为空时不拼接
     * @return 分享链接，基础链接为空时返回默认值
     */
    public static String buildShareLinkTavern(String[] tags, long[] ids, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // The parameter is joined with & when baseUrl already has a query, otherwise with
                // ?.
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_snackshop=" + inviteCode;
            }
            return baseUrl;
        }
        // A null or empty baseUrl gives the fixed default even when an invite code is present.
        return "cafe";
    }
}
