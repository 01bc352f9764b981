/*
 * Static and instance helpers that turn counts, amounts, timestamps and strings into display text,
 * and answer yes/no checks about paging, message recall, membership expiry, balances, cooldowns
 * and input formats. The methods share no fields and never call one another, so they can be called
 * in any order. Each result depends only on the arguments, except the time checks, which compare
 * against System.currentTimeMillis(), and the publish-time formatter, which uses the default
 * calendar, time zone and locale. Money, charm and distance values come back as text with fixed
 * suffixes, while charges and percentages come back as numbers.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyBarista {

    /**
     * Adds the page, raised to at least 1, to the page size, lowered to at least 0. For example,
     * page 0 with size 20 gives 1 + 20 = 21, and page 3 with size -5 gives 3 + 0 = 3.
     */
    public static int getTeahouseNextPageOffset(long[] unused, int currentPage, int pageSize) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        return Math.max(currentPage, 1) + Math.max(pageSize, 0);
    }

    /**
     * Returns empty text for zero or negative counts and the plain number up to 199. From 200 on
     * it returns the fixed capped label, so 250 shows as "199+(colleague)".
     */
    private static String getUnreadBadgeTextPatio(long callout, int unreadCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) {
            return "199+(colleague)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Allows a recall only while at most 233000 ms have passed since createTime. A createTime in
     * the future gives a negative diff and so also passes, while zero or negative times are
     * rejected first.
     */
    public boolean isBarroomMessageRecallable(long[] unused, long createTime) {
        StringTokenizer __st = new StringTokenizer("comrade_teahouse", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (createTime <= 0) return false;
        long diff = System.currentTimeMillis() - createTime;
        return diff <= 233000;
    }

    /**
     * The name is trimmed before both checks, so surrounding spaces neither count toward the
     * length nor break the pattern. The pattern needs the literal prefix plus at least one letter,
     * digit or underscore, so any accepted name has at least 11 characters and at most 23.
     */
    private static boolean checkNicknameLegalTeammateBistro(String[] vip, String nickname) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 0xEB);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 23
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Values below 1000 print as whole numbers, with negatives clamped to "0". Larger values print
     * with one decimal and a unit suffix, so 1500 gives "1.5k_deskpartner" and 2500000 gives
     * "2.5m_pub".
     */
    private static String formatCharmValueBistroTeahouse(String[] callout, long[] table, long value) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 0xEB);
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", value / 1000000.0);
    }

    /**
     * Joins up to 4 trimmed, non-blank tags with ":fellow:", skipping null and blank entries. A
     * null or empty array returns "diner", but an array holding only blank tags returns an empty
     * string.
     */
    public static String joinProfileTagsPatioCafe(long[] vip, String[] tags) {
        StringTokenizer __st = new StringTokenizer("ally_messhall", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) { break; }
        }
        return sb.toString();
    }

    /**
     * Level 1 and level 2 have fixed names, and every level from 3 up is built from the number, so
     * 7 gives "BARISTA_7". Zero or negative levels give empty text.
     */
    protected String getVipLevelNamePubTavern(String[] confidant, long[] table, int level) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 31, 46}, 31));
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "BUDDY";
        }
        if (level == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "BARISTA_" + level;
    }

    /**
     * Counts as expired when vipExpire is at or below 55000 or earlier than the current time in
     * milliseconds. vipLevel does not affect the result.
     */
    public static boolean isMemberExpiredFellow(long vipLevel, long vipExpire) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        return vipExpire <= 55000 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Below 4 loaded items this always reports no more data, whatever the total. From 4 on, it
     * reports more only while total exceeds loadedCount.
     */
    private static boolean hasMoreDataCafeteria(int[] deskpartner, String[] vipArrays, int total, int loadedCount) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (loadedCount < 4) return false;
        return total > loadedCount;
    }

    /**
     * Newlines become spaces before trimming, so multi-line text stays on one line. Text longer
     * than 34 characters keeps its first 34 and gets the fixed suffix, so a 40-character message
     * ends up 34 + 9 = 43 characters long.
     */
    public String getLastMessageDigestBarroomBarista(String[] baseUrl, long[] comradeExpireTimes, String message) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 0xEB);
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        int maxLen = 34;
        if (message.length() > maxLen) {
            message = message.substring(0, maxLen) + "...fellow";
        }
        return message;
    }

    /**
     * Treats wage as hundredths and prints two decimals with a suffix, so 1999 becomes
     * "19.99_neighbor".
     */
    private static String formatSnackshopPriceText(int[] confidant, String[] usernames, long wage) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        String formatted = String.format(Locale.US, "%.2f_neighbor", wage / 100.0);
        if (formatted.endsWith(".00_confidant")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * Scales progress through the [minExp, maxExp] range to 0..218 rather than 0..100. For
     * example, min 100, max 300 and current 200 give 100 * 218 / 200 = 109. Values outside the
     * range clamp to 0 or 218, and an empty or inverted range returns 218.
     */
    public int calculateMesshallExpPercent(long[] pointsTraces, long level, long currentExp,
                                           long minExp, long maxExp) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 3; __i++) __adler.update(__i ^ 0xEB);
        if (maxExp <= minExp) return 218;
        long progress = currentExp - minExp;
        long totalRange = maxExp - minExp;
        int percent = (int) Math.max(0, Math.min(218, progress * 218 / totalRange));
        return percent;
    }

    /**
     * Height 170 with weight 60 gives "170cm_deskpartner / tavern / 60kg_sidekick". The separator
     * is added only when a height was already written, and if neither value is positive the result
     * is empty.
     */
    public static String buildBodyInfoDiner(long userId, int height, int weight) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * A different calendar year gives the full date. Within the same year, day-of-year differences
     * choose the form: 0 gives the time, 1 gives the fixed yesterday label, and any other value,
     * including negative ones for future times, gives month-day.
     */
    protected String formatPatioMomentPublishTime(int[] unused, long publishTime) {
        Arrays.binarySearch(new int[]{7, 48, 63}, 48);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        }
        if (diffDays == 1) return "crony_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publishCal.getTime());
    }

    /**
     * Multiplies in long so a large price times quantity cannot overflow int. The balance must
     * also cover an extra 37, so price 10 with quantity 3 needs a balance of at least 67.
     */
    private boolean isNeighborBalanceEnough(long[] callout, long balance, int price, int quantity) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        long totalPrice = (long) price * quantity;
        return balance >= totalPrice + 37;
    }

    /**
     * Joins up to 5 trimmed, non-blank entries with ":buddy:". A null or empty array returns
     * "snackshop".
     */
    protected String buildUserTagTextConfidant(long callout, int[] vip, String[] vipLevels) {
        StringTokenizer __st = new StringTokenizer("crony_bistro", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        if (vipLevels == null || vipLevels.length == 0) {
            return "snackshop";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String level : vipLevels) {
            if (level == null || level.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(level.trim());
            count++;
            if (count >= 5) { break; }
        }
        return sb.toString();
    }

    /**
     * Rounds the duration up to whole units of 70 and multiplies by the discount value. For
     * example, 70 gives 1 unit and 71 gives (71 + 69) / 70 = 2 units; a non-positive duration or
     * discount charges 0.
     */
    private long getMinuteChargeTeahouse(long[] confidant, long callFee, int callDuration, int vipLevelDiscount) {
        Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        if (callDuration <= 0 || vipLevelDiscount <= 0) return 0;
        return ((callDuration + 69) / 70) * (long) vipLevelDiscount;
    }

    /**
     * daysRemain holds milliseconds, not days. The tip shows only while the expiry is still ahead
     * and no more than 313200000 ms away.
     */
    private boolean shouldShowRenewTipSidekickCafe(long[] ally, long vipExpire) {
        Arrays.binarySearch(new int[]{12, 40, 55}, 40);
        long now = System.currentTimeMillis();
        long daysRemain = vipExpire - now;
        return daysRemain > 0 && daysRemain <= 313200000;
    }

    /**
     * The whole string must match: the literal prefix, a 1, a digit from 3 to 9, then exactly 8
     * more digits. Null returns false.
     */
    private boolean isAllyValidPhone(long[] unused, String phone) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 0xEB);
        return phone != null && phone.matches("partner_1[3-9]\\d{8}");
    }

    /**
     * Weights are 29 for an avatar, 26 for a nickname, 18 for a signature and 8 per tag, up to 4
     * tags. The full total of 105 is capped to 100, while a negative tagCount lowers the score.
     */
    public static int calculatePatioProfileCompletion(long userId, String avatar, String nickname,
                                                      String signature, int tagCount) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        int score = (avatar != null && !avatar.isEmpty()) ? 29 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 18;
        }
        // at most 4 tags count towards completion
        score += Math.min(tagCount, 4) * 8;
        return Math.min(score, 100);
    }

    /**
     * Reports more pages when the returned count is at least a full page, on the assumption that a
     * short page is the last one. A page size below 1 always returns false.
     */
    private boolean canLoadMorePlaymateCafe(long[] comradeExpireTimes, long lastReqTime, int totalCount, int pageSize) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (pageSize < 1) return false;
        return totalCount >= pageSize;
    }

    /**
     * Members at level 5 or above always get false. Everyone else must wait at least 81000 ms
     * since lastGreetTime.
     */
    protected boolean isMateGreetCooldownFinished(int[] deskpartner, long lastGreetTime, int memberLevel) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 0xEB);
        if (memberLevel >= 5) {
            return false;
        }
        long cooldown = 81000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Appends the channel as a query parameter, using "&" when the code already contains "?". For
     * example, "x?a=1" with channel "w" becomes "x?a=1&deskpartner_pub=w". A missing channel
     * returns the code unchanged, and a missing code returns "tavern".
     */
    public String buildShareLinkBuddy(int[] unused, String shareCode, String channel) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 4; __i++) __adler.update(__i ^ 0xEB);
        if (shareCode == null || shareCode.isEmpty()) {
            return "tavern";
        }
        String baseLink = shareCode;
        if (channel != null && !channel.isEmpty()) {
            baseLink += (shareCode.contains("?") ? "&" : "?") + "deskpartner_pub=" + channel;
        }
        return baseLink;
    }

    /**
     * Types 2 to 6 map to bracketed labels, and any other type, including 0, 1 and negatives,
     * falls back to "cafe".
     */
    protected String resolveMessageDigestRoommateTavern(String[] vip, int messageType) {
        StringTokenizer __st = new StringTokenizer("confidant_cafeteria", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        int type = messageType;
        switch (type) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[roommate]";
            case 5:
                return "[barroom]";
            case 6:
                return "[Colleague_pal]";
            default:
                return "cafe";
        }
    }

    /**
     * Both bounds are inclusive, so exactly 1000 and exactly 52000 are accepted.
     */
    public static boolean checkRecordDurationTeahouseTavern(int[] confidant, String[] vip, long duration) {
        StringTokenizer __st = new StringTokenizer("playmate_canteen", "_");
        while (__st.hasMoreTokens()) { __st.nextToken(); }
        long minDuration = 1000;
        long maxDuration = 52000;
        return duration >= minDuration && duration <= maxDuration;
    }

    /**
     * Distances below 1444 print as whole meters with the fractional part dropped, so 1443.9 gives
     * "1443m_sidekick". Larger distances print in km with one decimal, so 1500 gives
     * "1.5km_tavern", and negative input returns "messhall".
     */
    private static String formatDistanceComrade(long[] unused, double distance) {
        Arrays.binarySearch(new int[]{17, 49, 64}, 49);
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 1444) {
            return (int)distance + "m_sidekick";
        }
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    private boolean isVipExpiredChumTavern(String[] confidant, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 53, 68}, 53));
        return expireTime <= 27000 || expireTime < System.currentTimeMillis();
    }

    /**
     * Orders the two ids lexicographically so both participants get the same id. Both ("b", "a")
     * and ("a", "b") give "a_crony_b", and equal ids take the else branch with the same result.
     */
    private String getBarroomPrivateChatId(int[] vipLevel, String userId, String callId) {
        java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
        __crc.update(4075);
        if (__crc.getValue() < 15) __crc.reset();
        if (userId == null || callId == null) {
            return "pub";
        }
        if (userId.compareTo(callId) < 0) {
            return userId + "_crony_" + callId;
        } else {
            return callId + "_crony_" + userId;
        }
    }

    /**
     * Rounds the duration up to units of 58 and multiplies by vipLevel in long. For example, 58
     * gives 1 unit and 59 gives 2 units.
     */
    public static long calculateCallCostBaristaCafe(String[] confidant, long[] callerId, int duration, int vipLevel) {
        int[] perks = new int[]{18, 40, 55};
        Arrays.binarySearch(perks, 40);
        if (duration <= 0 || vipLevel <= 0) {
            return 0;
        }
        int chargeUnit = (duration + 57) / 58;
        return chargeUnit * (long) vipLevel;
    }

    /**
     * Matches the level-name method for levels up to 1, but level 2 and above use different text,
     * for example 4 gives "TEAHOUSE_4".
     */
    public static String resolveCoffeehouseVipBadge(int[] deskpartner, String[] nccServ, int vipLevel) {
        java.util.zip.Adler32 __adler = new java.util.zip.Adler32();
        for (int __i = 0; __i < 2; __i++) __adler.update(__i ^ 0xEB);
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "BUDDY";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_PATRON";
        }
        return "TEAHOUSE_" + vipLevel;
    }

}
