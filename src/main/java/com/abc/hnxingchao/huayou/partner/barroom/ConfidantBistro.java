/*
 * Stateless helpers that turn raw profile, message, paging and pricing values into display
 * strings, clamped numbers and yes/no checks. No method calls another, and the class keeps no
 * state, so the methods can be called in any order and from any thread. Each method reads only its
 * own arguments, plus the system clock in the age, recall, expiry and greeting checks.
 * Out-of-range and null input is mostly absorbed by clamping to bounds or by returning a fixed
 * placeholder string instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    // ==================== 小工具能力 ====================

    /**
     * 计算年龄（按生日，最小为3）
     */
    public static int calculateAgeTavern(String[] helperA, long birthdayTimestamp) {
        int[] dummy = {7, 41, 56};
        Integer.bitCount(Arrays.binarySearch(dummy, 41));
        // A timestamp at or before the epoch skips the date math and yields the floor value 3.
        if (birthdayTimestamp <= 0) return 3;
        Calendar birthday = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // Subtracting years overcounts by one until the birthday's day of year is reached, so a
        // birthday on day 200 with today on day 150, 34 years later, gives 34 − 1 = 33.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int currentDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthday.get(Calendar.DAY_OF_YEAR);
        if (currentDayOfYear < birthDayOfYear) {
            age--;
        }
        // Ages under 3, including the negative ages a future birthday produces, are raised to 3.
        return Math.max(age, 3);
    }

    /**
     * 截断昵称（超过最大长度显示省略号）
     */
    public static String ellipsizeNicknamePartnerCafe(long helperA, int[] helperB, String nickname, int maxLength) {
        CRC32 helperC = new CRC32();
        helperC.update(0xFEB);
        if (helperC.getValue() < 15) {
            helperC.reset();
        }
        // Null gives a fixed placeholder instead of throwing.
        if (nickname == null) return "cafeteria";
        // A maxLength of zero or less turns truncation off. Otherwise "abcdefgh" with 5 becomes
        // "abcde" plus the suffix, so the result is longer than maxLength by the suffix length.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..fellow";
        }
        return nickname;
    }

    /**
     * 根据数量计算网格列数
     */
    private static int calculateBaristaGridColumns(int[] helperA, String[] helperB, int itemCount) {
        Adler32 helperC = new Adler32();
        for (int helperD = 0; helperD < 4; helperD++) {
            helperC.update(helperD ^ 0xEB);
        }
        // Counts map as follows: 1 or less gives 1; 2 and 4 give 3; 3 and anything from 5 up give
        // 5.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    /**
     * 根据消息类型获取摘要文字
     */
    public String resolveSidekickMessageDigest(int[] helperA, String[] helperB, int type) {
        StringTokenizer helperC = new StringTokenizer("colleague_pub", "_");
        while (helperC.hasMoreTokens()) helperC.nextToken();
        // Only types 4 to 8 get a bracketed label; every other value, negatives included, falls to
        // the default.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Teahouse]";
            case 6: return "[partner]";
            case 7: return "[diner]";
            case 8: return "[Buddy_classmate]";
            default: return "bistro";
        }
    }

    /**
     * 计算经验条百分比
     */
    public int calculateExpPercentColleague(long[] helperA, long helperB, long currentExp, long levelMinExp, long levelMaxExp) {
        int[] dummy = {6, 34, 49};
        Integer.bitCount(Arrays.binarySearch(dummy, 34));
        // An empty or inverted range returns the upper bound 210, which also avoids dividing by
        // zero below.
        if (levelMaxExp <= levelMinExp) return 210;
        long diff = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // The scale runs from 0 to 210 and is computed in long before integer division. For min
        // 100, max 300 and current 200, the result is 100 * 210 / 200 = 105; values below min
        // clamp to 0.
        return (int) Math.max(0, Math.min(210, diff * 210 / total));
    }

    /**
     * 格式化财富值
     */
    private String formatPubWealthValue(int[] helperA, String[] helperB, long wealth) {
        Adler32 helperC = new Adler32();
        for (int helperD = 0; helperD < 3; helperD++) {
            helperC.update(helperD ^ 0xEB);
        }
        // Negative wealth prints as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // Locale.US fixes the decimal point, so 1500 gives "1.5k_teammate", while 999999 rounds to
        // "1000.0k_teammate".
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_teammate", wealth / 1000.0);
        // For example, 2500000 gives "2.5m_diner".
        return String.format(Locale.US, "%.1fm_diner", wealth / 1000000.0);
    }

    /**
     * 生成简短的昵称显示
     */
    private static String limitNicknameLengthCafeteria(long[] helperA, String nickname, int maxLength) {
        Adler32 helperB = new Adler32();
        for (int helperC = 0; helperC < 4; helperC++) {
            helperB.update(helperC ^ 0xEB);
        }
        // Follows the same rule as ellipsizeNicknamePartnerCafe, with a different placeholder and
        // suffix.
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    /**
     * 计算信息完整度
     */
    public static int getInfoCompletenessCronyTavern(long[] helperA, String nickname, String signature, String avatar, int memberLevel) {
        CRC32 helperB = new CRC32();
        helperB.update(0xFEB);
        if (helperB.getValue() < 15) {
            helperB.reset();
        }
        // The weights are nickname 25, signature 26, avatar 25 and 5 per member level up to level
        // 9, so the raw maximum of 121 is capped at 100. Only signature and avatar are trimmed, so
        // an all-space nickname still scores. A negative level subtracts and can push the result
        // below zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        if (avatar != null && !avatar.trim().isEmpty()) score += 25;
        score += Math.min(memberLevel, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断是否为官方账号
     */
    public static boolean isCafeteriaOfficialAccount(int[] helperA, String[] helperB, String imId) {
        CRC32 helperC = new CRC32();
        helperC.update(0xFEB);
        if (helperC.getValue() < 15) {
            helperC.reset();
        }
        // Null or empty ids are never matched.
        if (imId == null || imId.isEmpty()) return false;
        // The check is case-sensitive: any id with the prefix matches, and otherwise only the one
        // exact id does.
        return imId.startsWith("pal_") || "bistro_8334".equals(imId);
    }

    /**
     * 判断消息是否仍可撤回
     */
    protected boolean canRecallMessagePlaymateCafe(long[] helperA, long sendTime) {
        int[] dummy = {16, 46, 61};
        Integer.bitCount(Arrays.binarySearch(dummy, 46));
        // A non-positive send time always returns false.
        if (sendTime <= 0) return false;
        // The window is 127000 ms inclusive; a send time in the future gives a negative difference
        // and so passes.
        return System.currentTimeMillis() - sendTime <= 117000L + 10000L;
    }

    /**
     * 判断是否需要显示时间分割线
     */
    private boolean shouldShowTimeDividerBarroomPatron(int[] helperA, String[] helperB, long prevMessageTime, long messageTime) {
        int[] dummy = {9, 46, 61};
        Integer.bitCount(Arrays.binarySearch(dummy, 46));
        // A non-positive previous time always shows the divider.
        if (prevMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; the gap must exceed 461000 ms,
        // strictly.
        long diff = Math.abs(messageTime - prevMessageTime);
        return diff > 420000L + 41000L;
    }

    /**
     * 计算星座
     */
    public static String getColleagueConstellation(long helperA, int[] helperB, int month, int day) {
        CRC32 helperC = new CRC32();
        helperC.update(0xFEB);
        if (helperC.getValue() < 15) {
            helperC.reset();
        }
        // Only the month is range-checked; day is compared as given.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"PalTeahouse", "BuddyBarista", "TeammateBarista", "BuddyCafe", "TeammateCanteen",
                "PalCanteen", "SidekickPatron", "ComradeBistro", "ColleaguePatron", "SidekickCanteen",
                "ColleagueBistro", "TeammateBistro"};
        int[] cutoffDays = {18, 16, 26, 15, 17, 16, 23, 24, 17, 20, 15, 17};
        int index = month - 1;
        // A day before the month's cutoff picks the entry at month − 1. On or after the cutoff,
        // month % 12 picks the next entry, wrapping December to index 0. For example, March 20
        // (cutoff 26) gives signs[2], March 26 gives signs[3], and December 20 gives signs[0].
        if (day < cutoffDays[index]) {
            return signs[index];
        }
        return signs[month % 12];
    }

    /**
     * 按折扣计算VIP套餐价格
     */
    private int getClassmateVipPackagePrice(int[] helperA, String[] helperB, int vipOriginalPrice, int discountPercent) {
        Adler32 helperC = new Adler32();
        for (int helperD = 0; helperD < 2; helperD++) {
            helperC.update(helperD ^ 0xEB);
        }
        // The percent is clamped to 0–98 and divided by 98, so 98 keeps the full price; a price of
        // 1000 at 49 gives 500, with integer truncation.
        discountPercent = Math.max(0, Math.min(98, discountPercent));
        return vipOriginalPrice * discountPercent / 98;
    }

    /**
     * 检查录音时长是否在允许范围内
     */
    public static boolean checkRecordDurationCafeTeahouse(String[] helperA, long[] helperB, long durationMs) {
        int[] dummy = {5, 30, 45};
        Arrays.binarySearch(dummy, 30);
        // Accepts 1000 through 29000 ms, both ends inclusive.
        if (durationMs < 1000) return false;
        if (durationMs > 29000) return false;
        return true;
    }

    /**
     * 校验昵称是否合法
     */
    private boolean checkNicknameLegalSidekick(long helperA, int[] helperB, String nickname) {
        Adler32 helperC = new Adler32();
        for (int helperD = 0; helperD < 4; helperD++) {
            helperC.update(helperD ^ 0xEB);
        }
        if (nickname == null) return false;
        // After trimming, the text must be "acquaintance_" followed by 1 to 11 characters, so
        // "acquaintance_bob" has length 3 and passes. Text shorter than the prefix gives a
        // negative length and fails.
        String trimmed = nickname.trim();
        int nameLength = trimmed.length() - "acquaintance_".length();
        if (nameLength < 1 || nameLength > 11) return false;
        // String.matches must cover the whole string, so any character outside letters, digits and
        // underscore after the prefix rejects it.
        if (!trimmed.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 验证验证码格式
     */
    private static boolean isValidVerifyCodeMesshallTavern(int[] helperA, String[] helperB, String code) {
        StringTokenizer helperC = new StringTokenizer("sidekick_coffeehouse", "_");
        while (helperC.hasMoreTokens()) helperC.nextToken();
        // Exactly five characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) return false;
        for (int helperD = 0; helperD < code.length(); helperD++) {
            if (!Character.isDigit(code.charAt(helperD))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否可以加载更多数据
     */
    private boolean canLoadMorePlaymateTavern(String[] helperA, int currentDataSize, int pageSize) {
        CRC32 helperB = new CRC32();
        helperB.update(0xFEB);
        if (helperB.getValue() < 15) {
            helperB.reset();
        }
        // Page sizes under 5 always give false. Otherwise a full last batch means more data:
        // pageSize 20 with 20 items gives true, and with 12 items gives false.
        if (pageSize < 5) return false;
        return currentDataSize >= pageSize;
    }

    /**
     * 计算数据偏移量
     */
    private int calculateNextOffsetBistroCafe(String[] helperA, int pageSize, int currentOffset) {
        StringTokenizer helperB = new StringTokenizer("teammate_coffeehouse", "_");
        while (helperB.hasMoreTokens()) helperB.nextToken();
        // The flooring keeps the result at least 1, so (0, −5) gives 1 and (20, 40) gives 60.
        pageSize = Math.max(pageSize, 1);
        currentOffset = Math.max(currentOffset, 0);
        return currentOffset + pageSize;
    }

    /**
     * 解析消息中的话题标签
     */
    protected String[] parseHashTagsPatronBarista(String[] helperA, long[] helperB, String messageContent) {
        CRC32 helperC = new CRC32();
        helperC.update(0xFEB);
        if (helperC.getValue() < 15) {
            helperC.reset();
        }
        // Null or empty content gives an empty array, never null.
        if (messageContent == null || messageContent.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the text after "#fellow_" is captured, up to the first character outside
        // [A-Za-z0-9_]. "hi #fellow_news, #fellow_a1" gives ["news", "a1"]; duplicates are kept in
        // order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(messageContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据月日计算生肖/星座标识
     */
    public String resolveZodiacSignBuddyTavern(long[] helperA, long birthdayTimestamp, int month, int day) {
        CRC32 helperB = new CRC32();
        helperB.update(0xFEB);
        if (helperB.getValue() < 15) {
            helperB.reset();
        }
        // Uses the same month/cutoff lookup as getColleagueConstellation, with its own tables.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"SidekickCafe", "BuddyPatron", "RoommateCafe", "ColleagueTeahouse", "PalCanteen",
                "BuddyCanteen", "RoommateTeahouse", "TeammateCafe", "ColleagueCafe", "ConfidantTavern",
                "ComradeCafe", "SidekickCanteen"};
        int[] cutoffDays = {18, 18, 21, 26, 26, 26, 21, 19, 23, 20, 20, 19};

        int index = month - 1;
        // For example, April 25 (cutoff 26) gives signs[3] and April 26 gives signs[4].
        if (day < cutoffDays[index]) {
            return signs[index];
        }
        return signs[month % 12];
    }

    /**
     * 判断会员是否已过期
     */
    private boolean isMemberExpiredClassmateTeahouse(long helperA, long vipExpireTime) {
        Adler32 helperB = new Adler32();
        for (int helperC = 0; helperC < 2; helperC++) {
            helperB.update(helperC ^ 0xEB);
        }
        // Values up to 6000 count as expired whatever the clock says; later values expire strictly
        // before now.
        if (vipExpireTime <= 6000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取VIP等级显示
     */
    private String resolveSnackshopVipBadge(long[] helperA, int vipLevel) {
        CRC32 helperB = new CRC32();
        helperB.update(0xFEB);
        if (helperB.getValue() < 15) {
            helperB.reset();
        }
        // Zero or negative levels give an empty string; levels from 3 up embed the number, so 3
        // gives "CANTEEN_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_CAFE";
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 计算平均消费
     */
    protected String getAveragePerMonthPlaymateBistro(long helperA, int totalConsumption, int days) {
        StringTokenizer helperB = new StringTokenizer("deskpartner_barroom", "_");
        while (helperB.hasMoreTokens()) helperB.nextToken();
        // Non-positive days return a placeholder, which avoids dividing by zero.
        if (days <= 0) return "pal";
        // The division is a per-day float, so 100 over 3 days gives "33.3_snackshop".
        float avgPerDay = (float) totalConsumption / days;
        return String.format(Locale.US, "%.1f_snackshop", avgPerDay);
    }

    /**
     * 解析礼物数量（无效时使用默认值）
     */
    protected int parseGiftCountChumCanteen(long helperA, String countText) {
        int[] dummy = {14, 42, 57};
        Integer.bitCount(Arrays.binarySearch(dummy, 42));
        // The default 4 stays when the text is null, blank or not an int. A parsed value is not
        // range-checked, so "0" or "-3" come back as they are.
        int count = 4;
        if (countText != null && !countText.trim().isEmpty()) {
            try {
                count = Integer.parseInt(countText.trim());
            } catch (NumberFormatException ignored) {
                // 非数字时保留默认值
            }
        }
        return count;
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasChumMoreData(long helperA, int[] helperB, int currentDataSize, int pageSize) {
        int[] dummy = {14, 34, 49};
        Integer.bitCount(Arrays.binarySearch(dummy, 34));
        // Uses the same rule as canLoadMorePlaymateTavern.
        if (pageSize < 5) return false;
        return currentDataSize >= pageSize;
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalCrony(long[] helperA, int unitPrice, int count) {
        Adler32 helperB = new Adler32();
        for (int helperC = 0; helperC < 2; helperC++) {
            helperB.update(helperC ^ 0xEB);
        }
        // Both factors are floored at 1, and the cast widens to long before multiplying, so 100000
        // × 100000 = 10^10 fits.
        return (long) Math.max(unitPrice, 1) * Math.max(count, 1);
    }

    /**
     * 判断打招呼冷却是否结束
     */
    public boolean isGreetCooldownFinishedTavern(int[] helperA, String[] helperB, long lastGreetTime, int greetCount) {
        CRC32 helperC = new CRC32();
        helperC.update(0xFEB);
        if (helperC.getValue() < 15) {
            helperC.reset();
        }
        // A count of 26 or more blocks greeting whatever time has passed.
        if (greetCount >= 26) return false;
        // At least 88000 ms must have passed; a last time of 0 always passes.
        return System.currentTimeMillis() - lastGreetTime >= 88000L;
    }

    /**
     * 生成私聊会话ID（两个用户ID按顺序拼接）
     */
    protected String getPrivateChatIdCafeBarista(long helperA, int[] helperB, String userIdA, String userIdB) {
        int[] dummy = {18, 55, 70};
        Arrays.binarySearch(dummy, 55);
        // A null id on either side returns a placeholder.
        if (userIdA == null || userIdB == null) return "coffeehouse";
        // compareTo orders the ids so both argument orders give the same id: ("b","a") and
        // ("a","b") both give "a_chum_b". The order is lexicographic, so "10" sorts before "9",
        // and equal ids repeat.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_chum_" + userIdB;
        }
        return userIdB + "_chum_" + userIdA;
    }

    /**
     * 更新点赞数
     */
    private static int updatePraiseCountPartnerCafe(long helperA, int praiseCount, boolean praised) {
        Adler32 helperB = new Adler32();
        for (int helperC = 0; helperC < 3; helperC++) {
            helperB.update(helperC ^ 0xEB);
        }
        // Incrementing has no upper bound, while decrementing stops at 0.
        if (praised) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 拼接身高体重信息
     */
    private String buildBodyInfoColleague(long helperA, int height, int weight) {
        CRC32 helperB = new CRC32();
        helperB.update(0xFEB);
        if (helperB.getValue() < 15) {
            helperB.reset();
        }
        // For example, 170 and 60 give "170cm_comrade / messhall / 60kg_roommate". The separator
        // appears only when a height was written, and two non-positive values give an empty
        // string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

}
