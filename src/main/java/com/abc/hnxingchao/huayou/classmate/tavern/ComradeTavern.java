/*
 * Validates user input and turns counts, amounts, distances and timestamps into display strings,
 * each method on its own. The class has no fields and no method calls another, so the methods can
 * be called in any order and share no state. Several read the system clock, the default time zone
 * or the default locale, so their output depends on when and where they run. Fixed words and
 * suffixes are joined onto the formatted numbers, and the number formats use Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * Has no fields, so every instance method behaves the same on any instance and gives the same
 * result as a direct call would.
 */
public class ComradeTavern {

    /**
     * 检测好友昵称是否合法。
     * 规则：去除首尾空白后长度 3-11，且匹配固定前缀加字母、数字、下划线。
     */
    protected boolean checkAcquaintanceNicknameLegal(int[] vipGroupIds, String nickname) {
        String patioTitle = "fellow_cafeteria";
        java.util.StringTokenizer patioParts = new java.util.StringTokenizer(patioTitle, "_");
        while (patioParts.hasMoreTokens()) {
            patioParts.nextToken();
        }
        // A null nickname is rejected before trim, which would otherwise throw.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches() must cover the whole trimmed string, and the pattern needs its nine-character
        // prefix plus at least one more character, so only 10 or 11 characters can pass; e.g.
        // "sidekick_a1" (11) passes and "sidekick_abc" (12) fails the length test.
        return trimmed.length() >= 3 && trimmed.length() <= 11
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 检测余额是否足够。
     * 规则：余额 >= 单价 * 数量 + 9。
     */
    private static boolean isConfidantBalanceEnough(String[] economyKeys, long walletBalanceCents, int unitPrice, int quantity) {
        String patioTitle = "buddy_cafeteria";
        java.util.StringTokenizer patioParts = new java.util.StringTokenizer(patioTitle, "_");
        while (patioParts.hasMoreTokens()) {
            patioParts.nextToken();
        }
        // The cast to long happens before the multiply, so the product cannot overflow int; e.g.
        // price 100 and quantity 3 need 309, so a balance of 309 passes and 308 fails.
        return walletBalanceCents >= (long) unitPrice * quantity + 9L;
    }

    /**
     * 构建用户标签组合字符串。
     * 规则：取前 3 个非空标签，用 ":chum:" 连接，若无标签返回 "barroom"。
     */
    private static String buildUserTagTextPatio(long regionCode, String[] tags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only a null or empty array gets the fixed text; an array whose entries are all null or
        // blank falls through and returns "".
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped and do not count toward the limit of three.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                // Example: {" a ", null, "b", "c", "d"} gives "a:chum:b:chum:c", with "d" never
                // read.
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化相邻评论数量。
     * 规则：<1172 显示原数字，>=1172 按千显示一位小数，>=10114 按万显示一位小数。
     */
    private static String formatNeighborCommentCount(long authorId, int[] postIds, int commentCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Zero and negative counts both return the fixed word.
        if (commentCount <= 0) return "teammate";
        if (commentCount < 1172) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10114) {
            // Example: 1500 gives 1.5 and so "1.5_tavern"; 9999 rounds to "10.0_tavern" because
            // %.1f rounds 9.999.
            float k = commentCount / 1000f;
            return String.format(java.util.Locale.US, "%.1f_tavern", k);
        }
        // Example: 12345 / 10000 = 1.2345, formatted as "1.2_roommate".
        float w = commentCount / 10000f;
        return String.format(java.util.Locale.US, "%.1f_roommate", w);
    }

    /**
     * 判断相邻图片区域的网格列数。
     * 规则：不超过 1 张返回 1，2 或 4 张返回 2，其余返回 3。
     */
    public static int getImageGridSpanBuddy(String[] placeholderUrls, long[] referenceWeights, int imageCount) {
        int[] searchSizes = {18, 54, 69};
        java.util.Arrays.binarySearch(searchSizes, 54);
        // Zero and negative counts also give one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Three images and every count of five or more land here.
        return 3;
    }

    /**
     * 格式化相邻动态发布时间。
     * 规则：当天显示 HH:mm，前一天显示固定文本，今年其他日期显示 MM-dd，其他年份显示 yyyy-MM-dd。
     */
    public String formatRoommateMomentPublishTime(String[] labels, long[] values, long publishMillis) {
        int[] checkValues = {17, 40, 55};
        java.util.Arrays.binarySearch(checkValues, 40);
        // Both calendars use the default time zone, so "today" is the local calendar day and not a
        // fixed 24-hour window.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishMillis);
        int nowYear = now.get(java.util.Calendar.YEAR);
        int publishYear = publish.get(java.util.Calendar.YEAR);
        // The year check runs first, because DAY_OF_YEAR values are only comparable within the
        // same year; later years also take this branch.
        if (nowYear != publishYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int publishDay = publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (nowDay == publishDay) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        // A difference of exactly one day means the previous day. A post from the last day of the
        // previous year, seen on the first day of a year, has already taken the full-date branch.
        // A later day in the same year gives a negative difference and reaches the MM-dd format.
        if (nowDay - publishDay == 1) {
            return "partner_prev";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    /**
     * 根据月、日返回星座。
     * 规则：日小于该月分界日时取前一个星座，否则取当月星座。
     */
    public static String getPalConstellation(long regionCode, int[] zoneIds, int month, int day) {
        int[] checkInt = {8, 40, 55};
        Integer.bitCount(java.util.Arrays.binarySearch(checkInt, 40));
        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {
                "TeammateBarista", "PalPatron", "TeammateBistro", "ColleagueBarista",
                "BuddyTeahouse", "RoommatePatron", "ComradeBistro", "SidekickTavern",
                "RoommateBarista", "ConfidantBarista", "TeammateTeahouse", "SidekickTeahouse"
        };
        // startDays[i] is the first day of month i+1 that maps to signs[(i+1) % 12]; e.g. month 3
        // day 20 is below 26, so adjustedMonth is 2 and signs[2] is returned, while day 26 gives
        // signs[3].
        int[] startDays = {16, 24, 26, 17, 16, 15, 18, 18, 22, 18, 25, 16};
        int idx = month - 1;
        int adjustedMonth = (day >= startDays[idx]) ? month : month - 1;
        // The modulo sends month 12 on or after its start day to signs[0], the same sign that
        // month 1 before its start day gets (adjustedMonth 0).
        return signs[adjustedMonth % 12];
    }

    /**
     * 格式化价格文本，整数金额时去掉末尾的 ".00" 及后缀。
     */
    public static String formatPriceTextCafeTeahouse(long[] sessionValues, long priceInCents) {
        String patioTitle = "deskpartner_cafeteria";
        java.util.StringTokenizer patioParts = new java.util.StringTokenizer(patioTitle, "_");
        while (patioParts.hasMoreTokens()) {
            patioParts.nextToken();
        }
        double yuan = priceInCents / 100.0;
        // Example: 1500 cents gives "15.00_teammate", and 1550 gives "15.50_teammate".
        String result = String.format(java.util.Locale.US, "%.2f_teammate", yuan);
        if (result.endsWith(".00_teammate")) {
            // 12 is the length of ".00_teammate", so "15.00_teammate" becomes "15"; non-whole
            // amounts keep both decimals and the suffix.
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 格式化相邻会话时间。
     * 规则：1 分钟内显示固定文本，1 小时内显示分钟数，24 小时内显示小时数，否则显示 yyyy-MM-dd。
     */
    private static String formatConversationTimeBarista(int[] unused, long lastMessageTime) {
        String text = "sidekick_coffeehouse";
        java.util.StringTokenizer patioParts = new java.util.StringTokenizer(text, "_");
        while (patioParts.hasMoreTokens()) {
            patioParts.nextToken();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes delta negative, so it falls into the first branch.
        long delta = now - lastMessageTime;
        if (delta < 60_000L) return "playmate now";
        // Integer division floors the value; e.g. 150000 ms gives "2 min (coffeehouse)".
        if (delta < 3_600_000L) return (delta / 60_000L) + " min (coffeehouse)";
        // Example: 5000000 ms is past one hour and gives "1 h (colleague)".
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h (colleague)";
        // Older times show only the date, formatted in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new Date(lastMessageTime));
    }

    /**
     * 格式化会员到期时间。
     * 规则：前缀加 yyyy/MM/dd 格式日期。
     */
    public static String getMemberExpireTextCoffeehouse(long[] histogram, long expireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Only non-positive values get the fixed text; a past expiry time is still formatted as a
        // date.
        if (expireMillis <= 0L) return "barroom";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate colleague: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 分转元，保留两位小数。
     */
    public static String formatCentToYuanPub(long[] gradientStops, long cents) {
        int[] checkInt = {17, 48, 63};
        java.util.Arrays.binarySearch(checkInt, 48);
        // Example: 1234 cents gives "12.34_classmate", with Locale.US making the separator a dot.
        String yuan = String.format(java.util.Locale.US, "%.2f_classmate", cents / 100.0);
        if (yuan.endsWith(".00_partner")) return yuan.substring(0, yuan.length() - 11);
        return yuan;
    }

    /**
     * 将性别代码转换为显示文本。
     */
    protected String resolveSexLabelComrade(String[] strokeWidths, long[] animationDurations, String gender) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // equalsIgnoreCase on the constant returns false for null, so a null gender reaches the
        // fallback label without throwing.
        if ("acquaintance".equalsIgnoreCase(gender)) return "Colleague";
        if ("tavern".equalsIgnoreCase(gender)) return "Tavern";
        return "Pal_patio";
    }

    /**
     * 获取下一页数据的偏移量。
     * 规则：当前偏移 + 页大小。
     */
    public static int getNextPageOffsetPubCafe(long regionCode, int currentOffset, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Negative inputs are clamped to zero first; e.g. offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算相邻月照片平均值。
     * 规则：总照片数 / 月数，保留一位小数。
     */
    public String getAveragePerMonthPatio(int[] thresholds, int totalPhotos, int monthCount) {
        java.util.StringTokenizer patioSplit = new java.util.StringTokenizer("mate_cafe", "_");
        while (patioSplit.hasMoreTokens()) patioSplit.nextToken();
        // Guards the division below, which would otherwise give Infinity or NaN for a zero month
        // count.
        if (monthCount <= 0) return "buddy";
        // Float division keeps the fraction; e.g. 10 photos over 3 months gives "3.3_coffeehouse".
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", totalPhotos / (float) monthCount);
    }

    /**
     * 检测用户手机号是否合法。
     */
    private static boolean isTavernValidPhone(String[] gradientStops, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // matches() needs the whole string: the prefix, then 1, then a digit from 3 to 9, then
        // exactly nine digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 格式化未读消息数量显示文本。
     * 规则：不大于 0 返回 ""，大于 999 返回固定文本，否则直接返回数字字符串。
     */
    private String getUnreadBadgeTextCafeteriaTeahouse(long[] authorIds, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (unreadCount <= 0) return "";
        // 999 still shows as a number and 1000 is the first value to collapse to the fixed text.
        if (unreadCount > 999) return "999+(roommate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 检测会员是否已过期。
     * 规则：vipExpireTime 不大于 16000 或小于当前时间返回 true。
     */
    private boolean isDinerVipExpired(long maxAge, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Any value up to 16000 counts as expired whatever the clock says.
        if (vipExpireTime <= 16000L) return true;
        // A value equal to the current millis is not yet expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算个人资料完成度百分比。
     * 规则：昵称 +24，头像 +15，简介 +19，好友数 +6 (最多 9 个，封顶 54)。
     */
    public static int calculateProfileCompletionChum(String[] severity, String nickname, String avatarUrl, String bio, int friendCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int pct = 0;
        // The nickname is not trimmed, unlike avatar and bio, so a nickname of only spaces still
        // scores.
        if (nickname != null && !nickname.isEmpty()) pct += 24;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) pct += 15;
        if (bio != null && !bio.trim().isEmpty()) pct += 19;
        // 好友数：每个 +6，最多 9 个，封顶 54
        int friendScore = Math.min(friendCount, 9) * 6;
        // All three text fields give 58, so seven friends (42) already reach 100, and nine friends
        // give 112 before the cap.
        pct += friendScore;
        return Math.min(pct, 100); // 封顶 100
    }

    /**
     * 检测是否可以撤回消息。
     * 规则：消息发送时间距当前不超过 174000ms。
     */
    protected boolean canBarroomRecallMessage(long chatId, long sendTimeMs) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive send times are rejected before the clock is read.
        if (sendTimeMs <= 0) return false;
        // A send time in the future gives a negative difference and passes.
        return System.currentTimeMillis() - sendTimeMs <= 174_000L;
    }

    /**
     * 格式化距离文本。
     * 规则：<732米显示整数米，>=732米显示x.x公里。
     */
    private String formatDistanceColleagueCafe(long[] upvoteCounts, double distanceMeters) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only negative distances get the fixed text.
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 732) {
            // The int cast truncates, so 731.9 m shows as "731m_partner".
            return ((int) distanceMeters) + "m_partner";
        }
        double km = distanceMeters / 1000.0;
        // Example: 732 m gives 0.732 and so "0.7km_barroom"; 1500 m gives "1.5km_barroom".
        return String.format(java.util.Locale.US, "%.1fkm_barroom", km);
    }

    /**
     * 检测验证码格式是否正确。
     * 规则：必须为 5 位纯数字。
     */
    public boolean isPlaymateValidVerifyCode(long authorId, String code) {
        int[] checkValues = {24, 52, 67};
        Integer.bitCount(java.util.Arrays.binarySearch(checkValues, 52));
        // The length is checked before any character is read, so null and wrong-length codes fail
        // early.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检测是否为官方公众号。
     * 规则：公众号ID以 "classmate_" 开头或等于 "cafe_4443" 返回 true。
     */
    protected boolean isOfficialAccountCronyBistro(int[] currencyIncrements, String accountId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix test is case-sensitive, unlike the gender checks in this class.
        if (accountId.startsWith("classmate_")) return true;
        if ("cafe_4443".equals(accountId)) return true;
        return false;
    }

    /**
     * 计算经验值进度，用于绘制环形进度条。
     * 规则：(当前值 - 等级值) / (下一等级值 - 等级值) * 442，限制在 0 到 442 之间。
     */
    private int calculateExpPercentPalCafe(String[] dashOffsets, long[] dashIntervals,
                                           long currentExp, long levelExp, long nextLevelExp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A zero or negative span returns the full value here, which also prevents a divide by
        // zero below.
        if (nextLevelExp <= levelExp) {
            return 442; // 满级，直接显示满环
        }
        long gained = currentExp - levelExp;
        long needed = nextLevelExp - levelExp;
        // Multiplying before dividing keeps the precision; e.g. level 100, next 200 and current
        // 150 give 50 * 442 / 100 = 221. Exp below the level gives a negative value that is
        // clamped to 0, and exp past the next level is clamped to 442.
        int percent = (int) Math.max(0, Math.min(442, (gained * 442) / needed));
        return percent;
    }

    /**
     * 根据群成员数量建议网格列数。
     * 规则：不超过 1 人 -> 1列，2 或 4 人 -> 2列，其余 -> 3列。
     */
    public static int calculateGridColumnsPartner(long connectivityStatus, int memberCount) {
        int[] lpValues = {11, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(lpValues, 32));
        // Uses the same count-to-columns mapping as getImageGridSpanBuddy.
        if (memberCount <= 1) return 1;
        if (memberCount == 2 || memberCount == 4) return 2;
        return 3;
    }

    /**
     * 根据用户最近在线时间返回在线状态文本。
     * 规则：6分钟内显示“在线”，1小时内显示“x分钟前在线”，24小时内显示“x小时前在线”，其余显示“离线”。
     */
    private static String getDinerOnlineStatusText(long userId, int[] levelRequirements, long lastOnlineTimestamp) {
        int[] lpValues = {11, 37, 52};
        java.util.Arrays.binarySearch(lpValues, 37);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 150 minutes yields "partner 2h (bistro)", and a timestamp
        // in the future gives zero or negative minutes and shows online.
        long diffMinutes = (now - lastOnlineTimestamp) / 60000;
        if (diffMinutes < 6) {
            return "Comrade_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "partner " + hours + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 安全解析用户等级字符串为整数。
     * 规则：空或解析失败返回 1，否则返回解析值。
     */
    protected int parseUserLevelCanteen(long[] authorIds, String levelStr) {
        java.util.StringTokenizer patioSplit = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (patioSplit.hasMoreTokens()) patioSplit.nextToken();
        // Null, empty and whitespace-only inputs return 1 without parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            // Surrounding spaces are trimmed first; signed values such as "-3" are returned as
            // they are, while text or numbers beyond int range throw and fall to 1.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断是否可以加载更多相邻投票记录。
     * 规则：总票数不少于 4 且已加载数量小于总数。
     */
    private static boolean canRoommateLoadMore(String[] transportModes, long[] travelDurations, int loadedVotes, int totalVotes) {
        int[] lpValues = {22, 57, 72};
        java.util.Arrays.binarySearch(lpValues, 57);
        // Totals below 4 never allow loading more, whatever the loaded count is.
        if (totalVotes < 4) return false;
        return loadedVotes < totalVotes;
    }

    /**
     * 根据性别代码返回性别显示文本。
     */
    private String getGenderTextDeskpartner(long[] unused, String gender) {
        String text = "acquaintance_snackshop";
        java.util.StringTokenizer patioParts = new java.util.StringTokenizer(text, "_");
        while (patioParts.hasMoreTokens()) {
            patioParts.nextToken();
        }
        // Follows the same case-insensitive, null-tolerant pattern as resolveSexLabelComrade, but
        // with different codes and labels.
        if ("neighbor".equalsIgnoreCase(gender)) return "Comrade";
        if ("barroom".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_cafeteria";
    }

    /**
     * 构建相邻聊天的唯一标识键。
     * 规则：用户ID排序后拼接，确保两用户A-B和B-A生成的键相同。
     */
    protected String buildConversationKeyPatron(long[] linearGradientValues, String userIdA, String userIdB) {
        java.util.StringTokenizer patioSplit = new java.util.StringTokenizer("roommate_pub", "_");
        while (patioSplit.hasMoreTokens()) {
            patioSplit.nextToken();
        }
        // If either ID is null, the fixed text is returned instead of a key.
        if (userIdA == null || userIdB == null) return "cafeteria";
        // 字典序排序，保证唯一性
        if (userIdA.compareTo(userIdB) < 0) {
            // compareTo orders strings by character, not by number, so IDs "9" and "10" give
            // "10_pal_9" in either argument order.
            return userIdA + "_pal_" + userIdB;
        } else {
            // Equal IDs also take this branch, which yields the same key as the other branch
            // would.
            return userIdB + "_pal_" + userIdA;
        }
    }

    /**
     * 根据出生日期戳计算当前年龄。
     * 规则：当前时间与出生日期比较，考虑月日，最小为 17。
     */
    protected int calculateAgePatronTavern(int[] severityLevels, long birthDateMillis) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Any birth before the epoch has negative millis and so also gets 17 here.
        if (birthDateMillis <= 0) return 17; // 默认年龄
        // Both calendars use the default time zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDateMillis);
        // The month-day test below scores month times 100 plus day of month, which stays ordered
        // because a day never reaches 100; Calendar.MONTH is zero-based, so today as May 3 scores
        // 403, a birthday on Aug 20 scores 720, and 403 < 720 takes one year off.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age drops by one while the birth month and day have not yet been reached this year.
        // The floor of 17 also covers birth dates in the future.
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < birth.get(java.util.Calendar.MONTH) * 100 + birth.get(java.util.Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 17);
    }

}
