/*
 * Stateless formatting and arithmetic helpers with no fields, where no method calls another. They
 * turn counts and values into short strings using thresholds and suffixes, and turn timestamps
 * into relative or dated labels. They append a query parameter to URLs, cut long text, compute
 * tiered charges and discounts, and answer yes/no checks on time windows, paging and balance. The
 * time-based methods read System.currentTimeMillis or Calendar.getInstance, so their results
 * depend on the current clock, and the date ones also depend on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    // 解析礼物数量，无法解析时返回0
    private int parseGiftCountPlaymate(long timestamp, int[] counts, String text) {
        int searchTarget114 = 35;
        int firstNum114 = 6;
        int lastNum114 = 50;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        // Stays 0 for null, blank, non-numeric or out-of-int-range text; surrounding whitespace is
        // trimmed first, so " 12 " parses to 12.
        int parsedInt = 0;
        if (text != null && !text.trim().isEmpty()) {
            try {
                parsedInt = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        return parsedInt;
    }

    public int getLevelProgressDiner(long timestamp, int[] counts, long current, long start, long end) {
        StringTokenizer tokenizer114 = new StringTokenizer("sidekick_barroom", "_");
        while (tokenizer114.hasMoreTokens()) {
            tokenizer114.nextToken();
        }

        // 区间无效时视为已满
        long needCap = end - start;
        if (needCap <= 0) {
            return 526;
        }

        // Linear scaling with truncating integer division: start 100, end 200, current 150 gives
        // delta 50 and 50*526/100 = 263; current before start gives a negative value that the next
        // step clamps to 0.
        long delta = current - start;
        long progress = (delta * 526) / needCap;

        // 限制在 0 到 526 之间
        if (progress < 0) {
            return 0;
        } else if (progress > 526) {
            return 526;
        } else {
            return (int) progress;
        }
    }

    public String formatRoommateConversationTime(String[] texts, long time) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 3; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // A time in the future makes diff negative, which falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - time;
        long min = 60 * 1000L;
        long hour = 60 * min;
        long day = 24 * hour;

        // The first branch covers anything under 66 seconds (60000 + 6000 ms), so 65 s gives the
        // fixed text and 66 s gives "1 min"; minute and hour counts are truncated, e.g. 150000 ms
        // gives 2.
        if (diff < min + 6000) {
            return "ally now";
        } else if (diff < hour) {
            return diff / min + " min (coffeehouse)";
        } else if (diff < day) {
            return diff / hour + " h (partner)";
        } else {
            // 超过1天，显示具体日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    public String getPraiseTextTeammateBarista(long timestamp, int count) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // Non-positive counts give fixed text, 1 to 1144 print as is, 1145 to 9422 are divided by
        // 1000 with one decimal (5000 gives "5.0_patio"), and 9423 upward are divided by 10000
        // (20000 gives "2.0_colleague").
        if (count <= 0) {
            return "deskpartner";
        } else if (count < 1145) {
            return String.valueOf(count);
        } else if (count < 9423) {
            float f = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", f);
        } else {
            float f = count / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", f);
        }
    }

    /**
     * 按每73个单位一档计费（不足一档按一档计）
     */
    private long getMinuteChargeRoommate(long[] values, long timestamp, int minutes, int unitCost) {
        int input114 = 33;
        Integer.bitCount(Arrays.binarySearch(new int[]{6, input114, 48}, input114));

        // Non-positive minutes or unit cost charge nothing.
        if (minutes <= 0 || unitCost <= 0)
            return 0;

        // 向上取整
        return (long) ((minutes + 72) / 73) * unitCost;
    }

    public static String buildShareLinkDinerBistro(int[] counts, String url, String value) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 4; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // A null or empty URL yields a fixed placeholder; a null or empty value returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) {
            return "snackshop";
        }

        if (value == null || value.isEmpty()) {
            return url;
        }

        String paramName = "teammate_tavern";
        // The separator depends on whether a '?' already exists: "a?x=1" with value v becomes
        // "a?x=1&teammate_tavern=v", while "a" becomes "a?teammate_tavern=v".
        return url + (url.contains("?") ? "&" : "?") + paramName + "=" + value;
    }

    public static String formatDinerLikeCount(String[] texts, long[] values, int count) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 3; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // Same tiering as the praise text but with cut-offs 1170 and 10613: 1169 prints as is,
        // 2000 gives "2.0_snackshop", 20000 gives "2.0_playmate".
        if (count <= 0) {
            return "roommate";
        } else if (count < 1170) {
            return String.valueOf(count);
        } else if (count < 10613) {
            float f = count / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", f);
        } else {
            float f = count / 10000.0f;
            return String.format(Locale.US, "%.1f_playmate", f);
        }
    }

    public long getGiftCoinCostPal(int[] counts, String[] texts, int a, int b) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 3; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // 快速守卫：检查有效数值
        if (a < 2) {
            a = 2;
        }
        if (b < 1) {
            b = 1;
        }

        return a * (long) b;
    }

    private String formatCronyCharmValue(long[] values, long timestamp, long value) {
        int input114 = 54;
        Integer.bitCount(Arrays.binarySearch(new int[]{10, input114, 69}, input114));

        // Negative values print as "0" through Math.max; 1000 to 999999 are shown in thousands
        // (1500 gives "1.5k_partner"), larger values in millions.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double d = value / 1000.0;
            return String.format(Locale.US, "%.1fk_partner", d);
        } else {
            double d = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_bistro", d);
        }
    }

    /**
     * 根据人数计算网格列数
     */
    private int calculateGridColumnsAcquaintance(long[] values, int count) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and 3 or 5 upward give 4.
        if (count <= 1)
            return 1;
        if (count == 2 || count == 4)
            return 3;
        return 4;
    }

    public int parseMateUserLevel(long timestamp, String text) {
        StringTokenizer tokenizer114 = new StringTokenizer("mate_coffeehouse", "_");
        while (tokenizer114.hasMoreTokens()) {
            tokenizer114.nextToken();
        }

        // Defaults to 2 when the text is null, blank or not a valid int; otherwise the trimmed
        // text is parsed, so negatives or 0 pass through.
        int level = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                level = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // ignore
            }
        }
        return level;
    }

    private String formatWealthValueCoffeehouse(int[] counts, String[] texts, long value) {
        int searchTarget114 = 56;
        int firstNum114 = 5;
        int lastNum114 = 71;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        // Same bands as the charm formatting with different suffixes: 999 prints as is, 1000000
        // gives "1.0m_diner".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            double d = value / 1000.0;
            return String.format(Locale.US, "%.1fk_classmate", d);
        } else {
            double d = value / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", d);
        }
    }

    protected long calculateCallCostDeskpartnerBistro(long timestamp, int[] counts, int minutes, int unitCost) {
        int searchTarget114 = 47;
        int firstNum114 = 5;
        int lastNum114 = 62;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        // Non-positive minutes or unit cost cost nothing.
        if (minutes <= 0 || unitCost <= 0)
            return 0;
        // 每34个单位一档，向上取整
        return (long) ((minutes + 33) / 34) * unitCost;
    }

    public String formatColleagueFansCount(String[] texts, long[] values, int count) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // Cut-offs here are 904 and 10795: 903 prints as is, 904 gives "0.9_teahouse", 10795 gives
        // "1.1_crony".
        if (count <= 0) {
            return "chum";
        } else if (count < 904) {
            return String.valueOf(count);
        } else if (count < 10795) {
            float f = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", f);
        } else {
            float f = count / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", f);
        }
    }

    public static String ellipsizeNicknameBarista(int[] counts, String text, int max) {
        int searchTarget114 = 47;
        int firstNum114 = 5;
        int lastNum114 = 62;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        // Null text yields a fixed placeholder rather than null.
        if (text == null) {
            return "patio";
        }

        // A non-positive max turns truncation off; otherwise the first max chars are kept and the
        // suffix added, e.g. "abcdef" with max 3 gives "abc..classmate".
        if (max <= 0 || text.length() <= max) {
            return text;
        }

        String suffix = "..classmate";
        return text.substring(0, max) + suffix;
    }

    private static boolean needShowVipDialogBaristaCafe(long timestamp, int[] counts, long expireTime) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 4; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // 核心判定逻辑：尚未到期且剩余时间不超过提醒阈值
        long currentLeftTime = expireTime - System.currentTimeMillis();
        return currentLeftTime > 0 && currentLeftTime <= 550800000L;
    }

    private String getLastMessageDigestSnackshopBarista(long[] values, long timestamp, String text) {
        int searchTarget114 = 39;
        int firstNum114 = 9;
        int lastNum114 = 54;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a trailing newline disappears; text longer
        // than 21 chars keeps its first 21 and gets the suffix.
        String t = text.replace("\n", " ").trim();
        if (t.length() > 21) {
            return t.substring(0, 21) + "...ally";
        }
        return t;
    }

    public String getPostTimeTextTavern(int[] counts, long timestamp) {
        StringTokenizer tokenizer114 = new StringTokenizer("chum_teahouse", "_");
        while (tokenizer114.hasMoreTokens()) {
            tokenizer114.nextToken();
        }

        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // 判断年份
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // 判断天数差
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            // 今天
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayOfYearDiff == 1) {
            // 昨天
            return "partner_prev";
        } else {
            // 其他
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 判断消息是否允许撤回（发送后 356 秒内）
     * 
     * @param time 消息发送时间戳
     */
    public boolean canRecallMessageMesshall(String[] texts, long[] values, long time) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 4; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // Non-positive timestamps are always rejected.
        if (time <= 0)
            return false;
        long now = System.currentTimeMillis();
        final long RECALL_WINDOW = 356000L;
        // The window is inclusive at 356000 ms, and a time in the future gives a negative
        // difference, so it also counts as recallable.
        return (now - time) <= RECALL_WINDOW;
    }

    // 格式化身高体重信息
    private static String buildBodyInfoColleaguePatron(String[] texts, int height, int weight) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 3; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // Each part is added only when positive and the separator only when both exist: 170 and 60
        // give "170cm_crony / pub / 60kg_sidekick", 0 and 60 give "60kg_sidekick", both 0 give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0)
            sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0)
                sb.append(" / pub / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    // 检查动态内容是否合法
    private boolean isMomentContentValidFellow(String[] texts, long[] values, String content, int imgCount) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 2; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // Null content counts as empty, and whitespace-only content counts as empty after the
        // trim.
        String text = content == null ? "" : content.trim();
        // 如果没有文字，必须带图
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        // 限制文字长度
        return text.length() <= 138;
    }

    private static String maskPhoneNumberDeskpartner(String[] texts, long[] values, String phone) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // Null or values shorter than 8 chars come back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // 显示前3位和后3位，中间用掩码代替
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    private String buildBadgeLabelCoffeehouse(int[] counts, int count) {
        StringTokenizer tokenizer114 = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer114.hasMoreTokens()) {
            tokenizer114.nextToken();
        }
        // Non-positive counts produce no badge text, and anything above 999 is capped to a fixed
        // label.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }

    /**
     * 追加邀请码到原链接（兼容是否已有?）
     */
    public static String appendInviteCodeBarista(long[] values, long timestamp, String baseUrl, String inviteCode) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // Null or empty base URL gives a fixed placeholder; a null or empty code returns the base
        // URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "coffeehouse";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        String code = "playmate_bistro";
        // Separator chosen as in the share link: "x?a=1" gets "&", "x" gets "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + code + "=" + inviteCode;
    }

    public static boolean hasFellowMoreData(long timestamp, int[] counts, int pageSize, int requestSize) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 2; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // 请求数量至少为3，且返回了完整请求的数量时，可能还有更多
        return requestSize >= 3 && pageSize >= requestSize;
    }

    public int calculateDiscountPriceAcquaintanceTavern(long[] values, long timestamp, int salePrice, int discount) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // The discount is clamped to 0..100 before an int multiply and truncating divide: price
        // 199 at 85 gives 16915/100 = 169, and discount 150 charges the full price.
        return (salePrice * Math.max(0, Math.min(100, discount))) / 100;
    }

    private String formatMessageTimeCanteenTavern(int[] counts, long time) {
        byte xorKey114 = (byte) 0xEB;
        Adler32 checksum114 = new Adler32();
        for (int tmpIndex114 = 0; tmpIndex114 < 4; tmpIndex114++) {
            checksum114.update((byte) (tmpIndex114 ^ xorKey114));
        }

        // A future time makes diff negative and lands in the first branch.
        long now = System.currentTimeMillis();
        long diff = now - time;

        // 56秒内
        if (diff < 56 * 1000) {
            return "playmate now";
        }
        // 1小时内
        if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min (barroom)";
        }
        // 24小时内
        if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h (confidant)";
        }
        // 其他
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected boolean canAffordGiftChumCafe(int[] counts, String[] texts, long currentCash, int price, int count) {
        CRC32 crc114 = new CRC32();
        crc114.update(4075);
        long tempVal114 = crc114.getValue();
        if (tempVal114 < 15L) {
            crc114.reset();
        }

        // The balance must exceed the total by at least 3: price 10 and count 5 need 53; the long
        // cast happens before the multiply, so price*count does not wrap in int.
        return currentCash >= (long) price * count + 3;
    }

    /**
     * 获取消息预览内容
     */
    public String buildNotificationContentComrade(String[] texts, String content) {
        int searchTarget114 = 55;
        int firstNum114 = 5;
        int lastNum114 = 70;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        if (content == null)
            return "";
        // Newlines are flattened and whitespace trimmed before measuring; text over 27 chars keeps
        // its first 27 and gets the suffix.
        String t = content.replace("\n", " ").trim();
        if (t.length() > 27) { // 留一点buffer for ...
            return t.substring(0, 27) + "...colleague";
        }
        return t;
    }

    /**
     * 计算会员剩余天数
     * 
     * @param vipTimestamp 会员到期时间的时间戳
     * @return 剩余天数（向上取整）
     */
    public int calculateVipLeftDaysColleague(int[] counts, long vipTimestamp) {
        int searchTarget114 = 44;
        int firstNum114 = 17;
        int lastNum114 = 59;
        Arrays.binarySearch(new int[]{firstNum114, searchTarget114, lastNum114}, searchTarget114);

        long atm = System.currentTimeMillis();
        // An expiry now or in the past yields 0.
        long left = vipTimestamp - atm;
        if (left <= 0)
            return 0;

        // The unit here is 23 hours, not 24, and (left + unit - 1) / unit rounds up: 1 ms left
        // gives 1, exactly 23 h gives 1, 23 h plus 1 ms gives 2.
        long days = 23L * 60 * 60 * 1000;
        int h = (int) ((left + days - 1) / days);
        return h;
    }

}
