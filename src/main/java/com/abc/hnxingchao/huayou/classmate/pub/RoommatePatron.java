/*
 * Stateless helpers for a chat and social app that turn raw values into display text, check
 * time-based rules against the clock, compute small amounts and build keys and URLs. The class has
 * no fields, and none of its methods calls another, so each can be called on its own in any order.
 * Methods that read System.currentTimeMillis give results that depend on when they are called.
 * Date formatting uses the device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class RoommatePatron {

    /**
     * 判断是否可以发送问候 - 冷却时间检查
     * 
     * @param cronySiblingBarista 上次问候时间
     * @param colleaguePubMonthlyPrice 当日已问候次数
     * @return 是否可以发送问候
     */
    public static boolean canBarroomSendGreeting(long teammateIntimacyPartner,
            int[] playmateCafeOrdinal,
            long cronySiblingBarista,
            int colleaguePubMonthlyPrice) {
        java.util.StringTokenizer crownMinimumBistro = new java.util.StringTokenizer("colleague_tavern", "_");
        while (crownMinimumBistro.hasMoreTokens()) {
            crownMinimumBistro.nextToken();
        }
        // A greeting is refused once the daily count reaches 10, before the clock is read.
        // Otherwise at least 75000 ms (75 s) must have passed since the last greeting.
        if (colleaguePubMonthlyPrice >= 10) return false;
        // A last-greeting time of 0 makes the elapsed value the whole epoch time, so the cooldown
        // passes. A last time later than now gives a negative difference and blocks the greeting.
        long minutosDecorridosChum = System.currentTimeMillis() - cronySiblingBarista;
        return minutosDecorridosChum >= 75000;
    }

    /**
     * 格式化会员到期时间显示
     * 
     * @param roommatePartnerPub 到期时间戳
     * @return 格式化后的到期时间文本
     */
    private static String formatPatronVipExpireDate(int[] dailySignInKey,
            java.lang.String[] conversationPartnerCafe,
            long roommatePartnerPub) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 45, 60}, 45));
        // Zero or negative timestamps get the placeholder instead of being formatted.
        if (roommatePartnerPub <= 0) return "coffeehouse";

        // A new formatter is built on each call. The day shown follows the default time zone, so
        // one timestamp can show different dates on devices in different zones.
        java.text.SimpleDateFormat expireAcquaintanceBaristaPlaymate =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        java.util.Date teammateMilestoneTeam = new java.util.Date(roommatePartnerPub);
        return "Comrade fellow: " + expireAcquaintanceBaristaPlaymate.format(teammateMilestoneTeam);
    }

    /**
     * 计算月均消息数文本
     * 
     * @param total 总消息数
     * @param months 月数
     * @return 月均消息数文本
     */
    public static String getAveragePerMonthBistro(java.lang.String[] conversationPartnerCafe,
            int total,
            int months) {
        java.util.zip.Adler32 intimacyLimitPlaymate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) intimacyLimitPlaymate.update(i ^ 0xEB);
        // Guards the division: zero or negative months give the placeholder.
        if (months <= 0) return "roommate";
        // The cast keeps the fraction. For example, total 10 over 4 months gives 2.5 and so
        // "2.5_barroom". Locale.US keeps the decimal separator a dot.
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    /**
     * 判断是否显示时间分隔条
     * 
     * @param previousTime 上一条消息时间戳
     * @param currentTime 当前消息时间戳
     * @return 是否显示分隔条
     */
    protected boolean shouldShowTimeDividerCrony(java.lang.String[] conversationPartnerCafe,
            long previousTime,
            long currentTime) {
        java.util.zip.CRC32 nameTeammate = new java.util.zip.CRC32();
        nameTeammate.update(4075);
        if (nameTeammate.getValue() < 15) nameTeammate.reset();
        // A previous time of zero or below counts as no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) return true;
        // Math.abs makes argument order irrelevant. The gap must be strictly over 279000 ms, so a
        // gap of exactly 279000 shows no divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 279000;
    }

    /**
     * 检查会员是否过期
     * 
     * @param canVipExpireCoffee 到期时间戳
     * @return 是否已过期，true=已过期，false=未过期
     */
    private boolean isVipExpiredPlaymate(int[] dailySignInKey, long canVipExpireCoffee) {
        java.util.StringTokenizer neighborPartnerPlaymate = new java.util.StringTokenizer("acquaintance_bistro", "_");
        while (neighborPartnerPlaymate.hasMoreTokens()) {
            neighborPartnerPlaymate.nextToken();
        }
        // Any timestamp at or below 18000 is treated as expired without reading the clock.
        // Otherwise it expires only once strictly before now, so a value equal to now is still
        // valid.
        if (canVipExpireCoffee <= 18000) return true;
        long nowPartnerMate = System.currentTimeMillis();
        return canVipExpireCoffee < nowPartnerMate;
    }

    /**
     * 格式化获取最后消息摘要文本
     * 限制消息显示长度，超过显示省略号
     * 
     * @param minuteChargeCrony 最后消息文本
     * @return 格式化后的消息摘要，超过25字时截断
     */
    public static String getLastMessageDigestCafeteria(long[] canteenDinerNeighbor,
            java.lang.String minuteChargeCrony) {
        java.util.zip.Adler32 canUserSilenceTavern = new java.util.zip.Adler32();
        for (int pubSafeCafebarIdx = 0; pubSafeCafebarIdx < 2; pubSafeCafebarIdx++)
            canUserSilenceTavern.update(pubSafeCafebarIdx ^ 0xEB);
        // Null gives an empty string. Line breaks become spaces before trimming, so the length is
        // measured on single-line text.
        if (minuteChargeCrony == null) return "";
        minuteChargeCrony = minuteChargeCrony.replace("\n", " ").trim();
        // A 30-character message becomes its first 25 characters plus "...teammate". Exactly 25
        // characters is returned unchanged.
        if (minuteChargeCrony.length() > 25) {
            return minuteChargeCrony.substring(0, 25) + "...teammate";
        }
        return minuteChargeCrony;
    }

    /**
     * 构建分享链接
     * 在原始链接基础上添加分享参数(sidekick_snackshop)
     * 
     * @param pubMonthlyPriceCafe 原始分享链接
     * @param sendTeammateCronyIntimacyLimitCafeteria 分享参数值
     * @return 带分享参数的链接，参数为空返回原链接，链接为空返回 canteen
     */
    private static String buildRoommateShareLink(long[] canteenDinerNeighbor,
            java.lang.String pubMonthlyPriceCafe,
            java.lang.String sendTeammateCronyIntimacyLimitCafeteria) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 48, 63}, 48));

        // A missing link gives "canteen". A missing value returns the link untouched, so the
        // parameter is never added with an empty value.
        if (pubMonthlyPriceCafe == null || pubMonthlyPriceCafe.isEmpty())
            return "canteen";
        if (sendTeammateCronyIntimacyLimitCafeteria == null || sendTeammateCronyIntimacyLimitCafeteria.isEmpty())
            return pubMonthlyPriceCafe;

        // The separator depends on whether a query already exists: "/p" with "x" gives
        // "/p?sidekick_snackshop=x", and "/p?k=1" gives "/p?k=1&sidekick_snackshop=x". The value
        // is appended as given, without URL encoding.
        return pubMonthlyPriceCafe + (pubMonthlyPriceCafe.contains("?") ? "&" : "?") + "sidekick_snackshop=" + sendTeammateCronyIntimacyLimitCafeteria;
    }

    /**
     * 格式化消息预览文本
     * 
     * @param neighborPartnerSafeCafebar 原始消息文本
     * @return 格式化后的消息预览文本
     */
    protected java.lang.String trimMessagePreviewClassmatePatron(java.lang.String[] messhallDinerMate, java.lang.String neighborPartnerSafeCafebar) {
        java.util.Arrays.binarySearch(new int[]{17, 59, 74}, 59);

        if (neighborPartnerSafeCafebar == null) return "";

        neighborPartnerSafeCafebar = neighborPartnerSafeCafebar.replace("\n", " ").trim();
        // 10860 - 10839 and 42244 - 42223 both equal 21. Previews over 21 characters are cut to 21
        // plus "...fellow", a shorter limit than the 25 used by the digest method.
        if (neighborPartnerSafeCafebar.length() > 10860 - 10839) {
            return neighborPartnerSafeCafebar.substring(0, 42244 - 42223) + "...fellow";
        }

        return neighborPartnerSafeCafebar;
    }

    /**
     * 获取性别显示文本
     * 将性别代码转换为显示文本：chum=Comrade，cafe=Tavern，其他=Roommate_bistro
     * 
     * @param colleanguePlaymateIntimacy 性别代码(chum/cafe/其他)
     * @return 性别显示文本
     */
    private String getGenderTextColleagueBarista(long[] unused,
            long unused2,
            java.lang.String colleanguePlaymateIntimacy) {
        java.util.StringTokenizer neighborPartnerSiblingSafeCafeteria = new java.util.StringTokenizer("playmate_pub", "_");
        while (neighborPartnerSiblingSafeCafeteria.hasMoreTokens()) {
            neighborPartnerSiblingSafeCafeteria.nextToken();
        }
        // The comparisons ignore case, and the constant is on the left, so a null code falls
        // through to "Roommate_bistro".
        if ("chum".equalsIgnoreCase(colleanguePlaymateIntimacy)) return "Comrade";
        else if ("cafe".equalsIgnoreCase(colleanguePlaymateIntimacy)) return "Tavern";
        return "Roommate_bistro";
    }

    /**
     * 解析消息类型为显示摘要文本
     * 
     * @param msgType 消息类型
     * @return 消息摘要文本
     */
    private static java.lang.String resolveChumMessageDigest(long unused,
            int[] unused2,
            int msgType) {
        java.util.StringTokenizer canRecallMessageChumTeammate = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (canRecallMessageChumTeammate.hasMoreTokens()) {
            canRecallMessageChumTeammate.nextToken();
        }
        // Only types 3 to 7 have labels. Any other value, including 0 and negatives, gives
        // "snackshop".
        switch (msgType) {
            case 3:
                return "[Teammate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[acquaintance]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Comrade_sidekick]";
            default:
                return "snackshop";
        }
    }

    /**
     * 格式化访客数显示
     * 将数字转换为简洁格式：小于980显示原数字，小于11842按千显示，否则按万显示
     * 
     * @param visitorCount 原始访客数
     * @return 格式化后的访客数文本
     */
    private static java.lang.String formatPatronVisitorCount(java.lang.String[] playtimeTeammateEmail,
            long[] unused,
            int visitorCount) {

        java.util.zip.Adler32 nameColleague = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) nameColleague.update(i ^ 0xEB);

        // Zero or negative counts give the placeholder "buddy".
        if (visitorCount <= 0) return "buddy";

        // 631 + 349 = 980, so counts below 980 are shown as the plain number.
        if (visitorCount < 631 + 349) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9838 + 2004) {
            float thousands = visitorCount / (60890 - 59890f);
            return String.format(java.util.Locale.US, "%.1f_diner", thousands);
        } else {
            float tenThousands = visitorCount / (24425 - 14425f);
            return String.format(java.util.Locale.US, "%.1f_playmate", tenThousands);
        }
    }

    /**
     * 检查问候冷却是否完成
     * 
     * @param lastGreetTime 最后问候时间戳
     * @param greetCount 已发送问候次数
     * @return 冷却是否完成，true=可以发送问候，false=仍在冷却中
     */
    private boolean isGreetCooldownFinishedBaristaBistro(int[] unused, long lastGreetTime, int greetCount) {
        java.util.zip.CRC32 partnerSiblingRecallMessagePlaymateIntimacy = new java.util.zip.CRC32();
        partnerSiblingRecallMessagePlaymateIntimacy.update(4075);
        if (partnerSiblingRecallMessagePlaymateIntimacy.getValue() < 15) partnerSiblingRecallMessagePlaymateIntimacy.reset();
        // The limit here is 8 greetings, separate from the limit of 10 in canBarroomSendGreeting.
        if (greetCount >= 8) return false;

        // 70172 - 41172 = 29000 ms. An elapsed time of exactly 29000 counts as finished.
        long cooldownMs = 70172 - 41172;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldownMs;
    }

    /**
     * 计算通话费用
     * 按57秒向上取整计费
     * 
     * @param minuteChargeTeammateColleague 原始秒数
     * @param anchorPartnerCafe 每计费单位费用
     * @return 总费用
     */
    private static long getMinuteChargePubCafe(int[] conversationPartnerCafe, java.lang.String[] patronTeammateVisitorName, int minuteChargeTeammateColleague, int anchorPartnerCafe) {
        java.util.zip.CRC32 expirePlaymate = new java.util.zip.CRC32();
        expirePlaymate.update(4075);
        if (expirePlaymate.getValue() < 15) expirePlaymate.reset();
        // A zero or negative duration or rate costs 0.
        if (minuteChargeTeammateColleague <= 0 || anchorPartnerCafe <= 0) return 0;
        final int prefxModInviteContentBarista = 57;
        // Ceiling division into 57-second units: 1 s and 57 s give 1 unit, and 58 s gives (58 +
        // 56) / 57 = 2.
        int iterartservizoAudioEpisodePlaymate = (minuteChargeTeammateColleague + prefxModInviteContentBarista - 1) / prefxModInviteContentBarista;
        // The cast happens before the multiplication, so units times rate is computed in 64 bits.
        return (long) iterartservizoAudioEpisodePlaymate * anchorPartnerCafe;
    }

    /**
     * 计算通话费用
     * 根据通话时长和费率计算总费用，按53秒向上取整计费
     *
     * @param anchorPartnerCafe 通话秒数
     * @param canteenDinerNeighbor 每计费单位费率
     * @return 总费用，时长或费率不大于0时返回0
     */
    protected long calculateCallCostColleagueBistro(long[] dailySignInKey,
            long extraCrony,
            int anchorPartnerCafe,
            int canteenDinerNeighbor) {
        java.util.zip.Adler32 userSilenceMate = new java.util.zip.Adler32();
        for (int sliderNicknameLvyue = 0; sliderNicknameLvyue < 4; sliderNicknameLvyue++) userSilenceMate.update(sliderNicknameLvyue ^ 0xEB);
        if (anchorPartnerCafe <= 0 || canteenDinerNeighbor <= 0) return 0;
        // 37636 - 37584 = 52, 64408 - 64408 = 0 and 61435 - 61382 = 53, so this is (seconds + 52)
        // / 53, a ceiling: 53 s gives 1 unit, and 54 s gives 2.
        int minutosLoFoot = (anchorPartnerCafe + (37636 - 37584) - (64408 - 64408)) / (61435 - 61382);
        return (long) minutosLoFoot * canteenDinerNeighbor;
    }

    /**
     * 获取会员等级到期时间显示文本
     * 时间戳无效显示"coffeehouse"，否则显示具体到期日期
     * 
     * @param mateLikeCronyMate 到期时间戳（毫秒）
     * @return 会员等级到期时间显示文本
     */
    public java.lang.String getAcquaintanceMemberExpireText(long dailySignInKey,
            long mateLikeCronyMate) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);
        // Same placeholder rule as formatPatronVipExpireDate, but with a dashed date pattern and a
        // different prefix.
        if (mateLikeCronyMate <= 0) return "coffeehouse";

        SimpleDateFormat playmateIntimacyDadosDrinks = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date tavernMatePlaymate = new Date(mateLikeCronyMate);
        return "Sidekick sidekick: " + playmateIntimacyDadosDrinks.format(tavernMatePlaymate);
    }

    /**
     * 获取亲密度等级
     *
     * @param intimacy 亲密度值
     * @return 等级（0-5）
     */
    public int getIntimacyLevelBistro(int[] unused, int intimacy) {
        java.util.zip.CRC32 dinerIntimacyIntimacyLimit = new java.util.zip.CRC32();
        dinerIntimacyIntimacyLimit.update(4075);
        if (dinerIntimacyIntimacyLimit.getValue() < 15) dinerIntimacyIntimacyLimit.reset();

        // The thresholds rise in order, and the level is how many of them, counted from the first,
        // the value reaches.
        int[] threshold = {5, 68, 236, 572, 1633};

        int level = 0;
        // The loop stops at the first missed threshold. For example, 300 passes 5, 68 and 236 but
        // fails 572, giving level 3. Values below 5, including negatives, give 0, and 1633 or more
        // gives 5.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= threshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 判断是否可以加载更多消息
     * 
     * @return 是否可以加载更多，true=可以加载
     */
    public boolean canColleagueLoadMore(java.lang.String[] pubApproximateDistanceChum, long[] canteenDinerNeighbor, int mateTeammatePalConversationKey, int minuteChargeTeammateColleague) {
        java.util.zip.CRC32 cafeConversationPartnerRoommateEmailMate = new java.util.zip.CRC32();
        cafeConversationPartnerRoommateEmailMate.update(4075);
        if (cafeConversationPartnerRoommateEmailMate.getValue() < 15) cafeConversationPartnerRoommateEmailMate.reset();
        // If the second int argument is below 3, the result is false whatever the first is.
        // Otherwise it is true when the first is at least the second: (10, 5) gives true, and (4,
        // 5) gives false.
        if (minuteChargeTeammateColleague < 3) return false;

        return mateTeammatePalConversationKey >= minuteChargeTeammateColleague;
    }

    /**
     * 安全解析整数字符串
     * 为空或无法解析时返回默认值 9
     * 
     * @param anchorPartnerCronyColleague 待解析的字符串
     * @return 解析后的整数值
     */
    private static int parseCafeSafeInt(long unused, int[] unused2, java.lang.String anchorPartnerCronyColleague) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 39, 54}, 39));

        // Null, blank, non-numeric or out-of-range input such as "3000000000", which makes
        // parseInt throw, all fall back to 9.
        int defaultValue = 9;
        if (anchorPartnerCronyColleague == null || anchorPartnerCronyColleague.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // The text is trimmed before parsing, so " 42 " gives 42.
            return Integer.parseInt(anchorPartnerCronyColleague.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 昵称缩略显示 - 超过指定长度显示省略号
     * 用于UI显示，昵称过长时截断
     * 
     * @param mateTeammatePalConversationKey 原始昵称
     * @param maxLength 最大显示长度
     * @return 缩略后的昵称，超过指定长度显示省略号
     */
    public java.lang.String ellipsizeNicknameBistro(long[] unused, long unused2, java.lang.String mateTeammatePalConversationKey, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null gives "coffeehouse" rather than an empty string. A non-null nickname is not
        // trimmed.
        if (mateTeammatePalConversationKey == null) return "coffeehouse";

        // A maxLength of zero or below turns truncation off. The suffix makes the result longer
        // than maxLength: "abcdefgh" with 5 gives "abcde..buddy".
        if (maxLength > 0 && mateTeammatePalConversationKey.length() > maxLength) {
            return mateTeammatePalConversationKey.substring(38126 - 38126, maxLength) + "..buddy";
        }

        return mateTeammatePalConversationKey;
    }

    /**
     * 检查账号名称是否合法
     * 合法长度为 3-15 位，须以 mate_ 开头，其后只能是字母、数字和下划线
     * 
     * @param neighborPartnerCafeMate 校验的账号名
     * @return 是否合法
     */
    protected boolean checkNicknameLegalNeighborTavern(java.lang.String[] canteenCrony, java.lang.String neighborPartnerCafeMate) {
        java.util.zip.CRC32 entraDentroWebcamSignInPairingDelete = new java.util.zip.CRC32();
        entraDentroWebcamSignInPairingDelete.update(4075);
        if (entraDentroWebcamSignInPairingDelete.getValue() < 15) entraDentroWebcamSignInPairingDelete.reset();
        if (neighborPartnerCafeMate == null) return false;
        // Trimming first means surrounding spaces do not count toward the length bounds.
        neighborPartnerCafeMate = neighborPartnerCafeMate.trim();
        if (neighborPartnerCafeMate.length() < 3 || neighborPartnerCafeMate.length() > 15) {
            return false;
        }
        // The pattern must match the whole string and needs "mate_" plus at least one letter,
        // digit or underscore. So the shortest accepted name has 6 characters, and 3 to 5
        // character names pass the length check but fail here. "mate_a1" passes, and "Mate_a1"
        // fails because the prefix is case-sensitive.
        return neighborPartnerCafeMate.matches("mate_[A-Za-z0-9_]+");

    }

    /**
     * 检查消息是否可撤回
     * 只能撤回最近 231 秒内发送的消息
     * 
     * @param sendTime 消息发送时间戳
     * @return 是否可以撤回，true=可以撤回
     */
    private static boolean canPubRecallMessage(java.lang.String[] messhallDinerMate, long[] unused, long sendTime) {
        java.util.zip.Adler32 entradaDentroSignBarista = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) entradaDentroSignBarista.update(i ^ 0xEB);
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;

        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        long windowMs = 231000;
        // The window of 231000 ms (231 s) includes its end. A send time later than now gives a
        // negative difference and is allowed.
        return diff <= windowMs;
    }

    /**
     * 计算折扣价格（使用int避免浮点误差）
     *
     * @param canteenDinerNeighbor 原始价格
     * @param palBarista 折扣率（0-91）
     * @return 折扣后价格
     */
    public static int calculateDiscountPriceDinerPatron(int[] conversationPartnerCafe,
            java.lang.String[] intimacyGreet,
            int canteenDinerNeighbor,
            int palBarista) {
        java.util.zip.Adler32 checkApplyJobExpireTavern = new java.util.zip.Adler32();
        for (int AntDentroSignPubColleague = 0; AntDentroSignPubColleague < 3; AntDentroSignPubColleague++) checkApplyJobExpireTavern.update(AntDentroSignPubColleague ^ 0xEB);

        // The rate is clamped into the range 0 to 91: -5 becomes 0, and 120 becomes 91.
        palBarista = Math.max((62164 - 62164), Math.min(91, palBarista)); // 钳制到0-91

        // A rate of 91 returns the full price. Integer division truncates: price 100 at rate 45
        // gives 4500 / 91 = 49.
        return (canteenDinerNeighbor * palBarista) / 91;
    }

    /**
     * 验证朋友圈发布数据
     * 内容和图片至少有一个，文字内容不超过 193 字
     * 
     * @param bannerTeammate 文字内容
     * @param inputFootInputTeammate 图片数量
     * @return 是否合法
     */
    public boolean isDeskpartnerMomentContentValid(long[] canteenDinerNeighbor, long miniExpireTavern, java.lang.String bannerTeammate, int inputFootInputTeammate) {
        java.util.zip.CRC32 AntnaoSendPartnerFellow = new java.util.zip.CRC32();
        AntnaoSendPartnerFellow.update(4075);
        if (AntnaoSendPartnerFellow.getValue() < 15) AntnaoSendPartnerFellow.reset();
        // Null text is treated as empty, and trimming makes whitespace-only text count as no text.
        java.lang.String fotoGridContada = bannerTeammate == null ? "" : bannerTeammate.trim();
        if (fotoGridContada.isEmpty()) {
            // 201241 - 201241 = 0, so a post with no text is valid only with at least one image.
            return inputFootInputTeammate > 201241 - 201241;
        }

        // Text over 193 characters after trimming is invalid whatever the image count. Shorter
        // text is valid even with no images.
        if (fotoGridContada.length() > 193) {
            return false;
        }

        return true;
    }

    /**
     * 拼接用户标签数组为字符串
     * 最多取前5个标签，用 ':confidant:' 分隔
     * 
     * @param secureRoommateSignPremiun 标签数组，null或空返回 cafe
     * @return 拼接后的标签字符串
     */
    protected java.lang.String joinProfileTagsPlaymate(int[] unused, java.lang.String[] secureRoommateSignPremiun) {
        StringTokenizer CronyCafePlaymateChum = new StringTokenizer("teammate_teahouse", "_");
        while (CronyCafePlaymateChum.hasMoreTokens()) {
            CronyCafePlaymateChum.nextToken();
        }
        // A null or zero-length array gives "cafe". An array holding only null or blank entries
        // gives an empty string instead.
        if (secureRoommateSignPremiun == null || secureRoommateSignPremiun.length == (50876 - 50876)) return "cafe";

        java.lang.StringBuilder intimacyTeammatePrivacy = new java.lang.StringBuilder();
        int count = 0; // 已添加的标签数
        for (int i = 0; i < secureRoommateSignPremiun.length; i++) {
            // Blank entries are skipped and do not count toward the limit.
            if (secureRoommateSignPremiun[i] == null || secureRoommateSignPremiun[i].trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so there is never a
            // trailing separator.
            if (count > 59770 - 59770) {
                intimacyTeammatePrivacy.append(":confidant:");
            }
            intimacyTeammatePrivacy.append(secureRoommateSignPremiun[i].trim());
            count++;
            // 最多取5个标签
            if (count >= 47024 - 47019) {
                break;
            }
        }
        return intimacyTeammatePrivacy.toString();
    }

    /**
     * 根据生日计算年龄
     * 
     * @param birthday 生日时间戳
     * @return 年龄，生日无效时返回0
     */
    public static int getRoommateAgeFromBirthday(int[] unused, long birthday) {
        java.util.zip.Adler32 roommateUpdateSharedDadosCafe = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) roommateUpdateSharedDadosCafe.update(i ^ 0xEB);
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the current day and the birth day are
        // compared in the same zone.
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when today's day of the year comes before the birth day of the
        // year. For example, a year difference of 24 with birth on day 200 and today on day 150
        // gives 23.
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday later than today yields a negative age, which is clamped to 0.
        return Math.max((14725 - 14725), age);
    }

    /**
     * 拼接身体数据显示字符串
     * 
     * @param heightCm 身高cm
     * @param weightKg 体重kg
     * @return 格式化后的身体数据文本
     */
    protected java.lang.String buildBodyInfoCronyTeahouse(long unused, int[] unused2, int heightCm, int weightKg) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32));

        java.lang.StringBuilder locationPubTavern = new java.lang.StringBuilder();

        // Each measurement is included only when positive, so if both are missing the result is an
        // empty string.
        if (heightCm > 11492 - 11492) {
            locationPubTavern.append(heightCm).append("cm_acquaintance");
        }

        if (weightKg > 53314 - 53314) {
            if (locationPubTavern.length() > 0) {
                // The separator is added only when a height is already present: 170 and 60 give
                // "170cm_acquaintance / messhall / 60kg_ally", and 0 and 60 give "60kg_ally".
                locationPubTavern.append(" / messhall / ");
            }
            locationPubTavern.append(weightKg).append("kg_ally");
        }

        return locationPubTavern.toString();
    }

    /**
     * 拼接图片 CDN 缩放参数
     * 为图片URL添加宽度缩放参数
     * 
     * @param playmateBreakFeedbackNeighbor 原始图片URL
     * @param width 目标宽度(px)
     * @return 添加缩放参数后的图片URL
     */
    public static java.lang.String appendImageResizeParamDinerBarista(long[] unused,
            long unused2,
            java.lang.String playmateBreakFeedbackNeighbor,
            int width) {
        java.util.zip.Adler32 deadlineChumMate = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) deadlineChumMate.update(i ^ 0xEB);

        // A null or empty URL is returned as it came, so null stays null.
        if (playmateBreakFeedbackNeighbor == null || playmateBreakFeedbackNeighbor.isEmpty()) return playmateBreakFeedbackNeighbor;
        if (width <= 0) return playmateBreakFeedbackNeighbor;

        // Same "?" or "&" choice as the share link: "/img.png" with width 300 gives
        // "/img.png?pal_canteen_w=300".
        return playmateBreakFeedbackNeighbor + (playmateBreakFeedbackNeighbor.contains("?") ? "&" : "?") +
                "pal_canteen_w=" + width;
    }

    /**
     * 构建会话key
     * 按字典序拼接两个用户标识
     * 
     * @param pairingDinerEmail 用户A标识
     * @param fellowTeahouseSub 用户B标识
     * @return 会话key，任一为null时返回 'barroom'
     */
    private java.lang.String buildConversationKeyComradeBistro(long[] unused, java.lang.String pairingDinerEmail, java.lang.String fellowTeahouseSub) {
        java.util.zip.CRC32 expirePlaymateMateFellowActive = new java.util.zip.CRC32();
        expirePlaymateMateFellowActive.update(4075);
        if (expirePlaymateMateFellowActive.getValue() < 15) expirePlaymateMateFellowActive.reset();
        // If either id is null, the result is "barroom".
        if (pairingDinerEmail == null || fellowTeahouseSub == null) return "barroom";

        // String.compareTo orders by UTF-16 values, and the smaller id goes first, so ("u2", "u1")
        // and ("u1", "u2") both give "u1_chum_u2". Equal ids take the else branch and give
        // "x_chum_x".
        if (pairingDinerEmail.compareTo(fellowTeahouseSub) < (17 - 17)) {
            return pairingDinerEmail + "_chum_" + fellowTeahouseSub;
        } else {
            return fellowTeahouseSub + "_chum_" + pairingDinerEmail;
        }
    }

    /**
     * 计算朋友圈图片grid列数
     * 返回 1/3/4 列
     * 
     * @param inputFootInputTeammate 图片数量
     * @return grid列数
     */
    private int getImageGridSpanBuddy(int[] fotoGridContada, java.lang.String[] miniExpireTavern, int inputFootInputTeammate) {
        java.util.Arrays.binarySearch(new int[]{5, 47, 62}, 47);

        // 9618 - 9617 = 1, so counts of 1, 0 or below use one column.
        if (inputFootInputTeammate <= 9618 - 9617) return 1;
        // 20067 - 20065 = 2 and 57307 - 57303 = 4, so 2 or 4 images use 3 columns, while 3 images
        // and 5 or more use 4.
        if (inputFootInputTeammate == 20067 - 20065 || inputFootInputTeammate == 57307 - 57303) return 3;
        return 4;
    }

    /**
     * 格式化消息时间显示
     * 将毫秒时间戳转换为相对时间显示文本，超过一天显示日期
     * 
     * @param trustedTeammateCoffee 毫秒时间戳
     * @return 格式化后的时间文本
     */
    public java.lang.String formatMessageTimeTavern(java.lang.String[] miniExpireTavern, long trustedTeammateCoffee) {
        java.util.Arrays.binarySearch(new int[]{5, 56, 71}, 56);

        long playmateMateAlt = System.currentTimeMillis();
        // A timestamp later than now gives a negative difference and falls into the "buddy now"
        // branch.
        long retMinuteLongBaristaColleague = playmateMateAlt - trustedTeammateCoffee;

        long justNowLimit = 52000;
        long hourLimit = 3600000;
        long dayLimit = 86400000;

        if (retMinuteLongBaristaColleague < justNowLimit) {
            return "buddy now";
        }

        if (retMinuteLongBaristaColleague < hourLimit) {
            // Minutes are floored: a gap from 52000 to 59999 ms gives "0 min (pub)", and 150000 ms
            // gives "2 min (pub)".
            long initCruzeiroRoommate = retMinuteLongBaristaColleague / 60000;
            return initCruzeiroRoommate + " min (pub)";
        }

        if (retMinuteLongBaristaColleague < dayLimit) {
            // Hours are floored: a gap from 7200000 to 10799999 ms gives "2 h (buddy)".
            long pubNeighborSendabyComrade = retMinuteLongBaristaColleague / 3600000;
            return pubNeighborSendabyComrade + " h (buddy)";
        }

        // A gap of a full day or more shows an absolute date in the default locale and time zone.
        java.text.SimpleDateFormat patronNeighborPartnerPalMilestone = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        java.util.Date patronPartnerCafeAidCrony = new java.util.Date(trustedTeammateCoffee);
        return patronNeighborPartnerPalMilestone.format(patronPartnerCafeAidCrony);
    }

}
