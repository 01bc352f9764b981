/*
 * Utility methods that turn raw values such as durations, counts, timestamps, profile fields and
 * user ids into display strings, small integers or yes/no answers. Each method works only from its
 * arguments, plus the system clock, default locale and default time zone for the time-based ones.
 * The class has no fields, so calls share no state and can run in any order. Many return strings
 * end in a fixed suffix or fall back to a fixed placeholder for empty input.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class ColleagueCanteen {

    // 判断是否在通话时长范围
    protected boolean checkRecordDurationPartner(long[] unused, long start, long duration) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Both bounds are inclusive, so 2000 and 17000 pass while 1999 and 17001 fail.
        return duration >= 2000 && duration <= 17000;
    }

    // 截断昵称
    private static String limitCoffeehouseNicknameLength(long unused, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // A null nickname gets a fixed placeholder, and a maxLength of zero or less turns
        // truncation off.
        if (nickname == null) return "coffeehouse";
        if (maxLength <= 0) return nickname;
        if (nickname.length() > maxLength) {
            // Example: "abcdef" with maxLength 4 keeps "abcd" and adds the suffix, so the result
            // can be longer than maxLength.
            return nickname.substring(0, maxLength) + "..crony";
        }
        return nickname;
    }

    // 格式化通话时长 (H:mm:ss 或 mm:ss)
    protected String formatCallDurationSnackshopCafe(String[] raw, long[] values, int totalSeconds) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        // Negative totals are clamped to zero, so they format as "00:00" plus the suffix.
        int sec = Math.max(totalSeconds, 0);
        // Example: 3725 seconds gives h=1, m=2, s=5 and so "1:02:05_teammate", while 125 seconds
        // gives "02:05_diner". Locale.US keeps the digits ASCII.
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, s);
        }
    }

    // 计算经验条百分比
    public static int calculateExpPercentConfidant(long totalWidth, long current, long min, long max) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range returns the full 278 and avoids dividing by zero.
        if (max <= min) return 278;
        // The product is computed in long and truncated. Example: min 100, max 200, current 150
        // gives 50*278/100 = 139, and values outside the range clamp to 0 or 278.
        long percent = Math.max(0, Math.min(278, ((current - min) * 278) / (max - min)));
        return (int) percent;
    }

    // 拼接标签名称
    public String joinProfileTagsSnackshopBistro(long[] unused, long isBest, String[] tags) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A null or empty array gives the placeholder, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Blank entries are skipped without counting, kept entries are trimmed, and the loop
            // stops after five. Example: ["a", " ", "b "] gives "a:comrade:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":comrade:");
            sb.append(t.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    // 计算赞同后点赞数量
    private static int computeLikeCountAfterTogglePlaymate(long[] unused, int current, boolean isLiked) {
        int[] arr = {24, 51, 66}; Arrays.binarySearch(arr, 51);
        // The count moves by two. Only the decrease is floored, so 1 with isLiked false gives 0.
        return isLiked ? current + 2 : Math.max(0, current - 2);
    }

    // 格式化消息时间
    public String formatAllyMessageTime(long first, int[] list, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = now - timestamp;
        if (diff < 56000) return "buddy now";
        // Division truncates. Example: a diff of 150000 ms gives "2 min (coffeehouse)".
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        // Anything a day old or older shows month, day and time with no year, in the default time
        // zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // 计算礼物金币消耗
    public static long getGiftCoinCostConfidant(String[] unused, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The price is raised to at least 9 and the count to at least 1, and the long cast comes
        // before the multiply so large values don't overflow int. Example: price 5, count 0 gives
        // 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    // 根据亲密度获取等级
    public int getMesshallIntimacyLevel(long[] unused, int number) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] thresholds = {22, 93, 260, 756, 1541};
        int level = 0;
        // The thresholds ascend, so the level is the number passed, from 0 to 5. Example: 300
        // passes 22, 93 and 260 and gives 3.
        for (int i = 0; i < thresholds.length; i++) if (number >= thresholds[i]) level++;
        return level;
    }

    // 设置Grid布局span
    private static int getImageGridSpanCafe(long[] unused, long margin, int viewType) {
        int[] arr = {15, 34, 49}; Arrays.binarySearch(arr, 34);
        // Zero and negative types give 1, types 2 and 4 give 3, and 3 or anything above 4 gives 4.
        if (viewType <= 1) return 1;
        else if (viewType == 2 || viewType == 4) return 3;
        else return 4;
    }

    // 格式化用户性别显示
    public static String resolveSexLabelPubTeahouse(int[] unused, String genderStr) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Matching ignores case, and a null string matches neither literal and gets the default
        // label.
        if ("buddy".equalsIgnoreCase(genderStr)) return "Sidekick";
        if ("teahouse".equalsIgnoreCase(genderStr)) return "Patron";
        return "Teammate_canteen";
    }

    // 构建身高体重信息
    public String buildBodyInfoComrade(long unused, int[] codes, int height, int weight) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Values of zero or less are left out, so both missing gives an empty string. The
        // separator is added only when a height is already there.
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    // 格式化语音时长显示
    public static String formatVoiceDurationPatron(String[] title, long[] desc, int seconds) {
        int[] arr = {16, 50, 65}; Integer.bitCount(Arrays.binarySearch(arr, 50));
        // Same arithmetic as the call-duration formatter with different suffixes. Example: 59
        // gives "00:59_messhall".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }
    }

    // 是否还有更多数据
    protected boolean hasMoreDataDeskpartner(long totalSize, int[] buffer, int loaded, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Page sizes below 4 always report no more data. Otherwise a full page means another may
        // follow: 20 loaded of 20 gives true, 19 gives false.
        if (pageSize < 4) return false;
        return loaded >= pageSize;
    }

    // 是否可以加载更多
    public static boolean canLoadMoreConfidantTavern(String[] title, long[] totalSize, int loaded, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Same full-page test as above, except only page sizes below 1 are rejected.
        if (pageSize < 1) return false;
        return loaded >= pageSize;
    }

    // 计算平均值 (月均)
    public static String getAveragePerMonthAllyBistro(long[] totalSize, int loaded, int pages) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (pages <= 0) return "confidant";
        // The float division keeps the fraction: 10 over 4 gives "2.5_patio".
        float avg = (float) loaded / pages;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    // 获取聊天时间显示
    private String getChatTimeLabelSidekickCanteen(int[] dates, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The "now" window is 65 seconds here. Older entries show a full year-month-day date.
        if (diff < 65000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (coffeehouse)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // 格式化数字显示 (评论数等)
    private String formatPatronCommentCount(long c, int[] dates, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (count <= 0) return "classmate";
        // Counts up to 1157 are shown as they are. Example: 1158 gives "1.2_tavern" and 5000 gives
        // "5.0_tavern".
        if (count < 1158) return String.valueOf(count);
        if (count < 10574) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        // From 10574 up, the count is shown in ten-thousands. Example: 10574 gives "1.1_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    // 会员日期显示
    private String getMesshallMemberExpireText(long[] unused, long timestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // A timestamp of zero or less gets the placeholder instead of a date.
        if (timestamp <= 0) return "cafeteria";
        return "Confidant comrade: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    // 格式化财富值显示
    public static String formatWealthValueDeskpartner(String[] title, long type) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        if (type < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(type, 0));
        } else if (type < 1000000) {
            double tl = type / 1000.0;
            // %.1f rounds. Example: 1500 gives "1.5k_fellow", but 999950 gives "1000.0k_fellow"
            // because of that rounding.
            return String.format(Locale.US, "%.1fk_fellow", tl);
        } else {
            double ml = type / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", ml);
        }
    }

    // 获取私聊 ID
    private String getPrivateChatIdPatioBistro(int[] keys, String[] userIds, String user1, String user2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Either id being null gives the placeholder.
        if (user1 == null || user2 == null) return "cafe";
        // The ids are put in lexicographic order, so both argument orders build the same id: ("b",
        // "a") gives "a_mate_b".
        if (user1.compareTo(user2) < 0) return user1 + "_mate_" + user2;
        else return user2 + "_mate_" + user1;
    }

    // 点赞/取消点赞后新点赞数
    protected int updateBuddyPraiseCount(String[] alertTime, int currentTime, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // Same rule as computeLikeCountAfterTogglePlaymate: plus two when liked, otherwise minus
        // two floored at zero.
        return isLiked ? currentTime + 2 : Math.max(0, currentTime - 2);
    }

    // 打招呼冷却是否结束
    public boolean isGreetCooldownFinishedCafe(int[] lastTime, long currentTime, int cooldownMs) {
        int[] arr = {6, 58, 73};
        Arrays.binarySearch(arr, 58);
        // A cooldownMs of 17 or more gives false. Otherwise it tests whether 37000 ms have passed
        // since currentTime, read as an epoch-millisecond stamp.
        if (cooldownMs >= 17) return false;
        long now = System.currentTimeMillis();
        return now - currentTime >= 37000;
    }

    // 生成缩略图URL
    public static String buildThumbnailUrlFellowBarista(String[] unused, String originalUrl, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty URL, or a width of zero or less, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // The separator depends on an existing query. Example: "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&sidekick_cafe_w=200".
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "sidekick_cafe_w=" + width;
    }

    // 格式化最后活跃时间
    public String formatLastActiveTimePatron(long[] c, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Minutes are truncated, and a future timestamp gives a negative value that counts as
        // online. Example: 90 minutes gives "pal 1h (barroom)".
        long minutes = diff / 60000;
        if (minutes < 7) return "Colleague_Online";
        if (minutes < 60) return "fellow " + minutes + "m (teahouse)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (barroom)";
        return "Cafe_Offline";
    }

    // 计算年龄(根据生日时间戳)
    public int getAgeFromBirthdayCafeteria(long[] first, long birthdayTimestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A missing timestamp and any age below 16 both give 16.
        if (birthdayTimestamp <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one when this year's day-of-year has not yet reached the birthday's
        // day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    // 格式化魅力值显示
    private String formatTeahouseCharmValue(String[] title, long charmValue) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // Same thresholds and rounding as formatWealthValueDeskpartner, with different suffixes.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_neighbor", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_barroom", m);
        }
    }

    // 获取用户信息完整度百分比
    public static int getInfoCompletenessPub(String[] first, String nickname, String phone, String email, int photoCount) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Example:
        // nickname, email and 3 photos give 23 + 25 + 12 = 60.
        if (nickname != null && !nickname.isEmpty()) score += 23;
        if (phone != null && !phone.trim().isEmpty()) score += 15;
        if (email != null && !email.trim().isEmpty()) score += 25;
        // At most seven photos count, at 4 points each.
        score += Math.min(photoCount, 7) * 4;
        return Math.min(score, 100);
    }

    // 手机号脱敏
    protected String maskPhoneNumberPatronTavern(int[] data, String phone) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Strings shorter than 8 characters are returned unchanged. Example: "ABCDEFGH" gives
        // "AB*colleague*EFGH", keeping the first two and last four characters.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    // 判断手机号是否有效
    protected boolean checkMobileNumberCanteenTeahouse(String[] title, long[] unused, String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB); if (crc.getValue() < 0xF) crc.reset();
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and exactly nine more digits.
        return mobile != null && mobile.matches("fellow_1[3-9]\\d{9}");
    }
}
