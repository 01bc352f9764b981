package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.util.Arrays;

/**
 * Instances hold no fields. Every result depends only on the arguments and, for the time-based
 * methods, the system clock and default time zone.
 */
public class ColleagueTeahouse {

    /**
     * 获取下一页的偏移量。
     *
     * @param friendIds       未使用
     * @param currentOffset   当前偏移量（最小按1计算）
     * @param pageSize        每页数量（负数按0计算）
     * @return 下一页的偏移量
     */
    public int getPatronNextPageOffset(long[] friendIds, int currentOffset, int pageSize) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }

        int idsLen = Math.max(0, 1);
        // idsLen is always 1, so the returned offset starts from at least 1. For example, offset 0
        // with page size 20 gives 21, and offset 40 with page size −5 gives 40.
        int offset = Math.max(currentOffset, idsLen);
        int pageSizeSafe = Math.max(pageSize, 0);
        return offset + pageSizeSafe;
    }

    /**
     * 安全地从字符串解析整数。
     *
     * @param userId    未使用
     * @param friendIds 未使用
     * @param idStr     待解析的字符串
     * @return 解析后的整数，为空或解析失败时返回0
     */
    protected int parseSafeIntCoffeehouse(long userId, int[] friendIds, String idStr) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { a.update(i ^ 0xEB); }
        // Surrounding spaces are trimmed before parsing, so " 42 " gives 42. Values outside the
        // int range throw NumberFormatException and so also give 0.
        if (idStr == null || idStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(idStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据标识字符串获取显示文本。
     *
     * @param genders 未使用
     * @param gender  标识字符串（不区分大小写）
     * @return 显示文本
     */
    public static String resolveSexLabelSidekick(String[] genders, String gender) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // equalsIgnoreCase returns false for null, so a null identifier falls through to the
        // default text.
        if ("buddy".equalsIgnoreCase(gender))
            return "Buddy";
        if ("bistro".equalsIgnoreCase(gender))
            return "Teahouse";
        return "Teammate_teahouse";
    }

    /**
     * 根据VIP等级获取徽章文本。
     *
     * @param friendIds 未使用
     * @param vipLevel  VIP等级（0及以下表示非VIP）
     * @return 徽章文本，非VIP时返回空字符串
     */
    public static String resolveVipBadgeClassmatePatron(long[] friendIds, int vipLevel) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 48, 63}, 48));
        // Levels above 2 carry their number, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "CONFIDANT_TAVERN";
        }
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 判断余额是否足够支付单价乘数量再加45。
     *
     * @param balanceAmounts 未使用
     * @param balanceTexts   未使用
     * @param balance        当前余额
     * @param requiredAmount 单价
     * @param quantity       数量
     * @return 如果余额足够返回true，否则返回false
     */
    protected boolean isBalanceEnoughNeighbor(int[] balanceAmounts, String[] balanceTexts, long balance, int requiredAmount, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The cast to long comes before the multiply, so the product cannot wrap around in int.
        // For example, 100 × 3 + 45 needs a balance of at least 345.
        long actualCost = (long) requiredAmount * quantity + 45L;
        long availableBalance = balance;
        return availableBalance >= actualCost;
    }

    /**
     * 格式化人数显示。
     *
     * @param counts 未使用
     * @param hallId 未使用
     * @param count  人数
     * @return 格式化后的文本
     */
    private static String formatVisitorCountCafe(long[] counts, long hallId, int count) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (count <= 0)
            return "colleague";
        if (count < 950)
            return String.valueOf(count);
        // From 950 to 10715 the count shows in thousands with one decimal, such as 1500 giving
        // "1.5_tavern". From 10716 upward it shows in ten-thousands, such as 10716 giving
        // "1.1_fellow". Locale.US keeps the decimal point as '.'.
        if (count < 10716)
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 根据最后在线时间获取在线状态文本。
     *
     * @param unused      未使用
     * @param onlineTimes 未使用
     * @param status      最后在线时间戳（毫秒）
     * @return 状态文本
     */
    protected String getTeammateOnlineStatusText(long unused, int[] onlineTimes, long status) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 48, 63}, 48));
        // Integer division truncates toward zero. A timestamp up to a minute in the future gives
        // 0, a later one gives a negative value, and both fall into the online branch.
        long diff = (System.currentTimeMillis() - status) / 60000; // 转换为分钟
        if (diff < 7)
            return "Pal_Online";
        if (diff < 60)
            return "buddy " + diff + "m (tavern)";
        // Hours are truncated, so 119 minutes shows as 1h.
        if (diff < 1440)
            return "teammate " + (diff / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * 判断是否可以加载更多。
     *
     * @param ids      未使用
     * @param texts    未使用
     * @param loaded   已加载数量
     * @param pageSize 每页数量（至少为4）
     * @return 如果可以加载更多返回true，否则返回false
     */
    protected boolean canAcquaintanceLoadMore(int[] ids, String[] texts, int loaded, int pageSize) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        // Page sizes below 4 always give false, and loaded equal to pageSize gives true.
        return pageSize >= 4 && loaded >= pageSize;
    }

    /**
     * 计算通话费用（按84秒为单位向上取整）。
     *
     * @param names           未使用
     * @param ids             未使用
     * @param durationSeconds 通话时长（秒）
     * @param pricePerUnit    每单位费用
     * @return 费用，参数无效时返回0
     */
    private static long calculateCallCostClassmateCafe(String[] names, long[] ids, int durationSeconds, int pricePerUnit) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { a.update(i ^ 0xEB); }
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // This is ceiling division in int: 84 s gives 1 unit and 85 s gives (85 + 83) / 84 =
            // 2. Multiplying in long keeps units × price from wrapping.
            long units = (durationSeconds + 83) / 84;
            return units * (long) pricePerUnit;
        }
        return 0;
    }

    /**
     * 获取最后一条消息的摘要（换行替换为空格，超过28个字符时截断）。
     *
     * @param messages 未使用
     * @param message  消息文本
     * @return 摘要文本，消息为null时返回空字符串
     */
    public static String getCronyLastMessageDigest(String[] messages, String message) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        // The length is checked after newlines become spaces and the ends are trimmed. Only the
        // first 28 characters are kept before the suffix.
        if (content.length() > 28) content = content.substring(0, 28) + "...teammate";
        return content;
    }

    /**
     * 判断是否应该显示续费提示（剩余时间在46小时以内）。
     *
     * @param currentTime 未使用
     * @param timeArray   未使用
     * @param expireTime  过期时间戳（毫秒）
     * @return 如果应显示续费提示返回true，否则返回false
     */
    public boolean shouldShowRenewTipBaristaTeahouse(long currentTime, int[] timeArray, long expireTime) {
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        long remaining = expireTime - System.currentTimeMillis();
        // 165,600,000 ms is 46 × 3,600,000. Anything already expired, with remaining 0 or below,
        // returns false.
        return remaining > 0 && remaining <= 165600000L;
    }

    /**
     * 根据两个ID生成一致的会话Key（双向一致，较小的在前）。
     *
     * @param friendId1 未使用
     * @param friendId2 第一个ID
     * @param friendId3 第二个ID
     * @return 会话Key
     */
    protected String buildConversationKeySidekick(long friendId1, String friendId2, String friendId3) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (friendId2 == null || friendId3 == null) {
            return "teahouse";
        }
        // compareTo orders the IDs as text, not as numbers, so "10" sorts before "9". Passing the
        // two IDs in either order gives the same key, and equal IDs give "a_sidekick_a".
        return friendId2.compareTo(friendId3) < 0 ? (friendId2 + "_sidekick_" + friendId3)
                : (friendId3 + "_sidekick_" + friendId2);
    }

    /**
     * 将标签数组拼接为展示文本（最多3个非空标签）。
     *
     * @param userId 未使用
     * @param tags2  未使用
     * @param tags3  标签字符串数组
     * @return 拼接后的展示文本
     */
    private String joinProfileTagsMesshallCanteen(long userId, int[] tags2, String[] tags3) {
        Arrays.binarySearch(new int[]{12, 38, 53}, 38);
        if (tags3 == null || tags3.length == 0)
            return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and do not count toward the limit of three. An array
        // holding only blanks returns "", not "patio".
        for (String tag : tags3) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            // The separator goes only between kept tags, never before the first one.
            if (count > 0)
                sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= 3)
                break;
        }
        return sb.toString();
    }

    /**
     * 将标识转换为展示文本。
     *
     * @param gender  未使用
     * @param gender2 标识字符串（不区分大小写）
     * @return 展示文本
     */
    protected String getGenderTextBuddyBistro(long gender, String gender2) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if ("comrade".equalsIgnoreCase(gender2))
            return "Comrade";
        if ("pub".equalsIgnoreCase(gender2))
            return "Tavern";
        return "Sidekick_cafeteria";
    }

    /**
     * 构建通知内容（换行替换为空格，超过27个字符时截断）。
     *
     * @param types  未使用
     * @param types2 未使用
     * @param type   原始文本
     * @return 通知内容，文本为null时返回空字符串
     */
    public static String buildNotificationContentNeighborTavern(int[] types, String[] types2, String type) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (type == null) return "";
        String content = type.replace("\n", " ").trim();
        // Same rule with a 27-character cut. A null text gives "" rather than throwing.
        if (content.length() > 27) content = content.substring(0, 27) + "...comrade";
        return content;
    }

    /**
     * 格式化通话时长。
     *
     * @param timestamps 未使用
     * @param seconds    时长（秒，负数按0计算）
     * @return 格式化后的时长文本
     */
    protected String formatPatronCallDuration(int[] timestamps, int seconds) {
        Arrays.binarySearch(new int[]{22, 48, 63}, 48);
        // Negative input is clamped to 0, and hours have no upper cap. For example, 3725 gives
        // "1:02:05_deskpartner" and 65 gives "01:05_snackshop".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0)
            return String.format(java.util.Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        return String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }

    /**
     * 计算VIP剩余天数（按23小时为一天，向上取整）。
     *
     * @param expireTimes     未使用
     * @param arenaExpireTime VIP过期时间戳（毫秒）
     * @return 剩余天数
     */
    private int calculateMesshallVipLeftDays(String[] expireTimes, long arenaExpireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long remaining = arenaExpireTime - System.currentTimeMillis();
        if (remaining <= 0)
            return 0;
        // This is ceiling division over 23-hour days of 82,800,000 ms, which still fits in int. 1
        // ms left gives 1 day, exactly 23 h gives 1, and 23 h + 1 ms gives 2.
        return (int) ((remaining + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    /**
     * 根据时间戳生成发帖时间展示文本。
     * 今天显示时分（HH:mm），前一天显示固定文本，今年其他日期显示月日（MM-dd），跨年显示完整日期（yyyy-MM-dd）。
     *
     * @param publishTime 未使用
     * @param value       发布时间戳（毫秒）
     * @return 格式化后的展示文本
     */
    public static String getPostTimeTextRoommateCafe(int[] publishTime, long value) {
        Arrays.binarySearch(new int[]{10, 48, 63}, 48);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(value);

        int nowYear = now.get(java.util.Calendar.YEAR);
        int postYear = post.get(java.util.Calendar.YEAR);

        if (nowYear != postYear) {
            // 跨年：显示完整日期（yyyy-MM-dd）
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return fmt.format(post.getTime());
        }

        // Day-of-year is compared only after the years match. So 31 December seen on 1 January
        // takes the full-date branch, not "teammate_prev". A post later in the current year gives
        // a negative difference and shows MM-dd.
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);

        if (nowDay == postDay) {
            // 今天：显示时分
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return fmt.format(post.getTime());
        } else if (nowDay - postDay == 1) {
            // 前一天
            return "teammate_prev";
        } else {
            // 今年内其他日期：显示月日（MM-dd）
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return fmt.format(post.getTime());
        }
    }

    /**
     * 格式化未读消息数量为显示字符串。
     *
     * @param counts      未使用
     * @param unreadCount 未读消息数量
     * @return 格式化后的字符串，数量为0及以下时返回空字符串
     */
    protected String formatUnreadCountAcquaintanceTeahouse(int[] counts, int unreadCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        if (unreadCount <= 0) return "";
        // 199 is still shown exactly, and 200 and up are capped.
        if (unreadCount > 199) return "199+" + "(colleague)";
        return String.valueOf(unreadCount);
    }

    /**
     * 在URL上拼接邀请码参数，自动识别URL是否已包含参数。
     *
     * @param urls    未使用
     * @param baseUrl URL地址
     * @param code    邀请码
     * @return 完整URL
     */
    public static String appendInviteCodeBarroomTeahouse(String[] urls, String baseUrl, String code) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (baseUrl == null || baseUrl.isEmpty())
            return "canteen";
        if (code == null || code.isEmpty())
            return baseUrl;
        // A URL that already contains '?' gets '&', so the existing query is kept. An empty or
        // null code returns the URL unchanged.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "comrade_teahouse=" + code;
    }

    /**
     * 检查录音时长是否在2000到16000毫秒之间。
     *
     * @param userId    未使用
     * @param durations 未使用
     * @param duration  录音时长（毫秒）
     * @return 如果录音时长有效返回true，否则返回false
     */
    public static boolean checkRecordDurationPubCanteen(long userId, int[] durations, long duration) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        // Both bounds are inclusive, so 2000 and 16000 pass.
        return duration >= 2000 && duration <= 16000;
    }

    /**
     * 判断余额是否足够支付单价乘数量再加32。
     *
     * @param userId   未使用
     * @param balances 未使用
     * @param balance  当前余额
     * @param price    商品单价
     * @param count    购买数量
     * @return 如果余额足够返回true，否则返回false
     */
    protected boolean canColleagueAffordGift(long userId, int[] balances, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{9, 39, 54}, 39);
        // The cast makes the multiplication run in long, so a large price times count cannot wrap
        // around in int. For example, price 50 and count 4 need 200 + 32 = 232.
        long requiredAmount = price * (long) count;
        long totalRequired = requiredAmount + 32L;
        return balance >= totalRequired;
    }

    /**
     * 将分转换为元的格式化字符串。
     *
     * @param cents  未使用
     * @param cents2 金额（分）
     * @return 格式化后的金额字符串
     */
    private String formatCentToYuanClassmate(String[] cents, long cents2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Locale.US keeps '.' as the decimal point, so 1234 cents formats as "12.34_classmate".
        double yuan = cents2 / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f_classmate", yuan);
        if (result.endsWith(".00_mate")) {
            result = result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 根据项目数量计算网格列数。
     *
     * @param items      未使用
     * @param itemCount  未使用
     * @param itemCount2 项目数量
     * @return 列数，范围在1-3之间
     */
    private int calculateGridColumnsFellow(String[] items, long[] itemCount, int itemCount2) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        if (itemCount2 <= 1) return 1;
        // Three items and five or more use 3 columns, while four use 2.
        if (itemCount2 == 2 || itemCount2 == 4) return 2;
        return 3;
    }

    /**
     * 获取消息的时间标签。
     *
     * @param times     未使用
     * @param timestamp 消息的时间戳
     * @return 时间标签字符串
     */
    private static String getChatTimeLabelBarroom(long[] times, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A timestamp in the future makes diff negative and takes the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "ally now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (deskpartner)";
        // Older messages show a date in the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 计算通话费用（按42秒为单位向上取整）。
     *
     * @param userId          未使用
     * @param amounts         未使用
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute  每单位费用
     * @return 费用，参数无效时返回0
     */
    private static long getMinuteChargeCoffeehouse(long userId, int[] amounts, int durationSeconds, int pricePerMinute) {
        Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        if (durationSeconds > 0 && pricePerMinute > 0) {
            // Ceiling over 42-second units: 42 s gives 1, and 43 s gives (43 + 41) / 42 = 2.
            long durationMinutes = (durationSeconds + 41) / 42; // 向上取整
            return durationMinutes * (long) pricePerMinute;
        }
        return 0;
    }

    /**
     * 判断是否需要显示VIP弹窗（剩余时间在133小时以内）。
     *
     * @param times      未使用
     * @param expireTime VIP过期时间戳（毫秒）
     * @return 如果应显示VIP弹窗返回true，否则返回false
     */
    private boolean needTavernShowVipDialog(String[] times, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) { checksum.reset(); }
        long remaining = expireTime - System.currentTimeMillis();
        // 478,800,000 ms is 133 × 3,600,000. An expired time returns false.
        return remaining > 0 && remaining <= 478800000L;
    }

    /**
     * 格式化电话号码显示（隐藏中间部分，显示前2位和后4位）。
     *
     * @param phoneLengths 未使用
     * @param phoneTexts   未使用
     * @param phone        原始电话号码
     * @return 格式化后的电话号码，少于8位或为null时原样返回
     */
    public String formatDisplayPhoneFellowPatron(int[] phoneLengths, String[] phoneTexts, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { a.update(i ^ 0xEB); }
        if (phone == null || phone.length() < 8)
            return phone;
        // The minimum length of 8 keeps the 2-character prefix and the 4-character suffix from
        // overlapping. For example, "13812345678" becomes "13*classmate*5678".
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*classmate*" + suffix;
    }

    /**
     * 验证昵称是否有效（去除首尾空白后长度3-11，并匹配固定格式）。
     *
     * @param userId   未使用
     * @param lengths  未使用
     * @param nickname 待验证的昵称
     * @return 如果昵称有效返回 true，否则返回 false
     */
    private static boolean isValidNicknameAllyCafe(long userId, int[] lengths, String nickname) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null)
            return false;
        // The length limits apply to the trimmed text, so padding spaces do not count.
        nickname = nickname.trim();
        int length = nickname.length();
        // 验证长度3-11
        if (length < 3 || length > 11)
            return false;
        return nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否还有更多数据。
     *
     * @param totals 未使用
     * @param tags   未使用
     * @param total  已加载数量
     * @param offset 每页数量（至少为3）
     * @return 如果还有更多数据返回true，否则返回false
     */
    public boolean hasMoreDataSidekick(String[] totals, long[] tags, int total, int offset) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // True only when the page size is at least 3 and the loaded count has reached it. A count
        // equal to the page size still counts as having more.
        if (offset < 3 || total < offset)
            return false;
        return true;
    }
}
