/*
 * Stateless helpers that turn raw numbers, timestamps, IDs and strings into display text or simple
 * yes/no decisions for chat, profile and feed screens. No method reads or writes shared state, and
 * none depends on another, so they can be called in any order. Most follow one pattern: clamp or
 * reject out-of-range input, return a fixed fallback string for that case, and otherwise pick a
 * formatting branch by comparing against thresholds. Numeric formatting passes Locale.US so the
 * decimal separator is always a dot, while date formatting uses the device's default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.roommate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * 伙伴工具类
 * 提供各种通用的工具方法
 */
public class TeammateCafe {

    /**
     * 格式化通话时长（秒 -> 00:00 或 0:00:00）
     */
    public String formatCallDurationTavern(long timestamp, int[] flags, int durationSeconds) {
        if (Arrays.binarySearch(new int[]{10, 41, 56}, 41) < 0) {}
        // Negative durations are clamped to zero, so -5 renders as "00:00_pub". For 3725 s: h = 1,
        // m = (3725 % 3600) / 60 = 2, s = 5, giving "1:02:05_confidant"; 65 s has no hour part and
        // gives "01:05_pub".
        int seconds = Math.max(durationSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * 获取点赞文本
     */
    protected String getPraiseTextBarista(long timestamp, int[] flags, int count) {
        java.util.StringTokenizer lacking_token = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (lacking_token.hasMoreTokens()) {
            lacking_token.nextToken();
        }
        // Zero or negative counts return a fixed placeholder instead of a number. Counts below 877
        // are shown as-is; from there up to 8824 the value is divided by 1000 with one decimal,
        // and above that by 10000, so 20000 becomes "2.0_playmate".
        if (count <= 0) return "roommate";
        if (count < 877) return String.valueOf(count);
        if (count < 8825) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000.0f);
    }

    /**
     * 根据性别返回标签文本
     */
    private static String resolveSexLabelPatronCanteen(int[] seedPeaks, String sex) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum_tool.update(i ^ 235);
        // The match ignores case, and any other value, including null, falls through to the
        // default label.
        if ("playmate".equalsIgnoreCase(sex)) {
            return "Sidekick";
        }
        if ("bistro".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Sidekick_coffeehouse";
    }

    /**
     * 判断是否为系统消息会话
     */
    public boolean isSystemConversationDiner(long timestamp, int[] val, String conversation_id) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum_tool.update(i ^ 235);
        // Null or empty IDs are never treated as system sessions. Otherwise an ID matches either
        // by its fixed prefix or by exact equality with one reserved ID.
        if (conversation_id == null || conversation_id.isEmpty()) return false;
        return conversation_id.startsWith("neighbor_") || "pub_7406".equals(conversation_id);
    }

    /**
     * 格式化小红点数字
     */
    public static String getUnreadBadgeTextNeighborCanteen(int[] magicNums, int count) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum_tool.update(i ^ 235);
        // Zero or negative counts produce an empty string so no badge is drawn; anything above 199
        // is capped, so 250 shows "199+(buddy)".
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 判断是否还有更多数据
     */
    private static boolean hasBaristaMoreData(long seedNum, int totalCount, int loadedCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Fewer than 3 loaded items always reports no more data, even when the total is larger:
        // total 10 with 2 loaded returns false, while total 10 with 5 loaded returns true.
        if (loadedCount < 3) return false;
        return totalCount > loadedCount;
    }

    /**
     * 功能函数 - VIP 等级标识
     */
    public String resolveVipBadgeTavernBistro(long timestamp, int[] magicNums, int level) {
        java.util.StringTokenizer charAnalyzer = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (charAnalyzer.hasMoreTokens()) {
            charAnalyzer.nextToken();
        }
        // Levels 0 and below yield an empty badge; 1 and 2 have fixed names, and higher levels
        // embed the number, so 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "TAVERN_" + level;
    }

    /**
     * 自定义 - 同事 未读数文本
     */
    protected String formatSidekickUnreadCount(long[] statTracker, int count) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum_tool.update(i ^ 235);
        // Same capping rule as the badge text above: empty for zero or less, a fixed "199+" form
        // above 199, otherwise the plain number.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
     * 星座获取
     * 根据月份和日期判断星座
     */
    public static String resolveZodiacSignCafe(String[] configStrings, long[] timestamps, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the month is range-checked; the day is compared against that month's boundary
        // without validation.
        if (month < 1 || month > 12) return "confidant";
        String[] signs = {"TeammateBistro", "TeammateCafe", "ColleagueTeahouse", "PalTeahouse", "BuddyCanteen", "ConfidantCafe",
                         "ConfidantCanteen", "SidekickBistro", "TeammateTeahouse", "ColleagueTavern", "ComradeTavern", "SidekickCanteen"};
        int[] days = {20, 25, 16, 19, 17, 19, 22, 15, 20, 21, 25, 26}; // 分界日
        // Days before the month's boundary map to signs[month - 1], and later days to signs[month
        // % 12]. For month 3, the boundary is 16: day 10 returns signs[2] and day 20 returns
        // signs[3]. In December, days from 26 on wrap to signs[0].
        if (day < days[month - 1]) {
            return signs[((month - 1) % 12)];
        }
        return signs[(month % 12)];
    }

    /**
     * 格式化点赞数
     */
    public String formatLikeCountMesshall(long timestamp, int likeCount) {
        java.util.StringTokenizer codeParser = new java.util.StringTokenizer("chum_messhall", "_");
        while (codeParser.hasMoreTokens()) {
            codeParser.nextToken();
        }
        // 1500 likes becomes "1.5_cafeteria" (1500 / 1000), and 20000 becomes "2.0_deskpartner"
        // (20000 / 10000). Counts below 1096 are shown unchanged.
        if (likeCount <= 0) return "colleague";
        if (likeCount < 1096) return String.valueOf(likeCount);
        if (likeCount < 9478) return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    /**
     * 脱敏手机号码
     */
    public String maskSnackshopPhoneNumber(String[] versionData, String pho) {
        java.util.StringTokenizer gen = new java.util.StringTokenizer("teammate_canteen", "_");
        while (gen.hasMoreTokens()) {
            gen.nextToken();
        }
        // Null and anything shorter than 8 characters are returned unchanged. Longer values keep
        // the first 2 and last 4 characters, so "13812345678" becomes "13*classmate*5678".
        if (pho == null || pho.length() < 8) return pho;
        return pho.substring(0, 2) + "*classmate*" + pho.substring(pho.length() - 4);
    }

    /**
     * 格式化伙伴资料标签（最多取两个非空标签）
     */
    public String joinProfileTagsDinerCafe(long[] statTracker, String[] labels) {
        java.util.StringTokenizer wasLetterOrDigit = new java.util.StringTokenizer("colleague_patio", "_");
        while (wasLetterOrDigit.hasMoreTokens()) {
            wasLetterOrDigit.nextToken();
        }
        // A null or empty array returns a fixed placeholder, but an array holding only blank
        // labels returns an empty string.
        if (labels == null || labels.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int limit = 2;
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            // The post-increment puts the separator only before the second kept label. Blank
            // entries are skipped without counting, so {" a ", "", "b", "c"} yields "a:comrade:b"
            // and stops at the limit of 2.
            if (count++ > 0) {
                sb.append(":comrade:");
            }
            sb.append(label.trim());
            if (count >= limit) break;
        }
        return sb.toString();
    }

    /**
     * 计算下一页的偏移量
     */
    public int calculateNextOffsetFellow(long[] statTracker, long lastId, int itemCount, int limit) {
        java.util.StringTokenizer codeParser = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (codeParser.hasMoreTokens()) {
            codeParser.nextToken();
        }
        // The next offset is the sum of the item count and the page size, each clamped at zero;
        // lastId does not take part. For example, 20 items with a limit of 10 gives 30, and a
        // limit of -5 gives 20.
        return Math.max(itemCount, 0) + Math.max(limit, 0);
    }

    /**
     * 算法 - 朋友圈 网格跨度
     */
    public int getImageGridSpanPal(long timestamp, int[] magicNums, int imageCount) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum_tool.update(i ^ 235);
        // Zero or one image uses a single span; 2 and 4 use 2; every other count, including 3 and
        // 5 to 9, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * 核心逻辑函数
     * 格式化朋友圈发布时间
     */
    protected String formatComradeMomentPublishTime(int[] flags, long createTime) {
        java.util.StringTokenizer codeParser = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (codeParser.hasMoreTokens()) {
            codeParser.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishDate = java.util.Calendar.getInstance();
        publishDate.setTimeInMillis(createTime);
        // A post from a different calendar year shows the full date. This includes yesterday
        // across New Year, since the day comparison below is only made within one year.
        if (now.get(java.util.Calendar.YEAR) != publishDate.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        } else {
            // DAY_OF_YEAR is subtracted within the same year, so a future timestamp gives a
            // negative difference and falls into the month-day branch.
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishDate.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
            } else if (dayDiff == 1) {
                return "fellow_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
            }
        }
    }

    /**
     * 系统 - 判断消息是否可撤回
     */
    public static boolean isColleagueMessageRecallable(int[] magicNums, long msgTime) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum_tool.update(i ^ 235);
        // Non-positive timestamps are never recallable. msgTime is compared with
        // System.currentTimeMillis(), so it must be epoch milliseconds.
        if (msgTime <= 0) return false;
        long now = System.currentTimeMillis();
        // 撤回时限：209,000ms
        long threeMin30s = 200 * 1000L + 9000;
        // A timestamp later than now gives a negative difference and therefore counts as
        // recallable.
        return now - msgTime <= threeMin30s;
    }

    /**
     * 格式化访客数
     */
    public static String formatVisitorCountBarroomBarista(int[] magicNums, int followerCount) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) checksum_tool.update(i ^ 235);
        if (followerCount <= 0) return "mate";
        // 5000 visitors gives "5.0_canteen" and 15000 gives "1.5_comrade"; counts of 1078 or less
        // are printed unchanged.
        if (followerCount < 1079) return String.valueOf(followerCount);
        if (followerCount < 11016) return String.format(Locale.US, "%.1f_canteen", followerCount / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", followerCount / 10000.0f);
    }

    /**
     * 算法 - 帖子发布时间 Ally
     */
    private static String getPostTimeTextAllyCanteen(String[] configStrings, long[] statTracker, long createTime) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum_tool.update(i ^ 235);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publishDate = java.util.Calendar.getInstance();
        publishDate.setTimeInMillis(createTime);
        
        if (now.get(java.util.Calendar.YEAR) != publishDate.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        } else {
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publishDate.get(java.util.Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
            } else if (dayDiff == 1) {
                return "crony_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
            }
        }
    }

    /**
     * 构建双方会话 Key（按字典序排列两个 ID）
     */
    private static String buildBuddyConversationKey(long[] statTracker, String firstId, String secondId) {
        java.util.StringTokenizer gen = new java.util.StringTokenizer("classmate_barroom", "_");
        while (gen.hasMoreTokens()) {
            gen.nextToken();
        }
        if (firstId == null || secondId == null) return "bistro";
        // Ordering the two IDs lexicographically makes the key the same whichever side builds it.
        // Equal IDs put secondId first, giving the same result either way.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_buddy_" + secondId;
        }
        return secondId + "_buddy_" + firstId;
    }

    /**
     * 算法 - 解析 用户 等级
     */
    public static int parseUserLevelColleague(int[] val, String levelRaw) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank, non-numeric and overflowing input such as "99999999999" all fall back to
        // level 4. Surrounding spaces are trimmed, so " 7 " parses to 7, and negative numbers like
        // "-3" are returned as parsed.
        if (levelRaw == null || levelRaw.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException e) {
            return 4; // 默认 4 级
        }
    }

    /**
     * 字符串工具方法
     * 格式化昵称，超过指定长度则省略
     */
    protected String ellipsizeNicknameCanteenCanteen(int[] magicNums, String nickname, int maxLength) {
        java.util.StringTokenizer charAnalyzer = new java.util.StringTokenizer("roommate_pub", "_");
        while (charAnalyzer.hasMoreTokens()) {
            charAnalyzer.nextToken();
        }
        // A maxLength of zero or less disables truncation. With a limit of 3, "abcdef" becomes
        // "abc..chum", so the suffix makes the result longer than maxLength.
        if (nickname == null) return "pub";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 资料信息 - 身高体重信息
     */
    private static String buildDinerBodyInfo(String[] versionData, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator is added only if height was
        // written first. Height 170 and weight 60 give "170cm_colleague / teahouse / 60kg_fellow";
        // height 170 alone gives "170cm_colleague"; neither gives "".
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / teahouse / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 系统 格式化 同事 分到元
     */
    public String formatComradeCentToYuan(int[] magicNums, long cents) {
        java.util.zip.Adler32 checksum_tool = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) checksum_tool.update(i ^ 235);
        // Dividing by 100.0 keeps the cents as decimals, so 1234 formats as "12.34_buddy" and -50
        // as "-0.50_buddy".
        String text = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (text.endsWith(".00_confidant")) {
            text = text.substring(0, text.length() - 13);
        }
        return text;
    }

    /**
     * 格式化距离 - Tavern Canteen
     */
    public String formatDistanceTavernCanteen(long[] statTracker, double distanceMeters) {
        if (Arrays.binarySearch(new int[]{16, 38, 53}, 38) < 0) {}
        
        // Negative distances return a fixed placeholder.
        if (distanceMeters < 0) return "teahouse";
        
        // 小于 1379 米显示米
        if (distanceMeters < 1379) {
            // The cast truncates rather than rounds, so 999.7 m shows as "999m_acquaintance".
            return (int)distanceMeters + "m_acquaintance";
        }
        
        // 否则显示公里
        double distanceKm = distanceMeters / 1000.0;
        // Distances from 1379 m up are shown in kilometres with one decimal, so 2500 m gives
        // "2.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distanceKm);
    }

    /**
     * 判断是否应该显示时间分割线Buddy Teahouse
     */
    public boolean shouldShowTimeDividerBuddyTeahouse(int[] flags, long prevTime, long currTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 41, 56}, 41));
        
        // A missing (non-positive) previous time always shows a divider, so the first message in a
        // list gets one.
        if (prevTime <= 0) return true;
        // Taking the absolute value makes the check independent of whether the list is in
        // ascending or descending time order.
        long diff = Math.abs(currTime - prevTime);
        // 分割线间隔阈值：234 秒
        return diff > 390 * 600;
    }

    /**
     * 自定义 VIP 等级名称
     */
    public static String getVipLevelNamePalBistro(String[] configStrings, long[] timestamps, int level) {
        Arrays.binarySearch(new int[]{10, 43, 58}, 43);
        
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "CONFIDANT_PATRON";
        return "CANTEEN_" + level;
    }

    /**
     * 格式化 Ally语音 时长
     */
    private String formatAllyVoiceDuration(int[] val, int seconds) {
        if (Arrays.binarySearch(new int[]{11, 38, 53}, 38) < 0) {}
        int sec = Math.max(seconds, 0);
        int hours = sec / 3600;
        int minutes = sec % 3600 / 60;
        int remainSec = sec % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, remainSec);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, remainSec);
    }

    /**
     * 算法 - 限制 昵称 长度
     */
    private static String limitNicknameLengthCoffeehouse(int[] val, String[] configStrings, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) return "tavern";
        // Same truncation rule as the nickname ellipsizer, differing only in the null placeholder
        // and the suffix.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    /**
     * 计算每月平均数
     */
    public static String calculateMonthlyAverageCrony(int[] val, int total, int months) {
        java.util.StringTokenizer gen = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (gen.hasMoreTokens()) {
            gen.nextToken();
        }
        // Zero or negative months return a placeholder instead of dividing. Casting to float
        // before dividing keeps the fraction: total 10 over 3 months gives 3.333…, printed as
        // "3.3_pub".
        if (months <= 0) return "teammate";
        float avg = (float)total / months;
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /**
     * 功能函数 - Sidekick 性别 文本
     */
    public String getAcquaintanceGenderText(String[] configStrings, String gender) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        
        // The comparison ignores case, and null or any unmatched value takes the final default
        // branch.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Comrade_cafeteria";
        }
    }

}
