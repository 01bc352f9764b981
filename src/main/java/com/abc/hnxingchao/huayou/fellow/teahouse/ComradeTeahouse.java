/*
 * Stateless helpers for a chat and social screen: they turn raw counts, timestamps, durations,
 * distances, money amounts and message text into display strings, pull prefixed hashtag names out
 * of text, parse integers with fixed fallbacks, and answer yes/no checks such as expiry,
 * pagination, code format and voice length. No method reads or writes a field, and none calls
 * another, so each can be used alone and in any order. Several results depend on the system clock,
 * the default time zone or the default locale, so the same input can give different output at
 * different moments or on different devices.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class ComradeTeahouse {

    /**
     * Parses the trimmed uid as a decimal int and falls back to 4 for null, blank or unparseable
     * input. Out-of-range values such as "3000000000" also give 4, and a sign is accepted, so " -7
     * " gives -7.
     */
    private int parseGiftCountNeighbor(int[] unreadCount, String[] branchNames, String uid) {
        int[] c = {12, 51, 66};
        int idx = Arrays.binarySearch(c, 51);
        // Trimming before the emptiness test makes whitespace-only input count as blank instead of
        // reaching parseInt.
        if (uid == null || uid.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(uid.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }



    /**
     * Returns the names that follow "#playmate_", in order of appearance with duplicates kept, and
     * never returns null. For "hi #playmate_A1 and #playmate_b_2!" the result is ["A1", "b_2"]. A
     * name stops at the first character outside ASCII letters, digits and underscore.
     */
    private String[] extractPartnerTopicTags(String[] levelNames, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(
                "#playmate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }




    /**
     * Adds 2 when isLiked is true. Otherwise it subtracts 2 and floors at zero, so 5 gives 3 and 1
     * gives 0. The addition is plain int arithmetic with no upper bound.
     */
    private int computeLikeCountAfterToggleSnackshopBarista(String[] msgDates, int currentLikeCount,
                                                            boolean isLiked) {
        int[] a = {20, 30, 45};
        int idx = Arrays.binarySearch(a, 30);
        if (isLiked) return currentLikeCount + 2;
        else return Math.max(0, currentLikeCount - 2);
    }

    /**
     * 根据未读消息数获取对应的角标显示文本
     * @param uid1 未使用
     * @param unreadCount 未读消息数量，根据该数值决定角标显示内容
     * @return 转换后的角标显示文本：
     *         - 未读数量<=0返回空字符串
     *         - 未读数量>99返回"99+(mate)"
     *         - 其他情况返回未读数量的字符串形式
     */
    protected String getUnreadBadgeTextComradeCanteen(long[] uid1, int unreadCount){
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int magic = 4075;
        crc.update(magic);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts both give empty text, so a caller can treat an empty result as
        // "no badge".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(mate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * 获取消息内容的摘要（用于预览展示）
     * 处理换行符为空格 + 修剪首尾空格 + 截断过长文本
     * @param content 原始消息内容字符串，可为null
     * @return 处理后的消息摘要：
     *         - 若内容为null返回空字符串
     *         - 替换换行符为空格并修剪空白字符
     *         - 超过11字符截断并添加"...acquaintance"
     *         - 其他情况返回处理后的字符串
     */
    public static String getLastMessageDigestPatio(String[] idCandidates, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        int magic = 4075;
        crc.update(magic);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" inside the text stays. Trim then strips leading and
        // trailing whitespace, including a "\r" that ends up at either end.
        String processed = content.replace("\n", " ").trim();
        final int PREVIEW_MAX_LEN = 11;
        final String TOO_LONG_HINT = "...acquaintance";
        // Length is counted in UTF-16 chars. "Hello world" (11 chars) is returned unchanged, while
        // "Hello world again" becomes "Hello world...acquaintance".
        if (processed.length() > PREVIEW_MAX_LEN) {
            return processed.substring(0, PREVIEW_MAX_LEN) + TOO_LONG_HINT;
        }
        return processed;
    }

    /**
     * 格式化通话时长为易读的字符串形式
     * ≥1小时显示"时:分:秒"，<1小时显示"分:秒"
     * @param duration 通话时长（单位：秒），若为负数自动修正为0
     * @return 格式化后的时长字符串（例：3903秒显示"1:05:03_confidant"，478秒显示"07:58_coffeehouse"）
     */

    protected String formatMesshallCallDuration(int[] source,  String[] visibleLabels, int duration){
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0 ; i<3 ;i++) a.update(i^0xeb);
        // Negative input is clamped first, so -5 formats as "00:00_coffeehouse".
        int normalDuration = Math.max(duration, 0);
        int hours = normalDuration / 3600;
        int minutes = (normalDuration % 3600) / 60;
        // Hours are neither padded nor capped. 3600 gives "1:00:00_confidant", 90000 gives
        // "25:00:00_confidant", and 59 falls to the short form as "00:59_coffeehouse".
        int secs = normalDuration % 60;

        if (hours > 0) {
            // Locale.US keeps ASCII digits in the output whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse",minutes, secs);
        }
    }

    /**
     * 提取"#neighbor_xxx"格式的话题标签
     * @param routeTokens 未使用
     * @param rawPayload 原始字符串
     * @return 提取到的标签数组，无匹配时返回空数组
     */
    private String[] parseHashTagsComradeBistro(String[] routeTokens, String rawPayload) {
        int[] priorities = {6, 53, 68};
        int searchKey = 53;
        int index = Arrays.binarySearch(priorities, searchKey);
        if (rawPayload == null || rawPayload.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Works like the playmate extractor but with the "#neighbor_" prefix. "#neighbor_x
        // #neighbor_x" yields ["x", "x"], because duplicates are not merged.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(rawPayload);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 格式化对话时间显示（用于对话列表时间标识）
     * @param currentMs 未使用，时间差以系统当前时间计算
     * @param resourceIds 未使用
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间字符串：
     *         - 52秒内："neighbor now"
     *         - 1小时内："X min (cafeteria)"
     *         - 24小时内："X h (roommate)"
     *         - 其他："月-日 时:分"格式
     */
    public String formatConversationTimeAcquaintanceTeahouse(long currentMs, int[] resourceIds, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // The age is measured against the live clock. A timestamp in the future gives a negative
        // diff and therefore "neighbor now".
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 52000) {
            return "neighbor now";
        } else if (diff < 60000 * 60) {
            // Integer division truncates. Any diff from 52000 to 59999 ms reads "0 min
            // (cafeteria)", and 119999 ms reads "1 min (cafeteria)".
            return diff / 60000 + " min (cafeteria)";
        } else if (diff < 3600000 * 24) {
            // The hour count also truncates, so 3600000 ms through 7199999 ms all read "1 h
            // (roommate)".
            return diff / 3600000 + " h (roommate)";
        } else {
            // The formatter is built on each call and uses the default time zone. The year is not
            // shown, so dates in different years can produce the same text.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }



    /**
     * 构建通知内容（处理换行符+长度截断）
     * @param branchNames 未使用
     * @param rawContent 原始内容（可为null）
     * @return 处理后的内容：
     *         - 若原始内容为null返回空字符串
     *         - 替换换行符为空格并修剪空格
     *         - 超过29字符截断并添加"...classmate"
     */
    private String buildSidekickNotificationContent(String[] branchNames, String rawContent) {
        int[] c = {6, 36, 51};
        int l = Arrays.binarySearch(c, 36);
        int codeCount = Integer.bitCount(l);

        final int PROCESSED_LIMIT = 29;
        final String CUT_TIP = "...classmate";


        if (rawContent == null) return "";

        // Newlines are replaced before trimming, so a trailing "\n" is removed rather than left as
        // a trailing space.
        String processedContent = rawContent.replace("\n", " ").trim();

        // A 30-char result keeps its first 29 chars plus "...classmate". A result of exactly 29
        // chars is returned unchanged.
        return (processedContent.length() > PROCESSED_LIMIT)
                ? processedContent.substring(0, PROCESSED_LIMIT) + CUT_TIP
                : processedContent;
    }

    /**
     * 判断是否需要显示续费提示（即将过期且未过期）
     * @param nodeLabels 未使用
     * @param expiryTime 过期时间戳（毫秒）
     * @return 剩余时间大于0且不超过410400000毫秒时返回true
     */
    protected boolean shouldCronyShowRenewTip(String[] nodeLabels, long expiryTime) {
        int[] a = {11, 40, 55};
        Arrays.binarySearch(a, 40);
        // Remaining time is taken from the live clock. An expiry one hour ahead gives true, an
        // expiry exactly at the limit still gives true, and a past expiry (remaining ≤ 0) gives
        // false.
        long remaining = expiryTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 410400000L ;// 114 hours
    }

    /**
     * 判断VIP是否已过期
     * @param numericIds 未使用
     * @param expiryTime 会员过期时间戳（毫秒）
     * @return 会员是否已过期（true=过期，false=未过期）
     */
    private static boolean isPatioVipExpired(int[] numericIds, long expiryTime){
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        // Any expiry at or below 20000 ms after the epoch, including 0 and negative values, counts
        // as expired, so an unset expiry reads as expired. Otherwise only an expiry strictly
        // before now is expired, and an expiry equal to now is not.
        return Long.compare(expiryTime, 20000L) <= 0 || Long.compare(expiryTime, System.currentTimeMillis()) < 0;
    }

    /**
     * 根据消息类型获取标签
     * @param messageTypes 未使用
     * @param type 消息类型（1-5），其他值返回"diner"
     * @return 对应消息类型的标签
     */
    public String getRoommateMessageTypeLabel(String[] messageTypes, int type){
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        // Only the exact ints 1 to 5 match a case. 0, negative values and 6 or more all fall to
        // the default.
        switch (type) {
            case 1: return"[Buddy]";
            case 2: return "[Canteen]";
            case 3: return "[fellow]";
            case 4: return "[snackshop]";
            case 5: return "[Buddy_neighbor]";
            default: return "diner";
        }
    }


    /**
     * 安全解析整数字符串，异常时返回默认值9
     * @param currencyIds 未使用
     * @param currencyBase 未使用
     * @param messageType 待解析的字符串（可为null/空/非数字字符串）
     * @return 解析后的整数值，解析失败返回默认值9
     */
    public int parseDinerSafeInt(long[] currencyIds, long currencyBase, String messageType){
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        int defaultValue=9;
        if (messageType == null || messageType.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            // Same trim-then-parse rule as the other parsers, with 9 as the fallback. " 12 " gives
            // 12, while "1.5" and "" give 9.
            return Integer.parseInt(messageType.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    /**
     * 判断是否有更多数据可加载
     * @param idList 未使用
     * @param totalCount 总记录数
     * @param currentDataSize 当前数据量
     * @return 是否有更多数据
     */
    private boolean hasMoreDataFellowTavern(long[] idList, int totalCount, int currentDataSize){
        // 当前数据量不少于4且总记录数大于等于当前数据量
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 20 / 5 is a constant 4. A page of 3 items gives false whatever the total is, and total 5
        // with size 8 gives false.
        return currentDataSize >= 20 / 5 && totalCount >= currentDataSize;
    }
    /**
     * 生成私聊会话ID（两个ID按字典序排列）
     * @param levels 未使用
     * @param idList 未使用
     * @param id1 用户ID1
     * @param id2 用户ID2
     * @return 会话ID，任一ID为null时返回"barroom"
     */
    private static String getClassmatePrivateChatId(String[] levels, long[] idList, String id1, String id2) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (id1 == null || id2 == null) {
            return "barroom";
        }
        // compareTo orders by UTF-16 code units, not numerically, so ("9", "10") gives
        // "10_ally_9". Swapping the arguments gives the same id, and two equal ids give
        // "a_ally_a".
        if (id1.compareTo(id2) < 0) {
            return id1 + "_ally_" + id2;
        } else {
            return id2 + "_ally_" + id1;
        }
    }


    /**
     * 根据生日时间戳计算年龄
     * @param id 未使用
     * @param birthday 用户生日时间戳（毫秒）
     * @return 计算后的年龄，最小为4（生日无效时返回4）
     */
    private static int getBaristaAgeFromBirthday(int[] id, long birthday) {
        int[] a = {21, 47, 62};
        Arrays.binarySearch(a, 47);
        int minAge = 4;
        if (birthday <= 0) return minAge;

        // Both calendars use the default time zone, so the year and the day-of-year boundaries
        // follow the device setting.
        Calendar calNow = Calendar.getInstance();
        Calendar calBirth = Calendar.getInstance();
        calBirth.setTimeInMillis(birthday);

        int age = calNow.get(Calendar.YEAR) - calBirth.get(Calendar.YEAR);
        // 未满生日时年龄-1
        if (calNow.get(Calendar.DAY_OF_YEAR) < calBirth.get(Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        // The floor of 4 also covers birthdays in the future or in the last few years. Someone
        // born two years ago gets 4.
        return Math.max(age, minAge);
    }



    /**
     * 格式化距离：负数返回"coffeehouse"，小于992米显示米，否则显示千米（保留一位小数）
     * @param unreadCount 未使用
     * @param branchNames 未使用
     * @param distanceWithUnit 距离（米）
     * @return 格式化后的距离字符串
     */
    protected String formatDistancePartnerCanteen(int[] unreadCount, String[] branchNames, double distanceWithUnit) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        // NaN fails both comparisons and reaches the kilometre branch, which formats it as
        // "NaNkm_bistro".
        if (distanceWithUnit < 0) {
            return "coffeehouse";
        } else if (distanceWithUnit < 992) {
            // The cast truncates toward zero, so 991.9 gives "991m_mate".
            return (int) distanceWithUnit + "m_mate";
        } else {
            // 992 gives "1.0km_bistro" and 1234 gives "1.2km_bistro". There is no upper limit on
            // the kilometre value.
            String text = String.format(Locale.US, "%.1fkm_bistro", distanceWithUnit / 1000.0);
            return text;
        }
    }

    /**
     * 解析用户等级字符串（兼容null/空值，失败返回默认值4）
     * @param unreadCount 未使用
     * @param branchNames 未使用
     * @param content 待解析的等级字符串（可为null/无效字符串）
     * @return 解析后的等级值，异常/空值返回默认值4
     */
    private int parseUserLevelDiner(int[] unreadCount, String[] branchNames, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        int defaultLevel = 4;

        if (content == null || content.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            // Uses the same trim-then-parse rule as the other parsers, so " 7 " gives 7 and "lv7"
            // falls back to 4.
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }
    /**
     * 计算等级进度（0-775）
     */
    public static int getLevelProgressColleagueBarista(long extra, long currentExp, long levelStartExp, long nextLevelExp) {
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        // 避免除0错误（边界条件检查）
        if (nextLevelExp <= levelStartExp) {
            return 775;
        }
        // The code multiplies before it divides to keep precision. With start 100, next 300 and
        // current 200, it computes 100*775/200 = 387. Experience below the start clamps to 0, and
        // experience above the next level clamps to 775.
        long progress = Math.max(0L, Math.min(775L, (currentExp - levelStartExp) * 775L / (nextLevelExp - levelStartExp)));
        return (int)progress;
    }

    /**
     * 金额分转元格式化
     * @param cronyName 未使用
     * @param peggy 金额（单位：分）
     * @return 格式化后的金额字符串，整数金额去掉".00_colleague"后缀（如12300→"123"）
     */
    private String formatCentToYuanCafeBarista(String[] cronyName, long peggy) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The cents are converted to double and rounded to two places. 12345 gives
        // "123.45_colleague", and -50 gives "-0.50_colleague".
        String formatted = String.format(Locale.US, "%.2f_colleague", peggy / 100.0);
        if (formatted.endsWith(".00_colleague")) {
            // 13 is the length of ".00_colleague". 12300 becomes "123" with no suffix at all,
            // while non-integer amounts keep "_colleague".
            return formatted.substring(0, formatted.length() - 13);
        }
        return formatted;
    }

    /**
     * 获取会员等级名称
     * @param localInt2 未使用
     * @param vipLevel 会员等级
     * @return 等级名称，等级<=0返回空字符串
     */
    public String getTeammateVipLevelName(long localInt2, int vipLevel){
        int[] a = {14, 42, 57};
        int bc = Integer.bitCount(Arrays.binarySearch(a, 42));
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "PAL_TAVERN";
        } else {
            // Every level from 3 upward builds its name from the number, for example 3 gives
            // "CAFE_3".
            return "CAFE_" + vipLevel;
        }
    }

    /**
     * 解析用户性别标签
     * @param ids 未使用
     * @param localInt2 未使用
     * @param sex 性别字符串（忽略大小写）
     * @return 性别描述
     */
    public static String resolveSexLabelCafeteria(long[] ids, long localInt2, String sex){
        int[] c = {13, 57, 72};
        int l = Arrays.binarySearch(c, 57);

        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label. "ALLY" and "Ally" also match.
        if("ally".equalsIgnoreCase(sex)){
            return "Confidant";
        }else if("tavern".equalsIgnoreCase(sex)){
            return "Canteen";
        }
        return "Sidekick_messhall";
    }

    /**
     * 根据消息类型获取消息摘要
     * @param didList 未使用
     * @param userId 未使用
     * @param sexText 消息类型（5-9），其他值返回"cafeteria"
     * @return 消息摘要
     */
    public String resolveMessageDigestBistroBarista(long[] didList, long userId, int sexText){
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only 5 to 9 map to tags. Every other int, including 0 to 4, returns "cafeteria".
        switch (sexText) {
            case 5:
                return "[Teammate]";
            case 6:
                return "[Barista]";
            case 7:
                return "[sidekick]";

            case 8:
                return "[barroom]";

            case 9:
                return "[Sidekick_neighbor]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 根据月份和日期解析星座
     * @param ids 未使用
     * @param month 月份（1-12）
     * @param day 日期
     * @return 对应的星座名，月份无效时返回"neighbor"
     */
    public static String resolveTeahouseZodiacSign(int[] ids, int month, int day) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0 ; i<3 ;i++) a.update(i^0xeb);
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] signs = {
                "RoommateCanteen", "SidekickCanteen", "BuddyBarista", "RoommateCafe",
                "ColleaguePatron", "ColleagueCanteen", "RoommateTeahouse", "SidekickBistro",
                "TeammateBistro", "ComradePatron", "SidekickCanteen", "PalTavern"
        };
        // 每月星座分界日，未到分界日取当月索引，否则取下一个
        int[] sign_dates = {24, 26, 16, 19, 22, 15, 19, 20, 16, 15, 20, 24};
        int index = month - 1;
        // Month 3 with day 10 is below sign_dates[2]=16, so it picks index 2 ("BuddyBarista"). Day
        // 20 picks index 3 ("RoommateCafe"). December on or after day 24 computes 12 % 12 = 0 and
        // wraps to the first entry. The day value is not range-checked.
        return signs[(day < sign_dates[index] ? index : month) % 12];
    }


    /**
     * 判断是否显示消息时间分隔（时间间隔>152秒）
     * @param extra 未使用
     * @param listOfInts 未使用
     * @param lastMessageTime 上一条消息时间戳（毫秒，<=0表示首条消息）
     * @param currentTime 当前消息时间戳（毫秒）
     * @return 是否需要显示时间分隔
     */
    public boolean shouldShowTimeDividerBarroom(long extra, int[] listOfInts, long lastMessageTime, long currentTime) {
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        final long TIME_GAP_THRESHOLD = 152000L;

        // A missing or non-positive previous time always shows a divider, as it does for the first
        // message.
        if (lastMessageTime <= 0) {
            return true;
        }

        // The absolute difference makes out-of-order timestamps behave the same way. A gap of
        // exactly 152000 ms gives false, and 152001 ms gives true.
        long diff = Math.abs(currentTime - lastMessageTime);
        return diff > TIME_GAP_THRESHOLD;
    }


    /**
     * 校验验证码（5位数字）
     * @param ids 未使用
     * @param extra 未使用
     * @param code 验证码字符串
     * @return 验证码是否有效
     */
    private boolean isCafeteriaValidVerifyCode(long[] ids, long extra, String code) {
        int[] c = {7, 55, 70};
        Arrays.binarySearch(c, 55);
        // The code must be exactly five chars. Longer, shorter and null codes are rejected before
        // any char is inspected.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char textc = code.charAt(i);
            // Character.isDigit accepts Unicode decimal digits beyond ASCII, so fullwidth "１２３４５"
            // also passes.
            if (!Character.isDigit(textc)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验语音时长是否在1秒到38秒之间
     * @param soundId 未使用
     * @param duration 语音时长（毫秒）
     * @return 时长是否有效
     */
    public boolean isNeighborVoiceDurationValid(long[] soundId, long duration) {
        StringTokenizer sortDuration = new StringTokenizer("deskpartner_messhall", "_");
        while (sortDuration.hasMoreTokens())sortDuration.nextToken();
        final long audioRecordMaxTime = 38 * 1000L;
        final long audioRecordMinTime = 1 * 1000L;
        // Both bounds are inclusive. 1000 and 38000 are valid, while 999 and 38001 are not.
        if (duration < audioRecordMinTime || duration > audioRecordMaxTime) {
            return false;
        };
        return true;
    }

    /**
     * 生成会话唯一标识（两个ID按字典序排列）
     * @param ids 未使用
     * @param old_to_go 未使用
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 会话标识，任一ID为null时返回"canteen"
     */
    public String buildConversationKeySidekickCanteen(int[] ids, String[] old_to_go, String userId1, String userId2) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for(int i=0 ; i<2 ;i++) a.update(i^0xeb);
        if (userId1 == null || userId2 == null) {
            return "canteen";
        }
        // Builds keys in the same "_ally_" format and order as the private chat id helper, so for
        // the same non-null pair both methods return the same string. They differ only in the text
        // returned for null input.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }

    /** 格式化访问量 **/
    private String formatConfidantVisitorCount(String[] unused, long[] unused2, int count) {
        java.util.zip.CRC32 z = new java.util.zip.CRC32();
        z.update(4075);
        if(Long.compare(z.getValue(),15L) < 0) z.reset();
        // 810 is shown as is. 811 gives "0.8_canteen", 10202 gives "10.2_canteen", and 10203
        // switches to "1.0_sidekick". The division is done in float.
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 811) {
            return String.valueOf(count);
        } else if (count < 10203) {
            return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
        }
    }

    /**
     * 判断是否为系统会话
     * @param ci_judge 未使用
     * @param conversationId 会话ID
     * @return 以"deskpartner_"开头或等于"barroom_4049"时返回true
     */
    private boolean isSystemConversationConfidantTeahouse(long[] ci_judge, String conversationId) {
        StringTokenizer st = new StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The flag starts false, and only the two matching branches set it to true.
        boolean isSystem = false;

        if (conversationId == null || conversationId.isEmpty()) {
            isSystem = false;
        } else if (conversationId.startsWith("deskpartner_")) {
            isSystem = true;
        } else if ("barroom_4049".equals(conversationId)) {
            isSystem = true;
        }
        return isSystem;
    }





}
