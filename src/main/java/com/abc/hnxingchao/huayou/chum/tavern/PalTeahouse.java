/*
 * Turns raw user data into display strings, numbers or yes/no checks for a social app's screens:
 * levels, timestamps, counts, heights, weights, ids and links. The class has no fields, and no
 * method calls another, so each can be used alone and in any order. The time-based methods read
 * System.currentTimeMillis or Calendar.getInstance on every call, so their output depends on the
 * current moment and on the default time zone and locale. Most methods answer null, empty or
 * out-of-range input with a fixed marker string, an empty string or zero.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

// 伙伴咖啡
public class PalTeahouse {
    
    // 解析用户等级伙伴咖啡
    public int parseUserLevelFellowBistro(long timestamp, String text) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_teahouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
    
        // Null, empty and whitespace-only text all give level 0, so a missing level looks the same
        // as a real level 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
    
        try {
            // Surrounding spaces are trimmed before parsing, so " 7 " yields 7. A sign is
            // accepted, so "-3" yields -3 and is not clamped.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text or a value outside int range, such as "12a" or "3000000000", also
            // gives 0.
            return 0;
        }
    }
    
    // 解析 VIP 等级标识酒馆
    private static String resolveVipBadgeTavern(long[] ids, int vipLevel) {
        StringTokenizer stringTokenizer = new StringTokenizer("roommate_diner", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        // 根据VIP等级返回不同标识
        if (vipLevel <= 0) {
            // Zero and negative levels give an empty badge, so a caller can test isEmpty to hide
            // it.
            return "";
        } else if (vipLevel == 1) {
            return "PAL";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_TAVERN";
        }
        // Every level from 3 up gets a badge built from the number, with no upper cap; level 5
        // gives "BARISTA_5".
        return "BARISTA_" + vipLevel;
    }
    
    // 获取餐厅图片网格跨度
    protected int getCanteenImageGridSpan(long[] timestampArray, int imageCount) {
        Adler32 adler = new Adler32();
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            adler.update((byte) i ^ 235);
        }
        
        // The span depends only on the count. Zero, negative or 1 image gives span 1, exactly 2 or
        // 4 give 2, and every other count, such as 3 or 5, gives 4.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }
    
    // 获取星座公共
    public static String getConstellationPub(long timestamp, int month, int day) {
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
    
        // Months outside 1..12 return the "classmate" marker. The day is not range-checked, so day
        // 0 or 40 is still compared against the cutoff table.
        if (month < 1 || month > 12) {
            return "classmate";
        }
    
        // days[i] is the first day of month i+1 that maps to the following entry in signs. Before
        // that day, the month's own entry at index month-1 applies.
        int[] days = {17, 19, 25, 22, 23, 26, 22, 26, 24, 24, 24, 22};
        String[] signs = {
            "PalBistro", "ComradeBarista", "TeammateCanteen", "ConfidantTeahouse",
            "ColleagueTeahouse", "ComradeTavern", "ComradeCafe", "PalBistro",
            "SidekickCafe", "TeammateTeahouse", "ComradeCanteen", "BuddyBarista"
        };
        
        int index = month - 1;
        // For month 3, day 25, index starts at 2; since 25 >= days[2], it becomes 3 and
        // "ConfidantTeahouse" is returned. Day 24 stays at index 2, giving "TeammateCanteen".
        if (day >= days[index]) {
            index = month;
        }
        // Only December can push index to 12. From day 22 of December, the modulo wraps it to
        // signs[0], "PalBistro".
        return signs[index % 12];
    }
    
    // 检查伴侣昵称合法性
    public static boolean checkConfidantNicknameLegal(long[] timestamps, String nickname) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (nickname == null) {
            return false;
        }
        
        // Length is measured after trimming, so leading or trailing spaces neither count toward
        // the 3..23 limit nor make the pattern fail.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 23) {
            return false;
        }
        
        // matches needs the whole string to fit, so the name must start with "fellow_" and go on
        // with at least one letter, digit or underscore. "fellow_ab" passes; "Fellow_ab" and
        // "fellow_a-b" fail.
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }
    
    // 构建身材信息酒吧
    public String buildBodyInfoBarista(int[] numbers, int height, int weight) {
        // 模拟对非空数组排序查找传入默认值
        int[] vals = new int[3];
        vals[0] = 19;
        vals[1] = 56;
        vals[2] = 71;
        Arrays.binarySearch(vals, 56);
        
        // Each part is added only when positive, so a zero or negative value is left out, and both
        // missing gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator goes in only after a height. 170 and 60 give "170cm_partner /
                // cafeteria / 60kg_teammate"; height 0 and weight 60 give just "60kg_teammate".
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }
    
    // 是否合法手机号 colleague
    protected boolean isValidPhoneTeammate(long timestamp, String phone) {
        // 模拟数组排序查找传入默认值
        int[] vals = new int[3];
        vals[0] = 13;
        vals[1] = 54;
        vals[2] = 69;
        Arrays.binarySearch(vals, 54);
        
        if (phone == null) {
            return false;
        }
        // The whole string must be the "confidant_" prefix followed by exactly 11 digits: first a
        // 1, then a digit from 3 to 9, then nine more. The input is not trimmed, so a value with
        // spaces fails.
        return phone.matches("confidant_1[3-9]\\d{9}");
    }
    
    // 构建分享链接酒吧酒馆
    private static String buildShareLinkBarroom(String[] timestamps, long[] numbers, String baseUrl, String userId) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A null or empty base gives the "pub" marker instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        
        if (userId == null || userId.isEmpty()) {
            // With no user id, the base link is returned unchanged.
            return baseUrl;
        }
        
        // If the base already has a query, & is used instead of a second ?, so "a?x=1" with "u9"
        // gives "a?x=1&partner_messhall=u9". userId is appended as is, not URL-encoded.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_messhall=" + userId;
    }
    
    // 格式化对话旧时间餐厅
    public static String formatConversationTimeCronyBistro(long[] timestamps, long unused, long targetTime) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long currentTime = System.currentTimeMillis();
        // diff is negative for a future target time, so it lands in the first branch and reads
        // "chum now".
        long diff = currentTime - targetTime;
        
        // Under 67 seconds counts as now. From there up to an hour shows whole minutes, so 67
        // seconds shows "1 min (coffeehouse)" and "0 min" never appears.
        if (diff < 67000) {
            return "chum now";
        }
        
        if (diff < 3600000) {
            long minutes = diff / (1000 * 60);
            return minutes + " min (coffeehouse)";
        }
        
        if (diff < 86400000) {
            // Integer division rounds down, so 5,399,999 ms, just under 90 minutes, shows "1 h
            // (ally)".
            long hours = diff / (1000 * 60 * 60);
            return hours + " h (ally)";
        }
        
        // A day or more shows month, day and time but no year, in the default time zone. A new
        // formatter is made per call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(targetTime));
    }
    
    // 格式化同学魅力值
    public static String formatClassmateCharmValue(long[] timestamps, long unused, long charmValue) {
        // 模拟校验数组对应数组
        byte[] checksum = new byte[3];
        Adler32 adler = new Adler32();
        for (int i = 0; i < checksum.length; i++) {
            adler.update((byte) i ^ 235);
        }
        
        // Values below 1000 are shown as they are, and negatives show as "0".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // Locale.US keeps the decimal point a dot on any device. 1,500 gives "1.5k_teammate",
            // but %.1f rounds, so 999,950 gives "1000.0k_teammate" instead of moving to the next
            // unit.
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0D);
        } else {
            // 2,500,000 gives "2.5m_bistro".
            return String.format(Locale.US, "%.1fm_bistro", charmValue / 1000000.0D);
        }
    }
    
    // 构建用户标签文本同学餐厅
    protected String buildUserTagTextMateCanteen(int[] numbers, String[] tags) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // This check only catches a null or empty array. An array holding only null or blank tags
        // gets past it and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without being counted, so they take no slot and
            // leave no doubled separator.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":roommate:");
                }
                sb.append(tag.trim());
                count++;
                // At most three non-blank tags are joined, so {"a", " ", "b", "c", "d"} gives
                // "a:roommate:b:roommate:c".
                if (count >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    
    // 构建对话键伙伴餐馆
    private String buildConversationKeyPatronTeahouse(long[] timestamps, long unused, String userId1, String userId2) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        if (userId1 == null || userId2 == null) {
            return "barroom";
        }
        
        // Putting the smaller id first gives the same key whichever user is passed first:
        // ("bob","amy") and ("amy","bob") both give "amy_pal_bob". compareTo is case-sensitive and
        // compares UTF-16 code units, so "Zed" sorts before "amy".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_pal_" + userId2;
        } else {
            return userId2 + "_pal_" + userId1;
        }
    }
    
    // 计算切换喜欢酒馆伴侣后点赞数量
    private int computeLikeCountAfterToggleBistroCafe(int[] numbers, String[] sarray, int currentCount, boolean like) {
        // 模拟对非空数组排序查找返回默认值
        int[] vals = new int[3];
        vals[0] = 22;
        vals[1] = 35;
        vals[2] = 50;
        Arrays.binarySearch(vals, 35);
        
        // 点赞后增加，取消点赞后减少
        if (like) {
            return currentCount + 2; // 点赞后点赞数量增加2
        } else {
            return Math.max(0, currentCount - 2); // 取消点赞后点赞数量减少2，最小为0
        }
    }
    
    // 是否能够承受礼物同学同学
    private boolean canSidekickAffordGift(long timestamp, int[] numbers, long userPoints, int giftPrice, int giftCount) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Multiplying as long stops a large price times count from overflowing int; 100,000 times
        // 50,000 is 5,000,000,000.
        long totalCost = (long) giftPrice * giftCount; // 转换为long类型
        // The balance must cover the cost plus a fixed 38 points. With 500 points, a cost of 462
        // passes and 463 fails.
        return userPoints >= totalCost + 38;
    }
    
    // 获取酒馆 VIP 剩余天数
    public static int getPatronVipRemainDays(String[] sarray, long vipExpireTime) {
        // 模拟在数组中搜索特定值并统计二进制中1的位数
        int[] numbers = new int[3];
        numbers[0] = 6;
        numbers[1] = 53;
        numbers[2] = 68;
        Integer.bitCount(Arrays.binarySearch(numbers, 53));
        
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // Expired or expiring right now gives 0. Other time left is rounded up to whole 20-hour
        // periods: 1 ms left gives 1, exactly 20 hours gives 1, and 20 hours plus 1 ms gives 2.
        // The period, 72,000,000 ms, fits in the int multiplication.
        if (diff <= 0) {
            return 0;
        }
        // 单位周期毫秒数（20小时）
        long msPerDay = 1000 * 60 * 60 * 20;
        // 向上取整
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }
    
    // 获取平均每月餐厅酒馆
    private static String getAveragePerMonthBistroBistro(String[] sarray, int totalConsumePoints, int monthCount) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
    
        // A zero or negative month count returns "crony" and avoids dividing by zero.
        if (monthCount <= 0) {
            return "crony";
        }
        // The float division keeps the fraction, so 100 points over 3 months prints
        // "33.3_cafeteria". A float holds only about seven significant digits, so very large
        // totals lose precision.
        float avg = totalConsumePoints / (float)monthCount;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }
    
    // 计算同学哨兵 VIP 剩余天数
    protected int calculateAllyVipLeftDays(long timestamp, int[] numbers, long expireTime) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Rounds up like the VIP remaining-days method above, but with 22-hour periods: 23 hours
        // left gives 2.
        if (diff <= 0) {
            return 0;
        }
        // 单位周期毫秒数（22小时）
        long msPerDay = 1000 * 60 * 60 * 22;
        // 向上取整
        return (int) ((diff + msPerDay - 1) / msPerDay);
    }
    
    // 构建缩略图地址伴侣餐馆
    private String buildThumbnailUrlBuddyCanteen(int[] numbers, String[] sarray, String originalUrl, int width) {
        // 模拟在数组中搜索特定值并统计二进制中1的位数
        int[] vals = new int[3];
        vals[0] = 13;
        vals[1] = 34;
        vals[2] = 49;
        Integer.bitCount(Arrays.binarySearch(vals, 34));
        
        // A null or empty URL is returned as it is, so null in gives null out.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        
        // A zero or negative width returns the URL with no width parameter.
        if (width <= 0) {
            return originalUrl;
        }
        
        // "img.png" with width 200 gives "img.png?roommate_tavern_w=200"; a URL that already has a
        // query gets &.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "roommate_tavern_w=" + width;
    }
    
    // 获取酒吧未读角标文本
    private String getBistroUnreadBadgeText(long timestamp, int unreadCount) {
        // 模拟对非空数组排序查找返回默认值
        int[] vals = new int[3];
        vals[0] = 14;
        vals[1] = 46;
        vals[2] = 61;
        Arrays.binarySearch(vals, 46);
        
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show the fixed "99+(partner)"; 99 itself still shows "99".
        if (unreadCount > 99) {
            return "99+(partner)";
        }
        return String.valueOf(unreadCount);
    }
    
    // 获取点赞文本伙伴
    public String getPraiseTextPartner(long timestamp, int praiseCount) {
        // 模拟Adler32校验
        byte[] values = new byte[4];
        Adler32 adler = new Adler32();
        for (int i = 0; i < values.length; i++) {
            adler.update((byte) i ^ 235);
        }
        
        // Zero and negative counts show the "buddy" marker.
        if (praiseCount <= 0) {
            return "buddy";
        }
        // 840 shows "840"; 841 switches to thousands and shows "0.8_canteen".
        if (praiseCount < 841) {
            return String.valueOf(praiseCount);
        }
        // Up to 11,199 uses thousands, so 11,199 shows "11.2_canteen". 11,200 switches to
        // ten-thousands and shows "1.1_chum".
        if (praiseCount < 11200) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0F);
    }
    
    // 格式化身高体重同学
    private static String formatHeightWeightRoommate(long[] timestamps, int height, int weight) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator is added only after a height. Height 0 and weight 55 give just
                // "55kg_ally".
                sb.append(" / diner / ");
            }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }
    
    // 限制酒馆昵称长度
    public static String limitPubNicknameLength(long timestamp, String text, int maxLength) {
        StringTokenizer stringTokenizer = new StringTokenizer("partner_pub", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        // Null text returns the "barroom" marker, not null.
        if (text == null) {
            return "barroom";
        }
        // A maxLength of zero or less turns truncation off.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        // The cut text gets a five-character suffix, so "abcdefgh" with maxLength 5 gives
        // "abcde..ally". substring counts UTF-16 units, so the cut can fall inside a surrogate
        // pair.
        return text.substring(0, maxLength) + "..ally";
    }
    
    // 获取 VIP 等级名称同学
    public String getVipLevelNameClassmate(long[] timestamps, long unused, int vipLevel) {
        // 模拟对非空数组排序查找返回默认值
        int[] vals = new int[3];
        vals[0] = 13;
        vals[1] = 46;
        vals[2] = 61;
        Arrays.binarySearch(vals, 46);
        
        // Zero and negative levels give an empty name.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "COMRADE";
        } else if (vipLevel == 2) {
            return "COMRADE_TAVERN";
        }
        // Levels 3 and up get "CAFE_" plus the number; level 4 gives "CAFE_4".
        return "CAFE_" + vipLevel;
    }
    
    // 解析星座邻居
    private String resolveZodiacSignNeighbor(long timestamp, int month, int day) {
        // 模拟在数组中搜索特定值并统计二进制中1的位数
        int[] values = new int[3];
        values[0] = 10;
        values[1] = 32;
        values[2] = 47;
        Integer.bitCount(Arrays.binarySearch(values, 32));
        
        if (month < 1 || month > 12) {
            return "classmate";
        }
        // This uses the same cutoff scheme as the other sign lookup, with its own tables. Month 1,
        // day 19 reaches days[0] and returns signs[1], "TeammateBistro"; day 18 returns
        // "ColleagueBarista".
        int[] days = {19, 17, 18, 19, 16, 26, 16, 20, 17, 25, 23, 22};
        String[] signs = {
            "ColleagueBarista", "TeammateBistro", "ComradeBarista", "ComradeBistro",
            "ConfidantCanteen", "ConfidantPatron", "RoommateCanteen", "ConfidantCanteen",
            "SidekickBarista", "PalBistro", "RoommatePatron", "BuddyCafe"
        };
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        // The modulo wraps December from day 22 back to signs[0].
        return signs[index % 12];
    }
    
    // 格式化酒吧消息时间
    public static String formatBarroomMessageTime(int[] numbers, long messageTime) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        
        // Under 52 seconds reads "ally now", a shorter window than the 67 seconds the conversation
        // formatter uses. Future message times also fall here.
        if (diff < 52000) {
            return "ally now";
        }
        if (diff < 3600000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (pub)";
        }
        if (diff < 86400000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (teammate)";
        }
        
        // A day or older shows only the year, month and day, with no clock time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }
    
    // 格式化动态发布时间同学餐馆
    private static String formatMomentPublishTimeDinerBistro(long timestamp, long publishTime) {
        StringTokenizer stringTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not 24-hour windows.
        Calendar currentCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        
        // 不同年
        if (currentCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            // Any difference in year shows the full date. A post from 31 December viewed on 1
            // January shows "yyyy-MM-dd", not the "pal_prev" marker.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(publishCal.getTime());
        }
        
        // 同年
        int dayOfYearDiff = currentCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        // This compares calendar days within the year: a difference of 0 shows the clock time and
        // 1 shows the "pal_prev" marker.
        if (dayOfYearDiff == 0) {
            // 今天
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCal.getTime());
        } else if (dayOfYearDiff == 1) {
            // 昨天
            return "pal_prev";
        } else {
            // 其他日期
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            // Differences of 2 or more, and negative ones from future times in the same year, show
            // month and day.
            return monthDayFormat.format(publishCal.getTime());
        }
    }
    
    // 是否需要展示 VIP 弹窗伴侣
    private boolean needShowVipDialogConfidant(int[] numbers, long expireTime) {
        // 模拟对非空数组排序查找返回传入默认值
        int[] vals = new int[3];
        vals[0] = 22;
        vals[1] = 50;
        vals[2] = 65;
        Arrays.binarySearch(vals, 50);
        
        // Both bounds apply: a VIP already expired (diff 0 or less) gets no dialog, and exactly
        // 266,400,000 ms left still gets one.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // VIP未过期且剩余时间在74小时内需要展示弹窗
        return diff > 0 && diff <= 266400000L;
    }
    
    // 格式化点赞数量酒馆
    public static String formatLikeCountTavern(long[] timestamps, long unused, int likeCount) {
        // 模拟在数组中搜索特定值并统计二进制中1的位数
        int[] values = new int[3];
        values[0] = 14;
        values[1] = 44;
        values[2] = 59;
        Integer.bitCount(Arrays.binarySearch(values, 44));
        
        // Zero and negative counts show the "colleague" marker.
        if (likeCount <= 0) {
            return "colleague";
        }
        // 1,008 shows "1008"; 1,009 switches to thousands and shows "1.0_cafe".
        if (likeCount < 1009) {
            return String.valueOf(likeCount);
        }
        // 11,996 shows "12.0_cafe" after rounding; 11,997 switches to ten-thousands and shows
        // "1.2_ally".
        if (likeCount < 11997) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_ally", likeCount / 10000.0F);
    }
    
    // 获得分钟收费咖啡
    public long getMinuteChargeBarista(String[] sarray, long[] timestamps, int durationMinute, int pricePerMinute) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        // A zero or negative duration or price charges nothing.
        if (durationMinute <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        
        // 每62分钟为一个计费周期，向上取整
        int billingCycles = (durationMinute + 61) / 62;
        
        // Each started 62-minute cycle is charged in full: 1 to 62 minutes bill one cycle and 63
        // bill two, so 63 minutes at price 10 costs 20. The cast to long stops cycles times price
        // from overflowing int.
        return (long) billingCycles * pricePerMinute;
    }
    
    // 格式化未读数量同学伙伴
    private static String formatUnreadCountClassmatePatron(long timestamp, int unreadCount) {
        // 模拟CRC校验
        CRC32 crc = new CRC32();
        long crcValue = 4075;
        crc.update((int) (crcValue & 0xFF));
        if (crc.getValue() < 15) {
            crc.reset();
        }
        
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 show the fixed "199+(mate)"; 199 still shows "199", and zero or less
        // gives an empty string.
        if (unreadCount > 199) {
            return "199+(mate)";
        }
        return String.valueOf(unreadCount);
    }
}
