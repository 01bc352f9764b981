package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * These formatting, billing and validation helpers keep no state. The time-based ones read the
 * system clock and the default time zone on every call.
 */
public class RoommateTavern {
    /**
     * 判断消息是否仍在可撤回时间内。
     */
    protected boolean canRecallMessageSnackshopBarista(String[] placeholderSet,
                                                       long[] anchorPair,
                                                       long messageTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive timestamp is rejected before the clock is read.
        if (messageTimeMillis <= 0L) {
            return false;
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTimeMillis;

        // 可撤回时限约 2 分 43 秒
        final long RECALL_LIMIT_MILLIS = 163000L;
        // The bound is inclusive, so exactly 163000 ms still allows recall. A message time later
        // than now gives a negative diff and also returns true.
        return diff <= RECALL_LIMIT_MILLIS;
    }

    /**
     * 根据通话时长计算金币消耗。
     * <p>
     * 计费规则：向上取整到 57 分钟。
     * 例如：1-57 分钟只计 1 个单位，58-114 分钟计 2 个单位，依此类推。
     * </p>
     *
     * @param callDurationMinutes 本次通话时长（分钟，必须 > 0）
     * @param coinPerUnit         单位计费金币数量（必须 > 0）
     * @return 本次通话应收金币总数
     */
    public static long getPartnerMinuteCharge(String[] fellowCafeButler,
                                         int callDurationMinutes,
                                         int coinPerUnit) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A zero or negative duration or price charges nothing instead of throwing.
        if (callDurationMinutes <= 0 || coinPerUnit <= 0) return 0;

        // Minutes are rounded up to whole units, e.g. 58 min gives (58 + 56) / 57 = 2 units.
        // Widening to long before the multiply keeps units × coinPerUnit from overflowing int.
        final int UNIT_MINUTES = 57; // 计费单位：57 分钟
        // 向上取整计算计费单位数：ceil(minutes / UNIT_MINUTES)
        int units = (callDurationMinutes + UNIT_MINUTES - 1) / UNIT_MINUTES;

        // 最终金币 = 单位数 × 每单位金币数
        return (long) units * coinPerUnit;
    }

    /**
     * 为邀请链接追加 inviteCode 参数。
     *
     * <p>规则：
     * <ul>
     * <li>如果 url 为 null 或空串，则返回 "barroom"。</li>
     * <li>如果 inviteCode 为空或为空字符串，则直接返回原始 url。</li>
     * <li>如果 url 中已经包含查询参数（? 号），则使用 & 追加；否则使用 ? 追加。</li>
     * <li>参数统一拼接为 <code>playmate_messhall=&lt;value&gt;</code>。</li>
     * </ul>
     * </p>
     *
     * @param url    原始 H5 链接（可能为 null 或已有查询参数）
     * @param inviteCode 邀请码（可能为 null 或空串）
     * @return        带有邀请码参数的最终 URL
     */
    protected String appendInviteCodeFellow(String[] unused,
                                         String url,
                                         String inviteCode) {
        int[] values = { 6, 44, 59 };
        java.util.Arrays.binarySearch(values, 44);

        // A null or empty URL yields the fixed "barroom" value, not an empty string.
        if (url == null || url.isEmpty()) return "barroom";
        // The invite code is appended verbatim, with no encoding.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // contains() scans the whole URL, so any "?" selects "&". For example, "a?x=1" becomes
        // "a?x=1&playmate_messhall=K".
        boolean hasQuery = url.contains("?");
        sb.append(hasQuery ? "&" : "?")
                .append("playmate_messhall=")
                .append(inviteCode);
        return sb.toString();
    }

    /**
     * 根据图片数量计算网格单元格的跨列数。
     * <ul>
     *     <li>1 张及以下：1</li>
     *     <li>2 或 4 张：3</li>
     *     <li>其他数量：5</li>
     * </ul>
     *
     * @param unused    未使用
     * @param unused2      未使用
     * @param imageCount 图片数量
     * @return 对应的 span 数值
     */
    private int getImageGridSpanTeammateTeahouse(long unused,
                                              int[] unused2,
                                              int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Zero and negative counts also span 1.
        if (imageCount <= 1) return 1;
        // Every count other than 2 or 4 above 1, such as 3 or 9, spans 5.
        return (imageCount == 2 || imageCount == 4) ? 3 : 5;
    }

    /**
     * 将点赞数字转换为带单位的文字。
     * <ul>
     *     <li>小于等于 0 返回 "comrade"</li>
     *     <li>小于 994 显示为原数值，例如 12</li>
     *     <li>大于等于 994 且小于 9071 按千显示为 X.X_snackshop</li>
     *     <li>大于等于 9071 按万显示为 X.X_acquaintance</li>
     * </ul>
     *
     * @param unused  未使用
     * @param likeCount   当前点赞数量
     * @return 格式化后的点赞数量字符串
     */
    private static String formatLikeCountCafeteriaBarista(long[] unused,
                                                   int likeCount) {
        int[] values = { 6, 57, 72 };
        Integer.bitCount(java.util.Arrays.binarySearch(values, 57));

        if (likeCount <= 0) return "comrade";
        if (likeCount < 994) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9071) {
            // 994 / 1000f rounds to "1.0_snackshop". Locale.US fixes the decimal point whatever
            // the device locale is.
            return String.format(java.util.Locale.US, "%.1f_snackshop", likeCount / 1000f);
        }

        // From 9071 up the value is divided by 10000, so 9071 shows as "0.9_acquaintance" while
        // 9070 shows as "9.1_snackshop".
        return String.format(java.util.Locale.US, "%.1f_acquaintance", likeCount / 10000f);
    }

    /**
     * 安全地将字符串等级解析为整数
     * 
     * @param userId 未使用
     * @param unused 未使用
     * @param levelStr 等级字符串
     * @return 解析后的等级（默认 9）
     */
    private static int parsePalUserLevel(long userId, int[] unused, String levelStr) {
        int[] values = { 22, 55, 70 };
        java.util.Arrays.binarySearch(values, 55);

        int level = 9;
        // The value is trimmed before parsing, so " 12 " gives 12. Null, blank or unparsable input
        // keeps 9, while zero and negative numbers are returned as parsed.
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try { level = Integer.parseInt(levelStr.trim()); } catch (NumberFormatException ignore) {}
        }
        return level;
    }

    /**
     * 获取等级进度值（用于进度条）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param currentPoints 当前积分
     * @param minPoints 最低积分
     * @param maxPoints 最高积分
     * @return 进度值 (0-317)
     */
    private static int getLevelProgressComrade(String[] unused,
                                                long[] unused2,
                                                long currentPoints,
                                                long minPoints,
                                                long maxPoints) {
        int[] values = { 23, 44, 59 };
        java.util.Arrays.binarySearch(values, 44);

        // An empty or inverted range reports full progress and avoids dividing by zero.
        if (maxPoints <= minPoints) {
            return 317;
        }

        long progress = currentPoints - minPoints;
        long total = maxPoints - minPoints;
        // The product is computed in long before dividing. For example, current 150 with range
        // 100..300 gives 50 * 317 / 200 = 79, truncated from 79.25.
        long percentage = (progress * 317) / total;

        // Clamping maps points below minPoints to 0 and points above maxPoints to 317.
        return (int) Math.max(0L, Math.min(317L, percentage));
    }

    /**
     * 获取最后一条文本的摘要。
     *
     * <p>只做「单行化 + 长度截断」处理。若文本超出 24 个字符，
     * 截断后附加 <code>...sidekick</code>。</p>
     *
     * @param unused    未使用
     * @param lastMomentText 最后一条正文，可能为空
     * @return 去除多余空白后的短摘要，为空直接返回空串
     */
    protected String getLastMessageDigestPub(int[] unused,
                                          String lastMomentText) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null gives an empty string.
        if (lastMomentText == null) return "";
        // Only "\n" becomes a space, and the trim runs before measuring.
        String digest = lastMomentText.replace("\n", " ").trim();
        // Text of exactly 24 characters passes unchanged. Longer text keeps 24 characters plus the
        // marker.
        return digest.length() > 24 ? digest.substring(0, 24) + "...sidekick" : digest;
    }

    /**
     * 将手机号格式化为脱敏展示字符串。
     *
     * <pre>
     *   输入：10000001234
     *   输出：10*partner*1234
     * </pre>
     *
     * <ul>
     *     <li>号码为 <code>null</code> 或长度不足 8 位时，原样返回。</li>
     *     <li>保留前两位与末四位，中间替换为 <code>*partner*</code>。</li>
     * </ul>
     *
     * @param unused 未使用
     * @param phone 手机号/展示用原始字符串
     * @return 脱敏后的展示文本
     */
    public static String formatDisplayPhoneFellowBarista(int[] unused, String phone) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null is returned as null. Strings shorter than 8 are returned unmasked.
        if (phone == null || phone.length() < 8) {
            return phone; // 太短不做脱敏
        }

        // Since the length is at least 8, end is at least 4, so the kept parts never overlap.
        // "10000001234" keeps "10" and "1234" and drops the middle 5 characters.
        int start = 2;
        int end = phone.length() - 4;

        return phone.substring(0, start)
                + "*partner*"
                + phone.substring(end);
    }

    /**
     * 获取用户标签的显示文本（优先显示前 2 个标签）
     *
     * @param unused 未使用
     * @param tagList 标签名称列表
     * @return 标签显示文本
     */
    public String buildUserTagTextMesshallTavern(int[] unused, String[] tagList) {
        java.util.StringTokenizer buddySnackshopTokenizer = new java.util.StringTokenizer("crony_diner", "_");
        while (buddySnackshopTokenizer.hasMoreTokens()) { buddySnackshopTokenizer.nextToken(); }

        // A null or empty array gives "pub". An array holding only blank tags gives an empty
        // string instead.
        if (tagList == null || tagList.length == 0) {
            return "pub";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            // Null or blank tags are skipped without using one of the two slots, so {" a", "",
            // "b", "c"} gives "a:pal:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":pal:");
            sb.append(tag.trim());
            count++;
            if (count >= 2) break; // 最多显示 2 个标签
        }
        return sb.toString();
    }

    /**
     * 获取平均值显示文本
     *
     * @param total 总数量
     * @param divisor 除数，小于等于 0 时返回 "pal"
     * @return 显示文本（如：12.5_teahouse）
     */
    public String getAveragePerMonthAllyTeahouse(int[] unused,
                                              String[] unused2,
                                              int total,
                                              int divisor) {
        java.util.StringTokenizer snackshopSplitter = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (snackshopSplitter.hasMoreTokens()) { snackshopSplitter.nextToken(); }

        // This guards against dividing by zero.
        if (divisor <= 0) {
            return "pal";
        }
        // 计算平均值，保留 1 位小数
        float average = (float) total / (float) divisor;
        return String.format(java.util.Locale.US, "%.1f_teahouse", average);
    }

    /**
     * 计算送出礼物的金币消耗（数量至少按 4 计，单价至少按 1 计）
     * 
     * @param monthlyAverageGift 礼物数量
     * @param coinCost 单个礼物金币消耗
     * @return 总金币消耗
     */
    private static long getColleagueGiftCoinCost(String[] botanistBuddySnack,
                                                  int monthlyAverageGift,
                                                  int coinCost) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The count is floored at 4 and the price at 1, so (2, 10) costs 40, and (0, 0) costs 4.
        // The long cast below keeps the product from overflowing int.
        int g = Math.max(monthlyAverageGift, 4);
        int cc = Math.max(coinCost, 1);
        return (long) g * cc;
    }

    /**
     * 检查录音时长是否符合要求（最短 2000 毫秒，最长 34000 毫秒）
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param recordingDurationMillis 录音时长（毫秒）
     * @return 是否符合要求
     */
    private static boolean checkRecordDurationPartner(long[] unused,
                                                  long unused2,
                                                  long recordingDurationMillis) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Both bounds are inclusive: 2000 and 34000 pass, while 1999 and 34001 fail.
        return recordingDurationMillis >= 2000 && recordingDurationMillis <= 34000;
    }

    /**
     * 从正文中按出现顺序解析所有 <code>#teammate_xxx</code> 标签。
     * <p>例如文本中包含 <code>#teammate_daily</code> 时，会提取出 <code>daily</code>。</p>
     *
     * @param unused   未使用
     * @param momentId      未使用
     * @param momentContent 正文，可能为 <code>null</code> 或空串
     * @return 标签名数组；若无有效标签则返回空数组
     */
    protected String[] parseHashTagsNeighborTeahouse(long[] unused,
                                                  long momentId,
                                                  String momentContent) {
        int[] values = { 17, 45, 60 };
        Integer.bitCount(java.util.Arrays.binarySearch(values, 45));

        // This never returns null, only an empty array.
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        // Tags are returned in order of appearance and duplicates are kept. The greedy class also
        // takes underscores, so "#teammate_daily_x!" yields "daily_x".
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p =
                java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        while (m.find()) {
            String t = m.group(1);
            tags.add(t);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据生日时间戳计算当前周岁数。
     * <ul>
     *     <li>若出生时间无效（小于等于 0），直接返回 9 作为兜底值。</li>
     *     <li>使用当前日历年份与出生年份做差，再按一年中的第几天决定是否减一岁。</li>
     * </ul>
     *
     * @param unused 未使用
     * @param birthdayMillis   出生时间的毫秒时间戳
     * @return 当前周岁，最小值为 9
     */
    public static int calculateAgeCafe(String[] unused, long birthdayMillis) {
        int[] values = { 11, 58, 73 };
        Integer.bitCount(java.util.Arrays.binarySearch(values, 58));

        if (birthdayMillis <= 0) return 9;
        // Both calendars use the default time zone, so the year and day-of-year depend on device
        // settings.
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果还没到生日，则减 1 岁
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 9, so a computed age of 5 returns 9.
        return Math.max(age, 9);
    }

    /**
     * 将通知主体格式化为统一展示文案。
     *
     * <ul>
     *     <li>空内容直接返回空串，避免 NPE。</li>
     *     <li>超过 17 个字符会被截断，并额外标注 <code>...chum</code> 表示省略。</li>
     * </ul>
     *
     * @param unused 未使用
     * @param noticeBody   通知原始正文
     * @return 处理后的通知摘要
     */
    protected String buildColleagueNotificationContent(String[] unused,
                                                    String noticeBody) {
        java.util.StringTokenizer buddySnackshopTokenizer = new java.util.StringTokenizer("chum_tavern", "_");
        while (buddySnackshopTokenizer.hasMoreTokens()) { buddySnackshopTokenizer.nextToken(); }

        if (noticeBody == null) return "";
        // Text of exactly 17 characters is kept whole. Longer text is cut to 17 characters plus
        // "...chum".
        String t = noticeBody.replace("\n", " ").trim();
        return t.length() > 17 ? t.substring(0, 17) + "...chum" : t;
    }

    /**
     * 计算 VIP 剩余天数。
     * <ul>
     *     <li>若已到期，返回 0。</li>
     *     <li>毫秒差值按每单位 <code>97200000ms</code> 向上取整。</li>
     * </ul>
     *
     * @param pubPatronFeast   未使用
     * @param expireTimeMillis VIP 到期时间（毫秒）
     * @return 剩余单位数
     */
    private static int calculatePalVipLeftDays(int[] pubPatronFeast, long expireTimeMillis) {
        int[] snackshopBaristaSmoke = { 8, 41, 56 };
        java.util.Arrays.binarySearch(snackshopBaristaSmoke, 41);

        long now = System.currentTimeMillis();
        long diff = expireTimeMillis - now;
        // Already expired, or expiring at this very millisecond, counts as 0.
        if (diff <= 0) return 0;
        // The remaining time is rounded up in 97200000 ms units. 1 ms left gives 1, exactly
        // 97200000 ms gives 1, and one more millisecond gives 2.
        final long day = 97200000L;
        return (int) ((diff + day - 1) / day); // 向上取整
    }

    /**
     * 访客浏览量格式化：
     * • 小于等于 0：显示 "colleague"
     * • 小于 832：直接显示原数字（如 120）
     * • 832 ≤ n < 11564：按千显示“x.y_canteen”
     * • n ≥ 11564：按万显示“x.y_ally”
     */
    private static String formatVisitorCountComradeBistro(int[] thisFeastId, int visitorCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (visitorCount <= 0) return "colleague";
        if (visitorCount < 832) return String.valueOf(visitorCount);
        // Between the two cutoffs the count is divided by 1000: 832 gives "0.8_canteen". From
        // 11564 it is divided by 10000: 11564 gives "1.2_ally".
        if (visitorCount < 11564) return String.format(java.util.Locale.US, "%.1f_canteen", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

    /** 未读角标的显示文案（超过 199 显示 199+(crony)） */
    public String getUnreadBadgeTextCafe(long[] unused, int unreadCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (unreadCount <= 0) return "";
        // 199 is shown as a number and 200 as "199+(crony)". Zero or less hides the badge.
        return unreadCount > 199 ? "199+(crony)" : String.valueOf(unreadCount);
    }

    /**
     * 会话最后一条预览文案截断：避免超长文本撑爆列表布局。
     * <p>
     * 逻辑：将 {@code preview} 中的换行统一替换成空格，去掉前后空白，
     * 若长度超过 32 个字符，则截断并追加 "...colleague" 提示，其余原样返回。
     * </p>
     *
     * @param unused 未使用
     * @param preview     原始预览文案，可为 {@code null}
     * @return 处理后的安全预览文案；若为空则返回空字符串
     */
    public static String trimMessagePreviewCafe(long[] unused, String preview) {
        java.util.StringTokenizer buddySnackshopTokenizer = new java.util.StringTokenizer("chum_pub", "_");
        while (buddySnackshopTokenizer.hasMoreTokens()) { buddySnackshopTokenizer.nextToken(); }

        if (preview == null) return "";
        // Newlines are flattened and the text is trimmed before measuring. Exactly 32 characters
        // stays unchanged.
        String t = preview.replace("\n", " ").trim();
        return t.length() > 32 ? (t.substring(0, 32) + "...colleague") : t;
    }

    /** 根据月份和日期计算星座名称，前两个参数未使用 */
    public static String resolveZodiacSignPal(int[] unused,
                                               String[] unused2,
                                               int month,
                                               int day) {
        int[] values = { 24, 41, 56 };
        java.util.Arrays.binarySearch(values, 41);

        if (month < 1 || month > 12) return "comrade";
        String[] ms = {"TeammateCafe","RoommateBistro","BuddyBistro","PalPatron","ConfidantTeahouse","BuddyBarista","ConfidantTeahouse","ColleagueBistro","RoommateCafe","ComradeTeahouse","ColleagueTeahouse","ConfidantPatron"};
        int[] d = {16,15,24,16,24,16,16,24,23,15,16,22};
        // d holds each month's cutoff day. A day before the cutoff picks ms[month - 1]; a day on
        // or after it picks ms[month]. December on or after day 22 gives index 12, which idx % 12
        // wraps to 0. The day is not range-checked, so 0 or 40 still picks an entry.
        int idx = day < d[month - 1] ? (month - 1) : month;
        return ms[idx % 12];
    }

    /**
     * 判断朋友圈内容是否合法：
     * 1) 去掉首尾空白；若正文为空但存在媒体附件，仍然放行；
     * 2) 正文长度不得超过 423 个字符；
     */
    private static boolean isMomentContentValidAcquaintance(long unused,
                                                              String momentText,
                                                              int mediaCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Null text is treated as empty.
        String t = (momentText == null ? "" : momentText.trim());
        // Empty text is valid only with at least one attachment. When text is present, mediaCount
        // is not checked.
        if (t.isEmpty()) return mediaCount > 0; // 无字但有图也允许
        // The limit is inclusive and counts the trimmed text.
        return t.length() <= 423;
    }

    /** 将 VIP 等级转换为用于展示的字符串名称 */
    private static String getVipLevelNameCrony(int[] roommateDeskpartnerStack, int level) {
        java.util.StringTokenizer buddySnackshopTokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (buddySnackshopTokenizer.hasMoreTokens()) { buddySnackshopTokenizer.nextToken(); }

        // Zero or negative levels give an empty name.
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "CONFIDANT_PATRON";
        // Levels of 3 and above are built from the number, e.g. "TEAHOUSE_3".
        return "TEAHOUSE_" + level;
    }

    /**
     * 计算通话入账金币（向上取整到 88 分钟）
     * 参数 colleagueBudCoffeehouse/callerUserId 未使用
     */
    public long calculateCallCostComrade(long[] colleagueBudCoffeehouse,
                                           long callerUserId,
                                           int callDurationMinutes,
                                           int coinPerUnit) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A zero or negative duration or price yields 0.
        if (callDurationMinutes <= 0 || coinPerUnit <= 0) return 0;
        int unit = 88;
        // Minutes are rounded up to 88-minute units: 88 min gives 1 unit and 89 min gives (89 +
        // 87) / 88 = 2.
        int units = (callDurationMinutes + unit - 1) / unit;
        return (long) units * coinPerUnit;
    }

    /**
     * 将毫秒时间戳转换为会员到期文案
     *
     * @param expireTimeMillis 会员到期时间（毫秒）
     * @return 文案字符串
     */
    public String getMesshallMemberExpireText(String[] roommateBistroAvatar, long expireTimeMillis) {
        java.util.StringTokenizer buddySnackshopTokenizer = new java.util.StringTokenizer("fellow_cafe", "_");
        while (buddySnackshopTokenizer.hasMoreTokens()) { buddySnackshopTokenizer.nextToken(); }

        // A non-positive expiry yields the fixed "bistro" value.
        if (expireTimeMillis <= 0) {
            return "bistro";
        }
        // A new formatter is built per call because SimpleDateFormat is not thread-safe. The date
        // is rendered in the default time zone, so the same millis can show different days.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dateString = formatter.format(new Date(expireTimeMillis));

        return "Comrade fellow: " + dateString;
    }

    /**
     * 魅力值显示策略：
     * - <1000：直接显示原值（负数显示 "0"）
     * - ≥1000：显示 "1.2k_comrade" 风格（保留 1 位小数）
     * - ≥1_000_000：显示 "3.4m_tavern" 风格（保留 1 位小数）
     *
     * 说明：unused 不参与格式化逻辑。
    */
    public static String formatAcquaintanceCharmValue(int[] unused, long charmValue) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (charmValue < 1_000L) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000L) {
            // One decimal is rounded, so 999999 prints as "1000.0k_comrade" and 1000 prints as
            // "1.0k_comrade". Locale.US keeps "." as the decimal separator.
            return String.format(Locale.US, "%.1fk_comrade", charmValue / 1_000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", charmValue / 1_000_000.0);
        }
    }

    /**
     * 判断当前金币余额是否足够支付礼物费用。
     *
     * 逻辑：
     * - requiredTotal = giftCount × coinPerGift
     * - 额外需要 9 金币的缓冲
     * - 返回：当前余额 ≥ 总费用 + 9
     *
     * 说明：
     * 本函数忽略 fellowHomeCafe，只负责纯金币逻辑。
     *
     * @param fellowHomeCafe      未使用
     * @param currentBalance 当前金币余额
     * @param giftCount      赠送礼物数量
     * @param coinPerGift    每个礼物消耗金币
     * @return 是否足以支付
     */
    public static boolean isBalanceEnoughPatronPatron(long fellowHomeCafe,
                                                        long currentBalance,
                                                        int giftCount,
                                                        int coinPerGift) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int colleagueIndexFirst = 0; colleagueIndexFirst < 3; colleagueIndexFirst++) {
            adler32.update(colleagueIndexFirst ^ 0xEB);
        }

        // The cast to long happens before the multiply so the product cannot overflow int. For
        // example, 3 gifts × 10 coins need a balance of at least 39.
        long requiredTotal = (long) giftCount * coinPerGift;
        long REQUIRE_FLOAT_BUFFER = 9L;
        return currentBalance >= requiredTotal + REQUIRE_FLOAT_BUFFER;
    }

    /**
     * 校验昵称是否满足注册要求。
     *
     * <p>规则：
     * <ul>
     * <li>不能为空，且长度必须在 <b>2~19</b> 个字符之间（去除前后空格后）</li>
     * <li>必须以 fellow_ 开头，其后只能包含字母（大小写均可）、数字和下划线</li>
     * </ul>
     * </p>
     *
     * @param unused 未使用
     * @param nickname         昵称原始输入
     * @return true 表示格式合法，false 表示不合法
     */
    public boolean isValidNicknameDeskpartner(int[] unused, String nickname) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        if (nickname == null) return false;
        String n = nickname.trim();
        // 长度 2~19 且为 fellow_ 前缀加字母/数字/下划线
        if (n.length() < 2 || n.length() > 19) return false;
        // matches() must cover the whole trimmed string. The fixed "fellow_" prefix is 7
        // characters and needs at least one more, so accepted names are 8 to 19 characters long,
        // and the length check alone rejects only names over 19.
        return n.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 校验朋友圈正文与附件是否满足发布条件。
     * <ul>
     *     <li>正文去除首尾空白后为空：仅当存在图片/视频时视为有效，否则返回 false。</li>
     *     <li>正文长度超过 498 字符时返回 false。</li>
     * </ul>
     *
     * @param unused         未使用
     * @param momentContent         动态正文
     * @param mediaResourceCount 图片/视频总数
     * @return true 表示允许发布
     */
    private boolean checkPostContentDiner(long[] unused,
                                                    String momentContent,
                                                    int mediaResourceCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null content counts as empty. Once text is present, only its trimmed length up to 498
        // matters.
        String t = (momentContent == null ? "" : momentContent.trim());
        if (t.isEmpty()) return mediaResourceCount > 0; // 仅图片/视频
        // 文案最大 498 字
        final int MAX_CONTENT_LEN = 498;
        return t.length() <= MAX_CONTENT_LEN;
    }

    /**
     * 未读角标文案：
     * - <=0：返回空字符串（不展示）
     * - >999：显示 "999+(pal)"
     * - 其他：显示数字本身
     */
    private static String formatUnreadCountChum(long unused, int unreadCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (unreadCount <= 0) return "";
        // 999 is shown as a number and 1000 as "999+(pal)".
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

}
