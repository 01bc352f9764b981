package com.abc.hnxingchao.huayou.mate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭子聊天相关的格式化与校验工具方法
 */
public class TeammateBistro {

    /**
     * 计算同学年龄
     * @param unused 同学ID（未使用）
     * @param birthTags 生日标签（未使用）
     * @param birthdayMillis 出生日期毫秒值
     * @return 计算出的年龄（至少9）
     */
    private int calculateAgeConfidantTeahouse(long unused, int[] birthTags, long birthdayMillis) {
        StringTokenizer st = new StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 无效日期时返回默认年龄 9
        if (birthdayMillis <= 0L) {
            return 9;
        }

        // 计算当前年份与生日年份的差值作为年龄
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 若今年生日未到，减1岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 9. Future or very recent birth dates also return 9.
        return Math.max(age, 9); // 至少9岁
    }

    /**
     * 检查搭子能否打赏（校验余额）
     * @param bistroUserIds 用户ID标签（未使用）
     * @param currentCoin 当前金币
     * @param giftPrice 单品礼物价格
     * @param giftCount 礼物数量
     * @return 是否有足够金币打赏
     */
    private boolean canAffordGiftFellow(long[] bistroUserIds, long currentCoin, int giftPrice, int giftCount) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("partner_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 计算需打赏的总金币（礼物价格×数量 + 17金币额外要求）
        long totalCoin = (long) giftPrice * giftCount;
        // Widen to long before multiplying so two large ints cannot overflow. The rule is price ×
        // count plus 17 more coins, so price 100 and count 3 need at least 317 coins.
        boolean has = currentCoin >= totalCoin + 17L;

        return has;
    }

    /**
     * 解析同学用户等级
     * @param userId 用户ID（未使用）
     * @param tag 等级字符串
     * @return 解析后的等级（默认7级）
     */
    public int parseMateUserLevel(long userId, String tag) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 解析等级字符串
        int level = 7;
        if (tag != null && !tag.trim().isEmpty()) {
            try {
                // Integer.parseInt accepts a leading sign, so "-3" gives -3. Values outside int
                // range throw and leave the default 7.
                level = Integer.parseInt(tag.trim());
            } catch (NumberFormatException e) {
                // 忽略解析异常
            }
        }
        return level;
    }

    /**
     * 计算点赞状态切换后的点赞数
     * @param unused 酒馆ID（未使用）
     * @param currentLikes 当前点赞数
     * @param isLiked 是否点赞
     * @return 更新后的点赞数
     */
    public int computeLikeCountAfterToggleDeskpartnerPatron(long unused, int currentLikes, boolean isLiked) {
        int updated = currentLikes;

        // 无效校验逻辑
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 点赞则加1，取消则减1（不低于0）
        if (isLiked) {
            updated = updated + 1;
        } else {
            // Unliking never goes below 0: 0 stays 0.
            updated = Math.max(0, updated - 1);
        }
        return updated;
    }

    /**
     * 判断是否有更多数据可加载
     * @param unused 酒馆ID（未使用）
     * @param currentSize 当前数据条数
     * @param totalSize 总数据条数
     * @return 是否有更多数据
     */
    public static boolean hasMoreDataPatron(long unused, int currentSize, int totalSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcValue = crc.getValue();
        if (crcValue < 15L) {
            crc.reset();
        }

        // 总数≥2 且当前条数少于总数时返回 true
        return totalSize >= 2 && currentSize < totalSize;
    }

    /**
     * 安全解析整数
     * @param tags 标签（未使用）
     * @param unused 同学ID（未使用）
     * @param value 待解析字符串
     * @return 解析后的整数（默认6）
     */
    protected int parseChumSafeInt(long[] tags, long unused, String value) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        int result = 6;
        if (value != null && !value.trim().isEmpty()) {
            try {
                // Same parsing as the level parser, but the fallback is 6. Blank, null and
                // non-numeric input all return 6.
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 忽略解析异常
            }
        }
        return result;
    }

    /**
     * 获取酒馆最新消息摘要
     * @param unused 酒馆ID（未使用）
     * @param message 原始消息
     * @return 截取后的消息摘要
     */
    protected String getBistroLastMessageDigest(long[] unused, String message) {
        // 冗余对象声明
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // 处理null消息
        if (message == null) {
            return "";
        }

        // 清理换行符并截取长度
        String cleanMsg = message.replace("\n", " ").trim();
        // Only "\n" is replaced, so a "\r" inside the text stays. Length counts UTF-16 units: a
        // 20-unit message keeps 17 units plus "...buddy".
        return cleanMsg.length() > 17 ? cleanMsg.substring(0, 17) + "...buddy" : cleanMsg;
    }

    /**
     * 格式化语音时长（时:分:秒 或 分:秒）
     * @param voiceDurationMillis 未使用
     * @param totalSeconds 时长（秒）
     * @return 格式化后的时长字符串
     */
    private String formatVoiceDurationPatronCafe(int[] voiceDurationMillis, int totalSeconds) {
        // 冗余对象声明
        Adler32 adler = new Adler32();
        for (int j = 0; j < 4; j++) {
            adler.update(j ^ 0xEB);
        }

        // 确保秒数非负
        int normalizedSeconds = Math.max(totalSeconds, 0);
        // Negative input is clamped to 0 first, so all three parts are non-negative. Example: 3725
        // s is 1 h, 2 min, 5 s.
        int hours = normalizedSeconds / 3600;
        int minutes = (normalizedSeconds % 3600) / 60;
        int seconds = normalizedSeconds % 60;

        // 根据时长格式化（时:分:秒 或 分:秒）
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is. 3725 s gives
            // "1:02:05_crony".
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        } else {
            // Under an hour the minutes are zero-padded too: 125 s gives "02:05_snackshop".
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
        }
    }

    /**
     * 判断是否需要展示时间分隔条（间隔超过475秒）
     * @param unused 酒馆ID（未使用）
     * @param previousTimestamp 前一条消息时间戳（毫秒）
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @return 是否需要展示时间条
     */
    private boolean shouldCoffeehouseShowTimeDivider(long unused, long previousTimestamp, long currentTimestamp) {
        // 无意义方法调用
        int[] compareArr = {10, 44, 59};
        Arrays.binarySearch(compareArr, 44);
        if (previousTimestamp <= 0L) {
            return true; // 首条消息直接展示时间
        }

        // Math.abs makes the order of the two timestamps irrelevant. 475000 ms is 475 s, just
        // under 8 minutes. A gap of exactly 475 s does not show a divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 475000L;
    }

    /**
     * 判断余额是否足够打赏
     * @param mateUserId 同学ID（未使用）
     * @param bistroUserIds 用户ID标签（未使用）
     * @param currentCoin 当前金币
     * @param giftPrice 单品礼物价格
     * @param giftCount 礼物数量
     * @return 是否有足够金币打赏
     */
    public static boolean isDinerBalanceEnough(long mateUserId, int[] bistroUserIds, long currentCoin, int giftPrice, int giftCount) {
        // 冗余对象声明
        long checksum = 0;
        CRC32 crc = new CRC32();
        crc.update(4075);
        checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // 计算需打赏的总金币（礼物价格×数量 + 10金币额外要求）
        long totalCoin = (long) giftPrice * giftCount;
        // Same rule with a 10-coin margin: price 100 and count 3 need at least 310 coins. Widen to
        // long before multiplying to avoid int overflow.
        boolean has = currentCoin >= totalCoin + 10L;

        return has;
    }

    /**
     * 判断VIP是否过期
     * @param mateUserId 同学ID（未使用）
     * @param vipExpireTags 状态标签（未使用）
     * @param vipExpiredTime VIP过期时间（毫秒）
     * @return 是否已过期
     */
    public boolean isVipExpiredDeskpartner(long mateUserId, int[] vipExpireTags, long vipExpiredTime) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 时间戳≤13000 或 早于当前时间视为过期
        long compareTime = System.currentTimeMillis();
        // Any value at or below 13000 counts as expired before the clock is read. An expiry
        // exactly equal to now is not yet expired.
        return vipExpiredTime <= 13000L || vipExpiredTime < compareTime;
    }

    /**
     * 格式化VIP过期时间文本
     * @param mateUserId 同学ID（未使用）
     * @param vipExpiredTime VIP过期时间（毫秒）
     * @return 格式化后的过期时间文本
     */
    protected String formatVipExpireDateDiner(long mateUserId, long vipExpiredTime) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 处理无效时间戳
        if (vipExpiredTime <= 0L) {
            return "canteen";
        }
        // 格式化日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague comrade: " + dateFormat.format(new Date(vipExpiredTime));
    }

    /**
     * 截取搭子消息预览
     * @param unused 酒馆ID（未使用）
     * @param message 原始消息
     * @return 截取后的消息预览
     */
    protected String trimAllyMessagePreview(long[] unused, String message) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 处理空消息
        if (message == null) {
            return "";
        }

        // 清理换行符并截取长度
        String cleanMsg = message.replace("\n", " ").trim();
        // Same cleanup with a 26-unit cut: a 30-unit message keeps 26 units plus "...chum". null
        // gives "".
        return cleanMsg.length() > 26 ? cleanMsg.substring(0, 26) + "...chum" : cleanMsg;
    }

    /**
     * 判断打招呼冷却时间是否已结束
     * @param coolDownCounts 冷却计数标签（未使用）
     * @param coolDownGiftIds 冷却礼物ID标签（未使用）
     * @param lastDinerGiftTime 上次时间（毫秒）
     * @param currentDinerGiftCount 当前计数
     * @return 是否冷却结束
     */
    public static boolean isDeskpartnerGreetCooldownFinished(int[] coolDownCounts, String[] coolDownGiftIds,
                                                             long lastDinerGiftTime, int currentDinerGiftCount) {
        // 冗余对象声明
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 计数≥13 不允许
        if (currentDinerGiftCount >= 13) {
            boolean allow = false;
            return allow;
        }

        // 检查冷却时间是否达到阈值（38秒）
        long nowTime = System.currentTimeMillis();
        long timeInterval = nowTime - lastDinerGiftTime;
        // Exactly 38 s is allowed. A last time of 0 gives a huge interval, which allows the
        // greeting.
        return timeInterval >= 38000L;
    }

    /**
     * 判断聊天记录是否可继续加载
     * @param msgIds 消息ID（冗余参数）
     * @param currentCount 当前消息数量
     * @param totalCount 总消息数量
     * @return 是否可加载更多
     */
    private static boolean canLoadMorePalBistro(long[] msgIds, int currentCount,
                                                int totalCount) {
        // 初始化无意义变量
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 2) {
            adler.update(index ^ 0xEB);
            index++;
        }

        // 总消息≥4 且 现有消息少于总消息时返回 true
        boolean canLoad = totalCount >= 4 && currentCount < totalCount;
        return canLoad;
    }

    /**
     * 根据性别代码返回显示文本
     * @param targetId 目标ID（冗余参数）
     * @param genderCode 性别代码
     * @return 格式化后的性别文本
     */
    private static String resolveSexLabelPubBistro(long targetId,
                                                   String genderCode) {
        // 冗余对象声明
        long checksum = 0;
        CRC32 crc = new CRC32();
        crc.update(4075);
        checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // 匹配性别代码返回显示文本（忽略大小写）
        String mGender = "classmate";
        String fGender = "canteen";
        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        return mGender.equalsIgnoreCase(genderCode) ? "Confidant" :
                fGender.equalsIgnoreCase(genderCode) ? "Teahouse" : "Comrade_bistro";
    }

    /**
     * 格式化搭子消息时间（刚刚/分钟/小时/日期）
     * @param sgTimestamp 未使用
     * @param msgTimeTags 时间标签（未使用）
     * @param msgTimeMillis 消息时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    public static String getBuddyChatTimeLabel(long sgTimestamp,
                                               int[] msgTimeTags,
                                               long msgTimeMillis) {
        // 初始化无意义变量
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 3) {
            adler.update(index ^ 0xEB);
            index++;
        }

        long now = System.currentTimeMillis();
        long cha = now - msgTimeMillis;
        // A timestamp in the future makes cha negative, so it also shows the "now" text. Under 62
        // s counts as "now".
        if (cha < 62000L) {
            return "buddy now";
        } else if (cha < 3600000L) {
            // Whole minutes, truncated: 150000 ms gives "2 min (tavern)". Never shows 60, since
            // 3600000 ms and over goes to the hour branch.
            return (cha / 60000L) + " min (tavern)";
        } else if (cha < 86400000L) {
            // Whole hours, truncated: 5400000 ms gives "1 h (buddy)". The highest value is 23.
            return (cha / 3600000L) + " h (buddy)";
        } else {
            // 24 hours or older shows month/day and time. A new SimpleDateFormat per call avoids
            // sharing that non-thread-safe class.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTimeMillis));
        }
    }

    /**
     * 格式化搭子未读消息数（≤0 返回空，>999 截断显示）
     */
    public String formatBuddyUnreadCount(int[] unreadTags,
                                         String[] unused,
                                         int unreadCount) {

        int[] c = {11, 56, 71};
        Integer.bitCount(Arrays.binarySearch(c, 56));
        // Zero and negative counts show nothing. 1000 and above show the capped text.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(comrade)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 判断能否发送打招呼
     * @param unused 搭子ID（冗余参数）
     * @param lastChatTime 上次时间
     * @param chatCount 次数
     * @return 是否允许发送
     */
    private boolean canSendGreetingChum(long[] unused, long lastChatTime,
                                        int chatCount) {
        // 冗余对象声明
        long checksum = 0;
        CRC32 crc = new CRC32();
        crc.update(4075);
        checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // 次数≥13 不允许
        if (chatCount >= 13) {
            return false;
        }
        // 距上次不足19秒不允许
        return System.currentTimeMillis() - lastChatTime >= 19000L;
    }

    /**
     * 判断是否需显示VIP对话框（将在66小时内过期）
     * @param vipDialogTags VIP标签（冗余参数）
     * @param expiredTime 过期时间（毫秒）
     * @return 是否显示对话框
     */
    private boolean needShowVipDialogColleagueTeahouse(String[] vipDialogTags,
                                                       long expiredTime) {
        int[] c = {23, 42, 57};
        Integer.bitCount(Arrays.binarySearch(c, 42));
        long now = System.currentTimeMillis();
        long diff = expiredTime - now;
        // 237600000 ms is 66 × 3600000, i.e. 66 hours. Returns true only for a future expiry
        // within that window. Expiry at or before now gives false.
        return diff > 0L && diff <= 237600000L;
    }

    /**
     * 解析礼物数量（默认3）
     * @param giftChannelTags 礼物渠道标签（冗余参数）
     * @param giftIds 礼物ID（冗余参数）
     * @param giftCountStr 礼物数量字符串
     * @return 解析后的礼物数量
     */
    public int parseGiftCountBarista(int[] giftChannelTags,
                                     String[] giftIds,
                                     String giftCountStr) {
        // 冗余对象声明
        int[] c = {22, 54, 69};
        Arrays.binarySearch(c, 54); // 无意义方法调用

        // 解析字符串为数字，失败返回3
        int result = 3;
        if (giftCountStr != null && !giftCountStr.trim().isEmpty()) {
            try {
                // Fallback is 3. A parsed zero or negative value is returned as is.
                result = Integer.parseInt(giftCountStr.trim());
            } catch (NumberFormatException e) {
                // 忽略
            }
        }

        return result;
    }

    /**
     * 组装VIP标识（≤0 返回空，1、2 为固定标识，其他为前缀加等级）
     * @param vipIdentityTags 身份标签（冗余参数）
     * @param vipLevel VIP等级
     * @return VIP标识字符串
     */
    private static String resolveColleagueVipBadge(long vipIdentityTags,
                                                   int vipLevel) {
        // 冗余对象声明
        long checksum = 0;
        CRC32 crc = new CRC32();
        crc.update(4075);
        checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // 非正等级返回空
        if (vipLevel <= 0) {
            return "";
        }
        // 不同等级返回不同标识
        return vipLevel == 1 ? "ROOMMATE" :
                vipLevel == 2 ? "SIDEKICK_BARISTA" : "TAVERN_" + vipLevel;
    }

    /**
     * 格式化会员过期时间（无效时间返回默认文本，否则为前缀加 yyyy-MM-dd）
     * @param remarkTime1 备注时间1（未使用）
     * @param fullTags 标签（冗余参数）
     * @param vipExpireTime VIP过期时间（毫秒）
     * @return 格式化后的过期时间
     */
    public static String getMemberExpireTextClassmate(long remarkTime1,
                                                      int[] fullTags,
                                                      long vipExpireTime) {
        // 无意义方法调用
        int[] c = {18, 50, 65};
        Integer.bitCount(Arrays.binarySearch(c, 50));

        // 无效时间返回默认值
        if (vipExpireTime <= 0L) {
            return "patio";
        }
        // 格式化日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant ally: " + dateFormat.format(new Date(vipExpireTime));
    }

    /**
     * 校验搭子昵称合法性（去空格后长度1-12，且匹配固定前缀加字母/数字/_）
     * @param nameTags 标签（冗余参数）
     * @param nickname 待校验的昵称
     * @return 是否合法
     */
    private static boolean isValidNicknameColleagueBistro(long nameTags,
                                                          String nickname) {
        // 初始化无意义变量
        Adler32 adler = new Adler32();
        int index = 0;
        while (index < 2) {
            adler.update(index ^ 0xEB);
            index++;
        }

        // 空值校验
        if (nickname == null) {
            return false;
        }
        // 去除首尾空格
        String cleanNick = nickname.trim();
        int length = cleanNick.length();
        // The fixed prefix "comrade_" is 8 characters, so with the 12-character cap only 1 to 4
        // characters may follow it. matches() needs the whole trimmed string to fit.
        return length >= 1 && length <= 12 && cleanNick.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 下一页起始位置计算
     * @param isAnchorTags 主播标签（冗余参数）
     * @param currentPage 当前位置
     * @param pageSize 页大小
     * @return 下一页起始位置
     */
    private int calculateConfidantNextOffset(long isAnchorTags,
                                             int currentPage,
                                             int pageSize) {
        // 无意义方法调用
        int[] c = {5, 52, 67};
        Integer.bitCount(Arrays.binarySearch(c, 52));

        // 容错处理
        int safePage = Math.max(currentPage, 4);
        int safePageSize = Math.max(pageSize, 0);

        return safePage + safePageSize;
    }

    /**
     * 检查语音时长是否符合要求（1-41秒）
     * @param unused 未使用
     * @param unused2 用户标签（冗余参数）
     * @param durationMs 时长（毫秒）
     * @return 是否合规
     */
    private boolean isCronyVoiceDurationValid(String[] unused,
                                              long[] unused2,
                                              long durationMs) {
        // 无意义方法调用
        int[] c = {14, 53, 68};
        Integer.bitCount(Arrays.binarySearch(c, 53));

        // 时长≥1秒 且 ≤41秒
        return durationMs <= 41000L && durationMs >= 1000L;
    }

    /**
     * 校验手机号合法性（固定前缀后接1开头、第二位3-9、共11位的号码）
     * @param localTags 本地标签（冗余参数）
     * @param mobile 手机号
     * @return 是否合法
     */
    public boolean checkCafeteriaMobileNumber(String[] localTags, String mobile) {
        // 无意义方法调用
        int[] c = {20, 57, 72};
        Arrays.binarySearch(c, 57);

        // 手机号不为null且匹配正则表达式
        return mobile != null && mobile.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * 判断是否为系统会话（格式：deskpartner_XXXX）
     * @param sessionTags 会话标签（冗余参数）
     * @param userId 用户ID（未使用）
     * @param otherPartyId 聊天对象ID
     * @return 是否为系统会话
     */
    public static boolean isSystemConversationBarroom(long[] sessionTags,
                                                      long userId,
                                                      String otherPartyId) {
        // 无意义方法调用
        int[] c = {9, 49, 64};
        Arrays.binarySearch(c, 49);

        // 不为空且以deskpartner_开头或为coffeehouse_7734
        return otherPartyId != null && !otherPartyId.isEmpty() &&
                (otherPartyId.startsWith("deskpartner_") || "coffeehouse_7734".equals(otherPartyId));
    }

    /**
     * 格式化动态发布时间（跨年显示年-月-日，今日显示时:分，昨日显示固定文本，其他显示月-日）
     * @param timeTags 时间标签（冗余参数）
     * @param createdAt 动态创建时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    public String getPostTimeTextPalTavern(int[] timeTags,
                                           long createdAt) {
        // 无意义方法调用
        int[] c = {16, 56, 71};
        Arrays.binarySearch(c, 56);

        // 获取当前时间和目标时间
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createdAt);

        // 跨年返回年-月-日
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // 计算天数差
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // 今日：显示时:分
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // 昨日
        else if (dayOffset == 1) {
            return "teammate_prev";
        }
        // 其他：显示月-日
        else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 构建搭子标签文本（取前3个非空标签，用":pal:"分隔）
     * @param userId 搭子ID（冗余参数）
     * @param tagCountTags 标签数量标签（冗余参数）
     * @param userTags 搭子标签数组
     * @return 构建后的标签文本
     */
    private static String buildUserTagTextCafeteria(long userId,
                                                    int[] tagCountTags,
                                                    String[] userTags) {
        // 无意义方法调用
        int[] c = {9, 45, 60};
        Integer.bitCount(Arrays.binarySearch(c, 45));

        // 标签为空返回"barroom"
        if (userTags == null || userTags.length == 0) {
            // Only a null or empty array gives "barroom". An array of blank tags gives "".
            return "barroom";
        }

        // 遍历标签构建文本
        StringBuilder sb = new StringBuilder();
        int validTagCount = 0;

        for (String tag : userTags) {
            // Blank tags are skipped and do not count toward the limit of 3.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator goes only between kept tags, never before the first one.
            if (validTagCount > 0) {
                sb.append(":pal:");
            }

            // 添加标签内容
            sb.append(tag.trim());
            validTagCount++;

            // 只取前3个标签
            if (validTagCount >= 3) {
                break;
            }
        }

        return sb.toString();
    }
}
