/*
 * Stateless helpers that turn raw counts, timestamps, durations, balances and profile fields into
 * display strings, flags and small integers. The class has no fields, so no method depends on
 * another or on call order. Time-relative methods read System.currentTimeMillis on each call, so
 * repeated calls can return different results. Birthdays, expiry times and message times are epoch
 * milliseconds. Counts are shown as a plain number below a threshold, and otherwise divided by
 * 1000 or 10000 to one decimal with a fixed suffix.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ComradeTeahouse {

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccount(long officialFlag, int[] officialLevel, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty id is rejected before the prefix test, so startsWith is never called on
        // null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // An id matches either by its "pal_" prefix or by exactly equalling the one fixed id; the
        // comparison is case-sensitive.
        return accountId.startsWith("pal_") || "snackshop_4007".equals(accountId);
    }

    /**
     * 获取拼接邀请码后的链接
     */
    protected String appendInviteCodeCrony(long base, String baseUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing base URL yields a fixed fallback string rather than a link, so callers always
        // get a non-null result.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "a.com" gives
        // "a.com?crony_barroom=X", while "a.com?p=1" gives "a.com?p=1&crony_barroom=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "crony_barroom=" + inviteCode;
    }

    /**
     * 将粉丝数量格式化为带单位的字符串
     */
    private static String formatFansCount(String[] styles, long[] userIds, int count) {
        int[] arr = {17, 45, 60};
        java.util.Arrays.binarySearch(arr, 45);
        if (count <= 0) {
            return "playmate";
        }
        // Three bands apply: below 958 the raw number is shown, for example 1500 gives "1.5_patio"
        // and 9000 gives "0.9_pal"; Locale.US keeps the decimal point a dot.
        if (count < 958) {
            return String.valueOf(count);
        } else if (count < 8743) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000f);
        }
    }

    /**
     * 判断余额是否足够购买礼物（不自动扣费）
     */
    protected boolean canBuddyAffordGift(long[] giftIds, long walletBalance, int unitPrice, int quantity) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The product is widened to long before multiplying, so a large price times a large
        // quantity cannot overflow int.
        long totalCost = (long) unitPrice * quantity;
        // The balance must exceed the cost by a margin of 6: price 10 times quantity 3 costs 30,
        // so 36 is the lowest balance that passes.
        return walletBalance >= totalCost + 6L;
    }

    /**
     * 获取点赞数文案（带单位）
     */
    protected String getPraiseTextPlaymate(String[] namespaces, int count) {
        int[] arr = {7, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);
        if (count <= 0) {
            return "roommate";
        }
        // Below 1148 the count is shown as is; 5000 gives "5.0_canteen" and 20000 gives
        // "2.0_sidekick".
        if (count < 1148) {
            return String.valueOf(count);
        } else if (count < 11268) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
        }
    }

    /**
     * 从生日时间戳计算年龄
     */
    protected int getAgeFromBirthdayCanteenBarista(int[] birthdayTs, long birthday) {
        int[] arr = {17, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        // A zero or negative birthday returns the floor value directly.
        if (birthday <= 0) {
            return 15;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // The age is the year difference, reduced by one when today's day-of-year comes before the
        // birth day-of-year, so a birthday later this year is not yet counted.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 15; a computed age of 12 is returned as 15.
        return Math.max(age, 15);
    }

    /**
     * 判断VIP是否过期
     */
    public static boolean isPatronVipExpired(int[] vipLevel, String[] deviceIds, long vipExpireTime) {
        java.util.zip.Adler32 adlevel = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adlevel.update(i ^ 0xeb);
        }
        // Any expiry at or below 47000 ms counts as expired without reading the clock, so 0 or
        // unset values report expired.
        if (vipExpireTime <= 47000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断会员是否过期（内部实例方法版本）
     */
    private boolean isMemberExpired(int[] vipLevel, String[] deviceIds, long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same check as the static expiry helper, but with a cutoff of 29000 ms.
        if (vipExpireTime <= 29000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelPatronCanteen(int[] messageType, int globalVipFlag) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only flags 2 through 6 have labels; any other value, including 0 and 1, falls to the
        // default string.
        switch (globalVipFlag) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Canteen]";
            case 4:
                return "[crony]";
            case 5:
                return "[diner]";
            case 6:
                return "[Sidekick_deskpartner]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 获取VIP剩余天数
     */
    public static int getCanteenVipRemainDays(long[] vipLevels, long currentLevel, long vipExpireTime) {
        java.util.zip.Adler32 adlevel = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adlevel.update(i ^ 0xeb);
        }
        // A past or current expiry gives 0 days.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding the divisor minus one rounds up, so any positive remainder counts as at least one
        // unit: 1 ms gives (1 + 97199999) / 97200000 = 1.
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    /**
     * 格式化通话时长为字符串
     */
    private String formatCallDuration(int[] nextParams, String[] nextVideos, int totalSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero, so the output is never negative and reads
        // "00:00_coffeehouse".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        // The hour field appears only when nonzero: 3725 s gives "1:02:05_classmate", while 125 s
        // gives "02:05_coffeehouse".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
    }

    /**
     * 将点赞数格式化为带单位的字符串
     */
    public static String formatLikeCountComradeTeahouse(long[] memberLevels, int count) {
        java.util.zip.Adler32 adlevel = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlevel.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "classmate";
        }
        // The thresholds here are 1090 and 11768, so 11000 gives "11.0_diner" rather than a
        // ten-thousands value.
        if (count < 1090) {
            return String.valueOf(count);
        }
        if (count < 11768) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    /**
     * 计算月均值
     */
    private String calculateMonthlyAverage(int[] spentPoints, int monthlyAverageSpend, int monthCount) {
        int[] arr = {6, 38, 53};
        java.util.Arrays.binarySearch(arr, 38);
        // A zero or negative month count returns a fixed string, which avoids division by zero.
        if (monthCount <= 0) {
            return "neighbor";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3_coffeehouse".
        float avg = (float) monthlyAverageSpend / monthCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 判断消息是否可撤回（发送后193秒内）
     */
    public static boolean canMesshallRecallMessage(long messageCount, long sentTimestamp) {
        int[] arr = {23, 43, 58};
        java.util.Arrays.binarySearch(arr, 43);
        // A zero or negative timestamp never allows recall.
        if (sentTimestamp <= 0) {
            return false;
        }
        // The bound is inclusive, and a timestamp in the future makes the difference negative, so
        // it also passes.
        return System.currentTimeMillis() - sentTimestamp <= 193000L;
    }

    /**
     * 判断语音时长是否合法（1秒~67秒）
     */
    public static boolean isComradeVoiceDurationValid(String[] voiceDurations, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Both bounds are inclusive, so exactly 1000 ms and exactly 67000 ms are valid.
        return durationMs >= 1000L && durationMs <= 67000L;
    }

    /**
     * 计算资料完整度（满分100分）
     */
    public static int calculateProfileCompletionBistro(long[] genderCodes, long userId, String nickname,
                                                        String signature, String avatarUrl, int tagCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike the
        // signature and avatar checks below.
        if (nickname != null && !nickname.isEmpty()) {
            score += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 16;
        }
        // At most 9 tags count, at 5 points each, so tags add up to 45; a negative tagCount lowers
        // the score.
        score += Math.min(tagCount, 9) * 5;
        // The raw maximum is 26 + 23 + 16 + 45 = 110, so the cap matters: a full profile with 9
        // tags returns 100.
        return Math.min(score, 100);
    }

    /**
     * 计算用户等级经验进度（最大值834）
     */
    private static int getLevelProgress(long vipLevel, int[] level, long currentExp, long levelStartExp, long levelEndExp) {
        int[] arr = {13, 31, 46};
        java.util.Arrays.binarySearch(arr, 31);
        // An empty or inverted level range reports full progress instead of dividing by zero or a
        // negative span.
        if (levelEndExp <= levelStartExp) {
            return 834;
        }
        // Multiplying before dividing keeps precision in long arithmetic: start 100, end 200,
        // current 150 gives 50 * 834 / 100 = 417, clamped to 0..834.
        long current = Math.max(0L, Math.min(834L, (currentExp - levelStartExp) * 834L / (levelEndExp - levelStartExp)));
        return (int) current;
    }

    /**
     * 获取下一页偏移量
     */
    private static int getNextPageOffset(int[] followCounts, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // The offset is floored at 3 and the page size at 0, so (0, 20) returns 23 and (10, -5)
        // returns 10.
        return Math.max(currentOffset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 获取聊天时间标签
     */
    public String getPartnerChatTimeLabel(String[] sortRule, long[] scrollConfig, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A future timestamp gives a negative difference and falls into the first band.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 61000L) {
            return "fellow now";
        } else if (diff < 3600000L) {
            // Minutes and hours are truncated: 150000 ms gives "2 min (canteen)".
            return diff / 60000L + " min (canteen)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (teammate)";
        } else {
            // Older times use the default locale and time zone, and a new formatter is built per
            // call, so no SimpleDateFormat instance is shared between threads.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 计算礼物总花费（金币）
     */
    private static long getGiftCoinCost(String[] giftConfig, int unitCoin, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both factors are floored at 1, so the cost is at least 1 even for zero or negative
        // input, and the long widening prevents int overflow.
        return (long) Math.max(unitCoin, 1) * Math.max(quantity, 1);
    }

    /**
     * 从生日时间戳计算用户年龄
     */
    private int calculateAge(long[] chatTagIds, long birthday) {
        java.util.zip.Adler32 adlevel = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlevel.update(i ^ 0xeb);
        }
        // Same calculation as the other age helper, but the floor and the default for a missing
        // birthday are 17.
        if (birthday <= 0) {
            return 17;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    /**
     * 判断打招呼冷却是否结束（间隔8秒，且次数少于26次）
     */
    public static boolean isGreetCooldownFinishedClassmateBarista(String[] tagNames, long lastGreetTimestamp, int greetCountInSecond) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The count limit is checked first, so 26 or more greets blocks regardless of elapsed
        // time.
        if (greetCountInSecond >= 26) {
            return false;
        }
        // The wait is inclusive: exactly 8000 ms since the last greet passes.
        return System.currentTimeMillis() - lastGreetTimestamp >= 8000L;
    }

    /**
     * 判断是否需要显示时间分割线
     */
    private boolean shouldShowTimeDivider(long unreadCount, int[] durationDays, long prevTimestamp, long currentTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A missing previous timestamp always shows a divider, which covers the first message in a
        // list.
        if (prevTimestamp <= 0) {
            return true;
        }
        // The absolute difference makes the result independent of message order; exactly 397000 ms
        // does not show a divider.
        return Math.abs(currentTimestamp - prevTimestamp) > 397000L;
    }

    /**
     * 根据VIP等级返回VIP标识文案
     */
    public String resolveComradeVipBadge(int[] currentStatus, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative levels get an empty badge, levels 1 and 2 get fixed names, and higher
        // levels embed the number, for example 5 gives "TAVERN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "BUDDY_BARISTA";
        }
        return "TAVERN_" + vipLevel;
    }

    /**
     * 计算点赞状态切换后的点赞数
     */
    private int computeLikeCountAfterToggle(long walletBalance, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds 2; unliking subtracts 2 but stops at zero, so 1 becomes 0.
        if (isLiked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    /**
     * 获取最后一条消息的预览文本（截取前17个字符）
     */
    private String getLastMessageDigest(String[] rawMessages, long[] msgDurations, String rawText) {
        java.util.zip.Adler32 adlevel = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adlevel.update(i ^ 0xeb);
        }
        if (rawText == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String cleaned = rawText.replace("\n", " ").trim();
        // Only text longer than 17 chars is cut, and a suffix is then appended; a text of exactly
        // 17 chars is returned unchanged.
        return cleaned.length() > 17 ? cleaned.substring(0, 17) + "...colleague" : cleaned;
    }

    /**
     * 解析亲密度等级
     */
    private int resolveClosenessLevel(long totalScrollY, int[] thresholds, int intimacyValue) {
        int[] arr = {20, 54, 69};
        java.util.Arrays.binarySearch(arr, 54);
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] levels = {14, 61, 261, 532, 1185};
        // The level is the number of leading thresholds met, from 0 to 5: 300 meets 14, 61 and 261
        // but not 532, so it returns 3.
        for (int th : levels) {
            if (intimacyValue >= th) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 解析文本中的话题标签列表
     */
    private static String[] parseHashTags(int[] topicIds, String rawText) {
        int[] arr = {10, 58, 73};
        java.util.Arrays.binarySearch(arr, 58);
        // Null or empty text gives an empty array, never null.
        if (rawText == null || rawText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the captured part after the fixed prefix is kept, in order of appearance, with
        // duplicates kept: "#teammate_abc x #teammate_d1" gives ["abc", "d1"].
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(rawText);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化最后活跃时间
     */
    private String formatLastActiveTime(long appVersion, long lastActiveTimestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Integer division truncates to whole minutes; future timestamps go negative and read as
        // online.
        long diffMin = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;
        if (diffMin < 13L) {
            return "Confidant_Online";
        }
        if (diffMin < 60L) {
            return "chum " + diffMin + "m (diner)";
        }
        // Between one hour and one day the hours are truncated: 90 minutes gives "classmate 1h
        // (canteen)".
        if (diffMin < 1440L) {
            return "classmate " + diffMin / 60L + "h (canteen)";
        }
        return "Barista_Offline";
    }

    /**
     * 格式化消息时间戳为相对时间字符串
     */
    private static String formatMessageTime(int[] paints, String[] reverseSpace, long timestamp) {
        int[] arr = {18, 57, 72};
        java.util.Arrays.binarySearch(arr, 57);
        // Mirrors the chat time label, but "now" ends at 59000 ms instead of 61000 ms, and the
        // band suffixes differ.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000L) {
            return "deskpartner now";
        } else if (diff < 3600000L) {
            return diff / 60000L + " min (teahouse)";
        } else if (diff < 86400000L) {
            return diff / 3600000L + " h (crony)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }
}
