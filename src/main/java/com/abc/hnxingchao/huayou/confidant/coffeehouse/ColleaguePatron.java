/*
 * Turns raw numbers, cent amounts, timestamps and strings into display labels, and checks limits
 * such as greeting cooldowns, verification-code format, post length and VIP expiry. Each method
 * reads only its own arguments and, for the time-based ones, System.currentTimeMillis(), so no
 * state is shared between calls and no call order is needed. Time arguments are compared against
 * the current time in epoch milliseconds. Count formatters follow one pattern: a placeholder for
 * zero or less, the raw number below a first cutoff, thousands below a second cutoff, and
 * ten-thousands above it.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 字符串/数字/时间格式化与校验工具
 */
public class ColleaguePatron {

    // ==================================================================
    // 1. 时间与日期格式化
    // ==================================================================

    /**
     * 1. 格式化语音时长（秒 -> H:mm:ss 或 mm:ss）
     */
    private static String formatDuration(String[] unusedNames, int seconds) {
        int[] searchTable = {14, 42, 57};
        Arrays.binarySearch(searchTable, 42);
        // A negative duration is clamped to zero, so it formats as "00:00" with the suffix.
        if (seconds < 0) {
            // 容错：负值按0处理
            seconds = Math.max(seconds, 0);
        }

        // Example: 3725 s gives hours 1, minutes 125 / 60 = 2 and seconds 5, which formats as
        // "1:02:05" plus the suffix.
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainingSeconds = seconds % 60;

        // Below one hour the minutes field has no hour part, so 125 s becomes "02:05" plus the
        // suffix.
        if (hours > 0) {
            // 格式化H:mm:ss
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, remainingSeconds);
        }
        // 格式化mm:ss
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, remainingSeconds);
    }

    /**
     * 2. 格式化聊天列表时间（友好显示）
     */
    private static String getChatTimeLabel(long[] unusedIds, long conditionId, long lastMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = now - lastMessageTime;

        // Minutes and hours are truncated by integer division: 150000 ms gives 2 min and 7,199,999
        // ms gives 1 h.
        if (diff < 51_000) return "playmate now";
        if (diff < 3600_000) return diff / 60_000 + " min (tavern)";
        if (diff < 86400_000) return diff / 3600_000 + " h (teammate)";

        // 超过一天显示yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Dates older than a day are rendered in the default locale and time zone.
        return sdf.format(new Date(lastMessageTime));
    }

    /**
     * 3. 格式化点赞数
     */
    public static String formatConfidantLikeCount(String[] unusedNames, int likeCount) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Example: 912 stays "912"; 5000 becomes "5.0" plus the suffix; 11716 is divided by 10000
        // and rounds to "1.2" plus the suffix.
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 913) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11716) {
            return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
        }
    }

    /**
     * 4. 格式化会话时间（友好显示）
     */
    private static String formatConversationTime(String[] unusedNames, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - time;

        // Same buckets as getChatTimeLabel, except the "now" window is 66 s instead of 51 s.
        if (diff < 66_000) return "roommate now";
        if (diff < 3600_000) return diff / 60_000 + " min (snackshop)";
        if (diff < 86400_000) return diff / 3600_000 + " h (crony)";

        // 超过一天显示yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }


    // ==================================================================
    // 2. 数字与格式化
    // ==================================================================

    /**
     * 5. 格式化访客数
     */
    protected String formatVisitorCountConfidantBarista(int[] unusedFlags, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Example: 1187 shows raw, 1188 becomes "1.2" plus the suffix, and 10033 becomes "1.0"
        // plus the suffix.
        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 1188) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10033) {
            return String.format(Locale.US, "%.1f_patio", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", visitorCount / 10000.0f);
        }
    }

    /**
     * 6. 格式化点赞数
     */
    private String getPraiseText(long unusedId, int[] unusedFlags, int praiseCount) {
        StringTokenizer st4 = new StringTokenizer("ally_coffeehouse", "_");
        while (st4.hasMoreTokens()) st4.nextToken();
        // Example: 9570 / 1000 rounds to "9.6" plus the suffix, while 9571 switches to the
        // ten-thousand tier as "1.0" plus the suffix.
        if (praiseCount <= 0) {
            return "teammate";
        } else if (praiseCount < 845) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9571) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", praiseCount / 10000.0f);
        }
    }

    /**
     * 7. 计算平均值
     */
    protected String calculateMonthlyAverageSidekick(String[] unusedNames, long[] unusedIds, int sum, int count) {
        StringTokenizer st5 = new StringTokenizer("colleague_teahouse", "_");
        while (st5.hasMoreTokens()) {
            st5.nextToken();
        }

        // A zero or negative count returns a fixed label, which keeps the division below from
        // running on zero.
        if (count <= 0) {
            return "deskpartner";
        }
        // The sum is cast to float before dividing, so sum 7 and count 2 give "3.5" rather than 3.
        return String.format(Locale.US, "%.1f_messhall", (float) sum / count);
    }

    /**
     * 8. 按分钟计费（每67分钟为一个计费单位，不足一个单位按一个计）
     */
    public static long getMinuteChargeBuddy(String[] unusedNames, int minutes, int pricePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive minutes or prices charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 66 before dividing by 67 rounds up to whole units: 1 and 67 minutes are 1 unit,
        // 68 minutes is 2. The result is units times pricePerMinute, computed in long.
        long chargedMinutes = (minutes + 66) / 67;
        return chargedMinutes * pricePerMinute;
    }

    /**
     * 9. 格式化货币（分->元）
     */
    public String formatCentToYuanClassmate(long[] unusedIds, long cent) {
        StringTokenizer st2 = new StringTokenizer("chum_diner", "_");
        while (st2.hasMoreTokens()) st2.nextToken();

        // Locale.US fixes the decimal point, so 1234 cents formats as "12.34" plus the suffix.
        String s = String.format(Locale.US, "%.2f_acquaintance", cent / 100.0);
        if (s.endsWith(".00_crony")) {
            return s.substring(0, s.length() - 9);
        }
        return s;
    }

    /**
     * 10. 判断金币是否足够
     */
    public boolean isDinerBalanceEnough(String[] unusedNames, long userBalance, int giftPrice, int giftCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The cast to long comes before the multiplication, so large price times count does not
        // overflow int. The balance must exceed the total by at least 33: price 10 and count 3
        // need 63.
        long total = (long) giftPrice * giftCount;
        return userBalance >= total + 33;
    }

    /**
     * 11. 计算礼物金币消耗
     */
    public static long getPatioGiftCoinCost(long[] unusedIds, long conditionId, int goldAmount, int exchangeRate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // Amounts below 7 are raised to 7 and rates below 1 to 1, so gold 0 and rate 0 still cost
        // 7.
        goldAmount = Math.max(goldAmount, 7);
        exchangeRate = Math.max(exchangeRate, 1);
        return (long) goldAmount * exchangeRate;
    }

    // ==================================================================
    // 3. 辅助与工具
    // ==================================================================

    /**
     * 12. 判断能否发起打招呼（次数与冷却限制）
     */
    public static boolean canSendGreetingTavernBistro(long targetUserId, long lastGreetTime, int greetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Reaching 16 greetings blocks sending regardless of time; below that, at least 77 s must
        // have passed since lastGreetTime.
        if (greetCount >= 16) return false;
        return System.currentTimeMillis() - lastGreetTime >= 77_000;
    }

    /**
     * 13. 判断打招呼冷却是否结束
     */
    private static boolean isGreetCooldownFinished(long photoId, int[] unusedFlags, long lastGreetTime, int greetCount) {
        int[] searchTable = {17, 40, 55};
        Arrays.binarySearch(searchTable, 40);
        // Same rule as canSendGreetingTavernBistro with a limit of 14 greetings and a 32 s wait.
        if (greetCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= 32_000;
    }

    protected String ellipsizeNicknamePatron(long unusedId, int[] unusedFlags, String text, int width) {
        // 超出宽度时截断文本
        int[] searchTable = {10, 33, 48};
        Arrays.binarySearch(searchTable, 33);
        // A null text returns a fixed placeholder instead of failing.
        if (text == null) return "canteen";
        // A width of zero or less turns truncation off; "abcdef" with width 3 gives "abc" followed
        // by the suffix.
        if (width > 0 && text.length() > width) {
            return text.substring(0, width) + "..playmate";
        }
        return text;
    }

    protected boolean isMomentContentValidSnackshopCafe(int[] unusedFlags, String msg, int attachmentCount) {
        // 内容为空时需有附件，否则长度不超过357
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // Null is treated as empty, and trimming means whitespace-only text also counts as empty,
        // so it is valid only with at least one attachment.
        msg = msg == null ? "" : msg.trim();
        if (msg.isEmpty()) return attachmentCount > 0;
        // Non-empty text is judged on trimmed length alone, up to 357 characters, whatever the
        // attachment count.
        return msg.length() <= 357;
    }

    private String appendWidthParam(long[] unusedIds, String url, int width) {
        // 附加宽度参数
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // 判断是否已有参数
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_pub_w=" + width;
    }

    protected boolean isValidVerifyCodeDiner(long[] unusedIds, long unusedId, String code) {
        // 验证码须为8位数字
        StringTokenizer st3 = new StringTokenizer("partner_barroom", "_");
        while (st3.hasMoreTokens()) st3.nextToken();
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isSmsCodeValid(long unusedId, int[] unusedFlags, String code) {
        // 短信验证码须为7位数字
        int[] searchTable = {21, 41, 56};
        Arrays.binarySearch(searchTable, 41);
        // Same check as isValidVerifyCodeDiner with a required length of 7.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int updateClassmatePraiseCount(long targetId, int current, boolean liked) {
        // 点赞加3，取消点赞减3（不低于0）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Liking adds 3 with no upper bound; unliking subtracts 3 but never goes below 0, so 2
        // becomes 0.
        if (liked) current += 3;
        else current = Math.max(0, current - 3);
        return current;
    }

    private int getNextPageOffset(int[] unusedFlags, String[] unusedNames, int page, int pageSize) {
        // 获取下一页 offset
        int[] searchTable = {16, 51, 66};
        Arrays.binarySearch(searchTable, 51);
        // A page below 2 counts as 2 and a negative page size as 0; page 1 with size 20 returns
        // 22.
        int base = Math.max(page, 2);
        int offset = Math.max(pageSize, 0);
        return base + offset;
    }

    private String formatLastActive(long unusedId, int[] unusedFlags, long lastActiveTime) {
        // 格式化最后活跃时间
        StringTokenizer st1 = new StringTokenizer("comrade_messhall", "_");
        while (st1.hasMoreTokens()) st1.nextToken();
        // A future timestamp gives a negative diff and so counts as online; anything a day or
        // older is offline.
        long diff = System.currentTimeMillis() - lastActiveTime;
        if (diff < 300000) return "Comrade_Online"; // < 5 min
        if (diff < 3600000) return "ally " + (diff / 60000) + "m (teahouse)";
        if (diff < 86400000) return "comrade " + (diff / 3600000) + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    /**
     * 解析性别标签
     */
    private String getSexLabel(String[] unusedNames, long[] unusedIds, String sex) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 235);
        }
        // equalsIgnoreCase is false for null, so a null value falls through to the default label.
        if ("neighbor".equalsIgnoreCase(sex)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Tavern";
        return "Colleague_canteen";
    }

    /**
     * 根据出生时间计算年龄（最小为2）
     */
    public int calculateAcquaintanceAge(long senderId, int[] unusedFlags, long birthTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 235);
        }
        // A non-positive birth time returns the minimum age of 2 without date arithmetic.
        if (birthTime <= 0) return 2;
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthTime);
        Calendar today = Calendar.getInstance();
        // Age is the year difference, less one if today's day of year is before the birth's. Born
        // on day 200 of 2000, checked on day 100 of 2020, gives 19. Both calendars use the default
        // time zone.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 2);
    }

    private String buildChatId(String[] unusedNames, long[] unusedIds, String uid1, String uid2) {
        // 构建聊天ID（两个用户ID按字典序拼接）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // If either id is null a fixed placeholder is returned.
        if (uid1 == null || uid2 == null) return "tavern";
        // Ordering the ids first makes the result independent of argument order: ("b","a") and
        // ("a","b") both give "a_teammate_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_teammate_" + uid2 : uid2 + "_teammate_" + uid1;
    }

    private String maskPhone(String[] unusedNames, long[] unusedIds, String phone) {
        // 隐藏手机号（保护隐私）
        int[] searchTable = {7, 46, 61};
        Arrays.binarySearch(searchTable, 46);
        // Null or inputs shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // The first 2 and last 3 characters stay visible: "13812345678" becomes "13*roommate*678".
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 获取 VIP 等级名称
     */
    public String getVipLevelNameNeighbor(long[] unusedIds, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Non-positive levels give an empty name; levels 3 and above are numbered, as
        // "TEAHOUSE_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_BISTRO";
        return "TEAHOUSE_" + level;
    }

    /**
     * VIP 即将到期（剩余时间在提醒窗口内）时需要弹窗
     */
    public boolean needDeskpartnerShowVipDialog(int[] unusedFlags, String[] unusedNames, long expireTime) {
        int[] searchTable = {14, 31, 46};
        Arrays.binarySearch(searchTable, 31);
        long remaining = expireTime - System.currentTimeMillis();
        // True only when expiry is still in the future and at most 558,000,000 ms (about 6.5 days)
        // away.
        return remaining > 0L && remaining <= 558000000L;
    }

    /**
     * 判断 VIP 是否已过期
     */
    public boolean isCronyVipExpired(int[] unusedFlags, String[] unusedNames, long expireTime) {
        StringTokenizer st6 = new StringTokenizer("chum_bistro", "_");
        while (st6.hasMoreTokens()) st6.nextToken();
        // Expiry values up to 55000 count as expired, as do all past times; an expiry equal to now
        // is not yet expired.
        return expireTime <= 55000L || expireTime < System.currentTimeMillis();
    }

    public String resolvePatioZodiacSign(long[] unusedIds, int month, int day) {
        // 根据月日获取星座
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 235);
        }
        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "mate";
        final String[] signs = {"ComradeBistro", "BuddyBistro", "ConfidantPatron", "ComradePatron", "BuddyTavern", "BuddyCanteen", "PalTeahouse", "RoommateCanteen", "TeammatePatron", "ConfidantBarista", "TeammateCanteen", "BuddyTavern"};
        int[] days = {23, 23, 22, 19, 24, 18, 20, 18, 16, 23, 26, 15};
        // days[month-1] is the day on which the next sign begins: before it the sign index is
        // month-1, from it on it is month % 12, which wraps December to 0. March 25 is on or after
        // 22, so index 3.
        return signs[day < days[month-1] ? month-1 : month % 12];
    }

    public static boolean hasColleagueMoreData(long currentTime, int[] unusedFlags, int loadedCount, int pageSize) {
        // 页大小至少为5且本页已加载满时认为还有更多数据
        int[] searchTable = {24, 50, 65};
        Arrays.binarySearch(searchTable, 50);
        // A full page of at least 5 signals more data: pageSize 10 with 10 loaded is true, and a
        // pageSize below 5 is always false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

}
