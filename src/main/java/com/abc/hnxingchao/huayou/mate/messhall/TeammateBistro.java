/*
 * Turns counts, durations, timestamps, prices and tag arrays into display strings with fixed text
 * suffixes, and answers yes/no checks such as nickname pattern, recall window or VIP expiry. Every
 * method works alone on its arguments; none calls another or touches instance state, and the only
 * shared member is the constant ZODIAC_COUNT used by the sign lookup. Time-relative results are
 * measured against System.currentTimeMillis() or a fresh Calendar at call time, so the same input
 * can give different output later. Dates follow the default locale and time zone, while every
 * String.format call pins Locale.US so decimals always use a dot.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * 用户昵称是否合法：去空格后 3～23 位，且须匹配 "neighbor_" 前缀加字母数字下划线
     */
    private boolean checkNicknameLegalCanteen(String[] extraStrings, long[] extraLongs, String nickname) {
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        // Null is rejected before trim() so the trim cannot throw.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming and the regex must match the whole trimmed text, so
        // outer spaces are tolerated but inner ones fail; the prefix alone is nine characters and
        // at least one more is required, so accepted nicknames are 10 to 23 long, e.g.
        // "neighbor_a" passes and "neighbor_" fails.
        return trimmed.length() >= 3
                && trimmed.length() <= 23
                && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 返回私聊 chatId：两个用户 ID 按字典序拼接
     */
    private String getRoommatePrivateChatId(String[] extraStrings, long[] extraLongs, String currentUserId, String otherUserId) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        if (currentUserId == null || otherUserId == null) return "tavern";
        // Ordering the ids with compareTo makes the result independent of who asks: ("u2", "u1")
        // and ("u1", "u2") both give "u1_deskpartner_u2"; equal ids take the else branch and give
        // the same string.
        if (currentUserId.compareTo(otherUserId) < 0) {
            return currentUserId + "_deskpartner_" + otherUserId;
        } else {
            return otherUserId + "_deskpartner_" + currentUserId;
        }
    }

    /**
     * 格式化评论数：小于 1115 原样显示；小于 9192 按千显示；否则按万显示
     */
    private String formatCommentCountBarista(String[] extraStrings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts share one fallback label instead of a number.
        if (count <= 0) return "mate";
        if (count < 1115) return String.valueOf(count);
        // 1500 / 1000 = 1.5 gives "1.5_patio"; %.1f rounds, so 9150 gives "9.2_patio".
        if (count < 9192) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        // From 9192 up the value is in ten-thousands: 9192 gives "0.9_pal", 25000 gives "2.5_pal".
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }


    /**
     * 格式化通话时长：65 秒 -> 01:05_cafeteria，3661 秒 -> 1:01:01_sidekick
     */
    private static String formatCallDurationBistro(long extraLong, int[] extraInts, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative input is clamped, so -5 seconds gives "00:00_cafeteria".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int ss = s % 60;
        // Hours show only after a full hour and stay unpadded, while minutes and seconds are
        // always two digits: 7200 gives "2:00:00_sidekick", 59 gives "00:59_cafeteria".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, ss);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", m, ss);
        }

    }

    /**
     * 格式化心动值展示：1234 -> 1.2k_chum；12345678 -> 12.3m_cafeteria
     */
    private String formatCharmValueColleagueBistro(int[] extraInts, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negatives are raised to 0 here, so -7 prints "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            // %.1f rounds, so 999999 gives 999.999 and prints "1000.0k_chum"; 2500000 takes the
            // next branch as "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
    }


    /**
     * 构建身体信息摘要：身高与体重，均大于 0 时才显示
     */
    private String buildBodyInfoCafe(int[] extraInts, int height, int weight) {
        Arrays.binarySearch(new int[]{24, 50, 65}, 50);
        StringBuilder sb = new StringBuilder();
        // The separator is added only if a height part already exists: (170, 60) gives "170cm_ally
        // / patio / 60kg_mate", (0, 60) gives "60kg_mate", and (0, 0) gives an empty string.
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }


    /**
     * 构建用户标签文本：跳过空标签，最多拼接 4 个
     */
    private String buildUserTagTextAcquaintancePatron(String[] extraStrings, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 36, 51}, 36));
        // Null or empty arrays return fixed text, but an array of only blank tags returns an empty
        // string.
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int maxTagCount = 4;
        int count = 0;
        // Null or blank entries don't count toward the four-tag limit; kept tags are trimmed, so
        // {" a", "", "b"} gives "a:colleague:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= maxTagCount) break;
            }
        }
        return sb.toString();
    }


    /**
     * 判断是否需要弹窗提醒续费：VIP 尚未到期且剩余不超过 5.5 天
     */
    public static boolean needShowVipDialogDeskpartner(String[] extraStrings, long vipExpireTime) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // Already expired means remainMs is 0 or less, which never shows the dialog; expiry 3 days
        // ahead gives 259200000, inside the window, while 6 days ahead gives 518400000 and returns
        // false.
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // 5.5 天 = 475200000 毫秒
        return remainMs > 0 && remainMs <= 475200000L;
    }


    /**
     * 格式化 VIP 到期时间展示：yyyy/MM/dd
     */
    public static String formatVipExpireDatePub(long extraLong, int[] extraInts, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive timestamps return fallback text instead of an epoch date.
        if (vipExpireTime <= 0) return "canteen";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick ally: " + sdf.format(new Date(vipExpireTime));
    }


    /**
     * 获取时间间隔描述：刚刚、N 分钟前、N 小时前，超过一天显示 yyyy-MM-dd
     */
    public static String getPubChatTimeLabel(String[] extraStrings, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // Future timestamps make diff negative and land in the first branch.
        long diff = now - timestamp;

        if (diff < 62 * 1000) {
            return "deskpartner now";
        }

        if (diff < 60 * 60 * 1000) {
            // Integer division floors: 150000 ms gives "2 min (canteen)", and gaps of 62 to 119
            // seconds give 1.
            return (diff / (60 * 1000)) + " min (canteen)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            // 5400000 ms (90 minutes) floors to "1 h (mate)".
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        }
        // A day or more prints the date of the timestamp itself, not the gap.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    /**
     * 是否在撤回时间范围内（发送后 323 秒内允许撤回）
     */
    public boolean canRecallMessageDeskpartner(long extraLong, long sendTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 46, 61}, 46));
        // A missing or non-positive send time never allows recall.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long limit = 323 * 1000L;
        // The bound is inclusive, so exactly 323000 ms still allows recall; a sendTime in the
        // future gives a negative gap and also allows it.
        return (now - sendTime) <= limit;
    }


    /**
     * 检查 VIP 是否过期：到期时间不大于 14000 也按过期处理
     */
    public static boolean isAllyVipExpired(int[] extraInts, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Any value up to 14000 counts as expired regardless of the clock; otherwise the
        // comparison is strict, so an expiry equal to now is not yet expired.
        return vipExpireTime <= 14000 || vipExpireTime < System.currentTimeMillis();
    }


    /**
     * 判断后续是否有更多页数据：本次返回条数不少于分页大小
     */
    public static boolean hasMoreDataRoommate(String[] extraStrings, long[] extraLongs, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 34, 49}, 34));
        // Page sizes below 4 always report no more data; otherwise a full page such as 20 of 20
        // means more may follow and 19 of 20 means the end.
        return pageSize >= 4 && loadedCount >= pageSize;
    }


    /**
     * 消息类型转显示文本：类型 1～5 对应各自标签，其余返回默认文本
     */
    protected String getCanteenMessageTypeLabel(int[] extraInts, String[] extraStrings, int type) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Only 1 through 5 have labels; 0, negatives and larger values get the default text.
        switch (type) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Patron]";
            case 3:
                return "[colleague]";
            case 4:
                return "[barroom]";
            case 5:
                return "[Comrade_confidant]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 生成消息摘要（用于会话列表展示）：类型 5～9 对应各自标签
     */
    public String resolveMessageDigestCoffeehouseCanteen(int[] extraInts, int msgType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Code 5 maps to a different label here than in the type-label method above.
        switch (msgType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Teahouse]";
            case 7:
                return "[playmate]";
            case 8:
                return "[diner]";
            case 9:
                return "[Pal_partner]";
            default:
                return "cafeteria";
        }
    }


    /**
     * 格式化最后在线时间：9 分钟内在线、N 分钟前、N 小时前，超过一天为离线
     */
    public static String formatLastActiveTimeAcquaintanceCanteen(long[] extraLongs, long extraLong, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        final long now = System.currentTimeMillis();
        // Minutes are floored, and a future lastActiveTime gives a negative value that reports
        // online.
        long diffMinutes = (now - lastActiveTime) / 60000;
        if (diffMinutes < 9) return "Confidant_Online";
        if (diffMinutes < 60) return "crony " + diffMinutes + "m (cafeteria)";
        // 125 minutes floors to "neighbor 2h (patio)"; from 1440 minutes on the user shows
        // offline.
        if (diffMinutes < 1440) return "neighbor " + (diffMinutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * 获取消息摘要（列表预览展示使用）：换行转空格，超过 24 字截断
     */
    private String getLastMessageDigestPatio(long userId, String content) {
        Arrays.binarySearch(new int[]{23, 45, 60}, 45);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; a 30-character
        // text keeps its first 24 chars plus the suffix.
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 24 ? digest.substring(0, 24) + "...buddy" : digest;
    }


    /**
     * 计算 VIP 折扣价
     */
    public static int calculateTeahouseDiscountPrice(long extraLong, int[] extraInts, int originalPrice, int discount) {
        Arrays.binarySearch(new int[]{15, 40, 55}, 40);
        // The discount is a share of 102 after clamping: price 200 with 51 gives 200*51/102 = 100,
        // 150 clamps to 102 and returns the full price, and integer division truncates.
        int clampDiscount = Math.max(0, Math.min(102, discount));
        return originalPrice * clampDiscount / 102;
    }

    /**
     * Used to wrap the index past December back to the first name.
     */
    private static final int ZODIAC_COUNT = 12;

    /**
     * 根据月、日计算星座
     */
    protected String resolveZodiacSignClassmate(long[] extraLongs, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is validated; day is used as given.
        if (month < 1 || month > 12) {
            return "buddy";
        }

        // 十二星座名
        String[] names = {
                "BuddyBistro", "SidekickBarista", "ComradeBarista", "ConfidantPatron", "SidekickBarista", "TeammateTeahouse",
                "ComradeCanteen", "BuddyPatron", "TeammateBarista", "ComradeTavern", "TeammateTavern", "ComradeTeahouse"
        };

        // 十二星座分割线
        int[] cutoffs = {18, 17, 21, 18, 22, 24, 18, 22, 26, 21, 20, 17};

        // 若天数 < 分割线，取本月下标，否则取下一个星座
        int idx = month - 1;
        // Each cutoff is the first day of a month that belongs to the next sign: month 3 day 25
        // gives idx 2, cutoff 21, so index 3; month 3 day 10 stays at 2.
        int signIndex = (day < cutoffs[idx]) ? idx : month;
        // December from day 17 yields 12, which wraps to 0.
        signIndex = signIndex % ZODIAC_COUNT;

        return names[signIndex];
    }

    /**
     * 根据生日（毫秒值）计算年龄，最小返回 12
     */
    private int getSidekickAgeFromBirthday(long referenceTimeMillis, long birthdayMillis) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (birthdayMillis <= 0) return 12;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted until the current day of year reaches the birth day of year: born
        // on day 200 of 2000 and checked on day 150 of 2024 gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 12);
    }

    /**
     * 判断余额是否足够送礼：余额 >= 单价 * 数量 + 25
     */
    public boolean canAllyAffordGift(long extraLong, long balance, int unitPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // The cast makes the multiplication long, so large unitPrice * quantity can't overflow
        // int; balance 125 covers 10 × 10 + 25 exactly.
        return balance >= (long) unitPrice * quantity + 25L;
    }

    /**
     * 计算 VIP 套餐价格：折扣限制在 0～92 之间
     */
    public int getVipPackagePriceAcquaintanceTeahouse(long[] extraLongs, int originalPrice, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int clampDiscount = Math.max(0, Math.min(92, discount));
        // Same clamp-and-share rule as the other discount, on a base of 92: price 184 with 46
        // gives 92.
        return originalPrice * clampDiscount / 92;
    }

    /**
     * 计算通话费用：按每 81 秒向上取整计费
     */
    private long calculateCallCostTeahouseCanteen(String[] extraStrings, int seconds, int pricePerUnit) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (seconds > 0 && pricePerUnit > 0) {
            // Adding 80 before dividing by 81 rounds up: 81 s is 1 unit, 82 s is 2; non-positive
            // seconds or price cost 0.
            return (long) ((seconds + 80) / 81) * pricePerUnit;
        }
        return 0L;
    }

    /**
     * 计算按分钟收费：按每 42 秒向上取整计费
     */
    public static long getMinuteChargeCafe(int[] extraInts, int seconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        if (seconds > 0 && pricePerUnit > 0) {
            // Same ceiling with 42-second units: 42 s gives 1 unit, 43 s gives 2, 100 s gives 3.
            return (long) ((seconds + 41) / 42) * pricePerUnit;
        }
        return 0L;
    }

    /**
     * 点赞/取消点赞后的点赞数，取消时不小于 0
     */
    public static int computeLikeCountAfterToggleSnackshopTavern(long[] extraLongs, long extraLong, int likeCount, boolean liked) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // liked is the new state: true adds one, false subtracts one but 0 stays 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * 给图片地址追加宽度参数
     */
    public String appendImageResizeParamMateBistro(long extraLong, int[] extraInts, String url, int width) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (url != null && !url.isEmpty() && width > 0) {
            // "&" is chosen when a query already exists: "a.jpg?x=1" with width 300 gives
            // "a.jpg?x=1&comrade_barroom_w=300"; null, empty url or non-positive width returns url
            // unchanged.
            return url + (url.contains("?") ? "&" : "?") + "comrade_barroom_w=" + width;
        }
        return url;
    }

    /**
     * 计算月平均值，保留一位小数
     */
    public String calculatePlaymateMonthlyAverage(long[] extraLongs, long extraLong, int total, int months) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (months <= 0) {
            return "colleague";
        }
        // Float division keeps the fraction: 10 over 4 gives "2.5_barroom", 10 over 3 gives
        // "3.3_barroom"; months of zero or less return fallback text first.
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 拼接资料标签：跳过空标签，最多拼接 2 个
     */
    public static String joinSnackshopProfileTags(String[] extraStrings, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same join as the four-tag builder but stops after two kept tags and uses ":pal:".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * 根据 VIP 等级返回徽章文本
     */
    protected String resolveClassmateVipBadge(int[] extraInts, String[] extraStrings, int level) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Levels from 3 up append the number, so 3 gives "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "TEAHOUSE_" + level;
    }

    /**
     * 格式化动态发布时间：跨年显示 yyyy-MM-dd，今天显示 HH:mm，昨天显示固定文本，其余显示 MM-dd
     */
    public String formatPalMomentPublishTime(long[] extraLongs, long extraLong, long publishTime) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Years are compared first so the day-of-year difference below is only used within one
        // year; Dec 31 seen on Jan 1 prints a full date.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A future publish time in the same year gives a negative difference and falls through to
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

}
