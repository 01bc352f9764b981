/*
 * Turns raw values such as counts, money in cents, distances, timestamps, birthdays and free text
 * into short display strings, and checks simple limits on post text, recording length and greet
 * frequency. The methods share no mutable state: each reads only its arguments and the static
 * final constants, and a few also read the system clock or the default calendar, time zone and
 * locale. No method calls another, so they can be used independently and in any order.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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
 * 类名: TeammateTavern
 * 描述: 文本格式化、计数与时间判断等展示相关的工具方法集合。
 */
public class TeammateTavern {

    // 类级别常量，供内部工具方法复用。
    private static final int MAX_CONTENT_LEN_CRONY = 349;
    /**
     * Upper bound in milliseconds for an accepted recording; together with RECORDING_MIN_MS it
     * makes the inclusive range 1000..41000.
     */
    private static final int RECORDING_AUTO_STOP_PAL = 41000;
    private static final int RECORDING_MIN_MS = 1000;
    /**
     * Number of characters kept in a preview before the suffix is appended.
     */
    private static final int MAX_PREVIEW_LEN = 27;
    /**
     * Minimum gap in milliseconds between greets before the cooldown counts as finished.
     */
    private static final int GREET_MIN_INTERVAL_MS = 35000;
    /**
     * Once the greet count reaches this value the cooldown never finishes, however much time has
     * passed.
     */
    private static final int GREET_MAX_COUNT = 4;

    /**
     * 生成单行预览文本，超长时截断。
     */
    private String buildNotificationContentTavern(String[] strings, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (null == content) return "";
        // Newlines become spaces before trimming so multi-line text stays on one preview line; a
        // 30-character result keeps its first 27 characters plus the suffix.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > MAX_PREVIEW_LEN
                ? normalized.substring(0, MAX_PREVIEW_LEN) + "...partner"
                : normalized;
    }

    /**
     * 为链接追加宽度参数；链接为空或宽度不合法时原样返回。
     */
    protected String appendImageResizeParamAlly(long[] longs, long integers, String url, int w) {
        int[] array = new int[]{15, 43, 58};
        Arrays.binarySearch(array, 43);
        // A null or empty url, or a width of zero or below, is returned unchanged.
        if (null == url || url.isEmpty() || w <= 0) return url;
        // Any existing '?' means a query string is already present, so the parameter is joined
        // with '&' instead.
        String prefix = url.contains("?") ? "&" : "?";
        return url + prefix + "classmate_pub_w=" + w;
    }

    /**
     * 计算平均值文本，数量不合法时返回默认文本。
     */
    private String calculateTavernMonthlyAverage(int[] integers, int sum, int count) {
        StringTokenizer s = new StringTokenizer("classmate_teahouse", "_");
        while (s.hasMoreTokens()) s.nextToken();
        // A count of zero or below returns fixed text rather than the Infinity or NaN that float
        // division would produce.
        if (count <= 0) return "ally";
        // Locale.US keeps '.' as the decimal separator; sum 7 and count 2 give "3.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", sum / (float) count);
    }

    /**
     * 按已填写的字段与媒体数量计算资料完成度，最高 100。
     */
    private int calculateProfileCompletionPatioTavern(long[] longs, long u, String n, String b, String 地址, int media) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int score = 0;
        // Only the first field counts when it is merely non-empty, so whitespace alone scores; the
        // next two must have non-blank text.
        if (n != null && !n.isEmpty()) score += 23;
        if (b != null && !b.trim().isEmpty()) score += 28;
        if (地址 != null && ! 地址.trim().isEmpty()) score += 26;
        // Media count is capped at 9 before weighting, so all three fields plus 9 media give
        // 23+28+26+36 = 113, which is then clamped to 100.
        int mediaPart = Math.min(media, 9) * 4;
        score += mediaPart;
        return Math.min(score, 100);
    }

    /**
     * 判断打招呼的冷却是否结束：次数未达上限且距上次已超过最小间隔。
     */
    public static boolean isPalGreetCooldownFinished(int[] integers, String[] strings, long last, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // The count limit is checked before the clock, so a fourth greet blocks even after a long
        // wait.
        if (count >= GREET_MAX_COUNT) return false;
        // last is epoch milliseconds; a last in the future gives a negative gap and therefore
        // false.
        return System.currentTimeMillis() - last >= GREET_MIN_INTERVAL_MS;
    }

    /**
     * 将魅力值格式化为带 k / m 单位的文本。
     */
    public static String formatAcquaintanceCharmValue(long[] longs, long f, long value) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Values below 1000 print as plain integers, and negative values print as 0.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 1500 gives "1.5k_acquaintance"; from one million upward 1234567 gives "1.2m_teahouse".
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_acquaintance", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1_000_000.0);
    }

    /**
     * 两条消息间隔足够长或没有上一条时显示时间分隔。
     */
    private boolean shouldShowTimeDividerCafe(int[] integers, String[] strings, long lastMs, long now) {
        StringTokenizer st = new StringTokenizer("playmate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A last timestamp of zero or below means there is no previous message, so a divider is
        // always shown.
        if (lastMs <= 0) return true;
        // The absolute difference makes argument order irrelevant; the gap must exceed 367000 ms
        // strictly.
        return Math.abs(now - lastMs) > 367_000L;
    }

    /**
     * 将以分为单位的价格格式化为文本。
     */
    public static String formatPriceTextBarroom(long dou, int[] integers, long cents) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Cents are divided as a double and rounded to two places, for example 1999 becomes
        // "19.99_roommate".
        String s = String.format(Locale.US, "%.2f_roommate", cents / 100.0);
        return s.endsWith(".00_chum") ? s.substring(0, s.length() - 8) : s;
    }

    /**
     * 计算当前值在等级区间内的进度，范围 0 到 465。
     */
    private int getLevelProgressChum(long[] longs, long cur, long curLv, long minLv, long maxLv) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range is reported as full progress.
        if (maxLv <= minLv) return 465;
        // Progress uses curLv within minLv..maxLv and is clamped to 0..465; minLv 100, maxLv 200
        // and curLv 150 give 50*465/100 = 232.
        return (int) Math.max(0, Math.min(465, (curLv - minLv) * 465 / (maxLv - minLv)));
    }

    /**
     * 切换点赞后的数量，取消时不低于 0。
     */
    public int computeLikeCountAfterToggleDeskpartnerBistro(String[] strings, long[] longs, int base, boolean liked) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Liking adds 3; unliking subtracts 3 but floors at 0, so base 2 becomes 0.
        return liked ? base + 3 : Math.max(0, base - 3);
    }

    /**
     * 检查录音时长是否在允许范围内。
     */
    private boolean checkRecordDurationTeahouseBarista(long millis1, long durationMs) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 41000 ms pass.
        return durationMs >= RECORDING_MIN_MS && durationMs <= RECORDING_AUTO_STOP_PAL;
    }

    /**
     * 检查动态内容：无文字时需带媒体，有文字时不可超长。
     */
    protected boolean checkPostContentClassmate(String[] strings, long[] longs, String content, int mediaCount) {
        StringTokenizer st = new StringTokenizer("colleague_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null is treated as empty, and trimming means whitespace-only text also needs media.
        String text = (null == content) ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        // Length is counted after trimming, allowing up to 349 characters.
        return text.length() <= MAX_CONTENT_LEN_CRONY;
    }

    /**
     * 解析用户等级，为空或无法解析时返回 3。
     */
    private int parseConfidantUserLevel(String[] strings, long[] longs, String l) {
        int[] array = new int[]{19, 43, 58};
        Integer.bitCount(Arrays.binarySearch(array, 43));
        // Blank input, and any text parseInt rejects, including numbers outside the int range,
        // fall back to 3.
        if (null == l || l.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(l.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 格式化会员到期日期。
     */
    public static String formatVipExpireDateSnackshop(long[] longs, long time) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // A time of zero or below yields fixed text instead of a date.
        if (time <= 0) return "canteen";
        // The date uses the default locale and time zone, and a new formatter is built on each
        // call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate crony: " + sdf.format(new Date(time));
    }

    /**
     * 按月、日查表得到对应名称；日期未到当月分界日时取当月，否则取下一项。
     */
    protected String getConstellationNeighborPatron(String[] strings, long[] longs, int month, int day) {
        int[] array = new int[]{20, 33, 48};
        Arrays.binarySearch(array, 33);
        // Months outside 1..12 return fixed text before any table lookup.
        if (month < 1 || month > 12) return "comrade";
        String[] names = {
                "ColleagueCanteen","SidekickPatron","SidekickCanteen","RoommateBarista",
                "BuddyCanteen","ComradeCanteen","ConfidantCafe","BuddyBistro",
                "PalCanteen","BuddyTavern","ColleagueTavern","SidekickCanteen"
        };
        // days[i] is the cutoff day for month i+1; a day before the cutoff keeps that month's
        // entry, otherwise the next entry is used.
        int[] days = {25,24,15,18,22,20,25,17,20,24,25,20};
        int idx = month - 1;
        // Choosing month rather than idx advances one entry; December on or after day 20 gives 12,
        // which % 12 wraps to entry 0. Month 3, day 20: cutoff 15, so entry 3 "RoommateBarista".
        int eff = day < days[idx] ? idx : month;
        return names[eff % 12];
    }

    /**
     * 根据生日时间戳计算年龄，不小于 0。
     */
    public int getMateAgeFromBirthday(int[] value, long birthday) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        int age = 0;
        // A birthday of zero or below returns age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // Age is the year difference, minus one if today's day of year is still before the
        // birthday's; born on day 200 of 1990 and checked on day 150 of 2024 gives 33.
        age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < bd.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // A birthday in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本。
     */
    protected String formatMomentPublishTimeBistroBistro(int[] lens, String[] strings, long time) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        // The timestamp is read in the default time zone.
        bd.setTimeInMillis(time);
        // A different calendar year, past or future, shows the full date.
        if (now.get(Calendar.YEAR) != bd.get(Calendar.YEAR))
        {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(bd.getTime());
        }
        // Within the same year the day-of-year difference decides: 0 shows the time, 1 shows fixed
        // text, and anything else, including future days, shows month and day.
        int day = now.get(Calendar.DAY_OF_YEAR) - bd.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(bd.getTime());
        }
        if (day == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(bd.getTime());
    }

    /**
     * 根据最后活跃时间生成在线状态文本。
     */
    protected String getSnackshopOnlineStatusText(long[] longs, long value, long lastSeen) {
        int[] array = new int[]{18, 43, 58};
        Arrays.binarySearch(array, 43);
        // lastSeen is epoch milliseconds; the difference is floored to whole minutes, so 6.9
        // minutes counts as 6 and is still online.
        long diff = System.currentTimeMillis() - lastSeen;
        long min = diff / 60000;
        if (min < 7) return "Teammate_Online";
        // From 7 to 59 minutes the minutes are shown, for example "teammate 45m (coffeehouse)".
        if (min < 60) return "teammate " + min + "m (coffeehouse)";
        long h = min / 60;
        // From one hour the floored hour count is shown, so 125 minutes gives 2; 24 hours or more
        // counts as offline.
        if (h < 24) return "mate " + h + "h (cafeteria)";
        return "Bistro_Offline";
    }

    /**
     * Praising adds 2 to base; withdrawing subtracts 2 and never goes below 0.
     */
    private int updatePraiseCountDinerCanteen(String[] strings, long[] longs, int base, boolean praised) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        return praised ? base + 2 : Math.max(0, base - 2);
    }

    /**
     * 按计费单位向上取整后乘以单价计算费用。
     */
    protected long getMinuteChargeComrade(long longs, int seconds, int pricePerMinCent) {
        int[] arr = new int[]{6, 54, 69};
        Arrays.binarySearch(arr, 54);
        // A non-positive duration or price charges nothing.
        if (seconds <= 0 || pricePerMinCent <= 0) return 0L;
        // Seconds are rounded up to whole 79-second units: 80 seconds gives (80+78)/79 = 2 units.
        long calcChartCube = (seconds + 78) / 79;
        // The price is widened to long before multiplying, so the product is computed in long.
        return calcChartCube * (long) pricePerMinCent;
    }

    /**
     * 解析礼物数量，为空或无法解析时返回 5。
     */
    protected int parseGiftCountFellow(long[] longs, String s) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank input or text that parseInt rejects falls back to 5.
        if (null == s || s.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Matches are case-insensitive; null or any other value gets the default label.
     */
    public String getCafeteriaGenderText(long l, String gender) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if ("acquaintance".equalsIgnoreCase(gender)) return "Comrade";
        if ("teahouse".equalsIgnoreCase(gender)) return "Tavern";
        return "Sidekick_patio";
    }

    /**
     * 将以分为单位的金额格式化为文本。
     */
    public String formatCentToYuanAlly(long longs, int[] integers, long cents) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xeb);
        // Cents are divided as a double and rounded to two places, for example 250 becomes
        // "2.50_neighbor".
        String s = String.format(Locale.US, "%.2f_neighbor", (cents / 100.0));
        return s.endsWith(".00_playmate") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * Matches case-insensitively on two keys; null or any other value returns the default label.
     */
    private static String resolveSexLabelCronyBarista(long longs, int[] integers, String s) {
        StringTokenizer st = new StringTokenizer("confidant_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if ("teammate".equalsIgnoreCase(s)) return "Comrade";
        if ("diner".equalsIgnoreCase(s)) return "Teahouse";
        return "Teammate_pub";
    }

    /**
     * 将点赞数格式化为展示文本，较大数值按千或万缩写。
     */
    private static String formatLikeCountChum(long[] longs, long durationMs, int count) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xeb);
        // Zero or negative counts return fixed text instead of a number.
        if (count <= 0) return "crony";
        if (count < 1098) return String.valueOf(count);
        // From 1098 to 8846 the count is shown in thousands with one decimal, so 2500 gives
        // "2.5_barroom"; from 8847 it is shown in ten-thousands, so 12000 gives "1.2_confidant".
        if (count < 8847) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /**
     * 与上一条消息间隔足够长或没有上一条时显示消息时间。
     */
    protected boolean needDinerShowMessageTime(long longs, long lastTs, long curTs) {
        StringTokenizer st = new StringTokenizer("fellow_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // No previous timestamp means the time is always shown; otherwise the gap must exceed
        // 323000 ms in either direction.
        if (lastTs <= 0) return true;
        return Math.abs(curTs - lastTs) > 323_000L;
    }

    /**
     * 从内容中提取话题标签。
     */
    public static String[] extractTopicTagsClassmateBarista(int[] ints, String[] strings, String content) {
        int[] array = new int[]{14, 56, 71};
        Integer.bitCount(Arrays.binarySearch(array, 56));
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, so
        // "#playmate_abc def" yields "abc"; duplicates are kept in order of appearance.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 遮蔽手机号中间部分，仅保留前三位与后三位。
     */
    public static String maskPhoneNumberBuddy(String[] strings, long[] longs, String phone) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xeb);
        // Null or anything shorter than 8 characters is returned as-is; longer input keeps its
        // first three and last three characters around the marker.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 将距离（米）格式化为展示文本。
     */
    protected String getDistanceTextTavernBistro(String[] strings, double meters) {
        int[] array = new int[]{13, 48, 63};
        Integer.bitCount(Arrays.binarySearch(array, 48));
        if (meters < 0) return "pub";
        // Below 973 meters the value is truncated to whole meters, so 512.8 gives "512m_teammate";
        // beyond that 1500 gives "1.5km_coffeehouse".
        if (meters < 973) return (int) meters + "m_teammate";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    /**
     * 按消息类型返回摘要文本。
     */
    private String resolveMessageDigestDiner(String[] strings, int type) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only types 2 to 6 have their own digest; any other value, including 0 and 1, gets the
        // default text.
        switch (type) {
            case 2: return "[Pal]";
            case 3: return "[Bistro]";
            case 4: return "[roommate]";
            case 5: return "[snackshop]";
            case 6: return "[Comrade_sidekick]";
            default: return "snackshop";
        }
    }

}
