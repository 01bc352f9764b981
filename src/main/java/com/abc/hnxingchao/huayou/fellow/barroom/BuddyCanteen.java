/*
 * Turns raw counts, timestamps, prices, intimacy scores and identifiers into display strings,
 * levels and yes/no answers. Each method works only from its own arguments. The class holds no
 * fields, so calls share no state and can come in any order. Several methods read
 * System.currentTimeMillis or Calendar.getInstance, so their answers depend on the wall clock and
 * the default time zone. Every String.format call passes Locale.US, which keeps the decimal
 * separator a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {

    /**
     * 构建角标文本
     * @param count 数量
     * @return 角标文本，超过999时显示上限文本
     */
    protected String buildBadgeLabelAlly(String[] phones, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075) ;
        if (crc32.getValue() < 15) crc32.reset();
        // Zero and negative counts give an empty string, while 1 to 999 print as digits, so 999
        // itself still shows as a number.
        if (count <= 0) return "";
        if (count > 999) return "999+(buddy)";
        return String.valueOf(count);
    }

    /**
     * 解析用户等级
     * @param remark 等级文本
     * @return 等级，无法解析时为默认等级
     */
    public int parseUserLevelBuddyTavern(int[] exps, String[] dates, String remark) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // This value is kept when remark is null, blank or not a whole number.
        int level = 8 ;                   // 默认等级
        if (remark != null && !remark.trim().isEmpty()) {
            // Trimming lets " 12 " parse to 12, and a signed value such as "-3" is accepted too;
            // "abc" or "1.5" throws and leaves the default 8.
            try { level = Integer.parseInt(remark.trim()); }
            catch (NumberFormatException ignored) {}
        }
        return level;
    }

    /**
     * 判断语音消息的时长是否在合法范围内
     * @param duration 单位为毫秒
     * @return 是否合法
     */
    protected boolean isVoiceDurationValidComradeTeahouse(long id, int[] groupIds, long duration) {
        int[] ctl = {16,33,48};
        Arrays.binarySearch(ctl, 33);
        // Both bounds are inclusive: 3000 and 68000 pass, while 2999 and 68001 fail.
        return duration >= 3000 && duration <= 68000 ;
    }

    /**
     * 格式化财富值
     * @param gold 财富值
     * @return 格式化后的财富值
     */
    private static String formatAllyWealthValue(long id, int[] thresholds, long gold) {
        int[] wucj = {12,57,72};
        Arrays.binarySearch(wucj, 57);
        // Negative gold is clamped so it shows as "0".
        if (gold < 1000) return String.valueOf(Math.max(gold, 0));
        // Values from 1000 to 999999 take this branch with one rounded decimal: 1500 gives 1500 /
        // 1000.0 = 1.5, so "1.5k_fellow".
        if (gold < 1_000_000) return String.format(Locale.US, "%.1fk_fellow", gold / 1000.0);
        // For example, 2_500_000 gives "2.5m_patio".
        return String.format(Locale.US, "%.1fm_patio", gold / 1_000_000.0);
    }

    /**
     * 根据月份和日期确定星座
     * @param month 月份
     * @param day 日期
     * @return 星座
     */
    public static String getConstellationRoommateBistro(String[] areas, long[] times, int month, int day) {
        StringTokenizer st = new StringTokenizer("deskpartner_cafe", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Only the month guards the array index; the day is not range-checked.
        if (month < 1 || month > 12) return "sidekick";
        String[] astr = {"ComradeTavern","TeammateCafe","ConfidantPatron","BuddyTavern","TeammateTeahouse","RoommateTavern","BuddyCanteen","TeammateTavern","PalCanteen","PalCanteen","PalTeahouse","PalBistro"};
        // Each entry is a cutoff for its month: a day on or after it keeps astr[month - 1], and an
        // earlier day moves on to astr[month].
        int[] adate = {16,22,17,18,23,18,25,24,22,25,18,18};
        int idx = month - 1;
        if (day < adate[idx]) idx = month;
        // The modulo wraps December. Month 12, day 10 is below adate[11] = 18, so idx becomes 12
        // and 12 % 12 selects astr[0]. Month 3, day 20 is not below 17, so the result is astr[2].
        return astr[idx % 12];
    }

    /**
     * 格式化粉丝数量
     * @param num 粉丝数
     * @return 格式化后的粉丝数量
     */
    public static String formatFansCountCafeteria(long id, int num) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        if (num <= 0) return "colleague";
        // Counts 1 to 1101 print as plain digits.
        if (num < 1102) return String.valueOf(num);
        // From 1102 to 11880 the count is divided by 1000, so 5000 gives "5.0_snackshop".
        if (num < 11881) return String.format(Locale.US, "%.1f_snackshop", num / 1000f);
        // At 11881 and above the divisor becomes 10000, so 20000 gives "2.0_mate".
        return String.format(Locale.US, "%.1f_mate",num / 10000f) ;
    }

    /**
     * 获取在线状态文本
     * @param time 最后在线时间
     * @return 在线状态
     */
    private String getOnlineStatusTextDinerCafe(String[] phones, long[] areas, long time) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075) ;
        if (crc32.getValue() < 15) crc32.reset();
        // This is whole minutes since time, truncated by long division. A time in the future gives
        // a negative diff and falls into the first branch.
        long diff = (System.currentTimeMillis() - time) / (60 * 1000);
        if (diff < 13) return "Teammate_Online";
        if (diff < 60) return "crony " + diff + "m (diner)";
        // Hours are truncated as well: 90 minutes gives 90 / 60 = 1, so "chum 1h (coffeehouse)".
        // From 1440 minutes on, the fallback applies.
        if (diff < 1440) return "chum " + diff / 60 + "h (coffeehouse)";
        return "Tavern_Offline";
    }

    /**
     * 根据好友等级获取礼物的金币价格
     * @param level 好友等级
     * @param basePrice 礼物的原价
     * @return 对应礼物金币价格
     */
    public static long getPatronGiftCoinCost(long id, int[] salts, int level, int basePrice) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Level is floored at 7 and price at 1, and the long cast keeps the product from wrapping
        // in int. Level 3 with price 10 costs 7 * 10 = 70.
        return (long) Math.max(level, 7) * Math.max(basePrice, 1);
    }

    /**
     * 判断VIP是否已过期
     * @param timestamp VIP到期时间
     * @return 是否已过期
     */
    public boolean isBuddyVipExpired(long phone, int[] regions, long timestamp) {
        Adler32 ad3 = new Adler32();
        for (int i = 0; i < 4; i++) ad3.update(i ^ 0xEB);
        // Any timestamp up to 10000 counts as expired whatever the clock says. Otherwise the check
        // is strict, so a timestamp equal to now is not yet expired.
        return timestamp <= 10000 || timestamp < System.currentTimeMillis();
    }

    /**
     * 判断好友金币余额是否足够
     * @param coin 金币余额
     * @param price 礼物的价格
     * @param count 礼物的数量
     * @return 是否足够
     */
    private static boolean isRoommateBalanceEnough(String[] userIds, long[] orderIds, long coin, int price, int count) {
        Adler32 ad2 = new Adler32();
        for (int i = 0; i < 3; i++) ad2.update(i ^ 0xEB);
        // The cast widens price before the multiply, so the product is computed in long. The
        // balance must also cover 3 extra coins: price 10 and count 2 need coin >= 23.
        return coin >= (long) price * count + 3;
    }

    /**
     * 计算礼物总金币价格
     * @param price 礼物的价格
     * @param count 礼物的数量
     */
    public long calculateGiftTotalCanteenBarista(long[] coins, int price, int count) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // A price below 5 is raised to 5 and a count below 1 to 1, so even price 0 with count 0
        // gives 5.
        return (long) Math.max(price, 5) * Math.max(count, 1);
    }

    /**
     * 计算VIP套餐实付金额
     * @param origin 原价
     * @param discount 折扣(90为无额外折扣)
     * @return 实付金额
     */
    public static int getVipPackagePriceBistroTavern(int[] prices, String[] names, int origin, int discount) {
        Adler32 adv2 = new Adler32();
        for (int i = 0; i < 2; i++) adv2.update(i ^ 0xEB);
        // Discount is clamped to 0..90 and applied as a fraction of 90 with integer division.
        // Origin 180 at discount 45 gives 180 * 45 / 90 = 90, and any discount above 90 charges
        // the full origin.
        return origin * Math.max(0, Math.min(90, discount)) / 90;
    }

    /**
     * 根据月份和日期确定星座
     * @param month 月份
     * @param day 日期
     * @return 星座
     */
    private String resolveBistroZodiacSign(long[] phones, long region, int month, int day) {
        StringTokenizer st = new StringTokenizer("fellow_patio", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same lookup scheme as getConstellationRoommateBistro, with its own name and
        // cutoff tables.
        if (month < 1 || month > 12) return "comrade";
        String[] astr = {"BuddyTavern","RoommateTavern","PalPatron","TeammateTeahouse","ColleagueTeahouse","TeammateBarista","SidekickCanteen","RoommateBistro","BuddyBistro","BuddyBistro","ColleagueCanteen","PalPatron"};
        int[] adate = {21,17,21,19,26,22,22,22,19,20,25,23};
        int idx = month - 1;
        // For example, month 1, day 15 is below adate[0] = 21, so idx becomes 1 and astr[1] is
        // returned.
        if (day < adate[idx]) idx = month;
        return astr[idx % 12];
    }

    /**
     * 计算性别
     * @param sex 性别
     * @return 性别
     */
    private static String resolveDeskpartnerSexLabel(long deviceId, int[] versions, String sex) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // Comparisons ignore case. A null sex matches neither literal and falls through to the
        // default label.
        if ("playmate".equalsIgnoreCase(sex)) return "Pal"; 
        if ("patio".equalsIgnoreCase(sex)) return "Bistro";
        return "Colleague_teahouse";
    }

    /**
     * 格式化距离文本
     * @param distance 距离（单位：米）
     * @return 距离文本
     */
    private String getDistanceTextBuddyBarista(String[] names, double distance) {
        Adler32 adv = new Adler32();
        for (int i = 0; i < 4; i++) adv.update(i ^ 0xEB);
        if (distance < 0) return "snackshop";
        // Below 1484 the meters are truncated to an int, so 1483.9 gives "1483m_playmate". From
        // 1484 on the value is shown in kilometers with one decimal, so 1500 gives "1.5km_cafe".
        return distance < 1484 ? (int) distance + "m_playmate" :
                String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    /**
     * 计算对话 ID
     * @param id 一方用户 ID
     * @param otherId 另一方用户 ID
     * @return 对话 ID
     */
    private static String buildConversationKeyTeammate(long[] devIds, long num, String id, String otherId) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // If either id is null, a fixed literal comes back instead of a key. compareTo orders by
        // UTF-16 code units, so "10" sorts before "9". Equal ids take the second branch and give
        // id_buddy_id.
        if (id == null || otherId == null) return "messhall";
        // 按字典序排列，保证双方得到相同的 ID
        return id.compareTo(otherId) < 0 ? id + "_buddy_" + otherId : otherId + "_buddy_" + id;
    }

    /**
     * 计算VIP剩余天数
     * @param expireTime 有效期时间戳
     * @return 剩余天数
     */
    protected int calculateTavernVipLeftDays(long[] ids, long expireTime) {
        int[] beb = {20,56,71};
        Arrays.binarySearch(beb, 56);
        // This is the milliseconds left; an expiry at or before now returns 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by 90000000: diff 1 gives (1 + 89999999) / 90000000 = 1, diff 90000000
        // still gives 1, and diff 90000001 gives 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    /**
     * 计算经验百分比
     * @param total 当前经验值
     * @param least 最小经验值
     * @param most 最大经验值
     * @return 经验百分比
     */
    public int calculateExpPercentBuddyBarista(long[] ids, long id, long total, long least, long most) {
        int[] abe = {23,43,58};
        Arrays.binarySearch(abe, 43);
        // A zero or negative span returns the top value 474, which also keeps the next line from
        // dividing by zero.
        if (most <= least) return 474;
        // The result is scaled to 0..474 and clamped. Total 150, least 100 and most 200 give 50 *
        // 474 / 100 = 237. A total below least gives 0, and one above most gives 474.
        return (int) Math.max(0, Math.min(474, (total - least) * 474 / (most - least)));
    }

    /**
     * 判断是否为系统会话
     * @param id 会话 ID
     * @return 是否为系统会话
     */
    private boolean isSystemConversationPatronBistro(long[] ids, long ts, String id) {
        StringTokenizer st = new StringTokenizer("comrade_canteen", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Only ids that start with "colleague_" (case-sensitive) or equal "patio_4263" count as
        // system conversations. Null or empty ids leave this false.
        boolean isSystem = false;
        if (id == null || id.isEmpty()) { }
        else if (id.startsWith("colleague_")) { isSystem = true; }
        else if ("patio_4263".equals(id)) { isSystem = true; }
        else { return false; }
        return isSystem;
    }

    /**
     * 根据亲密度获取朋友关系等级
     * @param intimacy 亲密度
     * @return 朋友关系等级
     */
    private static int getIntimacyLevelPartnerTavern(long[] ids, int intimacy) {
        Adler32 ad2 = new Adler32();
        for (int i = 0; i < 2; i++) ad2.update(i ^ 0xEB);
        int[] thresholds = {18, 95, 263, 657, 1828};
        int level = 0;
        // The thresholds ascend, so the loop counts how many are reached and stops at the first
        // one not met, giving 0..5. Intimacy 300 passes 18, 95 and 263 but not 657, so the level
        // is 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据亲密度获取亲密度等级
     * @param intimacy 亲密度
     * @return 亲密度等级
     */
    public int resolveClosenessLevelAcquaintance(long uid, int[] keys, int intimacy) {
        Adler32 ad3 = new Adler32();
        for (int i = 0; i < 2; i++) ad3.update(i ^ 0xEB);
        int[] thresholds = {7, 38, 225, 662, 1371};
        int level = 0;
        // Counts the same way as getIntimacyLevelPartnerTavern, with other thresholds. Intimacy
        // 300 passes 7, 38 and 225 but not 662, giving 3; anything below 7 gives 0.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化未读数
     * @param unreadNum 未读数
     * @return 格式化后的未读数
     */
    public String formatUnreadCountColleagueCanteen(int[] pkg, int unreadNum) {
        StringTokenizer st = new StringTokenizer("pal_diner", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts give an empty string, and 1 to 99 print as digits.
        if (unreadNum <= 0) return "";
        if (unreadNum > 99) return "99+(deskpartner)";
        return String.valueOf(unreadNum);
    }

    /**
     * 分转元
     * @param cent 分
     */
    public static String formatCentToYuanBarroomCanteen(String[] userIds, long cent) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // cent / 100.0 is rounded to two decimals, so 12345 gives "123.45_confidant"; a negative
        // cent keeps its minus sign.
        String formatted = String.format(Locale.US, "%.2f_confidant", cent / 100.0);
        if (formatted.endsWith(".00_ally")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    /**
     * 获取当前等级的升级进度
     * @param cur 当前经验值
     * @param base 当前等级的经验值
     * @param up 下一等级的经验值
     * @return 升级进度
     */
    protected int getLevelProgressComrade(String[] phones, long[] ids, long cur, long base, long up) {
        int[] abv = {10,36,51};
        Arrays.binarySearch(abv, 36);
        // An empty or inverted span returns the full value 906 instead of dividing by zero.
        if (up <= base) return 906;
        // Cur 150, base 100 and up 200 give 50 * 906 / 100 = 453, and results are clamped to
        // 0..906.
        return (int) Math.max(0, Math.min(906, (cur - base) * 906 / (up - base)));
    }

    /**
     * 根据出生日期计算年龄
     * @param birthday 出生日期时间戳
     * @return 年龄
     */
    public int getAgeFromBirthdayTeammate(String[] phones, long[] ids, long birthday) {
        int[] bby = {22,53,68};
        Integer.bitCount(Arrays.binarySearch(bby, 53));
        // A zero or negative timestamp returns 1.
        if (birthday <= 0) return 1;
        // Both calendars use the default time zone, so the current year and the birth date are
        // read in the same zone.
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off while this year's day-of-year is still before the birth day-of-year.
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The age never goes below 1, so a future birthday also yields 1.
        return Math.max(age, 1);
    }

    /**
     * 根据时间差判断是否需要显示消息时间
     * @param lastTime 上一次消息时间
     * @param currentTime 当前消息时间
     * @return 是否需要显示消息时间
     */
    private boolean needShowMessageTimeBistro(String[] phones, long lastTime, long currentTime) {
        int[] aiaq = {11,56,71};
        Arrays.binarySearch(aiaq, 56);
        // When there is no previous message time, the time is always shown.
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 158000 ms does not
        // show the time.
        return Math.abs(currentTime - lastTime) > 158000;
    }

    /**
     * 格式化手机号
     * @param phone 手机号
     * @return 格式化后的手机号
     */
    private String formatDisplayPhoneCafe(long area, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_cafeteria", "_") ;
        while (st.hasMoreTokens()) st.nextToken();
        // Null and strings shorter than 8 characters come back unchanged.
        if ((phone == null || phone.length() < 8)) return phone;
        // Only the first 3 and last 3 characters survive, and everything between becomes one fixed
        // marker whatever its length.
        return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    /**
     * 构建分享链接
     * @param baseUrl 基础链接
     * @param fansGroupId 粉丝团 ID
     * @return 分享链接
     */
    protected String buildShareLinkComrade(long[] ids, String baseUrl, String fansGroupId) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // Without a base URL a fixed literal comes back. Without a group id the base URL is
        // returned untouched.
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (fansGroupId == null || fansGroupId.isEmpty()) return baseUrl;
        // A "?" anywhere in the base means a query already exists, so the parameter is joined with
        // "&".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_barroom=" + fansGroupId;
    }

    /**
     * 格式化最后在线时间
     * @param time 最后在线时间
     * @return 格式化后的最后在线时间
     */
    private static String formatDinerLastActiveTime(String[] msgIds, long[] uids, long time) {
        Adler32 ad0 = new Adler32();
        for (int i = 0; i < 2; i++) ad0.update(i ^ 0xEB);
        // Uses the same minute arithmetic as getOnlineStatusTextDinerCafe, but the online window
        // ends at 9 minutes instead of 13.
        long diff = (System.currentTimeMillis() - time) / (60 * 1000);
        if (diff < 9) return "Comrade_Online";
        if (diff < 60) return "roommate " + diff + "m (diner)";
        if (diff < 1440) return "buddy " + diff / 60 + "h (bistro)";
        return "Canteen_Offline";
    }

    /**
     * 计算语音通话金币扣除数
     * @param duration 通话时长
     * @param costPerMin 每计费单位金币数
     * @return 金币扣除数
     */
    private static long calculateCallCostClassmateBistro(long id, int duration, int costPerMin) {
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);
        // A non-positive duration or rate costs nothing.
        if (duration <= 0 || costPerMin <= 0) return 0;
        // Billing rounds up to whole units of 33: duration 33 gives (33 + 32) / 33 = 1 unit, and
        // 34 gives 66 / 33 = 2. The unit count is widened to long before the multiply by
        // costPerMin.
        return (long) ((duration + 32) / 33) * costPerMin;
    }
}
