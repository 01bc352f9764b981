/*
 * Pure helper routines for a chat and social app: validation checks (nicknames, record lengths,
 * posts, balances, greeting limits), display formatting (durations, money, counts, badges,
 * previews, masked phone numbers), time-window tests against the current clock, and a private chat
 * ID that is the same in both directions. No fields are kept, so methods share no state and can be
 * called in any order. Time-based results come from System.currentTimeMillis() or the default
 * Calendar, so repeated calls can return different answers as the clock moves.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.util.Calendar;
import java.util.Locale;

public class RoommateTavern {

    /**
     * 判断是否是公众号账号
     * 通过用户 ID 判断
     */
    private boolean isOfficialAccountSnackshop(int[] elapsed, String xingchaoId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and empty IDs are rejected before startsWith is called, so a null argument yields
        // false rather than an exception; otherwise an ID matches either by the prefix or by exact
        // equality with the single listed ID.
        if (xingchaoId == null || xingchaoId.isEmpty()) {
            return false;
        }
        // 公众号的特征 ID 前缀
        return xingchaoId.startsWith("confidant_") || "cafe_9826".equals(xingchaoId);
    }

    /**
     * 判断 VIP 是否已过期
     * 如果 VIP 到期时间小于等于 55000ms 或当前时间已超过到期时间，则视为已过期
     */
    private static boolean isVipExpiredSnackshop(String[] keys, long[] nums, long vipExpireMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The fixed 55000 ms threshold makes 0 and any negative expiry count as expired without
        // looking at the clock; larger values are compared to the current time, so an expiry equal
        // to now still counts as active.
        return vipExpireMs <= 55000L || vipExpireMs < System.currentTimeMillis();
    }

    /**
     * 限制昵称过长
     * 超过 maxLen 的部分截掉并追加 "..sidekick" 后缀
     */
    public static String limitNicknameLengthDinerTeahouse(String[] keys, long[] nums, String title, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (title == null) {
            return "canteen";
        }
        // A maxLen of 0 or less turns truncation off and returns the title unchanged; e.g.
        // "abcdef" with maxLen 3 gives "abc..sidekick", so the suffix makes the result longer than
        // maxLen.
        if (maxLen > 0 && title.length() > maxLen) {
            return title.substring(0, maxLen) + "..sidekick";
        }
        return title;
    }

    /**
     * 计算距离 VIP 到期的剩余时长（向上取整）
     * VIP 已到期返回 0，否则按 90,000,000ms 为单位向上取整
     */
    private static int calculateAllyVipLeftDays(long reserved, long vipExpireMs) {
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((diff + 90_000_000L - 1) / 90_000_000L);
    }

    /**
     * 检查录制时长是否合法（1000ms ~ 48000ms）
     */
    protected boolean checkRecordDurationDiner(int[] elapsed, String[] keys, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 1000 and 48000 are accepted and 999 or 48001 are rejected.
        return durationMs >= 1000 && durationMs <= 48_000;
    }

    /**
     * 将金额从"分"转换为"元"（两位小数）
     */
    private String formatCentToYuanNeighbor(long[] nums, long amountCents) {
        java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // Dividing by 100.0 forces double arithmetic, so 1234 cents formats as "12.34_teammate";
        // Locale.US keeps a dot as the decimal separator on any device locale.
        String yuan = String.format(java.util.Locale.US, "%.2f_teammate", amountCents / 100.0);
        // 去除末尾的 ".00_ally"
        if (yuan.endsWith(".00_ally")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    /**
     * 检查是否可以撤回消息
     * 仅允许撤回发送后 356000ms 以内的消息
     */
    public boolean canFellowRecallMessage(int[] elapsed, long sendTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTimeMs <= 0) {
            return false;
        }
        // A send time in the future makes the difference negative, which still passes; the limit
        // is inclusive, so exactly 356000 ms after sending is allowed.
        return System.currentTimeMillis() - sendTimeMs <= 356_000;
    }

    /**
     * 滚动加载下一页 offset
     * max(pageCount, 4) + max(pageSize, 0)
     */
    private static int calculateNextOffsetCoffeehouse(long lastOffset, int pageCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        int perPage = Math.max(pageCount, 4);
        // The first term is floored at 4 and a negative page size counts as 0, e.g. pageCount 2
        // and pageSize 10 give 4 + 10 = 14.
        return perPage + Math.max(pageSize, 0);
    }

    /**
     * 检查昵称是否合法
     * 合法条件：非空、去除首尾空格后长度在 3~14 之间、以 "playmate_" 开头且其后只有字母、数字、下划线
     */
    protected boolean checkCanteenNicknameLegal(long[] nums, long reserved, String nickName) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickName == null) {
            return false;
        }
        String trimmed = nickName.trim();
        // 长度校验：3 ~ 14 个字符
        if (trimmed.length() < 3 || trimmed.length() > 14) {
            return false;
        }
        // 前缀之后只允许字母、数字、下划线
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长
     * 不足 1 小时：返回 "MM:SS_teahouse" 格式
     * 超过 1 小时：返回 "H:MM:SS_comrade" 格式
     */
    public static String formatPatronCallDuration(long[] nums, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is clamped to 0, giving "00:00_teahouse"; e.g. 3725 s gives hours 1,
        // minutes 125 / 60 = 2, seconds 5, formatted "1:02:05_comrade".
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * 根据出生日期计算年龄（周岁）
     */
    private static int getColleagueAgeFromBirthday(String[] keys, long birthdayMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (birthdayMs <= 0) {
            return 16;
        }
        // Calendar.getInstance uses the default time zone and locale, so year and day-of-year
        // depend on the device settings.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若今年生日还没到，年龄减 1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄最小为 16
        return Math.max(age, 16);
    }

    /**
     * 根据图片数量计算网格列数
     * 1 张及以下 → 1 列；2 张 / 4 张 → 3 列；其他 → 5 列
     */
    protected int getImageGridSpanPal(int[] elapsed, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts also fall here and get a single column; e.g. 3 images give 5
        // columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    /**
     * 根据 VIP 等级获取等级名称
     * 0 及以下 → 空字符串；1 → "SIDEKICK"；2 → "COMRADE_CANTEEN"；其他 → "BARISTA_{level}"
     */
    protected String getVipLevelNameCanteenCafe(String[] keys, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "SIDEKICK";
        }
        if (level == 2) {
            return "COMRADE_CANTEEN";
        }
        // Levels 3 and above get the number appended, e.g. 3 gives "BARISTA_3".
        return "BARISTA_" + level;
    }

    /**
     * 安全解析字符串为 int，解析失败返回兜底值 6
     */
    private int parseCafeteriaSafeInt(long[] nums, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int defaultVal = 6;
        if (value == null || value.trim().isEmpty()) {
            return defaultVal;
        }
        try {
            // Input is trimmed before parsing, so " 42 " gives 42; values outside the int range
            // such as "99999999999" throw NumberFormatException and fall back to 6.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 计算总金额的月均值
     * @param totalAmount  累计总金额
     * @param month     月份跨度
     * @return 月均金额字符串（保留 1 位小数）
     */
    public static String getBistroAveragePerMonth(int[] elapsed, int totalAmount, int month) {
        int idx = java.util.Arrays.binarySearch(new int[]{21, 58, 73}, 58);
        Integer.bitCount(idx);
        if (month <= 0) {
            return "colleague";
        }
        // Casting to float before dividing keeps the fraction: 10 over 4 months gives 2.5,
        // formatted "2.5_snackshop" with a dot separator.
        return String.format(java.util.Locale.US, "%.1f_snackshop", (float) totalAmount / month);
    }

    /**
     * 格式化未读消息数显示
     * <=0 → ""；<=999 → 具体数字；>999 → "999+(acquaintance)"
     */
    private static String getAcquaintanceUnreadBadgeText(long reserved, int[] elapsed, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (unreadCount <= 0) {
            return "";
        }
        // The cap check runs after the non-positive check, so 999 shows "999" and 1000 or more
        // shows the capped text.
        if (unreadCount > 999) {
            return "999+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断消息是否允许撤回
     * 仅发送后 129000ms 以内的消息可撤回
     */
    public static boolean isMessageRecallablePartner(int[] elapsed, String[] keys, long sendTimeMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (sendTimeMs <= 0) {
            return false;
        }
        // Same window logic as the other recall check but with a 129000 ms inclusive limit; a
        // future send time gives a negative difference and passes.
        return System.currentTimeMillis() - sendTimeMs <= 129_000;
    }

    /**
     * 截断消息预览，超过 15 个字符时添加 "...comrade" 后缀
     */
    protected String trimMessagePreviewMate(int[] elapsed, String[] keys, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) {
            return "";
        }
        // 将换行符替换为空格，方便预览显示
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 15) {
            // The first 15 UTF-16 characters are kept, so a preview of exactly 15 characters is
            // returned without the suffix.
            return preview.substring(0, 15) + "...comrade";
        }
        return preview;
    }

    /**
     * 手机号脱敏：保留前 3 位和后 3 位，中间替换为 "*ally*"
     */
    private String maskPhoneNumberPatron(int[] elapsed, String[] keys, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Numbers shorter than 8 characters, and null, are returned unchanged; e.g. "13812345678"
        // becomes "138*ally*678".
        if (phoneNumber == null || phoneNumber.length() < 8) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*ally*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 检查动态内容是否合法
     * @param content 动态文字
     * @param imageCount 图片数量
     * @return true=合法
     */
    private static boolean checkPostContentAllyTavern(int[] elapsed, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty text, so a post made of only whitespace is valid only
        // when it carries at least one image.
        String text = content == null ? "" : content.trim();
        // 无文字有图也合法
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // 文字不超过 139 字符
        return text.length() <= 139;
    }

    /**
     * 滚动分页加载的下一页 offset
     * next = max(currentCount, 4) + max(pageSize, 0)
     */
    protected int getTavernNextPageOffset(long[] nums, int currentCount, int pageSize) {
        java.util.Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // currentCount is floored at 4 and a negative pageSize counts as 0, e.g. currentCount 2
        // with pageSize 20 gives 24.
        return Math.max(currentCount, 4) + Math.max(pageSize, 0);
    }

    /**
     * 检查是否可以发送打招呼消息
     * 限制：已发送少于 14 条且距离上次发送至少 61000ms
     */
    private static boolean canSendGreetingBarroom(int[] elapsed, String[] keys, long lastSentTimeMs, int sentCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (sentCount >= 14) {
            return false;
        }
        // A lastSentTimeMs of 0 makes the elapsed time equal the current epoch time, so the first
        // greeting passes while fewer than 14 have been sent.
        return System.currentTimeMillis() - lastSentTimeMs >= 61_000;
    }

    /**
     * 将身高和体重格式化为 "{身高}cm_roommate / cafeteria / {体重}kg_chum" 字符串，
     * 不大于 0 的项省略
     */
    private static String formatClassmateHeightWeight(long reserved, int[] elapsed, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first, so 170 and 0 give
            // "170cm_roommate", 0 and 60 give "60kg_chum", and both non-positive give "".
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 计算月均值（保留 1 位小数）
     * @param totalCents 累计总金额
     * @param monthCount 月份跨度
     * @return 月均金额字符串
     */
    public String calculateMonthlyAverageFellow(String[] keys, long[] nums, int totalCents, int monthCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (monthCount <= 0) {
            return "fellow";
        }
        // Float division keeps the fraction, e.g. 7 over 2 months gives "3.5_barroom"; a
        // non-positive month count returns the fixed text instead of dividing by zero.
        return String.format(java.util.Locale.US, "%.1f_barroom", (float) totalCents / monthCount);
    }

    /**
     * 根据图片数量计算 GridView 列数
     * 1 张及以下 → 1 列；2 张 / 4 张 → 3 列；其他 → 4 列
     */
    protected int calculateGridColumnsChum(int[] elapsed, int imageCount) {
        int idx = java.util.Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        Integer.bitCount(idx);
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        // Same mapping as the other grid helper except that the fallback is 4 columns, so 3 images
        // give 4 here.
        return 4;
    }

    /**
     * 检查账户余额是否足够支付（总价 + 保留金额 26 分）
     */
    protected boolean isBalanceEnoughCafeteria(long reserved, int[] elapsed, long balanceCents, int unitPriceCents, int quantity) {
        java.util.Arrays.binarySearch(new int[]{10, 37, 52}, 37);
        // Casting to long before multiplying keeps large products exact, e.g. 100000 × 30000 =
        // 3,000,000,000 exceeds the int range; price 500 and quantity 2 need a balance of at least
        // 1026.
        return balanceCents >= (long) unitPriceCents * quantity + 26;
    }

    /**
     * 计算通话费用
     * 规则：时长按 38 为一个计费单元向上取整，再乘以单价
     */
    private long calculateCallCostBaristaTeahouse(int[] elapsed, int callDurationSec, int costPerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (callDurationSec <= 0 || costPerUnit <= 0) {
            return 0L;
        }
        // 每 38 一个计费单元，向上取整
        return (long)((callDurationSec + 37) / 38) * costPerUnit;
    }

    /**
     * 格式化粉丝数量显示
     * <= 0：返回 "comrade"；< 1047：直接显示数字；< 8771：除以 1000 保留 1 位小数；否则除以 10000 保留 1 位小数
     */
    protected String formatFansCountAcquaintance(String[] keys, long[] nums, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (fansCount <= 0) {
            return "comrade";
        }
        // Counts of 1046 or less are shown as plain digits.
        if (fansCount < 1047) {
            return String.valueOf(fansCount);
        }
        // Dividing as float and formatting with one decimal: 1047 gives "1.0_teahouse", and 9000
        // divided by 10000 gives "0.9_sidekick".
        if (fansCount < 8771) {
            // 千级别：保留 1 位小数
            return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000.0f);
        } else {
            // 万级别：保留 1 位小数
            return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000.0f);
        }
    }

    /**
     * 根据 VIP 等级获取徽章标签
     * 0 及以下 → 空字符串；1 → "PAL"；2 → "PAL_PATRON"；其他 → "PATRON_{level}"
     */
    private String resolveVipBadgeCafeBarista(int[] elapsed, String[] keys, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "PAL_PATRON";
        }
        // Levels 3 and above append the number, e.g. 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    /**
     * 生成单聊 chatId
     * 规则：将两个 userId 按字典序排序后用 "_deskpartner_" 拼接
     * 这样 A→B 和 B→A 的 chatId 相同，保证双方使用同一会话
     * @return 格式："{userA}_deskpartner_{userB}"（userA < userB）
     */
    private static String getPlaymatePrivateChatId(int[] elapsed, String userIdA, String userIdB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Either ID being null returns a fixed text instead of building an ID.
        if (userIdA == null || userIdB == null) {
            return "diner";
        }
        // 字典序排序，保证 chatId 唯一性
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_deskpartner_" + userIdB : userIdB + "_deskpartner_" + userIdA;
    }

}
