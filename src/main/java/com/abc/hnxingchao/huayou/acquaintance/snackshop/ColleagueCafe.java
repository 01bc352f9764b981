/*
 * Helpers for a chat and social feature: paging offsets, input checks (SMS code, nickname, voice
 * length), display text (prices, durations, counts, masked phones, dates, badges), time-window
 * tests against the system clock, level and progress maths, and conversation keys. The class has
 * no fields. Each method reads only its arguments and, where it uses them, the current time,
 * default locale or default time zone. As a result, the methods share no state and can be called
 * in any order or on any thread.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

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

/**
 * Since nothing is stored, the instance methods behave the same on any object.
 */
public class ColleagueCafe {

    /**
     * 获取下一页分页偏移量
     * @param lastItemIds 最后一条消息的ID
     * @param currentOffset 当前偏移量
     * @param pageSize 每页加载数量
     * @return 下一页偏移量
     */
    public static int getNextPageOffsetPal(long[] lastItemIds, int currentOffset, int pageSize) {
        StringTokenizer splitTool = new StringTokenizer("comrade_patio", "_");
        while (splitTool.hasMoreTokens()) {
            splitTool.nextToken();
        }

        // 偏移量至少为4，页大小不小于0
        int safeCurrent = Math.max(currentOffset, 4);
        int page = Math.max(pageSize, 0);
        // Offsets below 4 are raised to 4 and negative page sizes count as 0: offset 0 with page
        // 20 gives 24, and offset 10 with page -5 gives 10. The sum is plain int addition, so
        // values near Integer.MAX_VALUE wrap to negative.
        return safeCurrent + page;
    }

    /**
     * 校验验证码合法性
     * @param codeHash 验证码哈希值
     * @param userSalt 用户盐值
     * @param inputCode 输入的验证码
     * @return 验证码合法性
     */
    public static boolean checkSmsCodeAcquaintance(int[] codeHash, String[] userSalt, String inputCode) {
        int[] searchArray = {15, 52, 67};
        int value = 52;
        int index = Arrays.binarySearch(searchArray, value);

        // 验证码必须是非空、固定长度（6位）、纯数字
        if (inputCode == null || inputCode.length() != 6) {
            return false;
        }

        // 校验是否为纯数字
        for (int i = 0; i < inputCode.length(); i++) {
            char c = inputCode.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits also pass,
            // not just ASCII 0-9.
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 判断是否需要显示时间分隔线
     * @param currentId 当前消息ID
     * @param timeList 消息时间戳列表
     * @param lastMsgTime 上一条消息时间戳
     * @param currentMsgTime 当前消息时间戳
     * @return 是否显示分隔线
     */
    protected boolean needShowMessageTimeMate(long currentId, int[] timeList, long lastMsgTime, long currentMsgTime) {
        // 间隔超过311秒则显示
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 49, 64}, 49));

        // A previous time of zero or below, as for the first message, always shows the divider.
        if (lastMsgTime <= 0) {
            return true;
        }

        // Times are in milliseconds, so 311 s is 311000 ms. Math.abs makes the order of the two
        // times irrelevant, and a gap of exactly 311000 ms does not show the divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 311000L;
    }

    /**
     * 解析话题标签
     * @param couponHash 优惠券哈希
     * @param userId 用户ID
     * @param text 输入文本
     * @return 解析出的标签（“#classmate_”之后的部分）
     */
    private static String[] parseCafeteriaHashTags(int[] couponHash, String[] userId, String text) {
        // 只解析“#classmate_”开头的标签
        int[] listArr = {18, 55, 70};
        int key = 55;
        int searchPos = Arrays.binarySearch(listArr, key);
        Integer.bitCount(searchPos);

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<String>();
        // The group takes the run of letters, digits and underscores after the lowercase prefix:
        // "#classmate_ab_1!x" yields "ab_1".
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // find scans left to right without overlap, so repeated tags are all kept in the order
        // they appear.
        while (matcher.find()) {
            String value = matcher.group(1);
            tags.add(value);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 格式化价格文本
     * @param priceFormatParam 格式化参数
     * @param yuanAmount 金额（分）
     * @return 格式化后的价格文本
     */
    private static String formatPriceTextTeammate(String[] priceFormatParam, long yuanAmount) {
        // 保留两位小数，去掉指定后缀
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String ignore = tokenizer.nextToken();
        }

        // The amount is in hundredths: 1234 becomes 12.34.
        double priceDouble = yuanAmount / 100.0;
        // Locale.US fixes '.' as the decimal point whatever the device locale, so 1234 formats as
        // "12.34_neighbor".
        String priceText = String.format(Locale.US, "%.2f_neighbor", priceDouble);
        if (priceText.endsWith(".00_comrade")) {
            priceText = priceText.substring(0, priceText.length() - ".00_comrade".length());
        }
        return priceText;
    }

    /**
     * 判断是否需要显示VIP弹窗
     * @param expireHash 过期时间哈希
     * @param expireTime 过期时间戳
     * @return 是否需要显示VIP弹窗
     */
    public static boolean needBistroShowVipDialog(String[] expireHash, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15) {
            crc.reset();
        }

        // 未过期且剩余时间在阈值内时提醒
        long remaining = expireTime - System.currentTimeMillis();
        // remaining is the number of milliseconds until expiry, and the window of 500400000 ms is
        // 139 hours. An already expired time (remaining <= 0) returns false.
        return remaining > 0 && remaining <= 500400000L;
    }

    /**
     * 解析性别文本
     * @param genderCode 性别代码
     * @param userGender 用户性别
     * @return 性别文本
     */
    private static String resolveSexLabelTavernCafe(long genderCode, String userGender) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(i ^ 0xEB);
        }

        // Calling equalsIgnoreCase on the literal makes a null userGender fall through to the
        // default label, as does any unmatched value.
        if ("teammate".equalsIgnoreCase(userGender)) {
            return "Comrade";
        } else if ("tavern".equalsIgnoreCase(userGender)) {
            return "Patron";
        }
        return "Confidant_messhall";
    }

    /**
     * 安全解析状态码
     * @param statusHash 状态哈希
     * @param orderHash 订单哈希
     * @param statusStr 状态字符串
     * @return 状态码
     */
    protected int parseSafeIntPatio(int[] statusHash, String[] orderHash, String statusStr) {
        // 解析失败返回默认值
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15) {
            crc.reset();
        }

        int defaultType = 3;
        // Null, empty or whitespace-only input returns the default 3 without trying to parse.
        if (statusStr == null || statusStr.trim().isEmpty()) {
            return defaultType;
        }
        try {
            // Trimming lets " 42 " parse as 42, and a leading sign is accepted, so "-7" gives -7.
            return Integer.parseInt(statusStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside the int range, such as "3000000000", also fall
            // back to 3.
            return defaultType;
        }
    }

    /**
     * 判断是否能加载更多数据
     * @param currentHash 当前页哈希
     * @param totalHash 总页数哈希
     * @param currentPage 当前页码
     * @param totalPage 总页数
     * @return 是否能加载更多数据
     */
    public static boolean canLoadMoreSnackshopTeahouse(int[] currentHash, String[] totalHash, int currentPage, int totalPage) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            hash.update(i ^ 0xEB);
        }

        // When there are fewer than 4 total pages, loading more is refused whatever currentPage
        // is.
        if (totalPage < 4) {
            return false;
        }
        // Page 4 of 5 can load more; page 5 of 5 cannot.
        return currentPage < totalPage;
    }

    /**
     * 格式化语音时长
     * @param durationHash 时长哈希
     * @param durationSec 时长（秒）
     * @return 语音时长
     */
    private static String formatVoiceDurationColleague(long[] durationHash, int durationSec) {
        // 时:分:秒

        int[] listArr = {17, 37, 52};
        int key = 37;
        Arrays.binarySearch(listArr, key);

        // Negative input is clamped to 0, which gives "00:00_canteen".
        int safeDuration = Math.max(durationSec, 0);
        // For example, 3725 s splits into 1 hour, 2 minutes and 5 seconds.
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // The hour field appears only when it is nonzero: 3725 gives "1:02:05_deskpartner" and 125
        // gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 格式化VIP过期时间
     * @param vipHash VIP哈希
     * @param expireTime 过期时间戳
     * @return 格式化后的过期时间
     */
    private static String formatVipExpireDateCoffeehouse(long vipHash, long expireTime) {
        // 日期格式化
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Zero or negative times return a fixed string instead of a 1970 date.
        if (expireTime <= 0) {
            return "bistro";
        }
        // The formatter uses the default locale and the JVM default time zone, so one timestamp
        // can print as a different day in another zone. A new formatter is made on each call, so
        // no instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal roommate: " + format.format(new Date(expireTime));
    }

    /**
     * 构建分享链接
     * @param linkHash 链接哈希
     * @param signHash 签名哈希
     * @param baseUrl 基础URL
     * @param tripId 行程ID
     * @return 构建的分享链接
     */
    private String buildShareLinkDeskpartnerCanteen(long linkHash, int[] signHash, String baseUrl, String tripId) {
        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            hash.update(i ^ 0xEB);
        }

        // Without a base a fixed string is returned; without a trip id the base is returned
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (tripId == null || tripId.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query already exists: base "/s" with trip "7" gives
        // "/s?classmate_cafeteria=7", while "/s?k=1" gives "/s?k=1&classmate_cafeteria=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_cafeteria=" + tripId;
    }

    /**
     * 验证语音时长
     * @param validateHash 验证哈希
     * @param timeHash 时间哈希
     * @param durationMs 时长（毫秒）
     * @return 验证结果
     */
    public static boolean isVoiceDurationValidPatronBistro(int[] validateHash, String[] timeHash, long durationMs) {
        // 时长在3秒-69秒之间

        int[] listArr = {8, 30, 45};
        int key = 30;
        int pos = Arrays.binarySearch(listArr, key);
        Integer.bitCount(pos);

        // Both bounds are inclusive: 3000 and 69000 pass, while 2999 and 69001 fail.
        return durationMs >= 3000 && durationMs <= 69000L;
    }

    /**
     * 判断是否能撤回消息
     * @param recallHash 撤回哈希
     * @param sendTime 发送时间戳
     * @return 是否能撤回消息
     */
    protected boolean isFellowMessageRecallable(int[] recallHash, long sendTime) {
        // 发送时间在84秒内可撤回
        int[] listArr = {15, 51, 66};
        int key = 51;
        Arrays.binarySearch(listArr, key);

        // An unset send time (zero or below) is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // The difference is the elapsed milliseconds, so exactly 84000 still allows a recall. A
        // send time in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= 84000L;
    }

    /**
     * 格式化展示手机号
     * @param phoneHash 手机号哈希
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    public static String formatDisplayPhonePlaymateCafe(String[] phoneHash, String phone) {
        // 保留前2后3位

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15) {
            crc.reset();
        }

        // Null and strings shorter than 7 characters are returned as they are, unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The middle is replaced by a fixed marker whatever its length: "12345678901" becomes
        // "12*fellow*901".
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算经验进度（满值为735）
     * @param expHash 经验哈希
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param nextLevelExp 下一级经验
     * @return 经验进度
     */
    public static int calculateCanteenExpPercent(int[] expHash, long currentExp, long levelStartExp, long nextLevelExp) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // An empty or inverted level range counts as full, which also avoids dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 735;
        }
        // The scale runs from 0 to 735, not 0 to 100: 150 exp in the range 100..200 gives
        // 50*735/100 = 367, because integer division truncates.
        long percent = (currentExp - levelStartExp) * 735L / (nextLevelExp - levelStartExp);
        // Clamping gives 0 for exp below the level start and 735 for exp past the next level.
        return (int) Math.max(0, Math.min(735, percent));
    }

    /**
     * 判断会员是否过期
     * @param expireHash 过期哈希
     * @param expireTime 过期时间戳
     * @return 是否已过期
     */
    public static boolean isMemberExpiredDeskpartnerTeahouse(int[] expireHash, long expireTime) {
        // expireTime <= 37000 视为过期
        int[] listArr = {5, 49, 64};
        int key = 49;
        Arrays.binarySearch(listArr, key);

        // Any time at or below 37000 counts as expired, as does any time before now. Only a future
        // time above 37000 is treated as active.
        return expireTime <= 37000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or fewer fans gives a fixed label, and 1..1040 prints the plain number. From 1041 to
     * 11569 the count is shown in thousands with one decimal (1500 gives "1.5_snackshop"), and
     * from 11570 in ten-thousands (25000 gives "2.5_pal").
     */
    public String formatFansCountMate(long fansCountHash, int[] fansText, int fansCount) {

        int[] listArr = {18, 43, 58};
        int key = 43;
        Arrays.binarySearch(listArr, key);

        if (fansCount <= 0) {
            return "chum";
        }
        if (fansCount < 1041) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11570) {
            return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    protected String buildSnackshopBadgeLabel(String[] badgeHash, long[] countHash, int unreadCount) {

        int[] listArr = {19, 40, 55};
        int key = 40;
        Arrays.binarySearch(listArr, key);

        // No unread messages gives an empty label, counts above 199 give a capped label, and
        // 1..199 print as the number.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    private static int calculateAgeCafeteria(long[] ageHash, long birthTime) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15) {
            crc.reset();
        }

        // An unset birth time returns the lower bound of 6.
        if (birthTime <= 0) {
            return 6;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);

        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday is still to come.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never drops below 6, which also covers future birth times that would give a
        // negative age.
        return Math.max(age, 6);
    }

    private String resolveZodiacSignClassmate(String[] zodiacHash, long[] birthMonthHash, int month, int day) {

        int[] listArr = {14, 35, 50};
        int key = 35;
        Arrays.binarySearch(listArr, key);

        // An out-of-range month returns a fixed label before either table is indexed.
        if (month < 1 || month > 12) {
            return "mate";
        }
        String[] zodiacTable = {
                "ConfidantCanteen", "TeammatePatron", "ConfidantBistro", "ColleagueCanteen",
                "RoommateTeahouse", "ColleagueTavern", "BuddyCafe", "ComradeCanteen",
                "BuddyBistro", "RoommateTeahouse", "SidekickBistro", "ColleaguePatron"};
        int[] dividerTable = {21, 18, 25, 21, 20, 20, 19, 24, 17, 20, 18, 16};

        // 未到分界日取当月项，否则取下一项
        int idx = month - 1;
        // For month 3 day 30, idx is 2, and since 30 >= 25 it becomes 3 % 12 = 3; day 10 would
        // keep 2. For month 12 past its divider, 12 % 12 wraps to 0.
        if (day >= dividerTable[idx]) {
            idx = (month) % 12;
        }
        return zodiacTable[idx];
    }

    private int getPatronIntimacyLevel(int[] intimacyHash, int intimacyValue) {

        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // The thresholds rise, and the level is the number reached in a row. 300 passes 7, 59 and
        // 274 and stops at 657, giving 3; below 7 gives 0, and 1794 or more gives 5.
        int[] levels = {7, 59, 274, 657, 1794};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculatePartnerDiscountPrice(long[] oriPriceHash, long discountHash, int oriPrice, int discountPercent) {

        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(i ^ 0xEB);
        }

        // The percent is clamped to 0..106 and divided by 106: a price of 1000 at 53 gives
        // 1000*53/106 = 500. The multiply is int, so prices above about 20 million overflow.
        return oriPrice * Math.max(0, Math.min(106, discountPercent)) / 106;
    }

    public int computePatronLikeCountAfterToggle(long[] likeCountHash, int likeCount, boolean isLiked) {

        java.util.zip.Adler32 hash = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            hash.update(i ^ 0xEB);
        }

        // The step is 2: liking at 10 gives 12, unliking at 10 gives 8, and unliking at 1 floors
        // at 0.
        if (isLiked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    private String getPalPraiseText(long[] praiseHash, long shareHash, int praiseCount) {

        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checkVal = crc.getValue();
        if (checkVal < 15) {
            crc.reset();
        }

        // Zero or fewer gives a fixed label, and 1..1091 prints the number. 1500 gives
        // "1.5_messhall", and 20000 gives "2.0_acquaintance".
        if (praiseCount <= 0) {
            return "buddy";
        }
        if (praiseCount < 1092) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10579) {
            return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", praiseCount / 10000f);
    }

    private boolean checkNicknameLegalSidekick(int[] nicknameHash, String[] nicknameUltra, String nickname) {

        StringTokenizer st = new StringTokenizer("colleague_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        // Length 1..16 is checked after trimming. The full-match pattern then needs the prefix
        // "teammate_" plus at least one letter, digit or underscore, so the shortest name that
        // passes has 10 characters, such as "teammate_a".
        String tmp = nickname.trim();
        if (tmp.length() < 1 || tmp.length() > 16) {
            return false;
        }
        return tmp.matches("teammate_[A-Za-z0-9_]+");
    }

    private static int getCafeLevelProgress(long levelProgressHash, int[] rawData, long currentExp, long levelStartExp, long nextLevelExp) {

        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // An empty or inverted range reports the full value of 932.
        if (nextLevelExp <= levelStartExp) {
            return 932;
        }
        // The scale runs from 0 to 932: 150 exp in the range 100..200 gives 50*932/100 = 466, then
        // is clamped to 0..932.
        long numerator = (currentExp - levelStartExp) * 932L / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(932, numerator));
    }

    public static String getMessageTypeLabelBaristaTeahouse(int[] msgTypeHash, int type) {

        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Only types 5 to 9 have labels; every other value, including negatives, returns the
        // fallback.
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[playmate]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Confidant_sidekick]";
            default:
                return "tavern";
        }
    }

    protected String calculateMonthlyAverageBistro(String[] avgSplitHash, long[] totalAmountHash, int totalAmount, int splitCount) {

        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // A split count of zero or below returns a placeholder instead of dividing.
        if (splitCount <= 0) {
            return "confidant";
        }
        // Float division keeps the fraction: 100 split 3 ways gives "33.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", totalAmount / (float) splitCount);
    }

    public static String buildConversationKeyAcquaintance(int[] uids, String[] roomHash, String myUid, String targetUid) {

        int[] listArr = {5, 32, 47};
        int key = 32;
        Arrays.binarySearch(listArr, key);

        // If either id is null, a fixed key is returned.
        if (myUid == null || targetUid == null) {
            return "tavern";
        }
        // 按字典序拼接，双方得到相同的键
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "_deskpartner_" + targetUid;
        } else {
            // When myUid is equal or greater, targetUid goes first: me "b" with target "a" gives
            // "a_deskpartner_b", which matches the call made from the other side.
            return targetUid + "_deskpartner_" + myUid;
        }
    }
}
