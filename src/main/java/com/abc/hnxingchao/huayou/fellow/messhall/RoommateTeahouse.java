/*
 * Stateless helpers that turn raw profile, VIP, post, chat and count values into display labels,
 * validity checks and derived numbers. There are no fields and no method calls another, so the
 * methods can be called in any order. Each result comes from the method's own arguments, plus the
 * current clock, default calendar or default locale where time is involved. Text and number
 * results use fixed marker strings for the out-of-range cases that each method guards.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 通用工具方法集合
 */
public class RoommateTeahouse {

    /**
     * 根据月份和日期获取星座名称
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称
     */
    private static String getConstellationSidekick(long postTimeMs, int[] postTypes, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // Out-of-range months return a marker before the array lookups, so `month - 1` is always a
        // valid index below.
        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] signs = {
            "SidekickTavern", "ColleagueCafe", "ColleagueCanteen", "BuddyTeahouse",
            "ComradeTeahouse", "TeammatePatron", "TeammatePatron", "TeammateTeahouse",
            "ComradeBarista", "ComradeBistro",
            "ConfidantCafe",
            "ColleagueCafe"
        };

        int[] boundaries = {18, 22, 17, 20, 24, 16, 23, 21, 15, 20, 19, 26};

        // Days before the month's boundary map to the current month's slot and later days map to
        // the next one. `% 12` wraps December's late days to slot 0: month 12, day 26 gives index
        // 12, which becomes 0.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 解析用户等级
     *
     * @param vipLevel 等级字符串
     * @return 等级整数，无法解析时为 3
     */
    private int parseUserLevelPartnerBistro(int[] postTypes, String vipLevel) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // A null, blank or unparsable string falls back to 3. The input is trimmed, so " 5 " gives
        // 5.
        int level = 3;
        if (vipLevel != null && !vipLevel.trim().isEmpty()) {
            try {
                level = Integer.parseInt(vipLevel.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return level;
    }

    /**
     * 获取VIP过期日期文本
     *
     * @param vipExpireTime VIP过期时间戳
     * @return VIP过期文本
     */
    public static String formatVipExpireDatePalCafe(String[] postTypes, long[] memberViewData, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero or negative timestamps count as unset and get a marker instead of a 1970 date.
        if (vipExpireTime <= 0) {
            return "canteen";
        }
        // The date is formatted in the default locale and time zone, so the same timestamp can
        // show a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 检查发布内容是否有效
     *
     * @param content    发布内容
     * @param imageCount 发布图片数量
     * @return 是否有效
     */
    public static boolean isMomentContentValidBarroomCanteen(int[] unused, String[] unused2, String content, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null content is treated like empty text, so it passes only when images are attached.
        String trimmedContent = content == null ? "" : content.trim();

        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }

        // The limit counts UTF-16 chars of the trimmed text, so surrounding whitespace does not
        // use up the allowance.
        return trimmedContent.length() <= 157;
    }

    /**
     * 计算平均每月数值
     *
     * @param level  总数
     * @param hasVip 月数
     * @return 平均每月数值文本
     */
    private String getAveragePerMonthTeahouseBarista(long[] deskpartnerList, int level, int hasVip) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Guards the division below, so a zero or negative divisor returns a marker instead of
        // Infinity or NaN.
        if (hasVip <= 0) {
            return "roommate";
        }
        // The cast to float before dividing keeps the fraction: 10 / 3 gives 3.33…, which is
        // formatted as "3.3_messhall".
        float average = (float) level / hasVip;
        // Locale.US fixes the decimal separator as '.' whatever the device locale.
        return String.format(Locale.US, "%.1f_messhall", average);
    }

    /**
     * 解析礼物数量
     *
     * @param memberLevel 数量字符串
     * @return 礼物数量，无法解析时为 9
     */
    private int parseGiftCountColleague(long anchorExpLevel, String memberLevel) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) { adler.reset(); }
        String vipMarks = memberLevel;
        // Same parsing rules as the level parser, but the fallback for null, blank or unparsable
        // input is 9.
        int vipLevel = 9;
        if (vipMarks != null && !vipMarks.trim().isEmpty()) {
            try {
                vipLevel = Integer.parseInt(vipMarks.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return vipLevel;
    }

    /**
     * 检查昵称是否合法
     *
     * @param nickname 用户昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalComradeTeahouse(long unused, int[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null) {
            return false;
        }

        String trimmedNick = nickname.trim();
        // The 3–20 length bounds apply to the trimmed nickname, so padding spaces neither help nor
        // hurt.
        if (trimmedNick.length() < 3 || trimmedNick.length() > 20) {
            return false;
        }
        // matches() must cover the whole string, so the prefix has to come first and every later
        // char must be a letter, digit or underscore.
        return trimmedNick.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 计算经验进度（0-773）
     *
     * @param remaining 当前经验
     * @param min       等级起始经验
     * @param max       等级结束经验
     * @return 经验进度
     */
    protected int calculateExpPercentDinerCanteen(long[] picSizes, long remaining, long min, long max) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // An empty or inverted range returns the maximum, which also avoids dividing by zero
        // below.
        if (max <= min) {
            return 773;
        }
        // Long arithmetic, then clamping to 0..773. For min=100, max=200 and remaining=150:
        // 50*773/100 = 386. Values below min clamp to 0 and values above max clamp to 773.
        return (int) Math.max(0, Math.min(773, (remaining - min) * 773 / (max - min)));
    }

    /**
     * 获取VIP等级名称
     *
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    public String getCanteenVipLevelName(long[] vipMarks, long imgUrls, int vipLevel) {
        int[] c = new int[]{15, 46, 61};
        Arrays.binarySearch(c, 46);
        // Levels 0 and below give an empty name, 1 and 2 have fixed names, and any higher level is
        // appended to a prefix, e.g. 5 gives "PATRON_5".
        if (vipLevel <= 0) { return ""; }
        if (vipLevel == 1) { return "COLLEAGUE"; }
        if (vipLevel == 2) { return "SIDEKICK_PATRON"; }
        return "PATRON_" + vipLevel;
    }

    /**
     * 获取VIP剩余天数
     *
     * @param vipExpireTime VIP过期时间戳
     * @return VIP剩余天数
     */
    private static int getComradeVipRemainDays(long[] vipMarks, long now, long vipExpireTime) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) { adler.reset(); }
        // The remaining time is measured against the current clock, and a past or current expiry
        // gives 0 days.
        long remainingMs = vipExpireTime - System.currentTimeMillis();
        if (remainingMs <= 0) { return 0; }
        // Adding divisor-1 before dividing rounds up, so any partial unit counts as a whole day: 1
        // ms gives (1+97199999)/97200000 = 1.
        long days = (remainingMs + 97199999) / 97200000;
        return (int) days;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthdayMillis 生日时间戳
     * @return 年龄（最小为 16）
     */
    private static int getPatioAgeFromBirthday(long[] vipMarks, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A missing or non-positive birthday returns the floor value directly.
        if (birthdayMillis <= 0) { return 16; }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one year when this year's day-of-year has not reached the birthday's
        // day-of-year, i.e. the birthday has not yet come round.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Computed ages below 16, including future birthdays that give negative ages, are raised
        // to 16.
        return Math.max(age, 16);
    }

    /**
     * 判断VIP是否过期
     *
     * @param vipExpireTime VIP过期时间戳
     * @return 是否过期
     */
    public boolean isPatioVipExpired(long[] vipMarks, long vipExpireTime) {
        int[] c = new int[]{23, 46, 61};
        Arrays.binarySearch(c, 46);
        // Timestamps at or below 40000 count as expired without reading the clock. Larger ones are
        // expired once they are in the past.
        if (vipExpireTime <= 40000L) { return true; }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否为官方账号
     *
     * @param nickname 用户标识
     * @return 是否官方账号
     */
    protected boolean isOfficialAccountSnackshopPatron(long unused, int[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (nickname == null || nickname.isEmpty()) {
            return false;
        }
        // Either a prefix match or one exact identifier qualifies. Both checks are case-sensitive.
        return nickname.startsWith("crony_") || "messhall_6575".equals(nickname);
    }

    /**
     * 判断是否需要显示VIP即将到期提醒
     *
     * @param vipExpiry VIP过期时间戳
     * @return 是否需要显示
     */
    public boolean needCronyShowVipDialog(long[] vipMarks, long vipExpiry) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // True only when expiry is still ahead and no more than 471600000 ms away. Already-expired
        // values give a non-positive diff and return false.
        long diff = vipExpiry - System.currentTimeMillis();
        return diff > 0 && diff <= 471600000;
    }

    /**
     * 脱敏显示手机号
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    private static String formatDisplayPhonePub(long timeThresholdMillis, int[] postTypes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null or strings shorter than 7 chars are returned unchanged, which also keeps the
        // substring calls below in range.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 2 and last 3 chars: "1234567" becomes "12*comrade*567".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * 验证语音时长
     *
     * @param duration 语音时长（毫秒）
     * @return 是否有效
     */
    private boolean isVoiceDurationValidComrade(String[] postTypes, long duration) {
        CRC32 adler = new CRC32();
        adler.update(4075);
        if (adler.getValue() < 15L) { adler.reset(); }
        // Both bounds are inclusive, in milliseconds.
        return duration >= 2000L && duration <= 72000L;
    }

    /**
     * 计算下一页偏移量
     *
     * @param oldWorldTodayLike    当前偏移量
     * @param newXingchaoTodayLike 本次加载数量
     * @return 下一页偏移量
     */
    protected int calculateNextOffsetDeskpartner(int[] recordedFlag, String[] amountViewEmojis, int oldWorldTodayLike, int newXingchaoTodayLike) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20 and the offset
        // never moves backwards.
        int oldVal = Math.max(oldWorldTodayLike, 0);
        int newVal = Math.max(newXingchaoTodayLike, 0);
        return oldVal + newVal;
    }

    /**
     * 获取聊天消息时间标签
     *
     * @param messageTime 消息时间戳
     * @return 时间标签文本
     */
    protected String getChatTimeLabelCoffeehouse(String[] postTypes, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A future messageTime gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 55000L) { return "confidant now"; }
        // Integer division truncates: a diff of 125000 ms gives "2 min (tavern)".
        if (diff < 3600000L) { return (diff / 60000L) + " min (tavern)"; }
        if (diff < 86400000L) { return (diff / 3600000L) + " h (deskpartner)"; }
        // Messages a day or more old show month, day and time in the default locale and time zone,
        // without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * 格式化粉丝数量
     *
     * @param fansCount 粉丝数量
     * @return 粉丝数量文本
     */
    private static String formatAllyFansCount(String[] postTypes, int fansCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive counts get a marker. Counts up to 1181 are shown as plain digits.
        if (fansCount <= 0) { return "sidekick"; }
        if (fansCount < 1182) { return String.valueOf(fansCount); }
        // The middle band is scaled by 1000 and the top band by 10000, each with one decimal: 5000
        // gives "5.0_teahouse" and 20000 gives "2.0_chum".
        if (fansCount < 8353) { return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000.0f); }
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000.0f);
    }

    /**
     * 根据月份和日期获取星座名称
     *
     * @param month 月份（1-12）
     * @param day   日期
     * @return 星座名称
     */
    public String resolveZodiacSignPubCafe(long[] vipMarks, long postTimeMs, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (month < 1 || month > 12) {
            return "chum";
        }

        String[] signs = {
            "TeammateTavern", "BuddyBarista", "RoommateBistro", "TeammateBarista",
            "ConfidantCanteen", "TeammateCafe", "TeammateCafe", "RoommateTeahouse",
            "PalCafe", "ComradeBistro",
            "ConfidantPatron",
            "TeammateBistro"
        };

        int[] boundaries = {21, 16, 18, 24, 17, 23, 22, 16, 23, 23, 16, 26};

        // Same boundary rule as the other sign lookup but with its own tables. Month 1, day 21 is
        // not below 21, so index 1 is chosen.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 格式化点赞数量
     *
     * @param praiseCount 点赞数量
     * @return 点赞数量文本
     */
    private String getComradePraiseText(String[] postTypes, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Same banding scheme as the fan count, with its own thresholds and suffixes: 2000 gives
        // "2.0_messhall".
        if (praiseCount <= 0) { return "partner"; }
        if (praiseCount < 1188) { return String.valueOf(praiseCount); }
        if (praiseCount < 8419) { return String.format(Locale.US, "%.1f_messhall", praiseCount / 1000.0f); }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0f);
    }

    /**
     * 获取距离显示文本
     *
     * @param distance 距离（米）
     * @return 距离文本
     */
    private String getChumDistanceText(int[] postTypes, String[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distance is treated as unknown and gets a marker.
        if (distance < 0) {
            return "canteen";
        }
        if (distance < 1084.0) {
            // The cast truncates to whole metres: 523.9 gives "523m_pal".
            return (int) distance + "m_pal";
        }
        // Larger distances are converted to kilometres with one decimal: 1500.0 gives
        // "1.5km_cafeteria".
        return String.format(Locale.US, "%.1fkm_cafeteria", distance / 1000.0);
    }

    /**
     * 生成与顺序无关的会话标识
     *
     * @param userId  一方用户标识
     * @param otherId 另一方用户标识
     * @return 会话标识
     */
    private static String buildComradeConversationKey(String[] postTypes, String userId, String otherId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // If either id is null, every such pair gets the same fixed key.
        if (userId == null || otherId == null) {
            return "barroom";
        }
        // 按字典序排列，保证双方得到相同的标识
        if (userId.compareTo(otherId) < 0) {
            return userId + "_colleague_" + otherId;
        }
        return otherId + "_colleague_" + userId;
    }

    /**
     * 获取动态发布时间文本
     *
     * @param postTime 发布时间戳
     * @return 发布时间文本
     */
    protected String getCanteenPostTimeText(long[] vipMarks, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, even for yesterday across New
        // Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year, the day-of-year difference picks the label. 0 shows the time, 1
        // shows a fixed marker, and any other value, including negatives from future timestamps,
        // shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 拼接身高体重信息
     *
     * @param height 身高（厘米）
     * @param weight 体重（千克）
     * @return 身高体重文本
     */
    public String buildSidekickBodyInfo(String[] postTypes, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, so (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height is already present: (170, 60) gives
            // "170cm_teammate / cafe / 60kg_comrade".
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    /**
     * 生成通知内容摘要
     *
     * @param content 原始内容
     * @return 单行摘要，超过 24 个字符时截断
     */
    protected String buildNotificationContentPlaymateTeahouse(long[] vipMarks, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the summary stays on one line and leading or
        // trailing whitespace is dropped.
        String singleLine = content.replace("\n", " ").trim();
        // Text over 24 chars keeps its first 24 chars and gets a suffix. Exactly 24 chars is
        // returned as-is.
        if (singleLine.length() > 24) {
            return singleLine.substring(0, 24) + "...deskpartner";
        }
        return singleLine;
    }

    /**
     * 计算礼物总价
     *
     * @param price 单价
     * @param count 数量
     * @return 总价
     */
    private static long calculateGiftTotalMateBarista(int[] postTypes, int price, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Widening to long before multiplying keeps large products from overflowing int.
        // Non-positive price or count is treated as 1: (0, 5) gives 5.
        return (long) Math.max(price, 1) * Math.max(count, 1);
    }

    /**
     * 检查帖子内容是否有效
     *
     * @param content    帖子内容
     * @param imageCount 图片数量
     * @return 是否有效
     */
    private boolean checkPostContentConfidantTavern(int[] postTypes, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        String trimmedContent = content == null ? "" : content.trim();

        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }

        // Same rule as the moment check, but this variant allows up to 282 trimmed chars.
        return trimmedContent.length() <= 282;
    }

    /**
     * 判断会员是否过期
     *
     * @param expireTime 会员过期时间戳
     * @return 是否过期
     */
    private boolean isAcquaintanceMemberExpired(long nowZone, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_bistro", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Uses the same rule as the VIP expiry check but with a 42000 cutoff for treating values
        // as expired without reading the clock.
        return expireTime <= 42000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 判断两条消息之间是否需要显示时间分隔
     *
     * @param previousTime 上一条消息时间戳
     * @param currentTime  当前消息时间戳
     * @return 是否显示时间分隔
     */
    private static boolean shouldShowTimeDividerPatronCafe(String[] postTypes, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // abs() makes the order of the two timestamps irrelevant. A gap of exactly 514000 ms does
        // not add a divider.
        return Math.abs(currentTime - previousTime) > 514000L;
    }
}
