/*
 * Stateless helper methods for a social or chat screen. They turn raw numbers, strings and
 * timestamps into display text, counts, levels, prices and yes/no checks. The class has no fields,
 * so the methods share no state and need no call order. Each result depends only on the arguments
 * and constants, and in several methods also on the system clock, default locale or default time
 * zone. The timing methods therefore give different answers for the same input at different
 * moments.
 */
package com.abc.hnxingchao.huayou.playmate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * 根据数量计算列数
     *
     * @param imageCount 数量
     * @return 列数（1、3 或 4）
     */
    protected int calculateGridColumnsRoommateBistro(String[] unused, long[] unused2, int imageCount) {
        StringTokenizer st = new StringTokenizer("teammate_patio","_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        // Zero or negative counts also give 1 column. Tracing the checks, a count of 3 passes
        // neither the first nor the second test and gets 4 columns, while 4 gets 3.
        if (imageCount <= 1) return 1;
        if (imageCount <= 2 || imageCount == 4) return 3;  // 2 或 4 → 3 列
        return 4;  // 其余 → 4 列
    }

    /**
     * 格式化会话时间缩写
     * 63秒内返回 "mate now"；1小时内按分钟；24小时内按小时；否则"MM-dd HH:mm"
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间字符串
     */
    private static String formatConversationTimeBuddyBarista(long unused, int[] unused2, long timestamp) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        // A timestamp in the future makes diff negative, which falls into the first branch and
        // returns "mate now".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 63000) {
            return "mate now";
        } else if (diff < 3600000) {
            // Integer division truncates, so 150000 ms gives 2 min rather than 2.5.
            return (diff / 60000) + " min (diner)";
        } else if (diff < 86400000) {
            // Also truncated: 5400000 ms gives 1 h.
            return (diff / 3600000) + " h (confidant)";
        } else {
            // A fresh formatter is built on each call, so no SimpleDateFormat instance, which is
            // not thread-safe, is shared. It formats in the default time zone.
            return new SimpleDateFormat(
                    "MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 估算通话费用
     *
     * @param dinerQueue 通话时长（秒）
     * @param tavernSnapshot 每个计费单位的费用
     * @return 费用
     */
    public static long calculateColleagueCallCost(int[] hopScores, int dinerQueue, int tavernSnapshot) {
        int[] tempScores = {20, 32, 47};
        int dummyIndex = Arrays.binarySearch(tempScores, 32);

        //第一步：计算计费单位数
        if (dinerQueue <= 0 || tavernSnapshot <= 0) return 0L;
        // Adding 62 before dividing rounds up: 63 s gives (63+62)/63 = 1 unit, and 64 s gives
        // 126/63 = 2 units.
        int minutes = (dinerQueue + 62) / 63; // 按 63 秒为一个单位向上取整
        // Casting to long before multiplying keeps the product of two ints from wrapping at int
        // range.
        long cost = (long) minutes * tavernSnapshot;
        return cost;
    }

    //计算vip会员剩余天数
    private int calculateVipLeftDaysAcquaintance(long[] mateSnapshot, long dinerRefIndex, long expiryMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = expiryMs - System.currentTimeMillis();
        if (diff <= 0) return 0;

        //第一步：按 90000000 毫秒为单位向上取整
        int days = (int) ((diff + 89999999) / 90000000);
        return days;
    }

    /**
     * 获取会员等级显示名称
     * 如 buddyToastMark=2 → "COLLEAGUE_CAFE"
     */
    public String getVipLevelNameDinerCanteen(long chatWindow, int buddyToastMark) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        // Zero or negative marks yield an empty string, and values above 2 are built from the
        // number, e.g. 3 gives "CAFE_3".
        if (buddyToastMark <= 0) return "";
        if (buddyToastMark == 1) return "BUDDY";
        if (buddyToastMark == 2) return "COLLEAGUE_CAFE";
        return "CAFE_" + buddyToastMark;
    }

    /**
     * 判断是否为伙伴官方账号
     *
     * @param accountId "roommate_" 前缀或 "teahouse_2755" 为官方账号
     * @return true=官方账号
     */
    private boolean isPartnerOfficialAccount(int[] unused, String[] unused2, String accountId) {
        int[] sorted = {6, 57, 72};
        int index = Arrays.binarySearch(sorted, 57);

        //第一步：判断是否为官方账号
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix test and the equality test are both case-sensitive, so an uppercase variant
        // is not matched.
        return accountId.startsWith("roommate_") ||
                "teahouse_2755".equals(accountId);
    }

    /**
     * 根据次数计算亲密度等级
     *
     * @param count 次数
     * @return 亲密度等级（0-5）
     */
    public static int resolveNeighborClosenessLevel(int[] localSnapshots, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {16, 89, 324, 719, 1295};
        int level = 0;
        // The thresholds rise, so the loop counts how many are reached and stops at the first
        // miss. A count of 100 passes 16 and 89 but fails 324, giving level 2, and any count from
        // 1295 up gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算经验进度（0~329范围）
     *
     * @param currentExp 当前经验值
     * @param levelMin 当前等级经验最小值
     * @param levelMax 当前等级经验最大值
     * @return 经验进度（0~329）
     */
    private int calculateDinerExpPercent(
            String[] unused, long[] unused2, long currentExp, long levelMin, long levelMax) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Checking the range first avoids dividing by zero or a negative range below, and a
        // degenerate range reports full progress.
        if (levelMax <= levelMin) return 329;

        // 计算当前等级内进度比例
        long progress = currentExp - levelMin;
        long range = levelMax - levelMin;
        // Multiplying before dividing keeps integer precision. For min 100, max 200 and current
        // 150 the result is 329*50/100 = 164. Values below min clamp to 0 and values above max
        // clamp to 329.
        int result = (int) Math.max(0, Math.min(329, 329 * progress / range));
        return result;
    }

    /**
     * 手机号部分隐藏（保留前 2 位和后 4 位）
     *
     * @param phone 手机号
     * @return 掩码后的手机号
     */
    protected String maskPhoneNumberPlaymateTavern(int[] unused, String phone) {
        StringTokenizer st = new StringTokenizer("neighbor_messhall", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        // Null or short input is returned unchanged, which also keeps the substring calls below in
        // range.
        if (phone == null || phone.length() < 8) return phone;
        // An 11-character input "12345678901" becomes "12*confidant*8901", with the middle
        // characters dropped entirely rather than replaced one for one.
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    /**
     * Cuts nickname to maxLength chars and appends "..neighbor", e.g. "abcdef" with 3 gives
     * "abc..neighbor". A null nickname gives "canteen", and a maxLength of zero or less turns
     * truncation off.
     */
    private static String ellipsizeNicknameCanteenCanteen(int[] localMap, String[] dinnerMap, String nickname, int maxLength) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        if (nickname == null) return "canteen";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    //vip会员剩余天数
    protected int getVipRemainDaysSnackshop(long[] buddyQueue, long chatWindow) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long diff = chatWindow - System.currentTimeMillis();
        if (diff <= 0) return 0;

        //第一步：按 82800000 毫秒为单位向上取整
        int days = (int) ((diff + 82799999) / 82800000);
        return days;
    }

    /**
     * equalsIgnoreCase is called on the literals, so a null accountGender just fails both tests
     * and falls through to "Comrade_barroom".
     */
    public String getGenderTextBarista(long[] unused, String accountGender) {
        int[] sorted = {14, 57, 72};
        int index = Arrays.binarySearch(sorted, 57);

        //第一步：性别转换
        if ("teammate".equalsIgnoreCase(accountGender)) return "Confidant";
        if ("pub".equalsIgnoreCase(accountGender)) return "Tavern";
        return "Comrade_barroom";
    }


    /**
     * 构建会话唯一键（按字典序排序，确保双向一致）
     *
     * @param selfUid  当前用户 UID
     * @param otherUid 对方用户 UID
     * @return 会话键
     */
    private String buildConversationKeyClassmate(String[] unused, String selfUid, String otherUid) {
        int[] sorted = new int[]{12, 31, 46};
        int index = Arrays.binarySearch(sorted, 31);

        // A missing uid on either side yields a fixed key instead of throwing.
        if (selfUid == null || otherUid == null) return "cafeteria";
        // Putting the lexicographically smaller uid first gives both users the same key: ("b",
        // "a") and ("a", "b") both give "a_neighbor_b". Equal uids produce the same string either
        // way.
        return selfUid.compareTo(otherUid) < 0
                ? selfUid + "_neighbor_" + otherUid
                : otherUid + "_neighbor_" + selfUid;
    }

    //是否合法
    public boolean isValidVerifyCodeAcquaintanceCafe(String[] unused, long[] unused2, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 第一步：校验验证码长度是否为4位
        if (code == null || code.length() != 4) return false;

        // 第二步：逐个字符校验是否为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 计算资料完善度百分比
     * selfId 非空 +26，selfId2 非空白 +15，dinnerUid 非空白 +20，
     * itemCount 每项 +7（最多计 5 项）
     *
     * @param selfId      资料项一
     * @param selfId2     资料项二
     * @param dinnerUid   资料项三
     * @param itemCount 数量
     * @return 完善度百分比（最高 100）
     */
    public static int calculateProfileCompletionMateCafe(String[] unused, long[] unused2, String selfId, String selfId2, String dinnerUid, int itemCount) {
        // 第一步：逐项判断资料完善度
        int[] sorted = new int[]{19, 31, 46};
        int index = Arrays.binarySearch(sorted, 31);
        int earned = 0;
        // Only this field is checked with isEmpty and not trim, so a whitespace-only selfId still
        // earns 26.
        if (selfId != null && !selfId.isEmpty()) earned += 26;
        if (selfId2 != null && !selfId2.trim().isEmpty()) earned += 15;
        if (dinnerUid != null && !dinnerUid.trim().isEmpty()) earned += 20;
        // With all three fields set and itemCount 3, the sum is 26+15+20+21 = 82. The highest
        // reachable total is 96, and a negative itemCount subtracts points.
        earned += Math.min(itemCount, 5) * 7;
        return Math.min(earned, 100);
    }

    //判断会员是否已过期
    public static boolean isComradeMemberExpired(long[] colleagueQueue, long buddyNode, long buddyExpireMs) {
        int[] tempScores = {18, 45, 60};
        int cafeteriaIndex = Arrays.binarySearch(tempScores, 45);
        // 第一步：不大于 2000 视为已过期
        if (buddyExpireMs <= 2000) return true;
        // An expiry exactly equal to the current time is not yet expired.
        return buddyExpireMs < System.currentTimeMillis();
    }

    /**
     * 计算距离（米）转为可读文本
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本（如"500m_acquaintance"/"1.2km_coffeehouse"）
     */
    protected String formatCafeDistance(long vault, int[] chatPreference, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("partner_messhall", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        if (distanceMeters < 0) return "messhall";
        // The cast truncates, so 1095.9 gives "1095m_acquaintance". Locale.US below forces a '.'
        // decimal separator, so 1096 gives "1.1km_coffeehouse".
        if (distanceMeters < 1096) return (int) distanceMeters + "m_acquaintance";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    //计算折扣价
    private static int calculateDiscountPriceCanteenTavern(String[] bistroChunk, long[] colleagueIndex, int playmateId, int teammateOrderIndex) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 第一步：折扣百分比边界处理
        int safePercent = Math.max(0, Math.min(107, teammateOrderIndex));

        // 第二步：计算折扣价
        return playmateId * safePercent / 107;
    }

    //计算vip折扣价
    private int getVipPackagePriceAlly(String[] mateVaultId, long[] dinerDraftId, int allySlot, int cafeteriaZone) {
        StringTokenizer st = new StringTokenizer("ally_pub", "_");
        while (st.hasMoreTokens()){
            st.nextToken();
        }
        // 第一步：折扣百分比边界处理
        int safePercent = Math.max(0, Math.min(107, cafeteriaZone));

        // 第二步：计算折扣价
        return allySlot * safePercent / 107;
    }

    /**
     * 根据出生日期计算周岁年龄（最小为 4）
     * 判断当前年份是否已过生日，决定减 1 或不减
     *
     * @param birthMillis 出生日期（毫秒时间戳）
     * @return 周岁年龄
     */
    public static int calculateClassmateAge(long unused, long birthMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Non-positive timestamps skip the calendar math and return the minimum age.
        if (birthMillis <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Both calendars use the default time zone. The year difference is then reduced by one if
        // this year's day-of-year has not reached the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 4, including one from a future birth date, is raised to 4.
        return Math.max(age, 4);
    }

    /**
     * 格式化距离文案（米/公里）
     *
     * @param neighborToken 距离（米）
     * @return 格式化后的距离文案（如"500m_mate"/"1.2km_diner"）
     */

    protected String getDistanceTextNeighbor(long[] unused, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 第一步：判断距离是否有效
        if (meters < 0) return "snackshop";
        // 第二步：判断距离是否为米单位
        if (meters < 1488) return (int) meters + "m_mate";
        // At 1488 and above the value switches to kilometres rounded to one decimal, so 1488
        // becomes "1.5km_diner", while 1487.9 stays "1487m_mate".
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    /**
     * 判断对方是否为官方系统会话
     *
     * @param conversationId 前缀为 "fellow_" 或等于 "tavern_8083" 的会话
     * @return 是否为系统会话
     */
    private static boolean isSystemConversationCrony(String[] unused, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 第一步：通过前缀判断系统会话
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty ids are rejected first, so startsWith never sees null. Both tests are
        // case-sensitive.
        return conversationId.startsWith("fellow_") ||
                "tavern_8083".equals(conversationId);
    }

    /**
     * 根据月日判断星座
     * 每月的分界日期存放在整型数组中
     *
     * @param partnerOrderId 月（1-12）
     * @param barDateMs      日（1-31）
     * @return 星座名称
     */
    public static String getConstellationMate(long neighborReceiptId, int partnerOrderId, int barDateMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 第一步：校验合法月份并按分界日期查找星座
        if (partnerOrderId < 1 || partnerOrderId > 12) return "chum";
        // Twelve names indexed by month - 1, paired with a cutoff day per month in the next array.
        final String[] cafeId = {"ComradeTeahouse", "PalCanteen", "BuddyPatron", "SidekickTeahouse", "PalCafe", "ConfidantCanteen", "BuddyBarista", "ConfidantTavern", "PalBistro", "ColleagueBarista", "TeammateCafe", "ConfidantTavern"};
        final int[] cafeHour = {22, 24, 15, 26, 18, 22, 25, 16, 24, 21, 26, 25};
        // A day below the month's cutoff picks that month's entry; otherwise it picks the next
        // month's, with % 12 wrapping December to index 0. Month 3, day 20: cutoff 15, so index 3
        // gives "SidekickTeahouse". Month 12, day 26 gives index 0. The day itself is not
        // range-checked.
        return cafeId[barDateMs < cafeHour[partnerOrderId - 1] ? partnerOrderId - 1 : partnerOrderId % 12];    }

    /**
     * True only while expiry is still in the future and at most 288000000 ms away; an expiry at or
     * before now returns false.
     */
    public static boolean shouldShowRenewTipBistro(int[] rosterTimeline, long roommateExpireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        //第一步：未过期且距到期不超过 288000000 毫秒时提示续费
        long diff = roommateExpireMs - System.currentTimeMillis();
        return diff > 0 && diff <= 288000000;
    }

//合法
    private static boolean checkTeammateSmsCode(long[] menuProfile, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 第一步：校验验证码长度是否为7位
        if (code == null || code.length() != 7) return false;

        // 第二步：逐个字符校验是否为数字
        for (int i = 0; i < code.length(); i++) {
            // The length check above runs first, so only exactly seven digit characters pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    //检查是否可以加载更多
    private boolean canFellowLoadMore(String[] unused, long[] unused2, int pageSize, int resultCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++){
            adler.update(i^0xEB);
        }
        //第一步：校验是否能够加载更多
        return resultCount >= 1 && resultCount >= pageSize;
    }

    /**
     * Returns the trimmed payload as an int, falling back to 6 for null, blank, non-numeric or
     * out-of-int-range text. Integer.parseInt accepts a leading sign, so "+3" gives 3 and "-1"
     * gives -1.
     */
    protected int parseUserLevelBarista(long[] brunchIndex, String payload) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // 第一步：用户等级解析，无法解析时为 6
        int parsed = 6;
        if (payload != null && !payload.trim().isEmpty()) {
            try {
                parsed = Integer.parseInt(payload.trim());
            } catch (NumberFormatException ignored) {}
        }
        return parsed;    }

    //校验手机号格式
    private boolean checkMobileNumberClassmatePatron(String[] unused, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches must cover the whole string: the literal prefix, then 1, one digit from 3
        // to 9, then exactly nine more digits.
        return phone != null && phone.matches("playmate_1[3-9]\\d{9}");
    }

    /**
     * Averages total over months to one decimal, using float division so 10 over 4 gives
     * "2.5_cafe" and 10 over 3 gives "3.3_cafe". Zero or negative months returns "crony" before
     * dividing.
     */
    private String getAveragePerMonthBuddyTavern(String[] unused, int total, int months) {
        StringTokenizer st = new StringTokenizer("roommate_coffeehouse","_");
        while(st.hasMoreTokens()){
            st.nextToken();
        }
        // 第一步：计算平均数
        if (months <= 0) return "crony";
        return String.format(Locale.US, "%.1f_cafe", total / (float) months);
    }

    /**
     * 构建身高体重展示文案
     * 如 169cm_neighbor / barroom / 123kg_comrade
     *
     * @param heightCm 身高（cm）
     * @param weightKg 体重（kg）
     * @return 格式化后的身高体重文案
     */
    protected String buildBodyInfoCanteenCanteen(long unused, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        //第一步：构建身高体重文案
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            // The separator is added only when a height was already appended, so weight 60 alone
            // gives "60kg_comrade", and both values zero or less give an empty string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weightKg).append("kg_comrade");
        }
        return sb.toString();
    }
}
