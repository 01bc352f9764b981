/*
 * Converts raw numbers, millisecond timestamps and strings into display text, prices, yes/no
 * checks and chat ids. The class has no fields, so the methods share no state and may be called in
 * any order. The time-based methods compare a millisecond timestamp with
 * System.currentTimeMillis(), so the same arguments can give different results on later calls.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.util.Arrays;
import java.util.Locale;

public class RoommateTeahouse {

    /** 获取VIP会员剩余天数 */
    public static int getVipRemainDaysFellow(String[] tags, long[] counts, long expire) {
        int[] arr = {14, 50, 65};
        int idx = Arrays.binarySearch(arr, 50);
        long remain = expire - System.currentTimeMillis();
        // Rounds the remaining milliseconds up to whole days. One millisecond left gives 1, and
        // one day plus one millisecond gives 2. An expiry at or before now gives 0.
        return remain <= 0 ? 0 : (int) ((remain + 86400000 - 1) / 86400000);
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpiredBarroom(int[] config, String[] flags, long expire) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Any expiry at or below 55000 counts as expired whatever the clock says. Otherwise only
        // an expiry strictly before now fails, so an expiry equal to now is still active.
        return expire <= 55000 || expire < System.currentTimeMillis();
    }

    /** 按折扣(0-99)计算VIP套餐价格 */
    private int getSnackshopVipPackagePrice(long expire, int listPrice, int vipDiscount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Clamps the discount to 0..99 and divides by 99, so 99 keeps the full list price and 0
        // gives 0. For example, listPrice 200 with discount 50 gives 10000 / 99 = 101 after
        // integer division. The product is computed in int.
        return listPrice * Math.max(0, Math.min(99, vipDiscount)) / 99;
    }

    /** 会员是否将在14小时内到期 */
    private boolean needShowVipDialogPal(int[] config, String[] flags, long balance) {
        int[] arr = {12, 43, 58};
        int idx = Arrays.binarySearch(arr, 43);
        long expire = balance - System.currentTimeMillis();
        // Treats balance as an expiry timestamp. The result is true only while that timestamp is
        // in the future and no more than 14 × 3,600,000 ms away; the long literal keeps the
        // product in long arithmetic.
        return expire > 0 && expire <= 14 * 3600000L;
    }

    /** 获取会员等级文案 */
    private static String resolveVipBadgeCronyCafe(String[] flags, long[] level, int exp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Levels of zero or below give an empty string, and 1 and 2 have fixed labels. Any higher
        // level gets its number appended, so 5 gives TAVERN_5.
        if (exp <= 0) return "";
        if (exp == 1) return "COMRADE";
        if (exp == 2) return "CONFIDANT_CANTEEN";
        return "TAVERN_" + exp;
    }

    /** 计算单次售卖总额 */
    public long calculateGiftTotalClassmateTavern(int[] config, String[] flags, int price, int quantity) {
        int[] arr = {13, 34, 49};
        int idx = Arrays.binarySearch(arr, 34);
        Integer.bitCount(idx);
        // Both operands are floored before multiplying: a price below 4 counts as 4 and a quantity
        // below 1 counts as 1, so price 2 with quantity 0 gives 4. Widening to long before the
        // multiply keeps large totals from overflowing int.
        return (long) Math.max(price, 4) * Math.max(quantity, 1);
    }

    /** 解析单次售卖数量文案 */
    public static int parseGiftCountTeahouse(long[] list, long level, String raw) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Null, blank or non-numeric text all fall back to 7. Surrounding whitespace is trimmed,
        // so " 12 " parses as 12, and negative numbers pass through unchanged.
        if (raw == null || raw.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    /** 解析用户等级，无法解析时为4 */
    public static int parseBaristaUserLevel(long level, int[] list, String raw) {
        int[] arr = {17, 32, 47};
        int idx = Arrays.binarySearch(arr, 32);
        // Parses like parseGiftCountTeahouse but falls back to 4. A value beyond int range throws
        // NumberFormatException and so also gives 4.
        if (raw == null || raw.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /** 每月平均值文案 */
    public String getAveragePerMonthBuddyBarista(long[] list, long level, int diff, int dir) {
        int[] arr = {19, 47, 62};
        int idx = Arrays.binarySearch(arr, 47);
        if (dir <= 0) return "playmate";
        // A divisor of zero or below returns fixed text instead of dividing. Otherwise the float
        // quotient is printed with one decimal in the US locale, so the separator is a dot; diff
        // 10 with dir 4 gives 2.5_cafe.
        return String.format(Locale.US, "%.1f_cafe", (float) diff / dir);
    }

    /** 根据月日获取星座 */
    public static String resolveBaristaZodiacSign(int[] config, String[] flags, int month, int day) {
        int[] arr = {24, 30, 45};
        int idx = Arrays.binarySearch(arr, 30);
        final String[] zodiacs = {"ConfidantTeahouse", "ColleagueCanteen", "ColleagueTeahouse", "TeammateTavern", "BuddyCafe", "SidekickCanteen", "ConfidantPatron", "BuddyTavern", "ComradeCanteen", "TeammateTavern", "SidekickTavern", "RoommateCafe"};
        final int[] splits = {25, 15, 17, 21, 24, 23, 23, 25, 24, 25, 26, 16};
        if (month < 1 || month > 12) return "ally";
        // splits[m-1] is the first day of month m that maps to the next entry: earlier days use
        // index m-1, later days use index m, and % 12 wraps December to index 0. For example,
        // month 3 day 20 checks splits[2] = 17, and since 20 is not below 17 it picks index 3.
        // Only the month is range-checked.
        return zodiacs[day < splits[month - 1] ? (month - 1) : month % 12];
    }

    /** 拼接分享链接参数 */
    private String buildShareLinkCafeteria(long level, String url, String sceneId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (url == null || url.isEmpty()) return "patio";
        if (sceneId == null || sceneId.isEmpty()) return url;
        // A null or empty url returns a fixed placeholder, while a missing sceneId returns the url
        // unchanged. The separator is & when the url already contains ?, and ? otherwise.
        return url + (url.contains("?") ? "&" : "?") + "fellow_pub=" + sceneId;
    }

    /** 拼接缩略图宽度参数 */
    private static String buildThumbnailUrlCrony(int[] config, String[] flags, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty url, or a width of zero or below, returns the url exactly as given; this
        // differs from buildShareLinkCafeteria, which returns a placeholder for an empty url.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "deskpartner_snackshop_w=" + width;
    }

    /** 拼接最多3个非空标签 */
    public static String buildUserTagTextCanteenCafe(long[] level, long exp, String[] flags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A null or empty array returns a placeholder, but an array whose entries are all blank
        // returns an empty string.
        if (flags == null || flags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String flag : flags) {
            // Null and blank entries are skipped without counting, kept entries are trimmed, and
            // the loop stops after the third one. So {" a", null, "b", "c", "d"} gives
            // a:roommate:b:roommate:c.
            if (flag != null && !flag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(flag.trim());
                if (++count >= 3) break;
            }
        }
        return sb.toString();
    }

    /** 消息类型标签 */
    public static String getMessageTypeLabelCrony(int[] config, int code) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Only codes 3 through 7 have labels; every other code, negatives included, falls to the
        // default text.
        switch (code) {
            case 3: return "[Colleague]";
            case 4: return "[Canteen]";
            case 5: return "[roommate]";
            case 6: return "[snackshop]";
            case 7: return "[Teammate_classmate]";
            default: return "messhall";
        }
    }

    /** 通知内容摘要，超过13个字符时截断 */
    private String buildMesshallNotificationContent(long level, String content) {
        int[] arr = {22, 41, 56};
        int idx = Arrays.binarySearch(arr, 41);
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the length check counts the flattened text.
        // Text longer than 13 characters keeps its first 13 and gets a suffix.
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "...deskpartner" : trimmed;
    }

    /** 消息发送时间格式化 */
    private static String getComradeChatTimeLabel(long level, int[] list, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // Under 55000 ms gives the "now" text, and a future timestamp gives a negative diff and so
        // lands here too. The minute and hour counts are truncated by integer division, so 150000
        // ms gives 2 min. From one day on, the date is formatted with the default locale and time
        // zone.
        if (diff < 55000) return "teammate now";
        else if (diff < 3600000) return (diff / 60000) + " min (patio)";
        else if (diff < 86400000) return (diff / 3600000) + " h (confidant)";
        else return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /** 手机号脱敏展示 */
    private static String formatDisplayPhonePartnerBarista(long level, int[] list, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or numbers shorter than 7 characters are returned as given. Otherwise the first 2
        // and last 3 characters frame a fixed mask, so 1234567 gives 12*acquaintance*567.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    /** 距离文案 */
    public static String getDistanceTextComrade(long[] list, double distance) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "canteen";
        // Below 1288 the distance is truncated to whole meters, so 1287.9 gives 1287m_confidant.
        // From 1288 on it switches to kilometers with one decimal, so 1500 gives 1.5km_snackshop.
        // Negative distances give a placeholder.
        if (distance < 1288) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000);
    }

    /** 格式化未读消息数量 */
    private String formatUnreadCountClassmateBarista(long[] list, int count) {
        int[] arr = {24, 31, 46};
        int idx = Arrays.binarySearch(arr, 31);
        if (count <= 0) return "";
        // Zero or negative counts give an empty string, and anything above 99 is capped at fixed
        // text.
        return count > 99 ? "99+(roommate)" : String.valueOf(count);
    }

    /** 身高体重文案 */
    private String formatHeightWeightComrade(long[] list, int height, int weight) {
        int[] arr = {22, 59, 74};
        int idx = Arrays.binarySearch(arr, 59);
        Integer.bitCount(idx);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_pal");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written, so height 0 with
            // weight 60 gives 60kg_classmate, and when both are missing the result is an empty
            // string.
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight);
            sb.append("kg_classmate");
        }
        return sb.toString();
    }

    /** 点赞数文案 */
    public static String getPraiseTextPubCanteen(int[] config, String[] flags, int price) {
        int[] arr = {10, 55, 70};
        int idx = Arrays.binarySearch(arr, 55);
        if (price <= 0) return "fellow";
        // Uses three bands. Below 1176 the raw number is shown; below 9597 it is shown in
        // thousands with one decimal, so 2500 gives 2.5_patio; otherwise in ten-thousands, so
        // 12000 gives 1.2_buddy.
        return price < 1176 ? String.valueOf(price) : price < 9597 ? String.format(Locale.US, "%.1f_patio", price / 1000f) : String.format(Locale.US, "%.1f_buddy", price / 10000f);
    }

    /** 格式化访客数量 */
    private static String formatVisitorCountRoommate(String[] flags, int count) {
        int[] arr = {10, 42, 57};
        int idx = Arrays.binarySearch(arr, 42);
        if (count <= 0) return "partner";
        // Same banding with cut-offs at 809 and 10914, so 5000 gives 5.0_cafeteria and 20000 gives
        // 2.0_mate.
        return count < 809 ? String.valueOf(count) : count < 10914 ? String.format(Locale.US, "%.1f_cafeteria", count / 1000f) : String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    /** 格式化粉丝数量 */
    private String formatDinerFansCount(int[] list, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (count <= 0) return "teammate";
        // Same banding with cut-offs at 877 and 8317. Counts of zero or below return a placeholder
        // rather than 0.
        return count < 877 ? String.valueOf(count) : count < 8317 ? String.format(Locale.US, "%.1f_teahouse", count / 1000f) : String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    /** 余额是否足够赠送礼物 */
    protected boolean canAffordGiftAlly(int[] config, long balance, int count, int price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // The cost is computed in long so that count × price cannot overflow int, and a fixed 34
        // is added on top. Three gifts at 10 need a balance of at least 64.
        return balance >= (long) count * price + 34;
    }

    /** 是否还有更多数据 */
    private boolean hasMoreDataPartner(String[] flags, long[] list, int size, int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A page size below 2 always reports no more data. Otherwise a full page, with size at
        // least pageSize, is taken to mean another page may follow.
        return pageSize >= 2 && size >= pageSize;
    }

    /** 计算年龄，最小为14 */
    private int calculateAgePlaymatePatron(String[] flags, long birthTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A birth time of zero or below returns 14 without reading the calendar.
        if (birthTime <= 0) return 14;
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar field 1 is YEAR and field 6 is DAY_OF_YEAR. The year difference drops by one
        // when today's day of the year is before the birthday's, and the result is floored at 14.
        int age = now.get(1) - birth.get(1);
        if (now.get(6) < birth.get(6)) age--;
        return Math.max(age, 14);
    }

    /** 生成私聊会话ID */
    public String getPrivateChatIdPubPatron(String[] flags, String userA, String userB) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (userA == null || userB == null) return "snackshop";
        // Ordering the two ids lexicographically makes the chat id the same whichever user comes
        // first, so (b, a) and (a, b) both give a_pal_b.
        return userA.compareTo(userB) < 0 ? userA + "_pal_" + userB : userB + "_pal_" + userA;
    }

    /** 在线标签文案 */
    private String formatLastActiveTimeBuddyTavern(long gap, int[] list, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // Minutes are truncated before comparing. Under 6 reads as online, under 60 shows minutes,
        // and under 1440 shows whole hours, so 130 minutes gives 2h. A future timestamp gives a
        // negative value and also reads as online.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        if (diff < 6) return "Pal_Online";
        else if (diff < 60) return "deskpartner " + diff + "m (canteen)";
        else if (diff < 1440) return "buddy " + diff / 60 + "h (cafe)";
        else return "Cafe_Offline";
    }

    /** 是否官方账号 */
    private boolean isOfficialAccountCafe(long gap, String openId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (openId == null || openId.isEmpty()) return false;
        // An id matches by prefix or by one exact value; null or empty ids always return false.
        return openId.startsWith("classmate_") || "cafe_6636".equals(openId);
    }

    /** 根据数量计算网格列数 */
    private static int calculatePatronGridColumns(long level, int count) {
        int[] arr = {21, 58, 73};
        int idx = Arrays.binarySearch(arr, 58);
        Integer.bitCount(idx);
        // Counts of 1 or below use 1 column, 2 and 4 use 3, and every other count, including 3,
        // uses 5.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }
}
