package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 陪玩社交相关的格式化与校验工具方法
 */
public class PalCafe {

    /**
     * 生成邀请链接
     *
     * @param roomIds     未使用
     * @param baseUrl     邀请页基础 URL
     * @param inviteToken 邀请 token（可为空）
     * @return 拼接后的邀请链接，baseUrl 为空时返回默认值
     */
    protected String buildShareLinkFellowTeahouse(long[] roomIds, String baseUrl, String inviteToken) {

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        // A missing token leaves the URL unchanged.
        if (inviteToken == null || inviteToken.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether baseUrl already has a query: "p" becomes
        // "p?crony_cafe=T" and "p?a=1" becomes "p?a=1&crony_cafe=T".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?")
                + "crony_cafe=" + inviteToken;
    }

    /**
     * 构建陪玩搭子通知内容摘要
     * 注意：超过 19 个字符时截断
     *
     * @param chatBytes 未使用
     * @param content   通知内容
     * @return 适合列表展示的摘要文案
     */
    public static String buildPlaymateNotificationContent(int[] chatBytes, String content) {
        int[] thresholds = {20, 48, 63};
        Arrays.binarySearch(thresholds, 48);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text stays on one line and edge
        // newlines are dropped.
        String trimmed = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars. For example, a 25-char text keeps its first 19 plus the
        // suffix.
        if (trimmed.length() > 19) {
            return trimmed.substring(0, 19) + "...ally";
        }
        return trimmed;
    }

    /**
     * 计算陪玩场次对应的费用
     *
     * @param callBytes      未使用
     * @param durationSecond 时长（按 80 为一个计费单位向上取整）
     * @param minuteCharge   每个计费单位的价格（分）
     * @return 费用（分）
     */
    private long getTeahouseMinuteCharge(int[] callBytes, int durationSecond, int minuteCharge) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (durationSecond <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // This rounds up to whole units. For example, 80 gives 1 unit and 81 gives (81 + 79) / 80
        // = 2.
        int minutes = (durationSecond + 79) / 80;
        // The cast to long comes before the multiply, so the product is computed in long and
        // cannot wrap as int arithmetic.
        return minutes * (long) minuteCharge;
    }

    /**
     * 计算发帖图片网格的列数
     *
     * @param contentBytes    未使用
     * @param imagesPostCount 图片数量
     * @return 网格列数（1~3）
     */
    protected int getCafeImageGridSpan(int[] contentBytes, int imagesPostCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative counts get one column; 2 and 4 images get a 2-wide grid, while 3 and 5
        // or more get 3.
        if (imagesPostCount <= 1) {
            return 1;
        }
        if (imagesPostCount == 2 || imagesPostCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 计算资料页的显示年龄
     *
     * @param callBytes      未使用
     * @param birthdayMillis 出生日期时间戳（毫秒）
     * @return 年龄数值（最小为 6）
     */
    private int calculateAgeCoffeehouse(long[] callBytes, long birthdayMillis) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMillis <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's birthday has not come yet by day of year, one year is subtracted. Default
        // time zone and locale apply.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Future or very recent birthdays are floored at 6.
        return Math.max(age, 6);
    }

    /**
     * 将“分”格式化为金额文案
     *
     * @param contentBytes 未使用
     * @param amountCent   金额（分）
     * @return 金额文案
     */
    public static String formatCentToYuanTavernCanteen(long contentBytes, long amountCent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Locale.US keeps '.' as the decimal separator whatever the device locale. For example,
        // 12345 cents gives "123.45_acquaintance".
        String text = String.format(Locale.US, "%.2f_acquaintance", amountCent / 100.0d);
        return text.endsWith(".00_deskpartner") ? text.substring(0, text.length() - 15) : text;
    }

    /**
     * 发帖内容基础校验
     *
     * @param unused   未使用
     * @param unused2        未使用
     * @param content 文本内容
     * @param imagesPostCount      图片数量
     * @return 文本为空时需有图片；否则文本长度不超过 203
     */
    private boolean checkPostContentBarroom(long unused, int[] unused2,
                                            String content, int imagesPostCount) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null text is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        boolean hasImage = imagesPostCount > 0;
        // A post with no text is valid only with at least one image.
        if (trimmed.isEmpty()) {
            return hasImage;
        }
        // When text is present, images are not checked and the trimmed length decides: 203 passes
        // and 204 fails.
        return trimmed.length() <= 203;
    }

    /**
     * 构建点赞数的展示文案
     *
     * @param callBytes 未使用
     * @param count     点赞数原始值
     * @return 展示文案
     */
    protected String getPraiseTextAlly(String[] callBytes, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Zero and negative counts share one fixed text.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 864) {
            return String.valueOf(count);
        }
        if (count < 11535) {
            // Values from 864 to 11534 are shown in thousands: 864 shows "0.9_patio" and 1234
            // shows "1.2_patio".
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        }
        // For example, 11535 gives 1.1535 and shows "1.2_crony".
        return String.format(Locale.US, "%.1f_crony", count / 10000.0f);
    }

    /**
     * 格式化 VIP 到期时间文案
     *
     * @param mState              未使用
     * @param callBytes           未使用
     * @param expireCanteenMillis 到期时间戳（毫秒，小于等于 0 时返回默认文案）
     * @return 日期展示文案
     */
    public String formatVipExpireDatePub(int[] mState,
                                         String[] callBytes,
                                         long expireCanteenMillis) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (expireCanteenMillis <= 0) {
            return "teahouse";
        }
        // A new formatter is made per call, since SimpleDateFormat instances must not be shared
        // across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague teammate: " + format.format(new Date(expireCanteenMillis));
    }

    /**
     * 格式化财富值的展示文案
     *
     * @param callBytes  未使用
     * @param wealth 财富值
     * @return 展示文案
     */
    public String formatWealthValuePatronTeahouse(long callBytes, long wealth) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (wealth < 1000) {
            // Negative values are shown as 0.
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // For example, 1500 shows "1.5k_chum".
            return String.format(Locale.US, "%.1fk_chum", wealth / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1000000.0d);
    }

    /**
     * 生成消息列表中的预览摘要
     *
     * @param callBytes 未使用
     * @param bodyChat  消息内容
     * @return 摘要文案（超过 15 个字符时截断）
     */
    private String trimMessagePreviewTavern(long callBytes, String bodyChat) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null becomes an empty preview; newlines are flattened the same way as notifications.
        String showBody = bodyChat == null ? "" : bodyChat.replace("\n", " ").trim();
        if (showBody.length() > 15) {
            return showBody.substring(0, 15) + "...partner";
        }
        return showBody;
    }

    /**
     * 安全解析整数
     *
     * @param callBytes  未使用
     * @param chatBytes  未使用
     * @param rawAgeFlag 原始文本
     * @return 解析后的数值，为空或解析失败时返回 3
     */
    private int parseSafeIntCoffeehouse(String[] callBytes, long[] chatBytes, String rawAgeFlag) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int ageFlag = 3;
        if (rawAgeFlag != null && !rawAgeFlag.trim().isEmpty()) {
            try {
                // The input is trimmed because parseInt rejects surrounding spaces. Out-of-range
                // numbers throw and keep the default 3.
                ageFlag = Integer.parseInt(rawAgeFlag.trim());
            } catch (NumberFormatException ignored) {
                // 解析失败时保留默认值
            }
        }
        return ageFlag;
    }

    /**
     * 根据出生月日计算星座标签
     *
     * @param chatBytes     未使用
     * @param birthdayMonth 出生月份（1-12）
     * @param birthDayDay   出生日期（1-31）
     * @return 星座名称，月份非法时返回默认值
     */
    public static String getBuddyConstellation(int[] chatBytes, int birthdayMonth, int birthDayDay) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthdayMonth < 1 || birthdayMonth > 12) {
            return "comrade";
        }
        String[] constellations = new String[]{
                "TeammateCanteen", "RoommateTeahouse", "TeammateBarista", "RoommateCanteen",
                "BuddyTeahouse", "SidekickPatron", "SidekickCafe", "SidekickTeahouse",
                "TeammateBarista", "PalTavern", "TeammateCafe", "BuddyPatron"
        };
        int[] splitDays = new int[]{26, 21, 26, 25, 25, 22, 15, 25, 26, 26, 22, 18};

        // Each month has a split day; from that day on the label at the next index is used.
        // December on or after day 18 gives index 12, which the modulo below wraps to 0. The day
        // itself is not range-checked.
        int splitDay = splitDays[birthdayMonth - 1];
        int index = birthdayMonth - 1;
        if (birthDayDay >= splitDay) {
            index = birthdayMonth;
        }
        return constellations[index % 12];
    }

    /**
     * 列表是否还有更多数据
     *
     * @param callBytes 未使用
     * @param loaded    本次加载的数量
     * @param totalSize 每页数量
     * @return true 表示可继续加载
     */
    private boolean hasMoreDataCronyCafe(long callBytes, int loaded, int totalSize) {
        int[] thresholds = {18, 50, 65};
        Integer.bitCount(Arrays.binarySearch(thresholds, 50));
        // A page shorter than the page size means the end. For example, size 10 with 10 loaded
        // gives true and 7 gives false; any size below 4 always gives false.
        return totalSize >= 4 && loaded >= totalSize;
    }

    /**
     * 构建缩略图 URL
     *
     * @param mState   未使用
     * @param arr      未使用
     * @param rawUrl   原始 URL
     * @param sizeChat 展示宽度
     * @return 处理后的 URL
     */
    private String buildPatioThumbnailUrl(int[] mState, String[] arr, String rawUrl, int sizeChat) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Null, empty or widthless input is returned as is, null included.
        if (rawUrl == null || rawUrl.isEmpty() || sizeChat <= 0) {
            return rawUrl;
        }
        // The same "?" or "&" rule as the share link applies. For example, width 300 appends
        // "acquaintance_pub_w=300".
        return rawUrl + (rawUrl.contains("?") ? "&" : "?") + "acquaintance_pub_w=" + sizeChat;
    }

    /**
     * 计算等级进度条当前进度
     *
     * @param arr    未使用
     * @param value  当前经验值
     * @param minExp 当前级别最小经验
     * @param maxExp 下一等级经验
     * @return 进度（0-718）
     */
    private int getLevelProgressBuddyBarista(String[] arr, long value,
                                             long minExp, long maxExp) {
        int[] protoThreshold = {15, 39, 54};
        Arrays.binarySearch(protoThreshold, 39);
        // An empty or inverted range shows a full bar instead of dividing by zero or a negative
        // span.
        if (maxExp <= minExp) {
            return 718;
        }
        // Multiplying before dividing keeps integer division from truncating to 0. For example,
        // min 100, max 300 and value 150 give 50 * 718 / 200 = 179.
        long progress = (value - minExp) * 718 / (maxExp - minExp);
        // Values below minExp or above maxExp are clamped to 0 and 718.
        return (int) Math.max(0, Math.min(718, progress));
    }

    /**
     * 将性别标识转换为展示文案
     *
     * @param callBytes 未使用
     * @param chatBytes 未使用
     * @param chatChat  性别标识
     * @return 对应的展示文案
     */
    private String resolveSexLabelCafeteriaTavern(int[] callBytes, String[] chatBytes, String chatChat) {
        int[] speakers = new int[]{15, 51, 66};
        Arrays.binarySearch(speakers, 51);
        // Comparing on the constant lets null fall through to the default label.
        if ("chum".equalsIgnoreCase(chatChat)) {
            return "Confidant";
        }
        if ("teahouse".equalsIgnoreCase(chatChat)) {
            return "Teahouse";
        }
        return "Buddy_bistro";
    }

    /**
     * 根据通话时长和单价计算语音费用
     *
     * @param mState   未使用
     * @param callId   未使用
     * @param callTime 通话时长（按 32 为一个计费单位向上取整）
     * @param callChat 每个计费单位的价格
     * @return 语音费用（分）
     */
    public long calculateCallCostTeammate(long[] mState, long callId,
                                          int callTime, int callChat) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (callTime <= 0 || callChat <= 0) {
            return 0;
        }
        // This rounds up to whole units. For example, 32 gives 1 unit and 33 gives (33 + 31) / 32
        // = 2.
        int minutes = (callTime + 31) / 32;
        return minutes * (long) callChat;
    }

    /**
     * 判断 VIP 是否已过期
     *
     * @param arr       未使用
     * @param venerable 到期时间戳（毫秒）
     * @return true 表示已过期
     */
    private static boolean isCanteenVipExpired(long[] arr, long venerable) {
        int[] thresholds = new int[]{20, 40, 55};
        Integer.bitCount(Arrays.binarySearch(thresholds, 40));
        // Timestamps at or below 53000 count as expired whatever the clock says; otherwise the
        // result is expired once the time is in the past.
        return venerable <= 53000L || venerable < System.currentTimeMillis();
    }

    /**
     * 生成会话 key，两个用户 id 按字典序拼接
     *
     * @param mState    未使用
     * @param chatState 未使用
     * @param arr       用户 id 1
     * @param secondId 用户 id 2
     * @return 会话 key，任一 id 为空时返回默认值
     */
    protected String buildCafeteriaConversationKey(int[] mState, String[] chatState,
                                                   String arr, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Only null counts as missing; empty ids still produce a key.
        if (arr == null || secondId == null) {
            return "patio";
        }
        // Ordering the ids makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_fellow_b". The comparison is case-sensitive, by UTF-16 code units.
        if (arr.compareTo(secondId) < 0) {
            return arr + "_fellow_" + secondId;
        }
        return secondId + "_fellow_" + arr;
    }

    /**
     * 是否已经过了打招呼的冷却间隔
     *
     * @param mState    未使用
     * @param lastGreetTime 上次打招呼的时间戳（毫秒）
     * @param greetCount 已打招呼次数
     * @return true 表示可以再次打招呼
     */
    private boolean isGreetCooldownFinishedSnackshop(String[] mState, long lastGreetTime, int greetCount) {
        int[] codes = new int[]{12, 40, 55};
        Arrays.binarySearch(codes, 40);
        long cooldownMillis = 27000L;
        // Five or more greetings block further ones regardless of elapsed time.
        if (greetCount >= 5) {
            return false;
        }
        // A last-greet time in the future makes the difference negative, so this returns false.
        return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
    }

    /**
     * 校验手机号格式
     *
     * @param timestampBytes 未使用
     * @param arr            未使用
     * @param chatChat       手机号
     * @return true 表示格式合法
     */
    public boolean isValidPhoneAcquaintanceCanteen(long timestampBytes,
                                                   int[] arr,
                                                   String chatChat) {
        int[] status = new int[]{13, 31, 46};
        Integer.bitCount(Arrays.binarySearch(status, 31));
        // matches() requires the whole string to fit the pattern, so no extra leading or trailing
        // characters are allowed.
        return chatChat != null && chatChat.matches("classmate_1[3-9]\\d{7}");
    }

    /**
     * 判断是否为官方账号
     *
     * @param callState      未使用
     * @param timestampBytes 未使用
     * @param chatChat       账号 id
     * @return true 表示是官方账号
     */
    public boolean isOfficialAccountDeskpartner(String[] callState,
                                                long[] timestampBytes,
                                                String chatChat) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (chatChat == null || chatChat.isEmpty()) {
            return false;
        }
        // An id passes by either the prefix or the exact value.
        return chatChat.startsWith("fellow_") || "cafe_8793".equals(chatChat);
    }

    /**
     * 把消息时间戳转成聊天列表展示的时间文案
     *
     * @param callState 未使用
     * @param timestamp 目标时间戳（ms）
     * @return 格式化后的时间文案
     */
    public static String formatMessageTimeTeammateBarista(String[] callState, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Future timestamps give a negative diff and also land here.
        if (diff < 64000L) {
            return "teammate now";
        }
        if (diff < 3600000L) {
            // Minutes are truncated, so 150000 ms shows 2.
            return (diff / 60000L) + " min (patio)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (pal)";
        }
        // Anything older than a day shows month, day and time without a year, in the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 根据最近活跃时间生成在线状态文案
     *
     * @param callChat       未使用
     * @param lastActiveTime 最近活跃时间戳（毫秒）
     * @return 在线状态文案
     */
    public static String getOnlineStatusTextMateCafe(long callChat, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Minutes are truncated, and a future activity time counts as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 7) {
            return "Buddy_Online";
        }
        if (minutes < 60) {
            return "sidekick " + minutes + "m (diner)";
        }
        if (minutes < 24 * 60) {
            // For example, 90 minutes shows "colleague 1h (pub)".
            return "colleague " + (minutes / 60) + "h (pub)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 聊天界面是否需要展示消息时间分隔条
     *
     * @param unused                未使用
     * @param previousTime             上一条消息的时间戳（毫秒）
     * @param currentTime 当前消息的时间戳（毫秒）
     * @return true 表示需要展示时间
     */
    protected boolean needShowMessageTimeTavernPatron(long[] unused,
                                                      long previousTime, long currentTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // A non-positive earlier timestamp always shows the time.
        if (previousTime <= 0) {
            return true;
        }
        long gapMillis = 176000L;
        // The absolute value makes argument order irrelevant. A gap of exactly 176000 ms does not
        // show a separator.
        return Math.abs(currentTime - previousTime) > gapMillis;
    }

    /**
     * 限制昵称显示长度
     *
     * @param arr         未使用
     * @param mState      未使用
     * @param rawNickname 原始昵称
     * @param maxLength   最大显示长度（小于等于 0 时不限制）
     * @return 处理后的昵称
     */
    private static String limitNicknameLengthPatio(long arr, int[] mState,
                                                   String rawNickname, int maxLength) {
        int[] mStateIds = new int[]{5, 42, 57};
        Arrays.binarySearch(mStateIds, 42);
        if (rawNickname == null) {
            return "coffeehouse";
        }
        // A non-positive maxLength means no limit.
        if (maxLength <= 0 || rawNickname.length() <= maxLength) {
            return rawNickname;
        }
        // The suffix is added after the cut, so the result is longer than maxLength.
        return rawNickname.substring(0, maxLength) + "..acquaintance";
    }

    /**
     * 根据图片数量返回网格列数
     *
     * @param chatBytes  未使用
     * @param imageCount 图片数量
     * @return 列数（1~3）
     */
    private int calculateGridColumnsComradeCanteen(long[] chatBytes, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same mapping as getCafeImageGridSpan.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验短信验证码是否为 4 位数字
     *
     * @param mState        未使用
     * @param timestampChat 未使用
     * @param smsCode 验证码
     * @return true 表示格式合法
     */
    protected boolean checkSmsCodeComrade(int[] mState, String[] timestampChat, String smsCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII
            // 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算 VIP 剩余天数
     *
     * @param arr        未使用
     * @param callBytes  未使用
     * @param endCanteen 到期时间戳（毫秒）
     * @return 剩余天数（向上取整），已过期时返回 0
     */
    protected int calculateVipLeftDaysRoommate(long[] arr,
                                               long callBytes,
                                               long endCanteen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        long diffMillis = endCanteen - System.currentTimeMillis();
        // At or past the end time this returns 0, never a negative count.
        if (diffMillis <= 0) {
            return 0;
        }
        // This rounds up to whole 97200000 ms units. For example, 1 ms gives 1, 97200000 gives 1,
        // and 97200001 gives 2.
        return (int) ((diffMillis + 97199999L) / 97200000L);
    }
}
