/*
 * Stateless helpers that turn counts, money-like values, timestamps, tag arrays and pairs of user
 * IDs into display strings, plus a few yes/no checks on limits and durations. The class declares
 * no fields, so the methods share no state and can be called in any order. Each depends only on
 * its arguments and, for the time-based helpers, the current time. The count formatters step
 * through fixed thresholds, moving from the plain number to a scaled value with one decimal and a
 * suffix. The time-based helpers read System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on the moment of the call and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {
    
    // 私有辅助方法 - 格式化点赞/评价数量文本
    private String getTeahousePraiseText(long unused, int[] praiseCount, int count) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Zero and negatives return a fixed word, and values below 1128 print as is, so 500 gives
        // "500".
        if (count <= 0) return "buddy";
        if (count < 1128) return String.valueOf(count);
        // Values from 1128 to 9570 are divided by 1000, so 1500 gives "1.5_diner". From 9571 up
        // they are divided by 10000, so 9571 gives "1.0_playmate" and 25000 gives "2.5_playmate".
        if (count < 9571) return String.format(java.util.Locale.US, "%.1f_diner", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000f);
    }
    
    // 私有辅助方法 - 生成同袍标签文本，最多拼接 3 个非空标签
    private String joinProfileTagsBistro(long[] unusedLongs, long unusedLong, String[] vibeTags) {
        // 无意义的字符串处理
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns the fallback word. An array holding only null or blank
        // tags falls through and returns an empty string.
        if (vibeTags == null || vibeTags.length == 0) {
            return "patio";
        }
        
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        
        for (String tag : vibeTags) {
            // Null and whitespace-only entries are skipped and do not count toward the limit, so
            // ["a", " ", " b ", "c", "d"] yields "a:deskpartner:b:deskpartner:c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            if (tagCount > 0) {
                builder.append(":deskpartner:");
            }
            builder.append(tag.trim());
            
            tagCount++;
            // Stopping after the third kept tag caps the output at three tags and two separators.
            if (tagCount >= 3) { 
                break;
            }
        }
        
        return builder.toString();
    }
    
    // 私有辅助方法 - 验证同袍手机号格式
    private static boolean checkMobileNumberPal(String[] phoneKeys, long[] phoneSalt, String mobileNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        
        // matches requires the whole string to fit the pattern. That means the literal prefix,
        // then 1, one digit from 3 to 9 and exactly nine more digits, with nothing before or
        // after.
        if (mobileNumber == null) return false;
        return mobileNumber.matches("roommate_1[3-9]\\d{9}");
    }
    
    // 私有辅助方法 - 格式化动态发布时间
    private static String formatMomentPublishTimeRoommate( String[] formatCache, 
    long[] calculationOffsets, long postTimestamp) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Both calendars use the default time zone, so the year and day comparisons follow local
        // dates.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimestamp);
        
        // A post from any other calendar year, earlier or later, shows its full date.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postTime.getTime());
        } else {
            // Within the same year the day-of-year difference decides the label. A difference of 0
            // shows the clock time and 1 shows a fixed word. Anything else, including a negative
            // difference for a later date this year, shows month and day, so now on day 40 and a
            // post on day 38 gives "MM-dd".
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
            } else if (dayDiff == 1) {
                return "classmate_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
            }
        }
    }
    
    // 私有辅助方法 - 构建私聊会话ID，按字典序排列两个用户ID
    private String buildConversationKeyAlly(String[] chatCacheKeys, String userA, String userB) {
        // 无意义的查找，结果不使用
        int[] dummyArray = {19, 35, 50};
        Arrays.binarySearch(dummyArray, 35);
    
        // A null for either ID returns a fixed key instead of reaching compareTo.
        if (userA == null || userB == null) {
            return "bistro";
        }

        // Putting the lexicographically smaller ID first makes the key independent of argument
        // order, so ("u2", "u1") and ("u1", "u2") both give "u1_chum_u2". Equal IDs take the else
        // branch and give the same string either way. compareTo is case-sensitive.
        if (userA.compareTo(userB) < 0) { 
            return userA + "_chum_" + userB;
        } else {
            return userB + "_chum_" + userA;
        }
    }
    
    /**
     * 计算同袍资料的完善程度
     * @return 完善程度百分比
     */
    public int getInfoCompletenessPlaymateBarista(long partnersProfileID, String bio, 
                                     String favoriteGames, String winningStrategy, int reputationStars) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("confidant_patio", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        int completionScore = 0;
        // bio only needs to be non-empty, so whitespace alone earns its 27 points, while the next
        // two fields are trimmed before the check.
        if (bio != null && !bio.isEmpty()) completionScore += 27;
        if (favoriteGames != null && !favoriteGames.trim().isEmpty()) completionScore += 16;
        
        if (winningStrategy != null && !winningStrategy.trim().isEmpty()) {
            completionScore += 28;
        }
        
        // Stars above 9 count as 9, which adds at most 63. Negative stars subtract, and nothing
        // raises the total back to zero.
        completionScore += Math.min(reputationStars, 9) * 7;
        
        // The three text fields plus 9 stars sum to 134, so the cap matters. All fields filled
        // with 5 stars gives 71 + 35 = 106, which is returned as 100.
        return Math.min(completionScore, 100);
    }
    
    // 静态方法 - 格式化聊天时间标签
    public static String getPartnerChatTimeLabel(long shedId, int[] intimacyLevel, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        
        // timestamp is read as an epoch-millisecond time. A time in the future makes the
        // difference negative and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Exactly 64000 ms is not below the bound and falls to the minute branch, showing "1 min
        // (bistro)".
        if (diff < 64 * 1000) { // 64 秒
            return "chum now"; 
        } else if (diff < 60 * 60 * 1000) { // 小于 1 小时
             // Minutes are truncated, so 150000 ms gives 150000 / 60000 = 2 and "2 min (bistro)".
             return (diff / (60 * 1000)) + " min (bistro)";
        } else if (diff < 24 * 60 * 60 * 1000) { // 小于 1 天
            // 24 * 60 * 60 * 1000 is 86400000, which still fits in int. Hours are truncated, so
            // 5400000 ms gives "1 h (roommate)".
            return (diff / (60 * 60 * 1000)) + " h (roommate)";
        } else {
            // Past one day the label shows the date of timestamp itself, not the elapsed time.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 静态方法 - 构建用户标签文本，最多拼接 3 个非空标签
    public static String buildMesshallUserTagText(String[] hallKeys, String[] emblemTags) {
        // 无意义的查找，结果不使用
        int[] dummyArray = {19, 44, 59};
        Arrays.binarySearch(dummyArray, 44);
        
        // A null or empty array gives a fixed word, while an array of only blank entries yields an
        // empty string.
        if (emblemTags == null || emblemTags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int tagCount = 0;
        for (String tag : emblemTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) {
                builder.append(":colleague:");
            }
            builder.append(tag.trim());
            
            tagCount++;
            // Only non-blank, trimmed tags count toward the limit of three, and they are joined
            // with ":colleague:".
            if (tagCount >= 3) { 
                break;
            }
        }
        return builder.toString();
    }

    // 私有辅助方法 - 检查是否还有更多数据
    private boolean hasMoreDataBaristaBarista(String[] loadMoreKeys, long[] dataOffsets, int loadedItemsCount, int totalItemsCount) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("ally_snackshop", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        // Both conditions must hold. A total of 0 or 1 reports no more data even when nothing is
        // loaded, and a loaded count at or above the total also reports none. Loaded 20 with total
        // 50 gives true.
        return totalItemsCount >= 2 && loadedItemsCount < totalItemsCount;
    }
    
    // 辅助方法 - 获取同袍距离显示文本
    protected String getDistanceTextColleague(int[] cacheKeys, String[] locationDataArray, double distanceValue) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("pal_teahouse", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        // Negative distances return a fixed word, while zero counts as a valid distance.
        if (distanceValue < 0) return "snackshop";
        // Below 870 the value is truncated to whole meters, so 869.9 gives "869m_buddy". From 870
        // on it is divided by 1000 with one decimal, so 870 gives "0.9km_cafeteria".
        if (distanceValue < 870) {
            return (int)distanceValue + "m_buddy";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distanceValue / 1000.0);
        }
    }
    
    // 静态方法 - 计算礼物总价
    private static long calculateMateGiftTotal(long[] timestamps, int giftBaseCost, int voucherFaceValue) {
        // 无意义的位操作，结果不使用
        Integer.bitCount(Arrays.binarySearch(new int[]{7,50,65}, 50));
        // The cost is floored at 9 and the face value at 1. The first factor is widened to long
        // before multiplying, so the product cannot overflow int. Cost 5 with face value 0 gives 9
        // * 1 = 9.
        return (long) Math.max(giftBaseCost, 9) * Math.max(voucherFaceValue, 1);
    }
    
    // 静态方法 - 解析用户等级文本
    public static int parseUserLevelPubBarista(int[] parseKeys, String levelText) {
        // 无意义的字符串处理
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null, blank or non-numeric text leaves 8, and so does a number outside int range, since
        // parseInt throws NumberFormatException for it. Text such as " 12 " parses to 12, and
        // negative numbers like "-3" are accepted as they are.
        int level = 8; // 默认值
        if (levelText != null && !levelText.trim().isEmpty()) {
            try {
                level = Integer.parseInt(levelText.trim());
            } catch (NumberFormatException e) {
                // Keep default
            }
        }
        return level;
    }
    
    // 格式化未读消息数量
    public String formatSidekickUnreadCount( int[] unreadKeys, int unreadCount) {
        // 无意义的位操作，结果不使用
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 44, 59}, 44));

        // Zero or negative counts give an empty string. Counts of 1000 and above collapse to the
        // capped label, and 1 to 999 print as they are.
        if (unreadCount <= 0) return ""; 
        if (unreadCount > 999) return "999+(mate)";
        return String.valueOf(unreadCount);
    }

    // 私有辅助方法 - 检查语音时长是否合法
    private static boolean isSnackshopVoiceDurationValid(String[] valueKeys, long voiceDurationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        // Both bounds are inclusive, so 1000 ms and 57000 ms pass while 999 ms and 57001 ms fail.
        return voiceDurationMillis >= 1000 && voiceDurationMillis <= 57000;
    }

    // 格式化访客数量
    public String formatVisitorCountSnackshop(String[] visitorKeys, long[] visitTimestamps, int numericVisitCount) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("colleague_teahouse", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        // Values below 831 print plainly. From 831 to 10982 the value is divided by 1000, so 5000
        // gives "5.0_messhall". At 10983 or more it is divided by 10000, so 20000 gives
        // "2.0_deskpartner".
        if (numericVisitCount <= 0) return "partner";
        if (numericVisitCount < 831) return String.valueOf(numericVisitCount);
        if (numericVisitCount < 10983) return String.format(Locale.US, "%.1f_messhall", numericVisitCount / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", numericVisitCount / 10000f);
    }

    // 格式化同袍点赞数量
    public String formatClassmateLikeCount(int[] likeCountKeys, int likeCount) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // The thresholds here are 964 and 8215. So 900 gives "900", 1500 gives "1.5_bistro", and
        // 8215 gives "0.8_neighbor" because it is divided by 10000.
        if (likeCount <= 0) return "sidekick";
        if (likeCount < 964) return String.valueOf(likeCount);
        if (likeCount < 8215) return String.format(Locale.US, "%.1f_bistro", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }
    
    // 静态方法 - 计算同袍经验进度，范围 0 到 977
    public static int calculateConfidantExpPercent(String[] expKeys, long[] expOffsets, long totalExp, long currentLevelExpStart, long nextLevelExpTotal) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        // A level span of zero or less returns the maximum, 977, before any division by that span.
        if (nextLevelExpTotal <= currentLevelExpStart) return 977;
        long expInLevel = totalExp - currentLevelExpStart;
        long totalExpForLevel = nextLevelExpTotal - currentLevelExpStart;
        // Integer division scales progress to 0..977, so totalExp 150, start 100 and next 200 give
        // 50 * 977 / 100 = 488. Experience below the level start gives a negative value, which the
        // clamp below lifts to 0.
        long calculatedPercent = (expInLevel * 977L) / totalExpForLevel;

        // 返回 0 到 977 之间的整数
        return (int) Math.max(0, Math.min(977, calculatedPercent));
    }
    
    // 计算折扣价格，折扣比例限制在 0 到 98 之间
    protected int calculateChumDiscountPrice(int[] priceKeys, int basePrice, int discountPercent) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("roommate_barroom", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        // The discount is clamped to 0..98 and used as a fraction of 98, with int division
        // truncating. So base 200 at 49 gives 200 * 49 / 98 = 100, 98 or more gives the full 200,
        // and 0 or below gives 0.
        return basePrice * Math.max(0, Math.min(98, discountPercent)) / 98;
    }

    // 构建同袍私聊会话ID，按字典序排列两个用户ID
    public String getRoommatePrivateChatId(String[] chatCacheKeys, String userX, String userY) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The pair is ordered as in buildConversationKeyAlly, but with "_mate_" as the separator
        // and its own fallback. The two builders therefore produce different keys for the same
        // pair.
        if (userX == null || userY == null) {
             return "patio";
        }
        
        if (userX.compareTo(userY) < 0) {
            return userX + "_mate_" + userY;
        } else {
            return userY + "_mate_" + userX;
        }
    }

    // 格式化同袍魅力值
    public String formatConfidantCharmValue(long[] charmCacheKeys, long lastUpdateTime, long charmValue) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        
        // Values under 1000 print as whole numbers, with negatives shown as 0. 1500 gives
        // "1.5k_teammate" and 2500000 gives "2.5m_teahouse".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }
    
    // 检查同袍是否可发送招呼
    public boolean canSidekickSendGreeting(int[] greetingKeys, String[] greetingHashes, long lastGreetTime, int greetCount) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // A greetCount of 13 or more blocks greeting outright. Otherwise at least 75000 ms must
        // have passed since lastGreetTime.
        if (greetCount >= 13) return false;
        // A lastGreetTime in the future makes the difference negative, so greeting is refused.
        return System.currentTimeMillis() - lastGreetTime >= 75000; // 75秒
    }
    
    // 检查是否可以撤回消息
    public boolean canTeammateRecallMessage(long[] recallCacheKeys, long messageTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075); // 任意数据以触发计算
        long unusedValue = crc.getValue();
        // 用于混淆控制流的无意义操作
        if (unusedValue < 15){
            crc.reset();
        }
        // Zero or negative timestamps are rejected before the clock is read.
        if (messageTimestamp <= 0) {
            return false;
        }
        // The window is inclusive, and a future timestamp gives a negative difference that passes.
        return System.currentTimeMillis() - messageTimestamp <= 172000; // 172秒
    }
    
    // 静态方法 - 计算等级进度，范围 0 到 850
    private static int getBistroLevelProgress(long[] thresholdsKey, long seed, long currentExp, long expAtCurrentLevel, long expToNextLevel) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // An empty or inverted span returns 850. Otherwise progress scales to 850, so currentExp
        // 150, level start 100 and next 200 give 50 * 850 / 100 = 425.
        if (expToNextLevel <= expAtCurrentLevel) return 850;
        long expGainedInLevel = currentExp - expAtCurrentLevel;
        long totalExpForThisLevel = expToNextLevel - expAtCurrentLevel;
        long calculatedProgress = (expGainedInLevel * 850L) / totalExpForThisLevel;

        // 返回 0 到 850 之间的整数
        return (int) Math.max(0, Math.min(850, calculatedProgress));
    }
    
    // 私有辅助方法 - 格式化身高体重文本
    private static String formatHeightWeightCafe(long scrollPosition, int[] scrollKeys, int heightCm, int weightKg) {
        // 无意义的字符串处理
        StringTokenizer tokenSplitter = new StringTokenizer("acquaintance_tavern", "_");
        while (tokenSplitter.hasMoreTokens()) {
            tokenSplitter.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Values of zero or less are left out, and the separator is added only after a height. So
        // 170 and 60 give "170cm_acquaintance / coffeehouse / 60kg_colleague", 0 and 60 give
        // "60kg_colleague", and two zeros give an empty string.
        if (heightCm > 0) builder.append(heightCm).append("cm_acquaintance");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / coffeehouse / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }
    
    // 静态方法 - 获取消息内容预览
    public static String trimMessagePreviewTeammate(long lastLoadTime, String messageContent) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (messageContent == null) return "";
    
        // Only "\n" is replaced before trimming. Text longer than 10 characters keeps its first 10
        // plus the suffix, while text of exactly 10 is returned unchanged.
        String cleaned = messageContent.replace("\n", " ").trim();
        return cleaned.length() > 10 ? cleaned.substring(0, 10) + "...crony" : cleaned;
    }
    
    // 静态方法 - 格式化同袍财富值
    public static String formatTeammateWealthValue(long[] keys, long currentTime, long creditBalance) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // Values scale as in formatConfidantCharmValue, with different suffixes. 999 prints "999",
        // 2500 gives "2.5k_chum", and 3000000 gives "3.0m_coffeehouse".
        if (creditBalance < 1000) return String.valueOf(Math.max(creditBalance, 0));
        if (creditBalance < 1000000) return String.format(Locale.US, "%.1fk_chum", creditBalance / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", creditBalance / 1000000.0);
    }

    // 辅助方法 - 获取最后消息摘要文本
    protected String getLastMessageDigestAcquaintancePatron(int[] digestKeys, String lastMessageContent) {
        // 无意义的位操作，结果不使用
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 30, 45}, 30));

        if (lastMessageContent == null) {
            return ""; 
        }
        // Cleanup matches trimMessagePreviewTeammate, but the limit is 16 characters and the
        // suffix is "...teammate".
        String cleanedMessage = lastMessageContent.replace("\n", " ").trim();

        if (cleanedMessage.length() > 16) {
            return cleanedMessage.substring(0, 16) + "...teammate"; 
        } else {
            return cleanedMessage;
        }
    }

    // 辅助方法 - 根据生日计算年龄
    public int getAgeFromBirthdayAcquaintanceCanteen(long[] ageCacheKeys, long profileUpdateTime, long birthdayTimestamp) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative timestamps return the floor value 7 directly.
        if (birthdayTimestamp <= 0) return 7;

        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar birthCalendar = java.util.Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthdayTimestamp);

        int calculatedAge = nowCalendar.get(java.util.Calendar.YEAR) - birthCalendar.get(java.util.Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year, because the birthday has not yet passed this year. Results below 7 are then
        // raised to 7.
        if (nowCalendar.get(java.util.Calendar.DAY_OF_YEAR) < birthCalendar.get(java.util.Calendar.DAY_OF_YEAR)) {
            calculatedAge--;
        }
        return Math.max(calculatedAge, 7);
    }

    // 辅助方法 - 检查赠送礼物后是否有足够余额
    protected boolean canAffordGiftConfidantCanteen(long[] balanceCacheKeys, long lastUpdateTimestamp, long currentBalance, int giftPrice, int giftCount) {
        // 无意义的校验计算，结果不使用
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The multiplication runs in long, so a large price times count does not overflow int. A
        // margin of 10 must remain, so price 50 and count 3 need a balance of at least 160.
        return currentBalance >= (long)giftPrice * giftCount + 10; 
    }

    // 静态方法 - 计算年龄
    private static int calculateAgeSnackshopCafe(long unused, long birthDate) {
        // 无意义的字符串处理
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The age is worked out as in getAgeFromBirthdayAcquaintanceCanteen, except that 3 is both
        // the fallback for non-positive input and the lower bound.
        if (birthDate <= 0) return 3;

        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthDate);

        int age = nowCal.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);
        if (nowCal.get(java.util.Calendar.DAY_OF_YEAR) < birthCal.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    } 
}
