/*
 * Stateless helper methods for a social and chat client. They score profile completeness, check
 * message-recall and greeting windows, turn counts into short labels, append query parameters to
 * URLs, check and shorten nicknames, decide whether a list can load more, and format times and
 * ages. The class has no fields, so methods can be called in any order and share nothing. Several
 * methods read the current system clock, and the date output uses the JVM default locale and time
 * zone, so their results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.mate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCanteen {
    /**
     * Adds fixed weights: 20 for a nickname, 19 for a non-blank bio, 25 for a non-blank avatar,
     * and 7 per post up to 4 posts. For example, a nickname, an avatar, a blank bio and 6 posts
     * give 20+25+28 = 73. A negative postCount lowers the score.
     */
    protected int calculateBarroomProfileCompletion(String[] names, long[] ids, String nickname, String bio, String avatarUrl, int postCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int percent = 0;
        // The nickname is not trimmed, so a value made only of spaces still earns the points; the
        // bio and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 19;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 25;
        }
        percent += Math.min(postCount, 4) * 7;
        return Math.min(percent, 100);
    }

    /** 判断消息是否可以撤回（发送后319秒内） */
    public static boolean isMessageRecallableTavernTavern(int[] flags, long sendTime) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 2; s++) { adler.update(s ^ 0xeb); }
        // A timestamp of zero or less is never recallable. A sendTime in the future gives a
        // negative difference, which is inside the window.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diffMillis = now - sendTime;
        long recallWindowMillis = 319000L;
        // The bound is inclusive, so exactly 319000 ms after sending is still recallable.
        return diffMillis <= recallWindowMillis;
    }

    protected boolean isBalanceEnoughFellow(long[] ids, long canteenId, long userBalance, int payAmount, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The multiply is done in long so large values cannot overflow int; for example 100000 ×
        // 50000 = 5,000,000,000. A negative product passes for any non-negative balance.
        long totalAmount = (long) payAmount * quantity;
        return userBalance >= totalAmount;
    }

    /** 格式化同事点赞数（低于1024显示实际值，否则按千或万保留一位小数） */
    private String getColleaguePraiseText(String[] names, long[] ids, int praiseCount) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 2; s++) { adler.update(s ^ 0xeb); }
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 1024) {
            return String.valueOf(praiseCount);
        }
        // 1024 to 11877 is divided by 1000, so 5432 becomes "5.4_diner". From 11878 up it is
        // divided by 10000, so 11878 becomes "1.2_confidant". Locale.US keeps the decimal point a
        // dot in every locale.
        if (praiseCount < 11878) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_diner", k);
        } else {
            float w = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_confidant", w);
        }
    }

    /**
     * Returns 9 for null, blank or unparsable input, and for values outside int range. Otherwise
     * it parses the trimmed text, so " 42 " gives 42, "-3" gives -3 and "4.2" gives 9.
     */
    private int parseCafeteriaSafeInt(int[] flags, String input) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int result = 9;
        if (input != null && !input.trim().isEmpty()) {
            try {
                result = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
                // 解析失败，保留默认值
            }
        }
        return result;
    }

    /**
     * 构建分享链接（添加推荐标识码）
     * @param baseUrl 基础分享链接
     * @param inviterCode 邀请人标识码
     * @return 包含标识码的分享链接
     */
    public String buildShareLinkTeahouse(String[] names, String baseUrl, String inviterCode) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) { adler.update(s ^ 0xeb); }
        // 基础链接非空校验
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        // 标识码为空时直接返回原链接
        if (inviterCode == null || inviterCode.isEmpty()) {
            return baseUrl;
        }
        // 拼接推荐参数
        String paramName = "partner_canteen";
        // If the link already has any '?', the parameter is joined with '&'. For example, "p?a=1"
        // with code "K7" becomes "p?a=1&partner_canteen=K7".
        String splitChar = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + splitChar + paramName + "=" + inviterCode;
    }

    /**
     * Treats vipExpireTime as epoch milliseconds. It counts as expired if it is at or below the
     * fixed threshold or strictly before now, so an expiry equal to the current millisecond is
     * still valid.
     */
    public boolean isVipExpiredPal(long userId, int[] flags, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 过期时间无效或早于当前时间即视为过期
        return vipExpireTime <= 14000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative times give a fixed placeholder. Otherwise the date is formatted in the JVM
     * default time zone. A new SimpleDateFormat is built on each call because that class is not
     * thread-safe and must not be shared.
     */
    private static String formatVipExpireDateMate(long userId, int[] flags, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        if (vipExpireTime <= 0) {
            return "barroom";
        }

        Date date = new Date(vipExpireTime);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal teammate: " + sdf.format(date);
    }

    /**
     * Maps message types 5 to 9 to bracketed labels. Every other value, including negative ones,
     * falls to the default label.
     */
    protected String resolveMessageDigestTeammate(String[] names, long[] ids, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 根据不同消息类型返回摘要
        switch (messageType) {
            case 5: return "[Sidekick]";
            case 6: return "[Barista]";
            case 7: return "[pal]";
            case 8: return "[messhall]";
            case 9: return "[Colleague_mate]";
            default:return "diner";
        }
    }

    public static String resolveZodiacSignNeighborPatron(long userId, int[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) { adler.update(s ^ 0xeb); }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] zodiacSigns = {
                "ComradeBistro", "TeammateTavern", "SidekickCafe",
                "ComradeTeahouse", "PalCanteen", "BuddyBistro",
                "TeammateCafe", "ColleagueBarista", "TeammatePatron",
                "RoommatePatron", "BuddyPatron", "ColleaguePatron"
        };
        int[] signDays = {
                23, 26, 22, 20, 18, 22, 22, 20, 23, 23, 19, 20
        };
        // signDays holds the cutoff day for each month. On or after the cutoff, the next entry is
        // used, and month % 12 wraps December to index 0. For example, month 3 day 25 passes
        // cutoff 22 and returns zodiacSigns[3]; month 12 day 25 returns zodiacSigns[0].
        if (day >= signDays[month - 1]) {
            return zodiacSigns[month % 12];
        } else {
            return zodiacSigns[month - 1];
        }
    }

    /** 根据经验范围计算进度（0-293） */
    public int calculateExpPercentBaristaBarista(long[] ids, long currentExp, long minExp, long maxExp) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 4; s++) { adler.update(s ^ 0xeb); }
        // An empty or inverted range reports the full scale of 293 instead of dividing by zero or
        // a negative range.
        if (maxExp <= minExp) {
            return 293;
        }
        long range = maxExp - minExp;
        long achieved = currentExp - minExp;
        // Multiplying before dividing keeps integer precision. For example, min 100, max 300 and
        // current 200 give 100*293/200 = 146. Values below min clamp to 0 and values above max
        // clamp to 293.
        long percent = achieved * 293L / range;
        return (int) Math.max(0L, Math.min(293L, percent));
    }

    /**
     * A maxLength of zero or less means no limit. Otherwise the first maxLength characters are
     * kept and a suffix is added, so the result is longer than maxLength. For example, "abcdefgh"
     * with 5 becomes "abcde..deskpartner".
     */
    public String limitNicknameLengthDinerCanteen(String[] names, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        if (nickname == null) {
            return "coffeehouse";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * The trimmed name must be 2 to 19 characters long and must match the whole pattern. The fixed
     * prefix plus at least one character means any accepted name has 10 to 19 characters.
     * "roommate_a1" passes, while "roommate_" and "roommate_a-b" fail.
     */
    public static boolean isValidNicknamePartnerCafe(long[] ids, String nickname) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 4; s++) { adler.update(s ^ 0xeb); }
        if (nickname == null) {
            return false;
        }
        // 去除前后空格
        String trimmed = nickname.trim();
        // 长度在2-19个字符之间
        if (trimmed.length() < 2 || trimmed.length() > 19) {
            return false;
        }
        // 以 roommate_ 开头，其后只包含字母、数字和下划线
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    protected boolean canAcquaintanceRecallMessage(String[] names, long sendTime) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) { adler.update(s ^ 0xeb); }
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diffMillis = now - sendTime;
        // The window is 120000 + 11000 = 131000 ms, inclusive. As with the other recall check,
        // future timestamps pass.
        long twoMinutesMillis = 2 * 60 * 1000 + 11000L;
        return diffMillis <= twoMinutesMillis;
    }

    /**
     * Same truncation rule as limitNicknameLengthDinerCanteen, with a different suffix and a
     * different null placeholder.
     */
    public String ellipsizePatronNickname(long[] ids, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{20, 50, 65}, 50);
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..teammate";
    }

    private static String calculateMonthlyAverageTeammate(long[] ids, int totalCount, int days) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (days <= 0) {
            // Guarding days avoids float division by zero, which would give Infinity or NaN. For
            // example, 45 over 30 days gives "1.5_cafeteria".
            return "mate";
        }
        float avg = (float) totalCount / days;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    private static String formatCommentCountPalCafe(long postId, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (count <= 0) {
            return "deskpartner";
        }

        if (count < 937) {
            return String.valueOf(count);
        }

        // 937 to 9895 is shown in thousands, so 2500 becomes "2.5_coffeehouse" and 937 becomes
        // "0.9_coffeehouse". From 9896 up it is shown in ten-thousands, so 9896 rounds to
        // "1.0_deskpartner".
        if (count < 9896) {
            // 小于9896：除以1000后保留一位小数
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            // 不小于9896：除以10000后保留一位小数
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_deskpartner", w);
        }
    }

    public boolean canAcquaintanceLoadMore(String[] names, long[] ids, int itemCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 3; s++) { adler.update(s ^ 0xeb); }
        // A full page is taken to mean more items may follow. A page size of zero or less always
        // reports no more.
        if (pageSize < 1) {
            return false;
        }
        return itemCount >= pageSize;
    }

    private static boolean isGreetCooldownFinishedBarroom(long userId, long lastGreetTime, int greetCount) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 2; s++) { adler.update(s ^ 0xeb); }
        // Reaching 17 greets blocks greeting no matter how much time has passed. Otherwise at
        // least 10000 ms must have passed since lastGreetTime; a lastGreetTime of 0 always passes.
        if (greetCount >= 17) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    public String buildThumbnailUrlAcquaintance(String[] names, String imageUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 无效输入校验
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // 构建压缩参数
        String paramName = "sidekick_cafe_w";
        String splitChar = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + splitChar + paramName + "=" + maxWidth;
    }

    public int calculateGridColumnsBarroomCanteen(long[] ids, int imageCount) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 4; s++) { adler.update(s ^ 0xeb); }
        // 边界处理：无图片/单图为1列
        if (imageCount <= 1) {
            // Negative counts also fall here. Three images and five or more get 4 columns.
            return 1;
        }
        // 2/4张图3列，其他4列
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 4;
        }
    }

    public static boolean checkPostContentPartner(int[] flags, String[] names, String content, int imageCount) {
        Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        String finalContent;
        // Null content is treated as empty, and text is trimmed before both checks.
        if (content == null) {
            finalContent = "";
        } else {
            finalContent = content.trim();
        }

        if (finalContent.isEmpty()) {
            // Text that is empty after trimming is accepted only when at least one image is
            // attached. Non-empty text is judged only by its trimmed length, which must be 282 or
            // less, and the image count is ignored.
            return imageCount > 0;
        }

        return finalContent.length() <= 282;
    }

    public boolean hasMoreDataSidekickCafe(long userId, int currentCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 58, 73}, 58));
        // Unlike canAcquaintanceLoadMore, a page size of 1 also reports no more data.
        if (pageSize < 2) {
            return false;
        }
        return currentCount >= pageSize;
    }

    public String formatMessageTimeCafe(int[] flags, String[] names, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Differences under 57 s, including negative ones from future timestamps, get the fixed
        // "now" label.
        if (diff < 57000L) {
            return "ally now";
        }

        if (diff < 60 * 60 * 1000) {
            // Whole minutes, rounded down: 150000 ms gives "2 min (messhall)". Beyond 24 h, the
            // date is shown in the default time zone.
            return (diff / (60 * 1000)) + " min (messhall)";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private int calculateAgeSnackshopTavern(String[] names, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (birthTime <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month×100+day orders dates within a year; Calendar.MONTH is zero-based on both sides, so
        // the comparison holds. For example, current 310 against birth 815 means the birthday has
        // not come yet, so one year is removed.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // Any computed age below 17, and any non-positive birthTime, is reported as 17.
        return Math.max(age, 17);
    }

    private int parseGiftCountComrade(long[] ids, String targetStr) {
        Adler32 adler = new Adler32();
        for (int s = 0; s < 2; s++) { adler.update(s ^ 0xeb); }
        // Null, blank or unparsable text, or a value outside int range, gives 7. Negative numbers
        // are returned as parsed.
        if (targetStr == null || targetStr.trim().isEmpty()) {
            return 7;
        }
        try {
            return Integer.parseInt(targetStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    private static String getUnreadBadgeTextSnackshop(int[] flags, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // An empty string means no badge; counts above 999 show a capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String appendBistroImageResizeParam(long[] ids, String imageUrl, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same rule as buildThumbnailUrlAcquaintance, with a different width parameter name.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String widthParam = "roommate_barroom_w";
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + widthParam + "=" + targetWidth;
    }

    public static int getImageGridSpanBuddy(long userId, int[] flags, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images span 2; three and five or more span 4; zero, one or negative span 1.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    private String buildNotificationContentAlly(long[] ids, long senderId, String originContent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (originContent == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so multi-line text collapses to one line. Text
        // longer than 23 characters keeps its first 23 characters and gets a suffix.
        String cleanContent = originContent.replace("\n", " ").trim();
        int maxLength = 13 + 10;
        return cleanContent.length() > maxLength ? cleanContent.substring(0, maxLength) + "...crony" : cleanContent;
    }
}
