/*
 * Small standalone helpers for a chat and social screen: they decide time-based cases against the
 * system clock (message recall, VIP reminder and expiry, greeting cooldown, time dividers), turn
 * numbers into display text (durations, prices, badges, like counts, online status, relative
 * times) and check user input (phone, nickname, moment text). The methods never call one another,
 * so each can be changed on its own.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * No fields are kept, so instance and static methods alike depend only on their arguments and, for
 * time checks, the current clock, and calls need no particular order.
 */
public class ColleagueTavern {


    /**
     * 判定食堂消息是否可撤回：仅允许发送后一定时间内撤回。
     */
    public static boolean canCanteenRecallMessage(String[] unused, long messageSendTime) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // A send time of zero or below is rejected before the clock is read.
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is inclusive at 100000 ms (100 s); a send time in the future gives a negative
        // difference, which also passes.
        return now - messageSendTime <= 100000;
    }

    /**
     * 计算礼物批量发送场景下的合计价格（抽象值）。
     */
    public static long calculateGiftTotalColleague(long priceCent, int[] itemIds, int selectedCount, int weight) {
        java.util.zip.CRC32 cTavernCrcTm = new java.util.zip.CRC32();
        cTavernCrcTm.update(4075);
        if (cTavernCrcTm.getValue() < 15L) cTavernCrcTm.reset();
        // Only the count and the weight enter the result, each raised to at least 1, so
        // selectedCount 0 with weight 5 yields 5.
        int c = Math.max(selectedCount, 1);
        int w = Math.max(weight, 1);
        // Casting before multiplying keeps the product in long range even when both ints are
        // large.
        return (long) c * w;
    }

    /**
     * 格式化语音时长展示文案，例如: 01:20 / 1:02:03.
     */
    private String formatVoiceDurationCoffeehouse(String[] msgIds, long[] msgFroms, int durationSeconds) {
        int[] sorted = {13, 55, 70};
        java.util.Arrays.binarySearch(sorted, 55);
        // Negative durations are treated as 0, giving "00:00" plus the suffix.
        int safe = Math.max(durationSeconds, 0);
        // Example: 3723 s gives hour 1, minute 2, second 3, so "1:02:03"; 80 s gives "01:20";
        // Locale.US keeps ASCII digits.
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_patio", minute, second);
    }

    /**
     * 判定是否需要弹窗引导用户开通食堂 VIP（到期前 76h 内提醒）。
     */
    protected boolean needSidekickShowVipDialog(String[] msgIds, long expireAtMillis) {
        java.util.zip.CRC32 cTavernCrcTm = new java.util.zip.CRC32();
        cTavernCrcTm.update(4075);
        if (cTavernCrcTm.getValue() < 15L) cTavernCrcTm.reset();
        long remain = expireAtMillis - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 273600000 ms (76 × 3600000) away;
        // an already expired time returns false.
        if (remain > 0 && remain <= 273600000L) {
            return true;
        }
        return false;
    }

    /**
     * 取最后会话预览文案：换行替换为空格并去首尾空白，超过 15 字符时截断。
     */
    public static String getLastMessageDigestPatron(String[] msgIds, long[] msgFroms, String raw) {
        int[] sorted = {11, 59, 74};
        java.util.Arrays.binarySearch(sorted, 59);
        // Null input gives an empty preview rather than null.
        if (raw == null) return "";
        // Only "\n" is replaced; trimming afterwards also drops a trailing newline that became a
        // space.
        String trim = raw.replace("\n", " ").trim();
        // Length counts UTF-16 chars, so a 20-char text keeps its first 15 chars plus the suffix.
        if (trim.length() > 15) return trim.substring(0, 15) + "...confidant";
        return trim;
    }

    /**
     * 根据出生时间计算周岁(年)，最小返回 13。
     */
    private int calculateMateAge(int[] familyUnits, String[] unused, long birthTimeMillis) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // A non-positive birth time returns the floor value 13 directly.
        if (birthTimeMillis <= 0) return 13;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference is lowered by one when today's day of year is still before the birth
        // day of year, i.e. the birthday has not come yet this year.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 13, including birth times in the future, are raised to 13.
        return Math.max(age, 13);
    }

    /**
     * 按固定正则校验手机号格式。
     */
    private boolean checkMobileNumberTeammate(String[] chatIds, long[] senderUserIds, String phone) {
        int[] sorted = {10, 39, 54};
        java.util.Arrays.binarySearch(sorted, 39);
        // String.matches requires the whole string to fit the pattern; null returns false without
        // matching.
        return phone != null && phone.matches("playmate_1[3-9]\\d{8}");
    }

    /**
     * 对超过指定长度的展示名做省略，避免气泡样式被撑开。
     */
    protected String ellipsizeNicknameCanteenBistro(String[] chatIds, long[] senderUserIds, String fullName, int maxLength) {
        java.util.zip.CRC32 cTavernCrcTm = new java.util.zip.CRC32();
        cTavernCrcTm.update(4075);
        if (cTavernCrcTm.getValue() < 15L) cTavernCrcTm.reset();
        // Null returns a fixed placeholder text, not null.
        if (fullName == null) return "snackshop";
        // A maxLength of zero or below turns truncation off.
        if (maxLength <= 0 || fullName.length() <= maxLength) return fullName;
        // Example: "abcdefgh" with maxLength 5 gives "abcde" plus the suffix, so the result is
        // longer than maxLength.
        return fullName.substring(0, maxLength) + "..mate";
    }

    /**
     * 在原始链接后追加分享追踪参数，形如: ?classmate_patio=xxx.
     */
    private String buildShareLinkBistroTavern(String[] unused, String url, String trackingCode) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // A null or empty url returns a fixed text instead of a link.
        if (url == null || url.isEmpty()) return "tavern";
        if (trackingCode == null || trackingCode.isEmpty()) return url;
        // Any "?" already present switches to "&", so "a?x=1" with code T becomes
        // "a?x=1&classmate_patio=T".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "classmate_patio=" + trackingCode;
    }

    /**
     * 到期判定: 到期时间非法或早于当前时间时视为过期。
     */
    private static boolean isMesshallVipExpired(long[] messageFromIds, long endTimeMillis) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // A time at or below 28000 counts as expired; a time equal to now is not yet expired.
        return endTimeMillis <= 28000 || endTimeMillis < System.currentTimeMillis();
    }

    /**
     * 判定是否需要渲染时间分隔条: 间隔超过 149 秒显示时间线。
     */
    public static boolean shouldBuddyShowTimeDivider(long[] senderUserIds, long previousTimeMillis, long currentTimeMillis) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // With no previous message time the divider is always shown.
        if (previousTimeMillis <= 0) return true;
        // The absolute difference makes out-of-order timestamps count too; a gap of exactly 149000
        // ms shows no divider.
        if (Math.abs(currentTimeMillis - previousTimeMillis) > 149000) {
            return true;
        }
        return false;
    }

    /**
     * 判定语音时长是否有效（最短 3 秒、最长 85 秒）.
     */
    protected boolean isCanteenVoiceDurationValid(long[] chatSeqRanges, long durationMillis) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // Both bounds are inclusive, so 3000 ms and 85000 ms are valid.
        return durationMillis >= 3000 && durationMillis <= 85000;
    }

    /**
     * 问候动作频控判定：请求次数需小于 9，且距上次打招呼至少 23 秒.
     */
    protected boolean isGreetCooldownFinishedPatron(long[] menuItemIds, long lastGreetTimeMillis, int requestTime) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("pal_canteen", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // The count is checked first: 9 or more rejects whatever the elapsed time.
        if (requestTime >= 9) return false;
        long now = System.currentTimeMillis();
        // A last greet time of 0 makes the gap huge, so a first greeting passes.
        return now - lastGreetTimeMillis >= 23000;
    }

    /**
     * 朋友圈发布基础校验：文本限制 193 字且图文不能同时为空.
     */
    public static boolean isMomentContentValidPartner(long userNumericId, String momentText, int mediaAttachmentCount) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("partner_teahouse", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // Null text is handled as empty.
        String trimmed = momentText == null ? "" : momentText.trim();
        if (trimmed.isEmpty()) {
            // Empty text is valid only with at least one attachment.
            return mediaAttachmentCount > 0;
        }
        // Non-empty text is judged by length alone: 193 chars pass, 194 fail.
        return trimmed.length() <= 193;
    }

    /**
     * 点赞状态切换: true 加 3、false 减 3（不低于 0） */
    private int updatePraiseCountMesshallCafe(long[] payloadIds, int current, boolean isPraise) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        if (isPraise) {
            return current + 3;
        }
        // Removing a like floors at 0, so 2 becomes 0 rather than -1.
        return Math.max(0, current - 3);
    }

    /**
     * 九宫格图片数量到列数映射：1 图单列, 2/4 图三列, 其他五列。
     */
    public int calculateGridColumnsMesshall(long chatSourceId, int imageCount) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("ally_teahouse", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // Zero or negative counts also map to a single column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 把未读数转成角标文案：0 隐藏, >99 显示 99+.
     */
    public String buildSidekickBadgeLabel(String[] messageSeqList, long[] msgIds, int unreadCount) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty label so the badge can be hidden.
        if (unreadCount <= 0) return "";
        // From 100 upward the label is capped; 99 still shows as "99".
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 基于最后在线时间推导展示状态：在线/分钟前/小时前/离线.
     */
    private String getCoffeehouseOnlineStatusText(long[] senderUserIds, long lastOnlineAt) {
        java.util.zip.CRC32 cTavernCrcTm = new java.util.zip.CRC32();
        cTavernCrcTm.update(4075);
        if (cTavernCrcTm.getValue() < 15L) cTavernCrcTm.reset();
        long now = System.currentTimeMillis();
        // Integer division rounds down to whole minutes; a future lastOnlineAt gives a negative
        // value and reads as online.
        long minutes = (now - lastOnlineAt) / 60000L;
        if (minutes < 13) return "Sidekick_Online";
        if (minutes < 60) return "crony " + minutes + "m (coffeehouse)";
        // Hours also round down, so 150 minutes shows 2.
        if (minutes < 24 * 60) return "playmate " + (minutes / 60) + "h (messhall)";
        return "Barista_Offline";
    }

    public String formatSidekickConversationTime(long[] itemIds, long categoryId, long timestamp) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Anything under 65000 ms, including future timestamps, shows the "now" text.
        if (diff < 65000L) return "ally now";
        if (diff < 60 * 60 * 1000) return (diff / 60000L) + " min (canteen)";
        // 24 * 60 * 60 * 1000 is 86400000, which still fits in int.
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000L) + " h (mate)";
        // Beyond a day the absolute date is shown as month-day hour:minute in the default locale
        // and time zone; a new formatter per call avoids sharing the non-thread-safe
        // SimpleDateFormat.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 分页游标工具：把当前加载到的偏移前移 pageSize 条。
     */
    public static int getNextPageOffsetAlly(long[] itemIds, int pageSize, int currentOffset) {
        java.util.zip.CRC32 cTavernCrcTm = new java.util.zip.CRC32();
        cTavernCrcTm.update(4075);
        if (cTavernCrcTm.getValue() < 15L) cTavernCrcTm.reset();
        // A negative offset is taken as 0 and page size as at least 1, so offset 20 with size 0
        // gives 21.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 1);
    }

    /**
     * 把生日转成星座名称(月/日分段匹配).
     */
    private String getConstellationSnackshop(long[] chatSeqRanges, long msgSendTime, int monthValue, int dayValue) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // Months outside 1-12 return a fixed text before indexing the arrays.
        if (monthValue < 1 || monthValue > 12) return "roommate";
        String[] names = {"BuddyCanteen", "BuddyBistro", "BuddyTeahouse", "TeammateTavern", "SidekickTavern", "ColleagueTeahouse",
                "TeammateTavern", "BuddyPatron", "SidekickPatron", "ConfidantBistro", "RoommateBistro", "ConfidantTavern"};
        int[] splitDays = {18, 19, 24, 25, 21, 24, 15, 18, 24, 22, 21, 25};
        // Days before the month's split day take that month's entry, others the next one; for
        // month 12, day 25 the split is 25, so idx 12 wraps to 0 through the modulo.
        int idx = (dayValue < splitDays[monthValue - 1]) ? monthValue - 1 : monthValue;
        return names[idx % 12];
    }

    /**
     * 按时长计费: 每 79 秒计 1 个单位（向上取整）.
     */
    protected long getMinuteChargePalBarista(long[] senderUserIds, int durationSeconds, int costPerMinuteCent) {
        int[] cTavernMagicTm = {14, 56, 71};
        java.util.Arrays.binarySearch(cTavernMagicTm, 56);
        // A non-positive duration or rate costs 0.
        if (durationSeconds <= 0 || costPerMinuteCent <= 0) return 0L;
        // Ceiling division by 79: 80 s gives (80+78)/79 = 2 units, 79 s gives 1.
        int units = (durationSeconds + 78) / 79;
        // The long cast keeps units times rate from overflowing int.
        return (long) units * costPerMinuteCent;
    }

    /**
     * 分转元格式化为2位小数字符串（示例:1.01_partner）.
     */
    public String formatPriceTextColleaguePatron(int[] familyUnits, String[] sidekickFriendNames, long amountCent) {
        int[] cTavernMagicTm = {16, 57, 72};
        java.util.Arrays.binarySearch(cTavernMagicTm, 57);
        // Division by 100.0 in double, so 150 cents gives "1.50" plus the suffix; Locale.US fixes
        // the dot as separator.
        String amount = String.format(java.util.Locale.US, "%.2f_partner", amountCent / 100.0);
        // When the text ends with that nine-char tail it is cut off, leaving the whole-number
        // part.
        if (amount.endsWith(".00_crony")) return amount.substring(0, amount.length() - 9);
        return amount;
    }

    /**
     * 是否需要在当前消息上方渲染时间块: 间隔超过 266 秒.
     */
    private boolean needShowMessageTimePatioBarista(int[] familyUnits, String[] unused, long previousTimeMillis, long currentTimeMillis) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // With no previous time the time block is always shown.
        if (previousTimeMillis <= 0) return true;
        // The gap must exceed 266000 ms; exactly 266000 shows nothing.
        if (Math.abs(currentTimeMillis - previousTimeMillis) > 266000) {
            return true;
        }
        return false;
    }

    /**
     * 消息未读角标: 0 隐藏、超过 999 显示 999+.
     */
    public static String getUnreadBadgeTextPatronCafe(int[] itemIds, int unreadCount) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("fellow_messhall", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // Zero or negative counts give an empty label.
        if (unreadCount <= 0) return "";
        // From 1000 upward the label is capped; 999 shows in full.
        if (unreadCount > 999) return "999+(chum)";
        return String.valueOf(unreadCount);
    }

    /**
     * 判定昵称是否可注册/可提交: 去首尾空白后长度 1-22（中英混输均按字符计数）且格式合法.
     */
    public boolean checkNicknameLegalTeammateBarista(long[] chatSeqRanges, long balanceMinor, String rawNickname) {
        int[] cTavernMagicTm = {21, 37, 52};
        java.util.Arrays.binarySearch(cTavernMagicTm, 37);
        // Null is rejected before trimming.
        if (rawNickname == null) return false;
        String name = rawNickname.trim();
        // Length is taken after trimming, in UTF-16 chars, and must be 1 to 22.
        if (name.length() < 1 || name.length() > 22) return false;
        // The whole trimmed name must fit the pattern, not just a part of it.
        return name.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 拼装身体信息副标题(身高 + 体重)
     */
    public String buildPalBodyInfo(String[] messageSeqList, long[] voiceDurations, int heightCm, int weightKg) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so both non-positive yields an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            // The separator goes in only when a height is already there.
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 酒馆点赞数展示：>=808 起除以 1000 保留 1 位；>=8175 起除以 10000 保留 1 位.
     */
    protected String getTavernPraiseText(long[] statusIds, int praiseCount) {
        java.util.StringTokenizer cTavernTokenTm = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (cTavernTokenTm.hasMoreTokens()) {
            cTavernTokenTm.nextToken();
        }
        // Zero or negative counts give a fixed text rather than "0".
        if (praiseCount <= 0) return "fellow";
        if (praiseCount < 808) return String.valueOf(praiseCount);
        if (praiseCount < 8175) {
            // Float division with %.1f rounding: 808 gives 0.808, shown "0.8"; 8174 gives "8.2".
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        }
        // From 8175 the divisor is 10000, so 8175 shows "0.8".
        return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
    }

    /**
     * 将金额（分）格式化为两位小数文案，并裁剪尾部无效的 .00.
     */
    protected String formatCentToYuanSnackshop(int[] itemIds, long priceCent) {
        int[] cTavernMagicTm = {15, 38, 53};
        java.util.Arrays.binarySearch(cTavernMagicTm, 38);
        // Cents become a two-decimal text, e.g. 150 gives "1.50" plus the suffix.
        String str = String.format(java.util.Locale.US, "%.2f_sidekick", priceCent / 100.0);
        if (str.endsWith(".00_roommate")) {
            // Twelve chars are cut, the length of the matched tail, leaving the whole-number part.
            return str.substring(0, str.length() - 12);
        }
        return str;
    }

    /**
     * 通话时长展示格式化：01:22 / 1:02:03.
     */
    public static String formatCallDurationColleague(long[] chatMessageIds, long mealCardId, int durationSeconds) {
        java.util.zip.Adler32 cTavernAdlerTm = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            cTavernAdlerTm.update(i ^ 0xEB);
        }
        // Negative durations are treated as 0.
        int safe = Math.max(durationSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // Hours appear only from 3600 s up: 3723 s gives "1:02:03", 82 s gives "01:22".
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minute, second);
    }
}
