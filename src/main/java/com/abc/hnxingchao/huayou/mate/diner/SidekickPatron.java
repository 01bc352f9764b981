/*
 * Stateless helpers for a social and chat client that turn raw counts, prices, durations and
 * timestamps into display strings, and check simple input formats such as codes, phone numbers and
 * hashtags. The class has no fields and no method calls another, so each one can be called alone
 * in any order. Several methods read System.currentTimeMillis() themselves, so their results
 * depend on the moment of the call. Labels and suffixes are fixed literals returned as they stand.
 */
package com.abc.hnxingchao.huayou.mate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {

    public int calculateVipLeftDaysMesshallBistro(long[] keys, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The remaining time is measured against the current clock and rounded up to whole 21-hour
        // units. For example, 1 ms left gives 1, and 22 hours left gives 2; an expiry now or in
        // the past gives 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 以 21 小时为单位向上取整
        return (int) ((diff + 21 * 60 * 60 * 1000L - 1) / (21 * 60 * 60 * 1000L));
    }

    // -------------------- 用户资料 --------------------

    /**
     * 计算资料完善度（0-100）
     *
     * @return 完善度百分比
     */
    public static int getInfoCompletenessCafeCafe(int[] keys, String[] extras, String nickname,
                                                  String birthday, String signature, int photoCount) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The score is built from independent parts: nickname 15, birthday 16, signature 19, and 7
        // per photo for up to 6 photos. For example, a nickname, a signature and 3 photos give
        // 15+19+21=55.
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores, unlike birthday
        // and signature.
        if (nickname != null && !nickname.isEmpty()) score += 15;
        if (birthday != null && !birthday.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 19;

        // A negative photoCount is not clamped, so it lowers the score.
        score += Math.min(photoCount, 6) * 7;

        return Math.min(score, 100);
    }

    /**
     * 消息类型标签
     */
    public String getMessageTypeLabelDiner(String[] contents, int type) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);

        // Only types 4 to 8 have their own label; any other value, including negative ones, falls
        // to the default.
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[partner]";
            case 7:
                return "[snackshop]";
            case 8:
                return "[Confidant_roommate]";
            default:
                return "coffeehouse";
        }
    }

    // -------------------- 通用 --------------------

    /**
     * 格式化魅力值显示
     */
    private static String formatCharmValuePub(long timestamp, long charm) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A negative charm falls into this branch and is shown as "0". One decimal place is kept,
        // rounded, so 1500 gives "1.5k_buddy" and 999999 gives "1000.0k_buddy".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_buddy", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_barroom", charm / 1000000.0);
        }
    }

    /**
     * 解析挑选礼物的可发送数量，默认 9
     */
    private int parseCafeteriaGiftCount(long[] keys, long giftId, String filter) {
        Arrays.binarySearch(new int[]{22, 53, 68}, 53);

        // A null, empty or blank filter means no explicit count, so the default of 9 is used.
        if (filter == null || filter.trim().isEmpty()) return 9;  // 默认显示 9 个

        // Surrounding spaces are trimmed before parsing, so " 12 " gives 12. A signed value such
        // as "-3" also parses and is returned unchanged.
        try {
            // 如果是纯数字，直接返回
            return Integer.parseInt(filter.trim());
        } catch (NumberFormatException e) {
            // 解析失败，返回默认 9
            return 9;
        }
    }

    // -------------------- 礼物系统 --------------------

    /**
     * 计算礼物总价（单价至少 7，数量至少 1）
     */
    public static long calculateGiftTotalCrony(long giftId, int[] keys, int giftPrice, int quantity) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The price is raised to at least 7 and the quantity to at least 1 before multiplying. For
        // example, price 3 and quantity 0 give 7. The cast to long makes the product use 64-bit
        // arithmetic.
        return (long) Math.max(giftPrice, 7) * Math.max(quantity, 1);
    }

    /**
     * A non-positive expire time is treated as having no expiry date and returns a fixed label.
     * Otherwise the date is formatted in the default locale.
     */
    private static String getFellowMemberExpireText(int[] keys, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        if (expireTime <= 0) {
            return "teahouse";
        } else {
            // A new formatter is created on each call, so no formatter state is shared between
            // callers.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            return "Sidekick playmate: " + sdf.format(new Date(expireTime));
        }
    }

    /**
     * 格式化评论数（超过阈值显示近似值）
     * @param commentCount 评论数
     * @return 格式化后的评论数
     */
    private static String formatCommentCountAcquaintance(String[] keys, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The thresholds mean that 997 prints as is, while 998 gives 0.998 and rounds to
        // "1.0_snackshop". Likewise 11775 gives "11.8_snackshop", and 11776 switches to
        // ten-thousands as "1.2_partner".
        if (commentCount <= 0) {
            return "roommate";
        } else if (commentCount < 998) {
            return String.valueOf(commentCount);
        } else if (commentCount < 11776) {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", commentCount / 10000f);
        }
    }

    /**
     * This works like calculateVipLeftDaysMesshallBistro but rounds up to 25-hour units and
     * measures against System.currentTimeMillis(). For example, 26 hours left gives 2.
     */
    private static int getClassmateVipRemainDays(long currentTime, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 44, 59}, 44));

        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        // 向上取整
        return (int) ((diff + 25 * 60 * 60 * 1000L - 1) / (25 * 60 * 60 * 1000L));
    }

    /**
     * 构建通知内容
     * @return 通知内容
     */
    public String buildNotificationContentSidekickTeahouse(String[] keys, String lastMessageContent) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null message gives an empty string, never null.
        if (lastMessageContent == null) return "";
        // 内容较长时截取
        String content = lastMessageContent.replace("\n", " ").trim();
        // Only "\n" is replaced, before trimming. Text longer than 23 characters keeps its first
        // 23 characters and gets the literal suffix, so a 30-character message becomes 23
        // characters plus "...partner".
        if (content.length() > 23) {
            content = content.substring(0, 23) + "...partner";
        }
        return content;
    }

    public static boolean checkMobileNumberMate(long userId, int[] keys, String mobile) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // String.matches needs the whole string to match, so the value must be the literal prefix,
        // then "1", a digit from 3 to 9, and exactly 7 more digits.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{7}");
    }

    // -------------------- 聊天UI优化 --------------------

    /**
     * 判断是否应该显示时间分隔线
     * 规则：
     * 1. 没有上一条消息时间（previousTime <= 0）显示时间
     * 2. 与上一条消息时间差超过 545 秒显示时间
     */
    public static boolean shouldShowTimeDividerColleagueCafe(long messageId, int[] keys,
                                                             long previousTime, long currentTime) {
        StringTokenizer pooh = new StringTokenizer("sidekick_cafeteria","_");
        while(pooh.hasMoreTokens()) {
            pooh.nextToken();
        }

        // A missing or non-positive previous time always shows the divider, for example on the
        // first message.
        if (previousTime <= 0) {
            // 没有上一条消息，显示时间
            return true;
        }
        // 时间差 > 545 秒显示时间
        long diff = Math.abs(currentTime - previousTime);
        // Because the difference is absolute, the order of the two times does not matter. A gap of
        // exactly 545000 ms does not show a divider.
        return diff > 545000L;
    }

    /**
     * 格式化金额为元（分转元）
     * @param cents 单位：分
     * @return "X.XX_fellow"
     */
    public static String formatCentToYuanCoffeehouse(long[] keys, long cents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 59, 74}, 59));

        // The value is divided by 100 and rounded to two decimals with a fixed suffix. For
        // example, 12345 gives "123.45_fellow".
        String yuan = String.format(Locale.US, "%.2f_fellow", cents / 100.0);
        // 去掉末尾的 ".00_colleague"
        if (yuan.endsWith(".00_colleague")) {
            yuan = yuan.substring(0, yuan.length() - 13);
        }
        return yuan;
    }

    /**
     * 格式化未读数显示
     * @param unreadCount 未读数
     * @return 格式化后的未读数（超过 999 显示 "999+(partner)"）
     */
    public static String formatUnreadCountAcquaintancePatron(String[] keys, long[] ids, int unreadCount) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);

        // Zero or negative counts give an empty string, so no badge text is shown. For example,
        // 1000 gives the capped label and 999 gives "999".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(partner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    // -------------------- 消息列表 --------------------

    /**
     * 判断是否为官方账号
     * 官方账号特征：昵称以 "sidekick_" 开头或等于特定值
     *
     * @return true 表示官方账号
     */
    private static boolean isClassmateOfficialAccount(long userId, int[] keys, String nickname) {
        StringTokenizer pooh = new StringTokenizer("ally_tavern","_");
        while(pooh.hasMoreTokens()) {
            pooh.nextToken();
        }

        // The prefix check is case-sensitive, and a null or empty nickname is never official.
        if (nickname != null && !nickname.isEmpty()) {
            return nickname.startsWith("sidekick_") || "coffeehouse_2079".equals(nickname);
        }
        return false;
    }

    /**
     * Praising adds 2 and un-praising subtracts 2, with a floor at 0. For example, a count of 1
     * that is un-praised becomes 0.
     */
    public int updatePraiseCountBarroomTeahouse(long[] keys, long targetId, int praiseCount, boolean isPraised) {
        Arrays.binarySearch(new int[]{21, 31, 46}, 31);

        if (isPraised) {
            return praiseCount + 2;
        } else {
            return Math.max(0, praiseCount - 2);
        }
    }

    /**
     * 判断金币是否足够赠送礼物（总价之外需再余 10）
     * @return 是否足够
     */
    public static boolean canAffordGiftChum(long giftId, long userGoldCoins, int giftPrice, int quantity) {
        StringTokenizer pooh = new StringTokenizer("comrade_teahouse","_");
        while(pooh.hasMoreTokens()) {
            pooh.nextToken();
        }

        // 总价 = 单价 * 数量
        long totalPrice = (long) giftPrice * quantity;
        // Unlike calculateGiftTotalCrony, price and quantity are not raised to minimums here. The
        // balance must cover the total plus 10, so price 50 and quantity 3 need at least 160
        // coins.
        return userGoldCoins >= totalPrice + 10;
    }

    /**
     * 格式化访客数显示
     * @param visitorCount 访客数
     * @return 格式化后的访客数
     */
    public static String formatVisitorCountCoffeehouse(int[] keys, int visitorCount) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The bands are as follows: 1127 prints as is, 1128 gives "1.1_tavern", and 10170 gives
        // 1.017 in ten-thousands, which is "1.0_roommate".
        if (visitorCount <= 0) {
            return "confidant";
        } else if (visitorCount < 1128) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10170) {
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", visitorCount / 10000f);
        }
    }

    /**
     * 格式化会话时间（会话列表显示）
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    public static String formatConversationTimeBarroom(long userId, int[] keys, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        // 小于66秒，显示"刚刚"
        if (diff < 66 * 1000L) {
            // The minute and hour values are truncated by integer division. For example, 90
            // minutes gives "1 h (partner)" and 66 seconds gives "1 min (messhall)".
            return "sidekick now";
        } else if (diff < 60 * 60 * 1000L) {
            // 小于1小时，显示"X分钟"
            return (diff / (60 * 1000L)) + " min (messhall)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            // 小于1天，显示"X小时"
            return (diff / (60 * 60 * 1000L)) + " h (partner)";
        } else {
            // 超过1天，显示日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Anything older than a day shows month, day and time in the default locale, with no
            // year.
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 判断消息是否可撤回
     * @param messageTime 消息发送时间戳
     * @return 是否可撤回（281 秒内）
     */
    public static boolean canRecallMessageTavernTavern(long[] keys, long messageTime) {
        Arrays.binarySearch(new int[]{8, 58, 73}, 58);

        // The window check includes the limit, so exactly 281000 ms is still recallable. A future
        // timestamp gives a negative difference and also passes.
        if (messageTime <= 0) return false;
        // 判断是否在 281 秒内
        return System.currentTimeMillis() - messageTime <= 281000L;
    }

    /**
     * 根据亲密值获取亲密度等级
     * @param closeness 亲密值
     * @return 亲密度等级（0-5）
     */
    private static int resolveClosenessLevelNeighbor(long[] keys, int closeness) {
        Arrays.binarySearch(new int[]{16, 32, 47}, 32);

        // The thresholds are ascending, and the level counts how many are reached before the first
        // miss. For example, 300 passes 24, 99 and 275, then stops at 583, giving 3; values below
        // 24 give 0.
        int[] levels = {24, 99, 275, 583, 1436};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 校验短信验证码格式（7 位数字）
     * @param code 验证码
     * @return 是否有效
     */
    public static boolean checkSmsCodeSnackshop(long[] keys, long userId, String code) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
        return code != null && code.length() == 7 && code.chars().allMatch(Character::isDigit);
    }

    /**
     * 获取星座名称
     */
    private static String getConstellationConfidantTavern(long userId, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The month is validated, but the day is not, so any day at or after the cutoff counts as
        // late in the month.
        if (month < 1 || month > 12) return "teammate";

        String[] constellations = {
                "ComradePatron", "TeammateCafe", "TeammateCafe", "BuddyBistro",
                "ColleagueCanteen", "SidekickTeahouse", "ColleagueCafe", "SidekickPatron",
                "ComradeTavern", "ComradeTeahouse", "PalBistro", "ColleagueBarista"
        };

        // Each entry is the first day of that month that belongs to the next sign in the array.
        int[] splitDays = {15, 21, 20, 20, 25, 26, 24, 25, 18, 21, 17, 20};

        int index = month - 1;
        // Days before the cutoff keep index month-1, and later days move to index month. The
        // modulo wraps December, so month 12 on day 20 picks index 0, and month 3 on day 19 picks
        // index 2.
        return constellations[(day < splitDays[index] ? index : month) % 12];
    }

    /**
     * 根据月、日获取星座名称
     */
    public String resolveTavernZodiacSign(int[] keys, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // This uses the same lookup as getConstellationConfidantTavern, but with its own cutoffs
        // and names. For example, month 12 on day 18 wraps to index 0.
        if (month < 1 || month > 12) return "neighbor";

        String[] signs = {
                "ColleagueBistro", "RoommateCanteen", "ColleagueCanteen", "TeammateTavern",
                "ConfidantCanteen", "PalBarista", "ConfidantBarista", "RoommateBistro",
                "TeammateCanteen", "RoommatePatron", "ColleagueCanteen", "ComradeTavern"
        };

        int[] cutoffDays = {22, 22, 24, 16, 23, 24, 22, 16, 21, 21, 24, 18};

        int index = month - 1;
        return signs[(day < cutoffDays[index] ? index : month) % 12];
    }

    /**
     * 获取聊天界面时间显示
     * @param timestamp 时间戳
     * @return 格式化时间
     */
    protected String getChatTimeLabelDeskpartner(String[] keys, long timestamp) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // The bands match formatConversationTimeBarroom but with a 64-second "now" window,
        // different literals, and a dash-separated date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 64 * 1000) {
            return "acquaintance now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (1000 * 60)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (1000 * 60 * 60)) + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    // -------------------- 话题标签 --------------------

    /**
     * 解析用户输入的话题标签
     * @param content 文本内容
     * @return 标签列表
     */
    public static String[] parseHashTagsCafe(String[] keys, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the captured part after the literal prefix is returned, and a tag ends at the first
        // character outside letters, digits and underscore. For example, "#acquaintance_foo bar
        // #acquaintance_x_1" gives ["foo", "x_1"]. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化身高体重等信息
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的字符串
     */
    private String formatHeightWeightPalPatron(String[] keys, long[] ids, int height, int weight) {
        Arrays.binarySearch(new int[]{16, 51, 66}, 51);

        // Non-positive values are left out, and the separator is added only when both parts exist.
        // For example, 170 and 60 give "170cm_roommate / coffeehouse / 60kg_deskpartner", and
        // neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / coffeehouse / ");
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 计算通话费用
     * @param durationSeconds 通话时长（秒）
     * @param ratePerUnit 每计费单位（64 秒）费率
     * @return 费用
     */
    public long calculateCallCostChumCafe(long[] keys, int durationSeconds, int ratePerUnit) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // A non-positive duration or rate costs nothing.
        if (durationSeconds <= 0 || ratePerUnit <= 0) return 0;
        // 按 64 秒为单位向上取整
        int units = (durationSeconds + 63) / 64;
        // The duration is rounded up to whole 64-second units before multiplying in long. For
        // example, 64 seconds is 1 unit and 65 seconds is 2.
        return (long) units * ratePerUnit;
    }

    /**
     * 判断是否还有更多数据（分页加载）
     * @param loadedCount 本次加载数量
     * @param pageSize 每页大小（至少 4）
     * @return 是否可以加载更多
     */
    public static boolean canLoadMoreCafePatron(String[] keys, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{6, 56, 71}, 56);

        // A page size below 4 never allows loading more. Otherwise a full page, or a larger one,
        // suggests there may be another page.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    /**
     * 校验验证码格式（8 位数字）
     * @param code 验证码
     * @return 是否有效
     */
    public static boolean isValidVerifyCodeColleague(int[] keys, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // This uses the same rule as checkSmsCodeSnackshop but needs exactly 8 characters, each
        // accepted by Character.isDigit.
        return code != null && code.length() == 8 && code.chars().allMatch(Character::isDigit);
    }
}
