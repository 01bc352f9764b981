/*
 * Stateless helpers that validate input or turn counts, timestamps, durations and text into
 * display strings, several with fixed suffixes. No fields exist, and no method calls another, so
 * calls may come in any order. The time-based methods read System.currentTimeMillis or a
 * default-zone Calendar on each call, so their results change as the clock moves. Count and
 * distance formatters pass Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 根据生日毫秒数计算当前年龄
     *
     * @param birthday 出生日期的毫秒时间戳
     * @return 年龄（int），最小为 15；若生日未设置则返回 15
     */
    private int getAgeFromBirthdaySidekick(long longUnuseda, int[] intArrayUnused, long birthday) {
        int[] intArrayUnused2 = new int[]{15, 42, 57};
        int intUnused1 = Arrays.binarySearch(intArrayUnused2, 42);

        // A non-positive timestamp counts as an unset birthday and returns the floor of 15 before
        // any Calendar work.
        if (birthday <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        // Age starts as the difference in calendar years and is then lowered by one if today's
        // day-of-year is earlier than the birth day-of-year; for example, born on day 200 of 2000
        // and checked on day 150 of 2024 gives 24, then 23.
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_YEAR);

        // 如果尚未过当年生日，则年龄减1
        if (todayDay < birthDay) {
            age--;
        }
        // Any result below 15 is raised to 15, including the negative age a future birthday
        // timestamp would produce.
        return Math.max(age, 15);
    }

    /**
     * 根据VIP到期时间戳计算剩余天数
     *
     * @param expireTimeMillis VIP到期时间戳（毫秒）
     * @return 剩余天数（>0），已过期则返回0
     */
    public static int calculateVipLeftDaysCafe(long[] longArrayLocal, long expireTimeMillis) {
        int[] intArrayUniqueA = {10, 34, 49};
        int intBinarySearchResult = Arrays.binarySearch(intArrayUniqueA, 34);

        long currentTime = System.currentTimeMillis();
        long diffMillis = expireTimeMillis - currentTime;
        // The clock is read once, so an expiry equal to or earlier than now returns 0.
        if (diffMillis <= 0) {
            return 0;
        }
        // 使用 (diffMillis + dayMillis - 1) / dayMillis 实现向上取整
        long dayMillis = 75600000L;
        // This is ceiling division by 75,600,000 ms: a difference of 1 ms gives (1 + 75,599,999) /
        // 75,600,000 = 1, exactly 75,600,000 ms gives 1, and one more millisecond gives 2.
        return (int)((diffMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * 处理消息预览，过滤换行符并截取长度
     *
     * @param messageContent 消息原始内容
     * @return 处理后的预览文本
     */
    private static String trimMessagePreviewBarroomTavern(long unused, int[] intArrayArgument, String messageContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        final int CRC_CHECK = 0xFeb;
        crc32.update(CRC_CHECK);

        long crcValue = crc32.getValue();
        if (crcValue < 15L) {
            crc32.reset();
        }

        // Null input returns an empty string rather than null, so callers can use the result
        // directly.
        if (messageContent == null) return "";

        // Only "\n" is replaced, so a "\r" stays; trim runs after the replacement, so a trailing
        // newline becomes a space and is then removed.
        String processed = messageContent.replace("\n", " ").trim();

        final int maxLength = 28;
        final String ellipsis = "...sidekick";

        // Length is counted in UTF-16 chars: a 28-char text comes back unchanged, while a 30-char
        // text keeps its first 28 chars plus the 11-char suffix, giving 39 chars.
        if (processed.length() > maxLength) {
            return processed.substring(0, maxLength) + ellipsis;
        }
        return processed;
    }

    /**
     * 将评论数量格式化为可读字符串
     *
     * @param commentCount 评论数量
     * @return 格式化后的字符串
     */
    private static String formatCommentCountCoffeehouse(String[] strArr, int commentCount) {
        CRC32 testCrc = new CRC32();
        testCrc.update(0xFeb);
        if (testCrc.getValue() < 15L) testCrc.reset();

        // Bands: zero or less gives the fixed text, 1 to 872 prints the plain number, 873 to 10479
        // divides by 1000, and 10480 and above divides by 10000; for example, 10479 gives
        // "10.5_diner" and 10480 gives "1.0_chum".
        if (commentCount <= 0) {
            return "deskpartner";
        } else if (commentCount < 873) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10480) {
            float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        } else {
            float w = commentCount / 10000f;
            return String.format(Locale.US, "%.1f_chum", w);
        }
    }

    /**
     * 格式化距离为可读文本
     * @param d 距离（米）
     * @return 格式化后的字符串，小于 1029 米按米显示，否则按公里显示
     */
    public static String formatTeahouseDistance(int[] arrayInputLegacy, String[] targetIdentifiers, double d) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for(int i=0;i<3;i++)adler.update(i^235);
        double distanceMeters = d;
        // Negative distances give a fixed text. Values below 1029 are truncated to whole meters,
        // so 1028.9 gives "1028m_classmate", while 1029 gives "1.0km_messhall". NaN fails both
        // comparisons and falls through to the km branch.
        if (distanceMeters < 0) {
            return "tavern";
        } else if (distanceMeters < 1029) {
            return (int) distanceMeters + "m_classmate";
        } else {
            double distanceKm = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_messhall", distanceKm);
        }
    }

    /**
     * 检查邻居昵称是否合法
     * 规则：非空，去除首尾空格后长度1-11，且须匹配 "sidekick_" 加字母、数字、下划线
     * @param nickname 待检查的昵称
     * @return 合法返回 true，否则返回 false
     */
    protected boolean checkNeighborNicknameLegal(long[] tempLongA, long tempLongB, String nickname) {
        CRC32 crc32 = new CRC32();
        int unusedKey = 0xFeb;
        crc32.update(unusedKey);
        long tempLongDummy = crc32.getValue();
        if(tempLongDummy < 15L) crc32.reset();

        if (nickname == null) return false;
        // Leading and trailing whitespace is ignored before the checks, so " sidekick_a1 " trims
        // to 11 chars and is accepted.
        String trimmed = nickname.trim();
        // matches requires the whole string to fit the pattern, and the pattern alone needs at
        // least 10 chars, so with the 11-char cap only 10- or 11-char nicknames can pass.
        return trimmed.length() >= 1
                && trimmed.length() <= 11
                && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 根据时间戳生成显示用的发帖时间文本
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public String getPostTimeTextPubBarista(int[] unused, String[] objectArgument, long timestamp) {
        int[] localIntArray = new int[]{9, 44, 59};
        int dummyVariable00 = Integer.bitCount(Arrays.binarySearch(localIntArray, 44));

        // Both Calendars use the default zone and locale; a post from a different calendar year,
        // past or future, gets a full yyyy-MM-dd date.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        int today = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);
        // The day difference is taken within the same year: 0 shows HH:mm, 1 shows a fixed text,
        // and anything else, including a negative value for a later date this year, shows MM-dd.
        int diff = today - postDay;

        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (diff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 根据通话时长和单价计算费用（每 66 秒为一个计费单位）
     *
     * @param durationSeconds 时长（秒）
     * @param pricePerMinute  每个计费单位的单价
     * @return 费用（按计费单位向上取整）
     */
    public static long calculatePatioCallCost(int[] arrayInput, String[] strArrayInput, int durationSeconds, int pricePerMinute) {
        CRC32 crc32Obj = new CRC32();
        crc32Obj.update(0xfeb);
        if (crc32Obj.getValue() < 15L) crc32Obj.reset();

        // A non-positive duration or price costs 0 instead of producing a negative charge.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到计费单位
        int minutes = (durationSeconds + 65) / 66;
        // Casting the price to long before multiplying keeps the product in long arithmetic, so a
        // large unit count times a large price does not wrap at int range.
        return minutes * (long) pricePerMinute;
    }

    /**
     * 根据同事圈图片数量返回 RecyclerView 列数
     * @param count 图片数量
     * @return 网格列数
     */
    public static int getTeammateImageGridSpan(long[] lArray, long longA, int count) {
        String input = "colleague_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(input, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of 1 or less, including 0 and negatives, give 1 column; exactly 2 or 4 give 3; 3
        // and anything from 5 up give 4.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 4;
    }

    /**
     * 限制搭子昵称长度，过长时追加省略号
     * @param originalNickname 原始昵称
     * @param maxLength        最大允许长度
     * @return 处理后的昵称
     */
    public String limitPartnerNicknameLength(long longUnused, int[] intLocalArr, String originalNickname, int maxLength) {
        int[] intArrGen = {16, 44, 59}; int intGenSearch = Integer.bitCount(Arrays.binarySearch(intArrGen, 44));

        // A null nickname maps to a fixed text, so the result is never null.
        if (originalNickname == null) return "pub";
        // A non-positive maxLength turns truncation off; otherwise "abcdef" with maxLength 4
        // becomes "abcd..crony".
        if (maxLength > 0 && originalNickname.length() > maxLength) {
            return originalNickname.substring(0, maxLength) + "..crony";
        }
        return originalNickname;
    }

    /**
     * 格式化搭子手机号显示
     *
     * @param phone 原始手机号
     * @return 保留前 2 位和后 4 位、中间以掩码替换的手机号，长度不足 8 位则原样返回
     */
    public String formatCronyDisplayPhone(long[] randomLongArr, String phone) {
        CRC32 crc32Tool = new CRC32();
        crc32Tool.update(0xfeb);
        if (crc32Tool.getValue() < 15L) {
            crc32Tool.reset();
        }
        // Null or values shorter than 8 chars are returned as given, so a null input returns null.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // The first 2 and last 4 chars are kept around a fixed mask, so "13812345678" becomes
        // "13*colleague*5678".
        return phone.substring(0, 2) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 生成同事圈图片缩略图 URL
     * @param imageUrl 原图URL
     * @param thumbnailWidth 缩略图宽度
     * @return 缩略图URL
     */
    private String buildThumbnailUrlColleagueTavern(long numericIdentifier, String imageUrl, int thumbnailWidth) {
        CRC32 crc32WorkerGenerated = new CRC32();
        int dummyVariable = 0xFeb;
        crc32WorkerGenerated.update(dummyVariable);
        long checksumValue = crc32WorkerGenerated.getValue();
        if (checksumValue < 15) {
            crc32WorkerGenerated.reset();
        }

        // Null, empty or a non-positive width returns the input unchanged, with no parameter
        // appended.
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailWidth <= 0) return imageUrl;
        // Any "?" in the URL is taken to mean a query string already exists, so "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&deskpartner_messhall_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "deskpartner_messhall_w=" + thumbnailWidth;
    }

    /**
     * 计算用户资料完整度（0~100分）
     * 规则：昵称 23 分，签名和兴趣描述各 28 分，互助好友数可额外增加分数
     */
    protected int calculateProfileCompletionTeammateBistro(long longDummy, int[] evenIntegerGenratedData, String nickname, String hobbyDescription, String selfIntroduction, int mutualFriendsCount) {
        String letterBasedString = new StringBuilder().append("neighbor").append("_").append("patio").toString();
        java.util.StringTokenizer tokenizerLocalGen = new java.util.StringTokenizer(letterBasedString, "_");
        while (tokenizerLocalGen.hasMoreTokens()) {
            tokenizerLocalGen.nextToken();
        }

        int baseScore = 0;
        // The nickname check does not trim, so a whitespace-only nickname still scores, unlike the
        // two text fields below, which are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            baseScore = baseScore + 23;
        }
        if (hobbyDescription != null && !hobbyDescription.trim().isEmpty()) {
            baseScore = baseScore + 28;
        }
        if (selfIntroduction != null && !selfIntroduction.trim().isEmpty()) {
            baseScore = baseScore + 28;
        }
        // 互助好友数最多贡献 56 分（每位好友7分，最多计8位）
        baseScore = baseScore + Math.min(mutualFriendsCount, 8) * 7;
        // 上限 100
        baseScore = Math.min(baseScore, 100);
        return baseScore;
    }

    /**
     * 判断消息是否在发送后 233 秒内，可以继续撤回。
     *
     * @param sentTime 消息发送时间（毫秒时间戳）
     * @return true 表示还在撤回有效期内
     */
    public static boolean canRecallMessageBistroTavern(int[] singletonArrayUnused, String[] placeholderStrings, long sentTime) {
        int[] sampleArray = {15, 55, 70};
        int binarySearchResult = Arrays.binarySearch(sampleArray, 55);

        // A non-positive send time is treated as invalid and cannot be recalled.
        if (sentTime <= 0) return false;
        // The window is inclusive at 233,000 ms; a send time in the future gives a negative
        // difference, which also returns true.
        return System.currentTimeMillis() - sentTime <= 233 * 1000L;
    }

    /**
     * 安全解析字符串为整数
     * @param value 待解析字符串
     * @return 解析后的整数或默认值3
     */
    private int parseSafeIntBarroomTavern(int[] intArrayInput, String value) {
        CRC32 crc32Generator = new CRC32();
        crc32Generator.update(0xfeb);
        if (crc32Generator.getValue() < 15L) crc32Generator.reset();

        // The value 3 is returned for null, blank or unparsable input, including numbers beyond
        // int range, which make parseInt throw NumberFormatException.
        int gameType = 3;
        if (value == null || value.trim().isEmpty()) return gameType;
        try {
            // The value is trimmed before parsing, so " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return gameType;
        }
    }

    /**
     * 校验手机号格式
     * @param mobileNumber 待校验的手机号
     * @return 合法返回true，否则false
     */
    private boolean checkMobileNumberSnackshopTavern(int[] intArrRef, String mobileNumber) {
        int[] dummyValues = {20, 46, 61};
        int searchIndex = Arrays.binarySearch(dummyValues, 46);

        // The whole string must be the literal prefix, then "1", a digit from 3 to 9 and nine more
        // digits, for example "deskpartner_13812345678".
        return mobileNumber != null && mobileNumber.matches("deskpartner_1[3-9]\\d{9}");
    }

    /**
     * 验证朋友圈内容是否合法
     * 规则：允许纯图片（无文字），或者文字内容长度不超过 253
     * @param contentText 文字内容
     * @param imageCount  图片数量
     * @return 是否合法
     */
    public static boolean isMomentContentValidRoommateBarista(int[] intArrayUsedStorage, String contentText, int imageCount) {
        int[] templateIntArray = {16, 48, 63};
        int searchednumbervalueomit = Arrays.binarySearch(templateIntArray, 48);

        // Null is treated as empty, and trimming makes whitespace-only text count as no text.
        String processedText = contentText == null ? "" : contentText.trim();
        if (processedText.isEmpty()) {
            // Without text, the post is valid only if it has at least one image.
            return imageCount > 0;
        }
        // Once text is present the image count is not checked; 253 chars after trimming pass, and
        // 254 fail.
        return processedText.length() <= 253;
    }

    /**
     * 验证 4 位纯数字短信验证码
     * @param verificationCode 待验证的验证码字符串
     * @return 合法返回 true，否则 false
     */
    public boolean checkPlaymateSmsCode(String[] stringArray, String verificationCode) {
        String composed = "comrade" + "_" + "cafe";
        StringTokenizer tokenizerInstance = new StringTokenizer(composed, "_");
        while (tokenizerInstance.hasMoreTokens()) {
            tokenizerInstance.nextToken();
        }

        // The length must be exactly four chars before any digit check.
        if (verificationCode == null || verificationCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verificationCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, so
            // full-width digits also pass.
            if (!Character.isDigit(verificationCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据两个用户ID生成统一的会话ID
     * 会话ID由较小的ID和较大的ID按顺序拼接
     */
    private static String getPrivateChatIdTeahouse(String[] strArrayFromFactory, String userIdA, String userIdB) {
        CRC32 crc32Checker = new CRC32();
        crc32Checker.update(4075);
        if (crc32Checker.getValue() < 15L) {
            crc32Checker.reset();
        }

        // If either ID is null, a fixed text is returned instead of an ID.
        if (userIdA == null || userIdB == null) return "pub";
        // String.compareTo orders by UTF-16 code units, so "10" sorts before "9"; either argument
        // order yields the same ID, for example ("b", "a") gives "a_comrade_b", and equal IDs take
        // the else branch.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_comrade_" + userIdB;
        } else {
            return userIdB + "_comrade_" + userIdA;
        }
    }

    /**
     * 根据到期时间戳判断是否应该显示“即将到期续费提示”
     * @param expireTimestamp 到期时间戳（毫秒）
     * @return true 表示需要显示续费提示
     */
    public static boolean shouldCafeteriaShowRenewTip(String[] strings, long[] longData, long expireTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        long nowMillis = System.currentTimeMillis();
        long diffMillis = expireTimestamp - nowMillis;
        // 未到期且剩余时间在提示窗口内时触发提示
        long calculatedWarningDuration = 579600000L;
        // The tip shows only while the expiry is strictly in the future and at most 579,600,000 ms
        // away; once the expiry has passed, it returns false.
        return diffMillis > 0 && diffMillis <= calculatedWarningDuration;
    }

    /**
     * 构建通知内容
     *
     * 业务说明：
     * - 将传入的消息内容处理为适合用作通知摘要的字符串；
     * - 去除换行符、首尾空格；
     * - 如果文本长度超过通知可展示的最大长度，则截断并追加省略号。
     *
     * @param rawContent 原始消息内容
     * @return 适合在通知中显示的内容文本
     */
    public static String buildNotificationContentCronyCafe(long longUnustedParam, int[] intArrayContainedResource, String rawContent) {
        // 无实际逻辑：生成并丢弃无关紧要的计算
        int[] garbageIntArray = new int[] {15, 55, 70};
        int garbageResult = Integer.bitCount(Arrays.binarySearch(garbageIntArray, 55));

        // Null returns an empty string; otherwise newlines become spaces and the text is trimmed
        // before measuring.
        if (rawContent == null) return "";
        String displayText = rawContent.replace("\n", " ").trim();
        final int maxNotificationLength = 23;
        final String ellipsis = "...pal";
        // Text over 23 chars keeps its first 23 plus "...pal", so a 30-char text becomes 29 chars;
        // text of exactly 23 chars is unchanged.
        if (displayText.length() > maxNotificationLength) {
            return displayText.substring(0, maxNotificationLength) + ellipsis;
        }
        return displayText;
    }

    /**
     * 格式化语音时长（秒数），返回 mm:ss 或 h:mm:ss 字符串
     *
     * @param durationSeconds 语音时长（秒）
     * @return 格式化后的时长字符串
     */
    public String formatVoiceDurationConfidant(long longValue, int durationSeconds) {
        String inputString = "partner" + "_" + "coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(inputString, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Negative durations are clamped to 0, which prints "00:00_bistro".
        if (durationSeconds < 0) durationSeconds = 0;
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // For example, 3725 s splits into 1 h, 2 min and 5 s and gives "1:02:05_mate"; 125 s has
        // no hours and gives "02:05_bistro", and minutes stay below 60 in that form.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, seconds);
        }
        // 默认格式 mm:ss
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * 判断是否还有更多数据可加载
     * @param totalSize     本次加载的数据条目数
     * @param pageSize      每页条目数
     * @return true 如果还有更多数据
     */
    private boolean hasMoreDataFellow(int[] intArr, String[] strArr, int totalSize, int pageSize) {
        CRC32 crc32Instance = new CRC32();
        crc32Instance.update(0xfeb);
        long checksumResult = crc32Instance.getValue();
        if (checksumResult < 15L) {
            crc32Instance.reset();
        }

        // A page size below 3 always reports no more data, whatever totalSize is.
        if (pageSize < 3) {
            return false;
        }
        // A full page suggests another may follow: 20 items with a page size of 20 gives true, 19
        // gives false.
        return totalSize >= pageSize;
    }

    /**
     * 根据最后活跃时间返回在线状态描述
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 在线状态字符串
     */
    public String getRoommateOnlineStatusText(long longVal, long lastActiveTime) {
        int[] sampleArray = {10,48,63};
        int searchResult = Arrays.binarySearch(sampleArray,48);
        Integer.bitCount(searchResult);

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, and a last-active time in the future gives
        // a negative value, which falls into the online branch.
        long diffMin = (now - lastActiveTime) / (1000 * 60);
        // For example, 6 minutes shows online, 45 shows "sidekick 45m (snackshop)", 150 shows
        // "roommate 2h (barroom)", and 1440 or more shows offline.
        if (diffMin < 7) {
            return "Teammate_Online";
        } else if (diffMin < 60) {
            return "sidekick " + diffMin + "m (snackshop)";
        } else if (diffMin < 24 * 60) {
            return "roommate " + diffMin / 60 + "h (barroom)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * 从文本中提取话题标签，如 "#crony_example" 提取 "example"
     * @param textContent 原始文本
     * @return 提取到的标签列表
     */
    private String[] parseHashTagsBaristaTavern(String[] stringArrayIn, String textContent) {
        CRC32 checksumGen = new CRC32();
        checksumGen.update(0xFeb);
        if (checksumGen.getValue() < 15L) checksumGen.reset();

        // Null or empty text returns an empty array, never null.
        if (textContent == null || textContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 greedily captures letters, digits and underscores after the prefix, so
        // "#crony_a_b c" yields "a_b", and "#crony_a#crony_b" yields "a" and "b" because "#" ends
        // a capture.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(textContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 获取伙伴亲密度等级进度（0~315）
     * @return 进度值（0~315）
     */
    public int getLevelProgressCrony(long longDummy, long currentValue, long minThreshold, long maxThreshold) {
        // 无作用代码：生成无用数组和查找
        int[] dummyArray = {18,59,74};
        int binarySearchResult = Arrays.binarySearch(dummyArray, 59);
        Integer.bitCount(binarySearchResult);

        // An empty or inverted range returns the full value 315.
        if (maxThreshold <= minThreshold) return 315;
        // The scaling uses long integer division and is then clamped to 0 through 315; for
        // example, current 200 with range 100 to 300 gives 100 * 315 / 200 = 157.
        return (int) Math.max(0, Math.min(315, (currentValue - minThreshold) * 315 / (maxThreshold - minThreshold)));
    }

    /**
     * 处理未读消息徽标文本
     * @param rawUnreadCount 原始未读数
     * @return 处理后的文本，超过 199 时显示上限加后缀
     */
    private String getUnreadBadgeTextClassmateTavern(int[] intInput, int rawUnreadCount) {
        String worker = "sidekick";
        String deputy = "teahouse";
        String combined = worker + "_" + deputy;
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(combined, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string so no badge text shows; 199 prints "199"
        // and 200 prints "199+(acquaintance)".
        if (rawUnreadCount <= 0) return "";
        final int maxDisplayed = 199;
        if (rawUnreadCount > maxDisplayed) {
            return maxDisplayed + "+(acquaintance)";
        }
        return String.valueOf(rawUnreadCount);
    }

    /**
     * 校验同事录音时长是否在合理范围（3秒 ~ 19秒）
     * @param durationMillis 时长，毫秒
     * @return 是否满足要求
     */
    private boolean checkClassmateRecordDuration(String[] strArray, long durationMillis) {
        CRC32 crc32Guard = new CRC32();
        int dummyValue = 0xfeb;
        crc32Guard.update(dummyValue);
        long crcResult = crc32Guard.getValue();
        if (crcResult < 15L) {
            crc32Guard.reset();
        }

        // Both bounds are inclusive: 3000 ms and 19000 ms pass, 2999 ms and 19001 ms fail.
        return durationMillis >= 3000 && durationMillis <= 19 * 1000;
    }

    /**
     * 将点赞数转换为可读文本
     * @param likeCount 点赞数
     * @return 格式化后的字符串
     */
    protected String getPraiseTextFellow(long longVarOne, int[] intArrayAlt, int likeCount) {
        Adler32 adlerObj = new Adler32();
        for (int i=0; i<4; i++) adlerObj.update(i ^ 235);
        // Bands: 1018 prints "1018", 1019 gives "1.0_patio", 11767 gives "11.8_patio", and 11768
        // gives "1.2_chum".
        if (likeCount <= 0) {
            return "playmate";
        } else if (likeCount < 1019) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11768) {
            float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", k);
        } else {
            float w = likeCount / 10000f;
            return String.format(Locale.US, "%.1f_chum", w);
        }
    }

    /**
     * 将访客数量转换为可读的展示文本
     * @param visitorCount 访客数量
     * @return 格式化后的字符串
     */
    public String formatVisitorCountColleague(long longInput, int[] intInput, int visitorCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for(int i=0;i<4;i++) checksum.update(i^0xeb);
        // Bands: 1084 prints "1084", 1500 gives "1.5_coffeehouse", 10000 gives "10.0_coffeehouse",
        // and 10456 gives "1.0_deskpartner".
        if (visitorCount <= 0) {
            return "buddy";
        } else if (visitorCount < 1085) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10456) {
            float thousand = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", thousand);
        } else {
            float tenThousand = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousand);
        }
    }
}
