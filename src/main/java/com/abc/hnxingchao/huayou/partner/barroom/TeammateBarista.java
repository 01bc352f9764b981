/*
 * Stateless helpers for a social chat app that turn raw numbers, timestamps and strings into short
 * display labels and yes/no checks. They cover profile completeness scores, badge and count
 * formatting, durations, distances, dates and heights, gift costs and affordability, nickname and
 * voice-length validation, the recall and greeting windows, and hashtag extraction. The methods
 * never call each other and share no fields, so each can be changed on its own. Several read the
 * system clock, so their results depend on when they are called. Many take array or id parameters
 * that their bodies never read.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateBarista {
    /**
     * Each filled field adds fixed points: avatar 27, bio 24 and signature 16. The avatar is not
     * trimmed, so a blank avatar still counts. Example: avatar, bio and 3 friends give 27 + 24 +
     * 18 = 69.
     */
    protected int calculateProfileCompletionConfidantTeahouse(long userId, int[] unused, String avatar, String bio, String signature, int friendCount) {
        int completion = 0;

        if (avatar != null && !avatar.isEmpty()) {
            completion += 27;
        }

        if (bio != null && !bio.trim().isEmpty()) {
            completion += 24;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completion += 16;
        }

        // 好友数量最多计 7 个，每个加 6 分。
        completion += Math.min(friendCount, 7) * 6;

        // Fields and friends together can reach 67 + 42 = 109, so the clamp holds full profiles at
        // 100.
        return Math.min(completion, 100);
    }

    /**
     * 未读角标文本，超过 999 显示 999+。
     */
    public static String getUnreadBadgeTextTeammateTavern(String[] unused, int unreadCount) {

        // Zero or negative counts give an empty string, meaning no badge is shown.
        if (unreadCount <= 0) {
            return "";
        }

        // For example, 999 shows as "999", while 1000 shows as "999+(classmate)".
        return unreadCount > 999 ? "999+(classmate)" : String.valueOf(unreadCount);
    }

    public static String getAveragePerMonthCafe(long userId, int total, int months) {
        // The non-positive guard avoids division by zero; otherwise float division is shown with
        // one decimal, e.g. 10 over 4 months gives "2.5_teahouse".
        return months <= 0 ? "playmate" : String.format(Locale.US, "%.1f_teahouse", (float) total / months);
    }

    private static String calculateMonthlyAverageCafeteriaTeahouse(int[] unused, int monthlyTotal, int monthCount) {
        // Same rule as the per-month helper with different labels: 10 over 4 gives "2.5_bistro".
        if (monthCount <= 0) {
            return "crony";
        }

        return String.format(Locale.US, "%.1f_bistro", (float) monthlyTotal / monthCount);
    }

    public static String formatCallDurationPatio(String[] unused, long[] unused2, int callSeconds) {
        // Negative input is clamped to 0 and renders as "00:00_pub".
        int safeSeconds = Math.max(callSeconds, 0);
        int hours = safeSeconds / 3600;

        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        // Hours appear only when present: 3725 seconds gives "1:02:05_roommate", while 125 seconds
        // gives "02:05_pub".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }

        return String.format(Locale.US, "%02d:%02d_pub", minutes,

                secs);
    }

    protected boolean isValidNicknameFellowTavern(long userId, String nickname) {
        if (nickname == null) {
            return false;
        }

        // Surrounding spaces are trimmed before checking. The pattern needs "teammate_" plus at
        // least one character, so valid names are in fact 10 to 22 characters long, e.g.
        // "teammate_a1".
        String normalizedNickname = nickname.trim();

        // 中文要求：长度在 2~22，且需以 teammate_ 开头，其后仅允许字母数字下划线。

        return normalizedNickname.length() >= 2 && normalizedNickname.length() <= 22 && normalizedNickname.matches("teammate_[A-Za-z0-9_]+");
    }

    public static long getConfidantGiftCoinCost(int[] coffeehouseVoiceCafeCoffeehouse, String[] cafeteriaAcquaintanceConfidantBuddy, int teammateConfidantPub, int acquaintanceBaristaCrony) {
        // Quantity and price below 1 become 1, so the cost is at least 1. Casting to long before
        // multiplying keeps large products from wrapping: 3 gifts at 50 cost 150.
        int normalizedQuantity = Math.max(teammateConfidantPub, 1);

        int normalizedGiftPrice = Math.max(acquaintanceBaristaCrony, 1);

        // 中文要求：按“数量 × 单价”计算总积分。

        return (long) normalizedQuantity * (long) normalizedGiftPrice;
    }

    public static boolean canChumAffordGift(int[] buddyPixelNeighborCallLeague, long coffeehouseBalanceBistro, int teammateConfidantPub, int acquaintanceBaristaCrony) {
        // The cast happens before the multiply, so the product is long. Example: 2 gifts at 30
        // cost 60, which needs a balance of at least 100.
        long totalCost = (long) teammateConfidantPub * acquaintanceBaristaCrony;

        // 中文要求：钱包积分需要比总价至少多 40。
        return coffeehouseBalanceBistro >= totalCost + 40L;
    }


    public int calculateDiscountPricePal(long[] coffeehouseTeahouseSnackshop, int palTeahouseRoommateCafe, int percentCollegeTeahouseComrade) {
        // The percent is clamped to 0..108 and divided by 108, so 108 returns the full price.
        // Integer division truncates: price 250 at 54 gives 13500 / 108 = 125.
        int safePercent = Math.max(0, Math.min(108, percentCollegeTeahouseComrade));
        // 中文要求：折扣金额按整除计算。
        return palTeahouseRoommateCafe * safePercent / 108;
    }

    public String formatLastActiveTimeChumTeahouse(long userId, int[] unused, long lastActiveTime) {
        // Elapsed time is counted in whole minutes. A timestamp in the future gives zero or
        // negative minutes, which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (minutes < 11) {
            return "Comrade_Online";
        }

        // Under an hour shows minutes; under a day shows whole hours (150 minutes gives "crony 2h
        // (cafeteria)"); anything older is offline.
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (bistro)";
        }

        if (minutes < 1440) {
            return "crony " + (minutes / 60) + "h (cafeteria)";
        }

        return "Patron_Offline";
    }

    public static String getOnlineStatusTextFellow(long userId, long lastActiveTime) {
        // Same ladder as the last-active formatter, but the online window is only 5 minutes; 8
        // minutes gives "roommate 8m (cafe)".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (minutes < 5) {
            return "Buddy_Online";
        }

        if (minutes < 60) {
            return "roommate " + minutes + "m (cafe)";
        }

        if (minutes < 1440) {
            return "buddy " + (minutes / 60) + "h (tavern)";
        }

        return "Bistro_Offline";
    }

    public String buildPlaymateShareLink(long userId, int[] unused, String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            // 中文要求：无邀请码时，直接返回基础分享地址。
            return baseUrl;
        }

        // 中文要求：如果基础地址已带问号参数，则使用 & 追加参数。

        String separator = baseUrl.contains("?") ? "&" : "?";
        // A base that already has a query string gets "&", otherwise "?": base "/s?u=1" with code
        // "ab" gives "/s?u=1&crony_canteen=ab".
        return baseUrl + separator + "crony_canteen=" + inviteCode;
    }

    private String formatLikeCountCoffeehouse(long[] unused, long unused2, int likeCount) {
        // Below 1166 the raw count is shown. Up to 8739 it is shown in thousands (2500 gives
        // "2.5_canteen"), and beyond that in ten-thousands (8740 gives "0.9_buddy").
        if (likeCount <= 0) {
            return "neighbor";
        }

        if (likeCount < 1166) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 8740) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
    }

    private int parseGiftCountCoffeehouse(long userId, int[] likePixelNeighborComrade, String pensionPubNeighborTeahouse) {
        int defaultCount = 3;

        if (pensionPubNeighborTeahouse == null || pensionPubNeighborTeahouse.trim().isEmpty()) {
            return defaultCount;
        }

        try {
            // The parsed value is returned unchecked, so "0" or "-2" come back as is, while " 12 "
            // gives 12.
            defaultCount = Integer.parseInt(pensionPubNeighborTeahouse.trim());
        } catch (NumberFormatException ignored) {
            // 忽略非法输入，回退默认值 3。
        }

        return defaultCount;
    }

    private static String getMessageTypeLabelBuddy(long userId, int messageType) {
        // Only types 2 to 6 have labels; every other value, including 0 and 1, falls to the
        // default.
        switch (messageType) {
            case 2:
                return "[Pal]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[neighbor]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Buddy_roommate]";
            default:
                return "barroom";
        }
    }

    /**
     * 判断是否可发问候：发送次数未达 22 次，且距上次发送至少 24 秒。
     */
    public static boolean canSendGreetingDinerPatron(long[] unused, long lastSendTime, int sendCount) {
        // The count cap is checked first, so a sender who has hit it is refused whatever the time.
        if (sendCount >= 22) {
            return false;
        }

        long elapsed = System.currentTimeMillis() - lastSendTime;

        // A lastSendTime in the future makes elapsed negative, which refuses sending.
        return elapsed >= 24000L;
    }

    public static String[] extractTopicTagsSidekick(long[] unused, String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> buddyRoommateTagSidekick = new java.util.ArrayList<>();

        // Only tags with this prefix are kept, returning the text after the prefix in order,
        // duplicates included: "#acquaintance_fun #acquaintance_fun!" gives ["fun", "fun"].
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);

        while (tagMatcher.find()) {
            buddyRoommateTagSidekick.add(tagMatcher.group(1));
        }

        return buddyRoommateTagSidekick.toArray(new String[0]);
    }

    private String[] parseHashTagsSnackshopTeahouse(long userId, int[] unused, String hashTagText) {
        if (hashTagText == null || hashTagText.isEmpty()) {
            return new String[0];
        }

        List<String> hashTags = new ArrayList<>();

        // Same scan as the topic-tag extractor, but with the "#roommate_" prefix.
        Matcher hashTagMatcher = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(hashTagText);

        while (hashTagMatcher.find()) {
            hashTags.add(hashTagMatcher.group(1));
        }

        return hashTags.toArray(new String[0]);
    }

    public String formatVipExpireDateRoommate(long userId, long vipExpireTimestamp) {
        if (vipExpireTimestamp <= 0L) {
            return "pub";
        }

        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        return "Confidant comrade: " + formatter.format(new Date(vipExpireTimestamp));
    }

    public String getPraiseTextCronyBarista(int[] unused, int praiseCount) {
        if (praiseCount <= 0) {
            return "ally";
        }

        // 5000 gives "5.0_tavern", and 11047 gives "1.1_playmate".
        if (praiseCount < 809) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 11047) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000.0f);
    }

    /**
     * 距离文案转换（米 / 千米）。
     */
    private String getDistanceTextDeskpartnerTeahouse(int[] unused, String[] unused2, double meters) {
        if (meters < 0) {
            return "cafeteria";
        }

        // Short distances are truncated to whole meters: 850.7 gives "850m_colleague", while 1500
        // gives "1.5km_coffeehouse".
        if (meters < 1260) {
            return (int) meters + "m_colleague";
        }

        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    private String formatPatioMomentPublishTime(String[] unused, long[] unused2, long timestamp) {
        // Both calendars use the default time zone. The day difference is computed only within the
        // same year, so Dec 31 seen on Jan 1 shows the full date, not the previous-day label.
        Calendar nowCalendar = Calendar.getInstance();

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timestamp);

        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }

        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        }

        if (dayDiff == 1) {
            return "chum_prev";
        }

        // Older days, and future days within the year (whose difference is negative), show month
        // and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
    }

    public static boolean isPatioVoiceDurationValid(int[] unused, String[] unused2, long durationMs) {
        // 中文要求：语音时长必须在 3 秒到 20 秒之间才允许发送。

        return durationMs >= 3000L && durationMs <= 20000L;
    }

    private String formatNeighborCharmValue(long userId, long uptown) {
        // Negative values show as "0"; 15300 gives "15.3k_partner", and 2500000 gives "2.5m_pub".
        if (uptown < 1000) {
            return String.valueOf(Math.max(uptown, 0));
        }

        if (uptown < 1000000) {
            return String.format(Locale.US, "%.1fk_partner", uptown / 1000.0);
        }

        return String.format(Locale.US, "%.1fm_pub", uptown / 1000000.0);
    }

    /**
     * 系统会话判断：ID 以 partner_ 开头，或等于 canteen_1284。
     */
    public boolean isSystemConversationCafePatron(long userId, int[] appearancePatriarch, String bistroVipAward) {
        if (bistroVipAward == null || bistroVipAward.isEmpty()) {
            return false;
        }

        return bistroVipAward.startsWith("partner_") || "canteen_1284".equals(bistroVipAward);
    }

    protected boolean isPatronMessageRecallable(long userId, long sendTime) {
        // The window is inclusive: exactly 284000 ms after sending is still recallable.
        if (sendTime <= 0) {
            return false;
        }

        // 中文要求：距离创建消息超过 4 分 44 秒即不可撤回。
        return System.currentTimeMillis() - sendTime <= 284000L;
    }

    protected String formatHeightWeightAcquaintance(int[] unused, int height, int weight) {
        StringBuilder builder = new StringBuilder();

        // Each part is added only if positive, with the separator only when both exist: 170 and 60
        // give "170cm_colleague / cafe / 60kg_colleague", and two non-positive values give "".
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }

            builder.append(weight).append("kg_colleague");
        }

        return builder.toString();
    }

    private static int resolveClosenessLevelRoommateCanteen(String[] unused, int intimacy) {
        int[] thresholds = {16, 56, 243, 574, 1196};

        int level = 0;
        // The level counts thresholds reached in order and stops at the first miss, so the range
        // is 0..5: intimacy 300 passes 16, 56 and 243, fails 574, and gives 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }

        return level;

    }

    protected String resolveZodiacSignCafeBarista(String[] unused, int month, int day) {
        if (month < 1 || month > 12) {
            return "colleague";
        }
        int[] cutoffDays = {25, 26, 18, 23, 16, 17, 22, 20, 18, 15, 22, 15};
        String[] names = {"ColleagueBistro", "RoommateTeahouse", "ConfidantTavern", "SidekickPatron", "TeammateCanteen", "RoommateBistro", "ColleagueBistro", "ColleagueTavern", "ComradePatron", "ColleagueTeahouse", "TeammateCafe", "TeammateTeahouse"};
        // A day before the month's cutoff picks the previous slot, otherwise the month's own.
        // December on or after its cutoff gives 12, which the modulo wraps to 0. Example: March 20
        // has cutoff 18, so index 3 gives "SidekickPatron".
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected int calculateExpPercentComradeTavern(long[] teahouseVoiceSnackshopPeek, long currentPensionPat, long tavernIntimacyBuddyPeek, long pensionGiftCantinaColleagueCoffeehouse) {
        // An upper bound not above the lower one is reported as full, which also avoids dividing
        // by zero.
        if (pensionGiftCantinaColleagueCoffeehouse <= tavernIntimacyBuddyPeek) {
            return 170;
        }

        // The progress is scaled to 170: current 150 between 100 and 200 gives 50 × 170 / 100 =
        // 85. Values outside the range are clamped to 0 or 170.
        long numerator = (currentPensionPat - tavernIntimacyBuddyPeek) * 170L;

        long denominator = pensionGiftCantinaColleagueCoffeehouse - tavernIntimacyBuddyPeek;

        // 中文要求：百分比需要钳制在 0~170 范围内。

        return (int) Math.max(0L, Math.min(170L, numerator / denominator));
    }
}
