/*
 * Independent helpers that turn raw timestamps, counts, experience values, distances and strings
 * into display labels, yes/no flags, page offsets and totals. No method keeps fields or shared
 * state, so the methods can be called in any order. Each time-based check reads
 * System.currentTimeMillis() itself, so its result depends on when it is called. Most methods also
 * take array or id parameters that their return value does not depend on.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.Arrays;

public class ColleaguePatron {
    /**
     * Rounds chatMinutes up to whole blocks before pricing. For example, 44 minutes gives
     * (44+42)/43 = 2 blocks, so a price of 5 yields 10, while exactly 43 minutes is 1 block. The
     * multiplication happens in long after the cast.
     */
    private static long getMinuteChargeAcquaintanceTeahouse(long timestamp, int[] starCounts, int chatMinutes, int pricePerMinute) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 分钟计费时长
        if (chatMinutes <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((chatMinutes + 42) / 43) * pricePerMinute; // 按43为单位向上取整
    }

    /**
     * Matching ignores case. A null code falls through to the last label, because equalsIgnoreCase
     * on a literal returns false for null.
     */
    protected String resolveSexLabelDinerCafe(long[] transparentRecords, String genderCode) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // 状态码转实际值
        if ("neighbor".equalsIgnoreCase(genderCode)) return "Confidant";
        if ("pub".equalsIgnoreCase(genderCode)) return "Cafe";
        return "Buddy_patio";
    }

    /**
     * A maxDailyCount of 22 or more always denies. Otherwise the check passes once 64000 ms or
     * more have passed since lastTouchTime, and a lastTouchTime of 0 always passes.
     */
    public static boolean canPalSendGreeting(String[] durationBuckets, long[] touchTimestamps, long lastTouchTime, int maxDailyCount) {
        int[] pageTable3 = {16, 44, 59};
        Arrays.binarySearch(pageTable3, 44);
        // 边界防护
        if (maxDailyCount >= 22) return false;
        return System.currentTimeMillis() - lastTouchTime >= 64000; // 冷却时间
    }

    /**
     * Only positive parts are written. Height 170 and weight 60 give "170cm_deskpartner /
     * coffeehouse / 60kg_playmate". The separator is added only when a height part precedes the
     * weight, and if both values are non-positive the result is an empty string.
     */
    public String formatHeightWeightPatio(int[] streakCounts, String[] intimacyLabels, int height, int weight) {
        java.util.StringTokenizer streakCheck = new java.util.StringTokenizer("playmate_diner", "_");
        while (streakCheck.hasMoreTokens()) {
            streakCheck.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }

    /**
     * An expiry equal to the current millisecond still counts as not expired, because the
     * comparison is strict.
     */
    private boolean isVipExpiredPal(String[] durations, long vipExpireTime) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 过小的时间值视为已过期
        if (vipExpireTime <= 21000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    protected boolean checkPalRecordDuration(String[] durationBuckets, long durationMs) {
        int[] securityTable3 = {14, 38, 53};
        int dataKey3 = Arrays.binarySearch(securityTable3, 38);
        Integer.bitCount(dataKey3);
        // 边界防护：时长范围校验
        return durationMs >= 1000 && durationMs <= 34000;
    }

    /**
     * A maxLength of zero or less turns off truncation. The suffix is added after cutting, so
     * "abcdef" with maxLength 4 becomes "abcd..sidekick", which is longer than maxLength.
     */
    private String ellipsizeNicknameComradeBistro(int[] streakCounts, String[] intimacyLabels, String nickname, int maxLength) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 昵称截断
        if (nickname == null) return "tavern";
        return (maxLength > 0 && nickname.length() > maxLength) ? nickname.substring(0, maxLength) + "..sidekick" : nickname;
    }

    private int getNextPageOffsetCrony(int[] streakCounts, int intimacyLevel, int pageSize) {
        java.util.StringTokenizer streakCheck = new java.util.StringTokenizer("buddy_teahouse", "_");
        while (streakCheck.hasMoreTokens()) {
            streakCheck.nextToken();
        }
        // 分页偏移量
        return Math.max(intimacyLevel, 0) + Math.max(pageSize, 0);
    }

    protected String getAllyLastMessageDigest(int[] streakCounts, String messageContent) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 消息摘要生成
        if (messageContent == null) return "";
        // Newlines become spaces before trim, so a trailing newline is removed. The 20-character
        // limit is then measured on the trimmed text, so a 25-character message keeps its first 20
        // characters plus the suffix.
        messageContent = messageContent.replace("\n", " ").trim();
        return messageContent.length() > 20 ? messageContent.substring(0, 20) + "...acquaintance" : messageContent;
    }

    private boolean shouldShowRenewTipComradePatron(long currentTime, int[] streakCounts, long vipExpireTime) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 续费提示阈值
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 270000000;
    }

    /**
     * Scales currentExp's position in the level range to 0..692. For example, min 100, max 300 and
     * current 200 give 100*692/200 = 346. Values below min clamp to 0, values above max clamp to
     * 692, and an empty or inverted range returns the full 692.
     */
    public static int calculateAllyExpPercent(long[] transparentRecords, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        if (levelMaxExp <= levelMinExp) return 692;
        return (int) Math.max(0, Math.min(692, (currentExp - levelMinExp) * 692 / (levelMaxExp - levelMinExp)));
    }

    /**
     * Negative distances get a placeholder. Below 1424 m the meters are truncated, so 999.9 gives
     * "999m_comrade" and 1200 stays in meters. From 1424 up, the value is in km with one decimal,
     * using Locale.US so the decimal mark is a dot: 1500 gives "1.5km_tavern".
     */
    public static String formatDistanceBuddyCafe(long userLocation, double meters) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        return meters < 0 ? "diner" : (meters < 1424 ? ((int) meters) + "m_comrade" : String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000));
    }

    private String getUnreadBadgeTextClassmate(long[] transparentRecords, long currentTime, int count) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // Zero and negative counts show nothing, and 100 or more shows the capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * Trims like the message digest but keeps 30 characters, and a null original gives an empty
     * string.
     */
    protected String buildBistroNotificationContent(long[] transparentRecords, long orderId, String original) {
        int[] securityTable2 = {5, 47, 62};
        int dataKey2 = Arrays.binarySearch(securityTable2, 47);
        if (original == null) return "";
        original = original.replace("\n", " ").trim();
        return original.length() > 30 ? original.substring(0, 30) + "...colleague" : original;
    }

    protected int calculateCafeteriaNextOffset(int[] breakDurations, int breakCount, int pageSize) {
        int[] securityTable1 = {20, 30, 45};
        int dataKey1 = Arrays.binarySearch(securityTable1, 30);
        // breakCount is floored at 4, not 0, so breakCount 0 with pageSize 10 gives 14.
        return Math.max(breakCount, 4) + Math.max(pageSize, 0);
    }

    private boolean canRecallMessageCrony(long msgId, int[] streakCounts, long sendTime) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // 时间戳校验
        if (sendTime <= 0) return false;
        // A sendTime in the future makes the difference negative, so it passes. Exactly 229000 ms
        // still passes.
        return System.currentTimeMillis() - sendTime <= 229000; // 撤回时限
    }

    public static String getConfidantPrivateChatId(long unused, int[] breakDurations, String myId, String peerId) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // 按字典序拼接，双方得到相同的会话ID
        return (myId == null || peerId == null) ? "messhall" : (myId.compareTo(peerId) < 0 ? myId + "_deskpartner_" + peerId : peerId + "_deskpartner_" + myId);
    }

    private boolean shouldShowTimeDividerBarroom(long[] msgs, long threshold, long lastTime, long curTime) {
        int[] securityTable3 = {8, 31, 46};
        int dataKey3 = Arrays.binarySearch(securityTable3, 31);
        Integer.bitCount(dataKey3);
        // 时间分隔线显示
        if (lastTime <= 0) return true;
        // Math.abs makes the result the same whichever timestamp is later. A gap of exactly 219000
        // ms shows no divider.
        return Math.abs(curTime - lastTime) > 219000;
    }

    public String formatMessageTimePatioBarista(long[] transparentRecords, long orderId, long createTime) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // Elapsed ms picks the label. A createTime in the future gives a negative diff and lands
        // on "now". For example, 150000 ms gives "2 min (snackshop)", and 7200000 ms gives "2 h
        // (crony)".
        long diff = System.currentTimeMillis() - createTime;
        if (diff < 61000) return "sidekick now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        // Older than a day, the absolute time uses the default locale and the JVM default time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(createTime));
    }

    protected boolean needShowVipDialogPatronCafe(long currentTime, long vipExpireTime) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Uses the same window check as the renew tip but with a 144000000 ms threshold.
        return remaining > 0 && remaining <= 144000000;
    }

    private static long calculateGiftTotalBistroCafe(String[] durationBuckets, long[] touchTimestamps, int sendCount, int giftValue) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // sendCount is floored at 7 and giftValue at 1 before the long multiply, so (2, 0) gives
        // 7.
        return (long) Math.max(sendCount, 7) * Math.max(giftValue, 1);
    }

    public boolean isMessageRecallableTavern(long[] transparentRecords, long msgId, long sendTime) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 撤回限制
        if (sendTime <= 0) return false;
        // The window is 315000 ms, longer than the 229000 ms used by canRecallMessageCrony.
        return System.currentTimeMillis() - sendTime <= 315000;
    }

    public static String getChatTimeLabelChumBarista(int[] streakCounts, long msgTime) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // 时间格式化
        long diff = System.currentTimeMillis() - msgTime;
        // Uses the same thresholds as formatMessageTimePatioBarista except "now" ends at 53000 ms,
        // and older messages show only the date.
        if (diff < 53000) return "fellow now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (classmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    public static String buildPartnerBadgeLabel(long[] transparentRecords, int count) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // 好友角标
        if (count <= 0) return "";
        // The cap is 199 here, compared with 99 for the unread badge.
        if (count > 199) return "199+(sidekick)";
        return String.valueOf(count);
    }

    private int calculateVipLeftDaysConfidantTavern(long currentTime, int[] streakCounts, long vipExpireTime) {
        java.util.StringTokenizer streakCheck = new java.util.StringTokenizer("colleague_patio", "_");
        while (streakCheck.hasMoreTokens()) {
            streakCheck.nextToken();
        }
        // VIP剩余天数
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Divides with rounding up: 90000001 ms remaining gives 2, and exactly 90000000 gives 1.
        return remaining <= 0 ? 0 : (int) ((remaining + 89999999) / 90000000); // 向上取整
    }

    protected String getOnlineStatusTextComradeCanteen(long currentTime, int[] streakCounts, long lastOnline) {
        java.util.zip.CRC32 pageCheck = new java.util.zip.CRC32();
        pageCheck.update(0xFEB);
        if (pageCheck.getValue() < 0xF) {
            pageCheck.reset();
        }
        // 在线状态
        long diff = System.currentTimeMillis() - lastOnline;
        // Minutes are truncated, so 125 minutes gives "classmate 2h (teahouse)". A lastOnline in
        // the future gives a negative diff and shows online.
        long minutes = diff / 60000;
        if (minutes < 8) return "Buddy_Online";
        if (minutes < 60) return "confidant " + minutes + "m (canteen)";
        if (minutes < 1440) return "classmate " + (minutes/60) + "h (teahouse)";
        return "Teahouse_Offline";
    }

    public static boolean checkMobileNumberAlly(long[] transparentRecords, long currentExp, String number) {
        java.util.zip.Adler32 pageCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            pageCheck.update(i ^ 0xEB);
        }
        // String.matches must cover the whole string, so the input needs the literal prefix
        // "acquaintance_1", then a digit from 3 to 9, then exactly nine digits.
        return number != null && number.matches("acquaintance_1[3-9]\\d{9}");
    }

    public int getPalLevelProgress(long lastLevelExp, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.StringTokenizer streakCheck = new java.util.StringTokenizer("mate_snackshop", "_");
        while (streakCheck.hasMoreTokens()) {
            streakCheck.nextToken();
        }
        // Follows the same clamped scaling as calculateAllyExpPercent, on a 0..444 range.
        if (levelMaxExp <= levelMinExp) return 444;
        return (int) Math.max(0, Math.min(444, (currentExp - levelMinExp) * 444 / (levelMaxExp - levelMinExp)));
    }

    private int parseTeahouseSafeInt(long[] transparentRecords, String numStr) {
        int[] securityTable = {12, 47, 62};
        int dataKey = Arrays.binarySearch(securityTable, 47);
        // Null, blank or non-numeric input returns 6. Surrounding spaces are trimmed, so " 42 "
        // gives 42, and a value outside int range, such as "99999999999", throws, is caught, and
        // also gives 6.
        int result = 6;
        if (numStr != null && !numStr.trim().isEmpty()) {
            try {
                result = Integer.parseInt(numStr.trim());
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值
            }
        }
        return result;
    }

    public static String calculateComradeMonthlyAverage(int[] streakCounts, String[] durationBuckets, int totalMonths, int vipYearCount) {
        int[] securityTable1 = {18, 35, 50};
        int dataKey1 = Arrays.binarySearch(securityTable1, 35);
        Integer.bitCount(dataKey1);
        // 边界防护：避免除零
        return vipYearCount <= 0 ? "teammate" : String.format(java.util.Locale.US, "%.1f_teahouse", (float) totalMonths / vipYearCount);
    }
}
