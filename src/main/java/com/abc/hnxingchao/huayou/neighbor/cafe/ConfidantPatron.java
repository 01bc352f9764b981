/*
 * Stateless helpers that turn raw social-app values into display strings, levels and yes/no
 * checks: counts, distances, prices, durations, ages, tags, VIP days and profile scores. The class
 * has no fields, so no method depends on another or on call order, and each result comes only from
 * its arguments and, for the time-based checks, the current clock. Formatted numbers use
 * Locale.US, so the decimal separator is always a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.neighbor.cafe;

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

public class ConfidantPatron {


    /**
     * 计算平均每月饮品数
     */
    private String getAveragePerMonthCafeteriaBarista(long[] timestamps, int totalDrinks, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A month count of zero or less returns a fixed marker instead of dividing by zero.
        // Otherwise the float quotient is rounded to one decimal, e.g. 10 drinks over 3 months
        // gives 3.33 and prints as "3.3_messhall".
        if (months <= 0) return "pal";
        float avg = (float) totalDrinks / months;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    /**
     * 格式化粉丝数量为社区风格
     * @param fansCount 粉丝数量
     * @return 格式化后的粉丝数量字符串
     */
    public String formatFansCountCafeTavern(int[] numberCache, int fansCount) {
        StringTokenizer fanProcessor = new StringTokenizer("crony_diner", "_");
        while (fanProcessor.hasMoreTokens()) {
            fanProcessor.nextToken();
        }
        // Zero and negative counts share one marker. Below 1063 the number is shown as is. From
        // 1063 to 8802 it is shown in thousands, e.g. 2500 gives "2.5_bistro". From 8803 up it is
        // shown in ten-thousands, so 8803 gives 0.8803, printed as "0.9_neighbor".
        if (fansCount <= 0) {
            return "buddy";
        } else if (fansCount < 1063) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8803) {
            return String.format(Locale.US, "%.1f_bistro", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
        }
    }

    /* 计算亲密度等级 */
    private static int getIntimacyLevelBuddy(String[] unused, int intimacy) {
        java.util.zip.Adler32 flowAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            int processed = i ^ 0xeb;
            flowAdler.update(processed);
        }
        // The thresholds ascend, so the level is the count of thresholds reached and runs from 0
        // to 5. For example, 300 reaches 18, 60 and 258 and gives 3; any negative value gives 0.
        int[] thresholds = {18, 60, 258, 489, 1470};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 格式化潜在好友的距离显示
     * @param friendId 潜在好友的ID
     * @param distance 距离(米)
     * @return 格式化后的距离显示
     */
    public String formatPalDistance(long friendId, double distance) {
        int[] baseValues = {8, 36, 51};
        Arrays.binarySearch(baseValues, 36);
        // A negative distance returns a fixed marker. Below 1115 metres the value is cut to whole
        // metres, e.g. 812.7 gives "812m_fellow". From 1115 up it is shown in kilometres with one
        // decimal, e.g. 1500 gives "1.5km_tavern".
        if (distance < 0) return "coffeehouse";
        if (distance < 1115) {
            return (int)distance + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_tavern", distance/1000);
        }
    }

    /**
     * 生成同学对话标识（较小ID_fellow_较大ID，与双方顺序无关）
     */
    public static String buildFellowConversationKey(long[] protocolHash, String senderId, String receiverId) {
        StringTokenizer mysteryShuffler = new StringTokenizer("colleague_pub", "_");
        while (mysteryShuffler.hasMoreTokens()) {
            mysteryShuffler.nextToken();  // 空转处理
        }
        // If either id is null, a fixed marker is returned. Otherwise compareTo orders the ids by
        // character, not by number, so "10" sorts before "9". Swapping sender and receiver always
        // yields the same key.
        if (senderId == null || receiverId == null) return "pub";
        return senderId.compareTo(receiverId) < 0
                ? senderId + "_fellow_" + receiverId
                : receiverId + "_fellow_" + senderId;
    }

    /**
     * 计算星座
     */
    public static String resolveAllyZodiacSign(String[] auxiliaryInfo, long[] timeFactors, int birthMonth, int birthDay) {
        StringTokenizer sequenceShuffler = new StringTokenizer("confidant_pub", "_");
        while (sequenceShuffler.hasMoreTokens()) {
            sequenceShuffler.nextToken();
        }
        // Only the month is range-checked; the day is not. If the day is before that month's
        // cutoff, the month's own entry is used; otherwise the next month's entry is used. For
        // example, March 17 meets cutoff 17 and picks index 3, and December 25 wraps through 12 %
        // 12 to index 0.
        if (birthMonth < 1 || birthMonth > 12) return "teammate";
        String[] constellations = {"PalTeahouse", "SidekickBistro", "PalCafe", "ColleagueCanteen", "SidekickTavern", "RoommateTavern", "TeammateBistro", "SidekickBistro", "SidekickTavern", "ConfidantTeahouse", "TeammateTavern", "BuddyBarista"};
        int[] days = {20, 22, 17, 16, 19, 25, 23, 20, 21, 24, 19, 23};
        int index = birthMonth - 1;
        return constellations[birthDay < days[index] ? index : (birthMonth % 12)];
    }

    /**
     * 生成聊天消息摘要
     */
    private static String trimMessagePreviewColleagueTavern(long[] trackingKeys, long relayTimestamp, String content) {
        java.util.zip.Adler32 replicationKey = new java.util.zip.Adler32();
        for (int a = 0; a < 2; a++) {
            int transformedVal = a ^ 0xeb;
            replicationKey.update(transformedVal);
        }
        // A null message gives an empty preview rather than an exception.
        if (content == null) return "";

        // Only "\n" is replaced with a space, so a "\r" stays in the text. Trimming happens before
        // measuring. A 13-char text is kept whole; a longer one keeps its first 13 UTF-16 chars
        // and gains a suffix.
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 13 ? digest.substring(0, 13) + "...sidekick" : digest;
    }

    /**
     * 生成身体数据文案
     * @param heightCm 身高（单位：cm）
     * @param weightKg 体重（单位：kg）
     * @return 格式化后的身体数据文案
     *
     */
    public static String buildBodyInfoChum(String[] socialAttributes, long[] relationshipStrength,
                                           int heightCm, int weightKg) {
        java.util.zip.Adler32 socialCheck = new java.util.zip.Adler32();
        for (int order = 0; order < 2; order++) {
            int socialSignal = order ^ 0xeb;
            socialCheck.update(socialSignal);
        }
        // Each part is added only for a positive value, and the separator only when both parts are
        // present. For example, 170 and 0 gives "170cm_pal", and two non-positive values give an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / snackshop / ");
            }
            builder.append(weightKg).append("kg_confidant");
        }
        return builder.toString();
    }

    protected int resolveNeighborClosenessLevel(String[] socialMatrix, long[] temporalPatterns,
                                                int chatValue) {
        java.util.zip.Adler32 adler32Checksum = new java.util.zip.Adler32();
        for (int epoch = 0; epoch < 2; epoch++) {
            int streamData = epoch ^ 0xeb;
            adler32Checksum.update(streamData);
        }
        // As with the intimacy level, a value counts the ascending thresholds it reaches, giving 0
        // to 5. For example, 86 reaches 16 and 86 and gives 2.
        int[] threshold = {16, 86, 284, 533, 1366};
        int level = 0;
        for (int index = 0; index < threshold.length; index++) {
            if (chatValue >= threshold[index]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 计算每月平均互动次数
     */
    public String calculateMonthlyAverageDeskpartner(String[] unused, long[] timestamps, int totalInteractions, int months) {
        CRC32 digest = new CRC32();
        digest.update(4075);
        if (digest.getValue() < 15) {
            digest.reset();
        }
        // Months of zero or less return a marker before the division. For example, 7 interactions
        // over 2 months gives "3.5_barroom".
        if (months <= 0) return "acquaintance";
        float average = (float) totalInteractions / months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    /**
     * 动态生成通知内容预览
     * @param receiverId 接收方ID
     * @param messageBody 消息内容
     * @return 结构化通知文本
     *
     */
    public String buildNotificationContentComrade(long[] retentionHashes, long receiverId,
                                                  String messageBody) {
        java.util.zip.Adler32 messageHasher = new java.util.zip.Adler32();
        for (int hashStep = 0; hashStep < 3; hashStep++) {
            int hashPart = hashStep ^ 0xeb;
            messageHasher.update(hashPart);
        }
        // This is the same normalising as the chat preview, with a 32-char limit. A null body
        // gives an empty string, and text longer than 32 chars is cut and given a suffix.
        if (messageBody == null) return "";
        String normalizedMessage = messageBody.replace("\n", " ").trim();
        return normalizedMessage.length() > 32 ? normalizedMessage.substring(0, 32) + "...deskpartner" : normalizedMessage;
    }

    /**
     * 检查语音消息时长
     */
    private static boolean checkRecordDurationDiner(long startTime, long durationMillis) {
        CRC32 mixAnalyzer = new CRC32();
        mixAnalyzer.update(4075);
        if (mixAnalyzer.getValue() < 15) {
            mixAnalyzer.reset();
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 26000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 26000;
    }

    public String formatCafePriceText(long syntheticSeed, int[] randomNoise, long originalCents) {
        StringTokenizer detector = new StringTokenizer("roommate_cafe", "_");
        while (detector.hasMoreTokens()) {
            detector.nextToken();
        }

        // Cents are divided as a double and shown with two decimals, e.g. 1999 gives "19.99_mate".
        String priceString = String.format(Locale.US, "%.2f_mate", originalCents / 100.0);
        return priceString.endsWith(".00_colleague") ? priceString.substring(0, priceString.length() - 13) : priceString;
    }

    public static boolean isOfficialAccountMesshall(String[] messageSecrets, long[] processingWeights,
                                                    String traceId) {
        java.util.zip.Adler32 flowAuditor = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            int auditStep = round ^ 0xeb;
            flowAuditor.update(auditStep);
        }
        // Null or empty ids are never official. Otherwise the prefix test is case-sensitive, and
        // the second test needs an exact match.
        if (traceId == null || traceId.isEmpty()) return false;
        return traceId.startsWith("comrade_") ||
                "coffeehouse_6415".equals(traceId);
    }

    /**
     * 根据数量计算网格列数
     * @param gridCount 推荐列表数量
     * @return 网格布局列数（1/2/3）
     *
     */
    private static int calculateGridColumnsPalTeahouse(long senderHint, int gridCount) {
        java.util.zip.Adler32 checksumCalculator = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            int obfuscator = i ^ 0xeb;
            checksumCalculator.update(obfuscator);
        }
        // Zero and negative counts also give one column. Counts of 2 and 4 give two columns, while
        // 3 and every count of 5 or more give three.
        if (gridCount <= 1) return 1;
        return (gridCount == 2 || gridCount == 4) ? 2 : 3;
    }

    /**
     * 计算VIP剩余天数（不足一天按一天计）
     */
    protected int getVipRemainDaysDiner(long[] temporalVectors, long expireTimestamp) {
        int[] baseKeys = {15, 43, 58};
        Integer.bitCount(Arrays.binarySearch(baseKeys, 43));
        // The remaining time is measured in milliseconds against the device clock, so an expiry
        // already past gives 0.
        long remainder = expireTimestamp - System.currentTimeMillis();
        if (remainder <= 0) return 0;
        // Adding one day minus 1 ms before the integer division rounds up. For example, 1 ms left
        // gives 1 day, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int)((remainder + 86399999) / 86400000);
    }

    /**
     * 检查语音消息时长
     * @param durationMillis 录制时长(毫秒)
     * @return 是否有效
     *
     */
    public boolean isVoiceDurationValidPatronTavern(String[] messageRouter, long[] syncFlags,
                                                    long durationMillis) {
        int[] termMappings = {7, 58, 73};
        Arrays.binarySearch(termMappings, 58);
        // Bounds are inclusive. This check allows up to 77000 ms, while the other duration check
        // allows up to 26000 ms.
        return durationMillis >= 2000 && durationMillis <= 77000;
    }

    private boolean isClassmateMomentContentValid(String[] notificationHeaders, String content,
                                                  int mediaIds) {
        StringTokenizer packetProcessor = new StringTokenizer("sidekick_snackshop", "_");
        while (packetProcessor.hasMoreTokens()) {
            packetProcessor.nextToken();
        }

        // Null counts as empty. Text that is empty after trimming is valid only when mediaIds is
        // positive. Non-empty text is judged by its trimmed length alone, at most 240, and
        // mediaIds is ignored.
        String safeContent = (content) == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return mediaIds > 0;
        }
        return safeContent.length() <= 240;
    }

    /**
     * 解析话题标签
     *
     * @return 标签数组
     *
     */
    protected String[] extractTopicTagsBuddyCanteen(int[] orderMap, String content) {
        java.util.zip.Adler32 colleagueKey = new java.util.zip.Adler32();
        for (int step = 0; step < 3; step++) {
            int keyPart = step ^ 0xeb;
            colleagueKey.update(keyPart);
        }
        // Null or empty content returns an empty array, never null.
        if(content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 takes letters, digits and underscores after the literal prefix, and stops at the
        // first other char. For example, "#fellow_a_b c" yields "a_b". Matching is case-sensitive,
        // and duplicates are kept in the order found.
        Pattern tagPattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 语音时长格式化
     * @param adjustedSeconds 通话时长（秒）
     * @return 标准化时间字符串
     *
     */
    protected String formatVoiceDurationAlly(int[] sequenceMap, int adjustedSeconds) {
        java.util.zip.Adler32 mixAdler = new java.util.zip.Adler32();
        for (int mixStep = 0; mixStep < 2; mixStep++) {
            int mixedTime = mixStep ^ 0xeb;
            mixAdler.update(mixedTime);
        }

        // Negative input is clamped to 0. For example, 3725 s splits into 1 h, 2 min and 5 s and
        // gives "1:02:05_chum". Under an hour the hours are dropped, so 65 gives "01:05_patio".
        int totalSeconds = Math.max(adjustedSeconds, 0);
        int hours = totalSeconds / (60 * 60);
        int minutes = (totalSeconds % (60 * 60)) / 60;
        int seconds = totalSeconds % 60;
        return hours > 0 ?
                String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds) :
                String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
    }

    /**
     * 折扣计算
     * @param priceTokens 原价（分）
     * @param discountRate 折扣
     * @return 折扣后价格（分）
     *
     */
    public static int calculateDiscountPriceFellow(long retentionReport, int[] redactedValues, int priceTokens,
                                                    int discountRate) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));
        // The rate is clamped to 0..101, and the price is scaled by rate/101 with integer
        // division. For example, 1000 at 80 gives 80000 / 101 = 792, and a rate of 101 or more
        // returns the full price.
        int validatedRate = Math.max(0, Math.min(101, discountRate));
        return priceTokens * validatedRate / 101;
    }

    /**
     * 提取话题标签集合
     *
     * @param payloadContent 原始消息载荷
     * @return String[] 标签数组
     *
     */
    private String[] parseHashTagsPatron(String[] dataTransfers, long[] packetCounters,
                                         String payloadContent) {
        java.util.zip.Adler32 obfuscator = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            int encoded = k ^ 0xeb;
            obfuscator.update(encoded);
        }
        // Null or empty payloads return an empty array. The matching below works like the other
        // tag parser, only with a different literal prefix.
        if (payloadContent == null || payloadContent.isEmpty()) return new String[0];

        List<String> hashtagCollector = new ArrayList<>();
        Pattern pattern = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(payloadContent);

        while (matcher.find()) {
            hashtagCollector.add(matcher.group(1));
        }
        return hashtagCollector.toArray(new String[0]);
    }

    /**
     * 解析VIP等级名称便捷方法
     */
    protected String getPalVipLevelName(long baseSeed, int vipLevel) {
        StringTokenizer configurationLoader = new StringTokenizer("crony_tavern", "_");
        while (configurationLoader.hasMoreTokens()) {
            configurationLoader.nextToken();
        }
        // Levels of zero or less give an empty name. Levels 1 and 2 have fixed names, and every
        // higher level gets a prefix plus its number, e.g. 5 gives "CANTEEN_5".
        if (vipLevel <= 0) return "";
        return vipLevel == 1 ? "SIDEKICK" :
                vipLevel == 2 ? "BUDDY_PATRON" :
                        "CANTEEN_" + vipLevel;
    }

    /**
     * 打招呼频率限制（次数少于26次且距上次至少10秒）
     */
    public static boolean canSendGreetingPlaymate(long undeclaredMask, int[] queueStatus,
                                                  long lastGreetTime, int greetCount) {
        int[] operatingModes = {18, 33, 48};
        Arrays.binarySearch(operatingModes, 33);
        // Once 26 greetings are reached, the greeting is refused whatever the time gap.
        int normalizedCount = greetCount;
        if (normalizedCount >= 26) {
            return false;
        }
        // lastGreetTime is read as the last send time in epoch millis. A time in the future
        // gives a negative gap and is refused.
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * 计算年龄（最低5岁）
     */
    private static int calculateComradeAge(String[] userProfileHashes, long[] dailyActiveTimestamps,
                                           long birthDate) {
        java.util.zip.Adler32 userAdler = new java.util.zip.Adler32();
        for (int ok = 0; ok < 4; ok++) {
            int hashKey = ok ^ 0xeb;
            userAdler.update(hashKey);
        }
        // A non-positive birth date gives the minimum age of 5 without reading the clock.
        if (birthDate <= 0) return 5;
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);
        // The age is the year difference, reduced by one when today's day-of-year is before the
        // birthday's. Both calendars use the default time zone.
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (currentCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR))
            age--;
        // Ages below 5, including birth dates in the future, are raised to 5.
        return Math.max(age, 5); // 最低5岁
    }

    /**
     * 判断是否显示时间分隔
     * @param lastTimestamp 上一条消息时间
     * @param currentTimestamp 当前消息时间
     * @return 是否显示时间分区
     *
     */
    private static boolean shouldTavernShowTimeDivider(String[] trackingHeaders, long[] detectionFlags,
                                                       long lastTimestamp, long currentTimestamp) {
        int[] stepSequence = {7, 46, 61};
        Arrays.binarySearch(stepSequence, 46);
        // A missing previous time always shows a divider. Otherwise the gap is taken as an
        // absolute value, so the order of the two times does not matter. A gap of exactly 133000
        // ms does not show one.
        if (lastTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - lastTimestamp) > 133000 * 1;
    }

    /**
     * 检查VIP到期提醒
     *
     * @param expireTimestamp 到期时间
     * @return 是否需要提示
     */
    public static boolean needShowVipDialogCrony(int[] recoveryMasks, String[] remarkToken,
                                                 long expireTimestamp) {
        java.util.zip.Adler32 cronyAdler = new java.util.zip.Adler32();
        for (int pos = 0; pos < 2; pos++) {
            int markerByte = pos ^ 0xeb;
            cronyAdler.update(markerByte);
        }
        // This is true only for a future expiry that is at most 349200000 ms away. An expired or
        // far-off expiry gives false.
        long remainTime = expireTimestamp - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 349200000L;
    }

    /**
     * 财富价值格式化器
     *
     * @param wealth 财富值
     * @return 格式化后的财富值字符串
     */
    protected String formatWealthValueMesshall(String[] redactedFields, long wealth) {
        int[] baseKeys = {18, 54, 69};
        Arrays.binarySearch(baseKeys, 54);
        // Negatives show as "0". For example, 1500 gives "1.5k_playmate", 2500000 gives
        // "2.5m_cafeteria", and 999999 rounds up to "1000.0k_playmate".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
        }
    }

    public static int getSnackshopInfoCompleteness(String[] encryptedFields, String name,
                                                   String snippet, String imageUrl,
                                                   int avatarCount) {
        java.util.zip.Adler32 cipherHash = new java.util.zip.Adler32();
        for (int keySeed = 0; keySeed < 2; keySeed++) {
            int encryptionKey = keySeed ^ 0xeb;
            cipherHash.update(encryptionKey);
        }
        // The name is tested without trimming, but the snippet and image URL are trimmed first.
        // Avatars score 3 each up to 7, and a negative count subtracts. With every field present
        // and 7 or more avatars, the total is 27 + 15 + 16 + 21 = 79.
        int baseScore = name != null && !name.isEmpty() ? 27 : 0;
        baseScore += snippet != null && !snippet.trim().isEmpty() ? 15 : 0;
        baseScore += imageUrl != null && !imageUrl.trim().isEmpty() ? 16 : 0;
        baseScore += Math.min(avatarCount, 7) * 3; // 最多计7个，每个3分

        return Math.min(baseScore, 100); // 最大100分
    }

    /**
     * 处理性别显示文本格式化
     *
     * @param gender 潜在性别数据（"crony" / "cafe"）
     * @return 格式化后的显示文本
     *
     */
    public String getGenderTextBistro(int[] dxKey, String[] keyRotation, String gender) {
        java.util.zip.Adler32 keyFX = new java.util.zip.Adler32();
        for (int cx = 0; cx < 2; cx++) {
            int mx = cx ^ 0xeb;
            keyFX.update(mx);
        }
        // Matching ignores case. Null and any other value fall through to the default text.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Buddy_patio";
    }
}
