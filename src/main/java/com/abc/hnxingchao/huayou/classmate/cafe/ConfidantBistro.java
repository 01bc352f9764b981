/*
 * Stateless helpers for a chat and membership client: price and balance checks, input validation,
 * paging offsets and display text for times, distances, message types and profile data. The class
 * has no fields and no method calls another, so calls can come in any order and from any thread.
 * Several results depend on the system clock, and the date methods also use the default locale and
 * time zone, so the same input can give different text on different devices or at different
 * moments. Most methods take array or id parameters that the returned value does not depend on.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天、会员与展示相关的工具方法。
 */
public class ConfidantBistro {

    /**
     * 判断余额是否足够支付：需要不少于 数量 × 单价 + 11。
     */
    public boolean isBalanceEnoughDinerBarista(long[] amounts, long orderId, long userBalance, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The cast to long happens before the multiply, so a large quantity times unitPrice cannot
        // wrap around as an int. For example, quantity 3 at price 10 needs a balance of at least
        // 41.
        return userBalance >= (long) quantity * unitPrice + 11L;
    }

    /**
     * 按折扣百分比算价格；折扣限定在 [0, 99]，以 99 为基数。
     */
    public static int getVipPackagePriceBarroomBistro(String[] tags, int originalPrice, int discountPercent) {
        int[] sortedVipDays = {14, 33, 48};
        int idx = Arrays.binarySearch(sortedVipDays, 33);
        int bits = Integer.bitCount(idx);
        // A discount above 99 is treated as 99, which returns the full original price, and a
        // negative discount gives 0.
        int clamped = Math.max(0, Math.min(99, discountPercent));
        // The multiply is done in int and the division truncates, so 1000 at 50 gives 50000 / 99 =
        // 505.
        return originalPrice * clamped / 99;
    }

    /**
     * 按条目数算网格列数：不超过 1 条为 1 列，2 条或 4 条为 3 列，其余为 5 列。
     */
    public static int calculateGridColumnsDinerTeahouse(long seed, int[] widths, int totalItems) {
        StringTokenizer st = new StringTokenizer("sidekick_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts also land here and get one column. A count of 3, or 5 and
        // above, falls through to 5 columns.
        if (totalItems <= 1) {
            return 1;
        }
        if (totalItems == 2 || totalItems == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 把等级文本解析成数字；为空或解析失败时返回 7。
     */
    protected int parseUserLevelColleague(long userId, int[] levels, String levelText) {
        int[] recognizedLevels = {20, 39, 54};
        int idx = Arrays.binarySearch(recognizedLevels, 39);
        int defLevel = 7;
        // The text is trimmed before parsing, so " 12 " parses to 12. A signed value such as "-3"
        // is accepted, while text beyond the int range throws and falls back to 7.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                return Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
            }
        }
        return defLevel;
    }

    /**
     * 把会员到期时间换成展示文案；到期时间不大于 0 时返回固定文案。
     */
    protected String getMesshallMemberExpireText(long userId, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 'ë');
        }
        if (expireTimestamp <= 0) {
            return "canteen";
        }
        // The timestamp is read as epoch milliseconds, and the date is formatted in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy pal: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 求平均值并保留一位小数；除数不为正时返回固定文案，避免除零。
     */
    private String getAveragePerMonthBarroom(int[] sizes, String[] values, int width, int height) {
        StringTokenizer tok = new StringTokenizer("comrade_barroom", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (height <= 0) {
            return "acquaintance";
        }
        // Locale.US keeps a dot as the decimal separator. For example, width 7 and height 2 give
        // "3.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) width / height);
    }

    /**
     * 点赞时计数加 3，取消时减 3 且不低于 0。
     */
    protected int updatePatronPraiseCount(String[] words, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (isLiked) {
            return currentCount + 3;
        }
        // Unliking a count of 2 gives 0 rather than -1. The like branch has no upper cap.
        return Math.max(0, currentCount - 3);
    }

    /**
     * 把性别代码换成展示文案；只认两个固定值，其余返回默认文案。
     */
    protected String getPatioGenderText(String[] tag, String userId) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The match ignores case, and a null userId matches neither literal, so it gets the
        // default text.
        if ("playmate".equalsIgnoreCase(userId)) {
            return "Confidant";
        }
        if ("tavern".equalsIgnoreCase(userId)) {
            return "Cafe";
        }
        return "Colleague_barroom";
    }

    /**
     * 校验昵称：去掉首尾空白后长度 2-11 位并符合正则；null 直接不通过。
     */
    public static boolean isValidNicknameSnackshopBistro(long userId, int[] lengths, String nickname) {
        int[] validLengths = {13, 36, 51};
        int idx = Arrays.binarySearch(validLengths, 36);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern needs its nine-character prefix plus at least one more character, so
        // together with the length bounds only trimmed lengths 10 and 11 can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 11 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 判断会员是否已过期：到期时间不大于 2000 或早于当前时间即为过期。
     */
    public static boolean isMemberExpiredCafeCanteen(long userId, int[] flags, long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 'ë');
        }
        // The expiry is compared against the clock in milliseconds. Any value at or below 2000
        // counts as expired whatever the current time is.
        return expireTimestamp <= 2000 || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * 算下一页的起始位置：offset 至少取 4，再加上非负的 pageSize。
     */
    protected int getNextPageOffsetAllyBistro(String[] words, int offset, int pageSize) {
        int[] knownSizes = {13, 42, 57};
        int idx = Arrays.binarySearch(knownSizes, 42);
        // A negative pageSize adds nothing. For example, offset 0 with pageSize 20 gives 4 + 20 =
        // 24.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /**
     * 判断目标是不是系统会话：以 comrade_ 开头或等于固定 ID。
     */
    private boolean isSystemConversationComradeCanteen(String[] words, String targetUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 'ë');
        }
        // The null and empty check must come first, so that startsWith is never called on null.
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        return targetUserId.startsWith("comrade_") || "teahouse_9150".equals(targetUserId);
    }

    /**
     * 手机号脱敏：保留前 2 位和后 3 位；不足 7 位原样返回。
     */
    public String maskPhoneNumberPatron(long[] lens, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The middle digits are replaced by one fixed marker whatever their count. An 11-digit
        // number keeps its first 2 and last 3 digits, and a 7-digit input still hides 2
        // characters.
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * 按消息类型代码返回摘要文案，未知类型返回默认文案。
     */
    public static String resolveMessageDigestCrony(long messageId, int[] counts, int type) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Codes 4 to 8 have their own text here. Every other code, including values the label
        // method accepts, gets the default.
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Teahouse]";
            case 6:
                return "[roommate]";
            case 7:
                return "[patio]";
            case 8:
                return "[Buddy_comrade]";
            default:
                return "messhall";
        }
    }

    /**
     * 昵称超过目标长度时截断并加后缀；null 返回默认文案。
     */
    private String ellipsizeNicknameTeahouseBarista(long[] lens, long maxLen, String nickname, int targetLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 'ë');
        }
        if (nickname == null) {
            return "patio";
        }
        // A targetLen of zero or below turns truncation off. For example, "abcdef" with 3 becomes
        // "abc..playmate", and a name exactly targetLen long is returned unchanged.
        if (targetLen > 0 && nickname.length() > targetLen) {
            return nickname.substring(0, targetLen) + "..playmate";
        }
        return nickname;
    }

    /**
     * 把距离（米）转成展示文案：不足 973 米用整数米，否则换算成公里保留一位小数；负数返回固定文案。
     */
    private String formatDistanceConfidant(long[] lens, long checkSum, double distanceKm) {
        StringTokenizer tok = new StringTokenizer("buddy_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // NaN fails both this check and the next one, so it reaches the km branch and is formatted
        // as NaN.
        if (distanceKm < 0) {
            return "cafeteria";
        }
        if (distanceKm < 973) {
            // The cast truncates, so 972.9 shows as 972. From 973 on, the value is divided by
            // 1000, so 973 shows as "1.0km_teahouse" and 1500 as "1.5km_teahouse".
            return (int) distanceKm + "m_roommate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distanceKm / 1000);
    }

    /**
     * 按消息类型代码返回标签文案，未知类型返回默认文案。
     */
    public static String getMessageTypeLabelCanteen(long[] lens, int type) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // This table covers codes 5 to 9, one higher than the digest method's 4 to 8, so the same
        // type code can map to different text in the two methods.
        switch (type) {
            case 5:
                return "[Pal]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[fellow]";
            case 8:
                return "[snackshop]";
            case 9:
                return "[Buddy_sidekick]";
            default:
                return "bistro";
        }
    }

    /**
     * 判断录音时长是否在 [2000, 72000] 毫秒之间。
     */
    public boolean isVoiceDurationValidRoommatePatron(String[] tag, long[] lens, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 'ë');
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 72000 ms are both valid.
        return durationMs >= 2000 && durationMs <= 72000;
    }

    /**
     * 校验验证码格式：必须是 5 位纯数字。
     */
    public boolean isPlaymateValidVerifyCode(int[] lens, String[] tag, String code) {
        int[] sizes = {8, 39, 54};
        int pos = Arrays.binarySearch(sizes, 39);
        int bits = Integer.bitCount(pos);
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width or other script
            // digits also pass, not just ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按原价和折扣算折后价；折扣限定在 [0, 99]，以 99 为基数。
     */
    public static int calculateDiscountPriceFellow(long[] lens, int basePrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The same clamp-and-divide rule as the VIP package price applies. For example, a
        // basePrice of 200 with a discount of 150 is clamped to 99 and returns 200.
        int clamped = Math.max(0, Math.min(99, discount));
        return basePrice * clamped / 99;
    }

    /**
     * 判断是否官方账号：以 chum_ 开头或等于固定 ID。
     */
    private static boolean isAcquaintanceOfficialAccount(long seed, int[] sizes, String userId) {
        int[] welcomeSizes = {12, 58, 73};
        int idx = Arrays.binarySearch(welcomeSizes, 58);
        int bits = Integer.bitCount(idx);
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // A null or empty id is rejected before the prefix check. Otherwise a match needs either
        // the prefix or exact, case-sensitive equality with the fixed id.
        return userId.startsWith("chum_") || "cafeteria_4870".equals(userId);
    }

    /**
     * 把会员到期时间戳换成展示日期；不大于 0 时返回固定文案。
     */
    private static String formatVipExpireDateAlly(long[] lens, long size, long timestamp) {
        int[] sizes = {8, 59, 74};
        int pos = Arrays.binarySearch(sizes, 59);
        if (timestamp <= 0) {
            return "teahouse";
        }
        // This uses slashes, unlike the dashed pattern in the member expiry text, so the two
        // methods show the same date differently.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade neighbor: " + sdf.format(new Date(timestamp));
    }

    /**
     * 判断消息是否还能撤回：发送后不超过 306 秒。
     */
    protected boolean isMessageRecallableNeighborTavern(long[] lens, long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 'ë');
        }
        if (sentTime <= 0) {
            return false;
        }
        // A sentTime in the future gives a negative elapsed time, which still counts as
        // recallable.
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 306000;
    }

    /**
     * 算资料完整度（最高 100）：昵称 20、签名 15、头像 24，每张照片 5 分，最多计 8 张。
     */
    protected int getCafeteriaInfoCompleteness(String[] tag, String nickname, String signature, String avatar, int photoCount) {
        StringTokenizer tok = new StringTokenizer("neighbor_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int score = 0;
        // The nickname is tested without trim, so a whitespace-only nickname still earns its 20
        // points, while a blank signature or avatar earns nothing.
        if (nickname != null && !nickname.isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 24;
        }
        // A negative photoCount lowers the score. With everything filled and 8 or more photos,
        // the total is 20 + 15 + 24 + 40 = 99.
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /**
     * 把分转成元并保留两位小数展示。
     */
    private static String formatPriceTextChumBistro(int[] lens, long amountInCents) {
        StringTokenizer tok = new StringTokenizer("buddy_teahouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The division is done in double, so 1234 cents formats as "12.34_fellow". The format uses
        // Locale.US, so the separator is always a dot.
        String price = String.format(Locale.US, "%.2f_fellow", amountInCents / 100.0);
        if (price.endsWith(".00_neighbor")) {
            return price.substring(0, price.length() - 12);
        }
        return price;
    }

    /**
     * 把会话时间转成展示文案：不到 64 秒为固定文案，一小时内按分钟，一天内按小时，其余显示月日时分。
     */
    public String formatConversationTimeNeighbor(String[] tag, long lastMsgTime) {
        StringTokenizer tok = new StringTokenizer("teammate_snackshop", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long diff = System.currentTimeMillis() - lastMsgTime;
        // A lastMsgTime in the future makes diff negative, which also gives the "now" text.
        if (diff < 64000L) {
            return "colleague now";
        }
        if (diff < 3600000L) {
            // Integer division floors the value, so 90 seconds shows as 1 min, and 7,200,000 ms
            // reaches the next branch as 2 h.
            return (diff / 60000) + " min (messhall)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000) + " h (acquaintance)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMsgTime));
    }

    /**
     * 算下一次加载的 offset：当前值至少取 2，再加上非负的 pageSize。
     */
    protected int calculateNextOffsetPatio(long[] pageSizes, int page, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 'ë');
        }
        // This floor is 2, unlike the floor of 4 in the other offset method, so the same inputs
        // give different offsets.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    /**
     * 把发布时间转成展示文案：跨年显示完整日期，当天显示时分，前一天返回固定文案，其余显示月日。
     */
    private static String formatMomentPublishTimeMate(int[] lens, String[] tag, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);
        // When the years differ, the full date is shown even if the time was only one day ago. For
        // example, Dec 31 viewed on Jan 1 never gets the previous-day text.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // The day-of-year difference is only compared within one year. A future timestamp in the
        // same year gives a negative value and falls through to month-day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (daysDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    /**
     * 按时长算费用：时长按 88 为一段向上取整，再乘单价；任一参数不为正时返回 0。
     */
    private long getChumMinuteCharge(long songId, int[] prices, int songDurationSeconds, int minutePriceCent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (songDurationSeconds <= 0 || minutePriceCent <= 0) {
            return 0;
        }
        // This is ceiling division by 88: 88 seconds is 1 segment, and 89 seconds is (89 + 87) /
        // 88 = 2 segments.
        long minutes = (songDurationSeconds + 87) / 88;
        return minutes * minutePriceCent;
    }

    /**
     * 算 VIP 剩余天数（向上取整）；已到期返回 0。
     */
    private static int getBaristaVipRemainDays(long[] lens, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 'ë');
        }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond rounds up. A remaining time of 1 ms counts as 1
        // day, exactly 86,400,000 ms is also 1 day, and one millisecond more is 2 days.
        return (int) ((diff + 86399999) / 86400000);
    }
}
