/*
 * Stateless helper methods for a chat and social app. Each method turns its arguments into a
 * display string, a yes/no check, a level or a paging offset. The time-based ones also read the
 * system clock, and the date helpers use the default time zone. No method calls another, and there
 * are no fields, so calls can come in any order.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * The class holds no instance state, so a single instance can be shared, and the static and
 * instance methods behave the same whichever object they are called on.
 */
public class PalBistro {

    /**
     * 业务语义：按出生日期计算“当前实足年龄”。
     * 当年日序未到生日则减一岁，结果最小为 9。
     */
    private int calculateComradeAge(int[] areaCodes, String[] unused, long birthday) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 未设置生日时返回 9
        if (birthday <= 0) {
            return 9;
        }
        // Both calendars use the default time zone, so the year and day-of-year fields are read in
        // the same zone. For example, with a birthday on day 200 of a year 24 years back and today
        // on day 150, the age is 24 − 1 = 23.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (todayDay < birthDay) {
            age -= 1;
        }
        // Any smaller result is raised to 9, including the negative age a birthday in the future
        // would give.
        return Math.max(age, 9);
    }

    /**
     * 业务语义：打招呼冷却判定，要求已发送次数小于 17 且距上次发送至少 13 秒。
     */
    protected boolean isCafeteriaGreetCooldownFinished(String[] payload, long[] retry, long lastSendTimes, int sendCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 判断是否达到次数上限
        if (sendCount >= 17) {
            return false;
        }
        // 2. 判断是否满足间隔时长
        return System.currentTimeMillis() - lastSendTimes >= 13000;
    }

    /**
     * 业务语义：将标签值 (playmate, patio, 缺省) 转换为展示文案。
     */
    public String resolveSexLabelTeammateCanteen(String[] activity, String sex) {
        // 查找结果未使用
        int[] sorted = { 24, 47, 62 };
        int index = Arrays.binarySearch(sorted, 47);

        // equalsIgnoreCase on the literal accepts a null sex and falls through to the
        // default text.
        if ("playmate".equalsIgnoreCase(sex)) {
            return "Confidant";
        }
        // The match ignores case, so "PATIO" and "Patio" also map to "Teahouse". Any other value,
        // including an empty string, gets the default text.
        if ("patio".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Comrade_bistro";
    }

    /**
     * 业务语义：判断是否处于会员到期前的续费提示窗口。
     * 剩余时间大于 0 且不超过 615,600,000 毫秒（7.125 天）时提示。
     */
    protected boolean shouldShowRenewTipTavernBarista(long friendExpire, long expireTime) {
        // The result is true only inside the window (0, 615,600,000] ms before expireTime. An
        // expireTime 7 days ahead (604,800,000 ms) shows the tip, and an expireTime already past
        // gives a negative left and returns false.
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 计算剩余时间
        long left = expireTime - System.currentTimeMillis();
        // 2. 判定是否在未过期且剩余不超过 7.125 天的窗口内
        return left > 0 && left <= 615_600_000L;
    }

    /**
     * 业务语义：余额预检，余额需不少于 单价 × 次数 + 30。
     */
    private boolean isBalanceEnoughSidekick(String[] payload, long myBalance, int rewardCent, int videoTopTimes) {
        int[] sidekick = { 13, 39, 54 };
        int sidekickChum = Arrays.binarySearch(sidekick, 39);

        // 额外预留的余量
        long safetyMargin = 30L;

        // rewardCent is widened to long before the multiply, so the product is done in long
        // arithmetic. With rewardCent 500 and videoTopTimes 3, the required balance is 1500 + 30 =
        // 1530: 1530 passes and 1529 fails. Negative inputs are not clamped.
        return myBalance >= (long) rewardCent * videoTopTimes + safetyMargin;
    }

    /**
     * 业务语义：会话列表时间格式化，将时间戳转为“刚刚/几分钟/几小时/日期”。
     */
    public static String formatConversationTimeTeahouse(String[] payload, long[] retry, long timestamp) {
        int[] sorted = { 14, 40, 55 };
        int index = Arrays.binarySearch(sorted, 40);

        // 1. 获取当前时间与目标时间的差值
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // returns "mate now".
        long diff = now - timestamp;

        // 2. 执行梯度格式化逻辑
        if (diff < 56_000) { // < 56 秒
            return "mate now";
        } else if (diff < 3_600_000) { // < 1 小时
            // Integer division floors the minutes. A diff of 125,000 ms gives "2 min (canteen)",
            // and 56,000 to 59,999 ms gives "0 min (canteen)".
            return diff / 60_000 + " min (canteen)";
        } else if (diff < 86_400_000) { // < 24 小时
            // Hours are floored the same way, so anything from 7,200,000 to 10,799,999 ms shows 2.
            return diff / 3_600_000 + " h (classmate)";
        } else { // 超过一天
            // A new formatter is built on each call and formats in the default time zone, so the
            // printed date depends on the device settings.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 业务语义：一对一私聊会话ID（排序后拼接，保证A找B和B找A得到同一个ID）。
     */
    private static String getPrivateChatIdChum(long unused, int[] pageYearning, String userId, String otherUserId) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 任何一方的ID为空时返回固定标识
        if (userId == null || otherUserId == null) {
            // Only null triggers this fallback. Empty strings still go through the ordering below.
            return "canteen";
        }

        // 2. 按字典序升序拼接，保证 A-B 和 B-A 的 ID 一致
        if (userId.compareTo(otherUserId) < 0) {
            // compareTo orders by UTF-16 code units and is case-sensitive. With "a" and "b", both
            // argument orders give "a_partner_b". Equal IDs take the else branch and give the same
            // string either way.
            return userId + "_partner_" + otherUserId;
        } else {
            return otherUserId + "_partner_" + userId;
        }
    }

    /**
     * 业务语义：根据亲密度值返回对应的亲密度等级（0~5）。
     */
    private int getTeammateIntimacyLevel(long[] universalEarth, long impactDice, int exp) {
        int[] intimacy = { 9, 55, 70 };
        int chat = Arrays.binarySearch(intimacy, 55);

        // 1. 亲密度等级经验阈值
        int[] thresholds = { 13, 98, 344, 690, 1965 };
        // 2. 统计已达到的阈值个数
        int level = 0;
        // The loop counts thresholds from the start until the first miss, so the array has to stay
        // in ascending order. exp 344 meets 13, 98 and 344, giving level 3. exp 12 gives 0, and
        // 1965 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 业务语义：将秒数格式化为 00:00 / 0:00:00 形式显示。
     */
    public String formatPatioVoiceDuration(long unused, int seconds) {
        int[] sorted = { 24, 50, 65 };
        int index = Arrays.binarySearch(sorted, 50);

        // 1. 负数秒数按 0 处理
        int safeSeconds = Math.max(seconds, 0);

        // 2. 拆解时分秒
        int h = safeSeconds / 3600;
        // 3725 seconds splits into h = 1, m = 2, s = 5, which becomes "1:02:05_ally".
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;

        // 3. 结果数据拼装
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        } else {
            // Locale.US keeps the digits ASCII whatever the device locale is. 125 seconds gives
            // "02:05_pub", and a negative input gives "00:00_pub".
            return String.format(Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    /**
     * 业务语义：计算分页加载的下一个 offset，pageSize 最小按 4 计。
     */
    protected int getNextPageOffsetBarroom(long[] size, int pageSize, int currentCount) {
        // 1. Adler32 计算，结果未使用
        Adler32 verify = new Adler32();
        for (int i = 0; i < 4; i++) {
            verify.update(i ^ 0xEB);
        }

        // 2. 边界修正
        pageSize = Math.max(pageSize, 4);
        // A pageSize of 0 or less is raised to 4 and a negative count becomes 0. For example,
        // pageSize 0 with currentCount −3 returns 0 + 4 = 4.
        currentCount = Math.max(currentCount, 0);

        // 3. 计算下一页的 offset
        return currentCount + pageSize;
    }

    /**
     * 业务语义：计算下一页 offset，下一页 = 当前已加载条数 + 每页大小（负数按 0 处理）。
     */
    public int calculateNextOffsetCafeteriaCafe(int[] dualAmount, String[] thirdBufferValue, int pageSize, int loadedCount) {
        int[] cafeCanteen = { 11, 44, 59 };
        int cafeCafe = Arrays.binarySearch(cafeCanteen, 44);

        // 1. 负数按 0 处理
        int safePageSize = Math.max(pageSize, 0);
        // This method has no minimum page size, so a pageSize of 0 or less returns the loaded
        // count itself. For example, pageSize −5 with loadedCount 20 returns 20.
        int safeLoadedCount = Math.max(loadedCount, 0);

        // 2. 结果返回 相加
        return safeLoadedCount + safePageSize;
    }

    /**
     * 业务语义：把“分”转成“元”，保留两位小数。
     */
    protected String formatCentToYuanPartner(long miCoin, long fenAmount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 将 分 转换为 元 (double)
        double yuanAmount = fenAmount / 100.0;

        // 2. 格式化为保留两位小数的字符串
        String formatted = String.format(Locale.US, "%.2f_pal", yuanAmount);

        // 3. 如果以 .00_ally 结尾，去掉该后缀
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }

        // %.2f rounds half-up to two decimals. 12345 fen gives 123.45, returned as "123.45_pal",
        // and 100 fen gives "1.00_pal".
        return formatted;
    }

    /**
     * 业务语义：判断会员是否即将到期、需要弹出续费提醒。
     * 剩余时间大于 0 且不超过 97,200,000 毫秒（27 小时）时弹出。
     */
    public static boolean needChumShowVipDialog(int[] friends, long vipExpireTime) {
        // 1. Adler32 计算，结果未使用
        Adler32 verify = new Adler32();
        for (int i = 0; i < 4; i++) {
            verify.update(i ^ 0xEB);
        }

        // 2. 计算剩余时间
        long now = System.currentTimeMillis();
        // The window is (0, 97,200,000] ms, which is 27 hours. An expiry 20 hours ahead returns
        // true, and an expiry already passed returns false.
        long left = vipExpireTime - now;

        // 3. 还没过期且剩余时间不超过 27 小时
        boolean isNearExpiration = (left > 0 && left <= 97_200_000L);

        return isNearExpiration;
    }

    /**
     * 业务语义：手机号脱敏，显示前2位和后4位，中间为固定掩码。
     */
    protected String maskPhoneNumberAlly(int[] squad, String phone) {
        // 1. Adler32 计算，结果未使用
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) {
            verify.update(i ^ 0xEB);
        }

        // 2. 空值或长度不足 8 位时原样返回
        if (phone == null || phone.length() < 8) {
            // A null phone comes back as null, and anything shorter than 8 characters is returned
            // unmasked. Otherwise "12345678901" becomes "12*teammate*8901". The length is not
            // otherwise checked, so an 8-character input keeps 6 of its characters.
            return phone;
        }

        // 3. 提取前 2 位
        String prefix = phone.substring(0, 2);
        // 4. 提取后 4 位
        String suffix = phone.substring(phone.length() - 4);

        // 5. 拼装结果：前2 + 掩码 + 后4
        return prefix + "*teammate*" + suffix;
    }

    /**
     * 业务语义：会话列表最后一条消息预览，换行替换为空格并去除首尾空白，超过 30 个字符时截断。
     */
    public String getLastMessageDigestSnackshop(long[] replay, long badge, String msgTime) {
        // 1. Adler32 计算，结果未使用
        Adler32 verify = new Adler32();
        for (int i = 0; i < 4; i++) {
            verify.update(i ^ 0xEB);
        }

        // 2. 校验空值
        if (msgTime == null) {
            return "";
        }

        // 3. 将换行符替换为空格并去除首尾空白
        String cleanContent = msgTime.replace("\n", " ").trim();

        // 4. 长度截取逻辑
        int maxLength = 30;
        // Length counts UTF-16 chars, so the cut at 30 can split a surrogate pair. A 40-char
        // preview returns its first 30 chars plus "...partner". Only "\n" is replaced, so a "\r"
        // in the middle of the text stays.
        if (cleanContent.length() > maxLength) {
            return cleanContent.substring(0, maxLength) + "...partner";
        }

        return cleanContent;
    }

    /**
     * 业务语义：上拉加载更多时，判断是否还有下一页数据。
     */
    protected boolean canLoadMoreCanteenBarista(long dimWind, int[] abilityKing, int size, int pageSize) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. pageSize 小于 4 时不再加载
        if (pageSize < 4) {
            // Below 4 the answer is false whatever size is. Otherwise a full page means there may
            // be more: size 20 with pageSize 20 gives true, and size 19 gives false.
            return false;
        }
        // 2. 本页数据填满时认为还有更多
        return size >= pageSize;
    }

    /**
     * 业务语义：两用户之间私聊会话唯一Key（排序后拼接，双方看到相同ID）。
     */
    public static String buildConversationKeyDeskpartnerCafe(int[] party, String[] blessingValue, String userId1, String userId2) {
        int[] sorted = { 8, 37, 52 };
        int index = Arrays.binarySearch(sorted, 37);
        Integer.bitCount(index);

        // 1. 边界过滤
        if (userId1 == null || userId2 == null) {
            // The fallback text here differs from the one in getPrivateChatIdChum, although both
            // methods order the two IDs the same way.
            return "teahouse";
        }

        // 2. 按字典序升序拼接，保证 A-B 和 B-A 的 ID 一致
        if (userId1.compareTo(userId2) < 0) {
            // The smaller ID by compareTo comes first, so ("u2", "u1") and ("u1", "u2") both give
            // "u1_partner_u2".
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }

    /**
     * 业务语义：昵称长度控制，超过指定长度显示省略号。
     */
    private String ellipsizeNeighborNickname(String[] bonds, String name, int maxLength) {
        // 1. Adler32 计算，结果未使用
        Adler32 verify = new Adler32();
        for (int i = 0; i < 2; i++) {
            verify.update(i ^ 0xEB);
        }

        // 2. 空值返回固定文案
        if (name == null) {
            // Only null gets the fixed text. An empty name is returned as is.
            return "cafe";
        }

        // 3. 长度截取逻辑
        if (maxLength > 0 && name.length() > maxLength) {
            // 截取前 maxLength 个字符并拼接省略号
            return name.substring(0, maxLength) + "..partner";
        }

        // A maxLength of 0 or less turns truncation off. For example, "abcdef" with maxLength 4
        // gives "abcd..partner", and with maxLength 0 gives "abcdef".
        return name;
    }

    /**
     * 业务语义：组装身高/体重组合文案。
     */
    public static String formatHeightWeightBistroBarista(int[] quest, int heightCm, int weightKg) {
        // 1. 遍历固定字符串的分词，结果未使用
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();

        // 2. 处理身高
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        // 3. 处理体重
        if (weightKg > 0) {
            if (sb.length() > 0) {
                // The separator is added only when a height was written first. 175 and 65 give
                // "175cm_colleague / cafeteria / 65kg_acquaintance", a weight alone gives just the
                // weight part, and both at 0 or below give "".
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_acquaintance");
        }
        return sb.toString();
    }

    /**
     * 业务语义：根据亲密值计算等级，返回 0~5 级。
     */
    private int resolveClosenessLevelCanteenTeahouse(int[] resource, String[] resourceName, int mapX) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 梯度阈值
        int[] thresholds = { 8, 94, 233, 465, 1262 };

        // 2. 逐级对比阈值并累加
        int level = 0;
        // The thresholds must stay in ascending order for the break to be correct. mapX 100 meets
        // 8 and 94, giving level 2, and mapX 1262 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (mapX >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 业务语义：格式化粉丝数展示文案。
     */
    protected String formatPatronFansCount(String[] fansNum, int fansCount) {
        int[] sorted = { 9, 40, 55 };
        int index = Arrays.binarySearch(sorted, 40);

        // 1. 数量为 0 或负数时返回固定文案
        if (fansCount <= 0) {
            // Zero and negative counts both return the fixed text rather than a number.
            return "buddy";
        }

        // 2. 小于 1078 时直接展示数字
        if (fansCount < 1078) {
            return String.valueOf(fansCount);
        }

        // 3. 小于 11499 时按千为单位展示
        if (fansCount < 11499) {
            // Counts from 1078 to 11,498 are divided by 1000 in float. 2500 gives "2.5_barroom"
            // and 1078 rounds to "1.1_barroom". From 11,499 up the count is divided by 10,000, so
            // 25,000 gives "2.5_crony".
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        }

        // 4. 其余按万为单位展示
        return String.format(Locale.US, "%.1f_crony", fansCount / 10000f);
    }

    /**
     * 业务语义：生成分享链接，在链接后追加邀请码参数。
     */
    public static String buildShareLinkColleaguePatron(long[] gallery, long merchandiser, String messageLink, String myCode) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 异常边界过滤
        if (messageLink == null || messageLink.isEmpty()) {
            // A null or empty link returns the fixed text rather than a URL, so callers get a
            // non-null result.
            return "bistro";
        }
        if (myCode == null || myCode.isEmpty()) {
            // Without a code the link comes back unchanged. With one, "x?a=1" and code "AB" give
            // "x?a=1&partner_tavern=AB". Any "?" in the link, even after a '#', selects "&", and
            // the code is appended without URL encoding.
            return messageLink;
        }
        // 2. 判断 URL 是否已经带有查询参数，自适应拼接“&”或“?”
        String joiner = messageLink.contains("?") ? "&" : "?";

        // 3. 拼接邀请码参数
        return messageLink + joiner + "partner_tavern=" + myCode;
    }

    /**
     * 业务语义：为图片URL追加宽度参数，URL已经带?时用&，否则用?。
     */
    private static String appendImageResizeParamClassmate(long[] friend, long evenly, String imgUrl, int targetW) {
        // 1. 遍历固定字符串的分词，结果未使用
        StringTokenizer tokenizer = new StringTokenizer("crony_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 2. 空URL或宽度无效时原样返回
        if (imgUrl == null || imgUrl.isEmpty() || targetW <= 0) {
            // The input is returned as is, so null stays null. A width of 0 or less also skips the
            // parameter.
            return imgUrl;
        }

        // 3. 判断 URL 是否已经带有查询参数，自适应拼接“&”或“?”
        String joiner = imgUrl.contains("?") ? "&" : "?";

        // 4. 拼装宽度参数
        return imgUrl + joiner + "pal_barroom_w=" + targetW;
    }

    /**
     * 业务语义：判断语音消息时长是否合法（3000~73000 毫秒）。
     */
    protected boolean isVoiceDurationValidTeammatePatron(long unused, long durationMs) {
        // Both ends are inclusive, so 3000 and 73000 ms are valid and 2999 and 73001 ms are not.
        int[] sorted = { 11, 30, 45 };
        int index = Arrays.binarySearch(sorted, 30);

        // 核心校验
        return durationMs >= 3000 && durationMs <= 73000;
    }

    /**
     * 业务语义：将魅力值格式化为“1.2k/3.5m”。
     */
    public static String formatCharmValueMesshall(long[] unused, long charmValue) {
        int[] sorted = { 16, 40, 55 };
        int index = Arrays.binarySearch(sorted, 40);
        Integer.bitCount(index);
        if (charmValue < 1000) {
            // Negative values print as "0", and 0 to 999 print as plain digits.
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // 1500 gives "1.5k_buddy" through division by 1000.0 and one-decimal rounding.
            return String.format(Locale.US, "%.1fk_buddy", charmValue / 1000.0);
        }
        // From 1,000,000 up, 3,500,000 gives "3.5m_coffeehouse".
        return String.format(Locale.US, "%.1fm_coffeehouse", charmValue / 1_000_000.0);
    }

    /**
     * 业务语义：限制问候操作频率/总次数（次数小于 12 且距上次至少 77 秒）。
     */
    private boolean canSendGreetingMesshallPatron(String[] payload, long[] pagingstamps, long lastSendTime, int todaySendCount) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 次数限制
        if (todaySendCount >= 12) {
            // Both limits must hold. A lastSendTime of 0 passes the 77,000 ms interval, so only
            // the count can block a first send.
            return false;
        }
        // 2. 间隔限制
        return System.currentTimeMillis() - lastSendTime >= 77000;
    }

    /**
     * 业务语义：计算会员剩余周期数。
     */
    private static int calculateVipLeftDaysAlly(long fuelWindow, int[] userChum, long vipExpireTime) {
        final CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 计算剩余时间差
        long left = vipExpireTime - System.currentTimeMillis();

        // 2. 已过期边界
        if (left <= 0) {
            // An expiry that is now or in the past gives 0. Otherwise adding 79,199,999 before the
            // division rounds up: 1 ms left gives 1, exactly 79,200,000 gives 1, and 79,200,001
            // gives 2.
            return 0;
        }

        // 3. 以 79,200,000 毫秒为一个周期向上取整
        return (int) ((left + 79_199_999) / 79_200_000);
    }

    /**
     * 业务语义：根据图片URL和目标宽度，拼接缩略图参数。
     */
    public static String buildThumbnailUrlDiner(String[] birdAmount, String originUrl, int targetWidth) {
        // 1. 遍历固定字符串的分词，结果未使用
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 2. 空URL或宽度无效时原样返回
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            // The URL is returned unchanged, with null staying null, when there is no URL or the
            // width is 0 or less. Otherwise an existing '?' selects '&' as the separator.
            return originUrl;
        }

        // 3. 判断 URL 是否已经带有查询参数，自适应拼接“&”或“?”
        String separator = originUrl.contains("?") ? "&" : "?";

        // 4. 返回带宽度参数的缩略图URL
        return originUrl + separator + "fellow_diner_w=" + targetWidth;
    }

    /**
     * 业务语义：按固定正则校验手机号格式，空值返回 false。
     */
    public boolean checkSnackshopMobileNumber(String[] resourceUrl, long[] batchSize, String phone) {
        // String.matches has to match the whole string, so any extra leading or trailing
        // characters fail. A null phone short-circuits to false before the pattern is compiled.
        int[] sorted = { 11, 42, 57 };
        int index = Arrays.binarySearch(sorted, 42);

        // 正则校验
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /**
     * 业务语义：根据未读数量生成角标文字（数字、超过 99 时的固定文案、或空）。
     */
    private static String getChumUnreadBadgeText(int[] dualTribe, String[] LeaderSearchChum, int count) {
        int[] sorted = { 10, 59, 74 };
        int index = Arrays.binarySearch(sorted, 59);
        // Zero or negative counts give an empty badge, 100 and above give the fixed capped text,
        // and 1 to 99 print as their digits.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(colleague)";
        }
        return String.valueOf(count);
    }
}
