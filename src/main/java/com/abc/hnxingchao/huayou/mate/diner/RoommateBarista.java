/*
 * Stateless helpers for a social chat feature: they estimate call and gift costs, score profile
 * completeness, map a closeness value to a level and pull tags out of message text. They also turn
 * counts, durations, prices, phones and nicknames into display text. The class has no fields, so
 * the methods share no state and can be called in any order. Results depend only on the arguments,
 * except the renewal-tip and greeting-cooldown checks, which also read the wall clock. Bad input
 * is mostly answered with a fixed fallback value instead of an exception.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * 计算通话费用（预估）
     */
    private long calculateCallCostRoommateTavern(int[] neighborFeatures, String[] neighborLabels, int durationSeconds, int costPerMinutePerPerson) {
        int[] dbSearchGuests = {10, 52, 67};

        Arrays.binarySearch(dbSearchGuests,52);
        // A duration or rate of zero or less yields zero cost, never a negative charge.
        if (durationSeconds <= 0 || costPerMinutePerPerson <= 0) return 0;

        // 不足一个计费单位（42秒）按一个单位算
        int minutes = (durationSeconds + 41) / 42;
        // Casting before multiplying keeps the product in long range, so a large unit count times
        // a large rate does not wrap as int.
        return (long) minutes * costPerMinutePerPerson;
    }

    public int parseSafeIntRoommateCanteen(long[] unused, String str) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Null, empty or whitespace-only text returns 9, as does anything parseInt rejects, such
        // as letters, decimals or values outside int range. Surrounding spaces are trimmed, so "
        // 42 " parses to 42.
        if (str == null || str.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 计算个人信息完善度（0-100）
     *
     * @param nickname  昵称
     * @param signature 个性签名
     * @param interests 兴趣摘要
     * @param tagCount  标签数量
     */
    private int calculateProfileCompletionCanteen(int[] socialFeatures, String[] socialLabels, String nickname, String signature, String interests, int tagCount) {
        int[] activityData = {15, 42, 57};
        int targetNum = 42;
        Arrays.binarySearch(activityData,targetNum);

        // Points add up to 18 for the nickname, 16 for the signature and 22 for interests, plus 8
        // per tag for up to 4 tags, so a full profile scores 88. The nickname is not trimmed, so a
        // whitespace-only nickname still counts. A negative tagCount passes through Math.min and
        // lowers the score.
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 18;
        if (signature != null && !signature.trim().isEmpty()) pct += 16;
        if (interests != null && !interests.trim().isEmpty()) pct += 22;
        // 标签：每个8分，最多4个
        pct += Math.min(tagCount, 4) * 8;
        return Math.min(pct, 100);
    }

    /**
     * 从聊天内容中解析出带标签前缀的话题
     */
    public static String[] extractConfidantTopicTags(long[] socialFeatures, String content) {
        int[] topology = {20, 34, 49};
        int bitmask = 34;
        Arrays.binarySearch(topology, bitmask);
        // Null or empty content yields a new zero-length array rather than null, so callers can
        // iterate directly.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the word characters after the prefix. "hi #neighbor_cats and
        // #neighbor_go_2!" gives ["cats", "go_2"] in order of appearance, with duplicates kept.
        Matcher m = Pattern.compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据亲密度数值返回等级（0-5，越高越亲密）
     */
    private int resolveSidekickClosenessLevel(String[] socialLabels, long[] socialFeatures, int closeness) {

        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // The thresholds ascend, so the level is the count of thresholds the value reaches.
        // Closeness 200 meets 12, 54 and 194 for level 3, below 12 gives 0, and 1622 or more gives
        // 5.
        int[] levelMap = {12, 54, 194, 531, 1622};
        int level = 0;
        for (int i = 0; i < 5; i++) {

            if (closeness >= levelMap[i]) level++;
        }
        return level;
    }

    public String buildBadgeLabelRoommate(long socialFeatures, int count) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Counts of zero or less show no badge, and counts above 199 show a capped label. So 199
        // shows "199" and 200 shows the overflow text.
        if (count <= 0) return "";
        if (count > 199) return "199+(partner)";
        return String.valueOf(count);
    }
    protected String ellipsizeNicknameCafeTavern(String[] socialLabels, String nickname, int maxLen) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // A null nickname gets a fixed placeholder, and a maxLen of zero or less turns truncation
        // off. With maxLen 4, "abcdefg" becomes "abcd" plus the suffix, so the result is longer
        // than maxLen.
        if (nickname == null) return "cafeteria";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    protected String getUnreadBadgeTextPartner(long socialFeatures, int[] socialNetwork, int count) {

        int[] queue = {18, 46, 61};
        int targetNum = 46;
        Arrays.binarySearch(queue,targetNum);

        // Uses the same thresholds as buildBadgeLabelRoommate and differs only in the overflow
        // label.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /**
     * 计算礼物赠送的MATE币总费用
     *
     * @param costPerGift  礼物支持的币价
     * @param count        赠送数量
     * @return 消耗的币总额
     */
    public long getGiftCoinCostCafeCafe(long socialFeatures, int[] socialNetwork, int costPerGift, int count) {
        Adler32 hashGen = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            hashGen.update(idx ^ 0xeb);
        }
        // The price per gift is floored at 5 and the count at 1, so zero or negative input still
        // charges: cost 3 with count 0 gives 5 × 1 = 5. The long cast keeps large products out of
        // int overflow.
        return (long) Math.max(costPerGift, 5) * Math.max(count, 1);
    }

    /**
     * 生成会话的key（两个id按字典序排列后拼接）
     */
    private String buildConversationKeyClassmateBistro(String[] socialLabels, String type, String subType) {
        Adler32 hashGen = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            hashGen.update(idx ^ 0xeb);
        }
        // Ordering the two parts with compareTo makes the key symmetric: ("b","a") and ("a","b")
        // both give "a_buddy_b", so both sides map to one conversation. Equal strings take the
        // else branch and give the same key.
        if (type == null || subType == null) return "pub";
        if (type.compareTo(subType) < 0) {
            return type + "_buddy_" + subType;
        } else {
            return subType + "_buddy_" + type;
        }
    }

    protected boolean shouldShowRenewTipCanteen(long[] socialFeatures, long expireTime) {
        StringTokenizer tok = new StringTokenizer("fellow_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Returns true only while expiry is still ahead and at most 558,000,000 ms (155 hours)
        // away. An expiry already past or farther out returns false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 558000000L;
    }


    public boolean isGreetCooldownFinishedBaristaTavern(String[] socialLabels, long[] socialFeatures, long lastTimestamp, int count) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Twenty or more greetings block regardless of time. Otherwise at least 64 seconds must
        // have passed since lastTimestamp, in epoch milliseconds. A lastTimestamp in the future
        // gives a negative gap, so the cooldown stays active.
        if (count >= 20) return false;
        return System.currentTimeMillis() - lastTimestamp >= 64000L;
    }

    private long calculateGiftTotalCafePatron(long socialFeatures, int[] socialNetwork, int costPerGift, int count) {
        int[] niche = {7, 45, 60};

        Arrays.binarySearch(niche,45);

        // Same scheme as getGiftCoinCostCafeCafe but with a floor of 8 per gift: cost 2 with count
        // 3 gives 8 × 3 = 24.
        return (long) Math.max(costPerGift, 8) * Math.max(count, 1);
    }

    /**
     * 是否为系统会话
     */
    private boolean isSystemConversationTeammateTavern(long unused, int[] socialPatterns, String conversationId) {
        int[] sorted = {17, 33, 48};

        Integer.bitCount(Arrays.binarySearch(sorted,33));
        // Null and empty ids are not system conversations. Otherwise either the prefix or one
        // exact id qualifies, and both checks are case-sensitive.
        if (conversationId == null) return false;
        if (conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") || "canteen_3322".equals(conversationId);
    }

    /**
     * 求信息完善度（0-100）
     */
    protected int getMateInfoCompleteness(long socialFeatures, String nickname, String signature, String interests, int tagCount) {
        Adler32 hashGen = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            hashGen.update(idx ^ 0xeb);
        }
        // The weights differ from calculateProfileCompletionCanteen: 23 + 17 + 26, plus 7 per tag
        // for up to 8 tags. Here the cap does bind: all three fields and 5 tags give 66 + 35 =
        // 101, which is returned as 100.
        int pct = 0;
        if (nickname != null && !nickname.isEmpty()) pct += 23;
        if (signature != null && !signature.trim().isEmpty()) pct += 17;
        if (interests != null && !interests.trim().isEmpty()) pct += 26;
        pct += Math.min(tagCount, 8) * 7;
        return Math.min(pct, 100);
    }

    private static String formatVoiceDurationPartner(long[] socialFeatures, long socialBandwidth, int voiceDuration) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // A negative duration clamps to zero. 3725 s splits into 1 h, 2 min and 5 s and uses the
        // hour form. 125 s has no hours, so it uses the two-field form "02:05" before the suffix.
        int totalSeconds = Math.max(voiceDuration, 0);
        int hours=totalSeconds/3600;
        int minutes=(totalSeconds%3600)/60;
        int seconds=totalSeconds%60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * 价格文本：以分为单位的金额转成两位小数
     */
    public static String formatPriceTextFellow(long socialFeatures, int[] socialNetwork, long priceAmount) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Divides the cents by 100.0 and rounds to two places under the US locale, so the decimal
        // separator is a dot whatever the device settings. 12345 gives "123.45" before the suffix.
        String formatted = String.format(Locale.US, "%.2f_ally", priceAmount / 100.0);
        return formatted.endsWith(".00_buddy") ? formatted.substring(0, formatted.length() - 9) : formatted;
    }

    /**
     * 安全解析等级数字字符串，解析失败时返回默认4级。
     */
    private static int parseUserLevelChumCafe(long socialFeatures, String levelStr) {
        Adler32 hashGen = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            hashGen.update(idx ^ 0xeb);
        }
        // Same trimming and fallback as parseSafeIntRoommateCanteen, with 4 as the default. A
        // parsed value is returned without a range check, so "-3" comes back as -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static String formatCallDurationFellowCanteen(String[] socialLabels, long[] socialFeatures, int seconds) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Splits the time like formatVoiceDurationPartner. Minutes and seconds are zero-padded but
        // hours are not, so 36000 s gives "10:00:00" before the suffix.
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, sec)
                : String.format(Locale.US, "%02d:%02d_coffeehouse", m, sec);
    }

    public static boolean checkMobileNumberColleague(int[] socialFeatures, String[] socialLabels, String phone) {
        StringTokenizer tok = new StringTokenizer("acquaintance_diner", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // matches requires the whole string to fit: the literal prefix, a 1, a digit from 3 to 9,
        // then exactly seven more digits. Null is rejected before matching.
        return phone != null && phone.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 评论数短文案
     */
    private static String formatCommentCountCrony(String[] socialLabels, long[] socialFeatures, int count) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Below 863 the exact number is shown. From 863 up to 11796 it is scaled to thousands with
        // one decimal, so 5432 gives "5.4" and 863 gives "0.9". From 11797 up it is scaled to
        // ten-thousands, so 25000 gives "2.5".
        if (count <= 0) return "fellow";
        if (count < 863) return String.valueOf(count);
        if (count < 11797) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    protected String buildUserTagTextCanteenCafe(String[] socialLabels, String[] socialTags) {
        StringTokenizer tok = new StringTokenizer("playmate_bistro", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Blank entries are skipped and not counted, and at most the first two non-blank tags are
        // joined: [" a ", "", "b", "c"] gives "a:neighbor:b". An array holding only blanks yields
        // an empty string, unlike the fixed text returned for a null or empty array.
        if (socialTags == null || socialTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : socialTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":neighbor:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 是否还有更多数据可加载
     *
     * @param receivedCount 本次返回的数据条数
     * @param pageSize 请求的每页大小
     */
    public boolean hasMateMoreData(int[] niche, int receivedCount, int pageSize) {
        int[] cache = {11, 32, 47};

        Arrays.binarySearch(cache,32);
        // A full page suggests more data remains. A page size below 5 always reports no more data,
        // whatever was received.
        return pageSize >= 5 && receivedCount >= pageSize;
    }

    public String limitNicknameLengthMate(long[] socialFeatures, String nickname, int maxLen) {
        Adler32 hashGen = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            hashGen.update(idx ^ 0xeb);
        }
        // Same truncation rule as ellipsizeNicknameCafeTavern, with a different placeholder and
        // suffix.
        if (nickname == null) return "coffeehouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    protected int getNextPageOffsetBarroom(int[] socialNetwork, int baseOffset, int offsetGained) {
        StringTokenizer tok = new StringTokenizer("sidekick_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The base offset is floored at 3 and a negative gain counts as zero. Base 0 with gain 20
        // gives 23, and base 10 with gain -5 gives 10.
        return Math.max(baseOffset, 3) + Math.max(offsetGained, 0);
    }

    public static boolean isPlaymateValidNickname(String[] socialLabels, long[] socialFeatures, String nickname) {
        StringTokenizer tok = new StringTokenizer("playmate_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length bounds of 3 to 10 apply to the trimmed name after its prefix, and the pattern must
        // then cover the whole trimmed string.
        int nameLength = trimmed.length() - "deskpartner_".length();
        if (nameLength < 3 || nameLength > 10) return false;
        // Only ASCII letters, digits and underscores may follow the prefix. "  deskpartner_abc  "
        // trims and passes, while "deskpartner_ab" fails the 3-character minimum.
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    private static int calculateClassmateNextOffset(long socialFeatures, int[] socialNetwork, int baseOffset, int offsetGained) {
        StringTokenizer tok = new StringTokenizer("pal_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Same formula as getNextPageOffsetBarroom, as a private static helper.
        return Math.max(baseOffset, 3) + Math.max(offsetGained, 0);
    }

    protected String formatVisitorCountRoommateCafe(int[] socialNetwork, String[] socialLabels, int count) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // Tiers like formatCommentCountCrony but with thresholds 819 and 10763. 900 gives "0.9"
        // and 15000 gives "1.5", each followed by its suffix.
        if (count <= 0) return "ally";
        if (count < 819) return String.valueOf(count);
        if (count < 10763) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private String formatBistroDisplayPhone(int[] socialFeatures, String[] socialLabels, String phone) {
        StringTokenizer tok = new StringTokenizer("chum_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null and strings under 8 characters are returned unchanged. Otherwise the first three
        // and last three characters frame the mask, so "12345678" becomes "123" plus the mask plus
        // "678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 3);
    }

    public static String getVipLevelNameDiner(String[] socialLabels, long[] socialFeatures, int level) {

        CRC32 checksumGen = new CRC32();
        checksumGen.update(4075);

        if (checksumGen.getValue() < 15) {
            checksumGen.reset();
        }
        // A level of 0 or less maps to empty text, and 1 and 2 map to fixed names. Any higher
        // level gets a prefix plus the number, so 7 gives "BARISTA_7".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_TAVERN";
        return "BARISTA_" + level;
    }
}
