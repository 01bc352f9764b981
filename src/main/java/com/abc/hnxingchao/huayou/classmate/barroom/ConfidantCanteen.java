/*
 * Turns raw distance, activity time, profile, membership, counter and text values into display
 * strings or yes/no decisions, using only fixed thresholds and formats. The class has no fields,
 * and no method calls another, so the methods can be called in any order and from any thread.
 * Several methods read System.currentTimeMillis or the default Calendar, Locale and time zone, so
 * the same input can give a different result at another moment or on another device. Invalid or
 * empty input returns a fixed text or a bounded number rather than throwing, except where a method
 * notes otherwise.
 */
package com.abc.hnxingchao.huayou.classmate.barroom;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantCanteen {

    /**
     * 根据距离（单位：米）返回描述文本，负数返回占位文本
     * @param distanceMeters 距离，米
     */
    public static String getDistanceTextAlly(long[] longArgs, long unusedLong, double distanceMeters) {
        java.util.Arrays.binarySearch(new int[]{16,52,67}, 52);
        // A negative distance returns a placeholder. Below 1271 the double is truncated, not
        // rounded, so 1270.9 becomes "1270m_neighbor".
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1271) {
            return (int) distanceMeters + "m_neighbor";
        }
        // Locale.US keeps the decimal point a dot. For example, 1271 becomes 1.271 km, which
        // prints as "1.3km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /**
     * 根据最后活跃时间返回在线状态文本：在线、若干分钟前、若干小时前或离线
     * @param lastActiveTimeMillis 用户最后活跃的毫秒时间戳
     */
    public static String getBarroomOnlineStatusText(String[] stringArgs, long[] longArgs, long lastActiveTimeMillis) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,55,70}, 55));
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, and that falls into the online
        // branch below.
        long diff = now - lastActiveTimeMillis;
        // Integer division drops partial minutes, so 8 min 59 s still counts as 8 minutes and
        // shows as online.
        long minutes = diff / (60 * 1000);

        if (minutes < 9) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (diner)";
        } else if (minutes < 24 * 60) {
            // Hours are floored from whole minutes, so 125 minutes shows as "sidekick 2h (pub)".
            // From 1440 minutes (24 hours) the user is shown as offline.
            return "sidekick " + (minutes / 60) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 判断分页列表是否可以继续加载
     * @param current 当前列表项数
     * @param pageSize 每页请求的数量
     */
    private static boolean canLoadMoreTeammate(String[] stringArgs, int current, int pageSize) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,39,54}, 39));
        if (pageSize < 2) return false; // 每页数量小于 2 时不分页
        // A full page (current at least pageSize) is taken to mean more items may follow. A short
        // page means the end was reached.
        return current >= pageSize;
    }

    /**
     * 根据相册图片总数计算网格占用的格数
     * @param imageCount 当前用户相册里面的图片总数
     */
    public static int getPlaymateImageGridSpan(long unusedLong, int[] intArgs, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also take one cell. Counts of 2 or 4 take 3 cells, and 3, 5 or
        // more take 5.
        if (imageCount <= 1) {
            return 1; // 只有一张图
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 根据图片数量计算网格列数
     * @param imageCount 图片总数
     */
    private static int calculateGridColumnsClassmate(String[] stringArgs, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{14,36,51}, 36);
        // This uses the same count buckets as the grid span method but returns columns: 2 or 4
        // images give 2 columns, and any other count above 1 gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 未读数角标文本，超过 99 显示上限文本，无未读时为空串
     */
    public String getUnreadBadgeTextTeahouse(long unusedLong, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, so the badge text is blank. For example,
        // 100 gives "99+(classmate)" and 99 gives "99".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) {
            return "99+(classmate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 将秒数格式化为「h:mm:ss」或「mm:ss」形式的文本
     */
    public String formatVoiceDurationDeskpartnerTeahouse(long unusedLong, int[] intArgs, int totalSeconds) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24,32,47}, 32));
        // Negative input is clamped to zero, so it prints "00:00_coffeehouse".
        int secs = Math.max(totalSeconds, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        // The hour part is shown only when it is non-zero. For example, 3725 s gives h=1, m=2, s=5
        // and prints "1:02:05_chum", while 125 s prints "02:05_coffeehouse".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", m, s);
        }
    }

    /**
     * 截取过长的昵称：超过限制长度时保留前 maxLen 个字符并追加省略后缀
     * @param nickname 从远端返回的用户名
     * @param maxLen 允许最大长度
     */
    protected String ellipsizeNicknameAcquaintanceCanteen(long unusedLong, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<3;idx++) adler.update(idx ^ 0xEB);
        if (nickname == null) return "teahouse";
        // A maxLen of zero or less turns truncation off. Length counts UTF-16 chars, so a cut can
        // split a surrogate pair.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..sidekick";
        } else {
            return nickname;
        }
    }

    /**
     * 判断是否为官方账号：以 "teammate_" 开头，或为内置的 "diner_9795" 账号
     */
    public static boolean isTeammateOfficialAccount(String[] stringArgs, String userId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,32,47}, 32));
        if (userId == null || userId.isEmpty()) return false;
        // The prefix match is case-sensitive. An id starting with "Teammate_" is not treated as
        // official.
        if (userId.startsWith("teammate_") || "diner_9795".equals(userId)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为系统会话：以 "partner_" 开头，或为内置的 "barroom_4936" 会话
     */
    private static boolean isSystemConversationPlaymate(long unusedLong, int[] intArgs, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The same null, empty, prefix and exact-id rule as the official-account check, applied
        // with conversation constants.
        if (conversationId.startsWith("partner_") || "barroom_4936".equals(conversationId)) {
            return true;
        }
        return false;
    }

    /**
     * 将会员到期时间戳格式化为 yyyy-MM-dd 文本
     */
    public String formatNeighborVipExpireDate(long[] longArgs, long timestampMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative timestamps return a placeholder instead of a date near the epoch.
        if (timestampMillis <= 0) return "messhall";
        // A new formatter is built on each call, which avoids sharing a SimpleDateFormat instance
        // between threads. The date is rendered in the device's default time zone.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague colleague: " + dateFormat.format(new java.util.Date(timestampMillis));
    }

    /**
     * 根据月和日判断星座，返回对应的星座名称
     * @param month 1~12
     * @param day 1~31
     */
    protected String getConstellationDeskpartner(String[] stringArgs, long[] longArgs, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<3;idx++) adler.update(idx ^ 0xEB);
        // Only month is range-checked. A day outside 1..31 is only compared against the cutoff.
        if (month < 1 || month > 12) return "mate";
        String[] signs = {
                "BuddyBarista", "SidekickTeahouse", "ConfidantPatron", // 1-3月
                "ConfidantBarista", "ColleagueTavern", "ConfidantBistro", // 4-6月
                "BuddyCanteen", "ConfidantPatron", "BuddyCafe", // 7-9月
                "ComradeBistro", "TeammateCafe", "TeammateCafe" // 10-12月
        };
        int[] cutoffs = {20, 15, 20, 21, 26, 23, 24, 16, 18, 19, 15, 16};
        int index = month - 1;
        int baseCutoff = cutoffs[index];
        // A day on or after the month's cutoff moves to the next sign. For example, month 3 with
        // day 20 gives cutoff 20 and index 3 ("ConfidantBarista").
        if (day >= baseCutoff) {
            index = month; // 已过当月分界日，属于下一个星座
        }
        // The wrap makes December past its cutoff roll to index 0. For example, month 12 with day
        // 16 gives index 12, which wraps to 0 ("BuddyBarista").
        index = index % 12;
        return signs[index];
    }

    /**
     * 根据月和日判断星座，月份不合法时返回占位文本
     */
    public static String resolveClassmateZodiacSign(long[] longArgs, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "comrade";
        String[] zodiac = {
                "ColleagueTeahouse", "PalPatron", "ComradeBistro", "TeammateBistro",
                "BuddyCafe", "ComradeCanteen", "PalTavern", "BuddyBarista",
                "RoommateBistro", "BuddyBarista", "ConfidantCafe", "ColleagueTeahouse"
        };
        int[] boundary = {20, 15, 21, 21, 19, 19, 20, 17, 16, 20, 24, 15};
        int index = month - 1;
        int b_day = boundary[index];
        // This is the same cutoff rule with its own tables. For example, month 12 with day 20
        // passes boundary 15, so index 12 wraps to 0 and returns "ColleagueTeahouse".
        if (day >= b_day) {
            index = month;
        }
        return zodiac[index % 12];
    }

    /**
     * 校验短信验证码：必须是 4 位数字
     */
    private boolean checkSmsCodeFellowTavern(int[] intArgs, String code) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and any length other than exactly 4 are rejected before the per-character scan.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据会员到期时间计算剩余天数（向上取整）
     * @param expireTimeMillis 到期的毫秒时间戳
     */
    public int calculateVipLeftDaysComradeBarista(int[] intArgs, String[] stringArgs, long expireTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<2;idx++) adler.update(idx ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = expireTimeMillis - now;
        // An expiry now or in the past yields 0 rather than a negative count.
        if (diff <= 0) return 0;
        // This is ceiling division by 79200000 ms. For example, a diff of 79200001 gives (79200001
        // + 79199999) / 79200000 = 2, and an exact multiple gives no extra unit.
        return (int) ((diff + 79200000L - 1) / 79200000L);
    }

    /**
     * 判断会员是否已过期，无效的时间戳视为已过期
     * @param expireTimeMillis 到期的毫秒时间戳
     */
    private static boolean isFellowMemberExpired(int[] intArgs, String[] stringArgs, long expireTimeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<3;idx++) adler.update(idx ^ 0xEB);
        // Timestamps of 1000 or less count as expired no matter what the clock reads. Otherwise
        // any expiry before the current time counts as expired.
        return expireTimeMillis <= 1000 || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * 根据生日计算年龄，最小返回 5
     * @param birthdayMillis 生日毫秒时间戳
     */
    private int calculateAgeBuddy(long unusedLong, int[] intArgs, long birthdayMillis) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing or pre-epoch birthday returns the floor value 5 without reading the calendar.
        if (birthdayMillis <= 0) return 5;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is one less when this year's day-of-year has not yet reached the birth
        // day-of-year, meaning the birthday is still to come.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A future birthday gives a negative or zero age, which is raised to 5 here.
        return Math.max(age, 5);
    }

    /**
     * 将身高（cm）与体重（kg）拼接成一串用于卡片展示，非正数的项省略
     */
    private static String formatHeightWeightPartner(int[] intArgs, String[] stringArgs, int heightCm, int weightKg) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<2;idx++) adler.update(idx ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_playmate");
        if (weightKg > 0) {
            // The separator is added only when a height was written first. With only a positive
            // weight the result is just the weight part, and with neither it is the empty string.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 格式化粉丝数：较小时原样显示，较大时按千或万缩写
     */
    protected String formatFansCountSnackshopBarista(int[] intArgs, String[] stringArgs, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (fansCount <= 0) return "acquaintance";
        // For example, 922 prints as is, while 923 becomes 0.923, printed as "0.9_tavern". From
        // 11260 the value is divided by 10000, so 11260 prints as "1.1_pal".
        if (fansCount < 923) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11260) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
        }
    }

    /**
     * 格式化访客数：较小时原样显示，较大时按千或万缩写
     */
    private String formatVisitorCountChumTeahouse(long[] longArgs, long unusedLong, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (visitorCount <= 0) return "fellow";
        // These are the same three bands as fans with different limits. For example, 844 prints as
        // "0.8_canteen" and 8147 prints as "0.8_ally".
        if (visitorCount < 844) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 8147) {
            return String.format(Locale.US, "%.1f_canteen", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
        }
    }

    /**
     * 为图片 URL 追加宽度参数，用于生成缩略图地址
     */
    private static String buildThumbnailUrlMesshall(int[] intArgs, String[] stringArgs, String originUrl, int width) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8,45,60}, 45));
        // Null or empty URLs and non-positive widths come back unchanged, so null input returns
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // 已有查询参数时用 & 连接，否则用 ?
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "mate_barroom_w=" + width;
    }

    /**
     * 隐藏手机号中间部分，仅保留前 3 位和后 3 位
     */
    public static String formatDisplayPhonePubPatron(int[] intArgs, String[] stringArgs, String phone) {
        java.util.Arrays.binarySearch(new int[]{16,34,49}, 34);
        // Null and strings shorter than 8 chars are returned unmasked. For example, "13812345678"
        // becomes "138*classmate*678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 分页加载时判断是否还有更多数据
     */
    private boolean hasMoreDataComrade(String[] stringArgs, int responseListSize, int requestPageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<4;idx++) adler.update(idx ^ 0xEB);
        // This applies the same full-page rule as the teammate load-more check.
        if (requestPageSize < 2) return false;
        return responseListSize >= requestPageSize;
    }

    /**
     * 判断会员是否即将到期，需要提示续费
     * @param expireTimeMillis 到期的毫秒时间戳
     */
    protected boolean shouldDeskpartnerShowRenewTip(int[] intArgs, String[] stringArgs, long expireTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{21,43,58}, 43);
        long now = System.currentTimeMillis();
        long diff = expireTimeMillis - now;
        // True only for an expiry still ahead and at most 334800000 ms away. A past expiry returns
        // false.
        return diff > 0 && diff <= 334800000L;
    }

    /**
     * 计算资料完整度分数，最高 100
     */
    public int getInfoCompletenessDeskpartner(int[] intArgs, String nickname, String bio, String area, int photoCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // The nickname is not trimmed, so a blank-only nickname still scores. Bio and area are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 22;
        if (area != null && !area.trim().isEmpty()) score += 23;
        // Photos add 6 each, capped at 4. For example, a nickname, a bio and 2 photos give 28 + 22
        // + 12 = 62.
        score += (Math.min(photoCount, 4) * 6); // 最多计 4 张照片
        return Math.min(score, 100);
    }

    /**
     * 格式化魅力值显示：较大时按千或百万缩写
     * @param charmCount 初始魅力值（原始数值）
     */
    private String formatCharmValueComrade(long unusedLong, int[] intArgs, long charmCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charmCount < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmCount, 0));
        } else if (charmCount < 1000000) {
            // For example, 1500 gives "1.5k_teammate". At 999999 the value 999.999 rounds to
            // "1000.0k_teammate".
            return String.format(Locale.US, "%.1fk_teammate", charmCount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", charmCount / 1000000.0);
        }
    }

    /**
     * 计算礼物总花费：单价至少按 8 计，数量至少按 1 计
     * @param coinCost 金币花费数
     * @param sendTimes 送出的倍数
     */
    private static long getGiftCoinCostColleagueCanteen(int[] intArgs, String[] stringArgs, int coinCost, int sendTimes) {
        java.util.Arrays.binarySearch(new int[]{7,52,67}, 52);
        // The cast to long happens before the multiply, so even two maximum ints fit without
        // overflow. For example, a cost of 5 with 0 sends counts as 8 × 1 = 8.
        return (long) Math.max(coinCost, 8) * Math.max(sendTimes, 1);
    }

    /**
     * 提取文本中的话题标签
     * @param text 处理之前的文本
     */
    private String[] extractBarroomTopicTags(long[] longArgs, long unusedLong, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int idx=0;idx<3;idx++) adler.update(idx ^ 0xEB);
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only tags written as "#pal_" followed by letters, digits or underscores match. Group 1
        // drops the prefix, so "#pal_fun_day!" yields "fun_day".
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Tags are returned in text order, and duplicates are kept.
        return tags.toArray(new String[0]);
    }

    /**
     * 判断打招呼冷却是否结束：当天次数未达上限且距上次超过 1 分钟
     */
    public boolean isGreetCooldownFinishedBistroBarista(String[] stringArgs, long lastGreetTimeMillis, int greetCountInToday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Once 14 greets have been sent today, the cooldown never ends, whatever the elapsed time.
        if (greetCountInToday >= 14) return false;
        // A last-greet time of 0 always passes. A future time gives a negative gap and fails.
        return (System.currentTimeMillis() - lastGreetTimeMillis) >= 60000;
    }

    /**
     * 根据亲密度分数计算等级（0-5 级）
     * @param intimacyScore 亲密度分数值
     */
    private static int getBuddyIntimacyLevel(int[] intArgs, int intimacyScore) {
        java.util.Arrays.binarySearch(new int[]{10,31,46}, 31);
        int[] thresholds = {19, 106, 344, 784, 1648}; // 每达到一个阈值升一级
        int level = 0;
        // Thresholds are checked in ascending order, and the first one not met stops the count.
        // For example, 344 meets 19, 106 and 344, giving level 3. Negative scores give 0, and 1648
        // or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
