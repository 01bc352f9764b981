/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text or yes/no
 * checks. Counts become abbreviated labels, phone numbers are validated or partly hidden, and time
 * differences become recall decisions, online status, ages and remaining days. No method calls
 * another and none shares a field, so they can be called in any order. The time-based ones read
 * the system clock on each call, so the same input can give a different answer later.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Declares no fields, so the instance methods read no instance state and any instance behaves the
 * same.
 */
public class ConfidantBarista {

    // 1. 工具类：礼物总额计算
    public static long calculatePartnerGiftTotal(int[] unusedIntArrSnackshopCafe, String[] unusedStrArrCoffeehouseConfidant,
                                                 int bistroCount, int teahouseTable) {
        Adler32 adler1 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler1.update(i ^ 0xEB);
        }
        // Negative counts are treated as zero and a table value below one as one, so (5, 0) gives
        // 5 and (-2, 7) gives 0; the cast to long before multiplying keeps large products such as
        // 100000 * 100000 from overflowing int.
        return (long) Math.max(bistroCount, 0) * Math.max(teahouseTable, 1);
    }

    // 2. 工具类：VIP等级徽章partner格式化
    public static String resolveVipBadgeSnackshopCafe(String[] unusedStrArrTeammateSnackshop, int vipLevel) {
        StringTokenizer st = new StringTokenizer("teammate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Levels of zero and below give an empty badge, 1 and 2 have fixed labels, and any higher
        // level is appended as a number, so 5 gives BARISTA_5.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "ROOMMATE_TAVERN";
        return "BARISTA_" + vipLevel;
    }

    // 3. 工具类：性别文本转换
    public static String resolveSexLabelConfidantTeahouse(int[] unused, String[] unused2,
                                                         String sex) {
        int[] searchKeys = {22, 31, 46};
        Arrays.binarySearch(searchKeys, 31);
        // Matching ignores case; a null sex falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("acquaintance".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Pal_diner";
    }

    // 4. 工具类：分享链接partner拼装
    public String buildShareLinkCafe(long randomUnused, int[] unused,
                                      String baseShareLink, String partnerId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty base yields a fixed fallback string rather than a link, while a missing
        // partner id returns the base untouched.
        if (baseShareLink == null || baseShareLink.isEmpty()) {
            return "barroom";
        }
        if (partnerId == null || partnerId.isEmpty()) {
            return baseShareLink;
        }
        // Uses & when the base already has a query part, so base /s?a=1 with id 9 becomes
        // /s?a=1&partner_cafe=9, and /s becomes /s?partner_cafe=9.
        String connector = baseShareLink.contains("?") ? "&" : "?";
        return baseShareLink + connector + "partner_cafe=" + partnerId;
    }

    // 5. 工具类：官方账号判断
    public static boolean isOfficialAccountTeahousePatron(int[] unused, String[] unused2, String appId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (appId == null || appId.isEmpty()) {
            return false;
        }
        // Matching is case sensitive: true for any id with the fixed prefix or for exactly one
        // fixed id.
        return appId.startsWith("roommate_") || "diner_6902".equals(appId);
    }

    // 6. 工具类：用户身体信息拼装
    public static String buildPatronBodyInfo(long[] unused, long unused2, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, so (170, 0) gives only the height part and
        // (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is written only when the height part already went in, so weight alone
            // has no leading separator.
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    // 7. 工具类：访问数格式化
    public static String formatVisitorCountPubPatron(int[] unused, int visitorCount) {
        int[] keys = {16, 48, 63};
        int searchRes = Arrays.binarySearch(keys, 48);
        Integer.bitCount(searchRes);
        // Counts up to 815 print as is; 816 to 10788 are shown in thousands with one decimal, so
        // 2500 gives 2.5_messhall and 10000 gives 10.0_messhall; from 10789 they are shown in
        // ten-thousands, so 25000 gives 2.5_roommate. Locale.US keeps the decimal point a dot.
        if (visitorCount <= 0) {
            return "neighbor";
        } else if (visitorCount < 816) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10789) {
            float k = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_messhall", k);
        } else {
            float w = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_roommate", w);
        }
    }

    // 8. 工具类：手机号校验
    public static boolean isValidPhonePalCafe(String[] unused, long[] unused2, String phone) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (phone == null) return false;
        // String.matches needs the whole input to fit, so it must be the literal prefix, then 1, a
        // digit from 3 to 9 and eight more digits; a bare eleven-digit number fails.
        String phonePattern = "pal_1[3-9]\\d{8}";
        return phone.matches(phonePattern);
    }

    // 9. 工具类：手机号脱敏
    private static String maskAcquaintancePhoneNumber(long[] unused, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null and strings under seven characters come back unchanged; otherwise only the first
        // two and last three characters remain, so 13812345678 becomes 13*pal*678.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*pal*" + tail;
    }

    // 10. 工具类：校友昵称合法性校验
    private boolean checkClassmateNicknameLegal(String[] unused, long[] unused2, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text. The pattern then needs the fixed nine-character
        // prefix plus at least one letter, digit or underscore, so passing names are 10 to 14
        // characters long.
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    // 11. 工具类：昵称缩略
    public String ellipsizePatioNickname(String[] unused, long[] unused2, String nickname, int limitLen) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null) return "barroom";
        // A non-positive limit turns truncation off; otherwise the first limitLen characters get a
        // fixed suffix, so the result is longer than the limit.
        if (limitLen <= 0 || nickname.length() <= limitLen) {
            return nickname;
        }
        return nickname.substring(0, limitLen) + "..roommate";
    }

    // 12. 工具类：页码偏移partner计算
    private static int getNextPageOffsetPartner(long unused, int[] unused2, int page, int extra) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Pages below 3 are raised to 3 and negative extras to 0, so (1, 5) gives 8 and (10, -2)
        // gives 10; sums past Integer.MAX_VALUE wrap negative.
        int pageFloor = Math.max(page, 3);
        int extraFloor = Math.max(extra, 0);
        return pageFloor + extraFloor;
    }

    // 13. 工具类：录音时长校验
    public static boolean checkRecordDurationSidekickCafe(int[] unusedIntArrMemberEditBistro, String[] unusedStrArrSupporterNotePub, long couponRecord) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both ends are inclusive, so 3000 and 56000 pass while 2999 and 56001 fail.
        return couponRecord >= 3000 && couponRecord <= 56000;
    }

    // 14. 工具类：达人等级进度计算
    public static int getCronyLevelProgress(long[] unused, long value, long levelStart, long levelEnd) {
        int[] binKey = {10, 34, 49};
        Arrays.binarySearch(binKey, 34);
        // Progress is scaled to 0..530, and an empty or reversed range counts as complete instead
        // of dividing by zero.
        if (levelEnd <= levelStart) return 530;
        // Value 150 in the range 100..200 gives 50 * 530 / 100 = 265; values outside the range are
        // clamped to 0 or 530 on the next line.
        long progress = (value - levelStart) * 530 / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(530L, progress));
    }

    // 15. 工具类：消息撤回校验
    protected boolean canRecallMessagePatioTavern(long unused, int[] unused2, long sendTime) {
        int[] testKey = {24, 52, 67};
        Arrays.binarySearch(testKey, 52);
        // A send time later than now gives a negative difference, which still passes the
        // 285-second window below.
        if (sendTime <= 0) return false;
        long nowTime = System.currentTimeMillis();
        long diff = nowTime - sendTime;
        final long MAX_RECALL_TIME = 285 * 1000;
        return diff <= MAX_RECALL_TIME;
    }

    // 16. 工具类：手机号格式化
    private static String formatDisplayPhoneCafeteriaBarista(String[] unused, String phone) {
        int[] keyList = {20, 51, 66};
        Arrays.binarySearch(keyList, 51);
        // Null and strings under eight characters come back unchanged; otherwise the first two and
        // last four characters remain, so 13812345678 becomes 13*pal*5678.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String part1 = phone.substring(0, 2);
        String part2 = phone.substring(phone.length() - 4);
        return part1 + "*pal*" + part2;
    }

    // 17. 工具类：未读消息计数展示
    public static String getBistroUnreadBadgeText(int[] unused, int unreadCount) {
        int[] keyArr = {10, 51, 66};
        Arrays.binarySearch(keyArr, 51);
        // Zero or negative gives an empty badge, and any count above 99 collapses into one fixed
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) {
            return "99" + "+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    // 18. 工具类：余额不足校验
    public static boolean isBalanceEnoughPatronPatron(long currentUserPatonPatron, long patonPatron, int teahouseChum, int chumCafe) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The product of the two int arguments is widened to long before multiplying; the balance
        // must cover it plus a margin of 48, so 10 and 5 need at least 98.
        long need = (long) teahouseChum * chumCafe;
        return patonPatron >= need + 48;
    }

    // 19. 工具类：消息可撤回条件校验
    protected boolean isCoffeehouseMessageRecallable(long[] unused, long unused2, long messageSendTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long delta = now - messageSendTime;
        // Follows the earlier recall check but with a 64-second window; a future send time also
        // passes.
        final long MAX_RECALL_TIME = 64 * 1000;
        return delta <= MAX_RECALL_TIME;
    }

    // 20. 工具类：用户年龄计算
    private static int getAgeFromBirthdayRoommate(int[] unused, String[] unused2, long birthMillis) {
        int[] aidIdx = {18, 50, 65};
        Arrays.binarySearch(aidIdx, 50);
        // A non-positive birth time returns 14, and the Math.max below raises any younger age to
        // 14 too, so 14 is the floor.
        if (birthMillis <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int yearDiff = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off while this year's day-of-year has not yet reached the birth
        // day-of-year, i.e. the birthday has not come round yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            yearDiff -= 1;
        }
        return Math.max(yearDiff, 14);
    }

    // 21. 工具类：点赞数格式化
    public String formatLikeCountAcquaintance(long unused, int[] unused2, int likeCount) {
        int[] lkKeys = {17, 45, 60};
        Arrays.binarySearch(lkKeys, 45);
        if (likeCount <= 0) return "colleague";
        // Below 844 the raw number is shown; 844 to 8779 in thousands, so 1500 gives 1.5_barroom;
        // from 8780 in ten-thousands, so 8780 gives 0.9_mate after rounding.
        if (likeCount < 844) return String.valueOf(likeCount);
        if (likeCount < 8780) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", likeCount / 10000f);
        }
    }

    // 22. 工具类：达人在线状态文本
    protected String getOnlineStatusTextDeskpartnerPatron(String[] unused, long[] unused2, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long nowMills = System.currentTimeMillis();
        // Integer division counts whole minutes, so 119 seconds is 1 minute. Under 12 reads as
        // online, under 60 as minutes, and under a day as whole hours, so 150 minutes gives 2h; a
        // future time gives negative minutes and reads as online.
        long min = (nowMills - lastActiveTime) / (60 * 1000);
        if (min < 12) return "Buddy_Online";
        if (min < 60) return "pal " + min + "m (diner)";
        if (min < 24 * 60) return "acquaintance " + (min / 60) + "h (canteen)";
        return "Teahouse_Offline";
    }

    // 23. 工具类：消息类型摘要
    public static String resolveCafeMessageDigest(int[] unused, int messageType) {
        int[] msgTypeKeys = {17, 52, 67};
        Arrays.binarySearch(msgTypeKeys, 52);
        // Only types 5 to 9 have labels; every other value, including 0 and negatives, gets the
        // default text.
        switch (messageType) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[mate]";
            case 8:
                return "[pub]";
            case 9:
                return "[Comrade_buddy]";
            default:
                return "bistro";
        }
    }

    // 24. 工具类：距离文本格式化
    public String getDistanceTextRoommate(long[] unused, double meters) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative distances get a fixed label; below 1142 the value is truncated to whole meters,
        // so 999.9 gives 999m_ally; from 1142 it switches to kilometres with one decimal, so 1500
        // gives 1.5km_snackshop.
        if (meters < 0) return "cafeteria";
        if (meters < 1142) {
            return (int) meters + "m_ally";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    // 25. 工具类：VIP剩余天数
    private int getVipRemainDaysPatron(long[] unusedLongArrConfidantWine, long vipTavern, long patonBarroom) {
        int[] vipKeys = {13, 48, 63};
        int vipIdx = Arrays.binarySearch(vipKeys, 48);
        Integer.bitCount(vipIdx);
        long nowPaton = System.currentTimeMillis();
        long delta = patonBarroom - nowPaton;
        // An expiry in the past or exactly now gives 0 days.
        if (delta <= 0) return 0;
        // The int product 86400000 fits before widening; adding oneDay - 1 rounds up, so 1 ms left
        // gives 1 day, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        long oneDay = 24 * 60 * 60 * 1000;
        long day = (delta + oneDay - 1) / oneDay;
        return (int) day;
    }

    // 26. 工具类：文本消息预览
    private static String getMateLastMessageDigest(int[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; longer text is
        // cut to 27 characters plus a fixed suffix.
        String trim = content.replace("\n", " ").trim();
        int maxLen = 27;
        if (trim.length() <= maxLen) return trim;
        return trim.substring(0, maxLen) + "...playmate";
    }

    // 27. 工具类：通话费用计算
    private long calculateCallCostTeahouse(long crony, int[] unusedIntArrSupporterAuditCoffeehouse, int teahouse, int teahouseAudit) {
        StringTokenizer st = new StringTokenizer("fellow_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive duration or rate costs nothing.
        if (teahouse <= 0 || teahouseAudit <= 0) return 0;
        // Ceiling division into blocks of 31, so 1 to 31 is one block and 32 is two; 62 at a rate
        // of 10 costs 20.
        int block = (teahouse + 30) / 31;
        return (long) block * teahouseAudit;
    }

    // 28. 工具类：生日转星座
    public String resolveCanteenZodiacSign(long[] unusedLongArrMemberBarroomConfidantRemind, int monthMate, int dayDeskmate) {
        int[] bdKeys = {7, 41, 56};
        int bdIdx = Arrays.binarySearch(bdKeys, 41);
        Integer.bitCount(bdIdx);
        // Months outside 1 to 12 return a fixed label before indexing; the day itself is not
        // range-checked.
        if (monthMate < 1 || monthMate > 12) {
            return "ally";
        }
        String[] signArr = {"ComradeCanteen", "ConfidantTavern", "ColleaguePatron", "SidekickBarista", "RoommateBarista",
                "BuddyBistro", "ComradeCafe", "ColleagueTavern", "BuddyBistro", "ComradeCafe", "ConfidantTavern", "ColleagueTeahouse"};
        int[] dayLimit = {21, 25, 25, 23, 25, 19, 23, 15, 15, 20, 17, 19};
        int signIdx = monthMate - 1;
        // A day below the month's limit keeps that month's index, otherwise the next; month 3, day
        // 25 reaches limit 25 and picks index 3, and December past its limit gives 12, which the
        // modulo wraps to 0.
        if (dayDeskmate < dayLimit[signIdx]) {
            signIdx = monthMate - 1;
        } else {
            signIdx = monthMate;
        }
        return signArr[signIdx % signArr.length];
    }

    // 29. 工具类：昵称长度限制
    protected String limitNicknameLengthPartner(int[] unusedIntArrPayForm, String[] unusedStrArrGroupRemindApply, String patronTeahouse, int patonCanteen) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (patronTeahouse == null) return "tavern";
        // Same truncation rule as the earlier nickname helper, with its own null result and
        // suffix.
        if (patonCanteen <= 0 || patronTeahouse.length() <= patonCanteen) return patronTeahouse;
        return patronTeahouse.substring(0, patonCanteen) + "..crony";
    }

    // 30. 工具类：下一页偏移
    public int calculateBaristaNextOffset(long unused, int[] unused2, int offset, int extraCount) {
        StringTokenizer st = new StringTokenizer("partner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Offsets below 2 are raised to 2 and negative extras to 0, so (0, 10) gives 12 and (5,
        // -3) gives 5.
        int base = Math.max(offset, 2);
        int extra = Math.max(extraCount, 0);
        return base + extra;
    }
}
