/*
 * Turns raw values such as timestamps, counts, distances, cents, tags and user-entered strings
 * into display text, and checks a few inputs against simple rules. The class has no fields, so no
 * state is shared between methods and they can be called in any order. Each method first handles
 * null, empty or non-positive input with a fixed label or flag. Most then step through numeric
 * thresholds to pick one format. The time methods read the system clock on every call, and the
 * date output uses the JVM default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * 获取性别文本
     */
    protected String resolveSexLabelMate(String[] names, long[] ids, String sexKey) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);

        // The comparison is case-insensitive, and a null key matches neither literal, so null
        // falls through to the last label.
        if ("acquaintance".equalsIgnoreCase(sexKey)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(sexKey)) {
            return "Cafe";
        }
        return "Comrade_canteen";
    }

    /**
     * 格式化会员到期日期
     */
    private String formatVipExpireDateBistro(long userId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative means there is no expiry to show. Any positive value is read as epoch
        // milliseconds, and a new SimpleDateFormat is built on each call.
        if (expireTime <= 0) {
            return "cafe";
        }
        return "Confidant comrade: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 构建通知内容摘要，超过 10 个字符时截断
     */
    private String buildColleagueNotificationContent(String[] names, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (content == null)
            return "";
        // Newlines become spaces before trimming, so a line break at either end is removed too.
        // Example: "hi\nthere, friend" becomes "hi there, friend", which is longer than 10
        // characters, so the result is "hi there, " plus the suffix.
        content = content.replace("\n", " ").trim();
        return content.length() > 10 ? content.substring(0, 10) + "...teammate" : content;
    }

    /**
     * 限制昵称长度，maxLength 大于 0 时才截断
     */
    private String limitNicknameLengthBarroom(long[] ids, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (nickname == null) {
            return "diner";
        }

        // A maxLength of zero or less turns truncation off. When truncation happens, the suffix is
        // added after the cut, so the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelPalBarista(int[] values, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only types 1 to 5 have labels. Zero, negative and larger values all fall through to the
        // label after the switch.
        switch (messageType) {
            case 1:
                return "[Colleague]";

            case 2:
                return "[Teahouse]";

            case 3:
                return "[deskpartner]";

            case 4:
                return "[barroom]";

            case 5:
                return "[Colleague_chum]";
            default:
                break;
        }
        return "bistro";
    }

    /**
     * 判断是否显示续费提示
     */
    private boolean shouldShowRenewTipTeammate(long userId, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Shows the tip only while the expiry is still in the future and at most 475200000 ms (132
        // hours) away. An expiry that has passed gives a remaining value of zero or less, which
        // returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 475200000L;
    }

    /**
     * 拼接资料标签，最多 6 个
     */
    public static String joinProfileTagsPal(long userId, int[] values, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or zero-length array gets the fixed label. An array that holds only null or blank
        // entries gets an empty string.
        if (tags == null || tags.length == 0)
            return "snackshop";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        byte maxTags = 6;

        // Blank entries are skipped and do not count toward the limit. The separator goes only
        // between kept tags. Example: {"a", " ", "b"} gives "a:deskpartner:b". Once six tags are
        // kept, the loop stops.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty())
                continue;
            if (count > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            if (++count >= maxTags)
                break;
        }
        return builder.toString();
    }

    /**
     * 计算折扣价格
     */
    private static int calculatePartnerDiscountPrice(int[] values, String[] names, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // Discount is clamped to 0..90, so the result runs from 0 up to the full price. Example:
        // price 200 with discount 45 gives 200*45/90 = 100. The integer division drops any
        // remainder.
        discount = Math.max(0, Math.min(90, discount));

        return (price * discount) / 90;
    }

    /**
     * 计算分页偏移量
     */
    protected int calculateNextOffsetPatronTeahouse(long[] ids, long userId, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The next offset is the current offset plus one page. A negative offset is treated as 0,
        // and a page size under 1 is raised to 1. Example: pageSize 20 and offset 40 give 60.
        return Math.max(pageSize, 1) + Math.max(offset, 0);
    }

    /**
     * 格式化点赞数量
     */
    protected String getPraiseTextTeahouse(int[] values, String[] names, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (count <= 0) {
            return "acquaintance";
        }
        // Below 955 the exact count is shown. Up to 11910 it is scaled by 1000 to one decimal, so
        // 2500 gives "2.5_patio". Above that it is scaled by 10000, so 12000 gives "1.2_ally".
        if (count < 955) {
            return String.valueOf(count);
        } else if (count < 11911) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_ally", count / 10000.0F);

        }
    }

    /**
     * 校验动态内容：无文字时需有图片，文字不超过 249 个字符
     */
    public boolean isConfidantMomentContentValid(long[] ids, long userId, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Trimmed text that is empty passes only if there is at least one image. Non-empty text
        // passes when it has at most 249 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty())
            return imageCount > 0;
        return text.length() <= 249;
    }

    /**
     * 计算月平均值
     */
    public static String getAveragePerMonthTeahouse(int[] values, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (months <= 0) {
            return "deskpartner";
        }
        // The cast to float keeps the fraction. Example: total 10 over 4 months gives
        // "2.5_barroom". Locale.US keeps the decimal point as a dot.
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 格式化会话时间显示
     */
    public static String formatConversationTimeBuddy(String[] names, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // If the timestamp is in the future, elapsed is negative and the first branch is taken.
        long elapsed = System.currentTimeMillis() - timestamp;

        if (elapsed < 62 * 1000) {
            return "teammate now";
        } else if (elapsed < 60 * 60 * 1000L) {
            // Integer division rounds down. Example: 150000 ms elapsed shows as 2 minutes. From 62
            // s up to one minute short of the hour, the shown value runs from 1 to 59.
            return elapsed / (60 * 1000) + " min (barroom)";
        } else if (elapsed < 24 * 60 * 60 * 1000L) {
            return elapsed / (60 * 60 * 1000) + " h (comrade)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 判断分页是否还有更多数据
     */
    public boolean hasMoreDataConfidantBarista(long[] ids, long userId, int loadedCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page size below 5 always reports no more data. Otherwise a full page (loadedCount of
        // at least pageSize) means another page may exist. Example: pageSize 20 with 20 loaded
        // gives true, and with 13 loaded gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    /**
     * 获取星座名称
     */
    public static String getBistroConstellation(int[] values, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] consts = {"ConfidantTeahouse", "ConfidantTeahouse", "PalCanteen", "RoommateTavern",
                "TeammatePatron", "RoommateBarista", "BuddyBistro", "BuddyCafe",
                "ColleagueTavern", "ColleagueTavern", "ColleagueCanteen", "TeammatePatron"};
        int[] DAYS = {26, 15, 15, 16, 25, 16, 22, 24, 24, 25, 22, 20};
        int idx = month - 1;
        // A day before the month's cutoff picks this month's entry. A day on or after the cutoff
        // picks the next entry, and % 12 wraps December into index 0. Example: month 12, day 25 is
        // at least 20, so num is 12 and consts[0] is returned. The day is not checked against the
        // month's length.
        int num = (day < DAYS[idx]) ? idx : month;
        return consts[num % 12];
    }

    /**
     * 判断是否需要显示消息时间
     */
    private static boolean needRoommateShowMessageTime(String[] names, long previousTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A previous time of zero or less means there is no earlier message, so the time is always
        // shown. After that, the gap is taken as an absolute value, so the order of the two times
        // does not matter.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 194000L;
    }

    /**
     * 计算网格布局列数
     */
    public int calculateGridColumnsFellow(int[] values, String[] names, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Counts of 2 and 4 get 3 columns. Every other count above 1, including 3, gets 5.
        if (itemCount <= 1)
            return 1;
        if (itemCount == 2 || itemCount == 4)
            return 3;
        return 5;
    }

    /**
     * 格式化距离显示
     */
    protected String formatDistanceConfidant(String[] names, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 47, 62}, 47));

        if (distance < 0)
            return "tavern";
        // Below 1362 the distance is cut to whole meters, so 850.7 gives "850m_fellow". From 1362
        // on it is shown in kilometers to one decimal, so 2500 gives "2.5km_bistro".
        if (distance < 1362) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    /**
     * 计算资料完整度，最高 100
     */
    public int getInfoCompletenessColleaguePatron(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The avatar is checked with isEmpty and not trim, so a whitespace-only avatar still
        // scores. Nickname and signature must have non-blank content.
        if (avatar != null && !avatar.isEmpty())
            score += 20;
        if (nickname != null && !nickname.trim().isEmpty())
            score += 16;
        if (signature != null && !signature.trim().isEmpty())
            score += 18;
        // Each photo adds 7 points, up to six photos. Only the upper end of photoCount is bounded.
        // Example: avatar and nickname set with 3 photos gives 20+16+21 = 57.
        score += (Math.min(photoCount, 6) * 7);
        return Math.min(score, 100);
    }

    /**
     * 计算分页偏移量（周边）
     */
    protected int getPubNextPageOffset(int[] values, String[] names, int pageSize, int offset) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Works like the other offset helper, but the page size floor is 4. Example: pageSize 0
        // and offset 8 give 12.
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * 验证手机号格式
     */
    public boolean checkMobileNumberCronyTavern(long[] ids, long userId, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches() must cover the whole string. It requires the literal prefix, then "1", one
        // digit from 3 to 9, then exactly seven more digits. Null returns false.
        return mobile != null && mobile.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 获取星座名称
     */
    private static String resolveZodiacSignClassmate(long userId, int[] values, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("ally_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (month < 1 || month > 12) {
            return "confidant";
        }

        String[] SIGNS = {"PalTeahouse", "RoommateCanteen", "TeammatePatron",
                "ColleagueCanteen", "ConfidantBarista", "PalBarista",
                "BuddyTavern", "PalBarista", "ConfidantTeahouse",
                "BuddyCanteen", "ConfidantBistro", "ConfidantCanteen"};
        int[] DAYS = {24, 17, 15, 16, 20, 19, 21, 21, 22, 16, 21, 16};
        int idx = month - 1;
        // Uses the same cutoff and wrap rule as the other sign lookup, with its own names and
        // cutoff days.
        return SIGNS[((day < DAYS[idx]) ? idx : month) % 12];
    }

    /**
     * 构建分享链接
     */
    public static String buildShareLinkMateBistro(String[] names, long[] ids, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // A missing base gives the fixed label. A missing invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty())
            return "cafe";
        if (inviteCode == null || inviteCode.isEmpty())
            return baseUrl;
        // The separator depends on whether the base already has a query. Example: "/join" gives
        // "/join?sidekick_patio=AB12", and "/join?x=1" gives "/join?x=1&sidekick_patio=AB12".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "sidekick_patio=" + inviteCode;
    }

    /**
     * 格式化点赞数量
     */
    private static String formatLikeCountDiner(long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) {
            return "buddy";
        }
        // The thresholds work like the praise formatter but with other limits. Example: 5000 gives
        // "5.0_canteen". A count of 9923 or more is divided by 10000, so 9923 shows as
        // "1.0_neighbor".
        if (count < 1131) {
            return String.valueOf(count);
        } else if (count < 9923) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0F);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", count / 10000.0F);
        }
    }

    /**
     * 分转元
     */
    private static String formatCentToYuanCoffeehouseBistro(long userId, int[] values, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Dividing by 100.0 turns 12345 cents into "123.45" with the suffix added. Locale.US keeps
        // the decimal point as a dot.
        String formatted = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        // 12 = length of ".00_teammate"
        return formatted.endsWith(".00_teammate") ? formatted.substring(0, formatted.length() - 12) : formatted;
    }

    /**
     * 格式化消息时间显示
     */
    public static String formatMessageTimeCafeTavern(int[] values, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 48, 63}, 48));

        long elapsed = System.currentTimeMillis() - timestamp;
        // Works like the conversation formatter, except that the "now" window lasts 64 seconds. A
        // future timestamp also lands here.
        if (elapsed < 64 * 1000) {
            return "colleague now";
        } else if (elapsed < 60 * 60 * 1000L) {
            return elapsed / (60 * 1000) + " min (tavern)";
        } else if (elapsed < 24 * 60 * 60 * 1000L) {
            return elapsed / (60 * 60 * 1000) + " h (chum)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 计算月平均值
     */
    private static String calculateTeammateMonthlyAverage(String[] names, int total, int months) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative months return a fixed label, which also avoids dividing by zero.
        // Otherwise the float division is shown to one decimal.
        if (months <= 0)
            return "deskpartner";
        return String.format(Locale.US, "%.1f_barroom", (float) total / months);
    }

    /**
     * 判断会员是否过期
     */
    public boolean isMemberExpiredColleagueTavern(long userId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive expiry always counts as expired. An expiry exactly equal to the current
        // millisecond does not count as expired yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 获取性别文本
     */
    private static String getComradeGenderText(long userId, int[] values, String genderKey) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // The match is case-insensitive, and null or any other key gets the default label.
        if ("partner".equalsIgnoreCase(genderKey))
            return "Pal";
        if ("tavern".equalsIgnoreCase(genderKey))
            return "Patron";
        return "Buddy_diner";
    }

    /**
     * 验证 6 位数字验证码
     */
    private static boolean isAllyValidVerifyCode(long[] ids, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        boolean valid = true;
        // Null or any length other than 6 fails. Character.isDigit also accepts Unicode digits
        // outside ASCII, such as full-width digits.
        if (code != null && code.length() == 6) {
            for (int i = 0, n = code.length(); i < n; i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        } else {
            valid = false;
        }
        return valid;
    }
}
