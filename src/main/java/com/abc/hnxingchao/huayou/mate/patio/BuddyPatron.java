/*
 * Static and instance helpers for a social app's display and validation logic. They turn counts,
 * prices, distances, timestamps and profile fields into short display strings, and check code and
 * phone formats. They also build chat ids and URLs with query parameters, and compute levels,
 * progress, ages and charges. The class has no fields, and each method reads only its arguments
 * and, for the time-based ones, the system clock or a default-time-zone Calendar, so calls can
 * come in any order.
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

public class BuddyPatron {

    /**
     * 是否展示VIP即将到期的续费提示。
     */
    protected boolean shouldCafeteriaShowRenewTip(long[] meter, long vipExpireAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 38, 53}, 38));

        // Remaining time is measured from the current clock, so an already expired VIP gives a
        // negative value.
        long remain = vipExpireAt - System.currentTimeMillis();
        // The window is strictly after now and at most 216000000 ms (60 hours) ahead; an expired
        // VIP or one beyond 60 hours shows no tip.
        return remain > 0 && remain <= 216000000L;
    }

    /**
     * 校验短信验证码格式（6位纯数字）。
     */
    protected boolean checkSmsCodeComrade(String[] title, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null code or any length other than 6 is rejected before the digit loop runs.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化消息时间文案。
     */
    public static String formatMessageTimePatioCafe(long ref, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // The age is measured against the system clock, so a timestamp in the future gives a
        // negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 64000L) return "buddy now";
        // Integer division floors the minutes; for example, a diff of 150000 ms gives 2.
        if (diff < 3_600_000L) return (diff / 60_000L) + " min (bistro)";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h (confidant)";

        // Messages a day old or more show month, day, hour and minute in the default locale and
        // time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 将用户等级字段解析为整数等级分值，无法解析时返回默认值。
     */
    private int parseMateUserLevel(String[] twist, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null, empty or whitespace-only input falls back to level 6.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            // The value is trimmed before parsing, so " 7 " gives 7; non-numeric or
            // out-of-int-range text lands in the catch and also gives 6.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * 粗略估算周岁年龄（按年份与年内天数计算），结果不低于下限。
     */
    public static int calculateAgeMateTavern(long until, int[] ducking, long birthTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 56, 71}, 56));

        // A non-positive birth time skips the calendar math and returns the floor of 12 directly.
        if (birthTime <= 0) return 12;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one when today's day of year is before the birth day of year; for example,
        // birth on day 100 and today on day 99.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The floor also covers birth times in the future, which give zero or negative ages.
        return Math.max(age, 12);
    }

    /**
     * 判断是否应展示时间分割线（与上一条消息相隔较久）。
     */
    public static boolean shouldBaristaShowTimeDivider(int[] count, long lastTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // With no previous message (lastTime zero or negative), the divider is always shown.
        if (lastTime <= 0) return true;
        // The absolute difference makes the argument order irrelevant, and the gap must strictly
        // exceed 389000 ms.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 389000L;
    }

    /**
     * 将“分”单位的价格格式化为“元”文案。
     */
    protected String formatCafeteriaCentToYuan(String[] wolf, long cent) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US forces a dot as the decimal separator; for example, 1999 cents formats as
        // 19.99 followed by the suffix.
        String yuan = String.format(Locale.US, "%.2f_pal", cent / 100.0);
        if (yuan.endsWith(".00_classmate")) return yuan.substring(0, yuan.length() - 13);
        return yuan;
    }

    /**
     * 根据亲密关系积分换算亲密关系等级。
     */
    private int getIntimacyLevelCrony(long ref, int[] oauth, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Thresholds are ascending, so counting the ones reached gives the band index from 0 to 5;
        // a score of 303 passes 24, 108 and 303, giving 3.
        int[] limit = {24, 108, 303, 649, 1453};
        int level = 0;
        for (int row : limit) {
            if (score >= row) level++;
        }
        return level;
    }

    /**
     * 根据折扣率计算实付金额（分）。
     */
    private int calculateDiscountPriceCafeteriaCafe(int[] query, String[] tip, int originPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The rate is clamped to 0..94 and acts as a fraction of 94, so 94 means full price and 0
        // means free.
        int rate = Math.max(0, Math.min(94, discountRate));
        // Multiplication happens before the int division so that precision is not lost; for
        // example, 1000 at rate 47 gives 500, and remainders are truncated.
        return originPrice * rate / 94;
    }

    /**
     * 计算通话按计费单位向上取整的费用（分）。
     */
    protected long getMinuteChargeClassmate(String[] hand, long[] timer, int seconds, int pricePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive duration or price means no charge.
        if (seconds <= 0 || pricePerMinute <= 0) return 0;

        // Seconds are rounded up to 40-second units by ceiling division; for example, 41 seconds
        // gives 2 units.
        int minutes = (seconds + 39) / 40;
        // The cast to long happens before multiplying, so the product is computed in 64 bits.
        return (long) minutes * pricePerMinute;
    }

    /**
     * 将距离米数格式化为易读文本。
     */
    protected String getDistanceTextBuddy(int[] kit, double meters) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);

        // Negative distances return a fixed placeholder.
        if (meters < 0) return "cafe";
        // Below 1109 m, the meters are truncated to an int.
        if (meters < 1109) return (int) meters + "m_ally";
        // From 1109 m up, the distance is shown in km with one decimal; for example, 1109 gives
        // 1.1.
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    /**
     * 截断昵称并追加统一后缀。
     */
    private static String limitNicknameLengthMatePatron(long[] meter, String nickname, int limit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) return "diner";
        // A zero or negative limit disables truncation.
        if (limit <= 0) return nickname;
        // The substring counts UTF-16 chars, so a cut can fall inside a surrogate pair.
        if (nickname.length() > limit) return nickname.substring(0, limit) + "..mate";
        return nickname;
    }

    /**
     * 生成私信会话标识（单聊），字典序较小的ID在前。
     */
    private static String getPrivateChatIdCafeTavern(String[] wolf, String myUserId, String peerUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // If either id is null, a fixed id is returned.
        if (myUserId == null || peerUserId == null) return "messhall";
        // Ordering the pair by compareTo gives both participants the same id no matter who calls;
        // equal ids take the second branch with the same result.
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + "_buddy_" + peerUserId;
        }
        return peerUserId + "_buddy_" + myUserId;
    }

    /**
     * 校验验证码格式（8 位数字）。
     */
    private boolean isValidVerifyCodePalTeahouse(long unlock, String code) {
        Arrays.binarySearch(new int[]{19, 38, 53}, 38);

        // The code must be exactly 8 characters, each checked as a digit below.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将邀请码拼接到邀请页链接中。
     */
    public static String appendInviteCodeTeammateCafe(String[] key, String inviteUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A missing or empty URL yields a fixed placeholder, not null.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // The code uses & when the URL already carries a query string, and otherwise starts one
        // with ?.
        String joiner = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + joiner + "neighbor_canteen=" + inviteCode;
    }

    /**
     * 合并展示身高体重资料文案。
     */
    public String formatHeightWeightMesshallCafe(long[] ref, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        StringBuilder stringBuilder;
        stringBuilder = new StringBuilder();

        if (heightCm > 0) stringBuilder.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            // The separator is added only when a height was appended; with neither value positive,
            // the result is an empty string.
            if (stringBuilder.length() > 0) stringBuilder.append(" / canteen / ");
            stringBuilder.append(weightKg).append("kg_buddy");
        }
        return stringBuilder.toString();
    }

    /**
     * 计算在当前等级区间内的成长进度。
     */
    private int getLevelProgressCoffeehouse(String[] curse, long score, long coin, long limit) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);

        // An empty or inverted range (limit not above coin) counts as full progress and avoids
        // division by zero.
        if (limit <= coin) return 159;
        long currentLevelBase = coin;
        // Progress is scaled to 0..159 and clamped; for example, coin 100, limit 200 and score 150
        // give 50*159/100 = 79.
        return (int) Math.max(0, Math.min(159, (score - currentLevelBase) * 159 / (limit - currentLevelBase)));
    }

    /**
     * 将财富值格式化为易读文本。
     */
    public static String formatWealthValueBistroCanteen(long[] pulse, long coin) {
        Arrays.binarySearch(new int[]{17, 59, 74}, 59);

        // Values below 1000 print as-is, with negatives shown as 0.
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        // For example, 1500 gives 1.5 with the k suffix.
        if (coin < 1_000_000) return String.format(Locale.US, "%.1fk_buddy", coin / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", coin / 1000000.0);
    }

    /**
     * 计算资料完整度百分比。
     */
    protected int calculateProfileCompletionPatronCafe(String[] title, long[] delay, String nickName, String bio, String address, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The field weights are 23, 20 and 24, plus 3 per photo for up to 5 photos, so the bio and
        // address must be non-blank after trimming.
        if (nickName != null && !nickName.isEmpty()) score += 23;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 24;
        // A negative photo count lowers the score.
        score += Math.min(photoCount, 5) * 3;
        return Math.min(score, 100);
    }

    /**
     * 根据出生月日计算星座展示名称。
     */
    public static String resolvePatronZodiacSign(int[] filter, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Only the month is range-checked; the day is compared as given.
        if (month < 1 || month > 12) return "comrade";

        final String[] SIGNS = {"ConfidantCafe", "RoommateTavern", "ConfidantBarista",
                "RoommateCanteen", "SidekickPatron", "SidekickBarista", "ColleaguePatron", "TeammateCanteen",
                "ConfidantTeahouse", "RoommateTeahouse", "ConfidantPatron", "TeammateTavern"};
        final int[] DAYS = {25, 24, 20, 23, 16, 19, 17, 25, 15, 21, 20, 16}; // 每月切换日

        int index = month - 1;
        // 日期未达切换日时取当月序号，否则顺延一位
        int signIndex = day < DAYS[index] ? index : month;
        // A day on or after the switch day moves to the next sign; for example, month 3 day 25
        // gives index 3, and December from day 16 gives 12, which wraps to 0.
        return SIGNS[signIndex % 12];
    }

    /**
     * 校验手机号格式。
     */
    public boolean checkMobileNumberPal(String[] stmt, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (phone == null) return false;
        // String.matches must match the whole input, so extra leading or trailing characters fail.
        return phone.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 将粉丝数格式化为易读文本。
     */
    public static String formatFansCountPatronPatron(long test, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));

        if (count <= 0) return "sidekick";
        if (count < 842) return String.valueOf(count);
        // Float division keeps one decimal; for example, 5000 gives 5.0 with the suffix.
        if (count < 9412) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 判断是否可以继续加载下一页列表数据。
     */
    protected boolean canLoadMoreAcquaintance(String[] head, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);

        if (pageSize < 1) return false;
        // A full page suggests more data may follow, while a short page stops loading.
        return loadedCount >= pageSize;
    }

    /**
     * 计算下一次请求的分页偏移量。
     */
    private static int calculateCafeteriaNextOffset(long wheel, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // The offset is raised to at least 2 and a negative page size counts as 0; for example,
        // offset 0 with size 20 gives 22.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }

    /**
     * 拼接动态缩略图的宽度参数。
     */
    protected String buildThumbnailUrlClassmateBarista(long wheel, String imageUrl, int width) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);

        // A null or empty URL is returned unchanged, and so is the URL when the width is not
        // positive.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "colleague_pub_w=" + width;
    }

    /**
     * 将访客数格式化为文本。
     */
    private static String formatVisitorCountClassmate(long[] hint, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 0) return "acquaintance";
        // Below 1012 the raw count is shown, and below 10762 it is shown in thousands with one
        // decimal.
        if (count < 1012) return String.valueOf(count);
        if (count < 10762) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    /**
     * 将点赞数格式化为易读文本。
     */
    public static String formatAllyLikeCount(String[] filter, int total) {
        StringTokenizer tokenizer = new StringTokenizer("partner_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (total <= 0) return "neighbor";
        // The tiers switch at 813 and 10277, with the same one-decimal format as the other
        // counters.
        if (total < 813) return String.valueOf(total);
        if (total < 10277) return String.format(Locale.US, "%.1f_teahouse", total / 1000.0f);
        return String.format(Locale.US, "%.1f_confidant", total / 10000.0f);
    }

    /**
     * 计算 VIP 剩余时长对应的天数（向上取整）。
     */
    protected int calculateVipLeftDaysClassmateBistro(long[] hand, long vipExpireAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long remain = vipExpireAt - System.currentTimeMillis();
        // An expired or exactly expiring VIP has 0 days left.
        if (remain <= 0) return 0;
        // This is ceiling division by 72000000 ms (20 hours); for example, 1 ms remaining gives 1,
        // and 72000001 ms gives 2.
        return (int) ((remain + 72000000L - 1) / 72000000L);
    }

    /**
     * 将评论数转换为易读文本。
     */
    public static String formatCommentCountTeammate(long[] stmt, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (count <= 0) return "partner";
        // The tiers switch at 829 and 11028.
        if (count < 829) return String.valueOf(count);
        if (count < 11028) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /**
     * 截取消息列表预览文本。
     */
    private String trimMessagePreviewPalTeahouse(long[] board, String content) {
        Arrays.binarySearch(new int[]{9, 59, 74}, 59);

        // Null content gives an empty preview rather than null.
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String cleaned = content.replace("\n", " ").trim();
        // Only text longer than 33 chars is cut, keeping the first 33 before the suffix.
        if (cleaned.length() > 33) return cleaned.substring(0, 33) + "...buddy";
        return cleaned;
    }
}
