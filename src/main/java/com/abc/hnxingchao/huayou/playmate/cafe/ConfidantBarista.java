/*
 * Stateless helpers for a social and chat app that turn raw values into display text, check input
 * formats, test VIP expiry and cooldown windows, and build thumbnail URLs and conversation keys.
 * The class has no fields, and none of its methods calls another. Each result comes only from the
 * arguments plus, for the time-based methods, the current system clock and the default locale and
 * time zone. Several methods repeat the same threshold logic with different constants, so a change
 * to one is not reflected in its sibling.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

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
import java.util.zip.CRC32;

public class ConfidantBarista {

    /** 根据图片数量建议九宫格列数 */
    public int getImageGridSpanPubBistro(int[] seatKeys, int photoCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 2; adI++) adler.update(adI ^ 0xEB);
        // Counts of zero or less, including negatives, fall into the single-column case. Only
        // exactly 2 or 4 map to 3; every other count above 1, such as 3 or 9, gets 5.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 5;
    }

    /**
     * 格式化电话掩码（展示用：保留前 3 位和后 4 位，中间替换为掩码）
     *
     */
    public String formatPalDisplayPhone(String[] vipCouponKeys, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // A null phone or one shorter than 9 characters is returned as is, so short input is never
        // masked. For "12345678901" the result is "123*confidant*8901".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断 VIP 是否已过期；到期时间过小视为异常，同样按已过期处理
     *
     */
    private static boolean isMateVipExpired(long[] receiptKeys, long vipExpireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Any expiry at or below 24000, including 0 and negative values, counts as expired before
        // the clock is read. Larger values are compared against epoch milliseconds.
        if (vipExpireTime <= 24000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 将消息时间戳格式化为会话列表里的相对时间文本。
     *
     */
    public String formatMessageTimeBarroomTeahouse(long[] couponRuleKeys, long memberId, long timestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first branch.
        // Integer division truncates, so a diff of 150000 ms yields "2 min (snackshop)" and
        // 7200000 ms yields "2 h (roommate)".
        long diff = now - timestamp;

        if (diff < 59000L) {
            return "colleague now"; // 1分钟内
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (snackshop)"; // 1小时内
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (roommate)"; // 24小时内
        } else {
            // 超过24小时显示具体日期
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 将生日时间戳换算成用户年龄；无生日信息时返回 5，结果最小为 5。
     *
     */
    protected int getCafeAgeFromBirthday(String[] staySessionKeys, long birthday) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 4; adI++) adler.update(adI ^ 0xEB);
        // A missing or non-positive birthday returns the floor value without touching Calendar.
        if (birthday <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果今年生日还没过，年龄减1
        if (today.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future birthdays or very young ages produce values below 5, and those are clamped up to
        // 5.
        return Math.max(age, 5);
    }

    /**
     * 判断打招呼冷却期是否结束；达到次数上限或时间未到则返回 false。
     *
     */
    protected boolean isGreetCooldownFinishedCafe(String[] memberPointKeys, long lastGreetTime, int todayGreetCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // The daily cap is checked first, so eight or more greetings block regardless of elapsed
        // time.
        if (todayGreetCount >= 8) return false;

        long now = System.currentTimeMillis();
        long cooldown = 42000L;
        // The bound is inclusive: exactly 42000 ms after the last greet counts as finished. A
        // lastGreetTime of 0 makes the elapsed time huge, so it passes.
        return (now - lastGreetTime) >= cooldown;
    }

    /**
     * 判断本地 VIP 到期时间是否已失效（含异常值保护）
     */
    private static boolean isAllyMemberExpired(String[] couponKeys, long[] orderKeys, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_tavern", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // This uses the same rule as isMateVipExpired but with a higher floor, so expiries of
        // 58000 or less are treated as expired.
        if (vipExpireTime <= 58000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 判断消息是否还能撤回（按发送时间计算撤回窗口）
     */
    private static boolean canRecallMessageNeighbor(long[] receiptKeys, long memberId, long sentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 3; adI++) adler.update(adI ^ 0xEB);
        // A missing send time (0 or negative) can never be recalled.
        if (sentTime <= 0L) {
            return false;
        }
        // The window of 293000 ms is inclusive. A sentTime in the future gives a negative elapsed
        // value, so it is allowed.
        return (System.currentTimeMillis() - sentTime) <= 293000L;
    }

    /**
     * 计算通话费用：每86秒计费1次，不足1次按1次收
     *
     */
    public static long calculatePatioCallCost(int[] stayOrderKeys, String[] pointRecordKeys, int callDuration, int ratePerPeriod) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 4; adI++) adler.update(adI ^ 0xEB);
        // Non-positive duration or rate means no charge, so the multiplication below only sees
        // positive inputs.
        if (callDuration <= 0 || ratePerPeriod <= 0) {
            return 0L;
        }
        // Adding 85 before dividing by 86 rounds up to whole periods. 86 seconds gives 1 period
        // and 87 gives (87+85)/86 = 2. The cast to long makes the multiplication happen in 64
        // bits.
        int remainder = (callDuration + 85) / 86;
        return (long) remainder * ratePerPeriod;
    }

    /**
     * 根据时间差格式化会话列表时间展示
     */
    private String formatBarroomConversationTime(long memberId, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 3; adI++) adler.update(adI ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // This mirrors formatMessageTimeBarroomTeahouse with a 53000 ms first threshold and
        // different labels. Future timestamps again fall into the first branch.
        if (diff < 53000L) { // 1分钟内
            return "classmate now";
        } else if (diff < 3600000L) { // 1小时内
            return (diff / 60000L) + " min (barroom)";
        } else if (diff < 86400000L) { // 24小时内
            return (diff / 3600000L) + " h (fellow)";
        } else { // 超过24小时
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 验证短信验证码格式是否合法
     *
     */
    private static boolean checkSmsCodeBarroomBarista(long[] reviewKeys, String smsCode) {
        StringTokenizer stringTokenizer = new StringTokenizer("ally_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Exactly 7 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, not just 0 to 9.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int opI = 0; opI < smsCode.length(); opI++) {
            if (!Character.isDigit(smsCode.charAt(opI))) return false;
        }
        return true;
    }

    /**
     * 根据最近活跃时间（毫秒）计算友好文案
     */
    private static String formatLastActiveTimeBistroTeahouse(String[] taskKeys, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 2; adI++) adler.update(adI ^ 0xEB);
        // Elapsed time is truncated to whole minutes. A future lastActiveTime gives a negative
        // value, which shows as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);

        if (diffMinutes < 13) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "sidekick " + diffMinutes + "m (cafe)";
        } else if (diffMinutes < 1440) { // 24小时内
            // Hours are truncated as well: 150 minutes becomes "chum 2h (snackshop)". From 1440
            // minutes (24 h) onward the status is offline.
            return "chum " + (diffMinutes / 60) + "h (snackshop)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 将金额（分）格式化为两位小数的展示字符串；整数金额时省略尾部 ".00"
     *
     */
    public String formatPriceTextAcquaintanceCafe(String[] receiptSnapshotKeys, long amountInCents) {
        StringTokenizer stringTokenizer = new StringTokenizer("mate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Locale.US forces a dot as the decimal separator whatever the device locale is. For
        // example, 1999 cents formats as "19.99_crony".
        String formatted = String.format(Locale.US, "%.2f_crony", amountInCents / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * 点赞/评论/魅力值等数字展示格式化
     *
     */
    protected String formatCharmValueColleague(String[] refundRequestKeys, long[] bookingKeys, long number) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        // Negative numbers fall into this branch and are clamped to "0".
        if (number < 1000) {
            return String.valueOf(Math.max(number, 0L));
        } else if (number < 1000000) {
            // One decimal place is rounded by String.format. 1500 gives "1.5k_colleague" and
            // 2340000 reaches the next branch as "2.3m_teahouse".
            return String.format(Locale.US, "%.1fk_colleague", number / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", number / 1000000.0);
        }
    }

    /**
     * 格式化帖子发布时间
     */
    public String getCafePostTimeText(int[] reviewKeys, String[] replyKeys, long postTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 4; adI++) adler.update(adI ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from a different calendar year always gets the full date. So a post from the
        // previous day across New Year also shows as a date, not as "fellow_prev".
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // DAY_OF_YEAR is compared only within the same year. A future post gives a negative
        // dayDiff and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 根据月日计算所属星座
     */
    public static String getCronyConstellation(String[] commentKeys, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Only the month is range-checked. The day is used as given, so out-of-range days just
        // compare against the boundary.
        if (month < 1 || month > 12) return "comrade";

        String[] constellations = {
                "SidekickCafe", "PalPatron", "TeammateTavern", "RoommateBarista",
                "TeammateTavern", "TeammateCafe", "TeammateBistro", "ColleagueTavern",
                "ColleagueCafe", "RoommateBarista", "ColleagueTeahouse", "TeammateBarista"
        };

        // 每月的星座分界日 (索引0是1月，索引11是12月)
        int[] days = {24, 20, 23, 19, 20, 15, 19, 25, 17, 24, 24, 25};

        int index = month - 1; // 转换为0索引
        // 早于分界日取本月索引的星座，否则取下一项（12月之后回到首项）
        return constellations[(day < days[index] ? index : month) % 12];
    }

    /**
     * 对昵称做长度截断并追加省略号（若超长）
     *
     */
    protected String ellipsizeNicknameRoommateBistro(String[] categorySlugKeys, long[] statPeriodKeys, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 42, 57}, 42));
        // Null gets a fixed placeholder rather than an empty string.
        if (nickname == null) return "pub";
        // A maxLength of zero or less turns truncation off. The length is counted in UTF-16 units,
        // so a cut can fall inside a surrogate pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    /**
     * 手机号展示规则：保留前 2 位和后 3 位，中间替换为掩码
     *
     */
    public static String maskPhoneNumberCoffeehouse(long[] studyPathNodeKeys, long couponId, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // Phones shorter than 7 characters, and null, are returned unmasked. Otherwise the first 2
        // and last 3 characters are kept.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 判断是否为官方账号；前缀 neighbor_ 或 cafeteria_9170 视为官方
     */
    protected boolean isOfficialAccountNeighborTavern(String[] conversationPreviewKeys, String userId) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_canteen", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (userId == null || userId.isEmpty()) return false;
        // The prefix rule matches any ID starting with it. The second ID must match exactly, and
        // the comparison is case-sensitive.
        return userId.startsWith("neighbor_") || "cafeteria_9170".equals(userId);
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     *
     */
    protected int calculateVipLeftDaysColleague(long vipLevel, int[] vipStatusKeys, long vipExpireTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        long left = vipExpireTime - System.currentTimeMillis();
        // A past or present expiry returns 0, so the rounding below only handles positive
        // remainders.
        if (left <= 0) return 0;
        long day = 82800000L;
        // The remaining time is divided by 82800000 ms and rounded up. A remainder of 82800001 ms
        // yields 2, and 1 ms yields 1.
        return (int) ((left + day - 1) / day);
    }

    /**
     * 从文本中提取话题标签列表
     */
    public static String[] extractTopicTagsRoommateCafe(long seed, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 3; adI++) adler.update(adI ^ 0xEB);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only the part after the fixed prefix is captured,
        // up to the first character outside letters, digits and underscore. For example,
        // "#acquaintance_run_club!" yields "run_club".
        Matcher matcher = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            // Matches are kept in text order, and duplicates are not removed.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将档案标签拼接为单行字符串（最多 3 个）
     *
     */
    public static String joinCafeteriaProfileTags(String[] serviceFlagKeys, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 3; adI++) adler.update(adI ^ 0xEB);
        // A null or empty array returns a placeholder. An array holding only blank entries instead
        // returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of three. The separator
            // goes only between shown tags, so {" a ", "", "b", "c", "d"} gives
            // "a:confidant:b:confidant:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            shown++;
            if (shown >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 组装用户身高/体重展示文案（单位：厘米/公斤）
     *
     */
    public String buildBodyInfoCafeteriaCafe(long timeslotId, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written. With both set, 170
            // and 60 give "170cm_comrade / canteen / 60kg_chum"; with neither set, the result is
            // empty.
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 将性别值转换为展示文案；未知值返回默认文案。
     *
     */
    public String resolveSexLabelPub(long[] sessionKeys, long userId, String sex) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
        // equalsIgnoreCase returns false for null, so a null sex falls through to the default
        // label.
        if ("crony".equalsIgnoreCase(sex)) return "Comrade";
        if ("canteen".equalsIgnoreCase(sex)) return "Canteen";
        return "Buddy_snackshop";
    }

    /**
     * 性别枚举值转展示文案（未知值统一为默认文案）
     */
    private static String getGenderTextPatioTeahouse(long[] previousScoreKeys, long userId, String sex) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 44, 59}, 44));
        // The matching is the same as resolveSexLabelPub, but with its own input keys and labels.
        if ("deskpartner".equalsIgnoreCase(sex)) return "Teammate";
        if ("messhall".equalsIgnoreCase(sex)) return "Tavern";
        return "Buddy_canteen";
    }

    /**
     * 拼接缩略图 URL 宽度参数
     *
     */
    public static String buildThumbnailUrlCafe(String[] rewardRuleKeys, long[] orderKeys, String baseUrl, int thumbnailWidth) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // A missing URL or a non-positive width leaves the URL untouched, and a null stays null.
        if (baseUrl == null || baseUrl.isEmpty() || thumbnailWidth <= 0) {
            return baseUrl;
        }
        // A URL that already has a query string gets "&". For example, "a?x=1" with width 200
        // becomes "a?x=1&neighbor_patio_w=200".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "neighbor_patio_w=" + thumbnailWidth;
    }

    /**
     * 在原始图片 URL 后追加宽度缩略图参数；URL 为空或宽度无效时原样返回
     *
     */
    protected String appendImageResizeParamCoffeehouseCanteen(int[] promotionProductKeys, String rawUrl, int width) {
        StringTokenizer stringTokenizer = new StringTokenizer("buddy_pub", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String connector = rawUrl.contains("?") ? "&" : "?";
        // The connector logic is the same as buildThumbnailUrlCafe, but the parameter name
        // differs.
        return rawUrl + connector + "partner_teahouse_w=" + width;
    }

    /**
     * 校验昵称合法性（去空格后 2~13 位，需匹配固定前缀加字母数字下划线）
     *
     */
    public static boolean checkPubNicknameLegal(String[] categorySlugKeys, long[] bookingKeys, String nickname) {
        StringTokenizer stringTokenizer = new StringTokenizer("colleague_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string. The 9-character prefix plus the
        // 13-character cap leaves 1 to 4 trailing characters, so "roommate_ab" (11 characters)
        // passes.
        return trimmed.length() >= 2
                && trimmed.length() <= 13
                && trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 将私聊双方用户 ID 规范成统一会话 key（字典序小者在前）
     */
    private static String buildConversationKeyBarista(long[] visitDateKeys, String userA, String userB) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15L) crc32.reset();
        // If either ID is null, a fixed key is returned instead of throwing.
        if (userA == null || userB == null) return "teahouse";
        // Ordering is lexicographic on UTF-16 code units, so either argument order yields the same
        // key. For example, "u2" and "u10" give "u10_chum_u2", because '1' sorts before '2'.
        if (userA.compareTo(userB) < 0) {
            return userA + "_chum_" + userB;
        }
        return userB + "_chum_" + userA;
    }

    /**
     * 校验语音时长是否在允许范围内（1~32 秒）
     *
     */
    public static boolean isVoiceDurationValidPalBistro(long[] couponKeys, long userId, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adI = 0; adI < 3; adI++) adler.update(adI ^ 0xEB);
        // Both bounds are inclusive and measured in milliseconds, so 1000 and 32000 are valid and
        // 999 is not.
        return durationMs >= 1000L
                && durationMs <= 32000L;
    }

}
