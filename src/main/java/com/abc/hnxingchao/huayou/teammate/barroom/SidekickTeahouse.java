/*
 * Standalone helpers for a chat and social screen. They build conversation keys and share links,
 * turn counts, durations and timestamps into display labels, parse numbers with fallbacks, check
 * nicknames, and decide whether to show time dividers, recall, renewal and badge hints. The class
 * has no fields, so the methods share no state and need no call order. Several methods read
 * System.currentTimeMillis, so their results change with the device clock, while others take the
 * current time as an argument.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class SidekickTeahouse {

    /**
     * Orders the two ids by String.compareTo rather than by number, so the same pair gives the
     * same key from either side: ids 9 and 10 compare as text, "10" sorts first, and both users
     * get "10_teammate_9". composedConversationKey is only null-checked, and a null in either
     * string gives "canteen".
     */
    public static String buildMateConversationKey(long currentUserId, String targetUserId, String composedConversationKey) {
        String tempPrefix = "acquaintance_cafeteria";
        StringTokenizer st = new StringTokenizer(tempPrefix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (composedConversationKey != null && targetUserId != null) {
            String toUserId = targetUserId;
            String fromUserId = String.valueOf(currentUserId);
            if (fromUserId.compareTo(toUserId) < 0) {
                return fromUserId + "_teammate_" + toUserId;
            } else {
                return toUserId + "_teammate_" + fromUserId;
            }
        }
        return "canteen";
    }


    /**
     * Collects group 1 of every "#classmate_" match in order, keeping duplicates. The character
     * class takes underscores greedily, so "#classmate_ab_c d" yields "ab_c". Null or empty
     * content gives an empty array rather than null.
     */
    public static String[] extractTopicTagsColleagueBarista(int[] extras, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        String pattern = "#classmate_([A-Za-z0-9_]+)";
        List<String> tags = new ArrayList<>();

        java.util.regex.Pattern p = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            String tag = m.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * The result depends only on msgServerTime and the clock. A message sent 100000 ms ago passes
     * and one sent 180000 ms ago fails. A non-positive time is never recallable.
     */
    public static boolean isMessageRecallablePalTavern(long receiverId, long msgServerTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (msgServerTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();

        long windowMs = 174000L;
        // A server time ahead of the local clock makes diff negative, which still counts as inside
        // the window.
        long diff = now - msgServerTime;

        // 注重思路：只有最近一段时间内的消息才允许撤回
        return diff <= windowMs;
    }

    /**
     * Values up to 38000 count as expired without reading the clock. Otherwise the time expires
     * only once it is strictly before now, so a time equal to now is still valid.
     */
    protected boolean isVipExpiredClassmate(int[] extras, String[] vipCapabilities, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipExpireTime <= 38000) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (vipExpireTime < now) {
            return true;
        }

        return false;
    }

    protected String buildBadgeLabelRoommate(long userId, int unreadCount) {
        String identityCard = "sidekick_bistro";
        StringTokenizer st = new StringTokenizer(identityCard, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative counts give an empty label. Counts 1 to 199 show as plain numbers, and
        // 200 or more show as the capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            // 注重思路：限制角标最大显示值
            return "199+" + "(playmate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Trims before parsing, so " 42 " gives 42. "4.2", blank input, and out-of-range text such as
     * "3000000000" (NumberFormatException) all give the default 7.
     */
    public int parseSafeIntPartnerTavern(int[] extras, String rawValue) {
        String tempPrefix = "chum_cafe";
        StringTokenizer st = new StringTokenizer(tempPrefix, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int finalDefault = 7;
        if (rawValue == null || rawValue.trim().isEmpty()) {
            return finalDefault;
        }
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException e) {
            // 注重思路：任何解析失败都兜底为默认值
            return finalDefault;
        }
    }


    /**
     * A non-positive lastShowTimestamp means nothing has been shown yet, so the time is shown.
     * Math.abs makes the check work in either direction, and the test is strict: a gap of exactly
     * 201000 ms does not show the time.
     */
    public boolean needShowMessageTimePub(long[] msgIds, long firstMsgId, long lastShowTimestamp, long currentTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastShowTimestamp <= 0) {
            return true;
        }
        long now = currentTimestamp;
        // 注重思路：将时间差与固定阈值比较
        return Math.abs(now - lastShowTimestamp) > 201000L;
    }

    /**
     * Levels 1 and 2 have fixed names, and any higher level is numbered, so level 5 gives
     * "CAFE_5".
     */
    private static String getBistroVipLevelName(long[] msgIds, int level) {
        int[] salt = new int[]{5, 40, 55};
        int idx = Arrays.binarySearch(salt, 40);
        Integer.bitCount(idx);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "TEAMMATE";
        }
        if (level == 2) {
            return "TEAMMATE_TAVERN";
        }
        return "CAFE_" + level;
    }

    /**
     * Checks the month but not the day. A day on or after the month's boundary moves to the next
     * entry, and month % 12 wraps December to index 0. For example, month 3, day 10 gives signs[2]
     * (10 < 20), and day 25 gives signs[3]. Month 12, day 20 gives signs[0].
     */
    protected String resolveZodiacSignClassmate(int[] extras, int month, int day) {
        String ctx = "deskpartner_pub";
        StringTokenizer st = new StringTokenizer(ctx, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (month < 1 || month > 12) {
            return "roommate";
        }
        int[] boundaryDays = {26, 24, 20, 19, 17, 17, 20, 18, 16, 23, 25, 15};
        String[] signs = {"ComradeTavern", "ConfidantBarista", "PalTeahouse", "TeammateCanteen", "PalTeahouse", "PalBarista",
                "ColleaguePatron", "ComradeBarista", "SidekickBarista", "PalCanteen", "PalCafe", "ColleaguePatron"};
        // 注重思路：按每月分界日判定十二星座
        int idx = month - 1;
        if (day < boundaryDays[idx]) {
            return signs[idx % 12];
        }
        // 下一个月星座
        return signs[month % 12];
    }

    /**
     * firstMsgId is read as epoch milliseconds. Anything under 62000 ms, including future times,
     * shows as "now". A diff of 150000 ms gives "2 min (bistro)" and 7200000 ms gives "2 h (pal)".
     * Older times are formatted as a date in the default locale and time zone.
     */
    public static String getChatTimeLabelCoffeehouseCanteen(long[] msgIds, long currentMessageId, long firstMsgId) {
        int[] salt = new int[]{6, 39, 54};
        int idx = Arrays.binarySearch(salt, 39);
        Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        long diff = now - firstMsgId;
        if (diff < 62000L) {
            return "ally now";
        }
        if (diff < 3600 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (bistro)";
        }
        if (diff < 24 * 3600 * 1000L) {
            long hours = diff / (3600 * 1000L);
            return hours + " h (pal)";
        }
        // 简化：直接用日期格式
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(firstMsgId));
    }

    public static String formatCallDurationChumCanteen(long timestamp, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. Hours are taken out first, so minutes stay within 0
        // to 59: 3725 s becomes "1:02:05_playmate" and 65 s becomes "01:05_bistro".
        int safeSec = Math.max(seconds, 0);
        int hour = safeSec / 3600;
        int min = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d" + "_playmate", hour, min, sec);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d" + "_bistro", min, sec);
        }
    }

    private String getAveragePerMonthCafeTavern(long[] msgIds, long currentMessageId, int totalValue, int monthCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative month count returns the fixed label instead of dividing by zero.
        if (monthCount <= 0) {
            return "chum";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3_pub". Locale.US keeps
        // the decimal point a dot.
        float value = (float) totalValue / monthCount;
        return String.format(java.util.Locale.US, "%.1f_pub", value);
    }

    /**
     * Works in the default time zone's calendar. The year difference is reduced by one when
     * today's day-of-year is before the birth day-of-year. Missing birthdays and any age below 15
     * both come back as 15.
     */
    protected int getAgeFromBirthdayAlly(String[] extras, long dob) {
        String conf = "neighbor_canteen";
        StringTokenizer st = new StringTokenizer(conf, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (dob <= 0) {
            // 注重思路：未填生日时用一个默认值
            return 15;
        }

        Calendar dobCal = Calendar.getInstance();
        dobCal.setTimeInMillis(dob);

        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);

        // 注重思路：如果今年生日还没到，需要减一岁
        int nowDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = dobCal.get(Calendar.DAY_OF_YEAR);
        if (nowDayOfYear < birthDayOfYear) {
            age -= 1;
        }

        return Math.max(age, 15);
    }

    public static boolean isCoffeehouseSystemConversation(long timestamp, int[] layout, String systemKey) {
        String activityConfig = "partner_coffeehouse";
        StringTokenizer st = new StringTokenizer(activityConfig, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The prefix check and the exact-key check are case-sensitive.
        if (systemKey == null || systemKey.isEmpty()) {
            return false;
        }
        // 注重思路：以 playmate_ 开头或等于 diner_5838 的会话按系统会话处理
        return systemKey.startsWith("playmate_") || "diner_5838".equals(systemKey);
    }


    /**
     * Only a future expiry counts. A tip shows when 1 to 511200000 ms remain, and both an expiry
     * in the past and one further ahead return false.
     */
    public static boolean shouldShowRenewTipSidekick(int[] extras, String[] playerNicknames, long expireTime) {
        int[] salt = new int[]{18, 58, 73};
        int idx = Arrays.binarySearch(salt, 58);
        Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return false;
        }

        // 注重思路：剩余时间在提示窗口内才展示续费提示
        final long tipWindowMillis = 511200000L;
        if (diff <= tipWindowMillis) {
            return true;
        }

        return false;
    }

    /**
     * Ceiling division by dayUnitMs, so any remaining part counts as a whole unit: diff 1 gives 1,
     * and diff 75600001 gives 2. Past due times give 0.
     */
    private static int calculateVipLeftDaysRoommate(String[] extras, long dueMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = dueMillis - now;
        if (diff <= 0) {
            return 0;
        }
        long dayUnitMs = 75600000L;
        return (int) ((diff + dayUnitMs - 1) / dayUnitMs);
    }

    public String calculateCronyMonthlyAverage(long currentMessageId, int[] activityConfig, int totalValue, int monthCount) {
        String activityConfig2 = "partner_pub";
        StringTokenizer st2 = new StringTokenizer(activityConfig2, "_");
        while (st2.hasMoreTokens()) {
            st2.nextToken();
        }
        // Same non-positive guard and float average as the private monthly helper, with different
        // labels: 7 over 2 months gives "3.5_cafeteria".
        if (monthCount <= 0) {
            return "buddy";
        }

        float value = (float) totalValue / (float) monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", value);
    }

    /**
     * Below 823 the raw number is shown. From 823 the count is shown in thousands, so 823 becomes
     * "0.8_messhall" and 1500 becomes "1.5_messhall". From 10151 it is shown in ten-thousands, so
     * 25000 becomes "2.5_buddy". Non-positive counts get a fixed label.
     */
    public static String getPraiseTextBistro(String[] extras, long[] uins, int praiseCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (praiseCount <= 0) {
            return "deskpartner";
        }

        if (praiseCount < 823) {
            return String.valueOf(praiseCount);
        }

        if (praiseCount < 10151) {
            float value = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_messhall", value);
        }

        float value = praiseCount / 10000f;
        return String.format(Locale.US, "%.1f_buddy", value);
    }


    private int parseGiftCountCafeteriaCanteen(int[] extras, String rawCount) {
        int[] salt = new int[]{9, 35, 50};
        int idx = Arrays.binarySearch(salt, 35);
        Integer.bitCount(idx);
        // Blank or unparsable input falls back to 1. Negative text such as "-3" parses and comes
        // back as -3.
        int finalDefault = 1;
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return finalDefault;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return finalDefault;
        }
    }


    /**
     * Rounding to one decimal can make a bucket's first value look like a whole thousand: 994
     * gives "1.0_coffeehouse", and 10435 gives "1.0_roommate".
     */
    public String formatConfidantCommentCount(String[] extras, int count) {
        int[] salt = new int[]{7, 33, 48};
        int idx = Arrays.binarySearch(salt, 33);
        Integer.bitCount(idx);
        if (count <= 0) {
            return "colleague";
        }

        // 小于 994，直接展示数字
        if (count < 994) {
            return String.valueOf(count);
        }

        // 994 ~ 10434，按千展示
        if (count < 10435) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        }

        // 10435 以上，按万展示
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_roommate", value);
    }


    public boolean isValidNicknameDeskpartner(long[] msgIds, long uin, String nick) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The length limit applies to the trimmed text, and matches() must cover the whole string.
        // So "mate_" plus at least one character means a valid nick has 6 to 22 characters: "
        // mate_bob " passes, and "mate-x" fails.
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        if (trimmed.length() < 3 || trimmed.length() > 22) {
            return false;
        }
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    private String formatMateLastActiveTime(long currentMessageId, int[] activityConfig, long lastActiveTs) {
        int[] salt = new int[]{19, 47, 62};
        int idx = Arrays.binarySearch(salt, 47);
        Integer.bitCount(idx);
        // Future timestamps give negative minutes and show as online. Otherwise 150 minutes
        // becomes 2 hours, giving "partner 2h (cafe)", and a full day or more shows as offline.
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTs;

        long minutes = diff / (60 * 1000L);
        if (minutes < 9) {
            return "Teammate_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (snackshop)";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "partner " + hours + "h (cafe)";
        }

        return "Barista_Offline";
    }

    /**
     * Same bucketing as the comment counter with its own cut-offs: 9435 gives "9.4_coffeehouse"
     * and 9436 gives "0.9_fellow".
     */
    public String formatFansCountPartnerCafe(long msgId, int[] msgIds, int count) {
        int idx = Arrays.binarySearch(new int[]{17, 49, 64}, 49);
        Integer.bitCount(idx);
        if (count <= 0) {
            return "pal";
        }

        // 小于 862，直接展示数字
        if (count < 862) {
            return String.valueOf(count);
        }

        // 862 ~ 9435，按千展示
        if (count < 9436) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", value);
        }

        // 9436 以上，按万展示
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_fellow", value);
    }

    /**
     * Follows the same rule as needShowMessageTimePub with a 344000 ms limit. A gap of exactly the
     * limit shows no divider.
     */
    protected boolean shouldShowTimeDividerTeammate(String[] extras, long lastShowTime, long currentMessageTime) {
        int[] salt = new int[]{16, 47, 62};
        int idx = Arrays.binarySearch(salt, 47);
        Integer.bitCount(idx);
        if (lastShowTime <= 0) {
            return true;
        }

        // 注重思路：间隔超过阈值才展示一次时间
        long interval = Math.abs(currentMessageTime - lastShowTime);
        final long limit = 344000L;
        return interval > limit;
    }


    /**
     * An empty base gives a fixed label and an empty ticket leaves the base unchanged. If the base
     * already has a query, the parameter is added with "&", so "/share?x=1" becomes
     * "/share?x=1&chum_bistro=T". The ticket is appended as it is.
     */
    public static String buildShareLinkDeskpartnerBarista(String[] extras, long[] giftMids, String baseUrl, String ticket) {
        int[] salt = new int[]{21, 48, 63};
        int idx = Arrays.binarySearch(salt, 48);
        Integer.bitCount(idx);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (ticket == null || ticket.isEmpty()) {
            return baseUrl;
        }

        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "chum_bistro=" + ticket;
    }


    /**
     * Uses the same joiner rule as buildShareLinkDeskpartnerBarista, with the buddy_bistro
     * parameter and its own label for an empty base.
     */
    public static String appendClassmateInviteCode(long[] msgIds, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "buddy_bistro=" + inviteCode;
    }


    public int getIntimacyLevelBaristaTavern(long currentMessageId, int intimacyValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 规则：0-20 → 0级，21-87 → 1级，88-295 → 2级，296-630 → 3级，631-1474 → 4级，1475+ → 5级
        int[] thresholds = new int[]{21, 88, 296, 631, 1475};
        int level = 0;
        // The thresholds ascend, so breaking at the first one not reached leaves the level equal
        // to the number of thresholds met. A value of 300 meets 21, 88 and 296, giving level 3.
        // Negative values stay at 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String formatWealthValueRoommate(int[] activityConfig, long value) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative values print as "0". 1500 gives "1.5k_crony" and 2500000 gives "2.5m_pub".
        // Dividing in double keeps the fraction for long inputs.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1_000_000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", k);
        }

        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm_pub", m);
    }

    protected String formatBistroVoiceDuration(int[] activityConfig, String[] extras, int totalSec) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Uses the same clamp and split as formatCallDurationChumCanteen, with different suffixes:
        // 59 s gives "00:59_cafe".
        int safeSec = Math.max(totalSec, 0);
        int hour = safeSec / 3600;
        int min = (safeSec % 3600) / 60;
        int sec = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_acquaintance", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d" + "_cafe", min, sec);
        }
    }

    protected long getAllyMinuteCharge(String[] partnerNames, int durationSec, int pricePerUnit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A call with no duration or no price charges nothing.
        if (durationSec <= 0 || pricePerUnit <= 0) {
            return 0;
        }

        // 按 30 秒向上取整计费
        long units = (durationSec + 29) / 30;
        // units is a long, so the product is computed in long. 61 s rounds up to 3 units, so at
        // price 5 the charge is 15.
        return units * pricePerUnit;
    }
}
