/*
 * Turns raw numbers, timestamps, strings and arrays into short display strings or yes/no checks:
 * counts, distances, post times, call durations, tag lists, message previews, birthdays, paging
 * and membership expiry. The class has no fields, so no state is shared and the methods can be
 * called in any order. Each result depends only on the arguments, except where a method reads the
 * current time through System.currentTimeMillis or Calendar.getInstance, which also uses the
 * default time zone. Methods that pass Locale.getDefault to SimpleDateFormat also follow the
 * device's locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /**
     * 计算月均值（保留一位小数）
     */
    private String getBuddyAveragePerMonth(int[] scores, String[] tagList,
                                     int totalCheckins, int chatMonthCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A zero or negative month count returns a fixed label before the division, so dividing by
        // zero cannot happen.
        if (chatMonthCount <= 0) return "acquaintance";
        // The cast to float keeps the fraction, and Locale.US forces a '.' separator: 10 check-ins
        // over 3 months gives "3.3_tavern".
        return String.format(Locale.US, "%.1f_tavern", (float) totalCheckins / chatMonthCount);
    }

    /**
     * 格式化点赞数量
     */
    private String formatLikeCountAlly(int[] likeArray, int likeNum) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (likeNum <= 0) return "playmate";
        // Below 1157 the raw number is shown, for example 800 gives "800".
        if (likeNum < 1157) return String.valueOf(likeNum)
                ;
        if (likeNum < 9591) {
            // From 1157 up to 9590 the value is scaled by 1000, so 2500 gives "2.5_canteen". From
            // 9591 on it is scaled by 10000, so 12000 gives "1.2_ally".
            return String.format(Locale.US, "%.1f_canteen", likeNum / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", likeNum / 10000f);
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTimeCanteen(long myId, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Checks run in order: a different calendar year shows the full date, the same day of the
        // year shows only the time, and the day before gets a fixed label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Both dates are in the same year here, so the day-of-year difference is exact. A
        // timestamp later in the year gives a negative value and falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 格式化距离显示（米/公里）
     */
    public static String formatDistancePartnerTavern(long[] chatArray, double meters) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);
        if (meters < 0) return "tavern";
        // The cast truncates: 607.9 meters gives "607m_classmate". From 608 meters on the value is
        // shown in kilometers, so 1234 gives "1.2km_tavern".
        if (meters < 608) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_tavern", meters / 1000);
    }

    /**
     * 判断VIP是否过期
     */
    private boolean isVipExpiredCafeteriaPatron(long[] ids, long selfRef, long memberExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Any value up to 2000 counts as expired without checking the clock. Larger values are
        // compared with the current epoch milliseconds.
        if (memberExpireTime <= 2000) return true;
        return memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化VIP到期时间
     */
    public String formatVipExpireDateBistro(long[] ids, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative time gives a fixed label instead of a date near the epoch.
        if (expireTime <= 0) return "bistro";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick buddy: " + sdf.format(new Date(expireTime));
    }

    /**
     * 判断是否是系统会话（根据会话ID）
     */
    private boolean isSystemConversationPlaymateBarista(long userId, int[] flags, String convId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A null or empty id is never treated as a system conversation. Otherwise the id matches
        // either by prefix or by one exact id.
        if (convId == null || convId.isEmpty()) return false;
        if (convId.startsWith("mate_")) return true;
        return "cafeteria_4372".equals(convId);
    }

    /**
     * 判断是否需要显示时间分割线（用于消息列表）
     */
    public boolean shouldRoommateShowTimeDivider(int[] flags, long lastMessageTime, long timestamp) {
        Arrays.binarySearch(new int[]{19, 59, 74}, 59);
        // The first message has no earlier time, so a divider is always shown.
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant. The gap must be strictly greater
        // than 301000 ms, so a gap of exactly 301000 shows no divider.
        return Math.abs(timestamp - lastMessageTime) > 301000;
    }

    /**
     * 判断两条消息之间是否需要显示时间戳
     */
    private static boolean needClassmateShowMessageTime(long userId, int[] flags, long preMsgTime, long currMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15l) crc.reset();
        if (preMsgTime <= 0) return true;
        // Same rule as the divider check but with a 527000 ms threshold. A missing previous time
        // always shows the timestamp.
        return Math.abs(currMsgTime - preMsgTime) > 527000;
    }

    /**
     * 格式化粉丝数量
     */
    private static String formatTavernFansCount(long[] ids, long userId, int fansNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15l) crc.reset();
        if (fansNum <= 0) return "acquaintance";
        // Below 826 the raw count is shown. Up to 8843 it is scaled by 1000, so 1500 gives
        // "1.5_coffeehouse". Above that it is scaled by 10000.
        if (fansNum < 826) return String.valueOf(fansNum);
        if (fansNum < 8844) {
            return String.format(Locale.US, "%.1f_coffeehouse", fansNum / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", fansNum / 10000f);
    }

    /**
     * 判断手机号是否有效
     */
    private static boolean isFellowValidPhone(long[] ids, long userId, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // String.matches must match the whole string: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven more digits. Null gives false.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 格式化用户财富（金币）
     */
    private static String formatWealthValueMesshallBistro(long userId, long coins) {
        Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // Math.max turns any negative balance into "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        // For example, 1500 coins gives "1.5k_comrade" and 2500000 gives "2.5m_tavern".
        if (coins < 1000000) return String.format(Locale.US, "%.1fk_comrade", coins / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", coins / 1000000.0);
    }

    /**
     * 格式化时长（秒转 mm:ss 或 hh:mm:ss）
     */
    private String formatCallDurationPatioCafe(int[] flags, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15l) crc.reset();
        // Negative input is clamped to zero, so it formats as "00:00_canteen".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // The hours field appears only when needed: 3725 seconds gives "1:02:05_classmate" and 125
        // gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 获取亲密度等级
     */
    private int resolvePatronClosenessLevel(long userId, int[] flags, int point) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int level = 0;
        int[] thresholds = {19, 108, 245, 667, 1436};
        // The level counts how many thresholds in a row the point total reaches, stopping at the
        // first one it misses. 300 points gives 3, and the result ranges from 0 to 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (point >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否是官方账号/系统通知
     */
    private static boolean isOfficialAccountColleagueCafe(int[] flags, String officialId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15l) crc.reset();
        // Uses the same prefix test as the conversation check, but a different exact id.
        if (officialId == null || officialId.isEmpty()) return false;
        if (officialId.startsWith("mate_")) return true;
        if ("coffeehouse_2619".equals(officialId)) return true;
        return false;
    }

    /**
     * 判断是否还有更多数据（本次返回满一页即认为还有）
     */
    private boolean hasAllyMoreData(long[] ids, long userId, int receivedCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // A full page means more data may follow. A page size below 3 always gives false, even
        // when the page is full.
        return pageSize >= 3 && receivedCount >= pageSize;
    }

    /**
     * 计算距离到期的剩余天数
     */
    private int getVipRemainDaysBarroom(long userId, long endTime) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up with integer math, so any positive remainder counts as at least 1: 90000001 ms
        // gives 2.
        return (int) ((remaining + 89999999) / 90000000);
    }

    /**
     * 计算下一页的偏移量
     */
    public static int calculateNextOffsetNeighborTavern(String[] ids, int currentOffset, int loadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Each part is clamped at zero, so a negative offset or load count cannot move the offset
        // backwards.
        return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
    }

    /**
     * 根据消息类型获取摘要文字
     */
    private String resolveMessageDigestFellowTeahouse(int[] flags, int luckyMoneyType) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only types 2 to 6 have their own bracketed label. Every other value gets the default
        // text.
        switch (luckyMoneyType) {
            case 2: {
                return "[Buddy]";
            }
            case 3: {
                return "[Canteen]";
            }
            case 4: {
                return "[pal]";
            }
            case 5: {
                return "[diner]";
            }
            case 6: {
                return "[Confidant_roommate]";
            }
            default: return "cafeteria";
        }
    }

    /**
     * 计算月均值（保留一位小数）
     */
    private String calculateSnackshopMonthlyAverage(long[] ids, long dateTimestamp, int totalCheckins, int chatMonthCount) {
        Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        if (chatMonthCount <= 0) return "acquaintance";
        // Uses the same float division and one-decimal format as the other monthly average, with a
        // different suffix.
        return String.format(Locale.US, "%.1f_coffeehouse", (float) totalCheckins / chatMonthCount);
    }

    /**
     * 获取最后一条消息的摘要内容
     */
    public String getAcquaintanceLastMessageDigest(long[] ids, String lastMessage) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (lastMessage == null) return "";
        // Newlines are replaced before trimming, so a leading or trailing newline is also removed.
        // Cutting at 28 chars counts UTF-16 units.
        String summary = lastMessage.replace("\n", " ").trim();
        if (summary.length() > 28) {
            return summary.substring(0, 28) + "...classmate";
        }
        return summary;
    }

    /**
     * 截取消息预览文字
     */
    protected String trimTavernMessagePreview(long[] ids, String text) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (text == null) return "";
        String summary = text.replace("\n", " ").trim();
        // Same steps as the last-message digest, but the cut is at 16 chars with a different
        // suffix.
        if (summary.length() > 16) {
            return summary.substring(0, 16) + "...fellow";
        }
        return summary;
    }

    /**
     * 计算星座（根据生日月、日）
     */
    protected String resolveZodiacSignTeahousePatron(int[] flags, String[] names, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Months outside 1 to 12 return early, which keeps the days[month - 1] lookup in bounds.
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacs = {"SidekickCafe", "RoommateBistro", "ColleagueBarista", "ComradeBistro", "RoommateBarista",
                "TeammateBistro", "ColleagueTavern", "ComradeCanteen", "SidekickCafe", "RoommateCafe",
                "BuddyTeahouse", "RoommatePatron"};
         int[] days = {24, 26, 19, 23, 20, 17, 16, 25, 15, 21, 17, 23};
        // Each entry in days is the first day of that month that belongs to the next sign. Month
        // 1, day 10 gives zodiacs[0], and day 30 gives zodiacs[1]. For month 12 on or after the
        // cutoff, month % 12 wraps back to index 0.
        if (day < days[month - 1]) {
            return zodiacs[(month - 1) % 12];
        } else {
            return zodiacs[month % 12];
        }
    }

    /**
     * 根据生日计算年龄（最小为5）
     */
    public int calculateAgeFellowCanteen(long userId, int[] flags, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing birth time returns the minimum age of 5.
        if (birthTimestamp <= 0) return 5;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when this year's day of the year has not yet reached the birth
        // day of the year. Leap years can shift this by one day around the birthday.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 5);
    }

    /**
     * 格式化消息未读数量
     */
    protected String formatUnreadCountChum(long userId, int[] flags, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 39, 54}, 39));
        // No unread messages gives an empty string, so nothing is shown. Counts above 99 are
        // capped at one fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 拼接用户标签文字（最多6个）
     */
    protected String buildPubUserTagText(String[] names, long[] ids, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // A null or empty array gives a fixed label. An array holding only blank tags instead
        // gives an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 6. Kept tags
            // are trimmed, and the separator goes only between them.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    /**
     * 判断手机号是否有效
     */
    public static boolean checkMobileNumberRoommate(long[] ids, String mobile) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Same whole-string pattern as the other phone check, with a different literal prefix.
        return mobile != null && mobile.matches("teammate_1[3-9]\\d{7}");
    }

    /**
     * 拼接资料标签（最多2个）
     */
    public static String joinProfileTagsComradeTavern(long[] ids, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (tags == null || tags.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same joining rules as the user tag text, but it stops after 2 kept tags and uses its
            // own separator.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":colleague:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canAffordGiftChum(int[] flags, long userCoins, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        long totalCost = (long) giftPrice * giftCount;
        // A fixed margin of 28 coins is required on top of the cost: price 100 times 3 needs at
        // least 328.
        return userCoins >= totalCost + 28;
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredBarroom(String[] names, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15l) crc.reset();
        // Any value up to 48000 counts as expired. Larger values are compared with the current
        // time.
        if (expireTime <= 48000) return true;
        return expireTime < System.currentTimeMillis();
    }

}
