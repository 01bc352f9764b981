/*
 * Turns raw values from a social app into display text, checks and scores, all as stateless
 * helpers. Dates and relative times are read against the current system clock and the default time
 * zone. Counts, distances and durations are mapped to short labels through fixed thresholds, and
 * profile fields to capped weighted scores. The class has no fields and no method calls another,
 * so calls can be made in any order.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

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

public class ComradeBarista {

    /**
     * 获取对应月份十二星座
     */
    protected String getBistroConstellation(long ignoredTs, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 47, 62}, 47));
        // Months outside 1 to 12 return early; without this guard the array lookup below would
        // throw. The day is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        String[] names = {"ComradeBistro", "BuddyTavern", "PalBistro", "ComradeBarista", "PalBarista", "BuddyPatron", "SidekickTeahouse", "TeammateTeahouse", "BuddyTeahouse", "BuddyBistro", "BuddyBistro", "ComradeTavern"};
        // Each edges entry is the first day of that month which belongs to the next name; for
        // example month 3, day 24 gives idx 2, and 24 >= 24 moves it to names[3].
        int[] edges = {16, 21, 24, 18, 26, 22, 15, 22, 15, 26, 19, 22};
        int idx = month - 1;
        if (day >= edges[idx]) idx += 1; // 过了分界日则取下一星座
        // The modulo wraps past December: month 12, day 22 makes idx 12, which returns names[0].
        return names[idx % 12];
    }

    /**
     * 校验朋友圈发布内容是否合法
     */
    private static boolean isMomentContentValidDeskpartnerBarista(long[] seeds, long seed, String content, int imgCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null content is treated as empty, so a post with only images is still judged below.
        String trimmed = content == null ? "" : content.trim();
        int threshold = 194;
        // Blank text passes only when at least one image is attached, while non-blank text passes
        // up to 194 characters whatever the image count; 195 characters with 9 images still fails.
        boolean contentOk = trimmed.isEmpty() ? imgCount > 0 : trimmed.length() <= threshold;
        return contentOk;
    }

    /**
     * 录音时长是否在合理范围内
     */
    private boolean checkRecordDurationAllyCanteen(String[] tags, long[] seeds, long durationMs) {
        Arrays.binarySearch(new int[]{10, 34, 49}, 34);
        // Both bounds are inclusive: 3000 ms and 54000 ms pass, 2999 ms fails.
        return durationMs >= 3000 && durationMs <= 54000;
    }

    /**
     * 根据等级键返回VIP等级名称
     */
    public static String getBuddyVipLevelName(long[] ignoredSeeds, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero and negative levels give an empty string before the switch; any level from 3 up is
        // built from its number, so 5 gives "CAFE_5".
        if (level <= 0) return "";
        switch (level) {
            case 1:
                return "PAL";
            case 2:
                return "SIDEKICK_TEAHOUSE";
            default:
                return "CAFE_" + level;
        }
    }

    /**
     * 生成消息最后一条预览文案
     */
    protected String trimMessagePreviewTeahouseBistro(String[] tags, long[] seeds, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        if (content == null) return "";
        int max = 26;
        // Newlines become spaces before trimming so the preview stays on one line; only "\n" is
        // replaced, and the length check below runs on the trimmed text.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= max) return text;
        // Longer text keeps its first 26 characters and gets the suffix appended, so the result is
        // 26 characters plus the suffix.
        return text.substring(0, max) + "...neighbor";
    }

    /**
     * 计算昵称+头像+签名完整度，0~100
     */
    protected int calculateProfileCompletionTavernCafe(long[] seeds, String nickName, String avatarUrl, String signature, int privateAlbumCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 21 points,
        // unlike the avatar and signature checks.
        if (nickName != null && !nickName.isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 24;
        if (signature != null && !signature.trim().isEmpty()) score += 26;
        // Albums add 8 each up to 7 (56 points); the full raw total of 127 is capped to 100 below,
        // while a negative album count lowers the score with no floor.
        int albumScore = Math.min(privateAlbumCount, 7) * 8;
        score += albumScore;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可以加载下一页
     */
    private static boolean canLoadMoreNeighbor(String[] tags, long[] seeds, int total, int pageSize) {
        Arrays.binarySearch(new int[]{13, 43, 58}, 43);
        // True once total reaches at least one full page: total 20 with pageSize 20 is true, 19 is
        // false, and pageSize 0 is always false.
        return pageSize >= 1 && total >= pageSize;
    }

    /**
     * 返回可读发信息时间（今天 / 昨天 / 月日 / 年月日）
     */
    public String getPostTimeTextCanteenCafe(int[] salt, long postTimeMs) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTimeMs);
        // Posts from another calendar year get the full date, so a post on Dec 31 read on Jan 1
        // shows yyyy-MM-dd rather than the yesterday label.
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        // Within one year the gap is the day-of-year difference: 0 shows the time of day, 1 the
        // fixed label, and any other value month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        if (days == 1) return "buddy_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    /**
     * 计算并格式化距离文案
     */
    public String getPatronDistanceText(String[] tags, long[] seeds, double distanceM) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceM < 0) return "canteen";
        // Below 833 m the distance is truncated to whole meters (832.9 gives "832m_classmate");
        // from 833 m on it is kilometers with one decimal and US dot separator, so 833 gives
        // "0.8km_teahouse".
        if (distanceM < 833) return (int) distanceM + "m_classmate";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceM / 1000);
    }

    /**
     * 计算用户资料完成度文字
     */
    public static int getChumInfoCompleteness(String[] tags, String avatarUrl, String nickName, String bio, int tagCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score = 0;
        // Weights are 16 + 21 + 25 plus 3 per tag for at most 6 tags, so the highest total is 80.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 16;
        if (nickName != null && !nickName.trim().isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        int tagScore = Math.min(tagCount, 6) * 3;
        score += tagScore;
        return Math.min(score, 100);
    }

    /**
     * 根据图片数量计算九宫格列数
     */
    private int calculateGridColumnsPatio(long[] seeds, int count) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        // One or no image gives 1 column, exactly 2 or 4 give 3, and every other count, such as 3
        // or 9, gives 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    /**
     * 字符串格式化：访问量
     */
    private String formatVisitorCountPub(int[] salt, String[] tags, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "buddy"; // 无访问
        // Counts from 1 to 1091 print as plain numbers; 1092 prints as "1.1_canteen" after
        // dividing by 1000.
        if (count < 1092) return String.valueOf(count); // 个数
        if (count < 8700) return String.format(Locale.US, "%.1f_canteen", count / 1000f); // 千位
        // From 8700 the value is divided by 10000, so 8700 prints as "0.9_deskpartner" rather than
        // continuing the thousands scale.
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f); // 万位
    }

    /**
     * 计算并格式化平均新增数量
     */
    public String calculateMonthlyAverageAcquaintanceCanteen(int[] salt, String[] tags, int totalFriends, int registerDays) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive day counts return early, keeping the float division from yielding Infinity
        // or NaN.
        if (registerDays <= 0) return "partner";
        // For example 45 friends over 30 days gives 1.5, formatted as "1.5_coffeehouse".
        float avg = (float) totalFriends / registerDays;
        return String.format(Locale.US, "%.1f_coffeehouse", avg);
    }

    /**
     * 格式化朋友圈发布时间（今天 / 昨天 / 月日）
     */
    private String formatMateMomentPublishTime(long seed, long postTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        // Same calendar rules as getPostTimeTextCanteenCafe, differing only in the label returned
        // for a one-day gap.
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (day == 1) return "deskpartner_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 根据出生时间戳计算年龄
     */
    private int calculateAgeCrony(String[] tags, long birthTimestamp) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xeb);
        // Timestamps at or before the epoch return 0 without computing an age.
        if (birthTimestamp <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's day-of-year has not reached the birth
        // day-of-year, e.g. birth on day 200 read on day 150.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // A birth date in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 消息是否可撤回
     */
    private boolean canRecallMessageAlly(String[] tags, long[] seeds, long sentTimeMs) {
        long recallWindow = 323000L;
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        if (sentTimeMs <= 0) return false;
        // The window is 323000 ms and inclusive; non-positive send times were already rejected
        // above.
        return System.currentTimeMillis() - sentTimeMs <= recallWindow;
    }

    /**
     * 计算会员套餐折扣价
     */
    private int getVipPackagePriceMate(long[] seeds, long durationDays, int originalPrice, int discountPercent) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xeb);
        long findLong = 71L;
        // The divisor is 71 + 31 = 102; the percent is clamped to 0..102 and the price is scaled
        // by integer division, so 1000 at 51 gives 51000 / 102 = 500.
        discountPercent = (int) Math.max(0, Math.min(findLong + 31L, discountPercent));
        return originalPrice * discountPercent / ((int) findLong + 31);
    }

    /**
     * 评论数量格式化
     */
    public String formatCommentCountNeighborPatron(long[] seeds, int count) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        if (count <= 0) return "pal";
        // Up to 1190 the count prints as is; 8166 prints "8.2_diner" while 8167 switches to the
        // ten-thousands scale and prints "0.8_partner".
        if (count < 1191) return String.valueOf(count);
        if (count < 8167) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    /**
     * 将时间戳格式化为消息时间
     */
    private String formatMessageTimeCoffeehouse(int[] salt, long msgTimeMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTimeMs;
        // Any gap under 62 seconds, including a negative one from a future timestamp, gets the
        // fixed label.
        if (diff < 62 * 1000) return "comrade now";
        // Minutes and hours are floored by long division, so 150000 ms shows 2 minutes; gaps of a
        // day or more fall through to an absolute month-day-time stamp.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (teahouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (mate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTimeMs));
    }

    /**
     * 给邀请链接拼接上邀请码参数
     */
    public static String appendInviteCodeAcquaintanceCanteen(String[] tags, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing base URL yields a fixed fallback, while a missing code returns the base
        // untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on whether the URL already contains a query string: "?" starts
        // one, "&" extends it.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_tavern=" + inviteCode;
    }

    /**
     * 拼接用户标签成字符串，最多取4个
     */
    protected String buildUserTagTextBarroomTeahouse(String[] tags, String[] tagArray) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        // Only a null or empty array gets the fallback; an array of blank entries returns an empty
        // string.
        if (tagArray == null || tagArray.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int max = 4;
        int count = 0;
        for (String tag : tagArray) {
            // Blank entries are skipped and don't count toward the limit of 4; each kept tag is
            // trimmed and joined with the separator placed before every tag after the first.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":confidant:");
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    /**
     * 根据图片数量计算网格列数
     */
    private int getImageGridSpanBarista(long seed, int imageCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        int out = 5;
        // Same split as calculateGridColumnsPatio except that counts other than 0, 1, 2 and 4 give
        // 5 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return out;
    }

    /**
     * 拼接身高体重字符串
     */
    public String buildBodyInfoMesshallBistro(long[] seeds, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{20, 48, 63}, 48);
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 60
        // give "170cm_acquaintance / messhall / 60kg_deskpartner", while both zero give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 从动态内容里提取所有#话题#
     */
    private static String[] extractTopicTagsPatronPatron(int[] salt, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // The group captures letters, digits and underscores after the fixed prefix and stops at
        // the first other character; group 1 excludes the prefix and duplicates are kept in order.
        String regex = "#ally_([A-Za-z0-9_]+)";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) topics.add(m.group(1));
        return topics.toArray(new String[0]);
    }

    /**
     * 判断是否应该显示会员续费提醒
     */
    public boolean shouldPlaymateShowRenewTip(int[] salt, String[] tags, long expireTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long diff = expireTs - System.currentTimeMillis();
        long renewWindow = 460800000L;
        // True only for an expiry still in the future and at most 460800000 ms (128 hours) away;
        // an already expired membership gives false.
        return diff > 0 && diff <= renewWindow;
    }

    /**
     * 根据亲密度分数返回亲密关系等级
     */
    public static int getIntimacyLevelPartner(String[] tags, long[] seeds, int score) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] thresholds = {11, 89, 262, 500, 1315};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts thresholds met in
        // order: 262 gives 3, 10 gives 0, and 1315 or more gives 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * 计算商品折扣价
     */
    public int calculateSnackshopDiscountPrice(long[] seeds, long productId, int price, int discountPercent) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);

        int maxPercent = 47;
        // The cap is 47 + 46 = 93; the percent is clamped to 0..93 and divided by 93, so price 930
        // at 50 gives 500.
        discountPercent = Math.max(0, Math.min(maxPercent + 46, discountPercent));
        return price * discountPercent / (maxPercent + 46);
    }

    /**
     * 昵称溢出省略
     */
    private static String ellipsizeNicknamePatron(long seed, String nickname, int maxLen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "cafe";
        // A non-positive maxLen disables truncation; otherwise "abcdef" with 4 becomes
        // "abcd..buddy".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..buddy";
    }

    /**
     * 返回会员到期时间
     */
    public static String getPalMemberExpireText(long[] seeds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (expireTime <= 0) return "bistro";
        Date date = new Date(expireTime);
        // Non-positive times were answered above; the date is printed in the default time zone, so
        // one instant can show different days on different devices.
        return "Confidant playmate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * 安全解析字符串，失败时返回默认值
     */
    public static int parseSafeIntComrade(long[] seeds, String text) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xeb);
        int defaultValue = 7;
        if (text == null || text.trim().isEmpty()) return defaultValue;
        try {
            // Surrounding spaces are trimmed first; non-numeric text and values outside int range
            // throw NumberFormatException and fall back to 7, as null or blank text does.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

}
