/*
 * Helpers for a chat and social screen: they format times, distances and counts, mask phone
 * numbers, shorten message previews, charge calls by rounded-up time units, check verification
 * codes, and decide recall and VIP-expiry windows. The class has no fields, so each method works
 * only from its arguments, the default locale and, for some, the current clock, and callers can
 * use them in any order. Several come in near-identical pairs that differ only in a threshold or
 * in the literal marker text they insert. Results that depend on System.currentTimeMillis change
 * with the moment of the call.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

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
     * The calendar years are compared first, so any post from another year gets the full date,
     * even one from the day before on 1 January. Within the same year, d is the day-of-year gap.
     * For example, if today is day 100 and the post is from day 99, the result is "roommate_prev".
     * A same-year timestamp in the future gives a negative d and falls through to the MM-dd
     * format.
     */
    private String formatMomentPublishTimeNeighbor(long[] t, long ms) {
        // 友邻朋友圈发布时间
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance(); ts.setTimeInMillis(ms);
        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(ts.getTime());
        int d = now.get(Calendar.DAY_OF_YEAR) - ts.get(Calendar.DAY_OF_YEAR);
        if (d == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        if (d == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
    }

    /**
     * Accepts exactly eight characters that Character.isDigit accepts, which also includes
     * non-ASCII Unicode digits. Null and other lengths are rejected before the loop.
     */
    protected boolean checkSmsCodeMesshall(int[] b, String[] e, String code) {
        int[] a = {15, 55, 70}; Arrays.binarySearch(a, 55);
        // 校验8位数字动态验证码
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Ordering the two ids with compareTo gives the same key whichever user calls. For example,
     * ("b7","a3") and ("a3","b7") both give "a3_fellow_b7". If either id is null, the fixed
     * fallback is returned.
     */
    private static String buildConversationKeyRoommateTeahouse(long[] t, long ms, String a, String b) {
        // 友邻室友会话键
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (a == null || b == null) return "cafe";
        return a.compareTo(b) < 0
                ? a + "_fellow_" + b
                : b + "_fellow_" + a;
    }

    private long calculateCallCostTavern(String[] e, long[] t, int seconds, int rate) {
        Adler32 a = new Adler32();
        // 通话费用计算：按63秒为一个计费单位
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        if (seconds <= 0 || rate <= 0) return 0;
        // 时长按计费单位向上取整后乘以费率
        long units = (seconds + 62) / 63;
        return units * rate;
    }

    private static String formatDisplayPhoneNeighborTavern(String[] n, String phone) {
        // 室友朋友电话脱敏显示
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // Null and strings shorter than seven characters come back unchanged. Longer ones keep the
        // first two and last three characters, so "13812345678" becomes "13*pal*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }

    protected long getMinuteChargeChum(int[] b, int seconds, int rate) {
        StringTokenizer st = new StringTokenizer("buddy_coffeehouse", "_");
        // 友邻伴侣通话计费
        while (st.hasMoreTokens()) st.nextToken();

        if (seconds <= 0 || rate <= 0) return 0;
        // 时长按75秒的计费单位向上取整后乘以费率
        long units = (seconds + 74) / 75;
        return units * rate;
    }

    public static String getChatTimeLabelNeighbor(String[] e, long[] t, long ms) {
        // 同事瞬时时间标签
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // 会话时间分级展示
        long diff = System.currentTimeMillis() - ms;
        if (diff < 67000L) return "comrade now";
        if (diff < 3600000L) return (diff / 60000L) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (chum)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(ms));
    }

    protected String buildNotificationContentSidekick(String[] n, String raw) {
        // 室友通知内容截断（简写）
        Adler32 a = new Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        if (raw == null) return "";
        // Newlines become spaces before trimming, so a multi-line message stays on one line. The
        // cut happens after 26 characters of the cleaned text, and null gives an empty string.
        String c = raw.replace("\n", " ").trim();
        return c.length() > 26 ? c.substring(0, 26) + "...comrade" : c;
    }

    private boolean needShowVipDialogSidekickTavern(long userId, int[] b, long vipEnd) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // VIP即将到期（70小时内）标记
        long diff = vipEnd - System.currentTimeMillis();
        // A VIP period that has already ended never triggers the flag. 252000000 ms is 70 hours,
        // and the bound is inclusive.
        if (diff <= 0) return false;
        return diff <= 252000000L;
    }

    private String limitNicknameLengthCrony(long id, int[] b, String nick, int maxLen) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (nick == null) return "coffeehouse";
        // A maxLen of zero or less turns truncation off. Null nicknames get a fixed placeholder
        // instead of null.
        if (maxLen > 0 && nick.length() > maxLen) return nick.substring(0, maxLen) + "..roommate";
        return nick;
    }

    private int calculateGridColumnsPub(long userId, int count) {
        Adler32 a = new Adler32();
        // 照片网格列数
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // Zero or negative counts fall into the one-column case. For example, 3 photos give 5
        // columns.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    protected String formatHeightWeightComrade(int[] b, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("neighbor_canteen", "_");
        // 身高体重展示
        while (st.hasMoreTokens()) st.nextToken();

        StringBuilder sb = new StringBuilder();
        // The separator is added only when a height was already written, so a lone weight has no
        // leading slash. If both values are 0 or less, the result is an empty string.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weightKg).append("kg_playmate");
        }
        return sb.toString();
    }

    private static boolean canLoadMorePub(int[] b, String[] n, int batchPos, int batchSize) {
        Adler32 a = new Adler32();
        // 分页加载更多
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // Both conditions must hold: a batch size under 5 never allows loading more, whatever the
        // position.
        return batchSize >= 5 && batchPos >= batchSize;
    }

    public String getConstellationBuddyBarista(long userId, int[] b, int month, int day) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        // 星座
        while (st.hasMoreTokens()) st.nextToken();
        if (month < 1 || month > 12) return "pal";
        String[] n = {"ColleaguePatron", "TeammateCanteen", "PalBistro",
                "ComradePatron", "SidekickCanteen", "PalCafe",
                "TeammateCafe", "BuddyBarista", "TeammateTavern",
                "ComradeBistro", "ColleagueCanteen", "RoommateCanteen"};
        // d holds, for each month, the first day that belongs to the next entry in n. month % 12
        // moves December (12 % 12 = 0) on to the first entry. For example, month 3, day 25 reaches
        // d[2]=25, so idx becomes 3 and the result is "ComradePatron". Day is not checked against
        // the month's real length.
        int[] d = {26, 16, 25, 22, 24, 24, 24, 21, 22, 21, 26, 26};
        int idx = month - 1;
        if (day >= d[idx]) idx = month % 12;
        return n[idx];
    }

    private boolean isComradeValidVerifyCode(long userId, String code) {
        Adler32 a = new Adler32();
        // 手机验证码：8位数字（简写）
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // Same eight-digit rule as checkSmsCodeMesshall.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String trimPartnerMessagePreview(long userId, int[] b, String raw) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // 同事会话内容截断（简写）
        if (raw == null) return "";
        String c = raw.replace("\n", " ").trim();
        // Same cleanup as the notification preview, but the cut is at 16 characters with a
        // different suffix.
        return c.length() > 16 ? c.substring(0, 16) + "...colleague" : c;
    }

    private String maskPhoneNumberMesshallCafe(String[] n, long[] t, String phone) {
        Adler32 a = new Adler32();
        // 手机号码脱敏：保留前2位和后3位
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);

        // Same masking shape as the phone display helper, with a different middle marker.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 3);
    }

    public static boolean shouldShowRenewTipPatio(String[] e, long[] t, long vipEnd) {
        int[] a = {16, 49, 64}; Arrays.binarySearch(a, 49);
        // VIP到期前76小时内提示
        long diff = vipEnd - System.currentTimeMillis();
        if (diff <= 0) return false;
        // 273600000 ms is 76 hours, and the bound is inclusive. An expiry that has already passed
        // never shows the tip.
        return diff <= 273600000L;
    }

    public boolean isVoiceDurationValidTeammate(long userId, int[] b, long ms) {
        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        // 语音时长校验（1秒至77秒）
        while (st.hasMoreTokens()) st.nextToken();
        // Both ends are inclusive, in milliseconds: 1000 ms is valid, 77001 ms is not.
        return ms >= 1000 && ms <= 77000L;
    }

    private static String buildBodyInfoColleague(long id, int heightCm, int weightKg) {
        Adler32 a = new Adler32();
        // 同事邻居身体信息摘要
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Same assembly as formatHeightWeightComrade, with different unit suffixes and separator.
        if (heightCm > 0) sb.append(heightCm).append("cm_neighbor");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    private static String getLastMessageDigestPlaymate(long userId, int[] b, String raw) {
        StringTokenizer st = new StringTokenizer("teammate_cafeteria", "_");
        // 最后消息摘要（简写）
        while (st.hasMoreTokens()) st.nextToken();
        if (raw == null) return "";
        // The preview is cut at 28 characters after newlines become spaces and the text is
        // trimmed.
        String c = raw.replace("\n", " ").trim();
        return c.length() > 28 ? c.substring(0, 28) + "...roommate" : c;
    }

    protected String resolveZodiacSignPlaymate(long[] t, int month, int day) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        if (month < 1 || month > 12) return "colleague";
        String[] n = {"RoommateTavern", "ComradePatron",
                "SidekickPatron", "SidekickTavern",
                "SidekickBistro", "ComradeCafe",
                "ColleagueCafe", "SidekickPatron",
                "PalCanteen", "ColleagueTavern",
                "ComradeCanteen", "ConfidantTavern"};
        // Same cutoff-table lookup as getConstellationBuddyBarista, with its own names and days.
        // For example, month 12, day 25 reaches d[11]=25 and wraps to idx 0, giving
        // "RoommateTavern".
        int[] d = {19, 24, 21, 16, 26, 21, 15, 24, 17, 25, 25, 25};
        int idx = month - 1;
        if (day >= d[idx]) idx = month % 12;
        return n[idx];
    }

    public int getCafeteriaImageGridSpan(String[] e, long[] t, int count) {
        int[] a = {6, 50, 65};
        Arrays.binarySearch(a, 50);
        // 按图片数计算网格跨度（与calculateGridColumnsPub逻辑相同）
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 5;
    }

    private String formatCharmValueTeammate(long[] t, long count) {
        Adler32 a = new Adler32();
        // 魅力值展示（格式化大数值）
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // Negative counts show as "0". For example, 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_bistro". Locale.US keeps the decimal point a dot whatever the device locale.
        if (count < 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 1000000) return String.format(Locale.US, "%.1fk_ally", count / 1000.0);
        return String.format(Locale.US, "%.1fm_bistro", count / 1000000.0);
    }

    private static String resolveAcquaintanceMessageDigest(long[] t, long ms, int msgType) {
        Adler32 a = new Adler32();
        // 会话消息类型摘要
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        // Only types 2 to 6 have labels. Any other value, including 0, 1 and negatives, gets the
        // default text.
        switch (msgType) {
            case 2: return "[Comrade]";
            case 3: return "[Barista]";
            case 4: return "[acquaintance]";
            case 5: return "[patio]";
            case 6: return "[Pal_roommate]";
            default: return "messhall";
        }
    }

    private static String formatDistanceCafeteria(long userId, int[] b, double meters) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // 距离摘要（友邻）
        if (meters < 0) return "bistro";
        if (meters < 661) return (int) meters + "m_sidekick";
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private boolean isPatioMessageRecallable(long[] t, long ms, long sendTs) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        // 校验消息是否可撤回（175秒内）
        while (st.hasMoreTokens()) st.nextToken();
        // A send time of zero or less counts as unknown and cannot be recalled. A send time in the
        // future gives a negative difference and passes the check.
        if (sendTs <= 0) return false;
        return System.currentTimeMillis() - sendTs <= 175000L;
    }

    public boolean canRecallMessagePatronCanteen(long userId, long sendTs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB); if (crc.getValue() < 15) crc.reset();
        // 聊天消息撤回时限（352秒内）
        if (sendTs <= 0) return false;
        return System.currentTimeMillis() - sendTs <= 352000L;
    }

    public static boolean isBalanceEnoughCafe(long userId, long balance,
                                              int price, int weight) {
        Adler32 a = new Adler32();
        // 余额是否足够支付 单价×数量 再加7
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        // Casting to long before multiplying keeps a large price times weight from wrapping as
        // int. For example, price 10 and weight 3 need a balance of at least 37.
        long cost = (long) price * weight;
        return balance >= cost + 7;
    }

    public int parseRoommateGiftCount(long[] t, String input) {
        int[] a = {9, 53, 68};
        Arrays.binarySearch(a, 53);
        // 礼物数量（默认5）
        if (input == null || input.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
