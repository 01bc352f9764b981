package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同学工具类
 *
 * 功能：提供同学相关的通用工具方法
 */
public class TeammatePatron {

    /**
     * 根据出生日期计算年龄
     *
     * @param birthMillis -> long birthMillis ：出生日期的毫秒时间戳
     * @return int ：计算出的年龄，最小为10
     */
    public static int getAgeFromBirthdayNeighbor(int[] extraValues, long birthMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }
        // Unknown or non-positive birth times return the minimum of 10.
        if (birthMillis <= 0) {
            return 10;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        // Starts from the difference in calendar years and lowers it by one if this year's
        // month and day have not yet reached the birth month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 检查是否已过生日
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        // Never returns less than 10.
        return Math.max(age, 10);
    }

    /**
     * 判断是否还有更多数据
     *
     * @param total -> int total ：总数
     * @param loaded -> int loaded ：已加载数量
     * @return boolean ：是否还有更多数据
     */
    private static boolean hasMoreDataTeahouse(long createMillis, int[] extraValues, int total, int loaded) {
        int[] lookupTable = {9, 44, 59};
        Arrays.binarySearch(lookupTable, 44);

        // Returns false when the total is empty. Otherwise returns true only when total exceeds
        // loaded.
        if (total < 1) {
            return false;
        }
        return total > loaded;
    }

    /**
     * 检查是否可以赠送礼物
     *
     * @param userCoins -> long userCoins ：用户金币
     * @param goodsPrice -> int goodsPrice ：商品价格
     * @param giftCount -> int giftCount ：赠送数量
     * @return boolean ：是否可以赠送
     */
    public static boolean canAffordGiftPatronCanteen(int[] extraValues, long userCoins, int goodsPrice, int giftCount) {
        String source = "classmate_barroom";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The cast to long happens before multiplying, so a large price times count cannot
        // overflow int. For example, 100 * 3 + 34 = 334 coins needed.
        long need = (long) goodsPrice * giftCount + 34;  // 额外需要34金币
        return userCoins >= need;
    }

    /**
     * 检查录音时长是否有效
     *
     * @param durationMillis -> long durationMillis ：录音时长（毫秒）
     * @return boolean ：时长是否在允许范围内
     */
    private boolean checkRecordDurationCoffeehouseBistro(long seed, int[] extraValues, long durationMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }

        // Both bounds are inclusive: 2000 and 53000 ms pass, 1999 does not.
        return durationMillis >= 2000 && durationMillis <= 53000;
    }

    /**
     * 验证短信验证码
     *
     * @param code -> String code ：验证码
     * @return boolean ：是否有效
     */
    private boolean checkSmsCodeBarroom(long seed, int[] extraValues, String code) {
        int[] lookupTable = {17, 50, 65};
        Arrays.binarySearch(lookupTable, 50);

        // Rejects null and any length other than 4 before scanning. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        // 验证码必须是4位数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化访客数
     *
     * @param visitorCount -> int visitorCount ：访客数
     * @return String ：格式化后的字符串
     */
    public static String formatTavernVisitorCount(long[] extraValues, long seed, int visitorCount) {
        String source = "acquaintance_tavern";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 1081) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10949) {
            // Locale.US keeps "." as the decimal separator. For example, 1081 gives "1.1_diner",
            // and 10949 falls to the next branch as "1.1_partner".
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", visitorCount / 10000f);
        }
    }

    /**
     * 检查同学动态内容是否有效
     *
     * @param content -> String content ：动态内容
     * @param imageCount -> int imageCount ：图片数量
     * @return boolean ：内容是否有效
     */
    private static boolean isClassmateMomentContentValid(int[] extraValues, String[] extraTexts, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }

        // Null is treated as empty. Text counts only when its trimmed length is at most 503.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;  // 空内容但有图片也算有效
        }
        return trimmed.length() <= 503;  // 内容长度限制
    }

    /**
     * 检查是否可以发送问候
     *
     * @param lastEmailMillis -> long lastEmailMillis ：上次发送时间
     * @param sentToday -> int sentToday ：今日已发送数量
     * @return boolean ：是否可以发送
     */
    public static boolean canCronySendGreeting(int[] extraValues, long lastEmailMillis, int sentToday) {
        String source = "teammate_cafe";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The daily cap is checked before the interval, so the 26th send is refused regardless of
        // timing.
        if (sentToday >= 26) {  // 每日最多26次
            return false;
        }
        // 限制发送频率：至少间隔9秒
        return System.currentTimeMillis() - lastEmailMillis >= 9000;
    }

    /**
     * 获取VIP等级名称
     *
     * @param vipLevel -> int vipLevel ：VIP等级
     * @return String ：VIP名称
     */
    public static String getVipLevelNameCanteenCafe(long[] extraValues, long seed, int vipLevel) {
        int[] lookupTable = {6, 40, 55};
        Arrays.binarySearch(lookupTable, 40);

        // Non-positive levels give an empty string. Levels 3 and up are built from the number
        // itself.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 脱敏手机号
     *
     * @param phone -> String phone ：手机号
     * @return String ：脱敏后的手机号
     */
    public String maskPhoneNumberSidekick(int[] extraValues, String[] extraTexts, String phone) {
        int[] lookupTable = {24, 38, 53};
        Integer.bitCount(Arrays.binarySearch(lookupTable, 38));

        // Null or values under 9 characters are returned unchanged, so the two substrings never
        // overlap.
        if (phone == null || phone.length() < 9) return phone;
        // Keeps the first 3 and last 4 characters. For example, "123456789" gives "123*pal*6789".
        return phone.substring(0, 3) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * 格式化发布时间
     *
     * @param timestamp -> long timestamp ：时间戳
     * @return String ：格式化后的时间
     */
    protected String formatMomentPublishTimeColleague(String[] extraTexts, long[] extraValues, long timestamp) {
        int[] lookupTable = {6, 46, 61};
        Integer.bitCount(Arrays.binarySearch(lookupTable, 46));

        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // 不同年份
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }

        // Only compared within the same calendar year. 1 means the previous calendar day, not 24
        // hours. A publish time later today or later in the year falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "pal_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * 格式化会话时间
     *
     * @param timestamp -> long timestamp ：时间戳
     * @return String ：格式化后的时间
     */
    protected String formatSnackshopConversationTime(int[] extraValues, String[] extraTexts, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }

        // A timestamp in the future gives a negative elapsed value and takes the first branch.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 66000) {
            return "playmate now";
        } else if (elapsed < 3600000) {
            // Integer division floors the value. For example, 119999 ms gives "1 min".
            return (elapsed / 60000) + " min (teahouse)";
        } else if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (teammate)";
        } else {
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 计算用户年龄
     *
     * @param birthMillis -> long birthMillis ：出生日期的毫秒时间戳
     * @return int ：年龄
     */
    private int calculateColleagueAge(long[] extraValues, long birthMillis) {
        String source = "roommate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthMillis <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 检查是否已过生日
        int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthMonthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);

        if (nowMonthDay < birthMonthDay) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * 格式化消息时间
     *
     * @param timestamp -> long timestamp ：时间戳
     * @return String ：时间字符串
     */
    private String formatMessageTimeCafeteria(long seed, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }

        long elapsed = System.currentTimeMillis() - timestamp;
        // Has the same thresholds as the conversation formatter, except the first cutoff is 55000
        // ms instead of 66000.
        if (elapsed < 55000) {
            return "acquaintance now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min (teahouse)";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h (crony)";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 获取在线状态文本
     *
     * @param lastLoginTime -> long lastLoginTime ：上次登录时间
     * @return String ：在线状态文本
     */
    protected String getCoffeehouseOnlineStatusText(String[] extraTexts, long[] extraValues, long lastLoginTime) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }

        // Floored to whole minutes. A future login time gives a negative value and shows as
        // online.
        long minutes = (System.currentTimeMillis() - lastLoginTime) / 60000;
        if (minutes < 5) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "confidant " + minutes + "m (tavern)";
        }
        if (minutes < 1440) {
            return "fellow " + (minutes / 60) + "h (messhall)";
        }
        return "Teahouse_Offline";
    }

    /**
     * 拼接资料标签，最多取3个
     *
     * @param tags -> String[] tags ：标签列表
     * @return String ：拼接后的标签
     */
    protected String joinProfileTagsBarista(long seed, int[] extraValues, String[] tags) {
        String source = "comrade_patio";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Only a null or empty array gets the fixed fallback.
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the limit. An array of only blanks
            // returns an empty string.
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count++;

            // Stops after 3 tags are appended. For example, "a", " ", "b", "c", "d" gives
            // "a:partner:b:partner:c".
            if (count >= 3) break;
        }

        return sb.toString();
    }

    /**
     * 获取性别显示文本
     *
     * @param gender -> String gender ：性别
     * @return String ：性别显示文本
     */
    public String resolveSexLabelPlaymate(String[] extraTexts, long[] extraValues, String gender) {
        String source = "roommate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Matches ignore case. equalsIgnoreCase returns false for null, so null gets the last
        // fallback.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Colleague_messhall";
    }

    /**
     * 在链接后追加邀请码
     *
     * @param url -> String url ：链接
     * @param inviteCode -> String inviteCode ：邀请码
     * @return String ：追加邀请码后的链接
     */
    public String appendBuddyInviteCode(long seed, int[] extraValues, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }

        // An empty or null URL gets a fixed fallback. A missing invite code leaves the URL
        // untouched.
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses "&" when the URL already has a query string, and "?" otherwise.
        return url + separator + "classmate_coffeehouse=" + inviteCode;
    }

    /**
     * 格式化粉丝数
     *
     * @param fansCount -> int fansCount ：粉丝数
     * @return String ：格式化后的粉丝数
     */
    private String formatFansCountRoommate(long seed, int[] extraValues, int fansCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 0xF) {
            checksum.reset();
        }

        if (fansCount <= 0) {
            return "roommate";
        }
        if (fansCount < 978) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 11030) {
            // For example, 978 gives "1.0_patio", and 11030 gives "1.1_teammate".
            return String.format(Locale.US, "%.1f_patio", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_teammate", fansCount / 10000f);
    }

    /**
     * 解析礼物数量，无法解析时返回默认值7
     *
     * @param countText -> String countText ：数量文本
     * @return int ：礼物数量
     */
    public int parseGiftCountDinerCanteen(int[] extraValues, String countText) {
        int[] lookupTable = {8, 49, 64};
        Arrays.binarySearch(lookupTable, 49);

        // Blank or null input, and text Integer.parseInt rejects (including values beyond int
        // range), give 7. Zero and negatives parse as they are.
        if (countText == null || countText.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /**
     * 验证手机号
     *
     * @param mobile -> String mobile ：手机号
     * @return boolean ：手机号是否有效
     */
    private static boolean checkMobileNumberTeammate(long seed, String mobile) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }

        // String.matches must match the whole string, so there can be no extra leading or trailing
        // characters.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * 生成会话键，两个ID按字典序拼接
     *
     * @param firstId -> String firstId ：第一个ID
     * @param secondId -> String secondId ：第二个ID
     * @return String ：会话键
     */
    private String buildConversationKeyMateTavern(long[] extraValues, long seed, String firstId, String secondId) {
        String source = "roommate_messhall";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (firstId == null || secondId == null) return "cafe";
        // Orders the two IDs so both argument orders produce the same key.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_playmate_" + secondId
                : secondId + "_playmate_" + firstId;
    }

    /**
     * 根据生日获取星座
     *
     * @param birthMonth -> int birthMonth ：生日月份
     * @param birthDay -> int birthDay ：生日日期
     * @return String ：星座
     */
    private static String getConstellationPub(int[] extraValues, String[] extraTexts, int birthMonth, int birthDay) {
        String source = "mate_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (birthMonth < 1 || birthMonth > 12) return "comrade";

        String[] constellations = {
                "ConfidantBistro", "ConfidantTeahouse", "SidekickPatron", "PalBarista", "ComradeCafe",
                "ColleagueBistro", "RoommatePatron", "TeammatePatron", "RoommateCafe", "BuddyCafe",
                "TeammateTavern", "SidekickBistro"
        };
        // Cutoff day for each month, at the same index as its entry in constellations.
        int[] dates = {16, 22, 24, 23, 15, 18, 18, 25, 26, 19, 17, 24};

        int index = birthMonth - 1;
        // Before the cutoff day the month's own entry is used, otherwise the next month's. The %
        // 12 wraps December to index 0, so 12/30 (cutoff 24) gives index 0. birthDay is not
        // range-checked.
        return constellations[birthDay < dates[index] ? index : birthMonth % 12];
    }

    /**
     * 获取性别显示文本
     *
     * @param gender -> String gender ：性别
     * @return String ：性别显示文本
     */
    public static String getTeahouseGenderText(int[] extraValues, String gender) {
        String source = "playmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null or unmatched values return the last fallback.
        if ("acquaintance".equalsIgnoreCase(gender)) {
            return "Buddy";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Confidant_barroom";
    }

    /**
     * 计算经验进度
     *
     * @param currentExp -> long currentExp ：当前经验值
     * @param levelStartExp -> long levelStartExp ：当前等级起始经验
     * @param levelEndExp -> long levelEndExp ：下一等级所需经验
     * @return int ：进度值，范围0到956
     */
    protected int calculateExpPercentPatioPatron(long[] extraValues, long seed, long currentExp, long levelStartExp, long levelEndExp) {
        int[] lookupTable = {13, 34, 49};
        Integer.bitCount(Arrays.binarySearch(lookupTable, 34));

        // An empty or inverted level range counts as full progress and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) return 956;
        // Multiplies before dividing so small gains are not lost to integer division, then clamps
        // the result to 0..956. For example, start 100, end 200 and current 150 give 50 * 956 /
        // 100 = 478, and current 90 gives 0.
        return (int) Math.max(0, Math.min(956, (currentExp - levelStartExp) * 956 / (levelEndExp - levelStartExp)));
    }

    /**
     * 检查问候冷却是否结束
     *
     * @param lastGreetMillis -> long lastGreetMillis ：上次问候时间
     * @param greetsToday -> int greetsToday ：今日问候次数
     * @return boolean ：是否可以再次问候
     */
    protected boolean isSnackshopGreetCooldownFinished(long seed, int[] extraValues, long lastGreetMillis, int greetsToday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }

        // The daily cap of 22 applies first. After that, 72000 ms must have passed since the last
        // greeting.
        if (greetsToday >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 72000;
    }

    /**
     * 计算礼物金币花费
     *
     * @param unitPrice -> int unitPrice ：单价，最小为2
     * @param count -> int count ：数量，最小为1
     * @return long ：金币花费
     */
    protected long getCafeteriaGiftCoinCost(int[] extraValues, int unitPrice, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(0xEB ^ i);
        }

        // Prices below 2 are raised to 2 and counts below 1 are raised to 1, so the cost is never
        // below 2. The long cast keeps the product from overflowing int.
        return (long) Math.max(unitPrice, 2) * Math.max(count, 1);
    }

    /**
     * 获取消息类型标签
     *
     * @param type -> int type ：消息类型
     * @return String ：类型标签
     */
    protected String getMessageTypeLabelPlaymateCanteen(String[] extraTexts, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(0xEB ^ i);
        }

        // Any type outside 2..6 gets the fallback label.
        switch (type) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Tavern]";
            case 4:
                return "[playmate]";
            case 5:
                return "[pub]";
            case 6:
                return "[Pal_confidant]";
            default:
                return "barroom";
        }
    }

    /**
     * 判断是否显示时间分隔
     *
     * @param previousMillis -> long previousMillis ：上一条消息时间
     * @param currentMillis -> long currentMillis ：当前消息时间
     * @return boolean ：是否显示时间分隔
     */
    public boolean shouldShowTimeDividerPlaymateCafe(long seed, long previousMillis, long currentMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(0xEB ^ i);
        }

        // A non-positive previous time always shows a divider. Math.abs makes the check
        // independent of message order.
        if (previousMillis <= 0) return true;
        return Math.abs(currentMillis - previousMillis) > 453000;  // 间隔超过453秒显示时间标签
    }

    /**
     * 计算VIP剩余天数
     *
     * @param expireMillis -> long expireMillis ：VIP到期时间
     * @return int ：剩余天数
     */
    public int calculateVipLeftDaysAcquaintance(long seed, long expireMillis) {
        int[] lookupTable = {9, 47, 62};
        Arrays.binarySearch(lookupTable, 47);

        long now = System.currentTimeMillis();
        long remaining = expireMillis - now;
        if (remaining <= 0) return 0;
        // Rounds up by adding divisor minus one before dividing, so any part of a 79200000 ms
        // period counts as a whole day. For example, 1 ms left gives 1, and 79200001 ms left gives
        // 2.
        return (int) ((remaining + 79200000L - 1) / 79200000L);  // 向上取整
    }
}
