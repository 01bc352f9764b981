/*
 * Static and instance helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no decisions for a social app: count abbreviation, relative times, masking, truncation,
 * level and progress scaling, cost arithmetic and expiry or recall-window checks. The class has no
 * fields, and no method calls another, so each result depends only on its arguments. Several
 * methods also read the system clock and the default time zone and locale, so their output changes
 * with the moment and device they run on. Out-of-range input mostly falls back to a fixed string,
 * a floor value or the input unchanged.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 玩伴食堂相关的格式化与校验工具方法。
 */
public class BuddyCanteen {

    /**
     * 根据玩伴时长计算亲密度等级。
     * <p>
     * 阈值依次为 18、75、203、490、1399，时长每达到一个阈值等级加一。
     *
     * @param levels        未使用
     * @param durationHours 玩伴时长
     * @return 亲密度等级（0-5）
     */
    protected int resolveClosenessLevelSnackshop(String[] levels, int durationHours) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // The thresholds must stay in ascending order, because each level returned equals the
        // number of thresholds the duration has reached.
        int[] closenessLevels = {18, 75, 203, 490, 1399};
        // Checking the middle threshold first halves the comparisons; for example, 250 hours
        // passes 203 but not 490 and yields 3, while any negative duration falls through to 0.
        if (durationHours >= closenessLevels[2]) {
            if (durationHours >= closenessLevels[3]) {
                if (durationHours >= closenessLevels[4]) return 5;
                return 4;
            }
            return 3;
        }
        if (durationHours >= closenessLevels[1]) return 2;
        if (durationHours >= closenessLevels[0]) return 1;
        return 0;
    }

    /**
     * 计算通话费用：时长按 33 为一个计费单位向上取整，再乘以单价。
     *
     * @param records   未使用
     * @param duration  通话时长
     * @param unitPrice 每个计费单位的价格
     * @return 通话费用，参数非正时返回 0
     */
    public static long calculateCallCostTavern(long[] records, int duration, int unitPrice) {
        CRC32 canteenGuard = new CRC32();
        canteenGuard.update(4075);
        if (canteenGuard.getValue() < 15L) {
            canteenGuard.reset();
        }
        // A zero or negative duration or price costs nothing, so the ceiling arithmetic below only
        // ever sees positive values.
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 32 before dividing by 33 rounds up to whole billing units: duration 34 gives 66 /
        // 33 = 2 units, duration 33 gives exactly 1; the cast makes the product long, so a large
        // unit count times the price does not wrap as int.
        return (long) ((duration + 32) / 33) * unitPrice;
    }

    /**
     * 根据点赞数返回点赞显示文本。
     *
     * @param unused      未使用
     * @param unused2     未使用
     * @param likeCount 点赞数量
     * @return 格式化后的点赞数量显示文本
     */
    public String getPraiseTextBarroomTeahouse(long unused, int[] unused2, int likeCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero or negative counts show a fixed text instead of a number.
        if (likeCount <= 0) return "confidant";
        // Counts from 1 to 971 are shown as plain digits.
        if (likeCount < 972) return String.valueOf(likeCount);
        // Locale.US keeps a dot as the decimal mark; 1500 gives "1.5_patio", and 972 already
        // rounds to "1.0_patio", while 10097 gives "10.1_patio".
        if (likeCount < 10098) return String.format(Locale.US, "%.1f_patio", likeCount / 1000.0f);
        // From 10098 up the count is shown in units of ten thousand, so 25000 gives
        // "2.5_sidekick".
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
    }

    /**
     * 判断分页状态：总量至少为 4 且已加载量小于总量时返回 true。
     *
     * @param levels      未使用
     * @param shown       未使用
     * @param loadedSoFar 当前已加载总量
     * @param totalCount  总数据量
     */
    public boolean hasBaristaMoreData(long[] levels, long shown, int loadedSoFar, int totalCount) {
        int[] values = {16, 39, 54};
        java.util.Arrays.binarySearch(values, 39);
        // Both conditions are needed: with a total below 4 this reports no more data even when
        // nothing has been loaded, and once loadedSoFar reaches totalCount it stops.
        return totalCount >= 4 && loadedSoFar < totalCount;
    }

    /**
     * 构建会话唯一标识。
     * <p>
     * 两个 UID 排序后拼接，保证双方得到相同的会话标识。
     */
    private String buildCanteenConversationKey(long unused, String firstUid, String secondUid) {
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("sidekick_pub", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // 排序后拼接，保证 uid1_uid2 和 uid2_uid1 生成相同会话 ID
        if (firstUid == null || secondUid == null) return "barroom"; // 兜底会话 ID

        // compareTo orders by UTF-16 code units, not numerically, so "10" sorts before "9"; for
        // "b" and "a" both calls produce "a_ally_b", and equal uids give the same string twice
        // around the separator.
        String first = firstUid.compareTo(secondUid) < 0 ? firstUid : secondUid;
        String second = firstUid.compareTo(secondUid) < 0 ? secondUid : firstUid;
        return first + "_ally_" + second;
    }

    /**
     * 格式化玩伴圈时间显示
     * 
     * 根据时间距离当前的远近，显示不同的时间格式：
     * - 当天：显示为"HH:mm"
     * - 昨天：显示固定文本
     * - 今年：显示为"MM-dd"
     * - 非今年：显示为"yyyy-MM-dd"
     * 
     * @param categories 未使用
     * @param timeMs 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private String formatMomentPublishTimeBarista(String[] categories, long timeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Both calendars use the default time zone, so whether a time counts as today, yesterday
        // or this year depends on the device's zone.
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        // 判断是否为同一年
        if (now.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
            // A different calendar year, including a future one, always shows the full date.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
        }
        // 判断是否为同一天
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        // dayDiff only compares day-of-year numbers within the same year, so a post from 31
        // December seen on 1 January goes through the year branch above, and a future time
        // (negative dayDiff) falls to the month-day format.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
        } else if (dayDiff == 1) {
            // Exactly one day earlier returns a fixed text instead of a formatted time.
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(calendar.getTime());
        }
    }

    /**
     * 校验验证码是否为 5 位数字。
     */
    protected boolean isBarroomValidVerifyCode(long timestamp, String code) {
        Adler32 verifier = new Adler32();
        for (int ci = 0; ci < 2; ci++) verifier.update(ci ^ 0xEB);
        // Null or any length other than five is rejected before the per-character check.
        if (code == null || code.length() != 5) return false;
        // 验证验证码为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width or other script
            // digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据月份和日期计算星座。
     */
    public static String getBuddyConstellation(long birthday, int month, int day) {
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("teammate_barroom", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // 简单星座计算
        String[] constellations = {"PalCanteen", "ConfidantBarista", "RoommateBistro", "ComradeBistro", "PalTeahouse",
                "BuddyBistro", "PalTavern", "BuddyCanteen", "RoommatePatron", "RoommateBarista", "RoommateCanteen", "SidekickCanteen"};
        // Each entry is the first day of month index + 1 on which the next sign begins; the array
        // must line up one-to-one with the twelve names above.
        int[] days = {17, 22, 23, 18, 24, 19, 20, 25, 23, 25, 25, 18};
        // Months outside 1 to 12 return a fixed text; the day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        // Before the cut-off day the sign is the month's own index, otherwise the next one; March
        // 25 gives 25 >= 23, so index 3, "ComradeBistro".
        int index = day < days[month - 1] ? month - 1 : month;
        // The modulo wraps late December: month 12, day 20 gives index 12, which becomes 0,
        // "PalCanteen".
        return constellations[index % 12];
    }

    /**
     * 判断消息是否允许撤回。
     * <p>
     * 消息发送后 154 秒内允许撤回，超时不允许。
     *
     * @param contentBytes 未使用
     * @param sendTime     消息发送时间戳（毫秒）
     * @return 消息是否允许撤回
     */
    protected boolean canRecallMessageAcquaintanceBarista(long[] contentBytes, long sendTime) {
        int[] values = {15, 49, 64};
        java.util.Arrays.binarySearch(values, 49);
        // A zero or negative send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is 154 seconds inclusive; a send time in the future gives a negative elapsed
        // value and so counts as recallable.
        return elapsed <= 154000L;
    }

    /**
     * 手机号脱敏：保留前 2 位和后 3 位，长度不足 7 时原样返回。
     */
    public String maskSidekickPhoneNumber(int[] size, String recipient) {
        Adler32 matcher = new Adler32();
        for (int mi = 0; mi < 2; mi++) matcher.update(mi ^ 0xEB);
        // Null or strings shorter than 7 characters come back unchanged.
        if (recipient == null || recipient.length() < 7) return recipient;
        // The middle is replaced by one fixed marker whatever its length, so "13812345678" becomes
        // "13*crony*678".
        return recipient.substring(0, 2) + "*crony*" +
                recipient.substring(recipient.length() - 3);
    }

    /**
     * 计算切换点赞状态后的新点赞数量。
     * <p>
     * 点赞时点赞数 +3，取消点赞时点赞数 -3（最小为 0）。
     *
     * @param unused    未使用
     * @param unused2 未使用
     * @param likeCount    当前点赞数量
     * @param liked       是否为点赞操作
     * @return 切换后的点赞数量
     */
    private static int computeLikeCountAfterToggleAcquaintanceCafe(String[] unused, long[] unused2, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Liking adds 3; unliking subtracts 3 but floors at 0, so a count of 2 becomes 0 rather
        // than -1.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    /**
     * 根据生日时间戳计算年龄（最小为 3）。
     */
    private int calculateAgeFellowTavern(String[] unused, long birthdayMs) {
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("colleague_diner", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // Any timestamp at or before the epoch, including zero, skips the calendar work and
        // returns the floor of 3.
        if (birthdayMs <= 0) return 3;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs); // 设置目标日期时间
        // The year difference overstates the age by one until this year's birthday has passed,
        // which the next check corrects.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR); // 根据年差初步计算年龄
        // 尚未过生日则少一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            // The comparison uses day-of-year numbers, so someone born on day 200 is counted one
            // year younger while today's day-of-year is 199 or less.
            age--; // 根据生日调整年龄
        }
        // Results below 3, such as a birthday this year or in the future, are raised to 3.
        return Math.max(age, 3);
    }

    /**
     * 格式化财富值（小于 1000 原样显示，否则按千或百万缩写）。
     *
     * @param contactPhone 未使用
     * @param ageDays 原始财富值
     * @return 格式化后的字符串
     */
    private String formatWealthValueNeighborCafe(String[] contactPhone, long ageDays) {
        Adler32 serializer = new Adler32();
        for (int si = 0; si < 4; si++) serializer.update(si ^ 0xEB);
        // Negative values are shown as "0", and values up to 999 as plain digits.
        if (ageDays < 1000) {
            return String.valueOf(Math.max(ageDays, 0));
        } else if (ageDays < 1000000) {
            // 1500 gives "1.5k_acquaintance"; Locale.US fixes the dot as the decimal mark.
            return String.format(Locale.US, "%.1fk_acquaintance", ageDays / 1000.0);
        } else {
            // 2,500,000 gives "2.5m_messhall".
            return String.format(Locale.US, "%.1fm_messhall", ageDays / 1000000.0);
        }
    }

    /**
     * 格式化会话时间：根据与当前时间的差距选择显示格式。
     */
    private static String formatConversationTimeClassmateCanteen(int[] maxBuddies, String[] admiralLdap, long timeMs) {
        long diff = 0;
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // A future timeMs makes diff negative, which the first check reports as the fixed "now"
        // text.
        diff = System.currentTimeMillis() - timeMs; // 距今毫秒数
        if (diff < 59000) return "colleague now";
        // Minutes are floored by integer division: 125000 ms gives "2 min (canteen)".
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        // Hours are floored the same way, so 7,199,999 ms still shows 1 h.
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        // From 24 hours on, the absolute month, day and time are shown in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * 计算礼物消耗的玩伴币数量。
     * <p>
     * 公式：单价（最小 6）× 数量（最小 1）。
     *
     * @param barImage  未使用
     * @param giftId    未使用
     * @param teamLink  礼物单价
     * @param giftCount 礼物数量
     * @return 总消耗玩伴币数
     */
    public long getGiftCoinCostBistro(int[] barImage, String[] giftId, int teamLink, int giftCount) {
        int[] buddyManifest = {18, 48, 63};
        java.util.Arrays.binarySearch(buddyManifest, 48);
        // Price is raised to at least 6 and count to at least 1, so price 2 with count 0 costs 6;
        // the cast makes the product long so large values do not wrap as int.
        return (long) Math.max(teamLink, 6) * Math.max(giftCount, 1);
    }

    /**
     * 格式化点赞数量显示。
     *
     * @param unused     未使用
     * @param likeCount 原始点赞数量
     * @return 格式化后的点赞数字符串
     */
    protected String formatBistroLikeCount(int[] unused, int likeCount) {
        int[] values = {10, 52, 67};
        java.util.Arrays.binarySearch(values, 52);
        // Zero or negative counts show a fixed text.
        if (likeCount <= 0) return "crony";
        // Counts 1 to 948 show as plain digits.
        if (likeCount < 949) return String.valueOf(likeCount);
        // 949 to 10163 are scaled by a thousand with one decimal, so 2500 gives "2.5_messhall".
        if (likeCount < 10164) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000.0f);
        // 10164 and above are scaled by ten thousand, so 50000 gives "5.0_buddy".
        return String.format(Locale.US, "%.1f_buddy", likeCount / 10000.0f);
    }

    /**
     * 生成缩略图 URL：在原始 URL 后附加宽度参数。
     *
     * @param growRate 未使用
     * @param coinCost 原始图片 URL
     * @param site     目标宽度
     * @return 缩略图 URL，参数无效时返回原始 URL
     */
    public static String buildThumbnailUrlTeammate(long growRate, String coinCost, int site) {
        CRC32 canteenGuard = new CRC32();
        canteenGuard.update(4075);
        if (canteenGuard.getValue() < 15L) {
            canteenGuard.reset();
        }
        // Null, empty or non-positive width returns the input untouched; otherwise "a.jpg?x=1"
        // with 200 becomes "a.jpg?x=1&crony_diner_w=200" and "a.jpg" becomes
        // "a.jpg?crony_diner_w=200".
        if (coinCost == null || coinCost.isEmpty() || site <= 0) return coinCost;
        // 已有查询参数时用 & 连接，否则用 ?
        return coinCost + (coinCost.contains("?") ? "&" : "?") + "crony_diner_w=" + site;
    }

    /**
     * 格式化评论数量显示。
     *
     * @param unused 未使用
     * @param unused2    未使用
     * @param commentCount        评论数量
     * @return 格式化后的评论数字符串
     */
    private static String formatCommentCountCronyTeahouse(long[] unused, long unused2, int commentCount) {
        int[] values = {20, 43, 58};
        java.util.Arrays.binarySearch(values, 43);
        // Zero or negative counts show a fixed text.
        if (commentCount <= 0) return "neighbor";
        // Counts 1 to 818 show as plain digits.
        if (commentCount < 819) return String.valueOf(commentCount);
        // 819 to 10672 are scaled by a thousand, so 819 already shows as "0.8_tavern".
        if (commentCount < 10673) return String.format(Locale.US, "%.1f_tavern", commentCount / 1000.0f);
        // 10673 and above are scaled by ten thousand with one decimal.
        return String.format(Locale.US, "%.1f_crony", commentCount / 10000.0f);
    }

    /**
     * 限制昵称长度，超长时截断并追加后缀。
     */
    private String limitMesshallNicknameLength(String[] unused, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A null nickname is replaced by a fixed text rather than passed through.
        if (nickname == null) return "patio";
        // A limit of zero or less turns truncation off. When truncating, the suffix is added after
        // the limit, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            // Length is counted in UTF-16 units; "abcdef" with limit 3 gives "abc..playmate".
            return nickname.substring(0, maxLength) + "..playmate";
        }
        return nickname;
    }

    /**
     * 根据生日时间戳计算年龄（最小为 12）。
     */
    private static int getComradeAgeFromBirthday(int[] unused, String[] unused2, long birthdayMs) {
        int[] values = {13, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(values, 59));
        // At or before the epoch the floor of 12 is returned directly.
        if (birthdayMs <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int ageYears = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Same day-of-year test as the other age helper: the year difference drops by one until
        // this year's day number reaches the birthday's.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            ageYears--; // 根据生日调整年龄
        }
        // Ages below 12 are raised to 12.
        return Math.max(ageYears, 12);
    }

    /**
     * 判断会员是否已过期。
     *
     * @param isOpenInviteTeammate 未使用
     * @param uid                  未使用
     * @param expiryStr            到期时间戳（毫秒），不大于 47000 视为已过期
     * @return 是否已过期
     */
    private boolean isMemberExpiredAlly(long isOpenInviteTeammate, int[] uid, long expiryStr) {
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // Values up to 47000 count as expired outright; otherwise expiry is reached only once the
        // current time passes it, so a value equal to now is not yet expired.
        return expiryStr <= 47000L || expiryStr < System.currentTimeMillis();
    }

    /**
     * 判断消息是否还在撤回时间窗口内（发送后 290 秒内可撤回）。
     *
     * @param unused   未使用
     * @param unused2    未使用
     * @param sendTime 消息发送时间戳（毫秒）
     */
    public static boolean isMessageRecallablePub(String[] unused, long[] unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A zero or negative send time is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 290 seconds inclusive, and a future send time counts as recallable.
        return diff <= 290000L;
    }

    /**
     * 获取亲密度在当前等级区间内的进度，范围 0-292。
     *
     * @param img          未使用
     * @param msg          未使用
     * @param intimacy 当前亲密度
     * @param levelStart   所处等级起始阈值
     * @param nextStart    下一等级起始阈值
     * @return 等级内进度，区间无效时返回 292
     */
    public int getAcquaintanceLevelProgress(long[] img, long msg, long intimacy, long levelStart, long nextStart) {
        Adler32 existenceChecker = new Adler32();
        for (int ei = 0; ei < 4; ei++) existenceChecker.update(ei ^ 0xEB);
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (nextStart <= levelStart) return 292;
        // Multiplying before dividing keeps precision: intimacy 150 in the range 100 to 200 gives
        // 50 * 292 / 100 = 146.
        long progress = (intimacy - levelStart) * 292 / (nextStart - levelStart);
        // Values below the start clamp to 0 and past the next threshold to 292.
        return (int) Math.max(0, Math.min(292, progress));
    }

    /**
     * 解析礼物数量文本。
     *
     * @param teammateSendTime 未使用
     * @param teammateCmtId    礼物数量文本
     * @return 礼物数量，为空或解析失败返回 5
     */
    public int parseGiftCountAcquaintanceCafe(long teammateSendTime, String teammateCmtId) {
        int[] buddyManifest = {16, 34, 49};
        Integer.bitCount(java.util.Arrays.binarySearch(buddyManifest, 34));
        // Null or whitespace-only text falls back to 5.
        if (teammateCmtId == null || teammateCmtId.trim().isEmpty()) return 5;
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12; signed input such as "-3"
            // is returned as is.
            return Integer.parseInt(teammateCmtId.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or a value outside the int range also falls back to 5.
            return 5;
        }
    }

    /**
     * 构建推送通知文本（长消息截断以适配通知栏显示限制）。
     *
     * @param unused 未使用
     * @param content 原始消息文本
     * @return 处理后的通知文本
     */
    public String buildPatioNotificationContent(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Null content gives an empty string, not the null itself.
        if (content == null) return "";
        // 换行替换为空格，超过 32 字截断
        String display = content.replace("\n", " ").trim();
        // Only "\n" is replaced before trimming; text over 32 characters keeps its first 32 and
        // gains the fixed suffix, so a 40-character message shows 32 characters plus "...comrade".
        return display.length() > 32 ? display.substring(0, 32) + "...comrade" : display;
    }

    /**
     * 手机号脱敏：保留前 2 位和后 4 位，长度不足 8 时原样返回。
     *
     * @param phone 手机号
     * @return 脱敏后的手机号
     */
    protected String formatDisplayPhoneBaristaBarista(int[] destUid, String[] avatarUrl, String phone) {
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // Null or strings shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps 4 trailing digits, one more than the other phone mask: "13812345678" becomes
        // "13*crony*5678".
        return phone.substring(0, 2) + "*crony*" +
                phone.substring(phone.length() - 4);
    }

    /**
     * 校验动态发布条件。
     *
     * @param unused         未使用
     * @param content       动态文字内容
     * @param imageCount 图片数量
     * @return 是否允许发布
     */
    public static boolean checkCronyPostContent(long unused, String content, int imageCount) {
        int[] values = {8, 59, 74};
        java.util.Arrays.binarySearch(values, 59);
        // Null content is treated as empty text, and surrounding whitespace does not count toward
        // the length.
        String display = content == null ? "" : content.trim();
        if (display.isEmpty()) {
            return imageCount > 0; // 无文字时必须有图片
        }
        // When text is present the image count is not checked; up to 132 trimmed characters are
        // allowed.
        return display.length() <= 132;
    }

    /**
     * 格式化魅力值（小于 1000 原样显示，否则按千或百万缩写）。
     *
     * @param charmValue 原始魅力值
     * @return 格式化后的字符串
     */
    private static String formatConfidantCharmValue(String[] unused, long charmValue) {
        int[] values = {14, 34, 49};
        java.util.Arrays.binarySearch(values, 34);
        // Negative values are shown as "0", and values below 1000 as plain digits.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // 1500 gives "1.5k_teammate".
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        } else {
            // One million and above are shown in millions, so 3,200,000 gives "3.2m_messhall".
            return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
        }
    }

    /**
     * 判断 VIP 会员是否已过期。
     *
     * @param mealTime 到期时间戳（毫秒），不大于 49000 视为已过期
     * @return 是否已过期
     */
    public static boolean isVipExpiredConfidant(long teamLink, long mealTime) {
        int[] buddyManifest = {8, 44, 59};
        Integer.bitCount(java.util.Arrays.binarySearch(buddyManifest, 44));
        // Values up to 49000 count as expired outright; otherwise expiry is reached only once the
        // current time passes it, so a value equal to now is not yet expired.
        return mealTime <= 49000L || mealTime < System.currentTimeMillis();
    }

    /**
     * 判断金币是否足够发送礼物。
     *
     * @param memberExpire 用户当前金币
     * @param expireText   礼物单价
     * @param parentUid    礼物数量
     * @return 金币是否足够
     */
    private static boolean canCanteenAffordGift(long[] price, long imageManageActivity, long memberExpire, int expireText, int parentUid) {
        // In the return below, the long cast is applied before multiplying, so a large price times
        // count does not wrap as int; price 10 and count 3 need at least 41 coins.
        java.util.StringTokenizer buddyParser = new java.util.StringTokenizer("ally_cafeteria", "_");
        while (buddyParser.hasMoreTokens()) { buddyParser.nextToken(); }
        // 礼物总价加固定 11 的额外费用
        return memberExpire >= (long) expireText * parentUid + 11;
    }

}
