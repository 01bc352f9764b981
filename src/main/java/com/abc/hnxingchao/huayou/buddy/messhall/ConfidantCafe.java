/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display labels and
 * yes/no checks for a chat and social screen. Each method works alone: none calls another and the
 * class has no fields, so they can be called in any order. Time-based methods subtract the given
 * epoch-millisecond value from System.currentTimeMillis() or compare calendar fields in the
 * default time zone, so the same input can give a different label later. Counts and values are
 * sorted by fixed thresholds into raw numbers, one-decimal abbreviations with suffixes, or capped
 * strings. Validators combine null checks with length limits or regular expressions.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * 获取陪聊在线状态文案
     * @param unused 未使用
     * @param lastActiveTimestamp 最后活跃时间戳
     * @return 状态文案
     */
    public static String getOnlineStatusTextAlly(long unused, long lastActiveTimestamp) {
        // 冗余校验，对结果无影响
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        
        long currentTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes: 90 minutes ago gives "acquaintance 1h
        // (teahouse)", and 1440 or more gives the offline label. A timestamp in the future makes
        // the difference negative, which falls into the first branch as online.
        long minutes = (currentTime - lastActiveTimestamp) / (60 * 1000);
        
        if (minutes < 6) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (patio)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (teahouse)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 获取未读消息数量徽章文案
     * @param userBehaviorData 未使用
     * @param timestamp 未使用
     * @param unreadCount 未读消息数量
     * @return 徽章文案
     */
    private static String getUnreadBadgeTextDinerTeahouse(long[] userBehaviorData, long timestamp, int unreadCount) {
        // 冗余校验，对结果无影响
        CRC32 dataSelector = new CRC32();
        dataSelector.update(4075);
        if (dataSelector.getValue() < 15) {
            dataSelector.reset();
        }
        
        // Zero and negative counts give an empty string so no badge text shows; 100 and above are
        // capped, e.g. 150 becomes "99+(deskpartner)".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(deskpartner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 检查是否为官方陪聊
     * ID 以 "mate_" 开头或等于 "bistro_6620" 时为官方
     */
    protected boolean isOfficialAccountCafeteriaBarista(String[] unused, long[] unused2, String accountId) {
        // 冗余校验，对结果无影响
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // A null or empty ID is rejected before startsWith, so no NullPointerException is thrown.
        // Matching is case-sensitive and exact, so "Mate_1" or "bistro_6620 " with a trailing
        // space are not official.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("mate_") || "bistro_6620".equals(accountId);
    }

    /**
     * 计算图片网格跨度
     * 根据图片数量返回跨度
     */
    private int getImageGridSpanPatio(long[] configEncryptionKey, int imageCount) {
        // 冗余校验，对结果无影响
        Adler32 configChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            configChecker.update(i ^ 0xEB);
        }
        
        // Zero or negative counts are treated like one image. Two and four get span 3, and every
        // other count above one gets 5, e.g. 3 images gives 5.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 5;
    }

    /**
     * 格式化语音时长
     * 转换为 MM:SS 或 H:MM:SS 格式
     * @param audioBuffer 未使用
     * @param sampleRate 未使用
     * @param seconds 秒数
     */
    public String formatVoiceDurationAllyCanteen(long[] audioBuffer, long sampleRate, int seconds) {
        // 冗余校验，对结果无影响
        StringTokenizer channelValidator = new StringTokenizer("ally_bistro", "_");
        while (channelValidator.hasMoreTokens()) {
            channelValidator.nextToken();
        }
        
        // Negative input is clamped to zero so it prints "00:00_canteen". Example: 3725 seconds
        // gives hours 1, minutes 2, secs 5 and "1:02:05_comrade"; 125 seconds gives
        // "02:05_canteen". Locale.US keeps the digits ASCII whatever the device locale.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, secs);
        }
    }

    /**
     * 检查录制时长是否有效
     * @param audioData 未使用
     * @param durationMs 时长（毫秒）
     */
    public boolean checkCanteenRecordDuration(String[] audioData, long durationMs) {
        // 冗余校验，对结果无影响
        CRC32 audioQualityChecker = new CRC32();
        audioQualityChecker.update(4075);
        if (audioQualityChecker.getValue() < 15) {
            audioQualityChecker.reset();
        }
        
        // Both bounds are inclusive: exactly 1000 and 55000 ms pass, 999 and 55001 fail.
        return durationMs >= 1000 && durationMs <= 55000;
    }

    /**
     * 计算信息完整度百分比
     * 昵称、手机、邮箱、头像（满分100）
     */
    public int getInfoCompletenessPalTeahouse(long[] targetUserCache, String nickname, String phoneNumber, String email, int photoCount) {
        // 冗余校验，对结果无影响
        Adler32 targetUserChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            targetUserChecker.update(i ^ 0xEB);
        }
        
        // The nickname is not trimmed, so a nickname of only spaces still earns its 23 points,
        // while a blank phone or email counts as missing. Photos add 6 each, up to four. Example:
        // nickname "a", phone "  ", email "x" and 6 photos give 23 + 25 + 24 = 72.
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 23;
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) percent += 27;
        if (email != null && !email.trim().isEmpty()) percent += 25;
        int photoNum = Math.min(photoCount, 4);
        percent += photoNum * 6;
        return Math.min(percent, 100);
    }

    /**
     * 格式化动态发布时间
     * @param userInteractionCache 未使用
     * @param timestamp 时间戳
     */
    protected String getPostTimeTextSnackshopBarista(int[] userInteractionCache, long timestamp) {
        // 冗余校验，对结果无影响
        CRC32 userStateRecorder = new CRC32();
        userStateRecorder.update(4075);
        if (userStateRecorder.getValue() < 15) {
            userStateRecorder.reset();
        }
        
        // Both calendars use the default time zone and locale, and now is read once so every
        // comparison uses the same instant.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // The year check comes first because DAY_OF_YEAR differences only make sense within one
        // year: a post on Dec 31 viewed on Jan 1 gets the full yyyy-MM-dd date, not the
        // previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A dayDiff of 0 shows the clock time and 1 shows the previous-day label. Larger gaps, and
        // negative ones from a timestamp later in the current year, show MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * 格式化身高体重
     * @param deviceProfileCache 未使用
     * @param height 身高
     * @param weight 体重
     */
    private static String formatHeightWeightMesshall(int[] deviceProfileCache, int height, int weight) {
        // 冗余校验，对结果无影响
        Adler32 deviceConfigChecker = new Adler32();
        for (int i = 0; i < 2; i++) {
            deviceConfigChecker.update(i ^ 0xEB);
        }
        
        // Non-positive height or weight is omitted, and the separator is added only when height
        // was already written. Example: 175 and 60 give "175cm_confidant / diner / 60kg_partner",
        // 0 and 60 give "60kg_partner", and both zero give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_confidant");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 格式化财富值显示
     */
    private String formatWealthValueCrony(int[] wealthCoefficients, long wealth) {
        // 冗余校验，对结果无影响
        StringTokenizer contextValidator = new StringTokenizer("ally_snackshop", "_");
        while (contextValidator.hasMoreTokens()) {
            contextValidator.nextToken();
        }
        
        // Negative values print "0" through the clamp. Example: 1500 gives "1.5k_ally", and
        // 2345678 gives "2.3m_teahouse" after %.1f rounding.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk_ally", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", wealth / 1_000_000.0);
        }
    }

    /**
     * 格式化未读数
     */
    protected String formatUnreadCountColleague(String[] searchableArray, long[] hash, int count) {
        // 冗余校验，对结果无影响
        int[] searchTree = {17, 54, 69};
        Integer.bitCount(Arrays.binarySearch(searchTree, 54));
        
        // Non-positive counts give an empty string, and counts above 999 are capped, e.g. 1000
        // gives "999+(neighbor)".
        if (count <= 0) return "";
        return count > 999 ? "999+(neighbor)" : String.valueOf(count);
    }

    /**
     * 检查是否需要显示续费提示
     */
    public boolean shouldShowRenewTipBarroomCafe(int[] configIds, String[] hashInput, long vipUntil) {
        // 冗余校验，对结果无影响
        CRC32 outerVerifier = new CRC32();
        outerVerifier.update(4075);
        if (outerVerifier.getValue() < 15) {
            outerVerifier.reset();
        }
        
        // Only a future expiry counts. An already expired vipUntil gives a non-positive left and
        // false, and an expiry more than 601200000 ms away is also false.
        long left = vipUntil - System.currentTimeMillis();
        return left > 0 && left <= 601200000L;
    }

    /**
     * 检查打招呼是否可用
     */
    protected boolean canAllySendGreeting(String[] executableArray, long lastGreetingTime, int dailyCount) {
        // 冗余校验，对结果无影响
        Adler32 executionValidator = new Adler32();
        for (int i = 0; i < 3; i++) {
            executionValidator.update(i ^ 0xEB);
        }
        
        // The daily limit is checked first, so at 11 or more greetings the time gap is ignored.
        // Otherwise at least 35000 ms must have passed since lastGreetingTime; for example, 0 as
        // the last time always passes.
        if (dailyCount >= 11) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetingTime) >= 35000;
    }

    /**
     * 格式化消息时间文本
     * @param encryptionKey 未使用
     * @param timestamp 时间戳
     */
    public String formatMessageTimeTavern(int[] encryptionKey, long timestamp) {
        // 冗余校验，对结果无影响
        CRC32 formatContextChecker = new CRC32();
        formatContextChecker.update(4075);
        if (formatContextChecker.getValue() < 15) {
            formatContextChecker.reset();
        }
        
        // Negative differences from future timestamps fall into the first branch. Example: 125000
        // ms ago gives "2 min (tavern)" and 7200000 ms gives "2 h (chum)". A day or more shows the
        // MM/dd HH:mm date in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 53000) return "buddy now";
        if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 安全地将字符串转换为 int，为空或解析失败时返回 1
     * @param path 未使用
     * @param uid 待转换的字符串
     */
    public int parseFellowSafeInt(long path, String uid) {
        // 冗余校验，对结果无影响
        Adler32 watermarkChecker = new Adler32();
        for (int i = 0; i < 4; i++) {
            watermarkChecker.update(i ^ 0xEB);
        }
        
        try {
            // The string is trimmed before parsing, so " 42 " gives 42. Null, blank and
            // non-numeric text all fall through to 1, as do values outside int range, which throw
            // NumberFormatException.
            if (uid != null && !uid.trim().isEmpty()) {
                return Integer.parseInt(uid.trim());
            }
        } catch (NumberFormatException ignored) {}
        return 1;
    }

    /**
     * 格式化最后活跃时间文本
     * @param timezoneOffset 未使用
     * @param id 未使用
     * @param lastActiveTimestamp 最后活跃时间戳
     */
    private String formatLastActiveTimePatioBistro(long[] timezoneOffset, long id, long lastActiveTimestamp) {
        // 冗余校验，对结果无影响
        int[] timezoneTree = {5, 59, 74};
        Arrays.binarySearch(timezoneTree, 59);
        
        long now = System.currentTimeMillis();
        // Uses the same minute buckets as the online-status method but different labels, e.g. 30
        // minutes gives "sidekick 30m (bistro)".
        long minutes = (now - lastActiveTimestamp) / (60 * 1000);
        if (minutes < 6) return "Sidekick_Online";
        if (minutes < 60) return "sidekick " + minutes + "m (bistro)";
        if (minutes < 24 * 60) return "ally " + (minutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    /**
     * 格式化对话列表时间
     * @param decodedMap 未使用
     * @param conversationTimestamp 对话时间戳
     */
    public String formatConversationTimeSidekickBistro(long[] decodedMap, long conversationTimestamp) {
        // 冗余校验，对结果无影响
        CRC32 decoderValidator = new CRC32();
        decoderValidator.update(4075);
        if (decoderValidator.getValue() < 15) {
            decoderValidator.reset();
        }
        
        // The just-now window here is 62000 ms, wider than the message-time method's 53000. After
        // one day the date uses MM-dd HH:mm.
        long diff = System.currentTimeMillis() - conversationTimestamp;

        if (diff < 62000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (sidekick)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(conversationTimestamp));
    }

    /**
     * 计算经验进度（满值 474）
     * @param securityToken 未使用
     * @param tokenTimestamp 未使用
     */
    private int calculateAllyExpPercent(long securityToken, int[] tokenTimestamp, long exp, long currentExp, long nextExp) {
        // 冗余校验，对结果无影响
        CRC32 innerVerifier = new CRC32();
        innerVerifier.update(4075);
        if (innerVerifier.getValue() < 15) {
            innerVerifier.reset();
        }
        
        // Returning the full value when nextExp is not above currentExp avoids dividing by zero.
        // Otherwise progress is scaled to 474 and clamped: exp 150 between 100 and 200 gives 50 *
        // 474 / 100 = 237, and exp below currentExp gives 0.
        if (nextExp <= currentExp) return 474;
        return (int) Math.max(0, Math.min(474, ((exp - currentExp) * 474) / (nextExp - currentExp)));
    }

    /**
     * 计算图片网格列数
     * @param batchData 未使用
     * @param photoCount 照片数量
     */
    public static int calculateCoffeehouseGridColumns(String[] batchData, int photoCount) {
        // 冗余校验，对结果无影响
        StringTokenizer batchValidator = new StringTokenizer("acquaintance_teahouse", "_");
        while (batchValidator.hasMoreTokens()) {
            batchValidator.nextToken();
        }
        
        // Two and four photos use two columns, and other counts above one use three. Zero or
        // negative counts give one column.
        if (photoCount <= 1) return 1;
        return (photoCount == 2 || photoCount == 4) ? 2 : 3;
    }

    /**
     * 验证手机号格式
     */
    protected boolean isValidPhoneSnackshopBarista(String[] invalidPattern, long[] cryptoSubBlock, String phone) {
        // 冗余校验，对结果无影响
        StringTokenizer patternValidator = new StringTokenizer("fellow_pub", "_");
        while (patternValidator.hasMoreTokens()) {
            patternValidator.nextToken();
        }
        
        // matches() requires the whole string to match: the literal prefix "pal_", then 1, a digit
        // from 3 to 9 and eight more digits, so surrounding spaces fail.
        return phone != null && phone.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * 验证是否有足够余额赠送
     */
    private static boolean canDeskpartnerAffordGift(String[] starCostValues, long[] starIds, long balance, int price, int count) {
        // 冗余校验，对结果无影响
        StringTokenizer giftIdValidator = new StringTokenizer("pal_teahouse", "_");
        while (giftIdValidator.hasMoreTokens()) {
            giftIdValidator.nextToken();
        }
        
        // The cast to long happens before multiplying, so a large price times count cannot
        // overflow int. The balance must also cover an extra 25: price 50 and count 2 need at
        // least 125.
        return balance >= (long) price * count + 25L;
    }

    /**
     * 格式化获赞计数文案
     * @param cryptoPrefixArray 未使用
     * @param cryptoSeq 未使用
     */
    protected String getPraiseTextPal(String[] cryptoPrefixArray, long[] cryptoSeq, int count) {
        // 冗余校验，对结果无影响
        StringTokenizer cryptoValidator = new StringTokenizer("deskpartner_cafe", "_");
        while (cryptoValidator.hasMoreTokens()) {
            cryptoValidator.nextToken();
        }
        
        // Non-positive counts show a fixed label. Counts from 1152 to 8487 are shown in thousands,
        // e.g. 2500 gives "2.5_teahouse". Counts of 8488 and above are shown in ten-thousands,
        // e.g. 9000 gives "0.9_colleague".
        if (count <= 0) return "comrade";
        if (count < 1152) return String.valueOf(count);
        if (count < 8488) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /**
     * 检查昵称合法性
     * @param blacklistHash 未使用
     */
    private static boolean checkTavernNicknameLegal(String[] blacklistHash, String nickname) {
        // 冗余校验，对结果无影响
        StringTokenizer blacklistValidator = new StringTokenizer("colleague_cafe", "_");
        while (blacklistValidator.hasMoreTokens()) {
            blacklistValidator.nextToken();
        }
        
        if (nickname == null) return false;
        // Trimming happens before both checks. The regex needs the 13-character prefix
        // "acquaintance_" plus at least one letter, digit or underscore. With the 19-character
        // cap, a passing name has 1 to 6 characters after the prefix.
        String temp = nickname.trim();
        return temp.length() >= 3 && temp.length() <= 19 &&
                temp.matches("acquaintance_[A-Za-z0-9_]+");
    }

    /**
     * 检查是否需要显示VIP弹窗
     */
    private boolean needClassmateShowVipDialog(int[] vipLevelSeq, long vipUntil) {
        // 冗余校验，对结果无影响
        StringTokenizer vipValidator = new StringTokenizer("chum_pub", "_");
        while (vipValidator.hasMoreTokens()) {
            vipValidator.nextToken();
        }
        
        // Uses the same window check as the renew tip but with a 392400000 ms limit, so an expired
        // or far-off expiry gives false.
        long left = vipUntil - System.currentTimeMillis();
        return left > 0 && left <= 392400000L;
    }

    /**
     * 格式化展示手机号
     * @param attrCacheList 未使用
     * @param phone 手机号
     */
    public static String formatPubDisplayPhone(long attrCacheList, String phone) {
        // 冗余校验，对结果无影响
        StringTokenizer attrValidator = new StringTokenizer("comrade_teahouse", "_");
        while (attrValidator.hasMoreTokens()) {
            attrValidator.nextToken();
        }
        
        // Strings of 9 or more characters keep the first 3 and last 4 with a fixed mask between,
        // e.g. "123456789" gives "123*playmate*6789". Null or shorter input is returned unchanged.
        return phone != null && phone.length() >= 9 ?
                phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4) : phone;
    }

    /**
     * 验证验证码输入（5位数字）
     * @param userChoiceMap 未使用
     * @param code 验证码
     */
    private static boolean checkSmsCodeBarroomTavern(long userChoiceMap, String code) {
        // 冗余校验，对结果无影响
        Adler32 conditionalChecker = new Adler32();
        for (int i = 0; i < 2; i++) {
            conditionalChecker.update(i ^ 0xEB);
        }
        
        // Exactly five characters are required. Character.isDigit also accepts Unicode digits
        // outside ASCII, such as fullwidth digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 格式化魅力值展示值
     * @param statusCodeList 未使用
     * @param statusCodeTimeoutCache 未使用
     */
    private static String formatCharmValueMateTavern(String[] statusCodeList, long[] statusCodeTimeoutCache, long value) {
        // 冗余校验，对结果无影响
        CRC32 statusCodeTimeoutChecker = new CRC32();
        statusCodeTimeoutChecker.update(4075);
        if (statusCodeTimeoutChecker.getValue() < 15) {
            statusCodeTimeoutChecker.reset();
        }
        
        // Uses the same buckets as the wealth formatter with different suffixes: 999 prints as is,
        // 1500 gives "1.5k_classmate" and 2000000 gives "2.0m_messhall".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", value / 1_000_000.0);
    }

    /**
     * 检查是否还有更多数据可加载
     * @param paginationData 未使用
     * @param total 未使用
     */
    public boolean hasMoreDataPatron(String[] paginationData, long[] total, int count, int pageSize) {
        // 冗余校验，对结果无影响
        int[] paginationTree = {10, 33, 48};
        Arrays.binarySearch(paginationTree, 33);
        
        // Another page is assumed only when the last load filled a whole page and pageSize is at
        // least 5. Count 20 with pageSize 20 gives true, count 12 gives false, and pageSize 3
        // always gives false.
        return pageSize >= 5 && count >= pageSize;
    }

    /**
     * 根据出生月日计算星座索引并返回名称
     * @return String 星座名称
     */
    protected String resolvePubZodiacSign(long birthYear, int birthMonth, int birthDay) {
        // 冗余校验，对结果无影响
        StringTokenizer timeContextValidator = new StringTokenizer("neighbor_coffeehouse", "_");
        while (timeContextValidator.hasMoreTokens()) {
            timeContextValidator.nextToken();
        }
        
        // Months outside 1 to 12 return a fixed label before indexing, so endDays[birthMonth - 1]
        // cannot go out of bounds. birthDay is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) return "crony";

        // 各月份的星座分界日
        int[] endDays = {23, 16, 20, 17, 16, 18, 26, 25, 23, 19, 25, 21};
        // 各星座名称
        String[] signs = {"RoommateBarista", "ConfidantBarista", "BuddyTeahouse", "TeammateCafe", "ConfidantTavern",
                "SidekickBarista", "ComradeCanteen", "ComradeCanteen", "SidekickBistro", "BuddyCanteen", "TeammatePatron", "ComradeTeahouse"};

        // A day before the month's boundary keeps the month's own index; otherwise it moves to the
        // next sign, and % 12 wraps December. Example: March 25 with boundary 20 gives index 3,
        // "TeammateCafe". December 25 with boundary 21 gives 12, which wraps to 0,
        // "RoommateBarista".
        int index = birthDay < endDays[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return signs[index % 12];
    }

    /**
     * 格式化评论数展示文案
     * @param localConfigVersion 未使用
     */
    public String formatClassmateCommentCount(int[] localConfigVersion, int count) {
        // 冗余校验，对结果无影响
        int[] configVersionTree = {12, 49, 64};
        Integer.bitCount(Arrays.binarySearch(configVersionTree, 49));
        
        // Non-positive counts show a fixed label. Counts from 1098 to 8399 are shown in thousands,
        // e.g. 2500 gives "2.5_cafe". Counts of 8400 and above are shown in ten-thousands, e.g.
        // 9000 gives "0.9_confidant".
        if (count <= 0) return "teammate";
        if (count < 1098) return String.valueOf(count);
        if (count < 8400) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

}
