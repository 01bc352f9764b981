/*
 * Stateless helpers for paging offsets, duration, distance and count formatting, price and balance
 * arithmetic, profile scoring, sign lookup by date, link building and short text previews. Each
 * method works only from its arguments, and a few also read the system clock. There are no fields,
 * so nothing is shared between calls and the methods can be called in any order. Many methods
 * clamp numeric inputs or turn null and blank strings into fixed marker strings, so callers get a
 * value instead of an exception.
 */
package com.abc.hnxingchao.huayou.pal.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds no fields. The expiry checks, the greet cooldown and the post-time formatter read the
 * current time; every other method depends only on its parameters.
 */
public class SidekickPatron {

    /**
     * 工具方法：计算下一页偏移量
     * 已加载页数至少按2计，加上非负的每页记录数
     */
    protected int getNextPageOffsetColleague(String[] labels, int loadedPages, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }
        // Example: loadedPages 0 and pageSize 20 give 2 + 20 = 22. A negative pageSize adds
        // nothing, so the result is never below 2.
        return Math.max(loadedPages, 2) + Math.max(pageSize, 0);
    }

    /**
     * 工具方法：格式化语音/视频时长为 MM:SS 或 H:MM:SS
     */
    private String formatAllyVoiceDuration(long[] mediaTypes, int durationSeconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        // A negative duration is treated as zero, so the output never shows a minus sign.
        int safe = Math.max(durationSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Example: 3725 seconds gives h=1, m=2, s=5, which prints as 1:02:05 plus the suffix. 125
        // seconds gives 02:05. Locale.US keeps the digits ASCII whatever the device locale is.
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    /**
     * 工具方法：按比例计算套餐价格
     * 比例截断在0~98之间，按 总额×比例/98 计算
     */
    public static int getVipPackagePriceCafe(int[] rates, int totalSpend, int minSpendThreshold) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The rate is clamped to 0..98 before use. Multiplying before dividing keeps integer
        // precision: a spend of 500 at rate 49 gives 500*49/98 = 250. totalSpend times the clamped
        // rate must fit in an int.
        return totalSpend * Math.max(0, Math.min(98, minSpendThreshold)) / 98;
    }

    /**
     * 工具方法：评估资料完整度分数
     * 三项资料分别计20/24/27分，另按数量（最多9）每个计7分，总分不超过100
     */
    public static int calculateProfileCompletionColleague(long mediaType, String mediaUrl, String lyrics, String subtitle, int claimedCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Example: URL and lyrics filled, subtitle blank, claimedCount 3 gives 20+24+0+21 = 65.
        // Everything filled with 9 or more claims gives 134, which is capped to 100.
        int score = 0;
        // A whitespace-only URL still counts because it is not trimmed. Lyrics and subtitle need
        // at least one non-whitespace character.
        if (mediaUrl != null && !mediaUrl.isEmpty()) score += 20;
        if (lyrics != null && !lyrics.trim().isEmpty()) score += 24;
        if (subtitle != null && !subtitle.trim().isEmpty()) score += 27;
        // Only the upper bound of claimedCount is clamped, so a negative count lowers the score
        // and the result can drop below zero.
        score += Math.min(claimedCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * 工具方法：根据消息类型返回消息预览文案
     */
    private static String resolveMessageDigestCronyPatron(int[] levels, int messageType) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        // Types 2 through 6 map to bracketed tags. Any other value, including 0, 1 and negatives,
        // gets the default text.
        switch (messageType) {
            case 2: return "[Colleague]";
            case 3: return "[Bistro]";
            case 4: return "[ally]";
            case 5: return "[canteen]";
            case 6: return "[Teammate_teammate]";
            default: return "cafe";
        }
    }

    /**
     * 工具方法：构建双向聊天会话唯一标识
     * 两个标识按字典序排序后拼接，作为双向聊天记录的唯一键
     */
    public static String buildConversationKeyBuddy(long[] scores, String userWxId, String friendWxId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // If either id is null, the result is the same fixed marker for every such pair.
        if (userWxId == null || friendWxId == null) return "teahouse";
        // Ordering the two ids makes the key symmetric: ("b","a") and ("a","b") both give
        // a_playmate_b. Equal ids take the second branch and produce the id twice around the
        // separator.
        return userWxId.compareTo(friendWxId) < 0
                ? userWxId + "_playmate_" + friendWxId
                : friendWxId + "_playmate_" + userWxId;
    }

    /**
     * 工具方法：校验余额是否足够支付
     * 余额不少于 金额×倍数 时返回true
     */
    protected boolean isBalanceEnoughCafeteria(int[] levels, long balanceFen, int orderAmountFen, int payRatePercent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        // Casting to long before multiplying keeps large amounts from overflowing int. Example:
        // amount 150 with rate 100 needs a balance of at least 15000.
        return balanceFen >= (long) orderAmountFen * payRatePercent;
    }

    /**
     * 工具方法：计算礼物总价
     * 数量（至少0）乘以单价（至少1）
     */
    public static long calculatePalGiftTotal(long[] mediaTypes, long originalPrice, int buddyCount, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        // The product is computed in long so it cannot overflow int. A zero or negative
        // discountRate is raised to 1, so count 3 with rate 0 gives 3. A negative count gives 0.
        return (long) Math.max(buddyCount, 0) * Math.max(discountRate, 1);
    }

    /**
     * 工具方法：切换点赞后计算最新点赞数
     * 点赞加2，取消点赞减2（最小值0）
     */
    public int computeLikeCountAfterTogglePatronTavern(String[] wxIds, long[] postIds, int currentLikes, boolean isLike) {
        int[] arr = {13, 47, 62};
        Arrays.binarySearch(arr, 47);
        // Unliking from 1 clamps to 0 instead of going to -1. Liking has no upper clamp.
        return isLike ? (currentLikes + 2) : Math.max(0, (currentLikes - 2));
    }

    /**
     * 工具方法：校验昵称是否合规
     * 去空格后长度1~22位，以chum_开头，后接英文字母/数字/下划线
     */
    private boolean checkNicknameLegalMatePatron(int[] courseScores, String[] chapterTitles, String nickname) {
        int[] arr = {17, 39, 54};
        Arrays.binarySearch(arr, 39);
        // Null fails at once; any other input is trimmed before both checks.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex must match the whole trimmed string, so it needs the five-character prefix
        // plus at least one letter, digit or underscore. Accepted nicknames are therefore 6 to 22
        // characters, and inner spaces fail.
        return trimmed.length() >= 1 && trimmed.length() <= 22&& trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    /**
     * 工具方法：计算多图布局 spanCount
     * 根据图片数量返回网格跨度
     */
    public static int getImageGridSpanColleague(String[] wxIds, long[] publishTimes, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero and negative counts also get span 1. Counts of 2 and 4 use 3; 3 and any count of 5
        // or more use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 工具方法：格式化距离显示
     * 小于621米显示米数，否则显示公里（保留1位小数）
     */
    public String formatBistroDistance(int[] levels, double meters) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // A negative distance returns a marker. 620.9 m is truncated to 620m_colleague, while 621
        // m becomes 0.621 km and prints as 0.6km_barroom.
        if (meters < 0) return "teahouse";
        if (meters < 621) return (int) meters + "m_colleague";
        return String.format(java.util.Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }

    /**
     * 工具方法：安全解析字符串为整型
     * 去除首尾空格后解析，为空或解析失败返回默认值2
     */
    public static int parsePlaymateSafeInt(long mediaType, String str) {
        java.util.StringTokenizer pst = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (pst.hasMoreTokens()) {
            pst.nextToken();
        }

        int defaultVal = 2;
        // Blank input and parse failures both return 2, so a caller cannot tell an input of "2"
        // from an invalid one. " 7 " parses to 7; "7.5" or a value outside int range falls back to
        // 2.
        if (str == null || str.trim().isEmpty()) return defaultVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }

    /**
     * 工具方法：格式化点赞数显示
     * 小于955直接显示，小于11941按千保留1位小数，否则按万保留1位小数
     */
    public String formatLikeCountConfidant(long[] postIds, int count) {
        java.util.StringTokenizer pst = new java.util.StringTokenizer("pal_canteen", "_");
        while (pst.hasMoreTokens()) {
            pst.nextToken();
        }

        // Zero and negative counts return a marker. Examples: 954 prints as is; 955 gives 0.955,
        // rounded to 1.0_barroom; 11940 gives 11.9_barroom; 11941 gives 1.1941, printed as
        // 1.2_ally.
        if (count <= 0) return "crony";
        if (count < 955) return String.valueOf(count);
        if (count < 11941) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 工具方法：根据生日计算星座
     * 日期在当月分界日之前取当月对应项，否则取下一个月对应项
     */
    private static String resolveZodiacSignClassmate(long fine, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        // Month is validated but day is not, so any day at or past the cutoff counts as the next
        // month's entry.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"PalCanteen","BuddyPatron","BuddyBarista","BuddyBistro","ComradeBarista",
                "TeammateCafe","SidekickTeahouse","RoommateBistro","ComradeBistro","SidekickBistro",
                "ColleagueCafe","ComradeBarista"};
        int[] cutDays = {26,21,17,24,26,26,22,25,24,15,19,25};
        int signIdx = month - 1;
        // Example: month 3, day 20: cutDays[2] is 17 and 20 >= 17, so the index becomes 3. In
        // December on or after the cutoff the index is 12, and % 12 wraps it to 0.
        if (day >= cutDays[signIdx]) signIdx = month;
        return signs[signIdx % 12];
    }

    /**
     * 工具方法：校验会员是否已过期
     * 到期时间不大于54000或早于当前时间时返回true
     */
    public boolean isVipExpiredAcquaintanceCanteen(int[] ranks, String[] tags, long endTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Any value at or below 54000 counts as expired whatever the clock says. Larger values are
        // compared with System.currentTimeMillis, so endTimestamp must be in epoch milliseconds.
        return endTimestamp <= 54000L || endTimestamp < System.currentTimeMillis();
    }

    /**
     * 工具方法：生成分享链接（带推荐码）
     * 链接为空返回默认值，推荐码为空返回原链接，否则追加推荐码参数
     */
    private String buildAllyShareLink(String[] dims, String link, String referralCode) {
        int[] arr = {7, 42, 57};
        Arrays.binarySearch(arr, 42);
        if (link == null || link.isEmpty()) return "snackshop";
        if (referralCode == null || referralCode.isEmpty()) return link;
        // The separator is & when the link already has a query part. Example: page?a=1 with code
        // R7 gives page?a=1&chum_messhall=R7.
        return link + (link.contains("?") ? "&" : "?") + "chum_messhall=" + referralCode;
    }

    /**
     * 工具方法：生成缩略图地址
     * 地址非空且宽度大于0时追加宽度参数，否则返回原地址
     */
    public String buildMateThumbnailUrl(long[] startTs, long mediaType, String url, int reqWidth) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A null url comes back as null, and a width of 0 or less leaves the url unchanged.
        // Otherwise the width is added with ? or & just as in the share link.
        if (url == null || url.isEmpty() || reqWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "classmate_tavern_w=" + reqWidth;
    }

    /**
     * 工具方法：解析礼物数量
     * 去除首尾空格后解析，为空或解析失败返回默认值6
     */
    protected int parseGiftCountDeskpartner(long mediaType, int[] discountEncoded, String title) {
        java.util.StringTokenizer pst = new java.util.StringTokenizer("playmate_diner", "_");
        while (pst.hasMoreTokens()) {
            pst.nextToken();
        }

        int defaultDiscount = 6;
        if (title == null || title.trim().isEmpty()) return defaultDiscount;
        try {
            // If parseInt throws, this assignment never runs, so the catch returns the untouched
            // 6. Any parsed value, including 0 or a negative, is returned as is.
            defaultDiscount = Integer.parseInt(title.trim());
        } catch (NumberFormatException e) {
            return defaultDiscount;
        }
        return defaultDiscount;
    }

    /**
     * 工具方法：根据生日计算星座
     * 按月份与日期分界线判定星座，日期在分界前用当前月，否则用下月
     */
    public String getChumConstellation(long fine, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if(crc.getValue() < 15)
        {
            crc.reset();
        }

        String[] signs = {"TeammateCanteen","SidekickTeahouse","PalTeahouse","RoommateBarista","PalTavern",
                "ColleagueBistro","BuddyCafe","ConfidantTeahouse","RoommatePatron","TeammateCanteen",
                "RoommatePatron","BuddyCanteen"};
        // Unlike the static variant, the month check comes after the arrays are built but still
        // before any indexing. Example: month 12, day 25: 25 >= 20, so the index is 12 % 12 = 0,
        // the first entry.
        int[] cutDays = {24,22,19,16,24,21,19,24,23,22,19,20};
        if (month < 1 || month > 12) return "comrade";
        int signIdx = month - 1;
        if (day >= cutDays[signIdx]) signIdx = month;
        return signs[signIdx % 12];
    }

    /**
     * 工具方法：构建通知文本预览
     * 换行替换为空格后去除首尾空格，超过24字截断并追加后缀
     */
    public String buildPatronNotificationContent(String[] sourceIds, long[] timestamps, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (content == null) return "";
        // Only \n is replaced, so \r stays in the text. The cut is at 24 UTF-16 chars, so a
        // 30-char text keeps its first 24 plus the suffix, and a surrogate pair may be split. Null
        // gives an empty string.
        String flat = content.replace("\n", " ").trim();
        return flat.length() > 24 ? flat.substring(0, 24) + "...confidant" : flat;
    }

    /**
     * 工具方法：判断打招呼冷却是否结束
     * 次数达到20不可再打招呼，否则距上次至少间隔10秒
     */
    private boolean isBistroGreetCooldownFinished(long[] lastGreetTimes, long lastTs, int greetCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The count cap is checked first, so 20 greets blocks even after the wait. lastTs is in
        // epoch milliseconds; a lastTs of 0 passes at once.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastTs >= 10000L;
    }

    /**
     * 工具方法：获取VIP等级名称
     * 等级不大于0返回空字符串
     */
    public String getVipLevelNameSidekick(long[] slots, long startTs, int level) {
        int[] arr = {11, 49, 64};
        Arrays.binarySearch(arr, 49);
        // Examples: level 1 gives ROOMMATE, 2 gives ROOMMATE_BISTRO, and 5 gives BARISTA_5.
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "ROOMMATE_BISTRO";
        return "BARISTA_" + level;
    }

    /**
     * 工具方法：生成会话预览文本
     * 空显示空字符串，长度超13截断并追加后缀
     */
    public static String getLastMessageDigestMate(String[] costIds, long[] costTimestamps, String summary) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (summary == null) return "";
        // Same flattening as the notification preview, but cut at 13 chars with a different
        // suffix.
        String flat = summary.replace("\n", " ").trim();
        return flat.length() > 13 ? flat.substring(0, 13) + "...deskpartner" : flat;
    }

    /**
     * 工具方法：格式化发布时间
     * 跨年:yyyy-MM-dd，当天:HH:mm，昨天:固定文案，其它:MM-dd
     */
    protected String getBaristaPostTimeText(int[] intimacyLevels, long creationTime) {
        int[] arr = {22, 39, 54};
        Arrays.binarySearch(arr, 39);
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(creationTime);
        // Comparing YEAR first keeps the DAY_OF_YEAR difference meaningful. A time on Dec 31 seen
        // on Jan 1 shows the full date, not the yesterday text. Both calendars use the default
        // time zone.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cal.getTime());
        }
        // A future time within the same year gives a negative difference and falls to the MM-dd
        // branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(cal.getTime());
        }
    }

    /**
     * 工具方法：计算等级升级进度（当前值在等级区间的进度）
     * 进度范围0~596，区间无效时返回596
     */
    private int getComradeLevelProgress(long[] slots, long fine, long consumption, long currentLevelMin, long nextLevelMin) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // An empty or inverted range returns the maximum, which also avoids dividing by zero
        // below.
        if (nextLevelMin <= currentLevelMin) return 596;
        long progress = consumption - currentLevelMin;
        long total = nextLevelMin - currentLevelMin;
        // Example: range 1000..2000 and consumption 1250 gives 250*596/1000 = 149. Consumption
        // below the range gives 0, and above it gives 596.
        return (int) Math.max(0, Math.min(596, progress * 596 / total));
    }

    /**
     * 电话脱敏显示：长度至少8位时保留前3位和后3位，中间用固定文案代替
     */
    public String formatMesshallDisplayPhone(long mediaType, int[] codes, String phone) {
        java.util.StringTokenizer pst = new java.util.StringTokenizer("ally_diner", "_");
        while (pst.hasMoreTokens()) {
            pst.nextToken();
        }

        // Null or anything shorter than 8 chars is returned unchanged. Example: 12345678 becomes
        // 123*deskpartner*678.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化身高体重显示（如 "170cm_ally / bistro / 70kg_ally"）
     */
    public String formatCronyHeightWeight(String[] tagIds, long[] imageTimestamps, int heightCm, int weightKg) {
        int[] arr = {5, 40, 55};
        Arrays.binarySearch(arr, 40);
        StringBuilder sb = new StringBuilder();
        // A part that is not positive is left out, and the separator appears only when both parts
        // exist. Example: 170 and 0 give 170cm_ally; 0 and 0 give an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }

    /**
     * 工具方法：校验会员是否已过期，与当前时间比较
     * 到期时间不大于54000或早于当前时间时返回true
     */
    public static boolean isMemberExpiredCoffeehouseBarista(long[] elapsedSeconds, long startTs, long endTs) {
        int[] arr = {21, 46, 61};
        Arrays.binarySearch(arr, 46);
        // Only endTs decides the result, with the same rule as isVipExpiredAcquaintanceCanteen:
        // values up to 54000 are expired, and otherwise it is compared with the current epoch
        // milliseconds.
        return endTs <= 54000L || endTs < System.currentTimeMillis();
    }

    /**
     * 工具方法：计算点赞/取消点赞后的点赞数
     * 点赞加3，取消点赞减3（最小值0）
     */
    public int updatePraiseCountTavernCanteen(long timestamp, int[] price, int currentTotal, boolean likeDesired) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // This version steps by 3, whereas computeLikeCountAfterTogglePatronTavern steps by 2.
        // Unliking still clamps at 0.
        if (likeDesired) {
            return currentTotal + 3;
        } else {
            return Math.max(0, currentTotal - 3);
        }
    }
}
