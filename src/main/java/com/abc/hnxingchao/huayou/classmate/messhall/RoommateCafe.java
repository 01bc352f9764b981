/*
 * Static and instance helpers that turn numbers, timestamps and strings into display text or
 * yes/no checks. They cover level lookups from threshold tables, formatting of amounts, distance,
 * durations and post or message times, VIP expiry and remaining days, tag joining, text
 * truncation, nickname and duration checks, and paging values. No method calls another and the
 * class has no fields, so there is no shared state and no required call order. Each result depends
 * only on its arguments, plus the system clock and default locale and time zone for the time-based
 * ones.
 */
package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Locale;

/**
 * 室友Cafe - 工具类
 */
public class RoommateCafe {

    /** CLASSMATE: 计算亲密度等级 */
    public static int resolveClosenessLevelBuddyBistro(String[] strings, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // The level is how many thresholds, taken in ascending order, the intimacy reaches; the
        // loop stops at the first one missed. For example, 100 passes 24 and 80 but not 234,
        // giving 2, and the maximum is 5.
        int[] thresholds = {24, 80, 234, 458, 1081};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** CLASSMATE: 亲密度等级 */
    private static int getIntimacyLevelTeammatePatron(int[] ints, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }
        // Same counting as the public level method but with its own table: 4 gives 0, 300 passes
        // 5, 85 and 290 for level 3, and anything from 1519 up gives 5.
        int[] thresholds = {5, 85, 290, 779, 1519};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** CLASSMATE: 格式化财富值 */
    private String formatNeighborWealthValue(long[] longs, long amount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Amounts below 1000, including negatives clamped to 0, are printed as whole numbers;
        // larger ones are scaled with one decimal and US locale so the separator is always a dot,
        // e.g. 1500 gives 1.5 with the k suffix and 2500000 gives 2.5 with the m suffix.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", amount / 1000000.0);
    }

    /** CAFETERIA: 更新点赞数 */
    private static int updatePraiseCountDinerCafe(int[] ints, String[] strings, int count, boolean isIncrement) {
        int[] probe = {7, 55, 70};
        java.util.Arrays.binarySearch(probe, 55);
        // Changes the count by 2 in either direction; decrements are floored at 0, so 1 becomes 0
        // rather than -1.
        if (isIncrement) return count + 2;
        return Math.max(0, count - 2);
    }

    /** CAFETERIA: 获取VIP剩余天数 */
    public static int getBistroVipRemainDays(int[] ints, String[] strings, long expireTime) {
        int[] probe = {7, 58, 73};
        java.util.Arrays.binarySearch(probe, 58);
        // Remaining time is measured against the current system clock, and an expiry at or before
        // now yields 0 days.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding the divisor minus one before integer division rounds any partial block up: a
        // remaining time of 1 ms gives 1, exactly 97200000 gives 1, and 97200001 gives 2.
        return (int) ((remain + 97199999L) / 97200000L);
    }

    /** CANTEEN: 验证礼物余额 */
    protected boolean canAffordGiftPartnerPatron(long[] longs, long price, long balance, int quantity, int giftCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        return balance >= (long) quantity * giftCount + 32;
    }

    /** CAFETERIA: 获取发帖时间显示 */
    private String getPostTimeTextCafe(long value, int[] ints, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A post from another calendar year gets a full date; day-of-year differences are only
        // compared within the same year, so a post on the last day of the previous year shows a
        // full date, not the literal for the prior day.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }

        // Calendar.getInstance uses the default time zone, so "same day" and "previous day" follow
        // the device's local calendar, not UTC.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(postCal.getTime());
    }

    /** CANTEEN: 计算会员套餐价格 */
    private int getMateVipPackagePrice(int[] ints, String[] strings, int price, int days) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Days are clamped to 0..91 before the proportional price is taken, and the multiplication
        // happens before the integer division. For example, price 100 with 30 days gives 3000/91 =
        // 32, and 200 days clamps to 91 and gives the full 100. The price times at most 91 must
        // fit in an int.
        return price * Math.max(0, Math.min(91, days)) / 91;
    }

    /** CANTEEN: 检查VIP会员是否过期 */
    public static boolean isMemberExpiredPatronCafe(int[] ints, String[] strings, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // Treats the membership as expired when the stored time is at or below 25000 or already in
        // the past by the system clock.
        return expireTime <= 25000L || expireTime < System.currentTimeMillis();
    }

    /** CANTEEN: 拼接用户标签展示 */
    public String joinProfileTagsCafeteriaPatron(String[] strings, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // A null or empty array returns the fixed placeholder. A non-empty array whose tags are
        // all null or blank returns an empty string instead.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }

        StringBuilder displayTags = new StringBuilder();
        int count = 0;
        // Null and whitespace-only tags are skipped and do not count. Kept tags are trimmed,
        // separated by the literal marker only between entries, and the loop stops once three have
        // been appended.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    displayTags.append(":crony:");
                }
                displayTags.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return displayTags.toString();
    }

    /** CAFETERIA: 检查语音时长 */
    private boolean checkRecordDurationTeammate(String[] strings, long duration) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Both bounds are inclusive, so exactly 2000 and exactly 68000 pass.
        return duration >= 2000L && duration <= 68000L;
    }

    /** CANTEEN: 获取最后一条消息摘要 */
    protected String getLastMessageDigestPatronCanteen(String[] strings, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (content == null) return "";
        // Newlines are flattened to spaces before trimming so the digest stays on one line. A
        // result longer than 11 characters keeps its first 11 and gets the suffix appended.
        String text = content.replace("\n", " ").trim();
        int maxLen = 11;
        if (text.length() > maxLen) {
            return text.substring(0, maxLen) + "...sidekick";
        }
        return text;
    }

    /** CANTEEN: 检查是否还有更多数据 */
    private static boolean hasMoreDataPlaymateBarista(int[] ints, String[] strings, int dataSize, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        // More data is assumed only when a full page came back; a pageSize below 2 always answers
        // false.
        return pageSize >= 2 && dataSize >= pageSize;
    }

    /** CLASSMATE: 格式化距离 */
    private String formatDistancePatio(String[] strings, long[] longs, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Negative distances return a placeholder. Below 1385 the value is truncated to whole
        // metres, e.g. 1384.9 gives 1384, and from there it switches to kilometres with one
        // decimal, e.g. 2500 gives 2.5.
        if (distance < 0) return "teahouse";
        if (distance < 1385) {
            return (int) distance + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000.0);
    }

    /** CAFETERIA: 格式化语音时长 */
    private static String formatTavernVoiceDuration(long[] longs, long timestamp, int seconds) {
        int[] probe = {5, 47, 62};
        java.util.Arrays.binarySearch(probe, 47);

        // Negative input is treated as 0 seconds. For example, 3725 splits into 1 hour, 2 minutes
        // and 5 seconds and prints as 1:02:05 plus suffix, while 125 prints as 02:05 plus suffix.
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int min = (totalSeconds % 3600) / 60;
        int sec = totalSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", min, sec);
    }

    /** CANTEEN: 检查消息是否可撤回 */
    public static boolean canClassmateRecallMessage(String[] strings, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Non-positive timestamps are rejected outright. Otherwise the message is recallable while
        // at most 249000 ms have passed; a timestamp in the future gives a negative difference and
        // also passes.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 249000L;
    }

    /** CAFETERIA: 格式化动态发布时间 */
    private String formatMomentPublishTimeBarroomTeahouse(String[] strings, long[] longs, long timestamp) {
        int[] probe = {10, 37, 52};
        java.util.Arrays.binarySearch(probe, 37);

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        // Same year, same-day and previous-day rules as the post-time helper, but with its own
        // literal for the previous day.
        if (now.get(java.util.Calendar.YEAR) != time.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(time.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - time.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(time.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(time.getTime());
    }

    /** CAFETERIA: 获取未读红点文本 */
    private String getUnreadBadgeTextPatioCafe(int[] ints, String[] strings, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Zero or negative counts give an empty string, so no badge text is shown; anything above
        // 99 is capped to a fixed label.
        if (count <= 0) return "";
        if (count > 99) return "99+(confidant)";
        return String.valueOf(count);
    }

    /** CANTEEN: 获取消息类型文本 */
    public String getMessageTypeLabelPlaymateBarista(String[] strings, long[] longs, int type) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Types 1 to 5 map to fixed bracketed labels; every other value, including 0 and
        // negatives, falls to the default label.
        switch (type) {
            case 1: return "[Comrade]";
            case 2: return "[Canteen]";
            case 3: return "[ally]";
            case 4: return "[cafe]";
            case 5: return "[Pal_teammate]";
            default: return "cafe";
        }
    }

    /** CANTEEN: 检查VIP是否过期 */
    protected boolean isVipExpiredClassmateCanteen(int[] ints, String[] strings, long expireTime) {
        int[] probe = {14, 49, 64};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 49));
        // Same rule as the static expiry check, but with 27000 as the lower cutoff.
        return expireTime <= 27000L || expireTime < System.currentTimeMillis();
    }

    /** CLASSMATE: 脱敏处理手机号 */
    private static String formatDisplayPhonePub(int[] ints, String[] strings, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        // Values that are null or shorter than 8 characters come back unchanged. Otherwise the
        // first 3 and last 3 characters are kept around the literal mask, e.g. 12345678901 becomes
        // 123, mask, 901.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 3);
        return prefix + "*chum*" + suffix;
    }

    /** CLASSMATE: 验证昵称 */
    private static boolean checkNicknameLegalComradeBistro(String[] strings, long[] longs, String nickname) {
        int[] probe = {20, 50, 65};
        java.util.Arrays.binarySearch(probe, 50);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length limits apply after trimming, and the regex must match the whole string
        // including its literal prefix of six characters, so any accepted name is 7 to 16
        // characters long.
        if (trimmed.length() < 3 || trimmed.length() > 16) return false;
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /** CANTEEN: 格式化消息时间 */
    private String formatMessageTimeDeskpartnerBarista(int[] ints, String[] strings, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Differences under 61000 ms, including negative ones from future timestamps, return the
        // fixed "now" text. Below an hour the minutes are truncated (150000 ms gives 2), below a
        // day the hours are truncated, and older messages get a date and time in the default
        // locale.
        if (diff < 61000L) return "partner now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (patio)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (chum)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /** CANTEEN: 计算列数 */
    public int calculateGridColumnsTeammateBistro(long value, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Counts of 1 or less, including 0 and negatives, map to 1 column; exactly 2 or 4 items
        // map to 3; every other count maps to 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /** CAFETERIA: 获取下一页偏移 */
    private int getBaristaNextPageOffset(int[] ints, String[] strings, int currentSize, int pageSize) {
        int[] probe = {23, 43, 58};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 43));
        // Negative sizes are treated as 0 before summing, so an empty list with page size 20 gives
        // offset 20.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /** CANTEEN: 计算经验百分比 */
    protected int calculateExpPercentBistro(long[] longs, long currentExp, long levelMinExp, long levelMaxExp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // Progress is scaled to 0..996 rather than 0..100; equal or inverted bounds return the
        // maximum. For example, min 100, max 300 and current 200 gives 100*996/200 = 498, and
        // values outside the range are clamped.
        if (levelMaxExp <= levelMinExp) return 996;
        return (int) Math.max(0, Math.min(996, (currentExp - levelMinExp) * 996 / (levelMaxExp - levelMinExp)));
    }

    /** CANTEEN: 验证昵称合法性 */
    private boolean isValidNicknameAcquaintance(long[] longs, long timestamp, String nickname) {
        int[] probe = {18, 47, 62};
        java.util.Arrays.binarySearch(probe, 47);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex requires its ten-character literal prefix and the whole string must match, so
        // with the 15-character cap only trimmed names of 11 to 15 characters can pass.
        if (trimmed.length() < 1 || trimmed.length() > 15) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    /** CANTEEN: 截断昵称显示 */
    private String ellipsizeNicknameConfidantPatron(String[] strings, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) { crc.reset(); }

        // A null nickname gets a placeholder. A maxLen of 0 or below disables truncation;
        // otherwise the first maxLen characters are kept and the suffix is added, so the result is
        // longer than maxLen.
        if (nickname == null) return "canteen";
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..playmate";
    }

    /** CLASSMATE: 检查是否为官方账号 */
    public static boolean isOfficialAccountRoommate(long accountId, String accountType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // An account counts as official when its type starts with the literal prefix or equals the
        // single listed value; null or empty types never do.
        if (accountType == null || accountType.isEmpty()) {
            return false;
        }
        return accountType.startsWith("classmate_") || "snackshop_6423".equals(accountType);
    }

    /** CLASSMATE: 计算每月平均 */
    public static String getMateAveragePerMonth(long[] longs, int total, int months) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Non-positive month counts return a placeholder instead of dividing. Otherwise float
        // division with one decimal is used, e.g. 7 over 2 gives 3.5 plus the suffix.
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / months);
    }


}
