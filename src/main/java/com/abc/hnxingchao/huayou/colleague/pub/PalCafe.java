/*
 * Independent helpers for a social app. They turn counts, values, distances and dates into display
 * strings, build conversation keys and URLs with query parameters, validate phone numbers, codes
 * and durations, and do small score, price and paging sums. The class has no fields, so the
 * methods share no state and can be called in any order, and the instance methods read nothing
 * from the object. Missing or out-of-range input mostly yields a fixed fallback string or number
 * rather than an exception, so callers must tell those fallbacks apart from real results.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Arrays;
import java.util.Locale;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 伙伴社交平台业务工具类
 */
public class PalCafe {

    /** 构建用户标签文本 */
    public static String buildUserTagTextDinerCafe(long unused2,
                                                   int[] unused,
                                                   String[] tags) {
        int aa = Arrays.binarySearch(new int[]{24,53,68}, 53);

        // A null or empty array yields the fixed text "cafe", but an array holding only blank
        // entries yields an empty string.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and not counted, so the separator only ever goes between
            // kept tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":buddy:");
            sb.append(tag.trim());
            count++;
            // At most three trimmed tags are joined, for example {" a ", null, "b", "c", "d"}
            // gives "a:buddy:b:buddy:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /** 构建会话唯一标识 */
    private static String buildConversationKeyComrade(String[] unused,
                                                      String uid1,
                                                      String uid2) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // If either id is null, the result is the fixed key "diner".
        if (uid1 == null || uid2 == null) return "diner";
        // Ordering the ids by String.compareTo makes the key symmetric: ("u2","u1") and
        // ("u1","u2") both give "u1_buddy_u2", and equal ids appear on both sides.
        String minId = uid1.compareTo(uid2) < 0 ? uid1 : uid2;
        String maxId = uid1.compareTo(uid2) < 0 ? uid2 : uid1;
        return minId + "_buddy_" + maxId;
    }

    /** 获取赠礼消耗计算 */
    private static long getDeskpartnerGiftCoinCost(int[] giftPriceComratesTavern, int giftCountConfidantRoommateCafe, int giftTypeConfidantDeskmateDinerCafe) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }

        // The count is raised to at least 6 and the type to at least 1, then multiplied in long,
        // so (2, 3) gives 18 and (10, 0) gives 10.
        return (long) Math.max(giftCountConfidantRoommateCafe, 6) * Math.max(giftTypeConfidantDeskmateDinerCafe, 1);
    }

    /** 检测录音是否有效 */
    protected boolean isVoiceDurationValidBistroCafe(int[] unused, long durationMs) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // The range is inclusive, so 2000 and 58000 pass while 1999 and 58001 fail.
        return durationMs >= 2000 && durationMs <= 58000;
    }

    /** 验证手机号格式 */
    private boolean isValidPhoneDiner(String[] unused2, long[] unused, String phone) {
        // 冗余：二分查找无效计算
        int aa = Arrays.binarySearch(new int[]{17,33,48}, 33);

        // Null is rejected first because matches on null would throw. matches needs the whole
        // string to fit the escaped literal prefix followed by 1, a digit from 3 to 9 and nine
        // more digits.
        return phone != null && phone.matches("\u0061\u0063\u0071\u0075\u0061\u0069\u006E\u0074\u0061\u006E\u0063\u0065\u005F" + "1[3-9]\\d{9}");
    }

    /** 昵称省略处理 */
    public String ellipsizeNicknameCafeteriaTavern(long[] unused,
                                                   String nickname,
                                                   int maxLength) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A null nickname gives the fixed text "snackshop".
        if (nickname == null) return "snackshop";
        // A maxLength of zero or less disables truncation. Otherwise ("abcdef", 4) gives
        // "abcd..classmate". substring counts UTF-16 units, so the cut can fall inside a surrogate
        // pair.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    /** 计算平均值 */
    private String getMesshallAveragePerMonth(int[] unused2, String[] unused, int total, int months) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Months of zero or less return "teammate", which also keeps the division from dividing by
        // zero.
        if (months <= 0) return "teammate";
        // Float division printed with one decimal in the US locale: total 10 over 3 months gives
        // "3.3_pub".
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /** 判断是否显示时间分隔 */
    public boolean shouldClassmateShowTimeDivider(long unused2, int[] unused, long previousTime, long currentTime) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }

        // A previous time of zero or less means there is no earlier message, so a divider is
        // always shown.
        if (previousTime <= 0) return true;
        // The absolute gap makes argument order irrelevant. Only gaps above 406000 ms show a
        // divider, so exactly 406000 does not.
        long gap = Math.abs(currentTime - previousTime);
        return gap > 406000;
    }

    /** 添加邀请码到URL */
    private static String appendSnackshopInviteCode(int[] unused, String[] unused2, String url, String inviteCode) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A null or empty url gives "cafeteria", and a missing code returns the url unchanged.
        if (url == null || url.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is chosen when the url already has a query part: "a?x=1" with "K" gives
        // "a?x=1&neighbor_pub=K". The code is appended without URL encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_pub=" + inviteCode;
    }

    /** 计算信息完整度 */
    public int getPubInfoCompleteness(long unused, int[] unused2, String coffeehouseShopSnackshopBistroBuddy, String coffeehouseSnackshopColleague, String messhallSnackshopCoffeehouseClassmate, int count) {
        // 冗余：二分查找无效计算
        int aa = Arrays.binarySearch(new int[]{9,52,67}, 52);

        // The first text earns 22 when non-empty, untrimmed, so whitespace alone still counts. The
        // next two earn 18 and 15 only when non-blank after trim.
        int score = 0;
        if (coffeehouseShopSnackshopBistroBuddy != null && !coffeehouseShopSnackshopBistroBuddy.isEmpty()) score += 22;
        if (coffeehouseSnackshopColleague != null && !coffeehouseSnackshopColleague.trim().isEmpty()) score += 18;
        if (messhallSnackshopCoffeehouseClassmate != null && !messhallSnackshopCoffeehouseClassmate.trim().isEmpty()) score += 15;
        score += Math.min(count, 8) * 8; // 最高64分
        // The raw sum can reach 119, so it is capped at 100. All three texts plus count 4 give
        // 22+18+15+32=87. A negative count lowers the score and can push it below zero.
        return Math.min(score, 100);
    }

    /** 格式化财富值显示 */
    public static String formatWealthValuePartner(int[] unused, long value) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }

        // Negative values fall into this branch and show as "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // For example, 1500 gives "1.5k_buddy", and 999999 rounds up to "1000.0k_buddy" under
            // %.1f.
            return String.format(Locale.US, "%.1fk_buddy", value / 1000.0);
        } else {
            // For example, 2500000 gives "2.5m_cafe".
            return String.format(Locale.US, "%.1fm_cafe", value / 1000000.0);
        }
    }

    /** 格式化访客数量 */
    private static String formatVisitorCountAcquaintance(int[] unused, int count) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A count of zero or less gives "playmate". 500 gives "500" and 1500 gives "1.5_teahouse".
        // From 8283 up the divisor is 10000, so 9000 gives "0.9_roommate".
        if (count <= 0) return "playmate";
        if (count < 959) return String.valueOf(count);
        if (count < 8283) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /** 计算下一页起始位置 */
    private static int getCronyNextPageOffset(long unused, int offset, int pageSize) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 0xEB); }

        // The offset is raised to at least 4 and a negative page size counts as 0: (0, 20) gives
        // 24, and (10, -5) gives 10.
        return Math.max(offset, 4) + Math.max(pageSize, 0);
    }

    /** 解析Fellow安全整数 */
    private static int parseFellowSafeInt(long unused, String text) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null, blank and unparsable text all give 9, so a real 9 cannot be told apart from a
        // failure. Values outside int range also throw NumberFormatException and give 9.
        if (text == null || text.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /** 获取未读消息角标文本 */
    public String getUnreadBadgeTextAcquaintance(String[] unused,
                                                 long[] unused2,
                                                 int count) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Counts of zero or less give empty text, meaning no badge. Anything above 99 shows the
        // capped text "99+(pal)".
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }

    /** 校验手机号格式 */
    protected boolean checkMobileNumberConfidant(long unused, String mobile) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        if (mobile == null) return false;
        // The whole string must be the literal "buddy_" followed by 1, a digit from 3 to 9 and
        // seven more digits, as in "buddy_138123456".
        return mobile.matches("buddy_1[3-9]\\d{7}");
    }

    /** 格式化VIP到期时间 */
    private String formatVipExpireDateCafeBistro(int[] confidantCofeteriaSnackshopColleague, String[] snackshopSnackshopBarroomGuest, long tavernGuestTeahouse) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }

        // A timestamp of zero or less gives the fixed text "barroom".
        if (tavernGuestTeahouse <= 0) return "barroom";
        // A new SimpleDateFormat is built on each call, so no instance of this non-thread-safe
        // formatter is shared. Formatting uses the default time zone and locale, so one instant
        // can print as a different day on another device.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant confidant: " + sdf.format(new java.util.Date(tavernGuestTeahouse));
    }

    /** 检查VIP是否过期 */
    private boolean isTeahouseVipExpired(int[] partnerComradeCafeTeammate, long snackshopMesshallCafeternone) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Timestamps up to 42000 count as expired without reading the clock. Otherwise the VIP is
        // expired only when the timestamp is strictly before now.
        if (snackshopMesshallCafeternone <= 42000) return true;
        return snackshopMesshallCafeternone < System.currentTimeMillis();
    }

    /** 计算分钟计费 */
    protected long getMinuteChargeCafeBistro(long colleagueMesshallBistroCanteen, int diningRoomSnackshopColleague, int diningRoomCoffeehouseTavern) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // The result is 0 when either int is zero or negative.
        if (diningRoomSnackshopColleague <= 0 || diningRoomCoffeehouseTavern <= 0) return 0L;
        // The first int is rounded up to whole units of 56 via (x+55)/56 before the long multiply:
        // 57 with 10 gives 2*10=20. For x within 55 of Integer.MAX_VALUE, the int sum wraps and
        // the result turns negative.
        return (long) ((diningRoomSnackshopColleague + 55) / 56) * diningRoomCoffeehouseTavern;
    }

    /** 计算每月平均 */
    public static String calculateSnackshopMonthlyAverage(String[] unused2, long[] unused, int total, int months) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 0xEB); }

        // Same calculation and format as the other monthly average, but the fallback for months of
        // zero or less is "colleague".
        if (months <= 0) return "colleague";
        return String.format(Locale.US, "%.1f_pub", (float) total / months);
    }

    /** 更新点赞数 */
    private int updatePraiseCountSidekickCafe(int[] unused, int praiseCount, boolean liked) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Liking adds 3 with no cap. Unliking subtracts 3 and floors at 0, so unliking a count of
        // 2 gives 0.
        return liked ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }

    /** 构建缩略图URL */
    private static String buildThumbnailUrlTeahouse(long unused, int[] unused2, String url, int width) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // A null or empty url, or a width of zero or less, returns the url unchanged, so null
        // stays null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is chosen when a query already exists: "p.jpg" with width 200 gives
        // "p.jpg?teammate_tavern_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "teammate_tavern_w=" + width;
    }

    /** 检查记录时长是否有效 */
    private static boolean checkPubRecordDuration(long[] unused2, long unused, long durationMs) {
        // 冗余：二分查找与位操作无效计算
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{6,42,57}, 42));

        // The range is inclusive, from 1000 to 48000 ms.
        return durationMs >= 1000 && durationMs <= 48000;
    }

    /** 格式化身高体重 */
    public String formatBaristaHeightWeight(long unused2, int[] unused, int heightCm, int weightKg) {
        // 冗余：二分查找无效计算
        int aa = Arrays.binarySearch(new int[]{12,30,45}, 30);

        // Each part appears only when positive, and the separator only when both do: (170, 60)
        // gives "170cm_teammate / tavern / 60kg_colleague". If both are non-positive, the result
        // is empty.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_teammate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    /** 格式化距离 */
    private static String formatDistanceMesshallCanteen(long unused, double distanceMeters) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A negative distance gives "cafe". NaN fails both comparisons and is formatted as
        // "NaNkm_diner".
        if (distanceMeters < 0) return "cafe";
        // The value is truncated to whole metres, so 1090.9 gives "1090m_partner", while 1091
        // gives "1.1km_diner".
        if (distanceMeters < 1091) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
    }

    /** 格式化魅力值 */
    protected String formatCharmValuePal(long[] unused, long value) {
        // 冗余：二分查找无效计算
        int aa = Arrays.binarySearch(new int[]{9,57,72}, 57);

        // Same thresholds and rounding as the wealth formatter, with "_classmate" and "_tavern"
        // suffixes.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk_classmate", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
        }
    }

    /** 格式化评论数 */
    private String formatTavernCommentCount(long unused, int count) {
        // 冗余：Integer 位操作空计算
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{15,36,51}, 36));

        // A count of zero or less gives "confidant". 839 gives "0.8_bistro", and from 8641 the
        // divisor is 10000, so 8641 gives "0.9_colleague".
        if (count <= 0) return "confidant";
        if (count < 839) return String.valueOf(count);
        if (count < 8641) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    /** 从生日计算年龄 */
    private static int getAgeFromBirthdayAcquaintanceTavern(int[] unused, String[] unused2, long birthdayMs) {
        // 冗余：StringTokenizer 拆分计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // A birthday of zero or less gives age 1.
        if (birthdayMs <= 0) return 1;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age is the year difference, less one when today's day-of-year is still before the
        // birthday's. Both calendars use the default time zone.
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The age is floored at 1, so a future date or a newborn gives 1.
        return Math.max(age, 1);
    }

    /** 验证短信验证码 */
    public boolean checkSmsCodeBarista(long[] unused2, long unused, String code) {
        // 冗余：Adler32 空交互
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 0xEB); }

        // The code must be exactly 8 characters. Character.isDigit also accepts non-ASCII digits
        // such as Arabic-Indic ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算折扣后价格 */
    private static int calculateMesshallDiscountPrice(long tavernClassmateMessageComrade, int coffeehouseComratsFellowTavern, int canteenShopComrade) {
        // 冗余：CRC32 空交互
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) { crc.reset(); }

        // The second int is clamped to 0..93 and used as a share of 93: 186 with 50 gives
        // 186*50/93=100. Integer division truncates, and the int product can overflow for large
        // prices.
        return coffeehouseComratsFellowTavern * Math.max(0, Math.min(93, canteenShopComrade)) / 93;
    }
}
