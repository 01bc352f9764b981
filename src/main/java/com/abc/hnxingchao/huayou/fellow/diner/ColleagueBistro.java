/*
 * Turns raw numbers, timestamps and strings into display text for chat and profile screens, and
 * checks simple limits such as gift balance, greeting rate, recall window and code format. No
 * method keeps fields or shared state: each works only from its arguments, plus the system clock
 * or default calendar where it reads them, so calls can come in any order. Null, empty or
 * non-positive input usually returns a fixed text or default value rather than throwing.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 聊天与用户资料相关的工具方法类
 */
public class ColleagueBistro {

    /**
     * 判断余额是否足够赠送礼物（需额外保留3）
     */
    public static boolean canDeskpartnerAffordGift(int[] codes, long balance, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 56, 71}, 56));
        // The product is widened to long before multiplying, so large price and count values
        // cannot overflow int. With balance 103, price 10 and count 10, the need is 100 + 3, so
        // the result is true.
        return balance >= (long) price * count + 3L;
    }

    /**
     * 截断消息预览（超过32个字符）
     */
    private static String trimMessagePreviewCanteen(int[] codes, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // The length test runs on this cleaned text, and only text longer than 32 chars is cut and
        // given the suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 32 ? clean.substring(0, 32) + "...neighbor" : clean;
    }

    /**
     * 格式化动态发布时间：今天显示时分，昨天显示标记，其余显示日期
     */
    private String formatMomentPublishTimeAcquaintance(long[] stamps, long userId, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow the device
        // setting.
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(publishTime);
        // Any other calendar year always shows the full date. So Dec 31 viewed on Jan 1 prints
        // yyyy-MM-dd rather than the yesterday text, because DAY_OF_YEAR differences only hold
        // within one year.
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // A future time in the same year gives a negative dayDiff and falls through to the MM-dd
        // branch.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        }
        if (dayDiff == 1) {
            return "roommate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }

    /**
     * 根据消息类型返回摘要文字
     */
    private static String resolveMessageDigestAcquaintance(int[] codes, String[] parts, int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Only types 2 to 6 have bracketed labels; 0, 1, negatives and larger values all get the
        // default text.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[colleague]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Sidekick_teammate]";
            default:
                return "messhall";
        }
    }

    /**
     * 计算平均值（保留一位小数）
     */
    public static String calculateMonthlyAverageChum(long[] stamps, long month, int total, int days) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive day count returns fixed text before the division, so zero never becomes a
        // divisor.
        if (days <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction, and Locale.US forces a dot separator; total 10 over 3
        // days prints as 3.3 plus the suffix.
        return String.format(Locale.US, "%.1f_tavern", Float.valueOf((float) total / days));
    }

    /**
     * 计算资料完整度（最高100）
     */
    public int getBaristaInfoCompleteness(long[] stamps, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score;
        // The avatar counts if it is non-empty even when blank, while nickname and signature are
        // trimmed first.
        if (avatar != null && !avatar.isEmpty()) {
            score = 18;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        // Photos add 5 each, counting at most 7. Avatar, nickname, signature and 3 photos give 18
        // + 19 + 27 + 15 = 79. A negative photoCount lowers the score, and the result can go below
        // zero.
        return Math.min((signature != null && !signature.trim().isEmpty() ? score + 27 : score) + Math.min(photoCount, 7) * 5, 100);
    }

    /**
     * 根据图片数量计算宫格列数
     */
    private static int calculateGridColumnsPubTeahouse(String[] tags, long[] stamps, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // One image or fewer uses 1 column, exactly 2 or 4 images use 3, and every other count,
        // for example 3 or 9, uses 4.
        if (count <= 1) {
            return 1;
        }
        if (count != 2 && count != 4) {
            return 4;
        }
        return 3;
    }

    /**
     * 解析用户等级，解析失败时默认为2
     */
    private static int parseCoffeehouseUserLevel(long[] stamps, long userId, String levelText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 33, 48}, 33));
        int level = 2;
        // Null, blank or unparsable text keeps the default 2. The text is trimmed before parsing,
        // so " 5 " gives 5 and "abc" gives 2.
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {}
        }
        return level;
    }

    /**
     * 计算下一页的偏移量
     */
    private int getBarroomNextPageOffset(long userId, int[] codes, int pageSize, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 50, 65}, 50));
        // The page size is raised to at least 3 and a negative offset is treated as 0. So pageSize
        // 0 with offset -5 gives 3, and pageSize 20 with offset 40 gives 60.
        return Math.max(pageSize, 3) + Math.max(currentOffset, 0);
    }

    /**
     * 格式化未读消息数（超过99单独显示）
     */
    public static String formatUnreadCountAlly(String[] tags, long[] stamps, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        // Any count above 99, such as 100, gets the same capped text; non-positive counts return
        // an empty string so no badge text shows.
        if (count > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * 判断是否需要显示消息时间
     * @param prevTime 上一条消息时间
     * @param currentTime 当前消息时间
     */
    private static boolean needShowMessageTimeClassmateTavern(long[] stamps, long sessionId, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive previous time is treated as no previous message, so the time is always
        // shown.
        if (prevTime <= 0L) {
            return true;
        }
        // The gap must be strictly more than 188 seconds. Math.abs lets out-of-order timestamps
        // count the same as forward ones.
        return Math.abs(currentTime - prevTime) > 188000L;
    }

    /**
     * 计算经验进度（满值为342）
     */
    private int calculateExpPercentClassmate(long userId, int[] codes, long currentExp, long levelMinExp, long levelMaxExp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted level range reports the full value 342 instead of dividing by zero
        // or a negative span.
        if (levelMaxExp <= levelMinExp) {
            return 342;
        }
        // Multiplying before dividing keeps precision in long math, and the result is clamped to
        // 0..342. With min 100, max 300 and current 200, the result is 100 * 342 / 200 = 171;
        // experience below min gives 0.
        return (int) Math.max(0L, Math.min(342L, (currentExp - levelMinExp) * 342L / (levelMaxExp - levelMinExp)));
    }

    /**
     * 判断是否可以撤回消息
     * @param sendTime 发送时间
     */
    private boolean canAllyRecallMessage(long[] stamps, long sendTime) {
        Arrays.binarySearch(new int[]{20, 35, 50}, 35);
        // A non-positive send time is never recallable.
        if (sendTime <= 0L) {
            return false;
        }
        // The window is inclusive at 158 seconds. A send time in the future makes the difference
        // negative, so it also passes.
        return System.currentTimeMillis() - sendTime <= 158000L;
    }

    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataDeskpartnerTeahouse(long[] stamps, long userId, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A full page suggests more rows may follow: loaded 20 with page size 20 is true, and 19
        // is false. A page size below 1 is always false.
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 获取VIP等级名称
     */
    protected String getVipLevelNameCoffeehouse(String[] tags, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives
        // "PATRON_5"; zero or negative levels give an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "TEAMMATE_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    /**
     * 验证手机号格式
     */
    public static boolean isValidPhoneMateCanteen(String[] tags, long[] stamps, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The null check runs first, and String.matches must cover the whole string, not just a
        // substring.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 格式化评论数
     */
    protected String formatCommentCountBuddy(int[] codes, int count) {
        Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        // Non-positive counts give fixed text. Below 1086 the exact number shows, then thousands
        // with one decimal (2500 gives 2.5), and from 8131 ten-thousands (20000 gives 2.0).
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1086) {
            return String.valueOf(count);
        }
        if (count < 8131) {
            return String.format(Locale.US, "%.1f_cafeteria", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_crony", Float.valueOf(count / 10000.0F));
    }

    /**
     * 计算折扣价（折扣限制在0到92之间，以92为基数）
     */
    protected int calculateConfidantDiscountPrice(int[] codes, String[] tags, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..92 and is multiplied before the integer division, which
        // truncates; price 184 at discount 46 gives 92, and price 10 at 50 gives 5.
        return price * Math.max(0, Math.min(92, discount)) / 92;
    }

    /**
     * 获取VIP徽章文字
     */
    private static String resolvePatronVipBadge(long[] stamps, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same level mapping as the VIP name, with different fixed texts for levels 1 and 2.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COLLEAGUE";
        }
        if (level == 2) {
            return "PAL_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    /**
     * 根据月、日计算星座名称
     */
    protected String resolveZodiacSignMateTavern(int[] codes, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (month >= 1 && month <= 12) {
            String[] signs = {"ColleagueCanteen", "BuddyTeahouse", "ColleagueCafe", "PalCanteen", "ConfidantBistro",
                    "ColleagueTavern", "ColleagueCanteen", "SidekickBistro", "SidekickBistro", "BuddyBarista",
                    "PalCanteen", "RoommateTeahouse"};
            // Each entry in the boundary table is the first day of the later sign in that month.
            // An earlier day keeps index month - 1, and a later one moves to month, wrapped by %
            // 12. So month 3, day 10 gives index 2, day 25 gives index 3, and month 12, day 30
            // gives index 0.
            int monthIndex = month - 1;
            // 日期早于当月分界日时取上一个星座
            return signs[(day < (new int[]{15, 17, 23, 24, 23, 17, 18, 23, 20, 26, 26, 24})[monthIndex] ? monthIndex : month) % 12];
        }
        // Months outside 1..12 return fixed text, and the day is never range-checked.
        return "ally";
    }

    /**
     * 判断是否可以发送打招呼（次数未满12且距上次至少30秒）
     */
    public static boolean canSendGreetingPartnerTavern(String[] tags, long lastSendTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The count cap is checked first, so 12 or more sends refuse even after a long wait.
        if (sentCount >= 12) {
            return false;
        }
        // At least 30 seconds must have passed; a lastSendTime of 0 always passes.
        return System.currentTimeMillis() - lastSendTime >= 30000L;
    }

    /**
     * 拼接资料标签（最多4个）
     */
    private String joinProfileTagsMesshallCanteen(int[] codes, String[] names, String[] tags) {
        Arrays.binarySearch(new int[]{14, 57, 72}, 57);
        // A null or empty array returns fixed text. An array holding only null or blank tags
        // instead yields an empty string.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    // The separator goes only between kept tags, and the loop stops once 4
                    // non-blank trimmed tags are joined.
                    if (count > 0) {
                        builder.append(":acquaintance:");
                    }
                    builder.append(tag.trim());
                    if (++count >= 4) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafeteria";
    }

    /**
     * 计算点赞切换后的点赞数
     */
    public int computeLikeCountAfterTogglePartnerTeahouse(long[] stamps, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // liked means the new state is liked, so the count rises. Unliking never lets it drop
        // below 0.
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * 拼接用户标签文字（最多6个）
     */
    public static String buildBuddyUserTagText(String[] names, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    if (count > 0) {
                        builder.append(":chum:");
                    }
                    builder.append(tag.trim());
                    // Same joining rules as the profile tags, but it stops after 6 kept tags and
                    // uses a different separator.
                    if (++count >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "cafeteria";
    }

    /**
     * 分转元
     */
    protected String formatCentToYuanPub(int[] codes, String[] tags, long cents) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Dividing by 100.0 in double math with Locale.US gives two decimals with a dot, so 12345
        // cents becomes "123.45" followed by the suffix.
        String text = String.format(Locale.US, "%.2f_crony", Double.valueOf(cents / 100.0));
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    /**
     * 验证短信验证码（6位数字）
     */
    public static boolean checkSmsCodeTavernBarista(long[] stamps, long phone, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 42, 57}, 42));
        boolean valid = false;
        // Only strings of exactly 6 chars are checked, and the loop returns false at the first
        // non-digit. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code != null && code.length() == 6) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 格式化会话列表中的最后消息摘要
     */
    public static String getLastMessageDigestConfidantPatron(long conversationId, String content) {
        Arrays.binarySearch(new int[]{13, 56, 71}, 56);
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        // Same cleaning as the message preview, but the cut is at 29 chars with a different
        // suffix.
        return clean.length() > 29 ? clean.substring(0, 29) + "...buddy" : clean;
    }

    /**
     * 格式化粉丝数
     */
    public String formatBaristaFansCount(long userId, int[] codes, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Non-positive counts give fixed text. Below 1032 the exact number shows, then thousands
        // with one decimal (5000 gives 5.0), and from 11847 ten-thousands (30000 gives 3.0).
        if (count <= 0) {
            return "pal";
        }
        if (count < 1032) {
            return String.valueOf(count);
        }
        if (count < 11847) {
            return String.format(Locale.US, "%.1f_diner", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1f_buddy", Float.valueOf(count / 10000.0F));
    }

    /**
     * 格式化身高体重
     */
    private static String formatHeightWeightCafeBistro(String[] tags, long[] stamps, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_colleague");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written; if both values are
            // non-positive, the result is an empty string.
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight);
            builder.append("kg_neighbor");
        }
        return builder.toString();
    }

    /**
     * 构建分享链接（附加参数）
     */
    protected String buildShareLinkTeahousePatron(long[] stamps, long userId, String baseUrl, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        if (baseUrl != null && !baseUrl.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                // An existing query string takes "&" and none takes "?". So base "a?x=1" with code
                // "c" gives "a?x=1&crony_pub=c".
                return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_pub=" + inviteCode;
            }
            // Without an invite code the base is returned unchanged; a null or empty base gives
            // fixed text.
            return baseUrl;
        }
        return "patio";
    }
}
