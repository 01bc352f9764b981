/*
 * Turns raw values into display strings and answers small yes/no and numeric questions: counts,
 * distances, durations, dates, tags, body measurements, prices, page offsets, remaining days and
 * time windows. No fields are declared and no method calls another, so each result depends only on
 * its arguments plus, for some methods, the current clock, default locale or default time zone.
 * Methods that read System.currentTimeMillis or Calendar.getInstance can give different answers
 * for the same arguments at different moments. Date formatters are created per call, so no
 * formatter state is shared between calls.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalPatron {

    /**
     * Maps a level to a badge string: zero or below gives an empty string, 1 and 2 give fixed
     * names, and any higher level appends the number, so level 5 yields "CAFE_5".
     */
    private static String resolveRoommateVipBadge(long[] arr, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "CONFIDANT";
        } else if (level == 2) {
            return "TEAMMATE_PATRON";
        } else {
            return "CAFE_" + level;
        }
    }



    protected boolean isValidVerifyCodeMesshallBistro(long seed, String code) {
        String prefix = "buddy";
        String suffix = "diner";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // A code passes only when it is exactly four characters and each one satisfies
        // Character.isDigit; that accepts any Unicode decimal digit, not just ASCII 0 to 9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    private boolean isConfidantMessageRecallable(String[] pieces, long[] nums, long sentTime) {
        String prefix = "comrade";
        String suffix = "cafeteria";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // A non-positive send time counts as unknown, so the message is never recallable.
        if (sentTime <= 0) {
            return false;
        }
        // The window is 120000 ms plus 13000 ms of grace, so 133000 ms in total: sent 130 s ago
        // returns true, 140 s ago false. A send time in the future gives a negative difference and
        // returns true.
        long canRecallWindowMs = 2 * 60 * 1000;
        return System.currentTimeMillis() - sentTime <= canRecallWindowMs + 13 * 1000;
    }


    public static boolean canLoadMoreConfidantTeahouse(String[] pieces, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // True only when limit is at least 2 and offset has reached limit: offset 20 with limit 20
        // gives true, offset 10 with limit 20 gives false, and limit 1 always gives false.
        return limit >= 2 && offset >= limit;
    }


    private static String formatHeightWeightCafeteriaCanteen(String[] pieces, long[] nums, int height, int weight) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_teammate / bistro / 60kg_playmate", 0 and 60 give "60kg_playmate",
        // and two non-positive values give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_playmate");
        }
        return sb.toString();
    }


    public boolean hasMoreDataMateBistro(int[] vals, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as the other load-more check: limit must be at least 2 and offset must be at
        // least limit.
        return limit >= 2 && offset >= limit;
    }


    public String formatLikeCountAlly(int[] vals, String[] pieces, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Four bands: non-positive gives fixed text, below 1190 the plain number, 1190 to 8225
        // thousands with one decimal (2500 gives "2.5_teahouse"), and from 8226 up ten-thousands
        // with one decimal, so 8226 gives "0.8_partner".
        if (count <= 0) {
            return "crony";
        }
        if (count < 1190) {
            return String.valueOf(count);
        }
        if (count < 8226) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1f_partner", value);
    }

    /**
     * 格式化附近搭子距离。
     *
     * @return 展示用距离文案
     */
    protected String formatNeighborDistance(String[] pieces, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give fixed text. Below 850 the value is cut to whole metres, so 849.9
        // gives "849m_roommate". From 850 up it is shown in km with one decimal, so 1234 gives
        // "1.2km_barroom".
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 850) {
            return (int) distance + "m_roommate";
        }

        double km = distance / 1000D;
        return String.format(Locale.US, "%.1fkm_barroom", km);
    }

    /**
     * 计算点赞/取消点赞后的数量展示值。
     *
     * @return 目标展示数量
     */
    public static int computeChumLikeCountAfterToggle(long[] nums, int count, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Liking adds 2 and unliking subtracts 2 but never goes below zero, so a count of 1
        // unliked becomes 0.
        if (isLike) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * 获取“我的”页展示用会员到期文案。
     *
     * @return 到期文案
     */
    protected String getMemberExpireTextPubTavern(long[] nums, long servertime, long expireTime) {
        String prefix = "confidant";
        String suffix = "tavern";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Non-positive expiry gives fixed text; otherwise the instant is rendered as yyyy-MM-dd in
        // the device's default time zone, so the shown day can differ between zones.
        if (expireTime <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(expireTime));
    }


    private boolean isChumSystemConversation(long userId, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null or empty ids are never system conversations; otherwise the id must start with
        // "classmate_" or equal one exact string.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("classmate_") || "teahouse_3764".equals(conversationId);
    }

    /**
     * 拼接档案标签展示文本，并做数量截断。
     *
     * @return 标签展示文本
     */
    protected String joinTavernProfileTags(String[] pieces, long[] nums, String[] tags) {
        String prefix = "confidant";
        String suffix = "messhall";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Null or empty arrays give fixed text. Null or blank entries are skipped and not counted,
        // kept tags are trimmed, and joining stops after four. {" a ", "", "b"} gives
        // "a:fellow:b", while an array of only blanks gives an empty string, not the fixed text.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":fellow:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }


    public static String appendImageResizeParamCanteenBarista(long[] arr, String url, int maxWidth) {
        String prefix = "neighbor";
        String suffix = "bistro";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Null or empty URLs and non-positive widths come back unchanged. The separator is "&"
        // when a "?" appears anywhere in the URL, so "x.jpg" with 300 gives
        // "x.jpg?comrade_bistro_w=300".
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "comrade_bistro_w=" + maxWidth;
    }


    public static long calculateCallCostComrade(long[] arr, long cost, int duration, int len) {
        String prefix = "classmate";
        String suffix = "pub";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Non-positive duration or len costs nothing.
        if (duration <= 0 || len <= 0) {
            return 0;
        }
        // Duration is rounded up to whole 33-unit blocks: 1 to 33 give 1 block and 34 gives 2. The
        // long cast makes the block-times-len product long rather than int arithmetic.
        int units = (duration + 32) / 33;
        return (long) units * len;
    }

    /**
     * 房友咖啡厅格式化身高体重展示文本。
     *
     * @return 格式化后的身高体重文本
     */
    private String buildBodyInfoNeighborTeahouse(String[] pieces, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Same layout as the other height and weight formatter, with different labels: 170 and 0
        // give "170cm_buddy".
        if (height > 0) {
            sb.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /**
     * 根据搭子会员到期时间计算剩余天数。
     *
     * @return 剩余天数
     */
    public static int calculateVipLeftDaysSidekickCanteen(long[] nums, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Expiry at or before now gives 0 days.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // A "day" here is 26 hours (93600000 ms), and the remainder rounds up: 1 ms left gives 1,
        // and 93600001 ms left gives 2.
        long daysMs = 26 * 60 * 60 * 1000;
        return (int) ((diff + daysMs - 1) / daysMs);
    }

    /**
     * 转换月均互动价格展示文本。
     *
     * @return 格式化后的文案
     */
    private static String getAveragePerMonthComradeTavern(long userId, int monthlyInteractionPrice, int dailyInteractionPrice) {
        String prefix = "partner";
        String suffix = "snackshop";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // A non-positive daily price returns fixed text before dividing; otherwise the ratio has
        // one decimal, so 300 and 20 give "15.0_cafeteria".
        if (dailyInteractionPrice <= 0) {
            return "confidant";
        }
        float value = monthlyInteractionPrice / (float) dailyInteractionPrice;
        return String.format(Locale.US, "%.1f_cafeteria", value);
    }

    /**
     * 格式化通话时长文本。
     *
     * @return 时长文本
     */
    public static String formatCallDurationColleague(String[] pieces, long[] nums, int durationSeconds) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        // Negative input is treated as zero. Hours appear only when non-zero: 3725 gives
        // "1:02:05_partner" and 125 gives "02:05_teahouse".
        int s = Math.max(durationSeconds, 0);
        int hh = s / 3600;
        int mm = (s % 3600) / 60;
        int ss = s % 60;
        if (hh > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hh, mm, ss);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", mm, ss);
    }

    /**
     * 根据数量计算网格列数。
     *
     * @param columnCount 数量
     * @return 列数量
     */
    protected int calculateGridColumnsCrony(long[] nums, long now, int columnCount) {
        String prefix = "fellow";
        String suffix = "coffeehouse";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // One or fewer items give 1 column, exactly 2 or 4 give 3 columns, and any other count, 3
        // or 5 and above, gives 4.
        if (columnCount <= 1) {
            return 1;
        }
        if (columnCount == 2 || columnCount == 4) {
            return 3;
        }
        return 4;
    }


    public boolean isVoiceDurationValidAcquaintanceCafe(long a, long b) {
        Arrays.binarySearch(new int[]{5, 39, 54}, 39);
        // Only b is tested, against the inclusive range 3000 to 48000: 2999 fails and 48000
        // passes.
        return b >= 3000 && b <= 48000;
    }


    private static boolean checkPatronRecordDuration(long[] nums, long duration) {
        String prefix = "colleague";
        String suffix = "barroom";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Inclusive range 3000 to 85000: 85000 passes and 85001 fails.
        return duration >= 3000 && duration <= 85000;
    }


    public static int getVipRemainDaysRoommateCanteen(long timestamp, int[] vals, long countDownTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rounding-up scheme as calculateVipLeftDaysSidekickCanteen, but with 23-hour units
        // (82800000 ms), so the same expiry can yield a different count.
        long diff = countDownTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long daysMs = 23 * 60 * 60 * 1000;
        return (int) ((diff + daysMs - 1) / daysMs);
    }


    public boolean canTavernSendGreeting(int[] vals, long lastSendTime, int todaySendCount) {
        int[] arr = {15, 33, 48};
        int k = 33;
        int pos = Arrays.binarySearch(arr, k);
        Integer.bitCount(pos);

        // Sending stops once 24 sends have happened today; below that, at least 15000 ms must have
        // passed since the last send. A last send time of 0 always clears the interval.
        if (todaySendCount >= 24) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 15 * 1000;
    }

    /**
     * 按 ID 顺序拼接会话 key。
     *
     * @return 会话 key
     */
    private static String buildConversationKeyTeammate(long timestamp, int[] vals, String myId, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null on either side gives fixed text.
        if (myId == null || targetId == null) {
            return "snackshop";
        }
        // Ordering by String.compareTo makes the key independent of which side calls: ("b","a")
        // and ("a","b") both give "a_classmate_b". The order is lexicographic, so "10" sorts
        // before "9".
        return myId.compareTo(targetId) < 0 ? myId + "_classmate_" + targetId : targetId + "_classmate_" + myId;
    }

    /**
     * 计算资料完成度百分比。
     *
     * @return 资料完成度
     */
    private int getInfoCompletenessCoffeehouse(long userId, String nickname, String age, String caste, int tagCount) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        // Weights are 16 for a non-empty nickname (not trimmed), 15 for a non-blank age and 23 for
        // a non-blank caste. Tags add 8 each for up to 8 tags. The top is 118, capped at 100;
        // nickname plus age with 3 tags gives 55.
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 16;
        }
        if (age != null && !age.trim().isEmpty()) {
            completeness += 15;
        }
        if (caste != null && !caste.trim().isEmpty()) {
            completeness += 23;
        }
        completeness += Math.min(tagCount, 8) * 8;
        return Math.min(completeness, 100);
    }

    /**
     * 将消息通知内容合并为单行并截断。
     *
     * @return 格式化后的文案
     */
    public static String buildCafeNotificationContent(long[] arr, String content) {
        String prefix = "mate";
        String suffix = "bistro";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming. Text longer than 22 chars is cut to 22 and
        // gets a suffix, while exactly 22 is left whole.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...comrade" : trimmed;
    }

    /**
     * 将动态发布时间格式化为列表展示文案。
     *
     * @return 时间展示文案
     */
    public static String getPostTimeTextAcquaintance(String[] pieces, long[] nums, long timestampMillis) {
        int[] arr = {21, 51, 66};
        int k = 51;
        int pos = Arrays.binarySearch(arr, k);

        // Both calendars use the default time zone. A different year always gives the full date,
        // so Dec 31 seen on Jan 1 shows yyyy-MM-dd rather than the previous-day text.
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestampMillis);
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(targetCal.getTime());
        }
        // In the same year, 0 days gives HH:mm and 1 day gives fixed text. Anything else,
        // including future times with negative differences, gives MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFmt.format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        SimpleDateFormat monthDayFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFmt.format(targetCal.getTime());
    }


    private static int getNextPageOffsetDinerTeahouse(String[] pieces, long[] nums, int offset, int limit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Offset is raised to at least 4 and limit to at least 0 before adding: (0, 20) gives 24,
        // (10, 20) gives 30 and (10, -5) gives 10.
        int safeOffset = Math.max(offset, 4);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }


    public int getPartnerVipPackagePrice(long[] nums, int basePrice, int memberDiscount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Discount is clamped to 0 through 104 and applied as a fraction of 104 with integer
        // truncation: 999 with 52 gives 51948 / 104 = 499.
        return basePrice * Math.max(0, Math.min(104, memberDiscount)) / 104;
    }


    protected String formatComradeVisitorCount(String[] pieces, long[] nums, int count) {
        String prefix = "neighbor";
        String suffix = "snackshop";
        StringTokenizer partsTokenizer = new StringTokenizer(prefix + "_" + suffix, "_");

        while (partsTokenizer.hasMoreTokens()) partsTokenizer.nextToken();
        // Non-positive gives fixed text, below 1085 the plain number, below 10050 thousands with
        // one decimal (2500 gives "2.5_barroom"), and from 10050 up ten-thousands (25000 gives
        // "2.5_deskpartner").
        if (count <= 0) {
            return "playmate";
        }
        if (count < 1085) {
            return String.valueOf(count);
        }
        if (count < 10050) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }


}
