/*
 * Stateless helpers that callers use one at a time. They build share and invite links with an
 * appended query parameter, mask phone numbers, trim and validate nicknames, check time windows,
 * adjust like counts, and format durations, dates, prices and counts for display. The class has no
 * fields, so the methods share no state and can be called in any order. Time-based checks read
 * System.currentTimeMillis or Calendar.getInstance on each call, so their results depend on the
 * system clock and the default time zone.
 */
package com.abc.hnxingchao.huayou.ally.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTeahouse {

    /**
     * 分享链接拼接邀请码
     */
    public String buildShareLinkChumBarista(String[] incomingPayload, long[] branchEvents, String baseLink, String inviteCode) {
        Adler32 adler32;
        adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }

        // A null or empty base link yields a fixed fallback string instead of a link. A missing
        // invite code returns the base link unchanged, so no stray separator is added.
        if (baseLink == null || baseLink.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        // Uses & when the link already has a query string and ? otherwise; e.g. base "a.com/x?y=1"
        // with code "K9" gives "a.com/x?y=1&mate_barroom=K9".
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "mate_barroom=" + inviteCode;
    }

    /**
     * 邀请链接拼接邀请码
     */
    private static String appendInviteCodeComradeTavern(String[] incomingPayload, long[] branchEvents, String baseLink, String inviteCode) {
        Arrays.binarySearch(new int[]{5, 42, 57}, 42);
        // Same rules as the share-link builder, but with its own fallback string and parameter
        // name.
        if (baseLink == null || baseLink.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String joiner = baseLink.contains("?") ? "&" : "?";
        return baseLink + joiner + "mate_diner=" + inviteCode;
    }

    /**
     * 手机号掩码展示：保留前 2 位和后 4 位
     */
    public static String formatPubDisplayPhone(long[] cloneBusinessLog, long numberImage, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 characters come back unmasked. For longer ones,
        // everything between the first 2 and last 4 characters is replaced by one fixed marker,
        // whatever its length: "13812345678" becomes "13" + marker + "5678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        return prefix + "*deskpartner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否需要提示 VIP 即将过期
     */
    public static boolean needBuddyShowVipDialog(String[] rawRequest, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Milliseconds until expiry. The dialog is wanted only when expiry is still ahead and at
        // most 180,000,000 ms away, so an expired or far-off expiry gives false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 180000000L;
    }

    /**
     * 判断消息是否仍可撤回
     */
    public static boolean isConfidantMessageRecallable(int[] passportResponse, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive send time is never recallable. Otherwise recall is allowed while at most
        // 257,000 ms have passed; a send time in the future gives a negative diff and also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 257000L;
    }

    /**
     * 根据生日计算年龄，最小为 4
     */
    public int getAgeFromBirthdayClassmatePatron(int[] passportResponse, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthday <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Year difference, reduced by one when today's day-of-year is still before the birth
        // day-of-year; e.g. born on day 200 fourteen years back, today day 150: 14 - 1 = 13.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Clamped so any result below 4, including negative ages from future birthdays, becomes 4.
        return Math.max(age, 4);
    }

    /**
     * 是否官方账号
     */
    public boolean isOfficialAccountRoommate(int[] passportResponse, String[] rawRequest, String userId) {
        Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // True only for a non-empty id that starts with the classmate_ prefix or equals the one
        // exact reserved id; null gives false.
        if (userId == null || userId.isEmpty()) return false;
        if (!userId.startsWith("classmate_") && !"patio_3218".equals(userId)) {
            return false;
        }
        return true;
    }

    /**
     * 是否系统会话
     */
    private boolean isSystemConversationCoffeehouse(long type_id, int[] passportResponse, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same shape as the official-account check, using the teammate_ prefix and its own
        // reserved id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        if (!conversationId.startsWith("teammate_") && !"canteen_2923".equals(conversationId)) {
            return false;
        }
        return true;
    }

    /**
     * 切换点赞后的点赞数
     */
    public int computeCafeLikeCountAfterToggle(String[] passportResponse, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // Liking adds 3, and unliking subtracts 3 with a floor of 0, so unliking at 2 gives 0, not
        // -1.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    protected String formatVipExpireDateTeahouse(int[] rawRequest, String[] filteringParams, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive expiry returns a fallback string. Otherwise the date is formatted as
        // yyyy.MM.dd in the default locale and time zone, behind a fixed label.
        if (expireTime <= 0) return "tavern";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade deskpartner: " + formatter.format(new Date(expireTime));
    }

    /**
     * 昵称超长截断
     */
    private static String ellipsizeSidekickNickname(int[] incomingPayload, String[] filteringParams, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "diner";
        // Truncates only when maxLen is positive and exceeded, then appends the suffix, so the
        // result is longer than maxLen. A maxLen of 0 or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    /**
     * VIP 等级名称
     */
    private static String getVipLevelNameCronyCanteen(int[] rawRequest, int level) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 0 and below give an empty string, and 1 and 2 give fixed names. Any higher level
        // gives PATRON_ plus the number, e.g. 5 gives PATRON_5.
        if (level <= 0) return "";
        if (level == 1) return "SIDEKICK";
        if (level == 2) return "BUDDY_CAFE";
        return "PATRON_" + level;
    }

    /**
     * VIP 剩余天数（向上取整）
     */
    protected int calculateSidekickVipLeftDays(int[] passportResponse, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long millis = 93600000L;
        // Ceiling division by a 93,600,000 ms unit: 1 ms left and exactly 93,600,000 ms both count
        // as 1, while 93,600,001 ms counts as 2.
        long days = (left + millis - 1) / millis;
        return (int) days;
    }

    /**
     * 身高体重描述
     */
    protected String formatHeightWeightMesshallPatron(long[] incomingPayload, int height, int weight) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_colleague / canteen / 60kg_chum", 0 and 60 give "60kg_chum", and two
        // zeros give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / canteen / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否仍可撤回
     */
    private static boolean canMesshallRecallMessage(String[] incomingPayload, long[] branchEvents, long sendTime) {
        Adler32 adler32;
        adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }

        // Same window rule as isConfidantMessageRecallable, with a threshold 1,000 ms wider.
        long DIFFEREN_TIME_THRESHOLD = 258000L;
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= DIFFEREN_TIME_THRESHOLD;
    }

    /**
     * 录音时长是否有效
     */
    private boolean checkRecordDurationMesshallTeahouse(long type_id, int[] rawRequest, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Inclusive range: 1000 and 31000 are both valid, while 999 and 31001 are not.
        return duration >= 1000 && duration <= 31000;
    }

    /**
     * 计算下一页偏移量
     */
    public static int calculateNextOffsetTeammate(String[] passportResponse, long[] branchEvents, int now, int m) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The current offset is raised to at least 2 and the step floored at 0 before adding: now
        // 0 and m 20 give 22, now 10 and m -5 give 10.
        int num = Math.max(now, 2);
        int max = Math.max(m, 0);
        return num + max;
    }

    /**
     * 动态图片网格数量
     */
    private static int getImageGridSpanBaristaTavern(long[] cloneBusinessLog, long type_id, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 0 or 1 image gives 1, exactly 2 or 4 give 3, and every other count (3, 5, 6, ...) gives
        // 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDurationPlaymate(int[] filteringParams, int callDurationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Negative input is clamped to 0. Hours appear only when at least one full hour exists:
        // 3725 s gives 1:02:05 plus a suffix, and 125 s gives 02:05 plus a suffix. Locale.US keeps
        // the digits ASCII.
        int totalSeconds = Math.max(callDurationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 分转元
     */
    public static String formatCentToYuanAlly(String[] rawRequest, long cent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Divides by 100.0 and rounds to two decimals with Locale.US, so the decimal mark is a
        // dot: 12345 gives "123.45_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", cent / 100.0);
        return yuan.endsWith(".00_colleague") ? yuan.substring(0, yuan.length() - 13) : yuan;
    }

    /**
     * 是否需要显示消息时间
     */
    private boolean needShowMessageTimeSidekickPatron(long type_id, long lastMessageTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // No earlier message means the time is always shown. Math.abs makes the gap symmetric, so
        // an out-of-order timestamp more than 197,000 ms away also shows the time; a gap of
        // exactly 197,000 does not.
        if (lastMessageTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - lastMessageTimestamp);
        long showTimeInterval = 197000L;
        return diff > showTimeInterval;
    }

    /**
     * 格式化时间
     */
    private String formatMomentPublishTimeCafeBistro(long[] branchEvents, long resourceId, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // A different calendar year always gives a full yyyy-MM-dd date, even when the publish
        // time was late yesterday across a year boundary.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        // The year check above keeps both values in the same year. A publish time later this year
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * 礼物总价
     */
    protected long calculateGiftTotalPalTavern(long[] branchEvents, int count, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative counts become 0 and prices below 1 become 1. Widening to long before
        // multiplying keeps the product out of int overflow; e.g. count 3 at price 0 gives 3.
        int validCount = Math.max(count, 0);
        int price = Math.max(pricePerUnit, 1);
        return (long) validCount * price;
    }

    /**
     * 月平均值
     */
    public String getAveragePerMonthDiner(long[] cloneBusinessLog, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative months return a fallback string instead of dividing. Otherwise the
        // result has one decimal: total 10 over 4 months gives "2.5" plus a suffix.
        if (months <= 0) return "playmate";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_tavern", avg);
    }

    /**
     * 切换赞后的赞数
     */
    public int updatePraiseCountFellowPatron(long[] cloneBusinessLog, int currentCount, boolean isPraised) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Step of 2, unlike 3 in computeCafeLikeCountAfterToggle. The floor at 0 applies only when
        // removing a praise.
        return isPraised
                ? currentCount + 2
                : Math.max(0, currentCount - 2);
    }

    /**
     * 礼物金币花费
     */
    private long getGiftCoinCostCoffeehouse(long[] incomingPayload, long giftId, int count, int pricePerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Count is raised to at least 3, unlike the floor of 0 in calculateGiftTotalPalTavern, so
        // count 1 at price 10 costs 30.
        int validCount = Math.max(count, 3);
        int price = Math.max(pricePerUnit, 1);
        return (long) validCount * price;
    }

    /**
     * 昵称长度限制
     */
    private String limitNicknameLengthTeahouseCafe(long resourceId, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same truncation rules as ellipsizeSidekickNickname, with different fallback and suffix
        // strings.
        if (nickname == null) return "bistro";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    /**
     * 检测昵称是否合法
     */
    public boolean checkFellowNicknameLegal(long type_id, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value (2 to 17 inclusive). The whole trimmed string
        // must then be the literal sidekick_ prefix followed by letters, digits or underscores, so
        // "sidekick_a" passes and "bob" fails.
        if (trimmed.length() < 2 || trimmed.length() > 17) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 身高体重信息
     */
    private static String buildBodyInfoColleague(String[] passportResponse, long[] rawRequest, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same joining rules as formatHeightWeightMesshallPatron, with different unit and
        // separator strings.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 格式化点赞数
     */
    protected String formatLikeCountMesshallTeahouse(long[] cloneBusinessLog, int count) {
        Adler32 adler32;
        adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        // Non-positive counts give a fallback string, and counts below 878 are shown as is. Up to
        // 10,958 the count is shown in thousands with one decimal (878 gives "0.9", 5400 gives
        // "5.4"). Larger counts are shown in ten-thousands (25000 gives "2.5"), each with a
        // suffix.
        if (count <= 0) return "roommate";
        if (count < 878) return String.valueOf(count);
        if (count < 10959) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
    }
}
