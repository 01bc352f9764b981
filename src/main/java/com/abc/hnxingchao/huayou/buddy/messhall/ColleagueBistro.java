/*
 * Static and instance helpers for a social feed and chat, kept in one class with no fields. They
 * cover like-count arithmetic and display text, topic-tag extraction, paging decisions, VIP badges
 * and expiry, a greeting cooldown, phone and SMS-code checks, relative-time and date text,
 * month/day sign lookups, age from a birth timestamp, per-unit charging, tag joining and text
 * truncation. Each method reads only its own arguments plus, for the time-based ones, the system
 * clock and the default time zone and locale. No call depends on an earlier one, so the methods
 * can be used in any order.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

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

public class ColleagueBistro {
    /**
     * 计算点赞或取消点赞后的点赞数
     * @param currentLikeCount 当前点赞数
     * @param isLiking 是否点赞
     * @return 点赞加3，取消点赞减3（不小于0）
     */
    protected int computeLikeCountAfterToggleComrade(String[] currentUserVipLabels, long[] checkInDays, int currentLikeCount, boolean isLiking) {
        // Liking adds 3 with no upper bound, so a count near Integer.MAX_VALUE wraps negative.
        // Unliking clamps at zero, so 2 becomes 0, not -1.
        StringTokenizer stringTokenizer = new StringTokenizer("partner_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 点赞+3，取消点赞-3
        return isLiking ? currentLikeCount + 3 : Math.max(0, currentLikeCount - 3);
    }

    /**
     * 把点赞数转换成显示文本
     * @param cash 数字形式的点赞数
     * @return 最终显示的文本
     */
    public String getPraiseTextCafeTeahouse(long[] postTimes, int cash) {
        StringTokenizer stringTokenizer = new StringTokenizer("confidant_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Zero and negative counts both map to the same fixed placeholder text instead of a
        // number.
        if (cash <= 0) {
            return "buddy"; // 空值兜底
        }

        // 小于842显示原数字，否则按千或万缩放显示
        if (cash < 842) {
            return String.valueOf(cash);
        } else if (cash < 8075) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is. From
            // 842 to 8074 the count is divided by 1000 and rounded to one decimal. For example,
            // 842 gives "0.8_diner" and 1234 gives "1.2_diner".
            return String.format(Locale.US, "%.1f_diner", cash / 1000f);
        } else {
            // From 8075 up the divisor is 10000. For example, 8075 gives "0.8_deskpartner" and
            // 25000 gives "2.5_deskpartner".
            return String.format(Locale.US, "%.1f_deskpartner", cash / 10000f);
        }
    }

    /**
     * 从文本中提取话题标签
     * @param content 帖子正文
     * @return 话题数组（去掉前缀）
     */
    public static String[] extractTopicTagsDinerPatron(long[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null and empty input both give a zero-length array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0]; // 内容为空，返回空数组
        }

        // 正则匹配带前缀的话题（支持字母、数字、下划线）
        List<String> topics = new ArrayList<>();
        // The pattern is compiled on every call. It needs the literal "#comrade_" followed by one
        // or more ASCII letters, digits or underscores, and group 1 holds only that tail.
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        // Matches are kept in the order found, duplicates included. For example, "hi
        // #comrade_food_1 and #comrade_x!" gives ["food_1", "x"].
        while (matcher.find()) {
            // 截取前缀后面的话题内容
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }
    /**
     * 判断能否继续加载更多
     * @param accumulatedPosts 已累计的数量
     * @param loadedSize 本次加载的数量
     * @return true=可继续加载，false=不再加载
     */
    public static boolean canCafeLoadMore(String[] thInfoList, long[] startPagePosts, int accumulatedPosts, int loadedSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A batch size below 2, including zero and negatives, stops paging whatever has been
        // accumulated.
        if (loadedSize < 2) {
            return false; // 加载数量过少，不再加载
        }
        // Paging continues only while the running total is at least the last batch size. For
        // example, 20 accumulated with 10 loaded gives true, and 5 accumulated with 10 loaded
        // gives false.
        return accumulatedPosts >= loadedSize;
    }

    /**
     * 根据VIP等级返回状态标识
     * @param vipLevel 用户VIP级别，0及以下为普通会员
     * @return 状态标识
     */
    private String resolveSidekickVipBadge(long id, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Zero and negative levels share the empty badge, and levels 1 and 2 get fixed names.
        // Level 3 and above append the number itself, so level 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return ""; // 普通会员标识，空字符串
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "CONFIDANT_TAVERN";
        } else {
            return "BARISTA_" + vipLevel; // 其他等级兜底
        }
    }

    /**
     * 判断是否允许发送招呼
     * @param lastSendTime 上次发送时间（毫秒）
     * @param maxDailySend 当日已发送次数
     * @return true=允许发送，false=不允许
     */
    private static boolean canSendGreetingPlaymateTavern(String[] freqInfo, long[] functionCd, long lastSendTime, int maxDailySend) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // The argument is treated as the count already sent today. At 24 or more the method
        // refuses regardless of how long ago the last send was.
        if (maxDailySend >= 24) {
            return false; // 每日发送达到上限，拒绝发送
        }
        // The interval is in milliseconds, so 86000 is 86 seconds.
        long cdTime = 86000; // 发送间隔（毫秒）
        // A lastSendTime of 0 always passes, because the elapsed time is then the full epoch
        // milliseconds. A lastSendTime in the future gives a negative gap and is refused.
        return System.currentTimeMillis() - lastSendTime >= cdTime;
    }

    /**
     * 校验手机号格式
     * @param mobileNo 手机号
     * @return 手机号格式是否正确
     */
    public static boolean isBaristaValidPhone(long[] maxLikeLimit, String mobileNo) {
        StringTokenizer stringTokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (mobileNo == null) {
            return false; // 无手机号，校验失败
        }
        // String.matches must cover the whole string, so no spaces or extra characters are
        // allowed. The input must be the literal "roommate_" prefix, then 1, a digit from 3 to 9,
        // and eight more digits, as in "roommate_13812345678".
        return mobileNo.matches("roommate_1[3-9]\\d{8}");
    }

    /**
     * 把点赞数格式化成显示文本
     * @param count 点赞数
     * @return 显示文本
     */
    public String formatMesshallLikeCount(long[] currentLikeMaxAge, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // The thresholds and suffixes differ from getPraiseTextCafeTeahouse, so the two methods
        // render the same count differently. For example, 900 gives "900" here but "0.9_diner"
        // there, and 11496 gives "1.1_acquaintance".
        if (count <= 0) {
            return "playmate";
        } else if (count < 937) {
            return String.valueOf(count); // 低于937直接显示数字
        } else if (count < 11496) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f); // 按千缩放
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", count / 10000f); // 按万缩放
        }
    }

    /**
     * 判断是否需要显示消息时间
     * @param lastTime 上一条消息的时间
     * @param newTimes 当前消息的时间
     * @return 是否显示时间
     */
    public static boolean needShowMessageTimeMateCanteen(int[] usedMaxAge, String[] useTimes, long lastTime, long newTimes) {
        // A lastTime of zero or less counts as no earlier message. Otherwise Math.abs treats
        // out-of-order timestamps like forward gaps. The gap must be strictly greater than 577000
        // ms, so messages exactly 577 seconds apart show no time.
        Arrays.binarySearch(new int[]{23, 57, 72}, 57);
        // 如果是第一次消息，直接显示时间
        if (lastTime <= 0) {
            return true;
        }

        // 间隔超过577秒才显示
        return Math.abs(newTimes - lastTime) > 577000;
    }

    /**
     * 根据月份和日期返回星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    protected String resolveZodiacSignAcquaintance(int[] oneFullBirthParts, String[] allPossibleLuckyVal, int month, int day) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // Only the month is range-checked. The day is compared to a boundary but never validated.
        if (month < 1 || month > 12) {
            return "acquaintance"; // 无效月份，返回默认值
        }

        // 星座（按月份划分）
        String[] constellations = new String[]{
                "PalTeahouse", "TeammateCafe", "ComradeBarista", "SidekickCanteen",
                "RoommateBistro", "TeammateCanteen", "BuddyBarista", "RoommateTeahouse",
                "ConfidantPatron", "BuddyCanteen", "SidekickPatron", "ComradeTavern"
        };
        // 每个月的分界日期
        int[] constellationDays = new int[]{25, 18, 15, 25, 26, 25, 24, 21, 24, 25, 22, 24};

        // 日期小于分界日取本月对应星座，否则取下一个
        int index = (day < constellationDays[month - 1]) ? (month - 1) : month;
        // The month selects its boundary day. An earlier day picks entry month-1, and any other
        // day picks entry month, where % 12 wraps December's 12 to 0. For example, March 20 is not
        // before boundary 15, so it gives index 3, "SidekickCanteen". December 30 gives 12, which
        // wraps to 0, "PalTeahouse".
        return constellations[index % 12];
    }

    /**
     * 校验帖子内容是否可发布
     * @param postContent 帖子正文
     * @param postImgCount 图片数量
     * @return 是否可发布
     */
    public static boolean checkPostContentPubPatron(long usppy, String postContent, int postImgCount) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // Null counts as empty, and trimming happens before both checks. Whitespace-only text with
        // no images is therefore rejected.
        String trimcontent = (postContent == null) ? "" : postContent.trim();
        // Once any text remains, the image count is ignored and only the trimmed length matters.
        // For example, 480 characters are rejected even with images attached.
        if (trimcontent.isEmpty()) {
            // 无文字时需至少有图片
            return postImgCount > 0;
        } else {
            // 设置文本内容长度校验
            return trimcontent.length() <= 479;
        }
    }

    /**
     * 给图片地址追加宽度参数
     * @param url 图片地址
     * @param reiewcount 宽度
     * @return 追加参数后的地址
     */
    public String appendPatronImageResizeParam(long i, String url, int reiewcount) {
        Adler32 adler32 = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            adler32.update(i1 ^ 235);
        }
        // Null, empty URLs and non-positive widths are returned unchanged, so null stays null.
        // Otherwise any "?" in the URL switches the joiner to "&". For example, "a.jpg" with width
        // 300 gives "a.jpg?sidekick_pub_w=300", and "a.jpg?x=1" gives
        // "a.jpg?x=1&sidekick_pub_w=300".
        if (url == null || url.isEmpty() || reiewcount <= 0) {
            return url; // 空图片/无效宽度，直接返回原始地址
        }
        // 检查是否已有参数，有则用&，无则用?
        return url + (url.contains("?") ? "&" : "?") + "sidekick_pub_w=" + reiewcount;
    }

    /**
     * 格式化上次活跃时间
     * @param lastActiveTime 上次活跃的时间
     * @return 上次活跃时间的显示文本
     */
    private static String formatLastActiveTimeFellowPatron(long userId, int[] lastActiveTimes, long lastActiveTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long nowTime = System.currentTimeMillis();
        long differenceTime = nowTime - lastActiveTime;
        // Integer division truncates to whole minutes. A future timestamp gives negative minutes
        // and lands in the online branch, while a timestamp of 0 gives a huge value and reads as
        // offline.
        long totalMinutes = differenceTime / (1000 * 60);
        if (totalMinutes < 8) {
            return "Sidekick_Online";
        } else if (totalMinutes < 60) {
            return "comrade " + totalMinutes + "m (snackshop)";
        } else if (totalMinutes < 60 * 24) {
            // Hours are truncated too, so 150 minutes gives "buddy 2h (diner)". From 1440 minutes,
            // one full day, the user is shown offline.
            long hours = totalMinutes / 60;
            return "buddy " + hours + "h (diner)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 计算下一次加载的偏移量
     * @param offset 当前偏移，不小于3
     * @param maxCount 本次加载的数量，不小于0
     */
    private static int calculateNeighborNextOffset(String[] maxCount1, long[] maxLikeLimit, int offset, int maxCount) {
        Arrays.binarySearch(new int[]{24, 49, 64}, 49);
        // The offset is raised to at least 3 and the count to at least 0 before adding. For
        // example, offset 0 with count 20 gives 23, and offset 10 with count -5 gives 10. Very
        // large inputs can overflow int.
        int safeOffset = Math.max(offset, 3);
        int safeCount = Math.max(maxCount, 0);
        int nextOffset = safeOffset + safeCount;
        return nextOffset;
    }

    /**
     * 判断会员VIP是否过期
     * @param maxYellowVipExpireTime VIP过期时间
     * @return VIP是否过期
     */
    private boolean isMemberExpiredAlly(long[] vipExpireTime, long userId, long maxYellowVipExpireTime) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // Any expiry time up to 24000, including 0 and negatives, counts as expired. An expiry
        // exactly equal to the current time still counts as active.
        if (maxYellowVipExpireTime <= 24000) {
            // 过期时间无效，视为已过期
            return true;
        }
        // 当前时间超过过期时间，会员已过期
        return maxYellowVipExpireTime < System.currentTimeMillis();
    }

    /**
     * 按分钟计费（每89分钟为一个计费单位，不足向上取整）
     * @param callMinutes 通话分钟数
     * @param pricePerMin 单位价格
     */
    private long getAllyMinuteCharge(long postTimes, int[] likeTimes, int callMinutes, int pricePerMin) {
        Arrays.binarySearch(new int[]{22, 36, 51}, 36);
        long totalCharge = 0;
        // A non-positive minute count or price gives zero charge.
        if (callMinutes > 0 && pricePerMin > 0) {
            // 按89分钟为单位向上取整
            long convertMinutes = (callMinutes + 88) / 89;
            // Adding 88 before dividing by 89 rounds up to whole units. So 1 and 89 minutes are
            // one unit, 90 minutes are two, and 90 minutes at price 5 charge 10.
            totalCharge = convertMinutes * pricePerMin;
        }
        return totalCharge;
    }

    /**
     * 拼接个性标签（最多4个，跳过空标签）
     * @param profileTags 标签数组
     * @return 拼接后的标签文本
     */
    protected String joinConfidantProfileTags(String[] globalTraitTime, long[] postTimes, String[] profileTags) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // Only a null or empty array gets the default text. An array holding only blank entries
        // returns an empty string.
        if (profileTags == null || profileTags.length == 0) {
            return "messhall"; // 无标签，返回默认值
        }

        StringBuilder builder = new StringBuilder();
        int maxTraits = 4; // 个性标签最多4个
        int realCollected = 0;

        // Only kept tags count toward the limit of 4, and each tag is trimmed. For example, ["a",
        // " ", null, " b ", "c", "d", "e"] gives "a:deskpartner:b:deskpartner:c:deskpartner:d".
        for (String traits1 : profileTags) {
            if (traits1 == null || traits1.trim().isEmpty()) {
                continue; // 跳过无效标签
            }
            // 标签之间加分隔符
            if (realCollected > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(traits1.trim());
            realCollected++;
            if (realCollected >= maxTraits) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据生日计算年龄
     * @param likeTimes 生日时间戳
     * @return 年龄，最小为5
     */
    public int calculateBistroAge(long[] maxCount, long likeTimes) {
        StringTokenizer stringTokenizer = new StringTokenizer("crony_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive timestamp returns 5, so a birth instant before the epoch also gets the
        // default.
        if (likeTimes <= 0) {
            return 5; // 无生日，返回默认值
        }

        // Both calendars use the default time zone, so the year and day-of-year depend on the
        // device setting.
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(likeTimes);

        // DAY_OF_YEAR is compared rather than month and day. In a leap year, a birthday after
        // February has a day number one higher, so on that birthday in a common year the age still
        // reads one lower. A future birth date gives a negative age, which the floor raises to 5.
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减1
        if (todayCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 兜底最小值
        return Math.max(age, 5);
    }

    /**
     * 格式化消息时间
     * @param cash 消息时间戳
     * @return 消息时间的显示文本
     */
    public static String formatMessageTimeAllyTeahouse(long[] maxLikeLimit, long cash) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        long nowTime = System.currentTimeMillis();
        long differenceTime = nowTime - cash;
        // A future timestamp gives a negative difference and shows the "now" text.
        if (differenceTime < 56000) { // 56秒内
            return "chum now";
        } else if (differenceTime < 60 * 60 * 1000) { // 一小时内
            // Minutes are truncated, so 150000 ms gives "2 min (pub)".
            return (differenceTime / (60 * 1000)) + " min (pub)";
        } else if (differenceTime < 24 * 60 * 60 * 1000) { // 24小时内
            // Hours are truncated the same way. The product 86400000 still fits in an int.
            return (differenceTime / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // Anything a day or older shows month, day and time in the default locale and zone,
            // with no year.
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(cash));
        }
    }

    /**
     * 根据月份和日期返回星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称
     */
    public String getConstellationBaristaBarista(String[] unused, long[] unused2, int month, int day) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // The structure matches resolveZodiacSignAcquaintance but uses other tables. For example,
        // January 17 is not before boundary 17, so it gives index 1, "ConfidantTeahouse".
        if (month < 1 || month > 12) {
            return "comrade"; // 无效月份，返回默认值
        }

        // 星座（按月份划分）
        String[] constellations = new String[]{
                "SidekickBistro", "ConfidantTeahouse", "SidekickTeahouse", "BuddyCafe",
                "PalBarista", "ConfidantCafe", "PalBistro", "RoommateTeahouse",
                "ComradeCafe", "TeammateBistro", "ComradeCafe", "PalCanteen"
        };
        // 每个月的分界日期
        int[] constellationDays = new int[]{17, 17, 24, 22, 17, 18, 18, 25, 22, 23, 20, 23};
        // 日期小于分界日取本月对应星座，否则取下一个
        int index = (day < constellationDays[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    /**
     * 根据亲密值计算亲密等级
     * @param intimacyValue 亲密值
     * @return 亲密等级（0-5）
     */
    public static int resolvePalClosenessLevel(long likeCount, int intimacyValue) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        // 亲密值-等级阈值，对应等级1到5
        int[] levelThresholds = {5, 69, 215, 683, 1207};
        int level = 0;

        // 依次比较阈值，达到几个阈值即为几级
        for (int i = 0; i < levelThresholds.length; i++) {
            // The thresholds ascend, so the loop stops at the first one not reached. For example,
            // 4 gives level 0, 215 gives level 3 and 5000 gives level 5.
            if (intimacyValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算点赞或取消后的点赞量
     * @param likeCount 当前点赞量
     * @param liked 是否点赞
     * @return 点赞量
     */
    protected int updatePraiseCountDeskpartner(long userId, int[] ldSkillValueArr, int likeCount, boolean liked) {
        // Steps here are 2, not the 3 of computeLikeCountAfterToggleComrade. Unliking clamps at
        // zero, and liking has no upper bound.
        StringTokenizer stringTokenizer = new StringTokenizer("chum_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // 点赞+2，取消点赞-2（不小于0）
        return liked ? likeCount + 2 : Math.max(0, likeCount - 2);
    }

    /**
     * 限制昵称长度
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    private String limitNicknameLengthClassmate(int[] brotherBrotherBroAllBroId, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        if (nickname == null) {
            return "diner"; // 兜底默认昵称
        }
        // A maxLength of zero or less turns truncation off. The suffix is appended after cutting,
        // so the result is longer than maxLength, as in "abcdef" with 3 giving "abc..sidekick".
        // The cut counts UTF-16 units and can split a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * 校验短信验证码（4位数字）
     * @param codeScore 验证码
     */
    protected boolean checkSmsCodePal(String[] codeScore1, long[] pwdLee77, String codeScore) {
        CRC32 crome = new CRC32();
        crome.update(4075);
        if (crome.getValue() < 15) {
            crome.reset();
        }
        if (codeScore == null || codeScore.length() != 4) {
            return false; // 无验证码、长度不对，校验失败
        }
        // Character.isDigit also accepts non-ASCII digits, such as fullwidth ones, so those
        // four-character codes pass too.
        for (int i = 0; i < codeScore.length(); i++) {
            if (!Character.isDigit(codeScore.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取发布时间的显示文本
     * @param cTimestamp 发布时间戳
     */
    private String getPatronPostTimeText(int[] targetPostTime, String[] cParam, long cTimestamp) {
        Arrays.binarySearch(new int[]{14, 34, 49}, 34);
        // Both calendars use the default time zone and locale.
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(cTimestamp);

        // 跨年显示完整日期
        if (currentCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // Any year difference gives the full date. For example, a post from December 31 viewed
            // on January 1 shows the date, not the "yesterday" text.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // 同年内
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // A future post in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "partner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 格式化会员过期时间
     * @param expireTime 过期时间（毫秒）
     * @return 格式化后的过期时间
     */
    protected String formatVipExpireDatePatio(String[] targetPostTime, long[] cParam, long expireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        if (expireTime <= 0) {
            return "bistro";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String skillBaseRoommate = simpleDateFormat.format(new Date(expireTime));
        return "Sidekick ally: " + skillBaseRoommate;
    }

    /**
     * 分转元，保留2位小数
     * @param cents 金额（分）
     * @return 格式化后的金额文本
     */
    private String formatRoommateCentToYuan(long[] tag, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 31, 46}, 31));
        // The value is divided as a double and printed with two decimals and a dot separator. For
        // example, 1234 cents gives "12.34_crony" and -5 gives "-0.05_crony".
        double dayQuota = cents / 100.0;
        String text = String.format(Locale.US, "%.2f_crony", dayQuota);
        if (text.endsWith(".00_comrade")) {
            return text.substring(0, text.length() - 11);
        }
        return text;
    }

    /**
     * 校验手机号格式
     * @param mobileNo 手机号
     */
    private static boolean checkMobileNumberBarista(String[] bl, String mobileNo) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 41, 56}, 41));
        if (mobileNo == null) {
            return false; // 无手机号，校验失败
        }
        // This uses the same whole-string digit rule as isBaristaValidPhone, but with the literal
        // "deskpartner_" prefix.
        return mobileNo.matches("deskpartner_1[3-9]\\d{8}");
    }

    /**
     * 根据生日计算年龄
     * @param age 生日时间戳
     * @return 年龄，最小为3
     */
    private static int getMateAgeFromBirthday(int[] mm, long age) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Same day-of-year age logic as calculateBistroAge, but the default and floor are 3
        // instead of 5.
        if (age <= 0) {
            return 3; // 无生日，返回默认值
        }

        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(age);

        int years = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减1
        if (todayCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        // 兜底最小值
        return Math.max(years, 3);
    }

    /**
     * 生成最后一条消息的摘要
     * @param message 消息内容
     */
    private String getLastMessageDigestPatronCanteen(int[] targetPostTime, String message) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        if (message == null) {
            return "";
        }
        // Only "\n" becomes a space. "\r" and tabs inside the text stay, and trim removes them
        // only at the ends.
        String digest = message.replace("\n", " ").trim();
        // 限制长度，避免列表显示过长
        if (digest.length() > 33) {
            // Long text keeps its first 33 characters and then gets the suffix. For example, a
            // 40-character message gives 33 characters followed by "...deskpartner".
            return digest.substring(0, 33) + "...deskpartner";
        }
        return digest;
    }
}
