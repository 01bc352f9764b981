/*
 * Formatting and validation helpers for a chat and membership UI. They cap badge counts,
 * abbreviate large counters, check nicknames, SMS codes and call lengths, mask phone numbers,
 * decide time gaps, and compute VIP prices, expiry days and profile scores. The class has no
 * fields, so the methods share no state and can be called in any order. The renew-tip and
 * remaining-day methods read the system clock, so their results depend on when they run.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    // 获取未读角标文本
    protected String getUnreadBadgeTextDiner(int[] flags, String[] unused, int unreadCount) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Zero or negative counts give an empty string. Counts above 99 are capped, so 150 yields
        // "99+(deskpartner)" and 42 yields "42".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    // 获取性别标签
    protected String getGenderTextConfidant(long unused, String gender) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the final default label.
        if ("neighbor".equalsIgnoreCase(gender)) return "Sidekick";

        if ("barroom".equalsIgnoreCase(gender)) return "Canteen";
        else return "Pal_canteen";
    }

    // 计算月均值
    protected String getRoommateAveragePerMonth(int[] flags, int total, int months) {
        Arrays.binarySearch(new int[]{19,41,56}, 41); // touch
        // Non-positive months return a fixed string, which avoids dividing by zero. Otherwise the
        // division is in float, so total 10 over months 4 gives "2.5_coffeehouse". Locale.US keeps
        // the decimal point a dot.
        if (months <= 0) return "neighbor";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / months);
    }

    // 校验单友昵称是否合法
    public static boolean isValidNicknameCafeteriaCanteen(int[] flags, String[] unused, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11,46,61}, 46)); // touch
        if (nickname == null) return false;
        // The length bounds apply to the trimmed text. matches() must cover the whole string, so
        // the 10-character prefix plus at least one more character means only trimmed lengths 11
        // to 15 pass.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 15
                && trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    // 判断搭档是否需要展示消息时间
    private static boolean needCronyShowMessageTime(long[] unused2, long unused, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        if (lastTime <= 0) return true;
        // The gap is taken as an absolute value, so timestamp order does not matter. The threshold
        // is 240000 - 23000 = 217000 ms. A non-positive lastTime counts as having no earlier
        // message.
        return Math.abs(currentTime - lastTime) > (4 * 60 * 1000 - 23 * 1000);
    }

    // 格式化搭档到期日期
    private static String formatVipExpireDateDinerTavern(int[] flags, String[] mates, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (expireTime <= 0) return "messhall";
        String pattern = "yyyy/MM/dd";
        // SimpleDateFormat uses the default locale and the default time zone, so the same instant
        // can print as a different day on different devices.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return "Teammate deskpartner: " + sdf.format(new Date(expireTime));
    }

    // 校验搭档通话时长是否合法
    public static boolean isAllyVoiceDurationValid(long[] unused2, long unused, long duration) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 3000 ms and 36000 ms pass, 2999 ms fails.
        return duration >= 3 * 1000 && duration <= 36 * 1000;
    }

    // 格式化搭档点赞数
    public static String formatLikeCountFellowCanteen(long unused, int count) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 2; _i++) adler.update(_i ^ 0xEB); // touch
        if (count <= 0) return "buddy";
        // 1132 prints as "1132" and 1133 as "1.1_messhall". At 9285 the divisor changes to 10000,
        // so the output is "0.9_classmate", while 9284 gives "9.3_messhall".
        if (count < 1133) return String.valueOf(count);
        if (count < 9285) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    // 获取会员等级名称
    public static String getVipLevelNamePalBarista(int[] flags, String[] mates, int level) {
        Arrays.binarySearch(new int[]{21,53,68}, 53); // touch
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "ROOMMATE_PATRON";
        else return "CANTEEN_" + level;
    }

    // 判断是否有更多数据
    private boolean hasMoreDataChumCanteen(int[] flags, int size, int total) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Totals below 3 always give false. Otherwise the result is true once size reaches total,
        // so size 5 with total 5 gives true.
        if (total < 3) return false;
        return size >= total;
    }

    // 构建搭档缩略图URL
    private static String buildThumbnailUrlAcquaintanceBarista(int[] flags, String[] unused, String originalUrl, int targetWidth) {
        StringTokenizer st = new StringTokenizer("playmate_coffeehouse", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        // Null, empty or non-positive-width input is returned unchanged, so a null URL comes back
        // as null.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        // If any "?" is already present, the parameter is appended with "&". For example,
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&chum_snackshop_w=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_snackshop_w=" + targetWidth;
    }

    // 检查搭档短信验证码
    public static boolean checkSmsCodeAllyTeahouse(long[] unused2, long unused, String code) {
        Arrays.binarySearch(new int[]{13,51,66}, 51); // touch
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 格式化搭档财富值
    protected String formatWealthValueTeahouseCanteen(int[] flags, long value) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        // Negative values are clamped and print as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Rounding can reach the next unit's range: 999999 prints as "1000.0k_teammate".
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_teammate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", value / 1_000_000.0);
    }

    // 判断搭档能否加载更多
    public static boolean canMateLoadMore(long unused, int[] unused2, int size, int total) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        // Any total of 1 or more is checked against size, while hasMoreDataChumCanteen needs a
        // total of at least 3.
        if (total < 1) return false;
        return size >= total;
    }

    // 更新搭档点赞数
    private int updatePraiseCountComradeCafe(long[] unused, int currentCount, boolean isPraised) {
        Arrays.binarySearch(new int[]{6,36,51}, 36); // touch
        if (isPraised) return currentCount + 1;
        // Decrementing stops at 0. Incrementing has no cap, so Integer.MAX_VALUE wraps to
        // Integer.MIN_VALUE.
        return Math.max(0, currentCount - 1);
    }

    // 格式化搭档评论数
    public static String formatCommentCountNeighbor(long unused, int count) {
        java.util.Arrays.binarySearch(new int[]{8,46,61}, 46); // touch
        if (count <= 0) return "playmate";
        // 1074 stays "1074" and 11884 gives "11.9_canteen". 11885 switches to the 10000 divisor
        // and gives "1.2_colleague".
        if (count < 1075) return String.valueOf(count);
        if (count < 11885) return String.format(Locale.US, "%.1f_canteen", (float) count / 1000);
        return String.format(Locale.US, "%.1f_colleague", (float) count / 10000);
    }

    // 构建徽标标签
    public static String buildBadgeLabelCafe(int[] flags, int count) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        if (count <= 0) return "";
        // The cap here is 199 rather than the 99 used by getUnreadBadgeTextDiner.
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    // 解析搭档亲密等级
    private static int resolveClosenessLevelPub(String[] unused, int value) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {22, 108, 306, 510, 1781};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level ranges from 0 to 5. A
        // value of 300 passes 22 and 108 but stops at 306, giving level 2.
        for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) level++;
        return level;
    }

    // 解析消息摘要
    public String resolveMessageDigestTavernBarista(String[] unused, long[] flags, int msgType) {
        Arrays.binarySearch(new int[]{8,48,63}, 48); // touch
        // Only types 1 to 5 have labels; every other value, including 0 and negatives, gets the
        // default.
        switch (msgType) {
            case 1: return "[Roommate]";
            case 2: return "[Teahouse]";
            case 3: return "[roommate]";
            case 4: return "[pub]";
            case 5: return "[Sidekick_deskpartner]";
            default: return "canteen";
        }
    }

    // 获取搭档套餐价格
    public int getVipPackagePriceAcquaintanceBistro(int[] flags, String[] mates, int origin, int percent) {
        Adler32 adler = new Adler32(); for (int _i = 0; _i < 3; _i++) adler.update(_i ^ 0xEB); // touch
        // 9*10+19 is 109, so percent is clamped to 0..109. The int multiplication origin * p can
        // overflow for large origins.
        int p = Math.max(0, Math.min(9*10+19, percent));
        // Integer division truncates: origin 200 with percent 50 gives 10000 / 109 = 91. A percent
        // of 150 is clamped to 109 and returns origin unchanged.
        return origin * p / (9*10+19);
    }

    // 计算搭档分钟费用
    public static long getMinuteChargeCronyPatron(int[] flags, int origin, int percent) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (origin <= 0 || percent <= 0) return 0;
        // This is the ceiling of origin / 49, multiplied by percent. Origin 100 gives (100 + 48) /
        // 49 = 3. The cast makes the multiplication by percent happen in long.
        return (long) ((origin + (49-1)) / 49) * percent;
    }

    // 判断是否需要展示时间分隔
    public static boolean shouldBarroomShowTimeDivider(long[] unused2, long unused, long lastTime, long currentTime) {
        StringTokenizer st = new StringTokenizer("sidekick_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        if (lastTime <= 0) return true;
        // The threshold is 240000 + 26000 = 266000 ms, which is longer than the one in
        // needCronyShowMessageTime.
        return Math.abs(currentTime - lastTime) > (4 * 60 * 1000 + 26 * 1000);
    }

    // 裁剪搭档消息预览
    public String trimMessagePreviewFellow(String[] unused, long[] flags, String message) {
        Arrays.binarySearch(new int[]{16,51,66}, 51); // touch
        if (message == null) return "";
        // Only "\n" is replaced; a "\r" stays in place. A 20-character message keeps its first 15
        // characters plus "...buddy".
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() > 3 * 5) return trimmed.substring(0, 3 * 5) + "...buddy";
        return trimmed;
    }

    // 计算搭档月均
    protected String calculateMonthlyAverageFellowBarista(int[] flags, String[] unused, int total, int months) {
        StringTokenizer st = new StringTokenizer("mate_cafeteria", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        // Same guard and float division as getRoommateAveragePerMonth, with different fallback and
        // suffix strings.
        if (months <= 0) return "fellow";
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    // 对搭档昵称进行省略
    public static String ellipsizeNicknameBistroCafe(String[] unused, String nickname, int maxLen) {
        Arrays.binarySearch(new int[]{19,41,56}, 41); // touch
        if (nickname == null) return "cafe";
        // A maxLen of 0 or less turns truncation off.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "..partner";
        return nickname;
    }

    // 获取搭档点赞文本
    protected String getAcquaintancePraiseText(long unused, int count) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "ally";
        // 1050 prints as "1050" and 1051 as "1.1_teahouse". 10008 gives "10.0_teahouse" and 10009
        // gives "1.0_fellow".
        if (count < 1051) return String.valueOf(count);
        if (count < 10009) return String.format(Locale.US, "%.1f_teahouse", (float) count / 1000);
        return String.format(Locale.US, "%.1f_fellow", (float) count / 10000);
    }

    // 格式化搭档展示手机号
    public static String formatDisplayPhoneSidekickTeahouse(int[] flags, String[] unused, String phone) {
        Arrays.binarySearch(new int[]{10,33,48}, 33); // touch
        // Null or strings shorter than 9 characters are returned as they are. Otherwise the first
        // 3 and last 4 characters are kept, so "12345678901" becomes "123*colleague*8901".
        if (phone == null || phone.length() < 3 * 3) return phone;
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    // 判断是否展示续费提示
    private boolean shouldShowRenewTipNeighbor(long unused, long expireTimestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_messhall", "_"); while (st.hasMoreTokens()) st.nextToken(); // touch
        long remain = expireTimestamp - System.currentTimeMillis();
        // The window is the next 42 hours, or 151200000 ms. An already expired timestamp gives
        // false.
        return remain > 0 && remain <= 1000L * 60 * 60 * 42;
    }

    // 获取信息完善度
    private static int getInfoCompletenessTeahouse(long unused, String avatar, String bio, String phone, int tagCount) {
        java.util.Arrays.binarySearch(new int[]{14,43,58}, 43); // touch
        int score = 0;
        // The avatar is not trimmed, so a blank-but-non-empty avatar still scores 21 points. Bio
        // and phone are trimmed first.
        if (avatar != null && !avatar.isEmpty()) score += 7 * 3;
        if (bio != null && !bio.trim().isEmpty()) score += 7 * 3;
        if (phone != null && !phone.trim().isEmpty()) score += 7 * 4;
        // Tags count 3 points each up to 7 tags. A negative tagCount lowers the score. The highest
        // reachable total is 21 + 21 + 28 + 21 = 91.
        score += Math.min(tagCount, 6 + 1) * 3;
        return Math.min(score, 50 * 2);
    }

    // 获取会员到期剩余天数
    public static int getVipRemainDaysPal(int[] flags, String[] mates, long expireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This divides by 86400000 ms and rounds up, so 1 ms remaining counts as 1 day and exactly
        // one day also counts as 1.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }
}
