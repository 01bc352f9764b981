/*
 * Static and instance helpers that turn raw counts, timestamps, durations, phone numbers,
 * nicknames and tag arrays into display text or yes/no checks for a social feed. No method calls
 * another, and the class has no fields, so nothing is shared and calls can come in any order.
 * Several methods read the system clock through System.currentTimeMillis or Calendar.getInstance,
 * so their results depend on the current time and the default time zone. Null or out-of-range
 * input is mapped to a fixed fallback string or a boolean rather than raising an exception.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 搭子社交工具方法
 * 包含工具：时间格式化、内容校验、数字缩写、标签处理、互动量计算、官方账号标识
 */
public class PalBarista {
    /**
     * 校验评论/帖子内容长度是否合法
     *
     * @param sensitiveWords 未使用
     * @param maxLength      未使用
     * @param content        待校验内容
     * @param minLength      内容为空时，大于0则视为合法
     * @return 是否合法
     */
    public static boolean isMomentContentValidTavernBarista(long[] sensitiveWords, long maxLength, String content, int minLength) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null content is treated as empty text, so a null and a blank string give the same
        // result.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // Only whitespace-free length counts: trimmed empty content is accepted only when
        // minLength is positive, e.g. minLength 1 gives true and 0 gives false.
        if (content.isEmpty()) {
            return minLength > 0;
        }
        // Non-empty content passes when its trimmed length is at most 473 characters, whatever the
        // two limit arguments hold.
        return content.length() <= 473;
    }

    /**
     * 计算经验进度
     *
     * @param currentExp 当前经验
     * @param longitudes 起始经验
     * @param maxExp     最大经验（升级所需）
     * @return 进度（0-308）
     */
    public static int calculateExpPercentAlly(long[] integers, long bytes, long currentExp, long longitudes, long maxExp) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 4) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // A zero or negative span would divide by zero below, so that case reports the full value
        // 308.
        if (maxExp <= longitudes) {
            return 308;
        }
        // Linear scale from longitudes to maxExp, computed in long then clamped to 0..308, e.g.
        // current 150, start 100, max 300 gives 50*308/200 = 77.
        return (int) Math.max(0, Math.min(308, (currentExp - longitudes) * 308 / (maxExp - longitudes)));
    }

    /**
     * 格式化粉丝数
     *
     * @param fansCount 粉丝数
     * @return 格式化后的字符串
     */
    public static String formatFansCountCafeBarista(long characters, int[] floats, int fansCount) {
        String tokenSource = "crony_barroom";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long count = fansCount;
        // Zero and negative counts share one fallback string.
        if (count <= 0) {
            return "mate";
        } else if (count < 994) {
            return String.valueOf(count);
        } else if (count < 8261) {
            // Values 994..8260 are shown in thousands with one decimal, e.g. 2500 gives
            // "2.5_patio".
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            // Values from 8261 up are shown in ten-thousands, e.g. 12000 gives "1.2_teammate".
            return String.format(Locale.US, "%.1f_teammate", count / 10000.0f);
        }
    }

    /**
     * 限制昵称长度（超出截断并追加后缀）
     *
     * @param nickname 昵称
     * @param maxLen   最大长度
     * @return 处理后的昵称
     */
    private static String limitNicknameLengthSidekickTavern(long[] booleans, long chars, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null gets a fixed placeholder instead of throwing.
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLen disables truncation, so the nickname is returned as is.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // Keeps the first maxLen chars and appends a suffix, e.g. "abcdef" with maxLen 3 gives
        // "abc..deskpartner", so the result is longer than maxLen.
        return nickname.substring(0, maxLen) + "..deskpartner";
    }

    /**
     * 格式化金额（分转元，保留两位小数）
     *
     * @param longitudes 金额（分）
     * @return 格式化后的金额
     */
    private static String formatBuddyCentToYuan(int[] shorts, String[] referenced, long longitudes) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long cents = longitudes;
        // Divides as a double and rounds to two decimals, e.g. 12345 gives "123.45_crony";
        // Locale.US keeps the dot as the decimal mark.
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        // When the text ends with this 12-character suffix, all 12 characters are cut off the end.
        if (formatted.endsWith(".00_playmate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 格式化语音时长
     *
     * @param durationSeconds 时长（秒）
     * @return 格式化后的时长
     */
    private static String formatVoiceDurationSnackshop(String[] jobs, long[] vegetables, int durationSeconds) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int seconds = durationSeconds;
        // Negative durations are clamped to zero and show as "00:00".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        // The hour field only appears once there is a full hour, e.g. 3725 s gives
        // "1:02:05_neighbor" and 125 s gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * 判断搭子列表是否还能加载更多
     */
    private boolean canLoadMoreMateBarista(String[] strings, int currentCount, int pageSize) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More can load only when the last page came back full and the page size is at least 4,
        // e.g. 20 of 20 gives true, 19 of 20 false, and any pageSize below 4 false.
        return pageSize >= 4 && currentCount >= pageSize;
    }

    /**
     * 根据月、日查找对应名称，日期未达到当月分界日时取当月，否则取下一月
     */
    private String getConstellationDeskpartner(long[] sex, long chars, int month, int day) {
        int searchKey = 38;
        int[] searchTable = {13, 38, 53};
        Arrays.binarySearch(searchTable, searchKey);
        // Months outside 1..12 would index past both arrays, so they get a fixed fallback.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] names = {"ComradePatron", "RoommateCanteen", "PalTeahouse", "ConfidantBistro", "ComradeBistro", "RoommateTavern", "ComradeBarista", "ComradePatron", "ConfidantTeahouse", "PalBarista", "RoommateTeahouse", "BuddyPatron"};
        int[] boundaryDays = {24, 24, 24, 20, 18, 23, 24, 19, 26, 21, 15, 15};
        // Days before the month's boundary pick that month's name, others the next one; month % 12
        // wraps December to index 0, e.g. March 10 gives index 2, March 24 index 3, December 20
        // index 0. The day itself is not range-checked.
        return names[(day < boundaryDays[month - 1]) ? (month - 1) : month % 12];
    }

    /**
     * 根据出生日期计算年龄
     *
     * @param birthday 出生时间戳
     * @return 年龄（最小为8）
     */
    private int getCafeAgeFromBirthday(int[] shorts, String[] citizenships, long birthday) {
        String tokenSource = "crony_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long birthMillis = birthday;
        // Zero or negative timestamps return the floor age 8.
        if (birthMillis <= 0) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR: the year difference is reduced by one
        // when this year's birthday day-of-year is not reached yet.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) {
            age = age - 1;
        }
        // Ages below 8 are raised to 8, so the result is never smaller.
        return Math.max(age, 8);
    }

    /**
     * 转换搭子性别文本
     *
     * @param sex 性别
     * @return 性别文本
     */
    private static String resolveSidekickSexLabel(String[] strings, String sex) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 2) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // Matching ignores case; a null sex matches neither literal and falls through to the last
        // label.
        if ("crony".equalsIgnoreCase(sex)) {
            return "Pal";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Barista";
        } else {
            return "Pal_messhall";
        }
    }

    /**
     * 判断是否为官方账号
     *
     * @param certifyInfo 认证信息
     * @return 是否为官方账号
     */
    public boolean isBarroomOfficialAccount(String[] birds, long[] students, String certifyInfo) {
        int searchKey = 32;
        int[] searchTable = {6, 32, 47};
        Integer.bitCount(Arrays.binarySearch(searchTable, searchKey));
        // Null or empty info is never official.
        if (certifyInfo == null || certifyInfo.isEmpty()) {
            return false;
        }
        // Either any value with the prefix "crony_" or the one exact literal counts as official.
        return certifyInfo.startsWith("crony_") || "coffeehouse_4972".equals(certifyInfo);
    }

    /**
     * 计算搭子亲密度等级
     *
     * @param intimacy 亲密度分数
     * @return 亲密度等级（0-5）
     */
    protected int resolveClosenessLevelRoommateBarista(long cars, int[] longs, int intimacy) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 4) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {5, 77, 229, 697, 1499};
        int level = 0;
        // The level counts how many thresholds are met, from 0 to 5, e.g. 300 passes 5, 77 and 229
        // and stops at 697, giving 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level = level + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 手机号脱敏展示（保留前3位和后4位）
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumberColleagueTeahouse(int[] shorts, String[] references, String phone) {
        int searchKey = 44;
        int[] searchTable = {8, 44, 59};
        Integer.bitCount(Arrays.binarySearch(searchTable, searchKey));
        // Null or strings shorter than 9 are returned unchanged, so short input is not masked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters around a fixed middle marker, e.g. "13812345678"
        // gives "138*neighbor*5678"; the marker length doesn't reflect how many digits were
        // hidden.
        return phone.substring(0, 3) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * 评论数格式化
     *
     * @param count 数字
     * @return 格式化后的数字
     */
    private String formatBaristaCommentCount(int[] studentTypes, int count) {
        String tokenSource = "classmate_patio";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int value = count;
        // Same bucketing as the fans format but with cut-offs 907 and 8774, e.g. 3000 gives
        // "3.0_tavern" and 20000 gives "2.0_chum".
        if (value <= 0) {
            return "roommate";
        } else if (value < 907) {
            return String.valueOf(value);
        } else if (value < 8774) {
            return String.format(Locale.US, "%.1f_tavern", value / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", value / 10000f);
        }
    }

    /**
     * 未读消息数展示
     *
     * @param unreadCount 未读数
     * @return 未读数文本
     */
    protected String formatUnreadCountSidekick(long cars, int unreadCount) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int count = unreadCount;
        // Zero or negative unread counts yield an empty string so no badge text shows.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(buddy)";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * 格式化私信/评论时间
     *
     * @param timestamp 时间戳
     * @return 格式化后的时间
     */
    private static String formatColleagueMessageTime(String[] cars, long timestamp) {
        String tokenSource = "buddy_messhall";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future gives a negative elapsed value, which falls into the first
        // branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 52 * 1000L) {
            return "neighbor now";
        } else if (elapsed < 60 * 60 * 1000L) {
            return elapsed / (60 * 1000) + " min (messhall)";
        } else if (elapsed < 24 * 60 * 60 * 1000L) {
            return elapsed / (60 * 60 * 1000) + " h (playmate)";
        } else {
            // Older than a day shows the calendar date, in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 计算通话费用（按每87秒一个计费单位，不足一个单位按一个计）
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute  每个计费单位的费用
     * @return 通话费用
     */
    private long calculatePalCallCost(long[] sex, int durationSeconds, int pricePerMinute) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A zero or negative duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division by 87 seconds: 87 s gives 1 unit, 88 s gives (88+86)/87 = 2 units.
        int units = (durationSeconds + 86) / 87;
        // The cast comes before the multiply, so the product is computed in long and cannot
        // overflow int.
        return (long) units * pricePerMinute;
    }

    /**
     * 拼接搭子标签（跳过空标签，最多5个）
     *
     * @param tags 标签列表
     * @return 拼接后的标签字符串
     */
    private static String joinProfileTagsAcquaintance(int[] birds, String[] deserializers, String[] tags) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 2) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // The fallback string applies only to a null or empty array; an array of blank tags yields
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        int joined = 0;
        StringBuilder builder = new StringBuilder();
        for (String tag : tags) {
            // Null and whitespace-only tags are skipped and don't count toward the limit; kept
            // tags are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is written before each tag after the first, so there is none at
                // either end.
                if (joined > 0) {
                    builder.append(":teammate:");
                }
                builder.append(tag.trim());
                joined = joined + 1;
                // Stops after the fifth kept tag, e.g. seven non-blank tags give five joined with
                // four separators.
                if (joined >= 5) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 根据消息类型解析消息摘要
     *
     * @param msgType 消息类型
     * @return 摘要文本
     */
    protected String resolveMessageDigestClassmate(long[] longs, int msgType) {
        String tokenSource = "acquaintance_canteen";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int type = msgType;
        // Types 3 to 7 each map to a fixed bracketed label; every other value, including
        // negatives, gets the default text.
        switch (type) {
            case 3 -> {
                return "[Sidekick]";
            }
            case 4 -> {
                return "[Tavern]";
            }
            case 5 -> {
                return "[classmate]";
            }
            case 6 -> {
                return "[teahouse]";
            }
            case 7 -> {
                return "[Teammate_partner]";
            }
            default -> {
                return "coffeehouse";
            }
        }
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 活跃时间文本
     */
    public static String formatClassmateLastActiveTime(String[] jobs, long lastActiveTime) {
        int searchKey = 41;
        int[] searchTable = {14, searchKey, 56};
        Arrays.binarySearch(searchTable, searchKey);
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, and a future timestamp gives a negative count that lands in the
        // first branch.
        long minutes = elapsed / (60 * 1000);
        // Under 10 minutes counts as online, under an hour shows minutes, under a day shows whole
        // hours, and a day or more shows the offline label.
        if (minutes < 10) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "fellow " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 校验手机号合法性
     *
     * @param phone 手机号
     * @return 是否合法
     */
    public static boolean checkMobileNumberBarroom(int[] bloodTypes, String[] positions, String phone) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 3) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // String.matches must match the whole string, so the literal prefix, then 1, then a digit
        // 3..9, then exactly nine digits are all required.
        return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * 手机号脱敏展示（保留前2位和后4位）
     *
     * @param phone 原手机号
     * @return 脱敏后的手机号
     */
    private static String formatDisplayPhoneNeighborBarista(long bytes, int[] citizenships, String phone) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 2) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // Null or strings under 8 characters come back as given.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps 2 leading and 4 trailing characters, e.g. "12345678" gives "12*partner*5678".
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断消息是否可撤回（194秒内）
     *
     * @param sendTime 发送时间戳
     * @return 是否可撤回
     */
    public boolean canRecallMessageTeahouse(int[] shorts, String[] deserializers, long sendTime) {
        int searchKey = 37;
        int[] searchTable = {7, searchKey, 52};
        Arrays.binarySearch(searchTable, searchKey);
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive at 194 seconds; a send time in the future gives a negative
        // difference and so counts as recallable.
        return System.currentTimeMillis() - sendTime <= 194 * 1000L;
    }

    /**
     * 格式化通话/视频时长
     *
     * @param seconds 时长（秒）
     * @return 格式化后的时长
     */
    protected String formatCallDurationPlaymate(String[] deserializers, long[] fruits, int seconds) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 4) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // Same split as the voice duration: negative input becomes 0, e.g. 59 s gives "00:59_cafe"
        // and 3600 s gives "1:00:00_acquaintance".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 计算VIP剩余天数（以75600000毫秒为一个单位向上取整）
     *
     * @param expireTime 过期时间戳
     * @return 剩余天数（0为已过期）
     */
    private int calculateVipLeftDaysCoffeehouse(long[] shorts, long shorts1, long expireTime) {
        int searchKey = 41;
        int[] searchTable = {13, searchKey, 56};
        Arrays.binarySearch(searchTable, searchKey);
        long remaining = expireTime - System.currentTimeMillis();
        // Expired or exactly-now expiry reports 0.
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division by 75600000 ms: 1 ms left gives 1, 75600001 ms gives 2. The int cast
        // assumes the count fits in an int.
        return (int) ((remaining + 75599999L) / 75600000L);
    }

    /**
     * 根据出生月、日查找星座名称
     *
     * @param month 出生月份
     * @param day   出生日
     * @return 星座名称
     */
    private static String resolveZodiacSignTeammateTeahouse(long birds, int month, int day) {
        int searchKey = 46;
        int[] searchTable = {17, searchKey, 61};
        Integer.bitCount(Arrays.binarySearch(searchTable, searchKey));
        // Months outside 1..12 would index past the arrays, so they get a fixed fallback.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        String[] names = {"SidekickCanteen", "ConfidantCafe", "SidekickTeahouse", "ColleagueCafe", "RoommateTeahouse", "SidekickTeahouse", "BuddyCafe", "BuddyBistro", "ComradeBistro", "SidekickBarista", "BuddyPatron", "RoommateBarista"};
        int[] boundaryDays = {26, 18, 24, 19, 18, 23, 18, 21, 23, 19, 24, 18};
        // Same lookup as the other month/day table: before the boundary day takes the month's own
        // entry, otherwise the next, wrapping December to index 0, e.g. January 26 gives index 1
        // and January 25 index 0.
        return names[(day < boundaryDays[month - 1]) ? (month - 1) : month % 12];
    }

    /**
     * 校验昵称合法性（长度+字符）
     *
     * @param nickname 昵称
     * @return 是否合法
     */
    protected boolean checkNicknameLegalCafeteriaTeahouse(long shorts, String nickname) {
        String tokenSource = "pal_pub";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Surrounding whitespace is ignored for both the length and the pattern check.
        nickname = nickname.trim();
        int length = nickname.length();
        // The trimmed length must be 3 to 12 inclusive.
        if (length < 3 || length > 12) {
            return false;
        }
        String pattern = "comrade_[A-Za-z0-9_]+";
        // The whole trimmed name must match, so it needs the 8-character literal prefix plus at
        // least one letter, digit or underscore; with the length bound only 9 to 12 characters can
        // pass.
        return nickname.matches(pattern);
    }

    /**
     * 格式化帖子发布时间
     *
     * @param postTime 帖子发布时间戳
     * @return 格式化后的时间文本
     */
    protected String getPostTimeTextSnackshop(String[] shorts, long[] floats, long postTime) {
        int searchKey = 46;
        int[] searchTable = {12, searchKey, 61};
        Arrays.binarySearch(searchTable, searchKey);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Fields 1 and 6 are Calendar.YEAR and DAY_OF_YEAR, read in the default time zone; any
        // year difference shows the full date.
        if (now.get(1) != post.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day gap is only compared within one year, so a post from late last year shows a full
        // date, not the previous-day text.
        int diffDay = now.get(6) - post.get(6);
        // Same day shows the clock time, one day back shows a fixed label, and other gaps,
        // including negative ones from future times, show month and day.
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (diffDay == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 格式化距离（米/千米）
     *
     * @param distance 距离（米）
     * @return 格式化后的距离
     */
    public static String formatDistancePatioCanteen(long strings, int[] phones, double distance) {
        Adler32 adler = new Adler32();
        long round = 0;
        while (round < 2) {
            adler.update((int) round ^ 0xEB);
            round = round + 1;
        }
        // Negative distances get a fixed fallback.
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 878) {
            // Under 878 m the value is truncated to whole meters, e.g. 500.9 gives "500m_fellow".
            return (int) distance + "m_fellow";
        }
        // From 878 m on, kilometers with one decimal under Locale.US, e.g. 1530 gives
        // "1.5km_coffeehouse".
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000);
    }

    /**
     * 点赞数展示
     *
     * @param praiseCount 点赞数
     * @return 格式化后的点赞文本
     */
    protected String getPraiseTextPubBarista(int[] bloodTypes, String[] citizenships, int praiseCount) {
        CRC32 crc = new CRC32();
        long seed = 4075;
        crc.update((int) seed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int count = praiseCount;
        // Same three tiers as the other counters, with cut-offs 859 and 11935, e.g. 5000 gives
        // "5.0_bistro" and 20000 gives "2.0_ally".
        if (count <= 0) {
            return "fellow";
        } else if (count < 859) {
            return String.valueOf(count);
        } else if (count < 11935) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0f);
        }
    }
}
