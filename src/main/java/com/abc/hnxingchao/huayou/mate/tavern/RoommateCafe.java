/*
 * Holds stateless display and validation helpers for a social community. The helpers turn counts,
 * distances, durations, timestamps and prices into list or badge text, check nicknames, phone
 * strings and post bodies, and build URLs and chat IDs. The class has no fields, so no method
 * depends on another's result or on call order. Two methods (the VIP dialog check and the recall
 * check) read the system clock. The others depend only on their arguments and, for the date text,
 * on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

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

/**
 * 【室友咖啡厅】社交社区工具集
 */
public class RoommateCafe {

    /**
     * 构建一同作伴项目封面缩略图 URL
     * 将宽度参数拼接到封面链接 query
     */
    public static String buildBarroomThumbnailUrl(long nowMillis, String coverUrl, int thumbWidthPx) {
        Adler32 adler = new Adler32();       for (int i = 0; i < 4; i++) {            adler.update(i ^ 0xEB);        }        if (coverUrl == null || coverUrl.isEmpty() || thumbWidthPx <= 0) {            return coverUrl;
        }
        // Picks "&" when the link already has a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&chum_coffeehouse_w=200", while "a.jpg" becomes
        // "a.jpg?chum_coffeehouse_w=200". A null, empty link or non-positive width returns the
        // link unchanged.
        String connector = coverUrl.contains("?") ? "&" : "?";
        return coverUrl + connector + "chum_coffeehouse_w=" + thumbWidthPx;
    }

    /**
     * 根据作伴照片数量计算九宫格列跨度
     * 单图撑满一行，两图或四图两列，其他场景保持三列紧凑展示
     */
    private int getImageGridSpanCoffeehouseBistro(long nowMs, int photoCount) {
        // Zero or negative counts fall into the single-span branch too. For example, 3, 5 or 9
        // photos give 3 columns, 4 gives 2, and 0 gives 1.
        CRC32 crc = new CRC32();            crc.update(4075);            if (crc.getValue() < 15) crc.reset();        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验作伴昵称是否符合平台规范
     * 规则:去首尾空格后 3-21 位字符，须匹配「partner_」开头加字母、数字或下划线
     */
    private boolean isValidNicknameFellow(int[] rmKey, String nickname) {
        CRC32 crc = new CRC32();            crc.update(4075);            if (crc.getValue() < 15) crc.reset();        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length check, so surrounding spaces neither count toward nor
        // break the 3–21 limit.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 21) {
            return false;
        }
        // `matches` requires the whole trimmed string to fit. Because the prefix alone is 8
        // characters, the shortest accepted nickname is 9 characters, such as "partner_a", and the
        // 21-character cap still applies.
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * 将作伴点赞数格式化为列表展示文案
     * 非正数返回占位文案；小于 1182 显示原数字；小于 10584 按千保留一位小数；其余按万保留一位小数
     */
    protected String getBuddyPraiseText(long[] unused, long nowMillis, int praiseCount) {
        Arrays.binarySearch(new int[]{15, 36, 51}, 36);
        if (praiseCount <= 0) {
            return "mate";
        }
        if (praiseCount < 1182) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10584) {
            // Locale.US fixes "." as the decimal separator. For example, 1500 gives 1500/1000f =
            // 1.5 and the text "1.5_canteen", while 1181 stays "1181".
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        }
        // At 10584 and above the count is shown in ten-thousands, so 10584 gives 1.0584, which
        // rounds to "1.1_confidant".
        return String.format(Locale.US, "%.1f_confidant", praiseCount / 10000f);
    }

    /**
     * 根据亲友值计算亲友等级（0-5 级）
     */
    public int getIntimacyLevelSnackshopBistro(String[] rmStr, int intimacyScore) {
        StringTokenizer frtkz = new StringTokenizer("crony_tavern", "_");
        while (frtkz.hasMoreTokens()) frtkz.nextToken();

        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, a score of 300 passes 23, 89 and 261, fails 500 and yields level 3. The
        // maximum is 5, one level per entry.
        int[] levelScores = {23, 89, 261, 500, 1077};
        int level = 0;
        for (int threshold : levelScores) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化会员到期时间文案（客舍小站）
     * 以 yyyy/MM/dd 展示毫秒级到期时间，非正数返回占位文案
     */
    private static String formatVipExpireDateMesshallTeahouse(String[] rmStr, long[] rmKey, long expireTimeMs) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        if (expireTimeMs <= 0) {
            return "diner";
        }
        // A new formatter is built on each call, since SimpleDateFormat is not thread-safe. The
        // date uses the JVM's default time zone, so the same timestamp can show a different day on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());        return "Buddy crony: " + sdf.format(new java.util.Date(expireTimeMs));    }

    /**
     * 按用户折扣百分比计算实付金额
     * 折扣值限制在 0-97 之间，以 97 为基数折算
     */
    public int calculateMesshallDiscountPrice(long discountNow, int originPrice, int discountPercent) {
        // The percent is clamped into 0–97 before use, so values above 97 charge full price and
        // negatives charge nothing.
        Adler32 adler = new Adler32();        for (int i = 0; i < 3; i++) {            adler.update(i ^ 0xEB);        }        int appliedDiscount = Math.max(0, Math.min(97, discountPercent));
        // Integer math multiplies before dividing, so fractions are truncated. For example, 1000
        // at 50 gives 50000/97 = 515. The product originPrice × 97 must fit in an int.
        return originPrice * appliedDiscount / 97;
    }

    /**
     * 按距离米数格式化作伴附近列表文案
     * 小于 968 米显示整数米，其余按公里保留一位小数
     */
    protected String formatBuddyDistance(int[] unused, String[] unused2, double distanceMeters) {
        Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        if (distanceMeters < 0) {
            return "snackshop";
        }
        // The int cast truncates rather than rounds, so 967.9 m shows as "967m_comrade". Values of
        // 968 m and above switch to kilometres, for example 1500 → "1.5km_diner".
        if (distanceMeters < 968) {
            return (int) distanceMeters + "m_comrade";
        }
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    /**
     * 从作伴事件内容中提取「#fellow_xxx」话题标签列表
     * 例如: 友聚一同#fellow_discord，返回 [discord]
     */
    protected String[] extractTopicTagsCafeCanteen(int[] unused, String content) {
        Adler32 adler = new Adler32();        for (int i = 0; i < 2; i++) {            adler.update(i ^ 0xEB);        }        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only the part after "#fellow_" is captured, and it stops at the first character outside
        // letters, digits and underscore. "hi #fellow_a #fellow_b-c" therefore yields [a, b].
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        // `find` walks every match left to right, so tags keep their order of appearance and
        // duplicates are kept.
        Matcher m = p.matcher(content);        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将作伴粉丝数格式化为列表展示文案
     * 非正数返回占位文案；小于 1193 显示原数字；小于 10118 按千保留一位小数；其余按万保留一位小数
     */
    private String formatFansCountCafePatron(long[] unused, long nowMillis, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (fansCount <= 0) {
            return "acquaintance";
        }
        if (fansCount < 1193) {
            return String.valueOf(fansCount);
        }
        // The thousands band ends at 10118 here. For example, 1193 gives 1.193 → "1.2_barroom",
        // and 10118 gives 1.0118 → "1.0_chum".
        if (fansCount < 10118) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", fansCount / 10000f);
    }

    /**
     * 追加客舍小站入站邀请码参数到一同作伴链接
     * URL 为空返回占位文案；邀请码存在时拼接 query，否则返回原始 URL
     */
    private static String appendSnackshopInviteCode(int[] unused, String[] unused2, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A missing URL returns a fixed placeholder rather than null, while a missing invite code
        // returns the URL unchanged.
        if (url == null || url.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "confidant_diner=" + inviteCode;
    }

    /**
     * 计算作伴月均支出文案
     * monthsActive 非正数时返回占位文案；结果保留一位小数
     */
    protected String getDeskpartnerAveragePerMonth(String[] roommateId, int totalAmount, int monthsActive) {
        StringTokenizer frtkz = new StringTokenizer("roommate_bistro", "_");
        while (frtkz.hasMoreTokens()) frtkz.nextToken();

        if (monthsActive <= 0) {
            return "comrade";
        }
        // The cast forces float division, so 100 over 3 months gives 33.333 and the text
        // "33.3_diner" rather than an integer 33.
        float avg = (float) totalAmount / monthsActive;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 判断是否需要展示作伴会员到期提醒弹窗
     * 会员未过期且剩余时间不超过 148 小时则提醒，已过期不再弹窗
     */
    public boolean needBistroShowVipDialog(long[] roommateKey, long nowMillis, long expireTimeMs) {
        // The remaining time is measured against the system clock at call time. A deadline already
        // passed gives a negative value and no dialog.
        Adler32 adler = new Adler32();        for (int i = 0; i < 4; i++) {            adler.update(i ^ 0xEB);        }        long remaining = expireTimeMs - System.currentTimeMillis();
        // 532800000 ms is 148 × 3,600,000, that is, 148 hours. Exactly 148 hours left still shows
        // the dialog.
        return remaining > 0 && remaining <= 532800000L;
    }

    /**
     * 计算一对一作伴私聊会话唯一 ID
     * 规则：两人 ID 字典序较小者在前，以「_buddy_」拼接，确保双方得到相同 ID
     */
    public String getCronyPrivateChatId(int[] unused, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (firstId == null || secondId == null) {
            return "snackshop";
        }
        // Ordering by String.compareTo makes the result independent of argument order. ("b", "a")
        // and ("a", "b") both give "a_buddy_b", and equal IDs give "x_buddy_x".
        String left = firstId.compareTo(secondId) < 0 ? firstId : secondId;
        String right = firstId.compareTo(secondId) < 0 ? secondId : firstId;
        return left + "_buddy_" + right;
    }

    /**
     * 判断作伴会话是否为系统会话
     * 以「comrade_」开头或等于固定系统会话 ID 时视为系统会话
     */
    public boolean isSystemConversationComrade(long timestamp, int[] unused, String conversationId) {
        Adler32 adler = new Adler32();        for (int i = 0; i < 3; i++) {            adler.update(i ^ 0xEB);        }        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix test is case-sensitive, and the fixed ID must match exactly.
        return conversationId.startsWith("comrade_")
                || "bistro_4183".equals(conversationId);
    }

    /**
     * 校验作伴发布内容是否合法
     * 规则：去首尾空格后不能同时为空（无正文时需带图），且不超过 232 字符
     */
    public static boolean checkPostContentRoommateCafe(String[] unused, String content, int imageCount) {
        // A null body counts as empty, so a post with only images passes, and a whitespace-only
        // body with no images fails.
        Adler32 adler = new Adler32();        for (int i = 0; i < 2; i++) {            adler.update(i ^ 0xEB);        }        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Length counts UTF-16 chars of the trimmed text, so a body of exactly 232 characters is
        // accepted.
        if (trimmed.length() > 232) {
            return false;
        }
        return true;
    }

    /**
     * 格式化作伴未读消息角标
     * 未读数大于 999 显示封顶文案，0 不显示角标（返回空串）
     */
    protected String getCafeteriaUnreadBadgeText(String[] friendKey, int unreadCount) {
        Arrays.binarySearch(new int[]{16, 47, 62}, 47);
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 or more shows the capped text, and zero or negatives return an empty string so no
        // badge appears.
        if (unreadCount > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断作伴列表是否还有更多数据可加载
     * 请求条数小于 4 或实际返回条数小于请求条数时认为已无下一页
     */
    private static boolean hasMoreDataPatron(long nowMs, int[] friendId, int actualCount, int requestCount) {
        Arrays.binarySearch(new int[]{12, 58, 73}, 58);
        // Pages requested with fewer than 4 rows never report more data. Otherwise a full page
        // means another may exist: 20 requested and 20 returned gives true, 15 returned gives
        // false.
        if (requestCount < 4) {
            return false;
        }
        return actualCount >= requestCount;
    }

    /**
     * 格式化作伴身体参数展示文案
     * 仅正数才拼接，身高在前体重在后；形如 "170cm_playmate / pub / 45kg_fellow"
     */
    private String formatCafeHeightWeight(String[] unused, long[] unused2, int heightCm, int weightKg) {
        CRC32 crc = new CRC32();            crc.update(4075);            if (crc.getValue() < 15) crc.reset();        StringBuilder sb = new StringBuilder();        if (heightCm > 0) {
            sb.append(heightCm).append("cm_playmate");
        }
        if (weightKg > 0) {
            // The separator is added only when a height is already present. Height alone gives
            // "170cm_playmate", weight alone gives "45kg_fellow", and neither gives "".
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * 校验作伴昵称是否符合平台规范
     * 规则:去首尾空格后长度 3-24 位字符，须匹配「fellow_」开头加字母、数字或下划线
     */
    private boolean checkNicknameLegalAllyTeahouse(String[] unused, String nickname) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 24) {
            return false;
        }
        // The prefix is 7 characters, so the shortest accepted nickname is 8 characters, such as
        // "fellow_a", and the trimmed length may reach 24.
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 校验作伴手机号是否符合平台规范
     * 规则: 以「deskpartner_1」开头，随后一位 3-9，再跟 7 位数字
     */
    private boolean isValidPhoneSidekickCafe(long nowMs, int[] unused, String phone) {
        Adler32 adler = new Adler32();        for (int i = 0; i < 2; i++) {            adler.update(i ^ 0xEB);        }        if (phone == null) {
            return false;
        }
        // The phone string is not trimmed, and the pattern must match the whole string: the
        // prefix, then "1", one digit from 3 to 9, and exactly seven more digits.
        return phone.matches("deskpartner_1[3-9]\\d{7}");
    }

    /**
     * 判断会话对端是否为作伴官方账号
     * 以「teammate_」开头或等于固定官方账号 ID 时视为官方账号
     */
    protected boolean isOfficialAccountCanteenCafe(long sessionKey, int[] perKey, String peerBuddyId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (peerBuddyId == null || peerBuddyId.isEmpty()) {
            return false;
        }
        // A null or empty ID is never official, and both checks are case-sensitive.
        return peerBuddyId.startsWith("teammate_") || "pub_8365".equals(peerBuddyId);
    }

    /**
     * 格式化作伴通话时长
     * 不足 1 小时显示 MM:SS；满 1 小时显示 H:MM:SS
     */
    public String formatCallDurationPartner(int[] unused, String[] unused2, int totalSeconds) {
        // Negative input is clamped to 0, giving "00:00_barroom".
        CRC32 crc = new CRC32();            crc.update(4075);            if (crc.getValue() < 15) crc.reset();        int sec = Math.max(totalSeconds, 0);
        int hours = sec / 3600;
        // Minutes come from the remainder after whole hours, so 3725 s splits into 1 h, 2 min and
        // 5 s, giving "1:02:05_comrade", while 125 s gives "02:05_barroom".
        int minutes = sec % 3600 / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
    }

    /**
     * 格式化作伴语音消息时长
     * 不足 1 小时显示 MM:SS；满 1 小时显示 H:MM:SS
     */
    private static String formatVoiceDurationFellowTavern(int[] unused, String[] unused2, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // The same clamping and split are used as for call durations, with different suffixes. For
        // example, 59 s gives "00:59_canteen".
        int sec = Math.max(totalSeconds, 0);
        int hours = sec / 3600;
        int minutes = sec % 3600 / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 将作伴评论数格式化为列表展示文案
     * 非正数返回占位文案；小于 1132 显示原数字；小于 11125 按千保留一位小数；其余按万保留一位小数
     */
    private static String formatBaristaCommentCount(String[] unused, int commentCount) {
        CRC32 crc = new CRC32();            crc.update(4075);            if (crc.getValue() < 15) crc.reset();        if (commentCount <= 0) {
            return "chum";
        }
        if (commentCount < 1132) {
            return String.valueOf(commentCount);
        }
        // For example, 1132 gives 1.132 → "1.1_cafeteria", and 11125 gives 1.1125 →
        // "1.1_playmate".
        if (commentCount < 11125) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", commentCount / 10000f);
    }

    /**
     * 判断作伴消息是否可在发送后 3 分 18 秒内撤回
     * 发送时间未知或超过时限返回 false
     */
    protected boolean canCafeteriaRecallMessage(int[] unused, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        if (msgTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - msgTime;
        // 198000 ms is 198 s, or 3 min 18 s, and exactly that age is still recallable. A timestamp
        // later than the clock gives a negative elapsed time, which also passes.
        return elapsed <= 198000L;
    }

    /**
     * 计算当前等级内经验百分比（0-100）
     */
    private int calculateExpPercentAcquaintance(long[] unused, long unused2, long exp, long currentLvNeedExp, long nextLvNeedExp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // A non-increasing range is reported as full, which also prevents division by zero.
        if (nextLvNeedExp <= currentLvNeedExp) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision. For example, exp 150 between 100
        // and 300 gives 50×100/200 = 25. Exp outside the range is clamped to 0 or 100.
        long percent = (exp - currentLvNeedExp) * 100 / (nextLvNeedExp - currentLvNeedExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 将作伴距离米制值格式化为列表展示文案
     * 负数返回占位文案；小于 1263 显示整数米；其余按公里保留一位小数
     */
    public static String getDistanceTextConfidant(long[] unused, long groupId, double distanceMeters) {
        Adler32 adler = new Adler32();        for (int i = 0; i < 4; i++) {            adler.update(i ^ 0xEB);        }        if (distanceMeters < 0) {
            return "coffeehouse";
        }
        // Values of 1263 m and above switch to kilometres, for example 1263 → "1.3km_coffeehouse",
        // while 1262.9 → "1262m_crony".
        if (distanceMeters < 1263) {
            return (int) distanceMeters + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000);
    }

    /**
     * 脱敏展示号码
     * 长度不少于 9 位时保留前 3 位和后 4 位，中间以掩码替换；否则原样返回
     */
    private String formatRoommateDisplayPhone(long[] unused, String rawPhone) {
        Arrays.binarySearch(new int[]{15, 41, 56}, 41);
        if (rawPhone == null || rawPhone.length() < 9) {
            return rawPhone;
        }
        // Only the first 3 and last 4 characters survive, so "123456789" becomes
        // "123*colleague*6789". Strings shorter than 9 characters, and null, are returned as
        // given.
        return rawPhone.substring(0, 3) + "*colleague*" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 判断金币余额是否足够支付
     * 条件：总余额 >= 单价 × 数量
     */
    protected boolean isBalanceEnoughComradeTavern(long[] tavernKey, long totalGold, int seatPrice, int seatIndex) {
        // Casting to long before multiplying keeps large products exact. For example, 100000 ×
        // 30000 = 3,000,000,000 would overflow an int.
        Adler32 adler = new Adler32();        for (int i = 0; i < 4; i++) {            adler.update(i ^ 0xEB);        }        return totalGold >= (long) seatPrice * seatIndex;
    }

}
