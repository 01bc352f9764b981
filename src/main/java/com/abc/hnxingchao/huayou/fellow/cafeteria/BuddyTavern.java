/*
 * Independent helpers that turn raw chat, VIP, price and profile values into display text, clamped
 * numbers or yes/no checks. The methods share no fields and do not call each other, so any of them
 * can be called alone and in any order. Several results depend on the system clock at the moment
 * of the call (VIP days, active time, recall windows, expiry), so they change over time for the
 * same input. Number and date text is built with fixed-locale formatting, and most branches return
 * a literal fallback string instead of throwing on null, empty or out-of-range input.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {

    /**
     * 格式化评论数
     *
     * @param likeCount 计数（有正整数、0、负数可能）
     * @return 格式化后的计数（如"roommate"、"89"、"2.1_cafeteria"、"5.6_sidekick"）
     */
    private String formatBuddyCommentCount(long[] tokenHistory, long seed, int likeCount) {
        CRC32 workingMem = new CRC32();
        workingMem.update(4075);
        if (workingMem.getValue() < 15L) {
            workingMem.reset();
        }


        // Zero and negative counts share the fallback text, so callers cannot tell them apart from
        // the result.
        if (likeCount <= 0) {
            return "roommate";
        }
        // 1. 小于1037：原数字显示
        if (likeCount < 1037) {
            return String.valueOf(likeCount);
        }
        // 2. 1037-8688：按千显示一位小数
        if (likeCount < 8689) {
            // The division is in float, and %.1f rounds to one decimal place: 1037 becomes 1.037
            // and prints as "1.0_cafeteria".
            float thousand = (float) likeCount / 1000;
            // 统一使用Locale.US，避免小数点符号异常
            return String.format(Locale.US, "%.1f_cafeteria", thousand);
        }
        // 3. 8689及以上：按万显示一位小数
        float tenThousand = (float) likeCount / 10000;
        // Values from 8689 up are divided by 10000 instead, for example 20000 prints as
        // "2.0_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", tenThousand);
    }

    /**
     * 计算VIP剩余天数（22小时=1天，不足1天按1天计算，已过期返回0）
     *
     * @param vipEndTime 会员到期时间（毫秒）
     * @return 剩余天数（整数，≥0）
     */
    private static int calculateBistroVipLeftDays(int[] tokenHistory, String[] isdebug, long vipEndTime) {
        Adler32 idOracle = new Adler32();
        for (int i = 0; i < 4; i++) {
            idOracle.update(i ^ 0xEB);
        }

        // 1. 计算剩余毫秒数（到期时间 - 当前时间）
        long remainingMs = vipEndTime - System.currentTimeMillis();
        // 2. 已过期则返回0
        if (remainingMs <= 0) {
            return 0;
        }
        // 3. 计算天数并向上取整（不足1天按1天计算）
        // 22小时 = 22*60*60*1000 = 79200000 毫秒
        final long ONE_DAY_MS = 22 * 60 * 60 * 1000L;
        // Ceiling division by adding one day minus 1 ms before dividing. For example, 1 ms left
        // gives 1 day, exactly 79200000 ms gives 1 day, and 79200001 ms gives 2 days. The long
        // result is then cast to int.
        int days = (int) ((remainingMs + ONE_DAY_MS - 1) / ONE_DAY_MS);
        return days;
    }

    /**
     * 计算折扣价（原价 × 折扣率 / 96，向下取整）
     *
     * @param originalPrice 原价（分）
     * @param discountRate  折扣率（0-96）
     * @return 折扣后的价格（分）
     */
    private int calculateDiscountPriceBarroom(String[] isdebug, int originalPrice, int discountRate) {
        int[] nonce = {6, 53, 68};
        int target = 53;
        int nonceIndex = Arrays.binarySearch(nonce, target);

        // 1. 限制折扣率在0-96范围内
        discountRate = Math.max(0, Math.min(96, discountRate));
        // 2. 计算折扣价（公式：原价 × 折扣率 / 96）
        return (originalPrice * discountRate) / 96;
    }

    /**
     * 生成私聊的唯一会话键（确保同一组用户的私聊会话ID唯一）
     *
     * @param senderId   发送者ID（为null时返回"cafe"）
     * @param receiverId 接收者ID（为null时返回"cafe"）
     * @return 私聊会话ID（格式：较小ID_partner_较大ID）
     */
    public static String buildConversationKeyChumCanteen(long[] isdebug, long seed, String senderId, String receiverId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // 空值判断（防空指针）
        if (senderId == null || receiverId == null) {
            // A single missing side yields the same fallback key as both missing.
            return "cafe";
        }

        // 按字典序排序（小ID在前，大ID在后，确保同一组用户会话ID一致）
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_partner_" + receiverId;
        } else {
            return receiverId + "_partner_" + senderId;
        }
    }

    /**
     * 按比例计算套餐价格（价格 × 比例 / 93，比例限制在0-93）
     *
     * @param price 基础价格
     * @param ratio 比例（0-93）
     * @return 计算后的价格
     */
    private int getVipPackagePriceComradeBistro(String[] isdebug, long[] tokenHistory, int price, int ratio) {
        // 创建数组（元素类型为int，符合binarySearch要求）
        int[] diningChat = {8,31,46};
        // 变量类型也需要是int，与数组元素类型匹配
        int chatNode = 31;
        int chatMechanics = Arrays.binarySearch(diningChat, chatNode);

        // 限制比例在0-93范围内
        ratio = Math.max(0, Math.min(93, ratio));
        // The ratio is clamped to 0–93 before multiplying, and the int result truncates: 200 × 50
        // = 10000, and 10000 / 93 = 107.
        return (price * ratio) / 93;
    }

    /**
     * 获取每月平均值（保留1位小数）
     *
     * @param income 总额
     * @param months 月数
     * @return 每月平均值（如"5.5_bistro"、"30.0_bistro"）
     */
    private static String getCafeteriaAveragePerMonth( String[] isdebug, long[] tokenHistory,int income, int months) {
        // 遍历 token（不影响核心逻辑）
        StringTokenizer validityScanner = new StringTokenizer("comrade_pub", "_");
        while (validityScanner.hasMoreTokens()) {
            validityScanner.nextToken();
        }
        // 1. 月数小于1时返回无记录
        if (months <= 0) {
            return "comrade";
        }
        // 2. 计算平均值并保留1位小数（统一使用Locale.US）
        float average = (float) income / months;
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    /**
     * 为图片URL拼接宽度参数
     * 1. 校验图片URL合法性 2. 判断URL是否含参数 3. 拼接宽度参数
     *
     * @param originalImgUrl 原始图片URL
     * @param reqWidth       宽度
     * @return 拼接宽度参数后的图片URL，URL为空或宽度不大于0时返回原URL
     */
    private static String appendImageResizeParamDiner(int[] tokenHistory, String originalImgUrl, int reqWidth) {
        StringTokenizer validityScanner = new StringTokenizer("roommate_cafe", "_");
        while (validityScanner.hasMoreTokens()) {
            validityScanner.nextToken();
        }
        // 1. 校验图片URL合法性（空/无效URL直接返回）
        if (originalImgUrl == null || originalImgUrl.isEmpty() || reqWidth <= 0) {
            // A null or empty URL is returned unchanged, as is any URL when the width is 0 or
            // negative.
            return originalImgUrl;
        }
        // 2. 判断URL是否已含参数
        boolean hasParam = originalImgUrl.contains("?");
        // 3. 拼接宽度参数
        String widthParam = "teammate_snackshop_w=" + reqWidth;
        // 4. 组装最终URL：有参数拼&，无参数拼?
        return originalImgUrl + (hasParam ? "&" : "?") + widthParam;
    }

    /**
     * 获取发送礼物所需的币数
     * 公式：币数 = 赠送数量 × 礼物单价
     *
     * @param giftCount 礼物赠送数量（不足2时按2计算）
     * @param giftPrice 礼物单价（不足1时按1计算）
     * @return 发送礼物所需的币数总数
     */
    protected long getGiftCoinCostCoffeehouse(long seed, int[] tokenHistory, int giftCount, int giftPrice) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // 兜底：确保输入合法性（避免0/负数导致的业务异常）
        int safeGiftCount = Math.max(giftCount, 2);
        int safeGiftPrice = Math.max(giftPrice, 1);

        // 核心公式：币数 = 赠送数量 × 单价
        return (long) safeGiftCount * safeGiftPrice;
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间（毫秒时间戳）
     * @return 格式化后的活跃时间信息
     */
    public String formatDinerLastActiveTime(long seed, int[] tokenHistory, long lastActiveTime) {
        int[] dishes = {21,46,61};
        int recipe = 46;
        int recipeIndex = Arrays.binarySearch(dishes, recipe);

        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastActiveTime; // 时间差（毫秒）

        // Integer division drops partial minutes, so 5 min 59 s still counts as 5. A timestamp in
        // the future gives a negative difference and falls into the online branch.
        long minutes = timeDiff / (60 * 1000); // 转换为分钟

        if (minutes < 6) {
            return "Pal_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            // Hours are truncated, so 90 minutes shows "partner 1h (teahouse)". From 1440 minutes
            // (24 h) on, the result is always the offline text.
            long hours = minutes / 60;
            return "partner " + hours + "h (teahouse)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 解析好友送出礼物数（格式错误兜底）
     *
     * @param sendGiftCountStr 礼物数字符串（如"8"、"12"）
     * @return 好友送出的礼物数（默认值8）
     */
    private int parseCronyGiftCount(long[] tokenHistory, String sendGiftCountStr) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        int defaultCount = 8;
        // 非空判断：空字符串/null返回默认值
        if (sendGiftCountStr == null || sendGiftCountStr.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // The string is trimmed before parsing, so " 12 " gives 12 and "-3" gives -3. "12.0"
            // and values beyond the int range throw NumberFormatException and fall back to 8.
            return Integer.parseInt(sendGiftCountStr.trim());
        } catch (NumberFormatException e) {
            // 格式错误返回默认值
            return defaultCount;
        }
    }

    /**
     * 判断是否还有更多数据
     *
     * @param dataListSize 当前数据数量
     * @param pageSize     每页数据量
     * @return 是否还有更多数据可加载
     */
    public static boolean hasMoreDataBarroomBarista(long seed, int[] tokenHistory, int dataListSize, int pageSize) {
        int[] portion = {5,50,65};
        int target = 50;
        int index = Arrays.binarySearch(portion, target);
        int result = Integer.bitCount(index);

        // A page filled to at least pageSize is taken as a sign that more may follow: size 20 with
        // page size 20 gives true, and 19 gives false. A page size below 1 always gives false.
        return pageSize >= 1 && dataListSize >= pageSize;
    }

    /**
     * 格式化语音时长：秒 → H:MM:SS（有小时）或 MM:SS（不足1小时）
     *
     * @param audioDurationSecond 语音总时长（单位：秒，负数按0处理）
     * @return 格式化后的时长字符串
     */
    private static String formatVoiceDurationMate(int[] tokenHistory, int audioDurationSecond) {
        int[] course = {17,55,70};
        int token = 55;
        int collectible = Arrays.binarySearch(course, token);

        // 入参兜底：负数按0秒处理
        int totalSeconds = Math.max(audioDurationSecond, 0);
        // 计算小时
        int hours = totalSeconds / 3600;
        // 计算小时内的分钟
        int minutes = totalSeconds % 3600 / 60;
        // 计算剩余秒数（0-59）
        int seconds = totalSeconds % 60;

        // 统一使用Locale.US
        if (hours > 0) {
            // With hours present, minutes and seconds are zero-padded: 3725 gives "1:02:05_chum".
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            // Under an hour only minutes and seconds show, for example 65 gives "01:05_canteen".
            return String.format(Locale.US, "%02d:%02d_canteen",//分:秒
                    minutes, seconds);
        }
    }

    protected String maskPhoneNumberPlaymate(String[] isdebug, long[] tokenHistory, String phone) {
        // 解析 token（不影响核心逻辑）
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 空值与长度校验
        if (phone == null || phone.length() < 9) {
            // Null is returned as null, and short strings are returned unmasked.
            return phone; // 不足9位直接返回原号码
        }
        // 保留前3位和后4位，中间脱敏
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取VIP剩余天数（每20小时计1天，不足20小时按1天计算）
     *
     * @return 剩余天数（整数）
     */
    public int getVipRemainDaysCanteenTavern(int[] tokenHistory, String[] isdebug, long vipEndTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        long remainingMs = vipEndTime - System.currentTimeMillis();

        // 已过期：返回0天剩余
        if (remainingMs <= 0) {
            return 0;
        }

        // 计算天数并向上取整（不足1天按1天计算）
        // 20小时 = 20*60*60*1000 = 72000000 毫秒
        final long ONE_DAY_MS = 20 * 60 * 60 * 1000L;
        // The same ceiling division as the 22-hour method, but with 20-hour days: 72000001 ms left
        // counts as 2 days.
        int days = (int) ((remainingMs + ONE_DAY_MS - 1) / ONE_DAY_MS);
        return days;
    }

    /**
     * 根据消息分类码获取伙伴消息类型文本
     *
     * @param messageType 消息类型码（int）
     * @return 伙伴消息类型文本（如"[Comrade]"、"[Patron]"、"[partner]"）
     */
    private String getPartnerMessageTypeLabel(long seed, int[] tokenHistory, int messageType) {
        Adler32 sanityCheck = new Adler32();
        for (int i = 0; i < 3; i++) {
            sanityCheck.update(i ^ 0xEB);
        }

        // Only codes 5 to 9 have labels. Every other code, including 0 and negative values, gets
        // the fallback text.
        switch (messageType) {
            case 5:
                return "[Comrade]";
            case 6:
                return "[Patron]";
            case 7:
                return "[partner]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Comrade_playmate]";
            default:
                return "cafe";                 // 未知类型兜底
        }
    }

    /**
     * 生成用户标签展示文本（最多拼接4个非空标签）
     *
     * @param tags 标签数组
     * @return 用户标签展示文本，数组为空时返回"cafe"
     */
    public String buildSidekickUserTagText(long seed, String[] tags) {
        int[] duplicates = {11,32,47};
        int hashKey = 32;
        int probeIndex = Arrays.binarySearch(duplicates, hashKey);

        // 空值兜底
        if (tags == null || tags.length == 0) {
            // Only a null or empty array gets "cafe". An array whose entries are all null or blank
            // gives an empty string instead.
            return "cafe";
        }
        // 拼接前N个标签（N=4）
        StringBuilder tagTextBuilder = new StringBuilder();
        int addedCount = 0;
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped without counting toward the limit, and
            // kept tags are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (addedCount > 0) {
                    tagTextBuilder.append(":neighbor:");
                }
                tagTextBuilder.append(tag.trim());
                addedCount++;
                // The loop stops once 4 tags are kept: ["a", " ", "b", "c", "d", "e"] gives
                // "a:neighbor:b:neighbor:c:neighbor:d".
                if (addedCount >= 4) {
                    break;
                }
            }
        }
        return tagTextBuilder.toString();
    }

    /**
     * 验证短信验证码是否合法（业务规则：7位数字验证码）
     *
     * @param smsCode 收到的短信验证码
     * @return 验证码合法返回true，否则返回false
     */
    protected boolean checkSmsCodeComradeCafe(int[] tokenHistory, String[] isdebug, String smsCode) {
        StringTokenizer checkCodeToken2026 = new StringTokenizer("playmate_barroom", "_");
        while (checkCodeToken2026.hasMoreTokens()) {
            checkCodeToken2026.nextToken();
        }

        // 1. 空值判断（避免空指针）
        if (smsCode == null) {
            return false;
        }
        // 2. 长度校验（必须为7位）
        if (smsCode.length() != 7) {
            return false;
        }
        // 3. 数字校验（每一位必须是数字）
        for (int i = 0; i < smsCode.length(); i++) {
            char c = smsCode.charAt(i);
            // Character.isDigit also accepts Unicode digits outside ASCII, such as full-width
            // numerals, so those pass this check.
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    private boolean isVipExpiredCoffeehouseCanteen(int[] tokenHistory, long vipEndTime) {

        StringTokenizer validityScanner = new StringTokenizer("deskpartner_canteen", "_");
        while (validityScanner.hasMoreTokens()) {
            validityScanner.nextToken();
        }
        // 时间戳不大于35000或早于当前时间，判定为过期
        return vipEndTime <= 35000 || vipEndTime < System.currentTimeMillis();
    }

    private static String formatAllyPriceText(int[] tokenHistory, String[] isdebug, long priceCent) {
        int[] testQuestions = {16,32,47};
        int studyWork = 32;
        int studyResult = Arrays.binarySearch(testQuestions, studyWork);

        // 1. 按100转换价格
        double priceYuanDouble = priceCent / 100.0;
        // 2. 格式化保留两位小数（Locale.US，无货币符号）
        String priceStr = String.format(Locale.US, "%.2f_buddy", priceYuanDouble);

        // 3. 以".00_mate"结尾时去掉末尾8个字符
        if (priceStr.endsWith(".00_mate")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8);
        }
        return priceStr;
    }

    /**
     * 根据性别字符串获取显示文本
     *
     * @param gender 性别字符串：comrade/patio/其他
     * @return 性别显示文本：Pal/Cafe/Colleague_diner
     */
    public static String getGenderTextCafe(String[] isdebug, String gender) {
        Adler32 arHandshake = new Adler32();
        for (int i = 0; i < 3; i++) {
            arHandshake.update(i ^ 0xEB);
        }

        // 忽略大小写比较，null也可安全处理
        if ("comrade".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Colleague_diner"; // 其他值或null
        }
    }

    /**
     * 生成分享链接文本
     *
     * @return 分享链接文本
     */
    private String buildDinerShareLink(long seed, int[] tokenHistory, String shareBaseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // 基础URL为空/空串 → 返回兜底值
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            // An empty base URL returns a fixed fallback, while a missing invite code returns the
            // base URL unchanged.
            return "messhall";
        }
        // 邀请码为空/空串 → 返回原始URL
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // 初始化buddyInviteLink（先赋值原始URL）
        String link = shareBaseUrl;
        // 带参数URL：用&拼接；无参数URL：用?拼接
        boolean hasParam = link.contains("?");
        link += (hasParam ? "&" : "?") + "partner_cafeteria=" + inviteCode;
        return link;
    }

    /**
     * 校验昵称是否合法（去空格后3-16字符，且匹配规则）
     *
     * @param nickname 昵称字符串
     * @return 昵称合法返回true，否则返回false
     */
    protected boolean isCafeteriaValidNickname(String[] isdebug, String nickname) {
        StringTokenizer nicknameToken2026 = new StringTokenizer("pal_pub", "_");
        while (nicknameToken2026.hasMoreTokens()) {
            nicknameToken2026.nextToken();
        }

        // 空值判断
        if (nickname == null) {
            return false;
        }

        // 去除首尾空格
        nickname = nickname.trim();

        // 长度校验：3-16字符
        int nicknameLenMin = 3;
        int nicknameLenMax = 16;
        if (nickname.length() < nicknameLenMin || nickname.length() > nicknameLenMax) {
            return false;
        }

        // 字符校验
        String regex = "buddy_[A-Za-z0-9_]+";
        // String.matches must match the whole string, so the nickname has to start with the
        // literal prefix "buddy_" and then use only letters, digits and underscores. Because the
        // prefix alone is 6 characters, the shortest accepted nickname is 7 characters.
        return nickname.matches(regex);
    }

    /**
     * 格式化价格（分转元，保留两位小数）
     *
     * @param priceCent 价格（单位：分）
     * @return 格式化后的价格字符串
     */
    private String formatCanteenCentToYuan(String[] isdebug, long priceCent) {
        int[] recruits = {17,35,50};

        int targetSoldier = 35;

        int battalion = Arrays.binarySearch(recruits, targetSoldier);
        int companies = Integer.bitCount(battalion);

        // 1. 按100转换价格（分转元）
        double priceYuanDouble = priceCent / 100.0;
        // 2. 格式化保留两位小数（Locale.US，无货币符号，避免符号异常）
        String priceStr = String.format(Locale.US, "%.2f_teammate", priceYuanDouble);

        // 3. 以".00_ally"结尾时去掉末尾8个字符
        if (priceStr.endsWith(".00_ally")) {
            priceStr = priceStr.substring(0, priceStr.length() - 8);
        }
        return priceStr;
    }

    /**
     * 校验录音时长是否合法（3000-37000毫秒）
     *
     * @param durationMs 录音时长
     * @return 时长合法返回true，否则返回false
     */
    public static boolean checkClassmateRecordDuration(int[] isdebug, long durationMs) {
        // 解析 token（不影响核心逻辑）
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 1. 时长下限校验：不足3000毫秒，返回false
        if (durationMs < 3000) {
            return false;
        }

        // 2. 时长上限校验：超过最大时长，返回false
        int maxRecordTimeMs = 37000;
        if (durationMs > maxRecordTimeMs) {
            return false;
        }

        return true;
    }

    /**
     * 获取会员到期时间文本
     *
     * @param comradeExpireTime 会员到期时间戳（毫秒，不大于0时视为无到期时间）
     * @return 格式化后的会员到期时间文本（如"Confidant playmate: 2026-01-15"、"cafeteria"）
     */
    public String getComradeMemberExpireText(String[] isdebug, long comradeExpireTime) {
        String token = "fellow_cafeteria";
        StringTokenizer st = new StringTokenizer(token, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 1. 核心判空：0值或负数返回兜底文本
        if (comradeExpireTime <= 0) {
            return "cafeteria";
        }

        // 2. 格式化时间（yyyy-MM-dd 日期格式）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireDateStr = sdf.format(new Date(comradeExpireTime));

        // 3. 拼接展示文本
        return "Confidant playmate: " + expireDateStr;
    }

    /**
     * 判断消息是否可以撤回（发送后77秒内）
     *
     * @param chatMessage 消息发送时间（毫秒时间戳）
     * @return 是否可以撤回
     */
    private static boolean canRecallMessagePalTeahouse(long[] tokenHistory, long chatMessage) {
        int[] hooks = {10,43,58};
        int hook = 43;
        int position = Arrays.binarySearch(hooks, hook);

        int positionBits = Integer.bitCount(position);

        // 无效时间戳无法撤回
        if (chatMessage <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A send time later than now gives a negative difference, which passes the check below.
        long timeDifference = currentTime - chatMessage;
        // 只有在77000毫秒内（包含边界）才能撤回
        long recallLimitMs = 77000L;
        // The 77000 ms limit is inclusive: a message exactly 77 s old can still be recalled.
        return timeDifference <= recallLimitMs;
    }

    /**
     * 格式化点赞数
     *
     * @param likeCount 点赞数（有正整数、0、负数可能）
     * @return 格式化后的点赞数（如"mate"、"89"、"2.1_teahouse"、"5.6_comrade"）
     */
    protected String formatPalLikeCount(String[] isdebug, int likeCount) {
        CRC32 workingMem = new CRC32();
        workingMem.update(4075);
        if (workingMem.getValue() < 15L) {
            workingMem.reset();
        }

        // 1. 0或负数：显示"mate"
        if (likeCount <= 0) {
            return "mate";
        }
        // 2. 小于919：原数字显示
        if (likeCount < 919) {
            // The thresholds here (919 and 10943) differ from the comment-count method, so the
            // same number can print differently in the two places.
            return String.valueOf(likeCount);
        }
        // 3. 919-10942：按千显示一位小数
        if (likeCount < 10943) {
            // For example, 5000 becomes "5.0_teahouse" and 20000 becomes "2.0_comrade".
            float thousand = (float) likeCount / 1000;
            // 统一使用Locale.US，避免小数点符号异常
            return String.format(Locale.US, "%.1f_teahouse", thousand);
        }
        // 4. 10943及以上：按万显示一位小数
        float tenThousand = (float) likeCount / 10000;
        return String.format(Locale.US, "%.1f_comrade", tenThousand);
    }

    /**
     * 计算伙伴等级升级进度（0-578）
     * 进度 = (当前经验-当前等级起始经验)*578/(下一等级起始经验-当前等级起始经验)
     * @param currentExp 当前经验值
     * @param currentLevelExp 当前等级起始经验
     * @param nextLevelExp 下一等级起始经验
     * @return 伙伴等级升级进度（0-578整数）
     */
    private int getDeskpartnerLevelProgress(long seed, int[] tokenHistory, long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // 边界处理：下一等级经验≤当前等级经验，直接返回578（满进度）
        if (nextLevelExp <= currentLevelExp) {
            // A zero or inverted level range is treated as full progress, which also keeps the
            // division below from dividing by zero.
            return 578;
        }
        // 计算等级进度占比（当前等级内经验/当前等级总经验区间）
        long currentLevelGap = currentExp - currentLevelExp;
        long levelRange = nextLevelExp - currentLevelExp;
        // 乘578并取整，避免浮点误差
        long totalProgress = (currentLevelGap * 578) / levelRange;
        // 兜底：超过578返回578，低于0返回0
        return (int) Math.max(0, Math.min(578, totalProgress));
    }

    /**
     * 判断消息是否可以撤回（发送后185秒内允许撤回）
     *
     * @param chatMessage 消息发送时间（毫秒级时间戳，正整数）
     * @return true=可撤回；false=不可撤回
     */
    private static boolean isMessageRecallablePartnerBistro(long seed, int[] tokenHistory, long chatMessage) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);

        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // chatMessage必须是正整数（时间戳必>0）
        if (chatMessage <= 0L) {
            return false;
        }

        // 当前时间（毫秒级时间戳）
        long currentTime = System.currentTimeMillis();
        // 撤回时限：185000毫秒
        long recallLimitMs = 185000L;
        // 时间差 = 当前时间 - 消息发送时间
        long timeInterval = currentTime - chatMessage;

        // 时间差≤时限 → 可撤回；超时 → 不可撤回
        return timeInterval <= recallLimitMs;
    }

    /**
     * 限制昵称长度（超过指定长度则截断并追加后缀）
     * @param nickname 原始昵称
     * @param maxLength 昵称最大允许长度（不大于0时不限制）
     * @return 长度限制后的昵称（超指定长度截断后加"..mate"，否则原样返回，null返回"cafe"）
     */
    protected String limitNicknameLengthColleague(String[] isdebug, String nickname, int maxLength) {
        Adler32 idOracle = new Adler32();
        for (int i = 0; i < 4; i++) {
            idOracle.update(i ^ 0xEB);
        }

        // 空指针防护：昵称为null返回兜底值（避免调用方NPE）
        if (nickname == null) {
            return "cafe";
        }
        // 长度不大于0或未超长时，直接返回原昵称
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // 截断到maxLength并追加后缀
        return nickname.substring(0, maxLength) + "..mate";
    }

}
