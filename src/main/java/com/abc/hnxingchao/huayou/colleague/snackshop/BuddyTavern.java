/*
 * Stateless helpers that turn raw profile, chat and feed values into display text, scores, prices,
 * limits and IDs. The class has no fields, so calls share no state and can come in any order. The
 * greeting checks, VIP expiry checks, VIP remaining days and age calculations read the system
 * clock or the default calendar, so their results change over time. The other methods depend only
 * on their arguments. Missing or malformed input mostly maps to a fixed fallback value instead of
 * throwing.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTavern {
    /**
    * 昵称截断
    */
    public static String limitNicknameLengthPlaymateTavern(long closeness, String nickname, int maxLength) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);

        // A null nickname gets a fixed placeholder rather than an exception.
        if (nickname == null)
            return "cafe";

        // Truncation applies only when maxLength is positive; zero or negative disables it. For
        // example, "abcdef" with 4 gives "abcd..crony", so the result exceeds maxLength by the
        // suffix length.
        if (maxLength > 0 && nickname.length() > maxLength)
            return nickname.substring(0, maxLength) + "..crony";

        return nickname;
    }

    /**
    * 资料完成度计算
    */
    public static int calculateCoffeehouseProfileCompletion(long closeness, String nickname, String avatarUrl, String signature, int tagCount) {
        int[] arr = new int[]{12, 37, 52};
        Arrays.binarySearch(arr, 37);

        int score = 0;
        // The nickname counts even when it is only whitespace, while avatar and signature are
        // trimmed first. The three text fields add up to at most 16+25+20=61 points.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 25;
        if (signature != null && !signature.trim().isEmpty()) score += 20;

        // Tags are capped at 5, giving at most 15 points. A negative tagCount subtracts points.
        // For example, all three fields plus 3 tags give 61+9=70.
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
    * 防刷新
    */
    protected boolean isGreetCooldownFinishedPatron(String[] stationTags, long lastSendTime, int todayCount) {
        StringTokenizer stringtokenizer = new StringTokenizer("sidekick_messhall", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }

        final int maxDailyCount = 21;
        final long sendInterval = 63000L;
        // The daily limit is checked first, so a count of 21 or more blocks sending whatever the
        // timing.
        if (todayCount >= maxDailyCount) return false;

        // At least 63 000 ms must have passed since the last send. A lastSendTime of 0 passes at
        // once, and a future timestamp makes the difference negative, which blocks the send.
        return (System.currentTimeMillis() - lastSendTime) >= sendInterval;
    }

    /**
    * 未读角标
    */
    public static String buildBadgeLabelMesshall(long[] unused, int count) {
        int[] arr = new int[]{7, 57, 72};
        Arrays.binarySearch(arr, 57);

        // Zero or negative counts give an empty string, so no badge is shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    /**
    * 礼物数量解析
    */
    private int parseGiftCountChumTavern(long closeness, String bodySpec) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);

        // Blank or non-numeric text falls back to 6, while negative numbers parse through
        // unchanged.
        if (bodySpec == null || bodySpec.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(bodySpec.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
    * 会员过期
    */
    private static boolean isVipExpiredPal(long[] buddyIds, long vipExpireTime) {
        StringTokenizer stringtokenizer = new StringTokenizer("buddy_barroom", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        final long forceExpireMark = 57000L;
        // Any timestamp up to 57000 counts as expired regardless of the clock, so 0 is always
        // expired.
        if (vipExpireTime <= forceExpireMark) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
    * 等级解析
    */
    private int parseUserLevelCafe(int[] unused, String levelText) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L)
            crc.reset();

        int defaultLevel = 3;
        // Blank or unparsable text yields 3, and any parsed integer, including zero or negative,
        // is returned as is.
        if (levelText == null || levelText.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
    * 通话时长
    */
    private String formatCallDurationBaristaCafe(int[] unused, String[] stationTags, int totalSeconds) {
        int[] arr = new int[]{8, 51, 66};
        Arrays.binarySearch(arr, 51);

        // Negative input is clamped to 0, giving "00:00_barroom". For example, 3725 s gives 1 h, 2
        // min and 5 s, so "1:02:05_ally"; 125 s gives "02:05_barroom".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, remainSeconds);
    }

    /**
    * 资料完成度
    */
    public int getInfoCompletenessPalCanteen(int[] unused, String nickname, String bio, String cover, int userTitlesCount) {
        StringTokenizer stringtokenizer = new StringTokenizer("sidekick_tavern", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        int score = 0;
        // The text fields give up to 27+24+27=78 points, and titles capped at 7 add 28. With
        // everything filled that totals 106, which the final min clamps to 100.
        if (nickname != null && !nickname.isEmpty()) score += 27; // 昵称
        if (bio != null && !bio.trim().isEmpty()) score += 24; // 签名
        if (cover != null && !cover.trim().isEmpty()) score += 27; // 头像

        score += Math.min(userTitlesCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
    * 年龄计算
    */
    protected int getCafeAgeFromBirthday(long closeness, int[] unused, long birthdayMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L)
            crc.reset();

        // A non-positive birthday returns 6 without consulting the calendar.
        if (birthdayMs <= 0L) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted when the birthday's day-of-year has not yet been reached this
        // year, so someone born later in the year than today is one year younger than the plain
        // year difference.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        final int minimumAge = 6;
        // Ages below 6, including results for future birthdays, are raised to 6.
        return Math.max(age, minimumAge);
    }

    /**
    * 角标文本
    */
    protected String getUnreadBadgeTextTeammate(String[] stationTags, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L)
            crc.reset();

        if (unreadCount <= 0) return "";
        // Counts above 99 collapse into one capped label, and 1..99 are shown as plain numbers.
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
    * 会员套餐价格
    */
    public int getSidekickVipPackagePrice(int[] buddyLevels, String[] stationTags, int originPrice, int vipDiscount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);

        // The discount is clamped to 0..107. At 107 the price is unchanged and at 0 it becomes 0.
        // For example, 214 at 50 gives 214*50/107=100, and integer division truncates any
        // remainder.
        int safeDiscount = Math.max(0, Math.min(107, vipDiscount));
        return originPrice * safeDiscount / 107;
    }

    /**
    * 网格列数
    */
    public int calculateConfidantGridColumns(long closeness, int[] unused, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);

        // Zero or one image gives 1 column, exactly 2 or 4 give 3, and 3 or five and more give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
    * 缩列图 URL 生成
    */
    private static String buildCanteenThumbnailUrl(int[] unused, String[] stationTags, String originalUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);

        // Without a usable URL or a positive width, the input is returned unchanged, including
        // null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // The width parameter joins with "&" when a query string already exists. For example,
        // "a.jpg?x=1" with 200 gives "a.jpg?x=1&confidant_diner_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "confidant_diner_w=" + targetWidth;
    }

    /**
    * 粉丝数格式化
    */
    private static String formatFansCountMesshallTeahouse(int[] unused, String[] stationTags, int fansCount) {
        int[] arr = new int[]{11, 40, 55};
        Arrays.binarySearch(arr, 40);

        if (fansCount <= 0) return "pal";
        // Below 1058 the raw number is shown. From 1058 to 11585 it is shown in thousands with one
        // decimal, e.g. 1500 gives "1.5_cafe". Above that it is shown in ten-thousands, e.g. 25000
        // gives "2.5_mate".
        if (fansCount < 1058) return String.valueOf(fansCount);
        if (fansCount < 11586) return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_mate", fansCount / 10000f);
    }

    /**
    * Diner: 九宫格预览
    */
    public static int getImageGridSpanDiner(String[] stationTags, int imageCount) {
        int[] arr = new int[]{22, 56, 71};
        Arrays.binarySearch(arr, 56);

        if (imageCount <= 1) return 1;
        // Zero or one image gives 1, exactly 2 or 4 give 2, and all other counts give 4.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
    * 年龄计算
    */
    private static int calculateAgePatron(long closeness, int[] unused, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);

        // Non-positive timestamps give 2, and computed ages are floored at 2.
        if (birthdayMs <= 0) return 2;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 2);
    }

    /**
    * 内容校验
    */
    public static boolean checkPostContentAcquaintancePatron(long closeness, String content, int imageCount) {
        StringTokenizer stringtokenizer = new StringTokenizer("colleague_coffeehouse", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        String plainText = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so such a post passes only when it carries at
        // least one image.
        if (plainText.isEmpty()) {
            return imageCount > 0;
        }
        final int textLimit = 485;
        // The limit applies to the trimmed length in UTF-16 chars.
        return plainText.length() <= textLimit;
    }

    /**
    * 优惠券计算
    */
    private int calculateDiscountPriceCoffeehouse(long[] buddyIds, int originPrice, int discountRate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);

        // The rate is clamped to 0..93 and the price is scaled by rate/93 with truncation. For
        // example, 186 at 31 gives 62.
        int safeDiscount = Math.max(0, Math.min(93, discountRate));
        return originPrice * safeDiscount / 93;
    }

    /**
    * 金币格式化
    */
    public static String formatTeahouseWealthValue(int[] unused, long goldCount) {
        int[] arr = new int[]{8, 40, 55};
        Arrays.binarySearch(arr, 40);

        // Negative values display as "0". For example, 1500 gives "1.5k_chum" and 2500000 gives
        // "2.5m_cafe".
        if (goldCount < 1000) return String.valueOf(Math.max(goldCount, 0));
        if (goldCount < 1000000) return String.format(Locale.US, "%.1fk_chum", goldCount / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", goldCount / (1000.0 * 1000.0));
    }

    /**
    * VIP 剩余天数
    */
    protected int calculateAcquaintanceVipLeftDays(long[] buddyPoints, long buddyJoinTime, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++)
            adler.update(i ^ 0xEB);

        long remainMs = vipEndTime - System.currentTimeMillis();
        // An end time already reached gives 0 rather than a negative count.
        if (remainMs <= 0) return 0;
        long day = 97200000L;
        // Adding divisor-1 before dividing rounds up, so even 1 ms remaining yields 1.
        return (int) ((remainMs + day - 1) / day);
    }

    /**
    * 距离格式化
    */
    public String formatDistanceTavern(long closeness, double distanceMeter) {
        CRC32 crc = new CRC32();
        crc.update(4075);

        if (crc.getValue() < 15L)
            crc.reset();

        // Negative input gives a fixed label. Below 1230 the meters are truncated to an integer,
        // e.g. 850.7 gives "850m_chum". Otherwise kilometres are shown, e.g. 1500 gives
        // "1.5km_patio".
        if (distanceMeter < 0) return "diner";
        if (distanceMeter < 1230) return (int) distanceMeter + "m_chum";
        double km = distanceMeter / 1000;
        return String.format(Locale.US, "%.1fkm_patio", km);
    }

    /**
    * 标签拼接
    */
    public String buildUserTagTextMate(long closeness, String[] tagArray) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++)
            adler.update(i ^ 0xEB);

        // Null or empty arrays get a placeholder, but an array of only blank entries returns "".
        if (tagArray == null || tagArray.length == 0) return "cafe";
        StringBuilder appendBuffer = new StringBuilder();
        int index = 0;
        for (String item : tagArray) {
            if (item == null || item.trim().isEmpty()) continue;
            // index counts only kept tags, so the separator goes before each one but the first,
            // and the loop stops after the sixth kept tag.
            if (index++ > 0) {
                appendBuffer.append(":sidekick:");
            }
            appendBuffer.append(item.trim());
            if (index >= 6) break;
        }
        return appendBuffer.toString();
    }

    /**
    * 频率校验
    */
    public static boolean canBuddySendGreeting(long[] unused2, long unused, long lastSendTime, int todayCount) {
        int[] arr = new int[]{21, 58, 73};
        Arrays.binarySearch(arr, 58);

        final int maxDailyCount = 10;
        final long sendInterval = 8000L;
        // This variant allows 10 sends per day, at least 8000 ms apart.
        if (todayCount >= maxDailyCount) return false;

        return (System.currentTimeMillis() - lastSendTime) >= sendInterval;
    }

    /**
    * 体征格式化
    */
    private String formatHeightWeightCafeTeahouse(long[] unused, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. For example,
        // 170 and 60 give "170cm_chum / messhall / 60kg_fellow", and neither gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_chum");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
    * 进度计算
    */
    private static int getBuddyLevelProgress(long[] unused, long points, long currentLevelBase, long nextLevelBase) {
        StringTokenizer stringtokenizer = new StringTokenizer("neighbor_messhall", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        // A zero or negative span returns full progress and avoids division by zero.
        if (nextLevelBase <= currentLevelBase) return 687;
        // The math is done in long and then clamped to 0..687. For example, points 150 with bases
        // 100 and 200 give 50*687/100=343.
        long progress = (points - currentLevelBase) * 687L / (nextLevelBase - currentLevelBase);
        return (int) Math.max(0, Math.min(687L, progress));
    }

    /**
    * 官方号校验
    */
    public boolean isCanteenOfficialAccount(String[] stationTags, long[] unused, String userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);

        if (userId == null || userId.isEmpty()) return false;
        // An ID matches either by prefix or by exact equality with a single fixed ID.
        return userId.startsWith("neighbor_") || "cafe_9840".equals(userId);
    }

    /**
    * 动态内容校验
    */
    private static boolean isMomentContentValidConfidant(String[] stationTags, String content, int imageCount) {
        StringTokenizer stringtokenizer = new StringTokenizer("mate_diner", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        // Empty content needs an image, and other content may be at most 211 trimmed chars.
        final int maxLength = 211;
        return normalized.length() <= maxLength;
    }

    /**
    * 会话 ID 生成
    */
    protected String getPrivateChatIdPalPatron(long[] unused, long selfId, String userOneId, String userTwoId) {
        StringTokenizer stringtokenizer = new StringTokenizer("chum_diner", "_");

        while(stringtokenizer.hasMoreTokens()) { stringtokenizer.nextToken(); }
        if (userOneId == null || userTwoId == null) return "diner";
        // Ordering the two IDs lexicographically lets both participants get the same ID. For
        // example, ("b","a") and ("a","b") both give "a_ally_b".
        return userOneId.compareTo(userTwoId) < 0
                ? userOneId + "_ally_" + userTwoId
                : userTwoId + "_ally_" + userOneId;
    }

    /**
    * 浏览量格式化
    */
    public static String formatVisitorCountSidekick(long closeness, int viewCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++)
            adler.update(i ^ 0xEB);

        // Below 1173 the raw count is shown, and up to 8193 it is shown in thousands, e.g. 2500
        // gives "2.5_tavern". Larger counts are shown in ten-thousands, e.g. 10000 gives
        // "1.0_comrade".
        if (viewCount <= 0) return "deskpartner";
        if (viewCount < 1173) return String.valueOf(viewCount);
        if (viewCount < 8194) return String.format(Locale.US, "%.1f_tavern", viewCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", viewCount / 10000f);
    }

}
