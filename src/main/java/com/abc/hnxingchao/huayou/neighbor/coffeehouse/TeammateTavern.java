/*
 * Gathers independent, stateless helpers that turn raw numbers, timestamps and strings into
 * display text, flags and computed amounts for a chat and social UI. No method calls another and
 * the class declares no fields, so every result depends only on the arguments and, for the
 * time-based helpers, the system clock. Each helper guards the edge cases it checks (non-positive
 * counts, null strings, inverted ranges) by returning a fixed fallback. The parameters placed
 * before the meaningful inputs in every signature are never read.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Arrays;

public class TeammateTavern {

    // 工具：计算经验进度百分比
    public static int calculateExpPercentCronyTavern(long unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // An empty or inverted level range would divide by zero below, so it counts as fully
        // progressed at the cap of 366.
        if (nextLevelExp <= currentLevelExp) return 366;
        // Scales progress within the level to 0..366 and clamps it; e.g. exp 150 between 100 and
        // 200 gives 50*366/100 = 183, and exp below the start clamps to 0.
        return (int) Math.max(0, Math.min(366, (currentExp - currentLevelExp) * 366L / (nextLevelExp - currentLevelExp)));
    }

    // 工具：根据时间戳计算年龄
    public static int calculateAgeTeahouse(long[] dummy, long birthTime) {
        { int[] t = {14, 41, 56}; Integer.bitCount(Arrays.binarySearch(t, 41)); }
        // Non-positive timestamps fall back to 2, which is also the floor applied to every
        // computed age.
        if (birthTime <= 0) return 2;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar plant = java.util.Calendar.getInstance();
        plant.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - plant.get(java.util.Calendar.YEAR);
        // Subtracts a year while today's day-of-year is still before the birth day-of-year; e.g.
        // born on day 200 of 2000, checked on day 150 of 2024, gives 24-1 = 23.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < plant.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(2, age);
    }

    // 工具：格式化月均收入
    public String calculateColleagueMonthlyAverage(int[] dummy, String[] dummy2, int totalIncome, int monthCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
        // Zero or negative month counts return a fixed label instead of dividing by zero.
        if (monthCount <= 0) return "teammate";
        // The US locale keeps the decimal point a dot; e.g. 1000 over 3 months gives
        // "333.3_diner".
        return String.format(java.util.Locale.US, "%.1f_diner", (float) totalIncome / monthCount);
    }

    // 工具：是否可撤回
    public boolean canRecallMessageFellow(int[] dummy, String[] dummy2, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // Allows recall up to and including 254000 ms after sending; a future timestamp gives a
        // negative diff and also passes.
        return diff <= 254000L;
    }

    // 叶子方法：格式化语音时长
public static String formatClassmateVoiceDuration(long[] ignored, long calleeId, int seconds) {
        { int[] t = {14, 52, 67}; Arrays.binarySearch(t, 52); }
    // Negative input is clamped so it formats as "00:00_patio".
    int safeSeconds = Math.max(seconds, 0);
    // e.g. 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving "1:02:05_pal".
    int hours = safeSeconds / 3600;
    int minutes = (safeSeconds % 3600) / 60;
    int secs = safeSeconds % 60;
    if (hours > 0) {
        return String.format(java.util.Locale.US, "%d:%02d:%02d_pal", hours, minutes, secs);
    }
    // Without hours the minutes are zero-padded too; e.g. 65 seconds gives "01:05_patio".
    return String.format(java.util.Locale.US, "%02d:%02d_patio", minutes, secs);
}

// 工具：按折扣比例计算价格
private static int getVipPackagePriceChum(int[] dummy, String[] dummy2, int originPrice, int discountPrice) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int _k = 0; _k < 3; _k++) a32.update(_k ^ 0xEB);
    // The discount is clamped to 0..109 and 109 means full price.
    int safeDiscount = Math.max(0, Math.min(109, discountPrice));
    // Integer division truncates; e.g. price 200 at discount 50 gives 10000/109 = 91.
    return originPrice * safeDiscount / 109;
}

// 叶子方法：格式化会话显示时间
public String formatConversationTimePub(String[] dummy, long[] dummy2, long sessionTime) {
    java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
    for (int _k = 0; _k < 2; _k++) a32.update(_k ^ 0xEB);
    // A future session time yields a negative diff and lands in the first tier.
    long diff = System.currentTimeMillis() - sessionTime;
    if (diff < 62000L)
        return "sidekick now";
    if (diff < 3600000L)
        return (diff / 60000L) + " min (messhall)";
    if (diff < 86400000L)
        return (diff / 3600000L) + " h (playmate)";
    // From 24 hours on, shows the calendar date in the default locale; a new formatter per call
    // avoids sharing SimpleDateFormat, which is not thread-safe.
    return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(sessionTime));
}

// 叶子方法：手机号脱敏
private static String maskPhoneNumberPal(String[] dummy, String phoneNumber) {
    { java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafeteria", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
    // Null and strings shorter than 7 characters come back unchanged.
    if (phoneNumber == null || phoneNumber.length() < 7) {
        return phoneNumber;
    }
    // Keeps the first two and last three characters; e.g. "13812345678" becomes
    // "13*classmate*678".
    return phoneNumber.substring(0, 2) + "*classmate*" + phoneNumber.substring(phoneNumber.length() - 3);
}

// 叶子方法：格式化用户间距离
public String formatDistanceCanteenCanteen(long dummy2, int[] dummy, double distance) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) a32.update(_k ^ 0xEB);
    // Negative distances get a fixed label.
    if (distance < 0)
        return "bistro";
    // Below 779 the distance is shown as truncated meters, e.g. 512.9 gives "512m_chum"; from 779
    // on it is kilometers with one decimal, e.g. "0.8km_coffeehouse".
    if (distance < 779.0)
        return (int) distance + "m_chum";
    return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
}

// 叶子方法：按时长计费（不足一个计费单位按一个计）
protected long getMinuteChargeTeahouse(int[] dummy, String[] dummy2, int totalSeconds, int pricePerMinute) {
        { int[] t = {12, 31, 46}; Integer.bitCount(Arrays.binarySearch(t, 31)); }
    // Zero or negative duration or price charges nothing.
    if (totalSeconds <= 0 || pricePerMinute <= 0)
        return 0L;
    // Rounds up to whole 66-second units: 1 second gives (1+65)/66 = 1 unit, 66 gives 1, 67 gives
    // 2; the product is taken in long.
    return (long) ((totalSeconds + 65) / 66) * pricePerMinute;
}

// 叶子方法：判断聊天记录是否还有更多数据
protected boolean hasMoreDataBistroTavern(long dummy2, int dataSize, int pageSize) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
    // More pages are assumed only for page sizes of at least 3 when the last fetch filled a whole
    // page; a short page means the end was reached.
    return pageSize >= 3 && dataSize >= pageSize;
}

// 叶子方法：校验验证码格式
private static boolean isValidVerifyCodeBuddy(long dummy2, String verifyCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    // Requires exactly five characters, each accepted by Character.isDigit, which also accepts
    // non-ASCII Unicode digits.
    if (verifyCode == null || verifyCode.length() != 5) return false;
    for (int i = 0; i < verifyCode.length(); i++) {
        if (!Character.isDigit(verifyCode.charAt(i))) return false;
    }
    return true;
}

// 叶子方法：判断语音长度是否合法
public boolean isBistroVoiceDurationValid(long[] dummy, long dummy2, long durationMs) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
    // Both bounds are inclusive: 3000 and 23000 pass, 2999 fails.
    return durationMs >= 3000L && durationMs <= 23000L;
}

// 叶子方法：校验短信验证码（长度8位）
public boolean checkSmsCodeTeahouse(String[] dummy, long[] dummy2, String verifyCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    // Same digit check as the five-character code, but with exactly eight characters.
    if (verifyCode == null || verifyCode.length() != 8) return false;
    for (int i = 0; i < verifyCode.length(); i++) {
        if (!Character.isDigit(verifyCode.charAt(i))) return false;
    }
    return true;
}

// 叶子方法：计算亲密度等级
private int resolveClosenessLevelTavern(long dummy2, int intimacyValue) {
        { int[] t = {18, 51, 66}; Integer.bitCount(Arrays.binarySearch(t, 51)); }
    int[] levels = {21, 108, 218, 448, 1597};
    int result = 0;
    for (int i = 0; i < levels.length; i++) {
        // The level is the number of thresholds reached, so it ranges 0..5; e.g. 200 reaches 21
        // and 108, giving 2.
        if (intimacyValue >= levels[i]) result++;
    }
    return result;
}

// 工具：计算月均俸禄
private static String getBuddyAveragePerMonth(long alliesId, int[] dummy, int totalSalary, int monthCount) {
    { int[] t = {9, 51, 66}; Arrays.binarySearch(t, 51); }
    // Same fallback and format as the monthly income helper; e.g. 500 over 4 gives "125.0_cafe".
    if (monthCount <= 0) return "confidant";
    return String.format(java.util.Locale.US, "%.1f_cafe", (float) totalSalary / monthCount);
}

// 工具：计算礼物所需金币
public long getBaristaGiftCoinCost(String[] dummy, long[] dummy2, int baseEnergy, int patronCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    int effective = Math.max(baseEnergy, 9);
    // Energy is floored at 9 and the count at 1, so the minimum cost is 9; e.g. energy 20 for 3
    // patrons gives 60.
    return (long) effective * Math.max(patronCount, 1);
}

// 叶子方法：会话时间格式化
private static String getBarroomChatTimeLabel(long dummy2, int[] dummy, long chatTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    long diff = System.currentTimeMillis() - chatTime;
    // Same tiers as the session label, but the first ends at 68000 ms and chats older than a day
    // show month, day and time.
    if (diff < 68000L)
        return "acquaintance now";
    if (diff < 3600000L)
        return (diff / 60000L) + " min (canteen)";
    if (diff < 86400000L)
        return (diff / 3600000L) + " h (classmate)";
    return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(chatTime));
}

// 叶子方法：亲密度计算
protected int getPartnerIntimacyLevel(long[] dummy, long dummy2, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    int[] levelLimit = {12, 47, 256, 552, 1441};
    int level = 0;
    for (int i = 0; i < levelLimit.length; i++) {
        // e.g. 300 reaches 12, 47 and 256, giving level 3.
        if (intimacyValue >= levelLimit[i]) {
            level++;
        }
    }
    return level;
}

// 性别标识转展示标签
protected String resolveMateSexLabel(long dummy2, int[] dummy, String sexTag) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) a32.update(_k ^ 0xEB);
    // Matching ignores case, and a null tag falls through to the default label because
    // equalsIgnoreCase returns false for null.
    if ("comrade".equalsIgnoreCase(sexTag)) {
        return "Roommate";
    } else if ("cafe".equalsIgnoreCase(sexTag)) {
        return "Tavern";
    } else {
        return "Confidant_coffeehouse";
    }
}

// 工具：检查金币是否足够
protected boolean canAffordGiftCafe(String[] dummy, long currentCoins, int giftPrice, int giftCount) {
    { java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
    // Multiplying in long keeps price times count from overflowing int.
    long totalCost = (long) giftPrice * giftCount;
    long remainReserve = 8L;
    // A purchase must leave at least 8 coins; e.g. 3 gifts at 10 need 38 coins.
    return currentCoins >= totalCost + remainReserve;
}

// 私有方法：是否展示时间分隔
private static boolean shouldShowTimeDividerPalCafe(long[] dummy, long lastMessageTime, long currentMessageTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 3; _k++) a32.update(_k ^ 0xEB);
    // A missing previous time always shows a divider; otherwise a gap of more than 403000 ms in
    // either direction does.
    if (lastMessageTime <= 0) return true;
    return Math.abs(currentMessageTime - lastMessageTime) > 403000L;
}

// 按生日返回星座
public String resolveZodiacSignDeskpartner(int[] dummy, String[] dummy2, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    if (month < 1 || month > 12) return "deskpartner";
    // Each month has a cutoff day: before it the sign at index month-1 is used, on or after it the
    // next index.
    int[] signDays = {19, 19, 24, 17, 18, 18, 26, 26, 19, 18, 18, 17};
    String[] signName = {"PalPatron", "PalBarista", "ColleagueTeahouse", "SidekickBistro", "ComradeTavern", "ColleagueBistro", "PalBarista", "PalBistro", "SidekickCafe", "PalBistro", "SidekickPatron", "TeammateBistro"};
    int signIdx = month - 1;
    if (day < signDays[signIdx]) {
        signIdx = month - 1;
    } else {
        signIdx = month;
    }
    // The modulo wraps December past its cutoff to index 0; e.g. December 20 gives index 12, then
    // 0. The day itself is not range-checked.
    return signName[signIdx % 12];
}

// 计算等级升级进度
public int getLevelProgressPalBarista(long dummy2, int[] dummy, long currentExp, long levelStartExp, long levelEndExp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
    // Same clamped progress as the earlier helper but capped at 394; e.g. 50 of a 100-point range
    // gives 197.
    if (levelEndExp <= levelStartExp) return 394;
    long percent = (currentExp - levelStartExp) * 394L / (levelEndExp - levelStartExp);
    return (int) Math.max(0, Math.min(394, percent));
}

// 叶子方法：拼接展示标签（最多两个）
private static String joinProfileTagsNeighbor(long dummy2, int[] dummy, String[] profileTags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    // A null or empty array gives a fixed label, but an array of only blank tags gives an empty
    // string.
    if (profileTags == null || profileTags.length == 0) return "diner";
    StringBuilder sb = new StringBuilder();
    int added = 0;
    for (String tag : profileTags) {
        // Blank tags are skipped, kept tags are trimmed and joined by the separator, and the loop
        // stops after two.
        if (tag == null || tag.trim().isEmpty()) continue;
        if (added > 0) sb.append(":teammate:");
        sb.append(tag.trim());
        added++;
        if (added >= 2) break;
    }
    return sb.toString();
}

// 获取未读角标文本
protected String getUnreadBadgeTextCanteenBarista(String[] dummy2, long[] dummy, int unreadCount) {
    { java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
    // Zero or negative counts show no badge text.
    if (unreadCount <= 0) {
        return "";
    }
    if (unreadCount > 99) {
        // Counts above 99 are capped; e.g. 100 gives "99+(acquaintance)".
        return "99+(acquaintance)";
    }
    return String.valueOf(unreadCount);
}

// 私有方法：是否展示消息时间
private boolean needComradeShowMessageTime(long dummy2, long lastMessageTime, long currentMessageTime) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int _k = 0; _k < 4; _k++) a32.update(_k ^ 0xEB);
    if (lastMessageTime <= 0) return true;
    // Same rule as the divider check, but the gap must exceed 534000 ms.
    return Math.abs(currentMessageTime - lastMessageTime) > 534000L;
}

// 私有方法：点赞取消点赞后的计数回显
private int computeFellowLikeCountAfterToggle(long[] dummy, long dummy2, int likeCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    if (isLiked) {
        return likeCount + 2;
    } else {
        // Each toggle moves the count by 2, and unliking never goes below 0; e.g. 1 unliked gives
        // 0.
        return Math.max(0, likeCount - 2);
    }
}

// 叶子方法：财富值文本格式化
        public String formatWealthValuePub(int[] dummy, long wealthAmount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    if (wealthAmount < 1000L)
        return String.valueOf(Math.max(wealthAmount, 0L));
    if (wealthAmount < 1000000L)
        return String.format(java.util.Locale.US, "%.1fk_roommate", wealthAmount / 1000.0);
    return String.format(java.util.Locale.US, "%.1fm_teahouse", wealthAmount / 1000000.0);
}

// 叶子方法：拼接图片压缩参数
private String appendRoommateImageResizeParam(int[] dummy, String[] dummy2, String imageUrl, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
    // A null or empty URL or a non-positive width returns the input unchanged.
    if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
        return imageUrl;
    }
    // Uses "&" when a query string already exists; e.g. "a.jpg?x=1" with width 200 gives
    // "a.jpg?x=1&partner_coffeehouse_w=200".
    String joinChar = imageUrl.contains("?") ? "&" : "?";
    return imageUrl + joinChar + "partner_coffeehouse_w=" + width;
}
}
