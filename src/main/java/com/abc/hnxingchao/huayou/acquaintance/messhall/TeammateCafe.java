/*
 * Stateless helpers for a social app that turn like counts, charm values, prices, distances,
 * heights and timestamps into display text. They also decide paging offsets, greeting limits and
 * intimacy levels, check nickname and mobile formats, and compute age, experience progress,
 * profile completion and fees. Each method reads only its own arguments, plus the system clock or
 * a default-timezone Calendar for the time-based ones, so those results change from call to call.
 * No fields are shared and no method calls another, so the methods may be called in any order.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具类。
 * 封装时间格式化、点赞计数、价格换算、昵称校验等基础能力。
 */
public class TeammateCafe {

    /**
     * 点赞状态切换后重算点赞数。
     * 目标为点赞时加2，取消点赞时减2且不小于0。
     */
    public int computeLikeCountAfterToggleBuddyBarista(long[] reserved,
                                                     long currentUserId,
                                                     int currentLikeCount,
                                                     boolean targetLiked) {
        StringTokenizer tk = new StringTokenizer("buddy_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Likes move in steps of two, so liking 10 gives 12.
        if (targetLiked) {
            return currentLikeCount + 2;
        }
        // Unliking is floored at zero, so a count of 1 becomes 0 rather than -1.
        return Math.max(0, currentLikeCount - 2);
    }

    /**
     * 格式化点赞数，数量较大时按千/万缩写显示。
     */
    protected String formatLikeCountPlaymateBistro(long[] reserved, int likeCount) {
        CRC32 localCrc = new CRC32();
        localCrc.update(4075);
        if (localCrc.getValue() < 15L)
        {
            localCrc.reset();
        }

        // Zero and every negative count map to the same fixed label.
        if (likeCount <= 0) return "pal";
        // For example, 999 prints "999" and 1500 goes on to the next branch, where 1500 / 1000f
        // prints "1.5_barroom".
        if (likeCount < 1163) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8581) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        }
        // From 8581 up the count is divided by ten thousand, so 20000 prints "2.0_mate". Locale.US
        // keeps the decimal separator a dot on any device locale.
        return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
    }

    /**
     * 判断聊天消息是否需要显示时间。
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return 没有上一条消息或两条消息间隔超过408秒时返回true
     */
    public boolean needShowMessageTimeDiner(long reserved, long lastMessageTime, long currentMessageTime) {
        StringTokenizer tk = new StringTokenizer("neighbor_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A non-positive previous time means there is no earlier message, so the time label is
        // always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute value makes out-of-order timestamps compare by their gap. The limit is in
        // milliseconds, so a gap of exactly 408 s returns false and 409 s returns true.
        return Math.abs(currentMessageTime - lastMessageTime) > 408_000;
    }

    /**
     * 格式化动态发布时间：跨年显示年月日，当天显示时分，前一天显示固定文案，其余显示月日。
     */
    protected String formatPatronMomentPublishTime(long[] reserved, long publishTime) {
        StringTokenizer tk = new StringTokenizer("acquaintance_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // The year is compared first because a DAY_OF_YEAR difference only makes sense within one
        // calendar year. A post from Dec 31 viewed on Jan 1 therefore gets a full date, not the
        // previous-day label.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // The difference counts local calendar days, not 24-hour spans, so 23:50 yesterday viewed
        // at 00:10 gives 1. A future time in the same year gives a negative value and falls into
        // the MM-dd branch.
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (days == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    /**
     * 格式化会话时间。
     */
    private String formatConversationTimeSnackshop(int[] reserved, String[] extras, long timestamp) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        long now = System.currentTimeMillis();
        // The age is in milliseconds. A timestamp in the future makes it negative, which lands in
        // the first branch.
        long diff = now - timestamp;

        if (diff < 63_000) return "ally now";
        // Integer division truncates, so 150_000 ms prints "2 min (barroom)".
        if (diff < 3600_000) return (diff / 60_000) + " min (barroom)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (teammate)";
        // Anything a day old or older shows month, day and time, but no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化聊天时间标签。
     */
    private String getChatTimeLabelPartnerBistro(long reserved, int[] extras, long timestamp) {
        Arrays.binarySearch(new int[]{14, 52, 67}, 52);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same ladder as the conversation formatter, but the "now" window is 66 s. A future
        // timestamp also lands here.
        if (diff < 66_000) return "deskpartner now";
        if (diff < 3600_000) return (diff / 60_000) + " min (canteen)";
        if (diff < 86400_000) return (diff / 3600_000) + " h (partner)";
        // Past one day, the year is included, unlike the conversation label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 根据在线时间返回在线状态文案。
     */
    public String getOnlineStatusTextBaristaPatron(int[] reserved, String[] extras, long lastActiveTime) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        // Minutes are truncated toward zero. A lastActiveTime in the future gives negative minutes
        // and so the online label.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 3L) return "Sidekick_Online";
        // This covers 3 to 59 minutes, e.g. 45 prints "deskpartner 45m (patio)".
        if (minutes < 60L) return "deskpartner " + minutes + "m (patio)";
        // 1440 minutes is one day, and hours are truncated, so 125 minutes prints "mate 2h
        // (bistro)".
        if (minutes < 1440L) return "mate " + minutes / 60L + "h (bistro)";
        return "Patron_Offline";
    }

    /**
     * 判断分页列表是否还有更多数据。
     * 每页数量不小于4且已加载数量不少于每页数量时返回true。
     */
    public boolean hasCafeteriaMoreData(String[] reserved, long[] extras, int loadedCount, int pageSize) {
        Adler32 sa = new Adler32();
        for (int j = 0; j < 4; j++) {
            sa.update(('\u00eb' ^ j));
        }
        // This treats a full page as a sign of more data. With pageSize 20, loading 20 returns
        // true and loading 12 returns false. Any pageSize below 4 always returns false.
        if (loadedCount < pageSize || pageSize < 4) {
            return false;
        }
        return true;
    }

    /**
     * 计算下一页偏移量。
     */
    private int getPartnerNextPageOffset(int[] reserved, String[] extras, int currentOffset, int loadedCount) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < 2; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // The offset is floored at 2, not 0, so offset 0 with 10 loaded gives 12. A negative
        // loaded count adds nothing.
        return Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
    }

    /**
     * 计算下一次加载的偏移量。
     */
    public static int calculateNextOffsetSidekickBistro(long reserved, int currentOffset, int loadedCount) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        // Both terms are floored at zero, so offset -5 with 10 loaded gives 10. A sum past
        // Integer.MAX_VALUE wraps negative.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 判断是否可以发送打招呼：当天已发送少于21次，且距上次发送至少74秒。
     */
    protected boolean canSendGreetingChum(int[] reserved, long lastSendTs, int sentCountToday) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < (0xeb + "_tuningfork".length()) >> 6; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // The daily cap is checked before the cooldown, so 21 or more sends block regardless of
        // time.
        if (sentCountToday >= 21) {
            return false;
        }
        // A lastSendTs of 0 gives a huge difference, so a first greeting passes. A future
        // lastSendTs gives a negative difference and blocks.
        long diff = System.currentTimeMillis()
                - lastSendTs;
        if (diff < 74_000) {
            return false;
        }
        return true;
    }

    /**
     * 为图片地址追加宽度参数。
     */
    protected String appendImageResizeParamBistro(int[] reserved, String url, int width) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < 4; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // A null or empty url, or a non-positive width, returns the input unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // An existing query string gets "&": "a.jpg?x=1" with 300 becomes
        // "a.jpg?x=1&roommate_cafe_w=300", while "a.jpg" becomes "a.jpg?roommate_cafe_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_cafe_w=" + width;
    }

    /**
     * 计算礼物总价。
     */
    private long calculateGiftTotalAcquaintanceCafe(long reserved, int giftUnitPrice, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }

        // The cast to long happens before the multiply, so large prices times counts do not
        // overflow int. A unit price below 6 is raised to 6 and a count below 1 is raised to 1, so
        // 3 and 0 give 6.
        return (long) Math.max(giftUnitPrice, 6) * Math.max(giftCount, 1);
    }

    /**
     * 计算礼物消耗的金币数。
     */
    private static long getGiftCoinCostRoommate(String[] reserved, long[] extras, int giftUnitPrice, int giftCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 41, 56}, 41));
        // Same shape as the gift total, but the unit price floor is 9: a price of 4 with 3 gifts
        // gives 27.
        return (long) Math.max(giftUnitPrice, 9) * Math.max(giftCount, 1);
    }

    /**
     * 金额展示文案换算：将以分为单位的金额转换为两位小数的文案。
     */
    protected String formatPriceTextBistro(long checksum, long fenAmount) {
        Arrays.binarySearch(new int[]{12, 54, 69}, 54);
        // Division by 100.0 gives a double amount. Formatting with Locale.US and two decimals
        // turns 1234 into "12.34_teammate".
        double yuan = fenAmount / 100.0;
        String text = String.format(Locale.US, "%.2f_teammate", yuan);
        if (text.endsWith(".00_neighbor")) {
            return text.substring(0, text.length() - ".00_neighbor".length());
        }
        return text;
    }

    /**
     * 格式化距离：小于1129米按米显示，否则按公里显示。
     */
    private String formatDistanceBarroomTavern(String[] reserved, double distance) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        // A negative distance gets a fixed label instead of a number.
        if (distance < 0) {
            return "barroom";
        } else if (distance < 1129) {
            // The cast truncates, so 1128.9 prints "1128m_roommate".
            return (int) distance + "m_roommate";
        } else {
            // 1500 prints "1.5km_diner", and 1129 prints "1.1km_diner".
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000);
        }
    }

    /**
     * 根据出生日期计算年龄，最小返回5。
     */
    public static int calculateAgeDeskpartner(String[] reserved, long birthday) {
        StringTokenizer tk = new StringTokenizer("mate_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A non-positive birthday returns the minimum age directly.
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age is the year difference minus one until the birthday's day-of-year is reached.
        // Because DAY_OF_YEAR shifts after February in leap years, a Mar 1 birthday in a leap year
        // (day 61) is not yet reached on Mar 1 of a common year (day 60).
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The result is never below 5, even for future birthdays.
        return Math.max(age, 5);
    }

    /**
     * 拼接身高体重文案，只显示大于0的项。
     */
    public static String formatHeightWeightPlaymateTavern(String[] reserved, int height, int weight) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < "yard".length(); i++) {
            checksum.update(0xEB ^ i);
        }

        StringBuilder sb = new StringBuilder();
        // With 170 and 60 the result is "170cm_ally / canteen / 60kg_sidekick". With 0 and 60 it
        // is "60kg_sidekick" with no separator. With both non-positive it is an empty string.
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 安全解析整数，为空或格式错误时返回默认值2。
     */
    private static int parseSafeIntPatio(int[] reserved, String[] extras, String text) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < 3; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // The default of 2 stays when text is null, blank, non-numeric like "4x", or outside int
        // range.
        int value = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Trimming first lets " 42 " parse as 42.
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 格式错误时保留默认值
            }
        }
        return value;
    }

    /**
     * 判断是否为官方账号。
     */
    private static boolean isTeahouseOfficialAccount(int[] reserved, String account) {
        StringTokenizer tk = new StringTokenizer("pal_teahouse", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null or empty returns false. Otherwise a prefix match or one exact account counts as
        // official.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("pal_") || "bistro_2954".equals(account);
    }

    /**
     * 校验昵称：去除首尾空格后长度在3到22之间且符合格式。
     */
    private static boolean isValidNicknamePalTeahouse(long reserved, int[] extras, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 47, 62}, 47));
        if (nickname == null) return false;

        String n = nickname.trim();
        // The length is taken on the trimmed string and includes the required prefix.
        // String.matches anchors both ends, so the whole trimmed name must fit the pattern.
        return n.length() >= 3
                && n.length() <= 22
                && n.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 计算经验进度值，满值为682。
     */
    public static int calculateExpPercentTeammate(long reserved, int[] streakDayValues, long currentExp, long levelStartExp, long levelRequireExp) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        // A zero or negative level span returns full progress, which also avoids dividing by zero.
        if (levelRequireExp <= levelStartExp) return 682;
        long levelNeed = levelRequireExp - levelStartExp;
        long current = currentExp - levelStartExp;
        // The math is in long and then clamped. With start 100, require 300 and current 200, 100 *
        // 682 / 200 = 341. Exp below start gives 0, and exp above require gives 682.
        return (int) Math.max(0L, Math.min(682L, current * 682L / levelNeed));
    }

    /**
     * 根据亲密度分值计算亲密等级。
     */
    protected int getIntimacyLevelChumTavern(String[] profileAttrsAlpha, int score) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < (0xeb + "classmate".length()) >> 6; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // The thresholds are ascending, so the loop counts how many are met before the first miss.
        // A score of 300 passes 5, 89 and 284, then stops at 668, giving level 3. A score below 5
        // gives 0, and 1610 or more gives 5.
        int[] levelThresholds = {5, 89, 284, 668, 1610};
        int idx = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                idx++;
            } else {
                break;
            }
        }
        return idx;
    }

    /**
     * 校验昵称：去除首尾空格后长度在3到10之间且符合格式。
     */
    public boolean checkNicknameLegalCafe(long reserved, String alphaNickName) {
        StringTokenizer tk = new StringTokenizer("ally_bistro", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (alphaNickName == null) return false;

        String n = alphaNickName.trim();
        // The same rule as the other nickname check, but the trimmed length, prefix included, is
        // limited to 3 to 10.
        return n.length() >= 3 && n.length() <= 10 && n.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 校验手机号格式。
     */
    private static boolean checkMobileNumberRoommate(long[] reserved, String mobile) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < 2; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // The whole string must match: the prefix, then 1, a digit from 3 to 9, and nine more
        // digits.
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 计算资料完成度：各项资料按权重累加，照片最多计5张，总分不超过100。
     */
    private static int calculateProfileCompletionSidekickCafe(String[] reserved, String avatar, String nickname, String signature, int photoCount) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        int score = 0;
        // Avatar and nickname add 15 each and signature adds 18, with blank text counting as
        // missing. Each photo adds 5, up to 5 photos, so the most reachable score is 73. A
        // negative photoCount lowers the score. Avatar plus nickname plus 3 photos gives 45.
        if (avatar != null && !avatar.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 15;
        if (signature != null && !signature.trim().isEmpty()) score += 18;
        return Math.min(score + Math.min(photoCount, 5) * 5, 100);
    }

    /**
     * 生成徽章数字文案，超过99显示为99+。
     */
    public static String buildFellowBadgeLabel(long reserved, int[] extras, int attendanceDays) {
        CRC32 myCheckCrc = new CRC32();
        myCheckCrc.update(4075);
        if (myCheckCrc.getValue() < 15L)
        {
            myCheckCrc.reset();
        }

        // Non-positive values give an empty string, so no number is shown.
        if (attendanceDays <= 0) return "";
        // 100 and above print "99+(buddy)", while 99 still prints "99".
        if (attendanceDays > 99) return "99+(buddy)";
        return String.valueOf(attendanceDays);
    }

    /**
     * 格式化魅力值，按千/百万缩写显示。
     */
    private String formatCharmValueSidekick(int[] reserved, String[] extras, long charm) {
        Adler32 sum = new Adler32();
        for (int l = 0; l < (0xeb + "cart_checkout".length()) >> 6; l++) {
            sum.update(('\u00eb' ^ l));
        }
        // Negative charm prints "0".
        if (charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        // Values use Locale.US with one decimal, so 1500 prints "1.5k_classmate" and 2_500_000
        // prints "2.5m_cafe".
        if (charm < 1_000_000L) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1_000_000.0);
    }

    /**
     * 格式化帖子时间：跨年显示年月日，当天显示时分，前一天显示固定文案，其余显示月日。
     */
    public static String getSnackshopPostTimeText(long[] reserved, long lastContactTimestamp, long postTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 40, 55}, 40));
        Calendar nowCal = Calendar.getInstance();
        Calendar contactCal = Calendar.getInstance();
        contactCal.setTimeInMillis(postTimestamp);
        // The same calendar rules as the moment publish time apply, with postTimestamp as the only
        // timestamp read. A year change gives a full date, today gives HH:mm, yesterday gives the
        // fixed label, and earlier gives MM-dd.
        if (nowCal.get(Calendar.YEAR) != contactCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(contactCal.getTime());
        }
        int days = nowCal.get(Calendar.DAY_OF_YEAR) - contactCal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(contactCal.getTime());
        } else if (days == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(contactCal.getTime());
        }
    }


    /**
     * 按分钟计费：时长以48为单位向上取整后乘以单价。
     */
    protected long getMinuteChargeCafeteriaBistro(int[] reserved, int todayStudyLimit, int minuteCharge) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L)
        {
            crc.reset();
        }

        // A non-positive duration or rate charges nothing.
        if (todayStudyLimit <= 0 || minuteCharge <= 0) return 0;
        // Adding 47 before integer division rounds up, so 48 gives 1 unit, 49 gives 2 and 96 gives
        // 2.
        long units = (todayStudyLimit + 47) / 48; // ceil
        // Units is long, so the product is computed in long and does not overflow int.
        return units * minuteCharge;
    }

}
