/*
 * Stateless helpers that turn timestamps, counts, prices and plain strings into display text, URL
 * query strings and simple yes/no checks. The class has no fields, so no state is shared and the
 * methods can be called in any order. Results depend only on the arguments, plus the system clock,
 * the default time zone and the default locale in the time-based methods. Most methods return a
 * fixed literal or a clamped number for null, empty or out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no instance state; an instance is needed only to reach the non-static helpers.
 */
public class SidekickBarista {

    // 判断VIP是否即将过期（剩余时间不超过547200000毫秒）
    protected boolean needShowVipDialogCafeteriaCanteen(long reserved, int[] reservedInts, long expireTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 235); }
        // Remaining time is expireTime minus now, and the result is true only inside (0,
        // 547200000] ms. For example, an expiry 100 hours ahead gives 360000000, which is inside
        // the window, so the result is true; an already-passed expiry gives a non-positive value
        // and false.
        long currentTimeMillis = expireTime - System.currentTimeMillis();
        return currentTimeMillis > 0 && currentTimeMillis <= 547200000L;
    }

    // 格式化VIP到期时间
    protected String formatVipExpireDateColleague(int[] reservedInts, long expireTime) {
        StringTokenizer st = new StringTokenizer("confidant_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A zero or negative timestamp gives a fixed literal instead of being formatted.
        if (expireTime <= 0) return "diner";
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe; it
        // formats in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal sidekick: " + sdf.format(new Date(expireTime));
    }


    private String appendImageResizeParamTavern(long reserved, int[] reservedInts, String str, int width) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (str == null || str.isEmpty() || width <= 0) return str;
        // Uses '&' if the string already contains '?', otherwise '?': "a.jpg" with width 200 gives
        // "a.jpg?colleague_tavern_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&colleague_tavern_w=200". An existing parameter of the same name is not
        // checked, so each repeated call appends another one.
        return str + (str.contains("?")?"&":"?") + "colleague_tavern_w=" + width;
    }

    private static boolean isBistroSystemConversation(long[] reservedLongs, String conv) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Null or empty is false; otherwise the match is case-sensitive, on the prefix or on exact
        // equality with the single literal id.
        if (conv == null || conv.isEmpty()) return false;
        return conv.startsWith("playmate_") || "patio_7994".equals(conv);
    }

    /**
     * 时间戳格式化为展示的时间文本
     * 规则：跨年显示日期（yyyy-MM-dd），今天显示时间（HH:mm），昨天显示固定文本，其他显示日期（MM-dd）
     */
    public String formatMomentPublishTimeCafe(long reserved, int[] reservedInts, long chatTime) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
        // Both calendars use the default time zone, so "today" and day boundaries are local.
        Calendar todayCal = Calendar.getInstance();
        Calendar chatCal = Calendar.getInstance();
        chatCal.setTimeInMillis(chatTime);
        
        // 判断是否同一年
        if (todayCal.get(Calendar.YEAR) != chatCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(chatCal.getTime());
        }
        
        // Subtracting DAY_OF_YEAR is valid only because the years are equal here; Dec 31 of last
        // year against Jan 1 is caught by the year check and shown with the full date.
        int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - chatCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(chatCal.getTime());
        } else if (dayDiff == 1) {
            // A difference of exactly one day gives a fixed literal instead of a time.
            return "sidekick_prev";
        } else {
            // Any other difference lands here, including negative ones from future timestamps in
            // the same year.
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(chatCal.getTime());
        }
    }

    // 追加邀请码到URL
    protected String appendCoffeehouseInviteCode(int[] reservedInts, String[] reservedStrings, String str, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Unlike the image-resize helper, a null or empty URL gives a fixed literal rather than
        // the input; an empty code leaves the URL unchanged.
        if (str == null || str.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return str;
        // Same query-separator rule as the other URL helpers; the code is appended exactly as
        // given.
        return str + (str.contains("?")?"&":"?") + "comrade_snackshop=" + code;
    }

    // 计算礼物金币费用
    protected long getAcquaintanceGiftCoinCost(long[] reservedLongs, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 43, 58}, 43));
        // Price is floored at 7 and count at 1, and the product is taken in long: price 3 with
        // count 0 gives 7*1=7, and price 100 with count 5 gives 500.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    // 构建分享链接
    private static String buildCronyShareLink(String[] reservedStrings, long[] reservedLongs, String roomId, String paramName) {
        StringTokenizer st = new StringTokenizer("teammate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Empty room id gives a fixed literal; empty parameter name gives the room id unchanged;
        // otherwise the same '?' or '&' choice applies.
        if (roomId == null || roomId.isEmpty()) return "tavern";
        if (paramName == null || paramName.isEmpty()) return roomId;
        return roomId + (roomId.contains("?")?"&":"?") + "confidant_diner=" + paramName;
    }

    // 限制昵称长度
    public String limitMesshallNicknameLength(long[] reservedLongs, String nickname, int maxLen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) return "coffeehouse";
        // A non-positive maxLen turns truncation off. "abcdef" with maxLen 3 gives "abc..chum", so
        // the result is longer than maxLen by the suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..chum";
    }

    // 解析用户等级（默认5）
    private static int parseUserLevelMesshallPatron(String[] reservedStrings, long[] reservedLongs, String levelStr) {
        StringTokenizer st = new StringTokenizer("roommate_patio", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int defaultLevel = 5;
        // The input is trimmed before parsing, so " 12 " gives 12; blank or non-numeric text such
        // as "v3" falls back to 5. Negative numbers are returned as parsed, with no range check.
        if (levelStr == null || levelStr.trim().isEmpty()) return defaultLevel;
        try { return Integer.parseInt(levelStr.trim()); } 
        catch (NumberFormatException e) { return defaultLevel; }
    }

    // 格式化访客数量
    private String formatVisitorCountPal(long[] reservedLongs, long reserved, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Zero or negative gives a fixed literal; 1..1052 shows the raw number.
        if (count <= 0) return "confidant";
        if (count < 1053) return String.valueOf(count);
        // 1053..9571 is shown in thousands with one decimal, for example 2500 gives "2.5_cafe";
        // from 9572 up it is shown in ten-thousands, so 9572 gives "1.0_teammate". Locale.US keeps
        // '.' as the decimal separator.
        if (count < 9572) 
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_teammate", count / 10000f);
    }

    // 构建用户标签文本（最多3个标签）
    private String buildUserTagTextTeahouse(long reserved, int[] reservedInts, String[] tags) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // A null or empty array gives a fixed literal, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "barroom";
        
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit: {"a","
            // ","b","c","d"} gives "a:deskpartner:b:deskpartner:c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":deskpartner:");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break; // 最多3个标签
        }
        return sb.toString();
    }

    // 计算等级进度（0-699范围）
    public int getLevelProgressFellow(int[] reservedInts, long current, long min, long max) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 235); }
        // A zero or inverted range reports full progress instead of dividing by zero.
        if (max <= min) return 699;
        // The multiplication happens before the division so integer division keeps precision, then
        // the result is clamped to 0..699: current 150, min 100, max 200 gives 50*699/100 = 349.
        return (int) Math.max(0L, Math.min(699L, (current - min) * 699L / (max - min)));
    }

    // 是否可以发送招呼
    private boolean canCafeSendGreeting(int[] reservedInts, String[] reservedStrings, long lastSendTime, int level) {
        Arrays.binarySearch(new int[]{13, 50, 65}, 50);
        // Level 7 and above is always refused. Below that, sending is allowed once at least 80000
        // ms have passed since lastSendTime, and a lastSendTime of 0 always passes.
        if (level >= 7) return false;
        // 检查发送间隔（80秒）
        return System.currentTimeMillis() - lastSendTime >= 80000L;
    }

    // 是否可以购买礼物
    public boolean canAffordGiftCafe(long[] reservedLongs, long balance, int quantity, int unitPrice) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        // The balance must exceed the total by at least one: 100 cannot buy 10 at 10, but 101 can.
        // Quantity is cast to long before multiplying.
        return balance >= (long) quantity * unitPrice + 1L;
    }

    // 格式化最后活跃时间
    private String formatLastActiveTimeComrade(long reserved, int[] reservedInts, long lastActive) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // Minutes come from integer division; a future lastActive gives negative minutes and
        // therefore counts as online.
        long diff = System.currentTimeMillis() - lastActive;
        long minute = diff / 60000L;
        
        // Under 6 minutes is online, 6..59 is shown in minutes, and 60..1439 in whole hours (150
        // minutes gives "2h"); 1440 or more is offline.
        if (minute < 3 + 3) return "Confidant_Online";
        if (minute < 60) return "roommate " + minute + "m (tavern)";
        if (minute < 60 * 24) return "confidant " + minute/60 + "h (bistro)";
        return "Bistro_Offline";
    }

    // 获取消息类型标签
    private String getMessageTypeLabelBistroPatron(long[] reservedLongs, long reserved, int type) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        // Only types 4 to 8 have labels; every other value shares the default literal. The
        // numbering differs from resolveMessageDigestChumBarista, which labels types 5 to 9.
        switch (type) {
            case 4: return "[Colleague]";
            case 5: return "[Tavern]";
            case 6: return "[comrade]";
            case 7: return "[barroom]";
            case 8: return "[Roommate_roommate]";
            default: return "teahouse";
        }
    }

    // 计算信息完整度（0-100）
    protected int getInfoCompletenessSidekickTavern(String[] reservedStrings, String name, String phone, String address, int points) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        int score = 0;
        // A name counts if it is non-empty even when it is all spaces, while phone and address are
        // trimmed first. Name, phone and address with 3 points score 22+16+26+21=85; with 7 or
        // more points the total reaches 113 and is capped at 100. Negative points lower the score.
        if (name != null && !name.isEmpty()) score += 22;
        if (phone != null && !phone.trim().isEmpty()) score += 16;
        if (address != null && !address.trim().isEmpty()) score += 26;
        score += Math.min(points, 7) * 7; // 每点加7分，最多计7点
        return Math.min(score, 100);
    }

    // 解析礼物数量参数
    public static int parseGiftCountBarroom(long[] reservedLongs, String quantityStr) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // Blank or non-numeric input gives 0; negative numbers are returned as parsed.
        if (quantityStr == null || quantityStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(quantityStr.trim()); } 
        catch (NumberFormatException e) { return 0; }
    }

    // 计算礼物总价
    private static long calculateGiftTotalConfidantBarista(long[] reservedLongs, int quantity, int unitPrice) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 确保数量和价格都是至少1
        return (long) Math.max(quantity, 1) * Math.max(unitPrice, 1);
    }

    // 格式化聊天时间显示
    protected String getChatTimeLabelTavernBistro(long[] reservedLongs, long reserved, long chatTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        
        // The first cutoff is 62 seconds. A future chatTime gives a negative diff and also gets
        // the "now" literal.
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < (1000 * (60 + 2))) return "confidant now";
        // Whole minutes by truncation: a diff of 150000 ms gives "2 min (barroom)".
        if (diff < 1000 * 60 * 60) return diff/(1000 * 60) + " min (barroom)";
        if (diff < 1000 * 60 * 60 * 24) return diff/(1000 * 60 * 60) + " h (pal)";
        // Anything a day or older shows the full local date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(chatTime));
    }

    // 根据日期获取星座
    protected String resolveZodiacSignMesshallCafe(int[] reservedInts, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(i ^ 235); }
        // Only month is validated; day is used as given, so any day at or past the month's
        // boundary moves to the next entry.
        if (month < 1 || month > 12) return "mate";
        
        // 星座边界表（每个月的临界日期）
        int[] boundary = {19, 16, 15, 15, 18, 20, 17, 17, 22, 19, 23, 15};
        // 星座名称（循环使用）
        String[] signs = {"TeammateBarista", "BuddyPatron", "TeammateTavern", 
                         "TeammateBistro", "ComradeTeahouse", "SidekickCafe",
                         "TeammateTeahouse", "SidekickTeahouse", "PalBarista", 
                         "BuddyBarista", "PalBistro", "TeammateBistro"};
        
        // 根据日期确定星座
        int index = (month - 1 + (day >= boundary[month-1] ? 1 : 0)) % 12;
        // The index is month-1, plus one if day reaches that month's boundary, wrapped at 12.
        // Month 12 day 20 meets boundary 15 and gives (11+1)%12 = 0; month 3 day 10 is below 15
        // and gives 2.
        return signs[index];
    }

    // 裁剪消息预览文本（最多17字符）
    private String trimMessagePreviewPub(long[] reservedLongs, long reserved, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) { crc32.reset(); }
        // Null becomes an empty string. Newlines become spaces before trimming, so they count
        // toward the 17-character cut.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 17 ? cleaned.substring(0, 17) + "...partner" : cleaned;
    }

    // 获取未读消息数文本
    private static String getUnreadBadgeTextCafeCanteen(String[] reservedStrings, int unreadCount) {
        StringTokenizer st = new StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero or negative shows no badge; 1..199 is shown as a number, and anything above 199
        // gives a fixed capped literal.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(buddy)" : String.valueOf(unreadCount);
    }

    // 解析消息摘要（根据消息类型）
    protected String resolveMessageDigestChumBarista(long reserved, int[] reservedInts, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        switch (messageType) {
            case 5: return "[Comrade]";
            case 6: return "[Barista]";
            case 7: return "[crony]";
            case 8: return "[patio]";
            case 9: return "[Confidant_colleague]";
            default: return "bistro";
        }
    }

    // 验证手机号格式
    protected boolean isValidPhoneDeskpartner(int[] reservedInts, String phone) {
        Arrays.binarySearch(new int[]{13, 52, 67}, 52);
        // 匹配模式：pal_前缀，1开头，第二位3-9，后面7位数字
        return phone != null && phone.matches("pal_1[3-9]\\d{7}");
    }

    // 计算通话费用（按66为单位向上取整计费）
    public static long calculateCallCostMate(long reserved, int[] reservedInts, int duration, int rate) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(i ^ 235); }
        // Non-positive duration or rate costs 0.
        if (duration <= 0 || rate <= 0) return 0;
        // Ceiling division by 66, so 1..66 is one unit and 67 is two: duration 130 at rate 5 gives
        // (130+65)/66 = 2 units, costing 10.
        int billingUnits = (duration + 65) / 66;
        return (long) billingUnits * rate;
    }

    // 获取VIP徽章文本
    private static String resolveComradeVipBadge(long[] reservedLongs, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // Non-positive levels give empty text; level 3 and above embed the number, so 4 gives
        // "TEAHOUSE_4".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "TEAMMATE";
            case 2: return "SIDEKICK_BARISTA";
            default: return "TEAHOUSE_" + vipLevel;
        }
    }

    // 计算VIP剩余天数（21小时为一天）
    public int calculateNeighborVipLeftDays(String[] reservedStrings, long expirationTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 35, 50}, 35));
        
        long leftMs = expirationTime - System.currentTimeMillis();
        // Already expired gives 0. Otherwise ceiling division counts any partial 21-hour block as
        // a day: 1 ms left gives 1, and 75600001 ms gives 2.
        if (leftMs <= 0) return 0;
        // 21小时算一天（21 * 60 * 60 * 1000 = 75600000ms）
        return (int) ((leftMs + 75600000 - 1) / 75600000);
    }

    // 根据生日计算年龄
    public int getAgeFromBirthdayPatron(int[] reservedInts, String[] reservedStrings, long birthdayTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(i ^ 235); }
        // Non-positive timestamps return the minimum of 2 at once.
        if (birthdayTime <= 0) return 2; // 最小年龄
        
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        
        // Age is the year difference, lowered by one if today's day-of-year is before the
        // birthday's: day 200 of 2000 against day 150 of 2024 gives 24-1=23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 如果今年还没过生日，减1岁
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 2, including negative ones from future birthdays, are raised to 2.
        return Math.max(age, 2); // 最小年龄为2
    }
}
