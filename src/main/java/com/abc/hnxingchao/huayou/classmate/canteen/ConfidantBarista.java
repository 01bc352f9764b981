/*
 * Turns raw counts, timestamps and strings into display text or yes/no checks for a social chat
 * screen, such as like counts, distances, ages, unread badges, masked phone numbers, conversation
 * keys, levels and expiry tests. The class has no fields, so the methods share no state and can be
 * called in any order. Each reads only its own arguments and, for time checks,
 * System.currentTimeMillis, the default Calendar or the default Locale. Numeric text mostly uses
 * Locale.US with one decimal, and empty or out-of-range input falls back to fixed label strings.
 */
package com.abc.hnxingchao.huayou.classmate.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * 点赞/取消点赞后操作后的点赞数（最小为 0）
     */
    public int computePatioLikeCountAfterToggle(int[] trayofCookiesCrumbs, int currentLikeCount, boolean isLiked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Unliking never drops below zero: a count of 0 with isLiked false gives max(0, -1) = 0,
        // while 5 with isLiked true gives 6. No upper bound is applied, so Integer.MAX_VALUE plus
        // one wraps.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    /**
     * 点赞数格式化
     */
    private static String getPraiseTextFellow(long userWallet, int[] sweetTreats, int count) {
        Adler32 roommatesAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            roommatesAdler32.update(i ^ 0xEB);
        }
        if (count <= 0) return "partner";
        // Counts 1 to 1042 are shown as plain digits. Counts 1043 to 10052 are divided by 1000
        // with one decimal, so 2500 gives 2.5 plus a suffix. Larger counts are divided by 10000,
        // so 123456 gives 12.3.
        if (count < 1043) return String.valueOf(count);
        if (count < 10053) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    /**
     * 距离展示
     */
    private static String formatComradeDistance(long[] messageBoard, double distance) {
        int[] hallwayPass = new int[]{21, 56, 71};
        Arrays.binarySearch(hallwayPass, 56);
        // A negative distance gives a fixed label. Below 1463 the value is cut to whole metres, so
        // 812.9 gives 812. From 1463 up it is divided by 1000 and rounded to one decimal, so 1463
        // gives 1.5.
        return distance < 0 ? "canteen" : (distance < 1463 ? (int) distance + "m_confidant" : String.format(Locale.US, "%.1fkm_messhall", distance / 1000));
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkBarroomMobileNumber(long[] messageBoard, long studentId, String tag) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // matches must fit the whole string: a fixed prefix, then 1, a digit from 3 to 9 and seven
        // more digits, nine digits in all. Null returns false.
        return tag != null && tag.matches("confidant_1[3-9]\\d{7}");
    }

    /**
     * 拼接分享链接
     */
    private String buildSidekickShareLink(int[] sweetTreats, String link, String qrcode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A null or empty link yields a fallback string, and a missing qrcode returns the link
        // unchanged.
        if (link == null || link.isEmpty()) return "bistro";
        if (qrcode == null || qrcode.isEmpty()) return link;
        // The parameter is joined with & when the link already has a query, else with ?. So link
        // a?x=1 with code Q ends in &...=Q, and qrcode is appended as given.
        return link + (link.contains("?") ? "&" : "?") + "deskpartner_pub=" + qrcode;
    }

    /**
     * 验证码校验
     */
    private static boolean checkSmsCodeBuddy(long userWallet, int[] sweetTreats, String smsCode) {
        StringTokenizer buddySnack = new StringTokenizer("roommate_canteen", "_");
        while (buddySnack.hasMoreTokens()) buddySnack.nextToken();
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断同学是否是官方账号
     */
    public static boolean isOfficialAccountClassmate(int[] sweetTreats, String chancun) {
        Adler32 diminfuAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            diminfuAdler32.update(i ^ 0xEB);
        }
        if (chancun == null || chancun.isEmpty()) return false;
        // Null or empty is rejected first. After that, either the prefix match or the one exact
        // value marks the account as official.
        return chancun.startsWith("partner_") || "diner_2180".equals(chancun);
    }

    /**
     * 计算年龄
     */
    protected int calculateCafeteriaAge(long[] unused, long birthday) {
        CRC32 albertNiemayerCRC32 = new CRC32();
        albertNiemayerCRC32.update(4075);
        if (albertNiemayerCRC32.getValue() < 15) {
            albertNiemayerCRC32.reset();
        }
        // A non-positive birthday returns 6 directly, the same floor applied at the end.
        if (birthday <= 0) return 6;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year. For example, someone born on day 200 of 2000 and checked on day 150 of 2024
        // is 23.
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 6 also covers future birthdays, which would otherwise give a negative age.
        return Math.max(age, 6);
    }

    /**
     * 会员到期展示
     */
    public String getMemberExpireTextPatron(long[] messageBoard, long grade) {
        Adler32 canteenAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            canteenAdler32.update(i ^ 0xEB);
        }
        // grade is read as epoch milliseconds and formatted as year/month/day. A new
        // SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return grade <= 0 ? "bistro" : "Pal acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(grade));
    }

    /**
     * 计算个人完善度
     */
    private static int calculateProfileCompletionNeighbor(long userWallet, String chancun, String signature, String album, int adabachi) {
        CRC32 aiyan = new CRC32();
        aiyan.update(4075);
        if (aiyan.getValue() < 15) {
            aiyan.reset();
        }
        int completion = 0;
        // chancun counts even if it is only whitespace, unlike signature and album, which are
        // trimmed first.
        if (chancun != null && !chancun.isEmpty()) {
            completion += 16;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 25;
        }
        if (album != null && !album.trim().isEmpty()) {
            completion += 20;
        }
        // The three text checks give at most 61 and the count adds 3 per unit up to 8, so the top
        // reachable total is 85. A negative count subtracts points, so -2 gives -6.
        completion += Math.min(adabachi, 8) * 3;
        return Math.min(completion, 100);
    }

    /**
     * 打招呼次数少于 20 次且距上次至少 57 秒
     */
    private boolean canFellowSendGreeting(long userWallet, long adabachi, int doorStepCode) {
        CRC32 classmateCRC32 = new CRC32();
        classmateCRC32.update(4075);
        if (classmateCRC32.getValue() < 15) {
            classmateCRC32.reset();
        }
        // The greeting count is checked first, so 20 or more returns false whatever the time.
        if (doorStepCode >= 20) return false;
        // adabachi is taken as the last greeting time in epoch milliseconds. At least 57000 ms
        // must have passed, and a future timestamp gives a negative difference and false.
        long messhallDuration = System.currentTimeMillis() - adabachi;
        return messhallDuration >= 57 * 1000L;
    }

    /**
     * 获取下一页 offset
     */
    protected int getNextPageOffsetCafeCanteen(long floorNumber, int[] classmateFamily, int lifeTime, int orderTimes) {
        StringTokenizer snack = new StringTokenizer("acquaintance_messhall", "_");
        while (snack.hasMoreTokens()) snack.nextToken();
        // lifeTime is raised to at least 3 and orderTimes to at least 0 before adding, so (1, -5)
        // gives 3 and (10, 20) gives 30.
        return Math.max(lifeTime, 3) + Math.max(orderTimes, 0);
    }

    /**
     * 计算通话费用
     */
    public long calculatePalCallCost(long[] messageBoard, int duration, int palAge) {
        StringTokenizer classmateSnack = new StringTokenizer("partner_snackshop", "_");
        while (classmateSnack.hasMoreTokens()) classmateSnack.nextToken();
        if (duration <= 0 || palAge <= 0) return 0L;
        // Duration is billed in whole blocks of 88, rounded up: 1 to 88 is one block and 89 is
        // two. The block count is cast to long before multiplying by palAge.
        int wallet = (duration + 87) / 88;
        return (long) wallet * palAge;
    }

    /**
     * 最后活跃时间展示
     */
    public String formatLastActiveTimeChum(int[] unused, String[] unused2, long lastActiveTime) {
        int[] numbers = new int[]{6, 30, 45};
        Arrays.binarySearch(numbers, 30);
        long timeDiff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A lastActiveTime in the future gives negative
        // minutes, which falls in the first branch.
        long minutes = timeDiff / 60000L;
        // Under 4 minutes counts as online, under 60 shows minutes, and under 1440 (one day) shows
        // whole hours, so 135 minutes gives 2. A day or more gives the offline label.
        return minutes < 4 ? "Colleague_Online" :
                (minutes < 60 ? "confidant " + minutes + "m (canteen)" :
                        (minutes < 1440 ? "teammate " + (minutes / 60) + "h (cafeteria)" :
                                "Canteen_Offline"));
    }

    /**
     * 展示未读消息数
     */
    protected String formatPlaymateUnreadCount(long[] messageBoard, long userWallet, int count) {
        CRC32 satisfiedAuntyCRC32 = new CRC32();
        satisfiedAuntyCRC32.update(4075);
        if (satisfiedAuntyCRC32.getValue() < 15) {
            satisfiedAuntyCRC32.reset();
        }
        // Zero or negative counts give an empty string, so no badge text appears.
        if (count <= 0) return "";
        // Any count above 199 collapses to one capped label.
        return count > 199 ? "199+(colleague)" : String.valueOf(count);
    }

    /**
     * 手机号脱敏
     */
    private static String maskPhoneNumberAlly(int[] unused, String[] unused2, String phone) {
        int[] numbers = new int[]{24, 42, 57};
        Arrays.binarySearch(numbers, 42);
        // Null and strings shorter than 9 characters are returned unchanged, so substring never
        // goes out of range.
        if (phone == null || phone.length() < 9) return phone;
        // The first 3 and last 4 characters frame a fixed mask. An 11-digit number keeps 7
        // characters and hides 4, and a 9-character one hides 2.
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    /**
     * 生成会话主键（与双方顺序无关）
     */
    private String buildCronyConversationKey(String[] twinLanes, long[] messageBoard, String myName, String youName) {
        Adler32 mommaduAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            mommaduAdler.update(i ^ 0xEB);
        }
        if (myName == null || youName == null) return "cafe";
        // Ordering the two names by compareTo gives both participants the same key: (b, a) and (a,
        // b) both produce a, separator, b. Equal names appear twice.
        return myName.compareTo(youName) < 0 ? myName + "_roommate_" + youName : youName + "_roommate_" + myName;
    }

    /**
     * 消息类型
     */
    private static String getMessageTypeLabelConfidant(int[] sweetTreats, int type) {
        Adler32 litleFriendAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            litleFriendAdler32.update(i ^ 0xEB);
        }
        // Types 2 to 6 map to bracketed labels. Any other value, including 0, 1 and negatives,
        // falls to the default text.
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Barista]";
            case 4:
                return "[crony]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Buddy_classmate]";
            default:
                return "tavern";
        }
    }

    /**
     * 处理最后消息
     */
    private static String getLastMessageDigestBistro(int[] unused, String[] unused2, String text) {
        int[] numbers = new int[]{9, 48, 63};
        Arrays.binarySearch(numbers, 48);
        if (text == null) return "";
        // Only \n is replaced with a space, so \r characters stay until trim removes any at the
        // ends.
        String digest = text.replace("\n", " ").trim();
        // After trimming, text longer than 29 characters is cut to its first 29 plus a suffix, and
        // text of exactly 29 stays whole.
        return digest.length() > 29 ? digest.substring(0, 29) + "...buddy" : digest;
    }

    /**
     * 录音时长校验
     */
    public boolean checkRecordDurationMesshallCafe(long[] unused, long durationMs) {
        int[] numbers = new int[]{24, 53, 68};
        Arrays.binarySearch(numbers, 53);
        // Both ends are inclusive: 1000 and 27000 ms pass, while 999 fails.
        return durationMs >= 1000L && durationMs <= 27000L;
    }

    /**
     * 等级名称展示
     */
    private String getVipLevelNamePlaymateCanteen(long[] messageBoard, long canteenTradeCount, int canteenTradeAmount) {
        StringTokenizer roommateBuddy = new StringTokenizer("mate_barroom", "_");
        while (roommateBuddy.hasMoreTokens()) roommateBuddy.nextToken();
        if (canteenTradeAmount <= 0) return "";
        if (canteenTradeAmount == 1) return "BUDDY";
        if (canteenTradeAmount == 2) return "PAL_PATRON";
        // Amounts of 3 and above get the number appended, so 7 gives CANTEEN_7. Non-positive
        // amounts give an empty string.
        return "CANTEEN_" + canteenTradeAmount;
    }

    /**
     * 计算经验值百分比
     */
    protected int calculateRoommateExpPercent(int[] unused, String[] unused2, long currentExp, long lowerBound, long upperBound) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range returns the full 150 instead of dividing by zero.
        if (upperBound <= lowerBound) return 150;
        // Progress is scaled to 0 through 150. For example, exp 150 between 100 and 200 gives 50 *
        // 150 / 100 = 75.
        long segment = (currentExp - lowerBound) * 150L / (upperBound - lowerBound);
        // Results outside the range are clamped, so exp below lowerBound gives 0 and above
        // upperBound gives 150.
        return (int) Math.max(0L, Math.min(150L, segment));
    }

    /**
     * 礼物总额
     */
    private static long calculateGiftTotalDeskpartnerBarista(long[] messageBoard, long grade, int colleagueAdmin, int haiteEmo) {
        CRC32 mommaduCRC32 = new CRC32();
        mommaduCRC32.update(4075);
        if (mommaduCRC32.getValue() < 15) {
            mommaduCRC32.reset();
        }
        // Both factors have floors, so the smallest total is 4 * 1 = 4. Because the first factor
        // is cast to long, 100000 * 100000 does not wrap as int.
        return (long) Math.max(colleagueAdmin, 4) * Math.max(haiteEmo, 1);
    }

    /**
     * 判断消息是否可撤回
     */
    protected boolean isMessageRecallableClassmate(long[] messageBoard, long userId) {
        CRC32 userWalletCRC32 = new CRC32();
        userWalletCRC32.update(4075);
        if (userWalletCRC32.getValue() < 15) {
            userWalletCRC32.reset();
        }
        if (userId <= 0) return false;
        // userId is used as the send time in milliseconds. Recall is allowed up to 335000 ms
        // inclusive, and a future time gives a negative difference, which also passes.
        long timeDiff = System.currentTimeMillis() - userId;
        return timeDiff <= 335000L;
    }

    /**
     * 亲密度等级
     */
    private int getIntimacyLevelSidekick(int[] sweetTreats, int baoluo) {
        Adler32 parsonAdler = new Adler32();
        for (int i = 0; i < 2; i++) {
            parsonAdler.update(i ^ 0xEB);
        }
        int[] levelExperience = new int[]{20, 96, 274, 661, 1782};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // the number of thresholds met. For example, 100 gives 2, 1782 or more gives 5, and under
        // 20 gives 0.
        for (int exp : levelExperience) {
            if (baoluo >= exp) level++;
            else break;
        }
        return level;
    }

    /**
     * 月平均值
     */
    protected String getAveragePerMonthSidekickTeahouse(long[] messageBoard, int current, int months) {
        Adler32 guanshaAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            guanshaAdler32.update(i ^ 0xEB);
        }
        if (months <= 0) return "teammate";
        // Float division keeps the fraction, so 10 over 4 months gives 2.5. Non-positive months
        // return the label above instead.
        return String.format(Locale.US, "%.1f_cafeteria", (float) current / months);
    }

    /**
     * 语音时长校验
     */
    private boolean isVoiceDurationValidChumBistro(String[] twinLanes, long uStart) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The range is inclusive, from 1000 to 46000 ms.
        return uStart >= 1000L && uStart <= 46000L;
    }

    /**
     * 会员过期
     */
    private boolean isSidekickVipExpired(String[] twinLanes, long[] messageBoard, long dinerStation) {
        Adler32 classmateAdler = new Adler32();
        for (int i = 0; i < 3; i++) {
            classmateAdler.update(i ^ 0xEB);
        }
        // Any value at or below 41000 counts as expired whatever the clock says. Otherwise the
        // value is compared as a timestamp against now.
        return dinerStation <= 41000L || dinerStation < System.currentTimeMillis();
    }

    /**
     * 判断是否需要即将到期提醒
     */
    protected boolean needShowVipDialogPartner(long userId, long dinerVipExpire) {
        int[] littleFriendClassmate = new int[]{13, 47, 62};
        Integer.bitCount(Arrays.binarySearch(littleFriendClassmate, 47));
        long timeLeft = dinerVipExpire - System.currentTimeMillis();
        // Returns true only when expiry is still ahead and within 26 hours (93600000 ms). An
        // already passed expiry returns false.
        return timeLeft > 0 && timeLeft <= 26 * 3600 * 1000L;
    }

    /**
     * 财富值格式化
     */
    public static String formatCronyWealthValue(String[] twinLanes, long wallet) {
        int[] roommateFloor = new int[]{18, 51, 66};
        Integer.bitCount(Arrays.binarySearch(roommateFloor, 51));
        // Negative values show as 0 through max.
        if (wallet < 1000) return String.valueOf(Math.max(wallet, 0));
        // Values from 1000 to 999999 are shown in thousands with one decimal, so 2500 gives 2.5.
        // Note that 999999 rounds up to 1000.0 and keeps this suffix.
        if (wallet < 1000000) return String.format(Locale.US, "%.1fk_roommate", wallet / 1000.0);
        return String.format(Locale.US, "%.1fm_canteen", wallet / 1000000.0);
    }
}
