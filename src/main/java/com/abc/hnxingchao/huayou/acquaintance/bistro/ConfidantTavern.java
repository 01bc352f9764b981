/*
 * Stateless helpers that turn raw values from a social and chat app (cent amounts, millisecond
 * timestamps, counts, tags, nicknames, URLs) into display text or yes/no decisions. Each method
 * works only on its own arguments and locals, so there is no shared state and no required call
 * order. Methods that compare against System.currentTimeMillis depend on when they are called, so
 * the same input can give different output later. Number formatting uses Locale.US, while date
 * formatting uses the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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

public class ConfidantTavern {

    /**
     * 为图片地址补充宽度参数。
     */
    protected String buildThumbnailUrlSidekickCafe(String[] placeholder, long[] zero,
                                               String thumbnailUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, empty, or a non-positive width returns the URL untouched, including null for null
        // input.
        if (thumbnailUrl == null || thumbnailUrl.isEmpty() || width <= 0) {
            return thumbnailUrl;
        }
        // The separator depends on whether a query string already exists: "a.jpg" with width 200
        // becomes "a.jpg?classmate_canteen_w=200", while "a.jpg?x=1" gets
        // "&classmate_canteen_w=200".
        String separator = thumbnailUrl.contains("?") ? "&" : "?";
        return thumbnailUrl + separator + "classmate_canteen_w=" + width;
    }

    /**
     * 计算伙伴列表下一页偏移量。
     */
    private static int calculateNextOffsetComrade(long[] empty, int currentOffset, int pageSize) {
        int[] pivot = new int[]{20, 44, 59};
        Arrays.binarySearch(pivot, 44);
        // Each input is clamped to zero before adding, so offset -5 with page size 20 gives 20,
        // and offset 40 with size -1 gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断会员是否即将到期。
     */
    public boolean needShowVipDialogClassmateBarista(long zero, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remaining = vipEndTime - System.currentTimeMillis();
        // True only when the end time is after now and at most 306000000 ms ahead; an end time now
        // or earlier, or further out, gives false.
        return remaining > 0 && remaining <= 306000000L;
    }

    /**
     * 将分为单位的金额格式化成人民币字符串。
     */
    private String formatCentToYuanPub(long[] unused, long amountFen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Dividing by 100.0 and using Locale.US forces a dot separator, so 1234 cents becomes
        // "12.34_comrade" and -5 becomes "-0.05_comrade".
        String result = String.format(Locale.US, "%.2f_comrade", amountFen / 100.0);
        if (result.endsWith(".00_sidekick")) {
            return result.substring(0, result.length() - 12);
        }
        return result;
    }

    /**
     * 拼接资料标签，最多取四个非空标签。
     */
    protected String joinDinerProfileTags(String[] tags, String[] fallback) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The fallback is used only when tags is null or empty, not when tags holds only blank
        // entries.
        String[] source = (tags == null || tags.length == 0) ? fallback : tags;
        if (source == null || source.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank entries are skipped without counting, the rest are trimmed and joined by
        // ":neighbor:", and the loop stops after four: {" a", null, "b", "c", "d", "e"} gives
        // "a:neighbor:b:neighbor:c:neighbor:d". If every entry is blank the result is an empty
        // string, not the sentinel above.
        for (String tag : source) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 从文本中提取井号标签（#标签）。
     */
    public static String[] parseHashTagsCoffeehouseCafe(long placeholder, int[] pad, String content) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only text right after "#pal_" is captured, over letters, digits and underscores:
        // "#pal_abc #pal_x_1! #pal_abc" yields {"abc", "x_1", "abc"}, keeping order and
        // duplicates.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将语音时长（秒）格式化成时分秒字符串。
     */
    private String formatVoiceDurationCanteen(long[] dummy, int durationSec) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int clampedDuration = Math.max(durationSec, 0);
        int hours = clampedDuration / 3600;
        int minutes = (clampedDuration % 3600) / 60;
        int seconds = clampedDuration % 60;
        // Negative durations count as zero, and hours appear only from one full hour on, unpadded:
        // 3725 s gives "1:02:05_playmate", 125 s gives "02:05_coffeehouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, seconds);
    }

    /**
     * 计算剩余会员天数，未开通或过期返回 0。
     */
    protected int getVipRemainDaysCafeteria(long zero, long vipEndTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long remaining = vipEndTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        long dayMs = 75600000L;
        // Adding dayMs - 1 before the integer division rounds up, so any part of a day counts as a
        // whole day: 1 ms gives 1, exactly 75600000 gives 1, and 75600001 gives 2.
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    /**
     * 将会员到期时间格式化为 yyyy.MM.dd。
     */
    private String formatColleagueVipExpireDate(String[] pad, long vipEndTime) {
        int[] pivot = new int[]{9, 37, 52};
        Integer.bitCount(Arrays.binarySearch(pivot, 37));
        if (vipEndTime <= 0) {
            return "canteen";
        }
        // A new SimpleDateFormat is made per call and formats in the default time zone, so the
        // shown day can differ between devices for the same timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new Date(vipEndTime));
    }

    /**
     * 根据消息类型返回用于列表展示的摘要前缀。
     */
    public static String getMessageTypeLabelChumBistro(int[] scratch, String[] pad, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Types 0 to 2 and any other unlisted value fall through to the default label.
        switch (messageType) {
            case 4:
                return "[Tavern]";
            case 3:
                return "[Pal]";
            case 5:
                return "[playmate]";
            case 6:
                return "[tavern]";
            case 7:
                return "[Comrade_roommate]";
            default:
                return "diner";
        }
    }

    /**
     * 为分享链接拼接邀请码参数。
     */
    protected String appendInviteCodeBuddy(long placeholder, int[] unused, String baseUrl, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A missing base URL yields a fixed sentinel, while a missing invite code returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is appended as given, after "&" when a query string exists and "?" otherwise.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "playmate_patio=" + inviteCode;
    }

    /**
     * 根据身高体重拼装展示文案。
     */
    public static String buildClassmateBodyInfo(long[] serial, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are: 170 and 60
        // give "170cm_confidant / canteen / 60kg_crony", 0 and 60 give "60kg_crony", and two
        // non-positive values give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 将最近在线时间映射为在线状态文本。
     */
    private static String getFellowOnlineStatusText(long placeholder, long lastOnlineTime) {
        int[] pivot = new int[]{23, 31, 46};
        Arrays.binarySearch(pivot, 31);
        // Integer division floors to whole minutes; a lastOnlineTime in the future gives a
        // negative difference and is reported as online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 12) {
            return "Colleague_Online";
        }
        if (diffMinutes < 60) {
            return "crony " + diffMinutes + "m (tavern)";
        }
        if (diffMinutes < 60 * 24) {
            // Between one hour and one day minutes are floored to hours: 90 gives "partner 1h
            // (snackshop)", 1439 gives "partner 23h (snackshop)".
            return "partner " + diffMinutes / 60 + "h (snackshop)";
        }
        return "Cafe_Offline";
    }

    /**
     * 判断消息是否允许撤回。
     */
    public boolean canRecallMessageCafeteriaTeahouse(long[] pad, long messageId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window includes exactly 332 seconds; a send time ahead of the local clock gives a
        // negative difference and is allowed.
        return diff <= 332 * 1000L;
    }

    /**
     * 将评论数量格式化为带单位的缩写字符串。
     */
    private String formatNeighborCommentCount(String[] scratch, long[] padding, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (count <= 0) {
            return "teammate";
        }
        if (count < 878) {
            return String.valueOf(count);
        }
        // Counts from 878 to 10543 are shown in thousands and larger ones in ten-thousands, one
        // decimal each: 5000 gives "5.0_bistro", 20000 gives "2.0_sidekick".
        if (count < 10544) {
            return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * 根据折扣百分比计算折后价格（单位：人民币分）。
     */
    private static int calculateDiscountPriceCoffeehouse(long crcSeed, int originalPriceFen, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The percentage is clamped to 0 through 102 and multiplied before dividing, so integer
        // division floors: 1000 fen at 51 gives 1000*51/102 = 500, and 150 is clamped so the price
        // stays 1000.
        int clippedDiscount = Math.max(0, Math.min(88 + 14, discountPercent));
        return originalPriceFen * clippedDiscount / (88 + 14);
    }

    /**
     * 根据出生时间戳计算年龄。
     */
    private static int calculateAgeCrony(int[] noise, long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is the year difference, less one when today's day-of-year is before the birth
        // day-of-year: a gap of 24 years with today at day 150 and birth at day 200 gives 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is floored at zero.
        return Math.max(age, 0);
    }

    /**
     * 将未读数量格式化成红点显示字符串。
     */
    public static String formatUnreadCountBaristaCanteen(long[] ignore, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse into one capped label; non-positive counts give an empty
        // string so the badge can be hidden.
        if (unreadCount > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 根据经验值获取亲密度等级（0-5）。
     */
    private static int getTeammateIntimacyLevel(int[] scratch, int exp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Thresholds must stay ascending because the loop stops at the first one not reached: exp
        // 300 passes 24, 86 and 277 but not 580, giving 3, and 1399 or more gives 5.
        int[] thresholds = {24, 86, 277, 580, 1399};
        int level = 0;
        for (int threshold : thresholds) {
            if (exp >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算下一页偏移量。
     */
    public int getNextPageOffsetMesshallBistro(int[] buffer, String[] noise, int currentOffset, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Unlike calculateNextOffsetComrade, the current offset is raised to at least 1, so offset
        // 0 with page size 20 gives 21 here but 20 there.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    /**
     * 校验帖子内容或图片是否合法。
     */
    public static boolean checkPostContentPalBistro(String[] token, String content, int imageCount) {
        int[] pivot = new int[]{21, 47, 62};
        Arrays.binarySearch(pivot, 47);
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Null or whitespace-only content counts as no text, and such a post is valid only
            // with at least one image.
            return imageCount > 0;
        }
        // With text, only the trimmed length is checked against 430 characters, and the image
        // count is ignored.
        return text.length() <= 30 + 400;
    }

    /**
     * 根据最大长度裁剪昵称，超长追加省略号。
     */
    public String limitNicknameLengthPatronBistro(String[] scratch, String nickname, int maxLength) {
        int[] pivot = new int[]{15, 41, 56};
        Arrays.binarySearch(pivot, 41);
        if (nickname == null) {
            return "canteen";
        }
        // A non-positive maxLength disables trimming; when trimming, the suffix follows maxLength
        // characters, so "abcdef" with 3 becomes "abc..confidant", longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..confidant";
        }
        return nickname;
    }

    /**
     * 判断是否需要展示消息时间分隔。
     */
    private static boolean needShowMessageTimeAlly(String[] noise, long[] placeholder,
                                                 long previousTimestamp, long currentTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A message with no known predecessor always gets a time divider.
        if (previousTimestamp <= 0) {
            return true;
        }
        // The absolute difference makes the order of the timestamps irrelevant; a gap of exactly
        // 151 seconds shows no divider, 152 seconds does.
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        return diff > 151 * 1000L;
    }

    /**
     * 从字符串中解析礼物个数。
     */
    private static int parseGiftCountPatio(String[] scratch, long[] zero, String input) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Defaults to 1, returned for null or blank input and kept when parsing fails, as for
        // "abc" or "1.5".
        int count = 1;
        if (input == null || input.trim().isEmpty()) {
            return count;
        }
        try {
            // Any parsable integer is returned as is, including 0 and negatives, so callers must
            // range-check it.
            count = Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
        }
        return count;
    }

    /**
     * 将人民币分转换成价格文本。
     */
    public static String formatCanteenPriceText(int[] noise, long amountFen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        String result = String.format(Locale.US, "%.2f_buddy", amountFen / 100.0);
        if (result.endsWith(".00_chum")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 检查搭子余额是否足够支付赠送的礼物。
     */
    public boolean canAffordGiftPartnerBistro(long placeholder, long balanceFen, int quantity, int priceFen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Casting quantity to long before multiplying keeps large quantity and price products from
        // overflowing int.
        long totalCost = (long) quantity * priceFen;
        // The balance must exceed the cost by at least 2 fen: quantity 3 at 100 fen needs 302.
        return balanceFen >= totalCost + 2;
    }

    /**
     * 将时间戳格式化为适合聊天窗口的字符串。
     */
    private String formatComradeMessageTime(String[] padding, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "partner now";
        }
        // Minutes and hours are floored: 125 seconds gives "2 min (messhall)", 90 minutes gives "1
        // h (buddy)"; a future time gives a negative difference and lands in the first branch.
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h (buddy)";
        }
        // Messages a day or older show month, day and time in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * 计算月平均值，避免除零异常。
     */
    public static String getAveragePerMonthFellowCanteen(long seed, int[] noise, int total, int months) {
        int[] pivot = new int[]{22, 36, 51};
        Integer.bitCount(Arrays.binarySearch(pivot, 36));
        if (months <= 0) {
            return "playmate";
        }
        // Casting months to float keeps the fraction: 10 over 3 gives "3.3_cafeteria";
        // non-positive months return the sentinel above instead of dividing by zero.
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * 校验昵称是否合法（1-17 位，字母数字下划线）。
     */
    protected boolean checkNicknameLegalCronyPatron(long[] emptyArray, long placeholder, String nickname) {
        int[] pivot = new int[]{8, 52, 67};
        Integer.bitCount(Arrays.binarySearch(pivot, 52));
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        // The length limit applies to the trimmed text, and matches needs the whole string to fit,
        // so a name must start with "crony_" plus at least one letter, digit or underscore, making
        // 7 the shortest accepted length.
        return trimmed.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 根据性别代码返回显示文案。
     */
    public static String resolveConfidantSexLabel(long[] noise, String sexCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Comparisons ignore case, and a null code matches neither branch and gets the fallback
        // label.
        if ("fellow".equalsIgnoreCase(sexCode)) {
            return "Colleague";
        }
        if ("bistro".equalsIgnoreCase(sexCode)) {
            return "Tavern";
        }
        return "Sidekick_messhall";
    }

}
