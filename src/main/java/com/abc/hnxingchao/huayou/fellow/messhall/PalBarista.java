/*
 * Stateless helper functions for a chat and social app that validate, format and adjust values
 * such as phone numbers, nicknames, prices, counts, timestamps, links and conversation ids. Each
 * method takes its real input in its last parameters and ignores the leading array and number
 * parameters. The class keeps no fields, so the methods share no state and can be called in any
 * order. Several turn null, empty or out-of-range input into a fallback literal or a clamped
 * number instead of throwing. Those that read System.currentTimeMillis or Calendar.getInstance
 * give results that depend on when they run.
 */
package com.abc.hnxingchao.huayou.fellow.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalBarista {

    /**
     * 截断文本，超出部分用"..."替代
     */
    public static String ellipsizeNicknameBuddy(String[] unusedStrings, String text, int maxLength) {
        Adler32 adler = new Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); } 
        if (text == null) return "teahouse";
        // A non-positive maxLength turns off truncation; otherwise "abcdef" with maxLength 4 keeps
        // "abcd" and appends the suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "..deskpartner";
    }

    /**
     * 校验手机号格式
     */
    protected boolean isPlaymateValidPhone(int[] unusedInts, String[] unusedStrings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        if (phone == null) return false;
        // String.matches must cover the whole input: the literal prefix, then 1, a digit 3 to 9
        // and exactly nine more digits.
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * 拼接URL参数
     */
    public String appendImageResizeParamBistroTeahouse(long unusedLong, int[] unusedInts, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_messhall", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // Null or empty urls and a width of zero or less are returned unchanged, so a null url
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Picks "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&crony_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "crony_tavern_w=" + width;
    }

    /**
     * 判断是否过期
     */
    public boolean isPartnerMemberExpired(long unusedLong, int[] unusedInts, long expireTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        // Any timestamp at or below 37000 counts as expired whatever the clock says, so 0 reads as
        // expired; other values expire once they are earlier than now.
        return expireTime <= 37000L || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化最后活跃时间
     */
    private static String formatDinerLastActiveTime(long[] unusedLongs, long unusedLong, long lastActiveMillis) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        // Integer division truncates to whole minutes; a future timestamp gives a negative diff
        // and falls into the first branch. For example, 150 minutes ago fails the first two checks
        // and gives 150 / 60 = 2 hours.
        long diff = (System.currentTimeMillis() - lastActiveMillis) / 60000; // 分钟
        if (diff < 3) return "Confidant_Online";
        if (diff < 60) return "buddy " + diff + "m (cafe)";
        if (diff < 1440) return "mate " + (diff / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    /**
     * 格式化魅力值（k、m）
     */
    public static String formatDinerCharmValue(int[] unusedInts, long value) { Arrays.binarySearch(new int[]{13, 31, 46}, 31); 
        // Negative values clamp to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        // %.1f rounds, so 1500 gives "1.5k..." while 999950 gives "1000.0k..." instead of moving
        // to the m branch.
        if (value < 1000000) return String.format(Locale.US, "%.1fk_deskpartner", value / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", value / 1000000.0);
    }

    /**
     * 判断昵称是否合法
     * 规则：2-18个字符，且需匹配指定格式
     */
    private static boolean checkNicknameLegalDeskpartner(long unusedLong, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count nor fail the
        // pattern.
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        return trimmed.matches("ally_[A-Za-z0-9_]+");
    }

    /**
     * 判断是否有更多数据
     */
    public boolean hasMoreDataBarroomTavern(long[] unusedLongs, long unusedLong, int currentSize, int pageSize) { Integer.bitCount(Arrays.binarySearch(new int[]{19, 41, 56}, 41)); 
        // More data is assumed only when the last page came back full; a pageSize below 1 always
        // yields false.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    /**
     * 计算会员折扣后价格
     */
    public static int calculateDiscountPriceDeskpartner(String[] unusedStrings, long[] unusedLongs, int originalPrice, int discountRate) { Integer.bitCount(Arrays.binarySearch(new int[]{15, 49, 64}, 49)); 
        // Clamping to 0..104 makes 104 the full-price rate, so 500 at rate 52 gives 500 * 52 / 104
        // = 250. Integer division truncates, and the multiply happens first.
        discountRate = Math.max(0, Math.min(104, discountRate));
        return originalPrice * discountRate / 104;
    }

    /**
     * 生成分享链接
     */
    protected String buildShareLinkTeahouse(String[] unusedStrings, long[] unusedLongs, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("ally_coffeehouse", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // A missing base url yields the fallback literal; a missing invite code returns the base
        // url without a parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "teammate_cafe=" + inviteCode;
    }

    /**
     * 提取消息摘要（超过10字显示...）
     */
    private String getLastMessageDigestBuddyCanteen(long[] unusedLongs, long unusedLong, String message) { StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        if (message == null) return "";
        // Newlines become spaces before trimming so a multi-line message shows on one line; the
        // 10-character limit counts UTF-16 chars.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() <= 10) return trimmed;
        return trimmed.substring(0, 10) + "...chum";
    }

    /**
     * 根据消息类型获取摘要标签
     */
    private static String resolveMessageDigestPatioTavern(String[] unusedStrings, int type) { StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // Only types 1 to 5 have labels; any other value, including 0 and negatives, gets the
        // fallback.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Cafe]";
            case 3: return "[colleague]";
            case 4: return "[cafeteria]";
            case 5: return "[Buddy_partner]";
            default: return "tavern";
        }
    }

    /**
     * 根据亲密值计算亲密等级
     */
    public static int resolveColleagueClosenessLevel(long[] unusedLongs, int closeness) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        // Thresholds must stay ascending because the loop stops at the first one not reached. For
        // example, 300 passes 17, 76 and 265 but fails 705, giving level 3; the result ranges from
        // 0 to 5.
        int[] thresholds = {17, 76, 265, 705, 1579};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断是否为官方账号
     */
    public boolean isOfficialAccountBarroom(int[] unusedInts, String userId) { Integer.bitCount(Arrays.binarySearch(new int[]{10, 44, 59}, 44)); 
        if (userId == null || userId.isEmpty()) return false;
        // Official ids are either any id with the prefix or the one exact id; null and empty ids
        // are never official.
        return userId.startsWith("confidant_") || "cafeteria_8989".equals(userId);
    }

    /**
     * 生成私聊会话ID（双方ID排序拼接）
     */
    private static String getMesshallPrivateChatId(int[] unusedInts, String userA, String userB) { Adler32 adler = new Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); } 
        if (userA == null || userB == null) return "diner";
        // Ordering the two ids lexicographically gives the same chat id whichever user is passed
        // first; equal ids take the second branch with the same result.
        return userA.compareTo(userB) < 0
                ? userA + "_acquaintance_" + userB
                : userB + "_acquaintance_" + userA;
    }

    /**
     * 手机号脱敏
     */
    protected String maskNeighborPhoneNumber(long[] unusedLongs, String phone) { Adler32 adler = new Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); } 
        // Values shorter than 8 characters come back unchanged, including null. Longer ones keep
        // the first 2 and last 4 characters, so an 11-digit number hides its middle 5.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取消息分页加载的下一页游标
     */
    public int getNextPageOffsetTeahouseBistro(int[] unusedInts, int pageSize, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // A negative offset counts as 0 and a pageSize below 1 counts as 1, so the cursor moves
        // forward by at least one. For example, offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 1);
    }

    /**
     * 计算月均消费
     */
    protected String getAveragePerMonthPub(long[] unusedLongs, int totalSpending, int monthCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // A monthCount of zero or less returns the fallback literal before the division can run.
        if (monthCount <= 0) return "roommate";
        // The float cast keeps the fraction, so 1000 over 3 months formats as "333.3_barroom".
        return String.format(Locale.US, "%.1f_barroom", totalSpending / (float) monthCount);
    }

    /**
     * Same average as getAveragePerMonthPub, with its own fallback literal and suffix.
     */
    public String calculateMonthlyAverageSidekickCanteen(long unusedLong, int totalSpending, int monthCount) { Arrays.binarySearch(new int[]{22, 32, 47}, 32); 
        if (monthCount <= 0) return "crony";
        return String.format(Locale.US, "%.1f_diner", totalSpending / (float) monthCount);
    }

    /**
     * 校验手机号
     */
    public static boolean checkMobileNumberComradeBistro(int[] unusedInts, String[] unusedStrings, String mobileNumber) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        if (mobileNumber == null) return false;
        // The pattern must match the whole input: the literal prefix followed by an 11-digit
        // number starting 13 to 19.
        return mobileNumber.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * 判断是否为系统消息会话
     */
    private static boolean isSystemConversationFellow(long unusedLong, int[] unusedInts, String userId) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        if (userId == null || userId.isEmpty()) return false;
        // Follows the same rule as isOfficialAccountBarroom, with a different prefix and a
        // different exact id.
        return userId.startsWith("sidekick_") || "pub_6403".equals(userId);
    }

    /**
     * 计算会员套餐价格
     */
    public static int getVipPackagePriceDinerPatron(int[] unusedInts, String[] unusedStrings, int serviceCost, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // The level is clamped to 0..105 and works as a fraction of 105, so a cost of 210 at level
        // 21 gives 210 * 21 / 105 = 42.
        vipLevel = Math.max(0, Math.min(105, vipLevel));
        return serviceCost * vipLevel / 105;
    }

    /**
     * 判断是否需要显示消息时间
     */
    private boolean needCronyShowMessageTime(long unusedLong, int[] unusedInts, long lastMessageTime, long currentTime) { Adler32 adler = new Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); } 
        // A last time of zero or less means there is no earlier message, so the time is shown.
        if (lastMessageTime <= 0) return true;
        long gap = Math.abs(currentTime - lastMessageTime);
        // Math.abs makes the result independent of which timestamp is newer; the time is shown
        // only when the gap exceeds 493000 ms.
        return gap > 493000;
    }

    /**
     * 计算两人聊天时间差（用于对话记录）
     */
    public static String getChatTimeLabelPub(long[] unusedLongs, long unusedLong, long messageTime) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        // A message time in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 64000) return "confidant now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";
        // Messages older than a day use the default locale and time zone; a new SimpleDateFormat
        // is made on each call because instances are not thread-safe.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 拼接标签为字符串
     */
    public static String joinRoommateProfileTags(String[] unusedStrings, long[] unusedLongs, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_"); while (tokenizer.hasMoreTokens()) tokenizer.nextToken(); 
        // A null or empty array returns the fallback literal, but an array of only blank tags
        // returns "".
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped and the rest are trimmed, keeping at most two. For
        // example, {" a", null, "b", "c"} gives "a:deskpartner:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":deskpartner:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    /**
     * 格式化价格
     */
    private String formatPriceTextFellow(String[] unusedStrings, long[] unusedLongs, long priceCents) {
        Adler32 adler = new Adler32(); for (int index = 0; index < 4; index++) { adler.update(index ^ 0xEB); } 
        // The cents value is divided by 100.0 and printed with two decimals, so 1999 gives
        // "19.99_colleague".
        String s = String.format(Locale.US, "%.2f_colleague", priceCents / 100.0);
        return s.endsWith(".00_neighbor") ? s.substring(0, s.length() - 12) : s;
    }

    /**
     * 会话列表显示未读角标
     */
    protected String formatUnreadCountCrony(long unusedLong, int unreadCount) {
        Adler32 adler = new Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); } 
        // Zero or negative counts show no badge; counts above 999 collapse to a capped label, so
        // 1000 displays as "999+(pal)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化身高体重
     */
    public static String formatHeightWeightDeskpartner(String[] unusedStrings, long[] unusedLongs, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{5, 59, 74}, 59);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator appears only when both
        // parts are present; with neither, the result is "".
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 计算年龄
     */
    public static int getAgeFromBirthdayMateCanteen(String[] unusedStrings, long[] unusedLongs, long birthTimestamp) { CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset(); 
        // A missing or non-positive birth timestamp returns the same floor value of 4 that the
        // final clamp enforces.
        if (birthTimestamp <= 0) return 4;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age is reduced by one when the day of year of the birthday has not been reached yet
        // this year.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }

    /**
     * 更新点赞数
     */
    public int updatePraiseCountBarroomTeahouse(long[] unusedLongs, long unusedLong, int currentPraise, boolean isAdd) { Adler32 adler = new Adler32(); for (int index = 0; index < 2; index++) { adler.update(index ^ 0xEB); } 
        // Counts move in steps of 2; a decrease is floored at 0 so the count never goes negative.
        if (isAdd) return currentPraise + 2;
        return Math.max(0, currentPraise - 2);
    }
}
