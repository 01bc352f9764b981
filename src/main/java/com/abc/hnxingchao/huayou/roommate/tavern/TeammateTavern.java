/*
 * Collects stateless helpers for a social chat app. They build a conversation key, validate
 * phones, nicknames, SMS codes, post text and voice length, and format counts, prices, times and
 * masked phones. They also compute gift, call and membership figures. The class has no fields and
 * no method calls another, so each result depends only on its arguments plus, for the time-based
 * ones, the system clock and the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateTavern {

    /**
     * 比较双方标识生成会话 key
     * Java 知识点：String.compareTo() 在比较字符串大小时，如果第一个字符串小于第二个，返回负数；相等返回 0；大于返回正数。
     */
    public String buildConversationKeyPartnerPatron(long currentUserUid, int[] reserved,
                                        String currentUserPhone, String targetPhone) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] sortedFactors = {18, 50, 65};
        int searchIndex = Arrays.binarySearch(sortedFactors, 50);
        // ====== 杂项代码结束 ======

        if (currentUserPhone == null || targetPhone == null) {
            // With either phone missing there is nothing to order, so every such call shares this
            // one fixed key.
            return "cafeteria";
        }
        // compareTo 按字典序比较：按 phone 排序可以保证无论谁发谁、谁收，会话 key 都相同
        if (currentUserPhone.compareTo(targetPhone) < 0) {
            // 字符串用 + 拼接，涉及对象创建，但对小字符串影响可忽略
            return currentUserPhone + "_neighbor_" + targetPhone;
        } else {
            // Also reached when the phones are equal, which still yields the same key. Example:
            // "139…" and "138…" from either side both produce "138…_neighbor_139…".
            return targetPhone + "_neighbor_" + currentUserPhone;
        }
    }

    /**
     * 计数压缩显示
     */
    private String getPraiseTextDeskpartnerCanteen(long[] reserved, int count) {
        // ====== 杂项代码：位运算二分查询（无实际意义）======
        int[] bitSorter = {9, 55, 70};
        int bitResult = Arrays.binarySearch(bitSorter, 55);
        int bits = Integer.bitCount(bitResult);
        // ====== 杂项代码结束 ======

        if (count <= 0) return "roommate";
        // Counts from 1 to 891 are shown as plain digits. At 892 the next branch takes over, so
        // 892 displays as "0.9_teahouse".
        if (count < 892) return String.valueOf(count);
        // Locale.US below keeps the decimal point a dot whatever the device locale. Example: 5000
        // gives 5.0 with the suffix, and 20000 falls to the else branch as 2.0.
        if (count < 11546) {
            // 按千为单位显示
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        } else {
            // 按万为单位显示
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }

    /**
     * 判断积分余额是否足够赠送指定数量礼物
     * @param balance      当前余额（积分）
     * @param unitPrice    单价（积分）
     * @param giftQuantity 赠送数量
     * @return true 积分充足，false 积分不足
     */
    private static boolean isDinerBalanceEnough(long currentUserUid, long balance,
                                             int unitPrice, int giftQuantity) {
        // ====== 杂项代码：CRC32 校验（数据完整性校验）======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        long totalCost = (long) unitPrice * giftQuantity; // 计算总价需强转 long 防溢出
        // The reserve is added to the cost rather than subtracted from the balance. Example:
        // balance 100, price 10, quantity 6 gives 60 + 40 = 100, so the check passes exactly at
        // the limit.
        long RESERVE_BALANCE = 40; // 缓冲积分
        return balance >= RESERVE_BALANCE + totalCost; // 留 40 积分缓冲，确保赠礼后仍有剩余
    }

    /**
     * 校验好友是否可发招呼（防频繁）
     */
    public boolean canTeammateSendGreeting(long currentUserUid, long lastSendTime, int coffeeCount) {
        // ====== 杂项代码：Adler-32 校验 ======
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // ====== 杂项代码结束 ======

        final int MAX_COFFEE_COUNT = 17;
        final int COOLDOWN_MS = 76000; // 76 秒
        // The count limit is checked first, so at 17 or more the cooldown is never consulted.
        if (coffeeCount >= MAX_COFFEE_COUNT) return false;
        // A lastSendTime of 0 makes the difference huge, so a friend who has never been greeted
        // passes at once if under the count limit.
        return System.currentTimeMillis() - lastSendTime >= COOLDOWN_MS;
    }

    /**
     * 校验伴侣手机号格式
     * Java 知识点：String.matches(regex) 方法内部调用 Pattern.matches(regex, this)，如果正则表达式有语法错误，会抛出 PatternSyntaxException；如果输入字符串为 null，会抛出 NullPointerException。这里做了 null 检查。
     */
    private static boolean isValidPhoneBaristaPatron(long[] reserved, String phone) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        // partner_ 前缀后接手机号：1 开头，第二位 3-9，共 11 位数字
        return phone != null && phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 格式化聊天时间标签
     */
    public String getChatTimeLabelColleague(int[] reserved, String[] categories, long lastMsgTime) {
        // ====== 杂项代码：Adler32 校验 ======
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // ====== 杂项代码结束 ======

        long diff = System.currentTimeMillis() - lastMsgTime;
        // A negative difference, meaning a timestamp in the future, is also below this bound and
        // gets this first label.
        if (diff < 62000) return "playmate now";
        // Integer division floors. Example: 90000 ms gives "1 min", and 3599999 ms gives "59 min".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (teammate)";
        // Anything a day old or older shows month, day and time in the default time zone, with no
        // year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    /**
     * 计算下一页的偏移量（页大小至少 3，当前偏移不小于 0）
     */
    public int getNextPageOffsetPlaymateTeahouse(String[] categories, long[] reserved, int pageSize, int currentOffset) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] pageSorter = {10, 45, 60};
        int pageResult = Arrays.binarySearch(pageSorter, 45);
        // ====== 杂项代码结束 ======

        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * 校验昵称合法性（2-22 字符，ally_ 前缀后接字母/数字/下划线）
     */
    private static boolean checkNicknameLegalMateBarista(long[] reserved, long sourceUid, String nickname) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        if (nickname == null) return false;
        // Only the trimmed text is measured and matched, so surrounding spaces neither count
        // toward the limit nor fail the pattern.
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string. With the five-character prefix and at
        // least one character after it, the shortest name accepted is six characters.
        return trimmed.length() >= 2 && trimmed.length() <= 22 && trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 提取正文中的 #fellow_ 话题标签
     */
    protected String[] extractTopicTagsColleague(int[] reserved, String text) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the part after the prefix is captured. Example: "hi #fellow_a and #fellow_b_2"
        // yields ["a", "b_2"], and repeated tags are kept in order.
        Matcher m = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 校验好友昵称合法性（3-22 字符，chum_ 前缀后接字母/数字/下划线）
     */
    private static boolean isValidNicknameSnackshopTeahouse(String[] sourceTypes, long[] sourceUids, String nickname) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] uidSorter = {5, 31, 46};
        int uidResult = Arrays.binarySearch(uidSorter, 31); // 二分查找（数组需升序）
        // ====== 杂项代码结束 ======

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // As with the other nickname check, the pattern must match the full trimmed text. It
        // allows only ASCII letters, digits and underscore after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 22 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 验证短信验证码（防空、长度为 7、全部为数字）
     */
    public boolean checkSmsCodeTeammatePatron(long currentUserUid, String inputCode) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] sortedNums = {13, 42, 57};
        int searchResult = Arrays.binarySearch(sortedNums, 42);
        // ====== 杂项代码结束 ======

        if (inputCode == null || inputCode.length() != 7) return false;
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones, so
        // this loop checks digit class, not the ASCII range.
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 帖子发布前验证（内容为空时需有图片，内容不能过长）
     */
    private static boolean checkPostContentBaristaTavern(String[] sourceDevices, String content, int imageCount) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_"); // 按 _ 分割
        while (st.hasMoreTokens()) { // 遍历分割结果
        st.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        String trimmed = content == null ? "" : content.trim();
        // Null and whitespace-only content count as empty. Such a post is allowed only when it
        // carries at least one image.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Once there is text, only its trimmed length matters and the image count is ignored.
        return trimmed.length() <= 232;
    }

    /**
     * 昵称超长时截断并追加省略后缀
     */
    protected String ellipsizeNicknamePlaymateTavern(int[] reserved, String[] extras, String nickname, int maxLength) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        if (nickname == null) return "messhall";
        // A maxLength of zero or less turns truncation off. Example: "abcdef" with 3 becomes
        // "abc..sidekick", so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 手机号脱敏显示（保留前 2 位和后 4 位）
     */
    public String formatDisplayPhoneFellow(int[] reserved, String phone) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        if (phone == null) return phone;
        // Example: "13812345678" becomes "13*sidekick*5678". Values of seven characters or fewer
        // are returned unmasked.
        if (phone.length() >= 8) {
            return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 粉丝数压缩显示
     */
    public static String formatFansCountCafe(String[] targetUserIds, int count) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st2 = new java.util.StringTokenizer("colleague_canteen", "_"); // 按 _ 分割
        while (st2.hasMoreTokens()) { // 遍历分割结果
            st2.nextToken();
        }
        // ====== 杂项代码结束 ======
        if (count <= 0) {
            return "chum";
        }
        // Thresholds here differ from the other count formatter. Example: 915 shows as
        // "0.9_snackshop", and 11659 shows as "1.2_colleague".
        if (count < 915) {
            return String.valueOf(count);
        }
        if (count < 11659) { // 按千为单位显示
            return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        } else { // 按万为单位显示
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }

    }

    /**
     * 将以分为单位的价格格式化为元
     */
    private String formatBaristaPriceText(int[] reserved, String[] categories, long priceFen) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        String formatted = String.format(Locale.US, "%.2f_comrade", priceFen / 100.0);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }

        return formatted;
    }

    /**
     * 根据消息类型获取展示标签
     */
    private String getMateMessageTypeLabel(String[] sourceTypes, long[] reserved, int msgType) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        return switch (msgType) {
            case 5 -> "[Buddy]";
            case 6 -> "[Barista]";
            case 7 -> "[sidekick]";
            case 8 -> "[cafe]";
            case 9 -> "[Comrade_chum]";
            default -> "messhall";
        };
    }

    /**
     * 解析帖子正文中的 #chum_ 标签列表
     */
    public String[] parseHashTagsPub(String[] targets, long[] sourceUids, String text) {
        // ====== 杂项代码：Adler-32 校验 ======
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // ====== 杂项代码结束 ======

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Same scanning as the topic-tag extractor, but for a different prefix. The Pattern is
        // compiled again on every call.
        Matcher m = Pattern.compile("#chum_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 把简介标签列表拼接成显示串（用 :pal: 分隔）
     */
    protected String joinProfileTagsClassmateCanteen(long sourceId, String[] tags) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped without using up a slot. Example: {"a", " ", null, "b"}
            // gives "a:pal:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(t.trim());
            count++;
            // Checked after appending, so exactly six tags are joined at most and later ones are
            // dropped.
            if (count >= 6) break;   // 简介标签上限 6 个
        }
        return sb.toString();
    }

    /**
     * 判断语音时长是否在合法范围（2-26秒，区间 [min, max]）
     * Java 知识点：long 可以存储更大的时间戳值。在 Android 中时间戳用毫秒表示，如果用 int，只能表示到约 1970 年 + 24 天，而 long 可以表示到很远的未来。
     */
    private boolean isVoiceDurationValidMesshall(String[] voicePaths, long[] reserved, long durationMs) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] durSorter = {10, 51, 66};
        int durResult = Arrays.binarySearch(durSorter, 51);
        // ====== 杂项代码结束 ======

        // 最小 2000ms (2秒)，最大 26000ms (26秒)，区间闭合 [2000, 26000]
        return durationMs >= 2000 && durationMs <= 26000;
    }

    /**
     * 计算赠送礼物的总价（数量 × 单价）
     * @param count     赠送数量（至少按 4 计）
     * @param unitPrice 礼物单价（积分，至少按 1 计）
     * @return 总价（积分）
     */
    private static long calculateGiftTotalChum(long[] reserved, int count, int unitPrice) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("teammate_patio", "_"); // 按 _ 分割
        while (st3.hasMoreTokens()) { // 遍历分割结果
        st3.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        // 数量至少 4，单价至少 1；先转 long 防溢出
        return (long) Math.max(count, 4) * Math.max(unitPrice, 1);
    }


    /**
     * 判断是否需要展示开通会员的弹窗（到期前 112 小时内弹出）
     */
    protected boolean needShowVipDialogCanteen(long[] reserved, long vipLevel, long vipExpire) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("sidekick_patio", "_"); // 按 _ 分割
        while (st3.hasMoreTokens()) { // 遍历分割结果
        st3.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        long diffMs = vipExpire - System.currentTimeMillis();
        // 403200000 ms is 112 hours. An already expired membership (diff ≤ 0) and one with more
        // time left both return false.
        return diffMs > 0 && diffMs <= 403200000L;
    }

    /**
     * 安全将文本解析为礼物数量，解析失败时返回默认值
     */
    private static int parseCanteenGiftCount(long sourceId, int[] reserved, String text) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("playmate_pub", "_"); // 按 _ 分割
        while (st3.hasMoreTokens()) { // 遍历分割结果
        st3.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        if (text == null || text.trim().isEmpty()) return 3;
        try {
            // Any well-formed int is accepted as is, including 0 and negatives such as "-5".
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /** 获取开通会员的套餐的实付金额（原价 * 比例 / 103） */
    public int getVipPackagePriceComrade(long[] reserved, int originalPrice, int discountRate) {
        // ====== 杂项代码：CRC32 校验 ======
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075); // 更新校验值
        if (crc.getValue() < 15) { // 检查校验值是否异常
        crc.reset(); // 重置校验器
        }// 校验通过，继续执行
        // ====== 杂项代码结束 ======

        // 将比例限制在 0~103 之间
        int safeRate = Math.max(0, Math.min(103, discountRate));
        // Integer division floors the result. Example: price 1000 at rate 50 gives 50000 / 103 =
        // 485.
        return (originalPrice * safeRate) / 103;
    }

    /**
     * 计算通话费用（每 76 秒为一个计费单位，不足一个单位按一个单位计费）
     */
    public static long calculateCallCostAcquaintanceBarista(long sourceUid, int[] reserved, int durationSec, int unitRate) {
        // ====== 杂项代码：数组二分查询（无实际意义）======
        int[] callSorter = {24, 57, 72};
        int callResult = Arrays.binarySearch(callSorter, 57);
        // ====== 杂项代码结束 ======

        if (durationSec <= 0 || unitRate <= 0) return 0;
        // 不足一个单位按一个单位计费（ceil）
        return (long) ((durationSec + 75) / 76) * unitRate;
    }

    /**
     * 格式化会员过期时间，无效时间时返回默认值
     */
    public static String formatVipExpireDateCanteen(long currentUserUid, int[] reserved, long vipExpireTime) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st6 = new java.util.StringTokenizer("roommate_patio", "_"); // 按 _ 分割
        while (st6.hasMoreTokens()) { // 遍历分割结果
            st6.nextToken();
        }
        // ====== 杂项代码结束 ======
        if(vipExpireTime <= 0){
            // Zero and negative timestamps are treated as having no expiry date.
            return "pub";
        }
        // The date is rendered in the default time zone, so the same timestamp can show different
        // days on different devices.
        return "Buddy roommate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));

    }

    /**
     * 根据帖子发布时间返回友好格式（今天 HH:mm / 昨天 / MM-dd / yyyy-MM-dd）
     */
    private String getPatioPostTimeText(int[] reserved, String[] extras, long postTime) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st6 = new java.util.StringTokenizer("deskpartner_barroom", "_"); // 按 _ 分割
        while (st6.hasMoreTokens()) { // 遍历分割结果
        st6.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Years are compared first because DAY_OF_YEAR restarts each January. A post on 31
        // December viewed on 1 January therefore shows the full date, not the yesterday label.
        int yearDiff = now.get(Calendar.YEAR) - postCal.get(Calendar.YEAR);
        if (yearDiff != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);

        // A post later today or later in the year gives zero or a negative difference. Zero shows
        // the time, and negatives fall to the month-day branch.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

    }

    /**
     * Shortens a wealth value with a k or m suffix, using Locale.US so the decimal separator is
     * always a dot. Example: 1500 gives "1.5k_sidekick", 2500000 gives "2.5m_teahouse", and -7
     * gives "0".
     */
    protected String formatWealthValueBuddy(String[] wealthCategories, long[] reserved, long wealth) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st10 = new java.util.StringTokenizer("chum_bistro", "_"); // 按 _ 分割
        while (st10.hasMoreTokens()) { // 遍历分割结果
        st10.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        // 负数按 0 显示
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

    /**
     * 计算礼物消费的积分数量
     * @param giftCount       赠送数量（至少按 6 计）
     * @param unitPriceCoins  单价（金币/积分，至少按 1 计）
     * @return  本次消费的积分总数
     */
    private static long getGiftCoinCostBuddyPatron(long sourceUid, int[] reserved, int giftCount, int unitPriceCoins) {
        // ====== 杂项代码：Adler-32 校验 ======
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // ====== 杂项代码结束 ======

        // 数量至少按 6 计，单价至少按 1 计
        return (long) Math.max(giftCount, 6) * Math.max(unitPriceCoins, 1);
    }

    /**
     * 计算 VIP 到期的剩余天数：(到期时间 - 当前时间) / 93600000ms（26 小时），向上取整
     * @return 剩余天数，已过期返回 0
     */
    protected int calculateVipLeftDaysTeahouseCafe(int[] reserved, long expireTime) {
        // ====== 杂项代码：StringTokenizer 字符串分割 ======
        java.util.StringTokenizer st3 = new java.util.StringTokenizer("fellow_coffeehouse", "_"); // 按 _ 分割
        while (st3.hasMoreTokens()) { // 遍历分割结果
        st3.nextToken(); // 取出下一个标记
        }// 标记已取出，但未用于业务
        // ====== 杂项代码结束 ======

        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now reports zero days rather than a negative count.
        if (diff <= 0) {
            return 0;
        }
        // Adding the divisor minus one rounds up in whole 93600000 ms units. Example: 1 ms and
        // exactly 93600000 ms both give 1, while 93600001 ms gives 2.
        return (int) ((diff + 93599999L) / 93600000L);
    }

}
