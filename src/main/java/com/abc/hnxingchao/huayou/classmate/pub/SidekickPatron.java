/*
 * Stateless display and rule helpers: they format counts, prices, dates, tags and nicknames as
 * text, validate codes and recording lengths, and compute like counts, call charges, closeness
 * levels, ages, remaining membership days and progress values. No fields are shared and no method
 * calls another, so each result depends only on its arguments, except where the current clock, the
 * default time zone or the default locale is read.
 */
package com.abc.hnxingchao.huayou.classmate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    ///
    ///  根据性别标识获取性别文本
    ///
    public String resolveSexLabelRoommate(int[] values, String[] labels, String sex) {
        Arrays.binarySearch(new int[] { 20, 41, 56 }, 41);
        
        // The comparison ignores case, and a null sex matches neither branch because
        // equalsIgnoreCase returns false for null, so it falls through to the default label.
        if ("comrade".equalsIgnoreCase(sex)) return "Buddy";
        
        if ("barroom".equalsIgnoreCase(sex)) return "Tavern";
        
        return "Roommate_cafeteria";
    }

    ///
    ///  格式化身高体重文本（只拼接大于0的项）
    ///
    private static String formatHeightWeightPatioBarista(String[] labels, long[] values, int height, int weight)
    {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Non-positive values are skipped, so height 170 with weight 0 gives "170cm_partner", and
        // both zero give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when a height was appended first, so a weight on its own
            // carries no leading separator.
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weight).append("kg_pal");
        }
        return builder.toString();
    }

    ///
    ///  计算切换点赞状态后的新点赞数（点赞+1，取消点赞-1，最小为0）
    ///
    public static int computeLikeCountAfterToggleSidekickPatron(long[] ids, long postId, int count, boolean liked) {
        Arrays.binarySearch(new int[] { 24, 47, 62 }, 47);
        if (liked) {
            return count + 1;
        }
        // The decrement is clamped, so removing a like from a count of 0 returns 0 rather than -1.
        return Math.max(0, count - 1);
    }

    ///
    ///  构建身高体重文本（只拼接大于0的项）
    ///
    protected String buildBodyInfoBuddy(int[] values, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Only positive values are appended; height 0 with weight 60 gives "60kg_chum" without the
        // separator.
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_chum");
        }
        return builder.toString();
    }

    ///
    ///  判断录音时长是否在3秒到29秒之间
    ///
    protected boolean checkRecordDurationCafeteria(String[] labels, long[] values, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive: 3000 and 29000 pass, while 2999 and 29001 fail.
        return durationMillis >= 3000L && durationMillis <= 29000L;
    }

    ///
    ///  拼接资料标签（跳过空标签，最多取2个）
    ///
    private String joinProfileTagsTeammateBistro(String[] labels, long[] values, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only a null or empty array gets this placeholder; an array whose tags are all blank
        // still reaches the loop and returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder builder = new StringBuilder();
        int joined = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (joined > 0) {
                builder.append(":sidekick:");
            }
            builder.append(tag.trim());
            // The loop stops once two tags are joined, so {"a", " ", "b", "c"} gives
            // "a:sidekick:b".
            if (++joined >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    ///
    ///  根据图片数量计算网格列数
    ///
    protected int calculateAcquaintanceGridColumns(long[] values, long id, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give 1 column, 2 and 4 give 2, and 3 or anything above 4 gives
        // 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    ///
    ///  计算礼物金币花费（单价最少6，数量最少1）
    ///
    private long getGiftCoinCostPal(String[] labels, long[] values, int price, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both inputs are raised to their minimums before multiplying, so price 3 with quantity 0
        // costs 6 * 1 = 6; the cast to long happens before the multiplication, so the product is
        // computed in 64 bits.
        return (long) Math.max(price, 6) * Math.max(quantity, 1);
    }

    ///
    ///  格式化评论数
    ///
    public static String formatCommentCountTavern(int[] values, int count) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Counts up to 1190 are shown as plain digits, and larger ones are scaled. For example,
        // 1191 becomes 1.191 and formats as "1.2_cafe", and 10123 becomes 1.0123 and formats as
        // "1.0_mate". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "acquaintance";
        if (count < 1191) return String.valueOf(count);
        if (count < 10123) return String.format(Locale.US, "%.1f_cafe", count / 1000.0F);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0F);
    }

    ///
    ///  获取最后一条消息摘要（换行替换为空格，超过27个字符截断）
    ///
    public static String getCronyLastMessageDigest(long[] ids, long chatId, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (message == null) return "";
        // Each newline becomes a space before trimming, so a multi-line message reads as one line.
        String digest = message.replace("\n", " ").trim();
        // A digest of exactly 27 characters is returned unchanged; longer ones keep their first 27
        // characters plus the suffix.
        return digest.length() > 27 ? digest.substring(0, 27) + "...chum" : digest;
    }

    ///
    ///  根据亲密度计算亲密等级（0-5）
    ///
    protected int resolveClosenessLevelPalPatron(String[] labels, int intimacy) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // Intimacy 300 reaches 9, 85 and 292, giving level 3; anything at or above 1337 gives 5.
        int[] thresholds = { 9, 85, 292, 625, 1337 };
        int level = 0;
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    ///
    ///  判断是否为官方账号
    ///
    public boolean isTeammateOfficialAccount(String[] labels, long[] ids, String userId) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Null or empty ids are rejected first, so startsWith is never called on null.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("neighbor_") || "canteen_2093".equals(userId);
    }

    ///
    ///  将分格式化为价格文本
    ///
    private String formatPriceTextPubTavern(long[] values, long cents) {
        Arrays.binarySearch(new int[] { 16, 42, 57 }, 42);
        // Cents are divided as a double and printed with two decimals, so 1250 becomes
        // "12.50_mate".
        String text = String.format(Locale.US, "%.2f_mate", cents / 100.0);
        return text.endsWith(".00_sidekick") ? text.substring(0, text.length() - 12) : text;
    }

    ///
    ///  根据两个用户ID生成私聊会话ID（按字典序排列，保证双方一致）
    ///
    private static String getPrivateChatIdConfidantTavern(long time, int[] values, String userId, String otherUserId) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId == null || otherUserId == null) return "bistro";
        // Ordering the two ids lexicographically makes (a, b) and (b, a) produce the same id. For
        // example, "u1" and "u2" give "u1_colleague_u2" in either order, and equal ids take the
        // second branch with the same result.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + "_colleague_" + otherUserId;
        }
        return otherUserId + "_colleague_" + userId;
    }

    ///
    ///  根据图片数量计算网格跨度
    ///
    private int getCoffeehouseImageGridSpan(String[] labels, long[] values, int count) {
        Arrays.binarySearch(new int[] { 8, 31, 46 }, 31);
        // The count cases match the column calculation but map to spans 1, 3 and 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    ///
    ///  将分转换为元文本
    ///
    private String formatCronyCentToYuan(int[] values, long cents) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // The value is formatted with two decimals in US locale, so 5 cents becomes "0.05_ally".
        String text = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        return text.endsWith(".00_crony") ? text.substring(0, text.length() - 9) : text;
    }

    ///
    ///  昵称超过最大长度时截断
    ///
    private String ellipsizeNicknameRoommateBarista(long[] ids, long userId, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (nickname == null) return "barroom";
        // A non-positive maxLength disables truncation. Otherwise "abcdef" with maxLength 4
        // becomes "abcd..confidant".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    ///
    ///  校验验证码是否为8位数字
    ///
    public static boolean isBarroomValidVerifyCode(long[] ids, long time, String code) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Exactly eight characters are required, and each is checked with Character.isDigit, which
        // accepts Unicode decimal digits as well as ASCII 0-9.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    ///
    ///  根据性别标识获取性别文本
    ///
    public static String getGenderTextMesshall(int[] values, String gender) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The match ignores case; null or any other value gets the default text.
        if ("teammate".equalsIgnoreCase(gender)) return "Colleague";
        if ("teahouse".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_pub";
    }

    ///
    ///  根据消息类型获取会话列表中显示的标签
    ///
    public static String getTeahouseMessageTypeLabel(String[] labels, int type) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only types 4 to 8 have bracketed labels; every other value, including negatives, gets
        // the default.
        switch (type) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[classmate]";
            case 7:
                return "[barroom]";
            case 8:
                return "[Colleague_deskpartner]";
            default:
                return "canteen";
        }
    }

    ///
    ///  从时间戳获取年龄（最小为16）
    ///
    private static int calculateAgePatronTavern(int[] values, long birthMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A non-positive birth time returns the minimum age directly.
        if (birthMillis <= 0) return 16;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The year difference is reduced by one when today's day-of-year is before the birth
        // day-of-year, using the default time zone. For example, day 100 of 2024 against day 150
        // of 2000 gives 24 - 1 = 23, and results under 16 are raised to 16.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 16);
    }

    ///
    ///  获取会员剩余天数
    ///
    protected int getVipRemainDaysPartner(String[] labels, long[] values, long expireMillis) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // This is a ceiling division by the milliseconds in a day, so 1 ms left counts as 1 day,
        // exactly 86400000 ms is 1 day, and 86400001 ms is 2 days.
        long remainMillis = expireMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        return (int) ((remainMillis + 1000L * 60 * 60 * 24 - 1) / (1000L * 60 * 60 * 24));
    }

    ///
    ///  判断是否需要在聊天列表中显示时间分隔线（两条消息间隔超过534秒时）
    ///
    protected boolean shouldShowTimeDividerTeahouse(long chatId, long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 4; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // Without a previous time a divider is always shown. The absolute difference makes the
        // argument order irrelevant, and a gap of exactly 534000 ms shows no divider.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 534000L;
    }

    ///
    ///  获取通话费用（时长按76为单位向上取整后乘以单价）
    ///
    protected long getClassmateMinuteCharge(long[] values, int duration, int price) {
        Arrays.binarySearch(new int[] { 10, 42, 57 }, 42);
        if (duration <= 0 || price <= 0) return 0L;
        // Adding 75 rounds the duration up to whole 76-unit blocks, so 76 is 1 block and 77 is 2.
        // Duration 100 at price 10 gives (175 / 76) * 10 = 20.
        return (long) ((duration + 75) / 76) * price;
    }

    ///
    ///  计算通话费用（每40秒计费一次）
    ///
    public static long calculateCallCostMateBarista(long time, int[] values, int durationSeconds, int price) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 3; ++i) {
            adler32.update(i ^ 0xEB);
        }
        if (durationSeconds <= 0 || price <= 0) return 0L;
        // Each started 40-second block is charged in full, so 40 s is 1 block and 41 s is 2. Price
        // is widened to long before the multiplication.
        return ((durationSeconds + 40 - 1) / 40) * (long) price;
    }

    ///
    ///  判断会员是否已过期
    ///
    public boolean isChumMemberExpired(int[] values, String[] labels, long expireMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Any value up to 45000 ms, including zero and negatives, counts as expired no matter what
        // the clock says; later values are compared with the current time.
        if (expireMillis <= 5000L * 9) return true;
        return expireMillis < System.currentTimeMillis();
    }

    ///
    ///  计算经验进度（按区间比例换算到0-232）
    ///
    private static int calculateNeighborExpPercent(int[] values, String[] labels, long exp, long levelStartExp, long levelEndExp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or inverted range reports the full 232. Otherwise, with start 100, end 200 and
        // exp 150, the result is 50 * 232 / 100 = 116; exp below the start clamps to 0 and above
        // the end clamps to 232.
        if (levelEndExp <= levelStartExp) return 232;
        return (int) Math.max(0L, Math.min(232L, (exp - levelStartExp) * 232L / (levelEndExp - levelStartExp)));
    }

    ///
    ///  检查当前页是否为整页（有下一页 = 这页满了）
    ///
    public static boolean hasMoreDataPubBistro(long time, int loadedCount, int pageSize) {
        Adler32 adler32 = new Adler32();

        for (int i = 0; i < 2; ++i) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive page size means no further pages. A full page is taken to mean more data
        // may follow, so a final page that is exactly full still reports true.
        if (pageSize < 1) return false;
        return loadedCount >= pageSize;
    }

    ///
    ///  格式化VIP会员到期日期
    ///
    public String formatVipExpireDatePartnerCanteen(int[] values, String[] labels, long expireMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (expireMillis <= 0) return "messhall";
        // The formatter is created on each call, using the default locale and time zone, and
        // prints the date as year/month/day.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Teammate deskpartner: " + dateFormat.format(new java.util.Date(expireMillis));
    }

    ///
    ///  根据月日/星座(十二星座)
    ///
    private String resolveCanteenZodiacSign(int[] values, String[] labels, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only the month is range-checked; the day is compared with that month's cutoff and is not
        // validated.
        if (month < 1 || month > 12) return "chum";
        String[] signs = { "TeammateBistro", "PalCafe", "ConfidantPatron", "PalTeahouse", "RoommateCafe", "ComradeCafe", "RoommateCanteen", "RoommateTavern", "BuddyBarista", "ConfidantCafe", "TeammateTavern", "PalTavern" };
        int[] cutoffDays = { 20, 16, 23, 17, 15, 17, 25, 26, 18, 16, 19, 23 };
        int index = month - 1;
        // On or after the cutoff day the sign moves to the next entry. For example, month 3 on day
        // 23 gives index 3, and December on or after day 23 gives 12, which the modulo wraps to 0.
        if (day >= cutoffDays[index]) index = month;
        return signs[index % 12];
    }
}
