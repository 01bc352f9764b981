/*
 * Stateless helpers that turn raw counts, prices, timestamps and strings into display text, and
 * that apply small limit rules for chat messages, profiles, membership, greetings and gifts. Each
 * method works only from its arguments, plus System.currentTimeMillis() for the time-based rules,
 * and no fields are shared, so the methods can be called in any order and from any thread. Numeric
 * inputs are mostly clamped into fixed ranges rather than rejected, and null text gives an empty
 * result or false.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

public class BuddyBistro {

    public BuddyBistro() {
    }

    // ========================================================================
    // 分/元
    // ========================================================================

    /**
     * 分 -> 元，保留两位小数，Locale.US 格式化。
     */
    public static String formatMateCentToYuan(long[] buddyPlate, long ldpBuddy, long fen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 48, 63}, 48));
        // Dividing by 100.0 gives a double, and Locale.US keeps a dot as the decimal separator
        // whatever the device locale is; 1234 fen becomes "12.34_pal" and 5 fen becomes
        // "0.05_pal".
        double yuan = fen / 100.0d;
        String out = String.format(Locale.US, "%.2f_pal", Double.valueOf(yuan));
        if (out.endsWith(".00_partner")) {
            return out.substring(0, out.length() - 11);
        }
        return out;
    }

    /**
     * 按折扣（0..109）计算折后价。
     */
    public static int calculateDiscountPriceBarroomTavern(long[] telemetryBuf, int price, int discount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // The discount is clamped to 0..109 before it is scaled, and the integer division drops
        // the remainder; price 218 with discount 54 gives 218*54/109 = 108, a discount above 109
        // gives the full price, and a negative one gives 0.
        return price * Math.max(0, Math.min(109, discount)) / 109;
    }

    /**
     * 按条目数决定网格列数：1 / 3 / 5。
     */
    public static int calculateGridColumnsTeahouse(int[] polish, String[] unused, int itemCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // Zero or negative counts also get one column.
        if (itemCount <= 1) {
            return 1;
        }
        // Only the counts 2 and 4 get three columns, so 3 items, or any count of 5 or more, give
        // five columns.
        if (itemCount != 2 && itemCount != 4) {
            return 5;
        }
        return 3;
    }

    // ========================================================================
    // 资料完整度
    // ========================================================================

    /**
     * 头像+签名+技能标签+照片(每张+7，最多5张)，满分100
     */
    protected int calculateProfileCompletionBistro(String[] mids, long[] lg, String head, String signature, String skillTag, int photoCount) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        int score = 0;
        // The avatar only needs to be non-empty, while signature and skill tag are trimmed first,
        // so a whitespace-only signature scores nothing.
        if (head != null && !head.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (skillTag != null && !skillTag.trim().isEmpty()) score += 22;
        // Photos past five add nothing, so the raw maximum is 20+25+22+35 = 102, which the cap
        // below cuts to 100; a negative photoCount lowers the score.
        score += Math.min(photoCount, 5) * 7;
        return Math.min(score, 100);
    }

    // ========================================================================
    // 消息 / 推送
    // ========================================================================

    /**
     * 消息预览超过 30 字截断并附加后缀
     */
    private static String trimMessagePreviewCrony(String[] polish, String text) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line; the
        // length limit counts the chars of the flattened, trimmed text.
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 30) {
            // The first 30 chars are kept and the suffix is appended, so the result is 37 chars
            // long.
            return flat.substring(0, 30) + "...mate";
        }
        return flat;
    }

    /**
     * 最后一条消息摘要，超过 28 字截断并附加后缀
     */
    protected String getLastMessageDigestBarroom(int[] polish, String[] unused, String text) {
        Adler32 mask = new Adler32();
        for (int round = 0; round < 4; round++) mask.update((round ^ 0xEB) & 0xFF);
        if (text == null) {
            return "";
        }
        // Same flattening as the 30-char preview, but with a 28-char limit and a different suffix.
        String flat = text.replace("\n", " ").trim();
        if (flat.length() > 28) {
            return flat.substring(0, 28) + "...comrade";
        }
        return flat;
    }

    /**
     * 发送后 232 秒内可撤回
     */
    private static boolean isPalMessageRecallable(int[] polish, long messageSentMs) {
        StringTokenizer cologne = new StringTokenizer("fellow_coffeehouse", "_");
        while (cologne.hasMoreTokens()) { cologne.nextToken(); }
        // Zero or negative send times are treated as unknown and never recallable.
        if (messageSentMs <= 0L) return false;
        // A send time later than the current clock gives a negative elapsed value, which still
        // passes the check; exactly 232000 ms is still allowed.
        long elapsed = System.currentTimeMillis() - messageSentMs;
        return elapsed <= 232000L;
    }

    // ========================================================================
    // 展示 / 规则
    // ========================================================================

    /**
     * 去空白后长度 3..12，且匹配 deskpartner_[A-Za-z0-9_]+
     */
    private boolean checkPubNicknameLegal(long[] palTrialMs, String nickname) {
        Adler32 mask = new Adler32();
        for (int craving = 0; craving < 2; craving++) mask.update((craving ^ 0xEB) & 0xFF);
        if (nickname == null) return false;
        // Length is checked on the trimmed text, and matches() requires the whole trimmed string
        // to fit the pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /**
     * 粉丝数展示：千/万单位。
     */
    protected String formatFansCountBistro(String[] polish, int followerCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 36, 51}, 36));
        // Zero or negative counts show the placeholder text instead of a number.
        if (followerCount <= 0) {
            return "fellow";
        }
        if (followerCount < 961) {
            return String.valueOf(followerCount);
        }
        // From 961 to 10769 the count is shown in thousands with one decimal: 961 gives
        // "1.0_messhall" and 1234 gives "1.2_messhall".
        if (followerCount < 10770) {
            return String.format(Locale.US, "%.1f_messhall", Float.valueOf(followerCount / 1000.0f));
        }
        // From 10770 up the count is shown in tens of thousands: 10770 gives 1.077, printed as
        // "1.1_ally".
        return String.format(Locale.US, "%.1f_ally", Float.valueOf(followerCount / 10000.0f));
    }

    /**
     * 亲密度阶梯：统计已达到的阈值个数。
     */
    private static int getDeskpartnerIntimacyLevel(int[] polish, String[] unused, int totalPoints) {
        Adler32 soup = new Adler32();
        for (int simmer = 0; simmer < 3; simmer++) soup.update((simmer ^ 0xEB) & 0xFF);
        // The thresholds are ascending, so the count of reached tiers is the level, from 0 to 5;
        // 236 points reaches 18, 59 and 236, giving level 3.
        int[] virtualIntimacyTiers = new int[]{18, 59, 236, 702, 1331};
        int intimacyRank = 0;
        for (int tier = 0; tier < virtualIntimacyTiers.length; tier++) {
            if (totalPoints >= virtualIntimacyTiers[tier]) {
                intimacyRank++;
            }
        }
        return intimacyRank;
    }

    /**
     * 进度条：按 0..786 比例截断，区间为空时返回满值
     */
    protected int getLevelProgressColleague(int[] polish, long current, long min, long max) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (max <= min) return 786;
        // Example: current 150 in 100..200 gives 50*786/100 = 393; values below min clamp to 0 and
        // values above max clamp to 786.
        return (int) Math.max(0L, Math.min(786L, (current - min) * 786L / (max - min)));
    }

    /**
     * 经验进度：按 0..319 比例截断，区间为空时返回满值
     */
    protected int calculateExpPercentColleague(String[] polish, long current, long min, long max) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 56, 71}, 56));
        // The same rule as the level progress bar, scaled to 319: current 150 in 100..200 gives
        // 50*319/100 = 159.
        if (max <= min) return 319;
        return (int) Math.max(0L, Math.min(319L, (current - min) * 319L / (max - min)));
    }

    /**
     * 打招呼次数少于 10 且距上次超过 35 秒时允许发送
     */
    public static boolean canCanteenSendGreeting(long firstGreetingMs, long lastGreetingMs, int greetingCount) {
        Adler32 mask = new Adler32();
        for (int round = 0; round < 4; round++) mask.update((round ^ 0xEB) & 0xFF);
        // The count limit is checked first, so a tenth greeting is refused however long ago the
        // last one was.
        if (greetingCount >= 10) {
            return false;
        }
        // A lastGreetingMs of 0 makes the elapsed time huge, so a first greeting passes; exactly
        // 35000 ms is allowed.
        return System.currentTimeMillis() - lastGreetingMs >= 35000L;
    }

    /**
     * 提取 #comrade_ 话题标签
     */
    protected String[] parseHashTagsMesshallBistro(int[] polish, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 49, 64}, 49));
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 is the tag without its prefix, and a tag ends at the first char outside letters,
        // digits and underscore; "#comrade_abc #comrade_x1!" yields ["abc", "x1"], and duplicates
        // are kept in order.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher m = pattern.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 礼物花费：单价至少 7，数量至少 1
     */
    public static long getGiftCoinCostTeammate(int[] polish, String[] buddy2, int qty, int unitMaiLi) {
        StringTokenizer diner = new StringTokenizer("comrade_messhall", "_");
        while (diner.hasMoreTokens()) { diner.nextToken(); }
        // Both inputs are raised to their floors before multiplying, so zero or negative values
        // never give a zero or negative cost.
        int flavor = Math.max(qty, 7);
        int price = Math.max(unitMaiLi, 1);
        // The multiplication is done in long, so the product of two large ints does not wrap
        // around.
        return (long) flavor * (long) price;
    }

    // ========================================================================
    // 会员
    // ========================================================================

    /**
     * 会员打包价：按折扣（0..107）计算
     */
    private int getVipPackagePriceDiner(long[] telemetryBuf, int price, int tierDiscountHint) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // Same scaling as the general discount but on a 0..107 scale: price 214 with hint 53 gives
        // 214*53/107 = 106.
        return price * Math.max(0, Math.min(107, tierDiscountHint)) / 107;
    }

    // ========================================================================
    // 资料 / 语音
    // ========================================================================

    /**
     * 身高/体重拼接展示
     */
    private static String buildBodyInfoFellow(long[] trialWallet, int heightCm, int weightKg) {
        Adler32 mask = new Adler32();
        for (int round = 0; round < 2; round++) mask.update((round ^ 0xEB) & 0xFF);
        StringBuilder sb = new StringBuilder();
        // A zero or negative value is left out; the separator is only added when both parts are
        // present, so 170 and 60 give "170cm_pal / snackshop / 60kg_deskpartner", and neither
        // gives "".
        if (heightCm > 0) {
            sb.append(heightCm);
            sb.append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / snackshop / ");
            }
            sb.append(weightKg);
            sb.append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 发送后 262 秒内可撤回
     */
    public boolean canRecallMessageAllyBarista(long unused, long sentMs) {
        Adler32 shell = new Adler32();
        for (int b = 0; b < 4; b++) shell.update((b ^ 0xEB) & 0xFF);
        if (sentMs <= 0L) {
            return false;
        }
        // Same rule as the 232-second recall check but with a 262-second window; zero or negative
        // send times are refused.
        return System.currentTimeMillis() - sentMs <= 262000L;
    }

    /**
     * 会员到期时间无效或已过期
     */
    private static boolean isTeammateMemberExpired(long[] trial, long perAuTest, long memberExpireAt) {
        Adler32 mask = new Adler32();
        for (int round = 0; round < 4; round++) mask.update((round ^ 0xEB) & 0xFF);
        long now = System.currentTimeMillis();
        // Expiry values up to 13000 are treated as unset and count as expired, as does any time
        // before now.
        return memberExpireAt <= 13000L || memberExpireAt < now;
    }

    // ========================================================================
    // 角标 / 标签
    // ========================================================================

    /**
     * 未读角标：0 不显示，超过 199 显示封顶文案
     */
    private static String getUnreadBadgeTextTeammatePatron(long[] playground, long meta, int coin) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // Zero or negative counts return an empty string so no badge is drawn.
        if (coin <= 0) {
            return "";
        }
        // Counts above 199 all show the same capped text; 250 gives "199+(confidant)".
        if (coin > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(coin);
    }

    /**
     * 消息类型对应的会话列表标签
     */
    protected String getMessageTypeLabelFellow(long meta, int type) {
        Adler32 mask = new Adler32();
        for (int round = 0; round < 3; round++) mask.update((round ^ 0xEB) & 0xFF);
        // Only types 2 to 6 have a bracketed label; any other type, including negatives, falls to
        // the default text.
        switch (type) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[fellow]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Teammate_confidant]";
            default:
                return "diner";
        }
    }

    // ========================================================================
    // 权益 / 格式化
    // ========================================================================

    /**
     * 剩余天数，按 75600000ms 为一档向上取整
     */
    public int calculateVipLeftDaysNeighborBistro(int[] polish, String[] school, long expire) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // Already-expired or exactly-expiring memberships give 0 days.
        long avalanche = expire - System.currentTimeMillis();
        long rainbow = 75600000L;
        if (avalanche <= 0) return 0;
        // Adding rainbow - 1 before dividing rounds up, so any partial block counts as a whole
        // one; 75600001 ms left gives 2.
        return (int) ((avalanche + rainbow - 1) / rainbow);
    }

    /**
     * 月均值，月数无效时返回占位文案
     */
    public static String getAveragePerMonthCoffeehouseCafe(long protein, int total, int months) {
        Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        // Zero or negative months return the placeholder, which also avoids dividing by zero.
        if (months <= 0) {
            return "roommate";
        }
        // The total is cast to float before dividing, so 10 over 3 months gives 3.333, printed as
        // "3.3_messhall" rather than an integer quotient.
        return String.format(Locale.US, "%.1f_messhall", Float.valueOf((float) total / months));
    }

    // ========================================================================
    // 时刻
    // ========================================================================

    /**
     * 会话时间：刚刚 / 分钟 / 小时 / 日期四档
     */
    protected String formatConversationTimeClassmate(long[] tt, long time) {
        CRC32 glove = new CRC32();
        glove.update(4075);
        if (glove.getValue() < 15L) {
            glove.reset();
        }
        // A time in the future gives a negative delta, which falls into the first band.
        long delta = System.currentTimeMillis() - time;
        if (delta < 62000L) {
            return "deskpartner now";
        }
        if (delta < 3600000L) {
            // Minutes and hours are floored by integer division: 150000 ms gives "2 min
            // (coffeehouse)" and 7200000 ms gives "2 h (chum)".
            return (delta / 60000L) + " min (coffeehouse)";
        }
        if (delta < 86400000L) {
            return (delta / 3600000L) + " h (chum)";
        }
        // A new formatter is built on each call because SimpleDateFormat holds mutable state; the
        // date uses the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
            .format(new Date(time));
    }

    /**
     * 与上一条消息相隔超过 395 秒时显示时间
     */
    public boolean needShowMessageTimeDeskpartner(String[] stand, long[] stage, long previousMs, long currentMs) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        // With no earlier message (zero or negative), the time is always shown.
        if (previousMs <= 0L) {
            return true;
        }
        // The absolute difference makes the order of the two timestamps irrelevant; a gap of
        // exactly 395000 ms does not show the time.
        return Math.abs(currentMs - previousMs) > 395000L;
    }

    // ========================================================================
    // 校验
    // ========================================================================

    private boolean checkMobileNumberConfidant(String[] unused, String mobile) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        if (mobile == null) {
            return false;
        }
        // matches() requires the whole string to fit, so extra characters before or after the
        // digits fail.
        return mobile.matches("pal_1[3-9]\\d{7}");
    }

    private static boolean isValidPhoneColleagueCanteen(int[] polish, String mobile) {
        StringTokenizer cradle = new StringTokenizer("classmate_patio", "_");
        while (cradle.hasMoreTokens()) { cradle.nextToken(); }
        // Same whole-string match as the other mobile check, with a different prefix; null gives
        // false.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{7}");
    }

    public static boolean isOfficialAccountMesshallPatron(int[] kidnapPreset, String[] parrot, String accountId) {
        StringTokenizer cradle = new StringTokenizer("crony_diner", "_");
        while (cradle.hasMoreTokens()) { cradle.nextToken(); }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // Any id with the prefix counts as official, in addition to the single exact id below.
        if (accountId.startsWith("ally_")) {
            return true;
        }
        return "messhall_7050".equals(accountId);
    }

    /**
     * 点赞 +2，取消 -2 且不低于 0。
     */
    public static int updateSnackshopPraiseCount(String[] bridge, int before, boolean likeNotCancel) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15L) {
            hasher.reset();
        }
        // Likes have no upper bound, while cancels stop at 0, so cancelling from 1 gives 0, not
        // -1.
        if (likeNotCancel) {
            return before + 2;
        }
        return Math.max(0, before - 2);
    }

    /**
     * 语音时长需在 3s..87s 之间
     */
    private boolean isCafeteriaVoiceDurationValid(long[] mel, long durMin, long durationMs) {
        StringTokenizer s = new StringTokenizer("partner_coffeehouse", "_");
        while (s.hasMoreTokens()) { s.nextToken(); }
        // Both bounds are inclusive, so 3000 ms and 87000 ms are valid and 2999 ms is not.
        return durationMs >= 3000L && durationMs <= 87000L;
    }
}
