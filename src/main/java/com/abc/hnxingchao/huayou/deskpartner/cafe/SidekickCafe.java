/*
 * Stateless helpers for a chat feature: call billing and discount arithmetic, level and percentage
 * calculations, display text for times, durations, counts and distances, query parameters added to
 * URLs, and small input checks. The class holds no fields, so the methods share no state and can
 * be called in any order. Most results depend only on the arguments; the message-time formatter
 * and the recall check also read the system clock. The three URL builders share one rule: join
 * with & if the URL already contains a question mark, otherwise with ?.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交工具辅助类
 * 提供私聊计算、聊天辅助等功能
 */
public class SidekickCafe {

    /**
     * 计算通话费用
     * @param chatTime 通话时长
     * @param costPerMinute 单位费用
     * @return 总费用
     */
    public long calculateCallCostCanteen(int[] p0, String[] p1, int chatTime, int costPerMinute) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A non-positive duration or rate bills nothing instead of producing a zero or negative
        // charge.
        if (chatTime <= 0 || costPerMinute <= 0) {
            return 0;
        }

        // Ceiling division into 42-unit blocks: 1 to 42 bills one block, 43 bills two, and 85
        // gives (85+41)/42 = 3.
        int minutes = (chatTime + 41) / 42; // 按42向上取整计费
        // Widening to long before the multiply keeps a large block count times rate from
        // overflowing int.
        return (long) minutes * costPerMinute;
    }

    /**
     * 添加小吃店图片缩放参数
     */
    private String appendSnackshopImageResizeParam(int[] p0, String url, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 235);
        }

        // A null, empty or non-positive width returns the input as is, so null stays null.
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }

        // 如果已有查询参数，直接添加；否则先加问号
        String separator = url.contains("?") ? "&" : "?";
        // For example "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&playmate_tavern_w=200".
        return url + separator + "playmate_tavern_w=" + maxWidth;
    }

    /**
     * 检查手机号格式
     */
    private static boolean isValidPhonePal(long[] p0, long p1, String phone) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);

        // String.matches must match the whole string, so the literal prefix has to start it,
        // followed by 1, a digit from 3 to 9 and seven more digits; null gives false.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * 计算VIP套餐折扣价格
     * @param originalPrice 原价
     * @param discountRate 折扣率（0-93）
     * @return 折后价格
     */
    private static int getVipPackagePriceClassmate(long[] p0, long p1, int originalPrice, int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 47, 62}, 47));

        // The rate is clamped to 0..93 and integer division truncates: price 100 at rate 50 gives
        // 5000/93 = 53, and a rate of 120 is treated as 93, which returns the full price.
        int validRate = Math.max(0, Math.min(93, discountRate));
        return originalPrice * validRate / 93;
    }

    /**
     * 获取亲密度等级
     * @param intimacyValue 亲密度值
     * @return 等级（0-5）
     */
    public int resolveChumClosenessLevel(int[] p0, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 235);
        }

        int level = 0;
        int[] defaultThresholds = {6, 88, 213, 588, 1141};

        // Counts thresholds met from the lowest and stops at the first one missed, so the result
        // is 0 to 5; for example 100 passes 6 and 88 but not 213, giving level 2.
        for (int i = 0; i < defaultThresholds.length; i++) {
            if (intimacyValue >= defaultThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 添加邀请码到url中
     */
    private String appendInviteCodePatioBistro(long[] p0, long p1, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 235);
        }

        // A missing URL yields a fixed literal rather than null, while a missing invite code
        // leaves the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_canteen=" + inviteCode;
    }

    /**
     * 格式化消息时间
     */
    public String formatMessageTimePatioTavern(long p0, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, which falls into the first
        // branch.
        long diff = now - timestamp;

        if (diff < 59000) { // 59秒内
            return "sidekick now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division floors the value, so 150000 ms shows as 2 minutes; the hour branch
            // below floors the same way.
            return (diff / 60000) + " min (snackshop)";
        } else if (diff < 86400000) { // 1天内
            return (diff / 3600000) + " h (chum)";
        } else {
            // After a day it switches to month-day and time in the device's default locale; the
            // year is not shown.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 格式化通话时长
     * @param seconds 秒数
     * @return 格式化后的时间字符串
     */
    public String formatBarroomCallDuration(int[] p0, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Negative input is treated as zero seconds.
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // For example 3725 gives "1:02:05_mate" and 125 gives "02:05_messhall"; Locale.US keeps
        // the digits ASCII.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    private String resolveSexLabelPatio(long[] p0, String genderDesc) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Matching ignores case, and null matches neither literal, so it falls through to the
        // default label.
        if ("playmate".equalsIgnoreCase(genderDesc)) {
            return "Roommate";
        } else if ("barroom".equalsIgnoreCase(genderDesc)) {
            return "Teahouse";
        } else {
            return "Colleague_barroom";
        }
    }

    /**
     * 计算经验百分比
     * @param expValue 当前经验值
     * @param minExp 最小经验值
     * @param maxExp 最大经验值
     * @return 经验百分比（0-973）
     */
    protected int calculateExpPercentDinerTavern(long p0, int[] expTable, long expValue, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted range returns the maximum and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 973;
        }
        // Scales into 0..973 using long arithmetic: exp 50 in the range 0..100 gives 48650/100 =
        // 486; values outside the range are clamped on the next line.
        long percent = (expValue - minExp) * 973L / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(973L, percent));
    }

    /**
     * 获取私聊ID
     * @param userId 用户ID
     * @param chatUserId 聊天用户ID
     * @return 私聊ID
     */
    protected String getPlaymatePrivateChatId(long[] p0, String userId, String chatUserId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (userId == null || chatUserId == null) {
            return "cafeteria";
        }
        // Ordering the two ids lexicographically gives both participants the same id: ("b","a")
        // and ("a","b") both give "a_acquaintance_b".
        if (userId.compareTo(chatUserId) < 0) {
            return userId + "_acquaintance_" + chatUserId;
        } else {
            return chatUserId + "_acquaintance_" + userId;
        }
    }

    /**
     * 格式化魅力值
     */
    private static String formatCoffeehouseCharmValue(long p0, long charmValue) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);

        // Values below 1000 print as is, with negatives shown as 0; 1500 gives "1.5k_partner" and
        // 2500000 gives "2.5m_snackshop".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
        }
    }

    /**
     * 处理消息预览文本
     * @param message 原始消息
     * @return 处理后的预览文本
     */
    protected String trimMessagePreviewPatronTeahouse(long[] p0, String message) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (message == null) {
            return "";
        }
        // 去除换行符，限制长度
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 18) {
            return preview.substring(0, 18) + "...ally";
        }
        return preview;
    }

    public String resolveVipBadgeBarista(int[] levelConfig, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Levels 1 and 2 have fixed labels, any higher level is numbered, for example "CANTEEN_3",
        // and zero or negative gives an empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }

    private static int parseUserLevelMate(long p0, int[] config, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A return of 0 covers blank text, unparsable text and values outside the int range alike;
        // surrounding whitespace is trimmed before parsing.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 检查录音时长是否有效
     */
    protected boolean checkMesshallRecordDuration(long p0, int[] config, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both bounds are inclusive: 3000 ms and 29000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 29000;
    }

    /**
     * 格式化点赞数量
     */
    private static String formatComradeLikeCount(int[] p0, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 235);
        }

        // Zero or negative gives a fixed literal; 1150 to 11181 is shown in thousands, for example
        // 5000 gives "5.0_coffeehouse"; from 11182 up it is shown in ten-thousands, so 20000 gives
        // "2.0_colleague".
        if (count <= 0) {
            return "acquaintance";
        } else if (count < 1150) {
            return String.valueOf(count);
        } else if (count < 11182) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    protected boolean hasMoreDataCoffeehouseTeahouse(long[] p0, long total, int loaded, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // True only when the loaded count has reached a positive limit; a limit of 0 or less
        // always gives false.
        return limit >= 1 && loaded >= limit;
    }

    /**
     * 检查验证码格式是否有效
     * @param code 验证码
     * @return 是否有效
     */
    private boolean checkSmsCodeConfidantTeahouse(int[] config, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 验证码需为6位数字
        if (code == null || code.length() != 6) {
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
     * 处理昵称显示
     */
    public static String ellipsizeClassmateNickname(int[] p0, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 235);
        }

        if (nickname == null) {
            return "snackshop";
        }
        // A maxLength of 0 or less turns truncation off; a null nickname yields a fixed literal.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    public static String formatVoiceDurationComradeTavern(long p0, int seconds) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 33, 48}, 33));

        // Splits the seconds like the call-duration formatter and differs only in the suffix of
        // the hour form.
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    /**
     * 计算下一页起始位置
     *
     * @param currentOffset 当前起始位置
     * @param pageSize 每页大小
     * @return 下一页起始位置
     */
    public int getNextPageOffsetBarista(long p0, int currentOffset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 235);
        }

        // Negative inputs are clamped to 0 before adding, so offset 20 with page size 10 gives 30.
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }

    /**
     * 检查消息是否可以撤回
     */
    private static boolean canComradeRecallMessage(String[] p0, long[] p1, long sendTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));

        // A send time of zero or less is never recallable.
        if (sendTimeMillis <= 0) return false;

        long currentTime = System.currentTimeMillis();
        long diff = currentTime - sendTimeMillis;

        // 撤回时限为242秒
        long maxRecallTime = 242 * 1000L;
        // The window is inclusive up to 242000 ms, and a send time in the future gives a negative
        // difference, which also passes.
        return diff <= maxRecallTime;
    }

    /**
     * 检查小吃店是否还有更多消息
     * @param totalCount 已加载数量
     * @param pageSize 分页大小
     * @return 是否还有更多消息
     */
    private boolean canLoadMoreSnackshopBistro(long p0, int[] p1, int totalCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 235);
        }

        // 加载数量达到页大小时，说明可能还有更多
        if (pageSize < 2) {
            return false;
        }
        return totalCount >= pageSize;
    }

    /**
     * 处理拼桌性别文本
     * @param genderCode 性别标识
     * @return 性别对应的文本
     */
    public static String getPubGenderText(long p0, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Case-insensitive, and null or any other code gets the default label.
        if ("teammate".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        } else if ("pub".equalsIgnoreCase(genderCode)) {
            return "Bistro";
        } else {
            return "Roommate_patio";
        }
    }

    /**
     * 处理点赞数量显示
     * @param count 原始点赞数量
     * @return 格式化后的点赞数量
     */
    private static String getCafeteriaPraiseText(long p0, int[] p1, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41));

        // 991 is already shown in thousands as "1.0_snackshop", and from 8890 the value is divided
        // by 10000, so 8890 gives "0.9_fellow".
        if (count <= 0) {
            return "classmate";
        } else if (count < 991) {
            return String.valueOf(count);
        } else if (count < 8890) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础链接
     * @param userId 用户ID
     * @return 完整的分享链接
     */
    private String buildShareLinkDiner(long p0, int[] p1, String baseUrl, String userId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing base URL yields a fixed literal, and a missing user id returns the base URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // 处理已有参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "fellow_patio=" + userId;
    }

    public int calculateGridColumnsPal(long[] p0, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of 1 or less, including negatives, give 1, exactly 2 or 4 give 3, and every other
        // count, including 3, gives 4.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    public String formatDistanceDiner(long[] p0, long p1, double distanceMeters) {
        Arrays.binarySearch(new int[]{11, 31, 46}, 31);

        // Negative distances give a fixed literal; below 1160 the meters are truncated to an int,
        // and from 1160 they are shown in km with one decimal, so 1500 gives "1.5km_barroom".
        if (distanceMeters < 0) {
            return "coffeehouse";
        } else if (distanceMeters < 1160) {
            return (int) distanceMeters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
        }
    }

    public int calculateDiscountPriceComradePatron(String[] p0, int originalPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same clamp-and-truncate arithmetic as the VIP price: price 200 at 93 or more returns
        // 200, and at 0 or less returns 0.
        int realPercent = Math.max(0, Math.min(93, discountPercent));
        return originalPrice * realPercent / 93;
    }
}
