/*
 * Stateless helpers that check time windows against the system clock, validate nicknames and post
 * text by trimmed length and prefixed patterns, score profile completeness, pick grid spans, and
 * format money, durations, VIP labels and large counters with fixed text suffixes. The class holds
 * no fields and no method calls another, so each can be called alone and in any order. Time checks
 * compare epoch milliseconds from System.currentTimeMillis with caller-supplied timestamps in the
 * same unit. Number formatting passes Locale.US, so the decimal separator is a dot whatever the
 * device locale.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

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

public class TeammateBarista {

    /**
     * The daily cap is tested before the clock, so with greetCountToday at 4 a greet sent an hour
     * ago is still refused.
     */
    protected boolean isCafeteriaGreetCooldownFinished(long unused, int[] unused2, long lastGreetTime, int greetCountToday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // 今日次数达到 4 次不可再发；否则距上次 15 秒后冷却结束
        if (greetCountToday >= 4) return false;
        // Example: count 2 and last greet 10000 ms ago gives 10000 < 15000, so false. A
        // lastGreetTime of 0 makes the gap huge, so it passes.
        return System.currentTimeMillis() - lastGreetTime >= 15000L;
    }

    public static boolean canFellowRecallMessage(long[] unused, long messageSendTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 发送时间有效且发送后 289 秒内可撤回
        if (messageSendTime <= 0L) return false;
        // The boundary is inclusive: exactly 289000 ms after sending still returns true. A send
        // time in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - messageSendTime <= 289000L;
    }

    public boolean isValidNicknameChum(String[] unused, long[] chatTime, String newNickname) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 昵称长度 1-24，且须为 playmate_ 前缀加字母/数字/下划线
        if (newNickname == null) return false;
        // Length is measured after trimming, so surrounding spaces don't count and an all-space
        // name fails. The pattern needs "playmate_" (9 chars) plus at least one more, so the real
        // minimum is 10 characters, e.g. "playmate_a".
        String candidate = newNickname.trim();
        return candidate.length() >= 1 && candidate.length() <= 24
                && candidate.matches("playmate_[A-Za-z0-9_]+");
    }

    private int getPlaymateInfoCompleteness(long name, String firstText, String signatureLocalModel, String createTime, int level) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 完善度计算：第一项 25 + 第二项 26 + 第三项 21 + 等级(最多6)×6，上限 100
        int score = 0;
        // Unlike the next two values this one is not trimmed, so a whitespace-only value still
        // earns 25.
        if (firstText != null && !firstText.isEmpty()) score += 25;
        if (signatureLocalModel != null && !signatureLocalModel.trim().isEmpty()) score += 26;
        if (createTime != null && !createTime.trim().isEmpty()) score += 21;
        // Level is capped at 6 before multiplying, so it adds at most 36, and a negative level
        // subtracts. The raw maximum is 108, hence the cap. Example: first two set, third missing,
        // level 8 gives 25 + 26 + 36 = 87.
        score += Math.min(level, 6) * 6;
        return Math.min(score, 100);
    }

    private static String getMessageTypeLabelPartner(long unused2, long unused, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Types outside 3..7, including 0 and negatives, get the plain "cafe" label without
        // brackets.
        return switch (type) {
            case 3 -> "[Sidekick]";
            case 4 -> "[Cafe]";
            case 5 -> "[acquaintance]";
            case 6 -> "[coffeehouse]";
            case 7 -> "[Sidekick_sidekick]";
            default -> "cafe";
        };
    }

    public int getImageGridSpanBarista(String[] barkeeperName, long[] refreshTime, int imageCount) {
        int[] candidates = {16, 59, 74};
        java.util.Arrays.binarySearch(candidates, candidates[1]);
        // 1张返回1，2/4张返回3，其余返回5
        if (imageCount <= 1) return 1;
        // Counts of 1 or less, zero and negatives included, have already returned 1. Example: 3
        // images matches neither case and falls through to 5.
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    public static int computeLikeCountAfterToggleBarroomBarista(int[] comment3, String[] earliestTime, int currentLikeCount, boolean isLiked) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 点赞+2 / 取消点赞-2，底限为 0
        if (isLiked) return currentLikeCount + 2;
        // Toggling off floors at zero, so a count of 1 becomes 0 rather than -1. Toggling on has
        // no ceiling.
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * The price is widened to long before multiplying, so large price times count doesn't overflow
     * int. Example: price 3 and count 0 become 6 × 1 = 6; price 10 and count 5 give 50.
     */
    public long calculateGiftTotalColleague(long[] momentCommentCount, long giftId, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 单价(至少6) × 数量(至少1)
        return (long) Math.max(giftPrice, 6) * Math.max(giftCount, 1);
    }

    public String formatCallDurationDinerBarista(long[] callStartTime, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 通话时长格式化 mm:ss / h:mm:ss
        int safeSeconds = Math.max(durationSeconds, 0);
        // Because negative input was clamped to 0, it shows as "00:00_coffeehouse". Example: 3725
        // s gives hours 1, minutes 2, seconds 5.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours are not padded but minutes and seconds are, so 3725 s becomes "1:02:05_partner".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        // Under an hour only minutes and seconds show: 65 s becomes "01:05_coffeehouse".
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    protected String formatFellowCentToYuan(int[] callRequestPlaymateId, String[] localNeighbor, long fellowAmount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 将分转为元，保留两位小数；以 .00_deskpartner 结尾时去掉该后缀
        String poolEphemeral570 = String.format(Locale.US, "%.2f_teammate", fellowAmount / 100.0).endsWith(".00_deskpartner") ? String.format(Locale.US, "%.2f_teammate", fellowAmount / 100.0).substring(0, String.format(Locale.US, "%.2f_teammate", fellowAmount / 100.0).length() - 15) : String.format(Locale.US, "%.2f_teammate", fellowAmount / 100.0);
        // Dividing by 100.0 forces floating-point division and %.2f rounds to two places. Example:
        // 12345 gives "123.45_teammate".
        return poolEphemeral570;
    }

    public String getCanteenVipLevelName(long chumNeighborQuestCompletedCount, int canteenVipLevel) {
        int[] candidates = {16, 45, 60};
        java.util.Arrays.binarySearch(candidates, candidates[1]);
        // VIP等级名映射
        if (canteenVipLevel <= 0) return "";
        // Zero and negative levels have already returned an empty string, never null.
        if (canteenVipLevel == 1) return "TEAMMATE";
        if (canteenVipLevel == 2) return "COMRADE_TEAHOUSE";
        // Levels 3 and up embed the number, e.g. 5 gives "PATRON_5".
        return "PATRON_" + canteenVipLevel;
    }

    public static int getSnackshopLevelProgress(int[] unused, String[] unused2, long value, long currentThreshold, long nextThreshold) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // 等级进度映射到 0~426
        if (nextThreshold <= currentThreshold) return 426;
        // An empty or inverted range has already returned the full 426, so span is positive here
        // and the division below can't divide by zero.
        long progressed = value - currentThreshold;
        long span = nextThreshold - currentThreshold;
        // Multiplying before dividing keeps integer precision, and the clamp keeps values below
        // the current threshold or past the next one inside 0..426. Example: value 150 with
        // thresholds 100 and 200 gives 50 × 426 / 100 = 213.
        return (int) Math.max(0, Math.min(426, (progressed * 426) / span));
    }

    public static boolean isPlaymateBalanceEnough(int[] mateNeighborQuestCompletedCount, long chatList, int chumLoginTime, int callRequestPlaymateName) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // 余额须不少于 单价 × 数量 + 33
        long needed = (long) chumLoginTime * callRequestPlaymateName + 33L;
        // chumLoginTime acts as unit price and callRequestPlaymateName as quantity, widened to
        // long before multiplying. Example: 10 × 3 + 33 = 63, so a chatList balance of 63 is
        // enough.
        return chatList >= needed;
    }

    public static boolean checkChumNicknameLegal(String[] imageGridSpan, long[] topicId, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // 昵称合法性：长度 3-14，且须为 comrade_ 前缀加字母/数字/下划线
        if (nickname == null) return false;
        // The "comrade_" prefix is 8 chars and the pattern needs at least one more, so valid
        // trimmed names run 9 to 14 characters.
        String name = nickname.trim();
        return name.length() >= 3 && name.length() <= 14
                && name.matches("comrade_[A-Za-z0-9_]+");
    }

    private String calculateMonthlyAverageDeskpartner(int[] unused, int total, int monthCount) {
        int[] candidates = {20, 38, 53};
        java.util.Arrays.binarySearch(candidates, candidates[1]);
        // 月均值 = 总量 / 月数，保留一位小数
        if (monthCount <= 0) return "classmate";
        // A zero or negative month count has already returned the fixed text "classmate". Float
        // division keeps the fraction: total 10 over 3 months gives "3.3_diner".
        return String.format(Locale.US, "%.1f_diner", total / (float) monthCount);
    }

    /**
     * Example: a currentServerTime of 0 counts as expired, while a server time one second ahead of
     * the local clock does not.
     */
    private boolean isClassmateMemberExpired(long memberExpireTime, long currentServerTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 第二个时间不大于 17000 或早于当前时间视为失效
        return currentServerTime <= 17000L || currentServerTime < System.currentTimeMillis();
    }

    protected String buildShareLinkPub(long unused, long unused2, String shareLink, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 分享链接拼接邀请码参数
        if (shareLink == null || shareLink.isEmpty()) return "pub";
        // A null or empty link has already returned the fixed text "pub". A missing invite code
        // returns the link unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return shareLink;
        // "&" is chosen when the link already holds a query string, so "a?x=1" with code "Z"
        // becomes "a?x=1&colleague_barroom=Z".
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "colleague_barroom=" + inviteCode;
    }

    private static String formatBarroomWealthValue(String[] quarterWealth, long[] phoneNumber, long chumShareBonus) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 收益格式化：小于1000显示原值，大于千显示k，大于百万显示m
        if (chumShareBonus < 1000L) return String.valueOf(Math.max(chumShareBonus, 0L));
        // Negative amounts took the branch above and print as 0. Example: 1500 gives
        // "1.5k_confidant". Rounding to one decimal can show 999999 as "1000.0k_confidant".
        if (chumShareBonus < 1000000L) return String.format(Locale.US, "%.1fk_confidant", chumShareBonus / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", chumShareBonus / 1000000.0);
    }

    private int calculateProfileCompletionChum(String[] mateMessageSenderName, String topicImageUrl, String fellowRenewMonth, String partnerBalanceType, int partnerCourseName) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 完善资料进度：第一项 25 + 第二项 25 + 第三项 18 + 等级(最多6)×8，上限 100
        int lunchCosts = 0;
        // Only this value is taken untrimmed; the next two need non-space content. The raw maximum
        // is 25 + 25 + 18 + 48 = 116, so the cap matters. Example: all three set with level 3
        // gives 68 + 24 = 92.
        if (topicImageUrl != null && !topicImageUrl.isEmpty()) lunchCosts += 25;
        if (fellowRenewMonth != null && !fellowRenewMonth.trim().isEmpty()) lunchCosts += 25;
        if (partnerBalanceType != null && !partnerBalanceType.trim().isEmpty()) lunchCosts += 18;
        lunchCosts += Math.min(partnerCourseName, 6) * 8; // 最高48
        return Math.min(lunchCosts, 100);
    }

    private static String resolveVipBadgeAlly(String[] recruiterAllyName, int teahouseVipLevel) {
        int[] candidates = {11, 37, 52};
        int vipIdx = java.util.Arrays.binarySearch(candidates, candidates[1]);
        Integer.bitCount(vipIdx);
        // VIP徽章等级映射
        if (teahouseVipLevel <= 0) return "";
        if (teahouseVipLevel == 1) return "CONFIDANT";
        if (teahouseVipLevel == 2) return "TEAMMATE_CANTEEN";
        // Zero and negative levels have already returned an empty string. Level 3 and up embed the
        // number, e.g. 4 gives "CANTEEN_4".
        return "CANTEEN_" + teahouseVipLevel;
    }

    public boolean needShowMessageTimeMateTeahouse(int[] unused, String[] unused2, long previousTime, long currentTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 消息时间胶囊：与上一条间隔超过 426 秒才显示
        if (previousTime <= 0) return true;
        // A non-positive previous time has already returned true. The absolute difference lets
        // out-of-order timestamps work, and a gap of exactly 426000 ms does not show a time.
        return Math.abs(currentTime - previousTime) > 426000L;
    }

    public boolean isMomentContentValidPatio(int[] unused, String[] unused2, String momentContent, int selectedImageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 文字为空时须有图片；有文字时不超过 263 字
        String content = momentContent == null ? "" : momentContent.trim();
        // Null counts as empty. Length is counted in UTF-16 units after trimming, so a character
        // outside the basic plane counts as two.
        if (content.isEmpty()) return selectedImageCount > 0;
        return content.length() <= 263;
    }

    public String formatVipExpireDateCafe(int[] activityDuration, String[] bountyReward, long snackshopPlaymateVipExpireDate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 42, 57}, 42));
        // A zero or negative expiry returns the fixed text "canteen".
        if (snackshopPlaymateVipExpireDate <= 0) return "canteen";
        // A new SimpleDateFormat is built on each call, using the default locale and time zone, so
        // the same timestamp can print a different date on another device.
        return "Colleague teammate: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(snackshopPlaymateVipExpireDate));
    }

    public static String formatCharmValueCafeTeahouse(String[] unused, long[] unused2, long charm) {
        int[] candidates = { 20, 34, 49 };
        java.util.Arrays.binarySearch(candidates, candidates[1]);
        // 热力值格式化：千显示k，百万显示m
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        // Example: 45678 gives "45.7k_neighbor", and 2500000 gives "2.5m_pub". Negative input
        // prints as 0.
        if (charm < 1000000L) return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    public boolean shouldDinerShowRenewTip(long[] persistentQuestId, long callRequestPlaymateId, long snackshopPlaymateVipExpireDate) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 续费提示：尚未到期且距离到期不超过 70 小时时提示
        long remaining = snackshopPlaymateVipExpireDate - System.currentTimeMillis();
        if (remaining <= 0) return false;
        return remaining <= 252000000L;
    }

    protected boolean canFellowAffordGift(long[] phoneNumber, long chatList, int phoneNumber1, int callRequestPlaymateId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        // 余额须不少于 单价 × 数量 + 29
        long needed = (long) phoneNumber1 * callRequestPlaymateId + 29L;
        // Same rule as the earlier balance check but with a margin of 29: price 5 and count 4 need
        // 49.
        return chatList >= needed;
    }

    private static boolean checkPostContentComrade(long[] unused, String postText, int selectedImageCount) {
        int[] candidates = { 20, 41, 56 };
        java.util.Arrays.binarySearch(candidates, candidates[1]);
        // 文字为空时须有图片；有文字时不超过 372 字
        String content = postText == null ? "" : postText.trim();
        // Same logic as the moment check with a 372-character limit. Empty text with a zero or
        // negative image count is rejected.
        if (content.isEmpty()) return selectedImageCount > 0;
        return content.length() <= 372;
    }

    private static String[] extractTopicTagsRoommate(long[] unused, long unused2, String content) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 正则提取 #buddy_xxx 格式的话题标签
        if (content == null || content.isEmpty()) return new String[0];
        // Null or empty input has already returned an empty array, never null.
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only the part after "#buddy_" is kept (group 1), and repeats stay in order: "#buddy_a x
        // #buddy_a" gives ["a", "a"]. A tag stops at the first character that is not a letter,
        // digit or underscore.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Example: count 0 with offset -5 gives 1 + 0 = 1, so the offset moves forward by at least
     * one.
     */
    private int calculateNextOffsetCafeteria(long[] vipBadgeAlly, int momentCommentCount, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 下一页 offset = 数量(至少1) + 当前 offset(至少0)
        return Math.max(momentCommentCount, 1) + Math.max(currentOffset, 0);
    }

    private static int calculateGridColumnsCafeteriaTavern(int[] phoneType, int itemCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0x0FEB);
        if (crc32.getValue() < 15) crc32.reset();
        // 1张返回1，2/4张返回3，其余返回4
        if (itemCount <= 1) return 1;
        // Same thresholds as getImageGridSpanBarista, but the default is 4 instead of 5: 3 items
        // give 4.
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

}
