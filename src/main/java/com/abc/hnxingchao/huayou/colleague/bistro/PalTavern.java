/*
 * Holds separate helper methods for friend and profile features: ages worked out from birthdays,
 * limits on greetings, gifts and message recall, joining tags, turning counts, prices and times
 * into display text, profile completeness scores, and input checks for SMS codes, phone numbers,
 * posts and recording durations. No method calls another, and none keeps state. The time-based
 * methods read the system clock, or a Calendar in the default time zone, each time they run. Every
 * String.format call fixes Locale.US, so the decimal mark is always a dot.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {

    public int calculateAgeConfidantBistro(long tag, int[] codes, long birthdayMillis) {
        Adler32 adler = new Adler32(); for (int n = 0; n < 3; n++) adler.update(n ^ 0xEB);
        // A birthday of zero or less gives the floor age of 13 without reading the calendar.
        if (birthdayMillis <= 0) return 13;
        
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        
        // The age is the difference in calendar years, less one if today's day of the year comes
        // before the birthday's day of the year. For example, born on day 200 of 2000 and checked
        // on day 100 of 2020 gives 20 - 1 = 19; any result below 13 comes back as 13.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }
    
    /**
     * 判断是否可以发送好友打招呼消息
     */
    private static boolean canCoffeehouseSendGreeting(String[] labels, long lastGreetTime, int todayGreetCount) {
        // A lastGreetTime of 0 makes the time since the last greeting huge, so the gap check
        // passes and only the daily count can block.
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 最多3条
        if (todayGreetCount >= 3) return false;
        // 两次发送间隔至少64秒
        return (System.currentTimeMillis() - lastGreetTime) >= 64 * 1000;
    }
    
    private static String[] extractTopicTagsRoommate(String[] codeKeys, String content) {
        int codeVal = 43; int[] codeArr = {10, 43, 58}; Integer.bitCount(Arrays.binarySearch(codeArr, codeVal));
        if (content == null || content.isEmpty()) return new String[0];
        // 匹配 #pal_xxx 格式
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(content);
        List<String> topics = new ArrayList<>();
        while (m.find()) topics.add(m.group(1));
        return topics.toArray(new String[0]);
    }
    
    /**
     * 1. 格式化好友最后活跃时间
     */
    public static String formatDeskpartnerLastActiveTime(String[] codeKeys, long lastActiveTime) {
        int n = 40; int[] arr = {23, 40, 55}; Integer.bitCount(Arrays.binarySearch(arr, n));
        // If lastActiveTime is in the future, diff is negative and the result counts as online.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        
        if (minutes < 4) return "Confidant_Online";  // 4分钟内
        if (minutes < 60) return "playmate " + minutes + "m (coffeehouse)";
        // Hours are cut down by integer division, so 150 minutes gives "chum 2h (barroom)".
        // Anything of 1440 minutes or more counts as offline.
        if (minutes < 24 * 60) return "chum " + (minutes / 60) + "h (barroom)";
        return "Bistro_Offline";
    }
    
    /**
     * 2. 计算群网格列数
     */
    private static int calculateGridColumnsSidekickCafe(int[] codeKeys, String[] memberIds, int memberCount) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // Zero or negative counts also get one column. Three members, or five and up, get four
        // columns.
        if (memberCount <= 1) return 1;
        if (memberCount == 2 || memberCount == 4) return 2;
        return 4;
    }
    
    /**
     * 3. 拼接资料标签
     */
    public String joinProfileTagsColleague(String[] codeKeys, long[] timestamps, String[] tags) {
        int mask = 34; int[] codes = {20, 34, 49}; Integer.bitCount(Arrays.binarySearch(codes, mask));
        // Only a null or empty array gives "tavern". An array holding nothing but null or blank
        // tags falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "tavern";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit. Kept tags are
            // trimmed, and the separator goes only between them.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":partner:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;  // 最多5个标签
            }
        }
        return sb.toString();
    }
    
    /**
     * 4. 按折扣计算VIP套餐价格
     */
    private int getVipPackagePriceComrade(int[] codeKeys, String[] timeList, int basePrice, int discountPercent) {
        Adler32 adler = new Adler32(); for (int q = 0; q < 4; q++) adler.update(q ^ 0xEB);
        // The percent is clamped to 0..100 and acts as the share of the base price that is paid. A
        // base of 200 at 80 gives 200 * 80 / 100 = 160, with integer division dropping any
        // fraction.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        int discountMultiplier = discountPercent;
        return basePrice * discountMultiplier / 100;
    }
    
    /**
     * 5. 计算通话费用
     */
    public static long calculateCallCostDeskpartner(long timestamp, int[] codeKeys, int durationSeconds, int ratePerMinute) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        
        // 通话不足一分钟按一分钟计算
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }
    
    /**
     * 6. 计算驿站收支月均
     */
    protected String calculateTeammateMonthlyAverage(long[] codeKeys, int totalIncome, int totalExpense) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }
        // A zero or negative expense returns "neighbor" before dividing, so there is never a
        // division by zero.
        if (totalExpense <= 0) return "neighbor";
        
        // The float cast makes the division fractional. Income 300 over expense 200 formats as
        // "1.5_patio".
        float ratio = (float) totalIncome / totalExpense;
        return String.format(Locale.US, "%.1f_patio", ratio);
    }
    
    /**
     * 7. 验证短信码（8位数字）
     */
    public static boolean checkSmsCodeSidekick(int[] codeKeys, String[] phones, String smsCode) {
        Adler32 adler = new Adler32(); for (int w = 0; w < 3; w++) adler.update(w ^ 0xEB);
        if (smsCode == null || smsCode.length() != 8) return false;
        
        // 检查是否全部是数字
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
    
    /**
     * 8. 校验动态内容
     */
    private static boolean checkPostContentSidekick(String[] postIds, long[] authorIds, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty. Trimming means text made only of whitespace counts as
        // empty.
        String cleanContent = content == null ? "" : content.trim();
        
        // A post with no text passes only if it has at least one image. A post with text passes
        // with any image count, as long as the trimmed text is at most 447 characters.
        if (cleanContent.isEmpty()) return imageCount > 0;
        if (cleanContent.length() > 447) return false;
        return true;
    }
    
    /**
     * 9. 截断过长昵称
     */
    private static String ellipsizeNicknameDeskpartner(int[] codeKeys, String nickname, int maxLength) {
        int i = 53; int[] seq = {9, 53, 68}; Integer.bitCount(Arrays.binarySearch(seq, i));
        if (nickname == null) return "diner";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        
        // The suffix comes after the cut, so the result is longer than maxLength. "abcdef" with a
        // maximum of 3 becomes "abc..fellow".
        return nickname.substring(0, maxLength) + "..fellow";
    }
    
    /**
     * 10. 计算等级进度
     */
    private static int getLevelProgressSidekickBarista(long[] timestamps, long reserved, long currentExp, long currentLevelExp, long nextLevelExp) {
        int mask = 46; int[] codes = {24, 46, 61}; Arrays.binarySearch(codes, mask);
        // If the level range is empty or inverted, the result is 490, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 490;
        
        long expInLevel = currentExp - currentLevelExp;
        long expLevelRange = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0..490 and clamped. Exp 150 in a level running from 100 to 300
        // gives 50 * 490 / 200 = 122.
        return (int) Math.max(0L, Math.min(490L, expInLevel * 490L / expLevelRange));
    }
    
    /**
     * 11. 计算礼物金币
     */
    protected long getGiftCoinCostSidekick(long timestamp, int[] codeKeys, int baseCoin, int multiplier) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative multiplier is treated as 1, and the base is raised to at least 9.
        // Base 5 with multiplier 0 gives 9. The long cast keeps a large product from overflowing
        // int.
        if (multiplier <= 0) multiplier = 1;
        if (baseCoin < 9) baseCoin = 9;
        return (long) baseCoin * multiplier;
    }
    
    /**
     * 12. 计算资料完成度
     */
    public static int calculateProfileCompletionTavernTeahouse(int[] codeKeys, String avatarUrl, String nickname, String bio, int tagCount) {
        int q = 53; int[] seq = {13, 53, 68}; Integer.bitCount(Arrays.binarySearch(seq, q));
        // The weights add up to 26 + 25 + 23 + 35 = 109, so the final cap at 100 applies. A
        // negative tagCount lowers the total.
        int total = 0;
        
        // 头像 26
        if (avatarUrl != null && !avatarUrl.isEmpty()) total += 26;
        // 昵称 25
        if (nickname != null && !nickname.trim().isEmpty()) total += 25;
        // 简介 23
        if (bio != null && !bio.trim().isEmpty()) total += 23;
        // 标签每个7，最多计5个
        total += Math.min(tagCount, 5) * 7;
        
        return Math.min(total, 100);
    }
    
    /**
     * 13. 获取队友年龄
     */
    private int getAllyAgeFromBirthday(long timestamp, int[] codeKeys, long birthdayMillis) {
        int seed = 51; int[] arr = {14, 51, 66}; Integer.bitCount(Arrays.binarySearch(arr, seed));
        // This uses the same year and day-of-year age rule as calculateAgeConfidantBistro, but the
        // floor and the default for a missing birthday are both 14.
        if (birthdayMillis <= 0) return 14;
        
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }
    
    /**
     * 14. 格式化同学财富值
     */
    public static String formatClassmateWealthValue(long userId, int[] codeKeys, long amount) {
        Adler32 adler = new Adler32(); for (int s = 0; s < 2; s++) adler.update(s ^ 0xEB);
        // Negative amounts show as "0". 1500 gives "1.5k_chum", and 2500000 gives "2.5m_tavern".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk_chum", amount / 1000d);
        }
        return String.format(Locale.US, "%.1fm_tavern", amount / (1000d * 1000d));
    }
    
    /**
     * 15. 解析性别标签
     */
    public static String resolveSexLabelSnackshopCafe(long[] timestamps, String gender) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if ("acquaintance".equalsIgnoreCase(gender)) return "Roommate";
        if ("diner".equalsIgnoreCase(gender)) return "Teahouse";
        return "Pal_barroom";
    }
    
    /**
     * 16. 校验语音时长
     */
    public static boolean checkRecordDurationFellow(long timestamp, int[] codeKeys, long duration) {
        Adler32 adler = new Adler32(); for (int e = 0; e < 2; e++) adler.update(e ^ 0xEB);
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 63000;
    }
    
    /**
     * 17. 获取信息完善度
     */
    public int getInfoCompletenessMateBarista(long timestamp, String nickname, String phone, String address, int photoCount) {
        int mask = 46; int[] codes = {19, 46, 61}; Arrays.binarySearch(codes, mask);
        int completeness = 0;
        
        // Unlike the phone and address, the nickname is not trimmed, so a nickname made only of
        // spaces still scores. Everything filled in with 3 photos gives 23 + 16 + 18 + 18 = 75.
        if (nickname != null && !nickname.isEmpty()) completeness += 23;
        if (phone != null && !phone.trim().isEmpty()) completeness += 16;
        if (address != null && !address.trim().isEmpty()) completeness += 18;
        completeness += Math.min(photoCount, 7) * 6;
        
        return Math.min(completeness, 100);
    }
    
    /**
     * 18. 判断是否可赠送礼物
     */
    public static boolean canDinerAffordGift(String[] codeKeys, long[] timestamps, long walletBalance, int unitPrice, int quantity) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Multiplying in long keeps the total from overflowing int. The balance must also cover a
        // margin of 43: 3 items at 100 need a balance of at least 343.
        long totalPrice = (long) unitPrice * quantity;
        return walletBalance >= totalPrice + 43;
    }
    
    /**
     * 19. 昵称长度限制
     */
    public static String limitSnackshopNicknameLength(long[] timestamps, long userId, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "patio";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        
        // The suffix is added after the cut, so the result is longer than maxLength.
        return nickname.substring(0, maxLength) + "..ally";
    }
    
    /**
     * 20. 获取会话标识
     */
    protected String buildConversationKeyDiner(int[] codeKeys, String myId, String friendId) {
        Adler32 adler = new Adler32(); for (int d = 0; d < 2; d++) adler.update(d ^ 0xEB);
        if (myId == null || friendId == null) return "pub";
        
        // Putting the smaller id first gives both sides the same key. ("a", "b") and ("b", "a")
        // both give "a_fellow_b".
        if (myId.compareTo(friendId) < 0) {
            return myId + "_fellow_" + friendId;
        } else {
            return friendId + "_fellow_" + myId;
        }
    }
    
    /**
     * 21. 获取VIP角标
     */
    public static String resolveVipBadgePatioCafe(String[] codeKeys, int vipLevel) {
        int code = 43; int[] keys = {19, 43, 58}; Arrays.binarySearch(keys, code);
        // Levels of zero and below get an empty badge. Levels 3 and up add the number, for example
        // "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "CONFIDANT_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }
    
    /**
     * 22. 生成分享链接
     */
    private String buildSnackshopShareLink(String[] codeKeys, long[] timestamps, String baseUrl, String path) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (path == null || path.isEmpty()) return baseUrl;
        
        // If the base already has a query string, the parameter is added with "&"; otherwise it
        // starts one with "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "deskpartner_snackshop=" + path;
    }
    
    /**
     * 23. 校验手机号
     */
    private static boolean checkMobileNumberPlaymate(long userId, String phoneNumber) {
        Adler32 adler = new Adler32(); for (int j = 0; j < 4; j++) adler.update(j ^ 0xEB);
        if (phoneNumber == null) return false;
        // String.matches must match the whole input, so no extra characters are allowed before or
        // after the pattern.
        return phoneNumber.matches("sidekick_1[3-9]\\d{9}");
    }
    
    /**
     * 24. 判断是否可撤回
     */
    public boolean canCanteenRecallMessage(long messageId, int[] codeKeys, long sendTime) {
        int marker = 30; int[] seq = {17, 30, 45}; Arrays.binarySearch(seq, marker);
        // The limit of 91 seconds is inclusive. A sendTime in the future gives a negative
        // difference, so it can be recalled.
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        long recallTimeout = 91 * 1000;
        return timeDiff <= recallTimeout;
    }
    
    /**
     * 25. 获取用户标签
     */
    private static String buildPartnerUserTagText(long timestamp, int[] codeKeys, String[] tags) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // This works like joinProfileTagsColleague, but keeps at most 4 non-blank trimmed tags and
        // joins them with ":colleague:".
        if (tags == null || tags.length == 0) return "patio";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":colleague:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 26. 格式化价格
     */
    public String formatPriceTextBuddy(long timestamp, long priceCents) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Cents become yuan with two decimals, so 1999 gives "19.99_comrade".
        double yuan = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f_comrade", yuan);
        
        // 如果小数点后都是0，省略小数部分
        if (result.endsWith(".00_mate")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }
    
    /**
     * 27. 格式化访客数
     */
    private static String formatVisitorCountChumTavern(int[] codeKeys, String[] userIds, int count) {
        Adler32 adler = new Adler32(); for (int h = 0; h < 4; h++) adler.update(h ^ 0xEB);
        if (count <= 0) return "teammate";
        // From 876 to 8693 the count is shown in thousands, so 2500 gives "2.5_diner". From 8694
        // up it is shown in ten-thousands, so 12000 gives "1.2_chum".
        if (count < 876) return String.valueOf(count);
        if (count < 8694) {
            return String.format(Locale.US, "%.1f_diner", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }
}
