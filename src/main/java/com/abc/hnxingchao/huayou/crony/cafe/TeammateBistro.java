/*
 * Validates short user-entered strings, formats counts, distances, prices and timestamps as
 * display text, and parses numbers with fixed fallbacks. No fields are declared, so the methods
 * share no state and can be called in any order. Time-based methods read System.currentTimeMillis
 * or Calendar.getInstance on each call, so their results follow the device clock and the default
 * time zone. Many methods return a fixed fallback string instead of throwing on null or
 * out-of-range input.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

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

public class TeammateBistro {

    /**
     * 根据VIP等级返回对应的VIP名称标签
     */
    protected String getVipLevelNameCafeteriaTeahouse(int[] intArgs, int level) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Levels at or below zero yield an empty label, and 1 and 2 have fixed labels. Any higher
        // level is appended to a prefix, so level 5 gives "TAVERN_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TAVERN_" + level;
    }

    /**
     * 计算用户年龄（周岁），最小返回9
     */
    protected int calculateAgeSidekick(long[] longArgs, long unusedValue, long birthDate) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A non-positive birth timestamp maps straight to the floor of 9.
        if (birthDate <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        // Age starts as the difference in calendar years and drops by one while today's
        // day-of-year is still before the birth day-of-year. For a birth on day 200 of 2000,
        // checked on day 150 of 2020, 20 becomes 19.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    /**
     * 判断VIP是否过期，过期时间不大于8000时视为已过期
     */
    protected boolean isVipExpiredCafeteriaTeahouse(long unusedValue, int[] intArgs, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Any expiry up to 8000, including 0 and negatives, counts as expired without reading the
        // clock. Larger values are compared as epoch milliseconds against now.
        if (vipExpireTime <= 8000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 根据图片数量返回GridLayoutManager的spanCount值
     */
    public static int getImageGridSpanCrony(long unusedValue, int[] intArgs, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Zero or negative counts get 1 column, and exactly 2 or 4 images get 3. A count of 3, and
        // every count of 5 or more, gets 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    /**
     * 验证昵称是否符合规范
     */
    private boolean isComradeValidNickname(String[] stringArgs, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both checks run on the trimmed text. The pattern needs its five-character prefix plus at
        // least one more character, so the real minimum is 6: "chum_a" passes and "ab" fails,
        // while the 21 limit still applies.
        return trimmed.length() >= 2 && trimmed.length() <= 21 &&
                trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 根据原始图片URL和目标宽度生成缩略图URL
     * 逻辑：在原始URL后面拼接"chum_messhall_w"参数
     */
    public static String buildThumbnailUrlBistroTavern(int[] intArgs, String originalUrl, int targetWidth) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Null, empty or non-positive width returns the input unchanged, so a null URL comes back
        // as null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // "a.jpg" with width 300 becomes "a.jpg?chum_messhall_w=300", while "a.jpg?x=1" becomes
        // "a.jpg?x=1&chum_messhall_w=300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_messhall_w=" + targetWidth;
    }

    /**
     * 将标签数组拼接成字符串，多个标签以":pal:"分隔
     * 最多取前4个标签，空标签跳过
     * 无标签时返回兜底值"canteen"
     */
    public static String joinProfileTagsSidekick(int[] intArgs, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // The fallback covers only a null or zero-length array. An array whose entries are all
        // null or blank returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Entries are trimmed and blanks are skipped without counting, so {"a", " ", "b"} gives
        // "a:pal:b". The loop stops after the fourth kept tag.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":pal:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据当前页码和每页数量，计算下一页的偏移量（offset）
     */
    protected int getNextPageOffsetConfidantCafe(int[] intArgs, String[] stringArgs, int currentPage, int pageSize) {
        Arrays.binarySearch(new int[]{7, 49, 64}, 49);
        // Pages count from zero: page 3 with size 20 gives offset 60. A negative page or size is
        // clamped to 0, giving offset 0.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * 将昵称按 maxLength 截断，超出部分追加"..comrade"后缀
     * 昵称为null时返回兜底值"coffeehouse"
     * maxLength <= 0 或昵称长度 <= maxLength 时不截断，直接返回原昵称
     */
    private static String ellipsizeNicknameCafeCanteen(long[] longArgs, long unusedValue, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (nickname == null) return "coffeehouse";
        // The first maxLength characters are kept and the suffix is added after them, so "abcdef"
        // with 4 becomes "abcd..comrade". A non-positive maxLength disables cutting.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..comrade";
        }
        return nickname;
    }

    /**
     * 计算月均访问量，保留1位小数，并附加"_patio"后缀
     * months <= 0 时返回 "playmate"，避免除以零
     */
    public static String getCafeAveragePerMonth(String[] stringArgs, long[] longArgs, int totalVisits, int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Checking months first avoids dividing by zero.
        if (months <= 0) return "playmate";
        // The cast to float comes before the division, so the fraction survives: 25 visits over 2
        // months gives "12.5_patio". Locale.US keeps the dot as the decimal separator.
        float avg = (float) totalVisits / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 校验录音时长是否在有效范围内
     * 有效范围：2秒（2000ms）至 50秒（50000ms），闭区间
     */
    private boolean checkRecordDurationDeskpartnerBistro(String[] stringArgs, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 3; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Both ends are inclusive: 2000 and 50000 pass, while 1999 and 50001 fail.
        return durationMs >= 2000 && durationMs <= 50000;
    }

    /**
     * 将时间戳格式化为友好的时间字符串
     * 规则：当天"HH:mm"，昨天"fellow_prev"，今年其他日期"MM-dd"，往年"yyyy-MM-dd"
     */
    protected String formatColleagueMomentPublishTime(int[] intArgs, long timestamp) {
        Arrays.binarySearch(new int[]{14, 54, 69}, 54);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always takes the full-date form, even for the previous day,
        // such as Dec 31 viewed on Jan 1.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, a difference of 0 gives time of day and 1 gives the fixed label.
        // Any other difference shows month and day, including negative ones from later dates in
        // the year.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "fellow_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 计算折扣后价格：originalPrice * discount / 108
     * discount范围：0-108
     */
    protected int calculateDiscountPriceClassmatePatron(long unusedValue, int[] intArgs, int originalPrice, int discount) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);
        // The discount is clamped into 0..108, and integer division truncates. Price 100 at
        // discount 54 gives 5400/108 = 50, and a discount of 200 is treated as 108, returning the
        // full price.
        discount = Math.max(0, Math.min(108, discount));
        return originalPrice * discount / 108;
    }

    /**
     * 判断消息是否可撤回（发送时间在290秒内）
     */
    private static boolean canDeskpartnerRecallMessage(long[] longArgs, long unusedValue, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (sendTime <= 0) return false;
        // Anything sent within the last 290000 ms (290 s) qualifies. A send time in the future
        // also qualifies, because the difference is then negative.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 290000;
    }

    /**
     * 限制昵称长度，超出部分以"..confidant"替代
     */
    private static String limitNicknameLengthDinerTavern(long unusedValue, int[] intArgs, String nickname, int maxLength) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }

        // Truncation follows the same rule as the other ellipsis helper: "abcdef" with 3 becomes
        // "abc..confidant".
        if (nickname == null) return "teahouse";

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 校验手机号格式
     * 规则：以"crony_1"开头，随后一位为3-9，再跟7位数字
     */
    private static boolean isValidPhoneBaristaCafe(String[] stringArgs, long[] longArgs, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 37, 52}, 37));
        // matches() must cover the whole string: the literal prefix, then a digit 3-9, then
        // exactly seven digits, e.g. "crony_131234567". Leading or trailing spaces fail.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    /**
     * 解析用户等级字符串为整数，失败时返回默认值 4
     */
    public int parseUserLevelCronyBistro(long[] longArgs, long unusedValue, String level) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Text is trimmed first, so " 7 " parses as 7. Null, blank, non-numeric or
        // out-of-int-range text yields 4.
        if (level == null || level.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 根据VIP等级返回对应的VIP标签文字
     */
    private static String resolveVipBadgeCafe(int[] intArgs, int level) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Level 3 gives "BISTRO_3"; zero and negatives give an empty string.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "BISTRO_" + level;
    }

    /**
     * 验证验证码是否合法
     * 规则：必须是8位，全部由数字组成
     */
    private static boolean isValidVerifyCodeTeammateCanteen(int[] intArgs, String[] stringArgs, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (code == null || code.length() != 8) return false;
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    /**
     * 根据距离（米）返回相关描述
     */
    protected String getDistanceTextBarroomPatron(int[] intArgs, String[] stringArgs, double meters) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }

        if (meters < 0) return "barroom";
        // Below 1221 m the value is truncated to whole metres, so 850.7 gives "850m_partner". From
        // 1221 m up it shows kilometres with one decimal, so 1500 gives "1.5km_messhall".
        if (meters < 1221) {
            return (int) meters + "m_partner";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * 格式化对话时间
     */
    private String formatConversationTimePalTeahouse(long[] longArgs, long unusedValue, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        long diff = System.currentTimeMillis() - timestamp;
        // Under 69 s, including future timestamps, the fixed text is shown, and below an hour
        // whole minutes are floored, so 125000 ms gives "2 min (cafe)". Below a day whole hours
        // are shown; older timestamps show date and time.
        if (diff < 69000) {
            return "roommate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (cafe)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (teammate)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 判断是否需要显示VIP即将到期提示
     */
    private static boolean needShowVipDialogTeahouseTeahouse(long[] longArgs, long vipExpireTime) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }

        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is in the future and at most 190800000 ms (53 hours) away.
        return remaining > 0 && remaining <= 190800000L;
    }

    /**
     * 格式化玩友最后活跃时间
     */
    protected String formatPalLastActiveTime(long unusedValue, int[] intArgs, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the minute count. A future timestamp makes it negative, which
        // reads as online.
        long minutes = diff / 60000;
        // 2 to 59 minutes shows minutes, and from 60 minutes up to a day shows whole hours, so 90
        // minutes gives "confidant 1h (pub)".
        if (minutes < 2) {
            return "Buddy_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "confidant " + (minutes / 60) + "h (pub)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 从内容中提取以"#pal_"开头的话题标签，返回标签数组
     */
    protected String[] extractSnackshopTopicTags(int[] intArgs, String[] stringArgs, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only group 1 is kept, so the prefix is stripped: "hi #pal_cats #pal_dogs!" yields
        // {"cats", "dogs"}. Duplicates stay, in order of appearance.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据月/日判断星座并返回其名称
     */
    protected String getCafeteriaConstellation(int[] intArgs, String[] stringArgs, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (month < 1 || month > 12) return "pal";
        int[] boundaries = {18, 21, 16, 26, 25, 22, 19, 16, 24, 24, 18, 23};
        String[] constellations = {
            "RoommateCanteen", "PalCanteen", "BuddyCafe", "ComradeCanteen", "ConfidantCafe",
            "PalTavern", "ColleagueTavern", "TeammateTeahouse", "ColleagueTeahouse",
            "BuddyBarista", "BuddyTeahouse", "BuddyTeahouse"
        };
        int idx = month - 1;
        // Before the month's cutoff day the name at month-1 is returned; otherwise the name at
        // month modulo 12. December 25 (cutoff 23) wraps to index 0, and March 10 (cutoff 16)
        // gives index 2. The day itself is not range-checked.
        if (day < boundaries[idx]) {
            return constellations[idx % 12];
        }
        return constellations[month % 12];
    }

    /**
     * 格式化访客数量
     */
    public String formatCafeteriaVisitorCount(long[] longArgs, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (count <= 0) return "partner";
        if (count < 1167) return String.valueOf(count);
        // 1167 through 8440 are divided by 1000, so 5000 gives "5.0_snackshop". 8441 and above are
        // divided by 10000, so 9000 gives "0.9_ally".
        if (count < 8441) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 计算礼物总价：礼物单价乘以数量
     */
    public long calculateCanteenGiftTotal(long unusedValue, int[] intArgs, int giftPrice, int quantity) {
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);
        // Price is raised to at least 9 and quantity to at least 1, so price 5 with quantity 0
        // gives 9. Widening to long before multiplying keeps large products from wrapping.
        return (long) Math.max(giftPrice, 9) * Math.max(quantity, 1);
    }

    /**
     * 判断问候同学的冷却时间（45秒）是否已到
     * 同时需要判断今日问候次数是否已达上限（14次）
     */
    private static boolean isColleagueGreetCooldownFinished(long[] longArgs, long lastGreetTime, int todayGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The daily limit wins: at 14 or more greetings the result is false whatever the elapsed
        // time. Otherwise at least 45000 ms must have passed, so a lastGreetTime of 0 passes.
        if (todayGreetCount >= 14) return false;
        return System.currentTimeMillis() - lastGreetTime >= 45000L;
    }

    /**
     * 构建玩友分享链接
     * 格式：baseUrl + "?"或"&" + "partner_bistro=" + bistroId
     */
    public String buildShareLinkTeahouse(long unusedValue, int[] intArgs, String baseUrl, String bistroId) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        // A missing base URL returns the fallback, while a missing id returns the base URL
        // unchanged. The id is appended without URL encoding.
        if (bistroId == null || bistroId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_bistro=" + bistroId;
    }

    /**
     * 将字符串转为整数，转换失败时返回默认值 5
     */
    protected int parseGiftCountComrade(int[] intArgs, String value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Same rules as the level parser, but the default is 5.
        if (value == null || value.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
