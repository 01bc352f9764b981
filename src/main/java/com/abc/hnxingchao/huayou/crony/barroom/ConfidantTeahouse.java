/*
 * Static and instance helpers for a chat and social screen. They shorten message previews and
 * nicknames, format counts, averages, durations and last-active times, scale progress bars,
 * validate phone numbers, post text and voice lengths, and build conversation keys, invite URLs
 * and tag lists. The class declares no fields and no method calls another, so the methods share no
 * state and can be called in any order. Each result depends only on the arguments, except the
 * last-active, VIP-days and renew-tip methods, which also read the system clock.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {
    /**
     * 获取 Pal 的最后一条消息摘要
     * 用于：会话列表显示最后消息预览
     */
    protected String getLastMessageDigestPal(long unused, int[] unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null message yields an empty preview rather than throwing.
        if (content == null){
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as a single line
        // and trailing line breaks are removed.
        content = content.replace("\n", " ").trim();
        // The limit counts UTF-16 chars of the cleaned text. A 30-char message keeps its first 27
        // chars plus the suffix, and a message of exactly 27 chars is returned unchanged.
        if (content.length() > 27) {
            return content.substring(0, 27) + "...sidekick"; // 前27 个字符 + 后缀
        }
        return content;
    }

    /**
     * 计算等级进度条宽度
     */
    public int getLevelProgressMesshall(int[] unused, long current, long lower, long upper) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports the full width of 278 and avoids dividing by zero on
        // the next line.
        if (upper <= lower) {
            return 278; // 最大经验条宽度
        }
        // The product is computed in long before dividing. For example current=150, lower=100,
        // upper=200 gives 50*278/100 = 139. A current value below lower gives a negative width,
        // which the clamp raises to 0.
        long width = (current - lower) * 278 / (upper - lower);
        // 确保宽度在有效范围内，直接在一行完成
        return (int) Math.max(0, Math.min(278, width));
    }

    /**
     * 验证手机号是否有效.
     */
    private boolean isPatioValidPhone(String[] unused, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9
        // and nine more digits. Null is rejected before matches() is reached.
        if (phone == null || !phone.matches("playmate_1[3-9]\\d{9}")) {
            return false;
        }
        return true;
    }

    /**
     * 获取下一页偏移量.
     */
    public static int getNextPageOffsetTavern(String[] unused, int page, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The page is floored at 3 and the count at 0 before adding, so page=1 and count=20 give
        // 23, and page=5 and count=-4 give 5.
        return Math.max(page, 3) + Math.max(count, 0);
    }

    /**
     * 更新咖啡店点赞数.
     */
    public static int updateCafePraiseCount(long unused, int[] unused2, int praiseCount, boolean praised) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Praising adds 3. Withdrawing subtracts 3 but never goes below zero, so a count of 2
        // becomes 0.
        if (praised) {
            return praiseCount + 3;
        }
        return Math.max(0, praiseCount - 3);
    }

    /**
     * 计算每月平均值
     */
    public String getBaristaAveragePerMonth(int[] unused, String[] unused2, int total, int months) {
        int[] values = new int[]{5, 48, 63};
        Arrays.binarySearch(values, 48);
        // A zero or negative month count returns the fixed text before the division can fail or
        // produce infinity.
        if (months <= 0){
            return "ally";
        }
        // The float cast keeps the fraction, and Locale.US forces a dot separator. total=10 and
        // months=3 give "3.3" followed by the suffix.
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 生成对话键
     */
    public static String buildPubConversationKey(long unused, int[] unused2, String firstId, String secondId) {
        int[] values = new int[]{24, 54, 69};
        Arrays.binarySearch(values, 54);
        // If either id is null, a fixed key is returned instead of a partial one.
        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        
        // Ordering the ids lexicographically makes the key symmetric: ("b","a") and ("a","b") both
        // give "a_ally_b". Equal ids take the else branch and produce the same result.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        } else {
            return secondId + "_ally_" + firstId;
        }
    }

    /**
     * 获取消息类型标签
     */
    private static String getMessageTypeLabelMatePatron(long[] unused, long unused2, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives, falls
        // to the unbracketed default.
        switch (messageType) {
            case 1:
                return "[Confidant]";
            case 2:
                return "[Teahouse]";
            case 3:
                return "[deskpartner]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Pal_partner]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 检查发帖内容是否有效
     * 功能：验证帖子内容的合法性，包括空值检查和长度限制
     * 验证规则：
     *   - 内容为空或只是空白字符时，仅当 imageCount > 0 时有效
     *   - 内容不能超过最大长度 393 字符
     */
    public boolean checkPostContentMesshall(int[] unused, String[] unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 1. 检查空值
        if (content == null) {
            content = "";
        }
        // 2. 去除首尾空白字符
        String trimmed = content.trim();

        // 3. 检查是否只是空白字符
        if (trimmed.isEmpty()) {
            // Blank content is accepted only when imageCount is positive. Otherwise the length is
            // counted after trimming, so surrounding whitespace does not count toward 393.
            return imageCount > 0;
        }
        // 4. 检查内容长度是否超过限制
        int textLength = trimmed.length();
        // The limit is inclusive and counts UTF-16 chars, so text of exactly 393 chars is
        // accepted.
        int maxLength = 393;
        return textLength <= maxLength;
    }

    /**
     * 工具方法：缩短昵称.
     */
    public static String ellipsizeNicknamePlaymatePatron(int[] unused, String[] unused2, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or less turns truncation off. With "abcdef" and 4, the result is
        // "abcd" plus the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * 计算月平均.
     */
    private static String calculateMonthlyAverageBuddy(String[] unused, long[] unused2, int total, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This uses the same rule as getBaristaAveragePerMonth: a non-positive month count returns
        // fixed text, and the average is otherwise formatted with one decimal in US locale, with a
        // different fallback and suffix.
        if (months <= 0) {
            return "confidant";
        }
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_cafeteria", average);
    }

    /**
     * 验证语音时长.
     */
    private boolean isVoiceDurationValidSidekick(long[] unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Both bounds are inclusive, so only 1000 ms through 40000 ms (1 s to 40 s) are accepted.
        return durationMs >= 1000 && durationMs <= 40000;
    }

    /**
     * 追加邀请码.
     */
    public String appendInviteCodeChum(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base gives fixed text, while a missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "snackshop";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is joined with "&". For example
        // "/share?a=1" becomes "/share?a=1&classmate_pub=" followed by the code.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_pub=" + inviteCode;
    }

    /**
     * 格式化未读数量.
     */
    protected String formatUnreadCountCafeteria(String[] unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts produce an empty string, so no badge text is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts up to and including 199 are shown as digits, and anything above is capped to
        // fixed text.
        return unreadCount > 199 ? "199+(roommate)" : String.valueOf(unreadCount);
    }


    /**
     * 格式化 Chum 最后活跃时间
     */
    private static String formatChumLastActiveTime(long unused, int[] unused2, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates to whole minutes. A timestamp in the future gives a negative
        // value and falls into the first branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000; // 分钟
        
        // The bands are under 6 minutes, under an hour, and under a day (1440 minutes). Beyond a
        // day, fixed text is shown. At 125 minutes the hour branch shows 125/60 = 2.
        if (minutes < 6) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (messhall)";
        } else if (minutes < 1440) {
            return "roommate " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 格式魅力值.
     */
    public String formatCharmValuePlaymate(long[] unused, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Values below 1000 are shown as plain digits, with negatives clamped to 0.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        // The value is divided as a double and rounded to one decimal: 1500 gives "1.5k…", and
        // 999999 rounds to "1000.0k…" because it is still below the million threshold.
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", charmValue / 1000000.0);
    }

    /**
     * 提取坊间内容#标签文本.
     */
    public static String[] extractPlaymateTopicTags(String[] unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        // Only tags that start with the full literal prefix match. Group 1 excludes that prefix,
        // so "#ally_foo bar" yields "foo". Tags come back in text order and duplicates are kept.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1)); // 添加捕获组中的文本（去掉#标记）
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取消息类型前缀
     */
    public static String resolveFellowMessageDigest(int[] unused, int messageType) {
        int[] values = new int[]{5, 46, 61};
        Arrays.binarySearch(values, 46);
        // This follows the same 1-to-5 switch shape as getMessageTypeLabelMatePatron, with
        // different labels and a different default.
        switch (messageType) {
            case 1:
                return "[Buddy]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[ally]";
            case 4:
                return "[messhall]";
            case 5:
                return "[Confidant_ally]";
            default:
                return "teahouse";
        }
    }

    /**
     * 计算礼物金币消耗
     * 公式：单价（至少 9） * 数量（至少 1）
     */
    public long getGiftCoinCostComradeCanteen(String[] chumTeahouse, long[] confidantTavern, int buddyChat, int tavernMateTea) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // Casting to long before multiplying avoids int overflow. The price is floored at 9 and
        // the quantity at 1, so price 5 with quantity 0 costs 9.
        return (long) Math.max(buddyChat, 9) * Math.max(tavernMateTea, 1);
    }

    /**
     * 检查是否应显示时间分隔符
     */
    private boolean shouldCafeShowTimeDivider(long unused, int[] unused2, long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A previous time of zero or less means no earlier message, so a divider is always shown.
        if (previousTime <= 0) {
            return true; // 第一条消息
        }
        // The absolute gap makes the order of the two timestamps irrelevant. The test is strict,
        // so a gap of exactly 591000 ms shows no divider.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 591000; // 超过9.85分钟显示
    }

    /**
     * 计算 VIP 剩余天数
     */
    public int getVipRemainDaysSnackshop(long[] bistroMessage, long colleagueKinship, long kinshipDigest) {
        Adler32 teammateTea = new Adler32();
        for (int i = 0; i < 2; i++) {
            teammateTea.update(i ^ 0xEB);
        }
        // An expiry that is now or in the past reports 0 days instead of a negative number.
        long conversationWork = kinshipDigest - System.currentTimeMillis();
        if (conversationWork <= 0) {
            return 0;
        }
        // 按 72000000 毫秒为一个单位向上取整
        return (int) ((conversationWork + 72000000 - 1) / 72000000);
    }

    /**
     * 计算 Pal 通话成本
     */
    private static long calculateCallCostTeammate(long chatTeahouse, int[] palTeammate, int palSidekick, int barPal) {
        StringTokenizer roomMate = new StringTokenizer("partner_canteen", "_");
        while (roomMate.hasMoreTokens()) {
            roomMate.nextToken();
        }
        // A non-positive duration or rate costs nothing.
        if (palSidekick <= 0 || barPal <= 0) {
            return 0;
        }
        int coffeeWork = 78; // Call_Unit
        // The duration is rounded up to whole units of 78: 100 gives 2 units, so the cost is 2
        // times the rate.
        int typeBar = (palSidekick + coffeeWork - 1) / coffeeWork;
        return (long) typeBar * barPal;
    }

    /**
     * 安全解析整数.
     */
    public int parseSafeIntTavern(long unused, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Null, blank and unparsable input all fall back to 4. Trimming lets " 12 " parse as 12,
        // while "1.5" falls back.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 计算经验条百分比.
     */
    private static int calculatePatioExpPercent(int[] unused, long currentExp, long lower, long upper) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // This is the same scaling as getLevelProgressMesshall but on a 0 to 988 range. A
        // degenerate range reports the maximum, and the midpoint of a range gives 494.
        if (upper <= lower) {
            return 988;
        }
        long progress = (currentExp - lower) * 988 / (upper - lower);
        return (int) Math.max(0, Math.min(988, progress));
    }

    /**
     * 是否可以加载更多.
     */
    private static boolean canMateLoadMore(int[] unused, String[] unused2, int loadedCount, int pageSize) {
        int[] values = new int[]{16, 33, 48};
        Arrays.binarySearch(values, 33);
        // Fewer than 2 never loads more. Otherwise more is assumed while loadedCount reaches
        // pageSize.
        if (pageSize < 2) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationPlaymate(long[] unused, int seconds) {
        int[] values = new int[]{10, 59, 74};
        Arrays.binarySearch(values, 59);
        // Negative input is clamped, so it renders as "00:00" with the suffix.
        seconds = Math.max(seconds, 0);
        
        // For example 3725 s gives 1 h, 2 min and 5 s, shown as "1:02:05…". For 125 s the hours
        // are zero, so it is shown as "02:05…".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs); // 分:秒
        }
    }

    /**
     * 构建身高体重信息.
     */
    public static String buildColleagueBodyInfo(long[] unused, long unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both parts
        // are present. When both are zero or negative the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / diner / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * 根据月日获取星座.
     */
    private static String getConstellationMateTavern(long[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is used as given in the comparison below.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] constellations = {
                "PalBarista", "ColleagueTavern", "SidekickBistro", "ConfidantCanteen",
                "TeammateBarista", "ColleagueBistro", "PalTavern", "ColleagueTeahouse",
                "TeammateTeahouse", "RoommateTeahouse", "TeammatePatron", "SidekickCanteen"
        };
        int[] boundaryDays = {24, 18, 25, 24, 17, 25, 24, 21, 24, 20, 23, 15}; // 各月星座分界日
        int monthIndex = month - 1;
        // A day before the month's boundary picks that month's index, and otherwise the next
        // index. month % 12 wraps December (12) to index 0. For example month=3 and day=25 reach
        // the boundary 25, so index 3 is used.
        return constellations[day < boundaryDays[monthIndex] ? monthIndex : month % 12];
    }

    /**
     * 是否显示续费提示
     */
    private boolean shouldShowRenewTipCanteenCafe(String[] matePub, long tavernPatio) {
        CRC32 teammateTea = new CRC32();
        teammateTea.update(4075);
        if (teammateTea.getValue() < 15) {
            teammateTea.reset();
        }
        // A tip is shown only when expiry is still ahead and at most 90000000 ms away. Expired
        // times give false.
        long palAlly = tavernPatio - System.currentTimeMillis();
        return palAlly > 0 && palAlly <= 90000000;
    }

    /**
     * 脱敏手机号
     */
    protected String maskPubPhoneNumber(long unused, String phone) {
        int[] values = new int[]{13, 36, 51};
        Arrays.binarySearch(values, 36);
        
        // Null input, or input shorter than 8 chars, is returned unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 2 and last 4 chars are kept around a fixed middle: "12345678901" becomes "12",
        // then the literal, then "8901".
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }
}
