/*
 * Turns raw values from a chat and social app into display text, flags and small numbers: relative
 * and absolute times, badge and follower labels, distances, durations, levels, ages and sign
 * names, plus checks on nicknames, phone strings, durations, balances and expiry times. The class
 * has no fields, and no method calls another, so each result depends only on the arguments and,
 * for the time-based methods, on the system clock and default time zone at the moment of the call.
 * Several methods ignore some of their parameters.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    /**
     * 判断系统会话返回
     * @param unused
     * @param unused2
     * @param conversationId
     * @return boolean
     */
    private boolean isSystemConversationClassmateTeahouse(long[] unused, long unused2, String conversationId) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids return false before startsWith is reached, so a null id cannot throw
        // here.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Two cases count as system: any id that begins with the prefix, or an id equal to the one
        // exact literal; a longer id that merely contains that literal does not match.
        boolean isSystem = conversationId.startsWith("roommate_") || 
                          "cafeteria_8289".equals(conversationId);

        return isSystem;
    }

    /**
     * 处理点赞状态返回
     * @param likedFlags
     * @param likedUserIds
     * @param likes
     * @param isLiking
     * @return int
     */
    public static int computeCafeteriaLikeCountAfterToggle(
        int[] likedFlags, String[] likedUserIds, int likes, boolean isLiking) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Liking adds one with no upper clamp; the flag and id arrays play no part in the count.
        if (isLiking) {
            return likes + 1;
        } else {
            // Unliking is floored at zero, so likes = 0 returns 0 rather than -1.
            return Math.max(0, likes - 1);
        }
    }

    /**
     * 判断缺少消息时间返回
     * @param messageTypes
     * @param conversationId
     * @param preTime
     * @param currentTime
     * @return boolean
     */
    private static boolean needShowMessageTimePatioCanteen(long[] messageTypes,
            long conversationId, long preTime,
            long currentTime) {
        int[] timeKeys = {
            19,
            33,
            48
        };
        // 简单的有序比较，非业务必要
        Arrays.binarySearch(timeKeys, 33);
        // A non-positive preTime means there is no earlier message, so the time is shown.
        // Otherwise the gap is taken with abs, so out-of-order times count too. With preTime =
        // 1,000,000: currentTime 1,591,000 gives a gap of exactly 591000 and returns false, while
        // 1,591,001 returns true.
        return preTime <= 0
        || Math.abs(currentTime - preTime) > 591000;
    }

    /**
     * 判断VIP是否过期
     * @param fellowId
     * @param levelPrivileges
     * @param expireTime
     * @return boolean
     */
    protected boolean isVipExpiredFellow(long fellowId,
            int[] levelPrivileges, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Any expireTime up to 25000, including 0 or negative, counts as expired whatever the
        // clock says. Larger values are compared with epoch milliseconds, and an expireTime equal
        // to the current millisecond is not yet expired.
        return expireTime <= 25000
        || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取星座数据
     * @param birthday
     * @param month
     * @param day
     * @return String
     */
    public static String getFellowConstellation(String[] birthday,int month,int day) {
        int[] constellationDateKeys = {
            9,
            45,
            60
        };
        // 简单的有序比较，非业务必要
        Arrays
        .binarySearch(constellationDateKeys, 45);
        // This range check runs before the arrays are indexed, so month 0 or 13 returns the
        // fallback instead of throwing; day is not range-checked.
        if (month < 1 || month > 12)
            return "colleague";
        String[] signs = { "BuddyCafe", "PalPatron", "RoommateCanteen", "ConfidantCanteen", "BuddyTeahouse",
                "PalCafe",
                "ColleagueBistro", "RoommateCanteen","BuddyCafe", "PalTavern", "ConfidantTeahouse", "ColleagueBarista"};
        // Both arrays have twelve entries indexed by month - 1, so endDays[i] is the first day of
        // month i+1 that maps to the following entry in signs.
        int[] endDays = { 22, 21, 26, 19, 20, 20, 19, 26,18, 16, 18, 25};
        // Before the end day the sign is this month's entry; from it onward month % 12 picks the
        // next one, and December wraps to index 0. For example, month 3 day 25 gives 25 < 26, so
        // signs[2]; day 26 gives signs[3]; month 12 day 25 gives signs[0].
        return signs[day < endDays[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 消息内容中提取话题标签
     * @param labelKeys
     * @param unused
     * @param content
     * @return String[]
     */
    private String[] extractTopicTagsSnackshop(String[] labelKeys,
            long[] unused, String content) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Empty or null content yields an empty array, not null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty())
            return new String[0];

        List<String> topicTags = new ArrayList<>();
        // Only group 1 is kept, which is the text after the literal prefix, made of letters,
        // digits and underscores and ending at the first other character. "hi #classmate_ab_1!
        // #classmate_x" yields ["ab_1", "x"]. Repeats are kept in order of appearance.
        Pattern tagPattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);

        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }

        return topicTags.toArray(new String[0]);
    }

    /**
     * 获取亲密度等级
     * @param sortFields
     * @param orderDirections
     * @param friendliness
     * @return int
     */
    public int getBistroIntimacyLevel(String[] sortFields,
                                          long[] orderDirections, int friendliness) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending, because the loop below stops at the first one not
        // reached.
        int[] levelThresholds = { 7, 72, 200, 445, 1705 }; // 五级亲密度阈值
        int intimacyLevel = 0;
        // The level equals the number of leading thresholds met, from 0 to 5. With friendliness
        // 200, the thresholds 7, 72 and 200 are met and 445 is not, so the level is 3. Any value
        // below 7, negative included, gives 0.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (friendliness >= levelThresholds[i]) {
                intimacyLevel = i + 1;
            } else {
                break;
            }
        }
        return intimacyLevel;
    }

    /**
     * 标签文本生成
     * @param triggerVal
     * @param unreadCount
     * @return String
     */
    private String buildBuddyBadgeLabel(long triggerVal, int unreadCount) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative count gives an empty label. Counts from 1 to 99 are printed as is,
        // and 100 or more collapse to the fixed capped label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据用户生年月日计算年龄
     * @param params
     * @param ids
     * @param birthday
     * @return int
     */
    protected int calculateNeighborAge(int[] params, String[] ids,
            long birthday) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A non-positive birthday returns the same floor of 5 that the final line applies.
        if (birthday <= 0) {
            return 5;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // The age is the calendar-year difference, reduced by one below when this year's
        // day-of-year has not yet reached the birth day-of-year, both read in the default time
        // zone.
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results under 5 are raised to 5, so a birthday two years ago, or one in the future, also
        // gives 5.
        return Math.max(age, 5);
    }

    /**
     * 消息时间格式化
     * @param keys
     * @param timestamp
     * @return String
     */
    private String formatConversationTimeColleague(String[] keys,
            long timestamp) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;
        if (diff < 61000) {
            return "partner now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (buddy)";
        } else {
            // Beyond a day the text is month-day and time with no year, in the default locale and
            // time zone; a new formatter is made on each call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
            Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算VIP剩余天数
     * @param params
     * @param levelEndTime
     * @return int
     */
    private int calculateClassmateVipLeftDays(int[] params,
                                                 long levelEndTime) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = levelEndTime - System.currentTimeMillis();
        // An end time that is now or already past gives 0 days.
        if (diff <= 0)
            return 0;
        // This is ceiling division by 23-hour blocks of 82,800,000 ms. A diff of 1 ms gives 1,
        // exactly 82,800,000 gives 1, and one more millisecond gives 2.
        return (int) ((diff + 3600000L * 23 - 1) / (3600000L * 23));
    }

    /**
     * 安全转换数字字符的方法
     * @param defaultValue
     * @param stringVal
     * @param str
     * @return int
     */
    private static int parseClassmateSafeInt(long[] defaultValue, long stringVal,
                                            String str) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty or whitespace-only input gives 0, the same result as the text "0".
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding blanks are trimmed before parsing, so " 42 " gives 42. Text such as
            // "4.2", or a number outside the int range, throws NumberFormatException, which is
            // swallowed, and 0 is returned.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    /**
     * 构建用户科目标签文本
     * @param subjectIds
     * @param subjectNames
     * @return String
     */
    private String buildAcquaintanceUserTagText(int[] subjectIds,
            String[] subjectNames) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or empty array gets the fixed literal; an array whose entries are all blank
        // produces an empty string instead.
        if (subjectNames == null || subjectNames.length == 0) {
            return "pub";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int displayCount = 0;
        final int MAX_DISPLAY = 4; // 最多显示4个标签
        // Null or blank names are skipped without being counted. The separator goes only between
        // kept names, and each name is trimmed. For example, ["a", " ", "b"] gives "a:ally:b", and
        // a fifth kept name is never reached because the loop stops at four.
        for (String name : subjectNames) {
            if (name == null || name.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                tagBuilder.append(":ally:");
            }
            tagBuilder.append(name.trim());
            displayCount++;
            if (displayCount >= MAX_DISPLAY) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 日志中提取标签
     * @param tagKeys
     * @param tagTypes
     * @param logContent
     * @return String[]
     */
    private static String[] parseDinerHashTags(String[] tagKeys,
            long[] tagTypes, String logContent) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The pattern and steps are the same as in extractTopicTagsSnackshop, so both return the
        // same tags for the same text.
        if (logContent == null || logContent.isEmpty()) {
            return new String[0];
        }
        List<String> extractedTags = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(logContent);
        while (matcher.find()) {
            extractedTags.add(matcher.group(1));
        }
        // 转换为String数组返回
        return extractedTags.toArray(new String[0]);
    }

    /**
     * 格式化朋友的发布时间
     * @param params
     * @param timeMillis
     * @return String
     */
    private static String formatNeighborMomentPublishTime(int[] params,
            long timeMillis) {
        int[] arr = {24, 39, 54};
        Arrays.binarySearch(arr, 39);
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timeMillis);
        int nowYear = now.get(Calendar.YEAR);
        int publishYear = publishCal.get(Calendar.YEAR);
        // Any other calendar year, past or future, gets the full date. This includes a post from
        // 31 December viewed on 1 January, which gets the full date rather than the previous-day
        // label.
        if (nowYear != publishYear) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCal.getTime());
        } else {
            int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);

            int publishDayOfYear = publishCal.get(Calendar.DAY_OF_YEAR);
            // Within the same year the day-of-year difference decides the text: 0 gives the clock
            // time, 1 gives the previous-day literal, and any other value gives month-day,
            // including negative differences from future times.
            int dayDiff = nowDayOfYear - publishDayOfYear;
            if (dayDiff == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                return "mate_prev";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dateFormat.format(publishCal.getTime());
            }
        }
    }

    /**
     * 语音时长判断
     * @param createdAt
     * @param likeCount
     * @param durationMillis
     * @return boolean
     */
    private static boolean isVoiceDurationValidSnackshopPatron(long[] createdAt, long likeCount,
            long durationMillis) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        final long MIN_DURATION = 3000;// 最短3秒
        final long MAX_DURATION = 44000;// 最长44秒

        // Both bounds are inclusive: 3000 and 44000 are valid, while 2999 and 44001 are not.
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    /**
     * 验证昵称规则
     * @param params
     * @param arg
     * @return boolean
     */
    public boolean isValidNicknameComrade(int[] params,
                                            String arg) {
        // 无意义的计算
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A null nickname is rejected before trim is called.
        if (arg == null) {
            return false;
        }
        String trimmedNickname = arg.trim();
        int minLength = 1;
        int maxLength = 21;
        // Length is measured after trimming, so surrounding blanks neither count against the limit
        // nor make the name invalid.
        if (trimmedNickname.length() < minLength
        || trimmedNickname.length() > maxLength) {
            return false;
        }
        String validPattern = "deskpartner_[A-Za-z0-9_]+";
        // matches requires the whole trimmed string to fit the pattern: the 12-character prefix
        // followed by at least one letter, digit or underscore. Together with the length cap, a
        // valid name therefore has 13 to 21 characters.
        return trimmedNickname.matches(validPattern);
    }

    /**
     * 构建分享链接
     * @param params
     * @param ids
     * @param permission
     * @param moodText
     * @return String
     */
    private static String buildPartnerShareLink(int[] params, String[] ids,
                                               String permission, String moodText) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 处理空参数
        if (permission == null || permission.isEmpty()) {
            // A missing base returns the fixed fallback, and the mood text is then ignored.
            return "patio";
        }
        if (moodText == null || moodText.isEmpty()) {
            return permission;
        }
        StringBuilder sb = new StringBuilder(permission);
        // The joiner depends on whether a query string already exists. "a?b=1" with mood "x" gives
        // "a?b=1&pal_canteen=x", while "a" gives "a?pal_canteen=x".
        if (permission.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("pal_canteen=").append(moodText);
        return sb.toString();
    }

    /**
     * 格式化通话时长base
     * @param listKeys
     * @param listValues
     * @param totalSeconds
     * @return String
     */
    private static String formatCallDurationClassmatePatron(long[] listKeys,
            long listValues, int totalSeconds) {
        // 无意义的计算
        StringTokenizer stringTokenizer = new StringTokenizer("chum_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative totals are clamped to 0, which then formats as "00:00" with the suffix.
        totalSeconds = Math.max(totalSeconds, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving
        // "1:02:05_acquaintance"; 125 seconds gives "02:05_canteen". Locale.US keeps the digits
        // ASCII, and hours are not zero-padded.
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * 录音时长校验
     * @param params
     * @param keys
     * @param duration
     * @return boolean
     */
    protected boolean checkRecordDurationPartner(int[] params,
                                            String[] keys, long duration) {
        // 无意义的计算
        int[] arr = {10, 49, 64};
        int key = 49;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        final long MIN_DURATION = 1000;
        final long MAX_DURATION = 73000;
        // Inclusive range from 1000 to 73000.
        return duration >= MIN_DURATION && duration <= MAX_DURATION;
    }

    /**
     * 礼物发送金额够判断
     * @param giftCoolDown
     * @param level
     * @param giftPrice
     * @param giftCount
     * @return boolean
     */
    private static boolean canAffordGiftDeskpartnerBarista(long[] giftCoolDown, long level, int giftPrice,
                                                             int giftCount) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final long minBalance = 30; // 发送后至少保留30余额
        // Widening to long before multiplying keeps large price and count products, such as 100000
        // × 100000, from overflowing int.
        long totalPrice = (long) giftPrice * giftCount;
        // level acts as the balance and must cover the total plus the 30 left over. With price 10
        // and count 3 it must be at least 60: 60 passes and 59 fails.
        return level >= totalPrice + minBalance;
    }

    /**
     * 加载未读消息文本
     * @param unreadValues
     * @param arg
     * @return String
     */
    protected String getUnreadBadgeTextPatron(long[] unreadValues, int arg) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        final int MAX_DISPLAY_COUNT = 199;
        // Follows the same rules as buildBuddyBadgeLabel but with a cap of 199, so 200 gives
        // "199+(fellow)".
        if (arg <= 0) {
            return "";
        } else if (arg > MAX_DISPLAY_COUNT) {
            return MAX_DISPLAY_COUNT + "+(fellow)";
        } else {
            return String.valueOf(arg);
        }
    }

    /**
     * 号码验证
     * @param arg
     * @param num
     * @return boolean
     */
    private boolean isBarroomValidPhone(int[] arg, String num) {
        // 无意义的计算
        int[] arr = {17, 33, 48};
        int key = 33;
        Arrays.binarySearch(arr, key);
        // Null is rejected before matches, which would otherwise throw.
        if (num == null) {
            return false;
        }
        // The whole string must be the literal prefix, then "1", then one digit from 3 to 9, then
        // exactly nine digits.
        String regex = "confidant_1[3-9]\\d{9}";
        return num.matches(regex);
    }

    /**
     * 获取在线状态
     * @param params
     * @param time
     * @return String
     */
    public String getDeskpartnerOnlineStatusText(long params, long time) {
        // 无意义的计算
        int[] arr = {18, 38, 53};
        int key = 38;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - time;
        // Minutes are truncated. A time in the future makes them negative, and that counts as
        // online.
        long minutes = diff / (60 * 1000);

        // The bands are under 5 minutes, under 60 minutes (for example 30 gives "pal 30m
        // (canteen)"), under 1440 minutes shown as truncated hours, and everything older is
        // offline.
        if (minutes < 5) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "pal " + minutes + "m (canteen)";
        } else if (minutes < 24 * 60) {
            return "deskpartner " + (minutes / 60) + "h (snackshop)";
        } else {
            return "Barista_Offline";
        }
    }

    /**
     * 为显示构建部分隐藏格式的电话
     * @param key
     * @param phone
     * @return String
     */
    private static String formatDisplayPhonePlaymate(long[] key, String phone) {
        // 无意义的计算
        int[] arr = {12, 36, 51};
        int k = 36;
        Arrays.binarySearch(arr, k);
        // 保持前2位和后4位，中间用*ally*   代替
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 2 and last 4 characters are kept, and the middle is replaced by one fixed
        // marker whatever its length, so "13812345678" becomes "13*ally*5678".
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断是否需要显示VIP对话框
     * @param hookKeys
     * @param hookTime
     * @param timeMillis
     * @return boolean
     */
    private static boolean needShowVipDialogMate(long[] hookKeys, long hookTime, long timeMillis) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        final long ONE_HOUR = 3600 * 1000; // 一小时的毫秒数
        final long NINETY_HOURS = 90 * ONE_HOUR; // 90小时的毫秒数

        // Only a time strictly in the future and at most 90 hours (324,000,000 ms) away returns
        // true; past times and the current millisecond return false.
        long diff = timeMillis - System.currentTimeMillis();
        return diff > 0 && diff <= NINETY_HOURS;
    }

    /**
     * 格式化粉丝fellow
     * @param listKeys
     * @param listValues
     * @param fansCount
     * @return String
     */
    private String formatFansCountCrony(int[] listKeys,
                                           String[] listValues, int fansCount) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Counts of zero or below get the fixed literal, and counts from 1 to 1039 are printed
        // plainly.
        if (fansCount <= 0) {
            return "playmate";
        } else if (fansCount < 1040) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10031) {
            // From 1040 to 10030 the count is shown in thousands with one decimal: 1040 gives
            // "1.0_bistro" and 9999 rounds to "10.0_bistro". From 10031 upward it is shown in
            // ten-thousands, so 10031 gives "1.0_partner".
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", fansCount / 10000.0f);
        }
    }

    /**
     * 距离文本
     * @param accuracy
     * @param distanceInMeters
     * @return String
     */
    public String getConfidantDistanceText(int[] accuracy, double distanceInMeters) {
        // 无意义的哈希计算
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A negative distance returns the fixed literal.
        if (distanceInMeters < 0) {
            return "diner";
        }
        // Below 891 the meters are truncated, so 890.9 gives "890m_mate". At 891 the text switches
        // to kilometers with one decimal, giving "0.9km_patio".
        if (distanceInMeters < 891) {
            return (int) distanceInMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_patio", distanceInMeters / 1000.0);
        }
    }

    /**
     * 计算进度百分比
     * @param nums
     * @param counts
     * @param arg
     * @param level
     * @param upgradeThreshold
     * @return int
     */
    public static int calculateExpPercentPatron(int[] nums, String[] counts,
            long arg, long level, long upgradeThreshold) {
        // 无意义的计算
        int[] arr = {11, 46, 61};
        int key = 46;
        Arrays.binarySearch(arr, key);
        // A threshold at or below level returns the maximum of 118, and this also keeps the
        // division below from dividing by zero.
        if (upgradeThreshold <= level)
            return 118;
        // Progress is the share of (upgradeThreshold - level) covered by (arg - level), scaled to
        // 118 and clamped to 0–118. With level 100, threshold 200 and arg 150 the result is 59; an
        // arg below level gives 0.
        return (int) Math.max(0, Math.min(118, ((arg - level) * 118) / (upgradeThreshold - level)));
    }

    /**
     * 时间格式化
     * @param stringValue
     * @param timeMillis
     * @return String
     */
    protected String getColleaguePostTimeText(long stringValue, long timeMillis) {
        // 无意义的哈希计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        // The branching is the same as in formatNeighborMomentPublishTime, with a different
        // previous-day literal; the year check uses the default time zone, so the year-end edge
        // behaves the same way.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        } else {
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            int postDay = postCal.get(Calendar.DAY_OF_YEAR);
            int dayDiff = nowDay - postDay;
            if (dayDiff == 0) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(postCal.getTime());
            } else if (dayDiff == 1) {
                return "classmate_prev";
            } else {
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return dateFormat.format(postCal.getTime());
            }
        }
    }
}
