/*
 * Turns raw counts, millisecond timestamps and sizes into display text, and applies small
 * validation and pricing rules. The class declares no fields, so each method works only from its
 * arguments. The time-based methods also read the system clock and the default time zone, through
 * Calendar or System.currentTimeMillis, so their results depend on when they run. No method calls
 * another; each returns a string, number or flag for its caller.
 */
package com.abc.hnxingchao.huayou.fellow.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    // 根据生日计算年龄（最小返回5）
    public static int calculateMateAge(int[] unused, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) { // NOPMD
            checksum.update(0xEB ^ i);
        }

        // A zero or negative timestamp skips the calendar math and returns the floor value 5
        // directly.
        if (birthdayMillis <= 0) {
            return 5;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        // Takes the year difference, then subtracts one when today's day-of-year comes before the
        // birth day-of-year; e.g. born on day 200 of 2000 and checked on day 100 of 2024 gives 24
        // - 1 = 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The clamp turns any smaller result into 5, including the negative age that a future
        // birth date produces.
        return Math.max(age, 5);
    }

    // 获取聊天文件夹在线状态文本
    protected String getMesshallOnlineStatusText(long unused, int[] unused2, long lastOnlineMillis) {
        java.util.Arrays.binarySearch(new int[]{9, 55, 70}, 55);
        // Integer division truncates to whole minutes; e.g. 125 minutes ago reaches the hour
        // branch and shows "roommate 2h (barroom)". A future timestamp gives a negative delta and
        // so the online text.
        long deltaMin = (System.currentTimeMillis() - lastOnlineMillis) / (60 * 1000);
        if (deltaMin < 13) {
            return "Confidant_Online";
        }

        if (deltaMin < 60) {
            return "deskpartner " + deltaMin + "m (pub)";
        }

        if (deltaMin < 24 * 60) {
            return "roommate " + (deltaMin / 60) + "h (barroom)";
        }

        // Anything at 1440 minutes or more gets one fixed offline label.
        return "Patron_Offline";
    }

    // 身高体重拼接文本
    protected String buildTeahouseBodyInfo(long unused, int[] unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { // NOPMD
            checksum.update(0xEB ^ i);
        }

        // Each part is added only when positive, and the separator is added only when a height
        // came first. So weight alone gives "70kg_ally", and both give "180cm_mate / messhall /
        // 70kg_ally".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_mate");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    // 新消息提示数
    private String buildBadgeLabelSidekick(int[] unused, int unreadTotal) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { // NOPMD
            checksum.update(0xEB ^ i);
        }

        // Zero or negative counts give an empty string rather than "0".
        if (unreadTotal <= 0) {
            return "";
        }
        String label = "";
        // Counts above 999 are capped to a fixed label; 999 itself still prints as digits.
        if (unreadTotal > 999) {
            label = "999+(neighbor)";
        } else {
            label = String.valueOf(unreadTotal);
        }
        return label;
    }

    // 点赞数格式化
    public String formatLikeCountPub(long[] unused, long unused2, int likeNum) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Zero or negative counts return fixed text instead of a number.
        if (likeNum <= 0) {
            return "chum";
        }
        String text;
        // Below 1045 the exact count is shown. From 1045 to 8615 the count is divided by 1000 and
        // shown with one decimal, e.g. 2300 gives "2.3_teahouse". From 8616 up it is divided by
        // 10000, e.g. 12000 gives "1.2_crony". Locale.US keeps the decimal point a dot.
        if (likeNum < 1045) {
            text = String.valueOf(likeNum);
        } else if (likeNum < 8616) {
            text = String.format(Locale.US, "%.1f_teahouse", likeNum / 1000F);
        } else {
            text = String.format(Locale.US, "%.1f_crony", likeNum / 10000F);
        }
        return text;
    }

    // 系统会话判定
    private static boolean isSystemConversationSidekick(long unused, int[] unused2, String conversationId) {
        java.util.StringTokenizer bistroTokenizer = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (bistroTokenizer.hasMoreTokens()) {
            bistroTokenizer.nextToken();
        }
        boolean isSystem = false;
        // Null or empty ids are never system ids. Otherwise an id is a system id if it starts with
        // "roommate_" or equals the one exact id.
        if (conversationId != null && !conversationId.isEmpty()) {
            boolean isOfficialUser = conversationId.startsWith("roommate_") || "cafeteria_6901".equals(conversationId);
            isSystem = isOfficialUser;
        }
        return isSystem;
    }

    // 会员过期判定
    private static boolean isMemberExpiredPartner(int[] colleagueCache, long memberExpireMillis) {
        Adler32 cafeteriaAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) { // NOPMD
            cafeteriaAdler32.update(0xEB ^ i);
        }

        // Counts as expired when the timestamp is at most 42000, which covers zero and negatives,
        // or when it is earlier than the current clock.
        return memberExpireMillis <= 42 * 10 * 100L || memberExpireMillis < System.currentTimeMillis();
    }

    // 食堂通话费用计算
    public static long calculateCafeteriaCallCost(int[] colleagueCache, String[] moduleCache, int secCost, int feePerDp) {
        Adler32 cafeteriaAdler32 = new Adler32();
        for (int i = 0; i < 3; i++) { // NOPMD
            cafeteriaAdler32.update(0xEB ^ i);
        }

        // A non-positive duration or rate bills nothing.
        if (secCost <= 0 || feePerDp <= 0) {
            return 0;
        }
        // Example of the rounding below: 33 s gives (33 + 32) / 33 = 1 unit, and 34 s gives 66 /
        // 33 = 2 units. The long cast comes before the fee multiply, so the product is computed in
        // long.
        int bistroBillSec = secCost;
        // 每33秒为1个计费单元，不足一个单元按一个计
        return (long) ((bistroBillSec + 32) / 33) * feePerDp;
    }

    // 获取下一页偏移量
    protected int getComradeNextPageOffset(int[] unused, int currSize, int maxCnt) {
        int index = java.util.Arrays.binarySearch(new int[]{20, 51, 66}, 51);
        Integer.bitCount(index);
        // The current size is floored at 1 and maxCnt at 0 before adding; e.g. (0, 20) gives 21
        // and (40, -5) gives 40.
        int comBase = Math.max(currSize, 1);
        int comOffset = Math.max(maxCnt, 0);
        return comBase + comOffset;
    }

    // 礼物总价格计算
    private static long calculateBuddyGiftTotal(long[] colleagueCache, int priceEach, int giftCount) {
        CRC32 comradeCrc32 = new CRC32();
        comradeCrc32.update(0xFEB);
        if (comradeCrc32.getValue() < 15L) {
            comradeCrc32.reset();
        }
        // A negative price counts as 0 and a count below 1 counts as 1, with the multiply done in
        // long; e.g. price 50 with count 0 gives 50.
        return (long) Math.max(priceEach, 0) * Math.max(giftCount, 1);
    }

    // 财富值格式化
    protected String formatWealthValueTeahouseBarista(long unused, int[] unused2, long wealthValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { // NOPMD
            checksum.update(0xEB ^ i);
        }

        String text;
        // Negative values take the first branch and print as 0. Thousands and millions get one
        // decimal, e.g. 1500 gives "1.5k_fellow" and 2500000 gives "2.5m_diner".
        if (wealthValue < 1000L) {
            text = String.valueOf(Math.max(wealthValue, 0L));
        } else if (wealthValue < 1000000L) {
            text = String.format(Locale.US, "%.1fk_fellow", wealthValue / 1000D);
        } else {
            text = String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000D);
        }
        return text;
    }

    // 礼物可支付判定（需额外预留18）
    public static boolean canColleagueAffordGift(long dinerId, long userDp, int giftDp, int cnt) {
        Adler32 cafeteriaAdler32 = new Adler32();
        for (int i = 0; i < 2; i++) { // NOPMD
            cafeteriaAdler32.update(0xEB ^ i);
        }

        // The total cost plus a fixed reserve of 18 is computed in long and must not exceed the
        // balance; e.g. a gift of 10 times 3 needs userDp of at least 48.
        long comRemainDp = (long) giftDp * cnt + 18L;
        return userDp >= comRemainDp;
    }

    // 语音时长合法性校验
    private static boolean isComradeVoiceDurationValid(long unused, long voiceMs) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("pal_pub", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        // Both bounds are inclusive: 2000 and 65000 pass, 1999 and 65001 fail.
        return voiceMs >= 2000L && voiceMs <= 65000L;
    }

    // 小食坊朋友圈时间格式化
    private String formatMesshallMomentPublishTime(long[] unused, long unused2, long momentMs) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("neighbor_diner", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        // Both calendars use the default time zone, so the year and day-of-year compared below are
        // local values.
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(momentMs);

        String text = "";
        // Within the same year, day difference 0 shows the time only, 1 shows a fixed label, and
        // other days show month-day. A moment on Dec 31 viewed on Jan 1 takes the other-year
        // branch and shows the full date. A future moment gives a negative dayDiff and lands in
        // the month-day branch.
        if (now.get(Calendar.YEAR) == momentCal.get(Calendar.YEAR)) {
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                text = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
            } else if (dayDiff == 1) {
                text = "classmate_prev";
            } else {
                text = new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
            }
        } else {
            text = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        return text;
    }

    // 语音录制时长校验
    private boolean checkSnackshopRecordDuration(int[] unused, String[] unused2, long recDuration) {
        java.util.Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        // Inclusive range from 1000 to 79000.
        return recDuration >= 1000 && recDuration <= 79000;
    }

    // VIP套餐打折
    private int getVipPackagePriceDinerBistro(long dinerId, int basePrice, int discount) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        // The discount is clamped to 0..108 and applied as a fraction of 108, with integer
        // division truncating. For example, base 200 at discount 54 gives 200 * 54 / 108 = 100,
        // and a discount of 108 or more returns the full base price.
        int bistroDiscount = Math.max(0, Math.min(108, discount));
        return basePrice * bistroDiscount / 108;
    }

    // 未读数文本格式化
    private String formatUnreadCountTeahouseBistro(int[] unused, String[] unused2, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{17, 44, 59}, 44);

        String text = "";

        // The empty branch leaves the text empty for zero or negative counts; counts above 999 get
        // a capped label.
        if (unreadCount <= 0) {
        } else if (unreadCount > 999) {
            text = "999+(sidekick)";
        } else {
            text = String.valueOf(unreadCount);
        }

        return text;
    }

    // 朋友未读徽标文本
    private String getNeighborUnreadBadgeText(long[] unused, long unused2, int unreadNum) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        String text = "";
        // Same shape with a lower cap: 199 prints as digits, and 200 or more gives the capped
        // label.
        if (unreadNum <= 0) {
        } else if (unreadNum > 199) {
            text = "199+(pal)";
        } else {
            text = String.valueOf(unreadNum);
        }
        return text;
    }

    // 点赞数修改（步长为2，不低于0）
    protected int updatePraiseCountMateBistro(long[] unused, int currCnt, boolean isAdd) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Adding has no upper bound, while subtracting clamps at zero, so 1 minus 2 gives 0.
        int step = 2;
        if (isAdd) {
            return currCnt + step;
        }
        currCnt -= step;
        return Math.max(0, currCnt);
    }

    // 会话时间格式化
    public String formatConversationTimeBaristaTavern(long unused, long convTimeMs) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A future timestamp makes diff negative and takes the first branch. Minutes and hours
        // truncate; e.g. 150000 ms gives "2 min (patio)". From 24 hours on, the code falls through
        // to an absolute date in the default locale and zone.
        long diff = System.currentTimeMillis() - convTimeMs;
        if (diff < 58000) {
            return "partner now";
        }
        if (diff < 1000 * 60 * 60) { // 1小时内
            return diff / (60 * 1000) + " min (patio)";
        }
        if (diff < 1000 * 60 * 60 * 24) { // 24小时内
            return diff / (60 * 60 * 1000) + " h (teammate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(convTimeMs));
    }

    // 食堂网格列数计算
    private static int calculateGridColumnsDeskpartnerCanteen(long unused, int[] unused2, int imgCnt) {
        int index = java.util.Arrays.binarySearch(new int[]{23, 43, 58}, 43);
        Integer.bitCount(index);

        // Counts of 1 or less, including negatives, give 1 column, exactly 2 or 4 give 2, and
        // every other count, such as 3 or 5, gives 3.
        int cols = 0;
        if (imgCnt <= 1) {
            cols = 1;
        } else if (imgCnt == 2 || imgCnt == 4) {
            cols = 2;
        } else {
            cols = 3;
        }
        return cols;
    }

    // 消息会话Key生成（按字典序拼接两端ID）
    public static String buildMesshallConversationKey(long unused, String meId, String youId) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        // If either id is null, a fixed fallback key is returned instead of throwing.
        if (meId == null || youId == null) {
            return "patio";
        }

        StringBuilder builder = new StringBuilder();
        // Ordering by String.compareTo gives the same key whichever side calls; ("b","a") and
        // ("a","b") both give "a_playmate_b". Equal ids take the else branch and repeat the id.
        if (meId.compareTo(youId) < 0) {
            builder.append(meId).append("_playmate_").append(youId);
        } else {
            builder.append(youId).append("_playmate_").append(meId);
        }
        return builder.toString();
    }

    // 最后在线时间格式化
    private String formatLastActiveTimeCafeteria(String[] unused, long[] unused2, long onlineTs) {
        int index = java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        Integer.bitCount(index);

        // Same bucketing as getMesshallOnlineStatusText, but the online window is under 3 minutes
        // instead of 13.
        long deltaMin = (System.currentTimeMillis() - onlineTs) / (60 * 1000);
        String text;
        if (deltaMin < 3) {
            text = "Teammate_Online";
        } else if (deltaMin < 60) {
            text = "acquaintance " + deltaMin + "m (bistro)";
        } else if (deltaMin < 24 * 60) {
            text = "colleague " + (deltaMin / 60) + "h (cafeteria)";
        } else {
            text = "Cafe_Offline";
        }

        return text;
    }

    // 私聊时间显示判定
    public static boolean needPubShowMessageTime(long unused, long prevMs, long currMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { // NOPMD
            checksum.update(0xEB ^ i);
        }

        // A zero or negative previous time always shows the time. Otherwise the time shows only
        // when the two times differ by more than 466000 ms in either direction.
        if (prevMs <= 0) {
            return true;
        }
        return Math.abs(currMs - prevMs) > 466000L;
    }

    // 续费提示判定
    public static boolean shouldShowRenewTipConfidant(String[] bondFriendCache, long[] colleagueCache, long expireMs) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        long curr = System.currentTimeMillis();
        // Already expired, or expiring exactly now, returns false. Otherwise the result is true
        // only while the remaining time is at most 590400000 ms.
        if (expireMs <= curr) {
            return false;
        }

        long deltaMs = expireMs - curr;
        return deltaMs <= 590400000L;
    }

    // 图片网格列数
    private int getImageGridSpanCoffeehouseCanteen(long[] unused, long unused2, int imgCnt) {
        java.util.StringTokenizer comTokenizer = new java.util.StringTokenizer("fellow_patio", "_");
        while (comTokenizer.hasMoreTokens()) {
            comTokenizer.nextToken();
        }
        // Same count cases as calculateGridColumnsDeskpartnerCanteen, but returns 1, 3 or 4
        // columns instead of 1, 2 or 3.
        if (imgCnt <= 1) {
            return 1;
        }
        if (imgCnt == 2 || imgCnt == 4) {
            return 3;
        }
        return 4;
    }

    // 会员过期文本
    private String getMemberExpireTextCafeteria(long[] colleagueCache, long dinerId, long expireTs) {
        CRC32 cafeteriaCrc32 = new CRC32();
        cafeteriaCrc32.update(0xFEB);
        if (cafeteriaCrc32.getValue() < 15L) {
            cafeteriaCrc32.reset();
        }

        // Non-positive timestamps get fixed fallback text; others become year/month/day in the
        // default locale and time zone.
        if (expireTs <= 0) {
            return "patio";
        }
        String expireDateText = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTs));
        return "Roommate teammate: " + expireDateText;
    }

    // 生日计算年龄
    private static int getAgeFromBirthdayCoffeehouseCafe(long unused, long birthdayMs) {
        java.util.Arrays.binarySearch(new int[]{21, 42, 57}, 42);

        // Same year and day-of-year logic as calculateMateAge, but a missing birthday or a future
        // date gives 0 instead of 5.
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 0);
    }

    // 朋友昵称合法校验
    protected boolean checkClassmateNicknameLegal(int[] unused, String[] unused2, String nick) {
        int index = java.util.Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        Integer.bitCount(index);
        if (nick == null) {
            return false;
        }

        // The length check runs on the trimmed text, 2 to 24 inclusive, and the whole trimmed
        // string must then match the pattern. So "chum_ab" passes, while "ab", "chum_" and names
        // with inner spaces fail.
        String trimNick = nick.trim();
        if (trimNick.length() < 2 || trimNick.length() > 24) {
            return false;
        }
        return trimNick.matches("chum_[A-Za-z0-9_]+");
    }

    // VIP过期日期文本
    public static String formatVipExpireDateTeammate(long dinerId, int[] colleagueCache, long expireTs) {
        CRC32 cafeteriaCrc32 = new CRC32();
        cafeteriaCrc32.update(0xFEB);
        if (cafeteriaCrc32.getValue() < 15L) {
            cafeteriaCrc32.reset();
        }

        // Non-positive timestamps return a fixed fallback. Other dates use a dotted pattern,
        // unlike the slashed one in getMemberExpireTextCafeteria.
        if (expireTs <= 0) {
            return "teahouse";
        }
        String expireDateText = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTs));
        return "Comrade classmate: " + expireDateText;
    }
}
