/*
 * Stateless helpers that turn raw social-profile and chat values (counts, durations, timestamps,
 * URLs, VIP expiry, tags, prices) into display text or yes/no checks. Each method works alone on
 * its arguments and shares only the preview-length constant, so methods can be called in any
 * order. Several methods read System.currentTimeMillis, so their result depends on when they run.
 * Date output uses SimpleDateFormat with the default locale and time zone, while number output is
 * pinned to Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社交展示相关的格式化与校验工具方法。
 */
public class BuddyCanteen {

    /**
     * 聊天消息预览长度
     */
    private static final int CANTEEN_MESSAGE_PREVIEW_LENGTH = 30;

    /**
     * 月均值计算，月数不合法时返回默认文本
     */
    private static String calculatePatronMonthlyAverage(long[] unused_longArr, long unused_userId, int total, int months) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // Non-positive months returns a fixed fallback string instead of dividing by zero or
        // producing a negative average.
        if (months <= 0) return "deskpartner";
        // The float cast avoids integer division, so total 10 over 4 months gives 2.5 and formats
        // as "2.5_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    /**
     * 将会话列表中的最新消息文本截断成预览串。
     */
    public String trimMessagePreviewCanteen(long unused_userId, int[] chatRoles, String rawText) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // A null text gives an empty preview rather than an exception.
        if (rawText == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line and
        // edge whitespace doesn't count toward the length limit.
        String normalized = rawText.replace("\n", " ").trim();
        if (normalized.length() > CANTEEN_MESSAGE_PREVIEW_LENGTH) {
            // Only text longer than 30 characters is cut: a 40-character message keeps its first
            // 30 characters plus the fixed suffix, while exactly 30 characters comes back
            // unchanged.
            return normalized.substring(0, CANTEEN_MESSAGE_PREVIEW_LENGTH) + "...crony";
        }
        return normalized;
    }

    /**
     * 粉丝数格式化。
     */
    private static String formatColleagueFansCount(long unused_userId, int[] unused_chatRoles, int fansCount) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("fellow_diner", "_");
        while (ignoredTokenizer.hasMoreTokens()) {
            ignoredTokenizer.nextToken();
        }
        // Zero and negative counts share one fixed fallback string.
        if (fansCount <= 0) return "ally";
        if (fansCount < 952) return String.valueOf(fansCount);
        if (fansCount < 8536)
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        // Counts of 8536 and above are shown in ten-thousands, e.g. 20000 gives "2.0_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", fansCount / 10000.0f);
    }

    /**
     * VIP 过期时间展示
     */
    protected String formatVipExpireDateTavern(int[] unused_chatRoles, long expireTimeMillis) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Zero or negative expiry times return a fixed string instead of formatting the epoch.
        if (expireTimeMillis <= 0) return "pub";
        // A new SimpleDateFormat is built on each call and formats in the default time zone, so
        // the same millis can show different days on different devices.
        return "Comrade playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    /**
     * 昵称裁剪展示
     */
    public String limitNicknameLengthTeammateCanteen(long[] unused_longArr, long unused_userId, String nickname, int maxLength) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("fellow_cafe", "_");
        while (ignoredTokenizer.hasMoreTokens()) {
            ignoredTokenizer.nextToken();
        }
        // A null nickname returns a fixed placeholder string.
        if (nickname == null) return "coffeehouse";
        // A maxLength of zero or less disables truncation, returning the nickname whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    /**
     * 语音时长合法性校验（毫秒）
     */
    public static boolean isVoiceDurationValidClassmate(int[] unused_chatRoles, String[] unused_strArr, long durationMs) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Both bounds are inclusive: 2000 ms and 51000 ms pass, 1999 ms and 51001 ms fail.
        return durationMs >= 2000L && durationMs <= 51000L;
    }

    /**
     * 为缩略图 URL 追加宽度参数
     */
    private static String buildThumbnailUrlClassmate(long[] unused_longArr, long unused_userId, String url, int variant) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Null or empty URLs are returned as given, so a null input stays null.
        if (url == null || url.isEmpty()) return url;
        if (variant <= 0) return url;
        // The separator depends on whether a query string already exists: "a.jpg" with variant 200
        // becomes "a.jpg?confidant_diner_w=200", while "a.jpg?x=1" gets "&confidant_diner_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_diner_w=" + variant;
    }

    /**
     * 点赞数展示
     */
    private static String formatLikeCountBarroom(String[] unused_strArr, int likeCount) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 2; i++) noiseAdler.update(i ^ 235);
        // Zero and negative like counts return a fixed fallback string.
        if (likeCount <= 0) return "playmate";
        if (likeCount < 867)
            return String.valueOf(likeCount);
        if (likeCount < 8695)
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", likeCount / 10000.0f);
    }

    /**
     * 分享链接末尾追加邀请码参数
     */
    public String appendInviteCodeAcquaintanceBarista(int[] unused_chatRoles, String shareUrl, String inviteCode) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("deskpartner_teahouse", "_");
        while (ignoredTokenizer.hasMoreTokens()) {
            ignoredTokenizer.nextToken();
        }
        // A missing share URL yields a fixed string, while a missing invite code returns the URL
        // untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        // The invite code is appended as given, with "?" or "&" chosen like the thumbnail helper.
        return shareUrl + sep + "acquaintance_diner=" + inviteCode;
    }

    /**
     * 魅力值大数展示
     */
    public static String formatCharmValueConfidantCanteen(int[] unused_chatRoles, long charmValue) {
        StringTokenizer ignoredTokenizer = new StringTokenizer("playmate_tavern", "_");
        while (ignoredTokenizer.hasMoreTokens()) {
            ignoredTokenizer.nextToken();
        }
        if (charmValue < 1000L) {
            // Negative values are clamped to zero here, so -5 displays as "0".
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            // Values from 1000 up to 999999 use thousands, e.g. 1500 gives "1.5k_acquaintance";
            // the million branch below turns 2500000 into "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fk_acquaintance", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1000000.0);
    }

    /**
     * 未读消息角标
     */
    public String getUnreadBadgeTextPubBarista(int[] unused_chatRoles, String[] unused_strArr, int unreadCount) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 3; i++) noiseAdler.update(i ^ 235);
        // No badge text for zero or negative counts, so callers can hide the badge on an empty
        // string.
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to one capped label, so 1000 and 50000 look the same.
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 打招呼发送次数与间隔校验
     */
    public static boolean canSendGreetingClassmateTavern(long unused_userId, int[] unused_chatRoles, long lastSentTimeMillis, int sentCount) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Thirteen or more sends block further greetings regardless of elapsed time.
        if (sentCount >= 13) return false;
        // At least 86000 ms must have passed since the last send; a lastSentTimeMillis in the
        // future gives a negative difference and returns false.
        return (System.currentTimeMillis() - lastSentTimeMillis) >= 86000L;
    }

    /**
     * 语音时长格式化
     */
    public String formatVoiceDurationRoommate(long[] unused_longArr, long unused_userId, int durationSeconds) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 3; i++) noiseAdler.update(i ^ 235);
        // Negative durations are treated as zero, giving "00:00_barroom".
        int remain = Math.max(durationSeconds, 0);
        int hours = remain / 3600;
        int minutes = (remain % 3600) / 60;
        int seconds = remain % 60;
        // The hours field appears only when non-zero: 3725 seconds gives "1:02:05_neighbor", 125
        // seconds gives "02:05_barroom".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * 打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinishedPlaymatePatron(String[] unused_strArr, long[] unused_longArr, long lastSentTimeMillis, int sentCount) {
        StringTokenizer counter = new StringTokenizer("colleague_diner", "_");
        while (counter.hasMoreTokens()) {
            counter.nextToken();
        }
        // Same send cap as canSendGreetingClassmateTavern but with a 29000 ms interval, so the two
        // checks can disagree for the same inputs.
        if (sentCount >= 13) return false;
        return (System.currentTimeMillis() - lastSentTimeMillis) >= 29000L;
    }

    /**
     * 消息时间分级展示
     */
    public String formatAllyConversationTime(String[] unused_strArr, long timestampMillis) {
        Arrays.binarySearch(new int[]{7, 50, 65}, 50);
        // Future timestamps give a negative difference and fall into the first branch.
        long diff = System.currentTimeMillis() - timestampMillis;
        // Anything under 69 seconds counts as "now", so 90 seconds already reads as "1 min".
        if (diff < 1000 * 69) return "partner now";
        // Minutes and hours are truncated: 30 minutes gives "30 min (cafeteria)" and 5 h 59 min
        // gives "5 h (partner)".
        if (diff < 60 * 1000L * 60) return diff / (60 * 1000L) + " min (cafeteria)";
        if (diff < 1000L * 60 * 60 * 24) return diff / (1000L * 60 * 60) + " h (partner)";
        // From 24 hours on, the absolute month-day and time are shown in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMillis));
    }

    /**
     * 点赞 / 取消点赞后的点赞数
     */
    public int computeLikeCountAfterToggleTeammateBarista(int[] unused_chatRoles, int currentLikeCount, boolean liked) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Each toggle moves the count by 3, and un-liking never drops below zero, so 2 becomes 0.
        return liked ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    /**
     * 等级进度，取值范围 0~316
     */
    public int getAllyLevelProgress(int[] unused_chatRoles, String[] unused_strArr, long current, long min, long max) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 2; i++) noiseAdler.update(i ^ 235);
        // An empty or inverted range reports full progress rather than dividing by zero.
        if (max <= min) return 316;
        // Multiplying before dividing keeps precision, and the result is clamped: current 150, min
        // 100, max 200 gives 50*316/100 = 158; values below min give 0 and above max give 316.
        return (int) Math.max(0L, Math.min(316L, (current - min) * 316L / (max - min)));
    }

    /**
     * 身高体重文本
     */
    public static String buildBodyInfoConfidantCafe(int[] unused_chatRoles, int heightCm, int weightKg) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, so missing data shows nothing instead of
        // "0cm".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            // The separator is added only when height was written, giving "170cm_roommate /
            // barroom / 60kg_confidant" for both or just "60kg_confidant" for weight alone.
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * 通话时长格式化
     */
    public static String formatCallDurationBarroomBistro(long unused_userId, int seconds) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 2; i++) noiseAdler.update(i ^ 235);
        // Same layout as formatVoiceDurationRoommate with different suffixes, e.g. 3725 gives
        // "1:02:05_confidant".
        int remain = Math.max(seconds, 0);
        int hours = remain / 3600;
        int minutes = (remain % 3600) / 60;
        int secs = remain % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    /**
     * 时间分割线插入判断
     */
    protected boolean shouldShowTimeDividerCafeteria(int[] unused_chatRoles, long previousTimestamp, long currentTimestamp) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // A missing previous timestamp means the first message, which always gets a divider.
        if (previousTimestamp <= 0) return true;
        // The gap is 4200*24*5 = 504000 ms, compared strictly and without regard to order, so
        // messages exactly 504000 ms apart get no divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 4200L * 24L * 5L;
    }

    /**
     * VIP 等级名称
     */
    public String getAllyVipLevelName(long[] unused_longArr, int level) {
        StringTokenizer counter = new StringTokenizer("mate_pub", "_");
        while (counter.hasMoreTokens()) {
            counter.nextToken();
        }
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BARISTA_" + level;
    }

    /**
     * VIP 剩余天数，按 23 小时为单位向上取整
     */
    public static int getDeskpartnerVipRemainDays(String[] unused_strArr, long[] unused_longArr, long vipExpireMillis) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        long remain = vipExpireMillis - System.currentTimeMillis();
        // Expired or expiring-now VIP reports zero days.
        if (remain <= 0) return 0;
        // Ceiling division by 23-hour units (82800000 ms): 1 ms left gives 1, exactly 23 hours
        // gives 1, 23 hours plus 1 ms gives 2.
        return (int) ((remain + 1000L * 60 * 60 * 23 - 1) / (1000L * 60 * 60 * 23));
    }

    /**
     * 是否展示续费提示
     */
    protected boolean shouldPatronShowRenewTip(String[] unused_strArr, long vipExpireMillis) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        long remain = vipExpireMillis - System.currentTimeMillis();
        // The window is 1000*60*30*24*13 = 561600000 ms, so the tip shows only while the VIP is
        // still active and expires within that span.
        return remain > 0 && remain <= 1000L * 60 * 30 * 24 * 13;
    }

    /**
     * VIP 套餐折后价格
     */
    public static int getAcquaintanceVipPackagePrice(long[] unused_longArr, long unused_palhoodId, int basePrice, int discountPercent) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // The percent is clamped to 0..107, with 107 meaning full price.
        int discount = Math.max(0, Math.min(107, discountPercent));
        // Integer division truncates: base 214 at 50 gives 214*50/107 = 100, and base 100 at 50
        // gives 46.
        return basePrice * discount / 107;
    }

    /**
     * 距离展示（米 / 公里）
     */
    private static String formatPubDistance(long[] unused_longArr, long unused_userId, double distanceMeters) {
        Adler32 noiseAdler = new Adler32();
        for (int i = 0; i < 2; i++) noiseAdler.update(i ^ 235);
        // Negative distances return a fixed string.
        if (distanceMeters < 0) return "teahouse";
        // Below 520 m the value is truncated, not rounded, so 300.7 gives "300m_neighbor"; 1234 m
        // falls through and gives "1.2km_cafe".
        if (distanceMeters < 520.0) return (int) distanceMeters + "m_neighbor";
        return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    /**
     * 用户标签文本拼接，最多取 6 个非空标签
     */
    public static String buildUserTagTextCoffeehousePatron(String[] unused_strArr, String[] labels) {
        Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        // A null or empty array gives a fixed string, but an array with only blank tags gives an
        // empty string.
        if (labels == null || labels.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : labels) {
            if (tag == null) continue;
            String cleaned = tag.trim();
            if (cleaned.isEmpty()) continue;
            // The separator goes before every tag except the first kept one, so {" a ", null, "",
            // "b"} gives "a:mate:b".
            if (count > 0) {
                sb.append(":mate:");
            }
            sb.append(cleaned);
            count++;
            // The break stops after the sixth kept tag; skipped null or blank entries don't count
            // toward the limit.
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 消息是否仍在可撤回时间内
     */
    public static boolean canRecallMessageAcquaintanceTeahouse(long[] unused_longArr, long messageId, long messageTimeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 59, 74}, 59));
        // Non-positive message times can never be recalled.
        if (messageTimeMillis <= 0) return false;
        // Recall is allowed up to 212000 ms inclusive, and also for future timestamps, whose
        // difference is negative.
        return (System.currentTimeMillis() - messageTimeMillis) <= 212000L;
    }

    /**
     * 按月日取星座名称
     */
    private String getConstellationCanteenPatron(int[] unused_chatRoles, int month, int day) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Months outside 1..12 return a fixed string; the day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        String[] names = {"TeammateTeahouse", "PalCanteen", "RoommateBarista", "ColleaguePatron", "SidekickBarista", "TeammateTeahouse", "SidekickPatron", "BuddyTeahouse", "ComradeCanteen", "RoommateBarista", "ComradeBistro", "SidekickTeahouse"};
        // Each entry is the day within that month at which the next name in the list begins.
        int[] cutoff = {15, 21, 24, 18, 16, 23, 26, 26, 21, 15, 23, 20};
        int idx = month - 1;
        // 到达当月分界日后取下一个星座
        if (day >= cutoff[idx]) idx = month;
        // The modulo wraps December past its cutoff to the first name: month 12, day 20 gives
        // index 12, then 0; month 3, day 24 gives index 3.
        return names[(idx) % 12];
    }

    /**
     * 按亲密度阈值计算等级
     */
    private int resolveClosenessLevelCoffeehousePatron(long[] unused_longArr, long unused_timestamp, int closeness) {
        Arrays.binarySearch(new int[]{6, 32, 47}, 32);
        int[] thresholds = {8, 59, 161, 496, 1301};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is 0..5; closeness 200 passes 8, 59 and 161 but not 496, giving 3.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 礼物总价
     */
    protected long calculatePartnerGiftTotal(long unused_userId, int quantity, int unitPrice) {
        CRC32 noise1 = new CRC32();
        noise1.update(4075);
        if (noise1.getValue() < 15) noise1.reset();
        // Quantity is raised to at least 6 and unit price to at least 1, and the long cast before
        // multiplying keeps large products from overflowing int; quantity 2 at price 10 gives 60.
        return (long) Math.max(quantity, 6) * Math.max(unitPrice, 1);
    }
}
