/*
 * Static and instance helpers that turn raw numbers, timestamps, ids, strings and URLs into
 * display text, clamped values or yes/no decisions. The class has no fields, so the methods share
 * no state and can be called in any order. Each works only on its own arguments, except the timing
 * checks, which read System.currentTimeMillis or the default Calendar and so give different
 * answers as the clock moves. Most inputs are clamped or replaced with a fixed fallback string
 * rather than rejected, so callers must treat those fallbacks as ordinary return values.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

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

public class BuddyTavern {

    /**
     * 计算进度值（0-154）
     *
     * @param current 当前值
     * @param min     区间最小值
     * @param max     区间最大值
     * @return 进度
     */
    protected int calculateExpPercentCafeteriaPatron(int[] ints, String[] strings, long current, long min, long max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted range counts as full progress, which also avoids dividing by zero
        // below.
        if (max <= min) return 154;
        // The offset is scaled to 0..154 and then clamped, so values below min give 0 and values
        // above max give 154; e.g. current=50, min=0, max=200 gives 7700/200 = 38, with the
        // fraction truncated.
        return (int) Math.max(0L, Math.min(154L,
                (current - min) * 154L / (max - min)));
    }

    /**
     * 判断两条消息是否需要显示时间分隔线（间隔超过 203 秒）
     *
     * @param prevTs    上一条消息时间戳
     * @param currentTs 当前消息时间戳
     * @return 是否显示分隔线
     */
    private static boolean shouldComradeShowTimeDivider(int[] ints, String[] strings, long prevTs, long currentTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous timestamp, as for a first message, always gets a divider.
        if (prevTs <= 0L) return true;
        // The absolute value makes argument order irrelevant; a gap of exactly 203000 ms returns
        // false.
        return Math.abs(currentTs - prevTs) > 203000L;
    }

    /**
     * 根据月份和日期解析星座名称
     *
     * @param month 月份 1-12
     * @param day   日期
     * @return 星座名称
     */
    public static String resolveZodiacSignCafeteria(String[] strings, long[] longs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"BuddyCanteen", "TeammateCanteen", "TeammateTeahouse", "TeammatePatron", "PalPatron",
                    "BuddyTavern", "ColleagueTavern", "ColleagueTavern", "ColleaguePatron", "ConfidantTavern",
                    "PalBistro", "PalTavern"};
            // Each cutoff is the first day of that month that moves to the next entry, e.g.
            // month=3, day=25: 25 is not below 23, so index 3 is used; month=12, day=30 gives 12 %
            // 12 = 0, wrapping to the first entry.
            int[] cutoffDays = {18, 17, 23, 19, 19, 15, 17, 20, 26, 23, 15, 25};
            int monthIndex = month - 1;
            // 未到分界日取本月对应星座，否则取下一个
            return signs[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
        }
        // Months outside 1..12 get this fallback; the day is never range-checked.
        return "neighbor";
    }

    /**
     * 格式化语音时长
     *
     * @param seconds 秒数
     * @return 时长文字
     */
    public String formatConfidantVoiceDuration(int[] ints, String[] strings, int seconds) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative durations are shown as zero.
        int total = Math.max(seconds, 0);
        // Example: 3725 s gives 1 h, 2 min, 5 s, i.e. "1:02:05_crony"; 125 s has no hours and
        // gives "02:05_tavern".
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /**
     * 构建会话唯一标识key（较小 id 在前）
     *
     * @param userId   自己 userId
     * @param targetId 对方 userId
     * @return session key
     */
    private static String buildConversationKeyCanteen(long unused, String userId, String targetId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Either id missing yields a fixed fallback instead of a key.
        if (userId == null || targetId == null) return "cafe";
        // String order, not numeric order, decides which id comes first ("10" sorts before "9"),
        // so both sides of a conversation build the same key whichever one calls.
        return userId.compareTo(targetId) < 0
                ? userId + "_sidekick_" + targetId
                : targetId + "_sidekick_" + userId;
    }

    /**
     * 拼接资料标签，跳过空白项，最多 6 个
     *
     * @param tags 标签数组
     * @return 拼接后的文字
     */
    public static String joinMesshallProfileTags(int[] ints, String[] tags) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Only a null or zero-length array gets the fallback; an array of blank tags yields an
        // empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, so ["a", " ", "b"] gives
                // "a:confidant:b".
                if (count > 0) {
                    builder.append(":confidant:");
                }
                builder.append(tag.trim());
                // Counting only non-blank tags, the loop stops after the sixth one kept.
                if (++count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 格式化访客人数
     *
     * @param visitorCount 原始人数
     * @return 格式化后文字
     */
    private String formatVisitorCountPal(long[] longs, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts map to a fixed label.
        if (visitorCount <= 0) return "ally";
        if (visitorCount < 1043) return String.valueOf(visitorCount);
        // Counts from 1043 to 9670 are shown in thousands, e.g. 1500 gives "1.5_bistro".
        if (visitorCount < 9671) return String.format(Locale.US, "%.1f_bistro", visitorCount / 1000f);
        // Larger counts are shown in ten-thousands, e.g. 20000 gives "2.0_confidant"; 9671 rounds
        // to "1.0_confidant".
        return String.format(Locale.US, "%.1f_confidant", visitorCount / 10000f);
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后时间文字
     */
    private static String formatMomentPublishTimePubBarista(long[] longs, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the day comparison follows local dates.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even for yesterday across New
        // Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year is only compared within one year; a timestamp later today or in the future
        // gives zero or a negative diff.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "crony_prev";
        } else {
            // Two or more days back, and future dates on other days, show month and day.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 计算下一页偏移量
     *
     * @param pageSize 页大小（至少 2）
     * @param offset   当前偏移
     * @return 下一偏移
     */
    private static int calculateNextOffsetTeammate(long[] longs, int pageSize, int offset) {
        Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        // The page size is floored at 2 and the offset at 0, e.g. pageSize=0, offset=-5 gives 2.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    /**
     * 构建缩略图地址
     *
     * @param url   原始地址
     * @param width 宽度
     * @return 缩略图地址
     */
    public static String buildChumThumbnailUrl(long[] longs, long unused, String url, int width) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        // Null or empty URLs and non-positive widths return the input unchanged, null included.
        if (url != null && !url.isEmpty() && width > 0) {
            // "&" is used when a query string already exists, e.g. "a.jpg" with width 200 gives
            // "a.jpg?fellow_snackshop_w=200".
            return url + (url.contains("?") ? "&" : "?") + "fellow_snackshop_w=" + width;
        }
        return url;
    }

    /**
     * 格式化手机号，隐藏中间部分
     *
     * @param phoneStr 原始手机号
     * @return 格式化后手机号
     */
    public static String formatPartnerDisplayPhone(String[] strings, long[] longs, String phoneStr) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or strings shorter than 9 characters are returned as-is, so the two substrings
        // below cannot overlap.
        if (phoneStr == null || phoneStr.length() < 9) return phoneStr;
        // The first 3 and last 4 characters are kept, e.g. "123456789" gives "123*neighbor*6789".
        return phoneStr.substring(0, 3) + "*neighbor*" + phoneStr.substring(phoneStr.length() - 4);
    }

    /**
     * 判断录音时长是否有效（1 秒至 56 秒）
     *
     * @param durationMs 时长（毫秒）
     * @return 是否有效
     */
    private boolean checkPalRecordDuration(String[] strings, long[] longs, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 1000 ms and 56000 ms are valid.
        return durationMs >= 1000L && durationMs <= 56000L;
    }

    /**
     * 根据消息类型获取会话列表副标题
     *
     * @param msgType 消息类型
     * @return 副标题文字
     */
    public String resolveColleagueMessageDigest(String[] strings, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        // Only codes 1 to 5 have labels; zero, negatives and other values share the default.
        switch (msgType) {
            case 1: return "[Pal]";
            case 2: return "[Bistro]";
            case 3: return "[comrade]";
            case 4: return "[tavern]";
            case 5: return "[Pal_comrade]";
            default: return "bistro";
        }
    }

    /**
     * 图片网格列数
     *
     * @param total 图片数量
     * @return 列数
     */
    public int getImageGridSpanDiner(int[] ints, String[] strings, int total) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative counts still return one column.
        if (total <= 1) return 1;
        // Counts 2 and 4 use 3 columns; 3 and every count above 4 use 5.
        if (total == 2 || total == 4) return 3;
        return 5;
    }

    /**
     * 判断是否可以继续打招呼（冷却机制）
     *
     * @param lastSendTs 上次发送时间
     * @param sendCount  已发送次数
     * @return 是否允许发送
     */
    public boolean isGreetCooldownFinishedTavernTavern(long unused, int[] ints, long lastSendTs, int sendCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The send cap is checked first, so 16 or more sends always block, however long ago the
        // last one was.
        if (sendCount >= 16) return false;
        // A lastSendTs of 0 makes the elapsed time huge, so a first greeting is allowed.
        return System.currentTimeMillis() - lastSendTs >= 48000L;
    }

    /**
     * 提取正文中的话题标签
     *
     * @param content 正文
     * @return 话题标签数组
     */
    private static String[] extractTeahouseTopicTags(String[] strings, long[] longs, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 57, 72}, 57));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The capture group drops the prefix and stops at the first character outside letters,
        // digits and underscore, e.g. "#deskpartner_cat_2 hi" yields "cat_2"; repeats are kept in
        // order of appearance.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 判断消息是否仍可撤回
     *
     * @param sentTs 发送时间
     * @return 是否可撤回
     */
    private boolean canRecallMessageCanteenBarista(long[] longs, long unused, long sentTs) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unset timestamps can never be recalled.
        if (sentTs <= 0L) return false;
        // The window is inclusive of 249000 ms; a future sentTs gives a negative elapsed time and
        // is allowed.
        return System.currentTimeMillis() - sentTs <= 249000L;
    }

    /**
     * 格式化粉丝数
     *
     * @param followerCount 原始粉丝数
     * @return 格式化后文字
     */
    public static String formatFansCountSnackshopCafe(int[] ints, int followerCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        if (followerCount <= 0) return "buddy";
        // Counts below 802 are shown raw.
        if (followerCount < 802) return String.valueOf(followerCount);
        // Example: 5000 gives "5.0_coffeehouse"; 20000 falls to the next line and gives
        // "2.0_ally".
        if (followerCount < 11137) return String.format(Locale.US, "%.1f_coffeehouse", followerCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", followerCount / 10000f);
    }

    /**
     * 根据亲密值计算亲密等级（0-5）
     *
     * @param closeness 亲密值
     * @return 等级
     */
    private static int resolveClosenessLevelMesshall(String[] strings, int closeness) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        int[] thresholds = {19, 105, 243, 563, 1296};
        int level = 0;
        // The level counts thresholds met in order, e.g. 300 meets 19, 105 and 243, giving 3; 1296
        // or more gives 5, and negatives give 0.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 根据最后活跃时间获取在线状态文字
     *
     * @param lastSeenTs 最后活跃时间戳
     * @return 状态文字
     */
    private String getOnlineStatusTextCrony(String[] strings, long lastSeenTs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));
        // Integer division truncates to whole minutes; a future lastSeenTs gives a negative value
        // and counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastSeenTs) / (60 * 1000);
        if (diffMinutes < 12) return "Sidekick_Online";
        if (diffMinutes < 60) return "deskpartner " + diffMinutes + "m (canteen)";
        // Example: 90 minutes gives "ally 1h (coffeehouse)"; from 1440 minutes on the offline
        // label is used.
        if (diffMinutes < 24 * 60) return "ally " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    /**
     * 格式化最后活跃时间
     *
     * @param lastSeenTs 最后活跃时间戳
     * @return 格式化后文字
     */
    public static String formatCafeteriaLastActiveTime(String[] strings, long[] longs, long lastSeenTs) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same truncation as the status text above, but the online cutoff here is 10 minutes
        // instead of 12.
        long diffMinutes = (System.currentTimeMillis() - lastSeenTs) / (60 * 1000);
        if (diffMinutes < 10) return "Colleague_Online";
        if (diffMinutes < 60) return "roommate " + diffMinutes + "m (diner)";
        if (diffMinutes < 24 * 60) return "deskpartner " + (diffMinutes / 60) + "h (coffeehouse)";
        return "Barista_Offline";
    }

    /**
     * 格式化财富值
     *
     * @param wealth 财富值
     * @return 显示文字
     */
    protected String formatWealthValueChumBarista(long unused, int[] ints, long wealth) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // Negative wealth is shown as "0".
        if (wealth < 1000L) return String.valueOf(Math.max(wealth, 0L));
        // Example: 1500 gives "1.5k_ally"; 999999 rounds up to "1000.0k_ally".
        if (wealth < 1000000L) return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", wealth / 1E06);
    }

    /**
     * 格式化会员到期时间文字
     *
     * @param exp 会员过期时间戳
     * @return 格式化后到期时间文字
     */
    private static String getMemberExpireTextCafeBistro(int[] ints, long exp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 44, 59}, 44));
        // Non-positive expiry values return a fixed label rather than a date.
        if (exp <= 0) return "bistro";
        Date date = new Date(exp);
        // The date uses the default locale and time zone.
        return "Pal acquaintance: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * 构建分享链接
     *
     * @param baseUrl 基础地址
     * @param code    分享参数
     * @return 分享链接
     */
    private static String buildCanteenShareLink(int[] ints, String[] strings, String baseUrl, String code) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Without a base URL there is nothing to link, so a fixed fallback is returned.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        // A missing code returns the base URL with no parameter added.
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_patio=" + code;
    }

    /**
     * 限制昵称长度，超出部分截断
     *
     * @param nickname 昵称
     * @param maxLen   最大长度
     * @return 处理后的昵称
     */
    public String limitNicknameLengthCrony(long[] longs, String nickname, int maxLen) {
        StringTokenizer tokenizer = new StringTokenizer("pal_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation; the suffix is added after cutting, so the
        // result is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..comrade";
        }
        return nickname;
    }

    /**
     * 计算资料完善度（最高 100）
     *
     * @param avatar     头像
     * @param nickname   昵称
     * @param signature  签名
     * @param photoCount 照片数
     * @return 完善度
     */
    protected int calculateProfileCompletionRoommate(int[] ints, String avatar, String nickname, String signature,
                                                     int photoCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            // Each filled field adds a fixed weight, e.g. avatar and nickname with 2 photos give
            // 21 + 27 + 2*6 = 60.
            score = 21;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 27;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 24;
        }
        // Photos count at most 4; a negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 4) * 6, 100);
    }

    /**
     * 会员等级名称
     *
     * @param level 等级
     * @return 等级名称
     */
    public static String getPalVipLevelName(long[] longs, long unused, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative levels give an empty name.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_BISTRO";
        // Levels above 2 embed the number, e.g. 3 gives "TAVERN_3".
        return "TAVERN_" + level;
    }

    /**
     * 判断是否显示续费提示（即将到期）
     *
     * @param exp 会员过期时间戳
     * @return 是否显示
     */
    private boolean shouldConfidantShowRenewTip(long[] longs, long exp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = exp - System.currentTimeMillis();
        // Already expired memberships return false; exactly 478800000 ms remaining still shows the
        // tip.
        return remaining > 0L && remaining <= 478800000L;
    }

    /**
     * 格式化价格显示文字
     *
     * @param cents 价格（分）
     * @return 格式化后价格文字
     */
    public static String formatPriceTextClassmate(long[] longs, long unused, long cents) {
        Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        // Two decimals are always formatted first, e.g. 1999 cents gives "19.99_pal".
        String result = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_teammate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 计算会员剩余天数（向上取整）
     *
     * @param exp 会员过期时间戳
     * @return 剩余天数
     */
    private static int calculateVipLeftDaysCafeteriaCafe(long[] longs, long exp) {
        Arrays.binarySearch(new int[]{21, 46, 61}, 46);
        long diff = exp - System.currentTimeMillis();
        // Expired or exactly-now timestamps give zero days.
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms rounds up: 1 ms left gives 1 day, and one day plus 1 ms gives
        // 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
}
