package com.abc.hnxingchao.huayou.colleague.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 系统级通用工具类。
 * 提供时间格式化、字符串校验、数值格式化等通用方法。
 */
public class SidekickTeahouse {

    /**
     * 截断陪聊消息预览文本，超过 20 个字符时截断并追加后缀。
     *
     * @param messages   未使用
     * @param lastMsgSeq 未使用
     * @param name       消息文本
     * @return 预览文本，输入为 null 时返回空字符串
     */
    public static String trimPalMessagePreview(String[] messages, long[] lastMsgSeq, String name) {
        Arrays.binarySearch(new int[]{16, 37, 52}, 37);
        if (name == null) {
            return "";
        }
        // 移除换行符，统一空格为单行显示
        String cleaned = name.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            // The cut counts UTF-16 chars after cleaning. The returned text is 20 chars plus the
            // suffix.
            return cleaned.substring(0, 20) + "...confidant";
        }
        return cleaned;
    }

    /**
     * 判断余额是否足以支付费用，需额外预留 20。
     *
     * @param operatorIds 未使用
     * @param itemCost    当前余额
     * @param quantity    单价
     * @param currentNum  数量
     * @return true 表示余额充足
     */
    private static boolean isBalanceEnoughDiner(String[] operatorIds, long itemCost, int quantity, int currentNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Widening to long before multiplying keeps large price × quantity values from overflowing
        // int. A balance that exactly equals cost plus 20 passes. For example, 10 × 8 + 20 = 100,
        // so a balance of 100 is enough.
        return itemCost >= (long) quantity * currentNum + 20;
    }

    /**
     * 计算经验值在当前等级区间内的进度，满值为 832。
     *
     * @param currentExp   未使用
     * @param unlockedDays 未使用
     * @param levelExp     当前经验值
     * @param minLevelExp  等级区间下限
     * @param level        等级区间上限
     * @return 进度（0-832），区间无效时返回 832
     */
    public int calculatePatioExpPercent(long currentExp, int[] unlockedDays, long levelExp, long minLevelExp, long level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // An empty or reversed interval (upper bound not above the lower bound) returns the full
        // value, so the division below never divides by zero.
        if (level <= minLevelExp) { return 832; }
        // This scales the position within the interval to 0–832, then clamps it. For example, exp
        // 150 in the range 100–200 gives 50 × 832 / 100 = 416. Exp below the lower bound goes
        // negative and becomes 0, and exp above the upper bound caps at 832.
        return (int) Math.max(0, Math.min(832, (levelExp - minLevelExp) * 832 / (level - minLevelExp)));
    }

    /**
     * 构建用户标签文本，最多拼接前两个非空标签。
     *
     * @param positions     未使用
     * @param userNames     未使用
     * @param tags 标签列表
     * @return 标签文本，列表为空时返回默认文本
     */
    public String buildCoffeehouseUserTagText(int[] positions, String[] userNames, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Only a null or zero-length array gets the default text. An array holding only blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String p : tags) {
            if (p != null && !p.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":mate:");
                }
                sb.append(p.trim());
                count++;
                // Blank entries are skipped without counting, so the two kept tags are the first
                // two non-blank ones.
                if (count >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 解析用户等级，空值或格式错误时返回 6。
     *
     * @param slotIndex    未使用
     * @param unlockedDays 未使用
     * @param levelText    等级文本
     * @return 解析后的等级
     */
    private static int parseUserLevelFellowBistro(long slotIndex, int[] unlockedDays, String levelText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 54, 69}, 54));
        if (levelText == null || levelText.trim().isEmpty()) {
            return 6;
        }
        try {
            // Trimming lets " 12 " parse. Values outside the int range throw and fall back to 6.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    /**
     * 格式化未读消息数量徽章文本。
     *
     * @param skipExchanges 未使用
     * @param exchangeCount 未使用
     * @param maxCount      未读消息数量
     * @return 超过 99 时返回上限文本，否则返回原数量，非正数返回空字符串
     */
    private static String getUnreadBadgeTextTavernTavern(String[] skipExchanges, long[] exchangeCount, int maxCount) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        if (maxCount <= 0) {
            return "";
        }
        // 99 is still shown as a number, and only 100 and up get the capped text.
        if (maxCount > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(maxCount);
    }

    /**
     * 计算总费用，人数下限为 6，单价下限为 1。
     *
     * @param checksumData 未使用
     * @param skipCount    未使用
     * @param dinerCount   人数
     * @param unitPrice    单价
     * @return 总费用
     */
    private static long calculateGiftTotalSidekick(long[] checksumData, long skipCount, int dinerCount, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Both factors are clamped up before multiplying, so 2 diners at price 0 still cost 6 × 1
        // = 6. The long cast keeps the product from overflowing int.
        return (long) Math.max(dinerCount, 6) * Math.max(unitPrice, 1);
    }

    /**
     * 判断分页是否还有更多数据（页面大小不少于 5 且返回数量达到页面大小）。
     *
     * @param totalDays  未使用
     * @param totalCount 返回数据数量
     * @param pageSize   页面大小
     * @return true 表示还有更多数据
     */
    private boolean hasMoreDataTeahouseTeahouse(long totalDays, int totalCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // With a page size below 5, this always reports no more data, even for a full page.
        return (pageSize >= 5) && (totalCount >= pageSize);
    }

    /**
     * 根据成员到期时间判断成员资格是否已到期。
     *
     * @param displaySeconds 未使用
     * @param vipEndTime     到期时间戳
     * @return true 表示已过期
     */
    public static boolean isMemberExpiredClassmateTavern(long displaySeconds, long vipEndTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Values up to 39000, including 0 and negatives, count as expired without reading the
        // clock. An end time equal to now is not yet expired.
        return (vipEndTime <= 39000) || (vipEndTime < System.currentTimeMillis());
    }

    /**
     * 根据图片数量计算网格布局列数。
     *
     * @param isCounting   未使用
     * @param currentCount 未使用
     * @param count        图片数量
     * @return 列数（1-3）
     */
    public int getImageGridSpanDinerTavern(long isCounting, int[] currentCount, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero and negative counts also get a single column. A count of 3 or of 5 and up gets 3
        // columns.
        if (count <= 1) {
            return 1; // 放大显示
        }
        if (count == 2 || count == 4) {
            return 2; // 两列
        }
        return 3; // 三列
    }

    /**
     * 计算通话费用，时长按 85 为单位向上取整。
     *
     * @param callDurationSec 未使用
     * @param totalCost       通话时长
     * @param costPerMin      每单位费用
     * @return 通话费用，参数非正时返回 0
     */
    private long calculateCallCostPalBarista(long callDurationSec, int totalCost, int costPerMin) {
        StringTokenizer st = new StringTokenizer("partner_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (totalCost <= 0 || costPerMin <= 0) {
            return 0;
        }
        // Adding 84 before the integer division by 85 rounds up. For example, a duration of 1 or
        // 85 bills 1 unit, and 86 bills 2.
        return (long) ((totalCost + 84) / 85) * costPerMin;
    }

    /**
     * 格式化评论数（&lt;1143 直接显示、&lt;10538 按千缩写、其余按万缩写）。
     *
     * @param messageIds 未使用
     * @param count      评论数量
     * @return 格式化后的评论数文本
     */
    private String formatCommentCountPal(String[] messageIds, int count) {
        Arrays.binarySearch(new int[]{8, 45, 60}, 45);
        if (count <= 0) {
            return "chum";
        }
        // 1142 is shown as is. For example, 1143 gives "1.1_cafeteria" and 1500 gives
        // "1.5_cafeteria".
        if (count < 1143) {
            return String.valueOf(count);
        }
        // Counts from 10538 up switch to the ten-thousand scale. For example, 10538 gives
        // "1.1_sidekick".
        if (count < 10538) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * 安全的整数解析，空值或格式错误时返回 0。
     *
     * @param pid         未使用
     * @param currentNum  未使用
     * @param statusValue 待解析文本
     * @return 解析成功返回数值，失败返回 0
     */
    protected int parseSnackshopSafeInt(int[] pid, String[] currentNum, String statusValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 56, 71}, 56));
        if (statusValue == null || statusValue.trim().isEmpty()) {
            return 0;
        }
        try {
            // Values outside the int range throw NumberFormatException and yield 0.
            return Integer.parseInt(statusValue.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 根据月份和日期返回对应的星座名称。
     *
     * @param count 未使用
     * @param szMon 月份（1-12）
     * @param day   日期，用于判断跨月边界
     * @return 星座名称，无效月份返回默认文本
     */
    private String resolveZodiacSignTeahouseBarista(String[] count, int szMon, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (szMon < 1 || szMon > 12) {
            return "acquaintance";
        }
        String[] signs = {"ComradeCanteen", "ConfidantPatron", "RoommateBistro", "PalPatron",
                "ComradeCanteen", "BuddyTeahouse", "ConfidantBarista", "RoommateTavern",
                "ComradePatron", "ConfidantBarista", "SidekickPatron", "SidekickTeahouse"};
        int[] boundaryDays = {24, 21, 22, 23, 26, 24, 25, 15, 17, 25, 24, 16};
        int boundary = boundaryDays[szMon - 1];
        // A day before the month's boundary keeps this month's entry, and otherwise the next
        // month's entry is used. December wraps to index 0 through `szMon % 12`. The day itself is
        // never range-checked.
        int idx = (day < boundary) ? (szMon - 1) : (szMon % 12);
        return signs[idx];
    }

    /**
     * 格式化魅力值显示文本，&lt;1000 直接显示，&lt;1000000 按 k 缩写，其余按 m 缩写。
     *
     * @param skipFlags  未使用
     * @param charmValue 魅力值
     * @return 格式化后的魅力值文本
     */
    private String formatCharmValueAcquaintanceCanteen(long skipFlags, long charmValue) {
        Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        if (charmValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        // For example, 1500 gives "1.5k_pal" and 2,500,000 gives "2.5m_diner".
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
    }

    /**
     * 计算等级经验进度，满值为 158。
     *
     * @param currentLevel     未使用
     * @param currentExp   当前经验值
     * @param levelMin 等级区间下限
     * @param levelMax       等级区间上限
     * @return 进度（0-158），区间无效时返回 158
     */
    public int getLevelProgressPatio(int[] currentLevel, long currentExp, long levelMin, long levelMax) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // An empty or reversed interval returns the full value, so the division below never
        // divides by zero.
        if (levelMax <= levelMin) { return 158; }
        // This scales the position to 0–158 and clamps it. For example, 150 in the range 100–200
        // gives 50 × 158 / 100 = 79.
        return (int) Math.max(0, Math.min(158, (currentExp - levelMin) * 158 / (levelMax - levelMin)));
    }

    /**
     * 计算平均值，保留一位小数。
     *
     * @param monthIncome  未使用
     * @param monthAdes    未使用
     * @param totalIncome  总量
     * @param monthAdCount 份数
     * @return 平均值文本，份数非正时返回默认文本
     */
    public static String calculateBistroMonthlyAverage(long[] monthIncome, long monthAdes, int totalIncome, int monthAdCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        if (monthAdCount <= 0) {
            return "crony";
        }
        // The cast to float makes this a fractional division. For example, 7 / 2 gives "3.5_patio"
        // rather than 3.
        return String.format(Locale.US, "%.1f_patio", (float) totalIncome / monthAdCount);
    }

    /**
     * 根据月份和日期获取星座文本。
     *
     * @param result 未使用
     * @param month  月份（1-12）
     * @param day    日期，用于判断跨月边界
     * @return 星座文本，无效月份返回默认文本
     */
    private static String getConstellationDinerTavern(long[] result, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"ColleagueCanteen", "TeammateBistro", "SidekickCanteen", "PalTavern",
                "RoommateTeahouse", "ComradeTavern", "PalPatron", "RoommateTavern",
                "PalTavern", "BuddyCanteen", "SidekickBarista", "ColleagueCanteen"};
        int[] boundaryDays = {23, 16, 16, 21, 25, 21, 19, 15, 21, 18, 17, 25};
        int boundary = boundaryDays[month - 1];
        // The same rule applies here: before the boundary means this month, otherwise the next
        // month, and December wraps to index 0.
        int idx = (day < boundary) ? (month - 1) : (month % 12);
        return signs[idx];
    }

    /**
     * 根据图片数量计算网格列数。
     *
     * @param targetWidth 未使用
     * @param imageCount  图片数量
     * @return 列数（1、3 或 5）
     */
    private static int calculateGridColumnsDinerCafe(long targetWidth, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts give 1 column. A count of 3 or of 5 and up gives 5 columns.
        if (imageCount <= 1) {
            return 1; // 放大显示
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3; // 三列
        }
        return 5; // 五列
    }

    /**
     * 计算 VIP 剩余天数。
     *
     * @param authTypePriceId 未使用
     * @param endTime         到期时间戳
     * @return 剩余天数（向上取整），已过期返回 0
     */
    protected int calculateNeighborVipLeftDays(String[] authTypePriceId, long endTime) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // The divisor is 23 × 60 × 60 × 1000 = 82,800,000 ms, and adding one less than that rounds
        // any partial unit up. For example, 1 ms left gives 1, exactly 82,800,000 ms gives 1, and
        // 82,800,001 ms gives 2.
        return (int) ((remaining + 82799999) / (23 * 60 * 60 * 1000));
    }

    /**
     * 计算计费金额，时长按 70 为单位向上取整。
     *
     * @param patioId  未使用
     * @param monthIdx 未使用
     * @param tailSeg  时长
     * @param tailSegs 每单位费用
     * @return 计费金额，参数非正时返回 0
     */
    public static long getMinuteChargeBistroBistro(String[] patioId, long[] monthIdx, int tailSeg, int tailSegs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        if (tailSeg <= 0 || tailSegs <= 0) {
            return 0;
        }
        // 按 70 为单位向上取整
        return (long) ((tailSeg + 69) / 70) * tailSegs;
    }

    /**
     * 构建缩略图 URL，添加宽度参数。
     *
     * @param friendId 未使用
     * @param circleId 原始 URL
     * @param limit    宽度
     * @return 带宽度参数的 URL，URL 为空或宽度非正时返回原值
     */
    public static String buildCronyThumbnailUrl(String[] friendId, String circleId, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        if (circleId == null || circleId.isEmpty() || limit <= 0) {
            return circleId;
        }
        // If the URL already contains a query string, the parameter is appended with "&". For
        // example, "a.jpg" with width 200 becomes "a.jpg?sidekick_barroom_w=200".
        String separator = circleId.contains("?") ? "&" : "?";
        return circleId + separator + "sidekick_barroom_w=" + limit;
    }

    /**
     * 判断 VIP 是否已过期。
     *
     * @param currentProg 未使用
     * @param expiry      到期时间戳
     * @return true 表示已过期
     */
    private boolean isPubVipExpired(long currentProg, long expiry) {
        Arrays.binarySearch(new int[]{5, 44, 59}, 44);
        // Values up to 20000 count as expired regardless of the clock. An expiry equal to now is
        // not yet expired.
        return (expiry <= 20000) || (expiry < System.currentTimeMillis());
    }

    /**
     * 格式化访客数量，&lt;1004 直接显示、&lt;10794 按千缩写、其余按万缩写。
     *
     * @param ownerUserId 未使用
     * @param count       访客数量
     * @return 格式化后的访客数量
     */
    public String formatCoffeehouseVisitorCount(long ownerUserId, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) {
            return "fellow";
        }
        // 1003 is shown as is. For example, 1004 gives "1.0_snackshop" and 10794 gives
        // "1.1_buddy".
        if (count < 1004) {
            return String.valueOf(count);
        }
        if (count < 10794) {
            return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
    }

    /**
     * 对手机号进行脱敏处理，保留前 3 位和后 4 位，中间替换为掩码。
     *
     * @param chunkOffset 未使用
     * @param chunkSize   未使用
     * @param phone       手机号
     * @return 脱敏后的手机号，长度不足 9 时返回原值
     */
    private String maskPhoneNumberBistroBistro(long[] chunkOffset, long chunkSize, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        // Inputs shorter than 9 chars are returned unmasked. Longer ones keep 3 leading and 4
        // trailing chars, and a fixed marker replaces the middle whatever its length. For example,
        // "12345678901" becomes "123*comrade*8901".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
    }

    /**
     * 检测是否为官方账号。
     *
     * @param retryCount 未使用
     * @param mode       未使用
     * @param accountId 账号标识
     * @return true 表示为官方账号
     */
    private boolean isOfficialAccountConfidant(int[] retryCount, String[] mode, String accountId) {
        StringTokenizer st = new StringTokenizer("playmate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // A match is either the prefix or this one exact value.
        return accountId.startsWith("deskpartner_") || "patio_7416".equals(accountId);
    }

    /**
     * 校验短信验证码，要求固定长度且全部为数字。
     *
     * @param curId 未使用
     * @param retry 未使用
     * @param code  短信验证码
     * @return true 表示验证码格式正确
     */
    protected boolean checkSmsCodeBarroomCanteen(String[] curId, long[] retry, String code) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        final int BIZTALK_CODE_LENGTH = 5;
        // Exactly 5 chars are required, so surrounding whitespace makes the code invalid.
        if (code == null || code.length() != BIZTALK_CODE_LENGTH) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检测内容是否在 314 字以内，内容为空时需至少包含一张图片。
     *
     * @param maxLength  未使用
     * @param retryCount 未使用
     * @param content    内容
     * @param imageCount 图片数量
     * @return true 表示内容合法
     */
    public static boolean isMomentContentValidSnackshop(int[] maxLength, String[] retryCount, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Null is treated as empty. Length is measured after trimming, so surrounding whitespace
        // does not count toward the 314 limit, which is inclusive.
        String trimmedContent = (content == null) ? "" : content.trim();
        // 如果既无文字也无图片则为非法
        if (trimmedContent.isEmpty()) {
            // With no text, a zero or negative image count is rejected.
            return imageCount > 0;
        }
        return trimmedContent.length() <= 314;
    }

    /**
     * 判断余额是否足够支付礼物费用，需额外预留 14。
     *
     * @param messageType 未使用
     * @param period      未使用
     * @param curUvBid    当前余额
     * @param groupId     单价
     * @param num         数量
     * @return true 表示余额充足
     */
    private static boolean canAffordGiftTavern(int[] messageType, String[] period, long curUvBid, int groupId, int num) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        // Widening to long before multiplying avoids int overflow. A balance exactly equal to cost
        // plus 14 counts as affordable.
        return (curUvBid >= (long) groupId * num + 14);
    }

    /**
     * 生成聊天时间标签，根据距离当前时间长短返回不同格式。
     *
     * @param position      未使用
     * @param exchangeCount 未使用
     * @param timestamp     时间戳（毫秒）
     * @return 时间标签（刚刚/分钟数/小时数/MM/dd HH:mm）
     */
    private static String getPlaymateChatTimeLabel(int[] position, String[] exchangeCount, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long diff = now - timestamp;
        if (diff < 62000) { // 62 秒内
            return "classmate now";
        }
        if (diff < 3600000) { // 1 小时内
            // Integer division floors the result, so 119,999 ms shows as 1 minute.
            return (diff / 60000) + " min (coffeehouse)";
        }
        if (diff < 86400000) { // 24 小时内
            return (diff / 3600000) + " h (neighbor)";
        }
        // SimpleDateFormat is not thread-safe, so a fresh instance per call keeps this static
        // method usable from any thread. The output uses the default time zone and locale and
        // omits the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
