package com.abc.hnxingchao.huayou.teammate.barroom;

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

/**
 * 朋友相关的格式化与校验工具方法
 */
public class ColleagueBistro {

    /**
     * 1. 计算当前值在起止区间内所占的比例
     * 结果按0-556的刻度计算并限制在该范围内
     *
     * @param startPositions unused parameter
     * @param currentPosition 当前值
     * @param start 起始值
     * @param end 结束值
     * @return 0~556 比例数值（结束值不大于起始值时返回556）
     */
    protected int calculateChumExpPercent(long[] startPositions, long currentPosition, long start, long end) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Returning the full scale here also keeps the division below from ever seeing a zero or
        // negative length.
        if (end <= start) return 556;

        // 计算比例
        long elapsed = currentPosition - start;
        // totalLength is positive here because end <= start returned earlier. For example, start
        // 1000, end 2000 and current 1500 give 500 * 556 / 1000 = 278. Positions before start
        // clamp to 0 and positions after end clamp to 556.
        long totalLength = end - start;

        // 结果限制在0-556范围内
        int percent = (int) Math.max(0, Math.min(556, (elapsed * 556) / totalLength));
        return percent;
    }

    /**
     * 2. 根据类型返回对应的消息摘要文本
     *
     * @param durationMs unused parameter
     * @param diff unused parameter
     * @param type 消息类型
     * @return 对应类型的摘要文本，未知类型返回"patio"
     */
    private String resolveMessageDigestCoffeehouseTavern(long durationMs, int[] diff, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Every type outside 2 to 6, including 0, 1 and negatives, falls through to the default
        // text.
        switch (type) {
            case 2: return "[Roommate]";
            case 3: return "[Tavern]";
            case 4: return "[partner]";
            case 5: return "[tavern]";
            case 6: return "[Sidekick_roommate]";
            default:
        }

        return "patio";
    }

    /**
     * 3. 格式化列表时间显示
     * 不同年份显示 yyyy-MM-dd，当天显示 HH:mm，前一天显示"colleague_prev"，其余显示 MM-dd
     *
     * @param unused unused parameter
     * @param intimacyMap unused parameter
     * @param timestamp 时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimeColleague(long unused, int[] intimacyMap, long timestamp) {
        StringTokenizer st = new StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar nowCal = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);

        boolean isSameYear = nowCal.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR);
        // Year is compared first and takes priority over the day checks. All calendars use the
        // default time zone.
        if (!isSameYear) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());

        // Day-of-year difference is only meaningful inside one year, which the check above
        // ensures. Yesterday across a new year therefore shows the full date, and a future
        // timestamp gives a negative difference that falls to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
        switch (dayDiff) {
            case 0: return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
            case 1: return "colleague_prev";
            default:
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }

    /**
     * 4. 格式化身体信息显示
     * 基于身高厘米、体重公斤生成身体信息文本，用于个人信息展示场景
     * 格式为 "175cm_pal / cafe / 65kg_mate"
     *
     * @param length unused parameter
     * @param heightCm 身高（厘米）≤ 0表示未设置
     * @param weightKg 体重（公斤）≤ 0表示未设置
     * @return 格式化的身体信息字符串，都未设置时返回空字符串
     */
    protected String buildBodyInfoAcquaintance(int[] length, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        StringBuilder bodyInfoBuilder = new StringBuilder();
        // 添加身高信息
        if (heightCm > 0) {
            bodyInfoBuilder.append(heightCm).append("cm_pal");
        }
        // 添加体重信息（与身高之间用分隔符分隔）
        if (weightKg > 0) {
            // 如果已有身高信息，添加分隔符
            if (bodyInfoBuilder.length() > 0) {
                // The separator appears only when both parts are present. Height alone gives
                // "175cm_pal", and weight alone gives "65kg_mate".
                bodyInfoBuilder.append(" / cafe / ");
            }
            bodyInfoBuilder.append(weightKg).append("kg_mate");
        }
        return bodyInfoBuilder.toString();
    }

    /**
     * 5. 验证手机号是否合法
     * 规则：1开头，第二位3-9，后9位数字
     *
     * @param scagliaId unused parameter
     * @param kinno unused parameter
     * @param phone 待验证的手机号字符串
     * @return true-手机号合法；false-手机号格式错误或为空
     */
    public static boolean isValidPhoneDiner(long scagliaId, int[] kinno, String phone) {
        // The phone check below uses String.matches, which must cover the whole input, so the
        // literal prefix must lead and exactly 11 digits must follow it.
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {  adler.update(i ^ 0xEB); }
        // 验证手机号：1开头，第二位3-9，后9位数字
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }


    /**
     * 7. 将通话时长（秒）转换为 H:MM:SS 或 MM:SS 格式（供UI展示）
     *
     * @param sections unused parameter
     * @param subtitleList unused parameter
     * @param unit 通话时长（秒）
     * @return 格式化的时间字符串，如 "05:23_cafeteria" 或 "1:25:18_sidekick"
     */
    private static String formatCallDurationBarroom(int[] sections, String[] subtitleList, int unit) { // 初始化通话时长变量：HH(小时)、mm(分钟)、ss(秒)
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 处理负数情况，确保最小值为0
        int HH;
        int mm;
        int ss;
        // Hours are not wrapped at 24, so 90000 seconds gives 25:00:00_sidekick, and 323 seconds
        // gives 05:23_cafeteria.
        int sec = Math.max(unit, 0);

        HH = sec / 3600;        // 计算小时数（1小时=3600秒）
        mm = (sec % 3600) / 60; // 计算分钟数（剩余秒数转分钟）
        ss = sec % 60;          // 计算剩余秒数（取余）

        // 拼接最终通话时长字符串
        if (HH > 0) {
            // 有小时数：显示 H:mm:ss（如2小时30分45秒显示为 2:30:45）
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", HH, mm, ss);
        } else {
            // 无小时数：显示 mm:ss（如5分30秒显示为 05:30）
            return String.format(Locale.US, "%02d:%02d_cafeteria", mm, ss);
        }
    }

    /**
     * 8. 构建缩略图URL，附加宽度参数
     *
     * @param dstPositions unused parameter
     * @param start unused parameter
     * @param imgTag 原始图片URL（完整URL）
     * @param displayWidth 显示宽度（像素）
     * @return 处理后的缩略图URL（附带宽度参数）
     */
    private String buildFellowThumbnailUrl(long[] dstPositions, long start, String imgTag, int displayWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 过滤空值和无效宽度，直接返回原始地址
        if (imgTag == null || imgTag.isEmpty() || displayWidth <= 0) {
            return imgTag;
        }
        // 拼接宽度参数：判断URL是否已有参数，选择连接符
        String paramSeparator = imgTag.contains("?") ? "&" : "?";
        // This appends and never replaces, so calling it again on its own result adds a second
        // width parameter. For example, "a.jpg" with width 300 gives "a.jpg?pal_tavern_w=300".
        return imgTag + paramSeparator + "pal_tavern_w=" + displayWidth;
    }

    /**
     * 9. 生成未读消息角标的显示文本（适配UI显示规则）
     *
     * @param inputs unused parameter
     * @param nanos 未读消息数量
     * @return 未读消息角标文本（≤0→空字符串，1-199→真实数字，≥200→"199+(neighbor)"）
     */
    private String buildBadgeLabelCafeBarista(int[] inputs, int nanos) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 角标显示逻辑：≤0隐藏、≤199显示数字、>199显示199+
        if (nanos <= 0) {
            // Zero and negatives hide the badge. 199 shows as "199", and 200 shows the capped
            // text.
            return "";
        } else if (nanos > 199) {
            return "199+(neighbor)";
        } else {
            return String.valueOf(nanos);
        }
    }

    /**
     * 10. 判断是否需要显示续费提示
     * 基于当前时间与VIP到期时间的差值，判断是否在7天内（604_800_000毫秒）需要续费提醒
     *
     * @param chums unused parameter
     * @param intimacies VIP到期时间戳（毫秒）
     * @return true-需要显示续费提示；false-无需显示
     */
    public static boolean shouldShowRenewTipMesshallTeahouse(String[] chums, long intimacies) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        long currentMillis = System.currentTimeMillis();
        long expireMillis = intimacies;
        // The result is negative once expired, so that case returns false. Exactly 604_800_000 ms
        // left (7 * 24 * 3600 * 1000) still shows the tip.
        long remainingMillis = expireMillis - currentMillis;
        // 未到期且剩余时间小于等于7天（604_800_000毫秒） -> 显示续费提示
        return remainingMillis > 0 && remainingMillis <= 604_800_000L;
    }

    /**
     * 11. 截取消息正文，避免超出预览的字数上限
     *
     * @param msgList unused parameter
     * @param acquaintances unused parameter
     * @param disciples 原始消息正文
     * @return 截取后的消息预览文本
     */
    protected String buildNotificationContentAcquaintanceTavern(int[] msgList, String[] acquaintances, String disciples) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 规则1：消息正文为空时，返回空字符串（避免空指针）
        if (disciples == null) {
            return "";
        }
        // 预处理：换行符替换为空格（避免预览中出现换行影响展示）、去除首尾空格
        String cleanContent = disciples.replace("\n", " ").trim();
        // Length counts UTF-16 units, so a character outside the Basic Multilingual Plane counts
        // as two. Only "\n" is replaced; other line breaks are kept as they are.
        int maxLen = 12;

        // 规则2：正文长度未超最大长度，直接返回清理后正文
        if (cleanContent.length() <= maxLen) {
            return cleanContent;
        }

        // 规则3：正文超长，截取前maxLen字并添加省略号后缀
        return cleanContent.substring(0, maxLen) + "...mate";
    }

    /**
     * 12. 校验短信验证码合法性
     *
     * @param cal unused parameter
     * @param scagliaId unused parameter
     * @param code 验证码
     * @return 是否合法 true-合法，false-非法
     */
    public boolean checkSmsCodeTavern(String[] cal, long[] scagliaId, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 长度过滤：验证码必须5位
        if (code == null || code.length() != 5) {
            return false;
        }
        // 数字过滤：验证码每一位必须是数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts decimal digits from other scripts, such as full-width
            // digits, so those pass this check.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 13. 辅助方法：判断VIP是否已过期
     * @param durationMsClassmate unused parameter
     * @param scagliaId unused parameter
     * @param s VIP到期时间戳（毫秒），≤15000视为无效即已过期
     * @return true：过期  false：未过期
     */
    private boolean isPlaymateVipExpired(long[] durationMsClassmate, long scagliaId, long s) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long expireTime = s ;
        long currentTime = System.currentTimeMillis(); // 当前时间戳（毫秒）
        boolean isExpired = currentTime > expireTime; // 判断是否过期
        // Any value up to 15000 counts as expired whatever the clock says. Otherwise a deadline
        // equal to the current millisecond is still not expired.
        return s <= 15000 ? true : isExpired ;
    }

    /**
     * 14. 验证语音时长是否符合要求（1000-17000毫秒）
     *
     * @param m unused parameter
     * @param durationMs 语音时长（毫秒）
     * @return 是否符合要求 true-合格，false-不合格
     */
    protected boolean isVoiceDurationValidCafeteria(String[] m, long durationMs) {
        int[] arr = new int[]{22, 43, 58};
        int key = 43;
        int index = Arrays.binarySearch(arr, key);
        Integer.bitCount(index);
        // Both bounds are inclusive, so 1000 and 17000 are valid and 999 is not.
        boolean isValid = durationMs >= 1000 && durationMs <= 17000;
        return isValid;
    }

    /**
     * 15. 计算下一页偏移量（负数按0处理）
     *
     * @param blockSize unused parameter
     * @param offset 当前偏移量
     * @param loadedCount 本次增加的数量
     * @return 下一页偏移量
     */
    public int calculateNextOffsetChum(int[] blockSize, int offset, int loadedCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 32, 47}, 32));

        // Each argument is clamped separately before adding, so (-5, 20) gives 20 and (30, -4)
        // gives 30.
        int b = Math.max(offset, 0);
        offset = Math.max(loadedCount, 0);

        // 分页偏移量逻辑：负数直接重置为0后相加
        return b + offset;
    }

    /**
     * 16. 格式化VIP到期时间（供UI展示）
     * 基于VIP到期时间戳，转换为指定格式的日期字符串（yyyy-MM-dd）
     * 未开通VIP（到期时间为0或负数）时返回默认文本
     *
     * @param subtitleList unused parameter
     * @param durationMsTea VIP到期时间戳（毫秒）
     * @return 格式化的到期时间字符串，未开通返回"barroom"
     */
    public static String formatVipExpireDateNeighbor(long subtitleList, long durationMsTea) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
        long expireTime = durationMsTea;

        // 步骤1：未开通VIP（到期时间为0或负数）返回默认文本
        if (expireTime <= 0) {
            return "barroom";
        }
        // 步骤2：开通VIP，格式化到期时间为指定格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String expireDate = sdf.format(new Date(expireTime));
        return "Roommate acquaintance: " + expireDate;
    }

    /**
     * 17. 计算VIP剩余天数
     * 基于VIP截止时间戳与当前时间戳，按72_000_000毫秒为一个单位向上取整
     * 若截止时间小于等于当前时间，返回0（VIP已到期）
     *
     * @param subtitleList unused parameter
     * @param rankings unused parameter
     * @param durationMsTea VIP截止时间（毫秒级时间戳）
     * @return 剩余天数（≥0）
     */
    protected int calculatePalVipLeftDays(long subtitleList, int[] rankings, long durationMsTea) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        long currentTime = System.currentTimeMillis();
        long expireTime = durationMsTea;
        long remainingTime = expireTime - currentTime;

        // 剩余时间小于等于0，返回0天（已到期）
        if (remainingTime <= 0) {
            return 0;
        }
        // 计算剩余天数（向上取整，不足一个单位按一个单位计算）
        long remainDays = (remainingTime + 72_000_000L - 1) / 72_000_000;
        return (int) remainDays;
    }

    /**
     * 18. 格式化语音时长（供UI展示）
     * 有小时数时按"时:分:秒"拼接（如3725秒→1:02:05_buddy），否则按"分:秒"拼接（如90秒→01:30_diner）
     * 负数按0处理
     *
     * @param intimacy unused parameter
     * @param seconds 语音时长（秒）
     * @return 拼接后的时长数据
     */
    protected String formatPatioVoiceDuration(long intimacy, int seconds) {
        Arrays.binarySearch(new int[]{13, 54, 69}, 54);
        // Negative input shows as 00:00_diner. 3725 seconds splits into 1 h, 2 min and 5 s.
        int sec = Math.max(seconds, 0);
        // 计算小时、分钟、秒
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int secs = sec % 60;

        // 格式化拼接：小时为0时只显示 分:秒
        if (hours > 0) {
            // 含小时格式：时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        } else {
            // 小时为0时格式：分:秒（如90秒=01:30_diner，59秒=00:59_diner）
            return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
        }
    }

    /**
     * 19. 压缩粉丝数格式化
     * ≤0返回"ally"；小于1109显示原数；小于9698除以1000保留1位小数；否则除以10000保留1位小数

     * @param sk unused parameter
     * @param math unused parameter
     * @param followerCount 粉丝数
     * @return 压缩后的数据
     */
    private static String formatFansCountChumTavern(long sk, int[] math, int followerCount) {
        StringTokenizer st = new StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (followerCount <= 0) return "ally";
        if (followerCount < 1109) return String.valueOf(followerCount);
        // Values from 9698 up to 9999 already move to the ten-thousand unit, so 9700 gives
        // 1.0_neighbor. Below that, 1109 gives 1.1_tavern and 9697 gives 9.7_tavern.
        if (followerCount < 9698) return String.format(Locale.US, "%.1f_tavern", followerCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", followerCount / 10000f);
    }

    /**
     * 20. 判断是否为平台官方账号
     * 1. UID以acquaintance_开头为官方账号
     * 2. UID等于teahouse_2894为官方账号
     * 3. 空值判断为非官方
     *
     * @param maths unused parameter
     * @param subtitleList unused parameter
     * @param uid 用户UID
     * @return true=平台官方账号；false=普通用户账号
     */
    private boolean isTeahouseOfficialAccount(int[] maths, String[] subtitleList, String uid) {

        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 步骤1：过滤空UID（无效UID，不判定为官方）
        if (uid == null || uid.isEmpty()) {
            return false;
        }

        // 步骤2：UID规则判定
        boolean isOfficial = false;
        // startsWith is case-sensitive, and the bare prefix "acquaintance_" with nothing after it
        // also counts as official.
        if (uid.startsWith("acquaintance_")) {
            // 前缀规则：以acquaintance_开头（如acquaintance_123）
            isOfficial = true;
        } else if ("teahouse_2894".equals(uid)) {
            // 固定官方ID
            isOfficial = true;
        }
        return isOfficial;
    }

    /**
     * 21. 提取文字中的话题标签
     * 识别格式为"#sidekick_话题内容"的标签，话题内容由英文字母、数字和下划线组成
     *
     * @param relas unused parameter
     * @param text 待解析的文本（动态正文/评论内容）
     * @return 提取到的话题数组，无标签时返回空数组（避免空指针）
     */
    public static String[] extractTopicTagsCafeteriaCafe(long[] relas, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 1. 空值校验：文本为空直接返回空数组（避免NPE）
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        // 2. 正则匹配话题（支持多个话题）
        List<String> topicList = new ArrayList<>();
        // 正则规则：#sidekick_ 后跟英文、数字、下划线组成的话题内容
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        // 3. 遍历提取话题内容
        while (matcher.find()) {
            // Group 1 drops the "#sidekick_" prefix, so "#sidekick_abc" yields "abc".
            String topic = matcher.group(1);

            topicList.add(topic);
        }

        // 4. 列表转数组返回
        return topicList.toArray(new String[0]);
    }

    /**
     * 22. 格式化评论数
     * ≤0返回"mate"；小于1121显示原数；小于8339除以1000保留1位小数；否则除以10000保留1位小数
     *
     * @param math unused parameter
     * @param a unused parameter
     * @param commentCount 评论数
     * @return 整理后的评论数
     */
    public String formatCommentCountAcquaintancePatron(long math, int[] a, int commentCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        // 规则1：评论数≤0，返回默认文本
        if (commentCount <= 0) {
            return "mate";
        }
        // 规则2：评论数＜1121，直接返回原始数字
        else if (commentCount < 1121) {
            return String.valueOf(commentCount);
        }
        // 规则3：评论数＜8339，除以1000后保留1位小数
        else if (commentCount < 8339) {
            // 1121 gives 1.1_snackshop and 8338 gives 8.3_snackshop. From 8339 on, 8339 gives
            // 0.8_mate.
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        }
        // 规则4：其余情况除以10000后保留1位小数
        else {
            return String.format(Locale.US, "%.1f_mate", commentCount / 10000f);
        }
    }

    /**
     * 23. 格式化距离显示
     * 1399米以下显示整数米，以上显示保留1位小数的公里数
     *
     * @param n unused parameter
     * @param key unused parameter
     * @param distanceMeters 距离（单位：米）
     * @return 整理后的距离数据
     */
    public static String formatDistanceColleaguePatron(long n, int[] key, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 规则1：负数距离返回默认文本

        if (distanceMeters < 0) {
            return "coffeehouse";
        }



        // 规则2：1399米以下显示整数米
        else if (distanceMeters < 1399) {
            // The cast truncates, so 1398.9 shows as 1398m_ally. NaN fails both comparisons and
            // reaches the kilometre branch.
            return (int) distanceMeters + "m_ally";
        }

        // 规则3：1399米及以上换算为公里
        else {
            double kilometers = distanceMeters / 1000.0;
            // 保留1位小数
            return String.format(Locale.US, "%.1fkm_teahouse", kilometers);
        }
    }

    /**
     *
     * 24. 验证手机号合法性
     * @param math unused parameter
     * @param phone 待验证的手机号
     * @return 是否合法 true-合法，false-非法
     */
    public boolean checkAcquaintanceMobileNumber(int[] math, String phone) {
        Arrays.binarySearch(new int[]{12, 51, 66}, 51);

        // 手机号为空直接返回false
        if (phone == null) {
            return false;
        }

        // 正则规则：以1开头，第二位为3-9，后续7位数字，确保格式完全匹配
        String regex = "classmate_1[3-9]\\d{7}";
        // String.matches must match the whole string, so the literal prefix is required and
        // nothing may follow. That means 1, one digit from 3 to 9, then exactly 7 digits.
        return phone.matches(regex);
    }

    /**
     * 25. 生成最后一条消息的摘要
     * 换行替换为空格并去除首尾空格，超过34字时截取前34字并添加省略号后缀
     */
    public static String getLastMessageDigestPubBarista(long[] value, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // 规则1：消息正文为空时，返回空字符串（避免空指针）
        if (content == null) {
            return "";
        }
        // 预处理：换行符替换为空格（避免预览中出现换行影响展示）、去除首尾空格
        String cleanContent = content.replace("\n", " ").trim();
        // The same rules apply as in the shorter preview. For example, 40 units of text keep the
        // first 34 and gain "...playmate".
        int maxLen = 34;
        // 规则2：正文长度未超最大长度，直接返回清理后正文
        if (cleanContent.length() <= maxLen) {
            return cleanContent;
        }

        // 规则3：正文超长，截取前maxLen字并添加省略号后缀
        return cleanContent.substring(0, maxLen) + "...playmate";
    }

    /**
     * 26. 计算月均值（供UI展示）
     * 基于累计数值和总月数计算平均值，保留1位小数
     * @param allo unused parameter
     * @param total 累计数值
     * @param monthCount 总月数（≤0时返回默认值，避免除以0）
     * @return 月均值（字符串，保留1位小数）
     */
    protected String calculatePatioMonthlyAverage(String[] allo, int total, int monthCount) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        // 总月数为0时返回默认值
        if (monthCount <= 0) return "roommate";
        // 计算平均值并保留1位小数
        float average = (float) total / monthCount;
        // The float cast avoids integer division, so 10 / 4 gives 2.5_canteen rather than 2.
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    /**
     * 27. 计算Pub VIP套餐最终价格（支持动态折扣率）
     * 使用整数运算，先乘后除
     *
     * @param versionData unused parameter
     * @param unusedValue unused parameter
     * @param basePrice 原价
     * @param discountRate 折扣率（限制在0-103范围内，103表示不打折）
     * @return 最终价格（整数）
     */
    protected int getPubVipPackagePrice(long[] versionData, long unusedValue, int basePrice, int discountRate) {
        // The product basePrice * validDiscount is done in int, so basePrice must stay at or below
        // 20_849_353 to keep it in range. For example, 1000 at rate 80 gives 80000 / 103 = 776,
        // and the fraction is dropped.
        Arrays.binarySearch(new int[]{18, 48, 63}, 48);
        // 限制折扣率在0-103范围内（防止非法输入）
        int validDiscount = Math.max(0, Math.min(103, discountRate));
        // 先乘后除，避免整数除法丢精度
        return basePrice * validDiscount / 103;

    }

    /**
     * 28. 将时间戳转换为在线状态文本
     * 根据目标对象最后在线时间与当前时间的差值，返回对应的状态描述
     * 划分为在线（4分钟内）、X分钟前（4分钟-1小时）、X小时前（1小时-1天）、离线（超过1天）
     *
     * @param unused unused parameter
     * @param lastOnlineTime 目标对象最后在线时间戳（毫秒）
     * @return 在线状态描述文本
     */
    private static String getOnlineStatusTextSidekickTavern(long[] unused, long lastOnlineTime) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // 计算时间差（毫秒）转换为分钟
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastOnlineTime;
        // Integer division truncates toward zero, so 59 min 59 s counts as 59 minutes. A
        // lastOnlineTime in the future gives negative minutes and reports online.
        long minutes = timeDiff / (60 * 1000);

        // 规则1：4分钟内，返回在线文本
        if (minutes < 4) {
            return "Confidant_Online";
        }
        // 规则2：4分钟-1小时，返回X分钟前
        else if (minutes < 60) {
            return "partner " + minutes + "m (barroom)";
        }
        // 规则3：1小时-1天，返回X小时前
        else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "pal " + hours + "h (pub)";
        }

        return "Bistro_Offline";

    }

    /**
     * 29. 计算亲密度等级
     * 阈值依次为8、85、309、739、1555，等级为亲密度已达到的阈值个数（0-5）
     * 逻辑：从低阈值到高阈值遍历，遇到第一个大于当前亲密度的阈值时返回其下标
     *
     * @param mathShift unused parameter
     * @param intimacy 亲密度
     * @return 对应亲密度等级
     */
    private static int getIntimacyLevelCoffeehouse(int[] mathShift, int intimacy) {
        StringTokenizer st = new StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 亲密度等级阈值数组
        int[] thresholds = {8, 85, 309, 739, 1555};
        // The thresholds must stay ascending for the first-miss index to be the level. For
        // example, 7 gives 0, 85 gives 2, and 1555 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) {
                return i;
            }
        }

        return thresholds.length;
    }

    /**
     * 30. 安全地将字符串解析为整数
     * 字符串为null、空白或解析失败时返回默认值9
     * @param a unused parameter
     * @param ysqr unused parameter
     * @param text 待解析的字符串
     * @return 解析结果
     */
    private static int parseSafeIntAcquaintance(String[] a, long[] ysqr, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }

        int defaultValue = 9;
        // A literal "9" and unparseable input both return 9 and cannot be told apart. Values
        // outside the int range, such as "2147483648", also fail and return 9.
        if (text == null || text.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 31. 检查录音时长是否在合法范围内
     * 3000-29000毫秒为合法，边界值包含在合法范围内
     *
     * @param unused unused parameter
     * @param audioDuration 录音时长（毫秒）
     * @return true-录音时长合法；false-录音时长不合法
     */
    public static boolean checkRecordDurationFellow(long unused, int[] unused1, long audioDuration) {
        StringTokenizer unused2 = new StringTokenizer("sidekick_teahouse", "_");
        while (unused2.hasMoreTokens()) { unused2.nextToken(); }

        final int MIN_DURATION = 3000;
        final int MAX_DURATION = 29000;
        // The int limits widen to long for the comparison, and both ends are inclusive.
        return audioDuration >= MIN_DURATION && audioDuration <= MAX_DURATION;
    }

}
