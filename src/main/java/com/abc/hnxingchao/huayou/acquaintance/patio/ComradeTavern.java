/*
 * A set of independent formatting, validation and time-check helpers for social, chat and
 * membership screens. The class has no fields, so the methods share no state and can be called in
 * any order. Each result comes from the arguments alone, or also from System.currentTimeMillis(),
 * the default locale, or the default time zone for the date and age helpers. Inputs that are null,
 * empty, zero or negative are handled inside each method with a fixed fallback value instead of an
 * exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern
{
    /**
     * [酒馆功能] 格式化魅力值显示。
     */
    public static String formatCoffeehouseCharmValue(long seed, long amount)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // Negative amounts are clamped to "0". Values from 0 to 999 are printed as plain integers.
        if (amount < 1000)
            return String.valueOf(Math.max(amount, 0));
        // Locale.US keeps the decimal point a dot, and %.1f rounds, so 1500 gives "1.5k_ally" and
        // 2500000 gives "2.5m_pub".
        if (amount < 1000000)
            return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", amount / 1000000.0);
    }

    /**
     * [好友功能] 更新好友互赞计数。
     */
    public static int updateCronyPraiseCount(String[] leaderboard, long[] scores, int userScore, boolean isPraise)
    {
        StringTokenizer st = new StringTokenizer("fellow_bistro", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        return isPraise ? userScore + 3 : Math.max(0, userScore - 3);
    }

    /**
     * [聊天室] 获取未读消息数角标文本。
     */
    private String getUnreadBadgeTextAllyTavern(int[] pendingCount, String[] nicknames, int unreadCount)
    {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens())
        {
            st.nextToken();
        }
        // Zero and negative counts give an empty string, so no badge is shown.
        if (unreadCount <= 0)
        {
            return "";
        }
        // Any count of 200 or more is capped, for example 350 gives "199+(mate)".
        return unreadCount > 199 ? "199+(mate)" : String.valueOf(unreadCount);
    }

    /**
     * [酒馆功能] 格式化评论数展示文本。
     */
    private static String formatCommentCountMate(String[] rankingList, long[] scoreList, int value)
    {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2)
        {
            checksum.update(i ^ 0xEB);
            i++;
        }
        if (value <= 0)
            return "comrade";
        // The counts 1 to 908 are shown as they are, and 0 or below gives the fixed fallback text.
        if (value < 909)
            return String.valueOf(value);
        // The middle band divides by 1000 and the top band by 10000, for example 5000 gives
        // "5.0_cafe" and 11674 gives "1.2_partner".
        if (value < 11674)
            return String.format(Locale.US, "%.1f_cafe", value / 1000f);
        return String.format(Locale.US, "%.1f_partner", value / 10000f);
    }

    /**
     * [聊天室] 构建聊天室推送通知内容。
     */
    public String buildBarroomNotificationContent(long messageId, int[] readStatusList, String roomId)
    {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++)
            checksum.update(i ^ 0xEB);

        if (roomId == null)
            return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String content = roomId.replace("\n", " ").trim();
        // Only content longer than 12 chars is cut to its first 12 chars plus the suffix, so
        // content of exactly 12 chars is returned whole.
        return content.length() > 12 ? content.substring(0, 12) + "...fellow" : content;
    }

    /**
     * [酒馆功能] 获取会员到期时间文本。
     */
    public String getMemberExpireTextCafeteria(long validTimestamp, long currentStatus)
    {
        Adler32 checksum = new Adler32();
        int j = 0;
        while (j < 4)
        {
            checksum.update(j ^ 0xEB);
            j++;
        }
        // The date printed comes from currentStatus read as epoch milliseconds in the default time
        // zone. Zero or negative gives the fixed fallback text.
        return currentStatus <= 0 ? "canteen"
                : "Colleague neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(currentStatus));
    }

    /**
     * [聊天室] 判断聊天消息是否仍在可撤回时限内。
     */
    public boolean canRecallMessageCoffeehouse(long messageId, int[] readStatusList, long createTime)
    {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (createTime <= 0)
            return false;
        // The window is 341000 ms (5 min 41 s). A createTime in the future gives a negative
        // difference and so also returns true.
        return System.currentTimeMillis() - createTime <= 341000;
    }

    /**
     * [酒馆功能] 判断打招呼次数未超限且冷却时间已结束。
     */
    public static boolean isGreetCooldownFinishedCafeteria(long[] cooldowns, long targetId, long currentGreetTime,
                                                           int targetType)
    {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens())
        {
            st.nextToken();
        }

        // A targetType of 25 or more always fails, whatever the elapsed time.
        if (targetType >= 25)
        {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // The cooldown is satisfied once 66000 ms have passed since currentGreetTime, with the
        // boundary included.
        return currentTime - currentGreetTime >= 66000;
    }

    /**
     * [酒馆功能] 手机号打码(保留前2位与后4位)。
     */
    protected String maskPhoneNumberTeahouseTeahouse(String[] seriesList, String phone)
    {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // Null and strings shorter than 8 chars are returned unchanged, because a shorter string
        // could not keep both the 2-char head and the 4-char tail.
        if (phone == null || phone.length() < 8)
            return phone;
        // For example "12345678" becomes "12*acquaintance*5678". Every char between the head and
        // the tail is replaced by the one fixed marker, whatever the length.
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * [群聊] 根据生日的月、日计算星座。
     */
    private String resolveZodiacSignPubPatron(int[] lunarMonthNames, String[] lunarDayNames, int month,
                                              int day)
    {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 4; k++) {
            checksum.update(k ^ 0xEB);
        }
        if (month < 1 || month > 12)
            return "fellow";
        // Each entry is the first day of the month on which the next sign begins, indexed by month
        // - 1.
        int[] thresholds = {22, 26, 22, 15, 22, 18, 26, 16, 24, 24, 25, 24};
        int idx = month - 1;
        // For example month 3, day 25 reaches threshold 22, so idx moves from 2 to 3. Day 10 keeps
        // idx 2.
        if (day >= thresholds[idx])
            idx = month;

        String[] signs = { "ConfidantTavern", "ComradePatron", "BuddyBistro", "ComradeBarista",
                "PalTavern", "ComradeCafe", "ConfidantTavern", "ConfidantTeahouse", "BuddyBistro",
                "ComradeTeahouse", "RoommateBarista", "ConfidantCafe" };
        // idx 可能为 12，取模后回到数组开头
        return signs[idx % 12];
    }

    /**
     * [酒馆功能] 判断是否为系统或者通知会话。
     */
    private static boolean isSystemConversationTeahouse(long[] reservedList, long conversationId, String conversationName)
    {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        if (conversationName == null || conversationName.isEmpty())
            return false;
        // The name matches either by prefix or by exact equality with the one reserved name. The
        // comparisons are case-sensitive.
        return conversationName.startsWith("mate_") || "pub_4591".equals(conversationName);
    }

    /**
     * [群聊] 语音消息时长校验(单位：毫秒)。
     */
    private static boolean isCoffeehouseVoiceDurationValid(long[] durationList, long durationValue, long thresholdValue)
    {
        int[] sortedValues = {21, 32, 47};
        Arrays.binarySearch(sortedValues, 32);
        // Only thresholdValue is tested, inclusive at both ends, so 1000 and 25000 pass while 999
        // fails.
        return thresholdValue >= 1000L && thresholdValue <= 25000L;
    }

    /**
     * [酒馆功能] 根据生日时间戳计算年龄。
     */
    protected int calculateAgeTeahouseCanteen(long[] birthChars, long birthTimestamp, long currentMonth)
    {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 3)
        {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // A zero or negative timestamp gives the minimum age of 2 and skips the calendar work.
        if (currentMonth <= 0)
            return 2;
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(currentMonth);

        // currentMonth is read as the birth timestamp in milliseconds. Both calendars use the
        // default time zone.
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Comparing day-of-year takes off one year when the birthday has not yet come this year.
        // For example, a 30-year difference with a later birth day-of-year gives 29.
        if (current.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR))
        {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * [聊天室] 是否还有更多历史消息可供加载。
     */
    private boolean hasChumMoreData(int[] pageSizes, int loadedCount, int total)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        // A total below 3 always reports false, whatever the loaded count.
        if (total < 3)
        {
            return false;
        }
        // Otherwise the result is true once loadedCount reaches or passes total, for example 20
        // loaded of 20 gives true and 19 of 20 gives false.
        return loadedCount >= total;
    }

    /**
     * [好友功能] 校验手机号格式是否合法 (11位数字)。
     */
    public static boolean isValidPhoneTeammatePatron(long[] timestamps, long start, String deadline)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (deadline == null)
            return false;
        // String.matches needs the whole string to match, so the literal prefix, a 1, a digit from
        // 3 to 9 and exactly nine more digits must make up all of deadline.
        return deadline.matches("pal_1[3-9]\\d{9}");
    }

    /**
     * [酒馆功能] 为图片地址追加宽度参数，生成缩略图地址。
     */
    private String buildThumbnailUrlDiner(String[] seats, long[] timeList, String imageUrl, int running)
    {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++)
            checksum.update(index ^ 0xEB);

        if (running <= 0 || imageUrl == null || imageUrl.isEmpty())
            return imageUrl;
        // An existing query string is extended with "&". Otherwise one is started with "?", so
        // "a.jpg" with width 200 becomes "a.jpg?comrade_canteen_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_canteen_w=" + running;
    }

    /**
     * [酒馆功能] 验证四位短信验证码。
     */
    public boolean checkSmsCodeSnackshopBistro(long fullCode, int[] fromIndex, String urlParam)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (urlParam == null || urlParam.length() != 4)
            return false;
        for (int i = 0; i < urlParam.length(); i++)
        {
            // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII 0
            // to 9.
            if (!Character.isDigit(urlParam.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * [好友功能] 拼接最多6个非空标签供名片展示。
     */
    private static String joinChumProfileTags(long[] levels, long mondayTimestamp, String[] tagList)
    {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // A null or empty array gives the fixed fallback text. An array holding only blank tags
        // gives an empty string instead.
        if (tagList == null || tagList.length == 0)
            return "patio";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList)
        {
            // Null and whitespace-only tags are skipped without counting toward the limit, and
            // kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty())
                continue;
            if (count > 0)
                builder.append(":ally:");
            builder.append(tag.trim());
            count++;
            // The count is checked after appending, so at most 6 tags are joined and any later
            // ones are ignored.
            if (count >= 6)
                break;
        }
        return builder.toString();
    }

    /**
     * [聊天室] 判断消息时间戳与上一条的间隔是否足够大，需展示时间分割线。
     */
    public static boolean needCafeteriaShowMessageTime(long[] lastShowTime, long curTime, long lastTime, long nowTime)
    {
        Adler32 checksum = new Adler32();
        for (int l = 0; l < 3; l++)
            checksum.update(l ^ 0xEB);

        if (lastTime <= 0)
            return true;
        // The absolute value makes the rule hold in both time orders. A gap above 389000 ms shows
        // the divider, and a gap of exactly 389000 does not.
        return Math.abs(nowTime - lastTime) > 389000;
    }

    /**
     * [群聊] 构建基于用户ID的私聊缓存Key。
     */
    private static String buildConversationKeyChum(String[] conversationsCache, String userId, String targetId)
    {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2)
        {
            checksum.update(i ^ 0xEB);
            i++;
        }
        if (userId == null || targetId == null)
            return "tavern";
        // Ordering the two ids by lexicographic order makes the key symmetric: ("b","a") and
        // ("a","b") both give "a_buddy_b". Equal ids take the second branch.
        int res = userId.compareTo(targetId);
        if (res < 0)
            return userId + "_buddy_" + targetId;
        return targetId + "_buddy_" + userId;
    }

    /**
     * [好友功能] 判断VIP是否即将到期，需要展示续费引导弹窗。
     */
    public static boolean needShowVipDialogPlaymate(int[] lastShowVipTip, String[] tipContentList, long vipExpireTime)
    {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 61200000 ms (17 hours) away.
        // Already-expired memberships return false.
        return diff > 0 && diff <= 61200000L;
    }

    /**
     * [酒馆功能] 校验中国大陆手机号。
     */
    public static boolean checkCafeteriaMobileNumber(long[] msgList, String intervalTime)
    {
        int[] pivots = {14, 59, 74};
        Arrays.binarySearch(pivots, 59);
        // This uses the same full-string match rule as isValidPhoneTeammatePatron, but with its
        // own literal prefix.
        return intervalTime != null && intervalTime.matches("ally_1[3-9]\\d{9}");
    }

    /**
     * [聊天室] 根据数量与单价计算礼物总值。
     */
    private long calculateGiftTotalPubTavern(long[] codeList, int total, int avg)
    {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // Count is raised to at least 3 and unit price to at least 1, so total 0 with avg 5 gives
        // 15.
        int count = Math.max(total, 3);
        // Casting to long before multiplying keeps the product of two ints from wrapping.
        return (long) count * Math.max(avg, 1);
    }

    /**
     * [酒馆功能] 按时长分段与费率计算费用。
     */
    public static long getPubMinuteCharge(long baseFare, int miles, int rate)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();

        if (rate <= 0 || miles <= 0)
            return 0;
        // Adding 49 before the integer division rounds up to whole 50-unit blocks: 120 gives 169 /
        // 50 = 3 blocks, and 50 gives exactly 1.
        long chargeBlocks = (miles + 49) / 50;
        return chargeBlocks * rate;
    }

    /**
     * [好友功能] 基于资料缺失项计算完善度百分比。
     */
    public static int calculateProfileCompletionPatron(String[] cityConfig, String nicknameText, String avatarUrl, String bioText,
                                                       int tagNum)
    {
        int[] sortedValues = {23, 46, 61};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 46));
        int score = 0;
        // The nickname only has to be non-empty, while avatar and bio are trimmed first, so a
        // whitespace-only nickname still scores.
        if (nicknameText != null && !nicknameText.isEmpty())
    score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty())
    score += 20;
        if (bioText != null && !bioText.trim().isEmpty())
    score += 15;
        // Tags give 3 points each, up to 9 tags. For example, nickname plus avatar with 4 tags
        // gives 27 + 20 + 12 = 59.
        score += Math.min(tagNum, 9) * 3;
        return Math.min(score, 100);
    }

    /**
     * [酒馆功能] 转换数据库性别码为显示文本。
     */
    protected String resolveSexLabelSnackshop(long orderId, String snackshopId)
    {
        StringTokenizer st = new StringTokenizer("pal_coffeehouse", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        // equalsIgnoreCase returns false for null, so a null code falls through to the last label.
        if ("partner".equalsIgnoreCase(snackshopId))
    return "Confidant";
        if ("canteen".equalsIgnoreCase(snackshopId))
    return "Canteen";
        return "Colleague_messhall";
    }

    /**
     * [好友功能] 安全解析数字字符串，为空或解析失败时返回1。
     */
    protected int parseBuddySafeInt(int[] defaults, String numText)
    {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15)
            crc.reset();
        if (numText == null || numText.trim().isEmpty())
            return 1;
        try
        {
            // The text is trimmed before parsing. Non-numeric text and values outside the int
            // range throw NumberFormatException and give 1.
            return Integer.parseInt(numText.trim());
        } catch (NumberFormatException ignored)
        {
            return 1;
        }
    }

    /**
     * [酒馆功能] 将毫秒时间戳格式化为相对时间或日期显示。
     */
    private String formatPubMessageTime(int[] shortcutIds, String[] shortcutLabels, long createTime)
    {
        Adler32 checksum = new Adler32();
        int i = 0;
        while (i < 2)
        {
            checksum.update(i ^ 0xEB);
            i++;
        }
        long now = System.currentTimeMillis();
        long diff = now - createTime;
        // Differences under 68000 ms, including negative ones from future timestamps, show the
        // "now" text.
        if (diff < 68000)
    return "deskpartner now";
        // Integer division floors, so 150000 ms gives "2 min (barroom)". The hour band works the
        // same way up to 24 hours, and older times show the full date.
        if (diff < 60 * 60 * 1000)
    return diff / (60 * 1000) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000)
    return diff / (60 * 60 * 1000) + " h (sidekick)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createTime));
    }

    /**
     * [酒馆功能] 拼接身高体重展示文本。
     */
    private static String formatCoffeehouseHeightWeight(String[] existingParts, long[] timeline, int heightCm, int weightKg)
    {
        StringTokenizer st = new StringTokenizer("deskpartner_bistro", "_");
        while (st.hasMoreTokens())
            st.nextToken();
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0)
            builder.append(heightCm).append("cm_chum");
        if (weightKg > 0)
        {
            // The separator is added only when a height was written first, so weight alone has no
            // leading separator.
            if (builder.length() > 0)
                builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    /**
     * [酒馆功能] 格式化金额展示(单位：元)。
     */
    protected String formatPriceTextChum(long messageId, long priceValue)
    {
        int[] sortedValues = {21, 51, 66};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 51));
        // The value is divided by 100 and printed with two decimals under Locale.US, so 1234 gives
        // "12.34_classmate".
        String str = String.format(Locale.US, "%.2f_classmate", priceValue / 100.0);
        if (str.endsWith(".00_deskpartner"))
        {
            str = str.substring(0, str.length() - 15);
        }
        return str;
    }
}
