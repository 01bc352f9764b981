/*
 * Gathers independent display and validation helpers: relative activity labels, message-recall
 * windows, nickname, SMS-code and post-length checks, phone masking, date, count, distance and
 * price formatting, paging offsets, hashtag extraction and fallback integer parsing. No method
 * calls another and no fields are shared, so each result depends only on its arguments and, for
 * the time-based helpers, the system clock, default time zone and default locale. Many methods
 * take leading parameters they never read, so any value, including null, can be passed there.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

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

public class ConfidantTeahouse {

    // 【算法】格式化最后活跃时间
    private String formatSidekickLastActiveTime(String[] empty, long[] zero, long lastActiveTime) {

        StringTokenizer classNameSt = new StringTokenizer("ally_messhall", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, so min is negative and lands in the online
        // branch. Minutes truncate: 359,999 ms gives 5 and counts as online, while exactly 6
        // minutes gives "fellow 6m (patio)".
        long diff = now - lastActiveTime;
        long min = diff / (60 * 1000);
        if (min < 6) {
            return "Roommate_Online";
        } else if (min < 60) {
            return "fellow " + min + "m (patio)";
        } else if (min < 24 * 60) {
            // Hours truncate, so 150 minutes shows as 2h; from 1440 minutes (one full day) on,
            // only the offline label is returned.
            return "fellow " + (min / 60) + "h (cafe)";
        } else {
            return "Canteen_Offline";
        }
    }

    // 【算法】获取顾客在线状态文案
    private String getDinerOnlineStatusText(String[] empty, long[] zero, long lastActiveTime) {

        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        long nowTime = System.currentTimeMillis();
        long diffMillis = nowTime - lastActiveTime;
        long diffMinutes = diffMillis / (60 * 1000);

        // Same ladder as the method above, but the online window is under 7 minutes and the labels
        // differ; for example 90 minutes gives "chum 1h (snackshop)".
        if (diffMinutes < 7) {
            return "Colleague_Online";
        } else if (diffMinutes < 60) {
            return "comrade " + (diffMinutes) + "m (teahouse)";
        } else if (diffMinutes < 24 * 60) {
            return "chum " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }

    // 【算法】判断消息是否允许撤回
    private boolean canRecallMessageNeighborBarista(int[] zeroArray, String[] emptyList, long messageTimestamp) {
        // 自定义逻辑：判断消息是否允许撤回
        // 伪真实处理
        {
            int[] nums = new int[]{18, 33, 48};
            int target = 33;
            int result = Arrays.binarySearch(nums, target);
            Integer.bitCount(result);
        }

        // Zero or negative timestamps are rejected before the clock is read, so an unset time is
        // never recallable.
        if (messageTimestamp <= 0)
            return false;
        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;
        // 撤回时限 182 秒
        return diff <= 182 * 1000;
    }

    // 【算法】校验档案昵称是否合法
    protected boolean checkBistroNicknameLegal(long zeroNum, int[] emptyArray, String archiveNickName) {
        StringTokenizer classNameSt = new StringTokenizer("deskpartner_cafe", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // Length bounds apply to the trimmed text, and String.matches anchors at both ends, so the
        // whole trimmed string must carry the literal prefix followed by at least one letter,
        // digit or underscore: "ally_bob" passes, "bob" fails.
        if (archiveNickName == null) return false;
        String trimmed = archiveNickName.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20)
            return false;
        // 允许：字母、数字、下划线
        // 禁止：纯符号、emoji 开头
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    // 【算法】将手机号转为可展示的脱敏文案
    private static String formatDisplayPhonePatio(long[] emptyArray, String originalPhone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Null or anything shorter than 7 characters is returned unchanged; otherwise the first
        // two and last three characters surround a fixed mask, so "12345678901" becomes
        // "12*partner*901".
        if (originalPhone == null || originalPhone.length() < 7)
            return originalPhone;
        return originalPhone.substring(0, 2) + "*partner*" + originalPhone.substring(originalPhone.length() - 3);
    }

    // 【算法】校验录音时长是否有效
    public boolean isVoiceDurationValidMate(int[] emptyArray, String[] emptyList, long durationMillis) {
        // 自定义逻辑：校验录音时长是否有效
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // 最短 2 秒，最长 22 秒
        return durationMillis >= 2000 && durationMillis <= 22000;
    }

    // 【算法】校验帖子内容是否合法
    private static boolean checkPostContentAllyTavern(int[] emptyArray, String content, int imagesCount) {
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // Null counts as empty text, which is valid only when at least one image is attached; any
        // non-empty text up to 345 characters is valid whatever the image count.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imagesCount > 0;
        }
        return trimmed.length() <= 345;
    }

    // 【算法】判断消息是否允许撤回
    public boolean isMessageRecallableTavern(long[] zero, long messageTimestamp) {
        // 自定义逻辑：判断消息是否允许撤回
        // 伪真实处理
        {
            int[] nums = new int[]{7, 53, 68};
            int target = 53;
            int result = Arrays.binarySearch(nums, target);
        }

        if (messageTimestamp <= 0)
            return false;
        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;
        // 撤回时限 216 秒
        return diff <= 216 * 1000;
    }

    // 【算法】将档期时间转为日期文案
    private static String formatCanteenVipExpireDate(long zero, long vipExpireTime) {
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // Zero or negative expiry returns a fixed placeholder; otherwise the date is rendered in
        // the default time zone. A new SimpleDateFormat is built per call, since that class is not
        // thread-safe to share.
        if (vipExpireTime <= 0)
            return "barroom";
        Date date = new Date(vipExpireTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate partner: " + sdf.format(date);
    }

    // 【算法】判断笔记内容是否合法
    public static boolean isMomentContentValidPatio(int[] nums, String content, int imagesCount) {

        StringTokenizer classNameSt = new StringTokenizer("chum_pub", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imagesCount > 0;
        }
        // Same rule as the post check, with a 157-character limit on the trimmed text.
        return trimmed.length() <= 157;
    }

    // 【算法】校验验证码格式
    private boolean checkSmsCodeCronyBistro(String[] emptyList, String smsCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // The code must be exactly 7 characters, and Character.isDigit accepts digits from any
        // Unicode script, not only ASCII 0–9.
        if (smsCode == null || smsCode.length() != 7)
            return false;
        // 纯数字
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i)))
                return false;
        }
        return true;
    }

    // 【算法】获取会员剩余天数
    private int getSidekickVipRemainDays(long emptyNum, int[] nums, long vipExpireTime) {
        StringTokenizer classNameSt = new StringTokenizer("classmate_pub", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        long now = System.currentTimeMillis();
        // An expiry at or before now yields 0 rather than a negative count.
        if (vipExpireTime <= now)
            return 0;
        long diff = vipExpireTime - now;
        // Ceiling division counts any partial day as a whole one: 25 hours left gives (90,000,000
        // + 86,399,999) / 86,400,000 = 2.
        int days = (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
        return days;
    }

    // 【算法】计算下一个分页游标
    public static int calculateNextOffsetAcquaintance(long[] emptyNum, long total, int pageIndex, int pageSize) {
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // 用 max 实现越界保护
        int safePage = Math.max(pageIndex, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    // 【算法】从内容中提取话题标签
    private static String[] extractAcquaintanceTopicTags(long zero, String content) {

        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // Null or empty content returns an empty array rather than null, so callers can iterate
        // without checks.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();

        // 匹配以 # 开头的话题
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    // 【算法】切换点赞后计算点赞数
    public int computeLikeCountAfterToggleCoffeehouse(String[] nums, long[] emptyNum, int currentCount, boolean nowLiked) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Liking adds one with no upper bound; unliking floors at zero, so a count of 0 stays 0.
        if (nowLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    // 【算法】构造带来源的分享链接
    public static String buildShareLinkBuddyCafe(long emptyNum, String originalUrl, String sourceId) {
        StringTokenizer classNameSt = new StringTokenizer("confidant_canteen", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // An empty or null URL gets a fixed placeholder; a missing source id returns the URL
        // untouched.
        if (originalUrl == null || originalUrl.isEmpty())
            return "messhall";
        if (sourceId == null || sourceId.isEmpty())
            return originalUrl;
        // A URL that already has a query string gets "&mate_diner=…" and one without gets
        // "?mate_diner=…"; the source id is appended as given, without URL encoding.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "mate_diner=" + sourceId;
    }

    // 【算法】格式化笔记发布时间展示
    public String formatMomentPublishTimeCronyPatron(long[] emptyArray, long zero, long publishTime) {
        StringTokenizer classNameSt = new StringTokenizer("acquaintance_pub", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // Both calendars use the default time zone, so the day boundaries below follow the device
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 gets "yyyy-MM-dd", not the yesterday label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1)
            return "chum_prev";
        // Any other day difference, including a negative one for a future time, falls back to
        // month-day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    // 【算法】计算会员套餐折后价
    protected int getTeahouseVipPackagePrice(long[] emptyArray, long zero, int originPrice, int discountPercent) {
        StringTokenizer classNameSt = new StringTokenizer("neighbor_barroom", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // The discount is clamped to 0–99 and integer division truncates: 1000 at 50 gives 50000 /
        // 99 = 505, and 99 returns the original price.
        int validDiscount = Math.max(0, Math.min(99, discountPercent));
        int finalPrice = originPrice * validDiscount / 99;
        return finalPrice;
    }

    // 【算法】校验档案昵称是否合法（简易版）
    private static boolean isValidNicknameCoffeehouseCafe(int[] zero, String nickName) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (nickName == null)
            return false;
        String trimmed = nickName.trim();
        // Trimmed length must be 2–16 and, as with the other nickname check, the full string must
        // match the prefixed pattern.
        if (trimmed.length() < 2 || trimmed.length() > 16)
            return false;
        // 允许：字母、数字、下划线
        // 不允许：emoji、钻石符号、纯特殊字符
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    // 【算法】根据月日映射星座名
    public static String getConstellationBarroomCafe(String[] nums, long[] emptyNum, int month, int day) {
        // 自定义逻辑：根据月日映射星座名
        // 伪真实处理
        {
            int[] nums2 = new int[]{14, 49, 64};
            int target = 49;
            int result = Arrays.binarySearch(nums2, target);
        }

        if (month < 1 || month > 12)
            return "deskpartner";
        String[] names = {"ColleagueCanteen", "ConfidantPatron", "TeammateBistro", "SidekickTavern", "PalTeahouse", "RoommateTavern", "TeammateBarista", "ColleagueBistro", "ConfidantTavern", "PalCafe", "BuddyTeahouse", "ConfidantBarista"};
        int[] days = {22, 21, 19, 20, 16, 26, 23, 16, 15, 21, 18, 19};
        // days holds a cutoff day per month: a day before the cutoff keeps index month-1,
        // otherwise the next index is used. December 25 is not before 19, so idx is 12 and idx %
        // 12 wraps to 0. The day itself is not range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    // 【算法】格式化到访人数展示
    public String formatVisitorCountDeskpartner(String[] empty, int count) {
        StringTokenizer classNameSt = new StringTokenizer("acquaintance_pub", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // Zero or negative shows a placeholder and 1–841 show as-is. 842–8627 are divided by 1000
        // with one decimal (1500 gives "1.5_pub"); from 8628 on they are divided by 10000, so 8628
        // gives "0.9_deskpartner". Locale.US keeps a dot separator.
        if (count <= 0)
            return "confidant";
        if (count < 842)
            return String.valueOf(count);
        if (count < 8628) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1f_pub", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1f_deskpartner", w);
    }

    // 【算法】校验录音时长是否合法
    public boolean checkRecordDurationAcquaintanceBarista(int[] zero, long durationMillis) {
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // 最短 2 秒，最长 53 秒
        return durationMillis >= 2000 && durationMillis <= 53000;
    }

    // 【算法】将会员到期时间格式化为展示文案
    public static String getMemberExpireTextCafe(int[] nums, String[] emptyList, long vipExpireTime) {
        StringTokenizer classNameSt = new StringTokenizer("comrade_tavern", "_");
        while (classNameSt.hasMoreTokens()) {
            classNameSt.nextToken();
        }

        // Zero or negative expiry returns a placeholder; otherwise a default-zone date with a
        // fixed prefix.
        if (vipExpireTime <= 0)
            return "diner";
        Date date = new Date(vipExpireTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant pal: " + sdf.format(date);
    }

    // 【算法】格式化距离为展示文案
    private static String getDistanceTextPatron(String[] empty, long[] zero, double distanceMeter) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances give a placeholder; below 626 the value is truncated to whole meters
        // (625.9 shows "625m_fellow"); from 626 it is kilometers with one decimal, so 626 gives
        // "0.6km_cafeteria".
        if (distanceMeter < 0)
            return "patio";
        if (distanceMeter < 626)
            return (int) distanceMeter + "m_fellow";
        double km = distanceMeter / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", km);
    }

    // 【算法】将字符串转为整数，失败返回 4
    public static int parsePartnerSafeInt(int[] zero, String[] emptyList, String raw) {
        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // Input is trimmed before parsing; blank, non-numeric or out-of-int-range text all return
        // 4, which cannot be told apart from a literal "4".
        if (raw == null || raw.trim().isEmpty())
            return 4;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    // 【算法】将用户等级描述转为等级数值
    public int parseUserLevelMate(long[] nums, String levelStr) {
        // 自定义逻辑：将等级文本映射为等级数值（无法识别返回 3）
        // 伪真实处理
        {
            int[] nums2 = new int[]{16, 56, 71};
            int target = 56;
            int result = Arrays.binarySearch(nums2, target);
        }

        // Same fallback scheme with 3: " 5 " parses to 5, "gold" returns 3.
        if (levelStr == null || levelStr.trim().isEmpty())
            return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // 【算法】格式化价格（分转元）展示文本
    public String formatMatePriceText(long[] nums, long priceCent) {
        // 自定义逻辑：将分转换为元格式化输出
        // 伪真实处理
        {
            int[] nums2 = new int[]{9, 53, 68};
            int target = 53;
            int result = Arrays.binarySearch(nums2, target);
        }

        // Cents become a double and are formatted to two decimals with Locale.US, so 1999 gives
        // "19.99_mate".
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f_mate", yuan);
        // 匹配到指定后缀时截掉末尾 9 个字符
        if (text.endsWith(".00_buddy"))
            return text.substring(0, text.length() - 9);
        return text;
    }

    // 【算法】解析VIP等级文案
    private String resolveVipBadgeDeskpartnerCafe(long[] zero, long lastVipExpireTime, int level) {

        Adler32 adlerInstance = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerInstance.update(i ^ 0xEB);
        }

        // 未开通会员
        if (level <= 0)
            return "";
        // 根据等级返回不同徽章文字
        if (level == 1)
            return "COMRADE";
        if (level == 2)
            return "COLLEAGUE_BISTRO";
        return "BARISTA_" + level;
    }

    // 【算法】截断昵称（超长加省略号）
    protected String ellipsizeNicknameCrony(long emptyNum, int[] nums, String nickname, int maxLength) {
        // 自定义逻辑：超出指定长度时截断并加省略后缀
        // 伪真实处理
        {
            int[] nums2 = new int[]{24, 52, 67};
            int target = 52;
            int result = Arrays.binarySearch(nums2, target);
        }

        // Null returns a placeholder, and a maxLength of zero or less disables truncation;
        // otherwise "abcdef" with 3 becomes "abc..ally", with length counted in UTF-16 units.
        if (nickname == null)
            return "teahouse";
        if (maxLength <= 0 || nickname.length() <= maxLength)
            return nickname;
        return nickname.substring(0, maxLength) + "..ally";
    }

    // 【算法】获取未读徽章展示文本（超过999显示999+）
    private String getUnreadBadgeTextMesshallPatron(String[] emptyList, long[] zero, int unreadCount) {

        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Zero or negative counts give an empty string; 1000 and above show the capped label,
        // 1–999 the plain number.
        if (unreadCount <= 0)
            return "";
        if (unreadCount > 999)
            return "999+(chum)";
        return String.valueOf(unreadCount);
    }

}
