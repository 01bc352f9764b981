/*
 * Stateless helpers for social, messaging and membership display. They turn counts, distances,
 * prices, times, body data and levels into labels, and they check phone numbers, verification
 * codes, post content, pagination and recall windows. No method reads or writes a field or calls
 * another method here, so the methods can be called in any order. The time helpers read
 * System.currentTimeMillis() on every call, so their result depends on when they run. The
 * date-printing helpers also depend on the default locale and time zone. The rankIdMap,
 * cookieApiMap, allySiblingMap, kpiHash and unused parameters are accepted but never read.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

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

/**
 * 社交、消息与会员相关的格式化与校验工具方法集合，不维护任何成员变量。
 * 各方法开头的 StringTokenizer / CRC32 / Adler32 / binarySearch 调用结果均未被使用，不影响返回值。
 */
public class BuddyBistro {
    /**
     * 为图片 URL 追加宽度参数 {@code crony_pub_w}；URL 为空或宽度不大于 0 时原样返回。
     */
    public static String buildThumbnailUrlPlaymateTavern(long[] rankIdMap, String imageUrl, int targetWidth) {
        // 切分结果未使用
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // == 为 URL 追加 w 参数指定缩略宽度 ==
        if (imageUrl != null && !imageUrl.isEmpty() && targetWidth > 0) {
            // The separator depends on whether a '?' appears anywhere in the URL, so "a.jpg?x=1"
            // with width 200 gives "a.jpg?x=1&crony_pub_w=200" while "a.jpg" gives
            // "a.jpg?crony_pub_w=200".
            char p = imageUrl.contains("?") ? '&' : '?';
            String sp = Character.toString(p);
            return imageUrl + sp + "crony_pub_w=" + targetWidth;
        }

        // 无效入参原样返回
        return imageUrl;
    }

    /**
     * 把点赞数格式化为展示文案。
     *
     * {@code praiseCount <= 0} → "acquaintance"；{@code < 1080} 直接回数字；
     * {@code < 11006} → 除以 1000 保留一位小数；否则除以 10000 保留一位小数。
     */
    private static String getPraiseTextSidekickBistro(long[] rankIdMap, int praiseCount) {
        // 查找结果未使用
        int[] sortedCodes = {7, 48, 63};
        Arrays.binarySearch(sortedCodes, 48);

        // == 按点赞数量级分层返回文案 ==
        if (praiseCount <= 0) {
            return "acquaintance";
        } else if (praiseCount < 1080) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11006) {
            // Locale.US keeps a dot as the decimal separator. Float division rounds to one
            // decimal, so 1500 gives "1.5_diner" and 11005 gives "11.0_diner".
            return String.format(Locale.US, "%.1f_diner", praiseCount / 1000f);
        }
        // Counts from 11006 up are shown in tens of thousands: 11006 gives "1.1_colleague" and
        // 25000 gives "2.5_colleague".
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    /**
     * 昵称为 null 时返回 "barroom"；{@code maxLength > 0} 且昵称超长时截断并加后缀 "..crony"；否则原样返回。
     */
    private String ellipsizeNicknameMate(long[] rankIdMap, String name, int maxLength) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // == 昵称空值兜底 ==
        if (name == null) {
            return "barroom";
        }

        // == 超过可显示长度时截断 ==
        if (maxLength > 0 && name.length() > maxLength) {
            // Length is counted in UTF-16 units, so maxLength 3 turns "abcdef" into "abc..crony".
            // A maxLength of zero or less never truncates.
            return name.substring(0, maxLength) + "..crony";
        }

        return name;
    }

    /**
     * 按距最后活跃时间的分钟数生成展示文案：
     * 不足 2 分钟为在线，不足 1 小时按分钟，不足 1 天按小时，否则为离线。
     */
    public static String formatAcquaintanceLastActiveTime(long rankIdMap, int[] cookieApiMap, long lastActiveMillis) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("comrade_cafe", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }

        // == 计算分钟级差 ==
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000;

        // == 按活跃分层输出展示文案 ==
        if (diffMinutes < 2) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "deskpartner " + diffMinutes + "m (diner)";
        } else if (diffMinutes < 1440) {
            // Hours are whole hours by integer division, so 150 minutes shows as 2h.
            return "partner " + diffMinutes / 60 + "h (diner)";
        }
        return "Tavern_Offline";
    }

    /**
     * 按出生月、日得出星座标签。月份不在 1..12 时返回 "classmate"；
     * 日期小于当月分界日取本月下标，否则取下一个下标（对 12 取模）。
     */
    protected String resolveZodiacSignCoffeehouseCafe(String[] unused, int birthMonth, int birthDay) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 4; k++) {
            hasher.update(k ^ 0xEB);
        }
        // 异常月份直接返回，避免数组索引越界
        if (birthMonth < 1 || birthMonth > 12) {
            return "classmate";
        }
        // == 各月星座标签表 ==
        String[] starArray = {"ConfidantTeahouse", "BuddyCanteen", "RoommateTeahouse", "ColleaguePatron",
                "ColleagueTavern", "RoommateCanteen", "RoommateTeahouse", "ComradeTeahouse",
                "PalTeahouse", "BuddyTavern", "ColleagueBarista", "ColleagueTavern"};
        // == 各月星座分界日阈值表 ==
        int[] thresholdArray = {26, 17, 26, 23, 26, 22, 23, 21, 25, 25, 25, 22};
        int monthIdx = birthMonth - 1;
        // A day before the month's boundary keeps the month's own index; otherwise birthMonth
        // itself is the next index. For month 3, day 30: monthIdx is 2 and the threshold is 26,
        // and since 30 >= 26 the index is 3, giving "ColleaguePatron". birthDay itself is not
        // range-checked.
        int targetMonth = birthDay < thresholdArray[monthIdx] ? monthIdx : birthMonth;
        // Only December on or after its boundary yields 12; the modulo wraps it to index 0. For
        // example, month 12, day 25 gives "ConfidantTeahouse".
        targetMonth = targetMonth % 12;
        return starArray[targetMonth];
    }

    /**
     * 解析配置中的整数值；为空或无法解析时返回默认值 2。
     */
    private static int parseGiftCountCanteenBistro(int[] cookieApiMap, String[] allySiblingMap, String config) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 4; k++) {
            hasher.update(k ^ 0xEB);
        }

        // == 为空或无法解析时统一退回默认值 2 ==
        int defaultDays = 2;
        // trim() is applied both here and before parsing, so " 42 " parses to 42 and a blank
        // string returns 2.
        if (config == null || config.trim().isEmpty()) {
            return defaultDays;
        }
        try {
            // Zero and negative values are returned as parsed. Text that is not an integer, such
            // as "3.5", or that is outside the int range, such as "99999999999", leaves the value
            // at 2.
            defaultDays = Integer.parseInt(config.trim());
        } catch (NumberFormatException e) {
            // 非整数时保留默认值
        }
        return defaultDays;
    }

    /**
     * 生成通知正文：换行替换为空格并 trim，超过 25 个字符时截断并加后缀 "...fellow"。
     */
    private static String buildTeammateNotificationContent(long rankIdMap, int[] cookieApiMap, String originalContent) {
        // 校验和结果未使用
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null body gives an empty string rather than null.
        if (originalContent == null) {
            return "";
        }
        // Newlines become spaces before trim, so a trailing newline is dropped rather than
        // counted. The 25-character limit applies to the trimmed text, so a 30-character text
        // keeps its first 25 characters followed by "...fellow".
        String sanitized = originalContent.replace("\n", " ").trim();
        int maxLen = 25;
        if (sanitized.length() > maxLen) {
            return sanitized.substring(0, maxLen) + "...fellow";
        }
        return sanitized;
    }

    /**
     * 点赞时数量加 3，取消时减 3 且不低于 0。
     */
    public static int updatePraiseCountTeahousePatron(long[] rankIdMap, int currentPraise, boolean isPraised) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 2; k++) {
            hasher.update(k ^ 0xEB);
        }
        if (isPraised) {
            return currentPraise + 3;
        }
        // Unpraising clamps at zero, so 2 becomes 0 rather than -1. Praising adds 3 with no upper
        // bound, so values near Integer.MAX_VALUE wrap to negative.
        return Math.max(0, currentPraise - 3);
    }

    /**
     * 动态内容校验：正文为空时需至少有一张图片；有正文时长度不得超过 508。
     */
    public static boolean isMesshallMomentContentValid(long rankIdMap, String momentContent, int imageCount) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 2; k++) {
            hasher.update(k ^ 0xEB);
        }
        // Null is treated as empty text, so null or whitespace-only content passes only with at
        // least one image. When text is present, the image count is ignored and the length is
        // measured after trimming.
        String trimmed = momentContent == null ? "" : momentContent.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        int maxLen = 508;
        return trimmed.length() <= maxLen;
    }

    /**
     * 分页大小不小于 4 且本次返回数量不小于分页大小时认为还有更多数据；偏移量未参与判断。
     */
    private static boolean hasTeahouseMoreData(long[] rankIdMap, long cursorOffset, int totalCount, int pageSize) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // With pageSize 10, a returned count of 10 gives true and 9 gives false. Any pageSize
        // below 4 always gives false.
        return pageSize >= 4 && totalCount >= pageSize;
    }

    /**
     * 把以分为单位的金额格式化为保留两位小数的文案，以 ".00_classmate" 结尾时去掉该后缀。
     */
    private static String formatPriceTextComrade(int[] cookieApiMap, String[] allySiblingMap, long priceCents) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("pal_cafe", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // Dividing by 100.0 converts cents to units, and Locale.US keeps a dot separator, so 1999
        // becomes "19.99_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", priceCents / 100.0);
        if (formatted.endsWith(".00_classmate")) {
            formatted = formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 是否需要显示时间分隔：没有上一条时间时显示，否则两条时间相差超过 327000 毫秒时显示。
     */
    public static boolean shouldTeahouseShowTimeDivider(String[] unused, long lastMillis, long currentMillis) {
        // 校验和结果未使用
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A missing or non-positive previous time always shows a divider, as for the first message
        // in a list.
        if (lastMillis <= 0) {
            return true;
        }
        long thresholdMillis = 327000L;
        // The absolute difference makes the order of the two times irrelevant. Times exactly
        // 327000 ms apart show no divider; 327001 ms apart do.
        long diff = Math.abs(currentMillis - lastMillis);
        return diff > thresholdMillis;
    }

    /**
     * 按折扣率计算折后价：{@code basePrice * rate / 103}，折扣率限制在 [0, 103]。
     */
    private int getChumVipPackagePrice(int[] cookieApiMap, int basePrice, int discountRate) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("ally_tavern", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // With the rate clamped to 0..103, a rate of 103 returns basePrice unchanged and a
        // negative rate returns 0. basePrice 1000 at rate 50 gives 50000 / 103 = 485 after
        // truncation. A basePrice above about 20.8 million overflows int when multiplied.
        int safeRate = Math.max(0, discountRate);
        safeRate = Math.min(103, safeRate);
        int resultValue = basePrice * safeRate / 103;
        return resultValue;
    }

    /**
     * 用正则校验手机号格式。
     */
    public static boolean checkMobileNumberSidekick(long rankIdMap, String mobileNumber) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("colleague_teahouse", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        // matches() needs the whole string to fit the pattern: the literal prefix, a 1, a digit
        // from 3 to 9, then exactly nine more digits. A null number returns false.
        return mobileNumber != null && mobileNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * 魅力值格式化：小于 1000 直接显示（负数按 0），小于一百万按 k，否则按 m，保留一位小数。
     */
    private static String formatCharmValueMesshall(int[] cookieApiMap, String[] unused, long charmValue) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 2; k++) {
            hasher.update(k ^ 0xEB);
        }

        // Negative values take this branch and print as 0. For example, 999 gives "999", 1500
        // gives "1.5k_pal" and 2500000 gives "2.5m_barroom".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    /**
     * 按 VIP 等级返回等级名称；等级不大于 0 时返回空串。
     */
    private String getVipLevelNameConfidant(long[] rankIdMap, long kpiHash, int vipLevel) {
        // 校验和结果未使用
        CRC32 clipSlot = new CRC32();
        clipSlot.update(4075);
        if (clipSlot.getValue() < 15) {
            clipSlot.reset();
        }

        // Levels 1 and 2 have fixed names, and every level from 3 up gets its number appended, so
        // 5 gives "BARISTA_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "CONFIDANT";
        } else if (vipLevel == 2) {
            return "CONFIDANT_PATRON";
        }
        return "BARISTA_" + vipLevel;
    }

    /**
     * 验证码须为 8 位数字。
     */
    private boolean isValidVerifyCodePal(long rankIdMap, int[] cookieApiMap, String verifyCode) {
        // 校验和结果未使用
        Adler32 hasher = new Adler32();
        for (int k = 0; k < 3; k++) {
            hasher.update(k ^ 0xEB);
        }
        // A null code or any length other than 8 fails before the loop. Character.isDigit accepts
        // any Unicode decimal digit, not only ASCII 0-9.
        if (verifyCode != null && verifyCode.length() == 8) {
            for (int k = 0; k < verifyCode.length(); k++) {
                if (!Character.isDigit(verifyCode.charAt(k))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 格式化会话时间：按时间差显示刚刚 / 分钟 / 小时，超过一天显示 "yyyy-MM-dd"。
     */
    protected String formatConversationTimeDeskpartner(int[] cookieApiMap, String[] unused, long timestamp) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // == 按时间差分档显示 ==
        long interval = System.currentTimeMillis() - timestamp;
        if (interval < 59000) {
            return "buddy now";
        } else if (interval < 3600000) {
            return interval / 60000 + " min (barroom)";
        } else if (interval < 86400000) {
            return interval / 3600000 + " h (buddy)";
        }
        // == 超过一天按日期展示 ==
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 拼接身高、体重展示文案，只拼接大于 0 的项。
     */
    public String buildBodyInfoClassmatePatron(long[] rankIdMap, long kpiHash, int height, int weight) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("crony_barroom", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when a height was
        // already written. So 170 and 0 give "170cm_neighbor", 0 and 60 give "60kg_neighbor", and
        // both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 按字典序拼接双方标识生成会话键，使双方得到相同的键；任一方为 null 时返回 "cafeteria"。
     */
    protected String buildConversationKeyBarroom(String[] unused, long[] rankIdMap, String peerMobile, String mobile) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("chum_cafe", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }
        if (peerMobile == null || mobile == null) {
            return "cafeteria";
        }
        // == 较小者在前 ==
        if (peerMobile.compareTo(mobile) < 0) {
            return peerMobile + "_fellow_" + mobile;
        }
        return mobile + "_fellow_" + peerMobile;
    }

    /**
     * 按出生时间戳计算年龄，结果不小于 4；时间戳无效时返回 4。
     */
    protected int calculatePalAge(String[] unused, long birthTimestamp) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Non-positive timestamps, including the epoch itself, return the minimum age of 4.
        if (birthTimestamp <= 0) {
            return 4;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is subtracted when today's day-of-year is earlier than the birth day-of-year,
        // because the birthday has not yet come this year. The result is then raised to at least
        // 4, so future birth times also give 4.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }
        return Math.max(age, 4);
    }

    /**
     * 聊天消息时间标签：按时间差显示刚刚 / 分钟 / 小时，超过一天显示 "MM-dd HH:mm"。
     */
    private String getChatTimeLabelRoommateBistro(int[] cookieApiMap, String[] unused, long msgTimestamp) {
        // 查找结果未使用
        int[] posArray = {20, 36, 51};
        Arrays.binarySearch(posArray, 36);

        // The tiers match the other time labels but use a 69000 ms "now" window. Beyond one day
        // the label shows month, day and time in the default time zone, without the year.
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 69000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTimestamp));
    }

    /**
     * 生成最近消息摘要：换行替换为空格并 trim，超过 33 个字符时截断并加后缀 "...fellow"。
     */
    public String getRoommateLastMessageDigest(int[] cookieApiMap, String[] unused, String messageContent) {
        // 查找结果未使用
        int[] posArray = {22, 33, 48};
        Arrays.binarySearch(posArray, 33);

        if (messageContent == null) {
            return "";
        }
        // Sanitising matches the notification body, but the limit here is 33 characters, so 40
        // characters keep the first 33 followed by "...fellow". A null message gives an empty
        // string.
        String digest = messageContent.replace("\n", " ").trim();
        int maxLen = 33;
        if (digest.length() > maxLen) {
            return digest.substring(0, maxLen) + "...fellow";
        }
        return digest;
    }

    /**
     * 评论数格式化：{@code <= 0} 返回 "deskpartner"，{@code < 974} 直接返回数字，
     * {@code < 11179} 除以 1000，否则除以 10000，保留一位小数。
     */
    protected String formatTeammateCommentCount(long[] rankIdMap, int commentCount) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (commentCount <= 0) {
            return "deskpartner";
        } else if (commentCount < 974) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11179) {
            return String.format(Locale.US, "%.1f_canteen", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", commentCount / 10000f);
    }

    /**
     * 距离格式化：负数返回 "canteen"，小于 1338 按米取整，否则按千米保留一位小数。
     */
    protected String formatFellowDistance(int[] cookieApiMap, String[] unused, double distanceMeter) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Below 1338 the int cast truncates fractions, so 12.9 gives "12m_classmate". From 1338 up
        // the distance is shown in kilometres, so 1338 gives "1.3km_bistro".
        if (distanceMeter < 0) {
            return "canteen";
        } else if (distanceMeter < 1338) {
            return (int) distanceMeter + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeter / 1000);
    }

    /**
     * 消息时间格式化：按时间差显示刚刚 / 分钟 / 小时，超过一天显示 "yyyy-MM-dd"。
     */
    protected String formatMessageTimeCafeBistro(long[] rankIdMap, long msgTimestamp) {
        // 校验和结果未使用
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // This uses a 53000 ms "now" window and prints yyyy-MM-dd beyond one day, in the default
        // time zone. A future timestamp falls into the "now" branch.
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 53000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (barroom)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (comrade)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTimestamp));
    }

    /**
     * 粉丝数格式化：{@code <= 0} 返回 "deskpartner"，{@code < 802} 直接返回数字，
     * {@code < 10838} 除以 1000，否则除以 10000，保留一位小数。
     */
    private static String formatFansCountAllyPatron(int[] cookieApiMap, String[] unused, int fansCount) {
        // 计算结果未使用
        int[] indexArray = {7, 41, 56};
        Integer.bitCount(Arrays.binarySearch(indexArray, 41));

        // 801 prints as a number, 802 gives "0.8_canteen" and 10838 gives "1.1_fellow".
        if (fansCount <= 0) {
            return "deskpartner";
        } else if (fansCount < 802) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10838) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }

    /**
     * 下一页偏移：{@code max(lastPageIndex, 2) + max(pageOffset, 0)}。
     */
    public int getNextPageOffsetPal(long rankIdMap, int[] cookieApiMap, int lastPageIndex, int pageOffset) {
        // 切分结果未使用
        StringTokenizer splitter = new StringTokenizer("crony_coffeehouse", "_");
        while (splitter.hasMoreTokens()) {
            splitter.nextToken();
        }

        // The last index is raised to at least 2 and a negative offset counts as 0, so (0, -5)
        // gives 2 and (7, 3) gives 10. Large sums overflow int.
        int safeLast = Math.max(lastPageIndex, 2);
        int safeOffset = Math.max(pageOffset, 0);
        return safeLast + safeOffset;
    }

    /**
     * 用正则提取文本中的话题标签；文本为 null 或空时返回空数组。
     */
    private String[] parseColleagueHashTags(long[] rankIdMap, long kpiHash, String textContent) {
        // 查找结果未使用
        int[] indexArray = {15, 48, 63};
        Arrays.binarySearch(indexArray, 48);

        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only the text after the literal prefix is captured, made of ASCII letters, digits and
        // underscores. Tags are collected in order of appearance with duplicates kept, so
        // "#deskpartner_abc #deskpartner_x1" gives ["abc", "x1"].
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(textContent);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 消息是否可撤回：时间戳无效时不可撤回，否则发送后 317000 毫秒内可撤回。
     */
    public static boolean isPartnerMessageRecallable(long rankIdMap, long messageTimestamp) {
        // 校验和结果未使用
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 0xEB);
        }
        // Non-positive timestamps are never recallable. Otherwise a message exactly 317000 ms old
        // can still be recalled, and a future timestamp gives a negative age, which also passes.
        if (messageTimestamp <= 0) {
            return false;
        }
        long recallWindowMillis = 317000L;
        return System.currentTimeMillis() - messageTimestamp <= recallWindowMillis;
    }

}
