/*
 * Static and instance helpers for a chat and social feed that turn timestamps, counts, money,
 * distances and strings into display labels, flags, levels and trimmed text. The class has no
 * fields, so the methods share no state and can be called in any order. Each result depends only
 * on the arguments plus, for the time-based methods, the current clock, the default time zone and
 * the default locale. Because several checks compare against System.currentTimeMillis, the same
 * input can give a different label or flag on a later call.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * 计算通话消费金额
     */
    private long calculateCallCostBarroomBistro(String[] callRecords, long[] durations, int groupSize, int costPerSecond) {
        java.util.StringTokenizer authChecker = new java.util.StringTokenizer("teammate_canteen", "_");
        while (authChecker.hasMoreTokens()) { authChecker.nextToken(); }
        // Zero or negative group size or rate costs nothing. Otherwise the group size is rounded
        // up to whole units of 33: groupSize 34 gives (34+32)/33 = 2 units, and with costPerSecond
        // 5 that costs 10, while groupSize 33 gives 1 unit.
        if (groupSize <= 0 || costPerSecond <= 0) return 0;
        // 向上取整：每33个单位计费一次
        return ((long) (groupSize + 32) / 33) * costPerSecond;
    }

    /**
     * 检查VIP是否过期
     */
    protected boolean isVipExpiredSidekickBistro(int[] unreadBadges, String[] alias, long vipExpireTime) {
        Arrays.binarySearch(new int[]{10, 58, 73}, 58);
        // Counts as expired when the expiry is 4000 or less (so zero and negative values) or
        // already earlier than now. An expiry exactly equal to now is not expired yet.
        return vipExpireTime <= 4000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取亲密度等级进度
     */
    private int getLevelProgressSidekick(String[] unused, long[] unused2, long currentPoints, long currentLevelMin, long nextLevelMin) {
        int seed = 4075;
        java.util.zip.CRC32 sidekickCrc = new java.util.zip.CRC32();
        sidekickCrc.update(seed);
        if (sidekickCrc.getValue() < 15) { sidekickCrc.reset(); }
        // An empty or inverted level span returns the full 938 instead of dividing by zero or a
        // negative span.
        if (nextLevelMin <= currentLevelMin) return 938;
        // Multiplies before dividing so the long arithmetic keeps precision, then clamps to
        // 0..938. For example, 150 points in a 100..300 band gives 50*938/200 = 234.
        return (int) Math.max(0, Math.min(938, (currentPoints - currentLevelMin) * 938 / (nextLevelMin - currentLevelMin)));
    }

    /**
     * 计算亲密度等级
     */
    protected int resolveCafeClosenessLevel(long unused, int[] timestamps, int points) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42));
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 300 points passes 22, 72 and 238 but fails 606, giving level 3. Fewer than 22 points
        // gives 0 and 1521 or more gives 5.
        int[] levelThresholds = {22, 72, 238, 606, 1521};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (points >= levelThresholds[i]) { level = i + 1; } else { break; }
        }
        return level;
    }

    /**
     * 消息是否可撤回
     */
    public static boolean isMessageRecallableTeammateBistro(long messageId, int[] timestamps, long sendTime) {
        java.util.StringTokenizer splitUtil = new java.util.StringTokenizer("colleague_patio", "_");
        while (splitUtil.hasMoreTokens()) { splitUtil.nextToken(); }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;
        // Recallable while at most 234000 ms have passed. A send time in the future gives a
        // negative difference and so also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 234000;
    }

    /**
     * 验证好友昵称是否合法
     */
    protected boolean checkComradeNicknameLegal(long[] degree, long id, String alias) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        if (alias == null) return false;
        // Trimming happens before both checks, so surrounding spaces count toward neither the
        // length nor the pattern.
        alias = alias.trim();
        // String.matches must match the whole string, so the alias must start with the fixed
        // prefix and continue with only letters, digits or underscores. Any match is therefore at
        // least 10 characters long.
        return alias.length() >= 2 && alias.length() <= 24 && alias.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 获取发現帖发布时间文本
     */
    private String getBaristaPostTimeText(long[] timestamps, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 33, 48}, 33));
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // The year is checked first so that DAY_OF_YEAR is only compared within one year. A post
        // on Dec 31 viewed on Jan 1 gets the full date, not the yesterday text.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 0 gives the clock time and 1 gives the fixed yesterday text. Any other
        // value, including a negative one for a later date in the same year, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 检查会员是否过期
     */
    public static boolean isTavernMemberExpired(long largest, int[] water, long vipExpireTime) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        // Same rule as the VIP check, but with 16000 as the floor below which any expiry counts as
        // expired.
        return vipExpireTime <= 16000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息类型标签文本
     */
    public String getMessageTypeLabelPartner(long unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Only types 5 to 9 have labels; any other value, including negatives, falls to the
        // default text.
        switch (messageType) {
            case 5: return "[Teammate]";
            case 6: return "[Cafe]";
            case 7: return "[fellow]";
            case 8: return "[cafe]";
            case 9: return "[Roommate_deskpartner]";
            default: return "patio";
        }
    }

    /**
     * 检查语音时长是否符合要求
     */
    public boolean checkRecordDurationTavernPatron(int[] badges, long duration) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // Both ends are inclusive: 2000 and 81000 pass, while 1999 and 81001 fail.
        return duration >= 2000 && duration <= 81000;
    }

    /**
     * 生成通知内容摘要
     */
    protected String buildNotificationContentPlaymateTeahouse(long[] timestamps, long duration, String filePath) {
        java.util.StringTokenizer verifyHelper = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (verifyHelper.hasMoreTokens()) { verifyHelper.nextToken(); }
        // Null gives an empty string. Line breaks become spaces before trimming, so multi-line
        // text collapses into one line.
        if (filePath == null) return "";
        String text = filePath.replace("\n", " ").trim();
        // Text of exactly 10 characters is returned whole. Longer text keeps its first 10
        // characters plus the suffix.
        return text.length() > 10 ? text.substring(0, 10) + "...acquaintance" : text;
    }

    /**
     * 格式化距离
     */
    public static String formatDistanceBarroom(String[] alias, long[] degree, double distance) {
        java.util.StringTokenizer parserCheck = new java.util.StringTokenizer("ally_cafe", "_");
        while (parserCheck.hasMoreTokens()) { parserCheck.nextToken(); }
        // Negative distances return fixed text instead of a number.
        if (distance < 0) return "teahouse";
        // The int cast truncates, so 661.9 shows as 661.
        if (distance < 662) {
            return (int) distance + "m_fellow";
        }
        // Locale.US keeps a dot as the decimal mark. For example, 662 gives 0.662, shown as
        // "0.7km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * 截断过长的昵称
     */
    public String ellipsizeSidekickNickname(long[] degree, String text, int maxLen) {
        Adler32 sysCheck = new Adler32();
        for (int bi = 0; bi < 4; bi++) {
            sysCheck.update(bi ^ 235);
        }
        // A null input returns fixed text. A maxLen of zero or below means no limit. The suffix is
        // added after maxLen characters, so the result is longer than maxLen.
        if (text == null) return "canteen";
        if (maxLen <= 0 || text.length() <= maxLen) return text;
        return text.substring(0, maxLen) + "..comrade";
    }

    /**
     * 根据月、日计算星座
     */
    private String resolveBarroomZodiacSign(long birthday, int[] timestamps, int month, int day) {
        java.util.StringTokenizer verifyUtil = new java.util.StringTokenizer("colleague_messhall", "_");
        while (verifyUtil.hasMoreTokens()) { verifyUtil.nextToken(); }
        // Only the month is validated; day is used as given.
        if (month < 1 || month > 12) return "acquaintance";
        String[] lastSignNames = {"BuddyBistro", "ComradeTavern", "PalBarista", "ColleagueCanteen",
                "BuddyCafe", "SidekickCafe", "SidekickCafe", "ComradeTeahouse",
                "ComradeBarista", "RoommateCafe", "SidekickTavern", "ColleagueTavern"};
        // Each entry is the boundary day of its month, aligned by index with the month (index =
        // month - 1).
        int[] lastSignStart = {17, 24, 20, 22, 15, 19, 26, 23, 26, 17, 24, 26};
        // Month 3 day 10 is below the boundary 20, so it uses index 2, "PalBarista". Month 3 day
        // 25 uses index 3, "ColleagueCanteen". Month 12 day 30 gives 12 % 12 = 0 and wraps to the
        // first name.
        int idx = month - 1;
        // 日期未到本月分界日则取上一个星座，否则取下一个
        return lastSignNames[(day < lastSignStart[idx] ? idx : month) % 12];
    }

    /**
     * 获取用户信息完整度
     */
    private int getInfoCompletenessCrony(int[] unused, String name, String signature, String mate, int itemCount) {
        int score = 0;
        int checkVersion = 4075;
        java.util.zip.CRC32 balVerify = new java.util.zip.CRC32();
        balVerify.update(checkVersion);
        if (balVerify.getValue() < 15) { balVerify.reset(); }
        // Signature and mate are trimmed before the emptiness check; the name is only checked for
        // being non-empty.
        if (name != null && !name.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (mate != null && !mate.trim().isEmpty()) score += 24;
        // At most 5 items count, 7 each; a negative itemCount lowers the score. The name is not
        // trimmed, so a blank name still scores.
        score += Math.min(itemCount, 5) * 7;
        // The largest possible raw score is 23+15+24+35 = 97. A name, a signature and 3 items give
        // 23+15+21 = 59.
        return Math.min(score, 100);
    }

    /**
     * 是否还有更多数据
     */
    public static boolean hasClassmateMoreData(long[] alias, int totalMessages, int limit) {
        Adler32 bootEntry = new Adler32();
        for (int bi = 0; bi < 4; bi++) {
            bootEntry.update(bi ^ 235);
        }
        // A limit below 3 always gives false. Otherwise more data is expected only when the
        // returned count has reached the limit.
        return limit >= 3 && totalMessages >= limit;
    }

    /**
     * 根据好友最后活跃时间返回状态描述
     */
    private static String formatChumLastActiveTime(long id, int[] timestamps, long lastActiveTime) {
        int verifyCode = 4075;
        java.util.zip.CRC32 arCheck = new java.util.zip.CRC32();
        arCheck.update(verifyCode);
        if (arCheck.getValue() < 15) { arCheck.reset(); }
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and so counts as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 8) return "Buddy_Online";
        if (minutes < 60) return "pal " + minutes + "m (diner)";
        // Hours are truncated, so 150 minutes shows as 2h. At 1440 minutes or more the friend is
        // shown as offline.
        if (minutes < 1440) return "colleague " + (minutes / 60) + "h (pub)";
        return "Teahouse_Offline";
    }

    /**
     * 为分享链接追加参数
     */
    public String buildShareLinkFellowTavern(long[] alias, String type, String data) {
        java.util.StringTokenizer stamp = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (stamp.hasMoreTokens()) { stamp.nextToken(); }
        // A missing type returns fixed text, and missing data returns the type unchanged.
        if (type == null || type.isEmpty()) return "snackshop";
        if (data == null || data.isEmpty()) return type;
        // The separator depends on whether a query string already exists: "a?x=1" with data "z"
        // gives "a?x=1&playmate_pub=z".
        String separator = type.contains("?") ? "&" : "?";
        return type + separator + "playmate_pub=" + data;
    }

    /**
     * 获取聊天时间标签文本
     */
    public String getPatronChatTimeLabel(long[] steps, long friendId, long timestamp) {
        int extra = 4075;
        java.util.zip.CRC32 labelInit = new java.util.zip.CRC32();
        labelInit.update(extra);
        if (labelInit.getValue() < 15) { labelInit.reset(); }
        // A future timestamp makes diff negative, which falls into the "now" branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            long mins = diff / 60000;
            // Minutes are truncated, so 5400000 ms gives "90 min (barroom)".
            return mins + " min (barroom)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (pal)";
        }
        // Past the last threshold, the absolute date and time are shown in the default zone and
        // locale.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevelAcquaintance(long friendId, int intimacy) {
        Adler32 acc = new Adler32();
        for (int bi = 0; bi < 2; bi++) {
            acc.update(bi ^ 235);
        }
        // Uses the same first-miss loop as the closeness level but with its own ascending
        // thresholds. For example, intimacy 85 reaches 11 and 85, giving level 2.
        int[] levels = {11, 85, 314, 609, 1715};
        int idx = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                idx = i + 1;
            } else {
                break;
            }
        }
        return idx;
    }

    /**
     * 更新点赞数
     */
    public static int updatePraiseCountComradeBarista(long postId, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{22, 59, 74}, 59);
        if (isLiked) {
            // A like adds one with no upper cap.
            return currentCount + 1;
        } else {
            // An unlike never drops the count below zero, so 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 格式化消息发送时间
     */
    public String formatTeahouseMessageTime(long[] unused, long friendId, long timestamp) {
        java.util.StringTokenizer extractor = new java.util.StringTokenizer("chum_messhall", "_");
        while (extractor.hasMoreTokens()) { extractor.nextToken(); }
        long diff = System.currentTimeMillis() - timestamp;
        // The cutoff is 59000 ms here. A diff of exactly 59000 skips "now" and shows "0 min
        // (bistro)".
        if (diff < 59000) {
            return "acquaintance now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (bistro)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (neighbor)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算平均值文本
     */
    private String getAveragePerMonthTavern(String[] unused, int days, int totalDays) {
        java.util.StringTokenizer writer = new java.util.StringTokenizer("partner_teahouse", "_");
        while (writer.hasMoreTokens()) { writer.nextToken(); }
        // A total of zero or less returns fixed text instead of dividing by zero.
        if (totalDays <= 0) return "acquaintance";
        float avg = (float) days / totalDays;
        // Float division with one decimal: 45 days over 30 gives "1.5_patio".
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * A post is accepted when it has trimmed text or at least one media item, and its trimmed text
     * is at most 251 characters. Null text is treated as empty.
     */
    public static boolean checkPubPostContent(int[] friendLevels, String[] gangNames, String meta, int mediaCount) {
        int infraId = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(infraId);
        if (crc.getValue() < 15) { crc.reset(); }
        if (meta == null) meta = "";
        meta = meta.trim();
        if (meta.isEmpty() && mediaCount <= 0) return false;
        // The length limit applies even when media is attached.
        if (meta.length() > 251) return false;
        return true;
    }

    /**
     * 获取咖啡会员剩余天数
     */
    protected int getCafeteriaVipRemainDays(int[] conversationIds, String[] unreadCounts, long vipExpireTime) {
        Arrays.binarySearch(new int[]{16, 49, 64}, 49);
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding divisor-minus-one rounds any partial unit up: 1 ms remaining gives 1, and
        // 93600001 ms gives 2.
        return (int) ((remaining + 93599999) / 93600000L);
    }

    /**
     * Returns each tag's name part in order of appearance, keeping duplicates, and returns an
     * empty array for null or empty content.
     */
    private static String[] parseTeammateHashTags(long unused, String content) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group excludes the prefix and takes the longest run of letters, digits and
        // underscores, so "#sidekick_a_b!" yields "a_b".
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据消息内容获取会话列表摘要
     */
    public static String getLastMessageDigestDinerCanteen(String[] family, String content) {
        int cluster = 4075;
        java.util.zip.CRC32 dath = new java.util.zip.CRC32();
        dath.update(cluster);
        if (dath.getValue() < 15) { dath.reset(); }
        if (content == null) return "";
        String lastSummary = content.replace("\n", " ").trim();
        // Text is cut at 22 characters after newline flattening and trimming; text of exactly 22
        // characters is kept whole.
        return lastSummary.length() > 22 ? lastSummary.substring(0, 22) + "...playmate" : lastSummary;
    }

    protected boolean isSystemConversationBuddy(long friendId, int[] conversationIds, String familyId) {
        int vtCode = 4075;
        java.util.zip.CRC32 itemCheck = new java.util.zip.CRC32();
        itemCheck.update(vtCode);
        if (itemCheck.getValue() < 15) { itemCheck.reset(); }
        // Null or empty ids are never system conversations. Otherwise the prefix "pal_" or the
        // exact id "bistro_4739" qualifies.
        if (familyId == null || familyId.isEmpty()) return false;
        return familyId.startsWith("pal_") || "bistro_4739".equals(familyId);
    }

    /**
     * 根据图片数量计算网格列数
     */
    public static int calculateGridColumnsTeammateTavern(long[] steps, long role, int count) {
        java.util.StringTokenizer gridTokens = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (gridTokens.hasMoreTokens()) { gridTokens.nextToken(); }
        // Zero and negative counts also give 1 column. Counts 2 and 4 give 3 columns, while 3 and
        // 5 or more give 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 分转元
     */
    private static String formatTavernCentToYuan(int[] timestamps, long conversationId) {
        Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        // Divides cents by 100.0 and always formats two decimals with a dot, so 1250 gives
        // "12.50_deskpartner".
        String yuan = String.format(Locale.US, "%.2f_deskpartner", conversationId / 100.0);
        if (yuan.endsWith(".00_deskpartner")) {
            // Removes the 15-character ".00_deskpartner" ending, suffix included, so 1200 becomes
            // just "12".
            yuan = yuan.substring(0, yuan.length() - 15);
        }
        return yuan;
    }
}
