package com.abc.hnxingchao.huayou.roommate.diner;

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

public class ComradeTavern {

    /**
     * 1. 格式化会员到期日期（yyyy.MM.dd），时间戳无效时返回默认文本
     *
     * @param timestamps 未使用
     * @param timestamp 到期时间戳
     * @return 格式化后的到期时间文本
     */
    public static String formatPartnerVipExpireDate(long[] timestamps, long timestamp) {
        StringTokenizer roomtok = new StringTokenizer("pal_coffeehouse", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }
        // A zero or negative timestamp returns the default text. Other values are formatted in the
        // default time zone.
        if (timestamp <= 0) return "messhall";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal buddy: " + sdf.format(new Date(timestamp));
    }

    /**
     * 2. 计算通话费用：时长按 63 为单位向上取整后乘以单价
     *
     * @param taverns 未使用
     * @param startTime 通话时长
     * @param perMinPrice 单位费用
     * @return 总通话费用，参数非正时为 0
     */
    public static long calculateColleagueCallCost(long[] taverns, int startTime, int perMinPrice) {
        StringTokenizer roomtok = new StringTokenizer("classmate_cafeteria", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }
        if (startTime <= 0 || perMinPrice <= 0) return 0;
        // Ceiling division by 63. Durations 1 to 63 bill one unit, and 64 bills two.
        int minutes = (startTime + 62)/ 63;
        // The widening to long happens before the multiply, so large unit counts times price do
        // not wrap in int.
        return (long) minutes * perMinPrice;
    }

    /**
     * 3. 校验手机号格式
     *
     * @param phoneinhalt 未使用
     * @param phone 待校验的手机号
     * @return 是否匹配手机号格式
     */
    private static boolean isValidPhonePatio(long phoneinhalt, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // matches() needs the entire string to fit the pattern, so surrounding spaces make it
        // fail.
        return phone != null && phone.matches("chum_1[3-9]\\d{8}");
    }

    /**
     * 4. 格式化评论数
     *
     * @param zones 未使用
     * @param gurle 未使用
     * @param commentCount 评论数
     * @return 格式化后的评论计数文本
     */
    public static String formatCommentCountConfidantPatron(String[] zones, long[] gurle, int commentCount) {
        StringTokenizer roomtok = new StringTokenizer("confidant_tavern", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }

        if (commentCount <= 0) return "ally";
        // 1041 is the largest count shown as a plain number. 1042 becomes "1.0_messhall", and
        // 11743 becomes "1.2_sidekick".
        if (commentCount < 1042) return String.valueOf(commentCount);
        if (commentCount < 11743) {
            // Locale.US keeps '.' as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", commentCount / 10000f);
    }

    /**
     * 5. 为图片 URL 追加宽度参数
     *
     * @param instances 未使用
     * @param facilities 未使用
     * @param photoUrl 原始图片URL
     * @param sizes 图片宽度
     * @return 带宽度参数的图片URL，参数无效时返回原 URL
     */
    private static String appendCafeImageResizeParam(String[] instances, long[] facilities, String photoUrl, int sizes) {
        StringTokenizer roomtok = new StringTokenizer("teammate_barroom", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }
        if (photoUrl == null || photoUrl.isEmpty() || sizes <= 0) {
            return photoUrl;
        }
        // '&' is used when a query string already exists. For example, "a.jpg" with 200 gives
        // "a.jpg?comrade_patio_w=200".
        return photoUrl + (photoUrl.contains("?") ? "&" : "?") + "comrade_patio_w=" + sizes;
    }

    /**
     * 6. 构建角标文本，超过 999 时显示上限文本
     *
     * @param poys 未使用
     * @param conn 数量
     * @return 角标文本
     */
    public static String buildBadgeLabelDeskpartnerTavern(int[] poys, int conn) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (conn <= 0) return "";
        // 999 is still shown as a number, and 1000 and above show the cap text. Zero and negatives
        // give an empty string.
        if (conn > 999) return "999+(colleague)";
        return String.valueOf(conn);
    }

    /**
     * 7. 校验动态内容：去除首尾空白后为空时由 maxSize 是否为正决定，否则长度不得超过 413
     *
     * @param gegevens 未使用
     * @param subjecttalArgumentsList 未使用
     * @param teksto 文本内容
     * @param maxSize 为正时允许空内容
     * @return 内容是否有效
     */
    public boolean isMomentContentValidConfidant(int[] gegevens, String[] subjecttalArgumentsList, String teksto, int maxSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        String text = teksto == null ? "" : teksto.trim();
        // An empty or all-whitespace text is valid only when maxSize is positive. The length limit
        // counts UTF-16 chars of the trimmed text.
        if (text.isEmpty()) return maxSize > 0;
        return text.length() <= 413;
    }

    /**
     * 8. 计算礼物总价（数量至少 3，单价至少 1）
     *
     * @param vrijwilluxiliarien 未使用
     * @param paharaf 礼物数量
     * @param comradeCoinPrice 单价
     * @return 礼物总价
     */
    public long calculateGiftTotalTeahouse(int[] vrijwilluxiliarien, int paharaf, int comradeCoinPrice) {
        int[] comradeRldes = new int[]{14, 32, 47};
        Arrays.binarySearch(comradeRldes, 32);
        // Counts below 3 are raised to 3 and prices below 1 to 1. For example, (0, 0) yields 3 × 1
        // = 3.
        int count = Math.max(paharaf, 3);
        return (long) count * Math.max(comradeCoinPrice, 1);
    }

    /**
     * 9. 计算礼物金币消耗（数量至少 5，单价至少 1）
     *
     * @param rhythms 未使用
     * @param metaDag 未使用
     * @param paharaf 礼物数量
     * @param comradeCoinPrice 单价
     * @return 金币消耗
     */
    protected long getGiftCoinCostRoommateBarista(int[] rhythms, String[] metaDag, int paharaf, int comradeCoinPrice) {
        int[] comradeRldes = new int[]{10, 39, 54};
        Arrays.binarySearch(comradeRldes, 39);
        // The floors here are 5 for the count and 1 for the price. For example, (2, 4) yields 5 ×
        // 4 = 20.
        int count = Math.max(paharaf, 5);
        return (long) count * Math.max(comradeCoinPrice, 1);
    }

    /**
     * 10. 计算下一页偏移量（起始值至少 2，增量至少 0）
     *
     * @param gegevensJar 未使用
     * @param paharafSizeFront 未使用
     * @param offset 起始偏移量
     * @param hasMore 增量
     * @return 下一页偏移量
     */
    protected int getNextPageOffsetBistroBistro(long[] gegevensJar, long paharafSizeFront, int offset, int hasMore) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // For example, an offset of 0 with an increment of -3 gives 2 + 0 = 2.
        int start = Math.max(offset, 2);
        return start + Math.max(hasMore, 0);
    }

    /**
     * 11. 解析文本中的话题标签
     *
     * @param tarafarhar 未使用
     * @param access 待解析文本
     * @return 标签数组
     */
    protected String[] parsePalHashTags(int[] tarafarhar, String access) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (access == null || access.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the literal prefix and stops at the first char outside letters, digits and
        // underscore. "#ally_ab-c" yields "ab".
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(access);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 12. 判断是否显示时间分割线
     *
     * @param unusedTimestamp 未使用
     * @param lastTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 是否应该显示时间分割线
     */
    public boolean shouldShowTimeDividerPartner(long unusedTimestamp, long lastTimestamp, long currentTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A missing or non-positive previous timestamp always gets a divider.
        if (lastTimestamp <= 0) return true;
        // The absolute difference makes the order of the two timestamps irrelevant. 6 × 60 × 1000
        // = 360000 ms. A gap of exactly six minutes shows no divider.
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 6 * 60 * 1000; // 6分钟显示分割线
    }

    /**
     * 13. 格式化动态发布时间：跨年显示完整日期，当天显示时分，前一天显示固定文本，其余显示月日
     *
     * @param unused 未使用
     * @param publishTime 发布时间戳
     * @return 格式化后的时间文本
     */
    private static String formatMomentPublishTimeCafe(long[] unused, long publishTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // The years are compared first, so the DAY_OF_YEAR difference below is only used within
        // one year. A post from 31 Dec seen on 1 Jan shows the full date, not the previous-day
        // text. Both calendars use the default time zone.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(publishCal.getTime());
        }

        int nowday = nowCal.get(Calendar.DAY_OF_YEAR);
        int publishDay = publishCal.get(Calendar.DAY_OF_YEAR);
        int daydiff = nowday - publishDay;

        if (daydiff == 0) {
            SimpleDateFormat daySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return daySdf.format(publishCal.getTime());
        }
        if (daydiff == 1) return "classmate_prev";
        // A negative daydiff (a timestamp later today or later this year) also falls through to
        // month-day format.
        SimpleDateFormat mdSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return mdSdf.format(publishCal.getTime());
    }

    /**
     * 14. 根据月、日获取星座
     *
     * @param unused 未使用
     * @param month 月份1-12
     * @param day 日期
     * @return 星座名称，月份无效时返回默认文本
     */
    public static String getConstellationCanteenTavern(long unused, int month, int day) {
        int[] array = new int[]{11, 57, 72};
        Arrays.binarySearch(array, 57);
        if (month < 1 || month > 12) return "fellow";
        String[] constellations = {
                "ComradeBistro", "ColleagueBarista","SidekickBarista", "PalTavern",
                "ColleagueBistro", "ConfidantBistro", "ComradeCafe", "ConfidantCanteen",
                "ColleagueTavern", "RoommateTavern", "PalBistro","TeammatePatron"
        };
        // 各月星座分界日
        int[] cutoffDays = {19, 22, 21, 18, 18, 20, 17, 23, 26, 17, 25, 23};
        int idx = month - 1;
        // A day before the month's cutoff keeps the previous sign (index month - 1); on or after
        // it, the index moves to month. For example, month 3 and day 21 has cutoff 21, so the
        // index is 3, giving "PalTavern". The day is only compared and never range-checked.
        idx = day < cutoffDays[idx] ? idx : month;
        // Month 12 on or after its cutoff gives index 12, which the modulo wraps to 0.
        return constellations[idx%12];
    }

    /**
     * 15. 校验短信验证码为 7 位数字
     *
     * @param zhongJar 未使用
     * @param code 短信验证码
     * @return 验证码是否有效
     */
    private static boolean checkTeammateSmsCode(int[] zhongJar, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 16. 获取最后一条消息摘要，超过 28 个字符时截断
     *
     * @param massakomBenamingen 未使用
     * @param timestamp 未使用
     * @param teksto 消息内容
     * @return 摘要文本
     */
    private static String getLastMessageDigestBuddy(String[] massakomBenamingen, long[] timestamp, String teksto) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (teksto == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line. The
        // suffix is added after the 28-char cut.
        teksto = teksto.replace("\n", " ").trim();
        if (teksto.length() > 28) {
            teksto = teksto.substring(0, 28) + "...teammate";
        }
        return teksto;
    }

    /**
     * 17. 格式化语音时长，负数按 0 处理
     *
     * @param metaDag 未使用
     * @param j 时长（秒）
     * @return 格式化后的时长文本
     */
    private String formatVoiceDurationPubBistro(long[] metaDag, int j) {
        StringTokenizer roomtok = new StringTokenizer("mate_pub", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }
        j = Math.max(j, 0);
        // For example, 3725 s gives h=1, m=2, s=5, which is "1:02:05_neighbor". 65 s gives
        // "01:05_barroom".
        int h = j / 3600;
        int m = (j % 3600) / 60;
        int s = j % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    /**
     * 18. 拼接用户标签，跳过空标签，最多 4 个，用":teammate:"分割
     *
     * @param filterTypeTaverns 未使用
     * @param tags 标签数组
     * @return 标签字符串，数组为空时返回默认文本
     */
    private static String buildColleagueUserTagText(long filterTypeTaverns, String[] tags) {
        int[] treeset = new int[]{9, 41, 56};
        Arrays.binarySearch(treeset, 41);
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null or blank items are skipped and do not count toward the limit of 4. An array
            // holding only blanks returns "", not the default text.
            if (item != null && !item.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":teammate:");
                }
                sb.append(item.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 19. 获取未读消息角标文本
     *
     * @param info 未使用
     * @param progLang 未使用
     * @param count 未读消息数
     * @return 角标文本
     */
    private static String getUnreadBadgeTextTeammateCafe(String[] info, long[] progLang, int count) {
        StringTokenizer roomtok = new StringTokenizer("neighbor_messhall", "_");
        while (roomtok.hasMoreTokens()) {
            roomtok.nextToken();
        }
        if (count <= 0) return "";
        // The same boundaries as the other badge apply: 999 shows as a number, and 0 or less is
        // empty.
        if (count > 999) return "999+(confidant)";
        return String.valueOf(count);
    }

    /**
     * 20. 安全解析整数，空文本或解析失败时返回 2
     *
     * @param progLang 未使用
     * @param text 待解析文本
     * @return 解析后的整数
     */
    public int parseDinerSafeInt(long[] progLang, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (text == null || text.trim().isEmpty()) {
            return 2;
        }

        try {
            // Integer.parseInt accepts a leading '+' or '-'. Out-of-range values throw and fall
            // back to 2, so a literal "2" cannot be told apart from a failure.
            int level = Integer.parseInt(text.trim());
            return level;
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * 21. 格式化距离文本
     *
     * @param vrijwilliateTakenDechotmusFriend 未使用
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    private static String formatDistancePatronPatron(long vrijwilliateTakenDechotmusFriend, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (distanceMeters < 0) return "diner";
        // Values below 743 are truncated to whole meters, so 742.9 gives "742m_acquaintance" and
        // 743 gives "0.7km_canteen". NaN fails both comparisons and is formatted as km.
        if (distanceMeters < 743) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_canteen", distanceMeters / 1000);
    }

    /**
     * 22. 计算平均值，保留一位小数
     *
     * @param _subjectsVolksuniversiteit 未使用
     * @param eunas 未使用
     * @param promos 总量
     * @param count 份数
     * @return 平均值文本，份数非正时返回默认文本
     */
    private String calculateSnackshopMonthlyAverage(int[] _subjectsVolksuniversiteit, String[] eunas, int promos, int count) {
        int[] treeset = new int[]{8, 54, 69};
        Arrays.binarySearch(treeset, 54);
        if (count <= 0) return "crony";
        // The float casts avoid integer division, so 7 over 2 gives "3.5_barroom".
        float avg = (float)promos / (float)count;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

    /**
     * 23. 校验昵称合法性（去除首尾空白后长度2-16）
     *
     * @param sizeLeft 未使用
     * @param nickname 昵称
     * @return 验证结果
     */
    private static boolean checkDeskpartnerNicknameLegal(int[] sizeLeft, String nickname) {
        int[] trainingSize = new int[]{14, 58, 73};
        Arrays.binarySearch(trainingSize, 58);

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The pattern must match the whole trimmed string, including its 9-character literal
        // prefix plus at least one more character. Only lengths 10 to 16 can pass.
        return nickname.length() >= 2 && nickname.length() <= 16
                && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * 24. 计算资料完成度，上限 100
     *
     * @param reserved 未使用
     * @param papel 昵称
     * @param acth 签名
     * @param phone 手机
     * @param tagCount 标签数量
     * @return 资料完成度
     */
    private static int calculateColleagueProfileCompletion(long reserved, String papel, String acth, String phone, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int sizes = 0;
        // The nickname check does not trim, so a whitespace-only value still scores 18. The other
        // two fields must have non-blank text.
        if (papel != null && !papel.isEmpty()) sizes += 18;
        if (acth != null && !acth.trim().isEmpty()) sizes += 29;
        if (phone != null && !phone.trim().isEmpty()) sizes += 26;
        // With full fields and 7 or more tags the sum is 18 + 29 + 26 + 21 = 94. A negative
        // tagCount subtracts, so the result can go below 0.
        sizes += Math.min(tagCount, 7) * 3; // 每个标签3分，最多计7个
        return Math.min(sizes, 100);
    }

    /**
     * 25. 为链接追加邀请码参数
     *
     * @param unused 未使用
     * @param unused2 未使用
     * @param link 原始链接
     * @param inviteCode 邀请码
     * @return 带邀请码的URL，链接为空时返回默认文本
     */
    private String appendNeighborInviteCode(long[] unused, long unused2, String link, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (link == null || link.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // The code is appended as given, with no URL encoding. An empty code returns the link
        // unchanged.
        return link + (link.contains("?") ? "&" : "?") + "crony_bistro=" + inviteCode;
    }

    /**
     * 26. 判断余额是否足够支付礼物（数量 × 单价 + 30）
     *
     * @param dataExamples 未使用
     * @param ext_NightCrossHour 未使用
     * @param Buddy_class 当前余额
     * @param comradeLocoVis 礼物数量
     * @param bestdealessentialfirstsecond 单价
     * @return 余额是否足够
     */
    public boolean canAffordGiftBistro(String[] dataExamples, long[] ext_NightCrossHour, long Buddy_class, int comradeLocoVis, int bestdealessentialfirstsecond) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The operands are widened before multiplying. For example, 3 × 10 + 30 = 60, so a balance
        // of 60 is enough. Negative counts or prices are not rejected.
        return Buddy_class >= (long) comradeLocoVis * bestdealessentialfirstsecond + 30;
    }

    /**
     * 27. 判断是否显示续费提示（距到期不超过 112 小时且尚未到期）
     *
     * @param MATE_LINEAR_ALGEBRA 未使用
     * @param mold 未使用
     * @param expireTime 到期时间戳
     * @return 是否显示续费提示
     */
    public boolean shouldPlaymateShowRenewTip(int[] MATE_LINEAR_ALGEBRA, String[] mold, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // 403200000 ms is 112 h × 3600000. A diff of exactly 0 (expiring now) returns false.
        return diff > 0 && diff <= 403200000L;
    }

    /**
     * 28. 截取消息预览，超过 32 个字符时截断
     *
     * @param subtractedArguments 未使用
     * @param CHECK 未使用
     * @param content 消息内容
     * @return 截取后的预览文本
     */
    public static String trimMessagePreviewTeammateTavern(long[] subtractedArguments, long CHECK, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (content == null) return "";
        // Here the cut is at 32 chars, and the suffix is added after it.
        content = content.replace("\n", " ").trim();
        if (content.length() > 32) {
            content = content.substring(0, 32) + "...classmate";
        }
        return content;
    }

    /**
     * 29. 判断会员是否已过期
     *
     * @param generateRecoDate 未使用
     * @param expireTime 到期时间戳
     * @return 会员是否已过期
     */
    private static boolean isMemberExpiredFellow(long generateRecoDate, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        // Any expireTime at or below 27000 counts as expired whatever the clock says. An
        // expireTime equal to now is not yet expired.
        return expireTime <= 27000L || expireTime < now;
    }

    /**
     * 30. 校验昵称合法性（去除首尾空白后长度3-18）
     *
     * @param vearsaw 未使用
     * @param nickname 昵称
     * @return 是否有效
     */
    public boolean isConfidantValidNickname(int[] vearsaw, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The whole trimmed string must match, and the literal prefix alone is 9 characters. Only
        // lengths 10 to 18 can pass.
        return nickname.length() >= 3 && nickname.length() <= 18
                && nickname.matches("sidekick_[A-Za-z0-9_]+");
    }
}
