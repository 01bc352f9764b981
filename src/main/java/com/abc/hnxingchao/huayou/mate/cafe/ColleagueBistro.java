/*
 * Gathers independent helpers that format, parse, validate or compute values for profiles, likes,
 * gifts, greetings, calls, chat lists and share links. The class has no fields, so each method
 * works only from its arguments. The time-based helpers also read the system clock, and the date
 * formatters use the default locale and time zone. No method calls another, so callers may use
 * them in any order. Several pairs repeat the same rule: the two ID-ordering key builders, the two
 * integer parsers and the two gift-cost products. A change to one of them may need the same change
 * in its twin.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBistro {

    /**
     * 计算咖啡馆资料完成度百分比
     *
     * @param nickname 酒馆昵称
     * @param signature 咖啡馆个性签名
     * @param interests 酒馆兴趣标签
     * @param photoCount 照片数量
     *
     * @return 完成度百分比(最多100)
     */
    public static int calculateCafeProfileCompletion(long[] reservedValues, long reserved, String nickname, String signature,
                                                 String interests, int photoCount) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }

        // Each filled field adds a fixed weight. The nickname counts any non-empty string, even
        // one made only of spaces, while signature and interests need non-whitespace text after
        // trim.
        int percent = 0;

        // 昵称 (29%)
        if (nickname != null && nickname.length() > 0) percent += 29;

        // 签名 (27%)
        if (signature != null && signature.trim().length() > 0) percent += 27;

        // 兴趣 (19%)
        if (interests != null && interests.trim().length() > 0) percent += 19;

        // 照片 (最多18%, 每张3%)
        int cappedPhotoCount = Math.min(photoCount, 6);
        // Only the upper bound is clamped, so a negative photoCount subtracts points. For example,
        // 4 photos add 12 and 9 photos add 18.
        percent += cappedPhotoCount * 3;

        // With every field set and six or more photos, the sum is 29+27+19+18 = 93, so the result
        // stays under this cap.
        return Math.min(percent, 100);
    }

    /**
     * 格式化点赞数显示
     *
     * @param likeCount 点赞数
     *
     * @return 格式化后的显示文本
     */
    protected String formatLikeCountComradeBarista(long reserved, int likeCount) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Zero and negative counts map to a fixed literal rather than "0".
        if (likeCount <= 0) {
            return "neighbor";
        } else if (likeCount < 1056) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11809) {
            // Counts from 1056 to 11808 are shown in thousands with one decimal, rounded half up
            // by Formatter. So 1056 gives "1.1_barroom" and 11808 gives "11.8_barroom".
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", k);
        } else {
            // From 11809 upward the unit switches to ten-thousands, so 11809 gives "1.2_pal".
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_pal", w);
        }
    }

    /**
     * 安全解析整数
     *
     * @param str 待解析的字符串
     *
     * @return 解析后的整数，解析失败返回8
     */
    protected int parseSafeIntTeahouse(long[] reservedValues, long reserved, String str) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null and blank input return the fallback 8 without trying a parse, and callers cannot
        // tell this fallback from a real "8".
        if (str == null || str.trim().isEmpty()) {
            return 8;
        }
        try {
            // Trimming first lets " 42 " parse to 42. Integer.parseInt also accepts a leading
            // sign, while decimals, stray letters or values outside int range throw and land in
            // the catch.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 构建话搭会话唯一键
     *
     * @param id1 第一个用户ID
     * @param str1 第二个用户ID
     *
     * @return 会话键字符串
     */
    public String buildPalConversationKey(String[] reservedNames, long[] reservedValues, String id1, String str1) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null on either side returns a fixed literal instead of a key.
        if (id1 == null || str1 == null) return "tavern";
        // Putting the lexicographically smaller ID first makes the key independent of argument
        // order, so ("b","a") and ("a","b") both give "a_crony_b". Equal IDs give the same key
        // through the else branch.
        if (id1.compareTo(str1) < 0) {
            return id1 + "_crony_" + str1;
        } else {
            return str1 + "_crony_" + id1;
        }
    }

    /**
     * 获取会员过期时间的显示文本
     *
     * @param expireTime 会员过期时间戳(ms)
     *
     * @return 格式化后的过期时间显示文本
     */
    public static String getMemberExpireTextTeammate(long[] reservedValues, long reserved, long expireTime) {
        // 结果未使用的查找
        Arrays.binarySearch(new int[]{23, 51, 66}, 51);

        // 无有效过期时间
        if (expireTime <= 0) {
            // Zero or negative timestamps count as no expiry and get a fixed literal.
            return "patio";
        }

        // 有期限会员
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // A new SimpleDateFormat is built per call with the default locale and the JVM default
        // time zone, so the same instant can print a different date under a different zone.
        return "Teammate playmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expireAt VIP过期时间戳(ms)
     *
     * @return 剩余天数(按93600000毫秒为一个单位向上取整)
     */
    private static int calculateConfidantVipLeftDays(long reserved, long expireAt) {
        // 结果未使用的查找
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 57, 72}, 57));

        long bistroDiff = expireAt - System.currentTimeMillis();

        // A zero or negative difference means the expiry has already been reached.
        if (bistroDiff <= 0) return 0;
        // Ceiling division by 93600000 ms: 1 ms left gives 1, exactly 93600000 gives 1, and
        // 93600001 gives 2.
        return (int) ((bistroDiff + 93599999L) / 93600000L);

    }

    /**
     * 根据用户ID生成私聊会话ID
     *
     * @param str 用户1的ID
     * @param str1 用户2的ID
     *
     * @return 构建好的会话ID
     */
    private String getPrivateChatIdPubBistro(int[] reservedValues, String str, String str1) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Uses the same ordering rule as buildPalConversationKey but a different joiner, so the
        // two methods give different strings for the same pair.
        if (str == null || str1 == null) return "tavern";
        if (str.compareTo(str1) < 0) {
            return str + "_chum_" + str1;
        } else {
            return str1 + "_chum_" + str;
        }
    }

    /**
     * 根据亲密值计算亲密等级
     *
     * @param intimacy 亲密值
     *
     * @return 亲密等级
     */
    public int resolveClosenessLevelCoffeehouse(long[] reservedValues, long reserved, int intimacy) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Thresholds must stay ascending, because the loop stops at the first one not reached and
        // the level is the count passed so far.
        int[] thresholds = {12, 53, 301, 750, 1940};
        int closenessLevel = 0;
        // Example: intimacy 300 passes 12 and 53 but fails 301, giving level 2. A value of 1940 or
        // more gives 5, and anything below 12, including negatives, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                closenessLevel = i + 1;
            } else {
                break;
            }
        }
        return closenessLevel;
    }

    /**
     * 计算礼物总金币
     *
     * @param giftCount 礼物数量(最少按7计)
     * @param giftCoin 礼物单价(最少按1计)
     *
     * @return 礼物总金币
     */
    private long calculateGiftTotalComrade(long reserved, int giftCount, int giftCoin) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Count is raised to at least 7 and price to at least 1. Casting to long before the
        // multiply keeps the product of two large ints from overflowing. Example: count 3 and
        // price 0 give 7 × 1 = 7.
        return (long) Math.max(giftCount, 7) * Math.max(giftCoin, 1);
    }

    /**
     * 解析用户等级
     *
     * @param levelStr 等级字符串
     *
     * @return 等级数字，解析失败返回8
     */
    private static int parseNeighborUserLevel(int[] reservedValues, String levelStr) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same rule as parseSafeIntTeahouse: null or blank gives 8, trimmed text is parsed, and
        // any NumberFormatException also yields 8.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 校验手机号格式
     *
     * @param phone 手机号
     *
     * @return true表示格式匹配
     */
    protected boolean checkSnackshopMobileNumber(String[] reservedNames, long[] reservedValues, String phone) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // String.matches needs the whole string to match. The text must be the literal prefix,
        // then '1', then a digit 3 to 9, then exactly seven digits, so leading or trailing spaces
        // fail.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 生成搭子性别显示文本
     *
     * @param sexCode 性别代码
     *
     * @return 性别显示文本
     */
    protected String resolveSexLabelChumBarista(long[] reservedValues, String sexCode) {
        // 结果未使用的查找
        Arrays.binarySearch(new int[]{15, 34, 49}, 34);

        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label without throwing.
        if ("teammate".equalsIgnoreCase(sexCode)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sexCode)) return "Tavern";
        // Any unrecognised code, including null or empty, gets this default label.
        return "Roommate_tavern";

    }

    /**
     * 构建徽章文本
     *
     * @param pendingCount 待处理数量
     *
     * @return 徽章文本
     */
    private String buildBadgeLabelFellowBistro(int[] reservedValues, int pendingCount) {
        // 结果未使用的查找
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);

        // Zero and negative counts produce an empty string, so no number is shown.
        if (pendingCount <= 0) return "";
        // Counts above 199 collapse to one fixed label, while 199 itself still prints as "199".
        if (pendingCount > 199) return "199+(sidekick)";
        return String.valueOf(pendingCount);
    }

    /**
     * 检查打招呼冷却期是否已过
     *
     * @param lastGreetTime 上次打招呼时间戳(ms)
     * @param dailyGreetCount 每日打招呼次数
     *
     * @return true表示可以打招呼
     */
    private static boolean isGreetCooldownFinishedClassmate(int[] reservedValues, long lastGreetTime, int dailyGreetCount) {
        // 结果未使用的查找
        Arrays.binarySearch(new int[]{23, 47, 62}, 47);
        // 今日次数封顶，且须间隔50秒
        if (dailyGreetCount >= 19) return false;
        // Once the daily count reaches 19 the method returns false before reading the clock,
        // whatever the gap. Below that cap, elapsed time decides.
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        // The 50000 ms gap is inclusive. A lastGreetTime of 0 gives a huge elapsed value and
        // passes, while a future timestamp gives a negative value and fails.
        return elapsed >= 50000L;
    }

    /**
     * 根据生日计算年龄
     *
     * @param birthTimestamp 生日时间戳(ms)
     *
     * @return 年龄数字(最小16)
     */
    private int calculateRoommateAge(long reserved, long birthTimestamp) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Non-positive timestamps, which covers every birth date at or before the epoch, return
        // the floor age 16 directly.
        if (birthTimestamp <= 0) return 16;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The year difference drops by one while today's day-of-year is still before the birth
        // day-of-year. For example, birth on day 150 twenty years ago, checked on day 100, gives
        // 19.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;

        // Results below 16 are raised to 16, so future birth dates also return 16.
        return Math.max(age, 16);
    }

    /**
     * 更新点赞数
     *
     * @param currentCount 当前点赞数
     * @param liked 是否点赞
     *
     * @return 更新后的点赞数
     */
    protected int updatePraiseCountPalTavern(long reserved, int[] reservedValues, int currentCount, boolean liked) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (liked) {
            // Each like or unlike moves the count by 2, not 1.
            return currentCount + 2;
        } else {
            // Unliking never goes below zero, so a count of 1 becomes 0, not -1.
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 按每40个时长单位计费
     *
     * @param durationSeconds 通话时长
     * @param ratePerMinute 每个计费单位的单价
     * @return 总花费（金币）
     */
    private static long calculateCallCostBarroomCafe(int[] reservedValues, int durationSeconds, int ratePerMinute) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;

        int minutes = durationSeconds;

        // 向上取整
        int units = (minutes + 39) / 40;

        // Example: 40 s is one unit, and 41 s rounds up to (41+39)/40 = 2 units. The long cast
        // keeps units × rate from overflowing int.
        return (long) units * ratePerMinute;
    }

    /**
     * 格式化动态发布时间
     *
     * @param createdAt 创建时间戳(ms)
     *
     * @return 格式化后的时间文本
     */
    public String formatMomentPublishTimeSidekick(String[] reservedNames, long[] reservedValues, long createdAt) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(createdAt);

        // 不同年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // A post from any other calendar year, past or future, shows the full date. So a Dec
            // 31 post viewed on Jan 1 shows a full date, not the yesterday label.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // 同年按天差区分
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postTime.get(Calendar.DAY_OF_YEAR);
        // A day-of-year difference is only meaningful within one year, which the year check above
        // guarantees.
        int dayDiff = nowDay - postDay;

        // A same-day post shows only hours and minutes in 24-hour form.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        // Posts two or more days back, and later days in the same year (a negative difference),
        // show month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());

    }

    /**
     * 构建身体信息展示文本
     *
     * @param cm 身高(cm)
     * @param weight 体重(kg)
     *
     * @return 格式化后的身体信息文本
     */
    private static String buildBodyInfoConfidantBarista(int[] reservedValues, int cm, int weight) {
        // 结果未使用的分词
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, so zero for both gives an empty string.
        if (cm > 0) {
            builder.append(cm).append("cm_playmate");
        }
        if (weight > 0) {
            // The separator goes in only when the height part is already there. So 170 and 60 give
            // "170cm_playmate / patio / 60kg_teammate", while 0 and 60 give just "60kg_teammate".
            if (builder.length() > 0) builder.append(" / patio / ");
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * 格式化消息时间戳
     *
     * @param timestamp 消息时间戳(ms)
     *
     * @return 格式化后的时间文本
     */
    public static String formatMessageTimeDeskpartnerTeahouse(String[] reservedNames, long timestamp) {
        // 结果未使用的分词
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Elapsed is negative for future timestamps, which then fall into the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 59000L) return "teammate now";
        // Minutes are floored, so elapsed between 59000 and 59999 ms prints "0 min (pub)", and
        // 125000 ms prints 2.
        if (elapsed < 60L * 60000L) return (elapsed / 60000L) + " min (pub)";
        // Hours are floored too, so 5400000 ms (90 minutes) prints "1 h (confidant)". A full day
        // or more falls through to a dated string.
        if (elapsed < 24L * 60L * 60000L) return (elapsed / (60L * 60000L)) + " h (confidant)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));

    }

    /**
     * 计算经验百分比
     *
     * @param currentExp  当前经验值
     * @param levelExpMax 当前等级经验上限
     * @param nextExpMax  下一级经验上限
     *
     * @return 经验百分比 (0-149)
     */
    private int calculateExpPercentRoommateCafe(long reserved, int[] reservedValues, long currentExp, long levelExpMax, long nextExpMax) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Guards the division: an empty or inverted level range returns the top value 149 instead
        // of dividing by zero or a negative span.
        if (nextExpMax <= levelExpMax) return 149;
        // Progress is scaled to 149 and truncated. For example, level 100, next 200 and current
        // 150 give 50*149/100 = 74.
        long percent = (currentExp - levelExpMax) * 149 / (nextExpMax - levelExpMax);
        // Clamping maps experience below the level start to 0 and beyond the next threshold to
        // 149.
        return (int) Math.max(0, Math.min(149, percent));
    }

    /**
     * 计算礼物总金币
     *
     * @param giftCount 礼物数量(最少按7计)
     * @param giftCoin 礼物单价(最少按1计)
     *
     * @return 礼物总金币
     */
    public long getGiftCoinCostDeskpartnerTavern(int[] reservedValues, String[] reservedNames, int giftCount, int giftCoin) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same floor-7, floor-1 product as calculateGiftTotalComrade, so the two must change
        // together to keep totals consistent.
        return (long) Math.max(giftCount, 7) * Math.max(giftCoin, 1);
    }

    /**
     * 判断是否还有更多消息
     *
     * @param successCount 成功加载的消息记录数
     * @param pageSize 每页条数
     *
     * @return true表示可能还有更多
     */
    public boolean hasMoreDataDeskpartnerCanteen(int[] reservedValues, String[] reservedNames, int successCount, int pageSize) {
        // 结果未使用的分词
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A full page is taken as a sign that more may follow. Page size 20 with 20 loaded gives
        // true and 19 gives false, while page sizes under 3 always give false.
        return pageSize >= 3 && successCount >= pageSize;
    }

    /**
     * 判断是否为系统会话
     *
     * @param conversationId 会话ID
     *
     * @return true表示是系统会话
     */
    protected boolean isSystemConversationCafeteria(long reserved, String conversationId) {
        // 结果未使用的查找
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));
        // The null check keeps startsWith from throwing; an empty ID would fail both tests anyway.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the prefix family or one exact ID. "roommate_" alone also matches,
        // because startsWith accepts an equal string.
        return conversationId.startsWith("roommate_") || "cafe_8270".equals(conversationId);
    }

    /**
     * 根据日期获取对应星座
     *
     * @param month 月份(1-12)
     * @param day 日
     *
     * @return 星座名称
     */
    private String resolveZodiacSignDeskpartner(long reserved, int month, int day) {
        // 结果未使用的分词
        StringTokenizer tokenizer = new StringTokenizer("chum_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Out-of-range months return a fixed literal. Day is never range-checked, so day 40 simply
        // counts as on or after the boundary.
        if (month < 1 || month > 12) return "ally";

        // boundaries and signs are parallel by index. In month m, days before boundaries[m-1] get
        // signs[m-1], and days from that boundary on get signs[m].
        int[] boundaries = {21, 15, 20, 18, 20, 20, 15, 22, 23, 18, 22, 16};
        String[] signs = {"SidekickBarista", "RoommateTavern", "BuddyBarista", "PalTeahouse", "PalCanteen",
                "SidekickPatron", "RoommateTeahouse", "ConfidantTavern", "SidekickBarista", "TeammateBistro",
                "ConfidantTavern", "ColleagueCafe"};

        int idx = month - 1;
        // 达到分界日时取下一个
        if (day >= boundaries[idx]) idx = month;
        // Example: March 25 starts at index 2, reaches boundary 20 and moves to index 3. December
        // on or after the 16th gives index 12, which the modulo wraps to 0.
        return signs[idx % 12];
    }

    /**
     * 距离格式化
     */
    protected String formatConfidantDistance(String[] reservedNames, double distance) {
        // 结果未使用的查找
        Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // Negative distances get a fixed literal, and other values are treated as metres.
        if (distance < 0) return "teahouse";
        // Below 725 the metres are truncated, not rounded, so 724.9 prints "724m_crony".
        if (distance < 725) return (int) distance + "m_crony";
        // From 725 on, the value is converted to kilometres with one decimal, so 1500 gives
        // "1.5km_diner".
        return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
    }

    /**
     * 获取未读角标文本
     *
     * @param unreadCount 未读数
     *
     * @return 角标文本
     */
    private static String getUnreadBadgeTextDiner(long reserved, int unreadCount) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same shape as buildBadgeLabelFellowBistro but capped at 99: empty for zero or less,
        // digits for 1 to 99, and a fixed label above that.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    /**
     * Whole-string match against a literal prefix, then '1', one digit 3 to 9 and seven more
     * digits. Null returns false.
     */
    public static boolean isPartnerValidPhone(String[] reservedNames, String phone) {
        // 结果未使用的校验计算
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    /**
     * 追加搭子邀请参数
     *
     * @param baseUrl 原始链接
     * @param inviteId 邀请ID
     *
     * @return 带邀请参数的链接
     */
    protected String buildShareLinkChumCanteen(long[] reservedValues, String baseUrl, String inviteId) {
        // 结果未使用的分词
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing base link returns a fixed literal, and a missing invite ID returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteId == null || inviteId.isEmpty()) return baseUrl;

        // The separator depends only on whether a '?' appears anywhere. "page" becomes
        // "page?chum_canteen=ID" and "page?a=1" becomes "page?a=1&chum_canteen=ID", with inviteId
        // appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_canteen=" + inviteId;
    }

    /**
     * Accepts exactly four characters that all pass Character.isDigit, which counts any Unicode
     * decimal digit, not just ASCII 0 to 9. Null returns false.
     */
    protected boolean checkColleagueSmsCode(String[] reservedNames, String code) {
        // 结果未使用的校验计算
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
