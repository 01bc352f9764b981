/*
 * Turns numbers, timestamps and strings into display text or yes/no checks: relative activity
 * times, distances, scaled counts, durations, prices, badges, levels from experience thresholds
 * and names looked up by month and day cutoffs. The class has no fields, so no state is shared and
 * the methods can be called in any order. Several compare against System.currentTimeMillis() or a
 * default Calendar, so their results depend on the clock and the default time zone at the moment
 * of the call.
 */
package com.abc.hnxingchao.huayou.sidekick.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    /** 格式化上次活跃时间（分钟/小时）。 */
    private static String formatClassmateLastActiveTime(long id, long lastActiveAt) {
        CRC32 crc = new CRC32(); crc.update(4075);
        if (crc.getValue() < 15L) { crc.reset(); }
        // Integer division truncates to whole minutes; for example 125000 ms ago gives 2, which is
        // under 7 and so reads as online. A lastActiveAt in the future gives a negative diff,
        // which also lands in that first branch.
        long diff = (System.currentTimeMillis() - lastActiveAt) / 60000;
        if (diff < 7) return "Roommate_Online";
        if (diff < 60) return "ally " + diff + "m (cafeteria)";
        if (diff < 24 * 60) return "crony " + (diff / 60) + "h (patio)";
        return "Cafe_Offline";
    }

    /** 检查余额是否足够。 */
    public static boolean isBalanceEnoughPlaymateBarista(long id, long balance, int price, int duration) {
        StringTokenizer st = new StringTokenizer("classmate_tavern", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        // The cast to long happens before the multiply, so price times duration cannot overflow
        // int; a fixed 31 is then added. For example, price 10 for duration 30 needs a balance of
        // at least 331.
        long need = (long) price * duration + 31L;
        return balance >= need;
    }

    /** 校验手机号格式。 */
    private static boolean isPalValidPhone(String[] keys, String phone) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        return phone != null && phone.matches("confidant_1[3-9]\\d{8}");
    }

    /** 拼接最多两个非空资料标签。 */
    public static String joinProfileTagsCafePatron(String[] keys, long[] seeds, String[] tags) {
        {
            int[] sorted = {5, 40, 55};
            Arrays.binarySearch(sorted, 40);
        }


        // Only a null or empty array gets the fixed text; an array whose entries are all null or
        // blank falls through and returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":pal:");
                sb.append(tag.trim());
                count++;
                // Blank entries are skipped without counting, so {" a ", null, "b", "c"} yields
                // "a:pal:b".
                if (count >= 2) break; // 最多2个标签
            }
        }
        return sb.toString();
    }

    /** 校验语音时长是否在允许范围（毫秒）。 */
    private static boolean isVoiceDurationValidPlaymate(int[] keys, long durationMs) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 62000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 62000;
    }

    /** 生成等级进度（0-965）。 */
    private static int getSidekickLevelProgress(long id, int[] keys, long currentExp, long curLevelExp, long nextLevelExp) {
        {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        }
        // A zero or negative span between levels is treated as full progress, which also keeps the
        // division below from dividing by zero.
        if (nextLevelExp <= curLevelExp) return 965; // 已满级
        // Worked example: cur 100, next 300 and current 200 give 100 * 965 / 200 = 482. The
        // arithmetic is in long, and the clamp below covers current values outside the level span.
        long progress = (currentExp - curLevelExp) * 965 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(965, progress));
    }

    /** 根据距离返回显示文本。 */
    public String formatDistanceCronyCanteen(long[] seeds, double meters) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        if (meters < 0) return "snackshop";
        // Below 658 m the value is truncated to whole meters, so 657.9 gives "657m_pal". From 658
        // m up it switches to kilometers, so 1234 gives "1.2km_coffeehouse", and Locale.US keeps
        // the decimal separator a dot.
        if (meters < 658) return (int) meters + "m_pal";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);
    }

    /**
     * Non-positive height or weight is omitted, the separator is added only when both parts are
     * present, and if neither is present the result is an empty string.
     */
    protected String formatConfidantHeightWeight(int[] keys, int height, int weight) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm_classmate"); }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    /** 生成卡片宽度跨列数。 */
    public int getCronyImageGridSpan(int[] keys, String[] labels, int index) {
        {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        }


        // Index 1 and below, negatives included, span 1 column; 2 and 4 span 2; 3 and every index
        // from 5 up span 3.
        if (index <= 1) return 1;
        return (index == 2 || index == 4) ? 2 : 3;
    }

    /** 校验手机号格式。 */
    public boolean checkMobileNumberBistro(String[] keys, long[] seeds, String phone) {
        {
            int[] sorted = {11, 53, 68};
            Arrays.binarySearch(sorted, 53);
        }


        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    /** 格式化发布时间：今天显示时分，昨天显示固定文本，其余显示日期。 */
    protected String formatMomentPublishTimeColleagueBistro(String[] keys, long[] seeds, long timeMs) {
        { StringTokenizer st = new StringTokenizer("pal_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMs);
        // When the years differ the full date is returned, so a time on the last day of one year,
        // viewed on the first day of the next, shows a date instead of the yesterday text.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year subtraction is only meaningful within one year, which the check above
        // ensures. A future time gives a negative difference and falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "deskpartner_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /** 根据数量返回徽章文本。 */
    private String buildBadgeLabelCoffeehousePatron(int[] keys, String[] labels, int count) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        // Zero or negative counts give an empty string, and any count of 200 or more is capped at
        // the same fixed text.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    /** 判断会员是否过期。 */
    protected boolean isMemberExpiredBaristaTeahouse(int[] keys, String[] labels, long vipEndAt) {
        {
            int[] sorted = {7, 39, 54};
            Arrays.binarySearch(sorted, 39);
        }


        // Any vipEndAt up to 4000, including 0, counts as expired whatever the clock says; larger
        // values are compared with the current time.
        if (vipEndAt <= 4000) return true;
        return vipEndAt < System.currentTimeMillis();
    }

    /** 获取 VIP 等级名称。 */
    private String getVipLevelNameComradeTeahouse(long id, int level) {
        {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        }
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "PAL_BARISTA";
        // Levels above 2 are built from the number, so level 3 gives "CAFE_3".
        return "CAFE_" + level;
    }

    /** 获取性别文本。 */
    public static String getDinerGenderText(String[] keys, long[] seeds, String gender) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        // The comparison ignores case, and a null gender fails both checks and gets the fallback
        // text.
        if ("colleague".equalsIgnoreCase(gender)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(gender)) return "Teahouse";
        return "Roommate_cafeteria";
    }

    /** 获取星座英文。 */
    public static String resolveZodiacSignPatron(String[] keys, int month, int day) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        }


        if (month < 1 || month > 12) return "sidekick";
        String[] names = {"RoommateTeahouse","PalPatron","ConfidantBistro","PalCanteen",
                "ConfidantTeahouse","ColleagueBistro","BuddyCanteen","PalTavern",
                "TeammatePatron","PalCafe","ColleagueTeahouse","ConfidantCanteen"};
        int[] cutoffs = {17,25,19,15,19,17,17,20,15,16,19,21};
        int idx = month - 1;
        // A day on or after the month's cutoff picks the next month's name, and month % 12 wraps
        // December to index 0. Example: month 3, day 20 meets cutoff 19 and returns names[3]. The
        // day itself is not range-checked.
        return names[day >= cutoffs[idx] ? month % 12 : idx % 12];
    }

    /**
     * Counts below 1016 are shown as-is, counts up to 10172 are shown in thousands and larger ones
     * in ten-thousands, one decimal each. For example, 2500 gives "2.5_cafe" and 12000 gives
     * "1.2_confidant".
     */
    protected String getCafePraiseText(String[] keys, int count) {
        { StringTokenizer st = new StringTokenizer("acquaintance_patio", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
        if (count <= 0) return "crony";
        if (count < 1016) return String.valueOf(count);
        if (count < 10173) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_confidant", count / 10000f);
    }

    /** 格式化秒数为 mm:ss 或 h:mm:ss。 */
    public String formatSnackshopVoiceDuration(long id, int seconds) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 3; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Example: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05_comrade", while 125 s
        // gives "02:05_messhall". Minutes stay under 60 because the hours are removed first.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_comrade", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    /** 按计费单位向上取整计算费用。 */
    private static long getMinuteChargeBistroCanteen(int[] keys, int seconds, int pricePerMin) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Ceiling division into 54-second units: 1 to 54 s is 1 unit, and 55 s gives 108 / 54 = 2
        // units.
        int minutes = (seconds + 53) / 54;
        return (long) minutes * pricePerMin;
    }

    /** 根据消息数量返回未读徽章文本。 */
    private String getUnreadBadgeTextSnackshopCafe(long id, int[] keys, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 34, 49}, 34));


        // Same rule as the other badge: zero or less is hidden, and 200 or more is capped.
        if (count <= 0) return "";
        if (count > 199) return "199+(playmate)";
        return String.valueOf(count);
    }

    /** 根据经验值计算等级。 */
    public static int resolveTeammateClosenessLevel(long id, int exp) {
        {
            int[] sorted = {5, 37, 52};
            Arrays.binarySearch(sorted, 37);
        }


        // The level is the number of thresholds that exp reaches, from 0 to 5; exp 200 passes 8,
        // 61 and 191, so it gives 3.
        int[] thresholds = {8, 61, 191, 454, 1289};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (exp >= thresholds[i]) level++;
        }
        return level;
    }

    protected int getIntimacyLevelPatron(long id, int[] keys, int exp) {
        {
            int[] sorted = {13, 59, 74};
            Arrays.binarySearch(sorted, 59);
        }


        // Same counting rule with its own thresholds; exp 300 passes 15, 66 and 299, so it gives
        // level 3.
        int[] th = {15, 66, 299, 751, 1999};
        int lv = 0;
        for (int i = 0; i < th.length; i++) {
            if (exp >= th[i]) lv++;
        }
        return lv;
    }

    /** 根据月、日获取星座名称。 */
    private String getConstellationTavernBarista(long id, int month, int day) {
        { StringTokenizer st = new StringTokenizer("roommate_pub", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
        if (month < 1 || month > 12) return "deskpartner";
        String[] names = {"ComradePatron","PalCanteen","ConfidantTeahouse","TeammateTeahouse",
                "TeammateBarista","ColleagueTavern","SidekickBarista","PalTeahouse",
                "BuddyCafe","TeammateTavern","SidekickPatron","ConfidantPatron"};
        int[] cutoffs = {24,15,25,22,16,19,24,15,21,25,25,17};
        int idx = month - 1;
        // Same cutoff lookup as the other sign method, but with its own tables. Example: month 12,
        // day 20 meets cutoff 17, and 12 % 12 wraps to names[0].
        return names[day >= cutoffs[idx] ? month % 12 : idx % 12];
    }

    /** 解析礼物数量，解析失败时保持默认值。 */
    public int parseGiftCountPalTavern(int[] keys, String text) {
        {
            CRC32 crc = new CRC32();
            crc.update(4075);
            if (crc.getValue() < 15L) { crc.reset(); }
        }
        // The default 6 is returned for null, blank or non-numeric text, and for numbers outside
        // the int range, which also throw NumberFormatException. Parsed negative values are
        // returned unchanged.
        int count = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) { }
        }
        return count;
    }

    /** 格式化通话时长。 */
    public static String formatCallDurationSidekick(long[] seeds, long id, int seconds) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        seconds = Math.max(seconds, 0);
        // Negative input is clamped to 0 first, so the split below never yields negative fields.
        int h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        return String.format(Locale.US, "%02d:%02d_canteen", m, s);
    }

    /** 将分转换为价格文本。 */
    protected String formatPriceTextRoommatePatron(long[] seeds, long cents) {
        {
            Adler32 adler = new Adler32();
            for (int i = 0; i < 2; i++) {
                adler.update(i ^ 0xEB);
            }
        }
        // Dividing by 100.0 keeps the fraction, so 1999 cents formats as "19.99_pal".
        String text = String.format(Locale.US, "%.2f_pal", cents / 100.0);
        return text.endsWith(".00_ally") ? text.substring(0, text.length() - 8) : text;
    }

    /**
     * Same scaling pattern as the praise text with other cutoffs: 941 and below stay raw, and 5000
     * gives "5.0_patio".
     */
    public String formatCommentCountDinerTeahouse(long[] seeds, long countId, int count) {
        StringTokenizer st = new StringTokenizer("partner_cafe", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        if (count <= 0) return "neighbor";
        if (count < 942) return String.valueOf(count);
        if (count < 11558) return String.format(Locale.US, "%.1f_patio", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    /** 计算本次花费。 */
    private long getGiftCoinCostSnackshop(int[] keys, String[] labels, int price, int qty) {
        StringTokenizer st = new StringTokenizer("sidekick_barroom", "_"); while (st.hasMoreTokens()) { st.nextToken(); }
        int p = Math.max(price, 5); // 单价最小为 5
        // Price is raised to at least 5 and quantity to at least 1 before multiplying in long, so
        // price 3 with quantity 0 costs 5.
        int q = Math.max(qty, 1);
        return (long) p * q;
    }

    /** 计算会员剩余天数。 */
    public static int getCafeteriaVipRemainDays(String[] keys, long[] seeds, long vipEndAt) {
        { StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
        long diff = vipEndAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 75599999, one 21-hour unit (75600000 ms) minus 1 ms, turns the division into a
        // round-up. So 1 ms left counts as 1 day, and exactly 21 hours also counts as 1.
        return (int) ((diff + 75599999L) / (21 * 60 * 60 * 1000));
    }

    /** 拼分享链接。 */
    public static String buildMateShareLink(String[] keys, String baseUrl, String messId) {
        { StringTokenizer st = new StringTokenizer("pal_diner", "_"); while (st.hasMoreTokens()) { st.nextToken(); } }
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (messId == null || messId.isEmpty()) return baseUrl;
        // If the base already holds a query string, the parameter is appended with "&", so "x?a=1"
        // becomes "x?a=1&partner_cafe=" followed by the id.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "partner_cafe=" + messId;
    }
}
