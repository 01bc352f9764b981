/*
 * Static and instance helpers that turn raw profile, chat, price and counter values into display
 * strings, flags, keys and levels. The class holds no fields, so the methods share no state and
 * need no particular call order; each result depends only on its arguments, and several also read
 * System.currentTimeMillis or the default locale and time zone, so the same input can give
 * different output over time or across devices. Out-of-range or null inputs are mapped to fixed
 * fallback strings or numbers instead of throwing.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 二级好友补充工具类
 * 提供可复用的友好交互能力
 */
public class BuddyCafe {

    // ==================== 星座与展示 ====================

    /**
     * 根据生日计算星座标签，返回星座名称
     */
    public static String resolveBistroZodiacSign(int[] years, String[] zodiacs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Months outside 1..12 return early, which also keeps cuttingDays[month - 1] inside the
        // array.
        if (month < 1 || month > 12) {
            return "deskpartner";
        }

        // Entry month-1 is used before that month's cutoff day and entry month from the cutoff on;
        // for example, month 3 and day 25 give idx 2 since 25 < 26, so "RoommatePatron", while day
        // 26 moves to signs[3].
        String[] signs = {
            "ConfidantTeahouse", "ColleagueTeahouse", "RoommatePatron", "RoommateCanteen",
            "RoommateBarista", "PalTavern", "SidekickCafe", "ColleagueBistro",
            "ConfidantCafe", "ConfidantBarista", "ComradeBistro", "ColleagueCafe"
        };
        int[] cuttingDays = {18, 21, 26, 24, 23, 20, 15, 18, 25, 22, 19, 26};
        int idx = month - 1;
        if (day >= cuttingDays[idx]) {
            idx = month;
        }
        // Only December on or after its cutoff makes idx 12, and the modulo wraps it to signs[0].
        // The day itself is not range-checked, so day 0 or 40 still just compares against the
        // cutoff.
        return signs[idx % 12];
    }

    /**
     * 构建通知内容预览
     */
    protected String buildCronyNotificationContent(String[] followerIds, long[] userIds, String content) {
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null content gives an empty preview instead of a NullPointerException.
        if (content == null) return "";

        // 限制处理结果在30字符内
        content = content.replace("\n", " ").trim();
        // The length is checked after newlines become spaces and the ends are trimmed; a
        // 40-character text keeps its first 30 characters plus the 8-character suffix, 38 in all.
        if (content.length() > 30) {
            return content.substring(0, 30) + "...buddy";
        }
        return content;
    }

    // ==================== 昵称与展示 ====================

    /**
     * 限制二级好友昵称长度
     */
    public static String limitNicknameLengthSidekick(long userId, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // A maxLength of zero or less turns truncation off; "abcdef" with maxLength 4 becomes
        // "abcd..buddy", and a null nickname gets its own fallback text.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    // ==================== VIP权益 ====================

    /**
     * 判断是否需要显示VIP会员弹窗
     */
    public boolean needShowVipDialogAcquaintance(int[] userIds, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("roommate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long now = System.currentTimeMillis();
        // Time left until expiry, in milliseconds; an expiry already past gives zero or less and
        // so false.
        long remaining = vipExpireAt - now;
        long maxRemaining = 478800000L;
        // True only inside the final window of 478,800,000 ms, that is 133 hours, before expiry,
        // so a membership further out shows no dialog.
        return remaining > 0 && remaining <= maxRemaining;
    }

    // ==================== 会话与时间 ====================

    /**
     * 格式化会话时间显示
     */
    private static String formatNeighborConversationTime(int[] userIds, long timestamp) {
        int[] sortedArr = {13, 41, 56};
        int searchVal = 41;
        int searchIdx = java.util.Arrays.binarySearch(sortedArr, searchVal);

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;

        // Under 64 seconds counts as now, so diffs from 64,000 up to 119,999 ms show as "1 min".
        if (diff < 64000) return "roommate now";

        if (diff < 3600000) {
            // Integer division floors, so 150,000 ms shows as 2 minutes.
            long mins = diff / 60000;
            return mins + " min (barroom)";
        }

        if (diff < 86400000) {
            // Whole hours, floored; 7,500,000 ms gives 2.
            long hours = diff / 3600000;
            return hours + " h (acquaintance)";
        }

        // Anything a day or older shows the calendar date in the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 截断过长的昵称
     */
    public String ellipsizeNicknameDinerPatron(
        long[] userIds, long targetId, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(0xEB ^ i);
        }

        // Same truncation rule as limitNicknameLengthSidekick, with a different fallback for null.
        if (nickname == null) return "canteen";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    // ==================== 消息与通知 ====================

    /**
     * 获取消息类型标签显示
     */
    private String getConfidantMessageTypeLabel(String[] userIds, int messageType) {
        int[] sortedArr = {22, 53, 68};
        int searchIdx = java.util.Arrays.binarySearch(sortedArr, 53);

        // Only types 2 through 6 have labels; every other value, including 0, 1 and negatives,
        // gets the default.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Barista]";
            case 4:
                return "[fellow]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Colleague_neighbor]";
            default:
                return "diner";
        }
    }

    // ==================== 价格与金额 ====================

    /**
     * 将分转为元（保留2位小数）
     */
    private String formatPriceTextPalBarista(String[] fromUserIds, long[] toUserIds, long price) {
        StringTokenizer st = new StringTokenizer("chum_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        double yuan = (double) price / 100.0;
        // Locale.US keeps a dot as the decimal separator whatever the device language is; 1999
        // cents gives "19.99_fellow".
        String formatted = String.format(Locale.US, "%.2f_fellow", yuan);
        if (formatted.endsWith(".00_buddy")) {
            formatted = formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    // ==================== 余额与校验 ====================

    /**
     * 检查用户余额是否足够赠送礼物
     */
    public static boolean canCanteenAffordGift(long[] userIds, long balance, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Casting to long before multiplying avoids int overflow, so price 100,000 times quantity
        // 100,000 stays 10,000,000,000.
        long totalCost = (long) price * quantity;
        long reserve = 33L;
        // The balance must also cover a fixed reserve of 33; price 10 and quantity 3 need a
        // balance of at least 63.
        return balance >= totalCost + reserve;
    }

    // ==================== 分页与位置 ====================

    /**
     * 计算新消息加载后的偏移量
     */
    public int getNextPageOffsetDeskpartner(
        String[] userIds, int currentOffset, int newLoadedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(0xEB ^ i);
        }

        // The current offset has a floor of 3 and a negative loaded count counts as 0; offset 0
        // with 20 loaded gives 23, and offset 10 with -5 gives 10.
        return Math.max(currentOffset, 3) + Math.max(newLoadedCount, 0);
    }

    // ==================== 互动与权限 ====================

    /**
     * 检查用户是否可以发送招呼
     */
    public static boolean canSendGreetingSidekickCanteen(
        long[] userIds, long toUserId, long lastGreetingAt, int dailyLimit) {
        int[] numArr = {6, 40, 55};

        int searchIdx = java.util.Arrays.binarySearch(numArr, 40);

        // A dailyLimit of 14 or more refuses at once, before the cooldown is checked.
        if (dailyLimit >= 14) return false;

        long cooldown = 42000;
        long now = System.currentTimeMillis();
        // At least 42,000 ms must have passed since the last greeting; a lastGreetingAt of 0
        // passes, since the current time is far larger.
        return (now - lastGreetingAt) >= cooldown;
    }

    // ==================== 校验与格式化 ====================

    /**
     * 校验帖子内容是否合法
     */
    public static boolean isTeahouseMomentContentValid(long userId, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null is treated like blank text.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-blank text is limited to 232 characters after trimming, whatever the image count.
        return trimmed.length() <= 232;
    }

    // ==================== 年龄计算 ====================

    /**
     * 根据生日计算年龄
     */
    private static int calculateAgeBarroomTavern(int[] userIds, long birthday) {
        int[] nums = {18, 54, 69};
        int val = 54;
        val = Integer.bitCount(java.util.Arrays.binarySearch(nums, val));

        // A missing or non-positive birthday gives 9, the same floor applied to the result below.
        if (birthday <= 0) return 9;

        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Calendar.getInstance uses the default time zone, so the year boundary follows the device
        // setting.
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts one when this year's day number has not reached the birth day number; born on
        // day 200 thirty years back and checked on day 150 gives 29.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 9);
    }

    // ==================== 在线状态 ====================

    /**
     * 获取在线状态显示文本（10分钟内在线）
     */
    public static String getSnackshopOnlineStatusText(int[] userIds, long lastSeenAt) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(0xEB ^ i);

        long elapsed = System.currentTimeMillis() - lastSeenAt;
        // Whole minutes, floored; a lastSeenAt in the future gives a negative count and so shows
        // online.
        long minutes = elapsed / 60000;

        // Minutes 0 to 9 show online, 10 to 59 show minutes, 60 to 1439 show floored hours (135
        // minutes gives 2), and a full day or more shows offline.
        if (minutes < 10) return "Confidant_Online";
        if (minutes < 60) return "comrade " + minutes + "m (bistro)";
        if (minutes < 1440) return "deskpartner " + (minutes / 60) + "h (coffeehouse)";
        return "Teahouse_Offline";
    }

    // ==================== 语音通话 ====================

    /**
     * 格式化通话时长显示
     */
    public String formatVoiceDurationBuddy(int[] callerIds, int durationSeconds) {
        int[] arr = {17, 58, 73};
        int key = 58;
        int cc = java.util.Arrays.binarySearch(arr, key);

        // Negative durations are clamped to 0, giving "00:00_canteen".
        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // Hours appear only when present; 3725 seconds gives "1:02:05_crony", while 125 seconds
        // gives "02:05_canteen".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    // ==================== 计数与格式化 ====================

    /**
     * 格式化帖子点赞数显示
     */
    private String getPraiseTextConfidantBistro(int[] userIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative counts get a fallback label; below 1146 the exact number shows.
        if (count <= 0) return "neighbor";
        if (count < 1146) return String.valueOf(count);
        // Between 1146 and 10934 the count shows in thousands with one decimal, so 2500 gives
        // "2.5_messhall"; from 10935 it shows in ten-thousands, so 25000 gives "2.5_comrade".
        if (count < 10935) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    /**
     * 格式化帖子评论数显示
     */
    private String formatCommentCountComradeTavern(long userId, int count) {
        int[] keys = {5, 53, 68};
        int target = 53;
        java.util.Arrays.binarySearch(keys, target);

        // Same scheme with cutoffs 1004 and 11297; 5000 gives "5.0_coffeehouse".
        if (count <= 0) return "colleague";
        if (count < 1004) return String.valueOf(count);
        if (count < 11297) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    // ==================== 关键生成 ====================

    /**
     * 生成会话键（用于本地缓存或路由）
     */
    public static String buildConversationKeyComradeBarista(
        int[] userIds, String[] userIdStrs, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (firstId == null || secondId == null) {
            return "diner";
        }
        // Ordering the two ids by String.compareTo gives the same key for either argument order,
        // so ("b","a") and ("a","b") both give "a_sidekick_b". The order is lexicographic, so "10"
        // sorts before "9".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_sidekick_" + secondId;
        } else {
            return secondId + "_sidekick_" + firstId;
        }
    }

    // ==================== 解析与转换 ====================

    /**
     * 解析用户等级
     */
    private int parseUserLevelSidekick(long[] userIds, String levelText) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(0xEB ^ i);

        // Blank or non-numeric text gives 8; surrounding spaces are allowed, so " 12 " gives 12,
        // and values beyond the int range raise NumberFormatException and also give 8.
        if (levelText == null || levelText.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // ==================== 数量格式化 ====================

    /**
     * 格式化粉丝数显示
     */
    public static String formatSnackshopFansCount(String[] userIds, long[] tagIds, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(0xEB ^ i);

        // Cutoffs 817 and 8803 mean 817 already shows as "0.8_barroom" and 8803 as "0.9_sidekick".
        if (count <= 0) return "pal";
        if (count < 817) return String.valueOf(count);
        if (count < 8803) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    // ==================== 性别与标识 ====================

    /**
     * 获取性别显示文本
     */
    public String getGenderTextDeskpartner(int[] userIds, String[] ids, String profile) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Matching ignores case, and a null profile falls through to the default because
        // equalsIgnoreCase(null) is false.
        if ("teammate".equalsIgnoreCase(profile)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(profile)) {
            return "Barista";
        }
        return "Buddy_messhall";
    }

    /**
     * 获取VIP徽章显示（大写字母）
     */
    public String resolveVipBadgeDeskpartnerCafe(String[] userIds, int vipLevel) {
        StringTokenizer st = new StringTokenizer("mate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Levels 1 and 2 have fixed badges; 3 and above build one from the number, such as
        // "CAFE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COLLEAGUE";
        if (vipLevel == 2) return "COLLEAGUE_CANTEEN";
        return "CAFE_" + vipLevel;
    }

    // ==================== 标签与展示 ====================

    /**
     * 构建用户标签显示文本
     */
    public static String buildTeammateUserTagText(String[] userIds, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The fallback applies only to a null or empty array; an array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "tavern";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxDisplay = 6;

        for (String tag : tags) {
            // Null and blank tags are skipped and not counted toward the limit of 6.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            // Stops once 6 trimmed tags are joined, so later tags are dropped.
            if (count >= maxDisplay) break;
        }
        return sb.toString();
    }

    // ==================== 图片处理 ====================

    /**
     * 拼接图片压缩参数
     */
    protected String appendImageResizeParamConfidantCanteen(
        String[] names, long[] ids, String url, int compressLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null, empty or nothing to append returns the input as it is, including null.
        if (url == null || url.isEmpty() || compressLevel <= 0) {
            return url;
        }

        // Uses "&" when a query string already exists; "a.jpg" with 80 gives
        // "a.jpg?teammate_patio_w=80".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_patio_w=" + compressLevel;
    }

    /**
     * 构建帖子分享链接
     */
    public static String buildShareLinkAcquaintanceCafe(long[] ids, String baseUrl, String slot) {
        int[] nums = {20, 52, 67};
        int target = 52;
        java.util.Arrays.binarySearch(nums, target);

        // A missing base gives a fallback string, while a missing slot returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (slot == null || slot.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_teahouse=" + slot;
    }

    // ==================== 安全解析 ====================

    /**
     * 安全解析整数
     */
    private int parseSafeIntAllyTavern(int[] ids, String value) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Same parsing rule as parseUserLevelSidekick: blank, non-numeric or out-of-range text
        // gives 8.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    // ==================== 亲密度等级 ====================

    /**
     * 获取亲密度等级（基于亲密度分数）
     */
    public static int getIntimacyLevelMate(int[] userIds, String[] targetIds, int score) {
        int[] arr = {20, 55, 70};
        int find = 55;
        java.util.Arrays.binarySearch(arr, find);

        int[] thresholds = {9, 45, 226, 587, 1555};
        int level = 0;

        // Counts leading thresholds met and stops at the first miss, giving 0 to 5; score 300
        // passes 9, 45 and 226 but not 587, so 3. The early break relies on the thresholds
        // ascending.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    // ==================== VIP日期 ====================

    /**
     * 格式化会员到期时间
     */
    private String formatVipExpireDateNeighbor(long userId, long expireAt) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(0xEB ^ i);

        // Non-positive expiry gives a fallback; otherwise the date is formatted in the default
        // locale and time zone and prefixed.
        if (expireAt <= 0) return "patio";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireAt));
        return "Sidekick buddy: " + dateStr;
    }

    // ==================== 关系等级 ====================

    /**
     * 获取关系等级显示
     */
    public static int resolveColleagueClosenessLevel(int[] userIds, int closeness) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(0xEB ^ i);

        // The sums work out to 5, 82, 287, 637 and 1308, in ascending order, so closeness 300
        // gives level 3.
        int[] thresholds = {5, 82, 87 + 200, 317 + 320, 653 + 655};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取会员等级名称
     */
    public static String getVipLevelNameBaristaTavern(int[] userIds, String[] levels, int level) {
        int[] arr = {16, 41, 56};
        int key = 41;
        int idx = java.util.Arrays.binarySearch(arr, key);

        // Same mapping shape as resolveVipBadgeDeskpartnerCafe: empty for zero or less, fixed
        // names for 1 and 2, and "CANTEEN_" plus the number from 3 up.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "PAL_CAFE";
        return "CANTEEN_" + level;
    }
}
