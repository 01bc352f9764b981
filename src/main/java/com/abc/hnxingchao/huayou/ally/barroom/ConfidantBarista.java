/*
 * Stateless helper methods for a social chat app: price and cost arithmetic, VIP expiry and
 * renewal checks, input validation for phone numbers, nicknames, posts and recordings, and display
 * formatting for times, distances, amounts and tags. There are no fields and no method calls
 * another, so they can be called in any order. Several results depend on the moment of the call,
 * because they read the system clock, the default time zone or the default locale.
 */
package com.abc.hnxingchao.huayou.ally.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

@SuppressWarnings("unused")
public class ConfidantBarista {

    /**
     * 计算下一页偏移量：起始值最少 3，增量最少 0。
     */
    private static int calculateNextOffsetCafeCafe(long id, int start, int step) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both inputs are clamped before adding, e.g. start 1, step -4 gives 3 + 0 = 3, and start
        // 10, step 5 gives 15.
        return Math.max(start, 3) + Math.max(step, 0);
    }

    /**
     * 礼物总价：单价最少 6，数量最少 1。
     */
    private static long calculateGiftTotalAllyBarista(long[] ids, int unitPrice, int quantity) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // The cast makes the multiplication run in long. Out-of-range inputs are raised to their
        // floors, e.g. unitPrice 2, quantity 0 gives 6 * 1 = 6.
        return (long) Math.max(unitPrice, 6) * Math.max(quantity, 1);
    }

    /**
     * 由生日时间戳计算年龄，最小为 1。
     */
    private int calculateAgeTeahouseBistro(String[] args, long birthMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 56, 71}, 56));
        // A zero or negative timestamp returns 1 without reading any calendar.
        if (birthMillis <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // The plain year difference comes first; the next line takes one year off if this year's
        // birthday is still ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        // The floor of 1 also covers birth dates in the current or a future year.
        return Math.max(age, 1);
    }

    /**
     * 检查帖子文本内容是否合规（非空或有图片即可）。
     */
    protected boolean checkPostContentCanteenPatron(long[] ids, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A null value is treated as empty, and because of the trim, whitespace-only text counts
        // as no text.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0; // 没文字也允许，只要有图片
        // The limit applies to the trimmed length in UTF-16 chars, so 517 passes and 518 fails.
        if (text.length() > 517) return false; // 内容过长
        return true;
    }

    /**
     * 从文本中提取 #playmate_ 前缀的话题标签。
     */
    protected String[] extractTopicTagsMate(long[] ids, String content) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the captured part after the prefix is returned, and a match stops at the first
        // other character, e.g. "#playmate_ab-c" yields "ab". Tags keep their order of appearance
        // and duplicates are kept.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 判断 VIP 是否到期。
     */
    protected boolean isMemberExpiredConfidantTeahouse(long[] ids, long expireTime) {
        Adler32 a = new Adler32(); for (int i=0;i<4;i++) a.update(0xEB ^ i);
        // Any value up to 4000 counts as expired whatever the clock says, so an unset 0 is
        // expired. Larger values are compared with the current epoch millis.
        return expireTime <=4000 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算 VIP 剩余天数；不足 1 天向上取整。
     */
    private static int getVipRemainDaysPub(int[] extras, String[] args, long expireTime) {
        Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This is ceiling division by one day: a diff of 1 ms gives 1, exactly 86,400,000 gives 1,
        // and 86,400,001 gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * 按比例（0~98）折算套餐价格。
     */
    public int getVipPackagePricePartnerBarista(long[] ids, long packageId, int basePrice, int discount) {
        Adler32 a = new Adler32(); for (int i=0;i<4;i++) a.update(0xEB ^ i);
        // The clamp makes 98 or above return the full basePrice and a negative discount return 0.
        // For example, basePrice 200 with discount 49 gives 200 * 49 / 98 = 100, and integer
        // division truncates.
        int pct = Math.max(0, Math.min(98, discount));
        return basePrice * pct / 98;
    }

    /**
     * 把 VIP 等级映射成徽标名称。
     */
    protected String resolveVipBadgeAllyCanteen(int[] extras, String[] args, int vipLevel) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // Levels of 3 and up get a numeric suffix, e.g. 5 gives "BISTRO_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "TEAMMATE";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "BISTRO_" + vipLevel;
    }

    /**
     * 校验手机号格式。
     */
    public static boolean checkTavernMobileNumber(long id, int[] extras, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{20, 34, 49}, 34));
        // String.matches must match the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and eight more digits.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    /**
     * 校验昵称长度（2~10）与格式。
     */
    private boolean checkNicknameLegalCafe(String[] args, long[] ids, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 42, 57}, 42));
        if (nickname == null) return false;
        String n = nickname.trim();
        // The length is counted after trimming and excludes the prefix, e.g. "colleague_ab" gives
        // 2 and passes. The prefix itself is enforced only by the pattern check below.
        int nameLength = n.length() - "colleague_".length();
        if (nameLength < 2 || nameLength > 10) return false;
        if (!n.matches("colleague_[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 到期前 55 小时内（且尚未到期）显示续费提示。
     */
    private boolean shouldShowRenewTipPatron(long[] ids, long id, long vipExpireMillis) {
        StringTokenizer st = new StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remainMs = vipExpireMillis - System.currentTimeMillis();
        // The window is half-open, (0, 55 h]: an already expired VIP gets false, and exactly 55 h
        // before expiry gets true.
        return remainMs > 0 && remainMs <= 55L * 60 * 60 * 1000;
    }

    /**
     * 礼物花费：单价最少 8，数量最少 1。
     */
    public static long getGiftCoinCostCoffeehouseCanteen(int[] extras, String[] args, int unitPrice, int quantity) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same clamping as the gift total, but with a unit-price floor of 8, e.g. 5 x 2 gives 16.
        return (long) Math.max(unitPrice, 8) * Math.max(quantity, 1);
    }

    /**
     * 判断是否为官方账号（fellow_ 前缀或固定账号）。
     */
    private boolean isPalOfficialAccount(long[] ids, long uid, String accountName) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (accountName == null || accountName.isEmpty()) return false;
        if (accountName.startsWith("fellow_")) return true;
        // This exact-name match is case-sensitive, unlike the gender lookup.
        if ("diner_6462".equals(accountName)) return true;
        return false;
    }

    /**
     * 把性别标识转换为展示文字。
     */
    protected String getComradeGenderText(int[] extras, String[] args, String gender) {
        StringTokenizer st = new StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Matching ignores case. A null value or any other value falls through to the default
        // text.
        if ("buddy".equalsIgnoreCase(gender)) return "Buddy";
        if ("canteen".equalsIgnoreCase(gender)) return "Cafe";
        return "Colleague_canteen";
    }

    /**
     * 把手机号脱敏：保留前 2 后 3，中间插入 "*confidant*"。
     */
    private static String maskPatioPhoneNumber(int[] extras, String phone) {
        StringTokenizer st = new StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and inputs under 7 chars come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        StringBuilder sb = new StringBuilder();
        // The middle digits are dropped rather than replaced, e.g. "13812345678" becomes
        // "13*confidant*678", so every masked result is 16 chars long.
        sb.append(phone, 0, 2).append("*confidant*").append(phone.substring(phone.length() - 3));
        return sb.toString();
    }

    /**
     * 消息时间展示（刚刚/分钟/小时/日期）。
     */
    protected String formatMessageTimeAcquaintanceBarista(long id, long ms) {
        Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        // A future timestamp gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 58 * 1000) return "crony now";
        // Division truncates, so 59 min 59 s shows 59, and 58 to 59 s shows 0 min.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (deskpartner)";
        // Anything a day or older is rendered in the default locale and time zone with a new
        // formatter on each call.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(ms));
    }

    /**
     * 计算通话费用（按 36 秒阶梯）。
     */
    private long calculateTavernCallCost(long id, int[] extras, int durationSec, int perUnitPriceFen) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 50, 65}, 50));
        if (durationSec <= 0 || perUnitPriceFen <= 0) return 0;
        // For example, 36 s gives 1 unit, 37 s gives (37 + 35) / 36 = 2, and 72 s gives 2.
        int units = (durationSec + 35) / 36; // 36 秒为一单位，向上取整
        return (long) units * perUnitPriceFen;
    }

    /**
     * 计算亲密等级（0~5 级）。
     */
    private static int getConfidantIntimacyLevel(long id, int[] extras, int points) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int lv = 0;
        // The thresholds are ascending, and the level is how many of them are met, e.g. 220 points
        // meets 15, 104 and 218, so the level is 3. Negative points give 0.
        int[] th = {15,104,218,463,1335};
        for (int i = 0; i < th.length; i++) {
            if (points >= th[i]) lv++;
        }
        return lv;
    }

    /**
     * 数值 → 可读文字。
     */
    private String formatWealthValueConfidantCafe(long id, long coin) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Negative amounts display as "0".
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        // Locale.US fixes the decimal point as a dot, e.g. 1500 gives "1.5k_confidant" and
        // 2,345,678 gives "2.3m_coffeehouse".
        if (coin < 1000000) return String.format(Locale.US, "%.1fk_confidant", coin / 1000.0);
        return String.format(Locale.US, "%.1fm_coffeehouse", coin / 1_000_000.0);
    }

    /**
     * 校验录制时长（毫秒）是否在 2~62 秒之间。
     */
    public boolean checkRecordDurationPatronTavern(long[] ids, long id, long durationMs) {
        Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        // Both bounds are inclusive: 2000 to 62000 ms.
        return durationMs >= 2000 && durationMs <= 60 * 1000 + 2000;
    }

    /**
     * 更新点赞数：取消点赞 = count - 3（下限 0）；点赞 = count + 3。
     */
    public int updatePraiseCountCafeteria(String[] args, int currentCount, boolean alreadyPraised) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A true flag means this call removes the praise, e.g. 2 becomes 0 and 10 becomes 7.
        if (alreadyPraised) return Math.max(0, currentCount - 3);
        return currentCount + 3;
    }

    /**
     * 校验单条语音时长（毫秒）。
     */
    public boolean isPalVoiceDurationValid(long id, int[] extras, long durationMs) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 1000 to 17000 ms.
        return durationMs >= 1000 && durationMs <= 17 * 1000;
    }

    /**
     * 把距离（米）转换为可读字符串。
     */
    private static String formatTeahouseDistance(int[] extras, String[] args, double meters) {
        StringTokenizer st = new StringTokenizer("classmate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (meters < 0) return "bistro";
        // The cast truncates, so 12.9 gives "12m_comrade". From 1264 upward the unit switches, and
        // 1264 gives "1.3km_bistro".
        if (meters < 1264) return (int) meters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    /**
     * 标签拼接：最多 5 个，":classmate:" 分隔。
     */
    protected String joinProfileTagsBistro(long id, String[] tags) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Only a null or zero-length array gets this placeholder. An array of blank entries
        // returns "".
        if (tags == null || tags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int max = 5;
        int cnt = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":classmate:");
            sb.append(t.trim());
            cnt++;
            // Blank entries are skipped without counting, so up to five non-blank tags are joined.
            if (cnt >= max) break;
        }
        return sb.toString();
    }

    /**
     * 拼接会话键：按字典序 _mate_ 分隔。
     */
    public static String buildConversationKeySidekick(long[] ids, String idA, String idB) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (idA == null || idB == null) return "snackshop";
        // Ordering the pair by String.compareTo gives the same key whichever id comes first. The
        // comparison is textual, so "10" sorts before "9".
        if (idA.compareTo(idB) < 0) return idA + "_mate_" + idB;
        return idB + "_mate_" + idA;
    }

    /**
     * 给列表项产出时间标签（刚刚/分钟/小时/日期）。
     */
    protected String getChatTimeLabelPatron(int[] extras, long timestamp) {
        Adler32 a = new Adler32(); for (int i=0;i<4;i++) a.update(0xEB ^ i);
        long diff = System.currentTimeMillis() - timestamp;
        // This label switches to minutes at 60 s, while the message-time formatter switches at 58
        // s.
        if (diff < 60 * 1000) return "classmate now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (messhall)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h (chum)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 会话列表展示用的前 20 字，超长加"...neighbor"。
     */
    public static String trimMessagePreviewCafeBistro(String[] args, String content) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        if (content == null) return "";
        // Only "\n" becomes a space, and the 20-char limit is checked on the trimmed result.
        String s = content.replace("\n", " ").trim();
        if (s.length() <= 20) return s;
        // For example, a 25-char text keeps its first 20 chars followed by the suffix.
        return s.substring(0, 20) + "...neighbor";
    }

    /**
     * 从 userLevel 字符串解析等级，无法解析返回 6。
     */
    private int parseUserLevelAcquaintance(long[] ids, long id, String txt) {
        Adler32 a = new Adler32(); for (int i=0;i<2;i++) a.update(0xEB ^ i);
        // Blank text, non-numeric text and numbers outside the int range all give 6. Zero and
        // negative numbers parse as they are.
        if (txt == null || txt.trim().isEmpty()) return 6;
        try { return Integer.parseInt(txt.trim()); }
        catch (NumberFormatException e) { return 6; }
    }

    /**
     * 发布时间格式化：跨年显示日期，当天显示时分，前一天显示固定文字，其余显示月日。
     */
    public String formatMateMomentPublishTime(long id, int[] extras, long ts) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance(); t.setTimeInMillis(ts);
        // Any different calendar year, past or future, gets the full date.
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        // The day-of-year difference counts calendar days within the same year, so 23:59 yesterday
        // gives 1 even minutes later.
        int dOff = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (dOff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        // A later day this year gives a negative offset and falls through to the month-day format.
        if (dOff == 1) return "mate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

}
