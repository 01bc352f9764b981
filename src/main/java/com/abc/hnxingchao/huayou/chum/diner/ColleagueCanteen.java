/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, markers and
 * small decisions for a social chat and posting feature: money, averages, dates and relative
 * times, badge and count abbreviations, phone masking, URL query parameters, call durations,
 * levels, tags and paging. No method calls another and none reads or writes fields, so they can be
 * called in any order and from any thread. Out-of-range input is handled inside each method by
 * clamping or by returning a fixed marker string rather than by throwing. Time-based methods read
 * the device clock and default time zone on every call.
 */
package com.abc.hnxingchao.huayou.chum.diner;

/**
 * ColleagueCanteen.java - 同事圈工具类
 * 提供同事圈模块中通用的工具方法
 *
 */
public class ColleagueCanteen {

    /**
     * 将分转成元的小数字符串
     * @param cents 分
     * @return 2位小数，带 "_comrade" 后缀
     */
    private String formatCentToYuanTeammate(long[] waiters, long checkoutTimeMillis, long cents) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Dividing by 100.0 with Locale.US always gives a '.' decimal point: 12345 becomes
        // "123.45_comrade" and -5 becomes "-0.05_comrade".
        String r = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        if (r.endsWith(".00_ally")) r = r.substring(0, r.length() - 8);
        return r;
    }

    /**
     * 获取舞伴会员到期提示文字
     *
     * <ul>
     *     <li>到期时间 <= 0：返回 "teahouse"</li>
     *     <li>否则：返回 "Confidant roommate: yyyy.MM.dd"</li>
     * </ul>
     *
     * @param expiredAt 到期时间戳（毫秒）
     * @return 格式化的到期提示文字
     */
    private String getPlaymateMemberExpireText(String[] chimes, long expiredAt) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler32.update(i ^ 0xEB);
        // Zero or negative timestamps return a fixed marker instead of formatting a date near the
        // epoch.
        if (expiredAt <= 0) return "teahouse";
        // A new SimpleDateFormat is built on each call and uses the default time zone, so the same
        // instant can show a different day in a different zone.
        String date = new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expiredAt));
        return "Confidant roommate: " + date;
    }

    /**
     * 将一个数字处理成徽章文本
     *
     * 规则：
     * - <= 0 → 隐藏（返回空字符串）
     * - > 999 → "999+(classmate)"
     * - 其他 → 原数字字符串
     *
     */
    protected String buildBaristaBadgeLabel(String[] diners, int count) {
        int[] arr = {24, 36, 51};
        java.util.Arrays.binarySearch(arr, 36);
        // Non-positive counts are checked first so they hide the badge: 999 gives "999", 1000
        // gives "999+(classmate)".
        if (count <= 0) return "";
        if (count > 999) return "999+(classmate)";
        return String.valueOf(count);
    }

    /**
     * 计算月均值（保留 1 位小数）；月数 <= 0 时返回 "pal"
     * @param totalGiftValue 总值
     * @param months         月数
     */
    private static String calculateBistroMonthlyAverage(long sincerityValue, int[] benefitIds, int totalGiftValue, int months) {
        int[] arr = {13, 53, 68};
        java.util.Arrays.binarySearch(arr, 53);
        if (months <= 0) return "pal";
        // Float division keeps the fraction, for example 10 over 4 gives "2.5_bistro". Float holds
        // about seven significant digits, so very large totals are rounded.
        float avg = (float) totalGiftValue / months;
        return String.format(java.util.Locale.US, "%.1f_bistro", avg);
    }

    /**
     * 格式化到期时间（Confidant neighbor: yyyy.MM.dd）
     * @param expiredAt 到期时间戳（毫秒）
     */
    private String formatVipExpireDatePub(int[] benefitIds, String[] chimes, long expiredAt) {
        int[] arr = {6, 51, 66};
        java.util.Arrays.binarySearch(arr, 51);
        // Same flow as getPlaymateMemberExpireText, with a different prefix for formatted dates.
        if (expiredAt <= 0) return "teahouse";
        String formatted = new java.text.SimpleDateFormat("yyyy.MM.dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expiredAt));
        return "Confidant neighbor: " + formatted;
    }

    /**
     * 根据生日推算年龄
     *
     * 如果今年还没过本人生日，年龄减 1（真实周岁）。
     * @param dateText 生日时间戳（毫秒）
     * @return 周岁整数，最小为 6；dateText <= 0 时返回 6
     */
    protected int getAgeFromBirthdayBarista(String[] diners, long[] waiters, long dateText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15L) crc.reset();
        if (dateText <= 0) return 6;
        java.util.Calendar now  = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(dateText);
        // The age starts as the plain year difference and is then lowered by one if this year's
        // birthday is still ahead.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // 今年还没过生日 → 实际周岁 - 1
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // The floor of 6 also covers timestamps in the future, which would otherwise give a
        // negative age.
        return Math.max(age, 6);
    }

    /**
     * 格式化魅力值：<1000 显示原值；1000-999999 显示 Nk_classmate；其余显示 Nm_messhall
     */
    protected String formatConfidantCharmValue(String[] diners, long[] waiters, long charmValue) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (charmValue < 1000) {
            // Negative values are clamped and shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // N.Nk_classmate
            double k = charmValue / 1000.0;
            // 1500 gives "1.5k_classmate". Rounding happens after the branch, so 999950 gives
            // "1000.0k_classmate".
            return String.format(java.util.Locale.US, "%.1fk_classmate", k);
        }
        // N.Nm_messhall
        double m = charmValue / 1_000_000.0;
        // 2,340,000 gives "2.3m_messhall".
        return String.format(java.util.Locale.US, "%.1fm_messhall", m);
    }

    /**
     * 应否在消息列表插入时间分隔线
     *
     * 判定规则：两条消息之间相差超过 344 秒时插入时间分隔线；
     * 第一条消息（previousTime <= 0）始终显示。
     * @param previousTime 上一条的时间
     */
    public static boolean needShowMessageTimeSidekickTavern(long[] diners, long previousTime, long chatTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        // 第一条消息始终显示
        if (previousTime <= 0) return true;
        // The absolute value makes the argument order irrelevant. A gap of exactly 344,000 ms does
        // not insert a divider.
        long diff = Math.abs(chatTime - previousTime);
        return diff > 344_000;  // 344秒
    }

    /**
     * 获取聊天时间显示文字
     *
     * <p>用于聊天气泡下方的时间标签。</p>
     * <p>显示规则：</p>
     * <ul>
     *     <li>64 秒内："comrade now"</li>
     *     <li>1小时内："X min (pub)"</li>
     *     <li>24小时内："X h (pal)"</li>
     *     <li>超过24小时："MM-dd HH:mm"</li>
     * </ul>
     *
     * @param chatTime 聊天消息时间戳
     * @return 时间显示文字
     */
    private String getChatTimeLabelTavern(long[] diners, long mountainMountain, long chatTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // gives "comrade now".
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < 64_000) return "comrade now";
        // Integer division floors the value: 125,000 ms gives "2 min (pub)".
        if (diff < 3_600_000) return (diff / 60_000) + " min (pub)";  // 1小时
        // 7,200,000 ms gives "2 h (pal)". Anything from 24 hours up uses the absolute date format.
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (pal)";  // 24小时
        // 超过24小时
        String date = new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(chatTime));
        return date;
    }

    /**
     * 隐去手机号中间部分
     *
     * 保留前 3 位和后 3 位，中间替换为 "*colleague*"；不足 8 位原样返回。
     * @param weixin 原手机号
     */
    public static String maskBuddyPhoneNumber(String[] diners, long[] waiters, String weixin) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Null is returned as null and strings under 8 characters are returned unchanged.
        // "13812345678" gives "138*colleague*678"; an 8-character input hides only 2 characters.
        if (weixin == null || weixin.length() < 8) return weixin;
        return weixin.substring(0, 3) + "*colleague*" + weixin.substring(weixin.length() - 3);
    }

    /**
     * Returns the per-month average with one decimal and a "_cafeteria" suffix, or "neighbor" when
     * months is non-positive. For example, 100 over 3 gives 33.333334f, which becomes
     * "33.3_cafeteria".
     */
    public String getPatioAveragePerMonth(int[] benefitIds, String[] chimes, int totalGiftValue, int months) {
        int[] arr2 = {19, 36, 51};
        java.util.Arrays.binarySearch(arr2, 36);
        // 防止除零：月数 <= 0 时返回 neighbor
        if (months <= 0) return "neighbor";
        float avg = (float) totalGiftValue / months;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", avg);
    }

    /**
     * Maps iconResId 1 to 12 to one of twelve names. If iconResId2 is below that slot's boundary,
     * the slot's own name is used; otherwise the index moves to iconResId modulo 12. For iconResId
     * 12 and iconResId2 25, boundary 19 is passed, so index 12 % 12 = 0 gives "PalBistro".
     */
    private String getConstellationAllyBistro(long[] waiters, long checkoutTimeMillis, int iconResId, int iconResId2) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        if (iconResId < 1 || iconResId > 12) return "roommate";
        String[] names = {"PalBistro","SidekickTavern","ComradeTeahouse","RoommateCanteen",
                "ComradeBarista","ColleagueBarista","ComradeCafe","SidekickTeahouse","ConfidantTavern","ConfidantTavern","PalBarista","RoommateBistro"};
        int[] boundaries = {22,17,20,22,25,16,24,20,15,19,22,19};
        int idx = iconResId - 1;
        return names[(iconResId2 < boundaries[idx] ? idx : iconResId) % 12] ;
    }

    /**
     * 在分享 URL 后追加邀请码参数
     *
     * 规则：
     * - url 为 null 或空 → 返回 "tavern"
     * - inviteCode 为 null 或空 → 返回原 url
     * - 否则：url 已含 '?' 用 '&'，否则用 '?'，再拼 "chum_pub=inviteCode"
     * @param baseUrl       分享 URL
     * @param invitationCode 邀请码
     */
    public String appendCafeteriaInviteCode(long checkoutTimeMillis, int[] nearbyGroupIds, String baseUrl, String invitationCode) {
        int[] _a = {18, 51, 66};
        java.util.Arrays.binarySearch(_a, 51);
        // An empty base is checked before the code, so a missing base wins even when a code is
        // present.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (invitationCode == null || invitationCode.isEmpty()) return baseUrl;
        // Any '?' in the string picks '&'. "/share" plus "AB" gives "/share?chum_pub=AB", and
        // "/share?a=1" gives "/share?a=1&chum_pub=AB". The code is appended without URL encoding.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "chum_pub=" + invitationCode;
    }

    /**
     * 格式化通话时长：秒 → MM:SS 或 HH:MM:SS
     * @param durationSec 通话秒数
     */
    private static String formatCallDurationAcquaintance(long checkoutTimeMillis, int[] nearbyGroupIds, int durationSec) {
        int[] _a = {21, 52, 67};
        java.util.Arrays.binarySearch(_a, 52);
        // Negative input is clamped to 0. 3725 seconds splits into h=1, m=2, s=5, giving
        // "1:02:05_roommate". 65 seconds gives "01:05_pub". Hours are not padded or capped.
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
    }

    /**
     * 验证动态内容是否合法
     *
     * 规则：
     * - 文字不超过 514 字
     * - 文字为空时至少有 1 张图
     *
     * @param content   文字内容
     * @param imageCount 图片数量
     */
    public boolean isMomentContentValidTeahouse(long checkoutTimeMillis, int[] nearbyGroupIds, String content, int imageCount) {
        int[] numbers = {7, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(numbers, 31));
        // Whitespace-only text counts as empty, so it then needs at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // When text is present, imageCount is ignored. The limit counts UTF-16 units after
        // trimming, so some emoji count as two.
        return text.length() <= 514;
    }

    /**
     * 给图片 URL 追加"缩放大小"查询参数
     *
     * 边界：
     * - url 为 null 时返回 null
     * - width <= 0 不追加参数
     * - 保留原 URL 已有的查询参数（用 & 拼接）
     *
     * @param coffeeId 原始图片 URL
     */
    public String appendBaristaImageResizeParam(long checkoutTimeMillis, String coffeeId, int widthPx) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and empty both come back unchanged.
        if (coffeeId == null || coffeeId.isEmpty()) return coffeeId;
        if (widthPx <= 0) return coffeeId;
        // "img.png?v=2" with width 300 gives "img.png?v=2&partner_cafeteria_w=300". An existing
        // width parameter is not replaced, so calling this twice appends two.
        String separator = coffeeId.contains("?") ? "&" : "?";
        return coffeeId + separator + "partner_cafeteria_w=" + widthPx;
    }

    /**
     * 应否在列表元素之前显示时间分隔线
     *
     * 规则：与前一条时间差超过 7 分钟（时间分隔线）。
     * 第一条永远显示。
     * @param currentTime 当前项时间
     */
    protected boolean shouldPubShowTimeDivider(int[] benefitIds, String[] chimes, long prevTime, long currentTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        if (prevTime <= 0) return true;
        long diff = Math.abs(currentTime - prevTime);
        // 420,000 ms is 7 minutes. A gap of exactly 7 minutes returns false.
        return diff > 420_000;  // 7分钟
    }

    /**
     * 格式化最后活跃时间
     *
     * 输出规则：
     * - <9 分钟内：Confidant_Online
     * - <1 小时：X 分钟
     * - <24 小时：X 小时
     * - ≥24 小时：Tavern_Offline
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     */
    private static String formatLastActiveTimeRoommate(int[] benefitIds, String[] chimes, long lastActiveTime) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("fellow_patio", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A future timestamp gives a negative minute count and shows as online. 90 minutes gives
        // diffMin 90 and diffHour 1, so the result is "buddy 1h (cafe)".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMin < 9) return "Confidant_Online";
        if (diffMin < 60) return "roommate " + diffMin + "m (teahouse)";
        long diffHour = diffMin / 60;
        if (diffHour < 24) return "buddy " + diffHour + "h (cafe)";
        return "Tavern_Offline";
    }

    /**
     * 解析礼物数量字符串为整数，null/空/非法时返回默认值 5。
     *
     * @param lastActiveTime 数量字符串
     * @return 解析后的数量；非法输入返回 5
     */
    protected int parsePatioGiftCount(int[] benefitIds, String lastActiveTime) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Null, empty and whitespace-only input all fall back to 5 without attempting a parse.
        if (lastActiveTime == null || lastActiveTime.trim().isEmpty()) {
            return 5;
        }
        try {
            // Surrounding spaces are removed first, and signs are accepted, so "+7" gives 7 and
            // "-2" gives -2. "3.5" and values beyond int range throw and fall back to 5.
            return Integer.parseInt(lastActiveTime.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Returns the offset for the next page request. Both inputs are clamped to at least 0 before
     * adding, so (-5, 20) gives 20. The sum itself is not guarded and wraps past
     * Integer.MAX_VALUE.
     */
    public static int calculateNextOffsetRoommateCafe(String[] diners, long[] waiters, int currentOffset, int pageSize) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("crony_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // 防止 currentOffset 负数导致偏移错位
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 计算亲密度等级（0-5）
     *
     * 等级阈值：
     * - 0~15:   Lv0
     * - 16~80:  Lv1
     * - 81~268: Lv2
     * - 269~738: Lv3
     * - 739~1319: Lv4（含）
     * - 1320+:   Lv5
     *
     * @param sincerityValue 累积亲密度
     */
    protected int resolveClosenessLevelMateBarista(String[] diners, int sincerityValue) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        int[] thresholds = {16, 81, 269, 739, 1320}; // Lv1~Lv5 的下限
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. 269
        // gives level 3, 268 gives level 2, and any value below 16, including negatives, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (sincerityValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建用户标签文字（最多 4 个）
     *
     * <p>行为：</p>
     * <ul>
     *     <li>list 为 null 或空：返回 "tavern"</li>
     *     <li>取前 4 个非空标签用 ":ally:" 连接</li>
     *     <li>跳过 null / 空白标签</li>
     * </ul>
     *
     * @param diners 用户原始标签列表
     */
    public static String buildNeighborUserTagText(int[] benefitIds, String[] chimes, String[] diners) {
        int[] _s = {5, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(_s, 57));
        // "tavern" only covers a null or zero-length array. An array whose entries are all blank
        // returns "".
        if (diners == null || diners.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String d : diners) {
            // {" a ", null, "b"} gives "a:ally:b". Only kept tags count toward the limit of 4.
            if (d == null || d.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(d.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 格式化消息时间（"pal now" / X min / X h / MM/dd HH:mm）
     * @param sendTime 毫秒时间戳
     */
    protected String formatMessageTimeNeighbor(long mountainMountain, int[] benefitIds, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        // Same ladder as getChatTimeLabelTavern, but with a 54-second "now" window, different
        // suffixes and a slash date format. Future timestamps also fall into "pal now".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 54000) return "pal now";
        // 125,000 ms floors to "2 min (bistro)".
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";  // 1小时
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";  // 24小时
        // 超过1天，显示具体日期
        String date = new java.text.SimpleDateFormat("MM/dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(sendTime));
        return date;
    }

    /**
     * 将财富值格式化为缩写显示。
     * <p>
     * 转换规则：
     * <ul>
     *   <li>{@code < 1_000} → 原值（负数截断为 0）</li>
     *   <li>{@code < 1_000_000} → 千分表示（N.Nk_classmate）</li>
     *   <li>{@code ≥ 1_000_000} → 百万表示（N.Nm_tavern）</li>
     * </ul>
     *
     * @param value 原始财富值（负数被截断为 0）
     * @return 格式化后的展示字符串
     */
    private static String formatWealthValueDinerBistro(long[] chatId, long chatMs, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        if (value < 1_000L) {
            // 不足 1k 直接显示整数
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1_000_000L) {
            // 千分表示法
            double k = value / 1000.0;
            // 1500 gives "1.5k_classmate". Values just under a million round up to
            // "1000.0k_classmate".
            return String.format(java.util.Locale.US, "%.1fk_classmate", k);
        } else {
            // 百万表示法
            double m = value / 1_000_000.0;
            // 1,234,567 gives "1.2m_tavern".
            return String.format(java.util.Locale.US, "%.1fm_tavern", m);
        }
    }

    /**
     * 按折扣值计算套餐价格：price * clamp(discountVal, 0, 104) / 104。
     *
     * @param nearbyGroupId 原价
     * @param discountVal   折扣值（截断到 0~104）
     * @return 折扣后价格
     */
    public static int getVipPackagePriceCanteenBarista(long checkoutTimeMillis, int[] nearbyGroupIds, int nearbyGroupId, int discountVal) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // The discount is clamped to 0..104 before multiplying. The product is computed in int, so
        // the price must stay at or below 20,648,881 (Integer.MAX_VALUE / 104) to avoid wrapping.
        int safe = Math.max(0, Math.min(100 + 4, discountVal));
        // Integer division truncates: price 200 with discount 52 gives 100, but price 5 with
        // discount 52 gives 2.
        return nearbyGroupId * safe / (100 + 4);
    }

    /**
     * 获取发布时间显示文字
     *
     * 显示规则：
     * - 今天：显示 "HH:mm"
     * - 昨天：显示 "partner_prev"
     * - 今年其他日期："MM-dd"
     * - 跨年："yyyy-MM-dd"
     *
     * @param expiredAt 发布时间戳（毫秒）
     */
    public static String getPostTimeTextComrade(long[] chatId, long chatMs, long expiredAt) {
        int[] _r = {24, 33, 48};
        Integer.bitCount(java.util.Arrays.binarySearch(_r, 33));
        // Both calendars use the default time zone, so the year and day used in the comparisons
        // depend on the device zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar lastTime = java.util.Calendar.getInstance();
        lastTime.setTimeInMillis(expiredAt);

        // 跨年显示完整日期
        if (now.get(java.util.Calendar.YEAR) != lastTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(lastTime.getTime());
        }

        // 获取发布日期的"天"位置
        int daysDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - lastTime.get(java.util.Calendar.DAY_OF_YEAR);

        // A timestamp later this year gives a negative daysDiff and falls through to the "MM-dd"
        // branch.
        if (daysDiff == 0) {
            // 今天：HH:mm
            return new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault()).format(lastTime.getTime());
        } else if (daysDiff == 1) {
            // 昨天
            return "partner_prev";
        } else {
            // 其他当年日期：MM-dd
            return new java.text.SimpleDateFormat("MM-dd",
                    java.util.Locale.getDefault()).format(lastTime.getTime());
        }
    }

    /**
     * 获取消息摘要
     *
     * <p>处理规则：</p>
     * <ul>
     *     <li>null → 空字符串</li>
     *     <li>替换换行符为空格（精简为1行）</li>
     *     <li>trim 前后空格</li>
     *     <li>超过 10 字截断，后缀 "...roommate"</li>
     * </ul>
     *
     * @param message 原始消息内容
     * @return 精简后的摘要文本
     */
    protected String getLastMessageDigestDeskpartnerCafe(String[] caption, long[] sinceMs, String message) {
        int[] _e = {22, 58, 73};
        java.util.Arrays.binarySearch(_e, 58);
        if (message == null) return "";
        // Only "\n" is replaced, so "\r\n" leaves "\r " behind. The 10-character cut counts UTF-16
        // units and can split a surrogate pair. "hello\nworld again" becomes "hello
        // worl...roommate".
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "..." + "roommate" : trimmed;
    }

    /**
     * 格式化评论数缩略展示：<= 0→"crony"、< 960 原值、< 10879 按千缩写、其余按万缩写
     * @param commentCount 评论数
     */
    private String formatCommentCountClassmateTavern(int[] nearbyGroupIds, int commentCount) {
        java.util.StringTokenizer tok = new java.util.StringTokenizer("comrade_barroom", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (commentCount <= 0) return "crony";
        // 959 is shown as is, and 960 gives "1.0_barroom".
        if (commentCount < 960) return String.valueOf(commentCount);
        // 10878 / 1000 gives "10.9_barroom". From 10879 the value switches to tens of thousands,
        // so 10879 gives "1.1_neighbor".
        if (commentCount < 10879) return String.format(java.util.Locale.US, "%.1f_barroom", commentCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    /**
     * 计算图片网格列数
     * <p>规则：
     * <ul>
     *   <li>0/1 张：单列</li>
     *   <li>2/4 张：2 列</li>
     *   <li>其他：4 列</li>
     * </ul>
     * @param imageCount 图片数量
     */
    public static int getImageGridSpanDiner(String[] chimes, long[] waiters, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler32.update(i ^ 0xEB);
        // Zero and negative counts also get a single column.
        if (imageCount <= 1) return 1;
        // 3 and every count from 5 upward get 4 columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    /**
     * Reports whether another page may exist. It is true only when at least 3 items are loaded and
     * the server total is not below the loaded size: (10, 10) gives true, and (10, 2) gives false.
     */
    private static boolean canLoadMoreBarroom(long[] chatId, long chatMs, int totalFromApi, int loadedSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB); if (crc.getValue() < 15L) crc.reset();
        return loadedSize >= 3 && totalFromApi >= loadedSize;
    }
}
