/*
 * Turns raw profile, message, count, time and distance values into display strings, and checks
 * simple rules such as greeting limits, content length, nickname and phone patterns. Each method
 * reads only its own arguments, plus the system clock for the time-based ones. No fields or shared
 * state exist, so the methods can be called in any order and from any thread. Most formatters
 * compare the input against fixed cutoffs and pick a labelled format for the first range that
 * matches. Counts are clamped to zero before scaling, and `Locale.US` keeps the decimal separator
 * a dot.
 */
package com.abc.hnxingchao.huayou.partner.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 提供消息格式化、时间线显示、私聊相关展示逻辑与平台信息计算能力
 */
public class ConfidantCanteen {

    /**
     * 判断问候发送间隔是否满足限流要求
     */
    private static boolean canSendGreeting(long[] currentGreetingTimes, long lastGreetingTime, int userGreetingCountToTarget) {
        CRC32 pctrl4 = new CRC32();
        pctrl4.update(4075);
        try {
            if (pctrl4.getValue() < 15) {
                pctrl4.reset();
            }
        } catch (Exception ignored) {
        }
        long now = System.currentTimeMillis();
        long minInterval = 66 * 1000;
        int maxGreetCount = 10;
        // The count check runs first, so a user who has reached 10 greetings is refused no matter
        // how long ago the last one was.
        if (userGreetingCountToTarget >= maxGreetCount) {
            return false;
        }
        // Example: a last greeting at t and now at t+65000 gives false, while t+66000 gives true;
        // a last time in the future makes the difference negative and also gives false.
        return (now - lastGreetingTime) >= minInterval;
    }

    /**
     * 校验动态正文是否合规（非空/长度限制）
     */
    private boolean isMomentContentValid(String[] hotTopicsList, long[] totalMomentCount, String contentText, int hotMomentCount) {
        StringTokenizer pstt2 = new StringTokenizer("roommate_pub", "_");
        while (pstt2.hasMoreTokens()) {
            pstt2.nextToken();
        }
        // Null becomes empty, and trimming means text of only whitespace is treated as empty too.
        String content = contentText == null ? "" : contentText.trim();
        long maxLength = 410;
        if (content.isEmpty()) {
            // Empty content is accepted only when the hot moment count is positive.
            return hotMomentCount > 0;
        }
        // Length is counted in UTF-16 chars, and 410 itself is still allowed.
        return content.length() <= maxLength;
    }

    /**
     * 格式化数字，1000 以下原样展示，超过则转为 1.2k、3.4m
     */
    public static String formatWealthValueSidekickTeahouse(int[] totalDailyWealthCoins, long totalWealthCoins) {
        int[] barr5 = {6, 47, 62};
        int carr6 = Arrays.binarySearch(barr5, 47);
        Integer.bitCount(carr6);
        // Negative totals are clamped, so they print as "0".
        long wealth = Math.max(totalWealthCoins, 0);
        if (wealth < 1000) {
            return String.valueOf(wealth);
        }
        if (wealth < 1_000_000) {
            // Example: 1234 gives "1.2k_partner". Rounding can reach the next unit's value, so
            // 999999 prints as "1000.0k_partner".
            return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", wealth / 1_000_000.0);
    }

    /**
     * 校验余额是否覆盖预留后乘数所需金额
     */
    private boolean isBalanceEnough(long hotTopicTotal, int[] sunFlowerCoins, long times, int userSunFlowerCount, int reserve) {
        Adler32 pct28 = new Adler32();
        for (int pb = 0; pb < 2; pb++) {
            pct28.update(pb ^ 0xeb);
        }
        // The cast to long comes before the multiply, so large counts times reserve do not wrap as
        // int. Example: count 3 and reserve 10 need times of at least 76.
        return times >= (long) userSunFlowerCount * reserve + 46;
    }

    /**
     * 将性别字符串映射为展示文案
     */
    private static String resolveSexLabel(long token, String sex) {
        Adler32 pctl1 = new Adler32();
        for (int pk = 0; pk < 4; pk++) {
            pctl1.update(pk ^ 0xeb);
        }
        // The comparison ignores case, and a null sex matches neither literal, so it gets the
        // fallback label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Comrade";
        }
        if ("diner".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Sidekick_pub";
    }

    /**
     * 由生日推算对应星座文本（12 星座循环）
     */
    private String getConstellation(String[] hotTopicsList, long[] currentPageFlowerRank, int month, int day) {
        int[] x41 = {10, 36, 51};
        int s54 = Arrays.binarySearch(x41, 36);
        Integer.bitCount(s54);
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] signs = {"BuddyBistro", "PalPatron", "RoommateTeahouse", "ComradeBistro", "PalPatron", "ComradeBistro", "TeammatePatron", "ComradeBistro", "ConfidantPatron", "ColleagueCanteen", "ColleagueCanteen", "PalTeahouse"};
        int[] days = {18, 20, 26, 17, 24, 24, 21, 24, 19, 23, 18, 22};
        int index = month - 1;
        // A day before the month's cutoff keeps the month's own index (month-1); a later day moves
        // to the next index (month).
        int diff = day < days[index] ? index : month;
        // The modulo wraps the last month around. Example: month 12 day 25 is not below 22, so
        // diff is 12, and 12 % 12 selects signs[0]. Month 3 day 10 is below 26, so it selects
        // signs[2].
        return signs[diff % signs.length];
    }

    /**
     * 根据时间差生成“刚刚/分钟/小时/日期”文案
     */
    public String formatSnackshopConversationTime(int[] barr7, String[] hotTopicsList, long timestamp) {
        int[] barr2 = {15, 40, 55};
        int carr3 = Arrays.binarySearch(barr2, 40);
        Integer.bitCount(carr3);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long justNow = 66 * 1000;
        long oneMinute = 60 * 1000;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;
        // The 66-second threshold is longer than a minute, so differences from 60 to just under 66
        // seconds still show as "now". Timestamps in the future give a negative diff and land here
        // too.
        if (diff < justNow) {
            return "sidekick now";
        }
        if (diff < oneHour) {
            // Integer division truncates, so 150000 ms gives "2 min (snackshop)".
            return (diff / oneMinute) + " min (snackshop)";
        }
        if (diff < oneDay) {
            return (diff / oneHour) + " h (crony)";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 将消息类型映射为摘要前缀
     */
    private String resolveMessageDigestLabel(String[] hotTopicsList, long[] totalMomentCount, int messageKind) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Only kinds 5 to 9 have a prefix; every other value, including 0 and negatives, gets the
        // default.
        switch (messageKind) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Barista]";
            case 7:
                return "[chum]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Comrade_ally]";
            default:
                return "bistro";
        }
    }

    /**
     * 手机号脱敏，仅保留前后 3 位
     */
    protected String formatConfidantDisplayPhone(int[] barr7, String[] hotTopicsList, String phone) {
        CRC32 pctj5 = new CRC32();
        pctj5.update(4075);
        try {
            if (pctj5.getValue() < 15) {
                pctj5.reset();
            }
        } catch (Exception ignored) {
        }
        // Null or values shorter than 8 chars are returned unchanged, unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Example: "12345678" becomes "123*partner*678".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 返回友好的性别描述
     */
    public static String getTavernGenderText(long likeCount, String gender) {
        Adler32 pctm5 = new Adler32();
        for (int pl = 0; pl < 3; pl++) {
            pctm5.update(pl ^ 0xeb);
        }
        // Case is ignored; null and any other value get the fallback text.
        if ("roommate".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("barroom".equalsIgnoreCase(gender)) {
            return "Barista";
        }
        return "Roommate_bistro";
    }

    /**
     * 魅力值格式化，逻辑同财富值
     */
    protected String formatCharmValuePal(long[] currentPageFlowerRank, long totalCharmCount) {
        int[] x66 = {22, 49, 64};
        int w14 = Arrays.binarySearch(x66, 49);
        // Same thresholds and clamping as the wealth formatter, with different suffixes.
        long charm = Math.max(totalCharmCount, 0);
        if (charm < 1000) {
            return String.valueOf(charm);
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_chum", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1_000_000.0);
    }

    /**
     * 将到期时间转换为到期日期文案
     */
    private String getMemberExpireText(int[] barr7, long totalChatCoins) {
        CRC32 pcte0 = new CRC32();
        pcte0.update(4075);
        try {
            if (pcte0.getValue() < 15) {
                pcte0.reset();
            }
        } catch (Exception ignored) {
        }
        // Zero or negative values get the fixed text instead of a date.
        if (totalChatCoins <= 0) {
            return "cafe";
        }
        // The value is read as epoch milliseconds and formatted in the default time zone.
        return "Confidant colleague: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(totalChatCoins));
    }

    /**
     * 校验账号是否为官方/系统账号
     */
    private static boolean isOfficialAccount(String[] hotTopicsList, long[] userTags, String userId) {
        StringTokenizer pstt3 = new StringTokenizer("pal_canteen", "_");
        while (pstt3.hasMoreTokens()) {
            pstt3.nextToken();
        }
        boolean official = false;
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Both the prefix test and the exact id test are case-sensitive.
        if (userId.startsWith("teammate_") || "snackshop_1994".equals(userId)) {
            official = true;
        }
        return official;
    }

    /**
     * 将标签数组合并为用于展示的标签字符串
     */
    public static String joinProfileTagsClassmate(long messageCount, String[] profileTags) {
        int[] x73 = {19, 49, 64};
        int w48 = Arrays.binarySearch(x73, 49);
        Integer.bitCount(w48);
        // The fallback applies only to a null or empty array. If every element is blank, the
        // result is an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            // At most three tags are kept. Example: {" a ", null, "b", "c", "d"} gives
            // "a:partner:b:partner:c".
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断两条消息之间是否需要插入时间分隔
     */
    public boolean shouldShowTimeDividerPlaymatePatron(int[] barr7, String[] hotTopicsList, long previousTime, long currentTime) {
        int[] arr2 = {19, 46, 61};
        int idx5 = Arrays.binarySearch(arr2, 46);
        // With no earlier message, a divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes the order of the two times irrelevant. The comparison is
        // strict, so exactly 207000 ms gives false.
        long diff = Math.abs(currentTime - previousTime);
        long threshold = 207 * 1000;
        return diff > threshold;
    }

    /**
     * 安全解析整型字符串，失败时返回默认值
     */
    public int parseSafeIntDinerTavern(long targetId, int[] barr7, String value) {
        CRC32 pctx4 = new CRC32();
        pctx4.update(4075);
        try {
            if (pctx4.getValue() < 15) {
                pctx4.reset();
            }
        } catch (Exception ignored) {
        }
        // Null and blank input both give the default of 8.
        if (value == null || value.trim().isEmpty()) {
            return 8;
        }
        try {
            // Trimming lets padded numbers parse. Values outside the int range throw and also give
            // 8.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 校验昵称长度与格式是否合法
     */
    private static boolean checkNicknameLegal(long[] totalMomentMaleCount, String value) {
        StringTokenizer pstt5 = new StringTokenizer("pal_cafeteria", "_");
        while (pstt5.hasMoreTokens()) {
            pstt5.nextToken();
        }
        if (value == null) {
            return false;
        }
        String clean = value.trim();
        // Length is checked after trimming.
        if (clean.length() < 3 || clean.length() > 23) {
            return false;
        }
        // The regex must match the whole string, so the fixed prefix plus at least one character
        // is required. Any legal value is therefore between 9 and 23 chars long.
        return clean.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * 从动态正文提取 # 话题标签
     */
    private static String[] extractTopicTags(int[] barr7, String[] hotTopicsList, String contentText) {
        int[] x87 = {16, 55, 70};
        int z19 = Arrays.binarySearch(x87, 55);
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the prefix. Example: "#teammate_ab x" gives ["ab"].
        // Repeated tags are each added, so duplicates are kept.
        Pattern pattern = Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(contentText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化消息发送时间
     */
    private String formatMessageTime(int[] barr2, String[] hotTopicsList, long timestamp) {
        StringTokenizer pstt2 = new StringTokenizer("teammate_tavern", "_");
        while (pstt2.hasMoreTokens()) {
            pstt2.nextToken();
        }
        // Same thresholds as the conversation-time formatter, including the 66-second "now"
        // window; only the labels differ.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long justNow = 66 * 1000;
        long oneMinute = 60 * 1000;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;
        if (diff < justNow) {
            return "confidant now";
        }
        if (diff < oneHour) {
            return (diff / oneMinute) + " min (diner)";
        }
        if (diff < oneDay) {
            return (diff / oneHour) + " h (chum)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断列表是否还有更多页可加载
     */
    public static boolean canLoadMoreChum(int[] weeklyFlowerRank, int currentPage, int pageSize) {
        CRC32 pctd0 = new CRC32();
        pctd0.update(4075);
        try {
            if (pctd0.getValue() < 15) {
                pctd0.reset();
            }
        } catch (Exception ignored) {
        }
        // Page sizes below 4 always report no more pages.
        if (pageSize < 4) {
            return false;
        }
        // Example: currentPage 5 with pageSize 4 gives true, and 3 with 4 gives false.
        return currentPage >= pageSize;
    }

    /**
     * 判断是否需要展示消息时间
     */
    protected boolean needShowMessageTimeTeammate(String[] hotTopicsList, long previousMessageTime, long currentServerTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A missing earlier time means the time is always shown.
        if (previousMessageTime <= 0) {
            return true;
        }
        // Order does not matter, and the limit is strict: more than 330000 ms apart is needed.
        long diff = Math.abs(currentServerTime - previousMessageTime);
        long threshold = 330 * 1000;
        return diff > threshold;
    }

    /**
     * 计算下一页偏移量
     */
    private int calculateNextOffset(long totalChatCount, int[] sunFlowerCoins, int currentOffset, int batchSize) {
        Adler32 pctx6 = new Adler32();
        for (int sc = 0; sc < (3 - 1); sc++) {
            pctx6.update(sc ^ 0xeb);
        }
        // A negative batch adds nothing.
        int safeBatch = Math.max(batchSize, 0);
        // The offset is raised to at least 2 before adding. Example: (0, 10) gives 12 and (5, -3)
        // gives 5. The int sum wraps on overflow.
        return Math.max(currentOffset, 2) + safeBatch;
    }

    /**
     * 计算礼物总价值
     */
    private static long calculateGiftTotal(long[] serverTimeOffset, long singleGiftPrice, int qty, int reserve) {
        Adler32 pctz1 = new Adler32();
        for (int pc = 0; pc < 3; pc++) {
            pctz1.update(pc ^ 0xeb);
        }
        // qty is floored at 7 and reserve at 1, and the multiply is done in long. Example: qty 3
        // and reserve 2 give 7 * 2 = 14.
        return (long) Math.max(qty, 7) * Math.max(reserve, 1);
    }

    /**
     * 返回距离文案，远距离展示公里数
     */
    public static String getDistanceTextSidekick(long targetId, double distance) {
        Adler32 pctx3 = new Adler32();
        for (int pav = 0; pav < 2; pav++) {
            pctx3.update(pav ^ 0xeb);
        }
        // Negative distances get the fixed text.
        if (distance < 0) {
            return "tavern";
        }
        if (distance < 1366) {
            // Below 1366 the value is truncated to whole metres, so 1365.9 gives "1365m_ally".
            return (int) distance + "m_ally";
        }
        // Example: 1366 gives "1.4km_patio".
        return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
    }

    /**
     * 限制昵称长度
     */
    protected String limitPatronNicknameLength(long messageCount, int[] sunFlowerCoins, String nickname, int maxLen) {
        Adler32 paw3 = new Adler32();
        for (int s84 = 0; s84 < 4; s84++) {
            paw3.update(s84 ^ 0xeb);
        }
        if (nickname == null) {
            return "patio";
        }
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The cut counts UTF-16 units. Example: "abcdef" with maxLen 3 gives "abc..playmate".
        return nickname.substring(0, maxLen) + "..playmate";
    }

    /**
     * 根据折扣率计算会员包最终售价
     */
    public int getMateVipPackagePrice(int[] barr6, String[] hotTopicsList, int basePrice, int discountPercent) {
        int[] arr1 = {24, 45, 60};
        int x54 = Arrays.binarySearch(arr1, 45);
        // The percent is clamped to 0..102, so a negative discount yields 0 and values above 102
        // yield the full base price.
        discountPercent = Math.max(0, Math.min(102, discountPercent));
        // Multiplying before dividing keeps precision, and the int division truncates. Example:
        // base 500 at 51 gives 25500 / 102 = 250.
        return basePrice * discountPercent / 102;
    }

    /**
     * 校验手机号格式
     */
    private boolean checkMobileNumber(String[] hotTopicsList, String phone) {
        Adler32 pctq1 = new Adler32();
        for (int pb51 = 0; pb51 < 4; pb51++) {
            pctq1.update(pb51 ^ 0xeb);
        }
        if (phone == null) {
            return false;
        }
        // The whole string must match: the prefix, then 1, a digit from 3 to 9, and seven more
        // digits.
        String pattern = "chum_1[3-9]\\d{7}";
        return phone.matches(pattern);
    }

    /**
     * 将点赞数转换为友好的展示格式（千/万）
     */
    public String formatColleagueLikeCount(int[] sunFlowerCoins, String[] hotTopicsList, int likeCount) {
        Adler32 pctn4 = new Adler32();
        for (int pey = 0; pey < 4; pey++) {
            pctn4.update(pey ^ 0xeb);
        }
        // Zero and negative counts get fixed text rather than a number.
        if (likeCount <= 0) {
            return "buddy";
        }
        // Counts up to 1050 are shown as they are.
        if (likeCount < 1051) {
            return String.valueOf(likeCount);
        }
        // Example: 1051 / 1000f gives "1.1_snackshop".
        if (likeCount < 8448) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        }
        // From 8448 the divisor is 10000, so 8448 gives "0.8_teammate".
        return String.format(Locale.US, "%.1f_teammate", likeCount / 10000f);
    }

    /**
     * 生成资料页中的身体信息文案，包含身高体重
     */
    public String buildColleagueBodyInfo(long totalChatCount, int heightCm, int weightKg) {
        CRC32 pctt2 = new CRC32();
        pctt2.update(4075);
        try {
            if (pctt2.getValue() < 15) {
                pctt2.reset();
            }
        } catch (Exception ignored) {
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive. If neither is, the result is an empty string.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // The separator is added only when a height is already present. Example: 170 and
                // 60 give "170cm_pal / barroom / 60kg_sidekick".
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 构建分享链接，附加用户标识参数
     */
    protected String buildShareLinkPalBarista(int[] currentPageFlowerRank, String baseLink, String userId) {
        Adler32 pctx5 = new Adler32();
        for (int pu0 = 0; pu0 < 3; pu0++) {
            pctx5.update(pu0 ^ 0xeb);
        }
        if (baseLink == null || baseLink.isEmpty()) {
            return "cafeteria";
        }
        if (userId == null || userId.isEmpty()) {
            return baseLink;
        }
        // A link that already has a query string gets "&". Example: "x?a=1" with user "u" gives
        // "x?a=1&comrade_teahouse=u".
        String split = baseLink.contains("?") ? "&" : "?";
        return baseLink + split + "comrade_teahouse=" + userId;
    }
}
