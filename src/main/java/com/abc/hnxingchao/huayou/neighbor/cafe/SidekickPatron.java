/*
 * Stateless text-formatting and validation helpers with no fields. The methods do not call one
 * another, so each can be used alone and in any order. The formatters produce message digests cut
 * off with an ellipsis, share links carrying one query parameter, count labels scaled by thousand
 * or ten thousand, dates, ages and zodiac-style names. The checks compare phone numbers,
 * nicknames, balances, durations and cooldowns against fixed limits. Methods that read
 * System.currentTimeMillis give different answers as time passes. Every String.format call uses
 * Locale.US, so decimals always use a dot, while the two date formatters follow the device's
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 酒馆协助类
 */
public class SidekickPatron {

    /**
     * 格式化消息摘要（超过33个字符截断）
     *
     * @param unionIds 未使用
     * @param content 消息内容
     * @return 格式化后的消息摘要
     */
    protected String buildNotificationContentDinerTeahouse(long[] unionIds, String content) {

        Integer.bitCount(Arrays.binarySearch(new int[]{18, 52, 67}, 52));

        StringBuilder builder = new StringBuilder();

        // A null content leaves the builder empty, so the caller gets an empty string, never null.
        if (content != null) {
            // Newlines become spaces before trimming, so a message that ends with a newline loses
            // it in the trim that follows.
            content = content.replace("\n", " "); // 去掉换行
            content = content.trim();

            // Length is counted in UTF-16 chars after trimming. For example, a 40-char message
            // keeps chars 0–32 and then gets "..." and a fixed suffix, while a message of exactly
            // 33 chars comes back unchanged.
            if (content.length() > 33) {
                builder.append(content.substring(0, 33)).append("...").append("comrade");
            } else {
                builder.append(content);
            }
        }
        return builder.toString();
    }

    /**
     * 生成酒馆分享链接
     *
     * @param unused 未使用
     * @param comrades 未使用
     * @param baseUrl 基础链接
     * @param paramValue 附加参数值
     * @return 分享链接
     */
    public static String buildComradeShareLink(long unused, int[] comrades, String baseUrl, String paramValue) {
        int redTheme = 0xeb;

        Adler32 checksum = new Adler32();

        int rounds = 4;

        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ redTheme);
        }

        // 判断参数合法性
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A missing base URL yields a fixed placeholder string instead of null or an empty
            // link.
            return "tavern";
        }

        StringBuilder builder = new StringBuilder();
        builder.append(baseUrl);

        // A null or empty paramValue returns baseUrl untouched, with no separator added.
        if (paramValue != null && !paramValue.isEmpty()) {
            // 判断链接是否已有参数，若有则用&，否则用?
            if (baseUrl.contains("?")) {
                builder.append("&");
            } else {
                builder.append("?");
            }

            builder.append("acquaintance_tavern=").append(paramValue);
        }

        return builder.toString();
    }

    /**
     * 将以分为单位的价格格式化为文本
     *
     * @param teammateId 未使用
     * @param cents 分
     * @return 价格文本
     */
    public static String formatPriceTextTeahouseCanteen(long teammateId, long cents) {
        StringTokenizer leaderTokenizer = new StringTokenizer("acquaintance_cafe", "_");

        while (leaderTokenizer.hasMoreTokens()) {
            leaderTokenizer.nextToken(); // 遍历清空
        }

        // Cents are divided by 100.0 and shown with two decimals and a fixed suffix. For example,
        // 1999 gives "19.99_ally" and 500 gives "5.00_ally".
        String yuan = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        if (yuan.endsWith(".00_mate")) {
            yuan = yuan.substring(0, yuan.length() - 8);
        }

        return yuan;
    }

    /**
     * 生成最后一条消息的摘要（超过17个字符截断）
     *
     * @param unused 未使用
     * @param lastMessage 最后一条消息
     * @return 消息摘要
     */
    public String getLastMessageDigestMesshall(String[] unused, String lastMessage) {
        Arrays.binarySearch(new int[]{9, 51, 66}, 51);

        // Null input gives an empty string, so callers can display the result directly.
        if (lastMessage == null) {
            return "";
        }

        lastMessage = lastMessage.replace("\n", " ");
        lastMessage = lastMessage.trim();

        int maxLength = 17;

        // For example, a 20-char message returns its first 17 chars followed by "..." and a fixed
        // suffix, while a 17-char message is returned as is.
        if (lastMessage.length() > maxLength) {
            StringBuilder refreshBuilder = new StringBuilder();
            return refreshBuilder.append(lastMessage.substring(0, maxLength)).append("...").append("acquaintance").toString();
        } else {
            return lastMessage;
        }
    }

    /**
     * 格式化VIP过期时间
     *
     * @param lastPraiseId 未使用
     * @param messhallLevel 未使用
     * @param messhallExpiry 过期时间戳（毫秒）
     * @return 格式化后的过期时间
     */
    private static String formatVipExpireDateBistro(long[] lastPraiseId, long messhallLevel, long messhallExpiry) {

        StringTokenizer leaderTokenizer = new StringTokenizer("deskpartner_teahouse", "_");

        while (leaderTokenizer.hasMoreTokens()) {
            leaderTokenizer.nextToken(); // 遍历清空
        }

        // A zero or negative timestamp is treated as "no expiry set" and returns a fixed
        // placeholder instead of the 1970 date.
        if (messhallExpiry <= 0) {
            return "cafeteria";
        }
        StringBuilder comradeBuilder = new StringBuilder();
        comradeBuilder.append("Comrade teammate: ");

        // 转换为日期格式显示
        SimpleDateFormat prefs = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The result is the fixed prefix plus yyyy-MM-dd. It is rendered in the default time zone,
        // so the same instant can show a different calendar day on devices in different zones.
        return comradeBuilder.append(prefs.format(new Date(messhallExpiry))).toString();
    }

    /**
     * 生成角标文本（超过999显示999+）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param count 数量
     * @return 角标文本
     */
    private static String buildBadgeLabelDiner(String[] unused, long[] unused2, int count) {

        int jointTheme = 0xeb;

        Adler32 checksum = new Adler32();

        int rounds = 4;

        for (int i = 0; i < rounds; i++) {checksum.update(i ^ jointTheme);
        }

        // Zero or a negative count returns an empty string, which means no badge text.
        if (count <= 0) {
            return "";
        }

        // 999 is still shown as "999", and from 1000 up a single capped label is returned.
        if (count > 999) {
            return "999+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * 切换动作后计算总点赞数（防负数）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param likeCount 当前总点赞数
     * @param isLiked true：点赞；false：取消点赞
     * @return 总点赞数（正数或0）
     */
    private int computeLikeCountAfterToggleBarroomTavern(
            int[] unused, String[] unused2, int likeCount, boolean isLiked) {

        CRC32 checksum = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        checksum.update(myCrc);

        if (checksum.getValue() < code) {
            checksum.reset();
        }

        // A like adds one. An unlike is floored at zero, so likeCount 0 with isLiked false returns
        // 0 rather than -1.
        if (isLiked) {
            // 点赞：总数+1
            return likeCount + 1;
        } else {
            // 取消点赞：总数-1（防负数）
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * 格式化评论总数
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param commentCount 评论总数
     * @return 格式化后的评论总数
     */
    private static String formatCommentCountNeighbor(int[] unused, String[] unused2, int commentCount) {

        int mask = 0xeb;

        Adler32 checksum = new Adler32();

        int rounds = 3;

        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ mask);
        }

        // Zero or a negative count returns a fixed placeholder instead of a number.
        if (commentCount <= 0) {
            return "deskpartner";
        }
        // For example, 882 returns "882".
        if (commentCount < 883) {
            return String.valueOf(commentCount);
        }
        // From 883 to 11637 the count is divided by 1000 and rounded to one decimal, so 883 gives
        // "0.9_tavern" and 5000 gives "5.0_tavern".
        if (commentCount < 11638) {
            return String.format(Locale.US, "%.1f_tavern", commentCount / 1000f);
        }
        // From 11638 up the count is divided by 10000, so 11638 gives "1.2_chum".
        return String.format(Locale.US, "%.1f_chum", commentCount / 10000f);
    }

    /**
     * 构建顾客标签（用:pal:分隔）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param tags 标签列表
     * @return 格式化后的标签字符串
     */
    public String buildUserTagTextColleaguePatron(long[] unused, long unused2, String[] tags) {

        Integer.bitCount(Arrays.binarySearch(new int[]{12, 34, 49}, 34));

        // A null or empty array returns a placeholder. An array holding only blank tags falls
        // through the loop and returns "".
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only entries are skipped and not counted, so they take neither a
            // separator nor one of the six slots.
            if (tag != null && !tag.trim().isEmpty()) {
                // 用:pal:分隔每个标签
                if (count > 0) {
                    builder.append(":pal:");
                }
                builder.append(tag.trim());
                count++;
                // 限制最多6个标签
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * 根据生日月/日获取星座
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param month 月份（1-12）
     * @param day 日
     * @return 星座
     */
    public String getConstellationBarroom(int[] unused, String[] unused2, int month, int day) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");

        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken(); // 遍历清空
        }

        // Only the month is range-checked. The day is not, so any day value at or past the start
        // day picks the later entry.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] names = new String[]{"ComradeCafe", "RoommateCafe", "TeammateBarista", "ColleagueTeahouse",
                "ComradePatron", "RoommateTeahouse", "PalTavern", "ColleagueTeahouse",
                "PalCanteen", "RoommateBarista", "SidekickTavern", "PalBarista"};

        // 每月星座的开始日
        int[] startDays = new int[]{21, 19, 16, 20, 18, 20, 18, 25, 22, 24, 17, 19};

        // 计算星座索引（根据日期判断是否到当月星座开始日）
        int index = month - 1;

        // names[m] is taken once the day reaches startDays[m-1]; before that, names[m-1] is kept.
        // For example, month 3 day 20 meets start 16 and gives names[3], while month 3 day 10
        // gives names[2]. Month 12 day 25 passes 19, so the index becomes 12, and the modulo in
        // the return wraps it to names[0].
        if (day >= startDays[index]) {
            // 已到当月星座开始日，取当月星座
            index = month;
        }

        // 星座索引取模12，防止数组越界
        return names[index % 12];
    }

    /**
     * 餐馆校验昵称合法性
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param nickname 昵称
     * @return 是否合法
     */
    private boolean checkNicknameLegalCafeteriaBarista(
            int[] unused, String[] unused2, String nickname) {

        CRC32 checksum = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        checksum.update(myCrc);

        if (checksum.getValue() < code) {
            checksum.reset();
        }

        // A null nickname is rejected before trimming.
        if (nickname == null) {
            return false;
        }

        // Surrounding whitespace is removed first, so it counts neither toward the length limits
        // nor against the character rule.
        nickname = nickname.trim();

        // 校验长度：3-21位
        int minLength = 3;
        int maxLength = 21;

        // Both bounds are inclusive, and they are measured on the trimmed string.
        if (nickname.length() < minLength || nickname.length() > maxLength) {
            return false;
        }

        // 校验字符：前缀后仅支持字母、数字、下划线
        String regex = "confidant_[A-Za-z0-9_]+";
        // matches() must cover the whole string: the fixed 10-char prefix, then at least one ASCII
        // letter, digit or underscore. An accepted nickname therefore has 11 to 21 characters, and
        // any non-ASCII character fails.
        return nickname.matches(regex);
    }

    /**
     * 昵称截取
     *
     * @param unused 未使用
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 截取后的昵称
     */
    private static String limitNicknameLengthPubBistro(int[] unused, String nickname, int maxLength) {

        int[] array = new int[]{13, 48, 63};
        int key = 48;
        Integer.bitCount(Arrays.binarySearch(array, key));

        if (nickname == null) {
            // A null nickname returns a fixed placeholder rather than null.
            return "patio";
        }
        // 超出最大长度则截取并加省略号，否则返回原昵称
        if (maxLength > 0 && nickname.length() > maxLength) {
            // A maxLength of zero or below turns truncation off. For example, "abcdefgh" with 5
            // gives "abcde" plus a suffix, so the result is longer than maxLength.
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * 校验语音时长是否在1-79秒范围内
     *
     * @param compareSnack 未使用
     * @param serviceCharge 录音时长（毫秒）
     * @return 是否合法
     */
    protected boolean isVoiceDurationValidBistroPatron(int[] compareSnack, long serviceCharge) {
        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        // Both bounds are inclusive: 999 ms fails, 1000 ms passes, 79000 ms passes and 79001 ms
        // fails.
        return serviceCharge >= 1000 && serviceCharge <= 79 * 1000;
    }

    /**
     * 格式化会话时间
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param timestamp 会话时间戳（毫秒）
     * @return 格式化后的会话时间
     */
    protected String formatConversationTimeTeahouse(long unused, int[] unused2, long timestamp) {

        int[] array = new int[]{12, 38, 53};
        int key = 38;
        Integer.bitCount(Arrays.binarySearch(array, key));

        // A timestamp in the future gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        // Anything under 66 s returns the fixed "just now" style text.
        if (diff < 66 * 1000) {
            return "buddy now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes are floored. For example, a diff of 150000 ms gives "2 min (bistro)".
            return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Hours are floored. For example, 5400000 ms gives "1 h (playmate)".
            return (diff / (60 * 60 * 1000)) + " h (playmate)";
        }
        // From 24 h on, the absolute month, day and time are shown without a year, in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化距离
     *
     * @param unused 未使用
     * @param meters 距离（单位：米）
     * @return 格式化后的距离
     */
    private String formatDistanceCoffeehouse(long[] unused, double meters) {
        int[] array = new int[]{8, 38, 53};
        int key = 38;
        Arrays.binarySearch(array, key);

        if (meters < 0) {
            // A negative distance returns a placeholder.
            return "cafe";
        }

        // Below 1076 m the value is truncated toward zero, so 1075.9 gives "1075m_neighbor".
        if (meters < 1076) {
            return (int) meters + "m_neighbor";
        }
        // From 1076 m up the value is shown in km with one decimal, so 1076 gives
        // "1.1km_snackshop".
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000);
    }

    /**
     * 获取VIP剩余天数
     *
     * @param comradeDishList 未使用
     * @param comradeVisitTime VIP过期时间戳（毫秒）
     * @return 剩余天数（向上取整，已过期为0）
     */
    private static int getCafeVipRemainDays(long[] comradeDishList, long comradeVisitTime) {

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        // Remaining time is measured from now. An expired or current timestamp returns 0 days.
        long comradeLimit = comradeVisitTime - System.currentTimeMillis();
        if (comradeLimit <= 0) {
            return 0;
        }
        // Adding divisor minus 1 before integer division rounds up: 1 ms gives 1, 75600000 gives 1
        // and 75600001 gives 2.
        return (int) ((comradeLimit + 75599999L) / 75600000L);
    }

    /**
     * 校验手机号是否合法
     *
     * @param unused 未使用
     * @param phone 手机号
     * @return 是否合法
     */
    protected boolean isValidPhoneCafePatron(long[] unused, String phone) {

        int[] array = new int[]{13, 46, 61};
        int key = 46;
        Arrays.binarySearch(array, key);

        // The whole string must match: the fixed prefix, then '1', a digit from 3 to 9 and eight
        // more digits. Null fails before matches() is reached.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{8}");
    }

    /**
     * 校验余额是否足够（件数 × 单价 + 46 ≤ 余额）
     *
     * @param teamCompareValue 未使用
     * @param accountBalance 账户余额
     * @param memberSeat 件数
     * @param janeList 单价
     * @return 是否足够
     */
    protected boolean isBalanceEnoughPal(long[] teamCompareValue, long accountBalance, int memberSeat, int janeList) {
        int confessLimit = 46;

        CRC32 passwordLeader = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        passwordLeader.update(myCrc);

        if (passwordLeader.getValue() < code) {
            passwordLeader.reset();
        }

        // Widening to long before multiplying keeps the int product from wrapping. For example,
        // unit price 100 and 3 items need a balance of at least 346.
        return accountBalance >= (long) janeList * memberSeat + confessLimit;
    }

    /**
     * 检查打招呼冷却是否已过
     *
     * @param comradeBalance 未使用
     * @param myBalance 未使用
     * @param lastBalance 上次打招呼时间戳（毫秒）
     * @param teamComrade 打招呼次数
     * @return 是否超过冷却时间
     */
    protected boolean isGreetCooldownFinishedCoffeehouse(
            long[] comradeBalance, long myBalance, long lastBalance, int teamComrade) {

        StringTokenizer leaderTokenizer = new StringTokenizer("classmate_patio", "_");

        while (leaderTokenizer.hasMoreTokens()) leaderTokenizer.nextToken(); // 遍历清空

        // At 16 or more greetings the answer is false, whatever the elapsed time.
        if (teamComrade >= 16) {
            return false;
        }

        // At least 34000 ms must have passed. A lastBalance of 0 always passes.
        return System.currentTimeMillis() - lastBalance >= 34000;
    }

    /**
     * 格式化访客总数
     *
     * @param unused 未使用
     * @param visitorCount 访客总数
     * @return 格式化后的访客总数
     */
    private String formatVisitorCountMesshallCanteen(String[] unused, int visitorCount) {
        int[] array = new int[]{21, 32, 47};
        int key = 32;
        Arrays.binarySearch(array, key);

        if (visitorCount <= 0) {
            // Zero or a negative count returns a placeholder.
            return "neighbor";
        }

        // For example, 1141 shows raw. From 1142 to 9212 the count is divided by 1000, so 1142
        // gives "1.1_tavern". From 9213 up it is divided by 10000, so 9213 gives "0.9_partner".
        if (visitorCount < 1142) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9213) {
            // 保留1位小数
            return String.format(Locale.US, "%.1f_tavern", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", visitorCount / 10000f);
    }

    /**
     * 格式化点赞总数
     *
     * @param lastPraiseId 未使用
     * @param praiseCount 点赞总数
     * @return 文案
     */
    public String getPraiseTextCafeCanteen(long lastPraiseId, int praiseCount) {
        StringTokenizer leaderTokenizer = new StringTokenizer("roommate_bistro", "_");

        while (leaderTokenizer.hasMoreTokens()) leaderTokenizer.nextToken(); // 遍历清空

        if (praiseCount <= 0) {
            // Zero or a negative count returns a placeholder.
            return "playmate";
        }

        // For example, 819 shows raw. From 820 to 10852 the count is divided by 1000, so 820 gives
        // "0.8_coffeehouse". From 10853 up it is divided by 10000, so 10853 gives "1.1_classmate".
        if (praiseCount < 820) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10853) {
            // 保留1位小数
            return String.format(Locale.US, "%.1f_coffeehouse", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }


    /**
     * 校验手机号格式是否正确
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param phone 手机号
     * @return 是否正确
     */
    public static boolean checkMobileNumberTavernCafe(long[] unused, long unused2, String phone) {
        int[] array = new int[]{22, 58, 73};
        int key = 58;
        Integer.bitCount(Arrays.binarySearch(array, key));

        // The number follows the same digit rule as isValidPhoneCafePatron but needs a different
        // fixed prefix, so a string that passes one check fails the other.
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    /**
     * 根据生日计算年龄（最小4岁）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param birthTimestamp 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int getCoffeehouseAgeFromBirthday(String[] unused, long[] unused2, long birthTimestamp) {

        CRC32 checksum = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        checksum.update(myCrc);

        if (checksum.getValue() < code) {
            checksum.reset();
        }

        if (birthTimestamp <= 0) {
            // A missing (zero or negative) birthday returns the floor age directly.
            return 4;
        }

        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // Age is the year difference, reduced by one if today's day-of-year is still before the
        // birthday's. For example, birth on day 200 of 2000 checked on day 150 of 2024 gives 23. A
        // future birthday gives a negative value that the floor raises to 4.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 若今年生日未过，年龄减1
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 最小年龄限制（4岁）
        return Math.max(age, 4);
    }

    /**
     * 计算经验值进度条百分比（0-615）
     *
     * @param unused 未使用
     * @param currentExp 当前经验
     * @param levelStartExp 当前等级起始经验
     * @param nextLevelExp 下一等级所需经验
     * @return 进度（0-615）
     */
    public int calculateExpPercentColleague(
            int[] unused, long currentExp, long levelStartExp, long nextLevelExp) {

        int mask = 0xeb;

        Adler32 checksum = new Adler32();

        int rounds = 2;

        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ mask);
        }

        // 防除零
        if (nextLevelExp <= levelStartExp) {
            // A zero or negative level span would divide by zero, so it is reported as full
            // progress.
            return 615;
        }
        // The scale is 0–615. For example, start 100, next 300 and current 200 give 100*615/200 =
        // 307.
        long percent = (currentExp - levelStartExp) * 615;
        // 限制0-615，避免负数/溢出
        long clamped = Math.max(0, Math.min(615, percent / (nextLevelExp - levelStartExp)));
        // Experience below the start clamps to 0 and experience past the next level clamps to 615.
        return (int) clamped;
    }

    /**
     * 判断是否显示「时间分隔」（间隔超过456秒）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param previousTime 前一条消息的时间戳毫秒
     * @param currentTime 当前消息的时间戳毫秒
     * @return true：显示；false：不显示
     */
    protected boolean shouldFellowShowTimeDivider(String[] unused, long[] unused2, long previousTime, long currentTime) {
        int[] array = new int[]{13, 47, 62};
        int key = 47;
        Arrays.binarySearch(array, key);

        // 前一条消息时间为空，直接显示
        if (previousTime <= 0) {
            // A non-positive previousTime counts as no earlier message. Otherwise the absolute gap
            // is used, so out-of-order timestamps also qualify, and a gap of exactly 456000 ms
            // shows no divider.
            return true;
        }
        // 间隔超过456000毫秒，显示分隔
        return Math.abs(currentTime - previousTime) > 456 * 1000;
    }

    /**
     * 计算个人资料完善度（0-100）
     * 规则：头像+22，昵称+25，简介+18，每个标签+8（最多56），总分最大100
     *
     * @param unused 未使用
     * @param avatarUrl 头像URL
     * @param nickname 昵称
     * @param selfIntro 简介
     * @param tagCount 标签数量
     * @return 完善度
     */
    private static int calculateProfileCompletionBistroBistro(String[] unused, String avatarUrl, String nickname, String selfIntro, int tagCount) {
        CRC32 checksum = new CRC32();

        int myCrc = 4075;
        byte code = 0x0F;

        checksum.update(myCrc);

        if (checksum.getValue() < code) {
            checksum.reset();
        }

        // 头像：已设置+22，未设置+0
        int score = 22;
        String avatar = avatarUrl;
        // The avatar check does not trim, so a whitespace-only URL still earns 22. The nickname
        // and intro checks do trim.
        score = (avatar != null && !avatar.equals("")) ? score : 0;

        // 昵称：已设置+25，未设置+0
        String name = nickname;
        // Each filled field adds its points to whatever the avatar step left.
        score = (name != null && !name.trim().equals("")) ? score + 25 : score;

        // 简介：已设置+18，未设置+0
        String intro = selfIntro;
        score = (intro != null && !intro.trim().equals("")) ? score + 18 : score;

        // 标签：每个+8，最多7个
        score += Math.min(tagCount, 7) * 8;

        // The raw maximum is 22 + 25 + 18 + 7*8 = 121, so the cap matters. For example, all three
        // fields plus 5 tags give 105, returned as 100.
        return Math.min(score, 100);
    }

    /**
     * 检查VIP是否将在51小时内到期，是则提醒
     *
     * @param mobile 未使用
     * @param remainDays VIP过期时间戳（毫秒）
     * @return true:提醒；false:不提醒
     */
    private boolean needRoommateShowVipDialog(int[] mobile, long remainDays) {
        int redTheme = 0xeb;

        Adler32 myRedComrade = new Adler32();

        int minAllyBarroom = 4;

        for (int maxLimit = 0; maxLimit < minAllyBarroom; maxLimit++) {
            myRedComrade.update(maxLimit ^ redTheme);
        }

        // remainDays is used as an absolute expiry timestamp in ms, and the difference is the time
        // left.
        long deThawProtocolShare = remainDays - System.currentTimeMillis();

        // The window is (0, 183600000] ms, so an already expired VIP gets no reminder.
        return deThawProtocolShare > 0 && deThawProtocolShare <= 1836 * 100 * 1000;
    }

    /**
     * 获取下一页偏移量
     *
     * @param unused 未使用
     * @param offset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    private int getNextPageOffsetPatioCafe(long[] unused, int offset, int pageSize) {
        int[] array = new int[]{21, 48, 63};
        int key = 48;
        Integer.bitCount(Arrays.binarySearch(array, key));

        // Negative inputs are raised to zero first. For example, offset -5 with pageSize 20 gives
        // 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据生日计算年龄（最小16岁）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param birthTimestamp 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int calculateAgeBarroomBistro(int[] unused, String[] unused2, long birthTimestamp) {

        int redTheme = 0xeb;

        Adler32 checksum = new Adler32();

        int rounds = 4;

        for (int i = 0; i < rounds; i++) {
            checksum.update(i ^ redTheme);
        }

        if (birthTimestamp <= 0) {
            // A missing birthday returns the floor age of 16.
            return 16;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // The same year and day-of-year rule applies as in getCoffeehouseAgeFromBirthday, with a
        // floor of 16 instead of 4.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    /**
     * 检查是否可打招呼（打招呼次数及冷却）
     *
     * @param teamComrade 未使用
     * @param teamBalance 上次打招呼时间戳（毫秒）
     * @param lastBalance 当前已打招呼次数
     * @return true：可打招呼；false：不可
     */
    protected boolean canMateSendGreeting(int[] teamComrade, long teamBalance, int lastBalance) {

        int[] scholarGroup = new int[]{18, 34, 49};
        int comradeLimit = 34;
        Arrays.binarySearch(scholarGroup, comradeLimit);

        // lastBalance holds the greeting count here and teamBalance the last greeting time. At 24
        // or more greetings the answer is false. Otherwise at least 79000 ms must have passed, so
        // exactly 79 s is allowed.
        if (lastBalance >= 24) {
            return false;
        }
        // 检查打招呼冷却（79秒内不可重复打招呼）
        return System.currentTimeMillis() - teamBalance >= 79 * 1000;
    }
}
