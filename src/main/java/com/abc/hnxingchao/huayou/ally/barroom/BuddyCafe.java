/*
 * Formats display text and checks simple rules for a chat and social app: online and message-time
 * labels, prices and per-unit charges, counts, profile completeness scores, zodiac names, tags and
 * duration limits. The class has no fields and no method calls another, so the methods can be
 * called in any order and share no state. Several results depend on the wall clock through
 * System.currentTimeMillis(), so the same input can give a different answer later. Returned labels
 * are fixed strings chosen by branch.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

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
 * 伙伴中心工具类
 */
public class BuddyCafe {

    /**
     * 获取性别文本
     */
    private String getGenderTextPlaymate(long[] timestamps, long availableStorage, String mediaType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }



        // The label is chosen only by a case-insensitive match on mediaType. A null mediaType
        // matches neither literal, because equalsIgnoreCase(null) returns false, so it falls
        // through to the last label.
        if ("playmate".equalsIgnoreCase(mediaType)) {
            return "Sidekick";
        } else if ("snackshop".equalsIgnoreCase(mediaType)) {
            return "Bistro";
        } else {
            return "Teammate_coffeehouse";
        }
    }

    /**
     * 获取在线状态文本
     */
    public static String getOnlineStatusTextCanteenCanteen(long timestampMillis, long lastOnlineTime) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);

        // Elapsed time is measured from lastOnlineTime to the current clock, and division
        // truncates. For example 7 minutes 59 seconds gives 7, which is still under 8 and shows as
        // online. A lastOnlineTime in the future gives a negative difference, which also shows as
        // online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (1000 * 60);

        // The ranges are under 8 minutes, 8 to 59 minutes, 60 to 1439 minutes, and a day or more.
        // For example 90 minutes falls in the third range and becomes 1 hour.
        if (minutes < 8) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (coffeehouse)";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "roommate " + hours + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    /**
     * 解析性别标签
     */
    private String resolveSexLabelAllyPatron(int[] roleIds, String[] roleNames, String defaultName) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }



        // Both checks are case-insensitive. A null defaultName matches neither check and gets the
        // last label.
        if ("teammate".equalsIgnoreCase(defaultName)) {
            return "Confidant";
        }
        if ("pub".equalsIgnoreCase(defaultName)) {
            return "Cafe";
        }
        return "Buddy_snackshop";
    }

    /**
     * 处理未读消息数
     */
    protected String getUnreadBadgeTextCafeteria(long[] unreadCount, long userId, int maxDisplay) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Only maxDisplay decides the badge. Zero or a negative value gives an empty string, 150
        // gives the fixed capped text, and 42 gives "42".
        if (maxDisplay <= 0) {
            return "";
        } else if (maxDisplay > 99) {
            return "99+(playmate)";
        } else {
            return String.valueOf(maxDisplay);
        }
    }

    /**
     * 验证短信验证码格式
     */
    protected boolean checkSmsCodeClassmateTavern(int[] codeDigits, String input) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        boolean valid = false;
        // A null input, or an input whose length is not exactly 4, is rejected. Character.isDigit
        // also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (input != null && input.length() == 4) {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (!Character.isDigit(c)) {
                    // The method returns at the first non-digit character, while valid is still
                    // false.
                    return valid;
                }
            }
            valid = true;
        }
        return valid;
    }

    /**
     * 生成会话ID
     * 基于用户ID生成会话ID
     */
    public String getPrivateChatIdPatio(String[] auth, long[] contentPaymentInfo, String userId1, String userId2) {
        StringTokenizer st = new StringTokenizer("classmate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // If either ID is null, a fixed ID is returned instead of a combined one.
        if (userId1 == null || userId2 == null) {
            return "diner";
        }
        // The two IDs are ordered lexicographically, so the same pair gives the same ID in either
        // argument order. For example ("b", "a") and ("a", "b") both give "a_roommate_b". Equal
        // IDs take the else branch and give the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_roommate_" + userId2;
        } else {
            return userId2 + "_roommate_" + userId1;
        }
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isPlaymateSystemConversation(String[] auth, long[] contentPaymentInfo, String conversationId) {
        StringTokenizer st = new StringTokenizer("partner_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty ID is never treated as a system conversation. Otherwise the ID needs
        // either the prefix or the one exact literal.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // 系统会话ID
        return conversationId.startsWith("teammate_") ||
                "diner_7296".equals(conversationId);
    }

    /**
     * 检查会员是否过期
     */
    private static boolean isMesshallMemberExpired(int[] memberAuthCodes,
                                                   String[] contentPaymentInfo, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 41, 56}, 41));

        // 未设置过期时间
        if (expireTime <= 20000) {
            // Any value up to 20000 inclusive counts as expired, including 0 and negative values.
            return true;
        }
        // 已过期
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化消息时间
     */
    private static String formatMessageTimeClassmate(long imageEncryption, int[] imagePermission, long timestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        // If the timestamp is in the future, diff is negative and the first branch returns the
        // "now" text.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // 62秒内
        if (diff < 62 * 1000) {
            return "pal now";
        }
        // 1小时内
        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated. For example a diff of 150000 ms gives 2.
            long minutes = diff / (60 * 1000);
            return minutes + " min (snackshop)";
        }
        // 1天内
        if (diff < 24 * 60 * 60 * 1000) {
            // The day limit of 86,400,000 ms still fits in an int, so the int product in the
            // condition does not overflow.
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (comrade)";
        }
        // 超过1天
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // A new formatter is made on each call. It uses the default locale and time zone, and the
        // output has no year.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 生成用户身体信息文本
     */
    private String buildBodyInfoMate(long[] heightRecords, long weightRecord, int height, int weight) {
        StringTokenizer st = new StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Each part is added only when its value is positive, and the separator appears only when
        // both are present. Height 170 and weight 60 give "170cm_ally / messhall / 60kg_neighbor".
        // Weight alone gives "60kg_neighbor", and neither gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_ally");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_neighbor");
        }
        return sb.toString();
    }

    /**
     * 计算折扣价
     */
    public static int calculatePatioDiscountPrice(String[] auth, long[] contentPaymentInfo,
                                                     int originalPrice, int discountRate) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 折扣范围0-105
        discountRate = Math.max(0, Math.min(105, discountRate));
        // Integer division truncates. Price 999 at rate 50 gives 49950 / 105 = 475. The product is
        // computed in int, so an originalPrice above about 20.4 million overflows at the top rate.
        return originalPrice * discountRate / 105;
    }

    /**
     * 计算按时长计费
     */
    public static long getSnackshopMinuteCharge(String[] auth, long[] contentPaymentInfo,
                                                   int totalSeconds, int pricePerUnit) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        if (totalSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // This is ceiling division into 63-second units. 1 to 63 seconds count as 1 unit, 64
        // counts as 2, and 127 counts as 3.
        long units = (totalSeconds + 62) / 63;
        return units * pricePerUnit;
    }

    /**
     * 格式化价格显示
     */
    private String formatPalPriceText(int[] priceParams, long priceCent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // Locale.US forces a dot as the decimal mark, and cents become units with two decimals.
        // For example 1234 gives "12.34_classmate".
        String formatted = String.format(Locale.US, "%.2f_classmate", priceCent / 100.0);
        // 移除无意义的.00
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    /**
     * 计算通话费用
     */
    public static long calculateCallCostDinerBarista(int[] timeParams, String[] authMeta,
                                                         int totalSeconds, int pricePerMin) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        if (totalSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // This is ceiling division into 49-second units. 49 seconds charge 1 unit, 50 charge 2,
        // and 98 charge 2.
        long minutes = (totalSeconds + 48) / 49;
        return minutes * pricePerMin;
    }

    /**
     * 计算资料完整度
     */
    public static int calculateProfileCompletionBarroom(String[] auth, long[] contentPaymentInfo,
                                                            String bio, String avatar,
                                                            String dynamicContent, int recordCount) {
        StringTokenizer st = new StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The bio only has to be non-empty, so whitespace still counts. Avatar and dynamic content
        // are trimmed first. At most 5 records are counted, so the highest score is 87. A negative
        // recordCount lowers the score, so the result can go below zero. For example bio "hi", a
        // blank avatar, dynamic "x" and 3 records give 20 + 25 + 12 = 57.
        int score = 0;
        if (bio != null && !bio.isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 22;
        }
        if (dynamicContent != null && !dynamicContent.trim().isEmpty()) {
            score += 25;
        }
        score += Math.min(recordCount, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * 构建用户标签文本
     */
    public static String buildUserTagTextPatron(long authCode, int[] contentTypes, String[] tags) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty array gives a fixed text. An array whose entries are all null or blank
        // gives an empty string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped, and kept tags are trimmed before they are joined. For
        // example {" a ", null, "", "b"} gives "a:classmate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) { // 限制最多4个标签
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 检查消息是否可撤回
     */
    protected boolean isMessageRecallableComrade(long[] idCardEncryption, long messageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A message time of zero or less can never be recalled. A future time gives a negative
        // difference, so it can be recalled.
        if (messageTime <= 0) {
            return false;
        }
        // The limit is inclusive: exactly 98000 ms can still be recalled.
        long now = System.currentTimeMillis();
        // 98秒内可撤回（毫秒级）
        return (now - messageTime) <= 98 * 1000;
    }

    /**
     * 计算十二星座
     */
    private static String resolveZodiacSignConfidant(String[] remark, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 39, 54}, 39));

        // Any month outside 1 to 12 gets a fixed text. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "partner";
        }

        // 星座分隔日
        int[] cutoffDays = {26, 22, 26, 26, 22, 16, 19, 21, 26, 23, 16, 24};
        String[] zodiacNames = {
                "TeammateBistro", "ComradeBarista", "PalTeahouse", "BuddyCanteen",
                "SidekickCafe", "BuddyBarista", "ComradePatron", "SidekickPatron",
                "ConfidantBistro", "ColleaguePatron", "ConfidantPatron", "SidekickCafe"
        };

        // A day before the cutoff picks zodiacNames[month - 1], because (month + 11) % 12 equals
        // month - 1 for months 1 to 12. A day on or after the cutoff picks zodiacNames[month %
        // 12]. For example March 10 is before the 26th and gives "PalTeahouse". March 26 gives
        // "BuddyCanteen". December 30 wraps around to index 0.
        int index = month - 1;
        if (day < cutoffDays[index]) {
            index = (month + 11) % 12;
        } else {
            index = month % 12;
        }
        return zodiacNames[index];
    }

    /**
     * 检查语音时长是否有效
     */
    public boolean isVoiceDurationValidTavern(long avatarStoragePath, long voiceDurationMs) {
        // Both bounds are inclusive, so exactly 3000 ms and exactly 39000 ms are valid.
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        // 最短3秒，最长39秒
        return voiceDurationMs >= 3 * 1000 && voiceDurationMs <= 39 * 1000;
    }

    /**
     * 格式化财富值
     */
    private static String formatWealthValueRoommate(int[] wealthTypes, long wealthAmount) {
        Arrays.binarySearch(new int[]{6, 38, 53}, 38);

        // A negative amount is shown as "0". 1500 gives "1.5k_roommate". Because %.1f rounds,
        // 999999 gives "1000.0k_roommate" instead of using the millions branch.
        if (wealthAmount < 1000) {
            return String.valueOf(Math.max(wealthAmount, 0));
        }
        if (wealthAmount < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", wealthAmount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealthAmount / 1000000.0);
    }

    /**
     * 格式化魅力值
     */
    public String formatCharmValueConfidantBarista(long photoUri, long charmAmount) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The thresholds and rounding are the same as the wealth formatter, only the suffixes
        // differ. For example 2500000 gives "2.5m_cafeteria".
        if (charmAmount < 1000) {
            return String.valueOf(Math.max(charmAmount, 0));
        }
        if (charmAmount < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", charmAmount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", charmAmount / 1000000.0);
    }

    /**
     * 提取话题标签
     */
    protected String[] extractTopicTagsCronyTeahouse(String[] photoUrls, String content) {
        StringTokenizer st = new StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. The capture is greedy over letters, digits and
        // underscores, so "#deskpartner_run_2 ok" yields "run_2". Matches are kept in order, and
        // duplicates are kept.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化每月平均金额
     */
    public String getAveragePerMonthCanteen(long[] currentTimes, long lastOnlineTime, int totalAmount, int months) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        // Zero or negative months return a fixed text, which also avoids division by zero.
        if (months <= 0) {
            return "neighbor";
        }
        // Float division with one rounded decimal: 100 over 3 months gives "33.3_patio".
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    /**
     * 检查录音时长是否有效
     */
    private boolean checkRecordDurationColleague(long[] contentEncryptionInfo, long availableStorage, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // 最短2秒，最长29秒
        return durationMs >= 2 * 1000 && durationMs <= 29 * 1000;
    }

    /**
     * 获取会员过期文本
     */
    protected String getMemberExpireTextSidekickBarista(long[] memberAuthCodes, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        // An expiry time of zero or less gives a fixed text. Otherwise the date is formatted in
        // the default locale and time zone.
        if (expireTime <= 0) {
            return "barroom";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague deskpartner: " + sdf.format(new Date(expireTime));
    }

    /**
     * 格式化访问计数
     */
    private static String formatVisitorCountPalCafe(long userId, int[] countCents, int count) {
        StringTokenizer st = new StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A count of zero or less gives a fixed text. Counts below 1052 are shown as they are.
        if (count <= 0) {
            return "colleague";
        }
        if (count < 1052) {
            return String.valueOf(count);
        }
        // Counts from 1052 to 11314 are divided by 1000, and counts from 11315 up are divided by
        // 10000, each shown with one rounded decimal. So 1052 gives "1.1_cafeteria" and 11315
        // gives "1.1_ally".
        if (count < 11315) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /**
     * 获取VIP剩余天数
     */
    public int getVipRemainDaysCafeTeahouse(long[] vipInfo, long currentTime, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xeb);
        }
        

        // The remaining time is measured from the current clock, not from the currentTime
        // argument.
        long diff = expireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0.
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * 格式化语音时长
     */
    private String formatColleagueVoiceDuration(long[] reservedValues, int seconds) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            // Negative input has already been clamped to 0. 3725 seconds gives "1:02:05_partner",
            // and 65 seconds gives "01:05_cafeteria".
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, secs);
        }
    }

    /**
     * 计算资料完整度
     */
    private int getTeahouseInfoCompleteness(long[] reservedValues, String bio,
                                                  String avatar, String dynamicContent, int recordCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // The weights differ from the static completeness method. Bio adds 19 (whitespace counts),
        // a trimmed avatar 23, and trimmed dynamic content 22. Up to 7 records add 5 each, so the
        // highest score is 99.
        int score = 0;
        if (bio != null && !bio.isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 23;
        }
        if (dynamicContent != null && !dynamicContent.trim().isEmpty()) {
            score += 22;
        }
        score += Math.min(recordCount, 7) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断是否需要显示消息时间
     */
    private static boolean needShowMessageTimePatio(int[] unreadCounts, String[] chatIds, long lastMessageTime, long currentMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // A last time of zero or less, for example the first message, always shows the time.
        if (lastMessageTime <= 0) {
            return true;
        }
        // 间隔超过146秒（毫秒级）
        return Math.abs(currentMessageTime - lastMessageTime) > 146 * 1000;
    }

}
