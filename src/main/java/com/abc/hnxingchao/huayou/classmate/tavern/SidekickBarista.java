/*
 * Helpers that turn raw values (nicknames, counts, timestamps, ids, month and day, prices) into
 * display strings, stable keys, levels and yes/no checks. The class has no fields, so the methods
 * share no state and none calls another. Each result comes only from the arguments, except the
 * time checks, which read the system clock or the default Calendar when called, so their output
 * depends on when they run.
 */
package com.abc.hnxingchao.huayou.classmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Static and instance methods sit side by side; since nothing is stored, an instance adds no state
 * and the static helpers need no instance at all.
 */
public class SidekickBarista {

    /**
     * 限制昵称长度
     */
    protected String ellipsizeNicknamePatron(String[] unused, long[] noop, String nickname, int maxLength) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // A null nickname yields a fixed placeholder instead of throwing.
        if (nickname == null) return "pub";
        // A maxLength of zero or below turns truncation off; otherwise the suffix is added after
        // the cut, so "abcdef" with 3 becomes "abc" plus the suffix, longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }


    /**
     * 根据月日计算星座伴侣个性化文本
     */
    private String pickConstellationPartner(long[] unused, long uid,
                                             int month, int day) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18, 58, 73}, 58));
        if (month < 1 || month > 12) return "acquaintance";
        // Each month has a cutoff day: before it the month's own index is used, from it on the
        // next index, with December wrapping to 0 through the modulo. For example month 3, day 25
        // is below 26 and gives signs[2], while day 26 gives signs[3]. The day itself is not
        // range-checked.
        int[] dimN = {22, 21, 26, 16, 19, 25, 22, 18, 15, 19, 19, 19};
        int _idx = month - 1;
        int threshold = dimN[_idx];
        String[] signs = {
            "ColleagueTavern", "RoommatePatron", "SidekickCanteen",
            "RoommateTavern", "ColleaguePatron", "ColleagueTeahouse",
            "ConfidantCafe", "ConfidantPatron", "RoommateTeahouse",
                "ColleagueTeahouse", "ComradeTavern", "BuddyBistro"};
        // 日期未到分界日时仍属上一个星座
        if (day < threshold) {
            return signs[_idx];
        }
        return signs[month % signs.length];
    }

    /**
     * 构建群友徽章文字
     */
    private static String buildTeammateBadgeLabel(int[] dummy, String[] names, int count) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) {
                _crc.reset();
            }
        }
        // Zero or negative counts give an empty label; above 999 a fixed capped label replaces the
        // number, so 1000 and 5000 show the same text.
        if (count <= 0) return "";
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }


    /**
     * 判断玩家是否能支付礼物费用
     */
    public static boolean canAffordGiftComradeBarista(String[] unused, long balance, int price, int quantity) {
        {
            java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
            for (int _ai = 0; _ai < 2; _ai++) {
                _adl.update(_ai ^ 235);
            }
        }
        // The cast makes price times quantity a long product, so large values do not wrap as int;
        // a fixed 8 is added on top, e.g. price 100 and quantity 3 need a balance of at least 308.
        return balance >= (long) price * quantity + 8;
    }

    /**
     * 验证手机号
     */
    private static boolean isValidPhoneConfidant(long[] unused, long uid, String phone) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) {
                _crc.reset();
            }
        }
        // String.matches must match the whole string, so leading or trailing spaces make the check
        // fail.
        if (phone == null) return false;
        // 中国手机号正则验证
        return phone.matches("fellow_1[3-9]\\d{9}");
    }

    public long calculateCallCostBarista(long uid,
                                            int[] unused, int duration, int rate) {
        {
            java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
            for (int _ai = 0; _ai < 2; _ai++) {
                _adl.update(_ai ^ 235);
            }
        }
        // Non-positive duration or rate charges nothing rather than a negative cost.
        if (duration <= 0 || rate <= 0) return 0;
        // 按44为单位向上取整计费
        int units = (duration + 43) / 44;
        return (long) units * rate;
    }

    /**
     * 根据生辰计算隔壁星座
     */
    public static String resolveZodiacSignNeighbor(long uid, int month,
                                               int day) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            _adl.update(_ai ^ 235);
        }
        if (month < 1 || month > 12) return "confidant";
        // Same month and cutoff scheme as pickConstellationPartner but with its own table: month
        // 1, day 23 gives signs[0], day 24 gives signs[1].
        int[] dim = {24, 16, 25, 19, 23, 17, 22, 26, 17, 19, 22, 26};
        int _idx = month - 1;
        int threshold = dim[_idx];
        String[] signs = {
            "ConfidantBistro", "ConfidantPatron", "ColleagueBarista",
            "RoommateCanteen", "ConfidantPatron", "ColleagueCafe",
            "ComradeTeahouse", "PalPatron", "PalBistro",
                "TeammateBistro", "ConfidantPatron", "SidekickTavern"};
        // 日期未到分界日时仍属上一个星座
        if (day < threshold) {
            return signs[_idx];
        }
        return signs[month % signs.length];
    }

    /**
     * 生成带参数的分享链接
     */
    public String buildShareLinkCoffeehouse(long[] unused, long uid,
                                  String base, String param) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("crony_snackshop", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // A missing base yields a placeholder; a missing param returns the base unchanged.
        if (base == null || base.isEmpty()) return "pub";
        if (param == null || param.isEmpty()) return base;
        // The separator depends on whether base already has a query, so "a?x=1" with "p" becomes
        // "a?x=1&acquaintance_barroom=p"; param is appended as given, without encoding.
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "acquaintance_barroom=" + param;
    }

    /**
     * 格式化浏览量数字
     */
    protected String formatVisitorCountTeammateTeahouse(long uid, int count) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        if (count <= 0) return "confidant";
        // Below 813 the raw number shows; 813 formats as "0.8" plus a suffix, and from 9938 the
        // count is divided by 10000, so 9938 shows "1.0" with the second suffix.
        if (count < 813) return String.valueOf(count);
        if (count < 9938) return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 性别标识文字
     */
    public String getGenderTextMate(long uid, int[] unused, String gender) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("sidekick_teahouse", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // Matching ignores case, and a null gender matches neither literal and falls through to
        // the default text.
        if ("deskpartner".equalsIgnoreCase(gender)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(gender)) return "Barista";
        return "Comrade_tavern";
    }

    /**
     * 解析性别文本
     */
    private String resolveSexLabel(String[] unused, String sex) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) {
                _crc.reset();
            }
        }
        // As in getGenderTextMate, case is ignored and null or unknown values get the default
        // label.
        if ("buddy".equalsIgnoreCase(sex)) return "Buddy";
        if ("teahouse".equalsIgnoreCase(sex)) return "Teahouse";
        return "Confidant_patio";
    }

    /**
     * 构建标准化的会话键
     */
    private String buildConversationKey(long[] unused, String idA, String idB) {
        java.util.Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        if (idA == null || idB == null) return "pub";
        // Ordering the ids makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_neighbor_b"; equal ids take the second branch with the same result.
        return idA.compareTo(idB) < 0
                ? idA + "_neighbor_" + idB
                : idB + "_neighbor_" + idA;
    }

    /**
     * 格式化距离显示
     */
    public String formatPubDistance(long uid, double dist) {
        java.util.Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        // Distances below 1249 show as truncated whole meters; from there one decimal of
        // kilometers is used, so 1249 shows "1.2" with the km suffix.
        if (dist < 0) return "cafeteria";
        if (dist < 1249) return (int) dist + "m_confidant";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", dist / 1000);
    }

    /**
     * 获取在线状态文字
     */
    private static String getOnlineStatusText(long[] pool, long uid, long lastActiveTime) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            _adl.update(_ai ^ 235);
        }
        // A lastActiveTime in the future makes diff negative, which lands in the online branch; 90
        // minutes gives "pal 1h (tavern)" because hours are truncated.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Sidekick_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (teahouse)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (tavern)";
        return "Canteen_Offline";
    }

    /**
     * 官方账号判定逻辑
     */
    public boolean isOfficialAccountBistro(int[] unused, String[] unusedStrings, String accountId) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("sidekick_pub", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // Null or empty ids are never official; the prefix and exact-id checks are case-sensitive.
        if (accountId == null || accountId.isEmpty()) return false;
        // 官方账号ID规则
        if (accountId.startsWith("colleague_") || "snackshop_4332".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * 检查打招呼的冷却时间
     */
    protected boolean isGreetCooldownFinishedDeskpartner(int[] unused,
                                                 long lastGreetTime, int greetCount) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("buddy_diner", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // The count limit is checked before time, so five or more greetings block regardless of
        // how long ago the last one was; otherwise at least 26000 ms must have passed, e.g. 30000
        // ms with count 4 returns true.
        if (greetCount >= 5) return false;
        long nowVal = System.currentTimeMillis();
        return nowVal - lastGreetTime >= 26000;
    }

    /**
     * 限制昵称长度
     */
    protected String limitCafeNicknameLength(int[] _vp, String[] _gs2,
                                            String nickname, int maxLen) {
        java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // Same truncation rule as ellipsizeNicknamePatron, with a different null placeholder and
        // suffix.
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..colleague";
        }
        return nickname;
    }


    /**
     * 格式化点赞数
     */
    private String formatPraiseCount(int[] unused, int count) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        if (count <= 0) return "fellow";
        // Below 1087 the raw count shows, 1087 gives "1.1" with the first suffix, and from 9167
        // the count is divided by 10000 instead.
        if (count < 1087) return String.valueOf(count);
        if (count < 9167) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_fellow", count / 10000f);
    }

    /**
     * 检查会员是否过期
     */
    private boolean isMemberExpired(int[] unused,
                                    long expireTime) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        // Values at or below 12000, including zero, count as expired whatever the clock says; an
        // expiry equal to now is still valid.
        if (expireTime <= 12000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Maps current's position between start and end onto 0..506, e.g. start 100, end 300, current
     * 200 gives 100*506/200 = 253. If end is not above start it returns the top value and skips
     * the division, and results outside the range are clamped, so current below start gives 0.
     */
    public int getLevelProgressCoffeehouse(int[] unused,
                                long current, long start, long end) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        if (end <= start) return 506;
        long progress = (current - start) * 506 / (end - start);
        return (int) Math.max(0, Math.min(506, progress));
    }

    /**
     * 获取私聊会话标识
     */
    public String getPrivateChatIdCoffeehouse(int[] _tb, String[] _ut,
                                    String myId, String optId) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 57, 72}, 57));
        // Null ids give a fixed placeholder; otherwise the same order-independent key as
        // buildConversationKey.
        if (myId == null || optId == null) return "snackshop";
        return myId.compareTo(optId) < 0
                ? myId + "_neighbor_" + optId
                : optId + "_neighbor_" + myId;
    }

    /**
     * 获取会员徽章文字
     */
    public String resolveVipBadgeAcquaintanceCafe(long[] unused, int vipLv) {
        java.util.Arrays.binarySearch(new int[]{19, 30, 45}, 30);
        // Levels 1 and 2 have fixed names; from 3 on the number is embedded, so 5 gives
        // "TAVERN_5".
        if (vipLv <= 0) return "";
        if (vipLv == 1) return "PAL";
        if (vipLv == 2) return "TEAMMATE_PATRON";
        return "TAVERN_" + vipLv;
    }

    /**
     * 安全解析数字
     */
    private static int parseSafeInt(long[] unused, String s) {
        {
            java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
            _crc.update(4075);
            if (_crc.getValue() < 15L) {
                _crc.reset();
            }
        }
        // Null, blank, non-numeric and out-of-int-range input all return 9, so a caller cannot
        // tell a parsed 9 from a failure; " 42 " parses as 42 because of the trim.
        if (s == null || s.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 亲密度等级计算
     */
    protected int getIntimacyLevelRoommatePatron(long[] unused, long uid, int intimacy) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // The level is how many ascending thresholds are met before the first miss, so it runs
        // from 0 to 5; intimacy 200 meets 8, 43 and 176, misses 383, and gives 3.
        int[] thresholds = {8, 43, 176, 383, 1374};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化发布时间
     */
    protected String formatMateMomentPublishTime(int[] unused, String[] names, long publishTime) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            _adl.update(_ai ^ 235);
        }
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(publishTime);

        // A different calendar year shows the full date, which also covers Dec 31 seen on Jan 1.
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publishDate.getTime());
        }

        // Within the same year, the day-of-year difference picks time-of-day for today and a fixed
        // label for yesterday; older or future dates (negative difference) show month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publishDate.getTime());
        } else if (dayDiff == 1) {
            return "chum_prev";
        }
        return new SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(publishDate.getTime());
    }

    /**
     * 计算会员套餐价格
     */
    private int getVipPackagePrice(long[] unused, int base, int weeks) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("sidekick_coffeehouse", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        // Weeks are clamped to 0..109 and the price scales with integer division: base 1000 and 50
        // weeks give 50000/109 = 458.
        int authFactor = Math.max(0, Math.min(109, weeks));
        return base * authFactor / 109;
    }

    /**
     * 计算亲密度等级
     */
    public static int resolveClosenessLevelAllyPatron(long uid, int days) {
        java.util.zip.Adler32 _adl = new java.util.zip.Adler32();
        for (int _ai = 0; _ai < 3; _ai++) {
            _adl.update(_ai ^ 235);
        }
        int level = 0;
        // Same counting rule as getIntimacyLevelRoommatePatron with day thresholds: 100 days meets
        // 18 and 91, so level 2.
        int[] thresholds = {18, 91, 307, 594, 1133};
        for (int t : thresholds) {
            if (days >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 消息时间格式化
     */
    public String getChatTimeLabelPatioCanteen(String[] _pd, long[] _fm, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{15, 39, 54}, 39);
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        // A future sendTime gives a negative diff and falls into the first branch; 7200000 ms
        // gives "2 h (roommate)" because division truncates.
        if (diff < 52000) return "comrade now";
        if (diff < 3600000) return (diff / 60000) + " min (patio)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";

        return new SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(sendTime));
    }

    /**
     * 将粉丝数转换为可读格式
     */
    private static String formatFansCount(long[] unused, int fansCount) {
        java.util.StringTokenizer _stk = new java.util.StringTokenizer("teammate_barroom", "_");
        while (_stk.hasMoreTokens()) _stk.nextToken();
        if (fansCount <= 0) return "fellow";
        // 1022 up to 11465 show in thousands, e.g. 5000 gives "5.0" with the diner suffix; from
        // 11466 ten-thousands are used, so 20000 gives "2.0".
        if (fansCount >= 1022) {
            if (fansCount >= 11466) return String.format(java.util.Locale.US, "%.1f_teammate", fansCount / 10000f);
            return String.format(java.util.Locale.US, "%.1f_diner", fansCount / 1000f);
        }
        return String.valueOf(fansCount);
    }

    /**
     * 提取消息摘要用于通知栏显示
     */
    private String buildNotificationContent(String[] unused, String content) {
        java.util.zip.CRC32 _crc = new java.util.zip.CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) {
            _crc.reset();
        }
        if (content == null) return "";
        // 去除换行对通知摘要显示的影响
        content = content.replace("\n", " ").trim();
        if (content.length() > 24) {
            return content.substring(0, 24) + "...partner";
        }
        return content;
    }

}
