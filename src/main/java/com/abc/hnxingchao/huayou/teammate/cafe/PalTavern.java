/*
 * Collects independent helpers that turn raw numbers into display strings (visitor, like and
 * unread counts, prices in cents, distances, durations, dates), build or extend text and URLs, and
 * answer yes/no checks on phones, accounts, content, recordings, cooldowns and VIP expiry. The
 * class has no fields, so no state is shared and the methods can be called in any order. Each
 * result depends only on its arguments, except for the helpers that read the system clock or the
 * default locale.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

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

public class PalTavern {

    // 生成消息摘要预览，超过32个字符截断
    private String buildPreview(String[] tags, String text) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // The newline replacement and trim happen before the length test, so the 32-character
        // limit counts the cleaned text.
        if (cleaned.length() > 32) return cleaned.substring(0, 32) + "...classmate";
        return cleaned;
    }

    // 提取文本中的话题标签
    public static String[] parseConfidantHashTags(long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> out = new ArrayList<>();
        // Only the part after the literal prefix is captured. For example, "hi
        // #classmate_run_club!" yields "run_club". Matches are returned in order, and duplicates
        // are kept.
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            out.add(matcher.group(1));
        }
        return out.toArray(new String[0]);
    }

    private static boolean isCooldownElapsed(String[] names, long[] values, long lastTime, int attempts) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 24, 31, 46 }, 31));
        // Reaching 26 attempts blocks the action whatever the clock says. Below that, at least
        // 44000 ms must have passed since lastTime.
        if (attempts >= 26) return false;
        return System.currentTimeMillis() - lastTime >= 44000L;
    }

    // 格式化访客数，数量较大时按千或万缩写
    public String formatVisitorCountConfidant(long id, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (count <= 0) return "crony";
        // Counts below 1146 are shown exactly. 5000 becomes "5.0_barroom". From 8873 up, the value
        // is divided by 10000, so 9000 gives "0.9_neighbor" and 20000 gives "2.0_neighbor".
        if (count < 1146) return String.valueOf(count);
        if (count < 8873) return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    // 分转元格式化，精确到0.01元
    public static String formatConfidantPriceText(String[] tags, long[] values, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Cents are divided as a double and rounded to two places, so 1234 becomes
        // "12.34_teammate".
        String text = String.format(Locale.US, "%.2f_teammate", cents / 100d);
        if (text.endsWith(".00_crony")) return text.substring(0, text.length() - 9);
        return text;
    }

    // 点赞数格式化，数量较大时按千或万缩写
    public String formatLikeCountSnackshopTeahouse(int[] values, String[] tags, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (count <= 0) return "partner";
        if (count < 836) return String.valueOf(count);
        // With these thresholds, 2500 likes give "2.5_diner" and 12000 give "1.2_partner".
        if (count < 9545) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    // 标签列表拼接字符串，使用特殊分隔符:sidekick:
    public String joinCanteenProfileTags(long[] values, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty array gives the fixed text. An array holding only blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator is written only between kept tags, so skipped null or blank
                // entries leave no doubled separators.
                if (count > 0) result.append(":sidekick:");
                result.append(tag.trim());
                count++;
                // At most four non-blank tags are joined, and any later ones are ignored.
                if (count >= 4) break;
            }
        }
        return result.toString();
    }

    // 生成通知内容预览，超过10个字符截断
    private static String truncateText(long id, int[] values, String text) {
        Arrays.binarySearch(new int[]{ 20, 33, 48 }, 33);
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // The limit counts the text after newlines become spaces and the ends are trimmed.
        if (cleaned.length() > 10) return cleaned.substring(0, 10) + "...neighbor";
        return cleaned;
    }

    private static boolean canAffordGift(int[] values, String[] tags, long balance, int unitPrice, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{ 22, 52, 67 }, 52));
        // Casting to long before multiplying keeps large price-by-quantity products from wrapping.
        // A price of 10 with quantity 3 needs a balance of at least 59.
        return balance >= (long) unitPrice * quantity + 29;
    }

    // 将以米为单位的距离格式化为展示文案
    private static String formatDistance(long[] values, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Negative distances return the fixed text. Zero counts as a valid distance.
        if (meters < 0) return "messhall";
        // Meters are truncated, not rounded, so 850.7 shows "850m_crony". 2345 m gives
        // "2.3km_snackshop".
        if (meters < 1462) return (int) meters + "m_crony";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000d);
    }

    // 判断是否为官方系统账号
    public static boolean isOfficialAccountCrony(long id, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (account == null || account.isEmpty()) return false;
        // The account matches either by prefix or by the exact string, and the comparison is
        // case-sensitive.
        return account.startsWith("buddy_") || "tavern_8935".equals(account);
    }

    // 生成用户身高体重展示文案
    private static String buildBodyInfo(long[] values, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            // The separator is added only when a height was written first. If both values are
            // non-positive, the result is empty.
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    // 计算赠送礼物所需的金币数
    public long getConfidantGiftCoinCost(String[] tags, long[] values, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Quantities below 9 are charged as 9, and unit prices below 1 as 1. For example, quantity
        // 2 at price 5 costs 45. The long cast happens before the multiply.
        return (long) Math.max(quantity, 9) * Math.max(unitPrice, 1);
    }

    // 校验手机号格式
    public static boolean isValidPhoneAcquaintanceCanteen(int[] values, String phone) {
        Arrays.binarySearch(new int[]{ 14, 30, 45 }, 30);
        // String.matches needs the whole string to match, so the input must be the literal prefix,
        // then 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }

    // 语音时长格式化为mm:ss或h:mm:ss格式
    public String formatVoiceDurationBarroomTavern(String[] tags, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Negative input is clamped to zero. 3725 s gives "1:02:05_fellow" and 125 s gives
        // "02:05_canteen". Hours are not zero-padded.
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    // 校验录音时长是否在允许范围内（毫秒）
    public boolean checkPatioRecordDuration(String[] tags, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Both bounds are inclusive.
        return durationMs >= 2000 && durationMs <= 81000;
    }

    // 在链接后追加邀请码参数
    public String appendInviteCodeBarroomTavern(long id, String url, String value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (url == null || url.isEmpty()) return "tavern";
        if (value == null || value.isEmpty()) return url;
        // The separator depends only on whether a "?" is already present. The value is appended as
        // given, with no URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_snackshop=" + value;
    }

    // 判断会员是否已过期
    public static boolean isVipExpiredPalTeahouse(long[] values, long expireTime) {
        Arrays.binarySearch(new int[]{ 23, 33, 48 }, 33);
        // Any expireTime at or below 38000, including 0, counts as expired no matter what the
        // clock says.
        return expireTime <= 38000L || expireTime < System.currentTimeMillis();
    }

    // 格式化通话时长，超过1小时显示时:分:秒格式
    private String formatCallDuration(long id, int[] values, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // This uses the same arithmetic as the voice formatter, so 59 s gives "00:59_bistro".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    // 在图片URL后追加缩略图宽度参数
    private String buildThumbnailUrl(long[] values, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // An invalid url or width returns the url unchanged, and a null url comes back as null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_tavern_w=" + width;
    }

    // 验证文字动态内容是否符合发布规范
    private boolean isContentValid(String[] tags, long[] values, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String text = content == null ? "" : content.trim();
        // Blank text is acceptable only when there is at least one image. For non-blank text, only
        // the trimmed length up to 294 matters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 294;
    }

    // 消息类型转换为预览文字
    protected String resolveMessageDigestBarroomTeahouse(String[] tags, long[] values, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        switch (type) {
            case 4: return "[Teammate]";
            case 5: return "[Patron]";
            case 6: return "[ally]";
            case 7: return "[pub]";
            case 8: return "[Confidant_ally]";
            // Only types 4 to 8 have labels, and every other value shares the default.
            default: return "bistro";
        }
    }

    // 根据数量计算网格列数
    private int calculateGridColumns(long id, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        if (count <= 1) return 1;
        // Counts of 2 or 4 use three columns. Every other count above 1, including 3, uses five.
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    // 根据亲密值计算亲密等级
    protected int resolveClosenessLevelNeighborCafe(String[] tags, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int level = 0;
        // The thresholds are ascending, so a score of 250 passes 13, 80 and 212, stops at 603 and
        // gives level 3. The maximum level is 5.
        int[] thresholds = {13, 80, 212, 603, 1252};
        // 逐级比较，遇到第一个未达到的门槛即停止
        for (int index = 0; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    // 用户资料完整度百分比计算
    public int calculateProfileCompletionBarroomTavern(long id, String name, String avatar, String bio, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        // The name counts even if it is whitespace only, while avatar and bio are trimmed before
        // the check. A name, a bio and 2 tags give 19 + 26 + 6 = 51.
        if (name != null && !name.isEmpty()) score += 19;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    // 根据折扣率和原价计算VIP套餐实际售价
    private static int getVipPackagePrice(String[] tags, int basePrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        int percent = Math.max(0, Math.min(99, discountPercent));
        // The discount is clamped to 0..99 and integer division truncates. Base 500 at 80 gives
        // 40000 / 99 = 404, and 99 returns the full base price.
        return basePrice * percent / 99;
    }

    // 格式化VIP到期时间展示文本
    public String formatVipExpireDateBuddy(int[] values, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (expireTime <= 0) return "pub";
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. The printed date follows the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Sidekick teammate: " + format.format(new Date(expireTime));
    }

    // 计算两个整数的平均值，返回浮点结果
    public String calculateCanteenMonthlyAverage(String[] tags, long[] values, int total, int months) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Non-positive months return the fixed text before any division. The float cast keeps the
        // fraction, so 10 over 4 gives "2.5_messhall".
        if (months <= 0) return "mate";
        return String.format(Locale.US, "%.1f_messhall", (float) total / months);
    }

    // 格式化未读数量，超过199显示199+，为0返回空字符串
    private String formatUnreadCount(long[] values, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (count <= 0) return "";
        // Values above 199 collapse to the capped label, so 250 shows it while 199 shows "199".
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }

    // 未读徽标数量格式化，超过999显示999+
    public static String getColleagueUnreadBadgeText(long id, int unread) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (unread <= 0) return "";
        // Zero or negative counts give an empty badge. Above 999, the capped label replaces the
        // number.
        if (unread > 999) return "999+(teammate)";
        return String.valueOf(unread);
    }
}
