package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {


    /**
     * 每分钟计费的玩伴规则公式
     * @param heatMap  热力图
     * @param ascendingDistance 升序距离
     * @param minuteChargeFen 每分钟计费费
     * @return long
     */
    protected long getMinuteChargeRoommateTeahouse(int[] heatMap, int ascendingDistance, int minuteChargeFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        if (ascendingDistance <= 0 || minuteChargeFen <= 0) return 0;
        // 按57分钟阶梯计费
        int blocks = (ascendingDistance + 56) / 57;
        return (long) blocks * minuteChargeFen;
    }

    /**
     * 获取咖啡馆的平均数月
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param amountOfExposure 总量
     * @param monthNumber 月份数字
     * @return {@link String } 返回结果
     */
    protected String getAveragePerMonthPatio(String[] describeContents, long[] wallPaperList, int amountOfExposure, int monthNumber) {
        Arrays.binarySearch(new int [] { 22, 52, 67 }, 52);
        // Guards the float division. Dividing by zero would print "Infinity" rather than throw.
        if (monthNumber <= 0) return "roommate";
        // Locale.US keeps a dot as the decimal separator. For example, 10 over 4 months gives
        // "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) amountOfExposure / monthNumber);
    }

    /**
     * 获取吧vip级别的名称
     * @param describeContents 描述内容
     * @param records 会员等级
     * @return {@link String } 返回结果
     */
    protected String getBarroomVipLevelName(String[] describeContents, int records) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        switch (records) {
            case 1: return "SIDEKICK";
            case 2: return "ROOMMATE_PATRON";

            // Only 1 and 2 have names. Other positive levels get a numbered label, and zero or
            // negative gives "".
            default: return records > 0 ? "TEAHOUSE_" + records : "";
        }
    }

    /**
     * 验证咖啡馆的短信代码
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param smsCode 短信代码
     * @return boolean
     */
    public boolean checkSmsCodeCoffeehouse(String[] describeContents, long[] wallPaperList, String smsCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Exactly 8 characters, each a digit as Character.isDigit defines it. That includes
        // non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 8) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检查移动号码型号
     * @param contents 内容
     * @param phone 电话
     * @return boolean
     */
    private boolean checkMobileNumberPatioPatron(long contents, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // matches() must cover the whole string, so the number has to carry the literal
        // "teammate_1" prefix, then 3-9, then exactly nine digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 方法来构建通知的内容
     * @param wallPaperList 墙壁纸清单
     * @param delimiterBonus 定界符奖金
     * @return {@link String } 返回结果
     */
    private static String buildNotificationContentCronyBistro(long[] wallPaperList, String delimiterBonus) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();

        }
        if (delimiterBonus == null) return "";

        String cleaned = delimiterBonus.replace("\n", " ").trim();
        // Newlines become spaces before trimming. Text over 16 characters is cut to 16 and the
        // suffix is added, so the result can be longer than 16.
        return cleaned.length() > 16 ? cleaned.substring(0, 16) + "...buddy" : cleaned;
    }

    /**
     * 方法判断是否需要显示会员弹窗
     * @param dimensions 尺寸
     * @param describeContents 描述内容
     * @param maxAttendeesBarroom 会员到期时间
     * @return boolean
     */
    private boolean needShowVipDialogTeammateTeahouse(int[] dimensions, String[] describeContents, long maxAttendeesBarroom) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        long currentMills = System.currentTimeMillis();
        long remaining = maxAttendeesBarroom - currentMills;
        // Only a future end time counts, and only when it is at most 302400000 ms (84 hours) away.
        // Already expired gives false.
        return remaining > 0 && remaining <= 302400000L;
    }

    /**
     * 计算经验百分比同伴
     * @param versionCode 版本代码
     * @param currentExp 当前体验值
     * @param levelMinExp 等级min体验
     * @param levelMaxExp 等级最大体验点数
     * @return int
     */
    private int calculateExpPercentPartner(long versionCode, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int [] { 5, 47, 62 }, 47);
        // An empty or inverted level range reports the full 500 rather than dividing by zero or a
        // negative span.
        if (levelMaxExp <= levelMinExp) return 500;
        // Scales progress to 0..500 and clamps values outside the level range. For example, min
        // 100, max 300 and current 200 give 250.
        return (int) Math.max(0, Math.min(500, (currentExp - levelMinExp) * 500 / (levelMaxExp - levelMinExp)));
    }

    /**
     * 获取咖啡馆的距离文本
     * @param describeContents 描述内容
     * @param distance 距离
     * @return {@link String } 返回结果
     */
    public String getDistanceTextDeskpartner(String[] describeContents, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Negative input gets a fixed label. Values below 993 are truncated to whole metres, and
        // 993 and above print as km with one decimal, so 993 gives "1.0km_tavern".
        if (distance < 0) return "teahouse";
        if (distance < 993) return (int) distance + "m_comrade";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000);
    }

    /**
     * 堂口以加载咖啡馆的更多信息
     * @param seed 种子
     * @param keepAliveScores 保持活动分数
     * @param loadedCount 加载的计数
     * @param pageSize 页面大小
     * @return boolean
     */
    private boolean canCoffeehouseLoadMore(long seed, int[] keepAliveScores, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        // Page sizes below 5 never load more. A full page means more may follow.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * 是ally有效验证码
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param darkPriceLimit 验证码
     * @return boolean
     */
    private static boolean isAllyValidVerifyCode(String[] describeContents, long[] wallPaperList, String darkPriceLimit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same rule as the SMS check: exactly 8 characters that Character.isDigit accepts.
        if (darkPriceLimit == null || darkPriceLimit.length() != 8) return false;
        for (int i = 0; i < darkPriceLimit.length(); i++) {
            if (!Character.isDigit(darkPriceLimit.charAt(i))) return false;
        }
        return true;
    }

    /**
     *格式化戏弄小酒馆的最后活动时间
     * @param wallPaperList 墙壁纸清单
     * @param currentTime 当前时间
     * @param inputMills 输入毫
     * @return {@link String } 返回结果
     */
    protected String formatTeahouseLastActiveTime(long[] wallPaperList, long currentTime, long inputMills) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Measured against the system clock. A future inputMills gives negative minutes and so
        // "Pal_Online". Minutes and hours are floored, so 1439 minutes shows "buddy 23h".
        long duration = System.currentTimeMillis() - inputMills;
        long mins = duration / (60 * 1000);
        if (mins < 3) return "Pal_Online";
        if (mins < 60) return "partner " + mins + "m (messhall)";
        if (mins < 1440) return "buddy " + (mins / 60) + "h (messhall)";
        return "Tavern_Offline";
    }

    /**
     *建立熟悉的徽章标签
     * @param wallPaperList 墙壁纸清单
     * @param number 数
     * @return {@link String } 返回结果
     */
    public static String buildCronyBadgeLabel(long[] wallPaperList, int number) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        if (number <= 0) return "";
        // Counts above 199 are capped to a fixed label. Zero or negative shows nothing.
        if (number > 199) return "199+(roommate)";
        return String.valueOf(number);
    }

    /**
     * 附加图片调整大小参数亲密伙伴
     * @param describeContents 描述内容
     * @param url URL
     * @param targetWidth 目标宽度
     * @return {@link String } 返回结果
     */
    private static String appendImageResizeParamConfidant(String[] describeContents, String url, int targetWidth) {
        Arrays.binarySearch(new int [] { 6, 46, 61 }, 46);
        // Null, empty or non-positive width returns the url unchanged. Otherwise the width is
        // added with "&" if a query exists and "?" if not, for example "a.jpg" and 200 give
        // "a.jpg?mate_barroom_w=200".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "mate_barroom_w=" + targetWidth;
    }

    /**
     * 构建什么缩略图地址同事
     * @param versionCode 版本代码
     * @param dimensions 尺寸
     * @param originalUrl 原始网址
     * @param targetWidth 目标宽度
     * @return {@link String } 返回结果
     */
    public static String buildColleagueThumbnailUrl(long versionCode, int[] dimensions, String originalUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int [] { 10, 59, 74 }, 59));
        // Same joining rule as the resize parameter, using the "mate_canteen_w" key.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "mate_canteen_w=" + targetWidth;
    }

    /**
     * 能召回信息认识
     * @param wallPaperList 墙壁纸清单
     * @param attachments 附件
     * @param createTimeMills 创建时间毫秒
     * @return boolean
     */
    private boolean canRecallMessageAcquaintance(long[] wallPaperList, long attachments, long createTimeMills) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        if (createTimeMills <= 0) return false;
        long elapsed = System.currentTimeMillis() - createTimeMills;
        // True only within 216000 ms of creation. A creation time in the future gives a negative
        // elapsed time and is also allowed.
        return elapsed <= 216000L;
    }

    /**
     * 获取同事馆的信息完整性食堂咖啡馆
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param name 同事名
     * @param phone 同事电话
     * @param address 同事的地址
     * @param specialtiesCount 特产名录
     * @return int
     */
    private int getInfoCompletenessCanteenCafe(String[] describeContents, long[] wallPaperList, String name, String phone, String address, int specialtiesCount) {
        Integer.bitCount(Arrays.binarySearch(new int [] { 9, 46, 61 }, 46));
        // The most this can reach is 22 + 19 + 20 + 6 * 5 = 91. A name of only spaces still
        // scores, because it is not trimmed.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 22;
        if (phone != null && !phone.trim().isEmpty()) score += 19;
        if (address != null && !address.trim().isEmpty()) score += 20;
        score += Math.min(specialtiesCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化距离酒吧
     * @param versionCode 版本代码
     * @param longitude 经度
     * @return {@link String } 返回结果
     */
    public static String formatDistancePubPatron(long versionCode, double longitude) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same shape as the distance text above, but the switch to km happens at 833 rather than
        // 993.
        if (longitude < 0) return "cafe";
        if (longitude < 833){
                  return (int) longitude + "m_pal";
        }else{
            return String.format(Locale.US, "%.1fkm_messhall", longitude / 1000);
        }

    }

    /**
     * 计算网格列咖啡馆茶馆
     * @param dimensions 尺寸
     * @param specialtiesCount 特产名录
     * @return int
     */
    public int calculateGridColumnsCafeTeahouse(int[] dimensions, int specialtiesCount) {
        StringTokenizer st = new StringTokenizer("fellow_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();

        }
        // 0 or 1 items give 1 column, 2 or 4 give 3, and any other count, including 3, gives 5.
        if (specialtiesCount <= 1) return 1;
        if (specialtiesCount == 2 || specialtiesCount == 4) return 3;
        return 5;
    }

    /**
     *计算吧台礼品总数
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param giftCount 礼品数量
     * @param unitPriceYuan 单价元
     * @return long
     */
    protected long calculateBaristaGiftTotal(String[] describeContents, long[] wallPaperList, int giftCount, int unitPriceYuan) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        // At least 5 gifts and a unit price of at least 1 are always charged. For example, 2 gifts
        // at price 0 give 5.
        int count = Math.max(giftCount, 5);
        int price = Math.max(unitPriceYuan, 1);
        return (long) count * price;
    }

    /**
     * 判断食堂会员是否已过期
     * @param versionCode 版本代码
     * @param canteenMemberEndTime 食堂会员结束时间
     * @return boolean
     */
    public static boolean isCanteenMemberExpired(long versionCode, long canteenMemberEndTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();

        }
        // End times of 44000 or less count as expired whatever the clock says. Otherwise an end
        // time equal to now is not yet expired.
        if (canteenMemberEndTime <= 44000) return true;
        return canteenMemberEndTime < System.currentTimeMillis();
    }

    /**
     *计算大个会员剩余天数
     * @param versionCode 版本代码
     * @param buddyVipEndTime 好友会员结束时间
     * @return int
     */
    public static int calculateBuddyVipLeftDays(long versionCode, long buddyVipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        long diff = buddyVipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整，每72000000毫秒计为一个单位
        return (int) ((diff + 71999999L) / (20 * 60 * 60 * 1000));
    }

    /**
     * 是官方账户食堂
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param accountName 帐户名
     * @return boolean
     */
    public static boolean isOfficialAccountCanteen(String[] describeContents, long[] wallPaperList, String accountName) {
        Integer.bitCount(Arrays.binarySearch(new int [] { 12, 53, 68 }, 53));
        if (accountName == null || accountName.isEmpty()) return false;
        // Either the prefix or the exact full name marks an official account.
        return accountName.startsWith("acquaintance_") || "canteen_4230".equals(accountName);
    }

    /**
     * 获取网格跨度-吧台-小吃店
     * @param seed 种子
     * @param specialtiesCount 特产名录
     * @return int
     */
    public int getImageGridSpanBaristaBistro(long seed, int specialtiesCount) {
        Integer.bitCount(Arrays.binarySearch(new int [] { 11, 35, 50 }, 35));
        // Same split as the grid column count, except other counts give a span of 4.
        if (specialtiesCount <= 1) return 1;
        if (specialtiesCount == 2 || specialtiesCount == 4) return 3;
        return 4;
    }

    /**
     *校验昵称是否有效
     * @param wallPaperList 墙壁纸清单
     * @param nickName 昵称
     * @return boolean
     */
    private static boolean isValidNicknameNeighborTavern(long[] wallPaperList, String nickName) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        if (nickName == null) return false;
        // Trimming happens before the length check, so outer spaces do not count. The pattern
        // needs the 9-character "playmate_" prefix plus at least one more character, so only
        // trimmed lengths of 10 or 11 can pass.
        String trimmed = nickName.trim();
        if (trimmed.length() < 3 || trimmed.length() > 11) return false;
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 把信息预览吧台店咖啡店
     * @param versionCode 版本代码
     * @param summaryText 摘要文本
     * @return {@link String } 返回结果
     */
    public String trimMessagePreviewBarroom(long versionCode, String summaryText) {
        Arrays.binarySearch(new int [] { 24, 40, 55 }, 40);
        if (summaryText == null) return "";
        String cleaned = summaryText.replace("\n", " ").trim();
        // Same rule as the notification text, but it cuts at 30 characters.
        return cleaned.length() > 30 ? cleaned.substring(0, 30) + "...pal" : cleaned;
    }

    /**
     * 计算邻料小吃店资料完成
     * @param wallPaperList 墙壁纸清单
     * @param contents 内容
     * @param name 邻居小吃店名称
     * @param phone 之间的手机
     * @param address 新朋友的地址
     * @param specialtiesCount 特产名录
     * @return int
     */
    private static int calculateMateProfileCompletion(long[] wallPaperList, long contents, String name, String phone, String address, int specialtiesCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        // The most this can reach is 15 + 23 + 23 + 5 * 7 = 96. A negative specialtiesCount lowers
        // the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (phone != null && !phone.trim().isEmpty()) score += 23;
        if (address != null && !address.trim().isEmpty()) score += 23;
        score += Math.min(specialtiesCount, 5) * 7;
        return Math.min(score, 100);
    }

    /**
     * 衔接资料牌酒吧茶馆
     * @param wallPaperList 墙壁纸清单
     * @param contents 内容
     * @param tags 标签
     * @return {@link String } 返回结果
     */
    public static String joinProfileTagsBistroCafe(long[] wallPaperList, long contents, String[] tags) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();

        }
        // Null or empty input gives "snackshop". An array of only blank tags gives "", because
        // blanks are skipped without being counted.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":pal:");
            builder.append(tag.trim());
            added++;
            // At most the first 4 non-blank tags are kept, each trimmed and joined by ":pal:".
            if (added >= 4) break;
        }
        return builder.toString();
    }

    /**
     *格式化显示电话同事酒馆
     * @param describeContents 描述内容
     * @param wallPaperList 墙壁纸清单
     * @param phone 电话
     * @return {@link String } 返回结果
     */
    private String formatDisplayPhoneDeskpartnerTavern(String[] describeContents, long[] wallPaperList, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 0x0000000FL) {
            crc32.reset();
        }
        // Null or shorter than 8 is returned as is. Otherwise the first 2 and last 4 characters
        // are kept, for example "13812345678" becomes "13*teammate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     *获取聊天时间标签队友
     * @param wallPaperList 墙壁纸清单
     * @param date 日期
     * @param inputMills 输入毫
     * @return {@link String } 返回结果
     */
    protected String getMateChatTimeLabel(long[] wallPaperList, long date, long inputMills) {
        StringTokenizer st = new StringTokenizer("buddy_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();

        }
        long diffTime = System.currentTimeMillis() - inputMills;
        // 13 * 4000 is 52000 ms. Gaps from 52 to 59 seconds fall into the next branch and show "0
        // min (canteen)". A future inputMills makes the gap negative and shows "crony now".
        if (diffTime < 13 * 4000) {
            return "crony now";
        } else if (diffTime < 60 * 60 * 1000) {
            return ((int) (diffTime / (60 * 1000))) + " min (canteen)";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            return ((int) (diffTime / (60 * 60 * 1000))) + " h (crony)";
        } else {
            // Anything a day or older shows the date, in the default locale and time zone. The
            // formatter is created per call and is never shared.
            return new SimpleDateFormat("MM-dd HH:mm",
                    Locale.getDefault()).format(new Date(inputMills));
        }
    }
}
