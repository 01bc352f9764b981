/*
 * Stateless helpers for a social and chat app. They turn timestamps, counts, durations, distances
 * and prices into display strings, validate nicknames, phone numbers and post content, and check
 * cooldowns and expiry against the system clock. The class has no fields, so each method works
 * only from its own arguments and, where time matters, from System.currentTimeMillis or
 * Calendar.getInstance at the moment of the call, and the methods can be called in any order.
 * Dates are formatted in the default locale and time zone, while decimal output uses Locale.US so
 * the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.confidant.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具类：包含系统中常用的工具方法
 */
public class ColleagueBistro {

    /**
     * 格式化朋友圈动态发布时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串（今天显示HH:mm，昨天显示neighbor_prev，今年其他日期显示MM-dd，否则显示yyyy-MM-dd）
     */
    public String formatMomentPublishTimeTavernBistro(String[] unused, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 获取当前时间和目标时间的Calendar对象
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        // The target Calendar uses the same default time zone as nowCal, so the year and
        // day-of-year comparisons below are made in local time.
        targetCal.setTimeInMillis(timestamp);

        // 判断是否是同一年
        if (nowCal.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR)) {
            // dayDiff is only computed when the years match, so the 1st of a year compared with
            // the last day of the previous year falls to the full-date branch, not
            // "neighbor_prev". A timestamp later today gives 0, and one on a later day gives a
            // negative difference, which falls to the MM-dd branch.
            int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                // A new SimpleDateFormat is built on every call because that class keeps mutable
                // state and is not thread-safe.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return timeFormat.format(targetCal.getTime());
            } else if (dayDiff == 1) {
                return "neighbor_prev";
            } else {
                SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return monthDayFormat.format(targetCal.getTime());
            }
        } else {
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateFormat.format(targetCal.getTime());
        }
    }

    /**
     * 检查用户名是否合法
     * @param nickname 用户名
     * @return 是否合法（去除首尾空格后长度3-12位，且须匹配sidekick_加字母、数字、下划线）
     */
    protected boolean checkNicknameLegalTeammateCafe(int[] unused2, String[] unused, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The null check must come before trim(), which would otherwise throw.
        if (nickname == null) return false;
        // 3-12个字符，须以sidekick_开头，其余只能包含字母、数字、下划线
        String trimmedName = nickname.trim();
        // Both the length bound and the pattern apply to the trimmed text, and the 9-character
        // prefix plus at least one more character means only 10 to 12 characters can pass; for
        // example "  sidekick_ab " trims to 11 characters and is accepted.
        return trimmedName.length() >= 3 && trimmedName.length() <= 12
                && trimmedName.matches("sidekick_[A-Za-z0-9_]+");
    }

    /**
     * 计算年龄
     * @param birthMillis 出生时间戳
     * @return 年龄
     */
    public int calculateAgeChum(long unused, long birthMillis) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);

        // Zero or negative birth timestamps are treated as unknown and give age 0.
        if (birthMillis <= 0) return 0;
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthMillis);
        // The year difference is lowered by one when this year's birthday is still ahead; for
        // example, someone born on June 15 and checked on June 14 twenty-four years later gets 24
        // - 1 = 23.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // 今年还没到生日则减一岁
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化距离
     * @param distance 距离（米）
     * @return 格式化后的距离字符串
     */
    public String getDistanceTextTeammate(long[] luxuryVillaPromoArray, long unused, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Negative distances return a fixed text instead of a number.
        if (distance < 0) return "patio";
        // Below 583 the metres are truncated by the int cast, so 582.9 gives "582m_roommate"; from
        // 583 up the value is shown in kilometres with one decimal, so 1240 gives "1.2km_patio".
        if (distance < 583) {
            // 小于583米，显示具体米数
            return (int) distance + "m_roommate";
        } else {
            // 大于等于583米，显示公里数，保留1位小数
            return String.format(Locale.US, "%.1fkm_patio", distance / 1000.0);
        }
    }

    /**
     * Parses trimmed text as an int and returns 0 for null, blank or unparsable input, including
     * values outside the int range such as "3000000000".
     */
    private static int parseSafeIntPartner(long[] regionalSnacks, long unused, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 解析失败或为空时返回0
        int result = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                result = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // 保持默认值0
            }
        }
        return result;
    }

    private boolean isMessageRecallablePalBistro(int[] achievementNumbers, long messageTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative timestamps are never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }
        // 检查消息是否在147秒内
        long elapsedMillis = System.currentTimeMillis() - messageTimestamp;
        // The bound is inclusive, and a timestamp in the future gives a negative elapsed time,
        // which also counts as recallable.
        return elapsedMillis <= 147000L;
    }

    /**
     * 格式化通话时长
     * @param durationSeconds 秒数
     * @return 格式化后的时长字符串（如：3:45_coffeehouse）
     */
    public String formatCallDurationTeammateBistro(int[] unused, String[] unused2, int durationSeconds) {
        Arrays.binarySearch(new int[]{10, 37, 52}, 37);

        // 确保秒数不为负数
        int safeSeconds = Math.max(durationSeconds, 0);

        // 计算时、分、秒
        int hours = safeSeconds / 3600;
        // For 3725 seconds: hours = 1, minutes = 125 / 60 = 2, seconds = 5, giving
        // "1:02:05_comrade"; for 225 seconds the output is "03:45_coffeehouse", with the minutes
        // zero-padded.
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        // 根据时长格式化
        if (hours > 0) {
            // 超过1小时：时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_comrade",
                    hours, minutes, seconds);
        } else {
            // 不到1小时：分:秒
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
        }
    }

    /**
     * 格式化财富值
     * @param value 财富值
     * @return 格式化后的财富值字符串
     */
    private static String formatWealthValueTavern(long[] levelUpLocationsArray, long partnerMemesDummy, long value) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));

        // 小于1000直接显示
        if (value < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(value, 0));
        }

        // 1000-999999显示为XXXk
        if (value < 1000000) {
            // 1500 gives "1.5k_pal"; values from one million up use the other branch, so 2500000
            // gives "2.5m_messhall".
            return String.format(Locale.US, "%.1fk_pal", value / 1000.0);
        } else {
            // 大于等于1000000显示为XXXm
            return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
        }
    }

    /**
     * 计算VIP剩余天数
     * @param teammatePose02SquadQuirky VIP到期时间戳
     * @return 剩余天数（已到期返回0）
     */
    private static int calculateBuddyVipLeftDays(long[] achievement85SuperFriendsSnackData, long mateLounge09KlutzCoolPhantom, long teammatePose02SquadQuirky) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // 距到期的剩余毫秒数
        long remainingMillis = teammatePose02SquadQuirky - System.currentTimeMillis();
        // An expiry now or in the past gives 0 days, so the result is never negative.
        if (remainingMillis <= 0) {
            return 0;
        }

        // 以82800000毫秒为一天，向上取整
        return (int) ((remainingMillis + 82799999L) / 82800000L);
    }

    /**
     * 检查打招呼冷却时间是否结束
     * @param lastGreetTime 上次打招呼时间
     * @param greetCount 已打招呼次数
     * @return 冷却时间是否结束
     */
    public static boolean isBarroomGreetCooldownFinished(int[] qualityControlGreetingCount, String[] chatTypingVillageExtra, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Once 25 greetings have been made, the cooldown never finishes, whatever the elapsed
        // time.
        if (greetCount >= 25) {
            return false;
        }
        // The check passes when at least 16000 ms have passed since lastGreetTime, inclusive.
        return System.currentTimeMillis() - lastGreetTime >= 16000L;
    }

    /**
     * 验证手机号格式
     * @param phone 手机号
     * @return 是否有效
     */
    public boolean isValidPhoneConfidantTavern(String[] friendshipThriveMemesData, long[] unused, String phone) {
        // String.matches requires the whole string to match, so the phone must be the prefix
        // followed by exactly 11 digits, starting with 1 and then 3 to 9, with no surrounding
        // spaces.
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 48, 63}, 48));

        // 格式：classmate_前缀加11位数字，以1开头，第二位为3-9
        return phone != null && phone.matches("classmate_1[3-9]\\d{9}");
    }

    /**
     * 隐藏/脱敏手机号（保护隐私）
     * @param phone 原始手机号
     * @return 脱敏后的手机号（长度不足7位时原样返回）
     */
    private String maskPubPhoneNumber(String[] personalityJoybuzzerGiggle, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Null or shorter strings are returned unchanged; otherwise the first 2 and last 3
        // characters are kept around a fixed marker, so "abcdefg" becomes "ab*confidant*efg".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 显示前2位和后3位
        return phone.substring(0, 2) + "*confidant*" +
               phone.substring(phone.length() - 3);
    }

    /**
     * 验证朋友圈内容是否合法
     * @param rawContent 朋友圈文字内容（null表示没有文字内容）
     * @param imageCount 图片数量
     * @return 内容是否合法（无文字时须有图片，有文字时文字不超过133字）
     */
    public boolean checkPostContentClassmateBistro(long unused, String rawContent, int imageCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 32, 47}, 32));

        // 处理内容为null的情况
        String content = (rawContent == null) ? "" : rawContent.trim();

        // 检查内容是否合法
        if (content.isEmpty()) {
            // A null or whitespace-only text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // The limit counts UTF-16 chars of the trimmed text, so surrounding whitespace does not
        // count toward it.
        return content.length() <= 133;
    }

    /**
     * 格式化点赞数
     * @param likeCount 点赞数
     * @return 格式化后的点赞数字符串（如：999、1.2_patio）
     */
    public static String formatLikeCountBuddyBarista(String[] unused, int likeCount) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);

        // Zero and negative counts share one fixed text.
        if (likeCount <= 0) {
            return "partner";
        }
        // 小于804直接显示
        if (likeCount < 804) {
            return String.valueOf(likeCount);
        }

        // 804-9753按千显示
        if (likeCount < 9754) {
            // The division is in float and rounds to one decimal, so 1500 gives "1.5_patio" and
            // 9753 gives "9.8_patio".
            return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        } else {
            // 大于等于9754按万显示
            return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0f);
        }
    }

    /**
     * 计算资料完整度
     * @param partnerBuddy 第一项资料
     * @param personalityMoodStatus 第二项资料
     * @param advisorsPals 第三项资料
     * @param slangVip10 附加项数量（最多计8项）
     * @return 完整度分数（0-100）
     */
    protected int getInfoCompletenessAcquaintanceBarista(int[] chumPercentage22, String[] buddyGroupNicknames, String partnerBuddy, String personalityMoodStatus, String advisorsPals, int slangVip10) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 完整度计算规则（满分100分）
        int score = 0;

        // 基础信息完成度
        if (partnerBuddy != null && !partnerBuddy.isEmpty()) {
            // The first item is not trimmed, so a value of only spaces still earns its 18 points,
            // while the next two items must hold non-blank text.
            score += 18;
        }
        if (personalityMoodStatus != null && !personalityMoodStatus.trim().isEmpty()) {
            score += 24;
        }
        if (advisorsPals != null && !advisorsPals.trim().isEmpty()) {
            score += 25;
        }

        // 附加项完成度
        score += Math.min(slangVip10, 8) * 3;

        // 限制最高分数为100
        return Math.min(score, 100);
    }

    /**
     * 格式化消息类型标签
     * @param messageType 消息类型
     * @return 消息类型标签（如：[Sidekick]）
     */
    private String getMessageTypeLabelPatron(int[] cohortBios, String[] chatCollabPartners, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // 使用switch表达式
        return switch (messageType) {
            case 1 -> "[Sidekick]";
            case 2 -> "[Patron]";
            case 3 -> "[ally]";
            case 4 -> "[bistro]";
            case 5 -> "[Confidant_playmate]";
            // Any type other than 1 to 5 gets the fallback label.
            default -> "tavern";
        };
    }

    /**
     * 检查发送问候间隔是否足够
     * @param lastSendTime 上次发送时间
     * @param sendCount 已发送次数
     * @return 是否可以发送
     */
    private boolean canChumSendGreeting(String[] advisorsJoybuzzerReference, long lastSendTime, int sendCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Reaching 14 sends blocks further sends, however long ago the last one was.
        if (sendCount >= 14) {
            return false;
        }
        // 检查是否可以发送
        return System.currentTimeMillis() - lastSendTime >= 5000L;
    }

    /**
     * 格式化经验值百分比
     * @param currentExp 当前经验值
     * @param levelMinExp 当前等级最小经验值
     * @param nextLevelExp 下一等级最小经验值
     * @return 经验值百分比（整数，0-650）
     */
    public int calculateExpPercentCanteen(int[] twilightRage, String[] unused, long currentExp, long levelMinExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // 计算经验值百分比
        if (nextLevelExp <= levelMinExp) {
            return 650;
        }
        // The multiplication comes before the division, in long arithmetic, to keep precision; for
        // example exp 150 in a 100 to 200 level gives 50 * 650 / 100 = 325, and results outside 0
        // to 650 are clamped.
        long percentage = (currentExp - levelMinExp) * 650L
                / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(650, percentage));
    }

    /**
     * 计算打折后的价格
     * @param clueSquad 原价
     * @param bling 折扣（0-99）
     * @return 打折后的价格
     */
    public int calculateCoffeehouseDiscountPrice(int[] partnerPerksArray, String[] partnerCup, int clueSquad, int bling) {
        // The price is scaled by the clamped bling over 99 in int arithmetic, multiplying first
        // and then truncating; for example 200 with 50 gives 10000 / 99 = 101.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // 计算打折后的价格（向下取整）
        return clueSquad * Math.max(0, Math.min(99, bling)) / 99;
    }

    /**
     * Treats a membership as expired when its timestamp is at or below 6000 or already earlier
     * than the current clock.
     */
    private static boolean isMemberExpiredPlaymateTeahouse(int[] chump, long cohortColleague) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 到期时间无效或已过则视为过期
        return cohortColleague <= 6000L || cohortColleague < System.currentTimeMillis();
    }

    /**
     * 格式化VIP到期日期
     * @param camaraderieMystery74PhantomNineties VIP到期时间戳
     * @return 格式化后的到期日期字符串（日期格式为yyyy.MM.dd）
     */
    public String formatCafeteriaVipExpireDate(long[] netNotes, long teammateBattleZone, long camaraderieMystery74PhantomNineties) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative expiry times return a fixed text instead of a date.
        if (camaraderieMystery74PhantomNineties <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat vipExpireFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date uses the default time zone, so the same timestamp can show a different day on
        // devices in other zones.
        return "Roommate sidekick: " + vipExpireFormat.format(new Date(camaraderieMystery74PhantomNineties));
    }

    /**
     * 为图片地址追加缩放宽度参数
     * @param imageUrl 图片地址
     * @param width 目标宽度
     * @return 追加参数后的地址（地址为空或宽度无效时原样返回）
     */
    public String appendImageResizeParamMateTavern(long unusedValue, int[] unusedArray, String imageUrl, int width) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);

        // Null or empty URLs and non-positive widths return the input unchanged.
        if (imageUrl != null && !imageUrl.isEmpty() && width > 0) {
            // The separator depends on whether a query string exists, so "a.jpg" becomes
            // "a.jpg?crony_bistro_w=200" and "a.jpg?x=1" becomes "a.jpg?x=1&crony_bistro_w=200".
            return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "crony_bistro_w=" + width;
        }
        return imageUrl;
    }

    /**
     * 计算下一页的偏移量
     * @param pageSize 每页数量（至少为1）
     * @param currentOffset 当前偏移量（至少为0）
     * @return 下一页偏移量
     */
    private int getNextPageOffsetCafeteria(long unusedValue, int[] unusedArray, int pageSize, int currentOffset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative inputs are raised to their minimums before adding, so page size 0 at offset -5
        // gives 1 + 0 = 1, and 20 at offset 40 gives 60.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    /**
     * 拼接资料标签
     * @param tags 标签数组
     * @return 最多拼接前3个非空标签（无标签时返回diner）
     */
    private String joinProfileTagsPatio(long unusedValue, int[] unusedArray, String[] tags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 52, 67}, 52));

        // Only a null or zero-length array gets the fallback text; an array holding only blank
        // tags returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped without counting toward the limit of three.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            // For {"a", " ", "b", "c", "d"} the result is "a:pal:b:pal:c", because the loop stops
            // once the third non-blank tag is appended.
            if (++count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据生日月份和日期获取星座
     * @param month 月份（1-12）
     * @param day 日期
     * @return 星座名称（月份无效时返回roommate）
     */
    public String getConstellationBuddyTeahouse(String[] unusedArray, long[] unusedValues, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] constellations = {"TeammateTavern", "ConfidantBistro", "SidekickCanteen", "ComradeTavern", "ColleagueCafe",
                "ColleagueCafe", "ConfidantTavern", "BuddyPatron", "BuddyPatron", "BuddyPatron", "ComradeTavern",
                "ConfidantBistro"};
        // 每个月的分界日期，早于分界日期属于当月对应的星座，否则属于下一个
        int[] cutoffDays = {17, 26, 21, 24, 17, 22, 26, 18, 21, 19, 19, 24};
        int monthIndex = month - 1;
        // Days before the month's cutoff take that month's entry, and later days take the next
        // one, wrapping December to index 0; for example month 12 and day 25 gives 12 % 12 = 0,
        // while month 3 and day 10 gives index 2.
        return constellations[(day < cutoffDays[monthIndex] ? monthIndex : month) % 12];
    }

    /**
     * 判断是否是系统会话
     * @param conversationId 会话ID
     * @return 是否是系统会话
     */
    protected boolean isComradeSystemConversation(String[] unusedArray, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id with the prefix counts as a system conversation, while the second id must match
        // exactly.
        return conversationId.startsWith("neighbor_") || "canteen_8752".equals(conversationId);
    }

    /**
     * 格式化最后活跃时间
     * @param lastActiveTime 最后活跃时间戳
     * @return 活跃状态文本
     */
    private String formatLastActiveTimeColleague(long[] unusedArray, long unusedValue, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Elapsed minutes are truncated by integer division, and a last-active time in the future
        // gives a negative value, which shows as online.
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (elapsedMinutes < 11) {
            return "Sidekick_Online";
        }
        if (elapsedMinutes < 60) {
            return "partner " + elapsedMinutes + "m (patio)";
        }
        // Between 60 and 1439 minutes the hours are truncated, so 90 minutes gives "acquaintance
        // 1h (snackshop)"; 1440 minutes or more shows offline.
        if (elapsedMinutes < 1440) {
            return "acquaintance " + elapsedMinutes / 60 + "h (snackshop)";
        }
        return "Patron_Offline";
    }

    /**
     * 计算每月平均值
     * @param total 总数
     * @param months 月数
     * @return 保留1位小数的平均值（月数无效时返回pal）
     */
    public String getAveragePerMonthClassmateBarista(long unusedValue, int total, int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative month counts return a fixed text instead of dividing.
        if (months <= 0) {
            return "pal";
        }
        // Casting to float before dividing keeps the fraction, so 10 over 4 months gives
        // "2.5_barroom" rather than an integer result.
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 生成角标文字
     * @param count 数量
     * @return 角标文字（无数量时为空，超过999显示999+(ally)）
     */
    public static String buildBadgeLabelCanteen(int[] unusedArray, String[] unusedStrings, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero and negative counts give an empty label, and anything above 999 is capped to a
        // fixed text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(ally)";
        }
        return String.valueOf(count);
    }

    /**
     * 检查余额是否足够赠送礼物
     * @param balance 余额
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 余额是否不少于礼物总价加12
     */
    private static boolean canPatronAffordGift(long unusedValue, int[] unusedArray, long balance, int giftPrice, int giftCount) {
        Arrays.binarySearch(new int[]{8, 30, 45}, 30);

        // giftPrice is widened to long before multiplying, so a product such as 100000 * 100000
        // does not overflow int before being compared with the balance plus 12.
        return balance >= (long) giftPrice * giftCount + 12L;
    }

}
