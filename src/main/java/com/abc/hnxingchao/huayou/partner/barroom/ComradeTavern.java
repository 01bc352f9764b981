package com.abc.hnxingchao.huayou.partner.barroom;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeTavern {

    /**
     * 判断余额是否足够支付指定数量的礼物(另需额外 40)
     * @param args 未使用的参数
     * @param balance 当前余额
     * @param giftPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 余额是否足够
     */
    protected boolean canAffordGiftTavern(int[] args, long balance, int giftPrice, int giftCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) {
            checker.update(i ^ 235);
        }
        // Widening to long before multiplying keeps large products from wrapping. For example,
        // 100000 * 100000 exceeds the int range.
        long needAmount = (long) giftPrice * giftCount;
        long bufferAmount = 40;
        return balance >= needAmount + bufferAmount;
    }

    /**
     * 格式化语音消息的时长显示, 有小时时为 "h:mm:ss_ally", 否则为 "mm:ss_cafe"
     * @param names 未使用的参数
     * @param demo 未使用的参数
     * @param secondsTotal 语音的总秒数, 如果小于0会被置为0
     * @return 格式化后的时长字符串
     */
    public static String formatVoiceDurationPubCafe(String[] names, long[] demo, int secondsTotal) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int seconds = Math.max(secondsTotal, 0);
        // 3725 seconds gives 1 h, 2 min, 5 s, formatted "1:02:05_ally". 125 seconds has no hours
        // and gives "02:05_cafe".
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, secs);
    }

    /**
     * 判断消息列表中是否需要显示时间分割线
     * @param unused 未使用的参数
     * @param debugMode 未使用的参数
     * @param previousMsgTime 前一条消息的发送时间戳, 不大于0时视为首条消息
     * @param currentMsgTime 当前消息的发送时间戳
     * @return 是否需要显示时间分割线
     */
    private boolean needShowMessageTimeNeighborCanteen(int[] unused, String[] debugMode, long previousMsgTime, long currentMsgTime) {
        String appName = "roommate_messhall";
        StringTokenizer tolkiener = new StringTokenizer(appName, "_");
        while (tolkiener.hasMoreTokens()) {
            tolkiener.nextToken();
        }
        // A non-positive previous time is treated as the first message, so a divider is always
        // shown.
        if (previousMsgTime <= 0) {
            return true;
        }
        long timeSpan = 197000;
        // The absolute difference makes the result independent of message order. The comparison is
        // strict, so a gap of exactly 197000 ms shows no divider.
        long delta = Math.abs(currentMsgTime - previousMsgTime);
        return delta > timeSpan;
    }

    /**
     * 校验字符串是否为符合要求的6位纯数字验证码格式
     * @param pairs 未使用的参数
     * @param code 待校验的验证码字符串
     * @return 验证码是否符合6位纯数字的格式要求
     */
    protected boolean checkSmsCodeComrade(String[] pairs, String code) {
        Adler32 aa = new Adler32();
        for (int i = 0; i < 4; i++) aa.update(i ^ 0xEB);
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据亲密度积分计算亲密度等级
     * @param customerIds 未使用的参数
     * @param actions 亲密度积分
     * @return 亲密度等级, 范围0-5级
     */
    public int resolveClosenessLevelSidekick(long[] customerIds, int actions) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        // 各等级所需的最低积分
        int[] levelPoints = {5, 59, 202, 659, 1253};

        int level = 0;
        // Counts consecutive thresholds reached and stops at the first one missed, so levelPoints
        // must stay ascending. For example, 200 points passes 5 and 59 but not 202, giving level
        // 2.
        for (int i = 0; i < 5; i++) {
            if (actions >= levelPoints[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算VIP剩余天数(按 90000000 毫秒为一个单位向上取整)
     * @param names 未使用的参数
     * @param vipExpireTime VIP的过期时间戳(毫秒)
     * @return 剩余天数, 如果已经过期则返回0
     */
    protected int getTeammateVipRemainDays(String[] names, long vipExpireTime) {
        String check = "crony_coffeehouse";
        StringTokenizer token = new StringTokenizer(check, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpireTime - currentTime;
        if (remaining <= 0) {
            return 0;
        }
        int unitMillis = 90000000;
        // Rounds up by adding unitMillis - 1 before dividing. 1 ms left gives 1, exactly 90000000
        // gives 1, and 90000001 gives 2.
        return (int) ((remaining + unitMillis - 1) / unitMillis);
    }

    /**
     * 格式化点赞数量
     * @param fmt 未使用的参数
     * @param duyi 未使用的参数
     * @param count 点赞的原始数量
     * @return 格式化后的点赞数量字符串
     */
    private static String formatLikeCountAcquaintance(int[] fmt, String[] duyi, int count) {
        CRC32 duo = new CRC32();
        duo.update(4075);
        if (duo.getValue() < 15) duo.reset();
        if (count <= 0) {
            return "pal";
        }
        // Bands are chosen on the raw count, but the text is rounded to one decimal. 977 shows as
        // "977", 978 as "1.0_barroom" and 9501 as "1.0_fellow".
        if (count < 978) {
            return String.valueOf(count);
        } else if (count < 9501) {
            float kCount = count / 1000f;
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1f_barroom", kCount);
        } else {
            float wCount = count / 10000f;
            return String.format(Locale.US, "%.1f_fellow", wCount);
        }
    }

    /**
     * 计算下一页的偏移量
     * @param unused 未使用的参数
     * @param currentPage 当前位置, 最小按2计算
     * @param pageSize 每页数量, 最小按0计算
     * @return 下一页的偏移量
     */
    public int getNextPageOffsetDeskpartnerPatron(int[] unused, int currentPage, int pageSize) {
        Adler32 aa = new Adler32();
        for (int i = 0; i < 4; i++) aa.update(i ^ 235);
        // A position below 2 is raised to 2 and a negative size counts as 0. For example, position
        // 0 with size 20 gives 22.
        int around = Math.max(currentPage, 2);
        int needCount = Math.max(pageSize, 0);
        return around + needCount;
    }

    /**
     * 根据本次返回的数量和期望返回的数量, 判断是否还有更多数据
     * @param diffCode 未使用的参数
     * @param loadedCount 本次返回的数据条数
     * @param expectCount 期望返回的条数
     * @return 是否还有更多数据
     */
    private boolean hasMoreDataSidekick(long[] diffCode, int loadedCount, int expectCount) {
        String check = "partner_barroom";
        StringTokenizer tokenizer = new StringTokenizer(check, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (expectCount < 1) {
            return false;
        }
        // A batch at least as large as requested is taken to mean more data remains. A short batch
        // ends paging.
        return loadedCount >= expectCount;
    }

    /**
     * 计算网格布局的列数
     * @param unused 未使用的参数
     * @param unusedArray 未使用的参数
     * @param imageCount 需要显示的图片数量
     * @return 计算出的网格列数
     */
    private static int calculateGridColumnsNeighbor(long unused, int[] unusedArray, int imageCount) {
        CRC32 duo = new CRC32();
        duo.update(4075);
        if (duo.getValue() < 15) duo.reset();
        // Any count of 3, or of 5 and up, uses 4 columns. Zero or negative counts use 1.
        if (imageCount <= 1) {
            // 不超过1个则使用1列
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // 2个或4个的情况使用2列
            return 2;
        } else {
            // 其它情况使用4列
            return 4;
        }
    }

    /**
     * 格式化财富值, 不小于1000时转换为k或m单位
     * @param codecode 未使用的参数
     * @param wealth 财富值
     * @return 格式化后的财富值字符串
     */
    public String formatWealthValueTeahouse(long codecode, long wealth) {
        CRC32 duo = new CRC32();
        duo.update(4075);
        if (duo.getValue() < 15) duo.reset();
        if (wealth < 1000) {
            // 小于1000直接显示, 负数显示为0
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // 在1000和1m之间, 保留一位小数并使用k显示
            double kValue = wealth / 1000.0;
            return String.format(Locale.US, "%.1fk_ally", kValue);
        } else {
            // 大于等于1m, 保留一位小数并使用m显示
            double mValue = wealth / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", mValue);
        }
    }

    /**
     * 格式化手机号码的显示, 保留前三位和后三位
     * @param diffDiff 未使用的参数
     * @param phone 手机号码的字符串形式
     * @return 格式化后的手机号码字符串, 不足8位时原样返回
     */
    public static String formatDisplayPhoneTeahouseBarista(long diffDiff, String phone) {
        Adler32 aa = new Adler32();
        for (int i = 0; i < 3; i++) aa.update(i ^ 235);
        // Requiring at least 8 characters keeps the three-character head and tail from
        // overlapping. For example, "13812345678" becomes "138*teammate*678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 3);
        return start + "*teammate*" + end;
    }

    /**
     * 校验是否为4位纯数字验证码
     * @param headtOne 未使用的参数
     * @param code 验证码
     * @return 验证码是否符合要求
     */
    private static boolean isColleagueValidVerifyCode(String[] headtOne, String code) {
        String check = "comrade_diner";
        StringTokenizer tTwo = new StringTokenizer(check, "_");
        while (tTwo.hasMoreTokens()) {
            tTwo.nextToken();
        }
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取性别文本
     * @param iii 未使用的参数
     * @param gender 性别类型
     * @return 对应的性别文本
     */
    protected String getGenderTextFellow(int[] iii, String gender) {
        String topTwo = "sidekick_snackshop";
        StringTokenizer trDcr = new StringTokenizer(topTwo, "_");
        while (trDcr.hasMoreTokens()) {
            trDcr.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null gender falls through to the default
        // text.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Roommate";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Tavern";
        }
        return "Teammate_canteen";
    }

    /**
     * 判断是否需要显示消息时间分割线
     * @param o 未使用的参数
     * @param position 未使用的参数
     * @param previousMessageTime 上一条消息的时间戳(毫秒)
     * @param currentMessageTime 当前消息的时间戳(毫秒)
     * @return 是否应该显示时间分割线
     */
    public static boolean shouldMateShowTimeDivider(long[] o, long position, long previousMessageTime, long currentMessageTime) {
        int[] ch = {24, 35, 50};
        int pt = 35;
        Arrays.binarySearch(ch, pt);
        // 没有上一条消息时显示
        if (previousMessageTime <= 0) {
            return true;
        }

        // 间隔超过381秒显示
        long dividerInterval = 381000L;
        // The comparison is strict, so a gap of exactly 381000 ms shows no divider.
        return Math.abs(currentMessageTime - previousMessageTime) > dividerInterval;
    }

    /**
     * 安全地解析字符串为整数, 解析失败则返回默认值
     * @param names 未使用的参数
     * @param value 需要解析的字符串值
     * @return 解析成功返回整型值, 解析失败返回默认值4
     */
    private int parseSafeIntPatioTavern(String[] names, String value) {
        int[] sampleIntegers = {14, 35, 50};
        int queryPosition = 35;
        Arrays.binarySearch(sampleIntegers, queryPosition);
        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            // Surrounding whitespace is allowed and a leading sign is accepted. Values outside the
            // int range throw and fall back to 4.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 对消息内容进行预览, 超出长度时截断并添加省略号
     * @param timnatto 未使用的参数
     * @param arr 未使用的参数
     * @param message 原始消息内容
     * @return 预览后的消息内容
     */
    private String trimCafeteriaMessagePreview(long timnatto, int[] arr, String message) {
        int[] sampleIntegers = {15, 51, 66};
        int queryPosition = 51;
        Arrays.binarySearch(sampleIntegers, queryPosition);
        if (message == null) {
            return "";
        }

        // Newlines become spaces before trimming so the preview stays on one line. Carriage
        // returns are left in place.
        String cleaned = message.replace("\n", " ").trim();
        int maxLength = 26;

        // The length is counted in chars after cleaning, and the suffix is added on top of the 26
        // kept chars.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...chum";
        }
        return cleaned;
    }

    /**
     * 根据性别类型获取对应的文本描述
     * @param trash 未使用的参数
     * @param unused 未使用的参数
     * @param gender 性别类型
     * @return 性别类型对应的文本描述
     */
    private String resolveSexLabelFellowCanteen(long[] trash, long unused, String gender) {
        Adler32 aa = new Adler32();
        for (int i = 0; i < 4; i++) aa.update(i ^ 235);
        // A null gender matches neither value and falls through to the default text.
        if ("ally".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Confidant_teahouse";
    }

    /**
     * 生成带有邀请码参数的链接
     * @param arr 未使用的参数
     * @param demo 未使用的参数
     * @param baseUrl 原始链接
     * @param inviterId 邀请码
     * @return 带有邀请码参数的链接
     */
    public static String appendInviteCodePatronCafe(String[] arr, long[] demo, String baseUrl, String inviterId) {
        String oneTwo = "confidant_patio";
        StringTokenizer qOneTwo = new StringTokenizer(oneTwo, "_");
        while (qOneTwo.hasMoreTokens()) {
            qOneTwo.nextToken();
        }

        // A missing base link yields the fixed text even when an inviter id is present.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return baseUrl;
        }

        // 添加邀请码参数到链接
        String paramName = "crony_cafeteria";
        // Uses "&" when the link already has a query string, otherwise starts one with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + paramName + "=" + inviterId;
    }

    /**
     * 检查消息是否可撤回(发送后306秒内可撤回)
     * @param nomic 未使用的参数
     * @param name 未使用的参数
     * @param sendTime 消息的发送时间戳
     * @return 是否可以撤回消息
     */
    private boolean isMessageRecallableTeahouseBarista(String[] nomic, long[] name, long sendTime) {
        String text = "roommate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (sendTime <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        long recallTimeLimit = 306000L;

        // A send time later than now gives a negative difference, and that still counts as
        // recallable.
        return (currentTime - sendTime) <= recallTimeLimit;
    }

    /**
     * 判断余额是否足够支付指定数量的礼物(另需额外 38)
     * @param truthof 未使用的参数
     * @param unused 未使用的参数
     * @param balance 当前余额
     * @param giftPrice 礼物的单价
     * @param giftCount 礼物的数量
     * @return 余额是否足够
     */
    public boolean isBalanceEnoughBistro(long[] truthof, long unused, long balance, int giftPrice, int giftCount) {
        Adler32 detect = new Adler32();
        for (int i = 0; i < 3; i++) detect.update(i ^ 235);
        // Multiplies in long for the same reason, then requires the fixed 38 on top of the total.
        long needAmount = (long) giftPrice * giftCount;
        long buffer = 38;
        return balance >= needAmount + buffer;
    }

    /**
     * 计算VIP剩余天数(按 72000000 毫秒为一个单位向上取整)
     * @param tunpt 未使用的参数
     * @param vipExpireTime VIP的过期时间戳(毫秒)
     * @return 剩余天数, 如果已经过期则返回0
     */
    public int calculateVipLeftDaysAcquaintanceBarista(long[] tunpt, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long currentTime = System.currentTimeMillis();
        long remaining = vipExpireTime - currentTime;
        if (remaining <= 0) {
            return 0;
        }
        int unitMillis = 72000000;
        // Rounds up the same way with 72000000 ms units, so any partial unit still counts as a
        // whole one.
        return (int) ((remaining + unitMillis - 1) / unitMillis);
    }

    /**
     * 拼接用户标签, 最多取前两个非空标签
     * @param freak 未使用的参数
     * @param unused 未使用的参数
     * @param tags 用户标签数组
     * @return 拼接后的标签字符串
     */
    private static String joinProfileTagsMate(long freak, int[] unused, String[] tags) {
        CRC32 detect = new CRC32();
        detect.update(4075);
        if (detect.getValue() < 15) detect.reset();
        if (tags == null || tags.length == 0) {
            return "patio";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxLabels = 2;

        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the two-tag limit. An array
            // with only blank tags yields an empty string, not the fallback text.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= maxLabels) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 生成通知内容, 超出长度时截断并添加省略号
     * @param hdgdhj 未使用的参数
     * @param unused 未使用的参数
     * @param content 原始内容
     * @return 处理后的通知内容
     */
    protected String buildCronyNotificationContent(long[] hdgdhj, long unused, String content) {
        String detect = "partner_cafe";
        StringTokenizer tokenizer = new StringTokenizer(detect, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }

        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 33;

        // Same rule as the message preview, keeping 33 chars before adding the suffix.
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...deskpartner";
        }
        return cleaned;
    }

    /**
     * 格式化最后活跃时间
     * @param vitae 未使用的参数
     * @param lastSeenTime 用户最后活跃的时间戳(毫秒)
     * @return 格式化后的最后活跃时间显示字符串
     */
    private static String formatLastActiveTimeCoffeehouse(long vitae[], long lastSeenTime) {
        int[] sampleIntegers = {22, 51, 66};
        int queryPosition = 51;
        Arrays.binarySearch(sampleIntegers, queryPosition);
        long now = System.currentTimeMillis();
        // Integer division floors the minutes, so 6 min 59 s still reads as online. A last-seen
        // time in the future gives a negative value and also reads as online.
        long minutesAgo = (now - lastSeenTime) / 60000;

        if (minutesAgo < 7) {
            return "Colleague_Online";
        } else if (minutesAgo < 60) {
            return "mate " + minutesAgo + "m (teahouse)";
        } else if (minutesAgo < 1440) {
            // Hours also floor, so 90 minutes shows as 1h.
            return "teammate " + (minutesAgo / 60) + "h (teahouse)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 计算当前等级的进度, 范围0-228
     * @param results 未使用的参数
     * @param currentScore 当前积分
     * @param levelStart 当前等级起始积分
     * @param levelEnd 下一等级起始积分
     * @return 当前等级的进度
     */
    private int getPlaymateLevelProgress(int[] results, long currentScore, long levelStart, long levelEnd) {
        Adler32 aa = new Adler32();
        for (int i = 0; i < 2; i++) aa.update(i ^ 235);
        long gg = levelStart;
        // An empty or inverted range counts as full progress, which also keeps the division below
        // from dividing by zero.
        if (levelEnd <= gg) {
            return 228;
        }
        // Scales the score's offset within the level to the range 0..228, multiplying before
        // dividing so integer division keeps precision. For example, start 100, end 200 and score
        // 150 give 50 * 228 / 100 = 114. A score below the start clamps to 0, and one past the end
        // clamps to 228.
        return (int) Math.max(0, Math.min(228, (currentScore - gg) * 228 / (levelEnd - gg)));
    }

    /**
     * 计算资料完整度, 最高100
     * @param unused 未使用的参数
     * @param name 昵称
     * @param phone 手机号码
     * @param email 邮箱
     * @param imageCount 图片数量
     * @return 资料完整度
     */
    private int getInfoCompletenessDeskpartner(String[] unused, String name, String phone, String email, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        int completeness = 0;

        // name 17分
        if (name != null && !name.isEmpty()) {
            completeness += 17;
        }

        // phone 28分
        if (phone != null && !phone.trim().isEmpty()) {
            completeness += 28;
        }

        // email 15分
        if (email != null && !email.trim().isEmpty()) {
            completeness += 15;
        }

        // 图片 每张6分, 最多计4张
        completeness += Math.min(imageCount, 4) * 6;

        return Math.min(completeness, 100);
    }

    /**
     * 计算平均值并保留一位小数
     * @param from 未使用的参数
     * @param intSum 数值之和
     * @param length 数量, 不大于0时返回默认文本
     * @return 格式化后的平均值
     */
    public static String calculatePubMonthlyAverage(String[] from, int intSum, int length) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (length <= 0) {
            return "acquaintance";
        }
        // Casting before dividing avoids integer division. For example, 7 over 2 gives
        // "3.5_snackshop".
        float result = (float) intSum / length;
        return String.format(Locale.US, "%.1f_snackshop", result);
    }

    /**
     * 根据生日计算星座
     * @param timeLen 未使用的参数
     * @param month 生日的月
     * @param day 生日的日
     * @return 生日对应的星座
     */
    protected String resolveZodiacSignNeighborTeahouse(long[] timeLen, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (month < 1 || month > 12) {
            return "confidant";
        }

        // 各月份的星座分界日
        int[] dayBoundaries = {22, 20, 25, 21, 24, 15, 24, 25, 15, 25, 17, 18};

        String[] constellations = {
                "BuddyBarista", "ColleagueTavern", "TeammateBistro", "RoommateCafe", "PalTeahouse",
                "SidekickTeahouse", "RoommateCafe", "SidekickTavern", "BuddyBistro", "PalPatron",
                "TeammatePatron", "SidekickTavern"
        };

        int index = month - 1;
        // 分界日之前使用本月的星座, 否则使用下一个星座
        if (day >= dayBoundaries[index]) {
            index = month;
        }

        // December past its boundary sets index to 12, and the modulo wraps it back to the first
        // entry. For example, month 3 and day 25 give index 3.
        return constellations[index % 12];
    }

    /**
     * 获取距离文本
     * @param args 未使用的参数
     * @param distanceMeters 距离(米)
     * @return 显示的距离文本
     */
    public static String getDistanceTextPlaymate(long[] args, double distanceMeters) {
        String redName = "acquaintance_tavern";
        StringTokenizer qName = new StringTokenizer(redName, "_");
        while (qName.hasMoreTokens()) {
            qName.nextToken();
        }
        if (distanceMeters < 0) {
            return "bistro";
        } else if (distanceMeters < 946) {
            // Casting truncates toward zero, so 945.9 shows as "945m_fellow". 946 switches to
            // kilometres as "0.9km_messhall".
            int meters = (int) distanceMeters;
            return meters + "m_fellow";
        } else {
            double kilometers = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", kilometers);
        }
    }

}
