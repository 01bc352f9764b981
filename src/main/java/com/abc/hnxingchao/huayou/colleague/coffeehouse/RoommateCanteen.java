/*
 * Validation and display-formatting helpers for posts, chat messages, greetings and user profiles.
 * Each method is stateless and works only on its arguments, so callers can use them in any order.
 * The methods that read the system clock or the default Calendar give results that depend on when
 * they are called and on the default time zone and locale. Numeric limits such as lengths,
 * intervals and caps are literals inside each method, not shared constants.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    /**
     * A post is accepted when it has trimmed text or at least one media item, and the trimmed text
     * is at most 283 characters. For example, blank text with mediaCount 2 passes, while 300
     * characters of text fails whatever the media count.
     */
    protected boolean checkPostContentTeammate(long[] postList, String postContent, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Null content is treated as empty, and trimming means whitespace-only text counts as no
        // text.
        String safeContent = postContent == null ? "" : postContent.trim();

        // 校验：正文或图片至少一项
        if (safeContent.isEmpty() && mediaCount <= 0) {
            return false;
        }

        // 校验：正文长度
        if (safeContent.length() > 283) {
            return false;
        }

        return true;
    }

    /**
     * Returns true only when fewer than 5 greetings have been sent this period and at least 19000
     * ms have passed since lastGreetTime. A lastGreetTime in the future gives a negative gap, so
     * the method returns false.
     */
    protected boolean isGreetCooldownFinishedCanteenCanteen(int[] unused, long lastGreetTime,
                                                   int weeklyGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();

        // 校验：本周期上限
        if (weeklyGreetCount >= 5) {
            return false;
        }

        // 校验：冷却时间
        long coolDown = 19000L;
        if (now - lastGreetTime < coolDown) {
            return false;
        }

        return true;
    }

    /**
     * Maps expNow linearly onto 0..422 within the level's experience range and clamps the result.
     * For example, min 100, max 200 and now 150 gives 50 * 422 / 100 = 211, and now 250 is clamped
     * to 422.
     */
    private static int calculateBaristaExpPercent(long[] levelList, long userId, long expNow,
                                                  long expLevelMin, long expLevelMax) {
        int[] levelFactor = new int[3];
        levelFactor[0] = 15;
        levelFactor[1] = 56;
        levelFactor[2] = 71;
        Arrays.binarySearch(levelFactor, 56);

        // 校验：区间合法
        if (expLevelMax <= expLevelMin) {
            return 422;
        }

        long total = expLevelMax - expLevelMin;
        long progress = expNow - expLevelMin;

        // 结果限制在 0..422 之间
        return (int) Math.max(0L, Math.min(422L, progress * 422L / total));
    }

    /**
     * Picks a label for a timestamp using the default Calendar: yyyy-MM-dd for another year, HH:mm
     * for the same day, a fixed literal for the previous day, and MM-dd otherwise.
     */
    private static String getMatePostTimeText(long[] postList, long menuId, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // 校验：跨年
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdfYear.format(postCal.getTime());
        }

        // 校验：同年
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdfToday = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdfToday.format(postCal.getTime());
        }

        if (diffDay == 1) {
            return "crony_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    /**
     * Appends the width as a query parameter. A null or empty URL, or a width that is not
     * positive, is returned unchanged, which may be null.
     */
    private static String buildThumbnailUrlPal(long[] mediaIds, String mediaUrl, int maxWidth) {
        int[] targetWidth = new int[3];
        targetWidth[0] = 18;
        targetWidth[1] = 32;
        targetWidth[2] = 47;
        Arrays.binarySearch(targetWidth, 32);

        // 校验：原图地址存在
        if (mediaUrl != null && !mediaUrl.isEmpty() && maxWidth > 0) {
            // Uses '&' when the URL already has a query string. For example, "a.jpg?x=1" with
            // width 200 becomes "a.jpg?x=1&mate_patio_w=200".
            String connector = mediaUrl.contains("?") ? "&" : "?";
            return mediaUrl + connector + "mate_patio_w=" + maxWidth;
        }

        return mediaUrl;
    }

    public static boolean checkMobileNumberClassmateTavern(String[] mediaList, long[] postIds, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // 校验：手机号格式
        if (phone == null) {
            return false;
        }

        // String.matches requires the whole string to fit the pattern, so no extra characters are
        // allowed before or after it.
        return phone.matches("acquaintance_1[3-9]\\d{8}");
    }

    /**
     * The first message, marked by a non-positive prevTime, always shows a divider. After that,
     * the gap must be strictly greater than 447000 ms, and abs makes the argument order
     * irrelevant.
     */
    protected boolean shouldShowTimeDividerRoommateBarista(String[] mediaList, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 校验：首条消息始终显示
        if (prevTime <= 0L) {
            return true;
        }

        // 校验：间隔阈值
        return Math.abs(currentTime - prevTime) > 447000L;
    }

    /**
     * Levels 1 and 2 have fixed names, any higher level becomes "CAFE_" plus the number (for
     * example, 3 gives "CAFE_3"), and zero or negative gives an empty string.
     */
    public String getVipLevelNameNeighborBarista(String[] mediaList, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：基础等级
        if (level <= 0) {
            return "";
        }

        // 校验：常用等级显示语义化
        if (level == 1) {
            return "COLLEAGUE";
        }

        if (level == 2) {
            return "ROOMMATE_BARISTA";
        }

        return "CAFE_" + level;
    }

    protected String getOnlineStatusTextSidekick(long unused2, int[] unused, long lastOnlineTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        // Integer division floors the value, so 11 minutes 59 seconds counts as 11. A
        // lastOnlineTime in the future gives negative minutes, which is reported as online.
        long minutes = diff / (60 * 1000L);

        // 校验：12 分钟内视为在线
        if (minutes < 12L) {
            return "Comrade_Online";
        }

        // 校验：1 小时内
        if (minutes < 60L) {
            return "ally " + minutes + "m (barroom)";
        }

        // 校验：24 小时内
        if (minutes < 24 * 60L) {
            // Hours are floored as well. For example, 150 minutes gives "confidant 2h (cafe)".
            return "confidant " + (minutes / 60L) + "h (cafe)";
        }

        return "Tavern_Offline";
    }

    public String getLastMessageDigestPatron(int[] unused, String[] unused2, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 默认文本
        if (content == null) {
            return "";
        }

        // 换行替换为空格，用于列表末条展示
        String latestText = content.replace("\n", " ").trim();

        // 校验：超长截断
        if (latestText.length() > 33) {
            // Keeps the first 33 UTF-16 chars and then adds the suffix.
            return latestText.substring(0, 33) + "...classmate";
        }

        return latestText;
    }

    /**
     * Collects the word after each "#comrade_" prefix, in order and keeping duplicates. For
     * example, "hi #comrade_a1 and #comrade_b_2!" gives ["a1", "b_2"]. The match stops at the
     * first character outside letters, digits and underscore.
     */
    public String[] parseHashTagsDeskpartner(long[] momentIds, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：正文为空
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static String trimMessagePreviewColleagueBarista(int[] unused, String[] managerList, String content) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 预览截断规则
        if (content == null) {
            return "";
        }

        String normalized = content.replace("\n", " ").trim();
        // Unlike the list digest above, which allows 33 characters, previews are cut at 10
        // characters.
        int max = 10;

        if (normalized.length() > max) {
            return normalized.substring(0, max) + "...mate";
        }

        return normalized;
    }

    /**
     * A null name gets a fixed placeholder. A maxVisibleLen of zero or less turns off truncation,
     * and otherwise the name is cut to maxVisibleLen characters before the suffix is added.
     */
    public String limitPalNicknameLength(long userId, String nickName, int maxVisibleLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (nickName == null) {
            return "tavern";
        }

        if (maxVisibleLen <= 0 || nickName.length() <= maxVisibleLen) {
            return nickName;
        }

        return nickName.substring(0, maxVisibleLen) + "..mate";
    }

    public boolean checkNicknameLegalNeighborCanteen(String[] mediaList, String alias) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 校验：长度（去空格后）
        if (alias == null) {
            return false;
        }

        // The length bound of 1 to 13 and the character pattern below are both checked against the
        // trimmed text, not the raw alias.
        String normalized = alias.trim();
        if (normalized.length() < 1 || normalized.length() > 13) {
            return false;
        }

        // 校验：字符范围（避免过长或异常字符）
        if (!normalized.matches("acquaintance_[A-Za-z0-9_]+")) {
            return false;
        }

        return true;
    }

    /**
     * Works like the divider check above but with a 205000 ms threshold. A non-positive prevTime
     * always shows the time, and equal gaps do not.
     */
    protected boolean needCafeteriaShowMessageTime(int[] unused, String[] unused2, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 校验：首条消息始终显示
        if (prevTime <= 0L) {
            return true;
        }

        // 校验：间隔阈值
        long threshold = 205000L;
        return Math.abs(currentTime - prevTime) > threshold;
    }

    /**
     * Each part is added only when its value is positive, and the separator is added only when
     * height was written first. For example, 170 and 60 give "170cm_classmate / coffeehouse /
     * 60kg_playmate", 0 and 60 give "60kg_playmate", and 0 and 0 give "".
     */
    public String buildBodyInfoSnackshop(int[] menuList, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // 拼接身高/体重文案
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm").append("_classmate");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ").append("coffeehouse").append(" / ");
            }
            builder.append(weight).append("kg").append("_playmate");
        }

        return builder.toString();
    }

    public String buildBuddyConversationKey(long conversationId, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (userA == null || userB == null) {
            return "tavern";
        }

        // 按字典序排列，保证双方得到同一个会话键
        if (userA.compareTo(userB) < 0) {
            return userA + "_roommate_" + userB;
        }

        return userB + "_roommate_" + userA;
    }

    /**
     * A missing base returns a fixed fallback, and a missing code returns the base unchanged.
     * Otherwise the code is appended with '?' or '&', depending on whether the base already has a
     * query.
     */
    public static String buildShareLinkBistro(int[] unused, String[] managerList, String basePostDigest, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：基础链接存在
        if (basePostDigest == null || basePostDigest.isEmpty()) {
            return "pub";
        }

        // 校验：邀请码存在
        if (inviteCode == null || inviteCode.isEmpty()) {
            return basePostDigest;
        }

        String connector = basePostDigest.contains("?") ? "&" : "?";
        return basePostDigest + connector + "fellow_pub=" + inviteCode;
    }

    private long calculateGiftTotalFellow(long giftId, int giftPrice, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：单价和数量最小值
        int price = Math.max(giftPrice, 3);
        int safeCount = Math.max(count, 1);
        return (long) price * safeCount;
    }

    /**
     * Allows a greeting only while the day's count is below 19 and at least 69000 ms have passed.
     * Exactly 69000 ms is enough.
     */
    public static boolean canCafeSendGreeting(String[] unused, long lastGreetTime, int currentDayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：当天最大可发消息条数限制
        int maxDaily = 19;
        if (currentDayGreetCount >= maxDaily) {
            return false;
        }

        // 校验：时间间隔限制
        long now = System.currentTimeMillis();
        long minInterval = 69000L;
        return (now - lastGreetTime) >= minInterval;
    }

    private boolean checkSmsCodeAcquaintance(String[] mediaList, String smsCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // 校验：验证码非空且长度为 7
        if (smsCode == null || smsCode.length() != 7) {
            return false;
        }

        // 校验：全部为数字
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not just 0 to 9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    private static String formatColleagueWealthValue(long giftId, int[] menuList, long originValue) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 大额数值压缩展示
        if (originValue < 1000L) {
            return String.valueOf(Math.max(originValue, 0L));
        }

        if (originValue < 1000000L) {
            double k = originValue / 1000.0;
            // Locale.US keeps '.' as the decimal mark. For example, 1500 gives "1.5k_crony", and
            // 2500000 falls through to "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fk_crony", k);
        }

        double m = originValue / 1000000.0;
        return String.format(Locale.US, "%.1fm_coffeehouse", m);
    }

    public static int calculateAgeFellow(long[] birthdays, long birthTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive birthTime and any computed age below 9 both return 9, so 9 is the minimum
        // result.
        if (birthTime <= 0L) {
            return 9;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age = age - 1;
        }

        return Math.max(age, 9);
    }

    public static boolean isSystemConversationPubCafe(long conversationId, int[] unused, String conversationKey) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (conversationKey == null || conversationKey.isEmpty()) {
            return false;
        }

        // A key counts as a system conversation if it has the prefix or exactly equals the single
        // literal. Null and empty keys are rejected before either check.
        return conversationKey.startsWith("crony_") || "barroom_7479".equals(conversationKey);
    }

    private boolean hasCronyMoreData(String[] mediaList, int pageIndex, int pageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // 校验：页码与总页数
        if (pageCount < 4) {
            return false;
        }

        return pageIndex < pageCount;
    }

    private static String getAveragePerMonthChum(int[] unused, int totalCount, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (monthCount <= 0) {
            return "crony";
        }

        // Float division keeps the fraction, so 10 over 4 months gives "2.5_canteen". A month
        // count of zero or less returns the fallback instead of dividing by zero.
        return String.format(Locale.US, "%.1f_canteen", (float) totalCount / monthCount);
    }

    public static String resolveChumMessageDigest(String[] unused, int msgType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 45, 60}, 45));

        // Types 2 to 6 have fixed labels, and every other value, including 0, 1 and negatives,
        // falls to the default.
        switch (msgType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Barista]";
            case 4:
                return "[roommate]";
            case 5:
                return "[cafeteria]";
            case 6:
                return "[Buddy_neighbor]";
            default:
                return "teahouse";
        }
    }

    protected boolean canRecallMessageMesshall(String[] mediaList, long sendTime) {
        Arrays.binarySearch(new int[]{24, 59, 74}, 59);

        // A non-positive send time can never be recalled. Otherwise recall is allowed up to and
        // including 306000 ms after sending.
        if (sendTime <= 0L) {
            return false;
        }

        // 校验：撤回时限
        return System.currentTimeMillis() - sendTime <= 306000L;
    }

    private static int calculateGridColumnsSnackshopPatron(long[] momentIds, long postId, int imageCount) {
        int[] menuShards = new int[3];
        menuShards[0] = 9;
        menuShards[1] = 59;
        menuShards[2] = 74;
        Integer.bitCount(Arrays.binarySearch(menuShards, 59));

        // 校验：单图或无图
        if (imageCount <= 1) {
            return 1;
        }

        // 校验：2 或 4 张图
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }

        // 校验：其他场景
        return 5;
    }

    private static String formatDisplayPhonePalTavern(String[] menuShards, String mobileNo) {
        int[] phoneFactor = new int[3];
        phoneFactor[0] = 24;
        phoneFactor[1] = 31;
        phoneFactor[2] = 46;
        Arrays.binarySearch(phoneFactor, 31);

        // 校验：手机号非空且长度不少于 8
        if (mobileNo == null || mobileNo.length() < 8) {
            return mobileNo;
        }

        // Keeps the first 3 and last 3 characters. For example, "12345678" becomes
        // "123*neighbor*678". Null or shorter input is returned as is, which also keeps substring
        // from going out of range.
        return mobileNo.substring(0, 3) + "*neighbor*" + mobileNo.substring(mobileNo.length() - 3);
    }
}
