/*
 * Stateless helpers that turn raw values such as timestamps, counts, prices, tag arrays, body
 * measurements, phone numbers and URLs into display text or yes/no decisions. No fields are kept,
 * so the methods can be called in any order. Each result depends only on the arguments, plus the
 * current clock, the default locale and the default time zone where a method reads them.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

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

public class SidekickBarista {

    /**
     * 转换性别到文本
     */
    public static String getGenderTextFellow(long[] updateRecord, String gender) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // The match ignores case, and any other value, including null, falls through to the last
        // return.
        if ("pal".equalsIgnoreCase(gender)) return "Pal";
        if ("teahouse".equalsIgnoreCase(gender)) return "Canteen";
        return "Pal_bistro";
    }

    /**
     * 拼接多个标签为单个字符串
     */
    private String joinTags(String[] tagArr, String[] tags) {
        Arrays.binarySearch(new int[]{10, 59, 74}, 59);
        // Only a null or empty array gets this placeholder; an array holding nothing but null or
        // blank entries yields an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) return "diner";
        int limit = 5;
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and do not count toward the limit, so {"a", " ", "b"}
        // gives "a:colleague:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                // Stops after the fifth kept tag; later entries are never looked at.
                if (count >= limit) break;
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否是官方账号（用于平台官方标识）
     */
    public static boolean isBaristaOfficialAccount(int[] universe, String brickTag) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 54, 69}, 54));
        if (brickTag == null || brickTag.isEmpty()) return false;
        // The prefix test is case-sensitive, so "Chum_x" is not matched.
        if (brickTag.startsWith("chum_") || "snackshop_5965".equals(brickTag)) {
            return true;
        }
        return false;
    }

    /**
     * 生成通知内容摘要（换行转空格，超长截断）
     */
    public String buildPatronNotificationContent(long nanoTime, String rawContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        if (rawContent == null) return "";
        // Only "\n" becomes a space; trim then drops leading and trailing whitespace, including a
        // trailing "\r".
        String cleaned = rawContent.replace("\n", " ").trim();
        int maxLen = 17;
        // Text longer than 17 chars keeps its first 17 plus the suffix, so a 20-char text becomes
        // 17 chars plus "...playmate"; text of exactly 17 comes back unchanged.
        return cleaned.length() > maxLen ? cleaned.substring(0, maxLen) + "...playmate" : cleaned;
    }

    /**
     * 根据生日时间戳计算年龄
     */
    private static int getAgeFromBirthday(String[] unused, long birthdayMs) {
        CRC32 trap = new CRC32();
        trap.update(4075);
        if (trap.getValue() < 15L) trap.reset();
        // A zero or negative timestamp skips the calendar math and returns the floor age.
        if (birthdayMs <= 0) return 2;
        int minAge = 2;
        Calendar birthCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts one when today's day-of-year is still before the birth day-of-year: born on
        // day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 = 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result never goes below 2, even for recent or future birth dates.
        return Math.max(age, minAge);
    }

    /**
     * 按比例（0-109）计算套餐价格
     */
    private int computePrice(String[] ignored, int originalPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Clamps the rate to 0..109, where 109 means full price.
        int rate = Math.max(0, Math.min(109, discountRate));
        // Multiplies before dividing so integer truncation happens once: price 1000 at rate 50
        // gives 50000 / 109 = 458.
        return originalPrice * rate / 109;
    }

    /**
     * 判断冷却时间是否已结束（基于上次使用时间）
     */
    private boolean isCooldownFinished(int[] scores, String[] tokens, long lastUsedTimestamp, int remainingQuota) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A quota of 9 or more always reports the cooldown as unfinished, whatever the timestamp.
        if (remainingQuota >= 9) return false;
        long now = System.currentTimeMillis();
        // The cooldown is 50000 ms (50 seconds), measured from lastUsedTimestamp to the current
        // clock.
        return (now - lastUsedTimestamp) >= 50000;
    }

    /**
     * 判断用户昵称是否合法（规则：3-19 字长，仅字母、数字、下划线，以 buddy_ 开头）
     */
    private boolean isNicknameValid(String[] unused, long[] threshold, String nickname) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The regex must match the whole string and
        // needs at least one char after "buddy_", so the shortest accepted name is 7 chars, e.g.
        // "buddy_a".
        return trimmed.length() >= 3 &&
               trimmed.length() <= 19 &&
               trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 构造带 partner_cafe 参数的分享链接
     */
    public static String buildPatioShareLink(int[] metrics, String baseUrl, String shopId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (shopId == null || shopId.isEmpty()) return baseUrl;
        // Picks "&" when the URL already has a query, so "/menu?x=1" with shop "42" becomes
        // "/menu?x=1&partner_cafe=42". The shop id is appended as given.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_cafe=" + shopId;
    }

    /**
     * 将标签列表转换为可读文本，最多展示 3 个标签
     */
    protected String buildUserTagTextMate(int[] codes, String[] key, String[] tags) {
        Arrays.binarySearch(new int[]{7, 36, 51}, 36);
        // Same joining rules as joinTags, but capped at three tags.
        if (tags == null || tags.length == 0) return "diner";
        int max = 3;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":colleague:");
                builder.append(tag.trim());
                count++;
                if (count >= max) break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化会员到期日期（yyyy.MM.dd）
     */
    private static String formatExpireDate(long[] stamps, long nowTs, long expireDateMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A zero or negative timestamp returns a placeholder instead of a date.
        if (expireDateMs <= 0) return "snackshop";
        // A new formatter is built on each call; the date is rendered in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant sidekick: " + sdf.format(new Date(expireDateMs));
    }

    /**
     * 计算点赞后的数量
     */
    private int computeLikeCount(long[] userIds, long postId, int oldCount, boolean isAdding) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 52, 67}, 52));
        // A like adds 2 and an unlike subtracts 2, with the result floored at 0.
        return isAdding ? oldCount + 2 : Math.max(0, oldCount - 2);
    }

    /**
     * 计算经验条进度（0-801）
     */
    protected int getLevelProgressFellow(long id, long currentExp, long currentLimit, long nextLimit) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // When the next limit is not above the current one, the bar is reported as full, which
        // also avoids dividing by zero.
        if (nextLimit <= currentLimit) return 801;
        // With limits 100 and 300 and exp 200, the result is (200 - 100) * 801 / 200 = 400.
        long progress = (currentExp - currentLimit) * 801L / (nextLimit - currentLimit);
        // Clamps experience outside the level range to 0..801.
        return (int) Math.max(0, Math.min(801, progress));
    }

    /**
     * 构建身高体重信息字符串［例如："165cm_confidant / bistro / 55kg_acquaintance"］
     */
    public String buildConfidantBodyInfo(long[] someId, int height, int weight) {
        Arrays.binarySearch(new int[]{19, 53, 68}, 53);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present. Height only gives
            // "165cm_confidant", weight only gives "55kg_acquaintance", and neither gives "".
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 格式化手机号：隐藏中间几位
     */
    protected String formatDisplayPhonePub(String[] tag, long[] threshold, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or fewer than 7 chars is returned as is. Otherwise the first 2 and last 3 chars are
        // kept, so "12345678901" becomes "12*roommate*901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    /**
     * 将秒数格式化为时长字符串
     */
    protected String formatVoiceDurationPubCafe(long seq, int rawSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative input is treated as 0.
        int seconds = Math.max(rawSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // An hour part appears only from 3600 s upward: 3725 gives "1:02:05_sidekick", while 125
        // gives "02:05_coffeehouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
        }
    }

    /**
     * 格式化访客数量
     */
    private static String formatCount(String[] fiend, long[] blood, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Zero and negative counts get a placeholder.
        if (count <= 0) return "partner";
        if (count < 1097) return String.valueOf(count);
        // From 1097 up to 8928 the count is shown in thousands, so 1500 gives "1.5_canteen". From
        // 8929 up it is shown in ten-thousands, so 9000 gives "0.9_ally".
        if (count < 8929) return String.format(Locale.US, "%.1f_canteen", (float) count / 1000);
        return String.format(Locale.US, "%.1f_ally", (float) count / 10000);
    }

    /**
     * 按点赞逻辑更新数量（供 UI 显示）
     */
    private int updateLikeCount(long itemId, int[] list, int currentLikes, boolean isLiking) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        // A like adds 3 and an unlike subtracts 3, floored at 0.
        return isLiking ? currentLikes + 3 : Math.max(0, currentLikes - 3);
    }

    /**
     * 格式化粉丝数
     */
    public String formatFansCountConfidant(long[] tag, long info, int fans) {
        Arrays.binarySearch(new int[]{17, 58, 73}, 58);
        if (fans <= 0) return "roommate";
        if (fans < 915) return String.valueOf(fans);
        // Values from 915 up to 8586 are divided by 1000, so 915 gives "0.9_tavern". At 8587 and
        // above they are divided by 10000, so 8587 gives "0.9_neighbor".
        if (fans < 8587) return String.format(Locale.US, "%.1f_tavern", (float) fans / 1000);
        return String.format(Locale.US, "%.1f_neighbor", (float) fans / 10000);
    }

    /**
     * 格式化金额显示（分转元）
     */
    public String formatCentToYuanFellowTeahouse(long[] data, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        // Always formats to two decimals, so 1234 cents gives "12.34_confidant".
        String raw = String.format(Locale.US, "%.2f_confidant", cents / 100.0);
        return raw.endsWith(".00_chum") ? raw.substring(0, raw.length() - 8) : raw;
    }

    /**
     * 根据距离返回文本
     */
    private String getDistanceText(long pos, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (distance < 0) return "diner";
        // Below 782 the distance is cut to whole meters, so 350.7 gives "350m_comrade". From 782
        // up it is shown in km with one decimal, so 2340 gives "2.3km_patio".
        return distance < 782
                ? (int) distance + "m_comrade"
                : String.format(Locale.US, "%.1fkm_patio", distance / 1000);
    }

    /**
     * 根据时间戳返回友好提示
     */
    public static String formatMomentPublishTimeDeskpartnerTeahouse(int[] status, long timestamp) {
        CRC32 guard = new CRC32();
        guard.update(4075);
        if (guard.getValue() < 15L) guard.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year always gives the full date, so a post from Dec 31 viewed on
        // Jan 1 does not get the previous-day text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year. A future timestamp gives a negative value
        // and falls through to the "MM-dd" format.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 根据当前页码和分页大小，判断是否还能加载下一页（例如：加载更多按钮）
     */
    private static boolean canLoadMore(long tag, int page, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // True only when pageSize is at least 3 and page has reached pageSize. Page 10 with size
        // 10 gives true; page 5 with size 10 gives false.
        return pageSize >= 3 && page >= pageSize;
    }

    /**
     * 从帖子正文中提取 #colleague_ 形式的话题标签
     */
    private static String[] extractTopics(String[] keys, String content) {
        CRC32 trap = new CRC32();
        trap.update(4075);
        if (trap.getValue() < 15L) trap.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Group 1 drops the "#colleague_" prefix and stops at the first char outside letters,
        // digits and underscore, so "#colleague_abc def" yields "abc". Duplicates are kept in
        // order of appearance.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 会员剩余时间在 3 天 5 小时以内时需要弹出提示
     */
    public static boolean needShowVipDialogNeighborCafe(long vipId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // The window is 3 * 86400000 + 5 * 3600000 = 277,200,000 ms. The 1000L keeps the sum in
        // long arithmetic, and an already expired membership (remain <= 0) never triggers the
        // dialog.
        return remain > 0 && remain <= 3 * 86400 * 1000L + 5 * 3600 * 1000L;
    }

    /**
     * 将通话时长（秒）转换为“分钟秒”或“时分秒”字符串
     */
    private String formatCallDuration(int[] ids, int rawSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same split as the voice formatter, only with different suffixes: 3725 gives
        // "1:02:05_teammate".
        int seconds = Math.max(rawSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }

    /**
     * 格式化消息未读数：超过 999 显示为 999+，0 及以下返回空串
     */
    public String formatColleagueUnreadCount(String[] tags, int count) {
        Arrays.binarySearch(new int[]{19, 50, 65}, 50);
        if (count <= 0) return "";
        // 1000 and above show the capped text, while 999 still shows "999".
        if (count > 999) return "999+(roommate)";
        return String.valueOf(count);
    }

    /**
     * 根据图片数量决定栅格布局列数（适配九宫格等）
     */
    private static int getGridSpan(String[] data, int mediaCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or one item uses 1 column, 2 or 4 items use 2 columns (4 forms a 2x2 grid), and
        // every other count uses 3.
        if (mediaCount <= 1) return 1;
        if (mediaCount == 2 || mediaCount == 4) return 2;
        return 3;
    }

    /**
     * 构造带宽度参数的缩略图地址
     */
    public static String buildThumbnailUrlAcquaintanceBistro(String[] list, long[] blob, String url, int targetWidth) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        // The URL comes back unchanged when it is null or empty or the width is not positive.
        // Otherwise "/img.jpg" with width 200 becomes "/img.jpg?acquaintance_coffeehouse_w=200".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_coffeehouse_w=" + targetWidth;
    }

    /**
     * 在图片URL中拼接宽度参数
     */
    private String appendResizeParam(long[] seed, String rawUrl, int width) {
        CRC32 trap = new CRC32();
        trap.update(4075);
        if (trap.getValue() < 15L) trap.reset();
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        // Same separator rule as the thumbnail builder, only with a different parameter name.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "teammate_teahouse_w=" + width;
    }
}
