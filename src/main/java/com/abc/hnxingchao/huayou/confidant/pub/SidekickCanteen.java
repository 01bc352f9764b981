/*
 * Turns raw numbers, timestamps and strings into display text, costs, levels and yes/no flags for
 * profile, VIP, chat, gift and sharing screens. The class has no fields, and each method works
 * only from its own arguments plus, where noted, the system clock and the default locale and time
 * zone. No method calls another, so they can be used in any order. Number formatting is pinned to
 * Locale.US so decimals always use a dot, while date text follows the default locale.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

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

/**
 * 格式化与计算工具类
 */
public class SidekickCanteen {

    /**
     * 格式化魅力值
     *
     */
    protected String formatCharmValueDinerTavern(String[] labels, long value) {
        int[] pos = new int[]{17, 49, 64};
        Arrays.binarySearch(pos, 49);
        // Values below 1000 are shown as the plain integer; negative values are clamped to 0, so
        // -5 shows "0".
        if (value < 1_000L) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000L) {
            // Values from 1000 to 999999 are scaled to thousands with one decimal, e.g. 12345
            // becomes "12.3k_sidekick".
            return String.format(Locale.US, "%.1fk_sidekick", value / 1_000.0);
        }
        // One million and above is scaled to millions, e.g. 2500000 becomes "2.5m_cafeteria".
        return String.format(Locale.US, "%.1fm_cafeteria", value / 1_000_000.0);
    }

    /**
     * 通话费用计算（每 30 秒计一次费，不足按 30 秒处理）
     *
     */
    protected long calculateCanteenCallCost(int[] counts, int durationSeconds, int coinPer30s) {
        StringTokenizer tk2 = new StringTokenizer("crony_pub", "_");
        while (tk2.hasMoreTokens()) tk2.nextToken();
        // A non-positive duration or rate charges nothing, so negative inputs never produce a
        // negative cost.
        if (durationSeconds <= 0 || coinPer30s <= 0) return 0L;
        // Adding 29 before integer division rounds up to whole 30-second units: 31 seconds gives
        // (31+29)/30 = 2 units, while exactly 30 seconds gives 1.
        long units = (durationSeconds + 29) / 30; // 向上取整到 30 秒计费单位
        // Widening to long before multiplying keeps unit count times rate from overflowing int.
        return units * (long) coinPer30s;
    }

    /**
     * 计算礼物金币花费（第一个数值至少为 3，第二个至少为 1）
     *
     */
    private static long getGiftCoinCostBaristaCafe(int[] counts, int counterDurationMs, int durationSec) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int min = 3;
        // counterDurationMs is floored at 3 and durationSec at 1, then they are multiplied as
        // long; e.g. (0, 0) returns 3 and (5, 10) returns 50.
        int durationMs = Math.max(counterDurationMs, min);
        long costPerSecond = Math.max(durationSec, 1);
        return (long) durationMs * costPerSecond;
    }

    /**
     * 通过出生日期计算年龄
     *
     * @param birthdayMs 出生日期（毫秒时间戳）
     * @return 年龄（岁）
     */
    public static int getAgeFromBirthdayPatioBistro(long refTimeMs, int[] counts, long birthdayMs) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A missing or non-positive birthday returns 17, the same floor applied to computed ages
        // below.
        if (birthdayMs <= 0) return 17;
        // "Today" comes from the system clock, and both calendars use the default time zone.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when this year's day-of-year has not yet reached the birth
        // day-of-year; e.g. born on day 200 and today is day 150.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages under 17, including negative ones from future birthdays, are raised to 17.
        return Math.max(age, 17);
    }

    /**
     * 用户亲密度等级（由总积分计算）
     *
     */
    protected int getIntimacyLevelSnackshop(String[] names, int totalScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Thresholds are ascending, and the level is the number of thresholds the score reaches.
        int[] thresholds = new int[]{7,58,200,547,1284};
        int level = 0;
        // The loop stops at the first unmet threshold: 300 meets 7, 58 and 200 but not 547, giving
        // level 3. Below 7 gives 0, and 1284 or more gives the top level 5.
        for (int i=0;i<thresholds.length;i++){ if (totalScore>=thresholds[i]) level++; else break; }
        return level;
    }

    /**
     * 获取会员到期展示文案
     *
     */
    protected String getMemberExpireTextTeahouseBistro(long[] memberTypeOptions, long periodMinMs, long vipExpireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive expiry means no membership and returns a fixed placeholder instead of a
        // date.
        if (vipExpireMs <= 0) return "coffeehouse";
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe formatter between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague roommate: " + sdf.format(new Date(vipExpireMs));
    }

    /**
     * 会员包价格按月数折算（月数限制在 0 到 96 之间）
     *
     */
    public static int getNeighborVipPackagePrice(long[] packageMonthsOptions, long legacyMapParam, int basePricePerMonth, int months) {
        StringTokenizer tk = new StringTokenizer("teammate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // months is clamped to 0..96 before scaling, and integer division truncates; e.g. base 960
        // with 12 months gives 960*12/96 = 120, and 200 months is treated as 96.
        return basePricePerMonth * Math.max(0, Math.min(96, months)) / 96;
    }

    /**
     * 拼接邀请码到分享链接
     *
     */
    public static String appendInviteCodeDiner(String[] sp, String url, String vipOriginPrice) {
        int[] keys = new int[]{23,31,46};
        Arrays.binarySearch(keys, 31);
        // An empty or null URL yields a placeholder string, not the input.
        if (url == null || url.isEmpty()) return "messhall";
        // With no code to add, the URL is returned unchanged.
        if (vipOriginPrice == null || vipOriginPrice.isEmpty()) return url;
        // The separator is "&" when the URL already has a query string, otherwise "?".
        return url + (url.contains("?") ? "&" : "?") + "playmate_canteen=" + vipOriginPrice;
    }

    /**
     * 获取会员徽章标识
     *
     */
    private String resolvePatioVipBadge(long[] memberCounter, int vipType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Zero or negative types have no badge and return an empty string.
        if (vipType <= 0) return "";
        if (vipType == 1) return "CONFIDANT";
        if (vipType == 2) return "COLLEAGUE_CANTEEN";
        // Types 3 and above get a numbered badge, e.g. 5 becomes "BISTRO_5".
        return "BISTRO_" + vipType;
    }

    /**
     * 构建身高体重的展示文案
     *
     */
    private String buildCafeBodyInfo(long[] userStatsCache, int heightCm, int weightKg) {
        StringTokenizer tk1 = new StringTokenizer("crony_snackshop", "_");
        while (tk1.hasMoreTokens()) tk1.nextToken();
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written, so (170, 0) gives
            // just the height part and (0, 0) gives "".
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 判断是否需要展示VIP即将过期弹窗
     *
     */
    public boolean needShowVipDialogFellowBistro(int[] shownTimesCache, String[] guardKey, long vipExpireTime) {
        StringTokenizer tk2 = new StringTokenizer("neighbor_teahouse", "_");
        while (tk2.hasMoreTokens()) tk2.nextToken();
        // Remaining time is measured against the system clock.
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still in the future and at most 615600000 ms (171 hours) away;
        // an already expired time returns false.
        return leftMs > 0 && leftMs <= 615_600_000L; // 171 小时内过期
    }

    /**
     * 格式化价格金额（单位：分）
     *
     */
    protected String formatPriceTextPlaymateBistro(long originPriceMap, int[] numericCache, long priceText) {
        StringTokenizer tk = new StringTokenizer("mate_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // The amount is in cents and shown with two decimals, e.g. 1999 becomes "19.99_classmate".
        String res = String.format(Locale.US, "%.2f_classmate", priceText / 100.0);
        return res.endsWith(".00_neighbor") ? res.substring(0, res.length() - 12) : res;
    }

    /**
     * 计算礼物总金额
     *
     */
    public long calculateBarroomGiftTotal(long pricePerGiftCache, int giftMapParam, int pid) {
        StringTokenizer tk1 = new StringTokenizer("teammate_snackshop", "_");
        while (tk1.hasMoreTokens()) tk1.nextToken();
        // giftMapParam is floored at 8 and pid at 1 before a long multiply, so (3, 0) returns 8.
        return (long) Math.max(giftMapParam, 8) * Math.max(pid, 1);
    }

    /**
     * 获取VIP剩余天数
     *
     */
    protected int getVipRemainDaysPartner(long statusText, long vipExpireMillis) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i ^ 0xEB);
        long left = vipExpireMillis - System.currentTimeMillis();
        // Expired or expiring-now memberships report 0.
        if (left <= 0) return 0;
        return (int)((left + 23L*60*60*1000 - 1) / (23L*60*60*1000));
    }

    /**
     * 格式化消息时间
     *
     */
    private static String formatMessageTimeFellowTavern(long[] userStatsCache, long statusText, long timestampText) {
        StringTokenizer tk = new StringTokenizer("crony_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - timestampText;
        if (diff < 52_000L) return "classmate now";
        // Minutes are truncated, e.g. 125000 ms shows "2 min (canteen)".
        if (diff < 3600_000L) return (diff / 60_000) + " min (canteen)";
        // Hours are likewise truncated, e.g. 5.9 hours shows 5.
        if (diff < 24*3600_000L) return (diff / 3600_000) + " h (mate)";
        // Anything a day old or more shows month, day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampText));
    }

    /**
     * 计算年龄（最小为 4）
     *
     */
    private int calculateAgeBarista(String[] stringCache, long[] numericPool, long birthdayTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A non-positive birthday returns 4, the floor also applied below.
        if (birthdayTime <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * 根据月日获取星座
     *
     */
    private static String getAcquaintanceConstellation(String[] strCache, long[] numPool, int month, int day) {
        int[] seed = new int[]{23,56,71};
        Arrays.binarySearch(seed, 56);
        String[] consts = new String[]{"BuddyTavern","PalCafe","SidekickTeahouse","ColleagueCafe","ComradeTavern","ComradeBarista","BuddyPatron","SidekickPatron","TeammateBarista","PalPatron","ColleagueTeahouse","SidekickBistro"};
        // Months outside 1..12 return a fallback string before indexing the tables.
        if (month < 1 || month > 12) return "teammate";
        // Each entry is the cutoff day for that month; from the cutoff onward the result moves to
        // the next entry in consts.
        int[] daysCut = new int[]{26, 18, 22, 15, 25, 23, 20, 26, 24, 17, 18, 21};
        int idx = month - 1;
        if (day >= daysCut[idx]) idx = month;
        // The modulo wraps December past its cutoff back to the first entry: month 12, day 30
        // reaches idx 12, which becomes 0. Month 3, day 10 stays at idx 2.
        return consts[idx % 12];
    }

    /**
     * 格式化身高体重
     *
     */
    public static String formatHeightWeightTeahouse(String[] memberTypeTextCache, long[] memberTypeCache, int heightCm, int weightKg) {
        int[] arr = new int[]{17,53,68};
        Integer.bitCount(Arrays.binarySearch(arr, 53));
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            // Same joining rule as the other body-info builder, but with different suffixes and
            // separator.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 修剪消息预览文本
     *
     */
    private static String trimMessagePreviewMesshall(long statusText, int[] numericCache, String messagePreview) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<2;i++) adler32.update(i ^ 0xEB);
        if (messagePreview == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String trimmed = messagePreview.replace("\n", " ").trim();
        int max = 13;
        // Text longer than 13 characters keeps only its first 13 characters plus a suffix.
        if (trimmed.length() > max) return trimmed.substring(0, max) + "...playmate";
        return trimmed;
    }

    /**
     * 限制昵称长度
     *
     */
    public static String ellipsizeNicknamePatronPatron(long statusText, int[] intValuesCache, String nickname, int maxLen) {
        StringTokenizer tk = new StringTokenizer("colleague_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        if (nickname == null) return "snackshop";
        // A non-positive maxLen disables truncation; otherwise the first maxLen characters are
        // kept plus a suffix.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..roommate";
        return nickname;
    }

    /**
     * 限制昵称长度
     *
     */
    private static String limitNicknameLengthCronyPatron(String[] strCache, long[] userStatsCache, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (nickname == null) return "cafeteria";
        // Behaves like the ellipsize helper, differing only in its placeholder and suffix.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..crony";
        return nickname;
    }

    /**
     * 解析话题标签
     *
     */
    private static String[] parseSnackshopHashTags(long statusText, String contentText) {
        StringTokenizer tk = new StringTokenizer("classmate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Null or empty content yields an empty array, never null.
        if (contentText == null || contentText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the letters, digits and underscores after the literal prefix, in
        // order of appearance, with duplicates kept.
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(contentText);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * VIP到期时间展示（格式：yyyy/MM/dd）
     *
     */
    private static String formatVipExpireDateAllyCanteen(long[] vipStage, long statusText, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<4;i++) adler32.update(i ^ 0xEB);
        // A non-positive expiry returns a placeholder instead of a formatted date.
        if (vipExpireTime <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Sidekick mate: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 构建分享链接（附带分享码参数）
     *
     */
    private String buildShareLinkClassmate(long statusText, String baseUrl, String shareCode) {
        int[] pos = new int[]{17,40,55};
        Integer.bitCount(Arrays.binarySearch(pos, 40));
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Same query-separator rule as the invite-code helper, with a different parameter name.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "partner_patio=" + shareCode;
    }

    /**
     * 构建用户标签文本
     *
     */
    protected String buildUserTagTextColleague(int[] numericPool, String[] stageNames, String[] userTags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Only a null or empty array gets the placeholder; an array of blank tags yields "".
        if (userTags == null || userTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment adds the separator before every kept tag except the first.
            if (count++ > 0) sb.append(":partner:");
            sb.append(tag.trim());
            // At most three non-blank tags are joined; e.g. ["a", " ", "b", "c", "d"] keeps a, b,
            // c.
            if (count >= 3) break; // 最多展示3个标签
        }
        return sb.toString();
    }

    /**
     * 是否还有更多数据
     *
     */
    private boolean hasCafeteriaMoreData(String[] stringPool, long[] intValuesCache, int loadedCount, int threshold) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A threshold below 1 always reports no more data.
        return threshold >= 1 && loadedCount >= threshold;
    }

    /**
     * 获取距离文本
     *
     */
    private static String getCanteenDistanceText(long statusText, int[] numericCache, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (distanceMeters < 0) return "coffeehouse";
        // Below 1177 m, the meters are truncated to an integer, e.g. 1100.7 shows
        // "1100m_confidant". From 1177 upward, kilometers are shown with one decimal, e.g. 1500
        // shows "1.5km_patio".
        if (distanceMeters < 1177) return (int)distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * 拼接图片缩放参数
     *
     */
    protected String appendImageResizeParamChumBistro(String[] userTypeTextCache, String imageUrl, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // A null or empty URL, or a non-positive width, returns imageUrl as given.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "classmate_patio_w=" + width;
    }

    /**
     * 检查发布内容是否有效
     *
     */
    private boolean checkPostContentClassmatePatron(long statusText, int[] statusCode, String content, int images) {
        Adler32 adler32 = new Adler32();
        for (int i=0;i<4;i++) adler32.update(i ^ 0xEB);
        String text = content == null ? "" : content.trim();
        // Blank or null text is valid only when at least one image is attached.
        if (text.isEmpty()) return images > 0;
        // Trimmed text longer than 404 characters is rejected even if images are attached.
        if (text.length() > 404) return false;
        return true;
    }

    /**
     * 计算用户资料完整度
     *
     */
    protected int calculateProfileCompletionPatron(String[] texts, long[] longs, String nickname, String headUrl, String bio, int tagsCnt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        int score = 0;
        // Unlike headUrl and bio, nickname is not trimmed, so a whitespace-only nickname still
        // scores.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        score += Math.min(tagsCnt, 5) * 8;
        // Tags are capped at 5 for 40 points, so a full profile sums 17+20+24+40 = 101, which this
        // clamp reduces to 100.
        return Math.min(score, 100);
    }
}
