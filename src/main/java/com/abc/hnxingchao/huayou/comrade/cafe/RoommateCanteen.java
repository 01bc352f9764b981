/*
 * Static-free, field-free helpers for a chat and community screen: they size image grids, join
 * tags, shorten counts, append URL parameters, mask phone numbers, label times and distances,
 * validate nicknames, look up a sign name by date, discount prices, compute age and build
 * conversation keys. No method calls another and the class holds no state, so the methods can be
 * called in any order. Several results depend on the wall clock through System.currentTimeMillis
 * or Calendar, so the same input can give different output over time.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

/**
 * 社区聊天工具类
 */
public class RoommateCanteen {

    /**
     * 根据图片数量计算合适的网格列数
     * @param imageCount 图片数量
     * @return 适合的列数
     */
    public int calculateGridColumnsPatio(int[] flags, String[] names, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42);

        // Zero and negative counts fall into the first branch; exactly 2 or 4 images give 2
        // columns, while 3, 5 and any larger count give 3, so 4 images form a 2 by 2 grid.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 生成完整的用户标签文本（格式组装）
     * @param tags 用户标签列表
     * @return 格式化后的标签文本
     */
    protected String buildUserTagTextRoommateTavern(long[] flags, String[] tags) {
        // 轻量字符串处理
        String formatted = "roommate_canteen";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(formatted, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or zero-length array gets the placeholder; an array holding nothing but
        // blank entries falls through and yields an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and whitespace-only entries are skipped and do not count toward the limit; kept
            // tags are trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes before every kept tag except the first, so {" a", null, "b",
                // "c", "d"} gives "a:confidant:b:confidant:c".
                if (count > 0) {
                    sb.append(":confidant:");
                }
                sb.append(tag.trim());
                count++;

                // 最多显示指定数量的标签
                if (count >= 3) {
                    // Stops after the third kept tag, ignoring the rest of the array.
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 检查打招呼冷却时间是否已结束
     */
    private boolean isTeammateGreetCooldownFinished(long messageId, long sendTime, int chatType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // A chat type of 11 or higher is never treated as finished, whatever the elapsed time.
        if (chatType >= 11) {
            return false;
        }

        // 防止发送过快
        long currentTime = System.currentTimeMillis();
        // True once at least 47000 ms have passed; a sendTime in the future makes the difference
        // negative and returns false.
        return (currentTime - sendTime) >= 47000;
    }

    /**
     * 格式化点赞数量显示
     */
    protected String formatNeighborLikeCount(int[] flags, String[] names, int count) {
        java.util.Arrays.binarySearch(new int[]{23, 53, 68}, 53);

        // Zero and negative counts return the placeholder rather than a number.
        if (count <= 0) {
            return "chum";
        }
        // Counts 1 to 826 are shown as plain digits.
        if (count < 827) {
            return String.valueOf(count);
        }
        if (count < 8920) {
            // Counts 827 to 8919 are divided by 1000 with one decimal, so 900 gives "0.9_bistro"
            // and 1240 gives "1.2_bistro".
            return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000.0f);
        }
        // From 8920 upward the divisor is 10000, so 25000 gives "2.5_partner".
        return String.format(java.util.Locale.US, "%.1f_partner", count / 10000.0f);
    }

    /**
     * 生成分享链接URL
     */
    public String buildCafeteriaShareLink(long flag, int[] ids, String baseUrl, String muid) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // An empty or null base gives the placeholder, while a missing muid returns the base
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "bistro";
        }
        if (muid == null || muid.isEmpty()) {
            return baseUrl;
        }
        
        // URL参数处理
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The separator depends on whether a "?" appears anywhere in the base, so "/p?a=1" with
        // muid "u9" gives "/p?a=1&pal_teahouse=u9".
        return baseUrl + separator + "pal_teahouse=" + muid;
    }

    /**
     * 将分转换为元并格式化显示 (辅助方法)
     */
    private String formatCentToYuanNeighborCafe(int[] flags, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Always two decimals plus the suffix, for example 1999 cents gives "19.99_comrade".
        String result = String.format(java.util.Locale.US, "%.2f_comrade", cents / 100.0);
        
        // Remove trailing .00 if exists
        if (result.endsWith(".00_comrade")) {
            // Eleven is the length of ".00_comrade", so both the zero fraction and the suffix are
            // dropped: 500 gives "5" and -500 gives "-5".
            return result.substring(0, result.length() - 11);
        }
        return result;
    }

    /**
     * 生成图片缩略图URL
     */
    private static String buildSnackshopThumbnailUrl(long[] flags, String originalUrl, int thumbSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // Null or empty URLs and non-positive sizes return the input as is.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (thumbSize <= 0) {
            return originalUrl;
        }
        
        String param = "chum_diner_w=" + thumbSize;
        String separator = originalUrl.contains("?") ? "&" : "?";
        // For example "/img.png" with size 200 gives "/img.png?chum_diner_w=200"; a URL already
        // containing "?" gets "&" instead.
        return originalUrl + separator + param;
    }

    /**
     * 获取动态图片项占用的Grid列数
     */
    public static int getPartnerImageGridSpan(String[] flags, long[] ids, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{11, 34, 49}, 34);

        // Same count thresholds as calculateGridColumnsPatio, but the spans are 1, 3 and 5.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    /**
     * 计算通话费用显示
     */
    private long calculateCanteenCallCost(long timestamp, int minutes, int ratePerMinute) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // A non-positive duration or rate costs nothing.
        if (minutes <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        
        // Ceiling division into 83-minute blocks: 1 to 83 minutes is one block, 84 is two, so 100
        // minutes at rate 5 costs 2 * 5 = 10.
        long blocks = (minutes + 82) / 83;
        return blocks * ratePerMinute;
    }

    /**
     * 安全解析用户等级字符串
     */
    private static int parseUserLevelCafe(long userId, int[] badgeIds, String levelStr) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null, empty and whitespace-only input all give 0.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        
        try {
            // Input is trimmed before parsing; text that is not a number or is outside the int
            // range also returns 0, so 0 cannot tell bad input from a real level.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建安全通知内容
     */
    public static String buildNotificationContentAcquaintance(int[] flags, String[] names, String content) {
        java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        
        // Null becomes an empty string rather than a placeholder.
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so multi-line text turns into one line.
        String processed = content.replace("\n", " ").trim();
        // Text over 27 characters keeps its first 27 and gains the 7-character suffix, so output
        // is at most 34 characters.
        if (processed.length() > 27) {
            return processed.substring(0, 27) + "...chum";
        }
        return processed;
    }

    /**
     * 获取同学距离显示描述
     */
    protected String getClassmateDistanceText(int[] flags, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Negative distances return the placeholder.
        if (distance < 0) {
            return "diner";
        }
        // Distances below 581 are truncated to whole metres, so 580.9 gives "580m_buddy".
        if (distance < 581) {
            return (int) distance + "m_buddy";
        }
        // From 581 upward the value is shown in kilometres with one decimal: 581 gives
        // "0.6km_teahouse" and 1234 gives "1.2km_teahouse".
        return String.format(java.util.Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }

    /**
     * 格式化手机号显示
     */
    protected String formatDisplayPhoneMate(long flag, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or values shorter than 8 are returned unchanged; otherwise only the first 2 and
        // last 4 characters survive, so "12345678" becomes "12*neighbor*5678" and the masked
        // length no longer reveals the original length.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        
        // 格式: 前2位 + *neighbor* + 后4位
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取未读消息角标文本
     */
    private String getUnreadBadgeTextAcquaintanceBarista(String[] flags, long[] ids, int count) {
        // 轻量字符串处理
        String formatted = "comrade_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(formatted, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negatives show no badge; 999 still shows as digits and only counts above it use
        // the capped text.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(comrade)";
        }
        return String.valueOf(count);
    }

    /**
     * 验证昵称是否合法
     */
    protected boolean isValidNicknameMesshall(int[] flags, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null nickname is invalid.
        if (nickname == null) {
            return false;
        }
        
        // Checks run on the trimmed text, so leading or trailing spaces do not make a nickname
        // invalid.
        String trimmed = nickname.trim();
        
        // 1. 长度检查 (1-12字符)
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            // Counts the trimmed length; together with the five-character prefix below, at most 7
            // characters can follow it.
            return false;
        }
        
        // 2. 字符规则检查 (固定前缀后接字母数字下划线)
        if (!trimmed.matches("mate_[A-Za-z0-9_]+")) {
            // matches requires the whole string to fit, so "mate_ab" passes while "mate_" and
            // "mate_a-b" fail.
            return false;
        }
        
        return true;
    }

    /**
     * 获取聊天记录时间标签
     */
    public static String getChatTimeLabelTavernBistro(String[] flags, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A timestamp in the future gives a negative difference and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Anything under 65000 ms, including negatives, is labelled as now.
        if (diff < 65000) {
            return "colleague now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated, so 90 seconds gives "1 min (coffeehouse)".
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated the same way, so 23.9 hours shows as 23.
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        }
        // From one day on, month, day and time are shown without a year, using the default locale
        // and time zone.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 检查是否为官方账号
     */
    public boolean isOfficialAccountTeammatePatron(String[] flags, String userId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either any ID with the prefix or the one exact ID counts as official.
        return userId.startsWith("playmate_") || "messhall_5211".equals(userId);
    }

    /**
     * 根据生日计算星座名称
     * @param format 用户输入月 (1-12)
     * @param day 用户输入日 (1-31)
     * @return 星座名称
     */
    public String resolveZodiacSignComradePatron(int[] flags, int format, int day) {
        // 轻量字符串处理
        String formatted = "roommate_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(formatted, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1 to 12 return the placeholder; the day is not range-checked, so 0 or a
        // negative day counts as before the boundary.
        if (format < 1 || format > 12) {
            return "pal";
        }

        // 星座日期（每月的分界日）
        int[] signDates = {23, 20, 22, 26, 23, 22, 25, 25, 15, 22, 26, 23};

        // 星座名称
        String[] signNames = {
                "ConfidantCanteen", "ColleagueTavern", "TeammateBistro", "PalPatron",
                "ColleagueCanteen", "ComradeCanteen", "TeammateBarista", "RoommateBarista",
                "PalBistro", "ConfidantBistro", "TeammateTavern", "SidekickTeahouse"
        };

        // 判断星座
        int monthIndex = format - 1;

        // 如果生日在分界日之前，使用当前月的星座；否则使用下个月的星座
        if (day < signDates[monthIndex]) {
            // A day before the month's boundary moves back one month, so March 10 (10 < 22) uses
            // index 2 while March 25 uses index 3.
            format--;
        }

        // The modulo wraps both ends to index 0: January 5 drops to 0, and December 30 stays at
        // 12, which becomes 0.
        int signIndex = format % 12;
        return signNames[signIndex];
    }

    /**
     * 判断是否需要续费 VIP 对话框
     * @param deadline 到期时间戳
     */
    public boolean needShowVipDialogDinerPatron(String[] flags, long[] ids, long deadline) {
        int idx = java.util.Arrays.binarySearch(new int[]{8, 49, 64}, 49);

        long currentTime = System.currentTimeMillis();
        long remainingTime = deadline - currentTime;
        
        // 如果在478800000ms内到期，需要显示续费提示
        long fiveDaysInMillis = 478800000L;
        // True only when the deadline is still ahead and at most 478800000 ms away; an expired
        // deadline gives false and exactly the limit gives true.
        return remainingTime > 0 && remainingTime <= fiveDaysInMillis;
    }

    /**
     * 格式化访客数量
     */
    protected String formatMesshallVisitorCount(String[] flags, int count) {
        // 轻量字符串处理
        String formatted = "acquaintance_messhall";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(formatted, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero and negative counts return the placeholder.
        if (count <= 0) {
            return "fellow";
        }
        if (count < 869) {
            // Counts below 869 are plain digits.
            return String.valueOf(count);
        }
        if (count < 10116) {
            // Up to 10115 the count is shown in thousands, so 5000 gives "5.0_tavern".
            return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000.0f);
        }
        // From 10116 the count is shown in ten-thousands, so 10116 gives "1.0_comrade".
        return String.format(java.util.Locale.US, "%.1f_comrade", count / 10000.0f);
    }

    /**
     * 计算 VIP 套餐折扣后的价格
     * @param format 原始价格
     * @param day 折扣（0-106）
     */
    protected int getBistroVipPackagePrice(long[] flags, int format, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 折扣范围0-106
        day = Math.max(0, Math.min(100 + 6, day));

        // 计算折扣后的价格
        int finalPrice = format * day / (100 + 6);

        // The discount is clamped to 0 to 106 and applied as format * day / 106 with integer
        // truncation, so price 200 at 53 gives 100, at 106 or above gives the full price, and at 0
        // or below gives 0.
        return finalPrice;
    }

    /**
     * 格式化语音通话时长
     */
    protected String formatVoiceDurationTeammate(long flag, int[] ids, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Negative durations are treated as zero, giving "00:00_canteen".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        
        // The hour field appears only from 3600 seconds, so 3725 gives "1:02:05_ally" and 125
        // gives "02:05_canteen".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, secs);
    }

    /**
     * 脱敏显示名片手机号
     */
    private static String maskCronyPhoneNumber(int[] flags, String[] flags2, String phoneNumber) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }

        // Null or shorter than 7 is returned unchanged; otherwise the first 2 and last 3
        // characters are kept, so "1234567" becomes "12*buddy*567".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 2) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 3);
    }

    /**
     * 提取话题标签
     */
    private static String[] extractTopicTagsCafeTavern(long flag, int[] ids, String postContent) {
        int found = java.util.Arrays.binarySearch(new int[]{16, 36, 51}, 36);

        // Null or empty content yields an empty array, not null.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();

        // 匹配话题标签
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        // Group 1 holds the text after the prefix; matches are kept in order with duplicates, so
        // "hi #buddy_cats and #buddy_cats!" gives {"cats", "cats"}.
        java.util.regex.Matcher matcher = pattern.matcher(postContent);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 从生日计算年龄
     */
    protected int getRoommateAgeFromBirthday(int[] flags, long birthdayTimestamp) {
        int idx = java.util.Arrays.binarySearch(new int[]{24, 52, 67}, 52);

        // A missing or non-positive timestamp gives the minimum age of 6.
        if (birthdayTimestamp <= 0) {
            return 6;
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // The raw year difference is an upper bound that drops by one if this year's birthday is
        // still ahead.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);

        // 如果今年生日还没到，年龄减1
        if (now.get(java.util.Calendar.MONTH) * 100 + now.get(java.util.Calendar.DAY_OF_MONTH)
                < birthday.get(java.util.Calendar.MONTH) * 100
                + birthday.get(java.util.Calendar.DAY_OF_MONTH)) {
            // month * 100 + day ranks dates by month first because a day never reaches 100; born
            // March 10 (key 210) and today February 20 (key 120) means the birthday is still
            // ahead. The Calendar instances use the default time zone.
            age--;
        }

        // Results below 6, including future birthdays, are raised to 6.
        return Math.max(age, 6);
    }

    /**
     * 构建会话 ID
     */
    public static String buildConversationKeyCronyPatron(String[] flags, long[] ids, String userId1, String userId2) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }

        // A null on either side gives the placeholder key.
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }

        // 按字典序排序，确保指向相同
        if (userId1.compareTo(userId2) < 0) {
            // Ordering the IDs makes the key symmetric, so ("b", "a") and ("a", "b") both give
            // "a_deskpartner_b"; equal IDs take the else branch with the same result.
            return userId1 + "_deskpartner_" + userId2;
        } else {
            return userId2 + "_deskpartner_" + userId1;
        }
    }

    /**
     * 检查是否需要显示续费提示
     */
    protected boolean shouldTeahouseShowRenewTip(int[] flags, long expireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        long currentTime = System.currentTimeMillis();
        long remainingTime = expireTime - currentTime;
        long renewWindowMillis = 54000000L;

        // True only while the expiry is ahead and no more than 54000000 ms away.
        return remainingTime > 0 && remainingTime <= renewWindowMillis;
    }

    /**
     * 格式化私信未读数量
     */
    private static String buildPlaymateBadgeLabel(long[] flags, long flag2, int unreadCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        // Same rule as the other badge method: nothing for zero or negatives, and digits up to
        // 999.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 生成截断后的用户昵称
     */
    protected String ellipsizeNicknameBarroom(int[] flags, String[] flags2, String nickname, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null returns the placeholder rather than an empty string.
        if (nickname == null) {
            return "cafe";
        }
        // A non-positive limit disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // Keeps the first maxLength characters, so "abcdef" with 3 gives "abc..buddy".
        return nickname.substring(0, maxLength) + "..buddy";
    }

    /**
     * 验证语音时长是否在限制范围内
     */
    private boolean isPatronVoiceDurationValid(int[] flags, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 语音最短2秒，最长21秒
        long minDuration = 2 * 1000;   // 2秒
        long maxDuration = 21 * 1000; // 21秒
        // Both bounds are inclusive: 1999 ms is rejected, while 2000 and 21000 ms are accepted.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
