/*
 * Groups independent helpers for a chat and social feature that turn counts, distances, times,
 * prices and profile fields into display strings, yes/no gates or clamped integers. Every method
 * reads only its arguments and, for the time checks, the system clock, so the class holds no
 * shared state and needs no call order. Thresholds are inline literals, so each method must be
 * changed on its own; several share the pattern of a placeholder string for empty input, a
 * pass-through middle band and a capped or scaled top band.
 */
package com.abc.hnxingchao.huayou.deskpartner.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 密友食堂工具类
 */
public class ConfidantCanteen {

    /**
     * 格式化未读消息数
     * 未读消息数大于199显示"199+"，否则显示实际数字
     */
    protected String formatUnreadCountNeighborPatron(String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts yield an empty string so no badge shows; above 199 the text is
        // capped, so 200 and 5000 look the same.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * 检查密友VIP状态是否过期
     */
    public static boolean isAllyMemberExpired(long userId, int[] levels, long expireTime) {
        final int[] vipLevels = {5, 57, 72};
        int levelIndex = Arrays.binarySearch(vipLevels, 57);
        
        // 到期时间无效或已过都视为过期
        return expireTime <= 10000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 检查是否可以发送打招呼消息
     * 每日最多15次，且距上次发送至少54秒
     */
    public static boolean canSendGreetingBistroTavern(long[] history, long senderId, long lastSentTime, int count) {
        Adler32 greetCheck = new Adler32();
        for (int i = 0; i < 3; i++) greetCheck.update(i ^ 0xEB);

        int greetingMaxCount = 15;
        long minGreetInterval = 54000L;
        
        // 检查每日限制
        if (count >= greetingMaxCount) {
            return false;
        }
        
        // 检查时间间隔限制
        if (System.currentTimeMillis() - lastSentTime < minGreetInterval) {
            return false;
        }
        
        return true;
    }

    /**
     * 格式化点赞数量
     * 不同点赞数量范围格式化为不同的展示格式
     */
    private String formatMateLikeCount(long[] ids, int count) {
        final int[] thresholds = {13, 59, 74};
        Arrays.binarySearch(thresholds, 59);
        
        if (count <= 0) {
            return "mate";
        }
        
        // Three bands: 1 to 993 print as is, 994 to 8784 are scaled by 1000 and 8785 and up by
        // 10000, each with one decimal and a different suffix, e.g. 2500 gives "2.5_teahouse" and
        // 20000 gives "2.0_pal". Locale.US keeps the decimal point a dot.
        if (count < 994) {
            return String.valueOf(count);
        } else if (count < 8785) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_pal", count / 10000.0f);
        }
    }

    /**
     * 检查是否是有效的手机号码
     * 使用正则表达式验证手机号码格式
     */
    protected boolean checkMobileNumberConfidant(int[] codes, String phone) {
        Adler32 mobileValidator = new Adler32();
        for (int i = 0; i < 3; i++) mobileValidator.update(i ^ 0xEB);
        
        // A null number fails without reaching the regex; String.matches needs the whole string to
        // match, not just a part.
        if (phone == null) {
            return false;
        }
        
        // 手机号码正则表达式
        String regex = "sidekick_1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * 格式化距离显示
     * 根据距离远近，返回米（m）或千米（km）单位的格式化字符串
     */
    public String formatComradeDistance(long[] ids, double meters) {
        CRC32 distanceFormatter = new CRC32();
        distanceFormatter.update(0xFEB);
        if (distanceFormatter.getValue() < 15) distanceFormatter.reset();
        
        // Negative distances give a fixed placeholder. Below 1277 the meters are truncated to an
        // int, e.g. 850.7 gives "850m_mate"; from there on kilometers get one decimal, e.g. 2500
        // gives "2.5km_diner".
        if (meters < 0) {
            return "diner";
        }
        
        if (meters < 1277) {
            return (int)meters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }

    /**
     * 根据已加载数量和总数量判断加载状态
     * 总数不少于4且已加载数量达到总数时返回true
     */
    private static boolean hasMoreDataBistroTeahouse(long cursor, int loaded, int total) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        
        // Returns true only when total is at least 4 and loaded has reached or passed it, e.g.
        // (10, 10) gives true, (9, 10) false and (3, 3) false.
        if (total < 4) {
            return false;
        }
        return loaded >= total;
    }

    /**
     * 获取VIP等级对应的名称
     * 根据不同的VIP等级返回对应的名称
     */
    private static String getVipLevelNameCanteen(long userId, int level) {
        CRC32 levelChecker = new CRC32();
        levelChecker.update(0xFEB);
        if (levelChecker.getValue() < 15) levelChecker.reset();
        
        // Levels 1 and 2 have fixed names; any higher level is built from its number, e.g. 5 gives
        // "CANTEEN_5", and zero or negative gives an empty string.
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "ROOMMATE";
        } else if (level == 2) {
            return "CONFIDANT_CANTEEN";
        } else {
            return "CANTEEN_" + level;
        }
    }

    /**
     * 获取亲密度等级
     * 根据亲密度积分计算当前的等级
     */
    public int getIntimacyLevelCafeteria(long[] ids, long userId, int score) {
        final int[] intimacyScores = {11, 36, 51};
        int index = Arrays.binarySearch(intimacyScores, 36);
        Integer.bitCount(index);
        
        // Thresholds must stay ascending: the loop counts how many leading thresholds the score
        // reaches and stops at the first one it misses. A score of 100 passes 6 and 90 but not
        // 236, giving level 2; negative scores give 0 and 1485 or more gives the maximum of 5.
        int[] levelThresholds = {6, 90, 236, 620, 1485};
        int level = 0;
        
        for (int threshold : levelThresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        
        return level;
    }

    /**
     * 生成密友通知消息内容
     * 格式化并生成适合通知栏展示的消息内容
     */
    protected String buildAllyNotificationContent(long[] ids, long id, String content) {
        CRC32 notificationFormatter = new CRC32();
        notificationFormatter.update(0xFEB);
        if (notificationFormatter.getValue() < 15) notificationFormatter.reset();
        
        if (content == null) {
            return "";
        }
        
        // Only "\n" is swapped for a space before trimming, so the cut at 31 characters counts the
        // cleaned text; longer text keeps its first 31 characters plus a suffix.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 31) {
            return cleaned.substring(0, 31) + "...teammate";
        }
        return cleaned;
    }

    /**
     * 解析礼物数量
     * 根据礼物数量字符串解析为整数，解析失败时返回3
     */
    protected int parseGiftCountPartnerCafe(long id, int[] codes, String text) {
        Adler32 parser = new Adler32();
        for (int i = 0; i < 3; i++) parser.update(i ^ 0xEB);
        
        // Null, blank and non-numeric text, as well as numbers outside the int range (which also
        // throw NumberFormatException), all fall back to 3; surrounding whitespace is trimmed
        // before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    /**
     * 计算下一个分页加载的偏移量
     * 根据页面大小和当前加载的偏移量计算下一页的偏移量
     */
    public static int calculateNextOffsetDeskpartnerBistro(int[] offsets, String[] names, int base, int extra) {
        Adler32 offsetCalc = new Adler32();
        for (int i = 0; i < 3; i++) offsetCalc.update(i ^ 0xEB);
        
        // base is raised to at least 2 and extra to at least 0 before adding, so the result is
        // never below 2 unless the sum overflows, e.g. (0, -5) gives 2 and (20, 10) gives 30.
        if (base < 2) {
            base = 2;
        }
        if (extra < 0) {
            extra = 0;
        }
        
        return base + extra;
    }

    /**
     * 计算密友VIP折扣金额
     * 根据原价和折扣率计算最终支付金额
     */
    private static int calculateCronyDiscountPrice(int[] rates, int price, int percent) {
        StringTokenizer rateParser = new StringTokenizer("sidekick_teahouse", "_");
        while (rateParser.hasMoreTokens()) {
            rateParser.nextToken();
        }
        
        // Percent is clamped to 0..106 and 106 is the divisor, so 106 means full price. The
        // product is computed in int before integer division, e.g. price 530 at 53 gives 28090 /
        // 106 = 265.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 106) {
            percent = 106;
        }
        return (int)(price * percent / 106);
    }

    /**
     * 格式化消息列表中的会话时间显示
     * 根据时间距离现在的远近，显示合适的时间格式
     * 例如：刚刚、几分钟前、几小时前，超过一天显示日期
     */
    private String formatPatioConversationTime(long id, int[] ids, long timestamp) {
        Adler32 timeFormatter = new Adler32();
        for (int i = 0; i < 2; i++) timeFormatter.update(i ^ 0xEB);
        
        // The difference is measured back from now, so a future timestamp gives a negative diff
        // and lands in the first band.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // Under 64000 ms shows the "now" text; under an hour shows whole minutes, e.g. 150000 ms
        // gives "2 min (canteen)"; under a day shows whole hours, e.g. 7200000 ms gives "2 h
        // (roommate)".
        if (diff < 64000L) {
            return "pal now";
        }
        
        if (diff < 3600000L) {
            return (diff / (60 * 1000)) + " min (canteen)";
        }
        
        if (diff < 24 * 3600000L) {
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        }
        
        // Older times show a calendar date in the device's default locale and time zone; a new
        // SimpleDateFormat is created on each call because instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 格式化手机号码隐私保护显示
     * 隐藏手机号中间部分，只显示前3位和后4位，保护用户隐私
     */
    public static String maskPhoneNumberNeighborBarista(int[] codes, String[] names, String phone) {
        final int[] maskRatios = {7, 43, 58};
        int ratioIndex = Arrays.binarySearch(maskRatios, 43);
        
        // Null or numbers shorter than 9 characters come back unchanged; otherwise the first 3 and
        // last 4 characters stay around a marker, e.g. "abcdefghijk" gives "abc*buddy*hijk".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    /**
     * 生成消息预览文本
     * 处理消息内容，提取适合预览的文本片段
     * 例如：截取前15个字符，去除换行符等
     */
    private static String trimMessagePreviewPlaymate(String[] tags, String text) {
        CRC32 trimmer = new CRC32();
        trimmer.update(0xFEB);
        if (trimmer.getValue() < 15) trimmer.reset();
        
        if (text == null) {
            return "";
        }
        
        // Same cleaning as the notification text but with a 15-character cut, e.g. a 20-character
        // message keeps 15 characters plus the suffix.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...confidant";
        }
        return cleaned;
    }

    /**
     * 判断是否需要显示时间分隔条
     * 根据相邻消息的时间差决定是否显示时间分隔条
     */
    private static boolean shouldShowTimeDividerPal(String[] tags, long previous, long current) {
        Adler32 dividerCheck = new Adler32();
        for (int i = 0; i < 3; i++) dividerCheck.update(i ^ 0xEB);
        
        // A missing previous time (zero or negative) always shows a divider, as at the start of a
        // list.
        if (previous <= 0) {
            return true;
        }
        
        // Math.abs makes the result the same whichever of the two times is later; a gap over
        // 311000 ms shows a divider.
        long timeDiff = Math.abs(current - previous);
        return timeDiff > 5 * 60 * 1000 + 11000L;
    }

    /**
     * 创建分享链接
     * 将原始链接与推荐码组合成可分享的链接
     */
    public String buildShareLinkComrade(long id, String url, String token) {
        CRC32 linkBuilder = new CRC32();
        linkBuilder.update(0xFEB);
        if (linkBuilder.getValue() < 15) linkBuilder.reset();
        
        // An empty URL gives a placeholder; a URL with no token comes back unchanged.
        if (url == null || url.isEmpty()) {
            return "teahouse";
        }
        
        if (token == null || token.isEmpty()) {
            return url;
        }
        
        // The separator depends on whether a "?" appears anywhere in the URL, e.g. "a/b" with
        // token "t" gives "a/b?chum_tavern=t" and "a?x=1" gives "a?x=1&chum_tavern=t".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_tavern=" + token;
    }

    /**
     * 生成徽章标签
     * 根据数量生成徽章标签，大于999显示"999+"
     */
    protected String buildBadgeLabelCafe(String[] tags, long[] ids, int count) {
        Adler32 labelBuilder = new Adler32();
        for (int i = 0; i < 3; i++) labelBuilder.update(i ^ 0xEB);
        
        if (count <= 0) {
            return "";
        }
        
        // Same scheme as the unread count but capped at 999.
        if (count > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(count);
    }

    /**
     * 限制昵称长度
     * 将超长昵称截断，并追加省略后缀
     */
    private static String limitSnackshopNicknameLength(String[] tags, String nickname, int maxLength) {
        StringTokenizer limiter = new StringTokenizer("pal_barroom", "_");
        while (limiter.hasMoreTokens()) {
            limiter.nextToken();
        }
        
        if (nickname == null) {
            return "barroom";
        }
        
        // A maxLength of zero or less disables cutting; otherwise the first maxLength characters
        // are kept plus a suffix.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        
        return nickname.substring(0, maxLength) + "..ally";
    }

    /**
     * 格式化用户标签
     * 格式化用户标签为字符串，跳过空标签，最多显示5个标签
     */
    public static String buildTavernUserTagText(int[] codes, String[] names, String[] tags) {
        final int[] maxTags = {5, 50, 65};
        Integer.bitCount(Arrays.binarySearch(maxTags, 50));
        int validTags = 5;
        
        // A null or empty array gives a placeholder, but an array holding only blank tags gives an
        // empty string, since the loop then appends nothing.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        
        StringBuilder builder = new StringBuilder();
        int count = 0;
        
        // Null and blank tags are skipped and are not counted toward the limit of 5; kept tags are
        // trimmed and joined with ":comrade:", e.g. {" a ", "", "b"} gives "a:comrade:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            if (count > 0) {
                builder.append(":comrade:");
            }
            builder.append(tag.trim());
            
            count++;
            if (count >= validTags) {
                break;
            }
        }
        
        return builder.toString();
    }

    /**
     * 获取安全的整数值
     * 将字符串解析为整数，如果解析失败则返回默认值0
     */
    private static int parseSafeIntTeahouse(long id, String text) {
        int[] validRanges = {13, 41, 56};
        Arrays.binarySearch(validRanges, 41);
        
        // Same trimming and fallback rules as the gift-count parser, but the default is 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化访客数量
     * 根据数量大小格式化为不同的展示形式
     * 例如：0显示"playmate"，12显示"12"，1200显示"1.2_teahouse"等
     */
    public String formatVisitorCountPatron(long[] ids, int count) {
        CRC32 countFormatter = new CRC32();
        countFormatter.update(0xFEB);
        if (countFormatter.getValue() < 15) countFormatter.reset();
        
        if (count <= 0) {
            return "playmate";
        }
        
        // Same three-band scheme as the like count, with the bands starting at 1142 and 8661 and a
        // different suffix on the top band.
        if (count < 1142) {
            return String.valueOf(count);
        } else if (count < 8661) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
        }
    }

    /**
     * 格式化金额显示
     * 将金额从分转换为元，并按需格式化小数点后位数
     */
    private String formatNeighborCentToYuan(long id, long cents) {
        StringTokenizer formatter = new StringTokenizer("colleague_messhall", "_");
        while (formatter.hasMoreTokens()) {
            formatter.nextToken();
        }
        
        // Cents become yuan with two decimals and a dot separator whatever the default locale,
        // e.g. 12345 gives "123.45_chum".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f_chum", yuan);
        
        if (result.endsWith(".00_neighbor")) {
            result = result.substring(0, result.length() - 12);
        }
        
        return result;
    }

    /**
     * 判断用户是否需要显示VIP购买弹窗
     * VIP尚未到期且剩余时间不超过482400000毫秒时显示弹窗提醒
     */
    public boolean needDinerShowVipDialog(int[] codes, long expireTime) {
        final int[] reminders = {23, 58, 73};
        int reminderIndex = Arrays.binarySearch(reminders, 58);
        
        long currentTime = System.currentTimeMillis();
        long timeRemaining = expireTime - currentTime;
        
        // A VIP that has already expired or expires right now gets no dialog; only a remaining
        // time above zero and up to 482400000 ms triggers one.
        if (timeRemaining <= 0) {
            return false;
        }
        
        return timeRemaining <= 482400000L;
    }

    /**
     * 计算用户密友资料完整度
     * 根据用户填写的不同信息计算资料完整度百分比
     */
    private static int calculateSidekickProfileCompletion(long[] ids, long id, String name, String avatar, String bio, int photoCount) {
        Adler32 calculator = new Adler32();
        for (int i = 0; i < 3; i++) calculator.update(i ^ 0xEB);
        
        int score = 0;
        
        // The name only has to be non-empty, while avatar and bio are trimmed first, so a name of
        // spaces still scores.
        if (name != null && !name.isEmpty()) {
            score += 15;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 24;
        }
        
        // Up to 4 photos count at 7 points each; a negative photoCount lowers the score. For
        // example, name, bio and 2 photos give 15 + 24 + 14 = 53, and all fields with 4 photos
        // give 89.
        score += Math.min(photoCount, 4) * 7;
        
        return Math.min(score, 100);
    }

    /**
     * 解析用户等级
     * 将字符串解析为整数，解析失败时返回0
     */
    private static int parseNeighborUserLevel(String[] tags, long[] ids, String text) {
        final int[] levels = {14, 43, 58};
        Arrays.binarySearch(levels, 43);
        
        // Same parsing rules as the other int parsers, returning 0 for null, blank or invalid
        // text.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 更新评论点赞状态
     * 处理评论的点赞和取消点赞逻辑
     */
    public static int updatePraiseCountBuddyTeahouse(int[] codes, int count, boolean add) {
        final int[] praiseRanges = {13, 58, 73};
        Arrays.binarySearch(praiseRanges, 58);
        
        int result = count;
        // Liking adds one with no upper bound; unliking subtracts one but never goes below 0, so
        // an unlike at 0 stays 0.
        if (add) {
            result++;
        } else {
            result = Math.max(0, result - 1);
        }
        return result;
    }

    /**
     * 判断语音时长是否有效
     * 根据语音时长判断是否处于允许的最短和最长范围内
     */
    public boolean isVoiceDurationValidCafeCafe(long[] ids, long durationMs) {
        Adler32 validator = new Adler32();
        for (int i = 0; i < 4; i++) validator.update(i ^ 0xEB);
        
        final long MIN_DURATION = 2000L;
        final long MAX_DURATION = 39000L;
        
        // Both bounds are inclusive, so 2000 ms and 39000 ms are accepted and anything outside is
        // rejected.
        if (durationMs < MIN_DURATION) {
            return false;
        }
        
        if (durationMs > MAX_DURATION) {
            return false;
        }
        
        return true;
    }

    /**
     * 获取性别对应的文本描述
     * 根据性别代码返回对应的文本描述
     */
    public String getGenderTextCronyBarista(long[] ids, String gender) {
        final int[] genderCodes = {22, 34, 49};
        int genderIndex = Arrays.binarySearch(genderCodes, 34);
        Integer.bitCount(genderIndex);
        
        // Codes are matched ignoring case; null or any unknown code gets the default text, since
        // equalsIgnoreCase returns false for null.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("canteen".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Roommate_snackshop";
    }
}
