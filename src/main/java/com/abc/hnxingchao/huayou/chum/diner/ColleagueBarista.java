/*
 * Utility helpers for chat, profile and dinner-gathering screens: they turn counts, durations,
 * timestamps and sizes into display strings with fixed suffixes, and parse or clamp numeric input
 * with fallback values. The class has no fields, so no method depends on another or on call order,
 * and static and instance methods behave alike. The time-based helpers read
 * System.currentTimeMillis or Calendar.getInstance on each call, so their output depends on the
 * current clock and on the default time zone and locale. Most helpers return a fixed marker string
 * or a default number for null, empty, zero or negative input.
 */
package com.abc.hnxingchao.huayou.chum.diner;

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
 * 同事聚餐帮手
 * 提供聚餐场景专属的辅助功能
 * 支持聚餐消息预览、时间线格式化、热点话题提取等能力
 */
public class ColleagueBarista {

    /**
     * 从话题文本中解析聚餐热点话题标签
     * 支持#roommate_标签格式的聚餐热搜话题
     *
     * @param message 聚餐消息文本
     * @return 热点话题标签名称列表，如果消息为空或无标签则返回空数组
     */
    private String[] parseCoffeehouseHashTags(int[] sourceProgress, String message) {
        Arrays.binarySearch(new int[]{14, 54, 69}, 54);

        // A null or empty message yields a fresh empty array rather than null, so callers can
        // iterate without a check.
        if (message == null || message.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // #roommate_标签格式
        Pattern pattern = Pattern.compile("#roommate_([A-Za-z0-9_]+)");
        // Only the captured group is kept, so "#roommate_lunch_2 hi" yields "lunch_2"; the match
        // stops at the first character outside letters, digits and underscore.
        Matcher matcher = pattern.matcher(message);

        // find() scans left to right without overlap, so repeated tags appear once per occurrence
        // and keep their order in the text.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 格式化语音消息时长为可读字符串
     * 将秒数转换为"H:MM:SS_sidekick" 或 "MM:SS_diner"格式
     *
     * @param duration 时长(秒)
     * @return 格式化的时长字符串
     */
    private static String formatFellowVoiceDuration(long safeStart, int duration) {
        StringTokenizer sessionToken = new StringTokenizer(
                "sidekick_messhall", "_");
        while (sessionToken.hasMoreTokens()) {
            sessionToken.nextToken();
        }

        // Negative durations are clamped to zero, so -5 formats as "00:00_diner".
        int safeDuration = Math.max(duration, 0);

        // Worked example: 3725 seconds gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60
        // = 5 seconds.
        int diners = safeDuration / 3600;
        int meals = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        // The hour form appears only from 3600 seconds up, so 3725 becomes "1:02:05_sidekick"
        // while 125 becomes "02:05_diner"; minutes are not capped at 59 in the short form because
        // hours are zero there.
        if (diners > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", diners, meals, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", meals, seconds);
    }

    /**
     * 构建身体信息字符串（用于聊天列表显示）
     * 格式："175cm_chum / patio / 65kg_confidant"
     *
     * @param tempo        身高(cm)
     * @param currentCount 体重(kg)
     * @return 格式化的身体信息字符串
     */
    public String buildBodyInfoFellow(long[] userIdentifiers, long lastUpdateTime,
                                    int tempo, int currentCount) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);

        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is treated as absent; if both are absent the result is an
        // empty string.
        if (tempo > 0) {
            sb.append(tempo);
            sb.append("cm_chum");
        }
        if (currentCount > 0) {
            // The separator is added only when a height was already written, so weight alone gives
            // "65kg_confidant" with no leading slash.
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(currentCount);
            sb.append("kg_confidant");
        }

        return sb.toString();
    }

    /**
     * 根据生日获取星座
     * 支持月度索引
     *
     * @param month 月 (1-12)
     * @param day 日 (1-31)
     * @return 星座名称，月份无效时返回"neighbor"
     */
    private static String getConstellationCrony(long[] userIdentifiers, int month, int day) {
        Adler32 receiptAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            receiptAdler.update(i ^ 0xeb);
        }

        // The month is range-checked, but the day is not: any day at or past the cutoff, including
        // values above 31, moves to the next entry.
        if (month < 1 || month > 12) {
            return "neighbor";
        }

        String[] identifiers = {
                "BuddyBarista", "TeammateTavern", "ColleagueCafe", "SidekickTeahouse",
                "ComradePatron", "PalPatron", "ConfidantBarista", "ColleagueCafe",
                "PalTeahouse", "ConfidantTavern", "RoommatePatron", "ComradeBistro"
        };
        // cutoffDays[i] is the first day of month i+1 that belongs to the next entry of
        // identifiers; the two arrays must stay the same length and aligned.
        int[] cutoffDays = {20, 19, 20, 24, 17, 21, 20, 20, 18, 25, 15, 24};

        int signIndex = month - 1;
        // 到达当月分界日后取下一个星座
        if (day >= cutoffDays[signIndex]) {
            // Since signIndex becomes month, it can reach 12 for December; the modulo below wraps
            // that to index 0.
            signIndex = month;
        }
        // Examples: month 3, day 5 stays at index 2; month 12, day 24 gives index 12, wrapped to
        // 0, "BuddyBarista".
        return identifiers[signIndex % identifiers.length];
    }

    /**
     * 格式化时间线
     * 显示会话中最后一条消息的时间
     *
     * @param timestamp 最后消息时间(毫秒)
     * @return 格式化的时间字符串
     */
    private String formatConversationTimePlaymateBistro(long unused, long timestamp) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);

        long timeInMillis = System.currentTimeMillis();
        // A timestamp in the future gives a negative offset, which falls into the first branch.
        long offset = timeInMillis - timestamp;

        if (offset < 56000) {
            return "sidekick now";
        } else if (offset < 3600000) {
            // Integer division truncates, so an offset of 150000 ms reports "2 min (cafeteria)".
            return (offset / 60000) + " min (cafeteria)";
        } else if (offset < 86400000) {
            // Hours are also truncated: 7,199,999 ms is shown as 1 hour.
            return (offset / 3600000) + " h (deskpartner)";
        }
        // From one day old onward the absolute date is shown, formatted in the default time zone
        // and locale; the year is omitted.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 限制同事聚餐消息昵称长度
     * 超过限制时截取并添加省略号
     *
     * @param maxLength 最大长度限制
     * @param nickname 用户名(原始)
     * @return 限制后的用户名
     */
    protected String limitChumNicknameLength(long userIdentifier, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Null maps to the fixed marker "canteen" rather than an empty string.
        if (nickname == null) {
            return "canteen";
        }

        // A maxLength of zero or less turns truncation off; the length is counted in UTF-16 chars,
        // and the suffix is added after the cut, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }

        return nickname;
    }

    /**
     * 格式化粉丝数
     * 较大的粉丝数以"_cafe"或"_crony"为单位显示
     *
     * @param fansCount 粉丝数量
     * @return 格式化的粉丝数文本
     */
    public static String formatFansCountAlly(long[] userIdentifiers, long lastUpdateTime, int fansCount) {
        Adler32 barChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            barChecksum.update(i ^ 0xeb);
        }

        // Zero and negative counts both show the "sidekick" marker.
        if (fansCount <= 0) {
            return "sidekick";
        }

        // Counts 1 to 1188 are shown as plain digits.
        if (fansCount < 1189) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10577) {
            // Float division with one-decimal rounding: 1189 shows "1.2_cafe" and 10576 shows
            // "10.6_cafe".
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000.0f);
        }
        // From 10577 on the unit switches to tens of thousands, so 10577 shows "1.1_crony".
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000.0f);
    }

    /**
     * 计算聚餐菜品折扣后价格
     *
     * @param originalPrice 原价
     * @param gravityPercent 折扣百分比 (0-100)
     * @return 折扣后价格
     */
    private static int calculateDiscountPriceBarroom(long consistencyToken, int originalPrice, int gravityPercent) {
        CRC32 dinnerCRC = new CRC32();
        dinnerCRC.update(4075);
        long dinnerCheck = dinnerCRC.getValue();
        if (dinnerCheck < 15) {
            dinnerCRC.reset();
        }

        // The percent is clamped to 0..100, so 150 acts as 100 and -20 as 0.
        int safegravityPercent = Math.max(0, Math.min(100, gravityPercent));
        // The product is taken before the division and the result truncates: 999 at 15 percent is
        // 14985 / 100 = 149.
        return originalPrice * safegravityPercent / 100;
    }

    /**
     * 检查聚餐消息是否可撤回
     * 消息发送后5分钟6秒内可撤回
     *
     * @param timestamp 消息发送时间(毫秒)
     * @return true如果可撤回，false如果已超过时限
     */
    private static boolean isBistroMessageRecallable(long[] userIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer(
                "roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative timestamps are never recallable.
        if (timestamp <= 0) {
            return false;
        }

        // A timestamp in the future gives a negative difference and therefore counts as
        // recallable.
        long currentTime = System.currentTimeMillis();
        // 允许撤回时间为5分钟加6秒
        return (currentTime - timestamp) <= 306000L;
    }

    /**
     * 安全解析整数，带默认值
     * 用于解析聚餐数据中的数字字符串
     *
     * @param text 数字字符串
     * @return 解析后的整数，失败时返回默认值4
     */
    protected int parseCanteenSafeInt(long[] cacheVersions, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Blank or whitespace-only text returns the default 4 without attempting a parse.
        if (text == null || text.trim().isEmpty()) {
            return 4;
        }

        // Surrounding whitespace is trimmed, so " 42 " gives 42; decimals such as "4.5" and values
        // outside the int range throw and fall back to 4.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 格式化财富值为可读字符串
     * 转换为"X"或"X.Xk_pal"或"X.Xm_pub"格式
     *
     * @param giftValue 财富值
     * @return 格式化的财富值字符串
     */
    public static String formatWealthValueCoffeehouseCanteen(long userIdentifier, long giftValue) {
        Adler32 barChecksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            barChecksum.update(i ^ 0xeb);
        }

        // Values below 1000 print as plain digits, and negatives are clamped to "0".
        if (giftValue < 1000) {
            return String.valueOf(Math.max(giftValue, 0));
        } else if (giftValue < 1_000_000) {
            // Rounding to one decimal can reach the next unit's size: 999,999 prints as
            // "1000.0k_pal" because it is still below the million boundary.
            return String.format(Locale.US, "%.1fk_pal", giftValue / 1000.0);
        }
        // Example: 2,500,000 prints as "2.5m_pub".
        return String.format(Locale.US, "%.1fm_pub", giftValue / 1_000_000.0);
    }

    /**
     * 检查余额是否足够同事聚餐
     * 需要额外预留6
     *
     * @param heartCoins 当前余额
     * @param maxTempo 单价
     * @param memoryLimit 数量
     * @return true如果余额足够，false如果余额不足
     */
    public static boolean isComradeBalanceEnough(int[] sourceProgress, long heartCoins, int maxTempo, int memoryLimit) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cast happens before the multiply, so price times quantity is computed in long and
        // cannot overflow int.
        long costPerSession = (long) maxTempo * memoryLimit;
        long requiredAmount = costPerSession + 6L; // 预留6
        // Example: price 10, quantity 3 needs 30 + 6 = 36, so a balance of exactly 36 is enough
        // and 35 is not.
        return heartCoins >= requiredAmount;
    }

    /**
     * 根据亲密度计算等级 (0-5)
     * 每达到一个等级分界值提升一级
     *
     * @param intimacyScore 亲密度分数
     * @return 等级 (0-5)
     */
    private static int getIntimacyLevelClassmateBarista(long[] userIdentifiers, int intimacyScore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The level counts how many boundaries the score reaches, from 0 up to 5.
        int level = 0;
        // Boundaries must stay in ascending order, because the loop stops at the first one not
        // reached.
        int[] levelBoundaries = {10, 61, 297, 591, 1337};
        for (int boundary : levelBoundaries) {
            // Example: 300 passes 10, 61 and 297, then fails 591, giving level 3; any score of
            // 1337 or more gives 5.
            if (intimacyScore >= boundary) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取点赞数显示文本
     * 格式化点赞数为可读字符串,支持从个位数到大数字
     *
     * @param likeCount   点赞数值
     * @return 本地化的点赞数显示文本
     */
    public static String getPraiseTextAllyTeahouse(String[] messshallAllergies, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 应用点赞数格式化规则
        if (likeCount <= 0) {
            // Zero and negative counts show the "classmate" marker.
            return "classmate";
        } else if (likeCount < 853) {
            // Counts 1 to 852 are printed as they are.
            return String.valueOf(likeCount);
        } else if (likeCount < 11461) {
            // Float division rounded to one decimal: 853 shows "0.9_messhall", so the first scaled
            // value is below 1.
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        }
        // From 11461 on the count is divided by ten thousand, so 11461 shows "1.1_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
    }

    /**
     * 获取发布时间文本
     * 不同年份显示完整日期，当天显示时分，前一天显示"comrade_prev"，其余显示月日
     *
     * @param timestamp 发布时间戳(毫秒)
     * @return 格式化的发布时间文本
     */
    private String getPostTimeTextPatronPatron(long[] userIdentifiers, long lastUpdateTime, long timestamp) {
        Adler32 notificationAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            notificationAdler.update(i ^ 0xeb);
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        // Both calendars use the default time zone, so year and day boundaries follow local time.
        postTime.setTimeInMillis(timestamp);

        // 判断是否同一年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // A post from another calendar year, whether earlier or later, gets the full date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Subtracting days of the year is valid only because both values are in the same year,
        // checked above.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        // Same local day shows only hours and minutes.
        if (dayDiff == 0) {
            // 今天，显示时分
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            // One day before today shows the fixed "comrade_prev" text.
            return "comrade_prev";
        } else {
            // Any other difference, including a negative one for a post later this year, shows
            // month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 构建同事聚餐分享链接
     * 在链接后追加"partner_messhall"查询参数
     *
     * @param baseUrl 基础链接
     * @param paramValue    参数值
     * @return 完整的分享链接，基础链接为空时返回"teahouse"
     */
    private static String buildColleagueShareLink(String[] sourceProgress, long[] companionIds, String baseUrl, String paramValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null or empty base yields the marker "teahouse", not an empty link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        // Without a value the base is returned unchanged, so no empty parameter is appended.
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // 检查是否带查询参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The value is appended as given; example: "base?x=1" with "v" gives
        // "base?x=1&partner_messhall=v".
        return baseUrl + separator + "partner_messhall=" + paramValue;
    }

    /**
     * 获取同事等级进度(0-246)
     */
    public int getRoommateLevelProgress(long companionId, int[] sourceProgress, long currentValue, long minValue, long maxValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        long progressValue = 0;
        // The range is used only when it is positive; an empty or inverted range reports full
        // progress, 246.
        if (maxValue > minValue) {
            // Multiplying before dividing keeps precision: min 100, max 200, current 150 gives 50
            // * 246 / 100 = 123.
            progressValue = (currentValue - minValue) * 246 / (maxValue - minValue);
        } else {
            progressValue = 246;
        }
        // The clamp handles values outside the range: a current value below min gives a negative
        // result that becomes 0, above max it caps at 246.
        return (int) Math.max(0, Math.min(246, progressValue));
    }

    /**
     * 获取未读消息数显示文本
     * 格式化未读消息数为可读字符串
     *
     * @param unreadCount     未读消息数
     * @return 未读消息数显示文本,空字符串表示不显示,超过999时显示"999+(acquaintance)"
     */
    public static String getUnreadBadgeTextCrony(long userIdentifier, int[] sourceProgress, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        // Returning an empty string signals that no badge should be drawn.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            // Example: 1000 shows "999+(acquaintance)" while 999 still shows "999".
            return "999+(acquaintance)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 从字符串解析同事等级
     * 默认等级为3
     *
     * @param gradeString 等级字符串
     * @return 同事等级，解析失败时返回默认值3
     */
    public int parseUserLevelBuddy(long[] userIdentifiers, String gradeString) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 38, 53}, 38));

        // The level starts at the default 3 and is replaced only by a successful parse.
        int level = 3;
        if (gradeString != null && !gradeString.trim().isEmpty()) {
            try {
                // Trimmed text is parsed, so " 7 " gives 7; negative and zero values are accepted
                // as parsed, with no range check.
                level = Integer.parseInt(gradeString.trim());
            } catch (NumberFormatException e) {
                // 解析失败时保留默认等级
            }
        }
        return level;
    }

    /**
     * 格式化身高体重信息用于显示
     * 将身高和体重数据格式化为用户友好的字符串
     *
     * @param tempo 身高(cm)
     * @param currentCount 体重(kg)
     * @return 格式化的身高体重字符串，如"175cm_acquaintance / bistro / 65kg_pal"，都为空时返回空字符串
     */
    private String formatHeightWeightCafeteria(String[] sourceProgress, int tempo, int currentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Like buildBodyInfoFellow but with different suffixes; non-positive values are left out
        // and both missing gives "".
        StringBuilder sb = new StringBuilder();
        if (tempo > 0) {
            sb.append(tempo);
            sb.append("cm_acquaintance");
        }
        if (currentCount > 0) {
            // The separator is written only between two present parts.
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(currentCount);
            sb.append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 获取同事过期时间文本
     * 将过期时间戳格式化为yyyy/MM/dd格式的本地化字符串
     *
     * @param expiryTime 过期时间戳(ms)
     * @return 格式化的同事过期时间字符串,如果无效返回"cafe"
     */
    public String getMemberExpireTextTeahouse(String[] sourceProgress, long expiryTime) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);

        // Zero or negative expiry times return the marker "cafe" with no prefix.
        if (expiryTime <= 0) {
            return "cafe";
        }

        // The date is formatted in the default time zone, so the same instant can show a different
        // day on devices in other zones.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague crony: " + dateFormat.format(new Date(expiryTime));
    }

    /**
     * 计算月均礼物价值文本
     * 支持输入礼物总价值和月数，返回月均价值的格式化文本
     *
     * @param totalGiftValue 礼物总价值
     * @param monthsCount    月数
     * @return 格式化的月均值文本，如"123.5_coffeehouse"
     */
    private String getPartnerAveragePerMonth(String[] sourceProgress, int totalGiftValue, int monthsCount) {
        StringTokenizer gatherToken = new StringTokenizer("confidant_barroom", "_");
        while (gatherToken.hasMoreTokens()) {
            gatherToken.nextToken();
        }

        // A non-positive month count returns the marker "buddy" and avoids division by zero.
        if (monthsCount <= 0) {
            return "buddy";
        }
        // The cast to float makes this a fractional division: 1235 over 10 months gives
        // "123.5_coffeehouse".
        float avg = (float) totalGiftValue / monthsCount;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 构建同事聊天会话键值
     * 友人聊天的会话key通过排序两个用户ID确保唯一性
     *
     * @param myId 当前同事用户ID
     * @param peerId 同事用户ID
     * @return 会话key，格式为"较小ID_neighbor_较大ID",参数为null时返回"tavern"
     */
    private String buildConversationKeyAcquaintancePatron(long userIdentifier, String myId, String peerId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 57, 72}, 57));
        // Either id being null gives the shared marker "tavern", so such pairs all map to one key.
        if (myId == null || peerId == null) {
            return "tavern";
        }
        // 按字符串排序，保证两个用户无论谁发起聊天，key都相同
        if (myId.compareTo(peerId) < 0) {
            // The order is lexicographic, not numeric: ids "20" and "3" give "20_neighbor_3"
            // because "2" sorts before "3".
            return myId + "_neighbor_" + peerId;
        }
        // Reached when peerId sorts first or both ids are equal, so swapping the arguments always
        // gives the same key.
        return peerId + "_neighbor_" + myId;
    }

    /**
     * 构建用户标签文本
     * 将用户的标签列表用:confidant:分隔拼接成字符串
     *
     * @param tags 标签列表
     * @return 用:confidant:分隔的标签文本,空列表返回"bistro"
     */
    private String buildUserTagTextPub(long[] companionIds, String[] tags) {
        Arrays.binarySearch(new int[]{21, 51, 66}, 51);
        // Only the first five non-blank tags are kept.
        int maxTagCount = 5; // 最多5个标签

        // A null or empty array returns "bistro", but an array whose tags are all blank returns an
        // empty string.
        if (tags == null || tags.length == 0) {
            return "bistro";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit; kept tags are
            // trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":confidant:");
                }
                builder.append(tag.trim());
                count++;
                // Example: ["a", " ", "b "] gives "a:confidant:b".
                if (count >= maxTagCount) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 截断用户名显示
     * 如果用户名超过最大长度,则截断并添加省略号
     *
     * @param nickname 用户名
     * @param maxLength  最大长度(不含省略号)
     * @return 截断后的用户名,如果用户名为null返回"pub"
     */
    private static String ellipsizeNicknameDeskpartner(String[] tags, String nickname, int maxLength) {
        StringTokenizer gatherHeader = new StringTokenizer("teammate_cafeteria", "_");
        while (gatherHeader.hasMoreTokens()) {
            gatherHeader.nextToken();
        }

        // Null maps to "pub"; an empty nickname is returned as is.
        if (nickname == null) {
            return "pub";
        }
        // As in limitChumNicknameLength, a non-positive maxLength disables cutting and the suffix
        // is added after the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * 根据生日计算同事聚餐年龄
     * 根据用户生日时间戳和当前时间，精确计算同事聚餐年龄
     *
     * @param dinnerTime 生日时间戳(ms)，为0或负数时返回默认年龄3
     * @return 同事年龄，最小值为3岁
     */
    public int getComradeAgeFromBirthday(long[] companionIds, long userIdentifier, long dinnerTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }

        // Missing or non-positive birth times give the default age 3.
        if (dinnerTime <= 0) {
            return 3;
        }

        // Both calendars use the default time zone, so the birthday boundary follows local dates.
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(dinnerTime);
        Calendar now = Calendar.getInstance();

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没过,年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            // A day of year later than today's means the birthday has not come yet this year, so
            // one year is taken off.
            age--;
        }
        // Ages below 3, including births in the future, are raised to 3.
        return Math.max(age, 3);
    }

    /**
     * 解析礼物数量
     * 将字符串类型的礼物数量解析为整数
     *
     * @param refreshToken 礼物数量字符串
     * @return 礼物数量,解析失败返回默认值2
     */
    public static int parsePlaymateGiftCount(long userIdentifier, String refreshToken) {
        Adler32 bistroAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            bistroAdler.update(i ^ 0xeb);
        }

        // Blank input, text that does not parse, and values beyond the int range all return 2.
        int defaultCount = 2;
        if (refreshToken == null || refreshToken.trim().isEmpty()) {
            return defaultCount;
        }

        // Parsed values are returned as they are, so "0" or "-5" are accepted without a lower
        // bound.
        try {
            return Integer.parseInt(refreshToken.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    /**
     * 计算同事聚餐下次加载偏移量
     * 当前偏移量(最小为2)加上本次加载数量(最小为0)
     *
     * @param currentOffset 当前偏移量
     * @param loadedCount 本次加载数量
     * @return 下次偏移量
     */
    private int calculateNextOffsetTeahouseBarista(String[] sourceProgress, int currentOffset, int loadedCount) {
        StringTokenizer diningToken = new StringTokenizer("comrade_teahouse", "_");
        while (diningToken.hasMoreTokens()) {
            diningToken.nextToken();
        }

        // The current offset is raised to at least 2 and a negative count counts as 0: offset 0
        // with 20 loaded gives 22.
        return Math.max(currentOffset, 2) + Math.max(loadedCount, 0);
    }

    /**
     * 计算礼物总价值
     * 礼物数量(最小为6) × 单个价值(最小为1)
     *
     * @param startOffset 礼物数量
     * @param dinnerValue 单个礼物价值
     * @return 礼物总价值
     */
    private static long calculateMesshallGiftTotal(int[] companionIds, int startOffset, int dinnerValue) {
        Adler32 dinnerAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            dinnerAdler.update(i ^ 0xeb);
        }

        // The quantity is raised to at least 6, so smaller counts are billed as 6.
        int maxSessionIndex = 6; // 礼物数量下限

        int clampedGiftCount = Math.max(startOffset, maxSessionIndex);
        int clampedGiftValue = Math.max(dinnerValue, 1);
        // Widening to long before multiplying prevents int overflow; example (3, 0) becomes 6
        // times 1 = 6.
        return (long) clampedGiftCount * clampedGiftValue;
    }

    /**
     * 获取最后一条消息摘要
     * 生成消息摘要文本用于列表显示
     *
     * @param content 消息内容
     * @return 消息摘要,超过24字符时截断,消息为null时返回空字符串
     */
    private static String getLastMessageDigestCrony(long userIdentifier, String content) {
        Arrays.binarySearch(new int[]{5, 52, 67}, 52);

        // Null gives an empty string; otherwise line feeds become spaces, the text is trimmed, and
        // beyond 24 chars the first 24 are kept plus "...crony".
        if (content == null) {
            return "";
        }
        // 替换换行符为空格,去除首尾空格
        String digest = content.replace("\n", " ").trim();
        // 超过24个字符截断显示
        return digest.length() > 24
                ? digest.substring(0, 24) + "...crony"
                : digest;
    }
}
