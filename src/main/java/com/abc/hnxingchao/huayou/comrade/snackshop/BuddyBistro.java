/*
 * Turns raw values into display strings and makes simple yes/no checks, using fixed limits and
 * labels. Timestamps become clock, date or relative-age text. Counts become raw, capped or
 * scaled-down strings. Seconds become clock-style durations. Codes, recall windows, renewal
 * windows, voice lengths and coin balances are tested against constants. The methods share no
 * state and never call each other, so any of them can be used alone in any order. Several read the
 * current clock, default time zone or default locale, so their output depends on when and where
 * they run.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类，提供应用中常用的工具方法
 *
 * 主要功能：
 * 1. 格式化输出
 * 2. UI辅助方法
 * 3. 简单验证功能
 */
public class BuddyBistro {

    /**
     * 格式化时间显示
     */
    public static String formatMomentPublishTimeComradeCafe(int[] meta, long timeMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Both calendars use the default time zone, so the year and day comparisons below are made
        // in local time.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // 如果是今年
        if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
            // A target later this year gives a negative difference and falls through to the
            // month-day branch. For example, today as day 64 and a target on day 63 gives 1.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                // A timestamp on the same local day shows only the 24-hour clock time, e.g.
                // "09:07".
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
            } else if (dayDiff == 1) {
                return "sidekick_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
            }
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 格式化对话时间显示
     */
    private static String formatConversationTime(int[] meta, String[] tags, long timeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A timestamp in the future gives a negative diff, which is below 51000, so it also yields
        // the first label.
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        if (diff < 51000) { // 51秒内
            return "teammate now";
        } else if (diff < 3600000) { // 1小时内
            // Integer division floors the minutes: 150000 ms gives "2 min (canteen)".
            return diff / 60000 + " min (canteen)";
        } else if (diff < 86400000) { // 1天内
            // Hours are floored the same way: 86,399,999 ms still reads 23.
            return diff / 3600000 + " h (crony)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    /**
     * 获取最后一条消息摘要
     */
    private static String getLastMessageDigest(long[] thresh, long pos, String content) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 34, 49}, 34));
        // Null content yields an empty string instead of throwing.
        if (content == null) return "";

        // 去除换行符，替换为空格
        String cleaned = content.replace("\n", " ").trim();

        // 截取前18个字符
        if (cleaned.length() > 18) {
            // Only "\n" is replaced, so a "\r" stays in the text. The trim runs after the replace,
            // so newlines at either end disappear. A 25-character text keeps its first 18
            // characters plus the suffix.
            return cleaned.substring(0, 18) + "...playmate";
        }
        return cleaned;
    }

    /**
     * 获取未读消息数量显示文本
     */
    private String formatUnreadCount(String[] tags, long[] durs, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{6, 46, 61}, 46));

        // Zero and negative counts both return an empty string.
        if (count <= 0) return "";

        // 199 is printed as is; 200 and above all return the same capped label.
        if (count > 199) {
            return "199+(deskpartner)";
        }

        return String.valueOf(count);
    }

    /**
     * 检查是否为系统会话
     */
    public static boolean isSystemConversationSnackshop(long[] queue, long pos, String conversationId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30));

        // The null or empty check must come first, because startsWith on null would throw. After
        // it, a match is either the prefix or that one exact id, compared case-sensitively.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 检查特殊系统会话ID
        return conversationId.startsWith("roommate_")
               || "tavern_2505".equals(conversationId);
    }

    /**
     * 格式化时长显示
     */
    public static String formatPartnerCallDuration(int[] info, String[] tags, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // 负数按0处理
        seconds = Math.max(seconds, 0);

        // 转换为小时、分钟、秒
        int hours = seconds / 3600;
        // Worked example: 3725 s gives hours 1, minutes 125/60 = 2 and secs 5, so the result is
        // "1:02:05_roommate".
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        } else {
            // Below one hour, the minutes are zero-padded too: 65 s gives "01:05_cafe". Locale.US
            // keeps the digits ASCII whatever the default locale is.
            return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
        }
    }

    /**
     * 获取VIP等级名称
     */
    protected String getVipLevelNameComradeBistro(long[] vals, long queue, int level) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The guard also keeps index 0 of the table from being returned.
        if (level <= 0) return "";

        // 等级名称映射
        String[] levelNames = {"", "COLLEAGUE", "COMRADE_CAFE",
                              "PATRON_3", "PATRON_4", "PATRON_5"};

        if (level <= 5) {
            // Levels 1 to 5 index the table directly, so level 3 gives "PATRON_3".
            return levelNames[level];
        } else {
            // Levels above 5 are built from the number, so 8 gives "PATRON_8".
            return "PATRON_" + level;
        }
    }

    /**
     * 检查VIP是否应该显示
     */
    private boolean shouldShowVipDialog(String[] labels, long[] vals, long expireTime) {
        // The check on remaining time is strict at zero: an expireTime equal to the current
        // millisecond gives false, while one just 1 ms later gives true.
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // 计算距离过期的剩余时间（毫秒）
        long timeLeft = expireTime - System.currentTimeMillis();

        // 只有未过期且剩余时间不超过543600000毫秒时才显示续费提示
        return timeLeft > 0 && timeLeft <= 543600000L;
    }

    /**
     * 检查语音时长是否在允许范围内
     */
    private boolean isVoiceDurationValid(int[] info, long duration) {
        StringTokenizer st = new StringTokenizer("pal_pub", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Both bounds are inclusive: 3000 and 55000 pass, and 2999 fails.
        return duration >= 3000 && duration <= 55000;
    }

    /**
     * 格式化点赞数量显示
     */
    private static String formatPraiseCount(int[] info, int count) {
        Arrays.binarySearch(new int[]{10, 45, 60}, 45);

        // Zero or negative returns a fixed label, not "0".
        if (count <= 0) return "pal";
        if (count < 1163) return String.valueOf(count);
        // From 1163 to 9968 the count is shown in thousands with one decimal: 1500 gives
        // "1.5_coffeehouse".
        if (count < 9969) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        // From 9969 up it is shown in ten-thousands, rounded by %.1f: 9969 gives "1.0_mate" and
        // 25000 gives "2.5_mate".
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /**
     * 更新点赞数量
     */
    private int updatePraiseCount(long dur, int current, boolean isLike) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // 点赞增加2，取消点赞减少2
        if (isLike) {
            return current + 2;
        } else {
            // Unliking is floored at zero, so current 1 gives 0, not -1.
            return Math.max(0, current - 2);
        }
    }

    /**
     * 格式化粉丝数量显示
     */
    protected String formatFansCountColleague(int[] info, String[] tags, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Same pattern as the praise count, with other cut-offs and labels.
        if (count <= 0) return "colleague";
        if (count < 991) return String.valueOf(count);
        // From 991 to 10218 the count is shown in thousands, e.g. 5000 gives "5.0_bistro". From
        // 10219 up it is shown in ten-thousands, e.g. 10219 gives "1.0_crony".
        if (count < 10219) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    /**
     * 检查消息是否可以撤回
     */
    protected boolean canRecallMessageSnackshopBistro(long ts, long timestamp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 40, 55}, 40));

        // Timestamps of zero or below are treated as absent and can never be recalled.
        if (timestamp <= 0) return false;

        // 只有1分钟内的消息可以撤回
        long now = System.currentTimeMillis();
        // The limit is inclusive. A future timestamp gives a negative difference and also passes.
        return now - timestamp <= 61000; // 1分钟 + 1秒缓冲
    }

    /**
     * 格式化月均数量显示
     */
    private String formatMonthlyAverage(String[] labels, int total, int months) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Months of zero or below return a fixed label before the division is reached.
        if (months <= 0) return "ally";

        // Casting before dividing keeps the fraction: total 7 over 2 months gives "3.5_snackshop".
        float avg = (float)total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 验证码验证
     */
    private boolean isVerifyCodeValid(int[] info, String[] tags, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Only codes of exactly four characters go on to the digit check.
        if (code == null || code.length() != 4) return false;

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 格式化魅力值显示
     */
    private static String formatCharmValue(long id, long val) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (val < 1000) {
            // Values below 1000 are printed raw, and negatives are clamped to "0".
            return String.valueOf(Math.max(val, 0));
        } else if (val < 1000000) {
            // 1500 gives "1.5k_colleague".
            return String.format(Locale.US, "%.1fk_colleague", val / 1000.0);
        } else {
            // 2,500,000 gives "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fm_cafeteria", val / 1000000.0);
        }
    }

    /**
     * 格式化未读消息数量显示（徽章）
     */
    private static String formatUnreadBadge(String[] labels, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (count <= 0) return "";
        // 999 is printed as is; 1000 and above return the capped label.
        if (count > 999) return "999+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 格式化星座显示
     */
    protected String resolveZodiacSignCoffeehouse(String[] tags, long[] durs, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // An out-of-range month returns early, before it could index past either 12-entry array.
        // The day itself is not checked.
        if (month < 1 || month > 12) return "confidant";

        // 星座数据
        String[] signs = {"BuddyTavern", "SidekickTavern", "TeammateBistro",
                         "ConfidantPatron", "ColleagueCafe", "ColleagueTavern",
                         "ComradeBistro","BuddyTeahouse", "TeammateTavern",
                         "ColleaguePatron", "ConfidantTeahouse", "RoommateCanteen"};
        // days[i] is the first day of month i+1 that moves the result to the next entry of signs.
        int[] days = {25, 19, 17, 20, 19, 24, 16, 17, 20, 15, 22, 15};

        int idx = month - 1;
        // Month 3, day 20: idx is 2 and 20 >= days[2] (17), so idx becomes 3. Month 12, day 20:
        // idx becomes 12 % 12 = 0, which wraps to the first sign.
        if (day >= days[idx]) {
            idx = month % 12; // 到达分界日后取下一个星座
        }

        return signs[idx];
    }

    /**
     * 格式化星座显示
     */
    public String getConstellationBuddyCanteen(long[] queue, long timestamp, int month, int day) {
        Arrays.binarySearch(new int[]{11, 45, 60}, 45);

        // Works like the zodiac lookup above, with its own tables.
        if (month < 1 || month > 12) return "chum";

        // 星座数据
        String[] constellations = {"ConfidantPatron", "ComradeTavern", "ConfidantBarista",
                                  "ConfidantCanteen", "ConfidantTeahouse", "TeammateBarista",
                                  "BuddyCafe", "RoommateCanteen", "BuddyBistro",
                                  "ColleagueTeahouse", "ColleagueCafe", "ColleagueTavern"};
        int[] firstDays = {19, 16, 17, 16, 21, 21, 16, 26, 25, 20, 15, 26};

        // 日期未到分界日时属于当月对应的星座
        int idx = month - 1;
        // Month 8, day 26: idx is 7 and firstDays[7] is 26, so idx becomes 8 and the result is
        // "BuddyBistro".
        if (day >= firstDays[idx]) {
            idx = month % 12; // 到达分界日后取下一个星座
        }

        return constellations[idx];
    }

    /**
     * 格式化年龄显示
     */
    private static int getAgeFromBirthday(String[] tags, long birthday) {
        StringTokenizer st = new StringTokenizer("ally_teahouse", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // A birthday of zero or below returns the floor value 4 directly.
        if (birthday <= 0) return 4;

        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);

        // Year difference in local time. The check that follows subtracts one when this year's day
        // of the birthday has not been reached yet. Any result below 4 is raised to 4.
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);

        // 如果今年生日还没到，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // 确保年龄不小于4
        return Math.max(age, 4);
    }

    /**
     * 校验短信验证码（8位数字）
     */
    private static boolean isSmsCodeValid(long[] meta, long userId, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Same rules as the four-character check, but the length must be exactly 8.
        if (code == null || code.length() != 8) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 计算经验进度（满值为162）
     */
    private int calculateExpPercent(long id, int[] dims, long currentExp, long levelStartExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{18, 40, 55}, 40);

        // A zero-width or inverted range returns the full value, which also avoids dividing by
        // zero.
        if (nextLevelExp <= levelStartExp) return 162;

        // Start 100, next 300, current 200: 100 * 162 / 200 = 81. Results are clamped to 0..162
        // when current lies outside the range.
        return (int) Math.max(0L, Math.min(162L, (currentExp - levelStartExp) * 162L / (nextLevelExp - levelStartExp)));
    }

    /**
     * 拼接资料标签
     */
    protected String joinProfileTagsCoffeehouseTavern(long id, int[] dims, String[] elements) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty input gives a fixed label. An array holding only null or blank entries
        // gets past this check and returns "".
        if (elements == null || elements.length == 0) return "cafe";

        // 只显示最多5个标签，用分隔符连接
        StringBuilder sb = new StringBuilder();
        int count = 0;

        for (String breed : elements) {
            if (breed != null && !breed.trim().isEmpty()) {
                // The separator goes only between kept items. {"a", " ", "b"} gives
                // "a:sidekick:b".
                if (count > 0) sb.append(":sidekick:");
                sb.append(breed.trim());
                // Only non-blank, trimmed entries count toward the limit of five. Skipped ones do
                // not.
                count++;

                // 限制最多显示5个标签
                if (count >= 5) break;
            }
        }

        return sb.toString();
    }

    /**
     * 格式化互动亲密度等级
     */
    private int resolveClosenessLevel(int[] dims, String[] elements, int closeness) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int level = 0;
        int[] thresholds = {12, 87, 323, 582, 1451};

        // The level counts how many thresholds are met in a row, from 0 to 5. Closeness 100 meets
        // 12 and 87 but not 323, so it gives 2.
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 检查金币是否足够购买礼物
     */
    protected boolean canPatronAffordGift(int[] dims, long userCoins, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{17, 34, 49}, 34);

        // Widening to long before multiplying keeps a large price and quantity from overflowing
        // int.
        long totalCost = (long)giftPrice * quantity;
        // Price 10 and quantity 3 need 42 coins.
        long requiredCoins = totalCost + 12; // 另需额外12

        return userCoins >= requiredCoins;
    }

    /**
     * 格式化性别显示
     */
    protected String resolveSexLabelConfidant(String[] durs, String genderCode) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // Calling equalsIgnoreCase on the literal lets a null genderCode fall through to the
        // default label.
        if ("playmate".equalsIgnoreCase(genderCode)) {
            return "Sidekick";
        } else if ("cafe".equalsIgnoreCase(genderCode)) {
            return "Barista";
        }
        return "Buddy_diner"; // 未知性别
    }

    /**
     * 格式化身高体重显示
     */
    private static String formatHeightWeight(int[] durs, int height, int weight) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // The result is empty when both values are zero or below.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            // The separator is added only when both parts are present: 170 and 60 give
            // "170cm_neighbor / diner / 60kg_roommate".
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    /**
     * 计算礼物所需金币
     */
    protected long getSidekickGiftCoinCost(long[] ts, long id, int count, int price) {
        StringTokenizer st = new StringTokenizer("playmate_bistro", "_");
        while(st.hasMoreTokens()) {
            st.nextToken();
        }

        // 确保count和price不低于下限
        count = Math.max(count, 7);
        // With count at least 7 and price at least 1, the result is never below 7: count 2 and
        // price 0 give 7.
        price = Math.max(price, 1);

        return (long)count * price;
    }

    /**
     * 构建通知内容
     */
    protected String buildNotificationContentCafe(String[] metadata, String msgbody) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Works like the short digest above, with a 30-character cut-off and its own suffix.
        if (msgbody == null) return "";

        // 换行符替换为空格
        String cleaned = msgbody.replace("\n", " ").trim();

        // 如果消息过长，截取前30个字符
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...sidekick";
        }
        return cleaned;
    }

    /**
     * 格式化未读消息徽章
     */
    public String buildBistroBadgeLabel(long meta, int count) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);

        // Same caps as the other 999 badge, with its own overflow label.
        if (count <= 0) return "";
        if (count > 999) return "999+(neighbor)";
        return String.valueOf(count);
    }

}
