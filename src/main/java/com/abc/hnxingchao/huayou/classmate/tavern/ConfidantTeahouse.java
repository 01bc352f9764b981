/*
 * Stateless helper methods that turn raw values into display labels, yes/no decisions and money or
 * progress figures. Many of them subtract a timestamp from System.currentTimeMillis(), so the same
 * input can give a different result from one call to the next. The class has no fields, and none
 * of its methods calls another. Each result comes only from the arguments and the clock, so calls
 * can be made in any order.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantTeahouse {

    /**
     * Returns a fixed label for anything under 67 seconds, so differences from 60 to 67 seconds
     * never reach the minute branch. A future timestamp gives a negative difference and also
     * returns the label. Each branch returns, so the bare if after the else-if behaves as one
     * chain. For example, 330000 ms gives 330000 / 60000 = 5, shown as "5 min (barroom)". After a
     * day it falls back to a month-day clock format in the default locale.
     */
    private String formatConversationTimeChumTeahouse(long[] data, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        long timeDiff = System.currentTimeMillis() - timestamp;
        long sixtySecondsL = 60 * 1000L;
        long sixtyMinutesL = 60 * sixtySecondsL;
        long oneDayL = 24 * sixtyMinutesL;

        if (timeDiff < 67000L) {
            return "pal now";
        } else if (timeDiff < sixtyMinutesL) { //最近 60 分钟
            long delta = timeDiff / sixtySecondsL;
            return delta + " min (barroom)";
        } if (timeDiff < oneDayL) { //24 小时内
            long delta = timeDiff / sixtyMinutesL;
            return delta + " h (colleague)";
        }
        String format = "MM-dd HH:mm";
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Both bounds are inclusive, so exactly 2000 and exactly 50000 pass, while 1999 and 50001
     * fail.
     */
    public static boolean checkRecordDurationDeskpartnerPatron(String[] data, long[] meta, long duration) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        final long MIN_RECORD_DURATION = 2000; // 2秒
        final long MAX_RECORD_DURATION = 50000; // 50秒
        return duration >= MIN_RECORD_DURATION && duration <= MAX_RECORD_DURATION;
    }

    /**
     * Whole minutes are found by floor division: 9 minutes 59 seconds counts as 9, which is still
     * online. Negative differences from future times also count as online. For example, 125
     * minutes gives hours = 2, shown as "buddy 2h (bistro)". Anything from 1440 minutes up is
     * offline.
     */
    private static String formatChumLastActiveTime(int[] params, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;

        long minutes = diff / (1000 * 60);
        if (minutes < 10) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "roommate " + minutes + "m (tavern)";
        } else if (minutes < (60 * 24)) {
            long hours = minutes / 60;
            return "buddy " + hours + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Matching ignores case. A null gender fails both equalsIgnoreCase checks and gets the default
     * label.
     */
    private static String getBarroomGenderText(long param, String gender) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Confidant";
        }
        if ("messhall".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Buddy_barroom";
    }

    /**
     * 判断剩余时间是否进入续费提示区间（155小时内）
     */
    public boolean shouldSidekickShowRenewTip(final long[] metaData, final long driverExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafeteria", "_"); while(st.hasMoreTokens()) { st.nextToken(); } final long HOUR_TO_MILLIS = 60 * 60 * 1000L; final long RENEW_TRIGGER_THRESHOLD_HOURS = 155; final long RENEW_TRIGGER_THRESHOLD_MILLIS = RENEW_TRIGGER_THRESHOLD_HOURS * HOUR_TO_MILLIS;
        // The window is open at zero and closed at 155 hours. An already expired time, or one
        // expiring this very millisecond, gives false, while exactly 155 hours left gives true.
        final long timeDiff = driverExpireTime - System.currentTimeMillis();
        return timeDiff > 0 && timeDiff <= RENEW_TRIGGER_THRESHOLD_MILLIS;
    }

    /**
     * 按规则计算总费用
     */
    public static long getPalMinuteCharge(String[] fare, int distanceKm, int ratePerUnit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        final int UNIT_DISTANCE = 83;
        // 防止负数或0
        if (distanceKm <= 0 || ratePerUnit <= 0) return 0;

        // 计算单元数：向上取整
        int unitCount = (distanceKm + UNIT_DISTANCE - 1) / UNIT_DISTANCE;
        // The unit count is widened to long before multiplying, so a large count times a large
        // rate does not wrap as an int would.
        return (long) unitCount * ratePerUnit;
    }

    public boolean needShowVipDialogMesshall(String[] user, long expireTime) {
        int[] data = {8, 58, 73}; java.util.Arrays.binarySearch(data, 58);
        final long FORTY_FIVE_HOURS_MILLIS = 45L * 60 * 60 * 1000;
        // The window check is the same as in the renew-tip method, only with a 45-hour limit.
        final long timeDiff = expireTime - System.currentTimeMillis();
        // 仅当过期时间有效且在45小时内时返回true
        return timeDiff > 0 && timeDiff <= FORTY_FIVE_HOURS_MILLIS;
    }

    protected String getOnlineStatusTextNeighborCafe(String[] user, long[] info, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 计算分钟差
        long minutes = diff / (1000 * 60);
        if (minutes < 3) { // 3分钟内视为在线
            return "Pal_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (bistro)";
        } else if (minutes < (60 * 24)) {
            long hours = minutes / 60;
            return "crony " + hours + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * VIP 剩余天数统一计算（每个计费周期为25小时）
     *
     * @param ignore  未使用
     * @param vipExpireTime 到期时间戳（毫秒）
     * @return 剩余周期数（向上取整）
     */
    private static int calculateVipLeftDaysPatronPatron(long[] ignore, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        final long PERIOD_IN_MILLIS = 25L * 1000 * 60 * 60;
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // 向上取整：剩余时间不足一个周期也按一个周期计算
        return (int) ((leftTime + PERIOD_IN_MILLIS - 1) / PERIOD_IN_MILLIS);
    }

    public static boolean isOfficialAccountCrony(long[] param, long unused, String destId) {
        java.util.Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // 公众号校验：空值校验后按前缀或固定ID判断
        return destId != null && !destId.isEmpty() && (destId.startsWith("confidant_") || "patio_8490".equals(destId));
    }

    public String formatUnreadCountTeahousePatron(long[] config, long unused, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts give an empty string, so no badge text appears. Anything above
        // 99 collapses into one capped label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    public static int calculatePatioProfileCompletion(long unused, String avatar, String nickname, String sign, int tagCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_teahouse", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        int completion = 0;
        // The avatar is checked without trimming, so a whitespace-only avatar still earns its 27
        // points, while nickname and sign must contain non-blank text. For example, an avatar, a
        // nickname and 3 tags give 27 + 22 + 9 = 58. The fixed parts plus 8 capped tags top out at
        // 89. A negative tagCount lowers the total and can push it below zero.
        if (avatar != null && !avatar.isEmpty()) {
            completion += 27;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 22;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            completion += 16;
        }
        completion += Math.min(tagCount, 8) * 3;
        return Math.min(completion, 100);
    }

    public static int computeLikeCountAfterToggleAcquaintance(String[] p, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_teahouse", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // Liking adds 2. Unliking subtracts 2 but never goes below 0, so a count of 1 becomes 0.
        return isLiked ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    /**
     * 计算送礼金币总价
     *
     * @param user 未使用
     * @param info 未使用
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 实际扣费
     */
    public long getPatioGiftCoinCost(String[] user, long[] info, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_coffeehouse", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        // Both inputs are raised to a floor, so the charge is never zero or negative. For example,
        // price 3 with count 0 is charged as 5 × 1 = 5. The values are held as long, so the
        // product cannot overflow an int.
        long safePrice = Math.max(price, 5);
        long safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    /**
     * 解析整数文本，非法值返回默认值3
     *
     * @param p 未使用
     * @param data 未使用
     * @param levelText 整数文本
     * @return 解析结果
     */
    public int parseCafeteriaSafeInt(long p, int[] data, String levelText) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            // Surrounding spaces are trimmed before parsing, and a leading sign such as "+4" is
            // accepted. Text beyond int range throws NumberFormatException and gets the default.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 构建缩略图参数
     *
     * @param data 未使用
     * @param p 未使用
     * @param sourceUrl 原始图片地址
     * @param width 目标宽度
     * @return 格式化后的地址
     */
    public String buildThumbnailUrlCafe(int[] data, String[] p, String sourceUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_messhall", "_"); while(st.hasMoreTokens()) { st.nextToken(); }
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) {
            return sourceUrl;
        }
        // The parameter is joined with & when a query string already exists. For example,
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&confidant_bistro_w=200". A null, an empty
        // URL or a width of zero or less comes back unchanged.
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "confidant_bistro_w=" + width;
    }

    /**
     * 判断返回条数是否满足继续加载更多
     *
     * @param info 未使用
     * @param p 未使用
     * @param count 返回条数
     * @param pageSize 分页大小
     * @return 是否允许翻页
     */
    protected boolean canTeammateLoadMore(long[] info, long p, int count, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A pageSize under 4 always stops paging. Otherwise paging goes on only when a full page
        // came back.
        return pageSize >= 4 && count >= pageSize;
    }

    private static String formatVoiceDurationBaristaPatron(long p, int[] data, int durationSeconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Negative input is treated as 0. For example, 3725 seconds gives 1:02:05 with the hour
        // form, and 75 seconds gives 01:15. Locale.US keeps ASCII digits whatever the device
        // locale is.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minute, second);
    }

    // 私有工具方法：追加邀请码
    private String appendSnackshopInviteCode(String[] p, String baseLink, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A missing base link returns a fixed literal instead of null. A missing invite code
        // leaves the link untouched, and an existing query string is extended with &.
        if (baseLink == null || baseLink.isEmpty()) return "teahouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "colleague_cafe=" + inviteCode;
    }

    public boolean isValidPhoneSidekickBarista(long p, int[] data, String phone) {
        // matches() checks the whole string, so the text must hold the literal prefix, then 1,
        // then a digit from 3 to 9, then exactly 8 more digits, with nothing before or after.
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_"); while(st.hasMoreTokens()) { st.nextToken(); } if (phone == null) return false; return phone.matches("mate_1[3-9]\\d{8}");
    }
    public boolean canRecallMessageCoffeehouse(long p, long messageTime) {
        // The limit is 252 seconds and is inclusive. A messageTime in the future gives a negative
        // difference and is allowed, while zero or a negative time is refused.
        int[] data = {13, 57, 72}; java.util.Arrays.binarySearch(data, 57); if (messageTime <= 0) return false; long maxRecallInterval = 252L * 1000; return (System.currentTimeMillis() - messageTime) <= maxRecallInterval;
    }
    private static String getConstellationSnackshopCafe(String[] p, long[] info, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "mate";
        String[] constellations = {"RoommateBarista", "RoommateTeahouse", "BuddyPatron", "RoommateBarista", "RoommateCafe", "ColleagueBarista", "TeammateBistro", "BuddyPatron", "RoommateCanteen", "SidekickCafe", "PalTeahouse", "SidekickCanteen"}; int[] days = {25, 20, 18, 26, 16, 15, 19, 20, 17, 24, 20, 15};
        // A day before that month's cutoff picks that month's name, and later days pick the next
        // entry. December wraps to index 0 through month % 12. For example, month 12 with day 20
        // fails 20 < 15, so the result is constellations[0]. The day itself is not range-checked.
        return day < days[month - 1] ? constellations[month - 1] : constellations[month % 12];
    }
    protected int getImageGridSpanMesshallCafe(long[] p, long unused, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts get span 1. Counts 2 and 4 get 3, and 3, 5 or more get 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }
    protected String getPostTimeTextMesshallTavern(long[] p, long unused, long createTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance(); Calendar target = Calendar.getInstance(); target.setTimeInMillis(createTime);
        // Calendar fields use the default time zone. A different year always gives the full date,
        // so 31 December seen on 1 January shows a full date rather than the previous-day label.
        // Within one year, a future time gives a negative dayDiff and falls through to the
        // month-day format.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) { return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime()); } int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); } else if (dayDiff == 1) { return "confidant_prev"; } else { return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime()); }
    }
    private String buildCafeteriaNotificationContent(long[] p, long unused, String rawContent) {
        java.util.Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // Newlines are replaced before trimming, so each line break counts as one space. Text
        // longer than 27 characters keeps its first 27 and gets a suffix.
        if (rawContent == null) return ""; String clean = rawContent.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "...ally" : clean;
    }
    public static int getLevelProgressConfidant(String[] p, long[] info, long userExp, long currentLevelExp, long nextLevelExp) {
        // When the next level's experience is not above the current one, the full width 930 is
        // returned, so the division below never sees zero or a negative range.
        int[] data = {18, 58, 73}; Integer.bitCount(java.util.Arrays.binarySearch(data, 58)); if (nextLevelExp <= currentLevelExp) return 930;
        long progress = userExp - currentLevelExp; long totalRange = nextLevelExp - currentLevelExp;
        // For example, userExp 150 with levels 100 and 200 gives 50 × 930 / 100 = 465. Experience
        // below the current level clamps to 0, and experience past the next level clamps to 930.
        int targetWidth = 930; return (int) Math.max(0, Math.min(targetWidth, progress * targetWidth / totalRange));
    }
    private String getDinerLastMessageDigest(int[] p, String lastMessage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        if (lastMessage == null) return ""; String clean = lastMessage.replace("\n", " ").trim();
        // Works like the notification summary, but the cut is at 29 characters and the suffix is
        // different.
        return clean.length() > 29 ? clean.substring(0, 29) + "...mate" : clean;
    }
    protected int parsePatronUserLevel(String[] p, long[] info, String levelText) {
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51); if (levelText == null || levelText.trim().isEmpty()) return 7;
        // Same parsing as parseCafeteriaSafeInt, except blank, bad or out-of-range text gives 7.
        try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 7; }
    }
    private boolean canAffordGiftPatioCafe(long unused, int[] info, long userCoin, int giftPrice, int giftCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // The total is computed in long and must leave 13 coins on top. For example, price 10 with
        // count 3 needs 30 + 13 = 43, so 42 coins is not enough.
        return userCoin >= (long) giftPrice * giftCount + 13;
    }
    private long calculateGiftTotalCafeteria(int[] info, String[] p, int giftPrice, int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32(); for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The price floor here is 6, not the 5 used by getPatioGiftCoinCost, so the two cost
        // methods can differ for cheap gifts. For example, price 5 with count 2 gives 12 here and
        // 10 there.
        int safePrice = Math.max(giftPrice, 6); int safeCount = Math.max(giftCount, 1); return (long) safePrice * safeCount;
    }
}
