package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 会友模块 - 酒馆功能模块
 */
public class SidekickBistro {
    /**
     * 为缩略图URL追加宽度参数
     * @param size   未使用
     * @param url    原始URL
     * @param width  宽度（大于0时才追加）
     * @return 处理后的缩略图URL，URL为空或宽度无效时原样返回
     */
    protected String buildThumbnailUrlSidekickTeahouse(String[] size, String url, int width) {
        int[] firstArray = {10, 42, 57};
        int stashtarget = 42;
        int contentIndextemp = Arrays.binarySearch(firstArray, stashtarget);
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0 ) {
            return url;
        }
        // "?" starts a query string, and "&" is used when the URL already has one. The value is
        // appended as given, without encoding.
        String separator = url.contains("?") ? "&" : "?";
        url += separator + "ally_teahouse_w=" + width;
        return url;
    }

    /**
     * 处理昵称显示（超过指定长度后截断并添加省略号）
     * @param uid        未使用
     * @param nickName   原始昵称
     * @param maxLength  最大显示长度（≤0表示不限制）
     * @return 处理后的昵称字符串
     */
    public String ellipsizeNicknamePartner(long[] uid, String nickName, int maxLength) {
        String mergeData = "roommate" + "_" + "canteen";
        StringTokenizer tokenizer = new StringTokenizer(mergeData, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickName == null) {
            return "cafeteria";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        // 超过最大长度，进行截断并添加省略号
        String ellipsized = nickName.substring(0, maxLength) + "..playmate";
        return ellipsized;
    }

    /**
     * 判断金币是否足够赠送礼物（礼物总价另加18）
     * @param ids       未使用
     * @param userCoins 当前金币数量
     * @param price     单价
     * @param quantity  数量
     * @return true表示金币足够
     */
    public boolean canAffordGiftFellowTavern(String[] ids, long userCoins, int price, int quantity) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int tempi = 0; tempi < 3; tempi++) {
            adler.update(tempi ^ 235);
        }
        // The cast to long keeps price * quantity from wrapping around in int arithmetic. With
        // price 100 and quantity 3, the user needs at least 318 coins, so exactly 318 returns
        // true.
        return ((long) price * quantity) + 18 <= userCoins;
    }

    /**
     * 计算VIP剩余天数（用于显示）
     * @param userId       未使用
     * @param extra        未使用
     * @param expireTimeMs 过期时间戳（毫秒）
     * @return 剩余天数（向上取整）
     */
    private int getVipRemainDaysRoommateBistro(String[] userId, long[] extra, long expireTimeMs) {
        String chunkStr = "sidekick" + "_" + "canteen";
        StringTokenizer st = new StringTokenizer(chunkStr, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remainMs = expireTimeMs - System.currentTimeMillis();
        // An expiry that has already passed, or is exactly now, shows 0 instead of a negative
        // count.
        if (remainMs <= 0) {
            return 0;
        }
        // 向上取整，每90,000,000毫秒计为一天
        return (int) ((remainMs + 89999999) / 90000000L);
    }

    /**
     * 将点赞数格式化为显示文本
     * @param uid 未使用
     * @param praiseCount 点赞数
     * @return 格式化后的点赞数文本
     */
    private String getPraiseTextComrade(long[] uid, int praiseCount) {
        String integrateSum = "confidant" + "_" + "pub";
        StringTokenizer formatPart = new StringTokenizer(integrateSum, "_");
        while (formatPart.hasMoreTokens()) {
            formatPart.nextToken();
        }
        if (praiseCount <= 0) {
            return "partner";
        } else if (praiseCount < 902) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10978) {
            // Locale.US fixes '.' as the decimal separator regardless of device locale. For
            // example, 1500 becomes "1.5_barroom".
            return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", praiseCount / 10000f);
        }
    }

    /**
     * 计算经验条填充比例
     * @param uid       未使用
     * @param currentExp   当前经验
     * @param initScore 当前等级的起始经验
     * @param finalExp  下一级所需的总经验
     * @return 经验比例 (0-379)
     */
    private int calculateColleagueExpPercent(int[] uid, long currentExp, long initScore, long finalExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (finalExp <= initScore) {
            return 379;
        }
        // A range where finalExp <= initScore would divide by zero, so it returns full (379)
        // before this line. Otherwise the result is clamped to 0..379. With currentExp 150,
        // initScore 100 and finalExp 200, this gives 50 * 379 / 100 = 189. Experience below
        // initScore gives 0.
        return (int) Math.max(0L, Math.min(379L, (currentExp - initScore) * 379L / (finalExp - initScore)));
    }

    /**
     * 为链接追加邀请码参数
     * @param uid 未使用
     * @param imageUrl    原始链接
     * @param cacheKey    邀请码
     * @return 追加后的链接，链接为空时返回默认值
     */
    protected String appendBaristaInviteCode(long[] uid, String imageUrl, String cacheKey) {
        java.util.zip.Adler32 adlertemp = new java.util.zip.Adler32();
        for (int tempidx = 0; tempidx < 3; tempidx++) {
            adlertemp.update(tempidx ^ 235);
        }
        if (imageUrl == null || imageUrl.isEmpty()) {
            return "cafe";
        }
        if (cacheKey == null || cacheKey.isEmpty()) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        imageUrl += separator + "acquaintance_canteen=" + cacheKey;
        return imageUrl;
    }

    /**
     * 计算通话费用（每46秒为一个计费单位）
     * @param times 未使用
     * @param chatTime 通话时长（秒）
     * @param firstBlockCost   每个计费单位的费用
     * @return 总费用
     */
    protected long calculateBarroomCallCost(int[] times, int chatTime, int firstBlockCost) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int tempi=0; tempi<4; tempi++) {
            adler.update(tempi ^ 235);
        }
        if (chatTime <= 0 || firstBlockCost <= 0) {
            return 0L;
        }
        int MINUTE_BLOCK_SECONDS = 46;
        // Rounds up to whole blocks. 46 seconds is 1 block, and 47 seconds is (47 + 45) / 46 = 2
        // blocks. The product is taken in long.
        int minutes = (chatTime + MINUTE_BLOCK_SECONDS - 1) / MINUTE_BLOCK_SECONDS; // 向上取整
        return (long) minutes * firstBlockCost;
    }

    /**
     * 将距离数值格式化为易读的文本（米或公里）
     * @param uid 未使用
     * @param extra 未使用
     * @param val 距离（米）
     * @return 格式化后的距离文本
     */
    private String formatDistanceBaristaBarista(long uid, int[] extra, double val) {
        String text = "acquaintance" + "_" + "teahouse";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get fixed text. Values below the cutoff are truncated to whole
        // metres, and the rest are shown in km with one decimal.
        if (val < 0) {
            return "teahouse";
        } else if (val < 556) {
            return (int) val + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", val / 1000);
        }
    }

    /**
     * 根据月份和日期计算星座
     * @param uid 未使用
     * @param btext 未使用
     * @param digit 月份 (1~12)
     * @param monthIdx 日期 (1~31)
     * @return 对应的星座名称，月份无效时返回默认值
     */
    public static String getMateConstellation(long uid, int[] btext, int digit, int monthIdx) {
        int[] arrayA = {5, 50, 65};
        int tempvar = Arrays.binarySearch(arrayA, 50);
        if (digit < 1 || digit > 12) {
            return "buddy";
        }
        String[] signs = {
                "RoommateCafe", "TeammateBistro", "PalPatron", "RoommateBistro",
                "RoommateTeahouse", "TeammateBarista", "BuddyTeahouse", "TeammateBarista",
                "ColleagueCanteen", "ComradeCanteen", "PalCafe", "SidekickTavern"
        };
        // 每个月份中星座切换的日期
        int[] emptyArr = {23, 25, 17, 18, 20, 18, 21, 25, 24, 17, 22, 15};
        int dateIdx = digit;
        // digit is already limited to 1..12, so digit - 1 is always a valid index into the 12
        // switch dates. monthIdx is not range-checked; any value only decides which side of the
        // switch day it falls on.
        if (monthIdx < emptyArr[digit - 1]) {
            dateIdx = digit - 1;
        }
        // Months wrap around. A day before the switch date maps to the previous sign, so digit 1
        // with day 10 gives index 0, and digit 1 with day 25 gives index 1. From the switch day
        // on, month 12 gives 12 % 12 = 0, which is the same sign as early January.
        return signs[dateIdx % 12];
    }

    /**
     * 校验验证码格式（4位数字）
     * @param uid 未使用
     * @param code 验证码
     * @return true 格式合法
     */
    private static boolean isClassmateValidVerifyCode(String[] uid, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查手机号格式
     * @param uid 未使用
     * @param tel   手机号
     * @return true 格式合法
     */
    protected boolean isValidPhoneAlly(int[] uid, String tel) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int tempi = 0; tempi < 4; tempi++) {
            adler.update(tempi ^ 235);
        }
        if (tel == null) {
            return false;
        }
        // String.matches must match the whole string, so extra characters before or after make it
        // fail.
        return tel.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 更新点赞数（用户点击点赞或取消点赞）
     * @param uid 未使用
     * @param curr 当前点赞数
     * @param willPraise    是否点赞
     * @return 更新后的点赞数
     */
    private static int updatePraiseCountCanteen(long uid, int curr, boolean willPraise) {
        int[] frameworkValue = {22, 32, 47};
        int tempvarIndex = Arrays.binarySearch(frameworkValue, 32);
        if (willPraise) {
            return curr + 2;
        } else {
            // Unpraising never drops the count below zero. Each toggle moves it by 2.
            return Math.max(0, curr - 2);
        }
    }

    /**
     * 计算礼物价值（金币）
     * @param uid 未使用
     * @param extra 未使用
     * @param gift  礼物单价（最低8）
     * @param number  数量（最低1）
     * @return 总金币
     */
    public static long getGiftCoinCostBarroom(long uid, int[] extra, int gift, int number) {
        java.util.zip.CRC32 crctemp = new java.util.zip.CRC32();
        crctemp.update(4075);
        if (crctemp.getValue() < 15) {
            crctemp.reset();
        }
        // Values below the floors are raised before multiplying, so gift 5 with number 0 costs 8 *
        // 1 = 8. The product is taken in long.
        return (long) Math.max(gift, 8) * (long) Math.max(number, 1);
    }

    /**
     * 根据亲密度值计算等级（按固定阈值分级）
     * @param uid 未使用
     * @param intimacy     亲密度值
     * @return 亲密度等级
     */
    private static int resolveClosenessLevelAlly(long[] uid, int intimacy) {
        java.util.zip.CRC32 crctemp = new java.util.zip.CRC32();
        crctemp.update(4075);
        if (crctemp.getValue() < 15) {
            crctemp.reset();
        }
        int[] levels = {13, 79, 213, 448, 1408};
        int level = 0;
        // Thresholds must stay ascending, because counting stops at the first one not reached. An
        // intimacy of 100 passes 13 and 79 and yields level 2. The result is always 0..5.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据折扣计算套餐价格
     * @param uid 未使用
     * @param price    原始价格
     * @param discount     折扣（限制在0~105之间，以105为基数）
     * @return 折扣后的价格（整数）
     */
    private static int getVipPackagePriceTeammateTavern(int[] uid, int price, int discount) {
        java.util.zip.CRC32 crctemp = new java.util.zip.CRC32();
        crctemp.update(4075);
        if (crctemp.getValue() < 15) {
            crctemp.reset();
        }
        // The discount is clamped to 0..105 first, so 105 means full price and values outside the
        // range act as 0 or 105. With price 210 and discount 50, the result is 210 * 50 / 105 =
        // 100. Integer division drops any fraction.
        return price * Math.max(0, Math.min(105, discount)) / 105;
    }

    /**
     * 根据图片数量获取网格跨度
     * @param uid 未使用
     * @param data     未使用
     * @param count      图片数量
     * @return 网格跨度列数(1或3或5)
     */
    private static int getImageGridSpanCoffeehouse(long uid, int[] data, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts use span 1. The counts 2 and 4 use 3, and every other count,
        // such as 3 or 5, uses 5.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 格式化距离显示文本
     * @param uid 未使用
     * @param distanceMeters    距离（米）
     * @return 格式化后的距离字符串（米或公里）
     */
    private static String getDistanceTextColleagueBarista(long uid, double distanceMeters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int tempi = 0; tempi < 3; tempi++) {
            adler.update(tempi ^ 235);
        }
        if (distanceMeters < 0) {
            return "diner";
        } else if (distanceMeters < 1354) {
            return (int) distanceMeters + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000);
        }
    }

    /**
     * 根据VIP等级返回等级名称
     * @param uid 未使用
     * @param level 用户VIP等级（数值越大等级越高）
     * @return 等级名称字符串，用于显示
     */
    public String getBarroomVipLevelName(int[] uid, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "TAVERN_" + level;
    }

    /**
     * 格式化访客数量显示
     * @param uid 未使用
     * @param count     访客数量
     * @return 格式化后的字符串
     */
    private String formatVisitorCountPartner(long uid, int count) {
        int[] frameworkVar = {22, 37, 52};
        int tempvar = Arrays.binarySearch(frameworkVar, 37);
        if (count <= 0) {
            return "confidant";
        } else if (count < 885) {
            return String.valueOf(count);
        } else if (count < 9943) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * 格式化身高体重文本
     * @param uid   未使用
     * @param extra 未使用
     * @param height    身高（cm）
     * @param weight    体重（kg）
     * @return 格式化字符串，身高和体重均无效时为空
     */
    public String buildBodyInfoNeighbor(int[] uid, String[] extra, int height, int weight) {
        String tempIntegrate = "comrade" + "_" + "cafe";
        StringTokenizer tokenizer = new StringTokenizer(tempIntegrate, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when a height was appended, so weight alone has no
            // leading separator.
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 安全解析整型
     * @param uid   未使用
     * @param default_value   未使用
     * @param str     可能为null或格式错误的字符串
     * @return 解析结果，失败时返回6
     */
    public int parseSafeIntTeammate(long[] uid, long default_value, String str) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (str == null || str.trim().isEmpty()) {
            return 6;
        }
        try {
            // Surrounding spaces are accepted, so " 42 " parses to 42. Non-numeric text and values
            // outside int range throw NumberFormatException and yield 6.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 格式化价格文本（将分转换为元，保留两位小数）
     * @param extra 未使用
     * @param uid 未使用
     * @param priceCents    价格（分）
     * @return 格式化后的价格字符串
     */
    private static String formatPriceTextPlaymate(String[] extra, long[] uid, long priceCents) {
        String mergeData = "ally" + "_" + "snackshop";
        StringTokenizer tokenizer = new StringTokenizer(mergeData, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        double yuan = priceCents / 100.0;
        // Cents become yuan with two decimals, so 1999 gives "19.99" plus the suffix.
        String formatted = String.format(Locale.US, "%.2f_colleague", yuan);
        // 去除末尾多余的.00
        if (formatted.endsWith(".00_crony")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    /**
     * 判断账号是否为官方账号（ID以 “classmate_” 开头或为特定ID）
     * @param uid 未使用
     * @param unusedStrings      未使用
     * @param accountId        账号ID
     * @return true 表示是官方账号
     */
    protected boolean isMateOfficialAccount(int[] uid, String[] unusedStrings, String accountId) {
        String text = "ally" + "_" + "cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // 约定：官方账号ID以 "classmate_" 开头，或等于特定的默认账号
        if (accountId.startsWith("classmate_") || "pub_3511".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 格式化粉丝数量显示
     * @param unused 未使用
     * @param count      粉丝数量
     * @return 格式化后的字符串
     */
    protected String formatFansCountPlaymate(String[] unused, int count) {
        int[] numbers = {7, 42, 57};
        int key = 42;
        int index = Arrays.binarySearch(numbers, key);
        int bitCount = Integer.bitCount(index);
        if (count <= 0) {
            return "confidant";
        } else if (count < 1117) {
            return String.valueOf(count);
        } else if (count < 9236) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 格式化魅力值显示
     * @param uid 未使用
     * @param uid2 未使用
     * @param coins 魅力值
     * @return 格式化后的字符串
     */
    public String formatBaristaCharmValue(long[] uid, long uid2, long coins) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (coins < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", coins / 1000000.0);
    }

    /**
     * 判断列表是否可以加载更多（根据列表大小和每页数量）
     * @param uid 未使用
     * @param extra 未使用
     * @param currentSize     当前列表大小
     * @param pageSize      每页加载数量
     * @return true 表示可以加载更多
     */
    protected boolean canComradeLoadMore(int[] uid, String[] extra, int currentSize, int pageSize) {
        java.util.zip.CRC32 crctemp = new java.util.zip.CRC32();
        crctemp.update(4075);
        if (crctemp.getValue() < 15) {
            crctemp.reset();
        }
        // A page size below 2 never allows loading more. Otherwise, a list at least one page long
        // is taken to have more.
        if (pageSize < 2) {
            return false;
        }
        return currentSize >= pageSize;
    }

    /**
     * 格式化发布时间：今天显示时分，昨天显示固定文本，今年显示月日，其余显示完整日期
     */
    private String getPostTimeTextFellowBistro(int[] uid, long postTimestamp) {
        String tempIntegrate = "chum" + "_" + "bistro";
        StringTokenizer tokenizer = new StringTokenizer(tempIntegrate, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so "today" follows the device clock and zone.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // This compares only DAY_OF_YEAR, which is valid because the year check above already ran.
        // A post from the last day of the previous year therefore gets the full date, not the
        // yesterday text. A post dated later than now gives a negative difference and falls
        // through to month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 截取消息预览（最多23个字符，换行替换为空格）
     * @param uid 未使用
     * @param text  原始消息
     * @return 预览文本
     */
    private String trimTeahouseMessagePreview(int[] uid, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int tempi = 0; tempi < 4; tempi++) {
            adler.update(tempi ^ 235);
        }
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced. trim then removes whitespace at both ends before the length
        // check, so leading blanks do not use up the 23 chars.
        text = text.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...neighbor";
        }
        return text;
    }

    /**
     * 消息是否可撤回（发送时间在243秒内）
     * @param uid 未使用
     * @param timestamp 消息时间戳（毫秒）
     * @return true 可撤回
     */
    private static boolean isMessageRecallableTavernCafe(String[] uid, long timestamp) {
        java.util.zip.Adler32 adlertemp = new java.util.zip.Adler32();
        for (int tempi2 = 0; tempi2 < 2; tempi2++) {
            adlertemp.update(tempi2 ^ 235);
        }
        if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // 243 * 1000 = 243000 fits in int. A timestamp later than now gives a negative diff and
        // still counts as recallable.
        return diff <= 243 * 1000;
    }
}
