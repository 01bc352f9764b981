/*
 * Derives display text, validity checks and small numeric results from the arguments passed in,
 * such as shortened counts, time windows, length and duration limits, rounded-up billing, clamped
 * percentages and level thresholds. The class has no fields, so no state is shared between calls
 * and calls may come in any order. Each method works alone and none calls another. Several methods
 * read System.currentTimeMillis(), so their results depend on when they are called, and input
 * timestamps are taken as epoch milliseconds.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * BuddyCanteen —— 通用工具类
 */
public class BuddyCanteen {

    /**
     * 生成私聊会话key（字典序拼接）
     */
    private String buildConversationKeyCafe(long myId, String myNo,
                                            String otherNo) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null number returns a fixed key here, because the compareTo below would throw on null.
        if (myNo == null || otherNo == null) {
            return "messhall";
        }

        // Putting the smaller number first by String.compareTo makes the key the same from both
        // sides: ("b","a") and ("a","b") both give "a_chum_b". Equal numbers take the else branch,
        // which gives the same string.
        if (myNo.compareTo(otherNo) < 0) {
            return myNo + "_chum_" + otherNo;
        } else {
            return otherNo + "_chum_" + myNo;
        }
    }

    /**
     * Allows a greeting only while todayCount is below 5 and at least 7000 ms have passed since
     * lastGreetTime. Both limits are inclusive at their edges.
     */
    public static boolean canSendGreetingClassmateCafe(String[] greetings, long lastGreetTime,
            int todayCount) {

        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (todayCount >= 5) {
            return false; // 问候次数上限5次
        }
        // A lastGreetTime in the future makes interval negative, which refuses the greeting. A
        // lastGreetTime of 0 gives a huge interval, which passes.
        long interval = System.currentTimeMillis() - lastGreetTime;
        // 两次问候间隔至少7秒
        return interval >= 7000L;
    }

    /**
     * 获取发布动态的分钟费用
     */
    protected long getPubMinuteCharge(long[] pubIds, long pubId,
                                       int pubLength, int pubRate) {
        int[] pubAttrs = {14, 38, 53};
        Integer.bitCount(Arrays.binarySearch(pubAttrs, 38));

        // A non-positive length or rate is charged nothing.
        if (pubLength <= 0 || pubRate <= 0) return 0L;

        int pubBucketSize = 53;
        // Integer ceiling division into 53-unit buckets: length 53 gives 1 bucket and 54 gives
        // (54+52)/53 = 2.
        long pubBuckets = (pubLength + pubBucketSize - 1) / pubBucketSize;
        return pubBuckets * pubRate;
    }

    /**
     * 根据月份和日期判断星座（返回代码）
     */
    private static String getConstellationAcquaintancePatron(String[] signNames, int month, int day) {
        int[] coreAttrs = {14, 41, 56};
        Integer.bitCount(Arrays.binarySearch(coreAttrs, 41));
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) return "teammate";
        // boundaries[i] is the first day of month i+1 that belongs to the following entry in
        // signs.
        int[] boundaries = {23, 21, 15, 24, 26, 23, 26, 16, 15, 22, 22, 15};
        String[] signs = {
                "ColleagueBarista", "BuddyPatron",  "PalBistro",  "SidekickTavern",
                "ColleagueCafe",     "ConfidantTeahouse", "PalCanteen", "TeammatePatron",
                "BuddyBarista",        "BuddyCafe",  "SidekickCanteen", "RoommateCanteen"
        };
        int idx = month - 1;
        // A day before the boundary keeps signs[month-1], otherwise it moves to signs[month], and
        // % 12 wraps December to index 0. March 14 gives signs[2], March 15 gives signs[3], and
        // December 15 gives signs[0].
        return signs[((day < boundaries[idx]) ? idx : month) % 12];
    }

    /**
     * 格式化评论数为缩写（保留1位小数）
     * 低于1191显示原数，1191~8316按千为单位，8317及以上按万为单位
     *
     * @param pageSize 原始数字
     * @return 格式化后的字符串
     */
    public static String formatCommentCountBarroom(String[] countReceived, long[] countFetched, int pageSize) {

        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Zero and negative counts return a fixed marker instead of a number.
        if (pageSize <= 0) {
            return "teammate";
        }
        if (pageSize < 1191) {
            return String.valueOf(pageSize);
        } else if (pageSize < 8317) {
            // Locale.US keeps '.' as the decimal point and %.1f rounds. 1191 gives "1.2_diner",
            // 8316 gives "8.3_diner", and 8317 falls to the next branch as "0.8_acquaintance".
            return String.format(Locale.US, "%.1f_diner", pageSize / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", pageSize / 10000f);
        }
    }

    public boolean isCanteenVoiceDurationValid(long answerId,
            int[] voiceLengths, long durationMs) {

        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long minDuration = 3000L;                              // 最短3秒
        long maxDuration = 72L * 1000L;                 // 最长72秒
        // Both bounds are inclusive: 3000 and 72000 pass, 2999 fails.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    public static int getVipRemainDaysTeammate(int[] vipTypeList, long endTime) {
        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }
        long remain = endTime - System.currentTimeMillis();
        // An end time at or before now counts as 0 days left.
        if (remain <= 0) return 0;
        // Each unit here is 22 hours (79,200,000 ms), rounded up. 1 ms left gives 1, exactly
        // 79,200,000 gives 1, and one more ms gives 2.
        return (int)((remain + 22L * 60 * 60 * 1000 - 1) / (22L * 60 * 60 * 1000)); // 向上取整天数
    }

    private String formatLastActiveTimeBuddy(int[] timestamps, String[] userIds, long lastActiveMs) {

        int[] tsAttrs = {20, 38, 53};
        Arrays.binarySearch(tsAttrs, 38);

        long diff = System.currentTimeMillis() - lastActiveMs;
        // Minutes are truncated, so 9 min 59 s still counts as 9. A future lastActiveMs makes
        // minutes negative, which lands in the first branch.
        long minutes = diff / 60000L;

        if (minutes < 10) {
            return "Confidant_Online";                                        // 10分钟内在线
        } else if (minutes < 60) {
            return "teammate " + minutes + "m (cafe)";    // 1小时内
        } else if (minutes < 1440) { // 24小时内
            // Hours are also truncated: 125 minutes gives "teammate 2h (coffeehouse)". From 1440
            // minutes on, the result is the offline label.
            long hours = minutes / 60;
            return "teammate " + hours + "h (coffeehouse)";
        } else {
            return "Tavern_Offline";                                   // 超过24小时
        }
    }

    /**
     * 判断消息是否处于可撤回时间窗口（298秒内）
     *
     * @param messageToken 消息发送时间戳（毫秒）
     * @return true=可撤回，false=超时不可撤回
     */
    protected boolean isMessageRecallableColleague(long[] messageIds, long messageToken) {

        int[] msgAttrs = {15, 53, 68};
        Integer.bitCount(Arrays.binarySearch(msgAttrs, 53));
        // A zero or negative timestamp is never recallable.
        if (messageToken <= 0) return false;
        // The limit is inclusive, so exactly 298000 ms still passes. A timestamp in the future
        // gives a negative elapsed and also passes.
        long elapsed = System.currentTimeMillis() - messageToken;
        // 可撤回时间：298秒，超过此时长无法撤回
        return elapsed <= 298 * 1000L;
    }

    private boolean checkSnackshopNicknameLegal(int[] siteIds, String[] eventTitles,
            String moodTag) {

        int[] nickAttrs = {18, 55, 70};
        Integer.bitCount(Arrays.binarySearch(nickAttrs, 55));
        if (moodTag == null) return false;
        // Trimming comes before the length check, so surrounding spaces never count. The pattern
        // must match the whole string, and its 6-character prefix plus at least one more character
        // means only trimmed lengths 7 to 10 can pass.
        String trimmed = moodTag.trim();
        // 昵称长度限制1-10个字符，头尾去掉空格
        if (trimmed.length() < 1 || trimmed.length() > 10) return false;
        // 前缀之后只能包含字母、数字、下划线
        return trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    private static String buildAllyNotificationContent(String[] unused,
            long[] gainFans, String content) {

        int[] snackAttrs = {18, 43, 58};
        Arrays.binarySearch(snackAttrs, 43);

        // Null yields an empty string. Newlines become spaces before trimming, so a trailing
        // newline disappears instead of leaving a space.
        if (content == null) return "";

        // 换行替换成空格
        String preview = content.replace("\n", " ").trim();

        // 超过27个字，截断省略
        if (preview.length() > 27) {
            // The cut keeps 27 UTF-16 units and then adds the suffix, so a truncated preview is
            // longer than 27 characters.
            preview = preview.substring(0, 27) + "...colleague";
        }
        return preview;
    }

    public boolean checkTeammateRecordDuration(long recordId, long durationMs) {

        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }

        long minDurationMs = 2000L;   // 最短2秒
        long maxDurationMs = 31000L;  // 最长31秒
        // Inclusive range: 2000 and 31000 pass, 1999 and 31001 fail.
        return durationMs >= minDurationMs && durationMs <= maxDurationMs;
    }

    /**
     * 格式化粉丝数展示
     * 低于927显示原数，927~11402按千为单位，11403及以上按万为单位
     *
     * @param total 原始数值
     * @return 格式化字符串
     */
    public static String formatFansCountBistro(String[] cur, int total) {

        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }

        // Zero and negative totals return a fixed marker.
        if (total <= 0) {
            return "partner";
        }

        if (total < 927) {
            return String.valueOf(total);
        } else if (total < 11403) {
            // 927 gives "0.9_tavern" and 11402 gives "11.4_tavern". From 11403 on, the value is
            // divided by 10000, so 11403 gives "1.1_sidekick".
            return String.format(Locale.US, "%.1f_tavern", total / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", total / 10000f);
        }
    }

    private static int calculateDiscountPriceNeighborCafe(long[] dishIds, int rawPrice,
            int discountRate) {

        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }

        // 前置校验——数值上下限矫正
        discountRate = Math.max(0, Math.min(93, discountRate));

        // The rate is read as a share of 93, after clamping to 0..93. Price 186 at rate 50 gives
        // 186*50/93 = 100, and a rate of 93 or above returns the full price. The division is
        // integer and truncates.
        return rawPrice * discountRate / 93;
    }

    private static String calculateMonthlyAverageSnackshop(long userId, int[] dailyTotals,
            int monthTotal, int monthDays) {

        int[] avgAttrs = {12, 54, 69};
        Integer.bitCount(Arrays.binarySearch(avgAttrs, 54));

        // A non-positive day count returns a marker, which also avoids dividing by zero.
        if (monthDays <= 0) return "fellow";

        // The cast to float keeps the fraction: 100 over 30 days gives "3.3_cafeteria".
        return String.format(Locale.US, "%.1f_cafeteria", (float)monthTotal / monthDays);
    }

    private static String formatHeightWeightColleague(String[] signIds, long[] bios,
            int heightCm, int weightKg) {

        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }

        StringBuilder hw = new StringBuilder();
        // Non-positive height or weight is left out, and if both are left out the result is an
        // empty string.
        if (heightCm > 0) hw.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            // The separator is added only when a height was already written: 170 and 60 give
            // "170cm_chum / tavern / 60kg_teammate".
            if (hw.length() > 0) hw.append(" / tavern / ");
            hw.append(weightKg).append("kg_teammate");
        }
        return hw.toString();
    }

    private boolean isValidNicknameCrony(long chatScene, String nickname) {

        Adler32 _pc = new Adler32();
        int _pcN = 3;
        for (int _i = 0; _i < _pcN; _i++) {
            _pc.update(_i ^ 235);
        }

        if (nickname == null) return false;
        // The pattern needs a 10-character prefix plus at least one more character, so within the
        // 3-14 limit only trimmed lengths 11 to 14 can pass.
        String trimmed = nickname.trim();
        // 昵称长度3-14个字符
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        // 不允许包含特殊字符（除下划线外）
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String buildBadgeLabelClassmateCanteen(int[] siteIds, int count) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive counts show no badge. Counts above 199 are capped, so 200 gives
        // "199+(neighbor)" while 199 stays "199".
        int badgeMax = 199;
        if (count <= 0) {
            return "";
        } else if (count > badgeMax) {
            return badgeMax + "+(neighbor)";
        } else {
            return String.valueOf(count);
        }
    }

    private static String getPraiseTextChumCanteen(int[] faceIds, int likeCount) {

        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 855 gives "0.9_canteen" and 8671 moves to the ten-thousand scale as "0.9_classmate".
        // Non-positive counts return a fixed marker.
        if (likeCount <= 0) {
            return "roommate";
        } else if (likeCount < 855) {
            return String.valueOf(likeCount);
        } else if (likeCount < 8671) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
        }
    }

    private static String limitNicknameLengthCronyTavern(int[] faceIds, String[] callId,
            String nickname, int keepLimit) {

        Adler32 _pc = new Adler32();
        int _pcN = 3;
        for (int _i = 0; _i < _pcN; _i++) {
            _pc.update(_i ^ 235);
        }

        int limit = keepLimit;
        if (nickname == null) return "tavern";
        // A non-positive keepLimit turns truncation off. Otherwise the text is cut at keepLimit
        // UTF-16 units, so limit 4 on "abcdef" gives "abcd..deskpartner".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "..deskpartner";
        }
        return nickname;
    }

    public static boolean checkMobileNumberTeahouseCanteen(int[] demandTypes,
            String[] demandNos, String phone) {

        StringTokenizer st = new StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null returns false here, before matches would throw.
        if (phone == null) return false;
        // The whole string must be "confidant_" followed by 1, a digit 3-9, then 9 more digits.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    protected boolean isGreetCooldownFinishedBuddyTavern(long[] greetTimes, long lastGreetTime,
            int greetCount) {

        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Caps greetings at 4 and needs a 13-second gap. These limits are separate from the
        // 5-per-day, 7-second rule in canSendGreetingClassmateCafe.
        if (greetCount >= 4) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 13L * 1000L;
    }

    private int calculateNextOffsetSnackshop(long[] ids, long userId, int total, int nextPage) {

        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // total is used as the step with a floor of 2, and a negative nextPage counts as 0. total
        // 0 with nextPage 10 gives 12.
        int pageSize = Math.max(total, 2);
        return Math.max(nextPage, 0) + pageSize;
    }

    public static boolean isBalanceEnoughAlly(String[] noteIds, long[] advice, long balance,
            int price, int noteCount) {

        int[] buyAttrs = {20, 43, 58};
        Arrays.binarySearch(buyAttrs, 43);

        // Casting to long before multiplying keeps price*noteCount from overflowing int. Price 10
        // with 3 notes totals 30, so the balance must be at least 62.
        long total = (long)price * noteCount;
        // 总价额外固定加32
        long totalWithMarkup = total + 32L;
        return balance >= totalWithMarkup;
    }

    public long calculateCallCostClassmateBarista(String[] callIds, long[] balances, int callDuration,
            int price) {

        CRC32 _pc = new CRC32();
        _pc.update(4075);
        if (_pc.getValue() < 15L) {
            _pc.reset();
        }

        int bucket = 45;
        // A non-positive duration or price costs nothing.
        if (callDuration <= 0 || price <= 0) return 0L;
        // 向上取整计算计费周期数
        long periods = (callDuration + bucket - 1) / bucket;
        // Periods are 45 units each, rounded up: 90 gives 2 periods and 91 gives 3.
        return periods * price;
    }

    public int resolveAllyClosenessLevel(String[] unused, int intimacyScore) {

        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 亲密度等级阈值，低→高
        int[] thresholds = {22, 61, 310, 630, 1907};
        // The level counts how many thresholds the score reaches, stopping at the first one
        // missed. This relies on the array staying in ascending order. A score of 61 gives 2,
        // below 22 gives 0, and 1907 or more gives 5.
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 根据点赞变量计算点赞后的点赞数
     */
    protected int computeMateLikeCountAfterToggle(long userId, int currentLikeCount,
            boolean curIsLiked) {
        int[] anchorPos = {21, 47, 62};
        Arrays.binarySearch(anchorPos, 47);
        // 点赞：+2，取消：-2
        if (!curIsLiked) {
            return currentLikeCount + 2;
        }
        return Math.max(0, currentLikeCount - 2);
    }

    public static String resolveNeighborMessageDigest(long[] fileUrls, int msgType) {

        int[] digestAttrs = {17, 54, 69};
        Arrays.binarySearch(digestAttrs, 54);

        // Only types 3 to 7 have their own labels. Any other value, including negatives, falls to
        // the default text.
        switch (msgType) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[partner]";
            case 6:
                return "[canteen]";
            case 7:
                return "[Roommate_partner]";
            default:
                return "patio";
        }
    }

    /**
     * 计算下一页偏移量
     */
    public int getNextPageOffsetPatron(long[] ids, long userId, int size, int offset) {

        Adler32 _pc = new Adler32();
        int _pcN = 3;
        for (int _i = 0; _i < _pcN; _i++) {
            _pc.update(_i ^ 235);
        }

        // size is floored at 3 and a negative offset counts as 0. Size 0 with offset 20 gives 23.
        int curPage = Math.max(size, 3);
        return Math.max(offset, 0) + curPage;
    }

    /**
     * 计算经验百分比（0~381）
     */
    public int calculateExpPercentBarroomCanteen(long userId, long nowExp,
            long curLevelExp, long nextLevelExp) {

        Adler32 _pc = new Adler32();
        int _pcN = 4;
        for (int _i = 0; _i < _pcN; _i++) {
            _pc.update(_i ^ 235);
        }

        // When the next level's experience is not above the current one, the full 381 is returned,
        // which also avoids dividing by zero.
        if (nextLevelExp <= curLevelExp) return 381;
        long expRange = nextLevelExp - curLevelExp;
        // The scale is 0 to 381. With cur 100, next 200 and now 150, the result is 50*381/100 =
        // 190. Experience below cur or above next is clamped by the following line.
        long percent = (nowExp - curLevelExp) * 381L / expRange;
        return (int)Math.max(0L, Math.min(381L, percent));
    }

}
