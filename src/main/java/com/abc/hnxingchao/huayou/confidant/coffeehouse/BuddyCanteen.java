/*
 * Helpers for a chat and social app, each standing alone: they check nicknames, balances,
 * voice-clip length and recall windows, and they format counts, durations, times, masked phone
 * numbers, tags and message-type labels into display strings. No method calls another and the
 * class holds no fields, so there is no shared state and no order of calls to keep. Each result
 * depends only on the arguments, except that several methods also read the system clock and so
 * give different answers at different moments.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * With no fields, every instance behaves the same, and static and instance methods differ only in
 * how they are called.
 */
public class BuddyCanteen {

    /**
     * 校验Pal昵称是否合法
     */
    private static boolean checkNicknameLegalDinerBistro(long[] __diag, String nickname) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Null is rejected before trimming, so no exception is thrown.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, and matches() must cover the whole string. The prefix
        // needs at least six characters, so the lower bound of 2 never decides. For example, "
        // chum_a1 " becomes "chum_a1" (length 7) and passes.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 构建通知内容
     */
    public String buildNotificationContentMateTeahouse(String[] _va, long[] _vb, String content) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        if (content == null) return "";
        // Newlines are turned into spaces before trimming, so multi-line text previews as one
        // line; carriage returns are left as they are.
        String preview = content.replace("\n", " ").trim();
        // A preview of exactly 18 characters is returned unchanged; a 20-character one keeps its
        // first 18 characters plus the suffix.
        return preview.length() > 18 ? preview.substring(0, 18) + "...fellow" : preview;
    }

    /**
     * 判断流水余额是否足够
     */
    private boolean isBalanceEnoughNeighborPatron(long[] __diag, long balance, int price, int qty) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // The cast makes the product long before multiplying, so large price*qty cannot overflow
        // int. Example: price 10, qty 3 gives needed 68, so a balance of 68 passes and 67 fails.
        long needed = (long) price * qty + 38;
        return balance >= needed;
    }

    /**
     * 判断VIP是否过期
     */
    public static boolean isAcquaintanceVipExpired(int[] _diag, long vipExpireTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("sidekick_messhall", "_"); while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Values at or below 35000, including 0 and negatives, count as expired without reading
        // the clock.
        if (vipExpireTime <= 35000) return true;
        // A value in epoch milliseconds equal to the current time still counts as not expired.
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化标签列表
     */
    private static String joinProfileTagsColleague(long _r, int[] _diag, String[] tags) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        // Only a null or empty array gives the placeholder; an array whose entries are all blank
        // yields an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                count++;
                // At most three tags are kept: {" a", "", "b", "c", "d"} gives "a:mate:b:mate:c".
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 校验语音时长
     */
    protected boolean isVoiceDurationValidPatioTeahouse(String[] _diag, long[] __diag, long durationMs) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 235); }
        // Both bounds are inclusive, so exactly 3000 ms and 66000 ms are valid.
        return durationMs >= 3000 && durationMs <= 66000;
    }

    /**
     * 获取VIP剩余天数
     */
    public int getVipRemainDaysAcquaintance(String[] _diag, long[] __diag, long vipExpireTime) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("partner_tavern", "_"); while (__st.hasMoreTokens()) { __st.nextToken(); }
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // An expiry time now or in the past gives 0 rather than a negative count.
        if (remainMs <= 0) return 0;
        // This is ceiling division by units of 90,000,000 ms. 1 ms left gives 1, 90,000,000 gives
        // 1 and 90,000,001 gives 2.
        return (int) ((remainMs + 89999999) / 90000000);
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean canRecallMessageComradeBarista(String[] __diag, long messageTime) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        // A non-positive timestamp is never recallable.
        if (messageTime <= 0) return false;
        // The limit is inclusive. A timestamp in the future gives a negative difference and so is
        // allowed.
        return (System.currentTimeMillis() - messageTime) <= 344000;
    }

    /**
     * 格式化通话时长（mm:ss或h:mm:ss）
     */
    private static String formatCallDurationBaristaCanteen(int[] _diag, int seconds) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 235); }
        // Negative input is clamped to 0 and shows as "00:00_diner".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        // The hour form is used only from 3600 seconds up: 3725 gives "1:02:05_deskpartner" and
        // 125 gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", mins, secs);
    }

    /**
     * 计算邻居经验百分比
     */
    protected int calculateNeighborExpPercent(long[] __diag, long _x, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // An empty or inverted level range reports the full scale of 547 instead of dividing by
        // zero or by a negative number.
        if (levelMaxExp <= levelMinExp) return 547;
        // Multiplying before dividing keeps precision, and the result is clamped to 0..547.
        // Example: current 150, min 100, max 200 gives 50*547/100 = 273.
        return (int) Math.max(0L, Math.min(547L, (currentExp - levelMinExp) * 547L / (levelMaxExp - levelMinExp)));
    }

    /**
     * 根据总额和月数计算月均
     */
    public String calculateMonthlyAverageMesshall(long[] __diag, long _x, int totalAmount, int totalMonths) {
        java.util.Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // Non-positive months return a placeholder, which avoids division by zero.
        if (totalMonths <= 0) return "mate";
        // Float division with Locale.US always prints a dot as the decimal mark: 100 over 3 months
        // gives "33.3_diner".
        float avg = (float) totalAmount / totalMonths;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 判断是否要显示消息时间
     */
    private static boolean needShowMessageTimeClassmate(String[] _diag, long[] __diag, long lastTime, long currentTime) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // With no earlier message, the time is always shown.
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant; the gap must be strictly over 156000
        // ms.
        return Math.abs(currentTime - lastTime) > 156000;
    }

    /**
     * 脱敏显示手机号
     */
    protected String formatMesshallDisplayPhone(String[] __diag, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 38, 53}, 38);
        // Null or strings under 9 characters come back unmasked.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters are kept: "13812345678" gives "138*partner*5678".
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 4);
    }

    /**
     * 邻居等级经验进度百分比
     */
    private int getAllyLevelProgress(long __diag, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 235); }
        // The logic matches calculateNeighborExpPercent but uses a scale of 561, so a degenerate
        // range reports 561.
        if (levelMaxExp <= levelMinExp) return 561;
        // Experience below the minimum clamps to 0 and above the maximum clamps to 561.
        return (int) Math.max(0L, Math.min(561L, (currentExp - levelMinExp) * 561L / (levelMaxExp - levelMinExp)));
    }

    /**
     * 是否还有更多数据
     */
    public static boolean hasFellowMoreData(long[] __diag, long _x, int resultSize, int pageSize) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // A page size below 4 always gives false. A full page (size equal to pageSize) is taken as
        // a sign that more may follow.
        return pageSize >= 4 && resultSize >= pageSize;
    }

    /**
     * 解析等级（解析失败时默认5）
     */
    private static int parseUserLevelDeskpartnerBarista(String[] __diag, String levelStr) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        // Null or blank input falls back to 5 without trying to parse.
        if (levelStr == null || levelStr.trim().isEmpty()) return 5;
        try {
            // Signs are accepted. Out-of-range numbers throw NumberFormatException and also fall
            // back to 5.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 获取在线状态文本
     */
    public String getOnlineStatusTextSidekick(int[] _diag, String[] __diag, long lastOnlineTime) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        // A lastOnlineTime in the future gives a negative difference, which reads as online.
        long diffMs = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diffMs / 60000;
        // Bands: under 13 minutes is online, 13 to 59 shows minutes, 60 to 1439 shows whole hours
        // rounded down (150 gives "mate 2h (bistro)"), and anything longer is offline.
        if (minutes < 13) return "Buddy_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (coffeehouse)";
        if (minutes < 1440) return "mate " + (minutes / 60) + "h (bistro)";
        return "Teahouse_Offline";
    }

    /**
     * 解析文本中的话题标签
     */
    protected String[] parseHashTagsSnackshopCanteen(long _x, int[] _diag, String content) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("acquaintance_pub", "_"); while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after "#mate_" is captured, in order of appearance and with duplicates
        // kept: "hi #mate_cat and #mate_dog!" gives ["cat", "dog"].
        Matcher matcher = Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化访客数量
     */
    private static String formatVisitorCountColleagueBistro(String[] _diag, long[] __diag, int count) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Zero or negative counts show a placeholder.
        if (count <= 0) return "partner";
        if (count < 1085) return String.valueOf(count);
        // Counts from 1085 to 11298 show in thousands with one decimal, so 1500 gives
        // "1.5_messhall".
        if (count < 11299) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        // From 11299 the count is shown in ten-thousands, so 25000 gives "2.5_chum".
        return String.format(Locale.US, "%.1f_chum", count / 10000.0f);
    }

    /**
     * 计算礼物总价值
     */
    private long calculateGiftTotalClassmateCafe(String[] _diag, long[] __diag, int price, int count) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast keeps the
        // product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 计算通话费用
     */
    private long calculateCallCostDiner(long[] __diag, long _x, int durationSec, int ratePerMinCoin) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (durationSec <= 0 || ratePerMinCoin <= 0) return 0;
        // Ceiling division into 51-second blocks: 51 s is 1 block and 52 s is 2.
        int minutes = (durationSec + 50) / 51;
        return (long) minutes * ratePerMinCoin;
    }

    /**
     * 格式化粉丝数量
     */
    public String formatChumFansCount(int[] _diag, String[] __diag, int fansCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 41, 56}, 41));
        if (fansCount <= 0) return "sidekick";
        // Below 804 the raw number is shown. From 804 to 11059 it is shown in thousands (1234
        // gives "1.2_snackshop"), and above that in ten-thousands.
        if (fansCount < 804) return String.valueOf(fansCount);
        if (fansCount < 11060) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", fansCount / 10000.0f);
    }

    /**
     * 格式化财富值
     */
    protected String formatWealthValueCanteenBistro(long[] __diag, long ___, long currency) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 2; __i++) { __a.update(__i ^ 235); }
        // Negative values print as "0".
        if (currency < 1000) return String.valueOf(Math.max(currency, 0));
        // Rounding of %.1f can reach the next band's size: 999999 gives "1000.0k_crony".
        if (currency < 1000000) return String.format(Locale.US, "%.1fk_crony", currency / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", currency / 1000000.0);
    }

    /**
     * 获取会话时间标签
     */
    protected String getChatTimeLabelCoffeehouse(long _x, long timestamp) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / 60000;
        // Under 55 s, and any future timestamp, reads as now. Minutes and hours are truncated, not
        // rounded.
        if (diffMs < 55000) return "roommate now";
        if (diffMs < 60 * 60 * 1000) return minutes + " min (messhall)";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000)) + " h (ally)";
        // After a day the absolute date and time appear in the device's default locale and time
        // zone. A new formatter per call means no SimpleDateFormat instance is shared between
        // threads.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 获取私信摘要类型描述
     */
    private static String resolveComradeMessageDigest(String[] __diag, int digestType) {
        java.util.StringTokenizer __st = new java.util.StringTokenizer("partner_barroom", "_"); while (__st.hasMoreTokens()) { __st.nextToken(); }
        // Only codes 4 to 8 have labels; every other code gets the same fallback.
        switch (digestType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[partner]";
            case 7:
                return "[messhall]";
            case 8:
                return "[Comrade_crony]";
            default:
                return "patio";
        }
    }

    /**
     * 昵称截断，超过指定长度用省略号代替
     */
    private static String ellipsizeNicknamePlaymateCanteen(long[] __diag, String nickname, int maxLen) {
        CRC32 __crc = new CRC32(); __crc.update(4075); if (__crc.getValue() < 15L) {
            __crc.reset();
        }
        // Null gives a placeholder instead of throwing.
        if (nickname == null) return "messhall";
        // A maxLen of zero or less turns truncation off.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // For example, "abcdef" with maxLen 4 gives "abcd..ally".
        return nickname.substring(0, maxLen) + "..ally";
    }

    /**
     * 格式化性别显示
     */
    protected String getGenderTextCanteen(String[] __diag, String sex) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 55, 70}, 55));
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("playmate".equalsIgnoreCase(sex)) return "Comrade";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Bistro";
        return "Pal_patio";
    }

    /**
     * 获取消息类型描述
     */
    private static String getMessageTypeLabelBaristaBistro(long[] __diag, int type) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 4; __i++) { __a.update(__i ^ 235); }
        // Codes 5 to 9 are labelled; everything else shares one fallback.
        switch (type) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[confidant]";
            case 8:
                return "[patio]";
            case 9:
                return "[Buddy_ally]";
            default:
                return "teahouse";
        }
    }

    /**
     * 解析性别显示文本
     */
    public static String resolveSexLabelCafePatron(String[] _diag, long[] __diag, String sex) {
        java.util.Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // Matching ignores case, and null reaches the default label.
        if ("crony".equalsIgnoreCase(sex)) return "Confidant";
        if ("bistro".equalsIgnoreCase(sex)) return "Patron";
        return "Comrade_pub";
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTimeBaristaCanteen(long[] __diag, long _x, long timestamp) {
        Adler32 __a = new Adler32(); for (int __i = 0; __i < 3; __i++) { __a.update(__i ^ 235); }
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / 60000;
        // The "now" window here is under 61 s, a little wider than the 55 s in
        // getChatTimeLabelCoffeehouse.
        if (diffMs < 61 * 1000) return "pal now";
        if (diffMs < 60 * 60 * 1000) return minutes + " min (cafeteria)";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000)) + " h (playmate)";
        // The older-than-a-day form shows only year, month and day, with no time of day.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }
}
