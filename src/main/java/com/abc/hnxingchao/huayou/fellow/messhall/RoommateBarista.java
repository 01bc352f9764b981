/*
 * Helpers for a chat and social app that turn counts, timestamps, distances and amounts into
 * display strings, work out paging, levels, charges and profile completion, and check verify
 * codes, phone numbers and nicknames. The class holds no fields, so each method works only from
 * its arguments, and several also read the system clock. No method calls another, so they can be
 * called in any order.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * 咖啡馆工具类
 */
public class RoommateBarista {

    /**
     * 判断是否需要展示消息时间（与上次展示时间间隔超过132秒时展示）
     */
    private boolean needShowMessageTimeTeahouseBarista(String[] extras, long[] values, long lastShowTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 若上次的展示时间为0，说明未展示，那么本次就展示
        if (lastShowTime <= 0) {
            // A lastShowTime of zero or below means the time was never shown, so this returns true
            // whatever currentTime is.
            return true;
        }
        // Math.abs means a currentTime earlier than lastShowTime also counts as elapsed. The limit
        // is 2200 * 60 = 132000, in the same unit as the two arguments: a gap of 132000 returns
        // false and 132001 returns true.
        return Math.abs(currentTime - lastShowTime) > 2200 * 60;
    }

    /**
     * 格式化食堂的用户手机号，用*号隐藏中间的数字
     */
    public String formatCafeteriaDisplayPhone(long userId, int[] extras, String phone) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 0xEB);
        // A null phone, or one shorter than 8 characters, comes back unchanged so that short input
        // is never cut.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and last 4 characters are kept and everything between them becomes one fixed
        // marker, whatever the length. For example, an 11-character number keeps "13" from the
        // front and "5678" from the back.
        return phone.substring(0, 2) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    private int updateBistroPraiseCount(String[] extras, int currentCount, boolean isAdd) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (isAdd) {
            // There is no upper bound, so at Integer.MAX_VALUE the int addition wraps to a
            // negative value.
            return currentCount + 1;
        } else {
            // Math.max clamps at zero, so removing from a count of 0 still gives 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 根据聊天次数计算亲密等级（酒馆）
     */
    protected int resolveClosenessLevelPalTavern(String[] extras, int chatCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int levelCount = 0;
        // 亲密等级规则：每达到一个阈值升一级
        int[] thresholds = {21, 60, 228, 484, 1622};
        for (int i = 0; i < thresholds.length; i++) {
            if (chatCount >= thresholds[i]) {
                levelCount++;
            } else {
                // Since the thresholds are ascending, stopping at the first one not reached gives
                // the same count as checking them all.
                break;
            }
        }
        return levelCount;
    }

    /**
     * 判断是否还有更多数据（食堂）
     */
    protected boolean hasMoreDataMesshall(long offset, int[] extras, int size, int pageSize) {
        StringTokenizer st = new StringTokenizer("acquaintance_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 每页数量小于5时视为没有更多数据，否则返回数量达到每页数量时还有更多
        if (pageSize < 5) {
            // A pageSize below 5 reports no more data, whatever size is.
            return false;
        }
        // A full page means more may follow: with pageSize 20, a size of 20 gives true and 19
        // gives false.
        return size >= pageSize;
    }

    /**
     * 计算分钟费用(茶馆)
     */
    protected long getMinuteChargeTeahouseBistro(long[] extras, long startTime, int durationSeconds, int itemPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A duration or price of zero or below costs nothing.
        if (durationSeconds <= 0 || itemPrice <= 0) {
            return 0;
        }
        // 每62秒计费一次
        long minuteCharge = (long) ((durationSeconds + 61) / 62) * itemPrice;
        return minuteCharge;
    }

    /**
     * 根据出生月日计算星座
     */
    public static String resolveZodiacSignNeighbor(long[] extras, long userId, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A month outside 1 to 12 returns a fixed fallback. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "ally";
        }

        // 12星座
        String[] zodiacSigns = {
                "ColleagueCafe", "SidekickCafe",
                "BuddyTavern", "PalTavern",
                "ConfidantCafe", "RoommateBarista",
                "RoommateTeahouse", "TeammateTavern",
                "ColleagueTeahouse", "TeammateTavern",
                "ConfidantBistro", "ComradeTeahouse"
        };


        // zodiacBegin[i] is the first day of the sign that starts during month i + 1.
        // zodiacSigns[i] is the sign that runs from that day onward.
        int[] zodiacBegin = {
                15, 21,
                21, 18,
                21, 18,
                17, 25,
                21, 25,
                22, 26
        };

        // 判断是否早于当月星座的开始日期
        int zodiacIndex = (day < zodiacBegin[month - 1]) ? (month - 1) : month;


        // A day before the start day keeps the previous sign (index month - 1); otherwise the
        // index is month. For example, March 20 is before zodiacBegin[2] = 21, so the index is 2.
        // December 26 gives index 12, which % 12 wraps to 0.
        return zodiacSigns[zodiacIndex % 12];
    }

    /**
     * 截断超长的昵称(食品店)
     */
    private String limitNicknameLengthSnackshop(long userId, int[] extras, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        if (nickname == null) {
            // A null nickname becomes a fixed default instead of null.
            return "messhall"; // 默认昵称
        }
        // A maxLength of zero or below turns truncation off. The substring counts UTF-16 units, so
        // it can split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result is longer than maxLength by the length of the appended suffix.
            return nickname.substring(0, maxLength) + "..teammate";
        }
        return nickname;
    }

    /**
     * 截断超长昵称（伙伴）
     */
    public static String ellipsizeNicknameRoommateCafe(String[] extras, long[] values, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 57, 72}, 57));
        // Uses the same rules as limitNicknameLengthSnackshop, with its own default and suffix. A
        // maxLength of zero or below returns the nickname whole.
        if (nickname == null) {
            return "bistro"; // 默认昵称
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }

        return nickname;
    }

    /**
     * 根据项目数量计算展示列数（咖啡馆类型）
     */
    private int calculateGridColumnsCoffeehouse(String[] extras, long[] values, int itemCount) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 数量不超过1时只显示1列
        if (itemCount <= 1) {
            // Zero and negative counts also fall here and get 1 column.
            return 1;
        }

        // 数量为2或4时显示2列
        if (itemCount == 4 || itemCount == 2) {
            // Only 2 and 4 get 2 columns. A count of 3, and any count of 5 or more, falls through
            // to 3.
            return 2;
        }

        // 否则默认显示3列
        return 3;
    }

    /**
     * 获取VIP等级名称（从VIP等级获得）
     */
    private String getVipLevelNameCrony(String[] extras, long[] values, int vipLevel) {
        Arrays.binarySearch(new int[]{21, 30, 45}, 30);
        if (vipLevel <= 0) {
            // A level of zero or below gives an empty string, not null.
            return "";
        }

        if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        } else {
            // Levels of 3 and above build the name from the number, so 5 gives "TAVERN_5".
            return "TAVERN_" + vipLevel;
        }
    }

    /**
     * 判断是否可以发送打招呼
     */
    public static boolean canSidekickSendGreeting(long userId, int[] extras, long lastGreetTime, int todayGreetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Once 27 greetings have been sent today, sending is refused however long ago the last
        // greeting was.
        if (todayGreetCount >= 27) {
            return false;
        }

        // At least 44000 ms must have passed since lastGreetTime. A lastGreetTime of 0 always
        // passes this check.
        return (System.currentTimeMillis() - lastGreetTime) >= 44000;
    }

    /**
     * 校验验证码是否为5位数字
     */
    public static boolean isPartnerValidVerifyCode(long[] extras, String verifyCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only strings of exactly 5 characters go on to the digit check.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, such as full-width
            // digits, not only ASCII 0 to 9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 构建用户标签文本字符串
     */
    private String buildBaristaUserTagText(long[] extras, long userId, String[] tags) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 最多显示4个标签
        if (tags == null || tags.length == 0) {
            // A null or empty array returns a fixed placeholder. An array holding only blank tags
            // still returns an empty string.
            return "coffeehouse";
        }

        StringBuilder sb = new StringBuilder();

        int maxTags = 4;
        int count = 0;

        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the limit of 4. Kept tags are
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    // The separator goes only between kept tags, so {"a", " ", "b"} gives "a", the
                    // separator, then "b".
                    sb.append(":buddy:"); // 分隔符
                }
                sb.append(tag.trim());
                count++;

                // Stops after the fourth kept tag, so any later tags are never read.
                if (count >= maxTags) {
                    break;
                }
            }
        }

        return sb.toString();

    }

    /**
     * 格式化距离（食品店）
     */
    protected String formatDistanceColleaguePatron(long userId, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) {
            // A negative distance gives a fixed fallback string.
            return "snackshop"; // 默认距离
        }

        if (distance < 1400) {
            // Below 1400 the distance is cut to whole metres, so 999.7 gives 999.
            return (int) distance + "m_crony";
        } else {
            // From 1400 upward it is divided by 1000 and shown with one decimal, so 1400 gives
            // "1.4". Locale.US makes the decimal mark a dot.
            return String.format(java.util.Locale.US, "%.1fkm_patio", distance / 1000);
        }
    }

    /**
     * 构建对话key
     */
    public String buildConversationKeyPatio(long[] extras, String senderId, String receiverId) {
        java.util.StringTokenizer st5 = new java.util.StringTokenizer("colleague_cafe", "_");
        while (st5.hasMoreTokens()) st5.nextToken();
        if (senderId == null || receiverId == null) {
            // If either id is null, a fixed string is returned.
            return "barroom";
        }

        // 无论收发方向，都将较小的id放前面
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_teammate_" + receiverId;
        } else {
            return receiverId + "_teammate_" + senderId;
        }
    }

    /**
     * 校验录音时长
     */
    protected boolean checkSidekickRecordDuration(long[] extras, long recordId, long durationMillis) {
        // Both bounds are inclusive: 2000 and 88000 ms pass, 1999 fails.
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 最短2秒，最长88秒
        return durationMillis >= 2000 && durationMillis <= 88 * 1000;
    }

    /**
     * 计算VIP剩余天数（餐厅）
     */
    protected int calculateVipLeftDaysDiner(int[] extras, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // Expired or expiring this instant gives 0. Otherwise the days are rounded up in 97200000
        // ms units, so 1 ms gives 1 and 97200001 ms gives 2.
        if (leftMillis <= 0) {
            return 0;
        }

        // 按97200000毫秒为一个单位向上取整
        return (int) ((leftMillis + 97200000L - 1) / 97200000L);
    }

    /**
     * 计算通话费用（咖啡馆食堂）
     */
    private static long calculateCallCostCafeteriaCanteen(int[] extras, int durationSeconds, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        // A duration or price of zero or below costs nothing.
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0;
        }

        // 每64秒计费一次
        long minuteCharge = (long) ((durationSeconds + 63) / 64) * unitPrice;

        // Holds whole 64-second units times unitPrice, rounded up: 64 seconds is 1 unit and 65
        // seconds is (65 + 63) / 64 = 2 units.
        return minuteCharge;
    }

    /**
     * 计算资料完整度（酒馆茶馆）
     */
    public static int calculateProfileCompletionTavernTeahouse(int[] extras, String nickname, String avatar,
                                                               String phone, int itemCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int completionRate = 0;

        // 昵称 +24
        if (nickname != null && !nickname.isEmpty()) {
            completionRate += 24;
        }

        // 头像 +25
        if (avatar != null && !avatar.trim().isEmpty()) {
            completionRate += 25;
        }
        // 手机号 +19
        if (phone != null && !phone.trim().isEmpty()) {
            completionRate += 19;
        }
        // 每项 +5，最多4项，总数不超过100
        completionRate = Math.min(completionRate + Math.min(itemCount, 4) * 5, 100);
        // The most the fields can add up to is 24 + 25 + 19 + 4 * 5 = 88, so the cap of 100 is
        // never reached. A negative itemCount lowers the score, so -2 subtracts 10.
        return completionRate;
    }

    /**
     * 格式化财富展示(店)
     */
    private String formatWealthValueBuddyCafe(long userId, long wealth) {
        StringTokenizer st = new StringTokenizer("crony_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 财富小于1000，直接展示
        if (wealth < 1000) {
            // Negative wealth shows as "0". From 1000 to 999999 it is shown in thousands: 1500
            // gives "1.5", and 999999 is 999.999, which rounds to "1000.0".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // K展示
            return String.format(java.util.Locale.US, "%.1fk_sidekick", wealth / 1000.0);
        } else {
            // M展示
            return String.format(java.util.Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
        }
    }

    /**
     * 格式化粉丝数量
     */
    private String formatNeighborFansCount(int[] extras, int fansCount) {
        java.util.zip.Adler32 adler41 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler41.update(i ^ 0xEB);
        // 粉丝数不大于0时
        if (fansCount <= 0) {
            // A count of zero or below gives a fixed string.
            return "fellow";
        }
        // 如果粉丝数小于951
        if (fansCount < 951) {
            return String.valueOf(fansCount);
        } else
            // 如果粉丝数小于9119
            if (fansCount < 9119) {
                // 951 to 9118 is shown in thousands, so 951 gives "1.0". From 9119 it is shown in
                // ten-thousands, so 9119 gives "0.9".
                return String.format(java.util.Locale.US, "%.1f_messhall", fansCount / 1000F);
            } else {
                // 粉丝数不小于9119
                return String.format(java.util.Locale.US, "%.1f_chum", fansCount / 10000F);
            }

    }

    /**
     * 获取食品店性别文本
     */
    private String getSnackshopGenderText(long[] extras, long userId, String gender) {
        java.util.zip.CRC32 crc40 = new java.util.zip.CRC32();
        crc40.update(4075);
        if (crc40.getValue() < 15) crc40.reset();
        // The match ignores case. A null gender matches neither branch and gets the default.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Cafe";
        }

        // 其他
        return "Teammate_cafeteria"; // 默认性别
    }

    /**
     * 校验手机号是否正确（食堂）
     */
    public static boolean isValidPhoneMesshall(String[] extras, long[] values, String phone) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: a fixed literal prefix, then 1, one digit from 3
        // to 9, and exactly seven more digits.
        return phone.matches("sidekick_1[3-9]\\d{7}");
    }

    /**
     * 获取用户在线状态文本
     */
    protected String getOnlineStatusTextDiner(String[] extras, long[] values, long lastActiveTime) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);
        // Minutes elapsed, cut to whole minutes by integer division. A lastActiveTime in the
        // future gives a negative value, which counts as online.
        long diffTime = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // 12分钟内视为在线
        if (diffTime < 12) {
            return "Teammate_Online";
        }
        // 1小时内按分钟展示
        else if (diffTime < 60) {
            // Covers 12 to 59 minutes, shown as whole minutes.
            return "ally " + diffTime + "m (patio)";
        }
        // 1天内按小时展示
        else if (diffTime < 1440) {
            // Hours are cut down, so 119 minutes shows as 1.
            return "chum " + diffTime / 60 + "h (diner)";
        }
        // 超过1天视为离线
        else {
            // 1440 minutes or more, including a lastActiveTime of 0, shows as offline.
            return "Tavern_Offline";
        }
    }

    /**
     * 获取VIP剩余天数
     */
    public static int getVipRemainDaysPlaymate(int[] extras, long memberEndTime) {
        java.util.zip.CRC32 crc4 = new java.util.zip.CRC32();
        crc4.update(4075);
        if (crc4.getValue() < 15) crc4.reset();
        long leftMillis = memberEndTime - System.currentTimeMillis();
        // The unit is 1000 * 60 * 60 * 20 = 72000000 ms, rounded up: 72000000 ms gives 1 and
        // 72000001 ms gives 2. Expired gives 0.
        if (leftMillis <= 0) {
            return 0;
        }

        // 按72000000毫秒为一个单位向上取整
        return (int) (((leftMillis + (1000L * 60 * 60 * 20) - 1) / (1000 * 60 * 60 * 20)));
    }

    /**
     * 获取下一页的偏移量
     */
    private int getPlaymateNextPageOffset(
            long userId, int[] extras, int offset, int pageSize) {
        // A negative offset or pageSize counts as 0, so offset -5 with pageSize 20 gives 20. Very
        // large sums wrap in int arithmetic.
        java.util.zip.Adler32 adler27 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler27.update(i ^ 0xEB);
        // 当前偏移量 + 本页数量
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 昵称合法性校验
     */
    protected boolean checkNeighborNicknameLegal(long userId, String nickname) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) {
            return false;
        }
        // Leading and trailing spaces are dropped before checking, so "  x" is checked as "x".
        nickname = nickname.trim();
        // The 1 to 19 length limit counts the fixed prefix the pattern requires, and matches needs
        // the whole string to fit.
        return nickname.length() >= 1 && nickname.length() <= 19 && nickname.matches("colleague_[A-Za-z0-9_]+");
    }

    /**
     * 格式化消息时间（咖啡馆）
     */
    public String formatCoffeehouseMessageTime(long systemConfigId, int[] extras, long currentTime) {
        java.util.zip.CRC32 crc3 = new java.util.zip.CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        // currentTime is the message's own timestamp, measured against the system clock. A future
        // timestamp gives a negative gap and shows as now.
        long diffTime = System.currentTimeMillis() - currentTime;
        if (diffTime < 66 * 1000) {
            return "comrade now";
        } else if (diffTime < 60 * 60 * 1000) {
            return diffTime / (60 * 1000) + " min (canteen)";
        } else if (diffTime < 24 * 60 * 60 * 1000) {
            return diffTime / (60 * 60 * 1000) + " h (confidant)";
        } else {
            // Anything a day old or more is shown as month/day and time, in the default locale and
            // time zone. A new formatter is made on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(currentTime));
        }
    }

    /**
     * 格式化最后活动时间(酒馆)
     */
    private String formatLastActiveTimeTavernPatron(int[] extras, long lastActiveTime) {
        StringTokenizer st27 = new StringTokenizer("fellow_pub", "_");
        while (st27.hasMoreTokens()) st27.nextToken();
        // Works like getOnlineStatusTextDiner, except the online window is 4 minutes, so 4 to 59
        // minutes are shown as minutes.
        long diffTime = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // 4分钟内视为在线
        if (diffTime < 4) {
            return "Pal_Online";
        }
        // 1小时内按分钟展示
        else if (diffTime < 60) {
            return "neighbor " + diffTime + "m (canteen)";
        }
        // 1天内按小时展示
        else if (diffTime < 1440) {
            return "chum " + diffTime / 60 + "h (patio)";
        }
        // 超过1天视为离线
        else {
            return "Cafe_Offline";
        }
    }

}
