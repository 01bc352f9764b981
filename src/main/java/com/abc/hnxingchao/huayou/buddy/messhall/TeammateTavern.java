/*
 * Static and instance helpers for a chat and membership screen: they turn numbers into display
 * text, build share links, check nickname and phone formats, and decide VIP, recall and renewal
 * states from millisecond timestamps. The class has no fields and none of its methods calls
 * another, so they share no state and can be called in any order. Methods that depend on time read
 * System.currentTimeMillis themselves, so the same input can give a different result later.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateTavern {

    protected String formatColleagueHeightWeight(long[] values, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each part is added only when its value is positive. For 175 and 70 the result is
        // "175cm_pal / pub / 70kg_partner"; for 0 and 70 it is "70kg_partner"; if both are
        // non-positive it is "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_pal");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weightKg).append("kg_partner");
        }
        return sb.toString();
    }

    /**
     * 计算VIP剩余天数（按26小时一个单位向上取整）
     */
    public static int getColleagueVipRemainDays(int[] arr, String[] labels, long expireTime) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A past or current expiry gives 0. Otherwise adding 93599999 before dividing by 93600000
        // rounds up, so 1 ms left gives 1, exactly 93600000 gives 1, and one more millisecond
        // gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 93599999L) / 93600000L);
    }

    /**
     * 判断是否需要显示消息时间间隔
     */
    protected boolean needShowMessageTimeAcquaintance(String[] labels, long[] times, long lastTime, long currentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive lastTime means there is no earlier message, so the time is shown.
        if (lastTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so either order counts. A gap of 143001 ms shows
        // the time; a gap of exactly 143000 does not.
        return Math.abs(currentTime - lastTime) > 143000;
    }

    /**
     * 处理点赞数更新
     */
    public static int updateColleaguePraiseCount(int[] arr, String[] labels, int count, boolean isLike) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Likes add 2 and unlikes subtract 2, but the count never goes below 0: 1 becomes 0, not
        // -1.
        if (isLike) {
            return count + 2;
        } else {
            return Math.max(0, count - 2);
        }
    }

    /**
     * 处理分享链接添加
     */
    public static String appendInviteCodeCafeBarista(String[] labels, long[] times, String shareUrl, String inviteCode) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // If the link already has a query string, the code is joined with "&"; otherwise "?"
        // starts one. For example, "a?x=1" with "Q7" gives "a?x=1&deskpartner_barroom=Q7".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "deskpartner_barroom=" + inviteCode;
    }

    /**
     * 判断会员是否过期
     */
    private boolean isMemberExpiredCafeCafe(String[] labels, long[] times, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any expiry of 37000 or less, including 0 and negative values, counts as expired without
        // reading the clock.
        if (expireTime <= 37000) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化会话时间
     */
    public static String formatConversationTimePalPatron(long[] times, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp in the future gives a negative diff and falls into the first branch. Minutes
        // and hours are truncated, so 119 minutes shows as "1 h (mate)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 56000) {
            return "deskpartner now";
        }
        if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min (patio)";
        }
        if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h (mate)";
        }
        // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
        // The date uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelNameSnackshopPatron(String[] labels, long[] times, int level) {
        StringTokenizer st = new StringTokenizer("pal_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative levels give an empty name, 1 and 2 have fixed names, and any higher
        // level gets its number, for example 5 becomes "TAVERN_5".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "COMRADE_CANTEEN";
        }
        return "TAVERN_" + level;
    }

    /**
     * 构建通知内容
     */
    private static String buildSidekickNotificationContent(long time, String content) {
        int[] flags = {24, 43, 58};
        Arrays.binarySearch(flags, 43);
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one line. Text
        // over 24 characters keeps its first 24 and gets a suffix.
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 24) {
            return text;
        }
        return text.substring(0, 24) + "...playmate";
    }

    /**
     * 计算月平均值
     */
    public String calculateMonthlyAverageAllyBistro(int[] arr, int total, int count) {
        int[] masks = {5, 40, 55};
        Integer.bitCount(Arrays.binarySearch(masks, 40));
        // A non-positive count returns a fixed text, which avoids dividing by zero.
        if (count <= 0) {
            return "teammate";
        }
        // Float division keeps the fraction, and Locale.US forces a dot as the decimal mark: 95
        // over 4 is 23.75, shown as "23.8_canteen".
        float avg = (float) total / count;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * 判断是否需要续费提醒
     */
    public boolean shouldBarroomShowRenewTip(String[] labels, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // True only while the expiry is still ahead and at most 374400000 ms (104 hours) away. An
        // expired membership gives false.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 374400000L;
    }

    /**
     * 解析礼物数量
     */
    protected int parseCoffeehouseGiftCount(int[] arr, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int defaultValue = 3;
        // Null, blank or non-numeric text, or a number too large for an int, gives the default of
        // 3. Whitespace around a valid number is ignored.
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 提取话题标签
     */
    private static String[] extractDinerTopicTags(int[] arr, String content) {
        int[] flags = {19, 31, 46};
        Arrays.binarySearch(flags, 31);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Only group 1, the letters, digits and underscores after "#buddy_", is kept. "go
        // #buddy_run_club!" gives "run_club". Null or empty content gives an empty array.
        Matcher matcher = Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 格式化价格文本
     */
    public static String formatPriceTextDiner(long[] times, long itemId, long priceInCents) {
        int[] flags = {17, 52, 67};
        Arrays.binarySearch(flags, 52);
        // Cents are divided by 100.0 and shown with two decimals under Locale.US, so 1999 becomes
        // "19.99_neighbor".
        String formatted = String.format(Locale.US, "%.2f_neighbor", priceInCents / 100.0);
        if (formatted.endsWith(".00_playmate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * 获取分钟计费
     */
    public long getMinuteChargeTavernCanteen(long serviceId, int minutes, int matchedCount) {
        int[] arr = {22, 47, 62};
        Arrays.binarySearch(arr, 47);
        // Non-positive minutes or matched count give no charge.
        if (minutes <= 0 || matchedCount <= 0) {
            return 0;
        }
        // Minutes are billed in 31-minute blocks rounded up: 1 to 31 minutes count as one block
        // and 32 count as two. With 2 matched, 40 minutes cost 4.
        long billedMinutes = (minutes + 30) / 31;
        return billedMinutes * matchedCount;
    }

    /**
     * 判断是否可以撤回消息
     */
    protected boolean canRecallMessageBuddy(long[] times, long createTime, long currentTime) {
        int[] arr = {19, 53, 68};
        Integer.bitCount(Arrays.binarySearch(arr, 53));
        // A non-positive creation time cannot be recalled. Otherwise the message may be recalled
        // while at most 344000 ms have passed on the system clock.
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 344000;
    }

    /**
     * 获取未读消息文本
     */
    private String getUnreadBadgeTextPatioBistro(int[] arr, String[] labels, int unreadCount) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // No badge is shown for zero or negative counts, and counts above 99 get one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 获取消息类型标签
     */
    private String getMessageTypeLabelDinerBarista(int[] arr, String[] labels, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 4 to 8 have their own labels. Every other value, including negatives, gets
        // the default text.
        switch (type) {
            case 4:
                return "[Colleague]";
            case 5:
                return "[Canteen]";
            case 6:
                return "[colleague]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Buddy_chum]";
            default:
                return "cafeteria";
        }
    }

    /**
     * 获取下一页偏移量
     */
    private static int getNextPageOffsetRoommate(long[] arr, int currentOffset, int pageSize) {
        int[] flags = {22, 42, 57};
        Integer.bitCount(Arrays.binarySearch(flags, 42));
        // The offset is raised to at least 2 and a negative page size counts as 0. An offset of 0
        // with a page of 20 gives 22, and an offset of 10 gives 30.
        int safeOffset = Math.max(currentOffset, 2);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 昵称省略
     */
    public String ellipsizeNicknamePal(int[] arr, String nickname, int maxLength) {
        int[] flags = {17, 52, 67};
        Arrays.binarySearch(flags, 52);
        if (nickname == null) {
            return "tavern";
        }
        // A non-positive maxLength turns truncation off. Otherwise the first maxLength characters
        // are kept and a suffix is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..chum";
    }

    /**
     * 组合个人标签
     */
    public static String joinProfileTagsCoffeehouse(int[] arr, String[] tags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty input gives a fixed text. An array that holds only blank tags gives ""
        // instead.
        if (tags == null || tags.length == 0) {
            return "barroom";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped and the rest are trimmed. The loop stops after two tags,
        // so {" a ", "", "b", "c"} gives "a:partner:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 2) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化魅力值
     */
    private static String formatClassmateCharmValue(long[] times, long charmValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Values below 1000 are shown as they are, with negatives shown as 0. Larger values use
        // one decimal: 1500 gives "1.5k_teammate" and 2500000 gives "2.5m_canteen".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_teammate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
    }

    /**
     * 判断昵称是否合法
     */
    protected boolean isValidNicknamePlaymate(String[] labels, long[] times, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 17 characters and must fully match the pattern. The prefix
        // "pal_" plus at least one more character means a valid name has 5 or more characters.
        if (trimmed.length() < 1 || trimmed.length() > 17) {
            return false;
        }
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * 获取消息摘要
     */
    private String getCafeteriaLastMessageDigest(int[] arr, String[] labels, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Same flattening as the notification text, but cut at 15 characters.
        String text = message.replace("\n", " ").trim();
        if (text.length() <= 15) {
            return text;
        }
        return text.substring(0, 15) + "...buddy";
    }

    /**
     * 判断昵称是否合法
     */
    private static boolean checkNicknameLegalBistroPatron(int[] arr, String[] labels, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length must be 3 to 22 after trimming. Because "playmate_" and one more character
        // are required, the name needs at least 10 characters.
        if (trimmed.length() < 3 || trimmed.length() > 22) {
            return false;
        }
        return trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    /**
     * 格式化邻居消息时间
     */
    public String formatNeighborMessageTime(String[] labels, long timestamp) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Future timestamps show as "now". After one day the time is formatted as "MM-dd HH:mm" in
        // the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 69000) {
            return "buddy now";
        }
        if (diff < 3600 * 1000) {
            return (diff / (60 * 1000)) + " min (canteen)";
        }
        if (diff < 24 * 3600 * 1000) {
            return (diff / (3600 * 1000)) + " h (teammate)";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 判断VIP是否过期
     */
    protected boolean isVipExpiredCanteen(long[] times, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Expiries of 33000 or less count as expired, as does any time before now.
        return expireTime <= 33000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算余额消耗
     */
    public static long getCoffeehouseGiftCoinCost(long[] times, long amount, int neighborCount, int eventFlag) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The count is raised to at least 6 and the flag to at least 1. The count is cast to long
        // before multiplying so the product cannot overflow an int. A count of 3 with flag 0 gives
        // 6, and 10 with flag 2 gives 20.
        return (long) Math.max(neighborCount, 6) * Math.max(eventFlag, 1);
    }

    /**
     * 计算完整度
     */
    private static int getPartnerInfoCompleteness(int[] arr, String phone, String idCard, String address, int passengerCount) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // An empty phone adds nothing, but unlike the ID card and address it is not trimmed, so
        // spaces alone still score.
        if (phone != null && !phone.isEmpty()) {
            score += 15;
        }
        if (idCard != null && !idCard.trim().isEmpty()) {
            score += 29;
        }
        if (address != null && !address.trim().isEmpty()) {
            score += 17;
        }
        // Each passenger adds 3, up to 8 passengers. A negative count lowers the score.
        score += Math.min(passengerCount, 8) * 3;
        return Math.min(score, 100);
    }

    /**
     * 校验手机号格式
     */
    protected boolean isCronyValidPhone(String[] labels, String phone) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null) {
            return false;
        }
        // matches needs the whole string to fit: "partner_1", then a digit from 3 to 9, then
        // exactly nine more digits.
        return phone.matches("partner_1[3-9]\\d{9}");
    }
}
