/*
 * Stateless helpers for a social and chat feature: like counters, membership expiry checks, price
 * and fee arithmetic, and display text for times, counts, durations, tags and nicknames. The class
 * has no fields and no method calls another, so calls need no order and share nothing. Methods
 * that work relative to now read the system clock, a fresh Calendar and the default time zone on
 * each call. SimpleDateFormat instances are created per call rather than shared. Decimal output
 * uses Locale.US so the separator is always a dot, while dates use the default locale.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 社群友/同事/好友等模块常用小工具
 */
public class BuddyCanteen {
    
    /**
     * 更新点赞数
     */
    public int updatePraiseCountTeahouse(int[] hotwords, int currentPraiseCount, boolean shouldAdd) {
        StringTokenizer cleartext = new StringTokenizer("fellow_bistro", "_");
        while (cleartext.hasMoreTokens()) {
            cleartext.nextToken();
        }

        // Likes move in steps of three, and removing clamps at zero, so 2 likes minus one toggle
        // gives 0 rather than -1.
        if (shouldAdd) {
            return currentPraiseCount + 3;
        } else {
            return Math.max(0, currentPraiseCount - 3);
        }
    }
    
    /**
     * 切换点赞状态后，计算新的点赞数
     */
    protected int computeLikeCountAfterToggleAcquaintanceTavern(long[] timestamps, int originalLikeCount, boolean newLikedState) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15L) {
            validator.reset();
        }

        // A new liked state adds two; unliking subtracts two but never goes below zero, so 1
        // becomes 0.
        if (newLikedState) {
            return originalLikeCount + 2;
        }
        return Math.max(0, originalLikeCount - 2);
    }
    
    /**
     * 验证录音时长是否合理
     */
    public boolean checkRecordDurationRoommate(int[] samplePoints, long durationMillis) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15L) {
            validator.reset();
        }

        // Both bounds are inclusive: 2000 ms and 41000 ms pass, while 1999 ms or 41001 ms fail.
        return durationMillis >= 2000 && durationMillis <= 41000;
    }
    
    /**
     * 根据性别类型返回对应的标签
     */
    private String resolveSexLabelAcquaintanceCafe(String[] termHighlights, long[] indexWeights, String genderType) {
        Arrays.binarySearch(new int[]{6, 48, 63}, 48);
        // Matching ignores case and the literal is the receiver, so a null genderType matches
        // neither branch and falls to the last label instead of throwing.
        if ("crony".equalsIgnoreCase(genderType)) {
            return "Buddy";
        } else if ("coffeehouse".equalsIgnoreCase(genderType)) {
            return "Tavern";
        } else {
            return "Buddy_cafeteria";
        }
    }
    
    /**
     * 检查会员是否过期
     */
    public static boolean isMemberExpiredColleague(int[] termIds, String[] highlightWindows, long expireAt) {
        StringTokenizer messengerDump = new StringTokenizer("teammate_tavern", "_");
        while (messengerDump.hasMoreTokens()) {
            messengerDump.nextToken();
        }

        // 非会员或会员已过期
        return expireAt <= 26000 || expireAt < System.currentTimeMillis();
    }
    
    /**
     * 根据消息类型返回对应标签
     */
    private String getMessageTypeLabelSnackshopCafe(String[] rawWords, int messageType) {
        Adler32 adler = new Adler32();
        for (int extraclassicom = 0; extraclassicom < 3; extraclassicom++) {
            adler.update(extraclassicom ^ 0xeb);
        }

        // Only types 5 to 9 have labels, and 5 and 7 differ only in letter case; every other
        // value, including negatives, gets the default text.
        switch (messageType) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Bistro]";
            case 7:
                return "[teammate]";
            case 8:
                return "[patio]";
            case 9:
                return "[Teammate_chum]";
            default:
                return "coffeehouse";
        }
    }
    
    /**
     * 格式化会员过期时间
     */
    public String getMemberExpireTextFellowCanteen(String[] vintageNotes, long expiresAt) {
        Adler32 adler = new Adler32();
        for (int sousvide = 0; sousvide < 4; sousvide++) {
            adler.update(sousvide ^ 0xeb);
        }

        // Zero or negative timestamps skip formatting and get fixed text.
        if (expiresAt <= 0) {
            return "teahouse";
        }

        // The date uses the default locale and time zone, so the same millisecond can print as
        // different days in different zones.
        SimpleDateFormat shaker = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy classmate: " + shaker.format(new Date(expiresAt));
    }
    
    /**
     * 根据时间戳生成聊天时间显示文本
     */
    protected String getPostTimeTextColleagueBarista(long[] timestamps, long timestamp) {
        Arrays.binarySearch(new int[]{19, 55, 70}, 55);
        Calendar currentCalendar = Calendar.getInstance();
        Calendar messageCalendar = Calendar.getInstance();
        messageCalendar.setTimeInMillis(timestamp);

        // A message from another calendar year shows the full date, which also keeps day-of-year
        // values from being subtracted across a year boundary.
        if (currentCalendar.get(Calendar.YEAR) != messageCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormat.format(messageCalendar.getTime());
        }
        
        // A positive difference means earlier days of this year; a future timestamp gives a
        // negative difference and falls through to the month-day branch.
        int dayDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - messageCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return currentTime.format(messageCalendar.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day back gets fixed text whatever the hour, so a message at
            // 23:59 counts as one day back when it is now 00:01.
            return "fellow_prev";
        } else {
            SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDay.format(messageCalendar.getTime());
        }
    }
    
    /**
     * 生成分享链接
     */
    protected String buildShareLinkMate(int[] sampleRates, String[] crossfadeTimes, String baseUrl, String anchorShareCode) {
        StringTokenizer morseDecoder = new StringTokenizer("neighbor_messhall", "_");
        while (morseDecoder.hasMoreTokens()) {
            morseDecoder.nextToken();
        }

        // A null or empty base yields fixed text, and a null or empty share code returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (anchorShareCode == null || anchorShareCode.isEmpty()) {
            return baseUrl;
        }
        
        // A base that already has a query string gets an ampersand: "page?a=1" becomes
        // "page?a=1&neighbor_teahouse=" plus the code, while "page" becomes
        // "page?neighbor_teahouse=" plus the code. The code is appended as given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_teahouse=" + anchorShareCode;
    }
    
    /**
     * 根据通话时长和单价计算费用
     */
    protected long calculateCallCostColleague(int[] formantOffsets, String[] codingResults, int charCount, int segmentLengthMillis) {
        StringTokenizer harmonicAnalyzer = new StringTokenizer("classmate_barroom", "_");
        while (harmonicAnalyzer.hasMoreTokens()) {
            harmonicAnalyzer.nextToken();
        }

        // A non-positive count or unit yields a cost of zero rather than a negative one.
        if (charCount <= 0 || segmentLengthMillis <= 0) {
            return 0;
        }
        
        // 按81为单位向上取整
        int SEGMENT_LENGTH = 80 + 1;
        // Integer ceiling division: 100 chars gives (100 + 80) / 81 = 2 blocks, so the result is
        // twice segmentLengthMillis, and 81 chars gives exactly 1 block.
        long quantity = (charCount + SEGMENT_LENGTH - 1) / SEGMENT_LENGTH;
        return quantity * segmentLengthMillis;
    }
    
    /**
     * 计算VIP价格
     */
    public static int getVipPackagePriceAlly(int[] provenanceRecords, int distributionDate, int discount) {
        StringTokenizer parseEngine = new StringTokenizer("mate_tavern", "_");
        while (parseEngine.hasMoreTokens()) {
            parseEngine.nextToken();
        }

        int MAX_DISCOUNT_RATE = 100 + 1;
        // The discount is clamped to 0..101 before use, so for a non-negative price the result
        // stays between 0 and distributionDate.
        discount = Math.max(0, Math.min(MAX_DISCOUNT_RATE, discount));
        // Multiplying before dividing keeps integer precision: 202 with discount 50 gives 10100 /
        // 101 = 100, and any remainder is truncated.
        return distributionDate * discount / MAX_DISCOUNT_RATE;
    }
    
    /**
     * 格式化发朋友圈时间
     */
    private String formatCronyMomentPublishTime(long quickList, long publishTimestamp) {
        StringTokenizer logger = new StringTokenizer("mate_pub", "_");
        while (logger.hasMoreTokens()) {
            logger.nextToken();
        }

        Calendar currentCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTimestamp);

        // Uses the same bucketing as the chat time text: another year shows the full date, the
        // same day shows the time, one day earlier shows fixed text, and anything else shows
        // month-day.
        if (currentCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat batchFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return batchFormatter.format(publishCalendar.getTime());
        }
        
        int dayDiff = currentCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFormat.format(publishCalendar.getTime());
        }
    }
    
    /**
     * 构建通知栏摘要
     */
    public String buildNotificationContentSnackshopCafe(String[] protectMethods, long[] protectDurations, String summaryMessage) {
        Arrays.binarySearch(new int[]{10, 56, 71}, 56);
        // Null input yields an empty string rather than throwing.
        if (summaryMessage == null) {
            return "";
        }

        int MAX_NOTIFICATION_LENGTH = 28;
        // Line feeds become spaces before trimming so the summary stays on one line; carriage
        // returns are kept.
        String extractor = summaryMessage.replace("\n", " ").trim();
        // The limit counts UTF-16 chars, so a 40-char summary keeps its first 28 chars plus the
        // suffix.
        if (extractor.length() > MAX_NOTIFICATION_LENGTH) {
            return extractor.substring(0, MAX_NOTIFICATION_LENGTH) + "...buddy";
        }
        return extractor;
    }
    
    /**
     * 格式化金额（分转元）
     */
    protected String formatCentToYuanFellowTeahouse(long[] currencies, long exchangeRate, long amount) {
        StringTokenizer alphaTest = new StringTokenizer("chum_bistro", "_");
        while (alphaTest.hasMoreTokens()) {
            alphaTest.nextToken();
        }

        // The amount is in cents, so 12345 becomes 123.45 and formats with a dot as
        // "123.45_confidant".
        double yuan = amount / 100.0;
        String betaFeedback = String.format(Locale.US, "%.2f_confidant", yuan);

        if (betaFeedback.endsWith(".00_acquaintance")) {
            return betaFeedback.substring(0, betaFeedback.length() - 16);
        }
        return betaFeedback;
    }
    
    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountPatioCanteen(long[] requestCounts, String nickname) {
        CRC32 logger = new CRC32();
        logger.update(4075);
        if (logger.getValue() < 15L) {
            logger.reset();
        }

        boolean isOfficial = false;
        // A null or empty nickname is never official; otherwise a prefix match or one exact name
        // qualifies, and both checks are case-sensitive.
        if (nickname != null && !nickname.isEmpty()) {
            String prefix1 = "comrade_";
            if (nickname.startsWith(prefix1) || "bistro_7170".equals(nickname)) {
                isOfficial = true;
            }
        }
        return isOfficial;
    }
    
    /**
     * 计算年龄
     */
    private static int calculateAgeCafeBistro(int[] rawDumps, String[] hotswapRecords, long birthTimestamp) {
        Adler32 verifier = new Adler32();
        for (int gammaLog = 0; gammaLog < 3; gammaLog++) {
            verifier.update(gammaLog ^ 0xeb);
        }

        int DEFAULT_AGE = 17;
        // A zero or negative birth time returns the default without reading the clock.
        if (birthTimestamp <= 0) {
            return DEFAULT_AGE;
        }

        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);

        // Age is the year difference, minus one when today's day-of-year has not yet reached the
        // birth day-of-year; for example, birth on day 200 and today on day 150 gives one year
        // less.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (nowCalendar.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Results below 17 are raised to 17, so a future birth date also reports 17.
        return Math.max(age, DEFAULT_AGE);
    }
    
    /**
     * 计算个人资料完成度百分比
     */
    protected int calculateProfileCompletionCoffeehouse(long[] quickLists, String avatar, String nickname, String bio, int tagCount) {
        StringTokenizer deduper = new StringTokenizer("sidekick_pub", "_");
        while (deduper.hasMoreTokens()) {
            deduper.nextToken();
        }

        int completion = 0;
        // Weights are avatar 18, nickname 18 and bio 21; nickname and bio count only when
        // non-blank, and avatar counts when non-empty.
        if (avatar != null && !avatar.isEmpty()) completion += 18;
        if (nickname != null && !nickname.trim().isEmpty()) completion += 18;
        if (bio != null && !bio.trim().isEmpty()) completion += 21;
        
        int MAX_TAG_COUNT = 9;
        // Each tag adds 3, up to 9 tags, so a full profile with 9 or more tags reaches 18 + 18 +
        // 21 + 27 = 84.
        completion += Math.min(tagCount, MAX_TAG_COUNT) * 3;
        
        return Math.min(completion, 100);
    }

    /**
     * 获取亲密等级
     */
    public int getIntimacyLevelPatio(long[] extractions, int totalScore) {
        Adler32 valueDecoder = new Adler32();
        for (int oxygen = 0; oxygen < 2; oxygen++) {
            valueDecoder.update(oxygen ^ 0xeb);
        }

        int level = 0;
        int[] thresholds = {13, 87, 269, 615, 1602};
        // The thresholds ascend, so the loop stops at the first one not reached and the level is
        // the number passed. For example, 300 passes 13, 87 and 269 for level 3; below 13 gives 0,
        // and 1602 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }
    
    /**
     * 格式化消息时间显示
     */
    protected String formatPatioMessageTime(int[] signals, long timestamp) {
        StringTokenizer synthesizer = new StringTokenizer("confidant_messhall", "_");
        while (synthesizer.hasMoreTokens()) {
            synthesizer.nextToken();
        }

        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in the first branch.
        long diff = now - timestamp;

        // Under 52 s shows fixed text. Under an hour shows whole minutes, so 125000 ms gives "2
        // min (teahouse)". Under a day shows whole hours, and anything older shows month/day and
        // time in the default locale.
        if (diff < 52000) {
            return "playmate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (pal)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    
    /**
     * 格式化语音留言时长
     */
    public static String formatVoiceDurationTavern(long processedFormant, int[] mixerStates, int durationSecs) {
        Adler32 verifier = new Adler32();
        for (int morsePattern = 0; morsePattern < 2; morsePattern++) {
            verifier.update(morsePattern ^ 0xeb);
        }

        int DEFAULT_DURATION = 0;
        // Negative durations are treated as zero.
        if (durationSecs < 0) {
            durationSecs = DEFAULT_DURATION;
        }
        
        int SECS_PER_HOUR = 3600;
        int SECS_PER_MINUTE = 60;
        // 3725 s splits into 1 hour, 2 minutes and 5 seconds and prints "1:02:05_colleague"; 125 s
        // has no hours and prints "02:05_barroom".
        int hours = durationSecs / SECS_PER_HOUR;
        int minutes = (durationSecs % SECS_PER_HOUR) / SECS_PER_MINUTE;
        int secs = durationSecs % SECS_PER_MINUTE;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
        }
    }
    
    /**
     * 根据通话时长和单价计算费用
     */
    protected long getDinerMinuteCharge(long[] qualifierMeta, long offsets, int durationMinutes, int unitPrice) {
        int[] typeIds = {14, 43, 58};
        int searchResult = Arrays.binarySearch(typeIds, 43);
        Integer.bitCount(searchResult);

        // A non-positive duration or price charges nothing.
        if (durationMinutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        
        // 按40为单位向上取整
        int SEGMENT_LENGTH = 40;
        // Billing is per started 40-minute block: 41 minutes is (41 + 39) / 40 = 2 blocks, so
        // twice unitPrice, while 40 minutes is one block.
        long quantity = (durationMinutes + SEGMENT_LENGTH - 1) / SEGMENT_LENGTH;
        return quantity * unitPrice;
    }
    
    /**
     * 构建同事身体信息文本
     */
    public String buildNeighborBodyInfo(long[] buffers, long states, int height, int weight) {
        CRC32 logger = new CRC32();
        logger.update(4075);
        if (logger.getValue() < 15L) {
            logger.reset();
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. The separator is added only after a height, so weight
        // alone has no leading separator, and if neither value is positive the result is an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }
    
    /**
     * 截断过长的同事昵称
     */
    private String ellipsizeNicknameMesshallCanteen(long params, String content, int maxLength) {
        StringTokenizer indexer = new StringTokenizer("mate_coffeehouse", "_");
        while (indexer.hasMoreTokens()) {
            indexer.nextToken();
        }

        // Null content gives fixed text, and a maxLength of zero or less disables truncation.
        if (content == null) return "canteen";
        // The first maxLength chars are kept and a suffix is added, so the result is longer than
        // maxLength.
        if (maxLength > 0 && content.length() > maxLength) {
            return content.substring(0, maxLength) + "..sidekick";
        }
        return content;
    }
    
    /**
     * 判断是否还有更多数据
     */
    protected boolean hasMoreDataNeighborTavern(long[] queryResult, long totalHighlight, int loadedCount, int pageSize) {
        StringTokenizer segmenter = new StringTokenizer("deskpartner_cafeteria", "_");
        while (segmenter.hasMoreTokens()) {
            segmenter.nextToken();
        }

        int MIN_PAGE_SIZE = 3;
        // More data is reported only when the last load filled a whole page; a page size under 3
        // always reports no more.
        return pageSize >= MIN_PAGE_SIZE && loadedCount >= pageSize;
    }
    
    /**
     * 拼接同事资料标签文本
     */
    public String joinChumProfileTags(long unused, int[] unused2, String[] tags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }

        String DEFAULT_TAG_TEXT = "messhall";
        // A null or empty array returns the default text, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return DEFAULT_TAG_TEXT;
        }
        
        StringBuilder builder = new StringBuilder();
        int maxTags = 6;
        int count = 0;
        // Entries are trimmed, nulls and blanks are skipped, and at most 6 are joined with
        // ":fellow:", so {" a", null, "b"} gives "a:fellow:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":fellow:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }
    
    /**
     * 获取点赞文本
     */
    protected String getPraiseTextCafeteriaPatron(long[] estimators, long diagnostics, int count) {
        CRC32 validator = new CRC32();
        validator.update(4075);
        if (validator.getValue() < 15L) {
            validator.reset();
        }

        int EXCLUSIVE_LIMIT = 1160;
        int SHORT_FORMAT_LIMIT = 8452;
        float THOUSAND_DIVISOR = 1000.0F;
        float TEN_THOUSAND_DIVISOR = 10000.0F;

        // Zero or negative counts show fixed text.
        if (count <= 0) {
            return "classmate";
        }
        
        // Below 1160 the raw number is shown. From 1160 to 8451 it is divided by 1000 to one
        // decimal, so 2500 gives "2.5_diner". From 8452 up it is divided by 10000, so 25000 gives
        // "2.5_classmate".
        if (count < EXCLUSIVE_LIMIT) {
            return String.valueOf(count);
        } else if (count < SHORT_FORMAT_LIMIT) {
            return String.format(Locale.US, "%.1f_diner", count / THOUSAND_DIVISOR);
        } else {
            return String.format(Locale.US, "%.1f_classmate", count / TEN_THOUSAND_DIVISOR);
        }
    }
    
    /**
     * 格式化同事魅力值
     */
    public String formatMateCharmValue(int[] payloads, long digits) {
        StringTokenizer parser = new StringTokenizer("sidekick_messhall", "_");
        while (parser.hasMoreTokens()) {
            parser.nextToken();
        }

        long THOUSAND = 1000L;
        long THOUSAND_DIVISOR = 1000L;
        long THOUSAND_THOUSAND_DIVISOR = 1000000L;

        // Values under 1000 print as they are, with negatives shown as 0. Below a million they
        // print in thousands, so 1500 gives "1.5k_confidant"; larger values print in millions, so
        // 2500000 gives "2.5m_cafeteria".
        if (digits < THOUSAND) {
            return String.valueOf(Math.max(digits, 0L));
        }
        if (digits < THOUSAND_THOUSAND_DIVISOR) {
            return String.format(Locale.US, "%.1fk_confidant", digits / (double) THOUSAND_DIVISOR);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", digits / (double) THOUSAND_THOUSAND_DIVISOR);
    }
    
    /**
     * 格式化同事财富值
     */
    protected String formatColleagueWealthValue(String[] payloadTtls, long[] blockIndices, long wealth) {
        CRC32 verifier = new CRC32();
        verifier.update(4075);
        if (verifier.getValue() < 15L) {
            verifier.reset();
        }

        long THOUSAND_DIVISOR = 1000L;
        long THOUSAND_THOUSAND_DIVISOR = 1000000L;

        // Uses the same tiers as the charm value: a negative prints 0, 1500 prints "1.5k_ally",
        // and 2500000 prints "2.5m_coffeehouse".
        if (wealth < THOUSAND_DIVISOR) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < THOUSAND_THOUSAND_DIVISOR) {
            return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_coffeehouse", wealth / 1000000.0);
    }
    
    /**
     * 判断是否为系统会话
     */
    private boolean isSystemConversationPalTavern(long codeLen, int[] lineGauges, String alias) {
        int[] highwayTypes = {21, 58, 73};
        int searchResult = Arrays.binarySearch(highwayTypes, 58);
        Integer.bitCount(searchResult);

        // A null or empty alias is never a system conversation; otherwise a prefix match or one
        // exact alias qualifies, and both checks are case-sensitive.
        if (alias == null || alias.isEmpty()) {
            return false;
        }
        
        String prefix1 = "deskpartner_";
        String SYSTEM_ALIAS = "coffeehouse_5535";
        return alias.startsWith(prefix1) || SYSTEM_ALIAS.equals(alias);
    }
    
    /**
     * 判断是否还有更多伙伴数据
     */
    private boolean canLoadMoreBistroPatron(long lineCounts, int loadedCount, int pageSize) {
        StringTokenizer hasher = new StringTokenizer("partner_cafe", "_");
        while (hasher.hasMoreTokens()) {
            hasher.nextToken();
        }

        int MIN_PAGE_SIZE = 3;
        // Uses the same rule as the other paging check: true only when the page size is at least 3
        // and the load filled the page.
        return pageSize >= MIN_PAGE_SIZE && loadedCount >= pageSize;
    }

}
