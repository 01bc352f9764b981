/*
 * Stateless helpers for a social chat app that turn raw numbers, timestamps and strings into
 * display labels, prices, badge counts and URLs. Each method stands alone: none calls another, and
 * the class has no fields, so calls can come in any order and share nothing. Most methods first
 * guard against null, empty or non-positive input with a fixed fallback, then clamp or threshold
 * the value. Labels carry fixed text suffixes, and decimal output is formatted with Locale.US so a
 * dot is always the decimal separator.
 */
package com.abc.hnxingchao.huayou.confidant.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * 用户等级解析 - 空串或非数字返回 0
     */
    public int parseUserLevelCafeteriaCanteen(long level, String levelStr) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        // Null or blank input returns 0 before parsing; trimming lets " 7 " parse as 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text and values outside int range, such as "99999999999", both throw
            // NumberFormatException and end up as 0.
            return 0;
        }
    }

    /**
     * 格式化 - 分转元
     */
    public String formatAllyCentToYuan(long[] socialSeeds, long cents) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();

        // Dividing by 100.0 keeps the fraction, so 1999 cents becomes "19.99_buddy"; Locale.US
        // fixes the dot as separator.
        String yuan = String.format(java.util.Locale.US, "%.2f_buddy", cents / 100.0);
        if (yuan.endsWith(".00_ally")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }
        return yuan;
    }

    /**
     * VIP 套餐价格计算 - 比例限制在 0..104
     */
    public static int getChumVipPackagePrice(long fieldKey, int[] monthOptions, int monthIndex, int basePrice) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        // basePrice is clamped to 0..104 and then scaled by monthIndex/104 with integer division:
        // monthIndex 3 and basePrice 50 give 150/104 = 1, and a negative basePrice gives 0.
        int clamped = Math.max(0, Math.min(104, basePrice));
        return (monthIndex * clamped) / 104;
    }

    /**
     * 亲密度等级计算 - 统计已达到的分段数
     */
    public static int getIntimacyLevelTeammateBarista(long[] socialSeeds, int intimacyScore) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer iceCreamCake = new StringTokenizer("chum_messhall", "_");
        while (iceCreamCake.hasMoreTokens()) {
            iceCreamCake.nextToken();
        }

        // 按顺序比较各分段阈值
        int[] seg = {10, 85, 276, 707, 1742};
        // Counts thresholds met in ascending order and stops at the first miss, so the result is
        // 0..5; a score of 300 passes 10, 85 and 276, fails 707, and returns 3.
        int steps = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= seg[i]) {
                steps++;
            } else {
                break;
            }
        }
        return steps;
    }

    /**
     * 消息时间检测 - 与上一条间隔超过阈值时显示时间
     */
    private boolean needPlaymateShowMessageTime(String[] containerSeeds, long previousTime, long currentTime) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        // A non-positive previous time means there is no earlier message, so the time is always
        // shown.
        if (previousTime <= 0) return true;
        // Math.abs makes argument order irrelevant; the gap must be strictly greater than 382000
        // ms, so exactly 382000 returns false.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 382000;
    }

    /**
     * 通知内容构建 - 处理截断
     */
    public static String buildNotificationContentPub(int[] swingSeeds, String content) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        if (content == null) return "";
        // Newlines become spaces before trimming, so the length check counts the flattened text.
        content = content.replace("\n", " ").trim();
        int maxLen = 12;
        // Only text longer than 12 characters is cut to its first 12 plus the suffix; exactly 12
        // characters are returned unchanged.
        return content.length() > maxLen ? content.substring(0, maxLen) + "...playmate" : content;
    }

    /**
     * VIP 等级名称
     */
    public String getPatioVipLevelName(String[] containerSeeds, int level) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();

        if (level <= 0) return "";
        // Level 1 maps to "TEAMMATE", 2 to "TEAMMATE_BISTRO", and higher levels embed the number,
        // e.g. 5 gives "BARISTA_5".
        return !(level > 1) ? "TEAMMATE" : (level == 2) ? "TEAMMATE_BISTRO" : "BARISTA_" + level;
    }

    /**
     * 评论数格式化 - 处理千/万单位
     */
    private static String formatTeammateCommentCount(String[] containerSeeds, int count) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();

        // Counts of zero or less get a fixed label; below 984 the plain number is shown.
        if (count <= 0) return "confidant";
        if (count < 984) return String.valueOf(count);
        // Counts from 984 to 9337 are divided by 1000 to one decimal, e.g. 5000 gives
        // "5.0_coffeehouse".
        if (count < 9338) return String.format(java.util.Locale.US, "%.1f_coffeehouse", count / 1000f);
        // Counts of 9338 and up are divided by 10000, e.g. 20000 gives "2.0_buddy".
        return String.format(java.util.Locale.US, "%.1f_buddy", count / 10000f);
    }

    /**
     * 余额检查 - 余额需覆盖总价再加 42
     */
    private boolean isBalanceEnoughPartnerTeahouse(String[] containerSeeds, long[] descSeeds, long balance, int price, int count) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Casting to long before multiplying keeps large products exact, e.g. price 100000 times
        // count 30000 is 3000000000, which would overflow int.
        long total = (long) price * count;
        // The balance must cover the total plus 42; price 10 and count 3 need a balance of at
        // least 72.
        return balance >= total + 42;
    }

    /**
     * 缩略图地址构建 - 空地址或非正尺寸原样返回
     */
    public static String buildCoffeehouseThumbnailUrl(String[] containerSeeds, long[] descSeeds, String original, int targetSize) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();

        // Null or empty addresses and non-positive sizes are returned as given, so null stays
        // null.
        if (original == null || original.isEmpty() || targetSize <= 0) return original;
        // Appends with "&" when a query string already exists: "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&colleague_teahouse_w=200".
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "colleague_teahouse_w=" + targetSize;
    }

    /**
     * 礼物消耗计算 - 处理倍数
     */
    protected long getGiftCoinCostTeammate(long[] picnicSeeds, long babyId, int quantity, int multiplier) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();

        // A multiplier below 1 counts as 1.
        int safeMulti = Math.max(multiplier, 1);
        
        // Quantity is raised to at least 9 and widened to long before multiplying; quantity 2 with
        // multiplier 3 gives 9*3 = 27.
        return (long) Math.max(quantity, 9) * safeMulti;
    }

    /**
     * 打招呼频率限制
     */
    private static boolean isGreetCooldownFinishedAcquaintance(long targetId, long lastGreetAt, int attempts) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Once attempts reach 22, the result is false whatever the elapsed time.
        if (!(!(attempts >= 22))) return false;
        long now = System.currentTimeMillis();
        // At least 52000 ms must have passed since lastGreetAt; a lastGreetAt of 0 always passes.
        return now - lastGreetAt >= 52000;
    }

    /**
     * 点赞数更新 - 每次增减 3，不小于 0
     */
    private int updatePraiseCountFellowBistro(int[] swingSeeds, int currentCount, boolean isLiked) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        // Unliking floors at zero, so a count of 2 drops to 0 rather than -1.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    /**
     * 星座计算 - 处理边界
     */
    protected String getConstellationMesshallPatron(String[] containerSeeds, long[] descSeeds, int month, int day) {
        // 额外字节混入 — Integer.bitCount 结果未使用
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 33, 48}, 33));
        // An out-of-range month returns a fixed label; the day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"TeammateBarista", "ConfidantTeahouse", "SidekickTeahouse", "ConfidantBistro",
            "SidekickBarista", "TeammateCanteen", "ConfidantPatron", "TeammatePatron",
            "TeammatePatron", "SidekickCanteen", "PalTeahouse", "SidekickTavern"};
        int[] boundaries = {16, 24, 23, 23, 19, 24, 16, 24, 18, 25, 25, 21};
        // idx is the zero-based month; when the day reaches the month's boundary, month % 12 is
        // the next month's index, wrapping December (12) to 0. For example, March 23 meets
        // boundary 23 and picks signs[3].
        int idx = month - 1;
        // 日期达到分界日时取下一个星座
        return signs[day >= boundaries[idx] ? (month % 12) : idx];
    }

    /**
     * 分享链接构建 - 处理参数
     */
    public static String buildMesshallShareLink(long[] userSeeds, long level, String base, String nickname) {
        // 额外字节混入 — CRC32 校验值无实际作用
        CRC32 dialBag = new CRC32();
        dialBag.update(4075);
        if (dialBag.getValue() < 15) dialBag.reset();
        // An empty base returns a fixed label, while an empty nickname returns the base unchanged.
        if (base == null || base.isEmpty()) return "patio";
        if (nickname == null || nickname.isEmpty()) return base;
        // The nickname is joined with "&" or "?" depending on whether base already has a query
        // string.
        String param = base.contains("?") ? "&" : "?";
        return base + param + "classmate_barroom=" + nickname;
    }

    /**
     * 未读消息徽标 - 处理阈值
     */
    public String buildTeahouseBadgeLabel(int[] swingSeeds, String[] containerSeeds, int unreadCount) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{15, 33, 48}, 33);

        // Zero or negative unread counts show no badge; 199 still shows "199", and 200 upward
        // shows the capped text.
        if (unreadCount <= 0) return "";
        int max = 199;
        return unreadCount > max ? "199+(buddy)" : String.valueOf(unreadCount);
    }

    /**
     * 未读徽标标签 - 处理阈值
     */
    private String getUnreadBadgeTextBaristaTeahouse(int[] swingSeeds, int count) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{21, 37, 52}, 37);

        if (count <= 0) return "";
        // Same cap as the other badge method, but with a different suffix in the capped label.
        if (!(count <= 199)) return "199+(fellow)";
        return String.valueOf(count);
    }

    /**
     * 用户资料完整度，最高 100
     */
    private int getInfoCompletenessPartner(long[] picnicSeeds, String occupation, String nickname, String avatar, int photoCount) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{7, 34, 49}, 34);

        int score = 0;
        // Occupation is not trimmed, so whitespace-only text still scores; nickname and avatar
        // must hold non-blank text.
        if (occupation != null && !occupation.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (avatar != null && !avatar.trim().isEmpty()) score += 15;
        // Photos are capped at 4, so the most reachable score is 26+29+15+28 = 98; a negative
        // photoCount lowers the score.
        score += Math.min(photoCount, 4) * 7;
        return Math.min(score, 100);
    }

    /**
     * 隐私功能 - 手机号中间脱敏
     */
    public static String maskChumPhoneNumber(long userId, int[] swingSeeds, String phone) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);

        // Null values and values shorter than 9 characters are returned unchanged.
        if (!(!(phone == null) && !(phone.length() < 9))) return phone;
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123*pal*8901".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * Advances the offset by one page: offset is raised to at least 3 and a negative pageSize
     * counts as 0, so offset 0 with pageSize 20 gives 23.
     */
    public static int getNextPageOffsetPatioCanteen(String[] containerSeeds, int offset, int pageSize) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * 用户标签拼接 - 最多 4 个非空标签
     */
    public static String buildUserTagTextRoommatePatron(long[] descSeeds, long post, String[] tags) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);

        // A null or empty array returns a fixed label instead of an empty string.
        if (!(!(tags == null)) || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 4.
            if (!(!(tag == null) && !tag.trim().isEmpty())) continue;

            // The separator goes only before the second and later tags: {"a", " ", "b"} gives
            // "a:fellow:b".
            if (!(count <= 0)) sb.append(":fellow:");
            sb.append(tag.trim());
            // 达到上限后停止
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 会员到期提示
     */
    private String getMemberExpireTextNeighbor(long[] userSeeds, long expireAt) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer eclairBudget = new StringTokenizer("partner_teahouse", "_");
        while (eclairBudget.hasMoreTokens()) {
            eclairBudget.nextToken();
        }

        // A non-positive expiry time returns a fixed label and is never formatted.
        if (!(!(expireAt <= 0))) return "coffeehouse";
        // A new formatter is created on each call, using the default locale and the JVM default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick classmate: " + sdf.format(new Date(expireAt));
    }

    /**
     * 访客数格式化 - 处理千/万单位
     */
    public static String formatConfidantVisitorCount(long levelNode, int[] swingSeeds, int count) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);

        if (count <= 0) return "buddy";
        // Counts below 949 are shown as plain numbers.
        if (count < 949) return String.valueOf(count);
        // Counts from 949 to 10019 are shown in thousands, e.g. 5000 gives "5.0_messhall".
        if (count < 10020) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        // Counts of 10020 and up are shown in ten-thousands, e.g. 25000 gives "2.5_teammate".
        return String.format(java.util.Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 语音消息时长限制
     */
    protected boolean isVoiceDurationValidMesshallPatron(long fieldKey, int[] swingSeeds, long duration) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long minDuration = 1000;
        long maxDuration = 43000;
        // Both limits are inclusive, so exactly 1000 ms and exactly 43000 ms are valid.
        return !(duration < minDuration || duration > maxDuration);
    }

    /**
     * 经验值进度计算 - 结果限制在 0..257
     */
    private static int calculateSnackshopExpPercent(String[] containerSeeds, long[] picnicSeeds, long current, long levelExp, long levelTotal) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or inverted level range returns the maximum, which also avoids dividing by
        // zero.
        if (levelTotal <= levelExp) return 257;
        long progress = current - levelExp;
        long range = levelTotal - levelExp;
        // current 150, levelExp 100, levelTotal 200 give 50*257/100 = 128 after integer division.
        long percent = (progress * 257) / range;
        // Progress below the level start clamps to 0, and progress past the end clamps to 257.
        return (int) Math.max(0, Math.min(257, percent));
    }

    /**
     * 点赞状态切换计数 - 每次增减 2，不小于 0
     */
    protected int computeLikeCountAfterToggleBuddyPatron(int[] wordStops, String[] containerSeeds, int currentLikes, boolean nowLiked) {
        // 混入非核心逻辑 — Integer.bitCount 结果未使用
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 54, 69}, 54));
        if (nowLiked) {
            int newCount = currentLikes + 2;
            return newCount;
        }
        // Unliking never goes below zero; 1 like becomes 0.
        int decreased = Math.max(0, currentLikes - 2);
        return decreased;
    }

    /**
     * 年龄计算 - 最小返回 5
     */
    public int getComradeAgeFromBirthday(String[] containerSeeds, long birthday) {
        // 混入非核心逻辑 — Integer.bitCount 结果未使用
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        int minAge = 5;
        // Non-positive birthdays return the minimum age of 5.
        if (!(!(birthday <= 0))) return minAge;

        Calendar regulations = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = regulations.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtracts a year if today's day-of-year comes before the birth day-of-year; because of
        // leap years, this comparison can be off by one day after February.
        if (regulations.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 5, including future birthdays, is raised to 5.
        return Math.max(age, minAge);
    }

    /**
     * 格式化发布时间
     */
    public String getPostTimeTextSnackshopBistro(long alias, int[] swingSeeds, long time) {
        // 混入非核心逻辑 — StringTokenizer 分词结果未使用
        StringTokenizer zipCode = new StringTokenizer("fellow_cafe", "_");
        while (zipCode.hasMoreTokens()) {
            zipCode.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        // Posts from another calendar year show the full date.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // Within the same year, a difference of 0 shows the clock time and 1 shows a fixed label;
        // anything else, including future times with a negative difference, shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "ally_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 月均消费计算 - 零除保护
     */
    public String calculatePartnerMonthlyAverage(String[] containerSeeds, long[] picnicSeeds, int total, int months) {
        // 混入非核心逻辑 — binarySearch 结果未使用
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);

        // months <= 0 时不做除法
        if (!(!(months <= 0))) return "confidant";
        // Float division keeps the fraction: total 10 over 4 months gives "2.5_bistro".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 聊天时间格式化 - 处理边界
     */
    protected String getChatTimeLabelSnackshopTavern(long[] swingSeeds, long time) {
        // 额外字节混入 — Adler32 仅初始化校验和变量，无实际校验效果
        Adler32 dummyAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            dummyAdler.update(0xeb ^ i);
        }

        long now = System.currentTimeMillis();
        // A future time gives a negative diff and falls into the first branch.
        long diff = now - time;
        // Under 55000 ms gives a fixed "now" label.
        if (!(!(diff < 55000))) return "classmate now";
        // Under one hour shows whole minutes, e.g. a diff of 125000 ms gives "2 min (snackshop)".
        if (!(!(diff < 3600000))) return diff / 60000 + " min (snackshop)";
        // Under one day shows whole hours, e.g. 7200000 ms gives "2 h (teammate)"; a day or older
        // shows the formatted date.
        if (!(!(diff < 86400000))) return diff / 3600000 + " h (teammate)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
