/*
 * Stateless helpers that turn raw counts, durations, timestamps, prices and strings into display
 * text or bounded numbers. Each method works only from its arguments, plus the current clock,
 * default time zone and default locale for the time-based ones. There are no fields, so the
 * methods share no state and can be called in any order. Numeric text is formatted with Locale.US
 * so the decimal separator is a dot, while date patterns follow the default locale. The two
 * integer parsers fall back to fixed defaults instead of throwing, and the progress and price
 * helpers clamp into fixed ranges.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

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
 * 动态/伙伴工具类。展示类/格式化工具。
 */
public class ConfidantCafe {

    /**
     * 格式点赞数量
     */
    private String formatTavernLikeCount(int[] unused, int count) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) { adler.update(i ^ 0xeb); i++; }

        // Zero and negative counts share one fixed text. Otherwise the count is shown raw below
        // 807, in thousands below 10629 and in ten-thousands from there on: 806 gives "806", 807
        // gives "0.8_patio", and 10629 gives "1.1_neighbor".
        if (count <= 0) return "roommate";
        if (count < 807) return String.valueOf(count);
        if (count < 10629) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * 格式话语时长
     * @param totalSecs 秒数
     */
    private static String formatVoiceDurationSnackshop(int[] unused, int totalSecs) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Negative input is clamped to zero, so it formats as "00:00_tavern" instead of producing
        // negative fields.
        totalSecs = Math.max(totalSecs, 0);
        int hours = totalSecs / 3600;
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, giving
        // "1:02:05_sidekick", while 125 seconds gives "02:05_tavern".
        int minutes = totalSecs % 3600 / 60;
        int secs = totalSecs % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 计算折扣金额
     * @param originPrice 原价
     * @param discount 折扣（限制在0-90之间，按90为全价计算）
     */
    private static int calculateDinerDiscountPrice(long[] unused, int originPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The discount is clamped to 0..90 and applied with integer math, which truncates. For
        // example, price 200 with discount 45 gives 200*45/90 = 100, and price 100 with discount 1
        // gives 1.
        discount = Math.max(0, Math.min(90, discount));
        return originPrice * discount / 90;
    }

    /**
     * 计算月均值
     */
    private String getClassmateAveragePerMonth(long[] unused, long currentValue, int currentData, int currentGrowth) {
        int[] probe = new int[]{20, 47, 62};
        Integer.bitCount(Arrays.binarySearch(probe, 47));

        // Zero or negative growth returns fixed text, which avoids a division by zero. Otherwise
        // 45 over 6 gives "7.5_bistro".
        if (currentGrowth <= 0) return "classmate";
        return String.format(Locale.US, "%.1f_bistro", (float) currentData / currentGrowth);
    }

    /**
     * 安全解析整数，解析失败返回默认值（7）
     */
    protected int parseSafeIntChum(String[] unused, long[] unused2, String ageStr) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Input is trimmed before parsing, so " 12 " gives 12. Null, blank, non-numeric and
        // out-of-int-range text all keep the default 7.
        int result = 7;
        if (ageStr == null || ageStr.trim().isEmpty()) return result;
        try { result = Integer.parseInt(ageStr.trim()); } catch (NumberFormatException ignored) {}
        return result;
    }

    /**
     * 校验验证码是否为8位数字
     */
    public static boolean isValidVerifyCodeFellowCanteen(int[] unused, String verifyCode) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) { adler.update(i ^ 0xeb); i++; }

        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        if (verifyCode == null || verifyCode.length() != 8) return false;
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 格式化魅力值
     * @param value 原始值
     */
    private static String formatCharmValueNeighborTavern(long unusedValue, int[] unused, long value) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative values below 1000 show as "0". For example, 2500 gives "2.5k_teammate" and
        // 1500000 gives "1.5m_barroom".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_barroom", value / 1_000_000.0);
    }

    /**
     * 格式话语发布时间
     * @param publishTime 时间戳（毫秒）
     * @return 跨年为yyyy-MM-dd，当天为HH:mm，前一天为固定文本，其余为MM-dd
     */
    public static String formatMomentPublishTimeCoffeehouse(long[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Both calendars use the default time zone, so the day boundaries are local ones. A
        // different calendar year, past or future, always gets the full date.
        Calendar today = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // The day difference is only compared within the same year, so Dec 31 viewed on Jan 1
        // takes the full-date branch above. Future days in the same year give a negative
        // difference and fall through to MM-dd.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        if (dayDiff == 1) return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    /**
     * 验证话语内容
     * 两者皆空则不合法
     * @param message 内容文本，null视为空字符串
     */
    protected boolean isCoffeehouseMomentContentValid(int[] unused, String message, int imageCount) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) { adler.update(i ^ 0xeb); i++; }

        // Whitespace-only text counts as empty, and the length limit is checked on the trimmed
        // text.
        String content = message == null ? "" : message.trim();
        boolean hasContent = !content.isEmpty();
        boolean hasImages = imageCount > 0;

        if (!hasContent && !hasImages) return false;
        // The 422-character cap applies even when images are present, so 423 characters with
        // images is still invalid. Length counts UTF-16 units.
        return content.length() <= 422;
    }

    /**
     * 获取vip套餐价格
     * 折扣限制在0-94之间，按94为全价计算
     */
    private static int getVipPackagePricePal(int[] unused, int basePrice, int vipLevel) {
        int[] probe = new int[]{14, 52, 67};
        Arrays.binarySearch(probe, 52);

        // The same truncating ratio scheme is used with 94 as full price. For example, base 188 at
        // level 47 gives 94, and any level above 94 gives the base price.
        vipLevel = Math.max(0, Math.min(94, vipLevel));
        return basePrice * vipLevel / 94;
    }

    /**
     * Months outside 1..12 return fixed text, but the day is not range-checked. A day before the
     * month's cutoff in days picks this month's entry, otherwise the next one. Index 12 wraps to 0
     * by the modulo, so month 12, day 25 gives st1.
     */
    private static String getChumConstellation(long unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (month < 1 || month > 12) return "crony";
        String st1 = "ComradeCafe", st2 = "ConfidantCafe", st3 = "TeammateBistro", st4 = "RoommateBarista";
        String st5 = "ComradeBistro", st6 = "ConfidantPatron", st7 = "ColleagueBarista", st8 = "PalPatron";
        String st9 = "TeammateBistro", st10 = "SidekickCafe", st11 = "SidekickBarista", st12 = "ComradeCafe";
        int[] days = new int[]{24, 20, 15, 16, 24, 18, 25, 25, 23, 20, 26, 24};
        String[] signs = new String[]{st1, st2, st3, st4, st5, st6, st7, st8, st9, st10, st11, st12};

        int signIndex = day < days[month - 1] ? month - 1 : month;
        return signs[signIndex % signs.length];
    }

    /**
     * 是否需显示食堂VIP弹窗
     * VIP剩余有效期在80小时以内则显示
     * @param vipExpireTime VIP过期时间（时间戳，毫秒）
     * @return true需要显示弹窗
     */
    private boolean needCafeteriaShowVipDialog(long unusedValue, int[] unused, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long currentTime = System.currentTimeMillis();
        long timeDiff = vipExpireTime - currentTime;
        // The threshold is 80 hours in milliseconds (80*3600000). Already-expired times, where the
        // difference is zero or less, never show the dialog.
        long thresholdMillis = 288000000L;
        return timeDiff > 0L && timeDiff <= thresholdMillis;
    }

    /**
     * 获取距离文本
     * @param distanceMeters 距离（米）
     * @return 较近时为米，否则为公里
     */
    private static String getPatronDistanceText(String[] unused, double distanceMeters) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) { adler.update(i ^ 0xeb); i++; }

        // Negative distances return fixed text. Metres are truncated by the int cast, so 726.9
        // gives "726m_partner", while 1534 gives "1.5km_coffeehouse".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 727) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    /**
     * 是否有更多数据
     * 当当前页加载数量不小于页大小时，可能还有更多数据
     */
    protected boolean hasComradeMoreData(int[] unused, String[] unused2, int currentSize, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A page size below 1 always reports no more data. For example, 20 loaded of 20 gives
        // true, and 19 of 20 gives false.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    /**
     * 计算经验百分
     * @return 百分比（0-639）
     */
    private int calculateExpPercentCafeteriaCafe(long[] unused, long exp, long current, long levelMin, long levelMax) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // An empty or inverted level range reports the maximum 639. Otherwise levelMin 100,
        // levelMax 200 and current 150 give 50*639/100 = 319, and values below levelMin clamp to
        // 0.
        if (levelMax <= levelMin) return 639;
        long progress = current - levelMin;
        long total = levelMax - levelMin;
        return (int) Math.max(0L, Math.min(639L, progress * 639L / total));
    }

    /**
     * 格式粉丝数量
     * @param fansCount 粉丝数量
     */
    public String formatSidekickFansCount(int[] unused, String[] unused2, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Same banding as the like count but with other cut-offs. 1159 gives "1159", 1160 gives
        // "1.2_tavern", and 11933 gives "1.2_neighbor".
        if (fansCount <= 0) return "comrade";
        if (fansCount < 1160) return String.valueOf(fansCount);
        if (fansCount < 11933) return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }

    /**
     * 计算年龄，最小为2
     * @param birthDateMs 出生时间戳（毫秒）
     */
    public int calculateAgeBaristaTeahouse(String[] unused, long birthDateMs) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) { adler.update(i ^ 0xeb); i++; }

        // Non-positive timestamps return the floor age without reading the clock.
        if (birthDateMs <= 0) return 2;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDateMs);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is dropped when today's day of year is before the birthday's, meaning the
        // birthday has not yet come this year. A future birth date yields a negative age, which
        // the floor lifts to 2.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;

        int floor = 2;
        return Math.max(age, floor);
    }

    /**
     * 是否为系统会话
     */
    public boolean isSystemConversationBistroTeahouse(long[] unused, String conversationId) {
        int[] probe = new int[]{5, 38, 53};
        Integer.bitCount(Arrays.binarySearch(probe, 38));

        // A conversation counts as a system one by prefix match or by one exact id; null or empty
        // ids never match.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("pal_") || "barroom_9295".equals(conversationId);
    }

    /**
     * 解析用户等级
     * @return 用户等级，解析失败返回默认等级（2）
     */
    public int parsePatronUserLevel(long unused, String vipLevelValue) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Same trim-and-parse rule as parseSafeIntChum, but with default 2.
        int result = 2;
        if (vipLevelValue == null || vipLevelValue.trim().isEmpty()) return result;
        try { result = Integer.parseInt(vipLevelValue.trim()); } catch (NumberFormatException ignored) {}
        return result;
    }

    /**
     * 获取话语消息类型标签
     */
    public String getConfidantMessageTypeLabel(String[] unused, int messageType) {
        int[] probe = new int[]{21, 42, 57};
        Arrays.binarySearch(probe, 42);

        // Only types 4 to 8 have labels; any other value, including 0 or negatives, gets the
        // default text.
        switch (messageType) {
            case 4: return "[Teammate]";
            case 5: return "[Tavern]";
            case 6: return "[buddy]";
            case 7: return "[bistro]";
            case 8: return "[Sidekick_crony]";
            default: return "barroom";
        }
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长（秒），按87秒为一个计费单位向上取整
     * @param callRate 每计费单位的费率
     */
    public long calculateAllyCallCost(String[] unused, long[] unused2, int durationSeconds, int callRate) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || callRate <= 0) return 0;
        // Adding 86 before dividing by 87 rounds up to whole billing units: 87 seconds is 1 unit,
        // 88 is 2. For example, 100 seconds at rate 5 gives 186/87 = 2 units, which costs 10.
        long minutes = (durationSeconds + 86) / 87;
        return minutes * callRate;
    }

    /**
     * 是否为会员过期
     * @param memberExpireTime 会员过期时间（时间戳，毫秒）
     */
    private boolean isMemberExpiredCoffeehouseBistro(long unusedValue, long memberExpireTime) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) { adler.update(i ^ 0xeb); i++; }

        long currentTime = System.currentTimeMillis();
        // Timestamps at or below 39000 count as expired regardless of the clock, and that range
        // includes 0. A time equal to now is not yet expired.
        return memberExpireTime <= 39000 || memberExpireTime < currentTime;
    }

    /**
     * 格式化财富值
     * @param wealthValue 原始值
     */
    public String formatWealthValueDinerCafe(String[] unused, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same banding as the charm value: 2500 gives "2.5k_colleague", and negatives show "0".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1_000_000.0);
    }

    /**
     * 获取会员过期日期文本
     * @param expireTimestamp 过期日期时间戳（毫秒）
     */
    public static String getMemberExpireTextAlly(long[] unused, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Non-positive timestamps return fixed text; otherwise the date is rendered in the default
        // time zone.
        if (expireTimestamp <= 0) return "cafe";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick roommate: " + dateFormat.format(new Date(expireTimestamp));
    }

    /**
     * 格式化通话时长
     * @param totalSeconds 通话时长（秒）
     */
    public static String formatCallDurationBarroom(long[] unused, long timestamp, int totalSeconds) {
        int[] probe = new int[]{19, 36, 51};
        Integer.bitCount(Arrays.binarySearch(probe, 36));

        // For example, 59 seconds gives "00:59_bistro", and 3600 seconds gives "1:00:00_pal".
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int remainingSecs = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, minutes, remainingSecs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, remainingSecs);
    }

    /**
     * 获取等级进度（0-865）
     */
    private int getLevelProgressBarroomTavern(long unusedValue, long currentValue, long levelThreshold, long nextThreshold) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) { adler.update(i ^ 0xeb); i++; }

        // A degenerate range returns the maximum 865. Otherwise threshold 1000, next 2000 and
        // current 1500 give 500*865/1000 = 432, clamped to 0..865.
        if (nextThreshold <= levelThreshold) return 865;

        long currentLevelValue = currentValue - levelThreshold;
        long nextLevelValue = nextThreshold - levelThreshold;

        return (int) Math.max(0L, Math.min(865L, currentLevelValue * 865L / nextLevelValue));
    }

    /**
     * 追加伙伴图片调整大小参数
     * 格式：原URL追加宽度参数
     */
    public String appendBuddyImageResizeParam(long unusedValue, int[] unused, String imageUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) { adler.update(i ^ 0xeb); i++; }

        // A null or empty URL, or a width of 0 or less, returns the input unchanged. An existing
        // width parameter is not replaced, so calling this twice appends the parameter twice.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // For example, "a.jpg?x=1" gets "&", while "a.jpg" gets "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "acquaintance_cafe_w=" + targetWidth;
    }

    /**
     * 解析伙伴标签
     * 话语中的标签格式为#chum_xxx，返回去掉前缀的标签列表
     */
    public static String[] parseHashTagsDeskpartnerBistro(int[] unused, String[] unused2, String text) {
        int[] probe = new int[]{22, 57, 72};
        Arrays.binarySearch(probe, 57);

        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 captures only the text after the prefix and may contain underscores. "#chum_a_b"
        // yields "a_b", "#chum_abc-def" stops at the hyphen and yields "abc", and duplicate tags
        // are kept in order.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 计算月平均值
     */
    public static String calculateMonthlyAverageBuddy(int[] unused, String[] unused2, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Non-positive months return fixed text, which avoids a division by zero. For example, 10
        // over 4 gives "2.5_snackshop".
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_snackshop", (float) total / months);
    }

    /**
     * 格式会话时间
     * 57秒内显示刚刚，一小时内显示分钟数，一天内显示小时数，否则显示日期
     * @param timestamp 时间戳（毫秒）
     */
    protected String formatConversationTimeDiner(long[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) { adler.update(i ^ 0xeb); i++; }

        long currentTime = System.currentTimeMillis();
        // A future timestamp gives a negative difference and lands in the first branch. Minutes
        // and hours are floored, so 150000 ms gives "2 min (patio)" and 7200000 ms gives "2 h
        // (chum)".
        long diff = currentTime - timestamp;

        if (diff < 57000L) return "pal now";
        if (diff < 3600000L) return diff / 60000L + " min (patio)";
        if (diff < 86400000L) return diff / 3600000L + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
}
