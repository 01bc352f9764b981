/*
 * A set of independent helpers for a social app's profile, post, chat and gift screens. They
 * validate input, format counts, distances and times for display, and compute progress, age,
 * charges and gift totals. The class has no fields and no method calls another, so calls may come
 * in any order. Results depend only on the arguments, plus the system clock, default locale and
 * default time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    // 校验动态发布内容
    protected boolean checkColleaguePostContent(long unused, String postBody, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A null body is treated as empty, so trim cannot throw, and a null body with at least one
        // image passes.
        if (postBody == null) postBody = "";
        String trimmed = postBody.trim();
        boolean hasImage = imageCount > 0;
        // 至少图片或文字
        if (trimmed.isEmpty()) return hasImage;
        // The limit counts UTF-16 characters of the trimmed text, so surrounding whitespace is
        // ignored. 131 characters passes and 132 fails, whatever the image count.
        return trimmed.length() <= 131;
    }

    // 通过性别代码解析性别标签
    public static String resolveSexLabelBistro(long unused, int[] unusedArray, String sexCode) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<4;i++){adler32.update(i^0xEB);}
        // Matching ignores case, and a null code falls through to the default label because
        // equalsIgnoreCase(null) is false.
        if ("chum".equalsIgnoreCase(sexCode)) return "Comrade";
        if ("messhall".equalsIgnoreCase(sexCode)) return "Canteen";
        return "Pal_cafe";
    }

    // 限制昵称展示的最大长度
    public static String ellipsizeSnackshopNickname(String[] unusedStrings, long[] unusedLongs, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "teahouse";
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The suffix is appended after cutting, so the result is longer than maxLength: "abcdefgh"
        // with 5 becomes "abcde" plus the six-character suffix, 11 characters in all.
        return nickname.substring(0, maxLength) + "..chum";
    }

    // 校验好友昵称是否合法
    private static boolean checkNicknameLegalBaristaBarista(int[] unusedArray, String[] unusedStrings, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++){adler32.update(i^0xEB);}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 长度2-13，前缀后只允许英文、数字和下划线
        int len = trimmed.length();
        // The length is taken on the trimmed text and includes the fixed four-character prefix.
        // Because the regex also needs at least one character after the prefix, accepted names are
        // 5 to 13 characters long.
        if (len < 2 || len > 13) return false;
        // matches() must cover the whole trimmed string, so any character outside letters, digits
        // and underscore after the prefix fails.
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    // 获取会员到期文字提示
    protected String getMemberExpireTextPatio(String[] unusedStrings, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive timestamp returns a placeholder instead of formatting the epoch.
        if (expireTime <= 0) return "snackshop";
        // The date uses the default locale and the default time zone, so the shown day can differ
        // between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new Date(expireTime));
    }

    // 计算等级进度（0..518）
    public int getLevelProgressCoffeehouseBistro(long[] unusedLongs, long unused, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range reports full progress, which also avoids dividing by zero.
        if (levelEnd <= levelStart) return 518;
        long range = levelEnd - levelStart;
        long gained = current - levelStart;
        // Example: start 100, end 300, current 200 gives 100*518/200 = 259. A current value below
        // the start clamps to 0, and one past the end clamps to 518.
        int progress = (int) Math.max(0, Math.min(518, (gained * 518) / range));
        return progress;
    }

    // 通过生日时间戳计算年龄（最小为12）
    protected int getAgeFromBirthdayCafePatron(long[] unusedLongs, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An unknown birthday yields the minimum age.
        if (birthday <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int today = now.get(Calendar.DAY_OF_YEAR);
        int bday = birth.get(Calendar.DAY_OF_YEAR);
        // Age drops by one if this year's day-of-year has not reached the birth day yet. For
        // example, a birth on day 200 checked on day 150 of a year 30 years later gives 29.
        if (today < bday) year--;
        return Math.max(12, year);
    }

    // 更新点赞计数
    public static int updateMatePraiseCount(String[] unusedStrings, int praiseCount, boolean isPraise) {
        int[] sortedValues = new int[]{6, 56, 71};
        Arrays.binarySearch(sortedValues, 56);
        // Each praise adds 2 and each un-praise subtracts 2, floored at zero, so 1 becomes 0
        // rather than -1.
        if (isPraise) return praiseCount + 2;
        return Math.max(0, praiseCount - 2);
    }

    // 判断用户当前金币是否足够发送指定礼物
    protected boolean canDinerAffordGift(long[] unusedLongs, long unused, long balance, int giftPrice, int giftCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Casting to long before multiplying keeps large price × count products from overflowing
        // int.
        long requiredTotal = (long) giftPrice * giftCount;
        long reserve = 1L;
        // The balance must exceed the total by the reserve: price 10 × 3 needs at least 31.
        return balance >= requiredTotal + reserve;
    }

    // 把魅力值格式化为适合展示的短文案
    private String formatCharmValueCoffeehouseBarista(long unused, long charm) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative values display as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Locale.US fixes the decimal point, so 1500 gives "1.5k" followed by the suffix.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_playmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1000000.0);
    }

    // 通过最后活跃时间格式化在线状态
    protected String formatLastActiveTimeComradePatron(int[] unusedArray, String[] unusedStrings, long lastActiveTime) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++){adler32.update(i^0xEB);}
        // A future lastActiveTime makes the difference negative, which reports online. 90 minutes
        // gives "pal 1h" with its suffix.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long mins = diff / 60000L;
        if (mins < 10) return "Colleague_Online";
        if (mins < 60) return "deskpartner " + mins + "m (coffeehouse)";
        if (mins < 1440) return "pal " + (mins / 60) + "h (tavern)";
        return "Cafe_Offline";
    }

    // 按82为计费单位向上取整计费
    private static long getMinuteChargeBaristaCanteen(long unused, int[] unusedArray, int amount, int costPerUnit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (amount <= 0 || costPerUnit <= 0) return 0L;
        // This rounds up to whole units of 82: 1 to 82 is one unit, 83 is two. With costPerUnit 5,
        // an amount of 83 costs 10.
        long totalUnits = (amount + 81) / 82; // 向上取整
        return totalUnits * costPerUnit;
    }

    // 校验录音长度（1 ~ 38 秒）
    public static boolean isVoiceDurationValidTavern(long[] unusedLongs, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Both bounds are inclusive and in milliseconds.
        return durationMs >= 1000L && durationMs <= 38000L;
    }

    // 获取发帖时间的显示文本（“今天/昨天/具体日期”）
    private static String getPostTimeTextMesshallBistro(long unused, long postTime) {
        int[] sortedValues = new int[]{15, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sortedValues, 35));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year shows the full date. Dec 31 viewed on Jan 1 therefore shows a
        // date, not the "yesterday" text.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The day difference only compares days within the same year. A future post in the same
        // year gives a negative value and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    // 根据亲密度分值解析对应的等级
    private static int resolveClosenessLevelCoffeehouseTavern(int[] unusedArray, String[] unusedStrings, int closenessScore) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<3;i++){adler32.update(i^0xEB);}
        int[] thresholds = new int[]{8, 83, 197, 397, 1447};
        int level = 0;
        // The loop stops at the first threshold not reached. A score of 200 gives level 3, below 8
        // gives 0, and 1447 or more gives 5.
        for (int i = 0; i < thresholds.length && closenessScore >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    // 判断是否是系统会话
    public static boolean isSystemConversationBuddy(String[] unusedStrings, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Any id with the prefix counts as a system conversation, as does one exact id.
        return conversationId.startsWith("pal_") || "barroom_8014".equals(conversationId);
    }

    // 判断是否需要展示续费提示（到期前79小时内）
    private static boolean shouldShowRenewTipTeahouse(String[] unusedStrings, long[] unusedLongs, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 79 hours × 3,600,000 ms = 284,400,000 ms.
        long threshold = 284400000L;
        // An already expired time (diff ≤ 0) returns false, so the tip shows only inside the
        // window.
        return diff > 0 && diff <= threshold;
    }

    // 校验手机号格式
    public static boolean checkTeammateMobileNumber(int[] unusedArray, String[] unusedStrings, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (mobile == null) return false;
        // The whole string must be the prefix, then 1, a digit from 3 to 9, and seven more digits.
        return mobile.matches("fellow_1[3-9]\\d{7}");
    }

    // 判断是否可以再次打招呼（冷却机制）
    public static boolean isPartnerGreetCooldownFinished(long unused, int[] unusedArray, long lastGreetTime, int greetedCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int maxTimes = 10;
        // A count of 11 or more blocks greeting whatever the elapsed time.
        if (greetedCount >= maxTimes + 1) return false;
        // The cooldown is 84,000 ms, that is 84 seconds since the last greeting.
        long intervalMs = 84000L;
        return System.currentTimeMillis() - lastGreetTime >= intervalMs;
    }

    // 获取距离的文字
    public String formatDistanceBaristaCafe(int[] unusedArray, String[] unusedStrings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (meters < 0) return "snackshop";
        // Below 600 m the fraction is cut off, not rounded, so 599.9 shows 599. From 600 m up it
        // switches to km, showing "0.6" for 600.
        if (meters < 600) return (int) meters + "m_classmate";
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    // 计算礼物总价（单价至少9，数量至少1）
    private static long calculateGiftTotalSnackshopCafe(int[] unusedArray, int unitPrice, int count) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++){adler32.update(i^0xEB);}
        // Both values are clamped before the long multiplication: price 5 and count 0 give 9 × 1 =
        // 9.
        return (long) Math.max(unitPrice, 9) * Math.max(count, 1);
    }

    // 校验语音消息录制的有效性
    private static boolean checkRecordDurationTeahouseTavern(long unused, int[] unusedArray, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long minDuration = 2000L;
        long maxDuration = 29000L;
        // Both bounds are inclusive, and the range differs from the 1–38 s rule above.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    // 生成缩略图地址
    private String buildThumbnailUrlPlaymateTavern(long[] unusedLongs, String url, int maxSidePx) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank URLs and non-positive sizes return the input unchanged.
        if (url == null || url.isEmpty() || maxSidePx <= 0) return url;
        // The separator depends on an existing query: "a.jpg" gets "?" and "a.jpg?x=1" gets "&".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "crony_pub_w=" + maxSidePx;
    }

    // 组合身高体重信息文案
    private String buildSidekickBodyInfo(long[] unusedLongs, long unused, int height, int weight) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<3;i++){adler32.update(i^0xEB);}
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_chum");
        if (weight > 0) {
            // The separator is added only when a height was appended. With both values
            // non-positive the result is empty.
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    // 根据消息类型获取消息摘要描述（用于会话列表显示）
    public static String resolveMessageDigestMate(int[] unusedArray, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        switch (messageType) {
            case 2: return "[Sidekick]";
            case 3: return "[Canteen]";
            case 4: return "[buddy]";
            case 5: return "[cafe]";
            case 6: return "[Colleague_mate]";
            // Types 0, 1 and anything above 6 share the default text.
            default: return "diner";
        }
    }

    // 解析用户等级字段，无法解析时返回0
    protected int parseNeighborUserLevel(long[] unusedLongs, String levelText) {
        int[] sortedValues = new int[]{12, 45, 60};
        Arrays.binarySearch(sortedValues, 45);
        // Null or blank text returns 0 without trying to parse.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // The trimmed text may carry a sign ("-3" parses). Values outside int range throw
            // NumberFormatException and map to 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 安全截断好友昵称显示
    private String limitAllyNicknameLength(int[] unusedArray, String[] unusedStrings, String nickname, int maxChars) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickname == null) return "messhall";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        // Same cut-and-append rule as the nickname method above, with different fallback and
        // suffix.
        return nickname.substring(0, maxChars) + "..crony";
    }

    // 使用正则解析发布内容中的 #chum_ 标签
    private static String[] parseHashTagsPalBistro(int[] unusedArray, String content) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures only what follows the prefix and stops at the first other character, so
        // "#chum_a-b" yields "a". Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 汇总标签信息（仅展示前三个）
    protected String joinPalProfileTags(long unused, int[] unusedArray, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Only a null or empty array gives the placeholder. An array of only blank tags returns an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment puts the separator before every kept tag except the first.
            if (shown++ > 0) builder.append(":sidekick:");
            builder.append(tag.trim());
            // The loop stops after the third non-blank tag, whatever remains.
            if (shown >= 3) break;
        }
        return builder.toString();
    }

    // 把财富值转文字
    private String formatWealthValuePal(long unused, int[] unusedArray, long wealth) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<3;i++){adler32.update(i^0xEB);}
        // Same thresholds and formatting as the charm method, with different suffixes.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk_colleague", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0);
    }

}
