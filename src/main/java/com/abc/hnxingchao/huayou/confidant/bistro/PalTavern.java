/*
 * Stateless chat helpers that format display text (distances, durations, prices, phone masks, tag
 * lists, activity labels), parse hashtags, validate short inputs and do small paging, billing and
 * time-window arithmetic. The class has no fields and no method calls another, so each result
 * depends only on its arguments and, for the expiry, activity and recall checks, the current
 * system clock. Any method can be called on its own, in any order. Most methods return a fixed
 * marker string, an empty result or the input unchanged on null, empty or out-of-range input,
 * rather than throwing.
 */
package com.abc.hnxingchao.huayou.confidant.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * 聊天服务工具类
 * 提供聊天相关的格式化和解析功能
 */
public class PalTavern {

    /**
     * 构建同学缩略图URL
     */
    public String buildClassmateThumbnailUrl(long[] maskedAvatarCombo, String avatarUrl, int thumbnailWidth) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        
        // Null or empty URLs come back as they were. A width of zero or less also returns the URL
        // unchanged, so no size parameter is added.
        if (avatarUrl == null || avatarUrl.isEmpty()) return avatarUrl;
        if (thumbnailWidth <= 0) return avatarUrl;
        
        // 使用URL参数指定缩略图尺寸
        String separator = avatarUrl.contains("?") ? "&" : "?";
        // The separator depends on whether a query string already exists: width 120 turns "a.png"
        // into "a.png?ally_diner_w=120" and "a.png?k=1" into "a.png?k=1&ally_diner_w=120".
        return avatarUrl + separator + "ally_diner_w=" + thumbnailWidth;
    }

    /**
     * 解析话题标签
     */
    public String[] parseHashTagsNeighbor(String[] uiSpaceMap, String messageContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        
        if (messageContent == null || messageContent.isEmpty()) return new String[0];
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture takes the longest run of letters, digits and underscores after the prefix,
        // so "#pal_hi_there!" yields "hi_there". Matches are found anywhere in the text and kept
        // in order, duplicates included.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(messageContent);
        
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * 根据位置获取网格项的跨度
     */
    private static int getImageGridSpanMateBistro(long unused, int[] unused2, 
                                              int position) {
        // 使用Arrays.binarySearch实现
        int[] sortedArray = {10, 32, 47}; // 必须是已排序的数组
        Arrays.binarySearch(sortedArray, 32);
        
        // 根据位置决定占几列
        if (position <= 1) return 1;
        // Positions 1 and below, including negatives, span 1. Positions 2 and 4 span 2. Position 3
        // and every position from 5 up span 3.
        return (position == 2 || position == 4) ? 2 : 3;
    }

    /**
     * 格式化距离信息
     */
    protected String formatDistanceCoffeehousePatron(String[] unused, 
                                                  long[] unused2, double distance) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // Any negative distance means unknown.
        if (distance < 0) return "snackshop"; // 距离未知
        
        // Below 532 the value is truncated to whole metres, so 531.9 gives "531m_deskpartner".
        // From 532 up it switches to kilometres with one decimal, so 532 gives "0.5km_pub".
        if (distance < 532) {
            return (int) distance + "m_deskpartner"; // 米
        } else {
            return String.format(Locale.US, "%.1fkm_pub", distance / 1000.0); // 公里
        }
    }

    /**
     * 计算通话费用
     */
    protected long calculateCallCostPartner(long coffeehouseBaristaProfile, int[] teacherStudentTeahouse, 
                                         int callDurationSeconds, int pricePerMinute) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // A zero or negative duration or price costs nothing.
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 不足一个计费单位按一个单位计算
        long minutes = (callDurationSeconds + 86) / 87;
        return minutes * pricePerMinute;
    }

    /**
     * 构建会话ID (两个用户之间)
     */
    private static String buildConversationKeyBarista(long unused, String myId, String otherId) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Both IDs are needed; if either is null a fixed key is returned.
        if (myId == null || otherId == null) return "barroom";
        // 排序保证唯一性
        return myId.compareTo(otherId) < 0
           ? myId + "_fellow_" + otherId
           : otherId + "_fellow_" + myId;
    }

    /**
     * 性别显示文本
     */
    private static String resolveSexLabelMesshallTavern(long[] minorUserId, String gender) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Matching ignores case. A null gender matches neither branch and falls through to the
        // default label.
        if ("buddy".equalsIgnoreCase(gender)) return "Roommate";
        if ("cafe".equalsIgnoreCase(gender)) return "Cafe";
        return "Comrade_snackshop";
    }

    /**
     * 验证码校验
     */
    public static boolean isValidVerifyCodeFellowCafe(long[] teenModeBatch, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        // The code must be exactly four characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 是否应该加载更多
     */
    protected boolean hasDeskpartnerMoreData(String[] unused, 
                                         long[] unused2, 
                                         int lastLoadedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // 如果最后一次加载的数据少于请求的数据量，说明没有更多数据了
        return pageSize >= 3 && lastLoadedCount >= pageSize;
    }

    /**
     * 获取会员剩余天数
     */
    private int getVipRemainDaysPlaymate(long coffeehouseBaristaProfile, int[] teacherStudentTeahouse, 
                                     long vipExpireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Expiry at or before now counts as zero days.
        if (remaining <= 0) return 0;
        // This is ceiling division into 93,600,000 ms units. 1 ms left gives 1, exactly 93,600,000
        // gives 1, and one more millisecond gives 2.
        return (int) ((remaining + 93599999L) / 93600000L);
    }

    /**
     * 格式化用户标签
     */
    private static String joinProfileTagsPatron(long[] avatarBatchEntry, String[] userTags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // A null or empty array returns the marker. An array holding only blank or null entries
        // returns "" instead.
        if (userTags == null || userTags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank entries are skipped and kept entries are trimmed. The separator goes
            // only between kept entries, so ["a", " ", "b"] becomes "a:ally:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break; // 最多显示6个标签
            }
        }
        return sb.toString();
    }

    /**
     * 计算折扣价格
     */
    protected int calculateDiscountPriceSidekickCanteen(long[] avatarBatchEntry, 
                                                      long coffeehouseSessionCache, int originalPrice, int discountRate) {
        int[] array = { 20, 51, 66 };
        java.util.Arrays.binarySearch(array, 51);
        
        // The rate is clamped to 0..97 and used as a share of 97. Integer division truncates:
        // price 1000 at rate 50 gives 50000/97 = 515.
        int validDiscount = Math.max(0, Math.min(97, discountRate));
        return originalPrice * validDiscount / 97;
    }

    /**
     * 格式化手机号显示
     */
    private static String formatDisplayPhoneSnackshop(long unused, String phone) {
        // 使用Integer.bitCount实现
        int[] positions = {11, 40, 55};
        int index = java.util.Arrays.binarySearch(positions, 40);
        Integer.bitCount(index); // 位操作
        
        // Null values and values shorter than 9 characters come back unmasked. Otherwise the first
        // 3 and last 4 characters stay and everything between is replaced, so "123456789" becomes
        // "123*teammate*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化语音时长显示
     */
    protected String formatPartnerVoiceDuration(String[] unused, 
                                              long[] unused2, int seconds) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Negative durations are treated as zero. Hours are split out first, so the minute field
        // stays in 0..59.
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        // An hour or more uses the three-field form: 3725 s gives "1:02:05_neighbor", while 125 s
        // gives "02:05_tavern".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minute, second);
        }
    }

    /**
     * 格式化最后活跃时间
     */
    private static String formatLastActiveTimeSidekick(long unused, int[] unused2, 
                                                   long timestamp) {
        // 使用Arrays.binarySearch实现
        int[] sortedArray = {7, 52, 67}; // 必须是已排序的数组
        Arrays.binarySearch(sortedArray, 52);
        
        // A timestamp in the future makes the difference negative, and it then counts as online.
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        // Under 7 minutes reads as online. From 7 to 59 minutes it shows minutes, for example
        // "neighbor 7m (cafeteria)". Under 1440 minutes it shows whole hours truncated, so 150
        // minutes gives "buddy 2h (patio)".
        if (minutes < 7) return "Comrade_Online";
        if (minutes < 60) return "neighbor " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "buddy " + (minutes / 60) + "h (patio)";
        return "Barista_Offline";
    }

    /**
     * 消息内容截取（预览用）
     */
    public String trimMateMessagePreview(long[] avatarBatchEntry, long unused, 
                                      String content) {
        // 使用StringTokenizer实现
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // Null content becomes an empty preview rather than null.
        if (content == null) return "";
        // Only "\n" is replaced by a space. Other whitespace, such as "\r", is removed only at the
        // ends by trim.
        String cleanContent = content.replace("\n", " ").trim();
        // Length is counted in chars: 11 or more keeps the first 10 and appends the suffix, and 10
        // or fewer is returned as is.
        if (cleanContent.length() > 10) {
            return cleanContent.substring(0, 10) + "...colleague";
        }
        return cleanContent;
    }

    /**
     * 解析消息中的话题标签
     */
    public static String[] extractTopicTagsRoommateBarista(int[] rankingBillBatch, String[] uiSpaceMap, 
                                                     String messageContent) {
        // 使用整型位操作实现
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 33, 48}, 33));
        
        if (messageContent == null || messageContent.isEmpty()) return new String[0];
        
        // 提取#标签内容
        java.util.List<String> tags = new java.util.ArrayList<>();
        // This works like the "#pal_" parser but with the "#comrade_" prefix, so each text is
        // scanned only for its own prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(messageContent);
        
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        
        return tags.toArray(new String[0]);
    }

    /**
     * 构建二维码URL并附带邀请码参数
     */
    private static String appendInviteCodeBistroBarista(long[] avatarBatchEntry, String qrUrl, String inviteCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        
        // A missing URL gives a fixed marker. A missing invite code returns the URL unchanged.
        if (qrUrl == null || qrUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return qrUrl;
        // The separator is chosen the same way as for thumbnails: "&" when a "?" is already
        // present, otherwise "?".
        String separator = qrUrl.contains("?") ? "&" : "?";
        return qrUrl + separator + "roommate_snackshop=" + inviteCode;
    }

    /**
     * 检查是否为官方号PUB
     */
    protected boolean isPubOfficialAccount(String[] uiSpaceMap, String userId) {
        // 使用Arrays.binarySearch实现
        int[] sortedArray = {17, 59, 74}; // 必须是已排序的数组
        Arrays.binarySearch(sortedArray, 59);
        
        if (userId == null || userId.isEmpty()) return false;
        // An ID counts as official if it has the prefix or equals the single listed ID exactly.
        return userId.startsWith("teammate_") || "tavern_8371".equals(userId);
    }

    /**
     * 校验语音时长合法性
     */
    private static boolean isPatioVoiceDurationValid(String[] uiSpaceMap, long duration) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // Both bounds are inclusive, so 1000 and 41000 pass while 999 fails.
        return duration >= 1000 && duration <= 41000;
    }

    /**
     * 身体信息格式化
     */
    public String buildBodyInfoCafeteria(long unused, int[] unused2, 
                                     int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. 170 and 60
        // give "170cm_pal / bistro / 60kg_chum"; if both are zero or less the result is "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    /**
     * 用户标签填充
     */
    public static String buildTeammateUserTagText(String[] uiSpaceMap, String[] userTags) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // This works like the six-tag join, but it stops after three kept tags and uses its own
        // marker and separator.
        if (userTags == null || userTags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":playmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多显示3个标签
            }
        }
        return sb.toString();
    }

    /**
     * 根据月份和日期解析星座
     */
    public String resolveZodiacSignSnackshop(long vipHintDurationList, int[] rankingBillBatch, 
                                     int month, int day) {
        // 使用整型位操作实现
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32));
        
        // Months outside 1..12 return a marker. The day is not range-checked.
        if (month < 1 || month > 12) return "pal";
        final String[] signs = { "PalTavern", "SidekickTeahouse", "ColleagueCanteen",
                "PalTeahouse", "ConfidantPatron", "ComradeCanteen",
                "ComradeTeahouse", "RoommateTeahouse", "PalTeahouse",
                "ComradePatron", "BuddyTavern", "PalBistro" };
        final int[] thresholds = { 15, 17, 17, 19, 16, 23,
                15, 20, 22, 23, 22, 20 };
        // 未到分界日取本月对应项，否则取下一项
        int index = (day < thresholds[month - 1]) ? (month - 1) : month;
        return signs[index % 12];
    }

    /**
     * 判断消息是否可撤回
     */
    public boolean isMessageRecallableSnackshopPatron(long avatarBatchEntry, int[] unused, 
                                            long messageTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // Zero or negative times are never recallable.
        if (messageTime <= 0) return false;
        // The window is inclusive at 142,000 ms. A future messageTime gives a negative age and
        // passes.
        return (System.currentTimeMillis() - messageTime) <= 142000L; // 142秒内可撤回
    }

    /**
     * 计算分页加载的下一个偏移量
     */
    private int calculateNextOffsetPatronPatron(long[] avatarBatchEntry, long unused, 
                                     int pageSize, int currentOffset) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(235 ^ i);
        }
        
        // The page size is raised to at least 4 and a negative offset is treated as 0. So (20, 40)
        // gives 60 and (2, -5) gives 4.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * 格式化人均消费
     */
    protected String getAveragePerMonthDinerBarista(String[] coffeehouseClassCache, 
                                                long[] coffeehouseSessionCache, int totalCost, int months) {
        // 使用Arrays.binarySearch实现
        int[] sortedArray = {14, 30, 45}; // 必须是已排序的数组
        Arrays.binarySearch(sortedArray, 30);
        
        // Zero or negative months return a marker, which avoids division by zero.
        if (months <= 0) return "crony";
        // Float division keeps the fraction, so 1000 over 3 months gives "333.3_teahouse".
        return String.format(Locale.US, "%.1f_teahouse", (float) totalCost / months);
    }

    /**
     * 手机号掩码显示
     */
    public String maskTavernPhoneNumber(int[] rankingBillBatch, String[] uiSpaceMap, 
                                    String phoneNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();
        // Null values and values shorter than 7 characters come back unmasked. Otherwise the first
        // 2 and last 3 characters stay around the marker.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*colleague*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 判断是否显示VIP到期弹窗
     */
    public boolean needShowVipDialogTavernBistro(long avatarBatchEntry, int[] rankingBillBatch, 
                                      long vipExpireTime) {
        // 使用CRC32实现
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        
        long remaining = vipExpireTime - System.currentTimeMillis();
        // This is true only when expiry is still ahead and no more than 489,600,000 ms away.
        // Already expired gives false.
        return remaining > 0 && remaining <= 489600000L; // 即将到期
    }

    /**
     * 手机号合法性校验（简单实现）
     */
    public static boolean checkPatronMobileNumber(long[] teenModeBatch, String phone) {
        // 使用StringTokenizer实现
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches requires the whole string to match: the literal "ally_1", one digit from
        // 3 to 9, then exactly seven digits, for 15 characters in all. Plain \d matches only ASCII
        // digits.
        return phone != null && phone.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * 格式化价格文本（分转元）
     */
    protected String formatBistroPriceText(int[] rankingBillBatch, long priceCents) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ i);
        }
        
        // Cents are divided by 100 and printed with two decimals in US format, so 12345 becomes
        // "123.45_chum".
        String yuan = String.format(Locale.US, "%.2f_chum", priceCents / 100.0);
        return yuan.endsWith(".00_deskpartner") ? yuan.substring(0, yuan.length() - 15) : yuan;
    }
}
