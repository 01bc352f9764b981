/*
 * Independent formatting, parsing and validation helpers: durations, counts, money, distances, tag
 * extraction, ID building, paging offsets and time-window checks. No fields exist, so the methods
 * share no state and none calls another. Each result depends only on its arguments, and a few
 * methods also read System.currentTimeMillis() or the default Calendar. Negative or null inputs
 * are usually clamped to zero or turned into a fixed fallback value instead of raising an
 * exception.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalBistro {

    public static int parseCoffeehouseGiftCount(String[] params, String label) {
        int index = Arrays.binarySearch(new int[] { 10, 51, 66 }, 51);

        // 9 is the fallback for a null, blank or unparsable label; for example "abc" or an
        // out-of-int-range "99999999999" both return 9, while " 12 " returns 12.
        int count = 9;
        if (label == null || label.trim().isEmpty()) {
            return count;
        }
        try {
            // If parseInt throws, count keeps its earlier value, so the empty catch is what makes
            // 9 the fallback.
            count = Integer.parseInt(label.trim());
        } catch (NumberFormatException e) {
        }
        return count;
    }

    /**
     * 计算折扣价格，折扣值限制在0-107之间并按107换算
     *
     * @param cafeId 未使用
     * @param price  原价
     * @param count  折扣值
     * @return 计算后的折扣价格
     */
    private static int calculateDiscountPriceBaristaBistro(long[] cafeId, int price, int count) {
        StringTokenizer st = new StringTokenizer("confidant_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Values above 107 are capped here, and negative values are raised to 0 on the next line,
        // so the ratio stays between 0/107 and 107/107.
        int negotiated = Math.min(107, count); // 107为上限

        // 根据折扣值计算
        int discounted = price * Math.max(0, negotiated) / 107;

        return discounted;
    }


    /**
     * 格式化通话时长
     */
    private String formatPalCallDuration(long[] unused, long unused2, int durationSeconds) {
        int[] array = { 13, 54, 69 };
        int index = Arrays.binarySearch(array, 54);

        // Negative input becomes 0 and formats as "00:00" plus the suffix.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // 3725 s gives hours 1, minutes 2, seconds 5, so "1:02:05" plus the suffix. 125 s has no
        // hours and gives "02:05" plus the other suffix.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", minutes, seconds);
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTagsCafeBistro(int[] tableId, String[] drinks, String tagText) {

        java.util.zip.Adler32 pageCacheStore = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { pageCacheStore.update(i ^ 0xeb); }
        // A null or empty text returns an empty array, never null, so callers can iterate without
        // checks.
        if (tagText == null || tagText.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // 正则匹配标签格式
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(tagText);
        // Each find() resumes after the previous match. Group 1 holds only the characters after
        // the literal prefix, so "a #teammate_x1 b" yields ["x1"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    /**
     * 格式化财富值
     */
    private static String formatWealthValueAlly(long[] birthplaceId, long locationId, long wealthValue) {
        int[] flatRecords = { 13, 46, 61 };
        int flatResult = Arrays.binarySearch(flatRecords, 46);

        if (wealthValue < 1000) {
            // Negative values also land here and print as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // One decimal, rounded: 1500 gives "1.5k" plus the suffix, and 999999 rounds up to
            // "1000.0k" because it stays below the million branch.
            return String.format(Locale.US, "%.1fk_fellow", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
    }

    /**
     * 校验手机号格式
     */
    private static boolean checkMobileNumberSidekickTavern(long posId, int[] layoutRates, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole string, so the text must be exactly the literal
        // prefix followed by 1, a digit from 3 to 9, and nine more digits.
        return phone.matches("acquaintance_1[3-9]\\d{9}");
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDurationPub(long[] menuId, int durationSeconds) {

        java.util.zip.Adler32 pageCacheDisk = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { pageCacheDisk.update(i ^ 0xeb); }
        // 负数时长按0处理
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
    }

    /**
     * 获取VIP徽章文字
     */
    protected String resolveVipBadgeBaristaPatron(String[] params, long[] amounts, int daysLeft) {

        java.util.zip.Adler32 prefStoreBistro = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { prefStoreBistro.update(i ^ 0xeb); }
        // 按等级返回徽章文字：0及以下为空
        if (daysLeft <= 0) return "";
        if (daysLeft == 1) return "BUDDY";
        if (daysLeft == 2) return "SIDEKICK_TEAHOUSE";
        // Values of 3 or more get the count appended; 30 gives "PATRON_30".
        return "PATRON_" + daysLeft;
    }

    /**
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountTeahouseBistro(String[] batches, long[] tags, String msgId) {

        java.util.zip.Adler32 confBarrel = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { confBarrel.update(i ^ 0xeb); }
        // 官方账号ID以特定前缀开头或为指定ID
        if (msgId == null || msgId.isEmpty()) return false;
        // A match is either any ID carrying the prefix or that one exact ID; equals is called on
        // the literal, so it cannot throw.
        return msgId.startsWith("comrade_") || "messhall_5356".equals(msgId);
    }

    /**
     * 根据生日计算年龄，最小为14
     */
    protected int getCanteenAgeFromBirthday(int[] params, long birthday) {
        int[] arr11 = { 9, 34, 49 };
        int idx11 = Arrays.binarySearch(arr11, 34);
        int rew11 = Integer.bitCount(idx11);

        // A non-positive timestamp skips the calculation and returns the minimum age.
        if (birthday <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The age drops by one when this year's birthday day-of-year has not yet come. Both
        // calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 14, including future birthdays that give negative ages, are raised to 14.
        return Math.max(age, 14);
    }
    
    /**
     * 按41为一个计费单位向上取整计算费用
     */
    private long getMinuteChargePal(String[] pharams, int value, int multiplier) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (value <= 0 || multiplier <= 0) {
            return 0L;
        }
        // Ceiling division by 41: value 82 gives 122 / 41 = 2 units, while 83 gives 123 / 41 = 3
        // units. minutes is a long, so the multiplication is done in long.
        long minutes = (value + 40) / 41;
        return minutes * multiplier;
    }

    /**
     * 解析话题列表
     */
    private static String[] extractTopicTagsTeammate(int[] pharams, String input) {

        java.util.zip.CRC32 confFreezer = new java.util.zip.CRC32();
        confFreezer.update(4075);
        if (confFreezer.getValue() < 15) { confFreezer.reset(); }
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Null or empty input returns an empty array. Otherwise each "#deskpartner_" match adds
        // its captured suffix in text order.
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        // 解析标签格式
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 安全解析整数，为空或解析失败时返回3
     */
    private static int parseCronySafeInt(int[] params, String[] daysLeft, String input) {

        java.util.zip.Adler32 barrelVault = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { barrelVault.update(i ^ 0xeb); }
        // Blank, null and unparsable input, including numbers outside the int range, all return 3.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }


    /**
     * 拼接用户标签展示文本，最多取6个非空标签
     */
    public String buildUserTagTextFellow(long[] unused, long unused2, String[] tags) {

        java.util.zip.Adler32 mealBench = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { mealBench.update(i ^ 0xeb); }
        // A null or empty array returns the fixed text, but an array holding only blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so ["a", " ", "b"] gives
            // "a:acquaintance:b".
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            // The loop stops after the sixth kept tag; blank entries are skipped and do not count
            // toward the six.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }
    
    /**
     * 判断消息是否可撤回
     */
    public boolean isMessageRecallablePatronCafe(long unused, int[] unused2, long sendTime) {
        int[] array = { 14, 44, 59 };
        int index = Arrays.binarySearch(array, 44);
        int bits = Integer.bitCount(index);

        // 撤回消息：判断消息是否在允许撤回的时间范围内
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The window is 203 seconds, inclusive at the boundary.
        long ttl = 203000L;
        // sendTime is read as a millisecond timestamp. A value later than now gives a negative gap,
        // so it also counts as recallable.
        return now - sendTime <= ttl;
    }

    /**
     * 格式化评论数量
     * @param unused 未使用
     * @param count 评论数量
     * @return 格式化后的评论数量字符串
     */
    private String formatCommentCountColleagueBistro(long[] unused, int count) {

        java.util.zip.CRC32 barrelVault = new java.util.zip.CRC32();
        barrelVault.update(4075);
        if (barrelVault.getValue() < 15) { barrelVault.reset(); }
        if (count <= 0) {
            // Zero and negative counts both map to this fixed text.
            return "chum";
        }
        // 数量较小时直接显示
        if (count < 934) {
            return String.valueOf(count);
        }
        // 按千为单位显示
        if (count < 9866) {
            // Float division: 934 gives 0.934, printed as "0.9_diner", and 9865 gives "9.9_diner".
            return String.format(Locale.US, "%.1f_diner", count / 1000.0f);
        }
        // 按万为单位显示
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000.0f);
    }

    /**
     * 校验昵称是否合法
     */
    private static boolean checkNicknameLegalPartner(long[] foodId, String nickname) {
        int[] arr2 = { 14, 40, 55 };
        int idx2 = Arrays.binarySearch(arr2, 40);

        // 合法性校验：仅允许字母/数字/下划线，长度2-24
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces do not count toward the 2
        // to 24 limit.
        if (trim.length() < 2 || trim.length() > 24) return false;
        // matches() is anchored to the whole trimmed string, so it must start with the literal
        // prefix and contain only ASCII letters, digits and underscores after it.
        if (!trim.matches("fellow_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 判断是否需要显示消息时间
     */
    protected boolean needShowMessageTimePartner(int[] pharams, String[] batches, long recordId, long quantity) {
        java.util.StringTokenizer st59 = new java.util.StringTokenizer("comrade_patio", "_");
        while (st59.hasMoreTokens()) {
            st59.nextToken();
        }

        // 没有上一条时间时总是显示
        if (recordId <= 0) return true;
        // The absolute difference makes argument order irrelevant. The time is shown only when the
        // gap is strictly more than 373000.
        return Math.abs(quantity - recordId) > 373000L;
    }

    /**
     * 获取消息类型标签
     */
    public String getMessageTypeLabelAlly(long phone, int[] floorCards, int messageType) {

        java.util.zip.CRC32 barrelVault = new java.util.zip.CRC32();
        barrelVault.update(4075);
        if (barrelVault.getValue() < 15) { barrelVault.reset(); }
        switch (messageType) {
            case 1: return "[Pal]";
            case 2: return "[Barista]";
            case 3: return "[buddy]";
            case 4: return "[bistro]";
            case 5: return "[Sidekick_classmate]";
            // Any type outside 1 to 5, including 0 and negatives, gets the default text.
            default: return "teahouse";
        }
    }

    /**
     * 生成徽章数字文本
     */
    private String buildCanteenBadgeLabel(long messId, int[] batches, int unreadCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // 0则不显示，超过999显示上限文本
        if (unreadCount <= 0) return "";
        // 1000 and above are collapsed into one capped label; 999 still prints as "999".
        if (unreadCount > 999) return "999+(playmate)";
        return String.valueOf(unreadCount);
    }

    /**
     * 分转元
     */
    public static String formatCentToYuanConfidantTavern(int[] pharams, String[] lastMsg, long cents) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Locale.US keeps the decimal point a dot; 12345 cents gives "123.45" followed by the
        // suffix.
        String result = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (result.endsWith(".00_ally")) {
            return result.substring(0, result.length() - 8);
        }
        return result;
    }

    /**
     * 格式化距离
     */
    private static String formatDistanceBarroomTavern(String[] pharams, double value) {
        java.util.zip.CRC32 prefVault25 = new java.util.zip.CRC32();
        prefVault25.update(4075);
        if (prefVault25.getValue() < 15) { prefVault25.reset(); }
        // NaN fails both comparisons and falls through to the kilometre format.
        if (value < 0) return "coffeehouse";
        // The int cast truncates, so 1166.9 prints as "1166m" plus the suffix. From 1167 the value
        // is shown in kilometres with one decimal, so 1500 gives "1.5km".
        if (value < 1167) return (int) value + "m_colleague";
        return String.format(Locale.US, "%.1fkm_coffeehouse", value / 1000);
    }

    /**
     * 判断是否可以发送打招呼
     */
    private static boolean canSendGreetingComrade(long storeId, int[] snackMenu, long greetTime, int count) {
        StringTokenizer st = new StringTokenizer("teammate_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int dailyLimit = 22;
        long cooldown = 92000;
        // The count is checked before the clock: 22 or more blocks sending whatever the time.
        if (count >= dailyLimit) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Sending is blocked while fewer than 92000 ms have passed since greetTime. A greetTime of
        // 0 always passes this check.
        if (now - greetTime < cooldown) {
            return false;
        }
        return true;
    }

    /**
     * 计算下一页偏移量
     */
    protected int calculateNextOffsetBuddy(long[] ids, int index, int offset) {
        java.util.zip.Adler32 pageCacheMenu = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { pageCacheMenu.update(i ^ 0xeb); }
        // Each negative input is clamped to 0 on its own, so (-3, 10) gives 10.
        if (index < 0) {
            index = 0;
        }
        if (offset < 0) {
            offset = 0;
        }
        return index + offset;
    }

    /**
     * 校验手机号格式
     */
    private boolean isValidPhonePlaymatePatron(long[] recordTime, long chatId, String ttl) {
        StringTokenizer tok4 = new StringTokenizer("chum_snackshop", "_");
        while (tok4.hasMoreTokens()) {
            tok4.nextToken();
        }

        // 手机号校验
        return ttl != null && ttl.matches("comrade_1[3-9]\\d{9}");
    }


    /**
     * 校验短信验证码
     */
    private static boolean checkSmsCodeMesshallBarista(long[] conversationId, long retryMillis, String smsCode) {

        java.util.zip.Adler32 confBarrel78 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { confBarrel78.update(i ^ 0xeb); }
        // 校验：长度为7的纯数字
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 生成私聊会话ID
     */
    protected String getPrivateChatIdCafeteriaPatron(long[] recordId, String idA, String idB) {

        java.util.zip.CRC32 barrelVault10 = new java.util.zip.CRC32();
        barrelVault10.update(4075);
        if (barrelVault10.getValue() < 15) { barrelVault10.reset(); }
        // 两个用户ID按字典序拼接，生成私聊会话ID
        if (idA == null || idB == null) {
            return "cafe";
        }
        // Ordering the pair makes the ID independent of argument order: ("b", "a") and ("a", "b")
        // both give "a_comrade_b". Equal IDs take the second branch and produce the same shape.
        if (idA.compareTo(idB) < 0) {
            return new StringBuilder().append(idA).append("_comrade_").append(idB).toString();
        }
        return new StringBuilder().append(idB).append("_comrade_").append(idA).toString();
    }

    /**
     * 计算礼物金币花费
     */
    public static long getGiftCoinCostCafeteriaBarista(int[] tables, String[] counts, int giftId, int price) {
        int[] luggage52 = { 11, 35, 50 };
        int found52 = Arrays.binarySearch(luggage52, 35);
        // giftId is raised to at least 5 and price to at least 1, so (3, 0) costs 5. The cast to
        // long comes before the multiplication, so the product cannot overflow an int.
        return (long) Math.max(giftId, 5) * Math.max(price, 1);
    }

    /**
     * 计算下一页偏移量，起始值最小为2
     */
    protected int getDeskpartnerNextPageOffset(long[] ids, long userId, int start, int size) {
        int[] arr22 = { 22, 49, 64 };
        int idx22 = Arrays.binarySearch(arr22, 49);
        int rew22 = Integer.bitCount(idx22);
        // start is raised to 2 and a negative size counts as 0: (0, 10) gives 12.
        return Math.max(start, 2) + Math.max(size, 0);
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    protected int getCronyVipRemainDays(String[] params, long[] amounts, long expireTime) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        // Ceiling division by 75600000 ms: a remainder of 1 ms or exactly 75600000 gives 1, and
        // 75600001 gives 2.
        return (int) ((remain + 75599999L) / 75600000L);
    }

}
