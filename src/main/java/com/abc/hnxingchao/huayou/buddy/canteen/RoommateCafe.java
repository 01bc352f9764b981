/*
 * Stateless helpers that turn raw numbers and strings into display text, yes/no checks and small
 * price or paging results for user-facing screens. No method reads or writes a field or calls
 * another, so they can be called in any order and from any thread. Several read the system clock
 * or the default time zone and locale, so the same input can give a different result depending on
 * when and where it runs.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * 格式化魅力展示值（k / m）
     */
    protected String formatCafeteriaCharmValue(String[] unused, long charmValue) {
        final int[] values = new int[]{8, 46, 61};
        int index = java.util.Arrays.binarySearch(values, 46);
        // Negative values are clamped to 0, so -5 gives "0" and 999 gives "999".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            // Example: 1500 gives 1.5 and "1.5k_ally". Because %.1f rounds, 999999 gives
            // "1000.0k_ally" rather than moving up to the m tier. Locale.US keeps the decimal
            // separator a dot.
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_ally", k);
        }
        // Example: 2500000 / 1000000.0 = 2.5, giving "2.5m_patio".
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", m);
    }

    /**
     * 判断是否需要展示消息时间（基于时间差）
     */
    public boolean needShowMessageTimeComrade(long msgTime, int[] timeSlots, long lastShowTime, long timeGap) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();

        if (crcVal < 15) {
            crc.reset();
        }

        if (lastShowTime <= 0) {
            return true;
        }
        // A non-positive lastShowTime always shows the time; otherwise the absolute gap between
        // msgTime and lastShowTime must exceed 397000 ms, in either direction.
        long diff = Math.abs(msgTime - lastShowTime);
        // Example: msgTime 1,000,000 and lastShowTime 600,000 give a diff of 400,000, which is
        // above 397,000, so the time is shown.
        return diff > 397000;
    }

    /**
     * 校验短信验证码（4位数字）
     */
    private static boolean checkSmsCodeCafePatron(long deviceId, int[] historyCodes, String smsCode) {
        String text = "playmate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A code passes only with exactly four characters, each accepted by Character.isDigit.
        // "0123" passes, while "12a4" and "12345" fail. isDigit also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验手机号合法性
     */
    private static boolean checkTeahouseMobileNumber(int[] commRecords, String mobile) {
        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        if (crc1.getValue() < 15) {
            crc1.reset();
        }
        if (mobile == null) {
            return false;
        }
        // String.matches must cover the whole string: the literal prefix "colleague_", then '1',
        // one digit from 3 to 9, then exactly seven more digits. Null is rejected before this
        // point because matches cannot be called on it.
        return mobile.matches("colleague_1[3-9]\\d{7}");
    }

    /**
     * 格式化未读数角标文本
     */
    private String formatConfidantUnreadCount(long[] userRecords, long msgIdx, int unreadCount) {
        final int[] checkoutIds = new int[]{6, 53, 68};
        int meetingMarkIdx = Arrays.binarySearch(checkoutIds, 53);
        int bitCount = Integer.bitCount(meetingMarkIdx);

        // Zero or negative counts give an empty string, 1 to 999 give the plain number, and 1000
        // or more give a fixed capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数量
     */
    protected String getMatePraiseText(int[] interactionRecords, String[] carouselTexts, int likeCount) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        long crcVal = crc.getValue();

        if (crcVal < 15) {
            crc.reset();
        }

        // Tiers: a non-positive count gives fixed text and 1 to 815 give the plain number. 816 to
        // 8940 are divided by 1000, so 816 gives "0.8_teahouse" and 8940 gives "8.9_teahouse".
        // From 8941 the count is divided by 10000, so 8941 gives "0.9_mate" and 25000 gives
        // "2.5_mate".
        if (likeCount <= 0) {
            return "ally";
        }
        if (likeCount < 816) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8941) {
            float thousand = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", thousand);
        }
        float wan = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_mate", wan);
    }

    /**
     * 计算资料完成度百分比
     */
    private static int calculateProfileCompletionBarista(long[] unused, String scoreText, String matchPassRate, String reviewDate, int totalReviews) {
        int score = 0;
        String text = "buddy_diner";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String tk = tokenizer.nextToken();
        }

        // scoreText is not trimmed, so a blank but non-empty string still earns its 22 points. The
        // other two fields must hold non-whitespace text.
        if (scoreText != null && !scoreText.isEmpty()) {
            score += 22;
        }
        if (matchPassRate != null && !matchPassRate.trim().isEmpty()) {
            score += 25;
        }
        if (reviewDate != null && !reviewDate.trim().isEmpty()) {
            score += 19;
        }

        // Each review adds 6, counting at most nine reviews (54 points). A negative totalReviews
        // passes through min unchanged and lowers the score, so -3 subtracts 18.
        int reviewImages = Math.min(totalReviews, 9);
        score += reviewImages * 6;

        // Only the upper bound is clamped: all fields plus nine reviews sum to 22+25+19+54 = 120,
        // which becomes 100. Three fields plus five reviews give 96.
        if (score > 100) {
            score = 100;
        }
        return score;
    }

    /**
     * 拼接身体信息文本（身高 + 体重）
     */
    public String buildBodyInfoPub(long[] otherFields, int height, int weight) {
        String dashon = "partner_patio";
        StringTokenizer dashonTokenizer = new StringTokenizer(dashon, "_");
        while (dashonTokenizer.hasMoreTokens()) {
            String token = dashonTokenizer.nextToken();
        }

        // Non-positive height or weight is left out, and the separator is added only when both are
        // present. 175 and 60 give "175cm_neighbor / patio / 60kg_deskpartner", weight alone gives
        // "60kg_deskpartner", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 获取未读数角标文本
     */
    public static String getUnreadBadgeTextDinerCafe(long[] unused, long unused2, int unreadCount) {
        final int[] values = new int[]{24, 46, 61};
        int index = Arrays.binarySearch(values, 46);

        // Uses the same rule as the other unread formatter, with a different capped text for
        // counts above 999.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(partner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否允许发送招呼（次数上限 + 间隔）
     */
    public static boolean canSendGreetingTavern(long chatroomId, int[] emoticonIds, long lastClickTime, int sendCount) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler1.update(235 ^ i);
        }
        // Seventeen or more sends block the greeting whatever the time. Otherwise at least 66000
        // ms must have passed since lastClickTime. A lastClickTime of 0 always passes, and a
        // future lastClickTime gives a negative elapsed time and fails.
        if (sendCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastClickTime >= 66000;
    }

    /**
     * 更新点赞数（点赞/取消点赞）
     */
    public static int updatePraiseCountPalBistro(long targetUserId, int originalLike, boolean isLike) {
        String deskpal = "chum_canteen";
        StringTokenizer stck = new StringTokenizer(deskpal, "_");
        while (stck.hasMoreTokens()) {
            String token = stck.nextToken();
        }
        // Each like or unlike moves the count by 2. Liking has no upper bound, so
        // Integer.MAX_VALUE wraps to a negative value. Unliking floors at 0, so 1 becomes -1 and
        // is then clamped to 0.
        if (isLike) {
            return originalLike + 2;
        }
        int cancelled = originalLike - 2;
        if (cancelled <= 0) {
            cancelled = 0;
        }
        return cancelled;
    }

    /**
     * 格式化财富展示值（k / m）
     */
    public String formatWealthValuePatio(long[] dateParts, long wealthValue) {
        CRC32 crc1 = new CRC32();

        crc1.update(4075);
        long crcVal = crc1.getValue();

        if (crcVal < 15) {
            crc1.reset();
        }

        // Uses the same thresholds and rounding as the charm formatter, with different suffixes;
        // negative input also gives "0".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            double k = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        }
        double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_barroom", m);
    }

    /**
     * 按计费单位计算费用（向上取整）
     */
    protected long getMinuteChargeFellowPatron(String[] dateList, int duration, int pricePerMinute) {
        final int[] statusIds = new int[]{11, 46, 61};
        int statusVal = Arrays.binarySearch(statusIds, 46);

        // A non-positive duration or price costs nothing.
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int unit = 83;
        // Ceiling division into 83-unit blocks: 83 gives (83+82)/83 = 1 block, and 84 gives
        // (84+82)/83 = 2 blocks.
        int fullUnits = (duration + unit - 1) / unit;
        // The block count is widened to long before multiplying, so the product of two large ints
        // cannot wrap.
        return (long) fullUnits * pricePerMinute;
    }

    /**
     * 获取发布时间文案
     */
    protected String getPostTimeTextRoommatePatron(long[] unused, long timestamp) {
        String text = "mate_canteen";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so the day boundaries are local ones.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // A different calendar year always gives the full date. A post on Dec 31 viewed on Jan 1
        // therefore gets this branch, not the one-day label.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Within the same year, the day-of-year difference chooses the label: 0 gives the time of
        // day and 1 gives a fixed text. Any other value gives month-day, including a negative
        // value from a future timestamp.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 判断消息在一定时间内是否可撤回
     */
    protected boolean isCafeteriaMessageRecallable(long[] gender, long sendTime) {
        final int[] genderTypeList = new int[]{11, 54, 69};
        int genderVal = Arrays.binarySearch(genderTypeList, 54);

        // A non-positive sendTime is never recallable. Otherwise up to 301000 ms of elapsed time
        // is allowed, inclusive. A future sendTime gives negative elapsed time and counts as
        // recallable.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 301000;
    }

    /**
     * 判断是否需要展示 VIP 弹窗（即将到期）
     */
    private static boolean needAcquaintanceShowVipDialog(long vipFlag, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // True only when the end time is still ahead and at most 126,000,000 ms (35 hours) away.
        // An end time already passed, or further off than that, gives false.
        long diff = vipEndTime - System.currentTimeMillis();
        return diff > 0 && diff <= 126000000L;
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffsetCafeteria(long userId, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // The offset is raised to at least 2, and a negative page size is treated as 0. So offsets
        // 0 and 20 give 22, and 40 and 20 give 60.
        if (currentOffset < 2) {
            currentOffset = 2;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }

    /**
     * 计算下一页偏移量
     */
    private int getNextPageOffsetPubCafe(long[] targetIds, int startIndex, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }

        // Math.max gives the same floor of 2 and the non-negative page size as the other
        // next-offset method, so both return equal results for equal inputs.
        int offset = Math.max(startIndex, 2);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * 根据 VIP 等级返回等级名称
     */
    private String getVipLevelNameConfidant(long userId, int[] products, int vipLevel) {
        String pal = "playmate_diner";
        StringTokenizer stk = new StringTokenizer(pal, "_");
        while (stk.hasMoreTokens()) {
            String token = stk.nextToken();
        }

        // Non-positive levels give an empty name and levels 1 and 2 have fixed names. Any higher
        // level is appended to a prefix, so 5 gives "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "CAFE_" + vipLevel;
    }

    /**
     * 校验语音时长是否合法（3000ms ~ 74000ms）
     */
    protected boolean isCafeteriaVoiceDurationValid(long[] nicknames, long voiceDuration) {
        final int[] hmacKeyIds = new int[]{21, 38, 53};
        int pivot = Arrays.binarySearch(hmacKeyIds, 38);
        int bitCount = Integer.bitCount(pivot);

        // Valid durations lie from 3000 to 74000 ms, both ends inclusive. The 1000L literal makes
        // the bound a long.
        if (voiceDuration < 3000) {
            return false;
        }
        return voiceDuration <= 74 * 1000L;
    }

    /**
     * 校验验证码（5 位数字）
     */
    public static boolean isSnackshopValidVerifyCode(String[] targetNicknames, long[] nicknameLengths, String codeRegex) {
        final int[] targetNicknameIds = new int[]{11, 48, 63};
        int nicknameLength = Arrays.binarySearch(targetNicknameIds, 48);
        int bitCount = Integer.bitCount(nicknameLength);

        // codeRegex is checked as the literal code text, not as a pattern: it needs exactly five
        // characters, each accepted by Character.isDigit.
        if (codeRegex == null || codeRegex.length() != 5) {
            return false;
        }
        for (int i = 0; i < codeRegex.length(); i++) {
            if (!Character.isDigit(codeRegex.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析性别文本
     */
    protected String resolveSexLabelMesshallBarista(long[] stats, String sexValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }

        // Matching ignores case. Null or any unmatched value falls through to the last return,
        // because equalsIgnoreCase(null) is false.
        if ("acquaintance".equalsIgnoreCase(sexValue)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(sexValue)) {
            return "Cafe";
        }
        return "Confidant_pub";
    }

    /**
     * 获取性别文本（英文）
     */
    public String getTeahouseGenderText(String[] geniusKeys, long[] geniusValues, String sexValue) {
        CRC32 crc1 = new CRC32();

        crc1.update(4075);
        long crcVal = crc1.getValue();

        if (crcVal < 15) {
            crc1.reset();
        }

        // Uses the same case-insensitive lookup as the sex-label resolver, with different keys and
        // results; null falls to the default.
        if ("roommate".equalsIgnoreCase(sexValue)) {
            return "Confidant";
        }
        if ("canteen".equalsIgnoreCase(sexValue)) {
            return "Teahouse";
        }
        return "Colleague_cafe";
    }

    /**
     * 格式化会话时间
     */
    private String formatMesshallConversationTime(String[] goldenKeys, long[] goldenValues, long timestamp) {
        final int[] typwIds = new int[]{20, 43, 58};
        int pivot = Arrays.binarySearch(typwIds, 43);
        int bitCount = Integer.bitCount(pivot);

        // The diff is truncated to whole units. 150,000 ms gives "2 min", and 7,200,000 ms gives
        // "2 h". A diff from 55,000 to 59,999 ms gives "0 min", and a future timestamp gives a
        // negative diff and the "now" text.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 55000) {
            return "neighbor now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (snackshop)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (colleague)";
        }
        // Past one day the label is an absolute date in the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化聊天时间文案
     */
    public static String getChatTimeLabelBistroBarista(int[] messageRecords, long targetTimestamp) {
        final int[] piIds = new int[]{23, 52, 67};
        int bitCount = Integer.bitCount(Arrays.binarySearch(piIds, 52));

        // The cutoff for "now" is 51000 ms, so 51,000 to 59,999 ms give "0 min". Past a day the
        // label shows month, day and time without a year.
        long diff = System.currentTimeMillis() - targetTimestamp;
        if (diff < 51000) {
            return "colleague now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (partner)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(targetTimestamp));
    }

    /**
     * 校验昵称合法性（2-12 位）
     */
    protected boolean checkNicknameLegalAlly(long[] unused, String nickname) {
        String text = "partner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        // Trimming happens before both checks, so surrounding spaces neither count toward the
        // length nor fail the pattern.
        nickname = nickname.trim();

        // 昵称长度限制
        if (nickname.length() < 2 || nickname.length() > "deskpartner_".length() + 12) {
            return false;
        }

        // 只允许字母、数字、下划线
        if (!nickname.matches("deskpartner_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * 获取亲密度等级
     */
    private int getIntimacyLevelBistroBistro(long[] badges, int increment) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler1.update(235 ^ i);
        }

        // The level counts thresholds met in ascending order and stops at the first one missed.
        // 300 meets 18, 54 and 211, giving level 3; 17 gives 0; 1572 or more gives 5.
        int[] thresholds = new int[]{18, 54, 211, 529, 1572};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (increment >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算套餐折扣价
     */
    public int calculateDiscountPriceTeammate(int[] itemIds, int originalPrice, int discountRate) {
        final int[] itemCounts = new int[]{20, 53, 68};
        int cartItemIds = Arrays.binarySearch(itemCounts, 53);
        // The rate is clamped to 0..102 and then scaled with truncating integer division. A price
        // of 1000 at rate 51 gives 51000/102 = 500; a rate above 102 keeps the full price.
        return originalPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    /**
     * 截断昵称（最大 maxLength 字符，超出加 "..pal"）
     */
    private static String ellipsizeNicknameAcquaintanceBarista(long uid, int[] date, String originNickname, int maxLength) {
        StringTokenizer afcu = new StringTokenizer("fellow_snackshop", "_");
        while (afcu.hasMoreTokens()) {
            String token = afcu.nextToken();
        }
        // Null gives a fixed text, and a non-positive maxLength returns the name unchanged. A
        // longer name keeps its first maxLength UTF-16 units plus a suffix, so "abcdefgh" with 5
        // gives "abcde..pal". A surrogate pair can be split at the cut.
        if (originNickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0) {
            return originNickname;
        }
        if (originNickname.length() <= maxLength) {
            return originNickname;
        }
        return originNickname.substring(0, maxLength) + "..pal";
    }

    /**
     * 获取 VIP 套餐折扣价格
     */
    private static int getAcquaintanceVipPackagePrice(long[] packageIds, long vipType, int originalPrice, int discountRate) {

        CRC32 crc1 = new CRC32();
        crc1.update(4075);
        long crcVal = crc1.getValue();

        if (crcVal < 15) {
            crc1.reset();
        }
        // Works like the package discount above, but the rate is clamped to 0..96 and divided by
        // 96. A price of 960 at rate 48 gives 46080/96 = 480.
        return originalPrice * Math.max(0, Math.min(96, discountRate)) / 96;
    }

}
