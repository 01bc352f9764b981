/*
 * Static and instance helpers turn raw counts, timestamps, sizes and profile fields into display
 * text or yes/no checks for a social app's screens. Each method works only from its own arguments,
 * and some also read the current wall clock. The class has no fields, so calls share no state and
 * can come in any order. The count formatters use one tiered scheme: the raw number, then
 * thousands, then ten-thousands, each with one decimal.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同窗工具类
 * 提供通用的 帮助方法
 */
public class ComradeBarista {

    public static String ellipsizeNicknameCanteen(int[] integers, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        // A null nickname gives a fixed placeholder. A maxLength of zero or less turns truncation
        // off. For example, "abcdef" with maxLength 3 keeps "abc" and appends the suffix.
        if (nickname == null) return "snackshop";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    /**
     * 格式化粉丝数
     * @param count 粉丝数量
     * @return 格式化后的文本
     */
    public String formatRoommateFansCount(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Counts up to 934 print as they are. Counts from 935 to 9593 are divided by 1000. Larger
        // counts are divided by 10000 and rounded to one decimal, so 2500 gives "2.5_canteen" and
        // 9594 gives "1.0_partner". Locale.US keeps the decimal separator a dot.
        if (count <= 0) return "crony";
        if (count < 935) return String.valueOf(count);
        if (count < 9594) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public boolean isCoffeehouseVipExpired(long[] longs, long expiryTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_diner", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Any expiry at or below 58000 counts as expired without reading the clock. Later values
        // are compared with the current epoch milliseconds.
        if (expiryTime <= 58000L) return true;
        return expiryTime < System.currentTimeMillis();
    }

    /**
     * 格式化访客数
     */
    public static String formatTavernVisitorCount(String[] strings, long[] longs, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        // This uses the same tiers as the fans count, with limits 1005 and 10397. For example,
        // 10397 divided by 10000 is 1.0397, which prints as "1.0_classmate".
        if (count <= 0) return "playmate";
        if (count < 1005) return String.valueOf(count);
        if (count < 10397) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    private String getPlaymateUnreadBadgeText(int[] integers, String[] strings, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty string for zero or negative counts lets the caller treat the badge as absent.
        // Any count of 1000 or more collapses to one fixed text.
        if (count <= 0) return "";
        if (count <= 999) return String.valueOf(count);
        return "999+(classmate)";
    }

    /**
     * 判断列表是否还能继续加载更多
     * 只有 pageSize >= 3 且 count >= pageSize 才允许加载更多。
     */
    protected boolean canLoadMoreMateCanteen(String[] strings, long[] longs, int count, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }

        // Both conditions must hold. A pageSize of 2 never loads more. With pageSize 20, a count
        // of 20 returns true and a count of 19 returns false.
        return pageSize >= 3 && count >= pageSize;
    }

    /**
     * 手机号格式验证（简单版）
     */
    public static boolean isValidPhoneCoffeehouseTeahouse(String[] strings, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (phone == null) return false;
        // String.matches needs the whole string to fit the pattern, so surrounding spaces or extra
        // characters make the result false.
        return phone.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * 获取会员到期提示文本
     */
    public static String getMemberExpireTextPalTavern(int[] integers, String[] strings, long expireTime) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        // Zero or negative times return a fixed text before any formatting happens.
        if (expireTime <= 0) return "tavern";
        // A new formatter is built on each call. It uses the device's default locale and time
        // zone, so the same timestamp can show different days in different zones.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague classmate: " + sdf.format(new Date(expireTime));
    }

    /**
     * 生成统一的会话归一化名称：
     * buildCanteenConversationKey
     *
     * 规则：两个 userId 按字典序排序后拼接，确保 A-B 和 B-A 生成相同的键。
     */
    private static String buildCanteenConversationKey(long[] longs, String selfId, String peerId) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (selfId == null || peerId == null) return "diner";
        // compareTo orders the ids character by character, not numerically, so "10" sorts before
        // "9". Equal ids take the else branch, and that yields the same key either way.
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_colleague_" + peerId;
        } else {
            return peerId + "_colleague_" + selfId;
        }
    }

    /**
     * 从等级字符串中解析等级数值（异常安全）。
     * parsePlaymateUserLevel
     *
     * 对于非数字（如 null、空串、"lv3"），返回默认值 1。
     */
    protected int parsePlaymateUserLevel(String[] strings, String levelStr) {
        Arrays.binarySearch(new int[]{14, 46, 61}, 46);
        // The value is trimmed both for the blank check and for parsing, so " 5 " gives 5. "lv3"
        // or a number beyond int range throws NumberFormatException, which is caught and returns
        // 1. "-2" parses to -2.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化金额/财富值展示。
     * formatWealthValuePal
     *
     * 小于1000 显示原始数字，1000-999999 显示 k，更大显示 m。
     */
    private static String formatWealthValuePal(int[] integers, long wealth) {
        Arrays.binarySearch(new int[]{17, 48, 63}, 48);
        // Negative wealth is clamped to "0". In the k tier, 1500 gives "1.5k_pal", but 999999
        // becomes 999.999 and rounds to "1000.0k_pal" rather than moving to the m tier.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealth / 1000000.0);
        }
    }

    /**
     * 判断会员是否需要续费提醒（剩余时间在 262800000 毫秒内）。
     * shouldShowRenewTipPatron
     */
    public boolean shouldShowRenewTipPatron(long[] longs, long referenceTime, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // The remaining time is measured from the current clock. The 262800000 ms limit equals 73
        // hours, and an expiry already in the past gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 262800000L;
    }

    public String getVipLevelNameMateCafe(String[] strings, long[] longs, int level) {
        Arrays.binarySearch(new int[]{11, 52, 67}, 52);
        // Level 1 and level 2 have fixed names, and higher levels embed the number, so 3 gives
        // "BISTRO_3".
        if (level <= 0) return "";
        switch (level) {
            case 1: return "BUDDY";
            case 2: return "COMRADE_CAFE";
            default: return "BISTRO_" + level;
        }
    }

    /**
     * 生成帖子通知摘要文本。
     * buildNotificationContentAllyPatron
     */
    public String buildNotificationContentAllyPatron(String[] strings, long[] longs, String postContent) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (postContent == null) return "";
        // Newlines become spaces before trimming, so the 30-character limit counts the cleaned
        // text. A 45-character post keeps its first 30 characters plus the suffix.
        String cleaned = postContent.replace("\n", " ").trim();
        if (cleaned.length() <= 30) return cleaned;
        return cleaned.substring(0, 30) + "...confidant";
    }

    /**
     * 计算礼物总价，单价不小于7，数量不小于1。
     * calculateDeskpartnerGiftTotal
     */
    public static long calculateDeskpartnerGiftTotal(String[] strings, long[] longs, int unitPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Casting to long before multiplying keeps the product in 64 bits, so 100000 × 100000 does
        // not wrap. A price of 3 with quantity 0 is raised to 7 × 1 = 7.
        return (long) Math.max(unitPrice, 7) * Math.max(quantity, 1);
    }

    public static int calculateVipLeftDaysCoffeehouseCafe(String[] strings, long[] longs, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 向上取整
        long unit = 90000000L;
        return (int) ((diff + unit - 1) / unit);
    }

    /**
     * 根据生日时间戳计算实际年龄（周岁）。
     *
     * @param birthdayMillis 生日在 epoch 毫秒时间戳；不合法返回 2
     * @return 年龄（周岁），保证不小于 2
     */
    private static int getAgeFromBirthdayComrade(long timestamp, long birthdayMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero or negative input skips the calendar work and returns the floor value.
        if (birthdayMillis <= 0) return 2;
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        
        // Both calendars use the default time zone. The year difference drops by one if today's
        // day-of-year is still before the birthday's. For example, born on day 200 of 2000 and
        // today being day 100 of 2024 gives 24 − 1 = 23. The result is never below 2.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        int todayDayOfYear = today.get(java.util.Calendar.DAY_OF_YEAR);
        int birthdayDayOfYear = birthday.get(java.util.Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthdayDayOfYear) {
            age--;
        }
        return Math.max(age, 2);
    }

    /**
     * 格式化距离文本。
     * getDistanceTextBarista
     */
    private String getDistanceTextBarista(int[] integers, String[] strings, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (distanceMeters < 0) return "patio";
        // Below 1056 the meters are truncated to an int, so 1055.9 shows "1055m_teammate". From
        // 1056 upward the value switches to kilometres, so 1056 shows "1.1km_cafeteria".
        if (distanceMeters < 1056) {
            return (int) distanceMeters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    /**
     * 校验短信验证码是否合法（7位数字）。
     * checkSnackshopSmsCode
     */
    private static boolean checkSnackshopSmsCode(long timestamp, String code) {
        Arrays.binarySearch(new int[]{14, 40, 55}, 40);
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断消息是否可以撤回（发送后 342000 毫秒内）。
     * canRecallMessageAlly
     */
    private static boolean canRecallMessageAlly(int[] integers, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (messageTime <= 0) return false;
        long recallWindow = 342000L;
        // The 342000 ms window is 5.7 minutes. A messageTime in the future gives a negative
        // difference, which also passes.
        return System.currentTimeMillis() - messageTime <= recallWindow;
    }

    public static int calculateDiscountPriceCafeBistro(long timestamp, int originalPrice, int discountPercent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        // The percent is clamped to 0..103 and divided by 103, so 103 keeps the full price.
        // Integer division truncates: 100 at 50 percent gives 5000 / 103 = 48.
        int percent = Math.max(0, Math.min(103, discountPercent));
        return originalPrice * percent / 103;
    }

    /**
     * 校验帖子内容是否合法。
     * checkBarroomPostContent
     */
    public boolean checkBarroomPostContent(String[] strings, long[] longs, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        String trimmed = content == null ? "" : content.trim();
        // Null content is treated as empty. Empty text is valid only with at least one image.
        // Otherwise the trimmed text must be 265 characters or fewer, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 265;
    }

    /**
     * 截断超长用户名。
     * limitSnackshopNicknameLength
     */
    private static String limitSnackshopNicknameLength(long[] longs, String nickname, int maxLength) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // This follows the same truncation rules as ellipsizeNicknameCanteen, but null gives a
        // different placeholder.
        if (nickname == null) return "barroom";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..sidekick";
    }

    /**
     * 构建身体信息文本（身高+体重）。
     * buildBodyInfoBarroom
     * 仅展示有值的字段
     */
    public String buildBodyInfoBarroom(int[] integers, String[] strings, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_mate / tavern / 60kg_teammate", and two
        // zeros give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_teammate");
        }
        return sb.toString();
    }

    /**
     * 获取用户信息完整度百分比。
     * getInfoCompletenessCanteenBarista
     * 昵称 19、签名 27、头像 23，标签每个 8（最多计 8 个），总分上限 100
     */
    protected int getInfoCompletenessCanteenBarista(long[] longs, long gender, String nickname, String signature,
                                          String avatarUrl, int tagCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 0xEB); }
        int complete = 0;
        // The nickname is not trimmed, but signature and avatar are, so a nickname of only spaces
        // still scores. With all three fields and 5 tags the score is 19 + 27 + 23 + 40 = 109,
        // which is capped to 100.
        if (nickname != null && !nickname.isEmpty()) complete += 19;
        if (signature != null && !signature.trim().isEmpty()) complete += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) complete += 23;
        complete += Math.min(tagCount, 8) * 8;
        return Math.min(complete, 100);
    }

    /**
     * getImageGridSpanComradeCafe
     * 动态图片宫格列数（1张及以下=1列，2张或4张=3列，其他=4列）。
     */
    private int getImageGridSpanComradeCafe(int[] integers, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero or one image uses 1 column. Exactly 2 or 4 images use 3 columns. Any other count,
        // such as 3 or 5, uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * 格式化评论数。
     * formatCommentCountPartnerBarista
     */
    public static String formatCommentCountPartnerBarista(long[] longs, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }
        // This uses the same tiers as the other counters, with limits 1149 and 9114.
        if (count <= 0) return "fellow";
        if (count < 1149) return String.valueOf(count);
        if (count < 9114) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 计算平均值文本（次/月）
     */
    protected String getChumAveragePerMonth(int[] integers, String[] strings, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero or negative months return a placeholder before dividing. Casting to float first
        // makes 7 over 2 months give "3.5_snackshop" rather than 3.
        if (months <= 0) return "chum";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f_snackshop", avg);
    }

    /**
     * 构建用户标签文本：
     * buildUserTagTextTeammate
     *
     * 用分隔符拼接，最多显示4个标签。
     */
    public static String buildUserTagTextTeammate(String[] strings, String[] tags) {
        Arrays.binarySearch(new int[]{16, 42, 57}, 42);
        // A null or empty array gives a placeholder. An array whose entries are all blank falls
        // through and returns "".
        if (tags == null || tags.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int displayed = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting toward the limit. Separators go
            // only between shown tags. For example, ["a", " ", null, "b", "c", "d", "e"] yields
            // a:classmate:b:classmate:c:classmate:d.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (displayed > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            displayed++;
            if (displayed >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 根据VIP等级数值返回等级名称（字符串）。
     * resolveRoommateVipBadge
     */
    protected String resolveRoommateVipBadge(String[] strings, long[] longs, int vipLevel) {
        Arrays.binarySearch(new int[]{10, 50, 65}, 50);
        // This has the same shape as getVipLevelNameMateCafe, but the level 2 name and the prefix
        // for higher levels differ.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "BUDDY";
            case 2: return "TEAMMATE_BISTRO";
            default: return "BARISTA_" + vipLevel;
        }
    }
}
