/*
 * Stateless helpers for a social app. They check input such as phone numbers, nicknames, post
 * text, voice length and balances, turn counts, prices and timestamps into display strings, look
 * up star-sign labels from per-month boundary tables, and pull hashtags out of text. The class has
 * no fields and no method calls another, so the methods can be called in any order. Several
 * methods read the current clock, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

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

public class ConfidantCafe {

    /**
     * 校验手机号
     */
    public boolean checkMobileNumberMate(String[] unusedStrings, String mobile)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // matches() must cover the whole string, so a valid value is the literal prefix, then "1",
        // a digit from 3 to 9, then exactly eight more digits. A null input returns false instead
        // of throwing.
        return mobile != null && mobile.matches("crony_1[3-9]\\d{8}");
    }

    /**
     * 格式化访客数量
     */
    public String formatVisitorCountSnackshopPatron(int[] unusedInts, int count)
    {
        int probeIndex = Arrays.binarySearch(new int[]{6, 45, 60}, 45);
        int probeBits = Integer.bitCount(probeIndex);
        // Zero and negative counts both map to the same placeholder text.
        if (count <= 0) {
            return "acquaintance";
        }

        // Below 902 the raw number is shown. Up to 9663 the count is divided by 1000, so 902 gives
        // "0.9_tavern" and 9663 gives "9.7_tavern". From 9664 it is divided by 10000, so 9664
        // gives "1.0_roommate".
        if (count < 902) {
            return String.valueOf(count);
        } else if (count < 9664) {
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    /**
     * 检查好友是否是公众号好友
     */
    public static boolean isOfficialAccountAlly(
            long[] unused,
            String accountId)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // Null or empty ids are rejected before the prefix check, so startsWith never sees a null.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // An id matches if it starts with the prefix or equals the one exact literal id.
        return accountId.startsWith("sidekick_") || "snackshop_5702".equals(accountId);
    }

    /**
     * 验证语音长度是否合法（2000~22000 毫秒）
     */
    public boolean isVoiceDurationValidNeighbor(long[] unusedLongs, long unusedValue, long duration)
    {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        // Both ends are inclusive, so 2000 and 22000 are valid and 1999 is not.
        return duration >= 2000 && duration <= 22000;
    }

    /**
     * 获取消息类型标签
     */
    public static String getMessageTypeLabelBistro(long unusedValue, int[] unusedInts, int msgType)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 3; i < len; i++) { checksum.update(i ^ 235); }
        // Only codes 5 to 9 have labels. Every other value, negative ones included, gets the
        // default.
        switch (msgType) {
            case 5: return "[Comrade]";
            case 6: return "[Teahouse]";
            case 7: return "[acquaintance]";
            case 8: return "[tavern]";
            case 9: return "[Sidekick_buddy]";

            default: return "pub";
        }
    }

    /**
     * 格式化魅力值
     */
    private String formatCharmValuePalBistro(int[] unusedInts, String[] unusedStrings, long charm)
    {
        int probeIndex = Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        // Negative values are clamped to 0. Then 1500 gives "1.5k_roommate" and 2500000 gives
        // "2.5m_messhall".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        } else if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_roommate", (double) charm / 1000);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", (double) charm / 1000000);
        }
    }

    /**
     * 给图片地址追加宽度参数
     */
    private String appendImageResizeParamSnackshop(String[] unusedStrings, String url, int targetWidth)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        int queryFlag;
        // A null or empty url comes back unchanged, so a null input gives a null result.
        if (url == null || url.isEmpty()) {
            return url;
        }

        // A width of zero or less leaves the url untouched instead of adding a useless parameter.
        if (targetWidth <= 0) {
            return url;
        }

        // The separator is "?" only when the url has no query yet. So "a.png" with width 200
        // becomes "a.png?fellow_pub_w=200", and "a.png?x=1" becomes "a.png?x=1&fellow_pub_w=200".
        queryFlag = url.contains("?") ? 0 : 1;
        return url + (queryFlag == 1 ? "?" : "&") + "fellow_pub_w=" + targetWidth;
    }

    /**
     * 根据月份和日期求星座
     */
    protected String resolveZodiacSignMatePatron(int[] unusedInts, int month, int day)
    {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        // Entry i belongs to month i+1. A date on or after that month's boundary day moves on to
        // the next entry.
        String[] signs = new String[]{"BuddyBarista", "SidekickPatron", "RoommatePatron", "TeammatePatron", "ColleagueTeahouse",
                                        "PalCafe", "SidekickBarista", "ConfidantCanteen", "RoommateBistro", "ConfidantCanteen",
                                        "ColleagueTavern", "BuddyPatron"};
        // 每月分界日期
        int[] boundaryDays = new int[]{25, 20, 20, 22, 22, 26, 23, 25, 22, 22, 20, 19};

        // month % 12 wraps December to index 0. For example, March 25 has boundary 20, so it gets
        // signs[3]; December 19 has boundary 19, so it gets signs[0]. The day itself is not
        // range-checked.
        return (day < boundaryDays[month - 1] ? signs[month - 1] : signs[month % 12]);
    }

    /**
     * 判断是否为系统会话
     */
    public static boolean isPlaymateSystemConversation(
            String[] unusedStrings,
            long[] unusedLongs,
            String conversationId)
    {
        int probeIndex = Arrays.binarySearch(new int[]{9, 57, 72}, 57);

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // Same rule as the account check: a prefix match or one exact literal id, with null or
        // empty returning false.
        return conversationId.startsWith("chum_") || "canteen_4744".equals(conversationId);
    }

    /**
     * 计算点赞或取消点赞后的数量
     */
    private static int computePubLikeCountAfterToggle(
            String[] unusedStrings,
            long[] unusedLongs,
            int likeCount,
            boolean liked)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Liking adds 3. Unliking subtracts 3 but never goes below 0, so 2 unliked gives 0.
        return liked ? likeCount + 3 : Math.max(likeCount - 3, 0);
    }

    /**
     * 格式化财富值
     */
    private static String formatMateWealthValue(long unusedValue, long wealth)
    {
        int probeIndex = Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        int probeBits = Integer.bitCount(probeIndex);

        // Same scale as the charm formatter with different suffixes. For example, 40000 gives
        // "40.0k_comrade" and a negative value gives "0".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        } else if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_comrade", (double) wealth / 1000);
        } else {
            return String.format(Locale.US, "%.1fm_diner", (double) wealth / 1000000);
        }
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isVipExpiredCafeteriaTavern(long[] unusedLongs, long unusedValue, long expireTime)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 3; i < len; i++) { checksum.update(i ^ 235); }
        long now = System.currentTimeMillis();
        // Any expiry of 28000 or less counts as expired whatever the clock says, so 0 or an unset
        // value is always expired. Otherwise the expiry is compared with the current wall-clock
        // time.
        return expireTime <= 28000L ||  expireTime < now;
    }

    /**
     * 计算礼物价格
     */
    protected long getGiftCoinCostCafeteriaBarista(long[] unusedLongs, int amount, int unitCost)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }

        // amount is raised to at least 7 and unitCost to at least 1. The cast to long comes before
        // the multiply so the product cannot overflow int. For example, amount 2 at cost 10 gives
        // 70.
        return (long) Math.max(amount, 7) * Math.max(unitCost, 1);
    }

    /**
     * 校验动态发布合法性
     */
    private boolean checkPostContentCronyTeahouse(long[] unusedLongs, String content, int imageCount)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Null becomes empty, and trimming makes whitespace-only content count as empty too.
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;     // 没有文字时至少有一张图片
        }

        // The length limit is measured after trimming, so surrounding spaces don't count against
        // the 492 characters.
        return  text.length() <= 492;
    }

    /**
     * 判断是否需要显示时间分隔
     */
    private static boolean shouldTeahouseShowTimeDivider(
            int[] unusedInts,
            long previousTime,
            long currentTime)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        // With no real previous message (zero or negative time), a divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The threshold is 160000 ms. abs() makes the order of the two times irrelevant, so
        // messages 100000 ms apart in either direction give false.
        return java.lang.Math.abs(currentTime - previousTime) > 100L * 1600L;
    }

    /**
     * 验证动态内容合法性
     */
    public static boolean isMomentContentValidComradePatron(long unusedValue, int[] unusedInts, String content, int imageCount)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 3; i < len; i++) { checksum.update(i ^ 235); }
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;     // 没有文字时至少有一张图片
        }

        // Same rule as the post check, with a lower limit of 294 characters after trimming.
        return text.length() <= 294;
    }

    /**
     * 格式化评论数量
     */
    public String formatCommentCountConfidantPatron(int[] unusedInts, String[] unusedStrings, int count)
    {
        int probeIndex = Arrays.binarySearch(new int[]{23, 57, 72}, 57);

        // Below 867 the raw count is shown. 10000 gives "10.0_messhall", and 11314 switches to the
        // larger unit as "1.1_deskpartner".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 867) {
            return String.valueOf(count);
        } else if (count < 11314) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
        }
    }

    /**
     * 验证昵称合法性
     */
    public static boolean isValidNicknameAlly(
            int[] unusedInts,
            String[] unusedStrings,
            String nickname)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 2; i < len; i++) { checksum.update(i ^ 235); }
        if (nickname == null) {
            return false;
        }

        String text = nickname.trim();
        // The regex needs the 10-character prefix plus at least one letter, digit or underscore,
        // so after trimming a nickname is valid only at 11 to 24 characters.
        return text.length() >= 1 && text.length() <= 24 && text.matches("colleague_[A-Za-z0-9_]+");
    }


    /**
     * 计算会员到期时间描述
     */
    private String getMemberExpireTextClassmate(long unusedValue, int[] unusedInts, long expire)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 3; i < len; i++) { checksum.update(i ^ 235); }

        // A non-positive expiry gives the placeholder instead of a 1970 date.
        if (expire <= 0) {
            return "snackshop";
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. It uses the default locale and time zone.
        return "Pal playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expire));
    }


    /**
     * 获取会员标识
     */
    private static String resolveVipBadgeClassmateTavern(int[] unusedInts, int level)
    {
        int probeIndex = Arrays.binarySearch(new int[]{13, 57, 72}, 57);
        int probeBits = Integer.bitCount(probeIndex);
        // Levels 0 and below give an empty badge. Levels 1 and 2 have fixed names. Any higher
        // level is appended, so 5 gives "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "COMRADE_PATRON";
        }
        return "TAVERN_" + level;
    }

    /**
     * 根据月份和日期获取星座
     */
    private static String getConstellationTeammateCanteen(long unusedValue, int month, int day)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 3; i < len; i++) { checksum.update(i ^ 235); }
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] signs = new String[]{"BuddyCafe", "ColleagueBistro", "PalTeahouse", "BuddyPatron", "TeammateTavern", "ComradePatron",
                "TeammatePatron", "ColleagueCafe", "RoommateCanteen", "BuddyBistro", "RoommateCafe", "ConfidantPatron"};
        // 每月分界日期
        int[] boundaryDays = new int[]{18, 19, 21, 24, 19, 18, 21, 26, 26, 22, 17, 24};

        // Same lookup as the other star-sign method but with its own tables. For example, January
        // 18 meets boundary 18 and gets signs[1], while January 17 gets signs[0].
        return (day < boundaryDays[month - 1] ? signs[month - 1] : signs[month % 12]);
    }

    /**
     * 格式化最后活跃时间
     */
    private String formatLastActiveTimePal(long unusedValue, int[] unusedInts, long lastUpdateTime)
    {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Integer division truncates, so 90 minutes gives "comrade 1h (messhall)". A future
        // timestamp makes elapsed negative, which falls into the first branch. Below 8 minutes
        // counts as online, then minutes up to 59, hours up to 23, and a day or more counts as
        // offline.
        long elapsed = System.currentTimeMillis() - lastUpdateTime;
        long minutes = elapsed / 60000L;

        if (minutes < 8) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            return "comrade " + (minutes / 60) + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }


    /**
     * 点赞/取消点赞后的数量
     */
    private static int updatePraiseCountBarista(
            String[] unusedStrings,
            long[] unusedLongs,
            int praiseCount,
            boolean praised)
    {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        // Same toggle as the like counter: plus 3 when praised, minus 3 floored at 0 otherwise.
        return praised ? praiseCount + 3 : Math.max(praiseCount - 3, 0);
    }

    /**
     * 点赞数格式化
     */
    public static String getPraiseTextComradeBistro(int[] unusedInts, int count)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0, len = 2; i < len; i++) { checksum.update(i ^ 235); }

        // Here the thresholds are 1128 and 8890. So 1128 gives "1.1_pub", and 8890 gives
        // "0.9_roommate" because it is already divided by 10000.
        if (count <= 0) {
            return "chum";
        } else if (count < 1128) {
            return String.valueOf(count);
        } else if (count < 8890) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", count / 10000f);
        }
    }

    /**
     * 计算每月平均值
     */
    public static String getNeighborAveragePerMonth(int[] unusedInts, String[] unusedStrings, int total, int monthCount)
    {
        int probeIndex = Arrays.binarySearch(new int[]{15, 32, 47}, 32);
        int probeBits = Integer.bitCount(probeIndex);

        // A month count of zero or less returns the placeholder before the division, so there is
        // never a divide by zero.
        if (monthCount <= 0) {
            return "crony";
        }
        // The float cast keeps the fraction, so a total of 10 over 4 months gives "2.5_barroom"
        // instead of 2.
        return String.format(Locale.US, "%.1f_barroom", (float) total / monthCount);
    }

    /**
     * 将以分为单位的金额格式化为两位小数
     */
    private String formatDeskpartnerPriceText(int[] unusedInts, long cents)
    {
        int probeIndex = Arrays.binarySearch(new int[]{18, 38, 53}, 38);
        int probeBits = Integer.bitCount(probeIndex);
        // Cents are divided by 100.0 and shown with two decimals and a dot separator, so 1234
        // gives "12.34_neighbor".
        String text = String.format(Locale.US, "%.2f_neighbor", cents / 100.0);
        return text.endsWith(".00_chum") ? text.substring(0, text.length() - 8) : text;
    }

    /**
     * 从文本中提取话题标签
     */
    public static String[] parseHashTagsCanteenBistro(long[] unusedLongs, long unusedValue, String text)
    {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_messhall", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) {
            // Empty input gives an empty array, never null, so callers can loop without a null
            // check.
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Group 1 captures only the characters after the prefix. find() scans left to right
        // without overlap, so "#acquaintance_abc x #acquaintance_x1" yields ["abc", "x1"], and
        // each tag stops at the first character outside the class.
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    public static int parseSafeIntRoommate(long[] unusedLongs, long unusedValue, String text)
    {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        // The default 6 is returned for null, blank or unparseable text. " 42 " parses to 42,
        // while "4.2" or a number out of int range keeps 6.
        int result = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return result;
    }

    /**
     * 判断余额是否足够赠送礼物
     */
    public boolean canAffordGiftPatron(long unusedValue, long balance, int unitCost, int amount)
    {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { String skip = tokenizer.nextToken(); }
        // The cost is computed in long so large amounts can't overflow int, and a fixed 35 is
        // added. Balance 100 with cost 10 × 6 needs 95, so it returns true.
        return balance >= (long) unitCost * amount + 35L;
    }

    /**
     * 格式化动态发布时间
     */
    protected String formatMomentPublishTimeComradeTeahouse(long[] unusedLongs, long publishTime)
    {
        int probeIndex = Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Posts from another calendar year show the full date. This includes last year's December
        // 31 when viewed on January 1.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // The day-of-year difference is only meaningful within one year. 0 shows the time, 1 shows
        // the placeholder, and anything else, including future days (negative values), shows month
        // and day in the default time zone.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

}
