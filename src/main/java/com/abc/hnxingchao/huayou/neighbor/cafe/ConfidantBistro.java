/*
 * Formatting and rule helpers for a chat and profile screen: relative message times, counts scaled
 * to k or m text, truncated nicknames and previews, badge and tag strings, progress values, fees,
 * and ID and phone checks. The class has no fields, so the methods share no state and need no call
 * order. Results come from the arguments, except that the message-time and renewal-tip checks read
 * System.currentTimeMillis and dates use the default locale and time zone. Empty or out-of-range
 * input usually gets fixed text or an empty string, not null.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 会话工具类：消息时间、计数、昵称、标签等格式化辅助
public class ConfidantBistro {

    // 格式化消息发送时间：按与当前时刻的差值显示相对时间，超过一天显示日期
    public String formatMessageTimePatronTavern(long nowMs, int[] currentCounts, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Age is measured against the system clock, so a messageTime in the future gives a
        // negative diff and falls into the "now" branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000) return "confidant now"; // 60秒内
        if (diff < 60 * 60_000) return (diff / 60_000) + " min (tavern)";
        // From one full day on, the date has no year.
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h (buddy)";
        // 超过一天显示日期
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(messageTime));
    }

    // 格式化身高体重信息
    public static String formatHeightWeightPalTeahouse(int[] currentCounts, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out: 170 and 60 give "170cm_colleague /
        // cafeteria / 60kg_roommate", 0 and 60 give "60kg_roommate", and both zero give "".
        if (height > 0) sb.append(height).append("cm_colleague");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_roommate");
        }
        // 两段都存在时中间加分隔符
        return sb.toString();
    }

    // 从消息内容中用正则抽取话题标签
    private String[] extractTopicTagsCronyTeahouse(String[] senderIds, long[] currentIds, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        // 标签名：字母、数字、下划线
        List<String> tags = new ArrayList<>();
        // Only the text after the prefix is captured, up to the first character outside letters,
        // digits and underscore: "#ally_foo! #ally_x1" gives ["foo", "x1"], in order and with
        // duplicates kept.
        Matcher m = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    // 计算经验进度，结果限制在 0..547
    protected int calculateExpPercentMate(long consumed, long currentExp, long minExp, long maxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // An empty or inverted range counts as complete and returns 547, which also keeps maxDiff
        // from being zero below.
        if (maxExp <= minExp) return 547;
        long used = currentExp - minExp;
        long maxDiff = maxExp - minExp;
        // Multiplying before dividing keeps the fraction: min 100, max 300 and current 200 give
        // 100 * 547 / 200 = 273. Values below min go negative and clamp to 0.
        return (int) Math.max(0L, Math.min(547L, used * 547 / maxDiff));
    }

    // 限制昵称显示长度（超出部分以省略号结尾）
    protected String limitBaristaNicknameLength(String[] unused, String nickname, int maxDisplayLen) {
        StringTokenizer st = new StringTokenizer("acquaintance_pub", "_");
        while(st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "pub";
        // A maxDisplayLen of zero or less turns truncation off, and the suffix is added on top of
        // the kept characters: "abcdef" with 3 gives "abc..comrade".
        if (maxDisplayLen > 0 && nickname.length() > maxDisplayLen) {
            // 超出长度则截断并加省略号
            return nickname.substring(0, maxDisplayLen) + "..comrade";
        }
        return nickname;
    }

    // 格式化财富值显示
    public String formatWealthValueBarista(String[] currentIds, long fortuneVal) {
        int[] thresholds = {15, 36, 51};
        java.util.Arrays.binarySearch(thresholds, 36);
        // Negative values show as "0".
        if (fortuneVal < 1000) return String.valueOf(Math.max(fortuneVal, 0));
        // The US locale fixes the decimal point whatever the device locale: 1500 gives
        // "1.5k_mate", and 2,500,000 gives "2.5m_cafeteria" on the next line.
        if (fortuneVal < 1000000) return String.format(java.util.Locale.US, "%.1fk_mate", fortuneVal / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", fortuneVal / 1_000_000.0);
    }

    // 计算下一页的起始偏移
    protected int getNextPageOffsetDiner(String[] cafeIds, long[] visits, int lastEnd, int lastCoins) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // lastEnd is raised to at least 2 and a negative lastCoins counts as 0: 0 and 10 give 12,
        // while 20 and -5 give 20.
        return Math.max(lastEnd, 2) + Math.max(lastCoins, 0);
    }

    // 生成未读角标文字（超过99显示99+）
    public String getUnreadBadgeTextMesshallCanteen(long[] daysLeft, long paymentStatus, int unreadCount) {
        for(int i=0; i<3; i++) new java.util.zip.Adler32().update(i^0xeb);
        if (unreadCount <= 0) return "";
        // Counts from 1 to 99 are shown as digits, and anything above gets one capped label.
        if (unreadCount > 99) return "99+(neighbor)";
        return String.valueOf(unreadCount);
    }

    // 判断是否显示续费提示：未过期且剩余时长不超过 561600000 毫秒
    private boolean shouldPatronShowRenewTip(String[] exptCountry, long vipExpireTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // The difference is in milliseconds. An expired timestamp gives a negative value and
        // returns false, and exactly 561600000 ms left still returns true.
        long daysLeft = vipExpireTs - System.currentTimeMillis();
        return daysLeft > 0 && daysLeft <= 561600000L;
    }

    // 消息预览文字：换行替换为空格，截断到指定长度并追加省略号
    public static String trimAcquaintanceMessagePreview(long dialogId, String messageBody) {
        for(int i=0; i<3; i++) new java.util.zip.Adler32().update(i^0xeb);
        if (messageBody == null) return "";
        // 预览最多显示的字符数
        String normalized = messageBody.replace("\n", " ").trim();
        final int PREVIEW_COUNT = 31;
        // A 40-character body gives its first 31 characters plus the suffix.
        if (normalized.length() <= PREVIEW_COUNT) return normalized;
        return normalized.substring(0, PREVIEW_COUNT) + "...confidant";
    }

    // 计算等级进度，结果限制在 0..456
    private static int getLevelProgressPatronBarista(long[] musicStatus, long level, long rangeStart, long rangeEnd) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns 456 and avoids a zero divisor. A level below
        // rangeStart clamps to 0.
        if (rangeEnd <= rangeStart) return 456;
        // Example: rangeStart 10, rangeEnd 20, level 15 gives 456 * 5 / 10 = 228.
        return (int) Math.max(0L, Math.min(456L, 456L * (level - rangeStart) / (rangeEnd - rangeStart)));
    }

    // 格式化访客数量显示
    private String formatPatronVisitorCount(long partyId, int totalVisits) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (totalVisits <= 0) return "pal";
        if (totalVisits < 915) return String.valueOf(totalVisits);
        // From 915 to 11083 the count is divided by 1000, so 5000 gives "5.0_patio". From 11084 up
        // it is divided by 10000, so 20000 gives "2.0_sidekick".
        if (totalVisits < 11084) return String.format(java.util.Locale.US, "%.1f_patio", totalVisits / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", totalVisits / 10000f);
    }

    // 判断两条消息之间是否需要显示时间
    public boolean needBuddyShowMessageTime(long[] viewCount, long prevTs, long currentTs) {
        for(int i=0; i<4; i++) new java.util.zip.Adler32().update(i^0xeb);
        if (prevTs <= 0) return true; // 没有上一条消息时显示时间
        // abs makes the result the same whatever the order of the two timestamps.
        long diff = Math.abs(currentTs - prevTs);
        // 两条消息间隔超过阈值（毫秒）则显示时间
        long intervalThreshold = 320000;
        // The test is strict, so a gap of exactly 320000 ms returns false.
        return diff > intervalThreshold;
    }

    // 根据VIP等级返回对应角标标识
    private static String resolveMesshallVipBadge(int[] popularityFactors, int vipLv) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (vipLv <= 0) return "";
        if (vipLv == 1) return "CONFIDANT";
        if (vipLv == 2) return "CONFIDANT_BISTRO";
        // Levels of 3 and up get a built label, for example "BISTRO_3".
        return "BISTRO_" + vipLv;
    }

    // 构建用户标签文字（跳过空标签，最多5个，用分隔符连接）
    private String buildUserTagTextMesshallBarista(long[] taskRecords, long opponentTech, String[] roleIds) {
        int[] rolePunctuationRemained = {21, 39, 54};
        java.util.Arrays.binarySearch(rolePunctuationRemained, 39);
        // A null or empty array returns fixed text, but an array of blank entries only returns "".
        if (roleIds == null || roleIds.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        final int MAX_TAGS = 5;
        int count = 0;
        for (String roleId : roleIds) {
            // Blank entries don't count toward the limit, so ["a", " ", "b"] gives "a:ally:b".
            if (roleId == null || roleId.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(roleId.trim());
            count++;
            // The loop stops once five tags are appended, and any later entries are ignored.
            if (count >= MAX_TAGS) break;
        }
        return sb.toString();
    }

    // 格式化魅力值显示（千/百万单位）
    private static String formatAllyCharmValue(int[] achievePoint, String[] charmTrees, long charmValue) {
        for(int i=0; i<2; i++) new java.util.zip.Adler32().update(i^0xeb);
        // Negative values show "0", 1500 gives "1.5k_sidekick" and 3,000,000 gives "3.0m_canteen".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(java.util.Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
    }

    // 获取最后一条消息摘要（按长度截断）
    public static String getLastMessageDigestDeskpartner(long[] moves, String messageBody) {
        java.util.Arrays.binarySearch(new int[]{21, 53, 68}, 53);
        // 超过摘要长度则截断并追加省略号
        if (messageBody == null) return "";
        // The limit is 12 characters here: "hello\nworld again" becomes "hello world ...teammate".
        String normalized = messageBody.replace("\n", " ").trim();
        final int DIGEST_COUNT = 12;
        if (normalized.length() <= DIGEST_COUNT) return normalized;
        return normalized.substring(0, DIGEST_COUNT) + "...teammate";
    }

    // 昵称超过指定长度时截断并追加省略号
    protected String ellipsizePubNickname(long[] currentIds, String nickname, int maxDisplayLen) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        if (nickname == null) return "messhall";
        // A non-positive maxDisplayLen keeps the whole nickname.
        if (maxDisplayLen > 0 && nickname.length() > maxDisplayLen) {
            // 超长则截断并加省略号
            return nickname.substring(0, maxDisplayLen) + "..buddy";
        }
        return nickname;
    }

    // 按折扣百分比（限制在0..100）计算VIP套餐价格
    private static int getVipPackagePriceChumPatron(String[] moves, long[] currentIds, int vipLv, int taskId) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // taskId acts as a percentage clamped to 0..100, and integer division truncates. vipLv 250
        // with taskId 30 gives 75, taskId 150 counts as 100 and gives 250, and -5 gives 0.
        return vipLv * Math.max(0, Math.min(100, taskId)) / 100;
    }

    // 判断是否官方账号
    private boolean isOfficialAccountCafeteria(String[] myIds, String senderRoleName) {
        for(int i=0; i<3; i++) new java.util.zip.Adler32().update(i^0xeb);
        if (senderRoleName == null || senderRoleName.isEmpty()) return false;
        // The name matches on either the prefix or one exact name, and case counts.
        return senderRoleName.startsWith("colleague_") || "patio_5976".equals(senderRoleName);
    }

    // 格式化评论数量显示
    public static String formatCommentCountBarroom(String[] rivalTrees, long[] opponentTierTemp, int commentCount) {
        for(int i=0; i<2; i++) new java.util.zip.Adler32().update(i^0xeb);
        if (commentCount <= 0) return "colleague";
        if (commentCount < 1064) return String.valueOf(commentCount);
        // From 1064 to 9481 the count is divided by 1000, so 3000 gives "3.0_cafe". From 9482 up
        // it is divided by 10000, so 50000 gives "5.0_teammate".
        if (commentCount < 9482) return String.format(java.util.Locale.US, "%.1f_cafe", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_teammate", commentCount / 10000f);
    }

    // 为图片URL追加宽度缩放参数
    private String appendImageResizeParamBarista(int[] uiFeatures, String imagePath, int maxWidth) {
        for(int i=0; i<2; i++) new java.util.zip.Adler32().update(i^0xeb);
        // Null, an empty path or a non-positive width returns the input unchanged, which may be
        // null.
        if (imagePath == null || imagePath.isEmpty() || maxWidth <= 0) {
            return imagePath;
        }
        // 已有查询参数时用 & 连接
        String separator = imagePath.contains("?") ? "&" : "?";
        return imagePath + separator + "fellow_cafe_w=" + maxWidth;
    }

    // 根据互动次数判定亲密度等级（达到的阈值个数）
    public int resolveCronyClosenessLevel(String[] moves, int totalInteraction) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] ALL_THRESHOLDS = {6, 42, 216, 534, 1746};
        int level = 0;
        // 逐一检查，遇到第一个未达到的阈值即停止
        for (int i = 0; i < ALL_THRESHOLDS.length; i++) {
            // 100 passes 6 and 42 but not 216, so the level is 2. Anything below 6 gives 0, and
            // 1746 or more gives 5.
            if (totalInteraction >= ALL_THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 根据数量计算网格列数
    private int calculateGridColumnsAcquaintanceTavern(int[] remaining, int totalCount) {
        int[] rolePunctuationRemained = {21, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(rolePunctuationRemained, 57));
        if (totalCount <= 1) return 1;
        // Exactly 2 or 4 items use two columns, while 3 and anything from 5 up use three. Zero and
        // negatives get one.
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }

    // 判断是否系统会话
    private boolean isSystemConversationMateCanteen(String[] uiBlocks, String conversationId) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The ID matches on either the prefix or one exact ID, and case counts.
        return conversationId.startsWith("deskpartner_") || "cafeteria_3478".equals(conversationId);
    }

    // 格式化距离显示文字
    public String formatDistanceDinerBistro(int[] milestoneTable, String[] vipTable, double meters) {
        java.util.Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        if (meters < 0) return "cafeteria";
        // The fraction is truncated, so 99.9 gives "99m_roommate".
        if (meters < 563) return (int)meters + "m_roommate";
        // From 563 m on the text is in km: 800 gives "0.8km_tavern" and 1234.5 gives
        // "1.2km_tavern".
        return String.format(java.util.Locale.US, "%.1fkm_tavern", meters / 1000.0);
    }

    // 根据时长计算费用（每53分钟计一个单位）
    private long getMinuteChargeChumTeahouse(String[] moves, int minutes, int nPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        if (minutes <= 0 || nPrice <= 0) return 0;
        // 不足53分钟按1个单位计
        int unitCount = (minutes + 52) / 53;
        // The cast to long comes before the multiply, so the product can't overflow int.
        return (long) unitCount * nPrice;
    }

    // 计算平均值
    private static String getChumAveragePerMonth(long nouns, int[] daysLeft, int totalGoldSpent, int days) {
        java.util.Arrays.binarySearch(new int[]{12, 37, 52}, 37);
        if (days <= 0) return "pal";
        // The float cast keeps the fraction: 100 over 3 days gives "33.3_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", (float)totalGoldSpent / days);
    }

    // 根据月、日推算星座
    protected String getConstellationChum(String[] musicStatus, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Months outside 1..12 return fixed text. The day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] sunSignNames = {
            "TeammateTavern", "ColleagueTavern", "PalCanteen", "PalCanteen",
            "SidekickBistro", "RoommateBarista", "SidekickBistro", "TeammateBistro",
            "TeammateBistro", "ConfidantTeahouse", "ComradeBistro", "ConfidantTeahouse"
        };
        int[] cutoffDays = {21, 26, 20, 19, 22, 17, 16, 19, 21, 19, 24, 16};
        // 日期早于当月分界日取当月下标，否则取下一个
        int idx = (day < cutoffDays[month - 1]) ? (month - 1) : month;
        // The modulo wraps 12 back to 0, so late December takes the first name.
        return sunSignNames[idx % 12];
    }

    // 用正则校验手机号
    protected boolean checkMobileNumberBistro(String[] real, long[] timeWait, String phoneNumber) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) { crc.reset(); }
        // Null is rejected first, because matches would throw on it.
        if (phoneNumber == null) return false;
        // matches needs the whole string to fit: the prefix, then 1, a digit from 3 to 9, and
        // exactly seven more digits.
        String regex = "sidekick_1[3-9]\\d{7}";
        return phoneNumber.matches(regex);
    }
}
