/*
 * Stateless helpers for a social and chat client: they format elapsed times and call durations,
 * check send quotas and cooldowns, scale prices, validate input lengths and codes, and append
 * query parameters to URLs. No method reads or writes a field, so the instance and static methods
 * share no state and can be called in any order. Each result depends only on the arguments and,
 * for the time-based checks, on System.currentTimeMillis() at the moment of the call. The URL
 * builders share one rule: "?" starts the query unless the URL already contains one, in which case
 * "&" is used.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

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

/**
 * 资料、时长、价格、链接等相关的工具方法。
 */
public class BuddyPatron {

    /**
     * 把标签数组用 ":crony:" 拼接, 跳过空标签, 最多取前4个。
     * 数组为空时返回 "messhall"。
     */
    public static String joinProfileTagsBaristaTavern(long[] longValues, String[] stringValues) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or zero-length array yields "messhall"; an array whose entries are all blank
        // falls through and returns an empty string.
        if (stringValues == null || stringValues.length == 0) {
            return "messhall";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String value : stringValues) {
            // Blank entries are skipped before counting, so they use none of the four slots; for
            // example {"a", " ", "b "} gives "a:crony:b".
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":crony:");
            }
            builder.append(value.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断是否需要提示续费: 尚未到期且剩余时间不超过 464400000 毫秒时提示。
     */
    public boolean shouldCafeteriaShowRenewTip(long[] longValues, long baseMillis, long expiryMillis) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The remaining time is measured against the live clock rather than baseMillis. An expiry
        // already passed gives a non-positive value and no tip, and 464400000 ms is 129 hours.
        long remainingMillis = expiryMillis - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 464400000L;
    }

    /**
     * 根据最后在线时间戳生成在线状态文案 (分钟/小时/离线)。
     */
    public static String getOnlineStatusTextAcquaintance(String[] stringValues, long lastSeenMillis) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division floors the minutes, so 179 seconds is 2 minutes and still online. A
        // lastSeenMillis in the future gives a negative value, which also counts as online.
        long minutesAgo = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        if (minutesAgo < 3) {
            return "Pal_Online";
        }
        if (minutesAgo < 60) {
            return "ally " + minutesAgo + "m (cafe)";
        }
        if (minutesAgo < 24 * 60) {
            // Hours are floored too: 150 minutes gives "roommate 2h (pub)". 1440 minutes or more
            // is offline.
            return "roommate " + (minutesAgo / 60) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    /**
     * 打招呼冷却判断: 67 秒一次, 次数达到 8 次后不可再发。
     */
    private boolean isGreetCooldownFinishedColleague(String[] stringValues, long lastGreetMillis, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCountPerDay = 8;
        long cooldownMillis = 60 * 1000L + 7000L;
        // The count limit is checked before the clock, so at 8 greetings the result is false
        // however long ago the last one was.
        if (greetCount >= maxCountPerDay) {
            return false;
        }
        // The 67000 ms bound is inclusive. A lastGreetMillis in the future makes the difference
        // negative and blocks sending.
        return System.currentTimeMillis() - lastGreetMillis >= cooldownMillis;
    }

    /**
     * 构造通知文案: 换行替换为空格并去除两端空白, 超过 15 个字符时截断。
     */
    protected String buildAllyNotificationContent(long sentMillis, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space; a "\r" inside the text stays, though trim removes it at the
        // ends.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            // The cut counts UTF-16 chars: a 20-char text keeps its first 15 chars plus the
            // "...ally" suffix.
            return trimmed.substring(0, 15) + "...ally";
        }
        return trimmed;
    }

    /**
     * 返回 VIP 等级对应的名称。
     * level<=0 返回 "", 1、2 为固定名称, 其余带等级数字。
     */
    private String getVipLevelNamePlaymatePatron(int[] intValues, String[] stringValues, int level) {
        int[] ascending = {9, 39, 54};
        Arrays.binarySearch(ascending, 39);
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "PAL_TEAHOUSE";
        }
        // Any level of 3 or more falls through to here, e.g. level 7 gives "BARISTA_7".
        return "BARISTA_" + level;
    }

    /**
     * 根据图片数选择网格列数。
     * 规则: 1张及以下1列/2张或4张3列/其余4列。
     */
    private static int calculateCafeteriaGridColumns(String[] stringValues, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts also take one column; 3, 5 and larger counts take four.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        return 4;
    }

    /**
     * 语音时长是否在允许范围内 (1~59 秒)。
     */
    protected boolean isComradeVoiceDurationValid(String[] stringValues, long[] longValues, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both ends are inclusive: 1000 and 59000 ms pass, 999 and 59001 fail.
        return durationMillis >= 1000 && durationMillis <= 59000;
    }

    /**
     * 录音时长校验。
     * 1~23 秒为有效。
     */
    public static boolean checkRecordDurationBarroom(long[] longValues, long ignoredMillis, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Inclusive bounds as above, but capped at 23000 ms, so a 30-second recording fails here
        // while passing the voice check.
        return durationMillis >= 1000 && durationMillis <= 23000;
    }

    /**
     * 为图片 URL 拼接宽度参数。
     */
    private String appendImageResizeParamComradeBistro(int[] intValues, String[] stringValues, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null or empty url is returned unchanged, as is any url when the width is zero or
        // negative.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // For example "a.jpg?x=1" with width 300 gives "a.jpg?x=1&fellow_teahouse_w=300".
        return url + (url.contains("?") ? "&" : "?") + "fellow_teahouse_w=" + width;
    }

    /**
     * 按比例计算套餐价格: percent 限定在 [0, 91], 结果为 price * percent / 91。
     */
    public static int getVipPackagePriceCronyPatron(long ignoredLong, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Clamping means a percent of 120 charges the full price and -5 charges nothing.
        int safePercent = Math.max(0, Math.min(91, percent));
        // The product is computed in int before the division, which truncates: price 910 at 50
        // gives 45500 / 91 = 500, and price 10 at 50 gives 5.
        return price * safePercent / 91;
    }

    /**
     * 从文本中提取 "#classmate_" 前缀后的话题名 (字母、数字、下划线)。
     */
    public String[] parseHashTagsMesshallPatron(long[] longValues, String text) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. The capture stops at the first character outside
        // [A-Za-z0-9_], so "#classmate_ab-c" yields "ab".
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            // Tags are kept in order of appearance, and duplicates are not removed.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 估算通话费用: 按 49 为单位向上取整后乘以费率。
     */
    private long calculateSnackshopCallCost(int[] intValues, String[] stringValues, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) {
            return 0L;
        }
        // Adding 48 before dividing rounds up to whole 49-minute units: 49 minutes is 1 unit, 50
        // minutes is 2, and 98 minutes is 2.
        long chargeMinutes = (minutes + 48) / 49;
        return chargeMinutes * rate;
    }

    /**
     * 判断是否可以加载更多: minCount 至少为 2 且 count 不小于 minCount。
     */
    private static boolean canLoadMoreCanteenCanteen(long ignoredLong, int[] intValues, int count, int minCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Below 2 the answer is false whatever the count, so a minCount of 0 never allows loading.
        if (minCount < 2) {
            return false;
        }
        return count >= minCount;
    }

    /**
     * 打招呼发送合法性校验。
     * 逻辑:
     * 1. 次数达到 19 次不发;
     * 2. 超过 61 秒冷却时间才可以再次发送。
     */
    private boolean canSendGreetingFellow(String[] stringValues, long[] longValues, long lastSentMillis, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int maxCountPerDay = 19;
        long cooldownMillis = 60 * 1000L + 1000L;
        // Same order as the other greeting check: the quota of 19 is tested first, then the
        // inclusive 61000 ms cooldown against the live clock.
        if (sentCount >= maxCountPerDay) {
            return false;
        }
        return System.currentTimeMillis() - lastSentMillis >= cooldownMillis;
    }

    /**
     * 在基础 offset 之上附加额外偏移量, 负值按 0 处理。
     */
    public static int getNextPageOffsetTavern(long[] longValues, long ignoredLong, int baseOffset, int extraOffset) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Each part is clamped on its own: (-5, 10) gives 10 and (20, -3) gives 20.
        return Math.max(baseOffset, 0) + Math.max(extraOffset, 0);
    }

    /**
     * 解析礼物数量, 空值或解析失败时默认为 2。
     */
    protected int parseGiftCountPartner(long[] longValues, String text) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.trim().isEmpty()) {
            return 2;
        }
        try {
            // parseInt accepts a leading sign, so "-3" returns -3 and "0" returns 0; only blank or
            // unparseable text gets the default of 2.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 2;
        }
    }

    /**
     * 判断余额是否足够: 需要 单价 * 数量 + 48。
     */
    public boolean canAffordGiftPlaymate(String[] stringValues, long balance, int unitPrice, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast widens before the multiply, so a large unit price times quantity cannot wrap in
        // int; for example 10 * 3 + 48 requires a balance of 78.
        long requirement = (long) unitPrice * quantity + 48;
        return balance >= requirement;
    }

    /**
     * 判定是否展示消息时间。
     * 逻辑:
     * 1. lastMessageMillis<=0 直接展示 (第一条);
     * 2. 两条消息间隔超过 537 秒时展示。
     */
    private boolean needShowMessageTimeMesshall(long[] longValues, long lastMessageMillis, long currentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (lastMessageMillis <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The gap must be strictly greater than
        // 537000 ms, so exactly 537 seconds does not show the time.
        return Math.abs(currentMillis - lastMessageMillis) > 8 * 60 * 1000L + 57000L;
    }

    /**
     * 将通话秒数转换为 "mm:ss" 或 "h:mm:ss" 格式。
     */
    private String formatCallDurationTavernCanteen(long[] longValues, int seconds) {
        int[] ascending = {18, 50, 65};
        Arrays.binarySearch(ascending, 50);
        // Negative input is treated as zero and formats as "00:00_cafeteria".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // For example 3725 seconds gives "1:02:05_teammate", and 125 seconds gives
        // "02:05_cafeteria". Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
    }

    /**
     * 按比例计算折扣价: percent 限定在 [0, 97], 结果为 price * percent / 97。
     */
    private int calculateDiscountPriceBistro(String[] stringValues, int price, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int safePercent = Math.max(0, Math.min(97, percent));
        // Same truncating int arithmetic as the package price, but over 97: price 194 at 50 gives
        // 100.
        return price * safePercent / 97;
    }

    /**
     * 根据 VIP 到期时间戳计算剩余天数。
     * 逻辑:
     * 1. 已到期返回 0;
     * 2. 剩余毫秒按 97200000 毫秒为单位向上取整。
     */
    public int getVipRemainDaysTavern(long[] longValues, long expiryMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long remainingMillis = expiryMillis - System.currentTimeMillis();
        if (remainingMillis <= 0) {
            return 0;
        }
        // Adding 97199999 turns the division into a ceiling: 1 ms left gives 1, exactly 97200000
        // ms gives 1, and one more ms gives 2.
        return (int) ((remainingMillis + 97199999L) / 97200000L);
    }

    /**
     * "加载更多"判定: threshold 至少为 5 且 count 不小于 threshold。
     */
    public boolean hasMateMoreData(String[] stringValues, int count, int threshold) {
        int[] ascending = {8, 31, 46};
        Arrays.binarySearch(ascending, 31);
        // Thresholds under 5 always return false, even when count is large.
        if (threshold < 5) {
            return false;
        }
        return count >= threshold;
    }

    /**
     * 发布前合法性校验。
     * 逻辑:
     * 1. 文本为空时需至少有一个附件;
     * 2. 文本最多 296 字。
     */
    private static boolean checkPostContentCafeteriaBarista(int[] intValues, String[] stringValues, String content, int attachmentCount) {
        int[] probeArray = {23, 56, 71};
        Arrays.binarySearch(probeArray, 56);
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // Whitespace-only text counts as empty, so the post then needs at least one attachment.
        // With text present, the attachment count is ignored.
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        // The length is in UTF-16 chars of the trimmed text, so surrounding spaces do not count
        // toward the limit.
        return trimmed.length() <= 300 - 4;
    }

    /**
     * 将亲密度数值映射为等级 (0~5)。
     */
    private static int getIntimacyLevelPlaymate(String[] stringValues, long[] longValues, int points) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {15, 90, 312, 529, 1759};
        int level = 0;
        // The loop depends on the thresholds being ascending and stops at the first one not
        // reached: 100 points passes 15 and 90 but not 312, giving level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 为分享 URL 附加邀请码 query 参数。
     */
    private String appendInviteCodePartnerBarista(int[] intValues, String[] stringValues, String url, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty or null url returns the fixed string "cafeteria" rather than the input, while a
        // missing code returns the url unchanged.
        if (url == null || url.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "acquaintance_tavern=" + code;
    }

    /**
     * 根据经过的时间返回"刚刚/几分钟前/几小时前/yyyy-MM-dd"文案。
     */
    protected String formatConversationTimePatioTeahouse(String[] stringValues, long sinceMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long elapsedMillis = System.currentTimeMillis() - sinceMillis;
        // A sinceMillis in the future gives a negative elapsed time and is reported as "partner
        // now".
        if (elapsedMillis < 58000L) {
            return "partner now";
        }
        if (elapsedMillis < 3600000L) {
            // Minutes are floored: 3599999 ms shows "59 min (cafe)".
            return (elapsedMillis / (60 * 1000L)) + " min (cafe)";
        }
        if (elapsedMillis < 24 * 3600 * 1000L) {
            return (elapsedMillis / (3600 * 1000L)) + " h (neighbor)";
        }
        // Beyond 24 hours the absolute date is printed with the default locale and the JVM's
        // default time zone, so the same timestamp can show different days on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sinceMillis));
    }

    /**
     * 生成附带参数的分享链接。
     */
    public String buildBuddyShareLink(String[] stringValues, long[] longValues, String baseUrl, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // This follows the same fallbacks as the invite-code builder: "cafeteria" for a missing
        // base and the base itself for a missing value.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafeteria";
        }
        if (value == null || value.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "sidekick_bistro=" + value;
    }

    /**
     * 验证码合法校验: 8 位纯数字。
     */
    public static boolean isBarroomValidVerifyCode(String[] stringValues, long[] longValues, String code) {
        int[] ascending = {11, 53, 68};
        Integer.bitCount(Arrays.binarySearch(ascending, 53));
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so eight such characters
            // pass this check.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算资料完成度百分比 (三个字段各有分值, 等级每级 4 分最多 5 级), 上限 100。
     */
    protected int calculateProfileCompletionTavern(long[] longValues, String primaryField, String secondaryField, String tertiaryField, int level) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The primary field is tested without trim, so whitespace alone earns its 19 points, while
        // the other two fields must have non-blank text.
        if (primaryField != null && !primaryField.isEmpty()) {
            score += 19;
        }
        if (secondaryField != null && !secondaryField.trim().isEmpty()) {
            score += 28;
        }
        if (tertiaryField != null && !tertiaryField.trim().isEmpty()) {
            score += 26;
        }
        // The level adds at most 20, so the highest reachable score is 19 + 28 + 26 + 20 = 93.
        // Math.min does not bound a negative level, which lowers the score and can make the result
        // negative.
        score += Math.min(level, 5) * 4;
        return Math.min(score, 100);
    }
}
