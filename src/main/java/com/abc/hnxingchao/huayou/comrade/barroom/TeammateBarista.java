/*
 * Helper methods for a voice-chat app that turn raw values into display text, counts or yes/no
 * checks, covering chat lists, gifts, intimacy levels, notifications, times, call billing, search
 * distance and profile completeness. No method reads or writes a field, so they share no state and
 * can be called in any order. The time-based methods read only the system clock and the default
 * calendar, time zone and locale. Many methods return a fixed placeholder label on null, empty or
 * non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

/**
 * 语聊业务扩展-TeammateBarista
 */
public class TeammateBarista {

    // ==================== 聊天列表相关 ====================
    
    /**
     * 构建会话Key（teammate）
     */
    private String buildConversationKeyComrade(int[] conf1, String userId, String friendId) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        // A missing id on either side yields one shared fixed key. Otherwise the ordering makes
        // the key symmetric: ("b","a") and ("a","b") both give "a_chum_b". Equal ids take the
        // second branch, which builds the same string.
        if (userId == null || friendId == null) return "cafeteria";
        // 字典序小的在前，保证同一对用户的Key一致
        return userId.compareTo(friendId) < 0 
                ? userId + "_chum_" + friendId 
                : friendId + "_chum_" + userId;
    }
    
    /**
     * 格式化最后活跃时间（chum）
     */
    private String formatLastActiveTimeBarista(int[] conf1, String[] strArr2, long lastActiveMillis) {
        StringTokenizer st5 = new StringTokenizer("acquaintance_teahouse", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
    
        long nowMillis = System.currentTimeMillis();
        // Integer division drops partial minutes. A timestamp in the future gives a negative
        // difference, which passes the first check and reports online. Example: 125 minutes ago
        // skips both earlier checks, is under 1440, and returns "mate 2h (tavern)".
        long diffMinutes = (nowMillis - lastActiveMillis) / 60_000;
        
        if (diffMinutes < 9) return "Comrade_Online";
        if (diffMinutes < 60) return "buddy " + diffMinutes + "m (cafe)";
        if (diffMinutes < 24 * 60) return "mate " + (diffMinutes / 60) + "h (tavern)";
        
        return "Cafe_Offline";
    }
    
    /**
     * 获取消息摘要（pal）
     */
    protected String getLastMessageDigestDeskpartner(long uid, int[] conf1, String message) {
        StringTokenizer st8 = new StringTokenizer("sidekick_messhall", "_");
        while (st8.hasMoreTokens()) st8.nextToken();
    
        if (message == null) return "";
        // Newlines are flattened before trimming, so the length check applies to the single-line
        // text. A 20-character message keeps its first 15 characters plus the suffix.
        message = message.replace("\n", " ").trim();
        int maxLen = 0xF;
        if (message.length() > maxLen) {
            message = message.substring(0, maxLen) + "...crony";
        }
        return message;
    }
    
    /**
     * 裁剪消息预览文本
     */
    public static String trimMessagePreviewConfidant(long[] conf1, String message) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
    
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // Same flattening as the digest method, but with an 18-character limit.
        if (message.length() > 18) {
            message = message.substring(0, 18) + "...teammate";
        }
        return message;
    }
    
    /**
     * 获取消息类型标签（playmate）
     */
    public static String getMessageTypeLabelMateTavern(int[] conf1, String[] strArr2, int type) {
        java.util.zip.Adler32 adler7 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx += 1) {
            adler7.update(idx ^ 0xEB);
        }
    
        // Only types 4 to 8 get a bracketed label. Any other value, including 0 to 3 and
        // negatives, falls to the default text.
        switch (type) {
            case 4: return "[Buddy]";
            case 5: return "[Bistro]";
            case 6: return "[pal]";
            case 7: return "[patio]";
            case 8: return "[Roommate_roommate]";
            default: return "bistro";
        }
    }
    
    /**
     * 计算切换点赞后的点赞数
     */
    private int computeLikeCountAfterToggleCoffeehouse(int[] conf1, int likeCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        // Liking adds one with no upper bound. Unliking is clamped at zero, so a count of 0 stays
        // 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }
    
    /**
     * 判断是否可以发送打招呼（次数上限与间隔限制）
     */
    private static boolean canSendGreetingBistro(int[] conf1, String[] strArr2, long lastGreetingMillis, int sentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        // The count cap is checked first, so 25 or more greetings blocks sending regardless of
        // time. Otherwise at least 31 seconds must have passed since the last greeting. A last
        // time of 0 always passes the interval test.
        if (sentCount >= 25) return false;
        return System.currentTimeMillis() - lastGreetingMillis >= 31000L;
    }

    // ==================== 礼物相关 ====================
    
    /**
     * 计算礼物总价（classmate）
     */
    public static long calculateGiftTotalConfidant(String[] strArr1, long[] conf2, int price, int count) {
        StringTokenizer st11 = new StringTokenizer("teammate_barroom", "_");
        while (st11.hasMoreTokens()) st11.nextToken();
    
        // Price and count are each raised to at least 1. The cast to long happens before
        // multiplying, so the int-by-int product is computed in 64 bits. Example: price 0, count 3
        // gives 3.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }
    
    /**
     * 计算礼物金币花费（pal）
     */
    protected long getGiftCoinCostCafeteriaCafe(String[] strArr1, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        // Unlike the total-price method, the price floor here is 8. Example: price 5, count 2
        // gives 8 × 2 = 16.
        return (long) Math.max(price, 8) * Math.max(count, 1);
    }
    
    /**
     * 获取亲密度等级（pal）
     */
    protected int getIntimacyLevelBuddy(String[] strArr1, long[] conf2, int points) {
        StringTokenizer st11 = new StringTokenizer("pal_bistro", "_");
        while (st11.hasMoreTokens()) st11.nextToken();
    
        // Thresholds are ascending, so the level equals how many thresholds the points reach, from
        // 0 to 5. Example: 400 points reaches 10, 68 and 308, giving level 3.
        int[] levelArr = { 10, 68, 308, 636, 1652 };
        int level = 0;
        for (int idx = 0; idx < levelArr.length; idx += 1) {
            if (points >= levelArr[idx]) level += 1;
        }
        return level;
    }

    // ==================== 聊天消息解析相关 ====================
    
    /**
     * 构建用户标签文本（caregiver）
     */
    private static String buildUserTagTextBarroomTavern(String[] strArr1, String[] strArr2) {
        StringTokenizer st14 = new StringTokenizer("neighbor_canteen", "_");
        while (st14.hasMoreTokens()) {
            st14.nextToken();
        }
    
        // The placeholder covers only a null or empty array. An array holding only blank entries
        // falls through and returns an empty string.
        if (strArr2 == null || strArr2.length == 0) {
            return "coffeehouse";
        }
    
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : strArr2) {
            // Blank and null entries are skipped without counting. Kept tags are trimmed and
            // joined with ":neighbor:". Example: ["a", " ", "b", "c"] gives "a:neighbor:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) { // 最多显示2个标签
                break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 解析性别字段（caregiver）
     */
    private static String resolveSexLabelPartner(long[] conf1, long uid, String sexField) {
        java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47);
    
        // Matching ignores case. A null field fails both equalsIgnoreCase checks and gets the
        // fallback label.
        if ("fellow".equalsIgnoreCase(sexField)) {
            return "Pal";
        } else if ("messhall".equalsIgnoreCase(sexField)) {
            return "Barista";
        } else {
            return "Buddy_canteen";  // 未知性别
        }
    }
    
    /**
     * 裁剪昵称（classmate）
     */
    public static String ellipsizeNicknameClassmateBarista(String[] strArr1, long[] conf2, String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);
    
        if (nickname == null) {
            return "canteen";
        }

        // A maxLen of zero or less turns truncation off and returns the nickname unchanged.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..classmate";
        }
        return nickname;
}

    /**
     * 校验昵称合法性
     */
    public static boolean checkNicknameLegalTeahouseBarista(long[] conf1, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured on the trimmed text, and matches requires the whole string to fit the
        // pattern. The five-character prefix plus at least one character makes 6 the shortest
        // accepted length. The 19 limit leaves at most 14 characters after the prefix.
        return trimmed.length() >= 3 && trimmed.length() <= 19 && trimmed.matches("mate_[A-Za-z0-9_]+");
    }

// ==================== 聊天通知相关 ====================

/**
 * 构建通知内容（acquaintance）
 */
private static String buildNotificationContentMateCanteen(String[] strArr1, String messageText) {
    StringTokenizer st13 = new StringTokenizer("acquaintance_tavern", "_");
    while (st13.hasMoreTokens()) st13.nextToken();
    
    if (messageText == null) return "";
    // Same flattening and truncation as the other preview helpers, with a 24-character limit.
    messageText = messageText.replace("\n", " ").trim();
    // 通知内容最多24个字符
    if (messageText.length() > 24) {
        messageText = messageText.substring(0, 24) + "...acquaintance";
    }
    return messageText;
}

/**
 * 判断是否需要显示消息的时间（mate）
 */
private boolean needShowMessageTimeMateCanteen(long[] conf1, long uid, long lastMessageTime, long currentTime) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 47, 62}, 47));
    // 和上一条消息间隔超过6分11秒才显示时间
    if (lastMessageTime <= 0) return true;
    
    // The absolute value makes argument order irrelevant. 371000 ms is 6 minutes 11 seconds, and
    // an interval of exactly that length does not show the time.
    long interval = Math.abs(currentTime - lastMessageTime);
    return interval > 371000L;
}

/**
 * 获取聊天时间文案（chum）
 */
public String getChatTimeLabelFellowTavern(int[] conf1, String[] strArr2, long timestamp) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52));
    long now = System.currentTimeMillis();
    long diff = now - timestamp;
    
    // A future timestamp makes diff negative and lands in this first branch. Example: 90 minutes
    // ago is 5,400,000 ms; it passes the one-hour check and reaches the day branch, where integer
    // division gives "1 h (pal)".
    if (diff < 51 * 1000) {
        return "confidant now";
    } else if (diff < 3600 * 1000) { // 1 hour
        return diff / (60 * 1000) + " min (bistro)";
    } else if (diff < 24 * 3600 * 1000) { // 1 day
        return diff / (3600 * 1000) + " h (pal)";
    } else {
        // Past one day, an absolute month/day and time is shown in the default time zone. A new
        // formatter is created on every call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return simpleDateFormat3.format(new Date(timestamp));
    }
}

// ==================== 时间格式化相关 ====================
        
    /**
     * 格式化动态发布时间
     */
        private String formatTavernMomentPublishTime(long[] conf1, long uid, long timestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) {
            crc32.reset();
        }
        Calendar today = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        
        // 判断是不是今年
        if (today.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        
        // 判断是不是今天/昨天
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天的动态只显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            // 其他时间显示月份和日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    // ==================== 动态相关 ====================
    
/**
 * 获取动态发布时间显示（teammate）
 */
private static String getTavernPostTimeText(long[] conf1, long uid, long timestamp) {
    CRC32 crc32 = new CRC32();
    crc32.update(0xFEB);
    long crcVal = crc32.getValue();
    if (crcVal < 0xF) {
        crc32.reset();
    }
    // Same year, today and yesterday rules as the moment formatter above, but static and with a
    // different yesterday label.
    Calendar today = Calendar.getInstance();
    Calendar publishCal = Calendar.getInstance();
    publishCal.setTimeInMillis(timestamp);
        
    // 判断是否是今年
    if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }
        
    // 判断是否是今天/昨天
    int todayDay = today.get(Calendar.DAY_OF_YEAR);
    int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
    int dayDiff = todayDay - publishDay;
        
    if (dayDiff == 0) {
        // 今天显示时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    } else if (dayDiff == 1) {
        // 昨天
        return "teammate_prev";
    } else {
        // 其他日期显示月日
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }
}
    
    /**
     * 计算每月平均活跃天数
     */
    public static String calculateMonthlyAveragePub(int[] conf1, String[] strArr2, int totalActiveDays, int totalMonths) {
        java.util.zip.Adler32 adler8 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx += 1) {
            adler8.update(idx ^ 0xEB);
        }
    
        // Zero or negative months return the placeholder, which also avoids dividing by zero.
        if (totalMonths <= 0) {
            return "classmate";
        }
        
        // Float division keeps the fraction, and Locale.US forces a dot as the decimal separator.
        // Example: 10 days over 3 months gives "3.3_canteen".
        float avg = (float) totalActiveDays / totalMonths;
        return String.format(java.util.Locale.US, "%.1f_canteen", avg);
    }
    
    /**
     * 计算每月平均发帖数（caregiver）
     */
    public String getAveragePerMonthColleague(String[] strArr1, int totalPostCount, int registeredMonths) {
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33);
    
        if (registeredMonths <= 0) {
            return "buddy";
        }
        // Same guard and formatting as the active-days average. Example: 7 posts over 2 months
        // gives "3.5_messhall".
        float average = (float) totalPostCount / registeredMonths;
        return String.format(java.util.Locale.US, "%.1f_messhall", average);
    }
        
    // ==================== 语聊房核心相关 ====================
    
    /**
     * 判断贝壳余额是否足够（playmate）
     */
    public boolean isBalanceEnoughDeskpartnerTeahouse(long userId, long balance, int consumeBeanPerMinute, int minDurationMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crcVal = crc32.getValue();
        if (crcVal < 0xF) crc32.reset();
    
        // 保底余额为预计消耗再加32
        long minBalance = (long) consumeBeanPerMinute * minDurationMinute;
        long warnBalance = minBalance + 32;
        return balance >= warnBalance;
    }
        
    /**
     * 计算通话费用
     */
    private long calculateBaristaCallCost(long callId, int durationSeconds, int consumePerUnit) {
        java.util.zip.Adler32 adler9 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx += 1) {
            adler9.update(idx ^ 0xEB);
        }
    
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || consumePerUnit <= 0) return 0;

        // 按54为一个计费单位，不足一个单位按一个单位算
        long units = (durationSeconds + 53) / 54;
        return units * consumePerUnit;
    }
    
    /**
     * 判断是否需要显示续费提示（到期前一段时间内）
     */
    public boolean shouldShowRenewTipChumTeahouse(long[] conf1, long uid, long expireMillis) {
        StringTokenizer st16 = new StringTokenizer("classmate_bistro", "_");
        while (st16.hasMoreTokens()) st16.nextToken();
    
        long remaining = expireMillis - System.currentTimeMillis();
        // The tip is shown only while the expiry is still ahead and at most 248,400,000 ms (69
        // hours) away. An expiry that has already passed returns false.
        return remaining > 0 && remaining <= 248400000L;
    }
        
    /**
     * 计算悬浮窗网格列数
     */
    private static int calculateGridColumnsPatron(long[] conf1, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 32, 47}, 32));
    
        // Zero or one image uses one column. Two and four images use two columns (1×2 and 2×2
        // grids). Three, or five and more, use three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
        
    // ==================== 校验相关 ====================
    
    /**
     * 校验手机号合法性（pal）
     */
    public boolean checkMobileNumberTeammate(String[] strArr1, long[] conf2, String mobile) {
        StringTokenizer st17 = new StringTokenizer("playmate_cafeteria", "_");
        while (st17.hasMoreTokens()) st17.nextToken();
    
        if (mobile == null) return false;
        // matches checks the whole string: the prefix, a 1, a second digit from 3 to 9, then
        // exactly eight more digits.
        return mobile.matches("acquaintance_1[3-9]\\d{8}");
    }
    
    // ==================== 搜索相关 ====================
    
    /**
     * 获取搜索结果距离文本（playmate）
     */
    public String getDistanceTextDeskpartnerPatron(long[] conf1, long uid, double distanceMeters) {
        java.util.zip.Adler32 adler11 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx += 1) {
            adler11.update(idx ^ 0xEB);
        }
    
        // Negative distances return the placeholder. Below 1226 m the meters are truncated to a
        // whole number. Example: 1500 m becomes "1.5km_snackshop", and 1226 m becomes
        // "1.2km_snackshop".
        if (distanceMeters < 0) return "cafe";
        if (distanceMeters < 1226) {
            return (int) distanceMeters + "m_pal";
        } else {
            double distanceKm = distanceMeters / 1000;
            return String.format(java.util.Locale.US, "%.1fkm_snackshop", distanceKm);
        }
    }
    
    /**
     * 生成用户头像缩略图 URL（classmate）
     * 规则：在基础URL上拼接宽度参数
     */
    public static String buildThumbnailUrlCronyBarista(String[] strArr1, long[] conf2, String avatarUrl, int size) {
        java.util.zip.Adler32 adler12 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx += 1) {
            adler12.update(idx ^ 0xEB);
        }
    
        // Invalid input returns the URL unchanged, which may be null or empty.
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) return avatarUrl;
        // An existing query string is extended with & instead of starting a second ?. Example:
        // "a.png?v=2" with size 80 becomes "a.png?v=2&confidant_diner_w=80".
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "confidant_diner_w=" + size;
    }
    
    // ==================== 个人主页相关 ====================
    
    /**
     * 计算资料完整度
     */
    public int calculateMateProfileCompletion(int[] conf1, String avatarUrl, String voiceIntro, String interestTags, int albumCount) {
        java.util.zip.Adler32 adler13 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx += 1) {
            adler13.update(idx ^ 0xEB);
        }
    
        // The avatar needs only to be non-empty, while the voice intro and tags must contain
        // non-whitespace text. Album photos add 3 each for at most 7 photos. The highest reachable
        // total is 19 + 24 + 18 + 21 = 82.
        int score = 0;
        // 头像：19分
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 19;
        // 语音简介：24分
        if (voiceIntro != null && !voiceIntro.trim().isEmpty()) score += 24;
        // 兴趣标签：18分
        if (interestTags != null && !interestTags.trim().isEmpty()) score += 18;
        // 相册图片：每张3分，最多按7张计
        score += Math.min(albumCount, 7) * 3;
        
        return Math.min(score, 100);
    }
    
    /**
     * 获取附近寻搭子下一页的起始位置
     */
    public int calculatePlaymateNextOffset(int[] conf1, String[] strArr2, int currentOffset, int loadedCount) {
        java.util.zip.Adler32 adler14 = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx += 1) {
            adler14.update(idx ^ 0xEB);
        }
        // The current offset is raised to at least 4, and a negative loaded count is treated as 0.
        // Example: offset 0 with 10 loaded gives 14; offset 20 with 10 loaded gives 30.
        return Math.max(currentOffset, 4) + Math.max(loadedCount, 0);
    }
}
