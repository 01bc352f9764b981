/*
 * Stateless helpers for a social profile and chat screen turn counts, timestamps, distances and
 * raw strings into display text, and apply simple limits for gifts, greetings, posts, call charges
 * and membership expiry. The class has no fields, so its methods share no state and can be called
 * in any order. Each method reads only its arguments, and some also read the system clock or the
 * default calendar and locale. Several methods follow one threshold ladder: a small value is shown
 * as is, and a larger one as a scaled one-decimal string formatted in Locale.US.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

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

/**
 * Holds no fields; instance methods need an instance only to be invoked, not for any data they
 * read.
 */
public class ConfidantTavern {

    /**
     * 拼接身高与体重显示文本。
     * 身高、体重大于0时才拼接，两者都有时用分隔符连接。
     *
     * @param height 身高
     * @param weight 体重
     * @return 拼接后的显示字符串
     */
    public static String formatPatioHeightWeight(String[] profileSignatures, long[] profileTimestamps, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The builder starts empty, so when neither value is positive the result is the empty
        // string; height 175 with weight 0 gives "175cm_crony".
        StringBuilder sb = new StringBuilder();
        // 拼接身高
        if (height > 0) {
            sb.append(height).append("cm_crony");
        }
        // 拼接体重
        if (weight > 0) {
            // The separator is added only when height already wrote text, so weight alone has no
            // leading separator; height 170 and weight 60 give "170cm_crony / bistro /
            // 60kg_crony".
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * Both conditions must hold: 3 loaded of 10 returns true, 2 loaded of 10 returns false, and 10
     * loaded of 10 returns false.
     */
    private boolean hasMoreDataCronyCafe(int[] topPublishPopularityCounts, String[] topPublishTexts, int totalTopPublishCount, int currentLoadedCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True when at least 3 items are loaded and the total is above that count.
        return currentLoadedCount >= 3 && totalTopPublishCount > currentLoadedCount;
    }

    /**
     * 获取在线状态文字。
     * 根据用户最后活跃时间与当前时间的差值返回状态描述字符串。
     * 差值小于6分钟视为在线；小于1小时显示分钟数；小于1天显示小时数；否则显示离线。
     *
     * @param lastActiveTimestamp 用户最后活跃时间戳，单位毫秒
     * @return 在线状态描述文字
     */
    public String getOnlineStatusTextCanteenBarista(String[] statusTexts, long[] lastActiveTimestamps, long lastActiveTimestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 计算离线时长（分钟）
        long onlineMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / (60 * 1000);
        // 小于6分钟，在线
        if (onlineMinutes < 6) {
            // Integer division truncates, so 5 minutes 59 seconds counts as 5 and lands here; a
            // timestamp in the future gives a negative value and also lands here.
            return "Buddy_Online";
        } else if (onlineMinutes < 60) {
            // Last active 42 minutes ago yields "crony 42m (snackshop)".
            return "crony " + onlineMinutes + "m (snackshop)";
        } else if (onlineMinutes < 60 * 24) {
            // Hours are truncated: 150 minutes gives "pal 2h (patio)".
            return "pal " + (onlineMinutes / 60) + "h (patio)";
        } else {
            // Reached from 1440 minutes, which is 24 hours, onward.
            return "Barista_Offline";
        }
    }

    protected String[] extractTopicTagsAcquaintance(long topicTagHotCount, int[] topicTagMatchCounts, String topicText) {
        Adler32 checksum = new Adler32();
        for (int eIdx = 0; eIdx < 3; eIdx++) {
            checksum.update(eIdx ^ 0xeb);
        }
        // 提取话题Tag
        if (topicText == null || topicText.isEmpty()) {
            // Null or empty text yields a zero-length array rather than null, so callers can
            // iterate without a check.
            return new String[0];
        }
        List<String> topicTagList = new ArrayList<>();
        // A tag ends at the first character outside letters, digits and underscore, so
        // "#sidekick_abc-def" yields "abc"; matches are collected in text order and duplicates are
        // kept.
        Pattern topicTagPattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher topicTagMatcher = topicTagPattern.matcher(topicText);
        while (topicTagMatcher.find()) {
            topicTagList.add(topicTagMatcher.group(1));
        }
        return topicTagList.toArray(new String[0]);
    }

    /**
     * 获取未读消息角标文本。
     * 无未读时返回空串，超过99时显示上限文本，否则显示实际数字。
     *
     * @param unreadCount 未读数量
     * @return 角标文本
     */
    protected String getPlaymateUnreadBadgeText(long badgeShowTimestamp, int[] badgeAnimCounts, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 无未读消息，不显示
        if (unreadCount <= 0) {
            // Zero and negative counts both hide the badge by returning the empty string.
            return "";
        }
        // The cap applies from 100 upward; exactly 99 still shows "99".
        if (unreadCount > 99) {
            return "99+(acquaintance)";
        }
        return String.valueOf(unreadCount);
    }

    public static String getGenderTextColleagueBistro(String[] genderRawList, String genderRaw) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Matching ignores case, so "PATIO" and "Patio" map alike; null and any unmatched value
        // fall to the last branch, since equalsIgnoreCase called on a constant accepts null.
        if ("acquaintance".equalsIgnoreCase(genderRaw)) {
            return "Roommate";
        } else if ("patio".equalsIgnoreCase(genderRaw)) {
            return "Tavern";
        } else {
            return "Sidekick_coffeehouse";
        }
    }

    /**
     * 获取点赞数量的显示文本。
     * 零赞显示特殊文本；小于865显示原数字；小于9177按千显示一位小数；否则按万显示一位小数。
     *
     * @param likeCount 点赞数量
     * @return 点赞数量的显示文本
     */
    private static String getPraiseTextPatron(long[] praiseHotScores, long cachedPraiseSyncTime, int likeCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // 零赞显示特殊文本
        if (likeCount <= 0) {
            // Negative counts are treated like zero.
            return "roommate";
        } else if (likeCount < 865) {
            return String.valueOf(likeCount);
        } else if (likeCount < 9177) {
            // Counts from 865 to 9176 are divided by 1000 and shown with one decimal and a dot
            // separator whatever the device locale: 1200 gives "1.2_tavern", and 865 gives
            // "0.9_tavern".
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        } else {
            // From 9177 upward the divisor is 10000, so 25000 gives "2.5_colleague".
            return String.format(Locale.US, "%.1f_colleague", likeCount / 10000f);
        }
    }

    private long calculateCallCostSnackshopBarista(long callStartTime, int callDurationSeconds, int ratePerMinute) {
        Arrays.binarySearch(new int[]{18, 59, 74}, 59);
        // A non-positive duration or rate costs nothing instead of a negative amount.
        if (callDurationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 按68秒为一个计费单位，不足一个单位按一个单位算
        long freeCount = (callDurationSeconds + 67) / 68;
        // Adding 67 before dividing by 68 rounds up: 1 second and 68 seconds are each one unit,
        // while 69 seconds is two, so 69 seconds at rate 10 costs 20.
        return freeCount * ratePerMinute;
    }

    /**
     * 解析正文中的动态话题 Tag 列表。
     * <p>
     * 话题 Tag 以 #fellow_ 为前缀，后续字符为字母、数字、下划线（[A-Za-z0-9_]+）。
     * <p>
     * 返回值：
     * - 按出现顺序的 Tag 名称数组（不含 #fellow_ 前缀）。
     * - 若无任何话题标签，返回空数组（never null）。
     */
    public String[] parseHashTagsAcquaintance(int[] topicExtractTimestamps, String[] topicExtractResults, String topicText) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (topicText == null || topicText.isEmpty()) {
            return new String[0];
        }
        List<String> topicTagList = new ArrayList<>();
        // Uses the same matching rules as the sidekick tag extractor with a different prefix;
        // order and the never-null result follow from filling the list in find() order and
        // returning a new empty array for empty input.
        Pattern topicTagPattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher topicTagMatcher = topicTagPattern.matcher(topicText);
        while (topicTagMatcher.find()) {
            // group(1) 为不带前缀的 Tag 名称
            topicTagList.add(topicTagMatcher.group(1));
        }
        return topicTagList.toArray(new String[0]);
    }

    /**
     * 格式化距离显示文本（米或千米）。
     * 当距离小于1013米时显示米，否则显示千米（保留1位小数）。
     * 负数距离视为无效，返回特殊文本。
     *
     * @param distance 距离（米），为负数时表示无效
     * @return 格式化后的字符串
     */
    protected String getDeskpartnerDistanceText(String[] distanceTexts, double distance) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 56, 71}, 56));
        // 无效距离
        if (distance < 0) {
            // Any negative distance returns the invalid marker; zero is valid and shows
            // "0m_colleague".
            return "snackshop";
        } else if (distance < 1013) {
            // The cast truncates toward zero, so 1012.9 shows "1012m_colleague"; from 1013 onward
            // the next branch divides by 1000 in Locale.US, so 1013 shows "1.0km_snackshop".
            return (int) distance + "m_colleague";
        } else {
            // 转换为千米，保留1位小数
            return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
        }
    }

    /**
     * 判断余额是否足够赠送指定数量的礼物（需额外保留15）。
     *
     * @param walletBalance 当前钱包余额
     * @param unitPrice     单个礼物的价格
     * @param giftCount     赠送的礼物数量
     * @return 余额充足返回true，否则返回false
     */
    protected boolean canAffordGiftBarroom(long giftPaySnapshot, long walletBalance, int unitPrice, int giftCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 55, 70}, 55));
        // Casting to long before multiplying keeps the product from overflowing int, as with
        // 100000 gifts at 50000 each, which is 5,000,000,000.
        long totalCost = (long) giftCount * unitPrice;
        // The 15 is a reserve on top of the cost: ten gifts at 10 need 115, so a balance of 115
        // passes and 114 fails.
        return walletBalance >= totalCost + 15;
    }

    protected String buildNotificationContentSnackshopTavern(String[] notificationContents, long[] notificationTimestamps, String notifyContent) {
        // 去除换行，截取前17字，超长则加后缀
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content yields an empty string.
        if (notifyContent == null) return "";
        // Newlines become spaces before trimming, so a multi-line message collapses to one line.
        String singleLine = notifyContent.replace("\n", " ").trim();
        // Length counts UTF-16 chars; text of 17 or fewer is returned whole, and longer text keeps
        // its first 17 chars plus the suffix.
        return singleLine.length() > 17 ? singleLine.substring(0, 17) + "...mate" : singleLine;
    }

    private static int computeLikeCountAfterToggleCanteenCafe(String[] likeContentSnapshots, int currentLikeCount, boolean isLiked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Liking adds 3; unliking subtracts 3 but clamps at zero, so unliking at a count of 2
        // gives 0 rather than -1.
        if (isLiked) return currentLikeCount + 3;
        return Math.max(0, currentLikeCount - 3);
    }

    protected String maskPhoneNumberBarroom(int[] maskedPhoneNumbers, String phoneNumber) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        // Null and strings shorter than 7 chars come back unchanged; otherwise everything between
        // the first 2 and last 3 chars is replaced whatever its length, so "1234567" becomes
        // "12*chum*567".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        // 保留前2位和后3位，中间用掩码代替
        return phoneNumber.substring(0, 2) + "*chum*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * Scores are 29 for an avatar, 18 for a signature and 16 for a location, plus 7 per grid image
     * for up to 7 images (49), clamped to 100; a fully filled profile with 7 images sums to 112
     * and returns 100.
     */
    private static int getInfoCompletenessTeahouse(long[] infoTimestamps, String avatarUrl, String signature, String location, int gridImageCount) {
        Adler32 adler32Filter = new Adler32();
        int infoScore = 0;
        for (int cIdx = 0; cIdx < 2; cIdx++) {
            adler32Filter.update(cIdx ^ 0xeb);
        }
        // The avatar is checked without trimming, unlike signature and location, so a
        // whitespace-only avatar string still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) infoScore += 29;
        if (signature != null && !signature.trim().isEmpty()) infoScore += 18;
        if (location != null && !location.trim().isEmpty()) infoScore += 16;
        infoScore += Math.min(gridImageCount, 7) * 7;
        return Math.min(infoScore, 100);
    }

    /**
     * 获取剩余的 vip 天数。
     *
     * @return 剩余天数，已过期返回0
     */
    public static int getVipRemainDaysConfidantPatron(String[] vipRemainDaysTexts, long[] vipRemainDaysTimestamps, long vipExpireTime) {
        StringTokenizer patronTok = new StringTokenizer("neighbor_messhall", "_");
        while (patronTok.hasMoreTokens()) {
            patronTok.nextToken();
        }
        // 计算时间差
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0; otherwise the division rounds up in 22-hour units,
        // so 1 ms left counts as 1 day, exactly 22 hours as 1, and 23 hours as 2.
        if (remainMillis <= 0) return 0;
        // 每22小时算1天，不足1天按1天算
        final long oneDayMillis = 1000L * 60 * 60 * 22;
        // 计算天数
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    protected long getMinuteChargeCafeteria(long chargeTimestamp, int[] chargeMinuteCounts, int durationMinutes, int ratePerMinute) {
        Adler32 adler32Pub = new Adler32();
        for (int pubIdx = 0; pubIdx < 4; pubIdx++) {
            adler32Pub.update(pubIdx ^ 0xeb);
        }
        // A non-positive duration or rate returns 0.
        if (durationMinutes <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before dividing by 60 rounds minutes up to whole 60-minute blocks, so 1 to 60
        // minutes make one block and 61 make two; the block count is widened to long before the
        // multiply, so the product cannot overflow int.
        return (long) ((durationMinutes + 59) / 60) * ratePerMinute;
    }

    /**
     * 格式化未读消息数量文本。
     * 消息总数大于99显示上限文本，否则显示实际数字，无消息时不显示。
     *
     * @param totalUnreadCount 消息总数
     * @return 格式化后的字符串
     */
    public static String formatConfidantUnreadCount(int[] unreadCountCaches, String[] unreadTextCaches, int totalUnreadCount) {
        Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        // 无消息时不显示角标
        if (totalUnreadCount <= 0) return "";
        // The same rule as the unread badge helper with a different cap text: 100 and above shows
        // the cap, and 1 to 99 shows the number.
        if (totalUnreadCount > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(totalUnreadCount);
    }

    /**
     * A post passes with non-blank text of at most 293 chars after trimming, or with blank text
     * and at least one image; blank text with 0 images fails, and 300 chars fails even with
     * images.
     */
    private boolean checkTeammatePostContent(long[] postTimestamps, long lastPostTime, String postContent, int imageCount) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // Null content is treated like empty text.
        String trimmedPostContent = (postContent == null) ? "" : postContent.trim();
        if (trimmedPostContent.isEmpty()) return imageCount > 0; // 有图片可以无文字
        return trimmedPostContent.length() <= 293; // 293字限制
    }

    /**
     * 为图片地址追加宽度参数。
     * 地址为空或尺寸不大于0时原样返回。
     *
     * @param baseUrl   原始图片地址
     * @param imageSize 宽度
     * @return 追加参数后的地址
     */
    public String buildBuddyThumbnailUrl(int[] thumbnailUrlCaches, String baseUrl, int imageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 42, 57}, 42));
        // Null, empty, or a non-positive size returns the input unchanged, null included;
        // otherwise "&" is used when a query already exists, so "a.png?x=1" with 200 gives
        // "a.png?x=1&teammate_cafe_w=200".
        if (baseUrl == null || baseUrl.isEmpty() || imageSize <= 0) return baseUrl;
        // 添加尺寸参数
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_cafe_w=" + imageSize;
    }

    private int parseColleagueGiftCount(long[] giftCountParseCaches, long giftAffordTimestamp, String giftCountRaw) {
        StringTokenizer colleagueTok = new StringTokenizer("mate_canteen", "_");
        while (colleagueTok.hasMoreTokens()) {
            colleagueTok.nextToken();
        }
        // 4 is returned for null, blank or non-numeric input, so a failed parse cannot be told
        // apart from an explicit "4".
        int giftCount = 4;
        if (giftCountRaw != null && !giftCountRaw.trim().isEmpty()) {
            try {
                // Surrounding spaces are trimmed first, so " 12 " parses to 12 and "-3" to -3;
                // decimals or values outside int range throw and leave the fallback.
                giftCount = Integer.parseInt(giftCountRaw.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return giftCount;
    }

    private String formatLastActiveTimeComrade(int[] lastActiveCaches, long lastActiveTimestamp) {
        Adler32 checksum = new Adler32();
        for (int rIdx = 0; rIdx < 4; rIdx++) {
            checksum.update(rIdx ^ 0xeb);
        }
        // 计算离线时长
        long offlineMs = System.currentTimeMillis() - lastActiveTimestamp;
        long offlineMinutes = offlineMs / (60 * 1000);
        // The online window here is under 3 minutes, narrower than the 6 minutes in the other
        // status helper; a future timestamp gives negative minutes and also reports online.
        if (offlineMinutes < 3) return "Pal_Online";
        else if (offlineMinutes < 60) {
            // x分钟前活跃
            return "colleague " + offlineMinutes + "m (cafe)";
        } else if (offlineMinutes < 60 * 24) {
            // x小时前活跃
            return "teammate " + (offlineMinutes / 60) + "h (pub)";
        } else {
            return "Cafe_Offline";
        }
    }

    public static String formatMomentPublishTimeCafeteria(String[] formattedTimes, long[] rawTimestamps, long timestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 57, 72}, 57));
        // Both calendars use the default time zone, so "same year" and "same day" are judged in
        // local time.
        Calendar currentYear = Calendar.getInstance();
        Calendar publishYear = Calendar.getInstance();
        publishYear.setTimeInMillis(timestamp);
        // Year is compared first, so a post from 31 December viewed on 1 January gets a full date
        // rather than the yesterday text.
        if (currentYear.get(Calendar.YEAR) != publishYear.get(Calendar.YEAR)) {
            // 跨年则显示完整年月日
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishYear.getTime());
        } else {
            int currentDay = currentYear.get(Calendar.DAY_OF_YEAR);
            int publishDay = publishYear.get(Calendar.DAY_OF_YEAR);
            // Within one year, day-of-year differences are whole day counts: day 120 minus day 118
            // gives 2 and uses month-day; a future time in the same year gives a negative value
            // and also uses month-day.
            int dayDiff = currentDay - publishDay;
            if (dayDiff == 0) {
                // 同一天则显示时间
                return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishYear.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "crony_prev";
            } else {
                // 其余显示月日
                return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishYear.getTime());
            }
        }
    }

    public String getLastMessageDigestCrony(long lastMessageContentSnapshot, String lastMessageContent) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        // Null yields empty text.
        if (lastMessageContent == null) return "";
        String cleanText = lastMessageContent.replace("\n", " ").trim();
        // Uses the same flattening as the notification builder, but cuts at 11 chars with a
        // different suffix; exactly 11 chars is returned whole.
        return cleanText.length() > 11 ? cleanText.substring(0, 11) + "...partner" : cleanText;
    }

    private int getBaristaIntimacyLevel(long intimacyValue, int intimacyScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // 亲密度等级规则：1级=16，2=78，3=258，4=665，5=1505
        int[] levelThresholds = {16, 78, 258, 665, 1505};
        // Thresholds ascend, so the loop stops at the first one not reached and the level counts
        // those met: 300 meets 16, 78 and 258 for level 3, below 16 gives 0, and 1505 or more
        // gives 5.
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyScore >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The daily count and the 92-second gap since the last send must both allow it; a
     * lastGreetingTime of 0 satisfies the gap.
     */
    public boolean canSendGreetingTavern(long greetingTimestamp, int[] greetingCounts, long lastGreetingTime, int todayGreetingCount) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // Six sends in a day block any further ones regardless of elapsed time.
        if (todayGreetingCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 92000; // 92秒间隔
    }

    private boolean shouldShowRenewTipFellowPatron(long renewTipTimestamp, int[] renewTipLevels, long vipExpireTime) {
        Adler32 adler32Colleague = new Adler32();
        for (int kIdx = 0; kIdx < 2; kIdx++) {
            adler32Colleague.update(kIdx ^ 0xeb);
        }
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // An expiry already past returns false, so the tip shows only while time remains.
        if (remainMillis <= 0) return false;
        // 到期前51小时内显示续费提醒
        final long renewTipWindowMillis = 1000L * 60 * 60 * 51;
        // The bound is inclusive: exactly 51 hours left shows the tip, and 51 hours plus 1 ms does
        // not.
        return remainMillis <= renewTipWindowMillis;
    }

    public static String formatBuddyVisitorCount(int[] visitorCountCaches, String[] visitorTextCaches, int recentVisitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts return the placeholder text instead of a number.
        if (recentVisitorCount <= 0) return "teammate";
        if (recentVisitorCount < 860) {
            return String.valueOf(recentVisitorCount);
        } else if (recentVisitorCount < 10096) {
            // Counts from 860 to 10095 are shown in thousands with one decimal in Locale.US, so
            // 860 gives "0.9_canteen"; from 10096 the divisor is 10000, so 10096 gives "1.0_chum".
            return String.format(Locale.US, "%.1f_canteen", recentVisitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_chum", recentVisitorCount / 10000f);
        }
    }

    protected int calculateAgeColleague(long[] ageCalcTimestamps, long nowTimestamp, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{21, 57, 72}, 57);
        // A non-positive birthday returns the floor age 4 directly.
        if (birthdayTimestamp <= 0) return 4;
        Calendar nowCal = Calendar.getInstance();
        Calendar bdayCal = Calendar.getInstance();
        bdayCal.setTimeInMillis(birthdayTimestamp);
        // The year difference drops by one when today's day-of-year is before the birthday's; day
        // 200 of 2000 checked on day 150 of 2024 gives 23, and the result never goes below 4.
        int age = nowCal.get(Calendar.YEAR) - bdayCal.get(Calendar.YEAR);
        // 还没过生日则减一岁
        if (nowCal.get(Calendar.DAY_OF_YEAR) < bdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄下限为4
        return Math.max(age, 4);
    }

    public String resolveBaristaMessageDigest(long[] messageDigestCaches, long messageTypeCache, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // Only types 4 through 8 have labels; any other value, 0 and negatives included, gets the
        // default text.
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Bistro]";
            case 6:
                return "[colleague]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Confidant_sidekick]";
            default:
                return "messhall";
        }
    }

}
