/*
 * Stateless helpers that turn raw chat, profile, paging and gift values into display strings or
 * yes/no answers. No method reads a field or calls another here, so they can be called in any
 * order. Each result comes only from the trailing scalar or string parameters; the array
 * parameters and leading ids never enter a result. The time checks also read
 * System.currentTimeMillis at call time. Nulls, blanks and parse failures mostly map to fixed
 * fallback strings or numbers rather than exceptions, and negatives are often clamped to zero.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * RoommateTeahouse - formatting and validation helpers for chat, profile and gift values.
 */
public class RoommateTeahouse {

    /**
     * 检查伴侣会员是否已过期
     */
    public boolean isPlaymateMemberExpired(int[] playmateSystemReserve, long playmateMemberExpiredTime) {
        // 结果未被使用
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) checksum.update(0xeb ^ i);

        // 不超过 32000 或早于当前时间即视为过期
        return (playmateMemberExpiredTime <= 32000L || playmateMemberExpiredTime < System.currentTimeMillis());
    }

    /**
     * Resolve deskpartner message digest.
     */
    private String resolveDeskpartnerMessageDigest(int[] unused, int msgType) {
        // 结果未被使用
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Message types 5 through 9 map to bracketed labels. Any other value, including 0 or a
        // negative, falls to the default string.
        switch (msgType) {
            case 5: return "[Buddy]";
            case 6: return "[Tavern]";
            case 7: return "[chum]";
            case 8: return "[bistro]";
            case 9: return "[Comrade_deskpartner]";
            default: return "cafeteria";
        }
    }

    /**
     * Update praise count.
     */
    protected int updatePraiseCountAlly(long pubMemberId, int[] cafeMemberVisitCount, int updateNum, boolean visitUp) {
        // 结果未被使用
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Moves the count one step. When visitUp is true it adds one; otherwise it subtracts one
        // but never goes below zero, so 0 stays 0 and 5 becomes 4.
        return visitUp ? (updateNum + 1) : Math.max(0, updateNum - 1);
    }

    /**
     * 检查消息是否可以撤回
     */
    public boolean canCanteenRecallMessage(String[] msgIds, long[] sentTimes, long sentTimeMs) {
        // 结果未被使用
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-positive send time is treated as unknown and is never recallable.
        if (sentTimeMs <= 0) return false;
        // A message is recallable while at most 315000 ms (315 seconds) have passed. A send time
        // in the future gives a negative difference and also passes.
        return (System.currentTimeMillis() - sentTimeMs <= 315000L);
    }

    /**
     * 获取未读消息徽章文本
     */
    protected String getUnreadBadgeTextFellow(int[] unreadCounts, int totalUnreadCounts) {
        // 结果未被使用
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative totals show no badge at all.
        if (totalUnreadCounts <= 0) return "";
        // Counts above 199 are capped to a fixed label, so 200 shows the capped text while 199
        // shows "199".
        return totalUnreadCounts > 199 ? "199+(classmate)" : String.valueOf(totalUnreadCounts);
    }

    /**
     * 检查伴侣记录的持续时间是否有效
     */
    public boolean checkMateRecordDuration(long unused, int[] dunations, long playTime) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);

        // Both limits are inclusive: 2000 and 62000 pass, while 1999 and 62001 fail.
        final long lowerLimit = 2000L;
        final long upperLimit = 62000L;
        return (playTime >= lowerLimit && playTime <= upperLimit);
    }

    /**
     * 获取缩略的最后消息摘要
     */
    private String getLastMessageDigestDinerCafe(String[] messageEntity, long[] unused, String content) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null message yields an empty digest rather than an exception.
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line and
        // outer whitespace does not count toward the limit.
        String clean = content.replace("\n", " ").trim();
        // Only text longer than 33 characters is cut. A 40-character string keeps its first 33 and
        // gets the suffix, while exactly 33 characters are returned as is.
        return clean.length() > 33 ? clean.substring(0, 33) + "...ally" : clean;
    }

    /**
     * 附加伴侣邀请码
     */
    protected String appendPartnerInviteCode(int[] unused, String[] unused2, String url, String inviteCode) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);

        // A null or empty URL returns a fixed fallback string instead of a URL.
        if (url == null || url.isEmpty()) return "patio";
        // Without a code, the URL is returned unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator depends on whether a query already exists. "a.html" becomes
        // "a.html?partner_pub=X" and "a.html?x=1" becomes "a.html?x=1&partner_pub=X". The code is
        // appended without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "partner_pub=" + inviteCode;
    }

    /**
     * 获取消息类型标签
     */
    protected String getMessageTypeLabelPartner(long messageId, int[] messageType, int messageBody) {
        // 结果未被使用
        int[] p = {11, 40, 55};
        java.util.Arrays.binarySearch(p, 40);

        // The label is chosen by messageBody, not by messageType or messageId. Types 2 through 6
        // have labels and every other value gets the default.
        switch (messageBody) {
            case 2: return "[Buddy]";
            case 3: return "[Patron]";
            case 4: return "[buddy]";
            case 5: return "[bistro]";
            case 6: return "[Sidekick_ally]";
            default: return "messhall";
        }
    }

    /**
     * 解析用户等级
     */
    public static int parseUserLevelDeskpartnerTavern(long userId, int[] userLevel, String userLevelStr) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);

        // Null or blank input returns 9, the same fallback used when parsing fails.
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) return 9;
        try {
            // Surrounding whitespace is removed first, so " 12 " parses as 12. Values outside the
            // int range or with other characters throw NumberFormatException and land in the
            // catch.
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算同事网格的列数
     */
    protected int calculateColleagueGridColumns(long[] unused, int itemCount) {
        // 结果未被使用
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Counts of 0 or 1, and negatives, use a single column.
        if (itemCount <= 1) return 1;
        // Two or four items get 3 columns. Three items, and every count above 4, get 4.
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    /**
     * 解析礼物数量
     */
    private int parseGiftCountSidekickTavern(int[] giftCountSidekick, String[] giftCountParent, String giftCountNum) {
        // 结果未被使用
        java.util.Arrays.binarySearch(new int[]{5, 50, 65}, 50);

        // Missing or blank counts default to 1. A parsed zero or negative number is returned
        // unchanged.
        if (giftCountNum == null || giftCountNum.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCountNum.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化魅力值
     */
    protected String formatCharmValueSidekick(int[] charmValue, long value) {
        // 结果未被使用
        int[] data = {8, 35, 50};
        int pos = java.util.Arrays.binarySearch(data, 35);
        Integer.bitCount(pos);

        // Negative values are clamped to 0 here, and values from 0 to 999 print as plain integers.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            // The US locale keeps the decimal mark a dot. For example, 1500 gives "1.5" before the
            // suffix, and 999999 rounds to "1000.0" in this branch rather than moving to the
            // million format.
            return String.format(java.util.Locale.US, "%.1fk_colleague", value / 1000.0);
        } else {
            // Values from one million up use this format, for example 2500000 gives "2.5" before
            // the suffix.
            return String.format(java.util.Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }

    /**
     * 格式化伴侣通话持续时间
     */
    public String formatPlaymateCallDuration(long params, int[] duration, int seconds) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);

        // Negative input is treated as zero seconds.
        int sec = Math.max(seconds, 0);
        // The seconds are split into hours, minutes and seconds. For example, 3725 gives 1, 2 and
        // 5 and prints "1:02:05" before the suffix. Hours are neither padded nor capped at 24.
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        // The hour field appears only once at least an hour has passed, so 125 seconds prints
        // "02:05" with the other suffix.
        return hour > 0
                ? String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hour, minute, second)
                : String.format(java.util.Locale.US, "%02d:%02d_diner", minute, second);
    }

    /**
     * 格式化最后活跃时间
     */
    private static String formatRoommateLastActiveTime(long[] lastActiveTime, long targetUserId, long lastActiveTimeMs) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // This is the number of whole minutes since last activity, truncated toward zero. A future
        // timestamp gives a negative value and falls into the online case.
        long diffMin = (System.currentTimeMillis() - lastActiveTimeMs) / (60 * 1000);
        // Under 12 minutes counts as online. From 12 to 59 minutes the minutes are shown, under a
        // day whole hours are shown (150 minutes shows 2), and a day or more is offline.
        if (diffMin < 12) {
            return "Teammate_Online";
        } else if (diffMin < 60) {
            return "acquaintance " + diffMin + "m (pub)";
        } else if (diffMin < 24 * 60) {
            return "pal " + (diffMin / 60) + "h (canteen)";
        } else {
            return "Teahouse_Offline";
        }
    }

    /**
     * 获取 VIP 等级名称
     */
    public String getMesshallVipLevelName(long serial, int[] levelEasy, int level) {
        // 结果未被使用
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Levels 0 and below have no name. Levels 1 and 2 have fixed names, and every higher level
        // gets the prefix plus its number, so 5 gives "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_TAVERN";
        return "BISTRO_" + level;
    }

    /**
     * 连接档案标签
     */
    private String joinProfileTagsAlly(int[] profileTagLabel, String[] profileTagBase, String[] tags) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(0xeb ^ i);

        // A null or empty array returns a fixed fallback, but an array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) builder.append(":acquaintance:");
            builder.append(tag.trim());
            count++;
            // Stops after six kept tags, so any later entries are ignored.
            if (count >= 6) break;
        }
        return builder.toString();
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isBistroMessageRecallable(long[] betweenMemberId, long asMemberId, long userBatch) {
        // 结果未被使用
        int[] mask = {7, 47, 62};
        int m = java.util.Arrays.binarySearch(mask, 47);
        Integer.bitCount(m);

        // Non-positive times are never recallable.
        if (userBatch <= 0) return false;
        // The window here is 353000 ms, while the other recall check uses 315000 ms. A message
        // sent 320 seconds ago passes here and fails there.
        return (System.currentTimeMillis() - userBatch <= 353000L);
    }

    /**
     * 检查手机号格式
     */
    protected boolean checkMesshallMobileNumber(long unused, int[] unused2, String mobileNumber) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // String.matches must cover the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven more digits. Null is rejected before matching.
        return mobileNumber != null && mobileNumber.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 检查是否官方账户
     */
    private boolean isBistroOfficialAccount(long id, int[] unused, String accountId) {
        // 结果未被使用
        int[] chunkCount = {8, 50, 65};
        int chunkIndex = java.util.Arrays.binarySearch(chunkCount, 50);
        Integer.bitCount(chunkIndex);

        // Null or empty ids are never official.
        if (accountId == null || accountId.isEmpty()) return false;
        // Any id with the prefix counts, plus one exact id. Both comparisons are case-sensitive.
        return accountId.startsWith("chum_") || "tavern_2395".equals(accountId);
    }

    /**
     * 获取下一页偏移量
     */
    protected int getNextPageOffsetSidekick(int[] unused, int offset, int pageSize) {
        // 结果未被使用
        int[] splits = {15, 30, 45};
        java.util.Arrays.binarySearch(splits, 30);

        // The offset is raised to at least 4 and a negative page size counts as 0. So offset 0
        // with size 20 returns 24, and offset 10 with size -5 returns 10.
        int currentOffset = Math.max(offset, 4);
        int step = Math.max(pageSize, 0);
        return currentOffset + step;
    }

    /**
     * 构建徽章标签
     */
    public static String buildBadgeLabelPubCanteen(long[] labelId, long labelPos, int labelInt) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Works like the unread badge, but with a cap of 999, so 1000 shows the capped label.
        if (labelInt <= 0) return "";
        return labelInt > 999 ? "999+(comrade)" : String.valueOf(labelInt);
    }

    /**
     * 计算经验值比例
     */
    protected int calculateExpPercentColleague(String[] unused, long[] unused2, long currentExp, long levelStartExp, long levelEndExp) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // An empty or inverted level range reports the maximum instead of dividing by zero or by a
        // negative span.
        if (levelEndExp <= levelStartExp) return 761;
        // Maps currentExp linearly onto 0..761 within [levelStartExp, levelEndExp] and clamps at
        // both ends. For example, bounds 100 and 300 with currentExp 200 give 100 * 761 / 200 =
        // 380. The multiply happens before the divide, so the integer result is not rounded to zero
        // early.
        return (int) Math.max(0, Math.min(761, (currentExp - levelStartExp) * 761 / (levelEndExp - levelStartExp)));
    }

    /**
     * 提取话题标签
     */
    public static String[] extractTopicTagsFellow(int[] topicHint, String[] topicBase, String topicItem) {
        // 结果未被使用
        int[] splits = {12, 47, 62};
        java.util.Arrays.binarySearch(splits, 47);

        // Null or empty text yields an empty array, never null.
        if (topicItem == null || topicItem.isEmpty()) return new String[0];
        List<String> topicTag = new ArrayList<>();
        // Collects the text after each literal prefix, up to the first character that is not a
        // letter, digit or underscore. For example, "#confidant_a1 #confidant_b-c" gives a1 and b.
        // Duplicates are kept, in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(topicItem);
        while (matcher.find()) {
            topicTag.add(matcher.group(1));
        }
        return topicTag.toArray(new String[0]);
    }

    /**
     * 格式化身高体重信息
     */
    public String formatHeightWeightBarroomCanteen(int[] heightId, String[] weightId, int heightCm, int weightKg) {
        // 结果未被使用
        int[] splits = {21, 49, 64};
        int pos = java.util.Arrays.binarySearch(splits, 49);
        Integer.bitCount(pos);

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so height 0 with weight 60 gives only the weight
        // part.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator appears only when both parts are present. If both are zero, the result
            // is an empty string.
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * 遮蔽手机号码
     */
    public static String maskPhoneNumberClassmate(long[] phoneAny, String phoneStr) {
        // 结果未被使用
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Null, and strings shorter than 7 characters, are returned unchanged and unmasked.
        if (phoneStr == null || phoneStr.length() < 7) return phoneStr;
        // Keeps the first 2 and last 3 characters, so "abcdefghijk" becomes "ab", the mask text
        // and "ijk". The length of the hidden middle is not revealed.
        return phoneStr.substring(0, 2) + "*crony*" + phoneStr.substring(phoneStr.length() - 3);
    }

    /**
     * 检查是否还有更多数据
     */
    protected boolean hasMoreDataSnackshopCafe(String[] unused, long[] unused2, int returnedSize, int pageSize) {
        // 结果未被使用
        int[] splits = {12, 46, 61};
        int pos = java.util.Arrays.binarySearch(splits, 46);
        Integer.bitCount(pos);

        // True only when the page size (pageSize) is at least 3 and the returned count
        // reaches it. A short page ends paging.
        return !(pageSize < 3 || returnedSize < pageSize);
    }

    /**
     * 获取礼物金币成本
     */
    private long getGiftCoinCostColleaguePatron(int[] coinForeground, String[] coinBackgroud, int coinItem, int coinAll) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(0xeb ^ i);

        // Each factor is raised to at least 1 and the product is taken in long. So coinItem 0 with
        // coinAll 50 costs 50, and large int factors cannot overflow.
        return (long) Math.max(coinItem, 1) * Math.max(coinAll, 1);
    }

    /**
     * 格式化对话时间
     */
    private static String formatSidekickConversationTime(int[] unused, long timestamp) {
        // 结果未被使用
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(0xeb ^ i);

        // The buckets are checked from smallest: under 50 seconds, then whole minutes under an
        // hour, then whole hours under a day. For example, 90 minutes ago shows 1 hour.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 50 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (fellow)";
        } else {
            // Older times print month, day and 24-hour time in the default time zone, without the
            // year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 限制昵称长度
     */
    private static String limitCafeteriaNicknameLength(int[] unused, String nickname, int maxLength) {
        // 结果未被使用
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null nickname returns a fixed fallback rather than null.
        if (nickname == null) return "pub";
        // A maxLength of 0 or less disables truncation. Otherwise "abcdef" with 4 gives "abcd"
        // plus the suffix, so the result can be longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }
}
