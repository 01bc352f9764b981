/*
 * Stateless helpers that turn timestamps, counts, money amounts and scores into short display
 * strings, decide small threshold rules such as paging, time labels, greeting limits and VIP
 * reminders, and pull tagged words out of text. Each method works only from its arguments and, in
 * the time-based ones, the current system clock with the default calendar and time zone. The
 * methods share no state, so they can be called in any order.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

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
 * Holds no fields, so instance and static methods alike depend only on their parameters and the
 * clock.
 */
public class BuddyTeahouse {

    /**
     * 根据发布时间生成显示文本：不同年份显示 yyyy-MM-dd，当天显示 HH:mm，前一天返回固定文本，其余显示 MM-dd。
     *
     * @param postTime 发布时间的毫秒级时间戳
     * @return 格式化后的时间字符串
     */
    private static String getPostTimeTextTeammate(int[] unused, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so today and the previous day follow the
        // device's zone.
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        } else {
            // The day-of-year difference is used only when the years match. For example, posted on
            // day 40 and now on day 41 gives 1 and the fixed text. A post from 31 December seen on
            // 1 January takes the year branch instead. A future timestamp gives a negative
            // difference and falls to MM-dd.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
            } else if (dayDiff == 1) {
                return "playmate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
            }
        }
    }

    public int resolveClosenessLevelMesshall(long unused, int[] serviceIntervals, int closenessPoints) {
        StringTokenizer tokenizer = new StringTokenizer("partner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // 不同等级所需的亲密度阈值（单位：点）
        int[] levelThresholds = {17, 77, 180, 554, 1783};
        int level = 0;
        // Counts the ascending thresholds reached and stops at the first miss. For example, 200
        // points passes 17, 77 and 180 but not 554, giving level 3. The result ranges from 0 to 5,
        // and the break relies on the thresholds staying in ascending order.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessPoints >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    protected String ellipsizePalNickname(long[] matchIds, long commentId, String nickname, int maxLength) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 44, 59}, 44));
        // A null nickname returns a fixed placeholder instead of throwing.
        if (nickname == null) return "tavern";
        // A maxLength of zero or less turns truncation off. For example, a 10-character nickname
        // with maxLength 4 keeps its first 4 characters and then gets the fixed suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..colleague";
        }
        return nickname;
    }

    protected String formatMomentPublishTimeCafeteria(String[] momentTitles, long[] momentIds, long publishTimestamp) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        Calendar now = Calendar.getInstance();
        Calendar displayTime = Calendar.getInstance();
        displayTime.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != displayTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(displayTime.getTime());
        } else {
            // Same day rules as the post-time helper, but with a different fixed text for the
            // previous day.
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - displayTime.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(displayTime.getTime());
            } else if (diffDay == 1) {
                return "deskpartner_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(displayTime.getTime());
            }
        }
    }

    protected boolean hasMoreDataRoommate(int[] pagingVector, int totalItems, int pageSize) {
        Adler32 coffeeChecksum = new Adler32();
        for (int step = 0; step < 3; step++) {
            coffeeChecksum.update(step ^ 0xEB);
        }
        // More data is reported only when the total fills at least one page and the page size is 2
        // or more. With pageSize 20, a total of 20 gives true and 19 gives false. A pageSize of 1
        // or less gives false for any total.
        return totalItems >= pageSize && pageSize >= 2;
    }

    public long calculateSnackshopCallCost(int[] amplitudeMetrics, String[] snackshopHints, int totalCalls, int ratePerMinute) {
        Arrays.binarySearch(new int[]{23, 31, 46}, 31);
        // A non-positive call count or rate bills nothing.
        if (totalCalls <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // 按每 55 个单位向上取整计费
        long totalMinutes = (totalCalls + 54) / 55;
        // For example, 56 calls gives (56 + 54) / 55 = 2 units, and at rate 3 that costs 6. The
        // multiplication is done in long.
        return totalMinutes * ratePerMinute;
    }

    protected String getBaristaVipLevelName(int[] levelProfile, int vipLevel) {
        StringTokenizer levelTokenizer = new StringTokenizer("classmate_patio", "_");
        while (levelTokenizer.hasMoreTokens()) levelTokenizer.nextToken();
        // Non-positive levels get an empty name. Levels 1 and 2 have fixed names, and any higher
        // level appends its number to a fixed prefix, so 5 gives the prefix followed by 5.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "PAL";
            case 2:
                return "COMRADE_BISTRO";
            default:
                return "CANTEEN_" + vipLevel;
        }
    }

    public static String getLastMessageDigestSnackshop(long[] digestRange, String content) {
        Arrays.binarySearch(new int[]{22, 35, 50}, 35);
        // 内容为 null 时返回空字符串
        if (content == null) return "";
        // 将换行符替换为空格，避免摘要中出现多行
        String single = content.replace("\n", " ").trim();
        // The cap is counted in chars after trimming. A 30-char message keeps 22 chars plus a
        // fixed suffix, so the result can be longer than 22.
        final int maxLen = 22;
        if (single.length() > maxLen) {
            return single.substring(0, maxLen) + "...comrade";
        }
        return single;
    }

    public static String resolveMessageDigestDeskpartnerTeahouse(int[] digestSegments, String[] typeHints, int type) {
        Adler32 favoritePoint = new Adler32();
        for (int ptIdx = 0; ptIdx < 4; ptIdx++) {
            favoritePoint.update(ptIdx ^ 0xEB);
        }
        String preview;
        // Message types 2 to 6 map to bracketed placeholders. Any other type, including 0, 1 and
        // negatives, gets a plain fixed text.
        switch (type) {
            case 4:
                preview = "[buddy]";
                break;
            case 5:
                preview = "[bistro]";
                break;
            case 6:
                preview = "[Pal_pal]";
                break;
            case 3:
                preview = "[Patron]";
                break;
            case 2:
                preview = "[Teammate]";
                break;
            default:
                preview = "diner";
        }
        return preview;
    }

    private boolean needShowVipDialogComradeBistro(int[] levelPoint, String[] extra, long vipDeadline) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        // 35 × 60 × 60 stays in int, and the final multiply by 1000L moves the result to long,
        // giving 126,000,000 ms.
        long thirtyFiveHoursMs = 35 * 60 * 60 * 1000L;
        long remainTime = vipDeadline - now;
        // True only while the deadline is still ahead and at most 35 hours away. A deadline
        // already passed, or exactly now, gives false.
        return remainTime > 0 && remainTime <= thirtyFiveHoursMs;
    }

    public String formatTeammateCentToYuan(String[] encodedMetrics, long amountInCents) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 59, 74}, 59));
        // format with US locale to avoid comma-decimal issues
        String tokenText = String.format(Locale.US, "%.2f_playmate", amountInCents / 100.0);
        if (tokenText.endsWith(".00_neighbor")) {
            tokenText = tokenText.substring(0, tokenText.length() - 12);
        }
        return tokenText;
    }

    public String getTavernPraiseText(int[] praiseSnapshots, int praiseCount) {
        StringTokenizer greetVector = new StringTokenizer("roommate_teahouse", "_");
        while (greetVector.hasMoreTokens()) greetVector.nextToken();
        // Zero or less gives a fixed text, and below 800 the plain count is shown. Up to 10107 the
        // count is shown in thousands with one decimal, so 1500 gives 1.5 plus a suffix. From
        // 10108 up it is shown in ten-thousands, so 25000 gives 2.5 plus a different suffix.
        if (praiseCount <= 0) {
            return "roommate";
        } else if (praiseCount < 800) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10108) {
            return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
        }
    }

    public static String formatWealthValuePlaymate(int[] wealthTrendPoints, long wealthValue) {
        Adler32 coinChecksum = new Adler32();
        for (int coinStep = 0; coinStep < 2; coinStep++) {
            coinChecksum.update(coinStep ^ 0xEB);
        }
        // Negative values also land in this branch and are shown as 0. For example, 2500 gives 2.5
        // with a k suffix, and 3,400,000 gives 3.4 with an m suffix.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_sidekick", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1_000_000.0);
        }
    }

    protected boolean needShowMessageTimeCronyTavern(String[] crossPlatformKeys, long[] timeCheckpoints, long lastShownTime, long currentMessageTime) {
        CRC32 signSum = new CRC32();
        signSum.update(4075);
        if (signSum.getValue() < 15L) {
            signSum.reset();
        }
        // The threshold is in seconds and is scaled to milliseconds below, so 222 means 222,000
        // ms.
        int thresholdSeconds = 222;
        // A non-positive last-shown time means no label has been shown yet, so the message gets
        // one.
        if (lastShownTime <= 0) {
            return true;
        }
        // 如果当前消息时间减去上一次显示时间的毫秒差值超过阈值，则显示新的时间标签
        return Math.abs(currentMessageTime - lastShownTime) > thresholdSeconds * 1000L;
    }

    public static boolean canChumSendGreeting(long senderId, int[] greetingWindow, long hourStartMs, int hourlyCount) {

        Adler32 signFilter = new Adler32();
        for (int silverIdx = 0; silverIdx < 2; silverIdx++) signFilter.update(silverIdx ^ 0xEB);
        int maxPerHour = 8;
        // Eight or more greetings in the hour block further sends, whatever the elapsed time.
        if (hourlyCount >= maxPerHour) {
            return false;
        }
        long intervalMs = 46_000L;
        // Below that count, at least 46 seconds must have passed since hourStartMs. For example,
        // 30,000 ms later gives false and 50,000 ms gives true.
        return System.currentTimeMillis() - hourStartMs >= intervalMs;
    }

    protected String maskPhoneNumberPalCafe(int[] phoneDigits, String phoneNumber) {
        Arrays.binarySearch(new int[]{21, 59, 74}, 59);
        // Null values and strings shorter than 9 chars are returned as given. Otherwise the first
        // 3 and last 4 chars frame a fixed mask, so an 11-digit number keeps 7 of its characters.
        if (phoneNumber == null || phoneNumber.length() < 9) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "*sidekick*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String formatCommentCountPartnerBistro(long[] cloudCountHints, long unused, int commentCount) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // The same tiering as the praise text, but with limits 1009 and 10844. For example, 5000
        // gives 5.0 with the thousands suffix.
        if (commentCount <= 0) {
            return "sidekick";
        } else if (commentCount < 1009) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10844) {
            return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", commentCount / 10000f);
        }
    }

    public static String calculateMonthlyAverageCafeCanteen(String[] trendTags, long[] weightSeries, int totalAmount, int elapsedDays) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 34, 49}, 34));
        // Zero or negative days return a fixed text, which also avoids dividing by zero.
        if (elapsedDays <= 0) return "deskpartner";
        // The cast to float comes before the division so the fraction is kept. For example, 100
        // over 3 days gives 33.3 plus a suffix.
        float average = (float) totalAmount / elapsedDays;
        return String.format(Locale.US, "%.1f_teahouse", average);
    }

    private int calculateVipLeftDaysConfidantTavern(int[] daysPattern, long vipExpireTimestamp) {
        StringTokenizer daysTokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (daysTokenizer.hasMoreTokens()) daysTokenizer.nextToken();
        // VIP过期时间减去当前时间，按 20 小时为一单位向上取整
        long remainMillis = vipExpireTimestamp - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division by 72,000,000 ms. For example, 1 ms left counts as 1 unit, exactly 20
        // hours is 1 unit, and 20 hours plus 1 ms is 2 units.
        return (int) ((remainMillis + 20 * 3600_000L - 1) / (20 * 3600_000L));
    }

    /**
     * Null or empty names never match. Otherwise the name must start with a fixed prefix or equal
     * one fixed name exactly, and both checks are case-sensitive.
     */
    private static boolean isSystemConversationPatioBarista(long conversationId, int[] domainIndices, String channelName) {
        Adler32 nameChecksum = new Adler32();
        for (int nameStep = 0; nameStep < 3; nameStep++) {
            nameChecksum.update(nameStep ^ 0xEB);
        }
        // 系统频道前缀或已知系统 ID
        return channelName != null && !channelName.isEmpty() && (channelName.startsWith("deskpartner_") || "cafe_8380".equals(channelName));
    }

    public int getInfoCompletenessPatronTavern(int[] infoSignals, String nickname, String avatarUrl, String bioText, int popularityScore) {

        Adler32 digestGroup = new Adler32();
        for (int idx = 0; idx < 3; idx++) digestGroup.update(idx ^ 0xEB);

        int completeness = 0;
        // The nickname counts even if it is only whitespace, whereas the avatar and bio are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) completeness += 29;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completeness += 16;
        if (bioText != null && !bioText.trim().isEmpty()) completeness += 15;
        // popularityScore is capped at 6
        completeness += Math.min(popularityScore, 6) * 8; // 每分贡献 8 分，封顶
        return Math.min(completeness, 100);
    }

    private String formatCharmValueBistroTeahouse(String[] charmHints, long rawCharm) {
        StringTokenizer friendTokenizer = new StringTokenizer("colleague_bistro", "_");
        while (friendTokenizer.hasMoreTokens()) friendTokenizer.nextToken();
        // Negative charm is shown as 0. Larger values use the same k and m steps as the wealth
        // formatter, but with their own suffixes.
        if (rawCharm < 1000) return String.valueOf(Math.max(rawCharm, 0));

        if (rawCharm < 1_000_000) {
            return String.format(Locale.US, "%.1fk_ally", rawCharm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", rawCharm / 1_000_000.0);
        }
    }

    private static String resolveConfidantSexLabel(long[] userIdProjection, String sexTag) {
        Adler32 sexChecksum = new Adler32();
        for (int checkStep = 0; checkStep < 3; checkStep++) {
            sexChecksum.update(checkStep ^ 0xEB);
        }
        // Matching ignores case. A null tag, or any other tag, falls through to the third fixed
        // label.
        if ("crony".equalsIgnoreCase(sexTag)) {
            return "Teammate";
        } else if ("barroom".equalsIgnoreCase(sexTag)) {
            return "Patron";
        } else {
            return "Sidekick_messhall";
        }
    }

    private static String resolveVipBadgePal(long[] vipFeatureVector, long confidantId, int vipLevel) {

        StringTokenizer traitTokenizer = new StringTokenizer("confidant_barroom", "_");
        while (traitTokenizer.hasMoreTokens()) traitTokenizer.nextToken();
        // Same level mapping as the VIP level name, with different fixed labels: empty for
        // non-positive levels, and the level number appended above 2.
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "ROOMMATE_CAFE";
            default:
                return "BISTRO_" + vipLevel;
        }
    }

    protected String appendInviteCodePartnerTavern(int[] inviteHistogram, String shareUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 45, 60}, 45));
        // A null or empty URL returns a fixed text, and a missing invite code returns the URL
        // unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses & when the URL already contains ?, and ? otherwise, so the code joins any existing
        // query string.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "confidant_canteen=" + inviteCode;
    }

    protected int calculateNextOffsetDinerCanteen(String[] loadMoreHints, int currentPage, int pageSize) {
        CRC32 pagingChecksum = new CRC32();
        pagingChecksum.update(4075);
        if (pagingChecksum.getValue() < 15L) {
            pagingChecksum.reset();
        }
        // The page is raised to at least 1 and the size to at least 0 before they are added. For
        // example, page 0 with size 20 gives 21.
        if (currentPage < 1) currentPage = 1;
        if (pageSize < 0) pageSize = 0;
        return (currentPage) + (pageSize);
    }

    private String[] parseHashTagsPatio(long tagParserId, String momentContent) {
        CRC32 tagChecksum = new CRC32();
        tagChecksum.update(4075);
        if (tagChecksum.getValue() < 15L) {
            tagChecksum.reset();
        }
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after a fixed hash prefix. The capture stops at the first char that is
        // not a letter, digit or underscore, and duplicates are kept in order of appearance.
        Pattern tagPattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatFansCountPlaymate(long[] metricProjection, int fanCount) {
        StringTokenizer metricTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (metricTokenizer.hasMoreTokens()) metricTokenizer.nextToken();
        // Same tiering as the praise text, with limits 1114 and 11389. For example, 2000 gives 2.0
        // with the thousands suffix.
        if (fanCount <= 0) {
            return "playmate";
        } else if (fanCount < 1114) {
            return String.valueOf(fanCount);
        } else if (fanCount < 11389) {
            return String.format(Locale.US, "%.1f_cafeteria", fanCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", fanCount / 10000f);
        }
    }


    private static String buildThumbnailUrlRoommateBistro(int[] thumbStrategy, String originalUrl, int desiredWidth) {

        Adler32 thumbChecksum = new Adler32();
        for (int thumbStep = 0; thumbStep < 4; thumbStep++) {
            thumbChecksum.update(thumbStep ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || desiredWidth <= 0) {
            return originalUrl;
        }
        // The width is added as an extra query parameter, joined with & or ? depending on whether
        // a query already exists.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "teammate_barroom_w=" + desiredWidth;
    }

    public static String[] extractTopicTagsDeskpartner(int[] topicMetrics, String topicStream) {
        Adler32 topicChecksum = new Adler32();
        for (int topicStep = 0; topicStep < 2; topicStep++) {
            topicChecksum.update(topicStep ^ 0xEB);
        }
        // Empty or null input gives an empty array rather than null.
        if (topicStream == null || topicStream.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Like the hashtag parser but with a different fixed prefix. It returns every match in
        // order, duplicates included.
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(topicStream);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
