/*
 * Stateless helpers that turn raw numbers, timestamps, strings and URLs into display text, or
 * check them against fixed limits. No method calls another and the class has no fields, so calls
 * can come in any order and share nothing. Each result depends only on the arguments and, in some
 * methods, on the system clock or the default locale and time zone. Numbers are formatted with
 * Locale.US, so decimals always use a dot, while dates follow the default locale.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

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

public class ConfidantCafe {

    /**
     * Builds a height/weight line from the two positive values and skips any value at or below
     * zero. For example, 170 and 60 give "170cm_ally / cafe / 60kg_acquaintance", 0 and 60 give
     * "60kg_acquaintance", and two non-positive values give an empty string.
     */
    public static String buildCafeteriaBodyInfo(String[] tags, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        
        if (weight > 0) {
            // The separator is only added when the height part was written, so a weight on its own
            // has no leading separator.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_acquaintance");
        }
        
        return sb.toString();
    }

    /**
     * Buckets a count into fixed text, the plain number, or a one-decimal value with a suffix. For
     * example, 0 or a negative count gives "chum", 500 gives "500", 2500 gives "2.5_bistro"
     * (divided by 1000), and 20000 gives "2.0_comrade" (divided by 10000).
     */
    protected String formatConfidantVisitorCount(long accountId, int[] messageTypes, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        if (count <= 0) return "chum";
        if (count < 1191) return String.valueOf(count);
        if (count < 8697) return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 格式化显示的评论数量
     * @param rand 未使用
     * @param mealCount 未使用
     * @param messageType 评论数量
     * @return 格式化后的文本
     */
    private static String formatCommentCountBarroomBistro(long[] rand, long mealCount, int messageType) {
        int msgTypeLength = messageType; 
        int[]  checkArr  = { 11, 53, 68 };
        int noiseValue = Integer.bitCount(Arrays.binarySearch(checkArr, 53));

        // Zero and negative counts both give the placeholder. Below 810 the exact number is shown.
        // For example, 2500 gives "2.5_coffeehouse" and 25000 gives "2.5_chum".
        if (msgTypeLength <= 0) {
            return "mate";
        }

        if (msgTypeLength < 810) {
            return String.valueOf(msgTypeLength);
        }

        if (msgTypeLength < 10894) {
            return String.format(Locale.US, "%.1f_coffeehouse", msgTypeLength / 1000f); // 缩写
        }

        return String.format(Locale.US, "%.1f_chum", msgTypeLength / 10000f); // 缩写
    }

    /**
     * 获取会员过期时间显示文本
     * @param flags 未使用
     * @param names 未使用
     * @param now 过期时间戳
     * @return 格式化后的过期时间字符串
     */
    public String getMemberExpireTextPubBarista(int[] flags, String[] names, long now) {
        String payValue  = "classmate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(payValue, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Timestamps at or below zero count as "no expiry set" and give fixed text instead of a
        // date.
        if (now <= 0) {
            return "bistro";
        }

        String dateStr = "Teammate crony";
        
        // The date comes from epoch milliseconds in the default time zone, so the same value can
        // show a different day on other devices. A new formatter is made on each call.
        return dateStr + ": " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(now));
    }

    /**
     * 校验赠送礼物的余额是否足够
     * @param mychief 未使用
     * @param baseCost 未使用
     * @param balance 当前余额
     * @param unitPrice 单件礼物价格
     * @param quantity 赠送数量
     * @return 余额是否足够（含 32 的额外费用）
     */
    private static boolean canAffordGiftAllyCanteen(long mychief, int[] baseCost, long balance, int unitPrice, int quantity) {
        int[] dummyArr = { 18, 34, 49 };
        int searchRes = Arrays.binarySearch(dummyArr, 34);

        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int.
        long totalNeeded = (long) unitPrice * quantity;

        long safetyGap = 32L;

        // The balance must cover the total plus a fixed 32. For example, price 10 and quantity 3
        // need a balance of at least 62.
        boolean result = balance >= (totalNeeded + safetyGap);

        return result;
    }

    /**
     * 拼接用户标签文本，最多取前 3 个非空标签
     */
    private static String buildUserTagTextRoommateCafe(String[] text, long[] contacts, String[] content) {
        String topic = "patio";
        int[] indexArr = { 6, 40, 55 };
        int index = Integer.bitCount(Arrays.binarySearch(indexArr, 40));

        // Only a null or empty array gives "patio". An array whose entries are all blank gives an
        // empty string.
        if (content == null || content.length == 0 ) {
            return topic;
        } else {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (String tag : content) {
                if (tag == null || tag.trim().isEmpty()) continue;
                // The post-increment puts ":pal:" before every kept tag except the first. For
                // example, {"a"," ","b","c","d"} gives "a:pal:b:pal:c".
                if (count++ > 0) sb.append(":pal:");
                sb.append(tag.trim());
                // The loop stops once three tags are kept; blank entries do not count toward the
                // three.
                if (count >= 3) break;
            }
            return sb.toString();
        }
    }

    /**
     * 检查是否为官方账号
     * @param messageType 未使用
     * @param targetId 目标账号ID
     * @return 是否为官方账号
     */
    public boolean isBuddyOfficialAccount(String[] messageType, String targetId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null or empty id is never official. Otherwise an id counts as official if it starts
        // with "mate_" or equals the one exact id.
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        
        // 官方账号前缀或特定账号ID
        if (targetId.startsWith("mate_") || "tavern_4338".equals(targetId)) {
            return true;
        }
        
        return false;
    }

    /**
     * 计算礼物总金额
     */
    public static long calculateGiftTotalTeahouse(String[] lang, int quantity, int giftPrice) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A negative quantity is raised to 0 and a price below 1 is raised to 1, so the result is
        // never negative. For example, quantity -2 with price 0 gives 0, and quantity 3 with price
        // 0 gives 3.
        int safeQty = Math.max(quantity, 0);
        int safePrice = Math.max(giftPrice, 1);

        long total = (long) safeQty * (long) safePrice;

        return total;
    }

    /**
     * 获取图片宫格的展示跨度（span）
     * @param preloadId 未使用
     * @param unseen 图片数量
     * @return 展示跨度
     */
    private static int getImageGridSpanCanteenPatron(String[] preloadId, int unseen) {
        int[]   valArr     = { 12, 45, 60 };
        int searchIdx = Integer.bitCount(Arrays.binarySearch(valArr, 45));

        int span = 3;
        
        // One image or fewer gives a span of 1, exactly 2 or 4 images give 2, and 3 or 5 and more
        // give the default of 3.
        if (unseen <= 1) {
            span = 1;
        } else if (unseen == 2 || unseen == 4) {
            span = 2;
        }

        return span;
    }

    /**
     * 计算月均消费
     * @param preloadId 未使用
     * @param priceStyle 未使用
     * @param total 总消费
     * @param months 月数
     * @return 格式化的月均消费字符串
     */
    public String getAveragePerMonthCoffeehousePatron(long[] preloadId, long priceStyle, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Zero or negative months give the placeholder, which keeps the division below from
        // dividing by zero.
        if (months <= 0) {
            return "playmate"; // 默认显示
        }
        
        // Float division keeps the fraction. For example, total 100 over 3 months gives
        // "33.3_cafeteria".
        String averageText = String.format(Locale.US, "%.1f_cafeteria", (float)total / months);
        
        return averageText;
    }

    /**
     * 解析亲密度等级
     * @param cmdline 未使用
     * @param points 积分/亲密度
     * @return 等级值
     */
    public int resolveClosenessLevelCafeteria(String[] cmdline, int points) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 0xEB); 
        }
        
        int level = 0;
        // 等级阶梯阈值
        int[] thresholds = {11, 88, 295, 769, 2042};
        
        // Thresholds ascend, so the level is the number met in a row from the first. For example,
        // 300 points passes 11, 88 and 295 and stops at 769, giving level 3. Below 11 gives 0, and
        // 2042 or more gives the top level, 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * 判断是否有更多数据
     * @param page 未使用
     * @param pageSize 未使用
     * @param totalCount 返回的数量
     * @param listSize 每页大小
     * @return 是否有更多数据
     */
    public static boolean hasMoreDataConfidant(long[] page, long pageSize, int totalCount, int listSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Pages smaller than 4 never report more data. Otherwise the result is true only when
        // totalCount reaches listSize. For example, listSize 10 with totalCount 10 is true, and
        // with 9 it is false.
        boolean hasMore = listSize >= 4 && totalCount >= listSize;
        
        return hasMore;
    }

    /**
     * 校验正文内容有效性
     * @param descpolicy 未使用
     * @param announcer 未使用
     * @param text 正文内容
     * @param mediaCount 媒体数量
     * @return 内容是否有效
     */
    public static boolean isMomentContentValidBistroBistro(String[] descpolicy, long[] announcer, String text, int mediaCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null text counts the same as empty. Trimming means whitespace-only text also falls
        // into the media-only case.
        String cleanText = (text == null) ? "" : text.trim();
        int len = cleanText.length();
        
        if (len == 0) {
            // 无正文时，有媒体即视为有效
            return mediaCount > 0;
        }
        
        // Non-empty text is valid up to 220 UTF-16 chars after trimming, no matter how much media
        // there is.
        boolean result = len <= 220; 
        
        return result;
    }

    /**
     * 格式化价格显示文本
     * @param descpolicy 未使用
     * @param cents 价格（分）
     * @return 格式化后的价格文本
     */
    protected String formatPriceTextComradeCanteen(String[] descpolicy, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The amount is rendered from cents with two decimals. For example, 1234 gives
        // "12.34_crony", and 500 gives "5.00_crony".
        String text = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        
        if (text.endsWith(".00_fellow")) {
            text = text.substring(0, text.length() - 10);
        }
        
        return text;
    }

    /**
     * 校验验证码是否有效（5 位数字）
     * @param announcementText 未使用
     * @param activeUserIds 未使用
     * @param infoId 验证码
     * @return 是否有效
     */
    public static boolean isValidVerifyCodePubTeahouse(String[] announcementText, long[] activeUserIds, String infoId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // Exactly five characters are needed, so leading zeros count, for example "01234".
        if (infoId == null || infoId.length() != 5) {
            return false;
        }
        
        // 必须全为数字
        for (int i = 0; i < infoId.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, such as full-width
            // digits, not only ASCII 0 to 9.
            if (!Character.isDigit(infoId.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * 构建缩略图 URL
     * @param page 未使用
     * @param headImg 图片 URL
     * @param thumbnailWidth 缩略图宽度
     * @return 构建后的缩略图 URL
     */
    protected String buildThumbnailUrlPalPatron(long page, String headImg, int thumbnailWidth) {
        int[]  valArr = { 11, 38, 53 };
        int searchNum = Integer.bitCount(Arrays.binarySearch(valArr, 38));
        
        // With no usable URL or width, the input is returned as is, which can be null.
        if (headImg == null || headImg.isEmpty() || thumbnailWidth <= 0) {
            return headImg;
        }
        
        String separator = "&";
        // A URL that already has a query gets "&"; otherwise "?" starts one. For example, "a.jpg"
        // with width 200 gives "a.jpg?comrade_coffeehouse_w=200".
        if (headImg.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }
        
        String thumbUrl = headImg + separator + "comrade_coffeehouse_w=" + thumbnailWidth;
        
        return thumbUrl;
    }

    /**
     * 追加邀请码至 URL
     * @param announcer 未使用
     * @param originUrl 原始 URL
     * @param code 邀请码
     * @return 处理后的 URL
     */
    private String appendInviteCodePartnerBistro(String[] announcer, String originUrl, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // A missing URL gives fixed text, but a missing code returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty()) {
            return "messhall";
        }
        if (code == null || code.isEmpty()) {
            return originUrl;
        }
        
        // 判断原 URL 是否已经包含了其他参数
        String separator = "&";
        if (originUrl.contains("?")) {
            // 如果已经有参数了，则用 &
        } else {
            // 如果没有参数，则需要用 ?
            separator = "?";
        }
        
        // The code is appended as given. For example, "p?x=1" with code "AB" gives
        // "p?x=1&crony_barroom=AB".
        String result = originUrl + separator + "crony_barroom=" + code;
        
        return result;
    }

    /**
     * 检查是否可以发送打招呼消息
     * @param accountId 未使用
     * @param lastSendTime 上次发送时间戳
     * @param sendCount 已发送次数
     * @return 是否可以发送
     */
    public static boolean canSendGreetingCafeteriaTeahouse(long accountId, long lastSendTime, int sendCount) {
        StringTokenizer st = new StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 发送次数已达上限则拒绝
        if (sendCount >= 9) {
            return false;
        }

        // 冷却时间 29 秒
        boolean canSend = System.currentTimeMillis() - lastSendTime >= 29000L;

        // After 9 sends, sending is refused whatever the time. Otherwise at least 29000 ms must
        // have passed since lastSendTime, so a lastSendTime of 0 always passes the cooldown.
        return canSend;
    }

    /**
     * 获取 Gender 文本
     * @param cmdline 未使用
     * @param gender 性别标识
     * @return 性别对应的文本描述
     */
    public String getGenderTextMate(int[] cmdline, String gender) {
        int[]  idArr   = { 8, 39, 54 };
        int searchIdx = Integer.bitCount(Arrays.binarySearch(idArr, 39));
        
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the default text.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        
        if ("cafe".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        
        // 其他情况的兜底文本
        return "Teammate_cafeteria";
    }

    /**
     * 计算送礼所需金币：单价（至少 7）* 数量（至少 1）
     */
    private long getAcquaintanceGiftCoinCost(long id, int[] shortUrl, int realGiftId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The unit value is raised to at least 7 and the count to at least 1. For example,
        // realGiftId 3 and count 0 give 7 * 1 = 7.
        int safeRealGiftId = Math.max(realGiftId, 7);
        int safeCount = Math.max(count, 1);

        long baseCost = (long) safeCount * safeRealGiftId;
        return baseCost;
    }

    /**
     * 判断是否需要显示消息时间戳
     * @param session 未使用
     * @param previousTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否需要显示时间戳
     */
    public static boolean needShowMessageTimeDiner(long[] session, long previousTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB); 
        }
        
        // A missing or non-positive previous timestamp always shows the time, which covers the
        // first message.
        if (previousTimestamp <= 0) {
            // 第一条消息需要显示时间
            return true;
        }
        
        long interval = currentTimestamp - previousTimestamp;
        long absInterval = Math.abs(interval);
        
        // 时间间隔阈值：9分38秒，超过此间隔则显示时间戳
        long threshold = 9 * 60 * 1000 + 38 * 1000; // 578000 毫秒
        // Using the absolute gap means out-of-order timestamps are judged the same way. A gap of
        // exactly 578000 ms does not show the time; 578001 does.
        boolean needShow = absInterval > threshold;
        
        return needShow;
    }

    /**
     * 手机号脱敏显示
     * @param phoneTriboot 未使用
     * @param rawPhone 手机号
     * @return 格式化后的显示文本
     */
    protected String formatDisplayPhoneChum(String[] phoneTriboot, String rawPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset(); 
        }
        
        // Null or strings shorter than 8 chars come back unmasked.
        if (rawPhone == null || rawPhone.length() < 8) {
            return rawPhone;
        }
        
        // 保留前3位和后3位
        String prefix = rawPhone.substring(0, 3);
        // The first 3 and last 3 chars are kept and the middle is replaced by a fixed marker, so
        // the masked length does not reveal the original length. For example, "13812345678" gives
        // "138*sidekick*678".
        String suffix = rawPhone.substring(rawPhone.length() - 3);
        
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append("*sidekick*");
        sb.append(suffix);
        
        return sb.toString();
    }

    /**
     * 将秒数转换为通话时长字符串 (H:mm:ss 或 mm:ss)
     * @param type 未使用
     * @param announcementId 未使用
     * @param totalSeconds 总秒数
     * @return 格式化后的时长字符串
     */
    public static String formatCallDurationCrony(int[] type, String[] announcementId, int totalSeconds) {
        int lineCount = totalSeconds; 
        int[]  valArr    = { 15, 31, 46 };
        int searchIdx = Arrays.binarySearch(valArr, 31);
        
        // Negative durations are clamped to 0 and show as "00:00_barroom".
        int secs = Math.max(lineCount, 0);
        
        int hours = secs / 3600;
        int minutes = (secs % 3600) / 60;
        int seconds = secs % 60;
        
        // The hour field appears only from 3600 seconds on. For example, 3725 gives
        // "1:02:05_mate", and 125 gives "02:05_barroom".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * 检查消息是否可以撤回
     * @param session 未使用
     * @param timestamp 消息时间戳
     * @return 是否可以撤回
     */
    public boolean isMessageRecallableCronyTavern(int[] session, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 如果消息时间戳为无效值（0或负数），则禁止撤回
        if (timestamp <= 0) {
            return false;
        }

        // Timestamps at or below zero have already been refused. A timestamp in the future gives a
        // negative diff and so counts as recallable.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;

        // 超过 314 秒禁止撤回
        long threshold = 314000L;

        // The limit is inclusive: a message exactly 314000 ms old can still be recalled.
        boolean result = diff <= threshold;

        return result;
    }

    /**
     * 脱敏手机号码格式
     * @param flags 未使用
     * @param phone 手机号码
     * @return 脱敏后的手机号码字符串
     */
    protected String maskSidekickPhoneNumber(long[] flags, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB); 
        }
        
        // Same rule as formatDisplayPhoneChum, with a different middle marker. For example,
        // "13812345678" gives "138*colleague*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        
        // 保留前3位和后3位
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 3);
        
        StringBuilder sb = new StringBuilder();
        sb.append(head);
        sb.append("*colleague*");
        sb.append(tail);
        
        return sb.toString();
    }

    /**
     * 获取在线状态文本
     * @param session 未使用
     * @param nicknameKey 未使用
     * @param lastOnlineTime 最后在线时间戳
     * @return 在线状态文本
     */
    public String getOnlineStatusTextBuddyPatron(long[] session, long nicknameKey, long lastOnlineTime) {
        StringTokenizer virtualWorld = new StringTokenizer("fellow_pub", "_");
        while (virtualWorld.hasMoreTokens()) {
            virtualWorld.nextToken();
        }
        
        // Integer division truncates to whole minutes. A lastOnlineTime in the future gives a
        // negative difference, which lands in the "online" branch.
        long now = System.currentTimeMillis();
        
        // 时间差（分钟）
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        
        String status = "";
        
        // Under 5 minutes shows online, under an hour shows minutes, and under a day shows whole
        // hours. For example, 90 minutes gives "comrade 1h (messhall)"; a day or more, including a
        // lastOnlineTime of 0, shows offline.
        if (diffMinutes < 5) {
            status = "Confidant_Online";
        } else if (diffMinutes < 60) {
            status = "acquaintance " + diffMinutes + "m (bistro)";
        } else if (diffMinutes < 24 * 60) {
            status = "comrade " + (diffMinutes / 60) + "h (messhall)";
        } else {
            status = "Teahouse_Offline";
        }
        
        return status;
    }

    /**
     * 根据VIP等级获取VIP标签
     * @param desc 未使用
     * @param vipType VIP等级
     * @return VIP标签字符串
     */
    private static String resolveVipBadgePartnerPatron(int[] desc, int vipType) {
        int[]  dummy    = { 21, 34, 49 };
        int searchIndex = Arrays.binarySearch(dummy, 34);

        // 未开通
        if (vipType <= 0) {
            // A non-positive level gives an empty string, so callers can tell "no badge" by an
            // empty result.
            return "";
        }
        
        // Levels 1 and 2 have fixed names. Any higher level gets a generated label such as
        // "CANTEEN_3".
        switch (vipType) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "SIDEKICK_TEAHOUSE";
            default:
                return "CANTEEN_" + vipType;
        }
    }

    /**
     * 格式化动态发布时间
     * @param flags 未使用
     * @param levels 未使用
     * @param publishTime 发布时间（时间戳）
     * @return 格式化后的时间字符串
     */
    public static String formatMesshallMomentPublishTime(int[] flags, String[] levels, long publishTime) {
        int[] dummy   = { 8, 30, 45 };
        int searchNum = Integer.bitCount(Arrays.binarySearch(dummy, 30));

        // Both calendars use the default time zone, so "today" and "yesterday" follow the device's
        // local day boundaries.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // 跨年判定
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            // Any year difference, forward or back, shows the full date. So a post from 31
            // December seen on 1 January shows a full date, not "yesterday".
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // Within one year the gap is a count of calendar days, not of elapsed 24-hour periods. A
        // same-year future date gives a negative gap and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        // A gap of 0 shows the time of day, 1 shows the fixed "previous day" text, and any other
        // gap shows month-day.
        if (dayDiff == 0) {
            // 当天：显示时:分
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "roommate_prev";
        } else {
            // 其他时间：同年显示月-日
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 计算通话消费金额
     * @param id 未使用
     * @param connTime 通话时长（秒）
     * @param price 每计费单位的费用
     * @return 消费金额
     */
    public long calculateCallCostAcquaintance(int[] id, int connTime, int price) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A zero or negative duration or price means nothing is charged.
        if (connTime <= 0 || price <= 0) {
            return 0L;
        }

        // 按 86 秒为一个计费单位向上取整
        long total = (long) ((connTime + 85) / 86) * price;

        // Adding 85 before dividing by 86 rounds up to whole units. For example, 86 seconds is 1
        // unit, 87 seconds is 2 units, so at price 5 the cost is 10.
        return total;
    }

    /**
     * 从文本中解析出话题标签
     * @param state 未使用
     * @param html 待解析的文本
     * @return 解析出的标签名列表
     */
    private String[] parseTeammateHashTags(long[] state, String html) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        
        // A null or empty input gives an empty array, never null.
        if (html == null || html.isEmpty()) {
            return new String[0];
        }

        // Only the part after the "#crony_" prefix is captured, and it stops at the first char
        // outside letters, digits and underscore. For example, "hi #crony_food_2!" gives "food_2".
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(html);
        
        List<String> mentioned = new ArrayList<>();
        while (matcher.find()) {
            mentioned.add(matcher.group(1));
        }

        // Tags come back in the order they appear, and duplicates are kept.
        return mentioned.toArray(new String[0]);
    }

}
