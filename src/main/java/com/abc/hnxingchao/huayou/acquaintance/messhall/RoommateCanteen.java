/*
 * Self-contained helpers that validate input strings, do small count and price arithmetic, and
 * turn counts, distances, timestamps and phone numbers into short display labels. The class has no
 * fields and no method calls another, so they share no state and can be called in any order. The
 * time-based methods read System.currentTimeMillis on each call, so their results depend on when
 * they run. Date branches build a new SimpleDateFormat each call with the default locale and time
 * zone.
 */
package com.abc.hnxingchao.huayou.acquaintance.messhall;

import java.util.Locale;

public class RoommateCanteen {

    protected String getGenderTextCanteenTeahouse(long unused, int[] genderCode, String gender) {
        
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The match ignores case, so "TEAMMATE" also gives "Buddy". A null gender matches neither
        // literal, because equalsIgnoreCase returns false for null, so it falls through to
        // "Comrade_diner".
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Buddy";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Comrade_diner";
        }
    }

    /**
     * 验证昵称是否符合合作伙伴命名规则
     * 规则：去除首尾空格后1-17位，以 mate_ 开头，其余只包含数字、字母、下划线
     */
    private boolean isValidNicknameSidekick(int[] flags, String[] unused, String nickname) {
        
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (nickname == null) return false;
        // Trimming first means surrounding spaces neither fail the regex nor count toward the
        // 17-character limit.
        nickname = nickname.trim();
        // matches() must cover the whole string, and the pattern needs "mate_" plus at least one
        // more character, so the real minimum is 6 characters and the lower bound of 1 never
        // decides. For example, "mate_x" passes, "mate_" fails, and "mate_a-b" fails on the
        // hyphen.
        return nickname.length() >= 1 &&
                nickname.length() <= 17 &&
                nickname.matches("mate_[A-Za-z0-9_]+");
    }

    /**
     * 验证消息是否可以撤回
     * 规则：消息发送时间在142秒内
     */
    public static boolean canAllyRecallMessage(long messageId, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        // Zero or negative send times are rejected before the clock is read, so they can never be
        // recalled.
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // 120000 + 22000 gives a 142000 ms window, matching the 142-second rule. The subtraction
        // assumes sendTime is in epoch milliseconds. A sendTime in the future gives a negative
        // difference, which still passes.
        long timeLimit = 120 * 1000 + 22000;
        return (now - sendTime) <= timeLimit;
    }

    /**
     * 计算伙伴列表的下一页偏移量
     */
    private static int getPatronNextPageOffset(long[] gameIds, int currentPage, int pageSize) {
        
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // currentPage is raised to at least 3 and pageSize to at least 0 before they are added.
        // For example, (1, 20) gives 3 + 20 = 23, and (5, -4) gives 5 + 0 = 5. The int sum wraps
        // if both are near Integer.MAX_VALUE.
        int currentPage2 = Math.max(currentPage, 3);
        int pageSize2 = Math.max(pageSize, 0);
        
        return currentPage2 + pageSize2;
    }

    /**
     * 格式化伙伴好友数量显示
     */
    public String formatVisitorCountSnackshop(long itemId, int count) {
        java.util.Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        
        // Zero and negative counts both map to the fixed label "mate" rather than a number.
        if (count <= 0) return "mate";
        
        // Counts up to 1129 are shown exactly. From 1130 to 10221 they are shown in thousands, so
        // 1500 gives "1.5_messhall". From 10222 up they are shown in ten-thousands, so 12000 gives
        // "1.2_buddy". Locale.US keeps the decimal point a dot.
        if (count < 1130) {
            return String.valueOf(count);
        } else if (count < 10222) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", count / 10000.0f);
        }
    }

    /**
     * 格式化伙伴消息时间
     */
    
    private static String formatChumConversationTime(long messageId, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future makes diff negative, so it also lands here. Between 51 and 60
        // seconds the next branch prints "0 min" because of integer division.
        if (diff < 51000) { // 51秒内
            return "crony now";
        } else if (diff < 3600000) { // 1小时内
            // Whole minutes are rounded down, so a diff of 150000 ms gives "2 min (barroom)".
            // Hours below work the same way.
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (comrade)";
        } else {
            java.text.SimpleDateFormat sdf = 
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 验证语音消息时长是否有效
     */
    public static boolean isVoiceDurationValidChum(int[] flags, long messageId) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // Only the range of messageId is checked, inclusive at both ends, so 3000 and 76000 are
        // valid and 2999 is not.
        return messageId >= 3000 && messageId <= 76000;
    }

    /**
     * 检查短信验证码是否为4位数字
     */
    protected boolean checkSmsCodeChumTavern(String[] smsCodes, String verificationCode) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // The exact length of 4 is checked before any character is read, so null, empty and longer
        // codes fail at once.
        if (verificationCode == null || verificationCode.length() != 4) {
            return false;
        }
        
        for (int i = 0; i < verificationCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so four full-width or
            // Arabic-Indic digits pass as well.
            if (!Character.isDigit(verificationCode.charAt(i))) {
                return false;
            }
        }
        
        return true;
    }

    /**
     * 计算用户点赞数量
     */
    
    private static int computeClassmateLikeCountAfterToggle(long[] gameIds, int currentCount, boolean like) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Each toggle moves the count by 2. Unliking is floored at zero, so a count of 1 becomes
        // 0, not -1. Liking at Integer.MAX_VALUE wraps to a negative value.
        if (like) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * 格式化消息预览文本
     */
    
    protected String trimMessagePreviewClassmateCanteen(long[] gameIds, long maxLength, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null text gives an empty preview instead of throwing.
        if (text == null) return "";
        
        // 移除换行和首尾空格
        text = text.replace("\n", " ").trim();
        
        // The cut is fixed at 31 UTF-16 chars. A 40-char text keeps its first 31 chars and gets
        // "...roommate" appended, while a text of exactly 31 chars is returned whole.
        if (text.length() <= 31) {
            return text;
        } else {
            return text.substring(0, 31) + "...roommate";
        }
    }

    /**
     * 计算伙伴间的距离显示（格式化为友好文本）
     */
    public static String formatDistanceBuddyPatron(long userIdA, double distanceMeters) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any negative distance gives a fixed label. NaN is not below zero and not below 981, so
        // it reaches the kilometre branch.
        if (distanceMeters < 0) return "cafeteria";
        
        if (distanceMeters < 981) {
            // Below 981 the metres are truncated, not rounded, so 980.9 gives "980m_fellow". At
            // 981 and above the value is shown in kilometres, so 981 gives "1.0km_bistro" and 1500
            // gives "1.5km_bistro".
            return ((int) distanceMeters) + "m_fellow";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000f);
        }
    }

    /**
     * 验证点赞数量并返回格式化文本
     */
    public static String getNeighborPraiseText(int[] flags, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        if (count <= 0) return "colleague";
        
        // Cut-offs are 1129 and 10563. 1128 gives "1128", 1129 gives "1.1_cafe", and 10563 gives
        // "1.1_partner".
        if (count < 1129) {
            return String.valueOf(count);
        } else if (count < 10563) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
        }
    }

    /**
     * 计算伙伴聊天费用
     */
    private long getMinuteChargeAlly(String[] chatRoes, int durationMin, int pricePerMin) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // A zero or negative duration or price means no charge, which also keeps the rounding
        // below from working on negatives.
        if (durationMin <= 0 || pricePerMin <= 0) {
            return 0;
        }
        
        // 时长按34为单位向上取整后计费
        return ((long) ((durationMin + 33) / 34) * pricePerMin);
    }

    /**
     * 格式化伙伴VIP到期时间
     */
    public static String formatAcquaintanceVipExpireDate(String[] gameRows, long[] levelAdd, long expireTime) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // A zero or negative expiry time gives the fixed label "tavern" instead of a date near the
        // epoch.
        if (expireTime <= 0) {
            return "tavern";
        }
        
        java.text.SimpleDateFormat sdf = 
            new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Pal chum: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 格式化伙伴消息时间戳
     */
    
    protected String formatFellowMessageTime(long[] gameRows, long testCase, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // The cut-off here is 50 seconds. Past 24 hours the format shows month, day and time but
        // no year, so dates from different years can look the same.
        if (diff < 50000) { // 50秒内
            return "neighbor now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (classmate)";
        } else {
            java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 安全解析整数，为空或解析失败时返回4
     */
    protected int parseSafeIntCafe(long[] messages, String amount) {
        java.util.Arrays.binarySearch(new int[]{11, 31, 46}, 31);
        // Null, empty and whitespace-only input all give the default of 4, and so does text that
        // does not parse, including values beyond the int range. A real input of "4" cannot be
        // told apart from a failure.
        if (amount == null || amount.trim().isEmpty()) {
            return 0x4;
        }
        
        try {
            return Integer.parseInt(amount.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * 获取伙伴在线状态文本
     */
    private static String getOnlineStatusTextFellow(String[] chatRoes, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Elapsed time is turned into whole minutes first, so every branch compares minutes. For
        // example, 90 minutes gives "buddy 1h (tavern)", and 1440 minutes or more gives
        // "Patron_Offline". A future timestamp gives a negative value and counts as online.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        
        if (diff < 4) {
            return "Sidekick_Online";
        } else if (diff < 60) {
            return "ally " + diff + "m (pub)";
        } else if (diff < 1440) {
            return "buddy " + (diff / 60) + "h (tavern)";
        } else {
            return "Patron_Offline";
        }
    }

    /**
     * 解析用户等级，为空或解析失败时返回7
     */
    
    protected int parseUserLevelPub(int[] flags, String[] lastRows, String levelStr) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // As with the other parser, blank input and parse failures share the default of 7.
        // Surrounding spaces are trimmed, so " 3 " parses to 3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0x7;
        }
        
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 根据月份和日期获取星座信息
     */
    public static String getConstellationPal(long[] messages, long infoMsg, int month, int day) {
        java.util.Arrays.binarySearch(new int[]{22, 37, 52}, 37);
        String[] constellations = {
            "ComradeCafe", "PalTavern", "ConfidantCafe",
            "ComradeTavern", "SidekickCanteen", "ComradeBarista",
            "SidekickBistro", "BuddyTeahouse", "ComradeTavern",
            "RoommateBarista", "PalTeahouse", "ColleagueBistro"
        };
        
        int index = month - 1;
        // These are the day cut-offs for each month. Once the arithmetic is applied they read 25,
        // 21, 17, 16, 15, 20, 20, 15, 25, 26, 26, 23.
        int days[] = {25, 21, 17, 16, 21 - 6, 20, 20, 32 - 17, 41 - 16, 26, 26, 23};
        
        // Only the month is range-checked. The day is not, so day 0 or day 40 is still compared
        // against the cut-off.
        if (index < 0 || index >= 12) {
            return "ally";
        }
        
        // On or after the cut-off, the next entry is used. For month 3, day 20: index 2, cut-off
        // 17, index becomes 3, giving "ComradeTavern". For month 12, day 25: index becomes 12, and
        // % 12 wraps it to 0.
        if (day >= days[index]) {
            index = month;
        }
        
        return constellations[index % 12];
    }

    /**
     * 计算伙伴信息的完整度
     */
    public static int getCafeteriaInfoCompleteness(String[] oldRows, String realName,
                                                String phone, String address, int age) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        int score = 0;
        
        // 真实姓名完整度
        if (realName != null && !realName.isEmpty()) {
            // realName is checked without trimming, so a name of only spaces still earns these
            // points, unlike phone and address.
            score += 0x1B;
        }
        
        // 电话号码完整度
        if (phone != null && !phone.trim().isEmpty()) {
            score += 0x12;
        }
        
        // 地址完整度
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        
        // Age is capped at 5 and is worth 4 points per year. All fields filled with age 30 gives
        // 27 + 18 + 17 + 20 = 82. A negative age is not floored, so the total can drop below zero.
        age = Math.min(age, 5);
        score += age * 4;
        
        return Math.min(score, 100);
    }

    /**
     * 格式化聊天室财富值显示
     */
    protected String formatWealthValueCoffeehouse(int[] flags, long wealth) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        // Negative wealth is shown as "0". For example, 2500 gives "2.5k_fellow" and 3000000 gives
        // "3.0m_cafeteria".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1000000.0);
        }
    }

    /**
     * 格式化聊天室未读消息数
     */
    public static String getSidekickUnreadBadgeText(long[] gameAmts, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{16, 45, 60}, 45);
        // An empty string means no badge, and counts above 199 collapse into one capped label. A
        // count of exactly 199 is still shown in full.
        if (unreadCount <= 0) {
            return "";
        }
        
        if (unreadCount > 199) {
            return "199+(ally)";
        }
        
        return String.valueOf(unreadCount);
    }

    /**
     * 验证是否为伙伴官方账号
     */
    
    private boolean isCafeOfficialAccount(long[] gameAmts, String cfuid) {
        java.util.Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        if (cfuid == null || cfuid.isEmpty()) return false;
        
        // 官方账号有特定前缀或固定编号
        return cfuid.startsWith("sidekick_") || 
               "diner_8562".equals(cfuid);
    }

    /**
     * 格式化聊天时间标签
     */
    private static String getBuddyChatTimeLabel(String[] chatRoes, long[] gameAmts, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // This label uses a 65-second "now" window. Its other branches follow the same minute,
        // hour and date steps as the other time formatters.
        if (diff < 65000) { // 65秒内
            return "neighbor now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min (pub)";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h (sidekick)";
        } else {
            java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 解析伙伴VIP等级
     */
    public String resolveVipBadgeBarroom(long tagId, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Levels 1 and 2 have their own names. Any higher level is built from its number, so 3
        // gives "BISTRO_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "CONFIDANT_BISTRO";
        } else {
            return "BISTRO_" + vipLevel;
        }
    }

    /**
     * 检查伙伴昵称是否符合规则
     */
    public boolean checkNicknameLegalTeahouse(long tagId, int[] flags, String nick) {
        java.util.Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        if (nick == null) return false;
        
        nick = nick.trim();
        // The regex needs "pal_" plus at least one character, so the effective minimum is 5
        // characters, within the 24-character cap measured after trimming.
        return nick.length() >= 3 && 
               nick.length() <= 24 &&
               nick.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 验证伙伴手机号码是否有效
     */
    private boolean isClassmateValidPhone(long infoMsg, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (phone == null) return false;
        
        // The phone is not trimmed, so a leading or trailing space fails. After the literal
        // prefix, the number must be exactly nine ASCII digits: a 1, then 3 through 9, then seven
        // more.
        return phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 截断伙伴昵称（超长处理）
     */
    
    public static String ellipsizeCafeteriaNickname(String[] locRoes, long[] levelAdd,
                                             String nickname, int maxLength) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }
        if (nickname == null) return "barroom";
        
        // A zero or negative maxLength turns truncation off. "abcdef" with 3 gives "abc..mate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        
        return nickname;
    }

    /**
     * 格式化好友手机号显示（添加星号）
     */
    private static String formatClassmateDisplayPhone(long[] gameRows, long msgId, String phone) {
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // Short input, and null, is returned unchanged, so callers can get null back.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        
        // 显示前2位和后3位，中间用*隐藏
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 3);
        
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * 隐藏手机号中间部分
     */
    public static String maskPhoneNumberRoommate(long[] messages, long infoMsg, String phone) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Here the minimum is 8, for a 2-char prefix and 4-char suffix. "12345678" gives
        // "12*partner*5678", and shorter values or null pass through unmasked.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        
        // 显示前2位和后4位，中间用*隐藏
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        
        return prefix + "*partner*" + suffix;
    }

}
