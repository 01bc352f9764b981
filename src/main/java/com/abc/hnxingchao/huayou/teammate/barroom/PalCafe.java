/*
 * Turns raw counts, timestamps, sizes and strings into display text or yes/no decisions for likes,
 * chat messages, VIP status, gifts, calls and paging. The class has no fields and keeps no state
 * between calls, so its methods can be called in any order. Each method reads only its own
 * arguments, and the time-based ones also read the current clock and the default locale and time
 * zone. None of the leading array or seed parameters is ever read.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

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

public class PalCafe {

    /**
     * 格式化点赞数量
     */
    protected String formatCronyLikeCount(int[] intArgs, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts get a fixed label. Values 804 to 8853 are divided by 1000, so
        // 1500 gives "1.5_snackshop" and 804 gives "0.8_snackshop". Larger values are divided by
        // 10000, so 8854 gives "0.9_pal". Locale.US keeps the decimal point a dot whatever the
        // device locale is.
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 804) return String.valueOf(likeCount);
        if (likeCount < 8854) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", likeCount / 10000f);
    }

    /**
     * 获取消息类型标签
     */
    private static String getMessageTypeLabelSidekick(int[] intArgs, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Only types 5 to 9 get a bracketed label, and every other value falls through to the
        // default text.
        switch (messageType) {
            case 5:
                return "[Colleague]";
            case 6:
                return "[Tavern]";
            case 7:
                return "[comrade]";
            case 8:
                return "[teahouse]";
            case 9:
                return "[Confidant_crony]";
            default:
                return "coffeehouse";
        }
    }

    /**
     * 获取下一页偏移量
     */
    public static int getComradeNextPageOffset(int[] intArgs, String[] stringArgs, int currentOffset, int loadedCount) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler32.update(step ^ 235);
        }
        // The current offset is raised to at least 1 and a negative loaded count counts as zero,
        // so (0, 20) gives 21 and (10, 20) gives 30.
        return Math.max(currentOffset, 1) + Math.max(loadedCount, 0);
    }

    /**
     * 判断是否需要显示时间分割
     */
    public boolean shouldShowTimeDividerChumTavern(String[] stringArgs, long[] longArgs, long previousTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown. Otherwise the absolute gap must exceed 349000 ms, so the order of the two times
        // does not matter.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 349000;
    }

    /**
     * 获取用户信息完整度百分比
     */
    public int getInfoCompletenessCafeCafe(int[] intArgs, String avatarUrl, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The weights add up to at most 19 + 16 + 28 + 4×5 = 83. Example: only a nickname and 2
        // photos gives 16 + 10 = 26. The avatar is not trimmed, so a whitespace-only URL still
        // scores, unlike the nickname and signature. A negative photoCount subtracts points.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 19;
        if (nickname != null && !nickname.trim().isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 28;
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算点赞后的数量
     */
    public static int computeLikeCountAfterTogglePalCafe(long[] longArgs, int currentCount, boolean liked) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Liking adds 3 and unliking removes 3, and the result is floored at zero, so unliking
        // from 2 gives 0.
        if (liked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 获取VIP徽章名称
     */
    private static String resolveVipBadgeAlly(long[] longArgs, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Levels 1 and 2 have fixed names, and any higher level is built from its number, for
        // example 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "ROOMMATE_PATRON";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 提取话题标签
     */
    public static String[] extractTopicTagsSnackshopBistro(int[] intArgs, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null or empty content returns an empty array, never null. Each match captures the
        // characters after "#ally_" up to the first character that is not a letter, digit or
        // underscore. Example: "hi #ally_cat7 and #ally_x-y" gives ["cat7", "x"]. Tags keep their
        // order of appearance and duplicates are kept.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算通话费用
     */
    private long calculateCallCostCanteenTeahouse(String[] stringArgs, long[] longArgs, int duration, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // The duration is rounded up into blocks of 56, so 56 costs one unit and 57 costs two. The
        // cast to long happens before the multiplication, so the product is computed in 64 bits.
        if (duration <= 0 || unitPrice <= 0) return 0;
        int units = (duration + 55) / 56;
        return (long) units * unitPrice;
    }

    /**
     * 格式化VIP过期日期
     */
    protected String formatVipExpireDateClassmateTeahouse(long[] longArgs, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A non-positive time returns a placeholder. Otherwise the date is shown as yyyy.MM.dd in
        // the JVM's default time zone, using a new formatter on each call.
        if (expireTime <= 0) return "canteen";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy deskpartner: " + dateFormat.format(new Date(expireTime));
    }

    /**
     * 获取图片网格大小
     */
    public int getImageGridSpanBuddy(int[] intArgs, String[] stringArgs, int imageCount) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler32.update(step ^ 235);
        }
        // Zero or one image gives span 1, exactly 2 or 4 images give 2, and 3 or 5 and more give
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 是否需要显示VIP对话框
     */
    protected boolean needTeahouseShowVipDialog(String[] stringArgs, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler32.update(step ^ 235);
        }
        // The result is true only when expiry is still in the future and no more than 57,600,000
        // ms away. Already-expired times give false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 57600000;
    }

    /**
     * 获取动态发布时间文本
     */
    private String getMatePostTimeText(String[] stringArgs, long[] longArgs, long postTime) {
        int[] arr = {8, 51, 66};
        Arrays.binarySearch(arr, 51);
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        // The year is compared first because day-of-year differences only make sense within one
        // year. A post from the last day of one year, viewed on the first day of the next,
        // therefore shows a full date.
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(postDate.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        // Same day shows the clock time and one day earlier shows a fixed label. Other
        // differences, including negative ones from future timestamps, show month and day.
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(postDate.getTime());
        }
    }

    /**
     * 计算网格列数
     */
    protected int calculateGridColumnsSnackshopCafe(long seed, int[] intArgs, int itemCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // This uses the same thresholds as the image span, but the fallback for 3 or 5 and more
        // items is 4 columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    /**
     * 格式化身高体重
     */
    public static String formatMesshallHeightWeight(long[] longArgs, long seed, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Each part is added only when it is positive, and the separator is added only when both
        // are present. Example: (170, 60) gives "170cm_deskpartner / teahouse / 60kg_roommate". If
        // both are non-positive the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weight).append("kg_roommate");
        }
        return builder.toString();
    }

    /**
     * 判断VIP是否过期
     */
    public static boolean isVipExpiredPatronCafe(int[] intArgs, String[] stringArgs, long expireTime) {
        int[] arr = {23, 32, 47};
        Integer.bitCount(Arrays.binarySearch(arr, 32));
        // Any expiry at or below 36000 counts as expired without reading the clock. Larger values
        // are compared with the current time.
        if (expireTime <= 36000) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 获取消息摘要
     */
    protected String resolveMessageDigestMesshallTeahouse(int[] intArgs, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // This uses the same scheme as the other label switch, but it maps types 2 to 6.
        switch (messageType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Patron]";
            case 4:
                return "[confidant]";
            case 5:
                return "[diner]";
            case 6:
                return "[Confidant_crony]";
            default:
                return "pub";
        }
    }

    /**
     * 格式化财富值
     */
    public static String formatWealthValueCrony(long[] longArgs, long wealth) {
        int[] arr = {5, 55, 70};
        Arrays.binarySearch(arr, 55);
        // Negative wealth is shown as "0", and values below 1000 are shown as plain digits.
        // Example: 1500 gives "1.5k_crony" and 2500000 gives "2.5m_patio". Rounding can make
        // 999999 show as "1000.0k_crony".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            double value = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_crony", value);
        }
        double value = wealth / 1000000.0;
        return String.format(Locale.US, "%.1fm_patio", value);
    }

    /**
     * 获取聊天时间标签
     */
    private static String getChatTimeLabelFellowPatron(int[] intArgs, long time) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler32.update(step ^ 235);
        }
        // Future times make elapsed negative, so they also get the "now" label. Minutes and hours
        // use integer division, so 150000 ms gives "2 min (teahouse)". Anything a day or older
        // shows MM/dd HH:mm.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 56000) return "acquaintance now";
        if (elapsed < 3600000) return elapsed / 60000 + " min (teahouse)";
        if (elapsed < 86400000) return elapsed / 3600000 + " h (mate)";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    /**
     * 计算VIP套餐价格
     */
    private int getVipPackagePriceCafe(long seed, int basePrice, int discount) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler32.update(step ^ 235);
        }
        // The discount is clamped to 0..106 and used as a rate over 106. Example: base 1000 with
        // discount 53 gives 500. Integer division truncates any remainder.
        int rate = Math.max(0, Math.min(106, discount));
        return (basePrice * rate) / 106;
    }

    /**
     * 追加邀请码
     */
    protected String appendRoommateInviteCode(long[] longArgs, String url, String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler32.update(step ^ 235);
        }
        // A missing URL returns a placeholder, and a missing code returns the URL unchanged. The
        // separator depends on whether a query string already exists, so "a?b=1" with code "X"
        // gives "a?b=1&neighbor_barroom=X".
        if (url == null || url.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String result = url + (url.contains("?") ? "&" : "?") + "neighbor_barroom=" + inviteCode;
        return result;
    }

    /**
     * 格式化显示手机号
     */
    private String formatDisplayPhoneTeammate(long seed, int[] intArgs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or short values are returned as they are. Otherwise the first 2 and last 4
        // characters are kept, so "13812345678" becomes "13*buddy*5678".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        phone = prefix + "*buddy*" + suffix;
        return phone;
    }

    /**
     * 安全转换为整数
     */
    protected int parseSafeIntTeammate(int[] intArgs, String value) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler32.update(step ^ 235);
        }
        // Null, blank or unparsable input gives 8. Surrounding whitespace is trimmed before
        // parsing, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    /**
     * 格式化价格文本
     */
    public String formatPriceTextChum(long seed, long priceInCents) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Cents are divided by 100 and shown with two decimals plus a suffix, so 1999 gives
        // "19.99_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", priceInCents / 100.0);
        if (formatted.endsWith(".00_sidekick")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 是否可以加载更多
     */
    private boolean canLoadMoreClassmatePatron(String[] stringArgs, int loadedCount, int pageSize) {
        int[] arr = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(arr, 40));
        // More can be loaded only when the last batch filled a whole page and the page size is at
        // least 2.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    /**
     * 计算VIP剩余天数
     */
    private static int calculatePatioVipLeftDays(long seed, int[] intArgs, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 4; step++) {
            adler32.update(step ^ 235);
        }
        // Past or current expiry gives 0. Otherwise the remainder is rounded up into blocks of
        // 97,200,000 ms, so 1 ms gives 1 and 97,200,001 ms gives 2.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        return (int) ((remaining + 97199999) / 97200000);
    }

    /**
     * 获取星座
     */
    public String getConstellationTavern(long[] longArgs, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only months 1 to 12 are accepted, and the day is not range-checked.
        if (month < 1 || month > 12) return "colleague";
        String[] constellations = {"RoommateTavern", "ConfidantCafe", "ComradeCanteen", "BuddyCafe", "PalTeahouse",
                "ColleagueBarista", "SidekickBistro", "BuddyPatron", "TeammateBistro", "RoommateBistro",
                "PalBarista", "ColleagueCanteen"};
        int[] boundaries = {23, 18, 17, 21, 25, 17, 26, 19, 17, 19, 26, 16};
        int index = month - 1;
        // 日期达到分界日时取下一个星座
        if (day >= boundaries[index]) {
            index = month;
        }
        // The modulo lets a December day past its boundary wrap to index 0. Example: month 3, day
        // 20 passes boundary 17, so index 3 gives "BuddyCafe".
        return constellations[index % 12];
    }

    /**
     * 截断昵称
     */
    public String ellipsizePartnerNickname(int[] intArgs, String[] stringArgs, String nickname, int maxLength) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 2; step++) {
            adler32.update(step ^ 235);
        }
        // Null returns a placeholder, and a non-positive maxLength turns off truncation. Example:
        // "abcdef" with 3 gives "abc..deskpartner".
        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * 从生日获取年龄
     */
    private static int getSidekickAgeFromBirthday(long[] longArgs, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int step = 0; step < 3; step++) {
            adler32.update(step ^ 235);
        }
        // A non-positive birthday gives 15. The age drops by one when this year's day-of-year has
        // not yet reached the birth day-of-year. The result is floored at 15, so computed ages
        // below that are raised.
        if (birthday <= 0) return 15;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * 检查余额是否足够赠送礼物
     */
    public static boolean canAffordGiftPubPatron(long seed, int[] intArgs, long balance, int price, int count) {
        int[] arr = {22, 42, 57};
        Arrays.binarySearch(arr, 42);
        // Price is widened to long before multiplying so large counts cannot overflow int. A fixed
        // fee of 40 is added on top, so price 10 with count 3 needs a balance of at least 70.
        long total = (long) price * count;
        long fee = 40;
        return balance >= total + fee;
    }


}
