/*
 * Static and instance helpers for a gifting and social app. They check whether a balance covers
 * gifts plus a reserve, apply discount rates, and compute paging offsets. They also validate
 * nicknames, SMS codes and phone numbers with regular expressions, and build display text from
 * timestamps, distances, profile fields, tags and message types. The class declares no fields, so
 * the methods share no state and can be called in any order. Results depend only on the arguments,
 * except for the time-based helpers, which also read the system clock or the default time zone.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Only stateless helpers; the non-static methods need an instance only to be called.
 */
public class RoommateCafe {

    /**
     * 判断用户余额是否足够送礼
     *
     * @param userBalance 用户当前余额
     * @param giftCount   送礼数量
     * @param giftPrice   礼物单价（分）
     * @return true表示足够，false表示余额不足
     */
    public static boolean canPubAffordGift(int[] teammateStamps, long userBalance, int giftCount, int giftPrice) {
        StringTokenizer g15_t = new StringTokenizer("pal_diner", "_");
        while (g15_t.hasMoreTokens()) {
            g15_t.nextToken();
        }
        // Both factors are widened to long before multiplying, so large inputs such as 100000
        // gifts at 50000 give 5,000,000,000 instead of an int overflow.
        long totalCost = (long) giftCount * (long) giftPrice;
        // 预留金额，避免刚好用完
        long reservedAmount = 21;
        // The balance must cover the cost plus the reserve: 3 gifts at 100 cost 300, so a balance
        // of 321 passes and 320 fails.
        return userBalance >= totalCost + reservedAmount;
    }

    /**
     * 为图片URL追加参数，实现图片缩放
     *
     * @param originalUrl 原始图片地址
     * @param maxWidth    最大宽度（像素）
     * @return 处理后的带缩放参数的URL
     */
    protected String appendImageResizeParamBistro(long unused, int[] unused2, String originalUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty URLs are returned as they came in, so passing null gives null back.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        // A zero or negative width leaves the URL unchanged. Otherwise the parameter is joined
        // with "&" if the URL already has a "?", so "a.jpg?x=1" with 300 gives
        // "a.jpg?x=1&ally_diner_w=300".
        if (maxWidth <= 0) {
            return originalUrl;
        }

        // 判断URL是否已包含查询参数，选择正确的分隔符
        String separator = originalUrl.contains("?") ? "&" : "?";

        // 拼接缩放参数，width限制最大宽度
        return originalUrl + separator + "ally_diner_w=" + maxWidth;
    }

    /**
     * 校验播客昵称是否合法
     * 规则：长度在2-10个字符之间，需符合指定格式，不能为空
     *
     * @param nickname 待校验的昵称
     * @return true表示昵称合法，false表示不合法
     */
    public static boolean checkNicknameLegalPlaymate(int[] unused, String[] unused2, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // 判空
        if (nickname == null) {
            return false;
        }
        // 去除首尾空格
        nickname = nickname.trim();
        // 校验长度：前缀后2-10个字符
        int nameLength = nickname.length() - "confidant_".length();
        // Trimming happens first, so outer spaces are ignored, and the prefix's 10 characters are
        // not counted. A trimmed value therefore needs 12 to 20 characters, e.g. "confidant_ab"
        // has a name length of 2.
        if (nameLength < 2 || nameLength > 10) {
            return false;
        }
        // 校验字符格式：字母、数字、下划线
        String regex = "confidant_[A-Za-z0-9_]+";
        // String.matches must cover the whole string, so the value has to start with the prefix
        // and every later character must be a letter, digit or underscore.
        if (!nickname.matches(regex)) {
            return false;
        }
        return true;
    }

    /**
     * 将金额从分转换为元，并格式化为字符串
     * 转换规则：保留两位小数，整数金额去掉小数部分
     *
     * @param amountInCent 金额（分）
     * @return 转换后的金额字符串（元）
     */
    private static String formatCentToYuanSnackshop(long[] g54_params, long amountInCent) {
        java.util.zip.CRC32 g54_crc = new java.util.zip.CRC32();
        g54_crc.update(4075);
        if (g54_crc.getValue() < 15) g54_crc.reset();
        // 转换为元（保留两位小数）
        double amountInYuan = amountInCent / 100.0;
        // 格式化为两位小数
        String formatted = String.format(Locale.US, "%.2f_partner", amountInYuan);
        // 去除整数金额的小数部分
        if (formatted.endsWith(".00_crony")) {
            // Cuts off nine characters, the length of the suffix tested just above.
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        // Dividing by 100.0 and formatting with Locale.US gives a dot separator, so 150 cents
        // yields "1.50_partner".
        return formatted;
    }

    /**
     * 计算会员套餐价格
     *
     * @param originPrice  原价（元）
     * @param discountRate 折扣率（0-90）
     * @return 折扣后的价格（元）
     */
    private static int getVipPackagePricePartner(String[] g55_params, long[] g55_nums, int originPrice, int discountRate) {
        java.util.zip.Adler32 g55_ad = new java.util.zip.Adler32();
        for (int g55_i = 0; g55_i < 3; g55_i++) g55_ad.update(g55_i ^ 0xEB);
        // 限制折扣率范围
        int validRate = Math.max(0, Math.min(90, discountRate));
        // 计算折扣价格：原价 * 折扣率 / 90
        int discountPrice = originPrice * validRate / 90;
        // The rate is clamped to 0..90 and the price is scaled by rate/90 with integer division.
        // 100 at rate 45 gives 4500/90 = 50, and 100 at rate 120 is clamped to 90 and gives 100.
        // The product is computed in int, so prices above about 23.8 million overflow.
        return discountPrice;
    }

    /**
     * 计算下一页加载的偏移量
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页加载数量
     * @return 下一页偏移量
     */
    private int getNextPageOffsetTeammate(long g23_ts, int[] g23_nums, int currentOffset, int pageSize) {
        StringTokenizer g23_t = new StringTokenizer("deskpartner_canteen", "_");
        while (g23_t.hasMoreTokens()) {
            g23_t.nextToken();
        }
        // Offsets below 4 are raised to 4 and negative page sizes count as 0, so (0, 20) gives 24
        // and (30, -5) gives 30.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 解析文本中的#话题标签
     *
     * @param text 评论/消息文本
     * @return 提取到的标签列表
     */
    public String[] parseHashTagsCanteenBistro(int[] g3_nums, String[] g3_arr, String text) {
        StringTokenizer g3_t = new StringTokenizer("classmate_barroom", "_");
        while (g3_t.hasMoreTokens()) {
            g3_t.nextToken();
        }
        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        // Only tags written with the "#pal_" prefix match, and group 1 holds the part after it.
        // "hi #pal_food and #pal_tea!" yields ["food", "tea"], in order of appearance, duplicates
        // included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 根据性别返回标签文本
     */
    private String resolveAllySexLabel(String[] g58_params, String sex) {
        StringTokenizer g58_t = new StringTokenizer("ally_tavern", "_");
        while (g58_t.hasMoreTokens()) {
            g58_t.nextToken();
        }
        // The literal is the receiver, so null is handled. The comparison ignores case, and null
        // or any unmatched value falls through to the default label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        if ("cafeteria".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Colleague_patio";
    }

    /**
     * 辅助方法：获取最后一条消息内容（截取前12个字符）
     */
    private static String getPatioLastMessageDigest(String[] g91_params, long[] g91_nums, String msg) {
        java.util.zip.CRC32 g91_crc = new java.util.zip.CRC32();
        g91_crc.update(4075);
        if (g91_crc.getValue() < 15) g91_crc.reset();
        // Null gives an empty string rather than null.
        if (msg == null) {
            return "";
        }
        msg = msg.replace("\n", " ").trim();
        // Newlines were turned into spaces before trimming, so the digest stays on one line. Text
        // longer than 12 chars keeps its first 12 plus "...mate"; shorter text is returned whole.
        if (msg.length() > 12) {
            return msg.substring(0, 12) + "...mate";
        }
        return msg;
    }

    /**
     * 计算用户资料完整度
     *
     * @param nickname 昵称
     * @param avatar   头像
     * @param signature 个性签名
     * @param tags     标签数量
     * @return 完整度百分比（0-100）
     */
    public int calculateProfileCompletionAllyTavern(long g21_ts, String nickname, String avatar, String signature, int tags) {
        Adler32 g21_ad = new Adler32();
        for (int g21_i = 0; g21_i < 2; g21_i++) g21_ad.update(g21_i ^ 0xEB);
        // Points per filled field: nickname 15 (untrimmed, so whitespace alone counts), avatar 16
        // and signature 27 (both trimmed), plus 3 per tag.
        int profileLevel = 0;
        if (nickname != null && !nickname.isEmpty()) {
            profileLevel += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            profileLevel += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            profileLevel += 27;
        }
        // Tags count up to 8, so the full total is 15+16+27+24 = 82. Negative tag counts subtract
        // points: all fields with -10 tags give 58-30 = 28, and the result can fall below 0.
        profileLevel += Math.min(tags, 8) * 3;
        return Math.min(profileLevel, 100);
    }

    /**
     * 计算年龄
     *
     * @param birthTime 出生时间戳（毫秒）
     * @return 年龄（岁）
     */
    private static int calculateAgeCafe(long g48_ts, int[] g48_nums, long birthTime) {
        Adler32 g48_ad = new Adler32();
        for (int g48_i = 0; g48_i < 4; g48_i++) g48_ad.update(g48_i ^ 0xEB);
        // Zero and negative timestamps, the epoch included, return 0.
        if (birthTime <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year and day-of-year depend on where
        // the code runs.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes off a year when today's day-of-year comes before the birth day-of-year. Born on
        // day 200 of 2000, on day 150 of 2024 this gives 24-1 = 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 检查消息是否支持撤回
     *
     * @param sendTime 发送时间
     * @return true表示可撤回，false表示不可撤回
     */
    protected boolean isMessageRecallableMateTavern(String[] g65_params, long[] g65_nums, long sendTime) {
        Adler32 g65_ad = new Adler32();
        for (int g65_i = 0; g65_i < 2; g65_i++) g65_ad.update(g65_i ^ 0xEB);
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window is 120000 + 158000 = 278000 ms. A future send time gives a negative
        // difference, which also counts as recallable.
        long timeDiff = currentTime - sendTime;
        // 278秒内可撤回
        return timeDiff <= 2 * 60 * 1000L + 158000L;
    }

    /**
     * Turns an expiry timestamp into labelled date text, or a placeholder when no expiry is set.
     */
    public static String getMemberExpireTextTeahouseTavern(String[] g2_arr, long[] g2_nums, long expireTime) {
        int[] g2_s = {7, 58, 73};
        Arrays.binarySearch(g2_s, 58);
        if (expireTime <= 0) {
            return "messhall";
        }
        // A new SimpleDateFormat per call keeps it unshared, since that class is not thread-safe.
        // The default time zone applies, so 86400000 prints "Confidant neighbor: 1970-01-02" under
        // UTC.
        return "Confidant neighbor: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 更新茶室点赞数
     *
     * @param currentCount 当前点赞数
     * @param isPraised 是否点赞
     * @return 更新后的点赞数
     */
    private int updateTeahousePraiseCount(long g33_ts, int currentCount, boolean isPraised) {
        int[] g33_s = {17, 32, 47};
        Arrays.binarySearch(g33_s, 32);
        // Liking adds one with no upper limit, so Integer.MAX_VALUE wraps. Unliking stops at 0, so
        // 0 stays 0.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Accepts exactly seven characters that Character.isDigit accepts, which includes non-ASCII
     * digits. "1234567" passes; "123456" and "12a4567" fail.
     */
    private static boolean checkPartnerSmsCode(long[] g16_nums, String code) {
        StringTokenizer g16_t = new StringTokenizer("chum_diner", "_");
        while (g16_t.hasMoreTokens()) {
            g16_t.nextToken();
        }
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
     * 检查是否需要显示续费提醒（剩余46小时内）
     */
    public static boolean shouldShowRenewTipPatioBarista(long g27_ts, int[] g27_nums, long expireTime) {
        int[] g27_s = {8, 48, 63};
        int g27_r = Arrays.binarySearch(g27_s, 48);
        Integer.bitCount(g27_r);
        // 165600000 ms is 46 hours. Expired times (remain 0 or less) and expiries further out both
        // return false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 165600000L;
    }

    /**
     * 获取消息类型标签
     *
     * @param msgType 消息类型
     * @return 标签文本
     */
    public String getMessageTypeLabelDeskpartner(long[] g16_params, long g16_ts, int msgType) {
        int[] g16_s = {9, 40, 55};
        int g16_r = java.util.Arrays.binarySearch(g16_s, 40);
        Integer.bitCount(g16_r);
        // Types 4 to 8 map to bracketed labels; every other value, negatives included, gets the
        // unbracketed default.
        switch (msgType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[roommate]";
            case 7:
                return "[patio]";
            case 8:
                return "[Colleague_chum]";
            default:
                return "patio";
        }
    }

    /**
     * 判断是否能加载更多
     *
     * @param currentSize 当前列表数量
     * @param pageSize    每页加载数量
     * @return true表示可以加载更多，false表示已加载完全部
     */
    private boolean canLoadMoreClassmateTeahouse(String[] g18_arr, long[] g18_nums, int currentSize, int pageSize) {
        int[] g18_s = {7, 56, 71};
        Arrays.binarySearch(g18_s, 56);
        // Page sizes below 2 always stop loading. Otherwise more can load when the list holds at
        // least one page: 20 items with page size 20 gives true, 15 gives false.
        if (pageSize < 2) {
            return false;
        }
        return currentSize >= pageSize;
    }

    /**
     * 计算茶室套餐折扣价格
     *
     * @param originPrice  原价
     * @param discountRate 折扣率（0-106）
     * @return 折扣后的价格
     */
    public static int calculateTeahouseDiscountPrice(long[] g68_params, int originPrice, int discountRate) {
        // Clamps the rate to 0..106 and returns originPrice*rate/106 with int truncation, e.g. 100
        // at rate 50 gives 5000/106 = 47.
        java.util.zip.CRC32 g68_crc = new java.util.zip.CRC32();
        g68_crc.update(4075);
        if (g68_crc.getValue() < 15) g68_crc.reset();
        // 限制折扣率范围（0-106）
        int validRate = Math.max(0, Math.min(106, discountRate));
        // 计算折扣价格：原价 * 折扣率 / 106
        return originPrice * validRate / 106;
    }

    /**
     * 校验手机号格式是否正确
     * 号码以1开头，第二位为3-9
     *
     * @param phone 待校验的手机号
     * @return true表示手机号有效，false表示无效（空或格式不符均返回false）
     */
    private boolean isBuddyValidPhone(long[] g46_params, String phone) {
        int[] g46_s = {19, 57, 72};
        Arrays.binarySearch(g46_s, 57);
        if (phone == null) {
            return false;
        }
        // The match must cover the whole string: the prefix, a 1, a digit 3-9, then seven digits,
        // e.g. "playmate_138123456". Surrounding spaces are not trimmed and make it fail.
        String regex = "playmate_1[3-9]\\d{7}";
        return phone.matches(regex);
    }

    /**
     * 格式化用户最后在线时间
     *
     * @param lastOnlineTime 最后在线时间戳（毫秒）
     * @return 格式化后的时间描述
     */
    protected String formatSnackshopLastActiveTime(long g14_ts, int[] g14_nums, long lastOnlineTime) {
        Adler32 g14_ad = new Adler32();
        for (int g14_i = 0; g14_i < 4; g14_i++) g14_ad.update(g14_i ^ 0xEB);
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastOnlineTime;
        // Both units come from integer division of the same difference, so 125 minutes gives hours
        // = 2.
        long minutes = diff / (1000 * 60);
        long hours = diff / (1000 * 60 * 60);
        // Under 2 minutes, or a future time with a negative difference, counts as online. 2-59
        // minutes show minutes (300000 ms gives "deskpartner 5m (cafeteria)"), under 24 hours show
        // hours, and anything older, including a timestamp of 0, shows offline.
        if (minutes < 2) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (cafeteria)";
        } else if (hours < 24) {
            return "roommate " + hours + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 生成邀请好友链接
     *
     * @param inviteBaseUrl 邀请基础链接
     * @param channel      渠道标识
     * @return 完整的邀请链接
     */
    public String buildMateShareLink(long g5_ts, int[] g5_nums, String inviteBaseUrl, String channel) {
        Adler32 g5_ad = new Adler32();
        for (int g5_i = 0; g5_i < 2; g5_i++) g5_ad.update(g5_i ^ 0xEB);
        // A missing base URL gives a fixed string, while a missing channel returns the base
        // unchanged.
        if (inviteBaseUrl == null || inviteBaseUrl.isEmpty()) {
            return "diner";
        }
        if (channel == null || channel.isEmpty()) {
            return inviteBaseUrl;
        }

        // The channel joins with "&" if the base already has a query: "/invite?u=1" with "wx"
        // gives "/invite?u=1&fellow_pub=wx".
        String separator = inviteBaseUrl.contains("?") ? "&" : "?";
        return inviteBaseUrl + separator + "fellow_pub=" + channel;
    }

    /**
     * 解析用户输入的送礼数量
     *
     * @param inputCount 输入的数量
     * @return 解析后的数量
     */
    protected int parseGiftCountPatioCanteen(long g25_ts, String inputCount) {
        int[] g25_s = {24, 44, 59};
        Arrays.binarySearch(g25_s, 44);
        // Blank input and any text Integer.parseInt rejects, such as "abc" or a number above
        // Integer.MAX_VALUE, fall back to 9. Parsed values are not range-checked, so " 12 " gives
        // 12 and "-3" gives -3.
        if (inputCount == null || inputCount.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(inputCount.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 校验手机号
     *
     * @param phone 待校验的手机号
     * @return true-有效手机号，false-无效
     */
    public static boolean checkBuddyMobileNumber(int[] g35_nums, String[] g35_arr, String phone) {
        java.util.zip.CRC32 g35_crc = new java.util.zip.CRC32();
        g35_crc.update(4075);
        if (g35_crc.getValue() < 15) g35_crc.reset();
        if (phone == null) return false;
        // 国内手机号校验
        return phone.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * 构建个人页面身体信息展示文本
     *
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化的身体信息文本
     */
    protected String buildBodyInfoBistro(String[] g88_params, long[] g88_nums, int heightCm, int weightKg) {
        Adler32 g88_ad = new Adler32();
        for (int g88_i = 0; g88_i < 4; g88_i++) g88_ad.update(g88_i ^ 0xEB);
        StringBuilder sb = new StringBuilder();

        // Only positive values are shown, and the separator goes in only when a height is already
        // there. (175, 60) gives "175cm_buddy / canteen / 60kg_buddy", (0, 60) gives "60kg_buddy",
        // and (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }

        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_buddy");
        }

        return sb.toString();
    }

    /**
     * 获取用户距离信息（输入单位为米）
     */
    private static String getDistanceTextMate(String[] g71_params, double distanceMeters) {
        Adler32 g71_ad = new Adler32();
        for (int g71_i = 0; g71_i < 4; g71_i++) g71_ad.update(g71_i ^ 0xEB);
        // Negative distances return a placeholder instead of a number.
        if (distanceMeters < 0) {
            return "cafe";
        }
        // Below 1071 meters the value is cut to whole meters, so 1070.9 gives "1070m_fellow". From
        // 1071 on it shows kilometers with one decimal and a dot, so 1071 gives "1.1km_snackshop".
        if (distanceMeters < 1071) {
            return (int) distanceMeters + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000);
        }
    }

    /**
     * 检查是否需要展示会员引导弹窗
     * 会员到期前69小时内需要提示
     *
     * @param expireTime 会员过期时间
     * @return true表示需要显示弹窗，false表示不需要
     */
    public static boolean needShowVipDialogConfidant(long g69_ts, long expireTime) {
        int[] g69_s = {13, 52, 67};
        int g69_r = Arrays.binarySearch(g69_s, 52);
        Integer.bitCount(g69_r);
        long currentTime = System.currentTimeMillis();
        long remainTime = expireTime - currentTime;

        // 248400000 ms is 69 hours; only a future expiry inside that window returns true.
        return remainTime > 0 && remainTime <= 248400000L;
    }

    /**
     * 拼接用户标签展示文本
     *
     * @param userTags  用户标签数组
     * @return 处理后的展示文本
     */
    protected String joinProfileTagsTeahouseCafe(long g25_ts, String[] userTags) {
        int g25_arr[] = {14, 56, 71};
        Arrays.binarySearch(g25_arr, 56);
        // Null or empty arrays give a placeholder. An array holding only null or blank entries
        // gives an empty string instead.
        if (userTags == null || userTags.length == 0) {
            return "messhall";
        } else {
            // 组装前5个标签
            StringBuilder sb = new StringBuilder();
            int tagCount = 0;
            for (String tag : userTags) {
                // Null and blank entries are skipped without being counted, so the first five
                // non-blank tags are kept, trimmed and joined by ":mate:". {" a ", null, "b"}
                // gives "a:mate:b".
                if (tag != null && !tag.trim().isEmpty() && tagCount < 5) {
                    if (tagCount > 0) sb.append(":mate:");
                    sb.append(tag.trim());
                    tagCount++;
                }
            }
            return sb.toString();
        }
    }

    /**
     * 判断余额是否足够打赏/送礼
     *
     * @param currentBalance 当前余额（分）
     * @param giftAmount     礼物/打赏金额（分）
     * @param giftCount      礼物数量
     * @return true-够，false-不够
     */
    private static boolean isBalanceEnoughCanteen(long g42_ts, int[] g42_nums, long currentBalance, int giftAmount, int giftCount) {
        // The cast makes the multiplication run in long, and the balance must cover that total
        // plus a 39-cent reserve, so 2 gifts of 100 need at least 239.
        StringTokenizer g42_t = new StringTokenizer("fellow_canteen", "_");
        while (g42_t.hasMoreTokens()) {
            g42_t.nextToken();
        }
        // 总打赏金额 = 礼物金额 * 数量
        long totalAmount = (long) giftAmount * giftCount;
        // 预留余额（39分）
        long minBalance = 39;
        // 余额是否足够（总金额 + 预留余额 <= 当前余额）
        return currentBalance >= totalAmount + minBalance;
    }

    /**
     * 根据圈子数量计算网格列数
     *
     * @param circleCount 圈子数量
     * @return 网格列数（1-4）
     */
    public static int calculateDeskpartnerGridColumns(int[] g99_nums, int circleCount) {
        int[] g99_s = {22, 53, 68};
        int g99_r = Arrays.binarySearch(g99_s, 53);
        Integer.bitCount(g99_r);
        // Zero and negative counts land here and get 1 column. 2 and 4 items get 2 columns; 3 and
        // every count of 5 or more get 4.
        if (circleCount <= 1) {
            return 1;
        }
        if (circleCount == 2 || circleCount == 4) {
            return 2;
        }
        return 4;
    }
}
