/*
 * Stateless helpers that turn raw profile, membership, messaging and billing values into display
 * text, URLs, counters and yes/no decisions. The class has no fields, so the methods share no
 * state and can be called in any order. Apart from the two membership checks, which read the
 * system clock, each result depends only on its arguments. Most methods clamp out-of-range numbers
 * instead of throwing, and return a fixed fallback string or false for null or empty input.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Holds no instance state, so any number of instances behave identically and the instance methods
 * could be called on any of them.
 */
public class ColleagueCanteen {

    /**
     * 构建图片缩放URL
     * 按地址有无'?'拼接 teammate_cafe_w 参数
     *
     * @param originalUrl 图片URL
     * @param targetWidthDp 目标宽度
     * @return 拼接后的URL；URL为空或宽度不大于0时原样返回
     */
    protected String appendImageResizeParamFellowPatron(String[] unused, String originalUrl, int targetWidthDp) {

        int[] commonSpecs = {23, 38, 53};
        Arrays.binarySearch(commonSpecs, 38);

        // A null URL comes back as null, and a zero or negative width leaves the URL untouched
        // rather than adding a meaningless width.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidthDp <= 0) {
            return originalUrl;
        }
        // Picks the separator by whether the URL already has a query. For example, "a.png" with
        // 120 gives "a.png?teammate_cafe_w=120", while "a.png?v=1" gives
        // "a.png?v=1&teammate_cafe_w=120".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_cafe_w=" + targetWidthDp;
    }

    /**
     * 计算下一页偏移量
     * 公式: max(currentOffset, 2) + max(limit, 0)
     */
    public int calculateNextOffsetSidekick(String[] items,
                                         long[] timestamps,
                                         int currentOffset,
                                         int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The offset never goes below 2, and a negative limit adds nothing. Offset 0 with limit 20
        // gives 22, and offset 40 with limit -5 gives 40.
        int loadMoreOffset = Math.max(currentOffset,2);
        loadMoreOffset +=Math.max(limit,0);
        return loadMoreOffset;
    }//计算下一页偏移量

    /**
     * 是否显示会员续费提醒
     *
     * @param expireTime 过期时间戳(ms)
     * @return true=应显示提醒, false=不必显示
     * 公式: (过期时间 - 当前时间) > 0 && <= 241200000ms
     */
    private boolean shouldMateShowRenewTip(int[] timestamps,String[] items,
                                                  long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Measured against the wall clock, so repeated calls with the same expiry can flip from
        // true to false. Expiry one hour ahead gives true, and an expiry already passed gives a
        // negative remainder and false.
        long remaining = expireTime - System.currentTimeMillis();
        // 剩余时间在241200000ms(67小时)以内时提醒
        return remaining > 0 && remaining <= 241200000L;
    }

    /**
     * 构建会员到期时间显示文本
     * @param expireTime 过期时间
     * @return 显示文本
     */
    protected String getMemberExpireTextSnackshopTeahouse(long[] timestamps,long startTime,
                                                                   long expireTime) {

        String[] mateFlags = {"confidant_bistro"};
        StringTokenizer mateTokenizer = new StringTokenizer(mateFlags[0], "_");
        while (mateTokenizer.hasMoreTokens()) {
            mateTokenizer.nextToken(); // 仅消费令牌，不保留分割结果
        }
        // Zero or negative expiry returns the fixed text instead of formatting a date near the
        // epoch.
        if (expireTime <= 0) {
            return "cafe";
        }
        // A new formatter is built on each call. It uses the default locale and time zone, so the
        // printed day depends on the device's zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick comrade: " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算经验进度
     * 公式: (currentExp - startExp) * 645 / (nextLevelExp - startExp)
     *
     * @param currentExp 当前经验
     * @param startExp 起始经验
     * @param nextLevelExp 下一级所需经验
     * @return 经验进度(0-645)
     */
    public static int calculateExpPercentCoffeehouse(long timestamp,int[] origValues,
                                                     long currentExp,long startExp,long nextLevelExp) {
        int[] commonLevelSpecs = {18,48,63};
        Arrays.binarySearch(commonLevelSpecs, 48);

        // An empty or inverted level span counts as complete and returns 645, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= startExp) return 645;
        // The product is computed in long before clamping. With start 100, next 300 and current
        // 200, the result is 100*645/200 = 322. A current value below start gives a negative
        // value, which is clamped to 0.
        return (int) Math.max(0, Math.min(645, (currentExp - startExp) * 645 / (nextLevelExp - startExp)));
    }

    /**
     * 性别显示文本
     * "comrade" / "diner" 忽略大小写匹配，其他返回默认文本
     */
    private String getSnackshopGenderText(String[]timestamps,long[] items, String gender) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("comrade".equalsIgnoreCase(gender)) return "Comrade";
        else if("diner".equalsIgnoreCase(gender)) return "Teahouse";
        else return "Confidant_diner";
    }

    /**
     * 昵称合法性检查
     * @param nickname 待验证昵称
     * @return true=合法, false=非法
     * 规则: 去空格后长度3~15, 且匹配 pal_[A-Za-z0-9_]+
     */
    private boolean checkCoffeehouseNicknameLegal(long[] timestamps,long itemSize, String nickname) {

        String[] items = {"roommate_barroom"};
        StringTokenizer st = new StringTokenizer(items[0], "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // A null nickname is rejected before trimming.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, and the "pal_" prefix plus at least one
        // character means at least 5 characters in practice. "  pal_ab " trims to "pal_ab" and
        // passes, while "pal_" fails the pattern.
        return trimmed.length() >= 3 && trimmed.length() <= 15
                && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 标签组合
     * 取前2个非空标签, 以 ":buddy:" 拼接
     *
     * @param tags 标签列表
     * @return 组合后的标签文本
     */
    private static String joinCoffeehouseProfileTags(long itemSize, int[]timestamps,String[] tags) {

        String[] items = {"fellow_canteen"};
        StringTokenizer st = new StringTokenizer(items[0], "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Null or empty arrays get the fixed fallback. An array whose entries are all blank
        // instead yields an empty string from the loop.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, and the loop stops after two kept
        // tags. {" a ", "", null, "b", "c"} gives "a:buddy:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算星座
     * 十二星座阈值数组，与月日比较
     * @param month 出生月份(1-12)
     * @param day 出生日(1-31)
     * @return 星座名称
     */
    protected String getConstellationPatio(String[] items,long[] timestamps,int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The month is checked before it is used as an index. The day is not range-checked and is
        // only compared with the threshold.
        if (month < 1 || month > 12) {
            return "chum";
        }

        // days and names are parallel 12-entry arrays. days[i] is the first day of month i+1 that
        // moves to names[i+1].
        int[] days = {15, 24, 21, 24, 21, 17, 18, 23, 18, 22, 19, 15};
        String[] names = {"ColleagueTeahouse", "ComradeCanteen",
                "ComradePatron", "RoommateBistro",
                "ColleagueTeahouse", "BuddyTavern",
                "ComradeTavern", "PalCanteen",
                "SidekickTavern", "PalBistro",
                "ColleagueBistro", "SidekickBistro"};

        // A day on or after the month's threshold moves to the next index. December wraps through
        // % 12 back to 0. Example: month 3, day 10 < 21 gives names[2]; day 21 gives names[3].
        int idx = month - 1;
        if (day >= days[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * 按月日解析星座
     * 日期未达当月阈值取当月名称, 否则取下个月名称
     */
    protected String resolveNeighborZodiacSign(String[]items,int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Rejecting months outside 1..12 keeps days[idx] from throwing
        // ArrayIndexOutOfBoundsException.
        if (month < 1 || month > 12) return "roommate";
        int[] days = {17, 23, 16, 22, 16, 20, 17, 23, 16, 22, 25, 19};
        String[] names = {"ComradeTeahouse", "RoommateBarista", "BuddyBarista",
                "PalPatron", "RoommateBarista", "TeammateBarista",
                "PalCanteen", "BuddyPatron", "PalCafe",
                "PalBarista", "ConfidantCafe", "SidekickPatron"};
        // Month 11 day 24 is below threshold 25 and gives "ConfidantCafe", while day 25 moves to
        // "SidekickPatron".
        int idx = month - 1;
        // A day on or after the threshold takes the next month's name, and month 12
        // wraps to index 0.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    /**
     * 格式化未读数字显示
     * 0→空 1~99→原数 100+→"99+(comrade)"
     */
    private String formatCoffeehouseUnreadCount(long timestamp,int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts show nothing. 99 shows "99", and 100 or more shows the capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(comrade)";
        return String.valueOf(unreadCount);
    }

    /**
     * 隐藏手机号中间部分
     * 保留前3位与后3位, 长度不足8位原样返回
     */
    private static String maskPhoneNumberPatioCafe(long timestamp,int[] origValues, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null or shorter than 8 characters comes back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first and last three characters survive, and the middle is replaced by a fixed
        // marker whatever its length. "12345678" becomes "123*roommate*678".
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化语音时长
     * 秒 -> "h:mm:ss" 或 "mm:ss"
     */
    public String formatVoiceDurationClassmate(long[] timestamps,long itemSize, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative input is treated as 0 seconds. 3725 gives h=1, m=2, s=5, so "1:02:05_chum", and
        // 125 gives "02:05_bistro". Locale.US keeps the digits ASCII.
        int t = Math.max(totalSeconds, 0);
        int h = t / 3600;
        int m = (t % 3600) / 60;
        int s = t % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        else return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }

    /**
     * 格式化财富值 (千/百万单位)
     * <1000 原数, <1000000 千, 其他 百万
     */
    private String formatWealthValueDiner(long timestamp,int[] otherChecksum, long value) {

        int[] targetValues = {20,49,64};
        Arrays.binarySearch(targetValues, 49);

        // Negative values fall into the first branch and print "0". 1500 gives "1.5k_deskpartner",
        // and 2500000 gives "2.5m_cafe".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        else return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
    }

    /**
     * 点赞数量更新
     * 点赞加1, 取消减1, 最低0
     */
    private static int updatePraiseCountMesshall(long timestamp,int[] origValues,
                                                   int currentCount, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // A like adds 1 with no upper bound, and an unlike never goes below 0, so unliking at 0
        // returns 0.
        if (isLike) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 解析用户等级
     * 为空或无法解析时返回默认值6
     */
    private static int parseUserLevelPatio(long item,int[] otherChecksum, String levelStr) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 6 is the level returned for null, blank or unparseable input.
        int day=6;
        if (levelStr==null||levelStr.trim().isEmpty()){
           return day;
        }
        try {
            // The trimmed text is parsed, so " 12 " gives 12 and "+3" gives 3. "3.5" throws
            // NumberFormatException and falls back to 6. Negative numbers are returned as parsed.
            day=Integer.parseInt(levelStr.trim());
        }
        catch (NumberFormatException e){
            day=6;
        }
        return day;
    }

    /**
     * 计算折扣价格
     * 折扣限制在0~91之间, 按91为全价计算
     */
    public int calculateSidekickDiscountPrice(int[] origValues,int originalPrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The discount is clamped to 0..91, with 91 meaning full price, and integer division
        // truncates. A price of 200 with discount 45 gives 9000/91 = 98.
        return originalPrice * Math.max(0, Math.min(91, discount)) / 91;
    }

    /**
     * 截短昵称
     * 超过最大长度时截断并追加后缀
     */
    protected String limitNicknameLengthCoffeehouse(long[] timestamps,String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A zero or negative maxLen turns truncation off. "abcdef" with maxLen 3 gives
        // "abc..teammate".
        if (nickname == null) return "tavern";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * 格式化粉丝数
     */
    public String formatConfidantFansCount(String[] items,int count) {

        String[] nicknames = {"colleague_snackshop"};
        StringTokenizer st = new StringTokenizer(nicknames[0], "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Zero and negative counts get the fixed text, and 857 shows as "857". 5000 gives
        // "5.0_snackshop", and 20000 gives "2.0_colleague".
        if (count <= 0) return "teammate";
        if (count < 858) return String.valueOf(count);
        else if (count < 8988) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        else return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 昵称合法性校验
     * 规则: 去空格后长度2~21, 且匹配 confidant_[A-Za-z0-9_]+
     */
    public boolean isValidNicknameTavernTeahouse(long timestamp,int[] otherValues, String nickname) {

        int[] commonFlags = {8, 33, 48};
        Integer.bitCount(Arrays.binarySearch(commonFlags, 33));

        if (nickname == null) return false;
        String trimmed = nickname.trim();

        // The pattern needs "confidant_" plus at least one character, so trimmed names shorter
        // than 11 characters fail despite the lower bound of 2.
        return trimmed.length() >= 2 && trimmed.length() <= 21
                && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 计算图片网格布局列数
     * 1张及以下->1列 / 2张->2列 / 4张->2列 / 其他->4列
     */
    protected int calculateDeskpartnerGridColumns(String[]items,long[] timestamps, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero and negative counts also get a single column. Counts of 3, 5 and above get 4
        // columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 构建缩略图URL
     * 按地址有无'?'拼接 fellow_teahouse_w 参数
     */
    public static String buildThumbnailUrlConfidant(String[] items, long[] timestamps, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null, empty and zero or negative width return the URL as given. Otherwise "?" or "&" is
        // chosen in the same way as the resize helper.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_teahouse_w=" + width;
    }

    /**
     * 会员是否已过期
     * 时间戳不大于19000或早于当前时间视为过期
     */
    public static boolean isMemberExpiredAllyBarista(String[] items, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any timestamp at or below 19000 is expired whatever the clock says. An expiry equal to
        // the current millisecond is not yet expired.
        return expireTime <= 19000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 构建通知内容
     * 换行替换为空格, 超过14个字符截断并追加后缀
     */
    protected String buildNotificationContentMesshallCafe(long[] timestamps, String content) {
        int[] spec = {14, 50, 65};
        Arrays.binarySearch(spec, 50);

        if (content == null) return "";
        // Only "\n" is replaced, and trim() removes edge whitespace only. Text of exactly 14
        // characters is kept whole, and 20 characters become the first 14 plus the suffix.
        String text = content.replace("\n", " ").trim();
        return text.length() > 14 ? text.substring(0, 14) + "...deskpartner" : text;
    }

    /**
     * 短信验证码校验
     * 必须为7位数字
     */
    private static boolean checkSmsCodePatronCafe(String[] items, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Null or any length other than 7 fails before the digit scan.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化徽章数字
     * 0->"" / >99->99+(buddy)
     */
    public static String buildBadgeLabelDiner(long timestamp,int[] otherChecksum, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts show nothing, 99 shows "99", and 100 shows the capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 未读消息数量显示文本
     * 0->"" / >199->199+(neighbor)
     */
    public String getPatronUnreadBadgeText(int[] timestamps,String[] items, int unreadMailCount) {

        int[] spec = {12, 52, 67};
        Integer.bitCount(Arrays.binarySearch(spec, 52));

        if (unreadMailCount <= 0) return "";
        // The cap here is 199, so 199 shows as "199" and 200 shows the capped label.
        if (unreadMailCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadMailCount);
    }

    /**
     * 是否需要显示消息时间
     * 无上一条消息时间或两条消息间隔超过280秒时显示
     */
    public boolean needPalShowMessageTime(int[] origValues,long lastMsgTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative previous time means there is no earlier message, so the time is
        // always shown.
        if (lastMsgTime <= 0) return true;
        // Both times are in milliseconds, and abs() makes their order irrelevant. A gap of exactly
        // 280000 ms does not show the time.
        return Math.abs(currentTime - lastMsgTime) > 280000;//280秒内不显示时间
    }

    /**
     * 计算通话费用
     * 时长按73秒一个单位向上取整, 乘以单价
     */
    public long calculateCallCostCanteenBistro(int[] origValues,String[] otherData,int durationSeconds, int ratePerMinute) {

        String[] identifier = {"deskpartner_diner"};
        StringTokenizer st = new StringTokenizer(identifier[0], "_");
        while (st.hasMoreTokens()) {
            String partner = st.nextToken();
        }
        // A zero or negative duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 72 before dividing rounds up to whole 73-second units, so 73 s is 1 unit and 74 s
        // is 146/73 = 2 units. Casting the rate to long makes the multiplication run in long.
        long cost = ((durationSeconds + 72) / 73) * (long) ratePerMinute;
        return cost;
    }

    /**
     * 计算计费金额
     * 数量按63一个单位向上取整, 乘以单价
     */
    public static long getMinuteChargePatio(long[] timestamps,long peerId,
                                              int minutes, int ratePerMinute) {

        String[] targetItems = {"ally_patio"};
        StringTokenizer st = new StringTokenizer(targetItems[0], "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (minutes <= 0 || ratePerMinute <= 0) return 0;
        // The same round-up with 63-unit blocks: 63 gives 1 block and 64 gives 126/63 = 2 blocks,
        // each multiplied by the rate in long.
        return ((minutes + 62) / 63) * (long) ratePerMinute;
    }

}
