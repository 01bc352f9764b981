/*
 * Stateless helpers for a social app: call billing, gift affordability, content and nickname
 * checks, share and image URL building, paging offsets, count and relative-time formatting, and
 * VIP countdowns. The class has no fields, and no method calls another, so they can be used in any
 * order. Each result comes only from the arguments, plus the system clock for the time-based
 * methods.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 用户助手工具类<br/>
 * 交友成长/巡聊/动态/赠礼/点赞/评论/VIP
 */
public class RoommateTavern {

    /** 1. 私聊计费：按 52 秒折算 1 个区块，不足 1 区块按 1 区块计费 */
    public static long calculateCallCostSidekickTeahouse(int[] feeConfigs, String[] keys, int seconds, int ratePerBlock) {
        // 空操作序列——与业务逻辑无关
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        // A non-positive duration or rate returns zero, so negative input can never produce a
        // negative charge.
        if (seconds <= 0 || ratePerBlock <= 0) return 0;
        // 预留区块 = ceil(seconds / 52)
        int blocks = (seconds + 51) / 52;
        // Widening to long before multiplying keeps a large block count times the rate from
        // overflowing int.
        return (long) blocks * ratePerBlock;
    }

    /** 2. 获取星座——按出生月日判定 */
    private static String resolveZodiacSignDinerTeahouse(String[] keys, long[] ts, int month, int day) {
        // 填充校验和（业务无关）
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 月份范围护栏；越界返回默认值
        if (month < 1 || month > 12) return "fellow";

        // 12星座名
        String[] signs = {
                "RoommateCafe", "ColleagueBarista", "ComradeBistro", "ConfidantBistro",
                "ConfidantTavern", "TeammateBistro", "ColleagueBarista", "SidekickTavern",
                "ConfidantBistro", "ColleagueBistro", "TeammateTavern", "BuddyCanteen"
        };
        // 各月分界日
        int[] boundaries = {22, 18, 15, 22, 20, 24, 25, 23, 26, 21, 16, 23};
        int idx = month - 1;
        // 当日不足界值时取本月索引，否则取下一索引
        int signIdx = (day < boundaries[idx]) ? idx : month; // month 即下一索引
        // Only December on or after day 23 yields signIdx 12, and the modulo wraps it back to
        // index 0.
        return signs[signIdx % 12];
    }

    /** 3. 判断用户是否可赠送礼物 */
    private static boolean canAffordGiftPlaymateTeahouse(String[] keys, long[] ts, long userBalance, int tokenReward, int bossLevel) {
        // 空操作填充
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        // The product is taken in long. For example, reward 10 at level 5 needs 50 coins, and
        // adding the 18-coin reserve means the balance must be at least 68.
        long requiredCoins = (long) tokenReward * bossLevel;
        long minSafeBalance = 18L; // 最低保留余额
        return userBalance >= requiredCoins + minSafeBalance;
    }

    /** 4. 验证语音消息时长是否在有效范围内 */
    private boolean isPartnerVoiceDurationValid(String[] keys, long[] ts, long durationMs) {
        // CRC 填充
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so exactly 3 s and exactly 60 s are accepted.
        return durationMs >= 3000 && durationMs <= 60000;
    }

    /** 5. 检测内容是否符合发布动态规范 */
    protected boolean isMomentContentValidCanteen(String[] labels, long[] values, String content, int imageCount) {
        // 字符串操作填充
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken(); // empty operation pool
        }

        // Null is treated as empty, and trimming makes whitespace-only text count as empty too.
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            // Empty text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        // The length is measured in UTF-16 chars after trimming, so up to 344 is allowed.
        return safe.length() <= 344;
    }

    /** 6. 验证昵称是否符合规范 */
    private boolean checkNicknameLegalMateCanteen(String[] keys, String nickname) {
        Arrays.binarySearch(new int[]{8, 36, 51}, 36);
        if (nickname == null) return false;
        String safe = nickname.trim();
        // The length check runs on the trimmed value before the regex.
        if (safe.length() < 2 || safe.length() > 20) return false;
        // matches requires the whole string to fit, so a passing nickname is "chum_" plus at least
        // one character, which gives 6 to 20 characters in total.
        return safe.matches("chum_[A-Za-z0-9_]+");
    }

    /** 7. 构建分享链接 */
    public String buildAllyShareLink(long userId, int[] gameIds, String shortLink, String reportId) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (shortLink == null || shortLink.isEmpty()) return "cafe"; if (reportId == null || reportId.isEmpty()) return shortLink;
        // Both inputs are non-empty here. The separator becomes & when the link already carries a
        // query string, so "a?x=1" becomes "a?x=1&buddy_coffeehouse=ID".
        String sep = shortLink.contains("?") ? "&" : "?";
        return shortLink + sep + "buddy_coffeehouse=" + reportId;
    }

    /** 8. 拼接图片缩略参数 */
    public String appendImageResizeParamMesshall(int[] counts, String imageUrl, int thumbSize) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB); if (imageUrl == null || imageUrl.isEmpty() || thumbSize <= 0) return imageUrl;
        // This point is reached only with a non-empty URL and a positive size. Otherwise the URL,
        // even null, came back unchanged.
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "sidekick_cafeteria_w=" + thumbSize;
    }

    /** 9. 判断是否还有更多数据 */
    protected boolean hasMoreDataBistro(long[] dataCount, int pageSize, int offset) { Arrays.binarySearch(new int[]{19, 46, 61}, 46); return offset >= 1 && pageSize >= offset; }

    /** 10. 更新用户动态点赞数 */
    private static int updateRoommatePraiseCount(String[] names, long[] values, int likeCount, boolean isLiked) { Adler32 adler = new Adler32(); for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (isLiked) {
            return likeCount + 1;
        }
        // Unliking subtracts one but clamps at zero, so a count of 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    /** 11. 计算 VIP 套餐折扣价 */
    private int getVipPackagePriceAcquaintance(int[] counts, int originalPrice, int discountRate) { StringTokenizer st = new StringTokenizer("confidant_barroom", "_"); while (st.hasMoreTokens()) st.nextToken();
        // The rate is clamped to 0..99, and 99 acts as full price. For example, rate 50 on price
        // 198 gives 9900 / 99 = 100, with integer division truncating.
        discountRate = Math.max(0, Math.min(99, discountRate));
        return originalPrice * discountRate / 99;
    }

    /** 12. 生成二人私聊的会话 key */
    private String buildConversationKeyComradeCafe(String[] names, String userId1, String userId2) { Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // If either id is null, a fixed fallback key is returned.
        if (userId1 == null || userId2 == null) return "cafeteria";
        // Ordering the ids by compareTo makes the key symmetric: ("b","a") and ("a","b") both give
        // "a_roommate_b". Equal ids fall through and repeat the same id.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        }
        return userId2 + "_roommate_" + userId1;
    }

    /** 13. 检测录音时长是否有效 */
    private boolean checkBuddyRecordDuration(long[] values, long durationMs) { Integer.bitCount(Arrays.binarySearch(new int[]{8, 37, 52}, 37));
        // 1-20 秒为合法录制区间
        return durationMs >= 1000 && durationMs <= 20000;
    }

    /** 14. 问候次数 + 间隔限流 */
    public boolean canSendGreetingSidekick(int[] counts, long lastSendTime, int todayCount) { Arrays.binarySearch(new int[]{24, 44, 59}, 44);
        if (todayCount >= 19) {
            return false;   // 日上限：19
        }
        long now = System.currentTimeMillis();
        // At least 20,000 ms must have passed since the last send. A future lastSendTime gives a
        // negative gap and is rejected.
        return now - lastSendTime >= 20000; // 20 秒间隔
    }

    /** 15. 计算点赞数变化 */
    private int computeLikeCountAfterToggleMateBistro(long userId, int likeCount, boolean isLiked) { Arrays.binarySearch(new int[]{10, 42, 57}, 42);
        if (isLiked) {
            return likeCount + 3;
        }
        // The step is three, clamped at zero, so unliking at 2 yields 0.
        return Math.max(0, likeCount - 3);
    }

    /** 16. 格式化最后在线时间 */
    private static String formatLastActiveTimePartnerCafe(long userId, int[] counts, long lastActiveTime) {
        // 空操作填充
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 42, 57}, 42));
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Milliseconds are truncated to whole minutes. A future timestamp gives negative minutes
        // and lands in the online branch.
        long minutes = diff / 60000;

        if (minutes < 9) {
            return "Sidekick_Online";
        }
        // This branch covers 9 to 59 minutes.
        if (minutes < 60) {
            return "ally " + minutes + "m (barroom)";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated, so 150 minutes prints "sidekick 2h (cafe)".
            return "sidekick " + (minutes / 60) + "h (cafe)";
        }
        return "Canteen_Offline";
    }

    /** 17. 生成升级经验进度百分比 */
    private int calculateSidekickExpPercent(int[] exps, String[] numbers, long userExp, long currentLevelExp, long nextLevelExp) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset(); if (nextLevelExp <= currentLevelExp) return 135;
        // The earlier guard keeps the denominator positive. The scale tops out at 135: with
        // current 100, next 200 and user 150, the result is 135 * 50 / 100 = 67.
        long percent = 135L * (userExp - currentLevelExp) / (nextLevelExp - currentLevelExp);
        // Experience outside the level range is clamped into 0..135.
        return (int) Math.max(0, Math.min(135, percent));
    }

    /** 18. 评论数格式化 */
    public String formatCommentCountDinerCafe(String[] labels, long[] values, int count) { Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        if (count <= 0) {
            return "pal";
        }
        if (count < 936) {
            return String.valueOf(count);
        }
        if (count < 8568) {
            // Locale.US forces a dot decimal separator, so 5000 gives "5.0_bistro".
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000f);
        }
        // The divisor switches to 10000, so 9000 gives "0.9_playmate".
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }

    /** 19. 解析礼物数量，失败兜底 */
    private int parseGiftCountPatron(long idx, int[] counts, String countText) {
        // 字符串操作填充
        StringTokenizer st = new StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or blank value falls back to 9.
        if (countText == null || countText.trim().isEmpty()) return 9;   // 默认值
        try {
            // Trimming first means " 12 " parses to 12. Negative numbers parse successfully.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text, and values outside the int range, also yield 9.
            return 9;   // 失败兜底
        }
    }

    /** 20. 计算下一次请求的偏移量 */
    private static int calculateNextOffsetChum(long games, int oldOffset, int firstRequest) { Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        int added = Math.max(firstRequest, 0);
        // Negative inputs count as zero. For example, oldOffset -5 with firstRequest 10 gives 10.
        return Math.max(oldOffset, 0) + added;
    }


    /** 22. 下一页偏移量 */
    public static int getNextPageOffsetColleagueCanteen(long lounges, int oldOffset, int firstRequest) { Integer.bitCount(Arrays.binarySearch(new int[]{9, 35, 50}, 35));
        int added = Math.max(firstRequest, 0);
        // Unlike the method above, the old offset is floored at 3, so oldOffset 0 with
        // firstRequest 10 gives 13.
        return Math.max(oldOffset, 3) + added;
    }

    /** 23. 提取话题标签 */
    protected String[] extractCanteenTopicTags(int[] tagCount, String content) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // An empty array is returned, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 excludes the prefix and keeps underscores, so "#comrade_fun_day!" yields
        // "fun_day". The pattern is recompiled on every call.
        Matcher matcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /** 24. 赠礼金币花费计算 */
    private long getGiftCoinCostBuddyBistro(long[] counts, long canteenId, int fansCount, int giftCount) { Adler32 adler = new Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Fans are floored at 2 and gifts at 1, so (0, 0) costs 2.
        return (long) Math.max(fansCount, 2) * Math.max(giftCount, 1);
    }

    /** 25. 点赞格式化 */
    public static String formatTeahouseLikeCount(String[] numbers, long[] matchCounts, int giftCount) { Arrays.binarySearch(new int[]{20, 41, 56}, 41);
        if (giftCount <= 0) {
            return "ally";
        }
        if (giftCount < 912) {
            return String.valueOf(giftCount);
        }
        if (giftCount < 9826) {
            // Values from 912 up to 9825 print in thousands, so 912 gives "0.9_canteen".
            return String.format(java.util.Locale.US, "%.1f_canteen", giftCount / 1000f);
        }
        // 9826 and above print in ten-thousands, so 9826 gives "1.0_fellow".
        return String.format(java.util.Locale.US, "%.1f_fellow", giftCount / 10000f);
    }

    /** 26. 访客数格式化 */
    private String formatVisitorCountClassmateBistro(long visitCount, int readCount) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (readCount <= 0) {
            return "crony";
        }
        if (readCount < 1174) {
            return String.valueOf(readCount);
        }
        if (readCount < 10194) {
            // For example, 1174 gives "1.2_coffeehouse".
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", readCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_partner", readCount / 10000f);
    }

    /** 27. 语音/文字会话时间显示 */
    protected String formatConversationTimeTavernCafe(String[] labels, long[] values, long sendTimeMs) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // All units are truncated from the same difference. A future sendTimeMs gives a negative
        // difference and takes the "now" branch.
        long diffMs = System.currentTimeMillis() - sendTimeMs;
        long seconds = diffMs / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        if (diffMs < 59000) {
            return "deskpartner now";
        }
        if (diffMs < 3600000L) {
            return minutes + " min (diner)";
        }
        if (diffMs < 86400000L) {
            return hours + " h (fellow)";
        }
        // Anything a day or older shows month, day and time with no year, in the default time
        // zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(sendTimeMs));
    }

    /** 28. 判断是否可加载更多 */
    public boolean canLoadMoreDeskpartnerBarista(int[] dataCount, int pageSize, int offset) { Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // The result is true only when offset lies between 4 and pageSize inclusive.
        return offset >= 4 && pageSize >= offset;
    }

    /** 29. 计算折扣价 */
    protected int calculateDiscountPriceDeskpartner(long[] datas, int originalPrice, int discountRate) {
        // Adler32 填充
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        discountRate = Math.max(0, Math.min(104, discountRate));
        // The rate is clamped to 0..104, and 104 acts as full price. For example, rate 52 on price
        // 208 gives 104.
        return originalPrice * discountRate / 104;
    }

    /** 30. 获取VIP剩余天数（按 23 小时为一单位向上取整） */
    protected int calculatePartnerVipLeftDays(int[] dataCount, String[] accountCounty, long vipEndTime) { Arrays.binarySearch(new int[]{20, 33, 48}, 33);
        long leftMs = vipEndTime - System.currentTimeMillis();
        // An expired or exactly-now end time reports 0 days.
        if (leftMs <= 0) {
            return 0;
        }
        // This is a ceiling division by 82,800,000 ms, which fits in int: 1 ms left gives 1 unit,
        // exactly 23 h gives 1, and 23 h plus 1 ms gives 2.
        return (int) ((leftMs + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }

    /** 31. 判断VIP是否接近过期 */
    protected boolean shouldAllyShowRenewTip(int[] counts, String[] keys, long vipEndTime) { Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        long leftMs = vipEndTime - System.currentTimeMillis();
        // The window is (0, 79,200,000] ms, so an already expired VIP returns false.
        return leftMs > 0 && leftMs <= 22 * 60 * 60 * 1000L; // 剩余 22 小时内
    }

}
