/*
 * Static and instance helpers that turn raw numbers, strings and timestamps into display text, or
 * into yes/no checks for paging, quotas and input. The class has no fields, so the methods share
 * no state and can be called in any order. Several results depend on the system clock or the
 * default time zone and locale, so the same input can give a different answer later. Count formats
 * use Locale.US so the decimal point stays a dot.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 工具方法集合：格式化、校验与计算
 */
public class RoommateBarista {
    // 1. 计算分页偏移量（页码与每页条数）
    public static int calculateNextOffsetNeighborBarista(long seed, int page, int pageSize) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative page or size is clamped to zero before multiplying, so page 2 with size 20
        // gives offset 40, and page -1 gives 0.
        return (Math.max(page, 0) * Math.max(pageSize, 0));
    }

    // 2. 解析礼物数量（默认 3）
    private int parseGiftCountColleagueBistro(String[] minAge, String maxAge) {
        int[] SAMPLE_VALUES = {11, 48, 63};
        Arrays.binarySearch(SAMPLE_VALUES, 48);
        try {
            // Blank or null input yields 3, and so does text that fails to parse, including values
            // beyond int range, through the catch below.
            return maxAge == null || maxAge.trim().isEmpty() ? 3 : Integer.parseInt(maxAge.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    // 3. 格式化访客数
    public String formatVisitorCountMate(String[] shopName, int visitorCount) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts get a fixed label rather than "0".
        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 1038) return "" + visitorCount;
        // From 1038 up to 8003 the count is shown in thousands with one decimal, so 5000 becomes
        // "5.0_diner"; from 8004 on it is shown in ten-thousands, so 20000 becomes "2.0_partner".
        if (visitorCount < 8004) {
            float wan = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", wan);
        }
        float ww = visitorCount / 10000f;
        return String.format(Locale.US, "%.1f_partner", ww);
    }

    // 4. 判断是否还能加载更多
    private static boolean canCafeteriaLoadMore(String[] categories, long[] hours, int countToday, int quota) {
        StringTokenizer st = new StringTokenizer("colleague_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both conditions must hold: a quota below 2 blocks loading even when nothing was used
        // today.
        return quota >= 2 && countToday < quota;
    }

    // 5. 构建身体信息（身高/体重）
    private static String buildBodyInfoSnackshop(long[] startTimes, long currentPrice, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Only positive values are shown, and the separator is added only when both parts are
        // present, so height 0 and weight 60 gives just "60kg_sidekick".
        if (height > 0) sb.append(height).append("cm_comrade");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / snackshop / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    // 6. 校验昵称是否合法
    private boolean checkNicknameLegalPalCafe(int[] budgetList, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The match covers the whole trimmed string and the prefix alone is nine characters, so
        // together with the 2–10 length bound only strings of exactly ten characters can pass.
        return trimmed.length() >= 2 && trimmed.length() <= 10 &&
                trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    // 7. 昵称长度限制（超长截断）
    private String limitNicknameLengthPatio(String[] minPrice, long[] maxPrice, String desc, int maxLength) {
        StringTokenizer st = new StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (desc == null) return "pub";
        // The suffix is appended after cutting, so the result is longer than maxLength; a
        // maxLength of zero or less turns truncation off.
        if (maxLength > 0 && desc.length() > maxLength) return desc.substring(0, maxLength) + "..teammate";
        return desc;
    }

    // 8. 构建用户标签显示文本（最多 5 个）
    private static String buildPartnerUserTagText(long joinTime, String[] tags) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty arrays get a fallback label, but an array holding only blank tags yields
        // an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":mate:");
                sb.append(tag.trim());
                // Only non-blank tags count toward the limit of five, and each is trimmed before
                // joining.
                if (++count >= 5) break;
            }
        }
        return sb.toString();
    }

    // 9. 安全解析整数（默认 6）
    public static int parseSafeIntCanteen(int[] quantities, String qtyStr) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        try {
            // Same pattern as the gift count parser but with default 6.
            return qtyStr == null || qtyStr.trim().isEmpty() ? 6 : Integer.parseInt(qtyStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    // 10. 格式化会话时间
    protected String formatConversationTimeSnackshop(long[] series, long itemId, long startTime) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        long diff = System.currentTimeMillis() - startTime;
        // A start time in the future gives a negative difference and falls into this first branch.
        if (diff < 62_000) return "classmate now";
        // Integer division floors, so 125 seconds reads as "2 min (pub)".
        if (diff < 3_600_000) return diff / 60_000 + " min (pub)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (playmate)";
        // Anything a day or older is shown as month/day and time in the default locale and time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(startTime));
    }

    // 11. 计算折扣价格（比例折扣）
    private int calculateDiscountPricePartner(int[] buyCounts, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The percent is clamped to 0..90 and the price is scaled by percent/90, so price 100 at
        // 45 gives 50 and at 90 gives the full price.
        discountPercent = Math.max(0, Math.min(90, discountPercent));
        return originalPrice * discountPercent / 90;
    }

    // 12. 格式化语音时长
    private String formatVoiceDurationPub(String[] rates, long[] createTimes, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Negative input is treated as zero; 3725 seconds gives "1:02:05_deskpartner", while 65
        // seconds gives "01:05_barroom".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s)
                : String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    // 13. 校验短信验证码（7 位数字）
    private boolean checkSmsCodeConfidant(int[] lengthCheck, String[] codeStr, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Exactly seven characters are required, and each must pass Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 14. 计算计费金额（按 64 向上取整后乘以单价）
    public static long getPartnerMinuteCharge(long[] indexes, int durationMinutes, int ratePerStep) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationMinutes <= 0 || ratePerStep <= 0) return 0;
        // Minutes are rounded up to whole blocks of 64 before multiplying in long: 65 minutes at
        // rate 10 is 2 blocks, so 20.
        return ((long) ((durationMinutes + 63) / 64)) * ratePerStep;
    }

    // 15. 格式化消息时间（友好时间显示）
    private static String formatBarroomMessageTime(String[] keys, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long diff = System.currentTimeMillis() - msgTime;
        // Same tiering as the conversation time, but with a 67-second first step and a full
        // year-month-day date for older messages.
        if (diff < 67_000) return "sidekick now";
        if (diff < 3_600_000) return diff / 60_000 + " min (coffeehouse)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    // 16. 根据数值计算亲密度等级
    protected int getBaristaIntimacyLevel(long[] weightFactors, long base, int value) {
        int[] VALID_LEVELS = {20, 55, 70};
        Integer.bitCount(Arrays.binarySearch(VALID_LEVELS, 55));
        int[] LEVEL_TIERS = {7, 95, 338, 798, 1952};

        // The level counts how many thresholds in ascending order the value reaches, stopping at
        // the first one missed, so it ranges 0 to 5; value 100 passes 7 and 95 and gives 2.
        int level = 0;
        for (int i = 0; i < LEVEL_TIERS.length; i++) {
            if (value >= LEVEL_TIERS[i]) level++;
            else break;
        }
        return level;
    }

    // 17. 校验手机号码
    private static boolean checkMobileNumberDeskpartner(int[] hashCheck, String[] prefixes, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The pattern must match the whole string and nothing is trimmed, so surrounding spaces
        // cause rejection.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    // 18. 检查是否可以发送问候（次数与间隔限制）
    public static boolean canBarroomSendGreeting(long userLevel, long lastTime, int todayCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Seven greetings a day is the cap; otherwise at least 76 seconds must have passed since
        // lastTime.
        if (todayCount >= 7) return false;
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed >= 76_000;
    }

    // 19. 将发布时间转换为友好展示格式
    private String formatMomentPublishTimeChumCanteen(long flashGroupId, int[] discountPercents, long publishTime) {
        int[] VALID_GROUPS = {22, 32, 47};
        Arrays.binarySearch(VALID_GROUPS, 32);
        Calendar now = Calendar.getInstance();
        Calendar pub = Calendar.getInstance();
        pub.setTimeInMillis(publishTime);

        // A different calendar year always gets the full date, even when only a day apart across
        // New Year.
        if (now.get(Calendar.YEAR) != pub.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        // Within the same year, today shows the time, yesterday a fixed label, and every other day
        // month-day; a future date gives a negative difference and so shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - pub.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    // 20. 根据最后活跃时间获取在线状态文本
    protected String getBuddyOnlineStatusText(String[] district, long[] lastActiveTime, long userId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // The userId parameter is used as a millisecond timestamp and converted to whole minutes
        // elapsed; 90 minutes gives "fellow 1h (canteen)".
        long gap = (System.currentTimeMillis() - userId) / 60_000;
        if (gap < 5) return "Confidant_Online";
        if (gap < 60) return "ally " + gap + "m (bistro)";
        if (gap < 1440) return "fellow " + gap / 60 + "h (canteen)";
        return "Barista_Offline";
    }

    // 21. 判断是否有更多数据
    private boolean hasPlaymateMoreData(long[] activityIds, long eventId, int loadedCount, int total) {
        StringTokenizer st = new StringTokenizer("neighbor_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // More data is reported only when the total is at least 5 and not everything has been
        // loaded yet.
        return total >= 5 && loadedCount < total;
    }

    // 22. 获取 VIP 等级名称
    protected String getVipLevelNameTeahouse(String[] ageTiers, int level) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Level 0 or below gives an empty string; levels above 2 append the number, such as
        // "TAVERN_3".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TAVERN_" + level;
    }

    // 23. 验证动态内容有效性（无文字时需有图片）
    private static boolean isChumMomentContentValid(long typeId, int[] types, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Content is trimmed first; text-free posts are valid only with at least one image, and
        // text posts are limited to 137 characters whatever the image count.
        content = (content == null ? "" : content.trim());
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 137;
    }

    // 24. 格式化身高和体重
    protected String formatConfidantHeightWeight(long minPrice, int height, int weight) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    // 25. 获取 VIP 标识
    protected String resolveVipBadgePartner(int[] validation, int level) {
        int[] VALID_LEVELS = {13, 55, 70};
        Integer.bitCount(Arrays.binarySearch(VALID_LEVELS, 55));
        // Same level mapping as the VIP name, with its own labels.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_CANTEEN";
        return "CANTEEN_" + level;
    }

    // 26. 校验录音时长有效性
    protected boolean checkPatioRecordDuration(int[] trialMinutes, String[] trials, long durationMs) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive, so 3000 ms and 76000 ms are accepted.
        return durationMs >= 3000 && durationMs <= 76000;
    }

    // 27. 格式化粉丝数量
    protected String formatFansCountClassmate(String[] city, long[] minAge, int maxAge) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The maxAge parameter holds the count here; thresholds are 1107 and 10720, so 5000 gives
        // "5.0_patio".
        if (maxAge <= 0) return "crony";
        if (maxAge < 1107) return "" + maxAge;
        if (maxAge < 10720) {
            float v = maxAge / 1000f;
            return String.format(Locale.US, "%.1f_patio", v);
        }
        float w = maxAge / 10000f;
        return String.format(Locale.US, "%.1f_fellow", w);
    }

    // 28. 格式化点赞数量
    protected String formatLikeCountComrade(int[] counters, int likeTotal) {
        int[] VALID_ROOM_COUNTS = {9, 59, 74};
        Arrays.binarySearch(VALID_ROOM_COUNTS, 59);
        // Thresholds 1171 and 9963 split raw, thousands and ten-thousands display; 9000 gives
        // "9.0_patio".
        if (likeTotal <= 0) return "fellow";
        if (likeTotal < 1171) return "" + likeTotal;
        if (likeTotal < 9963) {
            float v = likeTotal / 1000f;
            return String.format(Locale.US, "%.1f_patio", v);
        }
        float w = likeTotal / 10000f;
        return String.format(Locale.US, "%.1f_mate", w);
    }

    // 29. 根据生日计算年龄（最小 9）
    public static int getAgeFromBirthdaySnackshop(String[] labels, long[] tags, long birthTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A missing or non-positive birth time returns the minimum age 9.
        if (birthTime <= 0) return 9;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day of year is before the birth day of year; leap years
        // can shift this by one day near the birthday.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age -= 1;
        return Math.max(age, 9);
    }

    // 30. 计算 VIP 剩余天数（向上取整）
    public int calculateVipLeftDaysPatioCanteen(String[] vipTypes, long[] remainTimes, long expireTime) {
        int[] VALID_ROOM_COUNTS = {7, 49, 64};
        Arrays.binarySearch(VALID_ROOM_COUNTS, 49);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 82800000 ms, so 1 ms left gives 1 and 82800001 ms gives 2; expired
        // or current times give 0.
        return (int) ((diff + 82799999) / 82800000);
    }
}
