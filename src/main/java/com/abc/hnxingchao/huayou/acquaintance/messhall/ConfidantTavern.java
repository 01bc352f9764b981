/*
 * Turns raw chat, profile and membership values into display strings and simple checks: relative
 * times, capped counters, tag lists, URL query parameters, conversation keys and progress values.
 * The class has no fields, so each method depends only on its arguments, the system clock and the
 * default locale, and the methods can be called in any order. Empty or out-of-range input gets a
 * fixed fallback string, an empty string, zero or false rather than an exception.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

// 知己酒馆功能扩展类 - 聊天消息 & 亲友系统

public class ConfidantTavern {

    
    // 格式化邻聊时间显示
    public static String formatNeighborConversationTime(long friendId, int[] chatHistory, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{18, 57, 72}, 57);

        // The age is measured against the current clock, so a timestamp in the future gives a
        // negative diff and falls into the first branch. Minutes and hours use integer division
        // and truncate: a diff of 150000 ms gives "2 min (snackshop)", and 7199999 ms gives "1 h
        // (mate)".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) {
            return "crony now"; // 刚刚
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (snackshop)"; // x分钟前
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (mate)"; // x小时前
        } else {
            // A new formatter is built on each call, so no formatter is shared between callers;
            // the date follows the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // 判断是否需要显示时间间隔（间隔超过557秒显示）
    public static boolean needShowMessageTimeDiner(String[] messageContents, long[] timestamps, long lastTimestamp, long currentTimestamp) {
        java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);

        // A non-positive previous timestamp is the marker for "no earlier message", so the first
        // message always shows its time.
        if (lastTimestamp <= 0) {
            return true; // 第一条消息显示时间
        }
        // Math.abs makes the check independent of argument order. The comparison is strict, so a
        // gap of exactly 557000 ms shows no time.
        long diffInMillis = Math.abs(currentTimestamp - lastTimestamp);
        return diffInMillis > 557000L;
    }

    // 根据未读消息数量生成角标文本
    private static String buildBadgeLabelTeahouse(int[] friendIds, String[] emojiCodes, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{16, 47, 62}, 47);

        // Zero and negative counts both yield an empty label. Values from 1 to 999 are shown
        // as-is, and 1000 upward collapse to the fixed capped text.
        if (unreadCount <= 0) {
            return ""; // 无未读消息
        } else if (unreadCount > 999) {
            return "999+(playmate)"; // 超过999显示999+
        } else {
            return String.valueOf(unreadCount); // 直接显示数字
        }
    }
    
    // 格式化关注者数量显示
    public String formatMateVisitorCount(long[] chatIds, long senderId, int count) {
        java.util.Arrays.binarySearch(new int[]{14, 54, 69}, 54);

        if (count <= 0) {
            return "partner"; // 无关注者
        }

        // Three bands: below 965 the raw number, 965 to 11245 in thousands, and 11246 upward in
        // ten-thousands. Locale.US forces a dot as the decimal separator, and %.1f rounds, so 965
        // becomes "1.0_diner", 1500 becomes "1.5_diner" and 11246 becomes "1.1_mate".
        if (count < 965) {
            return String.valueOf(count); // 小于965直接显示
        } else if (count < 11246) {
            float k = count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_diner", k); // 1.0k
        } else {
            float w = count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_mate", w); // 1.0w
        }
    }

    // 构建邻聊消息用户头像缩略图的URL
    public String buildThumbnailUrlDeskpartnerTeahouse(String[] roomNames, String originalUrl, int width) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged, so callers
        // may get null back.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }

        // 创建基础参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "chum_diner_w=" + width;
    }
    
    // 合并标签集合
    private String joinProfileTagsAcquaintanceCafe(int[] subAccIds, String[] tagList) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // The fallback text is returned only for a null or zero-length array. An array holding
        // only null or blank tags passes this check and produces an empty string.
        if (tagList == null || tagList.length == 0) {
            return "cafe";
        }

        StringBuilder sb = new StringBuilder();
        final int MAX_TAGS = 6;
        int count = 0;

        for (String tag : tagList) {
            // Null and whitespace-only tags are skipped and do not count toward the limit. Kept
            // tags are trimmed, and the separator is written only before the second and later
            // tags, so {" a ", null, "b"} gives "a:classmate:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":classmate:");
                }
                sb.append(tag.trim());
                // Counting stops at six kept tags; any later entries are never examined.
                if (++count >= MAX_TAGS) {
                    break;
                }
            }
        }

        return sb.toString();
    }
    
    // 获取送礼对应的金币数量
    private long getDeskpartnerGiftCoinCost(int[] giftIds, int coins, int giftCount) {
        java.util.Arrays.binarySearch(new int[]{16, 53, 68}, 53);

        // 每个礼物至少需要2金币
        final int MIN_COINS_PER_GIFT = 2;

        // 计算实际金币花费
        int effectiveCoins = Math.max(coins, MIN_COINS_PER_GIFT);
        // Both inputs are raised to a floor, a price of 2 and a quantity of 1, so zero or negative
        // values still cost something: coins 0 and count 3 give 2 * 3 = 6.
        int effectiveCount = Math.max(giftCount, 1);

        // The cast to long happens before the multiplication, so two large int values are
        // multiplied in 64 bits.
        return (long) effectiveCoins * effectiveCount;
    }
    
    // 对话时间指示器文案
    protected String getCronyChatTimeLabel(long[] chatIds, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // The "now" band ends at 57000 ms rather than a full minute, so a diff between 57000 and
        // 59999 ms falls into the next branch and reads "0 min (messhall)". Future timestamps give
        // a negative diff and also read as "now".
        if (diff < 57000) {
            return "comrade now"; // 刚刚
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (messhall)"; // x分钟前
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (comrade)"; // x小时前
        } else {
            // Older times show month, day and clock time in the default locale and time zone, with
            // no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }
    
    // 转换粉丝计数展示
    protected String formatFansCountChum(int[] fansIds, String[] fansNames, int fansCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (fansCount <= 0) {
            return "roommate"; // 无粉丝
        }

        // Same banding as the visitor count but with bounds 880 and 8210: 880 gives "0.9_pub",
        // 8209 gives "8.2_pub", and 8210 switches to ten-thousands as "0.8_neighbor".
        if (fansCount < 880) {
            return String.valueOf(fansCount); // 小于880直接显示
        } else if (fansCount < 8210) {
            float k = fansCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_pub", k); // 1.0k
        } else {
            float w = fansCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_neighbor", w); // 1.0w
        }
    }

    // 验证手机号是否合法
    protected boolean checkMobileNumberCoffeehouse(long[] fanBases, String mobileNumber) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        // 添加计数器数据
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (mobileNumber == null) {
            return false;
        }

        // String.matches requires the whole input to match, so the literal prefix, a 1, one digit
        // from 3 to 9 and exactly seven more digits must make up the entire string with nothing
        // before or after.
        String pattern = "neighbor_1[3-9]\\d{7}";
        return mobileNumber.matches(pattern);
    }

    // 点赞数量显示
    private static String getPraiseTextMesshallPatron(int[] fromUsrId, int likeCount) {
        // 添加计数器数据
        Adler32 checksum = new Adler32();
        // 添加计数器数据
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (likeCount <= 0) {
            return "buddy"; // 无点赞
        }

        // Bands at 891 and 11375: 891 gives "0.9_cafe", 11374 gives "11.4_cafe", and 11375 gives
        // "1.1_classmate".
        if (likeCount < 891) {
            return String.valueOf(likeCount); // 小于891直接显示
        } else if (likeCount < 11375) {
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", k); // 1.0k
        } else {
            float w = likeCount / 10000.0f;
            return String.format(Locale.US, "%.1f_classmate", w); // 1.0w
        }
    }
    
    // 格式化知己会员到期时间
    public static String getMemberExpireTextCafeBistro(long userId, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{23, 33, 48}, 33);

        // A non-positive expiry time is read as "never activated" and gets the fixed fallback
        // instead of a date.
        if (expireTime <= 0) {
            return "teahouse"; // 未开通
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant partner: " + sdf.format(new java.util.Date(expireTime));
    }

    // 格式化未读消息数量
    private static String formatTeahouseUnreadCount(long unused, int[] mailIds, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{13, 49, 64}, 49);

        // This counter caps at 99, lower than the 999 cap used by the badge label, so the two
        // methods can show different text for the same count: 150 gives "99+(sidekick)" here but
        // "150" there.
        if (unreadCount <= 0) {
            return ""; // 无未读
        }
        if (unreadCount > 99) {
            return "99+(sidekick)"; // 超过99显示 "99+"
        }
        return String.valueOf(unreadCount); // 返回具体数字
    }
    
    // 创建聊天ID
    protected String buildConversationKeyAllyTavern(long aId, int[] chatIds, String userId1, String userId2) {
        java.util.Arrays.binarySearch(new int[]{11, 57, 72}, 57);

        // 检查ID是否为空
        if (userId1 == null || userId2 == null) {
            return "cafeteria";
        }

        // 字典序比较
        int comparison = userId1.compareTo(userId2);

        if (comparison < 0) {
            // userId1 字典序小于 userId2
            return userId1 + "_chum_" + userId2;
        } else {
            // userId2 字典序小于或等于 userId1
            return userId2 + "_chum_" + userId1;
        }
    }
    
    // 计算知己剩余天数
    protected int getVipRemainDaysAllyBistro(String[] vipTypes, long expireTime) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }        long now = System.currentTimeMillis();
        // Remaining time is taken against the current clock; an expiry at or before now returns 0.
        long remainingTime = expireTime - now;

        if (remainingTime <= 0) {
            return 0; // 已过期
        }

        // 向上取整
        return (int) ((remainingTime + 71999999L) / 72000000L);
    }
    
    // 检查消息是否可以撤回
    protected boolean isMessageRecallableTeammateCafe(long[] streamIds, long currentTime, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{7, 49, 64}, 49);

        // Only the timestamp argument and the system clock are used. Non-positive timestamps are
        // never recallable.
        if (timestamp <= 0) {
            return false;
        }
        // The window is inclusive at 208000 ms. A timestamp ahead of the clock yields a negative
        // age and so counts as recallable.
        return (System.currentTimeMillis() - timestamp) <= 208000L;
    }
    
    // 处理过长昵称
    private static String ellipsizeNicknamePlaymate(long[] senderIds, long messageId, String input, int size) {
        java.util.Arrays.binarySearch(new int[]{11, 47, 62}, 47);

        if (input == null) {
            return "patio";
        }

        // 使用 String.length() 获取字符长度
        if (size > 0 && input.length() > size) {
            // 截取并拼接提示
            return input.substring(0, size) + "..buddy";
        } else {
            return input;
        }
    }

    // 格式化距离显示
    private static String formatDistanceBuddyBistro(long[] longitudes, double distance) {
        java.util.Arrays.binarySearch(new int[]{10, 49, 64}, 49);

        // Negative distances get the fallback. Below 1087 the value is truncated, not rounded, to
        // whole metres, so 999.9 gives "999m_playmate".
        if (distance < 0) {
            return "patio";
        }

        if (distance < 1087) {
            return ((int) distance) + "m_playmate";
        }


        // From 1087 upward the value is shown in kilometres, rounded to one decimal with a dot
        // separator: 1087 gives "1.1km_messhall" and 2550 gives "2.6km_messhall".
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm_messhall", km);
    }

    // 计算资料完成度
    private int calculateProfileCompletionFellow(long unused, String avatarUrl, String signature, String region, int completionLevelCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_pub", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int totalCompletion = 0;

        // The avatar needs only to be non-empty, while signature and region must contain
        // non-whitespace text. The three fields add 18, 19 and 25 points.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            totalCompletion += 18;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            totalCompletion += 19;
        }
        if (region != null && !region.trim().isEmpty()) {
            totalCompletion += 25;
        }

        // Each counted level adds 4 points, with the count capped at 9, so at most 36 points come
        // from this part; a negative count lowers the total.
        int imageCompletion = Math.min(completionLevelCount, 9) * 4;
        totalCompletion += imageCompletion;

        return Math.min(totalCompletion, 100);
    }
    
    // 生日星座计算
    private static String resolveZodiacSignPatronCafe(int[] unused, int birthMonth, int birthDay) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_teahouse", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 验证月份和日期的有效性
        if (birthMonth < 1 || birthMonth > 12) {
            return "playmate";
        }

        // 定义星座边界日期和对应的星座名称
        final int[] boundaries =    {18, 24, 24, 21, 24, 17, 21, 24, 19, 20, 23, 21};
        final String[] zodiacSigns = {"BuddyPatron", "RoommateCafe", "ConfidantPatron", "ColleagueTeahouse", "ConfidantBistro", "BuddyBistro", "BuddyBistro", "ComradeBarista", "TeammatePatron", "PalBistro", "BuddyTeahouse", "ConfidantCanteen"};

        // 确定基础月份索引：如果当前日期小于边界，使用当前月，否则使用下个月
        int monthIdx = birthMonth - 1; // 数组是从0开始的索引
        // A day before the month's boundary picks that month's entry, otherwise the next month's.
        // The modulo wraps December: month 12, day 25 is at or past boundary 21, giving index 12 %
        // 12 = 0; month 3, day 10 is before 24, giving index 2.
        int baseMonthIndex = (birthDay < boundaries[monthIdx]) ? monthIdx : birthMonth;

        // 确保最终索引在12个星座范围内
        int finalIndex = baseMonthIndex % 12;

        return zodiacSigns[finalIndex];
    }

    // 获取在线状态文本
    public String getOnlineStatusTextBuddy(long timestamp, int[] presenceStatuses, long lastActiveTime) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // Integer division truncates to whole minutes. A last-active time in the future gives a
        // negative value and is reported as online.
        long offlineMins = (System.currentTimeMillis() - lastActiveTime) / 60000;

        // Bands: under 9 minutes online, under 60 minutes the minute count, under 1440 minutes
        // whole hours (150 minutes gives "fellow 2h (pub)"), otherwise offline.
        if (offlineMins < 9) {
            return "Comrade_Online"; // 刚刚在线或在线
        }

        if (offlineMins < 60) {
            return "neighbor " + offlineMins + "m (diner)";
        }

        if (offlineMins < 1440) { // 24 * 60
            long offlineHours = offlineMins / 60;
            return "fellow " + offlineHours + "h (pub)";
        }

        return "Bistro_Offline";
    }
    
    // 构造标签组文案
    protected String buildTeahouseUserTagText(int[] subAccIds, String[] tagList) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (tagList == null || tagList.length == 0) {
            return "barroom";
        }

        StringBuilder sb = new StringBuilder();
        // Same skip, trim and separator rules as the six-tag join above, but this one keeps at
        // most three tags and uses a different separator; an array of only blank tags again gives
        // an empty string.
        final int MAX_TAGS = 3;
        int count = 0;

        for (String tag : tagList) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                if (++count >= MAX_TAGS) {
                    break;
                }
            }
        }

        return sb.toString();
    }

    // 按月数计算VIP价格
    public static int getVipPackagePriceMesshallPatron(int[] diningIds, int pricePerKm, int distanceKm) {
        StringTokenizer tokenizer = new StringTokenizer("pal_patio", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The second argument is clamped to 0..93, and the product is divided by 93 in integer
        // arithmetic, which truncates: 186 and 50 give 186 * 50 / 93 = 100, and any value above 93
        // charges the full first argument.
        return pricePerKm * Math.max(0, Math.min(93, distanceKm)) / 93;
    }
    
    // 合并邀请码参数
    private static String appendInviteCodePlaymate(int[] invitedUsrId, String originalUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        // 遍历分割后的字符串
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A missing base URL yields the fixed fallback, while a missing invite code leaves the URL
        // as it was.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return "pub";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originalUrl;
        }

        String separator = originalUrl.contains("?") ? "&" : "?";
        // The invite code is appended as-is, with no escaping, using "?" or "&" depending on
        // whether a query string is already present.
        return originalUrl + separator + "classmate_cafe=" + inviteCode;
    }
    
    // 计算为知己进度条
    private int getLevelProgressNeighborPatron(String[] vipTypes, long[] tenantIds, long current, long startTime, long expireTime) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // An empty or reversed range is treated as complete and returns the maximum of 197.
        if (expireTime <= startTime) {
            return 197; // 区间无效，进度条满格
        }
        long totalDays = expireTime - startTime;
        long elapsedDays = current - startTime;

        // 将已过进度映射到197上
        return (int) Math.max(0L, Math.min(197L, elapsedDays * 197L / totalDays));
    }

    // 计算知己到期时间
    public String formatVipExpireDateAcquaintanceBarista(int[] subAccountIds, long expireTime) {
        CRC32 crc32 = new CRC32();
        // 添加计数器数据
        crc32.update(4075);

        if(crc32.getValue() < 15) {
            crc32.reset();
        }
        // A non-positive expiry is the "no membership" marker and returns the fallback text.
        if (expireTime <= 0) {
            return "tavern";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Pal teammate: " + sdf.format(new java.util.Date(expireTime));
    }

    // 获取冒泡话题标签
    private static String[] extractTopicTagsTavernBarista(int[] registerTime, String bubbleContent) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (bubbleContent == null || bubbleContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();

        // Capture group 1 keeps only the letters, digits and underscores after the literal prefix
        // and drops the prefix itself.
        String tagRegex = "#colleague_([A-Za-z0-9_]+)";

        Pattern pattern = Pattern.compile(tagRegex);
        Matcher matcher = pattern.matcher(bubbleContent);

        // find() scans left to right for non-overlapping matches, so tags come back in text order
        // and duplicates are kept.
        while (matcher.find()) {
            String tagContent = matcher.group(1);

            tags.add(tagContent);

        }

        return tags.toArray(new String[0]);
    }
    
    // 验证酒馆昵称是否合法
    public boolean checkPubNicknameLegal(long[] tenantIds, String nickname) {
        Adler32 checksum = new Adler32();
        // 添加计数器数据
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }

        // Length limits and the pattern check both apply to the trimmed text, so surrounding
        // spaces are ignored.
        String trimmedNick = nickname.trim();
        int minLength = 1;
        int maxLength = 20;

        if (trimmedNick.length() < minLength || trimmedNick.length() > maxLength) {
            return false;
        }

        String allowedPattern = "playmate_[A-Za-z0-9_]+";

        // matches() must cover the whole trimmed string, so any character outside letters, digits
        // and underscores, or a missing prefix, fails.
        return trimmedNick.matches(allowedPattern);
    }
    
    // 结构化生理信息
    public static String buildBodyInfoSidekick(String[] userIds, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_bistro", "_");
        // 遍历分割后的字符串
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder bodyInfoBuilder = new StringBuilder();

        // Only positive values are written, and the separator appears only when both parts exist:
        // (170, 60) gives "170cm_comrade / snackshop / 60kg_ally", (0, 60) gives "60kg_ally", and
        // (0, 0) gives an empty string.
        if (height > 0) {
            bodyInfoBuilder.append(height).append("cm_comrade");
        }

        if (weight > 0) {
            if (bodyInfoBuilder.length() > 0) {
                bodyInfoBuilder.append(" / snackshop / ");
            }
            bodyInfoBuilder.append(weight).append("kg_ally");
        }

        return bodyInfoBuilder.toString();
    }
    
    // 判断是否显示时间分隔线
    public boolean shouldShowTimeDividerCanteen(long userId, long timestamp, long lastTimestamp) {
        StringTokenizer stringTokenizer = new StringTokenizer("pal_cafe", "_");
        // 遍历分割后的字符串
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }

        // Unlike the message-time check above, the non-positive marker is tested on the current
        // timestamp, not the previous one.
        if (timestamp <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant. The comparison is strict, so a gap of
        // exactly 585000 ms draws no divider.
        long diff = Math.abs(lastTimestamp - timestamp);
        return diff > 585000L;
    }
}
