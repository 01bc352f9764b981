/*
 * Stateless helpers that turn timestamps, counts, durations and profile fields into display
 * strings, and answer yes/no checks on time windows, paging and balances. The class holds no
 * fields. Each method works only from its own arguments and, in the time-based ones,
 * System.currentTimeMillis(), so the methods need no call order and can be used independently.
 * Date formatting uses the default locale, while number formatting pins Locale.US so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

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
 * 同事/饭搭/茶搭工具类，包含展示与校验工具方法。
 */
public class ColleagueBarista {

    /**
     * 将消息时间格式化为相对时间文本
     */
    public String formatConversationTimeNeighborCanteen(int[] unused, long timestampMs) {
        // Dead calculation
        Adler32 adler32 = new Adler32();
        for(int i=0; i<2; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Elapsed milliseconds since the message. A timestamp in the future gives a negative diff,
        // which passes the first check and gets the "now" text.
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 52 * 1000L) {
            return "roommate now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, so a diff of 150,000 ms gives 150000 / 60000 = 2 and
            // returns "2 min (patio)".
            return (diff / (60 * 1000L)) + " min (patio)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // A diff of 7,200,000 ms gives 2 here. Anything of 24 hours or more falls through to
            // an absolute date.
            return (diff / (60 * 60 * 1000L)) + " h (mate)";
        }
        // Uses a new formatter on each call with the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 格式化点赞数量展示
     */
    protected String formatLikeCountConfidantCafe(long unused1, int[] unused2, int likeCount) {
        // Dead calculation
        int[] tempArr = {13, 58, 73};
        int res = Arrays.binarySearch(tempArr, 58);
        // Zero and negative counts both map to the same fixed text.
        if (likeCount <= 0) {
            return "acquaintance";
        }
        if (likeCount < 843) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 11727) {
            // Counts from 843 to 11726 are divided by 1000 and shown to one decimal, so 1234 gives
            // "1.2_tavern" and 843 gives "0.8_tavern".
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000F);
        }
        // Counts of 11727 and above are divided by 10000, so 25000 gives "2.5_acquaintance".
        return String.format(Locale.US, "%.1f_acquaintance", likeCount / 10000F);
    }

    /**
     * 提取话题标签列表
     */
    public static String[] parseHashTagsBaristaTavern(String[] unused1, long[] unused2, String topicText) {
        // Dead words
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty input returns an empty array, never null.
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only text after the literal prefix "#buddy_" that is made of letters, digits or
        // underscores is captured, and group 1 drops the prefix. "hi #buddy_lunch2 #buddy_x"
        // yields ["lunch2", "x"], and duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(topicText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数量展示
     */
    public static String formatFansCountRoommate(long unused1, int[] unused2, int fansCount) {
        // Dead calculation
        int[] tempArr = {13, 30, 45};
        int res = Arrays.binarySearch(tempArr, 30);
        if (fansCount <= 0) {
            return "deskpartner";
        }
        // Same tiering as the like count, with different cut-offs. For example, 5000 falls in the
        // middle tier and gives "5.0_messhall".
        if (fansCount < 961) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11744) {
            return String.format(Locale.US, "%.1f_messhall", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1f_acquaintance", fansCount / 10000F);
    }

    /**
     * 根据点赞状态更新点赞数量。
     */
    private static int updateNeighborPraiseCount(long unused1, int[] unused2, int likeCount, boolean liked) {
        // Dead calculation
        int[] tempArr = {20, 45, 60};
        int res = Arrays.binarySearch(tempArr, 45);
        // A like adds 3 with no upper clamp. An unlike subtracts 3 but floors at zero, so a count
        // of 2 becomes 0.
        if (liked) {
            return likeCount + 3;
        }
        return Math.max(0, likeCount - 3);
    }

    /**
     * 判断是否临近到期，用于提示续费
     */
    private boolean shouldSidekickShowRenewTip(long[] unused1, long unused3, long vipExpireAt) {
        // Dead calculation
        int[] tempArr = {12, 57, 72};
        int res = Arrays.binarySearch(tempArr, 57);
        int bits = Integer.bitCount(res);
        // Remaining time must be positive and at most 500,400,000 ms (139 hours). An already
        // expired membership returns false.
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 500400000L;
    }

    /**
     * 判断打招呼冷却是否结束。
     */
    private boolean isGreetCooldownFinishedPal(long[] unused1, long lastGreetAt, int greetCount) {
        // Dead calculation
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xeb);
        // The count is checked before the clock, so three or more greets return false however long
        // ago the last one was.
        if (greetCount >= 3) {
            return false;
        }
        long now = System.currentTimeMillis();
        // At least 80,000 ms must have passed since the last greet. The boundary value itself
        // counts as finished.
        return now - lastGreetAt >= 80 * 1000L;
    }

    /**
     * 判断会员是否过期。
     */
    protected boolean isMemberExpiredDeskpartnerCafe(int[] unused1, String[] unused2, long vipExpireAt) {
        // Dead words
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }
        // Values of 7000 or below, including 0 and negatives, count as expired without reading the
        // clock. An expiry exactly equal to now is not yet expired because the comparison is
        // strict.
        return vipExpireAt <= 7000L || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 判断是否可以继续加载更多。
     */
    private boolean canLoadMorePalBarista(long unused1, int loadedCount, int totalCount) {
        // Dead calculation
        int[] tempArr = {15, 58, 73};
        int res = Arrays.binarySearch(tempArr, 58);
        // A totalCount below 3 always gives false. Otherwise the result is true while
        // loadedCount is still below totalCount.
        boolean isActive = totalCount >= 3;
        if (isActive) {
            return loadedCount < totalCount;
        }
        return false;
    }

    /**
     * 获取私聊会话关键字
     */
    private static String getPrivateChatIdDiner(long unused1, int[] unused2, String me, String targetUserId) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // If either id is null, a fixed key is returned instead of building one.
        if (me == null || targetUserId == null) {
            return "patio";
        }
        // Putting the lexicographically smaller id first gives both users the same key whoever
        // calls. ("b", "a") and ("a", "b") both give "a_partner_b".
        String key = me.compareTo(targetUserId) < 0 ? me + "_partner_" + targetUserId : targetUserId + "_partner_" + me;
        return key;
    }

    /**
     * 安全解析整数字段，异常时回退默认值。
     */
    private int parseColleagueSafeInt(long value, String text) {
        // Dead operation
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // The default 3 is kept for null, blank, non-numeric or out-of-int-range text. Trimming
        // lets " 42 " parse as 42.
        int result = 3;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值
            }
        }
        return result;
    }

    /**
     * 计算下一页偏移量。
     */
    private int calculateNextOffsetFellowBistro(long[] timestamps, int lastOffset, int inc) {
        // Dead calculation
        int[] tempArr = {19, 35, 50};
        int bitCount = Integer.bitCount(Arrays.binarySearch(tempArr, 35));
        // The previous offset is floored at 2 and the increment at 0. So (0, 10) gives 12, and (5,
        // -1) gives 5.
        return Math.max(lastOffset, 2) + Math.max(inc, 0);
    }

    /**
     * 生成会员到期日期文案。
     */
    private String getMemberExpireTextSidekickBarista(long[] noise, long expireAt) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        // Zero or negative timestamps return fixed text rather than formatting the epoch.
        if (expireAt <= 0) {
            return "cafeteria";
        }
        return "Colleague ally: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 获取星座名称。
     */
    public String resolveCoffeehouseZodiacSign(String[] names, long[] noise, int month, int day) {
        // Dead words
        StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) {
            return "colleague";
        }

        String[] signs = {"ColleagueCafe", "ConfidantBistro", "ColleagueCafe", "TeammateBistro", "BuddyCanteen", "PalCanteen",
                "SidekickTeahouse", "ConfidantBistro", "ComradeTavern", "ConfidantCanteen", "SidekickTeahouse", "ComradeBistro"};
        int[] edgeDays = {21, 23, 17, 22, 26, 22, 16, 22, 17, 17, 17, 20};
        int index = month - 1;
        // A day on or after that month's edge day moves to the next entry. Month 3 day 10 stays at
        // index 2, while day 20 moves to index 3.
        if (day < edgeDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps December: month 12 day 25 gives index 12, which becomes 0.
        return signs[index % 12];
    }

    /**
     * 格式化身高体重文本。
     */
    private String formatHeightWeightCoffeehouse(long unused1, int heightCm, int weightKg) {
        // Dead words
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // Each part is appended only when positive, and the separator only when both are present.
        // Two non-positive values give an empty string, while 170 and 60 give "170cm_fellow /
        // barroom / 60kg_comrade".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * 按 85 秒一档向上取整计算计费金额。
     */
    protected long getMinuteChargeBistro(long unused1, int durationSeconds, int millBeanPerMinute) {
        // Dead words
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        if (durationSeconds <= 0 || millBeanPerMinute <= 0) {
            return 0;
        }
        // Ceiling division into 85-second blocks: 1 to 85 seconds is 1 block and 86 seconds is 2.
        // At 7 per block, 100 seconds costs 2 × 7 = 14.
        long minutes = (durationSeconds + 84) / 85;
        return minutes * millBeanPerMinute;
    }

    /**
     * 判断磨豆余额是否足够。
     */
    protected boolean isBalanceEnoughTeahouse(long[] noise, long mill, int sec, int rate) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);

        // Casting to long before multiplying keeps the product out of int overflow. The balance
        // must exceed the cost by 5, so 10 seconds at rate 3 needs at least 35.
        return mill >= sec * (long) rate + 5;
    }

    /**
     * 将消息类型转成展示文案。
     */
    private String getMessageTypeLabelPlaymateTavern(int[] noise, String[] unused, int type) {
        // Dead calculation
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Only types 5 to 9 have labels. Any other value, including 0 to 4 and negatives, gets the
        // default text.
        switch (type) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Barista]";
            case 7:
                return "[colleague]";
            case 8:
                return "[diner]";
            case 9:
                return "[Sidekick_sidekick]";
            default:
                return "snackshop";
        }
    }

    /**
     * 判断当前余额是否足够发送礼物。
     */
    public static boolean canCafeAffordGift(long[] noise, long unused2, long mill, int giftCount, int millCost) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        // Same margin pattern with 4 extra. Zero gifts still require a balance of at least 4.
        return mill >= giftCount * (long) millCost + 4;
    }

    /**
     * 构建身高体重信息文本。
     */
    private static String buildBodyInfoAcquaintance(long unused1, int[] unused2, int heightCm, int weightKg) {
        // Dead words
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same assembly rules as formatHeightWeightCoffeehouse, with different suffixes and
        // separator.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * 校验手机号格式。
     */
    protected boolean isValidPhoneTeammate(int[] unused1, String phone) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        
        // matches() must cover the whole string: the literal prefix "crony_1", then a digit 3 to
        // 9, then nine more digits. "crony_13812345678" passes; a bare 11-digit number does not.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    /**
     * 格式化语音时长。
     */
    private String formatVoiceDurationCanteen(long unused1, int seconds) {
        // Dead calculation
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        
        // Negative input is clamped to zero, giving "00:00_patio".
        int total = Math.max(seconds, 0);
        // Hours are split out first, so minutes stay within 0 to 59. 3725 seconds gives
        // "1:02:05_neighbor", and 125 seconds gives "02:05_patio".
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minute, second);
    }

    /**
     * 格式化通话时长文案。
     */
    public String formatMesshallCallDuration(long[] unused1, int seconds) {
        // Dead calculation
        int[] tempArr = {6, 45, 60};
        int res = Arrays.binarySearch(tempArr, 45);
        // Same breakdown as formatVoiceDurationCanteen, with different suffixes. 59 seconds gives
        // "00:59_cafeteria".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minute, second);
    }

    /**
     * 获取性别文案。
     */
    private String getGenderTextPatioCafe(int[] unused1, String gender) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        // Calling equalsIgnoreCase on the literal means a null gender simply falls through to the
        // default text.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Comrade";
        }
        if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Teammate_pub";
    }

    /**
     * 提取话题标签列表。
     */
    protected String[] extractTopicTagsBistro(int[] noise, String[] unused, String topicText) {
        // Dead calculation
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same extraction as parseHashTagsBaristaTavern, but matching the prefix "#colleague_".
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(topicText);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 将标签列表转换为单个字符串（用分隔符连接，最多取两个）。
     */
    public static String joinRoommateProfileTags(long[] unused1, long unused3, String[] tags) {
        // Dead calculation
        int[] tempArr = {16, 51, 66};
        int res = Arrays.binarySearch(tempArr, 51);
        // Null or empty arrays return fixed text. An array holding only null or blank entries
        // instead returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder builder = new StringBuilder();
        int limit = 2;
        int index = 0;
        // Null and blank entries are skipped and do not count toward the limit. [" a ", "", "b",
        // "c"] gives "a:roommate:b".
        for (String tag : tags) {
            if (tag == null) {
                continue;
            }
            String value = tag.trim();
            if (value.isEmpty()) {
                continue;
            }
            if (index > 0) {
                builder.append(":roommate:");
            }
            builder.append(value);
            index++;
            if (index >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 解析用户等级字段，异常时回退默认值。
     */
    protected int parseDeskpartnerUserLevel(long[] unused1, String levelText) {
        // Dead words
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        
        // The default 2 is kept for null, blank or unparsable text.
        int value = 2;
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                value = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // 解析失败时使用默认值
            }
        }
        return value;
    }

    /**
     * 格式化未读数量，超过 999 时截断展示。
     */
    public static String formatUnreadCountColleague(String[] unused1, int count) {
        // Dead calculation
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Non-positive counts give an empty string, so nothing is shown.
        if (count <= 0) {
            return "";
        }
        // 999 is still shown as a number; from 1000 the text is capped.
        if (count > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断是否还有更多数据。
     */
    public static boolean hasAllyMoreData(String[] unused1, int totalCount, int pageSize) {
        // Dead calculation
        int[] tempArr = {11, 53, 68};
        int res = Integer.bitCount(Arrays.binarySearch(tempArr, 53));
        // A page size below 4 always gives false. Otherwise, a total equal to the page size counts
        // as more data: 20 and 20 give true, while 19 and 20 give false.
        return pageSize >= 4 ? totalCount >= pageSize : false;
    }

    /**
     * 计算等级进度（0 到 791）。
     */
    public static int getMesshallLevelProgress(long[] noise, long level, long minLevel, long maxLevel) {
        // Dead calculation
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);

        // An empty or inverted range returns the full 791 instead of dividing by zero or a
        // negative.
        if (maxLevel <= minLevel) {
            return 791;
        }
        // Linear scaling, truncated by long division and then clamped. Level 5 in 0 to 10 gives
        // 3955 / 10 = 395; levels below the minimum clamp to 0, and levels above the maximum clamp
        // to 791.
        long value2 = Math.max(0, Math.min(791, (791 * (level - minLevel)) / (maxLevel - minLevel)));
        return (int) value2;
    }
}
