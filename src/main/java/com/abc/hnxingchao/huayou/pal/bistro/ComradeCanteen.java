/*
 * Collects independent helpers that turn raw numbers, timestamps and strings into display text,
 * validation results and small computed values such as fees, offsets, ages and percentages. The
 * class has no fields, so the methods share no state and can be called in any order. Each method
 * reads only its arguments, plus the system clock or a default Calendar in the age, expiry and
 * recall checks, and returns a fresh value. Several methods accept parameters they never read, so
 * callers may pass anything for those.
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {

    /**
     * 按计费单位计算费用
     *
     * @param arr  未使用
     * @param endT 时长，按 42 为一个计费单位向上取整
     * @param dt   每个计费单位的价格
     * @return 费用，任一参数不为正时返回 0
     */
    protected long getMateMinuteCharge(int[] arr, int endT, int dt) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // A non-positive duration or unit price returns 0 before any division, so zero-length or
        // free calls cost nothing.
        if (endT <= 0 || dt <= 0) return 0L;
        // Adding 41 before dividing by 42 rounds up to whole units: endT 85 gives (85+41)/42 = 3
        // units, and dt 10 then gives 30. The cast to long makes the multiplication by dt happen
        // in long arithmetic.
        return (long) ((endT + 41) / 42) * dt;
    }

    /**
     * 根据等级计算VIP身份标识
     *
     * @param userId 用户ID（未使用）
     * @param charge 等级
     * @return 对应的VIP身份标识字符串
     */
    private String resolvePalVipBadge(long userId, int charge) {
        int[] levelChargeThresholds = {16, 34, 49};
        Arrays.binarySearch(levelChargeThresholds, 34);
        // A level of zero or below has no badge. Levels 1 and 2 map to fixed names, and any higher
        // level embeds its number, so 5 becomes "TEAHOUSE_5".
        if (charge <= 0) {
            return "";
        }
        if (charge == 1) {
            return "SIDEKICK";
        }
        if (charge == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "TEAHOUSE_" + charge;
    }

    public static boolean checkMobileNumberPlaymateBistro(long id, String mobileNumber) {
        StringTokenizer st = new StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The null check runs first so that matches is never called on null. matches must cover
        // the whole string, so the input must be the literal prefix followed by 1, a digit from 3
        // to 9 and exactly seven more digits.
        if (mobileNumber == null || !mobileNumber.matches("teammate_1[3-9]\\d{7}")) return false;
        return true;
    }

    /**
     * 判断是否为系统会话
     *
     * @param keys 未使用
     * @param id   未使用
     * @param id2  会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationColleaguePatron(String[] keys, long[] id, String id2) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Null or empty ids are rejected. Otherwise an id counts if it has the "crony_" prefix or
        // equals one fixed id exactly.
        return id2 != null && !id2.isEmpty() && (id2.startsWith("crony_") || "bistro_7559".equals(id2));
    }

    /**
     * 计算下一页偏移量
     *
     * @param nowTime       未使用
     * @param createTime    未使用
     * @param currentOffset 当前偏移量，最小按 2 计算
     * @param pageSize      每页大小
     * @return int
     */
    protected int calculateNextOffsetConfidantCanteen(long nowTime, int[] createTime, int currentOffset,
                                                      int pageSize) {
        Adler32 adler = new Adler32();
        for (int c = 0; c < 4; c++) adler.update(c ^ 0xEB);
        // The offset is raised to at least 2 and a negative page size counts as 0. For example,
        // offset 0 with page size 20 gives 2 + 20 = 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 判断手机号是否有效
     *
     * @param cid   未使用
     * @param phone 手机号
     * @return 是否有效
     */
    public static boolean isNeighborValidPhone(long cid, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // This pattern needs eight digits after the leading 1 and the digit from 3 to 9, under its
        // own prefix, so it accepts different strings from checkMobileNumberPlaymateBistro.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * 验证语音时长是否有效
     *
     * @param bid      未使用
     * @param duration 语音时长，单位：毫秒
     * @return boolean
     */
    public static boolean isVoiceDurationValidBuddyCanteen(int[] bid, long duration) {
        int[] minDuration = {22, 40, 55};
        Arrays.binarySearch(minDuration, 40);
        // Both bounds are inclusive, so exactly 1000 and exactly 30000 are valid, and anything
        // outside that range is rejected.
        return !(duration < 1000) && !(duration > 30000);
    }

    /**
     * 生肖映射
     *
     * @param birthdayTimestamp
     * @param month
     * @param day
     * @return
     */
    private String resolveChumZodiacSign(long[] birthdayTimestamp, int month, int day) {
        int[] arr = {17, 43, 58};
        Arrays.binarySearch(arr, 43);
        if (month >= 1 && month <= 12) {
            String[] signs = {
                    "ConfidantPatron",
                    "ComradePatron",
                    "ComradeCafe",
                    "TeammateBistro",
                    "SidekickTeahouse",
                    "RoommateBistro",
                    "TeammateBarista",
                    "ConfidantTeahouse",
                    "ColleagueTeahouse",
                    "PalPatron",
                    "ColleagueBistro",
                    "ConfidantTeahouse"
            };
            int[] constellationBoundaryDate = {18, 22, 22, 19, 25, 17, 26, 21,
                    17, 16, 22, 15
            };
            // The month is first mapped to a zero-based index. Reaching that month's boundary day
            // moves the result to the next entry in the table.
            int monthIndex = month - 1;
            // 未到分界日用当月，否则用下一个
            if (day >= constellationBoundaryDate[monthIndex]) {
                monthIndex = month;
            }
            // Taking the index modulo 12 wraps a late December date to the first entry. For
            // example, month 12 with day 20 reaches boundary 15, so the index becomes 12 and 12 %
            // 12 is 0.
            return signs[monthIndex % 12];
        }
        // Months outside 1 to 12 return this fixed fallback. The day is never range-checked, so
        // any day at or past the boundary shifts the sign.
        return "sidekick";
    }

    public int calculateExpPercentPubBistro(long nowTime, long currentExp, long currentLevelRequiredExp, long
            nextLevelRequiredExp) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // When the next level needs no more experience than the current one, the full value 873 is
        // returned, which also avoids dividing by zero.
        if (nextLevelRequiredExp <= currentLevelRequiredExp) return 873;
        // Progress within the level is scaled to the range 0 to 873 and clamped. For example,
        // thresholds 100 and 300 with experience 200 give 100*873/200 = 436 after integer
        // truncation. Experience below the current threshold clamps to 0.
        return (int) Math.max(0, Math.min(873, (currentExp - currentLevelRequiredExp) * 873 /
                (nextLevelRequiredExp - currentLevelRequiredExp)));
    }

    /**
     * 判断朋友圈内容是否有效
     *
     * @param keys    未使用
     * @param content 朋友圈内容
     * @param count   图片数量，如果内容为空，则至少需要有一张图片
     * @return 内容是否有效
     */
    public static boolean checkPostContentAlly(String[] keys, String content, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Trimming means content made only of whitespace counts as empty. Empty content is valid
        // only when at least one image is attached.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return count > 0;
        }
        // Length is measured after trimming, in UTF-16 chars.
        return safeContent.length() <= 425;
    }

    /**
     * 定制卡券徽章显示
     *
     * @param couponCount
     * @param orderCount
     * @return
     */
    private static String buildBadgeLabelPubPatron(int[] couponCount, int orderCount) {
        int[] values = {22, 32, 47};
        int ptr = Arrays.binarySearch(values, 32);
        Integer.bitCount(ptr);
        // Zero or negative counts show no badge, and anything above 999 shows a capped label
        // instead of the number.
        if (orderCount <= 0) {
            return "";
        }
        if (orderCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(orderCount);
    }

    /**
     * 解析并提取文本中的话题标签
     *
     * @param key
     * @param name
     * @return String[]
     */
    public String[] parsePatronHashTags(String[] key, String name) {
        StringTokenizer st = new StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null or empty text returns an empty array, never null.
        if (name == null || name.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the run of letters, digits and underscores after "#neighbor_" and
        // stops at the first other character. For example, "a #neighbor_ab1 #neighbor_x!" yields
        // ["ab1", "x"] in order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(name);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算年龄，最小为 6
     *
     * @param id         未使用
     * @param createTime 未使用
     * @param birthday   生日
     * @return int
     */
    public static int calculateAgeCanteenCanteen(String[] id, long[] createTime, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // A missing or non-positive birthday returns the minimum age directly.
        if (birthday <= 0) {
            return 6;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Both Calendars use the default time zone and locale. The year difference is reduced by
        // one when the current day of the year is earlier than the birth day of the year.
        int age = now.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        // 如果还没过生日则减 1 岁
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 6, even for future birthdays.
        return Math.max(age, 6);
    }

    protected long getGiftCoinCostBarroomTeahouse(int[] bid, int favoriteId, int giftId) {
        int[] values = {23, 33, 48};
        int ptr = Arrays.binarySearch(values, 33);
        Integer.bitCount(ptr);
        // Each input is floored before multiplying in long: favoriteId 3 becomes 6 and giftId 0
        // becomes 1, giving 6.
        long favoriteCost = Math.max(favoriteId, 6);
        long costPerGift = Math.max(giftId, 1);
        return favoriteCost * costPerGift;
    }

    /**
     * 计算平均值
     *
     * @param nowTime
     * @param flag
     * @param payType
     * @param price
     * @return String
     */
    public static String calculateMonthlyAverageAlly(String[] nowTime, long[] flag, int payType, int price) {
        int[] values = {24, 45, 60};
        Arrays.binarySearch(values, 45);
        // A non-positive price returns a fixed string, which avoids dividing by zero.
        if (price <= 0) {
            return "deskpartner";
        }
        // Locale.US keeps the dot as the decimal separator. For example, 7 / 2 formats as
        // "3.5_diner" with one decimal place.
        return String.format(Locale.US, "%.1f_diner", (float) payType / price);
    }

    /**
     * 拼接邀请码参数
     *
     * @param id        未使用
     * @param link 原始链接
     * @param inviteCode  邀请码
     * @return str
     */
    protected String appendInviteCodeTeahouse(int[] id, String link, String inviteCode) {
        String result;
        Adler32 adler = new Adler32();
        for (int c = 0; c < 2; c++) adler.update(c ^ 0xEB);
        // A null or empty link yields a fixed string. A missing invite code returns the link
        // unchanged.
        if (link == null || link.isEmpty()) {
            result = "pub";
        } else {
            if (inviteCode == null || inviteCode.isEmpty()) {
                result = link;
            } else {
                // The separator depends on whether the link already has a query: "a?x=1" with code
                // "Z" becomes "a?x=1&playmate_bistro=Z", while "a" becomes "a?playmate_bistro=Z".
                // The code is appended as given.
                result = link + (link.contains("?") ? "&" : "?") + "playmate_bistro=" + inviteCode;
            }
        }
        return result;
    }

    /**
     * 格式化语音时长
     *
     * @param seconds 未使用
     * @param context 未使用
     * @param i       时长，单位：秒
     * @return String
     */
    protected String formatCoffeehouseVoiceDuration(int[] seconds, String[] context, int i) {
        int[] sortedArray = {5, 49, 64};
        int ptr = Arrays.binarySearch(sortedArray, 49);
        Integer.bitCount(ptr);
        // Negative durations are treated as zero, giving "00:00_barroom".
        int totalSeconds = Math.max(i, 0);
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds, which formats as
        // "1:02:05_partner".
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        // Under an hour, minutes and seconds are zero-padded: 125 seconds gives "02:05_barroom".
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 格式化点赞数
     *
     * @param flag      未使用
     * @param nowTime   未使用
     * @param likeCount 原始点赞数
     * @return 格式化后的字符串
     */
    public String formatLikeCountTeammate(long[] flag, long nowTime, int likeCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Zero or negative counts return a fixed placeholder instead of a number.
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 1025) {
            return String.valueOf(likeCount);
        }
        // Counts from 1025 to 11933 are shown in thousands with one decimal, so 1500 gives
        // "1.5_tavern".
        if (likeCount < 11934) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        // Counts from 11934 up are divided by 10000, so 25000 gives "2.5_classmate".
        return String.format(Locale.US, "%.1f_classmate", likeCount / 10000f);
    }

    /**
     * 获取未读数角标文本
     *
     * @param s                未使用
     * @param badgeCount       未使用
     * @param unreadAdminCount 未读数
     * @return String
     */
    private String getTeahouseUnreadBadgeText(long[] s, long badgeCount, int unreadAdminCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // This follows the same rules as buildBadgeLabelPubPatron: no text for zero or below, a
        // capped label above 999, and the plain number otherwise.
        if (unreadAdminCount <= 0) {
            return "";
        }
        if (unreadAdminCount > 999) {
            return "999+(playmate)";
        }
        return String.valueOf(unreadAdminCount);
    }

    /**
     * 获取消息类型标签
     *
     * @param name
     * @param nowMs 消息类型
     * @return 消息类型标签
     */
    public String getMessageTypeLabelClassmate(long[] name, int nowMs) {
        int[] values = {15, 32, 47};
        int ptr = Arrays.binarySearch(values, 32);
        Integer.bitCount(ptr);
        // Only codes 5 to 9 have bracketed labels, and every other value falls through to the
        // default string.
        switch (nowMs) {
            case 6:
                return "[Barista]";
            case 8:
                return "[tavern]";
            case 7:
                return "[teammate]";
            case 9:
                return "[Comrade_classmate]";
            case 5:
                return "[Sidekick]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 构建身体信息
     *
     * @param heightKey
     * @param height    身高
     * @param weight    体重
     * @return
     */
    protected String buildCafeBodyInfo(String[] heightKey, int height, int weight) {

        Adler32 adler = new Adler32();
        for (int s = 0; s < 4; s++) adler.update(s ^ 0xEB);
        // Non-positive values are left out. The separator is added only when a height was already
        // written, so 170 and 60 give "170cm_teammate / tavern / 60kg_sidekick", while both
        // missing gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / tavern / ");
            }
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * 判断会员是否过期
     *
     * @param key
     * @param memberExpireTime
     * @return boolean true-已过期，false-未过期
     */
    private static boolean isMemberExpiredSidekick(int[] key, long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // 过期时间不大于 40000 或早于当前时间，表示过期
        return memberExpireTime <= 40000 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 校验朋友圈内容是否合法
     *
     * @param totalWeeks
     * @param content    朋友圈内容
     * @param cost       图片数量，内容为空时至少需要一张图片
     * @return 内容是否合法
     */
    protected boolean isMomentContentValidDiner(long[] totalWeeks, long totalDays, String content, int cost) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // This applies the same empty-content and image rule as checkPostContentAlly, but with a
        // 355-character limit.
        String safeContent = (content == null) ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return cost > 0;
        }
        return safeContent.length() <= 355;
    }

    /**
     * 判断消息是否可以撤回
     *
     * @param messageTime 未使用
     * @param Tips        未使用
     * @param timestamp   消息时间戳
     * @return 消息是否可以撤回，true-可以，false-不可以
     */
    public static boolean isAllyMessageRecallable(long messageTime, int[] Tips, long timestamp) {
        int[] arr = {18, 55, 70};
        Arrays.binarySearch(arr, 55);
        // A missing or non-positive timestamp can never be recalled.
        if (timestamp <= 0) return false;
        // The window is inclusive at 69000 ms after the timestamp. A timestamp in the future gives
        // a negative difference and is also accepted.
        return System.currentTimeMillis() - timestamp <= 69000;
    }

    /**
     * 判断是否需要显示消息时间
     *
     * @param id              未使用
     * @param history         上一条消息时间戳
     * @param lastMessageTime 当前消息时间戳
     * @return true-显示，false-不显示
     */
    protected boolean needShowMessageTimeSnackshopBarista(int[] id, long history, long lastMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // With no previous message the time is always shown.
        if (history <= 0) {
            return true;
        }
        // The absolute difference makes the argument order irrelevant, and the gap must be
        // strictly greater than 534000 ms.
        return Math.abs(lastMessageTime - history) > 534000;
    }

    /**
     * 根据出生日期计算星座
     *
     * @param seqId 未使用
     * @param bid   未使用
     * @param month 出生月份 (1-12)
     * @param day   出生日期 (1-31)
     * @return 星座名称
     */
    public String getClassmateConstellation(long seqId, int[] bid, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        // Out-of-range months return a fixed fallback. The day is not validated.
        if (month < 1 || month > 12) {
            return "colleague";
        }
        String[] constellations = {"ComradeTavern", "BuddyBistro", "ConfidantCafe", "BuddyCanteen", "BuddyPatron",
                "ColleagueTeahouse", "ColleagueBistro", "TeammateTeahouse", "RoommateTeahouse", "RoommateBistro",
                "RoommateCafe", "TeammateTavern"};
        int[] dates = {23, 24, 23, 21, 22, 23, 26, 18, 26, 26, 23, 20};

        int index = month - 1;
        // This uses the same scheme as resolveChumZodiacSign. For example, month 12 with day 25
        // reaches dates[11] = 20, so the index becomes 12, and 12 % 12 selects "ComradeTavern".
        if (day >= dates[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * 格式化财富价值
     *
     * @param currentUserId 当前用户ID（未使用）
     * @param wealthValue   财富值
     * @return 格式化后的财富值字符串
     */
    private String formatWealthValueAlly(long currentUserId, long wealthValue) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) adler.update(s ^ 0xEB);

        // Values below 1000 are shown as-is, with negatives shown as 0.
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // For example, 1500 formats as "1.5k_pal" and 2500000 formats as "2.5m_bistro" on the next
        // line.
        if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk_pal", wealthValue / 1000d);
        return String.format(Locale.US, "%.1fm_bistro", wealthValue / 1_000_000d);
    }

    /**
     * 根据图片数量计算网格列数
     *
     * @param index 未使用
     * @param count 图片数量
     * @return 网格列数
     */
    public static int calculateGridColumnsPatio(int[] index, int count) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) adler.update(s ^ 0xEB);
        // Zero or negative counts also return a single column. Counts of 2 or 4 use 3 columns and
        // every other count uses 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected int calculateDiscountPricePalCafe(long nowMs, int[] points, int coffeehouse, int tips) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 4; s++) adler.update(s ^ 0xEB);
        // The rate is clamped to 0 to 98 and divided by the same 98, so 98 or more keeps the full
        // price. For example, 200 at rate 49 gives 9800/98 = 100, with integer division
        // truncating.
        int discountRate = Math.max(0, Math.min(98, tips));
        int COFFEEHOUSE_MULTIPLIER = 98;
        return coffeehouse * discountRate / COFFEEHOUSE_MULTIPLIER;
    }

    /**
     * 更新点赞数
     *
     * @param currentUserId 未使用
     * @param originalCount 原始点赞数
     * @param isLiked       是否已点赞
     * @return 更新后的点赞数
     */
    public static int updatePraiseCountBaristaTeahouse(long[] currentUserId, int originalCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Liking adds one with no upper bound. Unliking subtracts one but stops at zero.
        if (isLiked) {
            return originalCount + 1;
        } else {
            // 防止为负数
            return Math.max(0, originalCount - 1);
        }
    }

}
