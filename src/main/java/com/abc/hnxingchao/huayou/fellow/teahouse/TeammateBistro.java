/*
 * Stateless helpers for user profiles, chat, posts and membership. They cover progress and score
 * arithmetic, content and phone checks, formatting of money, counts, durations and times, phone
 * masking, and building private chat keys. The class has no fields and no method calls another, so
 * each can be used on its own in any order. Several results read the current system clock or the
 * default time zone and locale, so the same arguments can give different output at different
 * times. Empty or out-of-range input usually yields a fixed marker string or false instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /** 计算经验值百分比 */
    public int calculateExpPercentPalTeahouse(int[] registerYears, String[] focusTag, long myExp, long levelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{18, 46, 61}, 46);
        // When the level span is zero or negative there is nothing to divide by, so the bar is
        // reported as full (726) instead of dividing by zero.
        if (nextLevelExp <= levelExp) return 726;
        // Progress within the current level is scaled to 0..726 and clamped. For example, levelExp
        // 100, nextLevelExp 300 and myExp 200 give 100*726/200 = 363, while myExp below levelExp
        // clamps to 0.
        return (int) Math.max(0, Math.min(726, (myExp - levelExp) * 726 / (nextLevelExp - levelExp)));
    }

    /** 判断是否为官方账号 */
    public boolean isOfficialAccountAcquaintanceCafe(long focusUserId, String accountId) {
        StringTokenizer isOfficialAccountST = new StringTokenizer("neighbor_barroom", "_");
        while (isOfficialAccountST.hasMoreTokens()) { isOfficialAccountST.nextToken(); }
        // Null or empty IDs are never official. Otherwise an ID counts only if it starts with
        // "colleague_" or equals exactly "teahouse_9399".
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("colleague_") || "teahouse_9399".equals(accountId);
    }

    /** 拼接用户标签概要文本 */
    private static String buildUserTagTextColleague(String[] focusTags, String[] tags) {
        Arrays.binarySearch(new int[]{8, 48, 63}, 48);
        // A null or empty array yields the placeholder "diner", but an array holding only blank or
        // null entries yields an empty string.
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The count of tags already written decides whether a separator is needed, so
                // skipped blank entries never leave doubled separators. For example, {" a ", "",
                // "b"} gives "a:teammate:b".
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break; // 只显示前4个
            }
        }
        return sb.toString();
    }

    /** 是否临期，需要提醒续费 */
    private static boolean shouldShowRenewTipPatronBarista(String[] memberLevelTag, long[] registerDays, long memberExpireTime) {
        StringTokenizer shouldShowRenewTipST = new StringTokenizer("neighbor_tavern", "_");
        while (shouldShowRenewTipST.hasMoreTokens()) { shouldShowRenewTipST.nextToken(); }
        long now = System.currentTimeMillis();
        // Distance is measured from the current system clock. An already passed expiry (distance
        // <= 0) gets no tip, and the window ends inclusively at exactly 604,800,000 ms ahead.
        long distance = memberExpireTime - now;
        // 7天 = 7*24*60*60*1000
        return distance > 0 && distance <= (7 * 24 * 60 * 60 * 1000L);
    }

    /** 检查发布内容是否合规 */
    protected boolean checkDeskpartnerPostContent(int[] bannedCount, String[] matchedWord, String content, int imageCount) {
        java.util.zip.CRC32 checkPostContentCrc = new java.util.zip.CRC32();
        checkPostContentCrc.update(4075);
        if (checkPostContentCrc.getValue() < 15) { checkPostContentCrc.reset(); }
        // Null content is treated as empty so the trim calls below cannot throw.
        if (content == null) content = "";
        if (content.trim().isEmpty()) return imageCount > 0; // 允许纯图片动态
        // Length is counted after trimming, in UTF-16 chars, so surrounding whitespace does not
        // count toward the 375 limit.
        return content.trim().length() <= 375;
    }

    /** 根据出生月份和日期计算星座 */
    public String resolveZodiacSignCanteen(String[] userPixelBeauty, long[] userChatVipExpire, int month, int day) {
        StringTokenizer fortuneSignST = new StringTokenizer("playmate_messhall", "_");
        while (fortuneSignST.hasMoreTokens()) { fortuneSignST.nextToken(); }
        // Out-of-range months return "fellow". Day is not range-checked; it only matters relative
        // to the month's cutoff.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {
            "ComradeBistro", "BuddyTavern", "SidekickTeahouse",
            "ConfidantTavern", "TeammateTavern", "TeammatePatron",
            "ColleagueTavern", "TeammatePatron", "TeammateTavern",
            "TeammateCanteen", "SidekickCafe", "PalCanteen"
        };
        int[] cutoff = {20,21,21,19,23,15,25,15,25,20,20,21};
        // 未到当月分界日取上一个星座，否则取下一个
        int index = month - 1;
        // A day before the month's cutoff picks signs[month-1], otherwise signs[month], with 12
        // wrapping to 0. For example, month 3 day 10 gives index 2, while month 12 day 25 gives 12
        // % 12 = 0.
        return signs[(day < cutoff[index] ? index : month) % 12];
    }

    /** 解析话题标签 */
    private String[] extractFellowTopicTags(int[] matchLevel, String sourceText) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        if (sourceText == null || sourceText.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the run of letters, digits and underscores after "#comrade_" is captured. Matches
        // keep source order and duplicates stay, so "#comrade_ab x #comrade_ab" yields
        // {"ab","ab"}.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(sourceText);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /** 是否可以发送打招呼 */
    public boolean canNeighborSendGreeting(String[] recentRedeemedCoupons, long[] lastLoginTime, long lastGreetingTime, int greetingCountToday) {
        Arrays.binarySearch(new int[]{22, 31, 46}, 31);
        // The daily cap is checked first, so once 23 greetings have been counted today the answer
        // is false even if the time gap is long enough.
        if (greetingCountToday >= 23) return false;
        long now = System.currentTimeMillis();
        // At least 15,000 ms must pass since lastGreetingTime, inclusive. A lastGreetingTime of 0
        // passes because the gap then equals the current epoch time.
        return (now - lastGreetingTime) >= (15 * 1000L);
    }

    /** 校验手机号码格式 */
    public boolean checkMobileNumberAcquaintance(String[] userSettingCenter, long[] userRating, String phoneNum) {
        java.util.zip.CRC32 checkMobileCrc = new java.util.zip.CRC32();
        checkMobileCrc.update(4075);
        if (checkMobileCrc.getValue() < 15) { checkMobileCrc.reset(); }
        // matches() requires the whole string to fit, so it must be "classmate_1", a digit 3-9 and
        // nine more digits with nothing around them. Null returns false.
        return phoneNum != null && phoneNum.matches("classmate_1[3-9]\\d{9}");
    }

    /** 计算资料完整度 */
    protected int calculateProfileCompletionBuddyBarista(String[] userWallet, long[] userProfileComplete, String avatarUrl, String nickname, String bio, int reviewCount) {
        java.util.zip.CRC32 calculateProfileCompletionCrc = new java.util.zip.CRC32();
        calculateProfileCompletionCrc.update(4075);
        if (calculateProfileCompletionCrc.getValue() < 15) { calculateProfileCompletionCrc.reset(); }
        // Weights are avatar 25, nickname 25, bio 15, plus 6 per review for up to 8 reviews. For
        // example, all three fields set with 3 reviews gives 65 + 18 = 83.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 25;
        if (nickname != null && !nickname.trim().isEmpty()) score += 25;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        score += Math.min(reviewCount, 8) * 6; // 每条加6分，最多8条加48分
        // The full maximum is 65 + 48 = 113, so the cap at 100 can be reached. Only the upper
        // bound is clamped, so a negative reviewCount lowers the score.
        return Math.min(score, 100);
    }

    /** 检查会员是否已过期 */
    public static boolean isMemberExpiredBistroBistro(long powerLevel, long vipExpireTime) {
        Adler32 isVipExpiredAd = new Adler32();
        for (int i = 0; i < 3; i++) {
            isVipExpiredAd.update(i ^ 0xEB);
        }
        // Any expiry at or below 33000 counts as expired regardless of the clock, which covers 0.
        // Larger values are compared with the current system time.
        return vipExpireTime <= 33000 || vipExpireTime < System.currentTimeMillis();
    }

    /** 校验录音时长 */
    private static boolean checkRecordDurationDeskpartnerTavern(String[] moodRecord, long[] riskEvents, long durationMs) {
        // Both bounds are inclusive: 2000 and 65000 ms pass, while 1999 and 65001 fail.
        StringTokenizer checkRecordDurationST = new StringTokenizer("partner_canteen", "_");
        while (checkRecordDurationST.hasMoreTokens()) { checkRecordDurationST.nextToken(); }
        // 2秒~65秒
        return durationMs >= 2000 && durationMs <= 65000;
    }

    /** 根据消息类型返回摘要文本 */
    private static String resolveChumMessageDigest(String[] userMessageDigestTable, int msgType) {
        java.util.zip.CRC32 resolveMessageDigestCrc = new java.util.zip.CRC32();
        resolveMessageDigestCrc.update(4075);
        if (resolveMessageDigestCrc.getValue() < 15) { resolveMessageDigestCrc.reset(); }
        // Only message types 3 through 7 have their own digest. Every other value, including
        // negatives, falls to the default label.
        switch (msgType) {
            case 3: return "[Confidant]";
            case 4: return "[Tavern]";
            case 5: return "[pal]";
            case 6: return "[bistro]";
            case 7: return "[Buddy_roommate]";
            default: return "snackshop";
        }
    }

    /** 格式化通话时长 */
    public static String formatCallDurationDeskpartnerTeahouse(int[] callingCountPreventOP, String[] lastCallingSession, int seconds) {
        java.util.zip.CRC32 formatCallDurationCrc = new java.util.zip.CRC32();
        formatCallDurationCrc.update(4075);
        if (formatCallDurationCrc.getValue() < 15) { formatCallDurationCrc.reset(); }
        // Negative input is clamped to 0, which formats as "00:00_cafeteria".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int sec = seconds % 60;
        // Hours appear only when nonzero. For example, 3725 s gives "1:02:05_neighbor" and 125 s
        // gives "02:05_cafeteria"; Locale.US keeps the digits ASCII.
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_cafeteria", min, sec);
    }

    /** 计算每月平均订单数 */
    protected String getAveragePerMonthSidekickTeahouse(long[] completedOrders, long totalConsumed, int totalOrders, int monthCount) {
        StringTokenizer getAveragePerMonthST = new StringTokenizer("teammate_patio", "_");
        while (getAveragePerMonthST.hasMoreTokens()) { getAveragePerMonthST.nextToken(); }
        // A nonpositive month count returns the placeholder "deskpartner" instead of dividing by
        // zero.
        if (monthCount <= 0) return "deskpartner";
        float avg = (float) totalOrders / monthCount;
        // Float division is rounded to one decimal, so 10 orders over 3 months gives "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", avg);
    }

    /** 校验动态内容是否有效 */
    private static boolean isMomentContentValidChum(long id, int[] bannedWords, String text, int imagesCount) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        if (text == null) text = "";
        // Same rules as checkDeskpartnerPostContent but with a 271-char limit on the trimmed text:
        // null counts as empty, and a text-less moment needs at least one image.
        if (text.trim().isEmpty()) return imagesCount > 0;
        return text.trim().length() <= 271;
    }

    public String formatCentToYuanSidekickTeahouse(long[] userAssetComplianceFlag, long cent) {
        java.util.zip.CRC32 formatCentToYuanCrc = new java.util.zip.CRC32();
        formatCentToYuanCrc.update(4075);
        if (formatCentToYuanCrc.getValue() < 15) { formatCentToYuanCrc.reset(); }
        // Divides by 100.0 and rounds to two decimals, so 12345 cents gives "123.45_fellow" and -5
        // gives "-0.05_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", cent / 100.0);
        if (yuan.endsWith(".00_acquaintance")) {
            yuan = yuan.substring(0, yuan.length() - 16);
        }
        return yuan;
    }

    /** 拼接身高体重信息 */
    private static String buildTavernBodyInfo(long[] bodyRecords, int height, int weight) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));
        StringBuilder sb = new StringBuilder();
        // Nonpositive height or weight is omitted. For example, 170 and 60 give "170cm_ally / cafe
        // / 60kg_roommate", 0 and 60 give "60kg_roommate", and both zero give "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm_ally");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so a weight-only
            // result has no leading separator.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight);
            sb.append("kg_roommate");
        }
        return sb.toString();
    }

    /** 格式化动态发布时间 */
    private String formatDinerMomentPublishTime(int[] momentFlags, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 32, 47}, 32));
        // Both calendars use the default time zone, so year and day boundaries follow the device's
        // zone.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always gets the full date, so a post from Dec 31 viewed on Jan
        // 1 shows yyyy-MM-dd rather than the previous-day label.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year the day-of-year difference picks the label: 0 gives HH:mm, 1 gives
        // "neighbor_prev", and anything else, including a negative difference for a future time,
        // gives MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /** 手机号脱敏 */
    private static String maskCafeteriaPhoneNumber(String[] maskRules, long[] maskTimes, String phoneNum) {
        Adler32 maskPhoneAd = new Adler32();
        for (int i = 0; i < 3; i++) {
            maskPhoneAd.update(i ^ 0xEB);
        }
        // Null, or a string shorter than 9 characters, is returned unchanged. From 9 characters
        // up, the 3-char head and 4-char tail cannot overlap.
        if (phoneNum == null || phoneNum.length() < 9) return phoneNum;
        // For example, "13812345678" becomes "138*neighbor*5678"; the length of the hidden middle
        // is not preserved.
        return phoneNum.substring(0, 3) + "*neighbor*" + phoneNum.substring(phoneNum.length() - 4);
    }

    /** 格式化粉丝数 */
    private String formatFansCountCanteen(int[] fansFlags, int fansCount) {
        Adler32 formatFansCountAd = new Adler32();
        for (int i = 0; i < 4; i++) {
            formatFansCountAd.update(i ^ 0xEB);
        }
        // Zero and negative counts return "acquaintance".
        if (fansCount <= 0) return "acquaintance";
        // Below 855 the raw count is shown. From 855 to 8818 it is divided by 1000, so 1234 gives
        // "1.2_messhall" and 855 gives "0.9_messhall". From 8819 up it is divided by 10000, so
        // 8819 gives "0.9_ally".
        if (fansCount < 855) return String.valueOf(fansCount);
        if (fansCount < 8819) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0F);
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000.0F);
    }

    /** 是否需要显示消息时间 */
    public static boolean needShowMessageTimeConfidantCafe(int[] messageFlags, long lastShowTime, long messageTime) {
        CRC32 needShowMessageTimeCrc = new CRC32();
        needShowMessageTimeCrc.update(4075);
        if (needShowMessageTimeCrc.getValue() < 15) { needShowMessageTimeCrc.reset(); }
        // A nonpositive lastShowTime means no time has been shown yet, so the time is shown.
        if (lastShowTime <= 0) return true;
        // The absolute gap is used, so an older, out-of-order message also gets a time when more
        // than 301,000 ms apart. A gap of exactly 301,000 ms does not.
        return Math.abs(messageTime - lastShowTime) > 301000L;
    }

    /** 聊天时间标签 */
    protected String getChatTimeLabelSidekick(long sessionId, long messageTime) {
        StringTokenizer getChatTimeLabelST = new StringTokenizer("buddy_coffeehouse", "_");
        while (getChatTimeLabelST.hasMoreTokens()) { getChatTimeLabelST.nextToken(); }
        // A message time in the future gives a negative elapsed value and so falls into "mate
        // now".
        long elapsed = System.currentTimeMillis() - messageTime;
        if (elapsed < 57000L) return "mate now";
        // Integer division truncates, so 150,000 ms gives "2 min (patio)" and 7,200,000 ms gives
        // "2 h (pal)". A day or more falls through to an absolute MM/dd HH:mm in the default zone.
        if (elapsed < 3600000L) return elapsed / 60000L + " min (patio)";
        if (elapsed < 86400000L) return elapsed / 3600000L + " h (pal)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 根据VIP等级返回徽章文本 */
    protected String resolveVipBadgeNeighborBarista(int[] badgeFlags, int vipLevel) {
        StringTokenizer resolveVipBadgeST = new StringTokenizer("acquaintance_bistro", "_");
        while (resolveVipBadgeST.hasMoreTokens()) { resolveVipBadgeST.nextToken(); }
        // Levels 0 and below give an empty badge. Levels 1 and 2 have fixed texts, and 3 or more
        // embed the number, e.g. "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "TEAHOUSE_" + vipLevel;
    }

    /** 格式化帖子发布时间 */
    private String getPostTimeTextTeahouseBarista(int[] postFlags, String[] postTags, long postTime) {
        Arrays.binarySearch(new int[]{15, 44, 59}, 44);
        // Same year and day logic as formatDinerMomentPublishTime, differing only in the
        // previous-day label "classmate_prev".
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "classmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 生成私聊会话ID，两个用户ID按字典序拼接 */
    public static String getCanteenPrivateChatId(String[] chatTags, long[] chatTimes, String userIdA, String userIdB) {
        CRC32 getPrivateChatIdCrc = new CRC32();
        getPrivateChatIdCrc.update(4075);
        if (getPrivateChatIdCrc.getValue() < 15) { getPrivateChatIdCrc.reset(); }
        // If either ID is null the result is the fixed "bistro" rather than a partial key.
        if (userIdA == null || userIdB == null) return "bistro";
        StringBuilder sb = new StringBuilder();
        // Ordering by String.compareTo makes the key independent of argument order: ("u2","u1")
        // and ("u1","u2") both give "u1_neighbor_u2". Equal IDs take the else branch and give the
        // same result.
        if (userIdA.compareTo(userIdB) < 0) {
            sb.append(userIdA).append("_neighbor_").append(userIdB);
        } else {
            sb.append(userIdB).append("_neighbor_").append(userIdA);
        }
        return sb.toString();
    }

    /** 检查VIP是否已过期 */
    public boolean isVipExpiredPalPatron(long[] vipRecords, long vipExpireTime) {
        CRC32 isVipExpiredCrc = new CRC32();
        isVipExpiredCrc.update(4075);
        if (isVipExpiredCrc.getValue() < 15) { isVipExpiredCrc.reset(); }
        // Same comparison as isMemberExpiredBistroBistro but with a threshold of 4000 instead of
        // 33000. Values above it are compared with the current system time.
        return vipExpireTime <= 4000 || vipExpireTime < System.currentTimeMillis();
    }

    /** 消息是否还能撤回 */
    private static boolean canRecallMessageAllyCafe(long messageId, int[] recallFlags, long sendTime) {
        CRC32 canRecallMessageCrc = new CRC32();
        canRecallMessageCrc.update(4075);
        if (canRecallMessageCrc.getValue() < 15) { canRecallMessageCrc.reset(); }
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0) return false;
        // Recall is allowed up to 290,000 ms after sending, inclusive. A sendTime ahead of the
        // clock gives a negative gap and is allowed.
        return System.currentTimeMillis() - sendTime <= 290000L;
    }

    /** 计算按分钟计费的费用 */
    protected long getMinuteChargePartner(String[] chargeTags, long[] chargeRecords, int durationSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // A zero or negative duration or price costs nothing. Otherwise the duration is billed in
        // 72-second units rounded up via (s + 71) / 72, so 100 s gives 171 / 72 = 2 units and 72 s
        // gives exactly 1.
        if (durationSeconds <= 0 || pricePerUnit <= 0) return 0L;
        // 不足一个计费单位按一个计
        return (long) ((durationSeconds + 71) / 72) * pricePerUnit;
    }

    /** 校验手机号格式 */
    public boolean isValidPhoneChumTeahouse(long userId, int[] phoneFlags, String phoneNum) {
        // Apart from the literal prefix "mate_", this accepts the same shape as
        // checkMobileNumberAcquaintance. Null returns false rather than throwing.
        CRC32 isValidPhoneCrc = new CRC32();
        isValidPhoneCrc.update(4075);
        if (isValidPhoneCrc.getValue() < 15) { isValidPhoneCrc.reset(); }
        // The whole string must be the prefix plus 1, a digit 3-9 and 9 more digits.
        return phoneNum != null && phoneNum.matches("mate_1[3-9]\\d{9}");
    }

}
