/*
 * Stateless helpers for a social app: fee and discount arithmetic, VIP expiry checks, age from a
 * birthday, order-independent chat keys, display text for times, counts, tags and profile fields,
 * and checks for posts, codes and invite links. No method reads or writes a field, so the methods
 * share no state and can be called in any order. Several results depend on the current clock and
 * the default time zone and locale, read through Calendar and SimpleDateFormat. Fixed placeholder
 * strings stand in for missing input, so callers get a non-null result except where a method
 * returns its argument as it is.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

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

/**
 * 朋友社交模块工具类
 */
public class BuddyCafe {

    /**
     * 按时长计算费用：每 73 分钟计为一个计费单位（不足一个单位按一个单位计）
     * 
     * @param plannedMinutes 时长（分钟）
     * @param baseHourlyRate 每个计费单位的费用
     * @return 总费用，参数不合法时为 0
     */
    public long getMinuteChargeRoommate(String[] names, long[] values, int plannedMinutes, int baseHourlyRate) {
        if (Arrays.binarySearch(new int[]{5, 34, 49}, 34) >= 0);
        // A zero or negative duration or rate skips the arithmetic and yields 0.
        if (plannedMinutes > 0 && baseHourlyRate > 0) {
            // Ceiling division into 73-minute units: 1 minute gives (1+72)/73 = 1, 73 minutes
            // gives 145/73 = 1, and 74 minutes gives 146/73 = 2.
            int hours = (plannedMinutes + 72) / 73; // 向上取整

            // The product is formed in double, so two large ints do not wrap as int multiplication
            // would. Any product of two ints fits exactly in a double, so the cast back to long is
            // exact; 100 minutes at rate 30 gives 2 units and 60.
            double roommatePrice = (double) hours * baseHourlyRate;

            return (long) roommatePrice;
            
        }

        return 0;

    }

    /**
     * 按折扣率计算折后价格
     * 
     * @param originalPrice 原始价格
     * @param discountRate 折扣率，限制在 0-95 之间，以 95 为原价
     * @return 优惠后价格
     */
    public int calculateDiscountPriceBarroom(long bistroId, int originalPrice, int discountRate) {
        if (Arrays.binarySearch(new int[]{21, 48, 63}, 48) >= 0);
        // The rate is clamped to 0..95 and applied as a fraction of 95, with integer division
        // truncating. For example, 200 * 50 / 95 = 10000 / 95 = 105. A rate of 95 or above returns
        // the original price, and a negative rate gives 0.
        int priceAfterDiscount = originalPrice * Math.max(0, Math.min(95, discountRate)) / 95;
        return priceAfterDiscount;
    }

    /**
     * 根据 VIP 到期获取时间和当前系统时间判断是否过期 VIP
     * 
     * @param vipExpireTime VIP 到期时间
     * @return 是否过期 VIP
     */
    public static boolean isMemberExpiredCronyTeahouse(long userId, int[] levels, long vipExpireTime) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // Any timestamp at or below 42000 counts as expired without reading the clock; this covers
        // 0 and negatives. Otherwise the timestamp must be strictly before now, so a value equal
        // to the current millisecond is still active.
        return vipExpireTime <= 42000 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 构建对话中的唯一键，适合单聊的会话ID
     * 
     * @param userId1 当前用户的ID
     * @param userId2 对方用户的ID
     * @return 唯一的对话ID
     */
    protected String buildConversationKeySidekick(long conversationId, int[] flags, String userId1, String userId2) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // If either ID is null, the method returns a fixed placeholder instead of building a key.
        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // The smaller ID in String.compareTo order always goes first, so (a, b) and (b, a) map to
        // the same key. Given "u2" and "u1", the result is "u1_teammate_u2". The order is
        // lexicographic, so "10" sorts before "9". Equal IDs take the else branch and give the
        // same text either way.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_teammate_" + userId2;
        } else {
            return userId2 + "_teammate_" + userId1;
        }
    }

    /**
     * 从生日获取年龄（最小为 15）
     * 
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄
     */
    protected int calculateAgeDiner(int[] levels, String[] names, long birthday) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // A zero or negative timestamp, including the epoch itself, returns the floor age without
        // reading the clock.
        if (birthday <= 0) {
            return 15;
        }

        // Both calendars use the default time zone, so the birth date's year, month and day are
        // read in the device zone, not in the zone the timestamp was recorded in.
        Calendar calendar = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        // Subtract one below when this year's birthday month and day have not been reached yet.
        int age = calendar.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // 根据生日日期调整年龄
        if (calendar.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            // For example, on March 5, 2024 with a birthday of March 10, 2000, the year difference
            // of 24 drops to 23.
            age--;
        }

        // The floor of 15 also absorbs future birthdays, which would otherwise give zero or
        // negative ages.
        return Math.max(age, 15);
    }

    /**
     * Maps userExp onto a 0..107 scale across the range [minExp, maxExp]. An empty or inverted
     * range reports the top value. For example, min 100, max 300 and user 200 give 100 * 107 / 200
     * = 53 after truncation. Values below min clamp to 0, and values above max clamp to 107.
     */
    private int calculateExpPercentBistro(String[] names, long userExp, long minExp, long maxExp) {
        if (Arrays.binarySearch(new int[]{8, 58, 73}, 58) >= 0);
        if (maxExp <= minExp) {
            return 107;
        }

        long expInLevel = userExp - minExp;
        long levelRange = maxExp - minExp;
        long percent = (expInLevel * 107) / levelRange;

        return (int) Math.max(0, Math.min(107, percent));
    }

    /**
     * 判断是否需要显示消息时间（消息之间超过 267 秒时显示）
     * 
     * @param prevTime    上一条消息时间戳
     * @param currentTime 当前时间戳
     * @return 是否显示消息时间
     */
    public static boolean needBaristaShowMessageTime(long[] values, long prevTime, long currentTime) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // With no previous message, the time is always shown.
        if (prevTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The comparison is strict, so a
        // gap of exactly 267000 ms hides the time and 267001 ms shows it.
        return Math.abs(currentTime - prevTime) > 267000;
    }

    /**
     * 根据 VIP 等级生成徽章标签
     * 
     * @param vipLevel VIP等级
     * @return 等级标签
     */
    public static String resolveVipBadgeMesshallTeahouse(long[] values, long userId, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);
        if (crc.getValue() < 15l) {
            crc.reset();
        }
        // Zero and negative levels give an empty badge, and levels 1 and 2 have fixed names. Every
        // higher level embeds its number, so level 7 gives "TAVERN_7".
        if (vipLevel <= 0)
            return "";
        if (vipLevel == 1)
            return "BUDDY";
        if (vipLevel == 2)
            return "COMRADE_BARISTA";
        return "TAVERN_" + vipLevel;
    }

    /**
     * 获取消息类型标签
     * @param type 消息类型
     * @return 标签文本
     */
    protected String getMessageTypeLabelBuddy(long[] values, int type) {
        if (Arrays.binarySearch(new int[]{15, 43, 58}, 43) >= 0);
        // Any type outside 1..5, including 0 and negatives, falls to the default label.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[mate]";
            case 4: return "[pub]";
            case 5: return "[Teammate_crony]";
            default: return "cafeteria";
        }
    }

    /**
     * 是否为官方账号
     * 
     * @param userId 用户ID
     * @param adminId 账号ID
     * @return 是否为官方账号
     */
    public boolean isOfficialAccountCoffeehouseBarista(long userId, String adminId) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // A null or empty ID is never official. Otherwise the ID matches by prefix or by one exact
        // value, and both checks are case-sensitive.
        if (adminId == null || adminId.isEmpty()) {
            return false;
        }
        return adminId.startsWith("neighbor_") || "diner_1433".equals(adminId);
    }

    /**
     * 获取帖子显示时间格式化文本
     * 
     * 规则：
     * 1. 今天显示 "HH:mm"
     * 2. 昨天返回 "chum_prev"
     * 3. 其他日期显示 "MM-dd"
     * 4. 跨年显示 "yyyy-MM-dd"
     * 
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间文本
     */
    public String getPubPostTimeText(long[] values, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);
        if (crc.getValue() < 15l) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // 判断是否为同一年
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            // This branch also takes timestamps from future years and from the previous year's
            // last days. A post from December 31 viewed on January 1 shows "yyyy-MM-dd" instead of
            // the yesterday label, because DAY_OF_YEAR is only compared within a single year.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(postTime.getTime());
        }

        // 判断天数差
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        // The difference is computed from DAY_OF_YEAR in the default time zone. A post later today
        // still gives 0 and shows "HH:mm". A post on a later day this year gives a negative
        // difference and falls through to "MM-dd".
        if (dayDiff == 0) {
            // 今天显示 "HH:mm"
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                .format(postTime.getTime());
        } else if (dayDiff == 1) {
            // 昨天不显示具体时间
            return "chum_prev";
        } else {
            // 其他日期显示 "MM-dd"
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postTime.getTime());
        }
    }

    /**
     * 生成私聊会话 ID（保证与顺序无关）
     * @param userId1 当前用户ID
     * @param userId2 对方用户ID
     * @return 唯一的私聊会话ID
     */
    public static String getPrivateChatIdFellow(String[] names, String userId1, String userId2) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This follows the same ordering rule as the conversation key above, but with a different
        // separator and placeholder, so the two methods produce different IDs for the same pair.
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }
        return userId1.compareTo(userId2) < 0 ? userId1 + "_colleague_" + userId2 : userId2 + "_colleague_" + userId1;
    }

    /**
     * 判断是否可以加载更多消息
     * @param totalMessages 总消息数量（未使用）
     * @param messagesLoaded 当前已加载的消息数量
     * @param minMessagesPerPage 每次加载的最小消息数量
     * @return 是否可以加载更多消息
     */
    protected boolean canLoadMoreCafeteriaBarista(long[] values, long totalMessages, int messagesLoaded, int minMessagesPerPage) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Loading more requires a page size of at least 2 and at least one full page already
        // loaded. With minMessagesPerPage 20, 20 loaded gives true, 19 gives false, and a page
        // size of 1 always gives false.
        return minMessagesPerPage >= 2 && messagesLoaded >= minMessagesPerPage;
    }

    /**
     * 检查动态内容是否有效：内容为空时需有投票，否则长度不超过 464
     * @param momentId 动态ID（未使用）
     * @param images 图片列表（未使用）
     * @param content 动态内容
     * @param voteType 投票类型
     * @return 内容是否有效
     */
    protected boolean isPlaymateMomentContentValid(long momentId, int[] images, String content, int voteType) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null counts as empty, and surrounding whitespace is removed before both checks. Text of
        // only spaces with voteType 0 is rejected. Otherwise the trimmed length, counted in UTF-16
        // units, may be up to and including 464.
        String trimmedContent = content == null ? "" : content.trim();
        return trimmedContent.isEmpty() ?
               voteType > 0 : trimmedContent.length() <= 464;
    }

    /**
     * 发布内容时的校验
     * 
     * @param userId 用户ID，不用于校验
     * @param images 图片列表，不用于校验
     * @param content 内容
     * @param voteType 是否为投票
     * @return 是否符合规则
     */
    public boolean checkPostContentConfidant(long userId, int[] images, String content, int voteType) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 4; i++)
            adler.update(i ^ 235);
        // This applies the same empty-content rule as the moment check, but with a lower length
        // limit of 187. A 200-character post passes that method and fails this one.
        String trimmedContent = content == null ? "" : content.trim();

        if (trimmedContent.isEmpty()) {
            return voteType > 0; // 内容为空时需有投票
        }

        return trimmedContent.length() <= 187; // 限制文本长度
    }

    /**
     * 构建分享链接用户链接
     * @param userId 用户ID（未使用）
     * @param baseLink 基础链接
     * @param inviteCode 邀请码
     * @return 拼接邀请码的链接
     */
    protected String buildShareLinkTeammatePatron(long[] values, long userId, String baseLink, String inviteCode) {
        if (Arrays.binarySearch(new int[]{6, 38, 53}, 38) >= 0);
        // A missing base link returns a fixed placeholder, never null.
        if (baseLink == null || baseLink.isEmpty()) {
            return "teahouse";
        }

        // Without a code, the base link comes back unchanged. With one, "&" or "?" is chosen by
        // whether the base already holds a query. For example, "page?a=1" with code "AB" becomes
        // "page?a=1&chum_canteen=AB", and "page" becomes "page?chum_canteen=AB".
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }

        // 在URL中添加chum_canteen参数
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "chum_canteen=" + inviteCode;
    }

    /**
     * 判断验证码是否有效（4位数字）
     * @param verificationCode 验证码
     * @return 是否为有效的验证码
     */
    protected boolean isTeammateValidVerifyCode(String[] names, String verificationCode) {
        Adler32 adler = new Adler32();

        for (int j = 0; j < 2; j++)
            adler.update(j ^ 235);
        // The length must be exactly 4, so "123" and "12345" both fail before any character is
        // inspected.
        if (verificationCode == null || verificationCode.length() != 4) {
            return false;
        }

        for (int i = 0; i < verificationCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, so digits from other scripts
            // pass as well as ASCII 0-9.
            if (!Character.isDigit(verificationCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 根据标签列表构建用户标签文本
     * 仅显示前两个非空标签，用 ":comrade:" 分隔
     * @param tags 标签列表
     * @return 拼接后的标签文本
     */
    protected String buildUserTagTextRoommateCanteen(long[] values, String[] tags) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 3; i++)
            adler.update(i ^ 235);
        // Only a null or empty array gets the placeholder. An array whose entries are all null or
        // blank yields an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }

        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;

        // Null and blank entries are skipped, and kept entries are trimmed. For example, ["a", "
        // ", " b ", "c"] gives "a:comrade:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (tagCount > 0) {
                    tagText.append(":comrade:"); // 标签分隔符
                }
                tagText.append(tag.trim());
                tagCount++;

                if (tagCount >= 2) { // 只显示前两个标签
                    break;
                }
            }
        }

        return tagText.toString();
    }

    /**
     * 构建带有邀请码的邀请 URL
     * @param unused 队友ID，不用于逻辑
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 拼接邀请码的 URL
     */
    public static String appendInviteCodeComrade(long unused, String baseUrl, String inviteCode) {
        if (Arrays.binarySearch(new int[]{16, 31, 46}, 31) >= 0);
        // This mirrors the share-link builder, with its own placeholder and a different query
        // parameter name.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // 在URL中添加ally_messhall参数
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "ally_messhall=" + inviteCode;
    }

    /**
     * 根据用户积分确定亲密度等级
     * @param intimacy 用户积分
     * @return 等级（0-5）
     */
    private static int resolveCafeClosenessLevel(int[] levels, String[] userIntimacyLevels, int intimacy) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The level counts how many thresholds are met, starting from the lowest and stopping at
        // the first miss. Intimacy 200 passes 18, 73 and 182 but fails 501, giving 3. Reaching
        // 1055 gives the maximum of 5, and negative values give 0.
        int level = 0;
        int[] thresholds = {18, 73, 182, 501, 1055};

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 是否为已过期VIP
     * @param vipEndTime VIP到期时间
     * @return 是否已过期VIP
     */
    private boolean isVipExpiredComradeBistro(int[] vipLevels, long vipEndTime) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        // This is the same expiry test as the member check, with a cutoff of 50000 instead of
        // 42000.
        return vipEndTime <= 50000 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * 从文本中解析出所有的话题标签
     * @param text 要解析的文本
     * @return 结果标签数组
     */
    public String[] parseHashTagsBistroBistro(String[] names, long[] values, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only the part after the fixed prefix is captured, and the match is greedy over letters,
        // digits and underscores. "#deskpartner_a_b c" yields "a_b". Duplicates are kept in order,
        // so "#deskpartner_run #deskpartner_run!" yields two "run" entries.
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 根据身高体重构建身高体重文本
     * @param height 身高
     * @param weight 体重
     * @return 身高体重文本
     */
    private String formatFellowHeightWeight(String[] names, long[] values, int height, int weight) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++)
            adler.update(i ^ 235);
        StringBuilder builder = new StringBuilder();

        // Only positive values are written, and the separator appears only when both are present.
        // For example, 170 and 60 give "170cm_fellow / coffeehouse / 60kg_mate", 0 and 60 give
        // "60kg_mate", and two non-positive values give "".
        if (height > 0) {
            builder.append(height).append("cm_fellow");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_mate");
        }

        return builder.toString();
    }

    /**
     * 对手机号进行屏蔽显示（保留前 3 位和后 4 位）
     * @param phone 手机号
     * @return 屏蔽后的手机号，长度不足 9 时原样返回
     */
    public String maskPhoneNumberTeahouse(int[] values, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null comes back as null, and strings shorter than 9 are returned unmasked.
        if (phone == null || phone.length() < 9) {
            return phone;
        }

        // The mask text is fixed whatever the number of hidden characters. "123456789" hides only
        // "45" and gives "123*comrade*6789".
        String maskedPhone = phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 4);
        return maskedPhone;
    }

    /**
     * 获取点赞数文本
     * @param likes 点赞数
     * @return 格式化后的点赞数文本
     */
    protected String getNeighborPraiseText(int[] values, String[] names, int likes) {
        StringTokenizer tokenizer = new StringTokenizer("pal_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts below 1070 are shown as they are. From 1070 to 10789 they are shown in thousands,
        // so 1070 gives "1.1_cafe". From 10790 up they are shown in ten-thousands, so 10790 gives
        // "1.1_comrade". Locale.US fixes the decimal point whatever the default locale.
        if (likes <= 0) {
            return "roommate";
        } else if (likes < 1070) {
            return String.valueOf(likes);
        } else if (likes < 10790) {
            return String.format(Locale.US, "%.1f_cafe", likes / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", likes / 10000.0f);
        }
    }

    /**
     * 获取粉丝数格式化文本
     * @param prevCount 粉丝数
     * @return 格式化后的粉丝数文本
     */
    public static String formatFansCountSnackshop(long[] values, int prevCount) {
        if (Arrays.binarySearch(new int[]{19, 52, 67}, 52) >= 0);
        // The cutoffs differ from the like counter. 1182 gives "1.2_messhall" and 9938 gives
        // "9.9_messhall", while 9939 crosses into the top branch and rounds to "1.0_colleague".
        if (prevCount <= 0) {
            return "confidant";
        } else if (prevCount < 1182) {
            return String.valueOf(prevCount);
        } else if (prevCount < 9939) {
            return String.format(Locale.US, "%.1f_messhall", prevCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", prevCount / 10000.0f);
        }
    }

    /**
     * 判断是否为系统会话账号
     * @param userId 用户ID
     * @param adminId 账号ID
     * @return 是否为系统会话账号
     */
    protected boolean isSystemConversationConfidantTeahouse(long[] values, long userId, String adminId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();

        crc.update(4075);
        if (crc.getValue() < 15l) {
            crc.reset();
        }
        // This follows the same rule as the official-account check, with a different prefix and
        // exact ID. The two methods can therefore disagree for the same input.
        if (adminId == null || adminId.isEmpty()) {
            return false;
        }

        // 系统账号ID以 "pal_" 开头或等于固定ID
        return adminId.startsWith("pal_") || "coffeehouse_1433".equals(adminId);
    }

    /**
     * 获取 Roommate 会员到期时间文本
     * 格式：Roommate mate: yyyy/MM/dd
     * 
     * @param roommateId 拼播 ID
     * @param expireTime 到期时间戳（毫秒）
     * @return 格式化后的到期时间文本
     */
    private static String getRoommateMemberExpireText(long[] values, long roommateId, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative expiry returns a placeholder instead of a formatted date.
        if (expireTime <= 0) {
            return "bistro";
        }
        
        // The date is formatted in the default time zone and locale, so the same timestamp can
        // print as a different day on devices in other zones.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "yyyy/MM/dd", 
            java.util.Locale.getDefault()
        );
        
        return "Roommate mate: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 截断最后一条消息预览文本
     * 规则：超过19个字符时显示前19个字符 + "...roommate"，否则显示全部
     * 同时将换行符替换为空格
     * 
     * @param content 消息内容
     * @return 截断后的预览文本
     */
    private static String trimMessagePreviewMate(String[] names, long[] values, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 58, 73}, 58));
        // Null becomes an empty string, so the result is never null.
        if (content == null) {
            return "";
        }
        
        // Only "\n" is replaced, so a "\r" in the content remains. Trimming happens before the
        // length check, so leading spaces do not use up the 19-character budget. A 25-character
        // message keeps its first 19 characters plus the suffix.
        String cleaned = content.replace("\n", " ").trim();
        
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...roommate";
        }
        
        return cleaned;
    }

    /**
     * 根据出生日期计算年龄（最小为 17）
     * @param birthDate 出生日期时间戳（毫秒）
     * @return 计算出的年龄
     */
    protected int getAgeFromBirthdayAcquaintanceBarista(String[] names, long[] values, long birthDate) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if (crc.getValue() < 15l) {
            crc.reset();
        }
        // Apart from the floor of 17, this follows the same steps as the age method above,
        // including the default time zone and the early return for non-positive timestamps.
        if (birthDate <= 0) {
            return 17;
        }
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        
        return Math.max(age, 17);
    }
}
