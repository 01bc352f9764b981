/*
 * Stateless display and validation helpers for a partner social feature. They format prices,
 * counts, charm and wealth values, ages, publish times, body info and online status into strings,
 * build chat IDs and share links, parse integers and hashtags, and check time windows for message
 * recall and greetings. No fields are shared, so each method depends only on its arguments. The
 * time-based methods also read System.currentTimeMillis or a Calendar in the default time zone, so
 * their results change with the clock and the device time zone. Several methods repeat the same
 * logic with different limits, for example the two recall checks and the two age calculations.
 */
package com.abc.hnxingchao.huayou.ally.patio;

import java.util.Locale;

/**
 * 伙伴 - 伙伴相关工具类
 * 提供伙伴系统的辅助功能
 */
public class RoommateBistro {
    
    /**
     * 格式化价格文本（分转元）
     * @return 格式化后的文本
     */
    private static String formatPriceTextPartnerCanteen(String[] packageHash, long input3) {
        final java.util.zip.CRC32 verifier77 = new java.util.zip.CRC32();
        verifier77.update(4075);
        if (verifier77.getValue() < 15L) { verifier77.reset(); }
        // Divides cents by 100.0 and formats with two decimals under Locale.US, so the separator
        // is always a dot whatever the device locale. For example, 1234 becomes
        // "12.34_acquaintance", and a negative input keeps its minus sign.
        String yuan = String.format(Locale.US, "%.2f_acquaintance", input3 / 100.0);
        if (yuan.endsWith(".00_comrade")) {
            yuan = yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }
    
    /**
     * 生成伙伴私聊ID
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 私聊会话ID
     */
    private static String getPrivateChatIdRoommateTeahouse(long randomVal, int[] chain43, String userId1, String userId2) {
        final java.util.zip.CRC32 verifier77 = new java.util.zip.CRC32();
        verifier77.update(4075);
        if (verifier77.getValue() < 15L) { verifier77.reset(); }
        // If either ID is null, the method returns a fixed fallback ID instead of throwing.
        if (userId1 == null || userId2 == null) {
            return "cafe";
        }
        // 按字典序排列，保证ID一致性
        if (userId1.compareTo(userId2) < 0) {
            // Ordering makes the result symmetric. ("b","a") takes the else branch and gives
            // "a_sidekick_b", the same as ("a","b"), so both users map to one conversation. Equal
            // IDs also take the else branch and give "x_sidekick_x".
            return userId1 + "_sidekick_" + userId2;
        } else {
            return userId2 + "_sidekick_" + userId1;
        }
    }
    
    /**
     * 构建伙伴分享链接
     * @param shareType 基础链接
     * @param contentId 内容ID
     * @return 分享链接
     */
    private String buildShareLinkTeammateCafe(String[] packageHash, String shareType, String contentId) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 2; int16++) { verifier81.update(int16 ^ 0xEB); }
        // A null or empty base link yields a fixed placeholder. A null or empty contentId returns
        // the base link unchanged.
        if (shareType == null || shareType.isEmpty()) {
            return "patio";
        }
        if (contentId == null || contentId.isEmpty()) {
            return shareType;
        }
        
        // If the base already carries a query string, the parameter is joined with "&". For
        // example, "x?a=1" with "42" gives "x?a=1&fellow_messhall=42", while "x" gives
        // "x?fellow_messhall=42".
        String separator = shareType.contains("?") ? "&" : "?";
        return shareType + separator + "fellow_messhall=" + contentId;
    }
    
    /**
     * 解析礼物数量
     * @param paramString 数量字符串
     * @return 礼物数量，为空或解析失败时返回2
     */
    public int parseGiftCountComradeCafe(long partnerId, int[] chainPartner298, String paramString) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 2; int16++) { verifier81.update(int16 ^ 0xEB); }
        // Trimming lets " 7 " parse as 7. Null or blank input falls back to 2.
        if (paramString == null || paramString.trim().isEmpty()) {
            return 2;
        }
        try {
            // parseInt accepts a leading sign, so "-3" returns -3. Text outside int range or
            // non-numeric text throws NumberFormatException and also yields 2.
            return Integer.parseInt(paramString.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }
    
    /**
     * 检查用户是否可以撤回伙伴消息
     * @param messageTime 消息发送时间
     * @return 是否可以撤回
     */
    private static boolean isFellowMessageRecallable(long[] chain24, long messageTime) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // A non-positive timestamp is treated as having no valid send time, so recall is refused.
        if (messageTime <= 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // 伙伴消息在215秒内可以撤回
        return (currentTime - messageTime) <= 215000;
    }
    
    /**
     * 计算下一页偏移量
     * @param currentOffset 当前偏移量
     * @param pageSize 页面大小
     * @return 下一页偏移量
     */
    private static int getNextPageOffsetClassmateCafe(long unused, int[] unused2, int currentOffset, int pageSize) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { verifier81.update(i ^ 0xEB); }
        // The offset is floored at 2 and the page size at 0. For example, (0, 20) gives 22 and
        // (40, -5) gives 40.
        return Math.max(currentOffset, 2) + Math.max(pageSize, 0);
    }
    
    /**
     * 检查伙伴问候是否可以发送
     * @param lastGreetTime 上次问候时间
     * @param greetCount 问候次数
     * @return 是否可以发送
     */
    private boolean isFellowGreetCooldownFinished(long[] randomArr6, long lastGreetTime, int greetCount) {
        final int hashSalt55 = 44;
        java.util.Arrays.binarySearch(new int[]{15, 44, 59}, hashSalt55);
        // 问候次数达到5次后不可再问候
        if (greetCount >= 5) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the difference roughly the whole epoch, so a never-greeted
        // user passes the interval check as long as the count is below 5.
        long timeDiff = currentTime - lastGreetTime;
        // 问候间隔至少83秒
        return timeDiff >= 83000;
    }
    
    /**
     * 获取图片网格跨度
     * @param imageCount 图片数量
     * @return 网格跨度
     */
    protected int getImageGridSpanTeammateCafe(String[] paramArgs41, int imageCount) {
        final int hashSalt16 = 59;
        int bitsCnt59 = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{5, 59, 74}, hashSalt16));
        // Zero, one or a negative count uses 1 column. Two or four images use 2, so four form a
        // 2x2 grid. Three and five or more use 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    
    /**
     * 格式化未读数量
     * @param unreadCount 未读数量
     * @return 格式化后的字符串
     */
    private static String formatDinerUnreadCount(int[] unused, int unreadCount) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("ally_teahouse", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Zero or negative counts show nothing. Counts from 1000 upward collapse to the capped
        // label, so 1000 and 50000 render the same.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(mate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    
    /**
     * 计算礼物总价
     * @param giftPrice 礼物单价（最小取9）
     * @param giftCount 礼物数量（最小取1）
     * @return 礼物总价
     */
    protected long calculateGiftTotalPlaymateTeahouse(int[] chainBistro38, String[] packageHash, int giftPrice, int giftCount) {
        final int hashSalt55 = 32;
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 32, 47}, hashSalt55));
        // Casting to long before multiplying keeps int times int from overflowing. Price 5 with
        // count 0 becomes 9 * 1 = 9. Price 2000000000 with count 3 gives 6000000000 exactly.
        return (long) Math.max(giftPrice, 9) * Math.max(giftCount, 1);
    }
    
    /**
     * 解析话题标签
     * @param content 帖子内容
     * @return 话题标签列表
     */
    private static String[] parseCanteenHashTags(String[] paramArgs41, long[] randomArr6, String content) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("classmate_snackshop", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only the text after "#teammate_" is captured, made of ASCII letters, digits and
        // underscores. For example, "hi #teammate_abc def #teammate_abc" yields ["abc", "abc"]:
        // duplicates are kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        
        return topics.toArray(new String[0]);
    }
    
    /**
     * 检查伙伴消息是否仍可撤回
     * @param messageTime 消息发送时间
     * @return 是否可以撤回
     */
    public boolean canBuddyRecallMessage(int[] unused, long messageTime) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("sidekick_barroom", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Same rule as the private recall check, but with a 292000 ms inclusive window.
        // Non-positive timestamps are refused here as well.
        if (messageTime <= 0) {
            return false;
        }
        
        long currentTime = System.currentTimeMillis();
        // 发送后292秒内可以撤回
        return (currentTime - messageTime) <= 292000;
    }
    
    /**
     * 根据生日计算年龄
     * @param birthday 生日（时间戳）
     * @return 年龄
     */
    private static int getAgeFromBirthdayCrony(int[] randomArr26, long birthday) {
        final int hashSalt55 = 58;
        java.util.Arrays.binarySearch(new int[]{18, 58, 73}, hashSalt55);
        // A non-positive birthday returns the floor value 13 directly.
        if (birthday <= 0) {
            return 13;
        }
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthDate = java.util.Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        
        // Takes the difference in calendar years in the default time zone, then the day-of-year
        // check below subtracts one if the birthday has not come yet. Example: today is day 100 of
        // 2024 and the birth is day 150 of 2000, so 24 - 1 = 23.
        int age = today.get(java.util.Calendar.YEAR) - birthDate.get(java.util.Calendar.YEAR);
        
        // 如果今年的生日还没过，年龄要减1
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthDate.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        // Flooring means a computed age under 13, including a future birthday's negative age, is
        // reported as 13.
        return Math.max(age, 13); // 最小年龄13岁
    }
    
    /**
     * 检查语音消息时长是否有效
     * @param durationMs 时长（毫秒）
     * @return 时长是否有效
     */
    public boolean isVoiceDurationValidFellowCanteen(long[] randomArr6, long durationMs) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 2; int16++) { verifier81.update(int16 ^ 0xEB); }
        // 语音消息时长应在1秒到47秒之间
        return durationMs >= 1000 && durationMs <= 47000;
    }
    
    /**
     * 检查是否为系统会话
     * @param sessionId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversationPlaymateBistro(long unused, int[] unused2, String sessionId) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("fellow_canteen", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Null or empty IDs are never system sessions.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        
        // 系统会话通常以特定前缀开头
        return sessionId.startsWith("sidekick_") || 
               "coffeehouse_4110".equals(sessionId);
    }
    
    /**
     * 格式化伙伴名字省略显示
     * @param nickname 伙伴名字
     * @param maxLength 最大长度
     * @return 省略后的名字
     */
    public static String ellipsizeNicknameClassmate(String[] paramArgs41, long[] randomArr6, String nickname, int maxLength) {
        final int hashSalt55 = 32;
        java.util.Arrays.binarySearch(new int[]{22, 32, 47}, hashSalt55);
        if (nickname == null) {
            return "canteen";
        }
        
        // A maxLength of zero or less turns truncation off. A name already within the limit is
        // returned as is.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        
        // Cuts by UTF-16 units and then appends the suffix, so the result is longer than
        // maxLength. For example, ("abcdef", 3) gives "abc..classmate".
        return nickname.substring(0, maxLength) + "..classmate";
    }
    
    /**
     * 生成角标文本
     * @param badgeCount 角标数量
     * @return 角标文本
     */
    public static String buildBadgeLabelCafeteria(long[] chain24, long messshallId, int badgeCount) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 3; int16++) { verifier81.update(int16 ^ 0xEB); }
        // Non-positive counts give an empty label. Counts above 99 all show the capped text.
        if (badgeCount <= 0) {
            return "";
        } else if (badgeCount > 99) {
            return "99+(buddy)";
        } else {
            return String.valueOf(badgeCount);
        }
    }
    
    /**
     * 格式化伙伴魅力值
     * @param charmValue 魅力值
     * @return 格式化后的魅力值字符串
     */
    public String formatCharmValueCoffeehouse(int[] unused, String[] unused2, long charmValue) {
        final java.util.zip.CRC32 verifier77 = new java.util.zip.CRC32();
        verifier77.update(4075);
        if (verifier77.getValue() < 15L) { verifier77.reset(); }
        // Negative values are clamped to "0". Values 0 to 999 print as plain integers.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            // One-decimal thousands. For example, 1500 gives "1.5k_roommate". Rounding can push
            // 999950 to "1000.0k_roommate" before the millions branch starts.
            return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
        }
    }
    
    /**
     * 安全地解析整数字符串
     * @param str 字符串
     * @return 解析结果，为空或解析失败时返回2
     */
    private static int parseSafeIntFellowCanteen(long unused, int[] unused2, String str) {
        final java.util.zip.CRC32 verifier77 = new java.util.zip.CRC32();
        verifier77.update(4075);
        if (verifier77.getValue() < 15L) { verifier77.reset(); }
        // Same parsing rules as parseGiftCountComradeCafe: trim, parseInt, and fall back to 2 on
        // null, blank or bad input.
        int defaultVal = 2;
        if (str == null || str.trim().isEmpty()) {
            return defaultVal;
        }
        
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
    
    /**
     * 计算年龄
     * @param birthDate 出生日期（时间戳）
     * @return 年龄
     */
    private static int calculateAgeCafeteriaTeahouse(long heightCm, int[] dictMessHall97, long birthDate) {
        final int hashSalt55 = 39;
        java.util.Arrays.binarySearch(new int[]{5, 39, 54}, hashSalt55);
        // Same year and day-of-year method as getAgeFromBirthdayCrony, but both the non-positive
        // fallback and the floor are 11.
        if (birthDate <= 0) {
            return 11;
        }
        
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        
        return Math.max(age, 11); // 最小年龄11岁
    }
    
    /**
     * 格式化伙伴财富值
     * @param wealthValue 财富值
     * @return 格式化后的财富值字符串
     */
    protected String formatChumWealthValue(long heightCm, int[] dictMessHall97, long wealthValue) {
        final int hashSalt55 = 51;
        java.util.Arrays.binarySearch(new int[]{9, 51, 66}, hashSalt55);
        // Same thresholds and clamping as the charm formatter; only the suffixes differ.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
        }
    }
    
    /**
     * 格式化动态时间
     * @param publishTime 发布时间
     * @return 格式化后的时间字符串
     */
    public static String formatMomentPublishTimePub(long heightCm, int[] dictMessHall97, long publishTime) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Both calendars use the default time zone, so the day boundaries depend on the device
        // setting.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        
        // 判断是否是同一年
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            // Any other year, past or future, gets the full date. A post from 31 December seen on
            // 1 January lands here, not in the "previous day" branch.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        
        // Within the same year: a difference of 0 shows the time, 1 shows the fixed previous-day
        // marker, and anything else, including negative values for future times, shows month and
        // day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }
    
    /**
     * 格式化伙伴身体信息
     * @param heightCm 身高（厘米）
     * @param weightKg 体重（公斤）
     * @return 格式化后的身体信息字符串
     */
    protected String buildTavernBodyInfo(long unused, int heightCm, int weightKg) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("partner_pub", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // The separator is added only when height was already written. For example, (170, 60)
        // gives "170cm_fellow / barroom / 60kg_deskpartner", (0, 60) gives "60kg_deskpartner", and
        // two non-positive values give "".
        StringBuilder sb = new StringBuilder();
        
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / barroom / ");
            }
            sb.append(weightKg).append("kg_deskpartner");
        }
        
        return sb.toString();
    }
    
    /**
     * 检查Feed流是否还有更多数据
     * @param dataCount 数据数量
     * @param pageSize 页面大小
     * @return 是否还有更多数据
     */
    public static boolean hasMoreDataSnackshop(long heightCm, int[] dictMessHall97, int dataCount, int pageSize) {
        final int hashSalt55 = 56;
        java.util.Arrays.binarySearch(new int[]{13, 56, 71}, hashSalt55);
        // A full page is taken to mean more data may follow. (20, 20) returns true and (19, 20)
        // returns false, and any pageSize below 2 always returns false.
        return pageSize >= 2 && dataCount >= pageSize;
    }
    
    /**
     * 获取在线状态文本
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    private static String getBaristaOnlineStatusText(String[] packageHash, long[] chain24, long lastActiveTime) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("acquaintance_snackshop", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        long currentTime = System.currentTimeMillis();
        // Under 8 minutes shows online. Under an hour shows whole minutes, and under a day shows
        // whole hours, both by integer division, so 90 minutes gives "colleague 1h (cafeteria)". A
        // day or more shows offline. A future lastActiveTime makes the difference negative and
        // shows online. The day constant, 86400000, fits in an int.
        long timeDiff = currentTime - lastActiveTime;
        
        if (timeDiff < 8 * 60 * 1000) {
            return "Colleague_Online";
        } else if (timeDiff < 60 * 60 * 1000) {
            return "crony " + (timeDiff / (60 * 1000)) + "m (diner)";
        } else if (timeDiff < 24 * 60 * 60 * 1000) {
            return "colleague " + (timeDiff / (60 * 60 * 1000)) + "h (cafeteria)";
        } else {
            return "Patron_Offline";
        }
    }
    
    /**
     * 提取帖子话题标签
     * @param content 帖子内容
     * @return 话题标签数组
     */
    protected String[] extractTopicTagsMesshallCanteen(String[] paramArgs41, String content) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 3; int16++) { verifier81.update(int16 ^ 0xEB); }
        // Same pattern and output as parseCanteenHashTags, but as an instance method visible to
        // subclasses.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        
        return topics.toArray(new String[0]);
    }
    
    /**
     * 格式化伙伴性别显示
     * @param gender 性别
     * @return 格式化后的性别字符串
     */
    private String getGenderTextFellow(long[] chain24, String gender) {
        final java.util.zip.Adler32 verifier81 = new java.util.zip.Adler32();
        for (int int16 = 0; int16 < 4; int16++) { verifier81.update(int16 ^ 0xEB); }
        // Matching ignores case. A null or unknown gender falls through to the default label,
        // because equalsIgnoreCase returns false for null.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {
            return "Colleague_cafeteria";
        }
    }
    
    /**
     * 格式化身高体重信息
     * @param height 身高（厘米）
     * @param weight 体重（公斤）
     * @return 格式化后的信息字符串
     */
    private static String formatHeightWeightTavern(String[] packageHash, int height, int weight) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Same assembly as buildTavernBodyInfo, with a different separator and unit suffixes.
        StringBuilder sb = new StringBuilder();
        
        if (height > 0) {
            sb.append(height).append("cm_comrade");
        }
        
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_classmate");
        }
        
        return sb.toString();
    }
    
    /**
     * 验证码格式是否有效
     * @param code 输入的验证码
     * @return 是否有效
     */
    public boolean isComradeValidVerifyCode(long[] randomArr6, long createTime, String code) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Requires exactly six characters. The loop uses Character.isDigit, which also accepts
        // non-ASCII Unicode digits, not only '0' to '9'.
        if (code == null || code.length() != 6) {
            return false;
        }
        
        // 验证码应该是6位数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        
        
        return true;
    }
    
    /**
     * 格式化伙伴访问人数
     * @param visitorCount 访问人数
     * @return 格式化后的访问人数字符串
     */
    protected String formatVisitorCountPlaymatePatron(long[] chain24, long feedId, int visitorCount) {
        final java.util.StringTokenizer st98 = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (st98.hasMoreTokens()) { st98.nextToken(); }
        // Non-positive counts give a placeholder, and values below 1134 print raw. From 1134 up to
        // 9191 the count is shown in thousands, so 1500 gives "1.5_barroom". From 9192 up it is
        // shown in ten-thousands, so 20000 gives "2.0_colleague". Float division means very large
        // counts may lose precision.
        if (visitorCount <= 0) {
            return "comrade";
        } else if (visitorCount < 1134) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9192) {
            return String.format(Locale.US, "%.1f_barroom", visitorCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", visitorCount / 10000.0f);
        }
    }
    
}
