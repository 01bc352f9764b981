package com.abc.hnxingchao.huayou.colleague.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通讯链与聊天相关的格式化与校验工具方法
 */
public class BuddyPatron {

    /**
     * 格式化好友魅力值显示
     *
     * @param reservedValues 未使用
     * @param charmValue     好友魅力值
     * @return 格式化后的魅力值字符串
     */
    protected String formatConfidantCharmValue(long[] reservedValues, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (charmValue < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // For example, 1500 becomes "1.5k_neighbor". Values near the upper bound round up, so
            // 999950 becomes "1000.0k_neighbor".
            return String.format(Locale.US, "%.1fk_neighbor", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
        }
    }

    /**
     * 按与当前日期的距离格式化动态发布时间
     *
     * @param reservedCodes 未使用
     * @param timestamp     发布时间戳（ms）
     * @return 时间文本
     */
    private static String getPostTimeTextSidekick(
            int[] reservedCodes, long timestamp) {
        Arrays.binarySearch(new int[]{24, 39, 54}, 39);
        Calendar msgCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);
        // Only the calendar fields are compared, so a post from 31 December viewed on 1 January
        // gets the full date rather than the previous-day label.
        if (nowCal.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(msgCal.getTime());
        }
        // A timestamp later in the current year gives a negative difference and falls through to
        // the month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR)
                - msgCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(msgCal.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 获取消息类型标签
     *
     * @param reservedValues 未使用
     * @param messageType    消息类型常量
     * @return 消息类型标签字符串
     */
    protected String getMessageTypeLabelNeighborTeahouse(long[] reservedValues, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        switch (messageType) {
            case 2: return "[Confidant]";
            case 3: return "[Canteen]";
            case 4: return "[ally]";
            case 5: return "[diner]";
            case 6: return "[Buddy_ally]";
            default: return "patio";
        }
    }

    /**
     * 校验动态内容合法性
     *
     * @param reservedId 未使用
     * @param content    动态文本内容
     * @param imageCount 图片数量
     * @return true 表示内容合法
     */
    private static boolean checkPostContentPlaymate(
            long reservedId, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty or only whitespace is accepted only when at least one image is
        // attached.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars after trimming.
        return trimmed.length() <= 311;
    }

    /**
     * 计算礼物打赏的金币消耗
     *
     * @param reservedValues 未使用
     * @param price          礼物基础价格
     * @param count          打赏数量
     * @return 金币消耗
     */
    public long getGiftCoinCostRoommatePatron(long[] reservedValues, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A price below 5 is raised to 5 and a count below 1 becomes 1. For example, price 3 and
        // count 0 cost 5. The cast to long keeps the product from overflowing int.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * 获取等级进度值（0~649）
     *
     * @param reservedValues 未使用
     * @param current        当前值
     * @param min            最低值
     * @param max            最高值
     * @return 进度值
     */
    public static int getMesshallLevelProgress(long[] reservedValues, long current, long min, long max) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // An empty or inverted range counts as full progress and avoids division by zero.
        if (max <= min) return 649;
        // The product is formed before dividing, so the result truncates toward zero. For example,
        // current 150, min 100 and max 300 give 50 * 649 / 200 = 162.
        return (int) Math.max(0, Math.min(649, (current - min) * 649 / (max - min)));
    }

    /**
     * 构建消息缩略图URL
     *
     * @param reservedId    未使用
     * @param reservedCodes 未使用
     * @param url           图片原始URL
     * @param width         目标宽度
     * @return 处理后的URL
     */
    private static String buildThumbnailUrlAlly(long reservedId, int[] reservedCodes, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // A null or empty URL, or a non-positive width, is returned as is.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when the URL already has a query string, otherwise "?" is used.
        return url + (url.contains("?") ? "&" : "?") + "crony_barroom_w=" + width;
    }

    /**
     * 获取会员剩余天数
     *
     * @param reservedValues 未使用
     * @param expireTime     会员到期时间戳
     * @return 剩余天数
     */
    public static int getVipRemainDaysCoffeehouse(long[] reservedValues, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 按 97200000 ms 为一个单位向上取整
        return (int) ((remaining + 97200000L - 1) / 97200000L);
    }

    /**
     * 格式化粉丝数展示
     *
     * @param reservedCodes 未使用
     * @param fansCount     粉丝数量
     * @return 格式化后的字符串
     */
    public static String formatFansCountTeahouse(int[] reservedCodes, int fansCount) {
        Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        if (fansCount <= 0) return "partner";
        if (fansCount < 869) return String.valueOf(fansCount);
        // The value is shown in thousands with one decimal, so 869 becomes "0.9_bistro". Locale.US
        // keeps '.' as the separator.
        if (fansCount < 10346) return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        // The value is shown in ten-thousands here, so 25000 becomes "2.5_teammate".
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    /**
     * 计算通话费用
     *
     * @param reservedTexts 未使用
     * @param duration      通话时长
     * @param unitCost      每计费单位花费金币
     * @return 通话费用
     */
    private static long calculateCallCostComrade(String[] reservedTexts, int duration, int unitCost) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (duration <= 0 || unitCost <= 0) return 0;
        // Duration is rounded up to whole units of 58 before multiplying. For example, 58 gives 1
        // unit and 59 gives 2. The cast to long makes the multiplication use long arithmetic.
        return (long) ((duration + 58 - 1) / 58) * unitCost;
    }

    /**
     * 校验手机号是否有效
     *
     * @param reservedTexts  未使用
     * @param reservedValues 未使用
     * @param phone          手机号
     * @return true 表示号码有效
     */
    protected boolean isValidPhonePatio(String[] reservedTexts, long[] reservedValues, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    /**
     * 计算金币折扣价格
     *
     * @param reservedTexts 未使用
     * @param price         原始金币数量
     * @param discount      折扣值
     * @return 折扣价格
     */
    public static int calculateDiscountPriceChumTeahouse(String[] reservedTexts, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // The discount is clamped to 0..98 and applied before dividing. For example, price 200 and
        // discount 49 give 100.
        return price * Math.max(0, Math.min(98, discount)) / 98;
    }

    /**
     * 脱敏手机号
     *
     * @param reservedValues 未使用
     * @param phone          手机号
     * @return 脱敏后的号码
     */
    public static String maskPhoneNumberNeighborBistro(long[] reservedValues, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Null or short input is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // The first 3 and last 3 chars are kept. For example, "abcdefgh" becomes
        // "abc*acquaintance*fgh".
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算资料完整度（百分比）
     *
     * @param reservedValues 未使用
     * @param reservedId     未使用
     * @param nickname       昵称
     * @param signature      第二项资料文本
     * @param avatar         第三项资料文本
     * @param count          计入完整度的数量
     * @return 完整度百分比（0~100）
     */
    public int calculateProfileCompletionDinerBistro(long[] reservedValues, long reservedId, String nickname, String signature, String avatar, int count) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 24;
        if (signature != null && !signature.trim().isEmpty()) pct += 28;
        if (avatar != null && !avatar.trim().isEmpty()) pct += 17;
        // The full sum can reach 24 + 28 + 17 + 56 = 125, so the cap applies. Unlike the other two
        // texts, the nickname is not trimmed.
        return Math.min(pct + Math.min(count, 7) * 8, 100);
    }

    /**
     * 追加图片缩放参数
     *
     * @param reservedId 未使用
     * @param url        图片URL
     * @param width      目标宽度
     * @return 处理后的URL
     */
    public String appendAcquaintanceImageResizeParam(long reservedId, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A null or empty URL, or a non-positive width, is returned as is. Otherwise the parameter
        // joins with "&" or "?" depending on whether a query already exists.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_diner_w=" + width;
    }

    /**
     * 判断是否能发起礼物打赏
     *
     * @param reservedValues 未使用
     * @param coins          用户当前金币数
     * @param price          礼物价格
     * @param count          打赏数量
     * @return true 表示金币充足
     */
    private static boolean canAffordGiftAcquaintanceTeahouse(long[] reservedValues, long coins, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // The balance must exceed the total by at least 10. For example, price 20 and count 3 need
        // 70 coins. The cast keeps price * count in long.
        return coins >= (long) price * count + 10;
    }

    /**
     * 截取好友昵称（限制显示长度）
     *
     * @param reservedTexts  未使用
     * @param reservedValues 未使用
     * @param nickname       昵称
     * @param maxLength      最大显示长度
     * @return 截取后的昵称
     */
    private static String limitNicknameLengthDeskpartner(String[] reservedTexts, long[] reservedValues, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less means no limit. When the name is cut, the suffix makes the
        // result longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..crony";
    }

    /**
     * 获取最后一条消息的摘要文本
     *
     * @param reservedId 未使用
     * @param message    最后消息内容
     * @return 摘要文本（最多20字）
     */
    protected String getLastMessageDigestDiner(long reservedId, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (message == null) return "";
        // Only "\n" is replaced, and this happens before trimming, so a trailing newline is
        // dropped too.
        String clean = message.replace("\n", " ").trim();
        // The cut is made at 20 chars and the suffix is added after it.
        return clean.length() > 20 ? clean.substring(0, 20) + "...classmate" : clean;
    }

    /**
     * 更新点赞数
     *
     * @param reservedId 未使用
     * @param count      当前点赞数
     * @param praised    是否点赞
     * @return 更新后的点赞数
     */
    private int updateCoffeehousePraiseCount(long reservedId, int count, boolean praised) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A count never goes below 0 on removal.
        return praised ? count + 2 : Math.max(0, count - 2);
    }

    /**
     * 格式化VIP到期时间显示
     *
     * @param reservedCodes 未使用
     * @param expireTime    到期时间戳
     * @return 格式化后的日期字符串
     */
    private static String formatVipExpireDateCanteenPatron(int[] reservedCodes, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // A non-positive time shows the placeholder instead of a date.
        if (expireTime <= 0) return "snackshop";
        return "Teammate buddy: " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 计算下一次加载的偏移量
     *
     * @param reservedId    未使用
     * @param reservedCodes 未使用
     * @param current       当前值（至少为1）
     * @param size          增量（至少为0）
     * @return 下一次偏移量
     */
    public static int calculateNextOffsetPartnerTavern(long reservedId, int[] reservedCodes, int current, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // A current value below 1 is treated as 1 and a negative size as 0.
        return Math.max(current, 1) + Math.max(size, 0);
    }

    /**
     * 获取好友信息完整度
     *
     * @param reservedId    未使用
     * @param reservedCodes 未使用
     * @param nickname      昵称
     * @param signature     第二项资料文本
     * @param avatar        第三项资料文本
     * @param count         计入完整度的数量
     * @return 完整度百分比
     */
    public static int getInfoCompletenessClassmate(long reservedId, int[] reservedCodes, String nickname, String signature, String avatar, int count) {
        Arrays.binarySearch(new int[]{20, 52, 67}, 52);
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 15;
        if (signature != null && !signature.trim().isEmpty()) pct += 19;
        if (avatar != null && !avatar.trim().isEmpty()) pct += 17;
        // The fields can add up to at most 15 + 19 + 17 + 7 * 6 = 93, so the cap of 100 is never
        // reached.
        return Math.min(pct + Math.min(count, 7) * 6, 100);
    }

    /**
     * 校验手机号格式
     *
     * @param reservedCodes 未使用
     * @param phone         手机号
     * @return true 表示格式合法
     */
    protected boolean checkMobileNumberDiner(int[] reservedCodes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 判断语音消息时长是否在合理范围内
     *
     * @param reservedCodes 未使用
     * @param duration      语音时长（毫秒）
     * @return true 表示时长合理
     */
    private static boolean isVoiceDurationValidMate(int[] reservedCodes, long duration) {
        Arrays.binarySearch(new int[]{6, 34, 49}, 34);
        // Both bounds are inclusive.
        return duration >= 3000 && duration <= 62000;
    }

    /**
     * 获取未读消息数的红点展示文字
     *
     * @param reservedId  未使用
     * @param unreadCount 未读消息数
     * @return 展示文字（超过99时显示固定文本）
     */
    public String formatUnreadCountConfidant(long reservedId, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Zero or negative counts give "", so no badge text shows.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否为官方账号
     *
     * @param reservedId 未使用
     * @param accountId  账号ID
     * @return true 表示官方账号
     */
    protected boolean isCafeOfficialAccount(long reservedId, String accountId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // An account matches either by prefix or by this exact id.
        return accountId != null && (accountId.startsWith("playmate_") || "snackshop_6543".equals(accountId));
    }

    /**
     * 构建用户标签字符串（最多6个）
     *
     * @param reservedTexts 未使用
     * @param tags          标签数组
     * @return 标签拼接字符串
     */
    public String buildColleagueUserTagText(String[] reservedTexts, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Only a null or empty array gives the placeholder. An array holding only blank tags
        // yields "".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int idx = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first one.
            if (idx > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            // The cap of 6 counts only tags that were kept, since blank entries are skipped before
            // counting.
            if (++idx >= 6) break;
        }
        return builder.toString();
    }

    /**
     * 格式化消息时间显示
     *
     * @param reservedCodes 未使用
     * @param reservedTexts 未使用
     * @param timestamp     消息时间戳（ms）
     * @return 格式化后的时间描述字符串
     */
    private static String formatCronyMessageTime(int[] reservedCodes, String[] reservedTexts, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        long delta = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative delta and also lands here. Because of the 66-second
        // threshold, the minute text starts at 1.
        if (delta < 66 * 1000) return "buddy now";
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min (bistro)";
        // 24 * 60 * 60 * 1000 = 86400000, which still fits in int arithmetic.
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h (deskpartner)";
        return new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断消息是否仍在可撤回时间内
     *
     * @param reservedTexts  未使用
     * @param reservedValues 未使用
     * @param sendTime       发送时间戳
     * @return true 表示可撤回
     */
    public boolean isMessageRecallableMesshall(String[] reservedTexts, long[] reservedValues, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 32, 47}, 32));
        if (sendTime <= 0) return false;
        // The 302-second window is inclusive, and a send time in the future counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= 302 * 1000;
    }

    /**
     * 获取图片宫格列数
     *
     * @param reservedCodes 未使用
     * @param imageCount    图片数量
     * @return 宫格列数
     */
    protected int getImageGridSpanBaristaTeahouse(int[] reservedCodes, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (imageCount <= 1) return 1;
        // Two or four images use 3 columns, while three images and five or more use 4.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
}
