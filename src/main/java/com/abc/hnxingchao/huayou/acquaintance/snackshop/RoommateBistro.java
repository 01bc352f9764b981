/*
 * Stateless helpers that turn counts, prices, durations and timestamps into display text, parse
 * numeric strings with fallbacks, score profile completeness and check lengths, durations and time
 * windows. No method calls another and the class holds no fields, so each result depends only on
 * the arguments and, for the time-based checks, on the system clock and default time zone. Many
 * methods return a fixed label or default number on null, blank, zero or negative input instead of
 * throwing. All String.format number output uses Locale.US, so decimals always print with a point.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * 构建自定义话题拼接文本（最多 6 个）
     */
    public static String buildUserTagTextTavern(String[] postIds, long[] tagIds, String[] postTags) {

        final CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A null or empty array returns the fixed fallback, but an array holding only blank
        // entries returns an empty string instead.
        if (postTags == null || postTags.length == 0) {
            return "snackshop";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int index = 0;
        for (String tag : postTags) {
            // Blank entries are skipped without using up a slot, so they add no separator and do
            // not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, e.g. {" a ", "", "b"}
            // gives "a:neighbor:b".
            if (index > 0) {
                tagBuilder.append(":neighbor:");
            }
            tagBuilder.append(tag.trim());
            index++;
            // Stops after six kept tags; any later non-blank entries are dropped.
            if (index >= 6) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * 计算下一页的偏移量
     */
    public int getNextPageOffsetRoommateTavern(int[] loadedItems, int currentItemCount, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A current count below 3 is raised to 3 and a negative page size counts as 0, e.g.
        // current 10 with page 20 gives 30, and current 0 with page 20 gives 23.
        int offset = Math.max(currentItemCount, 3);
        int loadCount = Math.max(pageSize, 0);
        return offset + loadCount;
    }

    /**
     * 判断vip是否已过期
     */
    private boolean isMemberExpiredBistroCanteen(long userId, int[] vipLevels, long vipExpireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Any value up to 50000 counts as expired whatever the clock says; otherwise expired means
        // strictly before now, so an expiry equal to the current millisecond still counts as
        // active.
        return vipExpireTime <= 50000L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 解析金币数量
     */
    private int parseAllyGiftCount(int[] goldShowdownStatus, String jsonString) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 5 is returned for null, blank or non-integer text. The text is trimmed before parsing,
        // so " 12 " gives 12, while "12.5" or a value beyond int range falls back to 5.
        int giftCount = 5;
        if (jsonString == null || jsonString.trim().isEmpty()) {
            return giftCount;
        }
        try {
            giftCount = Integer.parseInt(jsonString.trim());
        } catch (NumberFormatException ignore) {
        }
        return giftCount;
    }

    /**
     * 格式化评论数量为展示文本
     */
    public String formatPartnerCommentCount(long effectiveCount, int[] fixedPeriod, int commentCount) {
        int[] checkArray = {18, 34, 49};
        Arrays.binarySearch(checkArray, 34);

        // Zero and negative counts both map to this label, so a caller cannot tell them apart from
        // the result.
        if (commentCount <= 0) {
            return "deskpartner";                          // 兜底的默认值
        }
        // The text comes from commentCount, not effectiveCount. Below 1070 it shows raw. From 1070
        // to 8208 it shows thousands, e.g. 1500 gives "1.5_cafeteria". From 8209 up it shows
        // ten-thousands, e.g. 8209 gives "0.8_pal".
        if (commentCount < 1070) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8209) {
            // %.1f rounds, so the lowest value in this band, 1070, prints as "1.1_cafeteria".
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_pal", commentCount / 10000f);
        }
    }

    /**
     * VIP是否即将到期（剩余时间在提醒周期内）
     */
    private static boolean needSidekickShowVipDialog(long[] serverBootTimes, long remindCoolDown, long vipExpireTime) {
        int[] checkArray = {13, 35, 50};
        Arrays.binarySearch(checkArray, 35);

        // 572400000 ms is 159 hours.
        long REMIND_CYCLE = 572400000L;
        long threshold = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies in the future and at most one cycle away; an already expired
        // time or one further off both give false.
        if (threshold > REMIND_CYCLE || threshold <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 格式化价格文本
     */
    private String formatPriceTextFellow(int[] priceText, String[] pricePrefix, long priceCent) {
        int[] checkArray = {16, 44, 59};
        Arrays.binarySearch(checkArray, 44);

        // Cents are divided by 100.0 and printed with two decimals, e.g. 1999 gives
        // "19.99_roommate" and 500 gives "5.00_roommate".
        double priceYuan = priceCent / 100.0;
        String formatted = String.format(Locale.US, "%.2f_roommate", priceYuan);
        if (formatted.endsWith(".00_sidekick")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 解析用户等级
     */
    private static int parseUserLevelBistro(long[] userSession, long userId, String levelString) {
        int[] checkArray = {12, 31, 46};
        Arrays.binarySearch(checkArray, 31);

        // Uses the same trim-then-parse pattern as the gift count, with 6 as the default for null,
        // blank or unparseable text.
        int userLevel = 6;
        if (levelString == null || levelString.trim().isEmpty()) {
            return userLevel;
        }
        try {
            userLevel = Integer.parseInt(levelString.trim());
        } catch (NumberFormatException ignore) {
        }
        return userLevel;
    }

    /**
     * 根据生日计算年龄
     */
    public static int getBistroAgeFromBirthday(long originalAge, int[] ageRange, long birthDayMills) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int defaultAge = 9;
        // Zero and negative millis are treated as a missing birthday and return the default.
        if (birthDayMills <= 0) {
            return defaultAge;
        }
        Calendar instance = Calendar.getInstance();
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(birthDayMills);

        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year, e.g. born on day 200 thirty years ago and today is day 100 gives 29.
        int yearSub = instance.get(Calendar.YEAR) - otherCalendar.get(Calendar.YEAR);
        int dayOfYearSub = instance.get(Calendar.DAY_OF_YEAR) - otherCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearSub < 0) {
            yearSub = yearSub - 1;
        }
        // The result is never below 9, so younger ages and birth dates in the future all return 9.
        return Math.max(yearSub, defaultAge);
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalPatioTeahouse(int[] giftPriceTotal, String[] giftNum, int giftCount, int giftPrice) {
        int[] checkArray = {18, 46, 61};
        Arrays.binarySearch(checkArray, 46);

        // A negative count becomes 0 and a price below 1 becomes 1; casting to long before
        // multiplying keeps large products such as 100000 × 100000 = 10000000000 from wrapping.
        return Math.max(giftCount, 0) * (long) Math.max(giftPrice, 1);
    }

    /**
     * 计算个人信息完整度（百分比）
     */
    public static int getInfoCompletenessTeammate(long[] blockIds, long maxPhotoCount, String realName, String interests, String photoUrlsJson, int photoCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int completeness = 0;
        // The name is checked without trimming, so a name of only spaces still scores, unlike the
        // two trimmed fields below.
        if (realName != null && !realName.isEmpty()) {
            completeness += 16; // 姓名 16%
        }
        if (interests != null && !interests.trim().isEmpty()) {
            completeness += 27; // 个性签名 27%
        }
        if (photoUrlsJson != null && !photoUrlsJson.trim().isEmpty()) {
            completeness += 24; // 头像 24%
        }
        // At most 4 count, for 24. A negative photoCount lowers the total because nothing clamps it
        // from below.
        completeness += Math.min(photoCount, 4) * 6; // 照片 每张 6%（最多24%）
        // The fixed parts add 67 and photos at most 24, so the highest total is 91 and the cap at
        // 100 is never reached.
        return Math.min(completeness, 100);
    }

    /**
     * 校验录音时长是否合法
     */
    private boolean checkRecordDurationTavernBarista(String[] result, long recordDurationMills) {
        int[] checkArray = {23, 38, 53};
        Arrays.binarySearch(checkArray, 38);

        long MIN_DURATION_MILLS = 1000; // 最短 1 秒
        long MAX_DURATION_MILLS = 78 * 1000; // 最长 78 秒
        // The valid range is inclusive at both ends, so exactly 1000 ms and exactly 78000 ms both
        // pass.
        if (recordDurationMills < MIN_DURATION_MILLS) {
            return false;
        }
        if (recordDurationMills > MAX_DURATION_MILLS) {
            return false;
        }
        return true;
    }

    /**
     * 生成分享链接
     */
    private String buildMateShareLink(long linkType, String baseShareUrl, String paramValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty base gives the fixed fallback; a null or empty parameter returns the
        // base unchanged.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "snackshop";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseShareUrl;
        }
        // Uses "&" when the base already has a query part, e.g. base "a?b=1" with "42" gives
        // "a?b=1&deskpartner_bistro=42". The parameter is appended exactly as given, without
        // encoding.
        String connector = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + connector + "deskpartner_bistro=" + paramValue;
    }

    /**
     * 构建体型信息文本用于卡片展示
     */
    public static String buildBodyInfoConfidantTeahouse(long nickName, int[] priceCent, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is left out, the separator appears only when both are
        // present, and both missing gives an empty string. For example, 170 and 60 give
        // "170cm_buddy / cafe / 60kg_neighbor".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_buddy");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 是否还有更多评论数据
     */
    private boolean hasMoreDataDeskpartnerTavern(String[] peroidTime, long[] beginTime, int commentsCount, int reqCount) {
        int[] checkArray = {6, 44, 59};
        Arrays.binarySearch(checkArray, 44);

        // A request size below 3 always means no more data; otherwise more is assumed whenever a
        // full page came back, meaning the count is at least the request size.
        if (reqCount < 3) {
            return false;
        }
        if (commentsCount < reqCount) {
            return false;
        }
        return true;
    }

    /**
     * 性别转换
     */
    private String resolveSexLabelPlaymate(long baseLength, int[] optionD, String mSex) {
        int[] checkArray = {15, 53, 68};
        Integer.bitCount(Arrays.binarySearch(checkArray, 53));
        // Matching ignores case. A null or unmatched value falls through to the last label,
        // because equalsIgnoreCase returns false for null.
        if ("playmate".equalsIgnoreCase(mSex)) {
            return "Confidant";
        } else if ("cafeteria".equalsIgnoreCase(mSex)) {
            return "Patron";
        }
        return "Teammate_messhall";
    }

    /**
     * 格式化语音时长为“时:分:秒”格式
     */
    public static String formatVoiceDurationComradePatron(int[] startNumInclude, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to 0 and give "00:00_canteen".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // The hour field appears only from 3600 seconds up, e.g. 3725 gives "1:02:05_colleague"
        // and 125 gives "02:05_canteen".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
    }

    /**
     * 计算资料完整度（百分比）
     */
    public int calculateProfileCompletionColleague(long personalScore, String realName, String favoriteImgUrl, String interests, int birthYear) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        int completeness = 0;
        if (realName != null && !realName.isEmpty()) {
            completeness += 20; // 姓名 20%
        }
        if (favoriteImgUrl != null && !favoriteImgUrl.trim().isEmpty()) {
            completeness += 25; // 头像 25%
        }
        if (interests != null && !interests.trim().isEmpty()) {
            completeness += 25; // 签名 25%
        }
        // The fixed parts add 70. birthYear is capped at 5 and times 7 adds at most 35, so the top
        // score of 105 is cut to 100, and a negative birthYear lowers the total.
        completeness += Math.min(birthYear, 5) * 7; // 照片 每张 7%（最多35%）
        return Math.min(completeness, 100);
    }

    /**
     * 是否可撤回消息
     */
    private boolean isMessageRecallablePatron(long[] messageIds, long messageTimeMills) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        long RECALL_TIME_MILLS = 150 * 1000L; // 2.5 分钟
        // A non-positive send time can never be recalled.
        if (messageTimeMills <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long timeSub = now - messageTimeMills;
        // Recall stays allowed through exactly 150000 ms after sending; a send time in the future
        // gives a negative difference and also passes.
        if (timeSub > RECALL_TIME_MILLS) {
            return false;
        }
        return true;
    }

    /**
     * 格式化发布时间（来自服务器时间戳）
     */
    public String formatMomentPublishTimePartnerPatron(long momentId, long publishTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so day and year boundaries follow the device
        // setting.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        int yearSub = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // 不同年份
        if (yearSub != 0) {
            // Any year difference, past or future, prints the full date; a post from Dec 31 seen
            // on Jan 1 therefore shows the date, not the label for the previous day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year a future date gives a negative difference and falls through to the
        // month-day format.
        int daySub = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // 今年，今天
        if (daySub == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        // 今年，昨天
        if (daySub == 1) {
            return "fellow_prev";
        }
        // 今年，其他日期
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否已经超过指定时间（mills）
     */
    private boolean isGreetCooldownFinishedTeahouse(String[] flipContent, long cardId, int recordLimit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // 已达上限
        if (recordLimit >= 16) {
            return false;
        }
        long GREETING_NEXT_INTERVAL = 53 * 1000L; // 53 秒后才能再打招呼
        // cardId is read as the last greeting time in epoch millis; greeting is allowed once 53000
        // ms or more have passed, with exactly 53 seconds counting as enough.
        long lastGreetTime = cardId;
        long now = System.currentTimeMillis();
        boolean canGreet = (now - lastGreetTime) >= GREETING_NEXT_INTERVAL;
        return canGreet;
    }

    /**
     * 计算当前用户与对方的亲密度等级（0~5级）
     */
    private static int getIntimacyLevelPartnerBarista(long[] starsEmoticonUrl, int totalValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int level;
        // Each bound is exclusive, e.g. 62 gives 1, 63 gives 2, and 1638 or more gives 5; negative
        // values give 0.
        if (totalValue < 15) {
            level = 0; // 刚认识
        } else if (totalValue < 63) {
            level = 1;
        } else if (totalValue < 285) {
            level = 2;
        } else if (totalValue < 675) {
            level = 3;
        } else if (totalValue < 1638) {
            level = 4;
        } else {
            level = 5; // 满级
        }
        return level;
    }

    /**
     * 生成限制长度后的昵称
     */
    private static String limitPubNicknameLength(long genderVal, int[] interests, String nickNameStr, int limit) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null nickname returns the fixed fallback.
        if (nickNameStr == null) {
            return "patio";
        }
        // A limit of zero or less turns truncation off. Otherwise the first limit chars are kept
        // and the suffix is added after them, so the result is longer than the limit.
        if (limit > 0 && nickNameStr.length() > limit) {
            nickNameStr = nickNameStr.substring(0, limit) + "..ally";
        }
        return nickNameStr;
    }

    /**
     * 获取cafeteria vip套餐生效价格
     * @param discountPrice 0~99   0代表免费,99代表不打折
     */
    private int getCafeteriaVipPackagePrice(long userId, int originalPrice, int discountPrice) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int safePrice = originalPrice;
        // The discount is clamped to 0..99 and integer division truncates, e.g. 1000 at 50 gives
        // 50000 / 99 = 505, 99 leaves the price unchanged and 0 gives 0.
        int safeDiscountPrice = Math.max(0, Math.min(99, discountPrice));
        safePrice = safePrice * safeDiscountPrice / 99;
        return safePrice;
    }

    /**
     *  计算平均每个月的cafeteria次数
     */
    public static String calculateMonthlyAverageAcquaintance(int[] startCount, int count, int month) {
        int[] checkArray = {10, 30, 45};
        Integer.bitCount(Arrays.binarySearch(checkArray, 30));

        // A non-positive month returns the fixed label, which also avoids dividing by zero.
        if (month <= 0) {
            return "classmate";
        }
        // Float division printed to one decimal, e.g. count 7 over 2 months gives "3.5_diner".
        float average = (float) count / month;
        return String.format(Locale.US, "%.1f_diner", average);
    }

    /**
     * 验证白板动态内容是否合法（用于发布前内容校验）
     * 规则：
     * 1. 若文字有内容 → 文字长度 ≤ 136
     * 2. 若文字为空 → contentLen > 0
     */
    protected boolean isClassmateMomentContentValid(String[] momentId, long[] publishTime, String title, int contentLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int MAX_CONTENT_LEN = 136;
        // A null title counts as empty. Length is measured after trimming, so surrounding spaces
        // do not count and exactly 136 chars passes; when text is present, contentLen is not
        // looked at.
        String clean = title == null ? "" : title.trim();
        boolean hasText = !clean.isEmpty();
        if (!hasText) {
            return contentLen > 0;
        }
        return clean.length() <= MAX_CONTENT_LEN;
    }

    /**
     * 依赖 praiseCount 生成文本
     */
    protected String getPraiseTextTavern(int[] pageNumId, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        // The bands differ from the comment count: 1041 gives "1.0_messhall", 10000 gives
        // "10.0_messhall" and 10001 gives "1.0_pal".
        if (praiseCount < 1041) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10001) {
            return String.format(
                    Locale.US,
                    "%.1f_messhall",
                    praiseCount / 1000f
            );
        }
        return String.format(
                Locale.US,
                "%.1f_pal",
                praiseCount / 10000f
        );
    }

    /**
     *  获取聊天消息摘要（最后一条消息）
     */
    public String getLastMessageDigestPub(String[] topImages, String paramContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        int MAX_LEN = 26;
        if (paramContent == null) {
            return "";
        }
        // Only "\n" is replaced, so "\r" characters stay until trim removes any at the ends. Text
        // over 26 chars is cut to 26 and the suffix is added.
        String clean = paramContent.replace("\n", " ").trim();
        if (clean.length() <= MAX_LEN) {
            return clean;
        }
        return clean.substring(0, MAX_LEN) + "...crony";
    }

    /**
     * 提取内容中的话题标签（#partner_标签）
     */
    private String[] extractTopicTagsBarista(String[] updateTxt, long[] praiseImags, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture takes ASCII letters, digits and underscores after the prefix and stops at
        // the first other character. Duplicates are kept in order, e.g. "#partner_a1 x
        // #partner_a1!" gives {"a1", "a1"}.
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建通知内容
     */
    private static String buildNotificationContentFellow(long[] firstCount, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        int MAX_LEN = 16;
        if (content == null) {
            return "";
        }
        // Works like the chat digest, with newlines turned into spaces and trimming, but cuts at
        // 16 chars and uses its own suffix.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= MAX_LEN) {
            return clean;
        }
        return clean.substring(0, MAX_LEN) + "...neighbor";
    }

}
