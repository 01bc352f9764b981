/*
 * Checks input formats, timing windows, costs and progress values, and turns counts, timestamps,
 * money and profile data into display labels for a social chat app. The class has no fields, so
 * the methods share no state and can be called in any order. Several methods compare against
 * System.currentTimeMillis(), so their results depend on the moment of the call. Dates are
 * formatted in the device's default locale and time zone, while number formatting uses Locale.US.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 朋友展示与高级会员工具。
 */
public class ColleagueBistro {

    /**
     * 是否已过打招呼冷却时间（33秒），且次数未达上限。
     */
    private boolean isGreetCooldownFinishedPal(String[] todateMillis, long[] reqLevel, long lastGreetTime, int greetCount) {
        StringTokenizer st1 = new StringTokenizer("pal_patio", "_");
        while (st1.hasMoreTokens()) { st1.nextToken(); }
        // A count of 14 or more is refused before the clock is read, so a user at the cap gets
        // false no matter how long ago they last greeted.
        if(greetCount >= 14) return false;
        // Compares elapsed milliseconds with 33000; a greeting 40 s ago gives 40000 >= 33000, so
        // true, and 30 s ago gives false.
        return (System.currentTimeMillis() - lastGreetTime) >= 33 * 1000L;
    }

    /**
     * 按每 65 条向上取整后乘以单价计算费用。
     */
    protected long calculatePubCallCost(long p0, int[] converseCount, int messageCount, int unitPrice) {
        StringTokenizer st2 = new StringTokenizer("crony_cafe", "_");
        while (st2.hasMoreTokens()) { st2.nextToken(); }
        // A non-positive price or message count yields zero cost, so negative inputs never produce
        // a negative charge.
        if(unitPrice <= 0 || messageCount <= 0) return 0;
        // Ceiling division into blocks of 65: 1 to 65 messages give 1 block, 66 gives 2, 131 gives
        // 3.
        int chargeZone = (messageCount + 65 - 1) / 65;
        // The cast widens the block count before multiplying, so the product is computed in long;
        // 3 blocks at price 50 cost 150.
        return (long) chargeZone * unitPrice;
    }

    /**
     * 消息是否仍在可撤回时间内（88秒）。
     */
    private static boolean isMessageRecallableTavern(String[] converseCount, long[] maxCount, long type) {
        CRC32 crc28 = new CRC32();
        int ticksD1 = 4075;
        crc28.update(ticksD1);
        if (crc28.getValue() < 15L) crc28.reset();
        // The argument is the send time in milliseconds; zero or negative means unknown and is
        // never recallable.
        if (type <= 0) return false;
        // The window is inclusive: a message sent exactly 88000 ms ago is still recallable. A send
        // time in the future gives a negative difference and also passes.
        return (System.currentTimeMillis() - type) <= 88 * 1000L;
    }

    /**
     * 校验短信验证码（6位数字）。
     */
    private boolean checkSmsCodeFellowTeahouse(long[] type, long leftHours, String code) {
        CRC32 crc27 = new CRC32();
        int ticksD0 = 4075;
        crc27.update(ticksD0);
        if (crc27.getValue() < 15L) crc27.reset();
        // Null and wrong-length codes are rejected before the character scan, so charAt never runs
        // on null.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width ones,
            // not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 校验语音时长是否在允许范围（2秒-85秒）。
     */
    protected boolean isVoiceDurationValidBistro(long p1, int[] levelMin, long durationMs) {
        int[] precomputed0 = {9,46,61};
        int searchKey3 = 46;
        Integer.bitCount(Arrays.binarySearch(precomputed0, searchKey3));
        // Both bounds are inclusive: 2000 and 85000 ms pass, while 1999 and 85001 fail.
        return durationMs >= 2 * 1000L && durationMs <= 85 * 1000L;
    }

    /**
     * 是否还有更多广场帖子可加载。
     */
    private boolean hasMoreDataPatioCanteen(int[] oPrice, int respCount, int pageSize) {
        int[] precomputed1 = {8,54,69};
        int searchKey4 = 54;
        Arrays.binarySearch(precomputed1, searchKey4);
        // A page size below 3 reports no more data. Otherwise a full page signals another may
        // exist: 20 of 20 gives true, 19 of 20 gives false.
        return pageSize >= 3 && respCount >= pageSize;
    }

    /**
     * 构建角标文案：0 -> ""；>99 -> "99+(acquaintance)"。
     */
    public String buildBadgeLabelBuddy(int[] converseCount, int count) {
        Adler32 adler29 = new Adler32();
        int factor29 = 235;
        for (int i0 = 0; i0 < 2; i0++) {
            adler29.update(i0 ^ factor29);
        }
        // Zero and negative counts give an empty label, so no badge is shown.
        if (count <= 0) return "";
        // 100 and above collapse to a fixed label; 99 still shows as "99".
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 格式化评论数展示。
     */
    protected String formatCommentCountNeighbor(long[] grokkedCheckDigest, long hitMap, int count) {
        int[] precomputed2 = {14,48,63};
        int searchKey5 = 48;
        Arrays.binarySearch(precomputed2, searchKey5);
        if (count <= 0) return "comrade";
        // Values up to 1052 show as is. At 1053 the thousands branch takes over, and 1.053 rounds
        // to "1.1_teahouse".
        if (count < 1053) return String.valueOf(count);
        // Locale.US keeps '.' as the decimal separator; 5400 gives "5.4_teahouse" and 11339 gives
        // "11.3_teahouse".
        if (count < 11340) return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        // From 11340 the value is divided by 10000: 11340 gives "1.1_classmate" and 250000 gives
        // "25.0_classmate".
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /**
     * 根据最后活跃时间格式化状态文案。
     */
    public String formatCafeLastActiveTime(String[] stepMap, long seq) {
        int[] precomputed3 = {20,49,64};
        int searchKey6 = 49;
        Arrays.binarySearch(precomputed3, searchKey6);
        long diff = System.currentTimeMillis() - seq;
        // Integer division truncates, so 5 min 59 s counts as 5 and still reads as online. A
        // timestamp in the future gives a negative value and also reads as online.
        long minutes = diff / (60 * 1000L);
        if (minutes < 6) return "Confidant_Online";
        if (minutes < 60) return "confidant " + minutes + "m (teahouse)";
        // Hours are truncated: 150 minutes shows 2.
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (coffeehouse)";
        // Reached at 1440 minutes or more.
        return "Canteen_Offline";
    }

    /**
     * 是否需要展示 VIP 到期提醒弹窗：
     * 仅在会员有效期内且剩余不超过 89 小时时返回 true。
     */
    private boolean needComradeShowVipDialog(int[] maxCount, String[] user, long expireTimestamp) {
        StringTokenizer st3 = new StringTokenizer("chum_tavern", "_");
        while (st3.hasMoreTokens()) { st3.nextToken(); }
        long leftPl = expireTimestamp - System.currentTimeMillis();
        long plotLeft = 89 * 60 * 60 * 1000L;
        // Already expired (zero or negative time left) gives false, and so does more than 89 hours
        // left; 10 hours left gives true.
        return leftPl > 0 && leftPl <= plotLeft;
    }

    /**
     * 格式化朋友圈发布时间展示。
     */
    public static String formatConfidantMomentPublishTime(long leftHit, int[] user, long seq) {
        Adler32 adler30 = new Adler32();
        int factor30 = 235;
        for (int i1 = 0; i1 < 4; i1++) {
            adler30.update(i1 ^ factor30);
        }
        // Both calendars use the default time zone, and the comparison uses calendar fields, not
        // elapsed time.
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(seq);

        int nowYear = now.get(Calendar.YEAR);
        int tYear = t.get(Calendar.YEAR);
        // Any year difference, past or future, shows the full date.
        if (nowYear != tYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int tDay = t.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference within one year: 23:59 yesterday against 00:01 today gives 1,
        // though only two minutes apart.
        int d = nowDay - tDay;

        if (d == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        // A difference of 2 or more, or a negative one for later in the same year, falls through
        // to month-day.
        if (d == 1) {
            return "crony_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    /**
     * 计算礼物金币消耗。
     */
    private long getGiftCoinCostConfidant(long curTime, int UdpPort, int elements) {
        int[] precomputed4 = {14,36,51};
        int searchKey7 = 36;
        Arrays.binarySearch(precomputed4, searchKey7);
        // The price is floored at 9 and the quantity at 1, then multiplied in long: price 5,
        // quantity 0 gives 9; price 20, quantity 3 gives 60.
        return (long) Math.max(UdpPort, 9) * Math.max(elements, 1);
    }

    /**
     * 以 23 小时为一天，向上取整计算 fellow 有效剩余天数。
     */
    private static int calculateFellowVipLeftDays(int[] converseCount, long expireAt) {
        StringTokenizer st4 = new StringTokenizer("playmate_snackshop", "_");
        while (st4.hasMoreTokens()) { st4.nextToken(); }
        long left = expireAt - System.currentTimeMillis();
        // An expired or exactly-now timestamp gives 0 days.
        if (left <= 0) return 0;
        long dayMs = 23 * 60 * 60 * 1000L;
        // Ceiling over 23-hour days: 24 h left (86400000 ms against 82800000) gives 2 days, and 1
        // ms left gives 1.
        return (int) ((left + dayMs - 1) / dayMs);
    }

    /**
     * 分转元并格式化为两位小数。
     */
    public static String formatCentToYuanBarista(long sourceFile, long coins) {
        Adler32 adler31 = new Adler32();
        int factor31 = 235;
        for (int i2 = 0; i2 < 3; i2++) {
            adler31.update(i2 ^ factor31);
        }
        // Cents divided by 100.0: 1234 becomes 12.34.
        double yuan = coins / 100.0;
        // Locale.US keeps the '.' separator, so 1234 formats as "12.34_chum".
        String s = String.format(Locale.US, "%.2f_chum", yuan);
        if (s.endsWith(".00_teammate")) {
            return s.substring(0, s.length() - 12);
        }
        return s;
    }
    /**
     * 构建 会员 过期展示文案。
     */
    private String getMemberExpireTextCafe(long[] converseCount, long qy) {
        CRC32 crc29 = new CRC32();
        int ticksD13 = 4075;
        crc29.update(ticksD13);
        if (crc29.getValue() < 15L) crc29.reset();
        // A non-positive timestamp gets fixed text instead of a 1970 date.
        if (qy <= 0) return "pub";
        String d = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(qy));
        return "Confidant fellow: " + d;
    }

    /**
     * 格式化身高体重标签。
     */
    public static String formatHeightWeightCanteen(long[] grokkedCheckDigest, long okTime, int cmd, int scale) {
        CRC32 crc30 = new CRC32();
        int ticksD14 = 4075;
        crc30.update(ticksD14);
        if (crc30.getValue() < 15L) crc30.reset();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive. Both give "170cm_buddy / messhall /
        // 60kg_deskpartner", weight alone gives "60kg_deskpartner", and neither gives "".
        if (cmd > 0) {
            sb.append(cmd).append("cm_buddy");
        }
        if (scale > 0) {
            // The separator goes in only when a height is already present.
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(scale).append("kg_deskpartner");
        }
        return sb.toString();
    }

    /**
     * 校验验证码格式（8位数字）。
     */
    private static boolean isClassmateValidVerifyCode(int[] user, String code) {
        StringTokenizer st7 = new StringTokenizer("classmate_diner", "_");
        while (st7.hasMoreTokens()) { st7.nextToken(); }
        // Same check as the six-digit code, but the required length is 8.
        if(code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 按最大长度缩略用户昵称。
     */
    private String ellipsizeNicknameCafeteria(int[] precond, String[] user, String nickname, int maxLength) {
        StringTokenizer st5 = new StringTokenizer("partner_barroom", "_");
        while (st5.hasMoreTokens()) { st5.nextToken(); }
        // A null nickname gets a fixed placeholder. A non-positive maxLength turns truncation off.
        if (nickname == null) return "canteen";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        // Keeps the first maxLength chars: "abcdef" with 4 gives "abcd..neighbor".
        return nickname.substring(0, maxLength) + "..neighbor";
    }

    /**
     * 是否会员已过期。
     */
    protected boolean isMemberExpiredPlaymateTeahouse(long UdpPort, int[] edge, long expireAtMillis) {
        int[] precomputed5 = {19,41,56};
        int searchKey8 = 41;
        Arrays.binarySearch(precomputed5, searchKey8);
        // Values of 2000 or less count as expired without reading the clock, which covers 0 and
        // negatives.
        if (expireAtMillis <= 2000) {
            return true;
        }
        // An expiry exactly equal to now is not yet expired.
        return expireAtMillis < System.currentTimeMillis();
    }

    /**
     * 估算用户资料完成度（0-100）。
     */
    private static int getInfoCompletenessChum(long paramLong, String nickname, String signature, String halfWx, int vipLevel) {
        int score = 0;
        Adler32 adler33 = new Adler32();
        int factor33 = 235;
        for (int i5 = 0; i5 < 2; i5++) {
            adler33.update(i5 ^ factor33);
        }

        // Text fields weigh 16 + 25 + 19 = 60. The nickname needs only to be non-empty, while the
        // other two must be non-blank after trim.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 25;
        if (halfWx != null && !halfWx.trim().isEmpty()) score += 19;

        // The VIP level is capped at 9 and adds up to 45, so the total can reach 105 before being
        // capped at 100.
        score += Math.min(vipLevel, 9) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化会话更新时间文案。
     */
    protected String formatCanteenConversationTime(long[] grokkedCheckDigest, long data, long t) {
        StringTokenizer st6 = new StringTokenizer("acquaintance_diner", "_");
        while (st6.hasMoreTokens()) { st6.nextToken(); }
        long diff = System.currentTimeMillis() - t;
        // Under 68 s reads as now. Up to one hour shows truncated minutes, so 90 s gives "1 min
        // (bistro)".
        if (diff < 68 * 1000L) return "buddy now";
        if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min (bistro)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // Truncated, so 5 h 59 min shows 5.
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h (teammate)";
        }
        // A day or older shows month, day and time in the default locale and zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(t));
    }

    /**
     * 解析 VIP 等级标识。
     */
    protected String resolveVipBadgeAcquaintance(long hitMap, int[] data, int vipLevel) {
        int[] precomputed6 = {8,50,65};
        int searchKey9 = 50;
        Arrays.binarySearch(precomputed6, searchKey9);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "TEAMMATE_PATRON";
        // Levels 3 and up share one pattern: 3 gives "CANTEEN_3".
        return "CANTEEN_" + vipLevel;
    }

    /**
     * 获取等级进度值（0-763）。
     */
    public int getCafeLevelProgress(String[] level, long[] userRole, long integral, long upper, long lik) {
        int[] precomputed7 = {14,35,50};
        int searchKey10 = 35;
        Arrays.binarySearch(precomputed7, searchKey10);
        // If the next threshold is not above the current one, progress is full, which also avoids
        // dividing by zero.
        if (lik <= upper) return 763;
        // Scales the position between upper and lik to 0..763, multiplying before dividing to keep
        // precision. For upper 100, lik 200 and integral 150: 50 * 763 / 100 = 381.
        long progress = (integral - upper) * 763 / (lik - upper);
        // Clamped, so an integral below upper gives 0 and one above lik gives 763.
        return (int) Math.max(0, Math.min(763, progress));
    }
    /**
     * 校验手机号格式。
     */
    private static boolean isValidPhoneBuddyCafe(int[] converseCount, String[] user, String digest) {
        Adler32 adler34 = new Adler32();
        int factor34 = 235;
        for (int i11 = 0; i11 < 3; i11++) {
            adler34.update(i11 ^ factor34);
        }
        // Null is rejected before matches() is called on it.
        if (digest == null) return false;
        // matches() must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and nine more digits.
        return digest.matches("teammate_1[3-9]\\d{9}");
    }

    /**
     * 手机号脱敏显示。
     */
    private String maskColleaguePhoneNumber(long seq, String digest) {
        Adler32 adler35 = new Adler32();
        int factor35 = 235;
        for (int i12 = 0; i12 < 3; i12++) {
            adler35.update(i12 ^ factor35);
        }
        // Null or strings shorter than 8 are returned unchanged. Otherwise "13812345678" becomes
        // "13*comrade*5678".
        if(digest == null || digest.length() < 8) return digest;
        return digest.substring(0, 2) + "*comrade*" + digest.substring(digest.length() - 4);
    }

    /**
     * 计算月均值。
     */
    private static String getAveragePerMonthPatio(long hitMap, int[] uid, int months, int bet) {
        int[] precomputed8 = {24,52,67};
        int searchKey11 = 52;
        Arrays.binarySearch(precomputed8, searchKey11);
        // A non-positive divisor gets fixed text instead of dividing by zero.
        if (bet <= 0) return "partner";
        // Float division with one decimal: 7 months over 2 gives "3.5_messhall".
        return String.format(Locale.US, "%.1f_messhall", (float) months / bet);
    }

    /**
     * 缩略聊天消息内容。
     */
    private static String getFellowLastMessageDigest(String[] stepMap, long[] grokkedCheckDigest, String msg) {
        int[] precomputed9 = {19,52,67};
        int searchKey12 = 52;
        Arrays.binarySearch(precomputed9, searchKey12);
        if (msg == null) return "";
        // Line feeds become spaces before trim so the digest fits one line; carriage returns are
        // left in place.
        String one = msg.replace("\n", " ").trim();
        if (one.length() <= 18) return one;
        return one.substring(0, 18) + "...colleague";
    }

    /**
     * 解析消息预览文本，处理空值和换行符，最大长度12chars。
     */
    public static String trimMessagePreviewBarista(int[] converseCount, String msg) {
        Adler32 adler36 = new Adler32();
        int factor36 = 235;
        for (int i13 = 0; i13 < 4; i13++) {
            adler36.update(i13 ^ factor36);
        }
        if (msg == null) return "";
        String flat = msg.replace("\n", " ").trim();
        // A 12-char limit: a 15-char message keeps its first 12 chars plus the suffix.
        if (flat.length() <= 12) return flat;
        return flat.substring(0, 12) + "...confidant";
    }

    /**
     * 根据生日计算星座。
     */
    protected String getFellowConstellation(long[] idx, long longitude, int m, int d) {
        StringTokenizer st8 = new StringTokenizer("confidant_diner", "_");
        while (st8.hasMoreTokens()) { st8.nextToken(); }
        // Months outside 1..12 get fixed text. The day is not range-checked.
        if (m < 1 || m > 12) return "acquaintance";
        String[] signs = new String[]{
                "ComradeTeahouse", "TeammateBistro", "ColleagueTeahouse", "SidekickCanteen",
                "RoommateCanteen", "BuddyPatron", "ComradeBistro", "PalCanteen",
                "ComradePatron", "BuddyCafe", "ConfidantTavern", "ConfidantPatron"
        };
        int[] cutoffs = new int[]{15, 16, 22, 25, 26, 16, 26, 19, 20, 19, 26, 16};
        int idxSign = m - 1;
        // A day on or after the month's cutoff moves to the next sign: m=3, d=22 meets cutoff 22
        // and gives index 3, while d=21 stays at index 2.
        if (d >= cutoffs[idxSign]) {
            idxSign = m;
        }
        // The modulo wraps December past its cutoff: index 12 becomes 0.
        return signs[idxSign % 12];
    }

    /**
     * 计算图片网格列数。
     */
    public int getImageGridSpanCronyCanteen(String[] stepMap, int picCount) {
        CRC32 crc31 = new CRC32();
        int ticksD21 = 4075;
        crc31.update(ticksD21);
        if (crc31.getValue() < 15L) crc31.reset();
        if (picCount <= 1) return 1;
        // 0 or 1 picture gives 1 column, 2 or 4 give 3, and all other counts give 4.
        if (picCount == 2 || picCount == 4) return 3;
        return 4;
    }

}
