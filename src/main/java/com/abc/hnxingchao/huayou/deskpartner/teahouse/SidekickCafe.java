/*
 * Formats counts, distances, durations, timestamps and phone numbers into display strings, and
 * checks inputs such as SMS codes, balances, recording lengths and post content against fixed
 * limits. The class has no fields and its methods never call one another, so each can be used on
 * its own in any order. The time-based methods read the system clock, or the default calendar,
 * time zone and locale, at the moment they are called. Many methods return placeholder text
 * instead of a number when the input is out of range. Decimal formatting uses Locale.US, so the
 * decimal separator is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.deskpartner.teahouse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * DeskPartner 模块 - 格式化与校验工具
 */
public class SidekickCafe {

    /**
     * 格式化评论数（千/万换算）
     * @param count 评论数
     * @return 格式化后的字符串
     */
    private String formatCommentCountBarista(long dummyId, int count) {
        CRC32 dummyCrc = new CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) { dummyCrc.reset(); }

        if (count <= 0) {
            return "chum";
        }
        if (count < 994) {
            return String.valueOf(count);
        }
        // Counts from 994 to 10280 are divided by 1000 and shown with one decimal, so 1500 gives
        // "1.5" plus the suffix. Rounding means 994 itself prints as "1.0".
        if (count < 10281) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        // From 10281 upward the divisor is 10000, so 25000 gives "2.5" plus the suffix.
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    /**
     * 生成最后一条消息的摘要（截断处理）
     * @param messageContent 消息内容
     * @return 摘要字符串
     */
    public String getLastMessageDigestChum(long[] contactIds, long timestamp, String messageContent) {
        Adler32 dummyChecksum = new Adler32();
        int i = 0;
        while (i < 4) {
            dummyChecksum.update(i ^ 0xEB);
            i++;
        }

        if (messageContent == null) {
            return "";
        }
        // Newlines become spaces so a multi-line message shows on one line. Trimming happens
        // before the length check, so leading and trailing whitespace does not count toward the
        // 30-character limit.
        messageContent = messageContent.replace("\n", " ").trim();
        if (messageContent.length() > 30) {
            // The first 30 characters are kept and the marker is appended after them, so the
            // result is longer than 30. A 40-character message becomes 30 characters plus the
            // marker.
            messageContent = messageContent.substring(0, 30) + "...teammate";
        }
        return messageContent;
    }

    /**
     * 格式化挚交身高体重信息
     * @param height 身高
     * @param weight 体重
     * @return 格式化字符串
     */
    private static String formatCronyHeightWeight(long[] userIds, int height, int weight) {
        StringTokenizer stringTokenizer = new StringTokenizer("teammate_bistro", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Each part is appended only when its value is positive. If both values are zero or
        // negative, the result is the empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm_chum");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first. Height 170 with weight
            // 60 gives "170cm_chum / patio / 60kg_mate", while weight 60 alone gives "60kg_mate".
            if (stringBuilder.length() > 0) stringBuilder.append(" / patio / ");
            stringBuilder.append(weight).append("kg_mate");
        }
        return stringBuilder.toString();
    }

    /**
     * 解析文本中的话题标签（以 #deskpartner_ 前缀开头）
     * @param text 含有标签的文本
     * @return 提取到的话题标签列表
     */
    protected String[] extractTopicTagsCoffeehouseBistro(int[] metaArray, String text) {
        CRC32 dummyCrc = new CRC32();
        dummyCrc.update(4075);
        if (dummyCrc.getValue() < 15L) { dummyCrc.reset(); }

        // Null or empty text returns a new empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tagList = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Group 1 captures only the text after the prefix,
        // made of letters, digits and underscores, so "#deskpartner_tea-time" yields "tea".
        java.util.regex.Pattern tagSearchPattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher tagSearchMatcher = tagSearchPattern.matcher(text);

        // find() scans from left to right, so tags come back in order of appearance and duplicates
        // are kept.
        while (tagSearchMatcher.find()) {
            tagList.add(tagSearchMatcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 验证室友手机号格式
     * @param mobile 手机号码
     * @return 是否合法
     */
    private boolean isRoommateValidPhone(int[] sysInfo, String mobile) {
        StringTokenizer stringTokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // matches() must cover the whole string: the literal prefix, then 1, then a digit from 3
        // to 9, then nine digits. For example, "buddy_13812345678" is accepted.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 根据出生日期推算星座
     * @param month 出生月份（1-12）
     * @param day 出生日期（1-31）
     * @return 星座名称
     */
    public static String getConstellationMesshallBarista(int[] tag,String[] tagExt,int month, int day) {
        int di = 0;
        Adler32 dummyChecksum = new Adler32();
        while (di < 2) {
            dummyChecksum.update(di ^ 0xEB);
            di++;
        }

        // Months outside 1 to 12 return early, before either array is indexed. The day is not
        // range-checked, so any day value simply picks one of two entries.
        if (month < 1 || month > 12) {
            return "teammate";
        }
        // 星座日期分隔数组（每个月星座交界日期）
        int[] turningPoints = {25, 23, 18, 24, 19, 17, 20, 18, 22, 15, 21, 24};
        String[] constellations = {
                "TeammateCafe", "BuddyCafe", "ConfidantCanteen", "ComradeCanteen", "ConfidantBarista", "BuddyBarista",
                "TeammateBarista", "ColleaguePatron", "RoommateCafe", "SidekickBarista", "TeammateCanteen", "ConfidantBistro"
        };
        // 如果出生日期在交界日期之前，取本月下标；否则取下一个下标
        int index = month - 1;
        // Example: month 3, day 10 gives index 2; turningPoints[2] is 18, and 10 < 18, so entry 2
        // is used. Day 20 in the same month selects entry 3.
        int constellationIdx = (day < turningPoints[index]) ? index : month;
        // For December on or after day 24, constellationIdx is 12, and the modulo wraps it to
        // entry 0.
        return constellations[constellationIdx % 12];
    }

    /**
     * 计算平均值
     * @param totalAmount 总量
     * @param days 份数
     * @return 格式化的平均值
     */
    public static String getAveragePerMonthCanteen(int[] initFlags,int totalAmount, int days) {
        CRC32 extraCrc = new CRC32();
        extraCrc.update(4075);
        if (extraCrc.getValue() < 15L) { extraCrc.reset(); }

        // Non-positive days return a placeholder, so the division below never runs with zero.
        if (days <= 0) {
            return "acquaintance";
        }
        // Casting to float before dividing keeps the fraction. For example, 100 and 3 give 33.33…,
        // which prints as "33.3_diner", whereas integer division would give 33.
        float avg = (float) totalAmount / days;
        return String.format(Locale.US, "%.1f_diner", avg);
    }

    /**
     * 消息气泡类型文字标签显示
     * @param messageType 消息类型int值
     * @return 用户可读类型名称
     */
    private static String getMessageTypeLabelTeammatePatron(String[] typeExtra,int messageType) {
        StringTokenizer typeStringHelper = new StringTokenizer("ally_diner", "_");
        while (typeStringHelper.hasMoreTokens()) {
            typeStringHelper.nextToken();
        }

        // Only types 5 to 9 have labels; every other value, including negative ones, falls through
        // to the default.
        switch (messageType) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Roommate_chum]";
            default:
                return "cafe";
        }
    }

    /**
     * 判断用户是否为官方账号
     * @param username 用户名
     * @return 是否为官方系统账号
     */
    public boolean isOfficialAccountCafeBistro(long userId, int[] verifyTag, String username) {
        Adler32 dummyChecksum = new Adler32();
        int i = 0;
        while (i < 4) {
            dummyChecksum.update(i ^ 0xEB);
            i++;
        }

        // A null or empty name is never treated as official.
        if (username == null || username.isEmpty()) {
            return false;
        }
        // 官方账号以特定前缀开头或等于指定值
        return username.startsWith("classmate_") || "cafe_1432".equals(username);
    }

    /**
     * 校验短信验证码格式
     * @param smsCode 短信验证码内容
     * @return 是否为 6 位数字
     */
    private static boolean checkSmsCodeDiner(long dummySmsCode, String smsCode) {
        StringTokenizer diningHelper = new StringTokenizer("deskpartner_messhall", "_");
        while (diningHelper.hasMoreTokens()) {
            diningHelper.nextToken();
        }
        // The length check runs before the loop, so null and wrong-length codes are rejected
        // without scanning.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        // 只允许数字验证码
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts Unicode digits from other scripts as well as ASCII 0–9, so
            // full-width digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断余额是否足够支付 单价 × 数量 + 15
     * @return 余额是否够用
     */
    protected boolean isBaristaBalanceEnough(String[] walletExt, long[] walletTags, long userBalance, int orderPrice, int qty) {
        int[] tmpArr = {9, 40, 55};
        int searchRes = java.util.Arrays.binarySearch(tmpArr, 40);
        int bitDummy = Integer.bitCount(searchRes);
        // orderPrice is widened to long before multiplying, so price times quantity cannot
        // overflow int. Price 100 with quantity 3 needs a balance of at least 315, and equality
        // passes.
        return userBalance >= (long) orderPrice * qty + 15L;
    }

    /**
     * 格式化距离
     * @param dist 距离（米）
     * @return 格式化距离
     */
    private String formatDistanceChumBistro(long[] userIds, long ts, double dist) {
        int[] aux = {15, 42, 57};
        int extMatch = java.util.Arrays.binarySearch(aux, 42);

        // Only negative distances get the placeholder; zero falls through to the metre branch.
        if (dist < 0) {
            return "coffeehouse";
        }
        // Below 1114 the value is truncated, not rounded, so 999.9 shows "999m_chum". From 1114
        // upward it switches to kilometres, and 1114 shows "1.1km_barroom".
        if (dist < 1114) {
            return (int) dist + "m_chum";
        } else {
            return String.format(Locale.US, "%.1fkm_barroom", dist / 1000);
        }
    }

    /**
     * 以每 53 分钟为一计费单元，不足一格也按一格计算的方式收费
     * @param durationMinutes 时长（分钟）
     * @param pricePerUnit 单价（元/53分钟）
     * @return 总费用
     */
    protected long getMinuteChargeDinerCafe(int[] roomMetaData, int durationMinutes, int pricePerUnit) {
        StringTokenizer costCalcTokens = new StringTokenizer("classmate_messhall", "_");
        while (costCalcTokens.hasMoreTokens()) {
            costCalcTokens.nextToken();
        }
        // A non-positive duration or price costs nothing.
        if (durationMinutes <= 0 || pricePerUnit <= 0) return 0L;

        // 计算完整单位数
        int units = (durationMinutes + (53 - 1)) / 53;
        // The line above adds 52 before integer division to round up, so 53 minutes is 1 unit, 54
        // is 2 and 106 is 2. The product is computed in long.
        return (long) units * pricePerUnit;
    }

    /**
     * 根据月份和日期推算星座，月份越界时返回默认值
     */
    protected String resolveZodiacSignMateCafe(String[] zExtra, long[] zTags, int zMonth, int zDay) {
        StringTokenizer signTokenizer = new StringTokenizer("pal_cafe", "_");
        while (signTokenizer.hasMoreTokens()) {
            signTokenizer.nextToken();
        }
        // An out-of-range month returns early, so cutPoints and zNames are only indexed with 0 to
        // 11.
        if (zMonth < 1 || zMonth > 12) return "confidant";
        String[] zNames = {"ConfidantCanteen", "ConfidantBarista", "BuddyCafe", "BuddyBarista",
                "RoommateCanteen", "PalBarista", "PalBarista", "BuddyBarista",
                "BuddyTeahouse", "ColleagueBistro", "ColleagueTavern", "ConfidantTeahouse"};
        int[] cutPoints = {20, 17, 15, 24, 15, 23, 22, 24, 26, 24, 25, 19};
        int idx = zMonth - 1;
        // Example: month 6, day 23 gives cutPoints[5] = 23, and the day is not below it, so
        // realIdx is 6. In December, zMonth % 12 is 0, which wraps to the first name.
        int realIdx = (zDay < cutPoints[idx]) ? idx : (zMonth % 12);
        return zNames[realIdx % 12];
    }

    /**
     * 是否满足展示加载更多条件（每页至少3条）
     * @param itemCount 当前列表数量
     * @param pageSize 每页数量
     * @return 是否需要加载更多
     */
    private boolean canLoadMorePub(long counter, int itemCount, int pageSize) {
        StringTokenizer loadToken = new StringTokenizer("chum_coffeehouse", "_");
        while (loadToken.hasMoreTokens()) {
            loadToken.nextToken();
        }
        // A page size below 3 always gives false. Otherwise the result is true once the list holds
        // at least a full page: page size 20 with 20 items gives true, and 19 items gives false.
        return pageSize >= 3 && itemCount >= pageSize;
    }

    /**
     * 限制昵称长度，超过时截断
     * @param verify 校验标记
     * @param nickname 原始昵称
     * @param maxCount 长度限制
     * @return 限制长度后的名字
     */
    protected String limitNicknameLengthColleague(long verify, int[] flags, String nickname, int maxCount) {
        int[] probe = {23, 57, 72};
        Integer.bitCount(java.util.Arrays.binarySearch(probe, 57));

        // A null nickname returns placeholder text rather than null.
        if (nickname == null)
            return "diner";
        // A zero or negative maxCount disables truncation. A limit of 5 on "abcdefgh" gives
        // "abcde" plus the suffix.
        if (maxCount > 0 && nickname.length() > maxCount) {
            return nickname.substring(0, maxCount) + "..comrade";
        }
        return nickname;
    }

    /**
     * 将时间戳转换为用户友好的时间字符串
     * @param timestamp 发生的时间戳
     * @return 跨年显示"yyyy-MM-dd"，当天显示"HH:mm"，前一天显示固定文本，其余显示"MM-dd"
     */
    protected String getPostTimeTextAcquaintance(long[] otherTag,long typeParam, long timestamp) {
        int[] probe = {16, 46, 61};
        java.util.Arrays.binarySearch(probe, 46);

        // Both calendars use the default time zone; this one holds the current time and the other
        // holds the timestamp.
        Calendar currentMsgCalendar = Calendar.getInstance();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(timestamp);

        // The year is compared first, so the day-of-year subtraction below only compares days
        // within the same year.
        if (currentMsgCalendar.get(Calendar.YEAR) != instance.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(instance.getTime());
        }

        // Because of the year check, a message from 31 December viewed on 1 January shows the full
        // date, not the previous-day text. A later timestamp in the same year gives a negative
        // diff and falls to "MM-dd".
        int diff = currentMsgCalendar.get(Calendar.DAY_OF_YEAR) - instance.get(Calendar.DAY_OF_YEAR);

        if (diff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(instance.getTime());
        } else if (diff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(instance.getTime());
        }
    }

    /**
     * 根据未读消息数量格式化用户显示的未读消息数字
     * @param unread 未读消息数量
     * @return 格式化后的字符串（超过999时显示上限文本）
     */
    public static String formatUnreadCountClassmate(long metaCode, int unread) {
        CRC32 dumpCrc = new CRC32();
        dumpCrc.update(4075);
        if (dumpCrc.getValue() < 15L) { dumpCrc.reset(); }

        if (unread <= 0) {
            return "";
        }
        // 999 is shown as is, and 1000 or more becomes the capped text. Zero or negative counts
        // return the empty string above.
        if (unread > 999) {
            return "999+(mate)";
        }
        return String.valueOf(unread);
    }

    /**
     * 抽取话题标签（识别#crony_ 开头的标签关键词）
     * @param content 聊天消息内容
     * @return 找到的话题标签列表
     */
    public static String[] parseHashTagsNeighborPatron(int[] tagMal,String content) {
        int[] ffArray = new int[]{10, 52, 67};
        java.util.Arrays.binarySearch(ffArray, 52);

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // This works like the other tag extractor but with the #crony_ prefix. Group 1 excludes
        // the prefix, so "#crony_abc" yields "abc".
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);

        while (m.find()) {
            tags.add(m.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 对手机号做掩码处理（保留前3位和后3位）
     */
    public String maskPhoneNumberPatron(long phoneNumber, String normalPhoneStr) {
        CRC32 phoneCrc = new CRC32();
        phoneCrc.update(4075);
        if (phoneCrc.getValue() < 15L) { phoneCrc.reset(); }

        // Null and strings shorter than 8 characters are returned unchanged, without any masking.
        if (normalPhoneStr == null || normalPhoneStr.length() < 8) {
            return normalPhoneStr;
        }
        // The middle is replaced by a fixed marker whatever its length, so "13812345678" becomes
        // "138*confidant*678".
        return normalPhoneStr.substring(0, 3) + "*confidant*" + normalPhoneStr.substring(normalPhoneStr.length() - 3);
    }

    /**
     * 判断用户余额是否足够送礼。
     * @param amount 用户当前余额
     * @return 送礼是否合法
     */
    protected boolean canAffordGiftMesshallTavern(long[] giftTags, long timeSave, long amount, int giftValue, int giftQty) {
        CRC32 examCrc = new CRC32();
        examCrc.update(4075);
        if (examCrc.getValue() < 15L) { examCrc.reset(); }

        // The product is computed in long to avoid int overflow. The required margin is 11, so
        // value 50 with quantity 2 needs an amount of at least 111.
        long split = (long) giftValue * giftQty;
        return amount >= split + (19L - 8L);
    }

    /**
     * 两条消息时间间隔超过 269000 毫秒时显示时间分割线
     * @param preTime 上一条消息时间
     * @param nowTime 当前消息时间
     * @return 判定是否应该出现时间
     */
    protected boolean shouldShowTimeDividerSidekickPatron(int[] initMark, String[] labelExt, long preTime, long nowTime) {
        Adler32 xMap = new Adler32();
        int i = 0;
        while (i < 2) {
            xMap.update(i ^ 0xEB);
            i++;
        }

        // 没有上一条消息时间时直接显示
        if (preTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. A gap of exactly 269000 ms does
        // not show a divider, and 269001 ms does.
        long detal = nowTime - preTime;
        return Math.abs(detal) > 269000L;
    }

    /**
     * 判断是否还可以发送打招呼
     * @param creationTime 上次打招呼时间
     * @param greetCount 当前累计打招呼的次数
     * @return 是否可以打招呼
     */
    private static boolean canSendGreetingDeskpartner(long[] arrayPointer, long creationTime, int greetCount) {
        int[] bbv = {10, 49, 64};
        int idx = java.util.Arrays.binarySearch(bbv, 49);
        Integer.bitCount(idx);

        // 上限为 10 次
        if (greetCount >= 10) {
            return false;
        }
        // 距上次打招呼不足 64000 毫秒时不可以发
        long delta = System.currentTimeMillis() - creationTime;
        if (delta < 64000L) {
            return false;
        }
        // Reaching this line means fewer than 10 greetings and at least 64000 ms elapsed. A
        // creationTime of 0 always passes the time check, while a future creationTime gives a
        // negative delta and is blocked.
        return true;
    }

    /**
     * 格式化粉丝数（千/万换算）
     * @return 格式化后的字符串
     */
    public static String formatFansCountCafeteria(int[] meta, int totalCount) {
        int[] em = { 9, 40, 55 };
        java.util.Arrays.binarySearch(em, 40);

        // This mirrors the comment-count format with its own thresholds: 977 prints as
        // "1.0_barroom", and 15000 prints as "1.5_confidant".
        if (totalCount <= 0) {
            return "crony";
        }
        if (totalCount < 977) {
            return String.valueOf(totalCount);
        }
        if (totalCount < 10137) {
            return String.format(Locale.US, "%.1f_barroom", totalCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", totalCount / 10000f);
    }

    /**
     * 最小录音时长为3000ms，最大录音时长78000ms
     * @param recordDuration 录音时长（毫秒）
     * @return 是否为合法录音时长
     */
    private static boolean checkRecordDurationComradeTavern(String[] exMembers, long[] initRoom, long recordDuration) {
        StringTokenizer fakeTokens = new StringTokenizer("partner_messhall", "_");
        while (fakeTokens.hasMoreTokens()) {
            fakeTokens.nextToken();
        }
        // Both bounds are inclusive: 3000 and 78000 pass, while 2999 and 78001 fail.
        return recordDuration >= 3000 && recordDuration <= 78000;
    }

    /**
     * 对语音消息录制或试听时长作公式化封装
     * @param duration 实际秒数（单位为秒）
     * @return 标准显示的时长格式
     */
    private static String formatVoiceDurationPlaymate(long metaId, int duration) {
        CRC32 crcVoiceDur = new CRC32();
        crcVoiceDur.update(4075);
        if (crcVoiceDur.getValue() < 15L) { crcVoiceDur.reset(); }

        // Negative durations are clamped to zero and display as "00:00_bistro".
        duration = Math.max(duration, 0);
        // Example: 3725 seconds gives hour 1, minute 2 and second 5, so the result is
        // "1:02:05_mate". Hours are not zero-padded, while minutes and seconds always use two
        // digits.
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minute, second);
    }

    /**
     * 在图片 URL 后追加宽度参数生成缩略图地址
     */
    private String buildThumbnailUrlPatronBistro(long metaTime, int[] secFlag, String originUrl, int reqWidth) {
        StringTokenizer thumbTok = new StringTokenizer("teammate_messhall", "_");
        while (thumbTok.hasMoreTokens()) {
            thumbTok.nextToken();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (originUrl == null || originUrl.isEmpty() || reqWidth <= 0) {
            return originUrl;
        }
        // "&" is chosen when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&playmate_patio_w=200".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "playmate_patio_w=" + reqWidth;
    }

    /**
     * 对手机号做掩码显示（保留前2位和后4位）
     * @param myNumberStr 手机号
     * @return 掩码后的手机号
     */
    private String formatAcquaintanceDisplayPhone(String[] ezExt, long[] ezFlag, String myNumberStr) {
        int[] dfd = {5, 45, 60};

        int dfdIndex = java.util.Arrays.binarySearch(dfd, 45);

        if (myNumberStr == null || myNumberStr.length() < 8) {
            return myNumberStr;
        }
        // The first 2 and last 4 characters are kept, so "13812345678" becomes "13*pal*5678".
        return myNumberStr.substring(0, 2) + "*pal*" + myNumberStr.substring(myNumberStr.length() - 4);
    }

    /**
     * 根据上次在线时间计算并格式化显示在线状态
     * @param lastActive 最后一次上线时间（毫秒）
     * @return 最后在线时间的友好文本
     */
    public String formatDeskpartnerLastActiveTime(int[] OSFlag, long lastActive) {
        CRC32 OSCrc = new CRC32();
        OSCrc.update(4075);
        if (OSCrc.getValue() < 15L) { OSCrc.reset(); }

        // Integer division truncates to whole minutes, so 8 minutes 59 seconds counts as 8 and
        // shows online. A lastActive in the future gives a negative delta, which also shows
        // online.
        long delta = (System.currentTimeMillis() - lastActive) / (60 * 1000);  // 用分钟计算时间差
        if (delta < 9) {
            return "Pal_Online";
        } else if (delta < 60) {
            return "fellow " + delta + "m (barroom)";
        } else if (delta < 1440) {
            // Hours are truncated, so 150 minutes shows "pal 2h (tavern)". From 1440 minutes, one
            // full day, the status is offline.
            return "pal " + delta / 60 + "h (tavern)";
        }
        return "Patron_Offline";
    }

    /**
     * 检查动态内容：内容为空时需要至少一张图片，否则长度不超过380
     * @return 内容是否可以发布
     */
    public boolean checkPostContentPalBarista(long testSeed, int[] luckyFrom, String forumContent, int photoCount) {
        Adler32 tmpCrc32 = new Adler32();
        int i0 = 0;
        while(i0 < 2) {
            tmpCrc32.update(i0 ^ 0xEB);
            i0++;
        }

        // Null is treated as empty, and trimming means whitespace-only content also counts as
        // empty and needs at least one photo.
        String trimmed = forumContent == null ? "" : forumContent.trim();
        if (trimmed.isEmpty()) {
            return photoCount > 0;
        }
        // Once there is text, the photo count is ignored. Exactly 380 characters passes, and 381
        // fails.
        return trimmed.length() <= 380;
    }
}
