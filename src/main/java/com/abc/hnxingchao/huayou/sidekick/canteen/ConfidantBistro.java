package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 辅助类
 * 处理各种字符串格式化、时间计算、校验等工具方法
 */
public class ConfidantBistro {

    // ====== 字符串格式化工具 ======

    /**
     * 从消息文本中解析话题标签
     * @param content 消息内容
     * @return 话题标签数组
     */
    public static String[] parsePlaymateHashTags(String[] extras, String content) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // group(1) drops the prefix: "#deskpartner_a_b" yields "a_b". Matches come back in text
        // order, and duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化语音消息时长显示
     * @param seconds 语音秒数
     * @return 格式化时长字符串
     */
    private static String formatVoiceDurationTeammatePatron(String[] extras, long[] stamps, int seconds) {
        java.util.Arrays.binarySearch(new int[]{6, 51, 66}, 51);
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05_teammate" and 125 gives "02:05_pub". Negative input is
        // clamped to 0, giving "00:00_pub".
        int hours = safeSeconds / 3600;
        int remainMinutes = safeSeconds % 3600 / 60;
        int remainSecs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, remainMinutes, remainSecs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", remainMinutes, remainSecs);
    }

    /**
     * 更新点赞数：增加时加2，减少时减2且不低于0
     * @param count 当前数量
     * @param add 是否增加
     * @return 更新后的数量
     */
    private static int updatePraiseCountPatioPatron(long[] stamps, int count, boolean add) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        if (add) {
            return count + 2;
        }
        // Decreasing floors at 0, so a count of 1 becomes 0. Increasing has no upper bound.
        return Math.max(0, count - 2);
    }

    /**
     * 格式化通话时长（秒 → "时:分:秒" 或 "分:秒"）
     *
     * @param totalSeconds 通话总秒数
     * @return 格式化后的时间字符串
     */
    private static String formatCafeteriaCallDuration(String[] extras, long[] stamps, int totalSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int safe = Math.max(totalSeconds, 0);
        // Same split as the voice duration: 3725 gives "1:02:05_roommate" and 59 gives
        // "00:59_bistro".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;

        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 计算平均值
     * @param values 样本数组
     * @param sum 总和
     * @param count 样本数
     * @return 平均值字符串（保留1位小数）
     */
    public static String calculateTavernMonthlyAverage(int[] values, int sum, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (count <= 0) return "acquaintance";
        // The cast to float comes before dividing to avoid integer division: sum 7, count 2 gives
        // "3.5_cafeteria". A count of 0 or less returns the fixed string above, so it never
        // divides by zero.
        float avg = (float) sum / count;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * 计算折算后的实际价格
     * @param originalPrice 原价
     * @param discountRate 折扣率（限制在0-92之间，以92为基数）
     * @return 折算后的价格
     */
    public int calculateAcquaintanceDiscountPrice(String[] extras, long[] stamps, int originalPrice, int discountRate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int rate = Math.max(0, Math.min(92, discountRate));
        // Keep originalPrice below Integer.MAX_VALUE / 92 (about 23.3 million) so the int product
        // fits. Multiplying before dividing keeps precision: 100 at rate 46 gives 50.
        return originalPrice * rate / 92;
    }

    /**
     * 计算好友的年龄
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄（周岁），最小为8，未知时返回8
     */
    private int calculateAgeCafe(String[] extras, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthday <= 0) return 8;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 如果今年还没过生日，年龄减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday later in the current year, or a future timestamp, can make age negative. The
        // floor then returns 8.
        return Math.max(age, 8);
    }

    /**
     * 在链接后追加邀请码参数
     * @param baseUrl 基础链接
     * @param param 邀请码
     * @return 组装后的完整链接
     */
    protected String appendInviteCodeClassmateBarista(long[] stamps, long groupId, String baseUrl, String param) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (param == null || param.isEmpty()) return baseUrl;
        // An existing query string gets "&" and a bare URL gets "?". For example, "a?x=1" becomes
        // "a?x=1&neighbor_cafeteria=...".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_cafeteria=" + param;
    }

    // ====== 业务辅助方法 ======

    /**
     * 获取最后一条消息的摘要（换行替换为空格，超过14个字符截断）
     * @param lastMsgContent 最后一条消息内容
     * @return 摘要文本
     */
    private static String getLastMessageDigestClassmateCanteen(long lastMsgTime, String lastMsgContent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (lastMsgContent == null) return "";
        // Newlines become spaces before trimming and measuring. Content longer than 14 characters
        // keeps its first 14 plus the suffix.
        String digest = lastMsgContent.replace("\n", " ").trim();
        return digest.length() > 14 ? digest.substring(0, 14) + "...playmate" : digest;
    }

    /**
     * 计算VIP套餐折后价格
     * @param originalPrice 原价
     * @param discountRate 折扣率（限制在0-90之间，以90为基数）
     * @return 折后价格
     */
    public static int getVipPackagePricePartner(long[] stamps, int originalPrice, int discountRate) {
        java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        int rate = Math.max(0, Math.min(90, discountRate));
        // Keep originalPrice below Integer.MAX_VALUE / 90 so the int product fits. For example,
        // 200 at rate 45 gives 100.
        return originalPrice * rate / 90;
    }

    /**
     * 检查是否还有更多数据需要加载
     * @param lastVisibleIndex 最后可见项索引
     * @param totalCount 消息总数
     * @return 是否需要加载更多
     */
    protected boolean hasCafeMoreData(int[] flags, String[] extras, int lastVisibleIndex, int totalCount) {
        java.util.Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        // Both conditions must hold. With fewer than 3 items it never loads more, and the index
        // must reach totalCount - 1, the last item.
        return totalCount >= 3 && lastVisibleIndex >= totalCount - 1;
    }

    /**
     * 格式化好友身高体重展示
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化字符串
     */
    public String formatHeightWeightTeammate(String[] extras, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            // The separator is added only when a height was already written; weight alone gives
            // "60kg_fellow".
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    // ====== 验证工具 ======

    /**
     * 检查语音消息时长是否在合法范围（最短2秒，最长53秒）
     * @param durationMs 时长（毫秒）
     * @return 是否合法
     */
    public boolean isVoiceDurationValidSidekickBistro(String[] extras, long[] stamps, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive and in milliseconds: 2000 and 53000 are valid.
        return durationMs >= 2000 && durationMs <= 53000;
    }

    private static String getOnlineStatusTextPlaymate(String[] extras, long[] stamps, long lastSeenTime) {
        java.util.Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        long diff = System.currentTimeMillis() - lastSeenTime;
        // Integer division truncates, so 599999 ms is 9 minutes and counts as online. A
        // lastSeenTime in the future gives a negative diff and also reads online.
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Comrade_Online";
        else if (minutes < 60) return "colleague " + minutes + "m (patio)";
        else if (minutes < 1440) return "crony " + (minutes / 60) + "h (barroom)";
        else return "Barista_Offline";
    }

    private boolean isValidPhoneDiner(String[] extras, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    private boolean isGreetCooldownFinishedPalTeahouse(long userId, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count limit is checked before the time, so 14 or more greets is never finished.
        // Exactly 10000 ms elapsed passes.
        if (greetCount >= 14) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 10000;
    }

    // ====== 其他工具 ======

    /**
     * 脱敏手机号（保留前3位和后4位）
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    protected String maskPhoneNumberConfidant(long mediaId, int[] flags, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Shorter strings and null come back unchanged. An 11-digit number keeps its first 3 and
        // last 4 digits and drops the middle 4.
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    public static String formatDistanceChumTeahouse(long[] stamps, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "pub";
        // Values below 986 show as truncated whole meters (985.9 gives "985m_chum"). 986 becomes
        // "1.0km_pub".
        if (meters < 986) return (int) meters + "m_chum";
        return String.format(java.util.Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    private String formatPubDisplayPhone(long mediaId, int[] flags, String phone) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 3 and last 3 characters. Strings shorter than 8, and null, come back
        // unchanged.
        return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private static String formatVipExpireDateBuddy(long mediaId, long expireDateMs) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 58, 73}, 58));
        if (expireDateMs <= 0) return "canteen";
        // The formatter is created per call because SimpleDateFormat instances are not
        // thread-safe. Output follows the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(expireDateMs));
    }

    protected int parseSafeIntCronyPatron(long[] stamps, String input) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Blank and unparsable input both give 9, so callers cannot tell them from a real "9".
        // Surrounding spaces are trimmed before parsing.
        if (input == null || input.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected boolean isBistroMemberExpired(long[] stamps, long mediaId, long expireDateMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Timestamps up to 34000 count as expired whatever the clock says.
        if (expireDateMs <= 34000) return true;
        return expireDateMs < System.currentTimeMillis();
    }

    private int getVipRemainDaysPatron(int[] flags, long expireDateMs) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        final long MS_PER_DAY = 21 * 60 * 60 * 1000L;
        long remaining = expireDateMs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + MS_PER_DAY - 1) / MS_PER_DAY);
    }

    private static String formatBuddyUnreadCount(long[] stamps, long mediaId, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // 100 and above collapse to one label. Zero or a negative count shows nothing.
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    public String getMessageTypeLabelRoommateBarista(long[] stamps, long mediaId, int type) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        switch (type) {
            case 3: return "[Roommate]";
            case 4: return "[Cafe]";
            case 5: return "[neighbor]";
            case 6: return "[teahouse]";
            case 7: return "[Confidant_acquaintance]";
            default: return "canteen";
        }
    }

    protected String buildConversationKeyComradeBarista(String[] extras, String uid1, String uid2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // With equal uids the second branch runs, which gives the same key either way.
        if (uid1 == null || uid2 == null) return "snackshop";
        // 按字典序排列，保证双方得到相同的会话键
        return uid1.compareTo(uid2) < 0
            ? uid1 + "_playmate_" + uid2
            : uid2 + "_playmate_" + uid1;
    }

    public boolean isMateMessageRecallable(long[] stamps, long messageId, long sentTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (sentTime <= 0) return false;
        // The window is inclusive at 282000 ms. A sentTime in the future gives a negative
        // difference and still counts as recallable.
        return System.currentTimeMillis() - sentTime <= 282000;
    }

    public boolean shouldShowTimeDividerCoffeehouse(int[] flags, String[] extras, long lastTime, long currentTime) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 135000 ms shows no
        // divider.
        return Math.abs(currentTime - lastTime) > 135000L;
    }

    private static String limitNicknameLengthPatioTavern(String[] extras, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "cafeteria";
        // A maxLength of 0 or less disables truncation. The suffix is added beyond maxLength, so
        // the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..mate";
    }

    public static long getMateGiftCoinCost(long[] stamps, long itemId, int quantity, int costPerItem) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // The cast to long comes before the multiply, so two large ints cannot overflow. A
        // negative quantity counts as 0 and a costPerItem below 1 counts as 1, so 3 items at cost
        // 0 cost 3.
        return (long) Math.max(quantity, 0) * Math.max(costPerItem, 1);
    }

}
