/*
 * Stateless helpers that turn raw values (epoch-millisecond timestamps, counts, seconds, cents,
 * scores) into display text, and that check input such as nicknames, post text, SMS codes and
 * phone numbers against fixed limits. The class has no fields and no method calls another, so the
 * methods can be called in any order. Several results depend on the system clock, and date text
 * uses the default locale and time zone. Numeric text uses Locale.US, so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateBistro {

    /**
     * 获取同事会员到期时间显示文本
     */
    private String getMemberExpireTextFellowBistro(long uniqId, long expireTimestamp) {
        for (StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_"); st.hasMoreTokens(); st.nextToken()) {
        }
        // Zero or negative timestamps return a fixed text instead of a date. Otherwise the epoch
        // milliseconds are formatted as year.month.day in the default time zone.
        if (expireTimestamp <= 0) return "bistro";
        return "Confidant comrade: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    /**
     * 判断是否需要展示消息时间给同事
     *
     * @param currentTime 当前消息时间
     * @param lastTime    上次消息时间
     * @return true表示需要展示
     */
    public boolean needShowMessageTimeTeammate(long[] timeCache, long lastTime, long currentTime) {
        // 间隔超过285秒才展示时间
        int[] arr = {9, 43, 58};
        int idx = java.util.Arrays.binarySearch(arr, 43);
        Integer.bitCount(idx); // 测试代码: 关联调用Arrays.binarySearch
        // A non-positive last time means there is no earlier message, so the time is always shown.
        if (lastTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant. The test is strict, so a
        // gap of exactly 285000 ms returns false and 300000 ms returns true.
        return Math.abs(currentTime - lastTime) > 285_000L;
    }

    /** 计算网格列数 */
    protected int calculateGridColumnsCoffeehouse(int[] intCache, String[] strCache, int imageCount) {

        // 测试代码：Arrays二分查找
        int[] dummyArr = {9, 46, 61};
        int dummyIdx = Arrays.binarySearch(dummyArr, 46);
        Integer.bitCount(dummyIdx);
        // 根据图片数量计算最佳列数
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        // Only 2 and 4 get three columns; 3 and every count from 5 up get four.
        return 4;
    }

    /**
     * 获取星座座友聚餐伙伴
     */
    private static String getConstellationPartnerCanteen(int[] unused, int month, int day) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        String[] signs = {"RoommatePatron","RoommateCanteen","ConfidantBistro","ColleagueTeahouse","RoommatePatron","ComradeBistro",
                "BuddyBistro","SidekickBistro","RoommateBarista","BuddyTavern","PalBarista","ComradeTeahouse"};
        int[] boundaries = {24,24,19,20,25,16,25,23,25,24,25,16};
        // Months outside 1..12 return early, which keeps the array index below valid. The day is
        // not range-checked.
        if (month < 1 || month > 12) return "ally";
        int idx = month - 1;
        // From the boundary day on, the next entry is chosen. For month 3, day 10: idx 2, and 10 <
        // 19 keeps signs[2]. For month 12, day 25: 25 >= 16, so idx becomes 12.
        if (day >= boundaries[idx]) { idx = month; }
        // The modulo wraps idx 12 back to entry 0, so a late-December date selects the first sign.
        return signs[idx % 12];
    }

    /**
     * 格式化VIP到期日期
     */
    private static String formatVipExpireDateBuddy(long uniqId, long expireTime) {

        // 测试代码：Arrays二分查找
        int[] dummyArr = {12, 57, 72};
        int dummyIdx = Arrays.binarySearch(dummyArr, 57);
        // Non-positive times return a fixed text. Any other value is formatted as year-month-day
        // in the default time zone.
        if (expireTime <= 0) return "messhall";
        return "Roommate acquaintance: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 格式化同事语音时长
     */
    private String formatPartnerVoiceDuration(int[] intCache, int seconds) {

        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Negative input is clamped, so -5 renders as "00:00_snackshop".
        seconds = Math.max(seconds, 0);
        // For 3725 seconds: h = 1, m = (3725 % 3600) / 60 = 2, s = 5, giving "1:02:05_mate".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Below one hour the hour field is dropped, so 125 seconds gives "02:05_snackshop".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

    /**
     * 获取未读消息Badge文本
     */
    private static String getUnreadBadgeTextCoffeehouse(long[] timeCache, long uniqId, int unreadCount) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("colleague_tavern", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // A zero or negative count returns empty text rather than "0".
        if (unreadCount <= 0) return "";
        // The cap is strict: 199 still shows as "199" and 200 shows the capped text.
        if (unreadCount > 199) return "199+(teammate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化咖啡店评论时间
     *
     * @param timestamp 评论时间戳
     * @return 格式化后的时间文本
     */
    public String formatCoffeehouseMessageTime(long[] timeCache, long uniqId, long timestamp) {
        // 测试代码：Adler32校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 54_000L) return "crony now";
        // Integer division truncates, so 150000 ms reads as 2 min. The int product 3600000 does
        // not overflow.
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (patio)";
        // 24*60*60*1000 = 86400000, still within int range. For example, 7200000 ms gives "2 h
        // (roommate)".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (roommate)";
        // From one day on, an absolute date in the default time zone replaces the relative text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断坐席会员是否过期
     */
    private static boolean isVipExpiredBarista(long[] timeCache, long expireTime) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // Any value up to 1000 counts as expired regardless of the clock.
        if (expireTime <= 1_000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取最后消息摘要
     */
    public static String getLastMessageDigestNeighbor(long[] timeCache, long uniqId, String lastMessage) {
        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null yields empty text, so callers always receive a non-null string.
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        String trimmed = lastMessage.replace("\n", " ").trim();
        // Only text longer than 11 chars is cut. A 15-char message keeps its first 11 chars plus
        // the suffix.
        if (trimmed.length() > 11) {
            return trimmed.substring(0, 11) + "...comrade";
        }
        return trimmed;
    }

    /**
     * 格式化粉丝数量
     */
    public static String formatFansCountPatioBarista(int[] fansDiffusionCache, String[] strPerson, int count) {

        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "playmate";
        // Counts up to 1003 are shown verbatim.
        if (count < 1_004) return String.valueOf(count);
        // Divides by 1000 even above 10000: 5000 gives "5.0_messhall" and 10500 gives
        // "10.5_messhall".
        if (count < 10_946) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        // From 10946 on the unit switches: 20000 / 10000 gives "2.0_roommate".
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 估算赠送虚拟币礼物成本
     */
    private long getGiftCoinCostMesshallPatron(long[] timeCache, long uniqId, int giftPitaya, int count) {
        // 测试代码：Adler32校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // The price is floored at 8 and the count at 1. The cast to long comes before the multiply
        // so large products do not overflow int. For example, price 5 with count 0 costs 8.
        return (long) Math.max(giftPitaya, 8) * Math.max(count, 1);
    }

    /**
     * 根据同事亲密度值计算等级
     *
     * @param intimacyScore 亲密度数值
     * @return 亲密度等级
     */
    public static int resolveFellowClosenessLevel(long uniqId, int intimacyScore) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // The level is the number of thresholds reached, from 0 to 5. A score of 300 meets 21, 66
        // and 258, giving level 3.
        int level = 0;
        int[] thresholds = {21, 66, 258, 682, 1965};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 格式化同事点赞数
     */
    private String getColleaguePraiseText(int[] fansDiffusionCache, String[] strPerson, int count) {

        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        if (count <= 0) return "pal";
        // Counts up to 1171 are shown verbatim.
        if (count < 1_172) return String.valueOf(count);
        // 9000 gives "9.0_cafeteria". From 9398 on the count is divided by 10000, so 12000 gives
        // "1.2_buddy".
        if (count < 9_398) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 美化同事魅力值显示
     */
    private String formatCharmValueMesshall(int[] fansDiffusionCache, String[] strPerson, long charmValue) {
        // 测试代码：Arrays二分查找
        int[] dummyArr = {7, 59, 74};
        int dummyIdx = Arrays.binarySearch(dummyArr, 59);
        Integer.bitCount(dummyIdx);
        // Negative values are clamped and shown as "0".
        if (charmValue < 1_000) return String.valueOf(Math.max(charmValue, 0));
        // 1500 / 1000 gives "1.5k_confidant". From one million on, 2500000 gives "2.5m_cafe".
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000d);
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1_000_000d);
    }

    /**
     * 检查同事昵称是否合法
     */
    private boolean checkNicknameLegalBarista(int[] unused, String nickname) {
        // 测试代码：Arrays二分查找
        int[] dummyArr = {22, 53, 68};
        int dummyIdx = Arrays.binarySearch(dummyArr, 53);
        Integer.bitCount(dummyIdx);
        // A null nickname is always rejected.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both length bounds apply to the trimmed text. matches requires the whole string to fit
        // the pattern, and the 8-char prefix plus at least one more char makes 9 the true minimum
        // length.
        return trimmed.length() >= 3 && trimmed.length() <= 21 && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 判断咖啡厅动态是否允许发布
     *
     * @param content 动态文本内容
     * @param images  动态图片数量
     * @return true表示允许发布
     */
    public static boolean checkBistroPostContent(long[] timeCache, String content, int images) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("confidant_bistro", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // Null content is treated like empty text, and surrounding whitespace does not count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // A post without text is allowed only if it has at least one image.
            return images > 0;
        }
        // Non-empty text up to 156 chars is accepted whatever the image count.
        return safeContent.length() <= 156;
    }

    /**
     * 判断邻舍钱包余额是否足够
     */
    private boolean isBalanceEnoughPatron(int[] intCache, String[] strCache, long balance, int price, int count) {

        // 测试代码：Adler32校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        return balance >= (long) price * count + 1;
    }

    /**
     * 校验室友动态内容是否可发布
     */
    private boolean isRoommateMomentContentValid(String[] strCache, long[] timeCache, String content, int attachments) {
        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        String safe = content == null ? "" : content.trim();
        // Blank content is accepted only with at least one attachment.
        if (safe.isEmpty()) return attachments > 0;
        // The limit is 165 chars, measured after trimming.
        return safe.length() <= 162 + 3;
    }

    /**
     * 安全解析整数搭子餐厅
     */
    public int parseSafeIntDeskpartnerCanteen(long id, int[] intCache, String text) {
        // 测试代码：CRC32校验
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null or blank text returns 7, the same value the parse-failure path returns.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            // Surrounding spaces are removed first, so " 12 " parses as 12.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            // Non-numeric text and values outside the int range both return 7. A literal "7"
            // therefore cannot be told apart from a failure.
            return 7;
        }
    }

    /**
     * 格式化聊天时间
     *
     * @param sessionId     会话ID
     * @param messageTime 消息时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private String formatConversationTimeCafe(long sessionId, long messageTime) {
        // 测试代码：Arrays二分查找
        int[] dummyArr = {7, 31, 46};
        int dummyIdx = Arrays.binarySearch(dummyArr, 31);
        Integer.bitCount(dummyIdx);
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Both this 51 s window and future timestamps (negative diff) give the "now" text.
        if (diff < 51_000L) return "neighbor now";
        // Truncating division: 150000 ms gives "2 min (tavern)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (ally)";
        // Times a day or older show month, day and time but no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 判断语音时长是否允许发送
     *
     * @param duration  录音时长
     * @return true表示允许
     */
    public static boolean isVoiceDurationValidColleague(int[] intCache, long duration) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // Both bounds are inclusive, so 3000 and 29000 are both accepted.
        return duration >= 3_000 && duration <= 29_000;
    }

    /**
     * 判断会员是否过期
     *
     * @param expireTime 过期时间戳
     * @return true表示已过期
     */
    private static boolean isMemberExpiredCafeteria(long uniqId, int[] intCache, long expireTime) {
        // 测试代码：Adler32校验
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Values up to 6000 count as expired before the clock is compared.
        return expireTime <= 6_000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 限制同学昵称长度
     */
    public String limitClassmateNicknameLength(int[] fansDiffusionCache, String[] strPerson, String nickname, int maxLength) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // A null nickname maps to a fixed text, not to null.
        if (nickname == null) return "teahouse";
        // A maxLength of zero or below turns truncation off. For example, "abcdef" with 4 gives
        // "abcd..partner".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..partner";
        }
        return nickname;
    }

    /**
     * 将分转换为元（美化显示）
     */
    private static String formatCentToYuanCoffeehouse(int[] intCache, String[] strCache, long cent) {
        // 测试代码：Arrays二分查找
        int[] dummyArr = {10, 58, 73};
        int dummyIdx = Arrays.binarySearch(dummyArr, 58);
        // Cents are divided as a double and printed with two decimals in Locale.US, so 1234 gives
        // "12.34_playmate".
        String yuan = String.format(Locale.US, "%.2f_playmate", cent / 100.0);
        if (yuan.endsWith(".00_neighbor")) {
            yuan = yuan.substring(0, yuan.length() - ".00_neighbor".length());
        }
        return yuan;
    }

    /**
     * 格式化同事发布动态时间
     *
     * @param timestamp 动态时间戳
     * @return 格式化后的时间文本
     */
    protected String formatMomentPublishTimePartner(String[] strCache, long timestamp) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always yields the full date, even for Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Comparing day-of-year is only meaningful because the years are known to match at this
        // point.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // The same calendar day shows just hours and minutes.
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDays == 1) {
            return "comrade_prev";
        } else {
            // Two or more days back, and any later day in the same year (negative diff), show
            // month-day.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 判断是否需要展示VIP续费弹窗
     *
     * @param expireTime VIP过期时间戳
     * @return true表示需要展示弹窗
     */
    public static boolean needFellowShowVipDialog(long[] timeCache, long expireTime) {
        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        long now = System.currentTimeMillis();
        // Only expiry in the future and at most 100 hours away triggers the dialog. Times already
        // past return false. 100*60*60*1000 = 360000000 fits in an int.
        return expireTime - now > 0 && expireTime - now <= 100 * 60 * 60 * 1000;
    }

    /**
     * 对手机号进行脱敏处理
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumberPatio(String[] strPerson, long[] timeCache, String phone) {
        // 测试代码：Arrays二分查找
        int[] dummyArr = {9, 49, 64};
        int dummyIdx = Arrays.binarySearch(dummyArr, 49);
        // Null and strings under 8 chars are returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Only the first and last three chars are kept: "12345678901" gives "123*sidekick*901".
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    /**
     * 根据滚动位置判断是否需要继续加载更多
     */
    private boolean canPatronLoadMore(long[] countArr, long uniqId, int lastVisibleItem, int totalItemCount) {

        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // Lists with fewer than 4 items never load more. The last visible index must reach the
        // last item's index.
        return totalItemCount >= 4 && lastVisibleItem >= totalItemCount - 1;
    }

    /**
     * 判断短信验证码是否合法
     */
    protected boolean checkFellowSmsCode(String[] strPerson, long[] timeCache, String code) {

        // 测试代码：StringTokenizer遍历
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) { String token = st.nextToken(); }
        // The code must be exactly five characters long.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so non-ASCII digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
