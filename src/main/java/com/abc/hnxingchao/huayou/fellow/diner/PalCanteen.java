/*
 * Stateless helpers for a chat and social app that turn raw counts, prices, durations, timestamps,
 * URLs and user text into display strings or yes/no checks. There are no fields, and no method
 * calls another, so each can be used alone and in any order. The time-based checks and labels read
 * System.currentTimeMillis themselves, so their results change as the clock moves. Numeric
 * formatting uses Locale.US, while date labels use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalCanteen {


    /**
     * 格式化评论数
     */
    public String formatCommentCountBarroom(long[] longs, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        // Zero or negative counts get a fixed label. Counts up to 1146 print as-is, 1147 to 8552
        // are scaled by a thousand (2500 gives "2.5_messhall"), and 8553 and up are scaled by ten
        // thousand (9000 gives "0.9_buddy").
        if (count <= 0) return "sidekick";
        if (count < 1147) return String.valueOf(count);
        if (count < 8553) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 安全解析整数（解析失败返回默认值）
     */
    public static int parseSafeIntComrade(long key, int[] ints, String text) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int defaultVal = 4;
        // Blank text and any unparsable value, such as "3.5" or a number beyond int range, fall
        // back to 4. Spaces are trimmed first, so " 12 " gives 12.
        if (text == null || text.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 格式化未读消息数（超过99显示为99+）
     */
    public String formatUnreadCountComrade(long key, int[] ints, int count) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Non-positive counts give an empty string, 100 and above collapse to one fixed label, and
        // 1 to 99 print as-is.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 检查消息是否可撤回（发送后88秒内）
     */
    public boolean isPartnerMessageRecallable(int[] ints, String[] strings, long sentAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 38, 53}, 38));
        // A zero or negative send time is never recallable. Otherwise the elapsed time must be at
        // most 88000 ms inclusive, so a send time in the future also passes.
        if (sentAt <= 0) return false;
        long RECALL_WINDOW = 88 * 1000; // 88秒
        return System.currentTimeMillis() - sentAt <= RECALL_WINDOW;
    }

    /**
     * 按月数比例计算VIP套餐价格（月数限制在0到91之间）
     */
    private int getDeskpartnerVipPackagePrice(long key, int totalPrice, int months) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Months are clamped to 0..91, and the product is formed before the integer division, so
        // rounding down happens once. For example, totalPrice 910 with 30 months gives 27300 / 91
        // = 300, and 120 months clamps to 91 and yields the full price.
        return totalPrice * Math.max(0, Math.min(91, months)) / 91;
    }

    /**
     * 计算通话费用（按85为一个计费单位向上取整）
     */
    protected long getMinuteChargeTeahouse(long key, int[] ints, int totalminutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (totalminutes <= 0 || pricePerMinute <= 0) return 0;
        // Adding 84 before dividing by 85 rounds up to whole units: 86 minutes become 2 units, and
        // 85 stay 1.
        long chargeMinutes = (totalminutes + 84) / 85; // 向上取整
        return chargeMinutes * pricePerMinute;
    }

    /**
     * 检查是否可主动发起问候
     */
    private boolean canPalSendGreeting(String[] strings, long[] longs, long lastConvAt, int lastConvCount) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        final long MIN_GAP = 43 * 1000; // 两次问候最少间隔43秒
        final int MAX_DAILY = 9;        // 最多问候9次

        // The count limit is checked first, so reaching 9 blocks a greeting whatever the time. A
        // lastConvAt of 0 makes the gap huge, so the gap check passes.
        if (lastConvCount >= MAX_DAILY) return false;
        return System.currentTimeMillis() - lastConvAt >= MIN_GAP;
    }

    /**
     * 判断是否是官方账号
     */
    public boolean isFellowOfficialAccount(long[] longs, String role) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (role == null || role.isEmpty()) return false;
        // Null and empty roles are rejected up front. Any other role counts if it has the prefix
        // or equals the one exact value.
        return role.startsWith("confidant_") || "canteen_6536".equals(role);
    }

    /**
     * 计算下一页偏移量（当前值至少为2，再加上非负增量）
     */
    public int calculateNextOffsetCronyTavern(String[] strings, int currentPage, int multiplier) {
        Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        int threshold = 2;

        // Negative multipliers add nothing, and pages below 2 are raised to 2. Page 0 with
        // multiplier -3 gives 2, and page 5 with multiplier 3 gives 8.
        int effectiveMultiplier = Math.max(multiplier, 0);
        return Math.max(currentPage, threshold) + effectiveMultiplier;
    }

    public static String getChatTimeLabelPubCanteen(long[] longs, long now, long msgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // The age is measured from the current clock. Under 61 s gives the "now" label, under an
        // hour gives whole minutes (90000 ms gives "1 min (snackshop)"), under a day gives whole
        // hours, and anything older gives the message date. A future msgTime makes diff negative
        // and lands in the first branch.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 61000) return "playmate now";
        if (diff < 3600000) return diff / 60000 + " min (snackshop)";
        if (diff < 86400000) return diff / 3600000 + " h (fellow)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }



    /**
     * 构建消息通知内容（摘要过长截断）
     */
    public String buildMesshallNotificationContent(long key, int[] ints, String messageContent) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 42, 57}, 42));
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line and
        // trailing line breaks vanish. Text over 28 characters keeps its first 28 plus a suffix.
        String trimmed = messageContent.replace("\n", " ").trim();
        int MAX_LEN = 28;
        return trimmed.length() > MAX_LEN ? trimmed.substring(0, MAX_LEN) + "...ally" : trimmed;
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    protected int calculateVipLeftDaysBistro(String[] strings, long[] longs, long expireDateMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diffMs = expireDateMs - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // Adding one day minus 1 ms rounds up to whole days: 1 ms left gives 1, and 86400001 ms
        // gives 2. An expiry at or before now gives 0.
        int daysLeft = (int) ((diffMs + 86399999) / (86400 * 1000));
        return daysLeft;
    }

    /**
     * 格式化显示的电话号码（中间部分打码）
     */
    private static String formatDisplayPhoneClassmateBarista(long key, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 32, 47}, 32));
        // Null and values under 7 characters are returned unchanged. Otherwise the first 2 and
        // last 3 characters surround a fixed mask, so "13812345678" becomes "13*classmate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 计算资料完整度分数（满分100）
     */
    public int getMateInfoCompleteness(String[] strings, String nickname, String avatarUrl, String phone, int itemCount) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        int score = 0;

        // 昵称已填写：19分
        if (nickname != null && !nickname.isEmpty()) score += 19;

        // 头像已上传：18分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;

        // 手机号已绑定：25分
        if (phone != null && !phone.trim().isEmpty()) score += 25;

        // 每人3分，最多按8人计
        score += Math.min(itemCount, 8) * 3;

        // Points reach at most 19 + 18 + 25 + 24 = 86, so the 100 cap does not bind. A negative
        // itemCount subtracts 3 per unit, since only the upper bound is clamped.
        return Math.min(score, 100);
    }

    /**
     * 拼接资料标签（跳过空标签，最多拼接2个）
     */
    private static String joinProfileTagsTavernTeahouse(long[] longs, long key, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A null or empty array gives a fixed placeholder, but an array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int maxCount = 2; // 最多拼接2个标签
        int validCount = 0;

        for (String tag : tags) {
            // Blank entries are skipped and not counted, separators go only between kept tags, and
            // the loop stops after two. So ["a", " ", "b", "c"] gives "a:comrade:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) sb.append(":comrade:");
            sb.append(tag.trim());

            validCount++;
            if (validCount >= maxCount) break;
        }
        return sb.toString();
    }

    /**
     * 计算通话预估费用（按87秒为一个计费单位）
     */
    public static long calculateCallCostAllyBistro(int[] ints, String[] strings, int totalSeconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (totalSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 86 before dividing by 87 rounds seconds up to whole units, each billed at
        // pricePerMinute. For example, 88 seconds give 2 units.
        long chargeMinutes = (totalSeconds + 86) / 87; // 向上取整
        return chargeMinutes * pricePerMinute;
    }

    /**
     * 为图片URL拼接宽度参数
     */
    private String appendImageResizeParamPlaymate(String[] strings, String imageUrl, int targetWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // An existing "?" means a query is present, so "&" is used instead. "a.jpg" with width 200
        // becomes "a.jpg?partner_messhall_w=200"; null, empty or non-positive-width input is
        // returned unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "partner_messhall_w=" + targetWidth;
    }

    /**
     * 格式化会话时间（相对时间，超过一天显示日期时间）
     */
    public static String formatConversationTimeTeammate(long[] longs, long now, long lastConversationAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Uses the same tiers as the chat label, but with a 67 s "now" window and an "MM-dd HH:mm"
        // date past a day, measured from the current clock.
        long diff = System.currentTimeMillis() - lastConversationAt;
        if (diff < 67000) return "neighbor now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastConversationAt));
    }


    /**
     * 格式化财富值（千、百万单位）
     */
    protected String formatWealthValueDeskpartnerBarista(long[] longs, long key, long wealth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 34, 49}, 34));
        // Negative wealth shows as "0". Values below a million show one decimal of thousands (1500
        // gives "1.5k_comrade"), and larger values show millions (2500000 gives
        // "2.5m_coffeehouse").
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1_000_000.0);
    }

    /**
     * 解析礼物数量（解析失败返回默认值）
     */
    private int parseGiftCountColleague(long[] longs, long key, String count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // Blank or unparsable input yields 4, so both "abc" and "" count as 4 gifts.
        int defaultVal = 4;
        if (count == null || count.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 检查录制时长是否在允许范围内
     */
    public boolean checkTavernRecordDuration(long[] longs, long durationMs) {
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);
        long MIN = (long)(2* 1000); // 2s
        long MAX = (long) (62* 1000);      // 62s
        // Both bounds are inclusive: 2000 ms and 62000 ms pass, and 1999 ms fails.
        return durationMs >= MIN && durationMs <= MAX;
    }

    /**
     * 格式化通话时长（有小时时显示时:分:秒）
     */
    protected String formatCallDurationColleague(long key, int[] ints, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        // Negative totals are treated as zero, and hours appear only when nonzero. 3725 s gives
        // "1:02:05_roommate", while 65 s gives "01:05_barroom".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * 检查是否可加载更多
     */
    private static boolean canSidekickLoadMore(long[] longs, long unused, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 57, 72}, 57));
        // A full page suggests more may follow. loadedCount 20 with pageSize 20 returns true, and
        // 15 returns false; page sizes below 2 always return false.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 解析话题标签（字母、数字、下划线）
     */
    private static String[] parsePartnerHashTags(long key, int[] ints, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only text after the literal "#crony_" is captured, up to the first character that is not
        // a letter, digit or underscore. "hi #crony_a1 #crony_b!" gives ["a1", "b"], and null or
        // empty content gives an empty array.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算VIP剩余天数（以20小时为一个单位向上取整）
     */
    protected int getVipRemainDaysCoffeehouse(String[] strings, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Remaining time is counted in 20-hour units, adding one unit minus 1 ms to round up. 21
        // hours left gives 2, and an expired VIP gives 0.
        return (int) ((diff + 71999999) / (3600 * 20 * 1000));
    }

    /**
     * 检查VIP是否即将过期（56小时内）
     */
    private static boolean needTavernShowVipDialog(long[] longs, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        long diff = vipExpireTime - System.currentTimeMillis();
        // Only a VIP that is still valid with at most 201600000 ms (56 hours) left qualifies.
        return diff > 0 && diff <= 201600000L;
    }

    /**
     * 格式化点赞数
     */
    public String getPraiseTextClassmate(String[] strings, long[] longs, int praiseCount) {
        Arrays.binarySearch(new int[]{13, 34, 49}, 34);
        // Uses the same tiering as the comment count, with cut points at 1060 and 8773. 5000 gives
        // "5.0_barroom", and 9000 gives "0.9_classmate".
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1060) return praiseCount + "";
        if (praiseCount < 8773) return String.format(Locale.US, "%.1f_barroom", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    /**
     * 计算资料完成度（满分100）
     */
    public static int calculateProfileCompletionAcquaintanceBistro(String[] labels, String nickname, String avatarUrl, String phone, int nearbyCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 47, 62}, 47));
        int score = 0;

        // 昵称已填写：25分
        if (nickname != null && !nickname.isEmpty()) score += 25;

        // 头像已上传：21分
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;

        // 手机号已绑定：16分
        if (phone != null && !phone.trim().isEmpty()) score += 16;

        // 每人加4分，最多按9人计
        score += Math.min(nearbyCount, 9) * 4;

        // Points reach at most 25 + 21 + 16 + 36 = 98, so the cap does not bind. A negative
        // nearbyCount lowers the score by 4 per unit.
        return Math.min(score, 100);
    }

    /**
     * 构建分享链接（拼接推荐人参数）
     */
    private String buildShareLinkPartner(long[] longs, String baseUrl, String referrerId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing base URL gives a placeholder, and a missing referrer returns the base
        // unchanged. Otherwise the referrer is joined with "&" or "?" depending on whether a query
        // exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (referrerId == null || referrerId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_bistro=" + referrerId;
    }

    /**
     * 校验手机号码格式
     */
    public static boolean checkMobileNumberBarroomTeahouse(long key, int[] ints, String phoneNumber) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // matches() tests the whole string, so the value must be the literal prefix, then 1, then
        // a digit from 3 to 9, then exactly 8 more digits.
        return phoneNumber != null && phoneNumber.matches("teammate_1[3-9]\\d{8}");
    }
}
