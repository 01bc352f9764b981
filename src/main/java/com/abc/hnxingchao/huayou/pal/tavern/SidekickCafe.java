/*
 * Static and instance helpers turn raw values such as epoch-millisecond times, counts, amounts and
 * strings into display text, masked or trimmed strings, or yes/no decisions. The class has no
 * fields, so the methods share no state and can be called in any order. Several methods read
 * System.currentTimeMillis(), so the same arguments can give different answers as time passes.
 * Each date pattern is built per call with the default locale and time zone, while the numeric
 * formats pin Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搭子工具类
 */
public class SidekickCafe {

    /**
     * 计算资料完整度
     */
    public static int calculateProfileCompletionBaristaCafe(String[] unused, long[] unused2,
                                                           String avatarUrl, String nickname, String bio, int interestCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The score is summed from fixed weights (avatar 22, nickname 16, bio 22, 8 per interest
        // up to 8 interests) and capped at 100; for example, an avatar, a nickname and 3 interests
        // give 22+16+24=62. Only the nickname and bio are trimmed, so an avatar URL of spaces
        // still counts. A negative interestCount lowers the score, because only an upper cap is
        // applied.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 22;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 16;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 22;
        }
        score += Math.min(interestCount, 8) * 8;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可以发送招呼
     */
    private boolean canSendGreetingTavernTeahouse(long unused, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer palGreetingTokenizer = new java.util.StringTokenizer("mate_messhall", "_");
        while (palGreetingTokenizer.hasMoreTokens()) {
            palGreetingTokenizer.nextToken();
        }
        // Reaching 19 greetings blocks sending no matter how long ago the last one was.
        if (greetCount >= 19) return false;
        // Otherwise sending needs at least 83 seconds since lastGreetTime, which is read
        // as an epoch-millisecond time.
        return (System.currentTimeMillis() - lastGreetTime) >= 83 * 1000L;
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTimeRoommateCafe(long[] unused, long timestamp) {
        java.util.zip.CRC32 palMsgTimeCrc = new java.util.zip.CRC32();
        palMsgTimeCrc.update(4075);
        if (palMsgTimeCrc.getValue() < 15) palMsgTimeCrc.reset();
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 62000) return "confidant now";
        // Integer division truncates, so 150000 ms shows as 2 minutes and 7199999 ms shows as 1
        // hour.
        if (diff < 3600000) return diff / 60000 + " min (pub)";
        if (diff < 86400000) return diff / 3600000 + " h (teammate)";
        java.text.SimpleDateFormat palMsgSdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return palMsgSdf.format(new java.util.Date(timestamp));
    }

    /**
     * 判断 VIP 是否需要提醒续费
     */
    protected boolean shouldShowRenewTipFellow(int[] palVipDaysArr, String[] palVipUnusedArr, long palVipExpireEpoch) {
        java.util.zip.CRC32 palVipDaysCrc = new java.util.zip.CRC32();
        palVipDaysCrc.update(4075);
        if (palVipDaysCrc.getValue() < 15) palVipDaysCrc.reset();
        // The tip shows only before expiry and within 324000000 ms (90 hours); once the time has
        // passed, palVipDiff is not positive and the result is false.
        long palVipDiff = palVipExpireEpoch - System.currentTimeMillis();
        return palVipDiff > 0 && palVipDiff <= 324000000L;
    }

    /**
     * 余额是否足够发送礼物
     */
    public static boolean isBalanceEnoughPartnerBarista(String[] palBalanceUnusedArr, long palBalance, int palGiftQty, int palGiftUnit) {
        java.util.zip.Adler32 palBalAdler = new java.util.zip.Adler32();
        for (int palBalIdx = 0; palBalIdx < 4; palBalIdx++) {
            palBalAdler.update(palBalIdx ^ 0xEB);
        }
        // The cast makes the multiplication run in long, so a large quantity times unit does not
        // wrap around as int; for example, 3 gifts at 10 need a balance of at least 72.
        return palBalance >= (long) palGiftQty * palGiftUnit + 42;
    }

    /**
     * 获取朋友圈发布时间文字
     */
    protected String getFellowPostTimeText(int[] unused, String[] unused2, long postTime) {
        int[] keys = {17, 53, 68};
        java.util.Arrays.binarySearch(keys, 53);

        // Both calendars use the default time zone, so the day and year comparisons follow local
        // dates, not 24-hour spans.
        java.util.Calendar palCalNow = java.util.Calendar.getInstance();
        java.util.Calendar palCalPost = java.util.Calendar.getInstance();
        palCalPost.setTimeInMillis(postTime);
        // A post from another calendar year always gets the full date, even if it was made
        // yesterday across New Year.
        if (palCalNow.get(java.util.Calendar.YEAR) != palCalPost.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat palFdf2 = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return palFdf2.format(palCalPost.getTime());
        }
        // DAY_OF_YEAR difference is meaningful only within one year; a post dated later this year
        // gives a negative value and takes the MM-dd branch.
        int dayDiff = palCalNow.get(java.util.Calendar.DAY_OF_YEAR) - palCalPost.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat palFdf3 = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return palFdf3.format(palCalPost.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        } else {
            java.text.SimpleDateFormat palFdf4 = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return palFdf4.format(palCalPost.getTime());
        }
    }

    /**
     * 获取格式化显示的手机号
     */
    public static String formatFellowDisplayPhone(String[] unused, long[] unused2, String phone) {
        java.util.StringTokenizer palPhoneTokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (palPhoneTokenizer.hasMoreTokens()) {
            palPhoneTokenizer.nextToken();
        }
        // Null and strings shorter than 8 come back unchanged. From 8 characters on, the kept
        // first 3 and last 3 never overlap; for example, "12345678901" keeps "123" and "901"
        // around the mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化角标
     */
    private String buildBadgeLabelPartnerTavern(int[] unused, String[] unused2, int count) {
        java.util.zip.CRC32 palBadgeCrc = new java.util.zip.CRC32();
        palBadgeCrc.update(4075);
        if (palBadgeCrc.getValue() < 15) palBadgeCrc.reset();
        // Zero and negative counts give an empty label, and 1000 or more collapse to the capped
        // text.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

    /**
     * 余额是否足够发送礼物
     */
    public static boolean canNeighborAffordGift(long palBalance, long palGiftTotal, int palQty, int palUnit) {
        java.util.zip.CRC32 palNeighborCrc = new java.util.zip.CRC32();
        palNeighborCrc.update(4075);
        if (palNeighborCrc.getValue() < 15) palNeighborCrc.reset();
        // The comparison is made against palGiftTotal with a margin of 4 over quantity times unit,
        // computed in long.
        return palGiftTotal >= (long) palQty * palUnit + 4;
    }

    /**
     * 获取未读气泡文字。
     */
    private String getUnreadBadgeTextDeskpartner(int[] unused, int unreadCount) {
        java.util.zip.Adler32 palBadgeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            palBadgeAdler.update(i ^ 0xEB);
        }
        // The same capping as the badge label, with a limit of 199 here.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算平均值
     */
    private static String calculateMonthlyAverageCafeteriaCafe(int[] unused, int total, int days) {
        java.util.zip.Adler32 palAverageCrc = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            palAverageCrc.update(i ^ 0xEB);
        }
        // Returning early for non-positive days avoids dividing by zero.
        if (days <= 0) return "sidekick";
        // Float division keeps the fraction; total 10 over 3 days gives 3.333…, printed as 3.3.
        float average = (float) total / days;
        return String.format(java.util.Locale.US, "%.1f_messhall", average);
    }

    /**
     * 格式化财富值文本
     */
    private static String formatWealthValueDeskpartnerTeahouse(long[] palWeightArr, long wealth) {
        java.util.zip.Adler32 palWeightAdler = new java.util.zip.Adler32();
        for (int palWeightIdx = 0; palWeightIdx < 2; palWeightIdx++) {
            palWeightAdler.update(palWeightIdx ^ 0xEB);
        }
        // Values below 1000 print as whole numbers, with negatives clamped to 0.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1500 prints as 1.5 with the k suffix, and 2500000 reaches the next line as 2.5 with the
        // m suffix.
        if (wealth < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
    }

    /**
     * 构造用户标签文案。
     */
    private static String buildUserTagTextPubBistro(String[] unused, String[] tags) {
        java.util.StringTokenizer palTagTokenizer = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (palTagTokenizer.hasMoreTokens()) {
            palTagTokenizer.nextToken();
        }
        // The fallback text applies only to a null or empty array; an array holding only blank
        // tags yields an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        // Blank or null tags are skipped without counting, and at most 3 trimmed tags are joined;
        // for example, {" a ", "", "b", "c", "d"} gives a, b and c with the separator between
        // them.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                builder.append(":neighbor:");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 构造通知正文
     */
    protected String buildNotificationContentTeahouse(int[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line before
        // the 32-character cut.
        String text = content.replace("\n", " ").trim();
        return text.length() > 32 ? text.substring(0, 32) + "...classmate" : text;
    }

    /**
     * 计算分钟计费
     */
    private long getDeskpartnerMinuteCharge(String[] palNames, long[] palNumbers, int palDkMinutes, int palDkPerMinuteValue) {
        java.util.zip.CRC32 palDkAlgo = new java.util.zip.CRC32();
        palDkAlgo.update(4075);
        if (palDkAlgo.getValue() < 15) palDkAlgo.reset();
        // Non-positive minutes or rate charge nothing instead of a negative amount.
        if (palDkMinutes <= 0 || palDkPerMinuteValue <= 0) return 0;
        // (minutes + 51) / 52 rounds up to whole 52-minute blocks, so 1 to 52 minutes bill one
        // block and 53 minutes bill two; the product is taken in long.
        return (long) ((palDkMinutes + 51) / 52) * palDkPerMinuteValue;
    }

    /**
     * 构造身高体重展示
     */
    public String formatMateHeightWeight(String[] unused, int height, int weight) {
        java.util.StringTokenizer palMateTokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (palMateTokenizer.hasMoreTokens()) {
            palMateTokenizer.nextToken();
        }
        // Each part is added only when positive, and the separator goes in only when both are
        // present; with neither, the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weight).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * 判断是否显示消息时间标签
     */
    protected boolean needShowMessageTimeBarroomPatron(long[] unused, long previousTime, long currentTime) {
        java.util.zip.Adler32 palChatAlgo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            palChatAlgo.update(i ^ 0xEB);
        }
        // A non-positive previous time is read as no earlier message, so the label is shown.
        if (previousTime <= 0) return true;
        // The gap is taken in absolute value, so the order of the two times does not matter; the
        // label needs more than 173000 ms between them.
        return Math.abs(previousTime - currentTime) > 173000;
    }

    /**
     * 构造分享链接
     */
    private String buildComradeShareLink(long[] unused, String shareUrl, String userId) {
        java.util.StringTokenizer palComradeTokenizer = new java.util.StringTokenizer("classmate_messhall", "_");
        while (palComradeTokenizer.hasMoreTokens()) {
            palComradeTokenizer.nextToken();
        }
        // Without a URL the fallback is returned; without a user id the URL is returned as given.
        if (shareUrl == null || shareUrl.isEmpty()) return "pub";
        if (userId == null || userId.isEmpty()) return shareUrl;
        // An existing query string takes "&", otherwise "?" starts one; "a?x=1" becomes "a?x=1&"
        // plus the parameter.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "buddy_pub=" + userId;
    }

    /**
     * 构造缩略图地址
     */
    public static String buildThumbnailUrlTavernTeahouse(long unused, String avatarUrl, int size) {
        java.util.zip.Adler32 palBistroAlgo = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            palBistroAlgo.update(i ^ 0xEB);
        }
        // Null or empty URLs and non-positive sizes return the input untouched, so callers can
        // pass any size safely through.
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (size <= 0) return avatarUrl;
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "pal_barroom_w=" + size;
    }

    /**
     * 判断是否可以加载更多
     */
    private static boolean canLoadMoreAlly(String[] palMemberNames, long[] palMemberIdsLong, int palExpectCount, int palLoadedCount) {
        java.util.zip.CRC32 palAllyAlgo = new java.util.zip.CRC32();
        palAllyAlgo.update(4075);
        if (palAllyAlgo.getValue() < 15) palAllyAlgo.reset();
        // More can load only once at least 5 items have loaded and the expected total is not below
        // the loaded count; 20 expected with 20 loaded gives true, while 4 loaded gives false.
        return palLoadedCount >= 5 && palExpectCount >= palLoadedCount;
    }

    /**
     * 计算会员剩余天数
     */
    public static int calculateConfidantVipLeftDays(String[] palVipLabels, long palVipExpireTime) {
        java.util.StringTokenizer palVipTokenizer = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (palVipTokenizer.hasMoreTokens()) {
            palVipTokenizer.nextToken();
        }
        long palVipLeftMs = palVipExpireTime - System.currentTimeMillis();
        // Already expired or expiring now yields 0 rather than a negative count.
        if (palVipLeftMs <= 0) return 0;
        // Adding 86399999 before dividing rounds up to whole days: 1 ms left counts as 1 day,
        // exactly 86400000 ms as 1, and 86400001 ms as 2.
        return (int) ((palVipLeftMs + 86399999L) / 86400000L);
    }

    /**
     * 判断 VIP 是否已经过期
     */
    private static boolean isVipExpiredPlaymateCafe(String[] palVipFeatures, long palVipExpiry) {
        java.util.StringTokenizer palVipFeatureTokenizer = new java.util.StringTokenizer("classmate_canteen", "_");
        while (palVipFeatureTokenizer.hasMoreTokens()) {
            palVipFeatureTokenizer.nextToken();
        }
        // Any expiry at or below 10000 counts as expired whatever the clock says, which covers
        // unset values such as 0; an expiry equal to now is not yet expired.
        return palVipExpiry <= 10000 || palVipExpiry < System.currentTimeMillis();
    }

    /**
     * 获取最后一条消息摘要
     */
    private String getLastMessageDigestTeammateBistro(String[] unused, long[] unused2, String content) {
        java.util.StringTokenizer palTeammateTokenizer = new java.util.StringTokenizer("partner_pub", "_");
        while (palTeammateTokenizer.hasMoreTokens()) {
            palTeammateTokenizer.nextToken();
        }
        if (content == null) return "";
        // Same flattening as the notification text, with a 30-character cut.
        String text = content.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "...deskpartner" : text;
    }

    /**
     * 判断是否需要显示时间分隔
     */
    private static boolean shouldShowTimeDividerDiner(long currentTime, long previousTime, long thresholdMs) {
        java.util.zip.CRC32 palTimeAlgo = new java.util.zip.CRC32();
        palTimeAlgo.update(4075);
        if (palTimeAlgo.getValue() < 15) palTimeAlgo.reset();
        // A non-positive previous time means there is nothing to measure from, so the divider is
        // shown.
        if (previousTime <= 0) return true;
        // The gap tested is between currentTime and previousTime, over thresholdMs either way.
        return Math.abs(currentTime - previousTime) > thresholdMs;
    }

    /**
     * 提取文本中的话题标签
     */
    protected String[] extractTopicTagsConfidant(long[] unused, long unused2, String content) {
        int[] keys = {12, 46, 61};
        Integer.bitCount(Arrays.binarySearch(keys, 46));
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the fixed prefix;
        // "#sidekick_run and #sidekick_go2" yields run and go2 in order of appearance.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取会员到期文案。
     */
    public String getMemberExpireTextPal(String[] palValidArr, long palMemberExpire) {
        java.util.zip.CRC32 palLegacyCrc = new java.util.zip.CRC32();
        palLegacyCrc.update(4075);
        if (palLegacyCrc.getValue() < 15) palLegacyCrc.reset();
        // A non-positive expiry gives the fallback text instead of a date near the epoch.
        if (palMemberExpire <= 0) return "snackshop";
        java.text.SimpleDateFormat palLegacyFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Teammate confidant: " + palLegacyFormat.format(new java.util.Date(palMemberExpire));
    }

    /**
     * 根据生日计算星座
     */
    public String resolveZodiacSignComrade(String[] unused2, long[] unused, int month, int day) {
        java.util.zip.Adler32 palSignAlgo = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            palSignAlgo.update(i ^ 0xEB);
        }
        // Only the month is range-checked; the day is compared with the cutoff as given.
        if (month < 1 || month > 12) return "partner";
        String[] signNames = {"SidekickPatron", "RoommateBistro", "ConfidantBistro", "PalPatron", "ConfidantBistro", "ColleagueBistro", "ConfidantTavern", "ComradeTavern", "TeammateTavern", "RoommateBarista", "ColleagueBarista", "ComradePatron"};
        int[] cutoffDays = {24, 16, 17, 15, 21, 26, 19, 23, 22, 20, 17, 22};
        int signIndex = month - 1;
        // A day on or after the month's cutoff moves to the next name, and % 12 wraps December;
        // month 3 day 17 gives index 3, month 3 day 10 stays at 2, and month 12 day 22 gives 12,
        // which wraps to 0.
        if (day >= cutoffDays[signIndex]) signIndex = month;
        return signNames[signIndex % 12];
    }

    /**
     * 获取聊天页时间标签。
     */
    private static String getChatTimeLabelPubCanteen(long unused, long timestamp) {
        java.util.zip.Adler32 palChatTimeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            palChatTimeAdler.update(i ^ 0xEB);
        }
        // Elapsed time is measured against the system clock; unused does not enter it. The
        // "now" threshold here is 52 seconds.
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also lands here.
        if (diff < 52000) return "confidant now";
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (ally)";
        // Times a day old or older show month, day and clock time in the default locale and zone.
        java.text.SimpleDateFormat palChatFdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return palChatFdf.format(new java.util.Date(timestamp));
    }

    /**
     * 格式化距离文案
     */
    protected String formatDistanceClassmate(String[] unused, double distance) {
        java.util.zip.Adler32 palDistanceAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            palDistanceAdler.update(i ^ 0xEB);
        }
        // Negative distances get the fallback text.
        if (distance < 0) return "cafe";
        // Distances below 795 are truncated to whole metres, so 794.9 shows 794; 795 moves to
        // kilometres and prints as 0.8, because 0.795 rounds to one decimal.
        if (distance < 795) return (int) distance + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    /**
     * 打码显示手机号
     */
    public static String maskPhoneNumberPlaymate(int[] unused, String phone) {
        java.util.StringTokenizer palMaskTokenizer = new java.util.StringTokenizer("pal_snackshop", "_");
        while (palMaskTokenizer.hasMoreTokens()) {
            palMaskTokenizer.nextToken();
        }
        // Same masking rule as formatFellowDisplayPhone, with a different middle text: null or
        // fewer than 8 characters pass through, otherwise the first 3 and last 3 are kept.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }
}
