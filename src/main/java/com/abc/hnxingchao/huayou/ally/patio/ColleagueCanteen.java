/*
 * Turns raw profile, chat, feed, paging and membership values into display strings, lookup keys,
 * levels and yes/no flags. Each method stands alone: it first handles null, empty or non-positive
 * input, usually by returning a fixed fallback, then computes its result from the arguments only.
 * The class has no fields, so no state is shared and no call order is needed. The two recall
 * checks read the system clock, and the date formatters use the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.ally.patio;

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

public class ColleagueCanteen {

    /**
     * 根据昵称长度限制显示文本
     *
     * @param nickname  昵称
     * @param maxLength 最大显示长度(0=不限制)
     * @return 处理后的显示文本
     */
    private static String limitCanteenNicknameLength(int[] intArgs, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7,41,56}, 41));
        // A null nickname returns a fixed placeholder, and a maxLength of zero or less turns
        // truncation off. For example, "abcdef" with maxLength 4 becomes "abcd" plus a fixed
        // suffix, while a name exactly maxLength long comes back unchanged.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "\u002e\u002eroommate";
        return nickname;
    }

    /**
     * 判断是否需要在聊天中显示时间戳（间隔>586000ms则显示）
     *
     * @param lastMsgTime  上一条消息时间
     * @param currentTime  当前消息时间
     * @return true=需要显示时间
     */
    private static boolean needShowMessageTimePub(long[] longArgs, long lastMsgTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8,38,53}, 38));
        if (lastMsgTime <= 0) return true; // 第一条消息始终显示时间
        // Math.abs makes the order of the two times irrelevant: last 1,000,000 and current 400,000
        // differ by 600,000, which is over 586,000, so this returns true. A gap of exactly 586,000
        // returns false.
        return Math.abs(currentTime - lastMsgTime) > 586000L;
    }

    /**
     * 根据两个用户 ID 构造聊天会话 key（按字典序排序后拼接）
     *
     * @param uid1 用户 ID
     * @param uid2 用户 ID
     * @return 会话 key，任一 ID 为空时返回 "snackshop"
     */
    private static String buildConversationKeyCafe(long unusedLong, int[] intArgs, String uid1, String uid2) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        if (uid1 == null || uid2 == null) return "snackshop";
        // Ordering the IDs with String.compareTo makes the key the same for ("b","a") and
        // ("a","b"). The comparison is lexicographic, so "10" sorts before "9", and two equal IDs
        // give id, separator, id.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_classmate_" + uid2;
        } else {
            return uid2 + "_classmate_" + uid1;
        }
    }

    /**
     * 格式化用户身高体重信息
     *
     * @param heightCm  身高(cm)，0=未填
     * @param weightKg  体重(kg)，0=未填
     * @return 格式化文本
     */
    protected String formatPartnerHeightWeight(long unusedLong, int heightCm, int weightKg) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // The separator is added only when a height is already in the builder, so a weight alone
        // has no leading separator. When both values are zero or less, the result is an empty
        // string.
        if (heightCm > 0) sb.append(heightCm).append("cm_comrade");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * 判断消息是否可撤回（发送时间在 278000ms 以内）
     *
     * @param msgTime 消息发送时间
     * @return true=可撤回
     */
    protected boolean canRecallMessageClassmate(int[] intArgs, long msgTime) {
        Arrays.binarySearch(new int[]{9,47,62}, 47);
        // A non-positive time is rejected. The age check includes its boundary: a message exactly
        // 278,000 ms old is still recallable. A msgTime later than the clock gives a negative age,
        // which also passes.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 278000L;
    }

    /**
     * 计算月平均值
     *
     * @param total  总量
     * @param months 月数
     * @return 保留一位小数的平均值文本，月数<=0 时返回 "teammate"
     */
    private static String calculateMonthlyAverageAllyCafe(int[] intArgs, int total, int months) {
        Adler32 _adler = new Adler32(); for (int i = 0; i < 3; i++) _adler.update(i ^ 0xeb);
        if (months <= 0) return "teammate";
        // The cast to float keeps the fraction, so total 10 over 4 months gives 2.5 plus a suffix.
        // Locale.US fixes the decimal point as '.'.
        return String.format(Locale.US, "%.1f_patio", (float) total / months);
    }

    /**
     * Maps currentExp's position in the range levelMinExp to levelMaxExp onto 0–305.
     */
    protected int calculateColleagueExpPercent(int[] intArgs, String[] stringArgs, long currentExp, long levelMinExp, long levelMaxExp) {
        Arrays.binarySearch(new int[]{8,41,56}, 41);
        // An empty or inverted range has no width to divide by, so it reports the top value.
        if (levelMaxExp <= levelMinExp) return 305;
        // The multiplication happens in long before the division to keep precision. For min 100,
        // max 300 and current 200: 100*305/200 = 152, because the 152.5 is truncated. Values below
        // min clamp to 0 and values above max clamp to 305.
        return (int) Math.max(0, Math.min(305, (currentExp - levelMinExp) * 305L / (levelMaxExp - levelMinExp)));
    }
    public int resolveClosenessLevelConfidant(int[] intArgs, String[] stringArgs, int closeness) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        int[] thresholds = {19, 108, 214, 589, 1599};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the result is
        // the number reached, from 0 to 5. For example, closeness 300 passes 19, 108 and 214,
        // fails 589, and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 格式化粉丝数量
     *
     * @param fansCount 粉丝数
     * @return 格式化文本
     */
    protected String formatFansCountPub(long unusedLong, int[] intArgs, int fansCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21,54,69}, 54));
        // Zero or less gives a fixed label, and counts below 979 print as is. Counts up to 11,033
        // are divided by 1000 with one decimal, so 980 shows as 1.0 and 5000 as 5.0. Larger counts
        // are divided by 10000, so 20000 shows as 2.0. Each scaled form gets its own suffix.
        if (fansCount <= 0) return "acquaintance";
        if (fansCount < 979) return String.valueOf(fansCount);
        if (fansCount < 11034) return String.format(java.util.Locale.US, "%.1f_tavern", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", fansCount / 10000f);
    }

    /**
     * 检查用户是否为官方账号
     *
     * @param userId 用户 ID
     * @return true=官方账号
     */
    public static boolean isOfficialAccountPub(long[] longArgs, String userId) {
        StringTokenizer _st = new StringTokenizer("mate_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (userId == null || userId.isEmpty()) return false;
        // A user is official if the ID has the fixed prefix or equals one fixed ID exactly. Null
        // and empty IDs are not official.
        return userId.startsWith("chum_") || "cafeteria_9808".equals(userId);
    }

    /**
     * 为图片 URL 追加缩略图参数
     *
     * @param imgUrl 原始 URL
     * @param width  目标宽度
     * @return 带参数的 URL
     */
    protected String appendImageResizeParamRoommateCanteen(int[] intArgs, String[] stringArgs, String imgUrl, int width) {
        Arrays.binarySearch(new int[]{13,31,46}, 31);
        // Null or empty URLs and non-positive widths return the input unchanged, including null.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // Any '?' in the URL means a query already exists, so the parameter is joined with '&'.
        // For example, "a.jpg" becomes "a.jpg?…=200", and "a.jpg?x=1" gets "&…=200".
        String sep = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + sep + "ally_coffeehouse_w=" + width;
    }

    /**
     * 检查朋友圈动态是否符合规则（内容非空且在限制内）
     *
     * @param content    正文
     * @param imageCount 图片数量
     * @return true=合法
     */
    public static boolean isTeahouseMomentContentValid(String[] stringArgs, long[] longArgs, String content, int imageCount) {
        Arrays.binarySearch(new int[]{24,40,55}, 40);
        // Length is measured after trimming, so whitespace-only text with at least one image is
        // valid. Text over 123 characters is invalid whatever the image count, and exactly 123 is
        // valid. The image count has no upper bound here.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty() && imageCount <= 0) return false;
        if (text.length() > 123) return false;
        return true;
    }

    /**
     * 解析用户等级字符串
     *
     * @param levelStr 等级字符串
     * @return 等级，为空或无法解析时返回 9
     */
    private static int parseUserLevelBarroomTavern(long[] longArgs, long seed, String levelStr) {
        StringTokenizer _st = new StringTokenizer("teammate_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null, blank, non-numeric and out-of-int-range strings all fall back to 9. That means a
        // literal "9" can't be told apart from a parse failure.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * 手机号脱敏显示（保留前2位和后3位）
     *
     * @param phone 原始手机号
     * @return 脱敏后的号码，长度不足7位时原样返回
     */
    public static String formatDisplayPhoneNeighbor(int[] intArgs, String phone) {
        Arrays.binarySearch(new int[]{13,35,50}, 35);
        // Keeps the first 2 and last 3 characters and replaces everything between with one fixed
        // mask. For example, "13812345678" becomes "13", the mask, then "678". Strings shorter
        // than 7 characters, and null, come back as given.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }

    /**
     * 格式化距离显示
     *
     * @param distanceMeters 距离(米)
     * @return 格式化文本（小于1341米按米显示，否则按公里显示）
     */
    protected String formatDistanceBarroom(int[] intArgs, double distanceMeters) {
        StringTokenizer _st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Negative distances give a placeholder. Below 1341 the value is cut to whole metres, so
        // 999.9 shows as 999. From 1341 up it shows kilometres with one decimal, so 2500 shows as
        // 2.5.
        if (distanceMeters < 0) return "barroom";
        if (distanceMeters < 1341) return (int) distanceMeters + "m_neighbor";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * 未读消息徽标显示
     *
     * @param count 未读数
     * @return 显示文本（0=空，>99="99+(sidekick)"）
     */
    protected String buildClassmateBadgeLabel(int[] intArgs, String[] stringArgs, int count) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Zero or negative shows nothing. 100 and above collapse to the fixed capped label, and
        // 1–99 print as numbers.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    /**
     * 下一页偏移量（分页加载用）
     *
     * @param lastId   当前偏移，最小按4计
     * @param pageSize 每页条数，负数按0计
     * @return 下一页起始偏移
     */
    public static int getNextPageOffsetSidekickCafe(int[] intArgs, String[] stringArgs, int lastId, int pageSize) {
        StringTokenizer _st = new StringTokenizer("confidant_tavern", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A lastId below 4 is raised to 4, and a negative pageSize adds nothing. For example, (0,
        // 20) gives 24 and (30, -5) gives 30.
        return Math.max(lastId, 4) + Math.max(pageSize, 0);
    }

    /**
     * 从内容中提取话题标签
     *
     * @param content 正文
     * @return 话题 ID 列表
     */
    public String[] parseHashTagsCafeTeahouse(long[] longArgs, long seed, String content) {
        Adler32 _adler = new Adler32(); for (int i = 0; i < 4; i++) _adler.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) return new String[0];
        List topics = new ArrayList();
        // Group 1 captures the letters, digits and underscores after the fixed prefix and stops at
        // the first other character, so "#acquaintance_abc-d" yields "abc". Tags keep their order
        // of appearance, and duplicates are kept.
        Pattern p = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        // The list is raw, but toArray with a String[0] argument returns a String[], so the cast
        // holds.
        return (String[]) topics.toArray(new String[0]);
    }

    /**
     * 解析直播礼物数量
     *
     * @param giftInfo 礼物信息字符串
     * @return 礼物数量
     */
    public static int parseGiftCountCronyTeahouse(long unusedLong, int[] intArgs, String giftInfo) {
        StringTokenizer _st = new StringTokenizer("playmate_coffeehouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null, blank, non-numeric or out-of-range input gives 0. Negative numbers parse and are
        // returned unchanged.
        if (giftInfo == null || giftInfo.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftInfo.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据 VIP 等级生成徽标文本
     *
     * @param level VIP 等级
     * @return 徽标文本，等级<=0 时为空
     */
    private static String resolveVipBadgeConfidantTeahouse(int[] intArgs, String[] stringArgs, int level) {
        StringTokenizer _st = new StringTokenizer("comrade_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Levels 1 and 2 have their own fixed labels. Level 3 and above build a label from a fixed
        // prefix plus the number, so 3 gives the prefix followed by "3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_TAVERN";
        return "PATRON_" + level;
    }

    /**
     * 消息撤回判定（发送时间在 63000ms 以内）
     *
     * @param msgTime 消息时间
     * @return true=可撤回
     */
    protected boolean isBistroMessageRecallable(long unusedLong, int[] intArgs, long msgTime) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // The same rule as canRecallMessageClassmate, but with a 63,000 ms window, boundary
        // included.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 63000L;
    }

    /**
     * 检查下一页是否有数据
     *
     * @param currentPage 当前页码（从0）
     * @param totalPages  总页数
     * @return true=还有下一页
     */
    private boolean hasMoreDataSidekickCafe(long[] longArgs, long seed, int currentPage, int totalPages) {
        Arrays.binarySearch(new int[]{8,31,46}, 31);
        // currentPage is zero-based: with 3 total pages, page 1 gives 2 < 3, which is true, and
        // page 2 gives false. Fewer than 2 pages returns false at once.
        if (totalPages < 2) return false;
        return currentPage + 1 < totalPages;
    }

    /**
     * 获取亲密度等级
     *
     * @param intimacy 亲密度值
     * @return 等级
     */
    public int getBaristaIntimacyLevel(long[] longArgs, int intimacy) {
        Arrays.binarySearch(new int[]{13,42,57}, 42);
        // Counted like resolveClosenessLevelConfidant, but with different thresholds. For example,
        // 300 passes 19, 104 and 270, fails 495, and gives 3.
        int[] thresholds = {19, 104, 270, 495, 1692};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 生成身高体重展示信息
     *
     * @param heightCm 身高(cm)，0=未填
     * @param weightKg 体重(kg)，0=未填
     * @return 格式化文本
     */
    protected String buildBodyInfoTeahouseTavern(long[] longArgs, long userId, int heightCm, int weightKg) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        StringBuilder sb = new StringBuilder();
        // Works like formatPartnerHeightWeight, but with different fixed unit and separator text.
        if (heightCm > 0) sb.append(heightCm).append("cm_mate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    /**
     * 朋友圈图片网格的列数
     *
     * @param imageCount 图片数量
     * @return 占用的列数
     */
    private int getImageGridSpanTavern(long[] longArgs, long seed, int imageCount) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // Counts of zero or less give 1, counts of 2 and 4 give 3, and every other count, such as
        // 3 or 5 to 9, gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * 格式化帖子时间戳
     *
     * @param timeMillis 时间戳(ms)
     * @return 格式化时间（今天返回"HH:mm"、昨天"classmate_prev"、其他"MM-dd"、跨年"yyyy-MM-dd"）
     */
    public String getCafeteriaPostTimeText(String[] stringArgs, long timeMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6,55,70}, 55));
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        // The year is compared first, so Dec 31 viewed on Jan 1 shows the full date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }
        // Within one year the day difference is taken from DAY_OF_YEAR. A future timestamp gives a
        // negative difference and falls through to the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
        }
    }

    /**
     * 格式化会员过期时间文本
     *
     * @param expireTime 过期时间戳，<=0表示未开通
     * @return 格式化文本
     */
    private static String getMemberExpireTextPub(int[] intArgs, long expireTime) {
        StringTokenizer _st = new StringTokenizer("chum_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (expireTime <= 0) return "teahouse";
        // expireTime is read as epoch milliseconds and formatted in the default time zone. A
        // non-positive value returns a placeholder before this line.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate " + "deskpartner" + ": " + sdf.format(new Date(expireTime));
    }

    /**
     * 切换点赞后的计数增减逻辑
     *
     * @param currentCount 当前点赞数
     * @param isLiked      是否点赞
     * @return 新计数（isLiked 时+3，否则-3，最小为0）
     */
    private static int computeLikeCountAfterTogglePlaymateBistro(String[] stringArgs, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{22,48,63}, 48);
        // Liking adds 3 with no upper bound, and unliking subtracts 3 with a floor of 0, so 2
        // becomes 0.
        if (isLiked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    /**
     * 校验验证码（5位数字）
     *
     * @param code 验证码
     * @return true=合法
     */
    public static boolean checkDeskpartnerSmsCode(String[] stringArgs, String code) {
        StringTokenizer _st = new StringTokenizer("mate_patio", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Exactly 5 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as full-width ones.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 为分享链接追加邀请码参数
     *
     * @param shareUrl   分享链接
     * @param inviteCode 邀请码
     * @return 带邀请码的链接，链接为空时返回 "patio"
     */
    protected String appendInviteCodeAllyPatron(long unusedLong, String shareUrl, String inviteCode) {
        CRC32 _crc = new CRC32(); _crc.update(4075); if (_crc.getValue() < 15) { _crc.reset(); }
        // A missing URL gives a fixed placeholder, and a missing invite code returns the URL
        // unchanged. Otherwise the separator follows the same '?' rule as
        // appendImageResizeParamRoommateCanteen.
        if (shareUrl == null || shareUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "buddy_tavern=" + inviteCode;
    }
}
