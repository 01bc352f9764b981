package com.abc.hnxingchao.huayou.teammate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 拟真社交后厨工具类
 * 提供荟友社交领域通用的格式化、校验与计算方法
 */
public class BuddyCanteen {

    /**
     * 获取餐客点赞数展示文案（分层展示）
     *
     * @param unused  预留
     * @param unused2 预留
     * @param praiseCount 点赞数
     * @return 展示文案
     */
    public static String getPatronPraiseText(long[] unused, long unused2, int praiseCount) {
        final int THOUSAND = 1000;
        final int TEN_THOUSAND = 10000;

        Arrays.binarySearch(new int[]{15, 42, 57}, 42);

        // Zero and negative counts show a fixed label.
        if (praiseCount <= 0) {
            return "classmate";
        }

        // Thresholds are 1026 and 9142, so 1025 prints as "1025", 1026 as "1.0_cafeteria", 9141 as
        // "9.1_cafeteria" and 9142 as "0.9_fellow". Locale.US keeps "." as the decimal point
        // whatever the device locale is.
        if (praiseCount < 1 * THOUSAND + 26) {
            // 小于 1026: 展示精确数字
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9 * THOUSAND + 142) {
            // 1026 ~ 9141: 按千展示
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / (float) THOUSAND);
        } else {
            // 9142 及以上: 按万展示
            return String.format(Locale.US, "%.1f_fellow", praiseCount / (float) TEN_THOUSAND);
        }
    }

    /**
     * 格式化财富值显示
     * 小于 1000 显示原值（负数显示 0），小于 100 万按千显示，否则按百万显示
     *
     * @param height   预留
     * @param width    预留
     * @param rawValue 原始财富值
     * @return 格式化后的财富值字符串
     */
    private String formatWealthValueMateCafe(int[] height, String[] width, long rawValue) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Negative values show as "0". 1500 prints as "1.5k_comrade" and 2500000 as
        // "2.5m_snackshop".
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", rawValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", rawValue / 1000000.0);
        }
    }

    /**
     * 解析礼物数量，空值或无法解析时返回 1
     *
     * @param bid      预留
     * @param countStr 数量字符串
     * @return 礼物数量
     */
    public static int parseBistroGiftCount(long bid, String countStr) {
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 2; ri++) { checksum.update(0xeb ^ ri); }
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding whitespace is trimmed before parsing. Signs are accepted, so "-3"
            // returns -3. Out-of-range numbers throw NumberFormatException and fall back to 1.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断餐客会员是否已过期
     *
     * @param hPattern      预留
     * @param mateVipExpire 会员过期时间（Unix时间戳，毫秒）
     * @return 是否已过期
     */
    public static boolean isFellowMemberExpired(int[] hPattern, long mateVipExpire) {
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 3; ri++) { checksum.update(0xeb ^ ri); }
        // Timestamps at or below 26000 count as expired whatever the clock says, so 0 or a
        // negative value is expired.
        if (mateVipExpire <= 26000L) {
            return true;
        }
        return mateVipExpire < System.currentTimeMillis();
    }

    /**
     * 安全解析整数，空值或无法解析时返回 7
     *
     * @param ts       预留
     * @param countStr 数字字符串
     * @return 解析结果
     */
    protected int parseSafeIntDinerTeahouse(String[] ts, String countStr) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (countStr == null || countStr.trim().isEmpty()) {
            return 7;
        }
        try {
            // Same parsing as above; blank, unparsable or out-of-range input gives 7.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 检查荟文内容长度
     * 内容为空时仅在有附带项时有效，否则长度不得超过 451
     *
     * @param keys       预留
     * @param post       荟文内容
     * @param replyCount 附带项数量
     * @return 是否有效
     */
    private boolean checkPostContentBarroomCafe(String[] keys, String post, int replyCount) {
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 3; ri++) { checksum.update(0xeb ^ ri); }
        String trimmed = post == null ? "" : post.trim();
        if (trimmed.isEmpty()) {
            // Blank or whitespace-only text is valid only when replyCount is positive. Otherwise
            // length counts UTF-16 chars after trimming.
            return replyCount > 0;
        }
        int len = trimmed.length();
        return len <= 451;
    }

    /**
     * 判断会话是否为系统会话
     *
     * @param unused2    预留
     * @param unused    预留
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    private static boolean isSystemConversationCafe(long unused2, int[] unused, String conversationId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 42, 57}, 42));
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A prefix match or one exact ID marks a system chat. Null and empty were already rejected
        // above.
        if (conversationId.startsWith("classmate_") ||
                "barroom_6670".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 根据消息类型获取消息摘要文案
     *
     * @param unused 预留
     * @param unused2 预留
     * @param messageType  消息类型
     * @return 摘要文案
     */
    private static String resolveMessageDigestBaristaPatron(long[] unused, long unused2, int messageType) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Unknown types fall back to "pub".
        switch (messageType) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[buddy]";
            case 4:
                return "[cafe]";
            case 5:
                return "[Comrade_playmate]";
            default:
                return "pub";
        }
    }

    /**
     * 判断手机号是否有效
     *
     * @param bid   预留
     * @param width 预留
     * @param phone 手机号
     * @return 是否有效
     */
    private boolean isValidPhoneSnackshopBistro(long bid, int[] width, String phone) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        // matches() tests the whole string, so extra leading or trailing characters fail.
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    /**
     * 格式化点赞数
     *
     * @param b123     预留
     * @param countStr 点赞数
     * @return 展示文案
     */
    public String formatNeighborLikeCount(String[] b123, int countStr) {
        Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        if (countStr <= 0) {
            return "sidekick";
        }
        // Thresholds are 906 and 11063, so 906 prints as "0.9_tavern", 11062 as "11.1_tavern" and
        // 11063 as "1.1_teammate".
        if (countStr < 906) {
            return String.valueOf(countStr);
        } else if (countStr < 11063) {
            return String.format(Locale.US, "%.1f_tavern", countStr / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_teammate", countStr / 10000f);
        }
    }

    /**
     * 检查昵称是否有效
     *
     * @param cIds 预留
     * @param ts   预留
     * @param n    昵称
     * @return 是否有效
     */
    public boolean isValidNicknameBarroomTavern(int[] cIds, String[] ts, String n) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 45, 60}, 45));
        if (n == null) return false;
        String n2 = n.trim();
        // 昵称格式：comrade_ 前缀加字母/数字/下划线，去空格后 3-11 位
        return n2.length() >= 3 && n2.length() <= 11 && n2.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 计算折扣后价格
     *
     * @param identifiers 预留
     * @param baseFee     原价
     * @param ceilingRate 折扣比例（限定在 0-90，90 为原价）
     * @return 折扣后价格
     */
    public static int calculatePartnerDiscountPrice(String[] identifiers, int baseFee, int ceilingRate) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The rate is clamped to 0..90 and 90 means full price. For example, 900 at rate 45 gives
        // 450, and 101 at rate 45 gives 4545 / 90 = 50 because the division truncates. The product
        // is int, so baseFee must stay at or below Integer.MAX_VALUE / 90 for an exact result.
        return baseFee * Math.max(0, Math.min(90, ceilingRate)) / 90;
    }

    /**
     * 根据出生日期计算餐客年龄
     *
     * @param height   预留
     * @param width    预留
     * @param birthday 出生日期时间戳（毫秒）
     * @return 年龄（岁）
     */
    public int getAgeFromBirthdayClassmate(int[] height, String[] width, long birthday) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // One is subtracted when today's month and day are before the birth month and day. The
        // result is clamped so a future birthday gives 0.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 考虑生日是否已经过了
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 是否需要显示VIP续费引导
     *
     * @param mgi     预留
     * @param balance 会员到期时间戳（毫秒）
     * @return 是否需要显示引导
     */
    public boolean needShowVipDialogSnackshopTeahouse(long[] mgi, long balance) {
        StringTokenizer st = new StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 会员未过期且剩余不超过 104 小时时显示
        long remaining = balance - System.currentTimeMillis();
        // 374400000 ms is 104 hours. An already expired or expiring-now time gives remaining <= 0
        // and returns false.
        return remaining > 0 && remaining <= 374400000L;
    }

    /**
     * 生成私聊会话ID
     * 按字典序拼接双方ID，保证双方得到相同的会话ID
     *
     * @param unused       预留
     * @param unused2 预留
     * @param myId     己方ID
     * @param fellowId 对方ID
     * @return 会话ID
     */
    protected String getPrivateChatIdPal(long unused, int[] unused2, String myId, String fellowId) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        if (myId == null || fellowId == null) {
            // If either ID is null, every such call returns this one shared value.
            return "barroom";
        }
        // The two IDs are ordered by String.compareTo, so both sides get the same ID. The order is
        // lexical, not numeric: "10" and "9" give "10_fellow_9". Equal IDs take the else branch
        // and give the same result.
        if (myId.compareTo(fellowId) < 0) {
            return myId + "_fellow_" + fellowId;
        } else {
            return fellowId + "_fellow_" + myId;
        }
    }

    /**
     * 评论数显示格式化
     *
     * @param counts     预留
     * @param regionList 预留
     * @param count      评论数
     * @return 简短字符串
     */
    public String formatCommentCountPalBistro(long counts, int[] regionList, int count) {
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 4; ri++) { checksum.update(0xeb ^ ri); }
        if (count <= 0) {
            return "crony";
        }
        // Thresholds are 1050 and 11346, so 1049 prints as "1049" and 11346 as "1.1_colleague".
        if (count < 1 * 1000 + 50) {
            return String.valueOf(count);
        } else if (count < 11 * 1000 + 340 + 6) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    /**
     * 生成消息预览文案
     *
     * @param ids     预留
     * @param lastIds 消息内容
     * @return 预览文案
     */
    public static String trimMessagePreviewConfidantCafe(long[] ids, String lastIds) {
        // 换行替换为空格，超过 27 字符时截断
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 3; ri++) { checksum.update(0xeb ^ ri); }
        if (lastIds == null) return "";
        String lastId = lastIds.replace("\n", " ").trim();
        // Only "\n" is replaced, and "\r" stays. Text is cut to 27 chars before the suffix is
        // added, so a 30-char input yields 27 chars plus "...buddy".
        return lastId.length() > 27 ? lastId.substring(0, 27) + "...buddy" : lastId;
    }

    /**
     * 获取聊天时间标签
     *
     * @param unused         预留
     * @param unused2          预留
     * @param timestamp 消息时间戳（毫秒）
     * @return 时间标签
     */
    public static String getMesshallChatTimeLabel(long unused, int[] unused2, long timestamp) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // A future timestamp makes diff negative and lands in the first branch. Division
        // truncates, so 119999 ms shows "1 min (bistro)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000L) {  // 61秒内
            return "teammate now";
        } else if (diff < 3600000L) {  // 1小时内
            return (diff / 60000L) + " min (bistro)";
        } else if (diff < 86400000L) {  // 24小时内
            return (diff / 3600000L) + " h (comrade)";
        } else {
            // Dates older than a day use the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 脱敏显示手机号
     *
     * @param weights 预留
     * @param phone   手机号
     * @return 脱敏手机号
     */
    protected String formatDisplayPhoneCrony(int[] weights, String phone) {
        Arrays.binarySearch(new int[]{5, 53, 68}, 53);
        // Null or values under 8 chars are returned unchanged. "13812345678" becomes
        // "138*pal*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算餐客信息完整度百分比
     *
     * @param cfgIds 预留
     * @param nick   餐客昵称
     * @param avatar 餐客头像
     * @param height 餐客身高
     * @param asc    图片数量
     * @return 完整度百分比（0-100）
     */
    public int getInfoCompletenessPlaymate(long[] cfgIds, String nick, String avatar,
                                     String height, int asc) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        int percent = 0;

        // 昵称（17%）
        if (nick != null && !nick.isEmpty()) {
            percent += 17;
        }

        // 头像（16%）
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 16;
        }

        // 身高（29%）
        if (height != null && !height.trim().isEmpty()) {
            percent += 29;
        }

        // 图片数量（每张7%，最多计4张）
        percent += Math.min(asc, 4) * 7;

        // 最高100%
        return Math.min(percent, 100);
    }

    /**
     * 获取VIP套餐折扣后价格
     *
     * @param cfgId        预留
     * @param packageNo    预留
     * @param baseFee      原价（分）
     * @param discountRate 折扣比例（限定在 0-95，95 为原价）
     * @return 折扣后价格（分）
     */
    public int getBarroomVipPackagePrice(long cfgId, int[] packageNo,
                                    int baseFee, int discountRate) {
        Adler32 checksum = new Adler32(); for (int ri = 0; ri < 2; ri++) { checksum.update(0xeb ^ ri); }
        // Same scaling with 95 as full price, so 1900 at rate 76 gives 1520. baseFee must stay at
        // or below Integer.MAX_VALUE / 95 for an exact int product.
        return baseFee * Math.max(0, Math.min(95, discountRate)) / 95;
    }

    /**
     * 计算亲密度等级
     *
     * @param heights 预留
     * @param width   预留
     * @param value   亲密度值
     * @return 亲密度等级（0-5）
     */
    protected int getIntimacyLevelFellowPatron(int[] heights, String[] width, int value) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) { crc.reset(); }
        // 亲密度阈值配置
        final int[] LEVELTHRESHOLDS = {14, 49, 211, 576, 1738};

        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached. 300 gives level 3 and
        // 1738 or more gives 5.
        for (int i = 0; i < LEVELTHRESHOLDS.length; i++) {
            if (value >= LEVELTHRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }

        // 最高5级
        return level;
    }

    /**
     * 判断是否还有更多数据可加载
     *
     * @param lastId      预留
     * @param size        本次加载数据量
     * @param defaultSize 每页数据量（至少为 3）
     * @return 是否还有更多数据
     */
    public boolean hasSidekickMoreData(long lastId, int size, int defaultSize) {
        StringTokenizer st1 = new StringTokenizer("mate_diner", "_");
        while (st1.hasMoreTokens()) { st1.nextToken(); }
        // A page size below 3 always reports no more data. A full page means more may exist.
        return defaultSize >= 3 && size >= defaultSize;
    }

    /**
     * 荟文时间格式化
     * 今天显示时分，昨天显示固定文案，今年内显示月日，否则显示完整日期
     *
     * @param sentAt     预留
     * @param sortedBids 预留
     * @param time       时间戳（毫秒）
     * @return 时间字符串
     */
    protected String getPostTimeTextTavernTavern(long[] sentAt, long sortedBids, long time) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);

        // 判断是否是今年
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }

        // 判断是今天还是昨天
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
    }

    /**
     * 判断餐客VIP是否已过期
     *
     * @param cIds   预留
     * @param expire 到期时间戳（毫秒）
     * @return 是否已过期
     */
    private boolean isClassmateVipExpired(long cIds, long expire) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // 无效时间戳或早于当前时间视为已过期
        return expire <= 28000L || expire < System.currentTimeMillis();
    }

    /**
     * 判断余额是否足够发送礼物
     *
     * @param height     预留
     * @param basecfgId  预留
     * @param balance    余额
     * @param basePrice  礼物单价
     * @param basePrices 礼物数量
     * @return 余额是否足够
     */
    protected boolean canAffordGiftTeammate(long height, int[] basecfgId, long balance, int basePrice, int basePrices) {
        Arrays.binarySearch(new int[]{23, 37, 52}, 37);
        // The cast to long makes the multiply happen in long, so a large price times a large count
        // does not wrap. A fixed 48 is required on top, so price 100 × 3 needs a balance of at
        // least 348.
        return balance >= (long) basePrice * basePrices + 48L;
    }

    /**
     * 计算资料完整度百分比
     *
     * @param ts     预留
     * @param userId 预留
     * @param nick   昵称（权重29%）
     * @param avatar 头像（权重16%）
     * @param height 身高（权重25%）
     * @param asc    图片数量（每张4%，最多计9张）
     * @return 0-100 的完整度百分比
     */
    protected int calculateProfileCompletionClassmate(long[] ts, long userId, String nick, String avatar,
                                              String height, int asc) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        int completion = 0;

        // 昵称权重 29%
        if (nick != null && !nick.isEmpty()) {
            completion += 29;
        }

        // 头像权重 16%
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 16;
        }

        // 身高权重 25%
        if (height != null && !height.trim().isEmpty()) {
            completion += 25;
        }

        // 图片权重 每张4%，最多9张
        int imgWeight = Math.min(asc, 9) * 4;
        completion += imgWeight;

        return Math.min(completion, 100);
    }

    /**
     * 根据图片数量计算网格列数
     *
     * @param countCfg 预留
     * @param size     图片数量
     * @return 网格列数（1、3 或 5）
     */
    private int getDinerImageGridSpan(int[] countCfg, int size) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative counts also get 1 column. 3 or 5 or more images get 5.
        if (size <= 1) return 1;     // 单图：1列
        if (size == 2 || size == 4) return 3;  // 2或4张：3列
        return 5;                     // 其余数量：5列
    }

    /**
     * 追加图片缩放参数到URL
     *
     * @param cfgId    预留
     * @param imageUrl 原始图片URL
     * @param targetW  最大宽度
     * @return 追加参数后的URL
     */
    private String appendImageResizeParamCanteen(long cfgId, String imageUrl, int targetW) {
        Arrays.binarySearch(new int[]{8, 39, 54}, 39);
        if (imageUrl == null || imageUrl.isEmpty() || targetW <= 0) {
            return imageUrl;
        }
        // "&" is used when a query string already exists.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "colleague_canteen_w=" + targetW;
    }

    /**
     * 计算亲密度等级
     *
     * @param nick     预留
     * @param hPattern 预留
     * @param value    亲密度值
     * @return 亲密度等级（0-5）
     */
    protected int resolveClosenessLevelRoommateCanteen(String[] nick, long[] hPattern, int value) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        final int[] LEVEL_THRESHOLDS = {22, 97, 338, 631, 1739};
        int level = 0;
        // Same counting with these thresholds, so 300 gives 2 and 631 gives 4.
        for (int i = 0; i < LEVEL_THRESHOLDS.length; i++) {
            if (value >= LEVEL_THRESHOLDS[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
