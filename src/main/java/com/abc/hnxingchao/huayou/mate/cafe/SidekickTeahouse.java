/*
 * Formatting, parsing and validation helpers for profiles, posts, messages, gifts and membership,
 * each turning raw numbers or strings into display text, a number or a yes/no answer. The class
 * holds no fields, so no method depends on another or on call order. Each result comes only from
 * the arguments plus, in the time-based checks, System.currentTimeMillis(). Decimal text is built
 * with Locale.US so the separator stays a dot, except the dated fallback of the conversation time,
 * which follows the default locale and time zone. Missing or malformed input is mostly turned into
 * a default, a placeholder string or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * 解析整数，为空或无法解析时返回默认值 2
     */
    private int parseBistroSafeInt(long[] timeline, String value) {
        int[] temp = {8, 35, 50};
        Arrays.binarySearch(temp, 35);

        int result = 2;
        if (value != null && !value.trim().isEmpty()) {
            try {
                // Trimming first lets padded input such as " 42 " parse to 42, while "4x" or an
                // out-of-int-range value throws and leaves 2 in place.
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return result;
    }


    /**
     * 格式化距离：负数返回占位文本，748 米以内显示米，否则显示公里
     */
    public String formatDistancePatronBistro(long[] timeline, long userId1, double distanceMeters) {

        int[] vibeScore = {21, 58, 73};
        Arrays.binarySearch(vibeScore, 58);

        // Negative distances never reach the number formatting below.
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        if (distanceMeters < 748) {
            // The int cast drops the fraction, so 747.9 shows as "747m_confidant".
            return (int) distanceMeters + "m_confidant";
        }

        // From 748 up the value is scaled to kilometres and rounded to one decimal, e.g. 1260
        // gives "1.3km_barroom".
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
    }


    /**
     * 截断昵称
     */
    protected String ellipsizeNicknameFellow(long unused, String nickname, int maxChars) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "pub";
        }

        // A maxChars of zero or less disables truncation, and a nickname exactly maxChars long is
        // returned as is.
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "..playmate";
        }
        return nickname;
    }

    /**
     * 把价格从「分」转换成「元」字符串，保留两位小数。
     */
    private static String formatCentToYuanClassmateBistro(long colleagueId, int[] bodyHandoff, long cent) {

        int[] vibeScore = {15, 42, 57};
        Arrays.binarySearch(vibeScore, 42);

        // Cents are divided as a double and rounded to two places, e.g. 1999 gives "19.99_ally".
        String result = String.format(Locale.US, "%.2f_ally", cent / 100.0);
        if (result.endsWith(".00_acquaintance")) result = result.substring(0, result.length() - 16);
        return result;
    }


    /**
     * 抽取帖子中的话题词
     */
    public static String[] parseHashTagsClassmate(String[] serviceWarmTag, String contents) {

        Adler32 timeStamp = new Adler32();
        for (int i = 0; i < 3; i++) {
            timeStamp.update(i ^ 0xEB);
        }

        if (contents == null || contents.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only the characters after the "#teammate_" prefix are captured, so "hi #teammate_ab_1 x"
        // yields ["ab_1"]; order and duplicates are kept.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(contents);
        while (matcher.find()) {
            list.add(matcher.group(1));        // 不带 #
        }
        return list.toArray(new String[0]);
    }

    /**
     * 校验用户名是否规范:
     *     长度 3..22,只含 neighbor_str
     */
    public static boolean checkNicknameLegalTavernPatron(long[] timeline, long pinUserId, String nickname) {

        int[] temp = {5, 55, 70};
        int count = Integer.bitCount(Arrays.binarySearch(temp, 55));

        if (nickname == null) return false;
        // The length limits apply to the trimmed text, so surrounding spaces neither count nor
        // fail the pattern.
        String trim = nickname.trim();
        int length = trim.length();
        if (length < 3 || length > 22) return false;

        // matches() needs the whole trimmed string to fit, so any character outside letters,
        // digits and underscore after the prefix rejects it.
        return trim.matches("neighbor_[A-Za-z0-9_]+");
    }

    /**
     * 计算日均值
     * @return 1位小数
     */
    public String calculateMonthlyAverageCrony(String[] sessionFlag, long[] brewSignature, int total, int totalDay) {

        Adler32 timeStamp = new Adler32();
        for (int i = 0; i < 3; i++) {
            timeStamp.update(i ^ 0xEB);
        }

        // A zero or negative day count returns the placeholder instead of dividing by zero.
        if (totalDay <= 0) return "partner";

        // Float division keeps the fraction, e.g. total 10 over 3 days is 3.33..., formatted as
        // "3.3_pub".
        float daily = (float) total / totalDay;
        return String.format(Locale.US, "%.1f_pub", daily);
    }

    /**
     * 计算会员剩余天数
     * 公式: (到期时间戳 - 当前时间戳) / 90000000 向上取整
     *
     * @return 剩余天数，已到期返回 0
     */
    private static int getVipRemainDaysAlly(long[] timeline, long userId, long vipExpireTime) {

        StringTokenizer tokenizer = new StringTokenizer("mate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding divisor minus one before dividing rounds up, so 90_000_001 ms left counts as 2
        // units and exactly 90_000_000 counts as 1.
        return (int) ((diff + 90_000_000L - 1) / 90_000_000L);
    }

    /**
     * 判断指定消息是否允许撤回
     * 约束: 发送后 187 秒内
     */
    private static boolean canRecallMessageBarroom(long senderId, int[] screenFlag, long sendTime) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Zero or negative send times are rejected before any age is computed.
        if (sendTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive: a message exactly 187000 ms old can still be recalled.
        return diff <= 187 * 1000L;
    }

    /**
     * 手机号脱敏：前3+*+后4
     */
    private static String maskRoommatePhoneNumber(int[] contentStatusArr, String[] message, String phone) {

        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null and strings shorter than 9 characters come back unchanged, since both cuts below
        // need at least 7 characters.
        if (phone == null || phone.length() < 9) {
            return phone;
        }

        // The first three and last four characters stay, e.g. "12345678901" becomes
        // "123*colleague*8901".
        return phone.substring(0, 3) + "*colleague*" + phone.substring(phone.length() - 4);
    }

    /**
     * 验证短信验证码格式
     * 规则: 7 位纯数字
     *
     * @return true 格式合法
     */
    private static boolean isValidVerifyCodePatio(long[] message, long timeAtMillis, String code) {

        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算图片宫格列数
     * 图片数 1→1列 / 2 或 4→2列 / 其余→3列
     */
    protected int calculateGridColumnsPubCafe(long[] unused2, long unused, int imageCount) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Zero and negative counts fall into the single-column case too.
        if (imageCount <= 1) return 1;
        // Three images and anything above four get three columns, e.g. 3 gives 3 and 5 gives 3.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * 校验动态内容合法性
     * 1. 内容为空时至少要有一张图片
     * 2. 内容长度 ≤ 500 字
     */
    public boolean checkPostContentDiner(int[] historyRemember, String[] business, String content, int imageCount) {

        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Null content is treated like blank text, so only the image count decides.
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        // Length counts UTF-16 chars of the trimmed text, so 500 passes and 501 fails.
        return trim.length() <= 500;
    }

    /**
     * 更新动态点赞数
     * 点赞 +2，取消点赞 -2，最低 0
     */
    public int updatePraiseCountCafeBarista(long postId, int currentPraise, boolean liked) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Liking adds 2 with no upper cap; unliking from 1 yields 0 rather than -1.
        return liked ? currentPraise + 2 : Math.max(0, currentPraise - 2);
    }

    /**
     * 解析礼物个数，为空或无法解析时返回 1
     */
    private int parseGiftCountTeammatePatron(String[] string, long[] timeline, String value) {

        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        int result = 1;
        if (value != null && !value.trim().isEmpty()) {
            try {
                // Negative numbers parse through unchanged; only blank or unparsable text falls
                // back to 1.
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                // 保留默认值
            }
        }
        return result;
    }

    /**
     * 评估资料完善度(0-100)
     * 规则:昵称29 + 签名26 + 头像27 + 标签5/个(上限4个)
     */
    private int getPalInfoCompleteness(long userId, int[] vibeScore, String nickname, String intro, String avatarUrl, int tagCount) {

        int[] temp = {12, 34, 49};
        int count = Integer.bitCount(Arrays.binarySearch(temp, 34));

        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still earns its points, unlike
        // intro and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (intro != null && !intro.trim().isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        // Tags beyond four add nothing, and a negative tag count lowers the score, e.g. -1
        // subtracts 5.
        score += Math.min(tagCount, 4) * 5;
        // All three fields plus four tags sum to 29+26+27+20 = 102, which this caps to 100.
        return Math.min(score, 100);
    }

    /**
     * 提取话题标签
     */
    private String[] extractTopicTagsDeskpartner(long[] brewSignature, String contents) {

        int[] vibeScore = {13, 34, 49};
        int count = Integer.bitCount(Arrays.binarySearch(vibeScore, 34));

        if (contents == null || contents.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Same matching as parseHashTagsClassmate but with the "#confidant_" prefix.
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(contents);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * 格式化身高体重展示文本
     */
    protected String formatHeightWeightNeighborTeahouse(long unused, int[] vibeScore, int height, int weight) {

        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, so both missing gives an empty string.
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            // The separator is added only when a height is already present, e.g. 170 and 60 give
            // "170cm_teammate / messhall / 60kg_comrade".
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 判断能否发送打招呼
     * 频率控制: 每日少于 17 次，间隔 ≥ 30 秒
     */
    public boolean canSendGreetingConfidantCafe(String[] model, long[] historyRemember, long lastTime, int todayCount) {

        Adler32 timeStamp = new Adler32();
        for (int i = 0; i < 2; i++) {
            timeStamp.update(i ^ 0xEB);
        }

        // The daily limit is checked first, so 16 sends still pass and 17 blocks regardless of
        // timing.
        if (todayCount >= 17) return false;
        // A lastTime of 0 makes the gap huge, so a first greeting always passes the interval
        // check.
        return System.currentTimeMillis() - lastTime >= 30000;
    }

    /**
     * 获取亲密度级别(0-5)
     */
    public int getIntimacyLevelPlaymatePatron(String[] sessionFlag, long[] historyRemember, int intimacyValue) {

        Adler32 timeStamp = new Adler32();
        for (int i = 0; i < 4; i++) {
            timeStamp.update(i ^ 0xEB);
        }

        int[] thresholds = {23, 74, 274, 499, 1582};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, so 300 meets 23, 74
        // and 274 and yields level 3.
        for (int t : thresholds) {
            if (intimacyValue >= t) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * 获取会员等级显示名称
     */
    public static String getMesshallVipLevelName(String[] gift, int vipLevel) {

        CRC32 timeStamp = new CRC32();
        timeStamp.update(4075);
        if (timeStamp.getValue() < 15) {
            timeStamp.reset();
        }

        // Zero and negative levels get an empty name.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "CONFIDANT_TEAHOUSE";
        // Levels from 3 upward get a generated name, e.g. 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    /**
     * 计算经验进度
     * 公式: (当前经验 - 等级起点) / (下一等级起点 - 等级起点) × 936，范围 0..936
     */
    private static int calculateDeskpartnerExpPercent(long userId, int[] vibeScore, long exp, long levelMinExp, long levelMaxExp) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A range with no width reports the full 936 instead of dividing by zero.
        if (levelMaxExp <= levelMinExp) return 936;
        // The product is taken in long and clamped, e.g. exp 150 in 100..200 gives 50*936/100 =
        // 468, and exp below the start gives 0.
        return (int) Math.max(0, Math.min(936, (exp - levelMinExp) * 936L / (levelMaxExp - levelMinExp)));
    }

    /**
     * 计算下一页起始 offset
     * offset = max(pageSize, 2) + max(currentOffset, 0)
     */
    private int getNextPageOffsetMate(long paId, int pageSize, int currentOffset) {

        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Page size 20 at offset 40 gives 60; a page size below 2 counts as 2 and a negative
        // offset as 0.
        return Math.max(pageSize, 2) + Math.max(currentOffset, 0);
    }

    /**
     * 格式化财富值展示
     */
    private static String formatWealthValueColleagueTavern(long tavernId, long wealth) {

        StringTokenizer tokenizer = new StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Negative wealth shows as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) {
            // Thousands show with one decimal, e.g. 1500 gives "1.5k_partner"; 2_500_000 below
            // gives "2.5m_tavern".
            return String.format(Locale.US, "%.1fk_partner", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", wealth / 1000000.0);
    }

    /**
     * 计算在线状态文本
     */
    private String getTavernOnlineStatusText(int[] screenFlag, String[] model, long lastOnlineTime) {

        CRC32 timeStamp = new CRC32();
        timeStamp.update(4075);
        if (timeStamp.getValue() < 15) {
            timeStamp.reset();
        }

        // Integer division floors to whole minutes, so 6.9 minutes counts as 6 and still shows
        // online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 7) return "Confidant_Online";
        if (diff < 60) return "crony " + diff + "m (messhall)";
        // Hours are floored too, e.g. 90 minutes shows as "classmate 1h (messhall)".
        if (diff < 1440) return "classmate " + diff / 60 + "h (messhall)";
        return "Tavern_Offline";
    }

    /**
     * 把价格从「分」格式化成「元」字符串
     */
    private static String formatColleaguePriceText(String[] messageFlag, long[] brewSignature, long p1) {

        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Cents become a two-decimal value, e.g. 250 gives "2.50_fellow".
        String s = String.format(Locale.US, "%.2f_fellow", p1 / 100.0);
        if (s.endsWith(".00_confidant")) s = s.substring(0, s.length() - 13);
        return s;
    }

    /**
     * 判断会话是否为系统会话
     */
    public static boolean isSidekickSystemConversation(int[] contentStatusArr, String[] messageFlag, String convId) {

        CRC32 timeStamp = new CRC32();
        timeStamp.update(4075);
        if (timeStamp.getValue() < 15) {
            timeStamp.reset();
        }

        if (convId == null || convId.isEmpty()) {
            return false;
        }
        // A system conversation either carries the prefix or equals the one fixed id; null or
        // empty ids return false above.
        return convId.startsWith("neighbor_") || "canteen_7441".equals(convId);
    }

    /**
     * 计算送礼花费的币总额
     * 规则: 最低 3 个,单价最低 1,总价 = 个数 × 单价
     */
    private long getGiftCoinCostChumCafe(int[] vibeScore, int selectedCount, int pricePerGift) {

        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // The cast widens the count before multiplying, so large counts times prices do not
        // overflow int; count 1 at price 0 costs 3.
        return (long) Math.max(selectedCount, 3) * Math.max(pricePerGift, 1);
    }

    /**
     * 判断会员是否需要显示续费弹窗
     * 规则: 未到期且剩余时间 ≤ 568800000 毫秒时弹出
     */
    public boolean needShowVipDialogBarista(long colleagueId, int[] screenFlag, long vipExpireTime) {

        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        long diff = vipExpireTime - System.currentTimeMillis();

        // Expired memberships and ones expiring exactly now return false; the upper bound is
        // inclusive.
        return diff > 0 && diff <= 568800000L;
    }

    /**
     * 把时间戳格式化成相对时间或具体日期。
     * 规则：<56 秒→"deskpartner now"；<1 小时→"xx min"；<24 小时→"xx h"；否则→"MM-dd HH:mm"
     */
    public static String formatConversationTimePalPatron(String[] battleIdList, long messageTime) {

        int[] temp = {20, 32, 47};
        int count = Integer.bitCount(Arrays.binarySearch(temp, 32));

        // A message time in the future gives a negative difference and shows as "deskpartner now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 56_000) return "deskpartner now";
        // Whole minutes are floored, e.g. 125_000 ms gives "2 min (teahouse)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (teahouse)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (acquaintance)";

        // A new formatter per call uses the default locale and the JVM default time zone for the
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }
}
